/*
 * Shows a form for editing a bank account, prefilled from the static bankAccount that newInstance
 * sets before the fragment is created. onCreateView inflates the layout, bindViews finds the
 * fields and builds a hidden success dialog, and populateFields copies the account's non-null
 * values into the fields. Tapping continue runs the checks in onClick in a fixed order and stops
 * at the first field that fails. When every check passes, it builds a new BankAccountData that
 * keeps the original account id and hands it to TransportManager as request type 75.
 * onSuccessResponse then fills and shows the dialog, and the dialog's close and OK buttons dismiss
 * it and go back.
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
import com.dorrotia.network.TransportManager;
import com.dorrotia.pojo.BankAccountData;
import com.dorrotia.pojo.ErrorData;
import com.dorrotia.pojo.HeaderData;
import com.dorrotia.pojo.RequestObject;
import com.dorrotia.pojo.TransferMoneyResponse;

public class EditBankAccountFragment2 extends BaseFragment implements EventListener, View.OnClickListener {

    public View rootView;
    public Activity activity;
    public EditText beneficiaryNameField, bankNameField, ifscCodeField, reenterAccountNumberField, accountNumberField;
    public TextView detailsText;
    public Dialog successDialog;
    /**
     * Static, so every instance shares it and each newInstance call overwrites it. onClick reads
     * getAccountId from it when building the request, so it must be set before continue is tapped.
     */
    public static BankAccountData bankAccount;

    /**
     * The account is kept in the static field rather than in fragment arguments, so the most
     * recent call decides what every instance shows.
     */
    public static Fragment newInstance(BankAccountData bankAccountData) {
        bankAccount = bankAccountData;
        return new EditBankAccountFragment2();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_edit_bank_account_details, container, false);
        activity = getActivity();
        bindViews();
        // Filled once per view, so edits typed before a pause stay, and the fields' saved state
        // brings them back over these values when the view is made again.
        populateFields();
        return rootView;
    }


    /**
     * Needs rootView already inflated, because each lookup reads from it. The success dialog is
     * built here once per view and reused for every successful save.
     */
    public final void bindViews() {
        accountNumberField = rootView.findViewById(R.id.et_account_number);
        reenterAccountNumberField = rootView.findViewById(R.id.et_reenter_account_number);
        beneficiaryNameField = rootView.findViewById(R.id.et_beneficiary_name);
        bankNameField = rootView.findViewById(R.id.et_bank_name);
        ifscCodeField = rootView.findViewById(R.id.et_ifsc_code);
        // Typed letters are upper-cased as they are entered.
        ifscCodeField.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        TextView continueButton = rootView.findViewById(R.id.tv_continue);
        continueButton.setOnClickListener(this);
        // Not cancelable, so the back key cannot close it. Only the close icon or OK can, and both
        // also call onBackPressed in onClick.
        successDialog = new Dialog(activity, R.style.CustomActionBar);
        successDialog.setCancelable(false);
        View view = getLayoutInflater().inflate(R.layout.dialog_success, null);
        ImageView closeImage = view.findViewById(R.id.iv_close_bank_success);
        closeImage.setOnClickListener(this);
        TextView okButton = view.findViewById(R.id.tv_ok);
        okButton.setOnClickListener(this);
        detailsText = view.findViewById(R.id.tv_details);
        successDialog.setContentView(view);
        successDialog.cancel();
    }

    public final void populateFields() {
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
     * Each validation branch in onClick calls this and then returns. The user therefore sees one
     * error at a time, on the first field that fails.
     */
    public final void showFieldError(String message, EditText editText) {
        editText.setError(message);
        editText.requestFocus();
        shakeView(editText);
    }

    public final void shakeView(EditText editText) {
        Animation shakeAnim = AnimationUtils.loadAnimation(activity, R.anim.shake);
        editText.startAnimation(shakeAnim);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_continue:
                // The length check alone rejects empty input too. For example "12345678" has 8
                // characters and fails, while 9 or more pass.
                if (accountNumberField.getText().toString().isEmpty() ||
                        accountNumberField.getText().length() < 9) {
                    showFieldError(activity.getString(R.string.account_number_validation),
                            accountNumberField);
                    return;
                }
                if (reenterAccountNumberField.getText().toString().isEmpty()) {
                    showFieldError(activity.getString(R.string.Please_Reenter_account_Number),
                            reenterAccountNumberField);
                    return;
                }
                // The comparison ignores case, so it only differs from an exact match when the
                // number contains letters.
                if (!(reenterAccountNumberField.getText().toString().equalsIgnoreCase(accountNumberField.getText().toString()))) {
                    showFieldError(activity.getString(R.string.reenter_account_number_not_matching), reenterAccountNumberField);
                    return;
                }

                // The name needs at least 2 characters, so "A" is rejected.
                if (beneficiaryNameField.getText().toString().isEmpty() || beneficiaryNameField.getText().length() < 2) {
                    showFieldError(activity.getString(R.string.Beneficiary_should_be_between_character),
                            beneficiaryNameField);
                    return;
                }
                if (bankNameField.getText().toString().isEmpty()) {
                    showFieldError(activity.getString(R.string.Please_Enter_Bank_Name), bankNameField);
                    return;
                }
                if (ifscCodeField.getText().toString().isEmpty()) {
                    showFieldError(activity.getString(R.string.Please_enter_ifsc_code), ifscCodeField);
                    return;
                }
                // Runs only after the empty check has passed. The format rule itself lives in
                // AppUtils.isValidIfsc.
                if (!AppUtils.isValidIfsc(ifscCodeField.getText().toString())) {
                    showFieldError(activity.getString(R.string.Please_enter_valid_ifsc_code), ifscCodeField);
                    return;
                }

                // A fresh object is built: the id comes from the static bankAccount and the other
                // values come from the fields exactly as typed, without trimming.
                BankAccountData bankAccountData = new BankAccountData();
                bankAccountData.setAccountId(bankAccount.getAccountId());
                bankAccountData.setAccountNumber(accountNumberField.getText().toString());
                bankAccountData.setBankName(bankNameField.getText().toString());
                bankAccountData.setBeneficiaryName(beneficiaryNameField.getText().toString());
                bankAccountData.setIfscCode(ifscCodeField.getText().toString());

                // The progress indicator is dismissed in onSuccessResponse or onFailureResponse
                // once the request returns.
                DialogUtils.showDefaultProgress(activity, false);
                // Tag 75 marks this request, and onSuccessResponse checks for the same tag.
                RequestObject requestObject = new RequestObject(75, bankAccountData, activity, "editAccount");
                TransportManager.getInstance().passData(requestObject);


                break;
            // The close icon and OK share one action: the dialog closes and the screen leaves via
            // onBackPressed.
            case R.id.iv_close_bank_success:
            case R.id.tv_ok:
                successDialog.cancel();
                activity.onBackPressed();
                break;
        }
    }

    @Override
    public void onSuccessResponse(RequestObject requestObject, Result result) {
        // Acts only when the request tag is 75 and the result code is 200. The response data is
        // cast to TransferMoneyResponse and its message fills detailsText, or hides it through
        // setTextOrHide.
        if (requestObject.getReqType() == 75 && result.getCode() == 200) {
            DialogUtils.dismissProgress();
            TransferMoneyResponse responseData = (TransferMoneyResponse) result.getData();
            AppUtils.setTextOrHide(detailsText, responseData.getRespMessage());
            successDialog.show();
        }
    }

    @Override
    public void onFailureResponse(RequestObject req, Object error) {
        DialogUtils.dismissProgress();
        showError((ErrorData) error);
    }

    @Override
    public void passData(int key, Object data) {

    }

    /**
     * The dialog is dismissed before the view goes, so its window does not outlive the fragment's
     * view.
     */
    @Override
    public void onDestroyView() {
        successDialog.dismiss();
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Passes this fragment to eventBus under key 20002, then sends the header settings with
        // the screen title, screen id 230 under key 5002, and false under key 999.
        eventBus.handleEvent(20002,this);
        eventBus.handleEvent(501, new HeaderData(false, "Edit Bank Account Details  ", false, false, true, false, true));
        eventBus.handleEvent(5002, 230);
        eventBus.handleEvent(999,false);
    }
}
