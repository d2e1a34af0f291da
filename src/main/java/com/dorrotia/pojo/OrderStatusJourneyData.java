/*
 * Holds the text and flags for one step of an order status journey: a title, two side texts, a
 * list of HTML sub-lines, and whether the step is completed or is the current one.
 */
package com.dorrotia.pojo;

import java.util.List;

public class OrderStatusJourneyData {

    /**
     * The isCompletedStep/setCompletedStep accessors give this bean property the name
     * completedStep, whereas isCurrentStatus keeps its getIs/setIs names.
     */
    private boolean isCompletedStep;

    private boolean isCurrentStatus;
    private List<String> journeyHtmlSubTextList;
    private String sideText1;
    private String sideText2;

    private String titleText;

    public boolean getIsCurrentStatus() {
        return isCurrentStatus;
    }

    public List<String> getJourneyHtmlSubTextList() {
        return journeyHtmlSubTextList;
    }

    public String getSideText1() {
        return sideText1;
    }

    public String getSideText2() {
        return sideText2;
    }

    public String getTitleText() {
        return titleText;
    }

    public boolean isCompletedStep() {
        return isCompletedStep;
    }

    public void setCompletedStep(boolean completedStep) {
        isCompletedStep = completedStep;
    }

    public void setIsCurrentStatus(boolean isCurrentStatus) {
        this.isCurrentStatus = isCurrentStatus;
    }

    /**
     * Keeps the caller's list itself, so later changes to that list show through the getter; a
     * null argument stays null.
     */
    public void setJourneyHtmlSubTextList(List<String> journeyHtmlSubTextList) {
        this.journeyHtmlSubTextList = journeyHtmlSubTextList;
    }

    public void setSideText1(String sideText1) {
        this.sideText1 = sideText1;
    }

    public void setSideText2(String sideText2) {
        this.sideText2 = sideText2;
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }
}
