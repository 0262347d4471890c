/*
 * ScrollView that gives up a touch gesture to its children once the gesture has moved farther
 * sideways than up and down. Each down event resets two running totals and the last point. Each
 * move adds the absolute change on both axes before deciding whether to intercept.
 */
package com.cyrolor.framework.nnviews.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class NNScrollView extends ScrollView
{
    /**
     * Last touch position seen, used to compute the next move's change.
     */
    public float lastX;
    public float lastY;

    public float verticalDistance;
    public float horizontalDistance;

    public NNScrollView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        final int action = ev.getAction();
        switch(action)
        {
            case MotionEvent.ACTION_DOWN:
                verticalDistance = 0;
                horizontalDistance = 0;
                lastX = ev.getX();
                lastY = ev.getY();
                return super.onInterceptTouchEvent(ev);

            case MotionEvent.ACTION_MOVE:
                float ddx = ev.getX();
                float ddy = ev.getY();
                // Totals are sums of absolute steps, so back-and-forth motion still counts: moves
                // from x 0 to 10 and back to 0 add 20 horizontally.
                horizontalDistance += Math.abs(ddx - lastX);
                verticalDistance += Math.abs(ddy - lastY);
                lastX = ddx;
                lastY = ddy;
                // Mostly horizontal gestures are left to the children
                if (horizontalDistance > verticalDistance)
                {
                    return false;
                }
                else
                {
                    // Equal totals land here too, so 10 sideways and 10 vertical still lets
                    // ScrollView decide.
                    return super.onInterceptTouchEvent(ev);
                }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
            default:
        }
        return super.onInterceptTouchEvent(ev);
    }
}
