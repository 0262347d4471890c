/*
 * Makes the address form sheet's root view visible when the sheet has one, then calls
 * hideLoader(false) on the sheet, which happens even when no view exists.
 */
package app.bottomsheet.listeners;

import android.view.View;

import com.cyrolor.framework.nnbase.extensions.ViewVisibility;
import com.ixnevia.android.utils.bottomsheets.AddressFormBottomSheet;

public final class AddressFormLoaderRunnable implements Runnable {
    public final AddressFormBottomSheet sheet;

    public AddressFormLoaderRunnable(AddressFormBottomSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public final void run() {
        View view = sheet.getView();
        if (view != null) {
            ViewVisibility.show(view);
        }
        sheet.hideLoader(false);
    }
}
