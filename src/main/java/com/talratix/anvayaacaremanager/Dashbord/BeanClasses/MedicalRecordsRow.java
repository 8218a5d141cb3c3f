/*
 * Holds one medical record entry as four strings, set in the constructor and exposed through plain
 * getters and setters with no validation.
 */
package com.talratix.anvayaacaremanager.Dashbord.BeanClasses;

public class MedicalRecordsRow {
    private String Name;
    private String RecordName;
    private String RecordType;
    /**
     * Date is a String here, unlike the Long dates in the other row classes, so any ordering by it
     * is textual rather than numeric.
     */
    private String Date;

    public MedicalRecordsRow(String name, String recordName, String recordType, String date) {
        Name = name;
        RecordName = recordName;
        RecordType = recordType;
        Date = date;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getRecordName() {
        return RecordName;
    }

    public void setRecordName(String recordName) {
        RecordName = recordName;
    }

    public String getRecordType() {
        return RecordType;
    }

    public void setRecordType(String recordType) {
        RecordType = recordType;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }
}
