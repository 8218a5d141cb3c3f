/*
 * Plain mutable holder for a code, a type and a nested Data object. Data pairs one
 * ServicePriceDetails and one ServiceValidation with two String values. ServicePriceDetails is the
 * largest piece: twenty-five String values plus a String array, an AreaOfOperations array, lists
 * of PackagePriceDetails and TermsAndConditions, and one DiscountDetails. No value is derived or
 * validated, and every field starts as null until its setter runs. The toString methods chain down
 * the tree, except where a nested class has no override of its own.
 */
package com.talratix.anvayaacaremanager.Dashbord.BeanClasses.PojoClasses;

import java.util.ArrayList;

public class ServiceDetails
{
    private String code;

    /**
     * Starts null, so getData returns null until setData runs, and callers walking down to
     * ServicePriceDetails need a null check at each level.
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
        // Concatenation calls Data.toString, which calls toString on ServicePriceDetails and
        // ServiceValidation in turn, so one call prints every part of the tree that has been set.
        return "ClassPojo [code = "+code+", data = "+data+", type = "+type+"]";
    }
    /**
     * Non-static inner class with one String and no toString override; in a list it prints in the
     * default class-name-and-hash form, and building one in code needs an enclosing instance, e.g.
     * details.new TermsAndConditions().
     */
    public class TermsAndConditions
    {
        private String Note;

        public String getNote ()
        {
            return Note;
        }

        public void setNote (String Note)
        {
            this.Note = Note;
        }
    }

    /**
     * Non-static inner class like the others here, so building one in code needs an enclosing
     * ServiceDetails instance, e.g. details.new AreaOfOperations().
     */
    public class AreaOfOperations
    {
        /**
         * This Status is separate from the Status of ServicePriceDetails; setting one leaves the
         * other unchanged.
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
     * Count and Price are both strings, so any arithmetic on them needs parsing first. There is no
     * toString override, so a list of these prints each entry in the default Object form.
     */
    public class PackagePriceDetails
    {
        private String Count;

        private String Name;

        private String Price;

        public String getCount ()
        {
            return Count;
        }

        public void setCount (String Count)
        {
            this.Count = Count;
        }

        public String getName ()
        {
            return Name;
        }

        public void setName (String Name)
        {
            this.Name = Name;
        }

        public String getPrice ()
        {
            return Price;
        }

        public void setPrice (String Price)
        {
            this.Price = Price;
        }
    }







    /**
     * Three String values with a toString that prints them in the order name, discount, price;
     * unset values print as null.
     */
    public class DiscountDetails
    {
        private String CompanyDiscount;

        private String CompanyName;

        private String DiscountPrice;

        public String getCompanyName ()
        {
            return CompanyName;
        }

        public void setCompanyName (String CompanyName)
        {
            this.CompanyName = CompanyName;
        }

        public String getCompanyDiscount ()
        {
            return CompanyDiscount;
        }

        public void setCompanyDiscount (String CompanyDiscount)
        {
            this.CompanyDiscount = CompanyDiscount;
        }

        public String getDiscountPrice ()
        {
            return DiscountPrice;
        }

        public void setDiscountPrice (String DiscountPrice)
        {
            this.DiscountPrice = DiscountPrice;
        }

        @Override
        public String toString()
        {
            return "ClassPojo [CompanyName = "+CompanyName+", CompanyDiscount = "+CompanyDiscount+", DiscountPrice = "+DiscountPrice+"]";
        }
    }





    /**
     * Every field starts null, so each getter returns null until its setter runs. Arrays and lists
     * are stored by reference exactly as passed in.
     */
    public class ServicePriceDetails
    {
        private String ServiceAreaID;

        private String Description;

        private String ParentCategoryName;

        private String SubCategoryID;

        private String AdditionalService;

        private String Tax;

        private String CategoryType;

        private String[] SubCategories;

        private String Name;

        private String ServiceCategoryDetailsID;

        private String AliasName;

        /**
         * Field and type share the name AreaOfOperations. Java reads the name as the type in this
         * declaration and as the field in expressions, so this.AreaOfOperations in the setter is
         * the field.
         */
        private AreaOfOperations[] AreaOfOperations;

        private String CategoryID;

        private String Nature;

        private String Status;

        /**
         * The same name-sharing applies here. ArrayList<PackagePriceDetails> names the class,
         * while the bare name in the getter's return statement means this field.
         */
        private ArrayList<PackagePriceDetails> PackagePriceDetails;

        private DiscountDetails DiscountDetails;

        private String SubCategoryName;

        private String Type;

        /**
         * ActualPrice, Price, TotalPrice, Tax and TaxPrice are independent strings; nothing here
         * derives one from another, so each must be set on its own.
         */
        private String ActualPrice;

        private String Price;

        private String ServiceAreaName;

        private String TotalPrice;

        private String CategoryName;

        private String _id;

        private String CategoryTypeID;

        private String CurrencyType;

        private String ParentCategoryID;

        private String TaxPrice;
        /**
         * This list is not included in the class's toString output below.
         */
        private ArrayList<TermsAndConditions> TermsAndConditions;


        public String getServiceAreaID ()
        {
            return ServiceAreaID;
        }

        public void setServiceAreaID (String ServiceAreaID)
        {
            this.ServiceAreaID = ServiceAreaID;
        }

        public String getDescription ()
        {
            return Description;
        }

        public void setDescription (String Description)
        {
            this.Description = Description;
        }

        public String getParentCategoryName ()
        {
            return ParentCategoryName;
        }

        public void setParentCategoryName (String ParentCategoryName)
        {
            this.ParentCategoryName = ParentCategoryName;
        }

        public ArrayList<TermsAndConditions> getTermsAndConditions() {
            return TermsAndConditions;
        }

        public void setTermsAndConditions(ArrayList<TermsAndConditions> termsAndConditions) {
            // The parameter is the lower-case termsAndConditions, so the bare name on the left is
            // the field and no this. prefix is needed.
            TermsAndConditions = termsAndConditions;
        }

        public String getSubCategoryID ()
        {
            return SubCategoryID;
        }

        public void setSubCategoryID (String SubCategoryID)
        {
            this.SubCategoryID = SubCategoryID;
        }

        public String getAdditionalService ()
        {
            return AdditionalService;
        }

        public void setAdditionalService (String AdditionalService)
        {
            this.AdditionalService = AdditionalService;
        }

        public String getTax ()
        {
            return Tax;
        }

        public void setTax (String Tax)
        {
            this.Tax = Tax;
        }

        public String getCategoryType ()
        {
            return CategoryType;
        }

        public void setCategoryType (String CategoryType)
        {
            this.CategoryType = CategoryType;
        }

        /**
         * Hands back the stored String array itself, so a caller changing an element changes it
         * here too.
         */
        public String[] getSubCategories ()
        {
            return SubCategories;
        }

        public void setSubCategories (String[] SubCategories)
        {
            this.SubCategories = SubCategories;
        }

        public String getName ()
        {
            return Name;
        }

        public void setName (String Name)
        {
            this.Name = Name;
        }

        public String getServiceCategoryDetailsID ()
        {
            return ServiceCategoryDetailsID;
        }

        public void setServiceCategoryDetailsID (String ServiceCategoryDetailsID)
        {
            this.ServiceCategoryDetailsID = ServiceCategoryDetailsID;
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

        /**
         * Returns the live list, so appending an entry through it grows this object's list; it
         * stays null until setPackagePriceDetails runs.
         */
        public ArrayList<PackagePriceDetails> getPackagePriceDetails ()
        {
            return PackagePriceDetails;
        }

        public void setPackagePriceDetails (ArrayList<PackagePriceDetails> PackagePriceDetails)
        {
            this.PackagePriceDetails = PackagePriceDetails;
        }

        public DiscountDetails getDiscountDetails ()
        {
            return DiscountDetails;
        }

        public void setDiscountDetails (DiscountDetails DiscountDetails)
        {
            this.DiscountDetails = DiscountDetails;
        }

        public String getSubCategoryName ()
        {
            return SubCategoryName;
        }

        public void setSubCategoryName (String SubCategoryName)
        {
            this.SubCategoryName = SubCategoryName;
        }

        public String getType ()
        {
            return Type;
        }

        public void setType (String Type)
        {
            this.Type = Type;
        }

        public String getActualPrice ()
        {
            return ActualPrice;
        }

        public void setActualPrice (String ActualPrice)
        {
            this.ActualPrice = ActualPrice;
        }

        public String getPrice ()
        {
            return Price;
        }

        public void setPrice (String Price)
        {
            this.Price = Price;
        }

        public String getServiceAreaName ()
        {
            return ServiceAreaName;
        }

        public void setServiceAreaName (String ServiceAreaName)
        {
            this.ServiceAreaName = ServiceAreaName;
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

        public String getParentCategoryID ()
        {
            return ParentCategoryID;
        }

        public void setParentCategoryID (String ParentCategoryID)
        {
            this.ParentCategoryID = ParentCategoryID;
        }

        public String getTaxPrice ()
        {
            return TaxPrice;
        }

        public void setTaxPrice (String TaxPrice)
        {
            this.TaxPrice = TaxPrice;
        }

        @Override
        public String toString()
        {
            // SubCategories and AreaOfOperations print as type tag and hash. PackagePriceDetails
            // prints as a bracketed list of default Object strings, since that class has no
            // toString. DiscountDetails prints its own bracketed text, and TermsAndConditions is
            // not printed at all.
            return "ClassPojo [ServiceAreaID = "+ServiceAreaID+", Description = "+Description+", ParentCategoryName = "+ParentCategoryName+", SubCategoryID = "+SubCategoryID+", AdditionalService = "+AdditionalService+", Tax = "+Tax+", CategoryType = "+CategoryType+", SubCategories = "+SubCategories+", Name = "+Name+", ServiceCategoryDetailsID = "+ServiceCategoryDetailsID+", AliasName = "+AliasName+", AreaOfOperations = "+AreaOfOperations+", CategoryID = "+CategoryID+", Nature = "+Nature+", Status = "+Status+", PackagePriceDetails = "+PackagePriceDetails+", DiscountDetails = "+DiscountDetails+", SubCategoryName = "+SubCategoryName+", Type = "+Type+", ActualPrice = "+ActualPrice+", Price = "+Price+", ServiceAreaName = "+ServiceAreaName+", TotalPrice = "+TotalPrice+", CategoryName = "+CategoryName+", _id = "+_id+", CategoryTypeID = "+CategoryTypeID+", CurrencyType = "+CurrencyType+", ParentCategoryID = "+ParentCategoryID+", TaxPrice = "+TaxPrice+"]";
        }
    }












    /**
     * Six String values and a message; none is parsed as a boolean or number, so any yes or no
     * test on them is a string comparison done by the caller.
     */
    public class ServiceValidation
    {
        private String subscribed;

        private String packagesubscribed;

        private String piriorpaymentflag;

        private String message;

        private String service_covered;

        private String plan;

        public String getSubscribed ()
        {
            return subscribed;
        }

        public void setSubscribed (String subscribed)
        {
            this.subscribed = subscribed;
        }

        public String getPackagesubscribed ()
        {
            return packagesubscribed;
        }

        public void setPackagesubscribed (String packagesubscribed)
        {
            this.packagesubscribed = packagesubscribed;
        }

        public String getPiriorpaymentflag ()
        {
            return piriorpaymentflag;
        }

        public void setPiriorpaymentflag (String piriorpaymentflag)
        {
            this.piriorpaymentflag = piriorpaymentflag;
        }

        public String getMessage ()
        {
            return message;
        }

        public void setMessage (String message)
        {
            this.message = message;
        }

        public String getService_covered ()
        {
            return service_covered;
        }

        public void setService_covered (String service_covered)
        {
            this.service_covered = service_covered;
        }

        public String getPlan ()
        {
            return plan;
        }

        public void setPlan (String plan)
        {
            this.plan = plan;
        }

        @Override
        public String toString()
        {
            return "ClassPojo [subscribed = "+subscribed+", packagesubscribed = "+packagesubscribed+", piriorpaymentflag = "+piriorpaymentflag+", message = "+message+", service_covered = "+service_covered+", plan = "+plan+"]";
        }
    }











    /**
     * Top of the nested tree under ServiceDetails. Either nested object may be null, and toString
     * then prints null in its place instead of failing.
     */
    public class Data
    {
        /**
         * Field named like its type ServicePriceDetails; in the getter's return statement the bare
         * name means the field, because a variable takes precedence over a type in an expression.
         */
        private ServicePriceDetails ServicePriceDetails;

        private String Beneficiaries_Available;

        private String PMSBalanceExistence;

        /**
         * Nothing in Data checks these values against ServicePriceDetails or the two String values
         * beside them; each part is set and read on its own.
         */
        private ServiceValidation ServiceValidation;

        public ServicePriceDetails getServicePriceDetails ()
        {
            return ServicePriceDetails;
        }

        public void setServicePriceDetails (ServicePriceDetails ServicePriceDetails)
        {
            this.ServicePriceDetails = ServicePriceDetails;
        }

        public String getBeneficiaries_Available ()
        {
            return Beneficiaries_Available;
        }

        public void setBeneficiaries_Available (String Beneficiaries_Available)
        {
            this.Beneficiaries_Available = Beneficiaries_Available;
        }

        public String getPMSBalanceExistence ()
        {
            return PMSBalanceExistence;
        }

        public void setPMSBalanceExistence (String PMSBalanceExistence)
        {
            this.PMSBalanceExistence = PMSBalanceExistence;
        }

        public ServiceValidation getServiceValidation ()
        {
            return ServiceValidation;
        }

        public void setServiceValidation (ServiceValidation ServiceValidation)
        {
            this.ServiceValidation = ServiceValidation;
        }

        @Override
        public String toString()
        {
            // Calls toString on both nested objects, so one line can list several dozen values
            // from the whole tree.
            return "ClassPojo [ServicePriceDetails = "+ServicePriceDetails+", Beneficiaries_Available = "+Beneficiaries_Available+", PMSBalanceExistence = "+PMSBalanceExistence+", ServiceValidation = "+ServiceValidation+"]";
        }
    }

}
