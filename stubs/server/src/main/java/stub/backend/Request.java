package stub.backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * What a handler gets: method, path, query parameters, form fields, the JSON body (if the body is
 * JSON), the raw body, headers and the client's session. Parameter names are matched ignoring case.
 */
public final class Request {

    private final Server server;
    private final String method;
    private final String path;
    private final Map<String, String> query;
    private final Map<String, String> form;
    private final Map<String, String> headers;
    private final JsonNode json;
    private final byte[] body;
    private final String sessionCookie;
    private Session session;
    private boolean newSession;

    private Request(Server server, String method, String path, Map<String, String> query, Map<String, String> form,
                    Map<String, String> headers, JsonNode json, byte[] body, String sessionCookie) {
        this.server = server;
        this.method = method;
        this.path = path;
        this.query = query;
        this.form = form;
        this.headers = headers;
        this.json = json;
        this.body = body;
        this.sessionCookie = sessionCookie;
    }

    static Request read(HttpExchange ex, Server server) throws IOException {
        byte[] body = ex.getRequestBody().readAllBytes();
        Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        for (Map.Entry<String, List<String>> e : ex.getRequestHeaders().entrySet()) {
            if (!e.getValue().isEmpty()) headers.put(e.getKey(), e.getValue().get(0));
        }
        String contentType = headers.getOrDefault("Content-Type", "").toLowerCase();
        String text = new String(body, StandardCharsets.UTF_8).trim();

        JsonNode json = null;
        Map<String, String> form = Collections.emptyMap();
        if (contentType.contains("json") || text.startsWith("{") || text.startsWith("[")) {
            try {
                json = text.isEmpty() ? null : Server.JSON.readTree(text);
            } catch (IOException e) {
                if (contentType.contains("json")) throw Response.fail(400, "body is not JSON: " + e.getMessage());
            }
        }
        if (json == null && !text.isEmpty()
                && (contentType.contains("form-urlencoded") || (contentType.isEmpty() && text.contains("=")))) {
            form = parsePairs(text);
        }

        return new Request(server, ex.getRequestMethod().toUpperCase(), ex.getRequestURI().getPath(),
                parsePairs(ex.getRequestURI().getRawQuery()), form, headers, json, body,
                cookie(headers.get("Cookie"), Session.COOKIE));
    }

    static Map<String, String> parsePairs(String s) {
        Map<String, String> m = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        if (s == null || s.isEmpty()) return m;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return m;
    }

    private static String cookie(String header, String name) {
        if (header == null) return null;
        for (String part : header.split(";")) {
            String p = part.trim();
            if (p.startsWith(name + "=")) return p.substring(name.length() + 1);
        }
        return null;
    }

    // ---- parameters ----

    /**
     * A parameter from the query, else the form fields, else a top-level field of the JSON body
     * (non-text JSON values come back as JSON text). A placeholder the app left unreplaced, such
     * as "{ID}", counts as missing. Null when absent.
     */
    public String param(String name) {
        String v = query.get(name);
        if (v == null) v = form.get(name);
        if (v == null && json != null && json.isObject()) {
            for (Iterator<Map.Entry<String, JsonNode>> it = json.fields(); it.hasNext(); ) {
                Map.Entry<String, JsonNode> e = it.next();
                if (e.getKey().equalsIgnoreCase(name) && !e.getValue().isNull()) {
                    v = e.getValue().isValueNode() ? e.getValue().asText() : e.getValue().toString();
                    break;
                }
            }
        }
        if (v != null && v.matches("\\{[A-Za-z0-9_]+\\}")) return null;
        return v;
    }

    public String param(String name, String fallback) {
        String v = param(name);
        return v == null || v.isEmpty() ? fallback : v;
    }

    /** Like {@link #param(String)} but answers 400 when it is missing or empty. */
    public String require(String name) {
        String v = param(name);
        if (v == null || v.isEmpty()) throw Response.fail(400, "missing parameter " + name);
        return v;
    }

    public int intParam(String name, int fallback) {
        String v = param(name);
        try {
            return v == null || v.isBlank() ? fallback : Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            throw Response.fail(400, "parameter " + name + " is not a number: " + v);
        }
    }

    // ---- the rest ----

    public Server server() {
        return server;
    }

    public String method() {
        return method;
    }

    public String path() {
        return path;
    }

    public Map<String, String> query() {
        return query;
    }

    public Map<String, String> form() {
        return form;
    }

    /** The parsed JSON body, or null when the body is not JSON. */
    public JsonNode json() {
        return json;
    }

    public byte[] body() {
        return body;
    }

    public String bodyText() {
        return new String(body, StandardCharsets.UTF_8);
    }

    public String header(String name) {
        return headers.get(name);
    }

    public Map<String, String> headers() {
        return headers;
    }

    /**
     * The client's session (SESSION cookie). A client without a valid one gets a new anonymous
     * session on first use, and the answer sets its cookie.
     */
    public synchronized Session session() {
        if (session == null) session = server.session(sessionCookie);
        if (session == null) {
            session = server.newSession();
            newSession = true;
        }
        return session;
    }

    /** True when this request started a new anonymous session. */
    public synchronized boolean newSession() {
        return newSession;
    }
}
