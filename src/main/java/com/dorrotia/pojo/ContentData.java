/*
 * Describes one piece of content (type, title, thumbnail, image list, link) together with nested
 * section data. The fields are independent and set by plain setters; the list and the nested
 * object are held by reference.
 */
package com.dorrotia.pojo;

import java.util.List;

public class ContentData {
	private String type;
	private String title;
	private String thumbnailUrl;
	/**
	 * Stored as given; null and an empty list are both possible and stay distinct.
	 */
	private List<String> imageList;
	private String contentLink;
	/**
	 * Null until set; no getter creates a default for it.
	 */
	private SectionData sectionData;

	public String getContentLink() {
		return contentLink;
	}

	public List<String> getImageList() {
		return imageList;
	}

	public SectionData getSectionData() {
		return sectionData;
	}

	public String getThumbnailUrl() {
		return thumbnailUrl;
	}

	public String getTitle() {
		return title;
	}

	public String getType() {
		return type;
	}

	public void setContentLink(String contentLink) {
		this.contentLink = contentLink;
	}

	public void setImageList(List<String> imageList) {
		this.imageList = imageList;
	}

	public void setSectionData(SectionData sectionData) {
		this.sectionData = sectionData;
	}

	public void setThumbnailUrl(String thumbnailUrl) {
		this.thumbnailUrl = thumbnailUrl;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setType(String type) {
		this.type = type;
	}
}
