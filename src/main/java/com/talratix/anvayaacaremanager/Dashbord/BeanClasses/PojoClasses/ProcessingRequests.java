package com.talratix.anvayaacaremanager.Dashbord.BeanClasses.PojoClasses;

import java.util.ArrayList;

/**
 * A customer's requests that PMS funds can be debited against.
 */
public class ProcessingRequests {

    private String code;

    private ArrayList<Data> data;

    public String getCode ()
    {
        return code;
    }

    public ArrayList<Data> getData ()
    {
        return data;
    }

    /**
     * The screen writes each item back to JSON with Gson and reads AliasName and RequestID.
     */
    public static class Data {

        private String AliasName;

        private String RequestID;
    }
}
