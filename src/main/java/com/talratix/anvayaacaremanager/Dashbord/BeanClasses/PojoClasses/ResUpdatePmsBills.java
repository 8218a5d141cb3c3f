package com.talratix.anvayaacaremanager.Dashbord.BeanClasses.PojoClasses;

/**
 * Reply to updating payment-management bills: a status code and untyped data.
 */
public class ResUpdatePmsBills {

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
