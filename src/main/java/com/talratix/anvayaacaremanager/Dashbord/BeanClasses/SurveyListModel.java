/*
 * Holds one survey entry as four strings and a boxed start date, set through the constructor and
 * accessed through getters and setters.
 */
package com.talratix.anvayaacaremanager.Dashbord.BeanClasses;

public class SurveyListModel {

    private String SurveyName;
    private String ServiceAreaName;
    private String SurveyID;
    private String Status;
    /**
     * Stored as a boxed Long, so the field and its setter accept null.
     */
    private Long SurveyStartDate;

    public SurveyListModel(String surveyName, String serviceAreaName, String surveyID, String status, Long surveyStartDate) {
        SurveyName = surveyName;
        ServiceAreaName = serviceAreaName;
        SurveyID = surveyID;
        Status = status;
        SurveyStartDate = surveyStartDate;
    }

    public String getSurveyID() {
        return SurveyID;
    }

    public void setSurveyID(String surveyID) {
        SurveyID = surveyID;
    }

    public String getSurveyName() {
        return SurveyName;
    }

    public void setSurveyName(String surveyName) {
        SurveyName = surveyName;
    }

    public String getServiceAreaName() {
        return ServiceAreaName;
    }

    public void setServiceAreaName(String serviceAreaName) {
        ServiceAreaName = serviceAreaName;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    /**
     * The return type is primitive long, so the field is unboxed on every call. If it holds null,
     * this getter throws NullPointerException instead of returning a value.
     */
    public long getSurveyStartDate() {
        return SurveyStartDate;
    }

    public void setSurveyStartDate(Long surveyStartDate) {
        SurveyStartDate = surveyStartDate;
    }
}
