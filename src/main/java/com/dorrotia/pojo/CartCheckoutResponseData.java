/*
 * Collects the state a checkout response returns: cart and address ids, addresses, a price
 * summary, product entries, payment and deal data, and flags for disabling checkout and skipping
 * the cart or payment page. It is a plain mutable holder in which no field is derived from
 * another, so whoever fills it must keep ids, lists and flags consistent. Implementing
 * Serializable lets it pass through Java serialization, which succeeds only if every non-null
 * object it references, including list elements and nested data objects, is itself serializable.
 */
package com.dorrotia.pojo;

import java.io.Serializable;
import java.util.List;

public class CartCheckoutResponseData implements Serializable {
    private String infoText;
    private String txnType;
    private boolean isComboRequest;
    /**
     * cartId and actualCartId are separate boxed values; either can be null, and nothing here
     * requires them to match.
     */
    private Long cartId;
    private Long actualCartId;
    /**
     * addressId, addressData and addressDataList are set independently, and a selected id is not
     * checked against the list.
     */
    private Long addressId;
    private boolean isLoggedOutUser;
    /**
     * The explicit false equals the primitive default, so a new instance reports false until
     * setIsUserVerified(true) is called.
     */
    private boolean isUserVerified = false;
    /**
     * The three should-flags start false, so no disable or skip applies until a setter turns one
     * on.
     */
    private boolean shouldDisableCheckout;
    private boolean shouldSkipPaymentPage;
    private boolean shouldSkipCartDisplay;
    private String shortListType;
    private List<AddressData> addressDataList;
    private String expectedDeliveryDate;
    private AddressData addressData;
    private CartPriceSummary cartPriceSummary;
    /**
     * The setter keeps this list by reference, so the caller's later edits to it show here.
     */
    private List<ProductSizeQuantityInputBasicDetailData> productSizeQuantityInputBasicDetailDataList;
    private ABData abData;
    private String prePaymentTxnId;
    private CodConfirmationFeeExplainerData codConfirmationFeeExplainerData;
    /**
     * codCharge is boxed, so an absent charge is null rather than 0; unboxing it in int arithmetic
     * while unset throws NullPointerException.
     */
    private Integer codCharge;
    private PaymentAdditionalData paymentAdditionalData;
    private ComboCartData comboCartData;
    /**
     * outOfStockText and infoText are free text; setting either one does not change
     * shouldDisableCheckout or any other flag.
     */
    private String outOfStockText;
    private DealCodeData dealCodeData;

    public ABData getAbData() {
        return abData;
    }

    public Long getActualCartId() {
        return actualCartId;
    }

    public AddressData getAddressData() {
        return addressData;
    }

    public List<AddressData> getAddressDataList() {
        return addressDataList;
    }

    public Long getAddressId() {
        return addressId;
    }

    public Long getCartId() {
        return cartId;
    }

    public CartPriceSummary getCartPriceSummary() {
        return cartPriceSummary;
    }

    public Integer getCodCharge() {
        return codCharge;
    }

    public CodConfirmationFeeExplainerData getCodConfirmationFeeExplainerData() {
        return codConfirmationFeeExplainerData;
    }

    public ComboCartData getComboCartData() {
        return comboCartData;
    }

    public DealCodeData getDealCodeData() {
        return dealCodeData;
    }

    public String getExpectedDeliveryDate() {
        return expectedDeliveryDate;
    }

    public String getInfoText() {
        return infoText;
    }

    /**
     * Boolean accessors named getIsX give bean property names such as "isLoggedOutUser".
     */
    public boolean getIsLoggedOutUser() {
        return isLoggedOutUser;
    }

    public boolean getIsUserVerified() {
        return isUserVerified;
    }

    public String getOutOfStockText() {
        return outOfStockText;
    }

    public PaymentAdditionalData getPaymentAdditionalData() {
        return paymentAdditionalData;
    }

    public String getPrePaymentTxnId() {
        return prePaymentTxnId;
    }

    public List<ProductSizeQuantityInputBasicDetailData> getProductSizeQuantityInputBasicDetailDataList() {
        return productSizeQuantityInputBasicDetailDataList;
    }

    public String getShortListType() {
        return shortListType;
    }

    public boolean getShouldDisableCheckout() {
        return shouldDisableCheckout;
    }

    public boolean getShouldSkipCartDisplay() {
        return shouldSkipCartDisplay;
    }

    public boolean getShouldSkipPaymentPage() {
        return shouldSkipPaymentPage;
    }

    public String getTxnType() {
        return txnType;
    }

    /**
     * This pair follows the is/set pattern instead, so bean tools see this property as
     * "comboRequest", not "isComboRequest" as the naming of the other flags would suggest.
     */
    public boolean isComboRequest() {
        return isComboRequest;
    }

    public void setAbData(ABData abData) {
        this.abData = abData;
    }

    public void setActualCartId(Long actualCartId) {
        this.actualCartId = actualCartId;
    }

    public void setAddressData(AddressData addressData) {
        this.addressData = addressData;
    }

    public void setAddressDataList(List<AddressData> addressDataList) {
        this.addressDataList = addressDataList;
    }

    public void setAddressId(Long addressId) {
        this.addressId = addressId;
    }

    public void setCartId(Long cartId) {
        this.cartId = cartId;
    }

    public void setCartPriceSummary(CartPriceSummary cartPriceSummary) {
        this.cartPriceSummary = cartPriceSummary;
    }

    public void setCodCharge(Integer codCharge) {
        this.codCharge = codCharge;
    }

    public void setCodConfirmationFeeExplainerData(CodConfirmationFeeExplainerData codConfirmationFeeExplainerData) {
        this.codConfirmationFeeExplainerData = codConfirmationFeeExplainerData;
    }

    public void setComboCartData(ComboCartData comboCartData) {
        this.comboCartData = comboCartData;
    }

    /**
     * Assigns the field without "this." because the parameter name comboRequest differs from the
     * field name.
     */
    public void setComboRequest(boolean comboRequest) {
        isComboRequest = comboRequest;
    }

    public void setDealCodeData(DealCodeData dealCodeData) {
        this.dealCodeData = dealCodeData;
    }

    public void setExpectedDeliveryDate(String expectedDeliveryDate) {
        this.expectedDeliveryDate = expectedDeliveryDate;
    }

    public void setInfoText(String infoText) {
        this.infoText = infoText;
    }

    public void setIsLoggedOutUser(boolean isLoggedOutUser) {
        this.isLoggedOutUser = isLoggedOutUser;
    }

    public void setIsUserVerified(boolean isUserVerified) {
        this.isUserVerified = isUserVerified;
    }

    public void setOutOfStockText(String outOfStockText) {
        this.outOfStockText = outOfStockText;
    }

    public void setPaymentAdditionalData(PaymentAdditionalData paymentAdditionalData) {
        this.paymentAdditionalData = paymentAdditionalData;
    }

    public void setPrePaymentTxnId(String prePaymentTxnId) {
        this.prePaymentTxnId = prePaymentTxnId;
    }

    public void setProductSizeQuantityInputBasicDetailDataList(List<ProductSizeQuantityInputBasicDetailData> productSizeQuantityInputBasicDetailDataList) {
        this.productSizeQuantityInputBasicDetailDataList = productSizeQuantityInputBasicDetailDataList;
    }

    public void setShortListType(String shortListType) {
        this.shortListType = shortListType;
    }

    public void setShouldDisableCheckout(boolean shouldDisableCheckout) {
        this.shouldDisableCheckout = shouldDisableCheckout;
    }

    public void setShouldSkipCartDisplay(boolean shouldSkipCartDisplay) {
        this.shouldSkipCartDisplay = shouldSkipCartDisplay;
    }

    public void setShouldSkipPaymentPage(boolean shouldSkipPaymentPage) {
        this.shouldSkipPaymentPage = shouldSkipPaymentPage;
    }

    public void setTxnType(String txnType) {
        this.txnType = txnType;
    }
}
