/*
 * Shows a dialog listing languages fetched from the server, lets the user search and tick them,
 * and hands the ticked ones back through the done listener. onViewCreated binds the views, reads
 * the preselected list from the "Language" argument, builds the adapter over
 * mDisplayLanguagesList, and then calls getLanguages. The network callback fills that same list in
 * place and refreshes the adapter. Each tap toggles a LanguageModel and keeps mSelectedLanguageMap
 * in step, keyed by language name. Done copies only the entries still marked selected into a new
 * map, and the dialog closes only if setOnDoneClickListener was called beforehand.
 */
package com.talratix.anvayaacaremanager.Dashbord.Dementia.Fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.talratix.anvayaacaremanager.Dashbord.Dementia.Adapters.LanguageAdapters;
import com.talratix.anvayaacaremanager.Dashbord.Dementia.Models.LanguageModel;
import com.talratix.anvayaacaremanager.Dashbord.MyApplication;
import com.talratix.anvayaacaremanager.R;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LanguageFragment extends BaseDialogFragment {

    /**
     * Set in onAttach from the host context, so the host activity must implement
     * OnFragmentInteraction or attaching fails.
     */
    private OnFragmentInteraction mOnFragmentInteraction;
    List<LanguageModel> rowDetails;
    UserSession userSession;
    RecyclerView rvCategoryList;
    LanguageAdapters languageAdapters;
    Bundle bundle;
    TextView txt_done, textNoData;
    CommonAlertDialog commonAlertDialog;
    EditText edtSearch;
    ImageView imgCross;
    /**
     * The same list instance is handed to the adapter, so the callback fills and sorts it in place
     * and then notifies; assigning a new list here would leave the adapter showing the old one.
     */
    ArrayList<LanguageModel> mDisplayLanguagesList = new ArrayList<>();
    /**
     * Keyed by language string, and the values are the same LanguageModel objects shown in the
     * list, so toggling a row also changes the value stored here.
     */
    private HashMap<String, LanguageModel> mSelectedLanguageMap = new HashMap<>();
    private OnDoneClickListener<HashMap<String, LanguageModel>> onDoneClickListener;
    private LoadingUtils loadingUtils;
    /**
     * Preselected languages from the arguments; it is matched against server languages by exact
     * string equality, and it starts empty when no arguments exist.
     */
    private ArrayList<LanguageModel> studentsListBundle = new ArrayList<>();


    public LanguageFragment() {

    }

    /**
     * The argument is cast to Bundle, so passing any other type throws ClassCastException here.
     */
    public static LanguageFragment newInstance(Object args) {
        LanguageFragment fragment = new LanguageFragment();
        fragment.setArguments((Bundle) args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The context is cast to Activity before the interface check, so a non-Activity context
        // throws ClassCastException rather than the RuntimeException below.
        loadingUtils = new LoadingUtils((Activity) context);

        if (context instanceof OnFragmentInteraction) {
            mOnFragmentInteraction = (OnFragmentInteraction) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteraction");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_language, container, false);
        // Removes the dialog's title bar; requestFeature has to run before the window content is
        // set, which is why it happens while the view is being created.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The session supplies the token sent in the x-fiftyaccess-token header by getLanguages.
        userSession = MyApplication.getMyApplicationInstance().getUserSession();

        bundle = getArguments();

        commonAlertDialog = new CommonAlertDialog(getActivity());
        textNoData = (TextView) view.findViewById(R.id.txt_no_data);
        txt_done = (TextView) view.findViewById(R.id.txt_done);
        rvCategoryList = (RecyclerView) view.findViewById(R.id.rv_category_list);
        edtSearch = (EditText) view.findViewById(R.id.edt_search);
        imgCross = (ImageView) view.findViewById(R.id.img_cross);


        if (getArguments() != null) {
            // Replaces the empty default with the caller's list of already-chosen languages,
            // stored under the "Language" key.
            studentsListBundle = (ArrayList<LanguageModel>) getArguments().getSerializable("Language");
        }

        edtSearch.addTextChangedListener(
                new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // The clear button is shown only while the box holds text, so emptying the
                        // box by hand also hides it.
                        if (imgCross != null) {
                            if (s.toString().isEmpty()) {
                                imgCross.setVisibility(View.GONE);
                            } else {
                                imgCross.setVisibility(View.VISIBLE);
                            }
                        }

                        // Filters on every keystroke; the adapter exists by then because
                        // initRecyclerView runs before the user can type.
                        languageAdapters.getFilter().filter(s.toString());
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                }
        );

        imgCross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires onTextChanged, which filters with "" and hides the
                // cross, so the extra hide and notify only repeat that work.
                edtSearch.setText("");
                imgCross.setVisibility(View.GONE);
                languageAdapters.notifyDataSetChanged();
            }
        });

        txt_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a fresh map instead of passing mSelectedLanguageMap, keeping only entries
                // whose isSelected is true; for example {Hindi: selected, Tamil: not selected}
                // yields {Hindi}.
                HashMap<String, LanguageModel> finalMap = new HashMap<>();
                for (Map.Entry<String, LanguageModel> entry : mSelectedLanguageMap.entrySet()) {
                    System.out.println("Key = " + entry.getKey() + ", Value = " + entry.getValue());
                    String key = entry.getKey();
                    LanguageModel pojoClass = entry.getValue();
                    if (pojoClass.isSelected()) {
                        finalMap.put(key, pojoClass);
                    }
                }
                // With no listener set, tapping Done neither reports nor dismisses, so the dialog
                // stays open.
                if (onDoneClickListener != null) {
                    onDoneClickListener.onDoneClick(finalMap);
                    dismiss();
                }
            }
        });

        // The adapter must exist before getLanguages, because the success path calls
        // languageAdapters.notifyDataSetChanged.
        initRecyclerView();

        getLanguages();
    }

    public void setOnDoneClickListener(OnDoneClickListener<HashMap<String, LanguageModel>> listener) {
        this.onDoneClickListener = listener;
    }

    private void getLanguages() {
        // When the connection is judged slow, it shows an alert and returns without showing the
        // loader or making the call; the check is skipped if the fragment has no activity.
        if (getActivity() != null && !Utils.isConnectedFast(getActivity())) {
            new Alert(getActivity(), getString(R.string.interent_too_slow)).show();
            return;
        }
        // Every outcome below hides the loader except the 440/401 branch, which only shows the
        // session alert.
        loadingUtils.show();
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("x-fiftyaccess-token", userSession.getUserToken());

        Call<GeneralResponse> call = RestClient.getWebApi().getRequiredConstants(headers);
        call.enqueue(new Callback<GeneralResponse>() {
            @Override
            public void onResponse(Call<GeneralResponse> call, Response<GeneralResponse> response) {
                GeneralResponse generalResponse = null;
                // Success requires four nested checks: HTTP 200, a non-null body, code "S001", and
                // non-null data; if any of them fails, the no-data text is shown.
                if (response.code() == 200) {
                    generalResponse = response.body();
                    if (generalResponse != null) {
                        if (generalResponse.getCode().equals("S001")) {
                            if (generalResponse.getData() != null) {
                                List<String> religionArray = new ArrayList<>();

                                religionArray.add("Select Religion");
                                // The data object is turned back into JSON with Gson so org.json
                                // can read its "Languages" array of strings, for example
                                // {"Languages":["Tamil","Hindi"]}.
                                String jsonInString = new Gson().toJson(generalResponse.getData());
                                try {
                                    JSONObject mJsonObject = new JSONObject(jsonInString);
                                    JSONArray items = new JSONArray();
                                    items = mJsonObject.getJSONArray("Languages");
                                    for (int i = 0; i < items.length(); i++) {
                                        LanguageModel languageModel = new LanguageModel();
                                        // Each string becomes a new, unselected model, and it is
                                        // ticked below only if it matches a preselected entry.
                                        languageModel.setLanguage(items.getString(i));
                                        languageModel.setSelected(false);
                                        // A match marks the row selected and also puts it in
                                        // mSelectedLanguageMap, so Done returns it even if the
                                        // user never taps it.
                                        if (studentsListBundle.size() > 0) {
                                            for (int j = 0; j < studentsListBundle.size(); j++) {
                                                if (studentsListBundle.get(j).getLanguage().equals(languageModel.getLanguage())) {
                                                    languageModel.setSelected(true);
                                                    mSelectedLanguageMap.put(languageModel.getLanguage(), languageModel);
                                                }
                                            }
                                        }
                                        // This duplicate check depends on LanguageModel.equals,
                                        // and the rows are appended to the list the adapter is
                                        // already using.
                                        if (!mDisplayLanguagesList.contains(languageModel)) {
                                            mDisplayLanguagesList.add(languageModel);
                                        }
                                    }
                                    if (mDisplayLanguagesList.size() > 0) {
                                        // Sorts by String.compareTo, which is case-sensitive: for
                                        // example Tamil, Hindi and English become English, Hindi,
                                        // Tamil, and any lower-case name sorts after every
                                        // upper-case one.
                                        Collections.sort(mDisplayLanguagesList, new Comparator<LanguageModel>() {
                                            @Override
                                            public int compare(LanguageModel lhs, LanguageModel rhs) {
                                                return lhs.getLanguage().compareTo(rhs.getLanguage());
                                            }
                                        });
                                        textNoData.setVisibility(View.GONE);
                                        languageAdapters.notifyDataSetChanged();
                                    } else {
                                        if (textNoData != null) {
                                            textNoData.setVisibility(View.VISIBLE);
                                        }
                                    }
                                    loadingUtils.hide();

                                } catch (JSONException e) {
                                    // This is reached when the data has no "Languages" key or it
                                    // is not an array; the user gets the no-data text plus a
                                    // parsing alert.
                                    e.printStackTrace();
                                    loadingUtils.hide();
                                    if (textNoData != null) {
                                        textNoData.setVisibility(View.VISIBLE);
                                    }
                                    if (getActivity() != null) {
                                        new Alert(getActivity(), getString(R.string.parsing_issue)).show();
                                    }
                                }
                            } else {
                                loadingUtils.hide();

                                if (textNoData != null) {
                                    textNoData.setVisibility(View.VISIBLE);
                                }
                            }
                        } else {
                            loadingUtils.hide();
                            if (textNoData != null) {
                                textNoData.setVisibility(View.VISIBLE);
                            }
                        }

                    } else {

                        loadingUtils.hide();
                        if (textNoData != null) {
                            textNoData.setVisibility(View.VISIBLE);
                        }
                    }

                } else if (response.code() == 440 || response.code() == 401) {
                    commonAlertDialog.showSessionAlert();
                } else {
                    loadingUtils.hide();
                    // Any other status has its error body parsed with the application's Gson; code
                    // "S002" means nothing to show, and any other code shows the data as a message
                    // with Retry and Cancel.
                    Gson gsonBuilder = MyApplication.getMyApplicationInstance().getGsonBuilder();
                    generalResponse = new GeneralResponse();
                    try {
                        generalResponse = gsonBuilder.fromJson(response.errorBody().string(), GeneralResponse.class);
                        if (generalResponse.getCode().equals("S002")) {
                            if (textNoData != null) {
                                textNoData.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // The data is concatenated with "" so it becomes a string, which reads
                            // "null" when the data is null; Retry calls getLanguages again and
                            // Cancel closes this dialog.
                            new Alert(getActivity(), generalResponse.getData() + "",
                                    getActivity().getString(R.string.retry),
                                    getActivity().getString(R.string.cancel),
                                    new Alert.OnAlertClick() {
                                        @Override
                                        public void onOk() {
                                            getLanguages();
                                        }

                                        @Override
                                        public void onCancel() {
                                            dismiss();
                                        }
                                    })
                                    .show();
                        }

                    } catch (IOException ie) {
                        // Thrown when reading the error body stream fails.
                        new Alert(getActivity(), "Something went wrong.").show();
                    } catch (NullPointerException ne) {
                        // Caught when the error body, the parsed response, or its code is null.
                        new Alert(getActivity(), "Response Details Not Found. Something went wrong.").show();
                    }
                }
            }

            @Override
            public void onFailure(Call<GeneralResponse> call, Throwable t) {
                // Reached when no HTTP response arrives or the response cannot be converted; the
                // loader is hidden first in every branch.
                loadingUtils.hide();

                // On a timeout, the first button opens the wireless settings screen, and the
                // second button, wired to onCancel, retries the call.
                if (t instanceof SocketTimeoutException) {
                    new Alert(
                            getActivity(),
                            getString(R.string.slow_internet),
                            getActivity().getString(R.string.settings),
                            getActivity().getString(R.string.retry),
                            new Alert.OnAlertClick() {
                                @Override
                                public void onOk() {
                                    startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                                }

                                @Override
                                public void onCancel() {
                                    getLanguages();
                                }
                            })
                            .show();

                } else if (t instanceof JsonSyntaxException || t instanceof IllegalStateException) {
                    new Alert(getActivity(), getString(R.string.parsing_issue),
                            getString(R.string.retry),
                            getString(R.string.cancel),
                            new Alert.OnAlertClick() {
                                @Override
                                public void onOk() {
                                    getLanguages();
                                }

                                @Override
                                public void onCancel() {
                                }
                            })
                            .show();

                } else {
                    // Any other failure shows the throwable's own message, with the same Retry and
                    // no-op Cancel buttons.
                    new Alert(
                            getActivity(),
                            t.getLocalizedMessage(),
                            getString(R.string.retry),
                            getString(R.string.cancel),
                            new Alert.OnAlertClick() {
                                @Override
                                public void onOk() {
                                    getLanguages();
                                }

                                @Override
                                public void onCancel() {
                                }
                            })
                            .show();
                }
            }
        });
    }

    private void initRecyclerView() {
        // A default LinearLayoutManager gives a vertical single-column list.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        rvCategoryList.setLayoutManager(linearLayoutManager);
        rvCategoryList.setItemAnimator(new DefaultItemAnimator());
        setAdapter();
    }

    private void setAdapter() {
        // The adapter receives the shared display list, which is still empty at this point, along
        // with the preselected list.
        languageAdapters = new LanguageAdapters(getActivity(), mDisplayLanguagesList, studentsListBundle);
        rvCategoryList.setAdapter(languageAdapters);
        languageAdapters.setOnItemClickListener(new OnItemClickListener<LanguageModel>() {
            @Override
            public void onItemClick(LanguageModel listItem, int position) {
                // The tapped row is flipped first, and the map membership check below then decides
                // the final state.
                listItem.setSelected(!listItem.isSelected());
                if (mDisplayLanguagesList.contains(listItem)) {
                    // indexOf and set put the same object back in its own slot, so the list
                    // content does not change; both calls rely on LanguageModel.equals.
                    int i = mDisplayLanguagesList.indexOf(listItem);
                    mDisplayLanguagesList.set(i, listItem);
                }
                // Passing the model as a payload lets the adapter rebind just this row.
                languageAdapters.notifyItemChanged(position, listItem);
                // Worked out case by case: a row that was unselected flips to true, is not in the
                // map, and is added; a selected row in the map flips to false and is removed. So
                // the map mirrors the ticked rows for later taps.
                if (mSelectedLanguageMap.containsKey(listItem.getLanguage())) {
                    mSelectedLanguageMap.remove(listItem.getLanguage());

                } else {
                    listItem.setSelected(true);
                    mSelectedLanguageMap.put(listItem.getLanguage(), listItem);

                }
            }
        });
    }

}
