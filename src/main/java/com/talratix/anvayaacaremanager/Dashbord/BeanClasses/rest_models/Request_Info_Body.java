/*
 * Gson-mapped pair of a customer record ID and a service area ID under the keys CustRecID and
 * ServiceAreaID; both are plain strings that stay null until set.
 */
package com.talratix.anvayaacaremanager.Dashbord.BeanClasses.rest_models;

import com.google.gson.annotations.SerializedName;

public class Request_Info_Body {

    @SerializedName("CustRecID")
    private String mCustRecID;
    @SerializedName("ServiceAreaID")
    private String mServiceAreaID;

    public String getmCustRecID() {
        return mCustRecID;
    }

    public void setmCustRecID(String mCustRecID) {
        this.mCustRecID = mCustRecID;
    }

    public String getmServiceAreaID() {
        return mServiceAreaID;
    }

    public void setmServiceAreaID(String mServiceAreaID) {
        this.mServiceAreaID = mServiceAreaID;
    }
}
