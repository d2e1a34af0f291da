/*
 * Holds a coin balance, a total balance, the number of coins needed to get an item for free, and
 * two texts that describe them. The balance info text can be reached under two names. The Integer
 * fields are null, not zero, until set.
 */
package com.dorrotia.pojo;

public class RapidCoinBalanceInfo {

    private String balanceInfoText;

    private Integer balance;

    private Integer totalBalance;

    private String requiredRapidCoinInfoText;

    private Integer requiredRapidCoinToGrabForFree;

    public Integer getBalance() {
        return balance;
    }

    public String getBalanceInfoText() {
        return balanceInfoText;
    }

    /**
     * Alias of getBalanceInfoText that reads the same field.
     */
    public String getInfo() {
        return balanceInfoText;
    }

    public String getRequiredRapidCoinInfoText() {
        return requiredRapidCoinInfoText;
    }

    public Integer getRequiredRapidCoinToGrabForFree() {
        return requiredRapidCoinToGrabForFree;
    }

    public Integer getTotalBalance() {
        return totalBalance;
    }

    public void setBalance(Integer balance) {
        this.balance = balance;
    }

    public void setBalanceInfoText(String balanceInfoText) {
        this.balanceInfoText = balanceInfoText;
    }

    /**
     * Alias of setBalanceInfoText. Whichever of the two setters runs last decides the value both
     * getters return.
     */
    public void setInfo(String info) {
        this.balanceInfoText = info;
    }

    public void setRequiredRapidCoinInfoText(String requiredRapidCoinInfoText) {
        this.requiredRapidCoinInfoText = requiredRapidCoinInfoText;
    }

    public void setRequiredRapidCoinToGrabForFree(Integer requiredRapidCoinToGrabForFree) {
        this.requiredRapidCoinToGrabForFree = requiredRapidCoinToGrabForFree;
    }

    public void setTotalBalance(Integer totalBalance) {
        this.totalBalance = totalBalance;
    }
}
