/*
 * Pairs a cart-add request with the community it concerns. The constructor fills both fields, and
 * setters can replace either one afterwards.
 */
package com.dorrotia.pojo;

public class CommunityCartRequest {
    private ButtonCartAddRequest buttonCartAddRequest;
    private CommunityDetail communityDetail;

    /**
     * Both references are stored as given, with no null check.
     */
    public CommunityCartRequest(ButtonCartAddRequest buttonCartAddRequest, CommunityDetail communityDetail) {
        this.buttonCartAddRequest = buttonCartAddRequest;
        this.communityDetail = communityDetail;
    }

    public ButtonCartAddRequest getButtonCartAddRequest() {
        return buttonCartAddRequest;
    }

    public CommunityDetail getCommunityDetail() {
        return communityDetail;
    }

    public void setButtonCartAddRequest(ButtonCartAddRequest buttonCartAddRequest) {
        this.buttonCartAddRequest = buttonCartAddRequest;
    }

    public void setCommunityDetail(CommunityDetail communityDetail) {
        this.communityDetail = communityDetail;
    }


}
