/*
 * Tests for raising a sub-request against a request that is in Processing. tapSubCategory stubs
 * the category list for CR1, opens the processing screen through the task list, uses its menu item
 * to start ViewSubRequests, and taps one grid entry, which opens a form dialog. The miscellaneous
 * entry shows a service-name field and requires it; a named entry hides it and sends no
 * ServiceName. Reply codes S001 and R007 lead to a Continue dialog and Home. E004 shows the
 * screen's own message, a 500 shows the reply's data text and a 440 asks to log in again.
 */
package com.talratix.anvayaacaremanager.Dashbord.DetailViewTasks;

import static com.talratix.anvayaacaremanager.Dashbord.DetailViewTasks.ProcessingAndCompletedJobTest.alert;
import static com.talratix.anvayaacaremanager.Dashbord.DetailViewTasks.ServiceRequestJobTest.dialog;
import static com.talratix.anvayaacaremanager.Dashbord.DetailViewTasks.ServiceRequestJobTest.yes;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import com.talratix.anvayaacaremanager.AppTest;
import com.talratix.anvayaacaremanager.Dashbord.Home;
import com.talratix.anvayaacaremanager.R;
import com.talratix.anvayaacaremanager.stubserver.StubServer;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/** Sub-requests raised against a main request, from the sub-categories the screen is started with. */
public class SubRequestsJobTest extends AppTest {

    /**
     * Every test routes, reads and compares requests on this one endpoint.
     */
    static final String PATH = "/api/requests/createSubRequest";

    /** Opened from the processing task's "Sub Request" menu item with the customer's sub-categories; the grid entry at position tapped. */
    static ViewSubRequests tapSubCategory(int position) throws InterruptedException {
        // Position 0 is SC1 with a named alias and position 1 is SC9, the miscellaneous entry.
        // Both have category type Home_Care, which the form shows as Home Care.
        server.route("POST", "/api/services/viewAllCategoriesDetails", java.util.Collections.singletonMap("CustRecID", "CR1"), 200,
                "{\"code\":\"S001\",\"data\":{\"subcategories\":["
                        + "{\"OtherIconFiles\":{\"iosandweb\":\"\"},\"AliasName\":\"Physiotherapy\",\"SubCategoryID\":\"SC1\",\"CategoryTypeID\":\"CT1\",\"CategoryType\":\"Home_Care\"},"
                        + "{\"OtherIconFiles\":{\"iosandweb\":\"\"},\"AliasName\":\"miscellaneous\",\"SubCategoryID\":\"SC9\",\"CategoryTypeID\":\"CT1\",\"CategoryType\":\"Home_Care\"}]}}");
        // A Service row with status Processing; its intent is then used to build
        // ViewProcessingTask.
        Intent task = ServiceRequestJobTest.tapTask("Service", "R600", "Processing");
        ServiceRequestJobTest.request("R600", "");
        ViewProcessingTask processing = Robolectric.buildActivity(ViewProcessingTask.class, task).setup().get();
        // The menu is used only after the request details have loaded, marked by the sub-category
        // text.
        idleUntil(() -> "Home Visit".equals(ServiceRequestJobTest.text(processing, R.id.processingTaskSubCategory)));
        // Menu.FIRST is the item id clicked for the Sub Request entry.
        shadowOf(processing).clickMenuItem(android.view.Menu.FIRST);
        // A one-element array lets the lambda store the started intent, since lambdas can only
        // capture effectively final locals; polling continues until a start is recorded.
        Intent[] intent = new Intent[1];
        idleUntil(() -> (intent[0] = shadowOf(processing).getNextStartedActivity()) != null);
        // The three extras are joined so one assertion checks them all; SubCategoryName is passed
        // on unconverted, with its underscore.
        assertEquals("R600 CR1 Home_Visit", intent[0].getStringExtra("RequestID") + " " + intent[0].getStringExtra("CustRecID") + " " + intent[0].getStringExtra("SubCategoryName"));
        ViewSubRequests screen = Robolectric.buildActivity(ViewSubRequests.class, intent[0]).setup().get();
        GridView grid = screen.findViewById(R.id.SubServicesList);
        // Both stubbed sub-categories must be in the grid, or the positions tests tap would point
        // elsewhere.
        assertEquals(2, grid.getAdapter().getCount());
        // The tap opens the form dialog, which dialog() then returns.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        return screen;
    }

    @Test
    public void subRequestIsRaisedAgainstTheMainRequest() throws Exception {
        signIn("tok-sub", "E36", "FIELDEMPLOYEE");
        server.route("POST", PATH, null, 200, "{\"code\":\"S001\",\"data\":\"Sub Request Created\"}");
        ViewSubRequests screen = tapSubCategory(1);
        AlertDialog form = dialog();
        assertEquals("Home Care", ((TextView) form.findViewById(R.id.CategoryType)).getText().toString());
        assertEquals("miscellaneous", ((TextView) form.findViewById(R.id.ServiceType)).getText().toString());
        EditText name = form.findViewById(R.id.subServiceName);
        EditText note = form.findViewById(R.id.subServiceNote);
        // Visible only for the miscellaneous entry, tapped here at position 1.
        assertEquals(View.VISIBLE, name.getVisibility());

        StubServer.Request before = server.last(PATH);
        form.findViewById(R.id.CreateSubRequest).performClick();
        // The name is checked before the note, so an empty form reports the name first.
        assertEquals("Service Name Required", name.getError().toString());
        name.setText("Wheelchair hire");
        form.findViewById(R.id.CreateSubRequest).performClick();
        assertEquals("Note Required", note.getError().toString());
        assertSame(before, server.last(PATH));

        note.setText("For two weeks");
        form.findViewById(R.id.CreateSubRequest).performClick();
        // dialog() != form skips the form, which stays the latest dialog until the reply's dialog
        // appears.
        idleUntil(() -> dialog() != null && dialog() != form && dialog().getButton(AlertDialog.BUTTON_POSITIVE) != null
                && "Continue".contentEquals(dialog().getButton(AlertDialog.BUTTON_POSITIVE).getText()));
        StubServer.Request sent = server.last(PATH);
        assertEquals("R600", sent.field("MainRequestID"));
        assertEquals("SC9", sent.field("SubcategoryID"));
        assertEquals("CR1", sent.field("CustRecID"));
        assertEquals("For two weeks", sent.field("Note"));
        assertEquals("Wheelchair hire", sent.field("ServiceName"));
        // The header carries the token passed to signIn.
        assertEquals("tok-sub", sent.header("x-fiftyaccess-token"));
        // The success message is the reply's data string.
        assertEquals("Sub Request Created", ((TextView) dialog().findViewById(android.R.id.message)).getText().toString());
        yes();
        assertEquals(Home.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void namedSubCategoryNeedsOnlyANoteAndRefusalsAreShown() throws Exception {
        signIn("tok-sub2", "E36", "FIELDEMPLOYEE");
        // Code E004 arrives with HTTP 200, yet the screen shows its own fixed text, not the
        // reply's data.
        server.route("POST", PATH, null, 200, "{\"code\":\"E004\",\"data\":\"Main request closed\"}");
        tapSubCategory(0);
        AlertDialog form = dialog();
        // A named sub-category hides the name field, so only the note is needed.
        assertEquals(View.GONE, form.findViewById(R.id.subServiceName).getVisibility());
        ((EditText) form.findViewById(R.id.subServiceNote)).setText("Knee exercises");
        form.findViewById(R.id.CreateSubRequest).performClick();
        idleUntil(() -> "Service Details Not Found.".equals(alert()));
        assertEquals("SC1", server.last(PATH).field("SubcategoryID"));
        assertNull(server.last(PATH).field("ServiceName"));

        // Re-routing replaces the reply, and tapSubCategory builds a fresh set of screens for each
        // case.
        server.route("POST", PATH, null, 500, "{\"code\":\"E005\",\"data\":\"Sub requests are paused\"}");
        tapSubCategory(0);
        form = dialog();
        ((EditText) form.findViewById(R.id.subServiceNote)).setText("Knee exercises");
        form.findViewById(R.id.CreateSubRequest).performClick();
        idleUntil(() -> "Sub requests are paused".equals(alert()));

        // Status 440 with an empty body leads to a dialog whose positive button reads Re-Login.
        server.route("POST", PATH, null, 440, "{}");
        tapSubCategory(0);
        form = dialog();
        ((EditText) form.findViewById(R.id.subServiceNote)).setText("Knee exercises");
        form.findViewById(R.id.CreateSubRequest).performClick();
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE) != null
                && "Re-Login".contentEquals(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).getText()));
    }

    @Test
    public void r007ReplyShowsTheSuccessDialog() throws Exception {
        signIn("tok-sub3", "E36", "FIELDEMPLOYEE");
        // The matcher serves this reply only when Note is Walker hire, the text typed below; code
        // R007 is treated as success like S001.
        server.route("POST", PATH, java.util.Collections.singletonMap("Note", "Walker hire"), 200, "{\"code\":\"R007\",\"data\":\"Sub Request Created\"}");
        ViewSubRequests screen = tapSubCategory(0);
        AlertDialog form = dialog();
        ((EditText) form.findViewById(R.id.subServiceNote)).setText("Walker hire");
        form.findViewById(R.id.CreateSubRequest).performClick();
        idleUntil(() -> dialog() != null && dialog() != form && dialog().getButton(AlertDialog.BUTTON_POSITIVE) != null
                && "Continue".contentEquals(dialog().getButton(AlertDialog.BUTTON_POSITIVE).getText()));   // before the mend: "Service Details Not Found."
        // As with S001, the message shown is the reply's data string.
        assertEquals("Sub Request Created", ((TextView) dialog().findViewById(android.R.id.message)).getText().toString());
        yes();
        assertEquals(Home.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
