/*
 * Describes one colour variant of a product: its colour code, article ID, icon, and whether it is
 * the variant now being viewed.
 */
package com.dorrotia.pojo;

public class OtherColorProductData {

    private String colorCode;
    /**
     * The isCurrentView/setCurrentView accessors name this bean property currentView; it is false
     * unless set.
     */
    private boolean isCurrentView;
    /**
     * Boxed, so it is null until set.
     */
    private Long productArticleId;
    private String productIcon;
    public String getColorCode() {
        return colorCode;
    }

    public Long getProductArticleId() {
        return productArticleId;
    }

    public String getProductIcon() {
        return productIcon;
    }

    public boolean isCurrentView() {
        return isCurrentView;
    }

    public void setColorCode(String colorCode) {
        this.colorCode = colorCode;
    }

    public void setCurrentView(boolean currentView) {
        isCurrentView = currentView;
    }

    public void setProductArticleId(Long productArticleId) {
        this.productArticleId = productArticleId;
    }

    public void setProductIcon(String productIcon) {
        this.productIcon = productIcon;
    }
}
