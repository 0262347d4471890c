/*
 * Wires the empty-bag partial. Five slots are resolved and handed to the superclass, and the
 * constructor marks bit 0 dirty. The only dynamic content is the message label. executeBindings
 * sets it from NNSettings.string on the first pass and again after each invalidateAll.
 */
package com.ixnevia.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.cyrolor.framework.nnsettings.settings.NNSettings;
import com.ixnevia.android.R;

public class PartialBagEmptyBindingImpl extends PartialBagEmptyBinding {

    /**
     * The icon, button layout and sign-in text are found by id in slots 2 to 4. The root and
     * label, in slots 0 and 1, come from binding tags.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.empty_bag_icon, 2);
        sViewsWithIds.put(R.id.placeholder_button_layout, 3);
        sViewsWithIds.put(R.id.bag_empty_sign_in, 4);
    }
    // Pending rebind flags; bit 0 means the static texts still have to be set
    public long mDirtyFlags = -1L;

    public PartialBagEmptyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots, 0 through 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }
    private PartialBagEmptyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order: the label from slot 1 comes before the
        // root from slot 0.
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            , (ScrollView) bindings[0]
            , (TextView) bindings[4]
            , (ImageView) bindings[2]
            , (LinearLayout) bindings[3]
            );
        // Only the two tagged views have their tags cleared.
        this.bagEmptyLabel.setTag(null);
        this.bagEmptyLayout.setTag(null);
        setRootTag(root);
        // Queues the first pass, which writes the message.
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
        // False: a field change never schedules a rebind here.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Zeroing right after the copy, inside the lock, means an invalidation during the
            // label write sets the flag again for another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            TextViewBindingAdapter.setText(this.bagEmptyLabel, NNSettings.string("BagEmptyMessage"));
        }
    }
}
