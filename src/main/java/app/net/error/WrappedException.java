/*
 * Wraps any throwable as an HttpStatusException, so error listeners receive one exception type.
 * The wrapped throwable is kept in its own cause field, not the standard cause chain. getMessage
 * forwards the wrapped throwable's message, or returns an empty string when none is held. The
 * single-argument form leaves statusCode at -1.
 */
package app.net.error;

import com.fasterxml.jackson.core.JsonProcessingException;

public class WrappedException extends HttpStatusException {

    public Throwable cause;

    public WrappedException(Throwable throwable) {
        if (throwable instanceof JsonProcessingException) {
            ((JsonProcessingException)throwable).clearLocation();
        }
        this.cause = throwable;
    }

    public String getMessage() {
        if (getThrowable() != null) {
            return getThrowable().getMessage();

        }
        return "";
    }

    public Throwable getThrowable() {
        return cause;
    }

    public WrappedException(Throwable throwable, int statusCode, String responseBody) {
        super(statusCode, responseBody);
        if (throwable instanceof JsonProcessingException) {
            ((JsonProcessingException)throwable).clearLocation();
        }
        cause = throwable;
    }
}
