/*
 * Binds the inactive social-proof overlay and fills its prompt button and prompt title from
 * SettingsAccessor keys. The static map places four views by id in slots 3 to 6 of a seven-slot
 * array. Slots 1 and 2 come from the layout's binding tags, and slot 0 is the FrameLayout root.
 * The constructor hands six views to InactiveSocialProofBindingBase, clears the tags of the two
 * texts and of the root, and invalidates. executeBindings copies and zeroes mDirtyFlags under the
 * lock, then sets both texts when bit 1 was set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.ixnevia.android.R;
import app.settings.SettingsAccessor;

public class InactiveSocialProofBinding
  extends InactiveSocialProofBindingBase
{
  public static final SparseIntArray viewsWithIds;
  public long mDirtyFlags;
  public final FrameLayout rootLayout;
  
  static
  {
    SparseIntArray idMap = new SparseIntArray();
    viewsWithIds = idMap;
    idMap.put(R.id.inactive_social_proof_overlay, 3);
    viewsWithIds.put(R.id.inactive_social_proof_container, 4);
    viewsWithIds.put(R.id.inactive_social_proof_image, 5);
    viewsWithIds.put(R.id.inactive_social_proof_subtext, 6);
  }
  
  public InactiveSocialProofBinding(DataBindingComponent bindingComponent, View root)
  {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, viewsWithIds));
  }
  
  private InactiveSocialProofBinding(DataBindingComponent bindingComponent, View root, Object[] bindings)
  {
    super(bindingComponent, root, 0, (TextView)bindings[2], (ConstraintLayout)bindings[4], (ImageView)bindings[5], (View)bindings[3], (TextView)bindings[6], (TextView)bindings[1]);
    mDirtyFlags = -1L;
    this.promptButton.setTag(null);
    this.promptTitle.setTag(null);
    rootLayout = (FrameLayout)bindings[0];
    rootLayout.setTag(null);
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
    // Example: after invalidateAll, dirtyFlags is 1 and 1 & 1 is nonzero, so both texts are set. A
    // second rebind without invalidation sees 0 and skips them.
    if ((dirtyFlags & 1L) != 0L)
    {
      TextViewBindingAdapter.setText(this.promptButton, SettingsAccessor.string("TrendingInBasketPromptButton"));
      TextViewBindingAdapter.setText(this.promptTitle, SettingsAccessor.string("TrendingInBasketPromptTitle"));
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
