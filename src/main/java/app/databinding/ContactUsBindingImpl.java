/*
 * Fills the contact-us screen's four text views from SettingsAccessor keys, once per invalidation.
 * The constructor maps the inflated tree into a seven-slot array, stores the views, clears their
 * tags and calls invalidateAll. invalidateAll sets the single dirty bit and asks the library to
 * rebind. executeBindings then swaps the flags out under the lock and writes all four texts while
 * bit 1 is set. In this class only invalidateAll sets that bit again.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.ixnevia.android.R;
import app.settings.SettingsAccessor;

public class ContactUsBindingImpl
  extends ContactUsBinding
{
  /**
   * Maps the two image views' resource ids to slots 5 and 6 of the bindings array. The other slots
   * come from the layout's binding tags, and slot 0 is cast to the root layout.
   */
  public static final SparseIntArray viewsWithIds;
  public long mDirtyFlags;
  public final RelativeLayout rootLayout;
  
  static
  {
    SparseIntArray idMap = new SparseIntArray();
    viewsWithIds = idMap;
    idMap.put(R.id.contact_phone_image, 5);
    viewsWithIds.put(R.id.contact_envelope_image, 6);
  }
  
  public ContactUsBindingImpl(DataBindingComponent bindingComponent, View root)
  {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, viewsWithIds));
  }
  
  private ContactUsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings)
  {
    super(bindingComponent, root, 0, (TextView)bindings[2], (TextView)bindings[3], (ImageView)bindings[6], (ImageView)bindings[5], (TextView)bindings[1], (TextView)bindings[4]);
    // Starts with every bit set. invalidateAll then replaces it with 1, the only bit
    // executeBindings tests.
    mDirtyFlags = -1L;
    this.regionText.setTag(null);
    this.phoneHours.setTag(null);
    this.phoneNumber.setTag(null);
    this.postDetails.setTag(null);
    rootLayout = (RelativeLayout)bindings[0];
    rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }
  
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return true;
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
    // Example: right after construction dirtyFlags is 1 and 1 & 1 is nonzero, so all four texts
    // are set. A later rebind with no invalidateAll reads 0 and leaves them alone.
    if ((dirtyFlags & 1L) != 0L)
    {
      TextViewBindingAdapter.setText(regionText, SettingsAccessor.string("ContactUsRegionText"));
      TextViewBindingAdapter.setText(phoneHours, SettingsAccessor.string("ContactUsPhoneHours"));
      TextViewBindingAdapter.setText(phoneNumber, SettingsAccessor.string("ContactUsPhoneNumber"));
      TextViewBindingAdapter.setText(postDetails, SettingsAccessor.string("ContactUsPostDetails"));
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
}
