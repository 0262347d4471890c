/*
 * Shows a delivery pass line in the bag and animates its removal in three fading steps. Each bind
 * fills in the texts, restores full opacity, and rebuilds the delegate's single animator set and
 * animation action around that holder. As a result, showAnimation animates the holder most
 * recently bound while not animating. During the animation the holder's animatingOut flag blocks
 * rebinds. When it ends, the pass container is hidden and updateCallback runs.
 */
package app.basket.bag

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.ixnevia.android.R
import com.ixnevia.android.basket.model.LineItem
import com.ixnevia.android.deliverypass.model.DeliveryPassData
import com.ixnevia.android.utils.ViewType
import app.basket.BasketActions
import com.cyrolor.framework.nnbase.extensions.gone
import com.cyrolor.framework.nnbase.extensions.show
import app.extensions.AnimationListenerBase
import app.extensions.loadImage
import app.extensions.underline
import app.markup.setSettingText
import com.ixnevia.android.utils.NNSettingsInt
import com.ixnevia.android.utils.NNSettingsString
import com.cyrolor.framework.nnbase.extensions.layoutInflater

class DeliveryPassBagDelegate(
    @JvmField val removeCallback: (lineItem: LineItem) -> Unit,
    private val updateCallback: () -> Unit
) : ItemDelegate {

    internal class DeliveryPassBagItem(
        val deliveryPass: DeliveryPassData?,
        val lineItem: LineItem
    ) : ViewType {
        override val viewType: Int
            get() = 6
    }

    internal class DeliveryPassBagViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val deliveryPassView: ConstraintLayout = view.findViewById(R.id.delivery_pass_bag_view)
        val deliveryPass: FrameLayout = view.findViewById(R.id.delivery_pass_bag)
        val deliveryPassViewRemoved: ConstraintLayout =
            view.findViewById(R.id.delivery_pass_bag_view_removed)
        val deliveryPassTitle: TextView = view.findViewById(R.id.delivery_pass_bag_title_text)
        val deliveryPassBody: TextView = view.findViewById(R.id.delivery_pass_bag_body_text)
        val deliveryPassPrice: TextView = view.findViewById(R.id.delivery_pass_bag_price_text)
        val deliveryPassRemove: TextView = view.findViewById(R.id.delivery_pass_bag_remove)
        val deliveryPassIcon: ImageView = view.findViewById(R.id.delivery_pass_bag_icon)
        val removedDeliveryPassTitle: TextView =
            view.findViewById(R.id.delivery_pass_bag_removed_title)
        val removedDeliveryPassBody: TextView =
            view.findViewById(R.id.delivery_pass_bag_removed_body)
        /**
         * This is true from the start of the removal animation until it ends or is cancelled;
         * onBindViewHolder reads it to skip rebinding mid-fade.
         */
        var animatingOut = false
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val v = parent.layoutInflater().inflate(R.layout.item_delivery_pass_bag, parent, false)
        return DeliveryPassBagViewHolder(v)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: ViewType, basketInterface: BasketActions) {
        val h = holder as? DeliveryPassBagViewHolder ?: return
        val i = item as? DeliveryPassBagItem ?: return

        // Don't rebind while the remove animation is still running
        if (h.animatingOut) {
            return
        }

        // Only the first eligible pass is shown. Price becomes an empty string if the data, pass,
        // price info or list price is missing.
        val deliveryPass = i.deliveryPass?.eligiblePasses?.firstOrNull()
        val price = deliveryPass?.priceInfo?.listPrice?.formattedValue.orEmpty()

        // Restores the visible state that an earlier removal left on a recycled holder: the
        // container is shown and opaque, and the removed view is transparent.
        h.deliveryPass.show()
        h.deliveryPass.alpha = 1.0f
        h.deliveryPassView.alpha = 1.0f
        h.deliveryPassIcon.loadImage(deliveryPass?.images?.firstOrNull()?.url)
        h.deliveryPassViewRemoved.alpha = 0.0f

        // Replacing the set here means a previously bound holder no longer has an animation; the
        // listener is tied to this holder.
        removeAnimatorSet = AnimatorSet().apply {
            addListener(DeliveryPassAnimatorListener(h, this@DeliveryPassBagDelegate))
        }

        // Fades the pass out, shows the "removed" view, then fades the whole item out
        showAnimationAction = {
            if (h is DeliveryPassBagViewHolder) {
                // Stops any sequence already running on this set before the new steps are added.
                removeAnimatorSet?.cancel()
                removeAnimatorSet?.playSequentially(
                    ObjectAnimator.ofFloat(h.deliveryPassView, "alpha", 1.0f, 0.0f).apply {
                        duration = NNSettingsInt("DeliveryPassBasketAnimationDuration").toLong()
                    },
                    ObjectAnimator.ofFloat(h.deliveryPassViewRemoved, "alpha", 0.0f, 1.0f).apply {
                        duration = NNSettingsInt("DeliveryPassBasketAnimationDuration").toLong()
                    },
                    ObjectAnimator.ofFloat(h.deliveryPass, "alpha", 1.0f, 0.0f).apply {
                        duration = NNSettingsInt("DeliveryPassBasketAnimationDuration").toLong()
                        // Worked timing with a duration of 300 and an interval of 1000: the pass
                        // fades out from 0 to 300 ms and the removed view fades in from 300 to 600
                        // ms. Then, after the 1000 ms delay, the whole item fades out from 1600 to
                        // 1900 ms.
                        startDelay = NNSettingsInt("DeliveryPassBasketDeleteInterval").toLong()
                    }
                )
                removeAnimatorSet?.start()
            }
        }

        h.removedDeliveryPassTitle.text = NNSettingsString("DeliveryPassRemovedBagTitle")
        h.removedDeliveryPassBody.text = NNSettingsString("DeliveryPassRemovedBagBody")
        h.deliveryPassTitle.text = deliveryPass?.displayName.orEmpty()
        h.deliveryPassBody.setSettingText("DeliveryPassBagBodyText")
        h.deliveryPassPrice.text = price
        h.deliveryPassRemove.text = NNSettingsString("DeliveryPassRemoveCtaText").underline()
        // The listener receives this delegate and the bound item, and it is recreated on every
        // bind.
        h.deliveryPassRemove.setOnClickListener(LineItemClickListener(this, item))
    }

    private class DeliveryPassAnimatorListener(
        private val holder: DeliveryPassBagViewHolder,
        private val delegate: DeliveryPassBagDelegate
    ) :
        AnimationListenerBase() {

        /**
         * Ensures the pass view is visible when fading starts and marks the holder as busy.
         */
        override fun onAnimationStart(animation: Animator) {
            holder.deliveryPassView.show()
            holder.animatingOut = true
        }

        /**
         * Hides the whole container after the last fade, calls updateCallback, and only then
         * allows rebinding.
         */
        override fun onAnimationEnd(animation: Animator, isReverse: Boolean) {
            holder.deliveryPass.gone()
            delegate.updateCallback.invoke()
            holder.animatingOut = false
        }

        override fun onAnimationCancel(animation: Animator) {
            // Only the flag is cleared; the views keep whatever alpha the cancel left, and the
            // next bind resets them.
            holder.animatingOut = false
        }
    }

    /**
     * Set on each bind and null until the first bind, so showAnimation does nothing before then.
     */
    private var showAnimationAction: (() -> Unit)? = null
    var removeAnimatorSet: AnimatorSet? = null
        private set

    /**
     * Stops the current removal sequence; the listener then clears animatingOut so later binds go
     * ahead.
     */
    fun cancelAnimation() {
        removeAnimatorSet?.cancel()
    }

    fun showAnimation() {
        showAnimationAction?.invoke()
    }
}
