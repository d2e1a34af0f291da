/*
 * Gathers what one product response carries into a single mutable bean: the main product, similar
 * products, other colours, buttons, prices, tags and coin data. Each field has a getter that
 * returns it and a setter that replaces it, with no checks, no copies and no required call order.
 * Two boolean flags have fixed starting values, and two list fields are typed as ArrayList, so
 * their setters accept only that class.
 */
package com.dorrotia.pojo;

import java.util.ArrayList;
import java.util.List;

public class ProductAndSimilarProductsResponseData{
	private AdditionalTag additionalTag;
	private List<ButtonData> buttonDataList;
	private ButtonWithUpperLayout buttonWithUpperLayout;
	private CartCheckoutResponseData cartCheckoutResponseData;
	private List<ColorPriceData> colorPriceDatas;
	private String colorSwitchText;
	private String defaultSize;
	private FlashSaleTime flashSaleTime;
	private String freeShippingText;
	/**
	 * This is a primitive, so it starts false; bean tools see it as the property addedToWishList
	 * through isAddedToWishList and setAddedToWishList.
	 */
	private boolean isAddedToWishList;
	/**
	 * It is declared as ArrayList rather than List, so both its getter and its setter expose the
	 * concrete class.
	 */
	private ArrayList<OtherColorProductData> otherColorProductDatas;
	/**
	 * This is also an ArrayList, but getProductBasicDataList returns it as a List while
	 * setProductBasicDataList still requires an ArrayList. A List built some other way, such as
	 * List.of, must be copied into an ArrayList before it can be stored.
	 */
	private ArrayList<ProductBasicData> productBasicDataList;
	private ProductData productData;
	private ProductShareEarnBannerData productShareEarnBannerData;
	private QualityTag qualityTag;
	private RapidCoinBalanceInfo rapidCoinBalanceInfo;
	/**
	 * This is boxed, so it is null until set, and unboxing it while unset throws
	 * NullPointerException.
	 */
	private Integer shareEarnCoin;
	private SocialEngagementData socialEngagementData;
	private ViewAllRequestData viewAllRequestData;
	/**
	 * It starts true, unlike isAddedToWishList, so a response that never calls
	 * setFreeDeliveryAvailable reports free delivery as available.
	 */
	private boolean isFreeDeliveryAvailable = true;

	public AdditionalTag getAdditionalTag(){
		return this.additionalTag;
	}
	public List<ButtonData> getButtonDataList(){
		return this.buttonDataList;
	}
	public ButtonWithUpperLayout getButtonWithUpperLayout(){
		return this.buttonWithUpperLayout;
	}
	public CartCheckoutResponseData getCartCheckoutResponseData(){
		return this.cartCheckoutResponseData;
	}
	public List<ColorPriceData> getColorPriceDatas(){
		return this.colorPriceDatas;
	}
	public String getColorSwitchText(){
		return this.colorSwitchText;
	}
	public String getDefaultSize(){
		return this.defaultSize;
	}
	public FlashSaleTime getFlashSaleTime(){
		return this.flashSaleTime;
	}
	public String getFreeShippingText(){
		return this.freeShippingText;
	}
	public ArrayList<OtherColorProductData> getOtherColorProductDatas(){
		return this.otherColorProductDatas;
	}
	/**
	 * Returns the stored ArrayList widened to List; callers get the same instance rather than a
	 * copy, so adding to it changes this object.
	 */
	public List<ProductBasicData> getProductBasicDataList(){
		return this.productBasicDataList;
	}
	public ProductData getProductData(){
		return this.productData;
	}
	public ProductShareEarnBannerData getProductShareEarnBannerData(){
		return this.productShareEarnBannerData;
	}
	public QualityTag getQualityTag(){
		return this.qualityTag;
	}
	public RapidCoinBalanceInfo getRapidCoinBalanceInfo(){
		return this.rapidCoinBalanceInfo;
	}
	public Integer getShareEarnCoin(){
		return this.shareEarnCoin;
	}
	public SocialEngagementData getSocialEngagementData(){
		return this.socialEngagementData;
	}
	public ViewAllRequestData getViewAllRequestData(){
		return this.viewAllRequestData;
	}
	public boolean isAddedToWishList(){
		return this.isAddedToWishList;
	}
	public boolean isFreeDeliveryAvailable(){
		return this.isFreeDeliveryAvailable;
	}
	/**
	 * The setter is named without the is prefix, matching isAddedToWishList, so JavaBeans-style
	 * tools pair the two.
	 */
	public void setAddedToWishList(boolean isAddedToWishList){
		this.isAddedToWishList=isAddedToWishList;
	}
	public void setAdditionalTag(AdditionalTag additionalTag){
		this.additionalTag=additionalTag;
	}
	public void setButtonDataList(List<ButtonData> buttonDataList){
		this.buttonDataList=buttonDataList;
	}
	public void setButtonWithUpperLayout(ButtonWithUpperLayout buttonWithUpperLayout){
		this.buttonWithUpperLayout=buttonWithUpperLayout;
	}
	public void setCartCheckoutResponseData(CartCheckoutResponseData cartCheckoutResponseData){
		this.cartCheckoutResponseData=cartCheckoutResponseData;
	}
	public void setColorPriceDatas(List<ColorPriceData> colorPriceDatas){
		this.colorPriceDatas=colorPriceDatas;
	}
	public void setColorSwitchText(String colorSwitchText){
		this.colorSwitchText=colorSwitchText;
	}
	public void setDefaultSize(String defaultSize){
		this.defaultSize=defaultSize;
	}
	public void setFlashSaleTime(FlashSaleTime flashSaleTime){
		this.flashSaleTime=flashSaleTime;
	}
	/**
	 * Passing false here is the only way to clear the true default.
	 */
	public void setFreeDeliveryAvailable(boolean isFreeDeliveryAvailable){
		this.isFreeDeliveryAvailable=isFreeDeliveryAvailable;
	}
	public void setFreeShippingText(String freeShippingText){
		this.freeShippingText=freeShippingText;
	}
	/**
	 * Stores the list reference as given; null is accepted and is later read back as null.
	 */
	public void setOtherColorProductDatas(ArrayList<OtherColorProductData> otherColorProductDatas){
		this.otherColorProductDatas=otherColorProductDatas;
	}
	public void setProductBasicDataList(ArrayList<ProductBasicData> productBasicDataList){
		this.productBasicDataList=productBasicDataList;
	}
	public void setProductData(ProductData productData){
		this.productData=productData;
	}
	public void setProductShareEarnBannerData(ProductShareEarnBannerData productShareEarnBannerData){
		this.productShareEarnBannerData=productShareEarnBannerData;
	}
	public void setQualityTag(QualityTag qualityTag){
		this.qualityTag=qualityTag;
	}
	public void setRapidCoinBalanceInfo(RapidCoinBalanceInfo rapidCoinBalanceInfo){
		this.rapidCoinBalanceInfo=rapidCoinBalanceInfo;
	}
	public void setShareEarnCoin(Integer shareEarnCoin){
		this.shareEarnCoin=shareEarnCoin;
	}
	public void setSocialEngagementData(SocialEngagementData socialEngagementData){
		this.socialEngagementData=socialEngagementData;
	}
	public void setViewAllRequestData(ViewAllRequestData viewAllRequestData){
		this.viewAllRequestData=viewAllRequestData;
	}
}
