/*
 * Holds the inputs of a load-more request for communities: a starting offset, a
 * ProductWareHouseData and a search text, each stored as given.
 */
package com.dorrotia.pojo;

public class LoadMoreCommunityRequest {
	/**
	 * A boxed Integer, so an unset offset is null rather than 0, and unboxing it would throw.
	 */
	private Integer offset;
	private ProductWareHouseData productWareHouseData;
	private String searchText;

	public Integer getOffset() {
		return offset;
	}

	public ProductWareHouseData getProductWareHouseData() {
		return productWareHouseData;
	}

	public String getSearchText() {
		return searchText;
	}

	public void setOffset(Integer offset) {
		this.offset = offset;
	}

	public void setProductWareHouseData(ProductWareHouseData productWareHouseData) {
		this.productWareHouseData = productWareHouseData;
	}

	public void setSearchText(String searchText) {
		this.searchText = searchText;
	}

}
