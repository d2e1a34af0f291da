/*
 * Shows wallet transactions as rows with date, header, signed amount, balance after the
 * transaction and a credit or debit icon. setWalletItems replaces the list and redraws; a null
 * list shows no rows. The debit flag of each item alone decides the sign, colour and icon of its
 * amount.
 */
package app.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.util.AppUtils;

import com.dorrotia.R;
import com.dorrotia.pojo.MoneyData;

import java.util.List;

public class WalletHistoryAdapter extends RecyclerView.Adapter<WalletHistoryAdapter.WalletViewHolder> {


    /**
     * May be null, in which case getItemCount reports 0.
     */
    public List<MoneyData> walletItems ;

    public WalletHistoryAdapter(List<MoneyData> walletItems){
        this.walletItems =walletItems;
    }
    @Override
    public void onBindViewHolder(@NonNull WalletViewHolder holder, int position) {
        // A null entry in the list is skipped, so no view in that row is updated.
        MoneyData walletItem = walletItems.get(position);
        if(walletItem !=null) {
            AppUtils.setTextOrHide(holder.dateText,walletItem.getTransactionDate());
            AppUtils.setTextOrHide(holder.headerText,walletItem.getHeader());
            // The balance value is appended after a fixed label, so it shows exactly as the item's
            // value converts to text.
            AppUtils.setTextOrHide(holder.balanceAfterText, "Balance: " + walletItem.getTotalCurrentBalanceAfterTransaction());
            // Debits get a minus rupee prefix, the debit colour and debit icon; anything else is
            // treated as a credit with a plus prefix, the credit colour and icon.
            if(walletItem.getIsDebited()) {
                AppUtils.setTextOrHide(holder.amountText, "-₹" + walletItem.getAmount());
                holder.amountText.setTextColor(Color.parseColor("#A82100"));
                holder.walletIcon.setImageResource((R.drawable.revamp_wallet_debit));
            }else {
                AppUtils.setTextOrHide(holder.amountText, "+₹" + walletItem.getAmount());
                holder.amountText.setTextColor(Color.parseColor("#006342"));
                holder.walletIcon.setImageResource((R.drawable.revamp_wallet_credit));

            }
        }
    }
    @NonNull
    @Override
    public WalletViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_wallet_history,parent,false);
        return new WalletViewHolder(view);
    }

    /**
     * Looks each child view up once per inflated row so that rebinding a recycled row reuses the
     * same references.
     */
    public static class WalletViewHolder extends RecyclerView.ViewHolder {

        public final TextView dateText;
        public final TextView headerText;
        public final TextView amountText;
        public final ImageView walletIcon;
        public final TextView balanceAfterText;

        public WalletViewHolder(@NonNull View itemView) {
            super(itemView);
            dateText= itemView.findViewById(R.id.tv_date);
            headerText = itemView.findViewById(R.id.tv_header);

            amountText = itemView.findViewById(R.id.tv_amount);
            walletIcon = itemView.findViewById(R.id.iv_wallet);
            balanceAfterText = itemView.findViewById(R.id.tv_after_amount);
        }
    }
    /**
     * Replaces the list reference and redraws every row.
     */
    public void setWalletItems(List<MoneyData> walletItems){
        this.walletItems= walletItems;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return walletItems!=null?walletItems.size():0;
    }


}
