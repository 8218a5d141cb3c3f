/*
 * Holds one row of fund-request data as seven strings. The constructor fills every field at once,
 * and each field can then be read or replaced through its getter and setter. No field is parsed,
 * checked or derived from another, so the object carries whatever text the caller supplied, nulls
 * included.
 */
package com.talratix.anvayaacaremanager.Dashbord.BeanClasses;

public class FundsPMSRequestsRow {
    private String Name;
    private String AliasName;
    /**
     * Amount is kept as text, so the caller must parse it before doing any arithmetic or
     * comparison.
     */
    private String Amount;
    private String TransferStatus;
    private String CustRecID;
    private String RequestID;
    private String Status;

    /**
     * Arguments map to fields in declaration order. Because every value is a String, swapped
     * arguments still compile.
     */
    public FundsPMSRequestsRow(String name, String aliasName, String amount, String transferStatus, String custRecID, String requestID, String status) {
        Name = name;
        AliasName = aliasName;
        Amount = amount;
        TransferStatus = transferStatus;
        CustRecID = custRecID;
        RequestID = requestID;
        Status = status;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getAliasName() {
        return AliasName;
    }

    public void setAliasName(String aliasName) {
        AliasName = aliasName;
    }

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }

    public String getTransferStatus() {
        return TransferStatus;
    }

    public void setTransferStatus(String transferStatus) {
        TransferStatus = transferStatus;
    }

    public String getCustRecID() {
        return CustRecID;
    }

    public void setCustRecID(String custRecID) {
        CustRecID = custRecID;
    }

    public String getRequestID() {
        return RequestID;
    }

    public void setRequestID(String requestID) {
        RequestID = requestID;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }
}
