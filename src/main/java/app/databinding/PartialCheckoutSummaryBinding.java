/*
 * Abstract binding for the sticky checkout summary layout. Of the nineteen views the subclass
 * passes to the constructor, only the total container is kept as a field. The subclass decides
 * which slot of its bindings array fills each parameter.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.ixnevia.android.views.MaxHeightScrollView;

public abstract class PartialCheckoutSummaryBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout cardStickyTotalContainer;

  /**
   * Parameters follow the order in which the subclass casts its bindings array. Many share a type,
   * such as the TextViews and the three Groups, so a swapped argument still compiles and binds the
   * wrong view.
   */
  public PartialCheckoutSummaryBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout cardStickyDetailContainer,
      MaxHeightScrollView cardStickyDetailScroll, Guideline cardStickyEndGuideline,
      Guideline cardStickyStartGuideline, ConstraintLayout cardStickyTotalContainer,
      TextView cardStickyTotalSummaryButton, Group cardStickyTotalTermsLayout,
      TextView cardStickyTotalTermsText, Group cardStickyTotalTotalCollapsedLayout,
      ImageView cardStickyTotalTotalIcon, Group cardStickyTotalTotalLayout,
      TextView cardStickyTotalTotalShipping, TextView cardStickyTotalTotalShippingCollapsed,
      TextView cardStickyTotalTotalText, TextView cardStickyTotalTotalTextCollapsed,
      TextView cardStickyTotalTotalValue, TextView cardStickyTotalTotalValueCollapsed,
      TextView cardStickyVatText, View cardStickyWhiteBlock) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardStickyTotalContainer = cardStickyTotalContainer;
  }
}
