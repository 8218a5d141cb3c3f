/*
 * Holds a category listing as plain mutable fields: an outer object with code and type strings and
 * one Data, which holds an array of Categories and a list of Subcategories. Each category or
 * subcategory can carry an array of AreaOfOperations and one OtherIconFiles. Every nested type is
 * a non-static inner class, so each instance is tied to an enclosing AllCategoriesDetails and,
 * from outside, can only be built as outer.new Data() and the like. Nothing validates or copies
 * values: every field starts as null, and setters store whatever reference they are given.
 */
package com.talratix.anvayaacaremanager.Dashbord.BeanClasses.PojoClasses;

import java.util.ArrayList;

public class AllCategoriesDetails
{
    /**
     * Response-level code string, kept exactly as given; no method here interprets it.
     */
    private String code;

    /**
     * Single Data payload that stays null until setData is called, so a chain like
     * getData().getCategories() throws NullPointerException on an unset object.
     */
    private Data data;

    /**
     * Response-level type string, stored and returned unchanged like code.
     */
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

    /**
     * Builds a one-line summary by string concatenation and renders data through Data.toString. A
     * null field appears as the text null rather than throwing.
     */
    @Override
    public String toString()
    {
        return "ClassPojo [code = "+code+", data = "+data+", type = "+type+"]";
    }

    /**
     * One service area attached to a category or subcategory, holding a status, an id and a name
     * as strings. As an inner class, each instance needs an enclosing AllCategoriesDetails.
     */
    public class AreaOfOperations
    {
        /**
         * Field names keep their leading capital, so the field is Status while the accessors are
         * getStatus and setStatus; code that looks fields up by name must use the capitalised
         * form.
         */
        private String Status;

        private String ServiceAreaID;

        private String ServiceAreaName;

        public String getStatus ()
        {
            return Status;
        }

        public void setStatus (String Status)
        {
            this.Status = Status;
        }

        public String getServiceAreaID ()
        {
            return ServiceAreaID;
        }

        public void setServiceAreaID (String ServiceAreaID)
        {
            this.ServiceAreaID = ServiceAreaID;
        }

        public String getServiceAreaName ()
        {
            return ServiceAreaName;
        }

        public void setServiceAreaName (String ServiceAreaName)
        {
            this.ServiceAreaName = ServiceAreaName;
        }

        @Override
        public String toString()
        {
            return "ClassPojo [Status = "+Status+", ServiceAreaID = "+ServiceAreaID+", ServiceAreaName = "+ServiceAreaName+"]";
        }
    }

    /**
     * One category entry. It has every field that Subcategories has plus Name, and the two types
     * share no base class, so a field added to one is not present in the other.
     */
    public class Categories
    {
        private String AdditionalService;

        private String CategoryID;

        private String Nature;

        private String Status;

        private String Description;

        private String SubCategoryID;

        private String CategoryType;

        /**
         * Name exists only in this type; Subcategories has no such field.
         */
        private String Name;

        private String SubCategoryName;

        /**
         * Array of icon file strings. The getter returns this same array, so changing its elements
         * through the getter changes this object.
         */
        private String[] AndroidIconFiles;

        private String Type;

        private String AliasName;

        /**
         * Field and type share the name AreaOfOperations. In a type position such as this
         * declaration the name resolves to the nested class, while in an expression it means the
         * field.
         */
        private AreaOfOperations[] AreaOfOperations;

        /**
         * Single icon object rather than an array, again sharing its name with its type; it stays
         * null if never set.
         */
        private OtherIconFiles OtherIconFiles;

        private String CategoryName;

        /**
         * Held separately from CategoryID and SubCategoryID, and nothing here links the three
         * values.
         */
        private String _id;

        private String CategoryTypeID;

        private String CurrencyType;


        public String getCategoryID ()
        {
            return CategoryID;
        }

        public void setCategoryID (String CategoryID)
        {
            this.CategoryID = CategoryID;
        }

        public String getNature ()
        {
            return Nature;
        }

        public void setNature (String Nature)
        {
            this.Nature = Nature;
        }

        public String getStatus ()
        {
            return Status;
        }

        public void setStatus (String Status)
        {
            this.Status = Status;
        }

        public String getDescription ()
        {
            return Description;
        }

        public void setDescription (String Description)
        {
            this.Description = Description;
        }

        public String getAdditionalService ()
        {
            return AdditionalService;
        }

        public void setAdditionalService (String AdditionalService)
        {
            this.AdditionalService = AdditionalService;
        }

        public String getSubCategoryID ()
        {
            return SubCategoryID;
        }

        public void setSubCategoryID (String SubCategoryID)
        {
            this.SubCategoryID = SubCategoryID;
        }

        public String getCategoryType ()
        {
            return CategoryType;
        }

        public void setCategoryType (String CategoryType)
        {
            this.CategoryType = CategoryType;
        }

        public String getName ()
        {
            return Name;
        }

        public void setName (String Name)
        {
            this.Name = Name;
        }

        public String getSubCategoryName ()
        {
            return SubCategoryName;
        }

        public void setSubCategoryName (String SubCategoryName)
        {
            this.SubCategoryName = SubCategoryName;
        }

        public String[] getAndroidIconFiles ()
        {
            return AndroidIconFiles;
        }

        public void setAndroidIconFiles (String[] AndroidIconFiles)
        {
            this.AndroidIconFiles = AndroidIconFiles;
        }

        public String getType ()
        {
            return Type;
        }

        public void setType (String Type)
        {
            this.Type = Type;
        }

        public String getAliasName ()
        {
            return AliasName;
        }

        public void setAliasName (String AliasName)
        {
            this.AliasName = AliasName;
        }

        /**
         * Returns the stored array reference itself, or null when it was never set.
         */
        public AreaOfOperations[] getAreaOfOperations ()
        {
            return AreaOfOperations;
        }

        public void setAreaOfOperations (AreaOfOperations[] AreaOfOperations)
        {
            this.AreaOfOperations = AreaOfOperations;
        }

        public OtherIconFiles getOtherIconFiles ()
        {
            return OtherIconFiles;
        }

        public void setOtherIconFiles (OtherIconFiles OtherIconFiles)
        {
            this.OtherIconFiles = OtherIconFiles;
        }

        public String getCategoryName ()
        {
            return CategoryName;
        }

        public void setCategoryName (String CategoryName)
        {
            this.CategoryName = CategoryName;
        }

        public String get_id ()
        {
            return _id;
        }

        public void set_id (String _id)
        {
            this._id = _id;
        }

        public String getCategoryTypeID ()
        {
            return CategoryTypeID;
        }

        public void setCategoryTypeID (String CategoryTypeID)
        {
            this.CategoryTypeID = CategoryTypeID;
        }

        public String getCurrencyType ()
        {
            return CurrencyType;
        }

        public void setCurrencyType (String CurrencyType)
        {
            this.CurrencyType = CurrencyType;
        }

        /**
         * Joins the fields with their names. The two array fields appear as the array's type name
         * and hash code, because arrays do not override toString; their elements are not listed.
         */
        @Override
        public String toString()
        {
            return "ClassPojo [CategoryID = "+CategoryID+", Nature = "+Nature+", Status = "+Status+", Description = "+Description+", AdditionalService = "+AdditionalService+", SubCategoryID = "+SubCategoryID+", CategoryType = "+CategoryType+", Name = "+Name+", SubCategoryName = "+SubCategoryName+", AndroidIconFiles = "+AndroidIconFiles+", Type = "+Type+", AliasName = "+AliasName+", AreaOfOperations = "+AreaOfOperations+", OtherIconFiles = "+OtherIconFiles+", CategoryName = "+CategoryName+", _id = "+_id+", CategoryTypeID = "+CategoryTypeID+", CurrencyType = "+CurrencyType+"]";
        }
    }
    /**
     * One subcategory entry with the same fields as Categories except Name. Data keeps these in an
     * ArrayList, while categories sit in a plain array.
     */
    public class Subcategories
    {
        private String AdditionalService;

        private String CategoryID;

        private String Nature;

        private String Status;

        private String Description;

        private String SubCategoryID;

        private String CategoryType;

        private String SubCategoryName;

        private String[] AndroidIconFiles;

        private String Type;

        private String AliasName;

        /**
         * Same field-and-type name sharing as in Categories; the getter returns this array itself.
         */
        private AreaOfOperations[] AreaOfOperations;

        private OtherIconFiles OtherIconFiles;

        private String CategoryName;

        private String _id;

        private String CategoryTypeID;

        /**
         * Last field, stored as a plain string like all the others; there is no numeric or enum
         * check.
         */
        private String CurrencyType;

        public String getNature ()
        {
            return Nature;
        }

        public void setNature (String Nature)
        {
            this.Nature = Nature;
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

        public String getDescription ()
        {
            return Description;
        }

        public void setDescription (String Description)
        {
            this.Description = Description;
        }

        public String getAdditionalService ()
        {
            return AdditionalService;
        }

        public void setAdditionalService (String AdditionalService)
        {
            this.AdditionalService = AdditionalService;
        }

        public String getSubCategoryID ()
        {
            return SubCategoryID;
        }

        public void setSubCategoryID (String SubCategoryID)
        {
            this.SubCategoryID = SubCategoryID;
        }

        public String getCategoryType ()
        {
            return CategoryType;
        }

        public void setCategoryType (String CategoryType)
        {
            this.CategoryType = CategoryType;
        }

        public String getSubCategoryName ()
        {
            return SubCategoryName;
        }

        public void setSubCategoryName (String SubCategoryName)
        {
            this.SubCategoryName = SubCategoryName;
        }

        public String[] getAndroidIconFiles ()
        {
            return AndroidIconFiles;
        }

        public void setAndroidIconFiles (String[] AndroidIconFiles)
        {
            this.AndroidIconFiles = AndroidIconFiles;
        }

        public String getType ()
        {
            return Type;
        }

        public void setType (String Type)
        {
            this.Type = Type;
        }

        public String getAliasName ()
        {
            return AliasName;
        }

        public void setAliasName (String AliasName)
        {
            this.AliasName = AliasName;
        }

        public AreaOfOperations[] getAreaOfOperations ()
        {
            return AreaOfOperations;
        }

        public void setAreaOfOperations (AreaOfOperations[] AreaOfOperations)
        {
            this.AreaOfOperations = AreaOfOperations;
        }

        public OtherIconFiles getOtherIconFiles ()
        {
            return OtherIconFiles;
        }

        public void setOtherIconFiles (OtherIconFiles OtherIconFiles)
        {
            this.OtherIconFiles = OtherIconFiles;
        }

        public String getCategoryName ()
        {
            return CategoryName;
        }

        public void setCategoryName (String CategoryName)
        {
            this.CategoryName = CategoryName;
        }

        public String get_id ()
        {
            return _id;
        }

        public void set_id (String _id)
        {
            this._id = _id;
        }

        public String getCategoryTypeID ()
        {
            return CategoryTypeID;
        }

        public void setCategoryTypeID (String CategoryTypeID)
        {
            this.CategoryTypeID = CategoryTypeID;
        }

        public String getCurrencyType ()
        {
            return CurrencyType;
        }

        public void setCurrencyType (String CurrencyType)
        {
            this.CurrencyType = CurrencyType;
        }

        /**
         * Lists Nature before CategoryID, so this summary orders fields differently from the one
         * in Categories. Array fields again print as type name and hash code.
         */
        @Override
        public String toString()
        {
            return "ClassPojo [Nature = "+Nature+", CategoryID = "+CategoryID+", Status = "+Status+", Description = "+Description+", AdditionalService = "+AdditionalService+", SubCategoryID = "+SubCategoryID+", CategoryType = "+CategoryType+", SubCategoryName = "+SubCategoryName+", AndroidIconFiles = "+AndroidIconFiles+", Type = "+Type+", AliasName = "+AliasName+", AreaOfOperations = "+AreaOfOperations+", OtherIconFiles = "+OtherIconFiles+", CategoryName = "+CategoryName+", _id = "+_id+", CategoryTypeID = "+CategoryTypeID+", CurrencyType = "+CurrencyType+"]";
        }
    }

    /**
     * Payload with categories as a fixed-length array and subcategories as a growable ArrayList.
     * Callers read the first with length and the second with size(), and either may be null.
     */
    public class Data
    {
        private Categories[] categories;

        /**
         * setSubcategories stores the caller's list itself, so any later change the caller makes
         * to that list shows up here.
         */
        private ArrayList<Subcategories> subcategories;

        public Categories[] getCategories ()
        {
            return categories;
        }

        public void setCategories (Categories[] categories)
        {
            this.categories = categories;
        }

        /**
         * Returns the live list, so adding or removing through it changes this Data.
         */
        public ArrayList<Subcategories> getSubcategories ()
        {
            return subcategories;
        }

        public void setSubcategories (ArrayList<Subcategories> subcategories)
        {
            this.subcategories = subcategories;
        }

        /**
         * The ArrayList prints its elements through Subcategories.toString, while the categories
         * array prints only its type name and hash code.
         */
        @Override
        public String toString()
        {
            return "ClassPojo [categories = "+categories+", subcategories = "+subcategories+"]";
        }
    }


    /**
     * Icon reference with its own _id and an iosandweb string; each Categories or Subcategories
     * holds at most one through its OtherIconFiles field.
     */
    public class OtherIconFiles
    {
        private String _id;

        private String iosandweb;

        public String get_id ()
        {
            return _id;
        }

        public void set_id (String _id)
        {
            this._id = _id;
        }

        public String getIosandweb ()
        {
            return iosandweb;
        }

        public void setIosandweb (String iosandweb)
        {
            this.iosandweb = iosandweb;
        }

        @Override
        public String toString()
        {
            return "ClassPojo [_id = "+_id+", iosandweb = "+iosandweb+"]";
        }
    }

}
