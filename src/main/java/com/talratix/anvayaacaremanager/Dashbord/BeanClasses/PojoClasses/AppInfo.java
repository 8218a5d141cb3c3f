/*
 * Carries version strings for the server and several client apps, with one private field plus a
 * getter and setter for each. The versions stay plain strings: nothing here parses or compares
 * them, so deciding whether one version is newer than another is left to the caller, and a field
 * that was never set reads as null.
 */
package com.talratix.anvayaacaremanager.Dashbord.BeanClasses.PojoClasses;

public class AppInfo {
    /**
     * Field names keep a leading capital, and each accessor is get or set followed by the same
     * text. Renaming a field without its accessors, or the reverse, breaks that pairing.
     */
    private String TalratixAmbulanceAndroidAppVersion;

    private String CustomerIOSAppVersion;

    private String CustomerWebAppVersion;

    private String TalratixVendorAndroidAppVersion;

    /**
     * Server version held as a string next to the app versions, with no link between them in this
     * class.
     */
    private String ServerVersion;

    private String CareManagerAndroidAppVersion;

    private String CustomerAndroidAppVersion;

    private String CustomerAdminAppVersion;

    public String getTalratixAmbulanceAndroidAppVersion ()
    {
        return TalratixAmbulanceAndroidAppVersion;
    }

    public void setTalratixAmbulanceAndroidAppVersion (String TalratixAmbulanceAndroidAppVersion)
    {
        this.TalratixAmbulanceAndroidAppVersion = TalratixAmbulanceAndroidAppVersion;
    }

    public String getCustomerIOSAppVersion ()
    {
        return CustomerIOSAppVersion;
    }

    public void setCustomerIOSAppVersion (String CustomerIOSAppVersion)
    {
        this.CustomerIOSAppVersion = CustomerIOSAppVersion;
    }

    public String getCustomerWebAppVersion ()
    {
        return CustomerWebAppVersion;
    }

    public void setCustomerWebAppVersion (String CustomerWebAppVersion)
    {
        this.CustomerWebAppVersion = CustomerWebAppVersion;
    }

    public String getTalratixVendorAndroidAppVersion ()
    {
        return TalratixVendorAndroidAppVersion;
    }

    public void setTalratixVendorAndroidAppVersion (String TalratixVendorAndroidAppVersion)
    {
        this.TalratixVendorAndroidAppVersion = TalratixVendorAndroidAppVersion;
    }

    public String getServerVersion ()
    {
        return ServerVersion;
    }

    public void setServerVersion (String ServerVersion)
    {
        this.ServerVersion = ServerVersion;
    }

    /**
     * One of eight independent version fields; none has a default, and setting one leaves the
     * others untouched.
     */
    public String getCareManagerAndroidAppVersion ()
    {
        return CareManagerAndroidAppVersion;
    }

    public void setCareManagerAndroidAppVersion (String CareManagerAndroidAppVersion)
    {
        this.CareManagerAndroidAppVersion = CareManagerAndroidAppVersion;
    }

    public String getCustomerAndroidAppVersion ()
    {
        return CustomerAndroidAppVersion;
    }

    public void setCustomerAndroidAppVersion (String CustomerAndroidAppVersion)
    {
        this.CustomerAndroidAppVersion = CustomerAndroidAppVersion;
    }

    public String getCustomerAdminAppVersion ()
    {
        return CustomerAdminAppVersion;
    }

    public void setCustomerAdminAppVersion (String CustomerAdminAppVersion)
    {
        this.CustomerAdminAppVersion = CustomerAdminAppVersion;
    }

    /**
     * Concatenates all eight fields in declaration order, and a null field prints as the text
     * null.
     */
    @Override
    public String toString()
    {
        return "ClassPojo [TalratixAmbulanceAndroidAppVersion = "+TalratixAmbulanceAndroidAppVersion+", CustomerIOSAppVersion = "+CustomerIOSAppVersion+", CustomerWebAppVersion = "+CustomerWebAppVersion+", TalratixVendorAndroidAppVersion = "+TalratixVendorAndroidAppVersion+", ServerVersion = "+ServerVersion+", CareManagerAndroidAppVersion = "+CareManagerAndroidAppVersion+", CustomerAndroidAppVersion = "+CustomerAndroidAppVersion+", CustomerAdminAppVersion = "+CustomerAdminAppVersion+"]";
    }
}
