/*
 * Declares the HTTP endpoints the dashboard calls, as a Retrofit service interface whose
 * implementation Retrofit generates at runtime from these annotations. Each method maps to one
 * request. Plain calls take a header map plus an optional body, while multipart upload methods
 * take the token header on its own, a map of named parts and a list of file parts. Most methods
 * return a Call that the caller must execute or enqueue, and the configured converter decodes the
 * response into the declared type; one method returns an RxJava Single instead. Several server
 * paths are declared twice so the same endpoint can receive either a raw body or multipart files.
 */
package com.talratix.anvayaacaremanager.Dashbord.Common.Rest;

import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.PojoClasses.AddNewPmsBills;
import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.PojoClasses.AllCategoriesDetails;
import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.PojoClasses.AppInfo;
import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.PojoClasses.CompOffData;
import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.PojoClasses.CompOffStatus;
import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.PojoClasses.CompOffsData;
import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.PojoClasses.CustomersUnsettledBalance;
import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.PojoClasses.DementiaStages;
import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.PojoClasses.DementiaVisitTasks;
import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.PojoClasses.EmergencyRequest;
import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.PojoClasses.EmergencyTasks;
import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.PojoClasses.FundDetails;
import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.PojoClasses.FundRequests;
import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.PojoClasses.GeneralResponse;
import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.PojoClasses.InsuranceDetails;
import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.PojoClasses.InsuranceLeads;
import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.PojoClasses.InsuranceQuestionary;
import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.PojoClasses.MyCustomers;
import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.PojoClasses.MyProfile;
import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.PojoClasses.NewRequestCount;
import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.PojoClasses.New_Task;
import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.PojoClasses.OrganizationList;
import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.PojoClasses.ProcessingRequests;
import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.PojoClasses.Questionnaires;
import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.PojoClasses.ReferenceTransactionDetails;
import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.PojoClasses.Request_Info;
import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.PojoClasses.ResPmsDebitRequest;
import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.PojoClasses.ResUpdatePmsBills;
import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.PojoClasses.ServiceDetails;
import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.PojoClasses.UnsettledPaymentRequest;
import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.PojoClasses.User;
import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.PojoClasses.ValidateSubscription;
import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.rest_models.Change_Password;
import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.rest_models.CheckIn_Out;
import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.rest_models.Forgot_Password;
import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.rest_models.Login;
import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.rest_models.Logout;
import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.rest_models.Request_Info_Body;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Every path begins with a slash, so Retrofit resolves it against the host of the base URL and
 * discards any path segments the base URL has. For every HeaderMap parameter, Retrofit throws
 * IllegalArgumentException on a null map or a null value, while a null value for a single Header
 * parameter just omits that header.
 */
public interface WebApi {

    /**
     * Only headers are sent. A returned Call can be executed once, so a retry needs call.clone().
     * A non-2xx reply does not throw: body() is null and errorBody() holds the payload.
     */
    @GET("/appInfo")
    Call<AppInfo> getAppinfo(@HeaderMap Map<String, String> headerMap);

    // Login
    @POST("/login")
    Call<User> userLogin(@HeaderMap Map<String, String> headerMap, @Body Login body);

    // Get Required Constants
    @GET("/api/fieldemployee/getRequiredConstants")
    Call<GeneralResponse> getRequiredConstants(@HeaderMap Map<String, String> headerMap);
    /**
     * A null custRecID drops the query parameter entirely. Otherwise the value is URL-encoded into
     * ?CustRecID=value.
     */
    @GET("/api/customersinsurance/getCustomerInsuranceDetails")
    Call<InsuranceDetails> getCustomerInsuranceDetails(
            @HeaderMap Map<String, String> headerMap,
            @Query("CustRecID") String custRecID);
    // Get New Request Count
    @POST("/api/fieldemployee/viewFieldEmployeeTasksListCounts")
    Call<NewRequestCount> getNewRequestCount(@HeaderMap Map<String, String> headerMap);

    // View Field Employee Tasks List
    @POST("/api/fieldemployee/viewFieldEmployeeTasksList")
    Call<New_Task> viewFieldEmployeeTasksList(@HeaderMap Map<String, String> headerMap, @Body RequestBody body);

    // Update Field Employee Task Work Status
    @POST("/api/fieldemployee/updateFieldEmployeeTaskWorkStatus")
    Call<GeneralResponse> updateFieldEmployeeTaskWorkStatus(@HeaderMap Map<String, String> headerMap, @Body RequestBody body);

    // Update Request Status
    @POST("/api/requests/updateRequestStatus")
    Call<GeneralResponse> updateRequestStatus(@HeaderMap Map<String, String> headerMap, @Body RequestBody body);

    // Update Request Status Picture
    @Multipart
    @POST("/api/requests/updateRequestStatus")
    Call<GeneralResponse> updateRequestStatusPicture(
            @Header("x-fiftyaccess-token") String authToken,
            @Header("Version") String version,
            @PartMap Map<String, RequestBody> map,
            @Part List<MultipartBody.Part> file);

    // Cancel Service Request
    @POST("/api/requests/cancelServiceRequest")
    Call<GeneralResponse> cancelServiceRequest(@HeaderMap Map<String, String> headerMap, @Body RequestBody body);

    // Update Customer Lat Long Values
    @POST("/api/users/updateCustomerLatLongValues")
    Call<GeneralResponse> updateCustomerLatLongValues(@HeaderMap Map<String, String> headerMap, @Body RequestBody body);


//Get Health Profile Schedule
    @POST("/api/healthprofileschedule/GetHealthProfileSchedule")
    Call<GeneralResponse> GetHealthProfileSchedule(@HeaderMap Map<String, String> headerMap, @Body RequestBody body);

    // Update Member Profiling
    @POST("/api/healthprofileschedule/UpdateMemberProfiling")
    Call<GeneralResponse> UpdateMemberProfiling(@HeaderMap Map<String, String> headerMap, @Body RequestBody body);

    /**
     * Unlike most POSTs here, the body is a model object that the registered converter serializes.
     * A null body makes Retrofit throw before any request is sent.
     */
    @POST("/api/subscriptionvalidation/validatesubscription")
    Call<GeneralResponse> validateSubscription(@HeaderMap Map<String, String> headerMap, @Body ValidateSubscription body);

    /**
     * A raw RequestBody is written as-is with its own media type, so the caller decides whether it
     * is JSON, form data or anything else.
     */
    @POST("/api/services/viewAllCategoriesDetails")
    Call<AllCategoriesDetails> viewAllCategoriesDetails(@HeaderMap Map<String, String> headerMap, @Body RequestBody body);

    /**
     * The reply decodes into ServiceDetails rather than GeneralResponse, so callers read typed
     * fields instead of a generic envelope.
     */
    @POST("/api/services/validateService")
    Call<ServiceDetails> validateService(@HeaderMap Map<String, String> headerMap, @Body RequestBody body);


    @GET("/api/feedbackdispositions/viewAllfeedbackdispositions")
    Call<GeneralResponse> viewAllfeedbackdispositions(@HeaderMap Map<String, String> headerMap);

    /**
     * This is the multipart twin of createServiceRequest on the same path, and it sends only the
     * token header, not a header map. Each map key becomes a part name. Each list element is added
     * as its own part because a MultipartBody.Part carries its own name. A null list adds no
     * parts, but OkHttp refuses to build a multipart body with zero parts, so an empty map with no
     * files fails.
     */
    @Multipart
    @POST("/api/requests/createServiceRequest")
    Call<GeneralResponse> createServiceRequestWithFiles(
            @Header("x-fiftyaccess-token") String authToken,
            @PartMap Map<String, RequestBody> map,
            @Part ArrayList<MultipartBody.Part> file);

    /**
     * Same server path as the multipart variant above, for requests with no attachments; the
     * header map lets the caller send more headers than the token alone.
     */
    @POST("/api/requests/createServiceRequest")
    Call<GeneralResponse> createServiceRequest(
            @HeaderMap Map<String, String> headerMap, @Body RequestBody body);
@POST("/api/requests/createEmergencyServiceRequest")
    Call<GeneralResponse> createEmergencyServiceRequest(
            @HeaderMap Map<String, String> headerMap, @Body RequestBody body);
    @POST("/api/pmsfundrequest/createPMSFundRequest")
    Call<GeneralResponse> createPMSFundRequest(
            @HeaderMap Map<String, String> headerMap, @Body RequestBody body);
    /**
     * Returns the same New_Task type as viewFieldEmployeeTasksList and viewCompletedTasks, so one
     * parsing path serves all three task lists.
     */
    @POST("/api/fieldemployee/viewFieldEmployeeInProcessTasks")
    Call<New_Task> viewFieldEmployeeInProcessTasks(@HeaderMap Map<String, String> headerMap, @Body RequestBody body);

    @POST("/api/fieldemployee/viewFieldEmployeeCompletedTasks")
    Call<New_Task> viewCompletedTasks(@HeaderMap Map<String, String> headerMap, @Body RequestBody body);

    @POST("/api/dementiaassesment/assesmentcreate")
    Call<GeneralResponse> createAssesment(@HeaderMap Map<String, String> headerMap,@Body RequestBody body);

    /**
     * A GET with no parameters besides headers; it differs from getDementiaListOfTasks in taking
     * no customer identifiers.
     */
    @GET("/api/dementiaSchedule/getDementiacareplanMembers")
    Call<GeneralResponse> getDementiacareplanMembers(@HeaderMap Map<String, String> headerMap);


    /**
     * The three query values are appended in declaration order, and any null one is skipped. For
     * example, with custID null the URL carries only RequestID and CustRecID.
     */
    @GET("/api/dementiaassesment/gettasks")
    Call<DementiaVisitTasks> getDementiaVisitTask(
            @HeaderMap Map<String, String> headerMap
            ,@Query("RequestID") String requestId,
            @Query("CustRecID") String custRecId,@Query("CustID") String custID);

    /**
     * Decodes into the same DementiaVisitTasks type as getDementiaVisitTask, but it is scoped by
     * customer only, with no RequestID.
     */
    @GET("/api/dementiaassesment/getListOfTasks")
    Call<DementiaVisitTasks> getDementiaListOfTasks(
            @HeaderMap Map<String, String> headerMap
            ,@Query("CustRecID") String custRecId,@Query("CustID") String custID);


    @GET("/api/dementiastages/getalldata")
    Call<DementiaStages> getDementiaStages(@HeaderMap Map<String, String> headerMap);

    @POST("/api/requests/createSubRequest")
    Call<GeneralResponse> createSubRequest(@HeaderMap Map<String, String> headerMap,@Body RequestBody body);

    /**
     * This is the only PUT in the interface. Retrofit requires a body for PUT, which the
     * RequestBody argument supplies.
     */
    @PUT("/api/compoff/updateCompoffRequest")
    Call<GeneralResponse> updateCompoffRequest(@HeaderMap Map<String, String> headerMap,@Body RequestBody body);

    /**
     * The argument named claimType is what gets sent as the CompOffID query parameter, so callers
     * must pass a comp-off ID here.
     */
    @GET("/api/compoff/viewCompOffRequest")
    Call<CompOffData> viewCompOffRequest(@HeaderMap Map<String, String> headerMap, @Query("CompOffID") String claimType);
    /**
     * myCompOffRequests and myTeamCompOffRequests both decode into CompOffsData. Only the path
     * decides whether the caller's own requests or the team's are returned.
     */
    @POST("/api/compoff/myCompOffRequests")
    Call<CompOffsData> myCompOffRequests(
            @HeaderMap Map<String, String> headerMap,@Body RequestBody body);
    @GET("/api/compoff/viewCompOffStatusDetails")
    Call<CompOffStatus> viewCompOffStatusDetails(@HeaderMap Map<String, String> headerMap);
    @POST("/api/compoff/createCompOffRequest")
    Call<GeneralResponse> createCompOffRequest(
            @HeaderMap Map<String, String> headerMap,@Body RequestBody body);
    @POST("/api/compoff/myTeamCompOffRequests")
    Call<CompOffsData> myTeamCompOffRequests(
            @HeaderMap Map<String, String> headerMap,@Body RequestBody body);

    /**
     * The payment-order reply is typed loosely as GeneralResponse, so callers extract order fields
     * from its generic content.
     */
    @POST("/api/razorpay/CreatePaymentOrder")
    Call<GeneralResponse> createPaymentOrder(
            @HeaderMap Map<String, String> headerMap,@Body RequestBody body);

    /**
     * The ID replaces the placeholder in the path after URL-encoding, so a value "AB 12" becomes
     * AB%2012. A null ID makes Retrofit throw IllegalArgumentException.
     */
    @GET("/api/pmsfundrequest/viewReferenceTransactionDetails/{TalratixPaymentID}")
    Call<ReferenceTransactionDetails> viewReferenceTransactionDetails(
            @HeaderMap Map<String, String> headerMap,@Path("TalratixPaymentID") String TalratixPaymentID);

    @GET("/api/pmsfundrequest/getTransactionDetails/{TalratixPaymentID}")
    Call<FundDetails> getTransactionDetails(
            @HeaderMap Map<String, String> headerMap,@Path("TalratixPaymentID") String TalratixPaymentID);

    /**
     * The customer ID goes into the path, not the query, and follows the same non-null and
     * encoding rules as the payment ID above.
     */
    @GET("/api/pmsfundrequest/getCustomersRequests/{CustRecID}")
    Call<ProcessingRequests> getProcessingRequests(
            @HeaderMap Map<String, String> headerMap,@Path("CustRecID") String custRecID);

    /**
     * This is the multipart counterpart of updateReferenceTransactionDetails on the same path, but
     * its reply decodes into AddNewPmsBills rather than GeneralResponse.
     */
    @Multipart
    @POST("/api/pmsfundrequest/updateReferenceTransactionDetails")
    Call<AddNewPmsBills> addNewPmsBill(
            @Header("x-fiftyaccess-token") String authToken,
            @PartMap Map<String, RequestBody> map,
            @Part List<MultipartBody.Part> file);

    /**
     * Bill files travel as separate parts next to the map fields. The same zero-part limit applies
     * when both the map and the list are empty.
     */
    @Multipart
    @POST("/api/pmsfundrequest/uploadBillsForPMSTransaction")
    Call<ResPmsDebitRequest> pmsDebitRequest(
            @Header("x-fiftyaccess-token") String authToken,
            @PartMap Map<String, RequestBody> map,
            @Part ArrayList<MultipartBody.Part> files);

    /**
     * Both methods post to returnFunds. Here the map values are RequestBody objects written
     * verbatim with their own media types.
     */
    @Multipart
    @POST("/api/pmsfundrequest/returnFunds")
    Call<UnsettledPaymentRequest> unsettleSinglePayment(
            @Header("x-fiftyaccess-token") String authToken,
            @PartMap Map<String, RequestBody> map,
            @Part List<MultipartBody.Part> files);

    /**
     * Map values here are typed Object, so Retrofit passes each one through the registered
     * request-body converter before making it a part. Its encoding then depends on that converter,
     * not on the caller.
     */
    @Multipart
    @POST("/api/pmsfundrequest/returnFunds")
    Call<UnsettledPaymentRequest> unsettledPayment(
            @Header("x-fiftyaccess-token") String authToken,
            @PartMap Map<String, Object> map,
            @Part List<MultipartBody.Part> files);


    /**
     * Raw-body form of the reference-transaction update; use addNewPmsBill for the same path when
     * files must be attached.
     */
    @POST("/api/pmsfundrequest/updateReferenceTransactionDetails")
    Call<GeneralResponse> updateReferenceTransactionDetails(
            @HeaderMap Map<String, String> headerMap, @Body RequestBody body);
    /**
     * Request_Info_Body is serialized by the converter, and the reply decodes into Request_Info.
     */
    @POST("/api/requests/getCustomersServiceCount")
    Call<Request_Info> getCustomersServiceCount(
            @HeaderMap Map<String, String> headerMap, @Body Request_Info_Body body);
    @GET("/api/pmsfundrequest/getCustomersWiseUnsettledBalance")
    Call<CustomersUnsettledBalance> getCustomersWiseUnsettledBalance(
            @HeaderMap Map<String, String> headerMap);
    /**
     * Type, StartDate and EndDate are plain strings, so the date format is whatever the caller
     * builds. A null value omits that parameter, for example leaving out EndDate when only
     * StartDate is known.
     */
    @GET("/api/pmsfundrequest/getEmployeeWisePMSFundRequests")
    Call<FundRequests> getEmployeeWisePMSFundRequests(
            @HeaderMap Map<String, String> headerMap,
            @Query("Type") String Type,@Query("StartDate") String StartDate,
            @Query("EndDate") String EndDate
                               );


    /**
     * Bank details use multipart so a document file can accompany the fields. Only the token
     * header is sent with it.
     */
    @Multipart
    @POST("/api/employees/updateEmployeeBankDetails")
    Call<GeneralResponse> updateEmployeeBankDetails(
            @Header("x-fiftyaccess-token") String authToken,
            @PartMap Map<String, RequestBody> map,
            @Part ArrayList<MultipartBody.Part> file);
    /**
     * A null EmployeeID omits the query parameter, and the request goes out with headers alone.
     */
    @GET("/api/employees/viewEmployeeBankDetails")
    Call<GeneralResponse> viewEmployeeBankDetails(
            @HeaderMap Map<String, String> headerMap
            , @Query("EmployeeID") String EmployeeID);
    /**
     * Change_Password is serialized by the converter; a null body throws before sending.
     */
    @POST("/api/profile/ChangePassword")
    Call<GeneralResponse> changePassword(
            @HeaderMap Map<String, String> headerMap,
            @Body Change_Password body
    );
    /**
     * Forgot_Password follows the same converter path as Change_Password, and both share the
     * GeneralResponse reply.
     */
    @POST("/api/profile/ForgotPassword")
    Call<GeneralResponse> forgotPassword(
            @HeaderMap Map<String, String> headerMap,
            @Body Forgot_Password body
    );

    /**
     * Raw-body profile update. The multipart updateMyProfilePicture posts to the same path when an
     * image is included.
     */
    @POST("/api/profile/UpdateMyProfile")
    Call<GeneralResponse> updateMyProfile(
            @HeaderMap Map<String, String> headerMap,
            @Body RequestBody body
    );

    /**
     * Like login, logout sits at the root path outside /api. Its Logout body is converted rather
     * than sent raw.
     */
    @POST("/logout")
    Call<GeneralResponse> userLogout(
            @HeaderMap Map<String, String> headerMap,
            @Body Logout body
    );
    /**
     * Multipart twin of updateMyProfile, sending only the token header with the map fields and
     * file parts.
     */
    @Multipart
    @POST("/api/profile/UpdateMyProfile")
    Call<GeneralResponse> updateMyProfilePicture(
            @Header("x-fiftyaccess-token") String authToken,
            @PartMap Map<String, RequestBody> map,
            @Part List<MultipartBody.Part> file);
    /**
     * A POST with no Body parameter makes Retrofit send an empty request body, so only the headers
     * identify the caller.
     */
    @POST("/api/profile/MyProfile")
    Call<MyProfile> getMyProfile(
            @HeaderMap Map<String, String> headerMap
    );


    /**
     * Another body-less POST that sends an empty body. The organization list it returns can then
     * feed getMyCustomersByOrganization.
     */
    @POST("/api/fieldemployee/OrganizationList")
    Call<OrganizationList> getOrganizationList(@HeaderMap Map<String, String> headerMap);
    /**
     * getMyCustomersByOrganization and getMyCustomers share this path. The first sends a
     * caller-built body, and the second sends an empty one.
     */
    @POST("/api/fieldemployee/viewAssignedCustomers")
    Call<MyCustomers> getMyCustomersByOrganization(@HeaderMap Map<String, String> headerMap, @Body RequestBody body);
    @POST("/api/fieldemployee/viewAssignedCustomers")
    Call<MyCustomers> getMyCustomers(@HeaderMap Map<String, String> headerMap);
    /**
     * A body-less POST, so the server can only go by the headers to select the employee's tasks.
     */
    @POST("/api/fieldemployee/viewFieldEmployeeTasks")
    Call<New_Task> viewFieldEmployeeTasks(@HeaderMap Map<String, String> headerMap);

    @POST("/api/fieldemployee/customerEmergencyRequestChangeStatus")
    Call<GeneralResponse> updateEmergencyRequestStatus(@HeaderMap Map<String, String> headerMap, @Body RequestBody body);

    /**
     * A body-less POST that decodes into EmergencyTasks rather than New_Task.
     */
    @POST("/api/fieldemployee/viewfieldemployeeemergencyrequests")
    Call<EmergencyTasks> viewfieldemployeeemergencyrequests(@HeaderMap Map<String, String> headerMap);

    /**
     * The reply decodes into EmergencyRequest, whose shape is separate from the emergency task
     * list above.
     */
    @POST("/api/emergencyhealthplan/viewEmergencyHealthPlans")
    Call<EmergencyRequest> viewEmergencyHealthPlans(@HeaderMap Map<String, String> headerMap,@Body RequestBody body);

   @POST("/api/EmployeeInteractionFamily/createCMCusExperience")
    Call<GeneralResponse> createCustExperience(@HeaderMap Map<String, String> headerMap, @Body RequestBody body);
    /**
     * The Type value chooses the questionnaire set; a null value omits the parameter.
     */
    @GET("/api/dementiaquestoinaries/getquestions")
    Call<Questionnaires> getquestions(@HeaderMap Map<String, String> headerMap,@Query("Type")String type);



    /**
     * Both identifiers are optional query parameters, and a null one is left out of the URL.
     */
    @GET("/api/dementiaassesment/viewDementiaAssesment")
    Call<GeneralResponse> viewDementiaAssesment(@HeaderMap Map<String, String> headerMap,@Query("CustRecID") String CustRecID, @Query("CustID") String CustID);

    /**
     * This GET takes the token header directly rather than a header map, so no other headers from
     * a map are added. The three IDs are query parameters, and null ones are skipped.
     */
    @GET("/api/dementiaassesment/GetActivity")
    Call<GeneralResponse> getActivity(
            @Header("x-fiftyaccess-token") String authToken,
            @Query("RequestID") String requestId,
            @Query("TaskID") String taskID,
            @Query("ActivityID") String activityID);

    /**
     * Saves an activity with attachments. The map carries the form fields and each list element is
     * one file part.
     */
    @Multipart
    @POST("/api/dementiaassesment/SaveActivity")
    Call<GeneralResponse> updateDementiaActivity(
            @Header("x-fiftyaccess-token") String authToken,
            @PartMap Map<String, RequestBody> map,
            @Part ArrayList<MultipartBody.Part> file);

    /**
     * A GET with headers only; the masters come back in a GeneralResponse.
     */
    @GET("/api/dementiaphysicalcondition/getAllData")
    Call<GeneralResponse> getAllDementiaMasters(@HeaderMap Map<String, String> headerMap);

    @POST("/api/requests/createRequestForAdditionalServices")
    Call<GeneralResponse> createRequestForAdditionalServices(
            @HeaderMap Map<String, String> headerMap, @Body RequestBody body
    );
    /**
     * Raw-body form; updateHealthProfileCaremanagerIntroFiles posts to the same path when files
     * are attached.
     */
    @POST("/api/healthprofileschedule/UpdateHealthProfileScheduleCaremanagerIntro")
    Call<GeneralResponse> updateHealthProfileCaremanagerIntro(
            @HeaderMap Map<String, String> headerMap, @Body RequestBody body
    );

    /**
     * Multipart twin of the call above, sending only the token header.
     */
    @Multipart
    @POST("/api/healthprofileschedule/UpdateHealthProfileScheduleCaremanagerIntro")
    Call<GeneralResponse> updateHealthProfileCaremanagerIntroFiles(
            @Header("x-fiftyaccess-token") String authToken,
            @PartMap Map<String, RequestBody> map,
            @Part ArrayList<MultipartBody.Part> file
    );

    @POST("/api/healthprofileschedule/updateHealthProfileStatusTrack")
    Call<GeneralResponse> updateHealthProfileStatusTrack(
            @HeaderMap Map<String, String> headerMap, @Body RequestBody body
    );

    /**
     * A null CustRecID omits the parameter, leaving the server with no customer filter in the URL.
     */
    @GET("/api/healthprofileschedule/GetHealthProfilescheduleByID")
    Call<GeneralResponse> getHealthProfilescheduleByID(
            @HeaderMap Map<String, String> headerMap,
            @Query("CustRecID") String CustRecID
            );

    @GET("/api/insurancemaster/getInsuranceTypes")
    Call<GeneralResponse> getInsuranceTypes(
            @HeaderMap Map<String, String> headerMap
    );

    /**
     * The Java method name differs from the path it calls, so search by path when tracing server
     * behaviour.
     */
    @GET("/api/insurance/getRequiredQuestionsToCreateLead")
    Call<GeneralResponse> commonInsuranceQuestion(
            @HeaderMap Map<String, String> headerMap
    );

    /**
     * Creates a lead from a caller-built raw body. The question set to fill in comes from
     * commonInsuranceQuestion.
     */
    @POST("/api/insurance/createLeadDetails")
    Call<GeneralResponse> createLeadDetails(
            @HeaderMap Map<String, String> headerMap,
            @Body RequestBody body
    );


    /**
     * The next and previous questionnaire steps both decode into InsuranceQuestionary, so one
     * screen can render either direction.
     */
    @POST("/api/insurance/getNextQuestionnaireDetails")
    Call<InsuranceQuestionary> getNextQuestionnaireDetails(
            @HeaderMap Map<String, String> headerMap,
            @Body RequestBody body
    );

    @POST("/api/insurance/getPreviousQuestionnaireDetails")
    Call<InsuranceQuestionary> getPreviousQuestionnaireDetails(
            @HeaderMap Map<String, String> headerMap,
            @Body RequestBody body
    );
    /**
     * The lead list decodes into InsuranceLeads. Any paging or filter fields travel in the raw
     * body the caller builds.
     */
    @POST("/api/insurance/getLeadsList")
    Call<InsuranceLeads> viewMyLeads(
            @HeaderMap Map<String, String> headerMap,
            @Body RequestBody body
    );
    /**
     * Returns InsuranceQuestionary like the step calls; its multipart twin below posts to the same
     * path with files.
     */
    @POST("/api/insurance/updateAdditionalDetails")
    Call<InsuranceQuestionary> updateAdditionalDetails(
            @HeaderMap Map<String, String> headerMap,
            @Body RequestBody body
    );

    /**
     * Multipart form of updateAdditionalDetails, carrying the token header alone with the map
     * fields and file parts.
     */
    @Multipart
    @POST("/api/insurance/updateAdditionalDetails")
    Call<InsuranceQuestionary> updateAdditionalDetailsWithFiles(
            @Header("x-fiftyaccess-token") String authToken,
            @PartMap Map<String, RequestBody> map,
            @Part ArrayList<MultipartBody.Part> file
    );

    /**
     * This is the only reactive method. Retrofit must have an RxJava 2 call adapter registered, or
     * it throws IllegalArgumentException when the method is first used. Each subscription starts a
     * new request. The Single emits the decoded body once, or fails with HttpException on a
     * non-2xx reply and IOException on a network error.
     */
    @POST("/api/employeesgeo/updateEmployeeGeoLocation")
    Single<GlobalApiObject<String>> updateCareMangerLocation(@Header("x-fiftyaccess-token") String authToken,
                                                             @Body RequestBody body);

    /**
     * CheckIn_Out is serialized by the converter, so its fields set the JSON keys the server
     * receives.
     */
    @POST("/api/emplyeescheckin/createEmployeeCheckInsOuts")
    Call<GeneralResponse> updateCheckInOut(@HeaderMap Map<String, String> headerMap, @Body CheckIn_Out body);

    /**
     * Takes a single optional file part. A null file sends only the map fields, and at least one
     * map entry is then needed for the multipart body to build.
     */
    @Multipart
    @POST("/api/customersinsurance/saveCustomersInsuranceDetails")
    Call<GeneralResponse> saveCustomersInsuranceDetails(
            @Header("x-fiftyaccess-token") String authToken,
            @PartMap Map<String, RequestBody> map,
            @Part MultipartBody.Part file);

    /**
     * Same shape as the save call above, for an existing insurance record, with the same rule for
     * a null file.
     */
    @Multipart
    @POST("/api/customersinsurance/updateCustomerInsuranceDetails")
    Call<GeneralResponse> updateCustomersInsuranceDetails(
            @Header("x-fiftyaccess-token") String authToken,
            @PartMap Map<String, RequestBody> map,
            @Part MultipartBody.Part file);

    /**
     * The reply decodes into ResUpdatePmsBills. Every element of the file list becomes its own
     * part.
     */
    @Multipart
    @POST("/api/paymentmanagement/updatePaymentmanagementBills")
    Call<ResUpdatePmsBills> updatePmsBills(
            @Header("x-fiftyaccess-token") String authToken,
            @PartMap Map<String, RequestBody> map,
            @Part List<MultipartBody.Part> file);

    @POST("/api/requests/createOrganizationRequest")
    Call<GeneralResponse> createOrganizationRequest(
            @HeaderMap Map<String, String> headerMap, @Body RequestBody body);
    /**
     * A body-less POST under the fund-request path that still decodes into New_Task, like the
     * other task lists.
     */
    @POST("/api/pmsfundrequest/ViewTodaysFieldEmployeeTasksList")
    Call<New_Task> ViewTodaysFieldEmployeeTasksList(@HeaderMap Map<String, String> headerMap);

    /**
     * Feedback is posted as a caller-built raw body.
     */
    @POST("/api/dementiafeedback/createFeedback")
    Call<GeneralResponse> createFeedback(@HeaderMap Map<String, String> headerMap, @Body RequestBody body);

    /**
     * The service request is looked up by POST with a raw body, not by query, so its identifiers
     * go in the body the caller builds.
     */
    @POST("/api/requests/viewServiceRequest")
    Call<GeneralResponse> viewServiceRequest(@HeaderMap Map<String, String> headerMap, @Body RequestBody body);
}
