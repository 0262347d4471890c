/*
 * Drives a one-row RecyclerView that holds a SaleCountDownTimer view. All work happens through
 * change payloads, never through plain binding. Callers hand over timers with start and then use
 * resume and pause. Each call posts a list whose first element is a TimerAction, and the payload
 * bind unpacks that list and forwards it to the view.
 */
package app.plp.adapters

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ViewIds
import com.cyrolor.framework.nnbase.extensions.layoutInflater
import com.ixnevia.android.R
import com.ixnevia.android.homescreen.model.CountDownTimer
import com.ixnevia.android.views.SaleCountDownTimer

/**
 * Sale count down timer adapter
 */
class CountDownTimerAdapter : RecyclerView.Adapter<CountDownTimerAdapter.CountDownViewHolder>() {

    enum class TimerAction {
        INIT,
        RESUME,
        PAUSE,
    }

    /**
     * The payload is [INIT, timers]; the bind step reads the action from the first element and the
     * timers from the last.
     */
    fun start(timers: List<CountDownTimer>) {
        notifyItemChanged(0, listOf(TimerAction.INIT, timers))
    }

    fun resume() {
        notifyItemChanged(0, listOf(TimerAction.RESUME))
    }

    fun pause() {
        notifyItemChanged(0, listOf(TimerAction.PAUSE))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int):
            CountDownViewHolder =
        CountDownViewHolder(parent.layoutInflater().inflate(viewType, parent, false))

    override fun getItemCount(): Int {
        return 1
    }

    /**
     * A bind with no payloads reaches this empty method through the super call below, so it leaves
     * the timer view untouched.
     */
    override fun onBindViewHolder(holder: CountDownViewHolder, position: Int) {
    }

    override fun onBindViewHolder(
        holder: CountDownViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            // Several posted changes can arrive in one bind. Each is applied in order, so pause
            // followed by resume both reach the view.
            for (item in payloads) {
                val list = item as List<*>
                val view = holder.itemView
                    .findViewById<SaleCountDownTimer>(ViewIds.product_list_sale_count_down)

                when (list.first() as TimerAction) {
                    TimerAction.INIT -> {
                        val last = list.last() as List<CountDownTimer>
                        view.init(last)
                    }
                    TimerAction.RESUME -> view.resume()
                    TimerAction.PAUSE -> view.pause()
                }
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The layout id doubles as the view type, which onCreateViewHolder inflates directly.
        return R.layout.item_sale_countdown_timer
    }

    class CountDownViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
