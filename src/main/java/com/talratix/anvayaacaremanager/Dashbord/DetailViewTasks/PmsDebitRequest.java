/*
 * Runs one screen for filing a debit against a customer with attached bill images, or, in Update
 * mode, for adding more bill images to an existing payment. The launch extras pick the mode: Type
 * "Update" loads the existing payment through viewTransactionData, and any other Type loads the
 * customer's requests into a spinner through getRequestsData. Each image picked from the gallery
 * is compressed on a background thread and recorded in ImageList2 under its original path, and
 * both upload methods send only that map's values as multipart parts. Spinner listeners fill
 * SelectedDebitType, SubCategoryName and RequestID, which the submit button validates and
 * submitPmsBills sends; the "Not Found" defaults mark choices not yet made. Every network call
 * shows loadingUtils before it is enqueued and hides it in each callback branch.
 */
package com.talratix.anvayaacaremanager.Dashbord.DetailViewTasks;

import android.Manifest;
import android.content.ContentProviderOperation;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.PojoClasses.AddNewPmsBills;
import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.PojoClasses.GeneralResponse;
import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.PojoClasses.ProcessingRequests;
import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.PojoClasses.ReferenceTransactionDetails;
import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.PojoClasses.ResPmsDebitRequest;
import com.talratix.anvayaacaremanager.Dashbord.Common.Rest.RestClient;
import com.talratix.anvayaacaremanager.Dashbord.Common.sessions.UserSession;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.Alert;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.ChangeActivityHelper;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.CommonAlertDialog;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.LoadingUtils;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.PreferencesUtil;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.Utils;
import com.talratix.anvayaacaremanager.Dashbord.Constants.FileUtil;
import com.talratix.anvayaacaremanager.Dashbord.Home;
import com.talratix.anvayaacaremanager.Dashbord.MyAccount;
import com.talratix.anvayaacaremanager.Dashbord.MyApplication;
import com.talratix.anvayaacaremanager.Dashbord.Settings;
import com.talratix.anvayaacaremanager.Dashbord.ViewSingleReport;
import com.talratix.anvayaacaremanager.R;
import com.bumptech.glide.Glide;
import com.fxn.pix.Options;
import com.fxn.pix.Pix;
import com.google.gson.Gson;
import com.kosalgeek.android.photoutil.GalleryPhoto;

import id.zelory.compressor.Compressor;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PmsDebitRequest extends AppCompatActivity
{
    /**
     * pmsDebitType holds the fixed DebitType choices; selectRequest is filled from the server in
     * create mode and hidden in Update mode, where selectedRequest shows the request name as text
     * instead.
     */
    Spinner pmsDebitType,selectRequest;
    EditText pmsDebitAmount,pmsDebitNote;
    TextView selectedRequest;
    Button payPmsBillsAmt;
    ImageButton UploadPmsBills;
    LinearLayout uploadedBillsTextView;
    /**
     * custRecID, subCategoryName, Type and Talratix_PaymentID are read from the launch extras in
     * onCreate; RequestID is set by the selectRequest listener from requestData.
     */
    String custRecID, subCategoryName, requestID, Type,RequestID,Talratix_PaymentID;
    final int RequestCode=100;
    /**
     * Request code passed with every gallery pick intent, both from the upload button and after a
     * permission grant, and matched in onActivityResult.
     */
    final int GALLERY_REQUEST=1200;
    final int GALLERY_REQUEST_CODE=2;

    /**
     * "Not Found" is the marker for no choice yet, and the submit button compares against it
     * before sending. SelectedDebitType keeps the spinner text with spaces removed, so "Third
     * Party Bills" is stored as "ThirdPartyBills".
     */
    String SelectedDebitType="Not Found",SubCategoryName="Not Found";
    /**
     * Index 0 is a hint row; both spinner adapters show it gray and refuse to let it be picked, so
     * listener positions above 0 are always real choices.
     */
    String[] DebitType = {"Select Debit Type","Miscellaneous","Third Party Bills"};
    /**
     * dataAdapter serves the debit type spinner and is also used in
     * loadReferenceTransactionDetails to find a saved type's position; dataAdapter1 is rebuilt for
     * the request spinner in loadProcessingRequests.
     */
    ArrayAdapter<String> dataAdapter=null,dataAdapter1=null;
    /**
     * Working list refilled from ImageList2's values just before each upload, so its contents
     * between uploads are whatever the last upload left there.
     */
    ArrayList<String> ImageList=new ArrayList<>();
    /**
     * Original gallery paths, appended once per successfully read pick; the delete handler checks
     * a preview's path here before dropping its bill.
     */
    ArrayList<String> ImageList1=new ArrayList<>();
    /**
     * Maps each original gallery path to the path of its compressed copy. Its size is the bill
     * count used by the button checks and the picker limit, and its values are the files that get
     * uploaded; picking the same path twice overwrites the entry, so it counts once.
     */
    HashMap<String,String> ImageList2=new HashMap<>();

    /**
     * Alerts, connectivity checks and Glide loads in this class use the activity itself as the
     * context.
     */
    Context context = this;
   /**
    * Maps each request alias shown in selectRequest to its RequestID; if two requests share an
    * alias, requestNames lists both but this map keeps only the later ID.
    */
   HashMap<String,String> requestData = new HashMap<>();
    /**
     * Spinner rows in display order; onCreate seeds the hint first so server entries start at
     * position 1.
     */
    ArrayList<String> requestNames = new ArrayList<>();

    public static final String CHANNEL_ID = "ForegroundServiceChannel";
    LoadingUtils loadingUtils;
    CommonAlertDialog commonAlertDialog;
    PreferencesUtil preferencesUtil;
    UserSession userSession;
    GalleryPhoto galleryPhoto;
    /**
     * Latest file delivered by the compressor; its path is copied into ImageList2 at once, so this
     * field only reflects the most recent pick.
     */
    private File compressedImage;

    /**
     * Session token captured once in onCreate and passed to both multipart upload calls; the two
     * GET calls read the token from userSession again.
     */
    String Token=null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pms_debit_request);
        setTitle("Payment Management");
        loadingUtils = new LoadingUtils(this);
        commonAlertDialog = new CommonAlertDialog(this);
        userSession = MyApplication.getMyApplicationInstance().getUserSession();
        preferencesUtil = MyApplication.getMyApplicationInstance().getPreferencesUtil();
        if (getSupportActionBar()!=null){
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // The hint is seeded into both collections before any server data arrives, keeping it at
        // position 0 for the adapter's gray and disabled rendering.
        requestNames.add("Select Request");
        requestData.put("Select Request","");
        pmsDebitType = findViewById(R.id.pmsDebitType);
        selectRequest = findViewById(R.id.selectRequest);
        pmsDebitAmount = findViewById(R.id.pmsDebitAmount);
        selectedRequest = findViewById(R.id.selectedRequest);
        pmsDebitNote = findViewById(R.id.pmsDebitNote);
        payPmsBillsAmt = findViewById(R.id.payPmsBillsAmt);
        UploadPmsBills = findViewById(R.id.UploadPmsBills);
        uploadedBillsTextView=findViewById(R.id.uploadedBillsTextView);
        // The section for bills already on the payment stays hidden until
        // loadReferenceTransactionDetails finds at least one stored image URL.
        uploadedBillsTextView.setVisibility(View.GONE);

        // Read here, once, for the multipart uploads later in the activity's life.
        Token = userSession.getUserToken();


        // Without extras no data is loaded and Type keeps its null default, which the submit
        // button's Type.equals call dereferences.
        Bundle extras = getIntent().getExtras();
        if (extras != null)
        {
            custRecID = extras.getString("CustRecID");
            subCategoryName = extras.getString("SubCategoryName");
            Type = extras.getString("Type");
            Talratix_PaymentID = extras.getString("TalratixPaymentID");

            // Update mode relabels the button and loads the existing payment; every other Type
            // value loads the customer's requests for a new debit.
            if(Type.equals("Update")){
                payPmsBillsAmt.setText("Save Bills");
                viewTransactionData(Talratix_PaymentID);
            }
            else {
                getRequestsData(custRecID);
            }
        }



        // The adapter wraps the fixed DebitType array; position 0 renders gray and is disabled, so
        // "Select Debit Type" acts only as a prompt.
        dataAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, DebitType) {

            @Override
            public View getDropDownView(int position, View convertView,
                                        ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);
                TextView tv = (TextView) view;
                if (position == 0) {
                    // Set the hint text color gray
                    tv.setTextColor(Color.GRAY);
                } else {
                    tv.setTextColor(Color.BLACK);
                }
                return view;
            }

            // Returning false for position 0 stops the dropdown from selecting the hint row, so
            // the listeners below never have to undo a hint selection.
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
        // Drop down layout style - list view with radio button
        dataAdapter.setDropDownViewResource (android.R.layout.simple_spinner_dropdown_item);
        // attaching data adapter to spinner
        pmsDebitType.setAdapter(dataAdapter);

        // Position 0 is ignored, so SubCategoryName keeps "Not Found" until a real request is
        // chosen; the alias text is then used to look up RequestID in requestData.
        selectRequest.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (i > 0)
                {
                    SubCategoryName = selectRequest.getSelectedItem().toString();
                    RequestID=requestData.get(SubCategoryName);
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });


        // The chosen text is stored without spaces, for example "Third Party Bills" becomes
        // "ThirdPartyBills", and that form is what submitPmsBills sends as DebitType.
        pmsDebitType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (i > 0)
                {
                    SelectedDebitType = pmsDebitType.getSelectedItem().toString();
                    SelectedDebitType = SelectedDebitType.replaceAll(" ","");
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

          // GalleryPhoto turns the Uri returned by the picker into the file path used as the key
          // and preview source in onActivityResult.
          galleryPhoto = new GalleryPhoto(getApplicationContext());
          UploadPmsBills.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view)
           {
               // Storage read permission is checked on every tap; when it is missing,
               // insertDummyContactWrapper requests it and onRequestPermissionsResult opens the
               // picker once it is granted.
               int permissionCheck= getApplicationContext().checkCallingOrSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);

               if(permissionCheck== PackageManager.PERMISSION_GRANTED)
               {
                   // The picker stays closed once ImageList2 holds 8 entries. Compression is
                   // asynchronous, so a pick still being compressed is not yet counted here.
                   if(ImageList2.size()>=8)
                   {
                       Toast.makeText(getApplicationContext(),"Max number Of Files to be selected 5", Toast.LENGTH_LONG).show();
                   }
                   else
                   {
                       if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
                           Intent intent = new Intent(Intent.ACTION_PICK);
                           intent.setType("image/*");
                           String[] mimeTypes = {"image/jpeg", "image/png"};
                           intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
                           startActivityForResult(intent, GALLERY_REQUEST);
                       }
                       else {
                           insertDummyContactWrapper();
                       }
                   }
               }
               else {
                   insertDummyContactWrapper();
               }

           }
        });


        // Update mode only needs at least one new bill before asking to add bills. Create mode
        // checks request, debit type, amount and note in that order, stops at the first gap, then
        // needs at least one bill before asking to submit.
        payPmsBillsAmt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                if(Type.equals("Update"))
                {
                    if (ImageList2.size()<1)
                    {
                        Toast.makeText(getApplicationContext(), "Required bills. Select and Upload bills.", Toast.LENGTH_SHORT).show();
                    }
                    else {
                        if (ImageList2.size() > 0)
                        {
                            // The confirmation cannot be dismissed by tapping outside; only Yes
                            // starts addPmsBills, and No just closes the dialog.
                            AlertDialog.Builder a_builder = new AlertDialog.Builder(PmsDebitRequest.this);
                            a_builder.setTitle("Message");
                            a_builder.setIcon(R.drawable.message);
                            a_builder.setMessage("Are you sure...! Want to upload Bills.");
                            a_builder.setCancelable(false);
                            a_builder.setNegativeButton("No", null);
                            a_builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    addPmsBills();
                                }
                            });
                            AlertDialog alertDialog = a_builder.create();
                            alertDialog.show();
                        } else {
                            Toast.makeText(getApplicationContext(), "Required bills. Select and Upload bills.", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                else {
                    // The request check uses the "Not Found" marker, which the selectRequest
                    // listener replaces only when a real request row is picked.
                    if (SubCategoryName.equals("Not Found") || SubCategoryName.equals("Not Found")) {
                        // setSpinnerError shows the message on the spinner's selected row and
                        // opens its dropdown so the user can choose at once.
                        setSpinnerError(selectRequest,  "Select Request");
                    } else if (SelectedDebitType.equals("Not Found")) {
                        setSpinnerError(pmsDebitType, "Select Debit Type");
                    } else if (pmsDebitAmount.getText().toString().trim().isEmpty()) {
                        pmsDebitAmount.setError("Enter Amount");
                        pmsDebitAmount.requestFocus();
                    } else if (pmsDebitNote.getText().toString().trim().isEmpty()) {
                        pmsDebitNote.setError("Enter Note for Debit PMS Amount");
                        pmsDebitNote.requestFocus();
                    } else {
                        // At least one compressed bill must be recorded in ImageList2; images
                        // still compressing do not count toward this check.
                        if (ImageList2.size() > 0)
                        {
                            AlertDialog.Builder a_builder = new AlertDialog.Builder(PmsDebitRequest.this);
                            a_builder.setTitle("Message");
                            a_builder.setIcon(R.drawable.message);
                            a_builder.setMessage("Are you sure...! Want to upload Bills.");
                            a_builder.setCancelable(false);
                            a_builder.setNegativeButton("No", null);
                            a_builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // Yes starts the multipart upload of the debit fields and
                                    // bills; No leaves every field and picked bill as it was.
                                    submitPmsBills();
                                }
                            });
                            AlertDialog alertDialog = a_builder.create();
                            alertDialog.show();
                        } else {
                            Toast.makeText(getApplicationContext(), "Required bills. Select and Upload bills.", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        });

    }
    /* Getting request data */
    private void getRequestsData(String CustRecID)
    {

        // Connectivity is checked before the loader is shown, so returning early here leaves no
        // spinner on screen.
        if (context != null) {
            if (!Utils.isConnected(context)) {
                new Alert(context, getString(R.string.interent_not_available)).show();
                return;
            }
        }

        loadingUtils.show();

        // Headers carry the JSON content type and the session token, read from userSession at call
        // time.
        HashMap<String, String> requestHeader = new HashMap<>();
        requestHeader.put("Content-Type", "application/json");
        requestHeader.put("x-fiftyaccess-token", userSession.getUserToken());

        // The call runs asynchronously and Retrofit delivers these callbacks on the main thread,
        // so views and alerts can be touched directly inside them.
        RestClient.getWebApi().getProcessingRequests(requestHeader, CustRecID).enqueue(new Callback<ProcessingRequests>() {
            @Override
            public void onResponse(@NonNull Call<ProcessingRequests> call, @NonNull Response<ProcessingRequests> response) {
                // HTTP 200 with a body whose code is S001 goes to loadProcessingRequests, which
                // hides the loader itself; every other outcome hides it here before alerting.
                if (response.code() == 200) {
                    if (response.isSuccessful()) {
                        ProcessingRequests processingRequests = response.body();
                        if (processingRequests != null) {
                            if (processingRequests.getCode().equals("S001")) {
                                loadProcessingRequests(processingRequests);
                            } else {
                                loadingUtils.hide();
                                new Alert(context, "Data Not Found.").show();
                            }
                        } else {
                            loadingUtils.hide();
                            new Alert(context, "Data Not Found.").show();
                        }
                    } else {
                        loadingUtils.hide();
                        new Alert(context, "Data Not Found.").show();
                    }
                } else if (response.code() == 440) {
                    loadingUtils.hide();
                    commonAlertDialog.showSessionAlert();
                } else if( response.code() == 202){
                    ProcessingRequests object = response.body();
                    loadingUtils.hide();
                    new Alert(context, "" +object.getData()).show();
                }
                else {
                    loadingUtils.hide();
                    Gson gson=MyApplication.getMyApplicationInstance().getGsonBuilder();
                    GeneralResponse object=new GeneralResponse();
                    try {
                        // Any other status has its error body read as text and parsed into
                        // GeneralResponse with the app's Gson. An IOException while reading, or a
                        // NullPointerException such as from a missing body, falls to a generic
                        // message.
                        object= gson.fromJson(response.errorBody().string(),GeneralResponse.class);
                        new Alert(context, "" +object.getData(),
                                context.getString(R.string.retry),
                                context.getString(R.string.cancel),
                                new Alert.OnAlertClick() {
                                    @Override
                                    public void onOk() {
                                        // Retry re-runs the same request for the same customer;
                                        // Cancel closes the activity, since a new debit cannot be
                                        // filed without requests.
                                        getRequestsData(CustRecID);
                                    }
                                    @Override
                                    public void onCancel() {
                                        finish();
                                    }
                                }).show();
                    } catch (IOException e) {
                        new Alert(context, "Something went wrong.").show();
                    } catch (NullPointerException ne) {
                        new Alert(context, "Something went wrong. please try again.").show();
                    }
                }
            }
            @Override
            public void onFailure(Call<ProcessingRequests> call, Throwable throwable) {
                loadingUtils.hide();
                // SocketTimeoutException is tested before IOException because it is a subclass of
                // it; in the other order the timeout branch could never be reached.
                if (throwable instanceof SocketTimeoutException) {
                    new Alert(context,getString(R.string.slow_internet),
                            context.getString(R.string.settings),context.getString(R.string.retry), new Alert.OnAlertClick() {
                        @Override
                        public void onOk() {
                            // The first button opens the system wireless settings and closes this
                            // screen; the second re-runs the request.
                            startActivity(new Intent("android.settings.WIRELESS_SETTINGS"));
                           finish();
                        }
                        @Override
                        public void onCancel() {
                            getRequestsData(CustRecID);
                        }
                    }).show();
                } else if (throwable instanceof IOException) {
                    new Alert(context, throwable.getLocalizedMessage(),
                            getString(R.string.settings),getString(R.string.retry), new Alert.OnAlertClick() {
                        @Override
                        public void onOk() {
                            startActivity(new Intent("android.settings.WIRELESS_SETTINGS"));
                            finish();
                        }
                        @Override
                        public void onCancel() {
                            getRequestsData(CustRecID);
                        }
                    }).show();
                } else {
                    new Alert(context, "" + throwable.getLocalizedMessage(),
                            getString(R.string.retry),getString(R.string.cancel), new Alert.OnAlertClick() {
                        @Override
                        public void onOk() {
                            getRequestsData(CustRecID);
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
    private void loadProcessingRequests(ProcessingRequests processingRequests)
    {
        try {
            Gson gson = new Gson();
            // Each entry is serialized back to JSON and read with JSONObject, so AliasName and
            // RequestID are taken by their JSON names; a missing key throws JSONException and ends
            // in the generic catch with the loader hidden.
            ArrayList<ProcessingRequests.Data> obj = processingRequests.getData();
            for(int i=0;i<obj.size();i++)
            {
                String str = gson.toJson(obj.get(i));
                JSONObject jsonObject = new JSONObject(str);
                // Entries are appended after the hint, for example two requests A and B give rows
                // ["Select Request", "A", "B"] and map entries A to idA and B to idB.
                requestNames.add(jsonObject.getString("AliasName"));
                requestData.put(jsonObject.getString("AliasName"),jsonObject.getString("RequestID"));

                // A new adapter is built and set on every pass, but each one wraps the same
                // requestNames list, so the adapter left after the last pass shows every row. An
                // empty data list sets no adapter at all.
                dataAdapter1 = new ArrayAdapter<String>(this,
                        android.R.layout.simple_spinner_item, requestNames) {

                    @Override
                    public View getDropDownView(int position, View convertView,
                                                ViewGroup parent) {
                        View view = super.getDropDownView(position, convertView, parent);
                        TextView tv = (TextView) view;
                        if (position == 0) {
                            // Set the hint text color gray
                            tv.setTextColor(Color.GRAY);
                        } else {
                            tv.setTextColor(Color.BLACK);
                        }
                        return view;
                    }
                    @Override
                    public boolean isEnabled(int position) {
                        if (position == 0) {
                            return false;
                        } else {
                            return true;
                        }
                    }
                };
                // Drop down layout style - list view with radio button
                dataAdapter1.setDropDownViewResource (android.R.layout.simple_spinner_dropdown_item);
                // attaching data adapter to spinner
                selectRequest.setAdapter(dataAdapter1);
            }
                // The loader that getRequestsData left showing on success is hidden here.
                loadingUtils.hide();
        }catch (NullPointerException ne){
            loadingUtils.hide();
            new Alert(context, "Something went wrong. please try again." ).show();
        }catch (Exception e){
            loadingUtils.hide();
            new Alert(context, "Something went wrong. please try again." ).show();
        }
    }
    /**
     * Loads the existing payment for Update mode; its connectivity check, headers and status
     * handling follow getRequestsData.
     */
    private void viewTransactionData(String TalratixPaymentID)
    {
        if (context != null) {
            if (!Utils.isConnected(context)) {
                new Alert(context, getString(R.string.interent_not_available)).show();
                return;
            }
        }
        loadingUtils.show();
        HashMap<String, String> requestHeader = new HashMap<>();
        requestHeader.put("Content-Type", "application/json");
        requestHeader.put("x-fiftyaccess-token", userSession.getUserToken());
        RestClient.getWebApi().viewReferenceTransactionDetails(requestHeader, TalratixPaymentID).enqueue(new Callback<ReferenceTransactionDetails>() {
            @Override
            public void onResponse(@NonNull Call<ReferenceTransactionDetails> call, @NonNull Response<ReferenceTransactionDetails> response) {
                // HTTP 200 with code S001 hands the body to loadReferenceTransactionDetails, which
                // hides the loader; other outcomes hide it here.
                if (response.code() == 200) {
                    if (response.isSuccessful()) {
                        ReferenceTransactionDetails referenceTransactionDetails = response.body();
                        if (referenceTransactionDetails != null) {
                            if (referenceTransactionDetails.getCode().equals("S001")) {
                                loadReferenceTransactionDetails(referenceTransactionDetails);
                            } else {
                                loadingUtils.hide();
                                new Alert(context, "Data Not Found.").show();
                            }
                        } else {
                            loadingUtils.hide();
                            new Alert(context, "Data Not Found.").show();
                        }
                    } else {
                        loadingUtils.hide();
                        new Alert(context, "Data Not Found.").show();
                    }
                } else if (response.code() == 440) {
                    loadingUtils.hide();
                    commonAlertDialog.showSessionAlert();
                } else if( response.code() == 202){
                    ReferenceTransactionDetails object = response.body();
                    loadingUtils.hide();
                    new Alert(context, "" +object.getData()).show();
                }
                else {
                    loadingUtils.hide();
                    Gson gson=MyApplication.getMyApplicationInstance().getGsonBuilder();
                    GeneralResponse object=new GeneralResponse();
                    try {
                        object= gson.fromJson(response.errorBody().string(),GeneralResponse.class);
                        new Alert(context, "" +object.getData(),
                                context.getString(R.string.retry),
                                context.getString(R.string.cancel),
                                new Alert.OnAlertClick() {
                                    @Override
                                    public void onOk() {
                                        // Retry reloads the same payment; Cancel only closes the
                                        // alert and keeps the screen open, unlike the failure
                                        // alerts below, whose Cancel finishes the activity.
                                        viewTransactionData(TalratixPaymentID);
                                    }
                                    @Override
                                    public void onCancel() {

                                    }
                                }).show();
                    } catch (IOException e) {
                        new Alert(context, "Something went wrong.").show();
                    } catch (NullPointerException ne) {
                        new Alert(context, "Something went wrong. please try again.").show();
                    }
                }
            }
            @Override
            public void onFailure(Call<ReferenceTransactionDetails> call, Throwable throwable) {
                loadingUtils.hide();
                // As in getRequestsData, the timeout branch must come before the general
                // IOException branch to be reachable.
                if (throwable instanceof SocketTimeoutException) {
                    new Alert(context,getString(R.string.slow_internet),
                            context.getString(R.string.settings),context.getString(R.string.retry), new Alert.OnAlertClick() {
                        @Override
                        public void onOk() {
                            startActivity(new Intent("android.settings.WIRELESS_SETTINGS"));
                            finish();
                        }
                        @Override
                        public void onCancel() {
                            viewTransactionData(TalratixPaymentID);
                        }
                    }).show();
                } else if (throwable instanceof IOException) {
                    new Alert(context, throwable.getLocalizedMessage(),
                            getString(R.string.settings),getString(R.string.retry), new Alert.OnAlertClick() {
                        @Override
                        public void onOk() {
                            startActivity(new Intent("android.settings.WIRELESS_SETTINGS"));
                            finish();
                        }
                        @Override
                        public void onCancel() {
                            viewTransactionData(TalratixPaymentID);
                        }
                    }).show();
                } else {
                    new Alert(context, "" + throwable.getLocalizedMessage(),
                            getString(R.string.retry),getString(R.string.cancel), new Alert.OnAlertClick() {
                        @Override
                        public void onOk() {
                            viewTransactionData(TalratixPaymentID);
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

    private void loadReferenceTransactionDetails(ReferenceTransactionDetails referenceTransactionDetails)
    {
        try {
            Gson gson = new Gson();
            // The response data is serialized to JSON and read as one JSONObject; each key is
            // tested with has, so a missing field leaves its view unchanged.
            String str = gson.toJson(referenceTransactionDetails.getData());
            JSONObject jsonObject = new JSONObject(str);
            JSONArray jsonArray = new JSONArray();
            if(jsonObject.has("TotalPrice")){
              pmsDebitAmount.setText(jsonObject.getString("TotalPrice"));
            }
            if(jsonObject.has("DebitType")){
               // getPosition matches the display strings in DebitType exactly, spaces included. A
               // value saved with its spaces stripped is matched against the stripped entries.
               int mySelectedOption = (dataAdapter.getPosition(jsonObject.getString("DebitType")));
               // The loop runs only while getPosition has found nothing. For example, a saved
               // "ThirdPartyBills" fails getPosition, then matches "Third Party Bills" at index 2
               // once its spaces are removed.
               for (int index = 0; index < DebitType.length && mySelectedOption < 0; index++) {
                   if (DebitType[index].replaceAll(" ","").equals(jsonObject.getString("DebitType"))) {
                       mySelectedOption = index;
                   }
               }
               pmsDebitType.setSelection(mySelectedOption);
            }
            // The request name is shown as read-only text in place of the request spinner, because
            // this mode adds bills to a payment that already exists.
            if(jsonObject.has("RequestName")){
                selectRequest.setVisibility(View.GONE);
                selectedRequest.setText(jsonObject.getString("RequestName"));
                selectedRequest.setVisibility(View.VISIBLE);
            }
            if(jsonObject.has("Description")){
                pmsDebitNote.setText(jsonObject.getString("Description"));
            }
            // The note is overwritten with "Updating Bills" after any saved Description is
            // applied, and then every form field is disabled so only the bill picker stays active.
            pmsDebitNote.setText("Updating Bills");
            pmsDebitAmount.setEnabled(false);
            pmsDebitType.setEnabled(false);
            selectRequest.setEnabled(false);
            selectedRequest.setEnabled(false);
            pmsDebitNote.setEnabled(false);


            // Bills already stored on the payment are shown as tappable images in a separate
            // layout; they are not added to ImageList2, so they are neither counted nor uploaded
            // again.
            if(jsonObject.has("BillsImageFiles"))
            {
                if (jsonObject.getJSONArray("BillsImageFiles").length() > 0)
                {
                    JSONArray finalBillsImageURLS = jsonObject.getJSONArray("BillsImageFiles");
                    uploadedBillsTextView.setVisibility(View.VISIBLE);
                    LinearLayout pmsUpdatedBillsImageLayout=findViewById(R.id.pmsUpdatedBillsImageLayout);

                    for(int index=0;index<finalBillsImageURLS.length();index++)
                    {
                        ImageView finalImageView = new ImageView(getApplicationContext());
                        finalImageView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                        finalImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        finalImageView.setPadding(10,10,10,10);
                        finalImageView.setAdjustViewBounds(true);
                        // Each image's view id is its index in the URL array, and the click
                        // handler reads it back to fetch the matching URL.
                        finalImageView.setId(index);
                        // Glide shows the loading placeholder while fetching and the warning
                        // drawable when the URL cannot be loaded.
                        Glide.with(context)
                                .load(finalBillsImageURLS.getString(index))
                                .centerCrop()
                                .fitCenter()
                                .placeholder(R.drawable.loading_gif)
                                .error(R.drawable.warning)
                                .into(finalImageView);
                        pmsUpdatedBillsImageLayout.addView(finalImageView);
                        finalImageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view)
                            {
                                int id = finalImageView.getId();
                                try{
                                    Bundle extras = new Bundle();
                                    extras.putString("healthRecordImageURL", finalBillsImageURLS.getString(id));
                                    // The URL is passed under the healthRecordImageURL key that
                                    // ViewSingleReport is opened with from every image tap in this
                                    // class.
                                    ChangeActivityHelper.changeActivity(PmsDebitRequest.this, ViewSingleReport.class, false,extras);
                                }catch (JSONException e)
                                {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                }
            }
            loadingUtils.hide();
        }catch (NullPointerException ne){
            loadingUtils.hide();
            new Alert(context, "Something went wrong. please try again." ).show();
        }catch (Exception e){
            loadingUtils.hide();
            new Alert(context, "Something went wrong. please try again." ).show();
        }
    }


    private void submitPmsBills()
    {
        // check internet connection
        if (context != null) {
            // The stricter isConnectedFast check guards the upload, which carries image files, and
            // the alert says the connection is too slow rather than missing.
            if (!Utils.isConnectedFast(context)) {
                new Alert(context, getString(R.string.interent_too_slow)).show();
                return;
            }
        }
        loadingUtils.show();

        // ResPmsDebitRequest is filled here only as a holder for the form values. PaymentType
        // "Offline", PaymentMode "PMS" and SubmissionFlag "false" are fixed on every submission.
        ResPmsDebitRequest imagesData = new ResPmsDebitRequest();
        imagesData.Amount=pmsDebitAmount.getText().toString().trim();
        imagesData.Note=pmsDebitNote.getText().toString().trim();
        imagesData.DebitType=SelectedDebitType;
        imagesData.CustRecID=custRecID;
        imagesData.SubCategoryName=SubCategoryName;
        imagesData.RequestID=RequestID;
        imagesData.TalratixPaymentID=Talratix_PaymentID;
        imagesData.PaymentType="Offline";
        imagesData.PaymentMode="PMS";
        imagesData.SubmissionFlag="false";

        // Each text value becomes its own multipart body; these bodies are placed in the map below
        // under their form field names.
        RequestBody reqFile0 = RequestBody.create(MediaType.parse("multipart/form-data"), imagesData.Amount);
        RequestBody reqFile1 = RequestBody.create(MediaType.parse("multipart/form-data"), imagesData.Note);
        RequestBody reqFile2 = RequestBody.create(MediaType.parse("multipart/form-data"), imagesData.DebitType);
        RequestBody reqFile3 = RequestBody.create(MediaType.parse("multipart/form-data"), imagesData.CustRecID);
        RequestBody reqFile4 = RequestBody.create(MediaType.parse("multipart/form-data"), imagesData.SubCategoryName);
        RequestBody reqFile5 = RequestBody.create(MediaType.parse("multipart/form-data"), imagesData.RequestID);
        RequestBody reqFile6 = RequestBody.create(MediaType.parse("multipart/form-data"), imagesData.TalratixPaymentID);
        RequestBody reqFile7 = RequestBody.create(MediaType.parse("multipart/form-data"), imagesData.PaymentType);
        RequestBody reqFile8 = RequestBody.create(MediaType.parse("multipart/form-data"), imagesData.PaymentMode);
        RequestBody reqFile9 = RequestBody.create(MediaType.parse("multipart/form-data"), imagesData.SubmissionFlag);

        ArrayList<MultipartBody.Part> parts = new ArrayList<>();
        Collection<String> allValues = ImageList2.values();
        // The compressed paths from ImageList2 replace the contents of ImageList, and each entry becomes
        // one part named Bills. For example, three kept bills give three Bills parts, each with
        // its local compressed path as the filename.
        ImageList.clear();
        ImageList.addAll(allValues);
        for (int i = 0; i < ImageList.size(); i++) {
            File file = new File(ImageList.get(i));
            // Each file is sent as image/jpeg, the content type declared for every part whatever
            // the format of the picked original.
            RequestBody reqFile= RequestBody.create(MediaType.parse("image/jpeg"), file);
            parts.add(MultipartBody.Part.createFormData("Bills", ImageList.get(i), reqFile));
        }

        // Logs the built part list before sending.
        Log.e("PARTS", parts.toString());

        // SubCategoryName holds the alias chosen in selectRequest and is sent under the key
        // AliasName, so the two names refer to the same value.
        Map<String, RequestBody> map = new HashMap<>();
        map.put("Amount", reqFile0);
        map.put("Note", reqFile1);
        map.put("DebitType", reqFile2);
        map.put("CustRecID", reqFile3);
        map.put("AliasName", reqFile4);
        map.put("RequestID", reqFile5);
        map.put("TalratixPaymentID", reqFile6);
        map.put("PaymentType", reqFile7);
        map.put("PaymentMode", reqFile8);
        map.put("SubmissionFlag", reqFile9);

        // The token captured in onCreate goes with the text map and the bill parts to
        // pmsDebitRequest.
        Call<ResPmsDebitRequest> call = RestClient.getWebApi().pmsDebitRequest(Token,map, parts);
        call.enqueue(new Callback<ResPmsDebitRequest>() {
            @Override
            public void onResponse(Call<ResPmsDebitRequest> call, Response<ResPmsDebitRequest> response) {
                // Retrofit gives a null body for non-success HTTP statuses, so those responses
                // reach the internal server error dialog below.
                ResPmsDebitRequest imagesData = response.body();
                if(imagesData!=null){
                    Log.e("PMSRESPONSE", String.valueOf(imagesData.getData().toString()));
                    // Code S001 shows the server message; Continue opens MyRequestedFunds with the
                    // customer and payment IDs and navigation extras, and Cancel keeps this
                    // screen. Any other code shows the message and Continue closes the activity.
                    if(imagesData.getCode().equals("S001")){

                        AlertDialog.Builder builder = new AlertDialog.Builder(PmsDebitRequest.this);

                        builder.setIcon(R.drawable.confirmation);
                        builder.setTitle("Carehaven Message");
                        builder.setMessage(String.valueOf(imagesData.getData().toString()));

                        builder.setPositiveButton("Continue", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                Bundle extras = new Bundle();
                                extras.putString("CustRecID", custRecID);
                                extras.putString("TalratixPaymentID",Talratix_PaymentID);
                                extras.putString("NavFlag", "Yes");
                                extras.putString("Nav", "Home");
                                extras.putString("NavEs", "NotApproved");
                                ChangeActivityHelper.changeActivity(PmsDebitRequest.this, MyRequestedFunds.class, true,extras);
                            }
                        }).setNegativeButton("Cancel",null).setCancelable(false).show();
                        // The loader is hidden after the dialog is built, so the result dialog is
                        // the only thing left on screen.
                        loadingUtils.hide();
                    }else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(PmsDebitRequest.this);
                        builder.setIcon(R.drawable.warning);
                        builder.setTitle("Carehaven Message");
                        builder.setMessage(String.valueOf(imagesData.getData().toString()));
                        builder.setPositiveButton("Continue", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                                finish();

                            }
                        }).setNegativeButton("Cancel",null).setCancelable(false).show();
                        loadingUtils.hide();
                    }
                    Log.e("IMGRES", String.valueOf(response.toString()));
                    Log.e("IMGRES","Code "+ imagesData.getCode());
                    Log.e("IMGRES","Data "+ imagesData.getData());
                    Log.e("IMGRES", "call====> " + imagesData.toString());
                    Log.e("IMGRES","00000000000");
                }else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(PmsDebitRequest.this);
                    builder.setIcon(R.drawable.warning);
                    builder.setTitle("Carehaven Message");
                    builder.setMessage("Internal server error. Try again after sometime.");
                    builder.setPositiveButton("Continue", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            finish();

                        }
                    }).setNegativeButton("Cancel",null).setCancelable(false).show();
                    loadingUtils.hide();
                }
            }
            @Override
            public void onFailure(Call call, Throwable t) {
                // For timeouts and I/O errors both alert buttons leave this screen; only the
                // general branch offers a real retry, which rebuilds the whole request from the
                // current fields and bills.
                loadingUtils.hide();
                if (t instanceof SocketTimeoutException) {
                    new Alert(PmsDebitRequest.this,getString(R.string.slow_internet),
                            getApplicationContext().getString(R.string.settings),
                            getApplicationContext().getString(R.string.retry), new Alert.OnAlertClick() {
                        @Override
                        public void onOk() {
                            startActivity(new Intent("android.settings.WIRELESS_SETTINGS"));
                            finish();
                        }
                        @Override
                        public void onCancel() {
                            finish();
                        }
                    }).show();
                } else if (t instanceof IOException) {
                    new Alert(PmsDebitRequest.this, t.getLocalizedMessage(),
                            getString(R.string.settings),getString(R.string.retry), new Alert.OnAlertClick() {
                        @Override
                        public void onOk() {
                            startActivity(new Intent("android.settings.WIRELESS_SETTINGS"));
                            finish();
                        }
                        @Override
                        public void onCancel() {
                            finish();
                        }
                    }).show();
                    return;
                } else {
                    new Alert(PmsDebitRequest.this, ""
                            + t.getLocalizedMessage(),
                            getString(R.string.retry),getString(R.string.cancel),
                            new Alert.OnAlertClick() {

                                @Override
                                public void onOk() {
                                    submitPmsBills();
                                }
                                @Override
                                public void onCancel() {
                                    finish();
                                }

                            }
                    ).show();
                }
            }
        });

    }
    /**
     * Sends only the new bill images for an existing payment, with Type "Add" and the payment ID;
     * it gathers bills exactly as submitPmsBills does.
     */
    private void addPmsBills()
    {
        // check internet connection
        if (context != null) {
            if (!Utils.isConnectedFast(context)) {
                new Alert(context, getString(R.string.interent_too_slow)).show();
                return;
            }
        }
        loadingUtils.show();

        // AddNewPmsBills is used only to hold the two text values before they become multipart
        // bodies.
        AddNewPmsBills imagesData = new AddNewPmsBills();
        imagesData.Type="Add";
        imagesData.TalratixPaymentID=Talratix_PaymentID;


        RequestBody reqFile0 = RequestBody.create(MediaType.parse("multipart/form-data"), imagesData.Type);
        RequestBody reqFile1 = RequestBody.create(MediaType.parse("multipart/form-data"), imagesData.TalratixPaymentID);

        ArrayList<MultipartBody.Part> parts = new ArrayList<>();
        // The compressed paths in ImageList2 are copied into ImageList, and each becomes one Bills
        // part, as in submitPmsBills.
        Collection<String> allValues = ImageList2.values();
        ImageList.clear();
        ImageList.addAll(allValues);
        for (int i = 0; i < ImageList.size(); i++) {
            File file = new File(ImageList.get(i));
            RequestBody reqFile= RequestBody.create(MediaType.parse("image/jpeg"), file);
            parts.add(MultipartBody.Part.createFormData("Bills", ImageList.get(i), reqFile));
        }

        Log.e("PARTS", parts.toString());

        Map<String, RequestBody> map = new HashMap<>();
        map.put("Type", reqFile0);
        map.put("TalratixPaymentID", reqFile1);

        // The token, the two text fields and the bill parts go to addNewPmsBill.
        Call<AddNewPmsBills> call = RestClient.getWebApi().addNewPmsBill(Token,map, parts);
        call.enqueue(new Callback<AddNewPmsBills>() {
            @Override
            public void onResponse(Call<AddNewPmsBills> call, Response<AddNewPmsBills> response) {
                AddNewPmsBills imagesData = response.body();
                if(imagesData!=null){
                    Log.e("PMSRESPONSE", String.valueOf(imagesData.getData().toString()));
                    // Code S001 leads to MyRequestedFunds with the same extras as a new debit;
                    // another code shows the message and Continue closes the activity; a null body
                    // shows the internal server error dialog.
                    if(imagesData.getCode().equals("S001")){

                        AlertDialog.Builder builder = new AlertDialog.Builder(PmsDebitRequest.this);

                        builder.setIcon(R.drawable.confirmation);
                        builder.setTitle("Carehaven Message");
                        builder.setMessage(String.valueOf(imagesData.getData().toString()));

                        builder.setPositiveButton("Continue", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                Bundle extras = new Bundle();
                                extras.putString("CustRecID", custRecID);
                                extras.putString("TalratixPaymentID",Talratix_PaymentID);
                                extras.putString("NavFlag", "Yes");
                                extras.putString("Nav", "Home");
                                extras.putString("NavEs", "NotApproved");
                                ChangeActivityHelper.changeActivity(PmsDebitRequest.this, MyRequestedFunds.class, true,extras);
                            }
                        }).setNegativeButton("Cancel",null).setCancelable(false).show();
                        loadingUtils.hide();
                    }else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(PmsDebitRequest.this);
                        builder.setIcon(R.drawable.warning);
                        builder.setTitle("Carehaven Message");
                        builder.setMessage(String.valueOf(imagesData.getData().toString()));
                        builder.setPositiveButton("Continue", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        }).setNegativeButton("Cancel",null).setCancelable(false).show();
                        loadingUtils.hide();
                    }
                }else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(PmsDebitRequest.this);
                    builder.setIcon(R.drawable.warning);
                    builder.setTitle("Carehaven Message");
                    builder.setMessage("Internal server error. Try again after sometime.");
                    builder.setPositiveButton("Continue", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            finish();

                        }
                    }).setNegativeButton("Cancel",null).setCancelable(false).show();
                    loadingUtils.hide();
                }
            }
            @Override
            public void onFailure(Call call, Throwable t) {
                // Timeout and I/O alerts here both end the activity; only the general branch
                // re-runs addPmsBills.
                loadingUtils.hide();
                if (t instanceof SocketTimeoutException) {
                    new Alert(PmsDebitRequest.this,getString(R.string.slow_internet),
                            getApplicationContext().getString(R.string.settings),
                            getApplicationContext().getString(R.string.retry), new Alert.OnAlertClick() {
                        @Override
                        public void onOk() {
                            startActivity(new Intent("android.settings.WIRELESS_SETTINGS"));
                            finish();
                        }
                        @Override
                        public void onCancel() {
                            finish();
                        }
                    }).show();
                } else if (t instanceof IOException) {
                    new Alert(PmsDebitRequest.this, t.getLocalizedMessage(),
                            getString(R.string.settings),getString(R.string.retry), new Alert.OnAlertClick() {
                        @Override
                        public void onOk() {
                            startActivity(new Intent("android.settings.WIRELESS_SETTINGS"));
                            finish();
                        }
                        @Override
                        public void onCancel() {
                            finish();
                        }
                    }).show();
                    return;
                } else {
                    new Alert(PmsDebitRequest.this, ""
                            + t.getLocalizedMessage(),
                            getString(R.string.retry),getString(R.string.cancel),
                            new Alert.OnAlertClick() {

                                @Override
                                public void onOk() {
                                    addPmsBills();
                                }
                                @Override
                                public void onCancel() {
                                    finish();
                                }

                            }
                    ).show();
                }
            }
        });

    }


    //This Function is used for select and add photos from gallery
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Only gallery results carrying data are handled; the picked Uri supplies both the
        // original path, via GalleryPhoto, and the File to compress, via FileUtil.from.
        if (requestCode ==GALLERY_REQUEST && null != data) {
            galleryPhoto.setPhotoUri(data.getData());
            final String PhotoPath = galleryPhoto.getPath();
             try{
                 File actualImage = FileUtil.from(this, data.getData());
                 if (actualImage == null) {
                     Toast.makeText(getApplicationContext(), "No Image Selected",
                             Toast.LENGTH_SHORT).show();
                 } else {
                     // The original path is recorded before compression starts, so the delete
                     // handler can recognise this pick even while its compressed copy is pending.
                     ImageList1.add(PhotoPath);
                     // Compression runs on the io scheduler and its result arrives on the main
                     // thread, where ImageList2 gains the entry from original path to compressed
                     // path. Until then the bill is not counted or uploaded; on failure a toast
                     // shows and no entry is made.
                     new Compressor(this)
                             .compressToFileAsFlowable(actualImage)
                             .subscribeOn(Schedulers.io())
                             .observeOn(AndroidSchedulers.mainThread())
                             .subscribe(new Consumer<File>() {
                                 @Override
                                 public void accept(File file)
                                 {
                                     compressedImage = file;
                                     ImageList2.put(PhotoPath, compressedImage.toString());
                                 }
                             },
                                     new Consumer<Throwable>() {
                                         @Override
                                         public void accept(Throwable throwable) {
                                             throwable.printStackTrace();
                                             Toast.makeText(getApplicationContext(), "" + throwable.getMessage(), Toast.LENGTH_SHORT).show();
                                         }
                                     });
                 }
             } catch (IOException e) {
                 e.printStackTrace();
                 // An IOException while reading the picked file returns before any preview is
                 // added.
                 return;
             }
            // The preview is appended right away, loaded from the original path rather than the
            // compressed copy.
            LinearLayout pmsBillsImageLayout=findViewById(R.id.pmsBillsImageLayout);
            ImageView appendedImageView = new ImageView(getApplicationContext());
            appendedImageView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            appendedImageView.setId(ImageList.size());
            // The tag holds the original path, which the delete and view handlers use as the key
            // into ImageList1 and ImageList2.
            appendedImageView.setTag(PhotoPath);
            appendedImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            appendedImageView.setPadding(10,10,10,0);
            appendedImageView.setAdjustViewBounds(true);

            Glide.with(getApplicationContext())
                    .load(PhotoPath)
                    .centerCrop()
                    .fitCenter()
                    .placeholder(R.drawable.loading_gif)
                    .error(R.drawable.loading_gif)
                    .into(appendedImageView);
            pmsBillsImageLayout.addView(appendedImageView);

            // Tapping a preview offers Delete, which drops the bill, or View Bill, which opens its
            // compressed copy.
            appendedImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view)
                {
                    AlertDialog.Builder a_builder = new AlertDialog.Builder(PmsDebitRequest.this);
                    a_builder.setIcon(R.drawable.attention);
                    a_builder.setTitle("Attenction");
                    a_builder.setMessage("Click DELETE to remove selected bill. \n\nClick VIEW BILL to view bill.");
                    a_builder.setPositiveButton("Delete",new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            int id1 = appendedImageView.getId();
                            String str = String.valueOf(appendedImageView.getTag());
                            Log.e("STR", str);

                            // Removing the ImageList2 entry for this path means the bill is no
                            // longer counted by the checks or sent by either upload; the preview
                            // is removed from the layout with it.
                            if(ImageList1.contains(str))
                            {
                                ImageList2.remove(str);
                                pmsBillsImageLayout.removeView(view);
                            }
                            Log.e("STR", String.valueOf(ImageList2.toString()));
                        }
                    });
                    a_builder.setNegativeButton("View Bill",new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            int id1 = appendedImageView.getId();
                            String str = String.valueOf(appendedImageView.getTag());
                            Bundle extras = new Bundle();
                            // The compressed path is looked up by original path; if compression
                            // has not finished, HashMap.get returns null and that is what is
                            // passed on.
                            extras.putString("healthRecordImageURL", ImageList2.get(str));
                            ChangeActivityHelper.changeActivity(PmsDebitRequest.this, ViewSingleReport.class, false,extras);

                        }
                    });
                    AlertDialog alertDialog = a_builder.create();
                    alertDialog.show();
                }
            });
        }
    }

    private void insertDummyContactWrapper() {
        // Before Android M there are no runtime permissions, so the value stays 0, which equals
        // PERMISSION_GRANTED, and the request is skipped.
        int hasWriteContactsPermission = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            hasWriteContactsPermission = checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (hasWriteContactsPermission != PackageManager.PERMISSION_GRANTED)
        {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // The system dialog answers in onRequestPermissionsResult under
                // REQUEST_CODE_ASK_PERMISSIONS.
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                        REQUEST_CODE_ASK_PERMISSIONS);
            }
            return;
        }
        // Reached only when the permission is already held.
        insertDummyContact();
    }

    /**
     * Request code matched in onRequestPermissionsResult to pick out the storage permission
     * answer.
     */
    private final int REQUEST_CODE_ASK_PERMISSIONS = 123;

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_ASK_PERMISSIONS:
                // On a grant the gallery picker opens straight away, so the tap that triggered the
                // request carries on; this path does not check the 8-bill limit that the upload
                // button checks.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED)
                {
                    insertDummyContact();
                    Intent intent = new Intent(Intent.ACTION_PICK);
                    intent.setType("image/*");
                    String[] mimeTypes = {"image/jpeg", "image/png"};
                    intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
                    startActivityForResult(intent, GALLERY_REQUEST);
                } else {
                    // Permission Denied
                    Toast.makeText(this, "Oops you just denied the permission", Toast.LENGTH_SHORT)
                            .show();
                }
                break;
            default:
                // Other request codes go to the default handling.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private void insertDummyContact() {
        // Two operations are built for a new contact; they are never applied.
        ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>(2);

        // First, set up a new raw contact.
        ContentProviderOperation.Builder op = ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI);
        // Null account type and name put the raw contact in no account.
        op.withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null);
        op.withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null);
        operations.add(op.build());
        // Next, set the name for the contact.
        op = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI);
        // Back reference 0 links this data row to the raw contact produced by operation 0 in the
        // same list.
        op.withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0);
        op.withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);
        op.withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, "__DUMMY CONTACT from runtime permissions sample");
        operations.add(op.build());
    }

    /**
     * Marks the spinner's shown row as an error: red text, an error icon, and the message in place
     * of the row text, then opens the dropdown. If the spinner has no selected view, for example
     * when no adapter was ever set, nothing happens.
     */
    private void setSpinnerError(Spinner spinner, String error) {
        View selectedView = spinner.getSelectedView();
        if (selectedView != null && selectedView instanceof TextView) {
            spinner.requestFocus();
            TextView selectedTextView = (TextView) selectedView;
            // setError puts the error icon on the row; the message the user reads is the row text
            // set just below.
            selectedTextView.setError("error");
            selectedTextView.setTextColor(Color.RED);
            selectedTextView.setText(error);
            spinner.performClick();
        }
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_one, menu);
        // Returning true shows the inflated menu.
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Each id is tested separately and every path still falls through to the superclass
        // handler.
        int id = item.getItemId();
        // The action bar up arrow, turned on in onCreate, closes this screen.
        if (id == android.R.id.home) {
            finish();
        }
        if (id==R.id.Home)
        {
            ChangeActivityHelper.changeActivity(this, Home.class, true);
        }
        if (id==R.id.Account) {
            ChangeActivityHelper.changeActivity(this, MyAccount.class, false);

        }
        if (id==R.id.action_settings) {
            ChangeActivityHelper.changeActivity(this, Settings.class, false);

        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onBackPressed() {
        // Back always just closes this activity.
        finish();
    }

}
