package app.orderhistory

import android.app.AlertDialog
import android.view.View
import app.net.util.JsonMapper
import com.fasterxml.jackson.databind.type.TypeFactory
import com.ixnevia.android.orderhistory.SelectedOrderHistoryActivity
import com.ixnevia.android.utils.NNSettingsString

/**
 * Asks for a cancellation reason (setting OrderHistoryCancelReasons, a JSON list) and cancels the
 * order with the one picked.
 */
class CancelOrderClickListener(private val activity: SelectedOrderHistoryActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        val reasons: List<String> = try {
            JsonMapper.get().readValue(NNSettingsString("OrderHistoryCancelReasons"),
                TypeFactory.defaultInstance().constructCollectionType(List::class.java, String::class.java))
        } catch (e: Exception) {
            emptyList()
        }
        val handler = CancelOrderReasonHandler(activity)
        AlertDialog.Builder(activity)
            .setTitle(NNSettingsString("OrderHistoryCancelReasonTitle"))
            .setItems(reasons.toTypedArray()) { dialog, which ->
                dialog.dismiss()
                handler(reasons[which])
            }
            .setNegativeButton(NNSettingsString("DefaultDialogNegativeButton"), null)
            .show()
    }
}
