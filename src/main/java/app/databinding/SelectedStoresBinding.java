/*
 * Binds the selected-store screen. Its static map places eleven views by id into slots 1 to 11 of
 * a twelve-slot array, and slot 0 holds the RelativeLayout root. The constructor passes all eleven
 * views to SelectedStoresBindingBase in an order that differs from the slot order. A change to
 * either list must keep each cast matched to the parameter it feeds. executeBindings only clears
 * the dirty flag, so this binding sets no view content.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ixnevia.android.R;

public class SelectedStoresBinding
  extends SelectedStoresBindingBase
{
  public static final SparseIntArray viewsWithIds;
  public long mDirtyFlags;
  public final RelativeLayout rootLayout;
  
  static
  {
    SparseIntArray idMap = new SparseIntArray();
    viewsWithIds = idMap;
    idMap.put(R.id.map_container, 1);
    viewsWithIds.put(R.id.selected_stores_direction_FAB, 2);
    viewsWithIds.put(R.id.selected_store_address_layout, 3);
    viewsWithIds.put(R.id.selected_stores_map_icon, 4);
    viewsWithIds.put(R.id.selected_store_name_text, 5);
    viewsWithIds.put(R.id.selected_store_address_text, 6);
    viewsWithIds.put(R.id.selected_store_details_opening_hours, 7);
    viewsWithIds.put(R.id.selected_stores_divider_view, 8);
    viewsWithIds.put(R.id.selected_stores_phone_layout, 9);
    viewsWithIds.put(R.id.selected_stores_phone_icon, 10);
    viewsWithIds.put(R.id.selected_stores_phone_number_text, 11);
  }
  
  public SelectedStoresBinding(DataBindingComponent bindingComponent, View root)
  {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, null, viewsWithIds));
  }
  
  private SelectedStoresBinding(DataBindingComponent bindingComponent, View root, Object[] bindings)
  {
    // A cast that disagrees with the view's real type in the layout throws ClassCastException
    // during construction. For example, slot 7 must be a WebView and slot 2 a
    // FloatingActionButton.
    super(bindingComponent, root, 0, (LinearLayout)bindings[1], (LinearLayout)bindings[3], (TextView)bindings[6], (WebView)bindings[7], (TextView)bindings[5], (FloatingActionButton)bindings[2], (View)bindings[8], (ImageView)bindings[4], (ImageView)bindings[10], (RelativeLayout)bindings[9], (TextView)bindings[11]);
    mDirtyFlags = -1L;
    rootLayout = (RelativeLayout)bindings[0];
    rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }
  
  @Override
  public void executeBindings()
  {
    synchronized (this)
    {
      mDirtyFlags = 0L;
    }
  }
  
  @Override
  public boolean hasPendingBindings()
  {
    synchronized (this)
    {
      boolean bool;
      if (mDirtyFlags != 0L) {
        bool = true;
      } else {
        bool = false;
      }
      return bool;
    }
  }
  
  @Override
  public void invalidateAll()
  {
    synchronized (this)
    {
      mDirtyFlags = 1L;
    }
    requestRebind();
  }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
