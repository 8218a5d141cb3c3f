/*
 * Keeps a member's image reference, name and contact as three strings. They are stored exactly as
 * passed to the constructor, change only through the setters, and are never checked for null or
 * format.
 */
package com.talratix.anvayaacaremanager.Dashbord.BeanClasses;

public class MemberProfileRow {
    private String Image;
    private String Name;
    private String Contact;

    public MemberProfileRow(String image, String name, String contact) {
        Image = image;
        Name = name;
        Contact = contact;
    }

    public String getImage() {
        return Image;
    }

    public void setImage(String image) {
        Image = image;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getContact() {
        return Contact;
    }

    public void setContact(String contact) {
        Contact = contact;
    }
}
