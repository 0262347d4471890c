package currency.select;

import android.view.View;

import app.tracking.TrackingManager;

import com.ixnevia.android.currency.model.CurrencyCountry;

import kotlin.jvm.internal.Intrinsics;

/**
 * Set the currency in the manager. If it is different to
 * the current one then we invoke the adapter's callback
 * <p>
 * We track the currency selection event and notify the
 * adapter that its data has changed
 */
public final class CurrencySelectListener implements View.OnClickListener {

    public final CurrencyCountry country;
    public final CurrencyListAdapter parent;

    public CurrencySelectListener(CurrencyCountry country, CurrencyListAdapter parent) {
        this.country = country;
        this.parent = parent;
    }

    @Override
    public final void onClick(View view) {
        Intrinsics.checkNotNullParameter(country, "$country");
        Intrinsics.checkNotNullParameter(parent, "this$0");

        CurrencyManager currencyManager = CurrencyManager.instance;
        // The comparison must be made before setCurrency, which would otherwise make both codes
        // equal.
        boolean changed = !Intrinsics.areEqual(currencyManager.getCurrencyCode(), country.getCurrencyCode());

        // The currency is stored even when unchanged, so a re-tap still writes the same country.
        currencyManager.setCurrency(country);
        if (changed) {
            // The dismiss callback fires only on a real change; the event is still tracked and the
            // list refreshed either way.
            parent.onDismissed.invoke();
        }

        TrackingManager.instance.trackCurrencySelected(country);
        // Redraws the rows so the selected state reflects the new currency.
        parent.notifyDataSetChanged();
    }
}
