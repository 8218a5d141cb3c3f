/*
 * Collects, lists and edits a customer's insurance policies as one step of a stepper flow, and
 * talks to the web API through RestClient. When the view is created it fetches the allowed
 * insurance types to fill the type spinner, and it loads the policy list for the customer ID read
 * from CustomerHealthProfiling; the beneficiary spinner is backed by the lists held in
 * SponsorsDetails. The form creates a new policy, or updates a policy after a list row has been
 * tapped and the edit flag set. Both paths send a multipart request that can carry a file chosen
 * from a bottom sheet and returned through onActivityResult. A successful save or update clears
 * the form and can reload the list from a Continue dialog, while the stepper's Next and Back move
 * on without saving the form.
 */
package com.talratix.anvayaacaremanager.Dashbord.MemberOnboarding.Fragments;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.PojoClasses.GeneralResponse;
import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.PojoClasses.InsuranceDetails;
import com.talratix.anvayaacaremanager.Dashbord.Common.Rest.RestClient;
import com.talratix.anvayaacaremanager.Dashbord.Common.interfaces.OnItemClickListener;
import com.talratix.anvayaacaremanager.Dashbord.Common.sessions.UserSession;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.Alert;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.ChangeActivityHelper;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.CommonAlertDialog;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.LoadingUtils;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.PreferencesUtil;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.Utils;
import com.talratix.anvayaacaremanager.Dashbord.Constants.Constants;
import com.talratix.anvayaacaremanager.Dashbord.DetailViewTasks.WebViewActivity;
import com.talratix.anvayaacaremanager.Dashbord.Home;
import com.talratix.anvayaacaremanager.Dashbord.MemberOnboarding.Adapters.InsuranceDetailsAdapter;
import com.talratix.anvayaacaremanager.Dashbord.MemberOnboarding.CustomerHealthProfiling;
import com.talratix.anvayaacaremanager.Dashbord.MemberOnboarding.Models.InsuranceModel;
import com.talratix.anvayaacaremanager.Dashbord.MemberOnboarding.SponsorsDetails;
import com.talratix.anvayaacaremanager.Dashbord.MyApplication;
import com.talratix.anvayaacaremanager.Dashbord.ViewSingleReport;
import com.talratix.anvayaacaremanager.R;
import com.esafirm.imagepicker.features.ImagePicker;
import com.esafirm.imagepicker.features.ReturnMode;
import com.esafirm.imagepicker.model.Image;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.kosalgeek.android.photoutil.GalleryPhoto;
import com.stepstone.stepper.BlockingStep;
import com.stepstone.stepper.StepperLayout;
import com.stepstone.stepper.VerificationError;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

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

/**
 * Implements BlockingStep, so the surrounding StepperLayout waits for the Next, Back and Complete
 * callbacks at the end of the class instead of moving on by itself.
 */
public class InsuranceFragment extends Fragment implements BlockingStep {
    PreferencesUtil preferencesUtil;
    LoadingUtils loadingUtils;
    CommonAlertDialog commonAlertDialog;
    UserSession userSession;

    /**
     * insuranceFor picks the policy type; beneficiarySpinner sits inside beneficiarySpinnerLayout,
     * which is visible only while the type is Health.
     */
    Spinner insuranceFor,beneficiarySpinner;
    EditText providerName,insuranceNumber;
    RecyclerView rv_insurance_list;
    Button saveInsurance;
    /**
     * Kept as a field so each option's click listener in dialogBottomSheetFragment can dismiss the
     * sheet it was opened from; it is replaced each time the sheet is shown.
     */
    BottomSheetDialog dialog = null;
    TextView insuranceFileName;
    /**
     * insuranceFileString is the local path of the file the next save or update uploads, or null
     * when there is none. selectedInsurance and selectedBeneficiary hold the trimmed text of the
     * current spinner items and are set only by the spinner listeners.
     */
    String insuranceFileString, selectedInsurance,selectedBeneficiary;
    /**
     * Backing list for insuranceForAdapter: once filled, index 0 is the Select Insurance For
     * placeholder and the server's types follow it.
     */
    ArrayList<String> insuranceForData = new ArrayList<>();
    /**
     * Both adapters stay null until viewRequiredConstants gets a successful response that contains
     * InsuranceTypes; the row-tap handler checks them for null before use.
     */
    ArrayAdapter<String> insuranceForAdapter = null, beneficiaryAdapter = null;
    /**
     * The same list instance is handed to insuranceDetailsAdapter, so it is cleared and refilled
     * in place and then announced with notifyDataSetChanged rather than replaced.
     */
    ArrayList<InsuranceModel> insuranceData = new ArrayList<>();
    /**
     * CustRecID, HPScheduleID and HPType are copied from static fields of CustomerHealthProfiling
     * once in onViewCreated, so later changes there are not seen here. InsurancePolicyID is set
     * only by a list-row tap and is cleared after a successful update.
     */
    String Token, CustRecID, selectedBeneficiaryID, HPScheduleID, HPType, InsurancePolicyID;
    InsuranceDetailsAdapter insuranceDetailsAdapter;
    LinearLayout beneficiarySpinnerLayout;
    /**
     * Request code for the camera capture; the other pickers use the literal codes 1 to 4 in
     * dialogBottomSheetFragment.
     */
    private static final int CAMERA_REQUEST = 1888;
    ImageView attachFile;
    /**
     * Used in onActivityResult to turn an image content URI into a file path for the upload.
     */
    GalleryPhoto galleryPhoto;
    private String  url = "https://www.google.com";

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public InsuranceFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Only inflates the layout; the view lookups and network calls wait for onViewCreated,
        // when the view exists.
        View parentView = inflater.inflate(R.layout.fragment_insurance, container, false);
        return parentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // GalleryPhoto, LoadingUtils and CommonAlertDialog are all built with the hosting
        // activity, so they need the fragment to be attached at this point.
        galleryPhoto = new GalleryPhoto(getActivity());
        insuranceFor = view.findViewById(R.id.insuranceFor);
        providerName = view.findViewById(R.id.providerName);
        insuranceNumber = view.findViewById(R.id.insuranceNumber);
        rv_insurance_list = view.findViewById(R.id.rv_insurance_list);
        insuranceFileName = view.findViewById(R.id.insuranceFileName);
        saveInsurance = view.findViewById(R.id.saveInsurance);
        beneficiarySpinner = view.findViewById(R.id.beneficiarySpinner);
        beneficiarySpinnerLayout = view.findViewById(R.id.beneficiarySpinnerLayout);
        attachFile = view.findViewById(R.id.attachFile);
        loadingUtils = new LoadingUtils(getActivity());
        commonAlertDialog = new CommonAlertDialog(getActivity());
        userSession = MyApplication.getMyApplicationInstance().getUserSession();
        preferencesUtil = MyApplication.getMyApplicationInstance().getPreferencesUtil();
        // Token is captured here, but each request reads userSession.getUserToken() again, so
        // later calls pick up the token the session holds at that moment.
        Token = userSession.getUserToken();
        CustRecID = CustomerHealthProfiling.HPCustRecID;
        HPScheduleID = CustomerHealthProfiling.HPScheduleID;
        HPType = CustomerHealthProfiling.HPType;
        // Order matters: initRecyclerView must create insuranceDetailsAdapter before
        // viewInsuranceDetails runs, because that method calls notifyDataSetChanged on the adapter
        // before its request goes out.
        initRecyclerView();
        // Until this fetch succeeds the type spinner has no adapter, selectedInsurance stays null
        // and the save handler stops at its first check.
        viewRequiredConstants();
        viewInsuranceDetails();
        saveInsurance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order and only the first failure is reported. The placeholder text
                // must match the one added in viewRequiredConstants, because the spinner listener
                // reports the placeholder as the selection too.
                if (selectedInsurance==null || selectedInsurance.equals("Select Insurance For")){
                    setSpinnerError(insuranceFor,"Select Insurance For");
                }else if (selectedInsurance.equals("Health")&&selectedBeneficiaryID==null||
                        selectedInsurance.equals("Health")&& StringUtils.isBlank(selectedBeneficiaryID)){
                    // Because && binds tighter than ||, this branch is taken only for Health when
                    // the beneficiary ID is null or blank, for example when the selected name has
                    // no entry in SponsorsDetails.beneficiaryID.
                    setSpinnerError(beneficiarySpinner,"Select Beneficiary");
                }else if (providerName.getText().toString().trim().isEmpty()){
                    providerName.setError("Required Insurance Provider Name");
                    providerName.requestFocus();
                }else if (insuranceNumber.getText().toString().trim().isEmpty()){
                    insuranceNumber.setError("Required Insurance Nuberm");
                    insuranceNumber.requestFocus();
                }else {
                    // The update path is taken only after a row tap has set both edit and an ID;
                    // otherwise the same form creates a new policy. edit stays true after a failed
                    // update, so pressing the button again retries the update.
                    if (edit && InsurancePolicyID !=null){
                        updateInsuranceDetails();
                    }else {
                        saveInsurenceDetails();
                    }
                }
            }
        });
        attachFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing in this class calls showPickerDialog directly; the attach button goes
                // through InsuranceFragmentPermissionsDispatcher, which also receives the
                // permission results forwarded from onRequestPermissionsResult.
                InsuranceFragmentPermissionsDispatcher.showPickerDialogWithPermissionCheck(InsuranceFragment.this);
            }
        });
    }

    /**
     * Sends the policy identified by InsurancePolicyID as a multipart request built from the
     * current form values, so a retry from any of its alerts re-reads the form rather than
     * resending the first request. It uses the faster-connection check, while the two fetch
     * methods only check that a connection exists.
     */
    private void updateInsuranceDetails() {
        if (getActivity()!=null){
            if (!Utils.isConnectedFast(getActivity())) {
                new Alert(getActivity(), getString(R.string.interent_too_slow)).show();
                return;
            }
        }
        loadingUtils.show();
        MultipartBody.Part imageBody = null;
        // The file part is named InsurancePolicy and uses the file's own name. imageBody is passed
        // as null when no file has been picked, for example after a row tap with no new
        // attachment.
        if (insuranceFileString!=null && StringUtils.isNotBlank(insuranceFileString)){
            File file1 = new File(insuranceFileString);
            RequestBody requestFile2 = RequestBody.create(MediaType.parse("multipart/form-data"), file1);
            imageBody = MultipartBody.Part.createFormData("InsurancePolicy", file1.getName(), requestFile2);
        }else {
            imageBody=null;
        }
        RequestBody providerNameBody = RequestBody.create(MediaType.parse("multipart/form-data"), providerName.getText().toString().trim());
        RequestBody policyNumberBody = RequestBody.create(MediaType.parse("multipart/form-data"), insuranceNumber.getText().toString().trim());
        RequestBody insurancePolicyIDBody = RequestBody.create(MediaType.parse("multipart/form-data"), InsurancePolicyID);
        RequestBody insuranceType = RequestBody.create(MediaType.parse("multipart/form-data"), selectedInsurance);
        // CustID carries the beneficiary and is built and sent only for Health policies, so for
        // other types the map has no CustID entry.
        RequestBody beneficiaryID = null;
        if (selectedInsurance.equals("Health")) {
            beneficiaryID = RequestBody.create(MediaType.parse("multipart/form-data"), selectedBeneficiaryID);
        }
        RequestBody custRecID = RequestBody.create(MediaType.parse("multipart/form-data"), CustRecID);
        // The map keys become the multipart part names the server reads. Unlike the save request,
        // this one adds InsurancePolicyID to say which policy to change.
        Map<String, RequestBody> map = new HashMap<>();
        map.put("CustRecID", custRecID);
        map.put("InsuranceType", insuranceType);
        map.put("InsuranceProvider", providerNameBody);
        map.put("PolicyNumber", policyNumberBody);
        map.put("InsurancePolicyID", insurancePolicyIDBody);
        if (selectedInsurance.equals("Health")) {
            map.put("CustID", beneficiaryID);
        }

        RestClient.getWebApi().updateCustomersInsuranceDetails(userSession.getUserToken(),map,imageBody).enqueue(new Callback<GeneralResponse>() {
            @Override
            public void onResponse(Call<GeneralResponse> call, Response<GeneralResponse> response) {
                // Status handling: 200 checks the body's code, 202 shows the body's data, 440 or
                // 401 hands off to the session alert, and any other status parses errorBody as a
                // GeneralResponse and shows its message with a retry.
                if (response.code() == 200) {
                    GeneralResponse generalResponse = response.body();
                    if (generalResponse != null) {
                        if (generalResponse.getCode().equals("S001")) {
                            // Leaving edit mode here resets the button label and clears the ID, so
                            // the next press of the button creates a new policy instead of
                            // updating this one again.
                            InsurancePolicyID = null;
                            edit = false;
                            saveInsurance.setText("Save");
                            // getPosition finds the placeholder at index 0 of insuranceForData, so
                            // this returns the type spinner to its unselected state. The
                            // beneficiary spinner keeps its selection.
                            int position = insuranceForAdapter.getPosition("Select Insurance For");
                            insuranceFor.setSelection(position);
                            providerName.setText(null);
                            insuranceNumber.setText(null);
                            insuranceFileString = null;
                            insuranceFileName.setText("Insurance File");

                            // The list is reloaded only when the user taps Continue on the message
                            // dialog. With no message the form is still cleared, but the list is
                            // not refreshed.
                            if (generalResponse.getData() != null) {
                                loadingUtils.hide();
                                new AlertDialog.Builder(getActivity())
                                        .setTitle("Message")
                                        .setIcon(R.drawable.message)
                                        .setCancelable(false)
                                        .setMessage(""+generalResponse.getData())
                                        .setPositiveButton("Continue", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) { viewInsuranceDetails(); }
                                        })
                                        .create().show();
                            } else {
                                loadingUtils.hide();
                            }
                        } else {
                            loadingUtils.hide();
                            new Alert(getActivity(), ""+generalResponse.getData()).show();
                        }
                    } else {
                        loadingUtils.hide();
                    }
                } else if (response.code() == 202) {
                    // A 202 shows the body's data as a plain message and offers no retry.
                    GeneralResponse generalResponse = response.body();
                    loadingUtils.hide();
                    new Alert(getActivity(), ""+generalResponse.getData()).show();
                } else if (response.code() == 440 || response.code() == 401) {
                    commonAlertDialog.showSessionAlert();
                } else {
                    loadingUtils.hide();
                    // errorBody is read once as a string; an IOException while reading it, or a
                    // NullPointerException from a missing body or field, falls back to the generic
                    // message.
                    Gson gsonBuilder = MyApplication.getMyApplicationInstance().getGsonBuilder();
                    GeneralResponse signInDetailResult = new GeneralResponse();
                    try {
                        signInDetailResult = gsonBuilder.fromJson(response.errorBody().string(), GeneralResponse.class);
                        new Alert(getActivity(), "" + signInDetailResult.getData(),getActivity().getString(R.string.retry), getActivity().getString(R.string.cancel), new Alert.OnAlertClick() {
                            @Override
                            public void onOk() {
                                // Retrying calls updateInsuranceDetails again, which rebuilds the
                                // request from whatever the form holds now.
                                updateInsuranceDetails();
                            }

                            @Override
                            public void onCancel() {

                            }
                        }).show();
                    } catch (IOException e) {
                        new Alert(getActivity(), "Something went wrong.").show();
                    } catch (NullPointerException n){
                        new Alert(getActivity(), "Something went wrong.").show();
                    }
                }
            }

            @Override
            public void onFailure(Call<GeneralResponse> call, Throwable t) {
                loadingUtils.hide();
                // A timeout offers two ways out: the positive button opens the wireless settings
                // and finishes the hosting activity, while the second button, labelled retry,
                // calls this method again through onCancel.
                if (t instanceof SocketTimeoutException) {
                    new Alert(getActivity(), getString(R.string.slow_internet), getActivity().getString(R.string.settings), getActivity().getString(R.string.retry), new Alert.OnAlertClick() {
                        @Override
                        public void onOk() {
                            startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
                            getActivity().finish();
                        }

                        @Override
                        public void onCancel() {
                            updateInsuranceDetails();
                        }
                    }).show();
                } else if (t instanceof FileNotFoundException) {
                    // This message is shown when the call fails with FileNotFoundException, such
                    // as when the file at insuranceFileString cannot be opened while the request
                    // body is written.
                    new Alert(getActivity(), "File Parsing issue. Please Try again.", getString(R.string.retry), getString(R.string.cancel), new Alert.OnAlertClick() {
                        @Override
                        public void onOk() {
                            updateInsuranceDetails();
                        }

                        @Override
                        public void onCancel() {

                        }
                    }).show();
                } else if ((t instanceof JsonSyntaxException) || (t instanceof IllegalStateException)) {
                    // JsonSyntaxException and IllegalStateException arise when the response cannot
                    // be converted into GeneralResponse; the user can retry or dismiss.
                    new Alert(getActivity(), getString(R.string.parsing_issue), getString(R.string.retry), getString(R.string.cancel), new Alert.OnAlertClick() {
                        @Override
                        public void onOk() {
                            updateInsuranceDetails();
                        }

                        @Override
                        public void onCancel() {

                        }
                    }).show();
                } else {
                    new Alert(getActivity(), t.getLocalizedMessage(), getString(R.string.retry), getString(R.string.cancel), new Alert.OnAlertClick() {
                        @Override
                        public void onOk() {
                            updateInsuranceDetails();
                        }

                        @Override
                        public void onCancel() {

                        }
                    }).show();
                }
            }
        });
    }

    /**
     * Entry point for the permission dispatcher; it only opens the bottom sheet.
     */
    protected void showPickerDialog() {
        dialogBottomSheetFragment();
    }

    /**
     * Shows a bottom sheet of attachment options. Each option starts an activity for a result with
     * its own request code: 4 for a gallery image, CAMERA_REQUEST for a photo, 2 and 1 for picking
     * and recording video, and 3 for a PDF. Returns at once when the fragment is not attached to
     * an activity.
     */
    public void dialogBottomSheetFragment() {
        if (getActivity() == null) {
            return;
        }
        View view = getLayoutInflater().inflate(R.layout.dialog_file_picker, null);
        dialog = new BottomSheetDialog(getActivity());
        dialog.setContentView(view);

        // After setContentView, the inflated view's parent is the container created by
        // BottomSheetDialog. That container is given a transparent background below, so only the
        // layout's own background shows.
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) ((View) view.getParent()).getLayoutParams();
        CoordinatorLayout.Behavior behavior = layoutParams.getBehavior();

        ((View) view.getParent()).setBackgroundColor(Color.TRANSPARENT);
        BottomSheetBehavior<FrameLayout> mBehavior;
        // design_bottom_sheet is the id BottomSheetDialog gives its sheet frame, which is what
        // BottomSheetBehavior is attached to.
        mBehavior = BottomSheetBehavior.from((FrameLayout) dialog.findViewById(R.id.design_bottom_sheet));
        // The peek height is set to the full display height in pixels and the state to expanded,
        // so the sheet opens fully instead of stopping part-way. On a display 2400 pixels tall,
        // the peek height is 2400.
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        int deviceHeight = metrics.heightPixels;
        mBehavior.setPeekHeight(deviceHeight);
        mBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);

        dialog.show();
        TextView chooseVideo, takeImage, chooseImage, chooseDOCS, takeVideo;

        chooseVideo = view.findViewById(R.id.txt_choose_video);
        takeImage = view.findViewById(R.id.txt_take_image);
        chooseImage = view.findViewById(R.id.txt_choose_image);
        chooseDOCS = view.findViewById(R.id.txt_choose_docs);
        takeVideo = view.findViewById(R.id.txt_take_video);
        TextView cancelTxt = view.findViewById(R.id.txt_cancel_video);

        cancelTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        chooseImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent mediaChooser = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                mediaChooser.setType("image/*");
                // Code 4 is handled in onActivityResult as a gallery image.
                startActivityForResult(mediaChooser, 4);
                // Each option dismisses the sheet, as the cancel option does.
                dialog.dismiss();
            }
        });

        takeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // Without an output URI, the camera app returns only a small bitmap in the data
                // extra, and onActivityResult reads that bitmap.
                startActivityForResult(intent, CAMERA_REQUEST);
                dialog.dismiss();
            }
        });

        chooseVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent mediaChooser = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                mediaChooser.setType("video/*");
                startActivityForResult(mediaChooser, 2);
                dialog.dismiss();

            }
        });

        takeVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                startActivityForResult(intent, 1);
                dialog.dismiss();

            }
        });
        chooseDOCS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // GET_CONTENT with a PDF type lets any document provider answer. The result is a
                // content URI that onActivityResult copies into the cache under code 3.
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_GET_CONTENT);
                intent.setType("application/pdf");
                startActivityForResult(intent, 3);
                dialog.dismiss();
            }
        });
    }

    /**
     * Stores a captured bitmap in MediaStore so it gets a content URI, like a gallery pick. The
     * bitmap is scaled to exactly 1000 by 1000 pixels whatever its aspect ratio, so a 160 by 120
     * thumbnail is stretched to 1000 by 1000. It is stored with the title Title and no
     * description.
     */
    public Uri getImageUri(Context inContext, Bitmap inImage) {
        Bitmap resizedBitmap= Bitmap.createScaledBitmap(inImage, 1000, 1000, true);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), resizedBitmap, "Title", null);
        return Uri.parse(path);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returning before super when no Intent comes back means that a cancelled picker, or a
        // camera that returns no Intent, leaves the current attachment unchanged.
        if (data == null) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are used. Each handled branch sets both the visible file name
        // and insuranceFileString, which the next save or update uploads.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == CAMERA_REQUEST) {
                // The camera's bitmap is saved through getImageUri, so it can follow the same
                // route from URI to path as a gallery image.
                Bitmap photoCaptured = (Bitmap) data.getExtras().get("data");
                Uri tempUri = getImageUri(getActivity(), photoCaptured);
                String displayName = dumpImageMetaData(tempUri);
                insuranceFileName.setText(displayName);
                galleryPhoto.setPhotoUri(tempUri);
                insuranceFileString = galleryPhoto.getPath();
            }else if (requestCode == 4) {
                    // Gallery image: the display name comes from the provider query and the upload
                    // path from GalleryPhoto.
                    String displayName = dumpImageMetaData(data.getData());
                    insuranceFileName.setText(displayName);
                    galleryPhoto.setPhotoUri(data.getData());
                    insuranceFileString = galleryPhoto.getPath();
            }else if (requestCode == 3) {
                // PDF: the content is copied into the app cache because a document URI need not
                // map to a readable file path. insuranceFileString becomes the copy's path, or
                // null if copying failed.
                if (data.getData() != null) {
                    String uri = data.getData().getPath();
                    mFilePath = data.getData();
                    String displayName = dumpImageMetaData(mFilePath);
                    insuranceFileName.setText(displayName);
                    String photoURL = data.getData().toString();
                    insuranceFileString = copyToCacheFile(mFilePath, displayName);
                }
            }
        }
    }

    /**
     * Chunk size for copyToCacheFile: a 5000-byte file is copied in reads of 2048, 2048 and 904
     * bytes before read returns -1.
     */
    private static final int BUFFER_SIZE = 2048;
    /**
     * URI of the most recent PDF pick, set in onActivityResult.
     */
    private Uri mFilePath;
    /**
     * Prior selection handed to the image picker as its origin list.
     */
    private ArrayList<Image> images = new ArrayList<>();
    private static final String IMAGE_DIRECTORY = "";

    /**
     * Copies the URI's content into the app's cache directory and returns the absolute path of the
     * copy. new File(name).getName() keeps only the last path segment, so a display name such as
     * docs/policy.pdf is written as policy.pdf, and a blank name falls back to document.pdf. A
     * file with the same name is overwritten, so only the latest of two same-named picks is kept.
     * On an IOException, or a null stream from the resolver, it shows an alert and returns null,
     * and then no file part is sent.
     */
    private String copyToCacheFile(Uri uri, String name) {
        File out = new File(getActivity().getCacheDir(), StringUtils.isNotBlank(name) ? new File(name).getName() : "document.pdf");
        // try-with-resources closes both streams whether the copy succeeds or throws.
        try (InputStream in = getActivity().getContentResolver().openInputStream(uri);
             OutputStream os = new FileOutputStream(out)) {
            byte[] buffer = new byte[BUFFER_SIZE];
            int read;
            while ((read = in.read(buffer)) != -1) {
                os.write(buffer, 0, read);
            }
            return out.getAbsolutePath();
        } catch (IOException | NullPointerException e) {
            new Alert(getActivity(), "File Parsing issue. Please Try again.").show();
            return null;
        }
    }


    /**
     * Builds an image picker that leaves out videos and the camera tile, is capped at one image
     * and is seeded with images as its prior selection.
     */
    private ImagePicker getImagePicker() {

        ImagePicker picker = ImagePicker.create(this)
                .returnMode(ReturnMode.NONE) // set whether pick and / or camera action should return immediate result or not.
                .theme(R.style.AppTheme)
                .folderMode(false) // set folder mode
                .includeVideo(false)
                .toolbarArrowColor(Color.WHITE) // set toolbar arrow up color
                .toolbarFolderTitle("Folder") // folder selection title
                .toolbarImageTitle("Tap to select") // image selection title
                .single() // single mode
                .multi() // multi mode
                .origin(images) // original selected images, used in multi mode
                .limit(1) // max images can be selected
                .showCamera(false) // show camera or not
                .imageDirectory("Camera") // captured image directory name
                .imageFullDirectory(Environment.getExternalStorageDirectory().getPath()); // can be full path

        return picker;
    }

    /**
     * Reloads the policies for CustRecID. The list is emptied and the adapter notified before the
     * request, so stale rows vanish at once and a reload never duplicates rows. On any failure the
     * list stays empty. The token goes in a header map here, not as a separate argument as in save
     * and update.
     */
    private void viewInsuranceDetails() {
        if (getActivity()!=null){
            if (!Utils.isConnected(getActivity())) {
                new Alert(getActivity(), getString(R.string.interent_not_available)).show();
                return;
            }
        }
        loadingUtils.show();
        insuranceData.clear();
        insuranceDetailsAdapter.notifyDataSetChanged();
        HashMap<String, String> headerMap = new HashMap<>();
        headerMap.put("Content-Type", "application/json");
        headerMap.put("x-fiftyaccess-token", userSession.getUserToken());
        RestClient.getWebApi().getCustomerInsuranceDetails(headerMap, CustRecID).enqueue(new Callback<InsuranceDetails>() {
            @Override
            public void onResponse(Call<InsuranceDetails> call, Response<InsuranceDetails> response) {
                if (response.code() == 200) {
                    InsuranceDetails insuranceDetails = response.body();

                    if (insuranceDetails == null) {
                        loadingUtils.hide();
                        return;
                    }
                    // Only code "S001" counts as success. Other codes leave the list empty, hide
                    // the loader and show a message.
                    if (insuranceDetails.getCode().equals("S001")) {
                        if (insuranceDetails.getData() != null) {
                            // loadInsuranceDeails hides the loader itself once the rows are added.
                            loadInsuranceDeails(insuranceDetails);
                        } else {
                            loadingUtils.hide();
                        }
                    } else {
                        loadingUtils.hide();
                        if (getActivity() != null) {
                            new Alert(getActivity(), "Something went wrong.").show();
                        }
                    }
                } else if (response.code() == 440 || response.code() == 401) {
                    commonAlertDialog.showSessionAlert();
                } else {
                    // Other non-200 statuses show the server's message from errorBody; unlike save
                    // and update, no retry is offered here.
                    loadingUtils.hide();
                    Gson gsonBuilder = MyApplication.getMyApplicationInstance().getGsonBuilder();
                    GeneralResponse signInDetailResult = new GeneralResponse();
                    try {
                        signInDetailResult = gsonBuilder.fromJson(response.errorBody().string(), GeneralResponse.class);
                        if (getActivity() != null) {
                            new Alert(getActivity(), "" + signInDetailResult.getData()).show();
                        }
                    } catch (IOException e) {
                        if (getActivity() != null) {
                            new Alert(getActivity(), "Something went wrong.").show();
                        }
                    } catch (NullPointerException n) {
                        if (getActivity() != null) {
                            new Alert(getActivity(), "Something went wrong.").show();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<InsuranceDetails> call, Throwable t) {
                // Each alert is guarded by getActivity() because the callback can arrive after the
                // fragment has been detached.
                loadingUtils.hide();
                if (t instanceof SocketTimeoutException) {
                    if (getActivity()!=null){
                        new Alert(getActivity(), getString(R.string.slow_internet)).show();
                    }
                } else if ((t instanceof JsonSyntaxException) || (t instanceof IllegalStateException)) {
                    if (getActivity()!=null){
                        new Alert(getActivity(), getString(R.string.parsing_issue)).show();
                    }
                } else {
                    if (getActivity()!=null){
                        new Alert(getActivity(), "" + t.getLocalizedMessage()).show();
                    }
                }
            }
        });
    }

    /**
     * Turns the policy list of a successful response into InsuranceModel rows appended to
     * insuranceData. Each policy is serialised back to JSON with a default Gson and read with
     * JSONObject, so a field that is missing, or null and therefore left out by Gson, becomes N/A.
     * Attachment fields are filled only when PolicyAttachment is present, with N/A for a missing
     * URL and Not Found for a missing name or type.
     */
    private void loadInsuranceDeails(InsuranceDetails insuranceDetails) {
        try {
            ArrayList<InsuranceDetails.InsurancePolicyDetails> insuranceList = new ArrayList<>();
            insuranceList = insuranceDetails.getData().getInsurancePolicyDetails();
            for (int i = 0; i < insuranceList.size(); i++) {
                String json = new Gson().toJson(insuranceList.get(i));
                JSONObject jsonObject = new JSONObject(json);
                InsuranceModel insuranceModel = new InsuranceModel();
                insuranceModel.setInsurancePolicyID(jsonObject.has("InsurancePolicyID")?jsonObject.getString("InsurancePolicyID"):"N/A");
                insuranceModel.setName(jsonObject.has("Name")?jsonObject.getString("Name"):"N/A");
                insuranceModel.setInsuranceType(jsonObject.has("InsuranceType")?jsonObject.getString("InsuranceType"):"N/A");
                insuranceModel.setInsuranceProvider(jsonObject.has("InsuranceProvider")?jsonObject.getString("InsuranceProvider"):"N/A");
                insuranceModel.setPolicyNumber(jsonObject.has("PolicyNumber")?jsonObject.getString("PolicyNumber"):"N/A");
                insuranceModel.setCustRecID(jsonObject.has("CustRecID")?jsonObject.getString("CustRecID"):"N/A");
                // getJSONObject throws JSONException when PolicyAttachment is not an object; the
                // catch below then hides the loader and shows the parse message.
                if (jsonObject.has("PolicyAttachment"))   {
                    JSONObject attachmentObj = jsonObject.getJSONObject("PolicyAttachment");
                    insuranceModel.setPolicyFile(attachmentObj.has("FileURL")?attachmentObj.getString("FileURL"):"N/A");
                    insuranceModel.setFileName(attachmentObj.has("OriginalFileName")?attachmentObj.getString("OriginalFileName"):"Not Found");
                    insuranceModel.setFileType(attachmentObj.has("FileType")?attachmentObj.getString("FileType"):"Not Found");
                }
                insuranceData.add(insuranceModel);
            }
            // The adapter is notified once after the whole loop rather than once per row.
            insuranceDetailsAdapter.notifyDataSetChanged();
            loadingUtils.hide();
        } catch (JSONException e) {
            e.printStackTrace();
            loadingUtils.hide();
            new Alert(getActivity(),"Parsing issue "+e.getMessage()).show();
            Log.e("NEWTASKDATA", e.getMessage());
        }
    }

    /**
     * Sets up a vertical list and attaches the adapter. This must run before any call that
     * notifies insuranceDetailsAdapter.
     */
    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        rv_insurance_list.setLayoutManager(linearLayoutManager);
        rv_insurance_list.setItemAnimator(new DefaultItemAnimator());
        setAdapter();
    }

    /**
     * Binds insuranceData to the adapter, and makes a row tap load that policy into the form for
     * editing.
     */
    private void setAdapter() {
        insuranceDetailsAdapter = new InsuranceDetailsAdapter(getActivity(), insuranceData);
        rv_insurance_list.setAdapter(insuranceDetailsAdapter);
        insuranceDetailsAdapter.setOnItemClickListener(new OnItemClickListener<InsuranceModel>() {
            @Override
            public void onItemClick(InsuranceModel model, int position) {
                // edit and InsurancePolicyID together switch the button into update mode; the ID
                // is N/A when the server left it out.
                edit = true;
                saveInsurance.setText("Update");
                InsurancePolicyID = model.getInsurancePolicyID();
                if (insuranceForAdapter != null) {
                    // The type is selected by matching its text in insuranceForData. When the
                    // selection changes, the spinner listener shows or hides the beneficiary row
                    // to suit.
                    int position1 = insuranceForAdapter.getPosition(model.getInsuranceType());
                    insuranceFor.setSelection(position1);
                }
                // The beneficiary is matched by name in SponsorsDetails.beneficiaryName. When the
                // selection changes, the beneficiary listener updates selectedBeneficiaryID.
                if (beneficiaryAdapter != null && model.getInsuranceType().equals("Health")){
                    int position2 = beneficiaryAdapter.getPosition(model.getName());
                    beneficiarySpinner.setSelection(position2);
                }
                providerName.setText(model.getInsuranceProvider());
                insuranceNumber.setText(model.getPolicyNumber());
                // insuranceFileString is not touched here, so the update sends a file only if one
                // has been picked since the path was last cleared.
                insuranceFileName.setText(model.getFileName());
                // The label's listener is replaced on each row tap and opens the stored file only
                // while edit is true. A file type of exactly PDF goes to WebViewActivity and any
                // other type to ViewSingleReport, both with the URL under healthRecordImageURL.
                // After a successful update clears edit, tapping the label does nothing.
                insuranceFileName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (edit && model.getFileType() != null){
                            if (model.getFileType().equals("PDF")){
                                Bundle bundle = new Bundle();
                                bundle.putString("healthRecordImageURL", model.getPolicyFile());
                                ChangeActivityHelper.changeActivity(getActivity(), WebViewActivity.class, false, bundle);
                            }else {
                                Bundle bundle = new Bundle();
                                bundle.putString("healthRecordImageURL",model.getPolicyFile());
                                ChangeActivityHelper.changeActivity(getActivity(), ViewSingleReport.class, false, bundle);
                            }
                        }
                    }
                });
            }
        });

    }

    /**
     * Creates a new policy for CustRecID from the form. The request matches the update request
     * except that it has no InsurancePolicyID part and calls saveCustomersInsuranceDetails.
     * Success clears the form fields but leaves edit and InsurancePolicyID alone, and a missing
     * body or missing data gets its own alert here.
     */
    private void saveInsurenceDetails() {
        if (getActivity()!=null){
            if (!Utils.isConnectedFast(getActivity())) {
                new Alert(getActivity(), getString(R.string.interent_too_slow)).show();
                return;
            }
        }
        loadingUtils.show();
        MultipartBody.Part imageBody = null;
        if (insuranceFileString!=null && StringUtils.isNotBlank(insuranceFileString)){
            File file1 = new File(insuranceFileString);
            RequestBody requestFile2 = RequestBody.create(MediaType.parse("multipart/form-data"), file1);
            imageBody = MultipartBody.Part.createFormData("InsurancePolicy", file1.getName(), requestFile2);
        }else {
            imageBody=null;
        }
        RequestBody providerNameBody = RequestBody.create(MediaType.parse("multipart/form-data"), providerName.getText().toString().trim());
        RequestBody policyNumberBody = RequestBody.create(MediaType.parse("multipart/form-data"), insuranceNumber.getText().toString().trim());
        RequestBody insuranceType = RequestBody.create(MediaType.parse("multipart/form-data"), selectedInsurance);
        RequestBody beneficiaryID = null;
        if (selectedInsurance.equals("Health")) {
            beneficiaryID = RequestBody.create(MediaType.parse("multipart/form-data"), selectedBeneficiaryID);
        }
        RequestBody custRecID = RequestBody.create(MediaType.parse("multipart/form-data"), CustRecID);
        Map<String, RequestBody> map = new HashMap<>();
        map.put("CustRecID", custRecID);
        map.put("InsuranceProvider", providerNameBody);
        map.put("PolicyNumber", policyNumberBody);
        if (selectedInsurance.equals("Health")) {
            map.put("CustID", beneficiaryID);
        }
        map.put("InsuranceType", insuranceType);
        RestClient.getWebApi().saveCustomersInsuranceDetails(userSession.getUserToken(),map,imageBody).enqueue(new Callback<GeneralResponse>() {
            @Override
            public void onResponse(Call<GeneralResponse> call, Response<GeneralResponse> response) {
                if (response.code() == 200) {
                    GeneralResponse generalResponse = response.body();
                    if (generalResponse != null) {
                        if (generalResponse.getCode().equals("S001")) {
                            int position = insuranceForAdapter.getPosition("Select Insurance For");
                            insuranceFor.setSelection(position);
                            providerName.setText(null);
                            insuranceNumber.setText(null);
                            insuranceFileString = null;
                            insuranceFileName.setText("Insurance File");

                            // With a message, the list reloads when the user taps Continue.
                            // Without one, the form is still cleared and an alert reports that no
                            // details came back.
                            if (generalResponse.getData() != null) {
                                loadingUtils.hide();
                                new AlertDialog.Builder(getActivity())
                                        .setTitle("Message")
                                        .setIcon(R.drawable.message)
                                        .setCancelable(false)
                                        .setMessage(""+generalResponse.getData())
                                        .setPositiveButton("Continue", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) { viewInsuranceDetails(); }
                                        })
                                        .create().show();
                            } else {
                                loadingUtils.hide();

                                new Alert(getActivity(), "Details Not Found.").show();
                            }
                        } else {
                            loadingUtils.hide();
                            new Alert(getActivity(), ""+generalResponse.getData()).show();
                        }
                    } else {
                        loadingUtils.hide();
                        new Alert(getActivity(), "Something went wrong.").show();
                    }
                } else if (response.code() == 202) {
                    GeneralResponse generalResponse = response.body();
                    loadingUtils.hide();
                    new Alert(getActivity(), ""+generalResponse.getData()).show();
                } else if (response.code() == 440 || response.code() == 401) {
                    commonAlertDialog.showSessionAlert();
                } else {
                    loadingUtils.hide();
                    Gson gsonBuilder = MyApplication.getMyApplicationInstance().getGsonBuilder();
                    GeneralResponse signInDetailResult = new GeneralResponse();
                    try {
                        signInDetailResult = gsonBuilder.fromJson(response.errorBody().string(), GeneralResponse.class);
                        new Alert(getActivity(), "" + signInDetailResult.getData(),getActivity().getString(R.string.retry), getActivity().getString(R.string.cancel), new Alert.OnAlertClick() {
                            @Override
                            public void onOk() {
                                saveInsurenceDetails();
                            }

                            @Override
                            public void onCancel() {

                            }
                        }).show();
                    } catch (IOException e) {
                        new Alert(getActivity(), "Something went wrong.").show();
                    } catch (NullPointerException n){
                        new Alert(getActivity(), "Something went wrong.").show();
                    }
                }
            }

            @Override
            public void onFailure(Call<GeneralResponse> call, Throwable t) {
                loadingUtils.hide();
                // Same timeout handling as the update path: settings finishes the activity, and
                // the second button retries through onCancel.
                if (t instanceof SocketTimeoutException) {
                    new Alert(getActivity(), getString(R.string.slow_internet), getActivity().getString(R.string.settings), getActivity().getString(R.string.retry), new Alert.OnAlertClick() {
                        @Override
                        public void onOk() {
                            startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
                            getActivity().finish();
                        }

                        @Override
                        public void onCancel() {
                            saveInsurenceDetails();
                        }
                    }).show();
                } else if (t instanceof FileNotFoundException) {
                    new Alert(getActivity(), "File Parsing issue. Please Try again.", getString(R.string.retry), getString(R.string.cancel), new Alert.OnAlertClick() {
                        @Override
                        public void onOk() {
                            saveInsurenceDetails();
                        }

                        @Override
                        public void onCancel() {

                        }
                    }).show();
                } else if ((t instanceof JsonSyntaxException) || (t instanceof IllegalStateException)) {
                    new Alert(getActivity(), getString(R.string.parsing_issue), getString(R.string.retry), getString(R.string.cancel), new Alert.OnAlertClick() {
                        @Override
                        public void onOk() {
                            saveInsurenceDetails();
                        }

                        @Override
                        public void onCancel() {

                        }
                    }).show();
                } else {
                    new Alert(getActivity(), t.getLocalizedMessage(), getString(R.string.retry), getString(R.string.cancel), new Alert.OnAlertClick() {
                        @Override
                        public void onOk() {
                            saveInsurenceDetails();
                        }

                        @Override
                        public void onCancel() {

                        }
                    }).show();
                }
            }
        });
    }

    /**
     * True while the form holds a policy loaded from a list row. It is set by the row tap and
     * cleared only by a successful update.
     */
    private boolean edit = false;

    /**
     * Reports a denied permission with a short toast.
     */
    void showDeniedForCamera() {
        Toast.makeText(getActivity(), "Permission denied", Toast.LENGTH_SHORT).show();
    }

    void showNeverAskForCamera() {
        Toast.makeText(getActivity(), "Permission never ask", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding here lets InsuranceFragmentPermissionsDispatcher see the outcome of the
        // permission request it started from the attach button.
        InsuranceFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Fetches server constants and, when they contain InsuranceTypes, builds the type spinner with
     * a leading placeholder and the beneficiary spinner from SponsorsDetails. insuranceForData is
     * cleared first, so each successful call rebuilds the list from scratch rather than appending
     * to it. Error alerts offer a retry, and cancelling them leaves for Home.
     */
    private void viewRequiredConstants() {
        insuranceForData.clear();
        if (getActivity()!=null){
            if (!Utils.isConnected(getActivity())) {
                new Alert(getActivity(), getString(R.string.interent_not_available)).show();
                return;
            }
        }
        loadingUtils.show();
        HashMap<String, String> headerMap = new HashMap<>();
        headerMap.put("Content-Type", "application/json");
        headerMap.put("x-fiftyaccess-token", userSession.getUserToken());
        RestClient.getWebApi().getRequiredConstants(headerMap).enqueue(new Callback<GeneralResponse>() {
            @Override
            public void onResponse(Call<GeneralResponse> call, Response<GeneralResponse> response) {
                if (response.code() == 200) {
                    // The loader is hidden on every 200 response before the body is examined.
                    loadingUtils.hide();
                    GeneralResponse generalResponse = response.body();
                    if (generalResponse != null) {
                        if (generalResponse.getCode().equals("S001")) {
                            Gson gson = new Gson();
                            JSONArray specialities = new JSONArray();
                            // Data is turned into JSON and parsed again, so the InsuranceTypes
                            // array can be read without a typed model. If that key is missing,
                            // neither spinner gets an adapter.
                            String json = gson.toJson(generalResponse.getData());
                            try {
                                JSONObject jsonObject = new JSONObject(json);
                                if (jsonObject.has("InsuranceTypes")) {
                                    specialities = jsonObject.getJSONArray("InsuranceTypes");
                                    // For InsuranceTypes of Health and Life the list becomes
                                    // Select Insurance For, Health, Life. Each element goes
                                    // through String.valueOf, so entries that are not strings
                                    // appear as their JSON text.
                                    insuranceForData.add("Select Insurance For");
                                    for (int i = 0; i < specialities.length(); i++) {
                                        insuranceForData.add(String.valueOf(specialities.get(i)));
                                    }
                                    // Position 0 is disabled and drawn grey in the dropdown, so
                                    // the placeholder can be shown but not picked again; the real
                                    // entries are drawn black.
                                    insuranceForAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, insuranceForData) {
                                        @Override
                                        public boolean isEnabled(int position) {
                                            return position != 0;
                                        }

                                        @Override
                                        public View getDropDownView(int position, View convertView, ViewGroup parent) {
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
                                    insuranceForAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                    insuranceFor.setAdapter(insuranceForAdapter);
                                    insuranceFor.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                        @Override
                                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                            // The listener can also fire for the placeholder at
                                            // position 0, so selectedInsurance may hold the
                                            // placeholder text, which the save check rejects. The
                                            // beneficiary row is visible only for Health.
                                            selectedInsurance = insuranceFor.getSelectedItem().toString().trim();
                                            if (selectedInsurance.equals("Health")){
                                                beneficiarySpinnerLayout.setVisibility(View.VISIBLE);
                                            }else {
                                                beneficiarySpinnerLayout.setVisibility(View.GONE);
                                            }
                                        }
                                        @Override
                                        public void onNothingSelected(AdapterView<?> parent) {
                                        }
                                    });

                                    // This adapter wraps SponsorsDetails.beneficiaryName directly
                                    // and treats its index 0 as a placeholder in the same way.
                                    beneficiaryAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, SponsorsDetails.beneficiaryName) {
                                        @Override
                                        public boolean isEnabled(int position) {
                                            return position != 0;
                                        }

                                        @Override
                                        public View getDropDownView(int position, View convertView, ViewGroup parent) {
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
                                    beneficiaryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                    beneficiarySpinner.setAdapter(beneficiaryAdapter);
                                    beneficiarySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                        @Override
                                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                            selectedBeneficiary = beneficiarySpinner.getSelectedItem().toString().trim();
                                            // The ID is looked up by display name in
                                            // SponsorsDetails.beneficiaryID. A name with no entry
                                            // gives null, which blocks a Health save.
                                            selectedBeneficiaryID = SponsorsDetails.beneficiaryID.get(selectedBeneficiary);
                                        }
                                        @Override
                                        public void onNothingSelected(AdapterView<?> parent) {
                                        }
                                    });
                                }
                            } catch (JSONException e) {
                                // A malformed constants object hides the loader and only prints
                                // the stack trace; no alert is shown.
                                loadingUtils.hide();
                                e.printStackTrace();
                            }
                        } else {
                            loadingUtils.hide();
                            if (getActivity() != null) {
                                new Alert(getActivity(), "" + generalResponse.getData()).show();
                            }
                        }
                    } else {
                        loadingUtils.hide();
                        if (getActivity() != null) {
                            new Alert(getActivity(), "Services Not Found. Something went wrong.").show();
                        }
                    }
                } else if (response.code() == 440 || response.code() == 401) {
                    commonAlertDialog.showSessionAlert();
                } else {
                    loadingUtils.hide();
                    Gson gsonBuilder = MyApplication.getMyApplicationInstance().getGsonBuilder();
                    GeneralResponse signInDetailResult = new GeneralResponse();
                    try {
                        signInDetailResult = gsonBuilder.fromJson(response.errorBody().string(), GeneralResponse.class);
                        if (getActivity() != null) {
                            new Alert(getActivity(), "" + signInDetailResult.getData(), getActivity().getString(R.string.retry), getActivity().getString(R.string.cancel), new Alert.OnAlertClick() {
                                @Override
                                public void onOk() {
                                    viewRequiredConstants();
                                }

                                @Override
                                public void onCancel() {
                                    if (getActivity() != null) {
                                        // Cancelling leaves this flow for Home, passing true to
                                        // ChangeActivityHelper.
                                        ChangeActivityHelper.changeActivity(getActivity(), Home.class, true);
                                    }
                                }
                            }).show();
                        }
                    } catch (IOException e) {
                        if (getActivity() != null) {
                            new Alert(getActivity(), "Something went wrong.").show();
                        }
                    } catch (NullPointerException n) {
                        if (getActivity() != null) {
                            new Alert(getActivity(), "Response Details Not Found. Something went wrong.").show();
                        }
                    }
                }
            }
            @Override
            public void onFailure(Call<GeneralResponse> call, Throwable t) {
                loadingUtils.hide();
                // Unlike the save and update paths, opening settings here does not finish the
                // activity; the second button retries through onCancel.
                if (t instanceof SocketTimeoutException) {
                    if (getActivity() != null) {
                        new Alert(getActivity(), getString(R.string.slow_internet), getActivity().getString(R.string.settings), getActivity().getString(R.string.retry), new Alert.OnAlertClick() {
                            @Override
                            public void onOk() {
                                startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
                            }

                            @Override
                            public void onCancel() {
                                viewRequiredConstants();
                            }
                        }).show();
                    }
                } else if ((t instanceof JsonSyntaxException) || (t instanceof IllegalStateException)) {
                    if (getActivity() != null) {
                        // This branch shows Constants.parsing_issue, not the string resource that
                        // the other methods use.
                        new Alert(getActivity(), Constants.parsing_issue, getString(R.string.retry), getString(R.string.cancel), new Alert.OnAlertClick() {
                            @Override
                            public void onOk() {
                                viewRequiredConstants();
                            }

                            @Override
                            public void onCancel() {
                                if (getActivity() != null) {
                                    ChangeActivityHelper.changeActivity(getActivity(), Home.class, true);
                                }
                            }
                        }).show();
                    }
                } else {
                    if (getActivity() != null) {
                        new Alert(getActivity(), "" + t.getLocalizedMessage(), getString(R.string.retry), getString(R.string.cancel), new Alert.OnAlertClick() {
                            @Override
                            public void onOk() {
                                viewRequiredConstants();
                            }

                            @Override
                            public void onCancel() {
                                if (getActivity() != null) {
                                    ChangeActivityHelper.changeActivity(getActivity(), Home.class, true);
                                }
                            }
                        }).show();
                    }
                }
            }
        });
    }

    /**
     * Showing this step again does nothing extra; the data is loaded only from onViewCreated.
     */
    @Override
    public void onSelected() {
    }

    @Override
    public VerificationError verifyStep() {
        return null;
    }

    @Override
    public void onError(@NonNull VerificationError error) {

    }

    @Override
    public void onNextClicked(StepperLayout.OnNextClickedCallback callback) {
        // Next moves on at once, and anything left unsaved in the form is not submitted.
        callback.goToNextStep();
    }

    /**
     * The callback is never invoked, so Complete pressed on this step does not move the stepper
     * on.
     */
    @Override
    public void onCompleteClicked(StepperLayout.OnCompleteClickedCallback callback) {

    }

    @Override
    public void onBackClicked(StepperLayout.OnBackClickedCallback callback) {
        // Back likewise goes to the previous step without saving.
        callback.goToPrevStep();
    }

    /**
     * Marks a spinner as invalid by writing into the view of its selected item: an empty setError
     * shows just the error icon, and the text turns red and shows the message. Only that view
     * changes, not the adapter's list, so the selected item is still the same. If no view is
     * selected, or it is not a TextView, nothing is shown.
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
     * Queries the provider for the URI's display name and returns it. It returns an empty string
     * when the query gives no row, and it reads the size only to log it.
     */
    public String dumpImageMetaData(Uri uri) {
        String filname="";
        // The query applies to a single document, so it returns at most one row.
        Cursor cursor = getActivity().getContentResolver()
                .query(uri, null, null, null, null, null);
        try {
            // moveToFirst() returns false if the cursor has 0 rows.
            if (cursor != null && cursor.moveToFirst()) {

                // The display name is provider-specific and might not be the file name.
                String displayName = cursor.getString(
                        cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                Log.e("FILE",
                        "Display Name: " + displayName);
                filname=displayName;

                int sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE);
                // The size column may be null when the size is unknown.
                String size = null;
                if (!cursor.isNull(sizeIndex)) {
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
        return  filname;
    }

}
