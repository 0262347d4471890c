/*
 * Shows a delivery pass banner as one row of the checkout list, with title, body, price text and
 * tap actions that depend on whether a pass is already in the basket and whether the row appears
 * under shipping methods or in the order summary. A full bind sets text and actions at once. A
 * bind with payloads instead fades the banner out and back in over 2000 ms, swapping the text
 * partway through and rebinding the actions at the end. The pending text swap is kept as a tag on
 * the banner layout so a later full bind can cancel it. Tap actions look up the shared
 * CheckoutSession basket to find the line item to remove.
 */
package app.checkout.fulfilment.adapters

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.checkout.callbacks.CheckoutSession
import com.cyrolor.framework.nnbase.extensions.orFalse
import com.cyrolor.framework.nnbase.extensions.showIf
import com.cyrolor.framework.nnbase.extensions.then
import app.extensions.AnimationListenerBase
import app.extensions.boldFont
import app.extensions.loadImage
import app.extensions.semiBoldFont
import app.extensions.underline
import com.ixnevia.android.utils.NNSettingsString
import app.markup.setSettingText
import com.ixnevia.android.R
import com.ixnevia.android.basket.model.LineItem
import com.ixnevia.android.deliverypass.model.DeliverPassEligiblePasses
import com.ixnevia.android.deliverypass.model.DeliveryPassData
import com.ixnevia.android.utils.ViewType

/**
 * addCallback gets the first eligible pass's product id, variant id and formatted list price;
 * removeCallback gets the basket line item whose productId matches that pass, or null when none
 * matches.
 */
class DeliveryPassAdapter2(
    private val addCallback: (productId: String?, variantId: String?, formattedValue: String?) -> Unit,
    private val removeCallback: (lineItem: LineItem?) -> Unit,
) : BaseOrderSummaryDelegate() {

    companion object {}

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return DeliveryPassViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_delivery_pass, parent, false)
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: ViewType) {
        // Any other holder or item pairing is left untouched.
        if (holder !is DeliveryPassViewHolder || item !is DeliveryPassType) {
            return
        }
        // Only the first eligible pass is shown. With an empty list, product is null, the price
        // becomes an empty string and the icon is loaded from a null URL.
        val product = item.deliveryPass.eligiblePasses.firstOrNull()
        val formattedValue: String = product?.priceInfo?.listPrice?.formattedValue.orEmpty()

        holder.deliveryIconShipping.showIf { item.fromShippingMethod }

        holder.deliveryIconOrderSummary.showIf { !item.fromShippingMethod }

        // then yields the shipping icon when the flag is true and null otherwise, so the elvis
        // falls back to the order summary icon; this is the same icon made visible just above.
        val deliveryIcon = item.fromShippingMethod.then {
            holder.deliveryIconShipping
        } ?: holder.deliveryIconOrderSummary

        deliveryIcon.loadImage(product?.images?.firstOrNull()?.url)

        (holder.layout.getTag(R.id.delivery_pass_banner_layout) as? Runnable)?.let(holder.layout::removeCallbacks)

        // The line above removes a text swap still pending from an earlier animated bind, so it
        // cannot later overwrite this bind's text with stale state.
        bindText(
            holder = holder,
            hasDeliveryPass = item.hasDeliveryPass,
            formattedPrice = formattedValue,
            fromShippingMethod = item.fromShippingMethod
        )

        bindPassActions(
            holder = holder,
            hasDeliveryPass = item.hasDeliveryPass,
            passes = product
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: ViewType, payloads: MutableList<Any>) {
        if(holder is DeliveryPassViewHolder && item is DeliveryPassType) {
            val passes = item.deliveryPass.eligiblePasses.firstOrNull()
            val formattedPrice: String = passes?.priceInfo?.listPrice?.formattedValue.orEmpty()
            // The first payload carries the new hasDeliveryPass state; a null payload counts as
            // false.
            val changed = (payloads.first() as Boolean?).orFalse()
            val textSwap = Runnable { bindText(holder, changed, formattedPrice, item.fromShippingMethod) }
            // Stored under the banner's own id so the full bind can find this Runnable and remove
            // it.
            holder.layout.setTag(R.id.delivery_pass_banner_layout, textSwap)
            val animatorSet = AnimatorSet()
            animatorSet.addListener(object: AnimationListenerBase() {
                override fun onAnimationStart(animator: Animator) {
                    // Texts are swapped while the banner is faded out
                    // Fade-out lasts 1000 ms, so swapping texts at 700 ms changes them while alpha
                    // is low; the banner then fades back in with the new copy.
                    holder.layout.postDelayed(textSwap, 700)
                }
                override fun onAnimationEnd(animator: Animator, isReverse: Boolean) {
                    // Tap actions are rebound only after the fade-in ends, so the old listeners
                    // stay active for the whole 2000 ms animation.
                    bindPassActions(holder, changed, passes)
                }
                // Cancelling the set also drops the pending delayed bindText.
                override fun onAnimationCancel(animator: Animator) {
                    holder.layout.removeCallbacks(textSwap)
                }
            })
            holder.apply {
                val fadeOut = ObjectAnimator.ofFloat(layout, "alpha", 1f, 0f).apply {
                    duration = 1000
                }
                val fadeIn = ObjectAnimator.ofFloat(layout, "alpha", 0f, 1f).apply {
                    duration = 1000
                }

                // Played one after the other, the fade-in starts at 1000 ms and the set ends at
                // 2000 ms.
                animatorSet.playSequentially(fadeOut, fadeIn)
                animatorSet.start()
            }
        }
    }

    /**
     * Also used by the animated bind through a posted Runnable, so it must only touch the holder's
     * views and needs no basket state.
     */
    fun bindText(
        holder: DeliveryPassViewHolder,
        hasDeliveryPass: Boolean,
        formattedPrice: String,
        fromShippingMethod: Boolean,
    ) {
        fromShippingMethod.then {
            holder.deliveryPassTitle.semiBoldFont()
        } ?: holder.deliveryPassTitle.boldFont()

        holder.deliveryPassTitle.text = hasDeliveryPass.then {
            NNSettingsString("DeliveryPassAddedTitleText")
        } ?: NNSettingsString("GetDeliveryPassTitleText")

        holder.deliveryPassBody.setSettingText(
            when {
                hasDeliveryPass -> "DeliveryPassAddedBodyText"
                // hasDeliveryPass is checked first, so the shipping-method copy only appears when
                // no pass is added. For example, hasDeliveryPass false with fromShippingMethod
                // true picks DeliveryPassCostBodyText.
                fromShippingMethod -> "DeliveryPassCostBodyText"
                else -> "DeliveryPassOrderSummaryBodyText"
            }
        )

        holder.deliveryPassChevron.showIf {
            !hasDeliveryPass
        }

        // With a pass, this view becomes an underlined remove link; without one it shows the
        // price, which is blank when no price was found.
        holder.deliveryPassPrice.text = hasDeliveryPass.then {
            NNSettingsString("DeliveryPassRemoveCtaText").underline()
        } ?: formattedPrice

        hasDeliveryPass.then {
            holder.deliveryPassPrice.boldFont()
        } ?: holder.deliveryPassPrice.semiBoldFont()
    }

    private fun bindPassActions(
        holder: DeliveryPassViewHolder,
        hasDeliveryPass: Boolean,
        passes: DeliverPassEligiblePasses?,
    ) {
        // Read at bind time from shared session state, so lineItem is null when the basket is
        // missing or has no item for this pass.
        val basket = CheckoutSession.data.checkoutBasket?.basket
        val lineItem = basket?.lineItems?.firstOrNull { it.productId == passes?.productId }

        // Does nothing when there is no eligible pass.
        fun addDeliveryPass() = passes?.run {
            addCallback(productId, variantId, priceInfo?.listPrice?.formattedValue.orEmpty())
        }

        // With a pass, only the price text acts, as the remove button; the body and banner
        // listeners are cleared so a tap elsewhere cannot add a second pass.
        if (hasDeliveryPass) {
            holder.deliveryPassBody.setOnClickListener(null)
            holder.layout.setOnClickListener(null)
            holder.deliveryPassPrice.apply {
                isClickable = true
                isFocusable = true
                setOnClickListener { removeCallback(lineItem) }
            }
        } else {
            holder.deliveryPassBody.setOnClickListener { addDeliveryPass() }
            // Any remove listener from an earlier bind stays attached, but the view is
            // non-clickable, so a tap on it passes to the banner layout and adds a pass.
            holder.deliveryPassPrice.apply {
                isClickable = false
                isFocusable = false
            }
            holder.layout.apply {
                isClickable = true
                isFocusable = true
                setOnClickListener { addDeliveryPass() }
            }
        }
    }

    /**
     * fromShippingMethod defaults to false, which selects the order summary icon, bold title and
     * order summary body text.
     */
    data class DeliveryPassType(
        val deliveryPass: DeliveryPassData,
        val hasDeliveryPass: Boolean,
        val fromShippingMethod: Boolean = false
    ) : ViewType {
        override val viewType: Int
            get() = OrderSummaryAdapter.DELIVERY_PASS_REMOVAL
    }

    class DeliveryPassViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val deliveryPassTitle: TextView = view.findViewById(R.id.delivery_pass_title_text)
        val deliveryPassBody: TextView = view.findViewById(R.id.delivery_pass_body_text)
        val deliveryPassPrice: TextView = view.findViewById(R.id.delivery_pass_price_text)
        val deliveryPassChevron: ImageView = view.findViewById(R.id.delivery_pass_modify_arrow)
        val deliveryIconShipping: ImageView = view.findViewById(R.id.delivery_pass_icon_shipping)
        val deliveryIconOrderSummary: ImageView = view.findViewById(R.id.delivery_pass_icon_order_summary)
        /**
         * The banner root: it is the view that fades, it takes taps in the no-pass state, and it
         * holds the pending text swap tag.
         */
        val layout: ConstraintLayout = view.findViewById(R.id.delivery_pass_banner_layout)
    }
}
