/*
 * Holds one medication entry as a name, a dosage and free-text comments, all kept as plain Strings
 * with no parsing.
 */
package com.talratix.anvayaacaremanager.Dashbord.Dementia.Models;

public class Medications {
    private String Name;
    private String Dosage;
    private String Comments;



    /**
     * There is no no-argument constructor, so each instance starts with all three values supplied,
     * though any of them may be null.
     */
    public Medications(String name, String dosage, String comments){
        Name = name;
        Dosage = dosage;
        Comments = comments;

    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getDosage() {
        return Dosage;
    }

    public void setDosage(String dosage) {
        Dosage = dosage;
    }

    public String getComments() {
        return Comments;
    }

    public void setComments(String comments) {
        Comments = comments;
    }
}
