/*
 * Gson-mapped holder for employee ID, device and device token strings under the keys EmployeeID,
 * Device and DeviceToken.
 */
package com.talratix.anvayaacaremanager.Dashbord.BeanClasses.rest_models;

import com.google.gson.annotations.SerializedName;

public class Logout {

    @SerializedName("EmployeeID")
    private String mEmployeeID;

    public String getmEmployeeID() {
        return mEmployeeID;
    }

    public void setmEmployeeID(String mEmployeeID) {
        this.mEmployeeID = mEmployeeID;
    }

    public String getmDevice() {
        return mDevice;
    }

    public void setmDevice(String mDevice) {
        this.mDevice = mDevice;
    }

    public String getmDeviceToken() {
        return mDeviceToken;
    }

    public void setmDeviceToken(String mDeviceToken) {
        this.mDeviceToken = mDeviceToken;
    }

    /**
     * The blank line after the annotation does not detach it; it still applies to the field
     * declared below.
     */
    @SerializedName("Device")

    private String mDevice;
    @SerializedName("DeviceToken")

    private String mDeviceToken;

}
