package com.talratix.anvayaacaremanager.Dashbord.DetailViewTasks;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Patterns;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.talratix.anvayaacaremanager.Dashbord.Common.Rest.TokenRequest;
import com.talratix.anvayaacaremanager.Dashbord.Common.sessions.UserSession;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.Alert;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.ChangeActivityHelper;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.CommonAlertDialog;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.LoadingUtils;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.Utils;
import com.talratix.anvayaacaremanager.Dashbord.Constants.Constants;
import com.talratix.anvayaacaremanager.Dashbord.CustomDatePicker;
import com.talratix.anvayaacaremanager.Dashbord.Home;
import com.talratix.anvayaacaremanager.Dashbord.MyAccount;
import com.talratix.anvayaacaremanager.Dashbord.MyApplication;
import com.talratix.anvayaacaremanager.Dashbord.Operations.Operations;
import com.talratix.anvayaacaremanager.Dashbord.Settings;
import com.talratix.anvayaacaremanager.R;

import java.util.Calendar;
import java.util.Date;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adds a beneficiary to the customer "CustRecID" (Constants.CreateBeneficiary), with the fields
 * ViewBeneficiary edits. On success it closes, and the calling screen reloads its beneficiaries
 * when it comes back. "Navi" (Home or Operations) is where the Home item goes.
 */
public class CreateBeneficiary extends AppCompatActivity {

    EditText name, dob, mobile, email, address, landmark;
    RadioGroup gender;
    String CustRecID, Navi = "Home", Age = "";
    UserSession userSession;
    LoadingUtils loadingUtils;
    CommonAlertDialog commonAlertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_beneficiary);
        setTitle("Create Beneficiary");
        loadingUtils = new LoadingUtils(this);
        commonAlertDialog = new CommonAlertDialog(this);
        userSession = MyApplication.getMyApplicationInstance().getUserSession();
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            CustRecID = extras.getString("CustRecID");
            if (extras.getString("Navi") != null) Navi = extras.getString("Navi");
        }
        name = findViewById(R.id.createBenName);
        gender = findViewById(R.id.createBenGender);
        dob = findViewById(R.id.createBenDOB);
        mobile = findViewById(R.id.createBenMobile);
        email = findViewById(R.id.createBenEmail);
        address = findViewById(R.id.createBenAddress);
        landmark = findViewById(R.id.createBenLandmark);

        final CustomDatePicker picker = new CustomDatePicker(this, new CustomDatePicker.ICustomDateTimeListener() {
            @Override
            public void onSet(Dialog dialog, Calendar calendarSelected, Date dateSelected, int year, String monthFullName,
                              String monthShortName, int monthNumber, int date, String weekDayFullName, String weekDayShortName,
                              int hour24, int hour12, int min, int sec, String AM_PM) {
                // Same day-month-year text and year-only age as ViewBeneficiary.
                dob.setText(calendarSelected.get(Calendar.DAY_OF_MONTH) + "-" + (monthNumber + 1) + "-" + year);
                Age = String.valueOf(Calendar.getInstance().get(Calendar.YEAR) - year);
            }

            @Override
            public void onCancel() {
            }
        });
        picker.set24HourFormat(false);
        picker.setDate(Calendar.getInstance());
        dob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                picker.showDialog();
            }
        });
        findViewById(R.id.createBenSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isValid()) createBeneficiary();
            }
        });
    }

    /**
     * The rules of ViewBeneficiary's update form; only the first failing field is marked.
     */
    private boolean isValid() {
        String benName = name.getText().toString().trim();
        String benEmail = email.getText().toString().trim();
        int benAddress = address.getText().toString().trim().length();
        if (benName.length() < 3 || !Pattern.compile("^[a-zA-Z ]+$").matcher(benName).matches()) {
            name.setError("At least 3 characters");
        } else if (gender.getCheckedRadioButtonId() == -1) {
            Toast.makeText(getApplicationContext(), "Please Select Gender", Toast.LENGTH_SHORT).show();
        } else if (Age.equals("") || Integer.parseInt(Age) < 20 || Integer.parseInt(Age) > 150) {
            dob.setError("Invalid DOB");
        } else if (mobile.getText().toString().trim().length() != 10) {
            mobile.setError("Enter Valid Number");
        } else if (!benEmail.isEmpty() && !Patterns.EMAIL_ADDRESS.matcher(benEmail).matches()) {
            email.setError("Invalid Email ID");
        } else if (benAddress < 10 || benAddress > 200) {
            address.setError("Between 10 to 200 alphanumeric characters");
        } else {
            return true;
        }
        return false;
    }

    private void createBeneficiary() {
        if (!Utils.isConnected(this)) {
            new Alert(this, getString(R.string.interent_not_available)).show();
            return;
        }
        JSONObject body = new JSONObject();
        try {
            body.put("CustRecID", CustRecID);
            body.put("Name", name.getText().toString().trim());
            body.put("Gender", gender.getCheckedRadioButtonId() == R.id.createBenMale ? "Male" : "Female");
            body.put("DOB", dob.getText().toString().trim());
            body.put("Age", Age);
            body.put("MobileNumber", mobile.getText().toString().trim());
            body.put("EmailID", email.getText().toString().trim());
            body.put("Address", address.getText().toString().trim());
            body.put("LandMark", landmark.getText().toString().trim());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        loadingUtils.show();
        TokenRequest.sendOnce(this, Request.Method.POST, Constants.CreateBeneficiary, body, userSession.getUserToken(),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        loadingUtils.hide();
                        try {
                            String code = response.getString("code");
                            if (code.equals("S001")) {
                                new AlertDialog.Builder(CreateBeneficiary.this)
                                        .setIcon(R.drawable.message).setTitle("Success")
                                        .setMessage("Beneficiary Created Successfully.")
                                        .setCancelable(false)
                                        .setPositiveButton("Continue", (dialog, which) -> finish())
                                        .show();
                            } else if (code.equals("V001") || code.equals("V002")) {
                                commonAlertDialog.showSessionAlert();
                            } else {
                                Toast.makeText(getApplicationContext(), response.getString("data") + " Please Try Again.", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            new Alert(CreateBeneficiary.this, Constants.parsing_issue).show();
                        }
                    }
                }, loadingUtils, commonAlertDialog, this::createBeneficiary, null);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_one, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        }
        if (id == R.id.Home) {
            if (Navi.equals("Operations"))
                ChangeActivityHelper.changeActivity(this, Operations.class, true);
            else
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
        finish();
    }
}
