package app.basket.bag;

import android.view.View;

import common.core.view.ViewVisibility;

public final class PromoToggleClickListener implements View.OnClickListener {
  public final PromoCodeAdapter.PromoCodeView promoCodeView;

  @Override public void onClick(View view) {
    // Swaps the applied-code view for the input field so a new code can be typed.
    ViewVisibility.show(promoCodeView.inputLayout);
    ViewVisibility.gone(promoCodeView.appliedLayout);
  }

  public PromoToggleClickListener(PromoCodeAdapter.PromoCodeView promoCodeView) {
    this.promoCodeView = promoCodeView;
  }
}
