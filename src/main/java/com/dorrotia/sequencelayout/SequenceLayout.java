package com.dorrotia.sequencelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import sequence.SequenceAdapter;
import sequence.SequenceStep;

/** A vertical timeline (e.g. an order's journey): one SequenceStep row per adapter item. */
public class SequenceLayout extends LinearLayout {

    public SequenceLayout(Context context) {
        this(context, null);
    }

    public SequenceLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** Replaces the rows with one step per item of the adapter, in order. */
    public <T> void setAdapter(SequenceAdapter<T> adapter) {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            SequenceStep step = new SequenceStep(getContext());
            adapter.bindStep(step, adapter.getItem(i));
            addView(step);
        }
    }
}
