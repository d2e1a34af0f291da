/*
 * Pairs a deal key with a product browse request. productBrowseRequest is public, so callers can
 * read or replace it directly as well as through its accessors.
 */
package com.dorrotia.pojo;

public class DealProductsBrowseRequestData {
    private String dealKey;
    public ProductBrowseRequest productBrowseRequest;

    public String getDealKey() {
        return this.dealKey;
    }

    public ProductBrowseRequest getProductBrowseRequest() {
        return this.productBrowseRequest;
    }

    public void setDealKey(String dealKey) {
        this.dealKey = dealKey;
    }

    public void setProductBrowseRequest(ProductBrowseRequest productBrowseRequest) {
        this.productBrowseRequest = productBrowseRequest;
    }
}
