/*
 * Holds the deals page shown for a quiz: a banner image, a product list, and an offer expiry given
 * both as display text and as a java.sql.Timestamp.
 */
package com.dorrotia.pojo;

import java.sql.Timestamp;
import java.util.List;

public class QuizDealsPageData {
	private String dealsPageBannerImage;
	private String offerExpiryText;
	/**
	 * Stored apart from offerExpiryText, and nothing keeps the two in step. The getter returns the
	 * same mutable Timestamp object, so changing that object changes this one.
	 */
	private Timestamp offerExpiryTime;
	private List<ProductBasicData> productBasicDataList;

	public String getDealsPageBannerImage() {
		return dealsPageBannerImage;
	}

	public String getOfferExpiryText() {
		return offerExpiryText;
	}

	public Timestamp getOfferExpiryTime() {
		return offerExpiryTime;
	}

	public List<ProductBasicData> getProductBasicDataList() {
		return productBasicDataList;
	}

	public void setDealsPageBannerImage(String dealsPageBannerImage) {
		this.dealsPageBannerImage = dealsPageBannerImage;
	}

	public void setOfferExpiryText(String offerExpiryText) {
		this.offerExpiryText = offerExpiryText;
	}

	public void setOfferExpiryTime(Timestamp offerExpiryTime) {
		this.offerExpiryTime = offerExpiryTime;
	}

	public void setProductBasicDataList(List<ProductBasicData> productBasicDataList) {
		this.productBasicDataList = productBasicDataList;
	}
	
	@Override
	public String toString() {
		// Prints the Timestamp through its own toString and the list through the list's toString.
		// Unset values print as null.
		return "QuizDealsPageData [offerExpiryTime=" + offerExpiryTime + ", offerExpiryText=" + offerExpiryText
				+ ", productBasicDataList=" + productBasicDataList + ", dealsPageBannerImage="
				+ dealsPageBannerImage + "]";
	}
}
