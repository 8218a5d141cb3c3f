/*
 * Exercises the Registration screen against the stub server. open stubs the service-area list,
 * builds the screen and waits for the area spinner's adapter. fill types the form, picks an area
 * and a type, idles, and clicks register. The tests check the listed areas, the field errors that
 * block sending, the fields of the request that is sent, and the success dialog and refusal toast.
 */
package com.talratix.anvayaacaremanager.Dashbord.Login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import androidx.appcompat.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import com.talratix.anvayaacaremanager.AppTest;
import com.talratix.anvayaacaremanager.R;
import com.talratix.anvayaacaremanager.stubserver.StubServer;
import java.util.Collections;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Self sign-up of volunteers and part-time employees (its link on CM_Login stays hidden). */
public class RegistrationJobTest extends AppTest {

    /**
     * Three areas are stubbed, one InActive. The test below expects three spinner entries with
     * Kochi at index 2, so Agra is left out and index 0 holds the prompt that the area check
     * reads.
     */
    private Registration open() throws InterruptedException {
        server.route("POST", "/api/serviceareas/viewAllServiceAreas", null, 200, "{\"code\":\"S001\",\"data\":["
                + "{\"CityName\":\"Pune\",\"CityID\":\"C7\",\"Status\":\"Active\"},"
                + "{\"CityName\":\"Agra\",\"CityID\":\"C8\",\"Status\":\"InActive\"},"
                + "{\"CityName\":\"Kochi\",\"CityID\":\"C9\",\"Status\":\"Active\"}]}");
        Registration screen = Robolectric.buildActivity(Registration.class).setup().get();
        Spinner areas = screen.findViewById(R.id.regEmpArea);
        // The adapter only appears once the area reply has been handled, so the screen is returned
        // only after that.
        idleUntil(() -> areas.getAdapter() != null);
        return screen;
    }

    private static void fill(Registration screen, String first, String mobile, int area, int type) {
        ((EditText) screen.findViewById(R.id.regEmpFirstName)).setText(first);
        ((EditText) screen.findViewById(R.id.regEmpLastName)).setText("Rao");
        ((EditText) screen.findViewById(R.id.regEmpMobileNumber)).setText(mobile);
        ((EditText) screen.findViewById(R.id.regEmpEmail)).setText("ravi@example.com");
        ((EditText) screen.findViewById(R.id.regEmpMessage)).setText("weekends");
        ((Spinner) screen.findViewById(R.id.regEmpArea)).setSelection(area);
        // A type below zero leaves the radio group untouched. Child 0 sends VOLUNTER and child 1
        // sends PART_TIME_EMPLOYEE, as the asserts below show.
        if (type >= 0) ((RadioButton) ((RadioGroup) screen.findViewById(R.id.regEmpType)).getChildAt(type)).performClick();
        // Idles so that the spinner and radio selections are handled before register is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.emp_register).performClick();
    }

    @Test
    public void partTimeEmployeeRegistersForAnActiveArea() throws Exception {
        server.route("POST", "/api/employeeDetails/PartTimeEmployeeOnlineRegistration", Collections.singletonMap("FirstName", "Ravi"), 200,
                "{\"code\":\"S001\",\"data\":\"Registered, we will call you\"}");
        Registration screen = open();
        Spinner areas = screen.findViewById(R.id.regEmpArea);
        assertEquals(3, areas.getAdapter().getCount());
        assertEquals("Kochi", areas.getAdapter().getItem(2));

        // Area index 2 (Kochi) should send ServiceAreaID C9, and type 1 should send
        // PART_TIME_EMPLOYEE.
        fill(screen, "Ravi", "9876543210", 2, 1);
        AlertDialog[] shown = new AlertDialog[1];
        // Waits for a showing AlertDialog; the one-slot array carries it out of the lambda.
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && (shown[0] = (AlertDialog) ShadowDialog.getLatestDialog()).isShowing());
        AlertDialog done = shown[0];
        assertEquals("Registered, we will call you", ((TextView) done.findViewById(android.R.id.message)).getText().toString());
        // Pressing the positive button is expected to lead back to CM_Login.
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(CM_Login.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        StubServer.Request sent = server.last("/api/employeeDetails/PartTimeEmployeeOnlineRegistration");
        assertEquals("C9", sent.field("ServiceAreaID"));
        assertEquals("PART_TIME_EMPLOYEE", sent.field("EmployeeType"));
        assertEquals("App", sent.field("ModeOfRegistration"));
        assertEquals("9876543210", sent.field("PrimaryMobileNumber"));
    }

    @Test
    public void formIsCheckedBeforeSendingAndAServerRefusalIsShown() throws Exception {
        // The S002 refusal is keyed on FirstName Meera, so only the final valid submission below
        // receives it.
        server.route("POST", "/api/employeeDetails/PartTimeEmployeeOnlineRegistration", Collections.singletonMap("FirstName", "Meera"), 200,
                "{\"code\":\"S002\",\"data\":\"Mobile number already registered\"}");
        Registration screen = open();
        int before = server.requests().size();
        // "Ra" has two characters, one short of the three required, so the first-name error is
        // set.
        fill(screen, "Ra", "9876543210", 1, 0);
        assertEquals("Required First Name at least 3 Characters", ((EditText) screen.findViewById(R.id.regEmpFirstName)).getError().toString());
        // A ten-digit number starting with 5 is refused as invalid.
        fill(screen, "Meera", "5876543210", 1, 0);
        assertEquals("Invalid Mobile Number.", ((EditText) screen.findViewById(R.id.regEmpMobileNumber)).getError().toString());
        // Area index 0 keeps the prompt selected, so its entry text is what shows.
        fill(screen, "Meera", "9876543210", 0, 0);
        assertEquals("Select Religion", ((TextView) ((Spinner) screen.findViewById(R.id.regEmpArea)).getSelectedView()).getText().toString());
        shadowOf(Looper.getMainLooper()).idle();
        // None of the three invalid submissions may have reached the server.
        assertEquals(before, server.requests().size());
        assertNull(shadowOf(screen).getNextStartedActivity());

        fill(screen, "Meera", "9876543210", 1, 0);
        // The refusal's data text is shown with " Please Try Again" appended, and type 0 went out
        // as VOLUNTER.
        idleUntil(() -> "Mobile number already registered. Please Try Again".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("VOLUNTER", server.last("/api/employeeDetails/PartTimeEmployeeOnlineRegistration").field("EmployeeType"));
    }
}
