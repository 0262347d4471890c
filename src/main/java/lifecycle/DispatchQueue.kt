/*
 * Declares an empty class with no fields or methods.
 */
package lifecycle

class DispatchQueue
