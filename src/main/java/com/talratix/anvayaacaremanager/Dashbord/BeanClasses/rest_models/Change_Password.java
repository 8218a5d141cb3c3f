/*
 * Gson-mapped pair of current and new password strings under the keys CurrentPassword and
 * NewPassword; nothing checks that they differ or are non-empty.
 */
package com.talratix.anvayaacaremanager.Dashbord.BeanClasses.rest_models;

import com.google.gson.annotations.SerializedName;

public class Change_Password {

    @SerializedName("CurrentPassword")
    private String mCurrentPassword;
    @SerializedName("NewPassword")
    private String mNewPassword;

    public String getmCurrentPassword() {
        return mCurrentPassword;
    }

    public void setmCurrentPassword(String mCurrentPassword) {
        this.mCurrentPassword = mCurrentPassword;
    }

    public String getmNewPassword() {
        return mNewPassword;
    }

    public void setmNewPassword(String mNewPassword) {
        this.mNewPassword = mNewPassword;
    }

}
