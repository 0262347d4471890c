/*
 * Wires a menu item's custom action view so it shows the item's icon and a count badge, and so
 * tapping it behaves like selecting the item.
 */
package com.ixnevia.android.utils

import android.app.Activity
import android.view.MenuItem
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.cyrolor.framework.nnbase.extensions.hide
import com.cyrolor.framework.nnbase.extensions.show
import com.ixnevia.android.R

object BadgeUtil {

    fun update(activity: Activity, item: MenuItem?, badgeNumber: Int) {

        // Does nothing if the menu item is null.
        item ?: return

        // The item must have an action view that is a FrameLayout; otherwise this cast throws.
        val actionView = item.actionView as FrameLayout

        val badge = actionView.findViewById<TextView>(R.id.menu_badge)
        actionView.findViewById<ImageView>(R.id.menu_badge_icon)?.setImageDrawable(item.icon)

        actionView.setOnClickListener(BadgeMenuClickListener(activity, item))

        // A count of zero or less hides the badge instead of showing "0".
        if (badgeNumber <= 0) {
            badge.hide()
        } else {
            badge.text = badgeNumber.toString()
            badge.show()
        }

    }

}
