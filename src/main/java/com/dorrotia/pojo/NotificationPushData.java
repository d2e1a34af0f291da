/*
 * Represents a push notification as an Android Room entity stored in the notificationPushData
 * table and keyed by notificationId. The rich objects (notificationData, sharingData, stickyData,
 * productImages and reviewPopupData) are marked @Ignore. Each is persisted only through a matching
 * JSON string column. The full constructor fills those columns by serializing each object with
 * JsonSerializer, while the no-arg constructor leaves everything to the setters. An object and its
 * JSON twin are separate fields with nothing syncing them, so setting one leaves the other
 * unchanged.
 */
package com.dorrotia.pojo;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import app.json.JsonSerializer;

@Entity(tableName = "notificationPushData")
public class NotificationPushData implements Serializable {



    @PrimaryKey
    @ColumnInfo(name = "notificationId")
    private Integer notificationId;

    @ColumnInfo(name = "pushId")
    private String pushId;

    @ColumnInfo(name = "smallText")
    private String smallText;

    /**
     * Boxed Boolean: the no-arg constructor sets it to true, but the full constructor copies its
     * argument, so there it can be null.
     */
    @ColumnInfo(name = "actionable")
    private Boolean actionable;
    private boolean isSilentNotification;
    @Ignore
    private StickyData stickyData;
    @Ignore
    private SharingData sharingData;
    @ColumnInfo(name = "bigText")
    private String bigText;

    @ColumnInfo(name = "iconImage")
    private String iconImage;

    @ColumnInfo(name = "bigImage")
    private String bigImage;

    /**
     * Kept only in memory; the table keeps notificationDataJson instead. The full constructor
     * fills only the JSON column, so this stays null until setNotificationData runs.
     */
    @Ignore
    private Map<String, String> notificationData;

    @ColumnInfo(name = "notificationDataJson")
    private String notificationDataJson;

    /**
     * Mapped by Room under its field name; the full constructor never sets it.
     */
    private String supportedVersion;

    @Ignore
    private List<String> productImages;

    @ColumnInfo(name = "notificationType")
    private String notificationType;

    @ColumnInfo(name = "logo")
    private String logo;

    @ColumnInfo(name = "notificationTime")
    private Long notificationTime;

    @ColumnInfo(name = "wareHouseId")
    private Long wareHouseId;

    /**
     * Primitive boolean read through getIsLoggedInRequired, but written through a setter that
     * takes a Boolean.
     */
    @ColumnInfo(name = "isLoggedInRequired")
    private boolean isLoggedInRequired;

    @ColumnInfo(name = "sharingDataJson")
    private String sharingDataJson;

    @ColumnInfo(name = "shouldShare")
    private boolean shouldShare;

    @ColumnInfo(name = "stickeyDatajson")
    private String stickeyDatajson;

    /**
     * Primitive, so getIsStickNotification's Boolean result is autoboxed and never null.
     */
    @ColumnInfo(name = "isStickNotification")
    private boolean isStickNotification;

    @ColumnInfo(name = "productImagejson")
    private String productImagejson;

    @ColumnInfo(name = "shareIconReferenceText")
    private String shareIconReferenceText;
    @Ignore
    private ReviewPopupData reviewPopupData;

    public Boolean getActionable() {
        return actionable;
    }

    public String getBigImage() {
        return bigImage;
    }

    public String getBigText() {
        return this.bigText;
    }

    public String getCoinShareIcon() {
        return coinShareIcon;
    }

    public int getCurrentRating() {
        return currentRating;
    }

    public String getIconImage() {
        return iconImage;
    }

    public boolean getIsLoggedInRequired() {
        return this.isLoggedInRequired;
    }

    public boolean getIsSilentNotification() {
        return isSilentNotification;
    }

    /**
     * Returns a Boolean boxed from the primitive field, so callers get false, not null, when the
     * field was never set.
     */
    public Boolean getIsStickNotification() {
        return isStickNotification;
    }

    public String getLogo() {
        return logo;
    }

    public Map<String, String> getNotificationData() {
        return notificationData;
    }

    public String getNotificationDataJson() {
        return notificationDataJson;
    }

    public NotificationEventData getNotificationEventData() {
        return notificationEventData;
    }

    public Integer getNotificationId() {
        return notificationId;
    }

    public String getNotificationLink() {
        return notificationLink;
    }

    public Long getNotificationTime() {
        return notificationTime;
    }

    public String getNotificationType() {
        return notificationType;
    }

    public String getProductImagejson() {
        return productImagejson;
    }

    public List<String> getProductImages() {
        return productImages;
    }

    public String getPushId() {
        return pushId;
    }

    public ReviewPopupData getReviewPopupData() {
        return reviewPopupData;
    }

    public String getReviewPopupDataJson() {
        return reviewPopupDataJson;
    }

    public String getShareIconReferenceText() {
        return shareIconReferenceText;
    }

    public SharingData getSharingData() {
        return sharingData;
    }

    public String getSharingDataJson() {
        return sharingDataJson;
    }

    /**
     * Boxed from the primitive shouldShare, so it is never null.
     */
    public Boolean getShouldShare() {
        return shouldShare;
    }

    public String getSmallText() {
        return smallText;
    }

    public String getStickeyDatajson() {
        return stickeyDatajson;
    }

    public StickyData getStickyData() {
        return stickyData;
    }

    public String getSupportedVersion() {
        return supportedVersion;
    }

    public Long getWareHouseId() {
        return wareHouseId;
    }

    public void setActionable(Boolean actionable) {
        this.actionable = actionable;
    }

    public void setBigImage(String bigImage) {
        this.bigImage = bigImage;
    }

    public void setBigText(String bigText) {
        this.bigText = bigText;
    }

    public void setCoinShareIcon(String coinShareIcon) {
        this.coinShareIcon = coinShareIcon;
    }

    public void setCurrentRating(int currentRating) {
        this.currentRating = currentRating;
    }

    public void setIconImage(String iconImage) {
        this.iconImage = iconImage;
    }


    private String coinShareIcon;

    private NotificationEventData notificationEventData;
    private String notificationLink;

    private int currentRating;

    /**
     * The stored JSON form of reviewPopupData; the constructor fills it, while setReviewPopupData
     * leaves it unchanged.
     */
    @ColumnInfo(name = "reviewPopupDataJson")
    private String reviewPopupDataJson;


    /**
     * The field is primitive, so passing null throws NullPointerException when the Boolean is
     * unboxed.
     */
    public void setIsLoggedInRequired(Boolean isLoggedInRequired) {
        this.isLoggedInRequired = isLoggedInRequired;
    }

    public void setIsSilentNotification(boolean isSilentNotification) {
        this.isSilentNotification = isSilentNotification;
    }

    /**
     * Unboxes into the primitive field, so a null argument throws NullPointerException.
     */
    public void setIsStickNotification(Boolean isStickNotification) {
        this.isStickNotification = isStickNotification;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setNotificationData(Map<String, String> notificationData) {
        this.notificationData = notificationData;
    }

    public void setNotificationDataJson(String notificationDataJson) {
        this.notificationDataJson = notificationDataJson;
    }

    public void setNotificationEventData(NotificationEventData notificationEventData) {
        this.notificationEventData = notificationEventData;
    }

    public void setNotificationId(Integer notificationId) {
        this.notificationId = notificationId;
    }

    public void setNotificationLink(String notificationLink) {
        this.notificationLink = notificationLink;
    }

    public void setNotificationTime(Long notificationTime) {
        this.notificationTime = notificationTime;
    }

    public void setNotificationType(String notificationType) {
        this.notificationType = notificationType;
    }

    public void setProductImagejson(String productImagejson) {
        this.productImagejson = productImagejson;
    }

    public void setProductImages(List<String> productImages) {
        this.productImages = productImages;
    }

    public void setPushId(String pushId) {
        this.pushId = pushId;
    }

    public void setReviewPopupData(ReviewPopupData reviewPopupData) {
        this.reviewPopupData = reviewPopupData;
    }

    public void setReviewPopupDataJson(String reviewPopupDataJson) {
        this.reviewPopupDataJson = reviewPopupDataJson;
    }

    public void setShareIconReferenceText(String shareIconReferenceText) {
        this.shareIconReferenceText = shareIconReferenceText;
    }

    public void setSharingData(SharingData sharingData) {
        this.sharingData = sharingData;
    }

    public void setSharingDataJson(String sharingDataJson) {
        this.sharingDataJson = sharingDataJson;
    }

    /**
     * Unboxes into the primitive shouldShare, so null is rejected with NullPointerException.
     */
    public void setShouldShare(Boolean shouldShare) {
        this.shouldShare = shouldShare;
    }

    public void setSmallText(String smallText) {
        this.smallText = smallText;
    }

    public void setStickeyDatajson(String stickeyDatajson) {
        this.stickeyDatajson = stickeyDatajson;
    }

    public void setStickyData(StickyData stickyData) {
        this.stickyData = stickyData;
    }

    public void setSupportedVersion(String supportedVersion) {
        this.supportedVersion = supportedVersion;
    }

    public void setWareHouseId(Long wareHouseId) {
        this.wareHouseId = wareHouseId;
    }

    /**
     * Sets actionable to true, so a notification built field by field counts as actionable by
     * default; every other field keeps its Java default of null, false or 0.
     */
    public NotificationPushData() {
        this.actionable=true;
    }

    /**
     * Builds a notification ready to persist: plain values are copied directly and object-valued
     * arguments become JSON strings. isLoggedInRequired and isStickNotification are unboxed into
     * primitives, so passing null for either throws NullPointerException.
     */
    public NotificationPushData(String smallText, String bigText, String iconImage, String bigImage,
                                Map<String, String> notificationData, String notificationType, Long pushId, String logo,
                                Long notificationTime, Long wareHouseId, Boolean isLoggedInRequired, Boolean actionable,
                                SharingData sharingData, boolean shouldShare, StickyData stickyData,
                                Boolean isStickNotification, Integer notificationId,
                                List<String> productImages, String shareIconReferenceText, ReviewPopupData reviewPopupData) {
        this.smallText = smallText;
        this.bigText = bigText;
        this.iconImage = iconImage;
        this.bigImage = bigImage;
        // Each toJson call uses a fresh JsonSerializer, and only the resulting string is kept; the
        // notificationData field itself stays null.
        this.notificationDataJson = new JsonSerializer().toJson(notificationData);
        this.notificationType = notificationType;
        this.logo = logo;
        this.notificationTime = notificationTime;
        this.wareHouseId = wareHouseId;
        this.isLoggedInRequired = isLoggedInRequired;
        this.actionable = actionable;
        // sharingData, stickyData, productImages and reviewPopupData likewise go only into their
        // JSON columns, leaving their @Ignore object fields null.
        this.sharingDataJson = new JsonSerializer().toJson(sharingData);

        this.shouldShare = shouldShare;
        this.stickeyDatajson = new JsonSerializer().toJson(stickyData);

        this.isStickNotification = isStickNotification;
        this.notificationId = notificationId;
        this.productImagejson = new JsonSerializer().toJson(productImages);

        this.shareIconReferenceText = shareIconReferenceText;
        this.reviewPopupDataJson = new JsonSerializer().toJson(reviewPopupData);

    }


}
