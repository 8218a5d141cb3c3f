/*
 * Shows and edits the biography step of a dementia initial-assessment stepper: personal life,
 * spouses, children, siblings and friends, likes and dislikes, meal times, past and present
 * activities, music and video preferences. onViewCreated reads customer details from the "Service"
 * argument and the saved assessment from "Res", fills the widgets and chip lists, then wires up
 * the spinners, time pickers, add buttons and chip dialogs. Relatives and friends are kept as JSON
 * objects in static lists; each add button appends to its list and rebuilds that list's
 * RecyclerView from it. Activity, music and video chips are picked through DementiaMastersFragment
 * dialogs whose done callbacks replace the whole selection. Pressing Complete runs validate, and
 * createAssesment posts everything as one "Biography" object, completes the stepper and navigates
 * away once the server answers with code "S001".
 */
package com.talratix.anvayaacaremanager.Dashbord.Dementia.Fragments;

import android.app.TimePickerDialog;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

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
import com.talratix.anvayaacaremanager.Dashbord.Dementia.Adapters.ChildrenAdapter;
import com.talratix.anvayaacaremanager.Dashbord.Dementia.Adapters.FriendsAdapter;
import com.talratix.anvayaacaremanager.Dashbord.Dementia.Adapters.MastersListingHorizontalMangeSchoolAdapter;
import com.talratix.anvayaacaremanager.Dashbord.Dementia.Adapters.SiblingAdapter;
import com.talratix.anvayaacaremanager.Dashbord.Dementia.Adapters.SpouseAdapter;
import com.talratix.anvayaacaremanager.Dashbord.Dementia.InitialAssessmentForm;
import com.talratix.anvayaacaremanager.Dashbord.Dementia.Models.LanguageModel;
import com.talratix.anvayaacaremanager.Dashbord.Dementia.Models.MastersActivities;
import com.talratix.anvayaacaremanager.Dashbord.Dementia.Models.Medications;
import com.talratix.anvayaacaremanager.Dashbord.Dementia.Models.SpouseModel;
import com.talratix.anvayaacaremanager.Dashbord.MyApplication;
import com.talratix.anvayaacaremanager.Dashbord.Operations.Operations;
import com.talratix.anvayaacaremanager.Dashbord.ViewRequestHandling;
import com.talratix.anvayaacaremanager.R;
import com.bumptech.glide.Glide;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.stepstone.stepper.BlockingStep;
import com.stepstone.stepper.StepperLayout;
import com.stepstone.stepper.VerificationError;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as a blocking step of a StepperLayout. The step is left forward only through
 * onCompleteClicked, which validates the form and submits it before the stepper callback is
 * completed. Back goes straight to the previous step.
 */
public class BiographyFragment extends Fragment implements BlockingStep {

    /**
     * Helpers are created in onViewCreated. loadingUtils is shown just before the network request,
     * and createAssesment hides it again on every outcome branch, including parse errors while the
     * body is built.
     */
    LoadingUtils loadingUtils;
    CommonAlertDialog commonAlertDialog;
    UserSession userSession;
    PreferencesUtil preferencesUtil;
    EditText favFoods, achievements, personalInfo, upsetThings, otherInformation, comfortableThings, tiffinTime, lunchTime, snacksTime, pwdtypicalDay,
            dinnerTime, otherImpairments, breakfastComments, lunchComments, snacksComments, dinnerComments,
            placeofbirth, happyThings;
    /**
     * These widget references are static and are reassigned each time onViewCreated runs, so they
     * point at the views of the most recently created instance.
     */
    public static Spinner marital_status, siblingExpired, friendsTypes;
    ImageView userImage, img_impairment, img_music, img_pastActivities, img_presentActivities, img_video;
    TextView biname;
    /**
     * Holds the current value of each status spinner, set by that spinner's item listener. The
     * hint row maps back to "", and the add buttons read "" as nothing chosen. scname follows
     * scTypes (spouse status), sibilingName follows siblingExpired, frndType follows friendsTypes
     * and childrenType follows childStatus.
     */
    String scname = "", sibilingName = "", frndType = "", childrenType = "";
    Button add_sc_Details, add_child_Details, add_sibling_Details, add_frnds_Details;
    public static EditText sibiling, sibilingComments, spouseComments, childComments, friendsComments, friendName;
    public static RecyclerView rv_sibling_list;
    public static RecyclerView rv_sc_list;
    public static RecyclerView rv_frnds_list;
    public static RecyclerView rv_child_list;
    /**
     * Wrappers of the free-text fields that the chip dialogs show when an "Others" chip is among
     * the chosen items, and that the chip tap handlers hide again.
     */
    TextInputLayout otherImpairmentsLayout, otherPastActivitiesLayout, otherPresentActivitiesLayout, otherMusicLayout, otherVideoLayout;
    LinearLayout scTypesLayout;
    public static Spinner scTypes, childStatus;
    EditText otherMusic, otherVideo, videoComments, musicComments, presentActivitiesComments, otherPresentActivities, otherPastActivities, pastActivitiesComments, impairmentComments;
    RecyclerView rv_impairment_list, rv_pastActivities_list, rv_presentActivities_list, rv_music_list, rv_video_list;

    public static EditText spouse, child;
    /**
     * Working copies of the relative and friend entries as JSON objects. The add buttons append to
     * them, the RecyclerViews are rebuilt from them, and createAssesment sends them. Because they
     * are static and final, every instance shares them, and onViewCreated empties them rather than
     * replacing them.
     */
    public static final ArrayList<JSONObject> scDeatils = new ArrayList<>();
    public static final ArrayList<JSONObject> childDeatils = new ArrayList<>();
    public static final ArrayList<JSONObject> sibilingDeatils = new ArrayList<>();
    public static final ArrayList<JSONObject> friendsDeatils = new ArrayList<>();
    /**
     * Replaced by a freshly built adapter after every load or add instead of being updated in
     * place, so each holds only the row list it was created with.
     */
    public static SiblingAdapter siblingAdapter = null;
    public static SpouseAdapter spouseAdapter = null;
    public static ChildrenAdapter childAdapter = null;
    public static FriendsAdapter friendsAdapter = null;


    /**
     * Selected impairment chips, shown by the horizontal adapter built in setPhysicalAdapter. That
     * adapter wraps this same list, so changes appear after notifyDataSetChanged. The alias list
     * physical is searched for "Others", and physicalIdMap marks which aliases are currently
     * selected.
     */
    ArrayList<MastersActivities> physicalImpairment = new ArrayList<>();
    MastersListingHorizontalMangeSchoolAdapter physicalmastersListingHorizontalMangeSchoolAdapter;
    List<String> physical =
            new ArrayList<>();
    //hashMap for physical Impairments
    private HashMap<String, Boolean> physicalIdMap = new HashMap<String, Boolean>();

    /**
     * Past activities use the same three parts as impairments: chip models, an alias list and a
     * selection map. Unlike impairments, this group is also filled from the saved "Past" data in
     * onViewCreated.
     */
    ArrayList<MastersActivities> pastActivities = new ArrayList<>();
    MastersListingHorizontalMangeSchoolAdapter pastMastersListingHorizontalMangeSchoolAdapter;
    List<String> past =
            new ArrayList<>();
    //hashMap for pastActivities
    private HashMap<String, Boolean> pastIdMap = new HashMap<String, Boolean>();

    /**
     * Present activities follow the same pattern, filled from the saved "Present" data.
     */
    ArrayList<MastersActivities> presentActivities = new ArrayList<>();
    MastersListingHorizontalMangeSchoolAdapter presentMastersListingHorizontalMangeSchoolAdapter;
    List<String> present =
            new ArrayList<>();
    //hashMap for presentActivities
    private HashMap<String, Boolean> presentIdMap = new HashMap<String, Boolean>();

    /**
     * Music chips follow the same pattern, filled from Preference_Of_Music and keyed by
     * AliasMusicName.
     */
    ArrayList<MastersActivities> musicActivities = new ArrayList<>();
    MastersListingHorizontalMangeSchoolAdapter musicMastersListingHorizontalMangeSchoolAdapter;
    List<String> music =
            new ArrayList<>();
    //hashMap for music
    private HashMap<String, Boolean> musicIdMap = new HashMap<String, Boolean>();

    /**
     * Video chips follow the same pattern, filled from Preference_Of_TV_or_Videos and keyed by
     * AliasVideoName.
     */
    ArrayList<MastersActivities> videoActivities = new ArrayList<>();
    MastersListingHorizontalMangeSchoolAdapter videoMastersListingHorizontalMangeSchoolAdapter;
    List<String> video =
            new ArrayList<>();
    //hashMap for videos
    private HashMap<String, Boolean> videoIdMap = new HashMap<String, Boolean>();
    /**
     * Row models rebuilt from the static JSON lists. rowDetails holds spouses and childRowDetails
     * children, both as SpouseModel rows. rowDetails1 holds siblings and rowDetails2 friends, both
     * as Medications rows.
     */
    List<SpouseModel> rowDetails, childRowDetails;
    List<Medications> rowDetails1, rowDetails2;
    /**
     * Spinner item lists and their adapters. Index 0 of each list is a hint row, which the
     * adapters grey out and disable. list feeds marital_status, list1 feeds scTypes, list2 feeds
     * both siblingExpired and childStatus, and list5 feeds friendsTypes.
     */
    public static final List<String> list = new ArrayList<>();
    public static ArrayAdapter<String> DataAdapter = null;
    public static final List<String> list1 = new ArrayList<>();
    public static ArrayAdapter<String> DataAdapter1 = null;
    public static final List<String> childList = new ArrayList<>();
    public static ArrayAdapter<String> childDataAdapter = null;
    public static final List<String> list2 = new ArrayList<>();
    public static ArrayAdapter<String> DataAdapter2 = null;
    /**
     * Values read from the arguments. Service and Res are raw JSON strings, and the other fields
     * are pulled out of Service. CustRecID and CustID are sent back in the request body. Any key
     * missing from Service leaves its field null.
     */
    String Service, Res, CustID, CustRecID, Name, SponsorProfileImageURL, ScheduleID;
    Bundle bundle;
    public static final List<String> list5 = new ArrayList<>();
    public static ArrayAdapter<String> DataAdapter5 = null;
    /**
     * Stores the two JSON strings as fragment arguments so they survive the framework re-creating
     * the fragment. onViewCreated reads them back under the same "Service" and "Res" keys.
     */
    public static BiographyFragment newInstance(String Service, String Res) {
        BiographyFragment fragment = new BiographyFragment();
        Bundle args = new Bundle();
        args.putString("Service", Service);
        args.putString("Res", Res);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Only inflates the layout. All lookups and wiring happen in onViewCreated, once the view
     * exists.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_biography, container, false);
        return v;
    }

    /**
     * Runs the setup in a fixed order: find views, reset the shared lists, set up the spinners,
     * parse the arguments into widgets and chip lists, then create the chip adapters, time pickers
     * and click handlers. The chip adapters are created after parsing, so they start out wrapping
     * lists already filled from Res.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadingUtils = new LoadingUtils(getActivity());
        commonAlertDialog = new CommonAlertDialog(getActivity());
        userSession = MyApplication.getMyApplicationInstance().getUserSession();
        preferencesUtil = MyApplication.getMyApplicationInstance().getPreferencesUtil();

        otherVideo = (EditText) view.findViewById(R.id.otherVideo);
        scTypesLayout = (LinearLayout) view.findViewById(R.id.scTypesLayout);
        videoComments = (EditText) view.findViewById(R.id.videoComments);
        presentActivitiesComments = (EditText) view.findViewById(R.id.presentActivitiesComments);
        otherPresentActivities = (EditText) view.findViewById(R.id.otherPresentActivities);
        otherPastActivities = (EditText) view.findViewById(R.id.otherPastActivities);
        pastActivitiesComments = (EditText) view.findViewById(R.id.pastActivitiesComments);
        impairmentComments = (EditText) view.findViewById(R.id.impairmentComments);
        otherImpairments = (EditText) view.findViewById(R.id.otherImpairments);
        otherVideoLayout = (TextInputLayout) view.findViewById(R.id.otherVideoLayout);
        otherPresentActivitiesLayout = (TextInputLayout) view.findViewById(R.id.otherPresentActivitiesLayout);
        otherPastActivitiesLayout = (TextInputLayout) view.findViewById(R.id.otherPastActivitiesLayout);
        otherImpairmentsLayout = (TextInputLayout) view.findViewById(R.id.otherImpairmentsLayout);
        breakfastComments = (EditText) view.findViewById(R.id.breakfastComments);
        lunchComments = (EditText) view.findViewById(R.id.lunchComments);
        snacksComments = (EditText) view.findViewById(R.id.snacksComments);
        dinnerComments = (EditText) view.findViewById(R.id.dinnerComments);
        sibilingComments = (EditText) view.findViewById(R.id.sibilingComments);
        spouseComments = (EditText) view.findViewById(R.id.spouseComments);
        friendsComments = (EditText) view.findViewById(R.id.friendsComments);
        marital_status = (Spinner) view.findViewById(R.id.marital_status);
        add_sc_Details = (Button) view.findViewById(R.id.add_sc_Details);
        add_child_Details = (Button) view.findViewById(R.id.add_child_Details);
        sibiling = (EditText) view.findViewById(R.id.sibiling);
        placeofbirth = (EditText) view.findViewById(R.id.placeofbirth);
        achievements = (EditText) view.findViewById(R.id.achievements);
        personalInfo = (EditText) view.findViewById(R.id.personalInfo);
        upsetThings = (EditText) view.findViewById(R.id.upsetThings);
        otherInformation = (EditText) view.findViewById(R.id.otherInformation);
        comfortableThings = (EditText) view.findViewById(R.id.comfortableThings);
        favFoods = (EditText) view.findViewById(R.id.favFoods);
        happyThings = (EditText) view.findViewById(R.id.happyThings);
        pwdtypicalDay = (EditText) view.findViewById(R.id.pwdtypicalDay);
        spouse = (EditText) view.findViewById(R.id.spouse);
        child = (EditText) view.findViewById(R.id.child);
        biname = (TextView) view.findViewById(R.id.biname);
        childComments = (EditText) view.findViewById(R.id.childComments);
        add_sibling_Details = (Button) view.findViewById(R.id.add_sibling_Details);
        add_frnds_Details = (Button) view.findViewById(R.id.add_frnds_Details);
        scTypes = (Spinner) view.findViewById(R.id.scTypes);
        childStatus = (Spinner) view.findViewById(R.id.childStatus);
        siblingExpired = (Spinner) view.findViewById(R.id.siblingExpired);
        rv_sc_list = (RecyclerView) view.findViewById(R.id.rv_sc_list);
        rv_child_list = (RecyclerView) view.findViewById(R.id.rv_child_list);
        rv_sibling_list = (RecyclerView) view.findViewById(R.id.rv_sibling_list);
        rv_frnds_list = (RecyclerView) view.findViewById(R.id.rv_frnds_list);
        tiffinTime = (EditText) view.findViewById(R.id.tiffinTime);
        lunchTime = (EditText) view.findViewById(R.id.lunchTime);
        snacksTime = (EditText) view.findViewById(R.id.snacksTime);
        dinnerTime = (EditText) view.findViewById(R.id.dinnerTime);
        friendName = (EditText) view.findViewById(R.id.friendName);
        friendsTypes = (Spinner) view.findViewById(R.id.friendsTypes);
        userImage = (ImageView) view.findViewById(R.id.userImage);
        otherMusicLayout = (TextInputLayout) view.findViewById(R.id.otherMusicLayout);
        musicComments = (EditText) view.findViewById(R.id.musicComments);
        otherMusic = (EditText) view.findViewById(R.id.otherMusic);
        img_impairment = (ImageView) view.findViewById(R.id.img_impairment);
        img_pastActivities = (ImageView) view.findViewById(R.id.img_pastActivities);
        img_presentActivities = (ImageView) view.findViewById(R.id.img_presentActivities);
        img_music = (ImageView) view.findViewById(R.id.img_music);
        img_video = (ImageView) view.findViewById(R.id.img_video);
        rv_impairment_list = (RecyclerView) view.findViewById(R.id.rv_impairment_list);
        rv_pastActivities_list = (RecyclerView) view.findViewById(R.id.rv_pastActivities_list);
        rv_presentActivities_list = (RecyclerView) view.findViewById(R.id.rv_presentActivities_list);
        rv_music_list = (RecyclerView) view.findViewById(R.id.rv_music_list);
        rv_video_list = (RecyclerView) view.findViewById(R.id.rv_video_list);
        // Each new view gets fresh row lists, while the static JSON lists below are only cleared.
        // Both must be empty before parsing, or reloaded rows would appear twice.
        rowDetails = new ArrayList<>();
        childRowDetails = new ArrayList<>();
        rowDetails1 = new ArrayList<>();
        rowDetails2 = new ArrayList<>();

        // The static JSON lists outlive this instance. Without clearing them, entries from an
        // earlier form, or from an earlier view of this one, would be shown and submitted again
        // next to the reloaded ones.
        childDeatils.clear();
        scDeatils.clear();
        sibilingDeatils.clear();
        friendsDeatils.clear();
        rowDetails2.clear();
        // The spinner item lists are static too. They are emptied before the hint and options are
        // added, otherwise each new view would append another copy of every option.
        list.clear();
        list1.clear();
        list2.clear();
        list5.clear();
        // The chip lists belong to this instance but are refilled from Res below.
        pastActivities.clear();
        presentActivities.clear();
        musicActivities.clear();
        videoActivities.clear();

        // Position 0 is the hint text. The adapter below greys it and disables it in the dropdown,
        // so it can only appear as the initial selection or after a reset with setSelection(0).
        list.add("Select marital status");
        list.add("Married");
        list.add("Unmarried");
        list.add("Widowed");
        list.add("Separated");
        // getDropDownView colours the hint row grey and real options black. The cast to TextView
        // relies on the platform simple_spinner_dropdown_item layout having a TextView as its
        // root. The same anonymous adapter shape is repeated for the other three spinners.
        DataAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, list) {
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View v = null;

                v = super.getDropDownView(position, convertView, parent);

                TextView tv = (TextView) v;

                if (position == 0) {
                    tv.setTextColor(Color.GRAY);
                } else {
                    tv.setTextColor(Color.BLACK);
                }
                return v;
            }

            // Returning false for position 0 makes the hint row unclickable in the open dropdown,
            // so the user cannot pick it again.
            @Override
            public boolean isEnabled(int position) {
                if (position == 0) {
                    return false;
                } else {
                    return true;
                }
            }
        };
        DataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        marital_status.setAdapter(DataAdapter);
        // Picking Widowed hides the spouse status spinner, because the add button then stores
        // "Passed Away" itself. Any other item, including the hint row, shows the status spinner
        // again. For example, resetting marital_status to its hint after an add makes the status
        // row visible once more.
        marital_status.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                String statu = marital_status.getSelectedItem().toString().trim();
                if(!statu.equals("Select Blood Group")){
                    if (statu.equals("Widowed")){
                        scTypesLayout.setVisibility(View.GONE);
                    }else{
                        scTypesLayout.setVisibility(View.VISIBLE);
                    }


                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        list1.add("Select Status");
        list1.add("Passed Away");
        list1.add("Alive");
        DataAdapter1 = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, list1) {
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View v = null;

                v = super.getDropDownView(position, convertView, parent);

                TextView tv = (TextView) v;

                if (position == 0) {
                    tv.setTextColor(Color.GRAY);
                } else {
                    tv.setTextColor(Color.BLACK);
                }
                return v;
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
        DataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        scTypes.setAdapter(DataAdapter1);
        // Keeps scname in step with scTypes and uses "" for the hint row, so add_sc_Details can
        // test isEmpty to see whether a status was picked.
        scTypes.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                scname = scTypes.getSelectedItem().toString().trim();
                if(scname.equals("Select Status")) {
                    scname = "";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        list2.add("Select Status");
        list2.add("Passed Away");
        list2.add("Alive");
        DataAdapter2 = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, list2) {
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View v = null;

                v = super.getDropDownView(position, convertView, parent);

                TextView tv = (TextView) v;

                if (position == 0) {
                    tv.setTextColor(Color.GRAY);
                } else {
                    tv.setTextColor(Color.BLACK);
                }
                return v;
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
        DataAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        siblingExpired.setAdapter(DataAdapter2);
        // Same mapping for the sibling status. add_sibling_Details refuses to add while
        // sibilingName is "".
        siblingExpired.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                sibilingName = siblingExpired.getSelectedItem().toString().trim();
                if(sibilingName.equals("Select Status")) {
                    sibilingName = "";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // The child status spinner reuses DataAdapter2 and its list with the sibling spinner, so
        // both offer the same three rows. Each spinner still keeps its own selection and writes
        // its own field.
        childStatus.setAdapter(DataAdapter2);
        childStatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                childrenType = childStatus.getSelectedItem().toString().trim();
                if(childrenType.equals("Select Status")) {
                    childrenType = "";
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        list5.add("Select Friend Type");
        list5.add("Past");
        list5.add("Present");
        DataAdapter5 = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, list5) {
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View v = null;

                v = super.getDropDownView(position, convertView, parent);

                TextView tv = (TextView) v;

                if (position == 0) {
                    tv.setTextColor(Color.GRAY);
                } else {
                    tv.setTextColor(Color.BLACK);
                }
                return v;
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
        DataAdapter5.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        friendsTypes.setAdapter(DataAdapter5);
        // Stores the friend type as "Past" or "Present", or "" for the hint. add_frnds_Details
        // uses this value to decide which comment key the new friend entry gets.
        friendsTypes.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                frndType = friendsTypes.getSelectedItem().toString().trim();
                if(frndType.equals("Select Friend Type")) {
                    frndType = "";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        // Without arguments the parsing is skipped, Name and the image URL stay null, and the form
        // starts empty apart from the spinner hints.
        bundle = this.getArguments();
        if (bundle != null) {

            Service = bundle.getString("Service");
            Res = bundle.getString("Res");

            try {

                // Service and Res are parsed in the same try block. A malformed Service string
                // therefore also skips loading Res, and a JSONException anywhere stops the fill at
                // that point, leaving whatever widgets were already set.
                JSONObject jsonObjectRequest = new JSONObject(Service);
                if (jsonObjectRequest.has("CustRecID")) {
                    CustRecID = jsonObjectRequest.getString("CustRecID");
                }
                if (jsonObjectRequest.has("CustID")) {
                    CustID = jsonObjectRequest.getString("CustID");
                }
                if (jsonObjectRequest.has("ScheduleID")) {
                    ScheduleID = jsonObjectRequest.getString("ScheduleID");
                }

                if (jsonObjectRequest.has("CustomerDetails")) {
                    JSONObject jsonObjectCustomer = jsonObjectRequest.getJSONObject("CustomerDetails");
                    // Name stays null when "Name" is absent, and Res is still parsed.
                    Name = jsonObjectCustomer.optString("Name", null);
                    // If both keys are present, ProfileImageURL wins, because it is read second
                    // and overwrites the value taken from SponsorProfileImageURL.
                    if (jsonObjectCustomer.has("SponsorProfileImageURL")) {
                        SponsorProfileImageURL = jsonObjectCustomer.getString("SponsorProfileImageURL");
                    }
                    if (jsonObjectCustomer.has("ProfileImageURL")) {
                        SponsorProfileImageURL = jsonObjectCustomer.getString("ProfileImageURL");
                    }
                }

                // The empty JSON objects and arrays created here are placeholders. Each is
                // replaced only when its key is present, so an absent section simply leaves its
                // widgets untouched.
                JSONObject jsonOBJECT = new JSONObject(Res);
                JSONArray Biography = new JSONArray();
                JSONArray likesArray = new JSONArray();
                JSONArray dietaryArray = new JSONArray();
                JSONArray spouseArray = new JSONArray();
                JSONArray childArray = new JSONArray();
                JSONArray siblingArray = new JSONArray();
                JSONObject jsonObject = new JSONObject();
                JSONObject jsonObjectPersonal = new JSONObject();
                JSONObject jsonObjectLikesAndDislikes = new JSONObject();
                JSONObject jsonObjectDietary = new JSONObject();
                JSONObject jsonObjectMealsTimings = new JSONObject();
                JSONObject jsonObject_recreational = new JSONObject();
                JSONObject jsonObjectPast = new JSONObject();
                JSONObject jsonObjectPresent = new JSONObject();

                // Only the first element of the Biography array is read. An empty array, or no
                // Biography key, leaves the form blank.
                if (jsonOBJECT.has("Biography")) {
                    Biography = jsonOBJECT.getJSONArray("Biography");
                    if (Biography.length() > 0) {
                        jsonObject = Biography.getJSONObject(0);
                        if (jsonObject.has("Personal_Life")) {
                            jsonObjectPersonal = jsonObject.getJSONObject("Personal_Life");
                            if (jsonObjectPersonal.has("Place_of_Birth")) {
                                placeofbirth.setText(jsonObjectPersonal.getString("Place_of_Birth"));
                            }
                            // Each spouse object becomes a SpouseModel row and is also kept as-is
                            // in scDeatils, so a reloaded entry can be sent back unchanged by
                            // createAssesment. activity and col_1 are the same array element.
                            // getString throws if any of the four keys is missing, which ends the
                            // whole fill in the catch below.
                            if (jsonObjectPersonal.has("Name_of_Spouses")) {
                                rowDetails.clear();
                                spouseArray = jsonObjectPersonal.getJSONArray("Name_of_Spouses");
                                for (int i = 0; i < spouseArray.length(); i++) {
                                    JSONObject activity = spouseArray.getJSONObject(i);
                                    JSONObject col_1 = spouseArray.getJSONObject(i);
                                    SpouseModel end = new SpouseModel(activity.getString("SpouseName"),
                                            activity.getString("Marital_Status"),
                                            activity.getString("SpouseComment"),
                                            activity.getString("Expired")
                                    );
                                    rowDetails.add(end);
                                    scDeatils.add(col_1);

                                }
                                spouseAdapter = new SpouseAdapter(getActivity(), rowDetails);
                                rv_sc_list.setAdapter(spouseAdapter);
                                // Orientation 1 is LinearLayoutManager.VERTICAL, so the relative
                                // lists stack vertically, unlike the horizontal chip lists set up
                                // later.
                                rv_sc_list.setLayoutManager(new LinearLayoutManager(getActivity(), 1, false));
                                spouseAdapter.notifyDataSetChanged();
                            }
                            // Children reuse the SpouseModel row with an empty marital status.
                            // Their original JSON is kept in childDeatils under the same keys the
                            // child add button writes.
                            if (jsonObjectPersonal.has("Name_of_Children")) {
                                childRowDetails.clear();
                                childArray = jsonObjectPersonal.getJSONArray("Name_of_Children");
                                for (int i = 0; i < childArray.length(); i++) {
                                    JSONObject activity = childArray.getJSONObject(i);
                                    JSONObject col_1 = childArray.getJSONObject(i);
                                    SpouseModel end = new SpouseModel(activity.getString("ChildrenName"),
                                            "",
                                            activity.getString("ChildrenComment"),
                                            activity.getString("Expired")
                                    );
                                    childRowDetails.add(end);
                                    childDeatils.add(col_1);

                                }
                                childAdapter = new ChildrenAdapter(getActivity(), childRowDetails);
                                rv_child_list.setAdapter(childAdapter);
                                rv_child_list.setLayoutManager(new LinearLayoutManager(getActivity(), 1, false));
                                childAdapter.notifyDataSetChanged();
                            }
                            // Siblings become Medications rows built from the name, the Expired
                            // status and the comment. The raw objects go into sibilingDeatils for
                            // resubmission.
                            if (jsonObjectPersonal.has("Name_of_Siblings")) {
                                rowDetails1.clear();
                                siblingArray = jsonObjectPersonal.getJSONArray("Name_of_Siblings");
                                for (int i = 0; i < siblingArray.length(); i++) {
                                    JSONObject activity = siblingArray.getJSONObject(i);
                                    JSONObject col_1 = siblingArray.getJSONObject(i);
                                    Medications end = new Medications(activity.getString("Name"),
                                            activity.getString("Expired"),
                                            activity.getString("SiblingComment")
                                    );
                                    rowDetails1.add(end);
                                    sibilingDeatils.add(col_1);

                                }
                                siblingAdapter = new SiblingAdapter(getActivity(), rowDetails1);
                                rv_sibling_list.setAdapter(siblingAdapter);
                                rv_sibling_list.setLayoutManager(new LinearLayoutManager(getActivity(), 1, false));
                                siblingAdapter.notifyDataSetChanged();
                            }
                            // Free-text answers are copied as stored. A missing key leaves the
                            // field empty, which validate later flags for personalInfo but not for
                            // achievements.
                            if (jsonObjectPersonal.has("Any_award_or_achievement")) {
                                achievements.setText(jsonObjectPersonal.getString("Any_award_or_achievement"));
                            }
                            if (jsonObjectPersonal.has("Any_important_personal_information")) {
                                personalInfo.setText(jsonObjectPersonal.getString("Any_important_personal_information"));

                            }
                        }
                        if (jsonObject.has("Likes_And_Dislikes")) {
                            jsonObjectLikesAndDislikes = jsonObject.getJSONObject("Likes_And_Dislikes");
                            if (jsonObjectLikesAndDislikes.has("What_makes_him/her_happy")) {
                                happyThings.setText(jsonObjectLikesAndDislikes.getString("What_makes_him/her_happy"));
                            }
                            if (jsonObjectLikesAndDislikes.has("What_Are_things_upset_him/her")) {
                                upsetThings.setText(jsonObjectLikesAndDislikes.getString("What_Are_things_upset_him/her"));
                            }
                            if (jsonObjectLikesAndDislikes.has("What_makes_him/her_physically_comfortable")) {
                                comfortableThings.setText(jsonObjectLikesAndDislikes.getString("What_makes_him/her_physically_comfortable"));
                            }
                        }
                        if (jsonObject.has("Dietary_Habits")) {
                            jsonObjectDietary = jsonObject.getJSONObject("Dietary_Habits");

                            dietaryArray = new JSONArray();

                            // Only the first entry of Favourite_foods is shown. createAssesment
                            // sends the field back as a one-element array holding the whole text
                            // of favFoods.
                            if (jsonObjectDietary.has("Favourite_foods")) {
                                dietaryArray = jsonObjectDietary.getJSONArray("Favourite_foods");
                                if (dietaryArray.length() > 0) {
                                    favFoods.setText(dietaryArray.getString(0));
                                }
                            }
                            // Stored time and comment strings are shown exactly as saved. A time
                            // picker replaces a time only when the user picks a new one, so
                            // untouched times are posted back unchanged.
                            if (jsonObjectDietary.has("Timings_of_meals")) {
                                jsonObjectMealsTimings = jsonObjectDietary.getJSONObject("Timings_of_meals");
                                if (jsonObjectMealsTimings.has("Breakfast")) {
                                    tiffinTime.setText(jsonObjectMealsTimings.getString("Breakfast"));
                                }

                                if (jsonObjectMealsTimings.has("BreakfastComment")) {
                                    breakfastComments.setText(jsonObjectMealsTimings.getString("BreakfastComment"));
                                }

                                if (jsonObjectMealsTimings.has("Lunch")) {
                                    lunchTime.setText(jsonObjectMealsTimings.getString("Lunch"));
                                }

                                if (jsonObjectMealsTimings.has("LunchComment")) {
                                    lunchComments.setText(jsonObjectMealsTimings.getString("LunchComment"));
                                }

                                if (jsonObjectMealsTimings.has("Snacks")) {
                                    snacksTime.setText(jsonObjectMealsTimings.getString("Snacks"));
                                }

                                if (jsonObjectMealsTimings.has("SnacksComment")) {
                                    snacksComments.setText(jsonObjectMealsTimings.getString("SnacksComment"));
                                }

                                if (jsonObjectMealsTimings.has("Dinner")) {
                                    dinnerTime.setText(jsonObjectMealsTimings.getString("Dinner"));
                                }

                                if (jsonObjectMealsTimings.has("DinnerComment")) {
                                    dinnerComments.setText(jsonObjectMealsTimings.getString("DinnerComment"));
                                }

                            }
                        }

                        // Each saved activity becomes a selected chip model. Its alias is recorded
                        // in the alias list at most once and marked in the selection map, so the
                        // chip adapters created later start with these chips. If Data holds the
                        // same alias twice, two chips are added but only one alias list entry.
                        if (jsonObject.has("Recreational_Activitie_They_Enjoy")) {
                            jsonObject_recreational = jsonObject.getJSONObject("Recreational_Activitie_They_Enjoy");
                            jsonObjectPast = new JSONObject();
                            if (jsonObject_recreational.has("Past")) {

                                jsonObjectPast = jsonObject_recreational.getJSONObject("Past");
                                if (jsonObjectPast.has("AdditionalInfo")) {
                                    pastActivitiesComments.setText(jsonObjectPast.getString("AdditionalInfo"));
                                }

                                if (jsonObjectPast.has("Data")) {
                                    JSONArray pastArray = new JSONArray();
                                    pastArray = jsonObjectPast.getJSONArray("Data");
                                    for (int i = 0; i < pastArray.length(); i++) {
                                        JSONObject activity = pastArray.getJSONObject(i);
                                        MastersActivities mastersActivities = new MastersActivities();
                                        mastersActivities.setSelected(true);
                                        mastersActivities.setAliasname(activity.getString("AliasActivityName"));
                                        mastersActivities.setActivityId(activity.getString("ActivityID"));
                                        mastersActivities.setActivityName(activity.getString("ActivityName"));
                                        if (!past.contains(activity.getString("AliasActivityName"))) {
                                            past.add(activity.getString("AliasActivityName"));
                                        }
                                        pastActivities.add(mastersActivities);
                                        pastIdMap.put(activity.getString("AliasActivityName"), true);
                                    }
                                }
                            }
                            jsonObjectPresent = new JSONObject();
                            if (jsonObject_recreational.has("Present")) {
                                jsonObjectPresent = jsonObject_recreational.getJSONObject("Present");
                                if (jsonObjectPresent.has("AdditionalInfo")) {
                                    presentActivitiesComments.setText(jsonObjectPresent.getString("AdditionalInfo"));
                                }
                                if (jsonObjectPresent.has("Data")) {
                                    JSONArray presentArray = new JSONArray();
                                    presentArray = jsonObjectPresent.getJSONArray("Data");
                                    for (int i = 0; i < presentArray.length(); i++) {
                                        JSONObject activity = presentArray.getJSONObject(i);
                                        MastersActivities mastersActivities = new MastersActivities();
                                        mastersActivities.setSelected(true);
                                        mastersActivities.setAliasname(activity.getString("AliasActivityName"));
                                        mastersActivities.setActivityId(activity.getString("ActivityID"));
                                        mastersActivities.setActivityName(activity.getString("ActivityName"));
                                        if (!present.contains(activity.getString("AliasActivityName"))) {
                                            present.add(activity.getString("AliasActivityName"));
                                        }
                                        presentActivities.add(mastersActivities);
                                        presentIdMap.put(activity.getString("AliasActivityName"), true);
                                    }
                                }
                            }
                        }


                        // jsonObjectMealsTimings is reused here as a scratch variable for the
                        // music section. An OtherInfo key makes the free-text field visible and
                        // fills it, even when its value is empty. Because createAssesment always
                        // sends OtherInfo, a form saved once will always show this field on
                        // reload.
                        if (jsonObject.has("Preference_Of_Music")) {
                            jsonObjectMealsTimings = new JSONObject();
                            jsonObjectMealsTimings = jsonObject.getJSONObject("Preference_Of_Music");
                            if (jsonObjectMealsTimings.has("OtherInfo")) {
                                otherMusic.setVisibility(View.VISIBLE);
                                otherMusic.setText(jsonObjectMealsTimings.getString("OtherInfo"));
                            }
                            if (jsonObjectMealsTimings.has("AdditionalInfo")) {
                                musicComments.setText(jsonObjectMealsTimings.getString("AdditionalInfo"));
                            }
                            // Music entries use MusicID, MusicName and AliasMusicName instead of
                            // the activity keys, but end up in the same MastersActivities shape,
                            // with the alias as the selection key.
                            if (jsonObjectMealsTimings.has("Data")) {
                                JSONArray musicArray = new JSONArray();
                                musicArray = jsonObjectMealsTimings.getJSONArray("Data");
                                for (int i = 0; i < musicArray.length(); i++) {
                                    JSONObject jsonObjectMusicInfo = new JSONObject();
                                    jsonObjectMusicInfo = musicArray.getJSONObject(i);
                                    MastersActivities mastersActivities = new MastersActivities();
                                    mastersActivities.setSelected(true);
                                    mastersActivities.setAliasname(jsonObjectMusicInfo.getString("AliasMusicName"));
                                    mastersActivities.setActivityId(jsonObjectMusicInfo.getString("MusicID"));
                                    mastersActivities.setActivityName(jsonObjectMusicInfo.getString("MusicName"));
                                    if (!music.contains(jsonObjectMusicInfo.getString("AliasMusicName"))) {
                                        music.add(jsonObjectMusicInfo.getString("AliasMusicName"));
                                    }
                                    musicActivities.add(mastersActivities);
                                    musicIdMap.put(jsonObjectMusicInfo.getString("AliasMusicName"), true);
                                }
                            }
                        }

                        // The video section mirrors the music section, using VideoID, VideoName
                        // and AliasVideoName and the otherVideo and videoComments fields.
                        if (jsonObject.has("Preference_Of_TV_or_Videos")) {
                            jsonObjectMealsTimings = new JSONObject();
                            jsonObjectMealsTimings = jsonObject.getJSONObject("Preference_Of_TV_or_Videos");
                            if (jsonObjectMealsTimings.has("OtherInfo")) {
                                otherVideo.setVisibility(View.VISIBLE);
                                otherVideo.setText(jsonObjectMealsTimings.getString("OtherInfo"));
                            }
                            if (jsonObjectMealsTimings.has("AdditionalInfo")) {
                                videoComments.setText(jsonObjectMealsTimings.getString("AdditionalInfo"));
                            }
                            if (jsonObjectMealsTimings.has("Data")) {
                                JSONArray videoArray = new JSONArray();
                                videoArray = jsonObjectMealsTimings.getJSONArray("Data");
                                for (int i = 0; i < videoArray.length(); i++) {
                                    JSONObject jsonObjectVideoInfo = new JSONObject();
                                    jsonObjectVideoInfo = videoArray.getJSONObject(i);
                                    MastersActivities mastersActivities = new MastersActivities();
                                    mastersActivities.setSelected(true);
                                    mastersActivities.setAliasname(jsonObjectVideoInfo.getString("AliasVideoName"));
                                    mastersActivities.setActivityId(jsonObjectVideoInfo.getString("VideoID"));
                                    mastersActivities.setActivityName(jsonObjectVideoInfo.getString("VideoName"));
                                    if (!video.contains(jsonObjectVideoInfo.getString("AliasVideoName"))) {
                                        video.add(jsonObjectVideoInfo.getString("AliasVideoName"));
                                    }
                                    videoActivities.add(mastersActivities);
                                    videoIdMap.put(jsonObjectVideoInfo.getString("AliasVideoName"), true);
                                }
                            }
                        }

                        // A missing key leaves pwdtypicalDay empty, and validate requires it
                        // before submission.
                        if (jsonObject.has("What_does_typical_Day_look_like_for_PWD")) {
                            pwdtypicalDay.setText(jsonObject.getString("What_does_typical_Day_look_like_for_PWD"));
                        }
                        if (jsonObject.has("OtherInformation")) {
                            otherInformation.setText(jsonObject.getString("OtherInformation"));
                        }
                        // Past and present friends are merged into one list, past friends first.
                        // Each JSON object keeps its FriendType and its PastFriendsComment or
                        // PresentFriendsComment key. The add button and createAssesment later use
                        // these to split the entries back into two groups.
                        if (jsonObject.has("Closest_Friends")) {
                            rowDetails2.clear();
                            JSONObject friendsObject = jsonObject.getJSONObject("Closest_Friends");
                            if (friendsObject.has("Past_friends")) {
                                JSONArray pastfriendsArray = friendsObject.getJSONArray("Past_friends");
                                for (int i = 0; i < pastfriendsArray.length(); i++) {
                                    JSONObject activity = new JSONObject();
                                    activity = pastfriendsArray.getJSONObject(i);
                                    JSONObject col_1 = pastfriendsArray.getJSONObject(i);
                                    Medications end = new Medications(col_1.getString("Name"),
                                            col_1.getString("FriendType"),
                                            col_1.getString("PastFriendsComment")
                                    );
                                    rowDetails2.add(end);
                                    friendsDeatils.add(activity);

                                }
                            }
                            if (friendsObject.has("Present_friends")) {
                                JSONArray presentfriendsArray = friendsObject.getJSONArray("Present_friends");
                                for (int i = 0; i < presentfriendsArray.length(); i++) {
                                    JSONObject activity = new JSONObject();
                                    activity = presentfriendsArray.getJSONObject(i);
                                    JSONObject col_1 = presentfriendsArray.getJSONObject(i);
                                    Medications end = new Medications(col_1.getString("Name"),
                                            col_1.getString("FriendType"),
                                            col_1.getString("PresentFriendsComment")
                                    );
                                    rowDetails2.add(end);
                                    friendsDeatils.add(activity);

                                }
                            }
                            friendsAdapter = new FriendsAdapter(getActivity(), rowDetails2);
                            rv_frnds_list.setAdapter(friendsAdapter);
                            rv_frnds_list.setLayoutManager(new LinearLayoutManager(getActivity(), 1, false));
                            friendsAdapter.notifyDataSetChanged();
                        }
                    }

                }


            } catch (JSONException e) {
                // A parse error is only logged. The widgets stay as far as the fill got, and the
                // name, image, chip adapter and listener setup below still run.
                e.printStackTrace();
                Log.e("ERROR", e.getLocalizedMessage());
            }

        }

        // Name is null when CustomerDetails or its Name key was absent. TextView shows null text
        // as empty.
        biname.setText(Name);
        // Loads the profile picture into userImage cropped to a circle. The account drawable is
        // shown while loading and if loading fails.
        Glide.with(this)
                .load(SponsorProfileImageURL)
                .centerCrop()
                .fitCenter()
                .circleCrop()
                .placeholder(R.drawable.account) // optional
                .error(R.drawable.account)         // optional
                .into(userImage);


        // These run after the parse because each adapter wraps a list filled above. The dialog
        // done callbacks later call notifyDataSetChanged on these same adapter fields, so the
        // fields must be set before any dialog can return.
        initPhysicalRecyclerView();
        initPastRecyclerView();
        initPresentRecyclerView();
        initMusicRecyclerView();
        initVideoRecyclerView();

        // Every picker opens at the current hour and minute. The final false argument selects the
        // 12-hour clock for the dialog.
        final Calendar c = Calendar.getInstance();
        int mHour = c.get(Calendar.HOUR_OF_DAY);
        int mMinute = c.get(Calendar.MINUTE);
        // Converts the 24-hour pick into 12-hour text. Hour 0 becomes 12 AM, hours 1 to 11 stay
        // AM, hour 12 stays 12 PM, and hours 13 to 23 drop 12. For example, 13:05 gives
        // checkDigit(1) + ":" + checkDigit(5) + " PM". setError(null) removes the error validate
        // may have set on an empty time.
        final TimePickerDialog mTiffinTimePicker = new TimePickerDialog(getActivity(), new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                if (hourOfDay < 12) {
                    tiffinTime.setText(Constants.checkDigit(hourOfDay == 0 ? 12 : hourOfDay) + ":" + Constants.checkDigit(minute) + " AM");
                    tiffinTime.setError(null);
                } else {
                    tiffinTime.setText(Constants.checkDigit(hourOfDay == 12 ? 12 : hourOfDay - 12) + ":" + Constants.checkDigit(minute) + " PM");
                    tiffinTime.setError(null);
                }
            }
        }, mHour, mMinute, false);
        mTiffinTimePicker.setTitle("Select Time");
        // The touch listener returns false, so the EditText still receives and handles the touch
        // itself. show() is called for each touch event the listener gets.
        tiffinTime.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mTiffinTimePicker.show();
                return false;
            }
        });

        // The lunch, snacks and dinner pickers repeat the breakfast conversion, each writing its
        // own field and clearing that field's error.
        final TimePickerDialog mLunchTimePicker = new TimePickerDialog(getActivity(), new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                if (hourOfDay < 12) {
                    lunchTime.setText(Constants.checkDigit(hourOfDay == 0 ? 12 : hourOfDay) + ":" + Constants.checkDigit(minute) + " AM");
                    lunchTime.setError(null);
                } else {
                    lunchTime.setText(Constants.checkDigit(hourOfDay == 12 ? 12 : hourOfDay - 12) + ":" + Constants.checkDigit(minute) + " PM");
                    lunchTime.setError(null);
                }
            }
        }, mHour, mMinute, false);
        mLunchTimePicker.setTitle("Select Time");
        lunchTime.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mLunchTimePicker.show();
                return false;
            }
        });

        final TimePickerDialog mSnacksTimePicker = new TimePickerDialog(getActivity(), new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                if (hourOfDay < 12) {
                    snacksTime.setText(Constants.checkDigit(hourOfDay == 0 ? 12 : hourOfDay) + ":" + Constants.checkDigit(minute) + " AM");
                    snacksTime.setError(null);
                } else {
                    snacksTime.setText(Constants.checkDigit(hourOfDay == 12 ? 12 : hourOfDay - 12) + ":" + Constants.checkDigit(minute) + " PM");
                    snacksTime.setError(null);
                }
            }
        }, mHour, mMinute, false);
        mSnacksTimePicker.setTitle("Select Time");
        snacksTime.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mSnacksTimePicker.show();
                return false;
            }
        });

        final TimePickerDialog mDinnerTimePicker = new TimePickerDialog(getActivity(), new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                if (hourOfDay < 12) {
                    dinnerTime.setText(Constants.checkDigit(hourOfDay == 0 ? 12 : hourOfDay) + ":" + Constants.checkDigit(minute) + " AM");
                    dinnerTime.setError(null);
                } else {
                    dinnerTime.setText(Constants.checkDigit(hourOfDay == 12 ? 12 : hourOfDay - 12) + ":" + Constants.checkDigit(minute) + " PM");
                    dinnerTime.setError(null);
                }
            }
        }, mHour, mMinute, false);
        mDinnerTimePicker.setTitle("Select Time");
        dinnerTime.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mDinnerTimePicker.show();
                return false;
            }
        });

        //add details button click event
        add_child_Details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The first failing check shows its error, moves focus there and returns, so one
                // tap flags at most one problem. An empty name is reported before a missing
                // status.
                if (child.getText().toString().trim().isEmpty()) {
                    child.setError("Required childern name.");
                    child.requestFocus();
                    return;
                }else  if (childrenType.isEmpty()) {
                    setSpinnerError(childStatus, "Select Status");
                    childStatus.requestFocus();
                    return;
                } else {
                    // The new child entry uses the same keys that are read from Name_of_Children,
                    // so saved and newly added children are rebuilt and sent the same way.
                    JSONObject spousejSon = new JSONObject();
                    try {
                        spousejSon.put("ChildrenName", child.getText().toString().trim());
                        spousejSon.put("Expired", childrenType);
                        spousejSon.put("ChildrenComment", childComments.getText().toString().trim());
                        childDeatils.add(spousejSon);
                        child.getText().clear();
                        childComments.getText().clear();
                        // Resetting to the hint makes the spinner's listener set childrenType back
                        // to "", so the next child needs a fresh status choice.
                        childStatus.setSelection(0);

                        // Right after an add the list holds at least one entry. Rows are rebuilt
                        // from scratch from childDeatils each time, so their order matches the
                        // JSON list, with saved children first.
                        if (childDeatils.size() > 0) {
                            childRowDetails.clear();
                            for (int i = 0; i < childDeatils.size(); i++) {
                                JSONObject activity = new JSONObject();
                                activity = childDeatils.get(i);
                                SpouseModel end = new SpouseModel(activity.getString("ChildrenName"),
                                        "",
                                        activity.getString("ChildrenComment"),
                                        activity.getString("Expired")
                                );
                                childRowDetails.add(end);
                            }

                            childAdapter = new ChildrenAdapter(getActivity(), childRowDetails);
                            rv_child_list.setAdapter(childAdapter);
                            rv_child_list.setLayoutManager(new LinearLayoutManager(getActivity(), 1, false));
                            childAdapter.notifyDataSetChanged();

                        }
                        Utils.hideKeyboard(getActivity());
                    } catch (JSONException e) {
                        Log.e("ERROR", "SPOUSE !!!!!!!!" + e.getLocalizedMessage());
                        e.printStackTrace();
                    }
                }
            }
        });

        add_sc_Details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Three checks run in order: a name, a marital status other than the hint, and,
                // unless Widowed, a spouse status. For example, Married with the status spinner
                // still on its hint stops at the third check with "Select Relation".
                if (spouse.getText().toString().trim().isEmpty()) {
                    spouse.setError("Required spouse or childern name.");
                    spouse.requestFocus();
                    return;
                } else if (marital_status.getSelectedItem().toString().equals("Select marital status")) {
                    setSpinnerError(marital_status, "Select marital status");
                    marital_status.requestFocus();
                    return;
                } else if (!marital_status.getSelectedItem().toString().equals("Widowed") && scname.isEmpty()) {
                    setSpinnerError(scTypes, "Select Relation");
                    scTypes.requestFocus();
                    return;
                } else {
                    JSONObject spousejSon = new JSONObject();
                    try {
                        spousejSon.put("SpouseName", spouse.getText().toString().trim());
                        // Widowed always stores Expired as "Passed Away", whatever scTypes shows.
                        // Otherwise Expired takes the scTypes choice, so Married with Alive gives
                        // Expired "Alive" and Marital_Status "Married".
                        if (marital_status.getSelectedItem().toString().equals("Widowed")){
                            spousejSon.put("Expired", "Passed Away");
                        }else{
                            spousejSon.put("Expired", scname);
                        }

                        spousejSon.put("Marital_Status", marital_status.getSelectedItem().toString());
                        spousejSon.put("SpouseComment", spouseComments.getText().toString().trim());
                        scDeatils.add(spousejSon);
                        spouse.getText().clear();
                        spouseComments.getText().clear();
                        // Both spinners return to their hints. The marital listener then shows
                        // scTypesLayout again, and the scTypes listener clears scname.
                        scTypes.setSelection(0);
                        marital_status.setSelection(0);

                        // The spouse rows are fully rebuilt from scDeatils with a new adapter,
                        // just as for children.
                        if (scDeatils.size() > 0) {
                            rowDetails.clear();
                            for (int i = 0; i < scDeatils.size(); i++) {
                                JSONObject activity = new JSONObject();
                                activity = scDeatils.get(i);
                                SpouseModel end = new SpouseModel(activity.getString("SpouseName"),
                                        activity.getString("Marital_Status"),
                                        activity.getString("SpouseComment"),
                                        activity.getString("Expired")
                                );
                                rowDetails.add(end);
                            }

                            spouseAdapter = new SpouseAdapter(getActivity(), rowDetails);
                            rv_sc_list.setAdapter(spouseAdapter);
                            rv_sc_list.setLayoutManager(new LinearLayoutManager(getActivity(), 1, false));
                            spouseAdapter.notifyDataSetChanged();

                        }
                        Utils.hideKeyboard(getActivity());
                    } catch (JSONException e) {
                        Log.e("ERROR", "SPOUSE !!!!!!!!" + e.getLocalizedMessage());
                        e.printStackTrace();
                    }
                }
            }
        });


        add_sibling_Details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A sibling needs a name and a status. The entry is stored under Name, Expired and
                // SiblingComment, the keys read back from Name_of_Siblings.
                if (sibiling.getText().toString().trim().isEmpty()) {
                    sibiling.setError("Required sibiling name.");
                    sibiling.requestFocus();
                    return;
                } else if (sibilingName.isEmpty()) {
                    setSpinnerError(siblingExpired, "Select Status");
                    siblingExpired.requestFocus();
                    return;
                }  else {
                    JSONObject sibilingjSon = new JSONObject();
                    try {
                        sibilingjSon.put("Name", sibiling.getText().toString().trim());
                        sibilingjSon.put("Expired", sibilingName);
                        sibilingjSon.put("SiblingComment", sibilingComments.getText().toString().trim());
                        sibilingDeatils.add(sibilingjSon);
                        sibiling.getText().clear();
                        sibilingComments.getText().clear();
                        siblingExpired.setSelection(0);

                        if (sibilingDeatils.size() > 0) {
                            rowDetails1.clear();
                            for (int i = 0; i < sibilingDeatils.size(); i++) {
                                JSONObject activity = new JSONObject();
                                activity = sibilingDeatils.get(i);
                                Medications end = new Medications(activity.getString("Name"),
                                        activity.getString("Expired"),
                                        activity.getString("SiblingComment")
                                );
                                rowDetails1.add(end);
                            }

                            siblingAdapter = new SiblingAdapter(getActivity(), rowDetails1);
                            rv_sibling_list.setAdapter(siblingAdapter);
                            rv_sibling_list.setLayoutManager(new LinearLayoutManager(getActivity(), 1, false));
                            siblingAdapter.notifyDataSetChanged();

                        }
                        Utils.hideKeyboard(getActivity());
                    } catch (JSONException e) {
                        Log.e("ERROR", "SIBLING !!!!!!!!" + e.getLocalizedMessage());
                        e.printStackTrace();
                    }
                }
            }
        });

        add_frnds_Details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A friend needs a name and a type, and the name is checked first.
                if (friendName.getText().toString().trim().isEmpty()) {
                    friendName.setError("Required friend name.");
                    friendName.requestFocus();
                    return;
                }
                else if (frndType.isEmpty()){
                    setSpinnerError(friendsTypes,"Select Friend Type");
                    friendsTypes.requestFocus();
                    return;
                }else {
                    JSONObject friendsObject = new JSONObject();
                    try {
                        friendsObject.put("Name", friendName.getText().toString().trim());
                        friendsObject.put("FriendType", frndType);
                        // A past friend stores its comment under PastFriendsComment. Any other
                        // type stores it under PresentFriendsComment. The rebuild below and
                        // createAssesment depend on exactly one of these keys existing.
                        if(frndType.equals("Past")) {
                            friendsObject.put("PastFriendsComment", friendsComments.getText().toString().trim());
                        }else{
                            friendsObject.put("PresentFriendsComment", friendsComments.getText().toString().trim());
                        }
                        friendsDeatils.add(friendsObject);
                        friendName.getText().clear();
                        friendsComments.getText().clear();
                        friendsTypes.setSelection(0);

                        if (friendsDeatils.size() > 0) {
                            rowDetails2.clear();
                            for (int i = 0; i < friendsDeatils.size(); i++) {
                                JSONObject activity1 = new JSONObject();
                                activity1 = friendsDeatils.get(i);

                                // The branch is chosen by which comment key exists. For example,
                                // {Name: "A", FriendType: "Past", PastFriendsComment: ""} takes
                                // the first branch, while a present friend has no
                                // PastFriendsComment and reads PresentFriendsComment instead.
                                if (activity1.has("PastFriendsComment")) {
                                    String comments = activity1.getString("PastFriendsComment");
                                    Medications end = new Medications(activity1.getString("Name"),
                                            activity1.getString("FriendType"),
                                            comments
                                    );
                                    rowDetails2.add(end);
                                }else{
                                    String comments = activity1.getString("PresentFriendsComment");

                                    Medications end = new Medications(activity1.getString("Name"),
                                            activity1.getString("FriendType"),
                                            comments
                                    );
                                    rowDetails2.add(end);
                                }

                            }

                            friendsAdapter = new FriendsAdapter(getActivity(), rowDetails2);
                            rv_frnds_list.setAdapter(friendsAdapter);
                            rv_frnds_list.setLayoutManager(new LinearLayoutManager(getActivity(), 1, false));
                            friendsAdapter.notifyDataSetChanged();

                        }
                        Utils.hideKeyboard(getActivity());
                    } catch (JSONException e) {
                        Log.e("ERROR", "1111111 " + e.getLocalizedMessage());
                        e.printStackTrace();
                    }
                }
            }
        });

        //add event for impairments clicks
        img_impairment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current selection is passed as MasterData only when it is non-empty. Type
                // differs by group: "Impairment", "Activities", "Music" or "Video". Past and
                // present activities both send "Activities".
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

        //add event for past activities clicks
        img_pastActivities.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pastActivities.size() > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("MasterData", pastActivities);
                    bundle.putString("Type", "Activities");
                    OpenPastActivitiesListingDialogFragment(bundle);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("Type", "Activities");
                    OpenPastActivitiesListingDialogFragment(bundle);
                }

            }
        });


        //add event for present activities clicks
        img_presentActivities.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (presentActivities.size() > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("MasterData", presentActivities);
                    bundle.putString("Type", "Activities");
                    OpenPresentActivitiesListingDialogFragment(bundle);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("Type", "Activities");
                    OpenPresentActivitiesListingDialogFragment(bundle);
                }

            }
        });

        //add event for music clicks
        img_music.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (musicActivities.size() > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("MasterData", musicActivities);
                    bundle.putString("Type", "Music");
                    OpenMusicActivitiesListingDialogFragment(bundle);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("Type", "Music");
                    OpenMusicActivitiesListingDialogFragment(bundle);
                }

            }
        });

        //add event for videos clicks
        img_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoActivities.size() > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("MasterData", videoActivities);
                    bundle.putString("Type", "Video");
                    OpenVideoActivitiesListingDialogFragment(bundle);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("Type", "Video");
                    OpenVideoActivitiesListingDialogFragment(bundle);
                }

            }
        });


    }

    /**
     * Shows DementiaMastersFragment with the given bundle and replaces the whole impairment
     * selection with the map its done callback returns. show() commits its transaction
     * asynchronously, so the listener set just after it is already in place before the dialog can
     * report a choice.
     */
    private void OpenImapirmentsListingDialogFragment(Bundle bundle) {
        DementiaMastersFragment newFragment = DementiaMastersFragment.newInstance(bundle);
        newFragment.show(getActivity().getSupportFragmentManager(), "");
        newFragment.setOnDoneClickListener(new OnDoneClickListener<HashMap<String, MastersActivities>>() {
            @Override
            public void onDoneClicked(HashMap<String, MastersActivities> masterSelectedData) {
                // The old chips, alias list and selection map are cleared first, so the result
                // matches the returned map exactly. Chip order follows the HashMap's iteration
                // order, not the order in which items were chosen.
                physicalImpairment.clear();
                physical.clear();
                HashMap<String, MastersActivities> map = new HashMap<String, MastersActivities>();
                map.putAll(masterSelectedData);
                physicalIdMap.clear();
                for (Map.Entry e : map.entrySet()) {
                    System.out.println("Key = " + e.getKey() + ", Value = " + e.getValue());
                    String keykeyStr = (String) e.getKey();
                    physicalIdMap.put(keykeyStr, true);
                    MastersActivities detailsModel = (MastersActivities) e.getValue();
                    physicalImpairment.add(detailsModel);
                    if (!physical.contains(keykeyStr)) {
                        physical.add(keykeyStr);
                    }
                    // Because the alias list only grows during the loop, the field becomes visible
                    // once "Others" is added and stays so for the rest of the loop. An empty map
                    // skips the loop and leaves the field's visibility as it was.
                    if (physical.contains("Others")) {
                        otherImpairmentsLayout.setVisibility(View.VISIBLE);
                    } else {
                        otherImpairmentsLayout.setVisibility(View.GONE);
                    }
                }
                physicalmastersListingHorizontalMangeSchoolAdapter.notifyDataSetChanged();
            }

            @Override
            public void onDoneClick(HashMap<String, LanguageModel> masterSelectedData) {


            }
        });
    }



    /**
     * Same replace-on-done flow for past activities, driving pastActivities, past, pastIdMap and
     * otherPastActivitiesLayout.
     */
    private void OpenPastActivitiesListingDialogFragment(Bundle bundle) {
        DementiaMastersFragment newFragment = DementiaMastersFragment.newInstance(bundle);
        newFragment.show(getActivity().getSupportFragmentManager(), "");
        newFragment.setOnDoneClickListener(new OnDoneClickListener<HashMap<String, MastersActivities>>() {
            @Override
            public void onDoneClicked(HashMap<String, MastersActivities> masterSelectedData) {
                pastActivities.clear();
                past.clear();
                HashMap<String, MastersActivities> map = new HashMap<String, MastersActivities>();
                map.putAll(masterSelectedData);
                pastIdMap.clear();
                for (Map.Entry e : map.entrySet()) {
                    System.out.println("Key = " + e.getKey() + ", Value = " + e.getValue());
                    String keykeyStr = (String) e.getKey();
                    pastIdMap.put(keykeyStr, true);
                    MastersActivities detailsModel = (MastersActivities) e.getValue();
                    pastActivities.add(detailsModel);
                    if (!past.contains(keykeyStr)) {
                        past.add(keykeyStr);
                    }
                    if (past.contains("Others")) {
                        otherPastActivitiesLayout.setVisibility(View.VISIBLE);
                    } else {
                        otherPastActivitiesLayout.setVisibility(View.GONE);
                    }
                }
                pastMastersListingHorizontalMangeSchoolAdapter.notifyDataSetChanged();
            }

            @Override
            public void onDoneClick(HashMap<String, LanguageModel> masterSelectedData) {


            }
        });
    }

    /**
     * Same flow for present activities, driving presentActivities, present, presentIdMap and
     * otherPresentActivitiesLayout.
     */
    private void OpenPresentActivitiesListingDialogFragment(Bundle bundle) {
        DementiaMastersFragment newFragment = DementiaMastersFragment.newInstance(bundle);
        newFragment.show(getActivity().getSupportFragmentManager(), "");
        newFragment.setOnDoneClickListener(new OnDoneClickListener<HashMap<String, MastersActivities>>() {
            @Override
            public void onDoneClicked(HashMap<String, MastersActivities> masterSelectedData) {
                presentActivities.clear();
                present.clear();
                HashMap<String, MastersActivities> map = new HashMap<String, MastersActivities>();
                map.putAll(masterSelectedData);
                presentIdMap.clear();
                for (Map.Entry e : map.entrySet()) {
                    System.out.println("Key = " + e.getKey() + ", Value = " + e.getValue());
                    String keykeyStr = (String) e.getKey();
                    presentIdMap.put(keykeyStr, true);
                    MastersActivities detailsModel = (MastersActivities) e.getValue();
                    presentActivities.add(detailsModel);
                    if (!present.contains(keykeyStr)) {
                        present.add(keykeyStr);
                    }
                    if (present.contains("Others")) {
                        otherPresentActivitiesLayout.setVisibility(View.VISIBLE);
                    } else {
                        otherPresentActivitiesLayout.setVisibility(View.GONE);
                    }
                }
                presentMastersListingHorizontalMangeSchoolAdapter.notifyDataSetChanged();
            }

            @Override
            public void onDoneClick(HashMap<String, LanguageModel> masterSelectedData) {


            }
        });
    }

    /**
     * Same flow for music, driving musicActivities, music, musicIdMap and otherMusicLayout.
     */
    private void OpenMusicActivitiesListingDialogFragment(Bundle bundle) {
        DementiaMastersFragment newFragment = DementiaMastersFragment.newInstance(bundle);
        newFragment.show(getActivity().getSupportFragmentManager(), "");
        newFragment.setOnDoneClickListener(new OnDoneClickListener<HashMap<String, MastersActivities>>() {
            @Override
            public void onDoneClicked(HashMap<String, MastersActivities> masterSelectedData) {
                musicActivities.clear();
                music.clear();
                HashMap<String, MastersActivities> map = new HashMap<String, MastersActivities>();
                map.putAll(masterSelectedData);
                musicIdMap.clear();
                for (Map.Entry e : map.entrySet()) {
                    System.out.println("Key = " + e.getKey() + ", Value = " + e.getValue());
                    String keykeyStr = (String) e.getKey();
                    musicIdMap.put(keykeyStr, true);
                    MastersActivities detailsModel = (MastersActivities) e.getValue();
                    musicActivities.add(detailsModel);
                    if (!music.contains(keykeyStr)) {
                        music.add(keykeyStr);
                    }
                    if (music.contains("Others")) {
                        otherMusicLayout.setVisibility(View.VISIBLE);
                    } else {
                        otherMusicLayout.setVisibility(View.GONE);
                    }
                }
                musicMastersListingHorizontalMangeSchoolAdapter.notifyDataSetChanged();
            }

            @Override
            public void onDoneClick(HashMap<String, LanguageModel> masterSelectedData) {


            }
        });
    }

    /**
     * Same flow for videos, driving videoActivities, video, videoIdMap and otherVideoLayout.
     */
    private void OpenVideoActivitiesListingDialogFragment(Bundle bundle) {
        DementiaMastersFragment newFragment = DementiaMastersFragment.newInstance(bundle);
        newFragment.show(getActivity().getSupportFragmentManager(), "");
        newFragment.setOnDoneClickListener(new OnDoneClickListener<HashMap<String, MastersActivities>>() {
            @Override
            public void onDoneClicked(HashMap<String, MastersActivities> masterSelectedData) {
                videoActivities.clear();
                video.clear();
                HashMap<String, MastersActivities> map = new HashMap<String, MastersActivities>();
                map.putAll(masterSelectedData);
                videoIdMap.clear();
                for (Map.Entry e : map.entrySet()) {
                    System.out.println("Key = " + e.getKey() + ", Value = " + e.getValue());
                    String keykeyStr = (String) e.getKey();
                    videoIdMap.put(keykeyStr, true);
                    MastersActivities detailsModel = (MastersActivities) e.getValue();
                    videoActivities.add(detailsModel);
                    if (!video.contains(keykeyStr)) {
                        video.add(keykeyStr);
                    }
                    if (video.contains("Others")) {
                        otherVideoLayout.setVisibility(View.VISIBLE);
                    } else {
                        otherVideoLayout.setVisibility(View.GONE);
                    }
                }
                videoMastersListingHorizontalMangeSchoolAdapter.notifyDataSetChanged();
            }

            @Override
            public void onDoneClick(HashMap<String, LanguageModel> masterSelectedData) {


            }
        });
    }


    /**
     * Returning null tells the stepper this step has no verification error. The real field checks
     * live in validate, which onCompleteClicked runs.
     */
    @Override
    public VerificationError verifyStep() {
        return null;
    }

    @Override
    public void onError(VerificationError error) {

    }

    /**
     * The callback is not called, so pressing Next does not move the stepper on from this step.
     */
    @Override
    public void onNextClicked(StepperLayout.OnNextClickedCallback callback) {

    }

    /**
     * The callback is passed down unchanged. complete() is called on it only after the server
     * answers with code "S001", so a failed or refused save leaves the stepper on this step.
     */
    @Override
    public void onCompleteClicked(StepperLayout.OnCompleteClickedCallback callback) {
        //validate the data
        validate(callback);
    }

    /**
     * Checks the required fields from top to bottom and stops at the first empty one, setting an
     * error and focus there. createAssesment is called only when every check passes. The test uses
     * isEmpty without trim, so a field holding only spaces passes here but is sent trimmed to "".
     * Achievements, comments, chip groups and the relative and friend lists are not required.
     */
    private void validate(StepperLayout.OnCompleteClickedCallback callback) {

        if (placeofbirth.getText().toString().isEmpty()) {
            placeofbirth.setError("Place of birth required.");
            placeofbirth.requestFocus();
        } else if (personalInfo.getText().toString().isEmpty()) {
            personalInfo.setError("Required.");
            personalInfo.requestFocus();
        } else if (happyThings.getText().toString().isEmpty()) {
            happyThings.setError("Required.");
            happyThings.requestFocus();
        } else if (upsetThings.getText().toString().isEmpty()) {
            upsetThings.setError("Required.");
            upsetThings.requestFocus();
        } else if (comfortableThings.getText().toString().isEmpty()) {
            comfortableThings.setError("Required.");
            comfortableThings.requestFocus();
        } else if (favFoods.getText().toString().isEmpty()) {
            favFoods.setError("Required.");
            favFoods.requestFocus();
        } else if (tiffinTime.getText().toString().isEmpty()) {
            tiffinTime.setError("Breakfast time required.");
            tiffinTime.requestFocus();
        } else if (lunchTime.getText().toString().isEmpty()) {
            lunchTime.setError("Lunch time required.");
            lunchTime.requestFocus();
        } else if (snacksTime.getText().toString().isEmpty()) {
            snacksTime.setError("Snacks time required.");
            snacksTime.requestFocus();
        } else if (dinnerTime.getText().toString().isEmpty()) {
            dinnerTime.setError("Dinner time required.");
            dinnerTime.requestFocus();
        } else if (pwdtypicalDay.getText().toString().isEmpty()) {
            pwdtypicalDay.setError("Required");
            pwdtypicalDay.requestFocus();
        } else {
            createAssesment(callback);
        }

    }

    /**
     * Builds the full biography from the widgets and static lists, posts it, and routes the
     * response. Each retry button calls this method again with the same callback, which rebuilds
     * the body from the widgets' state at that moment, so edits made in between are included.
     */
    private void createAssesment(StepperLayout.OnCompleteClickedCallback callback) {

        // When there is no activity, the connectivity check is skipped and the request still goes
        // ahead with the loader shown.
        if (getActivity() != null && !Utils.isConnected(getActivity())) {
            new Alert(getActivity(), getString(R.string.interent_not_available)).show();
            return;
        } else {
            loadingUtils.show();
        }
        // The user token from the session is sent in the x-fiftyaccess-token header with every
        // submission.
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("x-fiftyaccess-token", userSession.getUserToken());

        JSONObject paramsobj = new JSONObject();
        try {
            paramsobj.put("CustRecID", CustRecID);
            paramsobj.put("CustID", CustID);
            paramsobj.put("Type", "Biography");
            JSONObject jsonObject = new JSONObject();
            JSONObject personalLife = new JSONObject();
            JSONObject likes_and_dislikes = new JSONObject();
            JSONObject dietary_habits = new JSONObject();
            JSONObject timings_of_meals = new JSONObject();
            JSONArray spouseDetailsArray = new JSONArray();
            JSONArray childDetailsArray = new JSONArray();
            JSONArray sliblingDetailsArray = new JSONArray();
            personalLife.put("Place_of_Birth", placeofbirth.getText().toString().trim());
            // Each entry is the same JSONObject held in scDeatils, so putting each key back with
            // its own value leaves it unchanged. getString throws if a key is missing, which
            // abandons the request and lands in the final catch.
            for (int i = 0; i < scDeatils.size(); i++) {
                JSONObject spouseDetailsobj = new JSONObject();
                spouseDetailsobj = scDeatils.get(i);
                spouseDetailsobj.put("SpouseName", spouseDetailsobj.getString("SpouseName"));
                spouseDetailsobj.put("Marital_Status", spouseDetailsobj.getString("Marital_Status"));
                spouseDetailsobj.put("Expired", spouseDetailsobj.getString("Expired"));
                spouseDetailsobj.put("SpouseComment", spouseDetailsobj.getString("SpouseComment"));
                spouseDetailsArray.put(spouseDetailsobj);
            }
            personalLife.put("Name_of_Spouses", spouseDetailsArray);
            // Children and siblings go through the same re-put loop, so each stored entry must
            // still hold all of its keys.
            for (int i = 0; i < childDeatils.size(); i++) {

                JSONObject childDetailsobj = new JSONObject();
                childDetailsobj = childDeatils.get(i);
                childDetailsobj.put("ChildrenName", childDetailsobj.getString("ChildrenName"));
                childDetailsobj.put("Expired", childDetailsobj.getString("Expired"));
                childDetailsobj.put("ChildrenComment", childDetailsobj.getString("ChildrenComment"));
                childDetailsArray.put(childDetailsobj);

            }

            personalLife.put("Name_of_Children", childDetailsArray);
            for (int i = 0; i < sibilingDeatils.size(); i++) {
                JSONObject sibilingDetailsobj = new JSONObject();
                sibilingDetailsobj = sibilingDeatils.get(i);
                sibilingDetailsobj.put("Name", sibilingDetailsobj.getString("Name"));
                sibilingDetailsobj.put("Expired", sibilingDetailsobj.getString("Expired"));
                sibilingDetailsobj.put("SiblingComment", sibilingDetailsobj.getString("SiblingComment"));
                sliblingDetailsArray.put(sibilingDetailsobj);
            }
            personalLife.put("Name_of_Siblings", sliblingDetailsArray);
            personalLife.put("Any_award_or_achievement", achievements.getText().toString().trim());
            personalLife.put("Any_important_personal_information", personalInfo.getText().toString().trim());
            jsonObject.put("Personal_Life", personalLife);
            likes_and_dislikes.put("What_makes_him/her_happy", happyThings.getText().toString().trim());
            likes_and_dislikes.put("What_Are_things_upset_him/her", upsetThings.getText().toString().trim());
            likes_and_dislikes.put("What_makes_him/her_physically_comfortable", comfortableThings.getText().toString().trim());
            jsonObject.put("Likes_And_Dislikes", likes_and_dislikes);
            JSONArray dietaryArray = new JSONArray();
            // Favourite foods is sent as a one-element array containing the whole trimmed text of
            // favFoods.
            dietaryArray.put(favFoods.getText().toString().trim());
            dietary_habits.put("Favourite_foods", dietaryArray);

            // All four times and their four comments are always sent, with empty comments as "".
            // validate has already required the times to be non-empty.
            timings_of_meals.put("Breakfast", tiffinTime.getText().toString().trim());
            timings_of_meals.put("Lunch", lunchTime.getText().toString().trim());
            timings_of_meals.put("Snacks", snacksTime.getText().toString().trim());
            timings_of_meals.put("Dinner", dinnerTime.getText().toString().trim());
            timings_of_meals.put("DinnerComment", dinnerComments.getText().toString().trim());
            timings_of_meals.put("SnacksComment", snacksComments.getText().toString().trim());
            timings_of_meals.put("LunchComment", lunchComments.getText().toString().trim());
            timings_of_meals.put("BreakfastComment", breakfastComments.getText().toString().trim());
            dietary_habits.put("Timings_of_meals", timings_of_meals);
            jsonObject.put("Dietary_Habits", dietary_habits);

            // OtherInfo and AdditionalInfo are sent untrimmed, unlike most other fields. Chips
            // whose alias is "Others" are left out of Data, and the typed text in otherMusic
            // stands in for them. For example, chips Classical and Others give a one-entry Data
            // array plus the free text as OtherInfo.
            JSONObject musicFinalObject = new JSONObject();
            musicFinalObject.put("OtherInfo", otherMusic.getText().toString());
            musicFinalObject.put("AdditionalInfo", musicComments.getText().toString());
            JSONArray musicJsonArray = new JSONArray();
            for (int i = 0; i < musicActivities.size(); i++) {
                JSONObject object = new JSONObject();
                object.put("MusicName", musicActivities.get(i).getActivityName());
                object.put("MusicID", musicActivities.get(i).getActivityId());
                object.put("AliasMusicName", musicActivities.get(i).getAliasname());
                if (!object.getString("AliasMusicName").equals("Others")) {
                    musicJsonArray.put(object);
                }
            }
            musicFinalObject.put("Data", musicJsonArray);
            jsonObject.put("Preference_Of_Music", musicFinalObject);

            // Videos are sent the same way: untrimmed free text, and "Others" dropped from Data.
            JSONObject videoFinalObject = new JSONObject();
            videoFinalObject.put("OtherInfo", otherVideo.getText().toString());
            videoFinalObject.put("AdditionalInfo", videoComments.getText().toString());
            JSONArray videoJsonArray = new JSONArray();
            for (int i = 0; i < videoActivities.size(); i++) {
                JSONObject object = new JSONObject();
                object.put("VideoName", videoActivities.get(i).getActivityName());
                object.put("VideoID", videoActivities.get(i).getActivityId());
                object.put("AliasVideoName", videoActivities.get(i).getAliasname());
                if (!object.getString("AliasVideoName").equals("Others")) {
                    videoJsonArray.put(object);
                }
            }
            videoFinalObject.put("Data", videoJsonArray);
            jsonObject.put("Preference_Of_TV_or_Videos", videoFinalObject);

            JSONObject jsonObjectReactional = new JSONObject();
            JSONObject jsonObjectPast = new JSONObject();
            JSONObject jsonObjectPresent = new JSONObject();
            JSONArray pastArray = new JSONArray();
            JSONArray presentArray = new JSONArray();
            // Past and present activities drop "Others" chips too, but their AdditionalInfo is
            // trimmed. The free text typed in otherPastActivities and otherPresentActivities is
            // not part of the body built here.
            for (int i = 0; i < pastActivities.size(); i++) {
                JSONObject pastActivityObject = new JSONObject();
                pastActivityObject.put("ActivityName", pastActivities.get(i).getActivityName());
                pastActivityObject.put("ActivityID", pastActivities.get(i).getActivityId());
                pastActivityObject.put("AliasActivityName", pastActivities.get(i).getAliasname());
                if (!pastActivityObject.getString("AliasActivityName").equals("Others")) {
                    pastArray.put(pastActivityObject);
                }
            }
            jsonObjectPast.put("Data", pastArray);
            jsonObjectPast.put("AdditionalInfo", pastActivitiesComments.getText().toString().trim());
            jsonObjectReactional.put("Past", jsonObjectPast);
            for (int i = 0; i < presentActivities.size(); i++) {
                JSONObject presentActivityObject = new JSONObject();
                presentActivityObject.put("ActivityName", presentActivities.get(i).getActivityName());
                presentActivityObject.put("ActivityID", presentActivities.get(i).getActivityId());
                presentActivityObject.put("AliasActivityName", presentActivities.get(i).getAliasname());
                if (!presentActivityObject.getString("AliasActivityName").equals("Others")) {
                    presentArray.put(presentActivityObject);
                }
            }
            jsonObjectPresent.put("Data", presentArray);
            jsonObjectPresent.put("AdditionalInfo", presentActivitiesComments.getText().toString().trim());
            jsonObjectReactional.put("Present", jsonObjectPresent);
            jsonObject.put("Recreational_Activitie_They_Enjoy", jsonObjectReactional);

            JSONObject ojbjFriends = new JSONObject();
            JSONArray pastFriendsArray = new JSONArray();
            JSONArray presentFriendsArray = new JSONArray();
            // Friends are split by FriendType: exactly "Past" goes to Past_friends, and any other
            // value goes to Present_friends. The matching comment key must exist, or getString
            // throws and the request is abandoned.
            for (int i = 0; i < friendsDeatils.size(); i++) {
                JSONObject friendsobj = new JSONObject();
                friendsobj = friendsDeatils.get(i);
                friendsobj.put("Name", friendsobj.getString("Name"));
                friendsobj.put("FriendType", friendsobj.getString("FriendType"));
                if (friendsobj.getString("FriendType").equals("Past")) {
                    friendsobj.put("PastFriendsComment", friendsobj.getString("PastFriendsComment"));
                    pastFriendsArray.put(friendsobj);
                }else {
                    friendsobj.put("PresentFriendsComment", friendsobj.getString("PresentFriendsComment"));
                    presentFriendsArray.put(friendsobj);
                }

            }
            ojbjFriends.put("Past_friends", pastFriendsArray);
            ojbjFriends.put("Present_friends", presentFriendsArray);
            jsonObject.put("Closest_Friends", ojbjFriends);
            jsonObject.put("What_does_typical_Day_look_like_for_PWD", pwdtypicalDay.getText().toString().trim());

            jsonObject.put("OtherInformation", otherInformation.getText().toString().trim());
            paramsobj.put("Biography", jsonObject);

            // The body is paramsobj serialized, parsed again and serialized once more, which gives
            // the same JSON text. It is sent with a UTF-8 JSON media type.
            final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
            RequestBody body = RequestBody.create(JSON, new JSONObject(String.valueOf(paramsobj)).toString());

            // The call is asynchronous and its callbacks run later, possibly after the fragment
            // has been detached. That is why getActivity is checked for null before any UI work.
            RestClient.getWebApi().createAssesment(headers, body).enqueue(new Callback<GeneralResponse>() {
                @Override
                public void onResponse(Call<GeneralResponse> call, Response<GeneralResponse> response) {

                    // Only HTTP 200 with a body whose code is "S001" counts as saved. Any other
                    // body code shows the server's data text in a non-cancelable dialog offering
                    // Retry or Cancel.
                    if (response.code() == 200) {
                        if (response.isSuccessful()) {
                            GeneralResponse responseData = response.body();

                            if (responseData != null) {
                                if (responseData.getCode().equals("S001")) {
                                    loadingUtils.hide();
                                    // complete() runs before the null check, so the stepper
                                    // finishes even if the fragment is already detached.
                                    // Navigation then depends on InitialAssessmentForm.Navi:
                                    // "Home" opens ViewRequestHandling with Msg "Todays Tasks",
                                    // and other values open Operations.
                                    callback.complete();
                                    if (getActivity() == null) {
                                        return;
                                    }
                                    if (InitialAssessmentForm.Navi.equals("Home")) {
                                        Intent intent = new Intent(getActivity(), ViewRequestHandling.class);
                                        intent.putExtra("Msg", "Todays Tasks");
                                        getActivity().startActivity(intent);
                                    } else {
                                        Intent intent = new Intent(getActivity(), Operations.class);
                                        getActivity().startActivity(intent);
                                    }
                                } else {
                                    // If the fragment is gone, the error dialog is skipped but the
                                    // loader is still hidden before returning.
                                    if (getActivity() == null) {
                                        loadingUtils.hide();
                                        return;
                                    }
                                    final AlertDialog.Builder alert2 = new AlertDialog.Builder(getActivity())
                                            .setTitle("Message").setIcon(R.drawable.logo)
                                            .setMessage("" + responseData.getData())
                                            .setCancelable(false)
                                            .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int whichButton) {
                                                    createAssesment(callback);
                                                }
                                            })
                                            .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {

                                                }
                                            });
                                    alert2.create().show();
                                    loadingUtils.hide();
                                }
                            } else {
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
                        // HTTP 440 is treated as an expired session and handed to the shared
                        // session alert.
                        loadingUtils.hide();
                        commonAlertDialog.showSessionAlert();
                    } else {
                        // For other HTTP codes, the error body is read as a GeneralResponse and
                        // its data is shown with Retry and Cancel. A body that cannot be read
                        // leads to the IOException branch. A null error body, or a parse result
                        // that is null, leads to the NullPointerException branch.
                        loadingUtils.hide();
                        Gson GSON = MyApplication.getMyApplicationInstance().getGsonBuilder();
                        GeneralResponse generalResponse = new GeneralResponse();

                        try {
                            generalResponse = GSON.fromJson(response.errorBody().string(), GeneralResponse.class);
                            if (getActivity() != null) {
                                new Alert(getActivity(), ""+generalResponse.getData(), getActivity().getString(R.string.retry),
                                        getActivity().getString(R.string.cancel), new Alert.OnAlertClick() {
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
                            // handle failure to read error
                            if (getActivity() != null) {
                                new Alert(getActivity(), "Something went wrong.").show();
                            }
                        } catch (NullPointerException e) {
                            // handle failure to read error
                            if (getActivity() != null) {
                                new Alert(getActivity(), "Something went wrong. please try again.").show();
                            }
                        }
                    }
                }

                // Transport failures land here. A timeout offers Retry or the wireless settings.
                // Other failures offer Retry or Cancel, and Cancel finishes the hosting activity.
                @Override
                public void onFailure(Call<GeneralResponse> call, Throwable t) {
                    loadingUtils.hide();
                    // SocketTimeoutException is a subclass of IOException, so it has to be tested
                    // first, or the IOException branch would catch timeouts as well.
                    if (t instanceof SocketTimeoutException) {
                        if (getActivity() != null) {
                            new Alert(getActivity(), getString(R.string.slow_internet), getActivity().getString(R.string.retry),
                                    getActivity().getString(R.string.settings), new Alert.OnAlertClick() {
                                @Override
                                public void onOk() {
                                    createAssesment(callback);
                                }

                                @Override
                                public void onCancel() {
                                    // Opens the system wireless settings screen and then finishes
                                    // the hosting activity, so the unsaved form is left.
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

        } catch (Exception e) {
            // Any exception while building the body, such as a stored entry missing a key, is
            // logged and the loader is hidden. No message is shown, and the stepper callback is
            // not completed.
            e.printStackTrace();
            loadingUtils.hide();
            Log.e("ERROR", e.getLocalizedMessage());
        }
    }


    @Override
    public void onSelected() {

    }

    /**
     * Back moves to the previous step without validating or saving. The static lists keep their
     * entries until the next onViewCreated clears them.
     */
    @Override
    public void onBackClicked(StepperLayout.OnBackClickedCallback callback) {
        callback.goToPrevStep();
    }

    /**
     * Marks a spinner as invalid by turning its selected row red, setting an empty error on it,
     * and showing the message in place of the selected text. The selection itself does not change.
     * Nothing happens when the spinner has no selected view yet, or when that view is not a
     * TextView.
     */
    private void setSpinnerError(Spinner spinner, String error) {
        View selectedView = spinner.getSelectedView();
        if (selectedView != null && selectedView instanceof TextView) {
            spinner.requestFocus();
            TextView selectedTextView = (TextView) spinner.getSelectedView();
            selectedTextView.setError("");
            selectedTextView.setTextColor(Color.RED);//just to highlight that this is an error
            selectedTextView.setText(error);
            selectedTextView.requestFocus();
        }
    }

    /**
     * The chip list scrolls horizontally, and setPhysicalAdapter creates its adapter over the
     * physicalImpairment list.
     */
    private void initPhysicalRecyclerView() {
        LinearLayoutManager medicationsCalendarLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        rv_impairment_list.setLayoutManager(medicationsCalendarLayoutManager);
        rv_impairment_list.setItemAnimator(new DefaultItemAnimator());
        setPhysicalAdapter();
    }

    /**
     * Tapping a chip deselects it. If the chip's alias is in physicalIdMap, the alias is dropped
     * and the item at the tapped position is removed from the list. The alias list physical is
     * left as it is until the next dialog result rebuilds it.
     */
    private void setPhysicalAdapter() {
        physicalmastersListingHorizontalMangeSchoolAdapter = new MastersListingHorizontalMangeSchoolAdapter(physicalImpairment);
        rv_impairment_list.setAdapter(physicalmastersListingHorizontalMangeSchoolAdapter);
        physicalmastersListingHorizontalMangeSchoolAdapter.setOnItemClickListener(new OnItemClickListener<MastersActivities>() {
            @Override
            public void onItemClick(MastersActivities item, int position) {
                if (physicalIdMap.containsKey(item.getAliasname())) {
                    physicalIdMap.remove(item.getAliasname());
                    physicalImpairment.remove(position);
                }
                // The "Others" test uses the activity name, while the selection map is keyed by
                // alias. Tapping such a chip hides and empties the free-text field either way.
                if (item.getActivityName().equals("Others")) {
                    otherImpairmentsLayout.setVisibility(View.GONE);
                    otherImpairments.setText("");
                }
                physicalmastersListingHorizontalMangeSchoolAdapter.notifyDataSetChanged();
            }
        });
    }




    private void initPastRecyclerView() {
        LinearLayoutManager medicationsCalendarLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        rv_pastActivities_list.setLayoutManager(medicationsCalendarLayoutManager);
        rv_pastActivities_list.setItemAnimator(new DefaultItemAnimator());
        setPastAdapter();
    }

    /**
     * Past activity chips use the same tap-to-remove handling, clearing otherPastActivities when
     * an "Others" chip is tapped.
     */
    private void setPastAdapter() {
        pastMastersListingHorizontalMangeSchoolAdapter = new MastersListingHorizontalMangeSchoolAdapter(pastActivities);
        rv_pastActivities_list.setAdapter(pastMastersListingHorizontalMangeSchoolAdapter);
        pastMastersListingHorizontalMangeSchoolAdapter.setOnItemClickListener(new OnItemClickListener<MastersActivities>() {
            @Override
            public void onItemClick(MastersActivities item, int position) {
                if (pastIdMap.containsKey(item.getAliasname())) {
                    pastIdMap.remove(item.getAliasname());
                    pastActivities.remove(position);
                }
                if (item.getActivityName().equals("Others")) {
                    otherPastActivitiesLayout.setVisibility(View.GONE);
                    otherPastActivities.setText("");
                }
                pastMastersListingHorizontalMangeSchoolAdapter.notifyDataSetChanged();
            }
        });
    }

    private void initPresentRecyclerView() {
        LinearLayoutManager medicationsCalendarLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        rv_presentActivities_list.setLayoutManager(medicationsCalendarLayoutManager);
        rv_presentActivities_list.setItemAnimator(new DefaultItemAnimator());
        setPresentAdapter();
    }

    /**
     * Present activity chips use the same handling, clearing otherPresentActivities when an
     * "Others" chip is tapped.
     */
    private void setPresentAdapter() {
        presentMastersListingHorizontalMangeSchoolAdapter = new MastersListingHorizontalMangeSchoolAdapter(presentActivities);
        rv_presentActivities_list.setAdapter(presentMastersListingHorizontalMangeSchoolAdapter);
        presentMastersListingHorizontalMangeSchoolAdapter.setOnItemClickListener(new OnItemClickListener<MastersActivities>() {
            @Override
            public void onItemClick(MastersActivities item, int position) {
                if (presentIdMap.containsKey(item.getAliasname())) {
                    presentIdMap.remove(item.getAliasname());
                    presentActivities.remove(position);
                }
                if (item.getActivityName().equals("Others")) {
                    otherPresentActivitiesLayout.setVisibility(View.GONE);
                    otherPresentActivities.setText("");
                }
                presentMastersListingHorizontalMangeSchoolAdapter.notifyDataSetChanged();
            }
        });
    }

    private void initMusicRecyclerView() {
        LinearLayoutManager medicationsCalendarLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        rv_music_list.setLayoutManager(medicationsCalendarLayoutManager);
        rv_music_list.setItemAnimator(new DefaultItemAnimator());
        setMusicAdapter();
    }

    /**
     * Music chips are removed in the same way, by alias lookup and tapped position.
     */
    private void setMusicAdapter() {
        musicMastersListingHorizontalMangeSchoolAdapter = new MastersListingHorizontalMangeSchoolAdapter(musicActivities);
        rv_music_list.setAdapter(musicMastersListingHorizontalMangeSchoolAdapter);
        musicMastersListingHorizontalMangeSchoolAdapter.setOnItemClickListener(new OnItemClickListener<MastersActivities>() {
            @Override
            public void onItemClick(MastersActivities item, int position) {
                if (musicIdMap.containsKey(item.getAliasname())) {
                    musicIdMap.remove(item.getAliasname());
                    musicActivities.remove(position);
                    // Unlike the other groups, the music free-text field is hidden and cleared
                    // only when the tapped chip's alias was found in musicIdMap.
                    if (item.getActivityName().equals("Others")) {
                        otherMusicLayout.setVisibility(View.GONE);
                        otherMusic.setText("");
                    }
                }

                musicMastersListingHorizontalMangeSchoolAdapter.notifyDataSetChanged();
            }
        });
    }

    private void initVideoRecyclerView() {
        LinearLayoutManager medicationsCalendarLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        rv_video_list.setLayoutManager(medicationsCalendarLayoutManager);
        rv_video_list.setItemAnimator(new DefaultItemAnimator());
        setVideoAdapter();
    }

    /**
     * Video chips use the same handling as impairments. The "Others" check runs whether or not the
     * alias was found, and it clears otherVideo.
     */
    private void setVideoAdapter() {
        videoMastersListingHorizontalMangeSchoolAdapter = new MastersListingHorizontalMangeSchoolAdapter(videoActivities);
        rv_video_list.setAdapter(videoMastersListingHorizontalMangeSchoolAdapter);
        videoMastersListingHorizontalMangeSchoolAdapter.setOnItemClickListener(new OnItemClickListener<MastersActivities>() {
            @Override
            public void onItemClick(MastersActivities item, int position) {
                if (videoIdMap.containsKey(item.getAliasname())) {
                    videoIdMap.remove(item.getAliasname());
                    videoActivities.remove(position);
                }
                if (item.getActivityName().equals("Others")) {
                    otherVideoLayout.setVisibility(View.GONE);
                    otherVideo.setText("");
                }

                videoMastersListingHorizontalMangeSchoolAdapter.notifyDataSetChanged();
            }
        });
    }
}
