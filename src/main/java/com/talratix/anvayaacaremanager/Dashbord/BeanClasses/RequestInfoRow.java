/*
 * Stores one service's limit figures as five strings, supplied together in the constructor and
 * exposed through plain accessors.
 */
package com.talratix.anvayaacaremanager.Dashbord.BeanClasses;

public class RequestInfoRow {

    private String ServiceName;
    /**
     * TotalLimit, Used, AvailableLimit and AdditionalLimit are stored independently as text. The
     * class neither computes AvailableLimit from the others nor checks that the figures agree, so
     * a caller that changes Used must update AvailableLimit itself.
     */
    private String TotalLimit;
    private String Used;
    private String AvailableLimit;
    private String AdditionalLimit;

    /**
     * Arguments follow field order, and all five are Strings stored without parsing.
     */
    public RequestInfoRow(String serviceName, String totalLimit, String used, String availableLimit, String additionalLimit) {
        ServiceName = serviceName;
        TotalLimit = totalLimit;
        Used = used;
        AvailableLimit = availableLimit;
        AdditionalLimit = additionalLimit;
    }

    public String getServiceName() {
        return ServiceName;
    }

    public void setServiceName(String serviceName) {
        ServiceName = serviceName;
    }

    public String getTotalLimit() {
        return TotalLimit;
    }

    public void setTotalLimit(String totalLimit) {
        TotalLimit = totalLimit;
    }

    public String getUsed() {
        return Used;
    }

    public void setUsed(String used) {
        Used = used;
    }

    public String getAvailableLimit() {
        return AvailableLimit;
    }

    public void setAvailableLimit(String availableLimit) {
        AvailableLimit = availableLimit;
    }

    public String getAdditionalLimit() {
        return AdditionalLimit;
    }

    public void setAdditionalLimit(String additionalLimit) {
        AdditionalLimit = additionalLimit;
    }
}
