/*
 * Robolectric tests for customer reminders: a customer picked from the Reminders grid, their
 * reminders listed, a new reminder built through a chain of dialogs, a reminder edited, and the
 * form's refusals. The public static helpers match, openCustomers, tapCustomer and latest are also
 * used by other test classes that reach their screens through the same grid. Every path first
 * routes viewAssignedCustomers and validatesubscription and builds Reminders with a Type extra.
 * The tap yields the next activity's Intent, which the test then builds itself. Routes for later
 * calls are set before the click that needs them, and results are checked against the recorded
 * requests.
 */
package com.talratix.anvayaacaremanager.Dashbord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.appcompat.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import com.talratix.anvayaacaremanager.AppTest;
import com.talratix.anvayaacaremanager.R;
import com.talratix.anvayaacaremanager.stubserver.StubServer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** My Customers (Type=Reminders): a customer's reminders, a reminder created, one edited. */
public class RemindersJobTest extends AppTest {

    /**
     * Builds a one-entry map that is passed to server.route to tie a route to a single value. Here
     * that is a CustRecID such as CR-61 or a RemainderID such as R7.
     */
    public static Map<String, String> match(String key, String value) {
        Map<String, String> m = new HashMap<>();
        m.put(key, value);
        return m;
    }

    /** The stand-in's customer list for every test that opens Reminders. */
    private static final String[] CUSTOMERS = {"CR-1", "CR-2", "CR-3", "CR-4", "CR-31", "CR-41", "CR-51", "CR-52", "CR-61", "CR-62", "CR-71", "CR-72"};

    /** Home's drawer opens Reminders with a Type; the customer list comes from viewAssignedCustomers. */
    public static Reminders openCustomers(String type, String custRecID) throws InterruptedException {
        // Every call lists the same twelve customers, whatever custRecID is asked for, and each
        // row's Name is its own ID so tapCustomer can find it by text. Only the
        // validatesubscription route is tied to the requested customer.
        StringBuilder rows = new StringBuilder();
        for (String id : CUSTOMERS) {
            // A comma is added before every row except the first, which gives a valid JSON array
            // body.
            rows.append(rows.length() == 0 ? "" : ",").append("{\"CustRecID\":\"").append(id).append("\",\"ServiceAreaID\":\"SA1\",\"Name\":\"").append(id).append("\"}");
        }
        server.route("POST", "/api/fieldemployee/viewAssignedCustomers", null, 200, "{\"code\":\"S001\",\"data\":[" + rows + "]}");
        server.route("POST", "/api/subscriptionvalidation/validatesubscription", match("CustRecID", custRecID), 200,
                "{\"code\":\"SB00\",\"data\":{\"subscribed\":\"true\",\"packagesubscribed\":\"true\",\"piriorpaymentflag\":\"false\"}}");
        // The Type extra decides which screen the customer tap leads to, for example Reminders or
        // PharmacySurvey.
        Reminders reminders = Robolectric.buildActivity(Reminders.class, new Intent().putExtra("Type", type)).setup().get();
        GridView grid = reminders.findViewById(R.id.reminders_custmerslist);
        // Waits until the viewAssignedCustomers reply has filled the grid, because tapCustomer
        // reads the adapter straight away.
        idleUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
        return reminders;
    }

    /** Taps the customer by its shown name; the screen the Type leads to opens after validatesubscription. */
    public static Intent tapCustomer(Reminders reminders, String custRecID) throws InterruptedException {
        GridView grid = reminders.findViewById(R.id.reminders_custmerslist);
        // Scans every row and does not stop at the first hit, so the last matching row wins. If no
        // row matches, position stays -1 and is passed on as it is.
        int position = -1;
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View row = grid.getAdapter().getView(i, null, grid);
            if (textIn(row, custRecID)) position = i;
        }
        // Each row is inflated afresh with a null convertView, and the position is also used as
        // the item id.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        Intent[] next = new Intent[1];
        // The lambda stores each polled Intent in a one-slot array, because a local captured by a
        // lambda must be effectively final. Polling ends once Reminders has started an activity.
        idleUntil(() -> (next[0] = shadowOf(reminders).getNextStartedActivity()) != null);
        return next[0];
    }

    /**
     * Depth-first search in which a TextView matches only on its exact full text. So CR-1 does not
     * match a row showing CR-61. A view that is neither a TextView nor a ViewGroup never matches.
     */
    private static boolean textIn(View view, String text) {
        if (view instanceof TextView) return ((TextView) view).getText().toString().equals(text);
        if (!(view instanceof android.view.ViewGroup)) return false;
        android.view.ViewGroup group = (android.view.ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            if (textIn(group.getChildAt(i), text)) return true;
        }
        return false;
    }

    /**
     * Builds one active reminder as JSON, with Daily frequency, category alias Medicine and a
     * single 08:00 AM schedule. The list and edit screens are expected to title it "Medicine
     * Reminder".
     */
    private static String reminderRow(String id, String name) {
        return "{\"Status\":\"Active\",\"ServiceName\":\"" + name + "\",\"Frequency\":\"Daily\",\"CategoryAliasName\":\"Medicine\","
                + "\"CategoryName\":\"MEDICAL\",\"RemainderID\":\"" + id + "\",\"RemainderStartDate\":\"01-01-2030\","
                + "\"RemainderExpiryDate\":\"10-01-2030\",\"RemainderSchedules\":[{\"Message\":\"" + name + "\",\"Time\":\"08:00 AM\"}]}";
    }

    /**
     * remindersData becomes the data value as it is, so it can be a JSON array of rows or a quoted
     * message. The route answers only this customer. The tap with Type Reminders must lead to
     * NewCreateReminder.
     */
    private NewCreateReminder openReminders(String custRecID, String remindersData) throws InterruptedException {
        signIn("tok-rem", "E21", "FIELDEMPLOYEE");
        server.route("POST", "/api/remainder/viewCustomerRemainders", match("CustRecID", custRecID), 200,
                "{\"code\":\"S001\",\"data\":" + remindersData + "}");
        Intent next = tapCustomer(openCustomers("Reminders", custRecID), custRecID);
        assertEquals(NewCreateReminder.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(NewCreateReminder.class, next).setup().get();
    }

    @Test
    public void customersRemindersAreListed() throws Exception {
        NewCreateReminder screen = openReminders("CR-1", "[" + reminderRow("R1", "Paracetamol") + "," + reminderRow("R2", "Metformin") + "]");
        ListView list = screen.findViewById(R.id.CRBeneficiariesDetails);
        // Waits for both routed rows to arrive before reading a row view.
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);

        // Index 1 is the second row, the Metformin reminder, which shows that the list keeps the
        // reply's order.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("Metformin", ((TextView) row.findViewById(R.id.newReminderName)).getText().toString());
        assertEquals("Medicine Reminder", ((TextView) row.findViewById(R.id.newReminderCategory)).getText().toString());
        // The token given to signIn is expected in the x-fiftyaccess-token header of the list
        // request.
        assertEquals("tok-rem", server.last("/api/remainder/viewCustomerRemainders").header("x-fiftyaccess-token"));
    }

    /**
     * Walks the shown dialogs from newest to oldest and returns the newest one that is an
     * AlertDialog, passing over any other Dialog. It returns null when none has been shown.
     */
    public static AlertDialog latest() {
        java.util.List<android.app.Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i) instanceof AlertDialog) return (AlertDialog) shown.get(i);
        }
        return null;
    }

    /**
     * Gives today plus the given number of days as dd-MM-yyyy. The 86400000L literal makes the
     * product a long, so large day counts cannot overflow int. For example, future(1) is tomorrow.
     */
    private static String future(int days) {
        return new SimpleDateFormat("dd-MM-yyyy").format(new Date(System.currentTimeMillis() + days * 86400000L));
    }

    /** From "No Reminders Found": Create loads the categories and the customer, the form is filled and sent. */
    private AlertDialog openCreateForm(String custRecID) throws Exception {
        // A quoted string in place of an array makes the screen show its none-found dialog, which
        // the next line waits for.
        NewCreateReminder screen = openReminders(custRecID, "\"No Remainders Found\"");
        idleUntil(() -> latest() != null && latest().isShowing());
        // The category and customer routes are set only after the none-found dialog is showing and
        // before its positive button is tapped. That tap starts the loading of both.
        server.route("GET", "/api/remaindermaster/viewRemainderCategoriesDetails", null, 200,
                "{\"code\":\"S001\",\"data\":[{\"AliasName\":\"Medicine\",\"CategoryID\":\"C1\",\"Status\":\"Active\",\"Name\":\"MEDICAL\","
                        + "\"FrequencyDetails\":[{\"AliasName\":\"Daily\",\"FrequencyID\":\"F1\",\"DatesCount\":\"3\",\"Name\":\"DAILY\"}]}]}");
        // PackageExpiryDate is given in epoch seconds, one year ahead of the current time.
        long expiry = System.currentTimeMillis() / 1000 + 365L * 86400;
        server.route("POST", "/api/users/viewuser", match("CustRecID", custRecID), 200,
                "{\"code\":\"S001\",\"data\":{\"subscription\":{\"subscribed\":\"true\",\"packagesubscribed\":\"true\",\"piriorpaymentflag\":\"false\",\"data\":\"x\",\"type\":\"package\"},"
                        + "\"customer\":{\"Name\":\"Ravi Kumar\",\"EmailID\":\"ravi@example.com\",\"CustRecID\":\"" + custRecID + "\",\"Status\":\"Active\",\"MobileNumber\":\"9000000001\","
                        + "\"PackageDetails\":{\"Name\":\"Gold\",\"PackageExpiryDate\":" + expiry + "},\"Beneficiaries\":[]}}}");
        AlertDialog noneFound = latest();
        noneFound.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits for an AlertDialog other than the none-found one, which is the category dialog.
        idleUntil(() -> latest() != noneFound && latest().isShowing());

        AlertDialog category = latest();
        assertEquals("Ravi Kumar", ((TextView) category.findViewById(R.id.RKin)).getText().toString());
        Spinner type = category.findViewById(R.id.reminder_type);
        // Index 1 is used for the single routed category. Continue also needs a receiver ticked,
        // as the refusal test shows.
        type.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        ((CheckBox) category.findViewById(R.id.RKinSms1)).performClick();
        category.findViewById(R.id.continue_reminder).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog form = latest();
        // Continue must have opened a new dialog. If it were refused, the category dialog would
        // still be the latest.
        assertTrue(form != category);
        return form;
    }

    @Test
    public void createFromNoRemindersSendsCreateRemainder() throws Exception {
        AlertDialog form = openCreateForm("CR-2");
        ((EditText) form.findViewById(R.id.auto_complete_textview)).setText("Paracetamol");
        Spinner frequency = form.findViewById(R.id.Medic_Frequency);
        frequency.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) form.findViewById(R.id.StartDate_timeText)).setText(future(1));
        ((EditText) form.findViewById(R.id.EndDate_timeText)).setText(future(20));
        // Adding a slot puts one row into time_slotes_layout. Its time field is filled in and is
        // expected back in RemainderSchedules.
        form.findViewById(R.id.add_time_slot).performClick();
        LinearLayout slots = form.findViewById(R.id.time_slotes_layout);
        ((EditText) slots.getChildAt(0).findViewById(R.id.time)).setText("08:30 AM");
        server.route("POST", "/api/remainder/createRemainder", null, 200, "{\"code\":\"D002\",\"data\":\"Reminder Created\"}");
        form.findViewById(R.id.save_reminder).performClick();
        // Waits for both the recorded request and the latest toast to equal the reply's data text,
        // so the assert below reads a finished request.
        idleUntil(() -> server.last("/api/remainder/createRemainder") != null && "Reminder Created".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        StubServer.Request sent = server.last("/api/remainder/createRemainder");
        JSONObject body = new JSONObject(sent.body);
        JSONObject reminder = body.getJSONArray("RemaindersArr").getJSONObject(0);
        assertEquals("Paracetamol", reminder.getString("ServiceName"));
        assertEquals("C1", reminder.getString("CategoryID"));
        assertEquals("F1", reminder.getString("FrequencyID"));
        assertEquals("CR-2", reminder.getString("CustRecID"));
        // Ticking RKinSms1 is expected to make Kin the only entry in Receivers.
        assertEquals(new JSONArray().put("Kin").toString(), reminder.getJSONArray("Receivers").toString());
        assertEquals("08:30 AM", reminder.getJSONArray("RemainderSchedules").getJSONObject(0).getString("Time"));
    }

    @Test
    public void reminderEditedThroughUpdateReminder() throws Exception {
        NewCreateReminder screen = openReminders("CR-3", "[" + reminderRow("R7", "Paracetamol") + "]");
        ListView list = screen.findViewById(R.id.CRBeneficiariesDetails);
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        // The Intent for the edit control is read from the application's shadow rather than from
        // the screen's shadow.
        list.getAdapter().getView(0, null, list).findViewById(R.id.NREdit).performClick();
        Intent edit = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(UpdateReminder.class.getName(), edit.getComponent().getClassName());

        // viewRemainder answers only R7, and it is routed before UpdateReminder is built, since
        // the wait below depends on the loaded name.
        server.route("POST", "/api/remainder/viewRemainder", match("RemainderID", "R7"), 200,
                "{\"code\":\"S001\",\"data\":" + reminderRow("R7", "Paracetamol") + "}");
        UpdateReminder update = Robolectric.buildActivity(UpdateReminder.class, edit).setup().get();
        EditText name = update.findViewById(R.id.updateServiceName);
        // The name field is filled only once the viewRemainder reply is handled, so this wait
        // marks the point at which the form is ready.
        idleUntil(() -> name.getText().toString().equals("Paracetamol"));
        assertEquals("Medicine Reminder", ((TextView) update.findViewById(R.id.reminderTitleText)).getText().toString());

        name.setText("Dolo 650");
        server.route("PUT", "/api/remainder/updateRemainder", null, 200, "{\"code\":\"U002\",\"data\":\"Reminder Updated\"}");
        update.findViewById(R.id.updateReminderButton).performClick();
        idleUntil(() -> "Reminder Updated".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        JSONObject sent = new JSONObject(server.last("/api/remainder/updateRemainder").body);
        assertEquals("Dolo 650", sent.getString("ServiceName"));
        assertEquals("R7", sent.getString("RemainderID"));
        assertEquals("CR-3", sent.getString("CustRecID"));
        // After a successful update the screen starts NewCreateReminder again.
        assertEquals(NewCreateReminder.class.getName(), shadowOf(update).getNextStartedActivity().getComponent().getClassName());
    }

    /** A MEDICAL Once reminder: remind-me-on goes as the start, the event as the expiry, and both times keep AM/PM. */
    @Test
    public void medicalOnceReminderSendsRemindMeOnAsStartAndTimesWithAmPm() throws Exception {
        // Same route as openCreateForm, but the category reply also offers a Once frequency, so
        // the Once fields can be filled.
        NewCreateReminder screen = openReminders("CR-71", "\"No Remainders Found\"");
        idleUntil(() -> latest() != null && latest().isShowing());
        server.route("GET", "/api/remaindermaster/viewRemainderCategoriesDetails", null, 200,
                "{\"code\":\"S001\",\"data\":[{\"AliasName\":\"Medicine\",\"CategoryID\":\"C1\",\"Status\":\"Active\",\"Name\":\"MEDICAL\","
                        + "\"FrequencyDetails\":[{\"AliasName\":\"Daily\",\"FrequencyID\":\"F1\",\"DatesCount\":\"3\",\"Name\":\"DAILY\"},"
                        + "{\"AliasName\":\"Once\",\"FrequencyID\":\"F9\",\"DatesCount\":\"1\",\"Name\":\"ONCE\"}]}]}");
        long expiry = System.currentTimeMillis() / 1000 + 365L * 86400;
        server.route("POST", "/api/users/viewuser", match("CustRecID", "CR-71"), 200,
                "{\"code\":\"S001\",\"data\":{\"subscription\":{\"subscribed\":\"true\",\"packagesubscribed\":\"true\",\"piriorpaymentflag\":\"false\",\"data\":\"x\",\"type\":\"package\"},"
                        + "\"customer\":{\"Name\":\"Ravi Kumar\",\"CustRecID\":\"CR-71\",\"Status\":\"Active\",\"MobileNumber\":\"9000000001\","
                        + "\"PackageDetails\":{\"Name\":\"Gold\",\"PackageExpiryDate\":" + expiry + "},\"Beneficiaries\":[]}}}");
        AlertDialog noneFound = latest();
        noneFound.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> latest() != noneFound && latest().isShowing());
        AlertDialog category = latest();
        ((Spinner) category.findViewById(R.id.reminder_type)).setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        ((CheckBox) category.findViewById(R.id.RKinSms1)).performClick();
        category.findViewById(R.id.continue_reminder).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog form = latest();
        ((EditText) form.findViewById(R.id.auto_complete_textview)).setText("Vitamin D");
        Spinner frequency = form.findViewById(R.id.Medic_Frequency);
        // Selects Once by its label rather than by position, because the routed list now holds two
        // frequencies.
        for (int i = 0; i < frequency.getAdapter().getCount(); i++) {
            if ("Once".equals(frequency.getAdapter().getItem(i))) frequency.setSelection(i);
        }
        shadowOf(Looper.getMainLooper()).idle();
        // Remind-me-on is set one day before the event, and each value carries its own date and
        // 12-hour time.
        String event = future(3) + " 02:30 PM", remindOn = future(2) + " 09:15 PM";
        ((EditText) form.findViewById(R.id.SocailEventDate)).setText(event);
        ((EditText) form.findViewById(R.id.SocailEventRemindeMeOn)).setText(remindOn);
        server.route("POST", "/api/remainder/createRemainder", null, 200, "{\"code\":\"D002\",\"data\":\"Reminder Created\"}");
        form.findViewById(R.id.save_reminder).performClick();
        // Checking that the body holds Vitamin D ties the wait to this form's request as well as
        // to the toast.
        idleUntil(() -> server.last("/api/remainder/createRemainder") != null && server.last("/api/remainder/createRemainder").body.contains("Vitamin D")
                && "Reminder Created".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        JSONObject reminder = new JSONObject(server.last("/api/remainder/createRemainder").body).getJSONArray("RemaindersArr").getJSONObject(0);
        // Expected mapping: remind-me-on becomes RemainderStartDate and the event becomes
        // RemainderExpiryDate, each with its full date and time.
        assertEquals(remindOn + " / " + event, reminder.getString("RemainderStartDate") + " / " + reminder.getString("RemainderExpiryDate"));
        JSONArray schedules = reminder.getJSONArray("RemainderSchedules");
        // Two schedules are expected, the event's 02:30 PM first and then remind-me-on's 09:15 PM,
        // both keeping AM/PM.
        assertEquals("02:30 PM 09:15 PM", schedules.getJSONObject(0).getString("Time") + " " + schedules.getJSONObject(1).getString("Time"));
    }

    /** The form's checks: no receiver, then an end date before the start date; nothing is sent. */
    @Test
    public void createFormRefusesMissingReceiversAndBadDates() throws Exception {
        NewCreateReminder screen = openReminders("CR-4", "\"No Remainders Found\"");
        idleUntil(() -> latest() != null && latest().isShowing());
        server.route("GET", "/api/remaindermaster/viewRemainderCategoriesDetails", null, 200,
                "{\"code\":\"S001\",\"data\":[{\"AliasName\":\"Medicine\",\"CategoryID\":\"C1\",\"Status\":\"Active\",\"Name\":\"MEDICAL\","
                        + "\"FrequencyDetails\":[{\"AliasName\":\"Daily\",\"FrequencyID\":\"F1\",\"DatesCount\":\"3\",\"Name\":\"DAILY\"}]}]}");
        long expiry = System.currentTimeMillis() / 1000 + 365L * 86400;
        server.route("POST", "/api/users/viewuser", match("CustRecID", "CR-4"), 200,
                "{\"code\":\"S001\",\"data\":{\"subscription\":{\"subscribed\":\"true\",\"packagesubscribed\":\"true\",\"piriorpaymentflag\":\"false\",\"data\":\"x\",\"type\":\"package\"},"
                        + "\"customer\":{\"Name\":\"Ravi Kumar\",\"CustRecID\":\"CR-4\",\"Status\":\"Active\",\"MobileNumber\":\"9000000001\","
                        + "\"PackageDetails\":{\"Name\":\"Gold\",\"PackageExpiryDate\":" + expiry + "},\"Beneficiaries\":[]}}}");
        AlertDialog noneFound = latest();
        noneFound.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> latest() != noneFound && latest().isShowing());
        AlertDialog category = latest();
        ((Spinner) category.findViewById(R.id.reminder_type)).setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        // No receiver is ticked yet, so continue shows a toast, and the assert after it shows that
        // no new dialog replaced the category one.
        category.findViewById(R.id.continue_reminder).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Select Reminder Recivers", ShadowToast.getTextOfLatestToast());
        assertTrue(latest() == category);

        ((CheckBox) category.findViewById(R.id.RKinSms1)).performClick();
        category.findViewById(R.id.continue_reminder).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog form = latest();
        ((EditText) form.findViewById(R.id.auto_complete_textview)).setText("Paracetamol");
        ((Spinner) form.findViewById(R.id.Medic_Frequency)).setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) form.findViewById(R.id.StartDate_timeText)).setText(future(10));
        ((EditText) form.findViewById(R.id.EndDate_timeText)).setText(future(5));
        // The slot is filled so that the date order is the only problem left on the form.
        form.findViewById(R.id.add_time_slot).performClick();
        ((EditText) ((LinearLayout) form.findViewById(R.id.time_slotes_layout)).getChildAt(0).findViewById(R.id.time)).setText("08:30 AM");
        // Counted after every route is set, so any request caused by the save tap would raise the
        // count.
        int before = server.requests().size();
        form.findViewById(R.id.save_reminder).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        EditText end = form.findViewById(R.id.EndDate_timeText);
        // A start 10 days ahead with an end 5 days ahead fails the order check. The error is set
        // on the end field.
        assertEquals("End Date should be After Start Date", end.getError().toString());
        assertEquals(before, server.requests().size());
    }
}
