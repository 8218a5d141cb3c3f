/*
 * Shows each question as a row with a Yes/No/Unsure radio group and a comment box, and records the
 * answers in the static map FeedbackActivity.feedback_Questions, keyed by QuestionID.
 * onBindViewHolder hands each row to the holder's own bind method. That method first detaches the
 * row's old listeners and resets its views. It then restores the answer from the map, or from the
 * matching GeneralAbilitiesdata entry, and only then attaches new listeners that write changes
 * back into the map. The map is shared by every row and with the activity, so whatever it holds
 * when the activity reads it is the set of answers given.
 */
package com.talratix.anvayaacaremanager.Dashbord.Dementia.Adapters;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talratix.anvayaacaremanager.Dashbord.Common.interfaces.OnItemClickListener;
import com.talratix.anvayaacaremanager.Dashbord.Dementia.FeedbackActivity;
import com.talratix.anvayaacaremanager.Dashbord.Dementia.Models.Questions;
import com.talratix.anvayaacaremanager.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists questions and keeps FeedbackActivity.feedback_Questions filled with one answer record per
 * QuestionID. Each row shows the answer held in that map (seeded from Res), else one from
 * GeneralAbilitiesdata, and writes a changed answer or comment back into that map.
 */
public class FeedbackQuestions extends RecyclerView.Adapter<FeedbackQuestions.MyViewHolder> {
    /**
     * Defines row order and count; row clicks look up their question here by layout position.
     */
    private List<Questions> rowDetails;
    private Activity activity;
    private OnItemClickListener<Questions> mOnItemClickListener;
    /**
     * Fallback answers, used only when the map has no record for a question. Each entry needs
     * QuestionID, Answer and Comment strings. If one is missing, getString throws, and the catch
     * ends the scan for that row.
     */
    private ArrayList<JSONObject> GeneralAbilitiesdata;

    public FeedbackQuestions(Activity activity, List<Questions> rowDetails, ArrayList<JSONObject> GeneralAbilitiesdata) {
        this.rowDetails = rowDetails;
        this.activity = activity;
        this.GeneralAbilitiesdata = GeneralAbilitiesdata;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View rView = activity.getLayoutInflater().inflate(R.layout.questions_row,
                parent, false);
        return new MyViewHolder(rView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        holder.onBindViewHolder(rowDetails.get(position), position);
    }

    @Override
    public int getItemCount() {
        return rowDetails.size();
    }

    public void setOnItemClickListener(OnItemClickListener<Questions> mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }


    /**
     * Views are recycled across questions, so every bind rebuilds this holder's listeners around
     * the current question's record.
     */
    protected class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView question_text;
        RadioGroup answer_grp;
        RadioButton yes;
        EditText comments;
        /**
         * Kept so the next bind can remove it. Otherwise a recycled row's old watcher would keep
         * writing comments into the previous question's record.
         */
        TextWatcher commentWatcher;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            question_text = (TextView) itemView.findViewById(R.id.question_text);
            answer_grp = (RadioGroup) itemView.findViewById(R.id.answer_grp);
            comments = (EditText) itemView.findViewById(R.id.comments);
            itemView.setOnClickListener(this);
            // The comment box starts hidden; only a Yes answer makes it visible.
            comments.setVisibility(View.GONE);
        }

        @Override
        public void onClick(View view) {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(rowDetails.get(getLayoutPosition()), getLayoutPosition());
            }
        }

        public void onBindViewHolder(Questions quest, int position) {
            question_text.setText(quest.getQuestion());
            // Detaching the listener before clearCheck and setText stops the reset of a recycled
            // row from firing and overwriting the previous question's record.
            answer_grp.setOnCheckedChangeListener(null);
            if (commentWatcher != null) {
                comments.removeTextChangedListener(commentWatcher);
            }
            answer_grp.clearCheck();
            comments.setText("");
            comments.setVisibility(View.GONE);

            // obj is this row's answer record: the map's entry for this question when it has one
            // (seeded from Res, or picked earlier on this screen), else a new one. Both listeners
            // below capture it, so the record put into the map is also changed by later edits on
            // this row.
            final JSONObject edited = FeedbackActivity.feedback_Questions.get(quest.getQuestionID());
            final JSONObject obj = edited != null ? edited : new JSONObject();
            JSONObject object = new JSONObject();
            try {
                if (edited != null) {
                    // optString yields an empty string for a missing key, and any value other than
                    // the three answers leaves the group cleared. The comment text is restored
                    // even when the box stays hidden.
                    String answer = edited.optString("Answer");
                    if (answer.equals("Yes")) {
                        answer_grp.check(R.id.yes);
                        comments.setVisibility(View.VISIBLE);
                    } else if (answer.equals("No")) {
                        answer_grp.check(R.id.no);
                    } else if (answer.equals("Unsure")) {
                        answer_grp.check(R.id.unsure);
                    }
                    comments.setText(edited.optString("Comment"));
                }
                // The condition skips every entry once the map has a record. If several entries
                // share the QuestionID, the last one checked wins. The record built here is not
                // put into the map: the listeners are still detached, so it enters the map only
                // when the user changes the answer or the comment.
                for (JSONObject obj2 : GeneralAbilitiesdata) {
                    if (edited == null && obj2.getString("QuestionID").equals(quest.getQuestionID())) {
                        obj.put("QuestionID", obj2.getString("QuestionID"));

                        if (obj2.getString("Answer").equals("Yes")) {
                            answer_grp.check(R.id.yes);
                            obj.put("Answer","Yes");
                            comments.setVisibility(View.VISIBLE);
                        } else if (obj2.getString("Answer").equals("No")) {
                            answer_grp.check(R.id.no);
                            obj.put("Answer","No");
                            comments.setVisibility(View.GONE);
                        } else if (obj2.getString("Answer").equals("Unsure")) {
                            answer_grp.check(R.id.unsure);
                            obj.put("Answer","Unsure");
                            comments.setVisibility(View.GONE);
                        }
                        comments.setText(obj2.getString("Comment"));
                        obj.put("Comment", obj2.getString("Comment"));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Maps the checked button's child index to an answer, so it depends on the layout
            // order Yes, No, Unsure. For example, tapping the second button gives index 1, which
            // stores "No", clears the comment text and hides the box.
            answer_grp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {

                    // find which radio button is selected
                    int selectedId = answer_grp.getCheckedRadioButtonId();
                    yes = (RadioButton) itemView.findViewById(selectedId);
                    int ans = answer_grp.indexOfChild(yes);

                    try {
                        obj.put("QuestionID", quest.getQuestionID());
                        if (ans == 0) {
                            obj.put("Answer", "Yes");
                            comments.setVisibility(View.VISIBLE);
                        } else if (ans == 1) {
                            obj.put("Answer", "No");
                            // Clearing the text fires commentWatcher, which stores an empty
                            // Comment in the same record and puts it in the map again.
                            comments.getText().clear();
                            comments.setVisibility(View.GONE);
                        } else if (ans == 2) {
                            obj.put("Answer", "Unsure");
                            comments.getText().clear();
                            comments.setVisibility(View.GONE);
                        }

                        if (FeedbackActivity.feedback_Questions.containsKey(quest.getQuestionID())) {
                            FeedbackActivity.feedback_Questions.remove(quest.getQuestionID());
                        }
                        // Stores the shared record, so later comment edits on this row keep
                        // changing the same map entry.
                        FeedbackActivity.feedback_Questions.put(quest.getQuestionID(), obj);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });

            // Stores every text change as Comment and puts the record in the map, keeping one
            // entry per QuestionID.
            commentWatcher = new TextWatcher() {

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                    try {
                        obj.put("Comment", s.toString());

                        if (FeedbackActivity.feedback_Questions.containsKey(quest.getQuestionID())) {
                            FeedbackActivity.feedback_Questions.remove(quest.getQuestionID());
                        }
                        FeedbackActivity.feedback_Questions.put(quest.getQuestionID(), obj);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            };
            // Attached last, so setting the restored comment text above does not count as a user
            // edit.
            comments.addTextChangedListener(commentWatcher);
        }
    }
}
