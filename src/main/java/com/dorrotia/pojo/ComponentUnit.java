/*
 * Carries one unit inside a component: its titles, icon, link and landing type, two string maps
 * and optional product data, all held by reference through plain accessors.
 */
package com.dorrotia.pojo;

import java.util.HashMap;
import java.util.Map;

public class ComponentUnit {
    private Title actionTitle;
    private String clickLandingType;
    /**
     * Starts null, while componentUnitData below starts as an empty map, so callers reading
     * componentData must handle null until setComponentData runs.
     */
    private Map<String, String> componentData;
    /**
     * Created empty for each instance, so callers can put entries into getComponentUnitData()
     * without setting it first; setComponentUnitData replaces this map, and passing null makes the
     * getter return null.
     */
    private Map<String, String> componentUnitData = new HashMap<String, String>();
    private ComponentWrapperProductData componentWrapperProductData;
    private String deeplinkURL;
    private String iconURL;
    private Title labelTitle;
    private Title subTitle;
    private Title title;

    public Title getActionTitle() {
        return this.actionTitle;
    }

    public String getClickLandingType() {
        return this.clickLandingType;
    }

    public Map<String, String> getComponentData() {
        return this.componentData;
    }

    /**
     * Returns the stored map itself, so changes the caller makes show up in this object and for
     * anyone else holding the same map.
     */
    public Map<String, String> getComponentUnitData() {
        return this.componentUnitData;
    }

    public ComponentWrapperProductData getComponentWrapperProductData() {
        return this.componentWrapperProductData;
    }

    public String getDeeplinkURL() {
        return this.deeplinkURL;
    }

    public String getIconURL() {
        return this.iconURL;
    }

    public Title getLabelTitle() {
        return this.labelTitle;
    }

    public Title getSubTitle() {
        return this.subTitle;
    }

    public Title getTitle() {
        return this.title;
    }

    public void setActionTitle(Title actionTitle) {
        this.actionTitle = actionTitle;
    }

    public void setClickLandingType(String clickLandingType) {
        this.clickLandingType = clickLandingType;
    }

    public void setComponentData(Map<String, String> componentData) {
        this.componentData = componentData;
    }

    public void setComponentUnitData(Map<String, String> componentUnitData) {
        this.componentUnitData = componentUnitData;
    }

    public void setComponentWrapperProductData(ComponentWrapperProductData componentWrapperProductData) {
        this.componentWrapperProductData = componentWrapperProductData;
    }

    public void setDeeplinkURL(String deeplinkURL) {
        this.deeplinkURL = deeplinkURL;
    }

    public void setIconURL(String iconURL) {
        this.iconURL = iconURL;
    }

    public void setLabelTitle(Title labelTitle) {
        this.labelTitle = labelTitle;
    }

    public void setSubTitle(Title subTitle) {
        this.subTitle = subTitle;
    }

    public void setTitle(Title title) {
        this.title = title;
    }
}
