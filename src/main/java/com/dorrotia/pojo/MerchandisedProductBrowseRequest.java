/*
 * Carries the inputs for one product-browse request: notification, request and tab parameter maps,
 * an optional product index, enriched filter data, a sort key and a paging offset. Every accessor
 * reads or writes its field directly, with no copying or checks.
 */
package com.dorrotia.pojo;

import java.util.Map;

public class MerchandisedProductBrowseRequest {
  private Map<String, String> notificationData;
  private Map<String, String> requestData;
  private Map<String, String> tabRequestData;
  /**
   * Boxed Integer, so "no index" is null, unlike offset, which is primitive and reads 0 when never
   * set.
   */
  private Integer productIndex;
  private EnrichedFilterSearchRequestData enrichedFilterSearchRequestData;
  private String sortBy;
  /**
   * Primitive int, so an offset that was never set cannot be told apart from an explicit offset of
   * 0.
   */
  private int offset;

  public EnrichedFilterSearchRequestData getEnrichedFilterSearchRequestData() {
    return enrichedFilterSearchRequestData;
  }

  public Map<String, String> getNotificationData() {
    return notificationData;
  }

  public int getOffset() {
    return offset;
  }

  public Integer getProductIndex() {
    return productIndex;
  }

  public Map<String, String> getRequestData() {
    return requestData;
  }

  public String getSortBy() {
    return sortBy;
  }

  public Map<String, String> getTabRequestData() {
    return tabRequestData;
  }

  public void setEnrichedFilterSearchRequestData(EnrichedFilterSearchRequestData enrichedFilterSearchRequestData) {
    this.enrichedFilterSearchRequestData = enrichedFilterSearchRequestData;
  }

  public void setNotificationData(Map<String, String> notificationData) {
    this.notificationData = notificationData;
  }

  public void setOffset(int offset) {
    this.offset = offset;
  }

  public void setProductIndex(Integer productIndex) {
    this.productIndex = productIndex;
  }

  public void setRequestData(Map<String, String> requestData) {
    this.requestData = requestData;
  }

  public void setSortBy(String sortBy) {
    this.sortBy = sortBy;
  }

  public void setTabRequestData(Map<String, String> tabRequestData) {
    this.tabRequestData = tabRequestData;
  }
}
