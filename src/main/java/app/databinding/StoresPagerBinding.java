/*
 * Concrete ViewPagerBinding for a layout whose LinearLayout holds a ViewPager found by id. It
 * keeps the LinearLayout as pagerContainer and passes the pager to the superclass, which does not
 * store it, so the pager is reachable only through the view tree. Nothing is bound:
 * executeBindings merely clears the dirty bit that the constructor's invalidateAll sets.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.viewpager.widget.ViewPager;

import com.ixnevia.android.R;

public class StoresPagerBinding extends ViewPagerBinding {

    public static final SparseIntArray viewIdMap;

    static {
        viewIdMap = new SparseIntArray();
        // The pager takes slot 1 of the two-slot array; slot 0 holds the LinearLayout kept as
        // pagerContainer.
        viewIdMap.put(R.id.stores_pager, 1);
    }

    public long dirtyFlags = -1L;
    public final LinearLayout pagerContainer;

    public StoresPagerBinding(DataBindingComponent bindingComponent, View root) {
        // The slot count of 2 must exceed the highest index used, here 1, or the array would be
        // too short for the pager.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, viewIdMap));
    }

    private StoresPagerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ViewPager) bindings[1]);
        this.pagerContainer = (LinearLayout) bindings[0];
        this.pagerContainer.setTag(null);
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
