/*
 * Stand-in for com.stepstone.stepper.StepperLayout of the Material Stepper library (not served
 * here). A vertical view: the current step's title, a container that shows the adapter's steps
 * (Fragments) one at a time, and Back / Next / Complete buttons. Next and Complete first ask the
 * step to verify itself and stay on it when it returns an error; a BlockingStep is then handed a
 * callback and the stepper moves only when the step calls it. The listener hears about each
 * selected step, errors, completion and Back on the first step.
 */
package com.stepstone.stepper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.stepstone.stepper.adapter.AbstractFragmentStepAdapter;
import com.stepstone.stepper.viewmodel.StepViewModel;

public class StepperLayout extends LinearLayout {

    /** Fixed so that step fragments restored after a recreation find their container again. */
    private static final int CONTAINER_ID = 0x00fe5701;

    public interface StepperListener {
        void onCompleted(View completeButton);

        void onError(VerificationError verificationError);

        void onStepSelected(int newStepPosition);

        /** Back was pressed on the first step. */
        void onReturn();
    }

    /** Handed to a BlockingStep on Next; moves on from the step it was handed for. */
    public class OnNextClickedCallback {
        private final int from;

        OnNextClickedCallback(int from) {
            this.from = from;
        }

        public void goToNextStep() {
            if (current == from && from + 1 < adapter.getCount()) {
                showStep(from + 1);
            }
        }
    }

    /** Handed to a BlockingStep on Back; on the first step it reports onReturn to the listener. */
    public class OnBackClickedCallback {
        private final int from;

        OnBackClickedCallback(int from) {
            this.from = from;
        }

        public void goToPrevStep() {
            if (current != from) {
                return;
            }
            if (from == 0) {
                if (listener != null) {
                    listener.onReturn();
                }
            } else {
                showStep(from - 1);
            }
        }
    }

    /** Handed to a BlockingStep on Complete; tells the listener the stepper is done. */
    public class OnCompleteClickedCallback {
        public void complete() {
            if (listener != null) {
                listener.onCompleted(completeButton);
            }
        }
    }

    private final TextView titleView;
    private final Button backButton;
    private final Button nextButton;
    private final Button completeButton;

    private AbstractFragmentStepAdapter adapter;
    private Fragment[] steps = new Fragment[0];
    private int current = -1;
    private StepperListener listener;

    public StepperLayout(Context context) {
        this(context, null);
    }

    public StepperLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setPadding(16, 16, 16, 16);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        FrameLayout container = new FrameLayout(context);
        container.setId(CONTAINER_ID);
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(HORIZONTAL);
        backButton = new Button(context);
        backButton.setText("Back");
        nextButton = new Button(context);
        nextButton.setText("Next");
        completeButton = new Button(context);
        completeButton.setText("Complete");
        LayoutParams weight = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
        buttons.addView(backButton, weight);
        buttons.addView(nextButton, new LayoutParams(weight));
        buttons.addView(completeButton, new LayoutParams(weight));
        addView(buttons, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        backButton.setOnClickListener(v -> onBack());
        nextButton.setOnClickListener(v -> onNext());
        completeButton.setOnClickListener(v -> onComplete());
        updateControls();
    }

    /** Drops the steps of any earlier adapter and shows the first step of this one. */
    public void setAdapter(AbstractFragmentStepAdapter adapter) {
        FragmentManager fm = adapter.getFragmentManager();
        FragmentTransaction tx = fm.beginTransaction();
        for (Fragment f : fm.getFragments()) {
            if (f.getId() == CONTAINER_ID) {
                tx.remove(f);
            }
        }
        tx.commitNowAllowingStateLoss();
        this.adapter = adapter;
        this.steps = new Fragment[adapter.getCount()];
        this.current = -1;
        if (steps.length > 0) {
            showStep(0);
        } else {
            updateControls();
        }
    }

    public void setListener(StepperListener listener) {
        this.listener = listener;
    }

    private void showStep(int position) {
        FragmentTransaction tx = adapter.getFragmentManager().beginTransaction();
        for (int i = 0; i < steps.length; i++) {
            if (i != position && steps[i] != null && steps[i].isAdded()) {
                tx.hide(steps[i]);
            }
        }
        Fragment step = steps[position];
        if (step == null) {
            step = (Fragment) adapter.createStep(position);
            steps[position] = step;
        }
        if (step.isAdded()) {
            tx.show(step);
        } else {
            tx.add(CONTAINER_ID, step);
        }
        tx.commitNowAllowingStateLoss();
        current = position;
        updateControls();
        ((Step) step).onSelected();
        if (listener != null) {
            listener.onStepSelected(position);
        }
    }

    private void updateControls() {
        int count = adapter == null ? 0 : adapter.getCount();
        boolean last = current == count - 1;
        backButton.setEnabled(current >= 0);
        nextButton.setVisibility(current >= 0 && !last ? VISIBLE : GONE);
        completeButton.setVisibility(current >= 0 && last ? VISIBLE : GONE);
        if (current < 0) {
            titleView.setText("");
            return;
        }
        StepViewModel model = adapter.getViewModel(current);
        CharSequence title = model == null ? null : model.getTitle();
        titleView.setText("Step " + (current + 1) + " of " + count + (title == null ? "" : "\n" + title));
    }

    /** Verifies the current step; on an error tells the step and the listener and returns null. */
    private Step verifiedStep() {
        Step step = (Step) steps[current];
        VerificationError error = step.verifyStep();
        if (error == null) {
            return step;
        }
        step.onError(error);
        if (listener != null) {
            listener.onError(error);
        }
        return null;
    }

    private void onNext() {
        Step step = verifiedStep();
        if (step == null) {
            return;
        }
        OnNextClickedCallback callback = new OnNextClickedCallback(current);
        if (step instanceof BlockingStep) {
            ((BlockingStep) step).onNextClicked(callback);
        } else {
            callback.goToNextStep();
        }
    }

    private void onComplete() {
        Step step = verifiedStep();
        if (step == null) {
            return;
        }
        OnCompleteClickedCallback callback = new OnCompleteClickedCallback();
        if (step instanceof BlockingStep) {
            ((BlockingStep) step).onCompleteClicked(callback);
        } else {
            callback.complete();
        }
    }

    private void onBack() {
        Step step = (Step) steps[current];
        OnBackClickedCallback callback = new OnBackClickedCallback(current);
        if (step instanceof BlockingStep) {
            ((BlockingStep) step).onBackClicked(callback);
        } else {
            callback.goToPrevStep();
        }
    }
}
