/*
 * Wraps a single report string, set by the constructor or replaced by the setter.
 */
package com.talratix.anvayaacaremanager.Dashbord.BeanClasses;

public class E_ReportsRow {

    private String Ereport;

    public E_ReportsRow(String ereport) {
        Ereport = ereport;
    }

    public String getEreport() {
        return Ereport;
    }

    public void setEreport(String ereport) {
        Ereport = ereport;
    }
}
