/*
 * Carries the display fields of one category entry: text, icon URL, ids, listing and next-action
 * types, a title and a selection flag. It is a mutable bean with no validation, and every field
 * starts null except the flag, which starts false.
 */
package com.dorrotia.pojo;

public class ChildCategory
{
	private String	categoryDisplayText;

	private String	categoryIconURL;

	/**
	 * A boxed Long, so an unset id reads as null rather than 0; the parent id below is held as a
	 * String, so comparing the two needs a conversion.
	 */
	private Long	categoryId;
	
	private String	listingType;
	
	private String	nextActionType;
	
	private String	parentCategoryId;

	private String	title;
	
	private boolean	isSelected;	
	

	public String getCategoryDisplayText()
	{
		return categoryDisplayText;
	}

	public String getCategoryIconURL()
	{
		return categoryIconURL;
	}

	public Long getCategoryId()
	{
		return categoryId;
	}

	public String getListingType()
	{
		return listingType;
	}

	public String getNextActionType()
	{
		return nextActionType;
	}

	public String getParentCategoryId()
	{
		return parentCategoryId;
	}

	public String getTitle()
	{
		return title;
	}

	/**
	 * Paired with setSelected, JavaBeans naming exposes this flag as the property "selected", not
	 * "isSelected".
	 */
	public boolean isSelected()
	{
		return isSelected;
	}

	public void setCategoryDisplayText(String categoryDisplayText)
	{
		this.categoryDisplayText = categoryDisplayText;
	}

	public void setCategoryIconURL(String categoryIconURL)
	{
		this.categoryIconURL = categoryIconURL;
	}

	public void setCategoryId(Long categoryId)
	{
		this.categoryId = categoryId;
	}

	public void setListingType(String listingType)
	{
		this.listingType = listingType;
	}

	public void setNextActionType(String nextActionType)
	{
		this.nextActionType = nextActionType;
	}

	public void setParentCategoryId(String parentCategoryId)
	{
		this.parentCategoryId = parentCategoryId;
	}

	public void setSelected(boolean isSelected)
	{
		this.isSelected = isSelected;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}



}
