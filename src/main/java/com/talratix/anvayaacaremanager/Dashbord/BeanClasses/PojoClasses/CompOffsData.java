/*
 * Holds an envelope of a code, a type and a list of Data records. Each Data record carries a set
 * of text fields and its own list of StatusTrack entries. No method computes anything: setters
 * store the reference they are given, and getters return that same reference. So the lists
 * returned by getData or getStatusTrack are the live ones inside the object. Data and StatusTrack
 * are non-static inner classes, so every instance of either is tied to an enclosing CompOffsData.
 * Calling toString on the outer object pulls in the text of every nested Data and StatusTrack
 * through the lists.
 */
package com.talratix.anvayaacaremanager.Dashbord.BeanClasses.PojoClasses;

import java.util.ArrayList;

public class CompOffsData {
    /**
     * Kept as text, not a number; nothing here parses or checks it, and like every field it stays
     * null until its setter runs.
     */
    private String code;

    /**
     * The list is stored as given, not copied, and is null until setData is called, so code that
     * walks it must check for null first; an empty list stays empty.
     */
    private ArrayList<Data> data;

    private String type;

    public String getCode ()
    {
        return code;
    }

    public void setCode (String code)
    {
        this.code = code;
    }

    public ArrayList<Data> getData ()
    {
        return data;
    }

    public void setData (ArrayList<Data> data)
    {
        this.data = data;
    }

    public String getType ()
    {
        return type;
    }

    public void setType (String type)
    {
        this.type = type;
    }

    /**
     * Builds the text by plain concatenation, so unset fields print as null instead of throwing.
     * The data list prints through ArrayList.toString, which calls toString on each Data. For
     * example, code a, one Data element and an unset type give ClassPojo [code = a, data =
     * [ClassPojo [Status = ...]], type = null].
     */
    @Override
    public String toString()
    {
        return "ClassPojo [code = "+code+", data = "+data+", type = "+type+"]";
    }

    /**
     * A non-static inner class, so code outside CompOffsData creates one with an enclosing
     * instance, as in outer.new Data(). It shares its simple name with the Data classes in the
     * sibling holders, so imports must pick the right one.
     */
    public class Data {
        private String Status;

        private String CompOffID;

        private String ServiceAreaID;

        private String RequestID;

        /**
         * UpdatedDate, ServiceDate and CreatedDate are plain strings. No format is enforced, and
         * comparing them compares text, not time.
         */
        private String UpdatedDate;

        private String UpdatedPersonJob;

        private String UpdatedPersonID;

        private String ServiceDate;

        /**
         * WorkedHours and ApprovedWorkedHours are separate strings; nothing converts them to
         * numbers or ties one to the other.
         */
        private String WorkedHours;

        private String CreatedPersonID;

        private String ApprovedWorkedHours;

        private String ServiceAreaName;

        /**
         * The field has the same name as its element type. Java keeps type names and variable
         * names apart, so ArrayList<StatusTrack> still resolves to the inner class. The list is
         * held by reference and is null until set.
         */
        private ArrayList<StatusTrack> StatusTrack;

        private String Note;

        private String AliasName;

        private String __v;

        private String CreatedDate;

        private String CreatedPersonName;

        private String ContactNumber;

        /**
         * _id and id are independent fields: setting one leaves the other as it was.
         */
        private String _id;

        private String id;

        private String CreatedPersonJob;

        private String ReportingManager;

        private String UpdatedPersonName;

        public String getStatus() {
            return Status;
        }

        /**
         * The parameter is lowercase and the field is capitalised, so the plain assignment reaches
         * the field without needing this.
         */
        public void setStatus(String status) {
            Status = status;
        }

        public String getCompOffID ()
        {
            return CompOffID;
        }

        public void setCompOffID (String CompOffID)
        {
            this.CompOffID = CompOffID;
        }

        public String getServiceAreaID ()
        {
            return ServiceAreaID;
        }

        public void setServiceAreaID (String ServiceAreaID)
        {
            this.ServiceAreaID = ServiceAreaID;
        }

        public String getRequestID ()
        {
            return RequestID;
        }

        public void setRequestID (String RequestID)
        {
            this.RequestID = RequestID;
        }

        public String getUpdatedDate ()
        {
            return UpdatedDate;
        }

        public void setUpdatedDate (String UpdatedDate)
        {
            this.UpdatedDate = UpdatedDate;
        }

        public String getUpdatedPersonJob ()
        {
            return UpdatedPersonJob;
        }

        public void setUpdatedPersonJob (String UpdatedPersonJob)
        {
            this.UpdatedPersonJob = UpdatedPersonJob;
        }

        public String getUpdatedPersonID ()
        {
            return UpdatedPersonID;
        }

        public void setUpdatedPersonID (String UpdatedPersonID)
        {
            this.UpdatedPersonID = UpdatedPersonID;
        }

        public String getServiceDate ()
        {
            return ServiceDate;
        }

        public void setServiceDate (String ServiceDate)
        {
            this.ServiceDate = ServiceDate;
        }

        public String getWorkedHours ()
        {
            return WorkedHours;
        }

        public void setWorkedHours (String WorkedHours)
        {
            this.WorkedHours = WorkedHours;
        }

        public String getCreatedPersonID ()
        {
            return CreatedPersonID;
        }

        public void setCreatedPersonID (String CreatedPersonID)
        {
            this.CreatedPersonID = CreatedPersonID;
        }

        public String getApprovedWorkedHours ()
        {
            return ApprovedWorkedHours;
        }

        public void setApprovedWorkedHours (String ApprovedWorkedHours)
        {
            this.ApprovedWorkedHours = ApprovedWorkedHours;
        }

        public String getServiceAreaName ()
        {
            return ServiceAreaName;
        }

        public void setServiceAreaName (String ServiceAreaName)
        {
            this.ServiceAreaName = ServiceAreaName;
        }

        public ArrayList<StatusTrack> getStatusTrack ()
        {
            return StatusTrack;
        }

        public void setStatusTrack (ArrayList<StatusTrack> StatusTrack)
        {
            this.StatusTrack = StatusTrack;
        }

        public String getNote ()
        {
            return Note;
        }

        public void setNote (String Note)
        {
            this.Note = Note;
        }

        public String getAliasName ()
        {
            return AliasName;
        }

        public void setAliasName (String AliasName)
        {
            this.AliasName = AliasName;
        }

        public String get__v ()
        {
            return __v;
        }

        public void set__v (String __v)
        {
            this.__v = __v;
        }

        public String getCreatedDate ()
        {
            return CreatedDate;
        }

        public void setCreatedDate (String CreatedDate)
        {
            this.CreatedDate = CreatedDate;
        }

        public String getCreatedPersonName ()
        {
            return CreatedPersonName;
        }

        public void setCreatedPersonName (String CreatedPersonName)
        {
            this.CreatedPersonName = CreatedPersonName;
        }

        public String getContactNumber ()
        {
            return ContactNumber;
        }

        public void setContactNumber (String ContactNumber)
        {
            this.ContactNumber = ContactNumber;
        }

        public String get_id ()
        {
            return _id;
        }

        public void set_id (String _id)
        {
            this._id = _id;
        }

        public String getId ()
        {
            return id;
        }

        public void setId (String id)
        {
            this.id = id;
        }

        public String getCreatedPersonJob ()
        {
            return CreatedPersonJob;
        }

        public void setCreatedPersonJob (String CreatedPersonJob)
        {
            this.CreatedPersonJob = CreatedPersonJob;
        }

        public String getReportingManager ()
        {
            return ReportingManager;
        }

        public void setReportingManager (String ReportingManager)
        {
            this.ReportingManager = ReportingManager;
        }

        public String getUpdatedPersonName ()
        {
            return UpdatedPersonName;
        }

        public void setUpdatedPersonName (String UpdatedPersonName)
        {
            this.UpdatedPersonName = UpdatedPersonName;
        }

        /**
         * Lists all 24 fields in declaration order. StatusTrack is expanded through each element's
         * own toString, and null fields print as null.
         */
        @Override
        public String toString()
        {
            return "ClassPojo [Status = "+Status+", CompOffID = "+CompOffID+", ServiceAreaID = "+ServiceAreaID+", RequestID = "+RequestID+", UpdatedDate = "+UpdatedDate+", UpdatedPersonJob = "+UpdatedPersonJob+", UpdatedPersonID = "+UpdatedPersonID+", ServiceDate = "+ServiceDate+", WorkedHours = "+WorkedHours+", CreatedPersonID = "+CreatedPersonID+", ApprovedWorkedHours = "+ApprovedWorkedHours+", ServiceAreaName = "+ServiceAreaName+", StatusTrack = "+StatusTrack+", Note = "+Note+", AliasName = "+AliasName+", __v = "+__v+", CreatedDate = "+CreatedDate+", CreatedPersonName = "+CreatedPersonName+", ContactNumber = "+ContactNumber+", _id = "+_id+", id = "+id+", CreatedPersonJob = "+CreatedPersonJob+", ReportingManager = "+ReportingManager+", UpdatedPersonName = "+UpdatedPersonName+"]";
        }
    }

    /**
     * One entry in a Data record's StatusTrack list. It is also a non-static inner class of
     * CompOffsData, so it needs an enclosing CompOffsData instance even though a Data holds it.
     */
    public class StatusTrack
    {
        private String Status;

        private String CreatedPersonID;

        private String Note;

        private String CreatedPersonName;

        /**
         * Time is text, and nothing here sorts entries by it; entries keep the order the list was
         * filled in.
         */
        private String Time;

        private String _id;

        private String CreatedPersonJob;

        public String getStatus() {
            return Status;
        }

        public void setStatus(String status) {
            Status = status;
        }

        public String getCreatedPersonID ()
        {
            return CreatedPersonID;
        }

        public void setCreatedPersonID (String CreatedPersonID)
        {
            this.CreatedPersonID = CreatedPersonID;
        }

        public String getNote ()
        {
            return Note;
        }

        public void setNote (String Note)
        {
            this.Note = Note;
        }

        public String getCreatedPersonName ()
        {
            return CreatedPersonName;
        }

        public void setCreatedPersonName (String CreatedPersonName)
        {
            this.CreatedPersonName = CreatedPersonName;
        }

        public String getTime ()
        {
            return Time;
        }

        public void setTime (String Time)
        {
            this.Time = Time;
        }

        public String get_id ()
        {
            return _id;
        }

        public void set_id (String _id)
        {
            this._id = _id;
        }

        public String getCreatedPersonJob ()
        {
            return CreatedPersonJob;
        }

        public void setCreatedPersonJob (String CreatedPersonJob)
        {
            this.CreatedPersonJob = CreatedPersonJob;
        }

        /**
         * Prints all seven fields in declaration order, with unset ones shown as null.
         */
        @Override
        public String toString()
        {
            return "ClassPojo [Status = "+Status+", CreatedPersonID = "+CreatedPersonID+", Note = "+Note+", CreatedPersonName = "+CreatedPersonName+", Time = "+Time+", _id = "+_id+", CreatedPersonJob = "+CreatedPersonJob+"]";
        }
    }
}
