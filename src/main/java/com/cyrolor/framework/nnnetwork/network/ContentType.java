/*
 * Pairs each body format with its MIME type; toString returns that MIME string instead of the
 * constant name.
 */
package com.cyrolor.framework.nnnetwork.network;

public enum ContentType {

    JSON("application/json"),
    HTML("text/html"),
    FORM_URL_ENCODED("application/x-www-form-urlencoded");

    public String mimeType;

    ContentType(String mimeType) {
        this.mimeType = mimeType;
    }

    @Override
    public String toString() {
        return mimeType;
    }
}
