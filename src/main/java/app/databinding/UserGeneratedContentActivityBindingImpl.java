/*
 * Concrete UserGeneratedContentActivityBinding: gathers five view slots, passes the id-mapped app
 * bar and list to the superclass, keeps the root CoordinatorLayout and two header text views
 * itself, and writes both header texts from SettingsAccessor on a binding pass. A single dirty bit
 * is set by invalidateAll from the constructor and cleared by executeBindings; with no variables
 * or observable fields, the texts are read again only after another invalidateAll.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.ixnevia.android.R;
import app.settings.SettingsAccessor;

public class UserGeneratedContentActivityBindingImpl extends UserGeneratedContentActivityBinding  {

    /**
     * R.id.category_banners_container takes slot 3 and R.id.user_generated_content_list slot 4 of
     * the five-slot array; slots 0 to 2 come from binding tags.
     */
    public static final SparseIntArray viewIdMap;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.category_banners_container, 3);
        viewIdMap.put(R.id.user_generated_content_list, 4);
    }

    /**
     * -1 is overwritten with 0x1 by the constructor's invalidateAll.
     */
    public long dirtyFlags = -1L;
    public final CoordinatorLayout coordinatorLayout;
    public final TextView headerTitle;
    public final TextView headerSubtitle;

    public UserGeneratedContentActivityBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root,5, null, viewIdMap));
    }

    private UserGeneratedContentActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (AppBarLayout) bindings[3], (RecyclerView) bindings[4]);
        // These three views are fields of this class rather than the superclass, so they are
        // assigned and cleared of their tags after super returns.
        this.coordinatorLayout = (CoordinatorLayout) bindings[0];
        this.coordinatorLayout.setTag(null);
        this.headerTitle = (TextView) bindings[1];
        this.headerTitle.setTag(null);
        this.headerSubtitle = (TextView) bindings[2];
        this.headerSubtitle.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;  this.dirtyFlags = 0L;
        }
        // When bit 0x1 is clear, for example on a second pass with no invalidateAll in between,
        // neither header text is rewritten.
        if ((dirtyFlags & 0x1L) != 0L) {
            TextViewBindingAdapter.setText(this.headerTitle, SettingsAccessor.string("UGCHeaderTitle"));
            TextViewBindingAdapter.setText(this.headerSubtitle, SettingsAccessor.string("UGCHeaderSubTitle"));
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
