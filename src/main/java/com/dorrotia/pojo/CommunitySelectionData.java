package com.dorrotia.pojo;

/**
 * Records the chosen community as a full CommunityDetail and as an id, along with a warehouse id.
 * The id fields are set separately from the detail, so they are not tied to the detail's own
 * communityId.
 */
public class CommunitySelectionData {

    private CommunityDetail communityDetail;
    private Long communityId;
    private Long wareHouseId;
    public CommunityDetail getCommunityDetail() {
        return communityDetail;
    }

    public Long getCommunityId() {
        return communityId;
    }

    public Long getWareHouseId() {
        return wareHouseId;
    }

    public void setCommunityDetail(CommunityDetail communityDetail) {
        this.communityDetail = communityDetail;
    }

    public void setCommunityId(Long communityId) {
        this.communityId = communityId;
    }

    public void setWareHouseId(Long wareHouseId) {
        this.wareHouseId = wareHouseId;
    }

}
