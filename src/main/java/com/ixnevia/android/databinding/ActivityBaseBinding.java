/*
 * Abstract binding for the activity_base layout. It exposes as final fields the app bar, toolbar
 * tabs, content and spinner frames, drawer, camera controls and search views. It links three
 * included bindings (navigation drawer, inactive social proof, toolbar) to itself as contained
 * bindings. Static bind and inflate overloads resolve to the concrete binding for activity_base.
 * The overloads without a component pass DataBindingUtil's default component; the overloads that
 * take a component are deprecated.
 */
package com.ixnevia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.ixnevia.android.R;

public abstract class ActivityBaseBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final FrameLayout baseContent;

  @NonNull
  public final FrameLayout baseContentSpinner;

  @NonNull
  public final FrameLayout baseFullSpinner;

  @NonNull
  public final CoordinatorLayout baseLayout;

  @NonNull
  public final View baseNewIndicator;

  @NonNull
  public final TabLayout baseToolbarTabs;

  @NonNull
  public final ImageView cameraButton;

  @NonNull
  public final FrameLayout cameraLayout;

  @NonNull
  public final FrameLayout contentLayout;

  /**
   * The included layout is exposed as its own binding, so its views are reached through this
   * object.
   */
  @NonNull
  public final PartialNavigationDrawerBinding drawerContent;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final PartialInactiveSocialProofBinding inactiveSocialProof;

  @NonNull
  public final ImageView searchBackButton;

  @NonNull
  public final LinearLayout searchBarLayout;

  @NonNull
  public final EditText searchBarText;

  @NonNull
  public final View searchDivider;

  @NonNull
  public final TextView searchEmptyText;

  @NonNull
  public final RecyclerView searchRecyclerView;

  @NonNull
  public final LinearLayout searchTextLayout;

  @NonNull
  public final ToolbarBinding toolbarBinding;

  @NonNull
  public final View toolbarShadow;

  /**
   * Parameters follow the alphabetical order of the field names, and a caller passing views by
   * position must match that order. Swapping two FrameLayouts, two LinearLayouts or two ImageViews
   * still compiles but wires the wrong views.
   */
  public ActivityBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarLayout, FrameLayout baseContent, FrameLayout baseContentSpinner,
      FrameLayout baseFullSpinner, CoordinatorLayout baseLayout, View baseNewIndicator,
      TabLayout baseToolbarTabs, ImageView cameraButton, FrameLayout cameraLayout,
      FrameLayout contentLayout, PartialNavigationDrawerBinding drawerContent,
      DrawerLayout drawerLayout, PartialInactiveSocialProofBinding inactiveSocialProof,
      ImageView searchBackButton, LinearLayout searchBarLayout, EditText searchBarText,
      View searchDivider, TextView searchEmptyText, RecyclerView searchRecyclerView,
      LinearLayout searchTextLayout, ToolbarBinding toolbarBinding, View toolbarShadow) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.baseContent = baseContent;
    this.baseContentSpinner = baseContentSpinner;
    this.baseFullSpinner = baseFullSpinner;
    this.baseLayout = baseLayout;
    this.baseNewIndicator = baseNewIndicator;
    this.baseToolbarTabs = baseToolbarTabs;
    this.cameraButton = cameraButton;
    this.cameraLayout = cameraLayout;
    this.contentLayout = contentLayout;
    this.drawerContent = drawerContent;
    // Each of the three included bindings is registered right after its field is set. This links
    // drawerContent, inactiveSocialProof and toolbarBinding to this binding as contained bindings.
    setContainedBinding(this.drawerContent);
    this.drawerLayout = drawerLayout;
    this.inactiveSocialProof = inactiveSocialProof;
    setContainedBinding(this.inactiveSocialProof);
    this.searchBackButton = searchBackButton;
    this.searchBarLayout = searchBarLayout;
    this.searchBarText = searchBarText;
    this.searchDivider = searchDivider;
    this.searchEmptyText = searchEmptyText;
    this.searchRecyclerView = searchRecyclerView;
    this.searchTextLayout = searchTextLayout;
    this.toolbarBinding = toolbarBinding;
    setContainedBinding(this.toolbarBinding);
    this.toolbarShadow = toolbarShadow;
  }

  @Deprecated
  public static ActivityBaseBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from activity_base.
    return (ActivityBaseBinding)bind(component, view, R.layout.activity_base);
  }

  public static ActivityBaseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot behave as in LayoutInflater.inflate: with attachToRoot false, root
    // only supplies layout parameters.
    return (ActivityBaseBinding)inflateInternal(inflater, R.layout.activity_base, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The preferred path: same as the deprecated overload, using the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the root view gets no layout parameters
    // from a parent.
    return (ActivityBaseBinding)inflateInternal(inflater, R.layout.activity_base, null, false, component);
  }

  @NonNull
  public static ActivityBaseBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the deprecated overload with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
}
