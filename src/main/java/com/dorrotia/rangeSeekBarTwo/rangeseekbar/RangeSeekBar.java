/*
 * Keeps both thumbs as fractions from 0 to 1 of the span absoluteMin to absoluteMax, so changing
 * the range keeps their relative places. Values are turned into fractions when set, back into
 * rounded integers for drawing and reporting, and to and from x positions on the track for touch.
 * A drag takes the nearer thumb on ACTION_DOWN and moves it on each ACTION_MOVE without letting it
 * cross the other thumb.
 */
package com.dorrotia.rangeSeekBarTwo.rangeseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A two-thumb slider over a whole-number range (a price filter): the user drags the lower and the
 * upper thumb; the listener gets the selected values (Integer) when a drag ends.
 */
public class RangeSeekBar extends View {

    public interface OnRangeSeekBarChangeListener {
        void onRangeSeekBarValuesChanged(RangeSeekBar bar, Number minValue, Number maxValue);
    }

    /**
     * These constants say which thumb the current touch drags; NONE means no drag is active.
     */
    private static final int NONE = 0, MIN_THUMB = 1, MAX_THUMB = 2;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Field initializers run after super(), so getResources() is available here; the sizes below
     * turn dp values into pixels.
     */
    private final float density = getResources().getDisplayMetrics().density;
    private final float thumbRadius = 10 * density;
    private final float textSize = 12 * density;
    private int absoluteMin = 0, absoluteMax = 100;
    /**
     * The selection as fractions, where 0 is absoluteMin and 1 is absoluteMax; the setters and
     * touch handling keep normalizedMin at or below normalizedMax.
     */
    private double normalizedMin = 0d, normalizedMax = 1d;
    private int pressedThumb = NONE;
    private OnRangeSeekBarChangeListener listener;

    public RangeSeekBar(Context context) {
        super(context);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only the bounds change and the selected fractions stay, so the values shown move with the
     * new range; intValue drops any fraction, so 10.9 becomes 10.
     */
    public void setRangeValues(Number min, Number max) {
        absoluteMin = min.intValue();
        absoluteMax = max.intValue();
        invalidate();
    }

    public void setSelectedMinValue(Number value) {
        // Clamped to normalizedMax so the lower thumb cannot pass the upper one. The value is
        // converted against the current bounds, so set the range first: with a range of 0 to 200,
        // a value of 50 gives 0.25. A null value leaves the selection as it is, but the view still
        // redraws.
        if (value != null)
            normalizedMin = Math.min(toNormalized(value.intValue()), normalizedMax);
        invalidate();
    }

    public void setSelectedMaxValue(Number value) {
        // Clamped to normalizedMin so the upper thumb cannot drop below the lower one.
        if (value != null)
            normalizedMax = Math.max(toNormalized(value.intValue()), normalizedMin);
        invalidate();
    }

    /** Selects the whole range again. */
    public void resetSelectedValues() {
        normalizedMin = 0d;
        normalizedMax = 1d;
        invalidate();
    }

    private Integer getSelectedMinValue() {
        return toValue(normalizedMin);
    }

    private Integer getSelectedMaxValue() {
        return toValue(normalizedMax);
    }

    public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener listener) {
        this.listener = listener;
    }

    private double toNormalized(int value) {
        // An empty range would divide by zero, so every value maps to 0 instead.
        if (absoluteMax == absoluteMin)
            return 0d;
        // Clamped to 0..1, so values outside the range pin a thumb to one end: with a range of 100
        // to 500, a value of 200 gives 100/400 = 0.25.
        return Math.max(0d, Math.min(1d, (value - absoluteMin) / (double) (absoluteMax - absoluteMin)));
    }

    private int toValue(double normalized) {
        // Rounds to the nearest whole number: with a range of 0 to 999, the fraction 0.5 gives
        // 499.5, which rounds to 500.
        return (int) Math.round(absoluteMin + normalized * (absoluteMax - absoluteMin));
    }

    private float toScreenX(double normalized) {
        // The track is inset by one thumb radius on each side so a thumb at 0 or 1 stays inside
        // the padding; with a width of 300, no padding and a radius of 20, x is 20 at 0 and 280 at
        // 1.
        return (float) (getPaddingLeft() + thumbRadius + normalized * (getWidth() - getPaddingLeft() - getPaddingRight() - 2 * thumbRadius));
    }

    private double toNormalizedX(float x) {
        float width = getWidth() - getPaddingLeft() - getPaddingRight() - 2 * thumbRadius;
        // The inverse of toScreenX, clamped to 0..1; before layout the usable width can be 0 or
        // less, and that maps to 0 instead of dividing by zero.
        return width <= 0 ? 0d : Math.max(0d, Math.min(1d, (x - getPaddingLeft() - thumbRadius) / width));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With no width limit, 200 dp is used; otherwise the given size is taken in both AT_MOST
        // and EXACTLY modes.
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? (int) (200 * density) : MeasureSpec.getSize(widthMeasureSpec);
        // Room for a value label above a track one thumb high, plus an 8 dp gap and the vertical
        // padding.
        int height = (int) (2 * thumbRadius + textSize + 8 * density) + getPaddingTop() + getPaddingBottom();
        // For both AT_MOST and EXACTLY, the smaller of the wanted height and the given size is
        // used.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED)
            height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The track sits below the label text, with a 4 dp gap and then half a thumb.
        float lineY = getPaddingTop() + textSize + 4 * density + thumbRadius;
        float minX = toScreenX(normalizedMin), maxX = toScreenX(normalizedMax);
        paint.setStrokeWidth(3 * density);
        paint.setColor(Color.LTGRAY);
        // The grey full track is drawn first, so the selected part and both thumbs are painted
        // over it in one color.
        canvas.drawLine(toScreenX(0d), lineY, toScreenX(1d), lineY, paint);
        paint.setColor(Color.rgb(0xC2, 0x18, 0x5B));
        canvas.drawLine(minX, lineY, maxX, lineY, paint);
        canvas.drawCircle(minX, lineY, thumbRadius, paint);
        canvas.drawCircle(maxX, lineY, thumbRadius, paint);
        paint.setColor(Color.DKGRAY);
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        // Each label is centered on its thumb, so when the thumbs meet, the two labels overlap.
        canvas.drawText(String.valueOf(getSelectedMinValue()), minX, getPaddingTop() + textSize, paint);
        canvas.drawText(String.valueOf(getSelectedMaxValue()), maxX, getPaddingTop() + textSize, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled())
            return false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                float minDistance = Math.abs(event.getX() - toScreenX(normalizedMin));
                float maxDistance = Math.abs(event.getX() - toScreenX(normalizedMax));
                // A touch more than two radii from both thumbs is declined, and declining
                // ACTION_DOWN means this view gets no further events from that gesture.
                if (Math.min(minDistance, maxDistance) > 2 * thumbRadius)
                    return false;
                // When the thumbs coincide, the lower thumb is taken unless both sit at 0, where
                // only the upper thumb could move.
                pressedThumb = minDistance < maxDistance || (minDistance == maxDistance && normalizedMin > 0d) ? MIN_THUMB : MAX_THUMB;
                // Stops a scrolling parent from taking over the drag once a thumb is grabbed.
                if (getParent() != null)
                    getParent().requestDisallowInterceptTouchEvent(true);
                setPressed(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                // Each move clamps against the other thumb, so the thumbs can meet but never
                // cross.
                if (pressedThumb == MIN_THUMB)
                    normalizedMin = Math.min(toNormalizedX(event.getX()), normalizedMax);
                else if (pressedThumb == MAX_THUMB)
                    normalizedMax = Math.max(toNormalizedX(event.getX()), normalizedMin);
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The values are read once, when the drag ends; pressedThumb is NONE when no thumb
                // was grabbed, so nothing is reported then.
                if (pressedThumb != NONE && listener != null)
                    listener.onRangeSeekBarValuesChanged(this, getSelectedMinValue(), getSelectedMaxValue());
                pressedThumb = NONE;
                setPressed(false);
                invalidate();
                return true;
        }
        // Any other action, such as a second pointer, goes to the default View handling.
        return super.onTouchEvent(event);
    }
}
