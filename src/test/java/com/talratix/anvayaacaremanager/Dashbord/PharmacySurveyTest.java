/*
 * Robolectric tests for the pharmacy survey screen, reached from the Reminders customer grid with
 * Type PharmacySurvey. Each test signs in as a field employee, opens the screen for customer CR-61
 * through RemindersJobTest's openCustomers and tapCustomer, answers some questions and taps
 * submit. The first test reads back the JSON body and token header posted to CreateFeedback. The
 * other two check that a missing or refused answer stops the submit before anything is sent.
 */
package com.talratix.anvayaacaremanager.Dashbord;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import com.talratix.anvayaacaremanager.AppTest;
import com.talratix.anvayaacaremanager.R;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Pharmacy survey (Reminders with Type PharmacySurvey): the six answers sent to CreateFeedback. */
public class PharmacySurveyTest extends AppTest {

    /**
     * Goes through the Reminders grid so the screen is built from the same Intent the app starts
     * after subscription validation. The assert fails early if that tap leads anywhere other than
     * PharmacySurvey.
     */
    private PharmacySurvey open(String custRecID) throws InterruptedException {
        Intent next = RemindersJobTest.tapCustomer(RemindersJobTest.openCustomers("PharmacySurvey", custRecID), custRecID);
        assertEquals(PharmacySurvey.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(PharmacySurvey.class, next).setup().get();
    }

    private static void type(PharmacySurvey s, int id, String text) {
        ((EditText) s.findViewById(id)).setText(text);
    }

    @Test
    public void sixAnswersSent() throws Exception {
        signIn("tok-sur", "E61", "FIELDEMPLOYEE");
        PharmacySurvey survey = open("CR-61");
        ((RadioButton) ((RadioGroup) survey.findViewById(R.id.question1radiogrp)).getChildAt(0)).performClick();
        // Question 1 took its first radio child above, and question 6 takes its second below. The
        // body is expected to carry these as PharmacyVendor Yes and GroceriesVendor No.
        type(survey, R.id.Question2blank, "10");
        type(survey, R.id.Question3blank, "3000");
        type(survey, R.id.Question4TalratixPartner, "15");
        type(survey, R.id.Question4OtherPartner, "5");
        type(survey, R.id.Question5blank, "8000");
        ((RadioButton) ((RadioGroup) survey.findViewById(R.id.question6radiogrp)).getChildAt(1)).performClick();
        // The route is set after the form is filled and before the submit tap. The wait below ends
        // once an AlertDialog is showing, which is taken as the sign the reply was handled.
        server.route("POST", "/api/pharmacygroceryfeedback/CreateFeedback", null, 200, "{\"code\":\"S001\",\"data\":\"Feedback Saved\"}");
        survey.findViewById(R.id.submitSurveyButton).performClick();
        idleUntil(() -> RemindersJobTest.latest() != null && RemindersJobTest.latest().isShowing());

        // Every typed field comes back unchanged as a JSON string, so "10" stays "10" rather than
        // becoming a number.
        JSONObject sent = new JSONObject(server.last("/api/pharmacygroceryfeedback/CreateFeedback").body);
        assertEquals("CR-61", sent.getString("CustRecID"));
        assertEquals("Yes", sent.getString("PharmacyVendor"));
        assertEquals("10", sent.getString("PharmacyDiscount"));
        assertEquals("3000", sent.getString("PharmacyExpenditure"));
        assertEquals("15", sent.getString("TalratixDiagnosticVendorPercentage"));
        assertEquals("5", sent.getString("OtherDiagnosticVendorPercentage"));
        assertEquals("8000", sent.getString("GroceriesExpenditure"));
        assertEquals("No", sent.getString("GroceriesVendor"));
        assertEquals("tok-sur", server.last("/api/pharmacygroceryfeedback/CreateFeedback").header("x-fiftyaccess-token"));
    }

    @Test
    public void unansweredOrOutOfRangeIsRefusedAndNothingSent() throws Exception {
        signIn("tok-sur2", "E62", "FIELDEMPLOYEE");
        PharmacySurvey survey = open("CR-61");
        // Counting the recorded requests before the first tap lets the last assert show that none
        // of the refused submits reached the server.
        int before = server.requests().size();
        survey.findViewById(R.id.submitSurveyButton).performClick();
        // With nothing answered, question 1 is checked first, and its problem is reported by toast
        // rather than as a field error.
        assertEquals("Select Pharmacy Vendor", ShadowToast.getTextOfLatestToast());
        ((RadioButton) ((RadioGroup) survey.findViewById(R.id.question1radiogrp)).getChildAt(0)).performClick();
        // With question 1 now answered, a discount of 150 is refused. The error is set on
        // Question2blank itself.
        type(survey, R.id.Question2blank, "150");
        survey.findViewById(R.id.submitSurveyButton).performClick();
        // Idling the main looper lets anything the click posted run before the field error and
        // request count are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Required Discount Offered On Pharmacy", ((EditText) survey.findViewById(R.id.Question2blank)).getError().toString());
        assertEquals(before, server.requests().size());
    }

    @Test
    public void decimalDiscountIsRefusedWithoutClosingTheScreen() throws Exception {
        signIn("tok-sur3", "E63", "FIELDEMPLOYEE");
        PharmacySurvey survey = open("CR-61");
        int before = server.requests().size();
        ((RadioButton) ((RadioGroup) survey.findViewById(R.id.question1radiogrp)).getChildAt(0)).performClick();
        // A fractional discount such as 12.5 gets the same field error as 150, and no request is
        // made.
        type(survey, R.id.Question2blank, "12.5");
        survey.findViewById(R.id.submitSurveyButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Required Discount Offered On Pharmacy", ((EditText) survey.findViewById(R.id.Question2blank)).getError().toString());
        assertEquals(before, server.requests().size());
    }
}
