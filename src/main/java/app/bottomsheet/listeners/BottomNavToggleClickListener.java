/*
 * Click handler for the bottom navigation header that flips the sheet between its menu list and
 * its my-account list. It reads and writes the sheet's isSwitchingLists and showingMyAccount
 * fields, asks the sheet to swap the lists, turns the header chevron to match, and saves the
 * choice through UserSession.
 */
package app.bottomsheet.listeners;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.ViewIds;
import com.cyrolor.framework.nnbase.extensions.BooleanUtils;
import app.extensions.UserSession;
import com.ixnevia.android.utils.bottomsheets.BottomNavigationMenuBottomSheet;

public final class BottomNavToggleClickListener implements View.OnClickListener {
    public final BottomNavigationMenuBottomSheet sheet;
    public final View rootView;

    public BottomNavToggleClickListener(BottomNavigationMenuBottomSheet sheet, View rootView) {
        this.sheet = sheet;
        this.rootView = rootView;
    }

    @Override
    public final void onClick(View v) {
        // Clicks are ignored while isSwitchingLists is true; it is set here before the swap and
        // not cleared in this method.
        if (!sheet.isSwitchingLists) {
            sheet.isSwitchingLists = true;
            boolean showingMyAccount;
            if (!sheet.showingMyAccount) {
                View root = sheet.getView();
                View myAccountView;
                if (root == null) {
                    myAccountView = null;
                } else {
                    myAccountView = root.findViewById(ViewIds.bottom_navigation_my_account_list);
                }
                RecyclerView myAccountList = (RecyclerView) myAccountView;
                RecyclerView menuList = (RecyclerView) rootView.findViewById(ViewIds.bottom_navigation_menu_list);
                // The my-account list is passed first and the menu list second; the other branch
                // passes them in the reverse order.
                sheet.switchLists(myAccountList, menuList);
                showingMyAccount = true;
            } else {
                RecyclerView menuList = (RecyclerView) rootView.findViewById(ViewIds.bottom_navigation_menu_list);
                RecyclerView myAccountList = (RecyclerView) rootView.findViewById(ViewIds.bottom_navigation_my_account_list);
                sheet.switchLists(menuList, myAccountList);
                showingMyAccount = false;
            }
            sheet.showingMyAccount = showingMyAccount;
            ImageView chevron = (ImageView) rootView.findViewById(ViewIds.bottom_nav_header_chevron);
            Float scaleY = BooleanUtils.then(sheet.showingMyAccount, FullAlphaProvider.INSTANCE);
            // When my account is not showing, then yields null, so scaleY -1 mirrors the chevron
            // vertically.
            chevron.setScaleY(scaleY == null ? -1.0F : scaleY.floatValue());
            // The saved value is true when the menu list is now the one showing.
            UserSession.INSTANCE.saveNavPage(!sheet.showingMyAccount);
        }
    }
}
