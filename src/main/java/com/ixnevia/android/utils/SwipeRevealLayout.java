package com.ixnevia.android.utils;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

import app.extensions.SwipeDragCallback;
import app.extensions.SwipeGestureListener;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A row that slides its main view (the second child) sideways to show the secondary view (the
 * first child, e.g. the bag row's wish list / remove buttons) behind it. Dragging is driven by
 * SwipeDragCallback through a ViewDragHelper, gestures are followed by SwipeGestureListener.
 * Drag edge 2 (the default) slides the main view left, edge 1 right; mode 0 keeps the secondary
 * view in place, mode 1 moves it along with the main view.
 */
public class SwipeRevealLayout extends ViewGroup {
    public static final int DRAG_EDGE_LEFT = 1;
    public static final int DRAG_EDGE_RIGHT = 2;
    public static final int MODE_NORMAL = 0;
    public static final int MODE_SAME_LEVEL = 1;

    public int mDragEdge = DRAG_EDGE_RIGHT;
    public int mMode = MODE_NORMAL;
    /** Fling speed (dp per second) that opens or closes the row whatever its position. */
    public int mMinFlingVelocity = 300;
    /** Drag distance (px) from the nearest edge after which the parent may no longer intercept. */
    public int mDisallowInterceptDist;
    public boolean mIsScrolling;

    public View mMainView;
    public View mSecondaryView;
    public final Rect mMainCloseRect = new Rect();
    public final Rect mMainOpenRect = new Rect();
    public final Rect mSecondaryCloseRect = new Rect();
    public final Rect mSecondaryOpenRect = new Rect();
    public final ViewDragHelper mDragHelper;

    private final GestureDetector mGestureDetector;
    private boolean mOpen;
    private boolean mDragLocked;
    private Function0<Unit> swipeOpenCallback;

    public SwipeRevealLayout(Context context) {
        this(context, null);
    }

    public SwipeRevealLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDragHelper = ViewDragHelper.create(this, 1.0f, new SwipeDragCallback(this));
        mDragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_ALL);
        mGestureDetector = new GestureDetector(context, new SwipeGestureListener(this));
        mDisallowInterceptDist = Math.round(context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() >= 2) {
            mSecondaryView = getChildAt(0);
            mMainView = getChildAt(1);
        } else if (getChildCount() == 1) {
            mMainView = getChildAt(0);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            width = Math.max(width, child.getMeasuredWidth());
            height = Math.max(height, child.getMeasuredHeight());
        }
        // The secondary view is as tall as the main view it sits behind.
        if (mSecondaryView != null && mMainView != null && mSecondaryView.getMeasuredHeight() != mMainView.getMeasuredHeight()) {
            mSecondaryView.measure(MeasureSpec.makeMeasureSpec(mSecondaryView.getMeasuredWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(mMainView.getMeasuredHeight(), MeasureSpec.EXACTLY));
            height = mMainView.getMeasuredHeight();
        }
        width += getPaddingLeft() + getPaddingRight();
        height += getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (mMainView == null) return;
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int right = r - l - getPaddingRight();
        mMainCloseRect.set(left, top, left + mMainView.getMeasuredWidth(), top + mMainView.getMeasuredHeight());
        int secondaryWidth = mSecondaryView == null ? 0 : mSecondaryView.getMeasuredWidth();
        int shift = mDragEdge == DRAG_EDGE_RIGHT ? -secondaryWidth : secondaryWidth;
        mMainOpenRect.set(mMainCloseRect);
        mMainOpenRect.offset(shift, 0);
        if (mSecondaryView != null) {
            int secondaryLeft = mDragEdge == DRAG_EDGE_RIGHT ? right - secondaryWidth : left;
            mSecondaryOpenRect.set(secondaryLeft, top, secondaryLeft + secondaryWidth, top + mSecondaryView.getMeasuredHeight());
            mSecondaryCloseRect.set(mSecondaryOpenRect);
            if (mMode == MODE_SAME_LEVEL) mSecondaryCloseRect.offset(-shift, 0);
        }
        place(mOpen);
    }

    private void place(boolean open) {
        Rect main = open ? mMainOpenRect : mMainCloseRect;
        mMainView.layout(main.left, main.top, main.right, main.bottom);
        if (mSecondaryView != null) {
            Rect secondary = open ? mSecondaryOpenRect : mSecondaryCloseRect;
            mSecondaryView.layout(secondary.left, secondary.top, secondary.right, secondary.bottom);
        }
    }

    public void open(boolean animate) {
        mOpen = true;
        settle(animate);
    }

    public void close(boolean animate) {
        mOpen = false;
        settle(animate);
    }

    private void settle(boolean animate) {
        if (mMainView == null) return;
        if (animate && isLaidOut()) {
            Rect main = mOpen ? mMainOpenRect : mMainCloseRect;
            mDragHelper.smoothSlideViewTo(mMainView, main.left, main.top);
            ViewCompat.postInvalidateOnAnimation(this);
        } else {
            mDragHelper.abort();
            if (isLaidOut()) place(mOpen);
            else requestLayout();
        }
    }

    public boolean isOpened() {
        return mOpen;
    }

    public boolean isClosed() {
        return !mOpen;
    }

    /** Locks the row (closed or open as it is) against dragging. */
    public void dragLock(boolean lock) {
        mDragLocked = lock;
    }

    public boolean isDragLocked() {
        return mDragLocked;
    }

    public Function0<Unit> getSwipeOpenCallback() {
        return swipeOpenCallback;
    }

    /** Called (once per gesture) when the user swipes the row open. */
    public void setSwipeOpenCallback(Function0<Unit> callback) {
        swipeOpenCallback = callback;
    }

    /** Where a released drag settles: past this x (the main view's right edge for edge 2, its left edge for edge 1) it opens. */
    public int getHalfwayPivotHorizontal() {
        int half = mSecondaryView == null ? 0 : mSecondaryView.getWidth() / 2;
        return mDragEdge == DRAG_EDGE_RIGHT ? mMainCloseRect.right - half : mMainCloseRect.left + half;
    }

    /** How far (px) the main view is from the nearer of its closed and open positions. */
    public int getDistToClosestEdge() {
        int x = mMainView == null ? 0 : mMainView.getLeft();
        return Math.min(Math.abs(x - mMainCloseRect.left), Math.abs(x - mMainOpenRect.left));
    }

    public int pxToDp(int px) {
        return (int) (px / getResources().getDisplayMetrics().density);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mDragLocked) return super.onInterceptTouchEvent(ev);
        mDragHelper.processTouchEvent(ev);
        mGestureDetector.onTouchEvent(ev);
        // A tap goes on to the children (the buttons); a swipe is taken over by the row.
        return mIsScrolling || mDragHelper.getViewDragState() == ViewDragHelper.STATE_SETTLING;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mDragLocked) return super.onTouchEvent(ev);
        mGestureDetector.onTouchEvent(ev);
        mDragHelper.processTouchEvent(ev);
        return true;
    }

    @Override
    public void computeScroll() {
        if (mDragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }
}
