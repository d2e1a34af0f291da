/*
 * Holds filter options for a listing: color and size lists, price ranges, overall minimum and
 * maximum prices, color details, and two option groups. Every field is independent and set
 * directly, with no checks between them.
 */
package com.dorrotia.pojo;

import java.util.List;

public class EnrichedFilterData {
	private List<String> colors;
	private List<String> sizes;
	private List<PriceRange> priceRanges;
	/**
	 * Integer, so null means no bound was supplied; nothing here checks that minPrice is at most
	 * maxPrice or that they agree with priceRanges.
	 */
	private Integer minPrice;
	private Integer maxPrice;
	private List<ColorData> colorDataList;
	/**
	 * The first and second option groups are two separate fields of the same type, not a list, so
	 * a third group would need another field.
	 */
	private FilterOptionData firstFilterOptionData;
	private FilterOptionData secondFilterOptionData;

	public List<ColorData> getColorDataList() {
		return colorDataList;
	}

	public List<String> getColors() {
		return colors;
	}

	public FilterOptionData getFirstFilterOptionData() {
		return firstFilterOptionData;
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

	public FilterOptionData getSecondFilterOptionData() {
		return secondFilterOptionData;
	}

	public List<String> getSizes() {
		return sizes;
	}

	public void setColorDataList(List<ColorData> colorDataList) {
		this.colorDataList = colorDataList;
	}

	public void setColors(List<String> colors) {
		this.colors = colors;
	}

	public void setFirstFilterOptionData(FilterOptionData firstFilterOptionData) {
		this.firstFilterOptionData = firstFilterOptionData;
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

	public void setSecondFilterOptionData(FilterOptionData secondFilterOptionData) {
		this.secondFilterOptionData = secondFilterOptionData;
	}

	public void setSizes(List<String> sizes) {
		this.sizes = sizes;
	}
}
