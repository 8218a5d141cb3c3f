/*
 * Covers screens reached from Home's drawer and the Homecare Desk tiles: bank details, app support
 * and the survey list. It also covers two failure paths, an expired-session code and a non-JSON
 * gateway reply. Tests sign in, or open Home through AccountJobTest helpers, then stub the routes
 * and drive the activities under Robolectric. They check validation errors, the fields and token
 * header of each request, and the dialogs from PasswordJobTest's helpers. open asserts that an
 * intent targets the expected activity before building it.
 */
package com.talratix.anvayaacaremanager.Dashbord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import com.talratix.anvayaacaremanager.AppTest;
import com.talratix.anvayaacaremanager.Dashbord.DetailViewTasks.AppSupport;
import com.talratix.anvayaacaremanager.Dashbord.DetailViewTasks.BankDetails;
import com.talratix.anvayaacaremanager.Dashbord.DetailViewTasks.MoreFeatures;
import com.talratix.anvayaacaremanager.Dashbord.Survey.SurveyList;
import com.talratix.anvayaacaremanager.R;
import com.talratix.anvayaacaremanager.stubserver.StubServer;
import java.util.Collections;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Bank details, app support and surveys, reached from Home's drawer and the Homecare Desk tiles. */
public class MenuScreensJobTest extends AppTest {

    /**
     * Asserts the intent's target class first, so a wrong destination fails with a clear message.
     * Raw Class and an unchecked cast let one helper build any activity type.
     */
    private static <T> T open(Intent next, Class<T> cls) {
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return (T) Robolectric.buildActivity((Class) cls, next).setup().get();
    }

    @Test
    public void bankDetailsAreShownAndSaved() throws Exception {
        // The token and employee id given here are checked later: the id in the view query and the
        // token as the x-fiftyaccess-token header of the update.
        signIn("tok-bank", "E41", "FIELDEMPLOYEE");
        server.route("GET", "/api/employees/viewEmployeeBankDetails", null, 200,
                "{\"code\":\"S001\",\"data\":{\"BankAccountNumber\":\"001122\",\"IFSCCode\":\"SBIN0001\",\"BankName\":\"SBI\",\"Branch\":\"Camp\"}}");
        server.route("POST", "/api/employees/updateEmployeeBankDetails", null, 200, "{\"code\":\"U001\",\"data\":\"ok\"}");
        MoreFeatures desk = Robolectric.buildActivity(MoreFeatures.class).setup().get();
        GridView tiles = desk.findViewById(R.id.moreFeatures_gridview);
        // Tile position 0 of the Homecare Desk grid is expected to open BankDetails.
        tiles.performItemClick(null, 0, 0);
        BankDetails bank = open(shadowOf(desk).getNextStartedActivity(), BankDetails.class);
        EditText branch = bank.findViewById(R.id.bankBranch);
        // Branch is the last value the stub supplies, so its text signals that the loaded details
        // have reached the form.
        idleUntil(() -> branch.getText().toString().equals("Camp"));
        // The GET carries the id as its query, so "EmployeeID=E41" minus the prefix leaves E41.
        assertEquals("E41", server.last("/api/employees/viewEmployeeBankDetails").query.replace("EmployeeID=", ""));

        ((EditText) bank.findViewById(R.id.bankIFSCCode)).setText("");
        // An empty IFSC code must stop the save at the field error. The null check that follows
        // proves no update request was sent.
        bank.findViewById(R.id.bankDetailsSave).performClick();
        assertEquals("Invalid IFSC Code", ((EditText) bank.findViewById(R.id.bankIFSCCode)).getError().toString());
        assertEquals(null, server.last("/api/employees/updateEmployeeBankDetails"));

        ((EditText) bank.findViewById(R.id.bankIFSCCode)).setText("HDFC0002");
        bank.findViewById(R.id.bankDetailsSave).performClick();
        Dialog done = PasswordJobTest.alertAfter(null);
        assertEquals("Bank Details Updated Successfully.", PasswordJobTest.message(done));
        StubServer.Request sent = server.last("/api/employees/updateEmployeeBankDetails");
        assertEquals("HDFC0002", sent.field("IFSCCode"));
        // The account number is not edited, so the update must resend the value loaded from the
        // server.
        assertEquals("001122", sent.field("BankAccountNumber"));
        assertEquals("tok-bank", sent.header("x-fiftyaccess-token"));
    }

    @Test
    public void supportIssueIsRaisedFromTheDrawer() throws Exception {
        server.route("GET", "/api/ITSupport/getAllITSupportTypes", null, 200, "{\"code\":\"S001\",\"data\":[\"Login\",\"Crash\"]}");
        server.route("POST", "/api/ITSupport/createSupport", null, 200, "{\"code\":\"S001\",\"data\":\"ok\"}");
        Home home = AccountJobTest.openHome("tok-sup", "E42", "FIELDEMPLOYEE", "No");
        AppSupport support = open(AccountJobTest.drawer(home, R.id.nav_support), AppSupport.class);
        Spinner types = support.findViewById(R.id.appSupportType);
        idleUntil(() -> types.getAdapter() != null);

        // Submitting before choosing a type must only toast.
        support.findViewById(R.id.appSupportSubmit).performClick();
        assertEquals("Please Select Issue Type", ShadowToast.getTextOfLatestToast());
        // Position 2 turns out to be "Crash", the second server type, which shows the spinner
        // keeps one entry ahead of the server's types at position 0.
        types.setSelection(2);
        ((EditText) support.findViewById(R.id.appSupportDescription)).setText("crash");
        support.findViewById(R.id.appSupportSubmit).performClick();
        // "crash" has 5 characters, under the 10-character minimum, so the field gets an error.
        assertEquals("Description should be minimum 10 Characters.", ((EditText) support.findViewById(R.id.appSupportDescription)).getError().toString());
        // The looper is idled before asserting, so any request the click had queued would already
        // be recorded.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(server.last("/api/ITSupport/createSupport"));

        ((EditText) support.findViewById(R.id.appSupportDescription)).setText("App closes on opening tasks");
        support.findViewById(R.id.appSupportSubmit).performClick();
        assertEquals("Issue Raised Successfully.", PasswordJobTest.message(PasswordJobTest.alertAfter(null)));
        assertEquals("Crash", server.last("/api/ITSupport/createSupport").field("SupportType"));
        assertEquals("App closes on opening tasks", server.last("/api/ITSupport/createSupport").field("Description"));
    }

    @Test
    public void surveysAreListedFromTheDrawer() throws Exception {
        server.route("GET", "/api/Publicsurvey/GetSurveyMaster", null, 200, "{\"code\":\"S001\",\"data\":["
                + "{\"SurveyID\":\"SV1\",\"SurveyName\":\"Diet habits\",\"ServiceAreaName\":\"Pune\",\"Status\":\"Active\"},"
                + "{\"SurveyID\":\"SV2\",\"SurveyName\":\"Sleep\",\"ServiceAreaName\":\"Pune\",\"Status\":\"Active\"}]}");
        Home home = AccountJobTest.openHome("tok-sv", "E43", "FIELDEMPLOYEE", "No");
        SurveyList surveys = open(AccountJobTest.drawer(home, R.id.nav_my_survey), SurveyList.class);
        ListView list = surveys.findViewById(R.id.surveyListView);
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        assertEquals("Sleep", ((android.widget.TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.surveyName)).getText().toString());
        assertEquals("tok-sv", server.last("/api/Publicsurvey/GetSurveyMaster").header("x-fiftyaccess-token"));
    }

    /**
     * The V001 code in a response must show the login-expiry alert. Accepting it must open the
     * login screen and leave the stored token blank.
     */
    @Test
    public void sessionCodeV001EndsTheSession() throws Exception {
        signIn("tok-v1", "E44", "FIELDEMPLOYEE");
        server.route("GET", "/api/ITSupport/getAllITSupportTypes", null, 200, "{\"code\":\"V001\",\"data\":\"expired\"}");
        AppSupport support = Robolectric.buildActivity(AppSupport.class).setup().get();
        Dialog alert = PasswordJobTest.alertAfter(null);
        assertEquals(support.getString(R.string.login_expiry), PasswordJobTest.message(alert));
        PasswordJobTest.press(alert, android.content.DialogInterface.BUTTON_POSITIVE);
        assertEquals("com.talratix.anvayaacaremanager.Dashbord.Login.CM_Login", shadowOf(support).getNextStartedActivity().getComponent().getClassName());
        assertTrue(org.apache.commons.lang3.StringUtils.isBlank(MyApplication.getMyApplicationInstance().getUserSession().getUserToken()));
    }

    @Test
    public void bankDetailsAnsweredWithAGatewayPageShowsSomethingWentWrong() throws Exception {
        signIn("tok-bank502", "E45", "FIELDEMPLOYEE");
        // The route includes the query and answers 502 with an HTML body that cannot be parsed as
        // JSON.
        server.route("GET", "/api/employees/viewEmployeeBankDetails?EmployeeID=E45", null, 502, "<html>Bad Gateway</html>");
        Robolectric.buildActivity(BankDetails.class).setup();
        // CallErrors.onError: JsonSyntaxException on the looper before the mend
        idleUntil(() -> org.robolectric.shadows.ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing()
                && d.findViewById(android.R.id.message) != null && "Something went wrong. Please try again.".equals(PasswordJobTest.message(d))));
    }
}
