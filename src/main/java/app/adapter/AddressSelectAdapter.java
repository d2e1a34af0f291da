/*
 * Shows saved addresses as selectable rows, each an AddressViewHolder inflated from
 * row_select_address_for_checkout. The addresses list is the only selection state. A row tap or
 * checkbox tap marks one entry default through markDefaultAddress, then notifyDataSetChanged
 * rebinds every row, and binding paints the checkbox and border from isDefault. Each bind of a
 * default row reports it to the listener under R.id.addreessname, and the edit icon reports its
 * entry under R.id.edit_address.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.listener.DataListener;

import com.dorrotia.R;
import com.dorrotia.pojo.AddressData;

import java.util.List;

public class AddressSelectAdapter extends RecyclerView.Adapter<AddressViewHolder> {

    public final DataListener listener;
    public final Context context;
    /**
     * The constructor stores the caller's list as given, so isDefault changes made by
     * markDefaultAddress land on the caller's own objects.
     */
    public final List<AddressData> addresses;

    public AddressSelectAdapter(Context context, List<AddressData> addressDataLists, DataListener listener) {
        this.context = context;
        this.addresses = addressDataLists;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull AddressViewHolder holder, final int position) {
        final AddressData data = addresses.get(position);
        String address;
        // With address2 the text is two lines: for address1 A1, address2 A2, city C, pin P and
        // state S it gives "A1 A2\nC-P,S". Without address2 the first line is just A1.
        if (data.getAddress2() != null) {
            address = data.getAddress1() + " " + data.getAddress2() + "\n" + data.getCity() + "-" + data.getPinCode() +
                    "," + data.getState();
        } else {
            address = data.getAddress1() + "\n" + data.getCity() + "-" + data.getPinCode() +
                    "," + data.getState();
        }
        AddressViewHolder.getNameText(holder).setText(data.getAddressName());
        if (address != null)
            AddressViewHolder.getAddressText(holder).setText(address);
        AddressViewHolder.getMobileText(holder).setText(context.getString(R.string.Mobile, data.getContact()));
        // Both branches set the checkbox and background because a recycled holder keeps the
        // previous row's state. The default row notifies the listener on every bind, so the rebind
        // after a selection reports the newly chosen address.
        if (data.getIsDefault()) {
            AddressViewHolder.getSelectCheckBox(holder).setChecked(true);
            AddressViewHolder.getSelectLayout(holder).setBackground(context.getResources().getDrawable(R.drawable.round_layout));
            listener.onItemAction(R.id.addreessname, data);
        } else {
            data.setIsDefault(false);
            AddressViewHolder.getSelectCheckBox(holder).setChecked(false);
            AddressViewHolder.getSelectLayout(holder).setBackground(context.getResources().getDrawable(R.drawable.round_layout_without_border));
        }
        holder.itemView.setOnClickListener(view -> onItemSelected(data, view));
        AddressViewHolder.getSelectCheckBox(holder).setOnClickListener(view -> onCheckboxSelected(data, view));
        AddressViewHolder.getEditIcon(holder).setOnClickListener(v -> onEditClick(data, v));
    }

    @Override
    public @NonNull
    AddressViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AddressViewHolder(LayoutInflater.from(context).inflate(R.layout.row_select_address_for_checkout, parent, false));
    }

    @Override
    public int getItemCount() {
        return null != addresses ? addresses.size() : 0;
    }

    // Only the address with the same id as the given one stays default.
    public final void markDefaultAddress(List<AddressData> datalist, AddressData data) {
        // An entry whose id is null makes equals throw NullPointerException. Several entries
        // sharing the chosen id all become default.
        for (int i = 0; i < datalist.size(); i++) {
            AddressData datum = datalist.get(i);
            if (datum.getAddressid().equals(data.getAddressid())) {
                datum.setIsDefault(true);
            } else {
                datum.setIsDefault(false);
            }
        }
    }

    private void onItemSelected(AddressData data, View v) {
        markDefaultAddress(addresses, data);
        notifyDataSetChanged();
    }

    /**
     * This acts the same as a row tap. The rebind then sets the box from isDefault, so tapping the
     * already-default box leaves it checked.
     */
    private void onCheckboxSelected(AddressData data, View v) {
        markDefaultAddress(addresses, data);
        notifyDataSetChanged();
    }

    private void onEditClick(AddressData data, View v) {
        listener.onItemAction(R.id.edit_address, data);
    }
}
