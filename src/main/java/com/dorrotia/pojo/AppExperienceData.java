/*
 * Feedback bean with three double scores for delivery, app and product-and-price experience plus a
 * free-text feedback string, all mutable with no range checks.
 */
package com.dorrotia.pojo;

public class AppExperienceData {

	/**
	 * Primitive doubles default to 0.0, so an unset score cannot be told apart from an explicit
	 * zero rating.
	 */
	private double deliveryExperience;
	private double appExperience;
	private double productAndPrice;
	private String feedback;

	public double getAppExperience()
	{
		return appExperience;
	}

	public double getDeliveryExperience()
	{
		return deliveryExperience;
	}

	public String getFeedback()
	{
		return feedback;
	}

	public double getProductAndPrice()
	{
		return productAndPrice;
	}

	public void setAppExperience(double appExperience)
	{
		this.appExperience = appExperience;
	}

	public void setDeliveryExperience(double deliveryExperience)
	{
		this.deliveryExperience = deliveryExperience;
	}

	public void setFeedback(String feedback)
	{
		this.feedback = feedback;
	}

	public void setProductAndPrice(double productAndPrice)
	{
		this.productAndPrice = productAndPrice;
	}

}
