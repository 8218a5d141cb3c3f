package com.talratix.anvayaacaremanager.Dashbord.Chat.Models;

/**
 * A file uploaded for a chat message: its download URL and its name.
 */
public class DownloadedImageModel {
    private String image;
    private String mImageName;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setmImageName(String mImageName) {
        this.mImageName = mImageName;
    }
}
