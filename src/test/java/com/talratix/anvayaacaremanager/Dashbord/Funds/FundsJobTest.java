/*
 * Tests the care manager's fund screens, reached by signing in, opening Home and choosing the
 * funds item from the drawer. From the unsettled requests list it opens a request's details, the
 * screen that requests funds for today's tasks, a bill upload against one of the customer's
 * requests, and one bill transaction with image deletion. Static helpers chain these steps, and
 * each registers a server answer before the action that triggers its request. Every test then
 * checks both what the screen shows and the fields and token header that reached the server.
 * Dialogs are found through the latest shown dialog and pressed by button.
 */
package com.talratix.anvayaacaremanager.Dashbord.Funds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.app.AlertDialog;
import android.app.Dialog;
import android.widget.CheckBox;
import android.widget.Spinner;
import com.talratix.anvayaacaremanager.Dashbord.DetailViewTasks.PmsDebitRequest;
import com.talratix.anvayaacaremanager.Dashbord.DetailViewTasks.PmsSubTransactionDetails;
import org.robolectric.shadows.ShadowActivity;
import android.widget.EditText;
import com.talratix.anvayaacaremanager.Dashbord.DetailViewTasks.RequestFunds;
import com.talratix.anvayaacaremanager.stubserver.StubServer;
import org.robolectric.shadows.ShadowDialog;
import android.widget.ListView;
import android.widget.TextView;
import com.talratix.anvayaacaremanager.AppTest;
import android.Manifest;
import com.google.android.material.navigation.NavigationView;
import org.robolectric.RuntimeEnvironment;
import com.talratix.anvayaacaremanager.Dashbord.DetailViewTasks.MyRequestedFunds;
import com.talratix.anvayaacaremanager.Dashbord.DetailViewTasks.ViewPMSRequestFundDetails;
import com.talratix.anvayaacaremanager.Dashbord.Home;
import com.talratix.anvayaacaremanager.R;
import org.junit.Test;
import org.robolectric.Robolectric;

/** Fund requests of the care manager: the list from Home's drawer, one request's details, bills, transactions, returns. */
public class FundsJobTest extends AppTest {

    /**
     * The funds list path, used both to register the answer and to look up the request sent.
     */
    static final String FUNDS = "/api/pmsfundrequest/getEmployeeWisePMSFundRequests";

    /**
     * Asserts the intent targets the expected class, then creates, starts and resumes that
     * activity through setup. The raw Class cast allows one generic helper for every screen type.
     */
    static <T> T open(Intent next, Class<T> cls) {
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return (T) Robolectric.buildActivity((Class) cls, next).setup().get();
    }

    /** The latest alert (platform or AppCompat); null while the latest dialog is another kind (the loading spinner). */
    static Dialog dialog() {
        Dialog latest = ShadowDialog.getLatestDialog();
        // Loading dialogs count as null, so a wait on dialog() != null passes only once an alert
        // of either kind is up.
        return latest instanceof AlertDialog || latest instanceof androidx.appcompat.app.AlertDialog ? latest : null;
    }

    static String message(Dialog d) {
        return ((TextView) d.findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * Picks getButton from whichever alert type is shown. The looper is drained so work the click
     * posts runs before the next check.
     */
    static void press(Dialog d, int which) {
        (d instanceof AlertDialog ? ((AlertDialog) d).getButton(which) : ((androidx.appcompat.app.AlertDialog) d).getButton(which)).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String row(ListView list, int position, int id) {
        // Uses getView with a null convertView, so a row's bound text can be read without the list
        // being laid out.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    /** Home after sign-in, as the login opens it. */
    static Home openHome(String token, String employee) throws InterruptedException {
        // Fine location is granted up front, so Home finds the permission already held.
        signIn(token, employee, "FIELDEMPLOYEE").setUserName("Asha");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        server.route("GET", "/appInfo", null, 200, "{\"CareManagerAndroidAppVersion\":\"10062\"}");
        // The profile answer has one FIELDEMPLOYEE role and names the employee passed in.
        server.route("POST", "/api/profile/MyProfile", null, 200, "{\"code\":\"S001\",\"data\":{\"EmployeeID\":\"" + employee + "\","
                + "\"FirstName\":\"Asha\",\"LastName\":\"Menon\",\"Status\":\"Active\",\"CoordinatesTimeInterval\":\"0\",\"ResetPassword\":\"No\","
                + "\"Roles\":[{\"Role\":\"FIELDEMPLOYEE\"}]}}");
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        TextView name = ((NavigationView) home.findViewById(R.id.nav_view)).getHeaderView(0).findViewById(R.id.userName);
        // The drawer header shows first name and last name joined by a space. Seeing it proves the
        // profile answer was applied.
        idleUntil(() -> "Asha Menon".equals(name.getText().toString()));
        return home;
    }

    static Intent drawer(Home home, int item) {
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        // Returns the intent of the activity the menu action started, or null if none was started.
        return shadowOf(home).getNextStartedActivity();
    }

    /** The fund requests list as Home's drawer opens it, with one unsettled request answered. */
    static MyRequestedFunds openFunds(String token, String employee) throws InterruptedException {
        // The answer holds exactly one request, so the wait below ends when the adapter reaches
        // one row.
        server.route("GET", FUNDS, null, 200, "{\"code\":\"S001\",\"data\":{\"TotalUnsettledAmount\":\"1500\",\"Requests\":[{\"TalratixPaymentID\":\"PAY7\","
                + "\"CustRecID\":\"CR9\",\"TotalPrice\":\"2000\",\"PaymentStatus\":\"Approved\",\"CreatedDate\":1700000000,\"UnsettledAmount\":\"1500\","
                + "\"PMSRequestDetails\":{\"Type\":\"Credit\"},\"CustomerDetails\":{\"Name\":\"meena rao\"}}]}}");
        MyRequestedFunds funds = open(drawer(openHome(token, employee), R.id.nav_req_funds), MyRequestedFunds.class);
        ListView list = funds.findViewById(R.id.requested_funds_List);
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        return funds;
    }

    /** One request's details, as getTransactionDetails answers them. */
    static void details(String id, String more) {
        // The extra JSON is spliced in just before the closing braces. It must be empty or start
        // with a comma, as BILL does.
        server.route("GET", "/api/pmsfundrequest/getTransactionDetails/" + id, null, 200, "{\"code\":\"S001\",\"data\":{\"TalratixPaymentID\":\"" + id
                + "\",\"UnsettledAmount\":\"1500\",\"PMSRequestDetails\":{\"Type\":\"Credit\"},\"CustomerDetails\":{\"Name\":\"meena rao\",\"MobileNumber\":\"9000000011\"},"
                + "\"PaymentFor\":\"PMS\",\"SettlementStatus\":\"Unsettled\",\"TotalPrice\":\"2000\",\"PaymentStatus\":\"Approved\",\"PaymentCreatedDate\":1700000000,"
                + "\"ApprovedDate\":1700003600,\"ApprovedBy\":\"Finance\",\"BankReferenceNumber\":\"UTR55\"" + more + "}}");
    }

    @Test
    public void requestedFundsListOpensARequestsDetails() throws Exception {
        MyRequestedFunds funds = openFunds("tok-funds", "E71");
        // The regex keeps only the value of the Type query parameter, for example
        // "a=1&Type=Unsettled&b=2" becomes "Unsettled". If Type is absent, the whole query is
        // returned unchanged and the assertion fails.
        assertEquals("Unsettled", server.last(FUNDS).query.replaceAll(".*Type=([^&]*).*", "$1"));
        assertEquals("tok-funds", server.last(FUNDS).header("x-fiftyaccess-token"));
        ListView list = funds.findViewById(R.id.requested_funds_List);
        assertEquals("meena rao", row(list, 0, R.id.payment_cust_name));
        // The list shows the total of 2000 with a leading plus and a rupee sign, and the unsettled
        // 1500 without the plus.
        assertEquals("+\u20B9 2000", row(list, 0, R.id.total_requested_amount));
        assertEquals("\u20B9 1500", row(list, 0, R.id.unsettledAmount));

        // The details route must exist before the tap, because the detail screen fetches on start.
        details("PAY7", ",\"Bills\":[{\"TalratixPaymentID\":\"PAY7-1\",\"Amount\":\"300\",\"DebitType\":\"Medicines\",\"PaymentStatus\":\"Approved\","
                + "\"Note\":\"tablets\",\"CreatedDate\":1700007200,\"RequestName\":\"Home Visit\"}]");
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        ViewPMSRequestFundDetails detail = open(shadowOf(funds).getNextStartedActivity(), ViewPMSRequestFundDetails.class);
        idleUntil(() -> text(detail, R.id.fundsPaymentID).equals("PAY7"));
        assertEquals("meena rao", text(detail, R.id.CustName));
        assertEquals("Unsettled Amount : 1500/-", text(detail, R.id.unsettledAmount));
        // The status is shown with a bullet and space after it.
        assertEquals("Approved \u2022 ", text(detail, R.id.fundsTransferStatus));
        assertEquals("UTR55", text(detail, R.id.fundsbankReferenceno));
        ListView bills = detail.findViewById(R.id.uploadedBillsList);
        assertEquals(View.VISIBLE, bills.getVisibility());
        assertEquals("Medicines", row(bills, 0, R.id.bill_name));
        assertEquals("tok-funds", server.last("/api/pmsfundrequest/getTransactionDetails/PAY7").header("x-fiftyaccess-token"));
    }

    /** Today's tasks as the fund request screen lists them: one service and one task of another type. */
    static RequestFunds openRequestFunds(MyRequestedFunds funds) throws InterruptedException {
        // Only the Service task is listed. The Delegate row is left out, so the count is 1, and
        // the underscore in the alias shows as a space.
        server.route("POST", "/api/pmsfundrequest/ViewTodaysFieldEmployeeTasksList", null, 200, "{\"code\":\"S001\",\"data\":["
                + "{\"Type\":\"Service\",\"RequestID\":\"R81\",\"CustRecID\":\"CR9\",\"Status\":\"Accepted\",\"AliasName\":\"Home_Nursing\","
                + "\"ScheduledDateTime\":\"1700000000\",\"CustomerDetails\":{\"Name\":\"meena rao\",\"ParentMobileNumber\":\"9000000011\"}},"
                + "{\"Type\":\"Delegate\",\"RequestID\":\"R82\",\"CustRecID\":\"CR8\",\"Status\":\"Delegated\",\"AliasName\":\"Visit\","
                + "\"ScheduledDateTime\":\"1700000000\",\"CustomerDetails\":{\"Name\":\"anil\"}}]}");
        funds.findViewById(R.id.amt_cart_badge).performClick();
        RequestFunds screen = open(shadowOf(funds).getNextStartedActivity(), RequestFunds.class);
        ListView tasks = screen.findViewById(R.id.new_amt_req_task_list);
        idleUntil(() -> tasks.getAdapter() != null);
        return screen;
    }

    @Test
    public void fundsAreRequestedForTodaysService() throws Exception {
        MyRequestedFunds funds = openFunds("tok-req", "E72");
        // The cart badge shows TotalUnsettledAmount, 1500, as "Rs. 1500/-".
        idleUntil(() -> funds.findViewById(R.id.amt_cart_badge) != null && text(funds, R.id.amt_cart_badge).equals("Rs. 1500/-"));
        server.route("POST", "/api/pmsfundrequest/createPMSFundRequest", null, 200, "{\"code\":\"S001\",\"data\":\"Fund Request Sent\"}");
        RequestFunds screen = openRequestFunds(funds);
        ListView tasks = screen.findViewById(R.id.new_amt_req_task_list);
        assertEquals(1, tasks.getAdapter().getCount());
        View row = tasks.getAdapter().getView(0, null, tasks);
        assertEquals("Home Nursing", ((TextView) row.findViewById(R.id.NewRequestedType)).getText().toString());
        ((EditText) row.findViewById(R.id.amount_req)).setText("750");
        ((CheckBox) row.findViewById(R.id.amt_check)).setChecked(true);
        screen.findViewById(R.id.request_funds).performClick();
        idleUntil(() -> dialog() != null && "Fund Request Sent".equals(message(dialog())));

        StubServer.Request sent = server.last("/api/pmsfundrequest/createPMSFundRequest");
        assertEquals("Fund", sent.field("Type"));
        // Requests is a JSON array string holding only the ticked rows, each with its request ID,
        // customer ID and amount as a string.
        assertEquals("[{\"RequestID\":\"R81\",\"CustRecID\":\"CR9\",\"Amount\":\"750\"}]", sent.field("Requests"));
        assertEquals("tok-req", sent.header("x-fiftyaccess-token"));
        // Pressing OK on the success alert starts the funds list again.
        press(dialog(), AlertDialog.BUTTON_POSITIVE);
        assertEquals(MyRequestedFunds.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void fundRequestRefusesADecimalAmountAndSendsOnlyTheTickedRowsAfterAnUntick() throws Exception {
        // These lists are static on RequestFunds and outlive one test in the same JVM. They are
        // emptied before and after so other tests see no leftover rows.
        RequestFunds.requestID_list.clear(); RequestFunds.amt_list.clear(); RequestFunds.CustID.clear();
        MyRequestedFunds funds = openFunds("tok-rule7", "E87");
        idleUntil(() -> funds.findViewById(R.id.amt_cart_badge) != null && text(funds, R.id.amt_cart_badge).equals("Rs. 1500/-"));
        server.route("POST", "/api/pmsfundrequest/ViewTodaysFieldEmployeeTasksList", null, 200, "{\"code\":\"S001\",\"data\":["
                + "{\"Type\":\"Service\",\"RequestID\":\"R81\",\"CustRecID\":\"CR9\",\"Status\":\"Accepted\",\"AliasName\":\"Home_Nursing\","
                + "\"ScheduledDateTime\":\"1700000000\",\"CustomerDetails\":{\"Name\":\"meena rao\"}},"
                + "{\"Type\":\"Service\",\"RequestID\":\"R83\",\"CustRecID\":\"CR7\",\"Status\":\"Accepted\",\"AliasName\":\"Home_Nursing\","
                + "\"ScheduledDateTime\":\"1700000000\",\"CustomerDetails\":{\"Name\":\"anil\"}}]}");
        server.route("POST", "/api/pmsfundrequest/createPMSFundRequest", null, 200, "{\"code\":\"S001\",\"data\":\"Fund Request Sent\"}");
        funds.findViewById(R.id.amt_cart_badge).performClick();
        RequestFunds screen = open(shadowOf(funds).getNextStartedActivity(), RequestFunds.class);
        ListView tasks = screen.findViewById(R.id.new_amt_req_task_list);
        idleUntil(() -> tasks.getAdapter() != null && tasks.getAdapter().getCount() == 2);
        // Both row views come from the adapter, so their text and checkbox listeners are the ones
        // the screen attached.
        View a = tasks.getAdapter().getView(0, null, tasks), b = tasks.getAdapter().getView(1, null, tasks);
        EditText amountA = a.findViewById(R.id.amount_req);
        CheckBox pickA = a.findViewById(R.id.amt_check);
        amountA.setText("750.5");
        pickA.setChecked(true);                                              // NumberFormatException before the mend
        // A decimal amount such as 750.5 is rejected when ticked. The box is unticked again, the
        // field gets an error and amt_list stays empty.
        assertFalse(pickA.isChecked());
        assertEquals("Enter Valid Amount.", amountA.getError().toString());
        assertEquals(0, RequestFunds.amt_list.size());

        amountA.setText("400");
        pickA.setChecked(true);
        ((EditText) b.findViewById(R.id.amount_req)).setText("300");
        ((CheckBox) b.findViewById(R.id.amt_check)).setChecked(true);
        // A's text changes from 400 to 450 while ticked, and then A is unticked. Only B's row, R83
        // with 300, must be sent, so unticking removes A's entry even though its amount no longer
        // matches.
        amountA.setText("450");
        pickA.setChecked(false);
        screen.findViewById(R.id.request_funds).performClick();              // lists out of step before the mend
        idleUntil(() -> dialog() != null && "Fund Request Sent".equals(message(dialog())));
        assertEquals("[{\"RequestID\":\"R83\",\"CustRecID\":\"CR7\",\"Amount\":\"300\"}]", server.last("/api/pmsfundrequest/createPMSFundRequest").field("Requests"));
        RequestFunds.requestID_list.clear(); RequestFunds.amt_list.clear(); RequestFunds.CustID.clear();
    }

    /** A request's details as the list opens them on a tap. */
    static ViewPMSRequestFundDetails openDetails(String token, String employee, String more) throws InterruptedException {
        // Opens the funds list, registers details for PAY7 with the extra JSON, taps the only row
        // and waits for the payment ID.
        MyRequestedFunds funds = openFunds(token, employee);
        ListView list = funds.findViewById(R.id.requested_funds_List);
        details("PAY7", more);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        ViewPMSRequestFundDetails detail = open(shadowOf(funds).getNextStartedActivity(), ViewPMSRequestFundDetails.class);
        idleUntil(() -> text(detail, R.id.fundsPaymentID).equals("PAY7"));
        return detail;
    }

    /** A picture picked from the gallery, returned to the screen as the gallery returns it, and compressed. */
    static void pickBill(android.app.Activity screen, String name) throws Exception {
        java.io.File picture = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        // Writes a 40 by 40 JPEG with desktop ImageIO, which runs in the test JVM.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(40, 40, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", picture);
        screen.findViewById(R.id.UploadPmsBills).performClick();
        // The upload button must start a pick intent for a result. The file's Uri is then handed
        // back as the gallery's result.
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(screen).receiveResult(pick.intent, android.app.Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(picture)));
        java.io.File compressed = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "images");
        // Waits until the cache "images" folder holds a file with some bytes, which is taken as
        // the compressed copy.
        idleUntil(() -> compressed.list() != null && java.util.Arrays.stream(compressed.list()).anyMatch(f -> new java.io.File(compressed, f).length() > 0));
        // Pauses briefly, then drains the main looper so callbacks posted after the write run.
        Thread.sleep(300);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void billsAreUploadedAgainstACustomersRequest() throws Exception {
        ViewPMSRequestFundDetails detail = openDetails("tok-bill", "E73", "");
        // The customer's two requests give a spinner of three entries with one extra entry. Index
        // 2 is Lab Test, R83.
        server.route("GET", "/api/pmsfundrequest/getCustomersRequests/CR9", null, 200,
                "{\"code\":\"S001\",\"data\":[{\"AliasName\":\"Home Nursing\",\"RequestID\":\"R81\"},{\"AliasName\":\"Lab Test\",\"RequestID\":\"R83\"}]}");
        server.route("POST", "/api/pmsfundrequest/uploadBillsForPMSTransaction", null, 200, "{\"code\":\"S001\",\"data\":\"Bills Uploaded\"}");
        detail.findViewById(R.id.upload_bills).performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        // The upload button opens the debit screen in Create mode.
        assertEquals("Create", next.getStringExtra("Type"));
        // Read storage and Wi-Fi are set before the screen opens, so they are in place when it
        // starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        onWifi();
        PmsDebitRequest debit = open(next, PmsDebitRequest.class);
        Spinner requests = debit.findViewById(R.id.selectRequest);
        idleUntil(() -> requests.getAdapter() != null && requests.getAdapter().getCount() == 3);
        // Selection 2 sends Lab Test and R83. The debit type at index 2 is sent as
        // ThirdPartyBills.
        requests.setSelection(2);
        ((Spinner) debit.findViewById(R.id.pmsDebitType)).setSelection(2);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((EditText) debit.findViewById(R.id.pmsDebitAmount)).setText("300");
        ((EditText) debit.findViewById(R.id.pmsDebitNote)).setText("blood test bill");
        pickBill(debit, "bill1.jpg");
        debit.findViewById(R.id.payPmsBillsAmt).performClick();
        // The first alert is a confirmation. Only after its OK does the upload run and the success
        // alert appear.
        press(dialog(), AlertDialog.BUTTON_POSITIVE);
        idleUntil(() -> dialog() != null && "Bills Uploaded".equals(message(dialog())));

        StubServer.Request sent = server.last("/api/pmsfundrequest/uploadBillsForPMSTransaction");
        // All sent fields are joined by spaces and compared in one assertion. The payment ID PAY7
        // comes from the details screen.
        assertEquals("300 blood test bill ThirdPartyBills CR9 Lab Test R83 PAY7", sent.field("Amount") + " " + sent.field("Note") + " " + sent.field("DebitType")
                + " " + sent.field("CustRecID") + " " + sent.field("AliasName") + " " + sent.field("RequestID") + " " + sent.field("TalratixPaymentID"));
        assertEquals("tok-bill", sent.header("x-fiftyaccess-token"));
        // Exactly one multipart part named Bills, with a non-zero size, was uploaded.
        assertEquals(1, sent.parts.stream().filter(p -> "Bills".equals(p.name) && p.size > 0).count());
        press(dialog(), AlertDialog.BUTTON_POSITIVE);
        assertEquals(MyRequestedFunds.class.getName(), shadowOf(debit).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * A bill fragment in NotApproved status. It starts with a comma so it can be spliced into
     * details.
     */
    static final String BILL = ",\"Bills\":[{\"TalratixPaymentID\":\"PAY7-1\",\"Amount\":\"300\",\"DebitType\":\"Medicines\",\"PaymentStatus\":\"NotApproved\","
            + "\"Note\":\"tablets\",\"CreatedDate\":1700007200,\"RequestName\":\"Home Visit\"}]";

    /** One bill transaction as viewReferenceTransactionDetails answers it. */
    static void transaction(String status, String... images) {
        // Each image must already be a quoted JSON string. They are joined with commas into the
        // BillsImageFiles array.
        server.route("GET", "/api/pmsfundrequest/viewReferenceTransactionDetails/PAY7-1", null, 200, "{\"code\":\"S001\",\"data\":{\"TalratixPaymentID\":\"PAY7-1\","
                + "\"RequestName\":\"Home Visit\",\"TotalPrice\":\"300\",\"PaymentStatus\":\"" + status + "\",\"DebitType\":\"Medicines\",\"Description\":\"tablets\","
                + "\"CreatedDate\":\"1700007200\",\"BillsImageFiles\":[" + String.join(",", images) + "]}}");
    }

    /** The transaction screen as a tap on the details' only bill opens it. */
    static PmsSubTransactionDetails openTransaction(ViewPMSRequestFundDetails detail) throws InterruptedException {
        ListView bills = detail.findViewById(R.id.uploadedBillsList);
        bills.performItemClick(bills.getAdapter().getView(0, null, bills), 0, 0);
        PmsSubTransactionDetails screen = open(shadowOf(detail).getNextStartedActivity(), PmsSubTransactionDetails.class);
        // Waits for the payment ID line, which proves the transaction answer was shown.
        idleUntil(() -> text(screen, R.id.talratixPaymentID).equals("Talratix Payment ID : PAY7-1"));
        return screen;
    }

    @Test
    public void billTransactionIsShownAndABillImageDeleted() throws Exception {
        ViewPMSRequestFundDetails detail = openDetails("tok-tx", "E74", BILL);
        // Image URLs point at the test server's /files path and are quoted for the JSON array.
        String first = "\"" + server.url() + "/files/bill1.jpg\"", second = "\"" + server.url() + "/files/bill2.jpg\"";
        transaction("NotApproved", first, second);
        server.route("POST", "/api/pmsfundrequest/updateReferenceTransactionDetails", null, 200, "{\"code\":\"S001\",\"data\":\"Bill Deleted\"}");
        PmsSubTransactionDetails screen = openTransaction(detail);
        assertEquals("Request For : Home Visit", text(screen, R.id.requestName));
        assertEquals("Payment Status : NotApproved", text(screen, R.id.paymentStatus));
        android.widget.LinearLayout images = screen.findViewById(R.id.existingPmsBillsImageLayout);
        // One image view is added per URL, so two URLs give two children.
        assertEquals(2, images.getChildCount());

        images.getChildAt(1).performClick();
        press(dialog(), AlertDialog.BUTTON_POSITIVE);
        idleUntil(() -> dialog() != null && "Bill Deleted".equals(message(dialog())));
        StubServer.Request sent = server.last("/api/pmsfundrequest/updateReferenceTransactionDetails");
        // Clicking the second image and confirming sends a Delete with that image's full URL as
        // ImageFileName.
        assertEquals("PAY7-1 Delete " + second.replace("\"", ""), sent.field("TalratixPaymentID") + " " + sent.field("Type") + " " + sent.field("ImageFileName"));
        assertEquals("tok-tx", sent.header("x-fiftyaccess-token"));

        // The transaction answer is replaced with one image before OK is pressed on the success
        // alert. The screen then reloads to one child.
        transaction("NotApproved", first);
        press(dialog(), AlertDialog.BUTTON_POSITIVE);
        idleUntil(() -> images.getChildCount() == 1);
    }
}
