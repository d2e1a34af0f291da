/*
 * Wraps one image upload byte array, stored and returned by reference without copying.
 */
package com.dorrotia.pojo;

public class UserImageData {
	private byte[] imageUploadData;

	public byte[] getImageUploadData() {
		return imageUploadData;
	}

	public void setImageUploadData(byte[] imageUploadData) {
		this.imageUploadData = imageUploadData;
	}

}
