/*
 * Binds each order group to a row whose content depends on its order type. A "SINGLE" order shows
 * only a nested product list (MyOrderAdapter). A "GROUP" order also shows a header with group
 * number, placed-on date, a colored status dot, a prepaid-discount or remaining-cash line, the
 * total price and a nested OrderProductAdapter. Before either nested adapter is built, each
 * product's raw size is replaced by a display label from the size mapping held in AppPreferences.
 * The nested adapters get this adapter as their listener, so their actions and this adapter's own
 * row taps all reach one outer DataListener.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrotia.R;
import com.dorrotia.pojo.CodConfirmationData;
import com.dorrotia.pojo.DateColorData;
import com.dorrotia.pojo.OrderBasicDataAtProductLevel;
import com.dorrotia.pojo.OrderBasicDataWithPosition;
import com.dorrotia.pojo.OrderGroupBasicData;
import com.dorrotia.pojo.PaymentAdditionalData;
import com.dorrotia.pojo.PrepaidDiscountData;
import com.dorrotia.pojo.ProductOrderData;
import com.dorrotia.pojo.SizeMappingData;

import java.util.HashMap;
import java.util.List;

import app.config.AppPreferences;
import app.listener.DataListener;
import app.util.AppUtils;

/**
 * Adapter that binds a list of {@link OrderGroupBasicData} entries into RecyclerView rows.
 * Handles both SINGLE and GROUP order types with their respective product lists and metadata.
 */
public class OrderGroupAdapter extends RecyclerView.Adapter<OrderGroupAdapter.OrderGroupViewHolder> implements DataListener {

    public final Context context;
    /**
     * Not final because setOrderGroupList replaces it; the list is stored as passed.
     */
    public List<OrderGroupBasicData> orderGroupList;
    public final DataListener listener;

    /**
     * Starts at 0 and is only written when a SINGLE row is tapped.
     */
    public int selectedPosition;

    public OrderGroupAdapter(Context context, List<OrderGroupBasicData> orderGroupBasicDataList, DataListener listener){
        this.context = context;
        this.orderGroupList = orderGroupBasicDataList;
        this.listener = listener;
    }


    /**
     * ViewHolder that holds references to all views in a single row.
     */
    public static class OrderGroupViewHolder extends RecyclerView.ViewHolder {

        /**
         * productsList serves GROUP orders and singleProductsList serves SINGLE orders; each bind
         * fills at most one of them.
         */
        public final RecyclerView productsList;
        public final RecyclerView singleProductsList;
        public final LinearLayout remainingCashLayout;
        public final LinearLayout prepaidDiscountLayout;
        public final LinearLayout groupLevelLayout;
        public final TextView remainingCashText;
        public final TextView groupPriceText;
        public final TextView groupPriceDetailsText;
        public final TextView dateText;
        public final TextView orderPlacedDateText;
        public final TextView orderNumberText;
        public final TextView dateInfoText;
        public final TextView prepaidDiscountText;
        public final ImageView greenRoundIcon;
        public final ImageView redRoundIcon;
        public OrderGroupViewHolder(@NonNull View itemView){
            super(itemView);
            remainingCashLayout = itemView.findViewById(R.id.ll_remaining_cash);
            prepaidDiscountLayout = itemView.findViewById(R.id.ll_prepaid_discount);
            prepaidDiscountText = itemView.findViewById(R.id.tv_prepaid_discount);
            singleProductsList = itemView.findViewById(R.id.rv_products_single);
            remainingCashText = itemView.findViewById(R.id.tv_remaining_cash);
            productsList = itemView.findViewById(R.id.rv_products);
            groupLevelLayout = itemView.findViewById(R.id.ll_group_level);
            groupPriceText = itemView.findViewById(R.id.tv_group_price);
            groupPriceDetailsText = itemView.findViewById(R.id.tv_group_price_details);
            dateText = itemView.findViewById(R.id.txt_date);
            orderPlacedDateText = itemView.findViewById(R.id.tv_order_place_date);
            orderNumberText = itemView.findViewById(R.id.tv_order_number);
            greenRoundIcon = itemView.findViewById(R.id.iv_green_round);
            redRoundIcon = itemView.findViewById(R.id.iv_red_round);
            dateInfoText = itemView.findViewById(R.id.txt_date_info);
        }
    }

    @NonNull
    @Override
    public OrderGroupViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_updated_my_order, parent, false);
        return new OrderGroupViewHolder(view);
    }

    /**
     * Binds order data to the ViewHolder. Selects the appropriate layout based on whether
     * the order is SINGLE or GROUP type, populates text fields, and attaches click listeners.
     */
    @Override
    public void onBindViewHolder(@NonNull final OrderGroupAdapter.OrderGroupViewHolder holder, final int position) {
        OrderGroupBasicData orderGroupBasicData = orderGroupList.get(position);
        // A null entry is skipped entirely: its row keeps whatever the holder last showed and gets
        // no click listener.
        if (orderGroupBasicData == null)
            return;
        // Both nested lists get a fresh vertical layout manager on every bind, whichever one is
        // filled.
        holder.productsList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        holder.singleProductsList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // The type is compared ignoring case. A type that is neither SINGLE nor GROUP only gets
        // the layout managers and a click listener, and a tap on it reports nothing.
        if("SINGLE".equalsIgnoreCase(orderGroupBasicData.getOrderType())) {
            holder.groupLevelLayout.setVisibility(View.GONE);
            // With a null or empty product list no adapter is set on the single list.
            if (orderGroupBasicData.getProductOrderDataList() != null && orderGroupBasicData.getProductOrderDataList().size() > 0) {
                List<ProductOrderData> productOrderDataList = orderGroupBasicData.getProductOrderDataList();
                // Translate raw size values to human-readable labels using the cached size mapping.
                if (AppPreferences.getInstance(context).getDisplaySizeMapping() != null) {
                    SizeMappingData sizeMappingData = AppPreferences.getInstance(context).getDisplaySizeMapping();
                    if (sizeMappingData.getDisplaySizeMapping() != null) {
                        HashMap<String, HashMap<String, String>> displaySizeMapping = sizeMappingData.getDisplaySizeMapping();
                        // The mapping goes from category to a map of raw size to label. For
                        // example, with {"shirt": {"M": "Medium"}} a "shirt" product of size "M"
                        // gets displayable size "Medium". A product with no category, an unknown
                        // category or an unmapped size keeps its current displayable size. The
                        // products are changed in place on every bind.
                        for (ProductOrderData productOrderData : productOrderDataList) {
                            String productCategory = productOrderData.getProductCategory();
                            if (productCategory != null && displaySizeMapping.containsKey(productCategory)) {
                                HashMap<String, String> sizeMap = displaySizeMapping.get(productCategory);
                                if (sizeMap != null && sizeMap.containsKey(productOrderData.getSize()))
                                    productOrderData.setDisplayableSize(sizeMap.get(productOrderData.getSize()));
                            }
                        }
                    }
                }
                // Passing this adapter as the listener lets product-row actions reach the screen
                // through onItemAction.
                MyOrderAdapter singleOrderProductAdapter = new MyOrderAdapter(context, productOrderDataList, orderGroupBasicData, this);
                // The nested adapter also receives the whole order group, not just its products.
                holder.singleProductsList.setAdapter(singleOrderProductAdapter);
            }
        } else if("GROUP".equalsIgnoreCase(orderGroupBasicData.getOrderType())){
            // Unlike SINGLE, the group header is shown and filled.
            holder.groupLevelLayout.setVisibility(View.VISIBLE);
            AppUtils.setTextOrHide(holder.groupPriceDetailsText,orderGroupBasicData.getGroupLabel());
            // The fixed prefixes make these strings non-empty whatever the order values are.
            AppUtils.setTextOrHide(holder.orderNumberText,"Order Group no:"+orderGroupBasicData.getOrderGroupNo());
            AppUtils.setTextOrHide(holder.orderPlacedDateText,"Placed on "+orderGroupBasicData.getOrderedOn());
            if(orderGroupBasicData.getDateColorData() != null){
                DateColorData dateColorData = orderGroupBasicData.getDateColorData();
                AppUtils.setTextOrHide(holder.dateText, dateColorData.getDate());
                AppUtils.setTextOrHide(holder.dateInfoText, dateColorData.getDateLabel());
                if(dateColorData.getColorCode() != null) {
                    // Only the exact code "#ef1f1f", in any letter case, shows the red dot. Any
                    // other code, or no code, shows the green one.
                    if ("#ef1f1f".equalsIgnoreCase(dateColorData.getColorCode())) {
                        // get red round
                        holder.greenRoundIcon.setVisibility(View.GONE);
                        holder.redRoundIcon.setVisibility(View.VISIBLE);

                    } else {
                        // get green round
                        holder.greenRoundIcon.setVisibility(View.VISIBLE);
                        holder.redRoundIcon.setVisibility(View.GONE);
                    }
                }else{
                    // get green round
                    holder.greenRoundIcon.setVisibility(View.VISIBLE);
                    holder.redRoundIcon.setVisibility(View.GONE);
                }
            }else{
                // Without date color data only the date text is hidden; the date label and both
                // dots are left as the holder had them.
                holder.dateText.setVisibility(View.GONE);
            }

            // savingAmount is subtracted from the group price below and stays 0 unless a nonzero
            // prepaid saving is found. remainingAmount only feeds the remaining-cash text.
            Integer savingAmount = 0;
            Integer remainingAmount = 0;
            if(orderGroupBasicData.getPaymentAdditionalData() != null){
                PaymentAdditionalData paymentAdditionalData = orderGroupBasicData.getPaymentAdditionalData();
                if(paymentAdditionalData.getPrepaidDiscountData() != null){
                    // Any prepaid discount data hides the remaining-cash line first; it can
                    // reappear only through the COD path below when both savings are 0.
                    holder.remainingCashLayout.setVisibility(View.GONE);
                    PrepaidDiscountData prepaidDiscountData = paymentAdditionalData.getPrepaidDiscountData();
                    // The plain saving wins, and the wallet saving is used only when the plain one
                    // is 0. Whichever is chosen is both shown and subtracted from the total.
                    if(prepaidDiscountData.getSavingAmount() != 0){
                        holder.prepaidDiscountLayout.setVisibility(View.VISIBLE);
                        // This text uses a fixed "Rs " prefix, while the remaining cash and the
                        // total use the rupees_value string resource.
                        AppUtils.setTextOrHide(holder.prepaidDiscountText,"Rs "+prepaidDiscountData.getSavingAmount());
                        savingAmount =  prepaidDiscountData.getSavingAmount() ;
                    }else if( prepaidDiscountData.getSavingAmountWhenWalletIsSelected() != 0){
                        holder.prepaidDiscountLayout.setVisibility(View.VISIBLE);
                        savingAmount = prepaidDiscountData.getSavingAmountWhenWalletIsSelected();
                        AppUtils.setTextOrHide(holder.prepaidDiscountText,"Rs "+prepaidDiscountData.getSavingAmountWhenWalletIsSelected());
                    }else{
                        // When both savings are 0, the same COD rules apply as when there is no
                        // prepaid discount data at all.
                        if(paymentAdditionalData.getCodConfirmationData() != null){
                            CodConfirmationData codConfirmationData = paymentAdditionalData.getCodConfirmationData();
                            if(codConfirmationData.getCodConfirmationFee() != 0){
                                if(codConfirmationData.getIsShouldDisplayPayingAmount() ){
                                    // The remaining-cash line shows only when a nonzero COD
                                    // confirmation fee exists and the flag asks to display the
                                    // paying amount. Every other path here hides both lines.
                                    holder.remainingCashLayout.setVisibility(View.VISIBLE);
                                    holder.prepaidDiscountLayout.setVisibility(View.GONE);
                                    if(orderGroupBasicData.getGroupPrice() != null){
                                        // Example: a group price of 1200 and a confirmation fee of
                                        // 50 show 1150. Without a group price the line is made
                                        // visible but its text is not set here.
                                        remainingAmount = orderGroupBasicData.getGroupPrice().intValue() - codConfirmationData.getCodConfirmationFee();
                                        AppUtils.setTextOrHide(holder.remainingCashText, context.getString(R.string.rupees_value,String.valueOf(remainingAmount)));
                                    }
                                }else{
                                    holder.prepaidDiscountLayout.setVisibility(View.GONE);
                                    holder.remainingCashLayout.setVisibility(View.GONE);
                                }
                            }else{
                                holder.prepaidDiscountLayout.setVisibility(View.GONE);
                                holder.remainingCashLayout.setVisibility(View.GONE);
                            }
                        }else{
                            holder.prepaidDiscountLayout.setVisibility(View.GONE);
                            holder.remainingCashLayout.setVisibility(View.GONE);
                        }
                    }
                }else{
                    // Same COD rules and remaining-cash arithmetic as in the zero-saving branch
                    // above.
                    if(paymentAdditionalData.getCodConfirmationData() != null){
                        CodConfirmationData codConfirmationData = paymentAdditionalData.getCodConfirmationData();
                        if(codConfirmationData.getCodConfirmationFee() != 0){
                            if(codConfirmationData.getIsShouldDisplayPayingAmount() ){
                                holder.remainingCashLayout.setVisibility(View.VISIBLE);
                                holder.prepaidDiscountLayout.setVisibility(View.GONE);
                                if(orderGroupBasicData.getGroupPrice() != null){
                                    remainingAmount = orderGroupBasicData.getGroupPrice().intValue() - codConfirmationData.getCodConfirmationFee();
                                    AppUtils.setTextOrHide(holder.remainingCashText, context.getString(R.string.rupees_value,String.valueOf(remainingAmount)));
                                }
                            }else{
                                holder.prepaidDiscountLayout.setVisibility(View.GONE);
                                holder.remainingCashLayout.setVisibility(View.GONE);
                            }
                        }else{
                            holder.prepaidDiscountLayout.setVisibility(View.GONE);
                            holder.remainingCashLayout.setVisibility(View.GONE);
                        }
                    }else{
                        holder.prepaidDiscountLayout.setVisibility(View.GONE);
                        holder.remainingCashLayout.setVisibility(View.GONE);
                    }
                }
            }else{
                // Without payment data neither the discount line nor the remaining-cash line is
                // shown.
                holder.prepaidDiscountLayout.setVisibility(View.GONE);
                holder.remainingCashLayout.setVisibility(View.GONE);
            }
            // Shown total is group price minus saving plus COD charge. Example: price 1200, saving
            // 100 and COD charge 40 give 1140. On the COD paths the saving is 0, so the same price
            // and charge give 1240. The COD confirmation fee is not part of this total. Without a
            // group price the price text is left unset.
            if(orderGroupBasicData.getGroupPrice() != null) {
                Integer amount = orderGroupBasicData.getGroupPrice().intValue() - savingAmount;
                if(orderGroupBasicData.getCodCharge() != null){
                    amount = amount + orderGroupBasicData.getCodCharge().intValue();
                }
                // The amount is passed with a leading space into the rupees format string.
                AppUtils.setTextOrHide(holder.groupPriceText,context.getString(R.string.rupees_value," "+amount));
            }
            // Applies the same size-label translation as the SINGLE branch, before the group
            // product adapter is built.
            if (orderGroupBasicData.getProductOrderDataList() != null && orderGroupBasicData.getProductOrderDataList().size() > 0) {
                List<ProductOrderData> productOrderDataList = orderGroupBasicData.getProductOrderDataList();
                // Translate raw size values to human-readable labels using the cached size mapping.
                if (AppPreferences.getInstance(context).getDisplaySizeMapping() != null) {
                    SizeMappingData sizeMappingData = AppPreferences.getInstance(context).getDisplaySizeMapping();
                    if (sizeMappingData.getDisplaySizeMapping() != null) {
                        HashMap<String, HashMap<String, String>> displaySizeMapping = sizeMappingData.getDisplaySizeMapping();
                        for (ProductOrderData productOrderData : productOrderDataList) {
                            String productCategory =  productOrderData.getProductCategory();
                            if (productCategory != null && displaySizeMapping.containsKey(productCategory)) {
                                HashMap<String, String> sizeMap = displaySizeMapping.get(productCategory);
                                if (sizeMap != null && sizeMap.containsKey(productOrderData.getSize()))
                                    productOrderData.setDisplayableSize(sizeMap.get(productOrderData.getSize()));
                            }
                        }
                    }
                }
                // This adapter is the listener, so product-row actions pass through onItemAction
                // to the outer listener.
                OrderProductAdapter groupOrderProductAdapter = new OrderProductAdapter(context, productOrderDataList, orderGroupBasicData, this);
                holder.productsList.setAdapter(groupOrderProductAdapter);
            }
        }
        // The lambda captures the entry and position from this bind.
        holder.itemView.setOnClickListener((view)->{
           onItemClick(orderGroupBasicData,position, view);
        });
    }

    /**
     * A SINGLE tap records the position and reports the entry with R.id.linearlayout. A GROUP tap
     * reports it with R.id.ll_group_level. Other types report nothing. In both reporting cases the
     * listener receives the OrderGroupBasicData itself.
     */
    private void onItemClick(OrderGroupBasicData orderGroupBasicData,int position, View view){
        if("SINGLE".equalsIgnoreCase(orderGroupBasicData.getOrderType())) {
           selectedPosition = position;
           OrderBasicDataWithPosition orderBasicDataWithPosition = new OrderBasicDataWithPosition();
           OrderBasicDataAtProductLevel basicDataAtProductLevel = new OrderBasicDataAtProductLevel();
           basicDataAtProductLevel.setOrderNo(orderGroupBasicData.getOrderNo());
           orderBasicDataWithPosition.setOrderBasicDataAtProductLevel(basicDataAtProductLevel);
           orderBasicDataWithPosition.setSelectedPosition(selectedPosition);
           listener.onItemAction(R.id.linearlayout, orderGroupBasicData);
        }else if ("GROUP".equalsIgnoreCase(orderGroupBasicData.getOrderType()))
           listener.onItemAction(R.id.ll_group_level, orderGroupBasicData);
    }
    /**
     * Forwards actions from the nested product adapters unchanged.
     */
    @Override
    public void onItemAction(int source, Object object) {
       listener.onItemAction(source, object);
    }

    /**
     * Replaces the whole list and rebinds every row.
     */
    public void setOrderGroupList(List<OrderGroupBasicData> orderGroupList){
        this.orderGroupList =orderGroupList;
        notifyDataSetChanged();
    }
    /**
     * Returning the position gives each row its own view type. RecyclerView reuses a holder only
     * for rows of the same type, so a holder is only ever rebound at the position it was created
     * for. The cost is one new holder per position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return (orderGroupList != null ? orderGroupList.size() : 0);
    }
}
