/*
 * Builds and submits one feedback question with its answer options, either creating a new question
 * or editing an existing one, depending on whether an edit object arrives in the launching Intent.
 * onCreate picks which input panels to show from the answer format, pre-fills the fields and
 * option rows in edit mode, and wires the switches and buttons. The switch listeners keep three
 * Boolean flags in step with the UI, and the submit handlers turn those flags into "1"/"0"
 * strings. Each handler collects the option rows from rowEditTexts, serializes them with Gson and
 * posts them through SendQuestionAnswer (create) or EditQuestionAnswer (edit). On a "200" status
 * either call opens SelectFormatActivity.
 */
package com.fenvinor.techmainstay.activities.Admin;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.fenvinor.techmainstay.R;
import com.fenvinor.techmainstay.common.ConnectionDetector;
import com.fenvinor.techmainstay.model.AnsModel;
import com.fenvinor.techmainstay.model.QueAnsModel;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for entering a question's text, its option rows and its mandatory, active and
 * multi-select settings; launched with extras for the answer format, the current feedback id and
 * optionally a question to edit.
 */
public class SelectOptionActivity extends Activity {

    /**
     * Ten number words that back numberAdapter, which onCreate builds as a simple dropdown
     * adapter.
     */
    private static final String[] NUMBER = new String[]{"One", "Two", "Three", "Four", "Five", "Six", "Seven", "Eight", "Nine", "Ten"};
    ArrayAdapter<String> numberAdapter;
    LinearLayout container;
    LinearLayout activationLayout;
    EditText questionInput;
    EditText firstInput;
    String questionText;
    ImageView addImage;
    ImageView smilyImage;
    Button submitbtn;
    Button smileySubmitButton;
    TextView relist, info;
    Typeface regular, bold;
    Switch mandatorySwitch, activeSwitch, multiswitch;
    /**
     * Mirror the mandatory, active and multi-select switches. They are set from the edited
     * question in onCreate and then by the switch listeners, and are read only at submit time to
     * build the "1"/"0" request values.
     */
    Boolean mandatoryflag = true, activeflag = false, multiselectflag = false;
    /**
     * feedbackId starts from preferences but is overwritten by the Intent extra in onCreate;
     * question_id is set only in edit mode and is sent as QueId.
     */
    String feedbackId, ownerMobileNo, answer_format, question_id, currentfeedbackID;
    /**
     * Rebuilt from scratch on each create-mode submit, holding only the non-blank option texts in
     * row order.
     */
    ArrayList<String> optionList = new ArrayList<String>();
    /**
     * Every option EditText in display order; index 0 is always firstInput. In edit mode the first
     * pointsCount entries line up by position with the first pointsCount entries of pointsArray.
     */
    List<EditText> rowEditTexts = new ArrayList<EditText>();
    /**
     * In edit mode this is replaced by the edited question's own option list, so changes made here
     * are made to that list.
     */
    ArrayList<AnsModel> pointsArray = new ArrayList<>();
    SharedPreferences preferences;
    ConnectionDetector cd;
    ProgressDialog pd;
    ProgressDialog pd1;
    LinearLayout multiselection, multiuple;
    Boolean editQuestion = false;
    QueAnsModel editedQuestion;

    /**
     * Number of options the edited question had when the screen opened; submit uses it to tell
     * existing options from newly added rows.
     */
    int pointsCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_option);

        // Private preferences file from which the stored feedback id and the owner's mobile number
        // are read.
        preferences = getSharedPreferences("homepreferences", MODE_PRIVATE);
        multiselection = (LinearLayout) findViewById(R.id.multiselection_linear_id);
        multiuple = (LinearLayout) findViewById(R.id.add_multiple_linear_id);
        smilyImage = (ImageView) findViewById(R.id.smiley_imageview_id);
        smileySubmitButton = (Button) findViewById(R.id.smiley_submit_btn_id1);


        // An empty string is the default when a key is missing, so the request still gets a value
        // rather than null.
        feedbackId = preferences.getString("feedback_id", "");
        ownerMobileNo = preferences.getString("user_mobile", "");

        bold = Typeface.createFromAsset(getAssets(), "fonts/Panton-Bold.otf");
        regular = Typeface.createFromAsset(getAssets(), "fonts/Panton-Regular.otf");


        TextView questionLabel = (TextView) findViewById(R.id.Question_Text_id);
        questionLabel.setTypeface(regular);
        TextView activeTxt = (TextView) findViewById(R.id.require_answer_id);
        activeTxt.setTypeface(regular);
        TextView multiTxt = (TextView) findViewById(R.id.Multiselection_id);
        multiTxt.setTypeface(regular);
        TextView smileyText = (TextView) findViewById(R.id.answer_choice_id);
        smileyText.setTypeface(regular);
        TextView activateText = (TextView) findViewById(R.id.activate_id);
        activateText.setTypeface(regular);

        // Format "0" shows the multiple-option and multi-select panels; format "3" shows the
        // smiley image and its own submit button instead.
        Intent intent = getIntent();
        answer_format = intent.getStringExtra("answer_format_key");
        // getStringExtra returns null when the extra is absent, so equals throws; the empty catch
        // then leaves every panel with its layout-defined visibility.
        try {
            if (answer_format.equals("0")) {
                multiuple.setVisibility(View.VISIBLE);
                multiselection.setVisibility(View.VISIBLE);
                smilyImage.setVisibility(View.GONE);
                smileySubmitButton.setVisibility(View.GONE);
            } else if (answer_format.equals("3")) {
                multiuple.setVisibility(View.GONE);
                multiselection.setVisibility(View.GONE);
                smilyImage.setVisibility(View.VISIBLE);
                smileySubmitButton.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
        }
        // The Intent's feedback id replaces the one read from preferences, so the Intent value is
        // the one sent on create.
        currentfeedbackID = intent.getStringExtra("my_current_feedback_id_key");
        feedbackId = currentfeedbackID;
        // The question being edited, if any
        editedQuestion = (QueAnsModel) intent.getSerializableExtra("edit_object_key");
        // Runs after the answer_format check, so in edit mode the stored question's format decides
        // the panels. With no edit object, editedQuestion is null, the call throws, and the catch
        // keeps the earlier choice.
        try {
            String format = editedQuestion.getAnswer_format();
            if (format.equals("0")) {
                multiuple.setVisibility(View.VISIBLE);
                multiselection.setVisibility(View.VISIBLE);
                smilyImage.setVisibility(View.GONE);
                smileySubmitButton.setVisibility(View.GONE);
            } else if (format.equals("3")) {
                multiuple.setVisibility(View.GONE);
                multiselection.setVisibility(View.GONE);
                smilyImage.setVisibility(View.VISIBLE);
                smileySubmitButton.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
        }
        // Each view is looked up on every start before any listener below uses it.
        numberAdapter = new ArrayAdapter<>(SelectOptionActivity.this, android.R.layout.simple_dropdown_item_1line, NUMBER);
        getActionBar().setTitle("Select Option");//set action bar title
        getActionBar().setDisplayHomeAsUpEnabled(true); //set navigation indicator

        // Clearing before firstInput is added makes firstInput index 0, so editing restores
        // existing options by position from there.
        rowEditTexts.clear();
        firstInput = (EditText) findViewById(R.id.textin);
        questionInput = (EditText) findViewById(R.id.edit_question_id);
        questionInput.setTypeface(regular);
        mandatorySwitch = (Switch) findViewById(R.id.switch_id78);
        activeSwitch = (Switch) findViewById(R.id.switch_id1);
        multiswitch = (Switch) findViewById(R.id.switch_id123);
        container = (LinearLayout) findViewById(R.id.container);
        activationLayout = (LinearLayout) findViewById(R.id.activation_linear_id);
        rowEditTexts.add(firstInput);
        // Edit mode is entered only when an edit object with a non-empty question is present; a
        // null object or an empty question leaves editQuestion false and the screen in create
        // mode.
        try {
            String question = editedQuestion.getQuestion();
            if (!question.isEmpty()) {
                activationLayout.setVisibility(View.VISIBLE);
                editQuestion = true;
                questionInput.setText(editedQuestion.getQuestion());
                // pointsCount records the original size so the submit handler can trim rows it
                // appended earlier and treat higher indexes as new options.
                pointsArray = editedQuestion.getOptionlist();
                pointsCount = pointsArray.size();
                question_id = editedQuestion.getQuestion_id();
                String ismandatory = editedQuestion.getIs_mandatory();
                String multiselectiontype = editedQuestion.getMulti_select_flag();
                String isactivate = editedQuestion.getIs_activate();
                // Mandatory is only unchecked for "0"; any other value keeps the default true. A
                // null mandatory value throws here and also skips the multi-select update, while
                // the active flag has its own try block.
                try {
                    if (ismandatory.equals("0")) {
                        mandatorySwitch.setChecked(false);
                        mandatoryflag = false;
                    }
                    if (multiselectiontype.equals("1")) {
                        multiswitch.setChecked(true);
                        multiselectflag = true;
                    } else if (multiselectiontype.equals("0")) {
                        multiswitch.setChecked(false);
                        multiselectflag = false;
                    }
                } catch (Exception e) {
                }
                try {
                    if (isactivate.equals("1")) {
                        activeSwitch.setChecked(true);
                        activeflag = true;
                    } else if (isactivate.equals("0")) {
                        activeSwitch.setChecked(false);
                        activeflag = false;
                    }
                } catch (Exception e) {
                }
                // An empty option list makes get(0) throw; the outer catch then stops filling
                // rows, while editQuestion is already true.
                AnsModel first = pointsArray.get(0);
                firstInput.setText(first.getPointName());
                // Rows after the first are inflated without a remove listener, so they cannot be
                // deleted and stay matched to the original options by index.
                for (int i = 1; i < pointsArray.size(); i++) {
                    AnsModel tempModel = pointsArray.get(i);
                    LayoutInflater inflater = (LayoutInflater) getBaseContext().getSystemService(LAYOUT_INFLATER_SERVICE);
                    View addView = inflater.inflate(R.layout.row, null);
                    EditText addText = (EditText) addView.findViewById(R.id.textout);
                    addText.setText(tempModel.getPointName());
                    addText.setTypeface(regular);
                    rowEditTexts.add(addText);
                    container.addView(addView);
                }
            }
        } catch (Exception e) {
        }
        addImage = (ImageView) findViewById(R.id.add);
        submitbtn = (Button) findViewById(R.id.submit_btn_id);
        relist = (TextView) findViewById(R.id.relist);
        // ScrollingMovementMethod lets these text views scroll when appended text exceeds their
        // height.
        relist.setMovementMethod(new ScrollingMovementMethod());
        info = (TextView) findViewById(R.id.info);
        info.setMovementMethod(new ScrollingMovementMethod());
        // Options are collected only when submit is pressed, so the list starts empty.
        optionList.clear();

        // Each listener copies the switch state straight into its flag; nothing is sent until a
        // submit button is pressed.
        mandatorySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    mandatoryflag = true;
                } else {
                    mandatoryflag = false;
                }
            }
        });

        multiswitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    multiselectflag = true;
                } else {
                    multiselectflag = false;
                }
            }
        });

        activeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    activeflag = true;
                } else {
                    activeflag = false;
                }
            }
        });

        // Submit for the multiple-option format. Create mode sends option texts as a plain string
        // array; edit mode sends option objects that keep their ids.
        submitbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Boolean optionsFilled = true;
                if (editQuestion == false) {
                    optionList.clear();
                    // tempCount is the number of rows on screen. Blank rows are skipped below, so
                    // comparing it with listCount detects them: three rows with the second left
                    // blank give tempCount 3 and listCount 2, which shows "Enter Options".
                    int tempCount = rowEditTexts.size();
                    String[] temparray = new String[tempCount];
                    for (int x = 0; x < rowEditTexts.size(); x++) {
                        String value = rowEditTexts.get(x).getText().toString();
                        if (value.isEmpty()) {
                            optionsFilled = false;
                        } else {
                            optionList.add(value);
                        }
                    }
                    optionList.toString();
                    int listCount = optionList.size();
                    questionText = questionInput.getText().toString();
                    Gson gson = new GsonBuilder().create();
                    JSONObject jobj = new JSONObject();
                    // Serialized with Gson as a JSON array of strings, e.g. options Red and Blue
                    // become ["Red","Blue"]; that text is what goes in the Options field.
                    JsonArray myCustomArray = gson.toJsonTree(optionList).getAsJsonArray();
                    try {
                        jobj.put("options", myCustomArray);
                    } catch (JSONException je) {
                        je.printStackTrace();
                    }
                    String jsonarray = myCustomArray.toString();
                    String mandatoryvalue;
                    if (mandatoryflag == true) {
                        mandatoryvalue = "1";
                    } else {
                        mandatoryvalue = "0";
                    }
                    String multiselectionvalue;
                    if (multiselectflag == true) {
                        multiselectionvalue = "1";
                    } else {
                        multiselectionvalue = "0";
                    }
                    // The question text is checked before the options, so a blank question is
                    // reported first even when options are also missing.
                    if (questionText.isEmpty()) {
                        Toast.makeText(SelectOptionActivity.this, "Please Enter Question", Toast.LENGTH_SHORT).show();
                    } else if (tempCount != listCount) {
                        Toast.makeText(SelectOptionActivity.this, "Enter Options", Toast.LENGTH_SHORT).show();
                    } else {
                        // Connectivity is checked only after validation passes; with no connection
                        // an alert is shown and nothing is sent.
                        cd = new ConnectionDetector(SelectOptionActivity.this);
                        if (cd.isConnectingToInternet()) {
                            SendQuestionAnswer(feedbackId, answer_format, questionText, jsonarray, ownerMobileNo, mandatoryvalue, multiselectionvalue);
                        } else
                            showAlertMessage("No Internet Connection", "We can not detect any internet connectivity. Please check your internet connection and try again.", true);
                    }

                } else {
                    // Edit branch: updates the stored option objects in place and appends new ones
                    // for added rows, then sends the whole list.
                    questionText = questionInput.getText().toString();
                    String multiselectionvalue;
                    if (multiselectflag == true) {
                        multiselectionvalue = "1";
                    } else {
                        multiselectionvalue = "0";
                    }
                    // Set when any row is blank; it blocks sending and shows "Fill choices".
                    Boolean find = false;
                    // drop rows appended by an earlier submit so they are not sent twice
                    while (pointsArray.size() > pointsCount) {
                        // Without this trim, a second submit after a failed request would append
                        // the new rows again.
                        pointsArray.remove(pointsArray.size() - 1);
                    }
                    for (int x = 0; x < rowEditTexts.size(); x++) {
                        // Indexes below pointsCount are original options, so their AnsModel keeps
                        // its id and only its name changes; a blank row here leaves the old name
                        // in the model but still blocks sending.
                        if (x < pointsCount) {
                            String value = rowEditTexts.get(x).getText().toString();
                            if (value.isEmpty()) {
                                find = true;
                            } else {
                                AnsModel tempModel = pointsArray.get(x);
                                tempModel.setPointName(rowEditTexts.get(x).getText().toString());
                            }
                        } else {
                            String value = rowEditTexts.get(x).getText().toString();
                            if (value.isEmpty()) {
                                find = true;
                            } else {
                                // A new option is given id "0" and an old/new flag of 1, which
                                // marks it as not yet stored.
                                AnsModel tempModel = new AnsModel();
                                tempModel.setId("0");
                                tempModel.setOldNewFlag(1);
                                tempModel.setPointName(rowEditTexts.get(x).getText().toString());
                                pointsArray.add(tempModel);
                            }
                        }
                    }
                    Gson gson = new GsonBuilder().create();
                    JSONObject jobj = new JSONObject();
                    // Gson turns each AnsModel into a JSON object using its field names, and that
                    // array is sent as PointsArray.
                    JsonArray myCustomArray = gson.toJsonTree(pointsArray).getAsJsonArray();
                    try {
                        jobj.put("PointsArray", myCustomArray);
                    } catch (JSONException je) {
                        je.printStackTrace();
                    }
                    String jsonarray = myCustomArray.toString();
                    String mandatoryvalue, activeValue;
                    if (mandatoryflag == true) {
                        mandatoryvalue = "1";
                    } else {
                        mandatoryvalue = "0";
                    }
                    if (activeflag == true) {
                        activeValue = "1";
                    } else {
                        activeValue = "0";
                    }
                    // The question text is not checked here, so an empty question is sent as long
                    // as every option row is filled.
                    if (find == false) {
                        cd = new ConnectionDetector(SelectOptionActivity.this);
                        if (cd.isConnectingToInternet()) {
                            // Argument order differs from SendQuestionAnswer: mobile number first,
                            // then text, question id, options and the three flags.
                            EditQuestionAnswer(ownerMobileNo, questionText, question_id, jsonarray, mandatoryvalue, activeValue, multiselectionvalue);
                        } else
                            showAlertMessage("No Internet Connection", "We can not detect any internet connectivity. Please check your internet connection and try again.", true);
                    } else {
                        Toast.makeText(SelectOptionActivity.this, "Fill choices", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        // Submit for the smiley format "3", which has no option rows; multi-select is always sent
        // as "0".
        smileySubmitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (editQuestion == false) {
                    questionText = questionInput.getText().toString();
                    String mandatoryvalue;
                    if (mandatoryflag == true) {
                        mandatoryvalue = "1";
                    } else {
                        mandatoryvalue = "0";
                    }
                    if (questionText.isEmpty()) {
                        Toast.makeText(SelectOptionActivity.this, "Please Enter Question", Toast.LENGTH_SHORT).show();
                    } else {
                        cd = new ConnectionDetector(SelectOptionActivity.this);
                        if (cd.isConnectingToInternet()) {
                            // The options are a fixed JSON array of five labels with a trailing
                            // newline instead of anything typed by the user.
                            SendQuestionAnswer(feedbackId, answer_format, questionText, "[\"Angry\",\"Bad\",\"Okay\",\"Good\",\"Great\"]\n", ownerMobileNo, mandatoryvalue, "0");
                        } else
                            showAlertMessage("No Internet Connection", "We can not detect any internet connectivity. Please check your internet connection and try again.", true);
                    }

                } else {
                    questionText = questionInput.getText().toString();
                    if (questionText.isEmpty()) {
                        Toast.makeText(SelectOptionActivity.this, "Please Enter Question", Toast.LENGTH_SHORT).show();
                    } else {
                        cd = new ConnectionDetector(SelectOptionActivity.this);
                        if (cd.isConnectingToInternet()) {
                            // Edit mode sends the edited question's option list as loaded, since
                            // smiley questions have no editable rows, together with the current
                            // mandatory and active flags.
                            EditQuestionAnswer(ownerMobileNo, questionText, question_id, new GsonBuilder().create().toJson(pointsArray),
                                    mandatoryflag ? "1" : "0", activeflag ? "1" : "0", "0");
                        } else
                            showAlertMessage("No Internet Connection", "We can not detect any internet connectivity. Please check your internet connection and try again.", true);
                    }
                }

            }
        });


        // Adds an empty option row to the container and registers its EditText so submit reads it;
        // each row carries its own remove button.
        addImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LayoutInflater layoutInflater
                        = (LayoutInflater) getBaseContext()
                        .getSystemService(LAYOUT_INFLATER_SERVICE);
                // Inflated without a parent, then attached by the addView call at the end of this
                // handler.
                final View addView = layoutInflater.inflate(R.layout.row, null);
                final EditText editText = (EditText) addView.findViewById(R.id.textout);
                rowEditTexts.add(editText);
                final ImageView buttonRemove = (ImageView) addView.findViewById(R.id.remove);
                buttonRemove.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Appends a trace of the listener and the removed view to the info text
                        // view before removing the row.
                        final View.OnClickListener thisListener = this;
                        info.append("thisListener called:\t" + thisListener + "\n");
                        info.append("Remove addView: " + addView + "\n\n");
                        ((LinearLayout) addView.getParent()).removeView(addView);
                        EditText editText = (EditText) addView.findViewById(R.id.textout);
                        // Takes the row's EditText out of rowEditTexts as well, so the removed row
                        // is no longer read or counted on submit.
                        rowEditTexts.remove(editText);
                    }
                });
                container.addView(addView);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home finishes the activity; control then falls through to default, and the superclass
        // handler still runs.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Posts a new question as form fields and returns right away; the response arrives through the
     * listener. On status "200" it opens SelectFormatActivity with the feedback id; any other
     * status only closes the progress dialog.
     */
    private void SendQuestionAnswer(final String feedbackId, final String OptionFormatId, final String QuesName, final String Options,
                                    String ownerMobile, final String isMandatory, final String multiselectionflag) {

        // Touches outside the dialog cannot close it, so it stays up until the response or error
        // callback dismisses it.
        pd = new ProgressDialog(SelectOptionActivity.this);
        pd.setMessage("Please wait");
        pd.show();
        pd.setCanceledOnTouchOutside(false);
        AndroidNetworking.post("https://api.example/FenviNor/appV1.2.2/CreateFeedback/SaveQueAns.php")
                .addBodyParameter("FeedbackId", feedbackId)
                .addBodyParameter("OwnerMobile", ownerMobile)
                .addBodyParameter("QuesName", QuesName)
                .addBodyParameter("IsMandatory", isMandatory)
                .addBodyParameter("OptionFormatId", OptionFormatId)
                .addBodyParameter("Options", Options)
                .addBodyParameter("MultiSelectFlag", multiselectionflag)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        pd.dismiss();
                        try {
                            // A response without "status" throws JSONException, which is only
                            // logged, leaving the user on this screen.
                            String myStatus = response.getString("status");
                            if (myStatus.equals("200")) {
                                // Only in effect when an edit object was passed in; the saved
                                // question's multi-select flag is set to what was just sent.
                                if (editedQuestion != null) {
                                    if (multiselectionflag.equals("0")) {
                                        editedQuestion.setMulti_select_flag("0");
                                    } else {
                                        editedQuestion.setMulti_select_flag("1");
                                    }
                                }
                                // SelectFormatActivity is started without finishing this one, so
                                // this screen stays on the back stack.
                                Intent intent = new Intent(SelectOptionActivity.this, SelectFormatActivity.class);
                                intent.putExtra("transvere_key", "current_done");
                                intent.putExtra("current_feed_id_key", feedbackId);
                                startActivity(intent);
                            } else {

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        // Every network or parse failure from the library ends here with one
                        // generic toast.
                        pd.dismiss();
                        error.printStackTrace();
                        Toast.makeText(SelectOptionActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                    }
                });
    }


    /**
     * Posts the edited question with its full options array and all three flags; on status "200"
     * it shows a toast and opens SelectFormatActivity with the feedback id returned by the server.
     */
    private void EditQuestionAnswer(String ownerMobile, String Que_Name, String Question_Id, String pointsarray,
                                    final String mandatoryflag, String activeFlag, String multiflag) {

        pd1 = new ProgressDialog(SelectOptionActivity.this);
        pd1.setMessage("Please wait");
        pd1.show();
        pd1.setCanceledOnTouchOutside(false);

        AndroidNetworking.post("https://api.example/FenviNor/appV1.2.2/GetQueAns/EditQueAns.php")
                .addBodyParameter("OwnerMobile", ownerMobile)
                .addBodyParameter("QueName", Que_Name)
                .addBodyParameter("QueId", Question_Id)
                .addBodyParameter("PointsArray", pointsarray)
                .addBodyParameter("IsMandatory", mandatoryflag)
                .addBodyParameter("IsActivate", activeFlag)
                .addBodyParameter("MultiSelectFlag", multiflag)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        pd1.dismiss();
                        try {
                            String myStatus = response.getString("status");
                            if (myStatus.equals("200")) {
                                Toast.makeText(SelectOptionActivity.this, "Updated successfully", Toast.LENGTH_SHORT).show();
                                Intent myIntent = new Intent(SelectOptionActivity.this, SelectFormatActivity.class);
                                myIntent.putExtra("transvere_key", "editdone");
                                // The feedback id comes from the response, not from this activity;
                                // if it is missing, getString throws and the navigation is
                                // skipped.
                                myIntent.putExtra("edit_feedback_id_key", response.getString("feedbackId"));
                                startActivity(myIntent);
                            } else {

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        pd1.dismiss();
                        error.printStackTrace();
                        Toast.makeText(SelectOptionActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Shows a titled alert that cannot be cancelled by back or by tapping outside, so the user
     * must press OK; the OK handler does nothing else.
     */
    private void showAlertMessage(String title, String message, final boolean closed) {
        AlertDialog.Builder builder = new AlertDialog.Builder(SelectOptionActivity.this);
        builder.setMessage("" + message)
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        if (closed == true) {
                        } else {
                        }
                    }
                });
        AlertDialog alert = builder.create();
        alert.setTitle("" + title);
        if (closed == true) {
            alert.setIcon(R.drawable.close);
        } else
            alert.setIcon(R.drawable.close);
        alert.show();
    }
}
