package com.talratix.anvayaacaremanager.Dashbord.BeanClasses.PojoClasses;

/**
 * A PMS debit with bills: the public fields are the form values the screen sends as text parts,
 * code and data the reply.
 */
public class ResPmsDebitRequest {

    public String Amount;

    public String Note;

    public String DebitType;

    public String CustRecID;

    public String SubCategoryName;

    public String RequestID;

    public String TalratixPaymentID;

    public String PaymentType;

    public String PaymentMode;

    public String SubmissionFlag;

    private String code;

    private Object data;

    public String getCode ()
    {
        return code;
    }

    public Object getData ()
    {
        return data;
    }

    @Override
    public String toString()
    {
        return "ClassPojo [code = "+code+", data = "+data+", Amount = "+Amount+", Note = "+Note+", DebitType = "+DebitType+", CustRecID = "+CustRecID+", SubCategoryName = "+SubCategoryName+", RequestID = "+RequestID+", TalratixPaymentID = "+TalratixPaymentID+", PaymentType = "+PaymentType+", PaymentMode = "+PaymentMode+", SubmissionFlag = "+SubmissionFlag+"]";
    }
}
