/*
 * One size and quantity choice. It holds a size string, a boxed quantity that stays null until
 * set, and a separate displayable size for showing, each with a getter and a setter.
 */
package com.dorrotia.pojo;

public class SizeQuantityInputData {
    private String size;
    private Integer quantity;
    private String displayableSize;

    public String getSize() {
        return size;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public String getDisplayableSize() {
        return displayableSize;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public void setDisplayableSize(String displayableSize) {
        this.displayableSize = displayableSize;
    }
}
