/*
 * Couples a request-type string with one nested merchandised browse request. Neither value is
 * checked or defaulted, so each stays null until its setter is called.
 */
package com.dorrotia.pojo;

public class ExperienceRequestData {

    /**
     * Free-form String, so any value is accepted; nothing here limits it to a fixed set.
     */
    private String experienceRequestType;
    private MerchandisedProductBrowseRequest merchandisedProductBrowseRequest;

    public String getExperienceRequestType() {
        return experienceRequestType;
    }

    public MerchandisedProductBrowseRequest getMerchandisedProductBrowseRequest() {
        return merchandisedProductBrowseRequest;
    }

    public void setExperienceRequestType(String experienceRequestType) {
        this.experienceRequestType = experienceRequestType;
    }

    public void setMerchandisedProductBrowseRequest(MerchandisedProductBrowseRequest merchandisedProductBrowseRequest) {
        this.merchandisedProductBrowseRequest = merchandisedProductBrowseRequest;
    }
}
