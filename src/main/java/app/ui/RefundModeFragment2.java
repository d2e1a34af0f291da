/*
 * Lets a user choose how a returned product is refunded and then sends the return request.
 * newInstance stores the order in a static field. onResume reads that order to fill the product
 * summary and the list of refund options, and picking an option in the list enables the confirm
 * button. Confirm either sends the request at once or opens a bottom sheet where the user picks a
 * saved bank account or types one in, and a second sheet takes a brand new account. Each send path
 * builds an OrderReverseRequestData and passes it to TransportManager as request type 83. The
 * reply comes back through onSuccessResponse or onFailureResponse, which put back any saved
 * account that was taken off the option, close the progress dialog and, on code 200, move to the
 * next screen.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.DialogUtils;
import app.util.AppUtils;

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
import com.dorrotia.pojo.OrderDataAtProductLevel;
import com.dorrotia.pojo.OrderReverseRequestData;
import com.dorrotia.pojo.PaymentAdditionalData;
import com.dorrotia.pojo.PrepaidDiscountData;
import com.dorrotia.pojo.ProductOrderData;
import com.dorrotia.pojo.RefundInformationData;
import com.dorrotia.pojo.RefundOptionData;
import com.dorrotia.pojo.RequestObject;
import com.dorrotia.pojo.ReturnOrderGroupResponse;
import com.dorrotia.pojo.ReturnRefundSelectionData;
import com.dorrotia.pojo.ReturnSubmitData;
import com.dorrotia.pojo.SizeMappingData;

import java.util.HashMap;

import app.adapter.RefundOptionAdapter;
import app.config.AppPreferences;
import app.listener.DataListener;

/**
 * Acts as the list's item listener (onItemAction), the transport callback (success and failure),
 * the DataListener for coded messages, and the click handler for every button, with onClick
 * choosing the action by view id.
 */
public class RefundModeFragment2 extends BaseFragment implements EventListener, DataListener, View.OnClickListener {

    /**
     * Assigned in onCreateView before setupDialogs runs, because setupDialogs looks up all
     * main-screen views through it.
     */
    public View rootView;
    public Activity activity;
    public RecyclerView refundModeList;
    public TextView sellingPriceText, mrpText, productNameText, sizeText, quantityText, dateText,
            dateInfoText, orderNumberText, selectRefundModeButton, selectNewAccountButton, confirmButton,
            multiQuantityInfoText, bankNameAccountNameText, accountNumberText;
    public EditText beneficiaryNameInput, accountNumberInput, reenterAccountInput, bankNameInput, ifscInput,
            newBeneficiaryInput, newAccountNumberInput, newReenterAccountInput, newBankNameInput, newIfscInput;
    public ImageView productImage;
    public RefundOptionAdapter refundOptionAdapter;
    /**
     * Static, so every instance shares it. Each call to newInstance overwrites it, and onResume
     * and the send paths read it without a null check.
     */
    public static OrderDataAtProductLevel selectedOrder;
    /**
     * Stays null until the adapter reports a pick through onItemAction. The confirm branch of
     * onClick tests it before any request is built.
     */
    public RefundOptionData selectedRefundOption;
    /**
     * This field and pendingAccountData hold the option and the saved account that was taken off
     * it while a saved-account request is in flight. restorePendingAccount joins them again.
     */
    private RefundOptionData pendingAccountOption;
    private BankAccountData pendingAccountData;
    /**
     * Subtracted from the price shown in onResume. It is only overwritten when a nonzero saving is
     * found, so it keeps its earlier value otherwise, starting at 0.
     */
    public int savingAmount;
    public RadioButton existingBankRadio;
    public Dialog existingAccountDialog, newAccountDialog;
    public LinearLayout existingAccountLayout, addNewAccountLayout, plusNewAccountLayout;

    /**
     * The way to create this fragment. The order is stored before the instance exists, so it must
     * be set before onResume dereferences selectedOrder.
     */
    public static Fragment newInstance(OrderDataAtProductLevel orderData) {
        selectedOrder = orderData;
        return new RefundModeFragment2();
    }

    @Override
    public void onItemAction(int position, Object object) {
        // The position argument carries a view id here, and only R.id.select_reason changes the
        // selection. Making confirm clickable and fully opaque undoes the disabled state that
        // setupDialogs gives it.
        if (position == R.id.select_reason) {
            selectedRefundOption = (RefundOptionData) object;
            confirmButton.setClickable(true);
            confirmButton.setAlpha(1.0f);
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment host attaches the returned view itself.
        rootView = inflater.inflate(R.layout.fragment_cancel_return_refund_mode, container, false);
        activity = getActivity();
        // Runs after rootView and activity are set, since setupDialogs reads both to build the
        // dialogs and find the main views.
        setupDialogs();
        return rootView;
    }


    private void closeExistingDialog(View view) {
        existingAccountDialog.cancel();
    }

    private void closeNewAccountDialog(View view) {
        newAccountDialog.cancel();
    }

    /**
     * Reattaches only when both halves were stashed, then clears both in every case. A second
     * response therefore cannot reapply an account, and a response to a send that stashed nothing
     * leaves the option unchanged.
     */
    private void restorePendingAccount() {
        if (pendingAccountOption != null && pendingAccountData != null) {
            pendingAccountOption.setBankAccountData(pendingAccountData);
        }
        pendingAccountOption = null;
        pendingAccountData = null;
    }

    /**
     * Builds both bottom sheets and binds all views once for each view creation. The later methods
     * reach the sheet contents only through the fields set here, so none of them may run before
     * this.
     */
    public final void setupDialogs() {
        // Existing Account Dialog setup
        existingAccountDialog = new BottomSheetDialog(activity, R.style.BottomSheetDialogThemeWhiteWrapContent);
        View existingView = activity.getLayoutInflater().inflate(
                R.layout.bottom_dialog_refund_mode_with_bank_account_exits, null);
        // Resize mode shrinks the sheet's window when the keyboard opens, so the lower form fields
        // stay reachable.
        existingAccountDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        existingAccountLayout = existingView.findViewById(R.id.ll_existing_account);
        existingBankRadio = existingView.findViewById(R.id.rv_bank);
        bankNameAccountNameText = existingView.findViewById(R.id.tv_bank_name_account_name);
        accountNumberText = existingView.findViewById(R.id.tv_account_number);
        addNewAccountLayout = existingView.findViewById(R.id.ll_add_new_bank_account);
        beneficiaryNameInput = existingView.findViewById(R.id.et_beneficiary_name);
        accountNumberInput = existingView.findViewById(R.id.et_account_number);
        reenterAccountInput = existingView.findViewById(R.id.et_reenter_account_number);
        bankNameInput = existingView.findViewById(R.id.et_bank_name);
        ifscInput = existingView.findViewById(R.id.et_ifsc_code);
        selectRefundModeButton = existingView.findViewById(R.id.tv_select_refund_mode);
        // This button, the add-account row and the new-account button all send clicks to onClick,
        // which tells them apart by view id.
        selectRefundModeButton.setOnClickListener(this);
        plusNewAccountLayout = existingView.findViewById(R.id.ll_plus_new_bank_account);
        plusNewAccountLayout.setOnClickListener(this);

        MaterialCardView closeExistingCard = existingView.findViewById(R.id.cv_close);
        closeExistingCard.setOnClickListener(v -> closeExistingDialog(v));
        // The content view is set after all lookups and listeners. The sheet shows existingView
        // once show() is called from showRefundDialog.
        existingAccountDialog.setContentView(existingView);
        // New Account Dialog setup
        newAccountDialog = new BottomSheetDialog(activity, R.style.BottomSheetDialogThemeWhiteWrapContent);
        // A second, separate sheet for a new account. It is opened from the existing-account
        // sheet's plus row and can sit above it.
        View newView = activity.getLayoutInflater().inflate(R.layout.bottom_dialog_add_bank_account, null);
        newBeneficiaryInput = newView.findViewById(R.id.n_et_beneficiary_name);
        newAccountNumberInput = newView.findViewById(R.id.n_et_account_number);
        newReenterAccountInput = newView.findViewById(R.id.n_et_reenter_account_number);
        newBankNameInput = newView.findViewById(R.id.n_et_bank_name);
        newIfscInput = newView.findViewById(R.id.n_et_ifsc_code);
        selectNewAccountButton = newView.findViewById(R.id.tv_select_refund_mode_new_account);
        selectNewAccountButton.setOnClickListener(this);

        MaterialCardView closeCard = newView.findViewById(R.id.cv_close_add_bank);
        closeCard.setOnClickListener(v -> closeNewAccountDialog(v));
        newAccountDialog.setContentView(newView);
        // From here on, views come from the main layout through rootView, not from either sheet.
        dateText = rootView.findViewById(R.id.txt_date);
        dateInfoText = rootView.findViewById(R.id.txt_date_info);
        orderNumberText = rootView.findViewById(R.id.tv_order_number);
        multiQuantityInfoText = rootView.findViewById(R.id.multiqtyinfo);
        quantityText = rootView.findViewById(R.id.txt_myorder_qty);
        sizeText = rootView.findViewById(R.id.txt_myorder_size);
        mrpText = rootView.findViewById(R.id.tv_mrp_card);
        sellingPriceText = rootView.findViewById(R.id.tv_selling_price);
        productNameText = rootView.findViewById(R.id.tv_product_name);
        productImage = rootView.findViewById(R.id.iv_image);
        refundModeList = rootView.findViewById(R.id.rv_refund_mode);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        refundModeList.setLayoutManager(linearLayoutManager);
        // setOnClickListener makes a view clickable, so setClickable(false) has to come after it.
        // Otherwise confirm would start out enabled. It stays dimmed and inert until
        // onItemAction runs.
        confirmButton = rootView.findViewById(R.id.tv_confirm);
        confirmButton.setOnClickListener(this);
        confirmButton.setClickable(false);
        confirmButton.setAlpha(0.5f);



    }

    @Override
    public void onClick(View v) {
        // Confirm with no selection only shows a toast. After a selection, the option decides
        // whether bank details must be collected first.
        if (v.getId() == R.id.tv_confirm) {
            if (selectedRefundOption == null) {
                DialogUtils.showToastMessage(activity, getString(R.string.Please_Select_Refund));
            } else {
                // When the option asks for bank details, nothing is sent yet. showRefundDialog
                // opens the sheet, and the request is sent later from one of its buttons.
                if (selectedRefundOption.getShouldCollectBankDetails()) {
                    showRefundDialog(selectedRefundOption);
                } else {
                    OrderReverseRequestData reverseRequestData = new OrderReverseRequestData();
                    reverseRequestData.setReasonData(selectedOrder.getReasonData());
                    reverseRequestData.setOrderNo(selectedOrder.getOrderNo());
                    reverseRequestData.setIsReverseByGroup(false);
                    // The option is sent with no bank account attached, because this mode collects
                    // no bank details.
                    selectedRefundOption.setBankAccountData(null);
                    reverseRequestData.setRefundOptionData(selectedRefundOption);
                    DialogUtils.showDefaultProgress(activity, false);
                    HashMap<String, Object> eventDataMap = new HashMap<>();
                    // refundMethod is added only when present, so the tracked event may carry an
                    // empty map.
                    if (selectedRefundOption != null && selectedRefundOption.getRefundMethod() != null) {
                        eventDataMap.put("refundMethod", selectedRefundOption.getRefundMethod());
                    }
                    trackEvent(new EventData("R_REFUND_MODE_SELECTION", eventDataMap, null));
                    // Type 83 is the value that onSuccessResponse and onFailureResponse test to
                    // recognise replies to this request.
                    RequestObject requestObject = new RequestObject(83,
                            reverseRequestData, activity, "returnOrderWithRefundOption");
                    TransportManager.getInstance().passData(requestObject);
                }
            }
        } else if (v.getId() == R.id.tv_select_refund_mode) {
            // When the option has no saved account, or one without an accountId, showRefundDialog
            // showed the entry form instead of the saved account, so the typed fields are checked
            // and sent.
            if (selectedRefundOption.getBankAccountData() == null ||
                    selectedRefundOption.getBankAccountData().getAccountId() == null) {
                    submitBankAccountForm();
            } else {
                // With a saved account shown, the radio decides the path. Checked sends the saved
                // account. Unchecked falls through to the typed form in the same sheet.
                if (existingBankRadio.isChecked()) {
                    OrderReverseRequestData orderReverseRequestData = new OrderReverseRequestData();
                    orderReverseRequestData.setReasonData(selectedOrder.getReasonData());
                    orderReverseRequestData.setOrderNo(selectedOrder.getOrderNo());
                    orderReverseRequestData.setIsReverseByGroup(false);
                    // The saved account moves to the request before it is cleared from the option.
                    // Reversing these two lines would send no account. The account is put back on
                    // the option when the response arrives, so a retry still sees it.
                    orderReverseRequestData.setBankAccountData(selectedRefundOption.getBankAccountData());
                    // Stashed here and restored by restorePendingAccount when either response for
                    // type 83 arrives.
                    pendingAccountOption = selectedRefundOption;
                    pendingAccountData = selectedRefundOption.getBankAccountData();
                    selectedRefundOption.setBankAccountData(null);
                    orderReverseRequestData.setRefundOptionData(selectedRefundOption);
                    DialogUtils.showDefaultProgress(activity, false);
                    HashMap<String, Object> eventDataMap = new HashMap<>();
                    if (selectedRefundOption != null && selectedRefundOption.getRefundMethod() != null) {
                        eventDataMap.put("refundMethod", selectedRefundOption.getRefundMethod());
                    }
                    trackEvent(new EventData("R_REFUND_MODE_SELECTION", eventDataMap, null));
                    RequestObject requestObject = new RequestObject(83,
                            orderReverseRequestData, activity, "returnOrderWithRefundOption");
                    TransportManager.getInstance().passData(requestObject);
                } else {
                    submitBankAccountForm();
                }
            }
        } else if (v.getId() == R.id.ll_plus_new_bank_account) {
            // Only opens the new-account sheet. Nothing is sent until its own button calls
            // submitNewAccountForm.
            newAccountDialog.show();
        } else if (v.getId() == R.id.tv_select_refund_mode_new_account) {
            submitNewAccountForm();
        }
    }

    /**
     * Checks the new-account fields in a fixed order and reports only the first failure. Example:
     * an account number of 8 digits fails the length check before the re-entry is looked at, while
     * "ab1234567" re-entered as "AB1234567" passes, because the match ignores case.
     */
    public final void submitNewAccountForm() {
        // The isEmpty test is covered by the length test, since an empty field also has length
        // below 2.
        if (newBeneficiaryInput.getText().toString().isEmpty() || newBeneficiaryInput.getText().length() < 2) {
            showFieldError(activity.getString(R.string.Beneficiary_should_be_between_character)
                    , newBeneficiaryInput);
        } else if (newAccountNumberInput.getText().toString().isEmpty()
                || newAccountNumberInput.getText().length() < 9) {
            showFieldError(activity.getString(R.string.account_number_validation)
                    , newAccountNumberInput);
        } else if (newReenterAccountInput.getText().toString().isEmpty()) {
            showFieldError(activity.getString(R.string.Please_Reenter_account_Number)
                    , newReenterAccountInput);
        } else if (!newReenterAccountInput.getText().toString().equalsIgnoreCase(newAccountNumberInput.getText().toString())) {
            showFieldError(activity.getString(R.string.reenter_account_number_not_matching)
                    , newReenterAccountInput);
        } else if (newBankNameInput.getText().toString().isEmpty()) {
            showFieldError(activity.getString(R.string.Please_Enter_Bank_Name)
                    , newBankNameInput);
        } else if (newIfscInput.getText().toString().isEmpty()) {
            showFieldError(activity.getString(R.string.Please_enter_ifsc_code)
                    , newIfscInput);
        } else if (!AppUtils.isValidIfsc(newIfscInput.getText().toString())) {
            showFieldError(activity.getString(R.string.Please_enter_valid_ifsc_code)
                    , newIfscInput);
        } else {
            // The new account is built from the four typed fields only and gets no accountId.
            BankAccountData bankAccountData = new BankAccountData();
            bankAccountData.setAccountNumber(newAccountNumberInput.getText().toString());
            bankAccountData.setBankName(newBankNameInput.getText().toString());
            bankAccountData.setBeneficiaryName(newBeneficiaryInput.getText().toString());
            bankAccountData.setIfscCode(newIfscInput.getText().toString());
            OrderReverseRequestData orderReverseRequestData = new OrderReverseRequestData();
            orderReverseRequestData.setReasonData(selectedOrder.getReasonData());
            orderReverseRequestData.setOrderNo(selectedOrder.getOrderNo());
            orderReverseRequestData.setIsReverseByGroup(false);
            // Unlike the saved-account path, the option is sent as it is, without detaching its
            // own bank data, and the typed account goes in the request's separate bank field.
            orderReverseRequestData.setRefundOptionData(selectedRefundOption);
            orderReverseRequestData.setBankAccountData(bankAccountData);
            // The progress dialog stays up until a response handler dismisses it.
            DialogUtils.showDefaultProgress(activity, false);
            HashMap<String, Object> eventDataMap = new HashMap<>();
            if (selectedRefundOption != null && selectedRefundOption.getRefundMethod() != null) {
                eventDataMap.put("refundMethod", selectedRefundOption.getRefundMethod());
            }
            trackEvent(new EventData("R_REFUND_MODE_SELECTION", eventDataMap, null));
            RequestObject requestObject = new RequestObject(83,
                    orderReverseRequestData, activity, "returnOrderWithRefundOption");
            TransportManager.getInstance().passData(requestObject);
        }
    }

    /**
     * Applies the same checks as submitNewAccountForm, but to the form inside the existing-account
     * sheet. The account is built the same way and sent under the same request type.
     */
    public final void submitBankAccountForm() {
        if (beneficiaryNameInput.getText().toString().isEmpty() || beneficiaryNameInput.getText().length() < 2) {
            showFieldError(activity.getString(R.string.Beneficiary_should_be_between_character)
                    , beneficiaryNameInput);
        } else if (accountNumberInput.getText().toString().isEmpty()
                || accountNumberInput.getText().length() < 9) {
            showFieldError(activity.getString(R.string.account_number_validation)
                    , accountNumberInput);
        } else if (reenterAccountInput.getText().toString().isEmpty()) {
            showFieldError(activity.getString(R.string.Please_Reenter_account_Number)
                    , reenterAccountInput);
        } else if (!reenterAccountInput.getText().toString().equalsIgnoreCase(accountNumberInput.getText().toString())) {
            showFieldError(activity.getString(R.string.reenter_account_number_not_matching)
                    , reenterAccountInput);
        } else if (bankNameInput.getText().toString().isEmpty()) {
            showFieldError(activity.getString(R.string.Please_Enter_Bank_Name)
                    , bankNameInput);
        } else if (ifscInput.getText().toString().isEmpty()) {
            showFieldError(activity.getString(R.string.Please_enter_ifsc_code)
                    , ifscInput);
        } else if (!AppUtils.isValidIfsc(ifscInput.getText().toString())) {
            showFieldError(activity.getString(R.string.Please_enter_valid_ifsc_code)
                    , ifscInput);
        } else {
            BankAccountData bankAccountData = new BankAccountData();
            bankAccountData.setAccountNumber(accountNumberInput.getText().toString());
            bankAccountData.setBankName(bankNameInput.getText().toString());
            bankAccountData.setBeneficiaryName(beneficiaryNameInput.getText().toString());
            bankAccountData.setIfscCode(ifscInput.getText().toString());
            OrderReverseRequestData orderReverseRequestData = new OrderReverseRequestData();
            orderReverseRequestData.setReasonData(selectedOrder.getReasonData());
            orderReverseRequestData.setOrderNo(selectedOrder.getOrderNo());
            orderReverseRequestData.setIsReverseByGroup(false);
            orderReverseRequestData.setRefundOptionData(selectedRefundOption);
            // The typed account goes in the request's bank field, and no saved account is stashed,
            // so restorePendingAccount does nothing for this send.
            orderReverseRequestData.setBankAccountData(bankAccountData);
            DialogUtils.showDefaultProgress(activity, false);
            HashMap<String, Object> eventDataMap = new HashMap<>();
            if (selectedRefundOption != null && selectedRefundOption.getRefundMethod() != null) {
                eventDataMap.put("refundMethod", selectedRefundOption.getRefundMethod());
            }
            trackEvent(new EventData("R_REFUND_MODE_SELECTION", eventDataMap, null));
            RequestObject requestObject = new RequestObject(83,
                    orderReverseRequestData, activity, "returnOrderWithRefundOption");
            TransportManager.getInstance().passData(requestObject);
        }
    }

    /**
     * Each validation failure comes through here. The message appears on the field, focus moves
     * there so the user lands on it, and the field shakes.
     */
    public final void showFieldError(String message, EditText editText) {
        editText.setError(message);
        editText.requestFocus();
        shakeField(editText);
    }

    public final void shakeField(EditText editText) {
        // The shake animation is loaded from resources again on every call, and the run is bound
        // to the given field.
        Animation shake = AnimationUtils.loadAnimation(activity, R.anim.shake);
        editText.startAnimation(shake);
    }

    @Override
    public void onDestroyView() {
        // Both sheets are bound to the activity and not to the fragment's view. They are dismissed
        // before super so neither stays open after the view is torn down.
        existingAccountDialog.dismiss();
        newAccountDialog.dismiss();
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Sends eventBus a header titled "Refund mode" and three coded values, one of which is
        // this fragment. This runs on every resume, not just the first.
        eventBus.handleEvent(
                501, new HeaderData(false,
                        "Refund mode", false, false,
                        true, false, true)
        );
        eventBus.handleEvent(20002, this);
        eventBus.handleEvent(999, false);
        eventBus.handleEvent(5002, 238);

        // Every step guards against a null level. A missing or empty option list leaves the
        // RecyclerView with no adapter.
        if (selectedOrder.getRefundInformationData() != null) {
            RefundInformationData refundInformationData = selectedOrder.getRefundInformationData();
            if (refundInformationData.getReturnRefundSelectionData() != null) {
                ReturnRefundSelectionData refundSelectionData = refundInformationData.getReturnRefundSelectionData();
                if (refundSelectionData.getRefundOptionDataList() != null
                        && refundSelectionData.getRefundOptionDataList().size() > 0) {
                    // The adapter is made once and reattached on later resumes, so any pick it
                    // holds survives. A changed option list on the order is not picked up.
                    if (refundOptionAdapter != null) {
                        refundModeList.setAdapter(refundOptionAdapter);
                    } else {
                        refundOptionAdapter = new RefundOptionAdapter(activity, refundSelectionData.getRefundOptionDataList()
                                , this);
                        refundModeList.setAdapter(refundOptionAdapter);
                    }
                }
            }
        }

        if (selectedOrder.getProductOrderData() != null) {
            ProductOrderData productOrderData = selectedOrder.getProductOrderData();
            AppUtils.loadImage2(activity, productOrderData.getIconURL(), productImage);
            AppUtils.setTextOrHide(productNameText, productOrderData.getProductTitle());
            AppUtils.setTextOrHide(orderNumberText, "Order no:" +
                    productOrderData.getOrderNo());
            if (productOrderData.getPaymentAdditionalData() != null) {
                PaymentAdditionalData paymentAdditionalData = productOrderData.getPaymentAdditionalData();
                if (paymentAdditionalData.getPrepaidDiscountData() != null) {
                    PrepaidDiscountData prepaidDiscountData = paymentAdditionalData.getPrepaidDiscountData();
                    // The plain saving is used first, and the wallet saving is the fallback. When
                    // both are 0, savingAmount keeps its earlier value.
                    if (prepaidDiscountData.getSavingAmount() != 0) {
                        savingAmount = prepaidDiscountData.getSavingAmount();
                    } else if (prepaidDiscountData.getSavingAmountWhenWalletIsSelected() != 0) {
                        savingAmount = prepaidDiscountData.getSavingAmountWhenWalletIsSelected();
                    }

                }
            }

            // The price is the multi-quantity total when present, or else the unit purchase price.
            // Example: a total of 1200, a saving of 100 and a COD charge of 50 show 1150, and with
            // no COD charge the charge counts as 0.
            Integer price = productOrderData.getMultipleQuantityPrice() != null
                    ? productOrderData.getMultipleQuantityPrice() : productOrderData.getPurchasePrice();
            int codCharge = productOrderData.getCodCharge() != null ? productOrderData.getCodCharge() : 0;
            Integer amount = Integer.valueOf(price - savingAmount).intValue()
                    + codCharge;
            // Both branches set the same text, so the shown amount depends only on which price was
            // chosen above.
            if (productOrderData.getMultipleQuantityPrice() != null) {
                sellingPriceText.setText(activity.getString(R.string.rupees_value,
                        String.valueOf(amount)));
            } else {
                sellingPriceText.setText(activity.getString(R.string.rupees_value,
                        String.valueOf(amount)));
            }
            if (selectedOrder.getDateColorData() != null) {
                DateColorData dateColorData = selectedOrder.getDateColorData();
                AppUtils.setTextOrHide(dateText, dateColorData.getDate());
                AppUtils.setTextOrHide(dateInfoText, dateColorData.getDateLabel());
            }
            if (productOrderData.getMultipleQuantityPrice() != null) {
                // The unit breakdown shows only for a multi-quantity price with a quantity above
                // 1. Example: a purchase price of 400 and a quantity of 3 give "(₹400x3)".
                if (productOrderData.getQuantity() != null && productOrderData.getQuantity() > 1) {
                    AppUtils.setTextOrHide(multiQuantityInfoText,
                            "(₹" + productOrderData.getPurchasePrice() + "x" + productOrderData.getQuantity() + ")");
                    multiQuantityInfoText.setVisibility(View.VISIBLE);
                } else {
                    multiQuantityInfoText.setVisibility(View.GONE);
                }
            } else {
                multiQuantityInfoText.setVisibility(View.GONE);
            }

            // The stored mapping goes from category to (raw size to display size). A display size
            // is written onto the product only when both the category and the raw size are keys,
            // and any other case leaves the raw size in use.
            if (AppPreferences.getInstance(activity).getDisplaySizeMapping() != null) {
                SizeMappingData mappingData = AppPreferences.getInstance(activity).getDisplaySizeMapping();
                if (mappingData.getDisplaySizeMapping() != null) {
                    HashMap<String, HashMap<String, String>> displaySizeMapping = mappingData.getDisplaySizeMapping();
                    String category = productOrderData.getProductCategory();
                    if (category != null) {
                        if (displaySizeMapping.containsKey(category)) {
                            HashMap<String, String> categoryMap = displaySizeMapping.get(category);
                            if (categoryMap != null) {
                                if (categoryMap.containsKey(productOrderData.getSize())) {
                                    productOrderData.setDisplayableSize(categoryMap.get(productOrderData.getSize()));
                                }
                            }
                        }
                    }
                }
            }

            // Prefers the mapped display size, which may have been set in an earlier resume, and
            // falls back to the raw size.
            if (productOrderData.getDisplayableSize() != null) {
                sizeText.setText(productOrderData.getDisplayableSize());
            } else {
                sizeText.setText(productOrderData.getSize());
            }

            quantityText.setText(String.valueOf(productOrderData.getQuantity()));
            if (productOrderData.getMrp() != null) {
                AppUtils.setTextOrHide(mrpText, AppUtils
                        .formatRupeeWithSpace(String.valueOf(productOrderData.getMrp())));
                // The strike-through flag is ORed into the existing paint flags, so other flags
                // stay. The MRP is drawn struck out next to the selling price.
                mrpText.setPaintFlags(mrpText.getPaintFlags() |
                        Paint.STRIKE_THRU_TEXT_FLAG);
            }
        }
    }

    @Override
    public void onFailureResponse(RequestObject reqType, Object data) {
        // Only type 83 restores the stashed account. Every failure closes the progress dialog and
        // casts data to ErrorData for display.
        if (reqType.getReqType() == 83) {
            restorePendingAccount();
        }
        DialogUtils.dismissProgress();
        showError((ErrorData) data);
    }

    @Override
    public void onSuccessResponse(RequestObject reqType, Result data) {
        // The restore happens before the code check, so the option gets its saved account back
        // even when the server answers with a code other than 200. In that case the progress
        // closes and the screen stays.
        if (reqType.getReqType() == 83) {
            restorePendingAccount();
            DialogUtils.dismissProgress();
            if (data.getCode() == 200) {
                ReturnOrderGroupResponse groupResponse = (ReturnOrderGroupResponse) data.getData();
                // Both sheets are cancelled before moving on, whichever one sent the request.
                existingAccountDialog.cancel();
                newAccountDialog.cancel();
                // Bundles the product, the server's group response and the whole order for the
                // next screen.
                ReturnSubmitData returnSubmitData = new ReturnSubmitData();
                if (selectedOrder != null && selectedOrder.getProductOrderData() != null) {
                    returnSubmitData.setProductOrderData(selectedOrder.getProductOrderData());
                }
                returnSubmitData.setReturnOrderGroupResponse(groupResponse);
                returnSubmitData.setOrderDataAtProductLevel(selectedOrder);
                HashMap<String, Object> eventDataMap = new HashMap<>();
                if (selectedOrder != null && selectedOrder.getOrderNo() != null) {
                    eventDataMap.put("ORDER_NUMBER", selectedOrder.getOrderNo());
                }
                if (selectedOrder != null && selectedOrder.getOrderAmount() != null) {
                    eventDataMap.put("ORDER_AMOUNT", selectedOrder.getOrderAmount());
                }
                eventDataMap.put("STATUS", "Requested");
                // Copies each product field that is present into the event map. The key "price "
                // is kept exactly as written, including its trailing space.
                if (selectedOrder.getProductOrderData() != null) {
                    ProductOrderData orderData = selectedOrder.getProductOrderData();
                    if (orderData.getProductTitle() != null) {
                        eventDataMap.put("product_title", orderData.getProductTitle());
                    }
                    if (orderData.getPurchasePrice() != null) {
                        eventDataMap.put("price ", orderData.getPurchasePrice());
                    }
                    if (orderData.getIconURL() != null) {
                        eventDataMap.put("ICON_URL", orderData.getIconURL());
                    }
                    if (orderData.getMrp() != null) {
                        eventDataMap.put("mrp", orderData.getMrp());
                    }
                    if (orderData.getArticleNumber() != null) {
                        eventDataMap.put("articleNumber", orderData.getArticleNumber());
                    }
                    if (orderData.getProductCategory() != null) {
                        eventDataMap.put("productCategory", orderData.getProductCategory());
                    }
                    if (orderData.getProductColor() != null) {
                        eventDataMap.put("productColor", orderData.getProductColor());
                    }
                    if (orderData.getProductSubCategory() != null) {
                        eventDataMap.put("productSubCategory", orderData.getProductSubCategory());
                    }
                    if (orderData.getProductSubCategoryType() != null) {
                        eventDataMap.put("productSubCategoryType", orderData.getProductSubCategoryType());
                    }
                    // The article id goes in as the event's third value when it exists, and null
                    // is passed otherwise.
                    if (orderData.getProductArticleId() != null) {
                        trackEvent(new EventData("R_ORDER_RETURN_REQUEST", eventDataMap, orderData.getProductArticleId()));
                    } else {
                        trackEvent(new EventData("R_ORDER_RETURN_REQUEST", eventDataMap, null));
                    }
                } else {
                    trackEvent(new EventData("R_ORDER_RETURN_REQUEST", eventDataMap, null));
                }
                // Moves to screen 205 only after the tracking event has been sent.
                eventBus.navigateToFragment(205, returnSubmitData);
            }
        }
        // Runs for every request type, so unrelated replies also close the progress dialog. For
        // type 83 it repeats the earlier dismiss.
        DialogUtils.dismissProgress();
    }

    @Override
    public void passData(int code, Object data) {
        // Only code 5007 is handled. A true value closes a showing snackbar and clears the
        // reference, and the cast expects the data to be a Boolean.
        if (code == 5007) {
            if ((boolean) data) {
                if (snackbar != null && snackbar.isShown()) {
                    snackbar.dismiss();
                    snackbar = null;
                }
            }
        }
    }

    /**
     * Sets up the existing-account sheet for the given option. Without a usable saved account (no
     * account or no accountId), the radio is cleared and only the entry form shows. Otherwise the
     * saved account is filled in and the radio checked, and that radio state is what onClick later
     * reads to choose the path.
     */
    public final void showRefundDialog(RefundOptionData refundOptionData) {
        if (refundOptionData.getBankAccountData() == null ||
                refundOptionData.getBankAccountData().getAccountId() == null) {
            existingBankRadio.setChecked(false);
            addNewAccountLayout.setVisibility(View.VISIBLE);
            existingAccountLayout.setVisibility(View.GONE);

        } else {
            BankAccountData bankAccountData = refundOptionData.getBankAccountData();
            // Shows beneficiary and bank as "name-bank". A null part appears as the text "null"
            // because of string concatenation.
            AppUtils.setTextOrHide(bankNameAccountNameText, bankAccountData.getBeneficiaryName() + "-" + bankAccountData.getBankName());
            AppUtils.setTextOrHide(accountNumberText, bankAccountData.getAccountNumber());
            existingAccountLayout.setVisibility(View.VISIBLE);
            addNewAccountLayout.setVisibility(View.GONE);
            existingBankRadio.setChecked(true);
        }
        existingAccountDialog.show();
    }
}
