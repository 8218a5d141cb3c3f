/*
 * Holds one neighbour contact's name, two phone numbers, address and coordinates as mutable
 * strings. The six-argument constructor is the only constructor, so every instance starts with all
 * six values supplied, nulls included. Setters change them later, and no value is checked or
 * parsed.
 */
package com.talratix.anvayaacaremanager.Dashbord.MemberOnboarding.Models;

public class NeighborContact {
    private String Name;
    private String MobileNumber;
    private String AlternateContactNumber;
    private String Address;
    /**
     * Lat and Lng are kept as text; a caller needing numbers must parse them and handle null or
     * non-numeric values itself.
     */
    private String Lat;
    private String Lng;

    public NeighborContact(String name, String mobileNumber, String alternateContactNumber, String address, String lat, String lng) {
        Name = name;
        MobileNumber = mobileNumber;
        AlternateContactNumber = alternateContactNumber;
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

    public String getAlternateContactNumber() {
        return AlternateContactNumber;
    }

    public void setAlternateContactNumber(String alternateContactNumber) {
        AlternateContactNumber = alternateContactNumber;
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
