/*
 * Binds the pickup contact card in the order summary list, showing a collection header, the
 * customer's name and, in one checkout mode, their mobile number, each with its own error styling.
 * Each bind also writes back to the shared CheckoutSession data: it sets requiredMobileError and
 * adds or removes the holder's view type in requiredViewType, so the card's error state is kept
 * outside the view. Name checks go through validateNameValues, whose result decides which name
 * error views show. Tapping the card reports through the constructor callback whether the mobile
 * field has any error state.
 */
package app.checkout.fulfilment.adapters

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.checkout.callbacks.CheckoutSession
import app.checkout.callbacks.StateRequirement
import com.cyrolor.framework.nnbase.extensions.gone
import com.cyrolor.framework.nnbase.extensions.show
import com.cyrolor.framework.nnbase.extensions.showIf
import com.cyrolor.framework.nnbase.extensions.then
import com.cyrolor.framework.nnbase.extensions.color
import com.ixnevia.android.utils.NNSettingsString
import com.cyrolor.framework.nnbase.extensions.layoutInflater
import com.ixnevia.android.R
import com.ixnevia.android.utils.ViewType

/**
 * callback receives true when the bound item's mobileError is anything other than NONE.
 */
class CollectionInfoDelegate(val callback: (Boolean) -> Unit) : BaseOrderSummaryDelegate() {

    /**
     * Adds the view type only when it is absent, so binding the same card repeatedly does not add
     * it twice.
     */
    fun addRequiredViewType(viewType: Int) {
        if (!CheckoutSession.data.requiredViewType.contains(viewType)) {
            CheckoutSession.data.requiredViewType.add(viewType)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = parent.layoutInflater().inflate(R.layout.item_order_summary_collection_info, parent, false)
        return CollectionInfoViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: ViewType) {
        if (holder !is CollectionInfoViewHolder) return
        if (item !is PickUpUserInfo) return

        // The listener is replaced on every bind, so a recycled holder reports the state of the
        // item it currently shows.
        holder.itemView.setOnClickListener {
            callback.invoke(item.mobileError != StateRequirement.NONE)
        }
        // In mode "CheckoutPickupDeliveryTag" the header key is CollectionDetailsInstructions; in
        // any other mode it falls back through ?: to CollectionCfsDetailsInstructions.
        holder.infoHeader.text = NNSettingsString(
            then(item.checkoutMode == "CheckoutPickupDeliveryTag") {
                "CollectionDetailsInstructions"
            } ?: "CollectionCfsDetailsInstructions"
        )
        holder.mobileRow.showIf { item.checkoutMode == "CheckoutPickupDeliveryTag" }
        holder.mobileValue.text = item.number
        // The line is shown only when requiredError is set and the mobile field has an error
        // state; the NONE branch further down hides it again either way.
        holder.mobileErrorLine.showIf {
            item.requiredError && item.mobileError != StateRequirement.NONE
        }
        with(holder.mobileValue) {
            // For example, REQUIRED with an empty number shows the required error text in the
            // error colour, while REQUIRED with a number present shows that number in the default
            // colour.
            if (item.mobileError == StateRequirement.REQUIRED && item.number.isEmpty()) {
                text = NNSettingsString("OrderSummaryMobileRequiredErrorText")
                setTextColor(color(context, R.color.input_field_line_selected_error_colour))
            } else {
                text = then(item.number.isEmpty()) {
                    NNSettingsString("OrderSummaryMobileOptionalText")
                } ?: item.number
                setTextColor(color(context, R.color.nri_body_default_text_color))
            }
        }
        // The message text is set on every bind, but it is only visible in the INVALID state.
        holder.mobileInvalidText.run {
            showIf { item.mobileError == StateRequirement.INVALID }
            text = NNSettingsString("OrderSummaryMobileInvalidError")
        }
        // The name checks below run after this and change the same view type entry, so whichever
        // of the two runs last decides that entry.
        if (item.mobileError != StateRequirement.NONE) {
            CheckoutSession.data.requiredMobileError = true
            addRequiredViewType(viewType = holder.itemViewType)
        } else {
            holder.mobileErrorLine.gone()
            CheckoutSession.data.requiredMobileError = false
            CheckoutSession.data.requiredViewType.remove(holder.itemViewType)
        }
        with(holder.nameValue) {
            val firstName = item.firstName
            val lastName = item.lastName
            // When both names are empty this shows the required text; otherwise the two are joined
            // with a space, so a first name "Ann" with an empty last name shows "Ann ".
            text = if (firstName.isEmpty() && lastName.isEmpty()) {
                NNSettingsString("OrderSummaryMobileRequiredErrorText")
            } else {
                "$firstName $lastName"
            }
        }
        with(item) {
            val nameTextView = holder.nameInvalidText
            val errorLine = holder.nameErrorLine
            when (
                validateNameValues(firstName, lastName)
            ) {
                ValidationResult.Success -> {
                    errorLine.gone()
                    nameTextView.gone()
                    CheckoutSession.data.requiredViewType.remove(holder.itemViewType)
                }
                ValidationResult.FirstNameError -> {
                    nameTextView.show()
                    errorLine.show()
                    nameTextView.text = ValidationResult.FirstNameError.error
                    addRequiredViewType(viewType = holder.itemViewType)
                }
                ValidationResult.LastNameError -> {
                    nameTextView.show()
                    errorLine.show()
                    nameTextView.text = ValidationResult.LastNameError.error
                    addRequiredViewType(viewType = holder.itemViewType)
                }
                // No name message is shown here because the value view above already shows the
                // required text; only the error line is shown.
                ValidationResult.EmptyValues -> {
                    nameTextView.gone()
                    errorLine.show()
                    addRequiredViewType(viewType = holder.itemViewType)
                }
            }
        }
    }

    /**
     * Row model for this card; its view type is always COLLECTION_INFO.
     */
    data class PickUpUserInfo(
        val firstName: String,
        val lastName: String,
        val number: String,
        val mobileError: StateRequirement,
        val requiredError: Boolean,
        val checkoutMode: String
    ) : ViewType {
        override val viewType: Int
            get() = OrderSummaryAdapter.COLLECTION_INFO
    }

    /**
     * The name row and the mobile row use the same inner ids, so each lookup is made within its
     * own row.
     */
    class CollectionInfoViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val infoHeader: TextView = view.findViewById(R.id.order_summary_info_header)
        val nameRow: ConstraintLayout = view.findViewById(R.id.order_summary_info_name)
        private val nameLabel: TextView = nameRow.findViewById(R.id.order_summary_info_label)
        val nameValue: TextView = nameRow.findViewById(R.id.order_summary_info_value)
        val nameInvalidText: TextView = nameRow.findViewById(R.id.order_summary_info_invalid)
        val nameErrorLine: View = nameRow.findViewById(R.id.order_summary_info_error_line)
        val mobileRow: ConstraintLayout = view.findViewById(R.id.order_summary_info_mobile)
        private val mobileLabel: TextView = mobileRow.findViewById(R.id.order_summary_info_label)
        val mobileChevron: ImageView = mobileRow.findViewById(R.id.order_summary_info_chevron)
        val mobileValue: TextView = mobileRow.findViewById(R.id.order_summary_info_value)
        val mobileInvalidText: TextView = mobileRow.findViewById(R.id.order_summary_info_invalid)
        val mobileErrorLine: View = mobileRow.findViewById(R.id.order_summary_info_error_line)

        /**
         * Labels and the chevron do not depend on the item, so they are set once when the holder
         * is created.
         */
        init {
            mobileLabel.text = NNSettingsString("OrderSummaryMobileLabelText")
            mobileChevron.show()
            nameLabel.text = NNSettingsString("OrderSummaryCollectionInfoNameLabel")
        }
    }

    /**
     * error holds the message for a failed name check and is null otherwise; the settings strings
     * are read when the enum is first initialised.
     */
    enum class ValidationResult(val error: String?) {
        Success(null),
        FirstNameError(NNSettingsString("FirstNameErrorMessage")),
        LastNameError(NNSettingsString("LastNameErrorMessage")),
        EmptyValues(null)
    }
}

/**
 * Only the case where both names are empty returns EmptyValues; if just one is empty, it is still
 * tested against the regex. The first name is checked first, so when both names fail the result is
 * FirstNameError. matches requires the whole string to match the pattern.
 */
private fun validateNameValues(
    firstName: String,
    lastName: String
): CollectionInfoDelegate.ValidationResult {
    // Check if fields are empty first
    if (firstName.isEmpty() && lastName.isEmpty()) {
        return CollectionInfoDelegate.ValidationResult.EmptyValues
    }
    return when {
        Regex(NNSettingsString("NameRegexValidation")).matches(firstName).not() ->
            CollectionInfoDelegate.ValidationResult.FirstNameError
        Regex(NNSettingsString("NameRegexValidation")).matches(lastName).not() ->
            CollectionInfoDelegate.ValidationResult.LastNameError
        else -> CollectionInfoDelegate.ValidationResult.Success
    }
}
