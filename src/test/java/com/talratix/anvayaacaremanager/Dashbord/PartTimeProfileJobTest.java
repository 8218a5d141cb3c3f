package com.talratix.anvayaacaremanager.Dashbord;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import com.talratix.anvayaacaremanager.AppTest;
import com.talratix.anvayaacaremanager.R;
import org.junit.Test;
import org.robolectric.Robolectric;

/** A part-time employee's own profile, from Home's account item: loaded and checked (the save after geocoding is not reached yet). */
public class PartTimeProfileJobTest extends AppTest {

    @Test
    public void partTimeEmployeeProfileIsLoadedAndChecked() throws Exception {
        server.route("GET", "/api/employeeDetails/getPartTimeEmployee", null, 200, "{\"code\":\"S001\",\"data\":{"
                + "\"PTEmployeeOrVolunteerId\":\"PT5\",\"FirstName\":\"Ravi\",\"LastName\":\"Rao\",\"DateOfBirth\":\"01-02-1990\","
                + "\"PrimaryMobileNumber\":\"9876543210\",\"SecondryMobileNumber\":\"9876543211\",\"EmailID\":\"ravi@example.com\","
                + "\"PanCardNumber\":\"ABCDE1234F\",\"AadharCardNumber\":\"123412341234\",\"BankAccountNumber\":\"0099\",\"IFSCCode\":\"SBIN0001\","
                + "\"Branch\":\"Camp\",\"BankName\":\"SBI\",\"Roles\":[{\"Role\":\"PART_TIME_EMPLOYEE\"}],"
                + "\"Address\":{\"StreetAddress\":\"12 Main St\",\"Locality\":\"Camp\",\"City\":\"Pune\",\"State\":\"MH\",\"PinCode\":\"411001\"}}}");
        Home home = AccountJobTest.openHome("tok-pt", "PT5", "PART_TIME_EMPLOYEE", "No");
        Intent next = AccountJobTest.drawer(home, R.id.nav_myaccount);
        assertEquals(PartTimeEmpProfileDetails.class.getName(), next.getComponent().getClassName());
        PartTimeEmpProfileDetails profile = Robolectric.buildActivity(PartTimeEmpProfileDetails.class, next).setup().get();
        EditText pin = profile.findViewById(R.id.partemp_pin_code);
        idleUntil(() -> pin.getText().toString().equals("411001"));
        assertEquals("PART_TIME_EMPLOYEE", ((EditText) profile.findViewById(R.id.partemp_role)).getText().toString());

        EditText aadhaar = profile.findViewById(R.id.partemp_AadharCardNumber);
        aadhaar.setText("1234");
        profile.findViewById(R.id.partemp_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Invalid Aadhar Number Address", aadhaar.getError().toString());
        assertEquals(null, server.last("/api/employeeDetails/updatePartTimeEmployee"));

    }
}
