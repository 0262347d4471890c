/*
 * Typed binding for the gift card bottom sheet layout, exposing eleven views as final fields.
 * These are the number and PIN inputs with their layouts, a PIN error text, a scan image and text,
 * a placeholder container, and an applied section with a title and balance text. The constructor
 * assigns the fields once, and a concrete subclass calls it with views taken from its mapped
 * bindings array. Static inflate and bind overloads pass R.layout.bottomsheet_giftcard to
 * inflateInternal or bind, filling in the default component when none is given.
 */
package com.ixnevia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.ixnevia.android.R;

public abstract class BottomsheetGiftcardBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout giftCardAppliedLayout;

  @NonNull
  public final TextView giftCardAppliedTitle;

  @NonNull
  public final TextView giftCardBalanceText;

  @NonNull
  public final TextInputEditText giftCardNumberEdit;

  @NonNull
  public final TextInputLayout giftCardNumberLayout;

  @NonNull
  public final TextInputEditText giftCardPinEdit;

  @NonNull
  public final TextView giftCardPinErrorMessage;

  @NonNull
  public final TextInputLayout giftCardPinLayout;

  @NonNull
  public final LinearLayout giftCardPlaceholder;

  @NonNull
  public final ImageView giftCardScanImage;

  @NonNull
  public final TextView giftCardScanText;

  /**
   * Parameters come in the same order as the fields; swapping two of one type, such as the two
   * TextInputEditText or the two LinearLayout, would compile and silently bind the wrong view.
   */
  public BottomsheetGiftcardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout giftCardAppliedLayout, TextView giftCardAppliedTitle, TextView giftCardBalanceText,
      TextInputEditText giftCardNumberEdit, TextInputLayout giftCardNumberLayout,
      TextInputEditText giftCardPinEdit, TextView giftCardPinErrorMessage,
      TextInputLayout giftCardPinLayout, LinearLayout giftCardPlaceholder,
      ImageView giftCardScanImage, TextView giftCardScanText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.giftCardAppliedLayout = giftCardAppliedLayout;
    this.giftCardAppliedTitle = giftCardAppliedTitle;
    this.giftCardBalanceText = giftCardBalanceText;
    this.giftCardNumberEdit = giftCardNumberEdit;
    this.giftCardNumberLayout = giftCardNumberLayout;
    this.giftCardPinEdit = giftCardPinEdit;
    this.giftCardPinErrorMessage = giftCardPinErrorMessage;
    this.giftCardPinLayout = giftCardPinLayout;
    this.giftCardPlaceholder = giftCardPlaceholder;
    this.giftCardScanImage = giftCardScanImage;
    this.giftCardScanText = giftCardScanText;
  }

  @NonNull
  public static BottomsheetGiftcardBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the component overload, which inflates with no parent and attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BottomsheetGiftcardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component; the deprecated overload does the actual inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BottomsheetGiftcardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BottomsheetGiftcardBinding>inflateInternal(inflater, R.layout.bottomsheet_giftcard, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static BottomsheetGiftcardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<BottomsheetGiftcardBinding>inflateInternal(inflater, R.layout.bottomsheet_giftcard, null, false, component);
  }

  /**
   * Wraps an already inflated view, with the default component supplied as for inflate.
   */
  public static BottomsheetGiftcardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BottomsheetGiftcardBinding bind(@NonNull View view, @Nullable Object component) {
    // The bind helper returns a general binding, so the result is cast to this type.
    return (BottomsheetGiftcardBinding)bind(component, view, R.layout.bottomsheet_giftcard);
  }
}
