/*
 * Holds one message entry: the creator's ID, job and name, a note, a status and a boxed Long time.
 * The constructor copies all six values, and the setters change them one at a time.
 */
package com.talratix.anvayaacaremanager.Dashbord.BeanClasses;

public class EscalationsMessageRow {

    private String CreatedPersonID, CreatedPersonJob, CreatedPersonName, Note, Status;
    /**
     * A boxed Long, so a missing time is null, and unboxing it throws.
     */
    private Long Time;

    /**
     * Five Strings precede the time, so callers must keep the ID, job, name, note and status
     * order.
     */
    public EscalationsMessageRow(String createdPersonID, String createdPersonJob, String createdPersonName, String note, String status, Long time) {
        super();
        this.CreatedPersonID = createdPersonID;
        this.CreatedPersonJob = createdPersonJob;
        this.CreatedPersonName = createdPersonName;
        this.Note = note;
        this.Status = status;
        this.Time = time;
    }

    public String getCreatedPersonID() {
        return CreatedPersonID;
    }

    public void setCreatedPersonID(String createdPersonID) {
        CreatedPersonID = createdPersonID;
    }

    public String getCreatedPersonJob() {
        return CreatedPersonJob;
    }

    public void setCreatedPersonJob(String createdPersonJob) {
        CreatedPersonJob = createdPersonJob;
    }

    public String getCreatedPersonName() {
        return CreatedPersonName;
    }

    public void setCreatedPersonName(String createdPersonName) {
        CreatedPersonName = createdPersonName;
    }

    public String getNote() {
        return Note;
    }

    public void setNote(String note) {
        Note = note;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public Long getTime() {
        return Time;
    }

    public void setTime(Long time) {
        Time = time;
    }
}
