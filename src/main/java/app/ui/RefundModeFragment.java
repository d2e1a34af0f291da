/*
 * Lets the user choose how a returned order group is refunded, and then sends the return request.
 * newInstance stores the order group detail in a static field. onResume reads it to fill the order
 * number, the date, the refund option list and the product list, and maps sizes through a stored
 * category table. Picking an option calls onItemAction, which enables Confirm. onClick then either
 * sends request type 83 at once or, when the option needs bank details, opens a bottom sheet that
 * shows the saved account or a form. Each submit path builds an OrderReverseRequestData, tracks an
 * event and hands the request to TransportManager; onSuccessResponse and onFailureResponse handle
 * the reply.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.OrderProductAdapter;
import app.adapter.RefundOptionAdapter;
import app.config.AppPreferences;
import app.listener.DataListener;
import app.util.AppUtils;
import app.util.DialogUtils;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.card.MaterialCardView;
import com.dorrotia.R;
import com.dorrotia.network.EventListener;
import com.dorrotia.network.Result;
import com.dorrotia.network.TransportManager;
import com.dorrotia.pojo.BankAccountData;
import com.dorrotia.pojo.DateColorData;
import com.dorrotia.pojo.ErrorData;
import com.dorrotia.pojo.EventData;
import com.dorrotia.pojo.HeaderData;
import com.dorrotia.pojo.OrderGroupBasicData;
import com.dorrotia.pojo.OrderGroupDetailData;
import com.dorrotia.pojo.OrderReverseRequestData;
import com.dorrotia.pojo.ProductOrderData;
import com.dorrotia.pojo.RefundInformationData;
import com.dorrotia.pojo.RefundOptionData;
import com.dorrotia.pojo.RequestObject;
import com.dorrotia.pojo.ReturnOrderGroupResponse;
import com.dorrotia.pojo.ReturnRefundSelectionData;
import com.dorrotia.pojo.ReturnSubmitData;
import com.dorrotia.pojo.SizeMappingData;

import java.util.HashMap;
import java.util.List;

/**
 * Serves as the transport listener for replies, the data listener for adapter item actions and the
 * click listener for Confirm and for the buttons in both bottom sheets.
 */
public class RefundModeFragment extends BaseFragment implements EventListener, DataListener, View.OnClickListener {
    public Activity activity;
    public TextView orderNumberText;
    public TextView confirmText;
    public RecyclerView refundOptionsRecycler;
    public RecyclerView productsRecycler;
    public RefundOptionAdapter refundOptionAdapter;
    /**
     * Set only by onItemAction and null until the user picks an option. Every submit path reads it
     * and clears its bank account data before attaching it to the request.
     */
    public RefundOptionData selectedRefundOption;
    /**
     * These three rows are inside the first bottom sheet: the saved-account summary, the inline
     * form, and the row that opens the add-account sheet.
     */
    public LinearLayout existingAccountLayout;
    public LinearLayout addNewAccountLayout;
    public LinearLayout plusNewAccountLayout;

    /**
     * Inline form fields in the first sheet. showExistingAccountDialog shows them when the option
     * has no saved account, and submitExistingBankAccount validates them.
     */
    public EditText beneficiaryNameEdit;
    public EditText accountNumberEdit;
    public EditText reenterAccountNumberEdit;
    public EditText bankNameEdit;
    public EditText ifscCodeEdit;

    /**
     * Fields of the separate add-account sheet opened from the plus row; submitNewBankAccount
     * validates them.
     */
    public EditText newBeneficiaryNameEdit;
    public EditText newAccountNumberEdit;
    public EditText newReenterAccountNumberEdit;
    public EditText newBankNameEdit;
    public EditText newIfscCodeEdit;

    public TextView bankNameAccountNameText;
    public TextView accountNumberText;

    public TextView dateText;
    public TextView dateInfoText;
    public TextView headerText;
    public View rootView;
    public TextView selectRefundModeText;
    public TextView selectRefundModeNewAccountText;
    public RadioButton existingAccountRadio;
    public Dialog existingAccountDialog;
    public Dialog addAccountDialog;
    /**
     * Hold the option and the saved account that the saved-account path detaches before it sends.
     * onFailureResponse uses them to put the account back on the option.
     */
    private RefundOptionData pendingAccountOption;
    private BankAccountData pendingBankAccountData;


    /**
     * Static, so every instance shares it. It must be set through newInstance before onResume
     * reads it, because newInstance creates the fragment with no arguments bundle.
     */
    public static OrderGroupDetailData orderGroupDetail;

    public static Fragment newInstance(OrderGroupDetailData orderGroupDetail) {
        RefundModeFragment.orderGroupDetail = orderGroupDetail;
        return new RefundModeFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // initViews reads both rootView and activity, so both are assigned before it runs.
        rootView = inflater.inflate(R.layout.fragment_group_cancel_or_return_refund_order, container, false);
        activity = getActivity();
        initViews();
        return rootView;
    }

    /**
     * Builds both bottom sheets once for each view creation and points their buttons at this
     * fragment's onClick. The sheets stay hidden until showExistingAccountDialog or the plus row
     * shows them.
     */
    public final void initViews() {
        existingAccountDialog = new BottomSheetDialog(activity, R.style.BottomSheetDialogThemeWhiteWrapContent);
        View bottomSheetLayout = activity.getLayoutInflater().inflate(R.layout.bottom_dialog_refund_mode_with_bank_account_exits, null);
        // Resizes the sheet's window when the keyboard opens, so the form fields stay reachable.
        existingAccountDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        existingAccountLayout = bottomSheetLayout.findViewById(R.id.ll_existing_account);
        existingAccountRadio = bottomSheetLayout.findViewById(R.id.rv_bank);
        bankNameAccountNameText = bottomSheetLayout.findViewById(R.id.tv_bank_name_account_name);
        accountNumberText = bottomSheetLayout.findViewById(R.id.tv_account_number);
        addNewAccountLayout = bottomSheetLayout.findViewById(R.id.ll_add_new_bank_account);
        beneficiaryNameEdit = bottomSheetLayout.findViewById(R.id.et_beneficiary_name);
        accountNumberEdit = bottomSheetLayout.findViewById(R.id.et_account_number);
        reenterAccountNumberEdit = bottomSheetLayout.findViewById(R.id.et_reenter_account_number);
        bankNameEdit = bottomSheetLayout.findViewById(R.id.et_bank_name);
        ifscCodeEdit = bottomSheetLayout.findViewById(R.id.et_ifsc_code);

        selectRefundModeText = bottomSheetLayout.findViewById(R.id.tv_select_refund_mode);
        selectRefundModeText.setOnClickListener(this);
        plusNewAccountLayout = bottomSheetLayout.findViewById(R.id.ll_plus_new_bank_account);
        plusNewAccountLayout.setOnClickListener(this);

        ((MaterialCardView) bottomSheetLayout.findViewById(R.id.cv_close)).setOnClickListener(v -> dismissExistingDialog(v));
        existingAccountDialog.setContentView(bottomSheetLayout);

        // Second sheet, opened only from the plus row in the first sheet. Its own submit button
        // leads to submitNewBankAccount.
        addAccountDialog = new BottomSheetDialog(activity, R.style.BottomSheetDialogThemeWhiteWrapContent);
        View addAccountSheetLayout = activity.getLayoutInflater().inflate(R.layout.bottom_dialog_add_bank_account, null);
        newBeneficiaryNameEdit = addAccountSheetLayout.findViewById(R.id.n_et_beneficiary_name);
        newAccountNumberEdit = addAccountSheetLayout.findViewById(R.id.n_et_account_number);
        newReenterAccountNumberEdit = addAccountSheetLayout.findViewById(R.id.n_et_reenter_account_number);
        newBankNameEdit = addAccountSheetLayout.findViewById(R.id.n_et_bank_name);
        newIfscCodeEdit = addAccountSheetLayout.findViewById(R.id.n_et_ifsc_code);

        selectRefundModeNewAccountText = addAccountSheetLayout.findViewById(R.id.tv_select_refund_mode_new_account);
        selectRefundModeNewAccountText.setOnClickListener(this);


        ((MaterialCardView) addAccountSheetLayout.findViewById(R.id.cv_close_add_bank)).setOnClickListener(v -> dismissAddDialog(v));
        addAccountDialog.setContentView(addAccountSheetLayout);


        // From here on, the views belong to the main screen layout, not the sheets.
        refundOptionsRecycler = rootView.findViewById(R.id.rv_refund_mode);
        refundOptionsRecycler.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));

        dateText = rootView.findViewById(R.id.tv_date);
        dateInfoText = rootView.findViewById(R.id.tv_date_info);
        orderNumberText = rootView.findViewById(R.id.tv_order_number);
        productsRecycler = rootView.findViewById(R.id.rv_products);
        productsRecycler.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));

        confirmText = rootView.findViewById(R.id.tv_confirm);
        confirmText.setOnClickListener(this);
        // Confirm starts dimmed and unclickable; onItemAction enables it once a refund option is
        // picked, so the confirm branch of onClick normally sees a selection.
        confirmText.setAlpha(0.5f);
        confirmText.setClickable(false);

        headerText = rootView.findViewById(R.id.tv_header);
        AppUtils.setTextOrHide(headerText, "By proceeding you will be returning the following order");
    }

    private void dismissExistingDialog(View v) {
        existingAccountDialog.cancel();
    }

    private void dismissAddDialog(View v) {
        addAccountDialog.cancel();
    }

    /**
     * Both sheets are built on the activity rather than inside the fragment view, so they are
     * dismissed here. The next onCreateView builds a fresh pair.
     */
    @Override
    public void onDestroyView() {
        existingAccountDialog.dismiss();
        addAccountDialog.dismiss();
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the header and the event bus settings are applied again each
        // time the fragment comes back to the foreground.
        eventBus.handleEvent(501, new HeaderData(false,
                "Refund mode", false, false, true,
                false, true));
        eventBus.handleEvent(20002, this);
        eventBus.handleEvent(999, Boolean.FALSE);
        eventBus.handleEvent(5002, 239);

        AppUtils.setTextOrHide(orderNumberText, "Order Group No:" + orderGroupDetail.getOrderGroupNo());

        if (orderGroupDetail.getRefundInformationData() != null) {
            RefundInformationData refundInformationData = orderGroupDetail.getRefundInformationData();

            if (refundInformationData.getReturnRefundSelectionData() != null) {
                ReturnRefundSelectionData refundSelectionData = refundInformationData.getReturnRefundSelectionData();
                // The refund list appears only when the nested refund data and a non-empty option
                // list are all present. Otherwise the recycler has no adapter, and Confirm can
                // never be enabled.
                if (refundSelectionData.getRefundOptionDataList() != null && refundSelectionData.getRefundOptionDataList().size() > 0) {
                    // An adapter kept from an earlier resume is attached again rather than
                    // rebuilt. The same option objects therefore stay behind selectedRefundOption.
                    if (refundOptionAdapter != null) {
                        refundOptionsRecycler.setAdapter(refundOptionAdapter);
                    } else {
                        refundOptionAdapter = new RefundOptionAdapter(activity, refundSelectionData.getRefundOptionDataList(), this);
                        refundOptionsRecycler.setAdapter(refundOptionAdapter);
                    }
                }
            }
        }
        if (orderGroupDetail.getDateColorData() != null) {
            DateColorData dateColorData = orderGroupDetail.getDateColorData();
            AppUtils.setTextOrHide(dateText, dateColorData.getDate());
            AppUtils.setTextOrHide(dateInfoText, dateColorData.getDateLabel());
        }

        if (orderGroupDetail.getProductOrderDataList() != null && orderGroupDetail.getProductOrderDataList().size() > 0) {
            List<ProductOrderData> productOrderDataList = orderGroupDetail.getProductOrderDataList();

            //Set display sizes
            if (AppPreferences.getInstance(activity).getDisplaySizeMapping() != null) {
                SizeMappingData sizeMappingData = AppPreferences.getInstance(activity).getDisplaySizeMapping();

                if (sizeMappingData.getDisplaySizeMapping() != null) {
                    HashMap<String, HashMap<String, String>> categoryToSizeMapping = sizeMappingData.getDisplaySizeMapping();

                    for (ProductOrderData productOrderData : productOrderDataList) {
                        String category = productOrderData.getProductCategory();
                        if (category != null && categoryToSizeMapping.containsKey(category)) {
                            HashMap<String, String> mapping = categoryToSizeMapping.get(category);
                            if (mapping != null && mapping.containsKey(productOrderData.getSize())) {
                                productOrderData.setDisplayableSize(mapping.get(productOrderData.getSize()));
                            }
                        }
                    }

                }
            }
            // A new product adapter is built on each resume, with an empty OrderGroupBasicData.
            OrderProductAdapter adapter = new OrderProductAdapter(activity, productOrderDataList, new OrderGroupBasicData(), this);
            productsRecycler.setAdapter(adapter);
        }
    }

    /**
     * Handles clicks by view id, for the main screen and for both sheets.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_confirm) {
            if (selectedRefundOption == null) {
                DialogUtils.showToastMessage(activity, getString(R.string.Please_Select_Refund));
            } else {
                // Options that need bank details go through the first sheet. Any other option
                // sends the request at once with no bank account attached.
                if (selectedRefundOption.getShouldCollectBankDetails()) {
                    showExistingAccountDialog(selectedRefundOption);
                } else {
                    OrderReverseRequestData orderReverseRequestData = new OrderReverseRequestData();
                    orderReverseRequestData.setReasonData(orderGroupDetail.getReasonData());
                    orderReverseRequestData.setOrderGroupNo(orderGroupDetail.getOrderGroupNo());
                    orderReverseRequestData.setIsReverseByGroup(true);
                    // Clears any saved account from the option before attaching it, so this
                    // request carries no bank data.
                    selectedRefundOption.setBankAccountData(null);
                    orderReverseRequestData.setRefundOptionData(selectedRefundOption);
                    HashMap<String, Object> properties = new HashMap<>();
                    if (selectedRefundOption != null) {
                        if (selectedRefundOption.getRefundMethod() != null) {
                            properties.put("refundMethod", selectedRefundOption.getRefundMethod());
                        }
                    }
                    trackEvent(new EventData("R_REFUND_MODE_SELECTION", properties, null));
                    DialogUtils.showDefaultProgress(activity, false);
                    // Request type 83 is the value that onSuccessResponse and onFailureResponse
                    // check. The progress shown just before is dismissed there.
                    RequestObject requestObject = new RequestObject(83, orderReverseRequestData, activity, "returnOrderWithRefundOption");
                    TransportManager.getInstance().passData(requestObject);
                }
            }
        } else if (v.getId() == R.id.tv_select_refund_mode) {
            // When a saved account exists and its radio is checked, that account is sent as it is.
            // When the radio is unchecked, or there is no saved account, the inline form is
            // validated and submitted instead.
            if(selectedRefundOption.getBankAccountData() != null && selectedRefundOption.getBankAccountData().getAccountId() != null){
                if(existingAccountRadio.isChecked()){ //Checking for existing account selection
                    OrderReverseRequestData orderReverseRequestData = new OrderReverseRequestData();
                    orderReverseRequestData.setReasonData(orderGroupDetail.getReasonData());
                    orderReverseRequestData.setOrderGroupNo(orderGroupDetail.getOrderGroupNo());
                    orderReverseRequestData.setIsReverseByGroup(true);
                    orderReverseRequestData.setBankAccountData(selectedRefundOption.getBankAccountData());
                    // The saved account moves from the option onto the request. It is kept aside
                    // and put back on the option if the request fails, so a retry still finds it.
                    pendingAccountOption = selectedRefundOption;
                    pendingBankAccountData = selectedRefundOption.getBankAccountData();
                    selectedRefundOption.setBankAccountData(null);
                    orderReverseRequestData.setRefundOptionData(selectedRefundOption);
                    HashMap<String, Object> properties = new HashMap<>();
                    if (selectedRefundOption != null) {
                        if (selectedRefundOption.getRefundMethod() != null) {
                            properties.put("refundMethod", selectedRefundOption.getRefundMethod());
                        }
                    }
                    trackEvent(new EventData("R_REFUND_MODE_SELECTION", properties, null));
                    DialogUtils.showDefaultProgress(activity, false);
                    RequestObject requestObject = new RequestObject(83, orderReverseRequestData, activity, "returnOrderWithRefundOption");
                    TransportManager.getInstance().passData(requestObject);
                }else{
                    submitExistingBankAccount();
                }
            }else{
                submitExistingBankAccount();
            }
        } else if (v.getId() == R.id.ll_plus_new_bank_account) {
            // Opens the add-account sheet on top of the first sheet.
            addAccountDialog.show();
        } else if (v.getId() == R.id.tv_select_refund_mode_new_account) {
            submitNewBankAccount();
        }
    }

    /**
     * Item actions from both adapters arrive here, since each was given this fragment as its
     * listener. Only the select_reason target is handled, and its data is taken as the chosen
     * option. Picking another option later replaces the earlier choice.
     */
    @Override
    public void onItemAction(int target, Object data) {
        if (target == R.id.select_reason) {
            selectedRefundOption = (RefundOptionData) data;
            confirmText.setAlpha(1f);
            confirmText.setClickable(true);
        }
    }

    /**
     * Puts the saved account back on its option only after a failed request of type 83, and only
     * when pendingAccountOption is set, which happens only on the saved-account path. The error
     * object is cast to ErrorData for showError.
     */
    @Override
    public void onFailureResponse(RequestObject requestObject, Object errorObject) {
        DialogUtils.dismissProgress();
        if (requestObject.getReqType() == 83 && pendingAccountOption != null) {
            pendingAccountOption.setBankAccountData(pendingBankAccountData);
            pendingAccountOption = null;
            pendingBankAccountData = null;
        }
        showError((ErrorData) errorObject);

    }

    /**
     * Only a 200 result for request type 83 closes both sheets and moves on, passing the order
     * group and the server's response. Any other code keeps the user on this screen.
     */
    @Override
    public void onSuccessResponse(RequestObject requestObject, Result result) {
        if (requestObject.getReqType() == 83) {
            DialogUtils.dismissProgress();
            if (result.getCode() == 200) {
                ReturnOrderGroupResponse response = (ReturnOrderGroupResponse) result.getData();
                ReturnSubmitData returnSubmitData = new ReturnSubmitData();
                returnSubmitData.setOrderGroupDetailData(orderGroupDetail);
                returnSubmitData.setReturnOrderGroupResponse(response);
                existingAccountDialog.cancel();
                addAccountDialog.cancel();
                eventBus.navigateToFragment(224, returnSubmitData);
            }
        }
        // The progress is dismissed for every request type, including replies that are not of type
        // 83.
        DialogUtils.dismissProgress();
    }

    /**
     * For target 5007, data is unboxed as a boolean; when it is true, a visible snackbar from the
     * base fragment is dismissed and cleared.
     */
    @Override
    public void passData(int target, Object data) {
        if (target == 5007 && (boolean) data) {
            if (snackbar != null && snackbar.isShown()) {
                snackbar.dismiss();
                snackbar = null;
            }
        }
    }

    /**
     * An account counts as saved only when it has a non-null account id. In that case its summary
     * is shown and the radio is checked, and the tv_select_refund_mode branch of onClick reads
     * that radio to choose between sending the saved account and validating the form. Without a
     * saved account, the inline form is shown.
     */
    public final void showExistingAccountDialog(RefundOptionData refundOptionData) {
        if (refundOptionData.getBankAccountData() != null && refundOptionData.getBankAccountData().getAccountId() != null) {
            BankAccountData bankAccountData = refundOptionData.getBankAccountData();
            // Joins beneficiary and bank with a hyphen; for example, beneficiary N and bank B show
            // as N-B.
            AppUtils.setTextOrHide(bankNameAccountNameText, bankAccountData.getBeneficiaryName() + "-" + bankAccountData.getBankName());
            AppUtils.setTextOrHide(accountNumberText, bankAccountData.getAccountNumber());
            existingAccountLayout.setVisibility(View.VISIBLE);
            addNewAccountLayout.setVisibility(View.GONE);
            existingAccountRadio.setChecked(true);
        } else {
            existingAccountRadio.setChecked(false);
            addNewAccountLayout.setVisibility(View.VISIBLE);
            existingAccountLayout.setVisibility(View.GONE);
        }
        existingAccountDialog.show();
    }


    /**
     * Checks the add-account fields in a fixed order and stops at the first failure, marking that
     * field. The beneficiary needs at least 2 characters and the account number at least 9, both
     * counted before trimming. For example, a 9-character account number passes the length check
     * but must still match the re-entered value. Only when every check passes is a type 83 request
     * sent, with the new account on the request and none on the option.
     */
    public final void submitNewBankAccount() {
        if (newBeneficiaryNameEdit.getText().toString().isEmpty() ||
                newBeneficiaryNameEdit.getText().length() < 2) {
            showFieldError(activity.getString(R.string.Beneficiary_should_be_between_character), newBeneficiaryNameEdit);
        } else if (newAccountNumberEdit.getText().toString().isEmpty() ||
                newAccountNumberEdit.getText().length() < 9) {
            showFieldError(activity.getString(R.string.account_number_validation), newAccountNumberEdit);
        } else if (newReenterAccountNumberEdit.getText().toString().isEmpty()) {
            showFieldError(activity.getString(R.string.Please_Reenter_account_Number), newReenterAccountNumberEdit);
        }else if(!newReenterAccountNumberEdit.getText().toString().trim().equalsIgnoreCase(newAccountNumberEdit.getText().toString().trim())){
            showFieldError(activity.getString(R.string.reenter_account_number_not_matching), newReenterAccountNumberEdit);
        }else if(newBankNameEdit.getText().toString().isEmpty()){
            showFieldError(activity.getString(R.string.Please_Enter_Bank_Name), newBankNameEdit);
        }else if(newIfscCodeEdit.getText().toString().isEmpty()){
            showFieldError(activity.getString(R.string.Please_enter_ifsc_code), newIfscCodeEdit);
        }else if(!AppUtils.isValidIfsc(newIfscCodeEdit.getText().toString())) {
            showFieldError(activity.getString(R.string.Please_enter_valid_ifsc_code), newIfscCodeEdit);
        }else{
            // The request stores the raw field text, without trimming.
            BankAccountData bankAccountData = new BankAccountData();
            bankAccountData.setAccountNumber(newAccountNumberEdit.getText().toString());
            bankAccountData.setBankName(newBankNameEdit.getText().toString());
            bankAccountData.setBeneficiaryName(newBeneficiaryNameEdit.getText().toString());
            bankAccountData.setIfscCode(newIfscCodeEdit.getText().toString());
            OrderReverseRequestData orderReverseRequestData = new OrderReverseRequestData();
            orderReverseRequestData.setReasonData(orderGroupDetail.getReasonData());
            orderReverseRequestData.setOrderGroupNo(orderGroupDetail.getOrderGroupNo());
            orderReverseRequestData.setIsReverseByGroup(true);
            // The option's own account is cleared so that the request's bank account is the only
            // account sent.
            selectedRefundOption.setBankAccountData(null);
            orderReverseRequestData.setRefundOptionData(selectedRefundOption);
            orderReverseRequestData.setBankAccountData(bankAccountData);
            HashMap<String, Object> properties = new HashMap<>();
            if (selectedRefundOption != null) {
                if (selectedRefundOption.getRefundMethod() != null) {
                    properties.put("refundMethod", selectedRefundOption.getRefundMethod());
                }
            }
            trackEvent(new EventData("R_REFUND_MODE_SELECTION", properties, null));
            DialogUtils.showDefaultProgress(activity, false);
            RequestObject requestObject = new RequestObject(83, orderReverseRequestData, activity, "returnOrderWithRefundOption");
            TransportManager.getInstance().passData(requestObject);
        }
    }

    /**
     * Runs the same checks and sends the same request as submitNewBankAccount, but reads the
     * inline form in the first sheet. It is used when the option has no saved account or the
     * saved-account radio is unchecked.
     */
    public final void submitExistingBankAccount() {
        if (beneficiaryNameEdit.getText().toString().isEmpty() ||
                beneficiaryNameEdit.getText().length() < 2) {
            showFieldError(activity.getString(R.string.Beneficiary_should_be_between_character), beneficiaryNameEdit);
        } else if (accountNumberEdit.getText().toString().isEmpty() ||
                accountNumberEdit.getText().length() < 9) {
            showFieldError(activity.getString(R.string.account_number_validation), accountNumberEdit);
        } else if (reenterAccountNumberEdit.getText().toString().isEmpty()) {
            showFieldError(activity.getString(R.string.Please_Reenter_account_Number), reenterAccountNumberEdit);
        }else if(!reenterAccountNumberEdit.getText().toString().trim().equalsIgnoreCase(accountNumberEdit.getText().toString().trim())){
            showFieldError(activity.getString(R.string.reenter_account_number_not_matching), reenterAccountNumberEdit);
        }else if(bankNameEdit.getText().toString().isEmpty()){
            showFieldError(activity.getString(R.string.Please_Enter_Bank_Name), bankNameEdit);
        }else if(ifscCodeEdit.getText().toString().isEmpty()) {
            showFieldError(activity.getString(R.string.Please_enter_ifsc_code), ifscCodeEdit);
        }else if(!AppUtils.isValidIfsc(ifscCodeEdit.getText().toString())) {
            showFieldError(activity.getString(R.string.Please_enter_valid_ifsc_code), ifscCodeEdit);
        }else{
            BankAccountData bankAccountData = new BankAccountData();
            bankAccountData.setAccountNumber(accountNumberEdit.getText().toString());
            bankAccountData.setBankName(bankNameEdit.getText().toString());
            bankAccountData.setBeneficiaryName(beneficiaryNameEdit.getText().toString());
            bankAccountData.setIfscCode(ifscCodeEdit.getText().toString());
            OrderReverseRequestData orderReverseRequestData = new OrderReverseRequestData();
            orderReverseRequestData.setReasonData(orderGroupDetail.getReasonData());
            orderReverseRequestData.setOrderGroupNo(orderGroupDetail.getOrderGroupNo());
            orderReverseRequestData.setIsReverseByGroup(true);
            selectedRefundOption.setBankAccountData(null);
            orderReverseRequestData.setRefundOptionData(selectedRefundOption);
            orderReverseRequestData.setBankAccountData(bankAccountData);
            HashMap<String, Object> properties = new HashMap<>();
            if (selectedRefundOption != null) {
                if (selectedRefundOption.getRefundMethod() != null) {
                    properties.put("refundMethod", selectedRefundOption.getRefundMethod());
                }
            }
            trackEvent(new EventData("R_REFUND_MODE_SELECTION", properties, null));
            DialogUtils.showDefaultProgress(activity, false);
            RequestObject requestObject = new RequestObject(83, orderReverseRequestData, activity, "returnOrderWithRefundOption");
            TransportManager.getInstance().passData(requestObject);
        }
    }


    /**
     * Sets the error text, moves focus to the field and shakes it. Nothing is sent on this path.
     */
    public final void showFieldError(String message,EditText editText){
        editText.setError(message);
        editText.requestFocus();
        shakeView(editText);
    }


    /**
     * Loads the shake animation again on each call and plays it on the given field.
     */
    public final void shakeView(EditText editText) {
        Animation shake = AnimationUtils.loadAnimation(activity, R.anim.shake);
        editText.startAnimation(shake);
    }
}
