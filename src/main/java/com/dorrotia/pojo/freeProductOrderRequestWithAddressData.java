/*
 * A write-only request that pairs one AddressData with one ProductSizeQuantityInputData. Both are
 * stored by reference, so later changes to either object show up in the request.
 */
package com.dorrotia.pojo;

public class freeProductOrderRequestWithAddressData {
    private AddressData addressData;
    private ProductSizeQuantityInputData productSizeQuantityInputData;

    public void setAddressData(AddressData addressData) {
        this.addressData = addressData;
    }

    public void setProductSizeQuantityInputData(ProductSizeQuantityInputData productSizeQuantityInputData) {
        this.productSizeQuantityInputData = productSizeQuantityInputData;
    }
}
