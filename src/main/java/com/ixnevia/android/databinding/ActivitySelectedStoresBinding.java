/*
 * Declares the typed binding for the selected stores layout. It exposes eleven views, among them a
 * WebView, a floating action button and a map container, as final fields that the constructor sets
 * in parameter order. Four inflate overloads and two bind overloads reach ViewDataBinding with the
 * activity_selected_stores layout id, and those without a component argument pass
 * DataBindingUtil's default component. Subclasses pass in views already cast, so the field types
 * here fix the view types the layout must contain.
 */
package com.ixnevia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ixnevia.android.R;

public abstract class ActivitySelectedStoresBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout mapContainer;

  @NonNull
  public final LinearLayout selectedStoreAddressLayout;

  @NonNull
  public final TextView selectedStoreAddressText;

  @NonNull
  public final WebView selectedStoreDetailsOpeningHours;

  @NonNull
  public final TextView selectedStoreNameText;

  @NonNull
  public final FloatingActionButton selectedStoresDirectionFAB;

  @NonNull
  public final View selectedStoresDividerView;

  @NonNull
  public final ImageView selectedStoresMapIcon;

  @NonNull
  public final ImageView selectedStoresPhoneIcon;

  @NonNull
  public final RelativeLayout selectedStoresPhoneLayout;

  @NonNull
  public final TextView selectedStoresPhoneNumberText;

  /**
   * Each parameter is stored in the field of the same name; _localFieldCount sizes the
   * superclass's table of observed fields.
   */
  public ActivitySelectedStoresBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout mapContainer, LinearLayout selectedStoreAddressLayout,
      TextView selectedStoreAddressText, WebView selectedStoreDetailsOpeningHours,
      TextView selectedStoreNameText, FloatingActionButton selectedStoresDirectionFAB,
      View selectedStoresDividerView, ImageView selectedStoresMapIcon,
      ImageView selectedStoresPhoneIcon, RelativeLayout selectedStoresPhoneLayout,
      TextView selectedStoresPhoneNumberText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mapContainer = mapContainer;
    this.selectedStoreAddressLayout = selectedStoreAddressLayout;
    this.selectedStoreAddressText = selectedStoreAddressText;
    this.selectedStoreDetailsOpeningHours = selectedStoreDetailsOpeningHours;
    this.selectedStoreNameText = selectedStoreNameText;
    this.selectedStoresDirectionFAB = selectedStoresDirectionFAB;
    this.selectedStoresDividerView = selectedStoresDividerView;
    this.selectedStoresMapIcon = selectedStoresMapIcon;
    this.selectedStoresPhoneIcon = selectedStoresPhoneIcon;
    this.selectedStoresPhoneLayout = selectedStoresPhoneLayout;
    this.selectedStoresPhoneNumberText = selectedStoresPhoneNumberText;
  }

  @NonNull
  public static ActivitySelectedStoresBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * root supplies the layout parameters for the inflated tree, and with attachToRoot true the tree
   * is also added to it.
   */
  @NonNull
  public static ActivitySelectedStoresBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The layout id is what inflateInternal uses to inflate the layout and produce a binding for it.
   */
  @Deprecated
  @NonNull
  public static ActivitySelectedStoresBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySelectedStoresBinding>inflateInternal(inflater, R.layout.activity_selected_stores, root, attachToRoot, component);
  }

  /**
   * Same as the four-argument form with no parent and attachToRoot false.
   */
  @Deprecated
  @NonNull
  public static ActivitySelectedStoresBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivitySelectedStoresBinding>inflateInternal(inflater, R.layout.activity_selected_stores, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout rather than inflating again, and the result is
   * cast to this type.
   */
  public static ActivitySelectedStoresBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySelectedStoresBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivitySelectedStoresBinding)bind(component, view, R.layout.activity_selected_stores);
  }
}
