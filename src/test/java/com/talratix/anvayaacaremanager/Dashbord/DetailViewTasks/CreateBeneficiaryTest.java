/*
 * Robolectric tests that drive the beneficiary form against the stub server. Each test signs in
 * first. Then `open` routes viewuser to return an empty Beneficiaries list, walks from the
 * customer list into ViewBeneficiary, accepts its not-found alert and builds CreateBeneficiary
 * from the intent that alert started. `fill` sets every field, including the date picker. The
 * tests then route or withhold the createBeneficiaries reply to check the posted body, the
 * client-side refusals and a server refusal.
 */
package com.talratix.anvayaacaremanager.Dashbord.DetailViewTasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import com.talratix.anvayaacaremanager.AppTest;
import com.talratix.anvayaacaremanager.Dashbord.RemindersJobTest;
import com.talratix.anvayaacaremanager.R;
import java.util.Calendar;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A beneficiary added through CreateBeneficiary, reached from ViewBeneficiary when the customer has none. */
public class CreateBeneficiaryTest extends AppTest {

    private static final String CREATE = "/api/users/createBeneficiaries";

    /** ViewBeneficiary finds no beneficiaries and its "Create Beneficiary" button opens the form. */
    private CreateBeneficiary open(String custRecID) throws InterruptedException {
        // The route matches on CustRecID, so only the viewuser call for this customer gets the
        // empty Beneficiaries array that leads to the not-found alert.
        server.route("POST", "/api/users/viewuser", RemindersJobTest.match("CustRecID", custRecID), 200,
                "{\"code\":\"S001\",\"data\":{\"customer\":{\"Name\":\"Meena Rao\",\"Beneficiaries\":[]}}}");
        Intent toView = RemindersJobTest.tapCustomer(RemindersJobTest.openCustomers("AddBeneficiary", custRecID), custRecID);
        ViewBeneficiary view = Robolectric.buildActivity(ViewBeneficiary.class, toView).setup().get();
        // viewuser answers asynchronously, so this waits for an alert and also checks its exact
        // message, so that no other dialog is mistaken for it.
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "Beneficiary details not found.".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
        // The positive button is the one that starts CreateBeneficiary, as the assertion two lines
        // down confirms.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(view).getNextStartedActivity();
        assertEquals(CreateBeneficiary.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(CreateBeneficiary.class, next).setup().get();
    }

    private static void fill(CreateBeneficiary screen, String name, int bornIn) {
        ((EditText) screen.findViewById(R.id.createBenName)).setText(name);
        ((RadioGroup) screen.findViewById(R.id.createBenGender)).check(R.id.createBenFemale);
        // Clicking the DOB field opens a DatePickerDialog, which is then fetched as the latest
        // dialog.
        screen.findViewById(R.id.createBenDOB).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so 4 is May. With day 10 and 1950, the screen sends
        // DOB "10-5-1950", as checked in the first test.
        picker.updateDate(bornIn, 4, 10);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the date-set callback fill the DOB field before the remaining fields are
        // typed.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) screen.findViewById(R.id.createBenMobile)).setText("9000000053");
        ((EditText) screen.findViewById(R.id.createBenAddress)).setText("12 Temple Street, Mysuru");
    }

    private static String alertText() {
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        // Returns null while the latest dialog is not an appcompat AlertDialog (for example the
        // date picker), so idleUntil keeps waiting instead of reading the wrong dialog.
        return d instanceof androidx.appcompat.app.AlertDialog ? ((TextView) d.findViewById(android.R.id.message)).getText().toString() : null;
    }

    @Test
    public void beneficiaryCreatedForTheCustomer() throws Exception {
        signIn("tok-cben", "E53", "FIELDEMPLOYEE");
        CreateBeneficiary screen = open("CR-52");
        fill(screen, "Lakshmi Rao", 1950);
        // Routing the create call only now is enough, because nothing posts to it until Save is
        // clicked.
        server.route("POST", CREATE, null, 200, "{\"code\":\"S001\",\"data\":\"Created\"}");
        screen.findViewById(R.id.createBenSave).performClick();
        idleUntil(() -> "Beneficiary Created Successfully.".equals(alertText()));

        JSONObject sent = new JSONObject(server.last(CREATE).body);
        assertEquals("CR-52", sent.getString("CustRecID"));
        assertEquals("Lakshmi Rao", sent.getString("Name"));
        assertEquals("Female", sent.getString("Gender"));
        assertEquals("10-5-1950", sent.getString("DOB"));
        // Age is checked as a plain year difference from the current clock: born 1950, so the
        // current year minus 1950, whatever the 10 May birthday.
        assertEquals(String.valueOf(Calendar.getInstance().get(Calendar.YEAR) - 1950), sent.getString("Age"));
        assertEquals("9000000053", sent.getString("MobileNumber"));
        assertEquals("tok-cben", server.last(CREATE).header("x-fiftyaccess-token"));
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Accepting the success alert finishes the form.
        assertEquals(true, screen.isFinishing());
    }

    @Test
    public void shortNameOrTooYoungIsRefusedAndNothingSent() throws Exception {
        signIn("tok-cben2", "E54", "FIELDEMPLOYEE");
        CreateBeneficiary screen = open("CR-61");
        // The last create request is captured by reference, so the assertSame at the end proves
        // neither refused save recorded a new one.
        Object before = server.last(CREATE);
        // "Al" has 2 characters, under the 3-character minimum.
        fill(screen, "Al", 1950);
        screen.findViewById(R.id.createBenSave).performClick();
        assertEquals("At least 3 characters", ((EditText) screen.findViewById(R.id.createBenName)).getError().toString());
        // A birth year ten years back gives age 10. With the name now valid, that is rejected as
        // "Invalid DOB" on the DOB field.
        fill(screen, "Lakshmi Rao", Calendar.getInstance().get(Calendar.YEAR) - 10);
        screen.findViewById(R.id.createBenSave).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Invalid DOB", ((EditText) screen.findViewById(R.id.createBenDOB)).getError().toString());
        assertSame(before, server.last(CREATE));
    }

    @Test
    public void serverRefusalIsShown() throws Exception {
        signIn("tok-cben3", "E55", "FIELDEMPLOYEE");
        CreateBeneficiary screen = open("CR-62");
        fill(screen, "Lakshmi Rao", 1950);
        // Even with HTTP 200, code E002 is a refusal: the data text is toasted with " Please Try
        // Again." appended.
        server.route("POST", CREATE, null, 200, "{\"code\":\"E002\",\"data\":\"Mobile number already registered.\"}");
        screen.findViewById(R.id.createBenSave).performClick();
        idleUntil(() -> "Mobile number already registered. Please Try Again.".equals(ShadowToast.getTextOfLatestToast()));
    }
}
