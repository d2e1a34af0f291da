/*
 * The five UTM campaign parameters (source, medium, campaign, term and content) kept as strings.
 * All five can be set, but only utmSource can be read back through this class.
 */
package com.dorrotia.pojo;

public class UtmData {
    private String utmSource;
    private String utmMedium;
    private String utmCampaign;
    private String utmTerm;
    private String utmContent;

    public String getUtmSource() {
        return utmSource;
    }

    public void setUtmSource(String utmSource) {
        this.utmSource = utmSource;
    }

    public void setUtmMedium(String utmMedium) {
        this.utmMedium = utmMedium;
    }

    public void setUtmCampaign(String utmCampaign) {
        this.utmCampaign = utmCampaign;
    }

    public void setUtmTerm(String utmTerm) {
        this.utmTerm = utmTerm;
    }

    public void setUtmContent(String utmContent) {
        this.utmContent = utmContent;
    }
}
