/*
 * Lists notification entries, each with an optional icon and two text lines. A tap on a row is
 * reported to the supplied DataListener together with that row's NotificationPushData. Icons load
 * through AppUtils.loadImage2 and text goes through AppUtils.setTextOrHide. A null list yields no
 * rows.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrotia.R;
import com.dorrotia.pojo.NotificationPushData;

import java.util.List;

import app.util.AppUtils;
import app.listener.DataListener;

public class NotificationCollapseAdapter extends RecyclerView.Adapter<NotificationCollapseAdapter.NotificationCollapseHolder> {

    private final Context context;
    private final List<NotificationPushData> notificationDataList;
    private final DataListener listener;

    public NotificationCollapseAdapter(Context context, List<NotificationPushData> notificationPushDataList, DataListener listener) {

        this.context = context;
        this.notificationDataList = notificationPushDataList;
        this.listener = listener;

    }

    @NonNull
    @Override
    public NotificationCollapseHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.row_notification_collapse_regular, parent, false);
        return new NotificationCollapseHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull NotificationCollapseHolder holder, int position) {

        NotificationPushData notificationData = notificationDataList.get(position);

        // The icon is loaded only when one is present. With a null image the ImageView is not
        // touched, so a recycled row can still show an icon bound earlier.
        if (notificationData.getIconImage() != null) {
            AppUtils.loadImage2(context, notificationData.getIconImage(), holder.getBigIconView());
        }

        // The view found as big_text receives getSmallText, and the one found as small_text
        // receives getBigText. Keep this pairing in mind when editing the layout or the data.
        AppUtils.setTextOrHide(holder.getBigTextView(), notificationData.getSmallText());

        AppUtils.setTextOrHide(holder.getSmallTextView(), notificationData.getBigText());

        holder.itemView.setOnClickListener(v -> onItemClicked(notificationData, v));

    }

    private void onItemClicked(NotificationPushData notificationData, View view) {

        // R.id.big_text serves as the action code. The clicked view argument is not used.
        listener.onItemAction(R.id.big_text, notificationData);

    }

    @Override
    public int getItemCount() {

        // A null list gives zero rows.
        return notificationDataList != null ? notificationDataList.size() : 0;

    }

    /**
     * Looks up its three views once, at creation, so binds do not repeat findViewById.
     */
    public static class NotificationCollapseHolder extends RecyclerView.ViewHolder {

        private final TextView bigTextView;
        private final TextView smallTextView;
        private final ImageView bigIconView;

        NotificationCollapseHolder(View itemView) {

            super(itemView);

            bigTextView = itemView.findViewById(R.id.big_text);
            smallTextView = itemView.findViewById(R.id.small_text);
            bigIconView = itemView.findViewById(R.id.big_icon);

        }

        public ImageView getBigIconView() {
            return bigIconView;
        }

        public TextView getBigTextView() {
            return bigTextView;
        }

        public TextView getSmallTextView() {
            return smallTextView;
        }

    }

}
