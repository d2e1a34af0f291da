/*
 * Holds one earned-transaction detail entry as a mutable bean: each getter returns exactly what
 * the matching setter last stored, with no validation or copying.
 */
package com.dorrotia.pojo;

public class EarnedTransactionDetailData {
  private PurchaseData purchaseData;
  private TransactionAdditionalData transactionAdditionalData;
  private String title;
  private String infoText;
  /**
   * Primitive int, so an amount that was never set reads as 0 and can never be null.
   */
  private int amount;
  private boolean isDebited;

  public int getAmount() {
    return amount;
  }
  public String getInfoText() {
    return infoText;
  }
  /**
   * Named getIsDebited rather than isDebited, so by JavaBeans naming the property is isDebited; it
   * reads false until setIsDebited is called.
   */
  public boolean getIsDebited(){
    return isDebited;
  }
  public PurchaseData getPurchaseData() {
    return purchaseData;
  }
  public String getTitle() {
    return title;
  }
  public TransactionAdditionalData getTransactionAdditionalData() {
    return transactionAdditionalData;
  }

  public void setAmount(int amount) {
    this.amount = amount;
  }
  
  public void setInfoText(String infoText) {
    this.infoText = infoText;
  }
  
  public void setIsDebited(boolean isDebited) {
    this.isDebited = isDebited;
  }
  
  public void setPurchaseData(PurchaseData purchaseData) {
    this.purchaseData = purchaseData;
  }
  
  public void setTitle(String title) {
    this.title = title;
  }
  
  public void setTransactionAdditionalData(TransactionAdditionalData transactionAdditionalData) {
    this.transactionAdditionalData = transactionAdditionalData;
  }
}
