/*
 * ViewPager that, unless given an exact height, sizes itself to the measured height of its first
 * child view.
 */
package com.cyrolor.framework.nnviews.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class WrapContentViewPager extends ViewPager
{
    public WrapContentViewPager(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = 0;
        View child = getChildAt(0);
        if (child != null)
        {
            // The child is measured with the pager's own specs, so its height reflects the same
            // limits the pager was given.
            child.measure(widthMeasureSpec, heightMeasureSpec);
        }
        int width = getMeasuredWidth();
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Unless the height is exact, wrap it to the first child's height
        if (heightMode != MeasureSpec.EXACTLY)
        {
            if (child != null)
            {
                height = child.getMeasuredHeight();
            }
            if (heightMode == MeasureSpec.AT_MOST)
            {
                // AT_MOST caps the result: a limit of 500 with a child of 320 gives 320, and a
                // child of 600 gives 500; with no child the height is 0.
                heightSize = Math.min(height, heightSize);
            }
            else
            {
                heightSize = height;
            }
        }

        this.setMeasuredDimension(width, heightSize);
    }
}
