/*
 * Describes one funds request or payment as six strings and one boxed date, all set through the
 * constructor and later changeable through setters. The class does no parsing or validation, so
 * amounts and statuses stay exactly the text provided.
 */
package com.talratix.anvayaacaremanager.Dashbord.BeanClasses;

public class MyRequestFunds {
    private String Name;
    private String PaymentID;
    /**
     * RequestedAmount is text, so a total over several requests requires the caller to parse each
     * value.
     */
    private String RequestedAmount;
    private String PaymentStatus;
    /**
     * A boxed Long that may be null. The getter returns it as is, without unboxing.
     */
    private Long RequestedDate;
    private String Type;
    private String SettlementStatus;

    /**
     * PaymentStatus and SettlementStatus are separate fields, and nothing here keeps them
     * consistent with each other.
     */
    public MyRequestFunds(String name, String paymentID, String requestedAmount, String paymentStatus, Long requestedDate, String type, String settlementStatus) {
        Name = name;
        PaymentID = paymentID;
        RequestedAmount = requestedAmount;
        PaymentStatus = paymentStatus;
        RequestedDate = requestedDate;
        Type = type;
        SettlementStatus = settlementStatus;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public Long getRequestedDate() {
        return RequestedDate;
    }

    public void setRequestedDate(Long requestedDate) {
        RequestedDate = requestedDate;
    }

    public String getPaymentID() {
        return PaymentID;
    }

    public void setPaymentID(String paymentID) {
        PaymentID = paymentID;
    }

    public String getRequestedAmount() {
        return RequestedAmount;
    }

    public void setRequestedAmount(String requestedAmount) {
        RequestedAmount = requestedAmount;
    }

    public String getPaymentStatus() {
        return PaymentStatus;
    }

    public void setPaymentStatus(String paymentStatus) {
        PaymentStatus = paymentStatus;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getSettlementStatus() {
        return SettlementStatus;
    }

    public void setSettlementStatus(String settlementStatus) {
        SettlementStatus = settlementStatus;
    }
}
