/*
 * Holds task data as plain mutable objects. An outer record has a code, a type and a list of
 * entries. Each entry may carry one customer record, and each customer carries a list of
 * beneficiary records. Every leaf value is a String or an array of String, so dates, prices, ages
 * and flags stay as text and any parsing is left to callers. Nothing here checks, converts or
 * cross-links values; objects are filled through setters and read back through getters. The three
 * nested classes are non-static inner classes, so each of their instances belongs to an enclosing
 * New_Task, and each class's toString chains into the nested ones.
 */
package com.talratix.anvayaacaremanager.Dashbord.BeanClasses.PojoClasses;

import java.util.ArrayList;

/**
 * The outer object. None of the four classes declares a constructor, so each one starts with every
 * field null and is filled through setters. Data, CustomerDetails and Beneficiaries are inner
 * classes, not static ones. Code outside must create them with an existing New_Task, as task.new
 * Data(), and each such object keeps a hidden reference to that New_Task for its whole life.
 */
public class New_Task {

    /**
     * The code and type values are independent strings. Nothing ties this type to the Type field
     * kept on each Data entry, and either one may be null.
     */
    private String code;

    private String type;

    /**
     * Defaults to null, not to an empty list, so code that iterates it must check for null first.
     * Duplicates and null elements are kept as given, because ArrayList accepts them and nothing
     * here filters them.
     */
    private ArrayList<Data> data;

    /**
     * Returns null until setCode has stored a value; the class supplies no default code.
     */
    public String getCode() {
        return this.code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Hands back the stored list object itself, so adding or removing through the result changes
     * this New_Task. It returns null before setData runs, or after setData(null).
     */
    public ArrayList<Data> getData() {
        return this.data;
    }

    /**
     * Keeps the caller's list by reference, with no copy. Later changes the caller makes to that
     * list show up here, and one list can end up shared by several New_Task objects.
     */
    public void setData(ArrayList<Data> data) {
        this.data = data;
    }

    public String getType() {
        return this.type;
    }

    /**
     * Sets only the outer type. The Type on each Data entry is left untouched, so the two can hold
     * different text.
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * Builds one line from code, data and type, and a null field prints as the text null. The data
     * list prints through ArrayList's own toString, which calls toString on each Data entry, so
     * one call renders the whole tree down to every beneficiary. All four classes use the same
     * ClassPojo label, so the text alone does not show which class produced it.
     */
    @Override
    public String toString() {
        return "ClassPojo [code = " + code + ", data = " + data + ", type = " + type + "]";
    }

    /**
     * One entry of the data list. As an inner class it can only be created with an enclosing
     * New_Task, for example task.new Data(). It does not override equals or hashCode. Two entries
     * holding identical values are therefore still unequal, and ArrayList.contains or indexOf on
     * the data list match by identity only.
     */
    public class Data {

        /**
         * Every field in Data is a String except CustomerDetails and PartnerDetails. Values that
         * look like dates, prices or percentages are stored unparsed. An empty string and null are
         * different values here, and nothing maps one to the other.
         */
        private String EmailID;

        private String Name;

        private String RequestID;

        private String UpdatedDate;

        private String SubCategoryID;

        /**
         * Stored as text and never read by any method in this class; the class itself checks
         * nothing.
         */
        private String PasswordValidation;

        private String Tax;

        private String ScheduledDate;

        /**
         * This field has the same name as the inner class CustomerDetails. Where the name stands
         * as a type, as in this declaration or a return type, it means the class. Where it stands
         * as an expression, as in the setter body, Java picks the field, so renaming either one
         * needs care.
         */
        private CustomerDetails CustomerDetails;

        private String UpdatedPersonID;

        private String AliasName;

        /**
         * The accessor names get__v and set__v repeat this field name exactly, both underscores
         * included. Renaming the field without its accessors leaves them on the old spelling.
         */
        private String __v;

        private String ContactNumber;

        /**
         * RequestedDate, ScheduledDate, ScheduledDateTime, RequestEndDate, CreatedDate and
         * UpdatedDate are six independent strings. Nothing here orders or compares them, so an end
         * date earlier than a start date is kept as given.
         */
        private String RequestedDate;

        private String CustRecID;

        private String PaymentStatus;

        /**
         * The field, its getter, its setter and its toString label all share this spelling. It is
         * a separate value from DiscountPercentage, and nothing here derives one from the other.
         */
        private String DicountCharges;

        private String CategoryID;

        private String Status;

        private String UpdatedPersonJob;

        private String ScheduledDateTime;

        private String CustomerType;

        private String ServiceID;

        private String DoctorID;

        private String SubCategoryName;

        private String Approval_Date;

        private String CustID;

        /**
         * Price, Tax, TaxPrice and TotalPrice are four independent strings. No method here adds or
         * compares them, so a total that disagrees with its parts is stored and printed as
         * received.
         */
        private String Price;

        private String ServiceName;

        private String Note;

        private String CreatedDate;

        /**
         * Data and CustomerDetails each have their own ChannelPartner field. Setting one does not
         * change the other, even when the customer object is attached to this entry.
         */
        private String ChannelPartner;

        /**
         * Kept apart from RequestID, MainRequestID and ScheduleID. Each one is a plain string, and
         * no method checks one against another.
         */
        private String _id;

        private String EmployeeID;

        private String CurrencyType;

        private String PaymentMode;

        private String ServiceAreaID;

        private String Doctor_Appointment_DateTime;

        private String CreatedPersonID;

        private String FamilyCareManagerID;

        private String PaymentType;

        private String ApprovedBy_ID;

        private String ApprovedBy_Name;

        private String Service;

        private String RequestEndDate;

        private String Plan;

        /**
         * This is the only array field in the file. It may be null, empty or hold null elements,
         * and nothing here checks its length.
         */
        private String [] PartnerDetails;

        private String TalratixPaymentID;

        private String MainRequestID;

        /**
         * Separate from the outer New_Task's type field. Inside Data, an unqualified getType() or
         * setType() call resolves to this class's own method, not the enclosing object's, because
         * the innermost declaration takes precedence.
         */
        private String Type;

        private String DiscountPercentage;

        private String ServiceAreaName;

        private String FieldEmployeeWorkStatus;

        private String TotalPrice;

        private String CategoryName;

        private String CreatedPersonName;

        private String CreatedPersonJob;

        private String TaxPrice;


        /**
         * This is the last field that Data.toString prints. The six fields declared below it can
         * be read through their getters but do not appear in the toString text.
         */
        private String UpdatedPersonName;

        private String OthersName;

        private String OthersContactNumber;

        private String SubRequestType;

        private String ScheduleID;

        private String CompOffRequest;

        private String WorkStatus;

        /**
         * From here through setSubRequestType, the setters name the field without this. That works
         * because each parameter starts with a lower-case letter and so never hides the
         * capitalised field.
         */
        public String getCompOffRequest() {
            return CompOffRequest;
        }

        public void setCompOffRequest(String compOffRequest) {
            // The parameter compOffRequest differs from the field CompOffRequest only in case.
            // Java names are case-sensitive, so this bare assignment writes the field.
            CompOffRequest = compOffRequest;
        }

        public String getScheduleID() {
            return ScheduleID;
        }

        public void setScheduleID(String scheduleID) {
            ScheduleID = scheduleID;
        }

        public String getOthersName() {
            return OthersName;
        }

        /**
         * WorkStatus and FieldEmployeeWorkStatus are two distinct strings with their own
         * accessors; setting one does not change the other.
         */
        public String getWorkStatus() {
            return WorkStatus;
        }

        public void setWorkStatus(String workStatus) {
            WorkStatus = workStatus;
        }

        /**
         * Method order inside a class has no effect, so this setter sitting apart from its getter
         * does not change behaviour.
         */
        public void setOthersName(String othersName) {
            OthersName = othersName;
        }

        public String getOthersContactNumber() {
            return OthersContactNumber;
        }

        public void setOthersContactNumber(String othersContactNumber) {
            OthersContactNumber = othersContactNumber;
        }

        public String getSubRequestType() {
            return SubRequestType;
        }

        public void setSubRequestType(String subRequestType) {
            SubRequestType = subRequestType;
        }

        /**
         * Accessors from here on put a space before the parameter list and the brace on its own
         * line. The layout differs from the methods above, but each one is still a plain field
         * read or write.
         */
        public String getEmailID ()
        {
            return EmailID;
        }

        public void setEmailID (String EmailID)
        {
            // The this. is required because the parameter has exactly the field's name. Without it
            // the parameter would be assigned to itself, and the field would stay null.
            this.EmailID = EmailID;
        }

        public String getRequestID ()
        {
            return RequestID;
        }

        /**
         * Accepts null or any text without checks. A later getRequestID returns exactly the last
         * value passed here.
         */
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

        public String getScheduledDate ()
        {
            return ScheduledDate;
        }

        public void setScheduledDate (String ScheduledDate)
        {
            this.ScheduledDate = ScheduledDate;
        }

        /**
         * In the return type, CustomerDetails means the inner class; in the return expression, it
         * means the field. The getter hands back the stored object itself, so changes made through
         * it alter this entry.
         */
        public CustomerDetails getCustomerDetails() {
            return CustomerDetails;
        }

        public void setCustomerDetails(CustomerDetails customerDetails) {
            // In expression position the bare name CustomerDetails resolves to the field, not the
            // class, so this line stores the argument. Passing null detaches the customer from
            // this entry.
            CustomerDetails = customerDetails;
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

        public String getCustRecID ()
        {
            return CustRecID;
        }

        public void setCustRecID (String CustRecID)
        {
            this.CustRecID = CustRecID;
        }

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

        public String getCategoryID ()
        {
            return CategoryID;
        }

        public void setCategoryID (String CategoryID)
        {
            this.CategoryID = CategoryID;
        }

        public String getStatus ()
        {
            return Status;
        }

        public void setStatus (String Status)
        {
            this.Status = Status;
        }

        public String getUpdatedPersonJob ()
        {
            return UpdatedPersonJob;
        }

        public void setUpdatedPersonJob (String UpdatedPersonJob)
        {
            this.UpdatedPersonJob = UpdatedPersonJob;
        }

        public String getScheduledDateTime ()
        {
            return ScheduledDateTime;
        }

        public void setScheduledDateTime (String ScheduledDateTime)
        {
            this.ScheduledDateTime = ScheduledDateTime;
        }

        public String getCustomerType ()
        {
            return CustomerType;
        }

        public void setCustomerType (String CustomerType)
        {
            this.CustomerType = CustomerType;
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

        public String getSubCategoryName ()
        {
            return SubCategoryName;
        }

        public void setSubCategoryName (String SubCategoryName)
        {
            this.SubCategoryName = SubCategoryName;
        }

        /**
         * Underscored names such as Approval_Date, ApprovedBy_ID and Doctor_Appointment_DateTime
         * are carried unchanged into their getters, setters and toString labels. A rename has to
         * touch all of these together.
         */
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

        public String getEmployeeID ()
        {
            return EmployeeID;
        }

        public void setEmployeeID (String EmployeeID)
        {
            this.EmployeeID = EmployeeID;
        }

        public String getCurrencyType ()
        {
            return CurrencyType;
        }

        public void setCurrencyType (String CurrencyType)
        {
            this.CurrencyType = CurrencyType;
        }

        public String getPaymentMode ()
        {
            return PaymentMode;
        }

        public void setPaymentMode (String PaymentMode)
        {
            this.PaymentMode = PaymentMode;
        }

        public String getServiceAreaID ()
        {
            return ServiceAreaID;
        }

        public void setServiceAreaID (String ServiceAreaID)
        {
            this.ServiceAreaID = ServiceAreaID;
        }

        /**
         * Returns the raw text. It is not parsed, and it is not checked against ScheduledDate or
         * ScheduledDateTime, which are separate strings.
         */
        public String getDoctor_Appointment_DateTime ()
        {
            return Doctor_Appointment_DateTime;
        }

        public void setDoctor_Appointment_DateTime (String Doctor_Appointment_DateTime)
        {
            this.Doctor_Appointment_DateTime = Doctor_Appointment_DateTime;
        }

        public String getCreatedPersonID ()
        {
            return CreatedPersonID;
        }

        public void setCreatedPersonID (String CreatedPersonID)
        {
            this.CreatedPersonID = CreatedPersonID;
        }

        public String getFamilyCareManagerID ()
        {
            return FamilyCareManagerID;
        }

        public void setFamilyCareManagerID (String FamilyCareManagerID)
        {
            this.FamilyCareManagerID = FamilyCareManagerID;
        }

        public String getPaymentType ()
        {
            return PaymentType;
        }

        public void setPaymentType (String PaymentType)
        {
            this.PaymentType = PaymentType;
        }

        public String getApprovedBy_ID ()
        {
            return ApprovedBy_ID;
        }

        public void setApprovedBy_ID (String ApprovedBy_ID)
        {
            this.ApprovedBy_ID = ApprovedBy_ID;
        }

        public String getApprovedBy_Name ()
        {
            return ApprovedBy_Name;
        }

        public void setApprovedBy_Name (String ApprovedBy_Name)
        {
            this.ApprovedBy_Name = ApprovedBy_Name;
        }

        public String getService ()
        {
            return Service;
        }

        public void setService (String Service)
        {
            this.Service = Service;
        }

        public String getRequestEndDate ()
        {
            return RequestEndDate;
        }

        public void setRequestEndDate (String RequestEndDate)
        {
            this.RequestEndDate = RequestEndDate;
        }

        public String getPlan ()
        {
            return Plan;
        }

        public void setPlan (String Plan)
        {
            this.Plan = Plan;
        }

        /**
         * Returns the stored array itself, so writing into an element of the result changes this
         * entry's data.
         */
        public String[] getPartnerDetails() {
            return PartnerDetails;
        }

        /**
         * Stores the caller's array without copying it, so the caller keeps write access to its
         * contents after the call.
         */
        public void setPartnerDetails(String[] partnerDetails) {
            PartnerDetails = partnerDetails;
        }

        public String getTalratixPaymentID ()
        {
            return TalratixPaymentID;
        }

        public void setTalratixPaymentID (String TalratixPaymentID)
        {
            this.TalratixPaymentID = TalratixPaymentID;
        }

        public String getMainRequestID ()
        {
            return MainRequestID;
        }

        public void setMainRequestID (String MainRequestID)
        {
            this.MainRequestID = MainRequestID;
        }

        public String getType ()
        {
            return Type;
        }

        public void setType (String Type)
        {
            this.Type = Type;
        }

        public String getDiscountPercentage ()
        {
            return DiscountPercentage;
        }

        public void setDiscountPercentage (String DiscountPercentage)
        {
            this.DiscountPercentage = DiscountPercentage;
        }

        public String getServiceAreaName ()
        {
            return ServiceAreaName;
        }

        public void setServiceAreaName (String ServiceAreaName)
        {
            this.ServiceAreaName = ServiceAreaName;
        }

        public String getFieldEmployeeWorkStatus ()
        {
            return FieldEmployeeWorkStatus;
        }

        public void setFieldEmployeeWorkStatus (String FieldEmployeeWorkStatus)
        {
            this.FieldEmployeeWorkStatus = FieldEmployeeWorkStatus;
        }

        public String getTotalPrice ()
        {
            return TotalPrice;
        }

        public void setTotalPrice (String TotalPrice)
        {
            this.TotalPrice = TotalPrice;
        }

        public String getCategoryName ()
        {
            return CategoryName;
        }

        public void setCategoryName (String CategoryName)
        {
            this.CategoryName = CategoryName;
        }

        public String getCreatedPersonName ()
        {
            return CreatedPersonName;
        }

        public void setCreatedPersonName (String CreatedPersonName)
        {
            this.CreatedPersonName = CreatedPersonName;
        }

        public String getCreatedPersonJob ()
        {
            return CreatedPersonJob;
        }

        public void setCreatedPersonJob (String CreatedPersonJob)
        {
            this.CreatedPersonJob = CreatedPersonJob;
        }

        public String getTaxPrice ()
        {
            return TaxPrice;
        }

        public void setTaxPrice (String TaxPrice)
        {
            this.TaxPrice = TaxPrice;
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
         * Joins most fields into one line, and any null field prints as null. CustomerDetails
         * prints through its own toString, so one entry line can hold the whole customer and
         * beneficiary text. PartnerDetails is an array, and arrays use Object's toString. It
         * prints as a type tag, then @ and a hex hash, rather than the strings inside.
         */
        @Override
        public String toString()
        {
            return "ClassPojo [EmailID = "+EmailID+", RequestID = "+RequestID+", UpdatedDate = "+UpdatedDate+", SubCategoryID = "+SubCategoryID+", PasswordValidation = "+PasswordValidation+", Tax = "+Tax+", ScheduledDate = "+ScheduledDate+", CustomerDetails = "+CustomerDetails+", Name = "+Name+", UpdatedPersonID = "+UpdatedPersonID+", AliasName = "+AliasName+", __v = "+__v+", ContactNumber = "+ContactNumber+", RequestedDate = "+RequestedDate+", CustRecID = "+CustRecID+", PaymentStatus = "+PaymentStatus+", DicountCharges = "+DicountCharges+", CategoryID = "+CategoryID+", Status = "+Status+", UpdatedPersonJob = "+UpdatedPersonJob+", ScheduledDateTime = "+ScheduledDateTime+", CustomerType = "+CustomerType+", ServiceID = "+ServiceID+", DoctorID = "+DoctorID+", SubCategoryName = "+SubCategoryName+", Approval_Date = "+Approval_Date+", CustID = "+CustID+", Price = "+Price+", ServiceName = "+ServiceName+", Note = "+Note+", CreatedDate = "+CreatedDate+", ChannelPartner = "+ChannelPartner+", _id = "+_id+", EmployeeID = "+EmployeeID+", CurrencyType = "+CurrencyType+", PaymentMode = "+PaymentMode+", ServiceAreaID = "+ServiceAreaID+", Doctor_Appointment_DateTime = "+Doctor_Appointment_DateTime+", CreatedPersonID = "+CreatedPersonID+", FamilyCareManagerID = "+FamilyCareManagerID+", PaymentType = "+PaymentType+", ApprovedBy_ID = "+ApprovedBy_ID+", ApprovedBy_Name = "+ApprovedBy_Name+", Service = "+Service+", RequestEndDate = "+RequestEndDate+", Plan = "+Plan+", PartnerDetails = "+ PartnerDetails +", TalratixPaymentID = "+TalratixPaymentID+", MainRequestID = "+MainRequestID+", Type = "+Type+", DiscountPercentage = "+DiscountPercentage+", ServiceAreaName = "+ServiceAreaName+", FieldEmployeeWorkStatus = "+FieldEmployeeWorkStatus+", TotalPrice = "+TotalPrice+", CategoryName = "+CategoryName+", CreatedPersonName = "+CreatedPersonName+", CreatedPersonJob = "+CreatedPersonJob+", TaxPrice = "+TaxPrice+", UpdatedPersonName = "+UpdatedPersonName+"]";
        }
    }

    /**
     * An inner class of New_Task, not of Data. Creating one needs a New_Task instance rather than
     * a Data, and it is reached through Data.getCustomerDetails. It keeps Object's identity-based
     * equals, and every field starts null.
     */
    public class CustomerDetails
    {
        /**
         * All fields here are String except Beneficiaries. Phone numbers, pincode, age and dates
         * are held as text, so leading zeros or a plus sign in them are kept exactly as given.
         */
        private String EmailID;

        private String Address;

        private String UpdatedDate;

        /**
         * Spelled this way in the field, its accessors and its toString label alike. It is a
         * single string on the customer, separate from the Beneficiaries list, and nothing here
         * relates the two.
         */
        private String BenificiariesRelation;

        private String Gender;

        private String DietPlanStatus;

        private String Name;

        private String UpdatedPersonID;

        private String UpdatedBy;

        private String GoogleMapAddressLink;

        private String PlanSubscriptionAlerts;

        private String DOB;

        private String CustRecID;

        /**
         * Differs from BackupSupportExecutiveID in the case of Up. Each field has accessors that
         * match its own spelling exactly, so the two must not be mixed up when renaming.
         */
        private String BackUpFieldEmployeeID;

        private String Status;

        private String CreatedBy;

        private String SponsorProfileImageURL;

        private String UpdatedPersonJob;

        private String Landmark;

        private String Anniversary;

        private String OrganizationID;

        private String City;

        private String State;

        private String ChannelPartner;

        private String CreatedDate;

        private String Pincode;

        private String CountryName;

        private String SocialLoginType;

        private String Notification;

        private String EmergencyPlan;

        private String CreatedPersonID;

        private String HomePhoneNumber;

        private String SupportExecutiveID;

        private String CountryCode;

        /**
         * The field and the inner class share the name Beneficiaries; inside ArrayList<...> the
         * name is a type argument and means the class. The list is null by default, not empty. Its
         * elements are inner-class objects, each bound to some New_Task.
         */
        private ArrayList<Beneficiaries> Beneficiaries;

        private String Age;

        private String BackupSupportExecutiveID;

        private String Password;

        private String ProfileImageFile;

        private String SecondaryContactNumber;

        private String DedicatedFieldEmployeeID;

        private String BeneficiaryAnniversary;

        private String MobileNumber;

        private String CreatedPersonName;

        private String CreatedPersonJob;

        private String UpdatedPersonName;

        public String getEmailID ()
        {
            return EmailID;
        }

        public void setEmailID (String EmailID)
        {
            this.EmailID = EmailID;
        }

        public String getAddress ()
        {
            return Address;
        }

        public void setAddress (String Address)
        {
            this.Address = Address;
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

        public String getGoogleMapAddressLink ()
        {
            return GoogleMapAddressLink;
        }

        public void setGoogleMapAddressLink (String GoogleMapAddressLink)
        {
            this.GoogleMapAddressLink = GoogleMapAddressLink;
        }

        public String getPlanSubscriptionAlerts ()
        {
            return PlanSubscriptionAlerts;
        }

        public void setPlanSubscriptionAlerts (String PlanSubscriptionAlerts)
        {
            this.PlanSubscriptionAlerts = PlanSubscriptionAlerts;
        }

        /**
         * Returns the stored text unchanged. Age is a separate field and is not worked out from
         * this value.
         */
        public String getDOB ()
        {
            return DOB;
        }

        public void setDOB (String DOB)
        {
            this.DOB = DOB;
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

        public String getSponsorProfileImageURL ()
        {
            return SponsorProfileImageURL;
        }

        public void setSponsorProfileImageURL (String SponsorProfileImageURL)
        {
            this.SponsorProfileImageURL = SponsorProfileImageURL;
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

        public String getOrganizationID ()
        {
            return OrganizationID;
        }

        public void setOrganizationID (String OrganizationID)
        {
            this.OrganizationID = OrganizationID;
        }

        public String getCity ()
        {
            return City;
        }

        public void setCity (String City)
        {
            this.City = City;
        }

        public String getState ()
        {
            return State;
        }

        public void setState (String State)
        {
            this.State = State;
        }

        public String getChannelPartner ()
        {
            return ChannelPartner;
        }

        public void setChannelPartner (String ChannelPartner)
        {
            this.ChannelPartner = ChannelPartner;
        }

        public String getCreatedDate ()
        {
            return CreatedDate;
        }

        public void setCreatedDate (String CreatedDate)
        {
            this.CreatedDate = CreatedDate;
        }

        /**
         * Because the pincode is a String, a value like 012345 keeps its leading zero, which a
         * numeric field would drop.
         */
        public String getPincode ()
        {
            return Pincode;
        }

        public void setPincode (String Pincode)
        {
            this.Pincode = Pincode;
        }

        public String getCountryName ()
        {
            return CountryName;
        }

        public void setCountryName (String CountryName)
        {
            this.CountryName = CountryName;
        }

        public String getSocialLoginType ()
        {
            return SocialLoginType;
        }

        public void setSocialLoginType (String SocialLoginType)
        {
            this.SocialLoginType = SocialLoginType;
        }

        public String getNotification ()
        {
            return Notification;
        }

        public void setNotification (String Notification)
        {
            this.Notification = Notification;
        }

        public String getEmergencyPlan ()
        {
            return EmergencyPlan;
        }

        public void setEmergencyPlan (String EmergencyPlan)
        {
            this.EmergencyPlan = EmergencyPlan;
        }

        public String getCreatedPersonID ()
        {
            return CreatedPersonID;
        }

        public void setCreatedPersonID (String CreatedPersonID)
        {
            this.CreatedPersonID = CreatedPersonID;
        }

        public String getHomePhoneNumber ()
        {
            return HomePhoneNumber;
        }

        public void setHomePhoneNumber (String HomePhoneNumber)
        {
            this.HomePhoneNumber = HomePhoneNumber;
        }

        public String getSupportExecutiveID ()
        {
            return SupportExecutiveID;
        }

        public void setSupportExecutiveID (String SupportExecutiveID)
        {
            this.SupportExecutiveID = SupportExecutiveID;
        }

        public String getCountryCode ()
        {
            return CountryCode;
        }

        public void setCountryCode (String CountryCode)
        {
            this.CountryCode = CountryCode;
        }

        /**
         * Returns the live list, so adding or removing through the result changes this customer.
         * Callers must handle null if the setter has not run yet.
         */
        public ArrayList<Beneficiaries> getBeneficiaries() {
            return Beneficiaries;
        }

        /**
         * On the left of the assignment the bare name is an expression and resolves to the field.
         * This stores the caller's list by reference, without copying.
         */
        public void setBeneficiaries(ArrayList<Beneficiaries> beneficiaries) {
            Beneficiaries = beneficiaries;
        }

        public String getAge ()
        {
            return Age;
        }

        public void setAge (String Age)
        {
            this.Age = Age;
        }

        public String getBackupSupportExecutiveID ()
        {
            return BackupSupportExecutiveID;
        }

        public void setBackupSupportExecutiveID (String BackupSupportExecutiveID)
        {
            this.BackupSupportExecutiveID = BackupSupportExecutiveID;
        }

        public String getPassword ()
        {
            return Password;
        }

        public void setPassword (String Password)
        {
            this.Password = Password;
        }

        public String getProfileImageFile ()
        {
            return ProfileImageFile;
        }

        public void setProfileImageFile (String ProfileImageFile)
        {
            this.ProfileImageFile = ProfileImageFile;
        }

        public String getSecondaryContactNumber ()
        {
            return SecondaryContactNumber;
        }

        public void setSecondaryContactNumber (String SecondaryContactNumber)
        {
            this.SecondaryContactNumber = SecondaryContactNumber;
        }

        public String getDedicatedFieldEmployeeID ()
        {
            return DedicatedFieldEmployeeID;
        }

        public void setDedicatedFieldEmployeeID (String DedicatedFieldEmployeeID)
        {
            this.DedicatedFieldEmployeeID = DedicatedFieldEmployeeID;
        }

        public String getBeneficiaryAnniversary ()
        {
            return BeneficiaryAnniversary;
        }

        public void setBeneficiaryAnniversary (String BeneficiaryAnniversary)
        {
            this.BeneficiaryAnniversary = BeneficiaryAnniversary;
        }

        public String getMobileNumber ()
        {
            return MobileNumber;
        }

        public void setMobileNumber (String MobileNumber)
        {
            this.MobileNumber = MobileNumber;
        }

        public String getCreatedPersonName ()
        {
            return CreatedPersonName;
        }

        public void setCreatedPersonName (String CreatedPersonName)
        {
            this.CreatedPersonName = CreatedPersonName;
        }

        public String getCreatedPersonJob ()
        {
            return CreatedPersonJob;
        }

        public void setCreatedPersonJob (String CreatedPersonJob)
        {
            this.CreatedPersonJob = CreatedPersonJob;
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
         * Prints every field in declaration order, and null fields print as null. The
         * Beneficiaries list expands through ArrayList's toString into each element's own
         * toString. With two beneficiaries, that part reads as one bracketed list with two nested
         * ClassPojo blocks separated by a comma.
         */
        @Override
        public String toString()
        {
            return "ClassPojo [EmailID = "+EmailID+", Address = "+Address+", UpdatedDate = "+UpdatedDate+", BenificiariesRelation = "+BenificiariesRelation+", Gender = "+Gender+", DietPlanStatus = "+DietPlanStatus+", Name = "+Name+", UpdatedPersonID = "+UpdatedPersonID+", UpdatedBy = "+UpdatedBy+", GoogleMapAddressLink = "+GoogleMapAddressLink+", PlanSubscriptionAlerts = "+PlanSubscriptionAlerts+", DOB = "+DOB+", CustRecID = "+CustRecID+", BackUpFieldEmployeeID = "+BackUpFieldEmployeeID+", Status = "+Status+", CreatedBy = "+CreatedBy+", SponsorProfileImageURL = "+SponsorProfileImageURL+", UpdatedPersonJob = "+UpdatedPersonJob+", Landmark = "+Landmark+", Anniversary = "+Anniversary+", OrganizationID = "+OrganizationID+", City = "+City+", State = "+State+", ChannelPartner = "+ChannelPartner+", CreatedDate = "+CreatedDate+", Pincode = "+Pincode+", CountryName = "+CountryName+", SocialLoginType = "+SocialLoginType+", Notification = "+Notification+", EmergencyPlan = "+EmergencyPlan+", CreatedPersonID = "+CreatedPersonID+", HomePhoneNumber = "+HomePhoneNumber+", SupportExecutiveID = "+SupportExecutiveID+", CountryCode = "+CountryCode+", Beneficiaries = "+Beneficiaries+", Age = "+Age+", BackupSupportExecutiveID = "+BackupSupportExecutiveID+", Password = "+Password+", ProfileImageFile = "+ProfileImageFile+", SecondaryContactNumber = "+SecondaryContactNumber+", DedicatedFieldEmployeeID = "+DedicatedFieldEmployeeID+", BeneficiaryAnniversary = "+BeneficiaryAnniversary+", MobileNumber = "+MobileNumber+", CreatedPersonName = "+CreatedPersonName+", CreatedPersonJob = "+CreatedPersonJob+", UpdatedPersonName = "+UpdatedPersonName+"]";
        }
    }

    /**
     * One element of a customer's Beneficiaries list. It is an inner class of New_Task, so it is
     * built as task.new Beneficiaries(). It has no equals override, so two records with the same
     * _id are still different elements, and duplicates in the list are not collapsed.
     */
    public class Beneficiaries
    {
        private String EmailID;

        /**
         * Primary, secondary and plain locality each keep an ID and a name as separate strings.
         * Nothing keeps an ID in step with its matching name.
         */
        private String PrimaryDefaultLocalityID;

        private String BloodGroup;

        private String Address;

        /**
         * LandMark and Landmark are two separate fields that differ only in case. Each has its own
         * getter and setter and toString prints both, so a value set through one is not seen
         * through the other.
         */
        private String LandMark;

        private String LocalityID;

        private String Gender;

        private String DietPlanStatus;

        private String Notification;

        private String SecondaryDefaultLocalityID;

        private String Name;

        /**
         * Kept as text, not as a boolean. Code that tests it must match the exact stored string,
         * case included.
         */
        private String Verified;

        private String SponsorName;

        private String GoogleMapAddressLink;

        private String LanguagePreference;

        private String DOB;

        private String SecondaryDefaultLocality;

        private String CMStatus;

        /**
         * Age and DOB are independent strings. Age is not computed from DOB here, so the two can
         * disagree.
         */
        private String Age;

        private String PastProfession;

        private String Status;

        private String ProfileImageFile;

        private String Locality;

        private String Landmark;

        private String PrimaryDefaultLocality;

        private String City;

        private String ProfileImageURL;

        private String MobileNumber;

        /**
         * Not linked in code to the owning customer's CustRecID or to the Data entry's CustID. Any
         * match between them depends only on what was set.
         */
        private String CustID;

        private String State;

        private String _id;

        private String Pincode;

        public String getEmailID ()
        {
            return EmailID;
        }

        public void setEmailID (String EmailID)
        {
            this.EmailID = EmailID;
        }

        public String getPrimaryDefaultLocalityID ()
        {
            return PrimaryDefaultLocalityID;
        }

        public void setPrimaryDefaultLocalityID (String PrimaryDefaultLocalityID)
        {
            this.PrimaryDefaultLocalityID = PrimaryDefaultLocalityID;
        }

        public String getBloodGroup ()
        {
            return BloodGroup;
        }

        public void setBloodGroup (String BloodGroup)
        {
            this.BloodGroup = BloodGroup;
        }

        public String getAddress ()
        {
            return Address;
        }

        public void setAddress (String Address)
        {
            this.Address = Address;
        }

        public String getLandMark ()
        {
            return LandMark;
        }

        public void setLandMark (String LandMark)
        {
            this.LandMark = LandMark;
        }

        public String getLocalityID ()
        {
            return LocalityID;
        }

        public void setLocalityID (String LocalityID)
        {
            this.LocalityID = LocalityID;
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

        public String getNotification ()
        {
            return Notification;
        }

        public void setNotification (String Notification)
        {
            this.Notification = Notification;
        }

        public String getSecondaryDefaultLocalityID ()
        {
            return SecondaryDefaultLocalityID;
        }

        public void setSecondaryDefaultLocalityID (String SecondaryDefaultLocalityID)
        {
            this.SecondaryDefaultLocalityID = SecondaryDefaultLocalityID;
        }

        public String getName ()
        {
            return Name;
        }

        public void setName (String Name)
        {
            this.Name = Name;
        }

        public String getVerified ()
        {
            return Verified;
        }

        public void setVerified (String Verified)
        {
            this.Verified = Verified;
        }

        public String getSponsorName ()
        {
            return SponsorName;
        }

        public void setSponsorName (String SponsorName)
        {
            this.SponsorName = SponsorName;
        }

        public String getGoogleMapAddressLink ()
        {
            return GoogleMapAddressLink;
        }

        public void setGoogleMapAddressLink (String GoogleMapAddressLink)
        {
            this.GoogleMapAddressLink = GoogleMapAddressLink;
        }

        public String getLanguagePreference ()
        {
            return LanguagePreference;
        }

        public void setLanguagePreference (String LanguagePreference)
        {
            this.LanguagePreference = LanguagePreference;
        }

        public String getDOB ()
        {
            return DOB;
        }

        public void setDOB (String DOB)
        {
            this.DOB = DOB;
        }

        public String getSecondaryDefaultLocality ()
        {
            return SecondaryDefaultLocality;
        }

        public void setSecondaryDefaultLocality (String SecondaryDefaultLocality)
        {
            this.SecondaryDefaultLocality = SecondaryDefaultLocality;
        }

        public String getCMStatus ()
        {
            return CMStatus;
        }

        public void setCMStatus (String CMStatus)
        {
            this.CMStatus = CMStatus;
        }

        public String getAge ()
        {
            return Age;
        }

        public void setAge (String Age)
        {
            this.Age = Age;
        }

        public String getPastProfession ()
        {
            return PastProfession;
        }

        public void setPastProfession (String PastProfession)
        {
            this.PastProfession = PastProfession;
        }

        public String getStatus ()
        {
            return Status;
        }

        public void setStatus (String Status)
        {
            this.Status = Status;
        }

        public String getProfileImageFile ()
        {
            return ProfileImageFile;
        }

        public void setProfileImageFile (String ProfileImageFile)
        {
            this.ProfileImageFile = ProfileImageFile;
        }

        public String getLocality ()
        {
            return Locality;
        }

        public void setLocality (String Locality)
        {
            this.Locality = Locality;
        }

        public String getLandmark ()
        {
            return Landmark;
        }

        public void setLandmark (String Landmark)
        {
            this.Landmark = Landmark;
        }

        public String getPrimaryDefaultLocality ()
        {
            return PrimaryDefaultLocality;
        }

        public void setPrimaryDefaultLocality (String PrimaryDefaultLocality)
        {
            this.PrimaryDefaultLocality = PrimaryDefaultLocality;
        }

        public String getCity ()
        {
            return City;
        }

        public void setCity (String City)
        {
            this.City = City;
        }

        public String getProfileImageURL ()
        {
            return ProfileImageURL;
        }

        public void setProfileImageURL (String ProfileImageURL)
        {
            this.ProfileImageURL = ProfileImageURL;
        }

        public String getMobileNumber ()
        {
            return MobileNumber;
        }

        public void setMobileNumber (String MobileNumber)
        {
            this.MobileNumber = MobileNumber;
        }

        public String getCustID ()
        {
            return CustID;
        }

        public void setCustID (String CustID)
        {
            this.CustID = CustID;
        }

        public String getState ()
        {
            return State;
        }

        public void setState (String State)
        {
            this.State = State;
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

        /**
         * Prints all fields in declaration order, both LandMark and Landmark included. This is the
         * innermost level, so the output holds no further nested objects.
         */
        @Override
        public String toString()
        {
            return "ClassPojo [EmailID = "+EmailID+", PrimaryDefaultLocalityID = "+PrimaryDefaultLocalityID+", BloodGroup = "+BloodGroup+", Address = "+Address+", LandMark = "+LandMark+", LocalityID = "+LocalityID+", Gender = "+Gender+", DietPlanStatus = "+DietPlanStatus+", Notification = "+Notification+", SecondaryDefaultLocalityID = "+SecondaryDefaultLocalityID+", Name = "+Name+", Verified = "+Verified+", SponsorName = "+SponsorName+", GoogleMapAddressLink = "+GoogleMapAddressLink+", LanguagePreference = "+LanguagePreference+", DOB = "+DOB+", SecondaryDefaultLocality = "+SecondaryDefaultLocality+", CMStatus = "+CMStatus+", Age = "+Age+", PastProfession = "+PastProfession+", Status = "+Status+", ProfileImageFile = "+ProfileImageFile+", Locality = "+Locality+", Landmark = "+Landmark+", PrimaryDefaultLocality = "+PrimaryDefaultLocality+", City = "+City+", ProfileImageURL = "+ProfileImageURL+", MobileNumber = "+MobileNumber+", CustID = "+CustID+", State = "+State+", _id = "+_id+", Pincode = "+Pincode+"]";
        }
    }
}
