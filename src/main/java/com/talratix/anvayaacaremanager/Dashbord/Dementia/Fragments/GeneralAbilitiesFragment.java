/*
 * Runs one stepper step that collects a customer's general-abilities answers and posts them as an
 * assessment. When its view is created, it reads the customer IDs, name and photo from the
 * "Service" argument and prefills earlier answers from the "Res" argument into both an answer list
 * and a static map keyed by question ID. It then fetches the "General_Abilities" questions into
 * the rows shown by the adapter. Pressing Next checks that the map holds as many entries as there
 * are fetched questions and, if so, posts the map's values. The stepper advances only when the
 * server answers with code "S001".
 */
package com.talratix.anvayaacaremanager.Dashbord.Dementia.Fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.PojoClasses.GeneralResponse;
import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.PojoClasses.Questionnaires;
import com.talratix.anvayaacaremanager.Dashbord.Common.Rest.RestClient;
import com.talratix.anvayaacaremanager.Dashbord.Common.sessions.UserSession;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.Alert;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.CommonAlertDialog;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.LoadingUtils;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.PreferencesUtil;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.Utils;
import com.talratix.anvayaacaremanager.Dashbord.Dementia.Adapters.QuestionsAdapter;
import com.talratix.anvayaacaremanager.Dashbord.Dementia.Models.Questions;
import com.talratix.anvayaacaremanager.Dashbord.MyApplication;
import com.talratix.anvayaacaremanager.R;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.stepstone.stepper.BlockingStep;
import com.stepstone.stepper.StepperLayout;
import com.stepstone.stepper.VerificationError;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements BlockingStep, so pressing Next does not move the stepper by itself; the step moves
 * only when the callback passed to onNextClicked has goToNextStep called on it, which happens
 * after a successful save.
 */
public class GeneralAbilitiesFragment extends Fragment implements BlockingStep {
    TextView gaName;
    ImageView userImage;
    Bundle bundle;
    /**
     * Service and Res hold the raw JSON text taken from the arguments; the ID, name and image
     * fields are parsed out of Service in onViewCreated.
     */
    String Service, Res, Name, CustRecID, CustID, ScheduleID, SponsorProfileImageURL;
    UserSession userSession;
    LoadingUtils loadingUtils;
    CommonAlertDialog commonAlertDialog;
    PreferencesUtil preferencesUtil;
    /**
     * Holds the number of questions returned by the last successful fetch and stays 0 until then,
     * so validate cannot pass before the questions have loaded.
     */
    int totalQuestion = 0;
    // Answers keyed by QuestionID
    public static HashMap<String, JSONObject> general_Abilities = new HashMap<>();
    RecyclerView generalquestions;
    /**
     * Question rows handed to the adapter by reference; the fetch appends to this same list and
     * then notifies the adapter.
     */
    List<Questions> rowDetails;
    QuestionsAdapter questionsAdapter = null;
    /**
     * Prefilled answers handed to the adapter when it is built; saveGeneralAbilities later points
     * this field at a new list built from the map.
     */
    ArrayList<JSONObject> generalAbilities = new ArrayList<>();


    public GeneralAbilitiesFragment() {
    }

    /**
     * Both arguments are expected to be JSON text: Service an object and Res an object with an
     * optional "GeneralAbilities" array. They are parsed only when the view is created.
     */
    public static GeneralAbilitiesFragment newInstance(String Service, String Res) {
        GeneralAbilitiesFragment generalAbilitiesFragment = new GeneralAbilitiesFragment();
        Bundle args = new Bundle();
        args.putString("Service", Service);
        args.putString("Res", Res);
        generalAbilitiesFragment.setArguments(args);
        return generalAbilitiesFragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_general_abilities, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadingUtils = new LoadingUtils(getActivity());
        commonAlertDialog = new CommonAlertDialog(getActivity());
        userSession = MyApplication.getMyApplicationInstance().getUserSession();
        preferencesUtil = MyApplication.getMyApplicationInstance().getPreferencesUtil();
        userImage = view.findViewById(R.id.userImage);
        gaName = view.findViewById(R.id.gaName);
        generalquestions = view.findViewById(R.id.generalquestions);
        rowDetails = new ArrayList<>();
        // Both answer stores are emptied before prefilling, so answers left in the static map by
        // an earlier instance or view cannot count toward this step's validation.
        general_Abilities.clear();
        generalAbilities.clear();

        bundle = getArguments();
        if (bundle != null) {
            Service = bundle.getString("Service");
            Res = bundle.getString("Res");
            try {
                // Service and Res are parsed inside one try block, so a JSONException anywhere in
                // Service, including a "CustomerDetails" value that is not an object, skips the
                // Res prefill as well.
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
                    JSONObject CustDetails = jsonObject.getJSONObject("CustomerDetails");
                    // Name stays null when "Name" is absent, and the Res prefill is still read.
                    Name = CustDetails.optString("Name", null);
                    if (CustDetails.has("SponsorProfileImageURL")) {
                        SponsorProfileImageURL = CustDetails.getString("SponsorProfileImageURL");
                    }
                    // Read after the sponsor URL, so when both keys are present the customer's own
                    // ProfileImageURL is the one loaded.
                    if (CustDetails.has("ProfileImageURL")) {
                        SponsorProfileImageURL = CustDetails.getString("ProfileImageURL");
                    }
                }
                JSONObject js = new JSONObject(Res);
                JSONArray resArr = new JSONArray(), res = new JSONArray();

                // Only the first inner array is read, for a shape such as
                // {"GeneralAbilities":[[{"QuestionID":"Q1",...},{"QuestionID":"Q2",...}]]}, which
                // prefills two answers. If two items share a QuestionID, the list keeps both but
                // the map keeps only the last. An item without QuestionID throws and ends the
                // loop, keeping the items already added.
                if (js.has("GeneralAbilities")) {
                    res = js.getJSONArray("GeneralAbilities");
                    if (res.length() > 0) {
                        resArr = res.getJSONArray(0);
                        for (int i = 0; i < resArr.length(); i++) {
                            generalAbilities.add(resArr.getJSONObject(i));
                            general_Abilities.put(resArr.getJSONObject(i).getString("QuestionID"), resArr.getJSONObject(i));
                        }

                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The adapter is built before the fetch so that it already holds the rowDetails and
        // generalAbilities references the asynchronous callback fills later.
        initRecyclerView();

        gaName.setText(Name);
        Glide.with(this).load(SponsorProfileImageURL).centerCrop().fitCenter().circleCrop().placeholder(R.drawable.account).error(R.drawable.account).into(userImage);
        getGeneralQuestions();
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        generalquestions.setLayoutManager(layoutManager);
        generalquestions.setItemAnimator(new DefaultItemAnimator());
        setAdapter();
    }

    private void setAdapter() {
        questionsAdapter = new QuestionsAdapter(getActivity(), rowDetails, generalAbilities);
        generalquestions.setAdapter(questionsAdapter);
    }

    /**
     * Does nothing when the fragment is detached, and shows an alert without sending a request
     * when there is no connection. Otherwise it requests the "General_Abilities" questions with
     * the session token. Retry buttons in the error dialogs call this method again, so each retry
     * repeats the connectivity check.
     */
    private void getGeneralQuestions() {
        if (getActivity() != null) {
            if (!Utils.isConnected(getActivity())) {
                new Alert(getActivity(), getString(R.string.interent_not_available)).show();
                return;
            }
            // The loader stays visible until the callback runs; each response and failure branch
            // below hides it.
            loadingUtils.show();
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/json");
            headers.put("x-fiftyaccess-token", userSession.getUserToken());
            try {
                String datatype = "General_Abilities";
                RestClient.getWebApi().getquestions(headers, datatype).enqueue(new Callback<Questionnaires>() {

                    @Override
                    public void onResponse(Call<Questionnaires> call, Response<Questionnaires> response) {
                        if (response.code() == 200) {
                            if (response.isSuccessful()) {
                                Questionnaires responseBody = response.body();
                                if (responseBody != null) {
                                    if (responseBody.getCode().equals("S001")) {
                                        // The typed data is turned back into JSON text so that
                                        // each question can be read by key with org.json. A
                                        // missing key becomes "NA" instead of failing the row.
                                        String result = new Gson().toJson(responseBody.getData());
                                        try {
                                            JSONArray resArr = new JSONArray(result), res = new JSONArray();
                                            // Set from the full array length before any rows are
                                            // built. For example, 12 returned questions make
                                            // validate require exactly 12 answers, even if
                                            // building a later row fails.
                                            totalQuestion = resArr.length();
                                            for (int i = 0; i < resArr.length(); i++) {
                                                JSONObject questJson = new JSONObject();
                                                questJson = resArr.getJSONObject(i);
                                                String questionId = questJson.has("QuestionID") ? questJson.getString("QuestionID") : "NA";
                                                String question = questJson.has("Question") ? questJson.getString("Question") : "NA";
                                                String type = questJson.has("Type") ? questJson.getString("Type") : "NA";
                                                String status = questJson.has("Status") ? questJson.getString("Status") : "NA";
                                                Questions default_att = new Questions(question, questionId, type, status);
                                                rowDetails.add(default_att);
                                            }
                                            // One notify after every row is appended, so the list
                                            // redraws once with all questions.
                                            questionsAdapter.notifyDataSetChanged();
                                            loadingUtils.hide();
                                        } catch (JSONException e) {
                                            // Rows appended before the failing item stay in the
                                            // list, while totalQuestion already counts the whole
                                            // array.
                                            e.printStackTrace();
                                            loadingUtils.hide();
                                            Toast.makeText(getActivity(), e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                                        }

                                    } else {
                                        // A body whose code is not "S001" is treated as having no
                                        // questions, and the list is hidden.
                                        loadingUtils.hide();
                                        generalquestions.setVisibility(View.GONE);
                                        if (getActivity() != null) {
                                            new Alert(getActivity(), "Questions Not Found.").show();
                                        }
                                    }
                                } else {
                                    loadingUtils.hide();
                                    generalquestions.setVisibility(View.GONE);
                                    if (getActivity() != null) {
                                        new Alert(getActivity(), "Questions  Not Found.").show();
                                    }
                                }
                            } else {
                                loadingUtils.hide();
                                generalquestions.setVisibility(View.GONE);
                                if (getActivity() != null) {
                                    new Alert(getActivity(), "Questions  Not Found.").show();
                                }
                            }
                        } else if (response.code() == 440) {
                            // Status 440 goes to the shared session alert and, unlike other error
                            // statuses, offers no retry.
                            loadingUtils.hide();
                            generalquestions.setVisibility(View.GONE);
                            commonAlertDialog.showSessionAlert();
                        } else {
                            loadingUtils.hide();
                            generalquestions.setVisibility(View.GONE);
                            Gson gson = MyApplication.getMyApplicationInstance().getGsonBuilder();
                            GeneralResponse errorResponse = new GeneralResponse();
                            try {
                                // Gson returns null for an empty error body, so
                                // errorResponse.getData() then throws the NullPointerException
                                // caught below, as does a null errorBody().
                                errorResponse = gson.fromJson(response.errorBody().string(), GeneralResponse.class);
                                if (getActivity() != null) {
                                    new Alert(getActivity(), errorResponse.getData() + "",
                                            getActivity().getString(R.string.retry),
                                            getActivity().getString(R.string.cancel),
                                            new Alert.OnAlertClick() {
                                                @Override
                                                public void onOk() {
                                                    // Retry re-runs the whole fetch. rowDetails is not
                                                    // cleared first, but this branch has not appended
                                                    // any rows.
                                                    getGeneralQuestions();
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
                    public void onFailure(Call<Questionnaires> call, Throwable t) {
                        loadingUtils.hide();
                        generalquestions.setVisibility(View.GONE);
                        // All three failure kinds offer the same two actions and differ only in
                        // the message: onOk opens the wireless settings screen and finishes the
                        // host activity, and onCancel retries the fetch.
                        if (t instanceof SocketTimeoutException) {
                            if (getActivity() != null) {
                                new Alert(getActivity(), getString(R.string.slow_internet),
                                        getActivity().getString(R.string.settings),
                                        getActivity().getString(R.string.retry),
                                        new Alert.OnAlertClick() {
                                            @Override
                                            public void onOk() {
                                                startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                                                getActivity().finish();
                                            }

                                            @Override
                                            public void onCancel() {
                                                getGeneralQuestions();
                                            }
                                        }).show();
                            }
                        } else if (t instanceof IOException) {
                            if (getActivity() != null) {
                                new Alert(getActivity(), t.getLocalizedMessage(),
                                        getString(R.string.settings), getString(R.string.retry),
                                        new Alert.OnAlertClick() {
                                            @Override
                                            public void onOk() {
                                                startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                                                getActivity().finish();
                                            }

                                            @Override
                                            public void onCancel() {
                                                getGeneralQuestions();
                                            }
                                        }).show();
                            }
                        } else {
                            if (getActivity() != null) {
                                new Alert(getActivity(), "" + t.getLocalizedMessage(), getString(R.string.settings),
                                        getString(R.string.retry), new Alert.OnAlertClick() {
                                    @Override
                                    public void onOk() {
                                        startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                                        getActivity().finish();
                                    }

                                    @Override
                                    public void onCancel() {
                                        getGeneralQuestions();
                                    }
                                }).show();
                            }
                        }
                    }
                });
            } catch (Exception e) {
                // Catches exceptions thrown while building or enqueueing the request; callback
                // errors are handled inside the callback.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onNextClicked(StepperLayout.OnNextClickedCallback callback) {
        // Next never advances directly. validate either shows an alert or starts the save, whose
        // success callback calls goToNextStep.
        validate(callback);
    }


    @Override
    public void onCompleteClicked(StepperLayout.OnCompleteClickedCallback callback) {

    }

    @Override
    public void onBackClicked(StepperLayout.OnBackClickedCallback callback) {
        // Back moves to the previous step without validating or saving; the static map keeps its
        // entries.
        callback.goToPrevStep();

    }

    @Override
    public VerificationError verifyStep() {
        // Returning null means the stepper's own verification never reports an error; the real
        // checks run in validate when Next is pressed.
        return null;
    }


    /**
     * Compares the number of distinct answered QuestionIDs with the fetched question count. For
     * example, with 10 questions and 7 map entries the "Complete All" alert shows, and with 10
     * entries the save starts. If the fetch failed, totalQuestion is 0, so a non-empty map always
     * gets the "Complete All" alert and Next stays blocked.
     */
    private void validate(StepperLayout.OnNextClickedCallback callback) {
        if (general_Abilities.size() == 0) {
            new Alert(getActivity(), "Select Answers for questions").show();
        } else if (general_Abilities.size() != totalQuestion) {
            new Alert(getActivity(), "Complete All Answers for questions").show();
        } else {
            saveGeneralAbilities(callback);
        }
    }

    private void saveGeneralAbilities(StepperLayout.OnNextClickedCallback callback) {
        // The connectivity check runs only while attached; once past it, the loader is shown and
        // the request is sent.
        if (getActivity() != null && !Utils.isConnected(getActivity())) {
            new Alert(getActivity(), getString(R.string.interent_not_available)).show();
            return;
        }
        loadingUtils.show();
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("x-fiftyaccess-token", userSession.getUserToken());
        if (general_Abilities.size() > 0) {
            // The payload comes from the map's values, so answers go out in HashMap iteration
            // order rather than question order, with one entry per QuestionID. Reassigning the
            // field does not change the list object the adapter was built with. The size guard
            // keeps the previous list when the map is empty, although validate never calls this
            // with an empty map.
            generalAbilities = new ArrayList<>(general_Abilities.values());
        }
        JSONObject mainJS = new JSONObject();
        try {
            // org.json drops a key whose value is null, so CustRecID or CustID is left out of the
            // body when Service did not supply it.
            mainJS.put("CustRecID", CustRecID);
            mainJS.put("CustID", CustID);
            mainJS.put("Type", "GeneralAbilities");
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < generalAbilities.size(); i++) {
                jsonArray.put(generalAbilities.get(i));
            }
            mainJS.put("GeneralAbilities", jsonArray);

            // Re-parsing the object and printing it again yields the same JSON text, which is sent
            // as a UTF-8 JSON request body.
            okhttp3.RequestBody body = okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json; charset=utf-8"), new JSONObject(String.valueOf(mainJS)).toString());
            RestClient.getWebApi().createAssesment(headers, body).enqueue(new Callback<GeneralResponse>() {
                @Override
                public void onResponse(Call<GeneralResponse> call, Response<GeneralResponse> response) {
                    if (response.code() == 200) {
                        if (response.isSuccessful()) {
                            GeneralResponse responseBody = response.body();
                            if (responseBody != null) {
                                // Only this path advances the stepper; the loader is hidden before
                                // the next step is shown.
                                if (responseBody.getCode().equals("S001")) {
                                    loadingUtils.hide();
                                    callback.goToNextStep();

                                } else {
                                    if (getActivity() != null) {
                                    // The dialog cannot be dismissed by tapping outside it. Retry
                                    // resubmits the current map contents, and Cancel just closes
                                    // it and leaves the user on this step.
                                    new AlertDialog.Builder(getActivity())
                                            .setTitle("Message")
                                            .setIcon(R.drawable.logo)
                                            .setMessage("" + responseBody.getData())
                                            .setCancelable(false)
                                            .setPositiveButton("Retry",
                                                    new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog, int whichButton) {
                                                            saveGeneralAbilities(callback);
                                                        }
                                                    })
                                            .setNegativeButton("Cancel",
                                                    new DialogInterface.OnClickListener() {
                                                        public void onClick(
                                                                DialogInterface dialog,
                                                                int which) {

                                                        }
                                                    }).create().show();
                                    }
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
                        // Session expiry is reported through the shared session alert; the answers
                        // stay in the map, and the user can press Next again.
                        loadingUtils.hide();
                        commonAlertDialog.showSessionAlert();
                    } else {
                        loadingUtils.hide();
                        Gson gson = MyApplication.getMyApplicationInstance().getGsonBuilder();
                        GeneralResponse errorResponse = new GeneralResponse();

                        try {
                            // An empty error body yields null from Gson, which leads to the
                            // NullPointerException handled below.
                            errorResponse = gson.fromJson(response.errorBody().string(), GeneralResponse.class);
                            if (getActivity() != null) {
                                new Alert(getActivity(), errorResponse.getData() + "",
                                        getActivity().getString(R.string.retry),
                                        getActivity().getString(R.string.cancel),
                                        new Alert.OnAlertClick() {
                                            @Override
                                            public void onOk() {
                                                saveGeneralAbilities(callback);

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
                    loadingUtils.hide();
                    // On a timeout, onOk resubmits and onCancel opens the wireless settings screen
                    // and finishes the host activity. For other failures, onOk resubmits and
                    // onCancel only finishes the activity.
                    if (t instanceof SocketTimeoutException) {
                        if (getActivity() != null) {
                            new Alert(getActivity(), getString(R.string.slow_internet),
                                    getActivity().getString(R.string.retry),
                                    getActivity().getString(R.string.settings),
                                    new Alert.OnAlertClick() {
                                        @Override
                                        public void onOk() {
                                            saveGeneralAbilities(callback);
                                        }

                                        @Override
                                        public void onCancel() {
                                            startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                                            getActivity().finish();
                                        }
                                    }).show();
                        }
                    } else if (t instanceof IOException) {
                        if (getActivity() != null) {
                            new Alert(getActivity(), t.getLocalizedMessage(),
                                    getString(R.string.retry),
                                    getString(R.string.cancel),
                                    new Alert.OnAlertClick() {
                                        @Override
                                        public void onOk() {
                                            saveGeneralAbilities(callback);
                                        }

                                        @Override
                                        public void onCancel() {
                                            getActivity().finish();
                                        }
                                    }).show();
                        }
                    } else {
                        if (getActivity() != null) {
                            new Alert(getActivity(), "" + t.getLocalizedMessage(),
                                    getString(R.string.retry),
                                    getString(R.string.cancel), new Alert.OnAlertClick() {
                                @Override
                                public void onOk() {
                                    saveGeneralAbilities(callback);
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
            // Catches a JSONException from building the payload and any exception from creating or
            // enqueueing the request.
            e.printStackTrace();
        }
    }

    @Override
    public void onError(VerificationError error) {

    }

    @Override
    public void onSelected() {

    }
}
