/*
 * When the promo code view gains focus, reports a promo code click to TrackingManager along with
 * the view's isInputEnabled flag. Losing focus reports nothing, so each focus gain is tracked
 * once.
 */
package app.basket.bag;

import android.view.View;

import app.tracking.TrackingManager;

public final class PromoFocusChangeListener implements View.OnFocusChangeListener {
  public final BagPromoDelegate.BagPromoViewHolder promoCodeView;

  @Override public void onFocusChange(View view, boolean hasFocus) {
    if (hasFocus) {
      TrackingManager.INSTANCE.trackPromoCodeClick(promoCodeView.isInputEnabled);
    }
  }

  public PromoFocusChangeListener(BagPromoDelegate.BagPromoViewHolder promoCodeView) {
    this.promoCodeView = promoCodeView;
  }
}
