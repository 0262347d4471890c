/*
 * Concrete binding for activity_instore_stores. The constructor maps the inflated tree into a
 * 7-slot array, passes the slots to the parent, then schedules a first bind. On that bind,
 * executeBindings fills three header texts from NNSettings.string using fixed keys. The other
 * views are only exposed as references.
 */
package com.ixnevia.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrolor.framework.nnsettings.settings.NNSettings;
import com.ixnevia.android.R;

public class ActivityInstoreStoresBindingImpl extends ActivityInstoreStoresBinding  {

    /**
     * Only the views without binding tags need an id entry: the nearest layout at 5 and the
     * recycler at 6. Slots 1 to 4 are filled from the views' binding tags, and slot 0 is the root.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.instore_nearest_layout, 5);
        sViewsWithIds.put(R.id.instore_stores_recycler, 6);
    }
    @NonNull
    public final NestedScrollView mboundView0;

    public ActivityInstoreStoresBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }
    private ActivityInstoreStoresBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (RelativeLayout) bindings[2]
            , (View) bindings[5]
            , (TextView) bindings[3]
            , (TextView) bindings[1]
            , (TextView) bindings[4]
            , (RecyclerView) bindings[6]
            );
        // Clears the binding tags on the four tag-mapped views now that mapping is done.
        this.instoreClosestStoreLayout.setTag(null);
        this.instoreNearestTitle.setTag(null);
        this.instoreStoreInfoText.setTag(null);
        this.instoreStoreTitle.setTag(null);
        this.mboundView0 = (NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets only bit 0x1, replacing the all-ones initial value; the text writes happen later in
        // executeBindings.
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
        // The flags are copied and zeroed under the lock, then views are updated outside it. An
        // invalidateAll that arrives during the update therefore sets a fresh bit for the next
        // pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Right after construction the flags are 0x1, so all three texts are set. A second call
        // with no invalidateAll sees 0 and writes nothing.
        if ((dirtyFlags & 0x1L) != 0) {
            TextViewBindingAdapter.setText(this.instoreNearestTitle, NNSettings.string("ScanInStoreNearestStoreSectionHeader"));
            TextViewBindingAdapter.setText(this.instoreStoreInfoText, NNSettings.string("ScanInStoreHeader"));
            TextViewBindingAdapter.setText(this.instoreStoreTitle, NNSettings.string("ScanInStoreAllStoresSectionHeader"));
        }
    }
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
