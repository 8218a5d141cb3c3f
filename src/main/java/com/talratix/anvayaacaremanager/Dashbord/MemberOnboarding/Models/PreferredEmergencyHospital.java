/*
 * Holds a preferred emergency hospital's name, phone number, address and coordinates as mutable
 * strings. The five-argument constructor sets them and setters change them, with no check on any
 * value.
 */
package com.talratix.anvayaacaremanager.Dashbord.MemberOnboarding.Models;

public class PreferredEmergencyHospital {
    private String Name;
    private String MobileNumber;
    private String Address;
    /**
     * Lat and Lng are stored as strings, so any numeric use needs parsing and a null or bad-format
     * check by the caller.
     */
    private String Lat;
    private String Lng;

    public PreferredEmergencyHospital(String name, String mobileNumber, String address, String lat, String lng) {
        Name = name;
        MobileNumber = mobileNumber;
        Address = address;
        Lat = lat;
        Lng = lng;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getMobileNumber() {
        return MobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        MobileNumber = mobileNumber;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getLat() {
        return Lat;
    }

    public void setLat(String lat) {
        Lat = lat;
    }

    public String getLng() {
        return Lng;
    }

    public void setLng(String lng) {
        Lng = lng;
    }
}
