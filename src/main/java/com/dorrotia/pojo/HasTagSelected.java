/*
 * Pairs a hash tag string with a pre-selection flag that reads false until set; by JavaBeans
 * naming the flag's property is preSelected.
 */
package com.dorrotia.pojo;

public class HasTagSelected {
  private String hashTag;
  private boolean isPreSelected;
  public String getHashTag() {
    return hashTag;
  }
  public boolean isPreSelected() {
    return isPreSelected;
  }
  public void setHashTag(String hashTag) {
    this.hashTag = hashTag;
  }
  public void setPreSelected(boolean isPreSelected) {
    this.isPreSelected = isPreSelected;
  }

}
