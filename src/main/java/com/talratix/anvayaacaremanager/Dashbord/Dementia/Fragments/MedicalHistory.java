/*
 * Runs one step of a stepper flow that collects a dementia patient's medical history: the
 * diagnosis, stage, MRI/CT availability, physical impairments, seven Yes/No/Unsure conditions with
 * durations, and current medications. onViewCreated binds the views and reads the "Service" and
 * "Res" JSON strings and the "Stages" map from the arguments. It prefills the form from the first
 * stored MedicalHistory record and then attaches the listeners. Answers are kept in the idx
 * fields, the impairment lists and the static medication list. onNextClicked checks them in a
 * fixed order, and createAssesment posts them as one JSON body, moving the stepper on only when
 * the server answers with code S001.
 */
package com.talratix.anvayaacaremanager.Dashbord.Dementia.Fragments;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.talratix.anvayaacaremanager.Dashbord.Dementia.Adapters.MastersListingHorizontalMangeSchoolAdapter;
import com.talratix.anvayaacaremanager.Dashbord.Dementia.Adapters.MedicationAdapter;
import com.talratix.anvayaacaremanager.Dashbord.Dementia.Models.LanguageModel;
import com.talratix.anvayaacaremanager.Dashbord.Dementia.Models.MastersActivities;
import com.talratix.anvayaacaremanager.Dashbord.Dementia.Models.Medications;
import com.talratix.anvayaacaremanager.Dashbord.MyApplication;
import com.talratix.anvayaacaremanager.R;
import com.bumptech.glide.Glide;
import com.google.android.material.textfield.TextInputLayout;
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

/**
 * As a BlockingStep, the fragment holds the Next button: the stepper calls onNextClicked and waits
 * until callback.goToNextStep is called. Here that happens only after a successful save.
 */
public class MedicalHistory extends Fragment implements BlockingStep {
    EditText demenitiaDiagnosis;
    EditText otherImpairments;
    Spinner demenitiaStage;
    EditText htnDuration;
    EditText dmDuration;
    EditText cvdcadDurartion;
    EditText hoDurarion;
    EditText hoheadDurarion;
    TextView mdname;
    EditText hoallergiesDurarion;
    EditText demenitiaDateofdiagnosis;
    /**
     * These views and medicationAdapter are static, so every instance of the fragment shares them.
     * Each onViewCreated reassigns them to the most recently created view.
     */
    public static RecyclerView dementiaMedicationsList;
    public static EditText demenitiaMedication;
    public static EditText demenitiaMedicationDosage;
    Button add_medication_Details;
    EditText hoillnessDuration;

    ImageView userImage;
    Bundle bundle;
    String Service, Res, Name, SponsorProfileImageURL, CustRecID, CustID, ScheduleID;
    /**
     * Both lists are static and outlive a single fragment instance, which is why onViewCreated
     * clears them before anything else. medicationDeatils holds the raw medication JSON objects,
     * and createAssesment copies them unchanged into the request.
     */
    public static final ArrayList<JSONObject> medicationDeatils = new ArrayList();
    public static final ArrayList<JSONObject> otherConditions = new ArrayList();
    LoadingUtils loadingUtils;
    CommonAlertDialog commonAlertDialog;
    UserSession userSession;
    PreferencesUtil preferencesUtil;
    /**
     * mYear, mMonth and mDay are read from a Calendar in onViewCreated and become the date
     * picker's initially shown day.
     */
    private int mYear, mMonth, mDay, mHour, mMinute;
    /**
     * Epoch milliseconds taken when the view is created. It is used as the picker's maximum date,
     * so a diagnosis date later than the moment the form opened cannot be chosen.
     */
    Long current_date;
    public static MedicationAdapter medicationAdapter;
    ImageView img_impairment;
    RecyclerView rv_impairment_list;
    /**
     * Selected impairments, shown as the horizontal chip row. Prefill and the picker's Done
     * callback fill it, chip taps remove from it by position, and createAssesment serializes it.
     */
    ArrayList<MastersActivities> physicalImpairment = new ArrayList<>();
    MastersListingHorizontalMangeSchoolAdapter physicalmastersListingHorizontalMangeSchoolAdapter;
    TextInputLayout otherImpairmentsLayout;
    EditText impairmentComments;
    /**
     * Alias names of the selected impairments, without duplicates. The picker callback checks it
     * for "Others" before and after replacing the selection, to decide whether the free-text field
     * is shown or cleared.
     */
    List<String> physical = new ArrayList<>();
    /**
     * Maps the alias name to true for each selected impairment. A chip tap removes the chip only
     * while its alias is still a key here.
     */
    private HashMap<String, Boolean> physicalIdMap = new HashMap<>();
    RadioButton mrict;
    /**
     * -1 means unanswered and stops validation. 0 means Yes and 1 means No, matching the order of
     * the buttons inside mriCtGroup.
     */
    int idxMrict = -1;
    RadioGroup mriCtGroup, HTNGroup, dmGroup, cvdcadGroup, hoStrokeGroup, hoHeadInjuryGroup, hoallergiesGroup, hoillnessGroup;
    RadioButton htn, dm, cvdcad, ho, hohead, hoallergies, hoillness;
    /**
     * Each value is the child index of the checked button in its group: -1 unanswered, 0 Yes, 1
     * No, 2 Unsure. Prefill assigns them directly because the change listeners are only attached
     * after prefill has run, so checking a button during prefill does not update them.
     */
    int idxHtn = -1, idxDm = -1, idxCvdcad = -1, idxHo = -1, idxHohead = -1, idxHoallergies = -1, idxHoillness = -1;

    /**
     * Display rows for the medication list, kept in the same order as medicationDeatils and
     * rebuilt from it after every add.
     */
    List<Medications> rowDetails;

    ArrayAdapter<String> DataAdapter = null;
    String htn_Duration = "", dm_Duration = "", cvdcad_Duration = "", ho_Duration = "", hohead_Duration = "", hoallergies_Duration = "", hoillness_Duration = "";
    /**
     * stageID is the id that _stages holds for the label currently shown in the stage spinner. It
     * is sent as StageID.
     */
    String Stages, stageID;
    /**
     * Spinner labels: the "Select Stage" placeholder at index 0, followed by the keys of _stages
     * in the map's iteration order.
     */
    ArrayList<String> list = new ArrayList<>();
    /**
     * Maps each stage label to its stage id, as passed in the "Stages" argument.
     */
    HashMap<String, String> _stages = new HashMap<>();

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_medical_history, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The loader, alert dialog, session and preferences helpers are created here, before any
        // listener can run. createAssesment depends on loadingUtils, commonAlertDialog and
        // userSession being set.
        loadingUtils = new LoadingUtils(getActivity());
        commonAlertDialog = new CommonAlertDialog(getActivity());
        userSession = MyApplication.getMyApplicationInstance().getUserSession();
        preferencesUtil = MyApplication.getMyApplicationInstance().getPreferencesUtil();

        demenitiaDiagnosis = view.findViewById(R.id.demenitiaDiagnosis);
        otherImpairments = view.findViewById(R.id.otherImpairments);
        impairmentComments = view.findViewById(R.id.impairmentComments);
        demenitiaStage = view.findViewById(R.id.demenitiaStage);
        htnDuration = view.findViewById(R.id.htnDuration);
        dmDuration = view.findViewById(R.id.dmDuration);
        cvdcadDurartion = view.findViewById(R.id.cvdcadDurartion);
        hoDurarion = view.findViewById(R.id.hoDurarion);
        hoheadDurarion = view.findViewById(R.id.hoheadDurarion);
        mdname = view.findViewById(R.id.mdname);
        hoallergiesDurarion = view.findViewById(R.id.hoallergiesDurarion);
        demenitiaDateofdiagnosis = view.findViewById(R.id.demenitiaDateofdiagnosis);
        dementiaMedicationsList = view.findViewById(R.id.dementiaMedicationsList);
        demenitiaMedicationDosage = view.findViewById(R.id.demenitiaMedicationDosage);
        add_medication_Details = view.findViewById(R.id.add_medication_Details);
        demenitiaMedication = view.findViewById(R.id.demenitiaMedication);

        hoillnessDuration = view.findViewById(R.id.hoillnessDuration);
        userImage = view.findViewById(R.id.userImage);
        img_impairment = view.findViewById(R.id.img_impairment);
        mriCtGroup = view.findViewById(R.id.mriCtGroup);
        HTNGroup = view.findViewById(R.id.HTNGroup);
        dmGroup = view.findViewById(R.id.dmGroup);
        cvdcadGroup = view.findViewById(R.id.cvdcadGroup);
        hoStrokeGroup = view.findViewById(R.id.hoStrokeGroup);
        hoHeadInjuryGroup = view.findViewById(R.id.hoHeadInjuryGroup);
        hoallergiesGroup = view.findViewById(R.id.hoallergiesGroup);
        hoillnessGroup = view.findViewById(R.id.hoillnessGroup);
        rv_impairment_list = view.findViewById(R.id.rv_impairment_list);
        otherImpairmentsLayout = view.findViewById(R.id.otherImpairmentsLayout);


        // Clearing the static lists first stops medications from an earlier instance of this
        // fragment from reappearing in the list or being sent again. rowDetails gets a fresh list
        // for the same reason.
        otherConditions.clear();
        medicationDeatils.clear();
        rowDetails = new ArrayList<>();
        // The chip row is bound to physicalImpairment before the prefill below adds stored
        // impairments to that same list field.
        initPhysicalRecyclerView();

        // Without arguments the whole block is skipped, including the stage spinner setup and the
        // prefill. Name and SponsorProfileImageURL then stay null.
        bundle = getArguments();
        if (bundle != null) {
            Service = bundle.getString("Service");
            Res = bundle.getString("Res");

            try {
                // Each key of the map becomes a spinner entry, and its value is looked up again
                // when that entry is selected. Example: a map {"Mild": "1"} gives the entries
                // "Select Stage" and "Mild", and selecting "Mild" sets stageID to "1".
                _stages = (HashMap<String, String>) bundle.getSerializable("Stages");
                list.add("Select Stage");
                for (String key : _stages.keySet()) {
                    list.add(key);
                }

                // isEnabled returns false for position 0, so the placeholder cannot be picked from
                // the drop-down, and getDropDownView draws that row gray as a hint. Every other
                // row is drawn black and is selectable.
                DataAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, list) {
                    @Override
                    public boolean isEnabled(int position) {
                        if (position == 0) {
                            return false;
                        } else {
                            return true;
                        }
                    }

                    @Override
                    public View getDropDownView(int position, View convertView, ViewGroup parent) {
                        // The platform drop-down item layout is a single text view, so the cast to
                        // TextView holds for every row.
                        View view = super.getDropDownView(position, convertView, parent);

                        TextView tv = (TextView) view;
                        if (position == 0) {
                            tv.setTextColor(Color.GRAY);
                        } else {
                            tv.setTextColor(Color.BLACK);
                        }

                        return view;
                    }
                };
                DataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                demenitiaStage.setAdapter(DataAdapter);

                // The listener also fires when the spinner settles on its first item or on the
                // prefilled position. This keeps stageID in step with whatever label the spinner
                // shows.
                demenitiaStage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        stageID = _stages.get(demenitiaStage.getSelectedItem()
                                .toString().trim());
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });

                // Service carries the identifiers that createAssesment sends. Every key is
                // optional, and an absent key leaves its field null.
                JSONObject jsonObject = new JSONObject(Service);
                if (jsonObject.has("CustRecID")) {
                    CustRecID = jsonObject.getString("CustRecID");
                }
                if (jsonObject.has("CustID")) {
                    CustID = jsonObject.getString("CustID");
                }
                if (jsonObject.has("ScheduleID")) {
                    ScheduleID = jsonObject.getString("ScheduleID");
                }
                if (jsonObject.has("CustomerDetails")) {
                    JSONObject customerDetails = jsonObject.getJSONObject("CustomerDetails");
                    // Name stays null when "Name" is absent, and the Res prefill is still read.
                    Name = customerDetails.optString("Name", null);
                    // When both image keys are present, ProfileImageURL wins because it is read
                    // second and overwrites the sponsor URL.
                    if (customerDetails.has("SponsorProfileImageURL")) {
                        SponsorProfileImageURL = customerDetails.getString("SponsorProfileImageURL");
                    }
                    if (customerDetails.has("ProfileImageURL")) {
                        SponsorProfileImageURL = customerDetails.getString("ProfileImageURL");
                    }
                }

                // Only the first element of the MedicalHistory array fills the form. A missing key
                // or an empty array leaves every field at its default.
                JSONObject jobj = new JSONObject(Res);
                JSONArray jsonArray = new JSONArray();
                JSONObject data = new JSONObject();
                if (jobj.has("MedicalHistory")) {
                    jsonArray = jobj.getJSONArray("MedicalHistory");
                    if (jsonArray.length() > 0) {
                        data = jsonArray.getJSONObject(0);
                        if (data.has("Dementia_Diagnosis")) {
                            demenitiaDiagnosis.setText(data.getString("Dementia_Diagnosis"));
                        }
                        if (data.has("Stage")) {
                            // getPosition returns -1 for a label that is not in the list. The
                            // spinner then stays on the placeholder, and validation later asks for
                            // a stage.
                            int pos = DataAdapter.getPosition(data.getString("Stage"));
                            if (pos >= 0) {
                                demenitiaStage.setSelection(pos);
                            }
                        }
                        // Any value other than "Yes", ignoring case, checks the No button.
                        if (data.has("MRI_CTScan")) {
                            if (data.getString("MRI_CTScan").equalsIgnoreCase("Yes")) {
                                mriCtGroup.check(R.id.mriYes);
                                idxMrict = 0;
                            } else {
                                mriCtGroup.check(R.id.mriNo);
                                idxMrict = 1;
                            }
                        }
                        // Each stored impairment becomes a preselected chip and is recorded in
                        // physical and physicalIdMap under its alias name. OtherInfo makes the
                        // free-text field visible with its saved text. Every entry needs
                        // AliasName, PhysicalConditionID and PhysicalCondition, or getString
                        // throws and the prefill stops at the JSONException catch.
                        if (data.has("Physical_Impairment")) {
                            JSONArray jArray = new JSONArray();
                            JSONObject physical_ImpairmentData = new JSONObject();
                            physical_ImpairmentData = data.getJSONObject("Physical_Impairment");
                            if (physical_ImpairmentData.has("Physical_impairmentData")) {
                                jArray = physical_ImpairmentData.getJSONArray("Physical_impairmentData");
                                if (physical_ImpairmentData.has("OtherInfo")) {
                                    otherImpairments.setVisibility(View.VISIBLE);
                                    otherImpairments.setText(physical_ImpairmentData.getString("OtherInfo"));
                                }
                                if (physical_ImpairmentData.has("AdditionalInfo")) {
                                    impairmentComments.setText(physical_ImpairmentData.getString("AdditionalInfo"));
                                }

                                for (int i = 0; i < jArray.length(); i++) {
                                    JSONObject jsonObject2 = new JSONObject();
                                    jsonObject2 = jArray.getJSONObject(i);

                                    MastersActivities mastersActivities = new MastersActivities();
                                    mastersActivities.setSelected(true);
                                    mastersActivities.setAliasname(jsonObject2.getString("AliasName"));
                                    mastersActivities.setActivityId(jsonObject2.getString("PhysicalConditionID"));
                                    mastersActivities.setActivityName(jsonObject2.getString("PhysicalCondition"));
                                    if (!physical.contains(jsonObject2.getString("AliasName")))
                                        physical.add(jsonObject2.getString("AliasName"));
                                    physicalImpairment.add(mastersActivities);
                                    physicalIdMap.put(jsonObject2.getString("AliasName"), true);
                                }
                            }
                        }

                        // Each condition entry is matched by ConditionName, ignoring case, to one
                        // of seven groups. A status of Yes checks the first button and shows the
                        // duration field with the saved Duration. No checks the second button, and
                        // any other status checks Unsure. Entries with an unrecognized name are
                        // skipped. Because the listeners are not attached yet, the index fields
                        // and the field visibility are set by hand here.
                        JSONArray otherCondition = new JSONArray();
                        if (data.has("Other_Conditions")) {
                            otherCondition = data.getJSONArray("Other_Conditions");
                            for (int i = 0; i < otherCondition.length(); i++) {
                                JSONObject jsonObject1 = otherCondition.getJSONObject(i);
                                if (jsonObject1.has("ConditionName")) {
                                    // Duration is read only for a Yes status. A Yes entry without
                                    // a Duration key makes getString throw, which ends the rest of
                                    // the prefill at the catch.
                                    if (jsonObject1.getString("ConditionName").equalsIgnoreCase("HTN")) {
                                        if (jsonObject1.getString("ConditionStatus").equalsIgnoreCase("Yes")) {
                                            HTNGroup.check(R.id.htnYes);
                                            idxHtn = 0;
                                            htnDuration.setText(jsonObject1.getString("Duration"));
                                            htnDuration.setVisibility(View.VISIBLE);
                                        } else if (jsonObject1.getString("ConditionStatus").equalsIgnoreCase("No")) {
                                            HTNGroup.check(R.id.htnNo);
                                            idxHtn = 1;
                                        } else {
                                            HTNGroup.check(R.id.htnUnsure);
                                            idxHtn = 2;
                                        }
                                    } else if (jsonObject1.getString("ConditionName").equalsIgnoreCase("DM")) {
                                        if (jsonObject1.getString("ConditionStatus").equalsIgnoreCase("Yes")) {
                                            dmGroup.check(R.id.dmYes);
                                            idxDm = 0;
                                            dmDuration.setText(jsonObject1.getString("Duration"));
                                            dmDuration.setVisibility(View.VISIBLE);
                                        } else if (jsonObject1.getString("ConditionStatus").equalsIgnoreCase("No")) {
                                            dmGroup.check(R.id.dmNo);
                                            idxDm = 1;
                                        } else {
                                            dmGroup.check(R.id.dmUnsure);
                                            idxDm = 2;
                                        }
                                    } else if (jsonObject1.getString("ConditionName").equalsIgnoreCase("CVD/CAD")) {
                                        if (jsonObject1.getString("ConditionStatus").equalsIgnoreCase("Yes")) {
                                            cvdcadGroup.check(R.id.cvdcadYes);
                                            idxCvdcad = 0;
                                            cvdcadDurartion.setText(jsonObject1.getString("Duration"));
                                            cvdcadDurartion.setVisibility(View.VISIBLE);
                                        } else if (jsonObject1.getString("ConditionStatus").equalsIgnoreCase("No")) {
                                            cvdcadGroup.check(R.id.cvdcadNo);
                                            idxCvdcad = 1;
                                        } else {
                                            cvdcadGroup.check(R.id.cvdcadUnsure);
                                            idxCvdcad = 2;
                                        }
                                    } else if (jsonObject1.getString("ConditionName").equalsIgnoreCase("H/O_Stroke")) {
                                        if (jsonObject1.getString("ConditionStatus").equalsIgnoreCase("Yes")) {
                                            hoStrokeGroup.check(R.id.hoStrokeYes);
                                            idxHo = 0;
                                            hoDurarion.setText(jsonObject1.getString("Duration"));
                                            hoDurarion.setVisibility(View.VISIBLE);
                                        } else if (jsonObject1.getString("ConditionStatus").equalsIgnoreCase("No")) {
                                            hoStrokeGroup.check(R.id.hoStrokeNo);
                                            idxHo = 1;
                                        } else {
                                            hoStrokeGroup.check(R.id.hoStrokeUnsure);
                                            idxHo = 2;
                                        }
                                    } else if (jsonObject1.getString("ConditionName").equalsIgnoreCase("H/O_head_injury")) {
                                        if (jsonObject1.getString("ConditionStatus").equalsIgnoreCase("Yes")) {
                                            hoHeadInjuryGroup.check(R.id.hoHeadInjuryYes);
                                            idxHohead = 0;
                                            hoheadDurarion.setText(jsonObject1.getString("Duration"));
                                            hoheadDurarion.setVisibility(View.VISIBLE);
                                        } else if (jsonObject1.getString("ConditionStatus").equalsIgnoreCase("No")) {
                                            hoHeadInjuryGroup.check(R.id.hoHeadInjuryNo);
                                            idxHohead = 1;
                                        } else {
                                            hoHeadInjuryGroup.check(R.id.hoHeadInjuryUnsure);
                                            idxHohead = 2;
                                        }
                                    } else if (jsonObject1.getString("ConditionName").equalsIgnoreCase("H/O_allergies")) {
                                        if (jsonObject1.getString("ConditionStatus").equalsIgnoreCase("Yes")) {
                                            hoallergiesGroup.check(R.id.hoallergiesYes);
                                            idxHoallergies = 0;
                                            hoallergiesDurarion.setText(jsonObject1.getString("Duration"));
                                            hoallergiesDurarion.setVisibility(View.VISIBLE);
                                        } else if (jsonObject1.getString("ConditionStatus").equalsIgnoreCase("No")) {
                                            hoallergiesGroup.check(R.id.hoallergiesNo);
                                            idxHoallergies = 1;
                                        } else {
                                            hoallergiesGroup.check(R.id.hoallergiesUnsure);
                                            idxHoallergies = 2;
                                        }
                                    } else if (jsonObject1.getString("ConditionName").equalsIgnoreCase("H/O_illness")) {
                                        if (jsonObject1.getString("ConditionStatus").equalsIgnoreCase("Yes")) {
                                            hoillnessGroup.check(R.id.hoillnessYes);
                                            idxHoillness = 0;
                                            hoillnessDuration.setText(jsonObject1.getString("Duration"));
                                            hoillnessDuration.setVisibility(View.VISIBLE);
                                        } else if (jsonObject1.getString("ConditionStatus").equalsIgnoreCase("No")) {
                                            hoillnessGroup.check(R.id.hoillnessNo);
                                            idxHoillness = 1;
                                        } else {
                                            hoillnessGroup.check(R.id.hoillnessUnsure);
                                            idxHoillness = 2;
                                        }
                                    }
                                }
                            }
                        }
                        // The raw objects go straight into medicationDeatils, so they are sent
                        // again exactly as stored, including any extra keys. rowDetails gets
                        // display rows built from NAME_OF_MEDICATION and DOSAGE, and both keys
                        // must exist.
                        if (data.has("LIST_OF_MEDICATIONS_CURRENTLY_BEING_USED")) {
                            JSONArray list_Medications = new JSONArray();
                            list_Medications = data.getJSONArray("LIST_OF_MEDICATIONS_CURRENTLY_BEING_USED");
                            for (int i = 0; i < list_Medications.length(); i++) {
                                JSONObject jsonObject1 = list_Medications.getJSONObject(i);
                                Medications medications = new Medications(jsonObject1.getString("NAME_OF_MEDICATION"), jsonObject1.getString("DOSAGE"), "");
                                rowDetails.add(medications);
                                medicationDeatils.add(jsonObject1);
                            }
                            medicationAdapter = new MedicationAdapter(getActivity(), rowDetails);
                            dementiaMedicationsList.setAdapter(medicationAdapter);
                            dementiaMedicationsList.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
                            medicationAdapter.notifyDataSetChanged();
                        }
                        // The stored value is treated as Unix seconds, multiplied by 1000 and
                        // formatted as dd-MM-yyyy in the device's time zone. Example: 1000 seconds
                        // becomes 1000000 ms before formatting. A value that is not numeric makes
                        // getLong throw, and the catch below handles it.
                        if (data.has("Date_Of_Diagnosis")) {
                            Long currentTime = System.currentTimeMillis();
                            if (data.getString("Date_Of_Diagnosis") != null) {
                                long unixTimestampInSeconds = data.getLong("Date_Of_Diagnosis");
                                long unixTimestampInMilliseconds = unixTimestampInSeconds * 1000;
                                TimeZone currentUserTimeZone = Calendar.getInstance().getTimeZone();
                                SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
                                sdf.setTimeZone(currentUserTimeZone);
                                String formattedTime = sdf.format(new Date(unixTimestampInMilliseconds));
                                demenitiaDateofdiagnosis.setText(formattedTime);
                            }

                        }
                    }
                }

            } catch (JSONException e) {
                // Any JSON error ends the prefill at the key that failed. Fields filled before it
                // keep their values, and the name, image and listeners below are still set up.
                e.printStackTrace();
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        // A null Name shows as empty text. Both placeholder and error are the account drawable, so
        // a missing URL or a failed load shows that drawable.
        mdname.setText(Name);
        Glide.with(this)
                .load(SponsorProfileImageURL)
                .centerCrop()
                .fitCenter()
                .circleCrop()
                .placeholder(R.drawable.account)
                .error(R.drawable.account)
                .into(userImage);

        // This timestamp is captured once, so the picker's upper limit stays at the moment the
        // view was created, even if the form stays open past midnight.
        current_date = System.currentTimeMillis();
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);

        // The picker counts months from 0, so monthOfYear + 1 is written. Example: day 5 with
        // monthOfYear 2 is written with a month part built from 3. The text goes in day-month-year
        // order, the same order prefill uses, and any earlier error on the field is cleared.
        final DatePickerDialog HpBeneficiaryDOBDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                demenitiaDateofdiagnosis.setText(Constants.checkDigit(dayOfMonth) + "-"
                        + Constants.checkDigit(monthOfYear + 1) + "-" + Constants.checkDigit(year));
                demenitiaDateofdiagnosis.setError(null);
                Calendar.getInstance().get(Calendar.YEAR);
            }
        }, mYear, mMonth, mDay);
        // Returning true consumes the touch, so the field does not take focus or raise the
        // keyboard. Instead the date dialog opens, capped at current_date.
        demenitiaDateofdiagnosis.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                HpBeneficiaryDOBDialog.getDatePicker().setMaxDate(current_date);
                HpBeneficiaryDOBDialog.show();
                return true;
            }
        });

        // Opens the impairment picker with Type "Impairment". The current selection is passed as
        // MasterData only when at least one chip exists.
        img_impairment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (physicalImpairment.size() > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("MasterData", physicalImpairment);
                    bundle.putString("Type", "Impairment");
                    OpenImapirmentsListingDialogFragment(bundle);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("Type", "Impairment");
                    OpenImapirmentsListingDialogFragment(bundle);
                }
            }
        });

        // Both inputs must be non-blank after trimming, and the first empty one gets the error and
        // focus. A valid pair is appended to medicationDeatils and the inputs are cleared.
        // rowDetails is then rebuilt from the full medicationDeatils list and bound through a new
        // adapter, so the displayed rows always match what createAssesment will send.
        add_medication_Details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (demenitiaMedication.getText().toString().trim().isEmpty()) {
                    demenitiaMedication.setError("Medication Name Required.");
                    demenitiaMedication.requestFocus();
                } else if (demenitiaMedicationDosage.getText().toString().trim().isEmpty()) {
                    demenitiaMedicationDosage.setError("Dosage Required.");
                    demenitiaMedicationDosage.requestFocus();
                } else {
                    JSONObject insertData = new JSONObject();
                    try {
                        insertData.put("NAME_OF_MEDICATION", demenitiaMedication.getText().toString().trim());
                        insertData.put("DOSAGE", demenitiaMedicationDosage.getText().toString().trim());

                        medicationDeatils.add(insertData);

                        demenitiaMedication.getText().clear();
                        demenitiaMedicationDosage.getText().clear();
                        if (medicationDeatils.size() > 0) {
                            rowDetails.clear();
                            for (int i = 0; i < medicationDeatils.size(); i++) {
                                JSONObject data = medicationDeatils.get(i);
                                Medications medications = new Medications(data.getString("NAME_OF_MEDICATION"), data.getString("DOSAGE"), "");
                                rowDetails.add(medications);
                            }

                            medicationAdapter = new MedicationAdapter(getActivity(), rowDetails);
                            dementiaMedicationsList.setAdapter(medicationAdapter);
                            dementiaMedicationsList.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
                            medicationAdapter.notifyDataSetChanged();

                        }
                        Utils.hideKeyboard(getActivity());
                    } catch (JSONException e) {
                        Log.e("ERROR", e.getLocalizedMessage());
                        e.printStackTrace();
                    }
                }
            }
        });

        // view here is the fragment root passed to onViewCreated. indexOfChild gives 0 for the
        // first button and 1 for the second, which matches the Yes/No mapping used in prefill and
        // createAssesment. This only holds while the buttons are direct children of the group.
        mriCtGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int selectedId = mriCtGroup.getCheckedRadioButtonId();
                mrict = view.findViewById(selectedId);

                idxMrict = mriCtGroup.indexOfChild(mrict);
            }
        });

        // Yes shows the duration field. No and Unsure clear and hide it, so createAssesment sends
        // an empty Duration for them. After prefill, switching a stored Yes to No or Unsure also
        // erases the saved duration text.
        HTNGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int selectedId = HTNGroup.getCheckedRadioButtonId();
                htn = view.findViewById(selectedId);

                idxHtn = HTNGroup.indexOfChild(htn);

                JSONObject insertData_HTNGroup = new JSONObject();
                try {
                    insertData_HTNGroup.put("ConditionName", "HTN");
                    if (idxHtn == 0) {
                        htnDuration.setVisibility(View.VISIBLE);
                        insertData_HTNGroup.put("ConditionStatus", "Yes");
                    } else if (idxHtn == 1) {
                        insertData_HTNGroup.put("ConditionStatus", "No");
                        htnDuration.setText("");
                        htnDuration.setVisibility(View.GONE);
                    } else {
                        insertData_HTNGroup.put("ConditionStatus", "Unsure");
                        htnDuration.setText("");
                        htnDuration.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        // The DM, CVD/CAD, stroke, head-injury, allergies and illness groups below repeat the HTN
        // handling. Each has its own index field and duration field, and each relies on the Yes,
        // No, Unsure button order inside its group.
        dmGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int selectedId = dmGroup.getCheckedRadioButtonId();
                dm = view.findViewById(selectedId);

                idxDm = dmGroup.indexOfChild(dm);

                JSONObject insertData_dmGroup = new JSONObject();
                try {
                    insertData_dmGroup.put("ConditionName", "DM");
                    if (idxDm == 0) {
                        dmDuration.setVisibility(View.VISIBLE);
                        insertData_dmGroup.put("ConditionStatus", "Yes");
                    } else if (idxDm == 1) {
                        insertData_dmGroup.put("ConditionStatus", "No");
                        dmDuration.setText("");
                        dmDuration.setVisibility(View.GONE);
                    } else {
                        insertData_dmGroup.put("ConditionStatus", "Unsure");
                        dmDuration.setText("");
                        dmDuration.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        cvdcadGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int selectedId = cvdcadGroup.getCheckedRadioButtonId();
                cvdcad = view.findViewById(selectedId);

                idxCvdcad = cvdcadGroup.indexOfChild(cvdcad);

                JSONObject insertData_cvdcadGroup = new JSONObject();
                try {
                    insertData_cvdcadGroup.put("ConditionName", "CVD/CAD");
                    if (idxCvdcad == 0) {
                        cvdcadDurartion.setVisibility(View.VISIBLE);
                        insertData_cvdcadGroup.put("ConditionStatus", "Yes");
                    } else if (idxCvdcad == 1) {
                        insertData_cvdcadGroup.put("ConditionStatus", "No");
                        cvdcadDurartion.setText("");
                        cvdcadDurartion.setVisibility(View.GONE);
                    } else {
                        insertData_cvdcadGroup.put("ConditionStatus", "Unsure");
                        cvdcadDurartion.setText("");
                        cvdcadDurartion.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        hoStrokeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int selectedId = hoStrokeGroup.getCheckedRadioButtonId();
                ho = view.findViewById(selectedId);

                idxHo = hoStrokeGroup.indexOfChild(ho);

                JSONObject insertData_hoStrokeGroup = new JSONObject();
                try {
                    insertData_hoStrokeGroup.put("ConditionName", "H/O_Stroke");
                    if (idxHo == 0) {
                        hoDurarion.setVisibility(View.VISIBLE);
                        insertData_hoStrokeGroup.put("ConditionStatus", "Yes");
                    } else if (idxHo == 1) {
                        insertData_hoStrokeGroup.put("ConditionStatus", "No");
                        hoDurarion.setText("");
                        hoDurarion.setVisibility(View.GONE);
                    } else {
                        insertData_hoStrokeGroup.put("ConditionStatus", "Unsure");
                        hoDurarion.setText("");
                        hoDurarion.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        hoHeadInjuryGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int selectedId = hoHeadInjuryGroup.getCheckedRadioButtonId();
                hohead = view.findViewById(selectedId);

                idxHohead = hoHeadInjuryGroup.indexOfChild(hohead);

                JSONObject insertData_hoHeadInjuryGroup = new JSONObject();
                try {
                    insertData_hoHeadInjuryGroup.put("ConditionName", "H/O_head_injury");
                    if (idxHohead == 0) {
                        hoheadDurarion.setVisibility(View.VISIBLE);
                        insertData_hoHeadInjuryGroup.put("ConditionStatus", "Yes");
                    } else if (idxHohead == 1) {
                        insertData_hoHeadInjuryGroup.put("ConditionStatus", "No");
                        hoheadDurarion.setText("");
                        hoheadDurarion.setVisibility(View.GONE);
                    } else {
                        insertData_hoHeadInjuryGroup.put("ConditionStatus", "Unsure");
                        hoheadDurarion.setText("");
                        hoheadDurarion.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        hoallergiesGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int selectedId = hoallergiesGroup.getCheckedRadioButtonId();
                hoallergies = view.findViewById(selectedId);

                idxHoallergies = hoallergiesGroup.indexOfChild(hoallergies);

                JSONObject insertData_hoallergiesGroup = new JSONObject();
                try {
                    insertData_hoallergiesGroup.put("ConditionName", "H/O_allergies");
                    if (idxHoallergies == 0) {
                        hoallergiesDurarion.setVisibility(View.VISIBLE);
                        insertData_hoallergiesGroup.put("ConditionStatus", "Yes");
                    } else if (idxHoallergies == 1) {
                        insertData_hoallergiesGroup.put("ConditionStatus", "No");
                        hoallergiesDurarion.setText("");
                        hoallergiesDurarion.setVisibility(View.GONE);
                    } else {
                        insertData_hoallergiesGroup.put("ConditionStatus", "Unsure");
                        hoallergiesDurarion.setText("");
                        hoallergiesDurarion.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        hoillnessGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int selectedId = hoillnessGroup.getCheckedRadioButtonId();
                hoillness = view.findViewById(selectedId);

                idxHoillness = hoillnessGroup.indexOfChild(hoillness);

                JSONObject insertData_hoillnessGroup = new JSONObject();
                try {
                    insertData_hoillnessGroup.put("ConditionName", "H/O_illness");
                    if (idxHoillness == 0) {
                        hoillnessDuration.setVisibility(View.VISIBLE);
                        insertData_hoillnessGroup.put("ConditionStatus", "Yes");
                    } else if (idxHoillness == 1) {
                        insertData_hoillnessGroup.put("ConditionStatus", "No");
                        hoillnessDuration.setText("");
                        hoillnessDuration.setVisibility(View.GONE);
                    } else {
                        insertData_hoillnessGroup.put("ConditionStatus", "Unsure");
                        hoillnessDuration.setText("");
                        hoillnessDuration.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * The stepper stays on this step until createAssesment's success branch calls goToNextStep. A
     * failed check or a failed request leaves the user here.
     */
    @Override
    public void onNextClicked(StepperLayout.OnNextClickedCallback callback) {
        validate(callback);
    }


    /**
     * Acts only when the selected row view is a TextView. An empty error string shows the error
     * icon on that row, and the row text is replaced by the message in red. The spinner's selected
     * item itself does not change.
     */
    private void setSpinnerError(Spinner spinner, String error) {
        View selectedView = spinner.getSelectedView();
        if (selectedView != null && selectedView instanceof TextView) {
            spinner.requestFocus();
            TextView selectedTextView = (TextView) spinner.getSelectedView();
            selectedTextView.setError("");
            selectedTextView.setTextColor(Color.RED);//just to highlight that this is an error
            selectedTextView.setText(error);//changes the selected item text to this
            selectedTextView.requestFocus();
        }
    }

    @Override
    public void onSelected() {

    }

    /**
     * Returning null tells the stepper this step has no verification error. The real checks run in
     * validate through onNextClicked.
     */
    @Override
    public VerificationError verifyStep() {
        return null;
    }

    @Override
    public void onError(@NonNull VerificationError error) {

    }

    /**
     * The chip row scrolls horizontally and animates item changes with the default animator.
     */
    private void initPhysicalRecyclerView() {
        LinearLayoutManager llm = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        rv_impairment_list.setLayoutManager(llm);
        rv_impairment_list.setItemAnimator(new DefaultItemAnimator());
        setPhysicalAdapter();
    }

    private void setPhysicalAdapter() {
        physicalmastersListingHorizontalMangeSchoolAdapter = new MastersListingHorizontalMangeSchoolAdapter(physicalImpairment);
        rv_impairment_list.setAdapter(physicalmastersListingHorizontalMangeSchoolAdapter);
        // A tap removes the chip from physicalIdMap and, by adapter position, from
        // physicalImpairment. physical keeps the alias until the next picker result. Tapping the
        // Others chip also hides the free-text field and clears it, so no OtherInfo text is sent.
        physicalmastersListingHorizontalMangeSchoolAdapter.setOnItemClickListener(new OnItemClickListener<MastersActivities>() {
            @Override
            public void onItemClick(MastersActivities result, int position) {
                if (physicalIdMap.containsKey(result.getAliasname())) {
                    physicalIdMap.remove(result.getAliasname());
                    physicalImpairment.remove(position);
                }
                if (result.getActivityName().equals("Others")) {
                    otherImpairmentsLayout.setVisibility(View.GONE);
                    otherImpairments.setText("");
                }
                physicalmastersListingHorizontalMangeSchoolAdapter.notifyDataSetChanged();
            }
        });
    }


    /**
     * Shows the picker as a dialog and then registers its Done listener. Only the
     * MastersActivities callback acts; the LanguageModel callback does nothing for this picker.
     */
    private void OpenImapirmentsListingDialogFragment(Bundle bundle) {
        DementiaMastersFragment offer = DementiaMastersFragment.newInstance(bundle);
        offer.show(getActivity().getSupportFragmentManager(), "");
        offer.setOnDoneClickListener(new OnDoneClickListener<HashMap<String, MastersActivities>>() {
            @Override
            public void onDoneClicked(HashMap<String, MastersActivities> idMap) {
                // Read before physical is cleared, because afterwards physical only reflects the
                // new selection.
                boolean hadOthers = physical.contains("Others");
                physicalImpairment.clear();
                physical.clear();
                // The result replaces the whole selection. physicalImpairment, physical and
                // physicalIdMap are rebuilt from the copied map, and its keys are treated as alias
                // names, the same strings chip taps and the Others checks compare against.
                HashMap<String, MastersActivities> idPMap = new HashMap<>();
                idPMap.putAll(idMap);
                physicalIdMap.clear();
                for (Map.Entry<String, MastersActivities> entry : idPMap.entrySet()) {
                    System.out.println("Key = " + entry.getKey() + ", Value = " + entry.getValue());
                    String key = entry.getKey();
                    physicalIdMap.put(key, true);
                    physicalImpairment.add(entry.getValue());
                    if (!physical.contains(key)) {
                        physical.add(key);
                    }
                }
                // The visibility of the Others field is decided after the loop, so an empty map
                // hides it too. Deselecting Others clears its text so it is not sent as OtherInfo.
                if (physical.contains("Others")) {
                    otherImpairmentsLayout.setVisibility(View.VISIBLE);
                } else {
                    otherImpairmentsLayout.setVisibility(View.GONE);
                    if (hadOthers) {
                        otherImpairments.setText("");
                    }
                }
                physicalmastersListingHorizontalMangeSchoolAdapter.notifyDataSetChanged();
            }

            @Override
            public void onDoneClick(HashMap<String, LanguageModel> result) {

            }
        });
    }

    /**
     * Checks run in this order and stop at the first failure: diagnosis text, stage, MRI/CT, then
     * the seven condition groups. The form is submitted only when all of them pass. The diagnosis
     * check uses the untrimmed text, and the stage check compares the selected label with the
     * placeholder.
     */
    private void validate(StepperLayout.OnNextClickedCallback callback) {
        if (demenitiaDiagnosis.getText().toString().isEmpty()) {
            demenitiaDiagnosis.setError("Required");
            demenitiaDiagnosis.requestFocus();
        } else if (demenitiaStage.getSelectedItem().toString().equals("Select Stage")) {
            setSpinnerError(demenitiaStage, "Select Stage");
            demenitiaStage.requestFocus();
        } else if (idxMrict == -1) {
            new Alert(getActivity(), "Select MRI/CT scan reports available or not").show();
        } else if (idxHtn == -1) {
            new Alert(getActivity(), "Select HTN").show();
        } else if (idxDm == -1) {
            new Alert(getActivity(), "Select DM").show();
        } else if (idxCvdcad == -1) {
            new Alert(getActivity(), "Select CVD/CAD").show();
        } else if (idxHo == -1) {
            new Alert(getActivity(), "Select H/O Stroke").show();
        } else if (idxHohead == -1) {
            new Alert(getActivity(), "Select H/O Head injury").show();
        } else if (idxHoallergies == -1) {
            new Alert(getActivity(), "Select H/O Allergies").show();
        } else if (idxHoillness == -1) {
            new Alert(getActivity(), "Select H/O any other major illness").show();
        } else {
            createAssesment(callback);
        }
    }

    @Override
    public void onBackClicked(StepperLayout.OnBackClickedCallback callback) {
        // Going back does not submit anything.
        callback.goToPrevStep();
    }

    @Override
    public void onCompleteClicked(StepperLayout.OnCompleteClickedCallback callback) {

    }

    /**
     * Without a connection, it shows an alert and returns before the loader appears. When no
     * activity is attached, the check is skipped and the request proceeds. Every branch of the
     * response and failure callbacks hides the loader again.
     */
    private void createAssesment(StepperLayout.OnNextClickedCallback callback) {
        if (getActivity()!=null && !Utils.isConnected(getActivity())) {
            new Alert(getActivity(), getString(R.string.interent_not_available)).show();
            return;
        }

        loadingUtils.show();
        HashMap<String, String> headerMap = new HashMap();
        headerMap.put("Content-Type", "application/json");
        // The session token travels in the x-fiftyaccess-token header. A 440 reply below is
        // handled with the session alert.
        headerMap.put("x-fiftyaccess-token", userSession.getUserToken());

        JSONObject params_Data = new JSONObject();

        try {
            params_Data.put("CustRecID", CustRecID);
            params_Data.put("CustID", CustID);
            params_Data.put("Type", "MedicalHistory");
            // Others is left out of Physical_impairmentData, and its free text is sent as
            // OtherInfo instead. Example: chips with aliases A and Others produce an array holding
            // only A. AdditionalInfo carries the comments field as typed.
            JSONObject physical_ImpairmentData = new JSONObject();
            physical_ImpairmentData.put("OtherInfo", otherImpairments.getText().toString());
            physical_ImpairmentData.put("AdditionalInfo", impairmentComments.getText().toString());
            JSONArray jArray1 = new JSONArray();
            for (int j = 0; j < physicalImpairment.size(); j++) {
                JSONObject jsonObject1 = new JSONObject();
                jsonObject1.put("PhysicalCondition", physicalImpairment.get(j).getActivityName());
                jsonObject1.put("PhysicalConditionID", physicalImpairment.get(j).getActivityId());
                jsonObject1.put("AliasName", physicalImpairment.get(j).getAliasname());
                if (!jsonObject1.getString("AliasName").equals("Others")) {
                    jArray1.put(jsonObject1);
                }
            }
            physical_ImpairmentData.put("Physical_impairmentData", jArray1);


            JSONObject insertData_MedicalHistory = new JSONObject();
            insertData_MedicalHistory.put("Dementia_Diagnosis", demenitiaDiagnosis.getText().toString().trim());
            // Stage is the label shown in the spinner, and StageID is its id from _stages.
            // Date_Of_Diagnosis is sent as the field text, in the day-month-year form written by
            // the picker or by prefill.
            insertData_MedicalHistory.put("Stage", demenitiaStage.getSelectedItem().toString().trim());
            insertData_MedicalHistory.put("StageID", stageID);
            insertData_MedicalHistory.put("Date_Of_Diagnosis", demenitiaDateofdiagnosis.getText().toString().trim());

            insertData_MedicalHistory.put("Physical_Impairment", physical_ImpairmentData);
            // Validation has already ruled out -1, so index 0 sends Yes and anything else sends
            // No.
            if (idxMrict == 0) {
                insertData_MedicalHistory.put("MRI_CTScan", "Yes");
            } else {
                insertData_MedicalHistory.put("MRI_CTScan", "No");
            }

            // The array always gets seven entries in a fixed order: HTN, DM, CVD/CAD, stroke, head
            // injury, allergies, illness. Each entry has ConditionName, ConditionStatus and
            // Duration. Index 0 maps to Yes, 1 to No and anything else to Unsure. Duration is the
            // trimmed field text, which the listeners empty whenever No or Unsure is chosen.
            JSONArray jArray = new JSONArray();
            JSONObject insertData_HTNGroup = new JSONObject();

            try {
                insertData_HTNGroup.put("ConditionName", "HTN");
                if (idxHtn == 0) {
                    insertData_HTNGroup.put("ConditionStatus", "Yes");
                } else if (idxHtn == 1) {
                    insertData_HTNGroup.put("ConditionStatus", "No");
                } else {
                    insertData_HTNGroup.put("ConditionStatus", "Unsure");
                }

                insertData_HTNGroup.put("Duration", htnDuration.getText().toString().trim());
                jArray.put(insertData_HTNGroup);

                JSONObject insertData_dmGroup = new JSONObject();
                insertData_dmGroup.put("ConditionName", "DM");
                if (idxDm == 0) {
                    insertData_dmGroup.put("ConditionStatus", "Yes");
                } else if (idxDm == 1) {
                    insertData_dmGroup.put("ConditionStatus", "No");
                } else {
                    insertData_dmGroup.put("ConditionStatus", "Unsure");
                }
                insertData_dmGroup.put("Duration", dmDuration.getText().toString().trim());
                jArray.put(insertData_dmGroup);

                JSONObject insertData_cvdcadGroup = new JSONObject();
                insertData_cvdcadGroup.put("ConditionName", "CVD/CAD");
                if (idxCvdcad == 0) {
                    insertData_cvdcadGroup.put("ConditionStatus", "Yes");
                } else if (idxCvdcad == 1) {
                    insertData_cvdcadGroup.put("ConditionStatus", "No");
                } else {
                    insertData_cvdcadGroup.put("ConditionStatus", "Unsure");
                }
                insertData_cvdcadGroup.put("Duration", cvdcadDurartion.getText().toString().trim());
                jArray.put(insertData_cvdcadGroup);

                JSONObject insertData_hoStrokeGroup = new JSONObject();
                insertData_hoStrokeGroup.put("ConditionName", "H/O_Stroke");
                if (idxHo == 0) {
                    insertData_hoStrokeGroup.put("ConditionStatus", "Yes");
                } else if (idxHo == 1) {
                    insertData_hoStrokeGroup.put("ConditionStatus", "No");
                } else {
                    insertData_hoStrokeGroup.put("ConditionStatus", "Unsure");
                }
                insertData_hoStrokeGroup.put("Duration", hoDurarion.getText().toString().trim());
                jArray.put(insertData_hoStrokeGroup);

                JSONObject insertData_hoHeadInjuryGroup = new JSONObject();
                insertData_hoHeadInjuryGroup.put("ConditionName", "H/O_head_injury");
                if (idxHohead == 0) {
                    insertData_hoHeadInjuryGroup.put("ConditionStatus", "Yes");
                } else if (idxHohead == 1) {
                    insertData_hoHeadInjuryGroup.put("ConditionStatus", "No");
                } else {
                    insertData_hoHeadInjuryGroup.put("ConditionStatus", "Unsure");
                }

                insertData_hoHeadInjuryGroup.put("Duration", hoheadDurarion.getText().toString().trim());
                jArray.put(insertData_hoHeadInjuryGroup);

                JSONObject insertData_hoallergiesGroup = new JSONObject();
                insertData_hoallergiesGroup.put("ConditionName", "H/O_allergies");
                if (idxHoallergies == 0) {
                    insertData_hoallergiesGroup.put("ConditionStatus", "Yes");
                } else if (idxHoallergies == 1) {
                    insertData_hoallergiesGroup.put("ConditionStatus", "No");
                } else {
                    insertData_hoallergiesGroup.put("ConditionStatus", "Unsure");
                }
                insertData_hoallergiesGroup.put("Duration", hoallergiesDurarion.getText().toString().trim());
                jArray.put(insertData_hoallergiesGroup);

                JSONObject insertData_hoillnessGroup = new JSONObject();
                insertData_hoillnessGroup.put("ConditionName", "H/O_illness");
                if (idxHoillness == 0) {
                    insertData_hoillnessGroup.put("ConditionStatus", "Yes");
                } else if (idxHoillness == 1) {
                    insertData_hoillnessGroup.put("ConditionStatus", "No");
                } else {
                    insertData_hoillnessGroup.put("ConditionStatus", "Unsure");
                }
                insertData_hoillnessGroup.put("Duration", hoillnessDuration.getText().toString().trim());
                jArray.put(insertData_hoillnessGroup);

            } catch (JSONException e) {
                // A failure here leaves jArray holding the entries added so far, and the request
                // is still built and sent.
                e.printStackTrace();
            }

            insertData_MedicalHistory.put("Other_Conditions", jArray);

            // Each stored medication object is copied into the array in the order it was added.
            // With no medications, the key carries an empty array.
            JSONArray jArrayData = new JSONArray();
            for (int i = 0; i < medicationDeatils.size(); i++) {
                jArrayData.put(medicationDeatils.get(i));
            }
            insertData_MedicalHistory.put("LIST_OF_MEDICATIONS_CURRENTLY_BEING_USED", jArrayData);
            params_Data.put("MedicalHistory", insertData_MedicalHistory);


            // params_Data is turned into text and parsed again, and that text becomes the UTF-8
            // JSON request body.
            JSONObject generateOTPObject = new JSONObject(String.valueOf(params_Data));
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                    generateOTPObject.toString());

            // On Android, Retrofit delivers these callbacks on the main thread, which the dialogs
            // and view calls inside them need. Every Retry resubmits by calling createAssesment
            // with the same stepper callback.
            Call<GeneralResponse> call = RestClient.getWebApi().createAssesment(headerMap, body);
            call.enqueue(new Callback<GeneralResponse>() {
                @Override
                public void onResponse(@NonNull Call<GeneralResponse> call, @NonNull Response<GeneralResponse> response) {
                    // Moving on needs HTTP 200, a non-null body and code S001. Only then does the
                    // loader hide and the stepper advance. A 200 reply with any other code shows
                    // the body's data in a non-cancelable dialog, offering Retry or Cancel.
                    if (response.code() == 200) {
                        if (response.isSuccessful()) {
                            GeneralResponse generateOTPResponse = response.body();
                            if (generateOTPResponse != null) {
                                if (generateOTPResponse.getCode().equals("S001")) {
                                    loadingUtils.hide();

                                    callback.goToNextStep();
                                } else {
                                    if (getActivity()!=null) {
                                    new AlertDialog.Builder(getActivity())
                                            .setTitle("Message")
                                            .setIcon(R.drawable.logo)
                                            .setMessage("" + generateOTPResponse.getData()).setCancelable(false)
                                            .setPositiveButton("Retry", new DialogInterface.OnClickListener() {

                                                public void onClick(DialogInterface dialog, int whichButton) {
                                                    createAssesment(callback);
                                                }
                                            })
                                            .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

                                                public void onClick(DialogInterface dialog, int whichButton) {

                                                }
                                            }).create().show();
                                    }

                                    loadingUtils.hide();
                                }

                            } else {
                                // A 200 reply without a body is reported as "Data Not Found."
                                loadingUtils.hide();
                                if (getActivity()!=null) {
                                    new Alert(getActivity(), "Data Not Found.").show();
                                }
                            }
                        } else {
                            loadingUtils.hide();
                            if (getActivity()!=null) {
                                new Alert(getActivity(), "Data Not Found.").show();
                            }
                        }
                    } else if (response.code() == 440) {
                        // 440 is treated as an expired session and shows the shared session alert.
                        loadingUtils.hide();
                        commonAlertDialog.showSessionAlert();
                    } else {
                        loadingUtils.hide();
                        // For any other status, the error body is parsed as a GeneralResponse and
                        // its data is shown with Retry and Cancel. An error while reading the body
                        // gives a generic message. A missing error body, or one that parses to
                        // null, falls into the NullPointerException branch.
                        Gson gson = MyApplication.getMyApplicationInstance().getGsonBuilder();
                        GeneralResponse generateOTPResponse = new GeneralResponse();
                        try {
                            generateOTPResponse = gson.fromJson(response.errorBody().string(), GeneralResponse.class);
                            if (getActivity()!=null) {
                                new Alert(getActivity(), "" + generateOTPResponse.getData(), getActivity().getString(R.string.retry), getActivity().getString(R.string.cancel), new Alert.OnAlertClick() {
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
                            if (getActivity()!=null) {
                                new Alert(getActivity(), "Something went wrong.").show();
                            }
                        } catch (NullPointerException e) {
                            if (getActivity()!=null) {
                                new Alert(getActivity(), "Something went wrong. please try again.").show();
                            }
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<GeneralResponse> call, @NonNull Throwable t) {
                    // A timeout offers Retry or the wireless settings screen. Other IO errors and
                    // every other throwable offer Retry or Cancel. In both cases Cancel finishes
                    // the host activity, not just this step.
                    loadingUtils.hide();

                    if (t instanceof SocketTimeoutException) {
                        if (getActivity()!=null) {
                            new Alert(getActivity(), getString(R.string.slow_internet), getActivity().getString(R.string.retry), getActivity().getString(R.string.settings), new Alert.OnAlertClick() {
                                @Override
                                public void onOk() {
                                    createAssesment(callback);
                                }

                                @Override
                                public void onCancel() {
                                    // Opening the system settings also finishes the host activity,
                                    // so returning from settings does not land back on this form.
                                    startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                                    getActivity().finish();
                                }
                            }).show();
                        }
                    } else if (t instanceof IOException) {
                        if (getActivity()!=null) {
                            new Alert(getActivity(), t.getLocalizedMessage(), getString(R.string.retry), getString(R.string.cancel), new Alert.OnAlertClick() {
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
                    } else {
                        if (getActivity()!=null) {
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
        } catch (Exception e) {
            // An exception while assembling the body ends up here and is only printed. In that
            // case no request is enqueued and the stepper stays on this step.
            e.printStackTrace();
        }
    }
}
