/*
 * Describes one refund option: its header and detail texts, option value, refund method, whether a
 * refund applies, and whether bank details must be collected, along with any bank account data.
 * Values are only stored and returned. No field is derived from another.
 */
package com.dorrotia.pojo;

public class RefundOptionData {

    private String header;

    private String detailText;

    private String optionValue;

    private String refundMethod;

    private String detailTextAfterRefund;

    /**
     * A Boolean object, so besides true and false it can be null when never set. Unboxing it into
     * a boolean while it is null throws NullPointerException.
     */
    private Boolean shouldHaveRefund;

    /**
     * A primitive, so it reads false until set, unlike shouldHaveRefund.
     */
    private boolean shouldCollectBankDetails;

    private BankAccountData bankAccountData;

    private String detailTextAfterCompletion;

    public BankAccountData getBankAccountData() {
        return bankAccountData;
    }

    public String getDetailText() {
        return detailText;
    }

    public String getDetailTextAfterCompletion() {
        return detailTextAfterCompletion;
    }

    public String getDetailTextAfterRefund() {
        return detailTextAfterRefund;
    }

    public String getHeader() {
        return header;
    }

    public String getOptionValue() {
        return optionValue;
    }

    public String getRefundMethod() {
        return refundMethod;
    }

    public boolean getShouldCollectBankDetails() {
        return shouldCollectBankDetails;
    }

    public Boolean getShouldHaveRefund() {
        return shouldHaveRefund;
    }

    public void setBankAccountData(BankAccountData bankAccountData) {
        this.bankAccountData = bankAccountData;
    }

    public void setDetailText(String detailText) {
        this.detailText = detailText;
    }

    public void setDetailTextAfterCompletion(String detailTextAfterCompletion) {
        this.detailTextAfterCompletion = detailTextAfterCompletion;
    }

    public void setDetailTextAfterRefund(String detailTextAfterRefund) {
        this.detailTextAfterRefund = detailTextAfterRefund;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public void setOptionValue(String optionValue) {
        this.optionValue = optionValue;
    }

    public void setRefundMethod(String refundMethod) {
        this.refundMethod = refundMethod;
    }

    public void setShouldCollectBankDetails(boolean shouldCollectBankDetails) {
        this.shouldCollectBankDetails = shouldCollectBankDetails;
    }

    public void setShouldHaveRefund(Boolean shouldHaveRefund) {
        this.shouldHaveRefund = shouldHaveRefund;
    }

    /**
     * Lists header, detailText, optionValue, shouldCollectBankDetails and bankAccountData.
     * bankAccountData prints through its own toString, or as "null" when unset. refundMethod,
     * shouldHaveRefund and the two after-texts are left out.
     */
    @Override
    public String toString() {
        return "RefundOptionData [header=" + header + ", detailText=" + detailText + ", optionValue=" + optionValue + ", shouldCollectBankDetails=" + shouldCollectBankDetails + ", bankAccountData=" + bankAccountData + "]";
    }
}
