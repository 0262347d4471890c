/*
 * Declares an empty final class with no fields or methods.
 */
package app.service.internal;

public final class ConstantsHolder {
}
