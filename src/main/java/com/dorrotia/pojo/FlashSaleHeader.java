/*
 * Mutable bean holding three title strings for a flash sale header, one for each phase: before the
 * sale starts, after it starts and after it ends. Each field is set and read only through its
 * plain accessor, and nothing here picks which title applies or checks that any is set.
 */
package com.dorrotia.pojo;

public class FlashSaleHeader {
    private String titleAfterSaleEnds;
    private String titleAfterSaleStarts;
    private String titleBeforeSaleStarts;

    public String getTitleAfterSaleEnds() {
        return this.titleAfterSaleEnds;
    }

    public String getTitleAfterSaleStarts() {
        return this.titleAfterSaleStarts;
    }

    public String getTitleBeforeSaleStarts() {
        return this.titleBeforeSaleStarts;
    }

    public void setTitleAfterSaleEnds(String titleAfterSaleEnds) {
        this.titleAfterSaleEnds = titleAfterSaleEnds;
    }

    public void setTitleAfterSaleStarts(String titleAfterSaleStarts) {
        this.titleAfterSaleStarts = titleAfterSaleStarts;
    }

    public void setTitleBeforeSaleStarts(String titleBeforeSaleStarts) {
        this.titleBeforeSaleStarts = titleBeforeSaleStarts;
    }
}
