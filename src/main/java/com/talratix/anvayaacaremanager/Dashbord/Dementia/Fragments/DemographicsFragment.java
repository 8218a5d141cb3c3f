/*
 * Edits one step of a multi-step assessment: the demographic details of a person with dementia and
 * of the person answering for them. onViewCreated reads two JSON strings from the fragment
 * arguments, "Service" for IDs, name and photo and "Res" for earlier answers, and prefills the
 * form from them. The chosen languages live in three collections that must change together:
 * students backs the chip list, languages is what gets sent, and studentIdMap marks which names
 * are present. When the stepper's Next is pressed, validate checks the fields, and createAssesment
 * posts them as JSON. The stepper only moves on when the server answers with code "S001".
 */
package com.talratix.anvayaacaremanager.Dashbord.Dementia.Fragments;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.PojoClasses.GeneralResponse;
import com.talratix.anvayaacaremanager.Dashbord.Common.Rest.RestClient;
import com.talratix.anvayaacaremanager.Dashbord.Common.interfaces.OnDoneClickListener;
import com.talratix.anvayaacaremanager.Dashbord.Common.interfaces.OnItemClickListener;
import com.talratix.anvayaacaremanager.Dashbord.Common.sessions.UserSession;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.Alert;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.CommonAlertDialog;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.LoadingUtils;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.PreferencesUtil;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.Utils;
import com.talratix.anvayaacaremanager.Dashbord.Constants.Constants;
import com.talratix.anvayaacaremanager.Dashbord.Dementia.Adapters.LanguageListingHorizontalMangeSchoolAdapter;
import com.talratix.anvayaacaremanager.Dashbord.Dementia.Models.LanguageModel;
import com.talratix.anvayaacaremanager.Dashbord.Dementia.Models.MastersActivities;
import com.talratix.anvayaacaremanager.Dashbord.MyApplication;
import com.talratix.anvayaacaremanager.R;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.stepstone.stepper.BlockingStep;
import com.stepstone.stepper.StepperLayout;
import com.stepstone.stepper.VerificationError;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DemographicsFragment extends Fragment implements BlockingStep {
    ImageView img_language;
    EditText relationWithPwd,responderName,demenitiaName,demenitiaOccupation,demenitiaDOB,demenitia_current_homecare,demenitia_primary_caregiver;
    RadioGroup GenderGroup;
    RadioButton male;
    PreferencesUtil preferencesUtil;
    UserSession userSession;
    /**
     * Holds the gender choice: -1 while nothing is chosen, otherwise the index of the checked
     * button within GenderGroup; validate refuses to submit while it is -1.
     */
    int idx=-1;
    LoadingUtils loadingUtils;
    CommonAlertDialog commonAlertDialog;
    Bundle bundle = null;
    String Service,Res;
    ImageView userImage,select_date_of_birth;
    TextView pwdName;
    String CustID,ScheduleID,Name,CustRecID,SponsorProfileImageURL;
    /**
     * Language chips shown by the adapter; setAdapter hands this exact list to it, so it is
     * cleared and refilled but never reassigned, or the adapter would stop seeing changes.
     */
    ArrayList<LanguageModel> students = new ArrayList<>();
    LanguageListingHorizontalMangeSchoolAdapter languageListingHorizontalMangeSchoolAdapter;
    RecyclerView rv_language_list;
    /**
     * The language names submitted as Languages_known, each name at most once.
     */
    List<String> languages = new ArrayList<>();
    /**
     * Marks which language names are currently selected, keyed by the name; item taps consult it
     * before removing a chip.
     */
    private HashMap<String, Boolean> studentIdMap = new HashMap<String, Boolean>();
    private int mYear, mMonth, mDay, mHour, mMinute;
    /**
     * Set once per view creation to "now" and used as the date picker's maximum, so a future birth
     * date cannot be picked.
     */
    Long current_date;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_demographics, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Every view lookup, prefill and listener is set up here, after the layout from
        // onCreateView exists.
        super.onViewCreated(view, savedInstanceState);

        loadingUtils = new LoadingUtils(getActivity());
        commonAlertDialog = new CommonAlertDialog(getActivity());
        userSession = MyApplication.getMyApplicationInstance().getUserSession();
        preferencesUtil = MyApplication.getMyApplicationInstance().getPreferencesUtil();
        demenitiaDOB = view.findViewById(R.id.demenitiaDOB);
        userImage = view.findViewById(R.id.userImage);
        responderName = view.findViewById(R.id.responderName);
        GenderGroup = view.findViewById(R.id.GenderGroup);
        pwdName = view.findViewById(R.id.pwdName);
        relationWithPwd = view.findViewById(R.id.relationWithPwd);
        img_language = view.findViewById(R.id.img_language);
        demenitiaName = view.findViewById(R.id.demenitiaName);
        rv_language_list = view.findViewById(R.id.rv_language_list);
        demenitiaOccupation = view.findViewById(R.id.demenitiaOccupation);
        demenitia_primary_caregiver = view.findViewById(R.id.demenitia_primary_caregiver);
        demenitia_current_homecare = view.findViewById(R.id.demenitia_current_homecare);

        // The collections are fields of the fragment instance, so they outlive its view; clearing
        // them stops a second onViewCreated on the same instance from doubling the language chips.
        languages.clear();
        students.clear();
        studentIdMap.clear();
        // Without arguments no prefill happens, and the form starts empty with no CustID or
        // CustRecID to submit.
        this.bundle = this.getArguments();
        if (this.bundle != null) {
            Service = this.bundle.getString("Service");
            Res = this.bundle.getString("Res");


            // Everything below runs in one try block, so a JSONException at any key skips the
            // remaining prefill while keeping the fields already set.
            try {
                JSONObject objService = new JSONObject(Service);
                if (objService.has("CustRecID")) {
                    CustRecID = objService.getString("CustRecID");
                }
                if (objService.has("CustID")) {
                    CustID = objService.getString("CustID");
                }
                if (objService.has("ScheduleID")) {
                    ScheduleID = objService.getString("ScheduleID");
                }


                if (objService.has("CustomerDetails")) {
                    JSONObject obnj = objService.getJSONObject("CustomerDetails");
                    // Name stays null when "Name" is absent, and the Res block is still read.
                    Name = obnj.optString("Name", null);
                   // ProfileImageURL is checked second, so when both keys exist it overrides
                   // SponsorProfileImageURL as the photo shown.
                   if (obnj.has("SponsorProfileImageURL"))
                    {
                        SponsorProfileImageURL = obnj.getString("SponsorProfileImageURL");
                    }
                    if (obnj.has("ProfileImageURL"))
                    {
                        SponsorProfileImageURL = obnj.getString("ProfileImageURL");
                    }

                }




                // Res is parsed only after Service succeeds, and its absent keys leave the
                // matching fields empty rather than failing.
                JSONObject objRes = new JSONObject(Res);
                JSONArray jsonarray = new JSONArray();
                JSONObject json_obj = new JSONObject();

                String Responder_Name = "";
                if (objRes.has("Responder_Name")) {
                    Responder_Name = objRes.getString("Responder_Name");

                }
                // Responder name and relationship are top-level keys of Res, while the person's
                // own details sit inside the Demographics array.
                responderName.setText(Responder_Name);

                String Relationship_With_PWD = "";
                if (objRes.has("Relationship_With_PWD")) {
                    Relationship_With_PWD = objRes.getString("Relationship_With_PWD");

                }
                relationWithPwd.setText(Relationship_With_PWD);


                if (objRes.has("Demographics")) {
                    JSONArray jsonArray = objRes.getJSONArray("Demographics");

                    // Only the first element of Demographics is read; any later entries are
                    // ignored.
                    if (jsonArray.length() > 0) {

                        JSONObject jsonObject = jsonArray.getJSONObject(0);
                        if (jsonObject.has("Name")) {
                            demenitiaName.setText(jsonObject.getString("Name"));
                        }
                        if (jsonObject.has("Gender")) {
                            // Any Gender other than "Male" in any letter case, such as "Female",
                            // "other" or "", checks the female button. idx is set by hand because
                            // the change listener is only attached further down.
                            if (jsonObject.getString("Gender").equalsIgnoreCase("Male")) {
                                GenderGroup.check(R.id.male);
                                idx = 0;
                            } else {
                                GenderGroup.check(R.id.female);
                                idx = 1;
                            }
                        }



                        if (jsonObject.has("Occupation")) {
                            demenitiaOccupation.setText(jsonObject.getString("Occupation"));
                        }

                        if (jsonObject.has("Primary_Caregiver_Name")) {
                            demenitia_primary_caregiver.setText(jsonObject.getString("Primary_Caregiver_Name"));
                        }
                        if (jsonObject.has("Current_Homecare_Attender")) {
                            demenitia_current_homecare.setText(jsonObject.getString("Current_Homecare_Attender"));
                        }





                        // Each array item becomes a selected chip and a map entry. A name repeated
                        // in the array adds two chips but only one entry to languages and to
                        // studentIdMap.
                        if (jsonObject.has("Languages_known")) {
                            JSONArray aArray = jsonObject.getJSONArray("Languages_known");
                            for (int i=0; i<aArray.length(); i++)
                            {

                                LanguageModel languageModel = new LanguageModel();
                                languageModel.setSelected(true);
                                languageModel.setLanguage(aArray.getString(i));

                                if(!languages.contains(aArray.getString(i)))
                                {
                                    languages.add(aArray.getString(i));
                                }
                                students.add(languageModel);
                                studentIdMap.put(aArray.getString(i), true);

                            }
                        }


                        if (jsonObject.has("Date_of_birth")) {

                            Long milliSeconds= System.currentTimeMillis();

                            String Date_of_birth = jsonObject.getString("Date_of_birth");
                            // The stored value is read as epoch seconds and multiplied by 1000 for
                            // Date; for example 946684800 becomes 946684800000 ms, shown as
                            // 01-01-2000 in UTC. Zones west of UTC show 31-12-1999, because the
                            // device time zone is applied.
                            if(Date_of_birth!=null)
                            {
                                // stored as epoch seconds
                                milliSeconds = (jsonObject.getLong("Date_of_birth"))*1000;
                                TimeZone tz = Calendar.getInstance().getTimeZone();
                                SimpleDateFormat formatterTwo = new SimpleDateFormat("dd-MM-yyyy");
                                formatterTwo.setTimeZone(tz);
                                String DeathDate = formatterTwo.format(new Date(milliSeconds));
                                demenitiaDOB.setText(DeathDate);
                            }
                        }


                    }

                }







            } catch (JSONException ex) {
                ex.printStackTrace();
            } catch (NumberFormatException err) {
                err.printStackTrace();
            }
        }

        // The adapter is built after the prefill so its first layout already includes the stored
        // languages.
        initRecyclerView();

        pwdName.setText(Name);

        // Uses the photo URL chosen above; the account drawable is shown while loading and if
        // loading fails.
        Glide.with(DemographicsFragment.this)
                .load(SponsorProfileImageURL)
                .centerCrop()
                .fitCenter()
                .circleCrop()
                .placeholder(R.drawable.account)
                .error(R.drawable.account)
                .into(userImage);

        current_date = System.currentTimeMillis();
        // The picker opens on today's date, not on any birth date already prefilled.
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
        final DatePickerDialog HpBeneficiaryDOBDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // DatePicker months count from 0, hence monthOfYear + 1; the text is written as
                // day-month-year with dashes, the same order the prefill uses.
                demenitiaDOB.setText(
                        Constants.checkDigit(dayOfMonth) + "-" + Constants.checkDigit((monthOfYear + 1)) + "-" + Constants.checkDigit(year));

                // Clears any "Required DOB" error left by an earlier failed validation.
                demenitiaDOB.setError(null);
                Calendar calendar = Calendar.getInstance();
                int CurrentYear = calendar.get(Calendar.YEAR);

            }
        }, mYear, mMonth, mDay);

        // The touch listener returns true to consume the event, so the field is never typed into
        // directly and only the dialog can change it.
        demenitiaDOB.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                HpBeneficiaryDOBDialog.getDatePicker().setMaxDate(current_date);
                HpBeneficiaryDOBDialog.show();
                return true;
            }
        });

        // The current chips are passed to the dialog under "Language" so it can show them as
        // already chosen; with none, the dialog gets a null bundle.
        img_language.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (students.size() > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("Language", students);
                    OpenStudentsListingDialogFragment(bundle);
                } else {
                    OpenStudentsListingDialogFragment(null);
                }
            }
        });


        // Reads the checked button back through its id and stores its child index in idx, which
        // createAssesment later maps to a gender string.
        GenderGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int radioId = GenderGroup.getCheckedRadioButtonId();
                male = (RadioButton) view.findViewById(radioId);
                idx = GenderGroup.indexOfChild(male);
            }
        });



    }

    private void OpenStudentsListingDialogFragment(Bundle bundle) {

        // The done listener is attached right after show; the dialog reports its final selection
        // through it as a map keyed by language name.
        LanguageFragment languageFragment = LanguageFragment.newInstance(bundle);
        languageFragment.show(getActivity().getSupportFragmentManager(), "");
        languageFragment.setOnDoneClickListener(new OnDoneClickListener<HashMap<String, LanguageModel>>() {

            @Override
            public void onDoneClick(HashMap<String, LanguageModel> selectedIds) {
                // The dialog result replaces the selection: all three collections are emptied and
                // rebuilt from it. Chip order follows HashMap iteration, not the order of picking.
                students.clear();
                languages.clear();
                HashMap<String, LanguageModel> map = new HashMap<String, LanguageModel>();
                map.putAll(selectedIds);
                studentIdMap.clear();
                for (Map.Entry<String, LanguageModel> entry : map.entrySet()) {
                    // Logs each chosen entry to standard output.
                    System.out.println("Key = " + entry.getKey() + ", Value = " + entry.getValue());
                    String ID = entry.getKey();

                    studentIdMap.put(ID, true);
                    students.add(entry.getValue());

                    if(!languages.contains(ID))
                    {
                        languages.add(ID);
                    }
                }
                languageListingHorizontalMangeSchoolAdapter.notifyDataSetChanged();
            }

            // Required by the listener interface; this screen only uses language selections, so it
            // does nothing.
            @Override
            public void onDoneClicked(HashMap<String, MastersActivities> selectedIds) {

            }


        });

    }

    private void initRecyclerView() {

        // The chips scroll sideways in a single row.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        rv_language_list.setLayoutManager(layoutManager);
        rv_language_list.setItemAnimator(new DefaultItemAnimator());
        setAdapter();

    }

    private void setAdapter() {
        // The adapter keeps a reference to students, so later edits to that list only need
        // notifyDataSetChanged.
        languageListingHorizontalMangeSchoolAdapter = new LanguageListingHorizontalMangeSchoolAdapter(students);
        rv_language_list.setAdapter(languageListingHorizontalMangeSchoolAdapter);
        languageListingHorizontalMangeSchoolAdapter.setOnItemClickListener(new OnItemClickListener<LanguageModel>() {
            @Override
            public void onItemClick(LanguageModel medcin, int position) {


                // Tapping a chip removes it by position from students and by name from
                // studentIdMap and languages. A name missing from the map leaves the chip in
                // place.
                if (studentIdMap.containsKey(medcin.getLanguage())) {
                    studentIdMap.remove(medcin.getLanguage());
                    students.remove(position);
                    languages.remove(medcin.getLanguage());
                }
                languageListingHorizontalMangeSchoolAdapter.notifyDataSetChanged();
            }
        });
    }


    @Override
    public VerificationError verifyStep() {
        return null;
    }

    @Override
    public void onSelected() {

    }

    @Override
    public void onError(VerificationError error) {

    }

    @Override
    public void onBackClicked(StepperLayout.OnBackClickedCallback callback) {

    }

    /**
     * As a BlockingStep, the stepper does not advance until callback.goToNextStep is called; only
     * a successful createAssesment calls it.
     */
    @Override
    public void onNextClicked(StepperLayout.OnNextClickedCallback callback) {
        validate(callback);
    }

    @Override
    public void onCompleteClicked(StepperLayout.OnCompleteClickedCallback callback) {

    }

    /**
     * Checks run top to bottom and stop at the first failure, so one field at a time gets an error
     * and focus. For example, a two-letter responder name such as "Al" fails the length check of 3
     * before anything else is looked at.
     */
    private void validate(final StepperLayout.OnNextClickedCallback callback) {
        if (responderName.getText().toString().isEmpty() || responderName.getText().toString().length() < 3) {
            responderName.setError("Required Responder Name");
            responderName.requestFocus();
        }
        else if (relationWithPwd.getText().toString().isEmpty() || relationWithPwd.getText().toString().length() < 3) {
            relationWithPwd.setError("Required Relation with PWD");
            relationWithPwd.requestFocus();
        }
       else if (demenitiaName.getText().toString().isEmpty() || demenitiaName.getText().toString().length() < 3) {
            demenitiaName.setError("Required PWD Name");
            demenitiaName.requestFocus();
        }
        else if (idx == -1) {
            new Alert(getActivity(), "Select Gender").show();
        }
        else if (demenitiaDOB.getText().toString().isEmpty()) {
            demenitiaDOB.setError("Required DOB");
            demenitiaDOB.requestFocus();
        }

        else if (demenitiaOccupation.getText().toString().isEmpty() || demenitiaOccupation.getText().toString().length() < 3) {
            demenitiaOccupation.setError("Required PWD Occupation");
            demenitiaOccupation.requestFocus();
        }

        else if (languages.size() < 1) {
            new Alert(getActivity(), "Select Languages").show();
        }

        else {
                  createAssesment(callback);
        }


    }

    /**
     * Every retry path below calls this method again with the same callback, so each attempt
     * rebuilds the body from the form's current contents.
     */
    private void createAssesment(final StepperLayout.OnNextClickedCallback callback) {
        // Stops with an alert when offline; this check is skipped if the fragment is no longer
        // attached.
        if (getActivity() != null && !Utils.isConnected(getActivity())) {
            new Alert(getActivity(), getString(R.string.interent_not_available)).show();
            return;
        }
        loadingUtils.show();
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        // The session token goes in a custom header; a 440 reply below is treated as an expired
        // session.
        headers.put("x-fiftyaccess-token", userSession.getUserToken());
        JSONObject jsonObject = new JSONObject();

        try {


            // CustRecID and CustID come from the Service argument and are not set anywhere else.
            jsonObject.put("CustRecID", CustRecID);
            jsonObject.put("CustID", CustID);
            jsonObject.put("Type", "Demographics");
            jsonObject.put("Responder_Name", responderName.getText().toString().trim());
            jsonObject.put("Relationship_With_PWD", relationWithPwd.getText().toString().trim());


            JSONObject demographicsObject = new JSONObject();
            demographicsObject.put("Name", demenitiaName.getText().toString().trim());
            // validate has already ruled out -1, so idx 0 sends "Male" and any other index sends
            // "Female".
            if (idx == 0) {
                demographicsObject.put("Gender", "Male");
            } else {
                demographicsObject.put("Gender", "Female");
            }

            // Sends the shown dd-MM-yyyy text, while the prefill reads this key as epoch seconds.
            demographicsObject.put("Date_of_birth", demenitiaDOB.getText().toString().trim());
            demographicsObject.put("Occupation", demenitiaOccupation.getText().toString().trim());



            // Sends languages rather than students, so each name goes once even when the chips
            // repeat it.
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < languages.size(); i++) {
                jsonArray.put(languages.get(i));
            }
            demographicsObject.put("Languages_known", jsonArray);

            demographicsObject.put("Primary_Caregiver_Name", demenitia_primary_caregiver.getText().toString().trim());
            demographicsObject.put("Current_Homecare_Attender", demenitia_current_homecare.getText().toString().trim());



            jsonObject.put("Demographics", demographicsObject);


            // The object is turned into text, parsed and turned into text again, which gives the
            // same JSON, sent as UTF-8.
            RequestBody Body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new JSONObject(String.valueOf(jsonObject)).toString());
            Call<GeneralResponse> call = RestClient.getWebApi().createAssesment(headers, Body);

            call.enqueue(new Callback<GeneralResponse>() {
                @Override
                public void onResponse(Call<GeneralResponse> call, Response<GeneralResponse> response) {
                    // Only HTTP 200 reaches body handling. 440 shows the session alert, and every
                    // other status is read as an error body.
                    if (response.code() == 200) {
                        if (!response.isSuccessful()) {
                            loadingUtils.hide();
                            if (getActivity() != null) {
                                new Alert(getActivity(), "Data Not Found.").show();
                            }
                        } else if (response.isSuccessful()) {
                            GeneralResponse generalResponse = response.body();
                            if (generalResponse == null) {
                                loadingUtils.hide();
                                if (getActivity() != null) {
                                    new Alert(getActivity(), "Data Not Found.").show();
                                }

                            } else {
                                // "S001" is the only code that hides the loader and advances the
                                // stepper; any other code shows the server's data as a message
                                // with Retry.
                                if(generalResponse.getCode().equals("S001"))
                                {
                                    loadingUtils.hide();
                                    callback.goToNextStep();
                                }
                                else
                                {
                                    // The dialog cannot be cancelled by tapping outside it, so the
                                    // user must choose Retry or Cancel; Cancel just closes it and
                                    // leaves the form as it is.
                                    if (getActivity() != null) {
                                    new AlertDialog.Builder(getActivity()).setTitle("Message").setIcon(R.drawable.logo).
                                            setMessage("" + generalResponse.getData()).setCancelable(false).setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                           createAssesment(callback);
                                        }
                                    })
                                            .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialogInterface, int i) {

                                                }
                                            }).create().show();
                                    }
                                    loadingUtils.hide();
                                }

                            }
                        }


                    } else if (response.code() == 440) {
                        loadingUtils.hide();
                        commonAlertDialog.showSessionAlert();
                    } else {
                        loadingUtils.hide();
                        // The error body is read once as text and mapped with the app's Gson onto
                        // GeneralResponse, and its data field becomes the alert message.
                        Gson eGson = MyApplication.getMyApplicationInstance().getGsonBuilder();
                        GeneralResponse error = new GeneralResponse();
                        String errorResponse = null;
                        try {
                            errorResponse = response.errorBody().string();
                            error = eGson.fromJson(errorResponse, GeneralResponse.class);
                            if (getActivity() != null) {
                                new Alert(getActivity(), "" + error.getData(), getActivity().getString(R.string.retry), getActivity().getString(R.string.cancel), new Alert.OnAlertClick() {
                                    @Override
                                    public void onOk() {
                                        createAssesment(callback);
                                    }

                                    @Override
                                    public void onCancel() {
                                    }
                                }).show();
                            }
                        } catch (IOException e) {
                            if (getActivity() != null) {
                                new Alert(getActivity(), "Something went wrong.").show();
                            }
                        } catch (NullPointerException e) {
                            if (getActivity() != null) {
                                new Alert(getActivity(), "Something went wrong. please try again.").show();
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<GeneralResponse> call, Throwable t) {
                    // Network failures all hide the loader first and then offer Retry; only the
                    // second button differs by failure type.
                    loadingUtils.hide();
                    if (t instanceof SocketTimeoutException) {
                        if (getActivity() != null) {
                            new Alert(getActivity(), getString(R.string.slow_internet), getActivity().getString(R.string.retry), getActivity().getString(R.string.settings), new Alert.OnAlertClick() {
                                @Override
                                public void onOk() {
                                    createAssesment(callback);
                                }

                                @Override
                                public void onCancel() {
                                    // On a timeout, the second button opens the system wireless
                                    // settings and closes the host activity.
                                    startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                                    getActivity().finish();
                                }
                            }).show();
                        }
                    } else if (t instanceof IOException) {

                        if (getActivity() != null) {
                            new Alert(getActivity(), t.getLocalizedMessage(), getString(R.string.retry), getString(R.string.cancel), new Alert.OnAlertClick() {
                                @Override
                                public void onOk() {
                                    createAssesment(callback);
                                }

                                @Override
                                public void onCancel() {
                                    // For other I/O failures, Cancel closes the host activity
                                    // instead of returning to the form.
                                    getActivity().finish();
                                }
                            }).show();
                        }
                    } else {
                        if (getActivity() != null) {
                            new Alert(getActivity(), "" + t.getLocalizedMessage(), getString(R.string.retry), getString(R.string.cancel), new Alert.OnAlertClick() {
                                @Override
                                public void onOk() {
                                    createAssesment(callback);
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
        } catch (Exception ex) {
            // Exceptions while building the request are only printed, and no request is sent for
            // that attempt.
            ex.printStackTrace();
        }
    }

}
