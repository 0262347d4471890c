/*
 * Fills ActivityOrderCompleteBinding from a 15-slot array built by mapBindings and writes seven
 * labels from NNSettings.string on each full rebind. Construction ends with invalidateAll, which
 * sets bit 0x1 and requests a rebind. executeBindings then takes and clears the flags under the
 * instance lock and sets the texts only while that bit is set. No variables or observable fields
 * exist here, so within this class only invalidateAll schedules new text.
 */
package com.ixnevia.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixnevia.android.R;

public class ActivityOrderCompleteBindingImpl extends ActivityOrderCompleteBinding {

    /**
     * Slots 8 to 14 are located by view id. Slots 1 to 7 hold the seven labels written in
     * executeBindings and are located by tag instead, and slot 0 is the ScrollView root.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.order_complete_details, 8);
        sViewsWithIds.put(R.id.order_complete_number_background, 9);
        sViewsWithIds.put(R.id.order_complete_order_number, 10);
        sViewsWithIds.put(R.id.order_complete_text_block_background, 11);
        sViewsWithIds.put(R.id.order_complete_prefs_icon, 12);
        sViewsWithIds.put(R.id.order_complete_primary_button, 13);
        sViewsWithIds.put(R.id.order_complete_prefs_group, 14);
    }
    // views
    @NonNull
    public final android.widget.ScrollView mboundView0;

    public ActivityOrderCompleteBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 15 must equal the highest slot index plus one. The null argument means there are no
        // included layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, null, sViewsWithIds));
    }
    private ActivityOrderCompleteBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[1]
            , (android.view.View) bindings[9]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[10]
            , (androidx.constraintlayout.widget.Group) bindings[14]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[7]
            , (android.view.View) bindings[11]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        // Clears the tags mapBindings used, on the root and the seven text views, so getTag is
        // free again.
        this.mboundView0.setTag(null);
        this.orderCompleteHeader.setTag(null);
        this.orderCompleteNumberLabel.setTag(null);
        this.orderCompletePrefsMessage.setTag(null);
        this.orderCompletePrefsTitle.setTag(null);
        this.orderCompleteSecondaryButton.setTag(null);
        this.orderCompleteTextBlockText.setTag(null);
        this.orderCompleteTextBlockTitle.setTag(null);
        // setRootTag records this binding on the root view, which is how
        // DataBindingUtil.getBinding finds it later.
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
        // Reports every id as accepted while storing nothing, since the class has no variable
        // fields.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false: with no observed fields, a change never marks the binding dirty.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: after construction mDirtyFlags is 1, so the first pass sees 1 & 0x1 = 1 and
        // sets all seven texts. A later pass with no new invalidateAll copies 0 and changes
        // nothing, even if the NNSettings values have since changed.
        if ((dirtyFlags & 0x1L) != 0) {

                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.orderCompleteHeader, com.cyrolor.framework.nnsettings.settings.NNSettings.string("OrderCompleteThankYouTitle"));
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.orderCompleteNumberLabel, com.cyrolor.framework.nnsettings.settings.NNSettings.string("OrderCompleteOrderNumberLabel"));
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.orderCompletePrefsMessage, com.cyrolor.framework.nnsettings.settings.NNSettings.string("OrderCompleteCheckoutPreferencesMessage"));
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.orderCompletePrefsTitle, com.cyrolor.framework.nnsettings.settings.NNSettings.string("OrderCompleteCheckoutPreferencesTitle"));
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.orderCompleteSecondaryButton, com.cyrolor.framework.nnsettings.settings.NNSettings.string("OrderCompleteContinueShoppingButtonTitle"));
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.orderCompleteTextBlockText, com.cyrolor.framework.nnsettings.settings.NNSettings.string("OrderCompleteTextBlockText"));
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.orderCompleteTextBlockTitle, com.cyrolor.framework.nnsettings.settings.NNSettings.string("OrderCompleteTextBlockTitle"));
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
