/*
 * Abstract binding for the checkout progress layout. It exposes the four step-label TextViews that
 * the subclass fills with text. The inflate methods load R.layout.activity_checkout_progress with
 * no parent and without attaching it, leaving the caller to place the root.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixnevia.android.R;

public abstract class CheckoutProgressBinding2 extends ViewDataBinding {
  @NonNull
  public final TextView checkoutProgressDone;

  @NonNull
  public final TextView checkoutProgressOne;

  @NonNull
  public final TextView checkoutProgressThree;

  @NonNull
  public final TextView checkoutProgressTwo;

  /**
   * The four kept labels come after the step views, the connecting lines and the group. The
   * subclass relies on this order, and because most parameters are TextView, a misordered call
   * still compiles.
   */
  public CheckoutProgressBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout checkoutPlaceholderLayout, TextView progressFour, TextView progressOne,
      TextView progressThree, TextView progressTwo, View oneTwoLine, Group progressGroup,
      TextView checkoutProgressDone, TextView checkoutProgressOne, TextView checkoutProgressThree,
      TextView checkoutProgressTwo, View threeFourLine, View twoThreeLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkoutProgressDone = checkoutProgressDone;
    this.checkoutProgressOne = checkoutProgressOne;
    this.checkoutProgressThree = checkoutProgressThree;
    this.checkoutProgressTwo = checkoutProgressTwo;
  }

  @NonNull
  public static CheckoutProgressBinding2 inflate(@NonNull LayoutInflater inflater) {
    // Uses the default DataBindingComponent, so any binding adapters supplied by that component
    // apply.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CheckoutProgressBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CheckoutProgressBinding2>inflateInternal(inflater, R.layout.activity_checkout_progress, null, false, component);
  }
}
