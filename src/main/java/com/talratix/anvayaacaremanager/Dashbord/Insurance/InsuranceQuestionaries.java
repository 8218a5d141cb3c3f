/*
 * Walks a user through an insurance questionnaire one question at a time: the first question comes
 * from the launching Intent, and each later or earlier one comes from the server. addRadioOptions
 * draws the current question as radio buttons, a text or date field, check boxes or a file list.
 * The Next handler checks the answer and posts it as JSON or, for attachments, as multipart. Each
 * reply carries the next question, which resets QueAns and redraws the screen, and a next question
 * without a QuestionID ends the flow with a message. Photos, videos and PDFs from the pickers land
 * in mImageVideoModelArrayList, which backs the thumbnail list.
 */
package com.talratix.anvayaacaremanager.Dashbord.Insurance;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.provider.Settings;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Size;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talratix.anvayaacaremanager.Dashbord.AdapterClasses.ImagesListingHorizontalAdapter;
import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.PojoClasses.GeneralResponse;
import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.PojoClasses.InsuranceQuestionary;
import com.talratix.anvayaacaremanager.Dashbord.Common.Rest.RestClient;
import com.talratix.anvayaacaremanager.Dashbord.Common.interfaces.OnItemClickListener;
import com.talratix.anvayaacaremanager.Dashbord.Common.sessions.UserSession;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.Alert;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.ChangeActivityHelper;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.CommonAlertDialog;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.ImageModel;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.LoadingUtils;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.Picker;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.PreferencesUtil;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.Utils;
import com.talratix.anvayaacaremanager.Dashbord.Constants.Constants;
import com.talratix.anvayaacaremanager.Dashbord.Constants.FileUtil;
import com.talratix.anvayaacaremanager.Dashbord.CustomeTimeDate;
import com.talratix.anvayaacaremanager.Dashbord.Home;
import com.talratix.anvayaacaremanager.Dashbord.MyApplication;
import com.talratix.anvayaacaremanager.R;
import com.esafirm.imagepicker.features.ImagePicker;
import com.esafirm.imagepicker.features.ReturnMode;
import com.esafirm.imagepicker.model.Image;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.kosalgeek.android.photoutil.GalleryPhoto;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import shiva.joshi.common.utilities.FileUtilities;

/**
 * Extends AppCompatActivity so that the support action bar, used for the title and the up arrow in
 * onCreate, is available.
 */
public class InsuranceQuestionaries extends AppCompatActivity {

    /**
     * Raw JSON text of the first question, read from the "Response" extra. Inside the Retrofit
     * callbacks, Response in a type position still names retrofit2.Response, because Java keeps
     * field names and type names apart.
     */
    String Response;
    /**
     * The question object being worked on. onCreate sets it to the whole Intent payload, the
     * server callbacks set it to the next question, and addRadioOptions points it at QueAns.get(0)
     * whenever QueAns is not empty, so its meaning depends on which of these ran last.
     */
    JSONObject obj = new JSONObject();
    /**
     * Identity of the question on screen. The Next handler copies QuestionID, QuestionType and
     * QuestionName into every save request, and Back sends PreviousQuestionID to fetch the earlier
     * question.
     */
    String QuestionID,QuestionName,QuestionType,PreviousQuestionID;
    /**
     * QuestionNumner is the server's QuestionNo for the question on screen and drives Back's
     * visibility. In the previous-question path a value of 1 hides Back and anything above 1 shows
     * it.
     */
    int QuestionNumner,ParentQuestionID;
    Button Back,Next;
    LoadingUtils loadingUtils;
    CommonAlertDialog commonAlertDialog;
    UserSession userSession;
    LinearLayout OptionsLayout;
    TextView Question,QuestionNo;
    /**
     * Question objects whose saved answers addRadioOptions uses to pre-fill the screen. Each
     * server callback resets it to a single entry, and the radio and check box pre-fill loops
     * remove the entries they match, so it can be empty after such a question is drawn.
     */
    final ArrayList<JSONObject> QueAns = new ArrayList<>();
    /**
     * flag mirrors the first argument of addRadioOptions: when it is true, the radio listener
     * skips exactly one change and then clears it. PastDate_Acceptance and FutureDate_Acceptance
     * come from a Blank question's Configurations and bound its date picker.
     */
    boolean flag,PastDate_Acceptance=false,FutureDate_Acceptance=false;
    /**
     * Text field of the Blank question on screen. addRadioOptions replaces it for every Blank
     * question, and each date listener in this class writes into whichever field it holds at that
     * moment.
     */
    EditText editText;
    String checkQuestion,blankQuestion;
    /**
     * Question list loaded by getCommonInsuranceQuestions. Its length also bounds Qposition when
     * the Blank and CheckBox listeners decide whether to show Next; while it stays empty that
     * bound is -1.
     */
    JSONArray surveyQuestions = new JSONArray();
    LinearLayout attachmentLayout,filesImageLayout,ll_upload;
    /**
     * i is the index into surveyQuestions that getCommonInsuranceQuestions shows; the loops
     * elsewhere declare their own local i and leave this field alone. position keeps the id of the
     * last radio button checked.
     */
    int i= 0,position;
    String blankAns;
    /**
     * MainAns repeats the last radio choice next to MainAnswer. CustRecID and CustID come from the
     * Intent, while InsuranceID and InsuranceCategoryID come from the payload and from each server
     * reply that carries them.
     */
    String MainAns = "",InsuranceID,InsuranceCategoryID,CustRecID,CustID;
    PreferencesUtil preferencesUtil;
    /**
     * Epoch milliseconds captured once in onCreate. Date questions use it as the earliest or
     * latest selectable date, so the bound is the moment the screen opened, not the moment the
     * picker appears.
     */
    Long current_date;
    boolean checkType = false,blankType=false;
    HorizontalScrollView horizontalscrollView;
    /**
     * Counter for radio group ids. Each radio question gets 100 + Groupid and then increments it,
     * so the first group drawn is 100, the second 101, and so on.
     */
    int Groupid =0;
    ImageView img_browse;
    // date and time picker alert dialog
    CustomeTimeDate custom1;
    /**
     * Decides whether a Blank answer is checked against Min_Value and Max_Value. addRadioOptions
     * sets it to false for a question whose Configurations lack Ranges, and the Next handler then
     * sends that answer without a range check.
     */
    boolean validationFlag =true;
    /**
     * The "Questionnaire" object of the Intent payload, which holds the first question's id, name,
     * type, number and options.
     */
    JSONObject Questionnaire = new JSONObject();
    /**
     * The file picker bottom sheet. Its option handlers only hide it, and onActivityResult
     * dismisses it after camera and image picker results.
     */
    BottomSheetDialog dialog = null;
    GalleryPhoto galleryPhoto;
    ArrayList<String> ImageList = new ArrayList<>();
    ArrayList<String> ImageList1 = new ArrayList<>();
    HashMap<String, String> ImageList2 = new HashMap<>();
    ImageButton uploadFiles;
    RecyclerView rv_images_list;
    private ImagesListingHorizontalAdapter mImagesListingHorizontalAdapter;
    /**
     * Images chosen through the camera or the image picker, plus picked videos and the server's
     * stored attachments. It is passed to the image picker as its origin, and a thumbnail tap
     * removes from it at the same position as from mImageVideoModelArrayList.
     */
    private ArrayList<Image> images = new ArrayList<>();
    /**
     * Backing list of the thumbnail adapter and the source of upload parts. Entries with an image
     * Uri are new files to send, while entries built from the server only carry a URL and are
     * skipped on upload.
     */
    private ArrayList<ImageModel> mImageVideoModelArrayList = new ArrayList<>();
    /**
     * Display names of picked documents, kept at the positions that a thumbnail tap removes from
     * when mFileType is 2.
     */
    private ArrayList<String> mFileExtension = new ArrayList<>();
    /**
     * 1 after a camera, image picker or video result and 2 after a document result. Its only use
     * is to choose which side list a thumbnail tap removes from.
     */
    private int mFileType;
    /**
     * Uri of the last picked or recorded video. It is cleared when no thumbnail can be made for
     * it.
     */
    private Uri mFilePath;
    private Uri filePath;
    private Bitmap mThumbnailBitmap;
    private File compressedImage;
    String insuranceFileString;


    private Picker mPicker;
    /**
     * Request code for the camera intent. onActivityResult compares against the literal 1888, so
     * both must change together.
     */
    private static final int CAMERA_REQUEST = 1888;


    /**
     * Binds the views, reads the first question from the Intent and draws it, then prepares the
     * date dialogs and the Back and Next handlers. Nothing is drawn when the "Response" extra is
     * missing or blank.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insurance_questionaries);
        setTitle("Insurance");
        // Whether an action bar exists depends on the theme, hence the null check. The up arrow
        // this enables is handled in onOptionsItemSelected.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        loadingUtils = new LoadingUtils(this);
        commonAlertDialog = new CommonAlertDialog(InsuranceQuestionaries.this);
        userSession = MyApplication.getMyApplicationInstance().getUserSession();
        preferencesUtil = MyApplication.getMyApplicationInstance().getPreferencesUtil();
        OptionsLayout = findViewById(R.id.OptionsLayout);
        attachmentLayout = findViewById(R.id.attachmentLayout);
        Next = findViewById(R.id.Next);
        Back = findViewById(R.id.Back);
        // Back starts hidden and QuestionNo stays hidden. Back is shown below only when the first
        // question's number is above 1.
        Back.setVisibility(View.GONE);
        Question = findViewById(R.id.Question);
        QuestionNo = findViewById(R.id.QuestionNo);
        QuestionNo.setVisibility(View.GONE);
        uploadFiles = findViewById(R.id.uploadFiles);
        horizontalscrollView = findViewById(R.id.horizontalscrollView);
        filesImageLayout = findViewById(R.id.filesImageLayout);
        ll_upload = findViewById(R.id.ll_upload);

        rv_images_list = findViewById(R.id.rv_images_list);
        img_browse = findViewById(R.id.img_browse);
        galleryPhoto = new GalleryPhoto(getApplicationContext());
        current_date = System.currentTimeMillis();
        // The adapter must exist before addRadioOptions runs below, because an Attachment question
        // calls notifyDataSetChanged on it.
        initRecyclerFilesView();



        // Opening the picker from img_browse goes through
        // InsuranceQuestionariesPermissionsDispatcher, whose results come back through
        // onRequestPermissionsResult. uploadFiles below opens the same sheet without that step.
        img_browse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                InsuranceQuestionariesPermissionsDispatcher.showPickerDialogWithPermissionCheck(InsuranceQuestionaries.this);

            }
        });


        if (getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();

            // CustRecID and CustID are only stored; the question data itself comes from the
            // "Response" JSON.
            CustRecID = bundle.getString("CustRecID");
            CustID = bundle.getString("CustID");
            Response = bundle.getString("Response");
            // StringUtils.isNotBlank also rejects text made only of whitespace, so an extra of
            // spaces leaves the screen without a question.
            if (Response != null && StringUtils.isNotBlank(Response)) {
                try {
                    // Any key read below that is missing throws a JSONException, which is only
                    // printed. The fields set so far keep their values and no options are drawn.
                    obj = new JSONObject(Response);
                    JSONArray jsonArray1 = new JSONArray();
                    InsuranceID = obj.getString("InsuranceID");
                    InsuranceCategoryID = obj.getString("InsuranceCategoryID");
                    Questionnaire = obj.getJSONObject("Questionnaire");
                    QuestionID = Questionnaire.getString("QuestionID");
                    QuestionName = Questionnaire.getString("QuestionName");
                    QuestionType = Questionnaire.getString("QuestionType");
                    QuestionNumner = Questionnaire.getInt("QuestionNo");
                    // PreviousQuestionID is optional. Without it the field stays null, and the
                    // request that Back builds then carries a null QuestionID.
                    if (obj.has("PreviousQuestionID")) {
                        PreviousQuestionID = obj.getString("PreviousQuestionID");
                    }

                    jsonArray1 = Questionnaire.getJSONArray("Options");
                    // Example: a questionnaire resumed at QuestionNo 3 shows Back at once, while
                    // QuestionNo 1 keeps it hidden.
                    if (QuestionNumner > 1) {
                        Back.setVisibility(View.VISIBLE);
                    }
                    // The whole payload, not the nested Questionnaire, goes into QueAns.
                    // addRadioOptions reads obj from it, so for this first question
                    // Configurations, Answer or Attachments are looked up at the payload's top
                    // level.
                    QueAns.add(obj);
                    // pos -1 means the Blank and CheckBox branches restore no saved answer for
                    // this first question. The radio branch matches saved answers whatever pos is.
                    addRadioOptions(false, -1, QuestionName, QuestionType, jsonArray1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }


        }

        // Today's year, month and day seed the date dialogs. mMonth is zero-based, as
        // Calendar.MONTH is.
        Calendar Cal = Calendar.getInstance();
        mYear = Cal.get(Calendar.YEAR);
        mMonth = Cal.get(Calendar.MONTH);
        mDay = Cal.get(Calendar.DAY_OF_MONTH);


        // custom1 writes the chosen date as day, month and year joined by hyphens, with no
        // padding, and stores that text as the answer. monthNumber is treated as zero-based, so
        // one is added to it.
        custom1 = new CustomeTimeDate(InsuranceQuestionaries.this,
                new CustomeTimeDate.ICustomDateTimeListener() {

                    @Override
                    public void onSet(Dialog dialog, Calendar calendarSelected, Date dateSelected,
                                      int year, String monthFullName, String monthShortName,
                                      int monthNumber, int date, String weekDayFullName,
                                      String weekDayShortName, int hour24, int hour12, int min,
                                      int sec, String AM_PM) {
                        editText.setText(calendarSelected.get(Calendar.DAY_OF_MONTH) + "-" + (monthNumber + 1) + "-" + year);
                        MainAnswer.put("Answer", editText.getText().toString().trim());
                    }

                    @Override
                    public void onCancel() {

                    }
                });
        //Set Format
        custom1.set24HourFormat(false);
        //set Selected data
        custom1.setDate(Calendar.getInstance());


        // startDateDialog writes day, month and year in the same order as the Blank date dialog,
        // passing each part through Constants.checkDigit, and stores the result as the answer.
        // Both it and custom1 write into editText, so they need a Blank question to have created
        // that field.
        startDateDialog = new DatePickerDialog(InsuranceQuestionaries.this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                editText.setText(Constants.checkDigit(dayOfMonth) + "-" + Constants.checkDigit(monthOfYear + 1) + "-" + Constants.checkDigit(year));
                MainAnswer.put("Answer", editText.getText().toString().trim());
            }
        }, mYear, mMonth, mDay);

        uploadFiles.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPickerDialog();

            }
        });


        // Back asks the server for the earlier question instead of keeping a local history, so it
        // needs a connection and a PreviousQuestionID.
        Back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPreviousQuestionnaireDetails();
            }
        });


        // Builds the save request from the current question's fields and its collected answer.
        // Radio, Blank and CheckBox answers go out as JSON, and Attachment goes out as multipart
        // with no answer check. Any other QuestionType sends nothing.
        Next.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {

                    JSONObject SaveQuestionanires = new JSONObject();
                    SaveQuestionanires.put("InsuranceID", InsuranceID);
                    SaveQuestionanires.put("InsuranceCategoryID", InsuranceCategoryID);
                    SaveQuestionanires.put("QuestionID", QuestionID);
                    SaveQuestionanires.put("QuestionType", QuestionType);
                    SaveQuestionanires.put("Question", QuestionName);

                    // CheckBox answers come from Ans in the order the boxes were ticked. An empty
                    // list stops here with a toast and no request.
                    if (QuestionType.equals("CheckBox")) {
                        if (Ans.size() == 0) {
                            Toast.makeText(getApplicationContext(), "Required to Select At Least One Option", Toast.LENGTH_SHORT).show();
                        } else {
                            // Example: ticking B and then A gives Ans [B, A], which is sent as
                            // Answer ["B","A"].
                            JSONArray jsonArray = new JSONArray();
                            for (int j = 0; j < Ans.size(); j++) {
                                jsonArray.put(Ans.get(j));
                            }
                            SaveQuestionanires.put("Answer",jsonArray);
                            saveInsuranceQuestionaries(SaveQuestionanires);
                        }


                    } else if (QuestionType.equals("Radio")) {
                        // Radio answers need MainAnswer to hold a choice, which either the group
                        // listener or the saved-answer match puts there.
                        if (MainAnswer.size() == 0) {
                            Toast.makeText(getApplicationContext(), "Required to choose One Option", Toast.LENGTH_SHORT).show();
                        } else {
                            SaveQuestionanires.put("Answer", MainAnswer.get("Answer"));
                            saveInsuranceQuestionaries(SaveQuestionanires);

                        }
                    } else if (QuestionType.equals("Blank")) {
                        // Every write to MainAnswer uses the key "Answer", so a non-empty map
                        // always has that key and the isEmpty call cannot meet a missing entry.
                        if (MainAnswer.size() == 0 || MainAnswer.get("Answer").isEmpty()) {
                            Toast.makeText(getApplicationContext(), "Required Answer", Toast.LENGTH_SHORT).show();
                        } else {

                            String inputValue = MainAnswer.get("Answer");

                            // Text answers are length-checked against the question's Ranges.
                            // Example: with Min_Value 3 and Max_Value 10, "ab" and a 12-character
                            // answer are refused and "abcd" is sent.
                            if (inputType.equals("text") && validationFlag) {
                                if (inputValue.length() < Min_Value) {
                                    Toast.makeText(getApplicationContext(), "Required minimum " + Min_Value + " characters", Toast.LENGTH_SHORT).show();
                                } else if (inputValue.length() > Max_Value) {
                                    Toast.makeText(getApplicationContext(), "Required maximum " + Max_Value + " characters", Toast.LENGTH_SHORT).show();
                                } else {
                                    SaveQuestionanires.put("Answer", MainAnswer.get("Answer"));

                                    saveInsuranceQuestionaries(SaveQuestionanires);
                                }


                            } else if (inputType.equals("number") && validationFlag) {
                                int userInput = Integer.parseInt(inputValue);
                                if (userInput < Min_Value) {
                                    Toast.makeText(getApplicationContext(), "Required minimum " + Min_Value + " limit", Toast.LENGTH_SHORT).show();
                                } else if (userInput > Max_Value) {
                                    Toast.makeText(getApplicationContext(), "Required maximum " + Max_Value + " limit", Toast.LENGTH_SHORT).show();
                                } else {
                                    SaveQuestionanires.put("Answer", MainAnswer.get("Answer"));

                                    saveInsuranceQuestionaries(SaveQuestionanires);
                                }
                            } else if (inputType.equals("mobile") && validationFlag) {
                                if (inputValue.length() < Min_Value) {
                                    Toast.makeText(getApplicationContext(), "Invalid mobile number", Toast.LENGTH_SHORT).show();
                                } else if (inputValue.length() > Max_Value) {
                                    Toast.makeText(getApplicationContext(), "Invalid mobile Number", Toast.LENGTH_SHORT).show();
                                } else {
                                    SaveQuestionanires.put("Answer", MainAnswer.get("Answer"));

                                    saveInsuranceQuestionaries(SaveQuestionanires);
                                }

                            } else {

                                    // Reached for date inputs, unknown input types, and questions
                                    // whose Configurations lacked Ranges (validationFlag false).
                                    // The answer is sent without a range check.
                                    SaveQuestionanires.put("Answer", MainAnswer.get("Answer"));

                                    saveInsuranceQuestionaries(SaveQuestionanires);


                            }


                        }
                    } else if (QuestionType.equals("Attachment")) {

                        // Attachment questions send whatever files are in
                        // mImageVideoModelArrayList, with no minimum count. MainAnswer plays no
                        // part here.
                        saveInsuranceQuestionariesWithFiles(SaveQuestionanires);


                    }
                } catch (JSONException e) {
                    // A JSONException while building the request is only printed, so the tap has
                    // no visible effect.
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Asks the server for the question before the current one, using PreviousQuestionID. The
     * reply's PreviousQuestion becomes QueAns[0] for pre-filling, and its NextQuestion is drawn. A
     * NextQuestion without a QuestionID shows the server's message, whose Continue closes this
     * activity.
     */
    private void getPreviousQuestionnaireDetails() {

        // A connection that Utils.isConnectedFast judges too slow stops here with an alert, before
        // the loading indicator appears.
        if (getApplicationContext() != null && !Utils.isConnectedFast(getApplicationContext())) {
            new Alert(getApplicationContext(), getString(R.string.interent_too_slow)).show();
            return;
        }
        loadingUtils.show();

        // The session token travels in the x-fiftyaccess-token header, as it does in
        // saveInsuranceQuestionaries.
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("x-fiftyaccess-token", userSession.getUserToken());

        try {
            JSONObject PreviousQue = new JSONObject();
            PreviousQue.put("InsuranceID", InsuranceID);
            PreviousQue.put("InsuranceCategoryID", InsuranceCategoryID);
            PreviousQue.put("QuestionID", PreviousQuestionID);


            MediaType JSON = MediaType.parse("application/json; charset=utf-8");
            RequestBody RequestBody = null;

            RequestBody = RequestBody.create(JSON, new JSONObject(String.valueOf(PreviousQue)).toString());


            // The callback runs after the request completes. Every path except the 440 and 401 one
            // hides the loading indicator before showing anything.
            RestClient.getWebApi().getPreviousQuestionnaireDetails(headers, RequestBody).enqueue(new Callback<InsuranceQuestionary>() {

                @Override
                public void onResponse(Call<InsuranceQuestionary> call, Response<InsuranceQuestionary> response) {

                    // Status handling: 200 with code S001 and non-null data draws a question,
                    // while 200 with another code or with null data shows a message. 202 shows the
                    // server's data, 440 or 401 opens the session alert, and anything else shows
                    // the error body's data.
                    if (response.code() == HttpsURLConnection.HTTP_OK) {

                        InsuranceQuestionary insuranceQuestionary = response.body();

                        if (insuranceQuestionary == null) {
                            loadingUtils.hide();
                            new Alert(InsuranceQuestionaries.this, "Something went wrong.").show();
                        } else {
                            if (insuranceQuestionary.getCode().equals("S001")) {
                                if (insuranceQuestionary.getData() != null) {

                                    loadingUtils.hide();

                                    try {
                                        Gson gson = new Gson();

                                        // Gson turns the reply's typed PreviousQuestion back into
                                        // JSON text, so that the org.json code can read it like
                                        // the other question objects.
                                        String previousQuestionJson = gson.toJson(insuranceQuestionary.getPreviousQuestion());
                                        JSONObject previousQuestions = new JSONObject(previousQuestionJson);

                                        // QueAns[0] becomes the previous question's object, not
                                        // the question about to be shown. addRadioOptions reads
                                        // QueAns[0] into obj, so the saved Answer and the
                                        // Configurations used to pre-fill the screen come from
                                        // this object. The answers held for the question on
                                        // screen are emptied with it.
                                        QueAns.clear();
                                        MainAnswer.clear();
                                        Ans.clear();

                                        // QuestionType is first taken from the previous question,
                                        // then replaced by the NextQuestion's type below when that
                                        // object has one.
                                        if (previousQuestions.has("QuestionType")) {
                                            QuestionType = previousQuestions.getString("QuestionType");
                                        }

                                        QueAns.add(previousQuestions);
                                        // PreviousQuestionID is replaced by the reply's value,
                                        // which the next Back tap sends.
                                        PreviousQuestionID = insuranceQuestionary.getPreviousQuestionID();


                                        String nextQuestionJson = gson.toJson(insuranceQuestionary.getNextQuestion());

                                        obj = new JSONObject(nextQuestionJson);
                                        // isNull is true for a missing QuestionID as well as a
                                        // JSON null, so a NextQuestion without that key also ends
                                        // the flow here.
                                        if (obj.isNull("QuestionID")) {

                                            new AlertDialog.Builder(InsuranceQuestionaries.this)

                                                    .setIcon(R.drawable.logo)
                                                    .setTitle("Carewell Message")
                                                    .setMessage(insuranceQuestionary.getData().toString())
                                                    .setPositiveButton("Continue", new DialogInterface.OnClickListener()
                                                    {
                                                        public void onClick(DialogInterface dialog, int which)
                                                        {
                                                            finish();
                                                        }

                                                    }).setNegativeButton("Cancel", null)
                                                    .setCancelable(false)
                                                    .show();

                                            loadingUtils.hide();

                                        } else {
                                            JSONArray jsonArray = new JSONArray();

                                            // Each field is replaced only when its key is present;
                                            // a missing key keeps the value of the question that
                                            // was on screen.
                                            if (obj.has("InsuranceID")) {
                                                InsuranceID = obj.getString("InsuranceID");
                                            }
                                            if (obj.has("InsuranceCategoryID")) {
                                                InsuranceCategoryID = obj.getString("InsuranceCategoryID");
                                            }
                                            if (obj.has("QuestionID")) {
                                                QuestionID = obj.getString("QuestionID");
                                            }
                                            if (obj.has("QuestionName")) {
                                                QuestionName = obj.getString("QuestionName");
                                            }
                                            if (obj.has("QuestionType")) {
                                                QuestionType = obj.getString("QuestionType");
                                            }
                                            if (obj.has("QuestionNo")) {
                                                QuestionNumner = obj.getInt("QuestionNo");
                                            }


                                            // QuestionNo 1 hides Back and anything above 1 shows
                                            // it. A reply without QuestionNo keeps the old number,
                                            // and with it the old visibility.
                                            if (QuestionNumner == 1) {
                                                Back.setVisibility(View.GONE);
                                            }


                                            if (obj.has("Options")) {
                                                jsonArray = obj.getJSONArray("Options");
                                            }

                                            if (QuestionNumner > 1) {
                                                Back.setVisibility(View.VISIBLE);
                                            }
                                            // The old option views must go first, because
                                            // addRadioOptions only adds views and never removes
                                            // them.
                                            OptionsLayout.removeAllViews();

                                            // With QuestionNumner of 0 or more passed as pos, the
                                            // Blank and CheckBox branches pre-fill from the
                                            // previous question object now in QueAns[0].
                                            addRadioOptions(false, QuestionNumner, QuestionName, QuestionType, jsonArray);


                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    loadingUtils.hide();
                                    new Alert(InsuranceQuestionaries.this, "Details Not Found.").show();
                                }
                            } else {
                                loadingUtils.hide();
                                new Alert(InsuranceQuestionaries.this, "" + insuranceQuestionary.getData()).show();
                            }
                        }
                    } else if (response.code() == HttpsURLConnection.HTTP_ACCEPTED) {
                        InsuranceQuestionary insuranceQuestionary = response.body();
                        loadingUtils.hide();
                        new Alert(InsuranceQuestionaries.this, "" + insuranceQuestionary.getData()).show();

                    } else if (response.code() == 440 || response.code() == HttpsURLConnection.HTTP_UNAUTHORIZED) {
                        // Statuses 440 and 401 both go to the session alert from
                        // CommonAlertDialog.
                        commonAlertDialog.showSessionAlert();
                    } else {
                        // Other statuses read the error body as a GeneralResponse through the
                        // application's Gson. A missing body or a read failure falls back to a
                        // generic alert.
                        loadingUtils.hide();
                        Gson gson = MyApplication.getMyApplicationInstance().getGsonBuilder();
                        GeneralResponse customerGeneralResponse = new GeneralResponse();
                        try {
                            customerGeneralResponse = gson.fromJson(response.errorBody().string(), GeneralResponse.class);
                            new Alert(InsuranceQuestionaries.this, customerGeneralResponse.getData() + "", getApplicationContext().getString(R.string.retry), getApplicationContext().getString(R.string.cancel), new Alert.OnAlertClick() {
                                @Override
                                public void onOk() {

                                }

                                @Override
                                public void onCancel() {

                                }
                            }).show();

                        } catch (IOException e) {
                            new Alert(InsuranceQuestionaries.this, "Something went wrong.").show();
                        } catch (NullPointerException nullException) {
                            new Alert(InsuranceQuestionaries.this, "Something went wrong.").show();
                        }
                    }
                }

                // Failures are sorted by type. A timeout offers wireless settings, which also
                // closes this screen. A FileNotFoundException or a Gson parsing error gets its own
                // message, and anything else shows the throwable's message. The Retry and Cancel
                // handlers of these alerts are empty.
                @Override
                public void onFailure(Call<InsuranceQuestionary> call, Throwable t) {
                    loadingUtils.hide();
                    if (t instanceof SocketTimeoutException) {
                        new Alert(InsuranceQuestionaries.this, getString(R.string.slow_internet), getString(R.string.settings), getString(R.string.retry), new Alert.OnAlertClick() {
                            @Override
                            public void onOk() {
                                startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                                finish();
                            }

                            @Override
                            public void onCancel() {

                            }
                        }).show();
                    } else if (t instanceof FileNotFoundException) {
                        new Alert(InsuranceQuestionaries.this, "File Parsing issue. Please Try again.", getString(R.string.retry), getString(R.string.cancel), new Alert.OnAlertClick() {
                            @Override
                            public void onOk() {

                            }

                            @Override
                            public void onCancel() {

                            }
                        }).show();
                    } else if (t instanceof JsonSyntaxException || t instanceof IllegalStateException) {
                        //Gson parsing issue
                        new Alert(InsuranceQuestionaries.this, getString(R.string.parsing_issue), getString(R.string.retry), getString(R.string.cancel), new Alert.OnAlertClick() {
                            @Override
                            public void onOk() {

                            }

                            @Override
                            public void onCancel() {

                            }
                        }).show();
                    } else
                        new Alert(InsuranceQuestionaries.this, t.getLocalizedMessage(), getString(R.string.retry), getString(R.string.cancel), new Alert.OnAlertClick() {
                            @Override
                            public void onOk() {

                            }

                            @Override
                            public void onCancel() {

                            }
                        }).show();
                }
            });
        } catch (JSONException e) {
            // Only building the request body can throw here; failures inside the callback are
            // handled there.
            e.printStackTrace();
        }
    }

    /**
     * Loads a list of common questions and draws the one at index i. Unlike the other calls, it
     * checks Utils.isConnected rather than isConnectedFast and sends no request body. Its error
     * alerts offer Cancel, which leaves for Home.
     */
    private void getCommonInsuranceQuestions() {
        if (getApplicationContext() != null && !Utils.isConnected(getApplicationContext())) {
            new Alert(getApplicationContext(), getString(R.string.interent_not_available)).show();
            return;
        }
        loadingUtils.show();
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("x-fiftyaccess-token", userSession.getUserToken());

        // The GET-style call carries only the headers; the token in them identifies the session.
        RestClient.getWebApi().commonInsuranceQuestion(headers).enqueue(new Callback<GeneralResponse>() {

            @Override
            public void onResponse(Call<GeneralResponse> call, Response<GeneralResponse> response) {

                if (response.code() == HttpsURLConnection.HTTP_OK) {

                    loadingUtils.hide();
                    GeneralResponse generalResponse = response.body();

                    if (generalResponse == null) {
                        loadingUtils.hide();
                        if (getApplicationContext() != null) {
                            new Alert(getApplicationContext(), "Services Not Found. Something went wrong.").show();
                        }
                    } else {
                        if (generalResponse.getCode().equals("S001")) {
                            // try using gson
                            Gson gson = new Gson();
                            // The data is serialised again with Gson so that it can be parsed as
                            // an org.json array. Each element needs QuestionName, QuestionID,
                            // QuestionType and Options, or the JSONException ends in an alert.
                            String data = gson.toJson(generalResponse.getData());
                            try {
                                JSONArray jsonObject = new JSONArray(data);

                                surveyQuestions = new JSONArray(data);
                                // obj is set to the question shown, but QueAns is not touched, so
                                // any pre-fill in addRadioOptions works from whatever QueAns
                                // already holds.
                                obj = surveyQuestions.getJSONObject(i);


                                Question.setText(surveyQuestions.getJSONObject(i).getString("QuestionName"));
                                // QuestionNo is given the QuestionID here, though onCreate left
                                // that view hidden.
                                QuestionNo.setText(surveyQuestions.getJSONObject(i).getString("QuestionID"));
                                // pos -1: no saved answer is restored for a Blank or CheckBox
                                // question drawn from this list.
                                addRadioOptions(false, -1, surveyQuestions.getJSONObject(i).getString("QuestionName"), surveyQuestions.getJSONObject(i).getString("QuestionType"), surveyQuestions.getJSONObject(i).getJSONArray("Options"));
                                loadingUtils.hide();
                            } catch (JSONException e) {
                                new Alert(InsuranceQuestionaries.this, "" + e.getLocalizedMessage()).show();
                                loadingUtils.hide();
                                e.printStackTrace();
                            }
                        } else {
                            loadingUtils.hide();
                            if (getApplicationContext() != null) {
                                new Alert(getApplicationContext(), generalResponse.getData() + "").show();
                            }
                        }
                    }
                } else if (response.code() == 440 || response.code() == HttpsURLConnection.HTTP_UNAUTHORIZED) {
                    commonAlertDialog.showSessionAlert();
                } else {
                    loadingUtils.hide();
                    Gson gson = MyApplication.getMyApplicationInstance().getGsonBuilder();
                    GeneralResponse customerGeneralResponse = new GeneralResponse();
                    try {
                        customerGeneralResponse = gson.fromJson(response.errorBody().string(), GeneralResponse.class);

                        if (getApplicationContext() != null) {
                            // Cancel on this alert leaves for Home, and OK does nothing.
                            new Alert(InsuranceQuestionaries.this, customerGeneralResponse.getData() + "", getApplicationContext().getString(R.string.retry), getApplicationContext().getString(R.string.cancel), new Alert.OnAlertClick() {
                                @Override
                                public void onOk() {
                                }

                                @Override
                                public void onCancel() {
                                    if (getApplicationContext() != null) {
                                        ChangeActivityHelper.changeActivity(InsuranceQuestionaries.this, Home.class, true);
                                    }
                                }
                            }).show();
                        }

                    } catch (IOException e) {
                        if (getApplicationContext() != null) {
                            new Alert(getApplicationContext(), "Something went wrong.").show();
                        }
                    } catch (NullPointerException nullException) {
                        if (getApplicationContext() != null) {
                            new Alert(getApplicationContext(), "Response Details Not Found. Something went wrong.").show();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<GeneralResponse> call, Throwable t) {
                loadingUtils.hide();
                // Unlike the save calls, the timeout alert here opens settings without finishing
                // the activity.
                if (t instanceof SocketTimeoutException) {
                    if (getApplicationContext() != null) {
                        new Alert(InsuranceQuestionaries.this, "" + getString(R.string.slow_internet), getApplicationContext().getString(R.string.settings), getApplicationContext().getString(R.string.retry), new Alert.OnAlertClick() {
                            @Override
                            public void onOk() {
                                startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                            }

                            @Override
                            public void onCancel() {
                            }
                        }).show();
                    }
                } else if (t instanceof JsonSyntaxException || t instanceof IllegalStateException) {
                    if (getApplicationContext() != null) {
                        new Alert(InsuranceQuestionaries.this, Constants.parsing_issue, getString(R.string.retry), getString(R.string.cancel), new Alert.OnAlertClick() {
                            @Override
                            public void onOk() {
                            }

                            @Override
                            public void onCancel() {
                                if (getApplicationContext() != null) {
                                    ChangeActivityHelper.changeActivity(InsuranceQuestionaries.this, Home.class, true);
                                }
                            }
                        }).show();
                    }
                } else {
                    if (getApplicationContext() != null) {
                        new Alert(InsuranceQuestionaries.this, "" + t.getLocalizedMessage(), getString(R.string.retry), getString(R.string.cancel), new Alert.OnAlertClick() {
                            @Override
                            public void onOk() {
                            }

                            @Override
                            public void onCancel() {
                                if (getApplicationContext() != null) {
                                    ChangeActivityHelper.changeActivity(InsuranceQuestionaries.this, Home.class, true);
                                }
                            }
                        }).show();
                    }
                }
            }
        });
    }

    /**
     * inputType, Min_Value and Max_Value are set from a Blank question's Configurations and read
     * by the Next handler. They are only written when those keys are present, so otherwise they
     * keep what an earlier Blank question set.
     */
    String inputType = "";
    int Min_Value = 0;
    int Max_Value = 0;
    HashMap<String, String> answer = new HashMap<>();
    /**
     * Holds at most one key, "Answer": the radio choice or the Blank text or date.
     * saveInsuranceQuestionaries and getPreviousQuestionnaireDetails clear it before drawing a new
     * question, and the Next handler reads it.
     */
    HashMap<String, String> MainAnswer = new HashMap<>();
    /**
     * The date dialog built in onCreate. Blank date questions use a separate dialog that
     * addRadioOptions builds for each draw.
     */
    DatePickerDialog startDateDialog;
    /**
     * mYear, mMonth and mDay are set once in onCreate from the current date and seed every date
     * dialog built afterwards.
     */
    private int mYear, mMonth, mDay;
    private int mHour, mMinute;

    /**
     * Draws one question into OptionsLayout according to QuestionType and pre-fills it from
     * QueAns. flag is kept for the radio listener, pos >= 0 enables the Blank and CheckBox
     * pre-fill, blankQuestion is the text shown and matched against saved answers, and jsonArray1
     * lists the options, each read through its "Answer" key. An unknown type only sets the
     * question text.
     */
    private void addRadioOptions(boolean flag, final int pos, String blankQuestion, final String QuestionType, final JSONArray jsonArray1) {

        this.flag = flag;
        JSONObject Ans_obj = new JSONObject();
        JSONObject jsonObject;
        OptionsLayout.setPadding(10, 20, 10, 10);
        OptionsLayout.setOrientation(LinearLayout.VERTICAL);
        Question.setText(blankQuestion);

        // The loop body runs exactly once, with index 0, and index is not read inside it.
        for (int index = 0; index < 1; index++) {
            jsonObject = new JSONObject();

            /**-------------------------------------------If there is its Radio Question----------------------------------------------------------*/

            if (QuestionType.equals("Radio")) {
                // As in the other branches, obj is pointed at the first saved entry. The radio
                // match below still walks every entry of QueAns.
                if (QueAns.size() > 0) {
                    obj = QueAns.get(0);
                }
                // A one-slot array lets the listener, an inner class, record the chosen text,
                // because locals that an inner class captures must be effectively final.
                final String[] selectAns = new String[1];
                OptionsLayout.setVisibility(View.VISIBLE);
                attachmentLayout.setVisibility(View.GONE);
                ll_upload.setVisibility(View.GONE);

                // One new RadioGroup per draw. Example: a question with four options gives buttons
                // ids 0 to 3, and the first such group gets id 100.
                final RadioGroup rdbGroup1 = new RadioGroup(this);
                rdbGroup1.setOrientation(RadioGroup.VERTICAL);
                rdbGroup1.setId(100 + Groupid);
                Groupid = Groupid + 1;

// creating radio buttons as per no. of options in jsonArray


                for (int i = 0; i < jsonArray1.length(); i++) {

                    // The button sits in a one-element array so that the listener can repoint it
                    // at whichever button is checked. Its id is its option index, which the
                    // listener later looks up with findViewById.
                    final RadioButton[] rb = {new RadioButton(this)};
                    rb[0].setId(i);

                    try {

                        rb[0].setText(jsonArray1.getJSONObject(i).getString("Answer"));

                        // Pre-selects the option whose text equals a saved answer for this
                        // question text, seeds MainAnswer with it and removes that entry from
                        // QueAns. The following entry, if there is one, is also removed when the
                        // option has an AdditionalQuestion. Entries without a "Question" key
                        // throw, and the JSONException below skips them.
                        for (int ivalue = 0; ivalue < QueAns.size(); ivalue++) {
                            JSONObject ans1 = QueAns.get(ivalue);

                            try {
                                if (ans1.getString("Question").equals(blankQuestion)) {
                                    String answer = ans1.getString("Answer");
                                    if (answer.equals(jsonArray1.getJSONObject(i).getString("Answer"))) {
                                        selectAns[0] = ans1.getString("Answer");
                                        rb[0].setChecked(true);
                                        MainAnswer.put("Answer", ans1.getString("Answer"));
                                        if (jsonArray1.getJSONObject(i).has("AdditionalQuestion") && ivalue + 1 < QueAns.size()) {
                                            QueAns.remove(ivalue + 1);
                                        }
                                        QueAns.remove(ivalue);
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                        Log.e("IVALUE", "After Bsck   " + QueAns.toString());

                        // The listener is set on the group once per option. Each call replaces the
                        // earlier listener with an equivalent one, so the one set last is the one
                        // that runs.
                        rdbGroup1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

                            @Override
                            public void onCheckedChanged(RadioGroup group, int checkedId) {

                                {
                                    // When flag was true at draw time, the first change is ignored
                                    // and the flag is reset. With false, which every caller shown
                                    // passes, each change is recorded.
                                    if (InsuranceQuestionaries.this.flag){
                                        InsuranceQuestionaries.this.flag=false;
                                    }else {
                                        try {

                                            // The checkedId argument is overwritten with the
                                            // group's current checked id and resolved with
                                            // findViewById on the activity. A null result makes
                                            // getText throw, and that NullPointerException is
                                            // caught and printed.
                                            checkedId = rdbGroup1.getCheckedRadioButtonId();
                                            rb[0] = (RadioButton) findViewById(checkedId);
                                            // Both branches store the same values, so pos does not
                                            // change the outcome. Example: checking the third
                                            // option sets position to 2 and MainAnswer["Answer"]
                                            // to that option's text.
                                            if (pos >= 0) {
                                                {
                                                    position = checkedId;
                                                    selectAns[0] = "" + rb[0].getText().toString();
                                                    MainAns = selectAns[0];
                                                    MainAnswer.put("Answer", selectAns[0]);

                                                }
                                            } else {
                                                {
                                                    position = checkedId;
                                                    selectAns[0] = "" + rb[0].getText().toString();
                                                    MainAns = selectAns[0];
                                                    MainAnswer.put("Answer", selectAns[0]);

                                                }

                                            }

                                    } catch (NullPointerException e) {
                                        e.printStackTrace();
                                    }
                                }
                                }

                            }
                        });

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Buttons are added in option order, so option index, button id and place in
                    // the group line up.
                    rdbGroup1.addView(rb[0]);


                }

                OptionsLayout.addView(rdbGroup1);

    /*------------------------------------------- If there is its Blank Question----------------------------------------------------------*/

            } else if (QuestionType.equals("Blank")) {
                // Blank questions get their own date dialog, built fresh on each draw and seeded
                // from mYear, mMonth and mDay. It writes the chosen date into editText and
                // MainAnswer in the same way as the onCreate dialog.
                DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                        editText.setText(Constants.checkDigit(dayOfMonth) + "-" + Constants.checkDigit(monthOfYear + 1) + "-" + Constants.checkDigit(year));
                        MainAnswer.put("Answer", editText.getText().toString().trim());
                    }
                };

                DatePickerDialog mStartDateDialog = new DatePickerDialog(this,
                        mDateSetListener, mYear, mMonth, mDay);
                OptionsLayout.setVisibility(View.VISIBLE);
                attachmentLayout.setVisibility(View.GONE);
                ll_upload.setVisibility(View.GONE);
                // A new EditText for each draw. The editText field is repointed, so the date
                // listeners and the text watcher write into this one.
                editText = new EditText(this);
                editText.setHint("Answer");
                editText.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
                editText.setPadding(20, 20, 20, 20);
                OptionsLayout.addView(editText);
                // Keeps the question text on the instance; inside this method the parameter of the
                // same name hides the field.
                this.blankQuestion = blankQuestion;
                if (QueAns.size() > 0) {
                    obj = QueAns.get(0);
                    try {
                        // Configurations drive the input: InputType picks the keyboard or a date
                        // picker, the two Acceptance flags bound the date, and Ranges supplies the
                        // limits for the Next checks.
                        if (obj.has("Configurations")) {
                            JSONObject jj = obj.getJSONObject("Configurations");

                            if (jj.has("InputType")) {
                                inputType = jj.getString("InputType");
                            }
                            if (jj.has("PastDate_Acceptance")) {
                                PastDate_Acceptance = jj.getBoolean("PastDate_Acceptance");
                            }

                            if (jj.has("FutureDate_Acceptance")) {
                                FutureDate_Acceptance = jj.getBoolean("FutureDate_Acceptance");
                            }

                            // Only one-sided acceptance sets a bound. Past-only caps the picker at
                            // current_date, future-only starts it there, and both or neither leave
                            // it open.
                            if (PastDate_Acceptance && !FutureDate_Acceptance) {
                                mStartDateDialog.getDatePicker().setMaxDate(current_date);
                            } else if (FutureDate_Acceptance && !PastDate_Acceptance) {
                                mStartDateDialog.getDatePicker().setMinDate(current_date);
                            }

                            // Min_Value is read before Max_Value, so a Ranges object holding only
                            // Min_Value updates that one and then throws, leaving Max_Value as it
                            // was.
                            if (jj.has("Ranges")) {
                                JSONObject ranges = jj.getJSONObject("Ranges");
                                Min_Value = ranges.getInt("Min_Value");
                                Max_Value = ranges.getInt("Max_Value");
                            } else {
                                validationFlag = false;
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    } catch (NumberFormatException ne) {
                        ne.printStackTrace();
                    }
                }

                try {
                    // Saved text is restored only when pos >= 0, so the first question from
                    // onCreate starts empty. obj here is QueAns[0] when QueAns had an entry, and
                    // otherwise whatever obj last held.
                    if (pos >= 0) {
                        if (obj.has("Answer")) {
                            if (obj.getString("Answer") != null) {
                                // The text watcher is attached only further down, so this setText
                                // does not reach MainAnswer; it is seeded directly, and Next then
                                // accepts an unchanged restored answer.
                                MainAnswer.put("Answer", obj.getString("Answer"));
                                editText.setText(obj.getString("Answer"));
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Qposition counts Blank draws and check box toggles. It is compared only with the
                // length of surveyQuestions when deciding whether to reveal Next.
                Qposition = Qposition + 1;

                // Date answers are not typed: any touch opens the picker, and returning true
                // consumes the event. No text watcher is attached, so only the picker's listener
                // sets the answer.
                if (inputType.equals("date")) {
                    editText.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            mStartDateDialog.show();
                            return true;
                        }
                    });

                } else {

                    // number, text and mobile choose the keyboard type; any other value keeps the
                    // EditText default.
                    if (inputType.equals("number")) {
                        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                    } else if (inputType.equals("text")) {
                        editText.setInputType(InputType.TYPE_CLASS_TEXT);
                    } else if (inputType.equals("mobile")) {
                        editText.setInputType(InputType.TYPE_CLASS_PHONE);
                    }

                    // Every edit writes the trimmed text into MainAnswer, empty text included.
                    // Typing "ab" and then deleting it leaves MainAnswer = {"Answer": ""}, which
                    // Next refuses as it refuses an empty map.
                    editText.addTextChangedListener(new TextWatcher() {

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            blankAns = editText.getText().toString().trim();
                        }

                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        public void afterTextChanged(Editable s) {
                            // While surveyQuestions is empty, length - 1 is -1 and Qposition is
                            // never below it, so this line leaves Next's visibility unchanged.
                            if (Qposition < (surveyQuestions.length() - 1))
                                Next.setVisibility(View.VISIBLE);

                            blankType = true;
                            MainAnswer.put("Answer", blankAns);

                        }
                    });

                }


            } else if (QuestionType.equals("CheckBox")) {

                OptionsLayout.setVisibility(View.VISIBLE);
                attachmentLayout.setVisibility(View.GONE);
                ll_upload.setVisibility(View.GONE);
                // Keeps the question text on the instance, as blankQuestion does for Blank
                // questions.
                checkQuestion = blankQuestion;
                if (QueAns.size() > 0) {
                    obj = QueAns.get(0);
                }

                // Each option becomes a CheckBox whose id is its index and whose text is the
                // option's Answer.
                for (int i = 0; i < jsonArray1.length(); i++) {
                    final CheckBox checkBox = new CheckBox(this);
                    checkBox.setId(i);

                    try {
                        checkBox.setText(jsonArray1.getJSONObject(i).getString("Answer"));

                        // Saved ticks are restored only when pos >= 0. A missing Answer key leaves
                        // kt empty, so no box is pre-checked.
                        if (pos >= 0) {
                            JSONArray kt = new JSONArray();
                            if (obj.has("Answer")) {
                                kt = obj.getJSONArray("Answer");
                            }

                            // Saved answers are matched by membership, not by position. With
                            // options [A, B, C] and saved [C, A]: A and C are checked and B is
                            // not. The pre-filled entry then leaves QueAns.
                            for (int k = 0; k < kt.length(); k++) {
                                if (kt.getString(k).equals(jsonArray1.getJSONObject(i).getString("Answer"))){
                                    checkBox.setChecked(true);
                                    // This runs before the listener below is attached, so
                                    // setChecked(true) fires no listener and the restored option
                                    // enters Ans only once.
                                    Ans.add(kt.getString(k));
                                }
                                QueAns.remove(obj);
                            }

                        }

                        // Ticking appends the option text to Ans, and unticking removes its first
                        // match, so Ans follows the boxes in tick order. Example: tick A, tick C,
                        // untick A leaves [C].
                        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                                // Qposition rises on every toggle, whether the box became ticked
                                // or unticked.
                                Qposition = Qposition + 1;

                                if (checkBox.isChecked()) {
                                    if (Qposition < (surveyQuestions.length() - 1)) {
                                        Next.setVisibility(View.VISIBLE);
                                    }
                                    checkType = true;

                                    Ans.add(buttonView.getText().toString());
                                } else if (!checkBox.isChecked()) {
                                    checkType = false;
                                    Ans.remove(buttonView.getText().toString());
                                }

                            }
                        });
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    checkBox.setLayoutParams(new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT));

                    OptionsLayout.addView(checkBox);

                    Log.e("IVALUE", "After Bsck   " + QueAns.toString());

                }
                }
            else if (QuestionType.equals("Attachment")) {
                // Attachment questions list the server's stored files from obj's "Attachments"
                // array. Without that key, the JSONException skips the list and the upload area is
                // still shown.
                JSONArray jsonArray = new JSONArray();
                if (QueAns.size() > 0) {
                    obj = QueAns.get(0);
                }

                try {
                    jsonArray = obj.getJSONArray("Attachments");

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);

                        ImageModel imageModel = new ImageModel();
                        imageModel.setFileUrl(jsonObject1.getString("FileURL"));
                        imageModel.setmFileType(jsonObject1.getString("FileType"));

                        // Only entries with FileType "2" or "PDF" keep OriginalFileName on the
                        // model, while the Image built below takes that name for every entry.
                        if (jsonObject1.getString("FileType").equals("2") || jsonObject1.getString("FileType").equals("PDF")) {
                            imageModel.setmFileName(jsonObject1.getString("OriginalFileName"));
                        }

                        mImageVideoModelArrayList.add(imageModel);

                        // Each server file is also added to images, so that both lists keep the
                        // same positions, which thumbnail removal relies on.
                        long id = System.currentTimeMillis();
                        String name = jsonObject1.getString("OriginalFileName");
                        String path = jsonObject1.getString("FileURL");
                        Image image = new Image(id, name, path);

                        if (!image.equals("")) {
                            images.add(image);
                        }
                    }
                    // The adapter was built on mImageVideoModelArrayList in setFilesAdapter, so
                    // notifying it shows the entries just added.
                    mImagesListingHorizontalAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }


                // The options area is hidden and the upload area shown; the question text set at
                // the top stays.
                ll_upload.setVisibility(View.VISIBLE);
                OptionsLayout.setVisibility(View.GONE);
            }

            }
        }

    /**
     * Counts Blank draws and check box toggles; only the Next visibility checks read it.
     */
    int Qposition = 0;
    /**
     * Ticked check box texts. saveInsuranceQuestionaries and getPreviousQuestionnaireDetails empty
     * it before a new question is drawn, and the Next handler sends it as a JSON array.
     */
    final ArrayList<String> Ans = new ArrayList<>();

    /**
     * Posts one answered question as JSON through updateAdditionalDetails and then either draws
     * the question in the reply or ends the flow. Replies are handled as in
     * getPreviousQuestionnaireDetails, except that Continue on the final message opens MyLeads and
     * Back is only ever shown here.
     */
    private void saveInsuranceQuestionaries(JSONObject object) {

        // The attachment lists are emptied first, even when the connection check below then stops
        // the call, so an Attachment question drawn next starts from its own server list.
        mImageVideoModelArrayList.clear();
        images.clear();

        if (getApplicationContext() != null && !Utils.isConnectedFast(getApplicationContext())) {
            new Alert(getApplicationContext(), getString(R.string.interent_too_slow)).show();
            return;
        }


        loadingUtils.show();

        HashMap<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("x-fiftyaccess-token", userSession.getUserToken());

        try {

            MediaType JSON = MediaType.parse("application/json; charset=utf-8");
            RequestBody SaveQuestionaries = null;

            // The object is sent as the Next handler built it: InsuranceID, InsuranceCategoryID,
            // QuestionID, QuestionType, Question and Answer, where Answer is a string, or an array
            // for CheckBox.
            SaveQuestionaries = RequestBody.create(JSON, new JSONObject(String.valueOf(object)).toString());


            RestClient.getWebApi().updateAdditionalDetails(headers, SaveQuestionaries).enqueue(new Callback<InsuranceQuestionary>() {

                @Override
                public void onResponse(Call<InsuranceQuestionary> call, Response<InsuranceQuestionary> response) {

                    if (response.code() == HttpsURLConnection.HTTP_OK) {

                        InsuranceQuestionary insuranceQuestionary = response.body();

                        if (insuranceQuestionary == null) {
                            loadingUtils.hide();
                            new Alert(InsuranceQuestionaries.this, "Something went wrong.").show();
                        } else {
                            if (insuranceQuestionary.getCode().equals("S001")) {
                                // Even with code S001, the data must be present, because it
                                // supplies the final message when the flow ends.
                                if (insuranceQuestionary.getData() != null) {

                                    loadingUtils.hide();

                                    try {
                                        Gson gson = new Gson();

                                        String nextQuestionJson = gson.toJson(insuranceQuestionary.getNextQuestion());

                                        obj = new JSONObject(nextQuestionJson);
                                        // A next question without a QuestionID marks the end. The
                                        // server's data is shown in a dialog that cannot be
                                        // cancelled, and its Continue opens MyLeads.
                                        if (obj.isNull("QuestionID")) {

                                            new AlertDialog.Builder(InsuranceQuestionaries.this)

                                                    .setIcon(R.drawable.logo)
                                                    .setTitle("Carewell Message")
                                                    .setMessage(insuranceQuestionary.getData().toString())
                                                    .setPositiveButton("Continue", new DialogInterface.OnClickListener()
                                                    {
                                                        public void onClick(DialogInterface dialog, int which)
                                                        {
                                                            ChangeActivityHelper.changeActivity(InsuranceQuestionaries.this, MyLeads.class, true);
                                                        }

                                                    })
                                                    .setCancelable(false)
                                                    .show();

                                            loadingUtils.hide();

                                        } else {
                                            JSONArray jsonArray = new JSONArray();

                                            if (obj.has("InsuranceID")) {
                                                InsuranceID = obj.getString("InsuranceID");
                                            }
                                            if (obj.has("InsuranceCategoryID")) {
                                                InsuranceCategoryID = obj.getString("InsuranceCategoryID");
                                            }
                                            // PreviousQuestionID comes from the reply itself
                                            // rather than from obj, and it is replaced even when
                                            // the reply gives null.
                                            PreviousQuestionID = insuranceQuestionary.getPreviousQuestionID();
                                            if (obj.has("QuestionID")) {
                                                QuestionID = obj.getString("QuestionID");
                                            }
                                            if (obj.has("QuestionName")) {
                                                QuestionName = obj.getString("QuestionName");
                                            }
                                            if (obj.has("QuestionType")) {
                                                QuestionType = obj.getString("QuestionType");
                                            }
                                            if (obj.has("QuestionNo")) {
                                                QuestionNumner = obj.getInt("QuestionNo");
                                            }


                                            if (obj.has("Options")) {
                                                jsonArray = obj.getJSONArray("Options");
                                            }

                                            // Example: QuestionNo 2 shows Back, and QuestionNo 1
                                            // shows it only when the reply gave no
                                            // PreviousQuestionID. Nothing in this method hides
                                            // Back.
                                            if (PreviousQuestionID == null || QuestionNumner > 1) {
                                                Back.setVisibility(View.VISIBLE);
                                            }

                                            obj.has("Configurations");

                                            OptionsLayout.removeAllViews();
                                            // The order here matters. The old option views go
                                            // first, then QueAns is reset so it holds only the new
                                            // question, then MainAnswer and Ans are emptied.
                                            // Without that last step, the previous question's
                                            // answer would still satisfy the checks in Next for
                                            // the new question, or be sent with its ticks.
                                            QueAns.clear();
                                            MainAnswer.clear();
                                            Ans.clear();
                                            QueAns.add(obj);
                                            addRadioOptions(false, QuestionNumner, QuestionName, QuestionType, jsonArray);

                                        }
                                    } catch (JSONException e) {
                                        // A JSONException while reading the next question shows
                                        // its message, and the loading indicator has already been
                                        // hidden above.
                                        e.printStackTrace();
                                        new Alert(getApplicationContext(), "" + e.getLocalizedMessage()).show();
                                    }
                                } else {
                                    loadingUtils.hide();
                                    new Alert(InsuranceQuestionaries.this, "Details Not Found.").show();
                                }
                            } else {
                                loadingUtils.hide();
                                new Alert(InsuranceQuestionaries.this, "" + insuranceQuestionary.getData()).show();
                            }
                        }
                    } else if (response.code() == HttpsURLConnection.HTTP_ACCEPTED) {
                        InsuranceQuestionary insuranceQuestionary = response.body();
                        loadingUtils.hide();
                        new Alert(InsuranceQuestionaries.this, "" + insuranceQuestionary.getData()).show();

                    } else if (response.code() == 440 || response.code() == HttpsURLConnection.HTTP_UNAUTHORIZED) {
                        // The loading indicator is left to the session alert on this path.
                        commonAlertDialog.showSessionAlert();
                    } else {
                        loadingUtils.hide();
                        Gson gson = MyApplication.getMyApplicationInstance().getGsonBuilder();
                        GeneralResponse customerGeneralResponse = new GeneralResponse();
                        try {
                            customerGeneralResponse = gson.fromJson(response.errorBody().string(), GeneralResponse.class);
                            new Alert(InsuranceQuestionaries.this, customerGeneralResponse.getData() + "", getApplicationContext().getString(R.string.retry), getApplicationContext().getString(R.string.cancel), new Alert.OnAlertClick() {
                                @Override
                                public void onOk() {

                                }

                                @Override
                                public void onCancel() {

                                }
                            }).show();

                        } catch (IOException e) {
                            new Alert(InsuranceQuestionaries.this, "Something went wrong.").show();
                        } catch (NullPointerException nullException) {
                            new Alert(InsuranceQuestionaries.this, "Something went wrong.").show();
                        }
                    }
                }

                @Override
                public void onFailure(Call<InsuranceQuestionary> call, Throwable t) {
                    loadingUtils.hide();
                    if (t instanceof SocketTimeoutException) {
                        new Alert(InsuranceQuestionaries.this, getString(R.string.slow_internet), getString(R.string.settings), getString(R.string.retry), new Alert.OnAlertClick() {
                            @Override
                            public void onOk() {
                                startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                                finish();
                            }

                            @Override
                            public void onCancel() {

                            }
                        }).show();
                    } else if (t instanceof FileNotFoundException) {
                        new Alert(InsuranceQuestionaries.this, "File Parsing issue. Please Try again.", getString(R.string.retry), getString(R.string.cancel), new Alert.OnAlertClick() {
                            @Override
                            public void onOk() {

                            }

                            @Override
                            public void onCancel() {

                            }
                        }).show();
                    } else if (t instanceof JsonSyntaxException || t instanceof IllegalStateException) {
                        //Gson parsing issue
                        new Alert(InsuranceQuestionaries.this, getString(R.string.parsing_issue), getString(R.string.retry), getString(R.string.cancel), new Alert.OnAlertClick() {
                            @Override
                            public void onOk() {

                            }

                            @Override
                            public void onCancel() {

                            }
                        }).show();
                    } else
                        new Alert(InsuranceQuestionaries.this, t.getLocalizedMessage(), getString(R.string.retry), getString(R.string.cancel), new Alert.OnAlertClick() {
                            @Override
                            public void onOk() {

                            }

                            @Override
                            public void onCancel() {

                            }
                        }).show();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Sends an Attachment question as multipart through updateAdditionalDetailsWithFiles. Text
     * parts carry the IDs, the type and the question, and file parts carry each newly picked file
     * under the QuestionID as field name. On success the attachment lists are emptied and the
     * reply is handled as in saveInsuranceQuestionaries, except that MainAnswer and Ans are left
     * as they are.
     */
    private void saveInsuranceQuestionariesWithFiles(JSONObject object) {

        if (getApplicationContext() != null && !Utils.isConnectedFast(getApplicationContext())) {
            new Alert(getApplicationContext(), getString(R.string.interent_too_slow)).show();
            return;
        }

        // params maps each text part to its form field name and is handed to
        // updateAdditionalDetailsWithFiles together with the file parts.
        Map<String, RequestBody> params = new HashMap<>();
        loadingUtils.show();

        try {
            ArrayList<MultipartBody.Part> files = new ArrayList<>();

            ImageList.addAll(ImageList2.values());

            if (mImageVideoModelArrayList.size() > 0) {
                try {
                    for (int i = 0; i < mImageVideoModelArrayList.size(); i++) {
                        // A file listed from the server has no image Uri and is already stored
                        // there, so only the files picked here are sent.
                        if (mImageVideoModelArrayList.get(i).getImage() == null) {
                            continue;
                        }

                        // keyFile treats the Uri's path as a plain file and is used by the image
                        // branch; the document branch reads the Uri through FileUtil.from instead.
                        File keyFile = new File(mImageVideoModelArrayList.get(i).getImage().getPath());
                        MultipartBody.Part fileUpload;
                        // The first branch sends a PDF part named by the stored display name. The
                        // second sends keyFile as image/jpeg, named by its list index, so the
                        // first is "0", the second "1", and so on. Both use the QuestionID as form
                        // field name.
                        if (mImageVideoModelArrayList.get(i).getmFileType() == "2") {

                            // A picked document's Uri may be a content Uri, not a file path, so its
                            // bytes are copied through the ContentResolver.
                            RequestBody photos1 = RequestBody.create(MediaType.parse("application/pdf"), FileUtil.from(this, mImageVideoModelArrayList.get(i).getImage()));
                            fileUpload = MultipartBody.Part.createFormData(object.getString("QuestionID"), mImageVideoModelArrayList.get(i).getmFileName(), photos1);

                        } else {
                            RequestBody photos1 = RequestBody.create(MediaType.parse("image/jpeg"), keyFile);
                            fileUpload = MultipartBody.Part.createFormData(object.getString("QuestionID"), String.valueOf(i), photos1);
                        }

                        files.add(fileUpload);

                    }
                } catch (NullPointerException e) {
                    // A NullPointerException while building parts is printed, and the request
                    // still goes out with the parts collected so far.
                    e.printStackTrace();
                } catch (IOException e) {
                    // An IOException while reading a picked file hides the loader, shows an alert
                    // and sends nothing.
                    loadingUtils.hide();
                    new Alert(InsuranceQuestionaries.this, "File Parsing issue. Please Try again.").show();
                    return;
                }
            }

            // Each text value is wrapped as its own part. A key missing from object throws a
            // JSONException before anything is sent.
            RequestBody insuranceIdBody = RequestBody.create(MediaType.parse("multipart/form-data"), object.getString("InsuranceID"));
            RequestBody insuranceCategoryIdBody = RequestBody.create(MediaType.parse("multipart/form-data"), object.getString("InsuranceCategoryID"));
            RequestBody questionIdBody = RequestBody.create(MediaType.parse("multipart/form-data"), object.getString("QuestionID"));
            RequestBody questionTypeBody = RequestBody.create(MediaType.parse("multipart/form-data"), object.getString("QuestionType"));
            RequestBody questionBody = RequestBody.create(MediaType.parse("multipart/form-data"), object.getString("Question"));


            // Map is used to multipart the file using okhttp3.RequestBody

            params.put("InsuranceID", insuranceIdBody);
            params.put("InsuranceCategoryID", insuranceCategoryIdBody);
            params.put("QuestionID", questionIdBody);
            params.put("QuestionType", questionTypeBody);
            params.put("Question", questionBody);


            // Here the token is passed as its own argument rather than inside a header map.
            RestClient.getWebApi().updateAdditionalDetailsWithFiles(userSession.getUserToken(), params, files).enqueue(new Callback<InsuranceQuestionary>() {
                @Override
                public void onResponse(Call<InsuranceQuestionary> call, Response<InsuranceQuestionary> response) {
                    if (response.code() == HttpsURLConnection.HTTP_OK) {
                        InsuranceQuestionary generalResponse = response.body();
                        if (generalResponse == null) {
                            loadingUtils.hide();
                            //Response body not found
                            new Alert(InsuranceQuestionaries.this, "Something went wrong.").show();
                        } else {
                            if (generalResponse.getCode().equals("S001")) {
                                //Response details found with S001 status code and get result from data object.
                                if (generalResponse.getData() != null) {
                                    loadingUtils.hide();

                                    try {
                                        Gson gson = new Gson();

                                        String nextQuestionJson = gson.toJson(generalResponse.getNextQuestion());

                                        obj = new JSONObject(nextQuestionJson);
                                        // The lists are emptied only after a 200 with S001 and
                                        // data, so after any failure the picked files stay and can
                                        // be sent again.
                                        mImageVideoModelArrayList.clear();
                                        images.clear();
                                        mImagesListingHorizontalAdapter.notifyDataSetChanged();

                                        if (obj.isNull("QuestionID")) {

                                            new AlertDialog.Builder(InsuranceQuestionaries.this)

                                                    .setIcon(R.drawable.logo)
                                                    .setTitle("Carewell Message")
                                                    .setMessage(generalResponse.getData().toString())
                                                    .setPositiveButton("Continue", new DialogInterface.OnClickListener()
                                                    {
                                                        public void onClick(DialogInterface dialog, int which)
                                                        {
                                                            ChangeActivityHelper.changeActivity(InsuranceQuestionaries.this, MyLeads.class, true);
                                                        }

                                                    })
                                                    .setCancelable(false)

                                                    .show();

                                            loadingUtils.hide();


                                        } else {
                                            JSONArray jsonArray = new JSONArray();

                                            if (obj.has("InsuranceID")) {
                                                InsuranceID = obj.getString("InsuranceID");
                                            }
                                            if (obj.has("InsuranceCategoryID")) {
                                                InsuranceCategoryID = obj.getString("InsuranceCategoryID");
                                            }
                                            // As in saveInsuranceQuestionaries, PreviousQuestionID
                                            // comes from the reply and may become null.
                                            PreviousQuestionID = generalResponse.getPreviousQuestionID();

                                            if (obj.has("QuestionID")) {
                                                QuestionID = obj.getString("QuestionID");
                                            }
                                            if (obj.has("QuestionName")) {
                                                QuestionName = obj.getString("QuestionName");
                                            }
                                            if (obj.has("QuestionType")) {
                                                QuestionType = obj.getString("QuestionType");
                                            }
                                            if (obj.has("QuestionNo")) {
                                                QuestionNumner = obj.getInt("QuestionNo");
                                            }


                                            if (obj.has("Options")) {
                                                jsonArray = obj.getJSONArray("Options");
                                            }

                                            if (PreviousQuestionID == null || QuestionNumner > 1) {
                                                Back.setVisibility(View.VISIBLE);
                                            }
                                            OptionsLayout.removeAllViews();
                                            QueAns.clear();
                                            QueAns.add(obj);
                                            OptionsLayout.removeAllViews();
                                            addRadioOptions(false, QuestionNumner, QuestionName, QuestionType, jsonArray);


                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        new Alert(getApplicationContext(), "" + e.getLocalizedMessage()).show();
                                    }
                                } else {
                                    loadingUtils.hide();
                                    new Alert(InsuranceQuestionaries.this, "Details Not Found.").show();
                                }
                            } else {
                                loadingUtils.hide();
                                new Alert(InsuranceQuestionaries.this, "" + generalResponse.getData()).show();
                            }
                        }

                    } else if (response.code() == HttpsURLConnection.HTTP_ACCEPTED) {
                        InsuranceQuestionary generalResponse = response.body();
                        loadingUtils.hide();
                        new Alert(InsuranceQuestionaries.this, "" + generalResponse.getData()).show();

                    } else if (response.code() == 440 || response.code() == HttpsURLConnection.HTTP_UNAUTHORIZED) {
                        //Session Expired
                        commonAlertDialog.showSessionAlert();
                    } else {
                        loadingUtils.hide();
                        Gson gson = MyApplication.getMyApplicationInstance().getGsonBuilder();
                        GeneralResponse customerGeneralResponse = new GeneralResponse();
                        try {
                            customerGeneralResponse = gson.fromJson(response.errorBody().string(), GeneralResponse.class);
                            new Alert(InsuranceQuestionaries.this, customerGeneralResponse.getData() + "", getApplicationContext().getString(R.string.retry), getApplicationContext().getString(R.string.cancel), new Alert.OnAlertClick() {
                                @Override
                                public void onOk() {

                                }

                                @Override
                                public void onCancel() {

                                }
                            }).show();
                        } catch (IOException e) {
                            new Alert(InsuranceQuestionaries.this, "Something went wrong.").show();
                        } catch (NullPointerException nullException) {
                            new Alert(InsuranceQuestionaries.this, "Something went wrong.").show();
                        }
                    }
                }

                @Override
                public void onFailure(Call<InsuranceQuestionary> call, Throwable t) {
                    loadingUtils.hide();
                    if (t instanceof SocketTimeoutException) {
                        new Alert(InsuranceQuestionaries.this, getString(R.string.slow_internet), getString(R.string.settings), getString(R.string.retry), new Alert.OnAlertClick() {
                            @Override
                            public void onOk() {
                                startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                                finish();
                            }

                            @Override
                            public void onCancel() {

                            }
                        }).show();
                    } else if (t instanceof FileNotFoundException) {
                        new Alert(InsuranceQuestionaries.this, "File Parsing issue. Please Try again.", getString(R.string.retry), getString(R.string.cancel), new Alert.OnAlertClick() {
                            @Override
                            public void onOk() {

                            }

                            @Override
                            public void onCancel() {

                            }
                        }).show();
                    } else if (t instanceof JsonSyntaxException || t instanceof IllegalStateException) {
                        //Gson parsing issue
                        new Alert(InsuranceQuestionaries.this, getString(R.string.parsing_issue), getString(R.string.retry), getString(R.string.cancel), new Alert.OnAlertClick() {
                            @Override
                            public void onOk() {

                            }

                            @Override
                            public void onCancel() {

                            }
                        }).show();
                    } else
                        new Alert(InsuranceQuestionaries.this, t.getLocalizedMessage(), getString(R.string.retry), getString(R.string.cancel), new Alert.OnAlertClick() {
                            @Override
                            public void onOk() {

                            }

                            @Override
                            public void onCancel() {

                            }
                        }).show();

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * The default back handling runs first, then MyLeads is opened through ChangeActivityHelper.
     * The on-screen Back button is separate and steps through questions via the server.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ChangeActivityHelper.changeActivity(InsuranceQuestionaries.this, MyLeads.class, true);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_one, menu);
        return true;
    }

    /**
     * The up arrow opens MyLeads, as the system back does, and the call still falls through to the
     * default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        if (item.getItemId() == android.R.id.home) {
            ChangeActivityHelper.changeActivity(InsuranceQuestionaries.this, MyLeads.class, true);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Short toast for a refused permission, shown with the application context.
     */
    void showDeniedForCamera() {
        Toast.makeText(getApplicationContext(), "Permission denied", Toast.LENGTH_SHORT).show();
    }
    /**
     * Short toast for a permission the user chose not to be asked about again.
     */
    void showNeverAskForCamera() {
        Toast.makeText(getApplicationContext(), "Permission never ask", Toast.LENGTH_SHORT).show();
    }

    /**
     * Forwards the result to InsuranceQuestionariesPermissionsDispatcher, which the img_browse
     * click goes through, and to mPicker when one is set.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        InsuranceQuestionariesPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
        if (mPicker != null) {
            mPicker.onPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Both upload entry points end here, and the sheet is built fresh on every call.
     */
    protected void showPickerDialog() {
        dialogBottomSheetFragment();
    }

    /**
     * Builds a new bottom sheet of file sources on every call and stores it in dialog. Each source
     * starts an activity with its own request code, read back in onActivityResult: 1888 for a
     * camera photo, 2 for a picked video, 1 for a recorded video, 3 for a PDF, and the image
     * picker's own code.
     */
    public void dialogBottomSheetFragment() {
        if (getApplicationContext() == null) return;
        final View view = getLayoutInflater().inflate(R.layout.dialog_file_picker, null);
        dialog = new BottomSheetDialog(InsuranceQuestionaries.this);
        dialog.setContentView(view);
        View parent = (View) view.getParent();
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) (parent).getLayoutParams();
        CoordinatorLayout.Behavior behavior = params.getBehavior();
        ((View) view.getParent()).setBackgroundColor(Color.TRANSPARENT);
        BottomSheetBehavior mBehavior = BottomSheetBehavior.from((FrameLayout) dialog.findViewById(R.id.design_bottom_sheet));
        // A peek height equal to the full screen height, together with STATE_EXPANDED, opens the
        // sheet fully at once.
        mBehavior.setPeekHeight(Resources.getSystem().getDisplayMetrics().heightPixels);
        mBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        dialog.show();
        TextView txt_choose_video, txt_take_image, txt_choose_image, txt_choose_docs, txt_take_video, txt_cancel_video;

        txt_choose_video = view.findViewById(R.id.txt_choose_video);
        txt_take_image = view.findViewById(R.id.txt_take_image);
        txt_choose_image = view.findViewById(R.id.txt_choose_image);
        txt_choose_docs = view.findViewById(R.id.txt_choose_docs);
        txt_take_video = view.findViewById(R.id.txt_take_video);
        txt_cancel_video = view.findViewById(R.id.txt_cancel_video);

        txt_cancel_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        txt_choose_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The limit counts every entry in the thumbnail list, server files and documents
                // included; exactly four entries keep the picker closed.
                if (mImageVideoModelArrayList.size() == 4) {
                    new Alert(getApplicationContext(), "Maximum limit reached you may select upto 4 images at a time").show();
                    return;
                }
                // The picker also caps each selection at four through limit(4) in getImagePicker.
                getImagePicker().start();
                // The sheet is hidden, not dismissed; onActivityResult dismisses it for camera and
                // image picker results.
                dialog.hide();
            }
        });

        txt_take_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // ACTION_IMAGE_CAPTURE without an output Uri returns a small bitmap in the "data"
                // extra, which is what onActivityResult reads.
                Intent cameraIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(cameraIntent, CAMERA_REQUEST);

                dialog.hide();
            }
        });

        txt_choose_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // ACTION_PICK on the external video collection; the result's Uri is resolved to a
                // path in onActivityResult.
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                intent.setType("video/*");
                startActivityForResult(intent, 2);

                dialog.hide();
            }
        });

        txt_take_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                // Recorded videos come back under request code 1 and take the same path lookup as
                // picked ones.
                startActivityForResult(intent, 1);

                dialog.hide();
            }
        });


        txt_choose_docs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // ACTION_GET_CONTENT limited to application/pdf. The result can carry one Uri in
                // getData or several in getClipData, and onActivityResult handles both.
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_GET_CONTENT);
                intent.setType("application/pdf");
                startActivityForResult(intent, 3);
                dialog.hide();


            }
        });
    }

    /**
     * Configures the multi-select image picker: at most four images, no video, no in-picker
     * camera, with images passed as origin. single() is followed by multi(), and onActivityResult
     * reads the result as a list.
     */
    private ImagePicker getImagePicker() {
        return ImagePicker.create(InsuranceQuestionaries.this).returnMode(ReturnMode.NONE) // set whether pick and / or camera action should return immediate result or not.
                .theme(R.style.ImagePickerTheme)
                .folderMode(true) // set folder mode
                .includeVideo(false) // do not include video
                .toolbarArrowColor(Color.WHITE) // set toolbar arrow up color
                .toolbarFolderTitle("Folder") // folder selection title
                .toolbarImageTitle("Tap to select") // image selection title
                .single() // single mode
                .multi() // multi mode
                .origin(images) // original selected images, used in multi mode
                .limit(4) // max images can be selected
                .showCamera(false) // do not show camera
                .imageDirectory("Camera") // directory name for captured image
                .imageFullDirectory(Environment.getExternalStorageDirectory().getPath()); // can be full path


    }

    /**
     * Removes from mImageVideoModelArrayList each entry whose Uri string equals, ignoring case,
     * the path of one of selectedImages. Entries without a Uri, such as server files, are never
     * removed.
     */
    private void syncMediaFiles(ArrayList<Image> selectedImages) {
        ArrayList<ImageModel> listToBeDeleted = new ArrayList<>();
        for (int i = 0; i < selectedImages.size(); i++) {
            Image image = selectedImages.get(i);
            for (int j = 0; j < mImageVideoModelArrayList.size(); j++) {
                ImageModel model = mImageVideoModelArrayList.get(j);
                if (model.getImage() != null) {
                    if (model.getImage().toString().equalsIgnoreCase(image.getPath())) {
                        listToBeDeleted.add(model);
                    }
                }
            }
        }
        mImageVideoModelArrayList.removeAll(listToBeDeleted);
    }


    /**
     * Handles every picker result. Camera and image picker results replace the thumbnail list with
     * one built from images, while video and document results append to it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null data Intent returns before anything else, including the super call.
        if(data == null){
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {

            if (requestCode == 1888) {
                // The list is rebuilt from images below, so document entries held only in it drop
                // out, while images keeps its own entries.
                mImageVideoModelArrayList.clear();
                // The "data" extra is the camera's small bitmap, and it is what gets saved; no
                // full-size photo is read.
                Bitmap photo = (Bitmap) data.getExtras().get("data");
                // An empty bitmap of the same size and config is the reference: a photo identical
                // to it is rejected and nothing is added.
                Bitmap b = Bitmap.createBitmap(photo.getWidth(), photo.getHeight(), photo.getConfig());
                if (photo.sameAs(b)) {
                    new Alert(getApplicationContext(), "Please Sign above");
                    return;
                }

                // The photo is written to a temporary PNG so that it can be uploaded as a file; a
                // file without a usable path stops here.
                File file = FileUtilities.createTempImageFile("img" + System.currentTimeMillis() + ".png", getApplicationContext());
                FileUtilities.persistImage(photo, file, Bitmap.CompressFormat.PNG);
                if (file == null || file.getAbsolutePath() == null || file.getAbsolutePath().equals("")) return;
                long id = System.currentTimeMillis();
                String name = file.getName();
                String path = file.getAbsolutePath();
                Image image = new Image(id, name, path);


                if (!image.equals("")) {
                    images.add(image);
                }
                syncMediaFiles(images);
                ArrayList<ImageModel> copyModelArrayList = new ArrayList<>();
                // Every entry of images, old and new, gets a fresh model whose Uri is a file Uri
                // of its path.
                for (int i = 0; i < images.size(); i++) {
                    Image spImage = images.get(i);
                    ImageModel imageModel = new ImageModel();
                    String spImageurl = spImage.getPath();
                    Uri u = Uri.fromFile(new File(spImageurl));


                    imageModel.setImage(u);

                    mImageVideoModelArrayList.add(imageModel);
                    images.removeAll(copyModelArrayList);

                }
                // mFileType 1 makes a later thumbnail tap remove from images.
                mFileType = 1;
                mImagesListingHorizontalAdapter.notifyDataSetChanged();

                if (dialog != null) {
                    dialog.dismiss();
                }

            } else if (ImagePicker.shouldHandle(requestCode, resultCode, data)) {
                mImageVideoModelArrayList.clear();
                // images becomes exactly the selection returned by ImagePicker.getImages, and the
                // model list is rebuilt from it.
                images = (ArrayList<Image>) ImagePicker.getImages(data);
                syncMediaFiles(images);
                ArrayList<ImageModel> copyModelArrayList = new ArrayList<>();
                for (int i = 0; i < images.size(); i++) {
                    Image spImage = images.get(i);
                    ImageModel imageModel = new ImageModel();
                    String spImageurl = spImage.getPath();
                    Uri u = Uri.fromFile(new File(spImageurl));

                    imageModel.setImage(u);
                    mImageVideoModelArrayList.add(imageModel);
                    images.removeAll(copyModelArrayList);

                }
                mImagesListingHorizontalAdapter.notifyDataSetChanged();


                if (dialog != null) {
                    dialog.dismiss();
                }

                mFileType = 1;
                // super.onActivityResult runs a second time in this branch, after the call at the
                // top.
                super.onActivityResult(requestCode, resultCode, data);
            } else {
                // Code 2 is a picked video and code 1 a recorded one; both share the path lookup
                // and thumbnail check.
                if (requestCode == 2 || requestCode == 1) {
                    mFilePath = data.getData();
                    // Resolves the file path through the DATA column. Both the thumbnail calls
                    // below need this path. A provider with no row or no such column gives no
                    // path, and the video is refused below as one without a thumbnail.
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};
                    Cursor cursor = getContentResolver().query(mFilePath, filePathColumn, null, null, null);
                    String mediaPath = null;
                    if (cursor != null) {
                        if (cursor.moveToFirst() && cursor.getColumnIndex(filePathColumn[0]) >= 0) {
                            mediaPath = cursor.getString(cursor.getColumnIndex(filePathColumn[0]));
                        }
                        cursor.close();
                    }

                    if (mediaPath == null) {
                        mThumbnailBitmap = null;
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        try {
                            // From Android Q on, the ContentResolver is asked for a 640 by 480
                            // thumbnail of the path parsed as a Uri; an IOException falls back to
                            // ThumbnailUtils on the path.
                            mThumbnailBitmap = getContentResolver().loadThumbnail(Uri.parse(mediaPath), new Size(640, 480), null);
                        } catch (IOException e) {
                            e.printStackTrace();
                            mThumbnailBitmap = ThumbnailUtils.createVideoThumbnail(mediaPath, MediaStore.Images.Thumbnails.MINI_KIND);
                        }

                    } else {
                        mThumbnailBitmap = ThumbnailUtils.createVideoThumbnail(mediaPath, MediaStore.Images.Thumbnails.MINI_KIND);
                    }

                    // A null thumbnail means the video could not be read. mFilePath is cleared, so
                    // nothing keeps pointing at it. A readable video joins the files already
                    // chosen, and in images as well, so that removing its thumbnail stays in step.
                    if (mThumbnailBitmap == null) {
                        if (getApplicationContext() != null) {
                            new Alert(getApplicationContext(), "Can not upload video").show();
                            mFilePath = null;
                        }
                    } else {
                        images.add(new Image(System.currentTimeMillis(), new File(mediaPath).getName(), mediaPath));
                        ImageModel imageModel = new ImageModel();
                        imageModel.setImage(Uri.fromFile(new File(mediaPath)));
                        mImageVideoModelArrayList.add(imageModel);
                        mFileType = 1;
                        mImagesListingHorizontalAdapter.notifyDataSetChanged();
                    }

                } else if (requestCode == 3) {
                    // mFileType becomes 2 before the list changes, so a later thumbnail tap
                    // removes from mFileExtension.
                    mFileType = 2;
                    // Several documents arrive in getClipData and a single one in getData. Each
                    // becomes a model holding the content Uri, its display name and file type "2",
                    // and its name is added to mFileExtension.
                    if (data.getClipData() != null) {
                        int count = data.getClipData().getItemCount();

                        for (int i = 0; i < count; i++) {
                            Uri uri = data.getClipData().getItemAt(i).getUri();
                            String fileName = dumpImageMetaData(uri);
                            ImageModel imageModel = new ImageModel();
                            imageModel.setImage(uri);
                            imageModel.setmFileName(fileName);
                            imageModel.setmFileType("2");
                            mFileExtension.add(fileName);
                            mImageVideoModelArrayList.add(imageModel);
                        }
                        mImagesListingHorizontalAdapter.notifyDataSetChanged();
                    } else if (data.getData() != null) {
                        String imagePath = data.getData().getPath();

                        Uri uri = data.getData();
                        String fileName = dumpImageMetaData(uri);
                        ImageModel imageModel = new ImageModel();
                        imageModel.setImage(uri);
                        imageModel.setmFileName(fileName);
                        imageModel.setmFileType("2");
                        mFileExtension.add(fileName);
                        mImageVideoModelArrayList.add(imageModel);


                        mImagesListingHorizontalAdapter.notifyDataSetChanged();
                    }

                }

            }
        }
    }


    /**
     * Scales the bitmap to exactly 1000 by 1000 pixels, without keeping its aspect ratio, inserts
     * it into the MediaStore images under the title "Title", and returns the Uri parsed from the
     * string that insertImage gives back.
     */
    public Uri getImageUri(Context inContext, Bitmap inImage) {
        Bitmap OutImage = Bitmap.createScaledBitmap(inImage, 1000, 1000, true);
        Uri uri = Uri.parse(MediaStore.Images.Media.insertImage(inContext.getContentResolver(), OutImage, "Title", null));
        return uri;

    }


    /**
     * Returns the provider's display name for a document Uri, or "" when the query yields no row.
     * The size is only logged, as "Unknown" when the provider stores null, and the cursor is
     * closed in every case.
     */
    public String dumpImageMetaData(Uri uri) {

        // The query applies to a single document, so it returns at most one row.
        Cursor cursor = getContentResolver()
                .query(uri, null, null, null, null, null);
        String fileName = "";
        try {
            // moveToFirst() returns false if the cursor has 0 rows.
            if (cursor != null && cursor.moveToFirst()) {

                // "Display Name" is provider-specific and might not necessarily be the file name.
                fileName = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                Log.e("FILE", "Display Name: " + fileName);

                int sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE);
                // The size may be unknown, in which case the stored value is null.
                String size = null;
                if (!cursor.isNull(sizeIndex)) {
                    // cursor.getString() converts the stored number automatically.
                    size = cursor.getString(sizeIndex);
                } else {
                    size = "Unknown";
                }
                Log.i("TAG", "Size: " + size);

            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return fileName;

    }

    /**
     * Sets up rv_images_list as a horizontal list and attaches the adapter; onCreate calls this
     * before the first question is drawn.
     */
    private void initRecyclerFilesView() {

        // The layout manager takes its context from MyApplication rather than from this activity.
        LinearLayoutManager layoutManager = new LinearLayoutManager(com.talratix.anvayaacaremanager.Dashbord.MyApplication.getContext(), RecyclerView.HORIZONTAL, false);

        rv_images_list.setLayoutManager(layoutManager);
        rv_images_list.setItemAnimator(new DefaultItemAnimator());

        setFilesAdapter();
    }

    /**
     * The adapter is built on mImageVideoModelArrayList. The rest of the class changes that list
     * and then calls notifyDataSetChanged.
     */
    private void setFilesAdapter() {
        mImagesListingHorizontalAdapter = new ImagesListingHorizontalAdapter(mImageVideoModelArrayList);
        rv_images_list.setAdapter(mImagesListingHorizontalAdapter);
        // Tapping a thumbnail removes it at its position from the model list and from images or
        // mFileExtension. Example: with three images shown, tapping the second removes index 1
        // from both lists.
        mImagesListingHorizontalAdapter.setOnItemClickListener(new OnItemClickListener<ImageModel>() {
            @Override
            public void onItemClick(ImageModel imageModel, int position) {
                mImageVideoModelArrayList.remove(position);
                // mFileType is 2 after the last pick was a document and 1 after an image, camera
                // or video pick. It decides which side list loses the entry.
                if (mFileType != 2) {
                    images.remove(position);
                } else {
                    mFileExtension.remove(position);
                }
                mImagesListingHorizontalAdapter.notifyDataSetChanged();

            }
        });

    }


}
