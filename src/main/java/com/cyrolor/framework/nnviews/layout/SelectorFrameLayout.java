/*
 * FrameLayout whose touch dispatch returns the standard FrameLayout result in every branch, so
 * touch handling matches the base class.
 */
package com.cyrolor.framework.nnviews.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Frame layout that passes touch events on to the standard dispatch.
 */
public class SelectorFrameLayout extends FrameLayout
{
    /**
     * Half the system tap timeout, computed once when the class loads; integer division rounds an
     * odd value down, so 125 ms gives 62.
     */
    public static final int halfTapTimeout = ViewConfiguration.getTapTimeout()/2;

    public SelectorFrameLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        // Down, up, cancel and move events go through the standard dispatch
        if(ev.getAction() == MotionEvent.ACTION_DOWN)
        {
            ev.getX();
            ev.getY();
            return super.dispatchTouchEvent(ev);
        }
        else if(ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL)
        {
            return super.dispatchTouchEvent(ev);
        }
        else if(ev.getAction() == MotionEvent.ACTION_MOVE)
        {
            ev.getX();
            ev.getY();
            return super.dispatchTouchEvent(ev);
        }
        else
        {
            // Other actions, such as an extra finger going down or up, also go straight to the
            // standard dispatch.
            return super.dispatchTouchEvent(ev);
        }
    }
}
