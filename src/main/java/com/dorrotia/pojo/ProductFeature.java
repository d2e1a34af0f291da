/*
 * Carries four display strings for one product feature: a title, an icon, an icon title and an
 * image. Each is set and read through plain accessors with no checks, so any field left unset
 * stays null.
 */
package com.dorrotia.pojo;

public class ProductFeature {
	private String displayTitle;
	private String icon;
	private String iconTitle;
	private String image;

	public String getDisplayTitle() {
		return displayTitle;
	}

	public String getIcon() {
		return icon;
	}

	public String getIconTitle() {
		return iconTitle;
	}

	public String getImage() {
		return image;
	}

	public void setDisplayTitle(String displayTitle) {
		this.displayTitle = displayTitle;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public void setIconTitle(String iconTitle) {
		this.iconTitle = iconTitle;
	}

	public void setImage(String image) {
		this.image = image;
	}
}
