/*
 * Holds one funds request row as a boxed date and six strings. They are set through the
 * constructor and accessed through getters and setters with no validation or conversion.
 */
package com.talratix.anvayaacaremanager.Dashbord.BeanClasses;

public class RequestFundsRow {
    private Long Date;
    private String Name;
    private String Type;
    private String Id;
    /**
     * status and custRecID start with lowercase letters, unlike the other fields, so their names
     * match the constructor and setter parameters.
     */
    private String status;
    private String custRecID;
    private String TaskType;

    public RequestFundsRow(Long date, String name, String type, String id, String status, String custRecID, String taskType) {
        Date = date;
        Name = name;
        Type = type;
        Id = id;
        // this. is required on these two lines because the parameters shadow the lowercase fields.
        // Without it both fields would stay null.
        this.status = status;
        this.custRecID = custRecID;
        TaskType = taskType;
    }

    public Long getDate() {
        return Date;
    }

    public void setDate(Long date) {
        Date = date;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getId() {
        return Id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getCustRecID() {
        return custRecID;
    }

    public void setCustRecID(String custRecID) {
        this.custRecID = custRecID;
    }

    public String getTaskType() {
        return TaskType;
    }

    public void setTaskType(String taskType) {
        TaskType = taskType;
    }
}
