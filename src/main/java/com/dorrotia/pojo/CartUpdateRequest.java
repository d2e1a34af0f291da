/*
 * A request for changing a cart line by product id, cart id, size and quantity; only the size can
 * be read back.
 */
package com.dorrotia.pojo;

public class CartUpdateRequest {
    private Long productId;
    private String size;
    /**
     * Boxed, so an unset quantity stays null rather than 0.
     */
    private Integer quantity;
    private Long cartId;

    public String getSize() {
        return size;
    }

    public void setProductId(Long productId) {
        this.productId = productId;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public void setCartId(Long cartId) {
        this.cartId = cartId;
    }
}
