/*
 * Hides the soft keyboard once per drag, then re-arms when scrolling comes back to idle.
 */
package app.home

import androidx.recyclerview.widget.RecyclerView
import com.cyrolor.framework.nnbase.extensions.hideKeyboard

class SearchScrollListener(private val list: RecyclerView) : RecyclerView.OnScrollListener() {

    private var keyboardHidden = false

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        when (newState) {
            RecyclerView.SCROLL_STATE_IDLE -> {
                keyboardHidden = false
            }
            RecyclerView.SCROLL_STATE_DRAGGING -> {
                if (!keyboardHidden) {
                    list.hideKeyboard()
                    // The flag stays set until the idle state, so repeated DRAGGING states in one
                    // scroll do not call hideKeyboard again.
                    keyboardHidden = !keyboardHidden
                }
            }
        }
    }
}
