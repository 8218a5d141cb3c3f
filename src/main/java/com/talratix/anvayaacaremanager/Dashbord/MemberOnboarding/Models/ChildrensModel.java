/*
 * Holds a child's name and date of birth as mutable strings; the date is stored as given, with no
 * parsing or format check.
 */
package com.talratix.anvayaacaremanager.Dashbord.MemberOnboarding.Models;

public class ChildrensModel {
    private String Name;
    private String DOB;
    public ChildrensModel(String name, String DOB) {
        Name = name;
        this.DOB = DOB;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getDOB() {
        return DOB;
    }

    public void setDOB(String DOB) {
        this.DOB = DOB;
    }
}
