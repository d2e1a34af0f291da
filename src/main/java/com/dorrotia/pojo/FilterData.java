/*
 * Holds filter options: colors both as plain strings and as ColorData objects, sizes, sub-category
 * types, price ranges as PriceRange objects, and optional integer price bounds.
 */
package com.dorrotia.pojo;

import java.util.ArrayList;
import java.util.List;

public class FilterData {

    private List<ColorData> colorDataList;
    /**
     * Declared as ArrayList rather than List, so setColors, setSizes and setSubCategoryType accept
     * only ArrayList instances. A List from elsewhere must first be copied into one.
     */
    private ArrayList<String> colors;
    private Integer maxPrice;
    private Integer minPrice;
    /**
     * Price ranges are PriceRange objects here, while the request and search holders keep them as
     * strings.
     */
    private List<PriceRange> priceRanges;
    private ArrayList<String> sizes;
    private ArrayList<String> subCategoryType;

    public List<ColorData> getColorDataList() {
        return colorDataList;
    }

    public ArrayList<String> getColors() {
        return colors;
    }

    public Integer getMaxPrice() {
        return maxPrice;
    }

    public Integer getMinPrice() {
        return minPrice;
    }

    public List<PriceRange> getPriceRanges() {
        return priceRanges;
    }

    public ArrayList<String> getSizes() {
        return sizes;
    }

    public ArrayList<String> getSubCategoryType() {
        return subCategoryType;
    }

    public void setColorDataList(List<ColorData> colorDataList) {
        this.colorDataList = colorDataList;
    }

    public void setColors(ArrayList<String> colors) {
        this.colors = colors;
    }

    public void setMaxPrice(Integer maxPrice) {
        this.maxPrice = maxPrice;
    }

    public void setMinPrice(Integer minPrice) {
        this.minPrice = minPrice;
    }

    public void setPriceRanges(List<PriceRange> priceRanges) {
        this.priceRanges = priceRanges;
    }

    public void setSizes(ArrayList<String> sizes) {
        this.sizes = sizes;
    }

    public void setSubCategoryType(ArrayList<String> subCategoryType) {
        this.subCategoryType = subCategoryType;
    }
}
