/*
 * Common base type shared by the checkout preference row delegates.
 */
package com.ixnevia.android.account.checkoutpreferences.adapter

import com.ixnevia.android.utils.ViewTypeDelegateAdapter

abstract class CheckoutPreferencesTypeDelegateAdapter : ViewTypeDelegateAdapter
