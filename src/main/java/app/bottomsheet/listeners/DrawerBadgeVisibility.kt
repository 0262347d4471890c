/*
 * Badge check for the menu sheet, ignoring the view: true unless every options and my-account item
 * was visited and no inbox item is unread; empty lists count as visited.
 */
package app.bottomsheet.listeners

import android.view.View
import app.inbox.InboxRepository
import com.ixnevia.android.utils.bottomsheets.BottomNavigationMenuBottomSheet

class DrawerBadgeVisibility(private val sheet: BottomNavigationMenuBottomSheet): (View) -> Boolean {
    override fun invoke(view: View): Boolean {
        return !(sheet.menuItems.optionsItems.all { it.hasVisited() }
                && sheet.menuItems.myAccountItems.all { it.hasVisited() }
                && InboxRepository.instance.getUnreadCount() <= 0)
    }
}
