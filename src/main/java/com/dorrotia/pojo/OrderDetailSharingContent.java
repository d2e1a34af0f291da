/*
 * Groups the text and timing shown with shareable order content: an offer expiry label, an expiry
 * time and a nested SharingContentDetail, all held as plain fields with matching accessors.
 */
package com.dorrotia.pojo;

public class OrderDetailSharingContent {
    private String               offerExpiryText;
    /**
     * Kept as a String; nothing here parses or checks its format, so callers interpret it
     * themselves.
     */
    private String               offerExpiryTime;
    private SharingContentDetail sharingContentDetail;

    public String getOfferExpiryText() {
        return offerExpiryText;
    }

    public String getOfferExpiryTime() {
        return offerExpiryTime;
    }

    public SharingContentDetail getSharingContentDetail() {
        return sharingContentDetail;
    }

    public void setOfferExpiryText(String offerExpiryText) {
        this.offerExpiryText = offerExpiryText;
    }

    public void setOfferExpiryTime(String offerExpiryTime) {
        this.offerExpiryTime = offerExpiryTime;
    }

    public void setSharingContentDetail(SharingContentDetail sharingContentDetail) {
        this.sharingContentDetail = sharingContentDetail;
    }
}
