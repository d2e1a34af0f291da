/*
 * Pairs a sale event id with a MerchandisedProductBrowseRequest so both travel together as one
 * request object. Both fields start null, and saleEventId is a boxed Long, so an unset id reads as
 * null rather than 0.
 */
package com.dorrotia.pojo;

public class FlashSaleRequestData {
    private MerchandisedProductBrowseRequest merchandisedProductBrowseRequest;
    private Long saleEventId;

    public MerchandisedProductBrowseRequest getMerchandisedProductBrowseRequest() {
        return this.merchandisedProductBrowseRequest;
    }

    public Long getSaleEventId() {
        return this.saleEventId;
    }

    public void setMerchandisedProductBrowseRequest(MerchandisedProductBrowseRequest merchandisedProductBrowseRequest) {
        this.merchandisedProductBrowseRequest = merchandisedProductBrowseRequest;
    }

    public void setSaleEventId(Long saleEventId) {
        this.saleEventId = saleEventId;
    }
}
