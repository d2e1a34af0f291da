/*
 * Lets the user pick a delivery address for a combo cart and submit it to the server. newInstance
 * keeps the checkout response in a static field. onResume copies that response into AppSession and
 * lists its addresses, and the adapter reports row taps back through onItemAction. "Deliver here"
 * sends request 60 with the cart and address ids. On a 200 answer for an allowed pincode, the
 * stored user city and token, the combo-cart session flags and the checkout response are updated.
 * The screen then goes back when cart values changed, or forward to screen 109 when they did not.
 * The add and edit actions navigate to screens 187 and 194 carrying the same response.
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

import app.adapter.AddressSelectAdapter;
import app.config.AppPreferences;
import app.config.AppSession;
import app.json.JsonSerializer;
import app.listener.DataListener;
import app.util.DialogUtils;

import com.dorrotia.R;
import com.dorrotia.network.EventListener;
import com.dorrotia.network.Result;
import com.dorrotia.network.TransportManager;
import com.dorrotia.pojo.AddressAndCartCheckResponseData;
import com.dorrotia.pojo.AddressCartRequestData;
import com.dorrotia.pojo.AddressData;
import com.dorrotia.pojo.CartCheckoutResponseData;
import com.dorrotia.pojo.CartPriceSummary;
import com.dorrotia.pojo.EditAddressCheckoutData;
import com.dorrotia.pojo.ErrorData;
import com.dorrotia.pojo.HeaderData;
import com.dorrotia.pojo.RequestObject;
import com.dorrotia.pojo.SelectAddressForAll;
import com.dorrotia.pojo.UserData;

public class SelectAddressForComboFragment extends BaseFragment implements EventListener, DataListener, View.OnClickListener {

    public View rootView;
    public RecyclerView addressRecyclerView;
    public Activity activity;
    /**
     * Null until a row is tapped or the server returns an address. The deliver action needs it to
     * be non-null.
     */
    public AddressData selectedAddress;
    /**
     * Static and shared by every instance. It is set only by newInstance, read by the click,
     * resume and response handlers, and updated in place after a successful address change.
     */
    public static CartCheckoutResponseData cartCheckoutResponse;

    public static Fragment newInstance(CartCheckoutResponseData cartCheckoutResponseData) {
        cartCheckoutResponse = cartCheckoutResponseData;
        return new SelectAddressForComboFragment();
    }

    public final void bindViews() {
        addressRecyclerView = (RecyclerView)rootView.findViewById(R.id.rv_select_address);
        // Addresses are listed in a single vertical column.
        addressRecyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        TextView deliverHereTV = (TextView) rootView.findViewById(R.id.tv_deliver_here);
        deliverHereTV.setOnClickListener(this);
        TextView addNewAddressTV = (TextView) rootView.findViewById(R.id.tv_add_new_address);
        addNewAddressTV.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tv_deliver_here:
                // Without a selection only a toast is shown and no request is sent.
                if(selectedAddress != null){
                    AddressCartRequestData addressCartRequestData = new AddressCartRequestData();
                    addressCartRequestData.setCartId(cartCheckoutResponse.getCartId());
                    addressCartRequestData.setAddressId(selectedAddress.getAddressid());
                    DialogUtils.showDefaultProgress(activity, true);
                    // Request type 60 is the one onSuccessResponse waits for. The progress dialog
                    // stays up until a response arrives.
                    RequestObject requestObject = new RequestObject(60, addressCartRequestData, activity, "changeAddressForCheckout");
                    TransportManager.getInstance().passData(requestObject);
                }else{
                    DialogUtils.showToastMessage(activity,"Please select address");
                }
                break;
            case R.id.tv_add_new_address:

                SelectAddressForAll selectAddressForAll = new SelectAddressForAll();
                selectAddressForAll.setCartCheckoutResponseData(cartCheckoutResponse);
                // The new-address flow gets the same checkout response, with displayCart turned
                // off.
                selectAddressForAll.setDisplayCart(false);
                eventBus.navigateToFragment(187, selectAddressForAll);

                break;

        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_select_address_for_combo, container, false);
        bindViews();
        activity = getActivity();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        eventBus.handleEvent(20002, this);
        eventBus.handleEvent(501, new HeaderData(false, "Delivery Address", false, false, true, false, true));
        eventBus.handleEvent(5002, 229);
        eventBus.handleEvent(999, false);

        if (cartCheckoutResponse != null) {
            // The session cart data is replaced by the static response on each resume.
            AppSession.getInstance().setCartData(cartCheckoutResponse); // setting session cart data as response data
            // A null or empty address list leaves the list without an adapter, so nothing is
            // shown.
            if (cartCheckoutResponse.getAddressDataList() != null && cartCheckoutResponse.getAddressDataList().size() > 0) {
                // This fragment is passed as the DataListener, which routes row and edit taps to
                // onItemAction.
                AddressSelectAdapter addressAdapter = new AddressSelectAdapter(activity, cartCheckoutResponse.getAddressDataList(), this);
                addressRecyclerView.setAdapter(addressAdapter);
            }
        }
    }

    @Override
    public void onSuccessResponse(RequestObject reqType, Result data) {
        // Only a 200 answer to request 60 is handled. Other codes for this request leave
        // everything, including the progress dialog, as it is.
        if (reqType.getReqType() == 60 && data.getCode() == 200) {
            DialogUtils.dismissProgress();
            AddressAndCartCheckResponseData addressAndCartCheckResponseData = (AddressAndCartCheckResponseData) data.getData();
            // The field takes the server's address, when one is returned, even when the pincode is
            // not allowed. That later branch then does nothing more: no navigation and no cart update.
            if (addressAndCartCheckResponseData.getAddressData() != null) {
                selectedAddress = addressAndCartCheckResponseData.getAddressData();
            }
            // When the pincode is not allowed, nothing beyond the selectedAddress update above
            // happens.
            if (addressAndCartCheckResponseData.getIsAllowedPincode()) {
                if (addressAndCartCheckResponseData.getIsCartValuesModified()) {
                    if (addressAndCartCheckResponseData.getAddressData() != null) {
                        AddressData addressData = addressAndCartCheckResponseData.getAddressData();
                        // The city of the returned address is written into the stored user data,
                        // and the token is rebuilt from it, so later requests carry the new city.
                        UserData userData = AppPreferences.getInstance(activity).getUserData();
                        userData.setCity(addressData.getCity());
                        AppPreferences.getInstance(activity).setUserData(userData);
                        TransportManager.getInstance().setToken(new JsonSerializer().toJson(userData), activity);
                        if (addressAndCartCheckResponseData.getCartValueModifiedMessage() != null) {
                            //setting in global variable
                            AppSession.getInstance().setCartValueModifiedMessage(addressAndCartCheckResponseData.getCartValueModifiedMessage());
                            // The same message is kept a second time as the combo-specific
                            // message.
                            AppSession.getInstance().setComboCartValueModifiedMessage(addressAndCartCheckResponseData.getCartValueModifiedMessage());
                        }
                        AppSession.getInstance().setCartCheckoutDataNull(true);
                    }

                    // Set even when the server returned no address, because the cart values
                    // changed either way.
                    AppSession.getInstance().setComboCartModified(true);

                } else {
                    // if cart not modified on changing delivery address then set false for this flag
                    AppSession.getInstance().setComboCartModified(false); //reset to false
                    // With unchanged values, any earlier combo message is cleared along with the
                    // flag.
                    AppSession.getInstance().setComboCartValueModifiedMessage(null);
                    if (addressAndCartCheckResponseData.getAddressData() != null) {
                        AddressData addressData = addressAndCartCheckResponseData.getAddressData();
                        UserData userData = AppPreferences.getInstance(activity).getUserData();
                        userData.setCity(addressData.getCity());
                        AppPreferences.getInstance(activity).setUserData(userData);
                        TransportManager.getInstance().setToken(new JsonSerializer().toJson(userData), activity);
                    }
                    AppSession.getInstance().setCartCheckoutDataNull(true);
                }
                AppSession.getInstance().setCartCheckoutDataNull(false); //reset to false
                // The general message is cleared on both paths. The combo message set above is
                // kept.
                AppSession.getInstance().setCartValueModifiedMessage(null); //reset to null
                // The address written back comes from the server when one was returned, and
                // otherwise it is the row the user tapped.
                cartCheckoutResponse.setAddressId(selectedAddress.getAddressid());
                cartCheckoutResponse.setTxnType(selectedAddress.getDeliverySupportType());
                cartCheckoutResponse.setAddressData(selectedAddress);

                CartPriceSummary cartPriceSummary = cartCheckoutResponse.getCartPriceSummary();
                if (cartCheckoutResponse.getComboCartData() != null) {
                    // intValue drops any fractional part. For example, a combo price of 499.75
                    // gives a total of 499.0.
                    cartPriceSummary.setTotalAmount((double) cartCheckoutResponse.getComboCartData().getComboPrice().intValue());
                }
                cartCheckoutResponse.setCartPriceSummary(cartPriceSummary);

                // After The method call this flag again reset to false
                AppSession.getInstance().setCartCheckoutDataNull(false);
                if (addressAndCartCheckResponseData.getIsCartValuesModified()) {
                    // Changed cart values send the user back. Otherwise the updated response is
                    // forwarded to screen 109.
                    activity.onBackPressed();
                } else {
                    eventBus.navigateToFragment(109, cartCheckoutResponse);
                }
            }
        }
    }

    @Override
    public void onFailureResponse(RequestObject reqType, Object data) {
        // Handles failures of any request type the same way, by dismissing the progress and
        // showing the error.
        DialogUtils.dismissProgress();
        ErrorData errorData = (ErrorData) data;
        showError(errorData);
    }


    @Override
    public void onItemAction(int id, final Object data) {

        switch (id) {
            // A row tap only records the choice. Nothing is sent until "deliver here" is tapped.
            case R.id.addreessname:
                AddressData addressData = (AddressData) data;
                selectedAddress = addressData;
                break;
            case R.id.edit_address:
                // This local variable shadows the field, so editing an address does not change the
                // current selection.
                AddressData selectedAddress = (AddressData) data;
                EditAddressCheckoutData editAddressCheckoutData = new EditAddressCheckoutData();
                // The flow name, including its trailing colon, travels with the cart id, the
                // address and the full checkout response to screen 194.
                editAddressCheckoutData.setFlowName("COMBO_FLOW:");
                editAddressCheckoutData.setCartId(cartCheckoutResponse.getCartId());
                editAddressCheckoutData.setAddressData(selectedAddress);
                editAddressCheckoutData.setCartCheckoutResponseData(cartCheckoutResponse);
                eventBus.navigateToFragment(194, editAddressCheckoutData);
                break;
        }
    }

    @Override
    public void passData(int type, Object data) {

    }
}
