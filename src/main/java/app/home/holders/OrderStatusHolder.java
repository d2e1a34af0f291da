/*
 * Caches an order-status row's seven texts (OTP, coin amount, coin info, title, status, details,
 * link), a coin icon, a progress bar and four layouts. All thirteen lookups run once when the
 * holder is created.
 */
package app.home.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrotia.R;

public class OrderStatusHolder extends RecyclerView.ViewHolder {
    public TextView otpText, rapidCoin, coinInfo, titleText, orderStatus, detailsText, hyperLink;
    public ImageView coinIcon;
    public ProgressBar progressBar;
    public LinearLayout mainLayout, locationLayout, shareDeliveryLayout, rewardLayout;
    public OrderStatusHolder(@NonNull View itemView) {
        super(itemView);
        otpText = itemView.findViewById(R.id.tv_otp_text);
        coinIcon = itemView.findViewById(R.id.iv_coin_icon);
        locationLayout = itemView.findViewById(R.id.ll_location_layout);
        hyperLink = itemView.findViewById(R.id.tv_hyper_link);
        rapidCoin = itemView.findViewById(R.id.tv_rapidcoin);
        coinInfo = itemView.findViewById(R.id.tv_coin_info);
        titleText = itemView.findViewById(R.id.tv_title_text);
        // The status id is tv_order_Status with a capital S; resource ids are case-sensitive, so
        // the layout has to match it exactly.
        orderStatus = itemView.findViewById(R.id.tv_order_Status);
        detailsText = itemView.findViewById(R.id.tv_details_text);
        // The bar is found by the plain id progressBar1, unlike the prefixed ids around it.
        progressBar = itemView.findViewById(R.id.progressBar1);
        mainLayout = itemView.findViewById(R.id.ll_main_layout);
        // The share layout comes from ll_share_delivery_location, an id separate from the
        // ll_location_layout used for locationLayout.
        shareDeliveryLayout = itemView.findViewById(R.id.ll_share_delivery_location);
        rewardLayout = itemView.findViewById(R.id.ll_reward_layout);
    }
}
