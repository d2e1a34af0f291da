/*
 * Caches the views of one address row, finding each by id once when the holder is created so later
 * binds reuse the references. AddressSelectAdapter reads them through the static getters, each of
 * which returns one field of the given holder.
 */
package app.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrotia.R;

public class AddressViewHolder extends RecyclerView.ViewHolder {
    public final CheckBox selectCheckBox;
    public final TextView nameText;
    public final TextView addressText;
    public final TextView mobileText;
    public final LinearLayout selectLayout;
    public final ImageView editIcon;

    public AddressViewHolder(View view) {
        super(view);
        // The row layout must contain all six ids, since findViewById leaves a field null when its
        // id is missing.
        nameText = view.findViewById(R.id.addreessname);
        addressText = view.findViewById(R.id.selectedAddress);
        mobileText = view.findViewById(R.id.mobileno);
        editIcon = view.findViewById(R.id.edit_address);
        selectCheckBox = view.findViewById(R.id.select_address);
        selectLayout = view.findViewById(R.id.select_linear);
    }

    public static TextView getNameText(AddressViewHolder holder) {
        return holder.nameText;
    }

    public static TextView getAddressText(AddressViewHolder holder) {
        return holder.addressText;
    }

    public static TextView getMobileText(AddressViewHolder holder) {
        return holder.mobileText;
    }

    public static CheckBox getSelectCheckBox(AddressViewHolder holder) {
        return holder.selectCheckBox;
    }

    public static LinearLayout getSelectLayout(AddressViewHolder holder) {
        return holder.selectLayout;
    }

    public static ImageView getEditIcon(AddressViewHolder holder) {
        return holder.editIcon;
    }


}
