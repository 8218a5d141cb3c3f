/*
 * Models one customer's insurance record as mutable objects. The root holds a code, a type and a
 * single Data. Data holds the customer's contact fields and a list of InsurancePolicyDetails, and
 * each policy may point to one PolicyAttachment. All scalars are Strings, stored as given by plain
 * setters. The nested classes are inner, so each needs an enclosing InsuranceDetails instance.
 * Each toString embeds its children's, so printing the root prints every policy and attachment.
 */
package com.talratix.anvayaacaremanager.Dashbord.BeanClasses.PojoClasses;

import java.util.ArrayList;

/**
 * Here data is a single object, unlike InsuranceLeads in the same package, whose data is a list.
 */
public class InsuranceDetails
{
    private String code;

    /**
     * Null until setData is called; getData then returns null.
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

    @Override
    public String toString()
    {
        return "ClassPojo [code = "+code+", data = "+data+", type = "+type+"]";
    }

    /**
     * Describes one stored file for a policy: its location, its stored name, the name it had at
     * upload and its type. No file is fetched or checked here; the four strings are kept as given.
     */
    public class PolicyAttachment
    {
        private String FileURL;

        private String OriginalFileName;

        private String FileType;

        private String FileName;

        public String getFileURL ()
        {
            return FileURL;
        }

        public void setFileURL (String FileURL)
        {
            this.FileURL = FileURL;
        }

        public String getOriginalFileName ()
        {
            return OriginalFileName;
        }

        public void setOriginalFileName (String OriginalFileName)
        {
            this.OriginalFileName = OriginalFileName;
        }

        public String getFileType ()
        {
            return FileType;
        }

        public void setFileType (String FileType)
        {
            this.FileType = FileType;
        }

        public String getFileName ()
        {
            return FileName;
        }

        public void setFileName (String FileName)
        {
            this.FileName = FileName;
        }

        @Override
        public String toString()
        {
            return "ClassPojo [FileURL = "+FileURL+", OriginalFileName = "+OriginalFileName+", FileType = "+FileType+", FileName = "+FileName+"]";
        }
    }

    /**
     * One policy of the customer. It holds its own Name, EmailID, ContactNumber and CustID fields,
     * separate from the contact fields of Data, and nothing keeps them equal.
     */
    public class InsurancePolicyDetails
    {
        private String EmailID;

        private String PolicyNumber;

        private String InsuranceType;

        /**
         * Start and end dates are separate strings; nothing checks that PolicyStartDate comes
         * before PolicyEndDate.
         */
        private String PolicyEndDate;

        /**
         * At most one attachment per policy; null when none was set.
         */
        private PolicyAttachment PolicyAttachment;

        private String Name;

        private String InsurancePolicyID;

        private String CustID;

        private String InsuranceProvider;

        /**
         * Set directly and not derived from the policy dates, so a status and the dates can
         * disagree.
         */
        private String PolicyStatus;

        private String ContactNumber;

        private String PolicyStartDate;

        private String _id;

        public String getEmailID ()
        {
            return EmailID;
        }

        public void setEmailID (String EmailID)
        {
            this.EmailID = EmailID;
        }

        public String getPolicyNumber ()
        {
            return PolicyNumber;
        }

        public void setPolicyNumber (String PolicyNumber)
        {
            this.PolicyNumber = PolicyNumber;
        }

        public String getInsuranceType ()
        {
            return InsuranceType;
        }

        public void setInsuranceType (String InsuranceType)
        {
            this.InsuranceType = InsuranceType;
        }

        public String getPolicyEndDate ()
        {
            return PolicyEndDate;
        }

        public void setPolicyEndDate (String PolicyEndDate)
        {
            this.PolicyEndDate = PolicyEndDate;
        }

        /**
         * The fully qualified name refers to the same nested PolicyAttachment type as the field;
         * the stored reference is returned.
         */
        public com.talratix.anvayaacaremanager.Dashbord.BeanClasses.PojoClasses.InsuranceDetails.PolicyAttachment getPolicyAttachment () {
            return PolicyAttachment;
        }

        public void setPolicyAttachment (com.talratix.anvayaacaremanager.Dashbord.BeanClasses.PojoClasses.InsuranceDetails.PolicyAttachment PolicyAttachment)
        {
            this.PolicyAttachment = PolicyAttachment;
        }

        public String getName ()
        {
            return Name;
        }

        public void setName (String Name)
        {
            this.Name = Name;
        }

        public String getInsurancePolicyID ()
        {
            return InsurancePolicyID;
        }

        public void setInsurancePolicyID (String InsurancePolicyID)
        {
            this.InsurancePolicyID = InsurancePolicyID;
        }

        public String getCustID ()
        {
            return CustID;
        }

        public void setCustID (String CustID)
        {
            this.CustID = CustID;
        }

        public String getInsuranceProvider ()
        {
            return InsuranceProvider;
        }

        public void setInsuranceProvider (String InsuranceProvider)
        {
            this.InsuranceProvider = InsuranceProvider;
        }

        public String getPolicyStatus ()
        {
            return PolicyStatus;
        }

        public void setPolicyStatus (String PolicyStatus)
        {
            this.PolicyStatus = PolicyStatus;
        }

        public String getContactNumber ()
        {
            return ContactNumber;
        }

        public void setContactNumber (String ContactNumber)
        {
            this.ContactNumber = ContactNumber;
        }

        public String getPolicyStartDate ()
        {
            return PolicyStartDate;
        }

        public void setPolicyStartDate (String PolicyStartDate)
        {
            this.PolicyStartDate = PolicyStartDate;
        }

        public String get_id ()
        {
            return _id;
        }

        public void set_id (String _id)
        {
            this._id = _id;
        }

        @Override
        public String toString()
        {
            // Embeds the attachment's full text; a missing attachment prints as null.
            return "ClassPojo [EmailID = "+EmailID+", PolicyNumber = "+PolicyNumber+", InsuranceType = "+InsuranceType+", PolicyEndDate = "+PolicyEndDate+", PolicyAttachment = "+PolicyAttachment+", Name = "+Name+", InsurancePolicyID = "+InsurancePolicyID+", CustID = "+CustID+", InsuranceProvider = "+InsuranceProvider+", PolicyStatus = "+PolicyStatus+", ContactNumber = "+ContactNumber+", PolicyStartDate = "+PolicyStartDate+", _id = "+_id+"]";
        }
    }

    /**
     * Payload: the customer's contact fields and the list of their policies.
     */
    public class Data
    {
        private String EmailID;

        private ArrayList<InsurancePolicyDetails> InsurancePolicyDetails;

        private String ContactNumber;

        private String CustRecID;

        private String Name;

        public String getEmailID ()
        {
            return EmailID;
        }

        public void setEmailID (String EmailID)
        {
            this.EmailID = EmailID;
        }

        /**
         * Returns the live list, so changes to it change this object; a list never set comes back
         * as null.
         */
        public ArrayList<InsurancePolicyDetails> getInsurancePolicyDetails ()
        {
            return InsurancePolicyDetails;
        }

        public void setInsurancePolicyDetails (ArrayList<InsurancePolicyDetails> InsurancePolicyDetails)
        {
            this.InsurancePolicyDetails = InsurancePolicyDetails;
        }

        public String getContactNumber ()
        {
            return ContactNumber;
        }

        public void setContactNumber (String ContactNumber)
        {
            this.ContactNumber = ContactNumber;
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
            // ArrayList.toString prints each policy through its own toString, so the output grows
            // with the number of policies.
            return "ClassPojo [EmailID = "+EmailID+", InsurancePolicyDetails = "+InsurancePolicyDetails+", ContactNumber = "+ContactNumber+", CustRecID = "+CustRecID+", Name = "+Name+"]";
        }
    }
}
