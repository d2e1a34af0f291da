/*
 * Holds a title, cache data and a list of component groups for dynamic content.
 */
package com.dorrotia.pojo;

import java.util.ArrayList;
import java.util.List;

public class DynamicData {
  private CacheData cacheData;
  private List<ComponentGroup> componentGroups;
  private String title;

  public DynamicData() {
    // Starts with an empty list so getComponentGroups() can be added to at once;
    // setComponentGroups swaps in the caller's list, which may be null.
    this.componentGroups = new ArrayList<>();
  }

  public CacheData getCacheData() {
    return this.cacheData;
  }

  public List<ComponentGroup> getComponentGroups() {
    return this.componentGroups;
  }

  public String getTitle() {
    return this.title;
  }

  public void setCacheData(CacheData cacheData) {
    this.cacheData = cacheData;
  }

  public void setComponentGroups(List<ComponentGroup> componentGroups) {
    this.componentGroups = componentGroups;
  }

  public void setTitle(String title) {
    this.title = title;
  }
}
