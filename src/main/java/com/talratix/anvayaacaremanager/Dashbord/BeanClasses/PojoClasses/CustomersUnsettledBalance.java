/*
 * Wraps a code, a type and a list of Data rows, each holding contact fields, a record id, a name
 * and an unsettled amount, all as strings. Setters store references and getters return them
 * unchanged, so no field is validated or copied. toString nests the text of each row inside the
 * outer text through ArrayList.toString.
 */
package com.talratix.anvayaacaremanager.Dashbord.BeanClasses.PojoClasses;

import java.util.ArrayList;

public class CustomersUnsettledBalance {

    private String code;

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
        return "ClassPojo [code = "+code+", data = "+data+", type = "+type+"]";
    }

    /**
     * A non-static inner class, so creating one needs an enclosing CustomersUnsettledBalance
     * instance.
     */
    public class Data {

        private String EmailID;

        private String MobileNumber;

        private String CustRecID;

        /**
         * The amount is text, so any sum needs parsing first, and sorting without parsing is
         * textual: 100 comes before 9.
         */
        private String UnsettledAmount;

        private String Name;

        public String getEmailID ()
        {
            return EmailID;
        }

        public void setEmailID (String EmailID)
        {
            this.EmailID = EmailID;
        }

        public String getMobileNumber ()
        {
            return MobileNumber;
        }

        public void setMobileNumber (String MobileNumber)
        {
            this.MobileNumber = MobileNumber;
        }

        public String getCustRecID ()
        {
            return CustRecID;
        }

        public void setCustRecID (String CustRecID)
        {
            this.CustRecID = CustRecID;
        }

        public String getUnsettledAmount ()
        {
            return UnsettledAmount;
        }

        public void setUnsettledAmount (String UnsettledAmount)
        {
            this.UnsettledAmount = UnsettledAmount;
        }

        public String getName ()
        {
            return Name;
        }

        public void setName (String Name)
        {
            this.Name = Name;
        }

        /**
         * Prints all five fields in declaration order, with unset ones shown as null.
         */
        @Override
        public String toString()
        {
            return "ClassPojo [EmailID = "+EmailID+", MobileNumber = "+MobileNumber+", CustRecID = "+CustRecID+", UnsettledAmount = "+UnsettledAmount+", Name = "+Name+"]";
        }

    }


}
