/*
 * Shows and edits the beneficiaries stored under one customer record, whose id arrives in the
 * launching intent. onCreate binds every input in a disabled, view-only state and reads CustRecID
 * and Navi from the extras. It then calls viewBeneficiary, which posts CustRecID to the server and
 * fills a grid of beneficiaries and the detail fields from the reply. Tapping a grid cell reloads
 * the fields from the cached array. The edit link enables the inputs. The update button validates
 * them and then sends either a multipart upload, when onActivityResult has produced a compressed
 * photo path, or a plain JSON post. The fields CustID, Gender, benStatus and Token are shared
 * between loading and both update paths. Back navigation always leads to Reminders.
 */
package com.talratix.anvayaacaremanager.Dashbord.DetailViewTasks;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProviderOperation;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.util.Log;
import android.util.Patterns;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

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
import com.talratix.anvayaacaremanager.Dashbord.AdapterClasses.BeneficiariesAdapter;
import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.BeneficiariesTaskRow;
import com.talratix.anvayaacaremanager.Dashbord.Common.sessions.UserSession;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.ChangeActivityHelper;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.CommonAlertDialog;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.LoadingUtils;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.PreferencesUtil;
import com.talratix.anvayaacaremanager.Dashbord.Constants.Constants;
import com.talratix.anvayaacaremanager.Dashbord.Constants.FileUtil;
import com.talratix.anvayaacaremanager.Dashbord.CustomDatePicker;
import com.talratix.anvayaacaremanager.Dashbord.Home;
import com.talratix.anvayaacaremanager.Dashbord.MyAccount;
import com.talratix.anvayaacaremanager.Dashbord.MyApplication;
import com.talratix.anvayaacaremanager.Dashbord.Reminders;
import com.talratix.anvayaacaremanager.Dashbord.Settings;
import com.talratix.anvayaacaremanager.R;
import com.bumptech.glide.Glide;
import com.kosalgeek.android.photoutil.GalleryPhoto;

import id.zelory.compressor.Compressor;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Pattern;

import net.gotev.uploadservice.MultipartUploadRequest;
import net.gotev.uploadservice.ServerResponse;
import net.gotev.uploadservice.UploadInfo;
import net.gotev.uploadservice.UploadStatusDelegate;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity keeps the state of the beneficiary currently shown in instance fields, and both
 * update requests read those fields. The beneficiary id, gender and status must therefore be set
 * by a load or a grid tap before an update is sent.
 */
public class ViewBeneficiary extends AppCompatActivity {
    ImageView ChooseBen_Picture;
    GalleryPhoto galleryPhoto;
    /**
     * Request code for the image picker started from ChooseBen_Picture; onActivityResult acts only
     * when the returning code matches this value.
     */
    final int GALLERY_REQUEST = 1200;
    Context context = this;

    LoadingUtils loadingUtils;
    CommonAlertDialog commonAlertDialog;
    /**
     * Set to true when the edit link is tapped.
     */
    boolean edit = false;

    int position = -1;
    JSONObject Obj = null;
    JSONObject obj = null;
    /**
     * Holds the spinner's current item with spaces turned into underscores. Both update requests
     * send it as the Status field, and the update button checks it against this initial value.
     */
    String benStatus = "Select Status";
    private File compressedImage;
    private Uri filePath;
    /**
     * Absolute path of the compressed picked image. A non-null value makes the update button send
     * a multipart upload instead of the JSON post.
     */
    String PhotoPath;
    /**
     * Token is read from the user session in onCreate and added as a header on every request. Age
     * is overwritten by the date picker and by each load.
     */
    String Token, Age;
    /**
     * Holds the "customer" object from the last successful load. Grid taps read its
     * WhatsappGroupName again.
     */
    JSONObject customerdata = new JSONObject();
    JSONArray Beneficiaries = new JSONArray();
    /**
     * CustIDs in the same order as rowDetails. A grid position therefore indexes straight into
     * this array. The array is final, so each load empties it in place instead of replacing it.
     */
    final JSONArray custID = new JSONArray();
    private RequestQueue requestQueue;
    /**
     * Values of the beneficiary on screen. Gender is sent back from this field rather than from
     * Ben_Gender, which is never enabled for input.
     */
    String Address, Name, DOB, EmailID, Gender, MobileNumber, LandMark;
    int beBeneficiariesLen;
    String ViewUserData;
    /**
     * Row models for the grid, cleared and rebuilt on every successful load.
     */
    List<BeneficiariesTaskRow> rowDetails;
    EditText Ben_Name, Ben_Age, Ben_Gender, Ben_Mobile, Ben_DOB, Ben_Email, Ben_Address, ben_whatsapp_grp, Ben_Landmark;
    CustomDatePicker custom;
    Spinner SelectBeneficaryStatus;
    ImageView Ben_Picture, SelectBen_DOB;
    LinearLayout Ben_Picturelayout, view_beneficiary_layout;
    TextView cust_edit;
    Button Update_Ben_Details;
    GridView listView;
    BeneficiariesAdapter adapter;
    PreferencesUtil preferencesUtil;
    UserSession userSession;
    String BeneficiaryProfileImageURL;
    int REQUEST_CAMERA = 0, SELECT_FILE = 1, ACCEPT_CAMERA = 3;
    /**
     * CustID identifies the beneficiary being shown and edited. CustRecID is the customer record
     * from the intent and is sent with every request.
     */
    String CustID, CustRecID;
    /**
     * Passed through unchanged to every screen this activity opens, so the next screen receives
     * the same navigation value.
     */
    String Navi = "";
    ArrayAdapter<String> dataAdapter1 = null;
    /**
     * Index 0 is a hint row. The adapter below greys it out and makes it unselectable in the
     * dropdown.
     */
    String[] statusArrayList = {"Select Status","Active", "Refunded", "OutStations", "PassedAway"};
    private static final String TAG = "Contacts";
    private final int REQUEST_CODE_ASK_PERMISSIONS = 123, REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS = 124;


    @Override
    protected void onCreate(Bundle savedInstanceState) {


        // Helpers and session objects are created before any listener or request that uses them is
        // set up.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_beneficiary);
        galleryPhoto = new GalleryPhoto(getApplicationContext());
        loadingUtils = new LoadingUtils(this);
        commonAlertDialog = new CommonAlertDialog(this);
        userSession = MyApplication.getMyApplicationInstance().getUserSession();
        preferencesUtil = MyApplication.getMyApplicationInstance().getPreferencesUtil();

        setTitle("Primary Beneficiary");

        // This call replaces the title set on the previous line, so the bar shows "Beneficiary".
        setTitle("Beneficiary");
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }


        // Each input is disabled as soon as it is bound. The screen stays view-only until the edit
        // link enables the inputs.
        cust_edit = (TextView) findViewById(R.id.cust_edit);
        ChooseBen_Picture = (ImageView) findViewById(R.id.ChooseBen_Picture);
        ChooseBen_Picture.setVisibility(View.GONE);
        Ben_Picture = (ImageView) findViewById(R.id.Ben_Picture);
        Ben_Picturelayout = (LinearLayout) findViewById(R.id.Ben_Picturelayout);
        SelectBeneficaryStatus = findViewById(R.id.SelectBeneficaryStatus);
        SelectBeneficaryStatus.setEnabled(false);
        SelectBen_DOB = (ImageView) findViewById(R.id.SelectBen_DOB);
        SelectBen_DOB.setEnabled(false);
        rowDetails = new ArrayList<BeneficiariesTaskRow>();
        listView = (GridView) findViewById(R.id.ViewBeneficiariesDetails);
        view_beneficiary_layout = (LinearLayout) findViewById(R.id.view_beneficiary_layout);
        Update_Ben_Details = (Button) findViewById(R.id.Update_Ben_Details);
        Update_Ben_Details.setVisibility(View.GONE);
        ben_whatsapp_grp = (EditText) findViewById(R.id.ben_whatsapp_grp);
        ben_whatsapp_grp.setEnabled(false);
        Ben_Name = (EditText) findViewById(R.id.Ben_Name);
        Ben_Name.setEnabled(false);
        Ben_Age = (EditText) findViewById(R.id.Ben_Age);
        Ben_Age.setEnabled(false);
        Ben_Gender = (EditText) findViewById(R.id.Ben_Gender);
        Ben_Gender.setEnabled(false);
        Ben_Mobile = (EditText) findViewById(R.id.Ben_Mobile);
        Ben_Mobile.setEnabled(false);
        Ben_DOB = (EditText) findViewById(R.id.Ben_DOB);
        Ben_DOB.setEnabled(false);
        Ben_Email = (EditText) findViewById(R.id.Ben_Email);
        Ben_Email.setEnabled(false);
        Ben_Address = (EditText) findViewById(R.id.Ben_Address);
        Ben_Address.setEnabled(false);
        Ben_Landmark = (EditText) findViewById(R.id.Ben_Landmark);
        Ben_Landmark.setEnabled(false);

        // The token is captured once here. A token change during the activity's life is not seen
        // by later requests.
        Token = userSession.getUserToken();
        Bundle extras = getIntent().getExtras();
        // Without extras, CustRecID stays null. The load body then carries no CustRecID value,
        // because org.json drops a key whose value is null.
        if (extras != null) {
            CustRecID = extras.getString("CustRecID");
            Navi = extras.getString("Navi");
        }

        // Spinner adapter that renders the hint row at index 0 in grey and disabled, and every
        // real status in black.
        dataAdapter1 = new ArrayAdapter<String>(getApplicationContext(), android.R.layout.simple_spinner_dropdown_item, statusArrayList) {
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                // Text is recoloured on every call because dropdown rows are recycled. A reused
                // hint view would otherwise keep its grey colour on a real status.
                View view = super.getDropDownView(position, convertView, parent);
                TextView tv = (TextView) view;
                if (position == 0) {
                    // Set the hint text color gray
                    tv.setEnabled(false);
                    tv.setTextColor(Color.GRAY);
                } else {
                    tv.setTextColor(Color.BLACK);
                }
                return view;
            }
            @Override
            public boolean isEnabled(int position) {
                if (position == 0) {
                    // Disable the first item from Spinner
                    // First item will be use for hint
                    return false;
                } else {
                    return true;
                }
            }
        };
        dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        SelectBeneficaryStatus.setAdapter(dataAdapter1);
        SelectBeneficaryStatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Runs both for user picks and for the setSelection calls made while loading, so
                // benStatus follows the server status after a load. For example, picking "Active"
                // stores "Active".
                benStatus = SelectBeneficaryStatus.getSelectedItem().toString().trim().replace(" ", "_");
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });


        ChooseBen_Picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With read access granted, the system image picker opens, limited to JPEG and
                // PNG. Otherwise the permission wrapper is called, which requests storage access
                // on API 23 and above.
                if (getApplicationContext().checkCallingOrSelfPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(Intent.ACTION_PICK);
                    intent.setType("image/*");
                    intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/jpeg", "image/png"});
                    startActivityForResult(intent, GALLERY_REQUEST);
                } else {
                    insertDummyContactWrapper();
                }
            }
        });


        // Date picker callback. It writes the date as day-month-year and derives the age from the
        // year alone.
        custom = new CustomDatePicker(this, new CustomDatePicker.ICustomDateTimeListener() {

            @Override
            public void onSet(Dialog dialog, Calendar calendarSelected,
                              Date dateSelected, int year, String monthFullName,
                              String monthShortName, int monthNumber, int date,
                              String weekDayFullName, String weekDayShortName,
                              int hour24, int hour12, int min, int sec,
                              String AM_PM) {
                // monthNumber is zero-based, so one is added. Day 5 with monthNumber 2 and year Y
                // is written as "5-3-Y".
                Ben_DOB.setText(calendarSelected
                        .get(Calendar.DAY_OF_MONTH)
                        + "-"
                        + (monthNumber + 1)
                        + "-"
                        + year);


                // The age is the current calendar year minus the birth year. It ignores whether
                // the birthday has passed yet this year, so the result can be one year above the
                // exact age.
                Calendar now = Calendar.getInstance();
                int yearOfBirth = now.get(Calendar.YEAR);
                Age = String.valueOf(yearOfBirth - year);
                Ben_Age.setText(Age);

            }

            @Override
            public void onCancel() {

            }
        });
        /**
         * Pass Directly current time format it will return AM and PM if you set
         * false
         */
        custom.set24HourFormat(false);
        /**
         * Pass Directly current data and time to show when it pop up
         */
        custom.setDate(Calendar.getInstance());

        // The date field itself is never enabled, so the birth date can only be changed through
        // this icon and the picker.
        SelectBen_DOB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                custom.showDialog();
            }
        });
        // Turns on edit mode. It reveals the photo chooser and the update button and enables the
        // editable inputs. Gender and the DOB text field stay disabled.
        cust_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                edit = true;
                ChooseBen_Picture.setVisibility(View.VISIBLE);
                Ben_Name.setEnabled(true);
                ben_whatsapp_grp.setEnabled(true);
                Ben_Age.setEnabled(true);
                SelectBen_DOB.setEnabled(true);
                Ben_Mobile.setEnabled(true);
                Ben_Email.setEnabled(true);
                Ben_Address.setEnabled(true);
                Ben_Landmark.setEnabled(true);
                SelectBeneficaryStatus.setEnabled(true);
                Update_Ben_Details.setVisibility(View.VISIBLE);
            }
        });

        // Starts the asynchronous load. The fields are filled later, when the response arrives on
        // the main thread.
        viewBeneficiary();

        // Validates the inputs in a fixed order and marks only the first failing field. Nothing is
        // sent until all checks pass.
        Update_Ben_Details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String BeneficiaryNames = Ben_Name.getText().toString();
                String Ben_Ages = Ben_Age.getText().toString();
                String BenMob = Ben_Mobile.getText().toString();
                String BenAdd = Ben_Address.getText().toString();
                String BenEmail = Ben_Email.getText().toString();
                String DOB = Ben_DOB.getText().toString();
                // Only letters and spaces are accepted. "Ann" passes, while "Al" (too short) and
                // "Ann2" (digit) show the same error.
                boolean nameVal = Pattern.compile("^[a-zA-Z ]+$").matcher(Ben_Name.getText().toString()).matches();
                if (BeneficiaryNames.isEmpty() || BeneficiaryNames.length() < 3 || !nameVal) {
                    Ben_Name.setError("At least 3 characters");
                }
                else if(benStatus.equals("Select Status")){
                    // The error is shown on the spinner's selected row view, because a spinner has
                    // no error slot of its own. The row text is replaced to draw attention.
                    TextView errorText = (TextView) SelectBeneficaryStatus.getSelectedView();
                    errorText.setError("");
                    errorText.setTextColor(Color.RED);//just to highlight that this is an error
                    errorText.setText("Select Status");//changes the selected item text to this

                }
                else if (DOB.isEmpty() || DOB.equals("Not Found")) {
                    Ben_DOB.setError("Invalid DOB");
                } else if (Ben_Ages.isEmpty() || !Ben_Ages.matches("\\d{1,3}") || Long.parseLong(Ben_Ages) < 20 || Long.parseLong(Ben_Ages) > 150) {
                    Ben_Age.setError("Invalid Age");
                    Ben_DOB.setError("Invalid DOB");
                } else if (BenMob.isEmpty() || BenMob.length() < 10 || BenMob.length() > 10) {
                    Ben_Mobile.setError("Enter Valid Number");
                } else if (!BenEmail.isEmpty() && !Patterns.EMAIL_ADDRESS.matcher(BenEmail).matches()) {
                    Ben_Email.setError("Invalid Email ID");
                } else if (BenAdd.isEmpty() || BenAdd.length() < 10 || BenAdd.length() > 200) {
                    Ben_Address.setError("Between 10 to 200 alphanumeric characters");
                } else {
                    // The choice of request depends on PhotoPath, which is set only after a picked
                    // image has finished compressing.
                    if (PhotoPath != null) {
                        uploadMultipart(PhotoPath);
                    } else {
                        updateDetails();
                    }

                }
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        viewBeneficiary();
    }

    @Override
    protected void onDestroy() {
        // Stopping the shared queue halts its dispatch threads when the activity is destroyed.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    /**
     * Creates the Volley queue once, lazily, with the application context. Every request from this
     * activity shares it.
     */
    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return requestQueue;
    }

    /**
     * Posts the edited fields as JSON. Code "U001" is treated as success, and any other code shows
     * the server's data text with a retry option.
     */
    private void updateDetails() {
        loadingUtils.show();
        RequestQueue queue = getRequestQueue();
        // The request is built with no JSON payload argument. The body comes from the getBody
        // override below, which Volley calls when it sends.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, Constants.updateBeneficiary, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    String code = jsonObject.getString("code");
                    String data = jsonObject.getString("data");

                    // On success, the Continue button reopens this activity with the same extras,
                    // so the updated record is loaded again.
                    if (code.equals("U001")) {
                        loadingUtils.hide();
                        new android.app.AlertDialog.Builder(ViewBeneficiary.this)

                                .setIcon(R.drawable.message)
                                .setTitle("Success")
                                .setMessage("\tUpdated Successfully.")
                                .setPositiveButton("Continue", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Bundle extras = new Bundle();
                                        extras.putString("CustRecID", CustRecID);
                                        extras.putString("Navi", Navi);
                                        ChangeActivityHelper.changeActivity(ViewBeneficiary.this, ViewBeneficiary.class, true, extras);
                                    }
                                }).setCancelable(false)
                                .setCancelable(false)
                                .show();


                    } else {
                        // Retry calls updateDetails again, which reads the current field values
                        // when the new request is sent.
                        new android.app.AlertDialog.Builder(ViewBeneficiary.this)

                                .setIcon(R.drawable.message)
                                .setTitle("Talratix Message")
                                .setMessage(data + ". Please Try Again.")
                                .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        updateDetails();
                                    }
                                })
                                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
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
                    loadingUtils.hide();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // TimeoutError is its own type in Volley, so it is tested first. Its dialog offers
                // the system wireless settings or a retry.
                if (error instanceof TimeoutError) {

                    new android.app.AlertDialog.Builder(ViewBeneficiary.this).setTitle("No Internet..!").setIcon(R.drawable.message).setMessage("Please Check Your Internet Connection. It Seems Too slow. Server Couldn't Connect Right Now Please Try Again.")
                            .setCancelable(false)
                            .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // Opens the system wireless settings screen through its action
                                    // string.
                                    startActivity(new Intent("android.settings.WIRELESS_SETTINGS"));
                                }
                            }).setNegativeButton("Retry", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            updateDetails();
                        }
                    }).create().show();
                    loadingUtils.hide();

                } else if (error instanceof NoConnectionError) {

                    new android.app.AlertDialog.Builder(ViewBeneficiary.this).setTitle("No Internet..!").setIcon(R.drawable.message).setMessage("Please check your internet connection. Network is unreachable. Please Try Again.")
                            .setCancelable(false)
                            .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    startActivity(new Intent("android.settings.WIRELESS_SETTINGS"));
                                }
                            }).setNegativeButton("Retry", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            updateDetails();

                        }
                    }).create().show();
                    loadingUtils.hide();

                } else if (error instanceof AuthFailureError) {
                    loadingUtils.hide();
                    commonAlertDialog.showSessionAlert();
                } else if (error instanceof ServerError) {

                    new android.app.AlertDialog.Builder(ViewBeneficiary.this).setTitle("Message").setIcon(R.drawable.message).setMessage("Server Couldn't Connect Right Now. Please Try Again Later.")
                            .setCancelable(false)
                            .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    updateDetails();
                                }
                            }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            ChangeActivityHelper.changeActivity(ViewBeneficiary.this,Home.class,true);
                        }
                    }).create().show();
                    loadingUtils.hide();

                } else if (error instanceof NetworkError) {
                    Toast.makeText(getApplicationContext(), "Network Error. PLease Try Again Later.", Toast.LENGTH_LONG).show();
                    loadingUtils.hide();
                } else if (error instanceof ParseError) {

                    new android.app.AlertDialog.Builder(ViewBeneficiary.this).setTitle("Message").setIcon(R.drawable.message).setCancelable(false)
                            .setMessage(Constants.parsing_issue)
                            .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    updateDetails();
                                }
                            }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            ChangeActivityHelper.changeActivity(ViewBeneficiary.this,Home.class,true);
                        }
                    }).create().show();
                    loadingUtils.hide();

                } else {
                    Toast.makeText(getApplicationContext(), "Internal Server Error", Toast.LENGTH_LONG).show();
                    loadingUtils.hide();
                }
            }
        }) {
            @Override
            public byte[] getBody() {


                // Field values are read when Volley builds the body, not when updateDetails was
                // called. Gender and CustID come from the last load or grid tap.
                JSONObject jsonObjectBody = new JSONObject();
                try {
                    jsonObjectBody.put("Name", Ben_Name.getText().toString().trim());
                    jsonObjectBody.put("CustID", CustID);
                    jsonObjectBody.put("Status", benStatus);
                    jsonObjectBody.put("CustRecID", CustRecID);
                    jsonObjectBody.put("Gender", Gender);
                    jsonObjectBody.put("WhatsappGroup", ben_whatsapp_grp.getText().toString().trim());
                    jsonObjectBody.put("EmailID", Ben_Email.getText().toString().trim());
                    jsonObjectBody.put("Age", Ben_Age.getText().toString().trim());
                    jsonObjectBody.put("Address", Ben_Address.getText().toString().trim());
                    jsonObjectBody.put("LandMark", Ben_Landmark.getText().toString().trim());
                    jsonObjectBody.put("DOB", Ben_DOB.getText().toString().trim());
                    jsonObjectBody.put("MobileNumber", Ben_Mobile.getText().toString().trim());

                } catch (Exception e) {
                    e.printStackTrace();
                }
                Log.v("logindeatils", "" + jsonObjectBody);
                return jsonObjectBody.toString().getBytes();
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {

                // Both update paths and the load send the session token in the same custom header.
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json");
                headers.put("x-fiftyaccess-token", Token);

                return headers;
            }
        };
        // Ten-second timeout and zero retries. A slow server therefore surfaces once as a
        // TimeoutError instead of being retried silently.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(jsonObjectRequest);

    }

    /**
     * Posts CustRecID and branches on the reply. "S001" fills the screen. "V001"/"V002" show the
     * session alert, and "UA01"/"PD01" show the server's message and return Home. Any other code
     * toasts the data text. This method never calls show on the loader; it only hides it.
     */
    private void viewBeneficiary() {

        RequestQueue queue = getRequestQueue();

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, Constants.viewUserDetails, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {


                try {
                    String code = jsonObject.getString("code");
                    // The customer object is kept in customerdata so grid taps can read
                    // WhatsappGroupName later without another request.
                    if (code.equals("S001")) {
                        JSONObject response = new JSONObject();
                        response = jsonObject.getJSONObject("data");
                        customerdata = response.getJSONObject("customer");
                        if (customerdata.has("Beneficiaries")) {
                            Beneficiaries = customerdata.getJSONArray("Beneficiaries");
                            beBeneficiariesLen = Beneficiaries.length();
                            // An empty Beneficiaries array hides the details and offers to create
                            // one. The return skips the grid setup, so the grid is not rebuilt.
                            if (beBeneficiariesLen == 0) {
                                view_beneficiary_layout.setVisibility(View.GONE);
                                new android.app.AlertDialog.Builder(ViewBeneficiary.this)
                                        .setIcon(R.drawable.message)
                                        .setTitle("Attention")
                                        .setMessage("Beneficiary details not found.")
                                        .setPositiveButton("Create Beneficiary", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                Bundle extras = new Bundle();
                                                extras.putString("CustRecID", CustRecID);
                                                extras.putString("Navi", Navi);
                                                // Passes false as the helper's flag here, while the
                                                // missing-key case below passes true for the same
                                                // target screen.
                                                ChangeActivityHelper.changeActivity(ViewBeneficiary.this, CreateBeneficiary.class, false, extras);
                                            }
                                        })
                                        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                ChangeActivityHelper.changeActivity(ViewBeneficiary.this,Home.class,true);
                                            }
                                        }).setCancelable(false)
                                        .show();
                                loadingUtils.hide();
                                return;
                            }
                            // The row list and the id array are both emptied before refilling, so
                            // neither keeps entries from an earlier load such as one made in
                            // onRestart.
                            rowDetails.clear();
                            // The id array is final and cannot be reassigned, so it is emptied in
                            // place by removing index 0 until it is empty.
                            while (custID.length() > 0) {
                                custID.remove(0);
                            }
                            // Each entry becomes one grid row and one id, appended in the same
                            // order. This keeps custID index i aligned with grid position i.
                            for (int i = 0; i < Beneficiaries.length(); i++) {
                                Obj = Beneficiaries.getJSONObject(i);
                                custID.put(Obj.getString("CustID"));
                                String cusId = Obj.getString("CustID");
                                String name = Obj.getString("Name");
                                String benProImage = Obj.getString("BeneficiaryProfileImageURL");
                                BeneficiariesTaskRow bgRow = new BeneficiariesTaskRow(benProImage, name, cusId);
                                rowDetails.add(bgRow);

                                // CustID is fixed to the first id on every pass. With ids A, B, C
                                // only i = 0 matches, so the fields show A and later updates
                                // target A. A later entry would match only if it repeated A's id.
                                CustID = custID.getString(0);
                                String CID = Obj.getString("CustID");
                                if (CID.equals(custID.getString(0))) {
                                    obj = Beneficiaries.getJSONObject(i);
                                    // Each text field falls back to "Not Found" when its key is
                                    // absent or empty, and email falls back to "". Those
                                    // placeholders are written into the inputs as real text.
                                    if (Obj.has("Name")) {
                                        Name = Obj.getString("Name");
                                        if (Name.equals("") || Name == null) {
                                            Name = "Not Found";
                                        }
                                    } else {
                                        Name = "Not Found";
                                    }
                                    if (Obj.has("Age")) {
                                        Age = Obj.getString("Age");
                                        if (Age.equals("") || Age == null) {
                                            Age = "Not Found";
                                        }
                                    } else {
                                        Age = "Not Found";
                                    }
                                    if (Obj.has("DOB")) {
                                        DOB = Obj.getString("DOB");
                                        if (DOB.equals("") || DOB == null) {
                                            DOB = "Not Found";
                                        }
                                    } else {
                                        DOB = "Not Found";
                                    }
                                    if (Obj.has("EmailID")) {
                                        EmailID = Obj.getString("EmailID");
                                        if (EmailID.equals("") || EmailID == null) {
                                            EmailID = "";
                                        }
                                    } else {
                                        EmailID = "";
                                    }
                                    if (Obj.has("MobileNumber")) {
                                        MobileNumber = Obj.getString("MobileNumber");
                                        if (MobileNumber.equals("") || MobileNumber == null) {
                                            MobileNumber = "Not Found";
                                        }
                                    } else {
                                        MobileNumber = "Not Found";
                                    }
                                    if (Obj.has("Gender")) {
                                        Gender = Obj.getString("Gender");
                                        if (Gender.equals("") || Gender == null) {
                                            Gender = "Not Found";
                                        }
                                    } else {
                                        Gender = "Not Found";
                                    }
                                    if (Obj.has("Address")) {
                                        Address = Obj.getString("Address");
                                        if (Address.equals("") || Address == null) {
                                            Address = "Not Found";
                                        }
                                    } else {
                                        Address = "Not Found";
                                    }

                                    if (Obj.has("LandMark")) {
                                        LandMark = Obj.getString("LandMark");
                                        if (LandMark.equals("") || Address == null) {
                                            LandMark = "Not Found";
                                        }
                                    } else {
                                        LandMark = "Not Found";
                                    }
                                    if (Obj.has("BeneficiaryProfileImageURL")) {
                                        BeneficiaryProfileImageURL = Obj.getString("BeneficiaryProfileImageURL");

                                    }
                                    // The WhatsApp group name is read from the customer object,
                                    // not from the beneficiary, so it is shared by every
                                    // beneficiary shown.
                                    if (customerdata.has("WhatsappGroupName")) {
                                        ben_whatsapp_grp.setText(customerdata.getString("WhatsappGroupName"));
                                    }
                                    // The local variable shadows the benStatus field. The field
                                    // itself changes only when the spinner's selection listener
                                    // runs after setSelection.
                                    if (Obj.has("Status")) {
                                        String benStatus = Obj.getString("Status");
                                        // ArrayAdapter.getPosition returns the index of the
                                        // matching status string, for example 1 for "Active". The
                                        // status must match an entry's exact spelling to be found.
                                        int ben_type_string = dataAdapter1.getPosition(benStatus);
                                        SelectBeneficaryStatus.setSelection(ben_type_string);

                                    }


                                    Ben_Name.setText(Name);
                                    Ben_Age.setText(Age);
                                    Ben_DOB.setText(DOB);
                                    Ben_Email.setText(EmailID);
                                    Ben_Gender.setText(Gender);
                                    Ben_Mobile.setText(MobileNumber);
                                    Ben_Address.setText(Address);
                                    Ben_Landmark.setText(LandMark);
                                    // Loads the profile image into a circular crop. It shows a
                                    // loading drawable while fetching and the account drawable if
                                    // the URL is missing or fails.
                                    Glide.with(getApplicationContext()).load(BeneficiaryProfileImageURL).centerCrop().fitCenter().circleCrop().placeholder(R.drawable.loading_gif).error(R.drawable.my_account).into(Ben_Picture);

                                    // Hides the loader only inside the matching branch, which for
                                    // distinct ids is the first entry.
                                    loadingUtils.hide();
                                }
                            }
                            // The adapter is rebuilt on every load instead of being notified of
                            // changes.
                            adapter = new BeneficiariesAdapter(getApplicationContext(), R.layout.beneficiaries_details, rowDetails);
                            listView.setAdapter(adapter);
                            // The click handler keeps a reference to this array, so taps read the
                            // beneficiaries of this load even if the field is replaced by a later
                            // one.
                            final JSONArray finalBeneficiaries = Beneficiaries;
                            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {

                                    view.setSelected(true);
                                    try {
                                        // Position indexes custID directly, which relies on the
                                        // ids and the grid rows having been appended together in
                                        // the load loop.
                                        CustID = custID.getString(position);
                                        for (int j = 0; j < finalBeneficiaries.length(); j++) {
                                            Obj = finalBeneficiaries.getJSONObject(j);
                                            String CID = Obj.getString("CustID");
                                            if (CID.equals(CustID)) {
                                                obj = finalBeneficiaries.getJSONObject(j);
                                                if (Obj.has("Name")) {
                                                    Name = Obj.getString("Name");
                                                    if (Name.equals("") || Name == null) {
                                                        Name = "Not Found";
                                                    }
                                                } else {
                                                    Name = "Not Found";
                                                }
                                                if (Obj.has("Age")) {
                                                    Age = Obj.getString("Age");
                                                    if (Age.equals("") || Age == null) {
                                                        Age = "Not Found";
                                                    }
                                                } else {
                                                    Age = "Not Found";
                                                }
                                                if (Obj.has("EmailID")) {
                                                    EmailID = Obj.getString("EmailID");
                                                    if (EmailID.equals("") || EmailID == null) {
                                                        EmailID = "";
                                                    }
                                                } else {
                                                    EmailID = "";
                                                }
                                                if (Obj.has("MobileNumber")) {
                                                    MobileNumber = Obj.getString("MobileNumber");
                                                    if (MobileNumber.equals("") || MobileNumber == null) {
                                                        MobileNumber = "Not Found";
                                                    }
                                                } else {
                                                    MobileNumber = "Not Found";
                                                }
                                                if (Obj.has("DOB")) {
                                                    DOB = Obj.getString("DOB");
                                                    if (DOB.equals("") || DOB == null) {
                                                        DOB = "Not Found";
                                                    }
                                                } else {
                                                    DOB = "Not Found";
                                                }
                                                if (Obj.has("Gender")) {
                                                    Gender = Obj.getString("Gender");
                                                    if (Gender.equals("") || Gender == null) {
                                                        Gender = "Not Found";
                                                    }
                                                } else {
                                                    Gender = "Not Found";
                                                }
                                                if (Obj.has("Address")) {
                                                    Address = Obj.getString("Address");
                                                    if (Address.equals("") || Address == null) {
                                                        Address = "Not Found";
                                                    }
                                                } else {
                                                    Address = "Not Found";
                                                }

                                                if (Obj.has("LandMark")) {
                                                    LandMark = Obj.getString("LandMark");
                                                    if (LandMark.equals("") || Address == null) {
                                                        LandMark = "Not Found";
                                                    }
                                                } else {
                                                    LandMark = "Not Found";
                                                }

                                                if (Obj.has("BeneficiaryProfileImageURL")) {
                                                    BeneficiaryProfileImageURL = Obj.getString("BeneficiaryProfileImageURL");

                                                }
                                                if (customerdata.has("WhatsappGroupName")) {
                                                    ben_whatsapp_grp.setText(customerdata.getString("WhatsappGroupName"));
                                                }
                                                if (Obj.has("Status")) {
                                                    String benStatus = Obj.getString("Status");
                                                    int ben_type_string = dataAdapter1.getPosition(benStatus);
                                                    SelectBeneficaryStatus.setSelection(ben_type_string);

                                                }

                                                Ben_Name.setText(Name);
                                                Ben_Age.setText(Age);
                                                Ben_DOB.setText(DOB);
                                                Ben_Email.setText(EmailID);
                                                Ben_Gender.setText(Gender);
                                                Ben_Mobile.setText(MobileNumber);
                                                Ben_Address.setText(Address);
                                                Ben_Landmark.setText(LandMark);
                                                Glide.with(getApplicationContext()).load(BeneficiaryProfileImageURL).centerCrop().fitCenter().circleCrop().placeholder(R.drawable.loading_gif).error(R.drawable.my_account).into(Ben_Picture);

                                            }
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        loadingUtils.hide();
                                        new android.app.AlertDialog.Builder(ViewBeneficiary.this).setTitle("Message").setIcon(R.drawable.message).setCancelable(false)
                                                .setMessage(Constants.parsing_issue)
                                                .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        viewBeneficiary();
                                                    }
                                                }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {

                                                ChangeActivityHelper.changeActivity(ViewBeneficiary.this,Home.class,true);
                                            }
                                        }).create().show();
                                    }
                                }
                            });

                        } else {
                            view_beneficiary_layout.setVisibility(View.GONE);
                            new android.app.AlertDialog.Builder(ViewBeneficiary.this)
                                    .setIcon(R.drawable.message)
                                    .setTitle("Attention")
                                    .setMessage("Enter your parent\u2019s date of birth, and we can help you surprise them on their Birthdays and Anniversaries.")
                                    .setPositiveButton("Continue", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            Bundle extras = new Bundle();
                                            extras.putString("CustRecID", CustRecID);
                                            extras.putString("Navi", Navi);
                                            ChangeActivityHelper.changeActivity(ViewBeneficiary.this, CreateBeneficiary.class, true, extras);
                                        }
                                    })
                                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            ChangeActivityHelper.changeActivity(ViewBeneficiary.this, Home.class, true);
                                        }
                                    }).setCancelable(false)
                                    .show();
                            loadingUtils.hide();
                        }

                    } else if (code.equals("V001") || code.equals("V002")) {
                        loadingUtils.hide();
                        commonAlertDialog.showSessionAlert();
                    } else if (code.equals("UA01") || code.equals("PD01")) {
                        new android.app.AlertDialog.Builder(ViewBeneficiary.this).setTitle("Permission Message").setIcon(R.drawable.message)
                                .setMessage(jsonObject.getString("data"))
                                .setCancelable(false)
                                .setPositiveButton("Okay", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        ChangeActivityHelper.changeActivity(ViewBeneficiary.this, Home.class, true);
                                    }
                                }).create().show();
                        loadingUtils.hide();
                    } else {
                        String data = jsonObject.getString("data");
                        Toast.makeText(getApplicationContext(), data, Toast.LENGTH_LONG).show();
                        loadingUtils.hide();
                    }
                } catch (JSONException e) {
                    new android.app.AlertDialog.Builder(ViewBeneficiary.this).setTitle("Message").setIcon(R.drawable.message).setCancelable(false)
                            .setMessage(Constants.parsing_issue)
                            .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    viewBeneficiary();
                                }
                            }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            ChangeActivityHelper.changeActivity(ViewBeneficiary.this,Home.class,true);
                        }
                    }).create().show();
                    loadingUtils.hide();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Unlike the update path, load failures are also printed before being sorted by
                // type. The branch order follows the same subclass rule as in updateDetails.
                error.printStackTrace();

                if (error instanceof TimeoutError) {
                    new android.app.AlertDialog.Builder(ViewBeneficiary.this).setTitle("No Internet..!").setIcon(R.drawable.message).setMessage("Please Check Your Internet Connection. It Seems Too slow. Server Couldn't Connect Right Now Please Try Again.")
                            .setCancelable(false)
                            .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    startActivity(new Intent("android.settings.WIRELESS_SETTINGS"));
                                }
                            }).setNegativeButton("Retry", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            viewBeneficiary();
                        }
                    }).create().show();
                    loadingUtils.hide();

                } else if (error instanceof NoConnectionError) {

                    new android.app.AlertDialog.Builder(ViewBeneficiary.this).setTitle("No Internet..!").setIcon(R.drawable.message).setMessage("Please check your internet connection. Network is unreachable. Please Try Again.")
                            .setCancelable(false)
                            .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    startActivity(new Intent("android.settings.WIRELESS_SETTINGS"));
                                }
                            }).setNegativeButton("Retry", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            viewBeneficiary();

                        }
                    }).create().show();
                    loadingUtils.hide();

                } else if (error instanceof AuthFailureError) {
                    loadingUtils.hide();
                    commonAlertDialog.showSessionAlert();
                } else if (error instanceof ServerError) {

                    new android.app.AlertDialog.Builder(ViewBeneficiary.this).setTitle("Message").setIcon(R.drawable.message).setMessage("Server Couldn't Connect Right Now. Please Try Again Later.")
                            .setCancelable(false)
                            .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    viewBeneficiary();
                                }
                            }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            ChangeActivityHelper.changeActivity(ViewBeneficiary.this,Home.class,true);
                        }
                    }).create().show();
                    loadingUtils.hide();

                } else if (error instanceof NetworkError) {
                    Toast.makeText(getApplicationContext(), "Network Error. PLease Try Again Later.", Toast.LENGTH_LONG).show();
                    loadingUtils.hide();
                } else if (error instanceof ParseError) {

                    new android.app.AlertDialog.Builder(ViewBeneficiary.this).setTitle("Message").setIcon(R.drawable.message).setCancelable(false)
                            .setMessage(Constants.parsing_issue)
                            .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    viewBeneficiary();
                                }
                            }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            ChangeActivityHelper.changeActivity(ViewBeneficiary.this,Home.class,true);
                        }
                    }).create().show();
                    loadingUtils.hide();

                } else {
                    Toast.makeText(getApplicationContext(), "Internal Server Error", Toast.LENGTH_LONG).show();
                    loadingUtils.hide();
                }
            }
        }) {
            @Override
            public byte[] getBody() {


                // The load body carries only the customer record id.
                JSONObject jsonObjectBody = new JSONObject();
                try {
                    jsonObjectBody.put("CustRecID", CustRecID);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Log.v("logindeatils", "" + jsonObjectBody);
                return jsonObjectBody.toString().getBytes();
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {

                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json");
                headers.put("x-fiftyaccess-token", Token);

                return headers;
            }
        };
        // Same policy as the update: a single attempt with a ten-second timeout.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(jsonObjectRequest);

    }

    /**
     * Sends the edited fields plus the picked image as one multipart request to the same update
     * endpoint as the JSON path. Success is judged by the same "U001" code.
     */
    public void uploadMultipart(String path) {
        loadingUtils.show();
        // The return value of getPath is not used here. The upload reads the file from the path
        // argument instead.
        getPath(filePath);

        try {
            // The upload library tracks each upload by an id, and a random UUID keeps every
            // attempt distinct.
            String uploadId = UUID.randomUUID().toString();
            MultipartUploadRequest multipartUploadRequest = new MultipartUploadRequest(this, uploadId, Constants.updateBeneficiary);
            // The compressed image goes in the part named "file". The remaining form fields mirror
            // the keys of the JSON update body.
            multipartUploadRequest.addFileToUpload(path, "file");
            multipartUploadRequest.addParameter("Name", Ben_Name.getText().toString().trim());
            multipartUploadRequest.addParameter("CustID", CustID);
            multipartUploadRequest.addParameter("CustRecID", CustRecID);
            multipartUploadRequest.addParameter("Gender", Gender);
            multipartUploadRequest.addParameter("WhatsappGroup", ben_whatsapp_grp.getText().toString().trim());
            multipartUploadRequest.addParameter("Status", benStatus);
            multipartUploadRequest.addParameter("Age", Ben_Age.getText().toString().trim());
            multipartUploadRequest.addParameter("Address", Ben_Address.getText().toString().trim());
            multipartUploadRequest.addParameter("LandMark", Ben_Landmark.getText().toString().trim());
            multipartUploadRequest.addParameter("MobileNumber", Ben_Mobile.getText().toString().trim());
            multipartUploadRequest.addParameter("DOB", Ben_DOB.getText().toString().trim());
            multipartUploadRequest.addParameter("EmailID", Ben_Email.getText().toString().trim());
            multipartUploadRequest.addHeader("x-fiftyaccess-token", Token);
            // Allows one retry of the upload, whereas the JSON update is sent only once.
            multipartUploadRequest.setMaxRetries(1);


            multipartUploadRequest.setDelegate(new UploadStatusDelegate() {
                @Override
                public void onProgress(UploadInfo uploadInfo) {
                    // Runs on every progress event, so a long upload can show this toast many
                    // times.
                    Toast.makeText(getApplicationContext(), "Uploading...", Toast.LENGTH_SHORT).show();

                }

                @Override
                public void onError(UploadInfo uploadInfo, Exception exception) {
                    // Upload errors only hide the loader and show the exception text. The form and
                    // PhotoPath stay set, so tapping update resends the same image.
                    loadingUtils.hide();
                    Toast.makeText(getApplicationContext(), exception.toString(), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onCompleted(UploadInfo uploadInfo, ServerResponse serverResponse) {
                    // The completed callback receives the raw server response, and its body is
                    // parsed here as JSON to read the code.
                    Toast.makeText(ViewBeneficiary.this, "Complete" + serverResponse, Toast.LENGTH_SHORT).show();
                    String str = serverResponse.getBodyAsString();
                    try {
                        JSONObject res = new JSONObject(str);
                        String code = res.getString("code");

                        if (code.equals("U001")) {
                            new android.app.AlertDialog.Builder(ViewBeneficiary.this)
                                    .setIcon(R.drawable.message)
                                    .setTitle("Success")
                                    .setMessage("\tUpdated Successfully.")
                                    .setPositiveButton("Continue", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            Bundle extras = new Bundle();
                                            extras.putString("CustRecID", CustRecID);
                                            extras.putString("Navi", Navi);
                                            ChangeActivityHelper.changeActivity(ViewBeneficiary.this, ViewBeneficiary.class, true, extras);
                                        }
                                    }).setCancelable(false)
                                    .setCancelable(false)
                                    .show();
                            loadingUtils.hide();

                        } else {
                            // Non-success codes show a fixed message, unlike the JSON path, which
                            // shows the server's data text.
                            new android.app.AlertDialog.Builder(ViewBeneficiary.this)
                                    .setIcon(R.drawable.message)
                                    .setTitle("Talratix Message")
                                    .setMessage("\t Something Went Wrong. Please Try Again.")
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
                        loadingUtils.hide();

                    }
                }

                @Override
                public void onCancelled(UploadInfo uploadInfo) {
                    loadingUtils.hide();
                }
            });
            multipartUploadRequest.startUpload();
        } catch (Exception exc) {
            Toast.makeText(this, "Please Upload Prescriptions", Toast.LENGTH_SHORT).show();

            loadingUtils.hide();
        }
    }

    /**
     * Resolves a content URI to a file path in two lookups. It returns null when the URI is null
     * or when no media row has the id.
     */
    public String getPath(Uri uri) {
        String selectedImagePath = null;

        if (uri != null) {
            Cursor cursor = getContentResolver().query(uri, null, null, null, null);

            cursor.moveToFirst();
            // The first column of the first row is taken as the document id, and the part after
            // the last colon is kept. For example, "image:42" becomes "42".
            String document_id = cursor.getString(0);
            document_id = document_id.substring(document_id.lastIndexOf(":") + 1);
            cursor.close();

            // The id is then used to find the image in external MediaStore images, and its DATA
            // column supplies the file path.
            cursor = getContentResolver().query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null,
                    MediaStore.Images.Media._ID + " = ? ", new String[]{document_id}, null);
            cursor.moveToFirst();
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    selectedImagePath = cursor.getString(columnIndex);
                }
            }

            cursor.close();
        }

        return selectedImagePath;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked. A cancelled pick returns no data and is reported as "No Image
        // Selected".
        if (requestCode == GALLERY_REQUEST) {
            if (data == null) {
                Toast.makeText(getApplicationContext(), "No Image Selected", Toast.LENGTH_SHORT).show();
            } else {

                galleryPhoto.setPhotoUri(data.getData());

                try {
                    // FileUtil.from returns a file for the picked URI. A null result is treated
                    // like no selection.
                    File file = FileUtil.from(this, data.getData());
                    if (file == null) {
                        Toast.makeText(getApplicationContext(), "No Image Selected", Toast.LENGTH_SHORT).show();
                    } else {

                        // Compression runs on the IO scheduler and the result is delivered on the
                        // main thread. PhotoPath is therefore set only after compression has
                        // finished.
                        new Compressor(this)
                                .compressToFileAsFlowable(file)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<File>() {
                                    @Override
                                    public void accept(File file) {
                                        // compressedImage and PhotoPath both point to the
                                        // compressed file. PhotoPath's new value switches the next
                                        // update to the multipart path.
                                        compressedImage = file;
                                        PhotoPath = file.toString();
                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) {
                                        throwable.printStackTrace();
                                        Toast.makeText(getApplicationContext(), "" + throwable.getMessage(), Toast.LENGTH_SHORT).show();
                                    }
                                });
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }


                // The preview is loaded from the picked image's own path through GalleryPhoto, not
                // from the compressed file.
                Glide.with(context).load(galleryPhoto.getPath()).centerCrop().fitCenter().circleCrop().placeholder(R.drawable.account).error(R.drawable.account).into(Ben_Picture);


            }
        }
    }

    /**
     * Adds the shared options menu with Home, Account and Settings to the action bar.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_one, menu);


        return true;

    }


    /**
     * Each menu id is checked separately, and the event is always passed on to the superclass
     * afterwards.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The action bar's up arrow leads to Reminders with the same extras as the back key, so
        // both exits land on the same screen.
        if (item.getItemId() == android.R.id.home) {
            Bundle extras = new Bundle();
            extras.putString("Type", "AddBeneficiary");
            extras.putString("Navi", Navi);
            ChangeActivityHelper.changeActivity(ViewBeneficiary.this, Reminders.class, true, extras);
        }

        if (id == R.id.Home) {

            ChangeActivityHelper.changeActivity(this,Home.class,true);
        }
        // Account and Settings pass false to the helper, while Home and the up arrow pass true.
        if (id == R.id.Account) {   ChangeActivityHelper.changeActivity(this,MyAccount.class, false);
        }
        if (id == R.id.action_settings) {
            ChangeActivityHelper.changeActivity(this, Settings.class, false);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * super.onBackPressed is not called, so the default back behaviour is replaced by navigation
     * to Reminders.
     */
    @Override
    public void onBackPressed() {
        Bundle extras = new Bundle();
        extras.putString("Type", "AddBeneficiary");
        extras.putString("Navi", Navi);
        ChangeActivityHelper.changeActivity(this, Reminders.class,true, extras);

    }


    /**
     * Add a "mock" contact (for demonstrating the Contacts Provider APIs).
     */
    private void insertDummyContact() {
        // Two operations are needed to insert a new contact.
        ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>(2);


        // First, set up a new raw contact.
        ContentProviderOperation.Builder op =
                ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
                        .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
                        .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null);
        // The raw contact insert is the first operation at index 0. The name row refers back to
        // its generated id through that index.
        operations.add(op.build());

        // Next, set the name for the contact.
        op = ContentProviderOperation.
                newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                .withValue(ContactsContract.Data.MIMETYPE,
                        ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                .withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME,
                        "__DUMMY CONTACT from runtime permissions sample");
        // This second operation gives the contact its display name through a structured-name data
        // row.
        operations.add(op.build());

    }

    /**
     * Below API 23, the permission variable keeps its initial 0, which equals PERMISSION_GRANTED.
     * That path goes straight to insertDummyContact.
     */
    private void insertDummyContactWrapper() {
        int hasWriteContactsPermission = 0;
        if (Build.VERSION.SDK_INT >= 23) {
            hasWriteContactsPermission = checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        // On API 23 and above, a missing storage write permission triggers a runtime request with
        // REQUEST_CODE_ASK_PERMISSIONS, and the method returns without inserting anything.
        if (hasWriteContactsPermission != PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT >= 23) {
                requestPermissions(
                        new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        REQUEST_CODE_ASK_PERMISSIONS);
            }
            return;
        }
        insertDummyContact();
    }

}
