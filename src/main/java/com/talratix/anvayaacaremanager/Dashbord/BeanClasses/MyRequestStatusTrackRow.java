/*
 * Records one step in a request's status history: a status string, a boxed Long date and a
 * description. All three are set in the constructor and can be read or replaced through the
 * accessors.
 */
package com.talratix.anvayaacaremanager.Dashbord.BeanClasses;

public class MyRequestStatusTrackRow {

    private String Status;
    /**
     * Boxed, so the date may be null and the getter returns it without unboxing.
     */
    private Long Date;
    private String Description;

    public MyRequestStatusTrackRow(String status, Long date, String description) {
        Status = status;
        Date = date;
        Description = description;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public Long getDate() {
        return Date;
    }

    public void setDate(Long date) {
        Date = date;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }
}
