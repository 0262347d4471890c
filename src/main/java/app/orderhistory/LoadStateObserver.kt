/*
 * Drives the order history screen from the initial load state. LOADING shows the loader. DONE
 * hides it, and when the list is empty it also replaces the recycler with an empty-state group
 * whose texts and shop button come from settings. ERROR shows an error toast and closes the
 * activity.
 */
package app.orderhistory

import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.ViewIds
import com.cyrolor.framework.nnbase.extensions.then
import com.cyrolor.framework.nnbase.extensions.gone
import com.cyrolor.framework.nnbase.extensions.show
import com.cyrolor.framework.nnbase.extensions.toast
import app.extensions.UserSession
import com.ixnevia.android.utils.NNSettingsString
import app.ugc.LoadState
import com.ixnevia.android.orderhistory.OrderHistoryActivity

class LoadStateObserver(val activity: OrderHistoryActivity) : Observer<LoadState> {
    override fun onChanged(loadState: LoadState) {
      when(loadState) {
          LoadState.LOADING -> activity.showLoader()
          LoadState.DONE -> {
              // Emptiness is read from the view model's current paged list, so the empty state is
              // built only once DONE arrives.
              if(activity.viewModel.isOrderHistoryEmpty()) {
                  activity.findViewById<TextView>(ViewIds.order_history_empty_title).text =
                          NNSettingsString("OrderHistoryEmptyTitle")
                  activity.findViewById<TextView>(ViewIds.order_history_empty_subtitle).text =
                          NNSettingsString("OrderHistoryEmptySubText")
                  activity.findViewById<TextView>(ViewIds.order_history_empty_cta).run {
                      text = NNSettingsString("OrderHistoryEmptyButtonText")
                      val gender = UserSession.accountGender
                      // Male accounts take the key from ShopMensActionSupplier.instance, and any
                      // other gender value falls back to GoToShopWomensAction. The key is then
                      // resolved through settings to the action passed to ActionClickListener.
                      val key = (gender == UserSession.Gender.MALE).then(ShopMensActionSupplier.instance)
                              ?: "GoToShopWomensAction"
                      setOnClickListener(ActionClickListener(activity, NNSettingsString(key)))
                  }
                  activity.findViewById<RecyclerView>(ViewIds.order_history_recycler).gone()
                  activity.findViewById<Group>(ViewIds.order_history_empty).show()
              }
              // The loader is hidden on DONE whether or not the list turned out empty.
              activity.hideLoader()
          }
          LoadState.ERROR -> {
              toast(NNSettingsString("OrderHistoryErrorMessage"))
              // No error state is drawn here; after the toast the screen simply closes.
              activity.finish()
          }
      }
    }

}
