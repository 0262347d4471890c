/*
 * Declares the views of the contact-us layout and the static factories that inflate
 * R.layout.activity_contact_us or attach to a tree already built from it. Overloads without a
 * component pass DataBindingUtil.getDefaultComponent() to the deprecated overloads that take one.
 * Those overloads call the ViewDataBinding helpers.
 */
package com.ixnevia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixnevia.android.R;

public abstract class ActivityContactUsBinding extends ViewDataBinding {
  @NonNull
  public final TextView contactAreaText;

  @NonNull
  public final TextView contactDaysText;

  @NonNull
  public final ImageView contactEnvelopeImage;

  @NonNull
  public final ImageView contactPhoneImage;

  @NonNull
  public final TextView contactPhoneNumber;

  @NonNull
  public final TextView contactPostDetailText;

  public ActivityContactUsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView contactAreaText, TextView contactDaysText, ImageView contactEnvelopeImage,
      ImageView contactPhoneImage, TextView contactPhoneNumber, TextView contactPostDetailText) {
    // Stores the six views the subclass found, in parameter order. The count is passed to
    // ViewDataBinding as given.
    super(_bindingComponent, _root, _localFieldCount);
    this.contactAreaText = contactAreaText;
    this.contactDaysText = contactDaysText;
    this.contactEnvelopeImage = contactEnvelopeImage;
    this.contactPhoneImage = contactPhoneImage;
    this.contactPhoneNumber = contactPhoneNumber;
    this.contactPostDetailText = contactPostDetailText;
  }

  public static ActivityContactUsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityContactUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityContactUsBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for view using the contact-us layout id and casts it to this type.
    return (ActivityContactUsBinding)bind(component, view, R.layout.activity_contact_us);
  }

  @NonNull
  @Deprecated
  public static ActivityContactUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates into root, attaching only when attachToRoot is true.
    return (ActivityContactUsBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_contact_us, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityContactUsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityContactUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses no parent and attachToRoot false, so the caller must add the returned root view to a
    // parent.
    return (ActivityContactUsBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_contact_us, null, false, component);
  }
}
