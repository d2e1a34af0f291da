/*
 * Shows a form for editing a bank account, fills it from the account given to newInstance, and on
 * continue checks the fields in order and sends the edited account as request type 55 through
 * TransportManager. newInstance puts the account in a static field. fillFields reads that field
 * when the view is built, and onClick reads it again for the account id, so newInstance has to run
 * first. onResume hands the fragment to the event bus under code 20002. The reply then comes back
 * through onSuccessResponse or onFailureResponse. A code 200 reply fills and shows the success
 * dialog built in bindViews, and that dialog's close and OK buttons cancel it and leave the
 * screen.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.dorrotia.network.TransportManager;
import com.dorrotia.pojo.BankAccountData;
import com.dorrotia.pojo.ErrorData;
import com.dorrotia.pojo.EventData;
import com.dorrotia.pojo.HeaderData;
import com.dorrotia.pojo.RequestObject;
import com.dorrotia.pojo.TransferMoneyResponse;

public class EditBankAccountFragment extends BaseFragment implements EventListener, View.OnClickListener {

    /**
     * Static, so every instance shares it, and only newInstance sets it. When it is null,
     * fillFields leaves the form empty.
     */
    public static BankAccountData bankAccount;
    public View rootView;
    public EditText accountNumberField, reenterAccountNumberField, beneficiaryNameField;
    public EditText bankNameField, ifscCodeField;
    public Activity activity;
    public TextView detailsText;
    public Dialog successDialog;

    public EditBankAccountFragment() {
        // Required empty public constructor
    }

    /**
     * The account goes into the static field, not into arguments, so whichever instance is created
     * next reads the account from the latest call.
     */
    public static Fragment newInstance(BankAccountData bankAccountDataParam) {
        bankAccount = bankAccountDataParam;
        return new EditBankAccountFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_edit_bank_account_details, container, false);
        activity = getActivity();
        bindViews();
        // Filled once per view, so edits typed before a pause stay, and the fields' saved state
        // brings them back over these values when the view is made again.
        fillFields();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // On each resume this fragment goes to the event bus under code 20002, followed by this
        // screen's header settings and two more codes.
        eventBus.handleEvent(20002, this);
        eventBus.handleEvent(501, new HeaderData(false, "Edit Bank Account Details ", false, false, true, false, true));
        eventBus.handleEvent(5002, 209);
        eventBus.handleEvent(999, false);
    }

    /**
     * Must run after rootView is inflated and activity is set, because findViewById and the Dialog
     * constructor use them. The success dialog is built here but kept hidden, so onSuccessResponse
     * only has to set its text and show it.
     */
    public final void bindViews() {
        accountNumberField = rootView.findViewById(R.id.et_account_number);
        reenterAccountNumberField = rootView.findViewById(R.id.et_reenter_account_number);
        beneficiaryNameField = rootView.findViewById(R.id.et_beneficiary_name);
        bankNameField = rootView.findViewById(R.id.et_bank_name);
        ifscCodeField = rootView.findViewById(R.id.et_ifsc_code);
        // AllCaps turns typed letters into capitals as they enter the field, so the IFSC check
        // only ever sees uppercase letters.
        ifscCodeField.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        TextView continueAction = rootView.findViewById(R.id.tv_continue);
        continueAction.setOnClickListener(this);
        // Not cancelable, so back and outside touches leave it open. It can only close through the
        // close icon or the OK button, both handled in onClick.
        successDialog = new Dialog(activity, R.style.CustomActionBar);
        successDialog.setCancelable(false);
        View successDialogView = getLayoutInflater().inflate(R.layout.dialog_bank_transfer_successful, null);
        ImageView closeDialog = successDialogView.findViewById(R.id.iv_close_bank_success);
        closeDialog.setOnClickListener(this);
        TextView okDialog = successDialogView.findViewById(R.id.tv_ok);
        okDialog.setOnClickListener(this);
        detailsText = successDialogView.findViewById(R.id.tv_details);
        successDialog.setContentView(successDialogView);
        // Cancelling a dialog that was never shown just makes sure it starts hidden.
        successDialog.cancel();
    }

    /**
     * Each field is set only when its value is non-null. The account number goes into both number
     * fields, so an untouched form passes the match check.
     */
    public final void fillFields() {
        if (bankAccount != null) {
            if (bankAccount.getAccountNumber() != null) {
                accountNumberField.setText(bankAccount.getAccountNumber());
                reenterAccountNumberField.setText(bankAccount.getAccountNumber());
            }
            if (bankAccount.getBeneficiaryName() != null) {
                beneficiaryNameField.setText(bankAccount.getBeneficiaryName());
            }
            if (bankAccount.getBankName() != null) {
                bankNameField.setText(bankAccount.getBankName());
            }
            if (bankAccount.getIfscCode() != null) {
                ifscCodeField.setText(bankAccount.getIfscCode());
            }
        }
    }

    /**
     * onClick calls this only for the first field that fails. It sets the inline error, moves
     * focus there and plays the shake animation.
     */
    public final void showFieldError(String errorMessage, EditText editText) {
        editText.setError(errorMessage);
        editText.requestFocus();
        shakeView(editText);
    }

    public final void shakeView(EditText editText) {
        editText.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.shake));
    }

    @Override
    public void onSuccessResponse(RequestObject data, Result result) {
        // Reacts only to request type 55 with code 200. Any other success reply is ignored here,
        // including its progress dialog.
        if (data.getReqType() == 55 && result.getCode() == 200) {
            DialogUtils.dismissProgress();
            // The cast assumes type 55 replies always carry a TransferMoneyResponse.
            final TransferMoneyResponse transferMoneyResponse = (TransferMoneyResponse) result.getData();
            AppUtils.setTextOrHide(detailsText, transferMoneyResponse.getRespMessage());
            successDialog.show();
            // The dialog is shown first, and then the screen is left with a back press.
            activity.onBackPressed();
        }
    }

    @Override
    public void onFailureResponse(RequestObject requestObject, Object object) {
        DialogUtils.dismissProgress();
        // The cast assumes every failure payload is an ErrorData.
        ErrorData errorData = (ErrorData) object;
        showError(errorData);
    }

    @Override
    public void passData(int reqType, Object data) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_continue:
                // The checks run in order and stop at the first failure. An 8-character number
                // fails this one and a 9-character number passes.
                if (accountNumberField.getText().toString().isEmpty() || accountNumberField.getText().length() < 9) {
                    showFieldError(activity.getString(R.string.account_number_validation), accountNumberField);
                } else if (reenterAccountNumberField.getText().toString().isEmpty()) {
                    showFieldError(activity.getString(R.string.Please_Reenter_account_Number), reenterAccountNumberField);
                } else if (!reenterAccountNumberField.getText().toString().equalsIgnoreCase(accountNumberField.getText().toString())) {
                    showFieldError(activity.getString(R.string.reenter_account_number_not_matching), reenterAccountNumberField);
                } else if (beneficiaryNameField.getText().toString().isEmpty() || beneficiaryNameField.getText().length() < 2) {
                    showFieldError(activity.getString(R.string.Beneficiary_should_be_between_character), beneficiaryNameField);
                } else if (bankNameField.getText().toString().isEmpty()) {
                    showFieldError(activity.getString(R.string.Please_Enter_Bank_Name), bankNameField);
                } else if (ifscCodeField.getText().toString().isEmpty()) {
                    showFieldError(activity.getString(R.string.Please_enter_ifsc_code), ifscCodeField);
                } else if (!AppUtils.isValidIfsc(ifscCodeField.getText().toString())) {
                    showFieldError(activity.getString(R.string.Please_enter_valid_ifsc_code), ifscCodeField);
                } else {
                    // Builds a new object from the current field text, untrimmed, plus the account
                    // id of the account passed to newInstance.
                    BankAccountData bankAccountData = new BankAccountData();
                    bankAccountData.setAccountId(bankAccount.getAccountId());
                    bankAccountData.setAccountNumber(accountNumberField.getText().toString());
                    bankAccountData.setBankName(bankNameField.getText().toString());
                    bankAccountData.setBeneficiaryName(beneficiaryNameField.getText().toString());
                    bankAccountData.setIfscCode(ifscCodeField.getText().toString());
                    trackEvent(new EventData("R_TRANSFER_MONEY_WALLET_TO_BANK_ACCOUNT", null));
                    // The progress dialog cannot be cancelled. Both response callbacks dismiss it.
                    DialogUtils.showDefaultProgress(activity, false);
                    // Type 55 is the value that onSuccessResponse checks for.
                    RequestObject requestObject = new RequestObject(55, bankAccountData, activity, "editAccountAndTransfer");
                    TransportManager.getInstance().passData(requestObject);
                }
                break;
            // The close icon and the OK button behave the same: they cancel the dialog and go
            // back.
            case R.id.iv_close_bank_success:
            case R.id.tv_ok:
                successDialog.cancel();
                activity.onBackPressed();
                break;
        }
    }
}
