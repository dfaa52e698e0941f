package com.bradavik.agency.dto;

/**
 * The account to pay into by a remittance: the number, the bank (none for Alipay), the holder, and
 * the tips to follow when paying.
 */
public class DtoRemittanceAccount extends DtoResult<DtoRemittanceAccount> {
    public String accountNum;
    public String bankName;
    public String accountName;
    public String tips;

    @Override
    public String toString() {
        return "DtoRemittanceAccount{" +
                "accountNum='" + accountNum + '\'' +
                ", bankName='" + bankName + '\'' +
                ", accountName='" + accountName + '\'' +
                ", tips='" + tips + '\'' +
                '}';
    }
}
