/*
 * Stand-in for com.stepstone.stepper.viewmodel.StepViewModel of the Material Stepper library (not
 * served here): what the StepperLayout shows about one step, here its title.
 */
package com.stepstone.stepper.viewmodel;

import android.content.Context;

public class StepViewModel {

    private final CharSequence title;

    private StepViewModel(CharSequence title) {
        this.title = title;
    }

    public CharSequence getTitle() {
        return title;
    }

    public static class Builder {

        private CharSequence title;

        /** The context is what the callers pass; titles here are given as text, so it is not kept. */
        public Builder(Context context) {
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public StepViewModel create() {
            return new StepViewModel(title);
        }
    }
}
