/*
 * Holds the per-unit amount, the total returned amount and the total returned quantity of a
 * return. The three are stored independently and nothing is computed. For example, a perUnitAmount
 * of 200 and a totalReturnedQty of 3 do not set totalReturnedAmount to 600 here.
 */
package com.dorrotia.pojo;

public class ReturnDetail {

    private Integer perUnitAmount;

    private Integer totalReturnedAmount;

    private Integer totalReturnedQty;

    public Integer getPerUnitAmount() {
        return perUnitAmount;
    }

    public Integer getTotalReturnedAmount() {
        return totalReturnedAmount;
    }

    public Integer getTotalReturnedQty() {
        return totalReturnedQty;
    }

    public void setPerUnitAmount(Integer perUnitAmount) {
        this.perUnitAmount = perUnitAmount;
    }

    public void setTotalReturnedAmount(Integer totalReturnedAmount) {
        this.totalReturnedAmount = totalReturnedAmount;
    }

    public void setTotalReturnedQty(Integer totalReturnedQty) {
        this.totalReturnedQty = totalReturnedQty;
    }
}
