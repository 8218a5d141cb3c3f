/*
 * Holds one reminder entry as seven strings, all passed to the constructor and then read or
 * replaced field by field. No value is parsed or validated, so the frequency and category stay as
 * whatever text the caller passed.
 */
package com.talratix.anvayaacaremanager.Dashbord.BeanClasses;

public class NewReminderRow {

    private String ReminderName;
    private String CategoryAliasName;
    private String ReminderCategory;
    private String ReminderFrequency;
    /**
     * Accessed through getRemainderID and setRemainderID, which follow this field's spelling
     * rather than the Reminder prefix used by the other fields.
     */
    private String RemainderID;
    private String CustReqID;
    /**
     * Obj is a String, so whatever it holds is already text, and the class does not interpret it.
     */
    private String Obj;

    /**
     * Seven String parameters in field order. The compiler cannot catch two swapped arguments, and
     * a swap puts the values in the wrong fields.
     */
    public NewReminderRow(String reminderName, String categoryAliasName, String reminderCategory, String reminderFrequency, String remainderID, String custReqID, String obj) {
        ReminderName = reminderName;
        CategoryAliasName = categoryAliasName;
        ReminderCategory = reminderCategory;
        ReminderFrequency = reminderFrequency;
        RemainderID = remainderID;
        CustReqID = custReqID;
        Obj = obj;
    }

    public String getReminderName() {
        return ReminderName;
    }

    public void setReminderName(String reminderName) {
        ReminderName = reminderName;
    }

    public String getCategoryAliasName() {
        return CategoryAliasName;
    }

    public void setCategoryAliasName(String categoryAliasName) {
        CategoryAliasName = categoryAliasName;
    }

    public String getReminderCategory() {
        return ReminderCategory;
    }

    public void setReminderCategory(String reminderCategory) {
        ReminderCategory = reminderCategory;
    }

    public String getRemainderID() {
        return RemainderID;
    }

    public void setRemainderID(String remainderID) {
        RemainderID = remainderID;
    }

    public String getReminderFrequency() {
        return ReminderFrequency;
    }

    public void setReminderFrequency(String reminderFrequency) {
        ReminderFrequency = reminderFrequency;
    }

    public String getCustReqID() {
        return CustReqID;
    }

    public void setCustReqID(String custReqID) {
        CustReqID = custReqID;
    }

    public String getObj() {
        return Obj;
    }

    public void setObj(String obj) {
        Obj = obj;
    }
}
