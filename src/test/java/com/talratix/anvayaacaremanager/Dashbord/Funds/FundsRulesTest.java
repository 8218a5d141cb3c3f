/*
 * Drives the funds screens in Robolectric against the shared stub server: the funds date search,
 * the fund request list, the debit upload, and service booking through RequestService into
 * PayMentType. Each test signs in or uses a FundsJobTest helper to open a screen, registers canned
 * answers, clicks through the screen, and then reads server.last(path) to see what was sent. Empty
 * fields must stop a submission before anything reaches the server, so several checks assert that
 * the last request is unchanged or still null. Routes are registered before the click that
 * triggers the call, and the book helpers hand each booking test a PayMentType screen already
 * filled.
 */
package com.talratix.anvayaacaremanager.Dashbord.Funds;

import static com.talratix.anvayaacaremanager.Dashbord.Funds.FundsJobTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import com.talratix.anvayaacaremanager.AppTest;
import com.talratix.anvayaacaremanager.Dashbord.DetailViewTasks.MyRequestedFunds;
import com.talratix.anvayaacaremanager.Dashbord.DetailViewTasks.PayMentType;
import com.talratix.anvayaacaremanager.Dashbord.DetailViewTasks.PmsDebitRequest;
import com.talratix.anvayaacaremanager.Dashbord.DetailViewTasks.RequestFunds;
import com.talratix.anvayaacaremanager.Dashbord.DetailViewTasks.RequestService;
import com.talratix.anvayaacaremanager.Dashbord.DetailViewTasks.ViewPMSRequestFundDetails;
import com.talratix.anvayaacaremanager.Dashbord.Home;
import com.talratix.anvayaacaremanager.R;
import com.talratix.anvayaacaremanager.stubserver.StubServer;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The rules the funds jobs rest on: fields refused empty, server errors shown, the session ending. */
public class FundsRulesTest extends AppTest {

    /**
     * Used both to route answers and to check through server.last whether anything was posted; a
     * null there means the screen's own checks blocked the call.
     */
    static final String CREATE = "/api/pmsfundrequest/createPMSFundRequest";
    static final String UPLOAD = "/api/pmsfundrequest/uploadBillsForPMSTransaction";

    @Test
    public void dateSearchNeedsBothDatesAndAServerErrorIsShown() throws Exception {
        // openFunds signs in with this token and employee id and opens MyRequestedFunds as
        // FundsJobTest builds it.
        MyRequestedFunds funds = openFunds("tok-rule1", "E81");
        // Holds the funds request made when the screen opened; assertSame later proves that the
        // refused searches sent nothing new.
        var before = server.last(FUNDS);
        // Both dates are empty here, and only the start date gets an error, so the start date is
        // checked first.
        funds.findViewById(R.id.funds_Date_Search).performClick();
        assertEquals("Select Start Date", ((EditText) funds.findViewById(R.id.fundsStartDate)).getError().toString());
        ((EditText) funds.findViewById(R.id.fundsStartDate)).setText("01-12-2026");
        // With the start date filled, the same click now stops at the end date.
        funds.findViewById(R.id.funds_Date_Search).performClick();
        assertEquals("Select End Date", ((EditText) funds.findViewById(R.id.fundsEndDate)).getError().toString());
        assertSame(before, server.last(FUNDS));

        ((EditText) funds.findViewById(R.id.fundsEndDate)).setText("15-12-2026");
        // The route matches the exact query the screen builds: Type=Unsettled plus both dates as
        // typed. Status 500 with the data text "Invalid date range" is what the dialog must show.
        server.route("GET", FUNDS + "?Type=Unsettled&StartDate=01-12-2026&EndDate=15-12-2026", null, 500, "{\"code\":\"E001\",\"data\":\"Invalid date range\"}");
        funds.findViewById(R.id.funds_Date_Search).performClick();
        // idleUntil keeps running the looper until the condition holds, so the background answer
        // can reach the dialog.
        idleUntil(() -> dialog() != null && "Invalid date range".equals(message(dialog())));
        // The query of the last funds call confirms that both dates went to the server unchanged.
        assertEquals("Type=Unsettled&StartDate=01-12-2026&EndDate=15-12-2026", server.last(FUNDS).query);
    }

    @Test
    public void fundRequestNeedsAnAmountAndEndsWithTheSession() throws Exception {
        // Signs in as a FIELDEMPLOYEE with this token and employee id, which the later calls
        // carry.
        signIn("tok-rule2", "E82", "FIELDEMPLOYEE");
        // An empty Requests list lets the funds screen load without rows, so only the request
        // screen's rows matter.
        server.route("GET", FUNDS, null, 200, "{\"code\":\"S001\",\"data\":{\"TotalUnsettledAmount\":\"0\",\"Requests\":[]}}");
        // setup() runs the activity through create, start and resume before the test touches it.
        MyRequestedFunds funds = Robolectric.buildActivity(MyRequestedFunds.class,
                new Intent().putExtra("Nav", "Home").putExtra("NavEs", "NotApproved")).setup().get();
        // RequestFunds is opened only once the badge view exists, that is, once the funds screen
        // has finished loading.
        idleUntil(() -> funds.findViewById(R.id.amt_cart_badge) != null);
        RequestFunds screen = openRequestFunds(funds);
        ListView tasks = screen.findViewById(R.id.new_amt_req_task_list);
        // Row 0 is built straight from the adapter, and the test works on this returned view and
        // its children.
        View row = tasks.getAdapter().getView(0, null, tasks);
        CheckBox pick = row.findViewById(R.id.amt_check);
        pick.setChecked(true);
        // Ticking a row with no amount is undone at once and the amount field gets the error
        // instead.
        assertFalse(pick.isChecked());
        assertEquals("Required Amount.", ((EditText) row.findViewById(R.id.amount_req)).getError().toString());
        // With no row picked, the request is refused with a toast and no POST is made.
        screen.findViewById(R.id.request_funds).performClick();
        assertEquals("Enter PMS Amount For Atleast One Service", ShadowToast.getTextOfLatestToast());
        assertNull(server.last(CREATE));

        // The create call is answered with status 440 and a "Session expired" text, which must end
        // the session.
        server.route("POST", CREATE, null, 440, "{\"code\":\"E440\",\"data\":\"Session expired\"}");
        ((EditText) row.findViewById(R.id.amount_req)).setText("400");
        // Ticking again after entering 400 now stays checked, so the row is picked.
        pick.setChecked(true);
        screen.findViewById(R.id.request_funds).performClick();
        idleUntil(() -> server.last(CREATE) != null && dialog() != null);
        // Requests is sent as a JSON array with one entry per picked row: its RequestID, its
        // CustRecID and the typed amount.
        assertEquals("[{\"RequestID\":\"R81\",\"CustRecID\":\"CR9\",\"Amount\":\"400\"}]", server.last(CREATE).field("Requests"));
        // Pressing OK on the session dialog must lead to the login screen.
        press(dialog(), android.app.AlertDialog.BUTTON_POSITIVE);
        Intent next;
        // Skips other screens started earlier in the sandbox until the login screen is found; the
        // loop's condition does all the work.
        while ((next = shadowOf(screen).getNextStartedActivity()) != null && !next.getComponent().getClassName().endsWith("CM_Login")) { }
        assertEquals("com.talratix.anvayaacaremanager.Dashbord.Login.CM_Login", next.getComponent().getClassName());
        // RequestFunds keeps the picks in static lists that outlive the activity, so they are
        // cleared here to keep R81 out of later tests.
        RequestFunds.requestID_list.clear(); RequestFunds.amt_list.clear(); RequestFunds.CustID.clear();
    }

    @Test
    public void debitNeedsAmountNoteAndBillsAndShowsTheServersRefusal() throws Exception {
        signIn("tok-rule3", "E83", "FIELDEMPLOYEE");
        // One request is returned for CR5, so the request spinner has something to select.
        server.route("GET", "/api/pmsfundrequest/getCustomersRequests/CR5", null, 200, "{\"code\":\"S001\",\"data\":[{\"AliasName\":\"Lab Test\",\"RequestID\":\"R91\"}]}");
        // Status 200 with a refusal code: the data text must still be shown as the refusal.
        server.route("POST", UPLOAD, null, 200, "{\"code\":\"E010\",\"data\":\"Amount exceeds balance\"}");
        // Bills are picked from storage, so the read permission is granted before the screen asks
        // for it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // onWifi makes the device look connected so the upload is attempted.
        onWifi();
        // As the fund details' upload button opens it.
        PmsDebitRequest debit = Robolectric.buildActivity(PmsDebitRequest.class, new Intent()
                .putExtra("CustRecID", "CR5").putExtra("TalratixPaymentID", "PAY5").putExtra("Type", "Create")).setup().get();
        Spinner requests = debit.findViewById(R.id.selectRequest);
        // The adapter reaches two items for the single request returned, so selection 1 picks the
        // second item.
        idleUntil(() -> requests.getAdapter() != null && requests.getAdapter().getCount() == 2);
        requests.setSelection(1);
        ((Spinner) debit.findViewById(R.id.pmsDebitType)).setSelection(1);
        // Idling lets the spinners' selection listeners run before the submit clicks read them.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The checks come in order: amount first, then the note, then the bills.
        debit.findViewById(R.id.payPmsBillsAmt).performClick();
        assertEquals("Enter Amount", ((EditText) debit.findViewById(R.id.pmsDebitAmount)).getError().toString());
        ((EditText) debit.findViewById(R.id.pmsDebitAmount)).setText("9000");
        debit.findViewById(R.id.payPmsBillsAmt).performClick();
        assertEquals("Enter Note for Debit PMS Amount", ((EditText) debit.findViewById(R.id.pmsDebitNote)).getError().toString());
        ((EditText) debit.findViewById(R.id.pmsDebitNote)).setText("lab bill");
        debit.findViewById(R.id.payPmsBillsAmt).performClick();
        // With the amount and note filled but no bill picked, a toast refuses the request and
        // nothing is uploaded.
        assertEquals("Required bills. Select and Upload bills.", ShadowToast.getTextOfLatestToast());
        assertNull(server.last(UPLOAD));

        // pickBill, from FundsJobTest, attaches a bill file named lab.jpg to the screen.
        pickBill(debit, "lab.jpg");
        debit.findViewById(R.id.payPmsBillsAmt).performClick();
        // The upload goes out only after the confirmation dialog's positive button is pressed.
        press(dialog(), android.app.AlertDialog.BUTTON_POSITIVE);
        idleUntil(() -> dialog() != null && "Amount exceeds balance".equals(message(dialog())));
        // Index 1 of the debit type spinner is sent as DebitType "Miscellaneous".
        assertEquals("Miscellaneous", server.last(UPLOAD).field("DebitType"));
    }

    @Test
    public void debitResubmittedAfterCancellingTheRefusalUploadsEachBillOnce() throws Exception {
        signIn("tok-rule8", "E88", "FIELDEMPLOYEE");
        server.route("GET", "/api/pmsfundrequest/getCustomersRequests/CR6", null, 200, "{\"code\":\"S001\",\"data\":[{\"AliasName\":\"Lab Test\",\"RequestID\":\"R92\"}]}");
        // The route answers only uploads whose CustRecID field is CR6.
        server.route("POST", UPLOAD, java.util.Map.of("CustRecID", "CR6"), 200, "{\"code\":\"E010\",\"data\":\"Amount exceeds balance\"}");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        onWifi();
        // Opened with the same extras as in the previous test, but for CR6 and PAY6.
        PmsDebitRequest debit = Robolectric.buildActivity(PmsDebitRequest.class, new Intent()
                .putExtra("CustRecID", "CR6").putExtra("TalratixPaymentID", "PAY6").putExtra("Type", "Create")).setup().get();
        Spinner requests = debit.findViewById(R.id.selectRequest);
        idleUntil(() -> requests.getAdapter() != null && requests.getAdapter().getCount() == 2);
        requests.setSelection(1);
        ((Spinner) debit.findViewById(R.id.pmsDebitType)).setSelection(1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((EditText) debit.findViewById(R.id.pmsDebitAmount)).setText("900");
        ((EditText) debit.findViewById(R.id.pmsDebitNote)).setText("lab bill");
        pickBill(debit, "lab6.jpg");
        // Amount, note and bill are all set, so this first submit passes the checks and reaches
        // the refusal.
        debit.findViewById(R.id.payPmsBillsAmt).performClick();
        press(dialog(), android.app.AlertDialog.BUTTON_POSITIVE);
        idleUntil(() -> dialog() != null && "Amount exceeds balance".equals(message(dialog())));
        press(dialog(), android.app.AlertDialog.BUTTON_NEGATIVE);            // Cancel keeps the screen for another try

        // The next upload for CR6 is answered with success.
        server.route("POST", UPLOAD, java.util.Map.of("CustRecID", "CR6"), 200, "{\"code\":\"S001\",\"data\":\"Bills Uploaded\"}");
        debit.findViewById(R.id.payPmsBillsAmt).performClick();
        press(dialog(), android.app.AlertDialog.BUTTON_POSITIVE);
        idleUntil(() -> dialog() != null && "Bills Uploaded".equals(message(dialog())));
        // The second upload must carry the single picked bill once, even though the screen was
        // submitted twice.
        assertEquals(1, server.last(UPLOAD).parts.stream().filter(p -> "Bills".equals(p.name)).count());   // 2 before the mend
    }

    /** RequestService opened with the extras CustomerServices passes after validateService, booked for the customer's first beneficiary. */
    private static PayMentType book(String pmsBalance) throws Exception {
        // Books "Home Nursing" without filling any service-specific fields.
        return book(pmsBalance, "Home Nursing", request -> { });
    }

    /**
     * The fill step runs after the beneficiary spinner has an adapter and before the date, note
     * and continue click, so callers can set fields that only some services show.
     */
    private static PayMentType book(String pmsBalance, String service, java.util.function.Consumer<RequestService> fill) throws Exception {
        // The registered user's profile supplies the single beneficiary that the booking is made
        // for.
        server.route("POST", "/api/users/viewregistereduserdetails", null, 200,
                "{\"code\":\"S001\",\"data\":{\"Name\":\"Ravi Rao\",\"Beneficiaries\":[{\"Name\":\"Meena\",\"CustID\":\"C5\"}]}}");
        // ServiceDetails carries a Price of 1000 and a TotalPrice of 1200; the stored booking must
        // use TotalPrice.
        Intent validated = new Intent(RuntimeEnvironment.getApplication(), RequestService.class).putExtra("service_covered", "Yes")
                .putExtra("CustReqID", "CR5").putExtra("ServiceID", "SC1").putExtra("PMSBalance", pmsBalance)
                .putExtra("ServiceDetails", "{\"AliasName\":\"" + service + "\",\"Price\":\"1000\",\"TotalPrice\":\"1200\",\"CategoryID\":\"CAT1\"}");
        // The booking screen receives its extras directly from this intent.
        RequestService request = Robolectric.buildActivity(RequestService.class, validated).setup().get();
        Spinner forWhom = request.findViewById(R.id.requestServiceFor);
        idleUntil(() -> forWhom.getAdapter() != null);
        fill.accept(request);
        ((EditText) request.findViewById(R.id.requestServiceDateTime)).setText("18-12-2026  10:30 AM");
        ((EditText) request.findViewById(R.id.requestServiceNote)).setText("night shift");
        request.findViewById(R.id.requestServiceContinue).performClick();
        // The continue click starts PayMentType, which is then built from that started intent.
        return open(shadowOf(request).getNextStartedActivity(), PayMentType.class);
    }

    @Test
    public void bookingAServiceOpensPaymentTypeWithTheWalletOnlyWithPmsBalance() throws Exception {
        signIn("tok-rule4", "E84", "FIELDEMPLOYEE");
        PayMentType withBalance = book("F002");
        assertEquals(View.VISIBLE, withBalance.findViewById(R.id.MyWallet).getVisibility());
        // The extras carry the beneficiary's name and id and the registered user's name, all taken
        // from the profile answer.
        assertEquals("Meena C5 Ravi Rao", withBalance.getIntent().getStringExtra("SelectedItem") + " " + withBalance.getIntent().getStringExtra("CustID")
                + " " + withBalance.getIntent().getStringExtra("CustFirstname"));
        // The booking is also stored in the "myprefrences" file (mode 0, private), with TotalPrice
        // 1200 rather than Price 1000.
        android.content.SharedPreferences booked = RuntimeEnvironment.getApplication().getSharedPreferences("myprefrences", 0);
        assertEquals("Home Nursing 1200 CR5 night shift 18-12-2026  10:30 AM", booked.getString("AliasName", null) + " " + booked.getString("TotalPrice", null)
                + " " + booked.getString("CustRecID", null) + " " + booked.getString("Note", null) + " " + booked.getString("DateAndTime", null));
        PayMentType without = book("F001");
        assertEquals(View.GONE, without.findViewById(R.id.MyWallet).getVisibility());

        ((RadioGroup) without.findViewById(R.id.ServicePayment)).check(R.id.Cash);
        // Choosing a payment mode opens a confirmation dialog at once, before anything is sent.
        assertEquals("Are You Sure..! want to create request for this service.", message(dialog()));
    }

    /**
     * The path for service booking.
     */
    static final String BOOK = "/api/requests/createServiceRequest";

    @Test
    public void chosenModeSendsTheBookingAndLeadsHome() throws Exception {
        signIn("tok-rule5", "E85", "FIELDEMPLOYEE");
        server.route("POST", BOOK, null, 200, "{\"code\":\"S001\",\"data\":\"Created\"}");
        PayMentType pay = book("F001");
        ((RadioGroup) pay.findViewById(R.id.ServicePayment)).check(R.id.Cheque);
        // Confirming the dialog sends the booking.
        press(dialog(), android.app.AlertDialog.BUTTON_POSITIVE);
        idleUntil(() -> dialog() != null && message(dialog()).contains("Request is Created Successfully."));
        StubServer.Request sent = server.last(BOOK);
        // Cheque is sent with PaymentType Offline, RequestFor Beneficiary, the typed date and
        // time, and the session token in the header.
        assertEquals("Cheque Offline Home Nursing CR5 Beneficiary 18-12-2026  10:30 AM tok-rule5", String.join(" ", sent.field("PaymentMode"), sent.field("PaymentType"),
                sent.field("AliasName"), sent.field("CustRecID"), sent.field("RequestFor"), sent.field("RequestedDate"), sent.header("x-fiftyaccess-token")));
        // OK on the success dialog leads to Home.
        press(dialog(), android.app.AlertDialog.BUTTON_POSITIVE);
        assertEquals(Home.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void doctorAppointmentWithAPrescriptionIsUploadedWithTheDoctor() throws Exception {
        signIn("tok-rule6", "E86", "FIELDEMPLOYEE");
        onWifi();
        server.route("POST", BOOK, null, 200, "{\"code\":\"S001\",\"data\":\"Created\"}");
        // A real three-byte file in the cache, so the Uri handed back below points at existing
        // content.
        java.io.File prescription = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "rx.jpg");
        java.nio.file.Files.write(prescription.toPath(), new byte[] {1, 2, 3});
        PayMentType pay = book("F001", "Doctor Appointments", request -> {
            ((EditText) request.findViewById(R.id.requestServiceDoctorName)).setText("Dr Iyer");
            ((EditText) request.findViewById(R.id.requestServiceClinicAddress)).setText("5 Lake Road");
            // Adding images starts a picker for a result; receiveResult answers it with the
            // prescription's Uri.
            request.findViewById(R.id.requestServiceAddImages).performClick();
            shadowOf(request).receiveResult(shadowOf(request).getNextStartedActivityForResult().intent, android.app.Activity.RESULT_OK,
                    new Intent().setData(android.net.Uri.fromFile(prescription)));
        });
        ((RadioGroup) pay.findViewById(R.id.ServicePayment)).check(R.id.Cash);
        press(dialog(), android.app.AlertDialog.BUTTON_POSITIVE);
        // Doctor appointments show their own success text, "Your request is recieved".
        idleUntil(() -> dialog() != null && message(dialog()).contains("Your request is recieved"));
        StubServer.Request sent = server.last(BOOK);
        // Only parts that carry a file name are counted, so the joined names list the uploaded
        // files: here a single "file0".
        assertEquals("Cash Dr Iyer 5 Lake Road file0", sent.field("PaymentMode") + " " + sent.field("DoctorName") + " " + sent.field("ClinicAddress")
                + " " + sent.parts.stream().filter(part -> part.fileName != null).map(part -> part.name).collect(java.util.stream.Collectors.joining(",")));
        press(dialog(), android.app.AlertDialog.BUTTON_POSITIVE);
        assertEquals(Home.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
    }
}
