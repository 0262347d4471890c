package testsupport

import android.widget.ViewAnimator
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowViewGroup

/**
 * Lets Android's own ViewAnimator run (registered in robolectric.properties): Robolectric's ShadowViewAnimator keeps
 * a displayed index of its own that TextSwitcher.setText never reads (it writes into getNextView(), from Android's
 * index), so every other text went into the hidden view and the home info strip showed an empty bar.
 */
@Implements(ViewAnimator::class)
class AndroidViewAnimator : ShadowViewGroup()
