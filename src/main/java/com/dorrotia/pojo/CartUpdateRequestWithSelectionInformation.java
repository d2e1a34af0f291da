/*
 * Wraps a cart update request with a mapping-change flag, an updated size-quantity string and a
 * category name, and only stores them.
 */
package com.dorrotia.pojo;

public class CartUpdateRequestWithSelectionInformation {
    private CartUpdateRequest cartUpdateRequest;
    private boolean isMappingChangeRequired;
    private String updateedSizeQty;
    /**
     * The capitalized field name does not affect bean tools, which read the property as
     * "categoryName" from its getter and setter.
     */
    private String CategoryName;

    public CartUpdateRequest getCartUpdateRequest() {
        return cartUpdateRequest;
    }

    public String getCategoryName() {
        return CategoryName;
    }

    public String getUpdateedSizeQty() {
        return updateedSizeQty;
    }

    /**
     * This is/set pair exposes the flag as the bean property "mappingChangeRequired".
     */
    public boolean isMappingChangeRequired() {
        return isMappingChangeRequired;
    }

    public void setCartUpdateRequest(CartUpdateRequest cartUpdateRequest) {
        this.cartUpdateRequest = cartUpdateRequest;
    }

    public void setCategoryName(String categoryName) {
        CategoryName = categoryName;
    }

    public void setMappingChangeRequired(boolean mappingChangeRequired) {
        isMappingChangeRequired = mappingChangeRequired;
    }

    public void setUpdateedSizeQty(String updateedSizeQty) {
        this.updateedSizeQty = updateedSizeQty;
    }
}
