/*
 * Identifies what a like applies to through likeId and likeType strings, both stored as given and
 * null until set.
 */
package com.dorrotia.pojo;

public class LikeRequestData {
    private String likeId;
    private String likeType;

    public String getLikeId() {
        return this.likeId;
    }

    public String getLikeType() {
        return this.likeType;
    }

    public void setLikeId(String likeId) {
        this.likeId = likeId;
    }

    public void setLikeType(String likeType) {
        this.likeType = likeType;
    }
}
