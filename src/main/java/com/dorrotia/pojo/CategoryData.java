/*
 * Describes one category: its id, display text, icon URLs, parent id, next action type, title,
 * listing type and a list of child categories. Each value is only stored, and nothing checks that
 * a child's parent id matches this category.
 */
package com.dorrotia.pojo;

import java.util.ArrayList;

public class CategoryData {
    private Long categoryId;
    private String categoryDisplayText;
    private String categoryIconURL;
    private Long parentCategoryId;
    private String nextActionType;
    private String title;
    private String rapidIconURL;
    private String listingType;
    /**
     * The explicit null means a category whose children were never set returns null rather than an
     * empty list, so check for null before iterating.
     */
    private ArrayList<ChildCategory> childCategories = null;

    /**
     * Does nothing beyond the field defaults, but as an explicit constructor it keeps new
     * CategoryData() compiling even if other constructors are added later.
     */
    public CategoryData() {
    }

    public String getCategoryDisplayText() {
        return categoryDisplayText;
    }

    public String getCategoryIconURL() {
        return categoryIconURL;
    }

    public Long getCategoryId() {
        return categoryId;
    }

    public ArrayList<ChildCategory> getChildCategories() {
        return childCategories;
    }

    public String getListingType() {
        return listingType;
    }

    public String getNextActionType() {
        return nextActionType;
    }

    public Long getParentCategoryId() {
        return parentCategoryId;
    }

    public String getRapidIconURL() {
        return rapidIconURL;
    }

    public String getTitle() {
        return title;
    }

    public void setCategoryDisplayText(String categoryDisplayText) {
        this.categoryDisplayText = categoryDisplayText;
    }

    public void setCategoryIconURL(String categoryIconURL) {
        this.categoryIconURL = categoryIconURL;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }

    /**
     * Kept by reference and typed as ArrayList, so callers must pass that class or a subclass, and
     * their later edits to it show here.
     */
    public void setChildCategories(ArrayList<ChildCategory> childCategories) {
        this.childCategories = childCategories;
    }

    public void setListingType(String listingType) {
        this.listingType = listingType;
    }

    public void setNextActionType(String nextActionType) {
        this.nextActionType = nextActionType;
    }

    public void setParentCategoryId(Long parentCategoryId) {
        this.parentCategoryId = parentCategoryId;
    }

    public void setRapidIconURL(String rapidIconURL) {
        this.rapidIconURL = rapidIconURL;
    }

    public void setTitle(String title) {
        this.title = title;
    }


}
