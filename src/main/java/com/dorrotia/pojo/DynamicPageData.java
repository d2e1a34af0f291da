/*
 * Carries one page of dynamic components with the group id, next offset, toolbar, sharing template
 * and title data that go with it.
 */
package com.dorrotia.pojo;

import java.util.List;

public class DynamicPageData {
  /**
   * Boxed Long, so the group id can be null, unlike nextOffset.
   */
  private Long componentGroupId;
  private List<Component> components;
  /**
   * Primitive int, so an unset offset reads 0 and cannot be told apart from an offset set to 0.
   */
  private int nextOffset;
  private PageToolBarData pageToolBarData;
  private SharingTemplateData sharingTemplateData;
  private TitleData titleData;

  public Long getComponentGroupId() {
    return this.componentGroupId;
  }

  public List<Component> getComponents() {
    return this.components;
  }

  public int getNextOffset() {
    return this.nextOffset;
  }

  public PageToolBarData getPageToolBarData() {
    return this.pageToolBarData;
  }

  public SharingTemplateData getSharingTemplateData() {
    return this.sharingTemplateData;
  }

  public TitleData getTitleData() {
    return this.titleData;
  }

  public void setComponentGroupId(Long componentGroupId) {
    this.componentGroupId = componentGroupId;
  }

  public void setComponents(List<Component> components) {
    this.components = components;
  }

  public void setNextOffset(int nextOffset) {
    this.nextOffset = nextOffset;
  }

  public void setPageToolBarData(PageToolBarData pageToolBarData) {
    this.pageToolBarData = pageToolBarData;
  }

  public void setSharingTemplateData(SharingTemplateData sharingTemplateData) {
    this.sharingTemplateData = sharingTemplateData;
  }

  public void setTitleData(TitleData titleData) {
    this.titleData = titleData;
  }

  @Override
  public String toString() {
    // Labels the output "TabData" and prints only titleData and components; the group id, offset,
    // toolbar and sharing template are left out.
    return "TabData [titleData=" + this.titleData + ", components=" + this.components + "]";
  }
}
