/*
 * Renders wallet transactions as RecyclerView rows. Each row shows a header, info text and a
 * signed amount, with an icon and colour chosen by whether the entry is a debit. Tapping a row
 * hands that transaction to the listener, with the row layout id as the action code.
 * setTransactions swaps in a new list and redraws all rows.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrotia.R;
import com.dorrotia.pojo.TransactionHistory;

import java.util.ArrayList;
import java.util.List;

import app.listener.DataListener;
import app.util.AppUtils;

public class TransactionHistoryAdapter extends RecyclerView.Adapter<TransactionHistoryAdapter.TransactionViewHolder> {

    public final Context context;
    public final DataListener listener;
    /**
     * Not final because setTransactions replaces it; the adapter keeps the caller's list object
     * itself.
     */
    public ArrayList<TransactionHistory> transactions;

    public TransactionHistoryAdapter(Context context, ArrayList<TransactionHistory> transactionHistoryLists, DataListener listener) {
        this.context = context;
        transactions = transactionHistoryLists;
        this.listener = listener;
    }

    @NonNull
    @Override
    public TransactionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_earning_history, parent, false);
        return new TransactionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TransactionViewHolder holder, int position) {
        TransactionHistory transactionHistory = transactions.get(position);
        // A null entry is skipped, and nothing in its row is set.
        if (transactionHistory != null) {
            AppUtils.setTextOrHide(holder.header, transactionHistory.getHeader());
            AppUtils.setTextOrHide(holder.info, transactionHistory.getTransactionalInfo());
            // The sign goes into the text, so an amount printing as 50 reads "-50" when debited
            // and "+50" when credited, each with its own colour and icon.
            if (transactionHistory.getIsDebited()) {
                AppUtils.setTextOrHide(holder.amount, "-" + String.valueOf(transactionHistory.getAmount()));
                holder.amount.setTextColor(Color.parseColor("#A82100"));
                holder.historyIcon.setImageResource(R.drawable.revamp_wallet_debit);
            } else {
                holder.amount.setTextColor(Color.parseColor("#006342"));
                holder.historyIcon.setImageResource(R.drawable.revamp_wallet_credit);
                AppUtils.setTextOrHide(holder.amount, "+" + String.valueOf(transactionHistory.getAmount()));
            }
            // The lambda captures the bound transaction, so a click reports the item shown without
            // looking its position up again.
            holder.itemView.setOnClickListener((v) -> onItemClicked(transactionHistory, v));
        }
    }

    private void onItemClicked(TransactionHistory transactionHistory, View v) {
        listener.onItemAction(R.id.ll_earning_history, transactionHistory);
    }

    public void setTransactions(List<TransactionHistory> transactionHistoryList) {
        // Because of this cast, the argument must be an ArrayList at runtime; any other List type
        // throws ClassCastException. Every row is then redrawn.
        transactions = (ArrayList<TransactionHistory>) transactionHistoryList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return transactions != null ? transactions.size() : 0;
    }

    public static class TransactionViewHolder extends RecyclerView.ViewHolder {

        public final TextView header;
        public final TextView info;
        public final TextView amount;
        public final ImageView historyIcon;
        public final ImageView icon;

        public TransactionViewHolder(View itemView) {
            super(itemView);
            this.header = (TextView) itemView.findViewById(R.id.tv_earning_header);
            this.info = (TextView) itemView.findViewById(R.id.tv_earning_info);
            this.amount = (TextView) itemView.findViewById(R.id.tv_amount);
            this.historyIcon = (ImageView) itemView.findViewById(R.id.iv_history);
            this.icon = (ImageView) itemView.findViewById(R.id.iv_icon);
        }

        /**
         * Static accessors return the same views as the holder's public fields.
         */
        public static TextView getHeader(TransactionViewHolder holder) {
            return holder.header;
        }

        public static TextView getInfo(TransactionViewHolder holder) {
            return holder.info;
        }

        public static TextView getAmount(TransactionViewHolder holder) {
            return holder.amount;
        }

        public static ImageView getHistoryIcon(TransactionViewHolder holder) {
            return holder.historyIcon;
        }
    }
}
