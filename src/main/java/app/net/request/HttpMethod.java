/*
 * HTTP verbs a request can use, with a lenient text parser.
 */
package app.net.request;

public enum HttpMethod {
    GET,
    POST,
    PATCH,
    PUT,
    DELETE,
    HEAD,
    OPTIONS,
    TRACE;

    /**
     * Compares the text case-insensitively with each constant's name, and null or unknown text
     * falls back to GET. For example, "post" gives POST, while "FOO" or null gives GET.
     */
    public static HttpMethod fromString(String text) {
        if (GET.name().equalsIgnoreCase(text)) {
            return GET;
        } else if (POST.name().equalsIgnoreCase(text)) {
            return POST;
        } else if (PATCH.name().equalsIgnoreCase(text)) {
            return PATCH;
        } else if (PUT.name().equalsIgnoreCase(text)) {
            return PUT;
        } else if (DELETE.name().equalsIgnoreCase(text)) {
            return DELETE;
        } else if (HEAD.name().equalsIgnoreCase(text)) {
            return HEAD;
        } else if (OPTIONS.name().equalsIgnoreCase(text)) {
            return OPTIONS;
        } else if (TRACE.name().equalsIgnoreCase(text)) {
            return TRACE;
        }
        return GET;
    }
}
