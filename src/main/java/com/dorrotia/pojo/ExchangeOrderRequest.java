/*
 * Groups what an exchange order request sends: an address id, an order number, a size-and-quantity
 * choice and a reason object. Each has a plain getter and setter that store and return the same
 * reference.
 */
package com.dorrotia.pojo;

public class ExchangeOrderRequest {

    /**
     * Boxed Long, so an unset address reads as null rather than 0.
     */
    private Long addressId;
    private String orderNumber;
    private ProductSizeQuantityInputData productSizeQuantityInputData;
    private ReasonData reasonData;

    public Long getAddressId() {
        return addressId;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public ProductSizeQuantityInputData getProductSizeQuantityInputData() {
        return productSizeQuantityInputData;
    }

    public ReasonData getReasonData() {
        return reasonData;
    }

    public void setAddressId(Long addressId) {
        this.addressId = addressId;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public void setProductSizeQuantityInputData(ProductSizeQuantityInputData productSizeQuantityInputData) {
        this.productSizeQuantityInputData = productSizeQuantityInputData;
    }

    public void setReasonData(ReasonData reasonData) {
        this.reasonData = reasonData;
    }
}
