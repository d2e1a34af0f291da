/*
 * Mutable holder for a filter selection: string lists of colors, sizes and price ranges, optional
 * integer price bounds and a string-to-string map. Every setter keeps the caller's reference and
 * every getter hands it back, so changes made through either side show up in both.
 */
package com.dorrotia.pojo;

import java.util.List;
import java.util.Map;

public class EnrichedFilterSearchRequestData {

    private List<String> colors;
    /**
     * Both bounds are boxed Integers that start null, so callers must null-check them before
     * unboxing or comparing.
     */
    private Integer maxPrice;
    private Integer minPrice;
    private List<String> priceRanges;
    private List<String> sizes;
    private Map<String,String> requestData;

    public List<String> getColors() {
        return colors;
    }

    public Integer getMaxPrice() {
        return maxPrice;
    }

    public Integer getMinPrice() {
        return minPrice;
    }

    public List<String> getPriceRanges() {
        return priceRanges;
    }

    public Map<String, String> getRequestData() {
        return requestData;
    }

    public List<String> getSizes() {
        return sizes;
    }

    public void setColors(List<String> colors) {
        this.colors = colors;
    }

    public void setMaxPrice(Integer maxPrice) {
        this.maxPrice = maxPrice;
    }

    public void setMinPrice(Integer minPrice) {
        this.minPrice = minPrice;
    }

    public void setPriceRanges(List<String> priceRanges) {
        this.priceRanges = priceRanges;
    }

    public void setRequestData(Map<String, String> requestData) {
        this.requestData = requestData;
    }

    public void setSizes(List<String> sizes) {
        this.sizes = sizes;
    }
}
