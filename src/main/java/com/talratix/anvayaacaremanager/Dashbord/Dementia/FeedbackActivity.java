/*
 * Collects answers to a set of feedback questions for one customer and posts them to the server.
 * onCreate reads the "Service" and "Res" JSON strings from the intent extras. From them it takes
 * the customer IDs, name and photo URL, and loads each entry of Res's FeedbackQuestions into both
 * the list feedbackQuestions and the static map feedback_Questions, keyed by QuestionID. It then
 * attaches an adapter over rowDetails and fetches the question list, which fills rowDetails and
 * sets totalQuestion. The submit button runs validate, which checks the map against totalQuestion
 * and "yes" answers for comments before saveFeedbackQuestions sends the map's values together with
 * the customer IDs.
 */
package com.talratix.anvayaacaremanager.Dashbord.Dementia;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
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
import com.talratix.anvayaacaremanager.Dashbord.Dementia.Adapters.FeedbackQuestions;
import com.talratix.anvayaacaremanager.Dashbord.Dementia.Models.Questions;
import com.talratix.anvayaacaremanager.Dashbord.MyApplication;
import com.talratix.anvayaacaremanager.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FeedbackActivity extends AppCompatActivity {
    LoadingUtils loadingUtils;
    CommonAlertDialog commonAlertDialog;
    PreferencesUtil preferencesUtil;
    UserSession userSession;
    FeedbackQuestions feedbackQuestionsAdapter=null;
    RecyclerView feedbackquestions;
    Bundle bundle;
    /**
     * Question rows shown in the list. This same instance is handed to the adapter in setAdapter,
     * so getGeneralQuestions only appends to it and calls notifyDataSetChanged rather than
     * rebuilding the adapter.
     */
    List<Questions> rowDetails;
    String CustRecID,CustID,ScheduleID,Name;
 String SponsorProfileImageURL;
    TextView  deName;
    Button submitFeedback;
    /**
     * Answer objects. They are filled from Res in onCreate, then replaced by a copy of
     * feedback_Questions' values in validate and saveFeedbackQuestions, so at submit time the list
     * holds exactly one object per QuestionID.
     */
    ArrayList<JSONObject> feedbackQuestions = new ArrayList<JSONObject>();
    String Service, Res;
    /**
     * Being static and public, this map outlives a single activity instance and can be reached
     * from outside the class. Its size is what validate compares with totalQuestion, and entries
     * sharing a QuestionID collapse into one.
     */
    public static HashMap<String,JSONObject> feedback_Questions= new HashMap<>();
    ImageView userImage;
    /**
     * Stays 0 until the question list loads. Until then a map holding, say, 2 entries fails
     * validate's equality check with "Complete All Answers for questions".
     */
    int totalQuestion= 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);

        setTitle("Feedback");
        // Keeps the soft keyboard from opening on its own when the screen appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        loadingUtils = new LoadingUtils(this);
        commonAlertDialog = new CommonAlertDialog(this);
        userSession = MyApplication.getMyApplicationInstance().getUserSession();
        preferencesUtil = MyApplication.getMyApplicationInstance().getPreferencesUtil();


        userImage = (ImageView) findViewById(R.id.userImage);
        deName = (TextView) findViewById(R.id.deName);
       submitFeedback = (Button) findViewById(R.id.submitFeedback);
       feedbackquestions = (RecyclerView) findViewById(R.id.feedbackquestions);
        rowDetails = new ArrayList<>();
        // Both answer stores are emptied first because the static map would otherwise still hold
        // entries from an earlier opening of this screen, and they would count toward the total in
        // validate.
        feedback_Questions.clear();
        feedbackQuestions.clear();
        // With no extras, the IDs, Name and image URL stay null and no answers are preloaded, but
        // the questions are still fetched below.
        bundle = getIntent().getExtras();
        if (bundle != null) {

            Service = bundle.getString("Service");
            Res= bundle.getString("Res");
            try {
                // Service is parsed first. If it is not valid JSON, the outer catch skips
                // everything after it, including the Res parsing.
                JSONObject jobService = new JSONObject(Service);
                if (jobService.has("CustRecID")) {
                    CustRecID = jobService.getString("CustRecID");
                }
                if (jobService.has("CustID")) {
                    CustID = jobService.getString("CustID");
                }
                if (jobService.has("ScheduleID")) {
                    ScheduleID = jobService.getString("ScheduleID");
                }
                if (jobService.has("CustomerDetails")) {
                    JSONObject jobCustomerDetails= jobService.getJSONObject("CustomerDetails");
                    // Name stays null when "Name" is absent, and the Res parsing below still runs.
                    Name= jobCustomerDetails.optString("Name", null);

                    if (jobCustomerDetails.has("SponsorProfileImageURL")) {
                        SponsorProfileImageURL = jobCustomerDetails.getString("SponsorProfileImageURL");
                    }   if (jobCustomerDetails.has("ProfileImageURL")) {
                        SponsorProfileImageURL = jobCustomerDetails.getString("ProfileImageURL");
                    }
                }
                // A Res that is not valid JSON jumps to the outer catch, leaving the customer
                // fields already set but no answers loaded.
                JSONObject jsonObjectRes = new JSONObject(Res);
                JSONArray respArray = new JSONArray();
                JSONArray feedbackResArray = new JSONArray();
                try {
                    if (jsonObjectRes.has("FeedbackQuestions")) {
                        feedbackResArray = jsonObjectRes.getJSONArray("FeedbackQuestions");
                        if(feedbackResArray.length()>0) {
                            // Only the first inner array is read. For FeedbackQuestions
                            // [[{q1},{q2}],[{q3}]], q1 and q2 are loaded and q3 is ignored.
                            respArray = feedbackResArray.getJSONArray(0);
                            for (int a = 0; a < respArray.length(); a++) {
                                feedbackQuestions.add(respArray.getJSONObject(a));
                                // An object without QuestionID throws here, after it was already
                                // added to the list. The inner catch then stops the loop, so the
                                // list and map can differ by one. Two objects with the same
                                // QuestionID give two list entries but one map entry, the later
                                // one.
                                feedback_Questions.put(respArray.getJSONObject(a).getString("QuestionID"), respArray.getJSONObject(a));
                            }
                        }
                    }
                }catch (JSONException e) {
                    e.printStackTrace();
                }
            } catch (JSONException e) {
                e.printStackTrace();

            }

        }

        // Submitting never posts directly. validate decides whether saveFeedbackQuestions runs.
        submitFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                validate();
            }
        });

        // The adapter must exist before getGeneralQuestions, because its response callback calls
        // notifyDataSetChanged on feedbackQuestionsAdapter.
        initRecyclerView();
        // Name may still be null here, which leaves the TextView blank.
        deName.setText(Name);
        // When no image URL was found, the account drawable, set as both placeholder and error
        // image, is shown instead.
        Glide.with(this)
                .load(SponsorProfileImageURL)
                .centerCrop().fitCenter().circleCrop()
                .placeholder(R.drawable.account)
                .error(R.drawable.account)
                .into(userImage);
        getGeneralQuestions();


    }
    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        feedbackquestions.setLayoutManager(linearLayoutManager);
        feedbackquestions.setItemAnimator(new DefaultItemAnimator());
        setAdapter();
    }

    private void setAdapter() {
        feedbackQuestionsAdapter = new FeedbackQuestions(FeedbackActivity.this, rowDetails,feedbackQuestions);
        feedbackquestions.setAdapter(feedbackQuestionsAdapter);
    }

    private void getGeneralQuestions() {
        if (getApplicationContext() != null) {
            // Without a connection this returns before loadingUtils.show, so there is no loading
            // indicator left to hide.
            if (!Utils.isConnected(getApplicationContext())) {
                new Alert(this, getString(R.string.interent_not_available)).show();
                return;
            }

            loadingUtils.show();
            HashMap<String, String> header = new HashMap<>();
            header.put("Content-Type", "application/json");
            // The session token is sent with every call. A 440 reply is handled below as an
            // expired session.
            header.put("x-fiftyaccess-token",userSession.getUserToken());
            try {
                Call<Questionnaires> call = RestClient.getWebApi().getquestions(header,"Wellbeing");
                call.enqueue(new Callback<Questionnaires>() {
                    @Override
                    public void onResponse(Call<Questionnaires> call, Response<Questionnaires> response) {
                        // Only a 200 reply goes on to body parsing. 440 shows the session alert,
                        // and any other code is read as an error body.
                        if (response.code() == 200) {
                            if(response.isSuccessful()) {
                                Questionnaires questionnaires = response.body();
                                if (questionnaires != null) {
                                    // Only the code "S001" counts as success. Any other code hides
                                    // the list and shows "Questions Not Found."
                                    if(questionnaires. getCode().equals("S001")) {
                                        Gson gson = new Gson();
                                        // The data is serialised back to JSON text so the
                                        // questions can be read by field name with org.json. If
                                        // the data is not an array, the JSONException branch hides
                                        // the loader and toasts the message.
                                        String gsondata = gson.toJson(questionnaires.getData());
                                        try {
                                            JSONArray quesArray = new JSONArray(gsondata);
                                            JSONArray quesobj = new JSONArray();
                                            JSONArray dataArray = new JSONArray();

                                            // Set to the number of returned questions whatever
                                            // their content. With 5 questions, validate needs
                                            // exactly 5 map entries.
                                            totalQuestion=quesArray.length();
                                            for (int k = 0; k < quesArray.length(); k++) {
                                                JSONObject jobquestionObj = new JSONObject();
                                                    jobquestionObj = quesArray.getJSONObject(k);

                                                // A missing field shows as "NA" instead of stopping
                                                // the loop, so every returned question gets a row.
                                                String queID = "NA", que = "NA", queType = "NA", queStatus = "NA";
                                                if (jobquestionObj.has("QuestionID")) {
                                                    queID = jobquestionObj.getString("QuestionID");
                                                }
                                                if (jobquestionObj.has("Question")) {
                                                    que = jobquestionObj.getString("Question");
                                                }
                                                if (jobquestionObj.has("Type")) {
                                                    queType = jobquestionObj.getString("Type");
                                                }if (jobquestionObj.has("Status")) {
                                                    queStatus = jobquestionObj.getString("Status");
                                                }

                                                Questions rowdata = new Questions(que,queID,queType,queStatus);
                                                // Rows are appended to the list the adapter already
                                                // holds, so each call of this method adds on to
                                                // whatever rowDetails contains.
                                                rowDetails.add(rowdata);

                                            }

                                            // The list is made visible only after the rows are in,
                                            // and the loader is hidden last on this path.
                                            feedbackQuestionsAdapter.notifyDataSetChanged();
                                            feedbackquestions.setVisibility(View.VISIBLE);
                                            loadingUtils.hide();
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                            loadingUtils.hide();
                                            Toast.makeText(getApplicationContext(), e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                                        }

                                    } else {
                                        // On every non-success branch the list is hidden, so a
                                        // failed load leaves no stale rows on screen.
                                        loadingUtils.hide();
                                        feedbackquestions.setVisibility(View.GONE);
                                        if (getApplicationContext() != null) {
                                            new Alert(FeedbackActivity.this, "Questions Not Found.").show();
                                        }
                                    }
                                } else {
                                    loadingUtils.hide();
                                    feedbackquestions.setVisibility(View.GONE);
                                    if (getApplicationContext() != null) {
                                        new Alert(FeedbackActivity.this, "Questions  Not Found.").show();
                                    }
                                }

                            } else {

                                loadingUtils.hide();
                                feedbackquestions.setVisibility(View.GONE);
                                if (getApplicationContext() != null) {
                                    new Alert(FeedbackActivity.this, "Questions  Not Found.").show();
                                }
                            }

                        } else if (response.code() == 440) {
                            // Status 440 is treated as an expired session, and commonAlertDialog
                            // takes over with its session alert.
                            loadingUtils.hide();
                            feedbackquestions.setVisibility(View.GONE);
                            commonAlertDialog.showSessionAlert();

                        } else {

                            loadingUtils.hide();
                            feedbackquestions.setVisibility(View.GONE);

                            // The error body is mapped to GeneralResponse, and its data is shown
                            // with retry and cancel choices.
                            Gson gson = MyApplication.getMyApplicationInstance().getGsonBuilder();
                            GeneralResponse generalResponse = new GeneralResponse();

                            try {
                                // A null errorBody raises a NullPointerException here, which the
                                // catch below turns into "Something went wrong."
                                generalResponse = gson.fromJson(response.errorBody().string(), GeneralResponse.class);

                                if (getApplicationContext() != null) {
                                    new Alert(FeedbackActivity.this, generalResponse.getData()+"" ,

                                            getString(R.string.retry), getString(R.string.cancel), new Alert.OnAlertClick() {
                                        @Override
                                        public void onOk() {
                                                // Retrying re-runs the whole fetch, connectivity
                                                // check included. Cancel leaves the screen as it is.
                                                getGeneralQuestions();

                                        }

                                        @Override
                                        public void onCancel() {


                                        }
                                    }).show();
                                }

                            } catch (IOException | NullPointerException | JsonParseException e) {
                                // handle failure to read error
                                if (getApplicationContext() != null) {
                                    new Alert(FeedbackActivity.this, "Something went wrong.").show();
                                }
                            }
                        }

                    }

                    @Override
                    public void onFailure(Call<Questionnaires> call, Throwable t) {
                        loadingUtils.hide();
                        feedbackquestions.setVisibility(View.GONE);
                        // SocketTimeoutException is a subclass of IOException, so it must be
                        // tested first or the IOException branch would take it.
                        if (t instanceof SocketTimeoutException) {
                            if (getApplicationContext() != null) {
                                // The first callback opens the wireless settings screen and closes
                                // this activity. The second fetches the questions again.
                                new Alert(FeedbackActivity.this, getString(R.string.slow_internet),
                                        getString(R.string.settings), getString(R.string.retry), new Alert.OnAlertClick() {
                                    @Override
                                    public void onOk() {
                                        startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                                        FeedbackActivity.this.finish();
                                    }

                                    @Override
                                    public void onCancel() {
                                        getGeneralQuestions();
                                    }
                                }).show();
                            }
                        } else if (t instanceof IOException) {
                            if (getApplicationContext() != null) {
                                new Alert(FeedbackActivity.this, t.getLocalizedMessage(),
                                        getString(R.string.settings), getString(R.string.retry), new Alert.OnAlertClick() {
                                    @Override
                                    public void onOk() {
                                        startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                                        FeedbackActivity.this.finish();
                                    }

                                    @Override
                                    public void onCancel() {
                                        getGeneralQuestions();
                                    }
                                }).show();
                            }
                        } else {
                            // Any other Throwable is shown by its message. Prefixing with "" turns
                            // a null message into the text "null" rather than passing null.
                            if (getApplicationContext() != null) {
                                new Alert(FeedbackActivity.this, "" + t.getLocalizedMessage(),
                                        getString(R.string.settings), getString(R.string.retry), new Alert.OnAlertClick() {
                                    @Override
                                    public void onOk() {
                                        startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                                        FeedbackActivity.this.finish();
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
                // Only exceptions thrown while building or queuing the call land here. Network
                // failures arrive in onFailure.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        FeedbackActivity.this.finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true with no menu inflated, so the action bar carries no items beyond the up
        // arrow.
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        switch (item.getItemId()) {
            // android.R.id.home is the up arrow enabled in onCreate. Tapping it closes the screen
            // without saving.
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
    private void validate() {
       // An empty map means nothing was answered. This is checked before the count so the message
       // fits that case.
       if (feedback_Questions.size()==0){
            new Alert(FeedbackActivity.this, "Select Answers for questions").show();
        }else if (feedback_Questions.size()!=totalQuestion){
           new Alert(FeedbackActivity.this, "Complete All Answers for questions").show();
       } else {
           // true when a "yes" answer is missing its comment
           boolean allcomplete=false;
            if(feedback_Questions.size()>0){
                // The list is rebuilt from the map so each QuestionID is checked once. The order
                // follows HashMap iteration, not the question order.
                feedbackQuestions = new ArrayList<JSONObject>(feedback_Questions.values());
                for (int a=0;a<feedbackQuestions.size();a++) {
                    try {
                        // An entry without "Answer" throws. The catch only prints the trace and
                        // moves on, so that entry never sets the flag.
                        String  answer=feedbackQuestions.get(a).getString("Answer");
                        if(answer.equalsIgnoreCase("yes")) {
                            // Only answers equal to "yes", ignoring case, need a comment. A
                            // missing or empty Comment sets the flag and ends the loop at the
                            // first such entry.
                            if (feedbackQuestions.get(a).has("Comment")) {
                                String  comment=feedbackQuestions.get(a).getString("Comment");
                                if (feedbackQuestions.get(a).getString("Comment").isEmpty() || feedbackQuestions.get(a).getString("Comment").length() < 1) {
                                   allcomplete=true;
                                    break;
                                }
                            }else {
                                allcomplete=true;
                                break;
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

           // A single "yes" without a comment blocks the whole submit. Otherwise the answers are
           // posted.
           if (allcomplete==true) {
               new Alert(FeedbackActivity.this, "Comments are required.").show();
           }else {
               saveFeedbackQuestions();
           }

        }
    }

    private void saveFeedbackQuestions() {

        // The check is repeated here because the retry dialogs call this method directly, without
        // going through validate.
        if (getApplicationContext() != null && !Utils.isConnected(getApplicationContext())) {
                new Alert(this, getString(R.string.interent_not_available)).show();
                return;
        }

            loadingUtils.show();
            HashMap<String, String> header = new HashMap<>();
            header.put("Content-Type", "application/json");
            header.put("x-fiftyaccess-token",userSession.getUserToken());

            // Rebuilding from the map on each call means a retry sends whatever the map holds at
            // that moment.
            if (feedback_Questions.size() > 0) {
                feedbackQuestions = new ArrayList<JSONObject>(feedback_Questions.values());
            }

            try {

                // The body has the form {"CustRecID":…,"CustID":…,"Feedback":[answer objects]}.
                // JSONObject.put with a null value removes the key, so an ID missing from Service
                // is left out of the request.
                JSONObject jobWebServiceRequest = new JSONObject();
                jobWebServiceRequest.put("CustRecID",CustRecID);
                jobWebServiceRequest.put("CustID",CustID);
                JSONArray jobFeed = new JSONArray();
                for (int b=0;b<feedbackQuestions.size();b++){
                    jobFeed.put(feedbackQuestions.get(b));
                }
                jobWebServiceRequest.put("Feedback",jobFeed);

                // The request is sent as UTF-8 JSON text built from the object above.
                RequestBody requestBodyObj = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new JSONObject(String.valueOf(jobWebServiceRequest)).toString());

                Call<GeneralResponse> call = RestClient.getWebApi().createFeedback(header, requestBodyObj);
                call.enqueue(new Callback<GeneralResponse>() {
                    @Override
                    public void onResponse(Call<GeneralResponse> call, Response<GeneralResponse> response) {
                        if (response.code() == 200) {
                            if(response.isSuccessful()) {
                                GeneralResponse generalResponse = response.body();

                                if (generalResponse != null) {

                                    // On "S001" the server's data is shown in a dialog that cannot
                                    // be dismissed, and its Continue button closes this screen.
                                    if(generalResponse.getCode().equals("S001")) {

                                        new AlertDialog.Builder(FeedbackActivity.this)
                                                .setTitle("Message")
                                                .setIcon(R.drawable.logo)
                                                .setMessage(generalResponse.getData()+"")
                                                .setCancelable(false)
                                                .setPositiveButton("Continue", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialogInterface, int i) {
                                                        FeedbackActivity.this.finish();

                                                    }
                                                })
                                                .create()
                                                .show();

                                        loadingUtils.hide();
                                    } else {
                                        // Any other code shows the server's data with Retry, which
                                        // posts the same map again, and Cancel, which keeps the
                                        // screen and its answers.
                                        new AlertDialog.Builder(FeedbackActivity.this)
                                                .setTitle("Message")
                                                .setIcon(R.drawable.logo)
                                                .setMessage(generalResponse.getData()+"")
                                                .setCancelable(false)
                                                .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialogInterface, int i) {
                                                        saveFeedbackQuestions();

                                                    }
                                                })
                                                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialogInterface, int i) {

                                                    }
                                                })
                                                .create()
                                                .show();
                                        loadingUtils.hide();
                                    }

                                } else {
                                    loadingUtils.hide();
                                    if (getApplicationContext() != null) {
                                        new Alert(FeedbackActivity.this, "Data Not Found.").show();
                                    }
                                }

                            } else {

                                loadingUtils.hide();
                                if (getApplicationContext() != null) {
                                    new Alert(FeedbackActivity.this, "Data Not Found.").show();
                                }
                            }

                        } else if (response.code() == 440) {
                            // The loader is hidden before the session alert so it does not stay
                            // over the dialog.
                            loadingUtils.hide();
                            commonAlertDialog.showSessionAlert();

                        } else {

                            loadingUtils.hide();

                            Gson gson = MyApplication.getMyApplicationInstance().getGsonBuilder();
                            GeneralResponse generalResponse = new GeneralResponse();
                            try {
                                // The error body's data becomes the message, with Retry to
                                // resubmit. An unreadable body falls to one of the two catches
                                // with their different messages.
                                generalResponse = gson.fromJson(response.errorBody().string(), GeneralResponse.class);

                                if (getApplicationContext() != null) {
                                    new Alert(FeedbackActivity.this, generalResponse.getData()+"" ,

                                            getString(R.string.retry), getString(R.string.cancel), new Alert.OnAlertClick() {
                                        @Override
                                        public void onOk() {
                                            saveFeedbackQuestions();

                                        }

                                        @Override
                                        public void onCancel() {


                                        }
                                    }).show();
                                }




                            } catch (IOException e) {
                                // handle failure to read error
                                if (getApplicationContext() != null) {
                                    new Alert(FeedbackActivity.this, "Something went wrong.").show();
                                }
                            }catch (NullPointerException | JsonParseException e){
                                // A null errorBody or malformed JSON lands here rather than in the
                                // IOException branch.
                                if (getApplicationContext() != null) {
                                    new Alert(FeedbackActivity.this, "Something went wrong. please try again.").show();
                                }

                            }
                        }

                    }

                    @Override
                    public void onFailure(Call<GeneralResponse> call, Throwable t) {
                        loadingUtils.hide();

                        // As with loading, the timeout test comes first because
                        // SocketTimeoutException is also an IOException.
                        if (t instanceof SocketTimeoutException) {
                            if (getApplicationContext() != null) {
                                // Here the first callback resubmits and the second opens wireless
                                // settings and closes the screen, the reverse order of the
                                // question-loading timeout alert.
                                new Alert(FeedbackActivity.this, getString(R.string.slow_internet),
                                        getString(R.string.retry), getString(R.string.settings), new Alert.OnAlertClick() {
                                    @Override
                                    public void onOk() {
                                        saveFeedbackQuestions();

                                    }

                                    @Override
                                    public void onCancel() {
                                        startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                                        FeedbackActivity.this.finish();

                                    }
                                }).show();
                            }
                        } else if (t instanceof IOException) {
                            // An I/O failure offers resubmission, or closing the screen without
                            // saving.
                            if (getApplicationContext() != null) {
                                new Alert(FeedbackActivity.this, t.getLocalizedMessage(),
                                        getString(R.string.retry), getString(R.string.cancel), new Alert.OnAlertClick() {
                                    @Override
                                    public void onOk() {
                                        saveFeedbackQuestions();

                                    }

                                    @Override
                                    public void onCancel() {
                                        FeedbackActivity.this.finish();

                                    }
                                }).show();
                            }
                        } else {
                            // Other failures offer the same choice. A null message again shows as
                            // the text "null".
                            if (getApplicationContext() != null) {
                                new Alert(FeedbackActivity.this, "" + t.getLocalizedMessage(),
                                        getString(R.string.retry), getString(R.string.cancel), new Alert.OnAlertClick() {
                                    @Override
                                    public void onOk() {
                                        saveFeedbackQuestions();

                                    }

                                    @Override
                                    public void onCancel() {
                                        FeedbackActivity.this.finish();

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
