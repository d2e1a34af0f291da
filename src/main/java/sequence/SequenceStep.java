package sequence;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.adapter.JourneyHtmlSubTextAdapter;

/**
 * One row of a SequenceLayout: a dot (filled for the active step), the title (grey for a step not
 * reached yet), the anchor text (e.g. a date) and optional HTML sub-lines.
 */
public class SequenceStep extends LinearLayout {

    private static final int DONE = Color.rgb(0x2E, 0x7D, 0x32), FUTURE = Color.GRAY, ACTIVE = Color.rgb(0xC2, 0x18, 0x5B);

    private final TextView titleView;
    private final TextView anchorView;
    private final RecyclerView subList;
    private final GradientDrawable dotShape = new GradientDrawable();

    public SequenceStep(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        int pad = (int) (8 * density);
        setOrientation(HORIZONTAL);
        setPadding(pad, pad / 2, pad, pad / 2);

        View dot = new View(context);
        dotShape.setShape(GradientDrawable.OVAL);
        dotShape.setColor(DONE);
        dot.setBackground(dotShape);
        LayoutParams dotParams = new LayoutParams((int) (12 * density), (int) (12 * density));
        dotParams.setMargins(0, pad / 2, pad, 0);
        addView(dot, dotParams);

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        titleView = new TextView(context);
        titleView.setTextColor(Color.BLACK);
        anchorView = new TextView(context);
        anchorView.setTextColor(Color.DKGRAY);
        subList = new RecyclerView(context);
        subList.setLayoutManager(new LinearLayoutManager(context));
        subList.setVisibility(GONE);
        texts.addView(titleView);
        texts.addView(anchorView);
        texts.addView(subList);
        addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }

    /** The side text, e.g. "(12 Mar) 10:30"; empty hides it. */
    public void setAnchor(String anchor) {
        anchorView.setText(anchor);
        anchorView.setVisibility(anchor == null || anchor.isEmpty() ? GONE : VISIBLE);
    }

    /** The title of a step already reached. */
    public void setTitle(String title) {
        titleView.setText(title);
        titleView.setTextColor(Color.BLACK);
        dotShape.setColor(DONE);
    }

    /** The title of a step not reached yet. */
    public void setFutureTitle(String title) {
        titleView.setText(title);
        titleView.setTextColor(FUTURE);
        dotShape.setColor(FUTURE);
    }

    /** Marks the current step. */
    public void setActive(boolean active) {
        titleView.setTypeface(null, active ? Typeface.BOLD : Typeface.NORMAL);
        if (active)
            dotShape.setColor(ACTIVE);
    }

    /** HTML lines shown under the title. */
    public void setUpSubListData(List<String> htmlLines) {
        subList.setAdapter(new JourneyHtmlSubTextAdapter(htmlLines));
        subList.setVisibility(VISIBLE);
    }
}
