/*
 * Holds a referral type, a referrer user id, and a community name and id. Each has a plain getter
 * and setter with no checks.
 */
package com.dorrotia.pojo;

public class ReferralParseData {
	private String referralType;
	/**
	 * Both ids are boxed Long, so either may be null when unset, and unboxing a null throws
	 * NullPointerException.
	 */
	private Long referrerUserId;
	private String communityName;
	private Long communityId;
	
	public Long getCommunityId() {
		return communityId;
	}

	public String getCommunityName() {
		return communityName;
	}

	public String getReferralType() {
		return referralType;
	}

	public Long getReferrerUserId() {
		return referrerUserId;
	}

	public void setCommunityId(Long communityId) {
		this.communityId = communityId;
	}

	public void setCommunityName(String communityName) {
		this.communityName = communityName;
	}

	public void setReferralType(String referralType) {
		this.referralType = referralType;
	}

	public void setReferrerUserId(Long referrerUserId) {
		this.referrerUserId = referrerUserId;
	}
}
