/*
 * Two tests checking that customer screens load data with the signed-in session token. The first
 * reaches MyCustDetails by tapping a customer in the MyCust-type list, serves viewuser for CR-31
 * and checks the rendered name, PMS balance, plan name and price. The second builds the PMS
 * transactions screen directly with a request's extras and checks the two-row list, the balance
 * text, the token and the posted CustRecID.
 */
package com.talratix.anvayaacaremanager.Dashbord.DetailViewTasks;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;
import com.talratix.anvayaacaremanager.AppTest;
import com.talratix.anvayaacaremanager.Dashbord.Reminders;
import com.talratix.anvayaacaremanager.R;
import com.talratix.anvayaacaremanager.stubserver.StubServer;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;
import org.robolectric.Robolectric;

/** A customer's details (Reminders with Type MyCust) and a request's PMS transactions, with the session token. */
public class CustomerDetailsJobTest extends AppTest {

    /**
     * One-entry field map passed to server.route to choose which requests get a routed response.
     */
    private static Map<String, String> match(String key, String value) {
        Map<String, String> m = new HashMap<>();
        m.put(key, value);
        return m;
    }

    @Test
    public void customerDetailsShownWithSessionToken() throws Exception {
        signIn("tok-cust", "E31", "FIELDEMPLOYEE");
        // With Type MyCust, tapping the customer starts MyCustDetails, asserted on the next line.
        Intent[] next = {com.talratix.anvayaacaremanager.Dashbord.RemindersJobTest.tapCustomer(
                com.talratix.anvayaacaremanager.Dashbord.RemindersJobTest.openCustomers("MyCust", "CR-31"), "CR-31")};
        assertEquals(MyCustDetails.class.getName(), next[0].getComponent().getClassName());

        // Routed before the activity is built, because building it sends viewuser.
        server.route("POST", "/api/users/viewuser", match("CustRecID", "CR-31"), 200,
                "{\"code\":\"S001\",\"data\":{\"pmsbalance\":\"4500\",\"customer\":{\"Name\":\"Meena Rao\",\"Beneficiaries\":[{\"Name\":\"Lakshmi\"}]},"
                        + "\"subscription\":{\"type\":\"package\",\"data\":{\"AliasName\":\"Gold Care\",\"TotalPrice\":\"12000\",\"PackageExpiryDate\":1893456000}}}}");
        MyCustDetails details = Robolectric.buildActivity(MyCustDetails.class, next[0]).setup().get();
        TextView plan = details.findViewById(R.id.plan_type);
        // plan_type is awaited as the sign that the response has been bound; the other fields are
        // then read without waiting.
        idleUntil(() -> plan.getText().toString().equals("Gold Care"));

        assertEquals("Meena Rao", ((TextView) details.findViewById(R.id.CustManagerFullName)).getText().toString());
        // pmsbalance 4500 gets the "PMS Amount : " prefix and "/-" suffix, while TotalPrice 12000
        // gets only the suffix.
        assertEquals("PMS Amount : 4500/-", ((TextView) details.findViewById(R.id.PMS_Left)).getText().toString());
        assertEquals("12000/-", ((TextView) details.findViewById(R.id.plan_price)).getText().toString());
        assertEquals("tok-cust", server.last("/api/users/viewuser").header("x-fiftyaccess-token"));
    }

    @Test
    public void requestsPmsTransactionsListedWithSessionToken() throws Exception {
        signIn("tok-pms", "E32", "FIELDEMPLOYEE");
        // The reply is served only for RequestID RQ-9. The shown balance 2300 comes from
        // CurrentBalance, not from the two transactions.
        server.route("POST", "/api/paymentmanagement/viewServicePaymentManagementTransactions", match("RequestID", "RQ-9"), 200,
                "{\"code\":\"S001\",\"data\":{\"CurrentBalance\":\"2300\",\"PMSTransactions\":["
                        + "{\"TalratixPaymentID\":\"P1\",\"Amount\":\"500\",\"ClosingBalance\":\"2300\",\"OpeningBalance\":\"2800\",\"DebitType\":\"Bills\",\"PaymentStatus\":\"Paid\",\"PaymentCreatedDate\":1700000000},"
                        + "{\"TalratixPaymentID\":\"P2\",\"Amount\":\"200\",\"ClosingBalance\":\"2800\",\"OpeningBalance\":\"3000\",\"DebitType\":\"Bills\",\"PaymentStatus\":\"Paid\",\"PaymentCreatedDate\":1700000500}]}}");
        // With the extras ViewTodaysTask and ViewCompletedTask put for a request's payments (their PMS button).
        Intent intent = new Intent().putExtra("CustRecID", "CR-32").putExtra("RequestID", "RQ-9")
                .putExtra("SubCategoryName", "Pharmacy").putExtra("NavFlag", "No");
        ViewServicePaymentManagementTransactions screen =
                Robolectric.buildActivity(ViewServicePaymentManagementTransactions.class, intent).setup().get();
        ListView list = screen.findViewById(R.id.ServiceTransactionsList);
        // The adapter is only set once the response arrives, so this waits for it before counting
        // rows.
        idleUntil(() -> list.getAdapter() != null);

        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Available Balance : 2300", ((TextView) screen.findViewById(R.id.cpmsbalance)).getText().toString());
        StubServer.Request sent = server.last("/api/paymentmanagement/viewServicePaymentManagementTransactions");
        assertEquals("tok-pms", sent.header("x-fiftyaccess-token"));
        // CustRecID comes from the intent extra and is posted alongside the RequestID that the
        // route matched.
        assertEquals("CR-32", sent.field("CustRecID"));
    }
}
