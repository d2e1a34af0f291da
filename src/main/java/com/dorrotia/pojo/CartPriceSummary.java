/*
 * Carries a cart's price breakdown in two forms: display strings for subtotal, shipping, cart
 * total, tax and total amount, and numeric values for MRP, discount, prices, coins, taxes, wallet
 * money and shipping, plus a quantity and an applied deal code. No method computes anything, so
 * the strings and numbers agree only if the code that fills them keeps them in step; setting
 * totalAmount, for example, leaves formattedTotalAmount unchanged.
 */
package com.dorrotia.pojo;

public class CartPriceSummary {
    private String formattedSubTotal;
    private String formattedShippingAmount;
    private String formattedCartTotal;
    private String formattedTax;
    private String formattedTotalAmount;
    /**
     * Every numeric field is boxed and starts null, so an expression such as getTotalAmount() +
     * 0.0 throws NullPointerException while unset; check for null first.
     */
    private Double totalMrp;
    /**
     * discountPercentage and discount are stored separately, and neither is derived from the other
     * or from totalMrp.
     */
    private Double discountPercentage;
    private Double discount;
    private Double totalRapidPrice;
    private Double appliedRapidCoin;
    /**
     * Double amounts carry binary floating-point rounding, so 0.1 + 0.2 gives 0.30000000000000004
     * rather than 0.3; round before comparing or displaying.
     */
    private Double totalAmount;
    private Double taxes;
    private Double walletMoney;
    private Double shippingFee;
    /**
     * Integer rather than int, so an absent quantity is null, not 0.
     */
    private Integer totalQuantity;
    /**
     * appliedDealCode is a plain string and is not checked against the discount fields.
     */
    private String appliedDealCode;

    public String getAppliedDealCode() {
        return appliedDealCode;
    }

    public Double getAppliedRapidCoin() {
        return appliedRapidCoin;
    }

    public Double getDiscount() {
        return discount;
    }

    public Double getDiscountPercentage() {
        return discountPercentage;
    }

    public String getFormattedCartTotal() {
        return formattedCartTotal;
    }

    public String getFormattedShippingAmount() {
        return formattedShippingAmount;
    }

    public String getFormattedSubTotal() {
        return formattedSubTotal;
    }

    public String getFormattedTax() {
        return formattedTax;
    }

    public String getFormattedTotalAmount() {
        return formattedTotalAmount;
    }

    public Double getShippingFee() {
        return shippingFee;
    }

    public Double getTaxes() {
        return taxes;
    }

    public Double getTotalAmount() {
        return totalAmount;
    }

    public Double getTotalMrp() {
        return totalMrp;
    }

    public Integer getTotalQuantity() {
        return totalQuantity;
    }

    public Double getTotalRapidPrice() {
        return totalRapidPrice;
    }

    public Double getWalletMoney() {
        return walletMoney;
    }

    public void setAppliedDealCode(String appliedDealCode) {
        this.appliedDealCode = appliedDealCode;
    }

    public void setAppliedRapidCoin(Double appliedRapidCoin) {
        this.appliedRapidCoin = appliedRapidCoin;
    }

    public void setDiscount(Double discount) {
        this.discount = discount;
    }

    public void setDiscountPercentage(Double discountPercentage) {
        this.discountPercentage = discountPercentage;
    }

    public void setFormattedCartTotal(String formattedCartTotal) {
        this.formattedCartTotal = formattedCartTotal;
    }

    public void setFormattedShippingAmount(String formattedShippingAmount) {
        this.formattedShippingAmount = formattedShippingAmount;
    }

    public void setFormattedSubTotal(String formattedSubTotal) {
        this.formattedSubTotal = formattedSubTotal;
    }

    public void setFormattedTax(String formattedTax) {
        this.formattedTax = formattedTax;
    }

    public void setFormattedTotalAmount(String formattedTotalAmount) {
        this.formattedTotalAmount = formattedTotalAmount;
    }

    public void setShippingFee(Double shippingFee) {
        this.shippingFee = shippingFee;
    }

    public void setTaxes(Double taxes) {
        this.taxes = taxes;
    }

    public void setTotalAmount(Double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setTotalMrp(Double totalMrp) {
        this.totalMrp = totalMrp;
    }

    public void setTotalQuantity(Integer totalQuantity) {
        this.totalQuantity = totalQuantity;
    }

    public void setTotalRapidPrice(Double totalRapidPrice) {
        this.totalRapidPrice = totalRapidPrice;
    }

    public void setWalletMoney(Double walletMoney) {
        this.walletMoney = walletMoney;
    }
}
