/*
 * Holds one comp-off entry: name, what it is for, ID, status, hours and a boxed Long date. Its
 * values are stored as given through the constructor or setters.
 */
package com.talratix.anvayaacaremanager.Dashbord.BeanClasses;

public class CompOffsRow {

    /**
     * The date is a boxed Long and may be null.
     */
    private Long CompOffDate;
    private String Name, CompOffFor, CompOffID, Status,Hours;

    /**
     * The date comes fifth, after the four strings and before hours; this differs from the field
     * declaration order.
     */
    public CompOffsRow(String name, String compOffFor, String compOffID, String status, Long compOffDate, String hours) {
        super();
        this.Name = name;
        this.CompOffFor = compOffFor;
        this.CompOffID = compOffID;
        this.Status = status;
        this.CompOffDate = compOffDate;
        this.Hours=hours;
    }

    public Long getCompOffDate() {
        return CompOffDate;
    }

    public void setCompOffDate(Long compOffDate) {
        CompOffDate = compOffDate;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getCompOffFor() {
        return CompOffFor;
    }

    public void setCompOffFor(String compOffFor) {
        CompOffFor = compOffFor;
    }

    public String getCompOffID() {
        return CompOffID;
    }

    public void setCompOffID(String compOffID) {
        CompOffID = compOffID;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getHours() {
        return Hours;
    }

    public void setHours(String hours) {
        Hours = hours;
    }
}
