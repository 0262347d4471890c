package stub.backend;

import com.fasterxml.jackson.core.JsonProcessingException;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** What a handler returns: a status with a JSON body (or bytes and a content type), headers and cookies. */
public final class Response {
    private final int status;
    private final byte[] body;
    private final String contentType;
    private final Map<String, String> headers = new LinkedHashMap<>();
    private final List<String> cookies = new ArrayList<>();

    private Response(int status, byte[] body, String contentType) {
        this.status = status;
        this.body = body;
        this.contentType = contentType;
    }

    /** 200 with the value written as JSON (Maps, Lists, JsonNodes, strings, numbers ...). */
    public static Response json(Object value) {
        return json(200, value);
    }

    public static Response json(int status, Object value) {
        try {
            return new Response(status, Server.JSON.writeValueAsBytes(value), "application/json; charset=utf-8");
        } catch (JsonProcessingException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static Response bytes(byte[] body, String contentType) {
        return new Response(200, body, contentType);
    }

    public static Response text(int status, String text) {
        return new Response(status, text.getBytes(StandardCharsets.UTF_8), "text/plain; charset=utf-8");
    }

    /** {"ok":true}. */
    public static Response ok() {
        return json(Map.of("ok", true));
    }

    /** The given status with {"error": message}. */
    public static Response error(int status, String message) {
        return json(status, Map.of("error", message));
    }

    /** Thrown by a handler to answer status with {"error": message}. */
    public static final class Fail extends RuntimeException {
        public final int status;

        public Fail(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    public static Fail fail(int status, String message) {
        return new Fail(status, message);
    }

    public Response header(String name, String value) {
        headers.put(name, value);
        return this;
    }

    /** Adds a Set-Cookie for path "/". */
    public Response cookie(String name, String value) {
        cookies.add(name + "=" + value + "; Path=/; HttpOnly");
        return this;
    }

    public int status() {
        return status;
    }

    public byte[] body() {
        return body;
    }

    public String contentType() {
        return contentType;
    }

    public Map<String, String> headers() {
        return headers;
    }

    public List<String> cookies() {
        return cookies;
    }
}
