/*
 * Lists the HTTP request methods and maps a method name in text to one of them.
 */
package com.cyrolor.framework.nnnetwork.network;

public enum Method{
    GET,POST,PATCH,PUT,DELETE,HEAD,OPTIONS,TRACE;

    /**
     * Matching ignores case, so "post" gives POST. A null or unrecognised name such as "FOO" falls
     * back to GET instead of throwing, which is what valueOf would do.
     */
    public static Method fromString(String method) {
        if ("GET".equalsIgnoreCase(method)) {
            return GET;
        } else if ("POST".equalsIgnoreCase(method)) {
            return POST;
        } else if ("PATCH".equalsIgnoreCase(method)) {
            return PATCH;
        } else if ("PUT".equalsIgnoreCase(method)) {
            return PUT;
        } else if ("DELETE".equalsIgnoreCase(method)) {
            return DELETE;
        } else if ("HEAD".equalsIgnoreCase(method)) {
            return HEAD;
        } else if ("OPTIONS".equalsIgnoreCase(method)) {
            return OPTIONS;
        } else if ("TRACE".equalsIgnoreCase(method)) {
            return TRACE;
        } else {
            return GET;
        }
    }
}
