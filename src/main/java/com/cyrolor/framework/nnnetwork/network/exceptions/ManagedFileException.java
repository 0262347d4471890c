package com.cyrolor.framework.nnnetwork.network.exceptions;

/**
 * Exception type for the Managed File feature
 */
public class ManagedFileException extends Exception {

    public ManagedFileException(String message) {
        super(message);
    }

}
