/*
 * Loads dementia stage names and a customer's saved initial assessment from the server, then fills
 * a stepper with the assessment steps. onCreate reads the launch extras and calls
 * getDementiaStages. When that succeeds, it fills dementia_stages and chains into
 * viewDementiaAssesment. That call builds a DementiaStepperAdapter from the Service JSON, the
 * saved answers (or an empty string when none exist) and the stage map, then attaches it to the
 * StepperLayout. Each failed request shows an Alert whose retry button re-runs that same request,
 * and a 440 response opens the session alert. Navi is static, so its value is shared by every
 * instance.
 */
package com.talratix.anvayaacaremanager.Dashbord.Dementia;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.PojoClasses.DementiaStages;
import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.PojoClasses.GeneralResponse;
import com.talratix.anvayaacaremanager.Dashbord.Common.Rest.RestClient;
import com.talratix.anvayaacaremanager.Dashbord.Common.interfaces.OnFragmentInteraction;
import com.talratix.anvayaacaremanager.Dashbord.Common.sessions.UserSession;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.Alert;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.CommonAlertDialog;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.LoadingUtils;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.PreferencesUtil;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.Utils;
import com.talratix.anvayaacaremanager.Dashbord.Dementia.Adapters.DementiaStepperAdapter;
import com.talratix.anvayaacaremanager.Dashbord.MyApplication;
import com.talratix.anvayaacaremanager.R;
import com.google.gson.Gson;
import com.stepstone.stepper.StepperLayout;
import com.stepstone.stepper.VerificationError;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Hosts the stepper and receives its step events; the OnFragmentInteraction callbacks are
 * implemented as no-ops.
 */
public class InitialAssessmentForm extends AppCompatActivity implements OnFragmentInteraction, StepperLayout.StepperListener {

    /**
     * Bound in onCreate, but it gets an adapter and listener only after the assessment request
     * returns S001 or S002; until then it has no steps.
     */
    private StepperLayout mStepperLayout;
    /**
     * Created anew in each successful assessment response and handed to mStepperLayout.
     */
    private DementiaStepperAdapter mDementiaStepperAdapter;
    /**
     * Set from the "Navi" extra; being static, a later launch without extras keeps whatever value
     * an earlier launch stored.
     */
    public static String Navi;
    Bundle bundle=null;

    /**
     * Shown for the assessment request and hidden in every one of its branches; the stage request
     * runs without it.
     */
    LoadingUtils loadingUtils;
    CommonAlertDialog commonAlertDialog;

    UserSession userSession;
    PreferencesUtil preferencesUtil;

    /** An empty object when opened without extras (the checklist's Onboarding row): the steps parse it as JSON. */
    String Service = "{}";
    /**
     * Filled from the launch extras and passed to both requests; these stay null when the activity
     * starts without extras.
     */
    String CustRecID;
    String CustID;
    String ScheduleID;
    /**
     * Maps each stage's AliasName to its StageID; a repeated AliasName keeps the StageID seen
     * last, and HashMap keeps no order.
     */
    HashMap<String, String> dementia_stages = new HashMap<>();
    /**
     * Starts with a "Select Stage" placeholder entry added in onCreate.
     */
    ArrayList<String> list = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_initial_assessment_form);
        mStepperLayout = (StepperLayout) findViewById(R.id.stepperLayout);
        // Keeps the soft keyboard hidden when the form opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        list.add("Select Stage");

        loadingUtils = new LoadingUtils(InitialAssessmentForm.this);
        commonAlertDialog = new CommonAlertDialog(InitialAssessmentForm.this);
        userSession = MyApplication.getMyApplicationInstance().getUserSession();
        preferencesUtil = MyApplication.getMyApplicationInstance().getPreferencesUtil();

        // This local variable is separate from the bundle field, which is left null.
        Bundle bundle = getIntent().getExtras();

        // Without extras, Service keeps its "{}" default and the IDs stay null; with extras,
        // Bundle.getString gives null for any key that is missing.
        if (bundle != null) {

            Navi = bundle.getString("Navi");
            Service = bundle.getString("Service");
            CustRecID = bundle.getString("CustRecID");
            CustID = bundle.getString("CustID");
            ScheduleID = bundle.getString("ScheduleID");
        }

        // The stage map must be ready before the adapter is built, so the assessment load starts
        // from this request's success callback rather than from here.
        getDementiaStages(CustRecID, CustID);
    }

    /**
     * Fetches the list of dementia stages and, when it succeeds, fills dementia_stages and then
     * loads the assessment; the two IDs are only passed through to viewDementiaAssesment and to
     * retries.
     */
    private void getDementiaStages(final String CustRecID, final String CustID) {
        if (getApplicationContext() != null) {

            // With no connection it shows an alert and returns, with no retry offered, so the
            // stepper stays empty.
            if (!Utils.isConnected(getApplicationContext())) {
                new Alert(InitialAssessmentForm.this, getString(R.string.interent_not_available)).show();
                return;
            }
            HashMap<String, String> headerParams = new HashMap<>();
            headerParams.put("Content-Type", "application/json");
            // Every request sends the session's user token in this header.
            headerParams.put("x-fiftyaccess-token", userSession.getUserToken());

            try {
                // Retrofit runs the call in the background and, on Android, delivers the callbacks
                // on the main thread, so the dialogs can be shown directly.
                RestClient.getWebApi().getDementiaStages(headerParams).enqueue(new Callback<DementiaStages>() {
                    @Override
                    public void onResponse(Call<DementiaStages> call, Response<DementiaStages> response) {
                        if (response.code() == 200) {
                            if (response.isSuccessful()) {
                                DementiaStages focusGroupActivitySchedule = response.body();
                                if (focusGroupActivitySchedule != null) {

                                    // Only code "S001" counts as success; any other code, a null
                                    // body or a non-successful response shows "Stages Not Found."
                                    // and stops.
                                    if (focusGroupActivitySchedule.getCode().equals("S001")) {
                                        Gson gson = new Gson();
                                        // Re-serialises the data with Gson so it can be read with
                                        // org.json; the data must therefore serialise to a JSON
                                        // array, or JSONException leads to a toast.
                                        String jsonString = gson.toJson(focusGroupActivitySchedule.getData());

                                        JSONObject jsonObject;
                                        JSONArray jsonArray;

                                        try {
                                            jsonArray = new JSONArray(jsonString);

                                            for (int i = 0; i < jsonArray.length(); i++) {
                                                jsonObject = new JSONObject();
                                                jsonObject = jsonArray.getJSONObject(i);
                                                // Entries lacking either key are skipped; for
                                                // example,
                                                // [{"AliasName":"A","StageID":"1"},{"AliasName":"B"}]
                                                // yields only A→1.
                                                if (jsonObject.has("AliasName") && jsonObject.has("StageID")) {
                                                    dementia_stages.put(jsonObject.getString("AliasName"), jsonObject.getString("StageID"));

                                                }
                                            }


                                            // Reached only after the whole array parses; on a
                                            // JSONException the assessment is never requested and
                                            // only a toast appears.
                                            viewDementiaAssesment(CustRecID, CustID);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                            Toast.makeText(getApplicationContext(), e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                                        }


                                    } else {
                                        if (getApplicationContext() != null) {
                                            new Alert(InitialAssessmentForm.this, "Stages Not Found.").show();
                                        }
                                    }

                                } else {
                                    if (getApplicationContext() != null) {
                                        new Alert(InitialAssessmentForm.this, "Stages Not Found.").show();
                                    }

                                }

                            } else {
                                if (getApplicationContext() != null) {
                                    new Alert(InitialAssessmentForm.this, "Stages Not Found.").show();
                                }
                            }

                        } else {
                            // 440 is treated as an expired session and handled by the shared
                            // session alert, with no retry.
                            if (response.code() == 440) {
                                commonAlertDialog.showSessionAlert();
                            } else {
                                // For other error codes the error body is parsed as a
                                // GeneralResponse and its data is shown; Retry repeats the stage
                                // request, and Cancel leaves the screen without a stepper.
                                Gson gson = MyApplication.getMyApplicationInstance().getGsonBuilder();
                                GeneralResponse generalResponse = new GeneralResponse();
                                try {
                                    // Reading the error body can throw IOException, which falls
                                    // back to a generic message.
                                    generalResponse = gson.fromJson(response.errorBody().string(), GeneralResponse.class);

                                    if (getApplicationContext() != null) {
                                        new Alert(InitialAssessmentForm.this, generalResponse.getData() + "", getString(R.string.retry), getString(R.string.cancel), new Alert.OnAlertClick() {
                                            @Override
                                            public void onOk() {
                                                getDementiaStages(CustRecID, CustID);
                                            }

                                            @Override
                                            public void onCancel() {
                                            }
                                        }).show();
                                    }
                                } catch (IOException e) {
                                    if (getApplicationContext() != null) {
                                        new Alert(InitialAssessmentForm.this, "Something went wrong.").show();
                                    }

                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<DementiaStages> call, Throwable t) {
                        // Failures are split three ways only to pick the message; in each case the
                        // Alert's first button opens wireless settings and its second button,
                        // labelled retry, calls the request again through onCancel.
                        if (t instanceof SocketTimeoutException) {
                            if (getApplicationContext() != null) {
                                new Alert(InitialAssessmentForm.this, getString(R.string.slow_internet), getString(R.string.settings), getString(R.string.retry), new Alert.OnAlertClick() {
                                    @Override
                                    public void onOk() {
                                        startActivity(new Intent("android.settings.WIRELESS_SETTINGS"));
                                        // Finishing after opening settings means the user returns
                                        // to the previous screen, not to this empty form.
                                        finish();
                                    }

                                    @Override
                                    public void onCancel() {
                                        getDementiaStages(CustRecID, CustID);
                                    }
                                }).show();
                            }
                        } else if (t instanceof IOException) {
                            if (getApplicationContext() != null) {
                                new Alert(InitialAssessmentForm.this, t.getLocalizedMessage(), getString(R.string.settings), getString(R.string.retry), new Alert.OnAlertClick() {
                                    @Override
                                    public void onOk() {
                                        startActivity(new Intent("android.settings.WIRELESS_SETTINGS"));
                                        finish();
                                    }

                                    @Override
                                    public void onCancel() {
                                        getDementiaStages(CustRecID, CustID);
                                    }
                                }).show();
                            }
                        } else {
                            if (getApplicationContext() != null) {
                                new Alert(InitialAssessmentForm.this, t.getLocalizedMessage() + "", getString(R.string.settings), getString(R.string.retry), new Alert.OnAlertClick() {
                                    @Override
                                    public void onOk() {
                                        startActivity(new Intent("android.settings.WIRELESS_SETTINGS"));
                                        finish();
                                    }

                                    @Override
                                    public void onCancel() {
                                        getDementiaStages(CustRecID, CustID);
                                    }
                                }).show();
                            }
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fetches the customer's saved assessment and builds the stepper adapter from it; it runs only
     * after getDementiaStages has filled dementia_stages.
     */
    private void viewDementiaAssesment(final String CustRecID, final String CustID) {
        if (getApplicationContext() != null) {

            if (!Utils.isConnected(getApplicationContext())) {
                new Alert(InitialAssessmentForm.this, getString(R.string.interent_not_available)).show();
                return;
            }

            // Every branch below, and onFailure, hides the loader before showing a result or an
            // alert.
            loadingUtils.show();
            HashMap<String, String> headerParams = new HashMap<>();
            headerParams.put("Content-Type", "application/json");
            headerParams.put("x-fiftyaccess-token", userSession.getUserToken());

            try {
                RestClient.getWebApi().viewDementiaAssesment(headerParams, CustRecID, CustID).enqueue(new Callback<GeneralResponse>() {
                    @Override
                    public void onResponse(Call<GeneralResponse> call, Response<GeneralResponse> response) {
                        if (response.code() == 200) {
                            if (response.isSuccessful()) {
                                GeneralResponse focusGroupActivitySchedule = response.body();
                                if (focusGroupActivitySchedule != null) {

                                    // "S001" means a saved assessment exists; its data is turned
                                    // into a JSON string so the adapter can prefill the steps.
                                    if (focusGroupActivitySchedule.getCode().equals("S001")) {
                                        Gson gson = new Gson();
                                        String jsonString = gson.toJson(focusGroupActivitySchedule.getData());

                                        // The adapter receives the fragment manager, the Service
                                        // JSON from the extras, the saved answers, the stage map
                                        // and this activity.
                                        mDementiaStepperAdapter = new DementiaStepperAdapter(getSupportFragmentManager(), Service, jsonString, dementia_stages, InitialAssessmentForm.this);
                                        mStepperLayout.setAdapter(mDementiaStepperAdapter);
                                        // Setting the listener routes onStepSelected, onCompleted
                                        // and onError to this activity.
                                        mStepperLayout.setListener(InitialAssessmentForm.this);
                                        loadingUtils.hide();
                                    } else if (focusGroupActivitySchedule.getCode().equals("S002")) {
                                        // No saved assessment yet: start with an empty form
                                        loadingUtils.hide();
                                        // The same setup as for S001, but with an empty string in
                                        // place of saved answers.
                                        mDementiaStepperAdapter = new DementiaStepperAdapter(getSupportFragmentManager(), Service, "", dementia_stages, InitialAssessmentForm.this);
                                        mStepperLayout.setAdapter(mDementiaStepperAdapter);
                                        mStepperLayout.setListener(InitialAssessmentForm.this);
                                    } else {
                                        loadingUtils.hide();
                                        if (getApplicationContext() != null) {
                                            new Alert(InitialAssessmentForm.this, "Questions Not Found.").show();
                                        }
                                    }

                                } else {
                                    loadingUtils.hide();
                                    if (getApplicationContext() != null) {
                                        new Alert(InitialAssessmentForm.this, "Questions Not Found.").show();
                                    }
                                }

                            } else {
                                loadingUtils.hide();
                                if (getApplicationContext() != null) {
                                    new Alert(InitialAssessmentForm.this, "Questions Not Found.").show();
                                }
                            }

                        } else {
                            // The loader is hidden before the session alert so it does not stay on
                            // screen behind it.
                            if (response.code() == 440) {
                                loadingUtils.hide();
                                commonAlertDialog.showSessionAlert();
                            } else {
                                loadingUtils.hide();
                                // As with stages, the error body's data is shown, and Retry
                                // repeats only the assessment request; the stage map already
                                // filled is reused.
                                Gson gson = MyApplication.getMyApplicationInstance().getGsonBuilder();
                                GeneralResponse generalResponse = new GeneralResponse();
                                try {
                                    generalResponse = gson.fromJson(response.errorBody().string(), GeneralResponse.class);

                                    if (getApplicationContext() != null) {
                                        new Alert(InitialAssessmentForm.this, generalResponse.getData() + "", getString(R.string.retry), getString(R.string.cancel), new Alert.OnAlertClick() {
                                            @Override
                                            public void onOk() {
                                                viewDementiaAssesment(CustRecID, CustID);
                                            }

                                            @Override
                                            public void onCancel() {
                                            }
                                        }).show();
                                    }
                                } catch (IOException e) {
                                    if (getApplicationContext() != null) {
                                        new Alert(InitialAssessmentForm.this, "Something went wrong.").show();
                                    }

                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<GeneralResponse> call, Throwable t) {
                        // Hidden first so that every failure alert below appears without the
                        // loader.
                        loadingUtils.hide();
                        if (t instanceof SocketTimeoutException) {
                            if (getApplicationContext() != null) {
                                new Alert(InitialAssessmentForm.this, getString(R.string.slow_internet), getString(R.string.settings), getString(R.string.retry), new Alert.OnAlertClick() {
                                    @Override
                                    public void onOk() {
                                        startActivity(new Intent("android.settings.WIRELESS_SETTINGS"));
                                        finish();
                                    }

                                    @Override
                                    public void onCancel() {
                                        // Retrying from here keeps the loaded stages and repeats
                                        // only the assessment fetch.
                                        viewDementiaAssesment(CustRecID, CustID);
                                    }
                                }).show();
                            }
                        } else if (t instanceof IOException) {
                            if (getApplicationContext() != null) {
                                new Alert(InitialAssessmentForm.this, t.getLocalizedMessage(), getString(R.string.settings), getString(R.string.retry), new Alert.OnAlertClick() {
                                    @Override
                                    public void onOk() {
                                        startActivity(new Intent("android.settings.WIRELESS_SETTINGS"));
                                        finish();
                                    }

                                    @Override
                                    public void onCancel() {
                                        viewDementiaAssesment(CustRecID, CustID);
                                    }
                                }).show();
                            }
                        } else {
                            if (getApplicationContext() != null) {
                                new Alert(InitialAssessmentForm.this, t.getLocalizedMessage() + "", getString(R.string.settings), getString(R.string.retry), new Alert.OnAlertClick() {
                                    @Override
                                    public void onOk() {
                                        startActivity(new Intent("android.settings.WIRELESS_SETTINGS"));
                                        finish();
                                    }

                                    @Override
                                    public void onCancel() {
                                        viewDementiaAssesment(CustRecID, CustID);
                                    }
                                }).show();
                            }
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Required by OnFragmentInteraction; calls from the steps have no effect here.
     */
    @Override
    public void onFragment(Object o, String tag) {

    }

    @Override
    public void onReturn() {

    }


    /**
     * Step changes need no handling in the activity.
     */
    @Override
    public void onStepSelected(int newStepPosition) {
    }

    /**
     * Called by the stepper when the last step completes; it only shows a toast and sends nothing
     * itself.
     */
    @Override
    public void onCompleted(View completeButton) {
        Toast.makeText(this, "onCompleted!", Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows the message of the VerificationError from the step that failed verification.
     */
    @Override
    public void onError(VerificationError verificationError) {
        Toast.makeText(this, "onError! -> " + verificationError.getErrorMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Calls finish() as well, after the default back handling.
        finish();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // The Up arrow enabled in onCreate closes the form in the same way as Back.
        if (id == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating anything, so the menu has no items.
        return true;
    }


}
