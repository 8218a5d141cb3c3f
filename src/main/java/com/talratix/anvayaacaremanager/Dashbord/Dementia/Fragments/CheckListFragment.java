/*
 * Shows a fixed checklist of three sample tasks in a ListView and opens a different screen
 * depending on the task's kind. When the view is created, it fills JSON objects with a name, a
 * role word, a numeric Date and an image address. It then converts each object into an AllTaskRow
 * and hands the rows to ChecklistAdapter. Taps are routed by comparing the tapped row's
 * getBenName() with the three role words.
 */
package com.talratix.anvayaacaremanager.Dashbord.Dementia.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.AllTaskRow;
import com.talratix.anvayaacaremanager.Dashbord.Common.sessions.UserSession;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.ChangeActivityHelper;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.CommonAlertDialog;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.LoadingUtils;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.PreferencesUtil;
import com.talratix.anvayaacaremanager.Dashbord.Dementia.Adapters.ChecklistAdapter;
import com.talratix.anvayaacaremanager.Dashbord.Dementia.FeedbackActivity;
import com.talratix.anvayaacaremanager.Dashbord.Dementia.InitialAssessmentForm;
import com.talratix.anvayaacaremanager.Dashbord.Dementia.UpdateAndUploadActivityDetails;
import com.talratix.anvayaacaremanager.Dashbord.MyApplication;
import com.talratix.anvayaacaremanager.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckListFragment extends Fragment {

    /**
     * Bundle key under which newInstance stores the instance number.
     */
    private static final String ARG_INSTANCE = "argsInstance";
    ListView newTaskList;
    CommonAlertDialog commonAlertDialog;
    LoadingUtils loadingUtils;
    UserSession userSession;
    PreferencesUtil preferencesUtil;
    List<AllTaskRow> rowDetails;
    /**
     * Created along with the fragment, so it outlives a recreated view; onViewCreated clears it
     * before refilling.
     */
    ArrayList<JSONObject> data= new ArrayList();
    /**
     * The public no-argument constructor lets the system re-create the fragment.
     */
    public CheckListFragment(){}
    /**
     * Puts the instance number into the arguments bundle, which the system keeps when it
     * re-creates the fragment, unlike constructor parameters.
     */
    public static CheckListFragment newInstance(int instance){
        Bundle args = new Bundle();
        args.putInt(ARG_INSTANCE,instance);
        CheckListFragment fragment = new CheckListFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_check_list, container,false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without this clear, a second onViewCreated on the same instance, such as after returning
        // from the back stack, would append the three samples again and show six rows.
        data.clear();
        newTaskList=view.findViewById(R.id.newTaskList);
        loadingUtils = new LoadingUtils(getActivity());
        commonAlertDialog = new CommonAlertDialog(getActivity());
        userSession = MyApplication.getMyApplicationInstance().getUserSession();
        preferencesUtil = MyApplication.getMyApplicationInstance().getPreferencesUtil();
        // The click listener indexes this same list, so its order must match the adapter's rows.
        rowDetails = new ArrayList<>();
        JSONObject jsonObject = new JSONObject();
        JSONObject jsonObject1= new JSONObject();
        JSONObject jsonObject2= new JSONObject();
        JSONObject jsonObject3= new JSONObject();
        try {
            jsonObject.put("Name","Arun");
            jsonObject.put("Role","Onboarding");
            // Date is stored as an int and read back with getLong, which JSONObject converts for
            // any number.
            jsonObject.put("Date",1646316000);
            jsonObject.put("Url","https://terrigen-cdn-dev.marvel.com/content/prod/1x/_tony_card_2.jpg");
            data.add(jsonObject);
            jsonObject1.put("Name","Mr. Kumar");
            jsonObject1.put("Date",1646397015);
            jsonObject1.put("Role","Visit");
            jsonObject1.put("Url","https://encrypted-tbn2." +
                    "gstatic.com/images?q=tbn:ANd9GcRQp4lhDaU5euiz73rltdxnoREBGhyvYIBp0LrESI09k9cLLmkB");
            data.add(jsonObject1);
            jsonObject2.put("Name","Meera");

            jsonObject2.put("Date",1646494215);
            jsonObject2.put("Role","Feedback");
            jsonObject2.put("Url","https://www.thenews.com.pk/assets/uploads/updates/2021-06-25/854464_1577425_scarlett-johansson11_updates.jpg");
            data.add(jsonObject2);
            // Each JSON object becomes one AllTaskRow: date, name, role and image address fill
            // four of its nine arguments, and the rest are empty strings.
            for (int k = 0; k <data.size(); k++) {
                JSONObject json = data.get(k);
                AllTaskRow hpcRow = new AllTaskRow(json.getLong("Date"),json.getString("Name"),json.getString("Role"),
                        "","","",json.getString("Url"),"", "");

                        rowDetails.add(hpcRow);

            }
            // The adapter receives the row layout and rowDetails, so list positions line up with
            // rowDetails indexes.
            ChecklistAdapter checklistAdapter = new ChecklistAdapter(getActivity(), R.layout.dementia_checklist_row, rowDetails);
            newTaskList.setAdapter(checklistAdapter);
            newTaskList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Only the three role words are handled, compared without regard to case; any
                    // other getBenName() value leaves the tap with no effect.
                    AllTaskRow allTaskRow = rowDetails.get(position);
                    if (allTaskRow.getBenName().equalsIgnoreCase("Onboarding")) {
                        Boolean b = false;
                        ChangeActivityHelper.changeActivity(getActivity(), InitialAssessmentForm.class, b);
                    } else if (allTaskRow.getBenName().equalsIgnoreCase("Visit")) {
                        Boolean b = false;
                        ChangeActivityHelper.changeActivity(getActivity(), UpdateAndUploadActivityDetails.class, b);
                    } else if (allTaskRow.getBenName().equalsIgnoreCase("Feedback")) {
                        Boolean b = false;
                        ChangeActivityHelper.changeActivity(getActivity(), FeedbackActivity.class, b);
                    }
                }
            });
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }


}
