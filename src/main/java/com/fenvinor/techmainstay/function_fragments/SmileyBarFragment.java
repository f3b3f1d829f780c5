/*
 * Builds the screen for a smiley-bar question, which needs only its question text. onCreateView
 * reads the user's mobile from shared preferences. It also reads the answer format, feedback id
 * and an optional question object from the host activity's intent. A question object with
 * non-empty text turns on edit mode and fills in the text. On submit an empty question is refused
 * and the connection is checked. A new question then goes out through AddQuestion, or the stored
 * one is updated through EditQuestion, with fixed values standing where a choice question sends
 * its choices and flags.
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

public class SmileyBarFragment extends Fragment {

    ConnectionDetector cd;

    EditText et_qstn;

    SharedPreferences prefs;

    /**
     * feedbackid and ansformat come from the intent, questionId from the edited question, and
     * mobile from preferences.
     */
    String feedbackid,mobile,ansformat,currentFeedbackId,questionId;

    QueAnsModel editval;

    /**
     * True once a stored question with non-empty text is loaded; it routes submit to the edit
     * call.
     */
    Boolean editMode = false;



    public SmileyBarFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_smiley_bar, container, false);

        prefs = getActivity().getSharedPreferences("homepreferences", Context.MODE_PRIVATE);
        et_qstn = (EditText)view.findViewById(R.id.edit_question_id2);
        Button btn = (Button)view.findViewById(R.id.smiley_submit_btn_id12);


        mobile = prefs.getString("user_mobile", "");


        //this is the data passed in the host activity's intent
        try{
            Intent intent = getActivity().getIntent();
            ansformat=intent.getStringExtra("answer_format_key");
            currentFeedbackId=intent.getStringExtra("my_current_feedback_id_key");
            // No preference value backs feedbackid here, so it is exactly what the intent holds.
            feedbackid=currentFeedbackId;
            editval=(QueAnsModel) intent.getSerializableExtra("edit_object_key");
            intent.getStringExtra("edit_key");

        }
        catch (Exception ed){

        }


        try{
            // When no edit object was passed, editval is null and this throws; the catch then
            // leaves the fragment in create mode.
            if (!editval.getQuestion().toString().isEmpty()) {
                editMode =true;

                et_qstn.setText(editval.getQuestion());


                // Kept for the edit call, which receives it together with the new question text.
                questionId = editval.getQuestion_id();


            }
        }
        catch (Exception aa){

        }


        // Either branch stops on an empty question with a toast before any connection check.
        btn.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {

                if (!editMode)
                {
                    String quest_val = et_qstn.getText().toString();

                    if (quest_val.isEmpty())
                    {

                        Toast.makeText(getActivity(), "Please select question", Toast.LENGTH_SHORT).show();
                    }
                    else {

                        cd = new ConnectionDetector(getActivity());
                        if (cd.isConnectingToInternet()) {
                            // Here "1" goes in the choice JSON and mandatory slots and "0" in the
                            // multi-select slot, following the argument order seen in
                            // RadioButtonsFragment.
                            new AddQuestion().NewSendQuestionAnswer(getActivity(), feedbackid, ansformat, quest_val, "1", mobile, "1", "0");
                        } else {
                            showAlertMessage("No Internet Connection",
                                    "We can not detect any internet connectivity. Please check your internet connection and try again.", true);
                        }

                    }
                }
                else
                {
                    String quest_val = et_qstn.getText().toString();

                    if (quest_val.isEmpty())
                    {

                        Toast.makeText(getActivity(), "Please select question", Toast.LENGTH_SHORT).show();
                    }
                    else {

                        cd = new ConnectionDetector(getActivity());
                        if (cd.isConnectingToInternet()) {

                            // The fixed "1", "1", "1", "0" fill the choice JSON, mandatory,
                            // activate and multi-select slots; the final argument is "3" here,
                            // against "0" for a choice question.
                            new EditQuestion().NewEditQuestionAnswer(getActivity(), mobile, quest_val, questionId, "1", "1", "1", "0", "3");
                        } else {
                            showAlertMessage("No Internet Connection",
                                    "We can not detect any internet connectivity. Please check your internet connection and try again.", true);
                        }

                    }
                }


            }
        });

        return view;
    }

    /**
     * Displays a titled dialog that cannot be cancelled with the back key or an outside tap; the
     * OK button is the only way to close it.
     */
    private void showAlertMessage(String title, String msg, boolean status) {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(getActivity());

        // set dialog message
        alertBuilder.setMessage(""+msg)
                .setCancelable(false)
                .setPositiveButton("OK",new DialogInterface.OnClickListener() {
                    // Dialog buttons close their dialog by themselves, so nothing more is done
                    // here.
                    public void onClick(DialogInterface dialog,int id) {
                        // if this button is clicked, just close
                        // the dialog box and do nothing
                        if(status){}
                        else{}
                    }
                });

        // create alert dialog
        AlertDialog alertDialog = alertBuilder.create();

        // show alert
        alertDialog.setTitle(""+title);
        if(status)
            alertDialog.setIcon(R.drawable.close);
        else
            alertDialog.setIcon(R.drawable.close);
        alertDialog.show();
    }

}
