/*
 * Describes one renderable component: its layout type, a supported version, a visibility flag, a
 * string map of data, a list of units and several nested info objects. Units can be replaced with
 * setComponentUnits or appended with addComponetUnit, which creates the list on first use. Getters
 * return the live map and list, so callers that change them change this component.
 */
package com.dorrotia.pojo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class Component {

    private boolean isVisibilityGone;
    private CardLayoutData cardLayoutData;
    private String layoutType;
    private String supportedVersion;
    /**
     * Starts as an empty HashMap, so getComponentData is non-null unless setComponentData is given
     * null.
     */
    private Map<String, String> componentData = new HashMap<>();
    /**
     * Null until addComponetUnit or setComponentUnits supplies a list.
     */
    private ArrayList<ComponentUnit> componentUnits;
    private ProductBasicData productBasicData;
    private VerificationInfo verificationInfo;
    private ComponentRenderingInfo componentRenderingInfo;


    /**
     * Appends to the existing list, creating it when null. Two units and then three more give
     * five, in call order. A null argument makes addAll throw NullPointerException, and duplicates
     * are kept.
     */
    public void addComponetUnit(ArrayList<ComponentUnit> componentUnits) {
        if (this.componentUnits == null) {
            this.componentUnits = new ArrayList<>();
        }
        this.componentUnits.addAll(componentUnits);
    }

    /********************Getters******************************/
    public CardLayoutData getCardLayoutData() {
        return cardLayoutData;
    }

    public Map<String, String> getComponentData() {
        return componentData;
    }

    public ComponentRenderingInfo getComponentRenderingInfo() {
        return componentRenderingInfo;
    }

    public ArrayList<ComponentUnit> getComponentUnits() {
        return componentUnits;
    }

    /**
     * Primitive, so it is false unless set.
     */
    public boolean getIsVisibilityGone() {
        return isVisibilityGone;
    }

    public String getLayoutType() {
        return layoutType;
    }

    public ProductBasicData getProductBasicData() {
        return productBasicData;
    }

    public String getSupportedVersion() {
        return supportedVersion;
    }

    public VerificationInfo getVerificationInfo() {
        return verificationInfo;
    }


    /*****************Setters***********************/
    public void setCardLayoutData(CardLayoutData cardLayoutData) {
        this.cardLayoutData = cardLayoutData;
    }

    public void setComponentData(Map<String, String> componentData) {
        this.componentData = componentData;
    }

    public void setComponentRenderingInfo(ComponentRenderingInfo componentRenderingInfo) {
        this.componentRenderingInfo = componentRenderingInfo;
    }

    public void setComponentUnits(ArrayList<ComponentUnit> componentUnits) {
        this.componentUnits = componentUnits;
    }

    public void setIsVisibilityGone(boolean isVisibilityGone) {
        this.isVisibilityGone = isVisibilityGone;
    }

    public void setLayoutType(String layoutType) {
        this.layoutType = layoutType;
    }

    public void setProductBasicData(ProductBasicData productBasicData) {
        this.productBasicData = productBasicData;
    }

    public void setSupportedVersion(String supportedVersion) {
        this.supportedVersion = supportedVersion;
    }

    public void setVerificationInfo(VerificationInfo verificationInfo) {
        this.verificationInfo = verificationInfo;
    }


}
