/*
 * Wraps one product's basic data for a review popup; serializing it also writes that product
 * object, which must itself be serializable.
 */
package com.dorrotia.pojo;

import java.io.Serializable;

public class ReviewPopupData implements Serializable {
    private ProductBasicData productBasicData;

    public ProductBasicData getProductBasicData() {
        return productBasicData;
    }

    public void setProductBasicData(ProductBasicData productBasicData) {
        this.productBasicData = productBasicData;
    }
}
