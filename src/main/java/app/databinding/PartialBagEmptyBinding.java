/*
 * Declares the binding for the empty-bag partial layout, keeping its message view and scroll
 * container. It has no inflate methods and is reached as an included binding of the bag screen.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class PartialBagEmptyBinding extends ViewDataBinding {
  public final TextView emptyBag;

  public final ScrollView emptyBagScrollView;

  /**
   * The image, title and inner layout are received in layout order, but only the message and
   * scroll view are stored.
   */
  public PartialBagEmptyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView emptyBag, ScrollView emptyBagScrollView, TextView emptyBagTitle,
      ImageView imgEmptyBag, LinearLayout LLEmptyBag) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyBag = emptyBag;
    this.emptyBagScrollView = emptyBagScrollView;
  }
}
