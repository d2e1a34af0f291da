/*
 * Shows the confirmation screen after a return is submitted: refund and return messages, estimated
 * pickup date, refund method, pickup address and the returned products. newInstance stores the
 * ReturnSubmitData in a static field, not in the arguments bundle. onResume binds that field into
 * views found by initViews, so onCreateView must run before binding. Before the products reach
 * OrderProductAdapter, their sizes are translated through a per-category display-size map read
 * from AppPreferences. The continue button posts event 11 on the event bus.
 */
package app.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.OrderProductAdapter;
import app.config.AppPreferences;
import app.listener.DataListener;
import app.util.AppUtils;

import com.dorrotia.R;
import com.dorrotia.pojo.AddressData;
import com.dorrotia.pojo.HeaderData;
import com.dorrotia.pojo.OrderGroupBasicData;
import com.dorrotia.pojo.OrderGroupDetailData;
import com.dorrotia.pojo.ProductOrderData;
import com.dorrotia.pojo.RefundDetailData;
import com.dorrotia.pojo.ReturnOrderGroupResponse;
import com.dorrotia.pojo.ReturnSubmitData;
import com.dorrotia.pojo.SizeMappingData;

import java.util.HashMap;
import java.util.List;

public class ReturnSubmitFragment extends BaseFragment implements View.OnClickListener, DataListener
{
    public View rootView;
    public TextView refundMessageView, returnMessageView;
    public TextView pickupDateView, refundMethodView;
    public TextView pickupLabelView;
    public TextView contactView, nameView, addressView;
    public RecyclerView productList;

    /**
     * Shared by all instances. Each newInstance call overwrites it, and every instance binds
     * whatever was stored last. It is not written to the arguments bundle.
     */
    public static ReturnSubmitData pendingReturnData;
    /**
     * Set from getActivity() in onCreateView before initViews, which uses it for the layout
     * manager.
     */
    public Activity activity;

    public static Fragment newInstance(ReturnSubmitData returnSubmitData)
    {
        Fragment fragment = new ReturnSubmitFragment();
        pendingReturnData = returnSubmitData;
        return fragment;
    }

    @Override
    public void onClick(View v)
    {
        // The continue button is the only view that registers this listener.
        switch (v.getId())
        {
            case R.id.continueShopping:
                eventBus.handleEvent(11, null);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.fragment_group_return_submit, container, false);
        activity = getActivity();

        initViews();

        return rootView;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // onResume rebinds the stored data on every resume, after posting these events.
        eventBus.handleEvent(501, new HeaderData(false, "", false, false, false, false, true));
        eventBus.handleEvent(5002, 224);
        eventBus.handleEvent(999, false);

        bindReturnData(pendingReturnData);
    }

    /**
     * With null data, only the two message views are hidden, and every other view keeps its layout
     * state. Whatever is present in the response and in the order detail is bound independently.
     */
    public final void bindReturnData(ReturnSubmitData returnSubmitData)
    {
        if (returnSubmitData != null)
        {
            if (returnSubmitData.getReturnOrderGroupResponse() != null)
            {
                ReturnOrderGroupResponse returnOrderGroupResponse = returnSubmitData.getReturnOrderGroupResponse();

                AppUtils.setTextOrHide(refundMessageView, returnOrderGroupResponse.getRefundMessage());
                AppUtils.setTextOrHide(returnMessageView, returnOrderGroupResponse.getReturnMessage());
                // The pickup label is fixed text and is shown whenever a response is present.
                AppUtils.setTextOrHide(pickupLabelView, "Estimated pickup by");
                AppUtils.setTextOrHide(pickupDateView, returnOrderGroupResponse.getEstimatedPickupDate());

                if (returnOrderGroupResponse.getRefundDetailData() != null)
                {
                    RefundDetailData refundDetailData = returnOrderGroupResponse.getRefundDetailData();
                    AppUtils.setTextOrHide(refundMethodView, refundDetailData.getRefundMethod());
                    // When refund details exist, their message replaces the one set from the
                    // response above.
                    AppUtils.setTextOrHide(refundMessageView, refundDetailData.getRefundMessage());
                }
            }
            else
            {
                // Without a response, only the two message views are hidden. The pickup and
                // refund-method views are left untouched.
                returnMessageView.setVisibility(View.GONE);
                refundMessageView.setVisibility(View.GONE);
            }

            if (returnSubmitData.getOrderGroupDetailData() != null)
            {
                OrderGroupDetailData orderGroupDetailData = returnSubmitData.getOrderGroupDetailData();
                // bindAddress reads the AddressData without a null check, so the order detail must
                // carry one.
                bindAddress(orderGroupDetailData.getAddressData());

                if (orderGroupDetailData.getProductOrderDataList() != null && orderGroupDetailData.getProductOrderDataList().size() > 0)
                {
                    List<ProductOrderData> productOrderDataList = orderGroupDetailData.getProductOrderDataList();

                    // The map goes from category to a map of actual size to display size. For
                    // example, with the mapping {"K": {"M": "Medium"}}, a product in category "K"
                    // with size "M" gets the displayable size "Medium". Products without a
                    // category, or whose category or size is not in the map, keep their
                    // displayable size.
                    if (AppPreferences.getInstance(activity).getDisplaySizeMapping() != null)
                    {
                        SizeMappingData sizeMappingData = AppPreferences.getInstance(activity).getDisplaySizeMapping();
                        if (sizeMappingData.getDisplaySizeMapping() != null)
                        {
                            HashMap<String, HashMap<String, String>> categorySizeMapping = sizeMappingData.getDisplaySizeMapping();

                            for (ProductOrderData pod : productOrderDataList)
                            {
                                String category = pod.getProductCategory();
                                if (category != null)
                                {
                                    if (categorySizeMapping.containsKey(category))
                                    {
                                        HashMap<String, String> actualSizeDisplaySizeMapping = categorySizeMapping.get(category);
                                        if (actualSizeDisplaySizeMapping != null)
                                        {
                                            if (actualSizeDisplaySizeMapping.containsKey(pod.getSize()))
                                                pod.setDisplayableSize(actualSizeDisplaySizeMapping.get(pod.getSize()));
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // The adapter gets a new, empty OrderGroupBasicData and this fragment as its
                    // listener. Because onItemAction is empty, item actions do nothing on this
                    // screen.
                    OrderProductAdapter orderProductAdapter = new OrderProductAdapter(activity, productOrderDataList, new OrderGroupBasicData(), this);
                    productList.setAdapter(orderProductAdapter);
                }
            }
        }
        else
        {
            refundMessageView.setVisibility(View.GONE);
            returnMessageView.setVisibility(View.GONE);
        }
    }

    /**
     * Requires the activity field to be set already, since the layout manager is built from it.
     */
    public final void initViews()
    {
        refundMethodView = (TextView) rootView.findViewById(R.id.tv_refund_method);
        pickupDateView = (TextView) rootView.findViewById(R.id.tv_date);
        pickupLabelView = (TextView) rootView.findViewById(R.id.tv_date_info);
        contactView = (TextView) rootView.findViewById(R.id.tv_contact_number);
        nameView = (TextView) rootView.findViewById(R.id.tv_name);
        addressView = (TextView) rootView.findViewById(R.id.tv_address);

        TextView continueView = (TextView) rootView.findViewById(R.id.continueShopping);
        continueView.setOnClickListener(this);

        refundMessageView = (TextView) rootView.findViewById(R.id.tv_refunds);
        returnMessageView = (TextView) rootView.findViewById(R.id.tv_return_success_msg);

        productList = (RecyclerView) rootView.findViewById(R.id.rv_products);
        productList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
    }

    /**
     * For example, address1 "A1", address2 "A2", city "C", pin code "P" and state "S" give "A1
     * A2\nC-P,S". When address2 is null, the result is "A1\nC-P,S".
     */
    public final void bindAddress(AddressData addressData)
    {
        AppUtils.setTextOrHide(nameView, addressData.getAddressName());
        AppUtils.setTextOrHide(contactView, addressData.getContact());

        String formattedAddress;

        if (addressData.getAddress2() != null)
            formattedAddress = addressData.getAddress1() + " " + addressData.getAddress2() + "\n" + addressData.getCity() +
                    "-" + addressData.getPinCode() + ","+addressData.getState();
        else
            formattedAddress = addressData.getAddress1() + "\n" + addressData.getCity() +
                    "-" + addressData.getPinCode()+","+addressData.getState();

        AppUtils.setTextOrHide(addressView, formattedAddress);
    }

    @Override
    public void onItemAction(int position, Object data)
    {

    }
}
