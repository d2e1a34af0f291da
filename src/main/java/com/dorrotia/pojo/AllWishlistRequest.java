/*
 * A request carrying only a paging offset, which is 0 unless set.
 */
package com.dorrotia.pojo;

public class AllWishlistRequest {
    private int offset;

    public void setOffset(int offset) {
        this.offset = offset;
    }
}
