/*
 * Base binding for the activity_instore_size layout that stores none of the twelve views it is
 * given, leaving only the root held by ViewDataBinding. Any child view therefore has to be found
 * from getRoot. inflate loads the layout with no parent and without attaching it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyrolor.framework.nnviews.imaging.NNPagerIndicators;
import com.ixnevia.android.R;
import com.ixnevia.android.views.RIImageCarousel;

public abstract class InStoreSizeActivityBinding extends ViewDataBinding{
    public InStoreSizeActivityBinding(Object bindingComponent, View root, int localFieldCount,
                                         RelativeLayout headerRelativeLayout,RelativeLayout contentRelativeLayout,
                                         FrameLayout footerFrameLayout, TextView titleText, TextView subTitleText,TextView selectSize,
                                         TextView priceText,RIImageCarousel riImageCarousel, NNPagerIndicators nnPagerIndicators,
                                         TextView addToBagButton, RelativeLayout footerRelativeLayout,TextView footerTextview) {
        // Only the component, root and field count are forwarded; every view parameter is
        // discarded here.
        super(bindingComponent, root, localFieldCount);
    }

    public static InStoreSizeActivityBinding inflate(LayoutInflater inflater) {
        // DataBindingUtil.getDefaultComponent returns null when no default component has been set,
        // and that null is passed on.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static InStoreSizeActivityBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        return (InStoreSizeActivityBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_instore_size, null, false,
                bindingComponent);
    }
}
