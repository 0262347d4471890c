/*
 * Base binding that keeps one LinearLayout, the container passed by the subclass, as a public
 * field beside the root held by ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

public abstract class SingleContainerBinding extends ViewDataBinding{
    public final LinearLayout container;

    public SingleContainerBinding(Object bindingComponent, View root, int localFieldCount,
                                                  LinearLayout container) {
        super(bindingComponent, root, localFieldCount);
        this.container=container;
    }
}
