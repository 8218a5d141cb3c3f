/*
 * Renders yes, no or unsure questions, each with a comment box, and records answers in
 * GeneralAbilitiesFragment.general_Abilities, keyed by question ID. Each bind resets the reused
 * row, then restores its state in a fixed order. An entry already in general_Abilities takes
 * precedence; otherwise the matching record in GeneralAbilitiesdata seeds both the views and a new
 * JSON object. Listeners attached after the restore write later answer and comment changes into
 * that object and store it under the question ID.
 */
package com.talratix.anvayaacaremanager.Dashbord.Dementia.Adapters;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.talratix.anvayaacaremanager.Dashbord.Common.interfaces.OnItemClickListener;
import com.talratix.anvayaacaremanager.Dashbord.Dementia.Fragments.GeneralAbilitiesFragment;
import com.talratix.anvayaacaremanager.Dashbord.Dementia.Models.Questions;
import com.talratix.anvayaacaremanager.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class QuestionsAdapter extends RecyclerView.Adapter <QuestionsAdapter.MyViewHolder>{
    private List<Questions> rowDetails;
    private FragmentActivity activity;
    /**
     * Saved answers, one JSON object per question with QuestionID, Answer and Comment keys,
     * scanned in full on every bind.
     */
    private ArrayList<JSONObject> GeneralAbilitiesdata;
    private OnItemClickListener<Questions> mOnItemClickListener;

    public QuestionsAdapter(FragmentActivity activity, List<Questions> rowDetails, ArrayList<JSONObject> GeneralAbilitiesdata) {
        this.rowDetails = rowDetails;
        this.activity = activity;
        this.GeneralAbilitiesdata=GeneralAbilitiesdata;
    }

    @Override
    public QuestionsAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = activity.getLayoutInflater().inflate(R.layout.questions_row, parent, false);
        return new QuestionsAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.onBindViewHolder(rowDetails.get(position),position);
    }

    @Override
    public int getItemCount() {
        return rowDetails.size();
    }


    protected class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener  {
        TextView question_text;
        RadioGroup answer_grp;
        RadioButton yes;
        EditText comments;
        /**
         * Kept on the holder so the next bind can remove exactly this watcher before reusing the
         * row.
         */
        TextWatcher commentWatcher;

        public MyViewHolder(View view) {
            super(view);

            question_text = (TextView) view.findViewById(R.id.question_text);
            answer_grp = (RadioGroup) view.findViewById(R.id.answer_grp);
            comments=(EditText) view.findViewById(R.id.comments);

        }

        @Override
        public void onClick(View v) {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(rowDetails.get(getLayoutPosition()), getLayoutPosition());
            }
        }

        public void onBindViewHolder(final Questions questions, final int position) {


            question_text.setText(questions.getQuestion());
            // detach the previous bind's listeners before resetting the row
            answer_grp.setOnCheckedChangeListener(null);
            if (commentWatcher != null) {
                comments.removeTextChangedListener(commentWatcher);
            }
            // These resets run with no listeners attached; with the previous watcher still in
            // place, clearing the text would overwrite the stored comment of the question this row
            // showed before with an empty string.
            answer_grp.clearCheck();
            comments.setText("");
            // One obj per bind, reusing this question's stored entry if any, is shared by the
            // answer listener and the comment watcher. The
            // stored entry therefore always carries both the latest answer and the latest comment.
            final JSONObject edited = GeneralAbilitiesFragment.general_Abilities.get(questions.getQuestionID());
            final JSONObject obj = edited != null ? edited : new JSONObject();
            JSONObject questionsData=new JSONObject();
            try {
                // an answer or comment changed earlier in this session takes precedence
                if (edited != null) {
                    // optString gives an empty string for a missing key, so an entry holding only
                    // a comment leaves all three buttons unchecked.
                    String answer = edited.optString("Answer");
                    if (answer.equals("Yes")) {
                        answer_grp.check(R.id.yes);
                    } else if (answer.equals("No")) {
                        answer_grp.check(R.id.no);
                    } else if (answer.equals("Unsure")) {
                        answer_grp.check(R.id.unsure);
                    }
                    comments.setText(edited.optString("Comment"));
                }

                // restore a previously saved answer and comment for this question
                for (JSONObject question_Obj:GeneralAbilitiesdata){
                    // The edited null check comes first, so getString is not called when an entry
                    // exists; otherwise a record lacking QuestionID or Answer throws, which ends
                    // the restore for this row and prints the trace.
                    if(edited == null && question_Obj.getString("QuestionID").equals(questions.getQuestionID())) {

                        // Restored values go into obj, but obj is not put into general_Abilities
                        // here, so a question the user never changes stays absent from the map.
                        obj.put("QuestionID", question_Obj.getString("QuestionID"));

                        if(question_Obj.getString("Answer").equals("Yes")){
                            answer_grp.check(R.id.yes);
                            obj.put("Answer","Yes");
                        }
                        else if(question_Obj.getString("Answer").equals("No")) {
                            answer_grp.check(R.id.no);
                            obj.put("Answer","No");
                        }
                        else if(question_Obj.getString("Answer").equals("Unsure")) {
                            answer_grp.check(R.id.unsure);
                            obj.put("Answer","Unsure");
                        }
                        // An Answer other than Yes, No or Unsure checks no button and leaves
                        // Answer out of obj, while the comment is still restored.
                        comments.setText(question_Obj.getString("Comment"));
                        obj.put("Comment", question_Obj.getString("Comment"));

                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Attached only after the restore, so the check calls above do not fire it.
            answer_grp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {

                    int selectedId = answer_grp.getCheckedRadioButtonId();
                    yes = (RadioButton)  itemView.findViewById(selectedId);
                    // The answer comes from the button's child index, not its ID: 0 is stored as
                    // Yes, 1 as No and 2 as Unsure, so the child order of the group in
                    // questions_row decides the value; any other index stores QuestionID without
                    // changing Answer.
                    int idx = answer_grp.indexOfChild(yes);

                    try {
                        obj.put("QuestionID",questions.getQuestionID());

                        if(idx==0){
                            obj.put("Answer","Yes");
                        }
                        else if (idx==1) {
                            obj.put("Answer","No");
                        }
                        else if (idx==2){
                            obj.put("Answer","Unsure");
                        }

                        if(GeneralAbilitiesFragment.general_Abilities.containsKey(questions.getQuestionID())){
                            GeneralAbilitiesFragment.general_Abilities.remove(questions.getQuestionID());

                        }GeneralAbilitiesFragment.general_Abilities.put(questions.getQuestionID(),obj);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });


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
                            // For a question with no stored entry and no saved record, typing
                            // first stores an object that holds only Comment, with no QuestionID
                            // or Answer key.
                            obj.put("Comment",s.toString());


                            if(GeneralAbilitiesFragment.general_Abilities.containsKey(questions.getQuestionID())){
                                GeneralAbilitiesFragment.general_Abilities.remove(questions.getQuestionID());
                            }
                            GeneralAbilitiesFragment.general_Abilities.put(questions.getQuestionID(),obj);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
            };
                // Added last, after the comment was restored, so the restore itself is not
                // recorded as an edit.
                comments.addTextChangedListener(commentWatcher);

        }
    }

    public void setOnItemClickListener(OnItemClickListener<Questions> onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }
}
