/*
 * Holds an image reference, a name and a sub-category ID, all as strings. They can be set through
 * either constructor or through the setters.
 */
package com.talratix.anvayaacaremanager.Dashbord.BeanClasses;

public class OtherServicesRow {
    private String OtherImage;
    private String OtherName;

    private String SubCategoryID;



    public OtherServicesRow(String otherImage, String otherName, String SubCategoryID) {
        OtherImage = otherImage;
        OtherName = otherName;
        // The parameter has the same name as the field, so this. is needed. Without it the
        // assignment would only overwrite the parameter, and the field would stay null.
        this.SubCategoryID = SubCategoryID;
    }

    /**
     * Leaves all three fields null until their setters run.
     */
    public OtherServicesRow(){}

    public String getSubCategoryID() {
        return SubCategoryID;
    }

    public void setSubCategoryID(String subCategoryID) {
        SubCategoryID = subCategoryID;
    }

    public String getOtherImage() {
        return OtherImage;
    }

    public void setOtherImage(String otherImage) {
        OtherImage = otherImage;
    }

    public String getOtherName() {
        return OtherName;
    }

    public void setOtherName(String otherName) {
        OtherName = otherName;
    }
}
