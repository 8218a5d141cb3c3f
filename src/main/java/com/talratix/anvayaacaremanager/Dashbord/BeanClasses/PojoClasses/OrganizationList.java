package com.talratix.anvayaacaremanager.Dashbord.BeanClasses.PojoClasses;

import java.util.List;

/**
 * The organizations whose customers the employee serves, for the customer filter.
 */
public class OrganizationList {

    private String code;

    private List<Data> data;

    public String getCode ()
    {
        return code;
    }

    public List<Data> getData ()
    {
        return data;
    }

    /**
     * The screen writes each item back to JSON with Gson and reads CompanyName and CompanyId.
     */
    public static class Data {

        private String CompanyName;

        private String CompanyId;
    }
}
