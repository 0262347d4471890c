/*
 * Concrete StoreDetailsBaseBinding: gathers four view slots, hands the three id-mapped text views
 * to the superclass, which does not store them, and keeps slot 0 as the RelativeLayout
 * storeContainer. No text is bound here, so executeBindings only clears the dirty bit that
 * invalidateAll sets from the constructor. hasPendingBindings therefore stays true from
 * construction until that first pass runs.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.ixnevia.android.R;

public class StoreItemBinding extends StoreDetailsBaseBinding {

    /**
     * These ids fill slots 1 to 3 of the four-slot array; slot 0 is found through its binding tag.
     */
    public static final SparseIntArray viewIdMap;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.stores_title_text, 1);
        viewIdMap.put(R.id.stores_address_text, 2);
        viewIdMap.put(R.id.stores_distance_text, 3);
    }

    public long dirtyFlags = -1L;
    public final RelativeLayout storeContainer;

    public StoreItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, viewIdMap));
    }

    private StoreItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passed in the order bindings[2], [3], [1]; since the superclass stores none of them,
        // they are reachable only through the view tree.
        super(bindingComponent, root, 0, (TextView) bindings[2], (TextView) bindings[3], (TextView) bindings[1]);
        this.storeContainer = (RelativeLayout) bindings[0];
        this.storeContainer.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        this.requestRebind();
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
