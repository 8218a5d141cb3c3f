/*
 * Plain mutable holder for one record. The outer class keeps a code, a type and a nested Data
 * object. Data keeps twelve String values and one String array about a single request's payment
 * and approval. No field is computed or checked: every value goes in through a setter, comes back
 * unchanged through the matching getter, and starts as null. The two toString methods chain, so
 * printing the outer object also prints its Data in brackets.
 */
package com.talratix.anvayaacaremanager.Dashbord.BeanClasses.PojoClasses;

public class ReferenceTransactionDetails
{
    private String code;

    /**
     * Null until setData is called; the outer toString then prints the literal null in its place
     * instead of failing.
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
        // String concatenation calls data.toString() implicitly, so the output nests the inner
        // bracketed text, e.g. ClassPojo [code = x, data = ClassPojo [Description = ...], type =
        // y].
        return "ClassPojo [code = "+code+", data = "+data+", type = "+type+"]";
    }

    /**
     * Non-static inner class: each instance holds a reference to an enclosing
     * ReferenceTransactionDetails, so code that builds one directly must write outer.new Data().
     */
    public class Data
    {
        private String Description;

        private String[] BillsImageFiles;

        private String RequestID;

        private String BankReferenceNumber;

        private String ApprovedDate;

        private String RequestName;

        private String TalratixPaymentID;

        private String ApprovedBy;

        /**
         * Kept as text like every other value here, so any sum or comparison needs the caller to
         * parse it first.
         */
        private String TotalPrice;

        private String CreatedDate;

        private String DebitType;

        private String _id;

        private String PaymentStatus;

        public String getDescription ()
        {
            return Description;
        }

        public void setDescription (String Description)
        {
            this.Description = Description;
        }

        /**
         * Returns the stored array reference itself, so changes a caller makes to its elements
         * show up in this object too.
         */
        public String[] getBillsImageFiles ()
        {
            return BillsImageFiles;
        }

        public void setBillsImageFiles (String[] BillsImageFiles)
        {
            this.BillsImageFiles = BillsImageFiles;
        }

        public String getRequestID ()
        {
            return RequestID;
        }

        public void setRequestID (String RequestID)
        {
            this.RequestID = RequestID;
        }

        public String getBankReferenceNumber ()
        {
            return BankReferenceNumber;
        }

        public void setBankReferenceNumber (String BankReferenceNumber)
        {
            this.BankReferenceNumber = BankReferenceNumber;
        }

        public String getApprovedDate ()
        {
            return ApprovedDate;
        }

        public void setApprovedDate (String ApprovedDate)
        {
            this.ApprovedDate = ApprovedDate;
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

        public String getApprovedBy ()
        {
            return ApprovedBy;
        }

        public void setApprovedBy (String ApprovedBy)
        {
            this.ApprovedBy = ApprovedBy;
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

        public String getDebitType ()
        {
            return DebitType;
        }

        public void setDebitType (String DebitType)
        {
            this.DebitType = DebitType;
        }

        public String get_id ()
        {
            return _id;
        }

        public void set_id (String _id)
        {
            this._id = _id;
        }

        public String getPaymentStatus ()
        {
            return PaymentStatus;
        }

        public void setPaymentStatus (String PaymentStatus)
        {
            this.PaymentStatus = PaymentStatus;
        }

        @Override
        public String toString()
        {
            // Arrays have no content-printing toString, so BillsImageFiles appears as its type tag
            // and hash code rather than its elements; fields never set print as null.
            return "ClassPojo [Description = "+Description+", BillsImageFiles = "+BillsImageFiles+", RequestID = "+RequestID+", BankReferenceNumber = "+BankReferenceNumber+", ApprovedDate = "+ApprovedDate+", RequestName = "+RequestName+", TalratixPaymentID = "+TalratixPaymentID+", ApprovedBy = "+ApprovedBy+", TotalPrice = "+TotalPrice+", CreatedDate = "+CreatedDate+", DebitType = "+DebitType+", _id = "+_id+", PaymentStatus = "+PaymentStatus+"]";
        }
    }

}
