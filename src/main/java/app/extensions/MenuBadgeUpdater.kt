package app.extensions

import android.app.Activity
import android.view.MenuItem
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.ixnevia.android.R
import com.cyrolor.framework.nnbase.extensions.hide
import com.cyrolor.framework.nnbase.extensions.show

/**
 * Fills in a menu item's custom action view with its icon, a click handler and a count badge.
 */
object MenuBadgeUpdater {

    /**
     * Updates the numerical badge shown in a menu item's action view.
     * This sets a click behavior and shows the item's icon
     *
     * @param activity - the current activity
     * @param item - the menu item to update
     * @param badgeInt - the number to display on the badge
     */
    fun update(activity: Activity, item: MenuItem?, badgeInt: Int) {

        // A missing menu item is ignored.
        item ?: return

        // The action view must be a ConstraintLayout holding the badge views, otherwise the cast
        // throws.
        val actionLayout = item.actionView as ConstraintLayout
        val badgeView = actionLayout.findViewById<TextView>(R.id.menu_badge)
        val menuIcon = actionLayout.findViewById<ImageView>(R.id.menu_badge_icon)
        menuIcon?.setImageDrawable(item.icon)

        //setup an onClick behavior
        actionLayout.setOnClickListener(MenuItemClickListener(activity, item))

        // Zero and negative counts hide the badge rather than showing a number.
        if (badgeInt <= 0) {
            badgeView.hide()
        } else {
            badgeView.text = badgeInt.toString()
            badgeView.show()
        }
    }
}
