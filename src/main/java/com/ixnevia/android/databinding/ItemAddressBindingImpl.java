/*
 * Concrete binding for the address row whose executeBindings writes to views. The public
 * constructor fills a seven-slot bindings array: four views are found by id and go into slots 3 to
 * 6, and the swipe layout, default action text and remove text go into slots 0 to 2. On a rebind
 * with bit 0x1 dirty, the two text views get their labels from NNSettings.string. Before that,
 * mDirtyFlags is copied and cleared under this object's lock, so a concurrent invalidateAll is not
 * lost.
 */
package com.ixnevia.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.cyrolor.framework.nnsettings.settings.NNSettings;
import com.ixnevia.android.R;
import com.ixnevia.android.utils.SwipeRevealLayout;

public class ItemAddressBindingImpl extends ItemAddressBinding  {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.address_item_layout, 3);
        sViewsWithIds.put(R.id.item_address_checkbox, 4);
        sViewsWithIds.put(R.id.item_address_name, 5);
        sViewsWithIds.put(R.id.item_address_line, 6);
    }

    public ItemAddressBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the id table fills slots 3 to 6, and the three views without an entry fill
        // slots 0 to 2.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }
    private ItemAddressBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 holds the swipe layout, slot 1 the default action label and slot 2 the remove
        // label, matching the setTag calls below.
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[3]
            , (CheckBox) bindings[4]
            , (TextView) bindings[1]
            , (View) bindings[6]
            , (TextView) bindings[5]
            , (TextView) bindings[2]
            , (SwipeRevealLayout) bindings[0]
            );
        this.itemAddressDefaultAction.setTag(null);
        this.itemAddressRemove.setTag(null);
        this.itemAddressSwipeLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and resets the flags under the lock so the texts are set outside it, and a
            // flag raised after this point waits for the next pass. For example, after
            // construction the value is 0x1, so both labels are set. A second call with nothing
            // invalidated sees 0 and skips them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // swipe action labels come from the remote settings
        if ((dirtyFlags & 0x1L) != 0) {
            TextViewBindingAdapter.setText(this.itemAddressDefaultAction, NNSettings.string("SetAsDefaultSwipeText"));
            TextViewBindingAdapter.setText(this.itemAddressRemove, NNSettings.string("BagSwipeRemove"));
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
