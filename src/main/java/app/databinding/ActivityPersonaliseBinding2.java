/*
 * Binds the personalise screen. It maps the inflated view tree into four slots, hands three of
 * them to ActivityPersonaliseBinding and keeps the root itself. On the first binding pass it fills
 * the header and apply-button text from SettingsAccessor.string. invalidateAll marks the binding
 * dirty and schedules a pass, and executeBindings consumes that flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.ixnevia.android.R;

import app.settings.SettingsAccessor;

public class ActivityPersonaliseBinding2 extends ActivityPersonaliseBinding {
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // personalise_list has an id but no binding tag, so mapBindings places it by id at slot 3.
    // Slots 0 to 2 come from tags in the layout, and the array length passed to mapBindings (4)
    // must cover the highest slot.
    sViewsWithIds.put(R.id.personalise_list, 3);
  }

  // views
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

  // dirty flag
  public long mDirtyFlags = -1;

  public ActivityPersonaliseBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
  }
  private ActivityPersonaliseBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[1]
        , (androidx.recyclerview.widget.RecyclerView) bindings[3]
        );
    // initialize views
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Removes the binding marker tags that mapBindings used to find these views, leaving each
    // view's tag free for app code.
    this.rootLayout.setTag(null);
    this.label.setTag(null);
    this.secondaryLabel.setTag(null);

    setRootTag(root);
    // Sets the dirty flag so the first pass writes the texts. Without this call the views keep
    // whatever text the layout declares.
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
        // Reading and clearing under the lock means an invalidateAll from another thread either
        // lands before the snapshot and is handled now, or lands after it and leaves a nonzero
        // flag for the next pass.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    // Example: after construction mDirtyFlags is 1, so 1 & 0x1 is nonzero and both texts are set.
    // A second pass reads 0 and skips, so the text is refreshed only after another invalidateAll.
    if ((dirtyFlags & 0x1L) != 0) {
        TextViewBindingAdapter.setText(this.label, SettingsAccessor.string("PersonaliseApplyButton"));
        TextViewBindingAdapter.setText(this.secondaryLabel, SettingsAccessor.string("PersonaliseHeaderText"));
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
