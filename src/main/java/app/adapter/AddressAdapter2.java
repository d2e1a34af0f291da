/*
 * Shows saved delivery addresses as RecyclerView rows, each with a name, a two-line address, a
 * mobile line, a type icon and edit and delete buttons. onCreateViewHolder inflates the row
 * layout, and AddressViewHolder looks up the row's views once; onBindViewHolder then fills them
 * from the AddressData at that position. Edit and delete taps go to the shared DataListener, which
 * gets the button's view id as the action code and the address as the data. setAddresses replaces
 * the list and rebinds every row.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrotia.R;
import com.dorrotia.pojo.AddressData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.listener.DataListener;

public class AddressAdapter2 extends RecyclerView.Adapter<AddressAdapter2.AddressViewHolder> {
	private final   Context                  context;
	private final   DataListener listener;
	/**
	 * Not final because setAddresses swaps in a new list. It may be null, which getItemCount
	 * treats as zero rows.
	 */
	private         List<AddressData>         addresses;

	
	/**
	 * Keeps the given list in the order it arrives; only setAddresses sorts.
	 */
	public AddressAdapter2(Context context, List<AddressData> addressDataLists, DataListener listener) {
		this.context = context;
		this.addresses = addressDataLists;
		this.listener = listener;
	}

	
	@NonNull
	@Override
	public AddressViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View row = LayoutInflater.from(context).inflate(R.layout.row_delivery_address_side_menu_latest, parent, false);
		return new AddressViewHolder(row);
	}

	@Override
	public void onBindViewHolder(@NonNull final AddressViewHolder holder, int position) {

		// The address text has two lines, and the second address part is added after a space only
		// when it is non-null. Example: address1 "12 Main St", address2 null, city "Pune", pin
		// "411001", state "MH" give "12 Main St\nPune-411001,MH".
		final AddressData data = addresses.get(position);
		String address = null;
		if (data.getAddress2() != null)
			address = data.getAddress1() + " " + data.getAddress2() + "\n" + data.getCity() + "-" + data.getPinCode() + "," + data.getState();
		else address = data.getAddress1() + "\n" + data.getCity() + "-" + data.getPinCode() + "," + data.getState();
		holder.getAddressNameText().setText(data.getAddressName());

		if (address != null) {
			holder.getSelectedAddressText().setText(address);
		}
		holder.getMobileText().setText(context.getString(R.string.Mobile, data.getContact()));
		// The type is matched ignoring case. Work and Others get their own icons, while Home, a
		// null type and any unknown type get the cottage icon. Every path sets an icon, so a
		// recycled row never keeps the previous item's icon.
		if (data.getAddressType() != null) {
			if ("Home".equalsIgnoreCase(data.getAddressType())) {
				holder.getAddressTypeIcon().setImageResource(R.drawable.revamp_cottage);
			} else if ("Work".equalsIgnoreCase(data.getAddressType())) {
				holder.getAddressTypeIcon().setImageResource(R.drawable.revamp_office);
			} else if ("Others".equalsIgnoreCase(data.getAddressType())) {
				holder.getAddressTypeIcon().setImageResource(R.drawable.revamp_other);
			} else holder.getAddressTypeIcon().setImageResource(R.drawable.revamp_cottage);
		} else holder.getAddressTypeIcon().setImageResource(R.drawable.revamp_cottage);

		// Click listeners are replaced on every bind, and each lambda captures this bind's data,
		// so a recycled row reports the address it currently shows.
		holder.getEditButton().setOnClickListener(view -> onEditClick(data, view));
		holder.getDeleteButton().setOnClickListener(view -> onDeleteClick(data, view));
	}

	private void onEditClick(AddressData data, View view) {
		// The edit button's view id is the action code the listener uses to tell edit apart from
		// delete.
		listener.onItemAction(R.id.edit_address, data);
	}

	private void onDeleteClick(AddressData data, View view) {
		listener.onItemAction(R.id.tv_delete_address, data);
	}


	@Override
	public int getItemCount() {
		return addresses != null ? addresses.size() : 0;
	}


	public void setAddresses(ArrayList<AddressData> addressData) {
		// Collections.sort reorders the caller's list in place by AddressData's natural ordering,
		// so the caller sees the sorted order too. notifyDataSetChanged then rebinds all rows.
		Collections.sort(addressData);
		this.addresses = addressData;
		notifyDataSetChanged();
	}

	public static class AddressViewHolder extends RecyclerView.ViewHolder {
		private final TextView addressNameText;
		private final TextView selectedAddressText;
		private final TextView mobileText;
		private final ImageView addressTypeIcon;
		private final TextView editButton;
		private final TextView deleteButton;

		/**
		 * Each view is looked up once per holder, so binding a recycled row needs no further
		 * lookups.
		 */
		public AddressViewHolder(View itemView) {
			super(itemView);
			addressNameText = itemView.findViewById(R.id.addreessname);
			selectedAddressText = itemView.findViewById(R.id.selectedAddress);
			mobileText = itemView.findViewById(R.id.mobileno);
			editButton = itemView.findViewById(R.id.edit_address);
			deleteButton = itemView.findViewById(R.id.tv_delete_address);
			addressTypeIcon = itemView.findViewById(R.id.iv_address_type);
		}


		public TextView getAddressNameText() {
			return addressNameText;
		}

		public TextView getSelectedAddressText() {
			return selectedAddressText;
		}

		public TextView getMobileText() {
			return mobileText;
		}

		public ImageView getAddressTypeIcon() {
			return addressTypeIcon;
		}

		public TextView getEditButton() {
			return editButton;
		}

		public TextView getDeleteButton() {
			return deleteButton;
		}
	}
}
