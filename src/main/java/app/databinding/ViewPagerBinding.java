/*
 * Base binding that forwards the component, root and field count to ViewDataBinding and does not
 * store the ViewPager it is given.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

public abstract class ViewPagerBinding extends ViewDataBinding{
    public ViewPagerBinding(Object bindingComponent, View root, int localFieldCount, ViewPager customView) {
        super(bindingComponent, root, localFieldCount);
    }
}
