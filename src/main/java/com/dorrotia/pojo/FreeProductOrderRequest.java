/*
 * Request bean combining an address id with the size and quantity input for a free product order.
 * It implements Serializable, so Java serialization of a whole instance succeeds only if its
 * ProductSizeQuantityInputData is itself serializable or is null.
 */
package com.dorrotia.pojo;

import java.io.Serializable;

public class FreeProductOrderRequest implements Serializable {
    private Long addressId;
    private ProductSizeQuantityInputData productSizeQuantityInputData;

    public Long getAddressId() {
        return this.addressId;
    }

    public ProductSizeQuantityInputData getProductSizeQuantityInputData() {
        return this.productSizeQuantityInputData;
    }

    public void setAddressId(Long addressId) {
        this.addressId = addressId;
    }

    public void setProductSizeQuantityInputData(ProductSizeQuantityInputData productSizeQuantityInputData) {
        this.productSizeQuantityInputData = productSizeQuantityInputData;
    }
}
