/*
 * Connects the bag layout's views to this binding: the root RelativeLayout, the list, and two
 * included layouts, the checkout summary and the empty-bag partial, each with its own nested
 * binding. The layout has no variables or observed fields. A full refresh only marks itself dirty
 * and invalidates both children, and executing bindings forwards straight to those children. The
 * binding counts as having pending work if it or either child is dirty.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

@SuppressWarnings("unchecked")
public class ActivityBagBindingImpl extends ActivityBagBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        // Four binding slots: 0 is the root, 1 and 2 are the includes, 3 is the list. Entry 0
        // records that both includes sit under the root view.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"partial_checkout_summary", "partial_bag_empty"},
            new int[] {1, 2},
            new int[] {com.ixnevia.android.R.layout.partial_checkout_summary, com.ixnevia.android.R.layout.partial_bag_empty});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.ixnevia.android.R.id.bag_list, 3);
    }
    public final android.widget.RelativeLayout mboundView0;
    public final app.databinding.PartialBagEmptyBinding mboundView01;

    public ActivityBagBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the root and fills the four slots that the private constructor then
        // casts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityBagBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (app.databinding.PartialCheckoutSummaryBinding) bindings[1]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // The tag used to locate the root while mapping is cleared once the view is captured.
        this.mboundView0.setTag(null);
        this.mboundView01 = (app.databinding.PartialBagEmptyBinding) bindings[2];
        // Both included bindings are registered as children of this binding so they are tied to
        // it.
        setContainedBinding(this.mboundView01);
        setContainedBinding(this.partialCheckoutSummary);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is the only flag this class sets, and it marks a full refresh.
                mDirtyFlags = 0x2L;
        }
        // Invalidating the children here lets a full refresh reach the included layouts as well.
        partialCheckoutSummary.invalidateAll();
        mboundView01.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (partialCheckoutSummary.hasPendingBindings()) {
            return true;
        }
        if (mboundView01.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // There are no expressions of its own to evaluate, so it clears the flag and runs the
            // children's bindings at once.
            mDirtyFlags = 0;
        }
        executeBindingsOn(partialCheckoutSummary);
        executeBindingsOn(mboundView01);
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Reports every variable id as handled without storing anything, since the layout declares
        // none.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so a field change never requests a rebind.
        return false;
    }
}
