/*
 * Holds the five standard UTM campaign parameters as strings, with field and accessor names that
 * keep the utm_ prefix and underscore as they appear in URL query strings. Every field starts null
 * and is stored as given.
 */
package com.dorrotia.pojo;

public class MarketingUrlData {
    private String utm_campaign;
    private String utm_content;
    private String utm_medium;
    private String utm_source;
    private String utm_term;

    public String getUtm_campaign() {
        return this.utm_campaign;
    }

    public String getUtm_content() {
        return this.utm_content;
    }

    public String getUtm_medium() {
        return this.utm_medium;
    }

    public String getUtm_source() {
        return this.utm_source;
    }

    public String getUtm_term() {
        return this.utm_term;
    }

    public void setUtm_campaign(String utm_campaign) {
        this.utm_campaign = utm_campaign;
    }

    public void setUtm_content(String utm_content) {
        this.utm_content = utm_content;
    }

    public void setUtm_medium(String utm_medium) {
        this.utm_medium = utm_medium;
    }

    public void setUtm_source(String utm_source) {
        this.utm_source = utm_source;
    }

    public void setUtm_term(String utm_term) {
        this.utm_term = utm_term;
    }

    /**
     * Lists source, medium, campaign, content and term in that order, each value in single quotes.
     * An unset field prints as the word null inside its quotes, for example
     * MarketingUrlData{utm_source='app', utm_medium='null', utm_campaign='null',
     * utm_content='null', utm_term='null'}.
     */
    public String toString() {
        return "MarketingUrlData{utm_source='" + this.utm_source + '\'' + ", utm_medium='" + this.utm_medium + '\'' + ", utm_campaign='" + this.utm_campaign + '\'' + ", utm_content='" + this.utm_content + '\'' + ", utm_term='" + this.utm_term + '\'' + '}';
    }
}
