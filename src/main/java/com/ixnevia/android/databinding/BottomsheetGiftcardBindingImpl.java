/*
 * Connects a gift-card bottom-sheet view tree to its binding fields and fills them from
 * NNSettings. The public constructor collects twelve views into an array. The private constructor
 * casts each slot into a superclass field, then marks the binding dirty. executeBindings later
 * copies and clears mDirtyFlags under the object lock and, when bit 0x1 is set, applies the
 * applied-title text, the number and pin maximum lengths and both field hints.
 */
package com.ixnevia.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.cyrolor.framework.nnsettings.settings.NNSettings;

public class BottomsheetGiftcardBindingImpl extends BottomsheetGiftcardBinding  {

    /**
     * Maps view ids to the array slots 6 to 11 that mapBindings fills by id; the other slots, 0 to
     * 5, are the views whose tags the constructor later clears.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131296702, 6);
        sViewsWithIds.put(2131296703, 7);
        sViewsWithIds.put(2131296697, 8);
        sViewsWithIds.put(2131296689, 9);
        sViewsWithIds.put(2131296701, 10);
        sViewsWithIds.put(2131296691, 11);
    }
    // views
    @NonNull
    public final ConstraintLayout mboundView0;

    public BottomsheetGiftcardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks for 12 slots, one more than the highest index 11 in sViewsWithIds, so every cast in
        // the private constructor has a slot to read.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, null, sViewsWithIds));
    }
    private BottomsheetGiftcardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[9]
            , (TextView) bindings[5]
            , (TextView) bindings[11]
            , (TextInputEditText) bindings[2]
            , (TextInputLayout) bindings[1]
            , (TextInputEditText) bindings[4]
            , (TextView) bindings[8]
            , (TextInputLayout) bindings[3]
            , (LinearLayout) bindings[10]
            , (ImageView) bindings[6]
            , (TextView) bindings[7]
            );
        // Only slots 0 to 5 have their tags cleared here; the views in slots 6 to 11 are left
        // untouched.
        this.giftCardAppliedTitle.setTag(null);
        this.giftCardNumberEdit.setTag(null);
        this.giftCardNumberLayout.setTag(null);
        this.giftCardPinEdit.setTag(null);
        this.giftCardPinLayout.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs last, after every field is assigned, so the rebind it requests never reads a field
        // that is still null.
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
            return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies then zeroes the flags inside the lock, so an invalidateAll that arrives while
            // the views are being set leaves a nonzero flag for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // After one pass the flags are 0, so a second call writes nothing until invalidateAll sets
        // 0x1 again.
        if ((dirtyFlags & 0x1L) != 0) {
            TextViewBindingAdapter.setText(this.giftCardAppliedTitle, NNSettings.string("GiftCardAppliedTitle"));
            TextViewBindingAdapter.setMaxLength(this.giftCardNumberEdit, NNSettings.integer("GiftCardNumberMaxLength"));
            this.giftCardNumberLayout.setHint(NNSettings.string("GiftCardNumberPlaceholder"));
            TextViewBindingAdapter.setMaxLength(this.giftCardPinEdit, NNSettings.integer("GiftCardPinValidLength"));
            this.giftCardPinLayout.setHint(NNSettings.string("GiftCardPinPlaceholder"));
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
