/*
 * Binds the empty-bag view. mapBindings fills five slots: the root scroll view and the message
 * text come from layout tags at 0 and 1, and the icon, button container and sign-in view are found
 * by id at 2 to 4. All five go to PartialBagEmptyBinding in its constructor order. Each binding
 * pass that follows invalidateAll sets the message text from the BagEmptyMessage setting.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.ixnevia.android.R;

import app.settings.SettingsAccessor;

public class PartialBagEmptyBinding2 extends PartialBagEmptyBinding {
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // Id-only slots start at 2 because 0 and 1 are taken by tagged views. Since the last one is 4,
    // mapBindings is given an array length of 5.
    sViewsWithIds.put(R.id.empty_bag_icon, 2);
    sViewsWithIds.put(R.id.placeholder_button_layout, 3);
    sViewsWithIds.put(R.id.bag_empty_sign_in, 4);
  }

  // dirty flag
  public long mDirtyFlags = -1;

  public PartialBagEmptyBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
  }
  private PartialBagEmptyBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[1]
        , (android.widget.ScrollView) bindings[0]
        , (android.widget.TextView) bindings[4]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.LinearLayout) bindings[3]
        );
    // initialize views
    this.emptyBag.setTag(null);
    // Only the tagged views have their tags cleared. The id-mapped views at slots 2 to 4 carry no
    // binding tag.
    this.emptyBagScrollView.setTag(null);

    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    // Bit 0x1 is the only flag this binding uses, and invalidateAll sets it. The message text is
    // therefore written on the first pass and again only after another invalidateAll.
    if ((dirtyFlags & 0x1L) != 0) {
        TextViewBindingAdapter.setText(this.emptyBag, SettingsAccessor.string("BagEmptyMessage"));
    }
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
