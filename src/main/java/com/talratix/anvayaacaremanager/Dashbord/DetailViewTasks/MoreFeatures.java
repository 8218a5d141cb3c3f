/*
 * Shows a grid of feature tiles and opens the matching screen when one is tapped. The adapter
 * draws each tile from two parallel arrays, one of labels and one of icons. A tap reads the label
 * at the tapped position and switches on it to choose the target activity and the extras to pass.
 * Several tiles open the same Reminders screen and differ only in the "Type" extra they put in.
 * Back and the up arrow return to Home.
 */
package com.talratix.anvayaacaremanager.Dashbord.DetailViewTasks;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;

import com.talratix.anvayaacaremanager.Dashbord.AdapterClasses.MoreFeaturesAdaptor;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.ChangeActivityHelper;
import com.talratix.anvayaacaremanager.Dashbord.Dementia.Dementia;
import com.talratix.anvayaacaremanager.Dashbord.Home;
import com.talratix.anvayaacaremanager.Dashbord.Insurance.MyLeads;
import com.talratix.anvayaacaremanager.Dashbord.Reminders;
import com.talratix.anvayaacaremanager.Dashbord.Settings;
import com.talratix.anvayaacaremanager.Dashbord.Survey.SurveyList;
import com.talratix.anvayaacaremanager.R;

import org.json.JSONArray;
import org.json.JSONException;

public class MoreFeatures extends AppCompatActivity {

    /**
     * Its adapter receives both parallel arrays, so tile positions match array indexes.
     */
    GridView moreFeatures_gridview;
    /**
     * Parallel arrays: a label and its icon share an index, so both need the same length (15) and
     * order. The labels must also match the switch cases below exactly.
     */
    String[] strCategoriesName = {"Bank Details","Beneficiaries", "Emergency Plans", "EMR","Escalations", "Families Interaction", "Leaves/Comp Offs", "Reminders","Survey","Support", "Insurance", "Settings", "Dementia", "My Customers", "Pharmacy Survey"};
int[] CategoriesIcon=  {R.drawable.bank, R.drawable.people_new, R.drawable.view_emergency_new, R.drawable.prescription_new, R.drawable.organization_new, R.drawable.group_new, R.drawable.holiday, R.drawable.reminder_new, R.drawable.survey_new,R.drawable.support_new,R.drawable.insurance,R.drawable.settings_new,R.drawable.dementia,R.drawable.account,R.drawable.health_care};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_features);
        this.setTitle("Homecare Desk");

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        moreFeatures_gridview = findViewById(R.id.moreFeatures_gridview);
        // The application context is passed to the adapter rather than the activity.
        MoreFeaturesAdaptor moreFeaturesAdaptor = new MoreFeaturesAdaptor(getApplicationContext(), CategoriesIcon, strCategoriesName);
        moreFeatures_gridview.setAdapter(moreFeaturesAdaptor);

        // Created once and captured by the listener, so each tap adds its keys to this same Bundle
        // before it is handed to the helper.
        Bundle bundle = new Bundle();
        moreFeatures_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                try {
                    // The label array is wrapped so the label can be read by grid position.
                    // getString throws JSONException for an index out of range, and that exception
                    // is only logged.
                    JSONArray jsonArray = new JSONArray(strCategoriesName);
                    String object = jsonArray.getString(position);
                    // The dispatch depends on exact label text. A label that matches no case falls
                    // to default, so the tap does nothing.
                    switch (object) {
                        case "Bank Details":
                            bundle.putString("Nav","Home");
                            ChangeActivityHelper.changeActivity(MoreFeatures.this, BankDetails.class, false, bundle);
                            break;
                        case "Beneficiaries":
                            // Beneficiaries, Emergency Plans, EMR, Families Interaction,
                            // Reminders, My Customers and Pharmacy Survey all open Reminders; only
                            // the "Type" value tells them apart.
                            bundle.putString("Type","AddBeneficiary");
                            ChangeActivityHelper.changeActivity(MoreFeatures.this, Reminders.class, false, bundle);
                            break;
                        case "Emergency Plans":
                            bundle.putString("Type","Emergency");
                            ChangeActivityHelper.changeActivity(MoreFeatures.this,Reminders.class,false,bundle);
                            break;
                        case "EMR":
                            bundle.putString("Type","EMR");
                            ChangeActivityHelper.changeActivity(MoreFeatures.this,Reminders.class,false,bundle);
                            break;
                        case "Escalations":
                            // Escalations and Leaves/Comp Offs pass both "Nav" and "NavEs" and use
                            // true as the helper's flag, unlike most other tiles.
                            bundle.putString("Nav","Home");
                            bundle.putString("NavEs","MyEscalations");
                            ChangeActivityHelper.changeActivity(MoreFeatures.this, MyEscalations.class,true, bundle);
                            break;
                        case "Families Interaction":
                            bundle.putString("Type","FamilyInterActions");
                            ChangeActivityHelper.changeActivity(MoreFeatures.this,Reminders.class,false,bundle);
                            break;
                        case "Leaves/Comp Offs":
                            bundle.putString("Nav","Home");
                            bundle.putString("NavEs","MyCompOffs");
                            ChangeActivityHelper.changeActivity(MoreFeatures.this, CompOffs.class,true, bundle);
                            break;
                        case "Reminders":
                            bundle.putString("Type","Reminders");
                            ChangeActivityHelper.changeActivity(MoreFeatures.this,Reminders.class,false,bundle);
                            break;
                        case "Survey":
                            bundle.putString("Nav","Home");
                            ChangeActivityHelper.changeActivity(MoreFeatures.this, SurveyList.class, true,bundle);
                            break;
                        case "Support":
                            bundle.putString("Nav","Home");
                            ChangeActivityHelper.changeActivity(MoreFeatures.this, AppSupport.class,false,bundle);
                            break;
                        case "Insurance":
                            bundle.putString("Type","Insurance");
                            ChangeActivityHelper.changeActivity(MoreFeatures.this, MyLeads.class, false,bundle);
                            break;
                        case "Settings":
                            // The only tile that passes no Bundle.
                            ChangeActivityHelper.changeActivity(MoreFeatures.this, Settings.class,false);
                            break;
                        case "Dementia":
                            bundle.putString("Msg","Members");
                            ChangeActivityHelper.changeActivity(MoreFeatures.this, Dementia.class,false,bundle);
                            break;
                        case "My Customers":
                            bundle.putString("Type","MyCust");
                            ChangeActivityHelper.changeActivity(MoreFeatures.this,Reminders.class,false,bundle);
                            break;
                        case "Pharmacy Survey":
                            bundle.putString("Type","PharmacySurvey");
                            ChangeActivityHelper.changeActivity(MoreFeatures.this,Reminders.class,false,bundle);
                            break;
                        default:
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {

        // The default back handling runs first, then the helper opens Home.
        super.onBackPressed();
        ChangeActivityHelper.changeActivity(MoreFeatures.this,Home.class,true);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The shared menu is shown, but only the up arrow is handled below; its other items fall
        // through to the default handling.
        getMenuInflater().inflate(R.menu.menu_one, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (item.getItemId() == android.R.id.home) {
                ChangeActivityHelper.changeActivity(MoreFeatures.this,Home.class,true);
        }
        return super.onOptionsItemSelected(item);
    }


}
