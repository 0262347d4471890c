package com.ixnevia.android.currency

/**
 * The older screens' name for the currency manager.
 */
typealias CurrencyUtils = currency.select.CurrencyManager
