/*
 * Concrete binding for the checkout progress layout. Slots 0 to 4 come from layout tags (the root
 * and the four step labels) and slots 5 to 13 are found by id. The constructor hands thirteen
 * views to CheckoutProgressBinding2 and keeps the root itself. Each pass after invalidateAll
 * writes the bag, delivery, payment and done labels from SettingsAccessor.string.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.ixnevia.android.R;

import app.settings.SettingsAccessor;

public class ActivityCheckoutProgressBinding extends CheckoutProgressBinding2 {
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // Id-only views start at slot 5 because slots 0 to 4 are taken by tagged views. The last slot
    // is 13, so mapBindings gets an array length of 14.
    sViewsWithIds.put(R.id.progress_group, 5);
    sViewsWithIds.put(R.id.one_two_line, 6);
    sViewsWithIds.put(R.id.two_three_line, 7);
    sViewsWithIds.put(R.id.three_four_line, 8);
    sViewsWithIds.put(R.id.checkout_progress_one, 9);
    sViewsWithIds.put(R.id.checkout_progress_two, 10);
    sViewsWithIds.put(R.id.checkout_progress_three, 11);
    sViewsWithIds.put(R.id.checkout_progress_four, 12);
    sViewsWithIds.put(R.id.checkout_placeholder_layout, 13);
  }

  // views
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

  // dirty flag
  public long mDirtyFlags = -1;

  public ActivityCheckoutProgressBinding(@NonNull DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 14, null, sViewsWithIds));
  }
  private ActivityCheckoutProgressBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Similar names point at different views. checkout_progress_one at slot 9 goes in as
    // progressOne, while the tagged label at slot 1 becomes checkoutProgressOne, so the two must
    // not be confused when moving slots.
    super(bindingComponent, root, 0
        , (android.widget.FrameLayout) bindings[13]
        , (android.widget.TextView) bindings[12]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[11]
        , (android.widget.TextView) bindings[10]
        , (android.view.View) bindings[6]
        , (androidx.constraintlayout.widget.Group) bindings[5]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[2]
        , (android.view.View) bindings[8]
        , (android.view.View) bindings[7]
        );
    // initialize views
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    // Only the tagged views have their tags cleared; the views found by id carry no binding tag.
    this.checkoutProgressDone.setTag(null);
    this.checkoutProgressOne.setTag(null);
    this.checkoutProgressThree.setTag(null);
    this.checkoutProgressTwo.setTag(null);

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
    // Example: the first pass sees 1 & 0x1 = 1 and sets all four labels. Until invalidateAll runs
    // again, every later pass skips them.
    if ((dirtyFlags & 0x1L) != 0) {
        // Labels map to steps by slot: slot 1 gets the bag text, slot 2 delivery, slot 3 payment
        // and slot 4 done.
        TextViewBindingAdapter.setText(this.checkoutProgressDone, SettingsAccessor.string("CheckoutProgressDoneText"));
        TextViewBindingAdapter.setText(this.checkoutProgressOne, SettingsAccessor.string("CheckoutProgressBagText"));
        TextViewBindingAdapter.setText(this.checkoutProgressThree, SettingsAccessor.string("CheckoutProgressPaymentText"));
        TextViewBindingAdapter.setText(this.checkoutProgressTwo, SettingsAccessor.string("CheckoutProgressDeliveryText"));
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
