/*
 * Shows the order confirmation screen from the static orderSuccessData that newInstance stores.
 * onCreateView inflates the layout, binds the views and clears the session's cart data. On each
 * onResume the screen is filled through populateOrderDetails, the header and cart count are sent
 * through eventBus, and two Lottie animations are chained. populateOrderDetails picks which
 * payment rows to show, sets the order number, prices and shipping text, computes the total
 * payable and fills the item list. The fields prepaidSavingAmount and codConfirmationFee are set
 * in the payment branch and only read later in the total calculation, so that order inside the
 * method matters.
 */
package app.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.AppUtils;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.AppBarLayout;
import com.dorrotia.R;
import com.dorrotia.pojo.AddressData;
import com.dorrotia.pojo.CodConfirmationData;
import com.dorrotia.pojo.DateColorData;
import com.dorrotia.pojo.EventData;
import com.dorrotia.pojo.HeaderData;
import com.dorrotia.pojo.OrderGroupDetailData;
import com.dorrotia.pojo.OrderSuccessResponseData;
import com.dorrotia.pojo.PaymentAdditionalData;
import com.dorrotia.pojo.PrepaidDiscountData;
import com.dorrotia.pojo.ProductOrderData;
import com.dorrotia.pojo.SharingData;
import com.dorrotia.pojo.SizeMappingData;
import com.dorrotia.pojo.UserRedirectionData;

import java.util.HashMap;
import java.util.List;

import app.adapter.OrderItemAdapter;

import app.config.AppPreferences;
import app.config.AppSession;

public class OrderSuccessFragment extends BaseFragment implements View.OnClickListener{

    public View rootView;
    public TextView nameText, dateText, dateInfoText, contactNumberText, paymentModeText, dorrotiaPriceHeaderText, totalPayableText;
    public TextView addressText, mrpText, rapidPriceText, shippingAmountText, codChargeText, rapidWalletAmountText;
    /**
     * Static, set by newInstance. It can be null when the fragment is recreated without
     * newInstance, and onResume then skips the cart count.
     */
    public static OrderSuccessResponseData orderSuccessData;
    public RecyclerView productsRecyclerView;
    public Activity activity;
    public FrameLayout expandLayout;
    public AppBarLayout appBarLayout;
    public TextView orderSuccessText;
    public TextView earnCoinText;
    public View shareLayout;
    public LottieAnimationView successAnimation;
    public LottieAnimationView celebrationAnimation;
    public TextView prepaidDiscountText, payOnDeliveryText, orderConfirmationAmountText, messageText;
    public LinearLayout prepaidDiscountLayout, payOnDeliveryLayout, orderConfirmationAmountLayout, rapidWalletLayout;
    public LinearLayout codChargeLayout;
    public TextView orderNumberText, placeDateText;
    public View prepaidDiscountView;
    /**
     * Set only in the prepaid-discount branch and read only in the combo total. It stays 0 when
     * that branch never runs, and it is not reset at the start of populateOrderDetails.
     */
    public int prepaidSavingAmount;
    /**
     * Set only when COD confirmation data exists and added only in the non-combo total without a
     * COD charge. Otherwise it stays 0.
     */
    public int codConfirmationFee;

    /**
     * Stores the data in the static field instead of fragment arguments; the last call wins.
     */
    public static Fragment newInstance(OrderSuccessResponseData data) {
        orderSuccessData = data;
        return new OrderSuccessFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_order_success, container, false);
        activity = getActivity();
        bindViews();
        // The cart held in the session is cleared, for both the plain and the container copies, as
        // soon as the confirmation view is created.
        AppSession.getInstance().setCartData(null);
        AppSession.getInstance().setCartDataForContainer(null);
        return rootView;
    }

    /**
     * Only looks up views and attaches the two click listeners, for continue shopping and the
     * share row. No order data is read here, so populateOrderDetails must run afterwards.
     */
    public final void bindViews() {

            // top payment details starts here
        messageText = rootView.findViewById(R.id.tv_message);
        prepaidDiscountText = rootView.findViewById(R.id.tv_prepaid_discount);
        prepaidDiscountLayout = rootView.findViewById(R.id.ll_prepaid_discount);
        payOnDeliveryText = rootView.findViewById(R.id.tv_pay_on_delivery);

        payOnDeliveryLayout = rootView.findViewById(R.id.ll_pay_on_delivery);
        orderConfirmationAmountLayout = rootView.findViewById(R.id.ll_order_confirmation_amount);
        orderConfirmationAmountText = rootView.findViewById(R.id.tv_order_confirmation_amount);
        dateText = rootView.findViewById(R.id.tv_date);
        dateInfoText = rootView.findViewById(R.id.tv_date_info);
        dorrotiaPriceHeaderText = rootView.findViewById(R.id.tv_dorrotia_price_header);
        rapidWalletAmountText = rootView.findViewById(R.id.tv_rapid_wallet_amount_bottom);
        codChargeLayout = rootView.findViewById(R.id.ll_cod_charge);
        rapidWalletLayout = rootView.findViewById(R.id.ll_rapid_wallet);

        // top payment details ends here
        mrpText = (TextView) rootView.findViewById(R.id.tv_mrp);
        rapidPriceText = (TextView) rootView.findViewById(R.id.tv_rapidprice);
        shippingAmountText = (TextView) rootView.findViewById(R.id.shippingAmount);
        paymentModeText = (TextView) rootView.findViewById(R.id.tv_payment_mode);
        contactNumberText = (TextView) rootView.findViewById(R.id.tv_contact_number);
        totalPayableText = rootView.findViewById(R.id.Totalpayble);
        expandLayout = rootView.findViewById(R.id.fl_expand);
        appBarLayout = rootView.findViewById(R.id.appBar);
        addressText=rootView.findViewById(R.id.tv_address);
        nameText=rootView.findViewById(R.id.tv_name);
        successAnimation=rootView.findViewById(R.id.la_success_animation);
        celebrationAnimation=rootView.findViewById(R.id.la_celebration);
        shareLayout = rootView.findViewById(R.id.share_layout);
        prepaidDiscountView = rootView.findViewById(R.id.prepaid_discount_layout);
        earnCoinText = rootView.findViewById(R.id.tv_earn_coin);
        orderNumberText = rootView.findViewById(R.id.tv_order_number);
        placeDateText = rootView.findViewById(R.id.tv_order_place_date);
        TextView continueShoppingButton = (TextView) rootView.findViewById(R.id.continueShopping);
        continueShoppingButton.setOnClickListener(this);
        productsRecyclerView = rootView.findViewById(R.id.recyclerview);
        orderSuccessText = rootView.findViewById(R.id.order_success);
        shareLayout.setOnClickListener(this);
        codChargeText = rootView.findViewById(R.id.tv_cod_charge);
    }

    /**
     * Called from every onResume. With null data nothing changes and the views keep their layout
     * defaults.
     */
    public final void populateOrderDetails(OrderSuccessResponseData data) {
        if (data == null)
            return;

        // The share row shows only when a referral coin count exists. For example, a count of 50
        // yields "Refer your friends and earn 50 Rapid coins per referral".
        if (data.getReferralCoinCount() != null) {
            shareLayout.setVisibility(View.VISIBLE);
            AppUtils.setTextOrHide(earnCoinText, "Refer your friends and earn " + data.getReferralCoinCount() + " Rapid coins per referral");
        } else {
            shareLayout.setVisibility(View.GONE);
        }

        AppUtils.setTextOrHide(orderSuccessText, data.getConfirmationMessage());


        // Everything below depends on the order group details. Without them, only the share row
        // and the confirmation message are set.
        if (data.getOrderGroupDetailData() != null) {
            OrderGroupDetailData detailData = data.getOrderGroupDetailData();

            showAddress(detailData.getAddressData());

            if (detailData.getPaymentAdditionalData() != null) {
                PaymentAdditionalData paymentAdditionalData = detailData.getPaymentAdditionalData();
                // COD confirmation data wins when both kinds are present. It shows the
                // pay-on-delivery and confirmation-fee rows and hides the prepaid rows. Prepaid
                // data shows only the discount rows, and with neither, all four rows are hidden.
                if (paymentAdditionalData.getCodConfirmationData() != null) {
                    prepaidDiscountLayout.setVisibility(View.GONE);
                    CodConfirmationData codConfirmationData = paymentAdditionalData.getCodConfirmationData();
                    AppUtils.setTextOrHide(orderConfirmationAmountText,
                            AppUtils.formatRupeeWithSpace(String.valueOf(codConfirmationData.getCodConfirmationFee())));
                    payOnDeliveryLayout.setVisibility(View.VISIBLE);
                    orderConfirmationAmountLayout.setVisibility(View.VISIBLE);
                    // Kept for the total below, where it is added to the order amount.
                    codConfirmationFee = codConfirmationData.getCodConfirmationFee();
                    AppUtils.setTextOrHide(payOnDeliveryText,
                            AppUtils.formatRupeeWithSpace(String.valueOf(detailData.getOrderAmount())));
                    prepaidDiscountView.setVisibility(View.GONE);
                } else if(paymentAdditionalData.getPrepaidDiscountData()!=null){
                    PrepaidDiscountData prepaidDiscountData = paymentAdditionalData.getPrepaidDiscountData();
                    // The first non-zero amount is used: the plain saving, then the saving with
                    // wallet selected. For example, with a saving of 0 and a wallet saving of 30,
                    // the row shows "-₹ 30" and prepaidSavingAmount becomes 30. When both are 0,
                    // the discount rows are hidden.
                    if(prepaidDiscountData.getSavingAmount()!=0) {
                        prepaidDiscountLayout.setVisibility(View.VISIBLE);
                        AppUtils.setTextOrHide(prepaidDiscountText, "-\u20b9 " + prepaidDiscountData.getSavingAmount());
                        prepaidSavingAmount = prepaidDiscountData.getSavingAmount();
                        prepaidDiscountView.setVisibility(View.VISIBLE);
                        AppUtils.setTextOrHide(messageText,prepaidDiscountData.getPrepaidDiscountMessage());
                    }else  if(prepaidDiscountData.getSavingAmountWhenWalletIsSelected()!=0) {
                        prepaidDiscountLayout.setVisibility(View.VISIBLE);
                        prepaidSavingAmount = prepaidDiscountData.getSavingAmountWhenWalletIsSelected();
                        AppUtils.setTextOrHide(prepaidDiscountText, "-\u20b9 " + prepaidDiscountData.getSavingAmountWhenWalletIsSelected());
                        prepaidDiscountView.setVisibility(View.VISIBLE);
                        AppUtils.setTextOrHide(messageText,prepaidDiscountData.getPrepaidDiscountMessage());
                    }else {
                        prepaidDiscountView.setVisibility(View.GONE);
                        prepaidDiscountLayout.setVisibility(View.GONE);
                    }
                    orderConfirmationAmountLayout.setVisibility(View.GONE);
                    payOnDeliveryLayout.setVisibility(View.GONE);
                } else {
                    prepaidDiscountView.setVisibility(View.GONE);
                    prepaidDiscountLayout.setVisibility(View.GONE);
                    orderConfirmationAmountLayout.setVisibility(View.GONE);
                    payOnDeliveryLayout.setVisibility(View.GONE);
                }
            } else {
                prepaidDiscountView.setVisibility(View.GONE);
                orderConfirmationAmountLayout.setVisibility(View.GONE);
                payOnDeliveryLayout.setVisibility(View.GONE);
                prepaidDiscountLayout.setVisibility(View.GONE);
            }
            // Without DateColorData the two date views keep whatever they showed before.
            if (detailData.getDateColorData() != null) {
                DateColorData dateColorData = detailData.getDateColorData();
                AppUtils.setTextOrHide(dateText, dateColorData.getDate());
                AppUtils.setTextOrHide(dateInfoText, dateColorData.getDateLabel());
            }

            // Exactly one product shows that product's order number. A null list, an empty list or
            // several products show the group number instead.
            if(detailData.getProductOrderDataList()!=null && detailData.getProductOrderDataList().size()==1){
                List<ProductOrderData> list = detailData.getProductOrderDataList();
                AppUtils.setTextOrHide(orderNumberText,"Order No.: "+list.get(0).getOrderNo());
            }else {
                AppUtils.setTextOrHide(orderNumberText,"Order Group No.: "+detailData.getOrderGroupNo());
            }

            AppUtils.setTextOrHide(placeDateText,"Placed Date: "+detailData.getOrderDate());
            // The strike-through flag is OR'd onto the existing paint flags, so the flags already
            // set are kept.
            mrpText.setPaintFlags(mrpText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            AppUtils.setTextOrHide(mrpText, AppUtils.formatRupeeWithSpace(String.valueOf(detailData.getTotalMrp())));
            // Combo orders take both the price and the header label from the combo fields instead
            // of the product total.
            if (data.isComboOrder()) {
                AppUtils.setTextOrHide(rapidPriceText, AppUtils.formatRupeeWithSpace(String.valueOf(data.getComboPrice())));
                AppUtils.setTextOrHide(dorrotiaPriceHeaderText,"Combo Price");
            } else {
                AppUtils.setTextOrHide(rapidPriceText, AppUtils.formatRupeeWithSpace(String.valueOf(detailData.getTotalProductPrice())));
                AppUtils.setTextOrHide(dorrotiaPriceHeaderText,"DorroTia Price");
            }
            AppUtils.setTextOrHide(paymentModeText, detailData.getPaymentMedium());

            // The wallet row shows only for a non-zero wallet amount.
            if (detailData.getWalletMoney() != 0) {
                AppUtils.setTextOrHide(rapidWalletAmountText,
                        AppUtils.formatRupeeWithSpace(String.valueOf(detailData.getWalletMoney())));
                rapidWalletLayout.setVisibility(View.VISIBLE);
            } else {
                rapidWalletLayout.setVisibility(View.GONE);
            }

            // With a COD charge the total is order amount + COD charge + wallet money. For
            // example, 500 + 40 + 100 gives the double 640.0, which is passed on as "640.0".
            if (detailData.getCodCharge() != null && detailData.getCodCharge() != 0) {
                AppUtils.setTextOrHide(codChargeText,
                        AppUtils.formatRupeeWithSpace(String.valueOf(detailData.getCodCharge())));
                codChargeLayout.setVisibility(View.VISIBLE);

                double totalPayable = detailData.getOrderAmount() + (detailData.getCodCharge())
                        + detailData.getWalletMoney();
                AppUtils.setTextOrHide(totalPayableText,
                        AppUtils.formatRupeeWithSpace(String.valueOf(totalPayable)));
            } else {
                codChargeLayout.setVisibility(View.GONE);
                double orderAmount = detailData.getOrderAmount();
                double totalPayable;
                // Combo total is combo price minus the prepaid saving, for example 999 − 50 =
                // 949.0. Otherwise it is order amount + COD confirmation fee + wallet money, for
                // example 450 + 49 + 0 = 499.0.
                if(data.isComboOrder()){
                    totalPayable = (double) data.getComboPrice() - prepaidSavingAmount;
                } else {
                    totalPayable = orderAmount + codConfirmationFee
                            + detailData.getWalletMoney();
                }
                AppUtils.setTextOrHide(totalPayableText,
                        AppUtils.formatRupeeWithSpace(String.valueOf(totalPayable)));
            }


            // A null or 0.0 shipping fee both show the Free text in the positive_50 colour. Any
            // other value shows the amount in black through the rupees_value string.
            if (detailData.getShippingFee() != null) {
                if (detailData.getShippingFee() != 0.0) {
                    shippingAmountText.setTextColor(activity.getResources().getColor(R.color.black));
                    shippingAmountText.setText(getString(R.string.rupees_value, String.valueOf(detailData.getShippingFee())));
                } else {
                    shippingAmountText.setText(getString(R.string.Free));
                    shippingAmountText.setTextColor(activity.getResources().getColor(R.color.positive_50));
                }
            } else {
                shippingAmountText.setTextColor(activity.getResources().getColor(R.color.positive_50));
                shippingAmountText.setText(getString(R.string.Free));
            }

            //code to show order items
            if (detailData.getProductOrderDataList() != null && detailData.getProductOrderDataList().size() > 0) {
                List<ProductOrderData> orderDetailList = detailData.getProductOrderDataList();

                // The size mapping goes from category to a map of size to display size. An item is
                // rewritten only when both its category and its size are found; otherwise it keeps
                // its plain size. Items are changed in place before the adapter reads them.
                if (AppPreferences.getInstance(activity).getDisplaySizeMapping() != null) {
                    SizeMappingData displaySizeMappingData = AppPreferences.getInstance(activity).getDisplaySizeMapping();
                    if (displaySizeMappingData.getDisplaySizeMapping() != null) {
                        HashMap<String, HashMap<String, String>> map = displaySizeMappingData.getDisplaySizeMapping();
                        for (ProductOrderData productData : orderDetailList) {
                            String category = productData.getProductCategory();
                            if (category != null && map.containsKey(category)) {
                                HashMap<String, String> displayMap = map.get(category);
                                if (displayMap != null && displayMap.containsKey(productData.getSize())) {
                                    productData.setDisplayableSize(displayMap.get(productData.getSize()));
                                }
                            }
                        }
                    }
                }
                // The adapter receives the same list with the updated sizes, the date colour data
                // and the combo flag.
                OrderItemAdapter adapter = new OrderItemAdapter(activity, orderDetailList,
                        detailData.getDateColorData(), false, data.isComboOrder());
                productsRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
                productsRecyclerView.setAdapter(adapter);
            }
            //code to show order items ends here
        }

    }

    /**
     * Builds "address1 address2", a newline, then "city-pin,state". The address2 part and its
     * space are dropped when address2 is null.
     */
    public final void showAddress(AddressData addressData) {
        AppUtils.setTextOrHide(nameText, addressData.getAddressName());
        AppUtils.setTextOrHide(contactNumberText, addressData.getContact());
        String finalAddress;
        if (addressData.getAddress2() != null) {
            finalAddress = addressData.getAddress1() + " " + addressData.getAddress2() + "\n" +
                    addressData.getCity() + "-" + addressData.getPinCode() + "," + addressData.getState();
        } else {
            finalAddress = addressData.getAddress1() + "\n" +
                    addressData.getCity() + "-" + addressData.getPinCode() + "," + addressData.getState();
        }
        AppUtils.setTextOrHide(addressText, finalAddress);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.continueShopping:
                // Sends event 11 with no data.
                eventBus.handleEvent(11, null);
                break;
            case R.id.share_layout:
                // Only verified users share. A verified user with no sharing data in the session
                // gets no action. An unverified user is sent to fragment 168 with the order data
                // and the id 1155, the same id that onResume sends under key 5002.
                if (AppPreferences.getInstance(activity).getUserData().getisVerified()) {
                    if (AppSession.getInstance().getSharingData() != null) {
                        SharingData sharingData = AppSession.getInstance().getSharingData();
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("text/plain");
                        shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                        shareIntent.putExtra(Intent.EXTRA_TEXT, AppSession.getInstance().getSharingData().getSharingText());
                        // The share click is tracked with the medium, text, code and source before
                        // the chooser opens.
                        HashMap<String,Object> map = new HashMap<>();
                        map.put("MEDIUM","WHATSAPP");
                        map.put("SHARING_TEXT",sharingData.getSharingText());
                        map.put("SHARING_CODE",sharingData.getSharingCode());
                        map.put("SOURCE","PAYMENT_SUCCESSFUL_SCREEN");
                        trackEvent(new EventData("R_SHARE_CLICK",map,null));
                        startActivity(Intent.createChooser(shareIntent, "Share With"));
                    }
                } else {
                    UserRedirectionData data = new UserRedirectionData();
                    data.setFragmentName(1155);
                    data.setData(orderSuccessData);
                    eventBus.navigateToFragment(168, data);
                }
                break;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        eventBus.handleEvent(501,new HeaderData(false,"", false,false,false,false,true));
        eventBus.handleEvent(5002, 1155);
        // Runs on every resume, so the views are redrawn from the static data each time. The cart
        // count is sent only when both the data and its count are non-null.
        populateOrderDetails(orderSuccessData);
        if (orderSuccessData != null && orderSuccessData.getCartCount()!=null)
            eventBus.handleEvent(5017,orderSuccessData.getCartCount());

        eventBus.handleEvent(999,false);

        // Listeners are cleared first because onResume can run many times; otherwise each resume
        // would add another pair.
        successAnimation.removeAllAnimatorListeners();
        celebrationAnimation.removeAllAnimatorListeners();
        // When the success animation ends, the celebration resource is loaded into the second
        // view. When that animation ends, the view becomes INVISIBLE, which keeps its layout
        // space.
        successAnimation.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                celebrationAnimation.setAnimation(R.raw.celebration);
            }
        });

        celebrationAnimation.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                celebrationAnimation.setVisibility(View.INVISIBLE);
            }
        });
    }
}
