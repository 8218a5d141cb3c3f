/*
 * Models one emergency case as a tree of mutable beans: the root holds a code, a type, a list of
 * request records, a list of member profile records and one status object with a text value per
 * milestone. Request records lead to a care-manager record and a status-history list. Profile
 * records lead to a customer record, a family physician and lists of nearby services and contacts,
 * most of which carry a LatLong. No method parses, validates, copies or derives anything, so each
 * getter returns exactly the reference its setter stored, null included. The nested types are
 * non-static inner classes, so each instance belongs to an enclosing EmergencyRequest.
 */
package com.talratix.anvayaacaremanager.Dashbord.BeanClasses.PojoClasses;

import java.util.ArrayList;

/**
 * Root object of the tree. It has only the implicit no-argument constructor, so a fresh instance
 * has all five fields null until setters run. Every nested class below is a non-static inner
 * class, so plain Java code must create them through an instance of this class, for example
 * EmergencyRequest r = new EmergencyRequest(); EmergencyRequest.Data d = r.new Data(); each nested
 * object then keeps a hidden reference to r.
 */
public class EmergencyRequest
{
    /**
     * Free text for the response code. The class sets no range or format, so any meaning attached
     * to particular values is decided by the code that reads it.
     */
    private String code;

    /**
     * Request records for this case. The field is null until setEmergencyrequests runs, so loops
     * over getEmergencyrequests() need a null check. An empty list is a distinct, valid state from
     * null.
     */
    private ArrayList<Emergencyrequests> emergencyrequests;

    /**
     * Member profile records whose element type is the nested Data class. The same rules apply as
     * for the request list: the field is null until set, it is held by reference, and an empty
     * list is distinct from null.
     */
    private ArrayList<Data> data;

    /**
     * One status object, not a list. It carries a separate text value for each milestone and is
     * null until setEmergencystatus runs.
     */
    private Emergencystatus emergencystatus;

    /**
     * Free text that toString prints last; nothing here restricts it to a fixed set of values.
     */
    private String type;

    /**
     * Returns null on a fresh instance, because the implicit constructor sets nothing. A check
     * written as "200".equals(r.getCode()) gives false instead of throwing when code is null.
     */
    public String getCode ()
    {
        return code;
    }

    /**
     * Stores the argument exactly as given, null included. There is no trimming, case folding or
     * format check.
     */
    public void setCode (String code)
    {
        this.code = code;
    }

    /**
     * Returns the stored list itself, not a copy. So r.getEmergencyrequests().add(x) changes what
     * r holds and what its toString prints. The call returns null when the list was never set.
     */
    public ArrayList<Emergencyrequests> getEmergencyrequests ()
    {
        return emergencyrequests;
    }

    /**
     * Keeps the caller's list object, so later additions or removals the caller makes on that same
     * list show through this object. Passing null clears the field.
     */
    public void setEmergencyrequests (ArrayList<Emergencyrequests> emergencyrequests)
    {
        this.emergencyrequests = emergencyrequests;
    }

    /**
     * Returns the live list or null, so reading get(0) needs both a null check and a size check.
     * On an empty list, get(0) throws IndexOutOfBoundsException.
     */
    public ArrayList<Data> getData ()
    {
        return data;
    }

    /**
     * Replaces the whole list reference; entries from a previous list are not merged in.
     */
    public void setData (ArrayList<Data> data)
    {
        this.data = data;
    }

    /**
     * Returns the shared status object, so setting a milestone on the result updates this case
     * directly without calling setEmergencystatus again.
     */
    public Emergencystatus getEmergencystatus ()
    {
        return emergencystatus;
    }

    /**
     * Passing null removes the status object, and toString then prints emergencystatus = null.
     */
    public void setEmergencystatus (Emergencystatus emergencystatus)
    {
        this.emergencystatus = emergencystatus;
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
     * Builds one line by string concatenation, so null fields print as null and the lists print
     * through ArrayList.toString as bracketed, comma-separated elements. Data and
     * Emergencyrequests have no toString override, so their elements appear as class name plus
     * hash code, while emergencystatus prints its own field list. For example, code "200", two
     * empty lists, no status and type "x" give ClassPojo [code = 200, emergencyrequests = [], data
     * = [], emergencystatus = null, type = x].
     */
    @Override
    public String toString()
    {
        return "ClassPojo [code = "+code+", emergencyrequests = "+emergencyrequests+", data = "+data+", emergencystatus = "+emergencystatus+", type = "+type+"]";
    }
    /**
     * Physician record of three text fields, held by Data's PreferedFamilyPhysician field. It has
     * no toString override, so concatenating it yields the default class name and hash code rather
     * than its values.
     */
    public class PreferedFamilyPhysician
    {
        private String ClinicName;

        private String ContactNumber;

        private String Name;

        public String getClinicName ()
        {
            return ClinicName;
        }

        /**
         * The this. prefix is needed because the parameter has the same spelling as the field.
         * Writing ClinicName = ClinicName alone would assign the parameter to itself and leave the
         * field unchanged. The other same-name setters in these classes rely on the same prefix.
         */
        public void setClinicName (String ClinicName)
        {
            this.ClinicName = ClinicName;
        }

        public String getContactNumber ()
        {
            return ContactNumber;
        }

        /**
         * Phone numbers are plain text, so leading zeros, spaces or a plus sign are kept exactly
         * as given and nothing checks the format.
         */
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
     * Local emergency contact with a name, a number, an identifier and a position. Data keeps a
     * list of these, and toString prints them with the nested LatLong expanded.
     */
    public class EmergencyLocalContactDetails
    {
        private String ContactNumber;

        /**
         * Identifier text. Nothing in this class or in Data's list checks that values are unique,
         * so duplicates are kept as given.
         */
        private String _id;

        /**
         * Java keeps variable names and type names apart, so a field called LatLong of type
         * LatLong compiles. Inside this class a bare LatLong in an expression means the field,
         * while in a type position it names the nested class.
         */
        private LatLong LatLong;

        private String Name;

        public String getContactNumber ()
        {
            return ContactNumber;
        }

        public void setContactNumber (String ContactNumber)
        {
            this.ContactNumber = ContactNumber;
        }

        /**
         * The accessors keep the underscore, get_id and set_id, matching the field name exactly.
         */
        public String get_id ()
        {
            return _id;
        }

        public void set_id (String _id)
        {
            this._id = _id;
        }

        /**
         * Returns the shared LatLong object, so calling setLat on it moves this contact without
         * another setLatLong call. The result is null when no position was set.
         */
        public LatLong getLatLong ()
        {
            return LatLong;
        }

        /**
         * Stores the reference, so two entries given the same LatLong object share one position
         * and changing it through either entry changes both.
         */
        public void setLatLong (LatLong LatLong)
        {
            this.LatLong = LatLong;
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
         * The nested LatLong is printed through its own toString. A contact with ContactNumber
         * "1", _id "x", Name "A" and a LatLong of Long "77.5", _id "y" and Lat "12.9" prints as
         * ClassPojo [ContactNumber = 1, _id = x, LatLong = ClassPojo [Long = 77.5, _id = y, Lat =
         * 12.9], Name = A]. A null LatLong prints as null.
         */
        @Override
        public String toString()
        {
            return "ClassPojo [ContactNumber = "+ContactNumber+", _id = "+_id+", LatLong = "+LatLong+", Name = "+Name+"]";
        }
    }
    /**
     * Ambulance service entry with status, address, number, identifier, position and name. It has
     * exactly the fields of PreferredEmergencyHospitals, but the two are separate types. A list of
     * one cannot be passed where the other is expected, and converting between them means copying
     * field by field.
     */
    public class NearestAmbulanceServices
    {
        /**
         * Status is unrestricted text; the class defines no allowed values and does not compare it
         * with anything.
         */
        private String Status;

        /**
         * Address here is one text value, unlike the structured Address class that
         * CareManagerDetails uses.
         */
        private String Address;

        private String ContactNumber;

        private String _id;

        private LatLong LatLong;

        private String Name;

        public String getStatus ()
        {
            return Status;
        }

        public void setStatus (String Status)
        {
            this.Status = Status;
        }

        public String getAddress ()
        {
            return Address;
        }

        public void setAddress (String Address)
        {
            this.Address = Address;
        }

        public String getContactNumber ()
        {
            return ContactNumber;
        }

        public void setContactNumber (String ContactNumber)
        {
            this.ContactNumber = ContactNumber;
        }

        public String get_id ()
        {
            return _id;
        }

        public void set_id (String _id)
        {
            this._id = _id;
        }

        public LatLong getLatLong ()
        {
            return LatLong;
        }

        /**
         * Accepts null, which toString then prints as LatLong = null.
         */
        public void setLatLong (LatLong LatLong)
        {
            this.LatLong = LatLong;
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
         * Prints fields in declaration order. The nested LatLong expands through its own toString,
         * and missing values print as null.
         */
        @Override
        public String toString()
        {
            return "ClassPojo [Status = "+Status+", Address = "+Address+", ContactNumber = "+ContactNumber+", _id = "+_id+", LatLong = "+LatLong+", Name = "+Name+"]";
        }
    }
    /**
     * Neighbour entry. It differs from the service classes by the extra AlternativeContactNumber
     * field. Fire and police station entries spell their second number AlternateContactNumber, so
     * code that treats these types alike must call getAlternativeContactNumber here and
     * getAlternateContactNumber on those.
     */
    public class Neighbours
    {
        private String Status;

        private String Address;

        private String ContactNumber;

        private String _id;

        private LatLong LatLong;

        /**
         * Second number for the neighbour. It stays separate from ContactNumber, and setting one
         * leaves the other untouched.
         */
        private String AlternativeContactNumber;

        private String Name;

        public String getStatus ()
        {
            return Status;
        }

        public void setStatus (String Status)
        {
            this.Status = Status;
        }

        public String getAddress ()
        {
            return Address;
        }

        public void setAddress (String Address)
        {
            this.Address = Address;
        }

        public String getContactNumber ()
        {
            return ContactNumber;
        }

        public void setContactNumber (String ContactNumber)
        {
            this.ContactNumber = ContactNumber;
        }

        public String get_id ()
        {
            return _id;
        }

        public void set_id (String _id)
        {
            this._id = _id;
        }

        public LatLong getLatLong ()
        {
            return LatLong;
        }

        public void setLatLong (LatLong LatLong)
        {
            this.LatLong = LatLong;
        }

        public String getAlternativeContactNumber ()
        {
            return AlternativeContactNumber;
        }

        public void setAlternativeContactNumber (String AlternativeContactNumber)
        {
            this.AlternativeContactNumber = AlternativeContactNumber;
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
         * Prints fields in declaration order, with AlternativeContactNumber between LatLong and
         * Name.
         */
        @Override
        public String toString()
        {
            return "ClassPojo [Status = "+Status+", Address = "+Address+", ContactNumber = "+ContactNumber+", _id = "+_id+", LatLong = "+LatLong+", AlternativeContactNumber = "+AlternativeContactNumber+", Name = "+Name+"]";
        }
    }
    /**
     * Super-speciality hospital entry. Beyond the common service fields it carries
     * IsCardiacCathlabAcuteNeurocare, kept as text rather than as a boolean.
     */
    public class NearestSuperSpecialityHospitals
    {
        private String Status;

        private String Address;

        private String ContactNumber;

        /**
         * Text, not a boolean, so callers testing it have to compare strings with equals. A null
         * value means the field was never set.
         */
        private String IsCardiacCathlabAcuteNeurocare;

        private String _id;

        private LatLong LatLong;

        private String Name;

        public String getStatus ()
        {
            return Status;
        }

        public void setStatus (String Status)
        {
            this.Status = Status;
        }

        public String getAddress ()
        {
            return Address;
        }

        public void setAddress (String Address)
        {
            this.Address = Address;
        }

        public String getContactNumber ()
        {
            return ContactNumber;
        }

        public void setContactNumber (String ContactNumber)
        {
            this.ContactNumber = ContactNumber;
        }

        /**
         * Returns the stored text unchanged; the class does not map it to true or false.
         */
        public String getIsCardiacCathlabAcuteNeurocare ()
        {
            return IsCardiacCathlabAcuteNeurocare;
        }

        public void setIsCardiacCathlabAcuteNeurocare (String IsCardiacCathlabAcuteNeurocare)
        {
            this.IsCardiacCathlabAcuteNeurocare = IsCardiacCathlabAcuteNeurocare;
        }

        public String get_id ()
        {
            return _id;
        }

        public void set_id (String _id)
        {
            this._id = _id;
        }

        public LatLong getLatLong ()
        {
            return LatLong;
        }

        public void setLatLong (LatLong LatLong)
        {
            this.LatLong = LatLong;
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
         * IsCardiacCathlabAcuteNeurocare prints between ContactNumber and _id, matching field
         * order, as the stored text or as null.
         */
        @Override
        public String toString()
        {
            return "ClassPojo [Status = "+Status+", Address = "+Address+", ContactNumber = "+ContactNumber+", IsCardiacCathlabAcuteNeurocare = "+IsCardiacCathlabAcuteNeurocare+", _id = "+_id+", LatLong = "+LatLong+", Name = "+Name+"]";
        }
    }
    /**
     * Preferred hospital entry in Data's PreferredEmergencyHospitals list. Data also keeps a
     * separate NoPrefferedEmergencyHospitals text, and nothing here keeps that text in step with
     * whether this list is empty.
     */
    public class PreferredEmergencyHospitals
    {
        private String Status;

        private String Address;

        private String ContactNumber;

        private String _id;

        private LatLong LatLong;

        private String Name;

        public String getStatus ()
        {
            return Status;
        }

        public void setStatus (String Status)
        {
            this.Status = Status;
        }

        public String getAddress ()
        {
            return Address;
        }

        public void setAddress (String Address)
        {
            this.Address = Address;
        }

        public String getContactNumber ()
        {
            return ContactNumber;
        }

        public void setContactNumber (String ContactNumber)
        {
            this.ContactNumber = ContactNumber;
        }

        public String get_id ()
        {
            return _id;
        }

        public void set_id (String _id)
        {
            this._id = _id;
        }

        public LatLong getLatLong ()
        {
            return LatLong;
        }

        public void setLatLong (LatLong LatLong)
        {
            this.LatLong = LatLong;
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
         * Same layout, label and field order as the NearestAmbulanceServices output, so a logged
         * line alone does not show which of the two types produced it.
         */
        @Override
        public String toString()
        {
            return "ClassPojo [Status = "+Status+", Address = "+Address+", ContactNumber = "+ContactNumber+", _id = "+_id+", LatLong = "+LatLong+", Name = "+Name+"]";
        }
    }
    /**
     * Fire station entry: the common service fields plus AlternateContactNumber, which is declared
     * last and printed last by toString.
     */
    public class FireStations
    {
        private String Status;

        private String Address;

        private String ContactNumber;

        private String _id;

        private LatLong LatLong;

        private String Name;

        /**
         * Spelled Alternate, as in PoliceStations but unlike Neighbours' Alternative; the getter
         * name follows this spelling.
         */
        private String AlternateContactNumber;

        public String getStatus ()
        {
            return Status;
        }

        public void setStatus (String Status)
        {
            this.Status = Status;
        }

        public String getAddress ()
        {
            return Address;
        }

        public void setAddress (String Address)
        {
            this.Address = Address;
        }

        public String getContactNumber ()
        {
            return ContactNumber;
        }

        public void setContactNumber (String ContactNumber)
        {
            this.ContactNumber = ContactNumber;
        }

        public String get_id ()
        {
            return _id;
        }

        public void set_id (String _id)
        {
            this._id = _id;
        }

        /**
         * Returns the shared position or null. Distance code that reads getLatLong().getLat()
         * throws NullPointerException when no position was set.
         */
        public LatLong getLatLong ()
        {
            return LatLong;
        }

        public void setLatLong (LatLong LatLong)
        {
            this.LatLong = LatLong;
        }

        public String getName ()
        {
            return Name;
        }

        public void setName (String Name)
        {
            this.Name = Name;
        }

        public String getAlternateContactNumber ()
        {
            return AlternateContactNumber;
        }

        public void setAlternateContactNumber (String AlternateContactNumber)
        {
            this.AlternateContactNumber = AlternateContactNumber;
        }

        /**
         * Output matches PoliceStations field for field, and both start with ClassPojo [, so the
         * type cannot be read from a log line.
         */
        @Override
        public String toString()
        {
            return "ClassPojo [Status = "+Status+", Address = "+Address+", ContactNumber = "+ContactNumber+", _id = "+_id+", LatLong = "+LatLong+", Name = "+Name+", AlternateContactNumber = "+AlternateContactNumber+"]";
        }
    }
    /**
     * Police station entry with the same seven fields as FireStations in the same order. The types
     * are still distinct, so a list of one is not assignable to the other.
     */
    public class PoliceStations
    {
        private String Status;

        private String Address;

        private String ContactNumber;

        private String _id;

        private LatLong LatLong;

        private String Name;

        private String AlternateContactNumber;

        public String getStatus ()
        {
            return Status;
        }

        public void setStatus (String Status)
        {
            this.Status = Status;
        }

        public String getAddress ()
        {
            return Address;
        }

        public void setAddress (String Address)
        {
            this.Address = Address;
        }

        public String getContactNumber ()
        {
            return ContactNumber;
        }

        public void setContactNumber (String ContactNumber)
        {
            this.ContactNumber = ContactNumber;
        }

        public String get_id ()
        {
            return _id;
        }

        public void set_id (String _id)
        {
            this._id = _id;
        }

        public LatLong getLatLong ()
        {
            return LatLong;
        }

        public void setLatLong (LatLong LatLong)
        {
            this.LatLong = LatLong;
        }

        public String getName ()
        {
            return Name;
        }

        public void setName (String Name)
        {
            this.Name = Name;
        }

        public String getAlternateContactNumber ()
        {
            return AlternateContactNumber;
        }

        public void setAlternateContactNumber (String AlternateContactNumber)
        {
            this.AlternateContactNumber = AlternateContactNumber;
        }

        /**
         * Field order follows declaration order, ending with AlternateContactNumber, just like
         * FireStations.
         */
        @Override
        public String toString()
        {
            return "ClassPojo [Status = "+Status+", Address = "+Address+", ContactNumber = "+ContactNumber+", _id = "+_id+", LatLong = "+LatLong+", Name = "+Name+", AlternateContactNumber = "+AlternateContactNumber+"]";
        }
    }
    /**
     * Sponsor contact with a name, a number and an identifier only. Among the element types of
     * Data's lists, it is the one with no LatLong position.
     */
    public class SponsorContactDetails
    {
        private String ContactNumber;

        private String _id;

        private String Name;

        public String getContactNumber ()
        {
            return ContactNumber;
        }

        public void setContactNumber (String ContactNumber)
        {
            this.ContactNumber = ContactNumber;
        }

        public String get_id ()
        {
            return _id;
        }

        public void set_id (String _id)
        {
            this._id = _id;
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
         * For ContactNumber "9", _id "k" and Name "S" this prints ClassPojo [ContactNumber = 9,
         * _id = k, Name = S].
         */
        @Override
        public String toString()
        {
            return "ClassPojo [ContactNumber = "+ContactNumber+", _id = "+_id+", Name = "+Name+"]";
        }
    }

    /**
     * Position pair kept as text. Lat and Long are Strings, so nothing here checks range or number
     * format, and arithmetic needs parsing first. Location has the same three fields but is a
     * separate type.
     */
    public class LatLong
    {
        /**
         * Inside this class the simple name Long in an expression resolves to this String field,
         * not to java.lang.Long, because Java prefers a variable over a type when a name could be
         * either. Code added here must write java.lang.Long.parseLong(...) in full, since
         * Long.parseLong(...) would not compile.
         */
        private String Long;

        private String _id;

        private String Lat;

        /**
         * Returns raw text. Double.parseDouble turns "77.5" into 77.5, but it throws
         * NullPointerException when the field is null and NumberFormatException for non-numeric
         * text.
         */
        public String getLong ()
        {
            return Long;
        }

        /**
         * Accepts any text. A value such as "77,5", with a comma separator, is stored but later
         * fails Double.parseDouble.
         */
        public void setLong (String Long)
        {
            this.Long = Long;
        }

        public String get_id ()
        {
            return _id;
        }

        public void set_id (String _id)
        {
            this._id = _id;
        }

        /**
         * Same rules as getLong: the result is raw text that needs parsing, and it is null when
         * unset.
         */
        public String getLat ()
        {
            return Lat;
        }

        public void setLat (String Lat)
        {
            this.Lat = Lat;
        }

        /**
         * Prints Long before Lat, following field order, so a line reading Long = 77.5, _id = p,
         * Lat = 12.9 lists longitude first.
         */
        @Override
        public String toString()
        {
            return "ClassPojo [Long = "+Long+", _id = "+_id+", Lat = "+Lat+"]";
        }
    }
    /**
     * Pharmacy entry: the common service fields plus IsAvailable24Hours, another text-valued flag.
     */
    public class NearestPharmacyOutlet
    {
        private String Status;

        private String Address;

        private String ContactNumber;

        private String _id;

        private LatLong LatLong;

        /**
         * Text flag, not a boolean, so comparing it requires string equality. Null means unset.
         */
        private String IsAvailable24Hours;

        private String Name;

        public String getStatus ()
        {
            return Status;
        }

        public void setStatus (String Status)
        {
            this.Status = Status;
        }

        public String getAddress ()
        {
            return Address;
        }

        public void setAddress (String Address)
        {
            this.Address = Address;
        }

        /**
         * This getter is declared before getContactNumber, although its field comes later.
         * Accessor placement has no effect on behaviour, but toString mirrors this accessor order.
         */
        public String getIsAvailable24Hours ()
        {
            return IsAvailable24Hours;
        }

        public void setIsAvailable24Hours (String IsAvailable24Hours)
        {
            this.IsAvailable24Hours = IsAvailable24Hours;
        }

        public String getContactNumber ()
        {
            return ContactNumber;
        }

        public void setContactNumber (String ContactNumber)
        {
            this.ContactNumber = ContactNumber;
        }

        public String get_id ()
        {
            return _id;
        }

        public void set_id (String _id)
        {
            this._id = _id;
        }

        public LatLong getLatLong ()
        {
            return LatLong;
        }

        public void setLatLong (LatLong LatLong)
        {
            this.LatLong = LatLong;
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
         * Output places IsAvailable24Hours third, after Address. This follows accessor order
         * rather than field order, in which it sits after LatLong.
         */
        @Override
        public String toString()
        {
            return "ClassPojo [Status = "+Status+", Address = "+Address+", IsAvailable24Hours = "+IsAvailable24Hours+", ContactNumber = "+ContactNumber+", _id = "+_id+", LatLong = "+LatLong+", Name = "+Name+"]";
        }
    }
    /**
     * Member profile record: personal details, free-text health notes, audit fields and nine lists
     * of nearby services and contacts, plus single physician and customer records. Identifiers
     * come in several independent fields, id, _id, CustID and CustRecID, and nothing links or
     * checks them against each other. It has no toString override, so the root's toString shows
     * these records only as class name and hash code. Some fields are declared after the first
     * accessors, which Java allows.
     */
    public class Data
    {
        /**
         * Address is plain text here, even though a nested class named Address exists. Inside Data
         * the name means this field in expressions, while in type positions it still names the
         * class.
         */
        private String Address;

        private CustomerDetails CustomerDetails;

        private PreferedFamilyPhysician PreferedFamilyPhysician;

        /**
         * Age is text and is stored, not computed; this record has no birth-date field to derive
         * it from.
         */
        private String Age;

        /**
         * Kept separate from Status. Each has its own accessors, and neither is set from the
         * other.
         */
        private String OMStatus;

        /**
         * Preferred hospitals list, null until set and held by reference like the other lists in
         * Data.
         */
        private ArrayList<PreferredEmergencyHospitals> PreferredEmergencyHospitals;

        private String BloodGroup;

        /**
         * Update timestamp kept as text. The class never parses it, so comparing or sorting dates
         * is left to the caller.
         */
        private String UpdatedDate;

        private ArrayList<NearestAmbulanceServices> NearestAmbulanceServices;

        private String Gender;

        private String Name;

        private ArrayList<NearestPharmacyOutlet> NearestPharmacyOutlet;

        /**
         * Audit values come in ID, Name and Job triples for both the creating and the updating
         * person, and each part is set independently.
         */
        private String UpdatedPersonID;

        private String CreatedPersonID;

        private String AnyAllergies;

        /**
         * Text value named __v. Its accessors are get__v and set__v, keeping both underscores.
         */
        private String __v;

        private String PlanType;

        /**
         * id and _id are two separate fields, read by getId and get_id. Setting one leaves the
         * other unchanged.
         */
        private String id;

        /**
         * CustRecID and CustID are separate text fields; nothing here derives one from the other.
         */
        private String CustRecID;

        /**
         * This text is not computed from the PreferredEmergencyHospitals list; callers set both
         * themselves.
         */
        private String NoPrefferedEmergencyHospitals;

        private String CustID;

        /**
         * These accessors sit between field declarations, which has no effect in Java. The getter
         * returns the live list, so adding a hospital through it changes this profile.
         */
        public ArrayList<PreferredEmergencyHospitals> getPreferredEmergencyHospitals() {
            return PreferredEmergencyHospitals;
        }

        public void setPreferredEmergencyHospitals(ArrayList<PreferredEmergencyHospitals> preferredEmergencyHospitals) {
            PreferredEmergencyHospitals = preferredEmergencyHospitals;
        }

        /**
         * Status and the fields after it are declared below the first accessors. This is legal,
         * because a class's methods can use fields declared anywhere in its body.
         */
        private String Status;

        /**
         * Free-text fields like this one, AnyAllergies and AnyFoodRestrictions accept any content;
         * nothing splits them into separate items.
         */
        private String AnySpecificHealthIssues;

        private String AnyFoodRestrictions;

        private String UpdatedPersonJob;

        private String _id;

        /**
         * Contact list whose entries each hold a LatLong; the field is null until set.
         */
        private ArrayList<EmergencyLocalContactDetails> EmergencyLocalContactDetails;

        private String CreatedDate;

        private String HealthPlanID;

        /**
         * List of NearestSuperSpecialityHospitals entries, null until set and returned by
         * reference.
         */
        private ArrayList<NearestSuperSpecialityHospitals> NearestSuperSpecialityHospitals;

        private String HealthInsuranceNumber;

        private String UpdatedPersonName;

        /**
         * Neighbour list; its entries expose their second number through
         * getAlternativeContactNumber.
         */
        private ArrayList<Neighbours> Neighbours;

        private String HealthInsurance;

        /**
         * Fire and police station lists have identical element layouts but distinct element types,
         * so they are not interchangeable.
         */
        private ArrayList<FireStations> FireStations;

        private String CreatedPersonJob;

        private ArrayList<PoliceStations> PoliceStations;

        private String Note;

        /**
         * Sponsor list. Its entries carry no position, unlike the other lists in Data.
         */
        private ArrayList<SponsorContactDetails> SponsorContactDetails;

        private String CreatedPersonName;

        public String getBloodGroup() {
            return BloodGroup;
        }

        /**
         * The parameter is lower-case bloodGroup, so BloodGroup = bloodGroup assigns the field
         * without a this. prefix, since Java names are case-sensitive.
         */
        public void setBloodGroup(String bloodGroup) {
            BloodGroup = bloodGroup;
        }



        /**
         * Returns the text address, not an Address object, unlike CareManagerDetails.getAddress.
         */
        public String getAddress ()
        {
            return Address;
        }

        public void setAddress (String Address)
        {
            this.Address = Address;
        }

        public PreferedFamilyPhysician getPreferedFamilyPhysician ()
        {
            return PreferedFamilyPhysician;
        }

        /**
         * The fully qualified parameter type names the same nested class as the simple name used
         * by the getter, so the two forms are interchangeable here.
         */
        public void setPreferedFamilyPhysician (com.talratix.anvayaacaremanager.Dashbord.BeanClasses.PojoClasses.EmergencyRequest.PreferedFamilyPhysician PreferedFamilyPhysician)
        {
            this.PreferedFamilyPhysician = PreferedFamilyPhysician;
        }

        public String getUpdatedDate() {
            return UpdatedDate;
        }

        public void setUpdatedDate(String updatedDate) {
            UpdatedDate = updatedDate;
        }

        /**
         * Returns the live ambulance list or null; removing an entry from it removes that entry
         * from this profile.
         */
        public ArrayList<com.talratix.anvayaacaremanager.Dashbord.BeanClasses.PojoClasses.EmergencyRequest.NearestAmbulanceServices> getNearestAmbulanceServices() {
            return NearestAmbulanceServices;
        }

        public void setNearestAmbulanceServices(ArrayList<com.talratix.anvayaacaremanager.Dashbord.BeanClasses.PojoClasses.EmergencyRequest.NearestAmbulanceServices> nearestAmbulanceServices) {
            NearestAmbulanceServices = nearestAmbulanceServices;
        }

        public String getGender ()
        {
            return Gender;
        }

        public void setGender (String Gender)
        {
            this.Gender = Gender;
        }

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }

        public ArrayList<com.talratix.anvayaacaremanager.Dashbord.BeanClasses.PojoClasses.EmergencyRequest.NearestPharmacyOutlet> getNearestPharmacyOutlet() {
            return NearestPharmacyOutlet;
        }

        public void setNearestPharmacyOutlet(ArrayList<com.talratix.anvayaacaremanager.Dashbord.BeanClasses.PojoClasses.EmergencyRequest.NearestPharmacyOutlet> nearestPharmacyOutlet) {
            NearestPharmacyOutlet = nearestPharmacyOutlet;
        }

        public String getUpdatedPersonID() {
            return UpdatedPersonID;
        }

        public void setUpdatedPersonID(String updatedPersonID) {
            UpdatedPersonID = updatedPersonID;
        }

        public String getCreatedPersonID() {
            return CreatedPersonID;
        }

        public void setCreatedPersonID(String createdPersonID) {
            CreatedPersonID = createdPersonID;
        }

        public String getAnyAllergies() {
            return AnyAllergies;
        }

        public void setAnyAllergies(String anyAllergies) {
            AnyAllergies = anyAllergies;
        }

        public String get__v() {
            return __v;
        }

        public void set__v(String __v) {
            this.__v = __v;
        }

        public String getPlanType ()
        {
            return PlanType;
        }

        public void setPlanType (String PlanType)
        {
            this.PlanType = PlanType;
        }

        /**
         * Returns only the id field; the separate _id is read by get_id.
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

        public String getNoPrefferedEmergencyHospitals ()
        {
            return NoPrefferedEmergencyHospitals;
        }

        public void setNoPrefferedEmergencyHospitals (String NoPrefferedEmergencyHospitals)
        {
            this.NoPrefferedEmergencyHospitals = NoPrefferedEmergencyHospitals;
        }

        public String getAge ()
        {
            return Age;
        }

        public void setAge (String Age)
        {
            this.Age = Age;
        }

        public String getOMStatus ()
        {
            return OMStatus;
        }

        public void setOMStatus (String OMStatus)
        {
            this.OMStatus = OMStatus;
        }

        public String getStatus ()
        {
            return Status;
        }

        public void setStatus (String Status)
        {
            this.Status = Status;
        }

        public String getAnySpecificHealthIssues ()
        {
            return AnySpecificHealthIssues;
        }

        public void setAnySpecificHealthIssues (String AnySpecificHealthIssues)
        {
            this.AnySpecificHealthIssues = AnySpecificHealthIssues;
        }

        public String getAnyFoodRestrictions ()
        {
            return AnyFoodRestrictions;
        }

        public void setAnyFoodRestrictions (String AnyFoodRestrictions)
        {
            this.AnyFoodRestrictions = AnyFoodRestrictions;
        }

        public String getUpdatedPersonJob ()
        {
            return UpdatedPersonJob;
        }

        public void setUpdatedPersonJob (String UpdatedPersonJob)
        {
            this.UpdatedPersonJob = UpdatedPersonJob;
        }

        public ArrayList<com.talratix.anvayaacaremanager.Dashbord.BeanClasses.PojoClasses.EmergencyRequest.EmergencyLocalContactDetails> getEmergencyLocalContactDetails() {
            return EmergencyLocalContactDetails;
        }

        public void setEmergencyLocalContactDetails(ArrayList<com.talratix.anvayaacaremanager.Dashbord.BeanClasses.PojoClasses.EmergencyRequest.EmergencyLocalContactDetails> emergencyLocalContactDetails) {
            EmergencyLocalContactDetails = emergencyLocalContactDetails;
        }

        /**
         * Returns _id, which is independent of the value getId returns.
         */
        public String get_id ()
        {
            return _id;
        }

        public void set_id (String _id)
        {
            this._id = _id;
        }

        public ArrayList<com.talratix.anvayaacaremanager.Dashbord.BeanClasses.PojoClasses.EmergencyRequest.NearestSuperSpecialityHospitals> getNearestSuperSpecialityHospitals() {
            return NearestSuperSpecialityHospitals;
        }

        /**
         * The parameter uses the simple element type, while the getter above uses the fully
         * qualified one. Both resolve to the same nested class, so values round-trip unchanged.
         */
        public void setNearestSuperSpecialityHospitals(ArrayList<NearestSuperSpecialityHospitals> nearestSuperSpecialityHospitals) {
            NearestSuperSpecialityHospitals = nearestSuperSpecialityHospitals;
        }

        public String getCustID ()
        {
            return CustID;
        }

        public void setCustID (String CustID)
        {
            this.CustID = CustID;
        }

        public String getCreatedDate ()
        {
            return CreatedDate;
        }

        public void setCreatedDate (String CreatedDate)
        {
            this.CreatedDate = CreatedDate;
        }

        public String getHealthPlanID() {
            return HealthPlanID;
        }

        public void setHealthPlanID(String healthPlanID) {
            HealthPlanID = healthPlanID;
        }

        /**
         * Insurance number as text, separate from HealthInsurance and HealthPlanID; nothing checks
         * one against the others.
         */
        public String getHealthInsuranceNumber () {
            return HealthInsuranceNumber;
        }

        public void setHealthInsuranceNumber (String HealthInsuranceNumber) {
            this.HealthInsuranceNumber = HealthInsuranceNumber;
        }

        public String getUpdatedPersonName ()
        {
            return UpdatedPersonName;
        }

        public void setUpdatedPersonName (String UpdatedPersonName)
        {
            this.UpdatedPersonName = UpdatedPersonName;
        }

        public ArrayList<com.talratix.anvayaacaremanager.Dashbord.BeanClasses.PojoClasses.EmergencyRequest.Neighbours> getNeighbours() {
            return Neighbours;
        }

        public void setNeighbours(ArrayList<com.talratix.anvayaacaremanager.Dashbord.BeanClasses.PojoClasses.EmergencyRequest.Neighbours> neighbours) {
            Neighbours = neighbours;
        }

        public String getHealthInsurance() {
            return HealthInsurance;
        }

        public void setHealthInsurance(String healthInsurance) {
            HealthInsurance = healthInsurance;
        }

        /**
         * Returns the live list, whose element type is FireStations. PoliceStations entries cannot
         * be added to it even though their fields match.
         */
        public ArrayList<com.talratix.anvayaacaremanager.Dashbord.BeanClasses.PojoClasses.EmergencyRequest.FireStations> getFireStations() {
            return FireStations;
        }

        public void setFireStations(ArrayList<com.talratix.anvayaacaremanager.Dashbord.BeanClasses.PojoClasses.EmergencyRequest.FireStations> fireStations) {
            FireStations = fireStations;
        }

        public String getCreatedPersonJob() {
            return CreatedPersonJob;
        }

        public void setCreatedPersonJob(String createdPersonJob) {
            CreatedPersonJob = createdPersonJob;
        }

        public ArrayList<com.talratix.anvayaacaremanager.Dashbord.BeanClasses.PojoClasses.EmergencyRequest.PoliceStations> getPoliceStations() {
            return PoliceStations;
        }

        public void setPoliceStations(ArrayList<com.talratix.anvayaacaremanager.Dashbord.BeanClasses.PojoClasses.EmergencyRequest.PoliceStations> policeStations) {
            PoliceStations = policeStations;
        }

        /**
         * Note is free text. Data, StatusTrack and Emergencyrequests each carry their own Note
         * field, and the fields are not linked.
         */
        public String getNote ()
        {
            return Note;
        }

        public void setNote (String Note)
        {
            this.Note = Note;
        }

        public ArrayList<com.talratix.anvayaacaremanager.Dashbord.BeanClasses.PojoClasses.EmergencyRequest.SponsorContactDetails> getSponsorContactDetails() {
            return SponsorContactDetails;
        }

        public void setSponsorContactDetails(ArrayList<com.talratix.anvayaacaremanager.Dashbord.BeanClasses.PojoClasses.EmergencyRequest.SponsorContactDetails> sponsorContactDetails) {
            SponsorContactDetails = sponsorContactDetails;
        }

        public String getCreatedPersonName ()
        {
            return CreatedPersonName;
        }

        public void setCreatedPersonName (String CreatedPersonName)
        {
            this.CreatedPersonName = CreatedPersonName;
        }
    }
    /**
     * One entry in a request's status history, held in the Emergencyrequests StatusTrack list.
     * Every field is text, including Time and FollowUpDate. The class neither sorts entries nor
     * checks that times increase, so list order is whatever order the list was built in. It has no
     * toString override.
     */
    public class StatusTrack
    {
        /**
         * Status and StatusMessage are separate values; setting one does not fill the other.
         */
        private String Status;

        /**
         * AmbulanceName, HospitalName, FireStationName and EmergencyContactName hold names as
         * text, not references to entries in Data's lists, so nothing keeps them in step with
         * those records.
         */
        private String AmbulanceName;

        private String CreatedPersonName;

        /**
         * Priority is text, so any ordering of priorities must be decided by callers. Plain string
         * comparison of "10" and "9" sorts "10" first.
         */
        private String Priority;

        private String ReasonForCall;

        private String _id;

        private String Comments;

        private String HospitalName;

        private String FireStationName;

        private String CreatedPersonJob;

        /**
         * Time is unparsed text; the class does no date handling.
         */
        private String Time;

        private String EmergencyContactName;

        /**
         * Flag is text with no defined set of values in this class.
         */
        private String Flag;

        private String FollowUpDate;

        private String StatusMessage;

        private String Note;

        /**
         * Creator audit triple of ID, Name and Job, as in Data; each part is set separately.
         */
        private String CreatedPersonID;

        public String getStatus ()
        {
            return Status;
        }

        public void setStatus (String Status)
        {
            this.Status = Status;
        }

        public String getAmbulanceName ()
        {
            return AmbulanceName;
        }

        public void setAmbulanceName (String AmbulanceName)
        {
            this.AmbulanceName = AmbulanceName;
        }

        public String getPriority ()
        {
            return Priority;
        }

        public void setPriority (String Priority)
        {
            this.Priority = Priority;
        }

        public String getReasonForCall ()
        {
            return ReasonForCall;
        }

        public void setReasonForCall (String ReasonForCall)
        {
            this.ReasonForCall = ReasonForCall;
        }

        public String getComments ()
        {
            return Comments;
        }

        public void setComments (String Comments)
        {
            this.Comments = Comments;
        }

        public String getTime ()
        {
            return Time;
        }

        public void setTime (String Time)
        {
            this.Time = Time;
        }

        public String getFlag ()
        {
            return Flag;
        }

        public void setFlag (String Flag)
        {
            this.Flag = Flag;
        }

        public String getStatusMessage ()
        {
            return StatusMessage;
        }

        public void setStatusMessage (String StatusMessage)
        {
            this.StatusMessage = StatusMessage;
        }

        public String getFollowUpDate ()
        {
            return FollowUpDate;
        }

        public void setFollowUpDate (String FollowUpDate)
        {
            this.FollowUpDate = FollowUpDate;
        }

        public String getCreatedPersonID ()
        {
            return CreatedPersonID;
        }

        public void setCreatedPersonID (String CreatedPersonID)
        {
            this.CreatedPersonID = CreatedPersonID;
        }

        public String getNote ()
        {
            return Note;
        }

        public void setNote (String Note)
        {
            this.Note = Note;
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

        /**
         * From here on the setters take lower-case parameters, so they assign without this.; the
         * setters above use the field's own spelling and need the prefix.
         */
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
    }
    /**
     * Beneficiary profile held in the CustomerDetails Beneficiaries list, with contact, locality,
     * health and status fields, all text. Age is stored next to DOB and is not computed from it,
     * so the two can disagree. Two distinct fields, LandMark and Landmark, differ only in case and
     * have separate accessors.
     */
    public class Beneficiaries
    {
        private String Address;

        private String Age;

        private String City;

        private String Notification;

        /**
         * Mobile number as text, with formatting kept as given. This class has no other phone
         * field, so this is its only number.
         */
        private String MobileNumber;

        private String LanguagePreference;

        /**
         * LandMark with a capital M is its own field. setLandMark does not change Landmark, which
         * getLandmark reads.
         */
        private String LandMark;

        /**
         * Locality names and their IDs, primary and secondary, are separate fields; nothing checks
         * that a name matches its ID.
         */
        private String SecondaryDefaultLocality;

        private String Gender;

        /**
         * CustID text. Nothing here checks it against the owning CustomerDetails record, whose
         * identifiers are id, _id and CustRecID.
         */
        private String CustID;

        private String BloodGroup;

        private String LocalityID;

        private String ProfileImageFile;

        private String Name;

        /**
         * DOB is unparsed text, and the separate Age field is not derived from it.
         */
        private String DOB;

        private String State;

        /**
         * SponsorName is a name string only; it does not refer to an entry in Data's
         * SponsorContactDetails list.
         */
        private String SponsorName;

        private String PrimaryDefaultLocalityID;

        private String PastProfession;

        private String _id;

        private String SecondaryDefaultLocalityID;

        /**
         * Status and CMStatus are independent text values; setting one leaves the other as it was.
         */
        private String Status;

        private String CMStatus;

        private String PrimaryDefaultLocality;

        /**
         * Link text stored as given. The class does not build it from Address or Locality, so the
         * two can differ.
         */
        private String GoogleMapAddressLink;

        private String Locality;

        private String Landmark;

        /**
         * Verified is text, not a boolean, so equality checks must compare strings.
         */
        private String Verified;

        private String Pincode;

        private String DietPlanStatus;

        private String EmailID;

        public String getEmailID ()
        {
            return EmailID;
        }

        public void setEmailID (String EmailID)
        {
            this.EmailID = EmailID;
        }

        public String getDietPlanStatus ()
        {
            return DietPlanStatus;
        }

        public void setDietPlanStatus (String DietPlanStatus)
        {
            this.DietPlanStatus = DietPlanStatus;
        }

        public String getAddress ()
        {
            return Address;
        }

        public void setAddress (String Address)
        {
            this.Address = Address;
        }

        public String getAge ()
        {
            return Age;
        }

        public void setAge (String Age)
        {
            this.Age = Age;
        }

        public String getCity ()
        {
            return City;
        }

        public void setCity (String City)
        {
            this.City = City;
        }

        public String getNotification ()
        {
            return Notification;
        }

        public void setNotification (String Notification)
        {
            this.Notification = Notification;
        }

        public String getMobileNumber ()
        {
            return MobileNumber;
        }

        public void setMobileNumber (String MobileNumber)
        {
            this.MobileNumber = MobileNumber;
        }

        public String getLanguagePreference ()
        {
            return LanguagePreference;
        }

        public void setLanguagePreference (String LanguagePreference)
        {
            this.LanguagePreference = LanguagePreference;
        }

        /**
         * Reads LandMark only; callers who want either spelling must check getLandmark as well.
         */
        public String getLandMark ()
        {
            return LandMark;
        }

        public void setLandMark (String LandMark)
        {
            this.LandMark = LandMark;
        }

        public String getSecondaryDefaultLocality ()
        {
            return SecondaryDefaultLocality;
        }

        public void setSecondaryDefaultLocality (String SecondaryDefaultLocality)
        {
            this.SecondaryDefaultLocality = SecondaryDefaultLocality;
        }

        public String getGender ()
        {
            return Gender;
        }

        public void setGender (String Gender)
        {
            this.Gender = Gender;
        }

        public String getCustID ()
        {
            return CustID;
        }

        public void setCustID (String CustID)
        {
            this.CustID = CustID;
        }

        public String getBloodGroup ()
        {
            return BloodGroup;
        }

        public void setBloodGroup (String BloodGroup)
        {
            this.BloodGroup = BloodGroup;
        }

        public String getLocalityID ()
        {
            return LocalityID;
        }

        public void setLocalityID (String LocalityID)
        {
            this.LocalityID = LocalityID;
        }

        public String getProfileImageFile ()
        {
            return ProfileImageFile;
        }

        public void setProfileImageFile (String ProfileImageFile)
        {
            this.ProfileImageFile = ProfileImageFile;
        }

        public String getName ()
        {
            return Name;
        }

        public void setName (String Name)
        {
            this.Name = Name;
        }

        public String getDOB ()
        {
            return DOB;
        }

        public void setDOB (String DOB)
        {
            this.DOB = DOB;
        }

        public String getState ()
        {
            return State;
        }

        public void setState (String State)
        {
            this.State = State;
        }

        public String getSponsorName ()
        {
            return SponsorName;
        }

        public void setSponsorName (String SponsorName)
        {
            this.SponsorName = SponsorName;
        }

        public String getPrimaryDefaultLocalityID ()
        {
            return PrimaryDefaultLocalityID;
        }

        public void setPrimaryDefaultLocalityID (String PrimaryDefaultLocalityID)
        {
            this.PrimaryDefaultLocalityID = PrimaryDefaultLocalityID;
        }

        public String getPastProfession ()
        {
            return PastProfession;
        }

        public void setPastProfession (String PastProfession)
        {
            this.PastProfession = PastProfession;
        }

        public String get_id ()
        {
            return _id;
        }

        public void set_id (String _id)
        {
            this._id = _id;
        }

        public String getSecondaryDefaultLocalityID ()
        {
            return SecondaryDefaultLocalityID;
        }

        public void setSecondaryDefaultLocalityID (String SecondaryDefaultLocalityID)
        {
            this.SecondaryDefaultLocalityID = SecondaryDefaultLocalityID;
        }

        public String getStatus ()
        {
            return Status;
        }

        public void setStatus (String Status)
        {
            this.Status = Status;
        }

        public String getCMStatus ()
        {
            return CMStatus;
        }

        public void setCMStatus (String CMStatus)
        {
            this.CMStatus = CMStatus;
        }

        public String getPrimaryDefaultLocality ()
        {
            return PrimaryDefaultLocality;
        }

        public void setPrimaryDefaultLocality (String PrimaryDefaultLocality)
        {
            this.PrimaryDefaultLocality = PrimaryDefaultLocality;
        }

        public String getGoogleMapAddressLink ()
        {
            return GoogleMapAddressLink;
        }

        public void setGoogleMapAddressLink (String GoogleMapAddressLink)
        {
            this.GoogleMapAddressLink = GoogleMapAddressLink;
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

        public String getVerified ()
        {
            return Verified;
        }

        public void setVerified (String Verified)
        {
            this.Verified = Verified;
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
         * Prints every field, LandMark and Landmark included, in an order that follows neither
         * declaration nor the alphabet: EmailID first and Pincode last. Null values print as null.
         */
        @Override
        public String toString()
        {
            return "ClassPojo [EmailID = "+EmailID+", PrimaryDefaultLocalityID = "+PrimaryDefaultLocalityID+", BloodGroup = "+BloodGroup+", Address = "+Address+", LandMark = "+LandMark+", LocalityID = "+LocalityID+", Gender = "+Gender+", DietPlanStatus = "+DietPlanStatus+", Notification = "+Notification+", SecondaryDefaultLocalityID = "+SecondaryDefaultLocalityID+", Name = "+Name+", Verified = "+Verified+", SponsorName = "+SponsorName+", GoogleMapAddressLink = "+GoogleMapAddressLink+", LanguagePreference = "+LanguagePreference+", DOB = "+DOB+", SecondaryDefaultLocality = "+SecondaryDefaultLocality+", CMStatus = "+CMStatus+", Age = "+Age+", PastProfession = "+PastProfession+", Status = "+Status+", ProfileImageFile = "+ProfileImageFile+", Locality = "+Locality+", Landmark = "+Landmark+", PrimaryDefaultLocality = "+PrimaryDefaultLocality+", City = "+City+", MobileNumber = "+MobileNumber+", CustID = "+CustID+", State = "+State+", _id = "+_id+", Pincode = "+Pincode+"]";
        }
    }
    /**
     * Latitude and longitude pair as text. It has the same shape as LatLong but is a different
     * type. CustomerDetails uses Location while the service entries use LatLong, so shared
     * position code must accept both or copy Lat and Long across.
     */
    public class Location
    {
        /**
         * As in LatLong, this String field hides java.lang.Long in expressions inside this class,
         * so parsing code here must write java.lang.Long in full.
         */
        private String Long;

        private String _id;

        private String Lat;

        public String getLong ()
        {
            return Long;
        }

        public void setLong (String Long)
        {
            this.Long = Long;
        }

        public String get_id ()
        {
            return _id;
        }

        public void set_id (String _id)
        {
            this._id = _id;
        }

        public String getLat ()
        {
            return Lat;
        }

        public void setLat (String Lat)
        {
            this.Lat = Lat;
        }

        /**
         * Same output layout as LatLong, so the two types print identically for equal values.
         */
        @Override
        public String toString()
        {
            return "ClassPojo [Long = "+Long+", _id = "+_id+", Lat = "+Lat+"]";
        }
    }
    /**
     * Customer record with contact details, a Location, a list of Beneficiaries, assignment IDs
     * and audit fields, all text except those two. BenificiariesRelation, UpdatedDate and
     * DietPlanStatus are declared after the accessors that use them, which Java permits. The
     * separate id and _id fields have separate accessors. There is no toString override.
     */
    public class CustomerDetails
    {
        private String Address;

        /**
         * SupportExecutiveID and BackupSupportExecutiveID, like DedicatedFieldEmployeeID and
         * BackUpFieldEmployeeID, are independent text IDs; nothing here checks that a primary and
         * its backup differ.
         */
        private String SupportExecutiveID;

        private String EmergencyPlan;

        private String OrganizationID;

        /**
         * MobileNumber, SecondaryContactNumber and HomePhoneNumber are kept apart, and none falls
         * back to another when null.
         */
        private String MobileNumber;

        private String SecondaryContactNumber;

        /**
         * Field of type Location, not LatLong. Inside this class a bare Location in an expression
         * means this field.
         */
        private Location Location;

        private String id;

        private String CustRecID;

        /**
         * BeneficiaryAnniversary and Anniversary are two separate text fields, each with its own
         * accessors.
         */
        private String BeneficiaryAnniversary;

        private String BackUpFieldEmployeeID;

        private String Age;

        private String PlanSubscriptionAlerts;

        private String ProfileImageFile;

        /**
         * Beneficiaries list, null until set; its entries are the nested Beneficiaries class.
         */
        private ArrayList<Beneficiaries> Beneficiaries;

        private String Status;

        /**
         * CreatedBy and UpdatedBy sit alongside the CreatedPerson and UpdatedPerson triples. All
         * of them are separate fields, and none is filled from another.
         */
        private String CreatedBy;

        private String Anniversary;

        private String GoogleMapAddressLink;

        private String City;

        private String HomePhoneNumber;

        private String ChannelPartner;

        private String Pincode;

        private String CreatedDate;

        private String BackupSupportExecutiveID;

        private String UpdatedBy;

        private String Notification;

        private String Password;

        private String CreatedPersonID;

        private String CreatedPersonName;

        private String CreatedPersonJob;

        private String CountryName;

        private String State;

        private String Gender;

        private String EmailID;

        private String _id;

        private String Name;

        private String Landmark;

        private String UpdatedPersonID;

        private String DedicatedFieldEmployeeID;

        private String UpdatedPersonJob;

        private String UpdatedPersonName;

        private String DOB;

        private String CountryCode;

        public String getAddress() {
            return Address;
        }

        public void setAddress(String address) {
            Address = address;
        }



        /**
         * Reads UpdatedDate, which is declared further down; field order in the class body does
         * not affect methods.
         */
        public String getUpdatedDate() {
            return UpdatedDate;
        }

        public void setUpdatedDate(String updatedDate) {
            UpdatedDate = updatedDate;
        }

        public String getBenificiariesRelation() {
            return BenificiariesRelation;
        }

        public void setBenificiariesRelation(String benificiariesRelation) {
            BenificiariesRelation = benificiariesRelation;
        }

        /**
         * Declared after its accessors; BenificiariesRelation keeps this exact spelling in both
         * the getter and setter names.
         */
        private String BenificiariesRelation;

        private String UpdatedDate;

        public String getOrganizationID() {
            return OrganizationID;
        }

        public void setOrganizationID(String organizationID) {
            OrganizationID = organizationID;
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

        /**
         * Also declared after its accessors, and it behaves like any other field.
         */
        private String DietPlanStatus;

        public String getEmailID() {
            return EmailID;
        }

        public void setEmailID(String emailID) {
            EmailID = emailID;
        }

        public String getSupportExecutiveID ()
        {
            return SupportExecutiveID;
        }

        public void setSupportExecutiveID (String SupportExecutiveID)
        {
            this.SupportExecutiveID = SupportExecutiveID;
        }

        public String getEmergencyPlan ()
        {
            return EmergencyPlan;
        }

        public void setEmergencyPlan (String EmergencyPlan)
        {
            this.EmergencyPlan = EmergencyPlan;
        }

        public String getMobileNumber ()
        {
            return MobileNumber;
        }

        public void setMobileNumber (String MobileNumber)
        {
            this.MobileNumber = MobileNumber;
        }

        public String getSecondaryContactNumber ()
        {
            return SecondaryContactNumber;
        }

        public void setSecondaryContactNumber (String SecondaryContactNumber)
        {
            this.SecondaryContactNumber = SecondaryContactNumber;
        }

        /**
         * Returns the shared Location object or null; changing its Lat through the result changes
         * this customer's stored position.
         */
        public Location getLocation ()
        {
            return Location;
        }

        public void setLocation (Location Location)
        {
            this.Location = Location;
        }

        /**
         * Reads id only; get_id reads the separate _id field.
         */
        public String getId() {
            return id;
        }

        public void setId(String id) {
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

        public String getBeneficiaryAnniversary() {
            return BeneficiaryAnniversary;
        }

        public void setBeneficiaryAnniversary(String beneficiaryAnniversary) {
            BeneficiaryAnniversary = beneficiaryAnniversary;
        }

        public String getBackUpFieldEmployeeID ()
        {
            return BackUpFieldEmployeeID;
        }

        public void setBackUpFieldEmployeeID (String BackUpFieldEmployeeID)
        {
            this.BackUpFieldEmployeeID = BackUpFieldEmployeeID;
        }

        public String getAge ()
        {
            return Age;
        }

        public void setAge (String Age)
        {
            this.Age = Age;
        }

        public String getPlanSubscriptionAlerts() {
            return PlanSubscriptionAlerts;
        }

        public void setPlanSubscriptionAlerts(String planSubscriptionAlerts) {
            PlanSubscriptionAlerts = planSubscriptionAlerts;
        }

        public String getProfileImageFile ()
        {
            return ProfileImageFile;
        }

        public void setProfileImageFile (String ProfileImageFile)
        {
            this.ProfileImageFile = ProfileImageFile;
        }

        /**
         * Returns the live list, so adding a beneficiary through it updates this record
         * immediately.
         */
        public ArrayList<Beneficiaries> getBeneficiaries() {
            return Beneficiaries;
        }

        public void setBeneficiaries(ArrayList<Beneficiaries> beneficiaries) {
            Beneficiaries = beneficiaries;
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

        public String getAnniversary ()
        {
            return Anniversary;
        }

        public void setAnniversary (String Anniversary)
        {
            this.Anniversary = Anniversary;
        }

        public String getGoogleMapAddressLink() {
            return GoogleMapAddressLink;
        }

        public void setGoogleMapAddressLink(String googleMapAddressLink) {
            GoogleMapAddressLink = googleMapAddressLink;
        }

        public String getCity ()
        {
            return City;
        }

        public void setCity (String City)
        {
            this.City = City;
        }

        public String getHomePhoneNumber ()
        {
            return HomePhoneNumber;
        }

        public void setHomePhoneNumber (String HomePhoneNumber)
        {
            this.HomePhoneNumber = HomePhoneNumber;
        }

        public String getChannelPartner ()
        {
            return ChannelPartner;
        }

        public void setChannelPartner (String ChannelPartner)
        {
            this.ChannelPartner = ChannelPartner;
        }

        public String getPincode ()
        {
            return Pincode;
        }

        public void setPincode (String Pincode)
        {
            this.Pincode = Pincode;
        }

        public String getCreatedDate ()
        {
            return CreatedDate;
        }

        public void setCreatedDate (String CreatedDate)
        {
            this.CreatedDate = CreatedDate;
        }

        public String getBackupSupportExecutiveID ()
        {
            return BackupSupportExecutiveID;
        }

        public void setBackupSupportExecutiveID (String BackupSupportExecutiveID)
        {
            this.BackupSupportExecutiveID = BackupSupportExecutiveID;
        }

        public String getUpdatedBy ()
        {
            return UpdatedBy;
        }

        public void setUpdatedBy (String UpdatedBy)
        {
            this.UpdatedBy = UpdatedBy;
        }

        public String getNotification ()
        {
            return Notification;
        }

        public void setNotification (String Notification)
        {
            this.Notification = Notification;
        }

        public String getPassword ()
        {
            return Password;
        }

        public void setPassword (String Password)
        {
            this.Password = Password;
        }

        public String getCreatedPersonID ()
        {
            return CreatedPersonID;
        }

        public void setCreatedPersonID (String CreatedPersonID)
        {
            this.CreatedPersonID = CreatedPersonID;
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

        public String getCountryName ()
        {
            return CountryName;
        }

        public void setCountryName (String CountryName)
        {
            this.CountryName = CountryName;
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

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }

        public String getLandmark() {
            return Landmark;
        }

        public void setLandmark(String landmark) {
            Landmark = landmark;
        }

        public String getUpdatedPersonID() {
            return UpdatedPersonID;
        }

        public void setUpdatedPersonID(String updatedPersonID) {
            UpdatedPersonID = updatedPersonID;
        }

        public String getDedicatedFieldEmployeeID() {
            return DedicatedFieldEmployeeID;
        }

        public void setDedicatedFieldEmployeeID(String dedicatedFieldEmployeeID) {
            DedicatedFieldEmployeeID = dedicatedFieldEmployeeID;
        }

        public String getUpdatedPersonJob() {
            return UpdatedPersonJob;
        }

        public void setUpdatedPersonJob(String updatedPersonJob) {
            UpdatedPersonJob = updatedPersonJob;
        }

        public String getUpdatedPersonName() {
            return UpdatedPersonName;
        }

        public void setUpdatedPersonName(String updatedPersonName) {
            UpdatedPersonName = updatedPersonName;
        }

        public String getDOB() {
            return DOB;
        }

        /**
         * The parameter shares the field's spelling, so this. is what makes the assignment reach
         * the field.
         */
        public void setDOB(String DOB) {
            this.DOB = DOB;
        }

        /**
         * CountryCode and CountryName are separate text fields; neither is looked up from the
         * other.
         */
        public String getCountryCode() {
            return CountryCode;
        }

        public void setCountryCode(String countryCode) {
            CountryCode = countryCode;
        }
    }
    /**
     * Structured address used by CareManagerDetails: street, locality, city, state, country, pin
     * code, a location link, and Latitude and Longitude as text. Its coordinates are named
     * Latitude and Longitude, not Lat and Long as in LatLong and Location, so position code cannot
     * share accessor names across these types.
     */
    public class Address
    {
        private String LocationLink;

        private String StreetAddress;

        private String Locality;

        private String State;

        private String Country;

        /**
         * Latitude is text. Double.parseDouble is needed before any arithmetic, and it throws
         * NumberFormatException for non-numeric text.
         */
        private String Latitude;

        private String City;

        private String _id;

        private String Longitude;

        /**
         * PinCode is spelled with a capital C here, while Beneficiaries and CustomerDetails use
         * Pincode; the accessor names follow each spelling.
         */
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

        public String get_id ()
        {
            return _id;
        }

        public void set_id (String _id)
        {
            this._id = _id;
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

        /**
         * Prints all ten fields in declaration order, with null for unset values.
         */
        @Override
        public String toString()
        {
            return "ClassPojo [LocationLink = "+LocationLink+", StreetAddress = "+StreetAddress+", Locality = "+Locality+", State = "+State+", Country = "+Country+", Latitude = "+Latitude+", City = "+City+", _id = "+_id+", Longitude = "+Longitude+", PinCode = "+PinCode+"]";
        }
    }
    /**
     * Care manager record held by the request records, with names, phone numbers, identity and
     * bank text fields, a structured Address and audit fields. It has no toString override, so
     * concatenation shows the class name and hash code. PrimaryMobileNumber, SecondryMobileNumber,
     * ContactNumber and ExtensionNumber are separate number fields, and nothing copies one into
     * another.
     */
    public class CareManagerDetails
    {
        private String AadharCardNumber;

        private String ExtensionNumber;

        private String PrimaryMobileNumber;

        private String UpdatedPersonID;

        private String CreatedPersonID;

        /**
         * __v, as in Data; its accessors are get__v and set__v.
         */
        private String __v;

        private String ContactNumber;

        private String id;

        private String EmailID;

        /**
         * Field typed with the nested Address class. Inside this class a bare Address in an
         * expression means this field, not the class.
         */
        private Address Address;

        private String IFSC;

        private String DOB;

        /**
         * WorkStatus and Status are separate values, and nothing ties one to the other.
         */
        private String WorkStatus;

        /**
         * FirstName and LastName are kept separately. There is no full-name accessor, so callers
         * join the two themselves.
         */
        private String FirstName;

        private String ReportingManager;

        /**
         * UpdatedDateTime and CreatedDateTime are text; no parsing or ordering happens here.
         */
        private String UpdatedDateTime;

        private String CreatedDateTime;

        private String SecondryMobileNumber;

        private String PanCardNumber;

        private String ProfilePicImageFile;

        private String EmployeeID;

        private String ChannelPartner;

        private String BankAccountNumber;

        private String UpdatedPersonJob;

        private String Age;

        private String TokenID;

        private String Status;

        private String CreatedPersonName;

        private String CreatedPersonJob;

        private String _id;

        private String UpdatedPersonName;

        private String LastName;

        public String getEmailID() {
            return EmailID;
        }

        public void setEmailID(String emailID) {
            EmailID = emailID;
        }

        public String getAadharCardNumber ()
        {
            return AadharCardNumber;
        }

        public void setAadharCardNumber (String AadharCardNumber)
        {
            this.AadharCardNumber = AadharCardNumber;
        }

        public String getExtensionNumber ()
        {
            return ExtensionNumber;
        }

        public void setExtensionNumber (String ExtensionNumber)
        {
            this.ExtensionNumber = ExtensionNumber;
        }

        public String getPrimaryMobileNumber ()
        {
            return PrimaryMobileNumber;
        }

        public void setPrimaryMobileNumber (String PrimaryMobileNumber)
        {
            this.PrimaryMobileNumber = PrimaryMobileNumber;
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

        public String getId ()
        {
            return id;
        }

        public void setId (String id)
        {
            this.id = id;
        }

        /**
         * Returns the Address object or null, so reading its city needs a null check:
         * getAddress().getCity() throws NullPointerException when the address is unset.
         */
        public Address getAddress ()
        {
            return Address;
        }

        public void setAddress (Address Address)
        {
            this.Address = Address;
        }

        public String getIFSC ()
        {
            return IFSC;
        }

        public void setIFSC (String IFSC)
        {
            this.IFSC = IFSC;
        }

        public String getDOB ()
        {
            return DOB;
        }

        public void setDOB (String DOB)
        {
            this.DOB = DOB;
        }

        public String getWorkStatus ()
        {
            return WorkStatus;
        }

        public void setWorkStatus (String WorkStatus)
        {
            this.WorkStatus = WorkStatus;
        }

        public String getFirstName ()
        {
            return FirstName;
        }

        public void setFirstName (String FirstName)
        {
            this.FirstName = FirstName;
        }

        public String getReportingManager ()
        {
            return ReportingManager;
        }

        public void setReportingManager (String ReportingManager)
        {
            this.ReportingManager = ReportingManager;
        }

        public String getUpdatedDateTime ()
        {
            return UpdatedDateTime;
        }

        public void setUpdatedDateTime (String UpdatedDateTime)
        {
            this.UpdatedDateTime = UpdatedDateTime;
        }

        public String getCreatedDateTime ()
        {
            return CreatedDateTime;
        }

        public void setCreatedDateTime (String CreatedDateTime)
        {
            this.CreatedDateTime = CreatedDateTime;
        }

        public String getSecondryMobileNumber ()
        {
            return SecondryMobileNumber;
        }

        public void setSecondryMobileNumber (String SecondryMobileNumber)
        {
            this.SecondryMobileNumber = SecondryMobileNumber;
        }

        public String getPanCardNumber ()
        {
            return PanCardNumber;
        }

        public void setPanCardNumber (String PanCardNumber)
        {
            this.PanCardNumber = PanCardNumber;
        }

        public String getProfilePicImageFile ()
        {
            return ProfilePicImageFile;
        }

        public void setProfilePicImageFile (String ProfilePicImageFile)
        {
            this.ProfilePicImageFile = ProfilePicImageFile;
        }

        public String getEmployeeID ()
        {
            return EmployeeID;
        }

        public void setEmployeeID (String EmployeeID)
        {
            this.EmployeeID = EmployeeID;
        }

        public String getChannelPartner ()
        {
            return ChannelPartner;
        }

        public void setChannelPartner (String ChannelPartner)
        {
            this.ChannelPartner = ChannelPartner;
        }

        public String getBankAccountNumber ()
        {
            return BankAccountNumber;
        }

        public void setBankAccountNumber (String BankAccountNumber)
        {
            this.BankAccountNumber = BankAccountNumber;
        }

        public String getUpdatedPersonJob ()
        {
            return UpdatedPersonJob;
        }

        public void setUpdatedPersonJob (String UpdatedPersonJob)
        {
            this.UpdatedPersonJob = UpdatedPersonJob;
        }

        public String getAge ()
        {
            return Age;
        }

        public void setAge (String Age)
        {
            this.Age = Age;
        }

        public String getTokenID ()
        {
            return TokenID;
        }

        public void setTokenID (String TokenID)
        {
            this.TokenID = TokenID;
        }

        public String getStatus ()
        {
            return Status;
        }

        public void setStatus (String Status)
        {
            this.Status = Status;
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

        public String get_id ()
        {
            return _id;
        }

        public void set_id (String _id)
        {
            this._id = _id;
        }

        public String getUpdatedPersonName ()
        {
            return UpdatedPersonName;
        }

        public void setUpdatedPersonName (String UpdatedPersonName)
        {
            this.UpdatedPersonName = UpdatedPersonName;
        }

        public String getLastName ()
        {
            return LastName;
        }

        public void setLastName (String LastName)
        {
            this.LastName = LastName;
        }
    }
    /**
     * Request record: identifiers, scheduling dates, pricing, payment and approval details,
     * field-employee status text, a care-manager record and a status-history list. Every value
     * except CareManagerDetails and StatusTrack is text, and no method computes, compares or
     * checks them. It has no toString override, so the root's toString shows each request as a
     * class name and hash code.
     */
    public class Emergencyrequests
    {
        private String UpdatedPersonID;

        private String CreatedPersonID;

        private String FamilyCareManagerID;

        private String ServiceEndDate;

        /**
         * The identifier fields id, _id, RequestID and MainRequestID are independent. Nothing here
         * links a request to a main request by looking one up.
         */
        private String id;

        private String CustomerType;

        private String CustRecID;

        private String ServiceAreaID;

        private String ReceiptNumber;

        private String AliasName;

        private String Tax;

        /**
         * FollowUpDate, RequestedDate, RequestEndDate, ServiceEndDate and the other dates are
         * stored as text exactly as given and are never parsed in this class.
         */
        private String FollowUpDate;

        private String UpdatedDate;

        private String Comments;

        private String PaymentStatus;

        /**
         * RequestType, CategoryName, SubCategoryName and ServiceName describe the request as text.
         * The ID fields beside them, CategoryID, SubCategoryID and ServiceID, are not looked up
         * from or checked against those names.
         */
        private String RequestType;

        private String DoctorID;

        private String EmailID;

        private String CustID;

        private String CreatedPersonJob;

        private String DicountCharges;

        private String ServiceName;

        /**
         * Approval_Date, ApprovedBy_ID and ApprovedBy_Name keep their underscores in the accessor
         * names, such as getApproval_Date.
         */
        private String Approval_Date;

        private String Status;

        private String UpdatedPersonJob;

        private String Plan;

        private String ServiceID;

        private String _id;

        private String CategoryName;

        private String Name;

        private String PartnerStatus;

        private String CreatedPersonName;

        private String TalratixPaymentID;

        private String Doctor_Appointment_DateTime;

        private String PrescriptionName;

        private String CreatedDate;

        private String ReceiptDate;

        private String ChannelPartner;

        /**
         * FieldEmployeeWorkStatus, FieldEmployeeStatus and FieldEmployeeTaskProcessStatus are
         * stored independently of each other and of Status.
         */
        private String FieldEmployeeWorkStatus;

        private String FieldEmployeeID;

        private String Description;

        private String ServicePeriod;

        /**
         * PaymentMode, PaymentType, PaymentStatus and TransactionType are separate texts; nothing
         * here checks their combinations.
         */
        private String PaymentMode;

        private String CurrencyType;

        private String RmRequired;

        private String RequestID;

        private String AppointmentStatus;

        private String ServiceAreaName;

        private String DebitType;

        private String UpdatedPersonName;

        private String Service;

        /**
         * Price, Tax, TaxPrice, DiscountPercentage, DicountCharges and TotalPrice are separate
         * text values. No method here does arithmetic, so TotalPrice holds whatever was set, for
         * example "500" even when Price is "400" and TaxPrice is "72".
         */
        private String Price;

        private String MainRequestID;

        private String RequestEndDate;

        private String CategoryID;

        private String Narration;

        /**
         * StatusTrack entries also have a ReasonForCall field. The two are separate, so updating
         * one does not change the other.
         */
        private String ReasonForCall;

        private String ACCStatus;

        private String DiscountPercentage;

        private String FieldEmployeeTaskProcessStatus;

        /**
         * Care manager record for this request, held by reference and null until set.
         */
        private CareManagerDetails CareManagerDetails;

        private String SubCategoryID;

        private String Note;

        private String ApprovedBy_ID;

        private String PaymentType;

        private String FieldEmployeeStatus;

        private String TransactionType;

        private String ContactNumber;

        private String TaxPrice;

        private String SubCategoryName;

        private String ApprovedBy_Name;

        private String RequestedDate;

        /**
         * Status history entries in the order the list holds them; nothing here sorts them by
         * Time.
         */
        private ArrayList<StatusTrack> StatusTrack;

        private String TotalPrice;


        public String getUpdatedPersonID() {
            return UpdatedPersonID;
        }

        public void setUpdatedPersonID(String updatedPersonID) {
            UpdatedPersonID = updatedPersonID;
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

        public String getServiceEndDate() {
            return ServiceEndDate;
        }

        public void setServiceEndDate(String serviceEndDate) {
            ServiceEndDate = serviceEndDate;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCustomerType() {
            return CustomerType;
        }

        public void setCustomerType(String customerType) {
            CustomerType = customerType;
        }

        public String getCustRecID() {
            return CustRecID;
        }

        public void setCustRecID(String custRecID) {
            CustRecID = custRecID;
        }

        public String getServiceAreaID() {
            return ServiceAreaID;
        }

        public void setServiceAreaID(String serviceAreaID) {
            ServiceAreaID = serviceAreaID;
        }

        public String getReceiptNumber() {
            return ReceiptNumber;
        }

        public void setReceiptNumber(String receiptNumber) {
            ReceiptNumber = receiptNumber;
        }

        public String getAliasName() {
            return AliasName;
        }

        public void setAliasName(String aliasName) {
            AliasName = aliasName;
        }

        public String getTax() {
            return Tax;
        }

        public void setTax(String tax) {
            Tax = tax;
        }

        public String getFollowUpDate() {
            return FollowUpDate;
        }

        public void setFollowUpDate(String followUpDate) {
            FollowUpDate = followUpDate;
        }

        public String getUpdatedDate() {
            return UpdatedDate;
        }

        public void setUpdatedDate(String updatedDate) {
            UpdatedDate = updatedDate;
        }

        public String getComments() {
            return Comments;
        }

        public void setComments(String comments) {
            Comments = comments;
        }

        public String getPaymentStatus() {
            return PaymentStatus;
        }

        public void setPaymentStatus(String paymentStatus) {
            PaymentStatus = paymentStatus;
        }

        public String getRequestType() {
            return RequestType;
        }

        public void setRequestType(String requestType) {
            RequestType = requestType;
        }

        public String getDoctorID() {
            return DoctorID;
        }

        public void setDoctorID(String doctorID) {
            DoctorID = doctorID;
        }

        public String getEmailID() {
            return EmailID;
        }

        public void setEmailID(String emailID) {
            EmailID = emailID;
        }

        public String getCustID() {
            return CustID;
        }

        public void setCustID(String custID) {
            CustID = custID;
        }

        public String getCreatedPersonJob() {
            return CreatedPersonJob;
        }

        public void setCreatedPersonJob(String createdPersonJob) {
            CreatedPersonJob = createdPersonJob;
        }

        public String getDicountCharges() {
            return DicountCharges;
        }

        public void setDicountCharges(String dicountCharges) {
            DicountCharges = dicountCharges;
        }

        public String getServiceName() {
            return ServiceName;
        }

        public void setServiceName(String serviceName) {
            ServiceName = serviceName;
        }

        public String getApproval_Date() {
            return Approval_Date;
        }

        public void setApproval_Date(String approval_Date) {
            Approval_Date = approval_Date;
        }

        public String getStatus() {
            return Status;
        }

        public void setStatus(String status) {
            Status = status;
        }

        public String getUpdatedPersonJob() {
            return UpdatedPersonJob;
        }

        public void setUpdatedPersonJob(String updatedPersonJob) {
            UpdatedPersonJob = updatedPersonJob;
        }

        public String getPlan() {
            return Plan;
        }

        public void setPlan(String plan) {
            Plan = plan;
        }

        public String getServiceID() {
            return ServiceID;
        }

        public void setServiceID(String serviceID) {
            ServiceID = serviceID;
        }

        public String get_id() {
            return _id;
        }

        public void set_id(String _id) {
            this._id = _id;
        }

        public String getCategoryName() {
            return CategoryName;
        }

        public void setCategoryName(String categoryName) {
            CategoryName = categoryName;
        }

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }

        public String getPartnerStatus() {
            return PartnerStatus;
        }

        public void setPartnerStatus(String partnerStatus) {
            PartnerStatus = partnerStatus;
        }

        public String getCreatedPersonName() {
            return CreatedPersonName;
        }

        public void setCreatedPersonName(String createdPersonName) {
            CreatedPersonName = createdPersonName;
        }

        public String getTalratixPaymentID() {
            return TalratixPaymentID;
        }

        public void setTalratixPaymentID(String talratixPaymentID) {
            TalratixPaymentID = talratixPaymentID;
        }

        public String getDoctor_Appointment_DateTime() {
            return Doctor_Appointment_DateTime;
        }

        public void setDoctor_Appointment_DateTime(String doctor_Appointment_DateTime) {
            Doctor_Appointment_DateTime = doctor_Appointment_DateTime;
        }

        public String getPrescriptionName() {
            return PrescriptionName;
        }

        public void setPrescriptionName(String prescriptionName) {
            PrescriptionName = prescriptionName;
        }

        public String getCreatedDate() {
            return CreatedDate;
        }

        public void setCreatedDate(String createdDate) {
            CreatedDate = createdDate;
        }

        public String getReceiptDate() {
            return ReceiptDate;
        }

        public void setReceiptDate(String receiptDate) {
            ReceiptDate = receiptDate;
        }

        public String getChannelPartner() {
            return ChannelPartner;
        }

        public void setChannelPartner(String channelPartner) {
            ChannelPartner = channelPartner;
        }

        public String getFieldEmployeeWorkStatus() {
            return FieldEmployeeWorkStatus;
        }

        public void setFieldEmployeeWorkStatus(String fieldEmployeeWorkStatus) {
            FieldEmployeeWorkStatus = fieldEmployeeWorkStatus;
        }

        public String getFieldEmployeeID() {
            return FieldEmployeeID;
        }

        public void setFieldEmployeeID(String fieldEmployeeID) {
            FieldEmployeeID = fieldEmployeeID;
        }

        public String getDescription() {
            return Description;
        }

        public void setDescription(String description) {
            Description = description;
        }

        public String getServicePeriod() {
            return ServicePeriod;
        }

        public void setServicePeriod(String servicePeriod) {
            ServicePeriod = servicePeriod;
        }

        public String getPaymentMode() {
            return PaymentMode;
        }

        public void setPaymentMode(String paymentMode) {
            PaymentMode = paymentMode;
        }

        public String getCurrencyType() {
            return CurrencyType;
        }

        public void setCurrencyType(String currencyType) {
            CurrencyType = currencyType;
        }

        public String getRmRequired() {
            return RmRequired;
        }

        public void setRmRequired(String rmRequired) {
            RmRequired = rmRequired;
        }

        public String getRequestID() {
            return RequestID;
        }

        public void setRequestID(String requestID) {
            RequestID = requestID;
        }

        public String getAppointmentStatus() {
            return AppointmentStatus;
        }

        public void setAppointmentStatus(String appointmentStatus) {
            AppointmentStatus = appointmentStatus;
        }

        public String getServiceAreaName() {
            return ServiceAreaName;
        }

        public void setServiceAreaName(String serviceAreaName) {
            ServiceAreaName = serviceAreaName;
        }

        public String getDebitType() {
            return DebitType;
        }

        public void setDebitType(String debitType) {
            DebitType = debitType;
        }

        public String getUpdatedPersonName() {
            return UpdatedPersonName;
        }

        public void setUpdatedPersonName(String updatedPersonName) {
            UpdatedPersonName = updatedPersonName;
        }

        public String getService() {
            return Service;
        }

        public void setService(String service) {
            Service = service;
        }

        public String getPrice() {
            return Price;
        }

        public void setPrice(String price) {
            Price = price;
        }

        public String getMainRequestID() {
            return MainRequestID;
        }

        public void setMainRequestID(String mainRequestID) {
            MainRequestID = mainRequestID;
        }

        public String getRequestEndDate() {
            return RequestEndDate;
        }

        public void setRequestEndDate(String requestEndDate) {
            RequestEndDate = requestEndDate;
        }

        public String getCategoryID() {
            return CategoryID;
        }

        public void setCategoryID(String categoryID) {
            CategoryID = categoryID;
        }

        public String getNarration() {
            return Narration;
        }

        public void setNarration(String narration) {
            Narration = narration;
        }

        public String getReasonForCall() {
            return ReasonForCall;
        }

        public void setReasonForCall(String reasonForCall) {
            ReasonForCall = reasonForCall;
        }

        public String getACCStatus() {
            return ACCStatus;
        }

        /**
         * The parameter spelling matches the field, so this. is needed; the neighbouring setters
         * use lower-case parameters instead.
         */
        public void setACCStatus(String ACCStatus) {
            this.ACCStatus = ACCStatus;
        }

        public String getDiscountPercentage() {
            return DiscountPercentage;
        }

        public void setDiscountPercentage(String discountPercentage) {
            DiscountPercentage = discountPercentage;
        }

        public String getFieldEmployeeTaskProcessStatus() {
            return FieldEmployeeTaskProcessStatus;
        }

        public void setFieldEmployeeTaskProcessStatus(String fieldEmployeeTaskProcessStatus) {
            FieldEmployeeTaskProcessStatus = fieldEmployeeTaskProcessStatus;
        }

        /**
         * The fully qualified type names here refer to the same nested CareManagerDetails class as
         * the field's simple type name.
         */
        public com.talratix.anvayaacaremanager.Dashbord.BeanClasses.PojoClasses.EmergencyRequest.CareManagerDetails getCareManagerDetails() {
            return CareManagerDetails;
        }

        public void setCareManagerDetails(com.talratix.anvayaacaremanager.Dashbord.BeanClasses.PojoClasses.EmergencyRequest.CareManagerDetails careManagerDetails) {
            CareManagerDetails = careManagerDetails;
        }

        public String getSubCategoryID() {
            return SubCategoryID;
        }

        public void setSubCategoryID(String subCategoryID) {
            SubCategoryID = subCategoryID;
        }

        public String getNote() {
            return Note;
        }

        public void setNote(String note) {
            Note = note;
        }

        public String getApprovedBy_ID() {
            return ApprovedBy_ID;
        }

        public void setApprovedBy_ID(String approvedBy_ID) {
            ApprovedBy_ID = approvedBy_ID;
        }

        public String getPaymentType() {
            return PaymentType;
        }

        public void setPaymentType(String paymentType) {
            PaymentType = paymentType;
        }

        public String getFieldEmployeeStatus() {
            return FieldEmployeeStatus;
        }

        public void setFieldEmployeeStatus(String fieldEmployeeStatus) {
            FieldEmployeeStatus = fieldEmployeeStatus;
        }

        public String getTransactionType() {
            return TransactionType;
        }

        public void setTransactionType(String transactionType) {
            TransactionType = transactionType;
        }

        public String getContactNumber() {
            return ContactNumber;
        }

        public void setContactNumber(String contactNumber) {
            ContactNumber = contactNumber;
        }

        public String getTaxPrice() {
            return TaxPrice;
        }

        public void setTaxPrice(String taxPrice) {
            TaxPrice = taxPrice;
        }

        public String getSubCategoryName() {
            return SubCategoryName;
        }

        public void setSubCategoryName(String subCategoryName) {
            SubCategoryName = subCategoryName;
        }

        public String getApprovedBy_Name() {
            return ApprovedBy_Name;
        }

        public void setApprovedBy_Name(String approvedBy_Name) {
            ApprovedBy_Name = approvedBy_Name;
        }

        public String getRequestedDate() {
            return RequestedDate;
        }

        public void setRequestedDate(String requestedDate) {
            RequestedDate = requestedDate;
        }

        /**
         * Returns the live history list, so appending a StatusTrack through it changes this
         * request.
         */
        public ArrayList<com.talratix.anvayaacaremanager.Dashbord.BeanClasses.PojoClasses.EmergencyRequest.StatusTrack> getStatusTrack() {
            return StatusTrack;
        }

        public void setStatusTrack(ArrayList<com.talratix.anvayaacaremanager.Dashbord.BeanClasses.PojoClasses.EmergencyRequest.StatusTrack> statusTrack) {
            StatusTrack = statusTrack;
        }

        public String getTotalPrice() {
            return TotalPrice;
        }

        public void setTotalPrice(String totalPrice) {
            TotalPrice = totalPrice;
        }
    }

    /**
     * Milestone record for one case, with a text value for each step from EmergencyTrigger,
     * through the contacts made and the arrivals, to EmergencyClosed. Each field is set on its own
     * and nothing enforces an order. AmbulanceReached can hold a value while ContactedAmbulance is
     * null, and EmergencyCancelled and EmergencyClosed can both be set.
     */
    public class Emergencystatus
    {
        private String AmbulanceReached;

        private String ReachedHospital;

        private String EmergencyConfirmed;

        private String ContactedFireStation;

        private String ContactedNearestHospital;

        private String EmergencyCancelled;

        private String ContactedMember;

        private String HospitalizationCompleted;

        /**
         * EmergencyTrigger is text like the rest; the class does not record which milestone was
         * set last.
         */
        private String EmergencyTrigger;

        private String ContactedEmergencyPointofContacts;

        private String ContactedAmbulance;

        private String FireEngineReached;

        private String ContactedSponsor;

        private String ContactedPreferredHospital;

        private String PoliceReached;

        private String ContactedNeighbours;

        private String ContactedPoliceStation;

        private String CareManagerAccepted;

        private String EmergencyClosed;

        /**
         * Accessors appear in a different order from the fields, and toString follows the accessor
         * order.
         */
        public String getAmbulanceReached ()
        {
            return AmbulanceReached;
        }

        public void setAmbulanceReached (String AmbulanceReached)
        {
            this.AmbulanceReached = AmbulanceReached;
        }

        public String getContactedNeighbours ()
        {
            return ContactedNeighbours;
        }

        public void setContactedNeighbours (String ContactedNeighbours)
        {
            this.ContactedNeighbours = ContactedNeighbours;
        }

        public String getContactedAmbulance ()
        {
            return ContactedAmbulance;
        }

        public void setContactedAmbulance (String ContactedAmbulance)
        {
            this.ContactedAmbulance = ContactedAmbulance;
        }

        public String getContactedFireStation ()
        {
            return ContactedFireStation;
        }

        public void setContactedFireStation (String ContactedFireStation)
        {
            this.ContactedFireStation = ContactedFireStation;
        }

        public String getPoliceReached ()
        {
            return PoliceReached;
        }

        public void setPoliceReached (String PoliceReached)
        {
            this.PoliceReached = PoliceReached;
        }

        public String getHospitalizationCompleted ()
        {
            return HospitalizationCompleted;
        }

        public void setHospitalizationCompleted (String HospitalizationCompleted)
        {
            this.HospitalizationCompleted = HospitalizationCompleted;
        }

        public String getEmergencyCancelled ()
        {
            return EmergencyCancelled;
        }

        public void setEmergencyCancelled (String EmergencyCancelled)
        {
            this.EmergencyCancelled = EmergencyCancelled;
        }

        public String getEmergencyTrigger ()
        {
            return EmergencyTrigger;
        }

        public void setEmergencyTrigger (String EmergencyTrigger)
        {
            this.EmergencyTrigger = EmergencyTrigger;
        }

        public String getContactedPoliceStation ()
        {
            return ContactedPoliceStation;
        }

        public void setContactedPoliceStation (String ContactedPoliceStation)
        {
            this.ContactedPoliceStation = ContactedPoliceStation;
        }

        public String getContactedNearestHospital ()
        {
            return ContactedNearestHospital;
        }

        public void setContactedNearestHospital (String ContactedNearestHospital)
        {
            this.ContactedNearestHospital = ContactedNearestHospital;
        }

        public String getReachedHospital ()
        {
            return ReachedHospital;
        }

        public void setReachedHospital (String ReachedHospital)
        {
            this.ReachedHospital = ReachedHospital;
        }

        public String getContactedPreferredHospital ()
        {
            return ContactedPreferredHospital;
        }

        public void setContactedPreferredHospital (String ContactedPreferredHospital)
        {
            this.ContactedPreferredHospital = ContactedPreferredHospital;
        }

        public String getContactedEmergencyPointofContacts ()
        {
            return ContactedEmergencyPointofContacts;
        }

        public void setContactedEmergencyPointofContacts (String ContactedEmergencyPointofContacts)
        {
            this.ContactedEmergencyPointofContacts = ContactedEmergencyPointofContacts;
        }

        public String getContactedSponsor ()
        {
            return ContactedSponsor;
        }

        public void setContactedSponsor (String ContactedSponsor)
        {
            this.ContactedSponsor = ContactedSponsor;
        }

        public String getCareManagerAccepted ()
        {
            return CareManagerAccepted;
        }

        public void setCareManagerAccepted (String CareManagerAccepted)
        {
            this.CareManagerAccepted = CareManagerAccepted;
        }

        public String getEmergencyConfirmed ()
        {
            return EmergencyConfirmed;
        }

        public void setEmergencyConfirmed (String EmergencyConfirmed)
        {
            this.EmergencyConfirmed = EmergencyConfirmed;
        }

        public String getContactedMember ()
        {
            return ContactedMember;
        }

        public void setContactedMember (String ContactedMember)
        {
            this.ContactedMember = ContactedMember;
        }

        public String getFireEngineReached ()
        {
            return FireEngineReached;
        }

        public void setFireEngineReached (String FireEngineReached)
        {
            this.FireEngineReached = FireEngineReached;
        }

        public String getEmergencyClosed ()
        {
            return EmergencyClosed;
        }

        public void setEmergencyClosed (String EmergencyClosed)
        {
            this.EmergencyClosed = EmergencyClosed;
        }

        /**
         * Prints every milestone field in accessor order rather than declaration order.
         * AmbulanceReached comes first and EmergencyClosed last, and unset milestones show as
         * null.
         */
        @Override
        public String toString()
        {
            return "ClassPojo [AmbulanceReached = "+AmbulanceReached+", ContactedNeighbours = "+ContactedNeighbours+", ContactedAmbulance = "+ContactedAmbulance+", ContactedFireStation = "+ContactedFireStation+", PoliceReached = "+PoliceReached+", HospitalizationCompleted = "+HospitalizationCompleted+", EmergencyCancelled = "+EmergencyCancelled+", EmergencyTrigger = "+EmergencyTrigger+", ContactedPoliceStation = "+ContactedPoliceStation+", ContactedNearestHospital = "+ContactedNearestHospital+", ReachedHospital = "+ReachedHospital+", ContactedPreferredHospital = "+ContactedPreferredHospital+", ContactedEmergencyPointofContacts = "+ContactedEmergencyPointofContacts+", ContactedSponsor = "+ContactedSponsor+", CareManagerAccepted = "+CareManagerAccepted+", EmergencyConfirmed = "+EmergencyConfirmed+", ContactedMember = "+ContactedMember+", FireEngineReached = "+FireEngineReached+", EmergencyClosed = "+EmergencyClosed+"]";
        }
    }
}
