/*
 * Carries one task row as a boxed requested date and five strings. All are set in the constructor
 * and read or replaced through accessors without any checks.
 */
package com.talratix.anvayaacaremanager.Dashbord.BeanClasses;

public class TodaysTaskRow {

    /**
     * A Long rather than a long, so it may be null, and the getter returns the boxed value without
     * unboxing.
     */
    private Long RequestedDate;
    private String Name;
    private String AliasName;
    private String RequestID;
    private String Status;
    private String SponsorProfileImageURL;

    /**
     * Only the first argument is a Long. The name, alias name, request ID, status and image URL
     * follow as Strings and are stored unchanged, so swapping two of them compiles without error.
     */
    public TodaysTaskRow(Long requestedDate, String name, String aliasName, String requestID, String status, String sponsorProfileImageURL) {
        RequestedDate = requestedDate;
        Name = name;
        AliasName = aliasName;
        RequestID = requestID;
        Status = status;
        SponsorProfileImageURL = sponsorProfileImageURL;
    }

    public Long getRequestedDate() {
        return RequestedDate;
    }

    public void setRequestedDate(Long requestedDate) {
        RequestedDate = requestedDate;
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

    public String getSponsorProfileImageURL() {
        return SponsorProfileImageURL;
    }

    public void setSponsorProfileImageURL(String sponsorProfileImageURL) {
        SponsorProfileImageURL = sponsorProfileImageURL;
    }
}
