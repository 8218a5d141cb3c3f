/*
 * Carries one task entry as a boxed date followed by five strings. All six are set together in the
 * constructor and exposed through getters and setters with no checks.
 */
package com.talratix.anvayaacaremanager.Dashbord.BeanClasses;

public class NewTaskRow {
    /**
     * Declared first and taken first by the constructor. As a Long it may be null.
     */
    private Long Date;
    private String Name;
    private String Type;
    private String Id;
    private String Image;
    private String Status;

    /**
     * Only the first argument is a Long. The remaining five are Strings, stored unchanged with
     * nulls included.
     */
    public NewTaskRow(Long date, String name, String type, String id, String image, String status) {
        Date = date;
        Name = name;
        Type = type;
        Id = id;
        Image = image;
        Status = status;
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

    public void setId(String id) {
        Id = id;
    }

    public String getImage() {
        return Image;
    }

    public void setImage(String image) {
        Image = image;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }
}
