/*
 * Carries one insurance policy record as nine string fields, each read and written through a
 * getter and setter pair. An instance is either built complete by the nine-argument constructor or
 * built empty and filled by setters. No value is validated, converted or defaulted, so any field
 * may be null.
 */
package com.talratix.anvayaacaremanager.Dashbord.MemberOnboarding.Models;

public class InsuranceModel {
    private String InsurancePolicyID;
    private String Name;
    private String InsuranceType;
    private String InsuranceProvider;

    private String PolicyNumber;
    private String CustRecID;

    /**
     * File content, name and type are three separate strings, and nothing checks that they agree
     * with each other.
     */
    private String PolicyFile;
    private String FileName;
    private String FileType;

    /**
     * Arguments map one to one onto fields in declaration order; because all nine are Strings,
     * swapping two of them, such as the policy number and the ID, still compiles.
     */
    public InsuranceModel(String insurancePolicyID, String name, String insuranceType, String insuranceProvider,
                          String policyNumber, String custRecID, String policyFile, String fileName, String fileType) {
        InsurancePolicyID = insurancePolicyID;
        Name = name;
        InsuranceType = insuranceType;
        InsuranceProvider = insuranceProvider;
        PolicyNumber = policyNumber;
        CustRecID = custRecID;
        PolicyFile = policyFile;
        FileName = fileName;
        FileType = fileType;
    }

    /**
     * Leaves every field null until a setter runs, so getters called before that return null, not
     * empty strings.
     */
    public InsuranceModel() {

    }

    public String getInsurancePolicyID() {
        return InsurancePolicyID;
    }

    public void setInsurancePolicyID(String insurancePolicyID) {
        InsurancePolicyID = insurancePolicyID;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getInsuranceType() {
        return InsuranceType;
    }

    public void setInsuranceType(String insuranceType) {
        InsuranceType = insuranceType;
    }

    public String getInsuranceProvider() {
        return InsuranceProvider;
    }

    public void setInsuranceProvider(String insuranceProvider) {
        InsuranceProvider = insuranceProvider;
    }

    public String getPolicyNumber() {
        return PolicyNumber;
    }

    public void setPolicyNumber(String policyNumber) {
        PolicyNumber = policyNumber;
    }

    public String getCustRecID() {
        return CustRecID;
    }

    public void setCustRecID(String custRecID) {
        CustRecID = custRecID;
    }

    public String getPolicyFile() {
        return PolicyFile;
    }

    public void setPolicyFile(String policyFile) {
        PolicyFile = policyFile;
    }

    public String getFileName() {
        return FileName;
    }

    public void setFileName(String fileName) {
        FileName = fileName;
    }

    public String getFileType() {
        return FileType;
    }

    public void setFileType(String fileType) {
        FileType = fileType;
    }
}
