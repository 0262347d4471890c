/*
 * Binds the pay-with-card layout into 13 slots: the root, the two views with expressions, and ten
 * views found by id. The billing title and the switch label come from SettingsAccessor string keys
 * and are set on every full refresh. No variables exist, so a single dirty bit stands for "reload
 * both texts".
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.settings.SettingsAccessor;

@SuppressWarnings("unchecked")
public class ActivityPayWithCardBindingImpl extends ActivityPayWithCardBinding {

    public static final SparseIntArray sViewsWithIds;
    static {
        // The ids map to slots 3 to 12. Slots 1 and 2 hold the billing title and the switch, and
        // slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.ixnevia.android.R.id.pay_with_card_address, 3);
        sViewsWithIds.put(com.ixnevia.android.R.id.pay_with_card_start_guideline, 4);
        sViewsWithIds.put(com.ixnevia.android.R.id.pay_with_card_end_guideline, 5);
        sViewsWithIds.put(com.ixnevia.android.R.id.pay_with_card_header, 6);
        sViewsWithIds.put(com.ixnevia.android.R.id.pay_with_card_header_barrier, 7);
        sViewsWithIds.put(com.ixnevia.android.R.id.pay_with_save_divider, 8);
        sViewsWithIds.put(com.ixnevia.android.R.id.pay_with_card_add_address, 9);
        sViewsWithIds.put(com.ixnevia.android.R.id.pay_with_card_address_divider, 10);
        sViewsWithIds.put(com.ixnevia.android.R.id.pay_with_card_new_group, 11);
        sViewsWithIds.put(com.ixnevia.android.R.id.pay_with_card_saved_group, 12);
    }
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityPayWithCardBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 13 slots, with no included layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, null, sViewsWithIds));
    }
    private ActivityPayWithCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the parent constructor's parameter order, not slot order. For example,
        // slot 9 is the add-address text and slot 2 is the billing title.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[9]
            , (android.view.View) bindings[3]
            , (android.view.View) bindings[10]
            , (android.widget.TextView) bindings[2]
            , (androidx.constraintlayout.widget.Guideline) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (androidx.constraintlayout.widget.Barrier) bindings[7]
            , (androidx.constraintlayout.widget.Group) bindings[11]
            , (androidx.appcompat.widget.SwitchCompat) bindings[1]
            , (androidx.constraintlayout.widget.Group) bindings[12]
            , (androidx.constraintlayout.widget.Guideline) bindings[4]
            , (android.view.View) bindings[8]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Tags are cleared on the views that carry bound text, once mapping no longer needs them.
        this.billingTitle.setTag(null);
        this.saveNewCardSwitch.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // The flags are copied and reset under the lock. An invalidateAll that arrives while
            // binding runs sets a fresh bit for the next pass instead of being wiped out.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Bit 0x1 is set only by invalidateAll. The texts are read from settings again each time,
        // so changed settings show after invalidateAll and a rebind.
        if ((dirtyFlags & 0x1L) != 0) {
            TextViewBindingAdapter.setText(this.billingTitle, SettingsAccessor.string("AddressBillingSelectTitle"));
            TextViewBindingAdapter.setText(this.saveNewCardSwitch, SettingsAccessor.string("PaymentOptionsViewSaveNewCardLabel"));
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the flags with the single bit that executeBindings checks.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit, including the all-ones value before the first bind, counts as pending.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The layout observes no fields, so changes never trigger a rebind.
        return false;
    }

    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
