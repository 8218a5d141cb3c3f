/*
 * Pairs a phone number with a name, both plain strings stored as given. The constructor takes the
 * number first and the name second, and neither value is checked.
 */
package com.talratix.anvayaacaremanager.Dashbord.BeanClasses;

public class PhoneNumbersRow {
    private String PhoneNumber;
    private String Name;

    public PhoneNumbersRow(String phoneNumber, String name) {
        PhoneNumber = phoneNumber;
        Name = name;
    }

    public String getPhoneNumber() {
        return PhoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        PhoneNumber = phoneNumber;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }
}
