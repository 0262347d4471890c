package currency.select;

import com.ixnevia.android.currency.model.CurrencyCountriesList;
import com.ixnevia.android.currency.model.CurrencyCountry;

import app.net.request.ResponseListener;
import app.settings.SettingsAccessor;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Manage the response for the countries request
 * <p>
 * If we are able to retrieve the users country code from the
 * manager then find the corresponding entry from the list. Otherwise
 * we attempt to find the country that is defined as default. If none
 * then we fall back to the default currency country from the settings.
 */
public final class CurrencyCountriesResponseListener implements ResponseListener {

    public final Function1 callback;

    public CurrencyCountriesResponseListener(Function1 callback) {
        this.callback = callback;
    }

    @SuppressWarnings("Unchecked")
    @Override
    public final void onResponse(Object response) {
        // The response is assumed to be a CurrencyCountriesList; any other type throws
        // ClassCastException.
        CurrencyCountriesList countries = (CurrencyCountriesList) response;
        Intrinsics.checkNotNullParameter(countries, "it");

        // The first entry whose ISO code equals the stored country key wins; if the key is null,
        // nothing matches.
        String countryKey = CurrencyManager.instance.getCountryKey();
        CurrencyCountry country = null;
        for (Object element : countries) {
            if (Intrinsics.areEqual(countryKey, ((CurrencyCountry) element).getIsoCode())) {
                country = (CurrencyCountry) element;
                break;
            }
        }

        // Falls back to the first entry flagged as default; later default entries are ignored.
        if (country == null) {
            for (Object element : countries) {
                if (((CurrencyCountry) element).getDefaultCountry()) {
                    country = (CurrencyCountry) element;
                    break;
                }
            }
        }

        // An empty list, or one with no match and no default, reaches this branch.
        if (country == null) {
            timber.log.Timber.i("Couldn't find users country or default country in file. Reset to settings country");
            // Uses the country from settings, with an empty string as the fallback argument.
            CurrencyManager.instance.setCurrency(SettingsAccessor.object("DefaultCurrencyCountry", "", CurrencyCountry.class));
        } else {
            CurrencyManager.instance.setCurrency(country);
        }

        // The callback is optional and runs only after the currency has been set.
        if (callback != null) {
            callback.invoke(countries);
        }
    }
}
