/*
 * Shows the transaction failure screen. newInstance stores the failure details statically,
 * onCreateView clears the session cart, and onResume sets the header and picks a message from
 * preferences. "TRANSACTION_FAILURE", ignoring case, selects the amount-charged text, while any
 * other non-null value selects the technical-error text. Null details leave the layout's text as
 * it is. Dismiss sends event 11.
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

import app.config.AppPreferences;
import app.config.AppSession;
import app.util.AppUtils;

import com.dorrotia.R;
import com.dorrotia.pojo.HeaderData;

public class TransactionFailureFragment extends BaseFragment {

    public View rootView;
    public TextView descriptionText;
    public TextView dismissText;
    public Activity activity;
    /**
     * Static, so the value from the last newInstance call applies to every instance.
     */
    public static String failureDetails;

    private void onDismissClicked(View v) {
        eventBus.handleEvent(11, null);
    }

    public TransactionFailureFragment() {
    }

    public static Fragment newInstance(String details) {
        failureDetails = details;
        return new TransactionFailureFragment();
    }

    public final void bindViews() {
        dismissText = rootView.findViewById(R.id.txt_dismiss);
        descriptionText = rootView.findViewById(R.id.desc_trans);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_transaction_failure, container, false);
        bindViews();
        // The cart is cleared each time the view is created, not only once per failure.
        AppSession.getInstance().setCartData(null);
        activity = getActivity();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        eventBus.handleEvent(501, new HeaderData(false, "", false, false, false, false, true));
        eventBus.handleEvent(5002, 160);
        // The listener is set in onResume, after bindViews has found dismissText.
        dismissText.setOnClickListener(this::onDismissClicked);

        if (failureDetails != null) {
            if ("TRANSACTION_FAILURE".equalsIgnoreCase(failureDetails)) {
                AppUtils.setTextOrHide(descriptionText, AppPreferences.getInstance(activity).getPaymentFailureAmountCharged());
            } else {
                AppUtils.setTextOrHide(descriptionText, AppPreferences.getInstance(activity).getPaymentFailureTechnicalError());
            }
        }
    }
}
