/*
 * Empty, instantiable base class with no fields or methods of its own.
 */
package app.personalise.placeholder;

public class PlaceholderBase {
}
