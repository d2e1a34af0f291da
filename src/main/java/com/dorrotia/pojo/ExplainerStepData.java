/*
 * Holds three strings for one explainer step's icon, its status and its completion detail; all
 * start null, and the setters store values unchanged with no check on allowed status values.
 */
package com.dorrotia.pojo;

public class ExplainerStepData {
  private String icon;
  private String iconCompletionDetail;
  private String iconStatus;

  public String getIcon() {
    return icon;
  }

  public String getIconCompletionDetail() {
    return iconCompletionDetail;
  }

  public String getIconStatus() {
    return iconStatus;
  }

  public void setIcon(String icon) {
    this.icon = icon;
  }

  public void setIconCompletionDetail(String iconCompletionDetail) {
    this.iconCompletionDetail = iconCompletionDetail;
  }

  public void setIconStatus(String iconStatus) {
    this.iconStatus = iconStatus;
  }
}
