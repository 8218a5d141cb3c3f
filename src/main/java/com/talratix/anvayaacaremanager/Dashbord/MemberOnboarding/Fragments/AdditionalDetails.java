/*
 * Shows and saves an extra-details step of a member health-profile wizard: the insurance choice
 * and number, living floor, weight, height, allergies, food restrictions, health issues and a
 * family physician's name, clinic and phone. On view creation it copies customer and schedule IDs
 * from static fields of CustomerHealthProfiling, wires the Yes/No radio group to show or hide the
 * insurance number, and starts a Retrofit POST whose reply fills the form. As a stepper
 * BlockingStep, Next runs the field checks in onNextClicked and then a Retrofit save, and only an
 * S001 reply moves the stepper on. Volley variants of the load and the save share the same fields,
 * idx1 and token header. Failures become alert dialogs or toasts, most with a retry choice.
 */
package com.talratix.anvayaacaremanager.Dashbord.MemberOnboarding.Fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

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
import com.talratix.anvayaacaremanager.Dashbord.Home;
import com.talratix.anvayaacaremanager.Dashbord.MemberOnboarding.CustomerHealthProfiling;
import com.talratix.anvayaacaremanager.Dashbord.MyApplication;
import com.talratix.anvayaacaremanager.R;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.stepstone.stepper.BlockingStep;
import com.stepstone.stepper.StepperLayout;
import com.stepstone.stepper.VerificationError;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * Holds every form view and the load and save state in plain fields, so the radio listener, both
 * loaders, onNextClicked and both savers all read and write the same objects on the main thread.
 */
public class AdditionalDetails extends Fragment implements BlockingStep {
    /**
     * Bound once in onCreateView. The load replies write these with setText, and onNextClicked and
     * both body builders read them back, always trimmed.
     */
    EditText PhysicianName, BeneficiaryLivingFloor, BeneficiaryWeight, BeneficiaryHeight, ClinicName, ClinicPhone, BeneficiaryInsuranceNumber, BeneficiaryAllergies,
            BeneficiaryFoodRestrictions, BeneficiaryHealthIssues;

    /**
     * Wraps the insurance number field. It is always hidden or shown together with
     * BeneficiaryInsuranceNumber, so the floating label never appears without its input.
     */
    TextInputLayout BeneficiaryInsuranceNumberLayout;
    RadioGroup InsuranceGroup;
    /**
     * Insurance is set by the group listener to the button found for the checked id. InsuranceYes
     * and InsuranceNo are set directly only by the Volley loader's HPType "null" branch.
     */
    RadioButton Insurance, InsuranceYes, InsuranceNo;

    /**
     * CustRecID, CustID, HPScheduleID and HPType are copied once in onCreateView from
     * CustomerHealthProfiling's static fields, so later changes there are seen only when the view
     * is created again. Token is also read once there and goes into the Volley headers, while the
     * Retrofit calls read the session token afresh on each call.
     */
    String CustRecID, CustID, HPScheduleID, Token, HPType;

    Long current_date;
    private int mYear, mMonth, mDay, mHour, mMinute;
    /**
     * Holds the index of the checked insurance button within InsuranceGroup. It is -1 until the
     * listener runs, 0 for the first child and 1 for the second. onNextClicked and both body
     * builders branch on it, so any other value skips the insurance check and leaves both
     * insurance keys out of the save body.
     */
    int idx1 = -1;

    /**
     * Shared by every request path. show() is called before a Volley load or either save starts,
     * and each reply or failure branch calls hide().
     */
    LoadingUtils loadingUtils;
    CommonAlertDialog commonAlertDialog;
    UserSession userSession;
    PreferencesUtil preferencesUtil;

    /**
     * A public no-argument constructor lets the framework recreate the fragment, for example after
     * a configuration change, so it must stay empty and public.
     */
    public AdditionalDetails() { }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself. Attaching it here as well would add it twice.
        final View view = inflater.inflate(R.layout.fragment_additional_details, container, false);

        // Both helpers keep the activity they get here. They are rebuilt each time the view is
        // created, so they follow the current activity.
        loadingUtils = new LoadingUtils(getActivity());
        commonAlertDialog = new CommonAlertDialog(getActivity());
        userSession = MyApplication.getMyApplicationInstance().getUserSession();
        preferencesUtil = MyApplication.getMyApplicationInstance().getPreferencesUtil();
        // Read once at creation. If the session token changes later, the Volley requests keep
        // sending this stale copy, while the Retrofit calls pick up the new one.
        Token = userSession.getUserToken();

        BeneficiaryInsuranceNumber = (EditText) view.findViewById(R.id.BeneficiaryInsuranceNumber);
        BeneficiaryInsuranceNumberLayout = (TextInputLayout) view.findViewById(R.id.BeneficiaryInsuranceNumberLayout);
        BeneficiaryAllergies = (EditText) view.findViewById(R.id.BeneficiaryAllergies);
        BeneficiaryFoodRestrictions = (EditText) view.findViewById(R.id.BeneficiaryFoodRestrictions);
        BeneficiaryHealthIssues = (EditText) view.findViewById(R.id.BeneficiaryHealthIssues);
        // Both the field and its layout start hidden. Only a choice at index 0 shows them, so the
        // insurance number is never editable before an option is picked.
        BeneficiaryInsuranceNumber.setVisibility(View.GONE);
        BeneficiaryInsuranceNumberLayout.setVisibility(View.GONE);

        PhysicianName = (EditText) view.findViewById(R.id.PhysicianName);
        BeneficiaryLivingFloor = (EditText) view.findViewById(R.id.BeneficiaryLivingFloor);
        BeneficiaryWeight = (EditText) view.findViewById(R.id.BeneficiaryWeight);
        BeneficiaryHeight = (EditText) view.findViewById(R.id.BeneficiaryHeight);
        ClinicName = (EditText) view.findViewById(R.id.ClinicName);
        ClinicPhone = (EditText) view.findViewById(R.id.ClinicPhone);

        InsuranceGroup = (RadioGroup) view.findViewById(R.id.InsuranceGroup);
        InsuranceYes = (RadioButton) view.findViewById(R.id.InsuranceYes);
        InsuranceNo = (RadioButton) view.findViewById(R.id.InsuranceNo);

        // These static values must already be set by CustomerHealthProfiling before this view is
        // created. The loaders compare each entry's CustID with CustID and call HPType.equals, so
        // a null HPType would throw once a non-matching entry is reached.
        CustRecID = CustomerHealthProfiling.HPCustRecID;
        CustID = CustomerHealthProfiling.HPCustID;
        HPScheduleID = CustomerHealthProfiling.HPScheduleID;
        HPType = CustomerHealthProfiling.HPType;

        // The listener is attached before the load starts, so any setChecked call made while the
        // reply is applied also runs it and updates idx1 and the number field's visibility.
        InsuranceGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The checked id is read back from the group rather than taken from checkedId. The
                // button is then looked up through the activity, which searches the whole window
                // for the first view with that id.
                int IDInsurance = InsuranceGroup.getCheckedRadioButtonId();
                Insurance = (RadioButton) getActivity().findViewById(IDInsurance);
                // indexOfChild counts every child of the group in layout order. The 0 and 1 cases
                // match Yes and No only while those two buttons are the group's first two
                // children.
                idx1 = InsuranceGroup.indexOfChild(Insurance);

                // First option is "Yes": the insurance number is only shown then
                if (idx1 == 0) {
                    BeneficiaryInsuranceNumber.setVisibility(View.VISIBLE);
                    BeneficiaryInsuranceNumberLayout.setVisibility(View.VISIBLE);
                }
                else if (idx1 == 1) {
                    BeneficiaryInsuranceNumber.setText("");
                    BeneficiaryInsuranceNumber.setVisibility(View.GONE);
                    BeneficiaryInsuranceNumberLayout.setVisibility(View.GONE);
                }
            }
        });
        // Only the Retrofit loader runs on creation. It fills the text fields but sets no radio
        // button and no insurance number, so idx1 stays -1 until the user picks an option.
        viewAdditionalDetailsNew(view);
        return view;
    }

    /**
     * This variant loads through Volley with the cached Token and uses the same entry-picking
     * rules as viewAdditionalDetailsNew, except that the next entry's CustID is not checked. Most
     * keys here are read without has() checks, so a missing one throws JSONException. That hides
     * the loader and leaves the form partly filled.
     * Checking a radio button here fires the group listener, which also sets idx1 and the number
     * field's visibility.
     */
    private void viewAdditionalDetails(final View view) {
        // When there is no connection the method returns before the loader is shown, so only the
        // alert appears and no request is queued.
        if (getActivity() != null && !Utils.isConnected(getActivity())) {
            new Alert(getActivity(), getString(R.string.interent_not_available)).show();
            return;
        }

        loadingUtils.show();

        // A new request queue is created on every call instead of being reused. Each call
        // therefore starts its own queue for its single request.
        RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
        // The reply is handled on the main thread, so the setText calls below touch the views
        // directly. The JSONException catch at the end hides the loader for any key read that
        // fails.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, Constants.viewHealthProfile, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // getString throws JSONException when the reply has no code key. The catch
                    // below then only hides the loader and shows no message.
                    String code = response.getString("code");
                    if (code.equals("S001")) {
                        JSONArray jsonArray = new JSONArray();
                        JSONObject completeJsonObject = new JSONObject();
                        // getJSONArray throws if data is missing or not an array. An empty array
                        // skips the loop and simply hides the loader.
                        jsonArray = response.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject = jsonArray.getJSONObject(i);
                            if (jsonObject.getString("CustID").equals(CustID)) {
                                // HealthInsuranceNumber is read without a has() check, so an entry
                                // for this customer that lacks the key throws here before any
                                // other field is filled.
                                BeneficiaryInsuranceNumber.setText(jsonObject.getString("HealthInsuranceNumber"));
                                if (jsonObject.has("HealthInsurance")) {
                                    if (jsonObject.getString("HealthInsurance").equals("Yes")) {
                                        RadioButton insurance_selected = (RadioButton) view.findViewById(R.id.InsuranceYes);
                                        insurance_selected.setChecked(true);
                                        insurance_selected.jumpDrawablesToCurrentState();
                                    } else {
                                        RadioButton insurance_selected = (RadioButton) view.findViewById(R.id.InsuranceNo);
                                        insurance_selected.setChecked(true);
                                        insurance_selected.jumpDrawablesToCurrentState();
                                    }
                                }
                                if (jsonObject.has("LivingFloor")) {
                                    BeneficiaryLivingFloor.setText(jsonObject.getString("LivingFloor"));
                                }
                                if (jsonObject.has("Weight")) {
                                    BeneficiaryWeight.setText(jsonObject.getString("Weight"));
                                }
                                if (jsonObject.has("Height")) {
                                    BeneficiaryHeight.setText(jsonObject.getString("Height"));
                                }
                                // These three keys are read without has() checks. A missing one
                                // throws, and every field set above stays as it is while the rest
                                // stay blank.
                                BeneficiaryAllergies.setText(jsonObject.getString("AnyAllergies"));
                                BeneficiaryFoodRestrictions.setText(jsonObject.getString("AnyFoodRestrictions"));
                                BeneficiaryHealthIssues.setText(jsonObject.getString("AnySpecificHealthIssues"));
                                // The loop stops only when a matching entry also has the physician
                                // object. Otherwise it goes on, and later entries can overwrite
                                // what this one filled.
                                if (jsonObject.has("PreferedFamilyPhysician")) {
                                    completeJsonObject = jsonObject.getJSONObject("PreferedFamilyPhysician");
                                    PhysicianName.setText(completeJsonObject.getString("Name"));
                                    ClinicName.setText(completeJsonObject.getString("ClinicName"));
                                    ClinicPhone.setText(completeJsonObject.getString("ContactNumber"));
                                    break;
                                }
                            } else {
                                // Unlike the Retrofit loader, which checks the next entry's
                                // CustID first: for any HPType text other than "null", the next
                                // entry wins field by field, falling back to the current one, and
                                // the loop always ends here.
                                if (!HPType.equals("null")) {
                                    // getJSONObject(i + 1) throws JSONException when i is the last
                                    // index, so a non-matching last entry ends the fill through
                                    // the catch below.
                                    JSONObject completeJsonObject1 = new JSONObject();
                                    completeJsonObject1 = jsonArray.getJSONObject(i + 1);

                                    if (completeJsonObject1.has("HealthInsurance")) {
                                        if (completeJsonObject1.getString("HealthInsurance").equals("Yes")) {
                                            RadioButton insurance_selected = (RadioButton) view.findViewById(R.id.InsuranceYes);
                                            insurance_selected.setChecked(true);
                                            insurance_selected.jumpDrawablesToCurrentState();
                                        } else {
                                            RadioButton insurance_selected = (RadioButton) view.findViewById(R.id.InsuranceNo);
                                            insurance_selected.setChecked(true);
                                            insurance_selected.jumpDrawablesToCurrentState();
                                        }
                                    } else {
                                        // The fallback uses getString with no has() check, so when
                                        // neither entry has HealthInsurance this throws and the
                                        // remaining fields are not filled.
                                        if (jsonObject.getString("HealthInsurance").equals("Yes")) {
                                            RadioButton insurance_selected = (RadioButton) view.findViewById(R.id.InsuranceYes);
                                            insurance_selected.setChecked(true);
                                            insurance_selected.jumpDrawablesToCurrentState();
                                        } else {
                                            RadioButton insurance_selected = (RadioButton) view.findViewById(R.id.InsuranceNo);
                                            insurance_selected.setChecked(true);
                                            insurance_selected.jumpDrawablesToCurrentState();
                                        }
                                    }

                                    if (completeJsonObject1.has("HealthInsuranceNumber")) {
                                        BeneficiaryInsuranceNumber.setText(completeJsonObject1.getString("HealthInsuranceNumber"));
                                    } else {
                                        BeneficiaryInsuranceNumber.setText(jsonObject.getString("HealthInsuranceNumber"));
                                    }
                                    if (completeJsonObject1.has("LivingFloor")) {
                                        BeneficiaryLivingFloor.setText(completeJsonObject1.getString("LivingFloor"));
                                    } else {
                                        BeneficiaryLivingFloor.setText(jsonObject.getString("LivingFloor"));
                                    }
                                    if (completeJsonObject1.has("Weight")) {
                                        BeneficiaryWeight.setText(completeJsonObject1.getString("Weight"));
                                    } else {
                                        BeneficiaryWeight.setText(jsonObject.getString("Weight"));
                                    }
                                    if (completeJsonObject1.has("Height")) {
                                        BeneficiaryHeight.setText(completeJsonObject1.getString("Height"));
                                    } else {
                                        BeneficiaryHeight.setText(jsonObject.getString("Height"));
                                    }
                                    // Whether the next entry has AnyAllergies alone decides which
                                    // entry supplies all three of allergies, food restrictions and
                                    // health issues. If the next entry has AnyAllergies but lacks
                                    // AnyFoodRestrictions, getString throws instead of falling
                                    // back.
                                    if (completeJsonObject1.has("AnyAllergies")) {
                                        BeneficiaryAllergies.setText(completeJsonObject1.getString("AnyAllergies"));
                                        BeneficiaryFoodRestrictions.setText(completeJsonObject1.getString("AnyFoodRestrictions"));
                                        BeneficiaryHealthIssues.setText(completeJsonObject1.getString("AnySpecificHealthIssues"));
                                    }else{
                                        BeneficiaryAllergies.setText(jsonObject.getString("AnyAllergies"));
                                        BeneficiaryFoodRestrictions.setText(jsonObject.getString("AnyFoodRestrictions"));
                                        BeneficiaryHealthIssues.setText(jsonObject.getString("AnySpecificHealthIssues"));
                                    }
                                    if (completeJsonObject1.has("PreferedFamilyPhysician")) {
                                        completeJsonObject = completeJsonObject1.getJSONObject("PreferedFamilyPhysician");
                                        PhysicianName.setText(completeJsonObject.getString("Name"));
                                        ClinicName.setText(completeJsonObject.getString("ClinicName"));
                                        ClinicPhone.setText(completeJsonObject.getString("ContactNumber"));
                                    } else {
                                        // This fallback reads the physician object from the
                                        // current entry with no has() check, so if neither entry
                                        // has it a JSONException ends the fill.
                                        completeJsonObject = jsonObject.getJSONObject("PreferedFamilyPhysician");
                                        PhysicianName.setText(completeJsonObject.getString("Name"));
                                        ClinicName.setText(completeJsonObject.getString("ClinicName"));
                                        ClinicPhone.setText(completeJsonObject.getString("ContactNumber"));
                                    }
                                    break;
                                } else {
                                    JSONObject completeJsonObject1 = new JSONObject();
                                    // With more than one entry this reads i + 1 whatever that
                                    // entry's CustID is, and it throws at the last index. With
                                    // exactly one entry it reads the current entry itself. For
                                    // example, data [A] with a different CustID and HPType "null"
                                    // fills the form from A.
                                    if (jsonArray.length() > 1) {
                                        completeJsonObject1 = jsonArray.getJSONObject(i + 1);
                                    }else {
                                        completeJsonObject1 = jsonArray.getJSONObject(i);
                                    }

                                    BeneficiaryInsuranceNumber.setText(completeJsonObject1.getString("HealthInsuranceNumber"));
                                    if (completeJsonObject1.has("HealthInsurance")) {
                                        if (jsonObject.getString("HealthInsurance").equals("Yes")) {
                                            InsuranceYes.setChecked(true);
                                        } else {
                                            InsuranceNo.setChecked(true);
                                        }
                                    }
                                    if (completeJsonObject1.has("LivingFloor")) {
                                        BeneficiaryLivingFloor.setText(completeJsonObject1.getString("LivingFloor"));
                                    }
                                    if (completeJsonObject1.has("Weight")) {
                                        BeneficiaryWeight.setText(completeJsonObject1.getString("Weight"));
                                    }
                                    if (completeJsonObject1.has("Height")) {
                                        BeneficiaryHeight.setText(completeJsonObject1.getString("Height"));
                                    }
                                    BeneficiaryAllergies.setText(completeJsonObject1.getString("AnyAllergies"));
                                    BeneficiaryFoodRestrictions.setText(completeJsonObject1.getString("AnyFoodRestrictions"));
                                    BeneficiaryHealthIssues.setText(completeJsonObject1.getString("AnySpecificHealthIssues"));
                                    // As in the matching branch, only an entry with the physician
                                    // object stops the loop. Otherwise the next pass may overwrite
                                    // these fields.
                                    if (completeJsonObject1.has("PreferedFamilyPhysician")) {
                                        completeJsonObject = completeJsonObject1.getJSONObject("PreferedFamilyPhysician");
                                        PhysicianName.setText(completeJsonObject.getString("Name"));
                                        ClinicName.setText(completeJsonObject.getString("ClinicName"));
                                        ClinicPhone.setText(completeJsonObject.getString("ContactNumber"));
                                        break;
                                    }
                                }
                            }
                        }
                        // Reached only when the loop ends without an exception. A JSONException
                        // skips it, and the catch hides the loader instead.
                        loadingUtils.hide();
                    } else if (code.equals("V002") || code.equals("V001")) {
                        if (getActivity() != null) {
                            commonAlertDialog.showSessionAlert();
                        }
                        loadingUtils.hide();
                    } else if (code.equals("S002")) {
                        loadingUtils.hide();
                    } else {
                        loadingUtils.hide();
                        // For any other code the data value is shown as the alert text. getString
                        // converts a non-string value to its text and throws only when data is
                        // absent.
                        String message = response.getString("data");
                        if (getActivity() != null) {
                            new AlertDialog.Builder(getActivity())
                                    .setIcon(R.drawable.logo)
                                    .setTitle("Alert")
                                    .setMessage(message)
                                    .setPositiveButton("Continue", null)
                                    .setCancelable(false)
                                    .show();
                        }
                    }
                } catch (JSONException e) {
                    loadingUtils.hide();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("Error", error.toString());
                // Volley delivers a timeout as TimeoutError. The Settings button opens the system
                // wireless settings screen.
                if (error instanceof TimeoutError) {
                    if (getActivity() != null) {
                        new AlertDialog.Builder(getActivity())
                                .setTitle("No Internet..!")
                                .setIcon(R.drawable.logo)
                                .setMessage("Please Check Your Internet Connection. It Seems Too slow. Server Couldn't Connect Right Now Please Try Again.")
                                .setCancelable(false)
                                .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.dismiss();
                                        startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                                    }
                                })
                                .setNegativeButton("Retry", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                    }
                                })
                                .create().show();
                    }
                    loadingUtils.hide();
                } else if (error instanceof NoConnectionError) {
                    if (getActivity() != null) {
                        new AlertDialog.Builder(getActivity())
                                .setTitle("No Internet..!")
                                .setIcon(R.drawable.logo)
                                .setMessage("Please check your internet connection. Network is unreachable. Please Try Again.")
                                .setCancelable(false)
                                .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.dismiss();
                                        startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                                    }
                                })
                                .setNegativeButton("Retry", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                    }
                                })
                                .create().show();
                    }
                    loadingUtils.hide();
                } else if (error instanceof AuthFailureError) {
                    if (getActivity() != null) {
                        commonAlertDialog.showSessionAlert();
                    }
                    loadingUtils.hide();
                } else if (error instanceof ServerError) {
                    if (getActivity() != null) {
                        int statusCode = error.networkResponse.statusCode;
                        new AlertDialog.Builder(getActivity()).setTitle("Message")
                                .setIcon(R.drawable.logo)
                                .setMessage("Server Couldn't Connect Right Now. Please Try Again Later.")
                                .setCancelable(false)
                                .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                    }
                                })
                                .create().show();
                    }
                    loadingUtils.hide();
                } else if (error instanceof NetworkError) {
                    // Unlike the dialog cases, the toast is made without an activity check.
                    Toast.makeText(getActivity(), "Network Error", Toast.LENGTH_LONG).show();
                    loadingUtils.hide();
                } else if (error instanceof ParseError) {
                    if (getActivity() != null) {
                        new AlertDialog.Builder(getActivity()).setTitle("Message")
                                .setIcon(R.drawable.logo)
                                .setMessage(Constants.parsing_issue)
                                .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                    }
                                })
                                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        getActivity().finish();
                                    }
                                })
                                .create().show();
                    }
                    loadingUtils.hide();
                } else {
                    Toast.makeText(getActivity(), "Internal Server Error", Toast.LENGTH_LONG).show();
                    loadingUtils.hide();
                }
            }
        }) {
            @Override
            public byte[] getBody() {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("CustRecID", CustRecID);
                    jsonObject.put("CustID", CustID);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                Log.e("kinDetails", "kinDetails" + jsonObject);
                return jsonObject.toString().getBytes();
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Setting Content-Type here adds it to the request's header map.
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json");
                headers.put("x-fiftyaccess-token", Token);
                return headers;
            }
        };
        // A 10000 ms timeout, zero retries and a backoff multiplier of 1 give exactly one attempt.
        // A reply slower than ten seconds reaches the error listener as TimeoutError.
        request.setRetryPolicy(new DefaultRetryPolicy(10000, 0, 1f));
        requestQueue.add(request);
    }

    /**
     * Runs from onCreateView and again from each Retry choice below, with the same view. It fills
     * the form from the matching health-profile entry, and any setText it makes overwrites what
     * the user typed.
     */
    private void viewAdditionalDetailsNew(final View view) {
        if (getActivity() != null && !Utils.isConnected(getActivity())) {
            new Alert(getActivity(), getString(R.string.interent_not_available)).show();
            return;
        }

        // The token is read from the session on each call, so a retry after a session refresh
        // sends the current token.
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("x-fiftyaccess-token", userSession.getUserToken());

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("CustRecID", CustRecID);
            jsonObject.put("CustID", CustID);

            // The body is written to text, parsed again and written once more, so the request
            // carries the same two keys as a UTF-8 JSON string.
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new JSONObject(String.valueOf(jsonObject)).toString());
            // enqueue runs the call on OkHttp's threads, and Retrofit on Android delivers
            // onResponse and onFailure on the main thread, so the view updates below need no
            // thread switch.
            RestClient.getWebApi().GetHealthProfileSchedule(headers, requestBody).enqueue(new Callback<GeneralResponse>() {
                @Override
                public void onResponse(Call<GeneralResponse> call, retrofit2.Response<GeneralResponse> response) {

                    // Only status 200 goes to body handling. 440 means an expired session, and
                    // every other status goes to the error-body parsing below.
                    if (response.code() == 200) {
                        if (response.isSuccessful()) {
                            GeneralResponse res = response.body();
                            if (res != null) {

                                if (res.getCode().equals("S001")) {
                                    JSONArray jsonArray = new JSONArray();
                                    JSONObject completeJsonObject = new JSONObject();

                                    Gson gson = new Gson();
                                    // res.getData() is turned back into JSON text with Gson so it
                                    // can be walked with org.json. If data is not a JSON array,
                                    // the JSONArray constructor throws and the catch below only
                                    // prints the trace.
                                    String userData = gson.toJson(res.getData());
                                    try {
                                        jsonArray = new JSONArray(userData);

                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject jsonObject = new JSONObject();
                                            jsonObject = jsonArray.getJSONObject(i);
                                            // getString throws when an entry has no CustID, which
                                            // ends the whole fill through the catch. A matching
                                            // entry fills only the keys it has, so fields it lacks
                                            // keep their earlier text.
                                            if (jsonObject.getString("CustID").equals(CustID)) {

                                                if (jsonObject.has("LivingFloor")) {
                                                    BeneficiaryLivingFloor.setText(jsonObject.getString("LivingFloor"));
                                                }
                                                if (jsonObject.has("Weight")) {
                                                    BeneficiaryWeight.setText(jsonObject.getString("Weight"));
                                                }
                                                if (jsonObject.has("Height")) {
                                                    BeneficiaryHeight.setText(jsonObject.getString("Height"));
                                                }
                                                if (jsonObject.has("AnyAllergies")) {
                                                    BeneficiaryAllergies.setText(jsonObject.getString("AnyAllergies"));
                                                }
                                                if (jsonObject.has("AnyFoodRestrictions")) {
                                                    BeneficiaryFoodRestrictions.setText(jsonObject.getString("AnyFoodRestrictions"));
                                                }
                                                if (jsonObject.has("AnySpecificHealthIssues")) {
                                                    BeneficiaryHealthIssues.setText(jsonObject.getString("AnySpecificHealthIssues"));
                                                }
                                                // The loop stops at the first matching entry that
                                                // also has the physician object. For example, with
                                                // data [X, Y] where both match and only Y has the
                                                // physician, X fills first, Y then overwrites the
                                                // keys it has, and the loop stops at Y.
                                                if (jsonObject.has("PreferedFamilyPhysician")) {
                                                    completeJsonObject = jsonObject.getJSONObject("PreferedFamilyPhysician");
                                                    if (completeJsonObject.has("Name")) {
                                                        PhysicianName.setText(completeJsonObject.getString("Name"));
                                                    }
                                                    if (completeJsonObject.has("ClinicName")) {
                                                        ClinicName.setText(completeJsonObject.getString("ClinicName"));
                                                    }
                                                    if (completeJsonObject.has("ContactNumber")) {
                                                        ClinicPhone.setText(completeJsonObject.getString("ContactNumber"));
                                                    }
                                                    break;
                                                }
                                            } else {

                                                // This compares HPType with the four-letter text
                                                // "null", not with a null reference, so HPType must
                                                // be non-null here. For any other text, the entry
                                                // after the current one (i + 1) is read, and each of
                                                // its fields wins over the current entry's. For
                                                // example, with data [A, B] where A's CustID
                                                // differs, the form shows B's fields, with A's
                                                // filling only the keys B lacks. If there is no
                                                // next entry, or its CustID differs, the current
                                                // entry is skipped. Otherwise this branch ends the
                                                // loop.
                                                if (!HPType.equals("null")) {
                                                    if (i + 1 >= jsonArray.length() || !jsonArray.getJSONObject(i + 1).optString("CustID").equals(CustID)) {
                                                        continue;
                                                    }
                                                    JSONObject completeJsonObject1 = new JSONObject();
                                                    completeJsonObject1 = jsonArray.getJSONObject(i + 1);

                                                    // For floor, weight and height, the next entry wins
                                                    // where it has the key, the current entry is used
                                                    // where only it has the key, and a field is left
                                                    // alone when neither has it.
                                                    if (completeJsonObject1.has("LivingFloor")) {
                                                        BeneficiaryLivingFloor.setText(completeJsonObject1.getString("LivingFloor"));
                                                    } else if (jsonObject.has("LivingFloor")) {
                                                        BeneficiaryLivingFloor.setText(jsonObject.getString("LivingFloor"));
                                                    }
                                                    if (completeJsonObject1.has("Weight")) {
                                                        BeneficiaryWeight.setText(completeJsonObject1.getString("Weight"));
                                                    } else if (jsonObject.has("Weight")) {
                                                        BeneficiaryWeight.setText(jsonObject.getString("Weight"));
                                                    }
                                                    if (completeJsonObject1.has("Height")) {
                                                        BeneficiaryHeight.setText(completeJsonObject1.getString("Height"));
                                                    } else if (jsonObject.has("Height")) {
                                                        BeneficiaryHeight.setText(jsonObject.getString("Height"));
                                                    }
                                                    // Only the next entry's AnyAllergies decides the
                                                    // source of all three of allergies, food
                                                    // restrictions and health issues. When it has
                                                    // AnyAllergies but not AnyFoodRestrictions, the food
                                                    // field keeps its earlier text and is not taken from
                                                    // the current entry.
                                                    if (completeJsonObject1.has("AnyAllergies")) {
                                                        if (completeJsonObject1.has("AnyAllergies")) {
                                                            BeneficiaryAllergies.setText(completeJsonObject1.getString("AnyAllergies"));
                                                        }
                                                        if (completeJsonObject1.has("AnyFoodRestrictions")) {
                                                            BeneficiaryFoodRestrictions.setText(completeJsonObject1.getString("AnyFoodRestrictions"));
                                                        }
                                                        if (completeJsonObject1.has("AnySpecificHealthIssues")) {
                                                            BeneficiaryHealthIssues.setText(completeJsonObject1.getString("AnySpecificHealthIssues"));
                                                        }
                                                    } else {
                                                        if (jsonObject.has("AnyAllergies")) {
                                                            BeneficiaryAllergies.setText(jsonObject.getString("AnyAllergies"));
                                                        }
                                                        if (jsonObject.has("AnyFoodRestrictions")) {
                                                            BeneficiaryFoodRestrictions.setText(jsonObject.getString("AnyFoodRestrictions"));
                                                        }
                                                        if (jsonObject.has("AnySpecificHealthIssues")) {
                                                            BeneficiaryHealthIssues.setText(jsonObject.getString("AnySpecificHealthIssues"));
                                                        }
                                                    }
                                                    if (completeJsonObject1.has("PreferedFamilyPhysician")) {
                                                        completeJsonObject = completeJsonObject1.getJSONObject("PreferedFamilyPhysician");
                                                        if (completeJsonObject.has("Name")) {
                                                            PhysicianName.setText(completeJsonObject.getString("Name"));
                                                        }
                                                        if (completeJsonObject.has("ClinicName")) {
                                                            ClinicName.setText(completeJsonObject.getString("ClinicName"));
                                                        }
                                                        if (completeJsonObject.has("ContactNumber")) {
                                                            ClinicPhone.setText(completeJsonObject.getString("ContactNumber"));
                                                        }
                                                    } else {
                                                        // This fallback reads the current entry's physician
                                                        // object with no has() check. If neither entry has
                                                        // it, getJSONObject throws and the catch stops the
                                                        // fill, so the loader is not hidden from there.
                                                        completeJsonObject = jsonObject.getJSONObject("PreferedFamilyPhysician");
                                                        if (completeJsonObject.has("Name")) {
                                                            PhysicianName.setText(completeJsonObject.getString("Name"));
                                                        }
                                                        if (completeJsonObject.has("ClinicName")) {
                                                            ClinicName.setText(completeJsonObject.getString("ClinicName"));
                                                        }
                                                        if (completeJsonObject.has("ContactNumber")) {
                                                            ClinicPhone.setText(completeJsonObject.getString("ContactNumber"));
                                                        }
                                                    }
                                                    // The loop always ends here once the next entry
                                                    // matched CustID, whether or not either entry had a
                                                    // physician object.
                                                    break;
                                                } else {
                                                    JSONObject completeJsonObject1 = new JSONObject();
                                                    // With more than one entry this reads i + 1 without
                                                    // checking its CustID, and it throws at the last
                                                    // index. With exactly one entry it reads the current
                                                    // entry itself.
                                                    if (jsonArray.length() > 1) {
                                                        completeJsonObject1 = jsonArray.getJSONObject(i + 1);
                                                    }else {
                                                        completeJsonObject1 = jsonArray.getJSONObject(i);
                                                    }

                                                    if (completeJsonObject1.has("LivingFloor")) {
                                                        BeneficiaryLivingFloor.setText(completeJsonObject1.getString("LivingFloor"));
                                                    }
                                                    if (completeJsonObject1.has("Weight")) {
                                                        BeneficiaryWeight.setText(completeJsonObject1.getString("Weight"));
                                                    }
                                                    if (completeJsonObject1.has("Height")) {
                                                        BeneficiaryHeight.setText(completeJsonObject1.getString("Height"));
                                                    }
                                                    if (completeJsonObject1.has("AnyAllergies")) {
                                                        BeneficiaryAllergies.setText(completeJsonObject1.getString("AnyAllergies"));
                                                    }
                                                    if (completeJsonObject1.has("AnyFoodRestrictions")) {
                                                        BeneficiaryFoodRestrictions.setText(completeJsonObject1.getString("AnyFoodRestrictions"));
                                                    }
                                                    if (completeJsonObject1.has("AnySpecificHealthIssues")) {
                                                        BeneficiaryHealthIssues.setText(completeJsonObject1.getString("AnySpecificHealthIssues"));
                                                    }
                                                    if (completeJsonObject1.has("PreferedFamilyPhysician")) {
                                                        completeJsonObject = completeJsonObject1.getJSONObject("PreferedFamilyPhysician");
                                                        if (completeJsonObject.has("Name")) {
                                                            PhysicianName.setText(completeJsonObject.getString("Name"));
                                                        }
                                                        if (completeJsonObject.has("ClinicName")) {
                                                            ClinicName.setText(completeJsonObject.getString("ClinicName"));
                                                        }
                                                        if (completeJsonObject.has("ContactNumber")) {
                                                            ClinicPhone.setText(completeJsonObject.getString("ContactNumber"));
                                                        }
                                                        // Only an entry with the physician object stops the
                                                        // loop here. Otherwise the next pass can overwrite
                                                        // these fields again.
                                                        break;
                                                    }
                                                }
                                            }
                                        }
                                        // Reached only when the loop ends without an exception.
                                        loadingUtils.hide();
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    // A non-S001 code shows the data as text with no session
                                    // check. Retry calls this loader again, and Cancel moves to
                                    // the Home activity through ChangeActivityHelper.
                                    if (getActivity() != null) {
                                        new AlertDialog.Builder(getActivity())
                                                .setTitle("Message")
                                                .setIcon(R.drawable.logo)
                                                .setMessage("" + res.getData())
                                                .setCancelable(false)
                                                .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int id) {
                                                        viewAdditionalDetailsNew(view);
                                                    }
                                                })
                                                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        ChangeActivityHelper.changeActivity(getActivity(), Home.class, true);
                                                    }
                                                })
                                                .create().show();
                                    }
                                    loadingUtils.hide();
                                }
                            } else {
                                // A 200 reply with an empty body reaches this branch, and only a
                                // Data Not Found alert is shown.
                                loadingUtils.hide();
                                if (getActivity() != null) {
                                    new Alert(getActivity(), "Data Not Found.").show();
                                }
                            }
                        } else {
                            // Retrofit counts 200 as successful, so with the code check above this
                            // branch is not reached for a 200 reply.
                            loadingUtils.hide();
                            if (getActivity() != null) {
                                new Alert(getActivity(), "Data Not Found.").show();
                            }
                        }
                    } else if (response.code() == 440) {
                        // Status 440 is treated as an expired session. The alert is shown without
                        // an activity check.
                        loadingUtils.hide();
                        commonAlertDialog.showSessionAlert();
                    } else {
                        loadingUtils.hide();
                        Gson gsonBuilder = MyApplication.getMyApplicationInstance().getGsonBuilder();
                        GeneralResponse resp = new GeneralResponse();
                        try {
                            // errorBody().string() can throw IOException, which leads to the first
                            // catch. A null error body, a parse that yields null, or a reply with
                            // no code causes the NullPointerException that leads to the second
                            // catch.
                            resp = gsonBuilder.fromJson(response.errorBody().string(),
                                    GeneralResponse.class);
                            if (getActivity() != null) {
                                // An error reply with code ND01 shows nothing and leaves the form
                                // empty. Any other code shows its data with Retry, which reloads,
                                // and Cancel, which does nothing.
                                if (!resp.getCode().equals("ND01")) {
                                    new Alert(getActivity(), "" + resp.getData(), getActivity().getString(R.string.retry), getActivity().getString(R.string.cancel), new Alert.OnAlertClick() {
                                        @Override
                                        public void onOk() {
                                            viewAdditionalDetailsNew(view);
                                        }

                                        @Override
                                        public void onCancel() {
                                        }
                                    }).show();
                                }
                            }
                        } catch (IOException ex) {
                            if (getActivity() != null) {
                                new Alert(getActivity(), "Something went wrong.").show();
                            }
                        } catch (NullPointerException ex) {
                            if (getActivity() != null) {
                                new Alert(getActivity(), "Something went wrong. please try again.").show();
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<GeneralResponse> call, Throwable throwable) {
                    // The loader is hidden before the type checks, so every failure branch starts
                    // with it gone.
                    loadingUtils.hide();
                    // SocketTimeoutException is itself an IOException, so it must be tested first
                    // to get the slow-internet alert and the Settings choice.
                    if (throwable instanceof SocketTimeoutException) {
                        if (getActivity() != null) {
                            new Alert(getActivity(), getString(R.string.slow_internet), getActivity().getString(R.string.retry), getActivity().getString(R.string.settings), new Alert.OnAlertClick() {
                                @Override
                                public void onOk() {
                                    viewAdditionalDetailsNew(view);
                                }

                                @Override
                                public void onCancel() {
                                    // Settings opens the wireless settings screen and then
                                    // finishes the hosting activity, so the user comes back to the
                                    // screen before this wizard.
                                    startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                                    getActivity().finish();
                                }
                            }).show();
                        }
                    } else if (throwable instanceof IOException) {
                        if (getActivity() != null) {
                            // For other I/O failures the exception's own message is shown. Retry
                            // calls this loader again, and Cancel finishes the activity.
                            new Alert(getActivity(), throwable.getLocalizedMessage(), getString(R.string.retry), getString(R.string.cancel), new Alert.OnAlertClick() {
                                @Override
                                public void onOk() {
                                    viewAdditionalDetailsNew(view);
                                }

                                @Override
                                public void onCancel() {
                                    getActivity().finish();
                                }
                            }).show();
                        }
                    } else {
                        if (getActivity() != null) {
                            // Any other throwable is shown through its message, with "" prepended
                            // so a null message prints as text rather than passing null to the
                            // alert.
                            new Alert(getActivity(), "" + throwable.getLocalizedMessage(), getString(R.string.retry), getString(R.string.cancel), new Alert.OnAlertClick() {
                                @Override
                                public void onOk() {
                                    viewAdditionalDetailsNew(view);
                                }

                                @Override
                                public void onCancel() {
                                    getActivity().finish();
                                }
                            }).show();
                        }
                    }
                }
            });
        } catch (Exception e) {
            // This catch covers building the request body. After enqueue returns, later errors
            // arrive only through onFailure or the branches above.
            e.printStackTrace();
        }
    }

    @Override
    public void onSelected() {
    }

    @Override
    public VerificationError verifyStep() {
        // Returning null tells the stepper the step is valid, so the real checks happen in
        // onNextClicked.
        return null;
    }

    @Override
    public void onError(@NonNull VerificationError error) {
    }

    @Override
    public void onNextClicked(@NonNull StepperLayout.OnNextClickedCallback callback) {
        // The first empty required field gets an error and focus, and nothing is sent. The check
        // order is insurance number (only when idx1 is 0), living floor, weight, height. Emptiness
        // is tested after trimming, so a value of only spaces counts as empty. The step advances
        // only from a successful save reply, never directly from here.
        if (idx1 == 0) {
            if (BeneficiaryInsuranceNumber.getText().toString().trim().isEmpty() || BeneficiaryInsuranceNumber.getText().toString().length() < 1) {
                BeneficiaryInsuranceNumber.setError("Insurance Number Required");
                BeneficiaryInsuranceNumber.requestFocus();
            } else if (BeneficiaryLivingFloor.getText().toString().trim().isEmpty() || BeneficiaryLivingFloor.getText().toString().length() < 1) {
                BeneficiaryLivingFloor.setError("Living Floor Number Required");
                BeneficiaryLivingFloor.requestFocus();
            } else if (BeneficiaryWeight.getText().toString().trim().isEmpty() || BeneficiaryWeight.getText().toString().length() < 1) {
                BeneficiaryWeight.setError("Beneficiary Weight Required");
                BeneficiaryWeight.requestFocus();
            } else if (BeneficiaryHeight.getText().toString().trim().isEmpty() || BeneficiaryHeight.getText().toString().length() < 1) {
                BeneficiaryHeight.setError("Beneficiary Height Required");
                BeneficiaryHeight.requestFocus();
            } else {
                saveBeneficiaryDetailsNew(callback);
            }
        } else {
            // This branch covers idx1 of 1 and also -1, when no option has been chosen. The
            // insurance number is not required then. For example, with idx1 of -1 and floor "2",
            // weight "" and height "160", only the weight field gets its error.
            if (BeneficiaryLivingFloor.getText().toString().trim().isEmpty() || BeneficiaryLivingFloor.getText().toString().length() < 1) {
                BeneficiaryLivingFloor.setError("Living Floor Number Required");
                BeneficiaryLivingFloor.requestFocus();
            } else if (BeneficiaryWeight.getText().toString().trim().isEmpty() || BeneficiaryWeight.getText().toString().length() < 1) {
                BeneficiaryWeight.setError("Beneficiary Weight Required");
                BeneficiaryWeight.requestFocus();
            } else if (BeneficiaryHeight.getText().toString().trim().isEmpty() || BeneficiaryHeight.getText().toString().length() < 1) {
                BeneficiaryHeight.setError("Beneficiary Height Required");
                BeneficiaryHeight.requestFocus();
            } else {
                saveBeneficiaryDetailsNew(callback);
            }
        }
    }

    @Override
    public void onCompleteClicked(@NonNull StepperLayout.OnCompleteClickedCallback callback) {
    }

    @Override
    public void onBackClicked(@NonNull StepperLayout.OnBackClickedCallback callback) {
        // Back moves to the previous step without saving, while the typed values stay in the
        // views.
        callback.goToPrevStep();
    }

    /**
     * This is the Volley variant of the save. It sends the same fields as
     * saveBeneficiaryDetailsNew, including HealthInsurance and HealthInsuranceNumber once an option
     * is chosen. It moves to the next step only on S001. Its Retry buttons rebuild the body from the
     * current field values.
     */
    public void saveBeneficiaryDetails(@NonNull final StepperLayout.OnNextClickedCallback callback) {
        // When offline the method returns before the loader is shown, and the callback is never
        // called, so the stepper stays on this step.
        if (getActivity() != null && !Utils.isConnected(getActivity())) {
            new Alert(getActivity(), getString(R.string.interent_not_available)).show();
            return;
        }

        loadingUtils.show();
        // Like the Volley loader, this creates a new request queue for its single request on each
        // call.
        RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
        // The POST goes to the health-profile update URL. The reply arrives on the main thread, so
        // goToNextStep can be called directly.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, Constants.updateHealthProfileForm, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    String code = response.getString("code");
                    // The loader is hidden before goToNextStep, so it is gone before the stepper
                    // changes page.
                    if (code.equals("S001")) {
                        loadingUtils.hide();
                        callback.goToNextStep();
                    } else if (code.equals("V002") || code.equals("V001")) {
                        if (getActivity() != null) {
                            commonAlertDialog.showSessionAlert();
                        }
                        loadingUtils.hide();
                    } else {
                        // Other codes show data as the message. getString throws when data is
                        // missing, and that leads to the parse-issue dialog below.
                        loadingUtils.hide();
                        String message = response.getString("data");
                        if (getActivity() != null) {
                            new AlertDialog.Builder(getActivity())
                                    .setIcon(R.drawable.logo)
                                    .setTitle("Alert")
                                    .setMessage(message)
                                    .setPositiveButton("Continue", null)
                                    .setCancelable(false)
                                    .show();
                        }
                    }
                } catch (JSONException e) {
                    // A reply whose code or data cannot be read shows the parse-issue dialog, and
                    // Cancel there finishes the activity.
                    if (getActivity() != null) {
                        new AlertDialog.Builder(getActivity()).setTitle("Message")
                                .setIcon(R.drawable.logo)
                                .setMessage(Constants.parsing_issue)
                                .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                    }
                                })
                                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        getActivity().finish();
                                    }
                                })
                                .create().show();
                    }
                    loadingUtils.hide();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("Error", error.toString());
                if (error instanceof TimeoutError) {
                    if (getActivity() != null) {
                        new AlertDialog.Builder(getActivity())
                                .setTitle("No Internet..!")
                                .setIcon(R.drawable.logo)
                                .setMessage("Please Check Your Internet Connection. It Seems Too slow. Server Couldn't Connect Right Now Please Try Again.")
                                .setCancelable(false)
                                .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.dismiss();
                                        startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                                    }
                                })
                                .setNegativeButton("Retry", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        // Retry calls this method again with the same callback.
                                        // getBody then reads the form once more when the new
                                        // request is sent.
                                        saveBeneficiaryDetails(callback);
                                    }
                                })
                                .create().show();
                    }
                    loadingUtils.hide();
                } else if (error instanceof NoConnectionError) {
                    if (getActivity() != null) {
                        new AlertDialog.Builder(getActivity())
                                .setTitle("No Internet..!")
                                .setIcon(R.drawable.logo)
                                .setMessage("Please check your internet connection. Network is unreachable. Please Try Again.")
                                .setCancelable(false)
                                .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.dismiss();
                                        startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                                    }
                                })
                                .setNegativeButton("Retry", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        // The retry checks connectivity again first, so an offline
                                        // retry only shows the no-internet alert.
                                        saveBeneficiaryDetails(callback);
                                    }
                                })
                                .create().show();
                    }
                    loadingUtils.hide();
                } else if (error instanceof AuthFailureError) {
                    // An authentication failure gets the session alert and no retry.
                    if (getActivity() != null) {
                        commonAlertDialog.showSessionAlert();
                    }
                    loadingUtils.hide();
                } else if (error instanceof ServerError) {
                    if (getActivity() != null) {
                        int statusCode = error.networkResponse.statusCode;
                        new AlertDialog.Builder(getActivity()).setTitle("Message")
                                .setIcon(R.drawable.logo)
                                .setMessage("Server Couldn't Connect Right Now. Please Try Again Later.")
                                .setCancelable(false)
                                .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        // Retry resends with the current field values, which may
                                        // differ from the ones that failed if the user edited them
                                        // meanwhile.
                                        saveBeneficiaryDetails(callback);
                                    }
                                })
                                .create().show();
                    }
                    loadingUtils.hide();
                } else if (error instanceof NetworkError) {
                    // Other network errors only toast, and no retry is offered.
                    Toast.makeText(getActivity(), "Network Error", Toast.LENGTH_LONG).show();
                    loadingUtils.hide();
                } else if (error instanceof ParseError) {
                    if (getActivity() != null) {
                        new AlertDialog.Builder(getActivity()).setTitle("Message")
                                .setIcon(R.drawable.logo)
                                .setMessage(Constants.parsing_issue)
                                .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        // Retry here resends the save. Cancel finishes the hosting
                                        // activity.
                                        saveBeneficiaryDetails(callback);
                                    }
                                })
                                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        getActivity().finish();
                                    }
                                })
                                .create().show();
                    }
                    loadingUtils.hide();
                } else {
                    Toast.makeText(getActivity(), "Internal Server Error", Toast.LENGTH_LONG).show();
                    loadingUtils.hide();
                }
            }
        }) {
            @Override
            public byte[] getBody() {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("CustRecID", CustRecID);
                    jsonObject.put("CustID", CustID);
                    // Type is always the literal "HealthPlan", and ScheduleID is the value copied
                    // from CustomerHealthProfiling at view creation.
                    jsonObject.put("Type", "HealthPlan");
                    jsonObject.put("ScheduleID", HPScheduleID);
                    // With idx1 of -1 neither insurance key is put, so the server gets no
                    // insurance fields. With No the number is sent as an empty string, whatever
                    // the field holds.
                    if (idx1 == 0) {
                        jsonObject.put("HealthInsurance", "Yes");
                        jsonObject.put("HealthInsuranceNumber", BeneficiaryInsuranceNumber.getText().toString().trim());
                    } else if (idx1 == 1) {
                        jsonObject.put("HealthInsurance", "No");
                        jsonObject.put("HealthInsuranceNumber", "");
                    }

                    // The physician object is always sent, even when all three of its fields are
                    // empty, and each value is trimmed.
                    JSONObject object = new JSONObject();
                    object.put("ClinicName", ClinicName.getText().toString().trim());
                    object.put("Name", PhysicianName.getText().toString().trim());
                    object.put("ContactNumber", ClinicPhone.getText().toString().trim());
                    jsonObject.put("PreferedFamilyPhysician", object);

                    // The checked fields are already known to be non-blank here when the save
                    // comes through onNextClicked. The three free-text fields may be sent empty.
                    jsonObject.put("LivingFloor", BeneficiaryLivingFloor.getText().toString().trim());
                    jsonObject.put("Height", BeneficiaryHeight.getText().toString().trim());
                    jsonObject.put("Weight", BeneficiaryWeight.getText().toString().trim());
                    jsonObject.put("AnyAllergies", BeneficiaryAllergies.getText().toString().trim());
                    jsonObject.put("AnyFoodRestrictions", BeneficiaryFoodRestrictions.getText().toString().trim());
                    jsonObject.put("AnySpecificHealthIssues", BeneficiaryHealthIssues.getText().toString().trim());
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                Log.e("kinDetails", "kinDetails" + jsonObject);
                // Volley reads these bytes on every send, so a retry re-runs this builder with the
                // current values.
                return jsonObject.toString().getBytes();
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json");
                headers.put("x-fiftyaccess-token", Token);
                return headers;
            }
        };
        // Same single-attempt policy as the loader: a 10000 ms timeout and no retries.
        request.setRetryPolicy(new DefaultRetryPolicy(10000, 0, 1f));
        requestQueue.add(request);
    }

    /**
     * Called from onNextClicked after the field checks pass, and from each Retry below with the
     * same callback. It holds the stepper on this step until the server answers, and only S001
     * advances it.
     */
    private void saveBeneficiaryDetailsNew(@NonNull final StepperLayout.OnNextClickedCallback callback) {
        if (getActivity() != null && !Utils.isConnected(getActivity())) {
            new Alert(getActivity(), getString(R.string.interent_not_available)).show();
            return;
        }

        // The loader stays up until a reply or failure branch hides it. The offline return above
        // never shows it.
        loadingUtils.show();
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        // The token is read from the session on each attempt, so a retry uses the current token.
        headers.put("x-fiftyaccess-token", userSession.getUserToken());

        // This body carries HealthInsurance and HealthInsuranceNumber once an insurance option is
        // chosen, as the Volley save does.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("CustRecID", CustRecID);
            jsonObject.put("CustID", CustID);
            jsonObject.put("Type", "HealthPlan");
            jsonObject.put("ScheduleID", HPScheduleID);
            if (idx1 == 0) {
                jsonObject.put("HealthInsurance", "Yes");
                jsonObject.put("HealthInsuranceNumber", BeneficiaryInsuranceNumber.getText().toString().trim());
            } else if (idx1 == 1) {
                jsonObject.put("HealthInsurance", "No");
                jsonObject.put("HealthInsuranceNumber", "");
            }

            JSONObject object = new JSONObject();
            object.put("ClinicName", ClinicName.getText().toString().trim());
            object.put("Name", PhysicianName.getText().toString().trim());
            object.put("ContactNumber", ClinicPhone.getText().toString().trim());
            jsonObject.put("PreferedFamilyPhysician", object);

            jsonObject.put("LivingFloor", BeneficiaryLivingFloor.getText().toString().trim());
            jsonObject.put("Height", BeneficiaryHeight.getText().toString().trim());
            jsonObject.put("Weight", BeneficiaryWeight.getText().toString().trim());
            jsonObject.put("AnyAllergies", BeneficiaryAllergies.getText().toString().trim());
            jsonObject.put("AnyFoodRestrictions", BeneficiaryFoodRestrictions.getText().toString().trim());
            jsonObject.put("AnySpecificHealthIssues", BeneficiaryHealthIssues.getText().toString().trim());

            // The body is written to text and parsed once more before being wrapped as UTF-8 JSON,
            // so the request carries exactly the keys put above.
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new JSONObject(String.valueOf(jsonObject)).toString());
            // Sent with enqueue, and onResponse and onFailure run on the main thread. A second
            // Next tap during the call sends a second save.
            RestClient.getWebApi().UpdateMemberProfiling(headers, requestBody).enqueue(new Callback<GeneralResponse>() {
                @Override
                public void onResponse(Call<GeneralResponse> call, retrofit2.Response<GeneralResponse> response) {

                    if (response.code() == 200) {
                        if (response.isSuccessful()) {
                            GeneralResponse res = response.body();
                            if (res != null) {

                                // Only S001 calls goToNextStep, and the loader is hidden first.
                                if (res.getCode().equals("S001")) {
                                    loadingUtils.hide();
                                    callback.goToNextStep();
                                } else {
                                    // Any other code shows data with Retry, which resends the
                                    // save, and Cancel, which leaves the wizard for Home. The
                                    // stepper stays on this step.
                                    if (getActivity() != null) {
                                        new AlertDialog.Builder(getActivity())
                                                .setTitle("Message")
                                                .setIcon(R.drawable.logo)
                                                .setMessage("" + res.getData())
                                                .setCancelable(false)
                                                .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int id) {
                                                        saveBeneficiaryDetailsNew(callback);
                                                    }
                                                })
                                                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        ChangeActivityHelper.changeActivity(getActivity(), Home.class, true);
                                                    }
                                                })
                                                .create().show();
                                    }
                                    loadingUtils.hide();
                                }
                            } else {
                                // A 200 reply with no body shows Data Not Found and does not
                                // advance the stepper.
                                loadingUtils.hide();
                                if (getActivity() != null) {
                                    new Alert(getActivity(), "Data Not Found.").show();
                                }
                            }
                        } else {
                            loadingUtils.hide();
                            if (getActivity() != null) {
                                new Alert(getActivity(), "Data Not Found.").show();
                            }
                        }
                    } else if (response.code() == 440) {
                        // Status 440 means an expired session. The session alert is shown and the
                        // step is not advanced.
                        loadingUtils.hide();
                        commonAlertDialog.showSessionAlert();
                    } else {
                        loadingUtils.hide();
                        Gson gsonBuilder = MyApplication.getMyApplicationInstance().getGsonBuilder();
                        GeneralResponse resp = new GeneralResponse();
                        try {
                            // Unlike the loader, no error code is skipped here, so ND01 also shows
                            // its data with Retry. An IOException from reading the body or a
                            // NullPointerException from a missing body or code leads to a plain
                            // alert without retry.
                            resp = gsonBuilder.fromJson(response.errorBody().string(),
                                    GeneralResponse.class);
                            if (getActivity() != null) {
                                new Alert(getActivity(), "" + resp.getData(), getActivity().getString(R.string.retry), getActivity().getString(R.string.cancel), new Alert.OnAlertClick() {
                                    @Override
                                    public void onOk() {
                                        saveBeneficiaryDetailsNew(callback);
                                    }

                                    @Override
                                    public void onCancel() {
                                    }
                                }).show();
                            }
                        } catch (IOException ex) {
                            if (getActivity() != null) {
                                new Alert(getActivity(), "Something went wrong.").show();
                            }
                        } catch (NullPointerException ex) {
                            if (getActivity() != null) {
                                new Alert(getActivity(), "Something went wrong. please try again.").show();
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<GeneralResponse> call, Throwable throwable) {
                    // The loader is hidden first, so every failure branch leaves the form usable.
                    loadingUtils.hide();
                    // SocketTimeoutException is tested before IOException, its superclass, so a
                    // timeout gets the Settings choice.
                    if (throwable instanceof SocketTimeoutException) {
                        if (getActivity() != null) {
                            new Alert(getActivity(), getString(R.string.slow_internet), getActivity().getString(R.string.retry), getActivity().getString(R.string.settings), new Alert.OnAlertClick() {
                                @Override
                                public void onOk() {
                                    saveBeneficiaryDetailsNew(callback);
                                }

                                @Override
                                public void onCancel() {
                                    // Settings opens the wireless settings screen and also
                                    // finishes the hosting activity, so the unsaved values on this
                                    // step are lost.
                                    startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                                    getActivity().finish();
                                }
                            }).show();
                        }
                    } else if (throwable instanceof IOException) {
                        if (getActivity() != null) {
                            // The IOException's message is shown as is. Retry resends the current
                            // form, and Cancel finishes the activity.
                            new Alert(getActivity(), throwable.getLocalizedMessage(), getString(R.string.retry), getString(R.string.cancel), new Alert.OnAlertClick() {
                                @Override
                                public void onOk() {
                                    saveBeneficiaryDetailsNew(callback);
                                }

                                @Override
                                public void onCancel() {
                                    getActivity().finish();
                                }
                            }).show();
                        }
                    } else {
                        if (getActivity() != null) {
                            // The "" prefix turns a null message into the text "null" instead of
                            // passing null to the alert.
                            new Alert(getActivity(), "" + throwable.getLocalizedMessage(), getString(R.string.retry), getString(R.string.cancel), new Alert.OnAlertClick() {
                                @Override
                                public void onOk() {
                                    saveBeneficiaryDetailsNew(callback);
                                }

                                @Override
                                public void onCancel() {
                                    getActivity().finish();
                                }
                            }).show();
                        }
                    }
                }
            });
        } catch (Exception e) {
            // Catches only failures while building the body or starting the call. In that case the
            // loader stays visible and the stepper is not advanced.
            e.printStackTrace();
        }
    }
}
