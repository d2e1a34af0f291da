/*
 * Holds one selected image both as a Bitmap and as a URL string, together with an int position
 * that defaults to 0; nothing checks that the two image forms agree.
 */
package com.dorrotia.pojo;

import android.graphics.Bitmap;

public class AddReviewRemove {
	private Bitmap selectedImage;

	/**
	 * Public, unlike the other fields, so callers can write it directly without going through
	 * setSelectedImageUrl.
	 */
	public String selectedImageUrl;

	private int position;

	public int getPosition() {
		return position;
	}

	public Bitmap getSelectedImage() {
		return selectedImage;
	}

	public String getSelectedImageUrl() {
		return selectedImageUrl;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public void setSelectedImage(Bitmap selectedImage) {
		this.selectedImage = selectedImage;
	}

	public void setSelectedImageUrl(String selectedImageUrl) {
		this.selectedImageUrl = selectedImageUrl;
	}

}
