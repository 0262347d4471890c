/*
 * Abstract binding for the inactive social proof panel, which the base activity layout includes.
 * Of the six views the subclass passes in, it keeps the label and message TextViews as fields.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class InactiveSocialProofBindingBase extends ViewDataBinding {
  @NonNull
  public final TextView socialProofLabel;

  @NonNull
  public final TextView socialProofMessage;

  // The generated subclass's names for the prompt's button and title
  @NonNull
  public final TextView promptButton;

  @NonNull
  public final TextView promptTitle;

  /**
   * The parent's mapBindings creates instances through its include table, and the parent then
   * registers them with setContainedBinding, so a rebind requested here is routed through the
   * parent.
   */
  public InactiveSocialProofBindingBase(Object _bindingComponent, View _root,
      int _localFieldCount, TextView socialProofLabel, ConstraintLayout socialProofLayout,
      ImageView socialProofThumb, View socialProofTopEdge, TextView socialProofTitle,
      TextView socialProofMessage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.socialProofLabel = socialProofLabel;
    this.socialProofMessage = socialProofMessage;
    this.promptButton = socialProofLabel;
    this.promptTitle = socialProofMessage;
  }
}
