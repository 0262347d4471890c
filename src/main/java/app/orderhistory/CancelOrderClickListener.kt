package app.orderhistory

import android.view.View
import app.net.util.JsonMapper
import com.fasterxml.jackson.databind.type.TypeFactory
import com.ixnevia.android.orderhistory.SelectedOrderHistoryActivity
import com.ixnevia.android.utils.NNSettingsString
import com.ixnevia.android.utils.bottomsheets.OrderCancelBottomSheet

/**
 * Opens the order cancel sheet with the reasons (setting OrderHistoryCancelReasons, a JSON list); its
 * button cancels the order with the one picked.
 */
class CancelOrderClickListener(private val activity: SelectedOrderHistoryActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        val reasons: List<String> = try {
            JsonMapper.get().readValue(NNSettingsString("OrderHistoryCancelReasons"),
                TypeFactory.defaultInstance().constructCollectionType(List::class.java, String::class.java))
        } catch (e: Exception) {
            emptyList()
        }
        OrderCancelBottomSheet.createInstance(NNSettingsString("OrderHistoryCancelReasonTitle"), reasons,
            CancelOrderReasonHandler(activity)).show(activity.supportFragmentManager, "BottomSheetTag")
    }
}
