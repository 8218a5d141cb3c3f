/*
 * Shows and edits the profile of a part-time employee or volunteer. onCreate fetches the profile
 * with an authenticated GET and fills the form, and the save button checks the form fields in
 * order before anything is saved. A valid save first geocodes the typed address; GeocoderHandler
 * then builds addressObject with the coordinates and picks between updateData, a plain JSON PUT,
 * and updateProfile, a multipart PUT carrying any images picked. Picking an image sets one of four
 * flags and opens the gallery; onActivityResult compresses the chosen file and stores its path in
 * the field that flag selects. The session token, those image paths and addressObject are activity
 * fields shared across these steps, so the address has to be built before either update method
 * runs.
 */
package com.talratix.anvayaacaremanager.Dashbord;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.ContentProviderOperation;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.util.Log;
import android.util.Patterns;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.talratix.anvayaacaremanager.Dashbord.Common.sessions.UserSession;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.ChangeActivityHelper;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.CommonAlertDialog;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.LoadingUtils;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.PreferencesUtil;
import com.talratix.anvayaacaremanager.Dashbord.Constants.Constants;
import com.talratix.anvayaacaremanager.Dashbord.Constants.FileUtil;
import com.talratix.anvayaacaremanager.Dashbord.Constants.GeocodingLocation;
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
import java.util.HashMap;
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
 * Activity bound to the layout activity_part_time_emp_profile_details. It keeps all form state in
 * its own fields, so a new instance started through ChangeActivityHelper runs onCreate again and
 * reloads the profile from the server.
 */
public class PartTimeEmpProfileDetails extends AppCompatActivity {

    /**
     * Form inputs. partemp_id, partemp_role, partemp_date_of_birth and partemp_Primary_mobile are
     * disabled in onCreate, so the user cannot type into them; the date of birth changes only
     * through the picker dialog.
     */
    EditText partemp_id, partemp_role,partemp_first_name,partemp_last_name,partemp_email,partemp_Primary_mobile,partemp_secondary_mobile,
            partemp_house_no,partemp_locality,partemp_city,partemp_state,partemp_pin_code,partemp_date_of_birth;
    /**
     * partemp_profile_picture and the three Upload...Img views show either the server image URLs
     * from the load or the newly compressed local file. choose_partemp_picture starts a profile
     * picture pick.
     */
    ImageView partemp_profile_picture,choose_partemp_picture,selectpart_date_of_birth,UploadAdharFrontImg,UploadAdharBackImg,UploadPanFrontImg;
    /**
     * Tapping UploadAdharFront, UploadAdharBack or UploadFrontPan decides which document slot the
     * next picked image fills.
     */
    TextView partemp_edit,UploadAdharFront,UploadAdharBack,UploadBackPan,UploadFrontPan;
    EditText partemp_PanCardNumber,partemp_AadharCardNumber,partemp_BankAccountNo,partemp_IFSCCode,partemp_BankName,partemp_Branch;
    Button partemp_save;
    LoadingUtils loadingUtils;
    CommonAlertDialog commonAlertDialog;
    UserSession userSession;
    PreferencesUtil preferencesUtil;
    /**
     * Milliseconds at activity creation, used as the date picker's maximum so that a birth date
     * after the moment the screen opened cannot be chosen.
     */
    Long current_date;
    CustomDatePicker custom;
    /**
     * Session token read once in onCreate and sent as a request header by the load request, the
     * JSON update and the multipart upload.
     */
    String Token;
    /**
     * Values parsed from the load response, defaulting to empty strings; ContactNumber and
     * PrimaryMobileNumber default to a single space. ContactNumber receives the response's
     * PrimaryMobileNumber key, and the field PrimaryMobileNumber receives SecondryMobileNumber,
     * which is shown in the secondary mobile box. PTEmployeeOrVolunteerId has no default and is
     * sent back unchanged on every save.
     */
    String EmployeeID = "",FirstName = "",LastName = "",DOB = "",ContactNumber = " ",PrimaryMobileNumber = " ",EmailID = "" ,Role = "",PTEmployeeOrVolunteerId,
            StreetAddress = "",Locality = "",City = "",State = "",PinCode = "",ProfielPicImageURL = "",MgnrName = "",MgnrContactNumber = "",MgnrEmailID = "";
    /**
     * Bank and identity values from the load response. Lat and Lng are set only by GeocoderHandler
     * when the geocoding result is not the string "null", and are then copied into addressObject.
     */
    String PanCardNumber = "",AadharCardNumber = "",BankAccountNo = " ",IFSCCode = "",Branch = "",BankName = "",Lat,Lng,Nav;
    /**
     * Every role name from the load response is appended here, while the comma-joined text goes to
     * Role.
     */
    ArrayList<String> roles = new ArrayList<String>();
    /**
     * Address payload shared by GeocoderHandler, which writes it, and both update methods, which
     * send it. One instance is reused, so each save overwrites its keys in place.
     */
    JSONObject addressObject = new JSONObject();
    private int mYear, mMonth, mDay,mHour,mMinute;
    /**
     * Request code passed to startActivityForResult in selectImageFromGallery and matched in
     * onActivityResult to recognise the gallery result.
     */
    final int GALLERY_REQUEST = 1200;
    /**
     * Local paths of compressed images picked in this session. ProfileImage,
     * AadharCardFrontSideImage, AadharCardBackSideImage and PanCardImage stay null until a pick
     * for that slot succeeds; GeocoderHandler calls updateProfile if any of them is set and
     * updateData otherwise. The ...Img fields hold the server URLs read at load time.
     */
    GalleryPhoto galleryPhoto; String ProfileImage,AadharCardFrontSideImage,AadharCardBackSideImage,PhotoPath,PanCardImage,AadharCardFrontImg,
            AadharCardBackImg,PanCardFrontImg,PanCardBackImg;
    /**
     * Latest compressed file from the Compressor subscription; PhotoPath is its string form, used
     * for the Glide preview.
     */
    private File compressedImage;
    /**
     * Created lazily in updateData and stopped in onDestroy.
     */
    private RequestQueue saveQueue;
    /**
     * Each upload tap sets exactly one of these to true before the gallery opens, and the
     * compression callback reads them to decide which path field and preview receive the image.
     * They keep their values after the pick, so the slot is the one chosen by the most recent tap.
     */
    boolean profile = false,adharfront = false,adharback = false,pan = false;
    /**
     * Request code used when asking for storage write permission in insertDummyContactWrapper.
     */
    private final int REQUEST_CODE_ASK_PERMISSIONS = 123;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_part_time_emp_profile_details);
        setTitle("My Profile");
        // LoadingUtils and CommonAlertDialog are bound to this activity; the user session and
        // preferences come from the application-wide MyApplication instance.
        loadingUtils = new LoadingUtils(this);
        commonAlertDialog = new CommonAlertDialog(this);
        userSession = MyApplication.getMyApplicationInstance().getUserSession();
        preferencesUtil = MyApplication.getMyApplicationInstance().getPreferencesUtil();
        // The action bar may be absent depending on the theme, so the up arrow is enabled only
        // when one exists. Pressing it reaches onOptionsItemSelected as android.R.id.home.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Captured once, so the picker's upper bound does not move forward while the screen stays
        // open.
        current_date = System.currentTimeMillis();
        partemp_save = (Button) findViewById(R.id.partemp_save);
        partemp_profile_picture = (ImageView) findViewById(R.id.partemp_profile_picture);
        choose_partemp_picture = (ImageView) findViewById(R.id.choose_partemp_picture);
        selectpart_date_of_birth = (ImageView) findViewById(R.id.selectpart_date_of_birth);
        partemp_id = (EditText) findViewById(R.id.partemp_id);
        // Id and role come from the server and are display-only.
        partemp_id.setEnabled(false);
        partemp_role = (EditText) findViewById(R.id.partemp_role);
        partemp_role.setEnabled(false);
        partemp_first_name = (EditText) findViewById(R.id.partemp_first_name);
        partemp_last_name = (EditText) findViewById(R.id.partemp_last_name);
        partemp_email = (EditText) findViewById(R.id.partemp_email);
        partemp_date_of_birth = (EditText) findViewById(R.id.partemp_date_of_birth);
        partemp_date_of_birth.setEnabled(false);
        partemp_Primary_mobile = (EditText) findViewById(R.id.partemp_Primary_mobile);
        partemp_Primary_mobile.setEnabled(false);
        partemp_secondary_mobile = (EditText) findViewById(R.id.partemp_secondary_mobile);
        partemp_PanCardNumber = (EditText) findViewById(R.id.partemp_PanCardNumber);
        partemp_AadharCardNumber = (EditText) findViewById(R.id.partemp_AadharCardNumber);
        partemp_BankAccountNo = (EditText) findViewById(R.id.partemp_BankAccountNo);
        partemp_IFSCCode = (EditText) findViewById(R.id.partemp_IFSCCode);
        partemp_BankName = (EditText) findViewById(R.id.partemp_BankName);
        partemp_Branch = (EditText) findViewById(R.id.partemp_Branch);
        partemp_house_no = (EditText) findViewById(R.id.partemp_house_no);
        partemp_locality = (EditText) findViewById(R.id.partemp_locality);
        partemp_city = (EditText) findViewById(R.id.partemp_city);
        partemp_state = (EditText) findViewById(R.id.partemp_state);
        partemp_pin_code = (EditText) findViewById(R.id.partemp_pin_code);
        UploadAdharFront = (TextView) findViewById(R.id.UploadAdharFront);
        UploadAdharBack = (TextView) findViewById(R.id.UploadAdharBack);
        UploadFrontPan = (TextView) findViewById(R.id.UploadFrontPan);
        UploadAdharFrontImg = (ImageView) findViewById(R.id.UploadAdharFrontImg);
        UploadAdharBackImg = (ImageView) findViewById(R.id.UploadAdharBackImg);
        UploadPanFrontImg = (ImageView) findViewById(R.id.UploadPanFrontImg);
        // GalleryPhoto is built on the application context and is given the picked Uri in
        // onActivityResult.
        galleryPhoto = new GalleryPhoto(getApplicationContext());

        // Profile picture pick: sets the profile flag and clears the other three before opening
        // the gallery.
        choose_partemp_picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                profile = true;
                adharfront = false;
                adharback = false;
                pan = false;
                selectImageFromGallery();
            }
        });

        // Same pattern for the Aadhar front image, so only adharfront is true when the result
        // arrives.
        UploadAdharFront.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                profile = false;
                adharfront = true;
                adharback = false;
                pan = false;
                selectImageFromGallery();
            }
        });

        // Same pattern for the Aadhar back image.
        UploadAdharBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                profile = false;
                adharfront = false;
                adharback = true;
                pan = false;
                selectImageFromGallery();
            }
        });

        // Same pattern for the PAN image, which fills PanCardImage and the PAN front preview.
        UploadFrontPan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                profile = false;
                adharfront = false;
                adharback = false;
                pan = true;
                selectImageFromGallery();
            }
        });

        // Today's year, month and day set the date picker's initial selection; the month is
        // zero-based as Calendar returns it.
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);

        // The dialog is built once and reused on every touch of the calendar icon, so it keeps the
        // last chosen date for as long as the activity lives.
        final DatePickerDialog SponsorDOBDialog = new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        // DatePicker months are zero-based, hence monthOfYear + 1. Picking 5 March
                        // 1990 gives day 5, monthOfYear 2 and year 1990, so the text is
                        // checkDigit(5), checkDigit(3) and checkDigit(1990) joined with hyphens.
                        partemp_date_of_birth.setText(Constants.checkDigit(dayOfMonth) + "-"
                                + Constants.checkDigit(monthOfYear + 1) + "-" + Constants.checkDigit(year));
                        // Clears any error that the save checks left on this field.
                        partemp_date_of_birth.setError(null);
                    }
                }, mYear, mMonth, mDay);

        // A touch listener is used instead of a click listener. It returns true, which consumes
        // the event so that nothing else handles that touch.
        selectpart_date_of_birth.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Applied again before each show; it limits the selection to the time the activity
                // was created.
                SponsorDOBDialog.getDatePicker().setMaxDate(current_date);
                SponsorDOBDialog.show();
                return true;
            }
        });

        // Checks fields from top to bottom and stops at the first failure, marking that field with
        // an error and focusing it. Only when every check passes does it start geocoding the
        // address, and the actual save happens later from the geocoding result.
        partemp_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trimmed length must be at least 3: "Al" fails, while " Ali " trims to "Ali"
                // and passes.
                if (partemp_first_name.getText().toString().trim().isEmpty() || partemp_first_name.getText().toString().trim().length() < 3) {
                    partemp_first_name.setError("First Name Shouldn't Be Empty. Required Atleat Three Characters");
                    partemp_first_name.requestFocus();
                } else if (partemp_last_name.getText().toString().isEmpty()) {
                    partemp_last_name.setError("Last Name Shouldn't Be Empty");
                    partemp_last_name.requestFocus();
                } else if (partemp_email.getText().toString().isEmpty() || !Patterns.EMAIL_ADDRESS.matcher(partemp_email.getText().toString()).matches()) {
                    partemp_email.setError("Invalid Email Id");
                    partemp_email.requestFocus();
                } else if (partemp_date_of_birth.getText().toString().isEmpty()) {
                    partemp_date_of_birth.setError("Invalid Date Of Birth");
                    partemp_date_of_birth.requestFocus();
                } else if (!Constants.isValidMobileNumber(partemp_Primary_mobile.getText().toString())) {
                    partemp_Primary_mobile.setError("Invalid Primary Mobile Number");
                    partemp_Primary_mobile.requestFocus();
                } else if (!Constants.isValidMobileNumber(partemp_secondary_mobile.getText().toString())) {
                    partemp_secondary_mobile.setError("Invalid Secondary Mobile Number");
                    partemp_secondary_mobile.requestFocus();
                } else if (partemp_PanCardNumber.getText().toString().isEmpty()) {
                    partemp_PanCardNumber.setError("Invalid Pan Number Address");
                    partemp_PanCardNumber.requestFocus();
                } else if (partemp_AadharCardNumber.getText().toString().isEmpty() || partemp_AadharCardNumber.getText().toString().trim().length() != 12) {
                    partemp_AadharCardNumber.setError("Invalid Aadhar Number Address");
                    partemp_AadharCardNumber.requestFocus();
                } else if (partemp_BankAccountNo.getText().toString().isEmpty()) {
                    partemp_BankAccountNo.setError("Invalid Bank Account Number Address");
                    partemp_BankAccountNo.requestFocus();
                } else if (partemp_IFSCCode.getText().toString().isEmpty()) {
                    partemp_IFSCCode.setError("Invalid IFSC Code Address");
                    partemp_IFSCCode.requestFocus();
                } else if (partemp_BankName.getText().toString().isEmpty()) {
                    partemp_BankName.setError("Invalid Bank Name Address");
                    partemp_BankName.requestFocus();
                } else if (partemp_Branch.getText().toString().isEmpty()) {
                    partemp_Branch.setError("Invalid Bank Branch Address");
                    partemp_Branch.requestFocus();
                } else if (partemp_house_no.getText().toString().isEmpty()) {
                    partemp_house_no.setError("Invalid House and Street Address");
                    partemp_house_no.requestFocus();
                } else if (partemp_locality.getText().toString().isEmpty()) {
                    partemp_locality.setError("Invalid Locality");
                    partemp_locality.requestFocus();
                } else if (partemp_city.getText().toString().isEmpty()) {
                    partemp_city.setError("Invalid City");
                    partemp_city.requestFocus();
                } else if (partemp_state.getText().toString().isEmpty()) {
                    partemp_state.setError("Invalid State");
                    partemp_state.requestFocus();
                } else if (partemp_pin_code.getText().toString().isEmpty() || partemp_pin_code.getText().toString().length() != 6) {
                    partemp_pin_code.setError("Invalid Pin Code");
                    partemp_pin_code.requestFocus();
                } else {
                    // Joins the trimmed address parts with commas and ends with a period. House
                    // "A", locality "B", city "C", state "D" and pin "560001" give
                    // "A,B,C,D,560001." for geocoding.
                    String address = partemp_house_no.getText().toString().trim() + "," + partemp_locality.getText().toString().trim() + ","
                            + partemp_city.getText().toString().trim() + "," + partemp_state.getText().toString().trim() + "," + partemp_pin_code.getText().toString().trim() + ".";
                    GeocodingLocation locationAddress = new GeocodingLocation();
                    // Geocoding runs through GeocodingLocation and reports back in a message to a
                    // new GeocoderHandler, so the save continues later in handleMessage rather
                    // than here.
                    locationAddress.getAddressFromLocation(address, getApplicationContext(), new GeocoderHandler());
                }
            }
        });

        // Read before the request is built because Volley calls getHeaders later, and getHeaders
        // reads this field.
        Token = userSession.getUserToken();
        // The loader is shown before the GET, and every response and error branch below hides it.
        loadingUtils.show();
        // A fresh queue for this one-off load, separate from saveQueue.
        RequestQueue queue = Volley.newRequestQueue(getApplicationContext());
        // Authenticated GET of the current user's profile. The response body is expected to carry
        // a code plus a data field.
        JsonObjectRequest profileDetails = new JsonObjectRequest(Request.Method.GET, Constants.viewPartTmeEmployee, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                JSONObject data = new JSONObject();
                JSONObject jsonObject = new JSONObject();
                JSONObject Address = new JSONObject();
                JSONArray rolesArray = new JSONArray();
                try {
                    // S001 means success, V001 and V002 trigger the session alert, and any other
                    // code shows the data field as a message.
                    String code = response.getString("code");
                    if (code.equals("S001")) {
                        jsonObject = response.getJSONObject("data");
                        PTEmployeeOrVolunteerId = jsonObject.getString("PTEmployeeOrVolunteerId");
                        if (jsonObject.has("PTEmployeeOrVolunteerId")) {
                            EmployeeID = jsonObject.getString("PTEmployeeOrVolunteerId");
                        }
                        if (jsonObject.has("FirstName")) {
                            FirstName = jsonObject.getString("FirstName");
                        }
                        if (jsonObject.has("LastName")) {
                            LastName = jsonObject.getString("LastName");
                        }
                        if (jsonObject.has("DateOfBirth")) {
                            DOB = jsonObject.getString("DateOfBirth");
                        }
                        // The primary number goes into ContactNumber and, further down, into the
                        // disabled primary field.
                        if (jsonObject.has("PrimaryMobileNumber")) {
                            ContactNumber = jsonObject.getString("PrimaryMobileNumber");
                        }
                        // The server key is spelled SecondryMobileNumber. Its value is kept in the
                        // field named PrimaryMobileNumber and shown in the secondary mobile box.
                        if (jsonObject.has("SecondryMobileNumber")) {
                            PrimaryMobileNumber = jsonObject.getString("SecondryMobileNumber");
                        }
                        if (jsonObject.has("EmailID")) {
                            EmailID = jsonObject.getString("EmailID");
                        }
                        if (jsonObject.has("ProfileImageURL")) {
                            ProfielPicImageURL = jsonObject.getString("ProfileImageURL");
                        }
                        if (jsonObject.has("PanCardNumber")) {
                            PanCardNumber = jsonObject.getString("PanCardNumber");
                        }
                        if (jsonObject.has("AadharCardNumber")) {
                            AadharCardNumber = jsonObject.getString("AadharCardNumber");
                        }
                        if (jsonObject.has("BankAccountNumber")) {
                            BankAccountNo = jsonObject.getString("BankAccountNumber");
                        }
                        if (jsonObject.has("IFSCCode")) {
                            IFSCCode = jsonObject.getString("IFSCCode");
                        }
                        if (jsonObject.has("Branch")) {
                            Branch = jsonObject.getString("Branch");
                        }
                        if (jsonObject.has("BankName")) {
                            BankName = jsonObject.getString("BankName");
                        }
                        // Aadhar block: when it is present and not the literal string "null", its
                        // front and back image URLs are loaded into the two Aadhar previews, with
                        // a placeholder while loading and an upload icon if the load fails.
                        if (jsonObject.has("AadharCard")) {
                            Address = new JSONObject();
                            if (!jsonObject.getString("AadharCard").equals("null") && jsonObject.getString("AadharCard") != null) {
                                Address = jsonObject.getJSONObject("AadharCard");
                                AadharCardFrontImg = Address.getString("FrontSideImageURL");
                                AadharCardBackImg = Address.getString("BackSideImageURL");
                                Glide.with(getApplicationContext())
                                        .load(AadharCardFrontImg)
                                        .centerCrop()
                                        .fitCenter()
                                        .placeholder(R.drawable.service_default)
                                        .error(android.R.drawable.ic_menu_upload)
                                        .into(UploadAdharFrontImg);

                                Glide.with(getApplicationContext())
                                        .load(AadharCardBackImg)
                                        .centerCrop()
                                        .fitCenter()
                                        .placeholder(R.drawable.service_default)
                                        .error(android.R.drawable.ic_menu_upload)
                                        .into(UploadAdharBackImg);
                            }
                        }
                        // The PAN block follows the same rule. Only the front image is displayed;
                        // the back URL is stored in PanCardBackImg.
                        if (jsonObject.has("PanCard")) {
                            Address = new JSONObject();
                            if (!jsonObject.getString("PanCard").equals("null") && jsonObject.getString("PanCard") != null) {
                                Address = jsonObject.getJSONObject("PanCard");
                                PanCardFrontImg = Address.getString("FrontSideImageURL");
                                PanCardBackImg = Address.getString("BackSideImageURL");

                                Glide.with(getApplicationContext())
                                        .load(PanCardFrontImg)
                                        .centerCrop()
                                        .fitCenter()
                                        .placeholder(R.drawable.service_default)
                                        .error(android.R.drawable.ic_menu_upload)
                                        .into(UploadPanFrontImg);
                            }
                        }
                        // Each entry of Roles adds its Role string, and entries after the first
                        // are prefixed with a comma and a space.
                        if (jsonObject.has("Roles")) {
                            rolesArray = jsonObject.getJSONArray("Roles");
                            for (int j = 0; j < rolesArray.length(); j++) {
                                JSONObject rolesObj = rolesArray.getJSONObject(j);
                                roles.add(rolesObj.getString("Role"));
                                // For roles "Nurse" and "Driver", Role becomes "Nurse" after the
                                // first entry and "Nurse, Driver" after the second.
                                if (j > 0) {
                                    Role = Role + ", " + rolesObj.getString("Role");
                                } else {
                                    Role = Role + rolesObj.getString("Role");
                                }
                            }
                        }
                        // Address is read only when it is present and not the string "null". Each
                        // of its five parts keeps its empty default when missing.
                        if (jsonObject.has("Address") && !jsonObject.getString("Address").equals("null")) {
                            Address = jsonObject.getJSONObject("Address");
                            if (Address.has("StreetAddress")) {
                                StreetAddress = Address.getString("StreetAddress");
                            }
                            if (Address.has("Locality")) {
                                Locality = Address.getString("Locality");
                            }
                            if (Address.has("City")) {
                                City = Address.getString("City");
                            }
                            if (Address.has("State")) {
                                State = Address.getString("State");
                            }
                            if (Address.has("PinCode")) {
                                PinCode = Address.getString("PinCode");
                            }
                        }

                        // The form is filled only after all parsing above has finished, so a
                        // JSONException earlier skips every setText call and leaves the fields as
                        // they were.
                        partemp_id.setText(EmployeeID);
                        partemp_role.setText(Role);
                        partemp_first_name.setText(FirstName);
                        partemp_last_name.setText(LastName);
                        partemp_email.setText(EmailID);
                        partemp_date_of_birth.setText(DOB);
                        partemp_Primary_mobile.setText(ContactNumber);
                        partemp_secondary_mobile.setText(PrimaryMobileNumber);
                        partemp_house_no.setText(StreetAddress);
                        partemp_locality.setText(Locality);
                        partemp_city.setText(City);
                        partemp_state.setText(State);
                        partemp_pin_code.setText(PinCode);
                        partemp_PanCardNumber.setText(PanCardNumber);
                        partemp_AadharCardNumber.setText(AadharCardNumber);
                        partemp_BankAccountNo.setText(BankAccountNo);
                        partemp_IFSCCode.setText(IFSCCode);
                        partemp_BankName.setText(BankName);
                        partemp_Branch.setText(Branch);

                        // The profile picture is cropped to a circle, and a failed load shows
                        // R.drawable.account.
                        Glide.with(getApplicationContext())
                                .load(ProfielPicImageURL)
                                .centerCrop()
                                .fitCenter()
                                .circleCrop()
                                .placeholder(R.drawable.service_default)
                                .error(R.drawable.account)
                                .into(partemp_profile_picture);
                        loadingUtils.hide();

                    } else if (code.equals("V001") || code.equals("V002")) {
                        // V001 and V002 are treated as an expired or invalid session.
                        commonAlertDialog.showSessionAlert();
                        loadingUtils.hide();
                    } else {
                        loadingUtils.hide();
                        // Non-success codes carry their message in data, which is shown as a
                        // toast.
                        String emsg = response.getString("data");
                        Toast.makeText(getApplicationContext(), emsg, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // Malformed or incomplete JSON ends here: the loader is hidden and the
                    // exception text is shown.
                    e.printStackTrace();
                    loadingUtils.hide();
                    Toast.makeText(getApplicationContext(), "" + e.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Branch order matters. In Volley, NoConnectionError is a subclass of
                // NetworkError, so it has to be tested before the NetworkError branch to get its
                // own dialog.
                Log.e("Error", error.toString());
                error.printStackTrace();
                // Timeout after the 10 second limit set below, with no retries.
                if (error instanceof TimeoutError) {
                    new AlertDialog.Builder(PartTimeEmpProfileDetails.this)
                            .setTitle("No Internet..!")
                            .setIcon(R.drawable.message)
                            .setMessage("Please Check Your Internet Connection. Server Couldn't Connect Right Now Please Try Again.")
                            .setCancelable(false)
                            .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                                // Settings opens the wireless settings screen and closes this
                                // activity. The NoConnectionError dialog below also opens settings
                                // but keeps this activity.
                                public void onClick(DialogInterface dialogInterface, int which) {
                                    dialogInterface.dismiss();
                                    startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                                    finish();
                                }
                            })
                            .setNegativeButton("Retry", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialogInterface, int which) {
                                    // Retry starts a new instance of this activity through
                                    // ChangeActivityHelper, which repeats the whole load in
                                    // onCreate.
                                    ChangeActivityHelper.changeActivity(PartTimeEmpProfileDetails.this, PartTimeEmpProfileDetails.class, true);
                                }
                            }).create().show();

                    loadingUtils.hide();
                } else if (error instanceof NoConnectionError) {
                    new AlertDialog.Builder(PartTimeEmpProfileDetails.this)
                            .setTitle("No Internet..!")
                            .setIcon(R.drawable.message)
                            .setMessage("Please check your internet connection. Network is unreachable. Please Try Again.")
                            .setCancelable(false)
                            .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialogInterface, int which) {
                                    dialogInterface.dismiss();
                                    startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                                }
                            })
                            .setNegativeButton("Retry", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialogInterface, int which) {
                                    ChangeActivityHelper.changeActivity(PartTimeEmpProfileDetails.this, PartTimeEmpProfileDetails.class, true);
                                }
                            }).create().show();
                    loadingUtils.hide();
                } else if (error instanceof AuthFailureError) {
                    // Auth failures show the same session alert used for codes V001 and V002.
                    commonAlertDialog.showSessionAlert();
                    loadingUtils.hide();
                } else if (error instanceof ServerError) {
                    // Server errors offer only one button, and it goes to Home rather than
                    // reloading this screen.
                    new AlertDialog.Builder(PartTimeEmpProfileDetails.this)
                            .setTitle("Message")
                            .setIcon(R.drawable.message)
                            .setMessage("Server Couldn't Connect Right Now. Please Try Again Later.")
                            .setCancelable(false)
                            .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialogInterface, int which) {
                                    ChangeActivityHelper.changeActivity(PartTimeEmpProfileDetails.this, Home.class, true);
                                }
                            }).create().show();
                    loadingUtils.hide();
                } else if (error instanceof NetworkError) {

                    // Network errors that are not NoConnectionError only show a toast.
                    Toast.makeText(getApplicationContext(), "Network Error", Toast.LENGTH_LONG).show();
                    loadingUtils.hide();
                } else if (error instanceof ParseError) {

                    // Parse errors offer either a reload of this screen or, with Cancel, a move to
                    // Home.
                    new AlertDialog.Builder(PartTimeEmpProfileDetails.this)
                            .setTitle("Message")
                            .setIcon(R.drawable.message)
                            .setCancelable(false)
                            .setMessage(Constants.parsing_issue)
                            .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialogInterface, int which) {
                                    ChangeActivityHelper.changeActivity(PartTimeEmpProfileDetails.this, PartTimeEmpProfileDetails.class, true);
                                }
                            })
                            .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    ChangeActivityHelper.changeActivity(PartTimeEmpProfileDetails.this, Home.class, true);
                                }
                            })
                            .create().show();

                    loadingUtils.hide();

                } else {
                    // Any other VolleyError type lands here.
                    Toast.makeText(getApplicationContext(), "Internal Server Error", Toast.LENGTH_LONG).show();
                    loadingUtils.hide();
                }
            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Every Volley request from this screen sends a JSON content type and the session
                // token header, read from Token when the request is sent.
                HashMap<String, String> headerParams = new HashMap<String, String>();
                headerParams.put("Content-Type", "application/json");
                headerParams.put("x-fiftyaccess-token", Token);
                return headerParams;
            }
        };

        // 10000 ms socket timeout, 0 retries and a backoff multiplier of 1, so a request that gets
        // no answer within 10 seconds fails once and goes to the error listener.
        profileDetails.setRetryPolicy(new DefaultRetryPolicy(10000,
                0, 1f));
        queue.add(profileDetails);
    }

    /**
     * Handles the gallery result. It turns the picked Uri into a File and compresses it off the
     * main thread. Back on the main thread, it stores the compressed path in the slot chosen by
     * the upload flags and shows a preview.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == GALLERY_REQUEST) {
            // A result with no intent data counts as no image selected.
            if (data == null) {
                Toast.makeText(getApplicationContext(), "No Image Selected", Toast.LENGTH_SHORT).show();
            } else {
                galleryPhoto.setPhotoUri(data.getData());
                try {
                    // FileUtil.from turns the content Uri into a File. A null result and an
                    // IOException both end with a message instead of compression.
                    File file1 = FileUtil.from(this, data.getData());
                    if (file1 == null) {
                        Toast.makeText(getApplicationContext(), "No Image Selected", Toast.LENGTH_SHORT).show();
                    } else {
                        // Compression runs on the io scheduler and results are observed on the
                        // main thread, because the callback writes fields read by the save flow
                        // and loads images into views.
                        new Compressor(this)
                                .compressToFileAsFlowable(file1)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<File>() {
                                    @Override
                                    public void accept(File compFile) {
                                        // compressedImage and PhotoPath always hold the most
                                        // recent compression, whichever slot it was for.
                                        compressedImage = compFile;
                                        PhotoPath = compressedImage.toString();
                                        // Only the first true flag is used. Since each tap sets
                                        // exactly one, the result goes to the slot tapped last.
                                        if (profile) {
                                            // Picking again for the same slot replaces the
                                            // previous path, so only the latest image per slot is
                                            // uploaded.
                                            ProfileImage = compressedImage.toString();
                                            Glide.with(getApplicationContext())
                                                    .load(PhotoPath)
                                                    .centerCrop()
                                                    .fitCenter()
                                                    .circleCrop()
                                                    .placeholder(R.drawable.service_default)
                                                    .error(android.R.drawable.ic_menu_upload)
                                                    .into(partemp_profile_picture);
                                        } else if (adharfront) {
                                            AadharCardFrontSideImage = compressedImage.toString();
                                            Glide.with(getApplicationContext())
                                                    .load(PhotoPath)
                                                    .centerCrop()
                                                    .fitCenter()
                                                    .placeholder(R.drawable.loading_gif)
                                                    .error(android.R.drawable.ic_menu_upload)
                                                    .into(UploadAdharFrontImg);
                                        } else if (adharback) {
                                            AadharCardBackSideImage = compressedImage.toString();
                                            Glide.with(getApplicationContext())
                                                    .load(PhotoPath)
                                                    .centerCrop()
                                                    .fitCenter()
                                                    .placeholder(R.drawable.loading_gif)
                                                    .error(android.R.drawable.ic_menu_upload)
                                                    .into(UploadAdharBackImg);
                                        } else if (pan) {
                                            PanCardImage = compressedImage.toString();
                                            Glide.with(getApplicationContext())
                                                    .load(PhotoPath)
                                                    .centerCrop()
                                                    .fitCenter()
                                                    .placeholder(R.drawable.loading_gif)
                                                    .error(android.R.drawable.ic_menu_upload)
                                                    .into(UploadPanFrontImg);
                                        }
                                    }
                                }, new Consumer<Throwable>() {
                                    // A compression failure is shown as a toast and leaves that
                                    // slot's previous path unchanged.
                                    @Override
                                    public void accept(Throwable throwable) {
                                        throwable.printStackTrace();
                                        Toast.makeText(getApplicationContext(), "" + throwable.getMessage(), Toast.LENGTH_SHORT).show();
                                    }
                                });
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Unable To Read Selected Image", Toast.LENGTH_SHORT).show();
                }

            }
        }
    }

    /**
     * Multipart PUT used when at least one image was picked. It attaches each non-null image path
     * under its own part name, adds the form values as text parameters, and starts a background
     * upload whose delegate reports the result. GeocoderHandler must have filled addressObject
     * before this runs.
     */
    public void updateProfile() {

        loadingUtils.show();
        try {
            // Random id that identifies this upload to the upload service; each save gets a new
            // one.
            String uploadId = UUID.randomUUID().toString();
            MultipartUploadRequest request = new MultipartUploadRequest(PartTimeEmpProfileDetails.this, uploadId, Constants.UpdatePartTimeEmpDetails);

            // Only slots picked in this session are attached; images already on the server are not
            // sent again.
            if (ProfileImage != null) {
                request.addFileToUpload(ProfileImage, "ProfileImage");
            }

            if (AadharCardFrontSideImage != null) {
                request.addFileToUpload(AadharCardFrontSideImage, "AadharCardFrontSideImage");
            }

            if (AadharCardBackSideImage != null) {
                request.addFileToUpload(AadharCardBackSideImage, "AadharCardBackSideImage");
            }

            if (PanCardImage != null) {
                request.addFileToUpload(PanCardImage, "PanCardImage");
            }

            // Text fields are trimmed the same way as in the JSON body built by updateData, so
            // both save paths send the same values.
            request.addParameter("FirstName", partemp_first_name.getText().toString().trim());
            request.addParameter("LastName", partemp_last_name.getText().toString().trim());
            request.addParameter("PrimaryMobileNumber", partemp_Primary_mobile.getText().toString().trim());
            request.addParameter("SecondryMobileNumber", partemp_secondary_mobile.getText().toString().trim());
            request.addParameter("DateOfBirth", partemp_date_of_birth.getText().toString().trim());
            request.addParameter("EmailID", partemp_email.getText().toString().trim());
            // The id comes from the load response, not from the disabled form field.
            request.addParameter("PTEmployeeOrVolunteerId", PTEmployeeOrVolunteerId);
            request.addParameter("PanCardNumber", partemp_PanCardNumber.getText().toString().trim());
            request.addParameter("AadharCardNumber", partemp_AadharCardNumber.getText().toString().trim());
            request.addParameter("BankAccountNumber", partemp_BankAccountNo.getText().toString().trim());
            request.addParameter("IFSCCode", partemp_IFSCCode.getText().toString().trim());
            request.addParameter("Branch", partemp_Branch.getText().toString().trim());
            request.addParameter("BankName", partemp_BankName.getText().toString().trim());
            // The status depends on the path: KycUploaded here when images are sent, Registered in
            // updateData.
            request.addParameter("Status", "KycUploaded");
            // Multipart parameters are strings, so the address object is sent as its JSON text.
            // updateData nests it as an object instead.
            request.addParameter("Address", addressObject.toString());
            request.addHeader("x-fiftyaccess-token", Token);
            // PUT, the same method the JSON update path uses against the same endpoint.
            request.setMethod("PUT");
            // The upload service may retry up to 2 times before reporting onError.
            request.setMaxRetries(2);
            request.setDelegate(new UploadStatusDelegate() {
                @Override
                public void onProgress(UploadInfo uploadInfo) {
                    // Called on each progress update, so the toast can repeat during a long
                    // upload.
                    Toast.makeText(getApplicationContext(), "Uploading...", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onError(UploadInfo uploadInfo, Exception exception) {
                    // An upload failure hides the loader and shows the exception text.
                    loadingUtils.hide();
                    Toast.makeText(getApplicationContext(), "" + exception.toString(), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onCompleted(UploadInfo uploadInfo, ServerResponse serverResponse) {
                    Toast.makeText(PartTimeEmpProfileDetails.this, "Complete" + serverResponse, Toast.LENGTH_SHORT).show();
                    // The body is parsed as JSON. Code S001 and any other code both show the data
                    // message in a dialog whose Continue button does nothing, so the user stays on
                    // this screen either way.
                    String serverResp = serverResponse.getBodyAsString();
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(serverResp);
                        String code = jsonObject.getString("code");
                        if (code.equals("S001")) {
                            new AlertDialog.Builder(PartTimeEmpProfileDetails.this)
                                    .setIcon(com.talratix.anvayaacaremanager.R.drawable.message)
                                    .setTitle("Talratix Message")
                                    .setMessage(jsonObject.getString("data"))
                                    .setPositiveButton("Continue", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialogInterface, int which) {
                                        }
                                    })
                                    .setCancelable(false)
                                    .setCancelable(false)
                                    .show();
                            loadingUtils.hide();
                        } else {
                            new AlertDialog.Builder(PartTimeEmpProfileDetails.this)
                                    .setIcon(com.talratix.anvayaacaremanager.R.drawable.message)
                                    .setTitle("Talratix Message")
                                    .setMessage(jsonObject.getString("data"))
                                    .setPositiveButton("Continue", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialogInterface, int which) {
                                        }
                                    })
                                    .setCancelable(false)
                                    .setCancelable(false)
                                    .show();
                            loadingUtils.hide();
                        }
                    } catch (JSONException e) {
                        // A body that is not JSON, or that lacks code or data, shows the shared
                        // parsing message.
                        e.printStackTrace();
                        new AlertDialog.Builder(PartTimeEmpProfileDetails.this)
                                .setIcon(com.talratix.anvayaacaremanager.R.drawable.message)
                                .setTitle("Talratix Message")
                                .setMessage(Constants.parsing_issue)
                                .setPositiveButton("Continue", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialogInterface, int which) {
                                    }
                                })
                                .setCancelable(false)
                                .setCancelable(false)
                                .show();
                        loadingUtils.hide();
                    }
                }

                @Override
                public void onCancelled(UploadInfo uploadInfo) {
                    // Cancellation only hides the loader and shows no message.
                    loadingUtils.hide();
                }
            });
            // The upload runs in the library's background service, and results arrive through the
            // delegate set above.
            request.startUpload();
        } catch (Exception e) {
            // Any exception while building or starting the request lands here, such as one raised
            // while adding a file, and the message asks for the images.
            Toast.makeText(this, "Please Upload Profile and Aadhar and Pan Images", Toast.LENGTH_SHORT).show();
            loadingUtils.hide();
        }
    }

    /**
     * JSON PUT used when no image was picked. getBody builds the body from the current form values
     * and addressObject, and on success the user confirms a dialog and moves to Home.
     */
    public void updateData() {
        loadingUtils.show();
        // One request queue is created on the first JSON save and reused afterwards.
        if (saveQueue == null) {
            saveQueue = Volley.newRequestQueue(getApplicationContext());
        }
        RequestQueue queue = saveQueue;
        // Built without a JSON body argument; getBody below supplies the payload instead.
        JsonObjectRequest travelDetails = new JsonObjectRequest(Request.Method.PUT, Constants.UpdatePartTimeEmpDetails, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                try {
                    String code = response.getString("code");
                    // On S001 a non-cancelable dialog shows the server message, and Continue moves
                    // to Home.
                    if (code.equals("S001")) {
                        new AlertDialog.Builder(PartTimeEmpProfileDetails.this)
                                .setIcon(R.drawable.message)
                                .setTitle("Success")
                                .setMessage(response.getString("data"))
                                .setPositiveButton("Continue", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialogInterface, int which) {
                                        ChangeActivityHelper.changeActivity(PartTimeEmpProfileDetails.this, Home.class, true);
                                    }
                                })
                                .setCancelable(false)
                                .setCancelable(false)
                                .show();
                        loadingUtils.hide();

                    } else if (code.equals("V001") || code.equals("V002")) {
                        commonAlertDialog.showSessionAlert();
                        loadingUtils.hide();
                    } else {
                        loadingUtils.hide();
                        String emsg = response.getString("data");
                        Toast.makeText(getApplicationContext(), emsg, Toast.LENGTH_SHORT).show();

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    loadingUtils.hide();
                    Toast.makeText(getApplicationContext(), "" + e.toString(), Toast.LENGTH_SHORT).show();

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Failures are logged, the loader closes and a short message is shown.
                loadingUtils.hide();
                Log.e("Response", error.toString());
                Toast.makeText(getApplicationContext(), "Profile Not Saved. Please Try Again.", Toast.LENGTH_SHORT).show();
            }
        }) {

            // Volley calls this when sending, so the body reflects the form at that moment. Any
            // exception while filling the object is printed, and the partly filled object is still
            // sent.
            @Override
            public byte[] getBody() {
                JSONObject loan = new JSONObject();
                try {
                    loan.put("FirstName", partemp_first_name.getText().toString().trim());
                    loan.put("LastName", partemp_last_name.getText().toString().trim());
                    loan.put("PrimaryMobileNumber", partemp_Primary_mobile.getText().toString().trim());
                    loan.put("SecondryMobileNumber", partemp_secondary_mobile.getText().toString().trim());
                    loan.put("DateOfBirth", partemp_date_of_birth.getText().toString().trim());
                    loan.put("EmailID", partemp_email.getText().toString().trim());
                    loan.put("PTEmployeeOrVolunteerId", PTEmployeeOrVolunteerId);
                    loan.put("PanCardNumber", partemp_PanCardNumber.getText().toString().trim());
                    loan.put("AadharCardNumber", partemp_AadharCardNumber.getText().toString().trim());
                    loan.put("BankAccountNumber", partemp_BankAccountNo.getText().toString().trim());
                    // Registered is the status sent for saves without image uploads.
                    loan.put("Status","Registered");
                    loan.put("IFSCCode", partemp_IFSCCode.getText().toString().trim());
                    loan.put("Branch", partemp_Branch.getText().toString().trim());
                    loan.put("BankName", partemp_BankName.getText().toString().trim());
                    // addressObject is nested as a JSON object, holding the values GeocoderHandler
                    // wrote just before this method was called.
                    loan.put("Address", addressObject);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Log.v("logindeatils", "" + loan);
                // getBytes() uses the platform default charset, which is UTF-8 on Android.
                return loan.toString().getBytes();
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headerParams = new HashMap<String, String>();
                headerParams.put("Content-Type", "application/json");
                headerParams.put("x-fiftyaccess-token", Token);
                return headerParams;
            }
        };

        // Same 10 second, no-retry policy as the load.
        travelDetails.setRetryPolicy(new DefaultRetryPolicy(10000,
                0, 1f));
        queue.add(travelDetails);
    }

    /**
     * Stops the save queue if one was created, so its dispatcher threads end with the activity.
     */
    @Override
    protected void onDestroy() {
        if (saveQueue != null) {
            saveQueue.stop();
        }
        super.onDestroy();
    }

        /**
         * The menu comes from R.menu.menu_one, and returning true makes it shown.
         */
        @Override
        public boolean onCreateOptionsMenu (Menu menu){
            // Inflate the menu; this adds items to the action bar if it is present.
            getMenuInflater().inflate(R.menu.menu_one, menu);
            return true;
        }

        /**
         * Each matching id runs its action, then the event always falls through to the superclass,
         * whose result is returned.
         */
        @Override
        public boolean onOptionsItemSelected (MenuItem item){
            // Handle action bar item clicks here.
            int id = item.getItemId();

            // The up arrow closes this screen.
            if (item.getItemId() == android.R.id.home) {
                finish();
            }

            // Home opens the Home activity through ChangeActivityHelper.
            if (id == R.id.Home) {
                ChangeActivityHelper.changeActivity(PartTimeEmpProfileDetails.this, Home.class, true);
            }
            if (id == R.id.MyOrders) {
                Toast.makeText(getApplicationContext(), "Comming Soon", Toast.LENGTH_SHORT).show();
            }

            if (id == R.id.Account) {
                Toast.makeText(getApplicationContext(), "You are in Account Page", Toast.LENGTH_SHORT).show();
            }
            if (id == R.id.action_settings) {
                Toast.makeText(getApplicationContext(), "Comming Soon", Toast.LENGTH_SHORT).show();
            }

            return super.onOptionsItemSelected(item);
        }

        @Override
        public void onBackPressed () {
            super.onBackPressed();
            finish();
        }

        /**
         * Builds two insert operations. The first is a raw contact with a null account type and
         * name. The second is a structured-name row whose RAW_CONTACT_ID is taken, by
         * back-reference, from the result at index 0 of the same batch, which is the raw contact
         * inserted first.
         */
        private void insertDummyContact() {
            // Two operations are needed to insert a new contact.
            ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>(2);
            ContentProviderOperation.Builder op =
                    ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
                            .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
                            .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null);
            // The raw contact must be at index 0, because the second operation's back-reference
            // points to that index.
            operations.add(op.build());

            // Once we have a reference to the contact's RawContact, use that reference to
            // add information such as the display name.
            op = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                    .withValueBackReference(ContactsContract.CommonDataKinds.StructuredName.RAW_CONTACT_ID, 0)
                    .withValue(ContactsContract.Data.MIMETYPE,
                            ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME,
                            "__DUMMY CONTACT from runtime permissions sample");
            operations.add(op.build());
        }

        /**
         * On API 23 and later, checks storage write permission; if it is missing, requests it with
         * REQUEST_CODE_ASK_PERMISSIONS and returns without building the contact operations.
         */
        private void insertDummyContactWrapper() {
            // Starts at 0, which equals PERMISSION_GRANTED, so below API 23 the check passes and
            // insertDummyContact runs directly.
            int hasWriteContactsPermission = 0;
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                hasWriteContactsPermission = checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (hasWriteContactsPermission != PackageManager.PERMISSION_GRANTED) {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    requestPermissions(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            REQUEST_CODE_ASK_PERMISSIONS);
                }
                return;
            }
            insertDummyContact();
        }

        /**
         * Opens the gallery only when storage read permission is already granted. Otherwise it
         * calls insertDummyContactWrapper and no picker opens on this tap.
         */
        public void selectImageFromGallery () {
            if (getApplicationContext().checkCallingOrSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                // setRotation sets an absolute angle, so the choose icon stays at 180 degrees
                // after the first pick instead of flipping each time.
                choose_partemp_picture.setRotation(180f);
                Intent intent = new Intent(Intent.ACTION_PICK);
                // The type accepts any image, while EXTRA_MIME_TYPES narrows the choice to JPEG
                // and PNG for pickers that honour it.
                intent.setType("image/*");
                String[] mimeTypes = {"image/jpeg", "image/png"};
                intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
                startActivityForResult(intent, GALLERY_REQUEST);

            } else {
                insertDummyContactWrapper();
            }
        }

        /**
         * Receives the geocoding result on the looper of the thread that created it. That is the
         * main thread here, because the handler is built in the save click listener. It then
         * assembles addressObject and starts the matching save.
         */
        private class GeocoderHandler extends Handler {
            @Override
            public void handleMessage(android.os.Message message) {
                String address = null;
                // A message with what equal to 1 carries the result JSON as a string under the
                // bundle key "address". Any other value leaves address null.
                switch (message.what) {
                    case 1:
                        Bundle bundle = message.getData();
                        address = bundle.getString("address");
                        break;
                    default:
                        address = null;
                }
                try {
                    // The literal string "null" marks a failed lookup. Lat and Lng then keep
                    // whatever they held before, which is null if no lookup has succeeded.
                    if (!address.equals("null")) {
                        JSONObject addressResult = new JSONObject(address);
                        Log.e("AddressResult", String.valueOf(addressResult));
                        // Coordinates are kept as strings, exactly as the geocoder result holds
                        // them.
                        Lat = addressResult.getString("Latitude");
                        Lng = addressResult.getString("Longitude");
                    }
                    try {
                        // Built from the current form text, not from the geocoder output, and the
                        // country is fixed to India.
                        addressObject.put("StreetAddress", partemp_house_no.getText().toString().trim());
                        addressObject.put("Locality", partemp_locality.getText().toString().trim());
                        addressObject.put("City", partemp_city.getText().toString().trim());
                        addressObject.put("State", partemp_state.getText().toString().trim());
                        addressObject.put("Country", "India");
                        addressObject.put("PinCode", partemp_pin_code.getText().toString().trim());
                        addressObject.put("Latitude", Lat);
                        addressObject.put("Longitude", Lng);
                        // LocationLink is a maps query URL built from the same latitude and
                        // longitude strings.
                        addressObject.put("LocationLink", "http://maps.google.com/maps?q=loc:" + Lat + "," + Lng + "");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Chooses the save path: with no picked image in any of the four slots the
                    // JSON PUT is used, otherwise the multipart upload.
                    if (ProfileImage == null && PanCardImage == null && AadharCardFrontSideImage == null && AadharCardBackSideImage == null) {
                        updateData();
                    } else {
                        updateProfile();
                    }
                } catch (JSONException e) {
                    // Raised when the address string is not valid JSON or lacks Latitude or
                    // Longitude. In that case nothing is saved, and the loader has not been shown
                    // yet.
                    e.printStackTrace();
                }
            }
        }
    }
