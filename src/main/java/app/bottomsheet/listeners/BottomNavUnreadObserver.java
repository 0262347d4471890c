package app.bottomsheet.listeners;

import android.view.View;

import androidx.lifecycle.Observer;

import app.ViewIds;
import com.cyrolor.framework.nnbase.extensions.ViewVisibility;
import app.inbox.InboxRepository;
import com.ixnevia.android.utils.bottomsheets.BottomNavigationMenuBottomSheet;

/**
 * On any change, reveals the new-message dot when unread items exist and refreshes the menu.
 */
public final class BottomNavUnreadObserver implements Observer<Integer> {
    public final View view;
    public final BottomNavigationMenuBottomSheet sheet;

    public BottomNavUnreadObserver(View view, BottomNavigationMenuBottomSheet sheet) {
        this.view = view;
        this.sheet = sheet;
    }

    @Override
    public final void onChanged(Integer it) {
        // The indicator is only ever shown here; it is never hidden when the count drops to zero.
        if (InboxRepository.Companion.getInstance().getUnreadCount() > 0) {
            View indicator = view.findViewById(ViewIds.bottom_nav_header_new_indicator);
            ViewVisibility.show(indicator);
        }
        sheet.getOptionsAdapter().notifyDataSetChanged();
    }

}
