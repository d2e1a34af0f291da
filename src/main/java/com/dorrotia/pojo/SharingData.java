/*
 * Carries the code, image, text and URL used for sharing as four string properties with plain
 * getters and setters. It implements Serializable, and because every field is a String the whole
 * object can be serialized as it is.
 */
package com.dorrotia.pojo;

import java.io.Serializable;

public class SharingData implements Serializable {
    private String sharingCode;
    private String sharingImage;
    private String sharingText;
    private String sharingURL;

    public String getSharingCode() {
        return sharingCode;
    }

    public String getSharingImage() {
        return sharingImage;
    }

    public String getSharingText() {
        return sharingText;
    }

    public String getSharingURL() {
        return sharingURL;
    }

    public void setSharingCode(String sharingCode) {
        this.sharingCode = sharingCode;
    }

    public void setSharingImage(String sharingImage) {
        this.sharingImage = sharingImage;
    }

    public void setSharingText(String sharingText) {
        this.sharingText = sharingText;
    }

    public void setSharingURL(String sharingURL) {
        this.sharingURL = sharingURL;
    }
}
