/*
 * Groups the three Title objects of a banner: main title, subtitle and action title. The toString
 * output lists them in that order and prints null for any that is unset.
 */
package com.dorrotia.pojo;

public class BannerTitle {

	private Title actionTitle;
	private Title subTitle;
	private Title title;

	public Title getActionTitle() {
		return actionTitle;
	}

	public Title getSubTitle() {
		return subTitle;
	}

	public Title getTitle() {
		return title;
	}

	public void setActionTitle(Title actionTitle) {
		this.actionTitle = actionTitle;
	}

	public void setSubTitle(Title subTitle) {
		this.subTitle = subTitle;
	}

	public void setTitle(Title title) {
		this.title = title;
	}

	@Override
	public String toString() {
		return "BannerTitle [title=" + title + ", subTitle=" + subTitle
				+ ", actionTitle=" + actionTitle + "]";
	}

}
