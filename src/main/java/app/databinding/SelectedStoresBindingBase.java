/*
 * Base type for SelectedStoresBinding. Its constructor takes the eleven store-screen views in a
 * fixed order, forwards only the component, root and local field count to ViewDataBinding, and
 * stores none of the views as fields.
 */
package app.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public abstract class SelectedStoresBindingBase
  extends ViewDataBinding
{
  public SelectedStoresBindingBase(Object bindingComponent, View root, int localFieldCount, LinearLayout mapContainer, LinearLayout addressLayout, TextView addressText, WebView openingHours, TextView nameText, FloatingActionButton directionButton, View dividerView, ImageView mapIcon, ImageView phoneIcon, RelativeLayout phoneLayout, TextView phoneNumberText)
  {
    super(bindingComponent, root, localFieldCount);
  }
}
