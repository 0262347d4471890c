/*
 * Concrete SingleContainerBinding for a layout whose only bound view is a LinearLayout, which
 * becomes the container field. Nothing is bound, so executeBindings just clears the dirty bit that
 * invalidateAll set.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;

public class SingleContainerBindingImpl extends SingleContainerBinding  {

    public long dirtyFlags = -1L;

    public SingleContainerBindingImpl(DataBindingComponent bindingComponent, View root) {
        // With one slot and no id map, slot 0 is the single tagged view, so the array is indexed
        // inline in the super call.
        super(bindingComponent, root, 0, (LinearLayout) mapBindings(bindingComponent, root,1, null, null)[0]);
        this.container.setTag(null);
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
        // Returns false for every id, reporting that this binding takes no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
