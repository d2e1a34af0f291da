/*
 * Bundles what a flash sale carries: two banner texts, banner strings for the sale and its live
 * state, a header, a time object, future-sale data, a product search result, a sale event id, a
 * sold-out detail and a notify-button flag. Every field is a plain value with a getter and setter,
 * and no logic links them. Nothing here checks that the fields agree with one another.
 */
package com.dorrotia.pojo;

public class FlashSaleData {

    private String bannerText1;
    private String bannerText2;
    /**
     * flashSaleBanner and liveFlashSaleBanner are separate strings; setting one leaves the other
     * unchanged.
     */
    private String flashSaleBanner;
    private FlashSaleHeader flashSaleHeader;
    private FlashSaleTime flashSaleTime;
    private FutureSaleData futureSaleData;
    private String liveFlashSaleBanner;
    /**
     * Nested result object kept by reference; it stays null until a result is set.
     */
    private MerchandisedProductSearchResult merchandisedProductSearchResult;
    /**
     * Boxed Long, so an absent id is null and must be checked before unboxing.
     */
    private Long saleEventId;
    /**
     * Primitive boolean, so it reads false until set. Its getter uses the is-prefix,
     * isShouldDisplayNotifiyButton, unlike the get-prefixed getters around it.
     */
    private boolean shouldDisplayNotifiyButton;
    private SoldOutDetail soldOutDetail;

    public String getBannerText1() {
        return bannerText1;
    }

    public String getBannerText2() {
        return bannerText2;
    }

    public String getFlashSaleBanner() {
        return flashSaleBanner;
    }

    public FlashSaleHeader getFlashSaleHeader() {
        return flashSaleHeader;
    }

    public FlashSaleTime getFlashSaleTime() {
        return flashSaleTime;
    }

    public FutureSaleData getFutureSaleData() {
        return futureSaleData;
    }

    public String getLiveFlashSaleBanner() {
        return liveFlashSaleBanner;
    }

    public MerchandisedProductSearchResult getMerchandisedProductSearchResult() {
        return merchandisedProductSearchResult;
    }

    public Long getSaleEventId() {
        return saleEventId;
    }

    public SoldOutDetail getSoldOutDetail() {
        return soldOutDetail;
    }

    public boolean isShouldDisplayNotifiyButton() {
        return shouldDisplayNotifiyButton;
    }

    public void setBannerText1(String bannerText1) {
        this.bannerText1 = bannerText1;
    }

    public void setBannerText2(String bannerText2) {
        this.bannerText2 = bannerText2;
    }

    public void setFlashSaleBanner(String flashSaleBanner) {
        this.flashSaleBanner = flashSaleBanner;
    }

    public void setFlashSaleHeader(FlashSaleHeader flashSaleHeader) {
        this.flashSaleHeader = flashSaleHeader;
    }

    public void setFlashSaleTime(FlashSaleTime flashSaleTime) {
        this.flashSaleTime = flashSaleTime;
    }

    public void setFutureSaleData(FutureSaleData futureSaleData) {
        this.futureSaleData = futureSaleData;
    }

    public void setLiveFlashSaleBanner(String liveFlashSaleBanner) {
        this.liveFlashSaleBanner = liveFlashSaleBanner;
    }

    public void setMerchandisedProductSearchResult(MerchandisedProductSearchResult merchandisedProductSearchResult) {
        this.merchandisedProductSearchResult = merchandisedProductSearchResult;
    }

    public void setSaleEventId(Long saleEventId) {
        this.saleEventId = saleEventId;
    }

    public void setShouldDisplayNotifiyButton(boolean shouldDisplayNotifiyButton) {
        this.shouldDisplayNotifiyButton = shouldDisplayNotifiyButton;
    }

    public void setSoldOutDetail(SoldOutDetail soldOutDetail) {
        this.soldOutDetail = soldOutDetail;
    }
}
