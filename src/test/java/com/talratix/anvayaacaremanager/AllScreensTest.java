/*
 * Parameterized Robolectric test that starts each activity the app manifest declares, one case per
 * activity, named by its full class name. activities() scans the manifest for relative activity
 * names and prefixes the package. The EXTRAS table, filled by the static block, gives each screen
 * the intent extras as flat key/value pairs. Each case signs in an employee whose role depends on
 * the activity's package, and routes a matching profile on the stub server and stores it in the
 * session. It then registers the siren media, builds the intent, runs setup and pumps the main
 * looper so asynchronous answers get handled. A case passes when nothing throws.
 */
package com.talratix.anvayaacaremanager;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import com.google.gson.Gson;
import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.PojoClasses.MyProfile;
import com.talratix.anvayaacaremanager.Dashbord.MyApplication;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Every activity of the app in the manifest starts (setup()) for a signed-in employee, with the extras its
 * callers put, against the server stand-in (unrouted requests answer 404).
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class AllScreensTest extends AppTest {
    /**
     * Joined to the manifest's relative names (".X" becomes the full class name) and used to build
     * the raw-resource URI for the siren.
     */
    private static final String P = "com.talratix.anvayaacaremanager";
    /**
     * Serialized task passed under Request or Service to the task screens; its ids C1, CU1, R1 and
     * S1 are the same ones the table rows pass separately, so each screen sees one consistent
     * request.
     */
    private static final String TASK = "{\"RequestID\":\"R1\",\"CustRecID\":\"C1\",\"CustID\":\"CU1\",\"ScheduleID\":\"S1\",\"Name\":\"Ravi\",\"SubCategoryName\":\"Doctor Visit\",\"AliasName\":\"DV\",\"Status\":\"Requested\",\"ScheduledDateTime\":1700000000000}";

    /**
     * Profile answer with one FIELDEMPLOYEE role; the test rewrites that text for Operations
     * screens, and String.replace changes every occurrence, which here is only the Roles entry.
     */
    private static final String PROFILE = "{\"code\":\"S001\",\"data\":{\"EmployeeID\":\"E11\",\"FirstName\":\"Asha\",\"LastName\":\"Menon\","
            + "\"Status\":\"Active\",\"ResetPassword\":\"No\",\"AreaOfOperations\":[{\"CityID\":\"7\",\"CityName\":\"Pune\"}],"
            + "\"Roles\":[{\"Role\":\"FIELDEMPLOYEE\",\"Status\":\"Active\",\"RoleID\":\"1\"}]}}";

    /**
     * Emergency request passed as OBJ to the two emergency-status screens; it carries customer
     * details with a LatLong pair.
     */
    private static final String EMERGENCY = "{\"RequestID\":\"R1\",\"CustRecID\":\"C1\",\"CustID\":\"CU1\",\"Name\":\"Ravi\",\"CategoryID\":\"1\","
            + "\"SubCategoryID\":\"2\",\"Status\":\"Requested\",\"CreatedDate\":1700000000000,"
            + "\"CustomerDetails\":{\"Name\":\"Ravi\",\"MobileNumber\":\"9123456789\",\"LatLong\":{\"Lat\":18.5,\"Long\":73.8}}}";

    /** Extras by activity (simple name), as the callers named in each row put them. */
    private static final Map<String, Object[]> EXTRAS = new HashMap<>();

    /**
     * Arguments alternate key then value, and the test reads them two at a time. Values are
     * Strings, except an Integer where an int is put and an ArrayList where a string list is put;
     * any other type fails the String cast in the test. A second call for the same screen replaces
     * the first.
     */
    private static void extras(String activity, Object... keysAndValues) {
        EXTRAS.put(activity, keysAndValues);
    }

    static {
        // The trailing comment on each row names the screen whose call these extras copy; rows
        // with no comment have no caller named.
        extras("ChangePassword", "Flag", "true", "Nav", "Home");                        // Home
        extras("EmeregencyCall", "Name", "Ravi", "NCode", "OM01",                       // MyFirebaseMessagingService
                "response", "{\"CategoryID\":\"1\",\"RequestID\":\"R1\",\"SubCategoryID\":\"2\",\"CustID\":\"CU1\",\"CustRecID\":\"C1\",\"Name\":\"Ravi\"}");
        extras("Home", "Msg", "Emergency");                                            // NewEmergencyDetailsAdapter
        extras("MyAccount", "Nav", "Home");                                            // Home
        // Renewal is passed as an empty string, not left out, so the screen reads "" rather than
        // null for it.
        extras("NewCreateReminder", "CustReqID", "C1", "Renewal", "", "ServiceAreaID", "SA1"); // Reminders
        extras("OperationsMoreHelp", "Locality", "L1", "Locality_One", "L2");          // TalratixEmergencyOperations
        extras("PharmacySurvey", "CustRecID", "C1");                                   // Reminders
        extras("Reminders", "Type", "Reminders");                                      // Home
        extras("UpdateReminder", "RemainderID", "RM1", "CustRecID", "C1");             // NewReminderAdapter
        extras("UploadEmr", "CustRecID", "C1", "CustID", "CU1", "ScheduleID", "S1", "Status", "Requested"); // ViewMedicalRecords
        extras("VideoPlayActivity", "healthRecordImageURL", "http://127.0.0.1/v.mp4");
        extras("ViewAllReports", "HealthRecordImageURLS", "[\"http://127.0.0.1/a.jpg\"]"); // ViewTodaysTask
        extras("ViewRequestHandling", "Msg", "Todays Tasks");                          // RequestHandling
        extras("ViewSingleReport", "healthRecordImageURL", "http://127.0.0.1/a.jpg");
        // Copied into an ArrayList because the test picks putStringArrayList by an instanceof
        // ArrayList check, and the list that List.of returns would fail it.
        extras("FullscreenActivity", "bundle_key_img_url", new ArrayList<>(List.of("http://127.0.0.1/a.jpg"))); // ChatSentMsgRow
        extras("ChatActivity", "ChatID", "CH1");                                       // ChatList
        extras("Dementia", "Msg", "Todays Tasks");
        extras("InitialAssessmentForm", "Navi", "Home", "Service", TASK, "ScheduleID", "S1", "CustRecID", "C1", "CustID", "CU1"); // NewTask
        extras("VisitActivity", "Navi", "Home", "Request", TASK, "CustRecID", "C1", "CustID", "CU1", "RequestID", "R1"); // NewTask
        extras("AllDementiaActivities", "CustRecID", "C1", "CustID", "CU1", "RequestID", "R1"); // VisitActivity
        extras("UpdateAndUploadActivityDetails", "CustRecID", "C1", "CustID", "CU1", "RequestID", "R1", "TaskID", "T1",
                "ActivityID", "A1", "ActivityName", "Walk", "TaskName", "Morning"); // DementiaVisitTaskAdapter
        extras("AppSupport", "Nav", "Home");
        extras("BankDetails", "Nav", "Home");
        extras("CompOffRequest", "AliasName", "DV", "RequestID", "R1");                 // ViewCompletedTask
        extras("CompOffs", "Nav", "Home", "NavEs", "MyCompOffs");                       // Home
        extras("CreateBeneficiary", "CustRecID", "C1", "Navi", "Home");                // CustomerServices
        extras("CreateEscalations", "Nav", "Home", "EsFrom", "Task", "RequestID", "R1", "CustRecID", "C1"); // ViewTodaysTask
        extras("DeligateRequestDetails", "Navi", "Home", "Service", TASK, "CustRecID", "C1", "RequestID", "R1"); // NewTask
        extras("MyCustDetails", "CustReqID", "C1");                                    // Reminders
        extras("MyEscalations", "Nav", "Home", "NavEs", "MyEscalations");               // Home
        extras("MyRequestedFunds", "Nav", "Home", "NavEs", "NotApproved");              // Home
        extras("PmsDebitRequest", "CustRecID", "C1", "TalratixPaymentID", "P1", "Type", "Create"); // ViewPMSRequestFundDetails
        extras("PmsSubTransactionDetails", "CustRecID", "C1", "TalratixPaymentID", "P1"); // ViewPMSRequestFundDetails
        extras("RequestFunds", "Nav", "Home", "NavEs", "NotApproved");                  // MyRequestedFunds
        extras("RequestService", "service_covered", "true", "CustReqID", "C1", "ServiceID", "3", "PMSBalance", "F002", // CustomerServices
                "ServiceDetails", "{\"AliasName\":\"Lab Test\",\"Price\":\"100\",\"TotalPrice\":\"118\"}");
        extras("ReturnOfficeFunds", "TalratixPaymentID", "P1", "CustRecID", "C1", "TotalAmount", "100"); // ViewPMSRequestFundDetails
        extras("ViewBeneficiary", "CustRecID", "C1", "Navi", "Home");                  // Reminders
        extras("ViewCompOffRequest", "Nav", "MyCompOffs", "CompOffID", "CO1");         // MyCompOffs
        extras("ViewCompletedTask", "Request", TASK, "CustRecID", "C1", "RequestID", "R1", "HideFlag", "true", "Navi", "Home"); // CompletedTaskList
        extras("ViewCustomerWiseServices", "CustReqID", "C1", "Renewal", "", "Msg", "Services", "ServiceAreaID", "SA1"); // MembersFragment
        extras("ViewElectronicRecords", "Records", "[\"http://127.0.0.1/a.jpg\"]", "Service", "E.M.R"); // ViewHealthRecordsAdapter
        extras("ViewEmergencyPlans", "CustRecID", "C1");                               // Reminders
        extras("ViewEmergencyRequest", "CustData", "[]", "CustRecID", "C1", "Nav", "Home", "OBJ", EMERGENCY, // EmergencyRequests
                "StatusTrack", "[{\"Status\":\"Requested\"}]");
        extras("ViewEscalation", "Nav", "Home", "NavEs", "MyEscalations", "EscalationID", "E1"); // MyEscalationsFragment
        extras("ViewMedicalRecords", "CustReqID", "C1");                               // Reminders
        extras("ViewPMSRequestFundDetails", "CustRecID", "C1", "Nav", "Home", "NavEs", "NotApproved", "PaymentID", "P1"); // MyRequestedFunds
        extras("ViewProcessingTask", "Navi", "Home", "RequestID", "R1", "Request", TASK, "CustRecID", "C1"); // NewTask
        extras("ViewServicePaymentManagementTransactions", "CustRecID", "C1", "RequestID", "R1", "SubCategoryName", "Doctor Visit", "NavFlag", "true"); // ViewTodaysTask
        extras("ViewSubRequests", "CustRecID", "C1", "RequestID", "R1", "SubCategoryName", "Doctor Visit", // no caller; the keys it reads
                "Subcategorydetails", "[{\"OtherIconFiles\":\"http://127.0.0.1/i.png\",\"AliasName\":\"Lab Test\",\"SubCategoryID\":\"3\",\"CategoryTypeID\":\"1\",\"CategoryType\":\"Service\"}]");
        extras("ViewTodaysTask", "Navi", "Home", "RequestID", "R1", "Request", TASK, "CustRecID", "C1"); // NewTask
        extras("WebViewActivity", "healthRecordImageURL", "http://127.0.0.1/a.pdf");
        extras("KaleyraCallInteraction", "CustRecID", "C1");                           // Reminders
        extras("InsuranceProfilingActivity", "CustRecID", "C1", "Customer", "{}");     // Reminders
        extras("InsuranceQuestionaries", "CustRecID", "C1", "CustID", "CU1", "Response", // MyLeads: the questionnaire's first question
                "{\"InsuranceID\":\"I1\",\"InsuranceCategoryID\":\"IC1\",\"Questionnaire\":{\"QuestionID\":\"Q1\",\"QuestionName\":\"Smoker?\","
                + "\"QuestionType\":\"Radio\",\"QuestionNo\":1,\"Options\":[{\"Answer\":\"Yes\"},{\"Answer\":\"No\"}]}}");
        extras("CMIntroduction", "CustRecID", "C1", "Navi", "Home", "Request", TASK, "ScheduleID", "S1", "Task", "NewTask", "Type", "Create"); // NewTask
        // BenLength is the one Integer value, so it is put with putInt while the rest go in as
        // strings.
        extras("CustomerHealthProfiling", "CustRecID", "C1", "CustID", "CU1", "BenLength", 1, "ScheduleID", "S1", "Type", "Create",
                "Beneficiaries", "{}", "PlanExpiryDate", "1700000000000", "Navi", "Home"); // SponsorsDetails
        extras("HealthCheckUp", "CustRecID", "C1", "Navi", "Home", "ScheduleID", "S1", "Status", "Create", "Type", "Create"); // CMIntroduction
        extras("SponsorsDetails", "CustRecID", "C1", "Navi", "Home", "ScheduleID", "S1", "Task", "NewTask", "Type", "Create"); // CMIntroduction
        extras("UpdateCustomersLocation", "CustRecID", "C1", "ScheduleID", "S1", "Type", "Create", "Navi", "Home"); // NewTask
        extras("Escalations", "Nav", "Operations", "NavEs", "MyEscalations");           // Operations
        // Same shape as the ViewEmergencyRequest row, plus an ID key and Operations as Nav.
        extras("OperationsEmeStatus", "CustData", "[]", "CustRecID", "C1", "ID", "CU1", "Nav", "Operations", "OBJ", EMERGENCY, // ViewEmeRequests
                "StatusTrack", "[{\"Status\":\"Requested\"}]");
        extras("OpsMyTasks", "EmpID", "E11", "Navi", "Operations");                    // Operations
        extras("ProcessingTasksList", "EmployeeID", "E11", "Navi", "Operations");      // ManagersListAdapter
        extras("ReportingCareManagersList", "EmpID", "E11", "Navi", "Operations", "HideFlag", "false"); // Operations
        extras("TodaysTasksList", "EmployeeID", "E11", "Navi", "Operations");          // ManagersListAdapter
        extras("EmployeesGPSTrack", "EmployeeID", "E11", "MobileNumber", "9123456780", "Name", "Asha"); // ManagersListAdapter
        // TalratixEmergencyOperations: its callers (ViewEmeRequests, OperationsEmeStatus) pass no extras.
        extras("ViewRequestDetails", "CustRecID", "C1", "Navi", "Operations", "RequestID", "R1", "Service", TASK); // TodaysTasksList
        extras("ViewEmeRequests", "Name", "Ravi", "CustID", "CU1", "CustRecID", "C1", "RequestID", "R1"); // EmeregencyCall
        extras("CompletedTaskList", "EmpID", "E11", "Navi", "Operations", "HideFlag", "false"); // Home
        extras("SurveyList", "Nav", "Home");
    }

    /**
     * The manifest path is relative, so these tests must run with the module root as the working
     * directory.
     */
    @Parameters(name = "{0}")
    public static Collection<Object[]> activities() throws Exception {
        String manifest = new String(Files.readAllBytes(Paths.get("src/main/AndroidManifest.xml")), "UTF-8");
        // Matches only activity tags whose first attribute is android:name with a value starting
        // with a dot; for example, android:name=".Dashbord.Home" captures ".Dashbord.Home". Fully
        // qualified names, or android:name placed after another attribute, are not picked up.
        Matcher m = Pattern.compile("<activity\\s+android:name=\"(\\.[^\"]+)\"").matcher(manifest);
        List<Object[]> all = new ArrayList<>();
        while (m.find()) {
            // P plus the captured group gives the name that Class.forName loads in the test.
            all.add(new Object[] {P + m.group(1)}); // the app's own; libraries' screens need their callers' options
        }
        return all;
    }

    /**
     * Fully qualified class name of the screen this instance starts, supplied by the runner from
     * one row of activities().
     */
    private final String activity;

    public AllScreensTest(String activity) {
        this.activity = activity;
    }

    @Test
    public void startsWithItsCallersExtras() throws Exception {
        // Signed in as CM_Login leaves it, with the profile Home and Operations store.
        // The operations screens are an operations manager's, the others a field employee's.
        String role = activity.contains(".Operations.") ? "operationalmanager" : "FIELDEMPLOYEE";
        // The check on ".Operations." with both dots matches a package segment only, so a class
        // that merely starts with Operations stays a field employee's. In an Operations case, the
        // profile's Roles entry becomes operationalmanager to match the signed-in role.
        String profile = PROFILE.replace("FIELDEMPLOYEE", role);
        // Uses the shared sign-in with token tok-all and id E11, then sets the user name on the
        // session it returns.
        signIn("tok-all", "E11", role).setUserName("Asha Menon");
        // Every screen that fetches the profile gets this same JSON, with the role chosen above.
        server.route("POST", "/api/profile/MyProfile", null, 200, profile);
        // Also puts the parsed profile in the session directly, so screens that read it before any
        // fetch completes already find it set.
        MyApplication.getMyApplicationInstance().getUserSession().login(new Gson().fromJson(profile, MyProfile.class));
        // The emergency alarm plays its siren from res/raw.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + P + "/" + R.raw.sirena_ambulanza),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Throws ClassNotFoundException, failing the case, if the manifest names a class that is
        // not on the test classpath.
        Class<?> cls = Class.forName(activity);
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), cls);
        // Looked up by simple name, so a screen with no row starts with no extras at all.
        Object[] kv = EXTRAS.get(cls.getSimpleName());
        if (kv != null) {
            Bundle b = new Bundle();
            // Walks the pairs: kv[i] is the key and kv[i+1] its value. For example, ("BenLength",
            // 1) goes to putInt, the FullscreenActivity list goes to putStringArrayList, and the
            // rest go to putString.
            for (int i = 0; i < kv.length; i += 2) {
                Object v = kv[i + 1];
                if (v instanceof Integer) b.putInt((String) kv[i], (Integer) v);
                else if (v instanceof ArrayList) b.putStringArrayList((String) kv[i], (ArrayList<String>) v);
                else b.putString((String) kv[i], (String) v);
            }
            intent.putExtras(b);
        }
        // Rows come only from activity tags, so the class is treated as an Activity subclass;
        // buildActivity needs the Activity-typed class.
        @SuppressWarnings("unchecked")
        Class<? extends android.app.Activity> a = (Class<? extends android.app.Activity>) cls;
        // setup() drives the activity through create, start, post-create, resume and visible; an
        // exception from any of them fails the case.
        Robolectric.buildActivity(a, intent).setup();
        // Let the stand-in's answers (404 where nothing is routed) arrive and be handled.
        for (int i = 0; i < 30; i++) {
            // Thirty rounds of idling with 10 ms pauses give roughly 300 ms of wall time for
            // answers from other threads to be posted and run. Unlike idleUntil there is no
            // condition to wait for: the case just ends after the last round.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
