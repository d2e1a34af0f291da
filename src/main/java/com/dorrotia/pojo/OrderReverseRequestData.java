/*
 * Carries the inputs of an order reversal request as plain mutable state: which order or order
 * group it targets, a reason, refund details, a refund option, and where money goes back, either a
 * bank account or a UPI ID. Every accessor reads or writes one field directly with no checks, so
 * callers decide which fields must be filled, and the fields may be set in any order.
 */
package com.dorrotia.pojo;

public class OrderReverseRequestData {

    private BankAccountData bankAccountData;
    /**
     * Primitive, so false unless set; the getIsReverseByGroup/setIsReverseByGroup names make the
     * bean property isReverseByGroup. Nothing here picks between orderGroupNo and orderNo based on
     * this flag.
     */
    private boolean isReverseByGroup;
    private String orderGroupNo;
    private String orderNo;

    private ReasonData reasonData;
    private RefundDetailData refundDetailData;
    private RefundOptionData refundOptionData;

    private String upiId;

    public BankAccountData getBankAccountData() {
        return bankAccountData;
    }

    public boolean getIsReverseByGroup() {
        return isReverseByGroup;
    }

    public String getOrderGroupNo() {
        return orderGroupNo;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public ReasonData getReasonData() {
        return reasonData;
    }

    public RefundDetailData getRefundDetailData() {
        return refundDetailData;
    }

    public RefundOptionData getRefundOptionData() {
        return refundOptionData;
    }

    public String getUpiId() {
        return upiId;
    }

    public void setBankAccountData(BankAccountData bankAccountData) {
        this.bankAccountData = bankAccountData;
    }

    public void setIsReverseByGroup(boolean isReverseByGroup) {
        this.isReverseByGroup = isReverseByGroup;
    }

    public void setOrderGroupNo(String orderGroupNo) {
        this.orderGroupNo = orderGroupNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setReasonData(ReasonData reasonData) {
        this.reasonData = reasonData;
    }

    public void setRefundDetailData(RefundDetailData refundDetailData) {
        this.refundDetailData = refundDetailData;
    }

    public void setRefundOptionData(RefundOptionData refundOptionData) {
        this.refundOptionData = refundOptionData;
    }

    public void setUpiId(String upiId) {
        this.upiId = upiId;
    }
}
