package com.dorrotia.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager that can restrict swiping to a given direction.
 */
public class CustomViewPager extends ViewPager {

    public float touchStartX;
    public SwipeDirection allowedSwipeDirection = SwipeDirection.all;

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * Decides whether one touch event may reach the pager. SwipeDirection.all passes every event. SwipeDirection.none
     * refuses every event, ACTION_DOWN included, so no drag ever starts.
     */
    public final boolean isSwipeAllowed(MotionEvent event) {
        if (allowedSwipeDirection == SwipeDirection.all) {
            return true;
        }

        if (allowedSwipeDirection == SwipeDirection.none) {
            return false;
        }

        // The start X must be recorded on ACTION_DOWN, because each ACTION_MOVE measures from it.
        if (event.getAction() == (MotionEvent.ACTION_DOWN)) {
            touchStartX = event.getX();
            return true;
        }

        if (event.getAction() == (MotionEvent.ACTION_MOVE)) {
            try {
                float diffX = event.getX() - touchStartX;

                // Start 100 and now 160 gives diffX 60, which is refused under SwipeDirection.right. Under
                // SwipeDirection.left a negative diffX is refused. Other actions, such as ACTION_UP, pass.
                if (diffX > 0.0f && allowedSwipeDirection == SwipeDirection.right) {
                    return false;
                } else if (diffX < 0.0f && allowedSwipeDirection == SwipeDirection.left) {
                    return false;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return true;
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (this.isSwipeAllowed(event)) {
            return super.onInterceptTouchEvent(event);
        }
        // Returning false leaves the gesture with the child views.
        return false;
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (this.isSwipeAllowed(event)) {
            return super.onTouchEvent(event);
        }
        return false;
    }


    public void setAllowedSwipeDirection(SwipeDirection direction) {

        allowedSwipeDirection = direction;
    }
}
