/*
 * Models a list of insurance leads as mutable objects. The root holds a code, a type and a list of
 * Data, and each Data entry pairs an InsuranceDetails policy summary with a CustomerDetails
 * profile. Every scalar is a String, and setters store values as given with no checks. The nested
 * classes are inner, so each needs an enclosing InsuranceLeads instance. The inner
 * InsuranceDetails here is a different type from the top-level InsuranceDetails class in this
 * package.
 */
package com.talratix.anvayaacaremanager.Dashbord.BeanClasses.PojoClasses;

import java.util.ArrayList;

/**
 * Unlike InsuranceDetails and FundRequests, the data field here is a list, with one Data per lead.
 */
public class InsuranceLeads
{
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

    /**
     * Returns the live list, or null if none was set; an empty list means there are no leads.
     */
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
     * Profile of the customer behind a lead: address fields, contact number, age, relation,
     * sponsor and beneficiaries.
     */
    public class CustomerDetails
    {
        private String Address;

        private String CustomerID;

        private String City;

        private String Name;

        private String SponsorID;

        private String Relation;

        private String State;

        private String ContactNumber;

        private String Country;

        private String _id;

        /**
         * Array of beneficiary strings. Both accessors hand over the array itself, so writing an
         * element through either one changes the stored data.
         */
        private String[] Beneficiaries;

        /**
         * Text, so no range or number check applies.
         */
        private String Age;

        private String ProfileImage;

        private String Pincode;

        public String getAddress ()
        {
            return Address;
        }

        public void setAddress (String Address)
        {
            this.Address = Address;
        }

        public String getCustomerID ()
        {
            return CustomerID;
        }

        /**
         * Sits between the CustomerID accessors; where a method is declared in the class does not
         * change how it behaves.
         */
        public String getProfileImage() {
            return ProfileImage;
        }

        /**
         * The parameter differs in case from the field, and Java names are case-sensitive, so the
         * bare ProfileImage on the left is the field and no this is needed.
         */
        public void setProfileImage(String profileImage) {
            ProfileImage = profileImage;
        }

        public void setCustomerID (String CustomerID)
        {
            this.CustomerID = CustomerID;
        }

        public String getCity ()
        {
            return City;
        }

        public void setCity (String City)
        {
            this.City = City;
        }

        public String getName ()
        {
            return Name;
        }

        public void setName (String Name)
        {
            this.Name = Name;
        }

        public String getSponsorID ()
        {
            return SponsorID;
        }

        public void setSponsorID (String SponsorID)
        {
            this.SponsorID = SponsorID;
        }

        public String getRelation ()
        {
            return Relation;
        }

        public void setRelation (String Relation)
        {
            this.Relation = Relation;
        }

        public String getState ()
        {
            return State;
        }

        public void setState (String State)
        {
            this.State = State;
        }

        public String getContactNumber ()
        {
            return ContactNumber;
        }

        public void setContactNumber (String ContactNumber)
        {
            this.ContactNumber = ContactNumber;
        }

        public String getCountry ()
        {
            return Country;
        }

        public void setCountry (String Country)
        {
            this.Country = Country;
        }

        public String get_id ()
        {
            return _id;
        }

        public void set_id (String _id)
        {
            this._id = _id;
        }

        public String[] getBeneficiaries ()
        {
            return Beneficiaries;
        }

        public void setBeneficiaries (String[] Beneficiaries)
        {
            this.Beneficiaries = Beneficiaries;
        }

        public String getAge ()
        {
            return Age;
        }

        public void setAge (String Age)
        {
            this.Age = Age;
        }

        public String getPincode ()
        {
            return Pincode;
        }

        public void setPincode (String Pincode)
        {
            this.Pincode = Pincode;
        }

        @Override
        public String toString()
        {
            // Prints the listed fields in one flat line; null values print as null.
            return "ClassPojo [Address = "+Address+", CustomerID = "+CustomerID+", City = "+City+", Name = "+Name+", SponsorID = "+SponsorID+", Relation = "+Relation+", State = "+State+", ContactNumber = "+ContactNumber+", Country = "+Country+", _id = "+_id+", Beneficiaries = "+Beneficiaries+", Age = "+Age+", Pincode = "+Pincode+"]";
        }
    }

    /**
     * Inside InsuranceLeads this simple name means this inner class, which shadows the top-level
     * InsuranceDetails of the same package. It holds a policy summary, not a full response.
     */
    public class InsuranceDetails
    {
        /**
         * Category ID and category name are stored separately; nothing keeps them matched.
         */
        private String InsuranceCategoryID;

        private String InsuranceCategory;

        private String PolicyNumber;

        private String InsuranceProvider;

        /**
         * Dates are text; no order between start and end is checked.
         */
        private String PolicyStartDate;

        private String PolicyEndDate;

        private String _id;

        public String getInsuranceCategoryID ()
        {
            return InsuranceCategoryID;
        }

        public void setInsuranceCategoryID (String InsuranceCategoryID)
        {
            this.InsuranceCategoryID = InsuranceCategoryID;
        }

        public String getInsuranceCategory ()
        {
            return InsuranceCategory;
        }

        public void setInsuranceCategory (String InsuranceCategory)
        {
            this.InsuranceCategory = InsuranceCategory;
        }

        public String getPolicyNumber ()
        {
            return PolicyNumber;
        }

        public void setPolicyNumber (String PolicyNumber)
        {
            this.PolicyNumber = PolicyNumber;
        }

        public String getInsuranceProvider ()
        {
            return InsuranceProvider;
        }

        public void setInsuranceProvider (String InsuranceProvider)
        {
            this.InsuranceProvider = InsuranceProvider;
        }

        public String getPolicyStartDate ()
        {
            return PolicyStartDate;
        }

        public void setPolicyStartDate (String PolicyStartDate)
        {
            this.PolicyStartDate = PolicyStartDate;
        }

        public String getPolicyEndDate ()
        {
            return PolicyEndDate;
        }

        public void setPolicyEndDate (String PolicyEndDate)
        {
            this.PolicyEndDate = PolicyEndDate;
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
            return "ClassPojo [InsuranceCategoryID = "+InsuranceCategoryID+", InsuranceCategory = "+InsuranceCategory+", PolicyNumber = "+PolicyNumber+", InsuranceProvider = "+InsuranceProvider+", PolicyStartDate = "+PolicyStartDate+", PolicyEndDate = "+PolicyEndDate+", _id = "+_id+"]";
        }
    }

    /**
     * One lead: an InsuranceID, a Status and the two nested records.
     */
    public class Data
    {
        private String InsuranceID;

        /**
         * Free text; the class gives it no fixed set of values.
         */
        private String Status;

        private InsuranceDetails InsuranceDetails;

        private CustomerDetails CustomerDetails;

        public String getInsuranceID ()
        {
            return InsuranceID;
        }

        public void setInsuranceID (String InsuranceID)
        {
            this.InsuranceID = InsuranceID;
        }

        public String getStatus ()
        {
            return Status;
        }

        public void setStatus (String Status)
        {
            this.Status = Status;
        }

        /**
         * The fully qualified name picks the inner InsuranceDetails, the same type as the field,
         * not the top-level class.
         */
        public com.talratix.anvayaacaremanager.Dashbord.BeanClasses.PojoClasses.InsuranceLeads.InsuranceDetails getInsuranceDetails () {
            return InsuranceDetails;
        }

        public void setInsuranceDetails (com.talratix.anvayaacaremanager.Dashbord.BeanClasses.PojoClasses.InsuranceLeads.InsuranceDetails InsuranceDetails)
        {
            this.InsuranceDetails = InsuranceDetails;
        }

        public com.talratix.anvayaacaremanager.Dashbord.BeanClasses.PojoClasses.InsuranceLeads.CustomerDetails getCustomerDetails () {
            return CustomerDetails;
        }

        public void setCustomerDetails (com.talratix.anvayaacaremanager.Dashbord.BeanClasses.PojoClasses.InsuranceLeads.CustomerDetails CustomerDetails)
        {
            this.CustomerDetails = CustomerDetails;
        }

        @Override
        public String toString()
        {
            // Embeds the full text of both nested records; a null one prints as null.
            return "ClassPojo [InsuranceID = "+InsuranceID+", InsuranceDetails = "+InsuranceDetails+", CustomerDetails = "+CustomerDetails+"]";
        }
    }

}
