/*
 * A no-argument callback that hides the pill's welcome container and clears the pill's single-tap
 * handler.
 */
package app.ui.callbacks

import app.ViewIds
import com.cyrolor.framework.nnbase.extensions.gone
import com.ixnevia.android.views.DismissibleMessagePill

class DismissPillAction internal constructor(private val pill: DismissibleMessagePill) : Function0<Unit> {

    override fun invoke() {
        gone(pill.findViewById(ViewIds.homescreen_welcome_container))
        pill.clearOnSingleTapUpHandler()
    }
}
