/*
 * Shows the media already attached to one care activity and lets the user attach new photos or one
 * video with a comment, then uploads them as a multipart request. onCreate reads the request, task
 * and activity IDs from the launching intent and fetches existing media into a grid. The browse
 * button opens a bottom sheet of pick options, and each pick comes back through onActivityResult.
 * Photos fill the images and mImageVideoModelArrayList lists, which are kept in the same order. A
 * video sets FilePath instead. uploadActivity then sends the photos if there are any, otherwise
 * the video, together with the IDs and the comment.
 */
package com.talratix.anvayaacaremanager.Dashbord.Dementia;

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
import android.util.Log;
import android.util.Size;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talratix.anvayaacaremanager.Dashbord.AdapterClasses.AllReportsAdapter;
import com.talratix.anvayaacaremanager.Dashbord.AdapterClasses.ImagesListingHorizontalAdapter;
import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.AllReportsRow;
import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.PojoClasses.GeneralResponse;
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
import com.talratix.anvayaacaremanager.Dashbord.Home;
import com.talratix.anvayaacaremanager.Dashbord.MyApplication;
import com.talratix.anvayaacaremanager.Dashbord.VideoPlayActivity;
import com.talratix.anvayaacaremanager.Dashbord.ViewSingleReport;
import com.talratix.anvayaacaremanager.R;
import com.esafirm.imagepicker.features.ImagePicker;
import com.esafirm.imagepicker.features.ReturnMode;
import com.esafirm.imagepicker.model.Image;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.kosalgeek.android.photoutil.GalleryPhoto;

import java.io.File;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import shiva.joshi.common.utilities.FileUtilities;

public class UpdateAndUploadActivityDetails extends AppCompatActivity {

    /**
     * Shown before each network call and hidden inside the response and failure callbacks, once
     * the outcome is known.
     */
    LoadingUtils loadingUtils;
    CommonAlertDialog commonAlertDialog;

    UserSession userSession;
    PreferencesUtil preferencesUtil;
    GridView gridView;
    EditText descriptionView, title;
    ImageView img_browse;

    List<AllReportsRow> rowDetails;
    Bundle bundle;

    /**
     * Filled from the intent extras in onCreate. They stay null when the activity starts without
     * extras. uploadActivity sends all seven of them as form fields.
     */
    String CustRecID, CustID, RequestID, TaskID, ActivityID, ActivityName, TaskName;

    LinearLayout ll_upload;

    /**
     * The bottom sheet is kept in a field so onActivityResult can dismiss it after a pick. The
     * option handlers only hide it.
     */
    BottomSheetDialog dialog = null;

    GalleryPhoto galleryPhoto;

    /**
     * File-system path of the picked or recorded video, taken from galleryPhoto at the end of the
     * video branch. uploadActivity sends it only when no images are listed.
     */
    private String FilePath;

    // 1 = images, 0 = video, 2 = documents
    private int mFileType;

    /**
     * Video thumbnail. It is shown after a video pick and hidden again when photos are picked.
     */
    ImageButton img_preview;
    Button submitActivity;

    /**
     * Request code for the full-size photo capture. Video capture uses code 1 and video pick uses
     * code 2, and both are handled by the same branch.
     */
    private static final int CAMERA_REQUEST = 1888;

    private File compressedImage;

    ArrayList<String> ImageList = new ArrayList<>();
    ArrayList<String> ImageList1 = new ArrayList<>();
    HashMap<String, String> ImageList2 = new HashMap<>();

    /**
     * Content Uri of the chosen video. The preview tap opens it. It is reset to null when photos
     * replace the selection or when no thumbnail can be made.
     */
    private Uri mFilePath;


    RecyclerView rv_images_list;

    private ImagesListingHorizontalAdapter mImagesListingHorizontalAdapter;
    /**
     * Picked or captured photos in display order. The list is handed to ImagePicker.origin, so a
     * reopened picker starts with them preselected. Index i here matches index i of
     * mImageVideoModelArrayList.
     */
    private ArrayList<Image> images = new ArrayList<>();
    /**
     * The same list instance is given to the horizontal adapter in setFilesAdapter. It is
     * therefore only changed in place, never reassigned, and each change is followed by
     * notifyDataSetChanged. uploadActivity turns each entry into one image part.
     */
    private ArrayList<ImageModel> mImageVideoModelArrayList = new ArrayList<>();

    private Bitmap mThumbnailBitmap;

    /**
     * Entries are removed from this list only when mFileType is 2.
     */
    private ArrayList<String> mFileExtension = new ArrayList<>();

    private Picker mPicker;

    /**
     * FileProvider Uri of the file made by createImageFile. It is kept so that onActivityResult
     * can read the full-size photo back once the camera returns.
     */
    Uri imageUri;

    /**
     * The views are looked up before initRecyclerFilesView attaches the adapter. That adapter must
     * exist before any onActivityResult call, because every photo branch calls
     * notifyDataSetChanged on it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_and_upload_details);
        setTitle("Update Activity");

        loadingUtils = new LoadingUtils(UpdateAndUploadActivityDetails.this);
        commonAlertDialog = new CommonAlertDialog(UpdateAndUploadActivityDetails.this);
        userSession = MyApplication.getMyApplicationInstance().getUserSession();
        preferencesUtil = MyApplication.getMyApplicationInstance().getPreferencesUtil();

        ll_upload = findViewById(R.id.ll_upload);
        gridView = findViewById(R.id.gv_media_list);
        rv_images_list = findViewById(R.id.rv_images_list);
        img_browse = findViewById(R.id.img_browse);
        descriptionView = findViewById(R.id.description);
        title = findViewById(R.id.title);
        img_preview = findViewById(R.id.img_preview);
        submitActivity = findViewById(R.id.submitActivity);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        initRecyclerFilesView();

        // The click goes through the generated permissions dispatcher instead of calling
        // showPickerDialog directly, so the sheet opens only after the permission check.
        img_browse.setOnClickListener(v -> {
            UpdateAndUploadActivityDetailsPermissionsDispatcher.showPickerDialogWithPermissionCheck(UpdateAndUploadActivityDetails.this);
        });

        // Later used to turn a picked video's content Uri into a file path for the upload.
        galleryPhoto = new GalleryPhoto(getApplicationContext());

        bundle = getIntent().getExtras();


        // Without extras the IDs stay null and no existing media is fetched.
        if (bundle != null) {
            CustRecID = bundle.getString("CustRecID");
            CustID = bundle.getString("CustID");
            RequestID = bundle.getString("RequestID");
            TaskID = bundle.getString("TaskID");
            ActivityID = bundle.getString("ActivityID");
            ActivityName = bundle.getString("ActivityName");
            TaskName = bundle.getString("TaskName");

            title.setText(ActivityName);

            getMediaFiles();
        }

        submitActivity.setOnClickListener(v -> {
            uploadActivity();
        });
    }

    /**
     * Loads the media already stored for this request, task and activity and fills the grid. With
     * no connection it only shows an alert. Otherwise it calls getActivity asynchronously, and
     * every outcome is handled in the callback.
     */
    private void getMediaFiles() {

        if (getApplicationContext() != null) {
            if (!Utils.isConnected(getApplicationContext())) {
                new Alert(UpdateAndUploadActivityDetails.this, getString(R.string.interent_not_available)).show();

            } else {

                // A fresh list on each call, so a retry from the error alert does not duplicate
                // rows.
                rowDetails = new ArrayList<>();
                loadingUtils.show();
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json");
                headers.put("x-fiftyaccess-token", userSession.getUserToken());

                try {
                    // Only the token and the three IDs go to getActivity.
                    RestClient.getWebApi().getActivity(userSession.getUserToken(), RequestID, TaskID,ActivityID).enqueue(new Callback<GeneralResponse>() {
                        @Override
                        public void onResponse(Call<GeneralResponse> call, Response<GeneralResponse> response) {

                            // Only a 200 whose body has code "S001" leads to parsing. S002 and
                            // other codes, or a null body, show an alert instead.
                            if (response.code() == 200) {
                                if (response.isSuccessful()) {
                                    GeneralResponse generalResponse = response.body();

                                    if (generalResponse != null) {
                                        String status = generalResponse.getCode();
                                        if (status.equals("S001")) {

                                            // getData is turned back into JSON text with Gson so
                                            // that it can be walked with org.json.
                                            Gson gson = new Gson();
                                            String json = gson.toJson(generalResponse.getData());


                                            try {
                                                JSONObject jsonObject = new JSONObject(json);
                                                JSONObject jsonObject123 = new JSONObject();
                                                JSONArray jsonArray1234 = new JSONArray();

                                                // Expected shape: a Tasks object holding a
                                                // MediaFiles array, each entry with a MediaType and
                                                // a MediaURL array. Each URL becomes one row
                                                // carrying its entry's MediaType. For example, an
                                                // "image" entry with 3 URLs gives 3 grid cells. If
                                                // Tasks or MediaFiles is missing, the grid is left
                                                // untouched.
                                                if (jsonObject.has("Tasks")) {
                                                    jsonArray1234 = new JSONArray();
                                                    JSONObject jsonObject1234 = new JSONObject();

                                                    jsonObject1234 = jsonObject.getJSONObject("Tasks");
                                                    if (jsonObject1234.has("MediaFiles")) {

                                                        jsonArray1234 = jsonObject1234.getJSONArray("MediaFiles");
                                                        if (jsonArray1234.length() > 0) {
                                                            for (int i = 0; i < jsonArray1234.length(); i++) {
                                                                // A missing MediaURL or MediaType in any entry
                                                                // throws JSONException. It is caught below before
                                                                // the adapter is set, so none of the rows already
                                                                // built are shown.
                                                                JSONObject jsonObject12 = jsonArray1234.getJSONObject(i);

                                                                 JSONArray jsonArray = jsonObject12.getJSONArray("MediaURL");
                                                                 for(int j=0;j<jsonArray.length();j++)
                                                                 {
                                                                     AllReportsRow rowData = new AllReportsRow(jsonArray.getString(j), jsonObject12.getString("MediaType"));
                                                                     rowDetails.add(rowData);
                                                                 }



                                                            }

                                                            // The adapter and the click listener are set only
                                                            // when MediaFiles has at least one entry.
                                                            AllReportsAdapter adapter = new AllReportsAdapter(getApplicationContext(), R.layout.all_reports, rowDetails);
                                                            gridView.setAdapter(adapter);

                                                            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                                                @Override
                                                                public void onItemClick(AdapterView<?> adapterView, View view, int i12, long l) {

                                                                    // The type is compared with "image" ignoring case.
                                                                    // Every other type opens VideoPlayActivity. Both
                                                                    // screens get the URL under the same
                                                                    // "healthRecordImageURL" key.
                                                                    if (rowDetails.get(i12).getType().equalsIgnoreCase("image")) {
                                                                        Intent i = new Intent(com.talratix.anvayaacaremanager.Dashbord.Dementia.UpdateAndUploadActivityDetails.this, ViewSingleReport.class);
                                                                        i.putExtra("healthRecordImageURL", rowDetails.get(i12).getImage());
                                                                        startActivity(i);
                                                                    } else {
                                                                        Intent i = new Intent(com.talratix.anvayaacaremanager.Dashbord.Dementia.UpdateAndUploadActivityDetails.this, VideoPlayActivity.class);
                                                                        i.putExtra("healthRecordImageURL", rowDetails.get(i12).getImage());
                                                                        startActivity(i);
                                                                    }

                                                                }
                                                            });
                                                        }

                                                    }
                                                }

                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }

                                            // Reached after parsing even when a JSONException was
                                            // caught, so the loader never stays up on this path.
                                            loadingUtils.hide();
                                        } else if (status.equals("S002")) {
                                            loadingUtils.hide();
                                            if (getApplicationContext() != null) {
                                                // For S002 the server's data is shown with a fixed
                                                // suffix appended.
                                                new Alert(com.talratix.anvayaacaremanager.Dashbord.Dementia.UpdateAndUploadActivityDetails.this, generalResponse.getData() + ". Media Not Found.").show();
                                            }
                                        } else {
                                            loadingUtils.hide();
                                            if (getApplicationContext() != null) {
                                                new Alert(com.talratix.anvayaacaremanager.Dashbord.Dementia.UpdateAndUploadActivityDetails.this, "Media Not Found.").show();
                                            }
                                        }
                                    } else {
                                        loadingUtils.hide();
                                        if (getApplicationContext() != null) {
                                            new Alert(com.talratix.anvayaacaremanager.Dashbord.Dementia.UpdateAndUploadActivityDetails.this, "Media Not Found.").show();
                                        }
                                    }
                                } else {


                                    loadingUtils.hide();
                                    if (getApplicationContext() != null) {
                                        new Alert(com.talratix.anvayaacaremanager.Dashbord.Dementia.UpdateAndUploadActivityDetails.this, "Media Not Found.").show();
                                    }
                                }
                            } else if (response.code() == 440) {
                                loadingUtils.hide();
                                commonAlertDialog.showSessionAlert();
                            } else {
                                // For other codes the error body is read as a GeneralResponse and
                                // its data is shown. Retry runs getMediaFiles again from the
                                // start.
                                loadingUtils.hide();
                                Gson gson = MyApplication.getMyApplicationInstance().getGsonBuilder();
                                GeneralResponse apiError = new GeneralResponse();
                                try {
                                    apiError = gson.fromJson(response.errorBody().string(), GeneralResponse.class);
                                    if (getApplicationContext() != null) {
                                        new Alert(com.talratix.anvayaacaremanager.Dashbord.Dementia.UpdateAndUploadActivityDetails.this, "" + apiError.getData(), getString(R.string.retry), getString(R.string.cancel), new Alert.OnAlertClick() {
                                            @Override
                                            public void onOk() {
                                                getMediaFiles();
                                            }

                                            @Override
                                            public void onCancel() {

                                            }
                                        }).show();
                                    }
                                } catch (IOException ex) {
                                    if (getApplicationContext() != null) {
                                        new Alert(com.talratix.anvayaacaremanager.Dashbord.Dementia.UpdateAndUploadActivityDetails.this, "Something went wrong.").show();
                                    }
                                }

                            }

                        }

                        @Override
                        public void onFailure(Call<GeneralResponse> call, Throwable t) {
                            loadingUtils.hide();
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Builds the upload. If any images are selected, each becomes a "FileName" part and any video
     * is ignored. Otherwise the single video at FilePath is sent. With no images and no video
     * picked, an alert asks for a pick and nothing is sent.
     */
    private void uploadActivity() {

        // Checks isConnectedFast, which is a stricter check than the isConnected used when
        // fetching. On a slow link only the alert appears and nothing is sent.
        if (getApplicationContext() != null && !Utils.isConnectedFast(getApplicationContext())) {
            new Alert(getApplicationContext(), getString(R.string.interent_too_slow)).show();
        } else {
            loadingUtils.show();

            ArrayList<MultipartBody.Part> files = new ArrayList<>();
            // Each listed image becomes a "FileName" part declared image/jpeg, and its index is
            // its file name. For example, three images give parts with file names 0, 1 and 2.
            if (mImageVideoModelArrayList.size() > 0) {
                try {
                    for (int i = 0; i < mImageVideoModelArrayList.size(); i++) {
                        File imgFile = new File(mImageVideoModelArrayList.get(i).getImage().getPath());
                        RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpeg"), imgFile);
                        files.add(MultipartBody.Part.createFormData("FileName", i + "", requestFile));
                    }
                }catch (NullPointerException e){
                    e.printStackTrace();
                }
            } else {
                if (FilePath == null) {
                    loadingUtils.hide();
                    new Alert(UpdateAndUploadActivityDetails.this, "Please select an image or video.").show();
                    return;
                }
                File imgFile = new File(FilePath);
                // The video goes as a single "FileName" part with file name "0" and the media type
                // string "mp3/mp4".
                RequestBody requestFile = RequestBody.create(MediaType.parse("mp3/mp4"), imgFile);
                files.add(MultipartBody.Part.createFormData("FileName", "0", requestFile));
            }

            // Each text field is wrapped as its own body. The keys of requestParams below become
            // the part names the server receives.
            RequestBody taskID = RequestBody.create(MediaType.parse("multipart/form-data"), TaskID);
            RequestBody taskName = RequestBody.create(MediaType.parse("multipart/form-data"), TaskName);
            RequestBody activityName = RequestBody.create(MediaType.parse("multipart/form-data"), ActivityName);
            RequestBody activityID = RequestBody.create(MediaType.parse("multipart/form-data"), ActivityID);
            RequestBody custID = RequestBody.create(MediaType.parse("multipart/form-data"), CustID);
            RequestBody requestNo = RequestBody.create(MediaType.parse("multipart/form-data"), RequestID);
            RequestBody custReqID = RequestBody.create(MediaType.parse("multipart/form-data"), CustRecID);

            // The comment is trimmed. An empty comment is still sent.
            RequestBody comment = RequestBody.create(MediaType.parse("multipart/form-data"), descriptionView.getText().toString().trim());

            Map<String, RequestBody> requestParams = new HashMap<>();
            requestParams.put("RequestID", requestNo);
            requestParams.put("TaskID", taskID);
            requestParams.put("TaskName", taskName);
            requestParams.put("ActivityID", activityID);
            requestParams.put("ActivityName", activityName);
            requestParams.put("CustRecID", custReqID);
            requestParams.put("CustID", custID);
            requestParams.put("Comments", comment);

            // The token, the named text parts and the file list go to updateDementiaActivity in a
            // single multipart call.
            RestClient.getWebApi().updateDementiaActivity(userSession.getUserToken(), requestParams, files).enqueue(new Callback<GeneralResponse>() {
                @Override
                public void onResponse(Call<GeneralResponse> call, Response<GeneralResponse> response) {
                    switch (response.code()) {
                        case 200:
                            GeneralResponse generalResponse = response.body();

                            if (generalResponse != null) {
                                // On success, a non-cancelable dialog shows the server message.
                                // Continue opens Home through ChangeActivityHelper, and Cancel
                                // leaves the user on this screen.
                                if (generalResponse.getCode().equals("S001")) {
                                    new AlertDialog.Builder(UpdateAndUploadActivityDetails.this)
                                            .setIcon(R.drawable.confirmation)
                                            .setTitle("Elderlink Message")
                                            .setMessage(generalResponse.getData().toString())
                                            .setPositiveButton("Continue", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int id) {
                                                    ChangeActivityHelper.changeActivity(com.talratix.anvayaacaremanager.Dashbord.Dementia.UpdateAndUploadActivityDetails.this, Home.class, true);
                                                }
                                            })
                                            .setNegativeButton("Cancel", null)
                                            .setCancelable(false)
                                            .show();
                                    loadingUtils.hide();

                                } else {
                                    // Any other code in a 200 body shows a warning dialog with the
                                    // server message. Continue closes this screen.
                                    new AlertDialog.Builder(UpdateAndUploadActivityDetails.this)
                                            .setIcon(R.drawable.warning)
                                            .setTitle("Elderlink Message")
                                            .setMessage(generalResponse.getData().toString())
                                            .setPositiveButton("Continue", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int id) {
                                                    finish();
                                                }
                                            })
                                            .setNegativeButton("Cancel", null)
                                            .setCancelable(false)
                                            .show();

                                    loadingUtils.hide();
                                }
                            }
                            break;
                        // A 202 shows the body's data as a plain alert and stays on the screen.
                        case 202:
                            GeneralResponse generalResponse1 = response.body();
                            loadingUtils.hide();
                            new Alert(com.talratix.anvayaacaremanager.Dashbord.Dementia.UpdateAndUploadActivityDetails.this, generalResponse1.getData() + "").show();
                            break;
                        // 440 and 401 are both treated as an expired session.
                        case 440:
                        case 401:
                            loadingUtils.hide();
                            commonAlertDialog.showSessionAlert();
                            break;
                        default:
                            loadingUtils.hide();
                            // For other codes the error body is parsed for a message. Both buttons
                            // of this alert only close it; unlike the fetch, Retry does not
                            // resend.
                            Gson gson = MyApplication.getMyApplicationInstance().getGsonBuilder();
                            GeneralResponse apiError = new GeneralResponse();
                            try {
                                apiError = gson.fromJson(response.errorBody().string(), GeneralResponse.class);
                                new Alert(com.talratix.anvayaacaremanager.Dashbord.Dementia.UpdateAndUploadActivityDetails.this, "" + apiError.getData(), getApplicationContext().getString(R.string.retry), getApplicationContext().getString(R.string.cancel), new Alert.OnAlertClick() {
                                    @Override
                                    public void onCancel() {

                                    }

                                    @Override
                                    public void onOk() {

                                    }
                                }).show();
                            } catch (IOException ex) {
                                new Alert(com.talratix.anvayaacaremanager.Dashbord.Dementia.UpdateAndUploadActivityDetails.this, "Something went wrong.").show();

                            } catch (NullPointerException w) {

                                new Alert(com.talratix.anvayaacaremanager.Dashbord.Dementia.UpdateAndUploadActivityDetails.this, "Something went wrong.").show();

                            }
                    }
                }

                @Override
                public void onFailure(Call call, Throwable t) {
                    loadingUtils.hide();
                    Log.e("ERROR", t.getLocalizedMessage() + "");
                    if (t instanceof SocketTimeoutException) {
                        new Alert(UpdateAndUploadActivityDetails.this, getString(R.string.slow_internet), getApplicationContext().getString(R.string.settings), getApplicationContext().getString(R.string.retry), new Alert.OnAlertClick() {
                            @Override
                            public void onCancel() {
                            }

                            @Override
                            public void onOk() {

                            }
                        }).show();

                    } else if (t instanceof IOException) {
                        new Alert(UpdateAndUploadActivityDetails.this, t.getLocalizedMessage(), getString(R.string.settings), getString(R.string.retry), new Alert.OnAlertClick() {
                            @Override
                            public void onCancel() {

                            }

                            @Override
                            public void onOk() {

                            }
                        }).show();
                    } else {
                        new Alert(UpdateAndUploadActivityDetails.this, t.getLocalizedMessage() + "", getString(R.string.retry), getString(R.string.cancel), new Alert.OnAlertClick() {
                            @Override
                            public void onOk() {
                                uploadActivity();
                            }

                            @Override
                            public void onCancel() {

                            }
                        }).show();
                    }
                }
            });
        }
    }

    /**
     * Shows a short toast when the permission is refused. The sheet stays closed.
     */
    void showDeniedForCamera() {
        Toast.makeText(getApplicationContext(), "Permission denied", Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows a short toast when the permission is refused for good. The sheet stays closed.
     */
    void showNeverAskForCamera() {
        Toast.makeText(getApplicationContext(), "Permission never ask", Toast.LENGTH_SHORT).show();
    }

    /**
     * Forwards the result to the dispatcher so it can go on to showPickerDialog or to one of the
     * denial toasts.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        UpdateAndUploadActivityDetailsPermissionsDispatcher.onRequestPermissionsResult(UpdateAndUploadActivityDetails.this, requestCode, grantResults);
    }

    protected void showPickerDialog() {
        dialogBottomSheetFragment();
    }

    /**
     * Builds the pick sheet each time it is opened. The peek height is set to the full screen
     * height and the state to expanded, so the whole sheet shows at once. The parent's background
     * is made transparent so the layout's own background shows.
     */
    public void dialogBottomSheetFragment() {
        if (getApplicationContext() == null) {
            return;
        }

        View view = getLayoutInflater().inflate(R.layout.dialog_file_picker_two, null);

        dialog = new BottomSheetDialog(this);
        dialog.setContentView(view);
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) ((View) view.getParent()).getLayoutParams();
        CoordinatorLayout.Behavior behavior = layoutParams.getBehavior();

        ((View) view.getParent()).setBackgroundColor(Color.TRANSPARENT);

        FrameLayout bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);

        BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
        bottomSheetBehavior.setPeekHeight(Resources.getSystem().getDisplayMetrics().heightPixels);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);

        dialog.show();
        TextView txt_choose_video = view.findViewById(R.id.txt_choose_video);
        TextView txt_take_image = view.findViewById(R.id.txt_take_image);
        TextView txt_choose_image = view.findViewById(R.id.txt_choose_image);

        TextView txt_choose_docs = view.findViewById(R.id.txt_choose_docs);
        // The documents option is hidden. In this class mFileType is only ever set to 0 or 1.
        txt_choose_docs.setVisibility(View.GONE);

        TextView txt_take_video = view.findViewById(R.id.txt_take_video);

        TextView txt_cancel_video = view.findViewById(R.id.txt_cancel_video);


        txt_cancel_video.setOnClickListener(v -> {
            dialog.dismiss();
        });

        txt_choose_image.setOnClickListener(v -> {
            // The gallery picker is refused once 4 items are listed, matching ImagePicker's limit
            // of 4.
            if (mImageVideoModelArrayList.size() == 4) {
                new Alert(getApplicationContext(), "Maximum limit reached you may select upto 4 images at a time").show();
                return;
            } else {

                getImagePicker().start();
                dialog.hide();

            }
        });

        txt_take_image.setOnClickListener(v -> {

            // Camera capture is refused only at 5 items. For example, 4 picked images still allow
            // one more photo.
            if (mImageVideoModelArrayList.size() == 5) {
                Utils.showAlert(UpdateAndUploadActivityDetails.this, "maximum_limit_reached_ou_may_select_upto_5_images_at_a_time");
                return;
            } else {

                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                // The camera opens only if some app can handle the intent. The output file is
                // created first and its FileProvider Uri is passed as EXTRA_OUTPUT, so the
                // full-size image is written there. The authority must match a provider declared
                // for the app.
                if (intent.resolveActivity(getPackageManager()) != null) {

                    File photoFile = null;
                    // If the file cannot be created, photoFile stays null and the camera is not
                    // started, but the sheet is still hidden.
                    try {
                        photoFile = createImageFile();
                    } catch (IOException ex) {
                        // Error occurred while creating the File
                    }
                    // Continue only if the File was successfully created
                    if (photoFile != null) {
                        imageUri = FileProvider.getUriForFile(UpdateAndUploadActivityDetails.this, "com.talratix.anvayaacaremanager.provider", photoFile);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                        startActivityForResult(intent, CAMERA_REQUEST);
                    }

                }

                dialog.hide();

            }
        });

        // A picked video comes back with request code 2 and a recorded one with code 1. Both go
        // through the same video branch of onActivityResult.
        txt_choose_video.setOnClickListener(v -> {


            Intent galleryIntent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
            galleryIntent.setType("video/*");
            startActivityForResult(galleryIntent, 2);
            dialog.hide();
        });

        txt_take_video.setOnClickListener(v -> {

            Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            startActivityForResult(intent, 1);
            dialog.hide();
        });
    }

    /**
     * Creates an empty PNG file in the app's own Pictures directory. The prefix carries the time
     * to the second, and createTempFile adds random characters, so two shots in the same second do
     * not collide.
     */
    private File createImageFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "PNG_" + timeStamp + "_";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".png",         /* suffix */
                storageDir      /* directory */
        );
        return image;
    }

    /**
     * multi() follows single(), so multiple selection is what takes effect. origin preselects the
     * current images, limit caps a pick at 4, and videos and the in-picker camera are excluded.
     * Results come back through onActivityResult, where ImagePicker.shouldHandle recognises them.
     */
    private ImagePicker getImagePicker() {
        return ImagePicker.create(UpdateAndUploadActivityDetails.this)
                .returnMode(ReturnMode.NONE)
                .theme(R.style.ImagePickerTheme)
                .folderMode(true)
                .includeVideo(false)
                .toolbarArrowColor(Color.WHITE)
                .toolbarFolderTitle("Folder")
                .toolbarImageTitle("Tap to select")
                .single()
                .multi()
                .origin(images)
                .limit(4)
                .showCamera(false)
                .imageDirectory("Camera")
                .imageFullDirectory(Environment.getExternalStorageDirectory().getPath());

    }

    /**
     * Removes from mImageVideoModelArrayList every model whose Uri string equals, ignoring case,
     * the path of any image in feList. A model that matches more than one image is collected more
     * than once, and removeAll still removes it.
     */
    private void syncMediaFiles(ArrayList<Image> feList) {

        ArrayList<ImageModel> arr = new ArrayList<>();

        for (int r = 0; r < feList.size(); r++) {
            Image image = feList.get(r);
            for (int rr = 0; rr < mImageVideoModelArrayList.size(); rr++) {

                ImageModel imageModel = mImageVideoModelArrayList.get(rr);
                if (imageModel.getImage() != null) {
                    if (imageModel.getImage().toString().equalsIgnoreCase(image.getPath())) {
                        arr.add(imageModel);
                    }
                }
            }
        }

        mImageVideoModelArrayList.removeAll(arr);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // The full-size camera result is handled here first, and this block always returns.
        if (requestCode == CAMERA_REQUEST && resultCode == RESULT_OK) {
            try {
                Bitmap signatureBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);
                // The photo is compared with a new bitmap of the same size and config, which has
                // no pixels set. An entirely blank photo is rejected with an alert and nothing is
                // added.
                if (signatureBitmap.sameAs(Bitmap.createBitmap(signatureBitmap.getWidth(), signatureBitmap.getHeight(), signatureBitmap.getConfig()))) {
                    loadingUtils.hide();
                    Utils.showAlert(UpdateAndUploadActivityDetails.this, "Please Sign above");
                } else {

                    // The bitmap is saved again as a PNG temp file named img plus the current
                    // milliseconds. That file's path becomes a new Image appended to images, so
                    // earlier picks stay listed.
                    String filename = "img" + System.currentTimeMillis() + ".png";
                    File newProfileImageFile = FileUtilities.createTempImageFile(filename, UpdateAndUploadActivityDetails.this);
                    FileUtilities.persistImage(signatureBitmap, newProfileImageFile, Bitmap.CompressFormat.PNG);
                    File savedFile = newProfileImageFile;
                    if (savedFile != null && savedFile.getAbsolutePath() != null && !savedFile.getAbsolutePath().equals("")) {

                        Image image = new Image(System.currentTimeMillis(), savedFile.getName(), savedFile.getAbsolutePath());

                        if (!image.equals("")) {

                            images.add(image);
                        }

                        // The model list is rebuilt from images in the same order. This keeps
                        // index i of both lists on the same file, which the adapter's
                        // remove-by-position relies on.
                        mImageVideoModelArrayList.clear();
                        syncMediaFiles(images);
                        ArrayList<Image> arr = new ArrayList<>();

                        for (int j = 0; j < images.size(); j++) {
                            Image image1 = images.get(j);

                            ImageModel imageModel = new ImageModel();
                            String tempFilePath = image1.getPath();
                            imageModel.setImage(Uri.fromFile(new File(tempFilePath)));
                            mImageVideoModelArrayList.add(imageModel);

                            images.removeAll(arr);
                        }

                        mImagesListingHorizontalAdapter.notifyDataSetChanged();

                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                new Alert(UpdateAndUploadActivityDetails.this, "Something went wrong.").show();
            }

            return;

        } else if (data == null) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {

            if (requestCode == CAMERA_REQUEST) {
                mImageVideoModelArrayList.clear();
                images.clear();
                img_preview.setVisibility(View.GONE);
                mFilePath = null;

                // Reads the small bitmap that the camera returns in the "data" extra, instead of
                // the file at imageUri.
                Bitmap signatureBitmap = (Bitmap) data.getExtras().get("data");

                if (signatureBitmap.sameAs(Bitmap.createBitmap(signatureBitmap.getWidth(), signatureBitmap.getHeight(), signatureBitmap.getConfig()))) {

                    new Alert(getApplicationContext(), "Please Sign above");

                } else {

                    String filename = "img" + System.currentTimeMillis() + ".png";
                    File newProfileImageFile = FileUtilities.createTempImageFile(filename, getApplicationContext());
                    FileUtilities.persistImage(signatureBitmap, newProfileImageFile, Bitmap.CompressFormat.PNG);
                    File savedFile = newProfileImageFile;
                    if (savedFile != null && savedFile.getAbsolutePath() != null && !savedFile.getAbsolutePath().equals("")) {

                        Image image = new Image(System.currentTimeMillis(), savedFile.getName(), savedFile.getAbsolutePath());

                        if (!image.equals("")) {
                            images.add(image);
                        }

                        syncMediaFiles(images);
                        ArrayList<Image> arr = new ArrayList<>();
                        for (int j = 0; j < images.size(); j++) {
                            Image image1 = images.get(j);

                            ImageModel imageModel = new ImageModel();
                            String tempFilePath = image1.getPath();
                            imageModel.setImage(Uri.fromFile(new File(tempFilePath)));
                            mImageVideoModelArrayList.add(imageModel);

                            images.removeAll(arr);
                        }

                        mFileType = 1;
                        mImagesListingHorizontalAdapter.notifyDataSetChanged();

                        if (dialog != null)
                            dialog.dismiss();
                    }
                }
            } else if (ImagePicker.shouldHandle(requestCode, resultCode, data)) {
                mImageVideoModelArrayList.clear();
                img_preview.setVisibility(View.GONE);
                mFilePath = null;
                images = (ArrayList<Image>) ImagePicker.getImages(data);

                syncMediaFiles(images);
                ArrayList<Image> arr = new ArrayList<>();
                for (int j = 0; j < images.size(); j++) {
                    Image image = images.get(j);

                    ImageModel imageModel = new ImageModel();
                    String tempFilePath = image.getPath();
                    imageModel.setImage(Uri.fromFile(new File(tempFilePath)));
                    mImageVideoModelArrayList.add(imageModel);
                    images.removeAll(arr);
                }

                mImagesListingHorizontalAdapter.notifyDataSetChanged();

                if (dialog != null)
                    dialog.dismiss();

                mFileType = 1;
                super.onActivityResult(requestCode, resultCode, data);

            } else if (requestCode == 2 || requestCode == 1) {

                // The content Uri is resolved to a file path through the media DATA column. That
                // path is then used for the thumbnail.
                mFilePath = data.getData();

                String[] filePathColumn = {MediaStore.Video.Media.DATA};

                Cursor cursor = getContentResolver().query(mFilePath, filePathColumn, null, null, null);
                cursor.moveToFirst();
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                String picturePath = cursor.getString(columnIndex);
                cursor.close();

                // On Android Q and later the thumbnail is loaded at 640x480 from the content
                // resolver, falling back to ThumbnailUtils MINI_KIND on IOException. Older
                // versions always use ThumbnailUtils.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                {
                    try {
                        mThumbnailBitmap = getContentResolver().loadThumbnail(Uri.parse(picturePath),new Size(640,480),null);
                    } catch (IOException e) {
                        e.printStackTrace();
                        mThumbnailBitmap = ThumbnailUtils.createVideoThumbnail(picturePath,
                                MediaStore.Images.Thumbnails.MINI_KIND);
                    }
                }
                else
                {
                    mThumbnailBitmap = ThumbnailUtils.createVideoThumbnail(picturePath,
                            MediaStore.Images.Thumbnails.MINI_KIND);
                }

                // Without a thumbnail the video is refused. The method returns before FilePath is
                // set, so this video is not uploaded.
                if (mThumbnailBitmap == null) {
                    if (getApplicationContext() != null) {
                        new Alert(UpdateAndUploadActivityDetails.this, "Can not upload video").show();
                        mFilePath = null;
                        return;
                    }
                }

                img_preview.setImageBitmap(mThumbnailBitmap);
                img_preview.setVisibility(View.VISIBLE);
                // Tapping the preview hands the video to an external viewer. setDataAndType
                // replaces the Uri set by setData on the line before.
                img_preview.setOnClickListener(v -> {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(mFilePath.toString()));

                    intent.setDataAndType(Uri.parse(mFilePath.toString()), "video/*");
                    startActivity(intent);
                });
                // images is not cleared here. If photos are already listed, the upload still sends
                // the photos and not this video.
                galleryPhoto.setPhotoUri(mFilePath);
                FilePath = galleryPhoto.getPath();
                mFileType = 0;
            }
        }
    }

    /**
     * A horizontal strip of picked photos. The adapter is attached once here and reused for the
     * life of the screen.
     */
    private void initRecyclerFilesView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(com.talratix.anvayaacaremanager.Dashbord.MyApplication.getContext(), LinearLayoutManager.HORIZONTAL, false);
        rv_images_list.setLayoutManager(layoutManager);
        rv_images_list.setItemAnimator(new DefaultItemAnimator());

        setFilesAdapter();
    }

    private void setFilesAdapter() {
        mImagesListingHorizontalAdapter = new ImagesListingHorizontalAdapter(mImageVideoModelArrayList);
        rv_images_list.setAdapter(mImagesListingHorizontalAdapter);

        // A tap removes the item at that position from both mImageVideoModelArrayList and images,
        // which only works while the two lists share the same order. Since mFileType is never 2
        // here, the images branch is the one taken.
        mImagesListingHorizontalAdapter.setOnItemClickListener(new OnItemClickListener<ImageModel>() {
            @Override
            public void onItemClick(ImageModel object, int pos) {

                mImageVideoModelArrayList.remove(pos);
                if (mFileType != 2) {
                    images.remove(pos);
                } else {
                    mFileExtension.remove(pos);

                }

                mImagesListingHorizontalAdapter.notifyDataSetChanged();
            }


        });


    }

    /**
     * Returns true without inflating a menu, so the action bar shows only the up arrow.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // The up arrow closes the screen. After that the call still falls through to super.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }


        return super.onOptionsItemSelected(item);
    }

    /**
     * Back only finishes the activity, without calling super.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    private void updateActivity() {
    }
}
