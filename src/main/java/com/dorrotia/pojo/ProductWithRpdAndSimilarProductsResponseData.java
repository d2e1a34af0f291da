/*
 * Bundles three separate results into one response: prepaid discount data, the product with its
 * similar products, and product Rpd info. Each part is set and read on its own. Each part stays
 * null until its setter runs, so a reader must allow for any of them being absent.
 */
package com.dorrotia.pojo;

public class ProductWithRpdAndSimilarProductsResponseData {

    private PrepaidDiscountData prepaidDiscountData;

    private ProductAndSimilarProductsResponseData productAndSimilarProductsResponseData;

    private ProductRpdInfoData productRpdInfoData;

    public PrepaidDiscountData getPrepaidDiscountData() {
        return prepaidDiscountData;
    }

    public ProductAndSimilarProductsResponseData getProductAndSimilarProductsResponseData() {
        return productAndSimilarProductsResponseData;
    }

    public ProductRpdInfoData getProductRpdInfoData() {
        return productRpdInfoData;
    }

    public void setPrepaidDiscountData(PrepaidDiscountData prepaidDiscountData) {
        this.prepaidDiscountData = prepaidDiscountData;
    }

    public void setProductAndSimilarProductsResponseData(ProductAndSimilarProductsResponseData productAndSimilarProductsResponseData) {
        this.productAndSimilarProductsResponseData = productAndSimilarProductsResponseData;
    }

    public void setProductRpdInfoData(ProductRpdInfoData productRpdInfoData) {
        this.productRpdInfoData = productRpdInfoData;
    }
}
