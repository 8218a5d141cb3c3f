/*
 * Holds spouse details as four Strings: a name, a marital status, comments and an expired value,
 * each readable and replaceable through its own accessor.
 */
package com.talratix.anvayaacaremanager.Dashbord.Dementia.Models;

public class SpouseModel {
    private String  Name;

    private String Marital_Status;

    private String Comments;

    /**
     * Expired is a String, not a boolean, so callers must compare its text with equals, and any
     * value, including null, is accepted.
     */
    private String Expired;



    /**
     * This is the only constructor, so each instance is built with all four fields given at once.
     */
    public SpouseModel(String name, String marital_Status, String comments, String expired) {
        Name = name;
        Marital_Status = marital_Status;
        Comments = comments;
        Expired = expired;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getMarital_Status() {
        return Marital_Status;
    }

    public void setMarital_Status(String marital_Status) {
        Marital_Status = marital_Status;
    }

    public String getComments() {
        return Comments;
    }

    public void setComments(String comments) {
        Comments = comments;
    }

    public String getExpired() {
        return Expired;
    }

    public void setExpired(String expired) {
        Expired = expired;
    }


}
