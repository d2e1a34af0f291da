package com.dorrotia.pojo;

public class FilterOptionItemData {

    private String displayText;
    private String optionId;
    private String optionFilterId;

    /**
     * Arguments go display text, then option id, then filter id. All are strings, so a swapped
     * order still compiles.
     */
    public FilterOptionItemData(String displayText, String optionId, String optionFilterId) {
        this.displayText = displayText;
        this.optionId = optionId;
        this.optionFilterId = optionFilterId;
    }

    public String getDisplayText() {
        return displayText;
    }

    public String getOptionFilterId() {
        return optionFilterId;
    }

    public String getOptionId() {
        return optionId;
    }

    public void setDisplayText(String displayText) {
        this.displayText = displayText;
    }

    public void setOptionFilterId(String optionFilterId) {
        this.optionFilterId = optionFilterId;
    }

    public void setOptionId(String optionId) {
        this.optionId = optionId;
    }
}
