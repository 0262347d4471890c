/*
 * Final link of the start/stop rule chain. When the shared SessionEvent asks for the recording
 * rate to be applied, it clears that request and picks the config section through
 * ConfigurationChooser. It then starts session replay only if a random percent falls below the
 * section's sampling ratio, and otherwise stops it. Without that request, it passes the event on
 * through dispatch.
 */
package com.solraren.android.sdk;

import android.app.Application;

/**
 * Applies the recording rate to start or stop the session replay.
 *
 * @see ConfigProvider
 * @see ConfigurationChooser
 */

public class RecordingRateRule extends SessionReplayStartStop {

    private final ConfigEventDispatcher projectStore;
    private final ConfigProvider settings;
    private final RandomPercent randomSampler;
    private final ConfigurationChooser chooser;

    public RecordingRateRule(Application application,
                             SessionReplayLifecycle.Initializer controllerCallback,
                             ConfigEventDispatcher projectStore,
                             ConfigProvider settings,
                             RandomPercent percent) {
        super(application, controllerCallback);
        this.projectStore = projectStore;
        this.settings = settings;
        this.randomSampler = percent;
        this.chooser = new ConfigurationChooser();
    }


    /**
     * Return result, true if the sample is strictly inferior to segment to store in.
     */

    private boolean isSampled(ConfigResponse.ConfigSection section) {
        // The ratio is scaled to a whole percent: 0.25 becomes 25, so any sample below 25 passes
        // and 25 or above fails; a ratio of 0.0 gives 0, which no non-negative sample can beat.
        int configRatio = (int) Math.round(section.getSampling().getRatio() * 100.0);

        int sample = randomSampler.nextPercent();
        boolean result = sample < configRatio;
        logger.debug("segmentSize = %d, sample = %d, result = %b.", configRatio, sample, result);
        return result;
    }

    @Override
    public void handle(SessionEvent sessionEvent) {
        logger.info("Apply RecordingRateCoordinator.");
        ConfigResponse rootConfig = projectStore.getConfig();
        ConfigResponse.ConfigSection projectConfiguration = null;
        // A missing root config leaves projectConfiguration null, which forces the stop branch
        // below.
        if (rootConfig != null) {
            boolean isGodMode = settings.isGodModeEnabled();
            projectConfiguration = chooser.choose(rootConfig, isGodMode);
        }
        logger.debug("isApplyRecordingRate = %b, projectConfiguration = %b.",
                sessionEvent.isApplyRecordingRate(),
                projectConfiguration);

        if (sessionEvent.isApplyRecordingRate()) {
            // Clearing the flag first means the rate is applied once per request; later
            // evaluations without a new request take the dispatch branch.
            sessionEvent.setApplyRecordingRate(false);
            if (projectConfiguration != null && isSampled(projectConfiguration)) {
                logger.info("SessionReplay started by RecordingRateCoordinator.");
                controllerCallback.start(application);
            } else {
                logger.info("SessionReplay stopped by RecordingRateCoordinator.");
                controllerCallback.stop();
            }
        } else {
            logger.info("RecordingRateCoordinator call the next rule.");
            dispatch(sessionEvent);
        }
    }
}
