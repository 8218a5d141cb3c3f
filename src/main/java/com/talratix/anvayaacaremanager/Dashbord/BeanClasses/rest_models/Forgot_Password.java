/*
 * Gson-mapped holder for one mobile number string under the key MobileNumber, stored without
 * format checks.
 */
package com.talratix.anvayaacaremanager.Dashbord.BeanClasses.rest_models;

import com.google.gson.annotations.SerializedName;

public class Forgot_Password {

    @SerializedName("MobileNumber")
    private String mMobileNumber;

    public String getmMobileNumber() {
        return mMobileNumber;
    }

    public void setmMobileNumber(String mMobileNumber) {
        this.mMobileNumber = mMobileNumber;
    }
}
