/*
 * Drives ReturnOfficeFunds, which returns unsettled fund amounts either by uploading a
 * transaction-reference image to returnFunds or by paying online through Checkout. openReturn
 * reaches the screen through the fund details' return button, payOnline asks the stub server for
 * an order and waits until Checkout has been started for a result, and billingHostAnswers or the
 * test itself then feeds a result back. The static checkout field is cleared in openReturn and set
 * by checkoutStarted, so each test opens the screen before paying. Proxy properties are set once
 * for the whole class and removed after it.
 */
package com.talratix.anvayaacaremanager.Dashbord.Funds;

import static com.talratix.anvayaacaremanager.Dashbord.Funds.FundsJobTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import com.talratix.anvayaacaremanager.AppTest;
import com.talratix.anvayaacaremanager.Dashbord.DetailViewTasks.MyRequestedFunds;
import com.talratix.anvayaacaremanager.Dashbord.DetailViewTasks.ReturnOfficeFunds;
import com.talratix.anvayaacaremanager.Dashbord.DetailViewTasks.ViewPMSRequestFundDetails;
import com.talratix.anvayaacaremanager.Dashbord.Home;
import com.talratix.anvayaacaremanager.R;
import com.talratix.anvayaacaremanager.stubserver.StubServer;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Returning a fund request's unsettled amount: with a transaction reference, or online through Checkout. */
public class ReturnOfficeFundsTest extends AppTest {

    /**
     * The order call that payOnline routes and that later checks read back.
     */
    static final String ORDER = "/api/razorpay/CreatePaymentOrder";

    /** Checkout's own calls to its hosts (version check, metrics) go to a closed local port, never out. */
    @BeforeClass
    public static void noOutsideHosts() {
        // Both HTTPS and HTTP traffic are sent to the same local proxy address.
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", "9");
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "9");
    }

    @AfterClass
    public static void outsideHostsAsBefore() {
        // Removes all four properties, so later classes run with no proxy set, whatever was set
        // before this class.
        for (String p : new String[] {"https.proxyHost", "https.proxyPort", "http.proxyHost", "http.proxyPort"}) System.clearProperty(p);
    }

    /** The return screen as the details' return button opens it for a request with 1500 unsettled. */
    static ReturnOfficeFunds openReturn(String token, String employee) throws InterruptedException {
        // Clears the Checkout screen found in an earlier test, so checkoutStarted looks for a new
        // one.
        checkout = null;
        // The phone has no advertising-id service: Checkout's look-up of it is answered at once by a bare binder,
        // so its background task ends instead of holding the sandbox's shared task queue.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.google.android.gms.ads.identifier.service.START").setPackage("com.google.android.gms"),
                new android.content.ComponentName("com.google.android.gms", "AdvertisingIdService"), new android.os.Binder());
        // openDetails signs in and opens the fund details; its request has 1500 unsettled and the
        // payment id PAY7, as the checks below show.
        ViewPMSRequestFundDetails detail = openDetails(token, employee, "");
        detail.findViewById(R.id.return_amt).performClick();
        // The reference image comes from storage, so the read permission is granted before the
        // screen needs it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        onWifi();
        // The return button started ReturnOfficeFunds, which is built from that intent.
        return open(shadowOf(detail).getNextStartedActivity(), ReturnOfficeFunds.class);
    }

    /**
     * Stand-in for the payment host behind Checkout (not rebuilt here): it answers the Checkout screen the app
     * started, and its answer is always "not paid" (the payer left without paying).
     */
    static void billingHostAnswers(Activity screen, ShadowActivity.IntentForResult checkout) {
        // RESULT_CANCELED carries the error JSON in the RESULT extra, as Checkout hands it back.
        shadowOf(screen).receiveResult(checkout.intent, Activity.RESULT_CANCELED, new Intent().putExtra("RESULT",
                "{\"error\":{\"code\":\"BAD_REQUEST_ERROR\",\"description\":\"Payment processing cancelled by user\"}}"));
        // Idling lets the screen handle the result before the test checks it.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void unsettledAmountIsReturnedWithATransactionReference() throws Exception {
        ReturnOfficeFunds screen = openReturn("tok-ret", "E75");
        server.route("POST", "/api/pmsfundrequest/returnFunds", null, 200, "{\"code\":\"S001\",\"data\":\"Funds Returned\"}");
        // text(), from FundsJobTest, reads the view's text; the 1500 unsettled is shown as "Amount
        // 1500/-".
        assertEquals("Amount 1500/-", text(screen, R.id.unsettledAmt));
        screen.findViewById(R.id.payPmsBillsAmt).performClick();
        // Without a reference image, a toast refuses the request and no call is made.
        assertEquals("Upload Transaction Reference Image", ShadowToast.getTextOfLatestToast());
        assertNull(server.last("/api/pmsfundrequest/returnFunds"));

        pickBill(screen, "utr.jpg");
        screen.findViewById(R.id.payPmsBillsAmt).performClick();
        idleUntil(() -> dialog() != null && "Funds Returned".equals(message(dialog())));
        StubServer.Request sent = server.last("/api/pmsfundrequest/returnFunds");
        // The amount and payment id come from the detail the screen was opened from.
        assertEquals("1500 PAY7", sent.field("Amount") + " " + sent.field("TalratixPaymentID"));
        assertEquals("tok-ret", sent.header("x-fiftyaccess-token"));
        // size > 0 checks that the image was sent with content, not just as an empty part.
        assertEquals(1, sent.parts.stream().filter(p -> "Bills".equals(p.name) && p.size > 0).count());
        press(dialog(), AlertDialog.BUTTON_POSITIVE);
        // OK on the success dialog returns to MyRequestedFunds.
        assertEquals(MyRequestedFunds.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void selectedCustomersAreReturnedWithTheSumOfTheirAmounts() throws Exception {
        signIn("tok-list", "E77", "FIELDEMPLOYEE");
        // Two customers with 1500 and 700 unsettled, so the sum is 2200.
        server.route("GET", "/api/pmsfundrequest/getCustomersWiseUnsettledBalance", null, 200, "{\"code\":\"S001\",\"data\":["
                + "{\"Name\":\"meena rao\",\"CustRecID\":\"CR9\",\"EmailID\":\"m@x.in\",\"MobileNumber\":\"9000000011\",\"UnsettledAmount\":\"1500\"},"
                + "{\"Name\":\"anil\",\"CustRecID\":\"CR7\",\"EmailID\":\"a@x.in\",\"MobileNumber\":\"9000000012\",\"UnsettledAmount\":\"700\"}]}");
        server.route("POST", "/api/pmsfundrequest/returnFunds", null, 200, "{\"code\":\"S001\",\"data\":\"Funds Returned\"}");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        onWifi();
        // Opened with no extras, the screen lists the customers' unsettled balances instead of one
        // request.
        ReturnOfficeFunds screen = org.robolectric.Robolectric.buildActivity(ReturnOfficeFunds.class).setup().get();
        android.widget.ListView list = screen.findViewById(R.id.unsetteled_funds_List);
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // Both rows are ticked through views built from the adapter.
        for (int i = 0; i < 2; i++) {
            ((android.widget.CheckBox) list.getAdapter().getView(i, null, list).findViewById(R.id.unsettled_amt_check)).setChecked(true);
        }
        pickBill(screen, "utr2.jpg");
        screen.findViewById(R.id.payPmsBillsAmt).performClick();
        idleUntil(() -> dialog() != null && "Funds Returned".equals(message(dialog())));
        // The Amount sent is the sum of the picked rows: 1500 + 700 = 2200.
        assertEquals("2200", server.last("/api/pmsfundrequest/returnFunds").field("Amount"));
    }

    /** Pays online: the server's order opens Checkout with the amount's order; returns the Checkout screen started. */
    static ShadowActivity.IntentForResult payOnline(ReturnOfficeFunds screen) throws Exception {
        // The order answer supplies the order id and the contact that Checkout's options must
        // carry.
        server.route("POST", ORDER, null, 200, "{\"code\":\"S001\",\"data\":{\"order_id\":\"order_9\",\"contact\":\"9123456789\",\"amount\":150000}}");
        // The SDK's integration check (a debug-time version lookup on the SDK's site) is taken as done.
        com.razorpay.OpinionatedSoln.INSTANCE.setAlertShownForStatus(true);
        // The click first asks the server for an order; Checkout opens only with that answer.
        screen.findViewById(R.id.payOnline).performClick();
        // Waits for both the order call and the start of Checkout.
        idleUntil(() -> server.last(ORDER) != null && checkoutStarted(screen) != null);
        return checkoutStarted(screen);
    }

    /**
     * Once set, it is returned as it is, because each started screen can be read from the shadow
     * only once.
     */
    private static ShadowActivity.IntentForResult checkout;

    /** The Checkout screen started for a result, passing over others the sandbox recorded. */
    static ShadowActivity.IntentForResult checkoutStarted(Activity screen) {
        // Reads started screens until Checkout is found or none are left; screens read here are no
        // longer queued for other checks.
        for (ShadowActivity.IntentForResult next; checkout == null && (next = shadowOf(screen).getNextStartedActivityForResult()) != null; ) {
            if (next.intent.getComponent() != null && "com.razorpay.CheckoutActivity".equals(next.intent.getComponent().getClassName())) checkout = next;
        }
        ShadowActivity.IntentForResult found = checkout;
        return found;
    }

    /** Whether the screen went Home since the last look (screens started are recorded for the whole sandbox). */
    static boolean wentHome(Activity screen) {
        // Drains every started screen and notes whether any of them was Home.
        boolean home = false;
        for (Intent next; (next = shadowOf(screen).getNextStartedActivity()) != null; ) {
            home |= next.getComponent() != null && Home.class.getName().equals(next.getComponent().getClassName());
        }
        return home;
    }

    @Test
    public void onlineReturnOpensCheckoutAndStaysUnpaid() throws Exception {
        ReturnOfficeFunds screen = openReturn("tok-rzp", "E76");
        ShadowActivity.IntentForResult checkout = payOnline(screen);
        StubServer.Request order = server.last(ORDER);
        // The order is asked for the unsettled 1500 under the payment id PAY7, with the session
        // token.
        assertEquals("1500 PAY7", order.field("TotalPrice") + " " + order.field("PaymentID"));
        assertEquals("tok-rzp", order.header("x-fiftyaccess-token"));
        assertEquals("com.razorpay.CheckoutActivity", checkout.intent.getComponent().getClassName());
        // Checkout receives its settings as a JSON string in the OPTIONS extra.
        JSONObject options = new JSONObject(checkout.intent.getStringExtra("OPTIONS"));
        assertEquals("order_9", options.getString("order_id"));
        assertEquals("INR", options.getString("currency"));
        assertEquals("Asha Menon", options.getJSONObject("prefill").getString("name"));
        // The contact prefilled in Checkout is the one from the order answer.
        assertEquals("9123456789", options.getJSONObject("prefill").getString("contact"));

        billingHostAnswers(screen, checkout);
        // After the cancelled result, no success dialog is shown, the screen stays open and Home
        // is not started.
        assertFalse(dialog() != null && message(dialog()).startsWith("Payment Successful"));
        assertFalse(screen.isFinishing());
        assertFalse(wentHome(screen));
    }

    @Test
    public void paymentMadeInTheTestIsShownAndLeadsHome() throws Exception {
        ReturnOfficeFunds screen = openReturn("tok-paid", "E77");
        ShadowActivity.IntentForResult checkout = payOnline(screen);
        // Paid only here, by the test: Checkout's success result with the payment's id.
        shadowOf(screen).receiveResult(checkout.intent, 1, new Intent().putExtra("RESULT", "{\"razorpay_payment_id\":\"pay_29\"}"));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The success text is "Payment Successful : " followed by the payment id.
        assertEquals("Payment Successful : pay_29", message(dialog()));
        press(dialog(), AlertDialog.BUTTON_POSITIVE);
        // OK on the success dialog starts Home.
        assertTrue(wentHome(screen));
    }
}
