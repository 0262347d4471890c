/*
 * Holds typed references to the views of the activity_base layout and inflates that layout into a
 * binding. The static inflate methods pass R.layout.activity_base to
 * ViewDataBinding.inflateInternal, which returns the binding for that layout. The concrete
 * subclass maps the view tree into an array and passes the entries to this constructor, which
 * keeps a subset as public final fields. Included layouts, such as the toolbar, arrive as their
 * own bindings rather than as plain views.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.tabs.TabLayout;
import com.ixnevia.android.R;
import com.ixnevia.android.views.DismissibleMessagePill;

public abstract class BaseLayoutBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final BottomAppBar baseBottomBar;

  @NonNull
  public final FrameLayout baseContentSpinner;

  @NonNull
  public final FrameLayout baseFullSpinner;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final TabLayout baseToolbarTabs;

  @NonNull
  public final RecyclerView baseToolbarTabsPill;

  @NonNull
  public final RecyclerView categoryList;

  @NonNull
  public final FrameLayout contentLayout;

  @NonNull
  public final InactiveSocialProofBindingBase inactiveSocialProofLayout;

  @NonNull
  public final LinearLayout searchBarLayout;

  @NonNull
  public final ToolbarLayoutBinding toolbarLayout;

  // The base activity's names for the toolbar, the social-proof panel and the category strip
  @NonNull
  public final ToolbarLayoutBinding toolbarBinding;

  @NonNull
  public final InactiveSocialProofBindingBase inactiveSocialProof;

  @NonNull
  public final View categoryContainer;

  /**
   * Arguments arrive in the fixed order in which the subclass casts its bindings array. Swapping
   * two parameters of the same type, such as baseContentSpinner and baseFullSpinner, still
   * compiles and silently binds the wrong views.
   */
  public BaseLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View activitySearchBar, AppBarLayout appBar, BottomAppBar baseBottomBar,
      FrameLayout baseContent, FrameLayout baseContentSpinner, FrameLayout baseFullSpinner,
      CoordinatorLayout coordinatorLayout, TabLayout baseToolbarTabs,
      RecyclerView baseToolbarTabsPill, RecyclerView categoryList, FrameLayout contentLayout,
      DismissibleMessagePill homescreenWelcomeContainer,
      InactiveSocialProofBindingBase inactiveSocialProofLayout, LinearLayout searchBarLayout,
      TextView searchEmptyText, RecyclerView searchRecyclerView, ToolbarLayoutBinding toolbarLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.baseBottomBar = baseBottomBar;
    this.baseContentSpinner = baseContentSpinner;
    this.baseFullSpinner = baseFullSpinner;
    this.coordinatorLayout = coordinatorLayout;
    this.baseToolbarTabs = baseToolbarTabs;
    this.baseToolbarTabsPill = baseToolbarTabsPill;
    this.categoryList = categoryList;
    this.contentLayout = contentLayout;
    this.inactiveSocialProofLayout = inactiveSocialProofLayout;
    this.searchBarLayout = searchBarLayout;
    this.toolbarLayout = toolbarLayout;
    this.toolbarBinding = toolbarLayout;
    this.inactiveSocialProof = inactiveSocialProofLayout;
    this.categoryContainer = categoryList;
  }

  @NonNull
  public static BaseLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the app-wide default DataBindingComponent, so any binding adapters supplied
    // by that component apply to this layout.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BaseLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and attachToParent set to false. The root therefore gets no
    // layout params from a container, and the caller must add binding.getRoot() to a view
    // hierarchy itself.
    return ViewDataBinding.<BaseLayoutBinding>inflateInternal(inflater, R.layout.activity_base, null, false, component);
  }
}
