/*
 * Holds on/off flags and a text string that say which parts of a screen header to show: logo,
 * search, cart, toolbar, wish list, view line, city and a yellow toolbar. Instances come from one
 * of two constructors that differ only in whether the yellow toolbar flag is passed, and setters
 * then adjust single flags. Every flag is a primitive boolean, so any flag not passed or set reads
 * false.
 */
package com.dorrotia.pojo;

public class HeaderData {
    private boolean isCartRequired;
    /**
     * Neither constructor sets this flag, so it stays false until setCityRequired is called.
     */
    private boolean isCityRequired;
    private boolean isLogoRequired;
    private boolean isSearchRequired;
    private boolean isToolbarRequired;
    private boolean isViewLineRequired;
    /**
     * This flag has no setter, so its value is fixed by whichever constructor built the object.
     */
    private boolean isWishListRequired;
    private boolean isYellowToolBarRequired;
    private String text;

    /**
     * Seven-argument form, which leaves isYellowToolBarRequired and isCityRequired false. The text
     * comes second, between the logo and search flags: new HeaderData(true, "Cart", false, true,
     * ...) shows a logo, the text "Cart" and the cart, with no search.
     */
    public HeaderData(boolean logoRequired, String text, boolean searchRequired, boolean cartRequired, boolean toolbarRequired, boolean wishListRequired, boolean viewLineRequired) {
        this.isLogoRequired = logoRequired;
        this.text = text;
        this.isSearchRequired = searchRequired;
        this.isCartRequired = cartRequired;
        this.isToolbarRequired = toolbarRequired;
        this.isWishListRequired = wishListRequired;
        this.isViewLineRequired = viewLineRequired;
    }

    public String getText() {
        return this.text;
    }

    public boolean isCartRequired() {
        return this.isCartRequired;
    }

    public boolean isCityRequired() {
        return this.isCityRequired;
    }

    public boolean isLogoRequired() {
        return this.isLogoRequired;
    }

    public boolean isSearchRequired() {
        return this.isSearchRequired;
    }

    public boolean isToolbarRequired() {
        return this.isToolbarRequired;
    }

    public boolean isViewLineRequired() {
        return this.isViewLineRequired;
    }

    public boolean isWishListRequired() {
        return this.isWishListRequired;
    }

    public boolean isYellowToolBarRequired() {
        return this.isYellowToolBarRequired;
    }

    public void setCartRequired(boolean cartRequired) {
        this.isCartRequired = cartRequired;
    }

    public void setCityRequired(boolean cityRequired) {
        this.isCityRequired = cityRequired;
    }

    public void setLogoRequired(boolean logoRequired) {
        this.isLogoRequired = logoRequired;
    }

    public void setSearchRequired(boolean searchRequired) {
        this.isSearchRequired = searchRequired;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setToolbarRequired(boolean toolbarRequired) {
        this.isToolbarRequired = toolbarRequired;
    }

    public void setViewLineRequired(boolean viewLineRequired) {
        this.isViewLineRequired = viewLineRequired;
    }

    public void setYellowToolBarRequired(boolean yellowToolBarRequired) {
        this.isYellowToolBarRequired = yellowToolBarRequired;
    }

    /**
     * Same as the seven-argument constructor plus a trailing yellowToolBarRequired flag;
     * isCityRequired still starts false.
     */
    public HeaderData(boolean logoRequired, String text, boolean searchRequired, boolean cartRequired, boolean toolbarRequired, boolean wishListRequired, boolean viewLineRequired, boolean yellowToolBarRequired) {
        this.isLogoRequired = logoRequired;
        this.text = text;
        this.isSearchRequired = searchRequired;
        this.isCartRequired = cartRequired;
        this.isToolbarRequired = toolbarRequired;
        this.isWishListRequired = wishListRequired;
        this.isViewLineRequired = viewLineRequired;
        this.isYellowToolBarRequired = yellowToolBarRequired;
    }
}
