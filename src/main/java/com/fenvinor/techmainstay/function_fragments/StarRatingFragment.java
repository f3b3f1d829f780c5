/*
 * Lets the user type one question and submit it as a new question or as an edit of an existing
 * one, as chosen by extras in the host activity's Intent. onCreateView reads the stored user
 * mobile and those extras, prefills the field in edit mode and wires the submit button. The
 * button's click checks the text and, while a connection is reported, hands it to AddQuestion or
 * EditQuestion.
 */
package com.fenvinor.techmainstay.function_fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.fenvinor.techmainstay.R;
import com.fenvinor.techmainstay.common.AddQuestion;
import com.fenvinor.techmainstay.common.ConnectionDetector;
import com.fenvinor.techmainstay.common.EditQuestion;
import com.fenvinor.techmainstay.model.QueAnsModel;

public class StarRatingFragment extends Fragment {

    SharedPreferences homePrefs;
    /**
     * myFeedbackId copies feedbackId and is the value the add call sends.
     */
    String userMobile, answerFormat, feedbackId, myFeedbackId;
    ConnectionDetector connectionDetector;
    Boolean editMode = false;
    String questionId;
    QueAnsModel editModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View viewHierarchy = inflater.inflate(R.layout.fragment_star_rating, container, false);

        final EditText editQuestion = viewHierarchy.findViewById(R.id.edit_question_id4);
        homePrefs = getActivity().getSharedPreferences("homepreferences", Context.MODE_PRIVATE);
        // Empty when no mobile is stored; both the add and edit calls send it unchanged.
        userMobile = homePrefs.getString("user_mobile", "");

        Button submitButton = viewHierarchy.findViewById(R.id.star_submit_btn_id14);

        //Read the data passed in the activity's intent
        try {
            // Extras come from the activity's Intent, not from fragment arguments; an exception
            // here leaves the fields after the failing step null.
            Intent intent = getActivity().getIntent();
            answerFormat = intent.getStringExtra("answer_format_key");
            feedbackId = intent.getStringExtra("my_current_feedback_id_key");
            myFeedbackId = feedbackId;
            editModel = (QueAnsModel) intent.getSerializableExtra("edit_object_key");
            intent.getStringExtra("edit_key");
        } catch (Exception e) {
        }

        try {
            // Edit mode is chosen only when an edit object with a non-empty question was passed;
            // with no edit object this check throws, the catch swallows it and editMode keeps its
            // false default.
            if (!editModel.getQuestion().toString().isEmpty()) {
                editMode = true;
                editQuestion.setText(editModel.getQuestion());

                questionId = editModel.getQuestion_id();
            }
        } catch (Exception e) {

        }

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both branches read the text at click time, so any changes typed after the
                // prefill are what gets sent.
                if (!editMode) {
                    String strQuestion = editQuestion.getText().toString();

                    if (editQuestion.getText().toString().isEmpty()) {
                        Toast.makeText(getActivity(), "Please select question", Toast.LENGTH_SHORT).show();
                    } else {
                        connectionDetector = new ConnectionDetector(getActivity());
                        // When no connection is reported, the click does nothing and shows no
                        // message.
                        if (connectionDetector.isConnectingToInternet()) {

                            new AddQuestion().NewSendQuestionAnswer(getActivity(), myFeedbackId, answerFormat, strQuestion, "1", userMobile, "1", "0");

                        }
                    }
                } else {
                    String strQuestion = editQuestion.getText().toString();

                    if (editQuestion.getText().toString().isEmpty()) {
                        Toast.makeText(getActivity(), "Please select question", Toast.LENGTH_SHORT).show();
                    } else {
                        connectionDetector = new ConnectionDetector(getActivity());
                        if (connectionDetector.isConnectingToInternet()) {
                            new EditQuestion().NewEditQuestionAnswer(getActivity(), userMobile, strQuestion, questionId, "1", "1", "1", "0", "4");
                        }
                    }
                }
            }
        });

        return viewHierarchy;
    }
}
