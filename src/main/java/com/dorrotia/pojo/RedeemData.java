/*
 * Holds the settings for a redeem action: a default amount, the minimum and maximum allowed
 * amounts, an info text, and the last used UPI id and mobile number. The class only stores values,
 * so nothing ties the default amount to the allowed range. The three amounts are primitive ints
 * and read 0 until set, while the strings read null.
 */
package com.dorrotia.pojo;

public class RedeemData {

    /**
     * Stored apart from minAllowedAmount and maxAllowedAmount. For example, a default of 500 with
     * a maximum of 300 is accepted here as given.
     */
    private int defaultAmount;

    private String infoText;

    private String lastUsedUPIId;

    private String lastUsedUPIMobileNo;

    private int maxAllowedAmount;

    private int minAllowedAmount;

    public int getDefaultAmount() {
        return defaultAmount;
    }

    public String getInfoText() {
        return infoText;
    }

    public String getLastUsedUPIId() {
        return lastUsedUPIId;
    }

    public String getLastUsedUPIMobileNo() {
        return lastUsedUPIMobileNo;
    }

    public int getMaxAllowedAmount() {
        return maxAllowedAmount;
    }

    public int getMinAllowedAmount() {
        return minAllowedAmount;
    }

    public void setDefaultAmount(int defaultAmount) {
        this.defaultAmount = defaultAmount;
    }

    public void setInfoText(String infoText) {
        this.infoText = infoText;
    }

    public void setLastUsedUPIId(String lastUsedUPIId) {
        this.lastUsedUPIId = lastUsedUPIId;
    }

    public void setLastUsedUPIMobileNo(String lastUsedUPIMobileNo) {
        this.lastUsedUPIMobileNo = lastUsedUPIMobileNo;
    }

    public void setMaxAllowedAmount(int maxAllowedAmount) {
        this.maxAllowedAmount = maxAllowedAmount;
    }

    public void setMinAllowedAmount(int minAllowedAmount) {
        this.minAllowedAmount = minAllowedAmount;
    }
}
