/*
 * Holds one family interaction record that both adapters read: a name, a profile image reference,
 * a customer id, EmpCusExperienceId and a timestamp, each with a getter and a setter.
 */
package com.talratix.anvayaacaremanager.Dashbord.FamilyInteraction;

public class FamilyInteractionsModel {

    private String Name;
    private String ProfileImage;
    private String CustId;
    private String EmpCusExperienceId;
    /**
     * FamilyInteractionsAdapter reads this as seconds and multiplies it by 1000 before formatting.
     */
    private long Date;

    /**
     * Date is the fourth argument and EmpCusExperienceId the fifth, unlike the field order above,
     * so callers must pass them in that order.
     */
    public FamilyInteractionsModel(String Name, String ProfileImage, String CustId, long Date, String EmpCusExperienceId) {
        this.Name = Name;
        this.ProfileImage = ProfileImage;
        this.CustId = CustId;
        this.Date = Date;
        this.EmpCusExperienceId = EmpCusExperienceId;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getProfileImage() {
        return ProfileImage;
    }

    public void setProfileImage(String profileImage) {
        ProfileImage = profileImage;
    }

    public String getCustId() {
        return CustId;
    }

    public void setCustId(String custId) {
        CustId = custId;
    }

    public String getEmpCusExperienceId() {
        return EmpCusExperienceId;
    }

    public void setEmpCusExperienceId(String empCusExperienceId) {
        EmpCusExperienceId = empCusExperienceId;
    }

    public long getDate() {
        return Date;
    }

    public void setDate(long date) {
        Date = date;
    }
}
