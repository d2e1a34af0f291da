/*
 * Represents one entry in a transaction list: an amount, a header, an icon, a type, an info text,
 * an id, and a flag for whether it is a debit.
 */
package com.dorrotia.pojo;

public class TransactionHistory {
    /**
     * Primitive int, so an unset amount reads as 0. The class keeps the debit direction in
     * isDebited and does not tie it to the sign of the amount.
     */
    private int amount;
    private String header;
    private String icon;
    private boolean isDebited;
    /**
     * Boxed id, null until set.
     */
    private Long transactionId;
    private String transactionType;
    private String transactionalInfo;

    public int getAmount() {
        return amount;
    }

    public String getHeader() {
        return header;
    }

    public String getIcon() {
        return icon;
    }

    public boolean getIsDebited() {
        return isDebited;
    }

    public Long getTransactionId() {
        return transactionId;
    }

    public String getTransactionType() {
        return transactionType;
    }

    public String getTransactionalInfo() {
        return transactionalInfo;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setIsDebited(boolean isDebited) {
        this.isDebited = isDebited;
    }

    public void setTransactionId(Long transactionId) {
        this.transactionId = transactionId;
    }

    public void setTransactionType(String transactionType) {
        this.transactionType = transactionType;
    }

    public void setTransactionalInfo(String transactionalInfo) {
        this.transactionalInfo = transactionalInfo;
    }
}
