/*
 * Stand-in for com.stepstone.stepper.Step of the Material Stepper library (not served here).
 * One page of a StepperLayout; the adapter returns it from createStep and it must be a Fragment.
 */
package com.stepstone.stepper;

public interface Step {

    /** Null lets the stepper move on; an error keeps it on this step and is passed to onError. */
    VerificationError verifyStep();

    /** Called each time this step becomes the one shown. */
    void onSelected();

    /** Called when verifyStep returned an error. Optional: some steps of the app do not implement it. */
    default void onError(VerificationError error) {
    }
}
