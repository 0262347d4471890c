/*
 * Click handler for one collection store entry: it dismisses the sheet, then passes the id of that
 * store's collection point to the sheet's search callback if one is set.
 */
package app.bottomsheet.listeners;

import android.view.View;

import com.ixnevia.android.account.checkoutpreferences.model.CollectionStoreInformation;
import com.ixnevia.android.utils.bottomsheets.CollectionBottomSheet;

import kotlin.jvm.functions.Function1;

public final class CollectionStoreClickListener implements View.OnClickListener {
    public final CollectionBottomSheet sheet;
    public final CollectionStoreInformation storeInfo;

    public CollectionStoreClickListener(CollectionBottomSheet sheet, CollectionStoreInformation storeInfo) {
        this.sheet = sheet;
        this.storeInfo = storeInfo;
    }

    @Override
    public final void onClick(View v) {
        // The sheet is dismissed even when no callback exists.
        sheet.dismiss();
        Function1 onStoreSelected = sheet.getOnSearchCallback();
        if (onStoreSelected != null) {
            onStoreSelected.invoke(storeInfo.getCollectionPoints().getId());
        }
    }

}
