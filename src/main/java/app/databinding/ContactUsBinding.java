/*
 * Declares the binding type for R.layout.activity_contact_us and exposes the region, phone hours,
 * phone number and post details text views. Inflation goes through inflateInternal with a null
 * parent and attach set to false. The caller therefore gets a detached root and must add it
 * itself, for example with setContentView(binding.getRoot()).
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixnevia.android.R;

public abstract class ContactUsBinding
  extends ViewDataBinding
{
  public final TextView phoneHours;
  public final TextView phoneNumber;
  public final TextView postDetails;
  public final TextView regionText;
  
  public ContactUsBinding(Object bindingComponent, View root, int localFieldCount, TextView regionText, TextView phoneHours, ImageView envelopeImage, ImageView phoneImage, TextView phoneNumber, TextView postDetails)
  {
    super(bindingComponent, root, localFieldCount);
    this.regionText = regionText;
    this.phoneHours = phoneHours;
    this.phoneNumber = phoneNumber;
    this.postDetails = postDetails;
  }
  
  public static ContactUsBinding inflate(LayoutInflater inflater)
  {
    // Falls back to the library's default binding component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  
  @Deprecated
  public static ContactUsBinding inflate(LayoutInflater inflater, Object bindingComponent)
  {
    return (ContactUsBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_contact_us, null, false, bindingComponent);
  }
}
