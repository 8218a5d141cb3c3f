/*
 * Holds an image string, a name and a mobile number for one entry, set by the constructor and
 * changeable through setters.
 */
package com.talratix.anvayaacaremanager.Dashbord.BeanClasses;

public class BeneficiariesTaskRow {

    private String Image;
    private String Name,Mobile;

    public BeneficiariesTaskRow(String image, String name, String mobile) {
        super();
        this.Image = image;
        this.Name = name;
        Mobile = mobile;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getImage() {
        return Image;
    }

    public void setImage(String image) {
        Image = image;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }
}
