/*
 * Drives a care manager's home dashboard. On start it requests storage and camera permissions,
 * checks connectivity and the overlay permission, binds views that live in the host activity, and
 * builds an auto-cycling image slider. Server data then arrives in a chain: viewProfileData(true)
 * fetches the profile and stores it with userSession.login, getTaskcount fetches request counts,
 * and loadProfileData and loadRequestCount paint the check button and the two counters, with the
 * loader hidden a second later. The check button calls updateCheckInCheckOut, and a successful
 * update calls viewProfileData(false), which refreshes the button without re-fetching counts. The
 * shared fields checkInType, todayCount, emergencyrequests and Lat/Lng decide what each click
 * does.
 */
package com.talratix.anvayaacaremanager.Dashbord.Fragments;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextClock;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.PojoClasses.GeneralResponse;
import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.PojoClasses.MyProfile;
import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.PojoClasses.NewRequestCount;
import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.rest_models.CheckIn_Out;
import com.talratix.anvayaacaremanager.Dashbord.Common.Rest.RestClient;
import com.talratix.anvayaacaremanager.Dashbord.Common.sessions.UserSession;
import com.talratix.anvayaacaremanager.Dashbord.Common.shared.LocationTimeInterval;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.Alert;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.ChangeActivityHelper;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.CommonAlertDialog;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.LoadingUtils;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.PreferencesUtil;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.Utils;
import com.talratix.anvayaacaremanager.Dashbord.Constants.Constants;
import com.talratix.anvayaacaremanager.Dashbord.LocationService;
import com.talratix.anvayaacaremanager.Dashbord.MyAccount;
import com.talratix.anvayaacaremanager.Dashbord.MyApplication;
import com.talratix.anvayaacaremanager.Dashbord.ViewRequestHandling;
import com.talratix.anvayaacaremanager.R;
import com.bumptech.glide.Glide;
import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.daimajia.slider.library.Tricks.ViewPagerEx;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

/**
 * Also a LocationListener, so onLocationChanged can overwrite Lat and Lng. The slider callbacks
 * are registered on mDemoSlider in onActivityCreated.
 */
public class RequestHandling extends Fragment implements BaseSliderView.OnSliderClickListener,
        ViewPagerEx.OnPageChangeListener, LocationListener
{

    private static final String PREFRENCES_NAME = "myprefrences";
    /**
     * One loader is shared by the chained requests. Every path that ends a chain must hide it, and
     * onDestroyView hides it as well so it does not outlive the view.
     */
    private LoadingUtils loadingUtils;
    TextView todaysTask, emetasks, check_in_text;
    LinearLayout processingTasklayout, todaysTasklayout, emetaskslayout, pendingTasklayout;
    ImageView work_status_dots;
    Button checkbtn;
    /**
     * Stores the int in the fragment arguments under "argsInstance", which keeps it across
     * re-creation by the framework. The fragment's own code does not read it back.
     */
    public static RequestHandling newInstance(int someInt)
    {
        Bundle args = new Bundle();
        args.putInt("argsInstance", someInt);
        RequestHandling fragment = new RequestHandling();
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Request code sent with the camera and storage permission request, used to match the result
     * of that request.
     */
    private final static int ALL_PERMISSIONS_RESULT = 107;
    private ArrayList<String> permissionsRejected = new ArrayList<>();
    private ArrayList<String> permissions = new ArrayList<>();

    String careManagerPicture;
    /**
     * At construction the fragment has no host yet, so getContext() yields null here.
     * onActivityCreated reassigns it. While it is null, viewProfileData and getTaskcount skip
     * their connectivity check.
     */
    Context context = getContext();
    ImageView post_cam;
    /**
     * Holds only the permissions not yet granted, computed in onActivityCreated. It is empty below
     * API 23 because hasPermission reports true there.
     */
    private ArrayList<String> permissionsToRequest;

    protected LocationListener locationListener;
    protected LocationManager locationManager;
    LocationManager mlocManager;
    UserSession userSession;
    String userName, token;
    /**
     * checkInType holds the server's last recorded action, "Check-In" or "Check-Out", and only
     * loadProfileData sets it. While it is null or any other value, the check button does nothing.
     */
    String locality, state, country, postalCode,address,checkInType;
    List<Address> addresses;
    Geocoder geocoder;
    PreferencesUtil preferencesUtil;
    CommonAlertDialog commonAlertDialog;
    EditText welcomeCareManager;
    /**
     * todayCount and emergencyrequests start at 0 and are filled by loadRequestCount. While either
     * is 0, tapping its tile shows an alert instead of opening the list.
     */
    int Count=0,todayCount=0,emergencyrequests=0;


    ImageView welcomeCareManagerPicture;
    /**
     * Setup runs in a fixed order: permissions, connectivity, overlay permission, view binding,
     * profile load, click listeners, slider. The offline return comes before any view is bound or
     * listener set, so starting offline leaves the screen without handlers or slides until this
     * callback runs again.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        loadingUtils = new LoadingUtils(getActivity()); // pass in the context
        // Replaces the null captured at construction. From here on, the network methods can run
        // their connectivity checks.
        context = getContext();

        permissions.add(CAMERA);
        permissions.add(WRITE_EXTERNAL_STORAGE);
        permissions.add(READ_EXTERNAL_STORAGE);

        userSession = MyApplication.getMyApplicationInstance().getUserSession();
        preferencesUtil = MyApplication.getMyApplicationInstance().getPreferencesUtil();


        // Only ungranted permissions are requested. For example, if the camera permission is
        // already granted, the dialog asks for the two storage permissions alone.
        permissionsToRequest = findUnAskedPermissions(permissions);
        commonAlertDialog = new CommonAlertDialog(getActivity());
        if (Build.VERSION.SDK_INT >= 23)
        {
            if (permissionsToRequest.size() > 0)
            {
                requestPermissions(permissionsToRequest.toArray(new String[permissionsToRequest.size()]
                ), ALL_PERMISSIONS_RESULT);
            }
        }


        if(getActivity() !=null)
        {
            if (!Utils.isConnected(getActivity()))
            {
                if (getActivity() != null)
                {
                    new Alert(getActivity(), getString(R.string.interent_not_available)).show();
                }
                return;
            }
        }
        // Without the draw-over-other-apps permission, the user is sent to grant it. The rest of
        // setup still continues immediately behind that screen.
        if (!Settings.canDrawOverlays(getActivity()))
        {
            // When Utils.isMiUi() reports true, a vendor permission editor for this package is
            // opened instead of the system overlay settings.
            if (Utils.isMiUi())
            {
                Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
                intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity");
                intent.putExtra("extra_pkgname", "com.talratix.anvayaacaremanager");
                startActivity(intent);
            } else
                {
                // Opens the system overlay settings page for this package. Request code 0
                // identifies the result.
                startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:com.talratix.anvayaacaremanager")), 0);
            }
        }

        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN); // disable keyboard auto show
        geocoder = new Geocoder(getActivity(), Locale.getDefault());

        token = userSession.getUserToken();
        userName = userSession.getUserName();
        // These views belong to this fragment's inflated layout. That layout is already attached
        // to the activity's hierarchy by onActivityCreated, so lookups through getActivity() find
        // them.
        todaysTask = (TextView)getActivity(). findViewById(R.id.todaysTask);
        emetasks = (TextView) getActivity().findViewById(R.id.emetasks);

        work_status_dots = (ImageView) getActivity().findViewById(R.id.work_status_dots);
        work_status_dots.setVisibility(View.GONE);
        checkbtn = (Button) getActivity().findViewById(R.id.checkbtn);
        check_in_text = (TextView)getActivity(). findViewById(R.id.check_in_text);
        post_cam = (ImageView) getActivity().findViewById(R.id.post_cam);
        timeTextView = (TextClock) getActivity().findViewById(R.id.timeTextView);
        mDemoSlider = (SliderLayout)getActivity(). findViewById(R.id.slider);
        todaysTasklayout = (LinearLayout) getActivity().findViewById(R.id.todaysTasklayout);
        emetaskslayout = (LinearLayout) getActivity().findViewById(R.id.emetaskslayout);
        welcomeCareManager = (EditText)getActivity(). findViewById(R.id.welcomeCareManager);
        // The field is disabled and only shows a greeting hint. For a userName of "demo", the hint
        // reads " WELCOME DEMO SHARE SOMETHING HERE...".
        welcomeCareManager.setEnabled(false);
        welcomeCareManagerPicture = (ImageView)getActivity(). findViewById(R.id.welcomeCareManagerPicture);

        welcomeCareManager.setHint(" WELCOME " + userName.toUpperCase() + " SHARE SOMETHING HERE...");
        welcomeCareManager.setHintTextColor(Color.parseColor("#000000"));
        // Loads careManagerPicture into a circular avatar. It shows R.drawable.account while
        // loading and R.drawable.newaccount if the load fails.
        Glide.with(getActivity()).load(careManagerPicture).centerCrop()
                .fitCenter().circleCrop().placeholder(R.drawable.account).error(R.drawable.newaccount)
                .into(welcomeCareManagerPicture);
        welcomeCareManagerPicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {

                if (getActivity() != null)
                {
                    ChangeActivityHelper.changeActivity(getActivity(), MyAccount.class, false);
                }
            }
        });
        // Shown here and kept up through the whole profile-then-counts chain. On success,
        // loadRequestCount hides it; error paths hide it earlier.
        loadingUtils.show();

        // Passing true makes a successful profile load go on to getTaskcount instead of stopping
        // at loadProfileData.
        viewProfileData(true);

        // Re-reads the last stored coordinates on each tap, then chooses the opposite of the
        // current state. When checked in, it asks for confirmation before sending "Check-Out".
        // When checked out, it sends "Check-In" at once.
        checkbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // The coordinates are kept in preferences as strings. A null or empty value leaves
                // the previous Lat or Lng in place, which is 0.0 if nothing was ever set, and
                // updateCheckInCheckOut then refuses to send.
                if(preferencesUtil.getPreferences("Lat")!=null && !preferencesUtil.getPreferences("Lat").equals(""))
                {
                    Lat  = Double.parseDouble(preferencesUtil.getPreferences("Lat"));
                }
                if(preferencesUtil.getPreferences("Long")!=null && !preferencesUtil.getPreferences("Long").equals(""))
                {
                    Lng  = Double.parseDouble(preferencesUtil.getPreferences("Long"));
                }
                if("Check-In".equals(checkInType))
                {
                    if(getActivity()!=null)
                    {
                        new AlertDialog.Builder(getActivity()).setTitle("Alert").setIcon(R.drawable.message).setCancelable(false)
                                .setMessage("Are you sure want to Check Out...!").setPositiveButton("Yes", new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int whichButton)
                            {
                                updateCheckInCheckOut("Check-Out");
                            }
                        }).setNegativeButton("No", null).create().show();
                        return;
                    }

                }
                else if("Check-Out".equals(checkInType))
                {
                    updateCheckInCheckOut("Check-In");
                    return;
                }
            }
        });

        // Opens ViewRequestHandling with "Msg" set to "Todays Tasks" only when loadRequestCount
        // has stored a positive count.
        todaysTasklayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                if(todayCount>0)
                {
                    Bundle mBundle = new Bundle();
                    mBundle.putString("Msg", "Todays Tasks");
                    if (getActivity() != null)
                    {
                        ChangeActivityHelper.changeActivity(getActivity(), ViewRequestHandling.class, false, mBundle);
                    }
                }else if (getActivity() != null)
                {
                    new Alert(getActivity(), "No Tadays Tasks Found.").show();
                }
            }
        });

        // Same gate as the today tile, but it uses emergencyrequests and passes "Emergency Tasks".
        emetaskslayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                if(emergencyrequests>0)
                {
                    Bundle mBundle = new Bundle();
                    mBundle.putString("Msg", "Emergency Tasks");
                    if (getActivity() != null)
                    {
                        ChangeActivityHelper.changeActivity(getActivity(), ViewRequestHandling.class, false, mBundle);
                    }
                }else if (getActivity() != null)
                {
                    new Alert(getActivity(), "No Emergency Tasks Found.").show();
                }
            }
        });


        // Each slide's title maps to a drawable. HashMap iteration order is not insertion order,
        // so the slides appear in whatever order the map's keys come out.
        HashMap<String, Integer> file_maps = new HashMap<String, Integer>();
        file_maps.put("Emergency Care Assistance", R.drawable.slider1);
        file_maps.put("Daily Care Assistance", R.drawable.slieder2);
        file_maps.put("Health Care Assistance", R.drawable.slieder3);
        file_maps.put("Leisure Care", R.drawable.slieder4);
        file_maps.put("Other Care", R.drawable.slieder5);
        file_maps.put("Payment Care", R.drawable.slieder6);

        for(String name : file_maps.keySet())
        {
            TextSliderView textSliderView = new TextSliderView(getActivity());
            textSliderView.description(name).image(file_maps.get(name))
                    .setScaleType(BaseSliderView.ScaleType.Fit).setOnSliderClickListener(this);
            //add your extra information
            textSliderView.bundle(new Bundle());
            // Each slide's bundle carries its own title under "extra", next to the description
            // shown on the slide.
            textSliderView.getBundle().putString("extra",name);
            mDemoSlider.addSlider(textSliderView);
        }

        mDemoSlider.setPresetTransformer(SliderLayout.Transformer.Accordion);
        mDemoSlider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        mDemoSlider.setCustomAnimation(new DescriptionAnimation());

        // Auto-cycling advances every 2500 ms. onDestroyView stops it.
        mDemoSlider.setDuration(2500);
        mDemoSlider.addOnPageChangeListener(this);
    }
    TextClock timeTextView;

    /**
     * Fetches the profile with the session token and stores it through userSession.login. Then
     * flag decides the next step: true continues to getTaskcount, which later hides the loader;
     * false calls loadProfileData and hides the loader at once. The retry buttons in every error
     * alert call this method again with the same flag.
     */
    private void viewProfileData(final boolean flag)
    {
        if (getActivity() != null)
        {

            // The connectivity check runs only once context has been set. When offline, the loader
            // is hidden before the alert so the screen is not left blocked.
            if (context != null)
            {
                if (!Utils.isConnected(context))
                {
                    loadingUtils.hide();
                    new Alert(context, getString(R.string.interent_not_available)).show();
                    return;
                }

            }
            // The same two headers go on every request in this fragment. The token is read from
            // the session at call time, not from the token field.
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/json");
            headers.put("x-fiftyaccess-token", userSession.getUserToken());


            RestClient.getWebApi().getMyProfile(headers).enqueue(new Callback<MyProfile>() {
                @Override
                public void onResponse(Call<MyProfile> call, Response<MyProfile> response)
                {
                    // Hides the loader on every outcome except a 200 response whose body has code
                    // "S001". That success path keeps the loader up for the next step in the
                    // chain.
                    if (response.code() != 200 || response.body() == null || !"S001".equals(response.body().getCode()))
                    {
                        loadingUtils.hide();
                    }
                    if (response.code() == 200)
                    {
                        if (response.isSuccessful())
                        {
                            MyProfile generalResponse = response.body();
                            if (generalResponse != null)
                            {
                                if (generalResponse.getCode().equals("S001"))
                                {

                                    // Stores the fresh profile first, because loadProfileData
                                    // reads it back from userSession.getLoggedUserData().
                                    userSession.login(generalResponse);
                                    if(flag)
                                    {
                                        getTaskcount();
                                    }else
                                    {
                                        loadProfileData();
                                        loadingUtils.hide();
                                    }

                                }
                            }
                            else
                            {
                                if (getActivity() != null)
                                {
                                    new Alert(context, "User Data Not Found.").show();
                                }
                            }

                        }
                        else
                        {
                            if (getActivity() != null)
                            {
                                new Alert(context, "User Data Not Found.").show();
                            }
                        }
                    }
                    else if (response.code() == 440)
                    {
                        commonAlertDialog.showSessionAlert();
                    }else
                    {
                        // Other statuses are read as a GeneralResponse error body. Its data is
                        // shown with retry and cancel; only onOk retries.
                        Gson gson = MyApplication.getMyApplicationInstance().getGsonBuilder();
                        GeneralResponse generalResponse = new GeneralResponse();
                        try
                        {
                            generalResponse = gson.fromJson(response.errorBody().string(), GeneralResponse.class);
                            if (getActivity() != null)
                            {
                                new Alert(getActivity(),
                                        "" + generalResponse.getData(),
                                        getActivity().getString(R.string.retry),
                                        getActivity().getString(R.string.cancel),
                                        (new Alert.OnAlertClick() {
                                            @Override
                                            public void onOk()
                                            {
                                                viewProfileData(flag);
                                            }

                                            @Override
                                            public void onCancel()
                                            {

                                            }
                                        }))
                                        .show();
                            }
                        }
                        catch (IOException e)
                        {
                            if (getActivity() != null)
                            {
                                new Alert(getActivity(), "" + "Something went wrong.").show();

                            }


                        }
                        catch (NullPointerException e)
                        {
                            if (getActivity() != null)
                            {
                                new Alert(getActivity(), "" + "Something went wrong.").show();

                            }

                        }
                        catch (JsonSyntaxException j)
                        {
                            if (getActivity() != null)
                            {
                                new Alert(getActivity(), "" + "Invalid Response format.").show();

                            }

                        }
                    }
                }

                @Override
                public void onFailure(Call<MyProfile> call, Throwable t)
                {
                    // Any transport failure hides the loader first. The alert then offers wireless
                    // settings, which also finishes the activity, or a retry that repeats the
                    // request with the same flag.
                    loadingUtils.hide();
                    if (t instanceof SocketTimeoutException)
                    {
                        if (getActivity() != null)
                        {
                            new Alert(getActivity(), getString(R.string.slow_internet),
                                    getActivity().getString(R.string.settings),
                                    getActivity().getString(R.string.retry),
                                    (new Alert.OnAlertClick() {
                                        @Override
                                        public void onOk()
                                        {
                                            startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
                                            getActivity().finish();
                                        }

                                        @Override
                                        public void onCancel()
                                        {
                                            viewProfileData(flag);
                                        }
                                    }))
                                    .show();
                        }

                    }
                    else if (t instanceof IOException)
                    {
                        if (getActivity() != null)
                        {
                            new Alert(getActivity(), t.getLocalizedMessage(),
                                    getString(R.string.settings),
                                    getString(R.string.retry),
                                    (new Alert.OnAlertClick()
                                    {
                                        @Override
                                        public void onOk()
                                        {
                                            startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
                                            getActivity().finish();
                                        }

                                        @Override
                                        public void onCancel()
                                        {
                                            viewProfileData(flag);
                                        }
                                    })).show();
                        }
                    }
                    else
                    {
                        if (getActivity() != null)
                        {
                            new Alert(getActivity(), "" + t.getLocalizedMessage(),
                                    getString(R.string.settings),
                                    getString(R.string.retry),
                                    (new Alert.OnAlertClick()
                                    {
                                        @Override
                                        public void onOk()
                                        {
                                            startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
                                            getActivity().finish();
                                        }

                                        @Override
                                        public void onCancel()
                                        {
                                            viewProfileData(flag);
                                        }
                                    })).show();
                        }
                    }
                }
            });
        }
    }

    /**
     * This method is to load profile data from user session to UI components.
     */
    private void loadProfileData()
    {
        // Reads the profile saved by userSession.login rather than a network response. It
        // therefore shows whatever the last successful profile fetch stored.
        MyProfile myProfile = userSession.getLoggedUserData();
        MyProfile.Data data = myProfile.getData();


        // With no check-in type, both the button update and the location-service start below are
        // skipped.
        if(data.getCheckInType()!=null)
        {
            checkInType = data.getCheckInType();
            // "Check-In" means the user is currently checked in, so the button offers "Check-Out"
            // in red and the last check-in time is shown.
            if(checkInType.equals("Check-In"))
            {
                checkbtn.setText("Check-Out");
                checkbtn.setBackgroundColor(Color.parseColor("#CC0000"));
                if(data.getCheckInTime()!=null)
                {
                    // The server time is in seconds and is multiplied by 1000 for Date. For
                    // example, 90 becomes 90000 ms, then it is formatted as 12-hour time in the
                    // device's time zone.
                    CheckInTime = data.getCheckInTime();
                    Calendar calendar = Calendar.getInstance();
                    TimeZone tz = calendar.getTimeZone();

                    SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a");
                    sdf.setTimeZone(tz);
                    String localTime = sdf.format(new Date(CheckInTime * 1000L));

                    check_in_text.setTextColor(Color.parseColor("#332a36"));
                    check_in_text.setText("Last Check-In at " + localTime);

                    work_status_dots.setVisibility(View.GONE);
                }
            }else if(checkInType.equals("Check-Out"))
            {
                checkbtn.setText("Check-In");
                checkbtn.setBackgroundColor(Color.parseColor("#4CAF50"));

                check_in_text.setText("No entries logged today");
            }

            // The fragment may have been detached while the request was in flight. Without an
            // activity, the permission check and service start cannot run.
            if (getActivity() == null)
            {
                return;
            }
            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
            {
                if(data.getCoordinatesTimeInterval()!=null)
                {
                    // The interval arrives as a string. "0" or a negative value starts nothing,
                    // and a positive value is passed through only when LocationService is not
                    // already running.
                    int timeIntervel = Integer.parseInt(data.getCoordinatesTimeInterval());


                    if(timeIntervel>0)
                    {
                        if (!Utils.isMyServiceRunning(LocationService.class, getActivity())) {
                            LocationTimeInterval.getLocationTimeInterval(context,
                                    Constants.strDefaultInterval, Integer.parseInt(data.getCoordinatesTimeInterval()));
                        }
                    }
                }else
                {
                    // With no interval from the server, Constants.DefaultInterval is used under
                    // the same not-already-running condition.
                    if (!Utils.isMyServiceRunning(LocationService.class, getActivity())) {
                        LocationTimeInterval.getLocationTimeInterval(context,
                                Constants.strDefaultInterval, Constants.DefaultInterval);
                    }
                }
            }
            else {
                // Without fine location permission, no location service is started. The permission
                // is requested instead with request code 101.
                checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, 101);
            }
        }
    }
    /**
     * Requests a single permission through the activity, so the activity receives the result. If
     * the permission is already granted, it only shows a toast.
     */
    public void checkPermission(String permission, int requestCode)
    {

        // Checking if permission is not granted
        if (ContextCompat.checkSelfPermission(
                getActivity(),
                permission)
                == PackageManager.PERMISSION_DENIED) {
            ActivityCompat.requestPermissions(
                    getActivity(),
                    new String[] { permission },
                    requestCode);
        }
        else {
            Toast
                    .makeText(getActivity(),
                            "Permission already granted",
                            Toast.LENGTH_SHORT)
                    .show();
        }
    }
    @Override
    public void onStop()
    {
        super.onStop();
    }

    /**
     * Hides the loader and stops the slider's auto-cycle when the view goes away, since both are
     * tied to views that are being destroyed.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        loadingUtils.hide();
        if (mDemoSlider != null)
        {
            mDemoSlider.stopAutoCycle();
        }

    }

    /**
     * Inflates without attaching, because the container attaches the returned view itself.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_request_handling, container, false);
    }


    private SliderLayout mDemoSlider;

    /**
     * Shows the tapped slide's title, which is the HashMap key it was built from.
     */
    @Override
    public void onSliderClick(BaseSliderView slider)
    {
        Toast.makeText(getActivity(), slider.getDescription().toString(), Toast.LENGTH_SHORT).show();
    }

    /**
     * Required by ViewPagerEx.OnPageChangeListener; page changes trigger nothing here.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Sends a check-in or check-out with the current Lat and Lng. On an "S001" reply it calls
     * viewProfileData(false), keeping the loader up until the refreshed profile repaints the
     * button. Other replies hide the loader and show the server's message. Retries resend the same
     * Check value.
     */
    public void updateCheckInCheckOut(final String Check)
    {

        // When there is no activity, the connectivity check is skipped and the method goes on.
        if (getActivity() != null && !Utils.isConnected(getActivity()))
        {
            new Alert(getActivity(), getString(R.string.interent_not_available)).show();
            return;
        }
        // 0.0 is the default meaning not captured, so both coordinates must be non-zero. For
        // example, Lat 12.9 with Lng 0.0 gets only the "Location Not Captured" toast and no
        // request.
        if(Lat!=0.0 && Lng!=0.0)
        {
            loadingUtils.show();
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/json");
            headers.put("x-fiftyaccess-token", userSession.getUserToken());
            CheckIn_Out checkInOut = new CheckIn_Out();
            checkInOut.setType(Check);
            checkInOut.setLat(Lat);
            checkInOut.setLong(Lng);



            RestClient.getWebApi().updateCheckInOut(headers, checkInOut).enqueue(new Callback<GeneralResponse>() {
                @Override
                public void onResponse(Call<GeneralResponse> call, Response<GeneralResponse> response) {
                    if (response.code() == 200) {
                        GeneralResponse generalResponseItemList = response.body();

                        if (generalResponseItemList != null) {
                            if (generalResponseItemList.getCode().equals("S001"))
                            {
                                viewProfileData(false);

                            } else {

                                loadingUtils.hide();
                                // A 200 reply with a code other than "S001" carries its reason in
                                // data, which is shown as a toast.
                                String msg = generalResponseItemList.getData().toString();

                                Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();

                            }
                        } else {
                            loadingUtils.hide();
                            if (getActivity() != null) {
                                new Alert(getActivity(), "Something went wrong.").show();

                            }

                        }
                    } else {

                        loadingUtils.hide();
                        Gson gson = MyApplication.getMyApplicationInstance().getGsonBuilder();
                        GeneralResponse generalResponse = new GeneralResponse();
                        try {
                            generalResponse = gson.fromJson(response.errorBody().string(), GeneralResponse.class);
                            if (getActivity() != null) {
                                new Alert(getActivity(),
                                        "" + generalResponse.getData(),
                                        getActivity().getString(R.string.retry),
                                        getActivity().getString(R.string.cancel),
                                        (new Alert.OnAlertClick() {
                                            @Override
                                            public void onOk() {
                                                updateCheckInCheckOut(Check);
                                            }

                                            @Override
                                            public void onCancel() {

                                            }
                                        }))
                                        .show();
                            }
                        } catch (IOException e) {
                            if (getActivity() != null) {
                                new Alert(getActivity(), "" + "Something went wrong.").show();
                            }

                        } catch (NullPointerException | JsonSyntaxException e) {

                            if (getActivity() != null) {
                                new Alert(getActivity(), "Something went wrong. Please try again.").show();

                            }

                        }
                    }
                }

                @Override
                public void onFailure(Call<GeneralResponse> call, Throwable t) {
                    // Unlike the profile and count requests, only the timeout case offers
                    // settings. The other failures offer retry and cancel, where onOk resends.
                    loadingUtils.hide();
                    if (t instanceof SocketTimeoutException) {
                        if (getActivity() != null) {
                            new Alert(getActivity(), getString(R.string.slow_internet),
                                    getActivity().getString(R.string.settings),
                                    getActivity().getString(R.string.retry),
                                    (new Alert.OnAlertClick() {
                                        @Override
                                        public void onOk() {
                                            startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                                            getActivity().finish();
                                        }

                                        @Override
                                        public void onCancel() {
                                            updateCheckInCheckOut(Check);
                                        }
                                    }))
                                    .show();
                        }
                    } else if (t instanceof IOException) {
                        if (getActivity() != null) {
                            new Alert(getActivity(), t.getLocalizedMessage(),
                                    getString(R.string.retry),
                                    getString(R.string.cancel),
                                    (new Alert.OnAlertClick() {
                                        @Override
                                        public void onOk() {
                                            updateCheckInCheckOut(Check);
                                        }

                                        @Override
                                        public void onCancel() {
                                        }
                                    })).show();
                        }
                    } else {
                        if (getActivity() != null) {
                            new Alert(getActivity(), "" + t.getLocalizedMessage(),
                                    getString(R.string.retry),
                                    getString(R.string.cancel),
                                    (new Alert.OnAlertClick() {
                                        @Override
                                        public void onOk() {
                                            updateCheckInCheckOut( Check);
                                        }

                                        @Override
                                        public void onCancel() {
                                        }
                                    }))
                                    .show();
                        }
                    }
                }
            });
        }else
        {
            Toast.makeText(getActivity(), "Location Not Captured. Please try again.", Toast.LENGTH_SHORT).show();
        }

    }
    /**
     * Last known coordinates. They are set from preferences when the check button is tapped, or by
     * onLocationChanged. Both stay 0.0 until then.
     */
    double Lat, Lng;
    /**
     * Check-in time in seconds since the epoch, copied from the profile by loadProfileData.
     */
    long CheckInTime;

    /**
     * Overwrites both coordinates from each location update. The next check button tap may replace
     * them again from preferences.
     */
    @Override
    public void onLocationChanged(Location location)
    {
        Lat = location.getLatitude();
        Lng = location.getLongitude();
    }

    /**
     * Required by LocationListener; provider status changes are ignored.
     */
    @Override
    public void onStatusChanged(String s, int i, Bundle bundle)
    {

    }

    @Override
    public void onProviderEnabled(String s)
    {

    }

    @Override
    public void onProviderDisabled(String s)
    {

    }
    /**
     * Returns, in input order, the permissions that hasPermission reports as not granted. An empty
     * input gives an empty list.
     */
    private ArrayList<String> findUnAskedPermissions(ArrayList<String> wanted)
    {
        ArrayList<String> result = new ArrayList<String>();

        for (String perm : wanted) {
            if (!hasPermission(perm)) {
                result.add(perm);
            }
        }

        return result;
    }
    /**
     * Below API 23, runtime permissions do not exist, so every permission counts as granted. From
     * API 23, the activity's current grant state decides.
     */
    private boolean hasPermission(String permission) {
        if (versionCheck()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                return (getActivity().checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED);
            }
        }
        return true;
    }
    /**
     * True from API 23 upward, the first level above LOLLIPOP_MR1.
     */
    private boolean versionCheck() {

        return Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1;
    } public void getTaskcount()
    {
        // Fetches today's and emergency request counts. On an "S001" reply it calls
        // loadProfileData and then loadRequestCount, and the latter hides the loader. Retries call
        // this method again, so the profile is not re-fetched.
        if (getActivity() != null)
        {

            if (context != null)
            {
                if (!Utils.isConnected(context))
                {
                    loadingUtils.hide();
                    new Alert(context, getString(R.string.interent_not_available)).show();
                    return;
                }

            }
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/json");
            headers.put("x-fiftyaccess-token", userSession.getUserToken());


            RestClient.getWebApi().getNewRequestCount(headers).enqueue(new Callback<NewRequestCount>() {
                @Override
                public void onResponse(Call<NewRequestCount> call, Response<NewRequestCount> response)
                {
                    // Same loader rule as the profile fetch: only a 200 "S001" reply leaves the
                    // loader up, because loadRequestCount hides it after a delay.
                    if (response.code() != 200 || response.body() == null || !"S001".equals(response.body().getCode()))
                    {
                        loadingUtils.hide();
                    }
                    if (response.code() == 200)
                    {
                        if (response.isSuccessful())
                        {
                            NewRequestCount countResponse = response.body();
                            if (countResponse != null)
                            {
                                if (countResponse.getCode().equals("S001"))
                                {

                                    // The check button is painted from the stored profile before
                                    // the counters, and both run only after both requests in the
                                    // chain have succeeded.
                                    loadProfileData();
                                    loadRequestCount(countResponse);

                                }
                            }
                            else
                            {
                                if (getActivity() != null)
                                {
                                    new Alert(context, "User Data Not Found.").show();
                                }
                            }

                        }
                        else
                        {
                            if (getActivity() != null)
                            {
                                new Alert(context, "User Data Not Found.").show();
                            }
                        }
                    }
                    else if (response.code() == 440)
                    {
                        // An expired session ends the chain without updating the counters.
                        commonAlertDialog.showSessionAlert();
                    }else
                    {
                        Gson gson = MyApplication.getMyApplicationInstance().getGsonBuilder();
                        GeneralResponse generalResponse = new GeneralResponse();
                        try
                        {
                            generalResponse = gson.fromJson(response.errorBody().string(), GeneralResponse.class);
                            if (getActivity() != null)
                            {
                                new Alert(getActivity(),
                                        "" + generalResponse.getData(),
                                        getActivity().getString(R.string.retry),
                                        getActivity().getString(R.string.cancel),
                                        (new Alert.OnAlertClick() {
                                            @Override
                                            public void onOk()
                                            {
                                                getTaskcount();
                                            }

                                            @Override
                                            public void onCancel()
                                            {

                                            }
                                        }))
                                        .show();
                            }
                        }
                        catch (IOException | NullPointerException | JsonSyntaxException e)
                        {
                            if (getActivity() != null)
                            {
                                new Alert(getActivity(), "" + "Something went wrong.").show();

                            }


                        }
                    }
                }

                @Override
                public void onFailure(Call<NewRequestCount> call, Throwable t)
                {
                    // Transport failures hide the loader and offer wireless settings, which
                    // finishes the activity, or a retry of only the count request.
                    loadingUtils.hide();
                    if (t instanceof SocketTimeoutException)
                    {
                        if (getActivity() != null)
                        {
                            new Alert(getActivity(), getString(R.string.slow_internet),
                                    getActivity().getString(R.string.settings),
                                    getActivity().getString(R.string.retry),
                                    (new Alert.OnAlertClick() {
                                        @Override
                                        public void onOk()
                                        {
                                            startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
                                            getActivity().finish();
                                        }

                                        @Override
                                        public void onCancel()
                                        {
                                            getTaskcount();
                                        }
                                    }))
                                    .show();
                        }

                    }
                    else if (t instanceof IOException)
                    {
                        if (getActivity() != null)
                        {
                            new Alert(getActivity(), t.getLocalizedMessage(),
                                    getString(R.string.settings),
                                    getString(R.string.retry),
                                    (new Alert.OnAlertClick()
                                    {
                                        @Override
                                        public void onOk()
                                        {
                                            startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
                                            getActivity().finish();
                                        }

                                        @Override
                                        public void onCancel()
                                        {
                                            getTaskcount();
                                        }
                                    })).show();
                        }
                    }
                    else
                    {
                        if (getActivity() != null)
                        {
                            new Alert(getActivity(), "" + t.getLocalizedMessage(),
                                    getString(R.string.settings),
                                    getString(R.string.retry),
                                    (new Alert.OnAlertClick()
                                    {
                                        @Override
                                        public void onOk()
                                        {
                                            startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
                                            getActivity().finish();
                                        }

                                        @Override
                                        public void onCancel()
                                        {
                                            getTaskcount();
                                        }
                                    })).show();
                        }
                    }
                }
            });
        }
    }


    /**
     * Turns the count strings into ints for the tile labels and the tap gates. A null count keeps
     * its previous value. For example, todaytasks "3" with emergencyrequests null gives "My
     * Request   3" and an emergency count still at 0.
     */
    private void loadRequestCount(NewRequestCount requestCount)
    {

        NewRequestCount.Data requestData = requestCount.getData();
        if(requestData.getTodaytasks()!=null)
        {
            todayCount = Integer.parseInt(requestData.getTodaytasks());
        }
        if(requestData.getEmergencyrequests()!=null)
        {
            emergencyrequests = Integer.parseInt(requestData.getEmergencyrequests());
        }
        todaysTask.setText( "My Request   " + todayCount);
        emetasks.setText( "Emergency Request      " + emergencyrequests);

        // The loader is hidden one second after the counters are set, on the thread that called
        // this method.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run()
            {
                loadingUtils.hide();
            }
        }, 1000);
    }
}
