package com.talratix.anvayaacaremanager.Dashbord.BeanClasses.PojoClasses;

/**
 * The reply most endpoints send: a status code such as "S001", and data whose shape depends on
 * the endpoint (a message text, an object or a list). Data stays an untyped JSON value: a String,
 * a Map, a List or a number, which screens show as text or write back to JSON with Gson.
 */
public class GeneralResponse {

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
