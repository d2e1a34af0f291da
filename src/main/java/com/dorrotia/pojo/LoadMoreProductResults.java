/*
 * One batch of products returned when loading more, with a page title, a product index and the set
 * of shortlisted product ids.
 */
package com.dorrotia.pojo;

import java.util.ArrayList;
import java.util.HashSet;

public class LoadMoreProductResults {
    private String pageTitle;
    private ArrayList<ProductBasicData> productBasicDataList;
    /**
     * Boxed, so null until set rather than 0.
     */
    private Integer productIndex;
    /**
     * A HashSet allows quick membership checks when testing whether a given product id is
     * shortlisted; null until set.
     */
    private HashSet<Long> shortlistedProductIdSet;

    /**
     * The only constructor keeps the list reference as passed, without copying it, and leaves the
     * title, index and shortlist set null.
     */
    public LoadMoreProductResults(ArrayList<ProductBasicData> productBasicDataList) {
        this.productBasicDataList = productBasicDataList;
    }

    public String getPageTitle() {
        return this.pageTitle;
    }

    public ArrayList<ProductBasicData> getProductBasicDataList() {
        return this.productBasicDataList;
    }

    public Integer getProductIndex() {
        return this.productIndex;
    }

    public HashSet<Long> getShortlistedProductIdSet() {
        return this.shortlistedProductIdSet;
    }

    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }

    public void setProductBasicDataList(ArrayList<ProductBasicData> productBasicDataList) {
        this.productBasicDataList = productBasicDataList;
    }

    public void setProductIndex(Integer productIndex) {
        this.productIndex = productIndex;
    }

    public void setShortlistedProductIdSet(HashSet<Long> shortlistedProductIdSet) {
        this.shortlistedProductIdSet = shortlistedProductIdSet;
    }
}
