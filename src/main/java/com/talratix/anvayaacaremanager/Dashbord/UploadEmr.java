/*
 * Sends one or more report images for a beneficiary to the server as a single multipart upload,
 * along with the report's type, name, date and description. onCreate loads data in a chain: it
 * posts the CustRecID extra to the user-details endpoint and fills the beneficiary grid. Only
 * after that reply carries code S001 does it fetch report types, which fill the two spinners.
 * Picked images arrive in onActivityResult, which shows a preview at once and adds the compressed
 * file's path to ImageList when compression ends. The save button checks the fields in a fixed
 * order and then calls uploadMultipart, which reads the fields the listeners set: CustID,
 * ReportTypeID, ReportNameID, Token and ImageList.
 */
package com.talratix.anvayaacaremanager.Dashbord;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.ContentProviderOperation;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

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
import com.talratix.anvayaacaremanager.Dashbord.AdapterClasses.BeneficiariesAdapter;
import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.BeneficiariesTaskRow;
import com.talratix.anvayaacaremanager.Dashbord.Common.sessions.UserSession;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.ChangeActivityHelper;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.CommonAlertDialog;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.LoadingUtils;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.PreferencesUtil;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.Utils;
import com.talratix.anvayaacaremanager.Dashbord.Common.utils.Alert;
import com.talratix.anvayaacaremanager.Dashbord.Constants.Constants;
import com.talratix.anvayaacaremanager.R;
import com.fxn.pix.Options;
import com.fxn.pix.Pix;
import com.kosalgeek.android.photoutil.GalleryPhoto;
import com.kosalgeek.android.photoutil.PhotoLoader;

import id.zelory.compressor.Compressor;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.gotev.uploadservice.MultipartUploadRequest;
import net.gotev.uploadservice.ServerResponse;
import net.gotev.uploadservice.UploadInfo;
import net.gotev.uploadservice.UploadStatusDelegate;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fields below are shared between the listeners built in onCreate, the activity-result and
 * permission callbacks, and uploadMultipart. None of them is written to or read from
 * savedInstanceState.
 */
public class UploadEmr extends AppCompatActivity
{
    PreferencesUtil preferencesUtil;
    UserSession userSession;
    LoadingUtils loadingUtils;
    /**
     * CustID is set only by tapping a beneficiary tile. Token is read from the session in onCreate
     * and sent as the x-fiftyaccess-token header on all three requests. CustRecID comes from the
     * launching intent's extras.
     */
    String CustID=null,Token=null,Contact,Name,Email,CustRecID;
    /**
     * Set once in onCreate and used as the latest date the report-date picker allows.
     */
    Long current_date;
    TextView uploadEMRTextView,sel_ben,benSelError,recordTypeError;
    private Uri filePath;
    /**
     * RequestCode must equal the value passed to Options.setRequestCode when Pix is started (100
     * in both places); otherwise onActivityResult ignores the picker's result.
     */
    private int RequestCode=100,PICK_IMAGE_REQUEST=1000;
    ImageButton UploadHealthReports;
    /**
     * Paths of the compressed image files, in the order compression finished. Entry i is sent as
     * multipart field "file" + i.
     */
    ArrayList<String>ImageList=new ArrayList<>();
    private File compressedImage;
    int compressionRatio = 25;
    Button SaveHealthRecords;
    final int GALLERY_REQUEST = 1200;
    GridView listView;
    /**
     * SelectedItem stays null until a tile is tapped, and the save button treats null as "no
     * beneficiary chosen". rowDetails is filled in the same order as the local custID array, so a
     * grid position indexes both.
     */
    String SelectedItem=null;List<BeneficiariesTaskRow>rowDetails;
    BeneficiariesAdapter adapter;
    private int mYear, mMonth, mDay,mHour, mMinute;
    EditText HealthRecordDate_time,HealthRecordDescription;
    CommonAlertDialog commonAlertDialog;
    Spinner TypeOfRecord, ReportName;Context context=this;
    /**
     * Items of the report-type spinner. Index 0 is always the placeholder "Report Type", added
     * before any server entries.
     */
    ArrayList<String>Report_Type=new ArrayList<String>();
    /**
     * Maps a report type's AliasName to its ReportTypeID. The placeholder has no entry, so looking
     * it up gives null.
     */
    final HashMap<String, String> Report_Type_ID = new HashMap<String, String>();
    String reportType,reportName,ReportTypeID,ReportNameID;
    /**
     * Maps a report type's AliasName to the AliasNames of its report names. A type gets an entry
     * only when its ReportNameDetails array is present and not empty.
     */
    final HashMap<String, ArrayList<String> > Report_Type_NameDetails = new HashMap <String , ArrayList<String>>();
    final HashMap<String,String> Report_Name_IDDetails=new HashMap<String,String>();
    ScrollView emr_scroll_view;
    /**
     * One flat map from report-name AliasName to ReportNameID across all types. If two types list
     * the same name alias, the ID parsed last wins.
     */
    final HashMap<String,String> Report_Name_ID=new HashMap<String,String>();
    GalleryPhoto galleryPhoto;
    /**
     * Built when the field is initialised, from the base URL and the upload path in Constants.
     */
    String uploadEMR = Constants.Url + Constants.UploadEMR;
    int beneficiariesLen;
    private static final int STORAGE_PERMISSION_CODE = 123;
    private static final String TAG = "Contacts";
    private final int REQUEST_CODE_ASK_PERMISSIONS = 123;
    CustomDatePicker custom;

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_emr);
        setTitle("Upload EMR");

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // Captured once, so the date picker's upper bound is the moment this screen was created,
        // not the moment the picker opens.
        current_date= System.currentTimeMillis();
        // Keeps the soft keyboard closed when the screen opens. The date field is filled through
        // the picker, not by typing.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        loadingUtils=new LoadingUtils(this);
        commonAlertDialog = new CommonAlertDialog(UploadEmr.this);
        //*********************************************************//
        //******User Details****************************************//
        //********************************************************//
        userSession = MyApplication.getMyApplicationInstance().getUserSession();
        preferencesUtil = MyApplication.getMyApplicationInstance().getPreferencesUtil();
        //******************************************************************************************************************//
        //*****************************************FINDING IDS**************************************************************//
        //******************************************************************************************************************//
        sel_ben=(TextView)findViewById(R.id.sel_ben);
        emr_scroll_view=(ScrollView)findViewById(R.id.emr_scroll_view);
        listView=(GridView)findViewById(R.id.BeneficiariesDetails);
        uploadEMRTextView=(TextView)findViewById(R.id.uploadEMRTextView);
        UploadHealthReports=(ImageButton)findViewById(R.id.UploadHealthReports);
        SaveHealthRecords=(Button)findViewById(R.id.SaveHealthRecords);
        HealthRecordDescription=(EditText)findViewById(R.id.HealthRecordDescription);
        HealthRecordDate_time = (EditText) findViewById(R.id.HealthRecordDate_time);
        ReportName=(Spinner)findViewById(R.id.ReportName);
        ReportName.setVisibility(View.GONE);
        TypeOfRecord = (Spinner) findViewById(R.id.TypeOfRecord);


        // Read once here. A token changed in the session later is not picked up until the activity
        // is created again.
        Token = userSession.getUserToken();
        rowDetails=new ArrayList<BeneficiariesTaskRow>();

        // The picker opens on today's date. mYear, mMonth and mDay are read only here, when the
        // dialog is built.
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);

        // Built once and reused on every touch, so the dialog keeps the date the user last chose.
        final DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int mMonth,
                                          int mDay) {
                        // DatePicker months are zero-based, hence the +1: picking March gives
                        // mMonth 2, and the middle part is built from 3. The text is
                        // day-month-year with each part passed through Constants.checkDigit.
                        HealthRecordDate_time.setText(Constants.checkDigit(mDay) + "-" + Constants.checkDigit(mMonth + 1) + "-" + Constants.checkDigit(year));
                        // Clears the "Select Date and Time" error that the save button sets when
                        // the field is empty.
                        HealthRecordDate_time.setError(null);
                    }
                }, mYear, mMonth, mDay);

        // Touching the date field opens the picker instead of placing a cursor in it.
        HealthRecordDate_time.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Forbids dates after current_date; the max date is set again before each show.
                datePickerDialog.getDatePicker().setMaxDate(current_date);
                datePickerDialog.show();
                // Returning true consumes the touch, so the EditText never handles it itself.
                return true;
            }
        });


        //******************************************************************************************************************//
        //*******************************VOLLEY REQUEST******************************************************************//
        //******************************************************************************************************************//


        final Bundle extras=getIntent().getExtras();
        // With no extras, neither request is sent: the grid stays empty and the type spinner gets
        // no adapter. Save then stops at "Please Select Beneficiary", because SelectedItem is
        // still null.
        if (extras != null)
        {
            // Sent as the body of the user-details request, and later as a parameter of the
            // upload.
            CustRecID=extras.getString("CustRecID");

            //****************************List View Of Beneficiaries******************************************//
            RequestQueue queue = Volley.newRequestQueue(UploadEmr.this);
            // POST to the user-details endpoint. The body comes from the getBody override and the
            // headers from getHeaders, both further down.
            final JsonObjectRequest getDetails = new JsonObjectRequest(Request.Method.POST, Constants.viewUserDetails, new Response.Listener<JSONObject>()
            {
                @Override
                public void onResponse(JSONObject response)
                {
                    try
                    {
                        // Holds each beneficiary's CustID at the same index as its row in
                        // rowDetails, so a tapped grid position maps straight to an ID.
                        final JSONArray custID=new JSONArray();
                        String code=response.getString("code");
                        // S001 means success. V001 and V002 bring up the session alert. Any other
                        // code leaves the screen unchanged, and the loader is not hidden on that
                        // path.
                        if (code.equals("S001"))
                        {
                            JSONObject jsonObject=new JSONObject();
                            jsonObject=response.getJSONObject("data");
                            JSONObject jsonObject1=new JSONObject();
                            jsonObject1=jsonObject.getJSONObject("customer");
                            JSONArray jsonArray=new JSONArray();
                            jsonArray=jsonObject1.getJSONArray("Beneficiaries");
                            beneficiariesLen=jsonArray.length();

                            // For each beneficiary, its CustID goes into custID and a display row
                            // into rowDetails, at the same index.
                            for (int i=0;i<jsonArray.length();i++)
                            {
                                JSONObject jsonObject2=jsonArray.getJSONObject(i);
                                custID.put(jsonObject2.getString("CustID"));

                                BeneficiariesTaskRow item=new BeneficiariesTaskRow(jsonObject2.getString("BeneficiaryProfileImageURL"),jsonObject2.getString("Name"),"");
                                rowDetails.add(item);
                            }
                            // The adapter is given rowDetails, the list filled above, so the grid
                            // shows the beneficiaries in server order.
                            adapter=new BeneficiariesAdapter(getApplicationContext(),R.layout.beneficiaries_details,rowDetails);
                            listView.setAdapter(adapter);
                            listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
                            {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, final int position, long id)
                                {
                                    // Marks the tapped tile as selected so it can be shown as the
                                    // current choice.
                                    view.setSelected(true);
                                    try
                                    {
                                        // The position indexes the parallel custID array: tapping
                                        // the third tile (position 2) picks custID[2]. CustID is
                                        // what the upload sends, and SelectedItem is what
                                        // validation checks.
                                        CustID=custID.getString(position);
                                        SelectedItem=custID.getString(position);
                                        // Resets the label to black in case a failed save had
                                        // turned it red.
                                        sel_ben.setTextColor(Color.BLACK);
                                    } catch (JSONException e)
                                    {
                                        e.printStackTrace();
                                    }
                                }
                            });


                            // The report-type request is nested in the beneficiary success branch,
                            // so it runs only after the first call returned S001 and the grid is
                            // filled.
                            RequestQueue queue1 = Volley.newRequestQueue(getApplicationContext());
                            JsonObjectRequest stringRequest1 = new JsonObjectRequest(Request.Method.GET, Constants.ViewReportTypesDetails, new Response.Listener<JSONObject>()
                            {
                                @Override
                                public void onResponse(JSONObject response)
                                {

                                    JSONArray array=new JSONArray();
                                    try
                                    {
                                        String code=response.getString("code");
                                        // Only S001 builds the spinners. Any other code hides the
                                        // loader and shows a short toast (duration 0 is
                                        // Toast.LENGTH_SHORT).
                                        if (code.equals("S001"))
                                        {
                                            array=response.getJSONArray("data");
                                            // The placeholder goes in first, so index 0 of the
                                            // type spinner is always "Report Type" and
                                            // onItemSelected can recognise it by text.
                                            Report_Type.add("Report Type");
                                            for (int i=0;i<array.length();i++)
                                            {
                                                JSONObject jsonObject=array.getJSONObject(i);
                                                // Types without an AliasName are left out of both
                                                // the spinner and the ID map.
                                                if (jsonObject.has("AliasName"))
                                                {
                                                    Report_Type.add(jsonObject.getString("AliasName"));
                                                    Report_Type_ID.put(jsonObject.getString("AliasName"), jsonObject.getString("ReportTypeID"));
                                                }
                                                if  (jsonObject.has("ReportNameDetails"))
                                                {
                                                    JSONArray array1=new JSONArray();
                                                    // An empty ReportNameDetails array adds no entry to
                                                    // Report_Type_NameDetails. That type's name spinner
                                                    // then holds only its placeholder.
                                                    if (jsonObject.getJSONArray("ReportNameDetails").length()!=0)
                                                    {
                                                        array1=jsonObject.getJSONArray("ReportNameDetails");
                                                        ArrayList<String> list = new ArrayList<String>();
                                                        for (int j = 0; j < array1.length(); j++)
                                                        {
                                                            JSONObject jsonObject1 = array1.getJSONObject(j);
                                                            if (jsonObject1.has("AliasName"))
                                                            {
                                                                list.add(jsonObject1.getString("AliasName"));
                                                                // Name aliases from every type go into the same
                                                                // Report_Name_ID map.
                                                                Report_Name_ID.put(jsonObject1.getString("AliasName"), jsonObject1.getString("ReportNameID"));
                                                            }
                                                        }
                                                        // Keyed by the type's AliasName. If a type has names
                                                        // but no AliasName, getString throws here, the catch
                                                        // below hides the loader, and neither spinner gets
                                                        // its adapter or listeners.
                                                        Report_Type_NameDetails.put(jsonObject.getString("AliasName"), list);
                                                    }
                                                }
                                            }
                                            // The adapter reads Report_Type, the list filled
                                            // above, so the spinner's order matches the server's
                                            // order after the placeholder.
                                            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(UploadEmr.this, android.R.layout.simple_spinner_item, Report_Type);
                                            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                            TypeOfRecord.setAdapter(dataAdapter);

                                            // A Spinner also reports its first selection (position
                                            // 0, the placeholder) once laid out, so this listener
                                            // runs at least once before the user touches it.
                                            TypeOfRecord.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
                                            {
                                                @Override
                                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
                                                {


                                                    // The selected text is the lookup key. For the
                                                    // placeholder, Report_Type_ID has no entry and
                                                    // ReportTypeID becomes null.
                                                    reportType = TypeOfRecord.getSelectedItem().toString().trim();
                                                    ReportTypeID = Report_Type_ID.get(reportType);
                                                    Log.e("Report", " Type : "+ reportType+" ID : "+ReportTypeID);
                                                    ArrayList<String> list= new ArrayList<String>();
                                                    // The placeholder hides the name spinner. Validation
                                                    // still checks the type first, so the hidden spinner
                                                    // is never read while the type is unset.
                                                    if (reportType.equals("Report Type"))
                                                    {
                                                        ReportName.setVisibility(View.GONE);
                                                        list.clear();
                                                    }
                                                    else
                                                    {
                                                        // A fresh list starts with "Report Name" on every
                                                        // type change, so a name picked under an earlier
                                                        // type never carries over.
                                                        list.add("Report Name");
                                                        ReportName.setVisibility(View.VISIBLE);
                                                        /*Set Report Names for Upper Report List */
                                                        if (Report_Type_NameDetails.get(reportType) == null)
                                                        {

                                                            // A type with no name list gets a spinner holding
                                                            // only the placeholder, which save will reject.
                                                            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(UploadEmr.this, android.R.layout.simple_spinner_item, list);
                                                            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                                            ReportName.setAdapter(dataAdapter);
                                                        } else
                                                        {
                                                            // Copies the type's name aliases after the
                                                            // placeholder: a type with names A and B gives
                                                            // ["Report Name", A, B].
                                                            for (int i = 0; i < Report_Type_NameDetails.get(reportType).size(); i++)
                                                            {
                                                                list.add(Report_Type_NameDetails.get(reportType).get(i) );
                                                            }

                                                            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(UploadEmr.this, android.R.layout.simple_spinner_item, list);
                                                            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                                            ReportName.setAdapter(dataAdapter);


                                                        }
                                                    }
                                                }

                                                @Override
                                                public void onNothingSelected(AdapterView<?> parent) {

                                                }
                                            });


                                            ReportName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
                                            {
                                                @Override
                                                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l)
                                                {

                                                    // Setting a new adapter resets the selection to the
                                                    // placeholder, which triggers this listener again
                                                    // and refreshes reportName and ReportNameID.
                                                    reportName = ReportName.getSelectedItem().toString().trim();
                                                    // Looked up in the flat Report_Name_ID map. The
                                                    // placeholder has no entry, so it yields null.
                                                    ReportNameID = Report_Name_ID.get(reportName);
                                                    Log.e("Report", " Name : "+ reportName+" ID : "+ReportNameID);

                                                }

                                                @Override
                                                public void onNothingSelected(AdapterView<?> adapterView) {

                                                }
                                            });
                                            // The loader is hidden only after both spinners are
                                            // wired up.
                                            loadingUtils.hide();
                                        }
                                        else
                                        {
                                            loadingUtils.hide();
                                            Toast.makeText(getApplicationContext(),"Something Went Wrong. Please Try Again",0).show();
                                        }

                                    } catch (JSONException e)
                                    {
                                        e.printStackTrace();
                                        loadingUtils.hide();
                                    }
                                }
                            }, new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error)
                                {if (error instanceof TimeoutError) {
                                    // The "Retry" button here only closes the dialog; no new
                                    // request is sent.
                                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(UploadEmr.this);
                                    alertDialogBuilder.setTitle("No Internet..!").setIcon(R.drawable.message);
                                    alertDialogBuilder
                                            .setMessage("Please Check Your Internet Connection. It Seems Too slow. Server Couldn't Connect Right Now Please Try Again.")
                                            .setCancelable(false)
                                            .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {
                                                    dialog.dismiss();
                                                    // Opens the system wireless settings screen through
                                                    // its intent action string.
                                                    startActivity(new Intent("android.settings.WIRELESS_SETTINGS"));
                                                }
                                            })
                                            .setNegativeButton("Retry", null)
                                            .create().show();
                                    loadingUtils.hide();
                                } else if (error instanceof NoConnectionError) {
                                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(UploadEmr.this);
                                    alertDialogBuilder.setTitle("No Internet..!").setIcon(R.drawable.message);
                                    alertDialogBuilder
                                            .setMessage("Please check your internet connection. Network is unreachable. Please Try Again.")
                                            .setCancelable(false)
                                            .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {
                                                    dialog.dismiss();
                                                    startActivity(new Intent("android.settings.WIRELESS_SETTINGS"));
                                                }
                                            })
                                            .setNegativeButton("Retry", null).create().show();
                                    loadingUtils.hide();
                                } else if (error instanceof AuthFailureError) {
                                    // An authentication failure goes to the shared session alert
                                    // rather than a retry.
                                    commonAlertDialog.showSessionAlert();
                                    loadingUtils.hide();
                                } else if (error instanceof ServerError) {
                                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(UploadEmr.this);
                                    alertDialogBuilder.setTitle("Message").setIcon(R.drawable.message);
                                    alertDialogBuilder
                                            .setMessage("Server Couldn't Connect Right Now. Please Try Again Later.")
                                            .setCancelable(false)
                                            .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {
                                                    // Retry reopens this screen with the same CustRecID,
                                                    // which reruns both requests from the start.
                                                    Bundle bundle = new Bundle();
                                                    bundle.putString("CustRecID", CustRecID);
                                                    ChangeActivityHelper.changeActivity(UploadEmr.this, UploadEmr.class, true, bundle);
                                                }
                                            })
                                            .create().show();
                                    loadingUtils.hide();
                                } else if (error instanceof NetworkError) {
                                    Toast.makeText(getApplicationContext(), "Network Error. PLease Try Again Later.", Toast.LENGTH_LONG).show();
                                    loadingUtils.hide();
                                } else if (error instanceof ParseError) {
                                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(UploadEmr.this);
                                    alertDialogBuilder.setTitle("Message").setIcon(R.drawable.message);
                                    alertDialogBuilder
                                            .setCancelable(false)
                                            .setMessage(Constants.parsing_issue)
                                            .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    Bundle bundle = new Bundle();
                                                    bundle.putString("CustRecID", CustRecID);
                                                    ChangeActivityHelper.changeActivity(UploadEmr.this, UploadEmr.class, true, bundle);
                                                }
                                            })
                                            .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    // Cancel on a parse failure leaves for the Home
                                                    // screen.
                                                    ChangeActivityHelper.changeActivity(UploadEmr.this, Home.class, true);
                                                }
                                            })
                                            .create().show();
                                    loadingUtils.hide();
                                } else {
                                    Toast.makeText(getApplicationContext(), "Internal Server Error", Toast.LENGTH_LONG).show();
                                    loadingUtils.hide();
                                }
                                }
                            })
                            {
                                // Both requests use the same JSON content type and session token
                                // header.
                                @Override
                                public Map<String, String> getHeaders() throws AuthFailureError
                                {
                                    Map<String, String> params = new HashMap<String, String>();
                                    params.put("Content-Type", "application/json");
                                    params.put("x-fiftyaccess-token", Token);
                                    return params;
                                }

                            };
                            // 10000 ms timeout, 0 retries, backoff multiplier 1.0: exactly one
                            // attempt, which ends in TimeoutError after 10 seconds without a
                            // reply.
                            stringRequest1.setRetryPolicy(new DefaultRetryPolicy(
                                    10000,
                                    0,
                                    1.0f
                            ));
                            queue1.add(stringRequest1);

                        }
                        else if(code.equals("V002")||code.equals("V001"))
                        {
                            commonAlertDialog.showSessionAlert();
                            loadingUtils.hide();
                        }

                    }catch (JSONException e)
                    {
                        // A malformed beneficiary reply hides the loader and shows a dialog whose
                        // two buttons both go to the Home screen.
                        e.printStackTrace();
                        loadingUtils.hide();
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(UploadEmr.this);
                        alertDialogBuilder.setTitle("Message").setIcon(R.drawable.message);
                        alertDialogBuilder
                                .setCancelable(false)
                                .setMessage(Constants.parsing_issue)
                                .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        ChangeActivityHelper.changeActivity(UploadEmr.this, Home.class, true);
                                    }
                                })
                                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        ChangeActivityHelper.changeActivity(UploadEmr.this, Home.class, true);
                                    }
                                })
                                .create().show();
                    }
                }

            }, new Response.ErrorListener()
            {
                @Override
                public void onErrorResponse(VolleyError error)
                {
                    // These branches mirror the report-type error handler, except ServerError and
                    // ParseError both lead to Home instead of reopening this screen.
                    if (error instanceof TimeoutError)
                    {


                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(UploadEmr.this);
                        alertDialogBuilder.setTitle("No Internet..!").setIcon(R.drawable.message);
                        alertDialogBuilder
                                .setMessage("Please Check Your Internet Connection. It Seems Too slow. Server Couldn't Connect Right Now Please Try Again.")
                                .setCancelable(false)
                                .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.dismiss();
                                        startActivity(new Intent("android.settings.WIRELESS_SETTINGS"));
                                    }
                                })
                                .setNegativeButton("Retry", null)
                                .create().show();
                        loadingUtils.hide();
                    } else if (error instanceof NoConnectionError)
                    {
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(UploadEmr.this);
                        alertDialogBuilder.setTitle("No Internet..!").setIcon(R.drawable.message);
                        alertDialogBuilder
                                .setMessage("Please check your internet connection. Network is unreachable. Please Try Again.")
                                .setCancelable(false)
                                .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.dismiss();
                                        startActivity(new Intent("android.settings.WIRELESS_SETTINGS"));
                                    }
                                })
                                .setNegativeButton("Retry", null).create().show();
                        loadingUtils.hide();
                    } else if (error instanceof AuthFailureError)
                    {
                        commonAlertDialog.showSessionAlert();
                        loadingUtils.hide();
                    } else if (error instanceof ServerError)
                    {
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(UploadEmr.this);
                        alertDialogBuilder.setTitle("Message").setIcon(R.drawable.message);
                        alertDialogBuilder
                                .setMessage("Server Couldn't Connect Right Now. Please Try Again Later.")
                                .setCancelable(false)
                                .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                    // For the beneficiary request, Retry goes to Home; the
                                    // report-type handler reopens this screen instead.
                                    public void onClick(DialogInterface dialog, int id) {
                                        ChangeActivityHelper.changeActivity(UploadEmr.this, Home.class, true);
                                    }
                                })
                                .create().show();
                        loadingUtils.hide();
                    } else if (error instanceof NetworkError)
                    {
                        Toast.makeText(getApplicationContext(), "Network Error. PLease Try Again Later.", Toast.LENGTH_LONG).show();
                        loadingUtils.hide();
                    } else if (error instanceof ParseError)
                    {
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(UploadEmr.this);
                        alertDialogBuilder.setTitle("Message").setIcon(R.drawable.message);
                        alertDialogBuilder
                                .setCancelable(false)
                                .setMessage(Constants.parsing_issue)
                                .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        ChangeActivityHelper.changeActivity(UploadEmr.this, Home.class, true);
                                    }
                                })
                                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        ChangeActivityHelper.changeActivity(UploadEmr.this, Home.class, true);
                                    }
                                })
                                .create().show();
                        loadingUtils.hide();
                    } else {
                        Toast.makeText(getApplicationContext(), "Internal Server Error", Toast.LENGTH_LONG).show();
                        loadingUtils.hide();
                    }

                }
            }) {
                @Override
                public byte[] getBody() {
                    JSONObject jsonBody = new JSONObject();
                    try {
                        jsonBody.put("CustRecID",CustRecID);
                    } catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    Log.v("logindeatils", "" + jsonBody);
                    // String.getBytes uses the platform default charset, which is UTF-8 on
                    // Android.
                    return jsonBody.toString().getBytes();
                }

                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("Content-Type", "application/json");
                    params.put("x-fiftyaccess-token", Token);
                    return params;
                }

            };

            // Same single-attempt, 10-second policy as the report-type request.
            getDetails.setRetryPolicy(new DefaultRetryPolicy(
                    10000,
                    0,
                    1.0f
            ));
            queue.add(getDetails);
        }

        galleryPhoto=new GalleryPhoto(getApplicationContext());
        UploadHealthReports.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The permission is checked before every pick. If it is granted the picker opens
                // here; if not, it opens from onRequestPermissionsResult once the user grants it.
                int permissionCheck = getApplicationContext().checkCallingOrSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
                if (permissionCheck == PackageManager.PERMISSION_GRANTED) {

                    // Picking stops once ImageList holds 8 paths.
                    if (ImageList.size() >= 8)
                    {
                        Toast.makeText(getApplicationContext(), "Max number Of Files to be selected 4", Toast.LENGTH_LONG).show();
                    } else
                    {
                        // Request code 100 matches RequestCode, so the result is handled in
                        // onActivityResult.
                        Pix.start(UploadEmr.this, Options.init().setRequestCode(100));
                    }

                }
                else
                {
                    // Asks for READ_EXTERNAL_STORAGE. The result arrives later in
                    // onRequestPermissionsResult.
                    insertDummyContactWrapper();
                }

            }
        });



        SaveHealthRecords.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks connectivity before any field checks, so an offline tap shows only the
                // alert.
                if (context !=null && !Utils.isConnectedFast(context)){
                    new Alert(context,getString(R.string.interent_not_available)).show();
                    return;
                }

                final String re = HealthRecordDate_time.getText().toString().trim();
                // Only the first failed check reports, in this order: beneficiary, date, type
                // missing, type placeholder, name placeholder, no images. The upload starts only
                // when all pass.
                if (SelectedItem==null)
                {
                    sel_ben.setTextColor(Color.RED);
                    focusOnView();
                    Toast.makeText(getApplicationContext(),"Please Select Beneficiary",0).show();
                } else if (re.equals(""))
                {
                    HealthRecordDate_time.setError("Select Date and Time");
                    HealthRecordDate_time.requestFocus();
                }
                else if (TypeOfRecord.getSelectedItem() == null)
                {
                    Toast.makeText(getApplicationContext(),"Please Select Report Type",0).show();
                }
                else if (TypeOfRecord.getSelectedItem().toString().trim().equals("Report Type"))
                {
                    // Rewriting the selected view changes only what is drawn, not the adapter
                    // item. getSelectedItem still returns "Report Type", so the check fails again
                    // until a real type is picked.
                    TextView errorText = (TextView)TypeOfRecord.getSelectedView();
                    errorText.setError("");
                    errorText.setTextColor(Color.RED);//just to highlight that this is an error
                    errorText.setText("Select Report Type");//changes the selected item text to this
                }
                else if (ReportName.getSelectedItem().toString().trim().equals("Report Name"))
                {
                    TextView errorText = (TextView)ReportName.getSelectedView();
                    errorText.setError("");
                    errorText.setTextColor(Color.RED);//just to highlight that this is an error
                    errorText.setText("Select Report Name");//changes the selected item text to this
                }
                else if (ImageList.size()==0)
                {
                    Toast.makeText(getApplicationContext(), "Please Upload Prescriptions", 0).show();
                }
                else
                {
                    uploadMultipart();

                }

            }
        });

    }


    private void uploadMultipart()
    {
        // Connectivity is checked again right before the loader is shown and the request is built.
        if (context !=null && !Utils.isConnectedFast(context)){
            new Alert(context,getString(R.string.interent_not_available)).show();
            return;
        }

        // Each path out of this method that ends the upload hides the loader: onError,
        // onCompleted, onCancelled, and the catch below.
        loadingUtils.show();
        String path = getPath(filePath);

        try {
            // A fresh UUID per call gives each upload its own ID in the upload service.
            String uploadId = UUID.randomUUID().toString();
            //Creating a multi part request
            MultipartUploadRequest request=new MultipartUploadRequest(this,uploadId,uploadEMR);

            //Adding the file to be uploaded
            for (int i=0;i<ImageList.size();i++)
            {
                // Each path becomes its own part: three images give fields file0, file1 and file2.
                request.addFileToUpload(ImageList.get(i), "file" + i);
            }
            //Adding parameters to request
            request.addParameter("CustID",CustID);
            request.addParameter("CustRecID",CustRecID);
            request.addParameter("RecordName",ReportName.getSelectedItem().toString().trim());
            request.addParameter("RecordNameID",ReportNameID);
            request.addParameter("RecordType",TypeOfRecord.getSelectedItem().toString().trim());
            request.addParameter("RecordTypeID",ReportTypeID);
            request.addParameter("Description",HealthRecordDescription.getText().toString().trim());
            // The date goes out as the text in the field, day-month-year as the picker built it.
            request.addParameter("ReportGeneratedDate",HealthRecordDate_time.getText().toString().trim());

            //Adding headers to request

            request.addHeader("x-fiftyaccess-token", Token);


            //Setting delegate to receive upload status callbacks
            request.setDelegate(new UploadStatusDelegate()
            {
                @Override
                public void onProgress(UploadInfo uploadInfo)
                {
                    // Shows a toast on every progress report, so a long upload can show many in a
                    // row.
                    Toast.makeText(getApplicationContext(),"Uploading...",0).show();

                }

                @Override
                public void onError(UploadInfo uploadInfo, Exception exception)
                {
                    loadingUtils.hide();
                    // Shows the exception text to the user and leaves the form filled, so it can
                    // be sent again.
                    Toast.makeText(getApplicationContext(),exception.toString(),0).show();
                }

                @Override
                public void onCompleted(UploadInfo uploadInfo, ServerResponse serverResponse)
                {

                                // Shows the raw server response object as a toast before it is
                                // parsed.
                                Toast.makeText(UploadEmr.this, "Complete"+ serverResponse,0).show();
                                String Response=serverResponse.getBodyAsString();
                                Log.e("Response",Response);
                                // The defaults stand whenever parsing stops early. For example, a
                                // body {"code":"E1"} sets code to E1, then getString("data")
                                // throws, so the dialog shows "Something Went wrong.".
                                String code=null,data="Something Went wrong.";
                                try
                                {
                                    JSONObject object=new JSONObject(Response);
                                 code=object.getString("code");
                                 data=object.getString("data");
                                } catch (JSONException e)
                                {
                                    e.printStackTrace();
                                }

                                // HR01 and S001 both count as success. A null code (non-JSON body
                                // or no code key) takes the failure branch.
                                if (code != null && (code.equals("HR01")||code.equals("S001")))
                                {
                                    AlertDialog ad = new AlertDialog.Builder(UploadEmr.this)
                                            .setIcon(R.drawable.confirmation).setTitle("Carely Message")
                                            .setMessage("\tYour Reports are Uploaded Successfully.")
                                            .setPositiveButton("Continue", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    // The activity closes only when the success dialog's
                                                    // Continue is pressed; the dialog cannot be
                                                    // dismissed otherwise.
                                                    finish();
                                                }
                                            })
                                            .setCancelable(false)

                                            .setCancelable(false)
                                            .show();
                                    loadingUtils.hide();
                                }
                                else
                                {

                                        // On failure the server's data text is shown. Continue
                                        // just closes the dialog, so the form stays as it was for
                                        // another try.
                                        AlertDialog ad = new AlertDialog.Builder(UploadEmr.this)
                                                .setIcon(R.drawable.confirmation).setTitle("Carely Message")
                                                .setMessage("\t "+data)
                                                .setPositiveButton("Continue", null)
                                                .setCancelable(false).show();
                                        loadingUtils.hide();

                                }
                }

                @Override
                public void onCancelled(UploadInfo uploadInfo) {

                    // A cancelled upload only hides the loader; no message is shown.
                    loadingUtils.hide();
                }
            });

            // startUpload hands the request to the upload service. The outcome comes back through
            // the delegate above.
            request.startUpload();
        } catch (Exception exc)
        {
            // Any exception while building or starting the request ends here. The loader shown
            // above is hidden on this path.
            exc.printStackTrace();
            loadingUtils.hide();
            Toast.makeText(this, exc.toString(),0).show();

        }
    }


    //method to get the file path from uri
    public String getPath(Uri uri) {

        // Resolves a content Uri to a file path in two queries: the first reads the document ID,
        // the second looks up that ID in MediaStore images. A null Uri returns null straight away.
        if (uri != null) {
            Cursor cursor = getContentResolver().query(uri, null, null, null, null);
            cursor.moveToFirst();
            // Column 0 of the first row is taken as the document ID.
            String document_id = cursor.getString(0);
            // Keeps only the text after the last colon, so "abc:17" becomes "17". An ID without a
            // colon is kept whole, since lastIndexOf gives -1 and substring starts at 0.
            document_id = document_id.substring(document_id.lastIndexOf(":") + 1);
            cursor.close();

            // Looks up the row in external MediaStore images whose _ID equals the trimmed document
            // ID.
            cursor = getContentResolver().query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    null, MediaStore.Images.Media._ID + " = ? ", new String[]{document_id}, null);

            cursor.moveToFirst();
            // Reads the DATA column of that row as the file path.
            String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            cursor.close();
            return path;
        } else {
            return null;
        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result from the Pix picker (request code 100) is handled. Cancelled
        // picks and other request codes are ignored.
        if (resultCode== RESULT_OK && requestCode==RequestCode)
        {
            ArrayList<String> selectedImages=data.getStringArrayListExtra(Pix.IMAGE_RESULTS);

            // Only the first picked path is used, so each pick adds one image.
            String imagePath=selectedImages.get(0);
            if (imagePath==null)
            {
                Toast.makeText(getApplicationContext(), "No Image Selected", Toast.LENGTH_SHORT).show();
            }
            else
            {
                    // Compression runs on an io thread and its result is delivered on the main
                    // thread, so ImageList is only ever changed on the main thread.
                    new Compressor(this)
                            .compressToFileAsFlowable(new File(imagePath))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<File>() {
                                @Override
                                public void accept(File file) {
                                    compressedImage = file;

                                    // The compressed file's path, not the original, is what gets
                                    // uploaded.
                                    ImageList.add(compressedImage.toString());
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) {
                                    throwable.printStackTrace();
                                    // On a compression failure no path is added, though the
                                    // preview below is still shown.
                                    Toast.makeText(getApplicationContext(), "" + throwable.getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            });
                    try
                    {
                    // The preview is built right away from the original image, independent of
                    // compression.
                    LinearLayout linearLayout=(LinearLayout)findViewById(R.id.HelathReportImageLayout);
                    // Loads a preview bitmap at a requested size of 1080 by 1080.
                    Bitmap mBitmap = PhotoLoader.init().from(imagePath).requestSize(1080, 1080).getBitmap();
                    /*Start Create the ImageView*/
                    ImageView imageView = new ImageView(getApplicationContext());
                    imageView.setLayoutParams(
                            new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT,
                                    LinearLayout.LayoutParams.MATCH_PARENT));
                    // FIT_CENTER with adjusted bounds keeps the image's aspect ratio inside the
                    // full-width slot.
                    imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    imageView.setPadding(10,10,10,10);
                    imageView.setAdjustViewBounds(true);

                    imageView.setImageBitmap(mBitmap);
                    /*End Create ImageView*/
                    linearLayout.addView(imageView);
                    }
                    catch (FileNotFoundException exc)
                    {
                        // If the original file cannot be opened, no preview is shown; compression
                        // above may still add the path.
                        Toast.makeText(getApplicationContext(), "Error while loding image size", Toast.LENGTH_SHORT).show();
                    }

            }
        }
    }


    private void insertDummyContact() {
        // Two operations are needed to insert a new contact.
        ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>(2);
        ContentProviderOperation.Builder op =
                ContentProviderOperation
                        .newInsert(ContactsContract.RawContacts.CONTENT_URI)
                        .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
                        .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null);
        operations.add(op.build());

        // The name row refers back to the raw contact inserted by the first operation
        op = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(ContactsContract.CommonDataKinds.StructuredName.RAW_CONTACT_ID, 0)
                .withValue(ContactsContract.Data.MIMETYPE,
                        ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);
        op.withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, "__DUMMY CONTACT from runtime permissions sample");
        operations.add(op.build());


    }

    /**
     * Below Android M the value stays 0, which is PackageManager.PERMISSION_GRANTED, so no runtime
     * request is made on those versions.
     */
    private void insertDummyContactWrapper() {
        int hasWriteContactsPermission = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            hasWriteContactsPermission = checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (hasWriteContactsPermission != PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Request code 123 is matched by REQUEST_CODE_ASK_PERMISSIONS in
                // onRequestPermissionsResult.
                requestPermissions(new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE},
                        REQUEST_CODE_ASK_PERMISSIONS);
            }
            // Returns before the picker; the grant result comes back asynchronously.
            return;
        }
        insertDummyContact();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_ASK_PERMISSIONS:
                // An empty grantResults array (the request was interrupted) counts as a denial, as
                // does an explicit refusal.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Permission Granted
                    insertDummyContact();
                    // Opens the picker with the same request code 100 used by the upload button,
                    // so the result reaches onActivityResult.
                    Pix.start(UploadEmr.this, Options.init().setRequestCode(100));
                } else {
                    // Permission Denied
                    Toast.makeText(UploadEmr.this, "Oops you just denied the permission", Toast.LENGTH_SHORT)
                            .show();
                }
                break;
            default:
                // Other request codes go to the base class, which passes them on to fragments.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }







    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Returning true shows the inflated menu.
        getMenuInflater().inflate(R.menu.menu_one, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id=item.getItemId();
        // The checks are separate ifs, not else-ifs. Each matching action runs, and then the item
        // still goes to super.
        if (item.getItemId()==android.R.id.home)
        {
            // The up arrow closes this screen without sending anything.
            finish();
        }
        if (id==R.id.Home)
        {

            ChangeActivityHelper.changeActivity(UploadEmr.this, Home.class, true);
        }
        if (id==R.id.MyOrders)
        {
            // My Orders shows a short toast only.
            Toast.makeText(getApplicationContext(),"Comming Soon",0).show();
        }
        if (id==R.id.Account)
        {
            ChangeActivityHelper.changeActivity(UploadEmr.this, MyAccount.class, false);
        }
        if (id==R.id.action_settings)
        {
            ChangeActivityHelper.changeActivity(UploadEmr.this, Settings.class, false);
        }

        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onBackPressed()
    {
        // Back closes the screen directly; any pick or upload in progress is not waited for.
        finish();

    }

    private void focusOnView(){
        // Posting puts the scroll in the main thread's message queue, so it runs after the current
        // click has been handled.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                // Scrolls the form to vertical offset 33 so the beneficiary picker is in view
                // after a failed save.
                emr_scroll_view.scrollTo(0, 33);
            }
        });
    }

}
