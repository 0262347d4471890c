/*
 * Wires up the base activity layout. It locates 22 views and three included layouts in an inflated
 * tree, passes them to the ActivityBaseBinding constructor, and then forwards binding work to the
 * child bindings toolbarBinding, inactiveSocialProof and drawerContent. The layout has no
 * expressions of its own, so mDirtyFlags only records that a pass is pending. invalidateAll,
 * hasPendingBindings, setLifecycleOwner and executeBindings each pass the call on to the three
 * children. A change inside a child comes back through onFieldChange, which sets one dirty bit for
 * that child.
 */
package com.ixnevia.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ixnevia.android.R;

public class ActivityBaseBindingImpl extends ActivityBaseBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Sized for the same 22 binding slots that the constructor passes to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(22);
        // An include under the view in slot 0 (the DrawerLayout) becomes the child binding in slot
        // 5, which is later cast to PartialNavigationDrawerBinding. The next two calls do the same
        // for slot 1 into slot 4 and slot 2 into slot 3.
        sIncludes.setIncludes(0, 
            new String[] {"partial_navigation_drawer"},
            new int[] {5},
            new int[] {R.layout.partial_navigation_drawer});
        sIncludes.setIncludes(1, 
            new String[] {"partial_inactive_social_proof"},
            new int[] {4},
            new int[] {R.layout.partial_inactive_social_proof});
        sIncludes.setIncludes(2, 
            new String[] {"toolbar"},
            new int[] {3},
            new int[] {R.layout.toolbar});
        // Views found by resource id rather than by binding tag, each mapped to a slot from 6 to
        // 21. Number keys are used as given and must match ids present in the layout.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131296397, 6);
        sViewsWithIds.put(2131296394, 7);
        sViewsWithIds.put(R.id.content_layout, 8);
        sViewsWithIds.put(2131296392, 9);
        sViewsWithIds.put(2131296393, 10);
        sViewsWithIds.put(R.id.toolbar_shadow, 11);
        sViewsWithIds.put(2131297408, 12);
        sViewsWithIds.put(R.id.search_text_layout, 13);
        sViewsWithIds.put(2131297405, 14);
        sViewsWithIds.put(2131297409, 15);
        sViewsWithIds.put(2131296437, 16);
        sViewsWithIds.put(R.id.camera_button, 17);
        sViewsWithIds.put(2131296396, 18);
        sViewsWithIds.put(R.id.search_divider, 19);
        sViewsWithIds.put(2131297417, 20);
        sViewsWithIds.put(2131297425, 21);
    }

    public ActivityBaseBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and fills a 22-slot array, which the private constructor unpacks.
        // Every index used there must agree with sIncludes and sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private ActivityBaseBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the count of observed local fields, one per included child, matching
        // localFieldId 0 to 2 in onFieldChange. For example, R.id.camera_button maps to slot 17,
        // so bindings[17] is cast to ImageView here.
        super(bindingComponent, root, 3
            , (com.google.android.material.appbar.AppBarLayout) bindings[2]
            , (android.widget.FrameLayout) bindings[9]
            , (android.widget.FrameLayout) bindings[10]
            , (android.widget.FrameLayout) bindings[7]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[1]
            , (android.view.View) bindings[18]
            , (com.google.android.material.tabs.TabLayout) bindings[6]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.FrameLayout) bindings[16]
            , (android.widget.FrameLayout) bindings[8]
            , (com.ixnevia.android.databinding.PartialNavigationDrawerBinding) bindings[5]
            , (androidx.drawerlayout.widget.DrawerLayout) bindings[0]
            , (com.ixnevia.android.databinding.PartialInactiveSocialProofBinding) bindings[4]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.EditText) bindings[15]
            , (android.view.View) bindings[19]
            , (android.widget.TextView) bindings[20]
            , (androidx.recyclerview.widget.RecyclerView) bindings[21]
            , (android.widget.LinearLayout) bindings[13]
            , (com.ixnevia.android.databinding.ToolbarBinding) bindings[3]
            , (android.view.View) bindings[11]
            );
        // The three views that were found by their binding tags have those tags cleared.
        // setRootTag then ties this binding to root, and invalidateAll schedules the first pass.
        this.appBarLayout.setTag(null);
        this.baseLayout.setTag(null);
        this.drawerLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets only bit 0x8, the full-refresh flag, and invalidates each child as well, so that all of
     * them rebind on the requested pass.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        toolbarBinding.invalidateAll();
        inactiveSocialProof.invalidateAll();
        drawerContent.invalidateAll();
        requestRebind();
    }

    /**
     * Own flags are checked under the lock first, then each child is asked in turn. Any pending
     * work returns true.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbarBinding.hasPendingBindings()) {
            return true;
        }
        if (inactiveSocialProof.hasPendingBindings()) {
            return true;
        }
        if (drawerContent.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * Passes the same owner to every included binding, so that all of them observe with one
     * lifecycle.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolbarBinding.setLifecycleOwner(lifecycleOwner);
        inactiveSocialProof.setLifecycleOwner(lifecycleOwner);
        drawerContent.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId selects the child: 0 is drawerContent, 1 is inactiveSocialProof and 2 is
        // toolbarBinding. Any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeDrawerContent(fieldId);
            case 1 :
                return onChangeInactiveSocialProof(fieldId);
            case 2 :
                return onChangeToolbarBinding(fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 sets this child's bit (0x1 here, 0x2 and 0x4 in the next two methods) and
     * returns true. Other ids leave the flags unchanged and return false.
     */
    public final boolean onChangeDrawerContent(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeInactiveSocialProof(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeToolbarBinding(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Clears the flags without reading them, since this layout sets no values of its own. Each
        // child then runs its own pending bindings.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(toolbarBinding);
        executeBindingsOn(inactiveSocialProof);
        executeBindingsOn(drawerContent);
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): drawerContent
        flag 1 (0x2L): inactiveSocialProof
        flag 2 (0x4L): toolbarBinding
        flag 3 (0x8L): null
    flag mapping end*/
}
