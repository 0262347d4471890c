/*
 * Maps each supported body type to its MIME string, which toString returns for building request
 * bodies.
 */
package app.net.request;

public enum ContentType {

    JSON("application/json"),
    HTML("text/html"),
    FORM_URL_ENCODED("application/x-www-form-urlencoded");

    private String contentType;

    private ContentType(String contentType) {
        this.contentType = contentType;
    }

    public String toString() {
        return contentType;
    }

}
