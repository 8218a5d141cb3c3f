/*
 * Holds one pharmacy outlet's name, phone number, address, coordinates and availability as mutable
 * strings. The six-argument constructor sets them and setters change them, with no checks.
 */
package com.talratix.anvayaacaremanager.Dashbord.MemberOnboarding.Models;

public class PharmacyOutlet {
    private String Name;
    private String MobileNumber;
    private String Address;
    private String Lat;
    private String Lng;
    /**
     * Availability is free text, not a flag; whatever string the caller passes is stored.
     */
    private String Availability;

    public PharmacyOutlet(String name, String mobileNumber, String address, String lat, String lng, String availability) {
        Name = name;
        MobileNumber = mobileNumber;
        Address = address;
        Lat = lat;
        Lng = lng;
        this.Availability = availability;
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
     * The is-prefixed accessor returns the stored String, not a boolean, so callers must compare
     * its text.
     */
    public String isAvailability() {
        return Availability;
    }

    public void setAvailability(String availability) {
        Availability = availability;
    }
}
