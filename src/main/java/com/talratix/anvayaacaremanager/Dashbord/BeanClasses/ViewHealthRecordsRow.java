/*
 * One row of a health records view, holding a customer name, a record name and type, a generated
 * date as a Long, and a reports string. The constructor sets all five together.
 */
package com.talratix.anvayaacaremanager.Dashbord.BeanClasses;

public class ViewHealthRecordsRow {
    private String CustomerName;
    private String RecordName;
    private String RecordType;
    /**
     * Boxed Long, so it may be null. Using it where a primitive long is expected unboxes it and
     * throws NullPointerException when it is null.
     */
    private Long ReportGeneratedDate;
    private String Reports;

    /**
     * Arguments are stored as given with no checks, and this is the only constructor.
     */
    public ViewHealthRecordsRow(String customerName, String recordName, String recordType, Long reportGeneratedDate, String reports) {
        CustomerName = customerName;
        RecordName = recordName;
        RecordType = recordType;
        ReportGeneratedDate = reportGeneratedDate;
        Reports = reports;
    }

    public String getCustomerName() {
        return CustomerName;
    }

    public void setCustomerName(String customerName) {
        CustomerName = customerName;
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

    /**
     * Returns the boxed value itself, which is null if null was stored.
     */
    public Long getReportGeneratedDate() {
        return ReportGeneratedDate;
    }

    public void setReportGeneratedDate(Long reportGeneratedDate) {
        ReportGeneratedDate = reportGeneratedDate;
    }

    public String getReports() {
        return Reports;
    }

    public void setReports(String reports) {
        Reports = reports;
    }
}
