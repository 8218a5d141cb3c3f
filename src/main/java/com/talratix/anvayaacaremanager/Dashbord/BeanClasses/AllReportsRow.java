/*
 * Pairs an image string with a type string for one report entry, stored exactly as passed.
 */
package com.talratix.anvayaacaremanager.Dashbord.BeanClasses;

public class AllReportsRow {

    private String Image, Type;

    public AllReportsRow(String image, String type) {
        super();
        this.Image = image;
        this.Type = type;
    }

    public String getImage() {
        return Image;
    }

    public void setImage(String image) {
        Image = image;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }
}
