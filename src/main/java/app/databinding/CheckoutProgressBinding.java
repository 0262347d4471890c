/*
 * Concrete binding for item_checkout_progress, the class DataBinderMapperImpl creates for that
 * layout. Slot 0 is the tagged root; the step circles, the lines and the step labels are found by
 * id. The layout binds no expressions, so a pass only resets the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;

import com.ixnevia.android.R;

public class CheckoutProgressBinding extends CheckoutProgressItemBinding {
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.checkout_progress_one, 1);
    sViewsWithIds.put(R.id.checkout_progress_two, 2);
    sViewsWithIds.put(R.id.checkout_progress_three, 3);
    sViewsWithIds.put(R.id.checkout_progress_four, 4);
    sViewsWithIds.put(R.id.one_two_line, 5);
    sViewsWithIds.put(R.id.progress_text_one, 6);
    sViewsWithIds.put(R.id.progress_text_two, 7);
    sViewsWithIds.put(R.id.progress_text_three, 8);
    sViewsWithIds.put(R.id.progress_text_four, 9);
    sViewsWithIds.put(R.id.two_three_line, 10);
    sViewsWithIds.put(R.id.three_four_line, 11);
  }

  // dirty flag
  public long mDirtyFlags = -1;

  public CheckoutProgressBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, null, sViewsWithIds));
  }

  private CheckoutProgressBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[4]
        , (View) bindings[5]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[9]
        , (View) bindings[10]
        , (View) bindings[11]
        );
    ((View) bindings[0]).setTag(null);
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
        return mDirtyFlags != 0;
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

  @Override
  protected void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
}
