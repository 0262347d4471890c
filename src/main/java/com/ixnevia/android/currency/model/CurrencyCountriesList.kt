package com.ixnevia.android.currency.model

/**
 * The countries the app can show prices for, as the currencies call answers them.
 */
class CurrencyCountriesList : ArrayList<CurrencyCountry>()
