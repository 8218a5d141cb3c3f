/*
 * Supplies the four steps of the dementia assessment stepper and their tab titles. createStep
 * builds a new fragment for each position from 0 to 3: demographics, medical history, general
 * abilities and biography. It passes each fragment its position plus the Service and Res strings
 * through arguments, and only the medical history step also gets the Stages map. getCount must
 * agree with both switches: each switch returns null for any other position, so raising the count
 * without adding cases would hand the stepper a null step.
 */
package com.talratix.anvayaacaremanager.Dashbord.Dementia.Adapters;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.talratix.anvayaacaremanager.Dashbord.Dementia.Fragments.BiographyFragment;
import com.talratix.anvayaacaremanager.Dashbord.Dementia.Fragments.DemographicsFragment;
import com.talratix.anvayaacaremanager.Dashbord.Dementia.Fragments.GeneralAbilitiesFragment;
import com.talratix.anvayaacaremanager.Dashbord.Dementia.Fragments.MedicalHistory;
import com.stepstone.stepper.Step;
import com.stepstone.stepper.adapter.AbstractFragmentStepAdapter;
import com.stepstone.stepper.viewmodel.StepViewModel;

import java.util.HashMap;

public class DementiaStepperAdapter  extends AbstractFragmentStepAdapter {
    /**
     * Argument key under which each step receives its own position number.
     */
    private static final String CURRENT_STEP_POSITION_KEY = "messageResourceId";
    String Service, Res;
    HashMap<String,String> Stages;


    /**
     * Service, Res and Stages are kept as passed in and put into each step's arguments when that
     * step is created.
     */
    public DementiaStepperAdapter(FragmentManager fm,String Service, String Res,HashMap<String, String> Stages, Context context) {
        super(fm, context);
        this.Service = Service;
        this.Res = Res;
        this.Stages = Stages;



    }

    @Override
    public Step createStep(int position) {
        switch (position) {
            case 0:
                final DemographicsFragment step1 = new DemographicsFragment();
                Bundle b1 = new Bundle();
                b1.putInt(CURRENT_STEP_POSITION_KEY, position);
                b1.putString("Service",Service);
                b1.putString("Res",Res);
                step1.setArguments(b1);
                return step1;
            case 1:
                final MedicalHistory step2 = new MedicalHistory();
                Bundle b2 = new Bundle();
                b2.putInt(CURRENT_STEP_POSITION_KEY, position);
                b2.putString("Service",Service);
                // HashMap is Serializable, so the whole map can be placed in the Bundle under the
                // key Stages.
                b2.putSerializable("Stages",Stages);
                b2.putString("Res",Res);
                step2.setArguments(b2);
                return step2;
            case 2:
                final GeneralAbilitiesFragment step3 = new GeneralAbilitiesFragment();
                Bundle b3 = new Bundle();
                b3.putInt(CURRENT_STEP_POSITION_KEY, position);
                b3.putString("Service",Service);
                b3.putString("Res",Res);
                step3.setArguments(b3);
                return step3;
            case 3:
                final BiographyFragment step4 = new BiographyFragment();
                Bundle b4 = new Bundle();
                b4.putInt(CURRENT_STEP_POSITION_KEY, position);
                b4.putString("Service",Service);
                b4.putString("Res",Res);
                step4.setArguments(b4);
                return step4;
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        // Fixed at four to match the cases handled in createStep and getViewModel.
        return 4;
    }


    @Override
    public StepViewModel getViewModel(int position) {
        // Tab titles for each step
        switch (position) {
            case 0:
                // context is the one inherited from the superclass, set from the constructor
                // argument.
                return new StepViewModel.Builder(context).setTitle("Demographics").create();
            case 1:
                return new StepViewModel.Builder(context).setTitle("Medical History").create();
            case 2:
                return new StepViewModel.Builder(context).setTitle("General Abilities").create();
            case 3:
                return new StepViewModel.Builder(context).setTitle("Biography").create();
            default:
                return null;
        }
    }
}
