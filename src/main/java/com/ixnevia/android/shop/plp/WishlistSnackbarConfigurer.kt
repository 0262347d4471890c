/*
 * Configures the given Snackbar in place: it gets a long duration, an action labelled from a
 * settings string with a wishlist click listener, and a daffodil action colour.
 */
package com.ixnevia.android.shop.plp

import com.cyrolor.framework.nnbase.extensions.color
import app.plp.SnackbarWishListClickListener
import com.ixnevia.android.utils.NNSettingsString
import com.google.android.material.snackbar.Snackbar
import com.ixnevia.android.R

object WishlistSnackbarConfigurer : (Snackbar) -> Unit {
  override fun invoke(snackbar: Snackbar) {
    snackbar.apply {
      duration = Snackbar.LENGTH_LONG
      // The listener is given the same snackbar it is attached to.
      setAction(
        NNSettingsString("PDPItemAddedToWishlistButton"),
        SnackbarWishListClickListener(snackbar)
      )
      setActionTextColor(color(context, R.color.cta_daffodil))
    }
  }
}
