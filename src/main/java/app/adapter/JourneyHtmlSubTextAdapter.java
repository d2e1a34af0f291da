/*
 * Renders each string of a list as HTML in its own text row. From API 24 the string is parsed with
 * compact mode, which separates block elements with single line breaks; older versions use the
 * one-argument form. If parsing throws, the raw string is passed on instead. A null list yields no
 * rows.
 */
package app.adapter;

import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrotia.R;

import java.util.List;

import app.util.AppUtils;

public class JourneyHtmlSubTextAdapter extends RecyclerView.Adapter<JourneyHtmlSubTextAdapter.JourneyHtmlSubTextHolder> {

    private final List<String> journeyHtmlSubTextList;

    public JourneyHtmlSubTextAdapter(List<String> journeyHtmlSubTextList) {

        this.journeyHtmlSubTextList = journeyHtmlSubTextList;

    }

    @NonNull
    @Override
    public JourneyHtmlSubTextHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_journeyhtmlsubtext, parent, false);
        return new JourneyHtmlSubTextHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull JourneyHtmlSubTextHolder holder, int position) {

        try {

            int flag;

            // The two-argument fromHtml exists only from API 24, so this version check has to
            // guard it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                flag = Html.FROM_HTML_MODE_COMPACT;
                holder.getHtmlTextView().setText(Html.fromHtml(journeyHtmlSubTextList.get(position), flag));

            }

            else

                holder.getHtmlTextView().setText(Html.fromHtml(journeyHtmlSubTextList.get(position)));


        } catch (Exception ex) {

            // The fallback passes the raw string, tags included, so the row still gets this item's
            // content and not recycled text from an earlier item.
            AppUtils.setTextOrHide(holder.getHtmlTextView(), journeyHtmlSubTextList.get(position));

        }

    }

    @Override
    public int getItemCount() {

        return journeyHtmlSubTextList != null ? journeyHtmlSubTextList.size() : 0;
        
    }

    public static class JourneyHtmlSubTextHolder extends RecyclerView.ViewHolder {

        private final TextView htmlTextView;

        JourneyHtmlSubTextHolder(View itemView) {

            super(itemView);

            htmlTextView = itemView.findViewById(R.id.tv_journey_html);

        }

        public TextView getHtmlTextView() {

            return htmlTextView;

        }

    }

}
