/*
 * Holds one fund or payment record as a tree of mutable holder objects: FundDetails keeps a code,
 * a type and one Data, and Data links one Accounts, one CustomerDetails, one PMSRequestDetails and
 * an array of Bills, while PMSRequestDetails in turn holds an array of RequestDetails. Every leaf
 * value, including amounts, dates and statuses, is stored as a String exactly as set, so any
 * parsing or arithmetic is left to callers. The nested types are inner classes rather than static
 * ones, so each instance must be created through an existing FundDetails, as in outer.new Data().
 * No class declares a constructor, so every field starts as null until its setter runs, and no
 * method does more than store, return or format values.
 */
package com.talratix.anvayaacaremanager.Dashbord.BeanClasses.PojoClasses;

/**
 * Top of the tree; its only link to the rest of the record is the data field, and it shares no
 * state with the nested classes beyond the implicit outer reference each inner instance carries.
 */
public class FundDetails
{
    private String code;

    /**
     * Null until setData is called; toString then prints "null" for it rather than failing.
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
        // String concatenation calls data.toString(), so this one call prints the whole tree below
        // it; a null field shows as the text null.
        return "ClassPojo [code = "+code+", data = "+data+", type = "+type+"]";
    }

    /**
     * Inner class, so an instance needs an enclosing FundDetails; it is reached only through the
     * array in PMSRequestDetails.
     */
    public class RequestDetails
    {
        /**
         * Kept as text; a value such as "1500.50" stays a String here and is never checked or
         * converted.
         */
        private String Amount;

        private String RequestID;

        private String RequestName;

        private String _id;

        public String getRequestID() {
            return RequestID;
        }

        public void setRequestID(String requestID) {
            RequestID = requestID;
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
            // The label starts with ClassPojo here as in every toString of this file, so printed
            // output does not name which class produced it.
            return "ClassPojo [RequestID = "+RequestID+", Amount = "+Amount+", RequestName = "+RequestName+", _id = "+_id+"]";
        }
    }

    /**
     * One object per Data, pointed to by Data.PMSRequestDetails and holding its own
     * SettlementStatus and UnsettledAmount separate from the fields of the same names in Data.
     */
    public class PMSRequestDetails
    {
        private String EmployeeID;

        private String EmployeeName;

        private String ReferenceID;

        /**
         * The field shares its name with the element type; Java keeps type names and variable
         * names apart, so RequestDetails[] still resolves to the nested class here.
         */
        private RequestDetails[] RequestDetails;

        private String SettlementDate;

        private String SettlementStatus;

        private String Type;

        private String UnsettledAmount;

        private String _id;

        public String getType() {
            return Type;
        }

        public void setType(String type) {
            Type = type;
        }

        public String getReferenceID() {
            return ReferenceID;
        }

        public void setReferenceID(String referenceID) {
            ReferenceID = referenceID;
        }

        public String getSettlementDate() {
            return SettlementDate;
        }

        public void setSettlementDate(String settlementDate) {
            SettlementDate = settlementDate;
        }

        public String getSettlementStatus() {
            return SettlementStatus;
        }

        public void setSettlementStatus(String settlementStatus) {
            SettlementStatus = settlementStatus;
        }

        public String get_id() {
            return _id;
        }

        public void set_id(String id) {
            _id = id;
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
         * Returns the stored array itself, not a copy, so writes to its elements by a caller show
         * up in this object.
         */
        public RequestDetails[] getRequestDetails ()
        {
            return RequestDetails;
        }

        /**
         * Keeps the caller's array reference; later changes made through that reference change
         * this object too, and null is accepted.
         */
        public void setRequestDetails (RequestDetails[] RequestDetails)
        {
            this.RequestDetails = RequestDetails;
        }

        @Override
        public String toString()
        {
            // An array joined into a String prints its type and identity hash rather than its
            // elements, so the RequestDetails entries do not appear in this text.
            return "ClassPojo [Type = "+Type+", ReferenceID = "+ReferenceID+", SettlementDate = "+SettlementDate+", " +
                    "SettlementStatus = "+SettlementStatus+", _id = "+_id+", EmployeeID = "+EmployeeID+", EmployeeName" +
                    " = "+EmployeeName+", UnsettledAmount = "+UnsettledAmount+", RequestDetails = "+RequestDetails+"]";
        }
    }

    /**
     * Holds approval and settlement values for the record; Data refers to exactly one instance
     * through its Accounts field.
     */
    public class Accounts
    {
        /**
         * Text, like every amount in this file; comparing two amounts needs parsing first, since
         * "90" sorts after "100" as a String.
         */
        private String AmountCredited;

        private String ApprovedBy;

        private String ApprovedDate;

        private String ApprovedStatus;
        private String BankReferenceNumber;
        private String CreatedDate;

        private String CreatedPersonID;
        private String CurrencyType;

        private String DateOfSettlement;

        private String Notes;

        /**
         * The getter and setter use the same mixed case, getTallYRefNo and setTallYRefNo, so any
         * code that maps by property name must match it exactly.
         */
        private String TallYRefNo;

        private String _id;

        public String getTallYRefNo() {
            return TallYRefNo;
        }

        public void setTallYRefNo(String tallYRefNo) {
            TallYRefNo = tallYRefNo;
        }

        public String getDateOfSettlement() {
            return DateOfSettlement;
        }

        public void setDateOfSettlement(String dateOfSettlement) {
            DateOfSettlement = dateOfSettlement;
        }

        public String getBankReferenceNumber() {
            return BankReferenceNumber;
        }

        public void setBankReferenceNumber(String bankReferenceNumber) {
            BankReferenceNumber = bankReferenceNumber;
        }

        public String getCreatedPersonID() {
            return CreatedPersonID;
        }

        public void setCreatedPersonID(String createdPersonID) {
            CreatedPersonID = createdPersonID;
        }

        public String getApprovedDate() {
            return ApprovedDate;
        }

        public void setApprovedDate(String approvedDate) {
            ApprovedDate = approvedDate;
        }

        public String getApprovedBy() {
            return ApprovedBy;
        }

        public void setApprovedBy(String approvedBy) {
            ApprovedBy = approvedBy;
        }

        public String getApprovedStatus() {
            return ApprovedStatus;
        }

        public void setApprovedStatus(String approvedStatus) {
            ApprovedStatus = approvedStatus;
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
            // Fields print in the order written here, not the order of declaration, and null
            // values appear as the text null.
            return "ClassPojo [TallYRefNo = "+TallYRefNo+", DateOfSettlement = "+DateOfSettlement+", " +
                    "BankReferenceNumber = "+BankReferenceNumber+", CreatedPersonID = "+CreatedPersonID+", ApprovedDate" +
                    " = "+ApprovedDate+", ApprovedBy = "+ApprovedBy+", ApprovedStatus = "+ApprovedStatus+", " +
                    "AmountCredited = "+AmountCredited+", CreatedDate = "+CreatedDate+", _id = "+_id+", CurrencyType " +
                    "= "+CurrencyType+", Notes = "+Notes+"]";
        }
    }

    /**
     * Plain holder of three contact strings; nothing checks their format.
     */
    public class CustomerDetails
    {
        private String EmailID;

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
     * Each element of Data.Bills is one of these, and each carries its own TalratixPaymentID,
     * PaymentStatus and PaymentFor beside the Data fields of the same names.
     */
    public class Bills
    {
        private String Amount;

        private String TalratixPaymentID;

        /**
         * A String array named the same as its enclosing class; inside Bills the name refers to
         * this field when used as a value and to the class when used as a type.
         */
        private String[] Bills;

        private String CreatedDate;

        private String DebitType;

        private String Note;

        private String PaymentFor;

        private String PaymentStatus;

        private String RequestID;

        private String RequestName;

        public String getRequestID() {
            return RequestID;
        }

        public void setRequestID(String requestID) {
            RequestID = requestID;
        }

        public String getAmount ()
        {
            return Amount;
        }

        public void setAmount (String Amount)
        {
            this.Amount = Amount;
        }

        public String getNote ()
        {
            return Note;
        }

        public void setNote (String Note)
        {
            this.Note = Note;
        }

        public String getPaymentFor ()
        {
            return PaymentFor;
        }

        public void setPaymentFor (String PaymentFor)
        {
            this.PaymentFor = PaymentFor;
        }

        public String getDebitType ()
        {
            return DebitType;
        }

        public void setDebitType (String DebitType)
        {
            this.DebitType = DebitType;
        }

        public String getCreatedDate ()
        {
            return CreatedDate;
        }

        public void setCreatedDate (String CreatedDate)
        {
            this.CreatedDate = CreatedDate;
        }

        public String getRequestName ()
        {
            return RequestName;
        }

        public void setRequestName (String RequestName)
        {
            this.RequestName = RequestName;
        }

        public String getTalratixPaymentID ()
        {
            return TalratixPaymentID;
        }

        public void setTalratixPaymentID (String TalratixPaymentID)
        {
            this.TalratixPaymentID = TalratixPaymentID;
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
         * Returns the stored array reference, so a caller that edits an element edits this object.
         */
        public String[] getBills ()
        {
            return Bills;
        }

        public void setBills (String[] Bills)
        {
            this.Bills = Bills;
        }

        @Override
        public String toString()
        {
            // Bills is an array, so it prints as a type name and hash code rather than as its
            // entries.
            return "ClassPojo [RequestID = "+RequestID+", Amount = "+Amount+", Note = "+Note+", PaymentFor = "+PaymentFor+", DebitType = "+DebitType+", CreatedDate = "+CreatedDate+", RequestName = "+RequestName+", TalratixPaymentID = "+TalratixPaymentID+", PaymentStatus = "+PaymentStatus+", Bills = "+Bills+"]";
        }
    }

    /**
     * Payload under FundDetails.data. Several values here also appear in nested objects:
     * SettlementStatus and UnsettledAmount in PMSRequestDetails, ApprovedBy, ApprovedDate and
     * BankReferenceNumber in Accounts, and TalratixPaymentID in each Bills entry. No setter keeps
     * those copies in step, so each must be set on its own.
     */
    public class Data
    {
        /**
         * Named the same as its type; setAccounts and getAccounts still compile because the
         * declared types are read in type position.
         */
        private Accounts Accounts;

        private String TalratixPaymentID;

        private String ApprovedBy;

        private String ApprovedDate;
        private String BankReferenceNumber;

        /**
         * Null until setBills runs; an empty array and a null array both print differently in
         * toString, as an array hash and as null.
         */
        private Bills[] Bills;

        private String BillsSubmission;

        private String CustRecID;

        private CustomerDetails CustomerDetails;

        private String Days;

        private String Description;

        private PMSRequestDetails PMSRequestDetails;

        private String PaymentCreatedDate;

        private String PaymentFor;

        private String PaymentStatus;

        private String SettlementStatus;

        /**
         * Stored as given, for example "2400"; no code here checks that it matches the sum of the
         * Bills amounts.
         */
        private String TotalPrice;

        private String UnsettledAmount;

        private String _id;

        public String getDescription() {
            return Description;
        }

        public void setDescription(String description) {
            Description = description;
        }

        public String getBankReferenceNumber() {
            return BankReferenceNumber;
        }

        public void setBankReferenceNumber(String bankReferenceNumber) {
            BankReferenceNumber = bankReferenceNumber;
        }

        public String getApprovedDate() {
            return ApprovedDate;
        }

        public void setApprovedDate(String approvedDate) {
            ApprovedDate = approvedDate;
        }

        public String getSettlementStatus() {
            return SettlementStatus;
        }

        public void setSettlementStatus(String settlementStatus) {
            SettlementStatus = settlementStatus;
        }

        public String getTalratixPaymentID ()
        {
            return TalratixPaymentID;
        }

        public void setTalratixPaymentID (String TalratixPaymentID)
        {
            this.TalratixPaymentID = TalratixPaymentID;
        }

        /**
         * The fully qualified name refers to the same nested CustomerDetails type that the field
         * is declared with.
         */
        public com.talratix.anvayaacaremanager.Dashbord.BeanClasses.PojoClasses.FundDetails.CustomerDetails getCustomerDetails() {
            return CustomerDetails;
        }

        public void setCustomerDetails(com.talratix.anvayaacaremanager.Dashbord.BeanClasses.PojoClasses.FundDetails.CustomerDetails customerDetails) {
            CustomerDetails = customerDetails;
        }

        public String getApprovedBy() {
            return ApprovedBy;
        }

        public void setApprovedBy(String approvedBy) {
            ApprovedBy = approvedBy;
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

        public String getDays ()
        {
            return Days;
        }

        public void setDays (String Days)
        {
            this.Days = Days;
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


        public PMSRequestDetails getPMSRequestDetails() {
            return PMSRequestDetails;
        }

        /**
         * Replaces the whole nested object; the old one, if any, is no longer reached from this
         * Data.
         */
        public void setPMSRequestDetails(PMSRequestDetails PMSRequestDetails) {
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

        public String getBillsSubmission() {
            return BillsSubmission;
        }

        public void setBillsSubmission(String billsSubmission) {
            BillsSubmission = billsSubmission;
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

        public Accounts getAccounts() {
            return Accounts;
        }

        /**
         * Stores the reference directly, so the Accounts object stays shared with whoever passed
         * it in.
         */
        public void setAccounts(Accounts accounts) {
            Accounts = accounts;
        }

        public Bills[] getBills ()
        {
            return Bills;
        }

        /**
         * Keeps the caller's array; the TalratixPaymentID in each element is not compared with
         * this Data's own copy.
         */
        public void setBills (Bills[] Bills)
        {
            this.Bills = Bills;
        }

        @Override
        public String toString()
        {
            // Calls toString on CustomerDetails, PMSRequestDetails and Accounts in turn, so their
            // text appears nested inside this one, while the Bills array prints as a type and
            // hash.
            return "ClassPojo [Description = "+Description+", BankReferenceNumber = "+BankReferenceNumber+", ApprovedDate" +
                    " = "+ApprovedDate+", SettlementStatus = "+SettlementStatus+", TalratixPaymentID = "+TalratixPaymentID
                    +", CustomerDetails = "+CustomerDetails+", ApprovedBy = "+ApprovedBy+", PaymentFor = "+PaymentFor+", " +
                    "TotalPrice = "+TotalPrice+", Days = "+Days+", _id = "+_id+", CustRecID = "+CustRecID+", " +
                    "PMSRequestDetails = "+PMSRequestDetails+", PaymentCreatedDate = "+PaymentCreatedDate+", " +
                    "BillsSubmission = "+BillsSubmission+", UnsettledAmount = "+UnsettledAmount+", PaymentStatus" +
                    " = "+PaymentStatus+", Accounts = "+Accounts+", Bills = "+Bills+"]";
        }
    }

}
