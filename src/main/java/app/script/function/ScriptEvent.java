/*
 * Holds one event: a non-empty namespace and name, a persistence flag, a changeable timestamp and
 * string properties. The constructor copies the given properties into its own HashMap, so later
 * changes to the caller's map do not reach the event.
 */
package app.script.function;

import app.service.internal.Preconditions;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class ScriptEvent {
    public final boolean persistent;
    /**
     * The only non-final field; setTimestamp can change it after construction.
     */
    public long timestamp;
    public final String namespace;
    public final String name;
    public final Map<String, String> properties;

    public ScriptEvent(
            long id,
            String namespace,
            String name,
            boolean persistent,
            long timestamp,
            Map<String, String> properties) {
        Preconditions.checkNotEmpty(namespace);
        Preconditions.checkNotEmpty(name);
        this.namespace = namespace;
        this.name = name;
        this.persistent = persistent;
        this.timestamp = timestamp;
        if (properties != null) {
            this.properties = new HashMap<String, String>(properties);
        } else {
            // With null properties the event shares the immutable empty map, so getProperties then
            // returns a map that rejects changes. A copied map can be modified.
            this.properties = Collections.emptyMap();
        }
    }

    public final long getTimestamp() {
        return timestamp;
    }

    public final String getNamespace() {
        return namespace;
    }

    public final String getName() {
        return name;
    }

    public final Map<String, String> getProperties() {
        return properties;
    }

    public final void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
    public final boolean isPersistent() { return persistent; }
}
