/*
 * Carries one price range for display, with boxed bounds and a selection flag, through getters and
 * setters that store values as given.
 */
package com.dorrotia.pojo;

public class PriceRangeBrowseData{
    private String priceRangeDisplayText;
    /**
     * Both bounds are boxed and start null, and the setters accept any pair, including a min above
     * the max.
     */
    private Integer priceRangeMaxValue;
    private Integer priceRangeMinValue;

    /**
     * This is a primitive, so it starts false; its accessors are isSelected and setSelected.
     */
    private boolean isSelected;

    public String getPriceRangeDisplayText(){
        return this.priceRangeDisplayText;
    }
    public Integer getPriceRangeMaxValue(){
        return this.priceRangeMaxValue;
    }
    public Integer getPriceRangeMinValue(){
        return this.priceRangeMinValue;
    }
    public boolean isSelected(){
        return this.isSelected;
    }
    public void setPriceRangeDisplayText(String priceRangeDisplayText){
        this.priceRangeDisplayText=priceRangeDisplayText;
    }
    public void setPriceRangeMaxValue(Integer priceRangeMaxValue){
        this.priceRangeMaxValue=priceRangeMaxValue;
    }
    public void setPriceRangeMinValue(Integer priceRangeMinValue){
        this.priceRangeMinValue=priceRangeMinValue;
    }
    public void setSelected(boolean isSelected){
        this.isSelected=isSelected;
    }
}
