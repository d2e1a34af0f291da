/*
 * Lets the user pick a delivery address for a checkout cart. newInstance hands over the cart
 * checkout data through a static field, and onResume lists its addresses. Tapping a row records
 * the selection, and "deliver here" sends the chosen address id with the cart id (request type
 * 60). A 200 reply with an allowed pincode updates the stored user data from the returned address
 * when there is one, and then goes back. The edit and add actions open other screens that carry
 * the cart data.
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

import app.adapter.AddressAdapter;
import app.config.AppPreferences;
import app.config.AppSession;
import app.json.JsonSerializer;
import app.listener.DataListener;
import app.util.DialogUtils;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.dorrotia.R;
import com.dorrotia.network.EventListener;
import com.dorrotia.network.Result;
import com.dorrotia.network.TransportManager;
import com.dorrotia.pojo.AddressAndCartCheckResponseData;
import com.dorrotia.pojo.AddressCartRequestData;
import com.dorrotia.pojo.AddressData;
import com.dorrotia.pojo.CartCheckoutResponseData;
import com.dorrotia.pojo.EditAddressCheckoutData;
import com.dorrotia.pojo.ErrorData;
import com.dorrotia.pojo.HeaderData;
import com.dorrotia.pojo.RequestObject;
import com.dorrotia.pojo.SelectAddressForAll;
import com.dorrotia.pojo.UserData;

public class SelectAddressFragment extends BaseFragment implements EventListener, DataListener, View.OnClickListener {

    public View rootView;
    public Activity activity;
    public RecyclerView rvAddresses;
    /**
     * Static, so all instances share it and each newInstance call replaces it. The click and item
     * handlers read the cart id from it without a null check, so it must be set before they run.
     */
    public static CartCheckoutResponseData cartCheckout;

    public static Fragment newInstance(CartCheckoutResponseData cartCheckout) {
        SelectAddressFragment.cartCheckout = cartCheckout;
        return new SelectAddressFragment();
    }
    /**
     * Null until a row is tapped. "Deliver here" does nothing while it is null.
     */
    public AddressData selectedAddress;

    /**
     * A row tap only stores the address. Edit wraps the address with the cart id under the
     * CHECKOUT_FLOW flow name and navigates to target 194.
     */
    @Override
    public void onItemAction(int viewId, Object listItem) {
        switch (viewId) {
            case R.id.addreessname: {
                selectedAddress = (AddressData) listItem;
            }
            break;
            case R.id.edit_address: {
                AddressData addressData = (AddressData) listItem;
                EditAddressCheckoutData editAddressCheckoutData = new EditAddressCheckoutData();
                editAddressCheckoutData.setFlowName("CHECKOUT_FLOW");
                editAddressCheckoutData.setCartId(cartCheckout.getCartId());
                editAddressCheckoutData.setAddressData(addressData);
                eventBus.navigateToFragment(194, editAddressCheckoutData);
            }
            break;
        }

    }

    /**
     * Wires both the deliver-here text and the add button to this fragment's onClick.
     */
    public final void initViews() {
        rvAddresses = rootView.findViewById(R.id.rv_select_address);
        rvAddresses.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        TextView tvDeliverHere = rootView.findViewById(R.id.tv_deliver_here);
        tvDeliverHere.setOnClickListener(this);
        ExtendedFloatingActionButton fabAdd = rootView.findViewById(R.id.fab_add);
        fabAdd.setOnClickListener(this);
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_deliver_here: {
                if (selectedAddress != null) {
                    AddressCartRequestData addressCartRequestData = new AddressCartRequestData();
                    addressCartRequestData.setCartId(cartCheckout.getCartId());
                    addressCartRequestData.setAddressId(selectedAddress.getAddressid());
                    // Dismissed in onSuccessResponse when the code is 200, or in
                    // onFailureResponse.
                    DialogUtils.showDefaultProgress(activity, true);
                    RequestObject requestObject = new RequestObject(60, addressCartRequestData, activity, "changeAddressForCheckout");
                    TransportManager.getInstance().passData(requestObject);
                }
            }
            break;
            case R.id.fab_add: {
                // The add button passes the whole cart data, with display-cart set to true, to
                // target 187.
                SelectAddressForAll addressForAll = new SelectAddressForAll();
                addressForAll.setCartCheckoutResponseData(cartCheckout);
                addressForAll.setDisplayCart(true);
                eventBus.navigateToFragment(187, addressForAll);
            }
            break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_select_address_for_checkout_latest, container, false);
        initViews();
        activity = getActivity();
        return rootView;
    }

    @Override
    public void onFailureResponse(RequestObject reqType, Object responeData) {
        DialogUtils.dismissProgress();
        ErrorData errorData = (ErrorData) responeData;
        showError(errorData);
    }

    @Override
    public void onResume() {
        super.onResume();
        eventBus.handleEvent(20002, this);
        eventBus.handleEvent(501, new HeaderData(false, "Select Delivery Address", false, false, true, false, true));
        eventBus.handleEvent(5002, 213);
        eventBus.handleEvent(999, false);
        // The adapter is rebuilt on every resume from the static cart data. With no cart or no
        // addresses, the list keeps whatever adapter it had.
        if (cartCheckout != null) {
            if (cartCheckout.getAddressDataList() != null && cartCheckout.getAddressDataList().size() > 0) {
                AddressAdapter addressAdapter = new AddressAdapter(activity, cartCheckout.getAddressDataList(), this, false);
                rvAddresses.setAdapter(addressAdapter);
            }
        }
    }

    @Override
    public void onSuccessResponse(RequestObject reqType, Result data) {
        if (reqType.getReqType() == 60) {
            if (data.getCode() == 200 ) {
                DialogUtils.dismissProgress();
                AddressAndCartCheckResponseData responseData = (AddressAndCartCheckResponseData) data.getData();
                // When the pincode is not allowed, the dialog is dismissed but the screen stays
                // open and nothing else changes.
                if (responseData.getIsAllowedPincode()) {

                    // Both branches copy the returned city into the stored user data and reset the
                    // transport token when an address is returned. The modified-cart branch also
                    // stores the modification message and sets the session flag, but only when an
                    // address is present. The other branch always sets the flag.
                    if (responseData.getIsCartValuesModified()) {
                        if (responseData.getAddressData() != null) {
                            AddressData addressData = responseData.getAddressData();
                            UserData userData = AppPreferences.getInstance(activity).getUserData();
                            userData.setCity(addressData.getCity());
                            AppPreferences.getInstance(activity).setUserData(userData);

                            JsonSerializer jsonSerializer = new JsonSerializer();
                            // The token is the JSON form of the whole updated user data, handed to
                            // TransportManager along with the activity.
                            String token = jsonSerializer.toJson(userData);
                            TransportManager.getInstance().setToken(token, activity);
                            if (responseData.getCartValueModifiedMessage() != null) {
                                AppSession.getInstance().setCartValueModifiedMessage(responseData.getCartValueModifiedMessage());
                            }
                            AppSession.getInstance().setCartCheckoutDataNull(true);
                        }
                    } else {
                        if (responseData.getAddressData() != null) {
                            AddressData addressData = responseData.getAddressData();
                            UserData userData = AppPreferences.getInstance(activity).getUserData();
                            userData.setCity(addressData.getCity());
                            AppPreferences.getInstance(activity).setUserData(userData);
                            JsonSerializer jsonSerializer = new JsonSerializer();
                            String token = jsonSerializer.toJson(userData);

                            TransportManager.getInstance().setToken(token, activity);
                        }
                        AppSession.getInstance().setCartCheckoutDataNull(true);
                    }
                    // Reached after either branch, so an allowed pincode always closes this
                    // screen.
                    activity.onBackPressed();
                }
            }
        }
    }

    @Override
    public void passData(int requestType, Object responseData) {

    }
}
