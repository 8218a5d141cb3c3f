/*
 * Holds a super-specialty hospital's name, phone number, address, coordinates and care text as
 * mutable strings. The six-argument constructor sets them and setters change them, without
 * validation.
 */
package com.talratix.anvayaacaremanager.Dashbord.MemberOnboarding.Models;

public class SuperSpecialtyHospital {
    private String Name;
    private String MobileNumber;
    private String Address;
    private String Lat;
    private String Lng;
    /**
     * Care is a free-text string rather than a flag or a list.
     */
    private String Care;

    public SuperSpecialtyHospital(String name, String mobileNumber, String address, String lat, String lng, String care) {
        Name = name;
        MobileNumber = mobileNumber;
        Address = address;
        Lat = lat;
        Lng = lng;
        Care = care;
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

    /**
     * Despite the is prefix, this returns the stored String, so callers compare text rather than
     * test a boolean.
     */
    public String isCare() {
        return Care;
    }

    public void setCare(String care) {
        Care = care;
    }
}
