/*
 * Shows a row of circle indicators, one per page, for a ViewPager or for a fixed page count. Style
 * values come from XML attributes or setters and are applied only when rebuildIndicators creates
 * the circles or when setSelectedPosition restyles two of them. Selected circles use the selected
 * colours, the selected alpha and, for some animation types, a larger radius. setViewPager or
 * initWithTotalCount decides where the page count comes from, and fewer than two pages leaves the
 * row empty. The listener attached to the pager comes from PagerListenerFactory, which receives
 * this view and the animation type.
 */
package com.cyrolor.framework.nnviews.imaging;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import app.telemetry.ViewUtils;
import com.ixnevia.android.R;
import app.imageview.PagerListenerFactory;

import java.util.ArrayList;
import java.util.List;

public class NNPagerIndicators extends LinearLayout {
    public int spacing;
    public int radius;
    public int fillColor;
    public int strokeColor;
    public int strokeWidth;
    public float alpha;
    public int selectedFillColor;
    public int selectedStrokeColor;
    public float selectedAlpha;
    public int pageChangeAnimation;
    public int radiusIncreasePercentage;
    public int selectedRadius;
    public ViewPager viewPager;
    public List<NNCircleImageView> indicators;
    public int selectedPosition = 0;
    public boolean shadowEnabled = false;

    /**
     * -1 means no fixed count; initWithTotalCount sets it and setViewPager clears it.
     */
    public int pendingAdapterCount = -1;

    public NNPagerIndicators(Context context, AttributeSet attrs) {
        super(context, attrs);

        setOrientation(LinearLayout.HORIZONTAL);

        // Without attributes every style value stays 0, and in edit mode a preview layout is
        // inflated instead.
        if (!isInEditMode()) {
            if (attrs != null) {
                TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.NNPagerIndicators);
                spacing = ta.getDimensionPixelSize(R.styleable.NNPagerIndicators_indicators_spacing, ViewUtils.convertDpToPixel(2));
                radius = ta.getDimensionPixelSize(R.styleable.NNPagerIndicators_indicators_radius, ViewUtils.convertDpToPixel(5));
                fillColor = ta.getColor(R.styleable.NNPagerIndicators_indicators_fill_color, Color.WHITE);
                strokeColor = ta.getColor(R.styleable.NNPagerIndicators_indicators_stroke_color, Color.BLACK);
                strokeWidth = ta.getDimensionPixelSize(R.styleable.NNPagerIndicators_indicators_stroke_width, ViewUtils.convertDpToPixel(1));
                shadowEnabled = ta.getBoolean(R.styleable.NNPagerIndicators_indicators_indicator_shadow_enabled, false);
                alpha = ta.getFloat(R.styleable.NNPagerIndicators_indicators_alpha, 255.0f);
                selectedFillColor = ta.getColor(R.styleable.NNPagerIndicators_indicators_selected_fill_color, Color.RED);
                selectedStrokeColor = ta.getColor(R.styleable.NNPagerIndicators_indicators_selected_stroke_color, strokeColor);
                selectedAlpha = ta.getFloat(R.styleable.NNPagerIndicators_indicators_selected_alpha, alpha);
                radiusIncreasePercentage = ta.getInteger(R.styleable.NNPagerIndicators_indicators_selected_radius_increase_percentage, 0);
                ta.recycle();
            }
        } else {
            LayoutInflater layoutInflater = LayoutInflater.from(getContext());
            layoutInflater.inflate(R.layout.item_page_indicators_preview, this, true);
        }

        // Integer maths: radius 5 and 40 percent give 5 + 200 / 100 = 7, and a percentage of 0
        // makes both radii equal.
        selectedRadius = radius + ((radius * radiusIncreasePercentage) / 100);
    }

    public int getActualPosition(int position) {
        return position;
    }

    public final void applyNormalStyle(NNCircleImageView circle) {
        // Only animation type 0 shrinks deselected indicators back to the normal radius
        if (pageChangeAnimation == 0) {
            circle.setRadius(radius);
        }
        circle.setFillColor(fillColor);
        circle.setStrokeColor(strokeColor);
        circle.setStrokeWidth(strokeWidth);
        circle.setAlpha(alpha);
        if (shadowEnabled) {
            circle.enableShadow();
        }
    }

    public final void applySelectedStyle(NNCircleImageView circle) {
        // Animation types 0 and 1 enlarge the selected indicator
        if (pageChangeAnimation == 0 ||
                pageChangeAnimation == 1) {
            circle.setRadius(selectedRadius);
        }
        circle.setFillColor(selectedFillColor);
        circle.setStrokeColor(selectedStrokeColor);
        circle.setStrokeWidth(strokeWidth);
        circle.setAlpha(selectedAlpha);
        if (shadowEnabled) {
            circle.enableShadow();
        }
    }

    /**
     * Requires this view to have layout params already and at least one page, since the first
     * indicator is read after the loop; both callers return early for fewer than two pages.
     */
    public final void rebuildIndicators() {
        removeAllViews();

        indicators = new ArrayList<>();
        for (int i = 0; i < getAdapterCount(); i++) {
            // Each circle starts at the normal radius and is then restyled, so a selected circle
            // under types 0 or 1 is resized to selectedRadius.
            NNCircleImageView circle = new NNCircleImageView(getContext(), radius);

            if (i == selectedPosition) {
                applySelectedStyle(circle);
            } else {
                applyNormalStyle(circle);
            }

            indicators.add(circle);

            addView(circle);
            // The cast works because addView turns the circle's plain ViewGroup.LayoutParams into
            // LinearLayout params.
            LayoutParams params = (LayoutParams) circle.getLayoutParams();
            params.gravity = Gravity.CENTER;
            circle.setLayoutParams(params);

            // Spacing goes to the right of every circle except the last.
            if (i != getAdapterCount() - 1) {
                MarginLayoutParams lp = (MarginLayoutParams) circle.getLayoutParams();
                lp.setMargins(0, 0, spacing, 0);
                circle.setLayoutParams(lp);
            }
        }

        // Sizes are taken from the first circle, whose size depends on whether it is selected. For
        // example, three circles 12 pixels wide with spacing 2 give a width of 42, and the height
        // is that circle's height plus selectedRadius.
        int width = (indicators.get(0).getLayoutParams().width + spacing) * getAdapterCount();
        int height = indicators.get(0).getLayoutParams().height + (selectedRadius);
        ViewGroup.LayoutParams params = getLayoutParams();
        params.width = width;
        params.height = height;
        setGravity(Gravity.CENTER);
        setLayoutParams(params);
    }

    public int getAdapterCount() {
        // A pager with an adapter takes priority over a pending count.
        if (viewPager != null && viewPager.getAdapter() != null) {
            return viewPager.getAdapter().getCount();
        }

        if (pendingAdapterCount != -1) {
            return pendingAdapterCount;
        }

        return 0;
    }

    public List<NNCircleImageView> getIndicators() {
        return indicators;
    }

    public int getRadius() {
        return radius;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public int getSelectedRadius() {
        return selectedRadius;
    }

    public void initWithTotalCount(int count) {
        // A single page or none shows no indicators; otherwise the pager is dropped so
        // getAdapterCount uses the given count.
        if (count <= 1) {
            removeAllViews();
            return;
        }

        this.pendingAdapterCount = count;
        this.viewPager = null;

        rebuildIndicators();
    }

    /**
     * Takes an int, so it overloads View.setAlpha(float) rather than overriding it, and changes
     * the stored indicator alpha, not this layout's. Like the other style setters here, it affects
     * circles only when they are next styled.
     */
    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public void setFillColor(int fillColor) {
        this.fillColor = fillColor;
    }

    public void setPageChangeAnimation(int pageChangeAnimation) {
        this.pageChangeAnimation = pageChangeAnimation;

        if (viewPager != null) {
            // Clears every page-change listener on the pager, including ones added elsewhere,
            // before adding the animated one.
            viewPager.clearOnPageChangeListeners();
            viewPager.addOnPageChangeListener(PagerListenerFactory.getAnimatedOnPageChangeListener(this, pageChangeAnimation));
        }
    }

    public void setPageChangeListener(ViewPager.OnPageChangeListener listener) {
        // -1 matches no animation type, so later restyling never changes circle radii.
        pageChangeAnimation = -1;

        if (viewPager != null) {
            viewPager.clearOnPageChangeListeners();
            viewPager.addOnPageChangeListener(listener);
        }
    }

    public void setRadius(int radius) {
        // selectedRadius is not recalculated here, so set the radius before calling
        // setRadiusIncreasePercentage.
        this.radius = radius;
    }

    public void setRadiusIncreasePercentage(int radiusIncreasePercentage) {
        this.radiusIncreasePercentage = radiusIncreasePercentage;
        this.selectedRadius = radius + ((radius * radiusIncreasePercentage) / 100);
    }

    public void setSelectedAlpha(int selectedAlpha) {
        this.selectedAlpha = selectedAlpha;
    }

    public void setSelectedFillColor(int selectedFillColor) {
        this.selectedFillColor = selectedFillColor;
    }

    public void setSelectedPosition(int selectedPosition) {
        // The parameter now holds the new index while this.selectedPosition still holds the old
        // one, which is restyled first. For example, moving from 0 to 2 with three circles makes
        // circle 0 normal and circle 2 selected; an index past the end skips that restyle but is
        // still stored.
        selectedPosition = getActualPosition(selectedPosition);

        List<NNCircleImageView> indicators = getIndicators();
        if (indicators != null) {
            if (indicators.size() > this.selectedPosition)
                applyNormalStyle(indicators.get(this.selectedPosition));
            if (indicators.size() > selectedPosition)
                applySelectedStyle(indicators.get(selectedPosition));
        }

        this.selectedPosition = selectedPosition;
    }

    public void setSelectedRadius(int selectedRadius) {
        this.selectedRadius = selectedRadius;
    }

    public void setSelectedStrokeColor(int selectedStrokeColor) {
        this.selectedStrokeColor = selectedStrokeColor;
    }

    public void setShadow(boolean shouldAddShadow) {
        this.shadowEnabled = shouldAddShadow;
    }

    public void setSpacing(int spacing) {
        this.spacing = spacing;
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
    }

    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    public void setViewPager(ViewPager viewPager) {
        // Fewer than two pages clears the row and leaves the earlier pager and pending count
        // untouched.
        if (viewPager == null || viewPager.getAdapter() == null || viewPager.getAdapter().getCount() < 2) {
            removeAllViews();
            return;
        }

        this.viewPager = viewPager;
        this.pendingAdapterCount = -1;

        // Unlike setPageChangeAnimation, this adds a listener without clearing, so setting the
        // same pager twice attaches two listeners.
        this.viewPager.addOnPageChangeListener(PagerListenerFactory.getAnimatedOnPageChangeListener(this, pageChangeAnimation));

        rebuildIndicators();
    }

    public void showIndicators(boolean shouldShow) {
        // GONE also frees the row's space in the layout.
        this.setVisibility((shouldShow) ? VISIBLE : GONE);
    }
}
