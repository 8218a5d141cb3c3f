/*
 * Mutable holder for a nested user record, with no logic beyond getters, setters and toString. A
 * User carries a code, a type and one Data; Data pairs an access token string with a UserData.
 * UserData adds type, job type, priority and a list of care manager role strings around one
 * UserDetails, which holds profile, contact and employee strings plus arrays of AreaOfOperations
 * and languages. Nothing is validated or defaulted, so every field, list and array stays null
 * until its setter is called, and callers must check each level before walking down the chain.
 */
package com.talratix.anvayaacaremanager.Dashbord.BeanClasses.PojoClasses;

import java.util.ArrayList;

public class User {

    private String code;
    /**
     * Null until setData is called, and the only route from a User to the token and the user
     * details nested below it.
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
        // Every toString in this file uses the same "ClassPojo [" prefix, so logged output does
        // not show which nested type printed it; nested objects appear through their own toString.
        return "ClassPojo [code = "+code+", data = "+data+", type = "+type+"]";
    }


    /**
     * Like the other four nested types here, this is a non-static inner class, so code outside
     * User can only create one through an enclosing instance, as in user.new Roles().
     */
    public class Roles
    {
        private String Role;

        private String RoleAliasName;

        private String RoleID;

        public String getRole ()
        {
            return Role;
        }

        public void setRole (String Role)
        {
            this.Role = Role;
        }

        public String getRoleAliasName ()
        {
            return RoleAliasName;
        }

        public void setRoleAliasName (String RoleAliasName)
        {
            this.RoleAliasName = RoleAliasName;
        }

        public String getRoleID ()
        {
            return RoleID;
        }

        public void setRoleID (String RoleID)
        {
            this.RoleID = RoleID;
        }

        @Override
        public String toString()
        {
            return "ClassPojo [Role = "+Role+", RoleAliasName = "+RoleAliasName+", RoleID = "+RoleID+"]";
        }
    }

    public class AreaOfOperations
    {
        private String CityID;

        private String CityName;

        /**
         * The leading underscore is kept in both the field and its accessor names get_id and
         * set_id.
         */
        private String _id;

        public String getCityID ()
        {
            return CityID;
        }

        public void setCityID (String CityID)
        {
            this.CityID = CityID;
        }

        public String getCityName ()
        {
            return CityName;
        }

        public void setCityName (String CityName)
        {
            this.CityName = CityName;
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
            return "ClassPojo [CityID = "+CityID+", CityName = "+CityName+", _id = "+_id+"]";
        }
    }

    /**
     * Groups the profile, contact and employment strings; DOB, Age and CreatedDateTime are kept as
     * raw text and never parsed here.
     */
    public class UserDetails {
        private String Status;

        private String EmailID;

        private String FirstName;

        private String PrimaryMobileNumber;

        /**
         * The element type is Object, so callers must inspect or cast each entry. Inside
         * UserDetails the simple name Roles in an expression means this field, while in a type
         * position it still means the nested Roles class.
         */
        private ArrayList<Object> Roles;

        private String ProfilePicImageFile;

        private String DOB;

        private String SecondryMobileNumber;

        private String WorkStatus;

        private String EmployeeProfileImageURL;

        /**
         * The field shares its name with the nested type; Java keeps variable and type names
         * apart, so the AreaOfOperations[] return and parameter types below still resolve to the
         * class.
         */
        private AreaOfOperations[] AreaOfOperations;

        /**
         * Name kept exactly as spelled, with two leading underscores, and it is exposed through
         * get__v and set__v.
         */
        private String __v;

        private String ChannelPartner;

        private String ContactNumber;

        private String LastName;

        private String id;

        private String EmployeeID;

        private String TokenID;

        private String[] LanguagesKnown;

        private String Age;

        private String CreatedDateTime;

        private String ReportingManager;

        public String getStatus() {
            return Status;
        }

        /**
         * Field names are capitalised and parameter names lowercase, so the plain assignment
         * reaches the field; if a parameter were renamed to match its field, the line would assign
         * the parameter to itself and leave the field unchanged.
         */
        public void setStatus(String status) {
            Status = status;
        }

        public String getEmailID() {
            return EmailID;
        }

        public void setEmailID(String emailID) {
            EmailID = emailID;
        }

        public String getFirstName() {
            return FirstName;
        }

        public void setFirstName(String firstName) {
            FirstName = firstName;
        }

        public String getPrimaryMobileNumber() {
            return PrimaryMobileNumber;
        }

        public void setPrimaryMobileNumber(String primaryMobileNumber) {
            PrimaryMobileNumber = primaryMobileNumber;
        }

        public ArrayList<Object> getRoles() {
            return Roles;
        }

        public void setRoles(ArrayList<Object> roles) {
            Roles = roles;
        }

        public String getProfilePicImageFile() {
            return ProfilePicImageFile;
        }

        public void setProfilePicImageFile(String profilePicImageFile) {
            ProfilePicImageFile = profilePicImageFile;
        }

        public String getDOB() {
            return DOB;
        }

        /**
         * Here the parameter has the same name as the field, so this. is needed to reach the
         * field.
         */
        public void setDOB(String DOB) {
            this.DOB = DOB;
        }

        public String getSecondryMobileNumber() {
            return SecondryMobileNumber;
        }

        public void setSecondryMobileNumber(String secondryMobileNumber) {
            SecondryMobileNumber = secondryMobileNumber;
        }

        public String getWorkStatus() {
            return WorkStatus;
        }

        public void setWorkStatus(String workStatus) {
            WorkStatus = workStatus;
        }

        public String getEmployeeProfileImageURL() {
            return EmployeeProfileImageURL;
        }

        public void setEmployeeProfileImageURL(String employeeProfileImageURL) {
            EmployeeProfileImageURL = employeeProfileImageURL;
        }

        public AreaOfOperations[] getAreaOfOperations() {
            return AreaOfOperations;
        }

        public void setAreaOfOperations(AreaOfOperations[] areaOfOperations) {
            AreaOfOperations = areaOfOperations;
        }

        public String get__v() {
            return __v;
        }

        public void set__v(String __v) {
            this.__v = __v;
        }

        public String getChannelPartner() {
            return ChannelPartner;
        }

        public void setChannelPartner(String channelPartner) {
            ChannelPartner = channelPartner;
        }

        public String getContactNumber() {
            return ContactNumber;
        }

        public void setContactNumber(String contactNumber) {
            ContactNumber = contactNumber;
        }

        public String getLastName() {
            return LastName;
        }

        public void setLastName(String lastName) {
            LastName = lastName;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getEmployeeID() {
            return EmployeeID;
        }

        public void setEmployeeID(String employeeID) {
            EmployeeID = employeeID;
        }

        public String getTokenID() {
            return TokenID;
        }

        public void setTokenID(String tokenID) {
            TokenID = tokenID;
        }

        public String[] getLanguagesKnown() {
            return LanguagesKnown;
        }

        public void setLanguagesKnown(String[] languagesKnown) {
            LanguagesKnown = languagesKnown;
        }

        public String getAge() {
            return Age;
        }

        public void setAge(String age) {
            Age = age;
        }

        public String getCreatedDateTime() {
            return CreatedDateTime;
        }

        public void setCreatedDateTime(String createdDateTime) {
            CreatedDateTime = createdDateTime;
        }

        public String getReportingManager() {
            return ReportingManager;
        }

        public void setReportingManager(String reportingManager) {
            ReportingManager = reportingManager;
        }

        @Override
        public String toString() {
            // Arrays concatenated into a string print as a type-and-hash token, so
            // AreaOfOperations and LanguagesKnown do not show their elements, whereas the Roles
            // list prints its elements through ArrayList.toString.
            return "ClassPojo [Status = " + Status + ", EmailID = " + EmailID + ", FirstName = " + FirstName + ", PrimaryMobileNumber = " + PrimaryMobileNumber + ", Roles = " + Roles + ", ProfilePicImageFile = " + ProfilePicImageFile + ", DOB = " + DOB + ", SecondryMobileNumber = " + SecondryMobileNumber + ", WorkStatus = " + WorkStatus + ", EmployeeProfileImageURL = " + EmployeeProfileImageURL + ", AreaOfOperations = " + AreaOfOperations + ", __v = " + __v + ", ChannelPartner = " + ChannelPartner + ", ContactNumber = " + ContactNumber + ", LastName = " + LastName + ", id = " + id + ", EmployeeID = " + EmployeeID + ", TokenID = " + TokenID + ", LanguagesKnown = " + LanguagesKnown + ", Age = " + Age + ", CreatedDateTime = " + CreatedDateTime + ", ReportingManager = " + ReportingManager + "]";
        }
    }

    public class UserData {
        private String Type;

        private UserDetails UserDetails;

        private String JobType;

        /**
         * Holds plain role-name strings, unlike the untyped Roles list in UserDetails.
         */
        private ArrayList<String>CareManagerRoles;

        private String Priority;

        public String getType ()
        {
            return Type;
        }

        public void setType (String Type)
        {
            this.Type = Type;
        }

        public UserDetails getUserDetails ()
        {
            return UserDetails;
        }

        public void setUserDetails (UserDetails UserDetails)
        {
            this.UserDetails = UserDetails;
        }

        public String getJobType ()
        {
            return JobType;
        }

        public void setJobType (String JobType)
        {
            this.JobType = JobType;
        }

        public ArrayList<String> getCareManagerRoles() {
            return CareManagerRoles;
        }

        public void setCareManagerRoles(ArrayList<String> careManagerRoles) {
            CareManagerRoles = careManagerRoles;
        }

        public String getPriority ()
        {
            return Priority;
        }

        public void setPriority (String Priority)
        {
            this.Priority = Priority;
        }

        @Override
        public String toString()
        {
            // CareManagerRoles is not included in this output.
            return "ClassPojo [Type = "+Type+", UserDetails = "+UserDetails+", JobType = "+JobType+", Priority = "+Priority+"]";
        }
    }

    public class Data
    {
        /**
         * The token is held as whatever string was set, with no format or expiry handling in this
         * class.
         */
        private String x_fiftyaccess_token;

        private UserData UserData;

        public String getX_fiftyaccess_token ()
        {
            return x_fiftyaccess_token;
        }

        public void setX_fiftyaccess_token (String x_fiftyaccess_token)
        {
            this.x_fiftyaccess_token = x_fiftyaccess_token;
        }

        public UserData getUserData ()
        {
            return UserData;
        }

        public void setUserData (UserData UserData)
        {
            this.UserData = UserData;
        }

        @Override
        public String toString()
        {
            return "ClassPojo [x_fiftyaccess_token = "+x_fiftyaccess_token+", UserData = "+UserData+"]";
        }
    }

}
