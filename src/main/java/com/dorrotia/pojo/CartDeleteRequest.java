/*
 * Identifies what to delete by product article id and cart id, plus a short list type. All three
 * start null, and unlike ButtonCartAddRequest there is no "BROWSE" default for shortListType.
 */
package com.dorrotia.pojo;

public class CartDeleteRequest {
    private Long productArticleId;
    private Long cartId;
    private String shortListType;

    public Long getCartId() {
        return cartId;
    }

    public Long getProductArticleId() {
        return productArticleId;
    }

    public String getShortListType() {
        return shortListType;
    }

    public void setCartId(Long cartId) {
        this.cartId = cartId;
    }

    public void setProductArticleId(Long productArticleId) {
        this.productArticleId = productArticleId;
    }

    public void setShortListType(String shortListType) {
        this.shortListType = shortListType;
    }
}
