/*
 * Models a nested response as mutable objects. The root holds a code, a type and one Data. Data
 * holds a total unsettled amount and a list of Requests. Each Requests entry links a
 * CustomerDetails, an Accounts record and a PMSRequestDetails, whose own list holds RequestDetails
 * items. Every scalar, amounts and dates included, is a String, and every setter stores its
 * argument as given, so null and unparsed text pass straight through. The nested classes are
 * inner, not static, so each instance needs an enclosing FundRequests and is created as outer.new
 * Data(). Printing the root walks the whole tree, since each toString embeds its children's.
 */
package com.talratix.anvayaacaremanager.Dashbord.BeanClasses.PojoClasses;

import java.util.ArrayList;

/**
 * Root of the response; code, type and data are set independently, and nothing here relates one to
 * another.
 */
public class FundRequests {
    private String code;

    /**
     * Null until setData runs, and getData then returns null, so a caller must check it before
     * asking for the request list.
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

    /**
     * Because Data is an inner class, the object passed in was created against some FundRequests
     * instance, which need not be this one; the stored reference is used as is.
     */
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
        // A null field prints as the word null rather than throwing. When data is set, the full
        // text of every request and its nested records is added, so the string grows with the
        // list.
        return "ClassPojo [code = "+code+", data = "+data+", type = "+type+"]";
    }

    /**
     * One line item in a PMSRequestDetails list. Amount is text, so totals need parsing: joining
     * "150" and "250" with + gives "150250", while parsing each first and adding gives 400.
     */
    public class RequestDetails
    {
        private String RequestID;

        private String Amount;

        private String RequestName;

        /**
         * Kept beside RequestID as a separate value; neither is required, and the class never
         * compares them.
         */
        private String _id;

        public String getRequestID ()
        {
            return RequestID;
        }

        public void setRequestID (String RequestID)
        {
            this.RequestID = RequestID;
        }

        public String getAmount ()
        {
            return Amount;
        }

        public void setAmount (String Amount)
        {
            this.Amount = Amount;
        }

        public String getRequestName ()
        {
            return RequestName;
        }

        public void setRequestName (String RequestName)
        {
            this.RequestName = RequestName;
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
            // This flat text is what each item contributes when PMSRequestDetails prints its list,
            // e.g. [ClassPojo [RequestID = a, ...], ClassPojo [RequestID = b, ...]].
            return "ClassPojo [RequestID = "+RequestID+", Amount = "+Amount+", RequestName = "+RequestName+", _id = "+_id+"]";
        }
    }

    /**
     * Contact block for one Requests entry. InsuranceLeads declares a different CustomerDetails
     * with other fields, so code outside these classes must name the right enclosing class.
     */
    public class CustomerDetails
    {
        private String EmailID;

        /**
         * Held as text, so a leading plus sign or zero is kept exactly; no format is enforced.
         */
        private String MobileNumber;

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
            return "ClassPojo [EmailID = "+EmailID+", MobileNumber = "+MobileNumber+", Name = "+Name+"]";
        }
    }

    /**
     * One fund request record: three fields point to nested objects and the rest are strings. It
     * has its own SettlementStatus and UnsettledAmount, and PMSRequestDetails has fields of the
     * same names; nothing here keeps the two pairs equal.
     */
    public class Requests
    {
        private String ServiceAreaID;

        private String UpdatedDate;

        private String SettlementStatus;

        private String TalratixPaymentID;

        private CustomerDetails CustomerDetails;

        private String ServiceAreaName;

        private String PaymentFor;

        private String TotalPrice;

        private String CreatedDate;

        private String CreatedPersonName;

        private String _id;

        private String CustRecID;

        private PMSRequestDetails PMSRequestDetails;

        private String PaymentCreatedDate;

        /**
         * Per-request text value. Data.TotalUnsettledAmount is a separate field that this code
         * never sums from these entries, so the two agree only if whoever fills them makes them
         * agree.
         */
        private String UnsettledAmount;

        private String PaymentStatus;

        /**
         * The getter and setter below spell this type with its fully qualified name; it is the
         * same nested Accounts class.
         */
        private Accounts Accounts;

        private String UpdatedPersonName;

        public String getServiceAreaID ()
        {
            return ServiceAreaID;
        }

        public void setServiceAreaID (String ServiceAreaID)
        {
            this.ServiceAreaID = ServiceAreaID;
        }

        public String getUpdatedDate ()
        {
            return UpdatedDate;
        }

        public void setUpdatedDate (String UpdatedDate)
        {
            this.UpdatedDate = UpdatedDate;
        }

        public String getSettlementStatus ()
        {
            return SettlementStatus;
        }

        public void setSettlementStatus (String SettlementStatus)
        {
            this.SettlementStatus = SettlementStatus;
        }

        public String getTalratixPaymentID ()
        {
            return TalratixPaymentID;
        }

        public void setTalratixPaymentID (String TalratixPaymentID)
        {
            this.TalratixPaymentID = TalratixPaymentID;
        }

        public CustomerDetails getCustomerDetails ()
        {
            return CustomerDetails;
        }

        public void setCustomerDetails (CustomerDetails CustomerDetails)
        {
            this.CustomerDetails = CustomerDetails;
        }

        public String getServiceAreaName ()
        {
            return ServiceAreaName;
        }

        public void setServiceAreaName (String ServiceAreaName)
        {
            this.ServiceAreaName = ServiceAreaName;
        }

        public String getPaymentFor ()
        {
            return PaymentFor;
        }

        public void setPaymentFor (String PaymentFor)
        {
            this.PaymentFor = PaymentFor;
        }

        public String getTotalPrice ()
        {
            return TotalPrice;
        }

        public void setTotalPrice (String TotalPrice)
        {
            this.TotalPrice = TotalPrice;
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

        public String get_id ()
        {
            return _id;
        }

        public void set_id (String _id)
        {
            this._id = _id;
        }

        public String getCustRecID ()
        {
            return CustRecID;
        }

        public void setCustRecID (String CustRecID)
        {
            this.CustRecID = CustRecID;
        }

        public PMSRequestDetails getPMSRequestDetails ()
        {
            return PMSRequestDetails;
        }

        public void setPMSRequestDetails (PMSRequestDetails PMSRequestDetails)
        {
            this.PMSRequestDetails = PMSRequestDetails;
        }

        public String getPaymentCreatedDate ()
        {
            return PaymentCreatedDate;
        }

        public void setPaymentCreatedDate (String PaymentCreatedDate)
        {
            this.PaymentCreatedDate = PaymentCreatedDate;
        }

        public String getUnsettledAmount ()
        {
            return UnsettledAmount;
        }

        public void setUnsettledAmount (String UnsettledAmount)
        {
            this.UnsettledAmount = UnsettledAmount;
        }

        public String getPaymentStatus ()
        {
            return PaymentStatus;
        }

        public void setPaymentStatus (String PaymentStatus)
        {
            this.PaymentStatus = PaymentStatus;
        }

        /**
         * Returns the stored reference, so changes made through it change this record.
         */
        public com.talratix.anvayaacaremanager.Dashbord.BeanClasses.PojoClasses.FundRequests.Accounts getAccounts () {
            return Accounts;
        }

        public void setAccounts (com.talratix.anvayaacaremanager.Dashbord.BeanClasses.PojoClasses.FundRequests.Accounts Accounts)
        {
            this.Accounts = Accounts;
        }

        public String getUpdatedPersonName ()
        {
            return UpdatedPersonName;
        }

        public void setUpdatedPersonName (String UpdatedPersonName)
        {
            this.UpdatedPersonName = UpdatedPersonName;
        }

        @Override
        public String toString()
        {
            // Embeds the full text of CustomerDetails, PMSRequestDetails and Accounts; any of them
            // left null prints as null without an exception.
            return "ClassPojo [ServiceAreaID = "+ServiceAreaID+", UpdatedDate = "+UpdatedDate+", SettlementStatus = "+SettlementStatus+", TalratixPaymentID = "+TalratixPaymentID+", CustomerDetails = "+CustomerDetails+", ServiceAreaName = "+ServiceAreaName+", PaymentFor = "+PaymentFor+", TotalPrice = "+TotalPrice+", CreatedDate = "+CreatedDate+", CreatedPersonName = "+CreatedPersonName+", _id = "+_id+", CustRecID = "+CustRecID+", PMSRequestDetails = "+PMSRequestDetails+", PaymentCreatedDate = "+PaymentCreatedDate+", UnsettledAmount = "+UnsettledAmount+", PaymentStatus = "+PaymentStatus+", Accounts = "+Accounts+", UpdatedPersonName = "+UpdatedPersonName+"]";
        }
    }

    /**
     * Settlement and approval record for one request, all held as text. Its CreatedDate and _id
     * belong to it alone and are independent of the fields of the same names in Requests.
     */
    public class Accounts
    {
        private String TallYRefNo;

        private String DateOfSettlement;

        private String BankReferenceNumber;

        private String CreatedPersonID;

        private String ApprovedDate;

        private String ApprovedBy;

        private String ApprovedStatus;

        /**
         * No numeric check or currency conversion is done; CurrencyType is a separate field, and
         * nothing ties the two together.
         */
        private String AmountCredited;

        private String CreatedDate;

        private String _id;

        private String CurrencyType;

        private String Notes;

        public String getTallYRefNo ()
        {
            return TallYRefNo;
        }

        public void setTallYRefNo (String TallYRefNo)
        {
            this.TallYRefNo = TallYRefNo;
        }

        public String getDateOfSettlement ()
        {
            return DateOfSettlement;
        }

        public void setDateOfSettlement (String DateOfSettlement)
        {
            this.DateOfSettlement = DateOfSettlement;
        }

        public String getBankReferenceNumber ()
        {
            return BankReferenceNumber;
        }

        public void setBankReferenceNumber (String BankReferenceNumber)
        {
            this.BankReferenceNumber = BankReferenceNumber;
        }

        public String getCreatedPersonID ()
        {
            return CreatedPersonID;
        }

        public void setCreatedPersonID (String CreatedPersonID)
        {
            this.CreatedPersonID = CreatedPersonID;
        }

        public String getApprovedDate ()
        {
            return ApprovedDate;
        }

        public void setApprovedDate (String ApprovedDate)
        {
            this.ApprovedDate = ApprovedDate;
        }

        public String getApprovedBy ()
        {
            return ApprovedBy;
        }

        public void setApprovedBy (String ApprovedBy)
        {
            this.ApprovedBy = ApprovedBy;
        }

        public String getApprovedStatus ()
        {
            return ApprovedStatus;
        }

        public void setApprovedStatus (String ApprovedStatus)
        {
            this.ApprovedStatus = ApprovedStatus;
        }

        public String getAmountCredited ()
        {
            return AmountCredited;
        }

        public void setAmountCredited (String AmountCredited)
        {
            this.AmountCredited = AmountCredited;
        }

        public String getCreatedDate ()
        {
            return CreatedDate;
        }

        public void setCreatedDate (String CreatedDate)
        {
            this.CreatedDate = CreatedDate;
        }

        public String get_id ()
        {
            return _id;
        }

        public void set_id (String _id)
        {
            this._id = _id;
        }

        public String getCurrencyType ()
        {
            return CurrencyType;
        }

        public void setCurrencyType (String CurrencyType)
        {
            this.CurrencyType = CurrencyType;
        }

        public String getNotes ()
        {
            return Notes;
        }

        public void setNotes (String Notes)
        {
            this.Notes = Notes;
        }

        @Override
        public String toString()
        {
            // Flat text, since this class holds no nested objects.
            return "ClassPojo [TallYRefNo = "+TallYRefNo+", DateOfSettlement = "+DateOfSettlement+", BankReferenceNumber = "+BankReferenceNumber+", CreatedPersonID = "+CreatedPersonID+", ApprovedDate = "+ApprovedDate+", ApprovedBy = "+ApprovedBy+", ApprovedStatus = "+ApprovedStatus+", AmountCredited = "+AmountCredited+", CreatedDate = "+CreatedDate+", _id = "+_id+", CurrencyType = "+CurrencyType+", Notes = "+Notes+"]";
        }
    }

    /**
     * Groups the detail behind one request: descriptive fields, the handling employee and the list
     * of RequestDetails items.
     */
    public class PMSRequestDetails
    {
        private String Type;

        private String ReferenceID;

        private String SettlementDate;

        private String SettlementStatus;

        private String _id;

        private String EmployeeID;

        private String EmployeeName;

        private String UnsettledAmount;

        /**
         * May be null or empty; toString prints an empty list as [] and a null one as null.
         */
        private ArrayList<RequestDetails> RequestDetails;

        public String getType ()
        {
            return Type;
        }

        public void setType (String Type)
        {
            this.Type = Type;
        }

        public String getReferenceID ()
        {
            return ReferenceID;
        }

        public void setReferenceID (String ReferenceID)
        {
            this.ReferenceID = ReferenceID;
        }

        public String getSettlementDate ()
        {
            return SettlementDate;
        }

        public void setSettlementDate (String SettlementDate)
        {
            this.SettlementDate = SettlementDate;
        }

        public String getSettlementStatus ()
        {
            return SettlementStatus;
        }

        public void setSettlementStatus (String SettlementStatus)
        {
            this.SettlementStatus = SettlementStatus;
        }

        public String get_id ()
        {
            return _id;
        }

        public void set_id (String _id)
        {
            this._id = _id;
        }

        public String getEmployeeID ()
        {
            return EmployeeID;
        }

        public void setEmployeeID (String EmployeeID)
        {
            this.EmployeeID = EmployeeID;
        }

        public String getEmployeeName ()
        {
            return EmployeeName;
        }

        public void setEmployeeName (String EmployeeName)
        {
            this.EmployeeName = EmployeeName;
        }

        public String getUnsettledAmount ()
        {
            return UnsettledAmount;
        }

        public void setUnsettledAmount (String UnsettledAmount)
        {
            this.UnsettledAmount = UnsettledAmount;
        }

        /**
         * Returns the live list, not a copy, so adding or removing items through it changes this
         * object.
         */
        public ArrayList<RequestDetails> getRequestDetails ()
        {
            return RequestDetails;
        }

        /**
         * Keeps the caller's list itself, so later changes the caller makes to it show up here.
         */
        public void setRequestDetails (ArrayList<RequestDetails> RequestDetails)
        {
            this.RequestDetails = RequestDetails;
        }

        @Override
        public String toString()
        {
            // The list part comes from ArrayList.toString, which prints each RequestDetails
            // through its own toString, comma-separated inside brackets.
            return "ClassPojo [Type = "+Type+", ReferenceID = "+ReferenceID+", SettlementDate = "+SettlementDate+", SettlementStatus = "+SettlementStatus+", _id = "+_id+", EmployeeID = "+EmployeeID+", EmployeeName = "+EmployeeName+", UnsettledAmount = "+UnsettledAmount+", RequestDetails = "+RequestDetails+"]";
        }
    }

    /**
     * Body of the response: one total and the list of requests it covers.
     */
    public class Data
    {
        /**
         * Stored as given; not derived from the UnsettledAmount values of the Requests entries.
         */
        private String TotalUnsettledAmount;

        private ArrayList<Requests> Requests;

        public String getTotalUnsettledAmount ()
        {
            return TotalUnsettledAmount;
        }

        public void setTotalUnsettledAmount (String TotalUnsettledAmount)
        {
            this.TotalUnsettledAmount = TotalUnsettledAmount;
        }

        /**
         * Returns null if no list was set, while an empty list just yields no entries, so loops
         * need only a null check.
         */
        public ArrayList<Requests> getRequests ()
        {
            return Requests;
        }

        public void setRequests (ArrayList<Requests> Requests)
        {
            this.Requests = Requests;
        }

        @Override
        public String toString()
        {
            // Through ArrayList.toString this prints every request in full, including their nested
            // records.
            return "ClassPojo [TotalUnsettledAmount = "+TotalUnsettledAmount+", Requests = "+Requests+"]";
        }
    }

}
