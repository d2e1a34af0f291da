/*
 * Holds the texts, price and nested share payload for one sharing offer as plain mutable
 * properties. Each getter returns its field as stored and each setter overwrites it, with no
 * validation or derived values. Unlike SharingData, which it embeds, this class does not implement
 * Serializable.
 */
package com.dorrotia.pojo;

public class SharingContentDetail {

    private String infoTextNotification;

    private String infoTextOrderDetail;

    private String infoTextPopup;

    private String memberCountText;

    private String popupHeader;

    /**
     * Boxed, so an absent price stays null rather than defaulting to 0; callers that unbox
     * getPrice() into an int must check for null first.
     */
    private Integer price;

    private String shareIconReferenceText;

    /**
     * Held by reference: getSharingData() hands back the same SharingData object, so changes made
     * through it show up in this detail too.
     */
    private SharingData sharingData;

    private String shippingConditionText;


    public String getInfoTextNotification() {
        return infoTextNotification;
    }


    public String getInfoTextOrderDetail() {
        return infoTextOrderDetail;
    }

    public String getInfoTextPopup() {
        return infoTextPopup;
    }

    public String getMemberCountText() {
        return memberCountText;
    }

    public String getPopupHeader() {
        return popupHeader;
    }

    public Integer getPrice() {
        return price;
    }

    public String getShareIconReferenceText() {
        return shareIconReferenceText;
    }

    public SharingData getSharingData() {
        return sharingData;
    }


    public String getShippingConditionText() {
        return shippingConditionText;
    }

    public void setInfoTextNotification(String infoTextNotification) {
        this.infoTextNotification = infoTextNotification;
    }

    public void setInfoTextOrderDetail(String infoTextOrderDetail) {
        this.infoTextOrderDetail = infoTextOrderDetail;
    }

    public void setInfoTextPopup(String infoTextPopup) {
        this.infoTextPopup = infoTextPopup;
    }

    public void setMemberCountText(String memberCountText) {
        this.memberCountText = memberCountText;
    }

    public void setPopupHeader(String popupHeader) {
        this.popupHeader = popupHeader;
    }

    public void setPrice(Integer price) {
        this.price = price;
    }

    public void setShareIconReferenceText(String shareIconReferenceText) {
        this.shareIconReferenceText = shareIconReferenceText;
    }

    public void setSharingData(SharingData sharingData) {
        this.sharingData = sharingData;
    }


    public void setShippingConditionText(String shippingConditionText) {
        this.shippingConditionText = shippingConditionText;
    }
}
