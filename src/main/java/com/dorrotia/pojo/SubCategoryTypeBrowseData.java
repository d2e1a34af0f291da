/*
 * Describes one browsable subcategory entry through plain accessors: its id, label, icon URLs,
 * listing type and selection state.
 */
package com.dorrotia.pojo;

public class SubCategoryTypeBrowseData {
    private String displayText;
    private String iconURL;
    /**
     * Boxed id, null until set.
     */
    private Long id;
    /**
     * Selection is stored as an int, not a boolean, and defaults to 0. The class gives no meaning
     * to particular values, so callers decide what counts as selected.
     */
    private int isSelected;
    private String listingType;
    private String rapidIconURL;

    public String getDisplayText() {
        return displayText;
    }

    public String getIconURL() {
        return iconURL;
    }

    public Long getId() {
        return id;
    }

    public String getListingType() {
        return listingType;
    }

    public String getRapidIconURL() {
        return rapidIconURL;
    }

    public int isSelected() {
        return isSelected;
    }

    public void setDisplayText(String displayText) {
        this.displayText = displayText;
    }

    public void setIconURL(String iconURL) {
        this.iconURL = iconURL;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setListingType(String listingType) {
        this.listingType = listingType;
    }

    public void setRapidIconURL(String rapidIconURL) {
        this.rapidIconURL = rapidIconURL;
    }

    public void setSelected(int selected) {
        isSelected = selected;
    }
}
