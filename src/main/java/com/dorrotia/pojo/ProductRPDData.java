/*
 * Describes one image-and-text item: an image URL, a text string and separate alignment strings
 * for each, all stored as given with no check on the alignment values.
 */
package com.dorrotia.pojo;

public class ProductRPDData {

	private String imageAlignment;
	private String imageUrl;
	private String text;
	private String textAlignment;

	public String getImageAlignment() {
		return imageAlignment;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getText() {
		return text;
	}

	public String getTextAlignment() {
		return textAlignment;
	}

	public void setImageAlignment(String imageAlignment) {
		this.imageAlignment = imageAlignment;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setTextAlignment(String textAlignment) {
		this.textAlignment = textAlignment;
	}
}
