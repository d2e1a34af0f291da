/*
 * Collects a payee's bank account details in a form and checks each field in a fixed order. When
 * every check passes, it puts the values into a BankAccountData and hands it to the event bus.
 * bindViews must run after onCreateView inflates rootView, because it looks up every view from
 * there and builds the success dialog. onResume re-sends header and screen state through the event
 * bus each time the fragment comes to the front. A successful response of request type 53 fills
 * that dialog's details text and shows it, and either dialog button closes it and goes back.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.util.AppUtils;
import app.util.DialogUtils;

import com.dorrotia.R;
import com.dorrotia.network.EventListener;
import com.dorrotia.network.Result;
import com.dorrotia.pojo.BankAccountData;
import com.dorrotia.pojo.ErrorData;
import com.dorrotia.pojo.HeaderData;
import com.dorrotia.pojo.RequestObject;
import com.dorrotia.pojo.TransferMoneyResponse;

public class AddBankAccountFragment extends BaseFragment implements EventListener, View.OnClickListener {

    public Activity activity;
    public View rootView;
    public EditText accountNumberEdit;
    public EditText reenterAccountEdit;
    public EditText beneficiaryEdit;
    public EditText bankNameEdit;
    public EditText ifscEdit;
    public Dialog successDialog;
    public TextView detailsText;


    public static Fragment newInstance() {

        return new AddBankAccountFragment();
    }

    public final void bindViews() {

        accountNumberEdit = rootView.findViewById(R.id.et_account_number);
        reenterAccountEdit = rootView.findViewById(R.id.et_reenter_account_number);
        beneficiaryEdit = rootView.findViewById(R.id.et_beneficiary_name);
        bankNameEdit = rootView.findViewById(R.id.et_bank_name);
        ifscEdit = rootView.findViewById(R.id.et_ifsc_code);
        // The AllCaps filter upper-cases the IFSC code as it is typed, so the text given to
        // isValidIfsc and stored in the data is already upper-case.
        ifscEdit.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        TextView continueButton = rootView.findViewById(R.id.tv_continue);
        continueButton.setOnClickListener(this);

        // The dialog is built once per view. It is not cancelable, so only its OK and close
        // buttons, both routed to onClick, dismiss it.
        successDialog = new Dialog(activity, R.style.CustomActionBar);
        successDialog.setCancelable(false);
        View popUpView = getLayoutInflater().inflate(R.layout.dialog_bank_transfer_successful, null);
        ImageView iv_close = popUpView.findViewById(R.id.iv_close_bank_success);
        iv_close.setOnClickListener(this);
        TextView okTex = popUpView.findViewById(R.id.tv_ok);
        okTex.setOnClickListener(this);
        detailsText = popUpView.findViewById(R.id.tv_details);

        successDialog.setContentView(popUpView);
        // The dialog stays hidden after this call until onSuccessResponse calls show().
        successDialog.cancel();
    }

    /**
     * Each failed check in onClick calls this, so only the first failing field gets the error
     * text, the focus and the shake.
     */
    public final void showFieldError(String message, EditText editText) {

        editText.setError(message);
        editText.requestFocus();
        shakeView(editText);
    }

    public final void shakeView(EditText editText) {

        Animation shake = AnimationUtils.loadAnimation(activity, R.anim.shake);
        editText.startAnimation(shake);
    }

    @Override
    public void onClick(View v) {

        // The checks run from top to bottom and stop at the first failure. For example, an
        // 8-character account number such as "12345678" fails the length check of at least 9
        // before the re-entered number is looked at.
        if (v.getId() == R.id.tv_continue) {
            if (accountNumberEdit.getText().toString().isEmpty() || accountNumberEdit.getText().length() < 9) {
                showFieldError(activity.getString(R.string.account_number_validation),
                        accountNumberEdit);
            } else if (reenterAccountEdit.getText().toString().isEmpty()) {
                showFieldError(activity.getString(R.string.Please_Reenter_account_Number),
                        reenterAccountEdit);
            } else if (!reenterAccountEdit.getText().toString().equalsIgnoreCase(accountNumberEdit.getText().toString())) {
                showFieldError(activity.getString(R.string.reenter_account_number_not_matching),
                        reenterAccountEdit);
            } else if (beneficiaryEdit.getText().toString().isEmpty() || beneficiaryEdit.getText().length() < 2) {
                showFieldError(activity.getString(R.string.Beneficiary_should_be_between_character),
                        beneficiaryEdit);
            } else if (bankNameEdit.getText().toString().isEmpty()) {
                showFieldError(activity.getString(R.string.Please_Enter_Bank_Name),
                        bankNameEdit);
            } else if (ifscEdit.getText().toString().isEmpty()) {
                showFieldError(activity.getString(R.string.Please_enter_ifsc_code),
                        ifscEdit);
            } else if (!AppUtils.isValidIfsc(ifscEdit.getText().toString())) {
                showFieldError(activity.getString(R.string.Please_enter_valid_ifsc_code),
                        ifscEdit);
            } else {
                BankAccountData data = new BankAccountData();
                data.setAccountNumber(accountNumberEdit.getText().toString());
                data.setBankName(bankNameEdit.getText().toString());
                data.setBeneficiaryName(beneficiaryEdit.getText().toString());
                data.setIfscCode(ifscEdit.getText().toString());
                // This runs only when every check has passed. No request is sent from here; the
                // collected data goes to the event bus with code 210.
                eventBus.navigateToFragment(210, data);
            }
        } else if (v.getId() == R.id.tv_ok
                || v.getId() == R.id.iv_close_bank_success) {
            // The OK and close buttons both cancel the dialog and then go back one screen.
            successDialog.cancel();
            activity.onBackPressed();
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_add_bank_account_details, container, false);
        // activity must be set before bindViews, because the dialog and the shake animation are
        // built from it.
        activity = getActivity();
        bindViews();
        return rootView;
    }

    @Override
    public void onFailureResponse(RequestObject reqType, Object response) {

        DialogUtils.dismissProgress();
        // The failure payload is cast to ErrorData before it is passed to showError.
        showError((ErrorData) response);
    }

    @Override
    public void onResume() {
        super.onResume();
        // These events are sent again on every resume, so the header titled "Add Bank Details" and
        // the related state come back whenever this screen returns to the front.
        eventBus.handleEvent(20002, this);
        eventBus.handleEvent(501,
                new HeaderData(false, "Add Bank Details",
                        false, false, true, false, true));
        eventBus.handleEvent(5002, 207);
        eventBus.handleEvent(999, Boolean.FALSE);
    }

    @Override
    public void onSuccessResponse(RequestObject reqType, Result response) {

        // Only request type 53 with code 200 is handled. Any other success callback is ignored and
        // does not dismiss the progress dialog.
        if (reqType.getReqType() == 53
                && response.getCode() == 200) {
            DialogUtils.dismissProgress();
            TransferMoneyResponse respMessage = (TransferMoneyResponse) response.getData();
            // The response message goes into the dialog's details view before the dialog is shown.
            AppUtils.setTextOrHide(detailsText, respMessage.getRespMessage());
            successDialog.show();
        }
    }

    @Override
    public void passData(int reqType, Object data) {}

    @Override
    public void onDestroyView() {
        // bindViews builds a new dialog each time the view is created, so the current one is
        // dismissed together with its view.
        successDialog.dismiss();
        super.onDestroyView();
    }
}
