/*
 * Exercises the operations emergency desk as an operations manager whose profile lists one city.
 * Tests cover the city's request list and one request's status with its care manager and
 * cancellation, the desk's three ways to find a beneficiary, and raising an emergency for a plan.
 * Also covered are the locality help directory and a sponsor without beneficiaries. openDesk marks
 * the network connected, stubs the lookups and opens the desk from the list's menu. waitForPlan
 * checks the loaded plan. alert and message read the latest dialog and return null while the
 * loading spinner is on top.
 */
package com.talratix.anvayaacaremanager.Dashbord.Operations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import com.talratix.anvayaacaremanager.AppTest;
import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.PojoClasses.MyProfile;
import com.talratix.anvayaacaremanager.Dashbord.MyApplication;
import com.talratix.anvayaacaremanager.Dashbord.OperationsMoreHelp;
import com.talratix.anvayaacaremanager.R;
import com.talratix.anvayaacaremanager.stubserver.StubServer;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** The operations emergency desk: requests of the user's cities, one request's status, the desk, the help directory. */
public class OperationsEmergencyJobTest extends AppTest {

    /**
     * The signed-in profile's AreaOfOperations holds CITY-7, and the request list must send that
     * id.
     */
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
        // The plan reply carries the request's care manager under emergencyrequests, which fills
        // the status screen.
        server.route("POST", "/api/emergencyhealthplan/viewEmergencyHealthPlans", null, 200, "{\"code\":\"S001\",\"data\":[],"
                + "\"emergencyrequests\":[{\"RequestID\":\"RQ-9\",\"CustRecID\":\"CR-3\",\"CreatedDate\":\"1700000000\",\"Status\":\"Assigned\","
                + "\"CareManagerDetails\":{\"EmployeeID\":\"E11\",\"FirstName\":\"Asha\",\"LastName\":\"Menon\",\"PrimaryMobileNumber\":\"9123456780\","
                + "\"EmailID\":\"asha@example.org\"}}]}");
        ViewEmeRequests list = Robolectric.buildActivity(ViewEmeRequests.class, new Intent(RuntimeEnvironment.getApplication(), ViewEmeRequests.class)).setup().get();
        ListView rows = list.findViewById(R.id.opemergencyTaskList);
        idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
        assertTrue(server.last("/api/requests/viewLatestEmergencyRequests").body.contains("CITY-7"));
        // Clicking the single row must start OperationsEmeStatus for that request.
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(OperationsEmeStatus.class.getName(), next.getComponent().getClassName());

        OperationsEmeStatus status = Robolectric.buildActivity(OperationsEmeStatus.class, next).setup().get();
        TextView cm = status.findViewById(R.id.request_care_manager_name);
        idleUntil(() -> cm.getText().toString().equals("Asha Menon"));
        // The plan lookup carries CU-3, the request's CustID, in its CustRecID field, while the
        // cancel below uses CR-3.
        assertEquals("the beneficiary's id, as the desk sends it", "CU-3", server.last("/api/emergencyhealthplan/viewEmergencyHealthPlans").field("CustRecID"));
        assertEquals("RQ-9", ((TextView) status.findViewById(R.id.requestedID)).getText().toString());
        assertEquals("9123456780", ((TextView) status.findViewById(R.id.request_care_manager_phone)).getText().toString());

        // The cancel route is stubbed only after the status screen has loaded, and before the
        // cancel click.
        server.route("POST", "/api/requests/cancelServiceRequest", null, 200, "{\"code\":\"S001\",\"data\":\"Request Cancelled\"}");
        status.findViewById(R.id.CancelRequest).performClick();
        alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // message() is null while no alert is shown, so the constant comes first in equals to
        // avoid a null dereference during the wait.
        idleUntil(() -> "Request Cancelled".equals(message()));
        StubServer.Request cancel = server.last("/api/requests/cancelServiceRequest");
        assertEquals("CR-3", cancel.field("CustRecID"));
        assertEquals("RQ-9", cancel.field("RequestID"));
        // Accepting the result alert is what leaves the status screen for the desk.
        alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(TalratixEmergencyOperations.class.getName(), shadowOf(status).getNextStartedActivity().getComponent().getClassName());
    }

    /** The latest alert; null while the latest dialog is another kind (the loading spinner). */
    private static AlertDialog alert() {
        Dialog latest = ShadowDialog.getLatestDialog();
        // The instanceof test makes any other dialog type, such as the loading spinner, count as
        // no alert.
        return latest instanceof AlertDialog ? (AlertDialog) latest : null;
    }

    private static String message() {
        TextView text = alert() == null ? null : alert().findViewById(android.R.id.message);
        return text == null ? null : text.getText().toString();
    }

    /** The desk opened from the emergency list's menu, with the customers and care managers loaded. */
    private TalratixEmergencyOperations openDesk() throws Exception {
        ShadowConnectivityManager network = shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE));
        // Reports an active, connected Wi-Fi network before the desk is built, so the desk sees a
        // connection.
        network.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // D001 leaves the list empty, but its menu must still open the desk.
        server.route("POST", "/api/requests/viewLatestEmergencyRequests", null, 200, "{\"code\":\"D001\",\"data\":\"No Tasks Found.\"}");
        // One sponsor with one beneficiary feeds the sponsor and beneficiary suggestions and the
        // number lookup.
        server.route("GET", "/api/users/getAllPlanSubscribedCustomers", null, 200, "{\"code\":\"S001\",\"data\":[{\"Name\":\"Ravi Kumar\","
                + "\"CustRecID\":\"CR-4\",\"MobileNumber\":\"9000000004\",\"Beneficiaries\":[{\"Name\":\"Lakshmi Kumar\",\"CustID\":\"CU-4\","
                + "\"PrimaryDefaultLocality\":\"Kothrud\",\"SecondaryDefaultLocality\":\"\"}]}]}");
        server.route("POST", "/api/employees/getAllEmployees", null, 200, "{\"code\":\"S001\",\"data\":[{\"FirstName\":\"Asha\",\"LastName\":\"Menon\",\"EmployeeID\":\"E11\"}]}");
        server.route("POST", "/api/emergencyhealthplan/viewEmergencyHealthPlans", null, 200, "{\"code\":\"S001\",\"emergencyrequests\":[],"
                + "\"data\":[{\"CustID\":\"CU-4\",\"Name\":\"Lakshmi Kumar\",\"BloodGroup\":\"B+\","
                + "\"NearestAmbulanceServices\":[{\"Name\":\"Life Ambulance\",\"ContactNumber\":\"102\",\"Address\":\"Karve Road\"}]}]}");
        ViewEmeRequests list = Robolectric.buildActivity(ViewEmeRequests.class, new Intent(RuntimeEnvironment.getApplication(), ViewEmeRequests.class)).setup().get();
        shadowOf(list).clickMenuItem(R.id.add_reminder);
        Intent next = shadowOf(list).getNextStartedActivity();
        TalratixEmergencyOperations desk = Robolectric.buildActivity(TalratixEmergencyOperations.class, next).setup().get();
        // The employee list is the load this helper waits for; the idle after it runs any work it
        // posted.
        idleUntil(() -> server.last("/api/employees/getAllEmployees") != null);
        shadowOf(Looper.getMainLooper()).idle();
        return desk;
    }

    private static void waitForPlan(TalratixEmergencyOperations desk) throws Exception {
        // The plan layout turns visible only once the plan has loaded, and its title is the
        // beneficiary's name followed by " Plan".
        idleUntil(() -> desk.findViewById(R.id.oprations_emergency_layout).getVisibility() == View.VISIBLE);
        assertEquals("Lakshmi Kumar Plan", ((TextView) desk.findViewById(R.id.operational_eme_name)).getText().toString());
        assertEquals("CU-4", server.last("/api/emergencyhealthplan/viewEmergencyHealthPlans").field("CustRecID"));
    }

    @Test
    public void deskFindsABeneficiaryByMobileNumberAndRaisesTheEmergency() throws Exception {
        // This route matches only a request whose MobileNumber is the searched number.
        server.route("POST", "/api/users/getCustomerDetailsByFilters", Map.of("MobileNumber", "9000000004"), 200,
                "{\"code\":\"S001\",\"data\":[{\"Name\":\"Ravi Kumar\",\"Beneficiaries\":[{\"Name\":\"Lakshmi Kumar\",\"CustID\":\"CU-4\"}]}]}");
        server.route("POST", "/api/requests/createEmergencyServiceRequest", null, 200, "{\"code\":\"S001\",\"data\":\"Created\"}");
        TalratixEmergencyOperations desk = openDesk();
        ((EditText) desk.findViewById(R.id.EmeMobileNum)).setText("9000000004");
        desk.findViewById(R.id.search_mobile).performClick();
        GridView found = desk.findViewById(R.id.sponser_mobile_ben);
        idleUntil(() -> found.getAdapter() != null && found.getAdapter().getCount() == 1);
        assertEquals("Ravi Kumar", ((TextView) desk.findViewById(R.id.EmeSponserName)).getText().toString());
        // Picking the beneficiary found by number must load that beneficiary's plan.
        found.performItemClick(found.getAdapter().getView(0, null, found), 0, 0);
        waitForPlan(desk);

        // Tapping the plan asks for confirmation, and only the positive button sends the emergency
        // request.
        desk.findViewById(R.id.oprations_emergency_layout).performClick();
        alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> server.last("/api/requests/createEmergencyServiceRequest") != null);
        StubServer.Request created = server.last("/api/requests/createEmergencyServiceRequest");
        assertEquals("CR-4", created.field("CustRecID"));
        assertEquals("CU-4", created.field("CustID"));
        idleUntil(() -> "Your emergency plan is activated Carewell will contact you very soon.".equals(message()));
        // Dismissing the success alert must open the status screen with the beneficiary's CustID
        // as ID.
        alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent track = shadowOf(desk).getNextStartedActivity();
        assertEquals(OperationsEmeStatus.class.getName(), track.getComponent().getClassName());
        assertEquals("CU-4", track.getStringExtra("ID"));
    }

    @Test
    public void deskFindsABeneficiaryBySponsorOrBeneficiaryNameAndRefusesBlankOrUnknownNumbers() throws Exception {
        server.route("POST", "/api/users/getCustomerDetailsByFilters", Map.of("MobileNumber", "9999999999"), 200,
                "{\"code\":\"E001\",\"data\":\"No Customer Found\"}");
        TalratixEmergencyOperations desk = openDesk();
        EditText mobile = desk.findViewById(R.id.EmeMobileNum);
        // Holding the last lookup request lets assertSame prove that the blank search sent nothing
        // new.
        StubServer.Request before = server.last("/api/users/getCustomerDetailsByFilters");
        desk.findViewById(R.id.search_mobile).performClick();
        assertEquals("Enter Mobile Number", mobile.getError().toString());
        assertSame(before, server.last("/api/users/getCustomerDetailsByFilters"));
        mobile.setText("9999999999");
        desk.findViewById(R.id.search_mobile).performClick();
        idleUntil(() -> "No Customer Found".equals(ShadowToast.getTextOfLatestToast()));
        // An unknown number leaves the result grid hidden.
        assertEquals(View.GONE, desk.findViewById(R.id.sponser_mobile_ben).getVisibility());
        // The number is cleared so that picking a sponsor has to fill it in.
        mobile.setText("");

        AutoCompleteTextView sponsor = desk.findViewById(R.id.EmeSponserName);
        sponsor.setText("Rav");
        idleUntil(() -> sponsor.getAdapter().getCount() == 1);
        // The suggestion popup is not shown, so a ListView wrapping the field's adapter acts as
        // the parent the click listener reads position 0 from.
        ListView suggestions = new ListView(desk);
        suggestions.setAdapter(sponsor.getAdapter());
        sponsor.getOnItemClickListener().onItemClick(suggestions, null, 0, 0);
        assertEquals("9000000004", ((EditText) desk.findViewById(R.id.EmeMobileNum)).getText().toString());
        GridView beneficiaries = desk.findViewById(R.id.sponser_ben);
        assertEquals(1, beneficiaries.getAdapter().getCount());
        beneficiaries.performItemClick(beneficiaries.getAdapter().getView(0, null, beneficiaries), 0, 0);
        assertEquals("Lakshmi Kumar", ((TextView) desk.findViewById(R.id.EmeBeneName)).getText().toString());
        waitForPlan(desk);
        // Kept so a later wait can compare by identity and detect a fresh plan request.
        StubServer.Request firstPlan = server.last("/api/emergencyhealthplan/viewEmergencyHealthPlans");

        // By the beneficiary's name: the sponsor and the number are filled in, the plan loaded again.
        sponsor.setText("");
        mobile.setText("");
        AutoCompleteTextView beneficiary = desk.findViewById(R.id.EmeBeneName);
        beneficiary.setText("Laks");
        idleUntil(() -> beneficiary.getAdapter().getCount() == 1);
        suggestions.setAdapter(beneficiary.getAdapter());
        beneficiary.getOnItemClickListener().onItemClick(suggestions, null, 0, 0);
        assertEquals("Ravi Kumar", sponsor.getText().toString());
        assertEquals("9000000004", mobile.getText().toString());
        // The wait ends only when the last request is a new object, which shows the plan was
        // requested again.
        idleUntil(() -> server.last("/api/emergencyhealthplan/viewEmergencyHealthPlans") != firstPlan);
        waitForPlan(desk);
    }

    @Test
    public void helpDirectoryListsALocalitysServices() throws Exception {
        server.route("GET", "/api/emergencylocality_master/getDistinctEmergencyLocalityHelpLocations", null, 200,
                "{\"code\":\"S001\",\"data\":[{\"LocalityName\":\"Kothrud\",\"EmergencyLocalityID\":\"LOC-4\"}]}");
        server.route("GET", "/api/emergencylocality_master/viewEmergencyLocalityHelpMasterDetails/LOC-4", null, 200, "{\"code\":\"S001\",\"data\":{"
                + "\"Ambulances\":[{\"Name\":\"Life Ambulance\",\"ContactNumber\":\"102\",\"Address\":\"Karve Road\",\"Location\":{\"Lat\":18.5,\"Long\":73.8}}],"
                + "\"PoliceStations\":[{\"Name\":\"Kothrud Police\",\"ContactNumber\":\"100\",\"Address\":\"Paud Road\"}],\"FireStations\":[]}}");
        // Both locality extras are null, so the directory starts without a preset locality.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), OperationsMoreHelp.class).putExtra("Locality", (String) null).putExtra("Locality_One", (String) null);
        OperationsMoreHelp help = Robolectric.buildActivity(OperationsMoreHelp.class, open).setup().get();
        Spinner localities = help.findViewById(R.id.locality_spinner);
        // Two entries for one server locality, and Kothrud at position 1, show the spinner keeps
        // one entry ahead of the server's list.
        idleUntil(() -> localities.getAdapter() != null && localities.getAdapter().getCount() == 2);
        localities.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        ListView services = help.findViewById(R.id.operational_more_help_list_view);
        idleUntil(() -> services.getAdapter() != null);
        // The stub has one ambulance, one police station and no fire stations, so at least two
        // services must be listed.
        assertTrue(services.getAdapter().getCount() >= 2);
        assertEquals("Kothrud", localities.getSelectedItem().toString());
        assertTrue(server.last("/api/emergencylocality_master/viewEmergencyLocalityHelpMasterDetails/LOC-4") != null);
    }

    /**
     * A sponsor whose record has no Beneficiaries key must still be selectable, fill in the number
     * and leave the beneficiary grid empty.
     */
    @Test
    public void deskTakesASponsorWithNoBeneficiaries() throws Exception {
        onWifi();
        server.route("GET", "/api/users/getAllPlanSubscribedCustomers", null, 200, "{\"code\":\"S001\",\"data\":[{\"Name\":\"Suresh Rao\","
                + "\"CustRecID\":\"CR-8\",\"MobileNumber\":\"9000000008\"}]}");
        server.route("POST", "/api/employees/getAllEmployees", null, 200, "{\"code\":\"S001\",\"data\":[{\"FirstName\":\"Asha\",\"LastName\":\"Menon\",\"EmployeeID\":\"E11\"}]}");
        // The request count is taken first, so the wait below only looks at requests made after
        // the desk starts.
        int before = server.requests().size();
        TalratixEmergencyOperations desk = Robolectric.buildActivity(TalratixEmergencyOperations.class,
                new Intent(RuntimeEnvironment.getApplication(), TalratixEmergencyOperations.class)).setup().get();
        idleUntil(() -> server.requests().stream().skip(before).anyMatch(r -> r.path.equals("/api/employees/getAllEmployees")));
        shadowOf(Looper.getMainLooper()).idle();

        AutoCompleteTextView sponsor = desk.findViewById(R.id.EmeSponserName);
        sponsor.setText("Sur");
        idleUntil(() -> sponsor.getAdapter().getCount() == 1);
        ListView suggestions = new ListView(desk);
        suggestions.setAdapter(sponsor.getAdapter());
        sponsor.getOnItemClickListener().onItemClick(suggestions, null, 0, 0);
        assertEquals("9000000008", ((EditText) desk.findViewById(R.id.EmeMobileNum)).getText().toString());
        GridView beneficiaries = desk.findViewById(R.id.sponser_ben);
        // An empty grid rather than a crash is expected when the sponsor has no beneficiaries.
        assertEquals(0, beneficiaries.getAdapter().getCount());
    }
}
