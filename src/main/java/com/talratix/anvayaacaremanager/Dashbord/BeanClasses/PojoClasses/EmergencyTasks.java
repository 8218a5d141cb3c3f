/*
 * Models an emergency-task response as a tree of plain data holders: EmergencyTasks carries code,
 * type and a list of Data records, and each Data holds request, payment and approval text plus one
 * CustomerDetails (which owns a Location and a list of Beneficiaries) and a list of StatusTrack
 * entries. Every leaf value is a String, or a String array for files, so no number, date or flag
 * is parsed or checked here. Getters and setters only read or write their own field, with no
 * copying, defaults or validation, so a getter returns null until its setter has run. The nested
 * types are non-static inner classes, so each instance is built through an enclosing
 * EmergencyTasks. The toString methods cascade into the nested objects to print the whole tree.
 */
package com.talratix.anvayaacaremanager.Dashbord.BeanClasses.PojoClasses;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * No constructor is declared, so the implicit no-argument one leaves code, data and type null. Any
 * caller that loops over getData() must handle the null case itself, because nothing here swaps in
 * an empty list.
 */
public class EmergencyTasks
{
    /**
     * Only toString reads this value inside the class; no method compares it or branches on it, so
     * any meaning it has comes from the code that sets it.
     */
    private String code;

    /**
     * The list reference is kept exactly as passed to setData. Adding or removing elements through
     * the caller's reference therefore changes what getData returns, and the reverse holds too,
     * because both names point at one ArrayList.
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

    /**
     * Returns the stored list itself, not a copy, or null if setData was never called or was
     * called with null.
     */
    public ArrayList<Data> getData ()
    {
        return data;
    }

    /**
     * Accepts null and replaces any earlier list outright. Nothing merges the old and new entries.
     */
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
     * String concatenation turns each null field into the text "null". The data list is printed by
     * ArrayList.toString, which calls Data.toString on every element. One call can therefore
     * produce a very long string that contains each nested customer, beneficiary and status entry.
     * Every toString in this file uses the same "ClassPojo" label, so the label alone does not
     * show which class produced a given bracket.
     */
    @Override
    public String toString()
    {
        return "ClassPojo [code = "+code+", data = "+data+", type = "+type+"]";
    }
    /**
     * A non-static inner class, so code outside EmergencyTasks must write tasks.new Data() with an
     * existing EmergencyTasks instance. Each Data holds a hidden reference to that enclosing
     * object, and it stays reachable as long as the Data does.
     */
    public class Data
    {
        private String AliasName;

        private String TalratixPaymentID;

        /**
         * Dates here and in the other date fields are free text. Sorting them as strings gives
         * calendar order only if the format has fixed width and the year first. For example, "9/1"
         * sorts after "10/1" because '9' is greater than '1'.
         */
        private String Approval_Date;

        private String ApprovedBy_ID;

        private String ApprovedBy_Name;

        private String CategoryID;

        private String CategoryName;

        private String ChannelPartner;

        private String Comments;

        private String ContactNumber;

        private String CreatedDate;

        private String CreatedPersonID;

        private String CreatedPersonJob;

        private String CreatedPersonName;

        private String CurrencyType;

        private String CustID;

        private String CustRecID;

        /**
         * The field has the same name as its type. Inside Data, the simple name CustomerDetails in
         * an expression means this field, because Java prefers a variable over a type when the two
         * clash, while in a declaration it still means the class. It is null until
         * setCustomerDetails runs.
         */
        private CustomerDetails CustomerDetails;

        private String CustomerType;

        /**
         * DicountCharges and DiscountPercentage are stored independently. No code here computes
         * one from the other or checks that they agree, so a caller that changes one must update
         * the other itself.
         */
        private String DicountCharges;

        private String DiscountPercentage;

        private String DoctorID;

        /**
         * Date and time share one string, and nothing splits or validates it. Code that needs the
         * two parts separately has to parse the text itself.
         */
        private String Doctor_Appointment_DateTime;

        private String EmailID;

        private String EmployeeID;

        private String FamilyCareManagerID;

        private String FieldEmployeeWorkStatus;

        private String FollowUpDate;

        private String MainRequestID;

        private String Name;

        private String Note;

        private String PartnerStatus;

        private String PasswordValidation;

        private String PaymentMode;

        private String PaymentStatus;

        private String PaymentType;

        private String Plan;

        /**
         * Price, Tax, TaxPrice and TotalPrice are held as text, and nothing keeps them consistent.
         * Adding them with + concatenates: "100" + "18" yields "10018", not 118. A caller must
         * parse first, and Double.parseDouble throws NullPointerException on null and
         * NumberFormatException on "".
         */
        private String Price;

        private String ReasonForCall;

        private String ReceiptDate;

        private String ReceiptNumber;

        private String RequestEndDate;

        private String RequestID;

        private String RequestType;

        private String RequestedDate;

        private String Service;

        private String ServiceAreaID;

        private String ServiceAreaName;

        private String ServiceID;

        private String ServiceName;

        private String ServicePeriod;

        private String Status;

        /**
         * Another field that shares its name with its type. The setter's left-hand StatusTrack is
         * this field, and the ArrayList element type is the inner StatusTrack class.
         */
        private ArrayList<StatusTrack> StatusTrack;

        private String SubCategoryID;

        private String SubCategoryName;

        private String Tax;

        private String TaxPrice;

        private String TotalPrice;

        private String UpdatedDate;

        private String UpdatedPersonID;

        private String UpdatedPersonJob;

        private String UpdatedPersonName;

        /**
         * The lowercase id is a separate value from RequestID, MainRequestID, CustID and
         * CustRecID. No method links them, so matching a record by the wrong one silently misses.
         */
        private String id;

        public String getEmailID() {
            return EmailID;
        }

        /**
         * This setter has no this. because the parameter's lowercase name differs from the
         * capitalised field, and Java is case-sensitive. If the parameter were renamed to EmailID
         * without adding this., the line would assign the parameter to itself and the field would
         * stay null.
         */
        public void setEmailID(String emailID) {
            EmailID = emailID;
        }

        public String getRequestID() {
            return RequestID;
        }

        public void setRequestID(String requestID) {
            RequestID = requestID;
        }

        public String getUpdatedDate ()
        {
            return UpdatedDate;
        }

        /**
         * Here the parameter has the field's exact name, so this. is what makes the assignment
         * reach the field. Dropping it would leave UpdatedDate unchanged.
         */
        public void setUpdatedDate (String UpdatedDate)
        {
            this.UpdatedDate = UpdatedDate;
        }

        public String getSubCategoryID ()
        {
            return SubCategoryID;
        }

        public void setSubCategoryID (String SubCategoryID)
        {
            this.SubCategoryID = SubCategoryID;
        }

        public String getPasswordValidation ()
        {
            return PasswordValidation;
        }

        public void setPasswordValidation (String PasswordValidation)
        {
            this.PasswordValidation = PasswordValidation;
        }

        public String getTax ()
        {
            return Tax;
        }

        public void setTax (String Tax)
        {
            this.Tax = Tax;
        }

        /**
         * Returns the same CustomerDetails object that this Data holds. Edits made through the
         * returned reference change what this Data reports and what its toString prints.
         */
        public CustomerDetails getCustomerDetails ()
        {
            return CustomerDetails;
        }

        public void setCustomerDetails (CustomerDetails CustomerDetails)
        {
            this.CustomerDetails = CustomerDetails;
        }

        public String getName ()
        {
            return Name;
        }

        public void setName (String Name)
        {
            this.Name = Name;
        }

        public String getFollowUpDate ()
        {
            return FollowUpDate;
        }

        public void setFollowUpDate (String FollowUpDate)
        {
            this.FollowUpDate = FollowUpDate;
        }

        public String getUpdatedPersonID ()
        {
            return UpdatedPersonID;
        }

        public void setUpdatedPersonID (String UpdatedPersonID)
        {
            this.UpdatedPersonID = UpdatedPersonID;
        }

        public String getAliasName ()
        {
            return AliasName;
        }

        public void setAliasName (String AliasName)
        {
            this.AliasName = AliasName;
        }

        public String getContactNumber ()
        {
            return ContactNumber;
        }

        public void setContactNumber (String ContactNumber)
        {
            this.ContactNumber = ContactNumber;
        }

        public String getRequestedDate ()
        {
            return RequestedDate;
        }

        public void setRequestedDate (String RequestedDate)
        {
            this.RequestedDate = RequestedDate;
        }

        /**
         * Returns the lowercase id field, not _id, which only StatusTrack, CustomerDetails,
         * Location and Beneficiaries declare.
         */
        public String getId ()
        {
            return id;
        }

        public void setId (String id)
        {
            this.id = id;
        }

        public String getCustRecID ()
        {
            return CustRecID;
        }

        public void setCustRecID (String CustRecID)
        {
            this.CustRecID = CustRecID;
        }

        /**
         * The status is raw text and may be null. A comparison written as
         * "value".equals(getPaymentStatus()) returns false for null, while calling equals on the
         * getter's result would throw NullPointerException.
         */
        public String getPaymentStatus ()
        {
            return PaymentStatus;
        }

        public void setPaymentStatus (String PaymentStatus)
        {
            this.PaymentStatus = PaymentStatus;
        }

        public String getDicountCharges ()
        {
            return DicountCharges;
        }

        public void setDicountCharges (String DicountCharges)
        {
            this.DicountCharges = DicountCharges;
        }

        public String getReceiptNumber ()
        {
            return ReceiptNumber;
        }

        public void setReceiptNumber (String ReceiptNumber)
        {
            this.ReceiptNumber = ReceiptNumber;
        }

        public String getCategoryID ()
        {
            return CategoryID;
        }

        public void setCategoryID (String CategoryID)
        {
            this.CategoryID = CategoryID;
        }

        /**
         * Same caution as the payment status: this may be null, and no fixed set of allowed values
         * is enforced here.
         */
        public String getStatus ()
        {
            return Status;
        }

        public void setStatus (String Status)
        {
            this.Status = Status;
        }

        public String getReasonForCall ()
        {
            return ReasonForCall;
        }

        public void setReasonForCall (String ReasonForCall)
        {
            this.ReasonForCall = ReasonForCall;
        }

        public String getUpdatedPersonJob ()
        {
            return UpdatedPersonJob;
        }

        public void setUpdatedPersonJob (String UpdatedPersonJob)
        {
            this.UpdatedPersonJob = UpdatedPersonJob;
        }

        public String getCustomerType() {
            return CustomerType;
        }

        public void setCustomerType(String customerType) {
            CustomerType = customerType;
        }

        public String getServiceID ()
        {
            return ServiceID;
        }

        public void setServiceID (String ServiceID)
        {
            this.ServiceID = ServiceID;
        }

        public String getDoctorID ()
        {
            return DoctorID;
        }

        public void setDoctorID (String DoctorID)
        {
            this.DoctorID = DoctorID;
        }

        public String getServicePeriod ()
        {
            return ServicePeriod;
        }

        public void setServicePeriod (String ServicePeriod)
        {
            this.ServicePeriod = ServicePeriod;
        }

        public String getSubCategoryName ()
        {
            return SubCategoryName;
        }

        public void setSubCategoryName (String SubCategoryName)
        {
            this.SubCategoryName = SubCategoryName;
        }

        public String getApproval_Date ()
        {
            return Approval_Date;
        }

        public void setApproval_Date (String Approval_Date)
        {
            this.Approval_Date = Approval_Date;
        }

        public String getCustID ()
        {
            return CustID;
        }

        public void setCustID (String CustID)
        {
            this.CustID = CustID;
        }

        public String getPrice ()
        {
            return Price;
        }

        public void setPrice (String Price)
        {
            this.Price = Price;
        }

        public String getServiceName ()
        {
            return ServiceName;
        }

        public void setServiceName (String ServiceName)
        {
            this.ServiceName = ServiceName;
        }

        public String getNote ()
        {
            return Note;
        }

        public void setNote (String Note)
        {
            this.Note = Note;
        }

        public String getCreatedDate ()
        {
            return CreatedDate;
        }

        public void setCreatedDate (String CreatedDate)
        {
            this.CreatedDate = CreatedDate;
        }

        public String getChannelPartner() {
            return ChannelPartner;
        }

        public void setChannelPartner(String channelPartner) {
            ChannelPartner = channelPartner;
        }

        public String getEmployeeID() {
            return EmployeeID;
        }

        public void setEmployeeID(String employeeID) {
            EmployeeID = employeeID;
        }

        public String getCurrencyType() {
            return CurrencyType;
        }

        public void setCurrencyType(String currencyType) {
            CurrencyType = currencyType;
        }

        public String getPaymentMode() {
            return PaymentMode;
        }

        public void setPaymentMode(String paymentMode) {
            PaymentMode = paymentMode;
        }

        public String getRequestType() {
            return RequestType;
        }

        public void setRequestType(String requestType) {
            RequestType = requestType;
        }

        public String getServiceAreaID() {
            return ServiceAreaID;
        }

        public void setServiceAreaID(String serviceAreaID) {
            ServiceAreaID = serviceAreaID;
        }

        public String getDoctor_Appointment_DateTime() {
            return Doctor_Appointment_DateTime;
        }

        public void setDoctor_Appointment_DateTime(String doctor_Appointment_DateTime) {
            Doctor_Appointment_DateTime = doctor_Appointment_DateTime;
        }

        public String getCreatedPersonID() {
            return CreatedPersonID;
        }

        public void setCreatedPersonID(String createdPersonID) {
            CreatedPersonID = createdPersonID;
        }

        public String getFamilyCareManagerID() {
            return FamilyCareManagerID;
        }

        public void setFamilyCareManagerID(String familyCareManagerID) {
            FamilyCareManagerID = familyCareManagerID;
        }

        public String getPaymentType() {
            return PaymentType;
        }

        public void setPaymentType(String paymentType) {
            PaymentType = paymentType;
        }

        public String getPartnerStatus() {
            return PartnerStatus;
        }

        public void setPartnerStatus(String partnerStatus) {
            PartnerStatus = partnerStatus;
        }

        public String getApprovedBy_ID() {
            return ApprovedBy_ID;
        }

        public void setApprovedBy_ID(String approvedBy_ID) {
            ApprovedBy_ID = approvedBy_ID;
        }

        public String getApprovedBy_Name() {
            return ApprovedBy_Name;
        }

        public void setApprovedBy_Name(String approvedBy_Name) {
            ApprovedBy_Name = approvedBy_Name;
        }

        public String getComments() {
            return Comments;
        }

        public void setComments(String comments) {
            Comments = comments;
        }

        public String getService() {
            return Service;
        }

        public void setService(String service) {
            Service = service;
        }

        public String getRequestEndDate() {
            return RequestEndDate;
        }

        public void setRequestEndDate(String requestEndDate) {
            RequestEndDate = requestEndDate;
        }

        public String getPlan() {
            return Plan;
        }

        public void setPlan(String plan) {
            Plan = plan;
        }

        public String getTalratixPaymentID() {
            return TalratixPaymentID;
        }

        public void setTalratixPaymentID(String talratixPaymentID) {
            TalratixPaymentID = talratixPaymentID;
        }

        public String getMainRequestID() {
            return MainRequestID;
        }

        public void setMainRequestID(String mainRequestID) {
            MainRequestID = mainRequestID;
        }

        public String getDiscountPercentage() {
            return DiscountPercentage;
        }

        public void setDiscountPercentage(String discountPercentage) {
            DiscountPercentage = discountPercentage;
        }

        public String getServiceAreaName() {
            return ServiceAreaName;
        }

        public void setServiceAreaName(String serviceAreaName) {
            ServiceAreaName = serviceAreaName;
        }

        /**
         * Returns the list instance itself, or null when never set. An empty list and null are
         * different states, so a caller that shows "no entries" must check both.
         */
        public ArrayList<StatusTrack> getStatusTrack() {
            return StatusTrack;
        }

        /**
         * The unqualified StatusTrack on the left resolves to the field, because a variable name
         * takes precedence over the inner class name in an expression.
         */
        public void setStatusTrack(ArrayList<StatusTrack> statusTrack) {
            StatusTrack = statusTrack;
        }

        public String getFieldEmployeeWorkStatus() {
            return FieldEmployeeWorkStatus;
        }

        public void setFieldEmployeeWorkStatus(String fieldEmployeeWorkStatus) {
            FieldEmployeeWorkStatus = fieldEmployeeWorkStatus;
        }

        public String getTotalPrice() {
            return TotalPrice;
        }

        public void setTotalPrice(String totalPrice) {
            TotalPrice = totalPrice;
        }

        public String getCategoryName() {
            return CategoryName;
        }

        public void setCategoryName(String categoryName) {
            CategoryName = categoryName;
        }

        public String getCreatedPersonName() {
            return CreatedPersonName;
        }

        public void setCreatedPersonName(String createdPersonName) {
            CreatedPersonName = createdPersonName;
        }

        public String getCreatedPersonJob() {
            return CreatedPersonJob;
        }

        public void setCreatedPersonJob(String createdPersonJob) {
            CreatedPersonJob = createdPersonJob;
        }

        public String getReceiptDate() {
            return ReceiptDate;
        }

        public void setReceiptDate(String receiptDate) {
            ReceiptDate = receiptDate;
        }

        public String getTaxPrice() {
            return TaxPrice;
        }

        public void setTaxPrice(String taxPrice) {
            TaxPrice = taxPrice;
        }

        public String getUpdatedPersonName() {
            return UpdatedPersonName;
        }

        public void setUpdatedPersonName(String updatedPersonName) {
            UpdatedPersonName = updatedPersonName;
        }

        /**
         * Fields appear in a different order from their declarations. CustomerDetails prints
         * through its own toString, so the output nests as "CustomerDetails = ClassPojo [...]".
         * The StatusTrack list prints as "[ClassPojo [...], ClassPojo [...]]", as "[]" when empty,
         * or as "null" when unset.
         */
        @Override
        public String toString()
        {
            return "ClassPojo [EmailID = "+EmailID+", RequestID = "+RequestID+", UpdatedDate = " + UpdatedDate + ", SubCategoryID = " + SubCategoryID + ", PasswordValidation = " + PasswordValidation + ", Tax = " + Tax + ", CustomerDetails = " + CustomerDetails + ", Name = " + Name + ", FollowUpDate = " + FollowUpDate + ", UpdatedPersonID = " + UpdatedPersonID + ", AliasName = " + AliasName + ", ContactNumber = " + ContactNumber + ", RequestedDate = " + RequestedDate + ", id = " + id + ", CustRecID = " + CustRecID + ", PaymentStatus = " + PaymentStatus + ", DicountCharges = " + DicountCharges + ", ReceiptNumber = " + ReceiptNumber + ", CategoryID = " + CategoryID + ", Status = " + Status + ", ReasonForCall = " + ReasonForCall + ", UpdatedPersonJob = " + UpdatedPersonJob + ", CustomerType = " + CustomerType + ", ServiceID = " + ServiceID + ", DoctorID = " + DoctorID + ", ServicePeriod = " + ServicePeriod + ", SubCategoryName = " + SubCategoryName + ", Approval_Date = " + Approval_Date + ", CustID = " + CustID + ", Price = " + Price + ", ServiceName = " + ServiceName + ", Note = " + Note + ", CreatedDate = " + CreatedDate + ", ChannelPartner = " + ChannelPartner + ", EmployeeID = " + EmployeeID + ", CurrencyType = " + CurrencyType + ", PaymentMode = " + PaymentMode + ", RequestType = " + RequestType + ", ServiceAreaID = " + ServiceAreaID + ", Doctor_Appointment_DateTime = " + Doctor_Appointment_DateTime + ", CreatedPersonID = " + CreatedPersonID + ", FamilyCareManagerID = " + FamilyCareManagerID + ", PaymentType = " + PaymentType + ", PartnerStatus = " + PartnerStatus + ", ApprovedBy_ID = " + ApprovedBy_ID + ", ApprovedBy_Name = " + ApprovedBy_Name + ", Comments = " + Comments + ", Service = " + Service + ", RequestEndDate = " + RequestEndDate + ", Plan = " + Plan + ", TalratixPaymentID = " + TalratixPaymentID + ", MainRequestID = " + MainRequestID + ", DiscountPercentage = " + DiscountPercentage + ", ServiceAreaName = " + ServiceAreaName + ", StatusTrack = " + StatusTrack + ", FieldEmployeeWorkStatus = " + FieldEmployeeWorkStatus + ", TotalPrice = " + TotalPrice + ", CategoryName = " + CategoryName + ", CreatedPersonName = " + CreatedPersonName + ", CreatedPersonJob = " + CreatedPersonJob + ", ReceiptDate = " + ReceiptDate + ", TaxPrice = " + TaxPrice + ", UpdatedPersonName = " + UpdatedPersonName + "]";
        }
    }
    /**
     * Elements of a Data's StatusTrack list. The class stores no reference to its owning Data,
     * only the implicit one to the enclosing EmergencyTasks, so code that needs the parent record
     * must keep it separately.
     */
    public  class StatusTrack{

        private String AmbulanceName;

        private String Comments;

        private String CreatedPersonID;

        private String CreatedPersonJob;

        private String CreatedPersonName;

        private String DelegateTaskToManager;

        private String EmergencyContactName;

        private String FireStationName;

        /**
         * Stored as text rather than boolean. Any test on it is a string comparison, and null must
         * be handled, because no default is assigned.
         */
        private String Flag;

        private String FollowUpDate;

        private String HospitalName;

        private String Note;

        /**
         * Text, not a number. If priorities are numeric, a text sort puts "10" before "9", so
         * ordering by priority requires parsing first.
         */
        private String Priority;

        private String ReasonForCall;

        private String Status;

        private String StatusMessage;

        /**
         * Text with no format check. Sorting entries by Time has the same fixed-width limits as
         * the date strings in Data.
         */
        private String Time;

        private String _id;

        /**
         * Held as a plain array rather than a list. Its length is fixed once set, and null (never
         * set) is distinct from a zero-length array.
         */
        private String[] files;

        public String getStatus() {
            return Status;
        }

        public void setStatus(String status) {
            Status = status;
        }

        public String getAmbulanceName() {
            return AmbulanceName;
        }

        public void setAmbulanceName(String ambulanceName) {
            AmbulanceName = ambulanceName;
        }

        public String getDelegateTaskToManager() {
            return DelegateTaskToManager;
        }

        public void setDelegateTaskToManager(String delegateTaskToManager) {
            DelegateTaskToManager = delegateTaskToManager;
        }

        public String getPriority() {
            return Priority;
        }

        public void setPriority(String priority) {
            Priority = priority;
        }

        public String getReasonForCall() {
            return ReasonForCall;
        }

        public void setReasonForCall(String reasonForCall) {
            ReasonForCall = reasonForCall;
        }

        public String getComments() {
            return Comments;
        }

        public void setComments(String comments) {
            Comments = comments;
        }

        public String getTime() {
            return Time;
        }

        public void setTime(String time) {
            Time = time;
        }

        public String getFlag() {
            return Flag;
        }

        public void setFlag(String flag) {
            Flag = flag;
        }

        public String getStatusMessage() {
            return StatusMessage;
        }

        public void setStatusMessage(String statusMessage) {
            StatusMessage = statusMessage;
        }

        public String getFollowUpDate() {
            return FollowUpDate;
        }

        public void setFollowUpDate(String followUpDate) {
            FollowUpDate = followUpDate;
        }

        public String getCreatedPersonID() {
            return CreatedPersonID;
        }

        public void setCreatedPersonID(String createdPersonID) {
            CreatedPersonID = createdPersonID;
        }

        public String getNote() {
            return Note;
        }

        public void setNote(String note) {
            Note = note;
        }

        public String getCreatedPersonName() {
            return CreatedPersonName;
        }

        public void setCreatedPersonName(String createdPersonName) {
            CreatedPersonName = createdPersonName;
        }

        /**
         * Returns the stored array itself. Writing into an element changes this entry's contents,
         * and a caller must check for null before reading length.
         */
        public String[] getFiles() {
            return files;
        }

        /**
         * Keeps the caller's array reference, so later writes by the caller into that array show
         * through getFiles and toString.
         */
        public void setFiles(String[] files) {
            this.files = files;
        }

        public String get_id() {
            return _id;
        }

        public void set_id(String _id) {
            this._id = _id;
        }

        public String getHospitalName() {
            return HospitalName;
        }

        public void setHospitalName(String hospitalName) {
            HospitalName = hospitalName;
        }

        public String getFireStationName() {
            return FireStationName;
        }

        public void setFireStationName(String fireStationName) {
            FireStationName = fireStationName;
        }

        public String getCreatedPersonJob() {
            return CreatedPersonJob;
        }

        public void setCreatedPersonJob(String createdPersonJob) {
            CreatedPersonJob = createdPersonJob;
        }

        public String getEmergencyContactName() {
            return EmergencyContactName;
        }

        public void setEmergencyContactName(String emergencyContactName) {
            EmergencyContactName = emergencyContactName;
        }

        /**
         * Arrays.toString is needed because an array's own toString prints only its type and a
         * hash. With it, null prints "null", an empty array prints "[]", and {"a.jpg", "b.pdf"}
         * prints "[a.jpg, b.pdf]". This is the only use of the Arrays import.
         */
        @Override
        public String toString() {
            return "ClassPojo [Status = "+Status+", AmbulanceName = "+AmbulanceName+", DelegateTaskToManager = "+DelegateTaskToManager+", Priority = "+Priority+", ReasonForCall = "+ReasonForCall+", Comments = "+Comments+", Time = "+Time+", Flag = "+Flag+", StatusMessage = "+StatusMessage+", FollowUpDate = "+FollowUpDate+", CreatedPersonID = "+CreatedPersonID+", Note = "+Note+", CreatedPersonName = "+CreatedPersonName+", files = "+Arrays.toString(files)+", _id = "+_id+", HospitalName = "+HospitalName+", FireStationName = "+FireStationName+", CreatedPersonJob = "+CreatedPersonJob+", EmergencyContactName = "+EmergencyContactName+"]";
        }
    }
    /**
     * Reached through Data.getCustomerDetails(). It is another non-static inner class, so it is
     * built as tasks.new CustomerDetails(), and nothing ties it to any particular Data until
     * setCustomerDetails is called.
     */
    public  class CustomerDetails
    {
        private String Address;

        /**
         * Age and DOB are independent strings. Age is not computed from DOB here, so the two can
         * disagree if only one is updated.
         */
        private String Age;

        private String Anniversary;

        private String BackUpFieldEmployeeID;

        private String BackupSupportExecutiveID;

        /**
         * The field and its element type share the name Beneficiaries. In expressions inside this
         * class the name means the list, and as a type argument it means the inner class.
         */
        private ArrayList<Beneficiaries> Beneficiaries;

        private String BeneficiaryAnniversary;

        private String BenificiariesRelation;

        private String ChannelPartner;

        private String City;

        private String CountryCode;

        private String CountryName;

        private String CreatedBy;

        private String CreatedDate;

        private String CreatedPersonID;

        private String CreatedPersonJob;

        private String CreatedPersonName;

        private String CustRecID;

        private String DOB;

        private String DedicatedFieldEmployeeID;

        private String DietPlanStatus;

        private String EmailID;

        private String EmergencyPlan;

        private String Gender;

        private String GoogleMapAddressLink;

        private String HomePhoneNumber;

        private String Landmark;

        /**
         * Holds one Location object, not coordinates directly. It is null until setLocation runs,
         * and toString then prints "Location = null".
         */
        private Location Location;

        private String MobileNumber;

        private String Name;

        private String Notification;

        private String OrganizationID;

        private String Password;

        private String Pincode;

        private String PlanSubscriptionAlerts;

        private String ProfileImageFile;

        private String SecondaryContactNumber;

        private String SocialLoginType;

        private String State;

        private String Status;

        private String SupportExecutiveID;

        private String UpdatedBy;

        private String UpdatedDate;

        private String UpdatedPersonID;

        private String UpdatedPersonJob;

        private String UpdatedPersonName;

        /**
         * _id and id are two separate fields that differ only by the underscore. Each has its own
         * getter, get_id and getId, and neither is filled from the other.
         */
        private String _id;

        private String id;

        /**
         * Setter pairs in this class follow the same two patterns as in Data. Either a lowercase
         * parameter is assigned straight to the capitalised field, or a same-named parameter is
         * assigned through this.
         */
        public String getEmailID() {
            return EmailID;
        }

        public void setEmailID(String emailID) {
            EmailID = emailID;
        }

        public String getAddress() {
            return Address;
        }

        public void setAddress(String address) {
            Address = address;
        }

        public String getUpdatedDate ()
        {
            return UpdatedDate;
        }

        public void setUpdatedDate (String UpdatedDate)
        {
            this.UpdatedDate = UpdatedDate;
        }

        public String getBenificiariesRelation ()
        {
            return BenificiariesRelation;
        }

        public void setBenificiariesRelation (String BenificiariesRelation)
        {
            this.BenificiariesRelation = BenificiariesRelation;
        }

        public String getGender ()
        {
            return Gender;
        }

        public void setGender (String Gender)
        {
            this.Gender = Gender;
        }

        public String getDietPlanStatus ()
        {
            return DietPlanStatus;
        }

        public void setDietPlanStatus (String DietPlanStatus)
        {
            this.DietPlanStatus = DietPlanStatus;
        }

        public String getName ()
        {
            return Name;
        }

        public void setName (String Name)
        {
            this.Name = Name;
        }

        public String getUpdatedPersonID ()
        {
            return UpdatedPersonID;
        }

        public void setUpdatedPersonID (String UpdatedPersonID)
        {
            this.UpdatedPersonID = UpdatedPersonID;
        }

        public String getUpdatedBy ()
        {
            return UpdatedBy;
        }

        public void setUpdatedBy (String UpdatedBy)
        {
            this.UpdatedBy = UpdatedBy;
        }

        public String getGoogleMapAddressLink() {
            return GoogleMapAddressLink;
        }

        public void setGoogleMapAddressLink(String googleMapAddressLink) {
            GoogleMapAddressLink = googleMapAddressLink;
        }

        public String getPlanSubscriptionAlerts() {
            return PlanSubscriptionAlerts;
        }

        public void setPlanSubscriptionAlerts(String planSubscriptionAlerts) {
            PlanSubscriptionAlerts = planSubscriptionAlerts;
        }

        public String getDOB ()
        {
            return DOB;
        }

        public void setDOB (String DOB)
        {
            this.DOB = DOB;
        }

        public String getId ()
        {
            return id;
        }

        public void setId (String id)
        {
            this.id = id;
        }

        public String getCustRecID ()
        {
            return CustRecID;
        }

        public void setCustRecID (String CustRecID)
        {
            this.CustRecID = CustRecID;
        }

        public String getBackUpFieldEmployeeID ()
        {
            return BackUpFieldEmployeeID;
        }

        public void setBackUpFieldEmployeeID (String BackUpFieldEmployeeID)
        {
            this.BackUpFieldEmployeeID = BackUpFieldEmployeeID;
        }

        public String getStatus ()
        {
            return Status;
        }

        public void setStatus (String Status)
        {
            this.Status = Status;
        }

        public String getCreatedBy ()
        {
            return CreatedBy;
        }

        public void setCreatedBy (String CreatedBy)
        {
            this.CreatedBy = CreatedBy;
        }

        public String getUpdatedPersonJob ()
        {
            return UpdatedPersonJob;
        }

        public void setUpdatedPersonJob (String UpdatedPersonJob)
        {
            this.UpdatedPersonJob = UpdatedPersonJob;
        }

        public String getLandmark ()
        {
            return Landmark;
        }

        public void setLandmark (String Landmark)
        {
            this.Landmark = Landmark;
        }

        public String getAnniversary ()
        {
            return Anniversary;
        }

        public void setAnniversary (String Anniversary)
        {
            this.Anniversary = Anniversary;
        }

        public String getCity ()
        {
            return City;
        }

        public void setCity (String City)
        {
            this.City = City;
        }

        public String getOrganizationID() {
            return OrganizationID;
        }

        public void setOrganizationID(String organizationID) {
            OrganizationID = organizationID;
        }

        public String getState ()
        {
            return State;
        }

        public void setState (String State)
        {
            this.State = State;
        }

        public String getCreatedDate ()
        {
            return CreatedDate;
        }

        public void setCreatedDate (String CreatedDate)
        {
            this.CreatedDate = CreatedDate;
        }

        public String getChannelPartner ()
        {
            return ChannelPartner;
        }

        public void setChannelPartner (String ChannelPartner)
        {
            this.ChannelPartner = ChannelPartner;
        }

        public String get_id ()
        {
            return _id;
        }

        public void set_id (String _id)
        {
            this._id = _id;
        }

        public String getPincode ()
        {
            return Pincode;
        }

        public void setPincode (String Pincode)
        {
            this.Pincode = Pincode;
        }

        public String getCountryName() {
            return CountryName;
        }

        public void setCountryName(String countryName) {
            CountryName = countryName;
        }

        public String getSocialLoginType() {
            return SocialLoginType;
        }

        public void setSocialLoginType(String socialLoginType) {
            SocialLoginType = socialLoginType;
        }

        public String getNotification() {
            return Notification;
        }

        public void setNotification(String notification) {
            Notification = notification;
        }

        public String getCreatedPersonID() {
            return CreatedPersonID;
        }

        public void setCreatedPersonID(String createdPersonID) {
            CreatedPersonID = createdPersonID;
        }

        public String getEmergencyPlan() {
            return EmergencyPlan;
        }

        public void setEmergencyPlan(String emergencyPlan) {
            EmergencyPlan = emergencyPlan;
        }

        public String getHomePhoneNumber() {
            return HomePhoneNumber;
        }

        public void setHomePhoneNumber(String homePhoneNumber) {
            HomePhoneNumber = homePhoneNumber;
        }

        public String getSupportExecutiveID() {
            return SupportExecutiveID;
        }

        public void setSupportExecutiveID(String supportExecutiveID) {
            SupportExecutiveID = supportExecutiveID;
        }

        public String getCountryCode() {
            return CountryCode;
        }

        public void setCountryCode(String countryCode) {
            CountryCode = countryCode;
        }

        /**
         * Returns the list instance itself, or null. Beneficiaries added through this reference
         * become part of this customer and appear in its toString.
         */
        public ArrayList<Beneficiaries> getBeneficiaries() {
            return Beneficiaries;
        }

        public void setBeneficiaries(ArrayList<Beneficiaries> beneficiaries) {
            Beneficiaries = beneficiaries;
        }

        public String getAge() {
            return Age;
        }

        public void setAge(String age) {
            Age = age;
        }

        public String getBackupSupportExecutiveID() {
            return BackupSupportExecutiveID;
        }

        public void setBackupSupportExecutiveID(String backupSupportExecutiveID) {
            BackupSupportExecutiveID = backupSupportExecutiveID;
        }

        public String getPassword() {
            return Password;
        }

        public void setPassword(String password) {
            Password = password;
        }

        public String getProfileImageFile() {
            return ProfileImageFile;
        }

        public void setProfileImageFile(String profileImageFile) {
            ProfileImageFile = profileImageFile;
        }

        public String getSecondaryContactNumber() {
            return SecondaryContactNumber;
        }

        public void setSecondaryContactNumber(String secondaryContactNumber) {
            SecondaryContactNumber = secondaryContactNumber;
        }

        public String getDedicatedFieldEmployeeID() {
            return DedicatedFieldEmployeeID;
        }

        public void setDedicatedFieldEmployeeID(String dedicatedFieldEmployeeID) {
            DedicatedFieldEmployeeID = dedicatedFieldEmployeeID;
        }

        public String getBeneficiaryAnniversary() {
            return BeneficiaryAnniversary;
        }

        public void setBeneficiaryAnniversary(String beneficiaryAnniversary) {
            BeneficiaryAnniversary = beneficiaryAnniversary;
        }

        public String getMobileNumber() {
            return MobileNumber;
        }

        public void setMobileNumber(String mobileNumber) {
            MobileNumber = mobileNumber;
        }

        public String getCreatedPersonName() {
            return CreatedPersonName;
        }

        public void setCreatedPersonName(String createdPersonName) {
            CreatedPersonName = createdPersonName;
        }

        public String getCreatedPersonJob() {
            return CreatedPersonJob;
        }

        public void setCreatedPersonJob(String createdPersonJob) {
            CreatedPersonJob = createdPersonJob;
        }

        public String getUpdatedPersonName() {
            return UpdatedPersonName;
        }

        public void setUpdatedPersonName(String updatedPersonName) {
            UpdatedPersonName = updatedPersonName;
        }

        /**
         * Returns the shared Location object, or null. Changing its latitude or longitude through
         * the returned reference changes this customer's stored location.
         */
        public Location getLocation() {
            return Location;
        }

        public void setLocation(Location location) {
            Location = location;
        }

        /**
         * Nested values print through their own toString: Beneficiaries through
         * ArrayList.toString, which calls each Beneficiaries.toString, and Location through
         * Location.toString. A fully filled customer can therefore produce a very long line.
         */
        @Override
        public String toString()
        {
            return "ClassPojo [EmailID = "+EmailID+", Address = "+Address+", UpdatedDate = "+UpdatedDate+", BenificiariesRelation = "+BenificiariesRelation+", Gender = "+Gender+", DietPlanStatus = "+DietPlanStatus+", Name = "+Name+", UpdatedPersonID = "+UpdatedPersonID+", UpdatedBy = "+UpdatedBy+", GoogleMapAddressLink = "+GoogleMapAddressLink+", PlanSubscriptionAlerts = "+PlanSubscriptionAlerts+", DOB = "+DOB+", id = "+id+", CustRecID = "+CustRecID+", BackUpFieldEmployeeID = "+BackUpFieldEmployeeID+", Status = "+Status+", CreatedBy = "+CreatedBy+", UpdatedPersonJob = "+UpdatedPersonJob+", Landmark = "+Landmark+", Anniversary = "+Anniversary+", City = "+City+", OrganizationID = "+OrganizationID+", State = "+State+", CreatedDate = "+CreatedDate+", ChannelPartner = "+ChannelPartner+", _id = "+_id+", Pincode = "+Pincode+", CountryName = "+CountryName+", SocialLoginType = "+SocialLoginType+", Notification = "+Notification+", PartnersDobAnni = "+CreatedPersonID+", EmergencyPlan = "+EmergencyPlan+", HomePhoneNumber = "+HomePhoneNumber+", SupportExecutiveID = "+SupportExecutiveID+", CountryCode = "+CountryCode+", Beneficiaries = "+Beneficiaries+", Age = "+Age+", BackupSupportExecutiveID = "+BackupSupportExecutiveID+", Password = "+Password+", ProfileImageFile = "+ProfileImageFile+", SecondaryContactNumber = "+SecondaryContactNumber+", DedicatedFieldEmployeeID = "+DedicatedFieldEmployeeID+", BeneficiaryAnniversary = "+BeneficiaryAnniversary+", MobileNumber = "+MobileNumber+", CreatedPersonName = "+CreatedPersonName+", CreatedPersonJob = "+CreatedPersonJob+", UpdatedPersonName = "+UpdatedPersonName+", Location = "+Location+"]";
        }
    }

    /**
     * Within this class the field named Long hides java.lang.Long in expressions, because Java
     * resolves a simple name to a variable before a type. Code added here that needs the wrapper
     * type must write java.lang.Long.
     */
    public class Location
    {
        /**
         * The coordinate is text. Computing with it requires Double.parseDouble, and a value such
         * as "12.5" parses to 12.5, but null or "" throws.
         */
        private String Long;

        private String _id;

        /**
         * Latitude is stored as text, like Long. Nothing checks that the two are set together, so
         * one can be present while the other is null.
         */
        private String Lat;

        public String getLong() {
            return Long;
        }

        /**
         * The parameter is named aLong so that it differs from the field, and that lets the plain
         * assignment write the field.
         */
        public void setLong(String aLong) {
            Long = aLong;
        }

        public String get_id() {
            return _id;
        }

        public void set_id(String _id) {
            this._id = _id;
        }

        public String getLat() {
            return Lat;
        }

        public void setLat(String lat) {
            Lat = lat;
        }

        /**
         * Prints the three strings as they are stored, with no number formatting. A null
         * coordinate appears as the text "null".
         */
        @Override
        public String toString()
        {
            return "ClassPojo [Long = "+Long+", _id = "+_id+", Lat = "+Lat+"]";
        }
    }

    /**
     * Elements of a CustomerDetails Beneficiaries list. Built like the other inner classes through
     * an EmergencyTasks instance, and holding no reference back to the customer that lists it.
     */
    public class Beneficiaries
    {
        private String EmailID;

        private String PrimaryDefaultLocalityID;

        private String BloodGroup;

        private String Address;

        /**
         * LandMark and Landmark (declared further down) are two different fields whose names
         * differ only in case. getLandMark and getLandmark read different fields, so after
         * setLandmark("x"), getLandMark() still returns its earlier value.
         */
        private String LandMark;

        /**
         * Each locality ID is stored beside its name: LocalityID with Locality, and the primary
         * and secondary defaults each with their ID. No lookup keeps an ID and its name in step.
         */
        private String LocalityID;

        private String Gender;

        private String DietPlanStatus;

        private String Notification;

        private String SecondaryDefaultLocalityID;

        private String Name;

        /**
         * Text rather than boolean, with no default. Checks on it are string comparisons that must
         * allow for null.
         */
        private String Verified;

        private String SponsorName;

        private String GoogleMapAddressLink;

        private String LanguagePreference;

        private String DOB;

        private String SecondaryDefaultLocality;

        /**
         * A status field separate from Status further down. The two are set and read
         * independently, and nothing derives one from the other.
         */
        private String CMStatus;

        private String Age;

        private String PastProfession;

        private String Status;

        private String ProfileImageFile;

        private String Locality;

        private String Landmark;

        private String PrimaryDefaultLocality;

        private String City;

        private String MobileNumber;

        /**
         * Not checked against the CustID or CustRecID of the customer or Data that holds this
         * beneficiary. Any consistency between them depends on whoever fills the objects.
         */
        private String CustID;

        private String State;

        private String _id;

        private String Pincode;

        public String getEmailID() {
            return EmailID;
        }

        public void setEmailID(String emailID) {
            EmailID = emailID;
        }

        public String getPrimaryDefaultLocalityID() {
            return PrimaryDefaultLocalityID;
        }

        public void setPrimaryDefaultLocalityID(String primaryDefaultLocalityID) {
            PrimaryDefaultLocalityID = primaryDefaultLocalityID;
        }

        public String getBloodGroup() {
            return BloodGroup;
        }

        public void setBloodGroup(String bloodGroup) {
            BloodGroup = bloodGroup;
        }

        public String getAddress() {
            return Address;
        }

        public void setAddress(String address) {
            Address = address;
        }

        public String getLandMark() {
            return LandMark;
        }

        public void setLandMark(String landMark) {
            LandMark = landMark;
        }

        public String getLocalityID() {
            return LocalityID;
        }

        public void setLocalityID(String localityID) {
            LocalityID = localityID;
        }

        public String getGender() {
            return Gender;
        }

        public void setGender(String gender) {
            Gender = gender;
        }

        public String getDietPlanStatus() {
            return DietPlanStatus;
        }

        public void setDietPlanStatus(String dietPlanStatus) {
            DietPlanStatus = dietPlanStatus;
        }

        public String getNotification() {
            return Notification;
        }

        public void setNotification(String notification) {
            Notification = notification;
        }

        public String getSecondaryDefaultLocalityID() {
            return SecondaryDefaultLocalityID;
        }

        public void setSecondaryDefaultLocalityID(String secondaryDefaultLocalityID) {
            SecondaryDefaultLocalityID = secondaryDefaultLocalityID;
        }

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }

        public String getVerified() {
            return Verified;
        }

        public void setVerified(String verified) {
            Verified = verified;
        }

        public String getSponsorName() {
            return SponsorName;
        }

        public void setSponsorName(String sponsorName) {
            SponsorName = sponsorName;
        }

        public String getGoogleMapAddressLink() {
            return GoogleMapAddressLink;
        }

        public void setGoogleMapAddressLink(String googleMapAddressLink) {
            GoogleMapAddressLink = googleMapAddressLink;
        }

        public String getLanguagePreference() {
            return LanguagePreference;
        }

        public void setLanguagePreference(String languagePreference) {
            LanguagePreference = languagePreference;
        }

        public String getDOB() {
            return DOB;
        }

        public void setDOB(String DOB) {
            this.DOB = DOB;
        }

        public String getSecondaryDefaultLocality() {
            return SecondaryDefaultLocality;
        }

        public void setSecondaryDefaultLocality(String secondaryDefaultLocality) {
            SecondaryDefaultLocality = secondaryDefaultLocality;
        }

        public String getCMStatus() {
            return CMStatus;
        }

        public void setCMStatus(String CMStatus) {
            this.CMStatus = CMStatus;
        }

        public String getAge() {
            return Age;
        }

        public void setAge(String age) {
            Age = age;
        }

        public String getPastProfession() {
            return PastProfession;
        }

        public void setPastProfession(String pastProfession) {
            PastProfession = pastProfession;
        }

        public String getStatus() {
            return Status;
        }

        public void setStatus(String status) {
            Status = status;
        }

        public String getProfileImageFile() {
            return ProfileImageFile;
        }

        public void setProfileImageFile(String profileImageFile) {
            ProfileImageFile = profileImageFile;
        }

        public String getLocality() {
            return Locality;
        }

        public void setLocality(String locality) {
            Locality = locality;
        }

        public String getLandmark() {
            return Landmark;
        }

        public void setLandmark(String landmark) {
            Landmark = landmark;
        }

        public String getPrimaryDefaultLocality() {
            return PrimaryDefaultLocality;
        }

        public void setPrimaryDefaultLocality(String primaryDefaultLocality) {
            PrimaryDefaultLocality = primaryDefaultLocality;
        }

        public String getCity() {
            return City;
        }

        public void setCity(String city) {
            City = city;
        }

        public String getMobileNumber() {
            return MobileNumber;
        }

        public void setMobileNumber(String mobileNumber) {
            MobileNumber = mobileNumber;
        }

        public String getCustID() {
            return CustID;
        }

        public void setCustID(String custID) {
            CustID = custID;
        }

        public String getState() {
            return State;
        }

        public void setState(String state) {
            State = state;
        }

        public String get_id() {
            return _id;
        }

        public void set_id(String _id) {
            this._id = _id;
        }

        public String getPincode() {
            return Pincode;
        }

        public void setPincode(String pincode) {
            Pincode = pincode;
        }

        /**
         * Both LandMark and Landmark appear in the output as separate entries, which helps show
         * which of the two was actually set.
         */
        @Override
        public String toString() {
            return "ClassPojo [EmailID = "+EmailID+", PrimaryDefaultLocalityID = "+PrimaryDefaultLocalityID+", BloodGroup = "+BloodGroup+", Address = "+Address+", LandMark = "+LandMark+", LocalityID = "+LocalityID+", Gender = "+Gender+", DietPlanStatus = "+DietPlanStatus+", Notification = "+Notification+", SecondaryDefaultLocalityID = "+SecondaryDefaultLocalityID+", Name = "+Name+", Verified = "+Verified+", SponsorName = "+SponsorName+", GoogleMapAddressLink = "+GoogleMapAddressLink+", LanguagePreference = "+LanguagePreference+", DOB = "+DOB+", SecondaryDefaultLocality = "+SecondaryDefaultLocality+", CMStatus = "+CMStatus+", Age = "+Age+", PastProfession = "+PastProfession+", Status = "+Status+", ProfileImageFile = "+ProfileImageFile+", Locality = "+Locality+", Landmark = "+Landmark+", PrimaryDefaultLocality = "+PrimaryDefaultLocality+", City = "+City+", MobileNumber = "+MobileNumber+", CustID = "+CustID+", State = "+State+", _id = "+_id+", Pincode = "+Pincode+"]";
        }
    }
}
