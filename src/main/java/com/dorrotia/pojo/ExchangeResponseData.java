/*
 * Holds an address, a category string, and lists of reason and size objects. The lists are stored
 * and returned as the same references, so every holder of them shares one copy.
 */
package com.dorrotia.pojo;

import java.util.List;

public class ExchangeResponseData {

    private AddressData addressData;
    private String productCategory;
    /**
     * Both lists start null rather than empty when never set, so iterate them only after a null
     * check.
     */
    private List<ReasonData> reasonDataList;
    private List<SizeData> sizeDataList;

    public AddressData getAddressData() {
        return addressData;
    }

    public String getProductCategory() {
        return productCategory;
    }

    public List<ReasonData> getReasonDataList() {
        return reasonDataList;
    }

    public List<SizeData> getSizeDataList() {
        return sizeDataList;
    }

    public void setAddressData(AddressData addressData) {
        this.addressData = addressData;
    }

    public void setProductCategory(String productCategory) {
        this.productCategory = productCategory;
    }

    public void setReasonDataList(List<ReasonData> reasonDataList) {
        this.reasonDataList = reasonDataList;
    }

    public void setSizeDataList(List<SizeData> sizeDataList) {
        this.sizeDataList = sizeDataList;
    }
}
