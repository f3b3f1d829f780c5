/*
 * Builds the screen for authoring a choice question: a question field, a growing list of choice
 * inputs, and switches for mandatory, multi-select and activation. onCreateView reads the user's
 * mobile from shared preferences. It also reads the answer format, feedback id and an optional
 * question object from the host activity's intent. A question object with non-empty text puts the
 * fragment in edit mode and pre-fills the controls. The add icon appends removable choice rows
 * tracked in allEds, and switch listeners keep three Boolean flags in step. After a connection
 * check, submit sends a new question's choice texts through AddQuestion, or an edited question's
 * merged choice models through EditQuestion.
 */
package com.fenvinor.techmainstay.function_fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvinor.techmainstay.R;
import com.fenvinor.techmainstay.common.AddQuestion;
import com.fenvinor.techmainstay.common.ConnectionDetector;
import com.fenvinor.techmainstay.common.EditQuestion;
import com.fenvinor.techmainstay.model.AnsModel;
import com.fenvinor.techmainstay.model.QueAnsModel;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RadioButtonsFragment extends Fragment {
    private ArrayAdapter<String> optionAdapter;
    private static final String[] NUMBER = new String[] {"One", "Two", "Three", "Four", "Five", "Six", "Seven", "Eight", "Nine", "Ten"};

    EditText edt1,et_qstn;
    Button btn;
    TextView tv,relist,info;
    ImageView add;
    LinearLayout container,ll_multiselection,ll_activation;
    View view;
    String quest_val;
    Typeface type,type1;
    ConnectionDetector cd;
    /**
     * Each entry is one choice input, in screen order. The first entry is always edt1. In edit
     * mode, index i of this list matches index i of ansList for the first optionCount entries.
     */
    List<EditText> allEds = new ArrayList<EditText>();
    SharedPreferences prefs;

    /**
     * ansformat and currentFeedbackId come from the intent, questionId from the edited question,
     * and mobile from preferences; feedbackid is read from preferences and then replaced by the
     * intent value.
     */
    String ansformat,currentFeedbackId,mobile,feedbackid,questionId;
    /**
     * Question object read from the intent extra; when the extra is absent it is null, and the
     * edit-mode block below throws into its catch, which leaves the fragment in create mode.
     */
    QueAnsModel editval;
    /**
     * These three flags are sent as "1" or "0" on submit. They start at these defaults and change
     * only through the switch listeners or the edit-mode load; submit never reads the switches
     * directly.
     */
    Boolean mandatoryFlag = true;
    Boolean IsMulti = false;
    Boolean Activate = false;
    Switch mandatory_switch, activate_switch,is_multiselect;
    /**
     * True once a stored question with non-empty text is loaded; it chooses between the add and
     * edit branches of submit.
     */
    Boolean editMode = false;
    /**
     * Number of choices loaded from the stored question. ansList entries at or past this index are
     * new choices appended by a submit, and allEds entries past it are inputs added on this
     * screen.
     */
    int optionCount;
    ArrayList<AnsModel> ansList = new ArrayList<AnsModel>();
    /**
     * Non-empty choice texts collected by a create-mode submit; cleared and refilled on every
     * submit.
     */
    ArrayList<String> choiceTexts = new ArrayList<String>();

    public RadioButtonsFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent,
                             Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_radio_buttons, parent, false);

        prefs = getActivity().getSharedPreferences("homepreferences", Context.MODE_PRIVATE);

        ll_multiselection=(LinearLayout)view.findViewById(R.id.multiselection_linear_id1);
        add = (ImageView)view.findViewById(R.id.add123);

        feedbackid = prefs.getString("feedback_id", "");
        mobile = prefs.getString("user_mobile", "");

        type = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Panton-Bold.otf");
        // The regular face is applied to the choice rows rebuilt in edit mode.
        type1 = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Panton-Regular.otf");


        tv = (TextView)view.findViewById(R.id.answer_choice_id1);



        // Label of the activate switch; edit mode hides it together with the switch.
        TextView tv1 = (TextView)view.findViewById(R.id.activate_id);

        //this is the data passed in the host activity's intent
        try{
            Intent intent = getActivity().getIntent();
            ansformat=intent.getStringExtra("answer_format_key");
            currentFeedbackId=intent.getStringExtra("my_current_feedback_id_key");
            // Replaces the preference value read above, so the intent decides which feedback a new
            // question is added to.
            feedbackid=currentFeedbackId;
            editval=(QueAnsModel) intent.getSerializableExtra("edit_object_key");
            intent.getStringExtra("edit_key");

        }
        catch (Exception ed){

        }

        optionAdapter = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_dropdown_item_1line, NUMBER);
        // Fields outlive the view, so without this a second onCreateView on the same instance
        // would keep inputs from the old layout; edt1 is then added as entry 0.
        allEds.clear();

        edt1 = (EditText) view.findViewById(R.id.textin1);
        et_qstn = (EditText)view.findViewById(R.id.edit_question_id1);
        mandatory_switch = (Switch)view.findViewById(R.id.switch_id2);
        activate_switch = (Switch)view.findViewById(R.id.switch_id17);
        is_multiselect = (Switch)view.findViewById(R.id.switch_id1237);
        container = (LinearLayout) view.findViewById(R.id.container1);
        ll_activation=(LinearLayout)view.findViewById(R.id.activation_linear_id1);
        allEds.add(edt1);

        try{
            // With no edit object this call throws; the outer catch swallows the exception, and
            // editMode stays false.
            if (!editval.getQuestion().toString().isEmpty()) {
                // The activation row is shown only when editing.
                ll_activation.setVisibility(View.VISIBLE);
                editMode =true;

                et_qstn.setText(editval.getQuestion());


                ansList = editval.getOptionlist();
                // optionCount records the stored size before any submit appends new choices to
                // ansList.
                optionCount = ansList.size();


                questionId = editval.getQuestion_id();
                // Flags arrive as strings. Only "0" changes mandatory, while multi-select and
                // activate react to "1" or "0"; any other value leaves the defaults, and a null
                // value throws into the nearby catch.
                String mand = editval.getIs_mandatory();
                String mult = editval.getMulti_select_flag();
                String acti = editval.getIs_activate();
                try
                {
                    // The listeners are not attached yet, so the flags are set along with the switches.
                    if (mand.equals("0")) {
                        mandatory_switch.setChecked(false);
                        mandatoryFlag = false;
                    }
                    if (mult.equals("1")) {
                        is_multiselect.setChecked(true);

                        IsMulti = true;
                    } else if (mult.equals("0")) {
                        is_multiselect.setChecked(false);
                        IsMulti = false;
                    }

                }
                catch (Exception k)
                {

                }

                try
                {
                    // Both known values hide the activate switch and its label, so in edit mode
                    // Activate comes only from the stored value.
                    if (acti.equals("1")) {
                        activate_switch.setChecked(true);
                        activate_switch.setVisibility(View.GONE);
                        tv1.setVisibility(View.GONE);
                        Activate = true;
                    } else if (acti.equals("0")) {
                        activate_switch.setChecked(false);
                        activate_switch.setVisibility(View.GONE);
                        tv1.setVisibility(View.GONE);
                        Activate = false;
                    }
                }
                catch (Exception jk)
                {

                }

                // The first stored choice fills the fixed edt1 input, which is already entry 0 of
                // allEds.
                AnsModel questAnswerT =ansList.get(0);
                edt1.setText(questAnswerT.getPointName());


                // Rows rebuilt from stored choices get no remove handler, so existing choices can
                // be changed but not deleted. This keeps allEds index-aligned with ansList up to
                // optionCount.
                for(int i=1;i<ansList.size();i++)
                {
                    questAnswerT =ansList.get(i);


                    LayoutInflater inflater1 = (LayoutInflater) getActivity().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
                    // Inflated with no parent; the row is attached to the container by addView
                    // below.
                    View addView = inflater1.inflate(R.layout.row, null);

                    EditText editText = (EditText) addView.findViewById(R.id.textout);

                    editText.setText(questAnswerT.getPointName());
                    editText.setTypeface(type1);
                    allEds.add(editText);

                    container.addView(addView);
                }
            }
        }
        catch (Exception aa){

        }

        btn = (Button)view.findViewById(R.id.submit_btn_id17);

        relist = (TextView)view.findViewById(R.id.relist17);
        // relist and info scroll, so appended text stays reachable; info receives the trace lines
        // written by the remove listener.
        relist.setMovementMethod(new ScrollingMovementMethod());

        info = (TextView)view.findViewById(R.id.info17);
        info.setMovementMethod(new ScrollingMovementMethod());

        choiceTexts.clear();


        // Each tap inflates a row and registers its input in allEds before the row is shown. It
        // also wires a remove icon that detaches the row and drops its input. Example: in create
        // mode, edt1 plus two added rows give allEds 3 entries, and removing the middle row leaves
        // 2.
        add.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
                final View addView = inflater.inflate(R.layout.row, null);
                EditText editText = (EditText) addView.findViewById(R.id.textout);
                allEds.add(editText);
                ImageView remove = ((ImageView)addView.findViewById(R.id.remove));
                remove.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Writes the listener and the removed row to the info view as a trace.
                        info.append("thisListener called:\t" + this + "\n");
                        info.append("Remove addView: " + addView + "\n\n");

                        ((LinearLayout)addView.getParent()).removeView(addView);
                        // The input is looked up again through the captured row; it is the same
                        // object that was added to allEds when the row was created.
                        EditText removedText = (EditText) addView.findViewById(R.id.textout);
                        // The input is removed by identity. Later inputs shift down one index,
                        // which in edit mode can move a new choice below optionCount.
                        allEds.remove(removedText);
                    }
                });

                container.addView(addView);

            }
        });





        // Each switch listener only mirrors its checked state into a flag; nothing is sent until
        // submit.
        mandatory_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked)
                {
                    mandatoryFlag = true;

                } else {
                    mandatoryFlag = false;
                    // The toggle is disabled


                }
            }
        });

        is_multiselect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked)
                {
                    IsMulti = true;

                } else {
                    IsMulti = false;
                    // The toggle is disabled


                }
            }
        });

        activate_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked)
                {
                    Activate = true;


                } else {
                    Activate = false;
                    // The toggle is disabled

                }
            }
        });

        // Validates the inputs and sends them; create and edit modes build different payloads and
        // call different senders.
        btn.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {

                Boolean allFilled = true;

                if(!editMode)
                {
                    // q counts every input, empty ones included, so it can be compared with the
                    // number of filled choices.
                    int q = allEds.size();

                    String[] strings = new String[q];

                    // count only the options entered for this submit
                    choiceTexts.clear();

                    for (int x = 0; x < allEds.size(); x++) {
                        String c = allEds.get(x).getText().toString();


                        if (c.isEmpty()) {

                            allFilled = false;

                        } else {
                            choiceTexts.add(c);
                        }
                    }

                    choiceTexts.toString();

                    // c counts the filled inputs, so q != c below means at least one input was
                    // left blank. Example: three inputs with one empty give q = 3 and c = 2, and
                    // the send is refused.
                    int c = choiceTexts.size();

                    quest_val = et_qstn.getText().toString();

                    Gson gson = new GsonBuilder().create();
                    //Use GSON to serialize Array List to JSON
                    JSONObject obj = new JSONObject();
                    // Gson turns the list of strings into a JSON array such as ["Red","Blue"]; the
                    // string form of that array is what gets sent.
                    JsonArray myCustomArray = gson.toJsonTree(choiceTexts).getAsJsonArray();

                    try {

                        obj.put("options", myCustomArray);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                    String pointsArray = myCustomArray.toString();


                    // The Boolean flags become the "1" or "0" strings that the send call takes.
                    String mandatory_flag;
                    if (mandatoryFlag) {

                        mandatory_flag = "1";
                    } else {
                        mandatory_flag = "0";
                    }
                    String multiselect;
                    if (IsMulti) {

                        multiselect = "1";
                    } else {
                        multiselect = "0";
                    }

                    // An empty question is reported before blank options, and the connection is
                    // checked only when both checks pass.
                    if (quest_val.isEmpty()) {

                        Toast.makeText(getActivity(), "Please Enter Question", Toast.LENGTH_SHORT).show();
                    } else if (q != c) {
                        Toast.makeText(getActivity(), "Enter Options", Toast.LENGTH_SHORT).show();
                    } else {
                        cd = new ConnectionDetector(getActivity());
                        if (cd.isConnectingToInternet()) {

                            // Argument order: activity, feedback id, answer format, question,
                            // choice JSON, mobile, then the mandatory and multi-select flags.
                            new AddQuestion().NewSendQuestionAnswer(getActivity(), feedbackid, ansformat, quest_val, pointsArray, mobile, mandatory_flag, multiselect);
                        } else {
                            showAlertMessage("No Internet Connection",
                                    "We can not detect any internet connectivity. Please check your internet connection and try again.", true);
                        }


                    }
                }
                else
                {

                    // Edit mode merges the inputs into ansList: the first optionCount inputs
                    // rename stored choices in place, and later inputs become new choice models.
                    quest_val = et_qstn.getText().toString();

                    String multiselect;
                    if (IsMulti) {

                        multiselect = "1";
                    } else {
                        multiselect = "0";
                    }

                    // drop choices appended by an earlier submit so they are not added twice
                    while (ansList.size() > optionCount) {
                        ansList.remove(ansList.size() - 1);
                    }

                    Boolean emptyChoice = false;
                    // Example: three stored choices and one added row give allEds size 4. Entries
                    // 0 to 2 rename ansList entries 0 to 2, and entry 3 is appended as ansList
                    // entry 3. A second submit first trims back to 3, so the list stays at 4.
                    for(int i=0;i<allEds.size();i++)
                    {
                        if(i<optionCount)
                        {
                            String c = allEds.get(i).getText().toString();


                            if (c.isEmpty()) {

                                emptyChoice = true;

                            } else {
                                // An empty input for an existing choice leaves its old name in
                                // ansList. emptyChoice still blocks the send.
                                ansList.get(i).setPointName(allEds.get(i).getText().toString());
                            }
                        }
                        else
                        {
                            String c = allEds.get(i).getText().toString();


                            if (c.isEmpty()) {

                                emptyChoice = true;

                            } else {
                                // New choices carry id "0" and old/new flag 1, which sets them
                                // apart from the stored choices in the sent array.
                                AnsModel h = new AnsModel();
                                h.setId("0");
                                h.setOldNewFlag(1);
                                h.setPointName(allEds.get(i).getText().toString());


                                ansList.add(h);
                            }

                        }

                    }


                    Gson gson = new GsonBuilder().create();
                    //Use GSON to serialize Array List to JSON
                    JSONObject obj = new JSONObject();
                    // The whole ansList, with stored and new models alike, is serialized by Gson
                    // field by field into one JSON array.
                    JsonArray myCustomArray = gson.toJsonTree(ansList).getAsJsonArray();

                    try {

                        obj.put("PointsArray", myCustomArray);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                    String pointsArray = myCustomArray.toString();

                    String activate;
                    if (Activate) {

                        activate = "1";
                    } else {
                        activate = "0";
                    }

                    String mandatory;
                    if (mandatoryFlag) {

                        mandatory = "1";
                    } else {
                        mandatory = "0";
                    }

                    // Unlike create mode, edit mode does not check the question text; only blank
                    // choices block the send.
                    if(!emptyChoice) {
                        cd = new ConnectionDetector(getActivity());
                        if (cd.isConnectingToInternet()) {

                            // Argument order: activity, mobile, question, question id, choice
                            // JSON, then the mandatory, activate and multi-select flags, then a
                            // fixed "0".
                            new EditQuestion().NewEditQuestionAnswer(getActivity(), mobile, quest_val, questionId, pointsArray, mandatory, activate, multiselect, "0");

                        } else {
                            showAlertMessage("No Internet Connection",
                                    "We can not detect any internet connectivity. Please check your internet connection and try again.", true);
                        }
                    }
                    else
                    {
                        Toast.makeText(getActivity(), "Fill choices", Toast.LENGTH_SHORT).show();
                    }

                }

            }
        });


        return view;
    }

    /**
     * Shows a titled message dialog that the back key or an outside tap cannot cancel, so the user
     * must press OK, which closes it.
     */
    private void showAlertMessage(String title, String msg, boolean status) {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(getActivity());

        // set dialog message
        alertBuilder.setMessage(""+msg)
                .setCancelable(false)
                .setPositiveButton("OK",new DialogInterface.OnClickListener() {
                    // An AlertDialog button dismisses its dialog by itself, so this handler needs
                    // no code to close it.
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
