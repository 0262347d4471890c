/*
 * Concrete BagProductItemBinding: gathers three tagged views, keeps the root swipe layout itself,
 * and writes both text views from SettingsAccessor strings. One dirty bit, set by invalidateAll
 * from the constructor and cleared by executeBindings, controls when the texts are written;
 * nothing observable is watched, so they are rewritten only after another invalidateAll.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.ixnevia.android.utils.SwipeRevealLayout;
import app.settings.SettingsAccessor;

public class BagProductItemBindingImpl extends BagProductItemBinding  {

    /**
     * -1 is overwritten with 0x1 by the constructor's invalidateAll.
     */
    public long dirtyFlags = -1L;
    public final SwipeRevealLayout swipeLayout;

    public BagProductItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // No id map is passed, so all three slots come from binding tags: 0 for the swipe layout,
        // 1 and 2 for the two text views.
        this(bindingComponent, root, mapBindings(bindingComponent, root,3, null, null));
    }

    private BagProductItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[1], (TextView) bindings[2]);
        this.moveToWishlistText.setTag(null);
        this.removeText.setTag(null);
        // Assigned after super because Java allows no field of this class to be set before the
        // superclass constructor returns.
        this.swipeLayout = (SwipeRevealLayout) bindings[0];
        this.swipeLayout.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;  this.dirtyFlags = 0L;
        }
        if ((dirtyFlags & 0x1L) != 0L) {
            TextViewBindingAdapter.setText(this.moveToWishlistText, SettingsAccessor.string("BagSwipeMoveToWishlist"));
            TextViewBindingAdapter.setText(this.removeText, SettingsAccessor.string("BagSwipeRemove"));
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
        // Accepts any variable id without storing anything, since no step here reads a variable.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
