/*
 * Public string fields for one employee location, read and written directly.
 */
package com.talratix.anvayaacaremanager.Dashbord.BeanClasses;

public class CareManagerLocation {

    /**
     * Lat, Long and Speed are strings, so callers parse them.
     */
    public String EmployeeID, Name, Locality, Address, PostalCode, State, Lat, Long, Speed;

}
