/*
 * Base binding for activity_zoom_image that stores only the InactiveSocialProofBindingBase passed
 * in as zoomViewModel; the pager, indicators and toolbar parameters are dropped. inflate loads the
 * layout with no parent and without attaching it, and the one-argument form supplies
 * DataBindingUtil's default component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyrolor.framework.nnviews.imaging.NNPagerIndicators;
import com.ixnevia.android.R;
import com.ixnevia.android.shop.pdp.views.ZoomImageViewPager;

public abstract class ZoomImageActivityBinding extends ViewDataBinding {
    /**
     * Holds a binding object rather than a View, exactly as the subclass passes it to the
     * constructor.
     */
    public final InactiveSocialProofBindingBase zoomViewModel;

    public ZoomImageActivityBinding(Object bindingComponent, View root, int localFieldCount,
                                       InactiveSocialProofBindingBase zoomViewModel, ZoomImageViewPager zoomImageViewPager,
                                       NNPagerIndicators nnPagerIndicators, Toolbar zoomImageToolbar) {
        super(bindingComponent, root, localFieldCount);
        this.zoomViewModel = zoomViewModel;
    }

    public static ZoomImageActivityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ZoomImageActivityBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        return (ZoomImageActivityBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_zoom_image, null, false,
                bindingComponent);
    }
}
