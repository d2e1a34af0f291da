/*
 * Request body for a community search: the search text plus the warehouse data for the product
 * being searched from.
 */
package com.dorrotia.pojo;

public class CommunitySearchRequest {
    private ProductWareHouseData productWareHouseData;
    private String searchText;


    public ProductWareHouseData getProductWareHouseData() {
        return productWareHouseData;
    }

    public String getSearchText() {
        return searchText;
    }

    public void setProductWareHouseData(ProductWareHouseData productWareHouseData) {
        this.productWareHouseData = productWareHouseData;
    }

    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }
}
