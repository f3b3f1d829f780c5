/*
 * Adds a new free-text question to a feedback form or updates an existing one. The host activity's
 * intent supplies the answer format, the feedback id and, for edits, a serialized QueAnsModel. A
 * model with a non-empty question switches the fragment into edit mode and pre-fills the text. On
 * submit the text must be non-empty and the device online; the work then goes to
 * AddQuestion.NewSendQuestionAnswer or EditQuestion.NewEditQuestionAnswer depending on the mode.
 */
package com.fenvinor.techmainstay.function_fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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

public class CommentBoxFragment extends Fragment {

    EditText questionEdit;
    Button submitButton;
    QueAnsModel queAnsModel;
    String answerFormat, feedbackId, currentFeedbackId;
    ConnectionDetector connectionDetector;
    SharedPreferences preferences;
    String ownerMobile;
    String questionId;

    /**
     * Set only when the intent carried a QueAnsModel with a non-empty question; decides which
     * server call the submit button makes.
     */
    Boolean editMode = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_comment_box, container, false);

        preferences = getActivity().getSharedPreferences("homepreferences", Context.MODE_PRIVATE);

        questionEdit = (EditText) rootView.findViewById(R.id.edit_question_id6);
        submitButton = (Button) rootView.findViewById(R.id.smiley_submit_btn_id16);

        ownerMobile = preferences.getString("user_mobile", "");

        // Extras come from the host activity's intent, not from fragment arguments; any exception
        // is swallowed, leaving the affected fields null.
        try {
            Intent intent = getActivity().getIntent();

            answerFormat = intent.getStringExtra("answer_format_key");
            feedbackId = intent.getStringExtra("my_current_feedback_id_key");
            currentFeedbackId = feedbackId;
            // Present only when an existing question is being edited; null otherwise.
            queAnsModel = (QueAnsModel) intent.getSerializableExtra("edit_object_key");
            intent.getStringExtra("edit_key");

        } catch (Exception e) {

        }

        // With no edit object, queAnsModel is null and this call throws; the exception is
        // swallowed and editMode stays false, so the fragment runs in add mode.
        try{
                if(!queAnsModel.getQuestion().toString().isEmpty())
                {
                    editMode = true;
                    questionEdit.setText(queAnsModel.getQuestion());
                    // Kept for the update call, which identifies the question by this id and not
                    // by the feedback id.
                    questionId = queAnsModel.getQuestion_id();

                }
        }
        catch (Exception e)
        {

        }

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Both branches validate the same way; only the final server call differs.
                if(!editMode)
                {
                    String question;

                    question = questionEdit.getText().toString();

                    if(questionEdit.getText().toString().isEmpty())
                    {
                        Toast.makeText(getActivity(), "Please select question", Toast.LENGTH_SHORT).show();
                    }
                    else
                    {
                        //send data to server. (synchronization)
                        connectionDetector = new ConnectionDetector(getActivity());

                        if(connectionDetector.isConnectingToInternet()) {
                            AddQuestion addQuestion = new AddQuestion();
                            // Passes the feedback id and answer format from the intent along with
                            // the owner's mobile; the fixed string arguments are sent as given.
                            addQuestion.NewSendQuestionAnswer(getActivity(), currentFeedbackId, answerFormat, question , "1", ownerMobile, "1", "0");
                        }
                        else{
                            showAlertMessage("No Internet Connection", "We can not detect any internet connectivity. Please check your internet connection and try again.", true);
                        }

                    }
                }
                else
                {
                    String question;

                    question = questionEdit.getText().toString();

                    if(questionEdit.getText().toString().isEmpty())
                    {
                        Toast.makeText(getActivity(), "Please select question", Toast.LENGTH_SHORT).show();
                    }
                    else
                    {
                        //send data to server. (synchronization)
                        connectionDetector = new ConnectionDetector(getActivity());

                        if(connectionDetector.isConnectingToInternet()) {
                            EditQuestion editQuestion = new EditQuestion();
                            // Uses the question id captured from the edit object; the feedback id
                            // and answer format are not passed in this mode.
                            editQuestion.NewEditQuestionAnswer(getActivity(), ownerMobile, question, questionId, "1","1", "1","0", "2");
                        }
                        else{
                            showAlertMessage("No Internet Connection", "We can not detect any internet connectivity. Please check your internet connection and try again.", true);
                        }

                    }
                }
                }
        });

        return rootView;
    }
    /**
     * Non-cancelable dialog with a title, a message and one OK button that only closes it.
     */
    private void showAlertMessage(String mainTitle, String msg, final boolean isError) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("" + msg)
                .setCancelable(false)
                .setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int id) {

                                if (isError) {
                                }
                            }
                        });

        final AlertDialog alert = builder.create();
        alert.setTitle("" + mainTitle);
        if (isError)
            alert.setIcon(R.drawable.close);
        else
            alert.setIcon(R.drawable.close);
        alert.show();
    }
}
