/*
 * Checked exception for a non-success HTTP response. It carries the status code and, when given,
 * the response body, and its message reads like "Response code: 404". The no-argument constructor
 * leaves statusCode at -1. When a Jackson parse error is chained as the cause, its source location
 * is cleared first.
 */
package app.net.error;

import com.fasterxml.jackson.core.JsonProcessingException;

public class HttpStatusException extends Exception {

    public int statusCode = -1;
    public String responseBody;

    public HttpStatusException() {
    }

    public String getResponseBody() {
        return responseBody;
    }

    public int getStatusCode() {
        return statusCode;
    }

    @Override
    public synchronized Throwable initCause(Throwable cause) {
        if (cause instanceof JsonProcessingException) {
            ((JsonProcessingException)cause).clearLocation();
        }
        return super.initCause(cause);
    }

    public HttpStatusException(int statusCode) {
        super("Response code: " + statusCode);
        this.statusCode = statusCode;
    }

    public HttpStatusException(int statusCode, String responseBody) {
        super("Response code: " + statusCode);
        this.statusCode = statusCode;
        this.responseBody = responseBody;
    }

}
