/*
 * Builds the chain of start/stop rules once and runs it on demand. evaluate always enters at the
 * first rule with the same SessionEvent instance, so state on that event, such as the
 * apply-recording-rate request, carries across evaluations. The Initializer handed to every rule
 * maps a start or stop decision onto ReplayBootstrap.initialize or ReplayBootstrap.stop.
 */
package com.solraren.android.sdk;

import android.app.Application;

/**
 * Evaluate a chain of {@link SessionReplayStartStop} to decide if the session should be started or
 * shutdown.
 * <p>
 *     The rules are evaluated in this order:
 *     <p>- {@link AppStartRule}
 *     <p>- {@link ActivationRule}
 *     <p>- {@link ClientModeRule}
 *     <p>- {@link ConfigRule}
 *     <p>- {@link DeviceRule}
 *     <p>- {@link DurationRule}
 *     <p>- {@link FeatureFlagRule}
 *     <p>- {@link RecordingRateRule}
 * </p>
 * @see SessionEvent
 */

public class SessionReplayLifecycle {

    private final Logger logger = new Logger("SessionReplayStartStop");
    /**
     * Shared across every evaluate call; its apply-recording-rate flag is set by evaluate and
     * cleared by RecordingRateRule.
     */
    private final SessionEvent coordinator;

    private SessionReplayStartStop firstRule;

    public SessionReplayLifecycle(Application application,
                                  SettingsStore2 clientModeStore,
                                  ConfigEventDispatcher projectStore,
                                  ConfigProvider settings) {
        // This public constructor supplies default collaborators: a new Initializer, SessionEvent,
        // RandomPercent and SessionReplayContext. The package-private constructor accepts them as
        // arguments instead.
        this(application,
                new Initializer(),
                new SessionEvent(),
                clientModeStore,
                projectStore,
                settings,
                new RandomPercent(),
                new SessionReplayContext(application));
    }

    SessionReplayLifecycle(Application application,
                                  Initializer initializer,
                                  SessionEvent coordinator,
                                  SettingsStore2 clientModeStore,
                                  ConfigEventDispatcher projectStore,
                                  ConfigProvider settings,
                                  RandomPercent percent,
                                  SessionReplayContext context) {

        this.coordinator = coordinator;

        // Each rule is linked to the next with setNext right after it is created, so these
        // statements fix the evaluation order; inserting a rule means relinking its neighbours.
        SessionReplayStartStop appStartRule = new AppStartRule(application, initializer, clientModeStore);
        SessionReplayStartStop activationRule = new ActivationRule(application, initializer, false);
        appStartRule.setNext(activationRule);

        SessionReplayStartStop clientModeRule = new ClientModeRule(application, initializer, clientModeStore);
        activationRule.setNext(clientModeRule);

        SessionReplayStartStop projectRule = new ConfigRule(application, initializer, projectStore);
        clientModeRule.setNext(projectRule);

        SessionReplayStartStop deviceRule = new DeviceRule(application, initializer, clientModeStore);
        projectRule.setNext(deviceRule);

        SessionReplayStartStop durationRule = new DurationRule(application, initializer, clientModeStore);
        deviceRule.setNext(durationRule);

        // Only FeatureFlagRule receives the SessionReplayContext, and it shares the same
        // ConfigProvider and ConfigEventDispatcher with RecordingRateRule.
        SessionReplayStartStop featureFlagRule = new FeatureFlagRule(application, initializer, projectStore, settings, context);
        durationRule.setNext(featureFlagRule);

        //Last rule: start or stop the session according to the recording rate.

        SessionReplayStartStop registryFilter = new RecordingRateRule(application, initializer,
                projectStore, settings, percent);
        featureFlagRule.setNext(registryFilter);

        firstRule = appStartRule;
    }

    public void evaluate(boolean isInitialisation) {

        // evaluate(false) leaves the flag untouched, so a request set earlier and not yet consumed
        // by RecordingRateRule still applies.
        if (isInitialisation) {
            coordinator.setApplyRecordingRate(true);
        }

        logger.info("Starting evaluate with context = " + coordinator.toString());
        firstRule.handle(coordinator);
    }

    /**
     * Thin layer over the static ReplayBootstrap calls; the same instance is passed to every rule
     * in the chain.
     */
    static class Initializer {
        void stop() {
            ReplayBootstrap.stop();
        }

        void start(Application application) {
            ReplayBootstrap.initialize(application);
        }
    }

}
