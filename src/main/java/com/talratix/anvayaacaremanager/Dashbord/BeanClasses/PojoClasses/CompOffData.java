/*
 * Models one comp-off record as an outer code and type plus a single Data. Data describes the
 * request, its service area, its creator and last updater, the hours worked and approved, and an
 * array of StatusTrack entries, one per recorded status step. Data and StatusTrack are non-static
 * inner classes, so their instances belong to an enclosing CompOffData. Every value, including
 * dates and hours, is a string, so any arithmetic or date handling needs parsing first, and all
 * fields stay null until set.
 */
package com.talratix.anvayaacaremanager.Dashbord.BeanClasses.PojoClasses;

public class CompOffData {
    private String code;

    /**
     * Holds one Data object, not an array; it is null until setData is called.
     */
    private Data data;

    private String type;

    public String getCode ()
    {
        return code;
    }

    public void setCode (String code)
    {
        this.code = code;
    }

    public Data getData ()
    {
        return data;
    }

    public void setData (Data data)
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
     * Summarises code, data and type, with data rendered through Data.toString.
     */
    @Override
    public String toString()
    {
        return "ClassPojo [code = "+code+", data = "+data+", type = "+type+"]";
    }
    /**
     * One comp-off request. It has two parallel groups of person fields, Created and Updated, each
     * with an ID, a Name and a Job, and the two groups are set independently.
     */
    public class Data
    {
        private String Status;

        private String CompOffID;

        private String ServiceAreaID;

        private String RequestID;

        private String UpdatedDate;

        private String UpdatedPersonJob;

        /**
         * The Updated fields are separate from the Created ones; setting one group does not change
         * the other.
         */
        private String UpdatedPersonID;

        private String ServiceDate;

        /**
         * Hours are strings with no numeric check, so a value such as 7.5 must be parsed by the
         * caller before any comparison with ApprovedWorkedHours.
         */
        private String WorkedHours;

        private String CreatedPersonID;

        private String ApprovedWorkedHours;

        private String ServiceAreaName;

        /**
         * Field and nested type share the name StatusTrack. The array is stored and returned as
         * given, with no sorting or copying.
         */
        private StatusTrack[] StatusTrack;

        private String Note;

        private String AliasName;

        /**
         * Held as a string like every other field here.
         */
        private String __v;

        private String CreatedDate;

        private String CreatedPersonName;

        private String ContactNumber;

        /**
         * _id and id are two distinct fields with distinct accessors, get_id and getId; setting
         * one leaves the other unchanged.
         */
        private String _id;

        private String id;

        private String CreatedPersonJob;

        private String ReportingManager;

        private String UpdatedPersonName;

        public String getStatus ()
        {
            return Status;
        }

        public void setStatus (String Status)
        {
            this.Status = Status;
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

        /**
         * Returns the same array that was stored, so changing an element through it changes this
         * record's history.
         */
        public StatusTrack[] getStatusTrack ()
        {
            return StatusTrack;
        }

        public void setStatusTrack (StatusTrack[] StatusTrack)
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

        /**
         * The accessor name keeps the field's double underscore, so it is get__v and not getV.
         */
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
         * Prints every field with its name. StatusTrack, being an array, appears as its type name
         * and hash code instead of its entries.
         */
        @Override
        public String toString()
        {
            return "ClassPojo [Status = "+Status+", CompOffID = "+CompOffID+", ServiceAreaID = "+ServiceAreaID+", RequestID = "+RequestID+", UpdatedDate = "+UpdatedDate+", UpdatedPersonJob = "+UpdatedPersonJob+", UpdatedPersonID = "+UpdatedPersonID+", ServiceDate = "+ServiceDate+", WorkedHours = "+WorkedHours+", CreatedPersonID = "+CreatedPersonID+", ApprovedWorkedHours = "+ApprovedWorkedHours+", ServiceAreaName = "+ServiceAreaName+", StatusTrack = "+StatusTrack+", Note = "+Note+", AliasName = "+AliasName+", __v = "+__v+", CreatedDate = "+CreatedDate+", CreatedPersonName = "+CreatedPersonName+", ContactNumber = "+ContactNumber+", _id = "+_id+", id = "+id+", CreatedPersonJob = "+CreatedPersonJob+", ReportingManager = "+ReportingManager+", UpdatedPersonName = "+UpdatedPersonName+"]";
        }
    }
    /**
     * One entry in a record's status history, holding a status, who made the change (ID, name and
     * job), a note and a time string. Entries stay in whatever order the array was filled; nothing
     * here sorts them by Time.
     */
    public class StatusTrack
    {
        private String Status;

        private String CreatedPersonID;

        private String CreatedPersonJob;

        private String Note;

        private String CreatedPersonName;

        /**
         * Time is kept as an unparsed string, so ordering entries by it needs parsing by the
         * caller.
         */
        private String Time;

        private String _id;

        public String getStatus ()
        {
            return Status;
        }

        public void setStatus (String Status)
        {
            this.Status = Status;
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
         * Lists the fields in declaration order except CreatedPersonJob, which comes last.
         */
        @Override
        public String toString()
        {
            return "ClassPojo [Status = "+Status+", CreatedPersonID = "+CreatedPersonID+", Note = "+Note+", CreatedPersonName = "+CreatedPersonName+", Time = "+Time+", _id = "+_id+", CreatedPersonJob = "+CreatedPersonJob+"]";
        }
    }

}
