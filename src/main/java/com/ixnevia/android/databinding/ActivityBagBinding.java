/*
 * Abstract binding for the activity_bag layout. It holds the bag RecyclerView and the included
 * checkout-summary binding. Its static bind and inflate entry points resolve to the concrete
 * binding for that layout. The overloads without a component pass DataBindingUtil's default
 * component; the overloads that take a component are deprecated.
 */
package com.ixnevia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnevia.android.R;

public abstract class ActivityBagBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView bagList;

  @NonNull
  public final PartialCheckoutSummaryBinding stickySummary;

  public ActivityBagBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView bagList, PartialCheckoutSummaryBinding stickySummary) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bagList = bagList;
    this.stickySummary = stickySummary;
    // Registers the include as a contained binding of this one, so it is rebound together with it.
    setContainedBinding(this.stickySummary);
  }

  @Deprecated
  public static ActivityBagBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from activity_bag.
    return (ActivityBagBinding)bind(component, view, R.layout.activity_bag);
  }

  public static ActivityBagBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityBagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ActivityBagBinding)inflateInternal(inflater, R.layout.activity_bag, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityBagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The preferred path: same as the deprecated overload, using the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityBagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the root view gets no layout parameters
    // from a parent.
    return (ActivityBagBinding)inflateInternal(inflater, R.layout.activity_bag, null, false, component);
  }

  @NonNull
  public static ActivityBagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
}
