/*
 * Wraps another Throwable as an Exception cause, in two kinds.
 */
package app.error

sealed class WrappedException(cause: Throwable) : Exception(cause) {
    class CauseException(t: Throwable) : WrappedException(t)

    class LoadException(t: Throwable) : WrappedException(t)
}
