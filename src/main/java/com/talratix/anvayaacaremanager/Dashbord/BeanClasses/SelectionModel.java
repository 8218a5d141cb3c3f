/*
 * Holds an item name, a boolean selection flag and an int image value. All three are set in the
 * constructor and can be changed through setters.
 */
package com.talratix.anvayaacaremanager.Dashbord.BeanClasses;

public class SelectionModel {
    private String ItemName;
    private boolean Selected;
    /**
     * A primitive int, so unlike the String field it can never be null, and no lookup is done on
     * it here.
     */
    private int ImageSrc;

    public SelectionModel(String itemName, boolean selected, int imageSrc) {
        ItemName = itemName;
        Selected = selected;
        ImageSrc = imageSrc;
    }

    public int getImageSrc() {
        return ImageSrc;
    }

    public void setImageSrc(int imageSrc) {
        ImageSrc = imageSrc;
    }

    public String getItemName() {
        return ItemName;
    }

    public void setItemName(String itemName) {
        ItemName = itemName;
    }

    public boolean isSelected() {
        return Selected;
    }

    public void setSelected(boolean selected) {
        Selected = selected;
    }
}
