/*
 * Opens the part-time employee's profile through Home's account drawer item against a stubbed
 * profile reply, then exercises validation, saving and an Aadhaar image upload. A Robolectric
 * shadow stands in for Geocoder, so the screen's address lookup finds coordinates only for
 * addresses a test has registered. Saves go to a PUT endpoint. The tests read the recorded
 * request's fields, address JSON and multipart parts, and wait for the resulting alert or toast.
 * Each test sets its SAVE routes and geocoder entries before calling open(), which returns only
 * once the form has loaded.
 */
package com.talratix.anvayaacaremanager.Dashbord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import com.talratix.anvayaacaremanager.stubserver.StubServer;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import javax.imageio.ImageIO;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import android.os.Looper;
import android.widget.EditText;
import com.talratix.anvayaacaremanager.AppTest;
import com.talratix.anvayaacaremanager.R;
import org.junit.Test;
import org.robolectric.Robolectric;

/** A part-time employee's own profile, from Home's account item: loaded, checked, geocoded and saved with or without picked images. */
public class PartTimeProfileJobTest extends AppTest {

    /**
     * The profile update endpoint; each save test routes it before opening the screen.
     */
    private static final String SAVE = "/api/employeeDetails/updatePartTimeEmployee";

    /** The device's geocoder: answers the addresses a test writes in, else finds nothing. */
    @Implements(Geocoder.class)
    public static class DeviceGeocoder {
        /**
         * Keys must equal the exact string the screen geocodes, for example "14 Hill
         * Rd,Camp,Pune,MH,411001.": street, locality, city, state and pin joined by commas with a
         * trailing full stop. Values are {latitude, longitude}. Being static, entries outlive the
         * test that added them unless removed.
         */
        static final Map<String, double[]> places = new HashMap<>();

        @Implementation
        protected List<Address> getFromLocationName(String name, int max) {
            double[] place = places.get(name);
            if (place == null) return Collections.emptyList();
            Address address = new Address(Locale.getDefault());
            address.setLatitude(place[0]);
            address.setLongitude(place[1]);
            return Collections.singletonList(address);
        }
    }

    /**
     * Stubs the profile GET, opens Home as a part-time employee and picks My Account from the
     * drawer. It checks that this led to PartTimeEmpProfileDetails and builds it from that intent.
     * It then waits until the pin field reads 411001, which is filled from the reply and so shows
     * the load has finished.
     */
    static PartTimeEmpProfileDetails open() throws InterruptedException {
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
        return profile;
    }

    @Test
    public void partTimeEmployeeProfileIsLoadedAndChecked() throws Exception {
        PartTimeEmpProfileDetails profile = open();
        assertEquals("PART_TIME_EMPLOYEE", ((EditText) profile.findViewById(R.id.partemp_role)).getText().toString());

        // The stubbed Aadhaar number has 12 digits; cutting it to 4 must fail the check before any
        // request is made.
        EditText aadhaar = profile.findViewById(R.id.partemp_AadharCardNumber);
        aadhaar.setText("1234");
        profile.findViewById(R.id.partemp_save).performClick();
        // Idling runs any posted work, so the absence of a save request afterwards is meaningful.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Invalid Aadhar Number Address", aadhaar.getError().toString());
        assertEquals(null, server.last("/api/employeeDetails/updatePartTimeEmployee"));

    }

    /**
     * Returns the text of the latest dialog while it is showing, else null, so idleUntil can poll
     * for an expected alert without tripping on a missing one.
     */
    private static String alertMessage() {
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        if (d == null || !d.isShowing()) return null;
        TextView message = d.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    @Test
    @Config(shadows = DeviceGeocoder.class)
    public void editedDetailsAreGeocodedAndSaved() throws Exception {
        server.route("PUT", SAVE, null, 200, "{\"code\":\"S001\",\"data\":\"Profile Updated\"}");
        // This is the string the edited street with the loaded locality, city, state and pin
        // produces, so the lookup succeeds with 18.52 and 73.85.
        DeviceGeocoder.places.put("14 Hill Rd,Camp,Pune,MH,411001.", new double[]{18.52, 73.85});
        PartTimeEmpProfileDetails profile = open();
        ((EditText) profile.findViewById(R.id.partemp_house_no)).setText("14 Hill Rd");
        ((EditText) profile.findViewById(R.id.partemp_Branch)).setText("Deccan");
        profile.findViewById(R.id.partemp_save).performClick();
        idleUntil(() -> "Profile Updated".equals(alertMessage()));

        StubServer.Request sent = server.last(SAVE);
        assertEquals("tok-pt", sent.header("x-fiftyaccess-token"));
        assertEquals("PT5", sent.field("PTEmployeeOrVolunteerId"));
        assertEquals("Deccan", sent.field("Branch"));
        // Without picked images the save sends Status Registered; the upload test gets KycUploaded
        // instead.
        assertEquals("Registered", sent.field("Status"));
        JSONObject address = new JSONObject(sent.body).getJSONObject("Address");
        assertEquals("14 Hill Rd", address.getString("StreetAddress"));
        assertEquals("18.52", address.getString("Latitude"));
        // The link is the maps prefix followed by latitude, a comma and longitude, here 18.52 and
        // 73.85.
        assertEquals("http://maps.google.com/maps?q=loc:18.52,73.85", address.getString("LocationLink"));

        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next;
        // Started intents are read in order; those without a component are passed over until the
        // first explicit one, which must be Home.
        do {
            next = shadowOf(profile).getNextStartedActivity();
        } while (next.getComponent() == null);
        assertEquals(Home.class.getName(), next.getComponent().getClassName());
    }

    @Test
    @Config(shadows = DeviceGeocoder.class)
    public void refusedSaveIsToldAndAnExpiredSessionAsksToLogInAgain() throws Exception {
        // Routes are told apart by Branch. The first save sends the loaded Camp and gets E005,
        // shown as a toast of its data. After the edit, Deccan gets V002, which must show the
        // login-expiry alert.
        server.route("PUT", SAVE, Collections.singletonMap("Branch", "Camp"), 200, "{\"code\":\"E005\",\"data\":\"Invalid IFSC Code\"}");
        server.route("PUT", SAVE, Collections.singletonMap("Branch", "Deccan"), 200, "{\"code\":\"V002\",\"data\":\"Session expired\"}");
        PartTimeEmpProfileDetails profile = open();
        profile.findViewById(R.id.partemp_save).performClick();
        idleUntil(() -> "Invalid IFSC Code".equals(ShadowToast.getTextOfLatestToast()));

        ((EditText) profile.findViewById(R.id.partemp_Branch)).setText("Deccan");
        profile.findViewById(R.id.partemp_save).performClick();
        idleUntil(() -> profile.getString(R.string.login_expiry).equals(alertMessage()));
    }

    @Test
    @Config(shadows = DeviceGeocoder.class)
    public void pickedAadhaarImageIsUploadedWithTheDetails() throws Exception {
        server.route("PUT", SAVE, null, 200, "{\"code\":\"S001\",\"data\":\"KYC Uploaded\"}");
        PartTimeEmpProfileDetails profile = open();
        // Granting storage access first lets the upload button go straight to the picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        profile.findViewById(R.id.UploadAdharFront).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File picked = new File(RuntimeEnvironment.getApplication().getFilesDir(), "aadhaar.jpg");
        // A real 60x40 JPEG is written so the screen's compression has actual image data to read.
        ImageIO.write(new BufferedImage(60, 40, BufferedImage.TYPE_INT_RGB), "jpg", picked);
        // The picked file's Uri is handed back as the activity result, as a gallery picker would
        // return it.
        shadowOf(profile).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // Compression runs on another thread and hands the file back on the main looper.
        idleUntil(() -> {
            try {
                // A short sleep between polls gives the compression thread time to finish. The
                // wait ends once the private AadharCardFrontSideImage field is set, which is read
                // by reflection.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            return getField(profile, "AadharCardFrontSideImage") != null;
        });

        profile.findViewById(R.id.partemp_save).performClick();
        idleUntil(() -> "KYC Uploaded".equals(alertMessage()));
        StubServer.Request sent = server.last(SAVE);
        assertEquals("PUT", sent.method);
        assertEquals("KycUploaded", sent.field("Status"));
        assertEquals("123412341234", sent.field("AadharCardNumber"));
        // With an image the save is multipart, so Address arrives as a JSON string field, whereas
        // the plain save puts it in a JSON body.
        JSONObject address = new JSONObject(sent.field("Address"));
        assertEquals("Pune", address.getString("City"));
        // The geocoder found no place for this address: it goes without coordinates.
        assertFalse(address.has("Latitude"));
        StubServer.Part image = sent.parts.stream().filter(p -> p.name.equals("AadharCardFrontSideImage")).findFirst().get();
        assertTrue(image.size > 0);
        // Only one part carries a file name, so image slots left unpicked add no file parts.
        assertEquals(1, sent.parts.stream().filter(p -> p.fileName != null).count());
    }

    /**
     * Reads a field declared on the object's own runtime class, not inherited ones, and turns
     * lookup failures into an AssertionError so callers need not handle checked exceptions.
     */
    private static Object getField(Object target, String name) {
        try {
            java.lang.reflect.Field field = target.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(target);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    @Config(shadows = DeviceGeocoder.class)
    public void failedSaveIsTold() throws Exception {
        // The route matches only the edited branch, so the toast proves the failing request
        // carried the edit; a 500 status must give the retry toast rather than the body's data.
        server.route("PUT", SAVE, Collections.singletonMap("Branch", "Kothrud"), 500, "{\"code\":\"E500\",\"data\":\"Down\"}");
        PartTimeEmpProfileDetails profile = open();
        ((EditText) profile.findViewById(R.id.partemp_Branch)).setText("Kothrud");
        profile.findViewById(R.id.partemp_save).performClick();
        idleUntil(() -> "Profile Not Saved. Please Try Again.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Kothrud", server.last(SAVE).field("Branch"));
    }
}
