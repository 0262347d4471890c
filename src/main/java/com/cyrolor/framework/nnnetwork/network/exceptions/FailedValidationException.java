package com.cyrolor.framework.nnnetwork.network.exceptions;

/**
 * Thrown when a request fails validation before being performed.
 */
public class FailedValidationException extends Exception {

    public FailedValidationException(String message) {
        super(message);
    }

}
