/*
 * Sets up the application. At creation it records a restart flag, adds Kotlin support to the
 * shared JSON mapper, starts tracking and the Dorsalin manager, and runs one-time cleanup of old
 * credentials and preferences. init registers this object on the default event bus, then starts
 * assets and settings and installs the deep-link action delegate. Subscribers then react to
 * foreground, background, currency, analytics session and settings events. They push tracking
 * switches to the analytics tracker and post currency and country placeholder values as a ParamMap
 * event.
 */
package com.ixnevia.android

import app.core.ForegroundTracker
import app.core.BaseApplication
import app.action.ActionDelegate
import app.action.ActionDispatcher
import app.telemetry.Preferences
import app.telemetry.Telemetry
import app.net.util.JsonMapper
import app.push.PushRegistrar
import app.settings2.AssetUnbundler
import com.ixnevia.android.utils.NNSettingsBool
import app.settings.SettingsLoadedEvent
import app.settings.SettingsManager
import app.settings.SettingsUpdatedEvent
import app.settings.map.ParamMap
import app.elratec.AnalyticsTracker
import app.elratec.event.SessionEventBase
import app.elratec.event.SessionIdUpdateEvent
import app.DeepLinkHandler
import currency.select.CurrencyManager
import app.dorsalin.DorsalinManager
import app.inbox.InboxRepository
import app.personalise.JustForYouManager
import app.tracking.TrackingManager
import app.trending.TrendingTracker
import app.extensions.UserSession
import com.fasterxml.jackson.module.kotlin.KotlinModule
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import timber.log.Timber

class RIApplication : BaseApplication() {

    override fun init() {
        // Registering first means this object can receive events posted while the later steps run.
        EventBus.getDefault().register(this)
        AssetUnbundler.INSTANCE.init()
        SettingsManager.getInstance().init()
        ActionDispatcher.INSTANCE.setDelegateInstance(getActionManager())
    }

    /**
     * Each call creates a new DeepLinkHandler, and init hands one to the action dispatcher.
     */
    override fun getActionManager(): ActionDelegate? {
        return DeepLinkHandler()
    }

    @Subscribe
    fun onAppEnteredBackground(event: ForegroundTracker.BackgroundEvent) {
        Timber.i("App entered background")
        TrendingTracker.cancelInactivityTimer()
    }

    @Subscribe
    fun onAppEnteredForeground(event: ForegroundTracker.ForegroundEvent) {
        Timber.i("App entered foreground")
        // The background handler cancels the inactivity timer and this handler starts it again, so
        // the timer runs only while the app is in the foreground.
        TrendingTracker.startInactivityTimer()
        CurrencyManager.loadCurrencies()
        TrackingManager.hasEnteredForeground()
        InboxRepository.instance.clearInboxItem()
    }

    override fun onCreate() {
        super.onCreate()
        // This flag is set again every time the process creates the application.
        Preferences.putBoolean("PREF_APP_RESTARTED", true)
        JsonMapper.get().registerModule(KotlinModule.Builder().build())
        TrackingManager.init(this)
        DorsalinManager.initDorsalin(this)

        if (UserSession.hasLegacyCredentials()) UserSession.deleteDetails()
        // The migration flag makes the firstRun removal happen once, because later starts find the
        // flag and skip this block.
        if (!Preferences.contains("PREF_CAPTCHA_MIGRATION")) {
            Preferences.remove("firstRun")
            Preferences.putBoolean("PREF_CAPTCHA_MIGRATION", true)
        }
    }

    @Subscribe
    fun onCurrencyChangeEvent(event: CurrencyManager.CurrencyChangedEvent) {
        JustForYouManager.clearModuleData()
    }

    /**
     * By default EventBus also delivers subclasses of the parameter type. Every SessionEventBase
     * event reaches this handler, not only device-id changes.
     */
    @Subscribe
    fun onElratecDeviceIdUpdated(event: SessionEventBase) {
        Telemetry.setUserId(TrackingManager.deviceId())
        PushRegistrar.refreshRegistration(true)
    }

    @Subscribe
    fun onElratecSessionIdUpdated(event: SessionIdUpdateEvent) {
        Telemetry.setString("CL_ML_SESSION_ID", TrackingManager.sessionId())
    }

    @Subscribe
    fun onSettingsDownloadedEvent(event: SettingsUpdatedEvent) {
        saveTrackingPreferences()
        UserSession.setGenderFilteringValue()
    }

    @Subscribe
    fun onSettingsInitialisedEvent(event: SettingsLoadedEvent) {
        EventBus.getDefault().post(
            ParamMap(
                mapOf(
                    "{CURRENCY_ISO_CODE}" to CurrencyManager.currencyCode,
                    "{COUNTRY_ISO_CODE}" to CurrencyManager.countryKey,
                    "{CURRENCY_RI_PROFILE}" to CurrencyManager.currencyProfileKey
                )
            )
        )
        // Both the settings-loaded and settings-updated handlers reapply the tracking switches and
        // the gender filter, so either event refreshes them.
        saveTrackingPreferences()
        UserSession.setGenderFilteringValue()
    }

    // Passes the tracking switches from the settings on to the analytics tracker
    fun saveTrackingPreferences() {
        // Each switch is read from the settings by its key as a Boolean and passed on under the
        // analytics key name below.
        val enableJourneyTracking: Boolean = NNSettingsBool("DisableElratecJT")
        val enableInteractionTracking: Boolean =
            NNSettingsBool("DisableElratecInteraction")
        AnalyticsTracker.savePreferences(
            mapOf(
                "journey_tracking_switch" to enableJourneyTracking,
                "interaction_tracking_switch" to enableInteractionTracking
            )
        )
    }

    override fun updateSettings() {
        // Asks the settings manager singleton to fetch fresh settings from the server.
        SettingsManager.getInstance().updateSettingsFromServer()
    }
}
