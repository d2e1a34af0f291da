/*
 * Holds template strings for the sharing code, text and URL, plus a supported-version string, each
 * behind a getter and setter with no processing. Nothing here fills in or checks a template: the
 * strings are stored and returned unchanged, and every field stays null until set.
 */
package com.dorrotia.pojo;

public class SharingTemplateData {
    private String sharingCodeTemplate;

    private String sharingTextTemplate;

    private String sharingURLTemplate;

    private String supportedVersion;

    public String getSharingCodeTemplate() {
        return sharingCodeTemplate;
    }

    public String getSharingTextTemplate() {
        return sharingTextTemplate;
    }

    public String getSharingURLTemplate() {
        return sharingURLTemplate;
    }

    public String getSupportedVersion() {
        return supportedVersion;
    }

    public void setSharingCodeTemplate(String sharingCodeTemplate) {
        this.sharingCodeTemplate = sharingCodeTemplate;
    }

    public void setSharingTextTemplate(String sharingTextTemplate) {
        this.sharingTextTemplate = sharingTextTemplate;
    }

    public void setSharingURLTemplate(String sharingURLTemplate) {
        this.sharingURLTemplate = sharingURLTemplate;
    }

    public void setSupportedVersion(String supportedVersion) {
        this.supportedVersion = supportedVersion;
    }
}
