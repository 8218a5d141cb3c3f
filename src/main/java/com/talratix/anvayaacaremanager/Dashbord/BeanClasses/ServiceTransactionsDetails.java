/*
 * Describes one service transaction with six strings for identifiers, amounts and statuses, a
 * boxed creation date and a boolean flag, all supplied to a single constructor. Getters and
 * setters read and replace each value independently, and nothing is parsed or validated.
 */
package com.talratix.anvayaacaremanager.Dashbord.BeanClasses;

public class ServiceTransactionsDetails {

    private String RequestID;
    private String TalratixPaymentID;
    /**
     * Amount, ClosingBalance and OpeningBalance are independent strings. The class does not derive
     * the closing balance from the opening balance and the amount, and does not check that they
     * agree.
     */
    private String Amount;
    private String ClosingBalance;
    private String OpeningBalance;
    private String DebitType;
    private String Status;
    /**
     * A boxed Long, so it may be null, and the getter passes it through without unboxing.
     */
    private Long PaymentCreatedDate;
    /**
     * A primitive boolean, so its getter is named isBills, and unlike the other fields it can
     * never be null.
     */
    private boolean Bills;

    /**
     * Nine parameters: the date is eighth and the boolean ninth, and the rest are Strings in field
     * order.
     */
    public ServiceTransactionsDetails(String requestID, String talratixPaymentID, String amount, String closingBalance, String openingBalance, String debitType, String status, Long paymentCreatedDate, boolean bills) {
        RequestID = requestID;
        TalratixPaymentID = talratixPaymentID;
        Amount = amount;
        ClosingBalance = closingBalance;
        OpeningBalance = openingBalance;
        DebitType = debitType;
        Status = status;
        PaymentCreatedDate = paymentCreatedDate;
        Bills = bills;
    }

    public String getRequestID() {
        return RequestID;
    }

    public void setRequestID(String requestID) {
        RequestID = requestID;
    }

    public String getTalratixPaymentID() {
        return TalratixPaymentID;
    }

    public void setTalratixPaymentID(String talratixPaymentID) {
        TalratixPaymentID = talratixPaymentID;
    }

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }

    public String getClosingBalance() {
        return ClosingBalance;
    }

    public void setClosingBalance(String closingBalance) {
        ClosingBalance = closingBalance;
    }

    public String getOpeningBalance() {
        return OpeningBalance;
    }

    public void setOpeningBalance(String openingBalance) {
        OpeningBalance = openingBalance;
    }

    public String getDebitType() {
        return DebitType;
    }

    public void setDebitType(String debitType) {
        DebitType = debitType;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public Long getPaymentCreatedDate() {
        return PaymentCreatedDate;
    }

    public void setPaymentCreatedDate(Long paymentCreatedDate) {
        PaymentCreatedDate = paymentCreatedDate;
    }

    public boolean isBills() {
        return Bills;
    }

    public void setBills(boolean bills) {
        Bills = bills;
    }
}
