/*
 * Stand-in for com.stepstone.stepper.VerificationError of the Material Stepper library (not served
 * here). A step returns one from verifyStep() to keep the stepper on it; the stepper hands it to the
 * step's and the listener's onError, which read its message.
 */
package com.stepstone.stepper;

public class VerificationError {

    private final String errorMessage;

    public VerificationError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
