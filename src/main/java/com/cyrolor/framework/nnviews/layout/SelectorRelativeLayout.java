/*
 * RelativeLayout that can paint a drawable on top of its children, such as a pressed or selected
 * highlight. setForegroundDrawable installs the drawable, registers this view as its callback and
 * sizes it to the view. dispatchDraw paints it after the children, and drawableStateChanged and
 * jumpDrawablesToCurrentState keep its state in step with the view. onSizeChanged keeps its bounds
 * covering the view, and touch dispatch returns the standard RelativeLayout result.
 */
package com.cyrolor.framework.nnviews.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

/**
 * Relative layout that draws an optional foreground drawable over its children and passes touch
 * events on to the standard dispatch.
 */
public class SelectorRelativeLayout extends RelativeLayout
{
    /**
     * Half the system tap timeout, computed once at class load with integer division.
     */
    public static final int halfTapTimeout = ViewConfiguration.getTapTimeout()/2;

    public Drawable foregroundDrawable;

    public SelectorRelativeLayout(Context context, AttributeSet attrs)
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
            return super.dispatchTouchEvent(ev);
        }
    }

    @Override
    public void dispatchDraw(Canvas canvas)
    {
        // Children draw first, so the foreground lies over them.
        super.dispatchDraw(canvas);
        if (this.foregroundDrawable != null) {
            this.foregroundDrawable.draw(canvas);
        }
    }

    public void setForegroundDrawable(Drawable drawable)
    {
        // Setting the same drawable again does nothing, not even a redraw.
        if (this.foregroundDrawable != drawable)
        {
            if (this.foregroundDrawable != null)
            {
                // The old drawable is detached, so its invalidations and scheduled animation
                // frames no longer reach this view.
                this.foregroundDrawable.setCallback(null);
                this.unscheduleDrawable(this.foregroundDrawable);
            }

            this.foregroundDrawable = drawable;

            if (this.foregroundDrawable != null)
            {
                // Marks the view as drawing its own content while a foreground is set; the null
                // branch restores the flag.
                this.setWillNotDraw(false);
                this.foregroundDrawable.setCallback(this);
                if (this.foregroundDrawable.isStateful())
                {
                    this.foregroundDrawable.setState(getDrawableState());
                }
                // Bounds use the current size; before the first layout that is 0 by 0, and
                // onSizeChanged later widens them, for example to 0,0,320,48.
                this.foregroundDrawable.setBounds(0, 0, getWidth(), getHeight());
            } else
            {
                this.setWillNotDraw(true);
            }

            requestLayout();
            invalidate();
        }
    }

    @Override
    public void drawableStateChanged()
    {
        super.drawableStateChanged();
        if(foregroundDrawable !=null && foregroundDrawable.isStateful())
        {
            foregroundDrawable.setState(getDrawableState());
        }
    }

    @Override
    public void jumpDrawablesToCurrentState()
    {
        super.jumpDrawablesToCurrentState();
        if(foregroundDrawable != null)
        {
            foregroundDrawable.jumpToCurrentState();
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);
        if (this.foregroundDrawable != null) {
            // Bounds cover the whole view and are refreshed whenever the size changes.
            this.foregroundDrawable.setBounds(0, 0, w, h);
        }
    }

    @Override
    public boolean verifyDrawable(Drawable who)
    {
        // Accepting the foreground lets its invalidate and scheduling callbacks act on this view.
        return (super.verifyDrawable(who)) || (who == this.foregroundDrawable);
    }
}
