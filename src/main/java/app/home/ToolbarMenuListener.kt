package app.home

import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import com.ixnevia.android.base.RIActivity

/**
 * Bottom bar items (bag, wish list) are handled like the activity's own menu items.
 */
class ToolbarMenuListener(private val activity: RIActivity<*, *>) : Toolbar.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean = activity.onOptionsItemSelected(item)
}
