/*
 * Declares the binding for one saved-card list row whose root is a SwipeRevealLayout. Of the row's
 * views, only that swipe layout and its remove label are kept as fields for callers.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixnevia.android.R;
import com.ixnevia.android.utils.SwipeRevealLayout;

public abstract class ItemSavedCardsBinding extends ViewDataBinding {
  public final TextView swipeRemoveLabel;

  public final SwipeRevealLayout swipeRevealLayout;

  /**
   * Views arrive in the layout's fixed order. Only the remove label and the swipe layout are
   * stored.
   */
  public ItemSavedCardsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView savedCardHiddenValue, TextView savedCardsCardExpiry, ImageView savedCardsCardImage,
      TextView savedCardsCardNo, CheckBox savedCardsCheckbox, View savedCardsDividerLine,
      ConstraintLayout savedCardsLayout, FrameLayout savedCardsMainLayout, TextView swipeRemoveLabel,
      SwipeRevealLayout swipeRevealLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.swipeRemoveLabel = swipeRemoveLabel;
    this.swipeRevealLayout = swipeRevealLayout;
  }

  /**
   * The parent supplies layout parameters for the row, and attachToRoot chooses whether the row is
   * added to it immediately.
   */
  public static ItemSavedCardsBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSavedCardsBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object bindingComponent) {
    // Passes the parent and attach flag straight through when inflating item_saved_cards.
    return ViewDataBinding.<ItemSavedCardsBinding>inflateInternal(inflater, R.layout.item_saved_cards, root, attachToRoot, bindingComponent);
  }
}
