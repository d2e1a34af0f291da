/*
 * Describes one order status: a display label, the status key as free text, whether that status
 * has been reached, and when it was reached.
 */
package com.dorrotia.pojo;

public class OrderStatusData {

    private String displayableValue;
    private boolean isAchieved;
    /**
     * Held as a String, not an enum type, so any value is accepted.
     */
    private String orderStatusEnum;
    /**
     * Boxed, so it stays null when unset, and unboxing it into a long then throws
     * NullPointerException.
     */
    private Long statusAchievedDateTime;

    public String getDisplayableValue() {
        return displayableValue;
    }

    public boolean getIsAchieved() {
        return isAchieved;
    }

    public String getOrderStatusEnum() {
        return orderStatusEnum;
    }

    public Long getStatusAchievedDateTime() {
        return statusAchievedDateTime;
    }

    public void setDisplayableValue(String displayableValue) {
        this.displayableValue = displayableValue;
    }

    public void setIsAchieved(boolean isAchieved) {
        this.isAchieved = isAchieved;
    }

    public void setOrderStatusEnum(String orderStatusEnum) {
        this.orderStatusEnum = orderStatusEnum;
    }

    public void setStatusAchievedDateTime(Long statusAchievedDateTime) {
        this.statusAchievedDateTime = statusAchievedDateTime;
    }
}
