/*
 * Describes one task as a boxed Long date plus eight strings: name, ben name, type, ID, status,
 * image, task type and sub-request type. The constructor fills every field in that parameter
 * order. The setters replace single fields without any checks.
 */
package com.talratix.anvayaacaremanager.Dashbord.BeanClasses;

public class AllTaskRow {

    /**
     * A boxed Long, so it can be null; unboxing a null date into a long throws a
     * NullPointerException.
     */
    private Long Date;
    private String Name,BenName,Type,Id,status,Image,TaskType,SubRequestType;

    /**
     * Nine positional arguments, eight of them Strings, so argument order must match the field
     * meaning exactly.
     */
    public AllTaskRow(Long date, String name, String benName, String type, String id, String status, String image, String taskType, String SubRequestType) {
        super();
        this.Date = date;
        this.Name = name;
        this.BenName = benName;
        this.Type = type;
        this.Id = id;
        this.status = status;
        this.Image = image;
        this.TaskType = taskType;
        // The parameter has the same name as the field, so this. is needed; without it the
        // parameter would be assigned to itself and the field would stay null.
        this.SubRequestType=SubRequestType;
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

    public String getBenName() {
        return BenName;
    }

    public void setBenName(String benName) {
        BenName = benName;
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

    public String getImage() {
        return Image;
    }

    public void setImage(String image) {
        Image = image;
    }

    public String getTaskType() {
        return TaskType;
    }

    public void setTaskType(String taskType) {
        TaskType = taskType;
    }

    public String getSubRequestType() {
        return SubRequestType;
    }

    public void setSubRequestType(String subRequestType) {
        SubRequestType = subRequestType;
    }
}
