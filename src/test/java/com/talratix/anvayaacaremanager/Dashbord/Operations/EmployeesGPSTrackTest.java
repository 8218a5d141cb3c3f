/*
 * Checks the Employees' GPS screen, which joins the server's employee list with positions stored
 * under employeesgeo in a Firebase realtime database. Only employees the server returns are
 * marked, each shown as "Name/ID at lat,long" in the map fragment's text view. The first test
 * moves a stored position, advances the clock a minute and expects the marker to follow. The
 * second skips the location permission and still expects every known employee to be marked.
 */
package com.talratix.anvayaacaremanager.Dashbord.Operations;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.widget.TextView;
import com.google.firebase.database.FirebaseDatabase;
import com.talratix.anvayaacaremanager.AppTest;
import com.talratix.anvayaacaremanager.R;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Employees' GPS from the Operations drawer: the server's employees found in employeesgeo, as markers, refreshed. */
public class EmployeesGPSTrackTest extends AppTest {

    /**
     * Builds the node shape the screen reads for one employee: a LatLong map holding Lat and Long.
     */
    private static Map<String, Object> at(double lat, double lng) {
        Map<String, Object> geo = new HashMap<>();
        geo.put("Lat", lat);
        geo.put("Long", lng);
        Map<String, Object> node = new HashMap<>();
        node.put("LatLong", geo);
        return node;
    }

    @Test
    public void knownEmployeesAreMarkedAndMoveWhenTheirLocationChanges() throws Exception {
        signIn("tok-gps", "E41", "operationalmanager");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        FirebaseDatabase db = FirebaseDatabase.getInstance("https://your-project-id-default-rtdb.firebaseio.com/");
        db.getReference("employeesgeo").child("E77").setValue(at(12.9, 77.6));
        // E88 has a stored position but is missing from the server's list, so it must not be
        // marked.
        db.getReference("employeesgeo").child("E88").setValue(at(13.1, 80.2));
        server.route("GET", "/api/employeesgeo/ViewAllEmployeesDetailsForGeoLocation", null, 200,
                "{\"code\":\"S001\",\"data\":[{\"EmployeeID\":\"E77\",\"Name\":\"Meera Iyer\"}]}");

        EmployeesGPSTrack track = Robolectric.buildActivity(EmployeesGPSTrack.class).setup().get();
        TextView map = (TextView) track.getSupportFragmentManager().findFragmentById(R.id.map).getView();
        idleUntil(() -> map.getText().toString().contains("Meera Iyer/E77 at 12.9,77.6"));
        assertFalse(map.getText().toString().contains("E88"));

        db.getReference("employeesgeo").child("E77").setValue(at(12.95, 77.7));
        // Advancing the main looper by a minute lets the screen's refresh run, so the moved
        // position is read again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        idleUntil(() -> map.getText().toString().contains("Meera Iyer/E77 at 12.95,77.7"));
        // The map text begins with its map type line, which must stay normal after the refresh.
        assertTrue(map.getText().toString().startsWith("Map type: normal"));
    }

    /**
     * No permission is granted here, so marking must not depend on the manager's own location.
     */
    @Test
    public void withoutLocationPermissionEveryKnownEmployeeIsStillMarked() throws Exception {
        signIn("tok-gps", "E41", "operationalmanager");
        FirebaseDatabase db = FirebaseDatabase.getInstance("https://your-project-id-default-rtdb.firebaseio.com/");
        db.getReference("employeesgeo").child("E51").setValue(at(12.9, 77.6));
        db.getReference("employeesgeo").child("E52").setValue(at(13.1, 80.2));
        server.route("GET", "/api/employeesgeo/ViewAllEmployeesDetailsForGeoLocation", null, 200,
                "{\"code\":\"S001\",\"data\":[{\"EmployeeID\":\"E51\",\"Name\":\"Ravi Nair\"},{\"EmployeeID\":\"E52\",\"Name\":\"Lata Shah\"}]}");

        EmployeesGPSTrack track = Robolectric.buildActivity(EmployeesGPSTrack.class).setup().get();
        TextView map = (TextView) track.getSupportFragmentManager().findFragmentById(R.id.map).getView();
        idleUntil(() -> map.getText().toString().contains("Ravi Nair/E51") && map.getText().toString().contains("Lata Shah/E52"));
    }
}
