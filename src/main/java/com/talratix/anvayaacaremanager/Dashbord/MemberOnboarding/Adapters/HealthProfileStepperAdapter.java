/*
 * Supplies the nine steps of the health-profile stepper built on the stepstone stepper library.
 * createStep maps each position from 0 to 8 to a new fragment of a fixed type and gives it an
 * argument bundle carrying that position. getViewModel maps the same positions to the titles drawn
 * on the step tabs, and getCount tells the stepper how many positions exist. The three methods
 * must change together: adding, removing or reordering a step means editing all three, or a
 * position will resolve to null.
 */
package com.talratix.anvayaacaremanager.Dashbord.MemberOnboarding.Adapters;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.IntRange;
import androidx.fragment.app.FragmentManager;

import com.talratix.anvayaacaremanager.Dashbord.MemberOnboarding.Fragments.AdditionalDetails;
import com.talratix.anvayaacaremanager.Dashbord.MemberOnboarding.Fragments.BeneficiaryDetails;
import com.talratix.anvayaacaremanager.Dashbord.MemberOnboarding.Fragments.InsuranceFragment;
import com.talratix.anvayaacaremanager.Dashbord.MemberOnboarding.Fragments.MedicationReminders;
import com.talratix.anvayaacaremanager.Dashbord.MemberOnboarding.Fragments.NearestPharmacyOutlet;
import com.talratix.anvayaacaremanager.Dashbord.MemberOnboarding.Fragments.NearestSuperSpecialtyHospitals;
import com.talratix.anvayaacaremanager.Dashbord.MemberOnboarding.Fragments.NeighborsContacts;
import com.talratix.anvayaacaremanager.Dashbord.MemberOnboarding.Fragments.PointOfContact;
import com.talratix.anvayaacaremanager.Dashbord.MemberOnboarding.Fragments.PreferredEmergencyHospitals;
import com.stepstone.stepper.Step;
import com.stepstone.stepper.adapter.AbstractFragmentStepAdapter;
import com.stepstone.stepper.viewmodel.StepViewModel;

public class HealthProfileStepperAdapter extends AbstractFragmentStepAdapter  {

    /**
     * Argument key under which each step fragment receives its own position. The key's name does
     * not describe the value stored under it.
     */
    private static final String CURRENT_STEP_POSITION_KEY = "messageResourceId";


    public HealthProfileStepperAdapter(FragmentManager fm, Context context) {
        super(fm, context);
    }


    /**
     * Returns a fresh fragment on every call. For example, position 4 yields a PointOfContact
     * whose arguments hold 4 under CURRENT_STEP_POSITION_KEY.
     */
    @Override
    public Step createStep(int position) {
        switch (position) {
            // Every case repeats the same pattern: create the fragment, attach a bundle holding
            // the position, and return it.
            case 0: {
                BeneficiaryDetails beneficiaryDetails = new BeneficiaryDetails();
                Bundle b0 = new Bundle();
                b0.putInt(CURRENT_STEP_POSITION_KEY, position);
                beneficiaryDetails.setArguments(b0);
                return beneficiaryDetails;
            }
            case 1: {
                AdditionalDetails additionalDetails = new AdditionalDetails();
                Bundle b03 = new Bundle();
                b03.putInt(CURRENT_STEP_POSITION_KEY, position);
                additionalDetails.setArguments(b03);
                return additionalDetails;
            }
            case 2: {
                InsuranceFragment insuranceDetails = new InsuranceFragment();
                Bundle b01 = new Bundle();
                b01.putInt(CURRENT_STEP_POSITION_KEY, position);
                insuranceDetails.setArguments(b01);
                return insuranceDetails;
            }
            case 3: {
                MedicationReminders medicationReminders = new MedicationReminders();
                Bundle b02 = new Bundle();
                b02.putInt(CURRENT_STEP_POSITION_KEY, position);
                medicationReminders.setArguments(b02);
                return medicationReminders;
            }
            case 4: {
                PointOfContact pointOfContact = new PointOfContact();
                Bundle b11 = new Bundle();
                b11.putInt(CURRENT_STEP_POSITION_KEY, position);
                pointOfContact.setArguments(b11);
                return pointOfContact;
            }
            case 5: {
                NeighborsContacts neighborsContact = new NeighborsContacts();
                Bundle b12 = new Bundle();
                b12.putInt(CURRENT_STEP_POSITION_KEY, position);
                neighborsContact.setArguments(b12);
                return neighborsContact;
            }
            case 6: {
                NearestPharmacyOutlet nearestPharmacyOutlet = new NearestPharmacyOutlet();
                Bundle b13 = new Bundle();
                b13.putInt(CURRENT_STEP_POSITION_KEY, position);
                nearestPharmacyOutlet.setArguments(b13);
                return nearestPharmacyOutlet;
            }
            case 7: {
                NearestSuperSpecialtyHospitals nearestSuperSpecialty = new NearestSuperSpecialtyHospitals();
                Bundle b14 = new Bundle();
                b14.putInt(CURRENT_STEP_POSITION_KEY, position);
                nearestSuperSpecialty.setArguments(b14);
                return nearestSuperSpecialty;
            }
            case 8: {
                PreferredEmergencyHospitals preferredEmergencyHospitals = new PreferredEmergencyHospitals();
                Bundle b15 = new Bundle();
                b15.putInt(CURRENT_STEP_POSITION_KEY, position);
                preferredEmergencyHospitals.setArguments(b15);
                return preferredEmergencyHospitals;
            }
        }
        // Reached for any position outside 0 to 8. getCount keeps requests inside that range only
        // while it returns 9.
        return null;
    }

    /**
     * Titles for the tab strip. context is the field inherited from the base adapter and is set
     * from the constructor argument.
     */
    @Override
    public StepViewModel getViewModel(@IntRange(from = 0) int position) {
        switch (position) {
            case 0:
                // The embedded newline splits the title into lines under the step indicator; this
                // one shows as two lines.
                return new StepViewModel.Builder(context)
                        .setTitle("Beneficiary\nDetails")
                        .create();
            case 1:
                return new StepViewModel.Builder(context)
                        .setTitle("Additional\nDetails")
                        .create();
            case 2:
                return new StepViewModel.Builder(context)
                        .setTitle("Insurance\nDetails")
                        .create();
            case 3:
                return new StepViewModel.Builder(context)
                        .setTitle("Reminders")
                        .create();
            case 4:
                return new StepViewModel.Builder(context)
                        .setTitle("Local Point Of\nContacts")
                        .create();
            case 5:
                return new StepViewModel.Builder(context)
                        .setTitle("Neighbors\nContacts")
                        .create();
            case 6:
                return new StepViewModel.Builder(context)
                        .setTitle("Nearest\nPharmacy Outlet")
                        .create();
            // Three lines, one per segment: "Nearest", "Super Specialty" and "Hospitals".
            case 7:
                return new StepViewModel.Builder(context)
                        .setTitle("Nearest\nSuper Specialty\nHospitals")
                        .create();
            case 8:
                return new StepViewModel.Builder(context)
                        .setTitle("Preferred\nEmergency\nHospitals")
                        .create();
        }
        // Positions outside 0 to 8 get no view model, matching createStep.
        return null;
    }

    @Override
    public int getCount() {
        // Must equal the number of cases handled in both switches above; 9 covers positions 0
        // through 8.
        return 9;
    }
}
