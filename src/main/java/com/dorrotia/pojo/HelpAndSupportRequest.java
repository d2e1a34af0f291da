/*
 * A write-only request holding a contact number, a requested date and a time slot, all plain
 * strings whose format is not checked here.
 */
package com.dorrotia.pojo;

public class HelpAndSupportRequest {
    private String contactNumber;
    private String requestedDate;
    private String timeSlot;

    public void setContactNumber(String contactNumber) {
        this.contactNumber = contactNumber;
    }

    public void setRequestedDate(String requestedDate) {
        this.requestedDate = requestedDate;
    }

    public void setTimeSlot(String timeSlot) {
        this.timeSlot = timeSlot;
    }
}
