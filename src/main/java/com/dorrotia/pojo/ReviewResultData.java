/*
 * Holds a review query result: overall rating and count, the listed reviews, the user's own
 * review, customer photos and whether the user may review. Its fields match ReviewRatingDetails
 * one for one, but the types are separate, so one cannot be assigned to the other.
 */
package com.dorrotia.pojo;

import java.util.List;

public class ReviewResultData {
	private CustomerPhotosData customerPhotosData;
	/**
	 * Read by getIsUserAllowedToReview, so JavaBeans naming exposes the property as
	 * isUserAllowedToReview; unset, it reads false.
	 */
	private boolean isUserAllowedToReview;
	private double ratingStar;
	private int reviewCount;
	private List<ReviewData> reviewDataList;
	private ReviewData userReviewData;

	public CustomerPhotosData getCustomerPhotosData() {
		return customerPhotosData;
	}

	public boolean getIsUserAllowedToReview() {
		return isUserAllowedToReview;
	}

	public double getRatingStar() {
		return ratingStar;
	}

	public int getReviewCount() {
		return reviewCount;
	}

	public List<ReviewData> getReviewDataList() {
		return reviewDataList;
	}

	public ReviewData getUserReviewData() {
		return userReviewData;
	}

	public void setCustomerPhotosData(CustomerPhotosData customerPhotosData) {
		this.customerPhotosData = customerPhotosData;
	}

	public void setIsUserAllowedToReview(boolean isUserAllowedToReview) {
		this.isUserAllowedToReview = isUserAllowedToReview;
	}

	public void setRatingStar(double ratingStar) {
		this.ratingStar = ratingStar;
	}

	public void setReviewCount(int reviewCount) {
		this.reviewCount = reviewCount;
	}

	public void setReviewDataList(List<ReviewData> reviewDataList) {
		this.reviewDataList = reviewDataList;
	}

	public void setUserReviewData(ReviewData userReviewData) {
		this.userReviewData = userReviewData;
	}

}
