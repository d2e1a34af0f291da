/*
 * Shows a bank account passed in through newInstance and, on confirmation, sends a wallet-to-bank
 * transfer request. initViews builds the screen and a success dialog. showBankDetails fills the
 * text views on each resume. A confirm click tracks an event, shows a progress indicator and
 * passes request type 53 to TransportManager. The EventListener callbacks then either fill and
 * show the success dialog or show the error.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public class BankConfirmFragment extends BaseFragment implements EventListener, View.OnClickListener {
    public View rootView;
    /**
     * Static, so it is shared by every instance and outlives the fragment; newInstance must set it
     * before the fragment is shown, and showBankDetails does nothing while it is null.
     */
    public static BankAccountData bankAccount;
    public Activity hostActivity;

    public Dialog dialog;

    public TextView accountNumberView, bankDetailsView, detailsView;

    public static Fragment newInstance(BankAccountData bankAccountData) {
        bankAccount = bankAccountData;
        return new BankConfirmFragment();
    }

    /**
     * Must run after hostActivity is set, since the dialog is built on it; onCreateView keeps that
     * order.
     */
    public final void initViews() {
        accountNumberView = rootView.findViewById(R.id.tv_account_number);
        bankDetailsView = rootView.findViewById(R.id.tv_bank_account_details);

        dialog = new Dialog(hostActivity, R.style.CustomActionBar);
        // Back presses cannot dismiss the dialog; only the close icon and OK button, both handled
        // in onClick, close it.
        dialog.setCancelable(false);
        View dialogRoot = getLayoutInflater().inflate(R.layout.dialog_bank_transfer_successful, null);
        ImageView closeView = dialogRoot.findViewById(R.id.iv_close_bank_success);
        closeView.setOnClickListener(this);
        TextView okView = dialogRoot.findViewById(R.id.tv_ok);
        okView.setOnClickListener(this);
        detailsView = dialogRoot.findViewById(R.id.tv_details);
        dialog.setContentView(dialogRoot);
        dialog.cancel();

        LinearLayout editBankAccount = rootView.findViewById(R.id.ll_edit_bank_Account);
        editBankAccount.setOnClickListener(this);

        LinearLayout confirmBankAccount = rootView.findViewById(R.id.ll_confirm_bank_account);
        confirmBankAccount.setOnClickListener(this);
    }

    /**
     * Builds the account line and a three-line block; for beneficiary "A", bank "B" and IFSC "C"
     * the block reads "Beneficiary Name:A\nBank Name:B\nIFSC Code:C".
     */
    public final void showBankDetails() {
        if (bankAccount != null){
            String accountNumber = "Account Number:"+bankAccount.getAccountNumber();
            String bankName = "Bank Name:"+ bankAccount.getBankName();
            String beneficiaryName = "Beneficiary Name:"+ bankAccount.getBeneficiaryName();
            String ificCode = "IFSC Code:"+ bankAccount.getIfscCode();
            String bankDetails = beneficiaryName+"\n"+bankName+"\n"+ificCode;
            AppUtils.setTextOrHide(accountNumberView, accountNumber);
            AppUtils.setTextOrHide(bankDetailsView, bankDetails);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_confirm_bank_account, container, false);
        hostActivity = getActivity();

        initViews();

        return rootView;
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        switch (viewId) {
            case R.id.ll_edit_bank_Account:
                hostActivity.onBackPressed();
                break;

            // The static bankAccount is the request payload, and the reply comes back through
            // onSuccessResponse or onFailureResponse.
            case R.id.ll_confirm_bank_account:
                EventData eData = new EventData("R_TRANSFER_MONEY_WALLET_TO_BANK_ACCOUNT", null);
                trackEvent(eData);

                DialogUtils.showDefaultProgress(hostActivity, false);
                RequestObject requestObject = new RequestObject(53,
                        bankAccount, hostActivity, "addAccountDataAndTransfer");
                TransportManager.getInstance().passData(requestObject);
                break;

            case R.id.iv_close_bank_success:
            case R.id.tv_ok:
                dialog.cancel();
                hostActivity.onBackPressed();
                break;
        }
    }

    @Override
    public void onSuccessResponse(RequestObject request, Result response) {
        // Only a type 53 reply with code 200 fills the dialog from the response message and shows
        // it before leaving the screen.
        if (request.getReqType() == 53) {
            if (response.getCode() == 200) {
                DialogUtils.dismissProgress();

                TransferMoneyResponse details = (TransferMoneyResponse) response.getData();
                AppUtils.setTextOrHide(detailsView, details.getRespMessage());
                dialog.show();
                hostActivity.onBackPressed();
            }
        }
    }

    @Override
    public void onFailureResponse(RequestObject request, Object response) {
        // There is no request-type check, so any failure delivered here clears the progress and
        // casts the payload to ErrorData.
        DialogUtils.dismissProgress();
        showError((ErrorData) response);
    }

    @Override
    public void passData(int type, Object data) {

    }

    @Override
    public void onResume() {
        super.onResume();
        eventBus.handleEvent(20002, this);
        eventBus.handleEvent(501,
                new HeaderData(false, "", false, false, true, false, true));
        eventBus.handleEvent(5002, 210);
        eventBus.handleEvent(999, false);
        // Runs on every resume, after onCreateView has bound the text views.
        showBankDetails();
    }
}
