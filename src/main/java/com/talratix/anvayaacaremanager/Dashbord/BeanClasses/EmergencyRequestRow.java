/*
 * Holds one request entry: name, image, request ID, status, date, mobile and two double
 * coordinates. The date is kept as text, so it is neither parsed nor ordered here. The setters
 * overwrite fields in place.
 */
package com.talratix.anvayaacaremanager.Dashbord.BeanClasses;

public class EmergencyRequestRow {

    /**
     * Date is a String here, unlike the Long dates in other entry classes, so any formatting is
     * left to the caller.
     */
    private String Name,Image,RequestID,Status,Date,Mobile;
    /**
     * Primitive doubles that default to 0.0.
     */
    private double Lat,Long;

    /**
     * Six Strings come first and the two doubles last; mixing up the string order is not caught by
     * the compiler.
     */
    public EmergencyRequestRow(String name, String image, String requestID, String status, String date, String mobile,double lat, double aLong) {
        super();
        this.Name = name;
        this.Image = image;
        this.RequestID = requestID;
        this.Status = status;
        this.Date = date;
        this.Mobile = mobile;
        this.Lat=lat;
        this.Long=aLong;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getImage() {
        return Image;
    }

    public void setImage(String image) {
        Image = image;
    }

    public String getRequestID() {
        return RequestID;
    }

    public void setRequestID(String requestID) {
        RequestID = requestID;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public double getLat() {
        return Lat;
    }

    public void setLat(double lat) {
        Lat = lat;
    }

    public double getLong() {
        return Long;
    }

    public void setLong(double aLong) {
        Long = aLong;
    }
}
