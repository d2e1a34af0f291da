/*
 * A write-only request carrying a whole-number amount, which is 0 unless set.
 */
package com.dorrotia.pojo;

public class RedeemToWalletRequestData {
    private int amount;

    public void setAmount(int amount) {
        this.amount = amount;
    }
}
