/*
 * Holds a single customer record ID string with a plain getter and setter and no checks.
 */
package com.talratix.anvayaacaremanager.Dashbord.BeanClasses.PojoClasses;

public class ValidateSubscription {
    private String CustRecID;

    public String getCustRecID ()
    {
        return CustRecID;
    }

    public void setCustRecID (String CustRecID)
    {
        this.CustRecID = CustRecID;
    }

}
