/*
 * Wraps an order-at-product-level record with the position at which it was selected and optional
 * review data. selectedPosition is a primitive int, so an unset position reads 0 and cannot be
 * told apart from an explicit 0.
 */
package com.dorrotia.pojo;

public class OrderBasicDataWithPosition {
  private OrderBasicDataAtProductLevel orderBasicDataAtProductLevel;
  private int selectedPosition;
  private ReviewData reviewData;

  public OrderBasicDataAtProductLevel getOrderBasicDataAtProductLevel() {
    return orderBasicDataAtProductLevel;
  }

  public ReviewData getReviewData() {
    return reviewData;
  }

  public int getSelectedPosition() {
    return selectedPosition;
  }

  public void setOrderBasicDataAtProductLevel(OrderBasicDataAtProductLevel orderBasicDataAtProductLevel) {
    this.orderBasicDataAtProductLevel = orderBasicDataAtProductLevel;
  }

  public void setReviewData(ReviewData reviewData) {
    this.reviewData = reviewData;
  }

  public void setSelectedPosition(int selectedPosition) {
    this.selectedPosition = selectedPosition;
  }
}
