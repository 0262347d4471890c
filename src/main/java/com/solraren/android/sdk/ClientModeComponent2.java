/*
 * Dagger dependency graph for the SDK in three nested levels. The root component is built by
 * ClientModeComponentBuilder from an Application and a ForegroundTracker. ActivityComponent is
 * built through newComponentBuilder with an API key, and FragmentComponent is made on demand
 * through a builder provider given to SessionStateFactory. Each level wires its providers once in
 * its own initialize, run from the constructor, and inner classes read the outer provider fields
 * directly, so a child shares every scoped instance of its parent. DoubleCheck providers create
 * their object on the first get() and reuse it, while bare factories build a new one on each
 * get().
 */
package com.solraren.android.sdk;

import android.app.Application;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.solraren.android.internal.features.clientmode.ui.deactivationdialog.DeactivationActivity;
import com.solraren.android.internal.features.clientmode.ui.fab.FabService;
import com.solraren.android.internal.features.clientmode.ui.settings.SettingsActivity;
import com.solraren.android.internal.features.clientmode.ui.tutorial.ClientModeTutorialActivity;

import java.util.concurrent.ExecutorService;

import javax.inject.Provider;

import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import org.json.JSONObject;

/**
 * Root graph holding the long-lived SDK services; its provider fields are filled by initialize
 * during construction.
 */
public final class ClientModeComponent2 implements SdkComponent {
  /**
   * Every provider field here is null until initialize assigns it. Those wrapped in DoubleCheck
   * keep one instance per component, and the rest build a new object on each get().
   */
  public Provider<NetworkClient> networkClientProvider;

  public Provider<Application> applicationProvider;

  public Provider<AssetReader> assetReaderProvider;

  public Provider<ActivityTracker> activityTrackerProvider;

  public Provider<ApiKeyHolder> apiKeyHolderProvider;

  public Provider<CrashHandlerSettings> crashHandlerSettingsProvider;

  public Provider<ScreenshotService> screenshotServiceProvider;

  public Provider<ViewTreeTracker> viewTreeTrackerProvider;

  public Provider<Clock> clockProvider;

  public Provider<AppPreferences> appPreferencesProvider;

  public Provider<ConfigRepository> configRepositoryProvider;

  public Provider<CacheFileCleaner> cacheFileCleanerProvider;

  public Provider<DeviceInfoCollector> deviceInfoCollectorProvider;

  public Provider<EventSource> eventSourceProvider;

  public Provider<e.f.a.a.k_2<e.f.a.a.a0<MotionEvent>>> touchEventProvider;

  public Provider<ObservableValue<e.f.a.a.a0<ScreenViewEvent>>> screenViewEventsProvider;

  public Provider<e.f.a.a.y<BaseEvent.BaseEventBuilder>> eventBuildersProvider;

  public Provider<ForegroundTracker> foregroundTrackerProvider;

  public Provider<ObservableValue<e.f.a.a.a0<JSONObject>>> jsonEventProvider;

  public Provider<IdentifierStorage> identifierStorageProvider;

  public Provider<PrivacyStore> privacyStoreProvider;

  public Provider<EventMapper> eventMapperProvider;

  public Provider<ConfigurationSource> configurationSourceProvider;

  public Provider<ConfigurationResolver> configurationResolverProvider;

  public Provider<EventRecorder> eventRecorderProvider;

  public Provider<SessionStorage> sessionStorageProvider;

  public Provider<ExecutorService> executorProvider;

  /**
   * A second scoped PrivacyStore, made through ApplicationContextFactory and separate from the one
   * privacyStoreProvider holds. SessionController and UserIdProvider are given this one.
   */
  public Provider<PrivacyStore> appContextStoreProvider;

  public Provider<UserIdProvider> userIdProviderProvider;

  public Provider<ServiceRegistry> serviceRegistryProvider;

  public Provider<SessionController> sessionControllerProvider;

  public Provider<ScreenCaptureController> screenCaptureControllerProvider;

  public Provider<SettingsStore> settingsStoreProvider;

  public Provider<ViewTreeAnalyzer> viewTreeAnalyzerProvider;

  public Provider<SessionView> sessionViewProvider;

  public Provider<TouchSource> touchSourceProvider;

  public Provider<UtilsService> utilsServiceProvider;

  /**
   * Kept as a plain field because clientModeSettings and FragmentComponent.getScreenTracker pass
   * the Application directly instead of going through applicationProvider.
   */
  public final Application appContext;

  /**
   * Construction wires the whole graph at once, but no service object is created until its
   * provider's get() is first called.
   */
  public ClientModeComponent2(Application appContextParam,
      ForegroundTracker foregroundTrackerParam) {
    this.appContext = appContextParam;
    initialize(appContextParam, foregroundTrackerParam);
  }

  /**
   * Static entry point. Callers must set both the Application and the ForegroundTracker before
   * build(), or the builder throws.
   */
  public static SdkComponent.SdkComponentBuilder builder() {
    return new ClientModeComponentBuilder();
  }

  @Override
  public ClientModeComponent.ClientModeComponentBuilder newComponentBuilder() {
    // Each call returns a fresh builder. Each ActivityComponent it builds owns its own scoped
    // objects while sharing this root's.
    return new ActivityComponentBuilder();
  }

  /**
   * Order matters here. Each create call captures the current value of the provider fields it is
   * given, so a provider must be assigned before any later line passes it on. Moving a line above
   * its dependencies would hand a factory null.
   */
  public final void initialize(final Application appContextParam,
      final ForegroundTracker foregroundTrackerParam) {
    // InstanceFactory turns the given Application into a Provider that always returns that same
    // object, so it can feed the factories below.
    this.applicationProvider = InstanceFactory.create(appContextParam);
    this.networkClientProvider = DoubleCheck.provider(NetworkClientFactory.create(applicationProvider));
    this.assetReaderProvider = DoubleCheck.provider(AssetReaderFactory.create(applicationProvider));
    this.activityTrackerProvider = DoubleCheck.provider(ActivityTrackerFactory.create());
    this.apiKeyHolderProvider = DoubleCheck.provider(ApiKeyHolderFactory.create(applicationProvider));
    // Unscoped, so every get() builds new CrashHandlerSettings from the shared ApiKeyHolder.
    this.crashHandlerSettingsProvider = CrashHandlerSettingsFactory.create(apiKeyHolderProvider);
    this.screenshotServiceProvider = DoubleCheck.provider(ScreenshotServiceFactory.create(activityTrackerProvider, crashHandlerSettingsProvider));
    this.viewTreeTrackerProvider = DoubleCheck.provider(ViewTreeTrackerFactory.create());
    this.clockProvider = DoubleCheck.provider(ClockFactory.create());
    this.appPreferencesProvider = DoubleCheck.provider(AppPreferencesFactory.create(applicationProvider));
    this.configRepositoryProvider = DoubleCheck.provider(ConfigRepositoryFactory.create(appPreferencesProvider));
    this.cacheFileCleanerProvider = DoubleCheck.provider(CacheFileCleanerFactory.create(applicationProvider));
    this.deviceInfoCollectorProvider = DoubleCheck.provider(DeviceInfoCollectorFactory.create(applicationProvider));
    this.eventSourceProvider = DoubleCheck.provider(EventSourceFactory.create(deviceInfoCollectorProvider));
    this.touchEventProvider = DoubleCheck.provider(TouchEventsFactory.create());
    this.screenViewEventsProvider = DoubleCheck.provider(ScreenViewEventsFactory.create());
    this.eventBuildersProvider = DoubleCheck.provider(EventBuildersFactory.create());
    // The tracker from the builder is wrapped the same way as the Application, so every consumer
    // sees that one instance.
    this.foregroundTrackerProvider = InstanceFactory.create(foregroundTrackerParam);
    this.jsonEventProvider = DoubleCheck.provider(JsonEventsFactory.create());
    // Unscoped, like userIdProviderProvider and serviceRegistryProvider below, so each get()
    // yields a new instance.
    this.identifierStorageProvider = IdentifierStorageFactory.create(apiKeyHolderProvider, applicationProvider);
    this.privacyStoreProvider = DoubleCheck.provider(PrivacyStoreFactory.create(applicationProvider));
    this.eventMapperProvider = DoubleCheck.provider(EventMapperFactory.create(applicationProvider));
    this.configurationSourceProvider = DoubleCheck.provider(ConfigurationSourceFactory.create(apiKeyHolderProvider));
    this.configurationResolverProvider = DoubleCheck.provider(ConfigurationResolverFactory.create(configurationSourceProvider, applicationProvider));
    // EventRecorder depends on nine providers, all assigned above. It is scoped, so
    // SessionController, SessionReplayFacade and the fragment EventReporter share one recorder.
    this.eventRecorderProvider = DoubleCheck.provider(EventRecorderFactory.create(applicationProvider, eventMapperProvider, screenshotServiceProvider, screenViewEventsProvider, privacyStoreProvider, appPreferencesProvider, deviceInfoCollectorProvider, configurationResolverProvider, configurationSourceProvider));
    this.sessionStorageProvider = DoubleCheck.provider(SessionStorageFactory.create(apiKeyHolderProvider, applicationProvider));
    this.executorProvider = DoubleCheck.provider(ExecutorServiceFactory.create());
    // Produces a PrivacyStore through ApplicationContextFactory. DoubleCheck keeps one, distinct
    // from the instance privacyStoreProvider holds.
    this.appContextStoreProvider = DoubleCheck.provider(ApplicationContextFactory.create(applicationProvider));
    this.userIdProviderProvider = UserIdProviderFactory.create(cacheFileCleanerProvider, identifierStorageProvider, executorProvider, appContextStoreProvider);
    this.serviceRegistryProvider = ServiceRegistryFactory.create(applicationProvider, apiKeyHolderProvider);
    this.sessionControllerProvider = DoubleCheck.provider(SessionControllerFactory.create(applicationProvider, sessionStorageProvider, userIdProviderProvider, eventBuildersProvider, screenViewEventsProvider, configRepositoryProvider, jsonEventProvider, eventRecorderProvider, appContextStoreProvider, serviceRegistryProvider));
    // ScreenCaptureController and ViewTreeAnalyzer are unscoped, so each get() on them builds a
    // new object. Each is also given its own QueueFactory.create() result.
    this.screenCaptureControllerProvider = ScreenCaptureControllerFactory.create(applicationProvider, clockProvider, QueueFactory.create());
    // Placeholder that breaks a cycle: ViewTreeAnalyzer needs SettingsStore, SessionView needs
    // ViewTreeAnalyzer, and SettingsStore needs SessionView. The placeholder is passed on first
    // and filled by setDelegate below. Calling get() on it before then throws
    // IllegalStateException.
    this.settingsStoreProvider = new DelegateFactory<>();
    this.viewTreeAnalyzerProvider = ViewTreeAnalyzerFactory.create(applicationProvider, clockProvider, QueueFactory.create(), screenCaptureControllerProvider, settingsStoreProvider, eventBuildersProvider);
    this.sessionViewProvider = DoubleCheck.provider(SessionViewFactory.create(applicationProvider, touchEventProvider, viewTreeAnalyzerProvider));
    // Fills the placeholder with the scoped SettingsStore. DelegateFactory accepts a delegate only
    // once, so this step runs exactly one time per component.
    DelegateFactory.setDelegate(settingsStoreProvider, DoubleCheck.provider(SettingsStoreFactory.create(applicationProvider, networkClientProvider, sessionControllerProvider, sessionViewProvider, userIdProviderProvider)));
    this.touchSourceProvider = DoubleCheck.provider(TouchSourceFactory.create(applicationProvider, settingsStoreProvider, sessionControllerProvider, jsonEventProvider, screenViewEventsProvider, executorProvider));
    this.utilsServiceProvider = DoubleCheck.provider(UtilsServiceFactory.create());
  }

  @Override
  public Application getApplication() {
    return appContext;
  }

  @Override
  public EventSource getDeviceInfo() {
    // Returns the scoped EventSource, which is built from DeviceInfoCollector, not the collector
    // itself.
    return eventSourceProvider.get();
  }

  @Override
  public e.f.a.a.k_2<e.f.a.a.a0<MotionEvent>> getMotionEvents() {
    return touchEventProvider.get();
  }

  @Override
  public Clock getEventBus() {
    // Hands out the scoped Clock, the same instance the graph gives ActivityListener,
    // ViewTreeAnalyzer and ScreenCaptureController.
    return clockProvider.get();
  }

  @Override
  public NetworkClient getNetworkClient() {
    return networkClientProvider.get();
  }

  @Override
  public e.f.a.a.y<BaseEvent.BaseEventBuilder> getEventBuilders() {
    return eventBuildersProvider.get();
  }

  /**
   * Inner, non-static class, so it reaches the root's provider fields through the enclosing
   * instance and is created only through that root's ActivityComponentBuilder. Its own DoubleCheck
   * providers hold one object per ActivityComponent, not per root.
   */
  public final class ActivityComponent implements ClientModeComponent {
    public Provider<FragmentComponentContract.FragmentComponentContractBuilder> fragmentComponentBuilderProvider;

    public Provider<WindowManager> windowManagerProvider;

    public Provider<ClientModeController> clientModeControllerProvider;

    public Provider<ClientModeNavigator> clientModeNavigatorProvider;

    public Provider<ComponentRegistry> componentRegistryProvider;

    public Provider<SessionState> sessionStateProvider;

    public Provider<SessionInfo> sessionInfoProvider;

    public Provider<String> apiKeyProvider;

    public Provider<SessionReplayFacade> sessionReplayFacadeProvider;

    public Provider<GestureSource> gestureSourceProvider;

    public Provider<e.f.a.a.k_2<EventSink.Event>> eventSinkEventsProvider;

    public Provider<ScreenshotCollector> screenshotCollectorProvider;

    public Provider<ScreenshotCaptureHandler> screenshotCaptureHandlerProvider;

    public Provider<CaptureRequestSink> captureRequestSinkProvider;

    public Provider<EventSink> eventSinkProvider;

    public Provider<ActivityListener> activityListenerProvider;

    public Provider<StateController> stateControllerProvider;

    /**
     * The API key is required; it becomes apiKeyProvider and reaches SessionReplayFacade.
     */
    public ActivityComponent(String apiKeyParam) {

      initialize(apiKeyParam);

    }

    @Override
    public SettingsStore getSettingsStore() {
      // Delegates to the root's SettingsStore, so all activity and fragment components of one root
      // share the same store.
      return settingsStoreProvider.get();
    }

    @Override
    public void injectDeactivationActivity(DeactivationActivity deactivationActivity) {
      injectDeactivationActivityMembers(deactivationActivity);
    }

    @Override
    public void injectFabService(FabService fabService) {
      injectFabServiceMembers(fabService);
    }

    @Override
    public void injectSettingsActivity(SettingsActivity settingsActivity) {
      injectSettingsActivityMembers(settingsActivity);
    }

    @Override
    public void injectTutorialActivity(ClientModeTutorialActivity tutorialActivity) {
      injectTutorialActivityMembers(tutorialActivity);
    }

    public final void initialize(final String apiKeyParam) {
      // Hand-written provider that returns a new FragmentComponentBuilder on every get().
      // SessionState receives this provider, not a component, so any FragmentComponent it builds
      // is tied to this ActivityComponent.
      this.fragmentComponentBuilderProvider = new Provider<FragmentComponentContract.FragmentComponentContractBuilder>() {
        @Override
        public FragmentComponentContract.FragmentComponentContractBuilder get() {
          return new FragmentComponentBuilder();
        }};
      // From here on, scoped providers are per ActivityComponent. Two ActivityComponents of one
      // root get two WindowManagers, two controllers and so on, while root providers such as
      // applicationProvider stay shared.
      this.windowManagerProvider = DoubleCheck.provider(WindowManagerFactory.create(applicationProvider));
      this.clientModeControllerProvider = DoubleCheck.provider(ClientModeControllerFactory.create(applicationProvider, windowManagerProvider));
      this.clientModeNavigatorProvider = DoubleCheck.provider(ClientModeNavigatorFactory.create(applicationProvider, clientModeControllerProvider));
      this.componentRegistryProvider = DoubleCheck.provider(ComponentRegistryFactory.create(clientModeNavigatorProvider, foregroundTrackerProvider, applicationProvider));
      // SessionState mixes root providers with this component's ComponentRegistry and fragment
      // builder provider, so it must come after both are assigned.
      this.sessionStateProvider = DoubleCheck.provider(SessionStateFactory.create(applicationProvider, configRepositoryProvider, fragmentComponentBuilderProvider, deviceInfoCollectorProvider, componentRegistryProvider, jsonEventProvider, eventBuildersProvider, screenViewEventsProvider));
      this.sessionInfoProvider = SessionInfoFactory.create(applicationProvider, sessionStateProvider, identifierStorageProvider, cacheFileCleanerProvider, configRepositoryProvider);
      // The key given to the builder, wrapped as a provider so SessionReplayFacade can take it
      // like its other inputs.
      this.apiKeyProvider = InstanceFactory.create(apiKeyParam);
      this.sessionReplayFacadeProvider = DoubleCheck.provider(SessionReplayFacadeFactory.create(sessionStateProvider, sessionInfoProvider, privacyStoreProvider, eventRecorderProvider, sessionControllerProvider, touchSourceProvider, apiKeyProvider));
      this.gestureSourceProvider = DoubleCheck.provider(GestureSourceFactory.create(applicationProvider, viewTreeTrackerProvider));
      // Scoped, so ScreenshotCaptureHandler, CaptureRequestSink and EventSink all receive the same
      // object.
      this.eventSinkEventsProvider = DoubleCheck.provider(EventSinkEventsFactory.create());
      this.screenshotCollectorProvider = DoubleCheck.provider(ScreenshotCollectorFactory.create(applicationProvider));
      this.screenshotCaptureHandlerProvider = DoubleCheck.provider(ScreenshotCaptureHandlerFactory.create(eventSinkEventsProvider, screenshotCollectorProvider));
      this.captureRequestSinkProvider = DoubleCheck.provider(CaptureRequestSinkFactory.create(activityTrackerProvider, utilsServiceProvider, eventSinkEventsProvider));
      // EventSink needs the handler and request sink assigned just above, and StateController
      // below needs EventSink, so these lines keep that order.
      this.eventSinkProvider = DoubleCheck.provider(EventSinkFactory.create(networkClientProvider, sessionStateProvider, screenshotCaptureHandlerProvider, captureRequestSinkProvider, eventSinkEventsProvider));
      this.activityListenerProvider = DoubleCheck.provider(ActivityListenerFactory.create(clockProvider));
      this.stateControllerProvider = DoubleCheck.provider(StateControllerFactory.create(eventSinkProvider, sessionViewProvider, clientModeNavigatorProvider));
    }

    /**
     * Each inject method calls get() at injection time. Injecting therefore creates any scoped
     * objects not yet built, and injecting again in the same component reuses them.
     */
    public final DeactivationActivity injectDeactivationActivityMembers(DeactivationActivity instance) {
      DeactivationActivityInjector.injectNavigator(instance, clientModeNavigatorProvider.get());
      return instance;
    }

    public final FabService injectFabServiceMembers(FabService instance) {
      FabServiceInjector.injectStateController(instance, stateControllerProvider.get());
      FabServiceInjector.injectClientModeController(instance, clientModeControllerProvider.get());
      FabServiceInjector.injectWindowManager(instance, windowManagerProvider.get());
      return instance;
    }

    public final SettingsActivity injectSettingsActivityMembers(SettingsActivity instance) {
      SettingsActivityInjector.injectNavigator(instance, clientModeNavigatorProvider.get());
      // Unlike the other inputs, settings come from clientModeSettings(), which builds a new
      // object on every injection.
      SettingsActivityInjector.injectClientModeSettings(instance, clientModeSettings());
      return instance;
    }

    public final ClientModeTutorialActivity injectTutorialActivityMembers(ClientModeTutorialActivity instance) {
      TutorialActivityInjector.injectNavigator(instance, clientModeNavigatorProvider.get());
      return instance;
    }

    @Override
    public SessionReplayFacade getScreenInfo() {
      return sessionReplayFacadeProvider.get();
    }

    @Override
    public SessionState getSessionState() {
      return sessionStateProvider.get();
    }

    /**
     * No provider or cache: each call asks ClientModeProvidesModule for a fresh ClientModeSettings
     * built from the root Application.
     */
    public final ClientModeSettings clientModeSettings() {
      return ClientModeProvidesModule.provideClientModeSettings(appContext);
    }

    /**
     * Innermost level. It holds one scoped JsBridgeInstaller and reads every other dependency from
     * the ActivityComponent or root above it.
     */
    public final class FragmentComponent implements FragmentComponentContract {
      public Provider<JsBridgeInstaller> jsBridgeInstallerProvider;

      public FragmentComponent() {

        initialize();

      }

      @Override
      public SettingsStore getSettingsStore() {
        return settingsStoreProvider.get();
      }

      @Override
      public EventReporter getEventReporter() {
        // Builds a new EventReporter on every call, each wrapping the root's single EventRecorder.
        return EventReporterModule.provideEventReporter(eventRecorderProvider.get());
      }

      @Override
      public ScreenTracker getScreenTracker() {
        // Builds a new ScreenTracker, with a new ScreenTrackerDefaults, on each call. Apart from
        // appContext, the other ten inputs come from scoped providers at call time, so calling
        // this creates any of them not yet built.
        return ScreenTrackerModule.provideScreenTracker(appContext, activityListenerProvider.get(), gestureSourceProvider.get(), sessionStateProvider.get(), configRepositoryProvider.get(), eventSourceProvider.get(), jsBridgeInstallerProvider.get(), eventBuildersProvider.get(), componentRegistryProvider.get(), ScreenTrackerDefaults.create(), settingsStoreProvider.get(), sessionViewProvider.get());
      }

      @Override
      public TouchSource getTouchSource() {
        return touchSourceProvider.get();
      }

      public final void initialize() {
        // JsBridgeInstaller is scoped to this FragmentComponent, so each fragment component has
        // its own.
        this.jsBridgeInstallerProvider = DoubleCheck.provider(JsBridgeInstallerFactory.create(settingsStoreProvider, viewTreeAnalyzerProvider, eventBuildersProvider));
      }
    }

    /**
     * Takes no inputs; each build() gives a new FragmentComponent with its own JsBridgeInstaller.
     */
    public final class FragmentComponentBuilder implements FragmentComponentContract.FragmentComponentContractBuilder {
      public FragmentComponentBuilder() {
      }

      @Override
      public FragmentComponentContract build() {
        return new FragmentComponent();
      }
    }
  }

  /**
   * Inner class, so the ActivityComponent it builds is bound to this root. One builder can be
   * reused, and each build() returns a new component.
   */
  public final class ActivityComponentBuilder implements ClientModeComponent.ClientModeComponentBuilder {
    public String apiKey;

    public ActivityComponentBuilder() {
    }

    @Override
    public ClientModeComponent build() {
      // Throws IllegalStateException when setApiKey was never called.
      Preconditions.checkBuilderRequirement(apiKey, String.class);
      return new ActivityComponent(apiKey);
    }

    @Override
    public ActivityComponentBuilder setApiKey(String apiKey) {
      // A null key throws NullPointerException here, so build() only sees a missing key when the
      // setter was skipped.
      this.apiKey = Preconditions.checkNotNull(apiKey);
      return this;
    }
  }

  /**
   * Static, so it can be created before any root component exists; both setters are required
   * before build().
   */
  public static final class ClientModeComponentBuilder implements SdkComponent.SdkComponentBuilder {
    public Application application;

    public ForegroundTracker foregroundTracker;

    public ClientModeComponentBuilder() {
    }

    @Override
    public SdkComponent build() {
      // The checks run in order, so with both values missing the error names Application first.
      Preconditions.checkBuilderRequirement(application, Application.class);
      Preconditions.checkBuilderRequirement(foregroundTracker, ForegroundTracker.class);
      return new ClientModeComponent2(application, foregroundTracker);
    }

    @Override
    public ClientModeComponentBuilder setApplication(Application application) {
      // Null is rejected at once with NullPointerException rather than at build().
      this.application = Preconditions.checkNotNull(application);
      return this;
    }

    @Override
    public ClientModeComponentBuilder setForegroundTracker(ForegroundTracker foregroundTracker) {
      this.foregroundTracker = Preconditions.checkNotNull(foregroundTracker);
      return this;
    }
  }
}
