/*
 * Base binding that forwards only the component, root and field count to ViewDataBinding; the
 * three TextView parameters are accepted and not stored.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class StoreDetailsBaseBinding extends ViewDataBinding{
    public StoreDetailsBaseBinding(Object bindingComponent, View root, int localFieldCount, TextView customView,
                                      TextView customView1, TextView customView2) {
        super(bindingComponent, root, localFieldCount);
    }
}
