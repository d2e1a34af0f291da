/*
 * Shows the user's saved delivery addresses, reloads them from the network on each resume, and
 * lets the user add, edit or remove one. loadAddresses sends request type 24. Its success stores
 * the returned list in AppSession as both the address list and the checkout list, then
 * showAddresses renders it. To remove an address, a row's delete action records selectedAddress
 * and opens a bottom sheet; confirming there sends request type 27, whose success triggers a fresh
 * type 24 load. passData with type 5007 and true also reloads the list.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.AddressAdapter2;
import app.config.AppSession;
import app.listener.DataListener;
import app.util.AppUtils;
import app.util.DialogUtils;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.dorrotia.R;
import com.dorrotia.network.EventListener;
import com.dorrotia.network.Result;
import com.dorrotia.network.TransportManager;
import com.dorrotia.pojo.AddressData;
import com.dorrotia.pojo.AllAddressData;
import com.dorrotia.pojo.ErrorData;
import com.dorrotia.pojo.HeaderData;
import com.dorrotia.pojo.RequestObject;

import java.util.ArrayList;

public class SelectAddressFragment2 extends BaseFragment implements DataListener, EventListener, View.OnClickListener {

    public Activity activity;
    public View rootView;
    public RecyclerView addressList;
    public AddressAdapter2 adapter;
    public MaterialCardView emptyStateCard;
    public ExtendedFloatingActionButton addFab;
    public Dialog removeDialog;
    public TextView nameText, selectedAddressText, mobileText, deleteButton, noButton;
    /**
     * This is set when a row's delete action opens the sheet. The sheet's confirm button reads its
     * address id later to build the removal request.
     */
    public AddressData selectedAddress;


    public static SelectAddressFragment2 newInstance() {

        return new SelectAddressFragment2();
    }

    @Override
    public void onItemAction(int actionId, Object data) {

        // The adapter is built with this fragment as its listener, so these action ids come from
        // the address rows, not from onClick.
        switch (actionId) {
            case R.id.edit_address:
            case R.id.editaddresslayout:
                final AddressData addressData = (AddressData) data;
                // Edit opens the next screen with the tapped address. A null address shows a toast
                // asking the user to pick one.
                if (addressData != null)
                    eventBus.navigateToFragment(226, addressData);
                else
                    DialogUtils.showToastMessage(activity, getString(R.string.please_select_address));
                break;
            // This case is the row's delete action. It fills the sheet with the row's name and
            // address and opens it; the actual removal waits for the sheet's own button.
            case R.id.tv_delete_address:
                selectedAddress = (AddressData) data;
                AppUtils.setTextOrHide(nameText, selectedAddress.getAddressName());
                AppUtils.setTextOrHide(selectedAddressText, selectedAddress.getDisplayableAddress());
                removeDialog.show();
                break;
        }
    }

    public final void loadAddresses() {

        // The progress dialog is cancelable here. It is dismissed by a type 24 success with code
        // 200 or by onFailureResponse.
        DialogUtils.showDefaultProgressCancelable(activity, true);
        // Request type 24 carries no payload. The same request is built again in the type 27
        // branch of onSuccessResponse.
        RequestObject requestObject = new RequestObject(24, null, activity, "getUserAddresses");
        TransportManager.getInstance().passData(requestObject);
    }

    public final void bindViews() {

        addFab = rootView.findViewById(R.id.fab_add);
        addFab.setOnClickListener(this);
        addressList = rootView.findViewById(R.id.rv_delivery_address);
        addressList.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        emptyStateCard = rootView.findViewById(R.id.cv_no_address);
        TextView addNewAddressButton = rootView.findViewById(R.id.addnewaddress);
        addNewAddressButton.setOnClickListener(this);

        // The sheet is built once per view. Its delete button uses the same id, tv_delete_address,
        // as the row action, so that id in onClick means the sheet's confirm button.
        removeDialog = new BottomSheetDialog(activity, R.style.BottomSheetDialogThemeWhite);
        removeDialog.setCancelable(true);
        View v = activity.getLayoutInflater()
                .inflate(R.layout.bottom_dialog_remove_address, null);
        removeDialog.setContentView(v);
        nameText = v.findViewById(R.id.tv_address_name);
        selectedAddressText = v.findViewById(R.id.selectedAddress);
        mobileText = v.findViewById(R.id.tv_mobile_number);
        deleteButton = v.findViewById(R.id.tv_delete_address);
        deleteButton.setOnClickListener(this);
        noButton = v.findViewById(R.id.tv_no);
        noButton.setOnClickListener(this);
    }

    /**
     * A non-empty list shows the list and the add button and hides the empty-state card. A null or
     * empty list shows only the card.
     */
    public final void showAddresses(ArrayList<AddressData> addressList) {

        if (addressList != null && addressList.size() > 0) {

            // The adapter is created on the first non-empty list and reused on later loads through
            // setAddresses.
            if (adapter == null) {
                adapter = new AddressAdapter2(activity, addressList, this);
            } else {
                adapter.setAddresses(addressList);
            }
            this.addressList.setAdapter(adapter);
            emptyStateCard.setVisibility(View.GONE);
            this.addressList.setVisibility(View.VISIBLE);
            addFab.setVisibility(View.VISIBLE);
        } else {
            this.addressList.setVisibility(View.GONE);
            addFab.setVisibility(View.GONE);
            emptyStateCard.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {

        // The empty-state "add new" button and the floating add button both navigate with code 140
        // and no data.
        switch (view.getId()) {
            case R.id.addnewaddress:
            case R.id.fab_add:
                eventBus.navigateToFragment(140, null);
                break;
            case R.id.tv_delete_address:
                removeDialog.cancel();
                // The progress dialog is not cancelable while the removal request is in flight.
                DialogUtils.showDefaultProgress(activity, false);
                // The removal request sends the id of the address chosen in onItemAction.
                RequestObject requestObject = new RequestObject(27,
                        selectedAddress.getAddressid(), activity, "removeAddressForCustomer");
                TransportManager.getInstance().passData(requestObject);
                break;
            case R.id.tv_no:
                removeDialog.cancel();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_selectaddress_sidemenu, container, false);
        activity = getActivity();
        bindViews();
        return rootView;

    }

    @Override
    public void onFailureResponse(RequestObject reqType, Object response) {

        DialogUtils.dismissProgress();
        showError((ErrorData) response);
    }

    @Override
    public void onResume() {
        super.onResume();

        eventBus.handleEvent(20002, this);
        eventBus.handleEvent(501, new HeaderData(false, "Delivery Address",
                false, false, true, false, true));
        eventBus.handleEvent(5002, 141);
        eventBus.handleEvent(999, Boolean.FALSE);
        // The list reloads on every resume, so returning from the add or edit screens shows the
        // current addresses.
        loadAddresses();
    }

    @Override
    public void onSuccessResponse(RequestObject reqType, Result response) {

        switch (reqType.getReqType()) {

            case 24:

                // Only code 200 refreshes the session and the list. The session lists change only
                // when the response data is non-null.
                if (response.getCode() == 200) {
                    DialogUtils.dismissProgress();
                    AllAddressData data = (AllAddressData) response.getData();
                    if (data != null) {
                        // The same server list is stored as both the address list and the checkout
                        // list, and the view is then filled from the session copy.
                        AppSession.getInstance().setAddressList(data.getAddressDataList());
                        AppSession.getInstance().setCheckoutAddressList(data.getAddressDataList());
                        showAddresses((ArrayList<AddressData>) AppSession.getInstance().getAddressList());
                    }
                }
                break;
            case 27:
                // Any success callback for type 27 counts as a completed removal, so the progress
                // and the sheet are closed.
                DialogUtils.dismissProgress();
                removeDialog.cancel();
                // Reload the list after an address was removed
                RequestObject requestObject = new RequestObject(24, null, activity, "getUserAddresses");
                TransportManager.getInstance().passData(requestObject);
                DialogUtils.showToastMessage(activity, getString(R.string.Address_removed_Successfully));
                break;
        }
    }

    @Override
    public void passData(int type, Object data) {

        switch (type) {
            // Only a true value acts: it dismisses and clears a visible snackbar, then reloads the
            // addresses. A false value does nothing.
            case 5007:
                boolean isSuccess = (boolean) data;
                if (isSuccess) {
                    if (snackbar != null && snackbar.isShown()) {
                        snackbar.dismiss();
                        snackbar = null;
                    }
                    loadAddresses();
                }
                break;
        }
    }
}
