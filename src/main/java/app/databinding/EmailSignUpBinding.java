/*
 * Declares the binding type for R.layout.activity_email_sign_up and exposes the email label and
 * help text views as fields. Both inflate overloads reach inflateInternal with a null parent and
 * attach set to false, so the returned root stays detached until the caller adds it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.ixnevia.android.R;

public abstract class EmailSignUpBinding
  extends ViewDataBinding
{
  public final TextView emailLabel;
  public final TextView helpText;
  
  public EmailSignUpBinding(Object bindingComponent, View root, int localFieldCount, TextView emailLabel, LinearLayout inputLayout, TextInputEditText emailInput, TextView helpText)
  {
    super(bindingComponent, root, localFieldCount);
    this.emailLabel = emailLabel;
    this.helpText = helpText;
  }
  
  public static EmailSignUpBinding inflate(LayoutInflater inflater)
  {
    // Supplies the library's default binding component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  
  @Deprecated
  public static EmailSignUpBinding inflate(LayoutInflater inflater, Object bindingComponent)
  {
    return (EmailSignUpBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_email_sign_up, null, false, bindingComponent);
  }
}
