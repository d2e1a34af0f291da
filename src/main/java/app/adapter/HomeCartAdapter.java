/*
 * Binds cart items into rows that show a product image, the selling price, a struck-through MRP
 * and, when a flash sale is active, a countdown layout. Every flash-sale row counts down to one
 * deadline stored in AppSession, and that deadline is shared across rows and rebinds. Holders with
 * a running CountDownTimer are kept in timerHolders. onViewRecycled cancels and drops a single
 * holder's timer, and onDetachedFromRecyclerView cancels all that remain. A tap on the image
 * passes the item's ProductBasicData to the listener after the free-product flag and tracking data
 * are copied into it.
 */
package app.adapter;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.config.AppSession;
import app.util.AppUtils;

import com.dorrotia.R;
import com.dorrotia.pojo.FlashSaleTime;
import com.dorrotia.pojo.ProductBasicData;
import com.dorrotia.pojo.ProductSizeQuantityInputBasicDetailData;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import app.listener.DataListener;

public class HomeCartAdapter extends RecyclerView.Adapter<HomeCartAdapter.CartUnitViewHolder> {
    public final Context context;
    public final DataListener listener;
    public List<ProductSizeQuantityInputBasicDetailData> items;
    /**
     * Holders that were given a timer in onBindViewHolder; a HashSet, so a holder that is rebound
     * several times is stored only once.
     */
    private final Set<CartUnitViewHolder> timerHolders = new HashSet<>();


    public HomeCartAdapter(Context context, List<ProductSizeQuantityInputBasicDetailData> productSizeQuantityInputBasicDetailDataList, final DataListener dataListener) {
        this.context = context;
        items = productSizeQuantityInputBasicDetailDataList;
        this.listener = dataListener;
    }

    public static class CartUnitViewHolder extends RecyclerView.ViewHolder {
        public ImageView productImage;
        public TextView priceText, marketPriceText;
        public LinearLayout flashSaleLayout;
        /**
         * Owned by the adapter: set in onBindViewHolder and cancelled on recycle or detach.
         */
        public CountDownTimer countDownTimer;

        public CartUnitViewHolder(View itemView) {
            super(itemView);

            productImage = itemView.findViewById(R.id.iv_product_image);
            priceText = itemView.findViewById(R.id.tv_product_price);
            marketPriceText = itemView.findViewById(R.id.tv_market_price);
            flashSaleLayout = itemView.findViewById(R.id.ll_flash_sale);
        }
    }

    private void onImageClick(ProductBasicData productBasicData, ProductSizeQuantityInputBasicDetailData productSizeQuantityInputBasicDetailData, View view) {
        // Writes into the ProductBasicData object held by the item itself, so the flag and
        // tracking data stay on it after the click.
        productBasicData.setIsFreeProductFlow(productSizeQuantityInputBasicDetailData.getIsFreeProduct());
        // Tracking data is copied only when present; otherwise whatever the object already holds
        // is kept.
        if (productSizeQuantityInputBasicDetailData.getTrackingData() != null) {
            productBasicData.setTrackingData(productSizeQuantityInputBasicDetailData.getTrackingData());
        }
        listener.onItemAction(R.id.iv_product_image, productBasicData);
    }

    @Override
    public void onBindViewHolder(@NonNull CartUnitViewHolder holder, int position) {

        ProductSizeQuantityInputBasicDetailData productSizeQuantityInputBasicDetailData = items.get(position);
        AppUtils.loadImage2(context, items.get(position).getProductBasicData().getIcon(), holder.productImage);
        items.get(position).getProductSizeQuantityInputData().getSizeQuantityInputDataList();

        ProductBasicData productBasicData;
        productBasicData = items.get(position).getProductBasicData();
        holder.priceText.setText(context.getString(R.string.rupees_value, String.valueOf(items.get(position).getProductSizeQuantityInputData().getSellingPrice())));
        holder.marketPriceText.setText(context.getString(R.string.rupees_value, String.valueOf(productBasicData.getMrp())));
        // ORs in the strike-through flag so any other paint flags already on the view are kept.
        holder.marketPriceText.setPaintFlags(holder.marketPriceText.getPaintFlags() | android.graphics.Paint.STRIKE_THRU_TEXT_FLAG);

        if (productSizeQuantityInputBasicDetailData.getFlashSaleTime() != null) {
            FlashSaleTime flashSaleTime = productSizeQuantityInputBasicDetailData.getFlashSaleTime();

            // The end value is treated as a duration from now: with 60000 the deadline is one
            // minute after this bind. A null or non-positive value hides the layout.
            if (flashSaleTime.getFlashSaleEndTime() != null && flashSaleTime.getFlashSaleEndTime() > 0) {
                holder.flashSaleLayout.setVisibility(View.VISIBLE);
                Long endTime = flashSaleTime.getFlashSaleEndTime() + System.currentTimeMillis();

                // The session keeps the first computed end time
                if (AppSession.getInstance().getFlashSaleEndTimeCartScreen() != null) {
                    endTime = AppSession.getInstance().getFlashSaleEndTimeCartScreen();
                } else {
                    AppSession.getInstance().setFlashSaleEndTimeCartScreen(endTime);
                }

                // Cancels the timer from a previous bind of this holder so two timers never drive
                // the same row.
                if (holder.countDownTimer != null) {
                    holder.countDownTimer.cancel();
                }

                // Remaining time until the shared deadline: if the deadline was stored 10000 ms
                // ago from a value of 60000, this row counts 50000 ms. Zero or less makes
                // CountDownTimer.start call onFinish at once, which hides the layout.
                Long timeCount = endTime - System.currentTimeMillis();

                holder.countDownTimer = new CountDownTimer(timeCount, 1000L) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        long days = TimeUnit.MILLISECONDS.toDays(millisUntilFinished);
                        millisUntilFinished -= TimeUnit.DAYS.toMillis(days);

                        long hours = TimeUnit.MILLISECONDS.toHours(millisUntilFinished);
                        millisUntilFinished -= TimeUnit.HOURS.toMillis(hours);

                        long minutes = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished);
                        millisUntilFinished -= TimeUnit.MINUTES.toMillis(minutes);

                        long secs = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished);

                    }

                    @Override
                    public void onFinish() {
                        // Hides the flash-sale layout of the holder this timer was created for
                        // once the countdown ends.
                        holder.flashSaleLayout.setVisibility(View.GONE);
                    }
                }.start();
                // Registered so that onDetachedFromRecyclerView can cancel it.
                timerHolders.add(holder);
            } else {
                holder.flashSaleLayout.setVisibility(View.GONE);
            }
        } else {
            holder.flashSaleLayout.setVisibility(View.GONE);
        }


        holder.productImage.setOnClickListener(view -> onImageClick(productBasicData, productSizeQuantityInputBasicDetailData, view));

    }

    @NonNull
    @Override
    public CartUnitViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_home_cart_unit, parent, false);
        return new CartUnitViewHolder(view);
    }

    @Override
    public void onViewRecycled(@NonNull CartUnitViewHolder holder) {
        super.onViewRecycled(holder);
        // A recycled holder may next be bound to another item, so its old timer is stopped first.
        cancelTimer(holder);
        timerHolders.remove(holder);
    }

    private static void cancelTimer(CartUnitViewHolder holder) {
        if (holder.countDownTimer != null) {
            holder.countDownTimer.cancel();
            // Nulling the field lets a later bind or cancel skip this timer.
            holder.countDownTimer = null;
        }
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Stops the timers of holders still attached, which onViewRecycled never received; the set
        // is then cleared.
        for (CartUnitViewHolder timerHolder : timerHolders) {
            cancelTimer(timerHolder);
        }
        timerHolders.clear();
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return items != null ? items.size() : 0;
    }

}
