/*
 * Represents one manager entry as twelve string fields, all set through the single constructor and
 * afterwards read or changed one at a time. There is no constructor without arguments, so every
 * instance starts with all twelve values passed in, though any of them may be null. Nothing is
 * validated or computed: the task counts, contact numbers and work status are stored as the text
 * passed in.
 */
package com.talratix.anvayaacaremanager.Dashbord.BeanClasses;

public class ManagersRow {
    private String Name;
    private String EmployeeID;
    /**
     * ContactNumber, PrimaryMobileNumber and SecondryMobileNumber are three separate fields. The
     * class never copies one into another and never picks a fallback when one is empty.
     */
    private String ContactNumber;
    private String PrimaryMobileNumber;
    private String SecondryMobileNumber;
    private String EmailID;
    private String WorkStatus;
    private String EmployeeProfielImageURL;
    private String Role;
    /**
     * TodayTasks, ProcessingTasks and Completedtasks hold counts as strings. Summing or comparing
     * them requires the caller to parse them, and a non-numeric value is stored without complaint.
     */
    private String TodayTasks;
    private String ProcessingTasks;
    private String Completedtasks;

    /**
     * Parameters follow the order in which the fields are declared. The names secondryMobileNumber
     * and employeeProfielImageURL are spelled the same way in their getters and setters, so
     * renaming one of these fields means renaming its accessors and updating every caller.
     */
    public ManagersRow(String name, String employeeID, String contactNumber, String primaryMobileNumber,
                       String secondryMobileNumber, String emailID, String workStatus, String employeeProfielImageURL,
                       String role, String todayTasks, String processingTasks, String completedtasks) {
        Name = name;
        EmployeeID = employeeID;
        ContactNumber = contactNumber;
        PrimaryMobileNumber = primaryMobileNumber;
        SecondryMobileNumber = secondryMobileNumber;
        EmailID = emailID;
        WorkStatus = workStatus;
        EmployeeProfielImageURL = employeeProfielImageURL;
        Role = role;
        TodayTasks = todayTasks;
        ProcessingTasks = processingTasks;
        Completedtasks = completedtasks;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getEmployeeID() {
        return EmployeeID;
    }

    public void setEmployeeID(String employeeID) {
        EmployeeID = employeeID;
    }

    public String getContactNumber() {
        return ContactNumber;
    }

    public void setContactNumber(String contactNumber) {
        ContactNumber = contactNumber;
    }

    public String getPrimaryMobileNumber() {
        return PrimaryMobileNumber;
    }

    public void setPrimaryMobileNumber(String primaryMobileNumber) {
        PrimaryMobileNumber = primaryMobileNumber;
    }

    public String getSecondryMobileNumber() {
        return SecondryMobileNumber;
    }

    public void setSecondryMobileNumber(String secondryMobileNumber) {
        SecondryMobileNumber = secondryMobileNumber;
    }

    public String getEmailID() {
        return EmailID;
    }

    public void setEmailID(String emailID) {
        EmailID = emailID;
    }

    public String getWorkStatus() {
        return WorkStatus;
    }

    public void setWorkStatus(String workStatus) {
        WorkStatus = workStatus;
    }

    public String getEmployeeProfielImageURL() {
        return EmployeeProfielImageURL;
    }

    public void setEmployeeProfielImageURL(String employeeProfielImageURL) {
        EmployeeProfielImageURL = employeeProfielImageURL;
    }

    public String getRole() {
        return Role;
    }

    public void setRole(String role) {
        Role = role;
    }

    public String getTodayTasks() {
        return TodayTasks;
    }

    public void setTodayTasks(String todayTasks) {
        TodayTasks = todayTasks;
    }

    public String getProcessingTasks() {
        return ProcessingTasks;
    }

    public void setProcessingTasks(String processingTasks) {
        ProcessingTasks = processingTasks;
    }

    public String getCompletedtasks() {
        return Completedtasks;
    }

    public void setCompletedtasks(String completedtasks) {
        Completedtasks = completedtasks;
    }
}
