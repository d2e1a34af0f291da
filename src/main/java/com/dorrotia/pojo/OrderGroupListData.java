/*
 * Wraps one page of order group summaries with an integer offset stored beside it; both are plain
 * fields with accessors, and nothing here computes the offset.
 */
package com.dorrotia.pojo;

import java.util.List;

public class OrderGroupListData {
    /**
     * Primitive int, so it reads 0 until setNextOffset is called.
     */
    private int                     nextOffset;
    private List<OrderGroupBasicData> orderGroupBasicData;

    public int getNextOffset() {
        return nextOffset;
    }

    public List<OrderGroupBasicData> getOrderGroupBasicData() {
        return orderGroupBasicData;
    }

    public void setNextOffset(int nextOffset) {
        this.nextOffset = nextOffset;
    }

    public void setOrderGroupBasicData(List<OrderGroupBasicData> orderGroupBasicData) {
        this.orderGroupBasicData = orderGroupBasicData;
    }
}
