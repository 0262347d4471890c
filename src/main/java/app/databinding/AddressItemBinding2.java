/*
 * Collects a row's views into a seven-slot array, hands them to AddressItemBinding, and fills two
 * text views with SettingsAccessor strings. A single dirty bit drives the work: the constructor
 * sets it through invalidateAll, the next executeBindings pass clears it and writes both texts,
 * and hasPendingBindings reports whether it is set. No variables or observable fields are
 * involved, so after the first pass the texts are rewritten only when invalidateAll is called
 * again.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.settings.SettingsAccessor;
import com.ixnevia.android.R;
import com.ixnevia.android.utils.SwipeRevealLayout;

public class AddressItemBinding2 extends AddressItemBinding  {

    /**
     * Each value is a slot in the seven-slot array from mapBindings; these ids fill slots 3 to 6,
     * and slots 0 to 2 are found through binding tags.
     */
    public static final SparseIntArray viewIdMap;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.address_item_layout, 3);
        viewIdMap.put(R.id.item_address_checkbox, 4);
        viewIdMap.put(R.id.item_address_name, 5);
        viewIdMap.put(R.id.item_address_line, 6);
    }

    /**
     * Bit 0x1 means the settings texts still need writing; the -1 start value is replaced by 0x1
     * when the constructor calls invalidateAll.
     */
    public long dirtyFlags = -1L;

    public AddressItemBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, viewIdMap));
    }

    private AddressItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order must match AddressItemBinding's constructor parameters; a swapped index
        // throws ClassCastException or wires the wrong view.
        super(bindingComponent, root, 0, (ConstraintLayout) bindings[3], (CheckBox) bindings[4], (TextView) bindings[1],
                (View) bindings[6], (TextView) bindings[5], (TextView) bindings[2], (SwipeRevealLayout) bindings[0]);
        this.primaryText.setTag(null);
        this.secondaryText.setTag(null);
        this.swipeLayout.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copying and clearing under the lock, then writing outside it, means an invalidateAll
            // arriving mid-pass sets the bit again and causes another pass instead of being lost.
            dirtyFlags = this.dirtyFlags;  this.dirtyFlags = 0L;
        }
        if ((dirtyFlags & 0x1L) != 0L) {
            TextViewBindingAdapter.setText(this.primaryText, SettingsAccessor.string("SetAsDefaultSwipeText"));
            TextViewBindingAdapter.setText(this.secondaryText, SettingsAccessor.string("BagSwipeRemove"));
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
