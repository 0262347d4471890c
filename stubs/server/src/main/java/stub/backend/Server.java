package stub.backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.function.Supplier;

/**
 * Stand-in for the shopping app's backend services; not the real service. One small HTTP server on
 * 127.0.0.1 that the app reaches through the URLs in its settings:
 * <ul>
 *   <li>{@code /api/<Name>}: the handler registered under the API key or URL setting key Name;</li>
 *   <li>{@code /settings/...}: the settings host (see SettingsRoutes);</li>
 *   <li>{@code /img/...}: placeholder PNGs;</li>
 *   <li>{@code /admin/<what>}: changes server state for tests and manual runs.</li>
 * </ul>
 * Each part of the app has its own *Routes class that registers its handlers here.
 */
public final class Server {

    public static final int DEFAULT_PORT = 18080;
    public static final ObjectMapper JSON = new ObjectMapper();

    /** A route handler: gets the parsed request, returns the answer. */
    @FunctionalInterface
    public interface Handler {
        Response handle(Request request) throws Exception;
    }

    private static Server running;

    private final HttpServer http;
    private final int port;
    private final Path dataDir;
    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    private final Map<String, Handler> prefixRoutes = new ConcurrentHashMap<>();
    private final Map<String, Session> sessions = new ConcurrentHashMap<>();
    private final Map<String, Object> state = new ConcurrentHashMap<>();
    private final Map<String, Object> cache = new ConcurrentHashMap<>();
    private volatile boolean log;

    private Server(int port) throws IOException {
        this.dataDir = findDataDir();
        this.http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        this.port = http.getAddress().getPort();
        http.setExecutor(Executors.newFixedThreadPool(8, r -> {
            Thread t = new Thread(r, "stub-backend");
            t.setDaemon(true);
            return t;
        }));
        http.createContext("/", this::dispatch);

        admin("reset", r -> {
            reset();
            return Response.ok();
        });
        SettingsRoutes.register(this);
        ShopRoutes.register(this);
        BasketRoutes.register(this);
        CheckoutRoutes.register(this);
        AccountRoutes.register(this);
        StoresRoutes.register(this);
        ContentRoutes.register(this);
        ShellRoutes.register(this);
        TrackingRoutes.register(this);
    }

    /** Starts the server on 127.0.0.1:port, or returns the one already running in this JVM. */
    public static synchronized Server start(int port) {
        if (running == null) {
            try {
                running = new Server(port);
            } catch (IOException e) {
                throw new IllegalStateException("stub backend cannot listen on 127.0.0.1:" + port, e);
            }
            running.http.start();
        }
        return running;
    }

    public static Server start() {
        return start(DEFAULT_PORT);
    }

    public static synchronized void stop() {
        if (running != null) {
            running.http.stop(0);
            running = null;
        }
    }

    /** The running server, or null. */
    public static synchronized Server running() {
        return running;
    }

    public static void main(String[] args) throws Exception {
        String p = System.getProperty("stub.port", System.getenv("STUB_PORT"));
        Server s = start(p == null || p.isBlank() ? DEFAULT_PORT : Integer.parseInt(p.trim()));
        s.log = true;
        Runtime.getRuntime().addShutdownHook(new Thread(Server::stop));
        System.out.println("Stub backend on " + s.baseUrl() + " (data: " + s.dataDir.toAbsolutePath() + ")");
        new CountDownLatch(1).await();
    }

    // ---- registration, used by the *Routes classes ----

    /** Registers a handler for the exact path, e.g. "/settings/environments.php". */
    public void on(String path, Handler handler) {
        routes.put(path, handler);
    }

    /** Registers the handler for {@code /api/<name>}; name is the API key or URL setting key. */
    public void api(String name, Handler handler) {
        on("/api/" + name, handler);
    }

    /** Registers the handler for {@code /admin/<name>}. */
    public void admin(String name, Handler handler) {
        on("/admin/" + name, handler);
    }

    /** Registers a handler for every path that starts with prefix, e.g. "/img/". */
    public void prefix(String prefix, Handler handler) {
        prefixRoutes.put(prefix, handler);
    }

    // ---- state ----

    public int port() {
        return port;
    }

    /** "http://127.0.0.1:port", for URLs the server hands out. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port;
    }

    public Path dataDir() {
        return dataDir;
    }

    /** Global in-memory state shared by all sessions; cleared by /admin/reset. */
    public Map<String, Object> state() {
        return state;
    }

    /** Computes a value once (until /admin/reset), e.g. a parsed data file. */
    @SuppressWarnings("unchecked")
    public <T> T cached(String key, Supplier<T> compute) {
        // Not computeIfAbsent: a computation may itself read the cache (a content file through
        // its data file), which ConcurrentHashMap refuses as a recursive update.
        Object v = cache.get(key);
        if (v == null && (v = compute.get()) != null) {
            Object earlier = cache.putIfAbsent(key, v);
            if (earlier != null) v = earlier;
        }
        return (T) v;
    }

    /** A JSON file under the data dir, parsed and cached; null when the file does not exist. */
    public JsonNode data(String fileName) {
        return readJson(dataDir.resolve(fileName));
    }

    /** Parses a JSON file (cached until reset); null when it does not exist. */
    public JsonNode readJson(Path file) {
        Object v = cached("file:" + file.toAbsolutePath(), () -> {
            if (!Files.isRegularFile(file)) return Boolean.FALSE;
            try {
                return JSON.readTree(file.toFile());
            } catch (IOException e) {
                throw new IllegalStateException("bad JSON in " + file, e);
            }
        });
        return v instanceof JsonNode ? (JsonNode) v : null;
    }

    /** Forgets all sessions, global state and cached data (data files are read again). */
    public void reset() {
        sessions.clear();
        state.clear();
        cache.clear();
    }

    /** Creates and registers a new session; a sign-in handler sets its id as the SESSION cookie. */
    public Session newSession() {
        Session s = new Session(UUID.randomUUID().toString());
        sessions.put(s.id(), s);
        return s;
    }

    public Session session(String id) {
        return id == null ? null : sessions.get(id);
    }

    public void setLogging(boolean on) {
        log = on;
    }

    // ---- dispatch ----

    private void dispatch(HttpExchange ex) throws IOException {
        Response response;
        Request request = null;
        try {
            request = Request.read(ex, this);
            Handler h = routes.get(request.path());
            if (h == null) { // longest matching prefix
                String best = "";
                for (Map.Entry<String, Handler> e : prefixRoutes.entrySet()) {
                    if (request.path().startsWith(e.getKey()) && e.getKey().length() > best.length()) {
                        best = e.getKey();
                        h = e.getValue();
                    }
                }
            }
            response = h == null
                    ? Response.error(404, "no handler for " + request.path())
                    : h.handle(request);
            if (response == null) response = Response.ok();
        } catch (Response.Fail e) {
            response = Response.error(e.status, e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            response = Response.error(500, e.toString());
        }
        if (request != null && request.newSession()
                && response.cookies().stream().noneMatch(c -> c.startsWith(Session.COOKIE + "="))) {
            response.cookie(Session.COOKIE, request.session().id());
        }
        if (log) {
            System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + response.status());
        }
        send(ex, response);
    }

    private static void send(HttpExchange ex, Response r) throws IOException {
        ex.getResponseHeaders().set("Content-Type", r.contentType());
        r.headers().forEach((k, v) -> ex.getResponseHeaders().add(k, v));
        for (String c : r.cookies()) ex.getResponseHeaders().add("Set-Cookie", c);
        byte[] body = r.body();
        boolean head = "HEAD".equalsIgnoreCase(ex.getRequestMethod());
        ex.sendResponseHeaders(r.status(), head || body.length == 0 ? -1 : body.length);
        if (!head) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
        ex.close();
    }

    private static Path findDataDir() {
        String p = System.getProperty("stub.data");
        if (p != null && !p.isBlank()) return Paths.get(p);
        for (String c : new String[] {"stubs/server/data", "data", "../data", "../../stubs/server/data"}) {
            Path d = Paths.get(c);
            if (Files.isRegularFile(d.resolve("catalogue.json"))) return d.normalize();
        }
        return Paths.get("stubs/server/data");
    }

    /**
     * The app's bundled settings file: system property stub.bundledSettings, else
     * src/main/assets/settings.json in the project that holds the data dir.
     */
    public Path bundledSettingsFile() {
        String p = System.getProperty("stub.bundledSettings");
        if (p != null && !p.isBlank()) return Paths.get(p);
        Path root = dataDir.toAbsolutePath().normalize().getParent(); // server
        root = root == null ? null : root.getParent();                // stubs
        root = root == null ? null : root.getParent();                // project root
        return (root == null ? Paths.get(".") : root).resolve("src/main/assets/settings.json");
    }
}
