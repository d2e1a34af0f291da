/*
 * Carries the two optional codes, buyTogetherCode and referralCode, that go with a sign-up
 * request; both stay null unless their setters are called.
 */
package com.dorrotia.pojo;

public class SignUpRequestData {

    private String buyTogetherCode;

    private String referralCode;

    public String getBuyTogetherCode() {
        return buyTogetherCode;
    }

    public String getReferralCode() {
        return referralCode;
    }

    public void setBuyTogetherCode(String buyTogetherCode) {
        this.buyTogetherCode = buyTogetherCode;
    }

    public void setReferralCode(String referralCode) {
        this.referralCode = referralCode;
    }

}
