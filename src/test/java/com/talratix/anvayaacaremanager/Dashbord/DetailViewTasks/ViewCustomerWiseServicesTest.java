/*
 * Drives the ViewCustomerWiseServices screen under Robolectric against the stub server from
 * AppTest. session() signs in, reports a Wi-Fi link and routes the customer-details and category
 * endpoints. Each test then opens the screen with open() and a customer record ID, and
 * firstService() waits for the category grid and lays it out so a tile exists to click. The tests
 * check three paths: tapping an active service validates it and starts RequestService with values
 * from the reply; a reply without beneficiaries shows a dialog instead; and the emergency picker
 * sends the chosen beneficiary's CustID.
 */
package com.talratix.anvayaacaremanager.Dashbord.DetailViewTasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import org.robolectric.shadows.ShadowNetworkInfo;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.tabs.TabLayout;
import com.talratix.anvayaacaremanager.AppTest;
import com.talratix.anvayaacaremanager.R;
import java.util.HashMap;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** A customer's services (CustomerServices) and usage (RequestInfo), opened as My Customers opens them. */
public class ViewCustomerWiseServicesTest extends AppTest {

    /**
     * Runs before every test, so each test starts from the same sign-in, network state and default
     * routes.
     */
    @Before
    public void session() {
        signIn("tok-svc", "E31", "FIELDEMPLOYEE");
        // A Wi-Fi device: the service calls refuse to go out on a slow mobile link.
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // The default customer-details reply lists no beneficiaries; the emergency test adds its
        // own route, matched on CustRecID CR7, that lists two.
        server.route("POST", "/api/users/viewregistereduserdetails", null, 200, "{\"code\":\"S001\",\"data\":{\"Beneficiaries\":[]}}");
        // Two entries are Active and one is InActive, yet firstService asserts a single tile
        // titled Nurse Visit. The grid therefore leaves out both the InActive DOCTOR entry and the
        // MISCELLANEOUS one.
        server.route("POST", "/api/services/viewAllCategoriesDetails", null, 200, "{\"code\":\"S001\",\"data\":{\"subcategories\":["
                + "{\"Status\":\"Active\",\"SubCategoryName\":\"NURSING\",\"AliasName\":\"Nurse Visit\",\"SubCategoryID\":\"SC1\",\"OtherIconFiles\":{\"iosandweb\":\"n.png\"}},"
                + "{\"Status\":\"Active\",\"SubCategoryName\":\"MISCELLANEOUS\",\"AliasName\":\"Misc\",\"SubCategoryID\":\"SC2\",\"OtherIconFiles\":{\"iosandweb\":\"m.png\"}},"
                + "{\"Status\":\"InActive\",\"SubCategoryName\":\"DOCTOR\",\"AliasName\":\"Doctor\",\"SubCategoryID\":\"SC3\",\"OtherIconFiles\":{\"iosandweb\":\"d.png\"}}]}}");
    }

    /**
     * Builds the launch intent with the extras the screen reads and takes it through create, start
     * and resume with setup(). ServiceAreaID SA2 is the value the first test later finds in the
     * category request.
     */
    private ViewCustomerWiseServices open(String custRecID) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViewCustomerWiseServices.class);
        intent.putExtra("CustReqID", custRecID);
        intent.putExtra("Renewal", "");
        intent.putExtra("Msg", "Services");
        intent.putExtra("ServiceAreaID", "SA2");
        return Robolectric.buildActivity(ViewCustomerWiseServices.class, intent).setup().get();
    }

    /**
     * Waits until the adapter has items, then measures and lays out the RecyclerView at 1080x1920.
     * A RecyclerView creates child views only during layout, so without these two calls
     * getChildAt(0) would return null.
     */
    private static View firstService(ViewCustomerWiseServices screen) throws InterruptedException {
        RecyclerView grid = screen.findViewById(R.id.rv_category_list);
        idleUntil(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 0);
        // The exact 1080 by 1920 specs give the grid a fixed size, because the test window has no
        // real parent to size it.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        assertEquals(1, grid.getAdapter().getItemCount());
        return grid.getChildAt(0);
    }

    /**
     * Routes validateService only for request bodies whose CustRecID matches, with
     * Beneficiaries_Available set to the given flag. The balance of 1500 and service_covered Yes
     * are the values the first test expects to see forwarded as extras.
     */
    private static void validates(String custRecID, String beneficiaries) {
        Map<String, String> match = new HashMap<>();
        match.put("CustRecID", custRecID);
        server.route("POST", "/api/services/validateService", match, 200, "{\"code\":\"S001\",\"data\":{\"Beneficiaries_Available\":\"" + beneficiaries
                + "\",\"PMSBalanceExistence\":\"1500\",\"ServiceValidation\":{\"service_covered\":\"Yes\"},\"ServicePriceDetails\":{}}}");
    }

    @Test
    public void activeServicesAreListedValidatedAndBookedThenUsageIsShown() throws Exception {
        validates("CR5", "true");
        server.route("POST", "/api/requests/getCustomersServiceCount", null, 200, "{\"code\":\"S001\",\"data\":{\"Name\":\"Ravi Rao\",\"CustRecID\":\"CR5\","
                + "\"Services\":[{\"ServiceName\":\"Nurse Visit\",\"TotalLimit\":\"4\",\"Used\":\"1\",\"AvailableLimit\":\"3\",\"AdditionalServices\":\"0\"}]}}");
        ViewCustomerWiseServices screen = open("CR5");
        View service = firstService(screen);
        assertEquals("Nurse Visit", ((TextView) service.findViewById(R.id.Othertitle)).getText().toString());
        assertEquals("SA2", server.last("/api/services/viewAllCategoriesDetails").field("ServiceAreaID"));

        service.performClick();
        Intent[] next = new Intent[1];
        // The click first posts validateService and starts RequestService only after the reply, so
        // the started activity is polled. The one-element array lets the lambda hand back the
        // intent it read.
        idleUntil(() -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null);
        assertEquals(RequestService.class.getName(), next[0].getComponent().getClassName());
        // The validated ServiceID is SC1, the SubCategoryID of the Nurse Visit tile, and the same
        // ID is passed on to RequestService.
        assertEquals("SC1", server.last("/api/services/validateService").field("ServiceID"));
        assertEquals("SC1", next[0].getStringExtra("ServiceID"));
        assertEquals("CR5", next[0].getStringExtra("CustReqID"));
        assertEquals("1500", next[0].getStringExtra("PMSBalance"));
        assertEquals("Yes", next[0].getStringExtra("service_covered"));

        TabLayout tabs = screen.findViewById(R.id.customerServicesTabs);
        // Selecting the second tab brings in the usage list. The wait checks both the view and its
        // adapter, because the list fills only after the service-count reply arrives.
        tabs.getTabAt(1).select();
        idleUntil(() -> screen.findViewById(R.id.request_info_ListView) != null
                && ((ListView) screen.findViewById(R.id.request_info_ListView)).getAdapter() != null);
        ListView usage = screen.findViewById(R.id.request_info_ListView);
        View row = usage.getAdapter().getView(0, null, usage);
        // Each limit from the reply is shown as ": n Only"; for example, TotalLimit "4" becomes ":
        // 4 Only".
        assertEquals(": 4 Only", ((TextView) row.findViewById(R.id.TotalLimit)).getText().toString());
        assertEquals(": 1 Only", ((TextView) row.findViewById(R.id.Used)).getText().toString());
        assertEquals(": 3 Only", ((TextView) row.findViewById(R.id.AvailableLimit)).getText().toString());
        assertEquals("CR5", server.last("/api/requests/getCustomersServiceCount").field("CustRecID"));
    }

    @Test
    public void serviceWithoutBeneficiariesOffersToCreateOneInstead() throws Exception {
        // With the flag "false", the click ends in an alert, and the assertNull below confirms no
        // activity was started.
        validates("CR6", "false");
        ViewCustomerWiseServices screen = open("CR6");
        firstService(screen).performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("Beneficiaries Details Not Found.", message.getText().toString());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void emergencyForAPickedBeneficiarySendsItsCustIDAndClosesThePicker() throws Exception {
        Map<String, String> cr7 = new HashMap<>();
        cr7.put("CustRecID", "CR7");
        server.route("POST", "/api/users/viewregistereduserdetails", cr7, 200, "{\"code\":\"S001\",\"data\":{\"Beneficiaries\":["
                + "{\"CustID\":\"B1\",\"Name\":\"No Photo\"},"   // lacks BeneficiaryProfileImageURL, so it is not listed
                + "{\"CustID\":\"B2\",\"Name\":\"Sita\",\"BeneficiaryProfileImageURL\":\"s.png\"}]}}");
        server.route("POST", "/api/requests/createEmergencyServiceRequest", cr7, 200, "{\"code\":\"EM01\",\"data\":\"ok\"}");
        ViewCustomerWiseServices screen = open("CR7");
        firstService(screen);
        // The fragment's Beneficiaries field is read by reflection and waited on until it holds
        // both reply entries. The emergency button is pressed only after that, so the picker is
        // built from the full list.
        androidx.fragment.app.Fragment services = screen.getSupportFragmentManager().findFragmentById(R.id.customerServicesContainer);
        idleUntil(() -> ((org.json.JSONArray) ReflectionHelpers.getField(services, "Beneficiaries")).length() == 2);
        screen.findViewById(R.id.emergency_layout).performClick();
        android.app.Dialog picker = ShadowDialog.getLatestDialog();
        GridView grid = picker.findViewById(R.id.eme_bene_alert);
        assertEquals(1, grid.getAdapter().getCount());
        // Position 0 is the only listed entry, which is B2.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        idleUntil(() -> server.last("/api/requests/createEmergencyServiceRequest") != null);
        assertEquals("B2", server.last("/api/requests/createEmergencyServiceRequest").field("CustID"));   // "B1" before the mend
        idleUntil(() -> !picker.isShowing());   // stays open before the mend
    }
}
