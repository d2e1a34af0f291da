/*
 * Shows the outcome of a redeem using the response passed to newInstance and kept in a static
 * field. onResume sends header events and fills the two texts. Tapping continue fires event 11 and
 * then navigates to screen 206.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.util.AppUtils;

import com.dorrotia.R;
import com.dorrotia.pojo.HeaderData;
import com.dorrotia.pojo.RedeemResponseData;

public class RedeemSuccessFragment extends BaseFragment implements View.OnClickListener {

    public View rootView;
    public TextView successTextView,detailsTextView,continueTextView;
    /**
     * Set only by newInstance and read by onResume, which leaves the texts unset while it is null
     * (for example when the fragment is restored in a new process).
     */
    public static RedeemResponseData redeemResponse;

    /**
     * Stores the data in the shared static field rather than in fragment arguments, so each call
     * overwrites what any existing instance shows on its next resume.
     */
    public static Fragment newInstance(RedeemResponseData redeemResponseData) {
        redeemResponse = redeemResponseData;
        return new RedeemSuccessFragment();

    }

    public final void bindViews() {
        successTextView = (TextView) rootView.findViewById(R.id.tv_redeem_success);
        detailsTextView = (TextView) rootView.findViewById(R.id.tv_redeem_success_details);
        continueTextView = (TextView) rootView.findViewById(R.id.tv_continue_to_rapidwallet);
        // The fragment is its own click listener, and onClick acts only on this view's id.
        continueTextView.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_continue_to_rapidwallet) {
            // Event 11 is sent before the navigation request.
            eventBus.handleEvent(11, null);
            eventBus.navigateToFragment(206, null);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_redeem_success, container, false);
        bindViews();
        return rootView;

    }

    @Override
    public void onResume() {
        super.onResume();
        eventBus.handleEvent(501, new HeaderData(false, "", false, false, false, false, true));
        eventBus.handleEvent(5002, 235);
        eventBus.handleEvent(999, false);
        // The texts are refreshed from the current static value on every resume.
        if (redeemResponse != null) {
            AppUtils.setTextOrHide(successTextView, redeemResponse.getHeader());
            AppUtils.setTextOrHide(detailsTextView, redeemResponse.getResponseMessage());
        }


    }
}
