/*
 * Declares the binding for the personalise screen and gives callers its primary and secondary
 * labels.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnevia.android.R;

public abstract class ActivityPersonaliseBinding extends ViewDataBinding {
  public final TextView label;

  public final TextView secondaryLabel;

  /**
   * The labels and the list view are received in layout order. Only the two labels become fields.
   */
  public ActivityPersonaliseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView label, TextView secondaryLabel, RecyclerView personaliseRecyclerview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.label = label;
    this.secondaryLabel = secondaryLabel;
  }

  public static ActivityPersonaliseBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPersonaliseBinding inflate(LayoutInflater inflater,
      Object bindingComponent) {
    // The view is inflated with a null parent and is not attached, so the caller places the
    // returned root.
    return ViewDataBinding.<ActivityPersonaliseBinding>inflateInternal(inflater, R.layout.activity_personalise, null, false, bindingComponent);
  }
}
