/*
 * Shows saved addresses as selectable checkout rows and keeps one of them flagged as default.
 * Binding formats each address, ticks the checkbox from the item's default flag and reports each
 * default row to the listener. Tapping a row or its checkbox moves the default flag through
 * markDefaultAddress and rebinds every row. The flags live on the caller's AddressData objects, so
 * the caller sees each change, and the edit control forwards its address to the listener.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.listener.DataListener;

import com.dorrotia.R;
import com.dorrotia.pojo.AddressData;

import java.util.List;

//<~~~~~~~~~~~~~~~~~~~~~~~~~Revamp Adapters for Address~~~~~~~~~~~~~~~~~~~~~>
public class AddressAdapter extends RecyclerView.Adapter<AddressAdapter.AddressViewHolder> {

    /**
     * Held by reference, not copied, so markDefaultAddress changes the flags on these same
     * objects.
     */
    public final List<AddressData> addresses;
    public final Context context;
    public final DataListener listener;
    /**
     * When true the edit control is hidden on every row; when false it is shown.
     */
    public final boolean editRemoveMode;

    public AddressAdapter(Context context, List<AddressData> addressList, DataListener listener, boolean editRemoveMode) {
        this.context = context;
        this.addresses = addressList;
        this.listener = listener;
        this.editRemoveMode = editRemoveMode;
    }

    @NonNull
    @Override
    public AddressViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.row_select_address_for_checkout_latest, parent, false);
        return new AddressViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull AddressViewHolder holder, int position) {
        AddressData addressData = addresses.get(position);

        String address;

        // The second address line is added only when non-null; for example address1 "A", address2
        // "B", city "C", pin code "1", state "S" gives "A B\nC-1,S", and without address2 it gives
        // "A\nC-1,S".
        if (addressData.getAddress2() != null) {
            address = addressData.getAddress1() + " " + addressData.getAddress2() + "\n" +
                    addressData.getCity() + "-" + addressData.getPinCode() + "," +
                    addressData.getState();
        } else {
            address = addressData.getAddress1() + "\n" + addressData.getCity()
                    + "-" + addressData.getPinCode() + "," + addressData.getState();
        }

        holder.getNameView().setText(addressData.getAddressName());

        if (address != null)
            holder.getAddressView().setText(address);

        holder.getPhoneView().setText("Phone Number:" + addressData.getContact());

        // Every bind of a default row calls the listener again, so it can hear about the same
        // address several times as rows scroll or after a selection triggers a full rebind.
        if (addressData.getIsDefault()) {
            holder.getSelectBox().setChecked(true);
            listener.onItemAction(R.id.addreessname, addressData);
        } else {
            addressData.setIsDefault(false);
            holder.getSelectBox().setChecked(false);
        }

        if (editRemoveMode) {
            holder.getEditView().setVisibility(View.GONE);
        } else {
            holder.getEditView().setVisibility(View.VISIBLE);
        }

        // Matching is case-insensitive, and a null or unrecognised type falls back to the same
        // icon as Home.
        if (addressData.getAddressType() != null) {
            if ("Home".equalsIgnoreCase(addressData.getAddressType())) {
                holder.getTypeIcon().setImageResource(R.drawable.revamp_cottage);
            } else if ("Work".equalsIgnoreCase(addressData.getAddressType())) {
                holder.getTypeIcon().setImageResource(R.drawable.revamp_office);
            } else if ("Others".equalsIgnoreCase(addressData.getAddressType())) {
                holder.getTypeIcon().setImageResource(R.drawable.revamp_other);
            } else {
                holder.getTypeIcon().setImageResource(R.drawable.revamp_cottage);
            }
        } else {
            holder.getTypeIcon().setImageResource(R.drawable.revamp_cottage);
        }

        // Listeners are set on every bind so a recycled holder acts on the address it now shows.
        holder.itemView.setOnClickListener(view -> onRowSelected(addressData, view));
        holder.getSelectBox().setOnClickListener(view -> onCheckboxSelected(addressData, view));
        holder.getEditView().setOnClickListener(view -> onEditRequested(addressData, view));

    }

    /**
     * Row tap and checkbox tap take the same path: the chosen address becomes default, and the
     * full rebind refreshes every checkbox and re-reports the default to the listener.
     */
    private void onRowSelected(AddressData addressData, View view) {
        markDefaultAddress(addresses, addressData);
        notifyDataSetChanged();
    }

    private void onCheckboxSelected(AddressData addressData, View view) {
        markDefaultAddress(addresses, addressData);
        notifyDataSetChanged();
    }

    private void onEditRequested(AddressData addressData, View view) {
        listener.onItemAction(R.id.edit_address, addressData);
    }


    @Override
    public int getItemCount() {
        return addresses != null ? addresses.size() : 0;
    }


    /**
     * Compares by address id rather than object identity, so any entry sharing the chosen id is
     * set default and all others are cleared; with ids 1, 2, 3 and id 2 chosen, the flags become
     * false, true, false. It works on whatever list is passed in, not only the adapter's own.
     */
    public final void markDefaultAddress(List<AddressData> addressList, AddressData addressData) {

        for (int i = 0; i < addressList.size(); i++) {
            AddressData ad = addressList.get(i);
            if (ad.getAddressid().equals(addressData.getAddressid())) {
                ad.setIsDefault(true);
            } else {
                ad.setIsDefault(false);
            }
        }
    }


    /**
     * Looks up the row's views once when the holder is created so each bind only sets values.
     */
    public static class AddressViewHolder extends RecyclerView.ViewHolder {

        public final TextView nameView;
        public final TextView addressView;
        public final TextView phoneView;
        public final CheckBox selectBox;
        public final TextView editView;
        public ImageView typeIcon;


        public AddressViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.addreessname);
            addressView = itemView.findViewById(R.id.selectedAddress);
            phoneView = itemView.findViewById(R.id.mobileno);
            editView = itemView.findViewById(R.id.edit_address);
            selectBox = itemView.findViewById(R.id.select_address);
            typeIcon = itemView.findViewById(R.id.iv_address_type);
        }

        public TextView getNameView() {
            return nameView;
        }

        public TextView getAddressView() {
            return addressView;
        }

        public TextView getPhoneView() {
            return phoneView;
        }

        public CheckBox getSelectBox() {
            return selectBox;
        }

        public TextView getEditView() {
            return editView;
        }

        public ImageView getTypeIcon() {
            return typeIcon;
        }
    }
}
