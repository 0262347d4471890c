package stub.backend;

import java.util.LinkedHashMap;

/** A JSON object under construction: keeps key order, and put chains: {@code new Obj().put("a", 1).put("b", 2)}. */
public final class Obj extends LinkedHashMap<String, Object> {
    @Override
    public Obj put(String key, Object value) {
        super.put(key, value);
        return this;
    }
}
