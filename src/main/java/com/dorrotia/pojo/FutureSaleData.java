/*
 * Wraps a list of SaleEventData; the getter returns the very list reference that was set, and null
 * means none was set.
 */
package com.dorrotia.pojo;

import java.util.List;

public class FutureSaleData {
    private List<SaleEventData> saleEventDataList;

    public List<SaleEventData> getSaleEventDataList() {
        return this.saleEventDataList;
    }

    public void setSaleEventDataList(List<SaleEventData> saleEventDataList) {
        this.saleEventDataList = saleEventDataList;
    }
}
