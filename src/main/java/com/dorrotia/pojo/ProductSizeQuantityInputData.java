/*
 * Holds a product's id, price figures, shipping fee, total article quantity and a list of per-size
 * entries. The list can be built one entry at a time with setDataList or replaced whole with
 * setSizeQuantityInputDataList. All fields are boxed types or a list, so each reads null until it
 * is set.
 */
package com.dorrotia.pojo;

import java.util.ArrayList;

public class ProductSizeQuantityInputData {

    private Long productId;

    private Integer sellingPrice;

    private Long priceForTotalQuantity;

    private Integer shippingFee;

    private Integer totalArticleQty;

    private ArrayList<SizeQuantityInputData> sizeQuantityInputDataList;

    public Long getPriceForTotalQuantity() {
        return priceForTotalQuantity;
    }

    public Long getProductId() {
        return productId;
    }

    public Integer getSellingPrice() {
        return sellingPrice;
    }

    public Integer getShippingFee() {
        return shippingFee;
    }

    public ArrayList<SizeQuantityInputData> getSizeQuantityInputDataList() {
        return sizeQuantityInputDataList;
    }

    public Integer getTotalArticleQty() {
        return totalArticleQty;
    }

    /**
     * Adds one entry rather than replacing the list, and creates the list first if it is still
     * null. For example, two calls on a new object leave a list of two. A later
     * setSizeQuantityInputDataList call discards the entries added this way.
     */
    public void setDataList(SizeQuantityInputData sizeQuantityInputData) {
        if (this.sizeQuantityInputDataList == null) {
            this.sizeQuantityInputDataList = new ArrayList<>();
        }
        this.sizeQuantityInputDataList.add(sizeQuantityInputData);
    }

    public void setPriceForTotalQuantity(Long priceForTotalQuantity) {
        this.priceForTotalQuantity = priceForTotalQuantity;
    }

    public void setProductId(Long productId) {
        this.productId = productId;
    }

    public void setSellingPrice(Integer sellingPrice) {
        this.sellingPrice = sellingPrice;
    }

    public void setShippingFee(Integer shippingFee) {
        this.shippingFee = shippingFee;
    }

    /**
     * Replaces the whole list, including entries added through setDataList. Passing null clears
     * it, and the next setDataList then starts a fresh list.
     */
    public void setSizeQuantityInputDataList(ArrayList<SizeQuantityInputData> sizeQuantityInputDataList) {
        this.sizeQuantityInputDataList = sizeQuantityInputDataList;
    }

    public void setTotalArticleQty(Integer totalArticleQty) {
        this.totalArticleQty = totalArticleQty;
    }
}
