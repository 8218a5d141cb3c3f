/*
 * Holds a customer name, ID and image source together with a Selected flag. setSelected changes
 * the flag on the same object, so every list holding that instance sees the new value.
 */
package com.talratix.anvayaacaremanager.Dashbord.BeanClasses;

public class BeneficiarySelectionModel {

    private String CustName,CustID;
    /**
     * A primitive boolean, so it is never null; the constructor always sets it from its argument.
     */
    private boolean Selected;
    private String ImageSrc;

    public BeneficiarySelectionModel(String custName, String custID, boolean selected, String imageSrc) {
        CustName = custName;
        CustID = custID;
        Selected = selected;
        ImageSrc = imageSrc;
    }

    public String getImageSrc() {
        return ImageSrc;
    }

    public void setImageSrc(String imageSrc) {
        ImageSrc = imageSrc;
    }

    public String getCustName() {
        return CustName;
    }

    public void setCustName(String custName) {
        CustName = custName;
    }

    public String getCustID() {
        return CustID;
    }

    public void setCustID(String custID) {
        CustID = custID;
    }

    public boolean isSelected() {
        return Selected;
    }

    public void setSelected(boolean selected) {
        Selected = selected;
    }
}
