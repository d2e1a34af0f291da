/*
 * Result of processing an invite code: a success flag, a response text, UserData and the data for
 * a success popup. isProcessingSuccessful is primitive and reads false until set, so a freshly
 * built response counts as unsuccessful.
 */
package com.dorrotia.pojo;

public class InviteCodeResponse {
    private InviteSuccessPopupData inviteSuccessPopupData;
    private boolean isProcessingSuccessful;
    private String responseText;
    private UserData userData;

    public InviteSuccessPopupData getInviteSuccessPopupData() {
        return this.inviteSuccessPopupData;
    }

    /**
     * The getIs/setIs names expose the bean property as isProcessingSuccessful.
     */
    public boolean getIsProcessingSuccessful() {
        return this.isProcessingSuccessful;
    }

    public String getResponseText() {
        return this.responseText;
    }

    public UserData getUserData() {
        return this.userData;
    }

    public void setInviteSuccessPopupData(InviteSuccessPopupData inviteSuccessPopupData) {
        this.inviteSuccessPopupData = inviteSuccessPopupData;
    }

    public void setIsProcessingSuccessful(boolean isProcessingSuccessful) {
        this.isProcessingSuccessful = isProcessingSuccessful;
    }

    public void setResponseText(String responseText) {
        this.responseText = responseText;
    }

    public void setUserData(UserData userData) {
        this.userData = userData;
    }
}
