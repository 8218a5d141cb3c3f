/*
 * Holds one point of contact's name, phone number and coordinates as four mutable strings. The
 * four-argument constructor sets them and setters change them, with no validation.
 */
package com.talratix.anvayaacaremanager.Dashbord.MemberOnboarding.Models;

public class PointOfContacts {
    private String Name;
    private String MobileNumber;
    /**
     * Lat and Lng stay as text; callers parse them and handle null or malformed values.
     */
    private String Lat;
    private String Lng;

    public PointOfContacts(String name, String mobileNumber, String lat, String lng) {
        Name = name;
        MobileNumber = mobileNumber;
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
