/*
 * Stand-in for com.stepstone.stepper.BlockingStep of the Material Stepper library (not served
 * here). A step that decides itself when the stepper moves: the stepper hands it a callback on
 * each button press and moves only when the step calls that callback.
 */
package com.stepstone.stepper;

public interface BlockingStep extends Step {

    void onNextClicked(StepperLayout.OnNextClickedCallback callback);

    void onCompleteClicked(StepperLayout.OnCompleteClickedCallback callback);

    void onBackClicked(StepperLayout.OnBackClickedCallback callback);
}
