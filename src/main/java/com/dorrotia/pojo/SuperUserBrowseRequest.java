/*
 * Wraps a single ProductBrowseRequest, which is held by reference and stays null until set.
 */
package com.dorrotia.pojo;

public class SuperUserBrowseRequest {

    private ProductBrowseRequest productBrowseRequest;

    public ProductBrowseRequest getProductBrowseRequest() {
        return productBrowseRequest;
    }

    public void setProductBrowseRequest(ProductBrowseRequest productBrowseRequest) {
        this.productBrowseRequest = productBrowseRequest;
    }

}
