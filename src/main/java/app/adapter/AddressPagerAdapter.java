/*
 * Shows saved addresses as swipeable pages, one inflated row per list entry, and lets the user
 * pick the default. instantiateItem builds each page from the shared addresses list. It highlights
 * the entry whose default flag is set and reports that entry to the listener. A tap on a page or
 * its checkbox rewrites every flag through markDefaultAddress. Because getItemPosition answers
 * POSITION_NONE, the following notifyDataSetChanged makes the pager rebuild its pages, so the
 * highlight follows the new flags.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.dorrotia.R;
import com.dorrotia.pojo.AddressData;

import java.util.ArrayList;
import java.util.List;

import app.listener.DataListener;

public class AddressPagerAdapter extends PagerAdapter{

    /**
     * When true, every page gets the bordered background, whether or not it is the default.
     */
    public final boolean bottomDialogFlow;
    public final DataListener listener;
    public final LayoutInflater inflater;
    /**
     * Held by reference, so markDefaultAddress changes the flags on the caller's own objects.
     */
    public final ArrayList<AddressData> addresses;
    public final Context context;

    public AddressPagerAdapter(Context context, ArrayList<AddressData> addressDataLists,
                               boolean bottomDialogFlow,DataListener listener) {
        this.context = context;
        addresses = addressDataLists;
        this.bottomDialogFlow = bottomDialogFlow;
        this.listener = listener;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return addresses != null ? addresses.size() : 0;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the inflated view itself as the page key, so a page matches only
        // its own view.
        return view.equals(object);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Reporting that no page keeps its position makes notifyDataSetChanged destroy and
        // re-instantiate the visible pages, which is how a changed default gets redrawn.
        return POSITION_NONE;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {


        TextView address_name;
        TextView selected_address;
        TextView mobile_number;
        LinearLayout editaddresslayout;
        CheckBox select_address;

        LinearLayout select_linear;
        View itemView = this.inflater.inflate(R.layout.row_viewpager_select_address, container, false);

        address_name =  itemView.findViewById(R.id.addreessname);
        selected_address = itemView.findViewById(R.id.selectedAddress);
        mobile_number = itemView.findViewById(R.id.mobileno);
        editaddresslayout = itemView.findViewById(R.id.editaddresslayout);
        select_address = itemView.findViewById(R.id.select_address);
        select_linear = itemView.findViewById(R.id.select_linear);
        String formattedAddress;
        final AddressData address = addresses.get(position);

        // Address2 joins the first line only when present; for example "12 Main St" and "Flat 4"
        // give "12 Main St Flat 4", then the next line reads "City-560001,State".
        if (address.getAddress2() != null) {
            formattedAddress = address.getAddress1() + " " + address.getAddress2() + "\n" + address.getCity() + "-" + address.getPinCode() + "," +
                    address.getState();
        } else {
            formattedAddress = address.getAddress1() + "\n" + address.getCity() + "-" + address.getPinCode() + "," +
                    address.getState();
        }


        address_name.setText(address.getAddressName());

        if (formattedAddress != null) {
            selected_address.setText(formattedAddress);
        }
        mobile_number.setText(context.getString(R.string.Mobile, address.getContact()));

        // The listener hears about the default address each time its page is built, so it can be
        // called repeatedly as pages are rebuilt after a change.
        if (address.getIsDefault()){
            select_address.setChecked(true);
            select_linear.setBackground(context.getResources().getDrawable(R.drawable.round_layout));
            listener.onItemAction(R.id.addreessname,address);
        }else {
            address.setIsDefault(false);
            select_address.setChecked(false);

            if(bottomDialogFlow){
                select_linear.setBackground(context.getResources().getDrawable(R.drawable.round_layout));
            }else {
                select_linear.setBackground(context.getResources().getDrawable(R.drawable.round_layout_without_border));
            }
        }

        // This runs after the branch above, so in the bottom dialog flow the bordered background
        // wins for every page.
        if(bottomDialogFlow){
            select_linear.setBackground(context.getResources().getDrawable(R.drawable.round_layout));
        }


        container.addView(itemView);

        itemView.setOnClickListener(v -> {
            onAddressClicked(address,v);
        });

        select_address.setOnClickListener(v -> {
            onDefaultCheckClicked(address,v);
        });

        editaddresslayout.setOnClickListener(v -> {
            onEditClicked(address,v);
        });

        return itemView;
    }

    private void onAddressClicked(AddressData address, View v) {
        markDefaultAddress(addresses, address);
        notifyDataSetChanged();
    }

    private void onDefaultCheckClicked(AddressData address, View v) {
        markDefaultAddress(addresses, address);
        notifyDataSetChanged();
    }

    private void onEditClicked(AddressData address, View v) {
        listener.onItemAction(R.id.editaddresslayout,address);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    /**
     * Matches by address id rather than by reference: each entry with that id is set true and all
     * others false. Duplicate ids therefore give several defaults, and an id not in the list
     * clears them all.
     */
    public final void markDefaultAddress(List<AddressData> addressDataLists, AddressData defaultaddress){
        for (int index=0;index<addressDataLists.size();index++){
            AddressData ad = addressDataLists.get(index);
            if (ad.getAddressid().equals(defaultaddress.getAddressid())){
                ad.setIsDefault(true);
            }else {
                ad.setIsDefault(false);
            }
        }
    }
}
