/*
 * Concrete binding for the sticky checkout summary. The root total container is the only tagged
 * view, at slot 0, and the eighteen other views are found by id into slots 1 to 18. The
 * constructor passes all nineteen to PartialCheckoutSummaryBinding in its parameter order, which
 * differs from the slot order. No expressions are bound, so invalidateAll and executeBindings only
 * set and clear the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;

import com.ixnevia.android.R;

public class PartialCheckoutSummaryBinding2 extends PartialCheckoutSummaryBinding {
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // Slots follow the order listed here, starting at 1 because slot 0 is the root. Adding an id
    // means giving it slot 19 and raising the 19 passed to mapBindings to 20.
    sViewsWithIds.put(R.id.sticky_vat_text, 1);
    sViewsWithIds.put(R.id.sticky_detail_scroll, 2);
    sViewsWithIds.put(R.id.sticky_detail_container, 3);
    sViewsWithIds.put(R.id.sticky_white_block, 4);
    sViewsWithIds.put(R.id.sticky_total_text, 5);
    sViewsWithIds.put(R.id.sticky_total_text_collapsed, 6);
    sViewsWithIds.put(R.id.sticky_total_shipping, 7);
    sViewsWithIds.put(R.id.sticky_total_shipping_collapsed, 8);
    sViewsWithIds.put(R.id.sticky_total_icon, 9);
    sViewsWithIds.put(R.id.sticky_total_value, 10);
    sViewsWithIds.put(R.id.sticky_total_value_collapsed, 11);
    sViewsWithIds.put(R.id.sticky_total_layout, 12);
    sViewsWithIds.put(R.id.sticky_total_collapsed_layout, 13);
    sViewsWithIds.put(R.id.sticky_summary_button, 14);
    sViewsWithIds.put(R.id.sticky_terms_text, 15);
    sViewsWithIds.put(R.id.sticky_terms_layout, 16);
    sViewsWithIds.put(R.id.sticky_start_guideline, 17);
    sViewsWithIds.put(R.id.sticky_end_guideline, 18);
  }

  // dirty flag
  public long mDirtyFlags = -1;

  public PartialCheckoutSummaryBinding2(@NonNull DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 19, null, sViewsWithIds));
  }
  private PartialCheckoutSummaryBinding2(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The parameter order differs from the slot order: the first parameter, the detail container,
    // is slot 3, while the total container is slot 0. The casts are the only check, so a wrong
    // slot holding a view of the same type goes unnoticed.
    super(bindingComponent, root, 0
        , (android.widget.LinearLayout) bindings[3]
        , (com.ixnevia.android.views.MaxHeightScrollView) bindings[2]
        , (androidx.constraintlayout.widget.Guideline) bindings[18]
        , (androidx.constraintlayout.widget.Guideline) bindings[17]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (android.widget.TextView) bindings[14]
        , (androidx.constraintlayout.widget.Group) bindings[16]
        , (android.widget.TextView) bindings[15]
        , (androidx.constraintlayout.widget.Group) bindings[13]
        , (android.widget.ImageView) bindings[9]
        , (androidx.constraintlayout.widget.Group) bindings[12]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[10]
        , (android.widget.TextView) bindings[11]
        , (android.widget.TextView) bindings[1]
        , (android.view.View) bindings[4]
        );
    // initialize views
    this.cardStickyTotalContainer.setTag(null);

    // Stores this binding on the root view, so that DataBindingUtil.getBinding on the root returns
    // it.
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
    // Clearing the flag is the whole pass. hasPendingBindings then reports false until
    // invalidateAll runs again.
    synchronized(this) {
        mDirtyFlags = 0;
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
