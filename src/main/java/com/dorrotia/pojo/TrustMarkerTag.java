/*
 * Pairs a trust marker's tag text with its type string; neither value is checked against a fixed
 * set.
 */
package com.dorrotia.pojo;

public class TrustMarkerTag {
    private String tagText;
    private String tagType;

    public String getTagText() {
        return tagText;
    }

    public String getTagType() {
        return tagType;
    }

    public void setTagText(String tagText) {
        this.tagText = tagText;
    }

    public void setTagType(String tagType) {
        this.tagType = tagType;
    }
}
