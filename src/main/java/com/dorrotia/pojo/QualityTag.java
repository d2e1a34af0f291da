/*
 * Holds a tag's text and its type as two plain strings, both null until set.
 */
package com.dorrotia.pojo;

public class QualityTag {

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
