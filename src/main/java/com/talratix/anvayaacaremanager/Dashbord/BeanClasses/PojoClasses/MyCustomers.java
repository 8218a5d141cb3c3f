/*
 * Models a response whose data is a list of customer records, each one a Data object that holds
 * only String values such as contact details, plan and expiry fields, service area and balance. No
 * field carries a Gson annotation, so a mapper working from field names needs keys spelled exactly
 * like the fields, capitals included, such as "CustRecID" or "PiriorPaymentFlag". Both classes are
 * plain holders: setters store what they are given, getters return it, and each toString prints
 * every field of its class.
 */
package com.talratix.anvayaacaremanager.Dashbord.BeanClasses.PojoClasses;

import java.util.ArrayList;

public class MyCustomers
{
    private String code;

    /**
     * The getter returns the same ArrayList reference the setter stored, so a caller that changes
     * the returned list changes this object's data. It is null until set, so iterate only after a
     * null check.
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

    @Override
    public String toString()
    {
        // String concatenation prints a null field as "null" and prints the list through
        // ArrayList.toString, which calls each element's toString. For example, code "1", an empty
        // list and type "x" give "ClassPojo [code = 1, data = [], type = x]".
        return "ClassPojo [code = "+code+", data = "+data+", type = "+type+"]";
    }
    /**
     * Non-static inner class: each instance keeps a reference to an enclosing MyCustomers, so code
     * outside this class must create one as outer.new Data(). Every field is a String, including
     * ones whose names suggest dates, flags or amounts, so any typed use requires the caller to
     * parse the value.
     */
    public class Data
    {
        private String Status;

        private String EmailID;

        private String ServiceAreaID;

        private String SponsorProfileImageURL;

        private String PlanExpiryFlag;

        /**
         * Held as unparsed text in whatever format the source supplies; comparing two of these
         * compares characters, not dates.
         */
        private String PlanExpiryDate;

        /**
         * A flag kept as a String, not a boolean, so callers test it by string comparison.
         */
        private String PiriorPaymentFlag;

        private String Plan;

        private String DedicatedFieldEmployeeID;

        private String Name;

        private String MobileNumber;

        private String GoogleMapAddressLink;

        private String EmergencyPlan;

        /**
         * Kept as text; turning it into a number is left to the caller, and Double.parseDouble
         * throws on null or on text such as "abc".
         */
        private String CurrentPMSBalance;

        private String HomePhoneNumber;

        private String ServiceAreaName;

        private String PlanType;

        private String CustRecID;

        public String getStatus ()
        {
            return Status;
        }

        public void setStatus (String Status)
        {
            this.Status = Status;
        }

        public String getEmailID ()
        {
            return EmailID;
        }

        public void setEmailID (String EmailID)
        {
            this.EmailID = EmailID;
        }

        public String getServiceAreaID ()
        {
            return ServiceAreaID;
        }

        public void setServiceAreaID (String ServiceAreaID)
        {
            this.ServiceAreaID = ServiceAreaID;
        }

        public String getSponsorProfileImageURL ()
        {
            return SponsorProfileImageURL;
        }

        public void setSponsorProfileImageURL (String SponsorProfileImageURL)
        {
            this.SponsorProfileImageURL = SponsorProfileImageURL;
        }

        public String getPlanExpiryFlag ()
        {
            return PlanExpiryFlag;
        }

        public void setPlanExpiryFlag (String PlanExpiryFlag)
        {
            this.PlanExpiryFlag = PlanExpiryFlag;
        }

        public String getPlanExpiryDate ()
        {
            return PlanExpiryDate;
        }

        public void setPlanExpiryDate (String PlanExpiryDate)
        {
            this.PlanExpiryDate = PlanExpiryDate;
        }

        public String getPiriorPaymentFlag ()
        {
            return PiriorPaymentFlag;
        }

        public void setPiriorPaymentFlag (String PiriorPaymentFlag)
        {
            this.PiriorPaymentFlag = PiriorPaymentFlag;
        }

        public String getPlan ()
        {
            return Plan;
        }

        public void setPlan (String Plan)
        {
            this.Plan = Plan;
        }

        public String getDedicatedFieldEmployeeID ()
        {
            return DedicatedFieldEmployeeID;
        }

        public void setDedicatedFieldEmployeeID (String DedicatedFieldEmployeeID)
        {
            this.DedicatedFieldEmployeeID = DedicatedFieldEmployeeID;
        }

        public String getName ()
        {
            return Name;
        }

        public void setName (String Name)
        {
            this.Name = Name;
        }

        public String getMobileNumber ()
        {
            return MobileNumber;
        }

        public void setMobileNumber (String MobileNumber)
        {
            this.MobileNumber = MobileNumber;
        }

        public String getGoogleMapAddressLink ()
        {
            return GoogleMapAddressLink;
        }

        public void setGoogleMapAddressLink (String GoogleMapAddressLink)
        {
            this.GoogleMapAddressLink = GoogleMapAddressLink;
        }

        public String getEmergencyPlan ()
        {
            return EmergencyPlan;
        }

        public void setEmergencyPlan (String EmergencyPlan)
        {
            this.EmergencyPlan = EmergencyPlan;
        }

        public String getCurrentPMSBalance ()
        {
            return CurrentPMSBalance;
        }

        public void setCurrentPMSBalance (String CurrentPMSBalance)
        {
            this.CurrentPMSBalance = CurrentPMSBalance;
        }

        public String getHomePhoneNumber ()
        {
            return HomePhoneNumber;
        }

        public void setHomePhoneNumber (String HomePhoneNumber)
        {
            this.HomePhoneNumber = HomePhoneNumber;
        }

        public String getServiceAreaName ()
        {
            return ServiceAreaName;
        }

        public void setServiceAreaName (String ServiceAreaName)
        {
            this.ServiceAreaName = ServiceAreaName;
        }

        public String getPlanType ()
        {
            return PlanType;
        }

        public void setPlanType (String PlanType)
        {
            this.PlanType = PlanType;
        }

        public String getCustRecID ()
        {
            return CustRecID;
        }

        public void setCustRecID (String CustRecID)
        {
            this.CustRecID = CustRecID;
        }

        @Override
        public String toString()
        {
            // Prints all eighteen fields in declaration order under the same "ClassPojo" label the
            // outer class uses, so nested output reads "ClassPojo [code = …, data = [ClassPojo
            // [Status = …]]]". A new field appears here only once it is added to this string by
            // hand.
            return "ClassPojo [Status = "+Status+", EmailID = "+EmailID+", ServiceAreaID = "+ServiceAreaID+", SponsorProfileImageURL = "+SponsorProfileImageURL+", PlanExpiryFlag = "+PlanExpiryFlag+", PlanExpiryDate = "+PlanExpiryDate+", PiriorPaymentFlag = "+PiriorPaymentFlag+", Plan = "+Plan+", DedicatedFieldEmployeeID = "+DedicatedFieldEmployeeID+", Name = "+Name+", MobileNumber = "+MobileNumber+", GoogleMapAddressLink = "+GoogleMapAddressLink+", EmergencyPlan = "+EmergencyPlan+", CurrentPMSBalance = "+CurrentPMSBalance+", HomePhoneNumber = "+HomePhoneNumber+", ServiceAreaName = "+ServiceAreaName+", PlanType = "+PlanType+", CustRecID = "+CustRecID+"]";
        }
    }
}
