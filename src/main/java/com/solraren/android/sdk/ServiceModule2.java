/*
 * Static factory methods that assemble session recording services. Each takes its dependencies as
 * arguments and builds the object directly, using the application context wherever a Context is
 * needed. Outputs feed later inputs: the SettingsStore built here is a parameter of the
 * EventProcessor and ActivityTracker methods, and the ViewTracker is a parameter of the
 * ActivityTracker method.
 */
package com.solraren.android.sdk;

import android.app.Application;
import android.view.MotionEvent;

import java.util.concurrent.ExecutorService;

import org.json.JSONObject;

import dagger.Lazy;

public class ServiceModule2 {

    public static EventProcessor provideEventProcessor(Application application,
                                                              SettingsStore settingsStore,
                                                              SdkInfo sdkInfo,
                                                              ObservableValue<e.f.a.a.a0<JSONObject>> authInfoStream,
                                                              ObservableValue<e.f.a.a.a0<ResolvedConfig>> configurationStream,
                                                              ExecutorService executor) {
        return new EventProcessor(
                new EventWriter(application.getApplicationContext(), sdkInfo),
                settingsStore, executor, authInfoStream, configurationStream);
    }

    public static SettingsStore provideSettingsStore(Application application,
                                                            NetworkClient networkClient,
                                                            SdkInfo sdkInfo,
                                                            SessionView graphRecorder,
                                                            UserIdProvider userIdProvider) {
        // The constructor takes its arguments in a different order than this method declares them,
        // with networkClient last.
        return new SettingsStore(application.getApplicationContext(), graphRecorder, sdkInfo, userIdProvider,
                networkClient);
    }

    public static ViewTracker provideViewTracker(Application application,
                                                        Clock clock,
                                                        VisibleViewCollector visibleViewCollector) {
        return new ViewTracker(application, clock, visibleViewCollector);
    }

    public static ActivityTracker provideActivityTracker(Application application,
                                                                Clock clock,
                                                                VisibleViewCollector visibleViewCollector,
                                                                ViewTracker viewTracker,
                                                                SettingsStore settingsStore,
                                                                e.f.a.a.y<BaseConfig.BaseEventBuilder> eventBuilderBackPressureBuffer) {
        return new ActivityTracker(application, clock, visibleViewCollector, viewTracker, settingsStore, eventBuilderBackPressureBuffer);
    }

    public static SessionView provideSessionView(Application application,
                                                 e.f.a.a.k_2<e.f.a.a.a0<MotionEvent>> eventBackPressureBuffer,
                                                 Lazy<ActivityTracker> activityTracker) {
        // dagger.Lazy defers creating the ActivityTracker until get() is first called on it; the
        // activity provider comes from the registry bound to the application, and
        // ThreadScheduler.mainThread() is passed as the scheduler.
        return new SessionViewImpl(ThreadScheduler.mainThread(), eventBackPressureBuffer, activityTracker, SdkComponentRegistry.from(application).getActivityProvider());
    }
}
