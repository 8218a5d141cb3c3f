/*
 * Stand-in for com.stepstone.stepper.adapter.AbstractFragmentStepAdapter of the Material Stepper
 * library (not served here). Subclasses say how many steps there are, create each step (a Fragment
 * implementing Step) and give its title; the StepperLayout shows them through the FragmentManager
 * given here. Subclasses read the protected `context` field to build their view models.
 */
package com.stepstone.stepper.adapter;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import com.stepstone.stepper.Step;
import com.stepstone.stepper.viewmodel.StepViewModel;

public abstract class AbstractFragmentStepAdapter {

    protected final Context context;
    private final FragmentManager fragmentManager;

    public AbstractFragmentStepAdapter(FragmentManager fm, Context context) {
        this.fragmentManager = fm;
        this.context = context;
    }

    public abstract Step createStep(int position);

    public abstract int getCount();

    public abstract StepViewModel getViewModel(int position);

    /** The manager the StepperLayout adds the step fragments to. */
    public FragmentManager getFragmentManager() {
        return fragmentManager;
    }
}
