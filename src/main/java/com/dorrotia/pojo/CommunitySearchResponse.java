package com.dorrotia.pojo;

import java.util.List;

/**
 * Search result listing the matching communities, with the id and type of a default community. The
 * default id is a Long and may be null.
 */
public class CommunitySearchResponse {
    private List<CommunityDetail> communities;
    private Long defaultCommunityId;
    private String defaultCommunityType;

    public List<CommunityDetail> getCommunities() {
        return communities;
    }

    public Long getDefaultCommunityId() {
        return defaultCommunityId;
    }

    public String getDefaultCommunityType() {
        return defaultCommunityType;
    }

    public void setCommunities(List<CommunityDetail> communities) {
        this.communities = communities;
    }

    public void setDefaultCommunityId(Long defaultCommunityId) {
        this.defaultCommunityId = defaultCommunityId;
    }

    public void setDefaultCommunityType(String defaultCommunityType) {
        this.defaultCommunityType = defaultCommunityType;
    }
}
