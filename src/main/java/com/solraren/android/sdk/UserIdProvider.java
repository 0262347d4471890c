/*
 * Supplies a user id, loaded lazily from IdStorage or generated as a random UUID and saved. It
 * watches the "uid_config" filter entries; when the first entry's type value is 1, the held id is
 * dropped so the next getUserId loads again, and FileCacheCleaner.clearCache runs on the executor
 * rather than inside the update callback.
 */
package com.solraren.android.sdk;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;

public class UserIdProvider {

    public final IdStorage idStorage;
    public final e.f.a.a.r<List<ConfigItem>> configObservable;
    public final ExecutorService executor;
    public final FileCacheCleaner tracker;
    /**
     * Null until first read and again after a reset request.
     */
    public String userId;

    public UserIdProvider(IdStorage idStorage, ExecutorService executor, FileCacheCleaner tracker, FilterStore filterStore) {
        this.idStorage = idStorage;
        this.executor = executor;
        this.tracker = tracker;
        configObservable = filterStore.observe(new String[]{"uid_config"});
        // Registered last so the callback sees executor and tracker already set.
        observeConfig(configObservable);
    }

    public final String loadOrCreateUserId() {
        String userId = idStorage.read();
        // Null or empty stored values count as missing and are replaced.
        if (StringUtils.isNullOrEmpty(userId)) {
            userId = UUID.randomUUID().toString();
            idStorage.write(userId);
        }

        return userId;
    }

    public final void observeConfig(final e.f.a.a.r<List<ConfigItem>> observable) {
        observable.addUpdatable(new e.f.a.a.c0() {
            @Override
            public void update() {
                if (isResetRequested(observable)) {
                    userId = null;
                    executor.submit(new Runnable() {
                        @Override
                        public void run() {
                            tracker.clearCache();
                        }
                    });
                }
            }
        });
    }

    public String getUserId() {
        if (userId == null) {
            userId = loadOrCreateUserId();
        }

        return userId;
    }

    public final boolean isResetRequested(e.f.a.a.r<List<ConfigItem>> observable) {
        boolean isResetRequested = false;
        List<ConfigItem> config = observable.get();
        // Only the first entry is checked; an empty list, a null first entry or a null type gives
        // false.
        if (!config.isEmpty() && config.get(0) != null) {
            ConfigItem.ConfigItemType type = config.get(0).getType();
            if (type != null && type.value == 1) {
                isResetRequested = true;
            }
        }
        return isResetRequested;
    }
}
