/*
 * Shows a bottom sheet that offers a delivery pass and adds it to the basket when its button is
 * pressed. onViewCreated builds the content from the DeliveryPassBottomSheetBenefits settings
 * object. onShown configures the button, inserts a spinner overlay and posts an expand runnable,
 * and buttonClick drives the add-then-refresh request chain. The host context must implement
 * DeliveryPassCallback. It is captured in onAttach and cleared in onDetach, and it is reached only
 * through a null-safe call, so a detached sheet reports nothing.
 */
package com.ixnevia.android.utils.bottomsheets

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.ViewIds
import app.basket.BasketManager
import app.bottomsheet.listeners.DeliveryPassCallback
import app.bottomsheet.listeners.DeliveryPassExpandRunnable
import app.checkout.callbacks.CheckoutApi
import com.cyrolor.framework.nnbase.extensions.gone
import com.cyrolor.framework.nnbase.extensions.layoutInflater
import com.cyrolor.framework.nnbase.extensions.show
import com.cyrolor.framework.nnbase.extensions.toast
import com.cyrolor.framework.nnbase.extensions.updateMargins
import app.extensions.FragmentArgumentDelegate
import app.net.error.HttpStatusException
import app.settings.SettingsAccessor
import com.ixnevia.android.utils.NNSettingsString
import app.tracking.basket.TrackingParams
import app.markup.setSettingText
import com.ixnevia.android.R
import com.ixnevia.android.basket.model.Basket
import com.ixnevia.android.utils.bottomsheets.model.DeliveryPassBenefits

class DeliveryPassBottomSheet : BaseBottomSheet(), TrackingParams {

    private val productIdDelegate = FragmentArgumentDelegate<String>()
    private val variantIdDelegate = FragmentArgumentDelegate<String>()
    private val costDelegate = FragmentArgumentDelegate<String>()

    /**
     * createInstance sets all three. buttonClick passes productId and variantId to BasketManager.
     */
    var productId: String by productIdDelegate
    var variantId: String by variantIdDelegate
    var cost: String by costDelegate

    var deliveryPassInterface: DeliveryPassCallback? = null
    var deliveryPassLayout: View? = null

    private var spinnerView: View? = null

    companion object {
        fun createInstance(
            productIdString: String,
            variantIdString: String,
            cost: String
        ) = DeliveryPassBottomSheet().also {
            it.productId = productIdString
            it.variantId = variantIdString
            it.cost = cost
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException when the host context does not implement
        // DeliveryPassCallback.
        deliveryPassInterface = context as DeliveryPassCallback
    }

    override fun onDetach() {
        super.onDetach()
        deliveryPassInterface = null
    }

    override fun onShown() {
        super.onShown()
        // Configures the action button from two settings keys, then applies the transactional
        // style.
        showButton(
            NNSettingsString("AddDeliveryPassBottomSheetButtonTitle"),
            false,
            NNSettingsString("DeliveryPassBottomSheetInfoText")
        )
        updateButtonStyle(R.style.TransactionalButton)

        // Spinner overlay shown while the pass is being added
        spinnerView = sheetContainer?.let { outerContainer ->
            outerContainer.layoutInflater()?.inflate(
                R.layout.partial_spinner,
                sheetContainer,
                false
            )?.also { sheetContainer?.addView(it) }
        }

        // Queued on the main looper, so the runnable runs only after onShown and the current
        // main-thread work have finished.
        Handler(Looper.getMainLooper()).post(DeliveryPassExpandRunnable(this))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        shouldShowCrossOnly = true

        this.view?.findViewById<TextView>(ViewIds.bottomsheet_header_title)!!.text =
            NNSettingsString("DeliveryPassBottomSheetTitle")

        // Inflated with the placeholder as parent for layout params only. The placeholder is
        // emptied before this layout is added, so it holds just this layout.
        deliveryPassLayout = layoutInflater.inflate(
            R.layout.bottomsheet_delivery_pass,
            this.view?.findViewById<ViewGroup>(ViewIds.bottomsheet_placeholder_layout),
            false
        )

        deliveryPassLayout?.apply {
            findViewById<TextView>(R.id.delivery_pass_description)?.setSettingText(
                "DeliveryPassBottomSheetDescription"
            )
        }

        this.view?.findViewById<LinearLayout>(ViewIds.bottomsheet_placeholder_layout)!!.removeAllViews()
        this.view?.findViewById<LinearLayout>(ViewIds.bottomsheet_placeholder_layout)!!
            .addView(deliveryPassLayout)

        // When the settings object is absent or yields null, no benefits or footer are filled in
        // and the layout keeps its defaults.
        SettingsAccessor.`object`(
            "DeliveryPassBottomSheetBenefits",
            "",
            DeliveryPassBenefits::class.java
        )?.let { benefits ->
            val benefitsList = benefits.deliveryPassBenefits
            deliveryPassLayout?.findViewById<LinearLayout>(R.id.delivery_pass_placeholder_layout)
                ?.let { placeholderLayout ->
                    placeholderLayout.removeAllViews()

                    // Adds one row per benefit in list order. With three benefits, index 2 equals
                    // lastIndex, so that row is the only one whose bottom margin becomes 0.
                    benefitsList.forEachIndexed { index, model ->

                        val benefitLayout = layoutInflater.inflate(
                            R.layout.partial_delivery_pass_benefit,
                            placeholderLayout,
                            false
                        ).also { layout ->
                            layout.findViewById<TextView>(R.id.delivery_pass_benefit_title)?.apply {
                                text = model.title
                            }

                            // The subtitle view is shown only for a non-null subtitle; otherwise
                            // its visibility from the layout is left unchanged.
                            if (model.subtitle != null) {
                                layout.findViewById<TextView>(R.id.delivery_pass_benefit_subtitle)
                                    ?.apply {
                                        text = model.subtitle
                                        show()
                                    }
                            }

                            // The last benefit gets no bottom margin
                            if (index == benefitsList.lastIndex) {
                                layout.updateMargins(bottom = 0)
                            }
                        }
                        placeholderLayout.addView(benefitLayout)
                    }
                }

            // The footer text is set only when the settings provide one.
            benefits.deliveryPassFooter?.let { deliveryPassFooter ->
                deliveryPassLayout?.apply {
                    findViewById<TextView>(R.id.delivery_pass_footer)?.setSettingText(
                        deliveryPassFooter
                    )
                }
            }
        }
    }

    /**
     * Tracking gets no extra substitutions from this sheet.
     */
    override fun getSubstitutions(): Map<String, Any> = HashMap()

    /**
     * Reports the host activity's simple class name, or an empty string while the sheet is
     * detached.
     */
    override fun alternativeClassName(): String = activity?.javaClass?.simpleName.orEmpty()

    private fun hideSpinner() {
        spinnerView?.gone()
    }

    /**
     * Shows the spinner, then asks BasketManager to add the pass. On success it refreshes the
     * checkout basket and then the shipping methods. Only after both succeed does it notify the
     * host and dismiss. A failure at either step toasts the default error and hides the spinner,
     * leaving the sheet open.
     */
    override fun buttonClick() {
        spinnerView?.show()
        BasketManager.addProduct(
            productId,
            variantId,
            this
        ) { _: Basket?, added: Boolean, message: String?, hse: Throwable? ->
            if (added) {
                CheckoutApi.getCheckoutBasket(
                    {
                        CheckoutApi.getShippingMethods(
                            {
                                deliveryPassInterface?.deliveryPassAdded()
                                dismiss()
                            },
                            {
                                toast(NNSettingsString("DefaultApiErrorMessage"))
                                hideSpinner()
                            })
                    },
                    {
                        toast(NNSettingsString("DefaultApiErrorMessage"))
                        hideSpinner()
                    }
                )
            } else {
                // On a failed add the sheet closes first. An HttpStatusException with status 500
                // goes to the host's failure handler. Anything else toasts the returned message,
                // or the default error when the message is null.
                dismiss()

                if (hse is HttpStatusException && hse.statusCode == 500) {
                    deliveryPassInterface?.showDeliveryPassFailure()
                } else {
                    toast(message ?: NNSettingsString("DefaultApiErrorMessage"))
                }
            }
        }
    }
}
