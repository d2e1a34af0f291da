/*
 * Holds a list of image strings and an int position.
 */
package com.dorrotia.pojo;

import java.util.ArrayList;

public class ZoomImage {
	
	/**
	 * Nothing here checks that position is a valid index into imageList.
	 */
	private int position;
	private ArrayList<String> imageList;
	
	public ArrayList<String> getImageList() {
		return imageList;
	}
	public int getPosition() {
		return position;
	}
	
	public void setImageList(ArrayList<String> imageList) {
		this.imageList = imageList;
	}
	public void setPosition(int position) {
		this.position = position;
	}

}
