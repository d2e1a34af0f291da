/*
 * Caches a title text and its main layout from the row once, so binding code can set the text and
 * style the container without fresh lookups.
 */
package app.home.holders;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrotia.R;

public class TitleLayoutHolder extends RecyclerView.ViewHolder {
    public TextView title;
    public LinearLayout mainLayout;
    public TitleLayoutHolder(@NonNull View itemView) {
        super(itemView);
        title = itemView.findViewById(R.id.tv_title);
        mainLayout = itemView.findViewById(R.id.ll_main_layout);
    }
}
