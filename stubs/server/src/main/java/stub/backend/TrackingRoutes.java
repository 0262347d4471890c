package stub.backend;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the Elratec analytics collector (settings ElratecBaseURL and ElratecInteractionsURL
 * point here); not the real service. Devices register, sessions open, resume and pause, and every
 * post of a known session is kept in order of arrival (/admin/elratec lists them). A post for an
 * unknown session answers 404 with the session action START_SESSION, as the SDK expects.
 */
final class TrackingRoutes {
    private static final long HEARTBEAT_SECONDS = 30;

    private TrackingRoutes() {
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> posts(Server s) {
        return (List<Map<String, Object>>) s.state().computeIfAbsent("elratec.posts", k -> new CopyOnWriteArrayList<>());
    }

    @SuppressWarnings("unchecked")
    private static Map<String, String> sessions(Server s) { // session id -> device id
        return (Map<String, String>) s.state().computeIfAbsent("elratec.sessions", k -> new ConcurrentHashMap<>());
    }

    private static String apiKey(Request r) {
        String key = r.header("x-api-key");
        if (key == null || key.isBlank()) throw Response.fail(401, "x-api-key missing");
        return key;
    }

    private static Map<String, Object> sessionResponse(String sessionId, String deviceId, long length) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("sessionId", sessionId);
        m.put("sessionLength", length);
        m.put("heartbeatTime", HEARTBEAT_SECONDS);
        m.put("deviceId", deviceId);
        return m;
    }

    private static void keep(Request r, String kind, String sessionId) {
        Map<String, Object> post = new LinkedHashMap<>();
        post.put("kind", kind);
        post.put("session", sessionId);
        post.put("body", r.json());
        posts(r.server()).add(post);
    }

    /** "/session/basket/ID" -> ["session", "basket", "ID"] */
    private static String[] parts(Request r) {
        return r.path().substring(1).split("/");
    }

    static void register(Server s) {
        // The screen mapping the Firebase and Solraren trackers download (FirebaseMappingFile)
        s.api("FirebaseTrackingFileRemoteURL", r -> Response.json(r.server().data("tracking/firebase-mapping.json")));
        s.on("/device/register", r -> {
            apiKey(r);
            JsonNode body = r.json();
            if (body == null) throw Response.fail(400, "registration body missing");
            keep(r, "device/register", "");
            return Response.json(sessionResponse("", UUID.randomUUID().toString(), 0));
        });
        s.on("/session/start", r -> {
            apiKey(r);
            JsonNode body = r.json();
            String deviceId = body == null ? "" : body.path("deviceId").asText("");
            if (deviceId.isEmpty()) throw Response.fail(400, "deviceId missing");
            AtomicInteger counter = (AtomicInteger) r.server().state().computeIfAbsent("elratec.counter", k -> new AtomicInteger());
            String sessionId = "ML-" + counter.incrementAndGet();
            sessions(r.server()).put(sessionId, deviceId);
            keep(r, "session/start", sessionId);
            return Response.json(sessionResponse(sessionId, deviceId, 0));
        });
        Server.Handler inSession = r -> {
            apiKey(r);
            String[] p = parts(r);
            if (p.length < 2 || p[p.length - 1].isBlank()) throw Response.fail(400, "session id missing");
            String sessionId = p[p.length - 1];
            String deviceId = sessions(r.server()).get(sessionId);
            if (deviceId == null) {
                return Response.json(404, Map.of("error", "unknown session " + sessionId, "sessionAction", "START_SESSION"));
            }
            keep(r, String.join("/", java.util.Arrays.copyOf(p, p.length - 1)), sessionId);
            JsonNode body = r.json();
            return Response.json(sessionResponse(sessionId, deviceId, body == null ? 0 : body.path("sessionLength").asLong(0)));
        };
        for (String prefix : new String[] {"/session/", "/journey/", "/orders/", "/push/", "/abtest/"}) {
            s.prefix(prefix, inSession);
        }
        s.on("/interactions", r -> {
            apiKey(r);
            keep(r, "interactions", "");
            return Response.json(Map.of());
        });
        s.admin("elratec", r -> Response.json(posts(r.server())));
    }
}
