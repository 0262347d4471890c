/*
 * Builds the dialog_webview binding from an inflated tree. mapBindings fills a seven-slot array,
 * with slot 0 as the root RelativeLayout and slots 1 to 6 as the views found by id. The private
 * constructor casts them into the superclass fields, clears the root tag and requests a first
 * bind. The layout binds no expressions, so executeBindings only resets mDirtyFlags to 0.
 */
package com.ixnevia.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixnevia.android.R;

public class DialogWebviewBindingImpl extends DialogWebviewBinding  {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.dialog_title, 1);
        sViewsWithIds.put(R.id.dialog_webview, 2);
        sViewsWithIds.put(R.id.dialog_webview_progress, 3);
        sViewsWithIds.put(R.id.dialog_button_container, 4);
        sViewsWithIds.put(R.id.dialog_positive_button, 5);
        sViewsWithIds.put(R.id.dialog_negative_button, 6);
    }
    // views
    @NonNull
    public final RelativeLayout mboundView0;

    public DialogWebviewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the root plus the ids at slots 1 through 6.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }
    private DialogWebviewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are read out of order to match the superclass parameters: 4 container, 6 negative,
        // 5 positive, 1 title, 2 webview, 3 progress.
        super(bindingComponent, root, 0
            , (RelativeLayout) bindings[4]
            , (TextView) bindings[6]
            , (TextView) bindings[5]
            , (TextView) bindings[1]
            , (WebView) bindings[2]
            , (ProgressBar) bindings[3]
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Must come last so every field is set before the rebind it requests.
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
        // Zeroes the flags under the lock shared with invalidateAll and hasPendingBindings.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
