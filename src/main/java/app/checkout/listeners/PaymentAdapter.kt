/*
 * Shows the checkout preference rows in a RecyclerView, handing each row to a per-view-type
 * PrefsAdapterBase delegate that creates and binds its holder. The delegates get lambdas that
 * forward user actions, such as state toggles, delivery type and method changes, and address and
 * payment choices, to the DeliveryMethodsView passed in. setItems diffs the current list against
 * the new one and dispatches only the changes. forceUpdatePayment redraws one alternate payment
 * row by its id.
 */
package app.checkout.listeners

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.checkout.listeners.AlternatePaymentAdapter.AlternateType as AlternatePaymentItem
import app.checkout.preferences.DeliveryMethodsView
import com.ixnevia.android.utils.ViewType

class PaymentAdapter(prefInterface: DeliveryMethodsView) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * These are the row view type ids. Every item's viewType must be a key of holders, or creating
     * its holder throws.
     */
    companion object {
        const val HEADER = 0

        const val SECTION_HEADER = 1

        const val TAKE_IN_STORE = 2

        const val DELIVERY_ADDRESS = 3

        const val COLLECTION_OPTIONS = 4

        const val PAYMENT = 5

        const val ALTERNATE = 6
    }

    /**
     * There is one delegate per view type, built once per adapter. For example, an item with
     * viewType 5 is created and bound by the PaymentAdapter2 delegate.
     */
    private val holders = mapOf<Int, PrefsAdapterBase>(
        HEADER to HeaderAdapter(
            { prefInterface.enableState() },
            { prefInterface.disableState() }),
        SECTION_HEADER to SectionHeaderAdapter { prefInterface.sectionHeaderButton() },
        TAKE_IN_STORE to DeliveryTypeAdapter { prefInterface.changeDeliveryType(it) },
        COLLECTION_OPTIONS to DeliveryMethodAdapter { prefInterface.changeDeliveryMethod(it) },
        DELIVERY_ADDRESS to DeliveryAddressAdapter(
            { prefInterface.updateDeliveryAddress(it) },
            { prefInterface.addNewAddress() },
            { prefInterface.searchLocalCollection() }
        ),
        PAYMENT to PaymentAdapter2 { id, preferenceType, billingAddressId ->
            prefInterface.changePaymentMethod(id, preferenceType, billingAddressId)
        },
        ALTERNATE to AlternatePaymentAdapter { paymentType, id ->
            prefInterface.changePaymentMethod(id, paymentType)
        }
    )

    private val items = arrayListOf<ViewType>()

    fun forceUpdatePayment(id: String) {
        // Only alternate payment rows can match, since other rows cast to null. With no match the
        // index is -1 and nothing is redrawn.
        val index = items.indexOfFirst { (it as? AlternatePaymentItem)?.id == id }
        if(index != -1) {
            notifyItemChanged(index)
        }
    }

    fun getItem(position: Int): ViewType {
        return items[position]
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        return getItem(position).viewType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val adapter = holders[getItemViewType(position)]
        adapter?.onBindViewHolder(holder, getItem(position))
            ?: throw IllegalArgumentException("Unknown holder $holder")
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return holders[viewType]?.onCreateViewHolder(parent)
            ?: throw IllegalArgumentException("Unknown view type $viewType")
    }

    fun setItems(list: ArrayList<ViewType>) {
        val diffResult = DiffUtil.calculateDiff(
            PaymentItemDiffCallback(
                items,
                list
            )
        )
        // The list is replaced before dispatching so the adapter already reports the new size when
        // the insert and remove notifications arrive.
        items.clear()
        items.addAll(list)
        diffResult.dispatchUpdatesTo(this)
    }
}
