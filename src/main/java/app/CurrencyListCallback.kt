/*
 * Currency-list callback that ignores the list it is given and only calls the startup activity's
 * initStartupDefaults.
 */
package app

import com.ixnevia.android.StartupActivity
import com.ixnevia.android.currency.model.CurrencyCountriesList

class CurrencyListCallback(private val activity: StartupActivity) : Function1<CurrencyCountriesList, kotlin.Unit> {
    override operator fun invoke(currencyList: CurrencyCountriesList) {
        activity.initStartupDefaults()
    }
}
