/*
 * Base binding for the item_checkout_progress layout that exposes four step text views. Its
 * constructor receives eleven views but stores only step1Text to step4Text; the four labels, the
 * bar view and the two line views are dropped. inflate builds the layout through
 * ViewDataBinding.inflateInternal, with the short overload supplying DataBindingUtil's default
 * component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixnevia.android.R;

public abstract class CheckoutProgressItemBinding extends ViewDataBinding {
    public final TextView step1Text;
    public final TextView step2Text;
    public final TextView step3Text;
    public final TextView step4Text;

    /**
     * Subclasses must pass views in this order; both groups of four are TextView, so swapping them
     * still compiles but exposes the labels as the step texts.
     */
    public CheckoutProgressItemBinding(Object bindingComponent, View root, int localFieldCount,
                                          TextView step1Label,TextView step2Label,TextView step3Label,TextView step4Label,
                                          View greenBar,TextView step1Text,TextView step2Text,TextView step3Text,TextView step4Text,
                                          View line2,View line3) {
        super(bindingComponent, root, localFieldCount);
        this.step1Text = step1Text;
        this.step2Text = step2Text;
        this.step3Text = step3Text;
        this.step4Text = step4Text;
    }

    public static CheckoutProgressItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CheckoutProgressItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent, Object bindingComponent) {
        // The layout id decides which layout inflateInternal loads and therefore which binding
        // class it returns.
        return ViewDataBinding.<CheckoutProgressItemBinding>inflateInternal(inflater, R.layout.item_checkout_progress, parent,
                attachToParent, bindingComponent);
    }
}
