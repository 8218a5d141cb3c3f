/*
 * Gson-mapped record of a Type string, latitude and longitude, and address parts, each written
 * under the key given in its @SerializedName.
 */
package com.talratix.anvayaacaremanager.Dashbord.BeanClasses.rest_models;

import com.google.gson.annotations.SerializedName;

public class CheckIn_Out {
    @SerializedName("Type")
    private String Type;
    /**
     * Boxed Double rather than double, so an unset coordinate stays null instead of 0.0; by
     * default Gson leaves null fields out of its JSON.
     */
    @SerializedName("Lat")
    private Double Lat;
    /**
     * Inside this class the simple name Long in an expression refers to this Double field, so
     * java.lang.Long must be written fully qualified there; the setter parameter is named aLong
     * for the same reason.
     */
    @SerializedName("Long")
    private Double Long;
    @SerializedName("Address")
    private String Address;
    @SerializedName("Locality")
    private String Locality;
    @SerializedName("State")
    private String State;
    @SerializedName("PostalCode")
    private String PostalCode;

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public Double getLat() {
        return Lat;
    }

    public void setLat(Double lat) {
        Lat = lat;
    }

    public Double getLong() {
        return Long;
    }

    public void setLong(Double aLong) {
        Long = aLong;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getLocality() {
        return Locality;
    }

    public void setLocality(String locality) {
        Locality = locality;
    }

    public String getState() {
        return State;
    }

    public void setState(String state) {
        State = state;
    }

    public String getPostalCode() {
        return PostalCode;
    }

    public void setPostalCode(String postalCode) {
        PostalCode = postalCode;
    }
}
