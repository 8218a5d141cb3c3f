package com.talratix.anvayaacaremanager.Dashbord.Operations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import com.talratix.anvayaacaremanager.AppTest;
import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.PojoClasses.MyProfile;
import com.talratix.anvayaacaremanager.Dashbord.MyApplication;
import com.talratix.anvayaacaremanager.Dashbord.OperationsMoreHelp;
import com.talratix.anvayaacaremanager.R;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The operations emergency desk: requests of the user's cities, one request's status, the help directory. */
public class OperationsEmergencyJobTest extends AppTest {

    @Before
    public void session() {
        signIn("tok-op", "E51", "operationalmanager").login(MyApplication.getMyApplicationInstance().getGsonBuilder().fromJson(
                "{\"code\":\"S001\",\"data\":{\"AreaOfOperations\":[{\"CityID\":\"CITY-7\",\"CityName\":\"Pune\"}]}}", MyProfile.class));
    }

    @Test
    public void cityRequestOpensItsStatusWithTheCareManager() throws Exception {
        server.route("POST", "/api/requests/viewLatestEmergencyRequests", null, 200, "{\"code\":\"S001\",\"data\":[{"
                + "\"CategoryID\":\"CAT-1\",\"CustID\":\"CU-3\",\"CustRecID\":\"CR-3\",\"Status\":\"Requested\",\"RequestID\":\"RQ-9\","
                + "\"RequestedDate\":\"1700000000\",\"StatusTrack\":[{\"Status\":\"Requested\",\"Time\":1700000000,\"Note\":\"Raised\"}],"
                + "\"CustomerDetails\":{\"Name\":\"Kamala Das\",\"MobileNumber\":\"9000000003\",\"Beneficiaries\":[]}}]}");
        server.route("POST", "/api/emergencyhealthplan/viewEmergencyHealthPlans", null, 200, "{\"code\":\"S001\",\"data\":[],"
                + "\"emergencyrequests\":[{\"RequestID\":\"RQ-9\",\"CustRecID\":\"CR-3\",\"CreatedDate\":\"1700000000\",\"Status\":\"Assigned\","
                + "\"CareManagerDetails\":{\"EmployeeID\":\"E11\",\"FirstName\":\"Asha\",\"LastName\":\"Menon\",\"PrimaryMobileNumber\":\"9123456780\","
                + "\"EmailID\":\"asha@example.org\"}}]}");
        ViewEmeRequests list = Robolectric.buildActivity(ViewEmeRequests.class, new Intent(RuntimeEnvironment.getApplication(), ViewEmeRequests.class)).setup().get();
        ListView rows = list.findViewById(R.id.opemergencyTaskList);
        idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
        assertTrue(server.last("/api/requests/viewLatestEmergencyRequests").body.contains("CITY-7"));
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(OperationsEmeStatus.class.getName(), next.getComponent().getClassName());

        OperationsEmeStatus status = Robolectric.buildActivity(OperationsEmeStatus.class, next).setup().get();
        TextView cm = status.findViewById(R.id.request_care_manager_name);
        idleUntil(() -> cm.getText().toString().equals("Asha Menon"));
        assertEquals("CR-3", server.last("/api/emergencyhealthplan/viewEmergencyHealthPlans").field("CustRecID"));
        assertEquals("RQ-9", ((TextView) status.findViewById(R.id.requestedID)).getText().toString());
        assertEquals("9123456780", ((TextView) status.findViewById(R.id.request_care_manager_phone)).getText().toString());
    }

    @Test
    public void helpDirectoryListsALocalitysServices() throws Exception {
        server.route("GET", "/api/emergencylocality_master/getDistinctEmergencyLocalityHelpLocations", null, 200,
                "{\"code\":\"S001\",\"data\":[{\"LocalityName\":\"Kothrud\",\"EmergencyLocalityID\":\"LOC-4\"}]}");
        server.route("GET", "/api/emergencylocality_master/viewEmergencyLocalityHelpMasterDetails/LOC-4", null, 200, "{\"code\":\"S001\",\"data\":{"
                + "\"Ambulances\":[{\"Name\":\"Life Ambulance\",\"ContactNumber\":\"102\",\"Address\":\"Karve Road\",\"Location\":{\"Lat\":18.5,\"Long\":73.8}}],"
                + "\"PoliceStations\":[{\"Name\":\"Kothrud Police\",\"ContactNumber\":\"100\",\"Address\":\"Paud Road\"}],\"FireStations\":[]}}");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), OperationsMoreHelp.class).putExtra("Locality", (String) null).putExtra("Locality_One", (String) null);
        OperationsMoreHelp help = Robolectric.buildActivity(OperationsMoreHelp.class, open).setup().get();
        Spinner localities = help.findViewById(R.id.locality_spinner);
        idleUntil(() -> localities.getAdapter() != null && localities.getAdapter().getCount() == 2);
        localities.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        ListView services = help.findViewById(R.id.operational_more_help_list_view);
        idleUntil(() -> services.getAdapter() != null);
        assertTrue(services.getAdapter().getCount() >= 2);
        assertEquals("Kothrud", localities.getSelectedItem().toString());
        assertTrue(server.last("/api/emergencylocality_master/viewEmergencyLocalityHelpMasterDetails/LOC-4") != null);
    }
}
