/*
 * Declares the binding type for R.layout.activity_settings and exposes five title text views as
 * fields: diagnostics, environment, elratec session, unique id and version. The constructor
 * receives fifteen views, including layouts and value texts, but keeps only those titles. Both
 * inflate overloads reach inflateInternal with a null parent and attach set to false, so the root
 * comes back detached.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixnevia.android.R;

public abstract class SettingsBinding
  extends ViewDataBinding
{
  public final TextView diagnosticsTitle;
  public final TextView environmentTitle;
  public final TextView elratecSessionTitle;
  public final TextView uniqueIdTitle;
  public final TextView versionTitle;
  
  public SettingsBinding(Object bindingComponent, View root, int localFieldCount, TextView diagnosticsTitle, LinearLayout environmentLayout, TextView environmentText, LinearLayout guidLayout, TextView guidTitleText, TextView guidValueText, LinearLayout idLayout, LinearLayout mlLayout, TextView mlText, TextView environmentTitle, TextView elratecSessionTitle, TextView uniqueIdTitle, TextView versionTitle, TextView uniqueIdText, TextView versionText)
  {
    super(bindingComponent, root, localFieldCount);
    this.diagnosticsTitle = diagnosticsTitle;
    this.environmentTitle = environmentTitle;
    this.elratecSessionTitle = elratecSessionTitle;
    this.uniqueIdTitle = uniqueIdTitle;
    this.versionTitle = versionTitle;
  }
  
  public static SettingsBinding inflate(LayoutInflater inflater)
  {
    // Uses the library's default binding component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  
  @Deprecated
  public static SettingsBinding inflate(LayoutInflater inflater, Object bindingComponent)
  {
    return (SettingsBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_settings, null, false, bindingComponent);
  }
}
