/*
 * Declares the typed binding for the settings layout: twelve final view fields, nine TextViews and
 * three LinearLayouts, set in parameter order by the constructor. The static inflate overloads
 * create the tree from the activity_settings layout, and the bind overloads wrap a tree that
 * already exists. The overloads without a component argument fill in DataBindingUtil's default
 * component and delegate to the forms that take one.
 */
package com.ixnevia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixnevia.android.R;

public abstract class ActivitySettingsBinding extends ViewDataBinding {
  @NonNull
  public final TextView settingsDiagnosticText;

  @NonNull
  public final LinearLayout settingsEnvironmentLayout;

  @NonNull
  public final TextView settingsEnvironmentText;

  @NonNull
  public final LinearLayout settingsIdLayout;

  @NonNull
  public final LinearLayout settingsMlLayout;

  @NonNull
  public final TextView settingsMlText;

  @NonNull
  public final TextView settingsTitleEnvironmentText;

  @NonNull
  public final TextView settingsTitleMlText;

  @NonNull
  public final TextView settingsTitleUniqueIdentifierText;

  @NonNull
  public final TextView settingsTitleVersionText;

  @NonNull
  public final TextView settingsUniqueIdText;

  @NonNull
  public final TextView settingsVersionText;

  /**
   * Each view parameter is stored in the field of the same name; _localFieldCount goes to the
   * superclass, which sizes its table of observed fields with it.
   */
  public ActivitySettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView settingsDiagnosticText, LinearLayout settingsEnvironmentLayout,
      TextView settingsEnvironmentText, LinearLayout settingsIdLayout,
      LinearLayout settingsMlLayout, TextView settingsMlText,
      TextView settingsTitleEnvironmentText, TextView settingsTitleMlText,
      TextView settingsTitleUniqueIdentifierText, TextView settingsTitleVersionText,
      TextView settingsUniqueIdText, TextView settingsVersionText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.settingsDiagnosticText = settingsDiagnosticText;
    this.settingsEnvironmentLayout = settingsEnvironmentLayout;
    this.settingsEnvironmentText = settingsEnvironmentText;
    this.settingsIdLayout = settingsIdLayout;
    this.settingsMlLayout = settingsMlLayout;
    this.settingsMlText = settingsMlText;
    this.settingsTitleEnvironmentText = settingsTitleEnvironmentText;
    this.settingsTitleMlText = settingsTitleMlText;
    this.settingsTitleUniqueIdentifierText = settingsTitleUniqueIdentifierText;
    this.settingsTitleVersionText = settingsTitleVersionText;
    this.settingsUniqueIdText = settingsUniqueIdText;
    this.settingsVersionText = settingsVersionText;
  }

  /**
   * Inflates with no parent and attachToRoot false, so the root's layout parameters are not
   * resolved against any parent.
   */
  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * root supplies the layout parameters, and with attachToRoot true the inflated tree is also
   * added to it.
   */
  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The layout id passed here is what selects the activity_settings layout for inflation.
   */
  @Deprecated
  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySettingsBinding>inflateInternal(inflater, R.layout.activity_settings, root, attachToRoot, component);
  }

  /**
   * Same as the four-argument form with no parent and attachToRoot false.
   */
  @Deprecated
  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivitySettingsBinding>inflateInternal(inflater, R.layout.activity_settings, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout rather than inflating a new one.
   */
  public static ActivitySettingsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The result is cast to this type.
   */
  @Deprecated
  public static ActivitySettingsBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivitySettingsBinding)bind(component, view, R.layout.activity_settings);
  }
}
