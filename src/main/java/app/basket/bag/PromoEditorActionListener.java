package app.basket.bag;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

public final class PromoEditorActionListener implements TextView.OnEditorActionListener {
  public final BagPromoDelegate.BagPromoViewHolder promoCodeView;

  @Override public boolean onEditorAction(TextView view, int action, KeyEvent event) {
    boolean handled;

    // The event is null for IME actions, so it is checked before the Enter key code is read; only
    // the key-down of Enter submits, so its key-up does not submit the code a second time.
    if (action == EditorInfo.IME_ACTION_DONE
        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
            && event.getAction() == KeyEvent.ACTION_DOWN)) {
      handled = true;
      // Focus is cleared before the callback so the code is submitted only after editing ends.
      promoCodeView.inputEditText.clearFocus();
      promoCodeView.getCallback().invoke(view.getText().toString());
    } else {
      handled = false;
    }
    // Returning false for other actions lets the system handle them as usual.
    return handled;
  }

  public PromoEditorActionListener(BagPromoDelegate.BagPromoViewHolder promoCodeView) {
    this.promoCodeView = promoCodeView;
  }
}
