/*
 * Aggregates what a main product listing page returns: the product list, category and
 * subcategory-type browse lists, filter and sort data, sharing template, banner, label and info
 * text, plus a coin balance and warehouse fields. Unlike the other fields, the product list can
 * grow after construction: addMoreProduct appends further batches onto it and creates an ArrayList
 * first if none exists. The list constructor and setter store the reference given, so that list is
 * shared with whoever passed it, and later appends are visible to them.
 */
package com.dorrotia.pojo;

import java.util.ArrayList;
import java.util.List;

public class MainPageProductResults {
    private String banner;
    private List<CategoryData> categoryDataList;
    private FilterData filterData;
    private String infoText;
    private String label;
    /**
     * Boxed, so null until set, unlike usableCoinBalance.
     */
    private Integer productIndex;
    private List<ProductBasicData> productBasicDataList;
    private String resultGenerationSourceId;
    private SharingTemplateData sharingTemplateData;
    private SortData sortData;
    private List<SubCategoryTypeBrowseData> subcategoryTypeBrowseDataList;
    /**
     * Primitive int, so it reads 0 when never set and cannot express absence.
     */
    private int usableCoinBalance;
    private Integer wareHouseMoq;
    private String wareHouseText1;
    /**
     * The accessors keep the differing capitalisation, getWareHouseText1 versus getWarehouseText2,
     * so bean introspection sees properties wareHouseText1 and warehouseText2.
     */
    private String warehouseText2;

    /**
     * Leaves every reference field null, including the product list, which addMoreProduct creates
     * on first use.
     */
    public MainPageProductResults() {
    }

    public MainPageProductResults(List<ProductBasicData> productBasicDataList) {
        this.productBasicDataList = productBasicDataList;
    }

    /**
     * Appends a batch onto the product list, keeping the existing items first.
     */
    public void addMoreProduct(List<ProductBasicData> productBasicDataList) {
        if (this.productBasicDataList == null) {
            // Created on the first append, so a result built with the no-argument constructor can
            // be filled batch by batch.
            this.productBasicDataList = new ArrayList<>();
        }
        // Items keep the argument's order after those already held: 20 held plus 10 passed gives
        // 30 in the same list object. A null argument makes addAll throw NullPointerException, and
        // if the stored list is unmodifiable or fixed-size, addAll throws
        // UnsupportedOperationException.
        this.productBasicDataList.addAll(productBasicDataList);
    }

    public String getBanner() {
        return this.banner;
    }

    public List<CategoryData> getCategoryDataList() {
        return this.categoryDataList;
    }

    public FilterData getFilterData() {
        return this.filterData;
    }

    public String getInfoText() {
        return this.infoText;
    }

    public String getLabel() {
        return this.label;
    }

    public List<ProductBasicData> getProductBasicDataList() {
        return this.productBasicDataList;
    }

    public Integer getProductIndex() {
        return this.productIndex;
    }

    public String getResultGenerationSourceId() {
        return this.resultGenerationSourceId;
    }

    public SharingTemplateData getSharingTemplateData() {
        return this.sharingTemplateData;
    }

    public SortData getSortData() {
        return this.sortData;
    }

    public List<SubCategoryTypeBrowseData> getSubcategoryTypeBrowseDataList() {
        return this.subcategoryTypeBrowseDataList;
    }

    public int getUsableCoinBalance() {
        return this.usableCoinBalance;
    }

    public Integer getWareHouseMoq() {
        return this.wareHouseMoq;
    }

    public String getWareHouseText1() {
        return this.wareHouseText1;
    }

    public String getWarehouseText2() {
        return this.warehouseText2;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public void setCategoryDataList(List<CategoryData> categoryDataList) {
        this.categoryDataList = categoryDataList;
    }

    public void setFilterData(FilterData filterData) {
        this.filterData = filterData;
    }

    public void setInfoText(String infoText) {
        this.infoText = infoText;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * Replaces the list outright; later addMoreProduct calls append to this new reference.
     */
    public void setProductBasicDataList(List<ProductBasicData> productBasicDataList) {
        this.productBasicDataList = productBasicDataList;
    }

    public void setProductIndex(Integer productIndex) {
        this.productIndex = productIndex;
    }

    public void setResultGenerationSourceId(String resultGenerationSourceId) {
        this.resultGenerationSourceId = resultGenerationSourceId;
    }

    public void setSharingTemplateData(SharingTemplateData sharingTemplateData) {
        this.sharingTemplateData = sharingTemplateData;
    }

    public void setSortData(SortData sortData) {
        this.sortData = sortData;
    }

    public void setSubcategoryTypeBrowseDataList(List<SubCategoryTypeBrowseData> subcategoryTypeBrowseDataList) {
        this.subcategoryTypeBrowseDataList = subcategoryTypeBrowseDataList;
    }

    public void setUsableCoinBalance(int usableCoinBalance) {
        this.usableCoinBalance = usableCoinBalance;
    }

    public void setWareHouseMoq(Integer wareHouseMoq) {
        this.wareHouseMoq = wareHouseMoq;
    }

    public void setWareHouseText1(String wareHouseText1) {
        this.wareHouseText1 = wareHouseText1;
    }

    public void setWarehouseText2(String warehouseText2) {
        this.warehouseText2 = warehouseText2;
    }
}
