/*
 * Describes one product review for display or upload: who wrote it and when, its rating, headline
 * and text, the product it is about, image links and raw image bytes, and whether the viewer may
 * edit it. All fields are set and read through plain accessors, and none is checked or derived
 * from another.
 */
package com.dorrotia.pojo;

import java.util.List;

public class ReviewData {
	private String feedbackType;
	private String headline;
	private Long id;
	private List<String> imageIconURLs;
	/**
	 * Each list element is one image's raw bytes; the getter hands back the same arrays, so
	 * changing them changes the data held here.
	 */
	private List<byte[]> imageUploadData;
	/**
	 * Primitive, so an unset review reads false. Because the accessors are getIsAllowedToEdit and
	 * setIsAllowedToEdit, JavaBeans naming gives the property the name isAllowedToEdit.
	 */
	private boolean isAllowedToEdit;
	private String productIcon;
	private Long productId;
	private String productText;
	/**
	 * Boxed Double, so a review without a rating reads null rather than 0.0, and unboxing it into
	 * a double then throws NullPointerException.
	 */
	private Double ratingStar;
	private String reviewDate;
	private String reviewText;
	private String reviewerIconURL;
	private String reviewerName;

	public String getFeedbackType() {
		return feedbackType;
	}

	public String getHeadline() {
		return headline;
	}

	public Long getId() {
		return id;
	}

	public List<String> getImageIconURLs() {
		return imageIconURLs;
	}

	public List<byte[]> getImageUploadData() {
		return imageUploadData;
	}

	public boolean getIsAllowedToEdit() {
		return isAllowedToEdit;
	}

	public String getProductIcon() {
		return productIcon;
	}

	public Long getProductId() {
		return productId;
	}

	public String getProductText() {
		return productText;
	}

	public Double getRatingStar() {
		return ratingStar;
	}

	public String getReviewDate() {
		return reviewDate;
	}

	public String getReviewText() {
		return reviewText;
	}

	public String getReviewerIconURL() {
		return reviewerIconURL;
	}

	public String getReviewerName() {
		return reviewerName;
	}

	public void setFeedbackType(String feedbackType) {
		this.feedbackType = feedbackType;
	}

	public void setHeadline(String headline) {
		this.headline = headline;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setImageIconURLs(List<String> imageIconURLs) {
		this.imageIconURLs = imageIconURLs;
	}

	public void setImageUploadData(List<byte[]> imageUploadData) {
		this.imageUploadData = imageUploadData;
	}

	public void setIsAllowedToEdit(boolean isAllowedToEdit) {
		this.isAllowedToEdit = isAllowedToEdit;
	}

	public void setProductIcon(String productIcon) {
		this.productIcon = productIcon;
	}

	public void setProductId(Long productId) {
		this.productId = productId;
	}

	public void setProductText(String productText) {
		this.productText = productText;
	}

	public void setRatingStar(Double ratingStar) {
		this.ratingStar = ratingStar;
	}

	public void setReviewDate(String reviewDate) {
		this.reviewDate = reviewDate;
	}

	public void setReviewText(String reviewText) {
		this.reviewText = reviewText;
	}

	public void setReviewerIconURL(String reviewerIconURL) {
		this.reviewerIconURL = reviewerIconURL;
	}

	public void setReviewerName(String reviewerName) {
		this.reviewerName = reviewerName;
	}

}
