/*
 * Caches a checkout row's three texts, nested product list, and checkout and outer layouts. The
 * lookups run once, and RecyclerView reuses the holder across positions, so binding has to reset
 * every field it changes.
 */
package app.home.holders;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrotia.R;

public class CartCheckoutHolder extends RecyclerView.ViewHolder {
    public TextView infoText, titleText, buttonText;
    public LinearLayout checkoutLayout, mainLayout;
    public RecyclerView cartRecycler;
    public CartCheckoutHolder(@NonNull View itemView) {
        super(itemView);
        checkoutLayout = itemView.findViewById(R.id.ll_checkout);
        infoText = itemView.findViewById(R.id.tv_info_text);
        titleText = itemView.findViewById(R.id.tv_title_text);
        cartRecycler = itemView.findViewById(R.id.rv_cart_product);
        buttonText = itemView.findViewById(R.id.tv_button_text);
        mainLayout = itemView.findViewById(R.id.ll_main_layout);
    }
}
