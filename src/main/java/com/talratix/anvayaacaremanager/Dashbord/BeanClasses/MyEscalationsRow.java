/*
 * Stores one escalation entry as four string fields plus a boxed date. All five are supplied
 * together in the constructor and accessed through getters and setters without any checks.
 */
package com.talratix.anvayaacaremanager.Dashbord.BeanClasses;

public class MyEscalationsRow {
    private String Name;
    private String Escalationtype;
    private String EscalationID;
    /**
     * EscalatedDate is a Long rather than a long, so it can hold null, and callers that unbox it
     * must handle that case.
     */
    private Long EscalatedDate;
    private String Status;

    /**
     * The date is the fourth argument, between the ID and the status. Every other argument is a
     * String.
     */
    public MyEscalationsRow(String name, String escalationtype, String escalationID, Long escalatedDate, String status) {
        Name = name;
        Escalationtype = escalationtype;
        EscalationID = escalationID;
        EscalatedDate = escalatedDate;
        Status = status;
    }

    public Long getEscalatedDate() {
        return EscalatedDate;
    }

    public void setEscalatedDate(Long escalatedDate) {
        EscalatedDate = escalatedDate;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getEscalationtype() {
        return Escalationtype;
    }

    public void setEscalationtype(String escalationtype) {
        Escalationtype = escalationtype;
    }

    public String getEscalationID() {
        return EscalationID;
    }

    public void setEscalationID(String escalationID) {
        EscalationID = escalationID;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }
}
