/*
 * Wraps a private SharedPreferences file and exposes changes to chosen keys as Agera repositories
 * of parsed items. Subclasses supply parseItem, which turns a key into an item, and createDefault,
 * which gives the placeholder item used as the initial value. Each observe2 call creates a
 * reservoir and registers it in a weak map. onSharedPreferenceChanged pushes the parsed changed
 * item into every registered reservoir. Each repository then merges the update, skips lists that
 * hold none of its keys and filters the rest down to those keys. toKey maps a caller's key to a
 * stored key and is the identity unless overridden.
 */
package com.solraren.android.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.agera.Function;
import com.google.android.agera.Merger;
import com.google.android.agera.Preconditions;
import com.google.android.agera.Predicate;
import com.google.android.agera.Repositories;
import com.google.android.agera.Repository;
import com.google.android.agera.Reservoir;
import com.google.android.agera.Reservoirs;
import com.google.android.agera.Result;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public abstract class SharedPreferenceStore<T extends ConfigItem>
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    public final SharedPreferences prefs;
    /**
     * Weak keys keep a reservoir registered only while it is reachable elsewhere, for example from
     * the repository that observes it; the map values are always null.
     */
    public final WeakHashMap<Reservoir<List<T>>, Object> listeners = new WeakHashMap<>();
    public final T defaultItem;

    public SharedPreferenceStore(Context context, String fileName) {
        prefs = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        prefs.registerOnSharedPreferenceChangeListener(this);
        // createDefault runs inside this constructor, so a subclass implementation runs before the
        // subclass's own field initialisers.
        defaultItem = createDefault();
    }

    public abstract T parseItem(String key);
    public abstract T createDefault();

    public Map<String, ?> getAll() {
        return prefs.getAll();
    }

    public final List<T> toItems(String... items) {
        List<T> result = new ArrayList<>();
        for (String str : items) {
            result.add(parseItem(toKey(str)));
        }
        return result;
    }
    public final Set<String> toKeySet(final String[] keys) {
        HashSet<String> keySet = new HashSet<>();
        for (int i = 0; i < keys.length; i++) {
            keySet.add(toKey(keys[i]));
        }
        return keySet;
    }

    public Repository<List<T>> observe2(String... keys) {
        Preconditions.checkNotNull(keys);

        // The items are parsed once, here, and mergeWith returns exactly this list on the first
        // merge.
        final List<T> items = toItems(keys);
        final Set<String> keySet = toKeySet(keys);

        Reservoir<List<T>> reservoir = Reservoirs.reservoir(new ArrayDeque<List<T>>());
        listeners.put(reservoir, null);

        // For observe2("a", "b"), the value starts as [default]. On the first update, current is
        // [default], so the merge returns the items for a and b, and the check and filter keep
        // both. A later change to key "c" arrives as [c], which fails the check, so orSkip keeps
        // the previous value.
        return Repositories.<List<T>>repositoryWithInitialValue(Collections.singletonList(defaultItem))
            .observe(reservoir)
            .onUpdatesPerLoop()
            .mergeIn(reservoir, mergeWith(items))
            .check(anyKeyMatches(keySet))
            .orSkip()
            .thenTransform(filterByKeys(keySet))
            .compile();
    }

    public final Merger<List<T>, Result<List<T>>, List<T>> mergeWith(final List<T> items) {
        return new Merger<List<T>, Result<List<T>>, List<T>>() {
            @Override
            public List<T> merge(List<T> current, Result<List<T>> changes) {
                // replace the lone default item with the requested items
                if (current.size() == 1 && current.get(0) == defaultItem) {
                    return items;
                }
                // If the reservoir has nothing to give, the value falls back to the default list,
                // so the next merge returns the requested items again.
                return changes.isPresent() ? changes.get() : Collections.singletonList(defaultItem);
            }
        };
    }

    public final Predicate<List<T>> anyKeyMatches(final Set<String> keySet) {
        return new Predicate<List<T>>() {
            @Override public boolean apply(List<T> items) {
                boolean match = false;
                // The loop stops at the first item whose key is in the set; an empty list gives
                // false.
                for (int i = 0; !match && i < items.size(); i++) {
                    ConfigItem item = items.get(i);
                    match = keySet.contains(item.getKey());
                }
                return match;
            }
        };
    }

    public final Function<List<T>, List<T>> filterByKeys(final Set<String> keys) {
        return new Function<List<T>, List<T>>() {
            @Override public List<T> apply(List<T> input) {
                List<T> result = new ArrayList<T>(input.size());
                for (T item : input) {
                    if (keys.contains(item.getKey())) {
                        result.add(item);
                    }
                }
                return result;
            }
        };
    }

    /**
     * Both parsing and the key set go through this method, so an override changes the two
     * consistently.
     */
    public String toKey(String key) {
        return key;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
        // Each change is delivered as a one-item list; if no reservoir is registered, nothing
        // happens.
        for (Reservoir<List<T>> reservoir : listeners.keySet()) {
            reservoir.accept(Collections.singletonList(parseItem(key)));
        }
    }
}
