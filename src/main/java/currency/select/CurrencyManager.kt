package currency.select

import app.ApiRequest
import app.net.request.ResponseListener
import app.net.util.JsonMapper
import app.settings.SettingsAccessor
import app.telemetry.Preferences
import com.ixnevia.android.currency.model.CurrencyCountriesList
import com.ixnevia.android.currency.model.CurrencyCountry
import org.greenrobot.eventbus.EventBus
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

/**
 * The shopper's country and currency: kept in the preferences, loaded from the currencies call
 * (API key CurrencyCountries) and, until one is chosen, the setting DefaultCurrencyCountry.
 */
object CurrencyManager {

    @JvmField
    val instance: CurrencyManager = this

    private const val PREF_CURRENCY_COUNTRY = "PREF_CURRENCY_COUNTRY"

    /** Posted when the chosen currency changes */
    class CurrencyChangedEvent(val country: CurrencyCountry)

    private val country: CurrencyCountry
        get() = Preferences.getString(PREF_CURRENCY_COUNTRY, "").takeIf { it.isNotEmpty() }
            ?.let { runCatching { JsonMapper.get().readValue(it, CurrencyCountry::class.java) }.getOrNull() }
            ?: SettingsAccessor.`object`("DefaultCurrencyCountry", "", CurrencyCountry::class.java)
            ?: CurrencyCountry()

    @get:JvmName("currencyCode")
    val currencyCode: String get() = country.currencyCode

    @get:JvmName("countryKey")
    val countryKey: String get() = country.isoCode

    @get:JvmName("currencyProfileKey")
    val currencyProfileKey: String get() = country.profileKey

    @get:JvmName("nn4mCurrencyCostKey")
    val nn4mCurrencyCostKey: String get() = country.costKey

    @get:JvmName("nn4mCurrencyWasCostKey")
    val nn4mCurrencyWasCostKey: String get() = country.wasCostKey

    fun getCurrencyCode() = currencyCode

    fun getCountryKey() = countryKey

    fun getCurrencyProfileKey() = currencyProfileKey

    fun getNn4mCurrencyCostKey() = nn4mCurrencyCostKey

    fun getNn4mCurrencyWasCostKey() = nn4mCurrencyWasCostKey

    fun setCurrency(country: CurrencyCountry?) {
        country ?: return
        val changed = country != this.country
        Preferences.putString(PREF_CURRENCY_COUNTRY, JsonMapper.get().writeValueAsString(country))
        if (changed) EventBus.getDefault().post(CurrencyChangedEvent(country))
    }

    /**
     * Loads the countries; the response listener keeps the stored country if the list still has
     * it, else the list's default one.
     */
    @JvmOverloads
    fun loadCurrencies(onLoaded: ((CurrencyCountriesList) -> Unit)? = null, onError: (() -> Unit)? = null) {
        ApiRequest.init(CurrencyCountriesList::class.java)
            .apiKey("CurrencyCountries")
            .listener(CurrencyCountriesResponseListener(onLoaded) as ResponseListener<CurrencyCountriesList>)
            .errorListener(CurrencyErrorListener(onError))
            .go()
    }

    /** The amount with the currency's symbol (the given one, else the currency's own) */
    @JvmOverloads
    fun formattedPrice(amount: Double, currencyCode: String = this.currencyCode, currencySymbol: String? = null): String {
        val format = NumberFormat.getCurrencyInstance(Locale.UK) as DecimalFormat
        runCatching { format.currency = Currency.getInstance(currencyCode) }
        if (!currencySymbol.isNullOrBlank() && currencySymbol != currencyCode) {
            format.decimalFormatSymbols = format.decimalFormatSymbols.apply { this.currencySymbol = currencySymbol }
        }
        return format.format(amount)
    }
}
