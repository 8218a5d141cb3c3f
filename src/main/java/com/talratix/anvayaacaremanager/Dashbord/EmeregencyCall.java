/*
 * Full-screen alarm for an incoming emergency: it turns the display on over the lock screen, may
 * hold a wake lock, vibrates, and loops a siren until the care manager taps one of two buttons.
 * Intent extras supply a display name, a notification code and a JSON payload, whose ids onCreate
 * copies into fields. With code OM01 the accept button opens the request details; otherwise it
 * opens the request-handling list and posts an accepted status through acceptEmergency. Shared
 * fields (player, wake lock, parsed ids) link onCreate, the click handlers, onDestroy and the
 * network callback.
 */
package com.talratix.anvayaacaremanager.Dashbord;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.PojoClasses.GeneralResponse;
import com.talratix.anvayaacaremanager.Dashbord.Common.Rest.RestClient;
import com.talratix.anvayaacaremanager.Dashbord.Common.sessions.UserSession;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.Alert;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.ChangeActivityHelper;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.Utils;
import com.talratix.anvayaacaremanager.Dashbord.Operations.ViewEmeRequests;
import com.talratix.anvayaacaremanager.R;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EmeregencyCall extends AppCompatActivity {

    Context context = this;
    /**
     * Set to true by both button handlers.
     */
    boolean answer = false;
    TextView disaccept, accept, call_eme_name;
    /**
     * Cust_ID is read from the payload in onCreate and sent in the status update, while CustID is
     * filled only on the OM01 accept path for the details screen; Response holds the raw JSON
     * payload and stays null when no extras arrive.
     */
    String RequestID, CustID,Cust_ID, CustRecID, Status, Response = null, NCode = null, CategoryID, SubCategoryID, SubCategoryName, Name = null, MobiNumber = "N/A", code, data, RemainderID,JOBTYPE;
    MediaPlayer mp;
    UserSession userSession;
    /**
     * Can stay null when no lock is taken, so each release in the handlers and onDestroy checks
     * for null first.
     */
    PowerManager.WakeLock wakeLock = null;
    ImageView call_eme_gif;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emeregency_call);

        call_eme_gif = findViewById(R.id.call_eme_gif);
        // Uses the application context, so the Glide load is tied to the application's lifecycle
        // rather than to this activity's.
        Glide.with(getApplicationContext()).load(R.drawable.call_eme_gif).into(call_eme_gif);
        Window window = this.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        userSession = MyApplication.getMyApplicationInstance().getUserSession();

        // Passing the same bits as value and mask sets exactly these three flags and leaves every
        // other window flag unchanged.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON|
                        WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED|
                        WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON|
                        WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED|
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);

        PowerManager powerManager = (PowerManager) getApplicationContext()
                .getSystemService(Context.POWER_SERVICE);
        // Wake lock choice: on API 23+ with the screen off, a lock is taken only in power-save or
        // idle mode, so wakeLock can stay null. With the screen on, a full lock is used. Below 23,
        // a partial lock is used. None has a timeout, so the lock is held until a button handler
        // releases it or the screen is destroyed.
        if (Build.VERSION.SDK_INT >= 23) {
            // Both checks must report the screen as off before the power-save branch is
            // considered.
            if (!powerManager.isScreenOn() && !powerManager.isInteractive()) {
                // screen is off: only take a lock when the device is saving power or idle
                if (powerManager.isPowerSaveMode() || powerManager.isDeviceIdleMode()) {
                    wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK |
                            PowerManager.ACQUIRE_CAUSES_WAKEUP |
                            PowerManager.ON_AFTER_RELEASE, "MyLock");
                    wakeLock.acquire();
                }
            } else {
                wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "Alarm");
                wakeLock.acquire();
            }
        } else {
            wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "Alarm");
            wakeLock.acquire();
        }

        disaccept = (TextView) findViewById(R.id.disaccept);
        accept = (TextView) findViewById(R.id.accept);
        call_eme_name = (TextView) findViewById(R.id.call_eme_name);

        // Without extras, Name, NCode and Response remain null.
        Bundle b = getIntent().getExtras();
        if (b != null) {
            Name = b.getString("Name");
            NCode = b.getString("NCode");
            Response = b.getString("response");
            // The same OM01 test later chooses the details path in the accept handler, so the
            // "View" label matches that behaviour.
            if (NCode.equals("OM01")) {
                accept.setText("View");
            }
        }

        if (Response != null) {
            try {
                // getString throws on a missing key and skips the remaining reads; for example, a
                // payload without SubCategoryID leaves SubCategoryID and Cust_ID null while
                // CategoryID and RequestID are set.
                JSONObject jsonObject = new JSONObject(Response);
                Log.e("Res", " Response : " + jsonObject.toString());
                CategoryID = jsonObject.getString("CategoryID");
                RequestID = jsonObject.getString("RequestID");
                SubCategoryID = jsonObject.getString("SubCategoryID");
                Cust_ID = jsonObject.getString("CustID");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The name view is removed from the layout when no name was passed.
        if (Name == null)
            call_eme_name.setVisibility(View.GONE);
        else
            call_eme_name.setText("For \n\n" + Name);
        // Vibration is a single 5000 ms pulse, while the siren keeps looping until a button stops
        // it or the screen is destroyed.
        Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            v.vibrate(VibrationEffect.createOneShot(5000, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            v.vibrate(5000);
        }

        // Looping keeps the siren playing until stop is called from a button or the player is
        // released in onDestroy.
        mp = MediaPlayer.create(context, R.raw.sirena_ambulanza);
        mp.setLooping(true);
        mp.start();

        disaccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finishAffinity closes this activity and the activities beneath it in the task
                // that share its affinity; stopping the siren and releasing the lock follow in the
                // same tap.
                finishAffinity();
                mp.stop();
                answer = true;
                if (wakeLock != null) {
                    wakeLock.release();
                }

            }
        });
        accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The siren stops before either accept path runs.
                mp.stop();
                answer = true;
                if (NCode.equals("OM01")) {
                    finish();
                    if (wakeLock != null) {
                        wakeLock.release();
                    }

                    try {
                        // Re-parses the payload to read CustRecID, SubCategoryName and the
                        // payload's Name, which onCreate never read. The Name value travels as
                        // Status and is passed under the key "Name". If a key is missing, the
                        // fields read before it keep their new values.
                        JSONObject jsonObject = new JSONObject(Response);
                        RequestID = jsonObject.getString("RequestID");
                        CustID = jsonObject.getString("CustID");
                        CustRecID = jsonObject.getString("CustRecID");
                        Status = jsonObject.getString("Name");
                        SubCategoryName = jsonObject.getString("SubCategoryName");

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    Bundle b = new Bundle();
                    b.putString("RequestID", RequestID);
                    b.putString("CustID", CustID);
                    b.putString("CustRecID", CustRecID);
                    b.putString("Name", Status);
                    ChangeActivityHelper.changeActivity(EmeregencyCall.this, ViewEmeRequests.class, true, b);
                } else {
                    // Unlike the other paths, this one also checks isHeld before releasing.
                    if (wakeLock != null && wakeLock.isHeld()) {
                        wakeLock.release();
                    }
                    Bundle b = new Bundle();
                    b.putString("Msg", "Emergency Tasks");
                    ChangeActivityHelper.changeActivity(EmeregencyCall.this, ViewRequestHandling.class, true, b);
                    // Marks the request as accepted with flag Active, using the CategoryID,
                    // Cust_ID, RequestID and SubCategoryID parsed in onCreate.
                    acceptEmergency("CareManagerAccepted", "", "", "Active");
                }
            }
        });


    }

    /**
     * Releases the player and clears the reference. The wake lock is released only if it is still
     * held, since a button handler may already have released it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mp != null) {
            mp.release();
            mp = null;
        }
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    /**
     * Runs only when Utils reports a connection; otherwise an alert is shown. It builds a JSON
     * body from the ids parsed in onCreate plus the given Status and Flag, sends it with the
     * session token in a header, and reports the outcome asynchronously.
     */
    private void acceptEmergency(String Status,String assessorID, String assessorName, String Flag ) {
        if (Utils.isConnected(this)) {
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/json");
            headers.put("Version", "2");
            headers.put("x-fiftyaccess-token", userSession.getUserToken());

            JSONObject JSONObject2 = new JSONObject();
            try {
                // org.json drops a key when put is given null, so an id missing from the payload
                // is left out of the request rather than sent as null.
                JSONObject2.put("CategoryID",CategoryID);
                JSONObject2.put("CustID",Cust_ID);
                JSONObject2.put("Note", "Care Manager Update");
                JSONObject2.put("RequestID",RequestID);
                JSONObject2.put("Status",Status);
                JSONObject2.put("SubCategoryID",SubCategoryID);
                JSONObject2.put("Flag",Flag);

                // Serialising and re-parsing the object yields the same JSON text, which is
                // wrapped as a UTF-8 JSON request body.
                RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                        new JSONObject(String.valueOf(JSONObject2)).toString());
                Call<GeneralResponse> generalResponseCall = RestClient.getWebApi().updateEmergencyRequestStatus(headers,requestBody);
                // Retrofit on Android delivers these callbacks on the main thread, so the toasts
                // and alerts can be shown directly.
                generalResponseCall.enqueue(new Callback<GeneralResponse>() {
                    @Override
                    public void onResponse(Call<GeneralResponse> call, Response<GeneralResponse> response) {

                        // Only status 200 counts as success; any other code, including other 2xx
                        // codes, goes to the error-body branch.
                        if (response.code() == 200) {
                            GeneralResponse body = response.body();
                            if (body == null) {
                                Alert alert = new Alert(EmeregencyCall.this, "Something went wrong.");
                                alert.show();
                            } else if (body.getCode().equals("HR002")) {
                                // nothing to show for this code
                            } else {
                                String status = body.getData().toString();
                                Toast.makeText(EmeregencyCall.this, status, Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Gson gson = MyApplication.getMyApplicationInstance().getGsonBuilder();
                            GeneralResponse body = new GeneralResponse();
                            try {
                                // The error body is parsed into GeneralResponse and its data is
                                // shown in an alert; a null error body or a null parse result is
                                // caught below as a NullPointerException.
                                body = gson.fromJson(response.errorBody().string(), GeneralResponse.class);
                                Alert alert = new Alert(EmeregencyCall.this, "" + body.getData(), getString(R.string.retry), getString(R.string.cancel), new Alert.OnAlertClick() {
                                    @Override
                                    public void onOk() {

                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                });
                                alert.show();
                            } catch (IOException e) {
                                Alert alert = new Alert(EmeregencyCall.this, "Something went wrong.");
                                alert.show();
                            } catch (NullPointerException ex) {
                                Alert alert = new Alert(EmeregencyCall.this, "Something went wrong. Please try again.");
                                alert.show();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<GeneralResponse> call, Throwable t) {
                        // The timeout test must come first, because SocketTimeoutException is an
                        // IOException and would otherwise fall into the next branch.
                        if (t instanceof SocketTimeoutException) {
                            Alert alert = new Alert(EmeregencyCall.this, getString(R.string.slow_internet), getString(R.string.settings), getString(R.string.retry), new Alert.OnAlertClick() {
                                @Override
                                public void onOk() {
                                    // The settings button opens wireless settings and finishes
                                    // this screen.
                                    startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                                    finish();
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                            alert.show();
                        } else if (t instanceof IOException) {
                            Alert alert = new Alert(EmeregencyCall.this, t.getLocalizedMessage(), getString(R.string.retry), getString(R.string.cancel), new Alert.OnAlertClick() {
                                @Override
                                public void onOk() {

                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                            alert.show();
                        } else {
                            // Any other Throwable shows its message, with "" appended so a null
                            // message prints as text.
                            Alert alert = new Alert(EmeregencyCall.this, t.getLocalizedMessage() + "", getString(R.string.retry), getString(R.string.cancel), new Alert.OnAlertClick() {
                                @Override
                                public void onOk() {

                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                            alert.show();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Offline: no request is made.
            Alert alert = new Alert(EmeregencyCall.this, getString(R.string.interent_not_available));
            alert.show();
        }

    }

}
