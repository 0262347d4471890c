/*
 * Concrete ToolbarLayoutBinding: gathers five view slots, with slot 0 the Toolbar and slots 1 to 4
 * views found by id, and passes all five to the superclass constructor. It binds no data, so
 * executeBindings only clears the dirty bit set by invalidateAll, and setVariable and
 * onFieldChange have nothing to act on.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;

import com.ixnevia.android.R;

public class ToolbarSearchBinding extends ToolbarLayoutBinding  {

    public static final SparseIntArray viewIdMap;

    static {
        // Each id's value is its slot in the five-slot array; the superclass receives the slots in
        // the order 0, 4, 3, 1, 2.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.toolbar_search_box, 1);
        viewIdMap.put(R.id.toolbar_title, 2);
        viewIdMap.put(R.id.toolbar_logo, 3);
        viewIdMap.put(R.id.toolbar_end_text, 4);
    }

    public long dirtyFlags = -1L;

    public ToolbarSearchBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, viewIdMap));
    }

    private ToolbarSearchBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (Toolbar) bindings[0], (TextView) bindings[4], (ImageView) bindings[3],
                (View) bindings[1], (TextView) bindings[2]);
        // Clears the Toolbar's binding tag once the superclass has stored it in toolbar.
        this.toolbar.setTag(null);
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
