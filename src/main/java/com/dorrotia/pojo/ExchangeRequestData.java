/*
 * Pairs an order number with a boxed product article id. Both start null and are set only through
 * their plain setters.
 */
package com.dorrotia.pojo;

public class ExchangeRequestData {

    private String orderNumber;
    private Long productArticleId;

    public String getOrderNumber() {
        return orderNumber;
    }

    public Long getProductArticleId() {
        return productArticleId;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public void setProductArticleId(Long productArticleId) {
        this.productArticleId = productArticleId;
    }
}
