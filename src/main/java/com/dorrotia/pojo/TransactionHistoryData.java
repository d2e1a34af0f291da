/*
 * Groups a header text with a list of TransactionHistory entries for an earning history. The list
 * is null until set and is returned by reference, so entries are read back in the order callers
 * put them in.
 */
package com.dorrotia.pojo;

import java.util.List;

public class TransactionHistoryData {

    private String earningHistoryHeader;

    private List<TransactionHistory> transactionHistoryList;

    public String getEarningHistoryHeader() {
        return earningHistoryHeader;
    }

    public List<TransactionHistory> getTransactionHistoryList() {
        return transactionHistoryList;
    }

    public void setEarningHistoryHeader(String earningHistoryHeader) {
        this.earningHistoryHeader = earningHistoryHeader;
    }

    public void setTransactionHistoryList(List<TransactionHistory> transactionHistoryList) {
        this.transactionHistoryList = transactionHistoryList;
    }
}
