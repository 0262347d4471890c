/*
 * Abstract binding for the saved cards layout, with static inflate methods for
 * R.layout.activity_saved_cards. The subclass passes the add-card layout and the card list to its
 * constructor.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnevia.android.R;

public abstract class SavedCardsBindingBase extends ViewDataBinding {
  public SavedCardsBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout addCardLayout, RecyclerView cardList) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static SavedCardsBindingBase inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the app-wide default DataBindingComponent, so any binding adapters it
    // supplies apply to this layout.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SavedCardsBindingBase inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated with no parent and not attached, so the caller must add the result's root to a view
    // tree.
    return ViewDataBinding.<SavedCardsBindingBase>inflateInternal(inflater, R.layout.activity_saved_cards, null, false, component);
  }
}
