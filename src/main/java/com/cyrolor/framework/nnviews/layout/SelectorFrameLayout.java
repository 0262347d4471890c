package com.cyrolor.framework.nnviews.layout;

import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Frame layout whose touch dispatch throws for the down, up, cancel and move actions.
 */
public class SelectorFrameLayout extends FrameLayout
{
    /**
     * Half of the platform tap timeout in milliseconds, computed once when the class loads.
     */
    public static final int halfTapTimeout = ViewConfiguration.getTapTimeout()/2;

    protected SelectorFrameLayout()
    {
        super(null);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        // Down, up, cancel and move events are not supported and fail
        if(ev.getAction() == MotionEvent.ACTION_DOWN)
        {
            ev.getX();
            ev.getY();
            throw new NullPointerException();
        }
        else if(ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL)
        {
            throw new NullPointerException();
        }
        else if(ev.getAction() == MotionEvent.ACTION_MOVE)
        {
            ev.getX();
            ev.getY();
            throw new NullPointerException();
        }
        else
        {
            return super.dispatchTouchEvent(ev);
        }
    }
}
