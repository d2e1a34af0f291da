/*
 * Holds a flash sale's start and end times as boxed Long values, which stay null until set. No
 * unit is fixed here, and nothing checks that the start comes before the end.
 */
package com.dorrotia.pojo;

public class FlashSaleTime {
    private Long flashSaleEndTime;
    private Long flashSaleStartTime;

    public Long getFlashSaleEndTime() {
        return this.flashSaleEndTime;
    }

    public Long getFlashSaleStartTime() {
        return this.flashSaleStartTime;
    }

    public void setFlashSaleEndTime(Long flashSaleEndTime) {
        this.flashSaleEndTime = flashSaleEndTime;
    }

    public void setFlashSaleStartTime(Long flashSaleStartTime) {
        this.flashSaleStartTime = flashSaleStartTime;
    }
}
