/*
 * Builds a time-stamped event record and stores it as a row of the Room table "event". The
 * constructors stamp the current time both as millis and as formatted text, fix the app name and
 * device type, and may add a product id and an attribute map. The map itself is marked @Ignore, so
 * only its JSON copy in eventDataMapJson is persisted. getEventDataMapForNonApi rebuilds a map
 * from that JSON, which is how attributes come back for rows read from the database.
 */
package com.dorrotia.pojo;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import app.util.DateFormatter;
import app.util.AppUtils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import app.json.JsonSerializer;

import com.google.gson.reflect.TypeToken;

import converter.EventConverters;

@Entity(tableName = "event")
@TypeConverters({EventConverters.class})
public class EventData {

    // Boxed Long key with autoGenerate left at its default. No constructor sets it; only setId or
    // a row loaded by Room gives it a value.
    @PrimaryKey
    private Long Id;
    @ColumnInfo(name = "eventName")
    private String eventName;
    @ColumnInfo(name = "eventDataMap")
    public String eventDataMapJson;
    @Ignore
    private Map<String, Object> eventDataMap;
    @Ignore
    private UserData userData;
    @ColumnInfo(name = "appVersion")
    private String appVersion;
    @ColumnInfo(name = "eventTime")
    private Long eventTime;
    @ColumnInfo(name = "appName")
    private String appName;
    @ColumnInfo(name = "deviceType")
    private String deviceType;
    // The Java field event is stored under the column name listType, so queries must use listType
    // rather than event.
    @ColumnInfo(name = "listType")
    public String event;
    @ColumnInfo(name = "productId")
    public Long productId;
    @ColumnInfo(name = "formattedEventTime")
    private String formattedEventTime;

    public EventData() {
    }

    // eventTime and formattedEventTime come from two separate clock reads, so they can differ
    // slightly. No constructor sets appVersion, so it stays null until setAppVersion runs.
    public EventData(String eventName) {
        this.eventName = eventName;
        this.eventTime = AppUtils.currentTimeMillis();
        this.appName = "DorroTia";
        this.deviceType = "Android";
        this.formattedEventTime = DateFormatter.formatNow("dd/MM/yyyy hh:mm a");
    }

    public EventData(String eventName,Long productId) {
        this.eventName = eventName;
        this.eventTime = AppUtils.currentTimeMillis();
        this.appName = "DorroTia";
        this.deviceType = "Android";
        this.productId = productId;
        this.formattedEventTime = DateFormatter.formatNow("dd/MM/yyyy hh:mm a");
    }

    // Serializes the map to JSON once, here, and also keeps the map in memory. Later edits to the
    // map reach the in-memory field but not the stored JSON unless setEventDataMapJson is called
    // again.
    public EventData(String eventName, Map<String, Object> eventDataMap,Long productId) {
        this.eventName = eventName;
        this.appName = "DorroTia";
        this.deviceType = "Android";
        this.eventTime = AppUtils.currentTimeMillis();
        this.productId = productId;
        this.formattedEventTime = DateFormatter.formatNow("dd/MM/yyyy hh:mm a");

        String eventDataMapInString = new JsonSerializer().toJson(eventDataMap);
        this.eventDataMapJson = eventDataMapInString;
        this.eventDataMap = eventDataMap;

    }

    public String getAppName() {
        return appName;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getEvent() {
        return event;
    }

    public Map<String, Object> getEventDataMap() {
        return eventDataMap;
    }

    // Builds a HashMap<String,Object> type through Gson's TypeToken so the generic type survives,
    // and asks JsonSerializer to parse eventDataMapJson into it. The cast to Map is unchecked and
    // relies on fromJson returning that map.
    public Map<String, Object> getEventDataMapForNonApi(){
        Type type = new TypeToken<HashMap<String,Object>>(){}.getType();
        return (Map<String, Object>) new JsonSerializer().fromJson(this.eventDataMapJson,type);
    }

    public String getEventName() {
        return eventName;
    }

    public Long getEventTime() {
        return eventTime;
    }

    public String getFormattedEventTime() {
        return formattedEventTime;
    }

    public Long getId() {
        return Id;
    }

    public Long getProductId() {
        return productId;
    }

    public UserData getUserData() {
        return userData;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    // Sets only the in-memory map and leaves the persisted JSON column untouched. Call
    // setEventDataMapJson as well when the change must be saved.
    public void setEventDataMap(Map<String, Object> eventDataMap) {
        this.eventDataMap = eventDataMap;

    }

    public void setEventDataMapJson(Map<String, Object> eventDataMap) {
        this.eventDataMapJson = new JsonSerializer().toJson(eventDataMap);
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setEventTime(Long eventTime) {
        this.eventTime = eventTime;
    }

    public void setFormattedEventTime(String formattedEventTime) {
        this.formattedEventTime = formattedEventTime;
    }

    public void setId(Long id) {
        Id = id;
    }

    public void setProductId(Long productId) {
        this.productId = productId;
    }

    public void setUserData(UserData userData) {
        this.userData = userData;
    }

    // Returns a JSON rendering produced by JsonSerializer instead of the default identity string,
    // so logging an event prints its field values.
    @Override
    public String toString() {
        return new JsonSerializer().toJson(this);
    }
}
