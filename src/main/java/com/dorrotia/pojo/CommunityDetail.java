/*
 * Describes one community: its id, name, address, coordinates, member count, price, visibility,
 * qualification flag and sharing data. All accessors store or return fields unchanged. The
 * wrapper-typed fields can be null, while isQualified cannot.
 */
package com.dorrotia.pojo;

public class CommunityDetail {
	private AddressData addressData;
	private Long communityId;
	private String communityName;
	private String infoText;
	/**
	 * Primitive, so it reads false until it is set.
	 */
	private boolean isQualified;
	/**
	 * A Boolean, so it has three states: true, false, or null when unset. Using it in a plain if
	 * statement unboxes it and throws NullPointerException on null.
	 */
	private Boolean isVisiblityTypePublic;
	/**
	 * Latitude and longitude are separate nullable Doubles, so either may be set without the
	 * other.
	 */
	private Double latitude;
	private Double longitude;
	private Integer memberCount;
	private Integer price;
	private SharingData sharingData;

	public AddressData getAddressData() {
		return addressData;
	}

	public Long getCommunityId() {
		return communityId;
	}

	public String getCommunityName() {
		return communityName;
	}

	public String getInfoText() {
		return infoText;
	}

	public boolean getIsQualified() {
		return isQualified;
	}

	public Boolean getIsVisiblityTypePublic() {
		return isVisiblityTypePublic;
	}

	public Double getLatitude() {
		return latitude;
	}

	public Double getLongitude() {
		return longitude;
	}

	public Integer getMemberCount() {
		return memberCount;
	}

	public Integer getPrice() {
		return price;
	}

	public SharingData getSharingData() {
		return sharingData;
	}

	public void setAddressData(AddressData addressData) {
		this.addressData = addressData;
	}

	public void setCommunityId(Long communityId) {
		this.communityId = communityId;
	}

	public void setCommunityName(String communityName) {
		this.communityName = communityName;
	}

	public void setInfoText(String infoText) {
		this.infoText = infoText;
	}

	public void setIsQualified(boolean isQualified) {
		this.isQualified = isQualified;
	}

	public void setIsVisiblityTypePublic(Boolean isVisiblityTypePublic) {
		this.isVisiblityTypePublic = isVisiblityTypePublic;
	}

	public void setLatitude(Double latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(Double longitude) {
		this.longitude = longitude;
	}

	public void setMemberCount(Integer memberCount) {
		this.memberCount = memberCount;
	}

	public void setPrice(Integer price) {
		this.price = price;
	}

	public void setSharingData(SharingData sharingData) {
		this.sharingData = sharingData;
	}
}
