package com.talratix.anvayaacaremanager.Dashbord.BeanClasses.PojoClasses;

/**
 * Adding bills to an existing PMS payment: the public fields are the form values the screen sends
 * as text parts, code and data the reply.
 */
public class AddNewPmsBills {

    public String Type;

    public String TalratixPaymentID;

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
}
