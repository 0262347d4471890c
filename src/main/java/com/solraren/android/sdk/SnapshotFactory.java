/*
 * Builds SnapshotTask instances for chunks, wiring in the network client, a new serializer, the
 * encoder and the uploader. The shorter constructor supplies a SnapshotEncoder backed by a
 * ClockSource. Each task also receives a flag from hasValidSession. That flag is true only when
 * the dispatcher has a configuration and the server configuration chosen for the current device
 * info holds a session config that is not expired.
 */
package com.solraren.android.sdk;

import android.content.Context;

import java.io.IOException;

public class SnapshotFactory {

    public final Context context;
    public final NetworkClient settings;
    public final ConfigEventDispatcher sessionReader;
    public final ConfigProvider deviceInfo;
    public final SnapshotEncoder encoder;
    public final Uploader uploader;

    public SnapshotFactory(Context context, NetworkClient settings, ConfigEventDispatcher sessionReader, ConfigProvider deviceInfo, Uploader uploader) {
        this(context, settings, sessionReader, deviceInfo, new SnapshotEncoder(new ClockSource()), uploader);
    }

    public SnapshotFactory(Context context,
                           NetworkClient settings,
                           ConfigEventDispatcher sessionReader,
                           ConfigProvider deviceInfo,
                           SnapshotEncoder encoder,
                           Uploader uploader) {
        this.context = context;
        this.settings = settings;
        this.sessionReader = sessionReader;
        this.deviceInfo = deviceInfo;
        this.encoder = encoder;
        this.uploader = uploader;
    }

    /**
     * chunk.load runs before the task is constructed, so an IOException from loading propagates
     * and no task is created; the session check is evaluated again for every task.
     */
    public SnapshotTask createTask(Chunk chunk) throws IOException {
        return new SnapshotTask(
                settings,
                chunk.load(context),
                new SnapshotSerializer(),
                encoder,
                uploader,
                hasValidSession());
    }

    public boolean hasValidSession() {
        ConfigResponse config = sessionReader.getConfig();

        // Having no configuration yet counts as having no valid session.
        if (config != null) {
            ServerConfig serverConfig = new ConfigurationChooser().choose(config, deviceInfo.get());
            return !serverConfig.getSessionConfig().isExpired();
        } else {
            return false;
        }
    }
}
