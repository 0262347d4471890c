/*
 * Builds the settings screen binding and writes its five title texts from SettingsAccessor keys.
 * mapBindings fills a sixteen-slot array. Ten views found by id go to slots 6 to 15, the five
 * titles come from the layout's binding tags in slots 1 to 5, and slot 0 is the LinearLayout root.
 * After clearing the tags of the root and the titles, the constructor invalidates. The next
 * executeBindings then writes all five titles in one pass, because bit 1 is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.ixnevia.android.R;
import app.settings.SettingsAccessor;

public class SettingsBindingImpl
  extends SettingsBinding
{
  public static final SparseIntArray viewsWithIds;
  public long mDirtyFlags;
  public final LinearLayout rootLayout;
  
  static
  {
    SparseIntArray idMap = new SparseIntArray();
    viewsWithIds = idMap;
    idMap.put(R.id.settings_id_layout, 6);
    viewsWithIds.put(R.id.settings_unique_id_text, 7);
    viewsWithIds.put(R.id.settings_guid_layout, 8);
    viewsWithIds.put(R.id.settings_guid_title_text, 9);
    viewsWithIds.put(R.id.settings_guid_value_text, 10);
    viewsWithIds.put(R.id.settings_ml_layout, 11);
    viewsWithIds.put(R.id.settings_ml_text, 12);
    viewsWithIds.put(R.id.settings_version_text, 13);
    viewsWithIds.put(R.id.settings_environment_layout, 14);
    viewsWithIds.put(R.id.settings_environment_text, 15);
  }
  
  public SettingsBindingImpl(DataBindingComponent bindingComponent, View root)
  {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, null, viewsWithIds));
  }
  
  private SettingsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings)
  {
    // The casts follow the base constructor's parameter order, not slot order. diagnosticsTitle is
    // slot 1, uniqueIdTitle 2, elratecSessionTitle 3, versionTitle 4 and environmentTitle 5, while
    // the layouts and value texts come from the id slots 6 to 15.
    super(bindingComponent, root, 0, (TextView)bindings[1], (LinearLayout)bindings[14], (TextView)bindings[15], (LinearLayout)bindings[8], (TextView)bindings[9], (TextView)bindings[10], (LinearLayout)bindings[6], (LinearLayout)bindings[11], (TextView)bindings[12], (TextView)bindings[5], (TextView)bindings[3], (TextView)bindings[2], (TextView)bindings[4], (TextView)bindings[7], (TextView)bindings[13]);
    mDirtyFlags = -1L;
    rootLayout = (LinearLayout)bindings[0];
    rootLayout.setTag(null);
    this.diagnosticsTitle.setTag(null);
    this.environmentTitle.setTag(null);
    this.elratecSessionTitle.setTag(null);
    this.uniqueIdTitle.setTag(null);
    this.versionTitle.setTag(null);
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
    // Only bit 1 is tested. After invalidateAll it is 1, so all five setText calls run. With 0
    // they are skipped and the views keep their current text.
    if ((dirtyFlags & 1L) != 0L)
    {
      TextViewBindingAdapter.setText(diagnosticsTitle, SettingsAccessor.string("DiagnosticsTitle"));
      TextViewBindingAdapter.setText(environmentTitle, SettingsAccessor.string("EnvironmentTitle"));
      TextViewBindingAdapter.setText(elratecSessionTitle, SettingsAccessor.string("SettingsElratecSessionTitle"));
      TextViewBindingAdapter.setText(uniqueIdTitle, SettingsAccessor.string("UniqueIdentificationTitle"));
      TextViewBindingAdapter.setText(versionTitle, SettingsAccessor.string("VersionTitle"));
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
