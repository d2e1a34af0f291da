/*
 * Extends ScrollView so that scroll offsets and vertical swipes are reported to one
 * OnScrollViewListener, which setOnScrollViewListener stores. Both overridden handlers call the
 * listener without a null check, so a listener has to be set before the view scrolls or is
 * touched.
 */
package com.dorrotia.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class CustomScrollView extends ScrollView {

    public float touchDownY, touchUpY;
    public OnScrollViewListener listener;


    public CustomScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The listener hears the new and old offsets before the base class handles the change.
        listener.onScrollChanged(this, l, t, oldl, oldt);
        super.onScrollChanged(l, t, oldl, oldt);
    }


    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            touchDownY = ev.getY();
        }
        // The swipe direction is taken from the ACTION_DOWN and ACTION_UP Y values: down 400 and
        // up 250 give 150, so onSwipeUp. Equal values, as in a tap, fall to onSwipeDown.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            touchUpY = ev.getY();
            if (touchDownY - touchUpY > 0) {
                listener.onSwipeUp();
            } else {
                listener.onSwipeDown();
            }
        }
        // The event is always passed on, so normal scrolling still happens after the listener is
        // told.
        return super.onTouchEvent(ev);
    }


    public void setOnScrollViewListener(OnScrollViewListener listener) {
        this.listener = listener;
    }


    public interface OnScrollViewListener {
        void onSwipeDown();

        void onSwipeUp();

        void onScrollChanged(CustomScrollView v, int l, int t, int oldl, int oldt);
    }
}
