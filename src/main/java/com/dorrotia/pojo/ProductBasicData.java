/*
 * Describes one product article for listings: identifiers, category and colour text, several boxed
 * price fields, coin and credit amounts, images, tags, tracking data and display flags. The class
 * is Serializable, so instances can be written with Java object streams. That needs every
 * non-transient field value, including QualityTag, TrackingData and the otherImages list, to be
 * serializable too. Each field has exactly one getter and one setter that store and return it
 * directly, with no conversion, and most boolean accessors use getIs or setIs names rather than
 * the bare is form.
 */
package com.dorrotia.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java serialization uses one computed from the class shape.
 * Adding, removing or retyping a field changes that value and stops older serialized instances
 * from reading back.
 */
public class ProductBasicData implements Serializable{
    private String additionalInfo;
    private Integer additionalRC;
    private String articleNumber;
    /**
     * buyerPrice, creditAmount, dealPrice and discountPercent are boxed and start null. Nothing
     * ties them together, so discountPercent is not derived from the prices and must be set on its
     * own.
     */
    private Integer buyerPrice;
    private Integer creditAmount;
    private Integer dealPrice;
    private Integer discountPercent;
    /**
     * Unlike the numeric price fields, earnedAmount and flashSalePrice are Strings, stored as
     * given without parsing or formatting.
     */
    private String earnedAmount;
    private String flashSalePrice;
    private String icon;
    /**
     * These five flags are primitive, so they all start false. Each has getIs and setIs accessors
     * except isAddDisabled, which is read by isAddDisabled and written by setAddDisabled.
     */
    private boolean isAddDisabled;
    private boolean isFlashSaleApplicable;
    private boolean isFreeProductFlow;
    /**
     * This field lacks the is prefix the other flags have, yet its accessors are
     * getIsPrepaidDiscountVisible and setIsPrepaidDiscountVisible. Tools that derive names from
     * the accessors therefore see isPrepaidDiscountVisible, not the field name.
     */
    private boolean prepaidDiscountVisible;
    private boolean isWishlisted;
    /**
     * lowestPrice, marketPrice and mrp are further boxed prices that start null; unboxing any of
     * them while unset throws NullPointerException.
     */
    private Integer lowestPrice;
    private Integer marketPrice;
    private Integer mrp;
    /**
     * The list is stored and returned by reference, so changes the caller makes to it after
     * setOtherImages show through getOtherImages.
     */
    private List<String> otherImages;
    private Integer prepaidDiscountPrice;
    /**
     * The article id is a boxed Long and is null until setProductArticleId is called.
     */
    private Long productArticleId;
    private String productCategory;
    private String productColor;
    private String productSubCategory;
    private String productSubCategoryType;
    private String productText;
    private QualityTag qualityTag;
    private Integer quizDealPrice;
    /**
     * This is a primitive double, so an unset rating reads as 0.0 rather than null and cannot be
     * told apart from a real zero rating.
     */
    private double ratingStar;
    /**
     * It starts false and is read and written only through isSeleted and setSeleted, spelled as
     * they stand.
     */
    private boolean isSelected;
    /**
     * This is kept as a String, unlike shareEarnCoin below, which is a boxed Integer.
     */
    private String shareCount;
    private Integer shareEarnCoin;
    private String sharingImage;
    /**
     * This is boxed, so an unset stock count is null, which is distinct from a count of 0.
     */
    private Integer stockCount;
    private TrackingData trackingData;

    /**
     * This is boxed like the other coin amounts and stays null until setVanishingCoinsApplied is
     * called.
     */
    private Integer vanishingCoinsApplied;

    public String getAdditionalInfo(){
        return this.additionalInfo;
    }
    public Integer getAdditionalRC(){
        return this.additionalRC;
    }
    public String getArticleNumber(){
        return this.articleNumber;
    }
    public Integer getBuyerPrice(){
        return this.buyerPrice;
    }
    public Integer getCreditAmount(){
        return this.creditAmount;
    }
    public Integer getDealPrice(){
        return this.dealPrice;
    }
    public Integer getDiscountPercent(){
        return this.discountPercent;
    }
    public String getEarnedAmount(){
        return this.earnedAmount;
    }
    public String getFlashSalePrice(){
        return this.flashSalePrice;
    }
    public String getIcon(){
        return this.icon;
    }
    public boolean getIsFlashSaleApplicable(){
        return this.isFlashSaleApplicable;
    }
    public boolean getIsFreeProductFlow(){
        return this.isFreeProductFlow;
    }
    public boolean getIsPrepaidDiscountVisible(){
        return this.prepaidDiscountVisible;
    }
    public boolean getIsWishlisted(){
        return this.isWishlisted;
    }
    public Integer getLowestPrice(){
        return this.lowestPrice;
    }
    public Integer getMarketPrice(){
        return this.marketPrice;
    }
    public Integer getMrp(){
        return this.mrp;
    }
    public List<String> getOtherImages(){
        return this.otherImages;
    }
    public Integer getPrepaidDiscountPrice(){
        return this.prepaidDiscountPrice;
    }
    public Long getProductArticleId(){
        return this.productArticleId;
    }
    public String getProductCategory(){
        return this.productCategory;
    }
    public String getProductColor(){
        return this.productColor;
    }
    public String getProductSubCategory(){
        return this.productSubCategory;
    }
    public String getProductSubCategoryType(){
        return this.productSubCategoryType;
    }
    public String getProductText(){
        return this.productText;
    }
    public QualityTag getQualityTag(){
        return this.qualityTag;
    }
    public Integer getQuizDealPrice(){
        return this.quizDealPrice;
    }
    public double getRatingStar(){
        return this.ratingStar;
    }
    public String getShareCount(){
        return this.shareCount;
    }
    public Integer getShareEarnCoin(){
        return this.shareEarnCoin;
    }
    public String getSharingImage(){
        return this.sharingImage;
    }
    public Integer getStockCount(){
        return this.stockCount;
    }
    public TrackingData getTrackingData(){
        return this.trackingData;
    }
    public Integer getVanishingCoinsApplied(){
        return this.vanishingCoinsApplied;
    }
    public boolean isAddDisabled(){
        return this.isAddDisabled;
    }
    /**
     * Reads the isSelected field under a different accessor name, so callers must use this exact
     * spelling.
     */
    public boolean isSeleted(){
        return this.isSelected;
    }
    public void setAddDisabled(boolean isAddDisabled){
        this.isAddDisabled=isAddDisabled;
    }
    public void setAdditionalInfo(String additionalInfo){
        this.additionalInfo=additionalInfo;
    }
    public void setAdditionalRC(Integer additionalRC){
        this.additionalRC=additionalRC;
    }
    public void setArticleNumber(String articleNumber){
        this.articleNumber=articleNumber;
    }
    public void setBuyerPrice(Integer buyerPrice){
        this.buyerPrice=buyerPrice;
    }
    public void setCreditAmount(Integer creditAmount){
        this.creditAmount=creditAmount;
    }
    public void setDealPrice(Integer dealPrice){
        this.dealPrice=dealPrice;
    }
    public void setDiscountPercent(Integer discountPercent){
        this.discountPercent=discountPercent;
    }
    public void setEarnedAmount(String earnedAmount){
        this.earnedAmount=earnedAmount;
    }
    public void setFlashSalePrice(String flashSalePrice){
        this.flashSalePrice=flashSalePrice;
    }
    public void setIcon(String icon){
        this.icon=icon;
    }
    public void setIsFlashSaleApplicable(boolean isFlashSaleApplicable){
        this.isFlashSaleApplicable=isFlashSaleApplicable;
    }
    public void setIsFreeProductFlow(boolean isFreeProductFlow){
        this.isFreeProductFlow=isFreeProductFlow;
    }
    /**
     * The parameter is named isPrepaidDiscountVisible, but the method writes the
     * prepaidDiscountVisible field.
     */
    public void setIsPrepaidDiscountVisible(boolean isPrepaidDiscountVisible){
        this.prepaidDiscountVisible=isPrepaidDiscountVisible;
    }
    public void setIsWishlisted(boolean isWishlisted){
        this.isWishlisted=isWishlisted;
    }
    public void setLowestPrice(Integer lowestPrice){
        this.lowestPrice=lowestPrice;
    }
    public void setMarketPrice(Integer marketPrice){
        this.marketPrice=marketPrice;
    }
    public void setMrp(Integer mrp){
        this.mrp=mrp;
    }
    public void setOtherImages(List<String> otherImages){
        this.otherImages=otherImages;
    }
    public void setPrepaidDiscountPrice(Integer prepaidDiscountPrice){
        this.prepaidDiscountPrice=prepaidDiscountPrice;
    }
    public void setProductArticleId(Long productArticleId){
        this.productArticleId=productArticleId;
    }
    public void setProductCategory(String productCategory){
        this.productCategory=productCategory;
    }
    public void setProductColor(String productColor){
        this.productColor=productColor;
    }
    public void setProductSubCategory(String productSubCategory){
        this.productSubCategory=productSubCategory;
    }
    public void setProductSubCategoryType(String productSubCategoryType){
        this.productSubCategoryType=productSubCategoryType;
    }
    public void setProductText(String productText){
        this.productText=productText;
    }
    public void setQualityTag(QualityTag qualityTag){
        this.qualityTag=qualityTag;
    }
    public void setQuizDealPrice(Integer quizDealPrice){
        this.quizDealPrice=quizDealPrice;
    }
    public void setRatingStar(double ratingStar){
        this.ratingStar=ratingStar;
    }
    public void setSeleted(boolean isSelected){
        this.isSelected=isSelected;
    }
    public void setShareCount(String shareCount){
        this.shareCount=shareCount;
    }
    public void setShareEarnCoin(Integer shareEarnCoin){
        this.shareEarnCoin=shareEarnCoin;
    }
    public void setSharingImage(String sharingImage){
        this.sharingImage=sharingImage;
    }
    public void setStockCount(Integer stockCount){
        this.stockCount=stockCount;
    }
    public void setTrackingData(TrackingData trackingData){
        this.trackingData=trackingData;
    }
    public void setVanishingCoinsApplied(Integer vanishingCoinsApplied){
        this.vanishingCoinsApplied=vanishingCoinsApplied;
    }
}
