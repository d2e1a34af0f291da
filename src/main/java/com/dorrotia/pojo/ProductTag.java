/*
 * Holds a tag's icon, its text and nested tag content, with accessors and a toString that includes
 * all three.
 */
package com.dorrotia.pojo;

public class ProductTag {
	private String icon;
	private String text;
	private TagContent tagContent;

	public String getIcon() {
		return icon;
	}

	public TagContent getTagContent() {
		return tagContent;
	}

	public String getText() {
		return text;
	}


	public void setIcon(String icon) {
		this.icon = icon;
	}

	public void setTagContent(TagContent tagContent) {
		this.tagContent = tagContent;
	}

	public void setText(String text) {
		this.text = text;
	}

	@Override
	public String toString() {
		// Prints tagContent through its own toString, or null when it is unset.
		return "ProductTag [icon=" + icon + ", text=" + text + ", tagContent=" + tagContent + "]";
	}

}
