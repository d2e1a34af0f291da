/*
 * Shows the outcome of a finished payment. newInstance stores the response in a static field, and
 * onResume binds it into views that onCreateView has already looked up through findViews, so views
 * must be inflated before any binding happens. bindData sets the visibility of the banner and
 * price lines, maps each product's raw size to a display size taken from stored preferences, and
 * fills a RecyclerView. Clicks either raise an event-bus event or, on the banner, open a share
 * chooser for verified users and a redirection for everyone else. Creating the view also clears
 * the cart held in the session.
 */
package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.AppUtils;

import com.dorrotia.R;
import com.dorrotia.pojo.DateColorData;
import com.dorrotia.pojo.EventData;
import com.dorrotia.pojo.HeaderData;
import com.dorrotia.pojo.OrderDataAtProductLevel;
import com.dorrotia.pojo.PaymentMultiOrderResponse;
import com.dorrotia.pojo.ProductOrderData;
import com.dorrotia.pojo.SharingData;
import com.dorrotia.pojo.SizeMappingData;
import com.dorrotia.pojo.UserRedirectionData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.adapter.PaymentSuccessAdapter;

import app.config.AppPreferences;
import app.config.AppSession;

public class PaymentSuccessFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Static, so every instance reads whichever response the latest newInstance call stored, and
     * it is kept only while the class stays in memory, not in the fragment's arguments.
     */
    public static PaymentMultiOrderResponse paymentResponse;
    public View rootView;
    public Activity activity;

    public TextView orderSuccessText, codChargeText, walletAmountText,comboPriceText;
    public RecyclerView recyclerView;
    public ImageView sharingBanner;

    public static Fragment newInstance(PaymentMultiOrderResponse paymentResponse) {
        PaymentSuccessFragment.paymentResponse = paymentResponse;
        return new PaymentSuccessFragment();
    }

    /**
     * Depends on rootView already being inflated; the close and continue views get this fragment
     * as their click listener but are not kept in fields.
     */
    public final void findViews() {
        ((TextView) rootView.findViewById(R.id.continueShopping)).setOnClickListener(this);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview);
        orderSuccessText = rootView.findViewById(R.id.order_success);
        ((ImageView) rootView.findViewById(R.id.iv_close)).setOnClickListener(this);
        sharingBanner = rootView.findViewById(R.id.sharingBanner);
        sharingBanner.setOnClickListener(this);
        comboPriceText = rootView.findViewById(R.id.tv_combo_price);
        codChargeText = rootView.findViewById(R.id.tv_cod_charge);
        walletAmountText = rootView.findViewById(R.id.tv_wallet_amount);
    }

    /**
     * A null response returns at once, leaving every view as the layout defined it.
     */
    public final void bindData(final PaymentMultiOrderResponse paymentResponse) {
        if (paymentResponse == null) return;

        if (paymentResponse.getSharingBanner() != null) {
            sharingBanner.setVisibility(View.VISIBLE);
            AppUtils.loadImage2(activity, paymentResponse.getSharingBanner(), sharingBanner);
        } else {
            sharingBanner.setVisibility(View.GONE);
        }

        AppUtils.setTextOrHide(orderSuccessText,
                paymentResponse.getConfirmationMessage());

        // Both lists are filled from the same item on each pass, so index i in one matches index i
        // in the other.
        List<ProductOrderData> orderList = new ArrayList<>();
        List<DateColorData> dateColorDataList = new ArrayList<>();
        for (OrderDataAtProductLevel item : paymentResponse.getOrderDataAtProductLevelList()) {
            orderList.add(item.getProductOrderData());
            dateColorDataList.add(item.getDateColorData());
        }

        // The COD line is considered only when a group price exists. For example, groupPrice 499
        // with codCharge 0 shows "Combo price: ₹499" and hides the COD text, while codCharge 40
        // shows "Cod charge: ₹40"; with no group price, this method leaves the COD view's
        // visibility unchanged.
        if (paymentResponse.getGroupPrice() != null) {
            AppUtils.setTextOrHide(comboPriceText,
                    "Combo price: ₹" + paymentResponse.getGroupPrice());

            if (paymentResponse.getCodCharge() != null) {
                if (paymentResponse.getCodCharge() != 0) {
                    AppUtils.setTextOrHide(codChargeText,
                            "Cod charge: ₹" + paymentResponse.getCodCharge());
                } else {
                    codChargeText.setVisibility(View.GONE);
                }
            } else {
                codChargeText.setVisibility(View.GONE);
            }

        } else {

            comboPriceText.setVisibility(View.GONE);
        }

        // With no products, the RecyclerView gets no layout manager or adapter from this call.
        if(orderList.size() > 0) {

            if(AppPreferences.getInstance(activity).getDisplaySizeMapping()!= null){

                SizeMappingData sizeMappingData = AppPreferences.getInstance(activity).getDisplaySizeMapping();

                if(sizeMappingData.getDisplaySizeMapping() != null){

                    // Outer key is a product category; the inner map goes from a raw size to the
                    // size text shown to the user.
                    HashMap<String,HashMap<String,String>> finalDataSet = sizeMappingData.getDisplaySizeMapping();

                    // Example: category "shirts" mapped to {"M": "Medium"} and size "M" gives the
                    // displayable size "Medium"; a product whose category or size is missing from
                    // the map keeps its current displayable size. The objects changed here belong
                    // to the response, so binding again applies the same mapping again.
                    for(ProductOrderData productOrderData : orderList){

                        String mainSeries = productOrderData.getProductCategory();

                        if(mainSeries!= null) {

                            // check to see if the category exists in data
                            if (finalDataSet.containsKey(mainSeries)) {
                                // get the inner value hashmap
                                HashMap<String, String> mainSeriesSizeList = finalDataSet.get(mainSeries);
                                if(mainSeriesSizeList != null){

                                    if(mainSeriesSizeList.containsKey(productOrderData.getSize())) {
                                        productOrderData.setDisplayableSize(mainSeriesSizeList.get(productOrderData.getSize()));
                                    }
                                }
                            }
                        }
                    }
                }

            }

            PaymentSuccessAdapter orderhistoryAdapter;
            // The adapter's boolean flag follows the same group-price check that decides whether
            // the combo price line is shown.
            if (paymentResponse.getGroupPrice() != null) {

                orderhistoryAdapter = new PaymentSuccessAdapter(activity, orderList,dateColorDataList, true);
            } else {

                orderhistoryAdapter = new PaymentSuccessAdapter(activity, orderList,dateColorDataList, false);
            }

            // Runs on every bindData call, so each resume installs a new layout manager and
            // adapter.
            recyclerView.setLayoutManager(new LinearLayoutManager(activity));
            recyclerView.setAdapter(orderhistoryAdapter);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.continueShopping:
            case R.id.iv_close:
                // Both the continue and close views send the same event.
                eventBus.handleEvent(11, null);
                break;

            case R.id.sharingBanner: {
                // only verified users can share; others are redirected first
                if (AppPreferences.getInstance(activity).getUserData().getisVerified()) {

                    // open the share chooser
                    if (AppSession.getInstance().getSharingData() != null) {

                        // When the session holds no sharing data, a banner click by a verified
                        // user does nothing.
                        SharingData d = AppSession.getInstance().getSharingData();

                        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                        sharingIntent.setType("text/plain");
                        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                        sharingIntent.putExtra(Intent.EXTRA_TEXT,
                                AppSession.getInstance().getSharingData().getSharingText());

                        HashMap<String,Object> eventProps = new HashMap<>();
                        eventProps.put("MEDIUM","WHATSAPP");
                        eventProps.put("SHARING_TEXT",d.getSharingText());
                        eventProps.put("SHARING_CODE",d.getSharingCode());
                        eventProps.put("SOURCE","PAYMENT_SUCCESSFUL_SCREEN");
                        // The click is tracked before the chooser opens, so it is recorded even if
                        // the user then cancels the share.
                        trackEvent(new EventData("R_SHARE_CLICK",eventProps,null));
                        startActivity(Intent.createChooser(sharingIntent, "Share With"));
                    }

                } else {

                    // Sends the same screen code used in onResume along with the current response,
                    // and passes them to the event bus for navigation.
                    UserRedirectionData data = new UserRedirectionData();
                    data.setFragmentName(115);
                    data.setData(paymentResponse);
                    eventBus.navigateToFragment(168, data);
                }
                break;
            }

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        rootView = inflater.inflate(R.layout.fragment_payment_or_return_sucessfull, container, false);
        activity = getActivity();
        findViews();
        // Both session cart references are cleared each time the view is created, after the views
        // have been found.
        AppSession.getInstance().setCartData(null);
        AppSession.getInstance().setCartDataForContainer(null);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Header settings and the screen code are sent before binding on every resume.
        eventBus.handleEvent(501, new HeaderData(false, "", false, false, false, false, true));
        eventBus.handleEvent(5002, 115);

        // Binding here rather than in onCreateView means the views are refreshed from the static
        // response each time the fragment comes back to the foreground.
        bindData(paymentResponse);
        // The cart count is read from the response, so it is only reported when one exists.
        if (paymentResponse != null) {
            eventBus.handleEvent(5017, paymentResponse.getCartCount());
        }
        // Sent last, after binding and the cart count, on every resume.
        eventBus.handleEvent(999, false);
    }

}
