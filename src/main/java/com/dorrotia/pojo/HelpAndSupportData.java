/*
 * Carries the contents of a help and support screen: address, email, a call number and a list of
 * contact numbers, info text, the user's mobile number, and two lists of time slots. Lists are
 * stored and returned by reference with no copying, so a caller that edits a returned list changes
 * this object's state. A primitive flag records whether getting a call is supported and defaults
 * to false.
 */
package com.dorrotia.pojo;

import java.util.List;

public class HelpAndSupportData {
    private String address;
    private String callNumber;
    private List<String> contactNumberList;
    /**
     * Kept apart from timeSlots; nothing here relates the two lists or checks them for overlap.
     */
    private List<String> currentDayTimeSlots;
    private String email;
    private String infoText;
    private boolean isGetACallFromUsSupported;
    private List<String> timeSlots;
    private String userMobileNo;

    public String getAddress() {
        return this.address;
    }

    public String getCallNumber() {
        return this.callNumber;
    }

    public List<String> getContactNumberList() {
        return this.contactNumberList;
    }

    public List<String> getCurrentDayTimeSlots() {
        return this.currentDayTimeSlots;
    }

    public String getEmail() {
        return this.email;
    }

    public String getInfoText() {
        return this.infoText;
    }

    /**
     * Named with a get/setIs prefix, so bean introspection sees a property called
     * isGetACallFromUsSupported, the same as the field name.
     */
    public boolean getIsGetACallFromUsSupported() {
        return this.isGetACallFromUsSupported;
    }

    public List<String> getTimeSlots() {
        return this.timeSlots;
    }

    public String getUserMobileNo() {
        return this.userMobileNo;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCallNumber(String callNumber) {
        this.callNumber = callNumber;
    }

    public void setContactNumberList(List<String> contactNumberList) {
        this.contactNumberList = contactNumberList;
    }

    public void setCurrentDayTimeSlots(List<String> currentDayTimeSlots) {
        this.currentDayTimeSlots = currentDayTimeSlots;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setInfoText(String infoText) {
        this.infoText = infoText;
    }

    public void setIsGetACallFromUsSupported(boolean isGetACallFromUsSupported) {
        this.isGetACallFromUsSupported = isGetACallFromUsSupported;
    }

    public void setTimeSlots(List<String> timeSlots) {
        this.timeSlots = timeSlots;
    }

    public void setUserMobileNo(String userMobileNo) {
        this.userMobileNo = userMobileNo;
    }
}
