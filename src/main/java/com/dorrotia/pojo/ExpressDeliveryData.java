/*
 * Holds express-delivery details as a mutable bean: a no-argument constructor plus one getter and
 * setter per field, with no validation, so each getter returns exactly what its setter last
 * received.
 */
package com.dorrotia.pojo;

public class ExpressDeliveryData {

    /**
     * Primitive, so it reads false until set, while every other field starts null.
     */
    private boolean expressDeliveryAvailable;
    /**
     * Boxed, so it can stay null when unset; unboxing a null value into a long throws
     * NullPointerException.
     */
    private Long expressDeliveryEndTime;
    private String expressDeliveryDate;
    private String expressDeliveryBy;
    private String pincode;
    private String expressDeliveryDay;

    /**
     * Leaves all fields at their defaults until the setters run.
     */
    public ExpressDeliveryData() {
    }

    public boolean isExpressDeliveryAvailable() {
        return expressDeliveryAvailable;
    }

    public void setExpressDeliveryAvailable(boolean expressDeliveryAvailable) {
        this.expressDeliveryAvailable = expressDeliveryAvailable;
    }

    public Long getExpressDeliveryEndTime() {
        return expressDeliveryEndTime;
    }

    public void setExpressDeliveryEndTime(Long expressDeliveryEndTime) {
        this.expressDeliveryEndTime = expressDeliveryEndTime;
    }

    public String getExpressDeliveryDate() {
        return expressDeliveryDate;
    }

    public void setExpressDeliveryDate(String expressDeliveryDate) {
        this.expressDeliveryDate = expressDeliveryDate;
    }

    public String getExpressDeliveryBy() {
        return expressDeliveryBy;
    }

    public void setExpressDeliveryBy(String expressDeliveryBy) {
        this.expressDeliveryBy = expressDeliveryBy;
    }

    public String getPincode() {
        return pincode;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    public String getExpressDeliveryDay() {
        return expressDeliveryDay;
    }

    public void setExpressDeliveryDay(String expressDeliveryDay) {
        this.expressDeliveryDay = expressDeliveryDay;
    }
}
