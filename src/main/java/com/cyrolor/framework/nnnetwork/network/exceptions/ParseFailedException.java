/*
 * Wraps a failure to parse a response body as an unsuccessful request, keeping the underlying
 * error and reporting its message. JSON processing errors have their source location cleared
 * before being stored.
 */
package com.cyrolor.framework.nnnetwork.network.exceptions;

import com.fasterxml.jackson.core.JsonProcessingException;

/**
 * Exception sent in the case where json parsing failed.
 */
public class ParseFailedException extends UnsuccessfulRequestException {

    /**
     * Held apart from the standard Throwable cause chain; read it through getThrowable.
     */
    public Throwable cause;

    /**
     * No status code is given, so statusCode stays -1.
     */
    public ParseFailedException(Throwable cause) {
        if (cause instanceof JsonProcessingException) {
            ((JsonProcessingException) cause).clearLocation();
        }
        this.cause = cause;
    }

    public ParseFailedException(Throwable cause, int errorCode, String body) {
        super(errorCode, body);
        if (cause instanceof JsonProcessingException) {
            ((JsonProcessingException) cause).clearLocation();
        }
        this.cause = cause;
    }

    @Override
    public String getMessage() {
        // Without a stored cause the message is empty, not the parent's response-code text.
        if (getThrowable() != null) {
            return getThrowable().getMessage();
        }

        return "";
    }

    public Throwable getThrowable() {
        return cause;
    }
}
