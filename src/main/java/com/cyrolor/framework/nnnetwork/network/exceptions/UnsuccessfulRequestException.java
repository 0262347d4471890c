package com.cyrolor.framework.nnnetwork.network.exceptions;

import com.fasterxml.jackson.core.JsonProcessingException;

/**
 * Sent in the case where the server responds with a code that isn't in the 200-299
 * range indicating that the request was not successful. This is also thrown (as a parent)
 * in the case of a parse failure
 */
public class UnsuccessfulRequestException extends Exception {

    public int statusCode = -1;
    public String responseBody;

    public UnsuccessfulRequestException(){}

    public UnsuccessfulRequestException(int errorCode) {
        super("Response code: " + errorCode);
        this.statusCode = errorCode;
    }

    public UnsuccessfulRequestException(int errorCode, String responseBody) {
        super("Response code: " + errorCode);
        this.statusCode = errorCode;
        this.responseBody = responseBody;
    }

    public String getResponseBody() {
        return responseBody;
    }

    public void setResponseBody(String responseBody) {
        this.responseBody = responseBody;
    }

    public int getStatusCode() {
        return statusCode;
    }

    @Override
    public synchronized Throwable initCause(Throwable cause) {
        if (cause instanceof JsonProcessingException) {
            ((JsonProcessingException) cause).clearLocation();
        }
        return super.initCause(cause);
    }
}
