/*
 * Sizes a carousel of image children to its tallest child and declares the hooks a subclass fills
 * in for image URLs, placeholders and URL token replacements. onMeasure measures each child at the
 * carousel's width with free height. It remembers the tallest child's height and that child's
 * width, and passes both as exact sizes to NNCarousel.
 */
package com.cyrolor.framework.nnviews.imaging;

import android.text.TextUtils;
import android.view.View;

import com.cyrolor.framework.nnviews.ui.NNCarousel;

import java.util.Map;

public abstract class NNImageCarousel extends NNCarousel {
    public int scaleType;
    public int maxChildHeight;
    public int maxChildWidth;

    public abstract String getBaseImageUrl();

    public abstract String getWidthReplacementString();

    public abstract String getHeightReplacementString();

    public abstract String getImageIdReplacementString();

    public abstract Map<String, String> getReplacements();

    public abstract int getImageLoadPlaceholder();

    public abstract int getImageErrorPlaceholder();

    public void setOnClick(View.OnClickListener onClick) {}

    private String getImageUrlWithCustomSize() {
        // Returns the base URL unchanged.
        return getBaseImageUrl();
    }

    private String getImageUrlWithDefaultReplacements() {
        if (getReplacements() == null) {
            return getBaseImageUrl();
        } else {
            String url = getBaseImageUrl();
            // For each entry with a non-empty key, every occurrence of that key in the URL is
            // replaced by its value, in the map's iteration order.
            for (Map.Entry<String, String> entry : getReplacements().entrySet()) {
                if (!TextUtils.isEmpty(entry.getKey())) {
                    if (entry.getKey().equalsIgnoreCase(getWidthReplacementString()) &&
                            !TextUtils.isEmpty(null)) {
                        url = url.replace(entry.getKey(), null);
                    } else if (entry.getKey().equalsIgnoreCase(getHeightReplacementString()) &&
                            !TextUtils.isEmpty(null)) {
                        url = url.replace(entry.getKey(), null);
                    } else {
                        url = url.replace(entry.getKey(), entry.getValue());
                    }
                }
            }
            return url;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // For images, we want the view as tall as the max item

        // Scale type 2 recomputes the tallest child on every pass
        if (scaleType == 2) {
            // For other scale types the maximum is kept from earlier passes, so the carousel can
            // grow but never shrinks as children change.
            maxChildHeight = 0;
        }

        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            // Height is unspecified, so each child reports its natural height rather than one
            // limited by the carousel.
            v.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int height = v.getMeasuredHeight();
            int width = v.getMeasuredWidth();
            // Only a strictly taller child updates the width; for example, heights 200, 350 and
            // 350 keep the width of the second child.
            if (height > maxChildHeight) {
                maxChildHeight = height;
                maxChildWidth = width;
            }
        }
        // With no children and a reset maximum, the height becomes exactly 0.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxChildHeight,
                MeasureSpec.EXACTLY);
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(maxChildWidth,
                MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setScaleType(int scaleType) {
        this.scaleType = scaleType;
    }
}
