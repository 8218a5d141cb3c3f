/*
 * Carries one insurance lead as eleven string fields and has no logic of its own. It can be built
 * in one step through the full constructor, or built empty and then filled through setters. Either
 * way the values are stored exactly as given, with no parsing, trimming or null checks, and each
 * getter returns the stored reference unchanged.
 */
package com.talratix.anvayaacaremanager.Dashbord.BeanClasses;

public class InsuranceLeadRow {
    private String InsuranceID;
    private String CustomerID;
    private String SponsorID;
    private String Name;
    private String ContactNumber;
    private String City;
    private String Relation;
    private String InsuranceCategory;
    private String Status;
    private String ProfileImage;
    /**
     * InsuranceCategoryID sits beside InsuranceCategory. The class keeps the two independently and
     * never checks that they agree.
     */
    private String InsuranceCategoryID;

    /**
     * Eleven String parameters in a fixed order. The compiler cannot tell them apart, so two
     * arguments passed in the wrong positions are stored in the wrong fields without any error.
     */
    public InsuranceLeadRow(String insuranceID, String customerID, String sponsorID, String name,
                            String contactNumber, String city, String relation, String insuranceCategory,
                            String status, String profileImage, String insuranceCategoryID) {
        InsuranceID = insuranceID;
        CustomerID = customerID;
        SponsorID = sponsorID;
        Name = name;
        ContactNumber = contactNumber;
        City = city;
        Relation = relation;
        InsuranceCategory = insuranceCategory;
        Status = status;
        ProfileImage = profileImage;
        InsuranceCategoryID = insuranceCategoryID;
    }

    /**
     * Leaves every field null until its setter runs, so reading a partly filled row returns null
     * for anything not yet set.
     */
    public InsuranceLeadRow(){

    }

    public String getInsuranceID() {
        return InsuranceID;
    }

    public void setInsuranceID(String insuranceID) {
        InsuranceID = insuranceID;
    }

    public String getCustomerID() {
        return CustomerID;
    }

    public void setCustomerID(String customerID) {
        CustomerID = customerID;
    }

    public String getSponsorID() {
        return SponsorID;
    }

    public void setSponsorID(String sponsorID) {
        SponsorID = sponsorID;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getContactNumber() {
        return ContactNumber;
    }

    public void setContactNumber(String contactNumber) {
        ContactNumber = contactNumber;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String city) {
        City = city;
    }

    public String getRelation() {
        return Relation;
    }

    public void setRelation(String relation) {
        Relation = relation;
    }

    public String getInsuranceCategory() {
        return InsuranceCategory;
    }

    public void setInsuranceCategory(String insuranceCategory) {
        InsuranceCategory = insuranceCategory;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getProfileImage() {
        return ProfileImage;
    }

    public void setProfileImage(String profileImage) {
        ProfileImage = profileImage;
    }

    public String getInsuranceCategoryID() {
        return InsuranceCategoryID;
    }

    public void setInsuranceCategoryID(String insuranceCategoryID) {
        InsuranceCategoryID = insuranceCategoryID;
    }
}
