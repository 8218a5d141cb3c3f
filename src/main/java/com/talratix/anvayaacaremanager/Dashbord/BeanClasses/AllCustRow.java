/*
 * Holds one customer entry as seven strings: sponsor profile image URL, name, plan, expiry date,
 * renual, current PMS balance and plan expiry flag. The constructor and setters store values as
 * given, and the getters return them unchanged.
 */
package com.talratix.anvayaacaremanager.Dashbord.BeanClasses;

public class AllCustRow {

    /**
     * Dates, balance and flag are all kept as text, so any parsing or comparison is left to the
     * caller.
     */
    private String SponsorProfileImageURL, Name, Plan,ExpDate, Renual,CurrentPMSBalance, PlanExpiryFlag;

    /**
     * Seven String parameters in a row: swapping two arguments still compiles, so callers must
     * follow this order exactly.
     */
    public AllCustRow(String sponsorPofileImageURL, String name, String plan, String expDate, String renual,
                      String currentPMSBalance, String planExpiryFlag) {
        super();
        this.SponsorProfileImageURL = sponsorPofileImageURL;
        this.Name = name;
        this.Plan = plan;
        this.ExpDate = expDate;
        this.Renual = renual;
        this.CurrentPMSBalance = currentPMSBalance;
        this.PlanExpiryFlag = planExpiryFlag;
    }

    public String getSponsorProfileImageURL() {
        return SponsorProfileImageURL;
    }

    public void setSponsorProfileImageURL(String sponsorPofileImageURL) {
        SponsorProfileImageURL = sponsorPofileImageURL;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getPlan() {
        return Plan;
    }

    public void setPlan(String plan) {
        Plan = plan;
    }

    public String getRenual() {
        return Renual;
    }

    public void setRenual(String renual) {
        Renual = renual;
    }

    public String getExpDate() {
        return ExpDate;
    }

    public void setExpDate(String expDate) {
        ExpDate = expDate;
    }

    public String getCurrentPMSBalance() {
        return CurrentPMSBalance;
    }

    public void setCurrentPMSBalance(String currentPMSBalance) {
        CurrentPMSBalance = currentPMSBalance;
    }

    /**
     * The flag is a String rather than a boolean, so callers compare its text.
     */
    public String getPlanExpiryFlag() {
        return PlanExpiryFlag;
    }

    public void setPlanExpiryFlag(String planExpiryFlag) {
        PlanExpiryFlag = planExpiryFlag;
    }



}
