/*
 * Walks the health-profile stepper through its later steps, reaching each one as the app does:
 * from an operations task, through the sponsor screen's beneficiary grid and confirm dialog, into
 * the stepper with the intent that screen starts. profile() registers stub routes for a member
 * whose profile is already filled, so walkTo() can press Next through the earlier steps while each
 * one saves what it loaded. Tests vary the schedule JSON by string replacement to set up their
 * case. Each test then works on one step's form or list and checks the body of the request that
 * the step's Next, save or add button sends.
 */
package com.talratix.anvayaacaremanager.Dashbord.MemberOnboarding;

import static com.talratix.anvayaacaremanager.Dashbord.MemberOnboarding.IntroductionAndCheckUpJobTest.dialogOnceShown;
import static com.talratix.anvayaacaremanager.Dashbord.MemberOnboarding.IntroductionAndCheckUpJobTest.message;
import static com.talratix.anvayaacaremanager.Dashbord.MemberOnboarding.IntroductionAndCheckUpJobTest.openTask;
import static com.talratix.anvayaacaremanager.Dashbord.MemberOnboarding.IntroductionAndCheckUpJobTest.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.talratix.anvayaacaremanager.AppTest;
import com.talratix.anvayaacaremanager.Dashbord.ViewRequestHandling;
import com.talratix.anvayaacaremanager.Dashbord.MyApplication;
import com.talratix.anvayaacaremanager.R;
import com.talratix.anvayaacaremanager.stubserver.StubServer;
import java.io.File;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** The health-profile stepper's later steps, each reached by walking the stepper from the sponsor's choice of beneficiary. */
public class HealthProfileStepsJobTest extends AppTest {
    /**
     * Profile saves from every step go to this path; tests read the last one sent after a step
     * advances.
     */
    static final String SAVE = "/api/healthprofileschedule/UpdateMemberProfiling";
    /**
     * A fully filled schedule for beneficiary CB7, in which each list holds one entry, so each
     * list step loads one row; most LatLong values are empty strings. Tests derive variants with
     * replace and replaceFirst on exact substrings, so editing this text can stop those
     * replacements from matching.
     */
    static final String SCHEDULE = "{\"CustID\":\"CB7\",\"HealthInsurance\":\"No\",\"HealthInsuranceNumber\":\"\",\"LivingFloor\":\"2\","
            + "\"Height\":\"165\",\"Weight\":\"68\",\"AnyAllergies\":\"None\",\"AnyFoodRestrictions\":\"None\",\"AnySpecificHealthIssues\":\"None\","
            + "\"PreferedFamilyPhysician\":{\"Name\":\"Dr Iyer\",\"ClinicName\":\"Care Clinic\",\"ContactNumber\":\"9811111111\"},"
            + "\"EmergencyLocalContactDetails\":[{\"Name\":\"Suresh\",\"ContactNumber\":\"9811111112\",\"LatLong\":{\"Lat\":\"12.1\",\"Long\":\"76.6\"}}],"
            + "\"Neighbours\":[{\"Name\":\"Meena\",\"ContactNumber\":\"9811111113\",\"AlternativeContactNumber\":\"\",\"Address\":\"14 Gandhi Nagar\","
            + "\"LatLong\":{\"Lat\":\"\",\"Long\":\"\"}}],"
            + "\"NearestPharmacyOutlet\":[{\"Name\":\"City Meds\",\"ContactNumber\":\"0821111111\",\"Address\":\"MG Road\",\"IsAvailable24Hours\":\"false\","
            + "\"LatLong\":{\"Lat\":\"\",\"Long\":\"\"}}],"
            + "\"NearestSuperSpecialityHospitals\":[{\"Name\":\"Heart Care\",\"ContactNumber\":\"0822222222\",\"Address\":\"Ring Road\","
            + "\"IsCardiacCathlabAcuteNeurocare\":\"true\",\"LatLong\":{\"Lat\":\"\",\"Long\":\"\"}}],"
            + "\"NoPrefferedEmergencyHospitals\":\"false\",\"PreferredEmergencyHospitals\":[{\"Name\":\"General Hospital\","
            + "\"ContactNumber\":\"0823333333\",\"Address\":\"Lake Road\",\"LatLong\":{\"Lat\":\"\",\"Long\":\"\"}}]}";

    /** As on a device: the app's theme (bottom sheets need it) and a fast network. */
    @Before
    public void device() {
        // The theme is set on the application before any activity is built, since each test builds
        // its screens afterwards.
        RuntimeEnvironment.getApplication().setTheme(R.style.AppTheme);
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Reports a connected Wi-Fi network as the active one, so the screens' network checks see
        // a connection.
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Routes of a member whose profile is already filled in, so each step's Next saves what was loaded. */
    private static void profile(String schedule) {
        // The registered details carry the sponsor Name the sponsor screen waits for, a complete
        // address so step 1 passes untouched, and beneficiary CB7 with its additional details.
        server.route("POST", "/api/users/viewregistereduserdetails", null, 200, "{\"code\":\"S001\",\"data\":{\"Name\":\"Ravi Rao\","
                + "\"BeneficiaryAnniversary\":\"1984-02-11\",\"HomePhoneNumber\":\"0802345678\",\"BenificiarysAddress\":[{\"StreetAddress\":\"12A\","
                + "\"Colony\":\"Gandhi Nagar\",\"Landmark\":\"Temple\",\"City\":\"Mysuru\",\"State\":\"KA\",\"PinCode\":\"570001\"}],"
                + "\"Beneficiaries\":[{\"CustID\":\"CB7\",\"Name\":\"Mohan Rao\",\"MobileNumber\":\"9876543210\",\"DOB\":\"1950-03-01\",\"Age\":\"75\","
                + "\"BloodGroup\":\"B+\",\"PastProfession\":\"Teacher\",\"LanguagePreference\":\"Kannada\",\"EmailID\":\"mohan@example.org\"}],"
                + "\"AdditionalDetails\":[{\"CustID\":\"CB7\",\"IsRentedHouse\":\"No\",\"IsAnyVehicle\":\"Car\"}]}}");
        // The given schedule is wrapped as the only item of the data array.
        server.route("POST", "/api/healthprofileschedule/GetHealthProfileSchedule", null, 200, "{\"code\":\"S001\",\"data\":[" + schedule + "]}");
        // With no field match, this route answers every profile save whatever its Type.
        server.route("POST", SAVE, null, 200, "{\"code\":\"S001\",\"data\":\"Saved\"}");
        // The customer record, with one active beneficiary CB7 and a package expiry value.
        server.route("POST", "/api/users/viewuser", null, 200, "{\"code\":\"S001\",\"data\":{\"customer\":{"
                + "\"PackageDetails\":{\"PackageExpiryDate\":\"1814443200\"},\"Beneficiaries\":[{\"CustID\":\"CB7\",\"Name\":\"Mohan Rao\","
                + "\"BeneficiaryProfileImageURL\":\"\",\"EmailID\":\"mohan@example.org\",\"MobileNumber\":\"9876543210\","
                + "\"SecondaryContactNumber\":\"\",\"ParentMobileNumber\":\"9000000001\",\"Status\":\"Active\"}]}}}");
        // Insurance types for step 3's type spinner: Health and Vehicle.
        server.route("GET", "/api/fieldemployee/getRequiredConstants", null, 200, "{\"code\":\"S001\",\"data\":{\"InsuranceTypes\":[\"Health\",\"Vehicle\"]}}");
        // One existing Vehicle policy IP1 for CR7, with no CustID; it is the single row that step
        // 3 lists.
        server.route("GET", "/api/customersinsurance/getCustomerInsuranceDetails", null, 200, "{\"code\":\"S001\",\"data\":{\"CustRecID\":\"CR7\","
                + "\"InsurancePolicyDetails\":[{\"InsurancePolicyID\":\"IP1\",\"InsuranceType\":\"Vehicle\",\"InsuranceProvider\":\"Auto Shield\","
                + "\"PolicyNumber\":\"V-77\",\"CustRecID\":\"CR7\"}]}}");
        // One MEDICAL category RC1 with frequencies Daily F1 and Weekly F2, which supply step 4's
        // frequency choices.
        server.route("GET", "/api/remaindermaster/viewRemainderCategoriesDetails", null, 200, "{\"code\":\"S001\",\"data\":[{\"Name\":\"MEDICAL\","
                + "\"CategoryID\":\"RC1\",\"AliasName\":\"Medical\",\"FrequencyDetails\":[{\"AliasName\":\"Daily\",\"FrequencyID\":\"F1\","
                + "\"DatesCount\":\"3\",\"Name\":\"DAILY\"},{\"AliasName\":\"Weekly\",\"FrequencyID\":\"F2\",\"DatesCount\":\"2\",\"Name\":\"WEEKLY\"}]}]}");
    }

    /** From the operations task list through the sponsor's screen to the stepper, as the app chains them. */
    private static CustomerHealthProfiling openStepper() throws Exception {
        // The sponsor screen starts with the Location_Updated task's intent; the name Ravi Rao
        // from the registered details shows that its load has finished.
        SponsorsDetails sponsor = Robolectric.buildActivity(SponsorsDetails.class, openTask("Location_Updated")).setup().get();
        EditText name = sponsor.findViewById(R.id.SponsorName);
        idleUntil(() -> name.getText().toString().equals("Ravi Rao"));
        // Opening the beneficiary choice fills the grid; the wait needs the adapter to exist and
        // to hold the one beneficiary.
        sponsor.findViewById(R.id.select_hpBen_Details).performClick();
        GridView grid = sponsor.findViewById(R.id.ViewHPBeneficiariesDetails);
        idleUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 1);
        // Picking the only beneficiary asks for confirmation, and pressing the positive button
        // makes the sponsor screen start the stepper.
        shadowOf(grid).performItemClick(0);
        press(dialogOnceShown(), DialogInterface.BUTTON_POSITIVE);
        // The intent the sponsor screen started is replayed into a fresh stepper activity, so the
        // extras are exactly those the app builds.
        Intent intent = shadowOf(sponsor).getNextStartedActivity();
        CustomerHealthProfiling screen = Robolectric.buildActivity(CustomerHealthProfiling.class, intent).setup().get();
        // Returns once step 1 shows the loaded beneficiary name.
        idleUntil(() -> ((EditText) screen.findViewById(R.id.HpBeneficiaryName)).getText().toString().equals("Mohan Rao"));
        return screen;
    }

    private static ViewGroup stepper(Activity screen) {
        return screen.findViewById(R.id.stepperLayout);
    }

    /**
     * Looks up a button in the stepper's last child, the button bar, by its exact label, failing
     * with "no" and the label when it is absent.
     */
    private static Button button(Activity screen, String text) {
        ViewGroup bar = (ViewGroup) stepper(screen).getChildAt(stepper(screen).getChildCount() - 1);
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (((Button) bar.getChildAt(i)).getText().toString().equals(text)) return (Button) bar.getChildAt(i);
        }
        throw new AssertionError("no " + text);
    }

    /**
     * The stepper's first child holds the "Step n of 9" title.
     */
    private static String title(Activity screen) {
        return ((TextView) stepper(screen).getChildAt(0)).getText().toString();
    }

    /** Presses Next on each step until step n shows; a step whose load has not arrived yet refuses, so Next is pressed again. */
    private static void walkTo(Activity screen, int n) throws InterruptedException {
        // For each step from 1 to n-1, the loop waits for the following title; walkTo(screen, 3),
        // for example, waits for "Step 2 of 9" and then "Step 3 of 9".
        for (int step = 1; step < n; step++) {
            String next = "Step " + (step + 1) + " of 9";
            // Each try presses Next once; on the 20th try the step is reported as stuck, with its
            // current title.
            for (int tries = 0; !title(screen).startsWith(next); tries++) {
                if (tries == 20) throw new AssertionError("stuck at " + title(screen));
                // Sleeping and then idling the main looper gives the step's load time to arrive
                // and run before Next is pressed.
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
                button(screen, "Next").performClick();
                // After a press, up to 50 waits of 10 ms, about half a second, let the save reply
                // move the title on before another press.
                for (int i = 0; i < 50 && !title(screen).startsWith(next); i++) {
                    Thread.sleep(10);
                    shadowOf(Looper.getMainLooper()).idle();
                }
            }
        }
        // A final pause and idle lets the target step load what it shows before the test reads it.
        Thread.sleep(150);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * Counts the rows of a RecyclerView, or returns 0 while no adapter is set, so idleUntil can
     * poll it before the list loads.
     */
    private static int rows(Activity screen, int list) {
        RecyclerView rv = screen.findViewById(list);
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    /** Taps a button of the list row that shows the given name, laying the list out first so its rows exist. */
    private static void tapRow(Activity screen, int list, String name, int button) {
        RecyclerView rv = screen.findViewById(list);
        // A RecyclerView that is not laid out has no view holders; measuring and laying it out at
        // a fixed 480 by 800 gives the few rows these tests load a place to exist.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            View row = rv.findViewHolderForAdapterPosition(i).itemView;
            // Rows are matched by the text of hppc_name, the id in which every list tapped here
            // shows the name.
            if (((TextView) row.findViewById(R.id.hppc_name)).getText().toString().equals(name)) {
                row.findViewById(button).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no row " + name);
    }

    private static void select(Spinner spinner, String item) {
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            // Items are compared with equals against the adapter's entries, so the label must
            // match an entry exactly.
            if (item.equals(spinner.getAdapter().getItem(i))) {
                spinner.setSelection(i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no " + item);
    }

    @Test
    public void healthInsuranceChosenOnTheAdditionalDetailsStepIsSaved() throws Exception {
        profile(SCHEDULE);
        CustomerHealthProfiling screen = openStepper();
        walkTo(screen, 2);
        // Waits for step 2's schedule load, whose floor value is 2, before the insurance answer is
        // changed.
        idleUntil(() -> ((EditText) screen.findViewById(R.id.BeneficiaryLivingFloor)).getText().toString().equals("2"));
        screen.findViewById(R.id.InsuranceYes).performClick();
        type(screen, R.id.BeneficiaryInsuranceNumber, "POL-5521");
        button(screen, "Next").performClick();
        idleUntil(() -> title(screen).startsWith("Step 3 of 9"));
        StubServer.Request sent = server.last(SAVE);
        assertEquals("HealthPlan", sent.field("Type"));
        // The schedule says No with an empty number, and the save carries the changed answer and
        // the typed number: "Yes POL-5521".
        assertEquals("Yes POL-5521", sent.field("HealthInsurance") + " " + sent.field("HealthInsuranceNumber"));
    }

    @Test
    public void beneficiaryStepSavesItsOwnEmailWhenAnotherBeneficiaryFollows() throws Exception {
        profile(SCHEDULE);
        // Overrides the registered details with a second beneficiary, CB9, after CB7, each with
        // its own email; AdditionalDetails still names only CB7.
        server.route("POST", "/api/users/viewregistereduserdetails", null, 200, "{\"code\":\"S001\",\"data\":{\"Name\":\"Ravi Rao\","
                + "\"BeneficiaryAnniversary\":\"1984-02-11\",\"HomePhoneNumber\":\"0802345678\",\"BenificiarysAddress\":[{\"StreetAddress\":\"12A\","
                + "\"Colony\":\"Gandhi Nagar\",\"Landmark\":\"Temple\",\"City\":\"Mysuru\",\"State\":\"KA\",\"PinCode\":\"570001\"}],"
                + "\"Beneficiaries\":[{\"CustID\":\"CB7\",\"Name\":\"Mohan Rao\",\"MobileNumber\":\"9876543210\",\"DOB\":\"1950-03-01\",\"Age\":\"75\","
                + "\"BloodGroup\":\"B+\",\"PastProfession\":\"Teacher\",\"LanguagePreference\":\"Kannada\",\"EmailID\":\"mohan@example.org\"},"
                + "{\"CustID\":\"CB9\",\"Name\":\"Lata Rao\",\"MobileNumber\":\"9876543211\",\"DOB\":\"1955-03-01\",\"Age\":\"70\","
                + "\"BloodGroup\":\"A+\",\"PastProfession\":\"Nurse\",\"LanguagePreference\":\"Kannada\",\"EmailID\":\"lata@example.org\"}],"
                + "\"AdditionalDetails\":[{\"CustID\":\"CB7\",\"IsRentedHouse\":\"No\",\"IsAnyVehicle\":\"Car\"}]}}");
        CustomerHealthProfiling screen = openStepper();
        walkTo(screen, 2);
        // Reaching step 2 means step 1 saved, and that Beneficiary save carries CB7's email, not
        // that of CB9 listed after it.
        assertEquals("Beneficiary mohan@example.org", server.last(SAVE).field("Type") + " " + server.last(SAVE).field("EmailID"));
    }

    @Test
    public void insurancePolicySavedWithItsAttachmentEditedThenStepMovesOn() throws Exception {
        profile(SCHEDULE);
        // Only the insurance save route is added here; the update route is registered later, just
        // before it is used.
        server.route("POST", "/api/customersinsurance/saveCustomersInsuranceDetails", null, 200, "{\"code\":\"S001\",\"data\":\"Policy saved\"}");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        CustomerHealthProfiling screen = openStepper();
        walkTo(screen, 3);
        // Step 3 lists the one Vehicle policy, and the list request's query is just CustRecID=CR7,
        // the record ID from the intent.
        idleUntil(() -> rows(screen, R.id.rv_insurance_list) == 1);
        assertEquals("CR7", server.last("/api/customersinsurance/getCustomerInsuranceDetails").query.replace("CustRecID=", ""));

        // Health without a beneficiary is refused and nothing is sent
        Spinner type = screen.findViewById(R.id.insuranceFor);
        // Choosing Health shows the beneficiary spinner, which must be set before a Health policy
        // is saved.
        select(type, "Health");
        assertTrue(screen.findViewById(R.id.beneficiarySpinnerLayout).isShown());
        type(screen, R.id.providerName, "Star Health");
        type(screen, R.id.insuranceNumber, "H-1001");
        screen.findViewById(R.id.saveInsurance).performClick();
        // With no beneficiary chosen, the spinner still shows its prompt, and last returns null
        // because no insurance save was sent.
        assertEquals("Select Beneficiary", ((TextView) ((Spinner) screen.findViewById(R.id.beneficiarySpinner)).getSelectedView()).getText().toString());
        assertEquals(null, server.last("/api/customersinsurance/saveCustomersInsuranceDetails"));

        select(screen.findViewById(R.id.beneficiarySpinner), "Mohan Rao");
        // Writes an eight-byte file to the cache; the uploaded part's size is checked against it
        // below.
        File scan = new File(RuntimeEnvironment.getApplication().getCacheDir(), "policy.jpg");
        java.nio.file.Files.write(scan.toPath(), new byte[]{1, 2, 3, 4, 5, 6, 7, 8});
        screen.findViewById(R.id.attachFile).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The attach dialog's choose-image option starts a picker for any image type, and the test
        // answers it with the file's URI.
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_choose_image).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals("image/*", pick.intent.getType());
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(scan)));
        screen.findViewById(R.id.saveInsurance).performClick();
        Dialog saved = dialogOnceShown();
        assertEquals("Policy saved", message(saved));
        StubServer.Request sent = server.last("/api/customersinsurance/saveCustomersInsuranceDetails");
        // Type, provider and number come from the form, CR7 from the intent and CB7 from the
        // chosen beneficiary.
        assertEquals("CR7 CB7 Health Star Health H-1001", sent.field("CustRecID") + " " + sent.field("CustID") + " "
                + sent.field("InsuranceType") + " " + sent.field("InsuranceProvider") + " " + sent.field("PolicyNumber"));
        // Exactly one multipart part named InsurancePolicy carries the file as policy.jpg with its
        // 8 bytes.
        assertEquals(1, sent.parts.stream().filter(p -> "InsurancePolicy".equals(p.name) && "policy.jpg".equals(p.fileName) && p.size == 8).count());
        assertEquals("tok-ops", sent.header("x-fiftyaccess-token"));

        // Continue reloads the list; a listed policy tapped for editing is updated under its ID
        long loads = server.requests().stream().filter(r -> r.path.equals("/api/customersinsurance/getCustomerInsuranceDetails")).count();
        // The number of list loads is counted before Continue is pressed, so the wait below needs
        // exactly one more load.
        press(saved, DialogInterface.BUTTON_POSITIVE);
        idleUntil(() -> server.requests().stream().filter(r -> r.path.equals("/api/customersinsurance/getCustomerInsuranceDetails")).count() == loads + 1);
        // The stub still returns only the Vehicle policy, so after the reload the list again has
        // one row.
        idleUntil(() -> rows(screen, R.id.rv_insurance_list) == 1);
        RecyclerView list = screen.findViewById(R.id.rv_insurance_list);
        // Laid out so that the first row's view holder exists and its edit button can be pressed.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.editid).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Editing fills the form from the row and relabels the save button Update.
        assertEquals("Update", ((Button) screen.findViewById(R.id.saveInsurance)).getText().toString());
        assertEquals("Auto Shield", ((EditText) screen.findViewById(R.id.providerName)).getText().toString());
        type(screen, R.id.insuranceNumber, "V-78");
        server.route("POST", "/api/customersinsurance/updateCustomerInsuranceDetails", null, 200, "{\"code\":\"S001\",\"data\":\"Policy updated\"}");
        screen.findViewById(R.id.saveInsurance).performClick();
        Dialog updated = dialogOnceShown();
        assertEquals("Policy updated", message(updated));
        StubServer.Request edit = server.last("/api/customersinsurance/updateCustomerInsuranceDetails");
        // The update is sent under policy ID IP1; the listed policy has no CustID, so that field
        // reads null and concatenates as "null", giving "IP1 Vehicle Auto Shield V-78 CR7 null".
        assertEquals("IP1 Vehicle Auto Shield V-78 CR7 null", edit.field("InsurancePolicyID") + " " + edit.field("InsuranceType") + " "
                + edit.field("InsuranceProvider") + " " + edit.field("PolicyNumber") + " " + edit.field("CustRecID") + " " + edit.field("CustID"));
        // No part carries a file name, since nothing was attached for this update.
        assertEquals(0, edit.parts.stream().filter(p -> p.fileName != null).count());
        press(updated, DialogInterface.BUTTON_POSITIVE);

        // After the update dialog is closed, Next moves on from step 3.
        button(screen, "Next").performClick();
        idleUntil(() -> title(screen).startsWith("Step 4 of 9"));
    }

    @Test
    public void medicationReminderCreatedForTheBeneficiaryThenStepMovesOn() throws Exception {
        profile(SCHEDULE);
        // The reminder route answers with code D002; the dialog below shows its own success text,
        // not the reply's data.
        server.route("POST", "/api/remainder/createRemainder", null, 200, "{\"code\":\"D002\",\"data\":\"Reminder added\"}");
        CustomerHealthProfiling screen = openStepper();
        walkTo(screen, 4);
        Spinner frequency = screen.findViewById(R.id.Medical_Frequency);
        // Once the categories load, the frequency spinner holds 3 entries: the two loaded
        // frequencies and one more.
        idleUntil(() -> frequency.getAdapter() != null && frequency.getAdapter().getCount() == 3);

        // a form begun but not saved keeps the stepper here
        type(screen, R.id.hpauto_complete_textview, "Metformin");
        // A medicine name alone counts as a started form, so Next is refused, the type spinner
        // keeps its prompt and the title stays on step 4.
        button(screen, "Next").performClick();
        assertEquals("Select Reminder Type", ((TextView) ((Spinner) screen.findViewById(R.id.Reminder_Type)).getSelectedView()).getText().toString());
        assertTrue(title(screen).startsWith("Step 4 of 9"));

        select(screen.findViewById(R.id.Reminder_Type), "Daily Medications");
        select(frequency, "Daily");
        // refused: an end date not after the start, then no time slot; nothing is sent
        type(screen, R.id.ReminderStartDate, "01-01-2027");
        type(screen, R.id.ReminderEndDate, "01-01-2027");
        screen.findViewById(R.id.save_reminder).performClick();
        // Equal start and end dates fail the check, because the end must be strictly later.
        assertEquals("End Date should be After Start Date", ((EditText) screen.findViewById(R.id.ReminderEndDate)).getError().toString());
        type(screen, R.id.ReminderEndDate, "31-01-2027");
        screen.findViewById(R.id.save_reminder).performClick();
        // With valid dates, the missing time slot is reported in the slot label's text, and no
        // reminder is sent.
        assertEquals("Select Time Slots Here", ((TextView) screen.findViewById(R.id.hpadd_timeText)).getText().toString());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, server.last("/api/remainder/createRemainder"));

        // Adding a slot fills its message with the medicine name, so the test sets only the time.
        screen.findViewById(R.id.hpadd_time_slot).performClick();
        ViewGroup slots = screen.findViewById(R.id.hptime_slotes_layout);
        assertEquals("Metformin", ((EditText) slots.getChildAt(0).findViewById(R.id.message)).getText().toString());
        ((EditText) slots.getChildAt(0).findViewById(R.id.time)).setText("08:30 AM");
        type(screen, R.id.GeneralReminderMessage, "After breakfast");
        screen.findViewById(R.id.save_reminder).performClick();
        Dialog created = dialogOnceShown();
        assertEquals("Reminder Created Successfully.", message(created));
        StubServer.Request sent = server.last("/api/remainder/createRemainder");
        assertEquals("CR7", sent.field("CustRecID"));
        JSONObject reminder = new JSONArray(sent.field("RemaindersArr")).getJSONObject(0);
        // The type label "Daily Medications" is sent as Daily_Medications. Frequency and category
        // are sent by name and ID from the categories reply: DAILY F1 and RC1 MEDICAL.
        assertEquals("Daily_Medications Metformin DAILY F1 RC1 MEDICAL", reminder.getString("Type") + " " + reminder.getString("ServiceName") + " "
                + reminder.getString("Frequency") + " " + reminder.getString("FrequencyID") + " " + reminder.getString("CategoryID") + " "
                + reminder.getString("CategoryName"));
        // Start and end are the typed dates, and PlanExpiryDate is sent as 01-07-2027 in the same
        // day-month-year form.
        assertEquals("01-01-2027 31-01-2027 01-07-2027", reminder.getString("RemainderStartDate") + " "
                + reminder.getString("RemainderExpiryDate") + " " + reminder.getString("PlanExpiryDate"));
        assertEquals("After breakfast", reminder.getString("Note"));
        JSONObject slot = reminder.getJSONArray("RemainderSchedules").getJSONObject(0);
        // The one slot takes the start date as its date.
        assertEquals("Metformin 08:30 AM 01-01-2027", slot.getString("Message") + " " + slot.getString("Time") + " " + slot.getString("Date"));
        JSONObject receiver = reminder.getJSONArray("ReceiversDetails").getJSONObject(0);
        // The receiver is the intent's beneficiary, CB7, with the name and number loaded for it,
        // notified by SMS, WhatsApp and Email.
        assertEquals("CB7 Mohan Rao 9876543210", receiver.getString("ID") + " " + receiver.getString("Name") + " " + receiver.getString("ContactNumber"));
        assertEquals("[\"SMS\",\"WhatsApp\",\"Email\"]", receiver.getJSONArray("MessageMode").toString());

        // Once the success dialog is closed, Next moves on to step 5.
        press(created, DialogInterface.BUTTON_POSITIVE);
        button(screen, "Next").performClick();
        idleUntil(() -> title(screen).startsWith("Step 5 of 9"));
    }

    /** The reminder categories fail to load, so no frequency can be chosen: Save asks for one. */
    @Test
    public void medicationReminderSavedWithoutCategoriesAsksForFrequency() throws Exception {
        profile(SCHEDULE);
        // Replaces the categories route with an E001 reply, so the frequency spinner gets no
        // frequencies.
        server.route("GET", "/api/remaindermaster/viewRemainderCategoriesDetails", null, 200, "{\"code\":\"E001\",\"data\":\"Not Found\"}");
        CustomerHealthProfiling screen = openStepper();
        walkTo(screen, 4);
        select(screen.findViewById(R.id.Reminder_Type), "Daily Medications");
        type(screen, R.id.hpauto_complete_textview, "Insulin");
        screen.findViewById(R.id.save_reminder).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // This refusal comes as a toast, unlike the field errors of the other checks.
        assertEquals("Select Frequency", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pointOfContactAddedToTheLoadedOnesAndSaved() throws Exception {
        profile(SCHEDULE);
        // The saved preference coordinates are what the location button puts into the new contact,
        // as the final assertion shows.
        MyApplication.getMyApplicationInstance().getPreferencesUtil().savePreferences("Lat", "12.2958");
        MyApplication.getMyApplicationInstance().getPreferencesUtil().savePreferences("Long", "76.6394");
        CustomerHealthProfiling screen = openStepper();
        walkTo(screen, 5);
        idleUntil(() -> rows(screen, R.id.hppcList) == 1);

        type(screen, R.id.HppcName, "Kavya Rao");
        // A five-digit number fails with the same message as an empty one, and the list stays at
        // one row.
        type(screen, R.id.HppcMobileNumber, "12345");
        screen.findViewById(R.id.add_hppc_Details).performClick();
        assertEquals("Mobile Number Required.", ((EditText) screen.findViewById(R.id.HppcMobileNumber)).getError().toString());
        assertEquals(1, rows(screen, R.id.hppcList));

        type(screen, R.id.HppcMobileNumber, "9811111114");
        // Tapping the location button before adding attaches the saved coordinates 12.2958 and
        // 76.6394.
        screen.findViewById(R.id.hppclocation).performClick();
        screen.findViewById(R.id.add_hppc_Details).performClick();
        assertEquals(2, rows(screen, R.id.hppcList));
        button(screen, "Next").performClick();
        idleUntil(() -> title(screen).startsWith("Step 6 of 9"));
        StubServer.Request sent = server.last(SAVE);
        // The step saves as a HealthPlan update for CB7 under schedule SC7.
        assertEquals("CB7 SC7 HealthPlan", sent.field("CustID") + " " + sent.field("ScheduleID") + " " + sent.field("Type"));
        JSONArray contacts = new JSONArray(sent.field("EmergencyLocalContactDetails"));
        // Loaded contacts come first, and the added one is appended after them.
        assertEquals("Suresh", contacts.getJSONObject(0).getString("Name"));
        JSONObject added = contacts.getJSONObject(1);
        assertEquals("Kavya Rao 9811111114 12.2958 76.6394", added.getString("Name") + " " + added.getString("ContactNumber") + " "
                + added.getJSONObject("LatLong").getString("Lat") + " " + added.getJSONObject("LatLong").getString("Long"));
    }

    @Test
    public void contactDeletedAfterOneWithoutALocationIsTheOneRemoved() throws Exception {
        // Puts Anil, with no LatLong, before Suresh, and Kiran, with coordinates, after him, so
        // three rows load: Anil, Suresh, Kiran.
        profile(SCHEDULE.replaceFirst("\"EmergencyLocalContactDetails\":\\[", "\"EmergencyLocalContactDetails\":[{\"Name\":\"Anil\",\"ContactNumber\":\"9811111115\"},")
                .replaceFirst("\"Long\":\"76.6\"\\}\\}\\]", "\"Long\":\"76.6\"}},{\"Name\":\"Kiran\",\"ContactNumber\":\"9811111116\",\"LatLong\":{\"Lat\":\"12.3\",\"Long\":\"76.7\"}}]"));
        CustomerHealthProfiling screen = openStepper();
        walkTo(screen, 5);
        idleUntil(() -> rows(screen, R.id.hppcList) == 3);
        // Removing Kiran and then Suresh must leave only Anil, the contact without a location, in
        // the saved list.
        tapRow(screen, R.id.hppcList, "Kiran", R.id.removehppc);
        tapRow(screen, R.id.hppcList, "Suresh", R.id.removehppc);
        button(screen, "Next").performClick();
        idleUntil(() -> title(screen).startsWith("Step 6 of 9"));
        JSONArray contacts = new JSONArray(server.last(SAVE).field("EmergencyLocalContactDetails"));
        assertEquals(1, contacts.length());
        assertEquals("Anil", contacts.getJSONObject(0).getString("Name"));
    }

    @Test
    public void neighbourWithoutALocationCanBeEdited() throws Exception {
        // Drops the LatLong object from Meena's neighbour entry only, because the replaced text
        // must be followed by NearestPharmacyOutlet.
        profile(SCHEDULE.replace(",\"LatLong\":{\"Lat\":\"\",\"Long\":\"\"}}],\"NearestPharmacyOutlet\"", "}],\"NearestPharmacyOutlet\""));
        CustomerHealthProfiling screen = openStepper();
        walkTo(screen, 6);
        idleUntil(() -> rows(screen, R.id.hpnbList) == 1);
        tapRow(screen, R.id.hpnbList, "Meena", R.id.edithppc);
        assertEquals("Meena 14 Gandhi Nagar", ((EditText) screen.findViewById(R.id.HpnbName)).getText() + " "
                + ((EditText) screen.findViewById(R.id.HpnbAddress)).getText());
        // Editing moves the neighbour into the form and out of the list, leaving 0 rows.
        assertEquals(0, rows(screen, R.id.hpnbList));
    }

    @Test
    public void pharmacyEditedAfterARoundTheClockOneKeepsItsOwnAvailability() throws Exception {
        // Puts Night Meds, open round the clock, before City Meds, which is not.
        profile(SCHEDULE.replace("\"NearestPharmacyOutlet\":[{", "\"NearestPharmacyOutlet\":[{\"Name\":\"Night Meds\",\"ContactNumber\":\"0821111112\","
                + "\"Address\":\"KR Road\",\"IsAvailable24Hours\":\"true\",\"LatLong\":{\"Lat\":\"\",\"Long\":\"\"}},{"));
        CustomerHealthProfiling screen = openStepper();
        walkTo(screen, 7);
        idleUntil(() -> rows(screen, R.id.hppoList) == 2);
        tapRow(screen, R.id.hppoList, "Night Meds", R.id.edithppc);
        // Editing Night Meds ticks the round-the-clock box from its entry.
        assertTrue(((CheckBox) screen.findViewById(R.id.po_home_delivery_check)).isChecked());
        // Editing City Meds next replaces the form with its values; Night Meds, already taken out
        // of the list, is not put back.
        tapRow(screen, R.id.hppoList, "City Meds", R.id.edithppc);
        assertEquals("City Meds", ((EditText) screen.findViewById(R.id.HppoName)).getText().toString());
        screen.findViewById(R.id.add_hppo_Details).performClick();
        button(screen, "Next").performClick();
        idleUntil(() -> title(screen).startsWith("Step 8 of 9"));
        JSONArray outlets = new JSONArray(server.last(SAVE).field("NearestPharmacyOutlet"));
        assertEquals(1, outlets.length());
        // The save holds only City Meds, and the box ticked for Night Meds did not carry over, so
        // IsAvailable24Hours stays false.
        assertEquals("City Meds false", outlets.getJSONObject(0).getString("Name") + " " + outlets.getJSONObject(0).getString("IsAvailable24Hours"));
    }

    @Test
    public void neighboursStepNeedsOneContactWithAnAddressThenSaves() throws Exception {
        // The regex empties the Neighbours array by matching up to its first closing bracket, so
        // step 6 loads no rows.
        profile(SCHEDULE.replaceFirst("\"Neighbours\":\\[[^\\]]*\\]", "\"Neighbours\":[]"));
        CustomerHealthProfiling screen = openStepper();
        walkTo(screen, 6);
        // Counts the saves so far; the refused add below must not raise this count.
        int saves = (int) server.requests().stream().filter(r -> r.path.equals(SAVE)).count();
        button(screen, "Next").performClick();
        // Next with no neighbour shows a dialog and the stepper stays on step 6.
        assertEquals("Required At least One Neighbor Contact need to be added.", message(dialogOnceShown()));
        assertTrue(title(screen).startsWith("Step 6 of 9"));

        type(screen, R.id.HpnbName, "Meena Iyer");
        type(screen, R.id.HpnbMobileNumber, "9811111113");
        type(screen, R.id.HpnbAlterMobileNumber, "0821234567");
        type(screen, R.id.HpnbAddress, "Near");
        screen.findViewById(R.id.add_hpnb_Details).performClick();
        // The four-letter address Near is refused on the address field, and no save is sent.
        assertEquals("Mobile Address Required.", ((EditText) screen.findViewById(R.id.HpnbAddress)).getError().toString());
        assertEquals(saves, server.requests().stream().filter(r -> r.path.equals(SAVE)).count());

        type(screen, R.id.HpnbAddress, "14 Gandhi Nagar, Mysuru");
        screen.findViewById(R.id.add_hpnb_Details).performClick();
        // A longer address is accepted and the neighbour is listed.
        assertEquals(1, rows(screen, R.id.hpnbList));
        button(screen, "Next").performClick();
        idleUntil(() -> title(screen).startsWith("Step 7 of 9"));
        // Neighbours load from the Neighbours key but are saved under NeighboursContactDetails.
        JSONObject neighbour = new JSONArray(server.last(SAVE).field("NeighboursContactDetails")).getJSONObject(0);
        assertEquals("Meena Iyer 9811111113 0821234567 14 Gandhi Nagar, Mysuru", neighbour.getString("Name") + " "
                + neighbour.getString("ContactNumber") + " " + neighbour.getString("AlternativeContactNumber") + " " + neighbour.getString("Address"));
    }

    @Test
    public void pharmacyOpenRoundTheClockAddedAndSaved() throws Exception {
        profile(SCHEDULE);
        CustomerHealthProfiling screen = openStepper();
        walkTo(screen, 7);
        idleUntil(() -> rows(screen, R.id.hppoList) == 1);
        type(screen, R.id.HppoName, "Apollo Pharmacy");
        type(screen, R.id.HppoMobileNumber, "0824444444");
        type(screen, R.id.HppoAddress, "Sayyaji Rao Road");
        type(screen, R.id.Hppolat, "12.30");
        screen.findViewById(R.id.add_hppo_Details).performClick();
        // A latitude without a longitude is refused on the longitude field.
        assertEquals("Longitude Required.", ((EditText) screen.findViewById(R.id.Hppolong)).getError().toString());
        type(screen, R.id.Hppolong, "76.65");
        ((CheckBox) screen.findViewById(R.id.po_home_delivery_check)).setChecked(true);
        // With the box ticked, the outlet is added and later saved with IsAvailable24Hours true.
        screen.findViewById(R.id.add_hppo_Details).performClick();
        assertEquals(2, rows(screen, R.id.hppoList));
        button(screen, "Next").performClick();
        idleUntil(() -> title(screen).startsWith("Step 8 of 9"));
        JSONArray outlets = new JSONArray(server.last(SAVE).field("NearestPharmacyOutlet"));
        assertEquals("City Meds false", outlets.getJSONObject(0).getString("Name") + " " + outlets.getJSONObject(0).getString("IsAvailable24Hours"));
        JSONObject added = outlets.getJSONObject(1);
        // Coordinates are sent as the typed strings, so 12.30 keeps its trailing zero; the loaded
        // City Meds stays first, with false.
        assertEquals("Apollo Pharmacy 0824444444 Sayyaji Rao Road true 12.30,76.65", added.getString("Name") + " " + added.getString("ContactNumber")
                + " " + added.getString("Address") + " " + added.getString("IsAvailable24Hours") + " "
                + added.getJSONObject("LatLong").getString("Lat") + "," + added.getJSONObject("LatLong").getString("Long"));
    }

    @Test
    public void superSpecialtyHospitalWithCathLabAddedAndSaved() throws Exception {
        profile(SCHEDULE);
        CustomerHealthProfiling screen = openStepper();
        walkTo(screen, 8);
        idleUntil(() -> rows(screen, R.id.hpnshList) == 1);
        type(screen, R.id.HpnshName, "Narayana Hrudayalaya");
        type(screen, R.id.HpnshMobileNumber, "0825555555");
        type(screen, R.id.HpnshAddress, "Hebbal");
        ((CheckBox) screen.findViewById(R.id.nsh_cardiac_cath_check)).setChecked(true);
        // With the cath-lab box ticked, the hospital is saved with IsCardiacCathlabAcuteNeurocare
        // true, after the loaded Heart Care.
        screen.findViewById(R.id.add_hpnsh_Details).performClick();
        assertEquals(2, rows(screen, R.id.hpnshList));
        button(screen, "Next").performClick();
        idleUntil(() -> title(screen).startsWith("Step 9 of 9"));
        JSONArray hospitals = new JSONArray(server.last(SAVE).field("NearestSuperSpecialityHospitals"));
        assertEquals("Heart Care", hospitals.getJSONObject(0).getString("Name"));
        JSONObject added = hospitals.getJSONObject(1);
        assertEquals("Narayana Hrudayalaya 0825555555 Hebbal true", added.getString("Name") + " " + added.getString("ContactNumber") + " "
                + added.getString("Address") + " " + added.getString("IsCardiacCathlabAcuteNeurocare"));
    }

    @Test
    public void emergencyHospitalsCompleteTheProfileAfterARefusedSave() throws Exception {
        profile(SCHEDULE);
        java.util.Map<String, String> last = new java.util.HashMap<>();
        last.put("NoPrefferedEmergencyHospitals", "false");
        // Answers E005 to saves whose NoPrefferedEmergencyHospitals field is false; walkTo still
        // reaches step 9, so the earlier saves were answered by the reply from profile() instead.
        server.route("POST", SAVE, last, 200, "{\"code\":\"E005\",\"data\":\"Schedule is closed\"}");
        CustomerHealthProfiling screen = openStepper();
        walkTo(screen, 9);
        idleUntil(() -> rows(screen, R.id.hppehList) == 1);
        type(screen, R.id.HppehName, "JSS Hospital");
        type(screen, R.id.HppehMobileNumber, "0826666666");
        type(screen, R.id.HppehAddress, "MG Road");
        screen.findViewById(R.id.add_hppeh_Details).performClick();
        assertEquals(2, rows(screen, R.id.hppehList));

        // The last step's button reads Complete instead of Next.
        button(screen, "Complete").performClick();
        Dialog refused = dialogOnceShown();
        assertEquals("Schedule is closed", message(refused));
        // The refused save starts no activity and leaves the stepper on step 9.
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
        assertTrue(title(screen).startsWith("Step 9 of 9"));

        // Registering the same match again swaps in an S001 reply before the dialog is closed.
        server.route("POST", SAVE, last, 200, "{\"code\":\"S001\",\"data\":\"Saved\"}");
        press(refused, DialogInterface.BUTTON_POSITIVE);
        // A one-element array lets the lambda store the started intent, since a lambda may only
        // capture effectively final locals.
        Intent[] next = new Intent[1];
        idleUntil(() -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null);
        // After the successful save, the app opens ViewRequestHandling with Msg "Todays Tasks".
        assertEquals(ViewRequestHandling.class.getName(), next[0].getComponent().getClassName());
        assertEquals("Todays Tasks", next[0].getStringExtra("Msg"));
        StubServer.Request sent = server.last(SAVE);
        assertEquals("CB7 SC7", sent.field("CustID") + " " + sent.field("ScheduleID"));
        JSONArray hospitals = new JSONArray(sent.field("PreferredEmergencyHospitals"));
        // The loaded General Hospital comes first, followed by the added JSS Hospital.
        assertEquals("General Hospital JSS Hospital", hospitals.getJSONObject(0).getString("Name") + " " + hospitals.getJSONObject(1).getString("Name"));
    }
}
