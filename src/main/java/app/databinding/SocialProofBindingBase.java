/*
 * Base type for SocialProofBinding. Its constructor takes the block's six views and passes the
 * component, root and field count to ViewDataBinding. It keeps only the title text, as the public
 * final socialProofTitle that the subclass writes in executeBindings.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

public abstract class SocialProofBindingBase
  extends ViewDataBinding
{
  public final TextView socialProofTitle;
  
  public SocialProofBindingBase(Object bindingComponent, View root, int localFieldCount, Guideline endGuideline, ImageView icon, ConstraintLayout innerLayout, Guideline startGuideline, TextView socialProofTitle, TextView valueText)
  {
    super(bindingComponent, root, localFieldCount);
    this.socialProofTitle = socialProofTitle;
  }
}
