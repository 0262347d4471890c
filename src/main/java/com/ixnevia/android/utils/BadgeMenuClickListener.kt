/*
 * Sends a click on a menu item's action view to the activity's onMenuItemSelected, with feature id
 * 0 and the given item.
 */
package com.ixnevia.android.utils

import android.app.Activity
import android.view.MenuItem
import android.view.View

class BadgeMenuClickListener(val activity: Activity,val item: MenuItem) : View.OnClickListener {

    override fun onClick(v: View?) {
        activity.onMenuItemSelected(0, item)
    }

}
