/*
 * Builds the screen for a scale question, where only the question text is entered. onCreateView
 * reads the user's mobile from shared preferences. It also reads the answer format, feedback id
 * and an optional question object from the host activity's intent. A question object with
 * non-empty text switches to edit mode and pre-fills the text. Submit refuses an empty question
 * and checks the connection. It then adds a new question through AddQuestion or updates the stored
 * one through EditQuestion, passing fixed values in the slots where a choice question passes its
 * choices and flags.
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

public class ScaleFragment extends Fragment {

    EditText et_qstn;

    ConnectionDetector cd;

    String feedbackid,mobile;

    QueAnsModel editval;
    /**
     * Set when a stored question with non-empty text is loaded; it picks the edit branch of
     * submit.
     */
    Boolean editMode = false;

    String ansformat,currentFeedbackId,questId;
    SharedPreferences prefs;

    public ScaleFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_scale, container, false);

        prefs = getActivity().getSharedPreferences("homepreferences", Context.MODE_PRIVATE);

        mobile = prefs.getString("user_mobile", "");

        et_qstn = (EditText)view.findViewById(R.id.edit_question_id5);

        Button btn = (Button)view.findViewById(R.id.scale_submit_btn_id15);




        //this is the data passed in the host activity's intent
        try{
            Intent intent = getActivity().getIntent();
            ansformat=intent.getStringExtra("answer_format_key");
            currentFeedbackId=intent.getStringExtra("my_current_feedback_id_key");
            // This class has no preference fallback for feedbackid, so it holds whatever the
            // intent carries.
            feedbackid=currentFeedbackId;
            editval=(QueAnsModel) intent.getSerializableExtra("edit_object_key");
            intent.getStringExtra("edit_key");

        }
        catch (Exception ed){

        }



        try{
            // A missing edit object leaves editval null, so this call throws and the catch keeps
            // create mode.
            if (!editval.getQuestion().toString().isEmpty()) {
                editMode =true;

                et_qstn.setText(editval.getQuestion());

                // questId is passed to the edit call alongside the new question text.
                questId = editval.getQuestion_id();


            }
        }
        catch (Exception aa){

        }


        // Both branches refuse an empty question with the same message before checking the
        // connection.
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
                            // A fixed "1" fills the choice JSON slot and the mandatory flag, and
                            // "0" fills the multi-select flag, in the argument order used by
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

                            // The fixed arguments fill the choice JSON, mandatory, activate and
                            // multi-select slots. The last argument is "7" here, where the choice
                            // question passes "0".
                            new EditQuestion().NewEditQuestionAnswer(getActivity(), mobile, quest_val, questId, "1", "1", "1", "0", "7");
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
     * Shows a titled message dialog that the back key or an outside tap cannot cancel; pressing OK
     * closes it.
     */
    private void showAlertMessage(String title, String msg, boolean status) {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(getActivity());

        // set dialog message
        alertBuilder.setMessage(""+msg)
                .setCancelable(false)
                .setPositiveButton("OK",new DialogInterface.OnClickListener() {
                    // The dialog button dismisses the dialog on its own, so no further work is
                    // needed here.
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
