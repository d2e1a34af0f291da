/*
 * Shows a saved bank account and sends a request to transfer money to it, then reports the result
 * in a dialog. newInstance stores the account in a static field that showBankDetails and the click
 * handlers read, so it must be set before the fragment resumes. bindViews wires the buttons and
 * builds the success dialog. A tap on submit or confirm sends request type 54 with the account as
 * payload, and a 200 reply fills and shows that dialog, whose buttons close it and go back. The
 * edit row passes the account to screen 209 instead.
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

import androidx.annotation.NonNull;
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

public class SelectBankAccountFragment extends BaseFragment implements EventListener, View.OnClickListener {

    public Activity activity;
    public TextView accountNumberText;
    public TextView detailsText;
    public View rootView;
    /**
     * Static, so it is shared by all instances and replaced by each newInstance call.
     */
    public static BankAccountData bankAccount;
    public Dialog successDialog;
    public TextView messageText;

    public static Fragment newInstance(BankAccountData data) {
        bankAccount = data;
        return new SelectBankAccountFragment();
    }
    public final void bindViews() {
        accountNumberText = rootView.findViewById(R.id.tv_account_number);
        detailsText = rootView.findViewById(R.id.tv_bank_account_details);

        TextView tvSubmit = rootView.findViewById(R.id.tv_submit);
        LinearLayout confirmBankAccount = rootView.findViewById(R.id.ll_confirm_bank_account);
        tvSubmit.setOnClickListener(this);
        confirmBankAccount.setOnClickListener(this);

        // Built once per view creation and reused. Because it is not cancelable, back presses and
        // outside taps leave it open; only the close icon and the OK button close it.
        successDialog = new Dialog(activity, R.style.CustomActionBar);
        successDialog.setCancelable(false);
        View transferDetailsView = getLayoutInflater().inflate(R.layout.dialog_bank_transfer_successful, null);
        ImageView closeDialog = transferDetailsView.findViewById(R.id.iv_close_bank_success);
        closeDialog.setOnClickListener(this);
        TextView tvOkay = transferDetailsView.findViewById(R.id.tv_ok);
        tvOkay.setOnClickListener(this);
        messageText = transferDetailsView.findViewById(R.id.tv_details);
        successDialog.setContentView(transferDetailsView);
        successDialog.cancel();

        LinearLayout editBankAccountDetail = rootView.findViewById(R.id.ll_edit_bank_Account);
        editBankAccountDetail.setOnClickListener(this);
    }

    public final void showBankDetails() {

        // A null account leaves both text views as laid out; each detail line is prefixed with its
        // label.
        if (bankAccount != null) {
            AppUtils.setTextOrHide(accountNumberText, "Account Number:" + bankAccount.getAccountNumber());
            String beneficiaryName = "Beneficiary Name:" + bankAccount.getBeneficiaryName();
            String bankName = "Bank Name:" + bankAccount.getBankName();
            String ifscCode = "IFSC Code:" + bankAccount.getIfscCode();
            String allDetails = beneficiaryName + "\n" + bankName + "\n" + ifscCode;
            AppUtils.setTextOrHide(detailsText,allDetails);
         }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close_bank_success:
            // Closing the dialog also leaves this screen through the activity's back handling.
            case R.id.tv_ok:
                successDialog.cancel();
                activity.onBackPressed();
                break;

            case R.id.tv_submit:
            // The submit text and the confirm row send the same transfer request, and the
            // analytics event is logged before it is sent.
            case R.id.ll_confirm_bank_account:
                DialogUtils.showDefaultProgress(activity,false);
                trackEvent(new EventData("R_TRANSFER_MONEY_WALLET_TO_BANK_ACCOUNT",null));
                RequestObject request = new RequestObject(54, bankAccount, activity, "transfer");
                TransportManager.getInstance().passData(request);
                break;
            case R.id.ll_edit_bank_Account:
                eventBus.navigateToFragment(209, bankAccount);
                break;

        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_select_bank_account, container, false);
        activity = getActivity();
        bindViews();
        return rootView;
    }

    @Override
    public void onFailureResponse(RequestObject reqType, Object data) {
        DialogUtils.dismissProgress();
        showError((ErrorData)data);
    }

    @Override
    public void onResume() {
        super.onResume();
        eventBus.handleEvent(20002,this);
        eventBus.handleEvent(501,new HeaderData(false,"Select Bank Account ",false,false,true,false,true));
        eventBus.handleEvent(5002,208);
        eventBus.handleEvent(999, Boolean.FALSE);
        // Details are refreshed on every resume, so coming back from the edit screen shows the
        // static account as it is at that point.
        showBankDetails();
    }

    @Override
    public void onSuccessResponse(RequestObject reqObj, Result resultObj) {

        switch (reqObj.getReqType()) {
            case 54:
                // Only a 200 result dismisses progress and shows the server message in the success
                // dialog.
                if(resultObj.getCode() == 200){
                    DialogUtils.dismissProgress();
                    TransferMoneyResponse transferMoneyResponse = (TransferMoneyResponse)resultObj.getData();
                    AppUtils.setTextOrHide(messageText,transferMoneyResponse.getRespMessage());
                    successDialog.show();
                }
                break;
        }


    }

    @Override
    public void passData(int reqType, Object data) {

    }

}
