/*
 * Describes one money transaction for display: header text, amount, a debit flag, a tab type, the
 * balance after the transaction and a date kept as an unparsed String. Each accessor reads or
 * writes its field directly.
 */
package com.dorrotia.pojo;

public class MoneyData {
      private String header;
      /**
       * Stored as double, so decimal amounts such as 0.1 are held only approximately; compare or
       * total them with rounding in mind.
       */
      private double amount;
      private boolean isDebited;
      private String transactionTabType;
      /**
       * Stored exactly as given and never recomputed from amount and isDebited, so keeping them
       * consistent is up to whoever fills the object.
       */
      private double totalCurrentBalanceAfterTransaction;
      private String transactionDate;

    public double getAmount() {
      return amount;
    }

    public String getHeader() {
      return header;
    }

    /**
     * Boolean accessors are named getIsDebited and setIsDebited; callers use these names, not
     * isDebited().
     */
    public boolean getIsDebited() {
      return isDebited;
    }

    public double getTotalCurrentBalanceAfterTransaction() {
      return totalCurrentBalanceAfterTransaction;
    }

    public String getTransactionDate() {
      return transactionDate;
    }

    public String getTransactionTabType() {
      return transactionTabType;
    }

    public void setAmount(double amount) {
      this.amount = amount;
    }

    public void setHeader(String header) {
      this.header = header;
    }

    public void setIsDebited(boolean debited) {
      isDebited = debited;
    }

    public void setTotalCurrentBalanceAfterTransaction(double totalCurrentBalanceAfterTransaction) {
      this.totalCurrentBalanceAfterTransaction = totalCurrentBalanceAfterTransaction;
    }

    public void setTransactionDate(String transactionDate) {
      this.transactionDate = transactionDate;
    }

    public void setTransactionTabType(String transactionTabType) {
      this.transactionTabType = transactionTabType;
    }
  }
