/*
 * Binds the saved-cards screen and writes the empty-state title and subtitle from SettingsAccessor
 * keys. mapBindings fills a five-slot array: the recycler and the empty-state layout go by id into
 * slots 3 and 4, the two texts into slots 1 and 2, and the ConstraintLayout root into slot 0. The
 * two texts are stored as fields of this class, while the base receives only the layout and the
 * recycler. Both texts are set together on the first rebind after any invalidateAll, and the
 * recycler is not touched here.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnevia.android.R;
import app.settings.SettingsAccessor;

public class SavedCardsBinding
  extends SavedCardsBindingBase
{
  public static final SparseIntArray viewsWithIds;
  public long mDirtyFlags;
  public final TextView emptyTitleText;
  public final TextView emptySubtitleText;
  public final ConstraintLayout rootLayout;
  
  static
  {
    SparseIntArray idMap = new SparseIntArray();
    viewsWithIds = idMap;
    idMap.put(R.id.saved_cards_recycler, 3);
    viewsWithIds.put(R.id.saved_cards_empty_layout, 4);
  }
  
  public SavedCardsBinding(DataBindingComponent bindingComponent, View root)
  {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, viewsWithIds));
  }
  
  private SavedCardsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings)
  {
    super(bindingComponent, root, 0, (LinearLayout)bindings[4], (RecyclerView)bindings[3]);
    mDirtyFlags = -1L;
    rootLayout = (ConstraintLayout)bindings[0];
    rootLayout.setTag(null);
    // The texts take slots 1 and 2, which come from the layout's binding tags rather than from
    // viewsWithIds. Each tag is cleared right after the view is captured.
    emptyTitleText = (TextView)bindings[1];
    emptyTitleText.setTag(null);
    emptySubtitleText = (TextView)bindings[2];
    emptySubtitleText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }
  
  @Override
  public void executeBindings()
  {
    long dirtyFlags;
    synchronized (this)
    {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0L;
    }
    // Example: the constructor's invalidateAll leaves 1, so this branch sets the title and
    // subtitle once. After that the flags read 0 until invalidateAll is called again.
    if ((dirtyFlags & 1L) != 0L)
    {
      TextViewBindingAdapter.setText(emptyTitleText, SettingsAccessor.string("NoSavedCardsTitle"));
      TextViewBindingAdapter.setText(emptySubtitleText, SettingsAccessor.string("NoSavedCardSubTitle"));
    }
  }
  
  @Override
  public boolean hasPendingBindings()
  {
    synchronized (this)
    {
      boolean bool;
      if (mDirtyFlags != 0L) {
        bool = true;
      } else {
        bool = false;
      }
      return bool;
    }
  }
  
  @Override
  public void invalidateAll()
  {
    synchronized (this)
    {
      mDirtyFlags = 1L;
    }
    requestRebind();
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
