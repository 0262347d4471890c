/*
 * Exposes the six views of the partial_inactive_social_proof layout as typed final fields and
 * provides the inflate and bind entry points for that layout. Both routes go through
 * ViewDataBinding, which creates PartialInactiveSocialProofBindingImpl and lets its constructor
 * supply the views. The overloads without a component forward
 * DataBindingUtil.getDefaultComponent() to the deprecated ones.
 */
package com.ixnevia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixnevia.android.R;

public abstract class PartialInactiveSocialProofBinding extends ViewDataBinding {
  @NonNull
  public final TextView inactiveSocialProofButton;

  /**
   * This is an inner ConstraintLayout, not the root. The concrete class holds the root FrameLayout
   * separately as mboundView0.
   */
  @NonNull
  public final ConstraintLayout inactiveSocialProofContainer;

  @NonNull
  public final ImageView inactiveSocialProofImage;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View inactiveSocialProofOverlay;

  @NonNull
  public final TextView inactiveSocialProofSubtext;

  @NonNull
  public final TextView inactiveSocialProofTitle;

  /**
   * Assigns each final field exactly once. The subclass constructor passes the views it found by
   * slot in the bindings array, with the title from slot 1 and the button from slot 2.
   */
  public PartialInactiveSocialProofBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView inactiveSocialProofButton,
      ConstraintLayout inactiveSocialProofContainer, ImageView inactiveSocialProofImage,
      View inactiveSocialProofOverlay, TextView inactiveSocialProofSubtext,
      TextView inactiveSocialProofTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.inactiveSocialProofButton = inactiveSocialProofButton;
    this.inactiveSocialProofContainer = inactiveSocialProofContainer;
    this.inactiveSocialProofImage = inactiveSocialProofImage;
    this.inactiveSocialProofOverlay = inactiveSocialProofOverlay;
    this.inactiveSocialProofSubtext = inactiveSocialProofSubtext;
    this.inactiveSocialProofTitle = inactiveSocialProofTitle;
  }

  @NonNull
  public static PartialInactiveSocialProofBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the result is detached and its root gets no layout parameters from a
    // container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PartialInactiveSocialProofBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Returns the binding that ViewDataBinding creates for R.layout.partial_inactive_social_proof,
    // typed as this class.
    return ViewDataBinding.<PartialInactiveSocialProofBinding>inflateInternal(inflater, R.layout.partial_inactive_social_proof, null, false, component);
  }

  @NonNull
  public static PartialInactiveSocialProofBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PartialInactiveSocialProofBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // If attachToRoot is true the tree is added to root; otherwise root only supplies layout
    // parameters.
    return ViewDataBinding.<PartialInactiveSocialProofBinding>inflateInternal(inflater, R.layout.partial_inactive_social_proof, root, attachToRoot, component);
  }

  public static PartialInactiveSocialProofBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PartialInactiveSocialProofBinding bind(@NonNull View view,
      @Nullable Object component) {
    // view has to be the root of this layout; ViewDataBinding uses the layout id to choose the
    // binding class.
    return ViewDataBinding.<PartialInactiveSocialProofBinding>bind(component, view, R.layout.partial_inactive_social_proof);
  }
}
