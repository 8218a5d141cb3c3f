package com.talratix.anvayaacaremanager.Dashbord.BeanClasses.rest_models;

import com.google.gson.annotations.SerializedName;

/**
 * Body of POST /login.
 */
public class Login {

    @SerializedName("UserID")
    private String mUserID;

    @SerializedName("Password")
    private String mPassword;

    @SerializedName("Type")
    private String mType;

    @SerializedName("DeviceToken")
    private String mDeviceToken;

    @SerializedName("Device")
    private String mDevice;

    @SerializedName("ApplicationType")
    private String applicationType;

    public void setmUserID(String mUserID) {
        this.mUserID = mUserID;
    }

    public void setmPassword(String mPassword) {
        this.mPassword = mPassword;
    }

    public void setmType(String mType) {
        this.mType = mType;
    }

    public void setmDeviceToken(String mDeviceToken) {
        this.mDeviceToken = mDeviceToken;
    }

    public void setmDevice(String mDevice) {
        this.mDevice = mDevice;
    }

    public void setApplicationType(String applicationType) {
        this.applicationType = applicationType;
    }
}
