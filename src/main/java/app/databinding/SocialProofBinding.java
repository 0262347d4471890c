/*
 * Binds the product-details social-proof block and sets its title from the SettingsAccessor key
 * PDPSocialProofTitle. The static map places two guidelines, an inner ConstraintLayout, an icon
 * and a value text into slots 2 to 6 of a seven-slot array. The title comes from slot 1, and slot
 * 0 is the ConstraintLayout root. The constructor passes six views to SocialProofBindingBase,
 * which keeps the title as socialProofTitle. It then clears the root's and the title's tags and
 * invalidates.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.ixnevia.android.R;
import app.settings.SettingsAccessor;

public class SocialProofBinding
  extends SocialProofBindingBase
{
  public static final SparseIntArray viewsWithIds;
  public long mDirtyFlags;
  public final ConstraintLayout rootLayout;
  
  static
  {
    SparseIntArray idMap = new SparseIntArray();
    viewsWithIds = idMap;
    idMap.put(R.id.product_details_number_sold_start_guideline, 2);
    viewsWithIds.put(R.id.product_details_number_sold_end_guideline, 3);
    viewsWithIds.put(R.id.product_details_number_sold_inner_constraint, 4);
    viewsWithIds.put(R.id.product_details_number_sold_icon, 5);
    viewsWithIds.put(R.id.product_details_number_sold_value, 6);
  }
  
  public SocialProofBinding(DataBindingComponent bindingComponent, View root)
  {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, viewsWithIds));
  }
  
  private SocialProofBinding(DataBindingComponent bindingComponent, View root, Object[] bindings)
  {
    // The argument order follows the base constructor, which takes the end guideline before the
    // start guideline, so slot 3 is passed before slot 2.
    super(bindingComponent, root, 0, (Guideline)bindings[3], (ImageView)bindings[5], (ConstraintLayout)bindings[4], (Guideline)bindings[2], (TextView)bindings[1], (TextView)bindings[6]);
    mDirtyFlags = -1L;
    rootLayout = (ConstraintLayout)bindings[0];
    rootLayout.setTag(null);
    this.socialProofTitle.setTag(null);
    setRootTag(root);
    invalidateAll();
  }
  
  @Override
  public void executeBindings()
  {
    long dirtyFlags;
    synchronized (this)
    {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0L;
    }
    // The title is written only when bit 1 was set at the swap. This class never writes the value
    // text in slot 6.
    if ((dirtyFlags & 1L) != 0L) {
      TextViewBindingAdapter.setText(this.socialProofTitle, SettingsAccessor.string("PDPSocialProofTitle"));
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
  public boolean setVariable(int variableId, Object variable)
  {
    return true;
  }
  
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId)
  {
    return false;
  }
}
