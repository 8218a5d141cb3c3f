/*
 * Shows one service request to a field employee and lets them move it to processing, reschedule it
 * or delegate it. onCreate fills the screen from a request JSON in the launching intent, or, when
 * a RequestID extra is present, by fetching the request with viewRequest. Both paths write the
 * shared fields (Name, Contact, Address, Lat, Long, Date and others) that the share, call and
 * status actions read later. A status change is sent by updateStatus as JSON, or by
 * updatePictureStatus as multipart when images were picked and compressed through
 * onActivityResult. A successful Processing update then calls customerTracking, and delegation
 * goes either to the next screen or through DelegateRequest.
 */
package com.talratix.anvayaacaremanager.Dashbord.DetailViewTasks;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentProviderOperation;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.PojoClasses.GeneralResponse;
import com.talratix.anvayaacaremanager.Dashbord.Common.Rest.RestClient;
import com.talratix.anvayaacaremanager.Dashbord.Common.sessions.UserSession;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.Alert;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.ChangeActivityHelper;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.CommonAlertDialog;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.LoadingUtils;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.PreferencesUtil;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.Utils;
import com.talratix.anvayaacaremanager.Dashbord.Constants.FileUtil;
import com.talratix.anvayaacaremanager.Dashbord.CustomDateTimePicker;
import com.talratix.anvayaacaremanager.Dashbord.Home;
import com.talratix.anvayaacaremanager.Dashbord.MyAccount;
import com.talratix.anvayaacaremanager.Dashbord.MyApplication;
import com.talratix.anvayaacaremanager.Dashbord.Operations.Operations;
import com.talratix.anvayaacaremanager.Dashbord.Settings;
import com.talratix.anvayaacaremanager.Dashbord.ViewAllReports;
import com.talratix.anvayaacaremanager.R;
import com.google.gson.Gson;
import com.kosalgeek.android.photoutil.GalleryPhoto;
import com.kosalgeek.android.photoutil.PhotoLoader;

import id.zelory.compressor.Compressor;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ViewTodaysTask extends AppCompatActivity {

    /**
     * Created when the picture panel opens, or in onActivityResult if that has not happened yet.
     * It only turns a picked content URI into a file path, which serves both as the preview source
     * and as the key in ImageList2.
     */
    GalleryPhoto galleryPhoto;
    EditText todaysTaskDescription;
    Button pmsRequestButton;
    Spinner todaysTaskUpdateComment;
    CustomDateTimePicker custom;
    RadioGroup todaysTaskUpdateStatus;
    ImageView shareNewAddress;
    TextView todaysTaskRequestId, todaysTaskSubCategory, todaysTaskRequestedDateTime, todaysTaskCustName, todaysTaskParentMobile,
            todaysTaskCustAddress, todaysTaskCustNote, todaysTaskPaymentStatus, new_pic_upload_text, NewUploadCommentPicture;
    ImageView new_comment_Picture;
    /**
     * Kept as a field so the close icon's listener, built separately from the dialog, can dismiss
     * the delegate dialog.
     */
    AlertDialog category_alertDialog;
    RadioButton TodaysTask, todaysTaskProcesing, todaysTaskReschedule, todaysTaskDelegate;
    /**
     * Position of the option chosen in the delegate dialog, with -1 meaning nothing chosen. It is
     * a field and is never reset, so a choice made in an earlier opening of the dialog still
     * counts when the dialog is opened again.
     */
    int dx1 = -1;
    Button viewReportsButton;
    /**
     * Navi decides where the success dialogs and the Home menu item go: "Operations" opens
     * Operations and any other value opens Home. It defaults to "Home" when the extra is missing
     * or empty. lat and lng are the employee's location strings from preferences, sent with status
     * updates. They are separate from the customer coordinates Lat and Long.
     */
    String CustRecID, RequestID, Token, lat, lng, Navi = "Home", custID, PaymentStatus, Note, Contact, Address,
            JsonObj, selectedSpinnerItem, Name, SubCategory, Category, Gender;
    /**
     * Request time in seconds, multiplied by 1000 before formatting. It is boxed so that null can
     * mean "not known". In `new Date(...)` the name means java.util.Date, because only a type can
     * follow new. Likewise `Long` in this declaration names java.lang.Long even though a double
     * field is also called Long.
     */
    Long Date;
    UserSession userSession;
    PreferencesUtil preferencesUtil;
    LoadingUtils loadingUtils;
    /**
     * Holds the beneficiary object last examined by any of the lookup loops. All of those loops
     * share it, so after a loop it points at the matched entry or at the last entry.
     */
    JSONObject obj1 = null;
    CommonAlertDialog commonAlertDialog;
    /**
     * Customer coordinates from CustomerDetails.Location. A value of 0 stands for "no location",
     * and the share button builds a map link only when both are non-zero.
     */
    double Lat = 0, Long = 0;
    LinearLayout new_comment_pic_layout, NewCommentImageLayout;
    /**
     * True while the picture panel is closed. Each tap on new_comment_Picture flips it, once the
     * storage read permission is granted.
     */
    boolean cam = true;
    /**
     * Request code for the image picker. onActivityResult handles only this code.
     */
    final int GALLERY_REQUEST = 1200;
    private File compressedImage;
    /**
     * Rebuilt from ImageList2's values just before an upload and cleared when the panel is closed.
     * Nothing else reads it.
     */
    ArrayList<String>ImageList=new ArrayList<String>();
    /**
     * Maps each picked image's gallery path to the path of its compressed copy. An entry appears
     * only after compression finishes, and picking the same source path again replaces that entry.
     * A size above zero routes a status change to the multipart upload, and the picker button
     * refuses new picks once the size reaches 4.
     */
    HashMap<String, String> ImageList2 = new HashMap<String, String>();
    /**
     * Filled only by viewRequest, and only when the response carries a non-empty array. The report
     * screen receives it as JSON text.
     */
    JSONArray PrescriptionImageURLS=new JSONArray();
    Context context=this;
    /**
     * Constant true, passed to ChangeActivityHelper where other calls pass the literal true.
     */
    private static final boolean TODO = true;
    /**
     * Shared by the storage and the call permission requests, so onRequestPermissionsResult cannot
     * tell which of the two was answered.
     */
    private final int REQUEST_CODE_ASK_PERMISSIONS = 123;

    /**
     * Binds the views and hides the optional parts, then wires the picture, report and payment
     * buttons. It reads the token and employee location, then loads the request either from the
     * server or from the passed JSON. It fills every label, using "N/A" for values that are
     * missing. The spinner, share and status listeners are installed only when extras exist.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_todays_task);
        setTitle("Request Details");

        loadingUtils = new LoadingUtils(this);
        commonAlertDialog = new CommonAlertDialog(this);
        userSession = MyApplication.getMyApplicationInstance().getUserSession();
        preferencesUtil = MyApplication.getMyApplicationInstance().getPreferencesUtil();
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        pmsRequestButton = findViewById(R.id.pmsRequestButton);
        shareNewAddress = findViewById(R.id.shareNewAddress);

        todaysTaskRequestId = findViewById(R.id.todaysTaskRequestId);
        todaysTaskSubCategory = findViewById(R.id.todaysTaskSubCategory);
        todaysTaskRequestedDateTime = findViewById(R.id.todaysTaskRequestedDateTime);
        todaysTaskCustName = findViewById(R.id.todaysTaskCustName);
        todaysTaskParentMobile = findViewById(R.id.todaysTaskParentMobile);
        todaysTaskCustAddress = findViewById(R.id.todaysTaskCustAddress);
        todaysTaskCustNote = findViewById(R.id.todaysTaskCustNote);
        todaysTaskPaymentStatus = findViewById(R.id.todaysTaskPaymentStatus);
        todaysTaskProcesing = findViewById(R.id.todaysTaskProcesing);
        todaysTaskReschedule = findViewById(R.id.todaysTaskReschedule);
        todaysTaskDelegate = findViewById(R.id.todaysTaskDelegate);
        todaysTaskUpdateStatus = findViewById(R.id.todaysTaskUpdateStatus);
        todaysTaskUpdateComment = findViewById(R.id.todaysTaskUpdateComment);
        // The comment spinner, the picture panel and its caption start hidden. The reports button
        // stays hidden until viewRequest finds image URLs.
        todaysTaskUpdateComment.setVisibility(View.GONE);
        todaysTaskDescription = findViewById(R.id.todaysTaskDescription);
        new_pic_upload_text = findViewById(R.id.new_pic_upload_text);
        new_pic_upload_text.setVisibility(View.GONE);
        NewUploadCommentPicture = findViewById(R.id.NewUploadCommentPicture);
        viewReportsButton = findViewById(R.id.viewReportsButton);
        viewReportsButton.setVisibility(View.GONE);
        new_comment_pic_layout = findViewById(R.id.new_comment_pic_layout);
        new_comment_pic_layout.setVisibility(View.GONE);

        new_comment_Picture = findViewById(R.id.new_comment_Picture);
        new_comment_Picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without the storage read permission, a tap only asks for it and the panel stays
                // closed. After granting, the user has to tap again to open the panel.
                if (!(getApplicationContext().checkCallingOrSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
                    insertDummyContactWrapperr();
                } else {
                    // Opening the panel shows the picker controls and turns the arrow icon by 180
                    // degrees. It also creates the GalleryPhoto helper that onActivityResult uses.
                    if (cam) {
                        new_comment_pic_layout.setVisibility(View.VISIBLE);
                        new_pic_upload_text.setVisibility(View.VISIBLE);
                        galleryPhoto = new GalleryPhoto(getApplicationContext());
                        new_comment_Picture.setRotation(180);
                        cam = false;
                    } else {
                        // Closing the panel drops every chosen image, so the next status change
                        // goes through updateStatus as JSON. NewCommentImageLayout is touched only
                        // when images exist, because it is first looked up in onActivityResult and
                        // is still null before any pick.
                        new_comment_Picture.setRotation(360);
                        new_comment_pic_layout.setVisibility(View.GONE);
                        new_pic_upload_text.setVisibility(View.GONE);
                        cam = true;
                        if (ImageList2.size() > 0) {
                            NewCommentImageLayout.removeAllViews();
                            ImageList.clear();
                            ImageList2.clear();
                        }
                    }
                }
            }
        });
        NewUploadCommentPicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cap of 4 counts ImageList2, which grows only after compression completes. A
                // pick that is still being compressed is therefore not yet counted.
                if (ImageList2.size() >= 4) {
                    Toast.makeText(getApplicationContext(), "Max number Of Files to be selected 4", Toast.LENGTH_LONG).show();
                } else {
                    final Intent pick_img = new Intent(Intent.ACTION_PICK);
                    pick_img.setType("image/*");
                    pick_img.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/jpeg", "image/png"});
                    startActivityForResult(pick_img, GALLERY_REQUEST);
                }
            }
        });
        viewReportsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The URL array travels as its JSON text under HealthRecordImageURLS, so the
                // report screen has to parse it back.
                Bundle args = new Bundle();
                args.putString("HealthRecordImageURLS", PrescriptionImageURLS.toString());
                ChangeActivityHelper.changeActivity(ViewTodaysTask.this, ViewAllReports.class, false, args);
            }
        });


        pmsRequestButton.setVisibility(View.GONE);
        pmsRequestButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens the payment transaction screen for this request with its IDs, sub-category
                // and NavFlag "No".
                Bundle args = new Bundle();
                args.putString("CustRecID", CustRecID);
                args.putString("RequestID", RequestID);
                args.putString("SubCategoryName", SubCategory);
                args.putString("NavFlag", "No");
                ChangeActivityHelper.changeActivity(ViewTodaysTask.this, ViewServicePaymentManagementTransactions.class, TODO, args);
            }
        });
        // The token is read once here. Only updatePictureStatus uses this copy; the JSON calls
        // read the session token again on every call.
        Token = userSession.getUserToken();
        lat = preferencesUtil.getPreferences("Lat");
        lng = preferencesUtil.getPreferences("Long");

        // Keeps the soft keyboard hidden when the screen opens, even though the description field
        // can take focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        Bundle extras = getIntent().getExtras();
        // With no extras, only Navi is set. The labels keep their layout text, and the spinner,
        // share and status listeners below are never installed, so those controls do nothing.
        if (extras == null) {
            Navi = "Home";
        } else {
            Navi = extras.getString("Navi");
            JsonObj = extras.getString("Request");
            CustRecID = extras.getString("CustRecID");
            RequestID = extras.getString("RequestID");

            if (Navi == null || Navi.equals("")) {
                Navi = "Home";
            }
            // With a RequestID extra, viewRequest fetches the request and fills the fields and
            // labels when its response arrives. Meanwhile the label block below runs at once with
            // the fields still null, so each label except the request ID shows "N/A" until the
            // response lands. Without that extra, the request comes from the "Request" JSON extra.
            if (RequestID != null) {
                viewRequest(CustRecID, RequestID);
            } else {

                try {
                    // These starting objects are only placeholders that are replaced. A
                    // JSONException anywhere in this block stops parsing at that point, and fields
                    // already read keep their values.
                    JSONObject jsonObject = new JSONObject();
                    JSONArray jsonArray = new JSONArray();
                    JSONObject jsonObject1 = new JSONObject();
                    jsonObject = new JSONObject(JsonObj);
                    if (jsonObject.has("RequestID")) {
                        RequestID = jsonObject.getString("RequestID");
                    }
                    if (jsonObject.has("CustRecID")) {
                        CustRecID = jsonObject.getString("CustRecID");
                    }
                    if (jsonObject.has("CustID")) {
                        custID = jsonObject.getString("CustID");
                    }
                    if (jsonObject.has("SubCategoryName")) {
                        SubCategory = jsonObject.getString("SubCategoryName");
                    }
                    if (jsonObject.has("PaymentStatus")) {
                        PaymentStatus = jsonObject.getString("PaymentStatus");
                    }
                    if (jsonObject.has("ScheduledDateTime")) {
                        // Read as seconds under ScheduledDateTime. The server fetch in viewRequest
                        // reads RequestedDate instead.
                        Date = jsonObject.getLong("ScheduledDateTime");
                    }
                    if (jsonObject.has("Note")) {
                        Note = jsonObject.getString("Note");
                    }

                    // OthersName wins whenever the key exists, even if its value is empty.
                    // Otherwise the name comes from CustomerDetails. getString returns the text
                    // "null" for a JSON null, and that comparison is how a null CustomerDetails is
                    // skipped.
                    if (jsonObject.has("OthersName")) {
                        Name = jsonObject.getString("OthersName");
                    } else if (jsonObject.has("CustomerDetails")) {
                        if (!jsonObject.getString("CustomerDetails").equals("null")) {
                            jsonObject1 = jsonObject.getJSONObject("CustomerDetails");
                            jsonArray = jsonObject1.getJSONArray("Beneficiaries");
                            // Each beneficiary whose CustID differs sets the account holder's
                            // value, and a match sets its own value and stops the loop. For
                            // example, with beneficiaries [A, B] and custID equal to B's, step 0
                            // sets the holder's name and step 1 replaces it with B's. With no
                            // match the holder's value stays; with an empty array the field stays
                            // null and shows "N/A".
                            for (int i = 0; i < jsonArray.length(); i++) {
                                obj1 = jsonArray.getJSONObject(i);
                                if (obj1.getString("CustID").equals(custID)) {
                                    Name = obj1.getString("Name");
                                    break;
                                } else {
                                    Name = jsonObject1.getString("Name");
                                }
                            }
                        }
                    }
                    // A non-empty OthersMobileNumber is used as is. When it is empty or the key is
                    // absent, the number comes from the same beneficiary lookup as the name.
                    if (jsonObject.has("OthersMobileNumber")) {
                        Contact = jsonObject.getString("OthersMobileNumber");
                        if (Contact.equals("")) {
                            if (jsonObject.has("CustomerDetails")) {
                                if (!jsonObject.getString("CustomerDetails").equals("null")) {
                                    jsonObject1 = jsonObject.getJSONObject("CustomerDetails");
                                    jsonArray = jsonObject1.getJSONArray("Beneficiaries");
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        obj1 = jsonArray.getJSONObject(i);
                                        if (obj1.getString("CustID").equals(custID)) {
                                            Contact = obj1.getString("MobileNumber");
                                            break;
                                        } else {
                                            Contact = jsonObject1.getString("MobileNumber");
                                        }
                                    }
                                }
                            }
                        }
                    } else if (jsonObject.has("CustomerDetails")) {
                        if (!jsonObject.getString("CustomerDetails").equals("null")) {
                            jsonObject1 = jsonObject.getJSONObject("CustomerDetails");
                            jsonArray = jsonObject1.getJSONArray("Beneficiaries");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                obj1 = jsonArray.getJSONObject(i);
                                if (obj1.getString("CustID").equals(custID)) {
                                    Contact = obj1.getString("MobileNumber");
                                    break;
                                } else {
                                    Contact = jsonObject1.getString("MobileNumber");
                                }
                            }
                        }
                    }

                    // The address and coordinates always come from CustomerDetails, whatever the
                    // Others fields hold. The address follows the same match-or-holder rule as the
                    // name.
                    if (jsonObject.has("CustomerDetails")) {
                        if (!jsonObject.getString("CustomerDetails").equals("null")) {
                            if (jsonObject.has("CustomerDetails")) {
                                if (!jsonObject.getString("CustomerDetails").equals(null)) {
                                    jsonObject1 = jsonObject.getJSONObject("CustomerDetails");
                                    jsonArray = jsonObject1.getJSONArray("Beneficiaries");
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        obj1 = jsonArray.getJSONObject(i);
                                        if (obj1.getString("CustID").equals(custID)) {
                                            Address = obj1.getString("Address");
                                            break;
                                        } else {
                                            Address = jsonObject1.getString("Address");
                                        }
                                    }
                                    // Each coordinate missing from Location becomes 0, and so do
                                    // both when Location itself is absent. A 0 later switches the
                                    // share text to its no-link form.
                                    if (jsonObject1.has("Location")) {
                                        JSONObject location = jsonObject1.getJSONObject("Location");
                                        if (location.has("Lat")) {
                                            Lat = location.getDouble("Lat");
                                        } else {
                                            Lat = 0;
                                        }
                                        if (location.has("Long")) {
                                            Long = location.getDouble("Long");
                                        } else {
                                            Long = 0;
                                        }
                                    } else {
                                        Lat = 0;
                                        Long = 0;
                                    }
                                }
                            }
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            Log.e("Extras", extras.toString());
            // Every label follows one rule: a null or empty field shows "N/A". viewRequest repeats
            // this block once its response is parsed.
            if (RequestID != null && !RequestID.equals("")) {
                todaysTaskRequestId.setText(RequestID);
            } else {
                todaysTaskRequestId.setText("N/A");
            }

            if (SubCategory != null && !SubCategory.equals("")) {
                // Every character in the class -+.^:,_ becomes a space, so "Home_Care-Visit" is
                // shown as "Home Care Visit".
                todaysTaskSubCategory.setText(SubCategory.replaceAll("[-+.^:,_]", " "));
            } else {
                todaysTaskSubCategory.setText("N/A");
            }

            if (Date != null && !Date.equals("")) {
                // The seconds value becomes milliseconds (60 gives 60000) and is formatted in the
                // device's zone. The format is day, full month name, year and 12-hour time with an
                // AM/PM marker.
                TimeZone tz = Calendar.getInstance().getTimeZone();
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMMM yyyy hh:mm a");
                simpleDateFormat.setTimeZone(tz);
                String dt = simpleDateFormat.format(new Date(Date * 1000l));
                todaysTaskRequestedDateTime.setText(dt);
            } else {
                todaysTaskRequestedDateTime.setText("N/A");
            }

            if (Name != null && !Name.equals("")) {
                todaysTaskCustName.setText(Name);
            } else {
                todaysTaskCustName.setText("N/A");
            }

            if (PaymentStatus != null && !PaymentStatus.equals("")) {
                // Only the exact text "Approved" gets the first color. Every other non-empty
                // status gets the second, and the raw status text is shown as is.
                if (PaymentStatus.equals("Approved")) {
                    todaysTaskPaymentStatus.setTextColor(Color.parseColor("#00a553"));
                } else {
                    todaysTaskPaymentStatus.setTextColor(Color.parseColor("#d94141"));
                }
                todaysTaskPaymentStatus.setText(PaymentStatus);
            } else {
                todaysTaskPaymentStatus.setText("N/A");
            }

            if (Contact != null && !Contact.equals("")) {
                todaysTaskParentMobile.setText(Contact);
            } else {
                todaysTaskParentMobile.setText("N/A");
            }

            if (Address != null && !Address.equals("")) {
                todaysTaskCustAddress.setText(Address);
            } else {
                todaysTaskCustAddress.setText("N/A");
            }

            if (Note != null && !Note.equals("")) {
                todaysTaskCustNote.setText(Note);
            } else {
                todaysTaskCustNote.setText("N/A");
            }

            // The spinner stays hidden, and its listener only keeps the trimmed text of the
            // current selection in selectedSpinnerItem.
            todaysTaskUpdateComment.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    selectedSpinnerItem = todaysTaskUpdateComment.getSelectedItem().toString().trim();

                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

            shareNewAddress.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The map link is added only when both coordinates are non-zero. Lat 12.9 with
                    // Long 0, for example, shares "Location Link Not Available". Both branches
                    // share the fields as they are at tap time, so they reflect whichever load
                    // finished last.
                    if (Lat != 0 && Long != 0) {
                        Intent sendIntent = new Intent();
                        sendIntent.setAction(Intent.ACTION_SEND);
                        sendIntent.putExtra(Intent.EXTRA_SUBJECT,
                                "Subject Here");
                        sendIntent.putExtra(Intent.EXTRA_TEXT, "Name : " + Name + "\n Contact Number : " + Contact + "\n Address In Text: " + Address + "\n Address In Maps: " + "http://maps.google.com/maps?q=loc:" + Lat + "," + Long);
                        sendIntent.setType("text/plain");
                        startActivity(Intent.createChooser(sendIntent, "Share via"));
                    } else {
                        Intent sendIntent = new Intent();
                        sendIntent.setAction(Intent.ACTION_SEND);
                        sendIntent.putExtra(Intent.EXTRA_SUBJECT,
                                "Subject Here");
                        sendIntent.putExtra(Intent.EXTRA_TEXT, "Name : " + Name + "\n Contact Number : " + Contact + "\n Address In Text: " + Address + "\n Address In Maps: " + "Location Link Not Available");
                        sendIntent.setType("text/plain");
                        startActivity(Intent.createChooser(sendIntent, "Share via"));
                    }
                }
            });

            // The action is picked by the checked button's position among the group's children: 0
            // processing, 1 reschedule, 2 delegate. Reordering children in the layout changes the
            // action. Each branch calls clearCheck, which fires this listener again with no
            // checked button. findViewById then returns null and indexOfChild gives -1, which
            // matches no branch.
            todaysTaskUpdateStatus.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {

                    int selectedId = todaysTaskUpdateStatus.getCheckedRadioButtonId();
                    TodaysTask = (RadioButton) findViewById(selectedId);
                    int dx = todaysTaskUpdateStatus.indexOfChild(TodaysTask);
                    if (dx == 0) {
                        // Every action needs a non-empty description. Without one, the field shows
                        // an error and the choice is unchecked so the same option can be picked
                        // again.
                        if (todaysTaskDescription.getText().toString().trim().equals("")) {
                            todaysTaskDescription.setError("Please Mention Task Status Description");
                            todaysTaskUpdateStatus.clearCheck();
                        } else {
                            // The description is captured now, so edits made while the dialog is
                            // open are not sent.
                            final String editText = todaysTaskDescription.getText().toString().trim();

                            new AlertDialog.Builder(ViewTodaysTask.this)
                                    .setIcon(R.drawable.logo).setTitle("Alert")
                                    .setMessage("Do you want to move the task to processing.")
                                    .setPositiveButton("Yes",
                                            new DialogInterface.OnClickListener() {

                                                @Override
                                                public void onClick(DialogInterface dialog,
                                                                    int which) {
                                                    // Picked images decide the transport: multipart with
                                                    // files when there are any, JSON otherwise.
                                                    // Processing sends an empty RequestedDate.
                                                    if(ImageList2.size()>0){
                                                        updatePictureStatus("Processing", editText, "");
                                                    }else{
                                                        updateStatus("Processing", editText, "");
                                                    }
                                                }
                                            })
                                    .setNegativeButton("No",null).show();
                            // The dialog does not block, so the group is unchecked right after the
                            // dialog appears and the radio stays usable behind it.
                            todaysTaskUpdateStatus.clearCheck();

                        }
                    } else if (dx == 1) {
                        if (todaysTaskDescription.getText().toString().trim().equals("")) {
                            todaysTaskDescription.setError("Please Mention Task Status Description");
                            todaysTaskUpdateStatus.clearCheck();
                        } else {
                            final String editText = todaysTaskDescription.getText().toString().trim();
                            // The reschedule dialog's date field is disabled, so only the picker
                            // can fill it. The Reschedule button stays disabled until the field
                            // has text.
                            AlertDialog.Builder builder = new AlertDialog.Builder(ViewTodaysTask.this);
//get the custom dialog view
                            LayoutInflater inflater = LayoutInflater.from(ViewTodaysTask.this);
                            View dialogView = inflater.inflate(R.layout.reschuduled_request, null);

                            builder.setView(dialogView);
                            final EditText rescheduledDateAndTime = (EditText) dialogView.findViewById(R.id.rescheduledDateAndTime);
                            rescheduledDateAndTime.setEnabled(false);
                            ImageView select_rescheduled_date = (ImageView) dialogView.findViewById(R.id.select_rescheduled_date);
                            select_rescheduled_date.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // A new picker is built on every tap, set to 12-hour mode and
                                    // opened at the current time. Cancelling it leaves the field
                                    // unchanged.
                                    custom = new CustomDateTimePicker(ViewTodaysTask.this,
                                            new CustomDateTimePicker.ICustomDateTimeListener() {

                                                @Override
                                                public void onSet(Dialog dialog, Calendar calendarSelected,
                                                                  Date dateSelected, int year, String monthFullName,
                                                                  String monthShortName, int monthNumber, int date,
                                                                  String weekDayFullName, String weekDayShortName,
                                                                  int hour24, int hour12, int min, int sec,
                                                                  String AM_PM) {
                                                    // One is added to monthNumber, so a value of 2 is
                                                    // written as 3. Minutes are not zero-padded, so
                                                    // seven minutes appears as ":7". Two spaces separate
                                                    // the date from the time.
                                                    rescheduledDateAndTime.setText(calendarSelected.get(Calendar.DAY_OF_MONTH) + "-" + (monthNumber + 1) + "-" + year + "  " + hour12 + ":" + min
                                                            + " " + AM_PM);
                                                }

                                                @Override
                                                public void onCancel() {

                                                }
                                            });
                                    custom.set24HourFormat(false);
//set dateAndTime
                                    custom.setDate(Calendar.getInstance());
                                    custom.showDialog();
                                }
                            });

                            // The picked text itself, not a number of seconds, is sent as
                            // RequestedDate with status "Rescheduled".
                            builder.setPositiveButton("Reschedule", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // send data from the AlertDialog to the Activity
                                    if(ImageList2.size()>0){
                                        updatePictureStatus("Rescheduled", editText, rescheduledDateAndTime.getText().toString().trim());
                                    }else{
                                        updateStatus("Rescheduled", editText, rescheduledDateAndTime.getText().toString().trim());
                                    }
                                }
                            });
                            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });
                            final AlertDialog alertDialog = builder.create();
                            alertDialog.show();
                            // getButton returns a button only after show, which is why disabling
                            // comes after alertDialog.show(). The watcher then enables the button
                            // on the first non-empty text.
                            alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
                            rescheduledDateAndTime.addTextChangedListener(new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                }

                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int count) {

                                }

                                @Override
                                public void afterTextChanged(Editable s) {
                                    if (rescheduledDateAndTime.getText().toString().isEmpty()) {
                                        rescheduledDateAndTime.setError("Select Date and Time");
                                        Toast.makeText(getApplicationContext(), "select date and Time And save", Toast.LENGTH_SHORT).show();
                                    } else {
                                        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(true);
                                    }
                                }
                            });
                            todaysTaskUpdateStatus.clearCheck();
                        }

                    } else if (dx == 2) {
                        if (todaysTaskDescription.getText().toString().trim().equals("")) {
                            todaysTaskDescription.setError("Please Mention Task Status Description");
                            todaysTaskUpdateStatus.clearCheck();
                        } else {
                            // The delegate dialog cannot be cancelled by touching outside or
                            // pressing back. Only the close icon or a navigation away ends it, and
                            // the Next button acts on dx1.
                            AlertDialog.Builder builder = new AlertDialog.Builder(ViewTodaysTask.this);
                            LayoutInflater inflater = LayoutInflater.from(ViewTodaysTask.this);
                            final View view = inflater.inflate(R.layout.delegate_alert, null);
                            builder.setView(view);
                            final Button fab = view.findViewById(R.id.next);
                            ImageView close_dialog_img = view.findViewById(R.id.close_img);
                            final RadioGroup DelegateRequest = view.findViewById(R.id.DelegateRequest);
                            category_alertDialog = builder.create();
                            category_alertDialog.setCancelable(false);
                            category_alertDialog.show();
                            // Stores the chosen option's position among the group's children in
                            // the field dx1. The Next button reads it later.
                            DelegateRequest.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(RadioGroup group, int checkedId) {
                                    int selectedId1 = DelegateRequest.getCheckedRadioButtonId();
                                    RadioButton radioButton = (RadioButton) view.findViewById(selectedId1);
                                    dx1 = DelegateRequest.indexOfChild(radioButton);
                                }
                            });
                            fab.setOnClickListener(new View.OnClickListener() {
                                public void onClick(View view) {

                                    // -1 asks for a choice. 0 opens the delegate details screen,
                                    // and 2 asks for confirmation before calling DelegateRequest.
                                    // A value of 1 matches no branch, so Next does nothing for it.
                                    if (dx1 == -1) {

                                        Toast.makeText(getApplicationContext(), "Select any one option from above options.", Toast.LENGTH_SHORT).show();
                                    } else if (dx1 == 0) {
                                        // The delegate details screen gets the request and
                                        // customer IDs, the sub-category as Service, and Navi
                                        // "Home".
                                        Bundle args = new Bundle();
                                        args.putString("RequestID", RequestID);
                                        args.putString("Service", SubCategory);
                                        args.putString("CustRecID", CustRecID);
                                        // Without a requested time no CreatedDate is passed and
                                        // the next screen shows "Not Found".
                                        if (Date != null) args.putLong("CreatedDate", Date);
                                        args.putString("Navi", "Home");
                                        ChangeActivityHelper.changeActivity(ViewTodaysTask.this, DeligateRequestDetails.class, true, args);
                                    } else if (dx1 == 2) {
                                        // The description is read when Next is pressed, not when
                                        // the delegate option was chosen.
                                        final String editText = todaysTaskDescription.getText().toString().trim();

                                        new AlertDialog.Builder(ViewTodaysTask.this)
                                                .setIcon(R.drawable.logo).setTitle("Message")
                                                .setMessage("Are you busy with another task..! Want to move this task to Delegates")
                                                .setPositiveButton("Continue",
                                                        new DialogInterface.OnClickListener() {

                                                            @Override
                                                            public void onClick(DialogInterface dialog,
                                                                                int which) {
                                                                DelegateRequest(RequestID, editText);
                                                            }
                                                        })
                                                .setNegativeButton("No",null).show();
                                    }
                                }
                            });
                            (close_dialog_img).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    category_alertDialog.dismiss();
                                }
                            });
                            todaysTaskUpdateStatus.clearCheck();
                        }
                    }
                }
            });
        }
    }

    /**
     * Posts status "Delegated" with the note and the employee location to the same
     * updateRequestStatus endpoint that updateStatus uses. Each retry path calls this method again
     * with the same two arguments. A success code shows a dialog that cannot be dismissed, and its
     * Continue button leaves for Operations or Home according to Navi.
     */
    private void DelegateRequest(final String RequestID1, final String Note4) {
        if (!Utils.isConnected(ViewTodaysTask.this)) {
            new Alert(ViewTodaysTask.this, getString(R.string.interent_not_available)).show();
        } else {
            loadingUtils.show();

            // Every JSON call here sends the same three headers: the JSON content type, Version 2
            // and the session token.
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/json");
            headers.put("Version", "2");
            headers.put("x-fiftyaccess-token", userSession.getUserToken());


            JSONObject param = new JSONObject();

            try {
                param.put("RequestID", RequestID1);
                param.put("Note", Note4);
                param.put("Status", "Delegated");
                param.put("Latitude", lat);
                param.put("Longitude", lng);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                // param is re-parsed from its own text, and the new object's text becomes the
                // request body.
                JSONObject jsonObject = new JSONObject(String.valueOf(param));
                RequestBody jsonBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());

                Call<GeneralResponse> myCall = RestClient.getWebApi().updateRequestStatus(headers, jsonBody);

                myCall.enqueue(new Callback<GeneralResponse>() {

                    @Override
                    public void onResponse(Call<GeneralResponse> call, Response<GeneralResponse> response) {
                        // Only HTTP 200 is read as a normal body. Any other code is handled by
                        // parsing the error body below.
                        if (response.code() == 200) {
                            GeneralResponse generalResponse = response.body();
                            if (generalResponse != null) {
                                String code = generalResponse.getCode();
                                // Either of the two codes counts as success. Any other code shows
                                // the response data as a toast and leaves the screen as it is.
                                if (code.equals("S001")||code.equals("U001")) {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(ViewTodaysTask.this);
                                    builder.setIcon(R.drawable.logo);;
                                    builder.setTitle("Success");
                                    builder.setMessage("Task Moved to Delegates.");
                                    builder.setPositiveButton("Continue",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    if (Navi.equals("Operations")) {
                                                        ChangeActivityHelper.changeActivity(ViewTodaysTask.this, Operations.class, true);
                                                    } else {
                                                        ChangeActivityHelper.changeActivity(ViewTodaysTask.this, Home.class, true);
                                                    }
                                                }
                                            });
                                    builder.setCancelable(false);
                                    AlertDialog alert = builder.create();
                                    alert.show();
                                    loadingUtils.hide();
                                } else {
                                    loadingUtils.hide();
                                    String s = generalResponse.getData().toString();
                                    Toast.makeText(ViewTodaysTask.this, s, Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                loadingUtils.hide();
                                new Alert(ViewTodaysTask.this, "Something went wrong.").show();
                            }
                        } else {
                            loadingUtils.hide();
                            Gson gson = MyApplication.getMyApplicationInstance().getGsonBuilder();
                            GeneralResponse generalResponse = new GeneralResponse();
                            try {
                                // The error body is parsed into a GeneralResponse and its data is
                                // shown with a retry. The NullPointerException catch covers a
                                // missing error body or an empty one that Gson turns into null.
                                generalResponse = gson.fromJson(response.errorBody().string(), GeneralResponse.class);
                                new Alert(ViewTodaysTask.this, "" + generalResponse.getData(), getString(R.string.retry), getString(R.string.cancel), new Alert.OnAlertClick() {
                                    @Override
                                    public void onOk() {
                                        DelegateRequest(RequestID1, Note4);
                                    }

                                    @Override
                                    public void onCancel() {
                                    }
                                }).show();
                            } catch (IOException e) {
                                new Alert(ViewTodaysTask.this, "Something went wrong.").show();
                            } catch (NullPointerException e) {
                                new Alert(ViewTodaysTask.this, "Something went wrong. Please try again.").show();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<GeneralResponse> call, Throwable t) {
                        loadingUtils.hide();
                        // SocketTimeoutException is a subclass of IOException, so it has to be
                        // tested first or the timeout branch would never run.
                        if (t instanceof SocketTimeoutException) {
                            // In this timeout alert, onOk opens the wireless settings and closes
                            // this screen, and onCancel retries the delegation.
                            new Alert(ViewTodaysTask.this, getString(R.string.slow_internet), getString(R.string.settings), getString(R.string.retry), new Alert.OnAlertClick() {
                                @Override
                                public void onOk() {
                                    startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
                                    finish();
                                }

                                @Override
                                public void onCancel() {
                                    DelegateRequest(RequestID1, Note4);
                                }
                            }).show();
                        } else if (t instanceof IOException) {
                            new Alert(ViewTodaysTask.this, t.getLocalizedMessage(), getString(R.string.retry), getString(R.string.cancel), new Alert.OnAlertClick() {
                                @Override
                                public void onOk() {
                                    DelegateRequest(RequestID1, Note4);
                                }

                                @Override
                                public void onCancel() {
                                }
                            }).show();
                        } else {
                            new Alert(ViewTodaysTask.this, "" + t.getLocalizedMessage(), getString(R.string.retry), getString(R.string.cancel), new Alert.OnAlertClick() {
                                @Override
                                public void onOk() {
                                    DelegateRequest(RequestID1, Note4);
                                }

                                @Override
                                public void onCancel() {
                                }
                            }).show();
                        }
                    }
                });
            } catch (JSONException jse) {
                Toast.makeText(getApplicationContext(), "Something went wrong. Please try again", Toast.LENGTH_SHORT).show();
                loadingUtils.hide();
                jse.printStackTrace();
            }
        }
    }

    /**
     * Fetches a request by customer record and request ID and fills the same fields as the JSON
     * path in onCreate. It also shows the reports button when the request has image URLs. The
     * retries pass the fields CustRecID and RequestID, which onCreate supplied as this call's
     * arguments.
     */
    private void viewRequest(final String CustRecID1, final String RequestID1) {
        if (!Utils.isConnected(ViewTodaysTask.this)) {
            new Alert(ViewTodaysTask.this, getString(R.string.interent_not_available)).show();
        } else {
            loadingUtils.show();
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/json");
            headers.put("Version", "2");
            headers.put("x-fiftyaccess-token", userSession.getUserToken());

            JSONObject param = new JSONObject();
            try {
                param.put("CustRecID", CustRecID1);
                param.put("RequestID", RequestID1);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                JSONObject jsonObject = new JSONObject(String.valueOf(param));
                RequestBody jsonBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());

                Call<GeneralResponse> myCall = RestClient.getWebApi().viewServiceRequest(headers, jsonBody);

                myCall.enqueue(new Callback<GeneralResponse>() {

                    @Override
                    public void onResponse(Call<GeneralResponse> call, Response<GeneralResponse> response) {
                        // The body is read only when the code is 200 and the response is
                        // successful. Code 440 shows the session alert, and any other code goes to
                        // the error-body alert.
                        if (response.code() == 200) {
                            if (response.isSuccessful()) {
                                GeneralResponse generalResponse = response.body();
                                if (generalResponse != null) {
                                    if (generalResponse.getCode().equals("S001")) {
                                        // The data is turned back into JSON text with Gson and
                                        // parsed with org.json, so the same key lookups as the
                                        // onCreate path apply.
                                        String json = new Gson().toJson(generalResponse.getData());
                                        JSONObject jsonObject = new JSONObject();
                                        JSONArray jsonArray = new JSONArray();
                                        JSONObject jsonObject1 = new JSONObject();
                                        try {

                                            jsonObject = new JSONObject(json);
                                            if (jsonObject.has("CustID")) {
                                                custID = jsonObject.getString("CustID");
                                            }
                                            if (jsonObject.has("SubCategoryName")) {
                                                SubCategory = jsonObject.getString("SubCategoryName");
                                            }
                                            if (jsonObject.has("PaymentStatus")) {
                                                PaymentStatus = jsonObject.getString("PaymentStatus");
                                            }
                                            // RequestedDate is read as seconds, the same unit that
                                            // the formatter below expects.
                                            if (jsonObject.has("RequestedDate")) {
                                                Date = jsonObject.getLong("RequestedDate");
                                            }
                                            if (jsonObject.has("Note")) {
                                                Note = jsonObject.getString("Note");
                                            }
                                            if (jsonObject.has("CustID")) {
                                                custID = jsonObject.getString("CustID");
                                            }
                                            // getJSONArray throws when the value is not an array.
                                            // The catch below then hides the loader and shows the
                                            // exception message.
                                            if (jsonObject.has("PrescriptionImageURLS") &&
                                                    !jsonObject.getString("PrescriptionImageURLS").equals("null") &&
                                                    jsonObject.getString("PrescriptionImageURLS") != null && jsonObject.getJSONArray("PrescriptionImageURLS").length() > 0) {

                                                viewReportsButton.setVisibility(View.VISIBLE);
                                                PrescriptionImageURLS = jsonObject.getJSONArray("PrescriptionImageURLS");
                                            }

                                            // Three cases set name and contact. For that fixed
                                            // customer ID, they come straight from the Others
                                            // fields, and a missing key throws. For any other
                                            // non-empty ID, the beneficiary loop picks a match or
                                            // the account holder. For a null or empty ID, the
                                            // account holder's values are used directly.
                                            if (custID != null && custID.equals("AKCOT01")) {
                                                Name = jsonObject.getString("OthersName");
                                                Contact = jsonObject.getString("OthersMobileNumber");
                                            } else if (custID != null && !custID.equals("")) {
                                                if (!jsonObject.getString("CustomerDetails").equals("null")) {
                                                    jsonObject1 = jsonObject.getJSONObject("CustomerDetails");
                                                    jsonArray = jsonObject1.getJSONArray("Beneficiaries");
                                                    for (int i = 0; i < jsonArray.length(); i++) {
                                                        obj1 = jsonArray.getJSONObject(i);
                                                        if (obj1.getString("CustID").equals(custID)) {
                                                            Contact = obj1.getString("MobileNumber");
                                                            Name = obj1.getString("Name");
                                                            break;
                                                        } else {
                                                            Name = jsonObject1.getString("Name");
                                                            Contact = jsonObject1.getString("MobileNumber");
                                                        }
                                                    }
                                                }
                                            } else if (jsonObject.has("CustomerDetails")) {
                                                if (!jsonObject.getString("CustomerDetails").equals("null")) {

                                                    jsonObject1 = jsonObject.getJSONObject("CustomerDetails");

                                                    Name = jsonObject1.getString("Name");
                                                    Contact = jsonObject1.getString("MobileNumber");
                                                }
                                            }
                                            // The address and coordinates are resolved exactly as
                                            // in onCreate's JSON path: a beneficiary match or the
                                            // holder's address, and 0 for any missing coordinate.
                                            if (jsonObject.has("CustomerDetails")) {
                                                if (!jsonObject.getString("CustomerDetails").equals("null")) {
                                                    if (jsonObject.has("CustomerDetails")) {
                                                        if (!jsonObject.getString("CustomerDetails").equals(null)) {
                                                            jsonObject1 = jsonObject.getJSONObject("CustomerDetails");
                                                            jsonArray = jsonObject1.getJSONArray("Beneficiaries");
                                                            for (int i = 0; i < jsonArray.length(); i++) {
                                                                obj1 = jsonArray.getJSONObject(i);
                                                                if (obj1.getString("CustID").equals(custID)) {
                                                                    Address = obj1.getString("Address");
                                                                    break;
                                                                } else {
                                                                    Address = jsonObject1.getString("Address");
                                                                }
                                                            }
                                                            if (jsonObject1.has("Location")) {
                                                                JSONObject location = jsonObject1.getJSONObject("Location");
                                                                if (location.has("Lat")) {
                                                                    Lat = location.getDouble("Lat");
                                                                } else {
                                                                    Lat = 0;
                                                                }
                                                                if (location.has("Long")) {
                                                                    Long = location.getDouble("Long");
                                                                } else {
                                                                    Long = 0;
                                                                }
                                                            } else {
                                                                Lat = 0;
                                                                Long = 0;
                                                            }
                                                        }
                                                    }
                                                }
                                            }


                                            // The request ID label shows the field set from the
                                            // extras, not a value from the response.
                                            if (RequestID != null && !RequestID.equals("")) {
                                                todaysTaskRequestId.setText(RequestID);
                                            } else {
                                                todaysTaskRequestId.setText("N/A");
                                            }

                                            if (SubCategory != null && !SubCategory.equals("")) {
                                                todaysTaskSubCategory.setText(SubCategory.replaceAll("[-+.^:,_]", " "));
                                            } else {
                                                todaysTaskSubCategory.setText("N/A");
                                            }

                                            if (Date != null && !Date.equals("")) {
                                                TimeZone tz = Calendar.getInstance().getTimeZone();
                                                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMMM yyyy hh:mm a");
                                                simpleDateFormat.setTimeZone(tz);
                                                String dt = simpleDateFormat.format(new Date(Date * 1000l));
                                                todaysTaskRequestedDateTime.setText(dt);
                                            } else {
                                                todaysTaskRequestedDateTime.setText("N/A");
                                            }

                                            if (Name != null && !Name.equals("")) {
                                                todaysTaskCustName.setText(Name);
                                            } else {
                                                todaysTaskCustName.setText("N/A");
                                            }

                                            if (PaymentStatus != null && !PaymentStatus.equals("")) {
                                                if (PaymentStatus.equals("Approved")) {
                                                    todaysTaskPaymentStatus.setTextColor(Color.parseColor("#00a553"));
                                                } else {
                                                    todaysTaskPaymentStatus.setTextColor(Color.parseColor("#d94141"));
                                                }
                                                todaysTaskPaymentStatus.setText(PaymentStatus);
                                            } else {
                                                todaysTaskPaymentStatus.setText("N/A");
                                            }

                                            if (Contact != null && !Contact.equals("")) {
                                                todaysTaskParentMobile.setText(Contact);
                                            } else {
                                                todaysTaskParentMobile.setText("N/A");
                                            }

                                            if (Address != null && !Address.equals("")) {
                                                todaysTaskCustAddress.setText(Address);
                                            } else {
                                                todaysTaskCustAddress.setText("N/A");
                                            }

                                            if (Note != null && !Note.equals("")) {
                                                todaysTaskCustNote.setText(Note);
                                            } else {
                                                todaysTaskCustNote.setText("N/A");
                                            }
                                            // The loader is hidden only after every label is
                                            // filled, or in the catch when parsing fails partway.
                                            loadingUtils.hide();
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                            loadingUtils.hide();
                                            new Alert(ViewTodaysTask.this, "" + e.getMessage()).show();
                                        }
                                    } else {
                                        // For any code other than the success code, the response
                                        // data appears in a dialog that cannot be dismissed. Retry
                                        // fetches again, and Cancel goes to Operations.
                                        loadingUtils.hide();
                                        AlertDialog.Builder dialog = new AlertDialog.Builder(ViewTodaysTask.this);
                                        dialog.setTitle("Message")
                                                .setIcon(R.drawable.logo)
                                                .setMessage("" + generalResponse.getData())
                                                .setCancelable(false)
                                                .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {

                                                        viewRequest(CustRecID, RequestID);
                                                    }
                                                });
                                        dialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                ChangeActivityHelper.changeActivity(ViewTodaysTask.this, Operations.class, TODO);
                                            }
                                        });
                                        AlertDialog alert = dialog.create();
                                        alert.show();
                                    }
                                } else {
                                    loadingUtils.hide();
                                    new Alert(ViewTodaysTask.this, "Data Not Found.").show();
                                }
                            } else {
                                loadingUtils.hide();
                                new Alert(ViewTodaysTask.this, "Data Not Found.").show();
                            }
                        } else if (response.code() == 440) {
                            loadingUtils.hide();
                            commonAlertDialog.showSessionAlert();
                        } else {
                            loadingUtils.hide();
                            Gson gson = MyApplication.getMyApplicationInstance().getGsonBuilder();
                            GeneralResponse generalResponse = new GeneralResponse();
                            try {
                                generalResponse = gson.fromJson(response.errorBody().string(), GeneralResponse.class);
                                new Alert(ViewTodaysTask.this, "" + generalResponse.getData(), getString(R.string.retry), getString(R.string.cancel), new Alert.OnAlertClick() {
                                    @Override
                                    public void onOk() {
                                        viewRequest(CustRecID, RequestID);
                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                }).show();
                            } catch (IOException e) {
                                new Alert(ViewTodaysTask.this, "Something went wrong.").show();
                            } catch (NullPointerException e) {
                                new Alert(ViewTodaysTask.this, "Something went wrong. please try again.").show();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<GeneralResponse> call, Throwable t) {
                        loadingUtils.hide();
                        // Here onOk retries and onCancel opens the wireless settings and closes
                        // the screen. For other failures, cancel closes the screen instead of
                        // leaving it open.
                        if (t instanceof SocketTimeoutException) {
                            new Alert(ViewTodaysTask.this, getString(R.string.slow_internet), getString(R.string.retry), getString(R.string.settings), new Alert.OnAlertClick() {
                                @Override
                                public void onOk() {
                                    viewRequest(CustRecID, RequestID);
                                }

                                @Override
                                public void onCancel() {
                                    startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
                                    finish();
                                }
                            }).show();
                        } else if (t instanceof IOException) {
                            new Alert(ViewTodaysTask.this, t.getLocalizedMessage(), getString(R.string.retry), getString(R.string.cancel), new Alert.OnAlertClick() {
                                @Override
                                public void onOk() {
                                    viewRequest(CustRecID, RequestID);
                                }

                                @Override
                                public void onCancel() {
                                    finish();
                                }
                            }).show();
                        } else {
                            new Alert(ViewTodaysTask.this, "" + t.getLocalizedMessage(), getString(R.string.retry), getString(R.string.cancel), new Alert.OnAlertClick() {
                                @Override
                                public void onOk() {
                                    viewRequest(CustRecID, RequestID);
                                }

                                @Override
                                public void onCancel() {
                                    finish();
                                }
                            }).show();
                        }
                    }
                });
            } catch (Exception jse) {
                new Alert(ViewTodaysTask.this, "" + jse.getMessage()).show();
                loadingUtils.hide();
                jse.printStackTrace();
            }
        }
    }

    /**
     * Handles only the gallery request; super is called only inside that branch. A null result
     * shows "No Image Selected". Otherwise the picked image is compressed in the background into
     * ImageList2, and a preview is added at once to NewCommentImageLayout.
     */
    @Override
    protected void onActivityResult(int reqCode, int resultCode, Intent data) {

        if (reqCode == GALLERY_REQUEST) {
            if (data == null) {
                Toast.makeText(getApplicationContext(), "No Image Selected", Toast.LENGTH_SHORT).show();
            } else {
                if (galleryPhoto == null) {
                    galleryPhoto = new GalleryPhoto(getApplicationContext());
                }
                // The picked URI is turned into a file path. That path is the map key for the
                // compressed copy and the source the preview is decoded from.
                galleryPhoto.setPhotoUri(data.getData());
                final String PhotoPath = galleryPhoto.getPath();
                try {
                    // FileUtil.from turns the content URI into a File for the compressor. A null
                    // result means nothing is compressed for this pick.
                    File actualImage = FileUtil.from(ViewTodaysTask.this, data.getData());
                    if (actualImage == null) {
                        Toast.makeText(getApplicationContext(), "No Image Selected", Toast.LENGTH_SHORT).show();
                    } else {
                        // Compression runs on the io scheduler and delivers its result on the main
                        // thread, so ImageList2 is only written on the thread that reads it. On
                        // failure a toast shows the error and ImageList2 is left unchanged.
                        new Compressor(ViewTodaysTask.this).compressToFileAsFlowable(actualImage)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<File>() {
                                               @Override
                                               public void accept(File file) {
                                                   compressedImage = file;
                                                   ImageList2.put(PhotoPath, compressedImage.toString());
                                               }
                                           }, new Consumer<Throwable>() {
                                               @Override
                                               public void accept(Throwable throwable) {
                                                   throwable.printStackTrace();
                                                   Toast.makeText(getApplicationContext(), "" + throwable.getMessage(), Toast.LENGTH_SHORT).show();
                                               }
                                           }
                                );
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                //Bitmap to image view 
                try {
                    // The container is looked up on every result, and this is the first place the
                    // field is assigned. The preview is added whether or not compression succeeds,
                    // so the number of previews can differ from ImageList2's size.
                    NewCommentImageLayout = (LinearLayout) findViewById(R.id.NewCommentImageLayout);
                    // The bitmap is decoded with a requested size of 1080 by 1080. A
                    // FileNotFoundException shows a toast and adds no preview.
                    Bitmap myBitmap = PhotoLoader.init().from(PhotoPath).requestSize(1080, 1080).getBitmap();

                    ImageView imageview = new ImageView(getApplicationContext());
                    imageview.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                    imageview.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    imageview.setPadding(5, 5, 5, 5);
                    imageview.setAdjustViewBounds(true);
                    imageview.setImageBitmap(myBitmap);
                    NewCommentImageLayout.addView(imageview);
                } catch (FileNotFoundException e) {
                    Toast.makeText(getApplicationContext(), "Error while loding image size", Toast.LENGTH_SHORT).show();
                }
            }
            super.onActivityResult(reqCode, resultCode, data);
        }
    }

    /**
     * Sends a status change as JSON through updateRequestStatus. The parameter Date hides the
     * field of the same name: it is an empty string for Processing and the picked text for
     * Rescheduled. On success a dialog that cannot be dismissed leads to Operations or Home
     * according to Navi, and each retry repeats the call with the same three arguments.
     */
    private void updateStatus(final String Status, final String StatusReport, final String Date) {
        if (!Utils.isConnected(ViewTodaysTask.this)) {
            new Alert(ViewTodaysTask.this, getString(R.string.interent_not_available)).show();
        } else {
            loadingUtils.show();
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/json");
            headers.put("Version", "2");
            headers.put("x-fiftyaccess-token", userSession.getUserToken());


            JSONObject param = new JSONObject();
            try {
                param.put("RequestID", RequestID);
                param.put("Status", Status);
                // RequestedDate carries whatever text the caller passed, so an empty string for
                // Processing and the picked text for Rescheduled.
                param.put("RequestedDate", Date);
                param.put("Note", StatusReport);
                param.put("Latitude", lat);
                param.put("Longitude", lng);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                JSONObject jsonObject = new JSONObject(String.valueOf(param));
                RequestBody jsonBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());

                Call<GeneralResponse> myCall = RestClient.getWebApi().updateRequestStatus(headers, jsonBody);

                myCall.enqueue(new Callback<GeneralResponse>() {

                    @Override
                    public void onResponse(Call<GeneralResponse> call, Response<GeneralResponse> response) {
                        if (response.code() == 200) {
                            GeneralResponse generalResponse = response.body();
                            if (generalResponse != null) {
                                String code = generalResponse.getCode();
                                if (code.equals("S001")|| code.equals("U001")) {
                                    // Only a Processing status also reports the work start through
                                    // customerTracking; Rescheduled does not.
                                    if (Status.equals("Processing")){
                                        customerTracking();
                                    }
                                    AlertDialog.Builder builder = new AlertDialog.Builder(ViewTodaysTask.this);
                                    builder.setIcon(R.drawable.logo);;
                                    builder.setTitle("Success");
                                    builder.setMessage("Task moved to processing task.");
                                    builder.setPositiveButton("Continue",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    if (Navi.equals("Operations")) {
                                                        ChangeActivityHelper.changeActivity(ViewTodaysTask.this, Operations.class, true);
                                                    } else {
                                                        ChangeActivityHelper.changeActivity(ViewTodaysTask.this, Home.class, true);
                                                    }
                                                }
                                            });
                                    builder.setCancelable(false);
                                    AlertDialog alert = builder.create();
                                    alert.show();
                                    loadingUtils.hide();
                                } else {
                                    loadingUtils.hide();
                                    String s = generalResponse.getData().toString();
                                    Toast.makeText(ViewTodaysTask.this, s, Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                loadingUtils.hide();
                                new Alert(ViewTodaysTask.this, "Something went wrong.").show();
                            }
                        } else {
                            loadingUtils.hide();
                            Gson gson = MyApplication.getMyApplicationInstance().getGsonBuilder();
                            GeneralResponse generalResponse = new GeneralResponse();
                            try {
                                generalResponse = gson.fromJson(response.errorBody().string(), GeneralResponse.class);
                                new Alert(ViewTodaysTask.this, "" + generalResponse.getData(), getString(R.string.retry), getString(R.string.cancel), new Alert.OnAlertClick() {
                                    @Override
                                    public void onOk() {
                                        updateStatus(Status, StatusReport, Date);
                                    }

                                    @Override
                                    public void onCancel() {
                                    }
                                }).show();
                            } catch (IOException e) {
                                new Alert(ViewTodaysTask.this, "Something went wrong.").show();
                            } catch (NullPointerException e) {
                                new Alert(ViewTodaysTask.this, "Something went wrong. Please try again.").show();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<GeneralResponse> call, Throwable t) {
                        loadingUtils.hide();
                        if (t instanceof SocketTimeoutException) {
                            new Alert(ViewTodaysTask.this, getString(R.string.slow_internet), getString(R.string.settings), getString(R.string.retry), new Alert.OnAlertClick() {
                                @Override
                                public void onOk() {
                                    startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
                                    finish();
                                }

                                @Override
                                public void onCancel() {
                                    updateStatus(Status, StatusReport, Date);
                                }
                            }).show();
                        } else if (t instanceof IOException) {
                            new Alert(ViewTodaysTask.this, t.getLocalizedMessage(), getString(R.string.retry), getString(R.string.cancel), new Alert.OnAlertClick() {
                                @Override
                                public void onOk() {
                                    updateStatus(Status, StatusReport, Date);
                                }

                                @Override
                                public void onCancel() {
                                }
                            }).show();
                        } else {
                            new Alert(ViewTodaysTask.this, "" + t.getLocalizedMessage(), getString(R.string.retry), getString(R.string.cancel), new Alert.OnAlertClick() {
                                @Override
                                public void onOk() {
                                    updateStatus(Status, StatusReport, Date);
                                }

                                @Override
                                public void onCancel() {
                                }
                            }).show();
                        }
                    }
                });
            } catch (JSONException jse) {
                Toast.makeText(getApplicationContext(), "Something went wrong. Please try again", Toast.LENGTH_SHORT).show();
                loadingUtils.hide();
                jse.printStackTrace();
            }
        }
    }

    /**
     * Tells the server that work on this request has started by setting WorkStatus and
     * FieldEmployeeWorkStatus to "Start". It runs after a successful Processing update, and its
     * outcome is not shown except by a toast for an empty body. It has no retry, and every path
     * only hides the loader.
     */
    private void customerTracking() {
        if (!Utils.isConnected(ViewTodaysTask.this)) {
            new Alert(ViewTodaysTask.this, getString(R.string.interent_not_available)).show();
        } else {
            loadingUtils.show();
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/json");
            headers.put("Version", "2");
            headers.put("x-fiftyaccess-token", userSession.getUserToken());
            JSONObject param = new JSONObject();
            try {
                param.put("RequestID", RequestID);
                param.put("WorkStatus", "Start");
                param.put("FieldEmployeeWorkStatus", "Start");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            try {
                JSONObject jsonObject = new JSONObject(String.valueOf(param));
                RequestBody jsonBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());

                Call<GeneralResponse> myCall = RestClient.getWebApi().updateFieldEmployeeTaskWorkStatus(headers, jsonBody);

                myCall.enqueue(new Callback<GeneralResponse>() {

                    @Override
                    public void onResponse(Call<GeneralResponse> call, Response<GeneralResponse> response) {
                        if (response.code() == 200) {
                            GeneralResponse generalResponse = response.body();
                            if (generalResponse != null) {
                                String code = generalResponse.getCode();
                                if (code.equals("S001")|| code.equals("U001")) {
                                    loadingUtils.hide();
                                } else {
                                    loadingUtils.hide();
                                    generalResponse.getData().toString();
                                }
                            } else {
                                loadingUtils.hide();
                                Toast.makeText(getApplicationContext(), "Something went wrong.", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            loadingUtils.hide();
                        }
                    }

                    @Override
                    public void onFailure(Call<GeneralResponse> call, Throwable t) {
                        loadingUtils.hide();
                    }
                });
            } catch (JSONException jse) {
                loadingUtils.hide();
                jse.printStackTrace();
            }
        }
    }

    /**
     * Sends the status change as multipart with the compressed images. It first runs the faster
     * connection check, because context is this activity and so is never null. The token and
     * version are passed to the API method as arguments rather than in a header map. Success,
     * error and retry handling match updateStatus, with each retry calling this method again.
     */
    private void updatePictureStatus(final String Status, final String StatusReport, final String Date) {
        if (context != null && !Utils.isConnectedFast(context)) {
            new Alert(context, getString(R.string.interent_too_slow)).show();
        } else {

            loadingUtils.show();
            // ImageList is cleared and refilled from ImageList2 on each call, so a retry does not
            // add the same files twice.
            ImageList.clear();
            ArrayList<MultipartBody.Part> part_image = new ArrayList<MultipartBody.Part>();
            Collection<String> vals = ImageList2.values();

            ImageList.addAll(vals);
            for (int i = 0; i < ImageList.size(); i++) {
                File file = new File(ImageList.get(i));
                RequestBody surveyBody = RequestBody.create(MediaType.parse("image/jpeg"), file);
                // Every file becomes a part named "file", declared as image/jpeg, with its full
                // compressed path as the file name.
                part_image.add(MultipartBody.Part.createFormData("file", ImageList.get(i), surveyBody));
            }

            // Each text field is its own form part, typed multipart/form-data.
            RequestBody uid = RequestBody.create(MediaType.parse("multipart/form-data"), RequestID);
            RequestBody sid = RequestBody.create(MediaType.parse("multipart/form-data"), Status);
            RequestBody Nme = RequestBody.create(MediaType.parse("multipart/form-data"), StatusReport);
            RequestBody Mid = RequestBody.create(MediaType.parse("multipart/form-data"), Date);
            RequestBody Did = RequestBody.create(MediaType.parse("multipart/form-data"), lat);
            RequestBody Loc = RequestBody.create(MediaType.parse("multipart/form-data"), lng);


            // The map keys are the same field names that updateStatus sends as JSON, so the server
            // receives those fields plus the files.
            Map<String, RequestBody> map = new HashMap<>();
            map.put("RequestID", uid);
            map.put("Status", sid);
            map.put("Note", Nme);
            map.put("RequestedDate", Mid);
            map.put("Latitude", Did);
            map.put("Longitude", Loc);
            Call<GeneralResponse> myCall = RestClient.getWebApi().updateRequestStatusPicture(Token, "2", map, part_image);

            myCall.enqueue(new Callback<GeneralResponse>() {

                @Override
                public void onResponse(Call<GeneralResponse> call, Response<GeneralResponse> response) {
                    if (response.code() == 200) {
                        GeneralResponse generalResponse = response.body();
                        if (generalResponse != null) {
                            String code = generalResponse.getCode();
                            if (code.equals("S001") || code.equals("U001")) {
                                if (Status.equals("Processing")) {
                                    customerTracking();
                                }
                                AlertDialog.Builder builder = new AlertDialog.Builder(ViewTodaysTask.this);
                                builder.setIcon(R.drawable.logo);
                                builder.setTitle("Success");
                                builder.setMessage("Task moved to processing task.");
                                builder.setPositiveButton("Continue",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                if (Navi.equals("Operations")) {
                                                    ChangeActivityHelper.changeActivity(ViewTodaysTask.this, Operations.class, true);
                                                } else {
                                                    ChangeActivityHelper.changeActivity(ViewTodaysTask.this, Home.class, true);
                                                }
                                            }
                                        });
                                builder.setCancelable(false);
                                AlertDialog alert = builder.create();
                                alert.show();
                                loadingUtils.hide();
                            } else {
                                loadingUtils.hide();
                                String s = generalResponse.getData().toString();
                                Toast.makeText(ViewTodaysTask.this, s, Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            loadingUtils.hide();
                            new Alert(ViewTodaysTask.this, "Something went wrong.").show();
                        }
                    } else {
                        loadingUtils.hide();
                        Gson gson = MyApplication.getMyApplicationInstance().getGsonBuilder();
                        GeneralResponse generalResponse = new GeneralResponse();
                        try {
                            generalResponse = gson.fromJson(response.errorBody().string(), GeneralResponse.class);
                            new Alert(ViewTodaysTask.this, "" + generalResponse.getData(), getString(R.string.retry), getString(R.string.cancel), new Alert.OnAlertClick() {
                                @Override
                                public void onOk() {
                                    updatePictureStatus(Status, StatusReport, Date);
                                }

                                @Override
                                public void onCancel() {
                                }
                            }).show();
                        } catch (IOException e) {
                            new Alert(ViewTodaysTask.this, "Something went wrong.").show();
                        } catch (NullPointerException e) {
                            new Alert(ViewTodaysTask.this, "Something went wrong. Please try again.").show();
                        }
                    }
                }

                @Override
                public void onFailure(Call<GeneralResponse> call, Throwable t) {
                    loadingUtils.hide();
                    if (t instanceof SocketTimeoutException) {
                        new Alert(ViewTodaysTask.this, getString(R.string.slow_internet), getString(R.string.settings), getString(R.string.retry), new Alert.OnAlertClick() {
                            @Override
                            public void onOk() {
                                startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
                                finish();
                            }

                            @Override
                            public void onCancel() {
                                updatePictureStatus(Status, StatusReport, Date);
                            }
                        }).show();
                    } else if (t instanceof IOException) {
                        new Alert(ViewTodaysTask.this, t.getLocalizedMessage(), getString(R.string.retry), getString(R.string.cancel), new Alert.OnAlertClick() {
                            @Override
                            public void onOk() {
                                updatePictureStatus(Status, StatusReport, Date);
                            }

                            @Override
                            public void onCancel() {
                            }
                        }).show();
                    } else {
                        new Alert(ViewTodaysTask.this, "" + t.getLocalizedMessage(), getString(R.string.retry), getString(R.string.cancel), new Alert.OnAlertClick() {
                            @Override
                            public void onOk() {
                                updatePictureStatus(Status, StatusReport, Date);
                            }

                            @Override
                            public void onCancel() {
                            }
                        }).show();
                    }
                }
            });
        }
    }

    public void onRadioButtonClicked(View view) {
        ((RadioButton) view).isChecked();
        view.getId();
    }

    /**
     * Both menu resources are inflated into the same menu, so the items of both appear together.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu, menu);
        getMenuInflater().inflate(R.menu.escalations, menu);
        return true;
    }

    /**
     * Each check runs on its own rather than as an else-if chain. Whatever matches, the method
     * finally returns the superclass result.
     */
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        int id = item.getItemId();
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        if (item.getItemId()==R.id.addEs){
            // Opens the escalation screen for this request with Nav "Home" and EsFrom "Requests".
            Bundle args = new Bundle();
            args.putString("Nav","Home");
            args.putString("EsFrom", "Requests");
            args.putString("CustRecID", CustRecID);
            args.putString("RequestID", RequestID);
            ChangeActivityHelper.changeActivity(ViewTodaysTask.this,CreateEscalations.class,true,args);
        }
        if (item.getItemId()==R.id.Call){
            // Without the call permission, the tap only requests it and no call is placed. With
            // it, a null Contact shows a toast, and otherwise ACTION_CALL dials the number
            // directly without a dialer confirmation.
            if(!(getApplicationContext().checkCallingOrSelfPermission(Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED)){
                insertDummyContactWrapper();
            }else{
                if (Contact == null) {
                    Toast.makeText(getApplicationContext(),
                            "Mobile Number Not Found", Toast.LENGTH_SHORT)
                            .show();
                } else {
                    Intent callIntent = new Intent(Intent.ACTION_CALL);
                    callIntent.setData(Uri.parse("tel:" + Contact));
                    if (ActivityCompat.checkSelfPermission(
                            this, Manifest.permission.CALL_PHONE) !=
                            PackageManager.PERMISSION_GRANTED) {
                        return true;
                    }

                    startActivity(callIntent);
                }
            }
        }
        // Goes to Operations when Navi is "Operations" and to Home otherwise, as the success
        // dialogs do.
        if (id == R.id.Home) {
            if (Navi.equals("Operations")) {
                ChangeActivityHelper.changeActivity(this, Operations.class, true);
            } else {
                ChangeActivityHelper.changeActivity(this, Home.class, true);
            }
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

    /**
     * Back simply closes this screen.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Builds a batch of two inserts. The second uses withValueBackReference with index 0, so its
     * RAW_CONTACT_ID takes the row ID that the first insert would produce.
     */
    private void insertDummyContact() {
        // Two operations are needed to insert a new contact.
        ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>(2);


        // First, set up a new raw contact.
        ContentProviderOperation.Builder op =
                ContentProviderOperation.newInsert(RawContacts.CONTENT_URI)
                        .withValue(RawContacts.ACCOUNT_TYPE, null)
                        .withValue(RawContacts.ACCOUNT_NAME, null);
        operations.add(op.build());


        // Next, set the name for the contact.
        op = ContentProviderOperation.newInsert(
                Data.CONTENT_URI)
                .withValueBackReference(
                        StructuredName.RAW_CONTACT_ID,
                        0)
                .withValue(Data.MIMETYPE,
                        StructuredName.CONTENT_ITEM_TYPE)
                .withValue(StructuredName.DISPLAY_NAME,
                        "__DUMMY CONTACT from runtime permissions sample");
        operations.add(op.build());



    }

    /**
     * Requests the call permission when it is missing and returns. The answer arrives in
     * onRequestPermissionsResult under the shared request code.
     */
    private void insertDummyContactWrapper() {
        if (checkSelfPermission(Manifest.permission.CALL_PHONE)
                != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.CALL_PHONE},
                    REQUEST_CODE_ASK_PERMISSIONS);
            return;
        }
        insertDummyContact();
    }
    /**
     * Below API 23 the variable stays 0, which equals PERMISSION_GRANTED, so the code goes
     * straight to insertDummyContact. From API 23 on, it holds the real storage read check and
     * requests the permission when that check fails.
     */
    private void insertDummyContactWrapperr() {
        int hasWriteContactsPermission = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            hasWriteContactsPermission = checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (hasWriteContactsPermission != PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                        REQUEST_CODE_ASK_PERMISSIONS);
            }
            return;
        }

        insertDummyContact();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Both permission requests share one code, so any grant runs insertDummyContact whichever
        // permission was asked for. The tap that started the request is not repeated, so the user
        // has to tap again. An empty grantResults array, which Android returns when the request is
        // interrupted, falls into the denied toast.
        switch (requestCode) {
            case REQUEST_CODE_ASK_PERMISSIONS:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    insertDummyContact();
                } else {
                    Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
