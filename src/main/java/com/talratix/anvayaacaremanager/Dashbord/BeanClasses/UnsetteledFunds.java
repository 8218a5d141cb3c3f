/*
 * One customer row holding a name, a record id, an email, a mobile number and an unsettled amount.
 * The constructor sets all five at once, and setters can change them later.
 */
package com.talratix.anvayaacaremanager.Dashbord.BeanClasses;

public class UnsetteledFunds {
    private String Name;
    private String CustRecID;
    private String EmailID;
    private String MobileNumber;
    /**
     * The amount is kept as a String, so totalling rows means parsing each value first; a
     * non-numeric or null value fails at that point, not here.
     */
    private String UnsettledAmount;

    /**
     * Stores the arguments in order with no checks. There is no no-argument constructor, so every
     * instance is built through this one.
     */
    public UnsetteledFunds(String name, String custRecID, String emailID, String mobileNumber, String unsettledAmount) {
        Name = name;
        CustRecID = custRecID;
        EmailID = emailID;
        MobileNumber = mobileNumber;
        UnsettledAmount = unsettledAmount;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getCustRecID() {
        return CustRecID;
    }

    public void setCustRecID(String custRecID) {
        CustRecID = custRecID;
    }

    public String getEmailID() {
        return EmailID;
    }

    public void setEmailID(String emailID) {
        EmailID = emailID;
    }

    public String getMobileNumber() {
        return MobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        MobileNumber = mobileNumber;
    }

    public String getUnsettledAmount() {
        return UnsettledAmount;
    }

    public void setUnsettledAmount(String unsettledAmount) {
        UnsettledAmount = unsettledAmount;
    }
}
