/*
 * Describes one layout: its id, a reference type string with a matching reference id, a background
 * colour and image, and whether view more applies. The reference type and reference id are
 * independent fields, and nothing ties the id to the type or checks either.
 */
package com.dorrotia.pojo;

public class LayoutDetailVO {
    private String bgColor;
    private String bgImage;
    private boolean hasViewMore;
    private Long layoutId;
    private String layoutReferenceType;
    private Long layoutReferenceTypeId;

    public String getBgColor() {
        return this.bgColor;
    }

    public String getBgImage() {
        return this.bgImage;
    }

    public Long getLayoutId() {
        return this.layoutId;
    }

    public String getLayoutReferenceType() {
        return this.layoutReferenceType;
    }

    public Long getLayoutReferenceTypeId() {
        return this.layoutReferenceTypeId;
    }

    /**
     * Boolean getter named isHasViewMore, so bean introspection reads the property as hasViewMore;
     * being primitive, it defaults to false.
     */
    public boolean isHasViewMore() {
        return this.hasViewMore;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public void setBgImage(String bgImage) {
        this.bgImage = bgImage;
    }

    public void setHasViewMore(boolean hasViewMore) {
        this.hasViewMore = hasViewMore;
    }

    public void setLayoutId(Long layoutId) {
        this.layoutId = layoutId;
    }

    public void setLayoutReferenceType(String layoutReferenceType) {
        this.layoutReferenceType = layoutReferenceType;
    }

    public void setLayoutReferenceTypeId(Long layoutReferenceTypeId) {
        this.layoutReferenceTypeId = layoutReferenceTypeId;
    }
}
