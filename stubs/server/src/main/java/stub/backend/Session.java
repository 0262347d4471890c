package stub.backend;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * One client session, keyed by the SESSION cookie. Every client gets an anonymous one on its first
 * request, so guest bags and wish lists work; sign-in handlers put the user into it (or start a new
 * one with {@link Server#newSession()} and set its cookie).
 */
public final class Session {
    public static final String COOKIE = "SESSION";

    private final String id;
    private final Map<String, Object> state = new ConcurrentHashMap<>();

    Session(String id) {
        this.id = id;
    }

    public String id() {
        return id;
    }

    /** Free-form per-session state for the *Routes classes (bag, wish list, signed-in user ...). */
    public Map<String, Object> state() {
        return state;
    }

    @SuppressWarnings("unchecked")
    public <T> T get(String key) {
        return (T) state.get(key);
    }

    public void put(String key, Object value) {
        if (value == null) state.remove(key);
        else state.put(key, value);
    }

    @SuppressWarnings("unchecked")
    public <T> T computeIfAbsent(String key, java.util.function.Supplier<T> create) {
        return (T) state.computeIfAbsent(key, k -> create.get());
    }
}
