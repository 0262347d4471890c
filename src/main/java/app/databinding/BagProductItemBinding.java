/*
 * Base binding that keeps two text views, with inflate methods that build the item_bag_product
 * layout through ViewDataBinding.inflateInternal. The three-argument inflate supplies
 * DataBindingUtil's default component and defers to the four-argument form.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixnevia.android.R;

public abstract class BagProductItemBinding extends ViewDataBinding {

    public final TextView moveToWishlistText;
    public final TextView removeText;

    public BagProductItemBinding(Object bindingComponent, View root, int localFieldCount, TextView moveToWishlistText, TextView removeText) {
        super(bindingComponent, root, localFieldCount);
        this.moveToWishlistText = moveToWishlistText;
        this.removeText = removeText;
    }

    public static BagProductItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static BagProductItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent, Object bindingComponent) {
        return ViewDataBinding.<BagProductItemBinding>inflateInternal(inflater, R.layout.item_bag_product, parent, attachToParent,
                bindingComponent);
    }
}
