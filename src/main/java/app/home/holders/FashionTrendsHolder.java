/*
 * Holds a nested trends list, a background layout, a title and three numbered texts, all read from
 * the row once. The numbered texts map in order to ids tv_1 to tv_3, the same ids ThreeImageHolder
 * and TripleImageHolder use.
 */
package app.home.holders;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrotia.R;

public class FashionTrendsHolder extends RecyclerView.ViewHolder {
    public RecyclerView trendsRecycler;
    public LinearLayout background;
    public TextView title, text1, text2, text3;

    public FashionTrendsHolder(@NonNull View itemView) {
        super(itemView);
        trendsRecycler = itemView.findViewById(R.id.rv_fashion_trends);
        background = itemView.findViewById(R.id.ll_background);
        title = itemView.findViewById(R.id.tv_title);
        text1 = itemView.findViewById(R.id.tv_1);
        text2 = itemView.findViewById(R.id.tv_2);
        text3 = itemView.findViewById(R.id.tv_3);
    }
}
