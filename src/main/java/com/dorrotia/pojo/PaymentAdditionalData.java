/*
 * Groups three nested blocks attached to a payment: ABData, COD confirmation data and prepaid
 * discount data, each read and written as given.
 */
package com.dorrotia.pojo;

public class PaymentAdditionalData {

    /**
     * All three references stay null until set, so callers must null-check them before reading
     * into them.
     */
    private ABData abData;
    private CodConfirmationData codConfirmationData;
    private PrepaidDiscountData prepaidDiscountData;

    public ABData getAbData() {
        return abData;
    }

    public CodConfirmationData getCodConfirmationData() {
        return codConfirmationData;
    }

    public PrepaidDiscountData getPrepaidDiscountData() {
        return prepaidDiscountData;
    }

    public void setAbData(ABData abData) {
        this.abData = abData;
    }

    public void setCodConfirmationData(CodConfirmationData codConfirmationData) {
        this.codConfirmationData = codConfirmationData;
    }

    public void setPrepaidDiscountData(PrepaidDiscountData prepaidDiscountData) {
        this.prepaidDiscountData = prepaidDiscountData;
    }
}
