/*
 * Holds the list of free products in a cart together with an info message.
 */
package com.dorrotia.pojo;

import java.util.List;

public class FreeProductCartData {
  /**
   * The setter keeps the caller's list reference, so later changes to that list show through
   * getFreeProductsInCart; it stays null until set.
   */
  private List<ProductBasicData> freeProductsInCart;
  private String infoMessage;
  public List<ProductBasicData> getFreeProductsInCart() {
    return freeProductsInCart;
  }
  public String getInfoMessage() {
    return infoMessage;
  }
  public void setFreeProductsInCart(List<ProductBasicData> freeProductsInCart) {
    this.freeProductsInCart = freeProductsInCart;
  }
  public void setInfoMessage(String infoMessage) {
    this.infoMessage = infoMessage;
  }
  @Override
  public String toString() {
    // Prints both fields; a null list or message prints as null.
    return "FreeProductCartData [freeProductsInCart=" + freeProductsInCart + ", infoMessage=" + infoMessage + "]";
  }
  
  
}
