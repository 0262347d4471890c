/*
 * Refreshes the presenter's adapter, then logs a telemetry event and a tracking interaction, both
 * built from NNSettingsString values.
 */
package app.checkout.delivery.preference

import com.ixnevia.android.utils.NNSettingsString
import app.telemetry.Telemetry
import app.tracking.TrackingManager

internal class ActivateCheckoutTwo(private val presenter: CheckoutPresenter2) : Function0<Unit> {
    override fun invoke() {
        // The adapter is refreshed first, so the view is updated before either logging call runs.
        presenter.updateAdapter()

        //region telemetry
        Telemetry
            .logEvent("Ck2CheckoutInitialised", mapOf("Start" to NNSettingsString("QubitCheckoutTwoJourney")))
        TrackingManager.trackInteraction(
            NNSettingsString("QubitCheckoutJourneyInitialised"),
            NNSettingsString("QubitCheckoutTwoJourney")
        )
        //endregion telemetry
    }
}
