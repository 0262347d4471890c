/*
 * Declares the binding for the pay-with-card layout. It keeps references only to the billing title
 * and the save-new-card switch, the two views whose text the binding fills in.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixnevia.android.R;

public abstract class ActivityPayWithCardBinding extends ViewDataBinding {
  public final TextView billingTitle;

  public final SwitchCompat saveNewCardSwitch;

  /**
   * All views with ids arrive in a fixed order, but only billingTitle and saveNewCardSwitch are
   * stored as fields.
   */
  public ActivityPayWithCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView payWithCardAddAddress, View payWithCardAddress, View payWithCardAddressDivider,
      TextView billingTitle, Guideline payWithCardEndGuideline, TextView payWithCardHeader,
      Barrier payWithCardHeaderBarrier, Group payWithCardNewGroup, SwitchCompat saveNewCardSwitch,
      Group payWithCardSavedGroup, Guideline payWithCardStartGuideline,
      View paywithSaveDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.billingTitle = billingTitle;
    this.saveNewCardSwitch = saveNewCardSwitch;
  }

  public static ActivityPayWithCardBinding inflate(LayoutInflater inflater) {
    // Uses the default binding component, so this is the usual entry point for inflating the
    // screen.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPayWithCardBinding inflate(LayoutInflater inflater,
      Object bindingComponent) {
    // The view is inflated without a parent and left unattached, so the caller installs the
    // returned root.
    return ViewDataBinding.<ActivityPayWithCardBinding>inflateInternal(inflater, R.layout.activity_pay_with_card, null, false, bindingComponent);
  }
}
