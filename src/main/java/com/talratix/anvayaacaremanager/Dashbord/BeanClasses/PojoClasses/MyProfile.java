/*
 * Models a profile response: an envelope of code, type and error strings around one Data object,
 * which nests an Address, a MyReportingManager, lists of AreaOfOperations and Roles, a String
 * array of languages and a Long check-in time. Only the envelope fields carry Gson @SerializedName
 * and @Expose; the nested classes rely on their field names, capitalisation included, matching the
 * incoming keys. All five nested classes are non-static inner classes, so each instance is tied to
 * an enclosing MyProfile. Accessors store and return references without copying, and most of the
 * classes print their fields through toString.
 */
package com.talratix.anvayaacaremanager.Dashbord.BeanClasses.PojoClasses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MyProfile
{
    @SerializedName("data")
    @Expose
    private Data data;

    /**
     * Error text kept beside code and type; nothing in this class links the three, so callers
     * decide which to check, and it is null when the JSON has no "error" key.
     */
    @SerializedName("error")
    @Expose
    private String error;

    @SerializedName("code")
    @Expose
    private String code;

    @SerializedName("type")
    @Expose
    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     *
     * @return
     *     The code
     */
    public String getCode() {
        return code;
    }

    /**
     *
     * @param code
     *     The code
     */
    public void setCode(String code) {
        this.code = code;
    }

    /**
     *
     * @return
     *     The data
     */
    public Data getData() {
        return data;
    }

    /**
     *
     * @param data
     *     The data
     */
    public void setData(Data data) {
        this.data = data;
    }
    /**
     *
     * @return
     *     The error
     */
    public String getError() {
        return error;
    }

    /**
     *
     * @param error
     *     The error
     */
    public void setError(String error) {
        this.error = error;
    }

    @Override
    public String toString()
    {
        // Unlike the nested classes, this one ends with " ]" after error. With every field null it
        // yields "ClassPojo [code = null, data = null, type = null, error = null ]", and a set
        // data is printed through Data.toString.
        return "ClassPojo [code = "+code+", data = "+data+", type = "+type+", error = "+error+" ]";
    }
    /**
     * Holds the profile itself. Several fields share their name with their type (Address,
     * AreaOfOperations, MyReportingManager, Roles). Inside Data, such a simple name used in an
     * expression resolves to the field, not the class, while declarations such as the return type
     * of getAddress still resolve to the type.
     */
    public class Data
    {
        private Address Address;

        private String EmailID;

        private String CreatedPersonName;

        private String CreatedPersonJob;

        private String CheckInType;

        private String ProfilePicImageFile;

        private String UpdatedPersonID;

        private String UpdatedPersonName;


        private String CreatedPersonID;

        private String DOB;

        /**
         * A list of city entries, null until set; the getter and setter pass the same list object
         * through.
         */
        private ArrayList<AreaOfOperations> AreaOfOperations;

        /**
         * A boxed Long, so it can be null when absent; unboxing a null into a primitive long
         * throws NullPointerException. Nothing here fixes its unit.
         */
        private Long CheckInTime;

        private String TokenID;

        /**
         * Held as text and not derived from DOB; the two are stored independently, and nothing
         * here keeps them consistent.
         */
        private String Age;

        private String ChannelPartner;

        private MyReportingManager MyReportingManager;

        private String ReportingManager;

        private String EmployeeID;

        private String SecondryMobileNumber;

        private String FirstName;

        private String PrimaryMobileNumber;

        private String ContactNumber;

        /**
         * The array is stored and returned by reference, so changing an element through the
         * getter's result changes this object.
         */
        private String[] LanguagesKnown;

        private String ProfielPicImageURL;

        private String Status;

        private String LastName;

        private ArrayList<Roles> Roles;

        /**
         * A String, not a number; a caller that uses it as an interval must parse it, and parsing
         * fails on null or non-numeric text.
         */
        private String CoordinatesTimeInterval;


        private String ResetPassword;

        private String UpdatedPersonJob;

        public String getCheckInType() {
            return CheckInType;
        }

        /**
         * The parameter's lower-case first letter keeps it distinct from the field, which lets the
         * unqualified assignment reach the field. The same holds for the other setters written
         * this way (ProfilePicImageFile, SecondryMobileNumber, ChannelPartner).
         */
        public void setCheckInType(String checkInType) {
            CheckInType = checkInType;
        }

        public String getResetPassword ()
        {
            return ResetPassword;
        }

        public void setResetPassword (String ResetPassword)
        {
            this.ResetPassword = ResetPassword;
        }


        public String getEmailID ()
        {
            return EmailID;
        }

        public void setEmailID (String EmailID)
        {
            this.EmailID = EmailID;
        }

        public Address getAddress ()
        {
            return Address;
        }

        public void setAddress (Address Address)
        {
            this.Address = Address;
        }

        public String getUpdatedPersonID ()
        {
            return UpdatedPersonID;
        }

        public void setUpdatedPersonID (String UpdatedPersonID)
        {
            this.UpdatedPersonID = UpdatedPersonID;
        }

        public String getCreatedPersonID ()
        {
            return CreatedPersonID;
        }

        public void setCreatedPersonID (String CreatedPersonID)
        {
            this.CreatedPersonID = CreatedPersonID;
        }

        public String getDOB ()
        {
            return DOB;
        }

        public void setDOB (String DOB)
        {
            this.DOB = DOB;
        }

        /**
         * Returns the stored list itself, which is null until set, so check it before iterating.
         */
        public ArrayList<AreaOfOperations> getAreaOfOperations ()
        {
            return AreaOfOperations;
        }

        public void setAreaOfOperations (ArrayList<AreaOfOperations> AreaOfOperations)
        {
            this.AreaOfOperations = AreaOfOperations;
        }

        public String getContactNumber ()
        {
            return ContactNumber;
        }

        public void setContactNumber (String ContactNumber)
        {
            this.ContactNumber = ContactNumber;
        }

        public String[] getLanguagesKnown ()
        {
            return LanguagesKnown;
        }

        public void setLanguagesKnown (String[] LanguagesKnown)
        {
            this.LanguagesKnown = LanguagesKnown;
        }

        public Long getCheckInTime ()
        {
            return CheckInTime;
        }

        public void setCheckInTime (Long CheckInTime)
        {
            this.CheckInTime = CheckInTime;
        }

        public String getAge ()
        {
            return Age;
        }

        public void setAge (String Age)
        {
            this.Age = Age;
        }

        public String getStatus ()
        {
            return Status;
        }

        public void setStatus (String Status)
        {
            this.Status = Status;
        }

        public MyReportingManager getMyReportingManager ()
        {
            return MyReportingManager;
        }

        public void setMyReportingManager (MyReportingManager MyReportingManager)
        {
            this.MyReportingManager = MyReportingManager;
        }

        public String getFirstName ()
        {
            return FirstName;
        }

        public void setFirstName (String FirstName)
        {
            this.FirstName = FirstName;
        }

        public String getPrimaryMobileNumber ()
        {
            return PrimaryMobileNumber;
        }

        public void setPrimaryMobileNumber (String PrimaryMobileNumber)
        {
            this.PrimaryMobileNumber = PrimaryMobileNumber;
        }


        public String getUpdatedPersonJob ()
        {
            return UpdatedPersonJob;
        }

        public void setUpdatedPersonJob (String UpdatedPersonJob)
        {
            this.UpdatedPersonJob = UpdatedPersonJob;
        }


        public String getProfielPicImageURL ()
        {
            return ProfielPicImageURL;
        }

        public void setProfielPicImageURL (String ProfielPicImageURL)
        {
            this.ProfielPicImageURL = ProfielPicImageURL;
        }

        public ArrayList<Roles> getRoles ()
        {
            return Roles;
        }

        public void setRoles (ArrayList<Roles> Roles)
        {
            this.Roles = Roles;
        }

        public String getProfilePicImageFile() {
            return ProfilePicImageFile;
        }

        public void setProfilePicImageFile(String profilePicImageFile) {
            ProfilePicImageFile = profilePicImageFile;
        }

        public String getSecondryMobileNumber() {
            return SecondryMobileNumber;
        }

        public void setSecondryMobileNumber(String secondryMobileNumber) {
            SecondryMobileNumber = secondryMobileNumber;
        }

        public String getChannelPartner()
        {
            return ChannelPartner;
        }

        public void setChannelPartner(String channelPartner) {
            ChannelPartner = channelPartner;
        }

        public String getCreatedPersonName ()
        {
            return CreatedPersonName;
        }

        public void setCreatedPersonName (String CreatedPersonName)
        {
            this.CreatedPersonName = CreatedPersonName;
        }

        public String getLastName ()
        {
            return LastName;
        }

        public void setLastName (String LastName)
        {
            this.LastName = LastName;
        }


        public String getEmployeeID ()
        {
            return EmployeeID;
        }

        public void setEmployeeID (String EmployeeID)
        {
            this.EmployeeID = EmployeeID;
        }

        public String getTokenID ()
        {
            return TokenID;
        }

        public void setTokenID (String TokenID)
        {
            this.TokenID = TokenID;
        }

        public String getCreatedPersonJob ()
        {
            return CreatedPersonJob;
        }

        public void setCreatedPersonJob (String CreatedPersonJob)
        {
            this.CreatedPersonJob = CreatedPersonJob;
        }

        public String getReportingManager ()
        {
            return ReportingManager;
        }

        public void setReportingManager (String ReportingManager)
        {
            this.ReportingManager = ReportingManager;
        }

        public String getUpdatedPersonName ()
        {
            return UpdatedPersonName;
        }

        public void setUpdatedPersonName (String UpdatedPersonName)
        {
            this.UpdatedPersonName = UpdatedPersonName;
        }

        public String getCoordinatesTimeInterval ()
        {
            return CoordinatesTimeInterval;
        }

        public void setCoordinatesTimeInterval (String CoordinatesTimeInterval)
        {
            this.CoordinatesTimeInterval = CoordinatesTimeInterval;
        }

        @Override
        public String toString()
        {
            // Builds the text by concatenation: nested objects print through their own toString,
            // lists through ArrayList.toString, and null fields as "null". A field appears only if
            // this string names it, so an added field needs an entry here.
            return "ClassPojo [CheckInType = "+CheckInType+", ResetPassword = "+ResetPassword+", EmailID = "+EmailID+", Address = "+Address+", UpdatedPersonID = "+UpdatedPersonID+", CreatedPersonID = "+CreatedPersonID+", DOB = "+DOB+", AreaOfOperations = "+AreaOfOperations+", ContactNumber = "+ContactNumber+", LanguagesKnown = "+LanguagesKnown+", CheckInTime = "+CheckInTime+", Age = "+Age+", Status = "+Status+", MyReportingManager = "+MyReportingManager+", FirstName = "+FirstName+", PrimaryMobileNumber = "+PrimaryMobileNumber+", UpdatedPersonJob = "+UpdatedPersonJob+", ProfielPicImageURL = "+ProfielPicImageURL+", Roles = "+Roles+", ProfilePicImageFile = "+ProfilePicImageFile+", SecondryMobileNumber = "+SecondryMobileNumber+", ChannelPartner = "+ChannelPartner+", CreatedPersonName = "+CreatedPersonName+", LastName = "+LastName+", EmployeeID = "+EmployeeID+", TokenID = "+TokenID+", CreatedPersonJob = "+CreatedPersonJob+", ReportingManager = "+ReportingManager+", UpdatedPersonName = "+UpdatedPersonName+"]";
        }
    }
    /**
     * One entry of Data's AreaOfOperations list: a city ID and a city name, both Strings.
     */
    public class AreaOfOperations
    {
        private String CityID;
        private String CityName;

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

        @Override
        public String toString()
        {
            // With CityID "1" and CityName "x" this yields "ClassPojo [CityID = 1, CityName = x]",
            // which is how each element shows inside Data's printed list.
            return "ClassPojo [CityID = "+CityID+", CityName = "+CityName+"]";
        }
    }

    /**
     * One entry of Data's Roles list. Its Status is separate from the Status field in Data; both
     * are plain Strings, and nothing relates them.
     */
    public class Roles
    {
        private String Role;
        private String Status;
        private String RoleID;

        public String getRole ()
        {
            return Role;
        }

        public void setRole (String Role)
        {
            this.Role = Role;
        }

        public String getStatus ()
        {
            return Status;
        }

        public void setStatus (String Status)
        {
            this.Status = Status;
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
            return "ClassPojo [Role = "+Role+", Status = "+Status+", RoleID = "+RoleID+"]";
        }
    }

    /**
     * A manager's email, contact number and name as three Strings, separate from Data's
     * ReportingManager String; nothing here links the two.
     */
    public class MyReportingManager
    {
        private String EmailID;
        private String ContactNumber;
        private String Name;

        public String getEmailID ()
        {
            return EmailID;
        }

        public void setEmailID (String EmailID)
        {
            this.EmailID = EmailID;
        }

        public String getContactNumber ()
        {
            return ContactNumber;
        }

        public void setContactNumber (String ContactNumber)
        {
            this.ContactNumber = ContactNumber;
        }

        public String getName ()
        {
            return Name;
        }

        public void setName (String Name)
        {
            this.Name = Name;
        }
    }
    /**
     * Address and map fields for the profile, all Strings, Latitude and Longitude included, so
     * numeric use requires parsing, which fails on null or non-numeric text.
     */
    public class Address
    {
        private String LocationLink;
        private String StreetAddress;
        private String Locality;
        private String State;
        private String Country;
        private String Latitude;
        private String City;
        private String Longitude;
        private String PinCode;

        public String getLocationLink ()
        {
            return LocationLink;
        }

        public void setLocationLink (String LocationLink)
        {
            this.LocationLink = LocationLink;
        }

        public String getStreetAddress ()
        {
            return StreetAddress;
        }

        public void setStreetAddress (String StreetAddress)
        {
            this.StreetAddress = StreetAddress;
        }

        public String getLocality ()
        {
            return Locality;
        }

        public void setLocality (String Locality)
        {
            this.Locality = Locality;
        }

        public String getState ()
        {
            return State;
        }

        public void setState (String State)
        {
            this.State = State;
        }

        public String getCountry ()
        {
            return Country;
        }

        public void setCountry (String Country)
        {
            this.Country = Country;
        }

        public String getLatitude ()
        {
            return Latitude;
        }

        public void setLatitude (String Latitude)
        {
            this.Latitude = Latitude;
        }

        public String getCity ()
        {
            return City;
        }

        public void setCity (String City)
        {
            this.City = City;
        }

        public String getLongitude ()
        {
            return Longitude;
        }

        public void setLongitude (String Longitude)
        {
            this.Longitude = Longitude;
        }

        public String getPinCode ()
        {
            return PinCode;
        }

        public void setPinCode (String PinCode)
        {
            this.PinCode = PinCode;
        }

        @Override
        public String toString()
        {
            // Prints all nine fields in declaration order. With only City "x" set it gives
            // "ClassPojo [LocationLink = null, StreetAddress = null, Locality = null, State =
            // null, Country = null, Latitude = null, City = x, Longitude = null, PinCode = null]".
            return "ClassPojo [LocationLink = "+LocationLink+", StreetAddress = "+StreetAddress+", Locality = "+Locality+", State = "+State+", Country = "+Country+", Latitude = "+Latitude+", City = "+City+", Longitude = "+Longitude+", PinCode = "+PinCode+"]";
        }
    }


}
