/*
 * Concrete binding for the base activity layout that also owns two included layouts, a toolbar and
 * an inactive social proof panel, each with its own binding. mapBindings uses sIncludes to build
 * those child bindings into slots 4 and 5, and uses sViewsWithIds to place the id-only views. The
 * constructor then passes all seventeen slots to BaseLayoutBinding. invalidateAll,
 * hasPendingBindings and executeBindings each forward to both children, so the parent is dirty
 * while either child is dirty, and a pass on the parent also runs the children's passes.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixnevia.android.R;

public class ActivityBaseBinding extends BaseLayoutBinding {
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  public static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = new ViewDataBinding.IncludedLayouts(17);
    // Slot 0, the root coordinator layout, contains the social proof include, whose binding is
    // stored at slot 5.
    sIncludes.setIncludes(0, 
        new String[] {"partial_inactive_social_proof"},
        new int[] {5},
        new int[] {R.layout.partial_inactive_social_proof});
    // Slot 1, the app bar, contains the toolbar include. Its binding is stored at slot 4, which
    // the constructor casts to ToolbarLayoutBinding.
    sIncludes.setIncludes(1, 
        new String[] {"toolbar"},
        new int[] {4},
        new int[] {R.layout.toolbar});
    sViewsWithIds = new SparseIntArray();
    // Id-only views take slot 3 and slots 6 to 16. This follows the tagged views at 0 to 2 and the
    // include slots 4 and 5, and gives 17 as the array length.
    sViewsWithIds.put(R.id.activity_search_bar, 3);
    sViewsWithIds.put(R.id.category_list, 6);
    sViewsWithIds.put(R.id.base_toolbar_tabs, 7);
    sViewsWithIds.put(R.id.base_toolbar_tabs_pill, 8);
    sViewsWithIds.put(R.id.base_full_spinner, 9);
    sViewsWithIds.put(R.id.content_layout, 10);
    sViewsWithIds.put(R.id.base_content, 11);
    sViewsWithIds.put(R.id.base_content_spinner, 12);
    sViewsWithIds.put(R.id.search_empty_text, 13);
    sViewsWithIds.put(R.id.search_recycler_view, 14);
    sViewsWithIds.put(R.id.base_bottom_bar, 15);
    sViewsWithIds.put(R.id.homescreen_welcome_container, 16);
  }

  // dirty flag
  public long mDirtyFlags = -1;

  public ActivityBaseBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
  }
  private ActivityBaseBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 2
        , (android.view.View) bindings[3]
        , (com.google.android.material.appbar.AppBarLayout) bindings[1]
        , (com.google.android.material.bottomappbar.BottomAppBar) bindings[15]
        , (android.widget.FrameLayout) bindings[11]
        , (android.widget.FrameLayout) bindings[12]
        , (android.widget.FrameLayout) bindings[9]
        , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
        , (com.google.android.material.tabs.TabLayout) bindings[7]
        , (androidx.recyclerview.widget.RecyclerView) bindings[8]
        , (androidx.recyclerview.widget.RecyclerView) bindings[6]
        , (android.widget.FrameLayout) bindings[10]
        , (com.ixnevia.android.views.DismissibleMessagePill) bindings[16]
        , (app.databinding.InactiveSocialProofBindingBase) bindings[5]
        , (android.widget.LinearLayout) bindings[2]
        , (android.widget.TextView) bindings[13]
        , (androidx.recyclerview.widget.RecyclerView) bindings[14]
        , (app.databinding.ToolbarLayoutBinding) bindings[4]
        );
    // initialize views
    this.appBar.setTag(null);
    this.coordinatorLayout.setTag(null);
    // Registering each included binding with this parent means a rebind requested inside the child
    // is routed through the parent.
    setContainedBinding(this.inactiveSocialProofLayout);
    this.searchBarLayout.setTag(null);
    setContainedBinding(this.toolbarLayout);

    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Any nonzero value marks this binding dirty. executeBindings here never tests individual
        // bits, so the value 4 only matters to hasPendingBindings.
        mDirtyFlags = 4;
    }
    // The children are invalidated too, so a full rebind refreshes the included layouts and not
    // only this binding.
    toolbarLayout.invalidateAll();
    inactiveSocialProofLayout.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // Checked after the binding's own flag, so a parent whose own flag is clean still reports
    // pending work while a child has changes.
    if (toolbarLayout.hasPendingBindings()) {
        return true;
    }
    if (inactiveSocialProofLayout.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
    // executeBindingsOn runs each child's pending pass immediately, so one executePendingBindings
    // on the parent updates both the toolbar and the social proof views.
    executeBindingsOn(toolbarLayout);
    executeBindingsOn(inactiveSocialProofLayout);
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
