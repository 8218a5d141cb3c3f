/*
 * Holds one contact entry: name, mobile, address, status and two coordinates. Every value is
 * stored as given, with no validation of the coordinate ranges.
 */
package com.talratix.anvayaacaremanager.Dashbord.BeanClasses;

public class EmergencyDetailsRow {

    private String Name,Mobile,Address,Status;
    /**
     * Primitive doubles, so unset coordinates read as 0.0 rather than null.
     */
    private double Lat,Lng;

    /**
     * The two coordinates come before status, so the last argument is the status string.
     */
    public EmergencyDetailsRow(String name, String mobile, String address, double lat, double lng, String status) {
        super();
        this.Name = name;
        this.Mobile = mobile;
        this.Address = address;
        this.Lat = lat;
        this.Lng = lng;
        this.Status = status;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public double getLat() {
        return Lat;
    }

    public void setLat(double lat) {
        Lat = lat;
    }

    public double getLng() {
        return Lng;
    }

    public void setLng(double lng) {
        Lng = lng;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }
}
