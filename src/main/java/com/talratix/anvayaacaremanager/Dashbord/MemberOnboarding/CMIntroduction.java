/*
 * Runs the care-manager introduction step of member onboarding: it loads the schedule's saved
 * introduction state, lets the user switch on two checks and optionally attach a welcome photo,
 * then posts the result and records a completed status. onCreate reads CustRecID, ScheduleID, Type
 * and Navi from the launch extras, and every request body and navigation bundle reuses them as
 * shared state. The update button sends a JSON request when filePath is null and a multipart
 * upload otherwise. Outside the Update flow each success then chains into a status update; with
 * Type "Update" it moves straight on. The image chooser sets filePath through onActivityResult,
 * and camera and storage permissions are requested at the end of onCreate.
 */
package com.talratix.anvayaacaremanager.Dashbord.MemberOnboarding;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.PojoClasses.GeneralResponse;
import com.talratix.anvayaacaremanager.Dashbord.Common.Rest.RestClient;
import com.talratix.anvayaacaremanager.Dashbord.Common.sessions.UserSession;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.Alert;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.ChangeActivityHelper;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.CommonAlertDialog;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.LoadingUtils;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.PreferencesUtil;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.Utils;
import com.talratix.anvayaacaremanager.Dashbord.Constants.Constants;
import com.talratix.anvayaacaremanager.Dashbord.Constants.FileUtil;
import com.talratix.anvayaacaremanager.Dashbord.Home;
import com.talratix.anvayaacaremanager.Dashbord.MyAccount;
import com.talratix.anvayaacaremanager.Dashbord.MyApplication;
import com.talratix.anvayaacaremanager.Dashbord.Settings;
import com.talratix.anvayaacaremanager.Dashbord.ViewRequestHandling;
import com.talratix.anvayaacaremanager.R;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.gotev.uploadservice.MultipartUploadRequest;
import net.gotev.uploadservice.ServerResponse;
import net.gotev.uploadservice.UploadInfo;
import net.gotev.uploadservice.UploadStatusDelegate;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * Activity whose fields hold the launch extras, view references and the picked image path. Each
 * network method reads those fields at the moment it runs, so a retry sends the current ScheduleID
 * and filePath rather than values captured when the first attempt started.
 */
public class CMIntroduction extends AppCompatActivity {

    /**
     * Request code that links the requestPermissions call in onCreate, and the repeat request from
     * the rationale dialog, to onRequestPermissionsResult; a result with any other code is ignored
     * there.
     */
    private static final int ALL_PERMISSIONS_RESULT = 107;
    /**
     * Request code for the image chooser; onActivityResult reads a path only when the result
     * arrives with this code and RESULT_OK.
     */
    private static final int IMAGE_RESULT = 200;
    /**
     * Permissions still denied after a permission result; onRequestPermissionsResult appends to it
     * and the rationale dialog requests its contents again.
     */
    private ArrayList<String> permissionsRejected = new ArrayList<>();
    /**
     * Every permission the screen wants, filled in onCreate just before findUnAskedPermissions
     * filters it.
     */
    private ArrayList<String> permissions = new ArrayList<>();
    /**
     * Subset of the wanted permissions that were not granted when onCreate ran;
     * onRequestPermissionsResult rechecks this list rather than the arrays it receives.
     */
    private ArrayList<String> permissionsToRequest;

    PreferencesUtil preferencesUtil;
    UserSession userSession;
    LoadingUtils loadingUtils;
    CommonAlertDialog commonAlertDialog;
    /**
     * Carried across instance-state saves by onSaveInstanceState and onRestoreInstanceState under
     * the key pic_uri.
     */
    Uri picUri;
    Button skipcmintro, updatecmintro;
    Switch cm_introduction, kit_handed;
    /**
     * Token is read once in onCreate and sent by the Volley requests, while the Retrofit requests
     * read the token from the session on every call. Type drives the flow: the value "Update"
     * shows the skip button and changes where success, back and up navigation lead.
     */
    String Token, CustRecID, ScheduleID, Type, Navi;
    ImageView selectImage, welcomeImageView;
    /**
     * Holds the activity itself; each request method tests it for null before running the
     * connectivity check through Utils.
     */
    Context context = this;
    /**
     * Absolute path of the picked or captured image, null until onActivityResult finds one; the
     * update button chooses the multipart upload only when it is set.
     */
    String filePath;

    /**
     * Sets up the screen in a fixed order: shared services, then the launch extras, then views and
     * listeners, so that viewHealthProfileNew and the click handlers can read CustRecID,
     * ScheduleID and Type. The extras must contain Type, since equals is called on it directly.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_c_m_introduction);

        // The loader and the alert helper exist before any request starts; every request method
        // shows or hides this single loader.
        loadingUtils = new LoadingUtils(this);
        commonAlertDialog = new CommonAlertDialog(this);
        // The session and preferences come from the application object, so they are shared with
        // other screens rather than created here.
        userSession = MyApplication.getMyApplicationInstance().getUserSession();
        preferencesUtil = MyApplication.getMyApplicationInstance().getPreferencesUtil();

        // The action bar can be missing under a theme without one, so the up arrow is enabled only
        // when it exists; its press arrives in onOptionsItemSelected as android.R.id.home.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // The token is captured once; if the session token changes later, the Volley requests on
        // this screen keep sending this copy.
        Token = userSession.getUserToken();
        // The extras come from the screen that opened this one; without a bundle all four fields
        // stay null.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            CustRecID = bundle.getString("CustRecID");
            ScheduleID = bundle.getString("ScheduleID");
            Type = bundle.getString("Type");
            Navi = bundle.getString("Navi");
        }

        selectImage = findViewById(R.id.selectImage);
        skipcmintro = findViewById(R.id.skipcmintro);
        // Hidden by default and shown again below only for the Update flow.
        skipcmintro.setVisibility(View.GONE);
        welcomeImageView = findViewById(R.id.welcomeImageView);
        updatecmintro = findViewById(R.id.updatecmintro);
        cm_introduction = findViewById(R.id.cm_introduction);
        kit_handed = findViewById(R.id.kit_handed);

        selectImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The chooser lists camera and gallery apps together; the chosen image comes back
                // to onActivityResult tagged with IMAGE_RESULT.
                startActivityForResult(getPickImageChooserIntent(), IMAGE_RESULT);
            }
        });
        // Example: opened with Type "Update", the skip button becomes visible; with any other
        // value it stays hidden. A null Type would throw here because equals is called on it.
        if (Type.equals("Update")) {
            skipcmintro.setVisibility(View.VISIBLE);
        }
        skipcmintro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Skipping sends nothing and opens SponsorsDetails. The keys differ from the other
                // bundles: the current Type travels under Task and Navi travels under Type, so the
                // next screen reads them under those names.
                Bundle bundle = new Bundle();
                bundle.putString("CustRecID", CustRecID);
                bundle.putString("ScheduleID", ScheduleID);
                bundle.putString("Task", Type);
                bundle.putString("Type", Navi);
                ChangeActivityHelper.changeActivity(CMIntroduction.this, SponsorsDetails.class, true, bundle);
            }
        });
        // Loads the saved profile so the switches and picture show earlier progress before the
        // user edits them; it runs before the listeners below are attached, but its answer arrives
        // asynchronously.
        viewHealthProfileNew();
        updatecmintro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both switches must be on before anything is sent; the first one found off is
                // reported by a toast and no request is made. Example: introduction on and kit off
                // gives only the kit toast.
                if (!cm_introduction.isChecked()) {
                    Toast.makeText(getApplicationContext(), "Check CM Introduction", Toast.LENGTH_SHORT).show();
                } else if (!kit_handed.isChecked()) {
                    Toast.makeText(getApplicationContext(), "Check Handover Welcome Kit", Toast.LENGTH_SHORT).show();
                } else if (filePath == null) {
                    updateCmIntroNew();
                } else {
                    updateCmIntroPicNew();
                }
            }
        });
        // Camera and storage permissions back the capture and gallery paths offered by the
        // chooser.
        permissions.add(android.Manifest.permission.CAMERA);
        permissions.add(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        permissions.add(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        // Only ungranted permissions are requested, and only from API 23, since runtime
        // permissions start there and hasPermission reports every permission as granted on older
        // versions.
        permissionsToRequest = findUnAskedPermissions(permissions);
        //request the permissions that are not granted yet
        if (Build.VERSION.SDK_INT >= 23)
            if (permissionsToRequest.size() > 0)
                requestPermissions(permissionsToRequest.toArray(new String[permissionsToRequest.size()]), ALL_PERMISSIONS_RESULT);

    }

    /**
     * Volley form of the profile fetch: it GETs the schedule profile by CustRecID and applies its
     * fields to the switches and image. onCreate calls viewHealthProfileNew instead. Every retry
     * offered here relaunches the whole activity rather than calling this method again.
     */
    public void viewHealthProfile() {
        if (context != null) {
            // When offline, the alert is shown and the method returns before the loader appears,
            // so nothing needs hiding.
            if (!Utils.isConnected(context)) {
                new Alert(context, getString(R.string.interent_not_available)).show();
                return;
            }
        }
        loadingUtils.show();
        // A new request queue is built on each call from the application context rather than the
        // activity.
        RequestQueue requestQueue = Volley.newRequestQueue(this.getApplicationContext());
        final JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET, Constants.viewHealthProfileSchedule + CustRecID, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // The JSON code field picks the branch: S001 applies the data, V001 or V002
                    // shows the session alert, and any other value shows the data field as an
                    // alert message.
                    String code = response.getString("code");
                    if (code.equals("S001")) {
                        JSONObject object = new JSONObject();
                        JSONObject data = response.getJSONObject("data");
                        // Each key is applied only when present and equal to Yes; a missing key or
                        // any other value leaves the switch as it is, so this fetch can check a
                        // switch but never clears one.
                        if (data.has("CareManagerIntroduction")) {
                            if (data.getString("CareManagerIntroduction").equals("Yes")) {
                                cm_introduction.setChecked(true);
                            }
                        }
                        if (data.has("HandoverWelcomeKit")) {
                            if (data.getString("HandoverWelcomeKit").equals("Yes")) {
                                kit_handed.setChecked(true);
                            }
                        }
                        // The picture URL is loaded through Glide with the system image icon as
                        // both placeholder and error image, so a failed load still fills the image
                        // slot.
                        if (data.has("WelcomePicture")) {
                            Glide.with(getApplicationContext())
                                    .load(data.getString("WelcomePicture"))
                                    .centerCrop()
                                    .fitCenter()
                                    .placeholder(android.R.drawable.ic_menu_report_image)
                                    .error(android.R.drawable.ic_menu_report_image)
                                    .into(welcomeImageView);
                        }
                        loadingUtils.hide();
                    } else if (code.equals("V002") || code.equals("V001")) {
                        commonAlertDialog.showSessionAlert();
                        loadingUtils.hide();
                    } else {
                        loadingUtils.hide();
                        // Retry relaunches this activity with CustRecID, ScheduleID and Type,
                        // which reruns onCreate and with it the fetch.
                        new AlertDialog.Builder(CMIntroduction.this)
                                .setIcon(R.drawable.cancel)
                                .setTitle("Alert")
                                .setMessage(response.getString("data"))
                                .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("CustRecID", CustRecID);
                                        bundle.putString("ScheduleID", ScheduleID);
                                        bundle.putString("Type", Type);
                                        ChangeActivityHelper.changeActivity(CMIntroduction.this, CMIntroduction.class, true, bundle);
                                    }
                                })
                                .setCancelable(false)
                                .show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Volley error subtypes are tested in a fixed order. NoConnectionError is a
                // subclass of NetworkError, so it has to be tested before the NetworkError branch
                // or it would fall into the plain toast.
                Log.e("Error", error.toString());
                error.printStackTrace();
                // TimeoutError comes from the 10-second timeout set at the end of this method.
                // Settings opens the wireless settings and finishes this screen; Retry relaunches
                // it.
                if (error instanceof TimeoutError) {
                    new AlertDialog.Builder(CMIntroduction.this)
                            .setTitle("No Internet..!")
                            .setIcon(R.drawable.message)
                            .setMessage("Please Check Your Internet Connection. Server Couldn't Connect Right Now Please Try Again.")
                            .setCancelable(false)
                            .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
                                    finish();
                                }
                            })
                            .setNegativeButton("Retry", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("CustRecID", CustRecID);
                                    bundle.putString("ScheduleID", ScheduleID);
                                    bundle.putString("Type", Type);
                                    ChangeActivityHelper.changeActivity(CMIntroduction.this, CMIntroduction.class, true, bundle);
                                }
                            })
                            .create()
                            .show();
                    loadingUtils.hide();
                } else if (error instanceof NoConnectionError) {
                    // Unlike the timeout branch, Settings here leaves this screen open, so coming
                    // back from the settings app shows it again with its dialog closed.
                    new AlertDialog.Builder(CMIntroduction.this)
                            .setTitle("No Internet..!")
                            .setIcon(R.drawable.message)
                            .setMessage("Please check your internet connection. Network is unreachable. Please Try Again.")
                            .setCancelable(false)
                            .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
                                }
                            })
                            .setNegativeButton("Retry", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("CustRecID", CustRecID);
                                    bundle.putString("ScheduleID", ScheduleID);
                                    bundle.putString("Type", Type);
                                    ChangeActivityHelper.changeActivity(CMIntroduction.this, CMIntroduction.class, true, bundle);
                                }
                            })
                            .create()
                            .show();
                    loadingUtils.hide();
                } else if (error instanceof AuthFailureError) {
                    commonAlertDialog.showSessionAlert();
                    loadingUtils.hide();
                } else if (error instanceof ServerError) {
                    new AlertDialog.Builder(CMIntroduction.this)
                            .setTitle("Message")
                            .setIcon(R.drawable.message)
                            .setMessage("Server Couldn't Connect Right Now. Please Try Again Later.")
                            .setCancelable(false)
                            .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("CustRecID", CustRecID);
                                    bundle.putString("ScheduleID", ScheduleID);
                                    bundle.putString("Type", Type);
                                    ChangeActivityHelper.changeActivity(CMIntroduction.this, CMIntroduction.class, true, bundle);
                                }
                            })
                            .create()
                            .show();
                    loadingUtils.hide();
                } else if (error instanceof NetworkError) {
                    Toast.makeText(getApplicationContext(), "Network Error", Toast.LENGTH_LONG).show();
                    loadingUtils.hide();
                } else if (error instanceof ParseError) {
                    // A response Volley cannot parse as JSON offers Retry, which relaunches, or
                    // Cancel, which finishes the screen.
                    new AlertDialog.Builder(CMIntroduction.this)
                            .setTitle("Message")
                            .setIcon(R.drawable.message)
                            .setCancelable(false)
                            .setMessage(Constants.parsing_issue)
                            .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("CustRecID", CustRecID);
                                    bundle.putString("ScheduleID", ScheduleID);
                                    bundle.putString("Type", Type);
                                    ChangeActivityHelper.changeActivity(CMIntroduction.this, CMIntroduction.class, true, bundle);
                                }
                            })
                            .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                }
                            })
                            .create()
                            .show();
                    loadingUtils.hide();
                } else {
                    Toast.makeText(getApplicationContext(), "Internal Server Error", Toast.LENGTH_LONG).show();
                    loadingUtils.hide();
                }
            }
        }) {
            @Override
            public byte[] getBody() {
                JSONObject locationDetail = new JSONObject();
                try {
                    locationDetail.put("ScheduleID", ScheduleID);
                    locationDetail.put("Status", "CM_Introduction_Completed");
                    locationDetail.put("Note", "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Log.e("geoDetails", "" + locationDetail);
                return locationDetail.toString().getBytes();
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json");
                headers.put("x-fiftyaccess-token", Token);
                return headers;
            }
        };
        // 10 * 1000 gives a 10000 ms timeout; with 0 retries there is a single attempt, so the
        // backoff multiplier of 1 never comes into play.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(10 * 1000, 0, 1));
        requestQueue.add(jsonObjReq);
    }

    /**
     * Retrofit fetch of the same profile with a Version header of 2; this is the fetch onCreate
     * runs. Success applies the fields as the Volley version does. Non-S001 codes, empty bodies,
     * HTTP 440 and other statuses each get their own alert, and every Retry calls this method
     * again instead of relaunching.
     */
    private void viewHealthProfileNew() {
        if (context != null) {
            if (!Utils.isConnected(context)) {
                new Alert(context, getString(R.string.interent_not_available)).show();
                return;
            }
        }
        loadingUtils.show();
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("Version", "2");
        headers.put("x-fiftyaccess-token", userSession.getUserToken());
        // CustRecID is handed to the API method; which URL it fills in is decided by the API
        // interface.
        Call<GeneralResponse> stringCall = RestClient.getWebApi().getHealthProfilescheduleByID(headers, CustRecID);
        stringCall.enqueue(new Callback<GeneralResponse>() {
            @Override
            public void onResponse(Call<GeneralResponse> call, retrofit2.Response<GeneralResponse> response) {
                // Only HTTP 200 takes the data path; other 2xx statuses fall into the error-body
                // branch, and 440 gets the session alert.
                if (response.code() == 200) {
                    if (response.isSuccessful()) {
                        GeneralResponse myResponse = response.body();
                        if (myResponse != null) {
                            if (myResponse.getCode().equals("S001")) {
                                // getData is untyped, so it is serialised back to JSON with Gson
                                // and parsed as a JSONObject to read keys by name. Example: data
                                // {CareManagerIntroduction: Yes, HandoverWelcomeKit: No} checks
                                // only the introduction switch.
                                String jsonListObj = new Gson().toJson(myResponse.getData());
                                try {
                                    JSONObject data = new JSONObject(jsonListObj);
                                    if (data.has("CareManagerIntroduction")) {
                                        if (data.getString("CareManagerIntroduction").equals("Yes")) {
                                            cm_introduction.setChecked(true);
                                        }
                                    }
                                    if (data.has("HandoverWelcomeKit")) {
                                        if (data.getString("HandoverWelcomeKit").equals("Yes")) {
                                            kit_handed.setChecked(true);
                                        }
                                    }
                                    if (data.has("WelcomePicture")) {
                                        Glide.with(getApplicationContext())
                                                .load(data.getString("WelcomePicture"))
                                                .centerCrop()
                                                .fitCenter()
                                                .placeholder(android.R.drawable.ic_menu_report_image)
                                                .error(android.R.drawable.ic_menu_report_image)
                                                .into(welcomeImageView);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                loadingUtils.hide();
                            } else {
                                // A non-S001 code shows the server's data as the message; Retry
                                // refetches and Cancel opens Home.
                                new AlertDialog.Builder(CMIntroduction.this)
                                        .setTitle("Message")
                                        .setIcon(R.drawable.logo)
                                        .setMessage("" + myResponse.getData())
                                        .setCancelable(false)
                                        .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                viewHealthProfileNew();
                                            }
                                        })
                                        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                ChangeActivityHelper.changeActivity(CMIntroduction.this, Home.class, true);
                                            }
                                        })
                                        .create()
                                        .show();
                                loadingUtils.hide();
                            }
                        } else {
                            // A 200 with an empty body is reported as missing data.
                            loadingUtils.hide();
                            new Alert(CMIntroduction.this, "Data Not Found.").show();
                        }
                    } else {
                        loadingUtils.hide();
                        new Alert(CMIntroduction.this, "Data Not Found.").show();
                    }
                } else if (response.code() == 440) {
                    loadingUtils.hide();
                    commonAlertDialog.showSessionAlert();
                } else {
                    loadingUtils.hide();
                    // Other statuses parse the error body with the app's shared Gson into a
                    // GeneralResponse and show its data with Retry; Cancel only closes the alert
                    // and leaves the screen open.
                    Gson gson = MyApplication.getMyApplicationInstance().getGsonBuilder();
                    GeneralResponse errorResponse = new GeneralResponse();
                    try {
                        // string() can throw IOException while reading the body; a null errorBody
                        // or a null parse result raises NullPointerException, and each case gets
                        // its own fixed message.
                        errorResponse = gson.fromJson(response.errorBody().string(), GeneralResponse.class);
                        new Alert(CMIntroduction.this, errorResponse.getData() + "", getString(R.string.retry), getString(R.string.cancel), new Alert.OnAlertClick() {
                            @Override
                            public void onOk() {
                                viewHealthProfileNew();
                            }

                            @Override
                            public void onCancel() {

                            }
                        }).show();
                    } catch (IOException e) {
                        new Alert(CMIntroduction.this, "Something went wrong.").show();
                    } catch (NullPointerException e) {
                        new Alert(CMIntroduction.this, "Something went wrong. please try again.").show();
                    }
                }
            }

            @Override
            public void onFailure(Call<GeneralResponse> call, Throwable t) {
                loadingUtils.hide();
                // SocketTimeoutException is a subclass of IOException, so it must be tested first
                // to get the slow-internet alert with its Settings option.
                if (t instanceof SocketTimeoutException) {
                    new Alert(CMIntroduction.this, CMIntroduction.this.getString(R.string.slow_internet), getString(R.string.retry), getString(R.string.settings), new Alert.OnAlertClick() {
                        @Override
                        public void onOk() {
                            viewHealthProfileNew();

                        }

                        @Override
                        public void onCancel() {
                            // Settings opens the wireless settings and finishes this screen, the
                            // same as the Volley timeout branch.
                            startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
                            finish();
                        }
                    }).show();
                } else if (t instanceof IOException) {
                    new Alert(CMIntroduction.this, t.getLocalizedMessage(), getString(R.string.retry), getString(R.string.cancel), new Alert.OnAlertClick() {
                        @Override
                        public void onOk() {
                            viewHealthProfileNew();

                        }

                        @Override
                        public void onCancel() {
                            finish();
                        }
                    }).show();
                } else {
                    // The empty-string prefix turns a null message into the text null rather than
                    // passing null to Alert.
                    new Alert(CMIntroduction.this, "" + t.getLocalizedMessage(), getString(R.string.retry), getString(R.string.cancel), new Alert.OnAlertClick() {
                        @Override
                        public void onOk() {
                            viewHealthProfileNew();

                        }

                        @Override
                        public void onCancel() {
                            finish();
                        }
                    }).show();
                }
            }
        });
    }

    /**
     * Volley POST of the introduction flags to the careManagerIntro endpoint. On S001 it forks on
     * Type: Update shows the server message and continues to SponsorsDetails, while any other
     * value chains into updateStatusNew. All of its retries call this method again rather than
     * relaunching.
     */
    public void updateCmIntro() {
        if (context != null) {
            if (!Utils.isConnected(context)) {
                new Alert(context, getString(R.string.interent_not_available)).show();
                return;
            }
        }
        loadingUtils.show();
        RequestQueue requestQueue = Volley.newRequestQueue(CMIntroduction.this.getApplicationContext());
        final JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, Constants.careManagerIntro, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    String code = response.getString("code");
                    if (code.equals("S001")) {
                        // The loader stays up on the non-Update path; updateStatusNew shows it
                        // again and hides it when its own call finishes.
                        if (Type.equals("Update")) {
                            new AlertDialog.Builder(CMIntroduction.this)
                                    .setIcon(R.drawable.message)
                                    .setTitle("Talratix Message")
                                    .setMessage(response.getString("data"))
                                    .setPositiveButton("Continue", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            Bundle bundle = new Bundle();
                                            bundle.putString("CustRecID", CustRecID);
                                            bundle.putString("ScheduleID", ScheduleID);
                                            bundle.putString("Type", Type);
                                            // Navi is carried forward with the three ids, unlike
                                            // the relaunch bundles, which omit it.
                                            bundle.putString("Navi", Navi);
                                            ChangeActivityHelper.changeActivity(CMIntroduction.this, SponsorsDetails.class, false, bundle);
                                        }
                                    }).setCancelable(false)
                                    .setCancelable(false)
                                    .show();
                            loadingUtils.hide();
                        } else {
                            updateStatusNew();
                        }
                    } else if (code.equals("V002") || code.equals("V001")) {
                        commonAlertDialog.showSessionAlert();
                        loadingUtils.hide();
                    } else {
                        loadingUtils.hide();
                        new AlertDialog.Builder(CMIntroduction.this)
                                .setIcon(R.drawable.cancel)
                                .setTitle("Alert")
                                .setMessage(response.getString("data"))
                                .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        updateCmIntro();
                                    }
                                })
                                .setCancelable(false)
                                .show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("Error", error.toString());
                error.printStackTrace();
                if (error instanceof TimeoutError) {
                    new AlertDialog.Builder(CMIntroduction.this)
                            .setTitle("No Internet..!")
                            .setIcon(R.drawable.message)
                            .setMessage("Please Check Your Internet Connection. Server Couldn't Connect Right Now Please Try Again.")
                            .setCancelable(false)
                            .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
                                    finish();
                                }
                            })
                            .setNegativeButton("Retry", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // Retrying repeats the POST directly, so the switch states on
                                    // screen are kept.
                                    updateCmIntro();
                                }
                            })
                            .create()
                            .show();
                    loadingUtils.hide();
                } else if (error instanceof NoConnectionError) {
                    new AlertDialog.Builder(CMIntroduction.this)
                            .setTitle("No Internet..!")
                            .setIcon(R.drawable.message)
                            .setMessage("Please check your internet connection. Network is unreachable. Please Try Again.")
                            .setCancelable(false)
                            .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
                                }
                            })
                            .setNegativeButton("Retry", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    updateCmIntro();
                                }
                            })
                            .create()
                            .show();
                    loadingUtils.hide();
                } else if (error instanceof AuthFailureError) {
                    commonAlertDialog.showSessionAlert();
                    loadingUtils.hide();
                } else if (error instanceof ServerError) {
                    new AlertDialog.Builder(CMIntroduction.this)
                            .setTitle("Message")
                            .setIcon(R.drawable.message)
                            .setMessage("Server Couldn't Connect Right Now. Please Try Again Later.")
                            .setCancelable(false)
                            .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    updateCmIntro();
                                }
                            })
                            .create()
                            .show();
                    loadingUtils.hide();
                } else if (error instanceof NetworkError) {
                    Toast.makeText(getApplicationContext(), "Network Error", Toast.LENGTH_LONG).show();
                    loadingUtils.hide();
                } else if (error instanceof ParseError) {
                    new AlertDialog.Builder(CMIntroduction.this)
                            .setTitle("Message")
                            .setIcon(R.drawable.message)
                            .setCancelable(false)
                            .setMessage(Constants.parsing_issue)
                            .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    updateCmIntro();
                                }
                            })
                            .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                }
                            })
                            .create()
                            .show();
                    loadingUtils.hide();
                } else {
                    Toast.makeText(getApplicationContext(), "Internal Server Error", Toast.LENGTH_LONG).show();
                    loadingUtils.hide();
                }
            }
        }) {
            @Override
            public byte[] getBody() {
                JSONObject locationDetail = new JSONObject();
                try {
                    locationDetail.put("ScheduleID", ScheduleID);
                    locationDetail.put("CareManagerIntroduction", "Yes");
                    locationDetail.put("HandoverWelcomeKit", "Yes");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Log.e("welcomeDetails", "" + locationDetail);
                return locationDetail.toString().getBytes();
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json");
                headers.put("x-fiftyaccess-token", Token);
                return headers;
            }
        };
        // Same policy as the fetch: a single attempt with a 10-second timeout.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(10 * 1000, 0, 1));
        requestQueue.add(jsonObjReq);
    }

    /**
     * Retrofit version of the introduction update, which the update button uses when no picture
     * was picked. It posts ScheduleID with both flags as Yes. On S001 the Update flow shows the
     * server message and continues to HealthCheckUp with a completed status; any other flow chains
     * into updateStatusNew.
     */
    private void updateCmIntroNew() {
        if (context != null) {
            if (!Utils.isConnected(context)) {
                new Alert(context, getString(R.string.interent_not_available)).show();
                return;
            }
        }
        loadingUtils.show();
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("Version", "2");
        headers.put("x-fiftyaccess-token", userSession.getUserToken());
        // JSONObject.put throws only for a null key or a non-finite number, so these string values
        // are not expected to reach the catch.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ScheduleID", ScheduleID);
            jsonObject.put("CareManagerIntroduction", "Yes");
            jsonObject.put("HandoverWelcomeKit", "Yes");
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // The object is printed and parsed again before wrapping, which yields the same text;
            // it is sent as UTF-8 JSON. A failure there lands in the outer catch.
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                    new JSONObject(String.valueOf(jsonObject)).toString());
            Call<GeneralResponse> stringCall = RestClient.getWebApi().updateHealthProfileCaremanagerIntro(headers, requestBody);
            stringCall.enqueue(new Callback<GeneralResponse>() {
                @Override
                public void onResponse(Call<GeneralResponse> call, retrofit2.Response<GeneralResponse> response) {
                    if (response.code() == 200) {
                        if (response.isSuccessful()) {
                            GeneralResponse myResponse = response.body();
                            if (myResponse != null) {
                                if (myResponse.getCode().equals("S001")) {
                                    // On the Update flow the loader is hidden here; on the other
                                    // flow updateStatusNew takes it over.
                                    if (Type.equals("Update")) {
                                        new AlertDialog.Builder(CMIntroduction.this)
                                                .setIcon(R.drawable.message)
                                                .setTitle("Talratix Message")
                                                .setMessage(myResponse.getData() + "")
                                                .setPositiveButton("Continue", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        Bundle bundle = new Bundle();
                                                        bundle.putString("CustRecID", CustRecID);
                                                        bundle.putString("ScheduleID", ScheduleID);
                                                        bundle.putString("Type", Type);
                                                        // The Status extra carries the same string that
                                                        // updateStatusNew records on the other flow.
                                                        bundle.putString("Status", "CM_Introduction_Completed");
                                                        bundle.putString("Navi", Navi);
                                                        ChangeActivityHelper.changeActivity(CMIntroduction.this, HealthCheckUp.class, false, bundle);
                                                    }
                                                }).setCancelable(false)
                                                .setCancelable(false)
                                                .show();
                                        loadingUtils.hide();
                                    } else {
                                        updateStatusNew();
                                    }
                                } else {
                                    // A non-S001 code shows the server data; Retry posts the
                                    // update again and Cancel opens Home.
                                    new AlertDialog.Builder(CMIntroduction.this)
                                            .setTitle("Message")
                                            .setIcon(R.drawable.logo)
                                            .setMessage("" + myResponse.getData())
                                            .setCancelable(false)
                                            .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    updateCmIntroNew();
                                                }
                                            })
                                            .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    ChangeActivityHelper.changeActivity(CMIntroduction.this, Home.class, true);
                                                }
                                            })
                                            .create()
                                            .show();
                                    loadingUtils.hide();
                                }
                            } else {
                                loadingUtils.hide();
                                new Alert(CMIntroduction.this, "Data Not Found.").show();
                            }
                        } else {
                            loadingUtils.hide();
                            new Alert(CMIntroduction.this, "Data Not Found.").show();
                        }
                    } else if (response.code() == 440) {
                        loadingUtils.hide();
                        commonAlertDialog.showSessionAlert();
                    } else {
                        loadingUtils.hide();
                        // Error bodies are handled as in the fetch, with Retry posting the update
                        // again and Cancel only closing the alert.
                        Gson gson = MyApplication.getMyApplicationInstance().getGsonBuilder();
                        GeneralResponse errorResponse = new GeneralResponse();
                        try {
                            errorResponse = gson.fromJson(response.errorBody().string(), GeneralResponse.class);
                            new Alert(CMIntroduction.this, errorResponse.getData() + "", getString(R.string.retry), getString(R.string.cancel), new Alert.OnAlertClick() {
                                @Override
                                public void onOk() {
                                    updateCmIntroNew();
                                }

                                @Override
                                public void onCancel() {

                                }
                            }).show();
                        } catch (IOException e) {
                            new Alert(CMIntroduction.this, "Something went wrong.").show();
                        } catch (NullPointerException e) {
                            new Alert(CMIntroduction.this, "Something went wrong. please try again.").show();
                        }
                    }
                }

                @Override
                public void onFailure(Call<GeneralResponse> call, Throwable t) {
                    loadingUtils.hide();
                    // Timeout is tested before IOException, its superclass, to offer the Settings
                    // option.
                    if (t instanceof SocketTimeoutException) {
                        new Alert(CMIntroduction.this, CMIntroduction.this.getString(R.string.slow_internet), getString(R.string.retry), getString(R.string.settings), new Alert.OnAlertClick() {
                            @Override
                            public void onOk() {
                                updateCmIntroNew();
                            }

                            @Override
                            public void onCancel() {
                                startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
                                finish();
                            }
                        }).show();
                    } else if (t instanceof IOException) {
                        new Alert(CMIntroduction.this, t.getLocalizedMessage(), getString(R.string.retry), getString(R.string.cancel), new Alert.OnAlertClick() {
                            @Override
                            public void onOk() {
                                updateCmIntroNew();
                            }

                            @Override
                            public void onCancel() {
                                finish();
                            }
                        }).show();
                    } else {
                        new Alert(CMIntroduction.this, "" + t.getLocalizedMessage(), getString(R.string.retry), getString(R.string.cancel), new Alert.OnAlertClick() {
                            @Override
                            public void onOk() {
                                updateCmIntroNew();
                            }

                            @Override
                            public void onCancel() {
                                finish();
                            }
                        }).show();
                    }
                }
            });
        } catch (Exception ex) {
            new Alert(this, "" + ex.getMessage());
            loadingUtils.hide();
            ex.printStackTrace();
        }
    }

    /**
     * Upload-service version of the picture update: one multipart POST to careManagerIntro
     * carrying the image file and the two flags, with results reported through an
     * UploadStatusDelegate. It uses the faster connectivity check, and its success path forks on
     * Type like the JSON versions, continuing to SponsorsDetails for Update.
     */
    public void updateCmIntroPic() {
        if (context != null) {
            if (!Utils.isConnectedFast(context)) {
                new Alert(context, getString(R.string.interent_not_available)).show();
                return;
            }
        }
        loadingUtils.show();
        try {
            // The upload service tracks each upload by its id, and a random UUID gives every call
            // a fresh one.
            String uploadId = UUID.randomUUID().toString();
            MultipartUploadRequest multipartRequest = new MultipartUploadRequest(this, uploadId, Constants.careManagerIntro);
            // The file goes in the WelcomePicture form field, the same key the profile fetch reads
            // the picture URL from.
            multipartRequest.addFileToUpload(filePath, "WelcomePicture");
            multipartRequest.addParameter("CareManagerIntroduction", "Yes");
            multipartRequest.addParameter("HandoverWelcomeKit", "Yes");
            multipartRequest.addParameter("ScheduleID", ScheduleID);
            multipartRequest.addHeader("x-fiftyaccess-token", Token);
            multipartRequest.setMethod("POST");
            // The upload service may retry once if the first attempt fails.
            multipartRequest.setMaxRetries(1);
            multipartRequest.setDelegate(new UploadStatusDelegate() {
                // Progress is not shown; the loader stays up until completion, error or
                // cancellation.
                @Override
                public void onProgress(UploadInfo uploadInfo) {
                }

                // Upload errors hide the loader and show the exception text in a toast, with no
                // retry offered.
                @Override
                public void onError(UploadInfo uploadInfo, Exception exception) {
                    loadingUtils.hide();
                    Toast.makeText(getApplicationContext(), exception.toString(), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onCompleted(UploadInfo uploadInfo, ServerResponse serverResponse) {
                    // The toast shows the raw ServerResponse before its body is parsed.
                    Toast.makeText(CMIntroduction.this, "Complete" + serverResponse, Toast.LENGTH_SHORT).show();
                    String responseData = serverResponse.getBodyAsString();
                    try {
                        // The body must be JSON with code and data keys; anything else goes to the
                        // JSONException branch and shows the parsing-issue message.
                        JSONObject response = new JSONObject(responseData);
                        String code = response.getString("code");
                        if (code.equals("S001")) {
                            if (Type.equals("Update")) {
                                new AlertDialog.Builder(CMIntroduction.this)
                                        .setIcon(R.drawable.message)
                                        .setTitle("Talratix Message")
                                        .setMessage(response.getString("data"))
                                        .setPositiveButton("Continue", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                Bundle bundle = new Bundle();
                                                bundle.putString("CustRecID", CustRecID);
                                                bundle.putString("ScheduleID", ScheduleID);
                                                bundle.putString("Type", Type);
                                                bundle.putString("Navi", Navi);
                                                ChangeActivityHelper.changeActivity(CMIntroduction.this, SponsorsDetails.class, false, bundle);
                                            }
                                        }).setCancelable(false)
                                        .setCancelable(false)
                                        .show();
                                loadingUtils.hide();
                            } else {
                                updateStatusNew();
                            }
                        } else {
                            // A non-S001 code shows the server data; Continue only closes the
                            // dialog, leaving the screen ready for another attempt.
                            new AlertDialog.Builder(CMIntroduction.this)
                                    .setIcon(R.drawable.message)
                                    .setTitle("Talratix Message")
                                    .setMessage(response.getString("data"))
                                    .setPositiveButton("Continue", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    }).setCancelable(false)
                                    .setCancelable(false)
                                    .show();
                            loadingUtils.hide();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        new AlertDialog.Builder(CMIntroduction.this)
                                .setIcon(R.drawable.message)
                                .setTitle("Talratix Message")
                                .setMessage(Constants.parsing_issue)
                                .setPositiveButton("Continue", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                }).setCancelable(false)
                                .setCancelable(false)
                                .show();
                        loadingUtils.hide();
                    }

                }

                // A cancelled upload only hides the loader.
                @Override
                public void onCancelled(UploadInfo uploadInfo) {
                    loadingUtils.hide();
                }
            });
            multipartRequest.startUpload();
        } catch (Exception e) {
            Toast.makeText(this, "Please Upload Welcome Image", Toast.LENGTH_SHORT).show();
            loadingUtils.hide();
        }
    }

    /**
     * Retrofit multipart version, which the update button uses when a picture path is set. The
     * image becomes one file part and the three text values become a map of parts. On S001 it
     * forks on Type to HealthCheckUp or updateStatusNew, and every Retry sends the same file path
     * again.
     */
    private void updateCmIntroPicNew() {
        if (context != null) {
            if (!Utils.isConnectedFast(context)) {
                new Alert(context, getString(R.string.interent_not_available)).show();
                return;
            }
        }
        loadingUtils.show();
        ArrayList<MultipartBody.Part> parts = new ArrayList<>();
        // filePath must be set here; the click handler calls this method only in that case. OkHttp
        // reads the file when the body is written, not at this line.
        File file = new File(this.filePath);
        // The part is labelled image/jpeg whatever the real format of the picked file.
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpeg"), file);
        // The form field is WelcomePicture and the file name sent is the full local path.
        parts.add(MultipartBody.Part.createFormData("WelcomePicture", this.filePath, requestBody));
        // The text values go in as separate form-data parts so they travel as fields next to the
        // file.
        RequestBody schedule_id = RequestBody.create(MediaType.parse("multipart/form-data"), ScheduleID);
        RequestBody cmintro = RequestBody.create(MediaType.parse("multipart/form-data"), "Yes");
        RequestBody welcome_kit = RequestBody.create(MediaType.parse("multipart/form-data"), "Yes");
        Map<String, RequestBody> values = new HashMap<>();
        values.put("CareManagerIntroduction", cmintro);
        values.put("HandoverWelcomeKit", welcome_kit);
        values.put("ScheduleID", schedule_id);
        // The token is passed as a plain argument rather than inside a header map like the other
        // Retrofit calls.
        Call<GeneralResponse> stringCall = RestClient.getWebApi().updateHealthProfileCaremanagerIntroFiles(userSession.getUserToken(), values, parts);
        stringCall.enqueue(new Callback<GeneralResponse>() {
            @Override
            public void onResponse(Call<GeneralResponse> call, retrofit2.Response<GeneralResponse> response) {
                if (response.code() == 200) {
                    if (response.isSuccessful()) {
                        GeneralResponse myResponse = response.body();
                        if (myResponse != null) {
                            if (myResponse.getCode().equals("S001")) {
                                // Same fork as the JSON update: Update continues to HealthCheckUp,
                                // every other flow records the completed status.
                                if (Type.equals("Update")) {
                                    new AlertDialog.Builder(CMIntroduction.this)
                                            .setIcon(R.drawable.message)
                                            .setTitle("Talratix Message")
                                            .setMessage(myResponse.getData() + "")
                                            .setPositiveButton("Continue", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    Bundle bundle = new Bundle();
                                                    bundle.putString("CustRecID", CustRecID);
                                                    bundle.putString("ScheduleID", ScheduleID);
                                                    bundle.putString("Type", Type);
                                                    bundle.putString("Status", "CM_Introduction_Completed");
                                                    bundle.putString("Navi", Navi);
                                                    ChangeActivityHelper.changeActivity(CMIntroduction.this, HealthCheckUp.class, false, bundle);
                                                }
                                            }).setCancelable(false)
                                            .setCancelable(false)
                                            .show();
                                    loadingUtils.hide();
                                } else {
                                    updateStatusNew();
                                }
                            } else {
                                // A non-S001 code shows the server data; Retry uploads again and
                                // Cancel opens Home.
                                new AlertDialog.Builder(CMIntroduction.this)
                                        .setTitle("Message")
                                        .setIcon(R.drawable.logo)
                                        .setMessage("" + myResponse.getData())
                                        .setCancelable(false)
                                        .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                updateCmIntroPicNew();
                                            }
                                        })
                                        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                ChangeActivityHelper.changeActivity(CMIntroduction.this, Home.class, true);
                                            }
                                        })
                                        .create()
                                        .show();
                                loadingUtils.hide();
                            }
                        } else {
                            loadingUtils.hide();
                            new Alert(CMIntroduction.this, "Data Not Found.").show();
                        }
                    } else {
                        loadingUtils.hide();
                        new Alert(CMIntroduction.this, "Data Not Found.").show();
                    }
                } else if (response.code() == 440) {
                    loadingUtils.hide();
                    commonAlertDialog.showSessionAlert();
                } else {
                    // Error bodies are handled as in the fetch, with Retry sending the upload
                    // again.
                    loadingUtils.hide();
                    Gson gson = MyApplication.getMyApplicationInstance().getGsonBuilder();
                    GeneralResponse errorResponse = new GeneralResponse();
                    try {
                        errorResponse = gson.fromJson(response.errorBody().string(), GeneralResponse.class);
                        new Alert(CMIntroduction.this, errorResponse.getData() + "", getString(R.string.retry), getString(R.string.cancel), new Alert.OnAlertClick() {
                            @Override
                            public void onOk() {
                                updateCmIntroPicNew();
                            }

                            @Override
                            public void onCancel() {

                            }
                        }).show();
                    } catch (IOException e) {
                        new Alert(CMIntroduction.this, "Something went wrong.").show();
                    } catch (NullPointerException e) {
                        new Alert(CMIntroduction.this, "Something went wrong. please try again.").show();
                    }
                }
            }

            @Override
            public void onFailure(Call<GeneralResponse> call, Throwable t) {
                loadingUtils.hide();
                // Timeout is tested before IOException, its superclass.
                if (t instanceof SocketTimeoutException) {
                    new Alert(CMIntroduction.this, CMIntroduction.this.getString(R.string.slow_internet), getApplicationContext().getString(R.string.retry), getApplicationContext().getString(R.string.settings), new Alert.OnAlertClick() {
                        @Override
                        public void onOk() {
                            updateCmIntroPicNew();
                        }

                        @Override
                        public void onCancel() {
                            startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
                            finish();
                        }
                    }).show();
                } else if (t instanceof IOException) {
                    new Alert(CMIntroduction.this, t.getLocalizedMessage(), getString(R.string.retry), getString(R.string.cancel), new Alert.OnAlertClick() {
                        @Override
                        public void onOk() {
                            updateCmIntroPicNew();
                        }

                        @Override
                        public void onCancel() {
                            finish();
                        }
                    }).show();
                } else {
                    new Alert(CMIntroduction.this, t.getLocalizedMessage(), getString(R.string.retry), getString(R.string.cancel), new Alert.OnAlertClick() {
                        @Override
                        public void onOk() {
                            updateCmIntroPicNew();
                        }

                        @Override
                        public void onCancel() {
                            finish();
                        }
                    }).show();
                }
            }
        });
    }

    /**
     * Volley version of the status record: it POSTs ScheduleID with the completed-introduction
     * status to updateHealthProfile. Unlike the other request methods it never shows the loader
     * itself, and its retries relaunch the activity.
     */
    public void updateStatus() {
        if (context != null) {
            if (!Utils.isConnected(context)) {
                // The loader is hidden even on this early exit, since this method never shows it
                // and it may still be up from the call before.
                loadingUtils.hide();
                new Alert(context, getString(R.string.interent_not_available)).show();
                return;
            }
        }
        RequestQueue requestQueue = Volley.newRequestQueue(this.getApplicationContext());
        final JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, Constants.updateHealthProfile, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    String code = response.getString("code");
                    // Success shows a fixed completion message and continues to SponsorsDetails
                    // with the ids and Navi.
                    if (code.equals("S001")) {
                        loadingUtils.hide();
                        new AlertDialog.Builder(CMIntroduction.this)
                                .setIcon(R.drawable.message)
                                .setTitle("Message")
                                .setMessage("Care Manager Introduction Completed Successfully.")
                                .setPositiveButton("Continue", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("CustRecID", CustRecID);
                                        bundle.putString("ScheduleID", ScheduleID);
                                        bundle.putString("Type", Type);
                                        bundle.putString("Navi", Navi);
                                        ChangeActivityHelper.changeActivity(CMIntroduction.this, SponsorsDetails.class, false, bundle);
                                    }
                                }).setCancelable(false)
                                .show();
                    } else if (code.equals("V002") || code.equals("V001")) {
                        commonAlertDialog.showSessionAlert();
                        loadingUtils.hide();
                    } else {
                        loadingUtils.hide();
                        // A failure code offers Retry, which relaunches this activity and reloads
                        // the whole screen.
                        new AlertDialog.Builder(CMIntroduction.this)
                                .setIcon(R.drawable.cancel)
                                .setTitle("Alert")
                                .setMessage(response.getString("data"))
                                .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("CustRecID", CustRecID);
                                        bundle.putString("ScheduleID", ScheduleID);
                                        bundle.putString("Type", Type);
                                        ChangeActivityHelper.changeActivity(CMIntroduction.this, CMIntroduction.class, true, bundle);
                                    }
                                })
                                .setCancelable(false)
                                .show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("Error", error.toString());
                error.printStackTrace();
                if (error instanceof TimeoutError) {
                    new AlertDialog.Builder(CMIntroduction.this)
                            .setTitle("No Internet..!")
                            .setIcon(R.drawable.message)
                            .setMessage("Please Check Your Internet Connection. Server Couldn't Connect Right Now Please Try Again.")
                            .setCancelable(false)
                            .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
                                    finish();
                                }
                            })
                            .setNegativeButton("Retry", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("CustRecID", CustRecID);
                                    bundle.putString("ScheduleID", ScheduleID);
                                    bundle.putString("Type", Type);
                                    ChangeActivityHelper.changeActivity(CMIntroduction.this, CMIntroduction.class, true, bundle);
                                }
                            })
                            .create()
                            .show();
                    loadingUtils.hide();
                } else if (error instanceof NoConnectionError) {
                    new AlertDialog.Builder(CMIntroduction.this)
                            .setTitle("No Internet..!")
                            .setIcon(R.drawable.message)
                            .setMessage("Please check your internet connection. Network is unreachable. Please Try Again.")
                            .setCancelable(false)
                            .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
                                }
                            })
                            .setNegativeButton("Retry", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("CustRecID", CustRecID);
                                    bundle.putString("ScheduleID", ScheduleID);
                                    bundle.putString("Type", Type);
                                    ChangeActivityHelper.changeActivity(CMIntroduction.this, CMIntroduction.class, true, bundle);
                                }
                            })
                            .create()
                            .show();
                    loadingUtils.hide();
                } else if (error instanceof AuthFailureError) {
                    commonAlertDialog.showSessionAlert();
                    loadingUtils.hide();
                } else if (error instanceof ServerError) {
                    new AlertDialog.Builder(CMIntroduction.this)
                            .setTitle("Message")
                            .setIcon(R.drawable.message)
                            .setMessage("Server Couldn't Connect Right Now. Please Try Again Later.")
                            .setCancelable(false)
                            .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("CustRecID", CustRecID);
                                    bundle.putString("ScheduleID", ScheduleID);
                                    bundle.putString("Type", Type);
                                    ChangeActivityHelper.changeActivity(CMIntroduction.this, CMIntroduction.class, true, bundle);
                                }
                            })
                            .create()
                            .show();
                    loadingUtils.hide();
                } else if (error instanceof NetworkError) {
                    Toast.makeText(getApplicationContext(), "Network Error", Toast.LENGTH_LONG).show();
                    loadingUtils.hide();
                } else if (error instanceof ParseError) {
                    new AlertDialog.Builder(CMIntroduction.this)
                            .setTitle("Message")
                            .setIcon(R.drawable.message)
                            .setCancelable(false)
                            .setMessage(Constants.parsing_issue)
                            .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("CustRecID", CustRecID);
                                    bundle.putString("ScheduleID", ScheduleID);
                                    bundle.putString("Type", Type);
                                    ChangeActivityHelper.changeActivity(CMIntroduction.this, CMIntroduction.class, true, bundle);
                                }
                            })
                            .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                }
                            })
                            .create()
                            .show();
                    loadingUtils.hide();
                } else {
                    Toast.makeText(getApplicationContext(), "Internal Server Error", Toast.LENGTH_LONG).show();
                    loadingUtils.hide();
                }
            }
        }) {
            @Override
            public byte[] getBody() {
                JSONObject locationDetail = new JSONObject();
                try {
                    locationDetail.put("ScheduleID", ScheduleID);
                    locationDetail.put("Status", "CM_Introduction_Completed");
                    locationDetail.put("Note", "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Log.e("geoDetails", "" + locationDetail);
                return locationDetail.toString().getBytes();
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json");
                headers.put("x-fiftyaccess-token", Token);
                return headers;
            }
        };
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(10 * 1000, 0, 1));
        requestQueue.add(jsonObjReq);
    }

    /**
     * Records the completed-introduction status for the schedule through Retrofit; each
     * introduction update calls it on its non-Update path. Success shows a fixed message and moves
     * to HealthCheckUp. Retry calls this method again, so only the status is resent, not the
     * introduction data.
     */
    private void updateStatusNew() {
        if (context != null) {
            if (!Utils.isConnected(context)) {
                new Alert(context, getString(R.string.interent_not_available)).show();
                return;
            }
        }
        // Shown again here because callers on the non-Update path leave it up; each response and
        // failure path below hides it.
        loadingUtils.show();
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("Version", "2");
        headers.put("x-fiftyaccess-token", userSession.getUserToken());
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ScheduleID", ScheduleID);
            jsonObject.put("Status", "CM_Introduction_Completed");
            jsonObject.put("Note", "");
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                    new JSONObject(String.valueOf(jsonObject)).toString());
            // The body has the same shape as the one the Volley updateStatus sends.
            Call<GeneralResponse> stringCall = RestClient.getWebApi().updateHealthProfileStatusTrack(headers, requestBody);
            stringCall.enqueue(new Callback<GeneralResponse>() {
                @Override
                public void onResponse(Call<GeneralResponse> call, retrofit2.Response<GeneralResponse> response) {
                    if (response.code() == 200) {
                        if (response.isSuccessful()) {
                            GeneralResponse myResponse = response.body();
                            if (myResponse != null) {
                                if (myResponse.getCode().equals("S001")) {
                                    loadingUtils.hide();
                                    new AlertDialog.Builder(CMIntroduction.this)
                                            .setIcon(R.drawable.message)
                                            .setTitle("Message")
                                            .setMessage("Care Manager Introduction Completed Successfully.")
                                            .setPositiveButton("Continue", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    Bundle bundle = new Bundle();
                                                    bundle.putString("CustRecID", CustRecID);
                                                    bundle.putString("ScheduleID", ScheduleID);
                                                    bundle.putString("Type", Type);
                                                    // The Status extra repeats the value just recorded.
                                                    bundle.putString("Status", "CM_Introduction_Completed");
                                                    bundle.putString("Navi", Navi);
                                                    ChangeActivityHelper.changeActivity(CMIntroduction.this, HealthCheckUp.class, false, bundle);
                                                }
                                            }).setCancelable(false)
                                            .show();
                                } else {
                                    // A non-S001 code offers Retry, which resends only the status,
                                    // and Cancel, which opens Home.
                                    new AlertDialog.Builder(CMIntroduction.this)
                                            .setTitle("Message")
                                            .setIcon(R.drawable.logo)
                                            .setMessage("" + myResponse.getData())
                                            .setCancelable(false)
                                            .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    updateStatusNew();
                                                }
                                            })
                                            .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    ChangeActivityHelper.changeActivity(CMIntroduction.this, Home.class, true);
                                                }
                                            })
                                            .create()
                                            .show();
                                    loadingUtils.hide();
                                }
                            } else {
                                loadingUtils.hide();
                                new Alert(CMIntroduction.this, "Data Not Found.").show();
                            }
                        } else {
                            loadingUtils.hide();
                            new Alert(CMIntroduction.this, "Data Not Found.").show();
                        }
                    } else if (response.code() == 440) {
                        loadingUtils.hide();
                        commonAlertDialog.showSessionAlert();
                    } else {
                        loadingUtils.hide();
                        Gson gson = MyApplication.getMyApplicationInstance().getGsonBuilder();
                        GeneralResponse errorResponse = new GeneralResponse();
                        try {
                            errorResponse = gson.fromJson(response.errorBody().string(), GeneralResponse.class);
                            new Alert(CMIntroduction.this, errorResponse.getData() + "", getString(R.string.retry), getString(R.string.cancel), new Alert.OnAlertClick() {
                                @Override
                                public void onOk() {
                                    updateStatusNew();
                                }

                                @Override
                                public void onCancel() {

                                }
                            }).show();
                        } catch (IOException e) {
                            new Alert(CMIntroduction.this, "Something went wrong.").show();
                        } catch (NullPointerException e) {
                            new Alert(CMIntroduction.this, "Something went wrong. please try again.").show();
                        }
                    }
                }

                @Override
                public void onFailure(Call<GeneralResponse> call, Throwable t) {
                    loadingUtils.hide();
                    if (t instanceof SocketTimeoutException) {
                        new Alert(CMIntroduction.this, CMIntroduction.this.getString(R.string.slow_internet), getString(R.string.retry), getString(R.string.settings), new Alert.OnAlertClick() {
                            @Override
                            public void onOk() {
                                updateStatusNew();
                            }

                            @Override
                            public void onCancel() {
                                startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
                                finish();
                            }
                        }).show();
                    } else if (t instanceof IOException) {
                        new Alert(CMIntroduction.this, t.getLocalizedMessage(), getString(R.string.retry), getString(R.string.cancel), new Alert.OnAlertClick() {
                            @Override
                            public void onOk() {
                                updateStatusNew();
                            }

                            @Override
                            public void onCancel() {
                                finish();
                            }
                        }).show();
                    } else {
                        new Alert(CMIntroduction.this, "" + t.getLocalizedMessage(), getString(R.string.retry), getString(R.string.cancel), new Alert.OnAlertClick() {
                            @Override
                            public void onOk() {
                                updateStatusNew();
                            }

                            @Override
                            public void onCancel() {
                                finish();
                            }
                        }).show();
                    }
                }
            });
        } catch (Exception ex) {
            new Alert(this, "" + ex.getMessage());
            loadingUtils.hide();
            ex.printStackTrace();
        }
    }

    /**
     * Builds one chooser over every camera app and every image picker, with each target pinned to
     * its own component so the chooser lists them separately. Camera intents carry the output URI
     * when one exists, so the capture is written to profile.png rather than returned inside the
     * result.
     */
    public Intent getPickImageChooserIntent() {

        Uri outputFileUri = getCaptureImageOutputUri();

        List<Intent> allIntents = new ArrayList<>();
        PackageManager packageManager = getPackageManager();

        // create a captureIntent for camera
        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // One explicit intent per camera activity that resolves, pinned by both package and
        // component.
        for (ResolveInfo res : packageManager.queryIntentActivities(captureIntent, 0)) {
            Intent intent = new Intent(captureIntent);
            intent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
            intent.setPackage(res.activityInfo.packageName);
            // When no external files folder is available, the camera intents go out without
            // EXTRA_OUTPUT.
            if (outputFileUri != null) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
            }
            allIntents.add(intent);
        }

        // create a pickIntent chooser intent
        Intent pickIntent = new Intent(Intent.ACTION_GET_CONTENT);
        pickIntent.setType("image/*");
        for (ResolveInfo res : packageManager.queryIntentActivities(pickIntent, 0)) {
            Intent intent = new Intent(pickIntent);
            intent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
            intent.setPackage(res.activityInfo.packageName);
            allIntents.add(intent);
        }

        // use the documents picker as the main intent if present, otherwise the last one
        Intent mainIntent = allIntents.get(allIntents.size() - 1);
        for (Intent intent : allIntents) {
            if (intent.getComponent().getClassName().equals("com.android.documentsui.DocumentsActivity")) {
                mainIntent = intent;
                break;
            }
        }
        // The main intent is removed so it is not listed twice, once as the chooser target and
        // once among the initial intents.
        allIntents.remove(mainIntent);

        // Create a chooser from the main  intent:
        Intent chooserIntent = Intent.createChooser(mainIntent, "Select source");
        // The remaining intents appear in the chooser alongside the main one.
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, allIntents.toArray(new Parcelable[allIntents.size()]));
        return chooserIntent;
    }

    /**
     * Fixed capture target: profile.png at the root of the app's external files folder, so each
     * capture overwrites the last. Returns null when that folder is unavailable, as when shared
     * storage is not mounted.
     */
    private Uri getCaptureImageOutputUri() {
        Uri outputFileUri = null;
        File getImage = getExternalFilesDir("");
        if (getImage != null) {
            outputFileUri = Uri.fromFile(new File(getImage.getPath(), "profile.png"));
        }
        return outputFileUri;
    }

    /**
     * Only a successful chooser result changes the picture; a cancelled one keeps the old filePath
     * and preview. The picked file is decoded straight into the preview at full size.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == RESULT_OK) {
            ImageView welcome = findViewById(R.id.welcomeImageView);
            if (requestCode == IMAGE_RESULT) {
                // filePath is overwritten before the null check, so a failed lookup sets it to
                // null and the next update goes out without a picture while the preview still
                // shows the earlier image.
                filePath = getImageFilePath(intent);
                if (filePath != null) {
                    welcome.setImageBitmap(BitmapFactory.decodeFile(filePath));
                }
            }
        }
    }

    /**
     * A result with no data URI is taken as a camera capture, whose image sits at the fixed output
     * path; a data URI comes from a picker and is resolved through getPathFromURI.
     */
    private String getImageFromFilePath(Intent data) {
        boolean isCamera = data == null ||
                data.getData() == null;
        if (isCamera) {
            return getCaptureImageOutputUri().getPath();
        } else {
            return getPathFromURI(data.getData());
        }
    }

    /**
     * Public entry that onActivityResult uses; it adds nothing to getImageFromFilePath.
     */
    public String getImageFilePath(Intent data) {
        return getImageFromFilePath(data);
    }

    /**
     * Maps a content Uri to a file path through the MediaStore DATA column. A provider without
     * that column (the documents picker) has its content copied to a file in the cache folder,
     * and null is returned when that fails. The query must return at least one row for getString
     * to succeed.
     */
    private String getPathFromURI(Uri contentUri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(contentUri, proj, null, null, null);
        // A null cursor also gets -1, so a failed query and a missing DATA column both take the
        // copy route.
        int column_index = cursor == null ? -1 : cursor.getColumnIndex(MediaStore.Images.Media.DATA);
        if (column_index < 0) {
            try {
                File copy = FileUtil.from(this, contentUri);
                return copy == null ? null : copy.getPath();
            } catch (IOException e) {
                return null;
            }
        }
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }

    /**
     * Only picUri is stored by this override, under the key that onRestoreInstanceState reads
     * back; a toast shows the value being saved.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("pic_uri", picUri);
        Toast.makeText(getApplicationContext(), "Pic" + picUri, Toast.LENGTH_SHORT).show();
    }

    /**
     * Runs after onStart when saved state exists and restores picUri from the pic_uri key.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Get the Uri of the selected file
        picUri = savedInstanceState.getParcelable("pic_uri");
    }

    /**
     * Keeps the wanted permissions that hasPermission reports as missing, in their original order;
     * an empty result means onCreate makes no request.
     */
    private ArrayList<String> findUnAskedPermissions(ArrayList<String> wanted) {
        ArrayList<String> unAsked = new ArrayList<>();
        for (String perm : wanted) {
            if (!hasPermission(perm)) {
                unAsked.add(perm);
            }
        }
        return unAsked;
    }

    /**
     * Reports every permission as granted below API 23, where permissions are granted at install;
     * from API 23 it asks checkSelfPermission. Example: on API 22 canMakeSmores returns false and
     * this method returns true.
     */
    private boolean hasPermission(String permission) {
        if (canMakeSmores()) {
            if (Build.VERSION.SDK_INT >= 23) {
                return (checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED);
            }
        }
        return true;
    }

    /**
     * Framework AlertDialog whose OK action is supplied by the caller; Cancel has no listener, so
     * it only dismisses the dialog.
     */
    private void showMessageOKCancel(String message, DialogInterface.OnClickListener textMsgCancel) {

        new android.app.AlertDialog.Builder(CMIntroduction.this)
                .setMessage(message)
                .setPositiveButton("OK", textMsgCancel)
                .setNegativeButton("Cancel", null)
                .create()
                .show();
    }

    /**
     * True from API 23 on: LOLLIPOP_MR1 is API 22, and the test is strictly greater than it.
     */
    private boolean canMakeSmores() {

        return (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1);

    }

    /**
     * Rechecks permissionsToRequest instead of reading grantResults, so the outcome comes from the
     * system's current state. When some are still denied and the system asks for a rationale on
     * the first of them, a dialog offers to request all denied ones again under the same code.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        if (requestCode == ALL_PERMISSIONS_RESULT) {
            for (String perms : permissionsToRequest)
                if (!hasPermission(perms)) {
                    permissionsRejected.add(perms);
                }
            if (permissionsRejected.size() > 0) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Only the first rejected permission decides whether the rationale appears;
                    // when the system returns false, as after the user chose not to be asked
                    // again, nothing is shown.
                    if (shouldShowRequestPermissionRationale(permissionsRejected.get(0))) {
                        showMessageOKCancel("These permissions are mandatory for the application. Please allow access.",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                            requestPermissions(permissionsRejected.toArray(new String[permissionsRejected.size()]), ALL_PERMISSIONS_RESULT);
                                        }
                                    }
                                });
                    }
                }
            }
        }
    }

    /**
     * super finishes this activity first, then a replacement screen opens: UpdateCustomersLocation
     * with the three ids for the Update flow, otherwise ViewRequestHandling with the Msg extra
     * Todays Tasks. Type must be non-null here as well.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (Type.equals("Update")) {
            Bundle bundle = new Bundle();
            bundle.putString("CustRecID", CustRecID);
            bundle.putString("ScheduleID", ScheduleID);
            bundle.putString("Type", Type);
            ChangeActivityHelper.changeActivity(this, UpdateCustomersLocation.class, true, bundle);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("Msg", "Todays Tasks");
            ChangeActivityHelper.changeActivity(this, ViewRequestHandling.class, true, bundle);
        }
    }

    /**
     * Inflates the shared menu whose Home, Account and Settings items are handled in
     * onOptionsItemSelected.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_one, menu);
        return true;
    }

    /**
     * The up arrow repeats the routing of onBackPressed without calling super first. The Home,
     * Account and Settings items each open their screen, and every path still reaches super at the
     * end.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // android.R.id.home is the up arrow enabled in onCreate.
        if (item.getItemId() == android.R.id.home) {
            if (Type.equals("Update")) {
                Bundle bundle = new Bundle();
                bundle.putString("CustRecID", CustRecID);
                bundle.putString("ScheduleID", ScheduleID);
                bundle.putString("Type", Type);
                ChangeActivityHelper.changeActivity(this, UpdateCustomersLocation.class, true, bundle);
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("Msg", "Todays Tasks");
                ChangeActivityHelper.changeActivity(this, ViewRequestHandling.class, true, bundle);
            }
        }
        if (id == R.id.Home) {
            ChangeActivityHelper.changeActivity(this, Home.class, true);

        }
        if (id == R.id.Account) {
            ChangeActivityHelper.changeActivity(this, MyAccount.class, true);
        }
        if (id == R.id.action_settings) {
            ChangeActivityHelper.changeActivity(this, Settings.class, true);
        }
        return super.onOptionsItemSelected(item);
    }
}
