/*
 * Switches the add-address fragment to manual address entry when the bound view is clicked,
 * holding only a reference to that fragment.
 */
package app.account.address.forms;

import android.view.View;

import com.ixnevia.android.account.address.forms.AddressBookAddFormFragment;

public final class ManualEntryClickListener implements View.OnClickListener {
    public final AddressBookAddFormFragment fragment;

    @Override
    public final void onClick(View view) {
        fragment.switchToManualAddressEntry();
    }

    public ManualEntryClickListener(AddressBookAddFormFragment fragment) {
        this.fragment = fragment;
    }
}
