/*
 * Holds one bank account's id, number, bank name, beneficiary name and IFSC code, each with a
 * getter and a setter and with no checks on the values.
 */
package com.dorrotia.pojo;

public class BankAccountData {
    /**
     * Boxed, so it can hold null, unlike a primitive long.
     */
    private Long accountId;
    /**
     * Kept as a string, so any leading zeros in the number are preserved.
     */
    private String accountNumber;
    private String bankName;
    private String beneficiaryName;
    private String ifscCode;

    public Long getAccountId() {
        return accountId;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBeneficiaryName() {
        return beneficiaryName;
    }

    public String getIfscCode() {
        return ifscCode;
    }

    public void setAccountId(Long accountId) {
        this.accountId = accountId;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setBeneficiaryName(String beneficiaryName) {
        this.beneficiaryName = beneficiaryName;
    }

    public void setIfscCode(String ifscCode) {
        this.ifscCode = ifscCode;
    }
}
