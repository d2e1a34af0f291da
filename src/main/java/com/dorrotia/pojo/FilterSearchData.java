/*
 * Holds a search's filter state: chosen colors, sizes, and sub-category names and types as string
 * lists, price ranges as an ArrayList of strings, optional integer bounds, and a display text for
 * a free-product price range. Every setter keeps the given reference, so the holder and its caller
 * share the same lists.
 */
package com.dorrotia.pojo;

import java.util.ArrayList;
import java.util.List;

public class FilterSearchData {

    private List<String> colors;
    private String freeProductPriceRangeDisplayText;
    /**
     * Boxed Integers that start null. Nothing here checks that minPrice stays at or below
     * maxPrice.
     */
    private Integer maxPrice;
    private Integer minPrice;
    /**
     * Only this list is typed ArrayList, so setPriceRanges rejects other List implementations at
     * compile time, unlike the List-typed setters beside it.
     */
    private ArrayList<String> priceRanges;
    private List<String> sizes;
    private List<String> subCategoryList;
    private List<String> subCategoryTypes;

    public List<String> getColors() {
        return colors;
    }

    public String getFreeProductPriceRangeDisplayText() {
        return freeProductPriceRangeDisplayText;
    }

    public Integer getMaxPrice() {
        return maxPrice;
    }

    public Integer getMinPrice() {
        return minPrice;
    }

    public ArrayList<String> getPriceRanges() {
        return priceRanges;
    }

    public List<String> getSizes() {
        return sizes;
    }

    public List<String> getSubCategoryList() {
        return subCategoryList;
    }

    public List<String> getSubCategoryTypes() {
        return subCategoryTypes;
    }

    public void setColors(List<String> colors) {
        this.colors = colors;
    }

    public void setFreeProductPriceRangeDisplayText(String freeProductPriceRangeDisplayText) {
        this.freeProductPriceRangeDisplayText = freeProductPriceRangeDisplayText;
    }

    public void setMaxPrice(Integer maxPrice) {
        this.maxPrice = maxPrice;
    }

    public void setMinPrice(Integer minPrice) {
        this.minPrice = minPrice;
    }

    public void setPriceRanges(ArrayList<String> priceRanges) {
        this.priceRanges = priceRanges;
    }

    public void setSizes(List<String> sizes) {
        this.sizes = sizes;
    }

    public void setSubCategoryList(List<String> subCategoryList) {
        this.subCategoryList = subCategoryList;
    }

    public void setSubCategoryTypes(List<String> subCategoryTypes) {
        this.subCategoryTypes = subCategoryTypes;
    }
}
