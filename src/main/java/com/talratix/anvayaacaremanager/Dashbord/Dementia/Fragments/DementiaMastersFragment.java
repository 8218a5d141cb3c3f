/*
 * Shows a dialog listing one kind of dementia master entry, chosen by the "Type" argument:
 * impairments, activities, music or videos. The user can tick entries, filter them by typing, and
 * return the ticked ones with Done. onViewCreated reads the arguments, wires the views and builds
 * the adapter, then starts the REST fetch. The response adds an extra "Others" entry with id
 * "9999" and turns each active entry into a MastersActivities object. An entry is pre-ticked when
 * its name matches one passed in under "MasterData", and it is added to the shared list the
 * adapter reads. Ticks are tracked in a map keyed by alias name, which Done filters before handing
 * it to the registered listener.
 */
package com.talratix.anvayaacaremanager.Dashbord.Dementia.Fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.PojoClasses.GeneralResponse;
import com.talratix.anvayaacaremanager.Dashbord.Common.Rest.RestClient;
import com.talratix.anvayaacaremanager.Dashbord.Common.interfaces.OnDoneClickListener;
import com.talratix.anvayaacaremanager.Dashbord.Common.interfaces.OnFragmentInteraction;
import com.talratix.anvayaacaremanager.Dashbord.Common.interfaces.OnItemClickListener;
import com.talratix.anvayaacaremanager.Dashbord.Common.sessions.UserSession;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.Alert;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.BaseDialogFragment;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.CommonAlertDialog;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.LoadingUtils;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.Utils;
import com.talratix.anvayaacaremanager.Dashbord.Dementia.Adapters.MastersAdapter;
import com.talratix.anvayaacaremanager.Dashbord.Dementia.Models.MastersActivities;
import com.talratix.anvayaacaremanager.Dashbord.MyApplication;
import com.talratix.anvayaacaremanager.R;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Built on the app's BaseDialogFragment so it can be shown as a dialog and closed with dismiss()
 * once the Done listener has received the selection.
 */
public class DementiaMastersFragment extends BaseDialogFragment {
    /**
     * Host callback captured in onAttach; attaching to a context that does not implement
     * OnFragmentInteraction throws there instead of failing later.
     */
    private OnFragmentInteraction mOnFragmentInteraction;
    /**
     * Created in onAttach from the attaching context cast to Activity; the parsing loop calls
     * hide() on it after each active entry it builds.
     */
    private LoadingUtils loadingUtils;
    TextView textNoData;
    TextView txt_done;
    EditText edt_search;
    RecyclerView rv_category_list;
    MastersAdapter mMustReadAdapter;
    List<MastersActivities> mustReadDetailslist;
    CommonAlertDialog commonAlertDialog;
    /**
     * Value of the "Type" argument. It decides which JSON array is read: "Impairment",
     * "Activities", "Music" or "Video". Any other value matches no branch, so the list stays
     * empty.
     */
    String type;
    TextView name;
    UserSession userSession;
    Bundle bundle;
    ImageView img_cross;
    /**
     * Same list object that setAdapter hands to MastersAdapter, so entries are added and sorted in
     * place and then announced with notifyDataSetChanged. Assigning a new list here would leave
     * the adapter showing the old one.
     */
    ArrayList<MastersActivities> mDisplayLanguagesList = new ArrayList<>();
    /**
     * Current ticks keyed by alias name, seeded from "MasterData" matches during parsing and
     * toggled by item clicks. Two entries sharing an alias occupy one key, so the later one
     * replaces the earlier.
     */
    private HashMap<String, MastersActivities> mSelectedLanguageMap = new HashMap<>();
    /**
     * Receives the filtered selection when Done is tapped; while it is null, Done neither reports
     * nor dismisses.
     */
    private OnDoneClickListener<HashMap<String, MastersActivities>> onDoneClickListener;
    /**
     * Entries chosen earlier, read from the "MasterData" argument. Parsed entries are matched
     * against it by activity name, and it is also passed to the adapter. getSerializable returns
     * null when the key is absent, which is why the matching code checks for null.
     */
    private ArrayList<MastersActivities> studentsListBundle = new ArrayList<>();

    /**
     * The argument is cast straight to Bundle, so callers must pass a Bundle; anything else fails
     * with ClassCastException here. The fragment reads the keys "Type" and "MasterData" from it.
     */
    public static DementiaMastersFragment newInstance(Object filterData) {
        DementiaMastersFragment fragment = new DementiaMastersFragment();
        Bundle args = (Bundle) filterData;
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The context is cast to Activity for LoadingUtils, so this fragment can only attach to an
        // activity.
        loadingUtils = new LoadingUtils((Activity) context);
        if (context instanceof OnFragmentInteraction) {
            mOnFragmentInteraction = (OnFragmentInteraction) context;
        } else {
            // Throwing here stops the fragment from running without the interaction callback the
            // host is required to supply.
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteraction");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_dementia_masters, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The session is read before the fetch because its token goes into the request headers.
        userSession = MyApplication.getMyApplicationInstance().getUserSession();
        bundle = getArguments();
        commonAlertDialog = new CommonAlertDialog(getActivity());
        textNoData = view.findViewById(R.id.txt_no_data);
        name = view.findViewById(R.id.masterName);
        txt_done = view.findViewById(R.id.txt_done);
        rv_category_list = view.findViewById(R.id.rv_category_list);
        edt_search = view.findViewById(R.id.edt_search);
        img_cross = view.findViewById(R.id.img_cross);

        // Without arguments, type stays null and studentsListBundle keeps its empty default.
        if (getArguments() != null) {
          type  = getArguments().getString("Type");
          name.setText(type);
          // Unchecked cast: the "MasterData" value must be an ArrayList of MastersActivities, or
          // reading its elements fails later.
          studentsListBundle = (ArrayList<MastersActivities>) getArguments().getSerializable("MasterData");
        }

        // Clearing the text fires onTextChanged with an empty string, which resets the adapter
        // filter and hides this icon there as well.
        img_cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                edt_search.setText("");
                img_cross.setVisibility(View.GONE);
                mMustReadAdapter.notifyDataSetChanged();
            }
        });

        // Builds a fresh map holding only the entries whose isSelected flag is true, so map
        // entries that were un-ticked are not passed back.
        txt_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HashMap<String, MastersActivities> selectedLanguages = new HashMap<>();
                Iterator it = mSelectedLanguageMap.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry pair = (Map.Entry) it.next();
                    // Logs every tracked entry to standard output before it is filtered.
                    System.out.println("Key = " + pair.getKey() + ", Value = " + pair.getValue());
                    String id = (String) pair.getKey();
                    MastersActivities category = (MastersActivities) pair.getValue();
                    if (category.isSelected()) {
                        selectedLanguages.put(id, category);
                    }
                }
                // dismiss() sits inside this check, so without a listener the dialog stays open
                // after Done.
                if (onDoneClickListener != null) {
                    onDoneClickListener.onDoneClicked(selectedLanguages);
                    dismiss();
                }
            }
        });

        // Filters on every keystroke. The adapter is created by initRecyclerView later in
        // onViewCreated, but text events arrive only after that method returns, so
        // mMustReadAdapter is already set.
        edt_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The clear icon shows only while the search box holds text.
                if (img_cross != null) {
                    if (charSequence.toString().isEmpty()) {
                        img_cross.setVisibility(View.GONE);
                    } else {
                        img_cross.setVisibility(View.VISIBLE);
                    }
                }
                // Filtering is delegated to the adapter's own Filter, which receives the raw typed
                // text.
                mMustReadAdapter.getFilter().filter(charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // The adapter must exist before the fetch starts, because the response callback adds to
        // its list and notifies it.
        initRecyclerView();
        getAllDementiaMasters();
    }

    /**
     * Callers register this before the dialog is shown so Done has somewhere to deliver the
     * selection.
     */
    public void setOnDoneClickListener(OnDoneClickListener<HashMap<String, MastersActivities>> onDoneClickListener) {
        this.onDoneClickListener = onDoneClickListener;
    }


/**
 *  retrofit call here
 */
    private void getAllDementiaMasters() {

        // Skipped when the fragment is detached, since every message below needs an activity.
        if (getActivity() != null) {
            // With no connection, an alert is shown and no request is made.
            if (!Utils.isConnected( getActivity())) {
                Alert alert = new Alert( getActivity(), getString(R.string.interent_not_available));
                alert.show();

            } else {
                // The request carries the user's token from UserSession in the
                // "x-fiftyaccess-token" header.
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json");
                headers.put("x-fiftyaccess-token", userSession.getUserToken());


                // Any exception raised while building or enqueuing the call is only printed; no
                // message reaches the user.
                try {
                    Call<GeneralResponse> call = RestClient.getWebApi().getAllDementiaMasters(headers);
                    // enqueue runs the request asynchronously; results arrive in onResponse or
                    // onFailure.
                    call.enqueue(new Callback<GeneralResponse>() {
                        @Override
                        public void onResponse(Call<GeneralResponse> call, Response<GeneralResponse> response) {
                            if (response.code() == 200) {
                                if (response.isSuccessful()) {
                                    GeneralResponse generalResponse = response.body();
                                    if (generalResponse != null) {
                                        // "S001" is the only code treated as success. Any other
                                        // code, or a null body, shows "Stages Not Found." and
                                        // stops.
                                        if (generalResponse.getCode().equals("S001")) {
                                            Gson gson = new Gson();
                                            // The type of getData() is not fixed here, so it is
                                            // written back to a JSON string with Gson and reparsed
                                            // with org.json to read the arrays by key.
                                            String data = gson.toJson(generalResponse.getData());
                                            try {
                                                JSONObject jsonObject = new JSONObject(data);
                                                // All four arrays start empty; only the one matching
                                                // type is replaced by the server array.
                                                JSONArray dementiaphysicalconditions = new JSONArray();
                                                JSONArray dementia_activity_models = new JSONArray();
                                                JSONArray dementia_musicmodels = new JSONArray();
                                                JSONArray dementia_videoModelData = new JSONArray();
                                                if(type.equals("Impairment")) {
                                                    if (jsonObject.has("dementiaphysicalconditionData")) {
                                                        dementiaphysicalconditions = jsonObject.getJSONArray("dementiaphysicalconditionData");
                                                        // An "Others" entry with id "9999" is appended after
                                                        // the server entries so it goes through the same
                                                        // loop. Its "Active" status means it always passes
                                                        // the filter. For example, three server entries, two
                                                        // of them active, give four loop passes and three
                                                        // listed items.
                                                        JSONObject first = new JSONObject();
                                                        first.put("PhysicalConditionID", "9999");
                                                        first.put("PhysicalCondition", "Others");
                                                        first.put("AliasName", "Others");
                                                        first.put("Status", "Active");
                                                        dementiaphysicalconditions.put(first);
                                                        for (int i = 0; i < dementiaphysicalconditions.length(); i++) {
                                                            JSONObject object = dementiaphysicalconditions.getJSONObject(i);
                                                            // Status is compared case-insensitively. Inactive
                                                            // entries are skipped completely, so they are never
                                                            // listed or pre-ticked, even if their names appear
                                                            // in "MasterData".
                                                            if (object.getString("Status").equalsIgnoreCase("Active")) {
                                                                MastersActivities mMastersActivities = new MastersActivities();
                                                                mMastersActivities.setActivityId(object.getString("PhysicalConditionID"));
                                                                mMastersActivities.setActivityName(object.getString("PhysicalCondition"));
                                                                mMastersActivities.setAliasname(object.getString("AliasName"));
                                                                mMastersActivities.setSelected(false);
                                                                // An entry is pre-ticked when any earlier choice has
                                                                // the same activity name; it is then also stored in
                                                                // the selection map under its alias name.
                                                                if (studentsListBundle != null && studentsListBundle.size() > 0) {
                                                                    for (int b = 0; b < studentsListBundle.size(); b++) {
                                                                        if (studentsListBundle.get(b).getActivityName().equals(mMastersActivities.getActivityName())) {
                                                                            mMastersActivities.setSelected(true);
                                                                            mSelectedLanguageMap.put(mMastersActivities.getAliasname(), mMastersActivities);
                                                                        }
                                                                    }
                                                                }

                                                                // The duplicate check relies on
                                                                // MastersActivities.equals, so whether a second
                                                                // entry with the same id is kept depends on that
                                                                // class.
                                                                if (!mDisplayLanguagesList.contains(mMastersActivities)) {
                                                                    mDisplayLanguagesList.add(mMastersActivities);
                                                                }
                                                                // The list is re-sorted after each added entry by
                                                                // String.compareTo on activity names. This ordering
                                                                // is case-sensitive, so "Walking" sorts before
                                                                // "cards" because capital letters come first.
                                                                if (mDisplayLanguagesList != null && mDisplayLanguagesList.size() > 0) {
                                                                    Collections.sort(mDisplayLanguagesList, new Comparator<MastersActivities>() {
                                                                        @Override
                                                                        public int compare(MastersActivities lhs, MastersActivities rhs) {
                                                                            return lhs.getActivityName().compareTo(rhs.getActivityName());
                                                                        }
                                                                    });

                                                                    // As soon as one entry is listed, the empty-state
                                                                    // text is hidden and the adapter is told to redraw.
                                                                    textNoData.setVisibility(View.GONE);
                                                                    mMustReadAdapter.notifyDataSetChanged();
                                                                } else {
                                                                    if (textNoData != null) {
                                                                        textNoData.setVisibility(View.VISIBLE);
                                                                    }
                                                                }
                                                                // Called once for each active entry rather than once
                                                                // after the loop.
                                                                loadingUtils.hide();
                                                            }
                                                        }
                                                    }
                                                }
                                                else if (type.equals("Activities")) {
                                                    JSONObject last = new JSONObject();
                                                    last.put("ActivityID","9999");
                                                    last.put("ActivityName","Others");
                                                    last.put("AliasName","Others");
                                                    last.put("Status","Active");
                                                    // Activity entries use the keys ActivityID,
                                                    // ActivityName and AliasName; the building steps
                                                    // below mirror the impairment branch.
                                                    if (jsonObject.has("dementia_activity_models_Data")) {
                                                        dementia_activity_models = jsonObject.getJSONArray("dementia_activity_models_Data");
                                                        dementia_activity_models.put(last);
                                                        for (int i = 0; i < dementia_activity_models.length(); i++) {
                                                            JSONObject object = dementia_activity_models.getJSONObject(i);
                                                            if (object.getString("Status").equalsIgnoreCase("Active")) {
                                                                MastersActivities mMastersActivities = new MastersActivities();
                                                                mMastersActivities.setActivityId(object.getString("ActivityID"));
                                                                mMastersActivities.setActivityName(object.getString("ActivityName"));
                                                                mMastersActivities.setAliasname(object.getString("AliasName"));
                                                                mMastersActivities.setSelected(false);

                                                                if (studentsListBundle != null && studentsListBundle.size() > 0) {
                                                                    for (int b = 0; b < studentsListBundle.size(); b++) {
                                                                        if (studentsListBundle.get(b).getActivityName().equals(mMastersActivities.getActivityName())) {
                                                                            mMastersActivities.setSelected(true);
                                                                            mSelectedLanguageMap.put(mMastersActivities.getAliasname(), mMastersActivities);
                                                                        }
                                                                    }
                                                                }

                                                                if (!mDisplayLanguagesList.contains(mMastersActivities)) {
                                                                    mDisplayLanguagesList.add(mMastersActivities);
                                                                }
                                                                if (mDisplayLanguagesList != null && mDisplayLanguagesList.size() > 0) {
                                                                    Collections.sort(mDisplayLanguagesList, new Comparator<MastersActivities>() {
                                                                        @Override
                                                                        public int compare(MastersActivities lhs, MastersActivities rhs) {
                                                                            return lhs.getActivityName().compareTo(rhs.getActivityName());
                                                                        }
                                                                    });

                                                                    textNoData.setVisibility(View.GONE);
                                                                    mMustReadAdapter.notifyDataSetChanged();
                                                                } else {
                                                                    if (textNoData != null) {
                                                                        textNoData.setVisibility(View.VISIBLE);
                                                                    }
                                                                }
                                                                loadingUtils.hide();
                                                            }
                                                        }
                                                    }
                                                }
                                                else if (type.equals("Music")) {
                                                    if (jsonObject.has("dementia_musicmodels")) {
                                                        dementia_musicmodels = jsonObject.getJSONArray("dementia_musicmodels");
                                                        JSONObject last = new JSONObject();
                                                        last.put("MusicID","9999");
                                                        last.put("MusicName","Others");
                                                        last.put("AliasMusicName","Others");
                                                        last.put("Status","Active");
                                                        dementia_musicmodels.put(last);
                                                        for (int i = 0; i < dementia_musicmodels.length(); i++) {
                                                            JSONObject object = dementia_musicmodels.getJSONObject(i);
                                                            if (object.getString("Status").equalsIgnoreCase("Active")) {
                                                                MastersActivities mMastersActivities = new MastersActivities();
                                                                mMastersActivities.setActivityId(object.getString("MusicID"));
                                                                mMastersActivities.setActivityName(object.getString("MusicName"));
                                                                mMastersActivities.setAliasname(object.getString("AliasMusicName"));
                                                                mMastersActivities.setSelected(false);

                                                                if (studentsListBundle != null && studentsListBundle.size() > 0) {
                                                                    for (int b = 0; b < studentsListBundle.size(); b++) {
                                                                        if (studentsListBundle.get(b).getActivityName().equals(mMastersActivities.getActivityName())) {
                                                                            mMastersActivities.setSelected(true);
                                                                            mSelectedLanguageMap.put(mMastersActivities.getAliasname(), mMastersActivities);
                                                                        }
                                                                    }
                                                                }


                                                                if (!mDisplayLanguagesList.contains(mMastersActivities)) {
                                                                    mDisplayLanguagesList.add(mMastersActivities);
                                                                }
                                                                if (mDisplayLanguagesList != null && mDisplayLanguagesList.size() > 0) {
                                                                    Collections.sort(mDisplayLanguagesList, new Comparator<MastersActivities>() {
                                                                        @Override
                                                                        public int compare(MastersActivities lhs, MastersActivities rhs) {
                                                                            return lhs.getActivityName().compareTo(rhs.getActivityName());
                                                                        }
                                                                    });

                                                                    textNoData.setVisibility(View.GONE);
                                                                    mMustReadAdapter.notifyDataSetChanged();
                                                                } else {
                                                                    if (textNoData != null) {
                                                                        textNoData.setVisibility(View.VISIBLE);
                                                                    }
                                                                }
                                                                loadingUtils.hide();
                                                            }
                                                        }
                                                    }
                                                }
                                                else if (type.equals("Video")) {
                                                    if (jsonObject.has("dementia_videoModelData")) {
                                                        dementia_videoModelData = jsonObject.getJSONArray("dementia_videoModelData");
                                                        JSONObject last = new JSONObject();
                                                        last.put("VideoID","9999");
                                                        last.put("VideoName","Others");
                                                        last.put("AliasVideoName","Others");
                                                        last.put("Status","Active");
                                                        dementia_videoModelData.put(last);
                                                        for (int i = 0; i < dementia_videoModelData.length(); i++) {
                                                            JSONObject object = dementia_videoModelData.getJSONObject(i);
                                                            if (object.getString("Status").equalsIgnoreCase("Active")) {
                                                                MastersActivities mMastersActivities = new MastersActivities();
                                                                mMastersActivities.setActivityId(object.getString("VideoID"));
                                                                mMastersActivities.setActivityName(object.getString("VideoName"));
                                                                mMastersActivities.setAliasname(object.getString("AliasVideoName"));
                                                                mMastersActivities.setSelected(false);

                                                                if (studentsListBundle != null && studentsListBundle.size() > 0) {
                                                                    for (int b = 0; b < studentsListBundle.size(); b++) {
                                                                        if (studentsListBundle.get(b).getActivityName().equals(mMastersActivities.getActivityName())) {
                                                                            mMastersActivities.setSelected(true);
                                                                            mSelectedLanguageMap.put(mMastersActivities.getAliasname(), mMastersActivities);
                                                                        }
                                                                    }
                                                                }

                                                                if (!mDisplayLanguagesList.contains(mMastersActivities)) {
                                                                    mDisplayLanguagesList.add(mMastersActivities);
                                                                }
                                                                if (mDisplayLanguagesList != null && mDisplayLanguagesList.size() > 0) {
                                                                    Collections.sort(mDisplayLanguagesList, new Comparator<MastersActivities>() {
                                                                        @Override
                                                                        public int compare(MastersActivities lhs, MastersActivities rhs) {
                                                                            return lhs.getActivityName().compareTo(rhs.getActivityName());
                                                                        }
                                                                    });

                                                                    textNoData.setVisibility(View.GONE);
                                                                    mMustReadAdapter.notifyDataSetChanged();
                                                                } else {
                                                                    if (textNoData != null) {
                                                                        textNoData.setVisibility(View.VISIBLE);
                                                                    }
                                                                }
                                                                loadingUtils.hide();
                                                            }
                                                        }
                                                    }
                                                }

                                            } catch (JSONException e) {
                                                // A missing key or bad value ends parsing with a
                                                // toast. Entries built before the failure stay in
                                                // the list, and the adapter has already been
                                                // notified about them.
                                                e.printStackTrace();
                                                Toast.makeText( getActivity(), e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                                            }

                                        } else {
                                            // Each failure branch checks getActivity() again
                                            // because the fragment may have been detached while
                                            // the request was running.
                                            if (getActivity() != null) {
                                                new Alert( getActivity(), "Stages Not Found.").show();
                                            }
                                            return;
                                        }
                                    } else {
                                        if (getActivity() != null) {
                                            new Alert( getActivity(), "Stages Not Found.").show();
                                        }
                                        return;
                                    }
                                } else {
                                    if (getActivity() != null) {
                                        new Alert( getActivity(), "Stages Not Found.").show();
                                    }
                                    return;
                                }
                            } else if (response.code() == 440) {
                                // HTTP 440 is handled by the shared dialog's session alert rather
                                // than by reading the error body.
                                commonAlertDialog.showSessionAlert();
                            } else {

                                // Any other status code is expected to carry a GeneralResponse in
                                // its error body, and its data is shown as the message.
                                Gson gson = MyApplication.getMyApplicationInstance().getGsonBuilder();
                                GeneralResponse generalResponse = new GeneralResponse();
                                try {
                                    // The error body stream can be read only once. An IOException
                                    // while reading it, or a body that is empty or does not parse,
                                    // shows a generic message instead.
                                    generalResponse = gson.fromJson(response.errorBody().string(), GeneralResponse.class);
                                    if (generalResponse == null) {
                                        throw new JsonParseException("Empty error body");
                                    }
                                    if (getActivity() != null) {
                                        // The server's data is turned into text with string
                                        // concatenation. The Retry and Cancel buttons have empty
                                        // handlers, so both only close the alert.
                                        Alert alert = new Alert( getActivity(), "" + generalResponse.getData(), getString(R.string.retry), getString(R.string.cancel), new Alert.OnAlertClick() {
                                            @Override
                                            public void onOk() {

                                            }

                                            @Override
                                            public void onCancel() {

                                            }
                                        });
                                        alert.show();
                                    }
                                } catch (IOException | JsonParseException e) {
                                    if (getActivity() != null) {
                                        new Alert( getActivity(), "Something went wrong.").show();
                                    }
                                    return;
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<GeneralResponse> call, Throwable t) {
                            // The timeout check must come before the IOException check, because
                            // SocketTimeoutException is a subclass of IOException and would
                            // otherwise take the generic network branch.
                            if (t instanceof SocketTimeoutException) {
                                if (getActivity() != null) {
                                    Alert alert = new Alert( getActivity(), getString(R.string.slow_internet), getString(R.string.settings), getString(R.string.retry), new Alert.OnAlertClick() {
                                        @Override
                                        public void onOk() {
                                        }

                                        @Override
                                        public void onCancel() {
                                        }
                                    });
                                    alert.show();
                                }
                            } else if (t instanceof IOException) {
                                if (getActivity() != null) {
                                    Alert alert = new Alert( getActivity(), t.getLocalizedMessage(), getString(R.string.settings), getString(R.string.retry), new Alert.OnAlertClick() {
                                        @Override
                                        public void onOk() {

                                        }

                                        @Override
                                        public void onCancel() {
                                        }
                                    });
                                    alert.show();
                                }
                            } else {
                                // Any other throwable is shown with "" prepended, so a null
                                // message is displayed as the text "null" instead of failing.
                                if (getActivity() != null) {
                                    Alert alert = new Alert( getActivity(), "" + t.getLocalizedMessage(), getString(R.string.settings), getString(R.string.retry), new Alert.OnAlertClick() {
                                        @Override
                                        public void onOk() {

                                        }

                                        @Override
                                        public void onCancel() {

                                        }
                                    });
                                    alert.show();
                                }
                            }
                        }
                    });
                } catch (Exception e) {
                    // Exceptions raised while building or enqueuing the call are printed; neither
                    // the loading indicator nor the empty-state text is changed.
                    e.printStackTrace();
                }
            }
        }
    }


/**
 * initialising recycler with keys and making adapter call here.
 */
    private void initRecyclerView() {
        // Lays the entries out in a vertical list; setAdapter then attaches the adapter and its
        // click handling.
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        rv_category_list.setLayoutManager(mLayoutManager);
        rv_category_list.setItemAnimator(new DefaultItemAnimator());
        setAdapter();
    }

/**
 * initialising adapter here with the desired data(keys) which was passed from previous fragments.
 */
    private void setAdapter() {
        // The adapter receives the shared display list, filled in later by the fetch, along with
        // the earlier choices from the arguments.
        mMustReadAdapter = new MastersAdapter( getActivity(), mDisplayLanguagesList,studentsListBundle);
        rv_category_list.setAdapter(mMustReadAdapter);
        mMustReadAdapter.setOnItemClickListener(new OnItemClickListener<MastersActivities>() {
            @Override
            public void onItemClick(MastersActivities item, int position) {
                // Flips the entry's own flag; because the list holds this same object, the change
                // is already visible to the adapter.
                item.setSelected(!item.isSelected());
                if (mDisplayLanguagesList.contains(item)) {
                    int index = mDisplayLanguagesList.indexOf(item);
                    // Puts the same object back at its current index, so the list contents do not
                    // change.
                    mDisplayLanguagesList.set(index, item);
                }

                // The item is passed as the change payload so the adapter can rebind only that row
                // at the clicked position.
                mMustReadAdapter.notifyItemChanged(position, item);

                // Membership in the map is toggled by alias name. For example, a new item is
                // unticked and not in the map: the click flips it to true and adds it. A second
                // click flips it to false and removes it. A pre-ticked item starts in the map, so
                // its first click un-ticks and removes it.
                if (mSelectedLanguageMap.containsKey(item.getAliasname())) {
                    mSelectedLanguageMap.remove(item.getAliasname());
                } else {
                    // Forces the flag to true for every item being added, so anything placed in
                    // the map counts as selected when Done filters it.
                    item.setSelected(true);
                    mSelectedLanguageMap.put(item.getAliasname(), item);
                }

            }
        });
    }

}
