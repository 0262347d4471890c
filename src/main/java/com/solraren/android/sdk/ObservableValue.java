/*
 * Mutable value holder for Agera. accept passes a candidate through every registered filter,
 * stores it only if all filters agree, and then notifies all updatables. The updatables and
 * filters are held as weak keys, so one that nothing else references can be collected and silently
 * stop taking part. With no filters, every value is accepted. Calling update() directly notifies
 * without changing the value.
 */
package com.solraren.android.sdk;

import androidx.annotation.NonNull;

import com.google.android.agera.MutableRepository;
import com.google.android.agera.Predicate;
import com.google.android.agera.Updatable;

import java.util.WeakHashMap;

public class ObservableValue<T> implements MutableRepository<T>, Updatable {
    public final WeakHashMap<Updatable, Object> updatables = new WeakHashMap<>();
    public final WeakHashMap<Predicate<T>, Object> filters = new WeakHashMap<>();
    public T value;

    public ObservableValue(T value) {
        this.value = value;
    }

    @Override
    public void update() {
        // Notification happens even when the new value equals the old one, in the WeakHashMap's
        // iteration order.
        for (Updatable updatable : updatables.keySet()) {
            if (updatable != null) {
                updatable.update();
            }
        }
    }

    @NonNull
    public ObservableValue<T> addFilter(Predicate<T> filter) {
        filters.put(filter, null);
        return this;
    }

    @Override
    public void accept(T _value) {
        for (Predicate<T> filter : filters.keySet()) {
            // The first rejecting filter stops the whole update: the value is kept and no
            // updatable is notified. Filters run in hash-map order.
            if (!filter.apply(_value)) {
                return;
            }
        }
        value = _value;
        update();
    }

    @Override
    public void addUpdatable(@NonNull Updatable updatable) {
        updatables.put(updatable, null);
    }

    @Override
    public void removeUpdatable(@NonNull Updatable updatable) {
        updatables.remove(updatable);
    }

    @Override
    public T get() {
        return value;
    }
}
