/*
 * Carries like, share and coin-earned counts for an item, plus whether the current user has liked
 * it.
 */
package com.dorrotia.pojo;

public class SocialEngagementData {

    /**
     * The counts are held as strings rather than numbers, so any arithmetic on them needs parsing
     * first, and they are returned exactly as set.
     */
    private String coinEarnedCount;
    private boolean hasUserLiked;
    private String likeCount;
    private String shareCount;

    public String getCoinEarnedCount() {
        return coinEarnedCount;
    }

    public boolean getHasUserLiked() {
        return hasUserLiked;
    }

    public String getLikeCount() {
        return likeCount;
    }

    public String getShareCount() {
        return shareCount;
    }

    public void setCoinEarnedCount(String coinEarnedCount) {
        this.coinEarnedCount = coinEarnedCount;
    }

    public void setHasUserLiked(boolean hasUserLiked) {
        this.hasUserLiked = hasUserLiked;
    }

    public void setLikeCount(String likeCount) {
        this.likeCount = likeCount;
    }

    public void setShareCount(String shareCount) {
        this.shareCount = shareCount;
    }
}
