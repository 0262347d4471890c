package app.orderhistory

import com.ixnevia.android.orderhistory.SelectedOrderHistoryActivity
import com.ixnevia.android.utils.NNSettingsString

/**
 * The cancel button's text while a cancellation is being processed.
 */
class CancelProcessingTextProvider(private val activity: SelectedOrderHistoryActivity) : () -> CharSequence {
    override fun invoke(): CharSequence = NNSettingsString("OrderDetailsCancellationProcessingText")
}
