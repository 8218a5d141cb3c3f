/*
 * Plain mutable holder for a code, a type and a nested Data object. Data carries a record ID, a
 * name and an ArrayList of Services entries, each holding six String values about one service's
 * limits and usage. Nothing is computed or validated: values move only through setters and
 * getters, and all start as null. Printing the outer object chains through Data's toString into
 * the list's toString, which calls each Services entry's toString in turn.
 */
package com.talratix.anvayaacaremanager.Dashbord.BeanClasses.PojoClasses;

import java.util.ArrayList;

public class Request_Info
{
    private String code;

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

    @Override
    public String toString()
    {
        return "ClassPojo [code = "+code+", data = "+data+", type = "+type+"]";
    }

    /**
     * Non-static inner class, so building one outside this class takes an enclosing instance, e.g.
     * info.new Services().
     */
    public class Services
    {
        /**
         * Limits and usage are stored as strings, so comparing Used with TotalLimit or
         * AvailableLimit means parsing them first.
         */
        private String TotalLimit;

        private String ServiceName;

        private String Used;

        private String AvailableLimit;

        private String AdditionalServices;

        private String ServiceID;

        public String getTotalLimit ()
        {
            return TotalLimit;
        }

        public void setTotalLimit (String TotalLimit)
        {
            this.TotalLimit = TotalLimit;
        }

        public String getServiceName ()
        {
            return ServiceName;
        }

        public void setServiceName (String ServiceName)
        {
            this.ServiceName = ServiceName;
        }

        public String getUsed ()
        {
            return Used;
        }

        public void setUsed (String Used)
        {
            this.Used = Used;
        }

        public String getAvailableLimit ()
        {
            return AvailableLimit;
        }

        public void setAvailableLimit (String AvailableLimit)
        {
            this.AvailableLimit = AvailableLimit;
        }

        public String getAdditionalServices ()
        {
            return AdditionalServices;
        }

        public void setAdditionalServices (String AdditionalServices)
        {
            this.AdditionalServices = AdditionalServices;
        }

        public String getServiceID ()
        {
            return ServiceID;
        }

        public void setServiceID (String ServiceID)
        {
            this.ServiceID = ServiceID;
        }

        @Override
        public String toString()
        {
            // Prints five of the six fields; AdditionalServices does not appear in this output.
            return "ClassPojo [TotalLimit = "+TotalLimit+", ServiceName = "+ServiceName+", Used = "+Used+", AvailableLimit = "+AvailableLimit+", ServiceID = "+ServiceID+"]";
        }
    }








    /**
     * The field Services shares its name with the Services type, and Java tells them apart by
     * context, so ArrayList<Services> still names the class while the bare name in expressions
     * means the field.
     */
    public class Data
        {
        private ArrayList<Services> Services;

        private String CustRecID;

        private String Name;

        /**
         * Returns the live list reference, so adding or removing entries through it changes this
         * object, and it stays null until setServices runs.
         */
        public ArrayList<Services> getServices ()
        {
            return Services;
        }

        public void setServices (ArrayList<Services> Services)
        {
            this.Services = Services;
        }

        public String getCustRecID ()
        {
            return CustRecID;
        }

        public void setCustRecID (String CustRecID)
        {
            this.CustRecID = CustRecID;
        }

        public String getName ()
        {
            return Name;
        }

        public void setName (String Name)
        {
            this.Name = Name;
        }

        @Override
        public String toString()
        {
            return "ClassPojo [Services = "+Services+", CustRecID = "+CustRecID+", Name = "+Name+"]";
        }
    }


}
