/*
 * Expands the checkout summary on the activity and shows the summary button only when summaryText
 * is non-null. It then sets the sticky summary's top padding to 16 dp in pixels.
 */
package app.checkout.callbacks

import androidx.constraintlayout.widget.ConstraintLayout
import com.ixnevia.android.checkout.CheckoutActivity
import com.cyrolor.framework.nnbase.extensions.dpToPx
import androidx.core.view.updatePadding

class SummaryRunnable(private val activity: CheckoutActivity<*, *>,
                      private val summaryText: String?,
                      private val stickySummary: ConstraintLayout,
                      private val primaryColor: Int,
                      private val secondaryColor: Int,
                      private val badgeCount: Int?) : Runnable {

    override fun run() {
        activity.expandSummary()
        summaryText?.let { activity.showSummaryButton(it, primaryColor, secondaryColor, badgeCount) }
        stickySummary.updatePadding(top = dpToPx(16))
    }

}
