/*
 * Locates the contact-us views and fills four text views from settings strings. This happens on
 * the first pass after creation and again after each invalidateAll. There are no observed fields,
 * so one dirty bit drives every text update.
 */
package com.ixnevia.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixnevia.android.R;

public class ActivityContactUsBindingImpl extends ActivityContactUsBinding  {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The two images carry no binding tag and are found by id, landing in slots 5 and 6.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.contact_phone_image, 5);
        sViewsWithIds.put(R.id.contact_envelope_image, 6);
    }
    // views
    @NonNull
    public final android.widget.RelativeLayout mboundView0;

    public ActivityContactUsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 slots: 0 is the RelativeLayout root, 1 to 4 are the tagged text views, and 5 and 6 are
        // the images.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }
    private ActivityContactUsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[4]
            );
        // Clears binding tags only on tagged views; the images were found by id and keep theirs.
        this.contactAreaText.setTag(null);
        this.contactDaysText.setTag(null);
        this.contactPhoneNumber.setTag(null);
        this.contactPostDetailText.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets bit 0x1 so the four texts are reapplied on the next pass.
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
        // Reads and clears the flags under one lock. Then, only if bit 0x1 was set, it writes
        // area, hours, phone number and post details from their settings keys.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.contactAreaText, com.cyrolor.framework.nnsettings.settings.NNSettings.string("ContactUsRegionText"));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.contactDaysText, com.cyrolor.framework.nnsettings.settings.NNSettings.string("ContactUsPhoneHours"));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.contactPhoneNumber, com.cyrolor.framework.nnsettings.settings.NNSettings.string("ContactUsPhoneNumber"));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.contactPostDetailText, com.cyrolor.framework.nnsettings.settings.NNSettings.string("ContactUsPostDetails"));
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
