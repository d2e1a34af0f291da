/*
 * Describes the result of a delivery-time lookup for a pin code and city: a day count, an optional
 * range text and availability flags. All state lives in plain fields read and written through
 * accessors, with nothing computed between them.
 */
package com.dorrotia.pojo;

public class ShippingDaysData {
    private String city;
    /**
     * Boxed, so a missing day count reads as null; unboxing it without a check throws
     * NullPointerException.
     */
    private Integer customerShippingDays;
    /**
     * The three primitive flags default to false, so a fresh object reads as displayShippingRange
     * false, isCodAvailable false and isDeliveryNotAvailable false until each is set.
     */
    private boolean displayShippingRange;
    private boolean isCodAvailable;
    private boolean isDeliveryNotAvailable;
    private String pinCode;
    private String shippingDaysInRange;

    public String getCity() {
        return city;
    }

    public Integer getCustomerShippingDays() {
        return customerShippingDays;
    }

    public boolean getDisplayShippingRange() {
        return displayShippingRange;
    }

    public boolean getIsCodAvailable() {
        return isCodAvailable;
    }

    public boolean getIsDeliveryNotAvailable() {
        return isDeliveryNotAvailable;
    }

    public String getPinCode() {
        return pinCode;
    }

    public String getShippingDaysInRange() {
        return shippingDaysInRange;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCodAvailable(boolean codAvailable) {
        isCodAvailable = codAvailable;
    }

    public void setCustomerShippingDays(Integer customerShippingDays) {
        this.customerShippingDays = customerShippingDays;
    }

    public void setDisplayShippingRange(boolean displayShippingRange) {
        this.displayShippingRange = displayShippingRange;
    }

    public void setIsDeliveryNotAvailable(boolean isDeliveryNotAvailable) {
        this.isDeliveryNotAvailable = isDeliveryNotAvailable;
    }

    public void setPinCode(String pinCode) {
        this.pinCode = pinCode;
    }

    public void setShippingDaysInRange(String shippingDaysInRange) {
        this.shippingDaysInRange = shippingDaysInRange;
    }
}
