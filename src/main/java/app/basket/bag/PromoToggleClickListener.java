/*
 * On click, shows the promo input layout and sets the applied-code layout to gone. A gone view
 * takes no space, so the input section takes the place of the applied section.
 */
package app.basket.bag;

import android.view.View;

import com.cyrolor.framework.nnbase.extensions.ViewVisibility;

public final class PromoToggleClickListener implements View.OnClickListener {
  public final BagPromoDelegate.BagPromoViewHolder promoCodeView;

  @Override public void onClick(View view) {
    ViewVisibility.show(promoCodeView.inputLayout);
    ViewVisibility.gone(promoCodeView.appliedLayout);
  }

  public PromoToggleClickListener(BagPromoDelegate.BagPromoViewHolder promoCodeView) {
    this.promoCodeView = promoCodeView;
  }
}
