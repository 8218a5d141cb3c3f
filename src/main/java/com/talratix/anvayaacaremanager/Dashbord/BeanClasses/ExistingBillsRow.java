/*
 * Holds one bill entry: TalratixPaymentID, amount, debit type, status, note, request name and a
 * boxed Long creation date. All values are stored exactly as passed. The amount stays text, so any
 * arithmetic needs parsing by the caller.
 */
package com.talratix.anvayaacaremanager.Dashbord.BeanClasses;

public class ExistingBillsRow {

    /**
     * Amount is a String, so a non-numeric value is stored without complaint.
     */
    private String TalratixPaymentID, Amount, DebitType, Status,Note,RequestName;
    /**
     * The creation date is a boxed Long and may be null.
     */
    private Long CreatedDate;

    /**
     * createdDate is the sixth argument, between note and requestName, unlike the field
     * declaration order.
     */
    public ExistingBillsRow(String talratixPaymentID, String amount, String debitType, String status, String note, Long createdDate,
                            String requestName) {
        super();
        this.TalratixPaymentID = talratixPaymentID;
        this.Amount = amount;
        this.DebitType = debitType;
        this.Status = status;
        this.Note = note;
        this.CreatedDate = createdDate;
        this.RequestName = requestName;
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

    public String getNote() {
        return Note;
    }

    public void setNote(String note) {
        Note = note;
    }

    public Long getCreatedDate() {
        return CreatedDate;
    }

    public void setCreatedDate(Long createdDate) {
        CreatedDate = createdDate;
    }

    public String getRequestName() {
        return RequestName;
    }

    public void setRequestName(String requestName) {
        RequestName = requestName;
    }
}
