/*
 * Draws a drawable divider under every laid-out child of a RecyclerView. It spans the parent's
 * width inside its horizontal padding. The drawable is loaded once in the constructor and reused
 * for each child on every frame.
 */
package app.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrotia.R;

public class DividerDecoration extends RecyclerView.ItemDecoration {

    /**
     * Its bounds are reset for every child before drawing.
     */
    public Drawable divider;

    public DividerDecoration(Context context) {
        divider = ContextCompat.getDrawable(context, R.drawable.line_divider);
    }

    /**
     * onDrawOver runs after the children are drawn, so each divider is painted on top of item
     * content it overlaps.
     */
    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            // The divider starts below the child's bottom margin, so it sits in the margin gap
            // rather than over the item. Its height is the drawable's intrinsic height.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + divider.getIntrinsicHeight();

            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }
}
