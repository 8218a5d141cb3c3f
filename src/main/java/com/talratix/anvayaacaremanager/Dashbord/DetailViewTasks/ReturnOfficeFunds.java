/*
 * Settles unsettled fund balances by uploading bill images and, in single-payment mode, can also
 * take the payment online. In list mode unsettletedFunds fetches the customers' balances and
 * loadCustomersUnsettledBalance fills the list, while the selection is kept in the static
 * collections. Bill images are picked from the gallery in onActivityResult, compressed in the
 * background and recorded in ImageList2, and the submit methods upload those compressed files. A
 * submit is only accepted after at least one compression has finished. The online path calls
 * createRazorpayOrder, which passes the order to startPayment, and Checkout reports back through
 * onPaymentSuccess or onPaymentError.
 */
package com.talratix.anvayaacaremanager.Dashbord.DetailViewTasks;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProviderOperation;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.talratix.anvayaacaremanager.Dashbord.AdapterClasses.UnsetteledFundsAdapter;
import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.PojoClasses.CustomersUnsettledBalance;
import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.PojoClasses.GeneralResponse;
import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.PojoClasses.UnsettledPaymentRequest;
import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.UnsetteledFunds;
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
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;
import com.kosalgeek.android.photoutil.GalleryPhoto;
import com.razorpay.Checkout;
import com.razorpay.PaymentResultListener;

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
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Screen for returning funds, with two modes chosen by the intent extras. With no extras it lists
 * the customers that have unsettled balances and submits the customers selected in the static
 * UnsetteledCustID and UnsetteledData. With extras it settles the single payment named by
 * TalratixPaymentID for TotalAmount. It implements PaymentResultListener so that Checkout results
 * come back to onPaymentSuccess and onPaymentError.
 */
public class ReturnOfficeFunds extends AppCompatActivity implements PaymentResultListener {

    /**
     * Static, so it can be reached without an instance. Here it shows "Amount N/-": onCreate sets
     * it and each list load resets it to 0.
     */
    public static TextView unsettledAmt;
    /**
     * The selection lives in static fields, so it outlives any single instance of this activity.
     * It is cleared in onBackPressed and on every list reload.
     */
    public static ArrayList<Object> UnsetteledCustID = new ArrayList<>();
    /**
     * Each value is read as a Map with an "Amount" key when submitting, and all values are sent
     * together as the Requests list.
     */
    public static HashMap<String, Object> UnsetteledData = new HashMap<>();
    /**
     * Both are set only from intent extras, so they stay null in list mode.
     */
    String TalratixPaymentID, CustRecID;
    /**
     * Read from the session once in onCreate and passed to both submit calls. The order and list
     * calls read the session token again for their header map.
     */
    String Token;
    /**
     * Turns a picked content URI into the path string that keys ImageList1, ImageList2 and each
     * preview's tag.
     */
    GalleryPhoto galleryPhoto;
    /**
     * Rebuilt from scratch on every successful list load and handed to the adapter.
     */
    List<UnsetteledFunds> rowDetails;
    ListView listView;
    /**
     * In single mode it is parsed from the TotalAmount extra. In list mode each load sets it to 0
     * and submitUnsettledBills recomputes it from UnsetteledData.
     */
    int totalAmount;
    ImageButton UploadPmsBills;
    Button payPmsBillsAmt;
    TextView select_customer;
    /**
     * Assigned to the activity when the instance is constructed, so the null checks before each
     * request find it set.
     */
    Context context = this;
    UserSession userSession;
    LoadingUtils loadingUtils;
    CommonAlertDialog commonAlertDialog;
    PreferencesUtil preferencesUtil;
    String Nav = "Home";

    BottomNavigationView navigation;
    String NavEs = "MyCompOffs";
    /**
     * GALLERY_REQUEST is the request code for every picker launch, and onActivityResult matches on
     * it.
     */
    final int GALLERY_REQUEST = 1200, GALLERY_REQUEST_CODE = 2;

    /**
     * Overwritten by each finished compression, so it holds only the most recent compressed file.
     */
    private File compressedImage;
    private SwipeRefreshLayout swipeRefreshLayout = null;
    /**
     * Scratch list. Each submit clears it and refills it from ImageList2's values just before
     * building the upload parts.
     */
    ArrayList<String> ImageList = new ArrayList<>();
    /**
     * Original picked paths, added as soon as a pick returns. The submit button checks ImageList2
     * instead, so at least one compression must have finished.
     */
    ArrayList<String> ImageList1 = new ArrayList<>();
    /**
     * Maps each picked path to its compressed file path. An entry appears only after compression
     * succeeds and is removed by Delete. Its size gates both the submit and the pick limit.
     */
    HashMap<String, String> ImageList2 = new HashMap<>();
    /**
     * Links the requestPermissions call in insertDummyContactWrapper to its case in
     * onRequestPermissionsResult.
     */
    private final int REQUEST_CODE_ASK_PERMISSIONS = 123;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are looked up before the extras branch below, because that branch writes to
        // unsettledAmt, select_customer and the list.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_return_office_funds);
        setTitle("Return Funds");
        loadingUtils = new LoadingUtils(this);
        commonAlertDialog = new CommonAlertDialog(this);
        // Session and preferences come from the application-wide instance rather than being
        // created here.
        userSession = MyApplication.getMyApplicationInstance().getUserSession();
        preferencesUtil = MyApplication.getMyApplicationInstance().getPreferencesUtil();

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        Token = userSession.getUserToken();
        payPmsBillsAmt = findViewById(R.id.payPmsBillsAmt);
        UploadPmsBills = findViewById(R.id.UploadPmsBills);
        unsettledAmt = findViewById(R.id.unsettledAmt);
        select_customer = findViewById(R.id.select_customer);
        swipeRefreshLayout = findViewById(R.id.unsetteledSwipeRefreshLayout);
        listView = findViewById(R.id.unsetteled_funds_List);

        // The spinner is stopped straight away because enqueue returns at once. Progress during
        // the reload is shown by loadingUtils, not by the swipe spinner.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                OnRefresh();
                swipeRefreshLayout.setRefreshing(false);
            }
        });

        // Declared final so the submit listener can capture it. Whether it is null decides which
        // submit path a click takes.
        final Bundle extras = getIntent().getExtras();

        if (extras == null) {
            Nav = "Home";
            NavEs = "ReturnFund";
            // The fetch is asynchronous, so the list and amount fill in later, when
            // loadCustomersUnsettledBalance runs.
            unsettletedFunds();
        } else {
            TalratixPaymentID = extras.getString("TalratixPaymentID");
            CustRecID = extras.getString("CustRecID");
            // TotalAmount must be a whole-number string. For example "1500" gives 1500, while
            // "1500.00", an empty string or a missing extra makes parseInt throw
            // NumberFormatException.
            totalAmount = Integer.parseInt(extras.getString("TotalAmount"));
            unsettledAmt.setText("Amount " + totalAmount + "/-");
            select_customer.setText("Unsettled Amount ");
            // Single mode settles one known payment, so the customer list and its pull-to-refresh
            // are hidden.
            swipeRefreshLayout.setVisibility(View.INVISIBLE);
            listView.setVisibility(View.INVISIBLE);
            // The single payment can also be returned online: a server order, then Checkout.
            Button payOnline = findViewById(R.id.payOnline);
            payOnline.setVisibility(View.VISIBLE);
            payOnline.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The amount is sent as its decimal string, so 1500 becomes "1500".
                    createRazorpayOrder(String.valueOf(totalAmount), TalratixPaymentID);
                }
            });
        }

        // In list mode totalAmount is still 0 at this point, so the label reads "Amount 0/-" until
        // the asynchronous load runs.
        unsettledAmt.setText("Amount " + totalAmount + "/-");
        galleryPhoto = new GalleryPhoto(getApplicationContext());

        // Checks run in a fixed order. Single mode needs only a compressed bill. List mode first
        // needs at least one selected customer and then a compressed bill, and a toast names
        // whichever is missing.
        payPmsBillsAmt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (extras != null) {
                    if (ImageList2.size() == 0) {
                        Toast.makeText(getApplicationContext(), "Upload Transaction Reference Image", Toast.LENGTH_SHORT).show();
                    } else {
                        submitSingleUnsettledBill();
                    }
                } else {
                    if (UnsetteledCustID.size() == 0) {
                        Toast.makeText(getApplicationContext(), "Select Customers to settle amount", Toast.LENGTH_SHORT).show();
                    } else {
                        if (ImageList2.size() == 0) {
                            Toast.makeText(getApplicationContext(), "Upload Transaction Reference Image", Toast.LENGTH_SHORT).show();
                        } else {
                            submitUnsettledBills();
                        }
                    }
                }
            }
        });

        // With storage permission granted and fewer than 8 compressed bills, this opens the
        // picker. Without the permission it goes through insertDummyContactWrapper, which requests
        // it on API 23 and later.
        UploadPmsBills.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Checked on the application context. PERMISSION_GRANTED is the only value treated
                // as allowed.
                int permissionCheck = getApplicationContext().checkCallingOrSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);

                if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
                    // The limit counts the compressed bills that will be uploaded.
                    if (ImageList2.size() >= 8) {
                        Toast.makeText(getApplicationContext(), "Max number Of Files to be selected 5", Toast.LENGTH_LONG).show();
                    } else {
                        if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
                            Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
                            photoPickerIntent.setType("image/*");
                            String[] mimetypes = {"image/jpeg", "image/png"};
                            photoPickerIntent.putExtra(Intent.EXTRA_MIME_TYPES, mimetypes);
                            startActivityForResult(photoPickerIntent, GALLERY_REQUEST);
                        } else {
                            insertDummyContactWrapper();
                        }
                    }
                } else {
                    insertDummyContactWrapper();
                }
            }
        });
    }

    /**
     * Pull-to-refresh reloads the customer list, and that reload clears the current selection and
     * total.
     */
    private void OnRefresh() {
        unsettletedFunds();
    }

    /**
     * List-mode submit. It sums the selected amounts and attaches every compressed bill, then
     * posts the amount, the selected customer IDs and their detail maps in one call.
     */
    private void submitUnsettledBills() {

        // The connectivity check returns before the loader is shown, so a slow connection leaves
        // nothing to hide.
        if (context != null) {
            if (!Utils.isConnectedFast(context)) {
                new Alert(context, getString(R.string.interent_too_slow)).show();
                return;
            }
        }
        loadingUtils.show();

        // The total is the sum of the selected customers' unsettled amounts.
        totalAmount = 0;
        for (Object details : UnsetteledData.values()) {
            // Each Amount value is turned into a string and parsed as an int. For example,
            // selections of 500 and 250 give 750. An amount that is not a whole-number string
            // throws NumberFormatException here.
            totalAmount += Integer.parseInt(String.valueOf(((Map<?, ?>) details).get("Amount")));
        }
        final UnsettledPaymentRequest unsettledPaymentRequest = new UnsettledPaymentRequest();
        unsettledPaymentRequest.Amount = String.valueOf(totalAmount);
        RequestBody Amount = RequestBody.create(MediaType.parse("multipart/form-data"), unsettledPaymentRequest.Amount);
        ArrayList<MultipartBody.Part> parts = new ArrayList<>();

        // Only compressed paths are uploaded. They come from a HashMap, so the upload order need
        // not match the order the bills were picked.
        Collection<String> colection = ImageList2.values();
        ImageList.clear();
        ImageList.addAll(colection);

        for (int i = 0; i < ImageList.size(); i++) {
            File file1 = new File(ImageList.get(i));
            RequestBody photo = RequestBody.create(MediaType.parse("image/jpeg"), file1);
            // Every file goes in a part named "Bills" with its full compressed path as the
            // filename, and each is labelled image/jpeg whatever its original type.
            parts.add(MultipartBody.Part.createFormData("Bills", ImageList.get(i), photo));
        }
        ArrayList<Object> Reqeusts = new ArrayList<>();
        // Requests is a copy of the selected customers' detail maps, taken so the request does not
        // hold the static map's live values view.
        if (UnsetteledData.size() > 0) {
            Collection<Object> values = UnsetteledData.values();
            Reqeusts = new ArrayList<>(values);
        }
        Log.e("PARTS", parts.toString());
        Log.e("PARTS", Reqeusts.toString());

        Map<String, Object> requestdata = new HashMap<>();
        requestdata.put("Amount", totalAmount);
        requestdata.put("CustRecID", UnsetteledCustID);
        requestdata.put("Requests", Reqeusts);
        // Request fields: Amount as an int, CustRecID as the static ID list itself, and Requests
        // as the copied detail maps, plus the bill parts.
        RestClient.getWebApi().unsettledPayment(Token, requestdata, parts).enqueue(new Callback<UnsettledPaymentRequest>() {
            @Override
            public void onResponse(Call<UnsettledPaymentRequest> call, Response<UnsettledPaymentRequest> response) {

                // Retrofit returns a null body for non-2xx responses, so those fall through to the
                // generic server-error dialog below.
                final UnsettledPaymentRequest resPmsDebitRequest = response.body();
                if (resPmsDebitRequest != null) {
                    // "S001" is the success code checked for every call in this class. Any other
                    // code shows the server's data as the message.
                    if (resPmsDebitRequest.getCode().equals("S001")) {
                        new AlertDialog.Builder(ReturnOfficeFunds.this)
                                .setIcon(R.drawable.confirmation)
                                .setTitle("CareDesk Message")
                                .setMessage(resPmsDebitRequest.getData().toString())
                                .setPositiveButton("Continue", new DialogInterface.OnClickListener() {
                                    // Continue opens MyRequestedFunds with the NotApproved filter.
                                    // Cancel only closes the dialog, so the screen stays open.
                                    public void onClick(DialogInterface dialog, int which) {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("NavEs", "NotApproved");
                                        bundle.putString("PaymentID", TalratixPaymentID);
                                        bundle.putString("CustRecID", CustRecID);
                                        bundle.putString("Nav", "Home");
                                        // In list mode TalratixPaymentID and CustRecID were never
                                        // set, because they come only from extras. The bundle then
                                        // carries null for both.
                                        ChangeActivityHelper.changeActivity(ReturnOfficeFunds.this, MyRequestedFunds.class, true, bundle);
                                    }
                                })
                                .setNegativeButton("Cancel", null)
                                .setCancelable(false)
                                .show();
                        loadingUtils.hide();

                    } else {
                        // On a non-success code, Continue closes this screen and Cancel leaves it
                        // open.
                        new AlertDialog.Builder(ReturnOfficeFunds.this)
                                .setIcon(R.drawable.warning)
                                .setTitle("CareDesk Message")
                                .setMessage(resPmsDebitRequest.getData().toString())
                                .setPositiveButton("Continue", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        finish();
                                    }
                                })
                                .setNegativeButton("Cancel", null)
                                .setCancelable(false)
                                .show();
                        loadingUtils.hide();
                    }
                } else {
                    new AlertDialog.Builder(ReturnOfficeFunds.this)
                            .setIcon(R.drawable.warning)
                            .setTitle("CareDesk Message")
                            .setMessage("Internal Server Error. Please Try again after sometime.")
                            .setPositiveButton("Continue", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                }
                            })
                            .setNegativeButton("Cancel", null)
                            .setCancelable(false)
                            .show();
                    loadingUtils.hide();
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                Log.e("IMGRES", t.toString());
                Log.e("IMGRES", "11111111");

                new AlertDialog.Builder(ReturnOfficeFunds.this)
                        .setIcon(R.drawable.warning)
                        .setTitle("CareDesk Message")
                        .setMessage("" + t.getLocalizedMessage())
                        .setPositiveButton("Continue", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        })
                        .setNegativeButton("Cancel", null)
                        .setCancelable(false)
                        .show();
                loadingUtils.hide();
            }
        });
    }

    /**
     * Single-payment submit. Amount and TalratixPaymentID go as form parts, so the extras must
     * carry TalratixPaymentID: RequestBody.create is handed that string directly. Both buttons on
     * the error dialogs close the screen.
     */
    private void submitSingleUnsettledBill() {
        // The same slow-connection check as the list submit, done before any loader is shown.
        if (context != null) {
            if (!Utils.isConnectedFast(context)) {
                new Alert(context, getString(R.string.interent_too_slow)).show();
                return;
            }
        }
        loadingUtils.show();

        final UnsettledPaymentRequest unsettledPaymentRequest = new UnsettledPaymentRequest();
        unsettledPaymentRequest.Amount = String.valueOf(totalAmount);
        unsettledPaymentRequest.TalratixPaymentID = TalratixPaymentID;
        RequestBody Amount = RequestBody.create(MediaType.parse("multipart/form-data"), unsettledPaymentRequest.Amount);
        RequestBody PaymentReqID = RequestBody.create(MediaType.parse("multipart/form-data"), unsettledPaymentRequest.TalratixPaymentID);
        ArrayList<MultipartBody.Part> parts = new ArrayList<>();

        // As in the list submit, only compressed bill paths taken from ImageList2 are attached.
        final Collection<String> colection = ImageList2.values();
        ImageList.clear();
        ImageList.addAll(colection);

        for (int i = 0; i < ImageList.size(); i++) {
            File file1 = new File(ImageList.get(i));
            RequestBody photo = RequestBody.create(MediaType.parse("image/jpeg"), file1);
            parts.add(MultipartBody.Part.createFormData("Bills", ImageList.get(i), photo));
        }

        ArrayList<Object> Reqeusts = new ArrayList<>();
        if (UnsetteledData.size() > 0) {
            Collection<Object> values = UnsetteledData.values();
            Reqeusts = new ArrayList<>(values);
        }
        Log.e("PARTS", parts.toString());
        Log.e("PARTS", Reqeusts.toString());
        // The amount and the payment ID are sent as two text parts in a map keyed by field name,
        // next to the bill parts.
        Map<String, RequestBody> data = new HashMap<>();
        data.put("Amount", Amount);
        data.put("TalratixPaymentID", PaymentReqID);

        RestClient.getWebApi().unsettleSinglePayment(Token, data, parts).enqueue(new Callback<UnsettledPaymentRequest>() {
            @Override
            public void onResponse(Call<UnsettledPaymentRequest> call, Response<UnsettledPaymentRequest> response) {

                final UnsettledPaymentRequest resPmsDebitRequest = response.body();
                if (resPmsDebitRequest != null) {
                    if (resPmsDebitRequest.getCode().equals("S001")) {
                        new AlertDialog.Builder(ReturnOfficeFunds.this)
                                .setIcon(R.drawable.confirmation)
                                .setTitle("CareDesk Message")
                                .setMessage(resPmsDebitRequest.getData().toString())
                                .setPositiveButton("Continue", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The server's payment ID is logged only. The bundle
                                        // passes on the ID that came from the extras.
                                        Log.e("RESPONSE", resPmsDebitRequest.getPaymenID() + " ------ " + String.valueOf(resPmsDebitRequest));
                                        Bundle bundle = new Bundle();
                                        bundle.putString("NavEs", "NotApproved");
                                        bundle.putString("PaymentID", TalratixPaymentID);
                                        bundle.putString("CustRecID", CustRecID);
                                        bundle.putString("Nav", "Home");
                                        ChangeActivityHelper.changeActivity(ReturnOfficeFunds.this, MyRequestedFunds.class, true, bundle);
                                    }
                                })
                                .setNegativeButton("Cancel", null)
                                .setCancelable(false)
                                .show();
                        loadingUtils.hide();

                    } else {
                        new AlertDialog.Builder(ReturnOfficeFunds.this)
                                .setIcon(R.drawable.warning)
                                .setTitle("CareDesk Message")
                                .setMessage(resPmsDebitRequest.getData().toString())
                                .setPositiveButton("Continue", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        finish();
                                    }
                                })
                                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        finish();
                                    }
                                })
                                .setCancelable(false)
                                .show();
                        loadingUtils.hide();
                    }
                } else {
                    // A null body means a non-2xx response, and both buttons close the screen.
                    new AlertDialog.Builder(ReturnOfficeFunds.this)
                            .setIcon(R.drawable.warning)
                            .setTitle("CareDesk Message")
                            .setMessage("Internal Server Error. Please Try again after sometime.")
                            .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                }
                            })
                            .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                }
                            })
                            .setCancelable(false)
                            .show();
                    loadingUtils.hide();

                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                new AlertDialog.Builder(ReturnOfficeFunds.this)
                        .setIcon(R.drawable.warning)
                        .setTitle("CareDesk Message")
                        .setMessage("" + t.getLocalizedMessage())
                        .setPositiveButton("Continue", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        })
                        .setNegativeButton("Retry", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        })
                        .setCancelable(false)
                        .show();
                loadingUtils.hide();
            }
        });
    }

    /**
     * Requests a server payment order for this amount and payment ID. On "S001" the order data is
     * converted to a JSONObject and passed to startPayment, which needs its "order_id" and
     * "contact" fields.
     */
    private void createRazorpayOrder(final String amount, final String paymenID) {
        if (context != null) {
            if (!Utils.isConnectedFast(context)) {
                new Alert(context, getString(R.string.interent_too_slow)).show();
                return;
            }
        }

        // The token is read from the session again here rather than taken from the cached Token
        // field.
        HashMap<String, String> apiHeaders = new HashMap<>();
        apiHeaders.put("Content-Type", "application/json");
        apiHeaders.put("x-fiftyaccess-token", userSession.getUserToken());

        JSONObject data = new JSONObject();
        try {
            data.put("TotalPrice", amount);
            data.put("PaymentID", paymenID);

            // The JSON is sent as a string, for example {"TotalPrice":"1500","PaymentID":"…"}.
            // JSONObject does not fix the key order.
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new JSONObject(String.valueOf(data)).toString());
            RestClient.getWebApi().createPaymentOrder(apiHeaders, body).enqueue(new Callback<GeneralResponse>() {
                @Override
                public void onResponse(Call<GeneralResponse> call, Response<GeneralResponse> response) {
                    // Status handling: 200 goes on to the body checks, 202 shows the server
                    // message, 440 or 401 shows the session alert, and any other status parses the
                    // error body.
                    if (response.code() == 200) {
                        final GeneralResponse data = response.body();
                        if (data != null) {
                            if (data.getCode().equals("S001")) {
                                // The loader is hidden before Checkout opens, so it is not on
                                // screen while the payment UI runs.
                                loadingUtils.hide();
                                // The order data is converted back to JSON with Gson. new
                                // JSONObject below throws JSONException unless that data forms a
                                // JSON object, and the catch only logs it.
                                String jsonString = new Gson().toJson(data.getData());
                                Log.e("RESPOSNE", jsonString);
                                JSONObject json;
                                try {
                                    json = new JSONObject(jsonString);
                                    startPayment(json);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    loadingUtils.hide();
                                }
                            } else {
                                loadingUtils.hide();
                                new Alert(ReturnOfficeFunds.this, "Service Details Not Found.").show();
                            }
                        } else {
                            loadingUtils.hide();
                            new Alert(ReturnOfficeFunds.this, "Service Details Not Found. Something went wrong.").show();
                        }
                    } else if (response.code() == 202) {
                        GeneralResponse data = response.body();
                        loadingUtils.hide();
                        new Alert(ReturnOfficeFunds.this, "" + data.getData()).show();
                    } else if (response.code() == 440 || response.code() == 401) {
                        commonAlertDialog.showSessionAlert();
                    } else {
                        loadingUtils.hide();
                        Gson gsonBuilder = MyApplication.getMyApplicationInstance().getGsonBuilder();
                        GeneralResponse data = new GeneralResponse();
                        try {
                            // The error body is parsed as a GeneralResponse. IOException comes
                            // from reading the body, and NullPointerException covers a missing
                            // error body or an empty parse result.
                            data = gsonBuilder.fromJson(response.errorBody().string(), GeneralResponse.class);
                            new Alert(ReturnOfficeFunds.this, "" + data.getData(), getString(R.string.retry)
                                    , getString(R.string.cancel), new Alert.OnAlertClick() {
                                @Override
                                public void onOk() {
                                    // Retry repeats the order request with the same amount and
                                    // payment ID. Cancel goes to Home instead.
                                    createRazorpayOrder(amount, paymenID);
                                }

                                @Override
                                public void onCancel() {
                                    if (ReturnOfficeFunds.this == null)
                                        return;
                                    ChangeActivityHelper.changeActivity(ReturnOfficeFunds.this, Home.class, true);

                                }
                            }).show();
                        } catch (IOException e) {
                            new Alert(ReturnOfficeFunds.this, "Something went wrong.").show();
                        } catch (NullPointerException e) {
                            new Alert(ReturnOfficeFunds.this, "Response Details Not Found. Something went wrong.").show();
                        }
                    }
                }

                @Override
                public void onFailure(Call<GeneralResponse> call, Throwable t) {
                    loadingUtils.hide();
                    new Alert(ReturnOfficeFunds.this, "" + t.getLocalizedMessage()).show();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            new Alert(ReturnOfficeFunds.this, "" + e.getLocalizedMessage()).show();
            loadingUtils.hide();
        }
    }

    /**
     * Fetches the per-customer unsettled balances. On "S001" it hands them to
     * loadCustomersUnsettledBalance, and every other outcome ends in an alert, with retry offered
     * for error bodies and network failures.
     */
    private void unsettletedFunds() {
        if (context != null) {
            if (!Utils.isConnectedFast(context)) {
                new Alert(context, getString(R.string.interent_too_slow)).show();
                return;
            }
        }
        loadingUtils.show();
        HashMap<String, String> apiHeaders = new HashMap<>();
        apiHeaders.put("Content-Type", "application/json");
        apiHeaders.put("x-fiftyaccess-token", userSession.getUserToken());
        RestClient.getWebApi().getCustomersWiseUnsettledBalance(apiHeaders).enqueue(new Callback<CustomersUnsettledBalance>() {
            @Override
            public void onResponse(Call<CustomersUnsettledBalance> call, Response<CustomersUnsettledBalance> response) {
                if (response.code() == 200) {
                    if (response.isSuccessful()) {
                        final CustomersUnsettledBalance unsettledFunds = response.body();
                        if (unsettledFunds != null) {
                            // Only "S001" builds the list. Other codes and a null body both show
                            // "Data Not Found."
                            if (unsettledFunds.getCode().equals("S001")) {
                                loadCustomersUnsettledBalance(unsettledFunds);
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
                } else if (response.code() == 202) {
                    final CustomersUnsettledBalance data = response.body();
                    loadingUtils.hide();
                    new Alert(context, "" + data.getData()).show();
                } else {
                    loadingUtils.hide();
                    Gson gsonBuilder = MyApplication.getMyApplicationInstance().getGsonBuilder();
                    GeneralResponse data = new GeneralResponse();
                    try {
                        data = gsonBuilder.fromJson(response.errorBody().string(), GeneralResponse.class);
                        new Alert(context, "" + data.getData(), context.getString(R.string.retry)
                                , context.getString(R.string.cancel), new Alert.OnAlertClick() {
                            @Override
                            public void onOk() {
                                unsettletedFunds();
                            }

                            @Override
                            public void onCancel() {

                            }
                        }).show();
                    } catch (IOException e) {
                        new Alert(context, "Something went wrong.").show();
                    } catch (NullPointerException e) {
                        new Alert(context, "Something went wrong. please try again.").show();
                    }
                }
            }

            @Override
            public void onFailure(Call<CustomersUnsettledBalance> call, Throwable t) {
                loadingUtils.hide();
                // SocketTimeoutException is itself an IOException, so it must be checked first or
                // the IOException branch would catch timeouts too. In both branches the first
                // button opens wireless settings and closes the screen, and the second retries.
                if (t instanceof SocketTimeoutException) {
                    new Alert(context, getString(R.string.slow_internet),
                            context.getString(R.string.settings),
                            context.getString(R.string.retry), new Alert.OnAlertClick() {
                        @Override
                        public void onOk() {
                            startActivity(new Intent("android.settings.WIRELESS_SETTINGS"));
                            finish();
                        }

                        @Override
                        public void onCancel() {
                            unsettletedFunds();
                        }
                    }).show();

                } else if (t instanceof IOException) {
                    new Alert(context, t.getLocalizedMessage(),
                            getString(R.string.settings),
                            getString(R.string.retry), new Alert.OnAlertClick() {
                        @Override
                        public void onOk() {
                            startActivity(new Intent("android.settings.WIRELESS_SETTINGS"));
                            finish();
                        }

                        @Override
                        public void onCancel() {
                            unsettletedFunds();
                        }
                    }).show();
                } else {
                    // Any other failure offers Retry or Cancel, and Cancel closes the screen.
                    new Alert(context, "" + t.getLocalizedMessage(), getString(R.string.retry)
                            , getString(R.string.cancel), new Alert.OnAlertClick() {
                        @Override
                        public void onOk() {
                            unsettletedFunds();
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
     * Rebuilds the list rows from the server data. Each item is turned into JSON with Gson so its
     * fields can be read by name. Gson's default leaves out null fields, so a null field makes
     * getString throw, and the generic catch turns that into the "Something went wrong" alert.
     */
    private void loadCustomersUnsettledBalance(CustomersUnsettledBalance unsettledFunds) {
        try {
            // The selection list and the total are reset before the list is rebuilt, so a refresh
            // never carries an earlier selection or amount over. UnsetteledData is cleared here
            // as well as in onBackPressed.
            UnsetteledCustID.clear();
            UnsetteledData.clear();
            totalAmount = 0;
            unsettledAmt.setText("Amount " + 0 + "/-");
            rowDetails = new ArrayList<>();
            // The colour array goes to the adapter together with the rows.
            int[] colors = getResources().getIntArray(R.array.androidcolors);
            ArrayList<CustomersUnsettledBalance.Data> Data = unsettledFunds.getData();
            listView.setVisibility(View.VISIBLE);
            Gson gson = new Gson();
            // With no rows the list is hidden and a dialog offers Retry, which refetches, or
            // Cancel, which only dismisses it.
            if (Data.size() > 0) {
                // preparing list data
                for (int i = 0; i < Data.size(); i++) {
                    String jsonString = gson.toJson(Data.get(i));
                    JSONObject json = new JSONObject(jsonString);
                    // Constructor order: Name, CustRecID, EmailID, MobileNumber, UnsettledAmount.
                    // getString turns JSON numbers into their string form.
                    UnsetteledFunds singleRowDetails = new UnsetteledFunds(
                            json.getString("Name"),
                            json.getString("CustRecID"),
                            json.getString("EmailID"),
                            json.getString("MobileNumber"),
                            json.getString("UnsettledAmount"));

                    rowDetails.add(singleRowDetails);
                }

                UnsetteledFundsAdapter browseOrdersAdapter =
                        new UnsetteledFundsAdapter(getApplicationContext(), colors, R.layout.my_requested_funds, rowDetails);
                // A new adapter replaces the old one on each load, so rows from an earlier load
                // never linger.
                listView.setAdapter(browseOrdersAdapter);
                loadingUtils.hide();
            } else {
                listView.setVisibility(View.INVISIBLE);
                new android.app.AlertDialog.Builder(this)
                        .setTitle("Message")
                        .setIcon(R.drawable.message)
                        .setCancelable(false)
                        .setMessage("Funds not found.")
                        .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                unsettletedFunds();
                            }
                        })
                        .setNegativeButton("Cancel", null)
                        .create().show();
                loadingUtils.hide();
            }
        } catch (NullPointerException e) {
            loadingUtils.hide();
            new Alert(context, "Something went wrong. please try again.").show();
        } catch (Exception e) {
            loadingUtils.hide();
            new Alert(context, "Something went wrong. please try again.").show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == GALLERY_REQUEST)
            if (data != null) {
                galleryPhoto.setPhotoUri(data.getData());
                // This path is the key used for the picked bill in ImageList1, ImageList2 and the
                // preview tag.
                final String PhotoPath = galleryPhoto.getPath();
                try {

                    File originalImgFile = FileUtil.from(this, data.getData());

                    if (originalImgFile == null) {
                        Toast.makeText(getApplicationContext(), "No Image Selected", Toast.LENGTH_SHORT).show();
                    } else {
                        ImageList1.add(PhotoPath);
                        // Compression runs on the io scheduler and its result is delivered on the
                        // main thread, so the callbacks can update the maps and show toasts.
                        new Compressor(this)
                                .compressToFileAsFlowable(originalImgFile)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<File>() {
                                    @Override
                                    public void accept(File file) {
                                        compressedImage = file;
                                        // If the bill was deleted before its compression finished,
                                        // its path is gone from ImageList1 and the result is
                                        // dropped.
                                        if (ImageList1.contains(PhotoPath)) {
                                            // Keyed by picked path, so picking the same image
                                            // twice leaves one map entry while ImageList1 holds
                                            // the path twice.
                                            ImageList2.put(PhotoPath, compressedImage.toString());
                                        }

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
                // The preview is added after the try block, so it appears even when FileUtil.from
                // returned null or threw IOException.
                final LinearLayout ImageLayout = findViewById(R.id.pmsBillsImageLayout);

                final ImageView imageView = new ImageView(getApplicationContext());
                imageView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));

                imageView.setId(ImageList.size());
                // The tag carries the picked path, which Delete and View Bill use to find the bill
                // in the lists.
                imageView.setTag(PhotoPath);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setPadding(10, 10, 10, 0);
                imageView.setAdjustViewBounds(true);

                // The preview loads the original picked image, not the compressed copy.
                Glide.with(getApplicationContext()).load(PhotoPath).centerCrop().fitCenter()
                        .placeholder(R.drawable.loading_gif)
                        .error(R.drawable.loading_gif)
                        .into(imageView);
                ImageLayout.addView(imageView);

                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        new AlertDialog.Builder(ReturnOfficeFunds.this)
                                .setIcon(R.drawable.attention)
                                .setTitle("Attenction")
                                .setMessage("Click DELETE to remove selected bill. \n\nClick VIEW BILL to view bill.")
                                .setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        imageView.getId();
                                        String str = String.valueOf(imageView.getTag());
                                        Log.e("STR", str);
                                        // ArrayList.remove(Object) drops only the first matching
                                        // path, but the map entry shared by duplicate picks is
                                        // removed whole.
                                        if (ImageList1.contains(str)) {
                                            ImageList1.remove(str);
                                            ImageList2.remove(str);
                                            ImageLayout.removeView(view);

                                        }
                                        Log.e("STR", ImageList2.toString());
                                    }
                                })
                                .setNegativeButton("View Bill", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        imageView.getId();
                                        String str = String.valueOf(imageView.getTag());
                                        Bundle bundle = new Bundle();
                                        // Passes the compressed path. It is null if compression
                                        // has not finished or failed.
                                        bundle.putString("healthRecordImageURL", ImageList2.get(str));
                                        ChangeActivityHelper.changeActivity(ReturnOfficeFunds.this, ViewSingleReport.class, false, bundle);
                                    }
                                }).show();
                    }
                });

            }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu itemOne) {
        getMenuInflater().inflate(R.menu.menu_one, itemOne);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Up finishes directly without going through onBackPressed, so the static selection is not
        // cleared on this path.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        // The checks are separate ifs, each compared with the selected id, and super is still
        // called at the end.
        if (id == R.id.Home) {
            ChangeActivityHelper.changeActivity(this, Home.class, true);
        }

        if (id == R.id.MyOrders) {
            Toast.makeText(getApplicationContext(), "Comming Soon", Toast.LENGTH_SHORT).show();
        }

        if (id == R.id.Account) {
            ChangeActivityHelper.changeActivity(this, MyAccount.class, false);
        }

        if (id == R.id.action_settings) {
            ChangeActivityHelper.changeActivity(this, Settings.class, false);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        UnsetteledCustID.clear();
        UnsetteledData.clear();
        finish();
    }


    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private void insertDummyContact() {

        ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>(2);
        // The list is still empty, so this is 0. withValueBackReference then makes the second
        // insert use the ID produced by the first.
        int rawContactInsertIndex = operations.size();

        operations.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
                .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
                .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null)
                .build());

        operations.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(ContactsContract.CommonDataKinds.StructuredName.RAW_CONTACT_ID, rawContactInsertIndex)
                .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                .withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, "__DUMMY CONTACT from runtime permissions sample")
                .build());
    }

    /**
     * Below API 23 the check yields 0, which equals PERMISSION_GRANTED. On API 23 and later
     * READ_EXTERNAL_STORAGE is requested if missing, and the answer comes back to
     * onRequestPermissionsResult.
     */
    private void insertDummyContactWrapper() {
        int hasWriteContactsPermission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) : 0;

        if (hasWriteContactsPermission != PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                        REQUEST_CODE_ASK_PERMISSIONS);
            }
        } else {
            insertDummyContact();
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {

        switch (requestCode) {
            case REQUEST_CODE_ASK_PERMISSIONS:
                // grantResults is empty when the request is interrupted, so the length check comes
                // before reading index 0.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    insertDummyContact();
                    // Once granted, the same JPEG and PNG picker as the upload button opens, so
                    // the user does not have to tap again.
                    Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
                    photoPickerIntent.setType("image/*");
                    photoPickerIntent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/jpeg", "image/png"});
                    startActivityForResult(photoPickerIntent, GALLERY_REQUEST);
                } else {
                    Toast.makeText(this, "Oops you just denied the permission", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onPaymentSuccess(String s) {
        Log.e("RESPONSE", "onPaymentSuccess " + s);
        try {
            Toast.makeText(this, "Payment Successful: " + s, Toast.LENGTH_SHORT).show();

            final Dialog dialog = new AlertDialog.Builder(this)
                    .setTitle("Payment Successful")
                    .setIcon(R.drawable.message)
                    .setMessage("Payment Successful : " + s)
                    .setPositiveButton("Continue", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            dialog.dismiss();
                            Intent intent = new Intent(ReturnOfficeFunds.this, Home.class);
                            // FLAG_ACTIVITY_CLEAR_TOP brings an existing Home in the task to the
                            // top and removes the activities above it.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);

                        }
                    })
                    .create();
            dialog.setCancelable(false);
            dialog.show();


        } catch (Exception e) {
            Log.e("ERROR", "Exception in onPaymentSuccess", e);
        }
    }

    /**
     * Checkout errors are logged and shown in a toast. i is the error code from Checkout and s is
     * its description.
     */
    @Override
    public void onPaymentError(int i, String s) {
        Log.e("RESPONSE", "onPaymentError " + s);
        Toast.makeText(this, "Payment failed: " + s, Toast.LENGTH_SHORT).show();
    }

    /**
     * Opens Checkout for the server order. order_id and contact come from the order data, and name
     * and email come from the logged-in user. The result returns through this activity's listener
     * methods, and any exception while building the options ends in a toast.
     */
    public void startPayment(final JSONObject data) {
        Log.e("RESPONSE", "startPayment " + data.toString());

        final Activity activity = this;
        final Checkout co = new Checkout();

        try {
            JSONObject options = new JSONObject();
            options.put("name", "CareDesk");
            options.put("description", "PMS Return Funds");
            options.put("image", "https://www.caredesk.example/src/img/logo.png");
            options.put("currency", "INR");
            // getString throws if the order data has no order_id, and the catch below turns that
            // into an "Error in payment" toast.
            options.put("order_id", data.getString("order_id"));

            JSONObject prefill = new JSONObject();
            // A null user record in the session throws here and is caught by the same handler.
            prefill.put("name", userSession.getLoggedUserData().getData().getFirstName() + " " + userSession.getLoggedUserData().getData().getLastName());
            prefill.put("email", userSession.getLoggedUserData().getData().getEmailID());
            prefill.put("contact", data.getString("contact"));

            options.put("prefill", prefill);
            co.open(activity, options);
        } catch (Exception e) {
            Toast.makeText(activity, "Error in payment: " + e.getMessage(), Toast.LENGTH_SHORT).show();
            Log.e("RESPONSE", "Error in payment: " + e.getMessage());
            e.printStackTrace();
        }
    }

}
