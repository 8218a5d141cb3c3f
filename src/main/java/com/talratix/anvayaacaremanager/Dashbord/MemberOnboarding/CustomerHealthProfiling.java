/*
 * Hosts the health-profile stepper for one customer and routes navigation away from it. onCreate
 * copies the launch extras into public static fields, then attaches a HealthProfileStepperAdapter
 * to the StepperLayout and registers this activity as the stepper's listener. Both back and up
 * navigation clear the static lists kept by five step fragments and return to SponsorsDetails with
 * four of the saved identifiers, so the next session starts with those lists empty. The options
 * menu also offers Home, Account and Settings.
 */
package com.talratix.anvayaacaremanager.Dashbord.MemberOnboarding;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.ChangeActivityHelper;
import com.talratix.anvayaacaremanager.Dashbord.Home;
import com.talratix.anvayaacaremanager.Dashbord.MemberOnboarding.Adapters.HealthProfileStepperAdapter;
import com.talratix.anvayaacaremanager.Dashbord.MemberOnboarding.Fragments.NearestPharmacyOutlet;
import com.talratix.anvayaacaremanager.Dashbord.MemberOnboarding.Fragments.NearestSuperSpecialtyHospitals;
import com.talratix.anvayaacaremanager.Dashbord.MemberOnboarding.Fragments.NeighborsContacts;
import com.talratix.anvayaacaremanager.Dashbord.MemberOnboarding.Fragments.PointOfContact;
import com.talratix.anvayaacaremanager.Dashbord.MemberOnboarding.Fragments.PreferredEmergencyHospitals;
import com.talratix.anvayaacaremanager.Dashbord.MyAccount;
import com.talratix.anvayaacaremanager.Dashbord.Settings;
import com.talratix.anvayaacaremanager.R;
import com.stepstone.stepper.StepperLayout;
import com.stepstone.stepper.VerificationError;

public class CustomerHealthProfiling extends  AppCompatActivity implements StepperLayout.StepperListener {

    private StepperLayout mStepperLayout;
    private HealthProfileStepperAdapter mStepperAdapter;

    /**
     * Static, so they outlive this instance and other classes can read them. They are overwritten
     * only when the activity starts with extras; otherwise they keep earlier values.
     */
    public static   String HPCustRecID,HPScheduleID,HPCustID,HPType,HPBeneficiaries,HPPlanExpiryDate,HPNavi;
    /**
     * Bundle.getInt yields 0 when the "BenLength" extra is absent.
     */
    public static int HPBenLength;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_health_profiling);

        mStepperLayout = (StepperLayout) findViewById(R.id.stepperLayout);

        // Keeps the soft keyboard hidden when the screen first appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }


        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            HPCustRecID = bundle.getString("CustRecID");
            HPCustID = bundle.getString("CustID");
            HPBenLength = bundle.getInt("BenLength");
            HPScheduleID = bundle.getString("ScheduleID");
            HPType = bundle.getString("Type");
            HPBeneficiaries = bundle.getString("Beneficiaries");
            HPPlanExpiryDate = bundle.getString("PlanExpiryDate");
            HPNavi = bundle.getString("Navi");
        }

        // Created after the extras are stored, so the static fields are already set when the
        // stepper builds its steps.
        mStepperAdapter = new HealthProfileStepperAdapter(getSupportFragmentManager(), this);

        mStepperLayout.setAdapter(mStepperAdapter);
        mStepperLayout.setListener(this);


    }

    @Override
    public void onCompleted(View completeButton) {
        // Only shows a toast; nothing is submitted from here.
        Toast.makeText(this, "onCompleted!", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(VerificationError verificationError) {
        // Shows the verification message that the failing step returned.
        Toast.makeText(this, "onError! -> " + verificationError.getErrorMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onStepSelected(int newStepPosition) {
    }

    @Override
    public void onReturn() {
    }

    public void onRadioButtonClicked(View v) {
        ((RadioButton) v).isChecked();
        v.getId();
    }

    @Override
    public void onBackPressed() {
        // super runs first and finishes the activity. The lists are then cleared and
        // SponsorsDetails is started with the saved identifiers.
        super.onBackPressed();
        // The same five static lists are cleared in the up-navigation branch below, so keep both
        // in sync when a step gains a list.
        NeighborsContacts.neighborsContact.clear();
        PointOfContact.pointOfContact.clear();
        NearestPharmacyOutlet.pharmacyOutlet.clear();
        NearestSuperSpecialtyHospitals.superSpecialtyHospital.clear();
        PreferredEmergencyHospitals.preferredEmergencyHospital.clear();

        // Only CustRecID, ScheduleID, Type and Navi are passed back; the other stored fields are
        // not sent.
        Bundle bundle = new Bundle();
        bundle.putString("CustRecID", HPCustRecID);
        bundle.putString("ScheduleID", HPScheduleID);
        bundle.putString("Type", HPType);
        bundle.putString("Navi", HPNavi);
        ChangeActivityHelper.changeActivity(  CustomerHealthProfiling.this,  SponsorsDetails.class ,true, bundle);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_one, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The action bar's up arrow follows the back-button path, except that it does not call
        // super.onBackPressed.
        if (item.getItemId() == android.R.id.home) {
            NeighborsContacts.neighborsContact.clear();
            PointOfContact.pointOfContact.clear();
            NearestPharmacyOutlet.pharmacyOutlet.clear();
            NearestSuperSpecialtyHospitals.superSpecialtyHospital.clear();
            PreferredEmergencyHospitals.preferredEmergencyHospital.clear();

            Bundle bundle = new Bundle();
            bundle.putString("CustRecID", HPCustRecID);
            bundle.putString("ScheduleID", HPScheduleID);
            bundle.putString("Type", HPType);
            bundle.putString("Navi", HPNavi);
            ChangeActivityHelper.changeActivity(  CustomerHealthProfiling.this,  SponsorsDetails.class ,true, bundle);
        }

        // Each menu entry is checked independently, and every path ends with the superclass call,
        // whose return value is used.
        if(id == R.id.Home){
            ChangeActivityHelper.changeActivity(  CustomerHealthProfiling.this,  Home.class ,true);
        }

        if(id == R.id.Account){
            ChangeActivityHelper.changeActivity(  CustomerHealthProfiling.this,  MyAccount.class ,false);

        }

        if(id == R.id.action_settings){
            ChangeActivityHelper.changeActivity(  CustomerHealthProfiling.this,  Settings.class ,false);
        }

        return super.onOptionsItemSelected(item);
    }


}
