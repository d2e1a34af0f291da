/*
 * Carries an optional UserImageData, two separate referral code strings and one boolean flag, all
 * set and read without checks.
 */
package com.dorrotia.pojo;

/**
 * The explicit extends Object changes nothing, since every Java class already extends Object.
 */
public class UserUpdateRequestData extends Object {

    private UserImageData userImageData;
    private String referralCode;
    /**
     * Primitive boolean, false until setIsThroughUserProfileOption(true) runs.
     */
    private boolean isThroughUserProfileOption;
    /**
     * Kept apart from referralCode; neither setter copies into or clears the other field.
     */
    private String referralCodeFromURLPath;

    public boolean getIsThroughUserProfileOption() {
        return isThroughUserProfileOption;
    }

    public String getReferralCode() {
        return referralCode;
    }

    public String getReferralCodeFromURLPath() {
        return referralCodeFromURLPath;
    }

    public UserImageData getUserImageData() {
        return userImageData;
    }

    public void setIsThroughUserProfileOption(boolean isThroughUserProfileOption){
        this.isThroughUserProfileOption = isThroughUserProfileOption;
    }

    public void setReferralCode(String referralCode) {
        this.referralCode = referralCode;
    }

    public void setReferralCodeFromURLPath(String code){
        this.referralCodeFromURLPath = code;
    }

    public void setUserImageData(UserImageData uploadImageData) {
        this.userImageData = uploadImageData;
    }
    
}
