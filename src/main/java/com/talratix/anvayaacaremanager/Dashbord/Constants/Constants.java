/*
 * Holds app-wide settings as statics. These are the server base address, the REST endpoint URLs
 * built from it, the HTTP status codes the app checks for, user-facing error messages, and
 * file-type codes and storage folders. It also has two phone-number validators and a zero-padding
 * helper. The endpoint strings are built by concatenation when the class is initialised. Static
 * fields initialise in declaration order, so Url must stay above every field that uses it.
 */
package com.talratix.anvayaacaremanager.Dashbord.Constants;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Constants {

    /**
     * Read once, when the class loads, from the system property carehub.url, with a built-in
     * default. Reassigning Url later leaves the endpoint strings below unchanged, because they
     * were already built.
     */
    public static String Url = System.getProperty("carehub.url", "https://secureone.carehub.example");
    public static String TalratixEmail ="info@carehub.example";
    public static final int PREFERENCE_MODE = 0;
    public static final String PREFERENCE_NAME = "myPreference";
    public static  String LoginInterval ="Login";
    public static int DefaultInterval =5;
    public static String strDefaultInterval ="Default";

    public static final String APP_DIR_NAME = "";
    public static final String IMAGE_DIR_NAME =APP_DIR_NAME;

    /** The chat's AES key for texts and names, sent and read alike; a release puts its real key here. */
    public static final String myKey = "REPLACE_WITH_KEY";

    /**
     * Status codes that callers compare server responses against. 440 is the code the app treats
     * as an expired session.
     */
    public static final int HTTP_SUCCESS_CODE = 200;
    public static final int HTTP_ACCEPTED_CODE = 202;
    public static final int NO_CONTENT_CODE = 204;
    public static final int HTTP_UNAUTHORIZED_CODE = 401;
    public static final int HTTP_FORBIDDEN_CODE = 403;
    public static final int HTTP_SESSION_EXPIRED_CODE = 440;

    /**
     * Accepts exactly ten digits whose first digit is 6 to 9. For example, "9876543210" is true
     * and "5876543210" is false. A null argument throws, because matcher() needs a non-null input.
     */
    public static boolean isValidMobileNumber(String string) {
        Pattern pattern;
        Matcher matcher;
        // The pattern is compiled again on every call. Nothing is cached.
        String MOBILE_PATTERN = "[6-9][0-9]{9}";
        pattern = java.util.regex.Pattern.compile(MOBILE_PATTERN);
        matcher = pattern.matcher(string);
        // find() may match a substring, so the equality check requires that the first match cover
        // the whole input. For "09876543210", find() matches "9876543210" starting at index 1,
        // which is not equal to the input, so the result is false.
        return matcher.find() && matcher.group().equals(string);
    }

    public static boolean isValidLandLineNumber(String string) {
        Pattern pattern;
        Matcher matcher;
        // Three digits, then any run of hyphens or spaces, then six digits. "040-123456", "040
        // 123456" and "040 - 123456" pass.
        String MOBILE_PATTERN = "\\d{3}([- ]*)\\d{6}";
        pattern = java.util.regex.Pattern.compile(MOBILE_PATTERN);
        matcher = pattern.matcher(string);
        // As in the mobile check, the whole input must be the first match. "0401234567" first
        // matches "040123456", which is shorter than the input, so it fails.
        return matcher.find() && matcher.group().equals(string);
    }

    /**
     * Pads to two characters for values up to 9. For example, 5 gives "05", 0 gives "00", and 12
     * stays "12".
     */
    public static String checkDigit(int number) {
        return number <= 9 ? "0" + number : String.valueOf(number);
    }

    /**
     * Messages shown to the user for timeout, no network, parse failure, server failure and an
     * expired login, in that order.
     */
    public static String time_out = "Please Check Your Internet Connection. Server Couldn't Connect Right Now Please Try Again.";
    public static String no_connection = "Please check your internet connection. Network is unreachable. Please Try Again.";
    public static String parsing_issue = "We are facing some problem. Please try after sometime.";
    public static String server_issue = "Server Couldn't Connect Right Now. Please Try Again Later.";
    public static String login_expiry = "It seems that your Login has been a long time, Kindly Re-Login for Security Issues.";

    /**
     * Timeout of 10,000 ms, that is, 10 seconds.
     */
    public static final int MY_SOCKET_TIMEOUT_MS = 10000;

    /**
     * Each full endpoint is the base Url plus an API path, built once when the class loads.
     */
    public static String Register = Constants.Url + "/api/employeeDetails/PartTimeEmployeeOnlineRegistration";
    public static String UpdatePartTimeEmpDetails = Constants.Url + "/api/employeeDetails/updatePartTimeEmployee";
    public static String viewPartTmeEmployee = Constants.Url+ "/api/employeeDetails/getPartTimeEmployee";
    /**
     * Holds only a path with no base address, so callers must prepend a base themselves.
     */
    public static String ViewRegisteredUserUrl = "/api/users/viewregistereduserdetails";
    public static String updateCustomerGeoLocation = Constants.Url+ "/api/users/updateCustomerLatLongValues";
    public static String updateHealthProfile = Constants.Url + "/api/healthprofileschedule/updateHealthProfileStatusTrack";
    public static String updateHealthProfileForm = Constants.Url + "/api/healthprofileschedule/UpdateMemberProfiling";
    public static String viewHealthProfile =  Constants.Url + "/api/healthprofileschedule/GetHealthProfileSchedule";
    /**
     * Ends in "?CustRecID=", so callers append the record id to complete the query.
     */
    public static String viewHealthProfileSchedule=  Constants.Url + "/api/healthprofileschedule/GetHealthProfilescheduleByID?CustRecID=";
    public static String careManagerIntro =  Constants.Url + "/api/healthprofileschedule/UpdateHealthProfileScheduleCaremanagerIntro";
    public static String ViewReportTypesDetails = Constants.Url+ "/api/reporttype_master/viewReportTypesDetails";
    /**
     * Path only, like UploadEMR below; a base address must be prepended.
     */
    public static String ViewCustomerMedicalRecords = "/api/electronichealthrecords/viewHealthRecords";
    public static String UploadEMR = "/api/electronichealthrecords/uploadhealthrecords";
    public static String CreateEmergencyRequest =  Constants.Url+ "/api/requests/createEmergencyRequest";
    public static String CreateServiceRequest =  Constants.Url+ "/api/requests/createServiceRequest";
    public static String viewUserDetails = Constants.Url+ "/api/users/viewuser";
    public static String ViewReminders = Constants.Url+ "/api/remainder/viewCustomerRemainders";
    public static String editReminder = Constants.Url+ "/api/remainder/viewRemainder";
    public static String Reminder_Category = Constants.Url+ "/api/remaindermaster/viewRemainderCategoriesDetails";
    public static String createReminder = Constants.Url+ "/api/remainder/createRemainder";
    public static String ViewPMSServiceTranctions = Constants.Url + "/api/paymentmanagement/viewPaymentManagementTransaction";
    public static String UpdatePMSServiceTranctionsBills = Constants.Url + "/api/paymentmanagement/updatePaymentmanagementBills";
    public static String all_cutomers = Constants.Url + "/api/users/getAllPlanSubscribedCustomers";
    public static String all_caremanagers = Constants.Url + "/api/employees/getAllEmployees";
    public static String mobile_search_customer = Constants.Url + "/api/users/getCustomerDetailsByFilters";
    public static String all_localities = Constants.Url + "/api/emergencylocality_master/getDistinctEmergencyLocalityHelpLocations";
    /**
     * Ends in a slash, so callers append an identifier as the last path segment.
     */
    public static String get_location_details = Constants.Url + "/api/emergencylocality_master/viewEmergencyLocalityHelpMasterDetails/";
    public static String get_opreations_emeregency_request = Constants.Url + "/api/requests/viewLatestEmergencyRequests";
    public static String getCareManagersList = Constants.Url + "/api/operations/ReportingManagersList";
    public static String areaWisePackages = Constants.Url + "/api/serviceareas/viewAllServiceAreas";
    public static String rescheduleRequest = Constants.Url + "/api/requests/rescheduleRequest";
    public static String getMyTeamList = Constants.Url + "/api/operations/getEmployeesListToDelegateRequest";
    public static String healthProfileAdditionalServices =  Constants.Url + "/api/requests/Createrequestforadditionalservices";
    public static String operationsTaskCount = Constants.Url + "/api/operations/CurrentRequestsCount";
    public static String operationsActivityHistoryCount = Constants.Url + "/api/operations/CategoryRequestsCount";
    public static String operationsSubscriptionsUsersCount = Constants.Url + "/api/operations/CurrentSubscriptionsCount";

    // Escalations
    public static String ViewMyEscalations =  Constants.Url+ "/api/requests/ViewEscalations?type=";
    public static String CreateEscalation =  Constants.Url+ "/api/requests/createEscalationRequest";
    /**
     * Ends in "?EscalationID=", so the escalation id is appended by the caller.
     */
    public static String ViewSingleEscaltion =  Constants.Url+ "/api/requests/ViewSingleEscalation?EscalationID=";
    public static String UpdateEscalation =  Constants.Url+ "/api/requests/updateEscalationRequest";
    public static String ViewEscalationTypes =  Constants.Url+ "/api/requests/ViewEscalationTypes";
    public static String ViewEscalationCount =  Constants.Url+ "/api/requests/ViewEscalationsCount";
    public static String ViewMyTeamEscalations =  Constants.Url+"/api/requests/ViewMyTeamEscalations";



    public static String GetAllEmployeesGeoLocations =  Constants.Url+"/api/employeesgeo/ViewAllEmployeesGeoLocations";
    public static String GetAllEmployeesDetails =  Constants.Url+"/api/employeesgeo/ViewAllEmployeesDetailsForGeoLocation";
    public static String ViewSurveyListData =  Constants.Url+"/api/Publicsurvey/GetSurveyMaster";
    public static String SubmitSurveyResponse =  Constants.Url+"/api/Publicsurvey/CreateSurveyResponse";
    public static String SubmitSurveyUserDetails =  Constants.Url+"/api/Publicsurvey/CreateRespondentmaster";
    /**
     * Ends in "?SurveyID=", so callers append the survey id.
     */
    public static String ViewSurveyQuestions =  Constants.Url+"/api/Publicsurvey/GetQutionariesMaster?SurveyID=";
    public static String createSubRequests =  Constants.Url+"/api/requests/CreateCaremanagerSubRequests";
    public static String CreateBeneficiary =  Constants.Url+ "/api/users/createBeneficiaries";
    public static String updateBeneficiary =  Constants.Url+ "/api/users/updateBeneficiary";
    //AppIssue
    public static String getCallApi =  Constants.Url+ "/api/kaleyra/getCallapi";
    public static String getSupportTypes =  Constants.Url+"/api/ITSupport/getAllITSupportTypes";
    public static String createAppIssue =  Constants.Url+ "/api/ITSupport/createSupport";
    public static String getStatus =  Constants.Url+"/api/feedbackdispositions/viewAllfeedbackdispositions";
    public static String saveInteraction =  Constants.Url+ "/api/EmployeeInteractionFamily/createCMCusExperience";

    public static String PMSDebitRequest =  Constants.Url+ "/api/pmsfundrequest/createPMSDebitPayment";
    public static String PMSServiceTranctions = Constants.Url + "/api/paymentmanagement/viewServicePaymentManagementTransactions";
    public static String generalSyrvey =  Constants.Url+ "/api/pharmacygroceryfeedback/CreateFeedback";

    // Files constants
    public static final int FILE_TYPE_VIDEO = 0;
    /**
     * Integer file-type codes 0 to 3, one per kind: video, image, PDF and spreadsheet.
     */
    public static final int FILE_TYPE_IMAGE = 1;
    public static final int FILE_TYPE_PDF = 2;
    public static final int FILE_TYPE_XLS = 3;
    /**
     * Relative folder paths for saved media, one each for images, videos and documents.
     */
    public static final String IMAGE_STORAGE_PATH = "CarehubOperations/images";
    public static final String VIDEO_STORAGE_PATH = "CarehubOperations/videos";
    public static final String PDF_STORAGE_PATH = "CarehubOperations/docs";
    /**
     * String labels for the file kinds. Documents share the single "DOCS" label.
     */
    public static final String FILETYPEVIDEO = "VIDEO";
    public static final String FILETYPEIMAGE = "IMAGE";
    public static final String FILETYPEDOCS = "DOCS";

    /**
     * Path only, with no base Url, like the other relative endpoints above.
     */
    public static String UploadCustomerSecurityReportsUrl = "/api/customerinvestigationreports/uploadCustomersInvestigationReports";

}
