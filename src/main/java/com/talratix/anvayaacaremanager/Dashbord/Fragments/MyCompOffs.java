/*
 * Shows the signed-in user's comp-off requests in a list, filtered by a status chosen from a
 * spinner and, through the search icon, by a start and end date. When the host activity is
 * created, it wires the views, date pickers, pull-to-refresh and search, then fetches the status
 * names into the spinner; picking a status starts a request for matching comp-offs.
 * myCompOffRequests posts the filter as JSON with the session token header, and on success
 * loadCompOffsData builds one row per returned item, shows the list and keeps the item IDs so a
 * tap opens ViewCompOffRequest for that ID. Failed calls hide the loader and offer alerts whose
 * buttons repeat the same call or open the wireless settings screen. The fields list, selItem,
 * rowDetails and the view references carry state between these listeners and callbacks.
 */
package com.talratix.anvayaacaremanager.Dashbord.Fragments;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.talratix.anvayaacaremanager.Dashbord.AdapterClasses.CompOffAdapter;
import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.CompOffsRow;
import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.PojoClasses.CompOffStatus;
import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.PojoClasses.CompOffsData;
import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.PojoClasses.GeneralResponse;
import com.talratix.anvayaacaremanager.Dashbord.Common.Rest.RestClient;
import com.talratix.anvayaacaremanager.Dashbord.Common.sessions.UserSession;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.Alert;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.ChangeActivityHelper;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.CommonAlertDialog;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.LoadingUtils;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.PreferencesUtil;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.Utils;
import com.talratix.anvayaacaremanager.Dashbord.Constants.Constants;
import com.talratix.anvayaacaremanager.Dashbord.DetailViewTasks.ViewCompOffRequest;
import com.talratix.anvayaacaremanager.Dashbord.MyApplication;
import com.talratix.anvayaacaremanager.R;
import com.google.gson.Gson;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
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

/**
 * The fragment keeps its views, the status list and the loaded rows in fields, because the
 * listeners and network callbacks created in onActivityCreated run later and read or replace them.
 */
public class MyCompOffs extends Fragment {
    String Token = null;

    ListView listView;
    SwipeRefreshLayout myCompOffsswipeRefreshLayout;

    CommonAlertDialog commonAlertDialog;
    UserSession userSession;
    PreferencesUtil preferencesUtil;
    LoadingUtils loadingUtils;

    Spinner emp_compoffs_spinner;
    EditText compoffsStartDate, compoffsEndDate;
    ImageView compoffs_Date_Search;

    /**
     * selItem holds the chosen status with spaces turned back into underscores; it stays null
     * until the spinner reports a selection, and search and refresh both send it as the type.
     */
    String Nav, selItem;
    ArrayAdapter<String> DataAdapter = null;
    /**
     * Backing data of the spinner adapter; the status loader clears and refills this same list on
     * each success.
     */
    final List<String> list = new ArrayList<String>();
    private int mYear, mMonth, mDay, mHour, mMinute;
    /**
     * Rebuilt from scratch on each successful comp-off load, in the order the server returned the
     * items.
     */
    List<CompOffsRow> rowDetails;


    /**
     * Stores instanceNumber in the arguments bundle under "argsInstance"; the framework keeps
     * fragment arguments across re-creation, which constructor parameters would not survive.
     */
    public static MyCompOffs newInstance(int instanceNumber) {
        final Bundle args = new Bundle();
        args.putInt("argsInstance", instanceNumber);
        MyCompOffs fragment = new MyCompOffs();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // One loader per activity; each request below calls show once and every exit path calls
        // hide.
        loadingUtils = new LoadingUtils(getActivity());
        commonAlertDialog = new CommonAlertDialog(getActivity());
        userSession = MyApplication.getMyApplicationInstance().getUserSession();
        preferencesUtil = MyApplication.getMyApplicationInstance().getPreferencesUtil();
        // Nav comes from the host activity's launch intent; with no extras at all it falls back to
        // "Home", while extras lacking the key give null.
        Bundle extras = getActivity().getIntent().getExtras();
        if (extras == null) {
            Nav = "Home";
        } else {
            Nav = extras.getString("Nav");
        }
        // Get Current Date
        final Calendar c = Calendar.getInstance();
        // Both pickers open on today's date; month is zero-based here, as DatePickerDialog
        // expects.
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        listView = (ListView) getActivity().findViewById(R.id.my_comp_offs_list_view);
        emp_compoffs_spinner = (Spinner) getActivity().findViewById(R.id.emp_compoffs_spinner);
        compoffsStartDate = (EditText) getActivity().findViewById(R.id.compoffsStartDate);
        compoffsEndDate = (EditText) getActivity().findViewById(R.id.compoffsEndDate);
        compoffs_Date_Search = (ImageView) getActivity().findViewById(R.id.compoffs_Date_Search);
        // Set a listener for when the user refreshes the page.
        myCompOffsswipeRefreshLayout = (SwipeRefreshLayout) getActivity().findViewById(R.id.myCompOffsswipeRefreshLayout);
        myCompOffsswipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                OnRefresh();
                // The swipe indicator is turned off at once rather than when the response arrives;
                // progress of the request is shown by loadingUtils instead.
                myCompOffsswipeRefreshLayout.setRefreshing(false);
            }
        });
        // Date pickers for the start and end date fields, formatted as dd-MM-yyyy.
        final DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        // DatePicker months are zero-based, hence the +1: picking day 5 of March
                        // gives monthOfYear 2, written as checkDigit(5) + "-" + checkDigit(3) +
                        // "-" + checkDigit(year). Clearing the error removes a "Select Start Date"
                        // marker left by the search or end-date checks.
                        compoffsStartDate.setText(Constants.checkDigit(dayOfMonth) + "-" + Constants.checkDigit(monthOfYear + 1) + "-" + Constants.checkDigit(year));
                        compoffsStartDate.setError(null);
                    }
                }, year, month, day);
        final DatePickerDialog endDatePickerDialog = new DatePickerDialog(getActivity(),
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        compoffsEndDate.setText(Constants.checkDigit(dayOfMonth) + "-" + Constants.checkDigit(monthOfYear + 1) + "-" + Constants.checkDigit(year));
                        compoffsEndDate.setError(null);
                    }
                }, year, month, day);
        // Handling touches rather than typing makes the field act as a picker button; returning
        // true consumes the event, so the EditText's own touch handling does not run.
        compoffsStartDate.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent arg1)
            {
                SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy");
                Date mindate = null;
                try {
                    mindate = format.parse("01-01-2015");
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // The fixed literal is parsed with the same dd-MM-yyyy pattern as the field text,
                // and its epoch milliseconds become the earliest day the start picker allows.
                long minimumDate = mindate.getTime();
                datePickerDialog.getDatePicker().setMinDate(minimumDate);
                datePickerDialog.show();
                return true;
            }
        });
        // The end date cannot be earlier than the selected start date.
        compoffsEndDate.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent arg1)
            {
                // The start text, written by the picker above, is parsed back with the same
                // pattern, so the end picker's minimum is recomputed from the current start each
                // time the end field is touched.
                String leavefromdate = compoffsStartDate.getText().toString().trim();
                if(leavefromdate.isEmpty())
                {
                    // With no start date the end picker is not opened; the error goes on the start
                    // field so the user fills that one first.
                    compoffsStartDate.setError("Select Start Date");
                    compoffsStartDate.requestFocus();
                }else {
                    compoffsStartDate.setError(null);

                    SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy");
                    Date mindate = null;
                    try {
                        mindate = format.parse(leavefromdate);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    long minimumDate = mindate.getTime();
                    endDatePickerDialog.getDatePicker().setMinDate(minimumDate);
                    endDatePickerDialog.show();
                }
                // True is returned in both branches, so the touch is consumed even when no picker
                // opens.
                return true;
            }
        });

        compoffs_Date_Search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the first empty field gets an error and focus; a search sends both dates
                // together with the current status in selItem.
                String LeaveReqStartDate = compoffsStartDate.getText().toString().trim();
                String LeaveReqEndDate = compoffsEndDate.getText().toString().trim();
                if(LeaveReqStartDate.isEmpty())
                {
                    compoffsStartDate.setError("Select Start Date");
                    compoffsStartDate.requestFocus();
                }else if(LeaveReqEndDate.isEmpty()){
                    compoffsEndDate.setError("Select End Date");
                    compoffsEndDate.requestFocus();
                }else {
                    compoffsStartDate.setError(null);
                    compoffsEndDate.setError(null);
                    myCompOffRequests(LeaveReqStartDate, LeaveReqEndDate, selItem);
                }
            }
        });

        // get the authentication Token of the current session...
        Token = userSession.getUserToken();

        // The status request is asynchronous and Retrofit delivers its callback later on the main
        // thread, so the spinner listener registered below is already in place when the adapter is
        // set.
        compOffStatusDetails();

        emp_compoffs_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Statuses are displayed with separators replaced by spaces; replacing spaces with
                // underscores turns "A B" back into "A_B". A status whose original was "A-B", also
                // shown as "A B", is likewise sent as "A_B".
                selItem = emp_compoffs_spinner.getSelectedItem().toString().replaceAll(" ", "_");
                // A status change requests with empty dates even if the date fields are filled;
                // the date range is applied only through the search icon.
                myCompOffRequests("", "", selItem);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Loads the comp-off status types and fills the status spinner.
     */
    private void compOffStatusDetails() {
        // This method is also called from alert buttons, after which getActivity() can be null;
        // the whole request is skipped then.
        if(getActivity() != null) {
            // Without a connection only an alert is shown and loadingUtils.show is never reached,
            // so there is nothing to hide.
            if (!Utils.isConnected(getActivity())) {
                (new Alert(getActivity(), getString(R.string.interent_not_available))).show();
                return;
            }
            // Every path through the callbacks below calls hide.
            loadingUtils.show();

            // Both requests in this fragment send a JSON content type, "Version" "2" and the
            // session token, which is read from userSession at call time rather than from the
            // Token field.
            HashMap<String, String> header = new HashMap<>();
            header.put("Content-Type", "application/json");
            header.put("Version", "2");
            header.put("x-fiftyaccess-token", userSession.getUserToken());
            Call<CompOffStatus> call;

            try {
                call = RestClient.getWebApi().viewCompOffStatusDetails(header);
                call.enqueue(new Callback<CompOffStatus>() {
                    @Override
                    public void onResponse(Call<CompOffStatus> call, Response<CompOffStatus> response) {
                        // Only status 200 takes the data path; 440 opens the session alert, and
                        // every other code is treated as an error whose body is parsed.
                        if (response.code() == 200) {
                            if (response.isSuccessful()) {
                                CompOffStatus generalResponse = response.body();
                                if (generalResponse != null) {
                                    // A body with any code other than "S001" leaves the spinner as
                                    // it was and only shows an alert.
                                    if (generalResponse.getCode().equals("S001")) {
                                        ArrayList<String> dataArray = new ArrayList<>();
                                        dataArray = generalResponse.getViewMyCompOffs();
                                        list.clear();
                                        for (int i = 0; i < dataArray.size(); i++) {
                                            // Separators become spaces for display: "A_B" becomes
                                            // "A B" and "x.y:z" becomes "x y z". The spinner
                                            // listener reverses only the underscore case.
                                            String Item = dataArray.get(i).replaceAll("[-+.^:,_]"," ");
                                            // list is a field that is cleared before the loop, so
                                            // every successful call, including a retry, holds
                                            // only the latest statuses.
                                            list.add(Item);
                                        }
                                        // A new adapter is set on each success; setting it makes
                                        // the spinner select position 0, and Android normally
                                        // reports that through onItemSelected, which starts the
                                        // first comp-off request with that status.
                                        DataAdapter = new ArrayAdapter<String>(getActivity(),
                                                android.R.layout.simple_spinner_item, list);
                                        DataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                        emp_compoffs_spinner.setAdapter(DataAdapter);
                                        loadingUtils.hide();
                                    } else {
                                        loadingUtils.hide();
                                        if(getActivity() != null) {
                                            new Alert(getActivity(), "Data Not Found.").show();
                                        }
                                    }
                                } else {
                                    loadingUtils.hide();
                                    if(getActivity() != null) {
                                        new Alert(getActivity(), "Data Not Found.").show();
                                    }
                                }
                            } else {
                                loadingUtils.hide();
                                if(getActivity() != null) {
                                    new Alert(getActivity(), "Data Not Found.").show();
                                }
                            }
                        }else if (response.code() == 440) {
                            loadingUtils.hide();
                            // No retry is offered for 440; CommonAlertDialog's session alert
                            // handles it.
                            commonAlertDialog.showSessionAlert();
                        }else{
                            loadingUtils.hide();
                            // The app-wide Gson instance parses the error body into
                            // GeneralResponse, whose data field becomes the alert message, while
                            // Retry reruns this method.
                            Gson gsonBuilder = MyApplication.getMyApplicationInstance().getGsonBuilder();
                            GeneralResponse generalResponse = new GeneralResponse();
                            String errorResponse = "";
                            try {
                                // If errorBody() or the parsed object is null, the
                                // NullPointerException branch below shows a generic alert without
                                // a retry.
                                errorResponse = response.errorBody().string();
                                generalResponse = gsonBuilder.fromJson(errorResponse, GeneralResponse.class);
                                final GeneralResponse finalGeneralResponse = generalResponse;
                                if(getActivity() != null) {
                                    new Alert(getActivity(), finalGeneralResponse.getData() + "",
                                            getActivity().getString(R.string.retry),
                                            getActivity().getString(R.string.cancel),
                                            new Alert.OnAlertClick() {
                                                @Override
                                                public void onOk() {
                                                    // Retry runs the whole method again, including the
                                                    // connection check and a fresh loader.
                                                    compOffStatusDetails();
                                                }

                                                @Override
                                                public void onCancel() {

                                                }
                                            }).show();
                                }
                            } catch (IOException e) {
                                if(getActivity() != null) {
                                    new Alert(getActivity(), "Something went wrong.").show();
                                }
                            }catch (NullPointerException e){
                                if(getActivity() != null) {
                                    new Alert(getActivity(), "Something went wrong. please try again.").show();
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<CompOffStatus> call, Throwable error) {
                        loadingUtils.hide();
                        // SocketTimeoutException is a subclass of IOException, so it must be
                        // tested first or the slow-internet message would never be shown.
                        if (error instanceof SocketTimeoutException) {
                            if(getActivity() != null) {
                                // Settings is passed where the Retry/Cancel alerts pass Retry, so
                                // onOk opens the wireless settings screen and onCancel, paired
                                // with the retry label, repeats the request.
                                new Alert(getActivity(), getString(R.string.slow_internet), getActivity().getString(R.string.settings), getActivity().getString(R.string.retry), new Alert.OnAlertClick() {
                                    @Override
                                    public void onOk() {
                                        startActivity(new Intent("android.settings.WIRELESS_SETTINGS"));
                                    }

                                    @Override
                                    public void onCancel() {
                                        compOffStatusDetails();
                                    }
                                }).show();
                            }
                        } else if (error instanceof IOException) {
                            // Other I/O failures, such as a refused connection, show the
                            // exception's own message with the same Settings and Retry choice.
                            if(getActivity() != null) {
                                new Alert(getActivity(),
                                        error.getLocalizedMessage(),
                                        getString(R.string.settings),
                                        getString(R.string.retry), new Alert.OnAlertClick() {
                                    @Override
                                    public void onOk() {
                                        startActivity(new Intent("android.settings.WIRELESS_SETTINGS"));
                                    }

                                    @Override
                                    public void onCancel() {
                                        compOffStatusDetails();
                                    }
                                }).show();
                            }
                        } else {
                            // Any other throwable gets a Retry and Cancel alert; Cancel does
                            // nothing here.
                            if(getActivity() != null) {
                                new Alert(getActivity(), error.getLocalizedMessage() + "",
                                        getString(R.string.retry),
                                        getString(R.string.cancel),
                                        new Alert.OnAlertClick() {
                                            @Override
                                            public void onOk() {
                                                compOffStatusDetails();
                                            }

                                            @Override
                                            public void onCancel() {

                                            }
                                        }).show();
                            }
                        }
                    }
                });
            }catch (Exception e) {
                Toast.makeText(getActivity(), "Something went wrong. Please try again", Toast.LENGTH_SHORT).show();
                loadingUtils.hide();
                e.printStackTrace();
            }
        }

    }

    /**
     * Refresh keeps the current status but sends empty dates, just like a spinner change.
     */
    private void OnRefresh() {
        myCompOffRequests("", "", selItem);
    }

    /**
     * Posts the status and date filter as a JSON body. Success hands the response to
     * loadCompOffsData, which hides the loader and shows the list; every unsuccessful HTTP
     * response also hides the list, so rows from an earlier filter do not stay on screen, while
     * transport failures leave it as it was.
     */
    private void myCompOffRequests(String StartDate, String EndDate, String type){
        if(getActivity() != null) {
            if (!Utils.isConnected(getActivity())) {
                (new Alert(getActivity(), getString(R.string.interent_not_available))).show();
                return;
            }
            // Hidden again in each callback branch, in loadCompOffsData, or in the catch at the
            // end.
            loadingUtils.show();

            HashMap<String, String> header = new HashMap<>();
            header.put("Content-Type", "application/json");
            header.put("Version", "2");
            header.put("x-fiftyaccess-token", userSession.getUserToken());
            Call<CompOffsData> call;

            JSONObject jsonObject = new JSONObject();
            try {
                // Every caller here passes non-null strings, so the first clause holds and both
                // date keys are always sent, as "" on spinner changes and refresh.
                if((StartDate!=null && EndDate!=null) || (StartDate !="" && EndDate !="")){
                    jsonObject.put("StartDate",  StartDate);
                    jsonObject.put("EndDate", EndDate);}
                // type comes from selItem; before the spinner reports a selection it is null,
                // replaceAll throws, and the catch below shows a toast and hides the loader.
                jsonObject.put("Type", type.replaceAll(" ","_"));
                // The object is turned into a string and parsed again before serialising, so the
                // body is the same JSON text, for example
                // {"StartDate":"","EndDate":"","Type":"A_B"} for a status change.
                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new JSONObject(jsonObject + "").toString());

                call = RestClient.getWebApi().myCompOffRequests(header, body);
                call.enqueue(new Callback<CompOffsData>() {
                    @Override
                    public void onResponse(Call<CompOffsData> call, Response<CompOffsData> response) {
                        if (response.code() == 200) {
                            if (response.isSuccessful()) {
                                CompOffsData generalResponse = response.body();
                                if (generalResponse != null) {
                                    // "S001" is the success code. Any other code hides the
                                    // list.
                                    if (generalResponse.getCode().equals("S001")) {
                                        // loadCompOffsData hides the loader itself, so this branch
                                        // does not.
                                        loadCompOffsData(generalResponse);
                                    } else {
                                        loadingUtils.hide();
                                        listView.setVisibility(View.INVISIBLE);
                                        if(getActivity() != null) {
                                            new Alert(getActivity(), "Request Data Not Found.").show();
                                        }
                                    }
                                } else {
                                    loadingUtils.hide();
                                    listView.setVisibility(View.INVISIBLE);
                                    if(getActivity() != null) {
                                        new Alert(getActivity(), "Request Data Not Found.").show();
                                    }
                                }
                            } else {
                                loadingUtils.hide();
                                listView.setVisibility(View.INVISIBLE);
                                if(getActivity() != null) {
                                    new Alert(getActivity(), "Request Data Not Found.").show();
                                }
                            }
                        } else if (response.code() == 440) {
                            // A 440 hides the list before the session alert, as the other failed
                            // responses do.
                            loadingUtils.hide();
                            listView.setVisibility(View.INVISIBLE);
                            commonAlertDialog.showSessionAlert();
                        } else {
                            loadingUtils.hide();
                            listView.setVisibility(View.INVISIBLE);
                            Gson gsonBuilder = MyApplication.getMyApplicationInstance().getGsonBuilder();
                            GeneralResponse generalResponse = new GeneralResponse();
                            String errorResponse = "";
                            try {
                                errorResponse = response.errorBody().string();
                                generalResponse = gsonBuilder.fromJson(errorResponse, GeneralResponse.class);
                                final GeneralResponse finalGeneralResponse = generalResponse;
                                if(getActivity() != null) {
                                    new Alert(getActivity(), finalGeneralResponse.getData() + "", getActivity().getString(R.string.retry),
                                            getActivity().getString(R.string.cancel),
                                            new Alert.OnAlertClick() {
                                                @Override
                                                public void onOk() {
                                                    // The parameters are effectively final, so this
                                                    // retry repeats exactly the same dates and type.
                                                    myCompOffRequests(StartDate, EndDate, type);
                                                }

                                                @Override
                                                public void onCancel() {

                                                }
                                            }).show();
                                }
                            } catch (IOException e) {
                                if(getActivity() != null) {
                                    new Alert(getActivity(), "Something went wrong.").show();
                                }
                            } catch (NullPointerException e) {
                                if(getActivity() != null) {
                                    new Alert(getActivity(), "Something went wrong. Please try again.").show();
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<CompOffsData> call, Throwable error) {
                        // Unlike the unsuccessful responses above, transport failures leave the
                        // list visible with its previous rows.
                        loadingUtils.hide();
                        if (error instanceof SocketTimeoutException) {
                            if(getActivity() != null) {
                                new Alert(getActivity(), getString(R.string.slow_internet), getActivity().getString(R.string.settings), getActivity().getString(R.string.retry), new Alert.OnAlertClick() {
                                    @Override
                                    public void onOk() {
                                        // Here the Settings button also finishes the host activity
                                        // after opening wireless settings, which the status loader
                                        // does not do.
                                        startActivity(new Intent("android.settings.WIRELESS_SETTINGS"));
                                        getActivity().finish();
                                    }

                                    @Override
                                    public void onCancel() {
                                        myCompOffRequests(StartDate, EndDate, type);
                                    }
                                }).show();
                            }
                        } else if (error instanceof IOException) {
                            if(getActivity() != null) {
                                new Alert(getActivity(),
                                        error.getLocalizedMessage(),
                                        getString(R.string.settings),
                                        getString(R.string.retry), new Alert.OnAlertClick() {
                                    @Override
                                    public void onOk() {
                                        startActivity(new Intent("android.settings.WIRELESS_SETTINGS"));
                                        getActivity().finish();
                                    }

                                    @Override
                                    public void onCancel() {
                                        myCompOffRequests(StartDate, EndDate, type);
                                    }
                                }).show();
                            }
                        } else {
                            if(getActivity() != null) {
                                new Alert(getActivity(), error.getLocalizedMessage() + "",
                                        getString(R.string.retry),
                                        getString(R.string.cancel),
                                        new Alert.OnAlertClick() {
                                            @Override
                                            public void onOk() {
                                                myCompOffRequests(StartDate, EndDate, type);
                                            }

                                            @Override
                                            public void onCancel() {
                                                // Cancel finishes the host activity, reading
                                                // getActivity() again at click time.
                                                getActivity().finish();
                                            }
                                        }).show();
                            }
                        }
                    }
                });
            }catch (Exception e) {
                Toast.makeText(getActivity(), "Something went wrong. Please try again", Toast.LENGTH_SHORT).show();
                loadingUtils.hide();
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds the comp-off rows from the response and shows them in the list.
     */
    private void loadCompOffsData(CompOffsData generalResponse) {
        // Any exception while building the rows, including JSON errors, falls to the catch at the
        // end, which shows a toast and leaves the list as it was.
        try{
            // Parallel to rowDetails: entry i holds the ID of row i and is read when row i is
            // tapped.
            JSONArray compOffID = new JSONArray();
            rowDetails = new ArrayList<>();
            ArrayList<CompOffsData.Data> dataArray = new ArrayList<CompOffsData.Data>();
            dataArray = generalResponse.getData();
            for(int i=0;i<dataArray.size();i++)
            {
                // These defaults are set for each row, so a row missing a key shows "Not Found".
                String CreatedPersonName = "Not Found", alias = "Not Found", CompOffID = "Not Found", status = "Not Found", AppliedLeaves = "Not Found";
                // ServiceDate is read as a long, and it stays null for a row without a
                // ServiceDate.
                Long to = null;
                JSONObject jsObj = null;
                // Each item is serialised with a plain Gson and read back as a JSONObject so keys
                // can be tested with has(); a plain Gson leaves out null fields, so a null field
                // produces no key and the default remains.
                String output = new Gson().toJson(dataArray.get(i));
                jsObj = new JSONObject(output);
                if(jsObj.has("CreatedPersonName")){
                    CreatedPersonName = jsObj.getString("CreatedPersonName");
                }
                if(jsObj.has("AliasName")){
                    // Applies the same separator-to-space replacement as the status spinner, so
                    // "A_B" shows as "A B".
                    alias = jsObj.getString("AliasName").replaceAll("[-+.^:,_]"," ");
                }
                if(jsObj.has("ServiceDate")){
                    to = jsObj.getLong("ServiceDate");
                }
                // Click position indexes compOffID, so every row adds one entry, "Not Found" when
                // it carries no CompOffID.
                if(jsObj.has("CompOffID"))
                {
                    CompOffID = jsObj.getString("CompOffID");
                }
                compOffID.put(CompOffID);
                if(jsObj.has("Status")){
                    status = jsObj.getString("Status");
                }

                if(jsObj.has("WorkedHours")){
                    // WorkedHours fills the row's AppliedLeaves slot; the constructor takes name,
                    // alias, ID, status, service date, then hours.
                    AppliedLeaves = jsObj.getString("WorkedHours");
                }

                CompOffsRow rowDetails2 = new CompOffsRow(CreatedPersonName,alias, CompOffID, status, to,AppliedLeaves);
                rowDetails.add(rowDetails2);
            }

            // A new adapter per load replaces any earlier rows instead of adding to them.
            CompOffAdapter detailsviewadapter = new CompOffAdapter(getActivity(), R.layout.comp_off_row, rowDetails);
            listView.setAdapter(detailsviewadapter);
            loadingUtils.hide();
            listView.setVisibility(View.VISIBLE);
            // The listener is replaced on each load, and its closure holds this load's compOffID,
            // so a tap maps into the rows now shown.
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Bundle bundle = new Bundle();
                    try {
                        // getString throws JSONException for a position past the array's end;
                        // because CompOffID is put first, the bundle would then lack both keys and
                        // the detail screen would still open.
                        bundle.putString("CompOffID", compOffID.getString(position));
                        bundle.putString("Nav", "MyCompOffs");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if(getActivity() != null) {
                        ChangeActivityHelper.changeActivity(getActivity(), ViewCompOffRequest.class, false, bundle);
                    }
                }
            });
            loadingUtils.hide();
        } catch (Exception e) {
            Toast.makeText(getActivity(), "Something went wrong. Please try again", Toast.LENGTH_SHORT).show();
            loadingUtils.hide();
            e.printStackTrace();
        }
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Only inflates the layout; attachToRoot is false because the fragment manager adds the
        // returned view to the container itself, and the views are wired later in
        // onActivityCreated.
        View rootView = inflater.inflate(
                R.layout.fragment_view_comp_offs, container, false);
        return rootView;
    }
}
