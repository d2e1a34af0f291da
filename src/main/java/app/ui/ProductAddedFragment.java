package app.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.util.AppUtils;

import com.dorrotia.R;
import com.dorrotia.pojo.HeaderData;

/**
 * Use the {@link ProductAddedFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ProductAddedFragment extends BaseFragment {

     public TextView addedProductText;
     /**
      * Static field: newInstance writes it with the title from the last call.
      */
     public static String productTitles;

     private static final String ARG_PRODUCT_TITLE = "productTitle";

     private final Handler handler = new Handler();
     private final Runnable nextScreenRunnable = this::notifyNextScreen;


    public ProductAddedFragment() {
        // Required empty public constructor
    }

    /**
     * eventBus is checked because this runs 2 seconds after onResume, when the fragment may no
     * longer be attached.
     */
    private void notifyNextScreen(){
        if(eventBus != null) {
            eventBus.handleEvent(12, 202);
        }
    }

    public static Fragment newInstance(String productTitle) {
        productTitles=productTitle;
        ProductAddedFragment fragment = new ProductAddedFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PRODUCT_TITLE, productTitle);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_product_added_to_combo, container, false);
        addedProductText = (TextView) view.findViewById(R.id.tv_product_added);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        eventBus.handleEvent(501, new HeaderData(false, "", false, false,false,false,true));
        eventBus.handleEvent(999, false);
        eventBus.handleEvent(5002, 212);
        String title = getArguments() != null ? getArguments().getString(ARG_PRODUCT_TITLE) : productTitles;
        AppUtils.setTextOrHide(addedProductText, "Your Product \u201c "+ title + " \u201d \nAdded to combo successfully");
        try {
            // Each resume posts a 2000 ms callback; onPause removes a pending one.
            handler.postDelayed(nextScreenRunnable, 2000);
        }  catch (Exception e){}
    }

    @Override
    public void onPause() {
        handler.removeCallbacks(nextScreenRunnable);
        super.onPause();
    }


}
