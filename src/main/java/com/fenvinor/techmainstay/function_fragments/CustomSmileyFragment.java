/*
 * Builds and submits a question whose answer choices are named emojis: a main point at the top
 * plus extra rows added at runtime, each pairing a name field with an emoji picked from a grid
 * loaded from the server. The list emojiModels is the shared state that ties everything together.
 * Index 0 holds the main point, and each row's model is linked to that row's views by a random id
 * given to both the row's EditText and its ImageView. Text watchers and the picker dialog rebuild
 * the matching model whenever a name or emoji changes, and the submit handler checks the list,
 * serializes it with Gson and hands it to AddQuestion in create mode or EditQuestion in edit mode.
 * Edit mode is chosen in onCreateView when the launching intent carries a QueAnsModel with a
 * non-empty question; its options prefill the main point and the rows.
 */
package com.fenvinor.techmainstay.function_fragments;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.bumptech.glide.Glide;
import com.fenvinor.techmainstay.R;
import com.fenvinor.techmainstay.common.AddQuestion;
import com.fenvinor.techmainstay.common.ConnectionDetector;
import com.fenvinor.techmainstay.common.EditQuestion;
import com.fenvinor.techmainstay.model.AnsModel;
import com.fenvinor.techmainstay.model.EmojiModel;
import com.fenvinor.techmainstay.model.QueAnsModel;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All state lives in fields shared by the anonymous listeners created in onCreateView and by the
 * inner EmojiAdapter. The picker therefore acts on whatever editingMainEmoji and selectedViewId
 * were set by the image tapped last before it opened.
 */
public class CustomSmileyFragment extends Fragment {

    Typeface boldTypeface;
    Typeface regularTypeface;
    ConnectionDetector connectionDetector;
    ImageView emojiImageView,addButton;
    TextView answerChoiceView;
    /**
     * Question passed in the intent for editing. When it is null, the first call on it in
     * onCreateView throws, the outer catch skips all prefill, and the screen stays in create mode.
     */
    QueAnsModel editObject;
    Switch mandatorySwitch,activateSwitch,multiSelectSwitch;
    Button submitButton;
    SharedPreferences preferences;
    Dialog emojiDialog;
    TextView infoView,relistView;
    RecyclerView emojiRecycler;
    EmojiAdapter emojiAdapter;
    /**
     * emojiId and emojiUrl hold the main point's picked emoji, and only the create-mode submit
     * copies them into model 0. questionId comes from editObject and is passed to the edit call.
     */
    String answerFormat,userMobile,question,feedbackId,currentFeedbackId,questionId,emojiId,emojiUrl;
    ArrayAdapter<String> dropdownAdapter;
    ArrayList<String> names = new ArrayList<>();
    /**
     * Name fields in display order: the main field first, then each row's field. A removed row's
     * field is taken out again.
     */
    List<EditText> editTexts = new ArrayList<>();
    /**
     * Payload for submit. Index 0 holds the main point. Other entries are found by getE_ref_id,
     * which is compared with the random id shared by their row's views, not by their position in
     * the list.
     */
    List<EmojiModel> emojiModels = new ArrayList<>();
    LinearLayout container,activationLayout;
    EditText nameEditText,questionEditText;
    /**
     * Shared id of the row whose emoji was tapped last. The picker compares it with row view ids
     * and with model ref ids.
     */
    int counter = 0,optionCount = 0,selectedViewId;
    View selectedEmojiView;
    ArrayList<AnsModel> options = new ArrayList<>();
    /**
     * The first three mirror the switches and become "1"/"0" strings at submit. isEditMode picks
     * the submit branch, and editingMainEmoji tells the picker whether the tap came from the main
     * image or from a row.
     */
    Boolean isMandatory = true,isActivate = false,isMultiSelect = false,isEditMode = false,editingMainEmoji = false,pending = false;
    String defaultFlag = "0";
    /**
     * Ten labels, One to Ten, used to build dropdownAdapter.
     */
    private static final String[] NUMBER = new String[] {"One", "Two", "Three","Four", "Five", "Six", "Seven","Eight", "Nine", "Ten"};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_custom_smiley, group, false);

        // Stored feedback id and mobile number. The feedback id is replaced just below by the
        // intent's value.
        preferences = getActivity().getSharedPreferences("homepreferences", Context.MODE_PRIVATE);
        addButton = v.findViewById(R.id.add18);
        feedbackId = preferences.getString("feedback_id", "");
        userMobile = preferences.getString("user_mobile", "");
        emojiImageView = v.findViewById(R.id.emoji_id18);
        boldTypeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Panton-Bold.otf");
        regularTypeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Panton-Regular.otf");
        answerChoiceView = v.findViewById(R.id.answer_choice_id18);

        // Absent extras read as null. Any exception here is ignored, so the screen still opens.
        try {
            Intent intent = getActivity().getIntent();
            answerFormat = intent.getStringExtra("answer_format_key");
            currentFeedbackId = intent.getStringExtra("my_current_feedback_id_key");
            // This overwrites the preference value with the intent's value, which is null when
            // that extra is missing.
            feedbackId = currentFeedbackId;
            editObject = (QueAnsModel) intent.getSerializableExtra("edit_object_key");
            intent.getStringExtra("edit_key");

        }catch (Exception e){

        }

        dropdownAdapter = new ArrayAdapter<String>(getActivity(),android.R.layout.simple_dropdown_item_1line, NUMBER);
        editTexts.clear();
        nameEditText = v.findViewById(R.id.textin18);
        questionEditText =v.findViewById(R.id.edit_question_id18);
        questionEditText.setTypeface(regularTypeface);
        mandatorySwitch = v.findViewById(R.id.switch_id1888);
        activateSwitch = v.findViewById(R.id.switch_id18);
        TextView activateTV = v.findViewById(R.id.activate_id3);
        TextView MultiTV = v.findViewById(R.id.Multiselection_id3);
        multiSelectSwitch = v.findViewById(R.id.switch_id188);
        container = v.findViewById(R.id.container18);
        activationLayout = v.findViewById(R.id.activation_linear_id18);

        // The main name field goes into editTexts ahead of any row.
        editTexts.add(nameEditText);

        try{
            // Without an edit object this call on null throws, so the outer catch skips all
            // prefill and create mode remains.
            if(!editObject.getQuestion().toString().isEmpty()){
                activationLayout.setVisibility(View.VISIBLE);
                isEditMode = true;
                questionEditText.setText(editObject.getQuestion());
                // Option 0 fills the main point, and options 1 onward become rows below.
                options = editObject.getOptionlist();
                optionCount = options.size();
                questionId = editObject.getQuestion_id();

               String  is_mandatory = editObject.getIs_mandatory();
                String  multi_select_flag = editObject.getMulti_select_flag();
                String  is_activate = editObject.getIs_activate();

                try{
                    // The listeners are not attached yet, so the flags are set along with the switches.
                    if(is_mandatory.equals("0")){
                        mandatorySwitch.setChecked(false);
                        isMandatory = false;
                    }
                    // Applying a stored "1" or "0" also hides the multi-select switch, so that
                    // flag cannot be changed while editing. Any other stored value leaves the
                    // switch visible with its default flag.
                    if(multi_select_flag.equals("1")){
                        multiSelectSwitch.setChecked(true);
                        multiSelectSwitch.setVisibility(View.GONE);
                        MultiTV.setVisibility(View.GONE);
                        isMultiSelect = true;
                    }else if(multi_select_flag.equals("0")){
                        multiSelectSwitch.setChecked(false);
                        multiSelectSwitch.setVisibility(View.GONE);
                        MultiTV.setVisibility(View.GONE);
                        isMultiSelect = false;
                    }
                }catch (Exception e){
                }

                try{
                    // Same rule for activation: a stored "1" or "0" sets the flag and hides the
                    // switch and its label.
                    if(is_activate.equals("1")){
                        activateSwitch.setChecked(true);
                        activateSwitch.setVisibility(View.GONE);
                        activateTV.setVisibility(View.GONE);
                        isActivate = true;
                    }else if(is_activate.equals("0")){
                        activateSwitch.setChecked(false);
                        activateSwitch.setVisibility(View.GONE);
                        activateTV.setVisibility(View.GONE);
                        isActivate = false;
                    }
                }catch (Exception e){
                }

                // Throws if the option list is empty. The outer catch then swallows it, and
                // isEditMode stays true with no model yet, so index 0 is added below.
                AnsModel ansModel = options.get(0);
                // The main name field shows option 0's name.
                nameEditText.setText(ansModel.getPointName());
                try{
                    emojiUrl = ansModel.getEmoji_url();

                }catch (Exception e){
                }
                // Emoji links are Base64 image bytes, decoded before Glide loads them.
                Glide.with(getActivity()).load(Base64.decode(ansModel.getEmoji_url(), Base64.DEFAULT)).into(emojiImageView);

                // Model 0 for an edit: flag 0 marks a stored point, and point_id carries the
                // option's stored id. No ref id is set, because the main views are not looked up
                // by id.
                EmojiModel emojiModel = new EmojiModel();
                emojiModel.setOldNewFlag(0);
                emojiModel.setE_edit_name(ansModel.getPointName());
                emojiModel.setE_id(ansModel.getEmoji_id());
                emojiModel.setE_link(ansModel.getEmoji_url());
                emojiModel.setPoint_id(ansModel.getId());
                emojiModels.add(emojiModel);

                // Each remaining stored option gets a row view and a model sharing one random id
                // from 1 to 5,000,000. For example, id 4211 is set on the row's EditText, on its
                // ImageView and as the model's ref id.
                for(int j = 1; j < options.size(); j++){
                    AnsModel ansModel1 = options.get(j);

                    Random random = new Random();
                    final int EditId = random.nextInt(5000000) + 1;

                    EmojiModel model1 = new EmojiModel();
                    model1.setOldNewFlag(0);
                    model1.setE_edit_name(ansModel1.getPointName());
                    model1.setE_id(ansModel1.getEmoji_id());
                    model1.setE_link(ansModel1.getEmoji_url());
                    model1.setE_ref_id(EditId);
                    // Overwritten for every row, so after the loop emojiUrl holds the last
                    // option's link. The edit-mode submit does not read it.
                    emojiUrl = ansModel1.getEmoji_url();
                    model1.setPoint_id(ansModel1.getId());

                    emojiModels.add(model1);
                    LayoutInflater inflater1 = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    // Stored rows use the same row1 layout as added rows, but no remove handler is
                    // attached to them here.
                    final View rowView = inflater1.inflate(R.layout.row1, null);
                    final EditText textout = rowView.findViewById(R.id.textout28);
                    final ImageView emoji = rowView.findViewById(R.id.emoji_id28);

                    textout.setText(ansModel1.getPointName());
                    textout.setTypeface(regularTypeface);
                    emoji.setId(EditId);
                    textout.setId(EditId);

                    Glide.with(getActivity()).load(Base64.decode(ansModel1.getEmoji_url(), Base64.DEFAULT)).into(emoji);

                    editTexts.add(textout);
                    container.addView(rowView);
                    // Tapping a row's emoji records the row id and clears editingMainEmoji before
                    // opening the picker, which then updates this row's model.
                    emoji.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            View row = (View) v.getParent();
                            selectedViewId = v.getId();
                            selectedEmojiView = v;
                            editingMainEmoji = false;
                            showEmojiDialog();
                        }
                    });
                    textout.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            // Empty text is ignored, so clearing a field keeps the previous name
                            // in the model.
                            try{
                                if(s.length() > 0){
                                    String editText = s.toString();
                                        int targetTypeId = 0;
                                        // The row's id is read from the last EditText found in the
                                        // row. The name field carries the shared id.
                                        List<View> allViews = getAllChildren(rowView);
                                        for (View view : allViews) {
                                            if (view instanceof EditText) {
                                                EditText txt = (EditText) view;
                                                targetTypeId = txt.getId();
                                            }
                                        }
                                        for(int p = 0; p < emojiModels.size(); p++){

                                            EmojiModel emojiModel = emojiModels.get(p);
                                            int refId = emojiModel.getE_ref_id();
                                            String link = emojiModel.getE_link();
                                            String modelId = emojiModel.getE_id();
                                            String pointId = emojiModel.getPoint_id();

                                            // The matching model is replaced by a copy with the
                                            // typed name and the old link, emoji id and point id.
                                            // Removing at p and appending moves the copy to the
                                            // end, where the loop reaches it again and replaces it
                                            // once more. The net effect is that the edited row's
                                            // model ends up last in the list with the new name.
                                            if(targetTypeId == refId){
                                                emojiModels.remove(emojiModel);
                                                EmojiModel em = new EmojiModel();
                                                em.setE_ref_id(refId);
                                                em.setE_link(link);
                                                em.setE_edit_name(editText);
                                                em.setE_id(modelId);
                                                em.setPoint_id(pointId);
                                                // Stored rows are always rebuilt with flag 0.
                                                em.setOldNewFlag(0);
                                                emojiModels.add(em);

                                            }

                                        }
                                    }
                                }catch(Exception e){
                            }
                        }
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }
                        @Override
                        public void afterTextChanged(Editable s) {
                        }
                    });

                }
            }
        }catch(Exception e){

        }
        // In create mode, or when no stored option was loaded, index 0 is reserved for the main
        // point. Its name is filled in at submit time from the field, and its link and id from the
        // main picker.
        if(emojiModels.isEmpty()){
            EmojiModel emojiModel = new EmojiModel();
            String main = nameEditText.getText().toString();
            emojiModel.setE_edit_name(main);
            emojiModels.add(emojiModel);
        }
        submitButton = v.findViewById(R.id.submit_btn_id18);
        relistView = v.findViewById(R.id.relist18);
        // Both text views scroll. infoView also receives a log line each time an added row is
        // removed.
        relistView.setMovementMethod(new ScrollingMovementMethod());
        infoView = v.findViewById(R.id.info18);
        infoView.setMovementMethod(new ScrollingMovementMethod());
        names.clear();

        emojiImageView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Tapping the main image makes the picker write to model 0 instead of a row.
                editingMainEmoji = true;
                showEmojiDialog();
            }
        });

        addButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                // Model 0 is the main point, so at five models the main point plus four rows
                // already exist.
                if(emojiModels.size() == 5){
                    Toast.makeText(getActivity(),"Max limit is 5",Toast.LENGTH_SHORT).show();
                }else{
                boolean isvalid = true;
                // Only the main name is checked before a row is added. The rows' own names are
                // checked at submit.
                if (nameEditText.getText().toString().isEmpty()) {
                    Toast.makeText(getActivity(), "please enter emoji name", Toast.LENGTH_SHORT).show();
                    isvalid = false;

                }  else if (isvalid) {
                    counter++;

                    LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    final View rowView = inflater.inflate(R.layout.row1, null);
                    final EditText textout = rowView.findViewById(R.id.textout28);
                    ImageView remove = (ImageView) rowView.findViewById(R.id.remove28);
                    final ImageView emoji = (ImageView) rowView.findViewById(R.id.emoji_id28);

                    editTexts.add(textout);

                    // A new row's model starts with the empty text of its new field, no link, and
                    // flag 1 for a new point. Its ref id is set below to the random id given to
                    // the row's EditText and ImageView.
                    final EmojiModel model = new EmojiModel();
                    model.setE_edit_name(textout.getText().toString());
                    model.setOldNewFlag(1);

                    Random random = new Random();
                    final int EditId = random.nextInt(5000000) + 1;
                    emoji.setId(EditId);
                    textout.setId(EditId);

                    model.setE_ref_id(EditId);
                    try {
                        // The model is added before the view, so if addView throws, the model
                        // stays in the list without a row.
                        emojiModels.add(model);
                        container.addView(rowView);
                    } catch (Exception e) {
                    }

                    // remove view
                    remove.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            View.OnClickListener thisListener = this;
                            // Each removal writes the listener and the row view to infoView as
                            // text.
                            infoView.append("thisListener called:\t" + thisListener + "\n");
                            String remove = "Remove addView: " + rowView;
                            infoView.append(remove + "\n\n");
                            ((LinearLayout) rowView.getParent()).removeView(rowView);
                            EditText editText = (EditText) rowView.findViewById(R.id.textout28);
                            editTexts.remove(editText);
                            int targetTypeId = 0;
                            List<View> allViews = getAllChildren(rowView);
                            for (View view : allViews) {
                                if (view instanceof EditText) {
                                    EditText txt = (EditText) view;
                                    targetTypeId = txt.getId();
                                }
                            }

                            for (int f = 0; f < emojiModels.size(); f++) {
                                EmojiModel emojiModel = emojiModels.get(f);
                                int refId = emojiModel.getE_ref_id();
                                if (targetTypeId == refId) {
                                    emojiModels.remove(emojiModel);
                                }

                            }

                        }
                    });
                    emoji.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            View row = (View) v.getParent();
                            selectedViewId = v.getId();
                            selectedEmojiView = v;
                            editingMainEmoji = false;
                            showEmojiDialog();
                        }
                    });

                    // This is the same rebuild as for stored rows, except the model's old/new flag
                    // is carried over, so a row added here keeps flag 1.
                    textout.addTextChangedListener(new TextWatcher() {

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                            try{
                                if (s.length() > 0) {
                                    String editText = s.toString();
                                    int targetTypeId = 0;
                                    List<View> allViews = getAllChildren(rowView);
                                    for (View view : allViews) {
                                        if (view instanceof EditText) {
                                            EditText txt = (EditText) view;
                                            targetTypeId = txt.getId();
                                        }
                                    }
                                    for(int p = 0; p < emojiModels.size(); p++){

                                        EmojiModel emojiModel = emojiModels.get(p);
                                        int refId = emojiModel.getE_ref_id();
                                        String link = emojiModel.getE_link();
                                        String pointId = emojiModel.getPoint_id();
                                        String modelId = emojiModel.getE_id();
                                        int oldNewFlag = emojiModel.getOldNewFlag();

                                        if(targetTypeId == refId){
                                            emojiModels.remove(emojiModel);
                                            EmojiModel em = new EmojiModel();
                                            em.setE_ref_id(refId);
                                            em.setE_link(link);
                                            em.setE_edit_name(editText);
                                            em.setPoint_id(pointId);
                                            em.setE_id(modelId);
                                            em.setOldNewFlag(oldNewFlag);
                                            emojiModels.add(em);
                                        }

                                    }

                                }
                            }catch(Exception e){
                            }
                        }
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }
                        @Override
                        public void afterTextChanged(Editable s) {
                        }
                    });

                }
            }
        }
        });

        // Each switch listener copies its state into the matching flag, which is read only at
        // submit.
        mandatorySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b == true){
                    isMandatory = true;
                }else{
                    isMandatory = false;
                }
            }
        });

        multiSelectSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b == true){
                    isMultiSelect = true;
                }else{
                    isMultiSelect = false;
                }
            }
        });

        activateSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b == true){
                    isActivate = true;
                }else{
                    isActivate = false;
                }
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Boolean isvalid = true;
                // Create mode: model 0 takes the main name and the main picker's link and id,
                // flagged 1 as new. This happens before the question check, so it repeats on every
                // tap.
                if(isEditMode == false){

                    String mainName = nameEditText.getText().toString();
                    EmojiModel model = emojiModels.get(0);
                    model.setE_edit_name(mainName);
                    // emojiUrl and emojiId stay null until the main picker is used, which makes
                    // the link check below fail for model 0.
                    model.setE_link(emojiUrl);
                    model.setE_id(emojiId);
                    model.setOldNewFlag(1);

                    question = questionEditText.getText().toString();
                    if (question.isEmpty()) {
                        Toast.makeText(getActivity(), "Please Enter Question", Toast.LENGTH_SHORT).show();
                        isvalid = false;

                    }else if(isvalid){

                        String isMultiselect;
                        String isMandatory1;

                        if(isMultiSelect == true){
                            isMultiselect = "1";
                        }else{
                            isMultiselect = "0";
                        }

                        if(isMandatory == true){
                            isMandatory1 = "1";
                        }else{
                            isMandatory1 = "0";
                        }

                        Boolean emojiMissing = false;
                        Boolean nameMissing = false;

                        // A model fails if its name is empty, or otherwise if its link is null.
                        // For example, a named main point with no emoji picked sets emojiMissing,
                        // and a row added but never typed in keeps the empty name from creation
                        // and sets nameMissing. A null name throws inside the try, and that model
                        // is passed over.
                        for(int t = 0; t < emojiModels.size(); t++){

                            EmojiModel emojiModel = emojiModels.get(t);
                            String edit = emojiModel.getE_edit_name();
                            String emojiLink = emojiModel.getE_link();

                            try {
                                if (edit.isEmpty()) {
                                    nameMissing = true;
                                }else if (emojiLink == null) {
                                    emojiMissing = true;
                                }
                            } catch (Exception e) {
                            }

                        }
                        if(emojiMissing == true || nameMissing == true){
                            Toast.makeText(getActivity(), "Please check Name/Emoji", Toast.LENGTH_SHORT).show();
                        }else {

                            // Gson turns each model into a JSON object built from its fields. The
                            // text of this array is what gets sent.
                            Gson gson = new GsonBuilder().create();
                            JSONObject mainObj = new JSONObject();
                            JsonArray myCustomArray = gson.toJsonTree(emojiModels).getAsJsonArray();
                            try {
                                mainObj.put("PointsArray", myCustomArray);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            String pointsArray = myCustomArray.toString();
                            connectionDetector = new ConnectionDetector(getActivity());
                            // When this check returns false, nothing is sent and no message is
                            // shown.
                            if (connectionDetector.isConnectingToInternet() == true) {
                                AddQuestion addQuestion = new AddQuestion();
                                // AddQuestion receives the feedback id and answer format from the
                                // intent, the question, the array text, the user's mobile number
                                // and the mandatory and multi-select flags.
                                addQuestion.NewSendQuestionAnswer(getActivity(), feedbackId, answerFormat, question, pointsArray,userMobile,isMandatory1,isMultiselect);
                            }
                        }
                    }
                }else{

                    // Edit mode: model 0 keeps the link and id loaded in onCreateView or set by
                    // the main picker. Only its name is refreshed, and it stays flagged 0.
                    String mainName = nameEditText.getText().toString();
                    EmojiModel model = emojiModels.get(0);
                    model.setE_edit_name(mainName);
                    model.setOldNewFlag(0);

                    question = questionEditText.getText().toString();
                    if (question.isEmpty()) {
                        Toast.makeText(getActivity(), "Please Enter Question", Toast.LENGTH_SHORT).show();
                        isvalid = false;

                    }else if(isvalid){

                        String isMultiselect;
                        String isMandatory1;
                        String isActivate1;

                        if(isMultiSelect == true){
                            isMultiselect = "1";
                        }else{
                            isMultiselect = "0";
                        }

                        if(isMandatory == true){
                            isMandatory1 = "1";
                        }else{
                            isMandatory1 = "0";
                        }
                        // The activate flag is built only here, since only the edit call takes it.
                        if(isActivate == true){
                            isActivate1 = "1";
                        }else{
                            isActivate1 = "0";
                        }

                        Boolean emojiMissing = false;
                        Boolean nameMissing = false;

                        // Same name and link check as in create mode.
                        for(int t = 0; t < emojiModels.size(); t++){

                            EmojiModel emojiModel = emojiModels.get(t);
                            String edit = emojiModel.getE_edit_name();
                            String emojiLink = emojiModel.getE_link();

                            try {
                                if (edit.isEmpty()) {
                                    nameMissing = true;
                                }else if (emojiLink == null) {
                                    emojiMissing = true;
                                }
                            } catch (Exception e) {
                            }

                        }
                        if(emojiMissing == true || nameMissing == true){
                            Toast.makeText(getActivity(), "Please check Name/Emoji", Toast.LENGTH_SHORT).show();
                        }else {

                            Gson gson = new GsonBuilder().create();
                            JSONObject mainObj = new JSONObject();
                            JsonArray myCustomArray = gson.toJsonTree(emojiModels).getAsJsonArray();
                            try {
                                mainObj.put("PointsArray", myCustomArray);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            String pointsArray = myCustomArray.toString();
                            connectionDetector = new ConnectionDetector(getActivity());
                            connectionDetector = new ConnectionDetector(getActivity());
                            if (connectionDetector.isConnectingToInternet() == true) {
                                EditQuestion editQuestion = new EditQuestion();
                                // The last argument is the fixed string "8" passed to the edit
                                // call. The activate flag is only sent on edit.
                                editQuestion.NewEditQuestionAnswer(getActivity(),userMobile, question,questionId , pointsArray,isMandatory1,isActivate1,isMultiselect,"8");
                            }
                        }
                    }
                }
            }

        });

        return v;
    }

    /**
     * Opens a new non-cancelable picker on each call, and the emojiDialog field then points to it.
     * Only the cancel icon or picking an emoji closes it. The four-column grid is filled
     * asynchronously by getEmojis.
     */
    private void showEmojiDialog() {

        emojiDialog = new Dialog(getActivity());
        emojiDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        emojiDialog.setContentView(R.layout.emoji_dialog);
        emojiDialog.setCancelable(false);
        emojiDialog.show();
        ImageView cancel = emojiDialog.findViewById(R.id.cancel_id173);
        emojiRecycler = emojiDialog.findViewById(R.id.emoji_recycler_id);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                emojiDialog.dismiss();
            }
        });

        GridLayoutManager lLayout = new GridLayoutManager(getActivity(),4);
        emojiRecycler.setLayoutManager(lLayout);
        getEmojis();
    }

    /**
     * Posts emojii=1 to the emoji endpoint under a blocking progress dialog. It expects a JSON
     * object whose "emoji" array holds EmojiId, Name and EmojiUrl for each item.
     */
    private void getEmojis(){
        final ProgressDialog progressDialog1 = new ProgressDialog(getActivity());
        progressDialog1.setMessage("Please wait ...");
        progressDialog1.show();
        AndroidNetworking.post( "https://www.feedback-api.example/FenviNor/appV1.2.2/CreateFeedback/getEmoji.php")
                .addBodyParameter("emojii", "1")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        progressDialog1.dismiss();
                        // This local list shadows the fragment's emojiModels. It holds only the
                        // catalog for the grid, while the adapter's click handler writes to the
                        // fragment's list.
                        ArrayList<EmojiModel> emojiModels = new ArrayList<>();
                        try {
                            JSONArray emojiArray = response.getJSONArray("emoji");
                            for(int i = 0; i < emojiArray.length(); i++){

                                EmojiModel emojiModel = new EmojiModel();
                                JSONObject jsonObject = emojiArray.getJSONObject(i);
                                String emojiIdFromServer = jsonObject.getString("EmojiId");
                                String emojiName = jsonObject.getString("Name");
                                String emojiUrl = jsonObject.getString("EmojiUrl");
                                emojiModel.setE_id(emojiIdFromServer);
                                emojiModel.setE_name(emojiName);
                                emojiModel.setE_link(emojiUrl);
                                emojiModels.add(emojiModel);

                            }
                            emojiAdapter = new EmojiAdapter(getActivity(),emojiModels);
                            emojiRecycler.setAdapter(emojiAdapter);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onError(ANError error) {
                        // On a request error the progress dialog closes and a toast is shown. The
                        // picker dialog stays open with an empty grid.
                        progressDialog1.dismiss();
                        Toast.makeText(getActivity(), "Something went wrong", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Grid adapter over the downloaded catalog; it keeps a reference to the list it is given. Its
     * holder click writes the picked emoji back into the fragment's state, using editingMainEmoji
     * and selectedViewId set by the tap that opened the dialog.
     */
    public class EmojiAdapter extends RecyclerView.Adapter<EmojiAdapter.MyHolder> {
        ArrayList<EmojiModel> emojis;
        Context context;

        public EmojiAdapter(Context context, ArrayList<EmojiModel> modelArrayList) {
            this.context = context;
            this.emojis = modelArrayList;
        }

        @Override
        public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view= LayoutInflater.from(getContext()).inflate(R.layout.gallery_layout, parent, false);
            return new EmojiAdapter.MyHolder(view);
        }

        @Override
        public void onBindViewHolder(final EmojiAdapter.MyHolder holder, int position) {
            try {

                // The progress bar in each cell is hidden right away, because the image data is
                // already in the model.
                holder.progress.setVisibility(View.GONE);
                final EmojiModel emojiModel = emojis.get(position);
                holder.nameView.setText(emojiModel.getE_name());
                String emojiLink = emojiModel.getE_link();

                // The link is Base64 image data; if it is not valid Base64 the cell stays blank.
                byte[] decodedString = Base64.decode(emojiLink,Base64.DEFAULT);

                    // An empty link decodes to no bytes and is skipped, so the cell has no image.
                    if (!emojiLink.isEmpty()) {
                        Glide.with(context).load(decodedString).into(holder.image);
                    }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            return emojis.size();
        }

        /**
         * Each cell sets its click handler once, when it is created, and looks up the item by
         * adapter position at tap time.
         */
        public class MyHolder extends RecyclerView.ViewHolder {
            ImageView image;
            ProgressBar progress;
            TextView nameView;

            public MyHolder(View itemView) {
                super(itemView);

                image = (ImageView) itemView.findViewById(R.id.galleryimage);
                progress = (ProgressBar) itemView.findViewById(R.id.galleryprogress);
                nameView = itemView.findViewById(R.id.emoji_name1);

                image.setOnClickListener(new View.OnClickListener() {
                      public void onClick(View view) {
                          // The dialog closes before the pick is applied.
                          emojiDialog.dismiss();
                          int position = getAdapterPosition();
                          final EmojiModel emojiModel = emojis.get(position);
                          String emojiUrl = emojiModel.getE_link();
                          String emojiId = emojiModel.getE_id();
                          // Main image: model 0 and the fields emojiUrl and emojiId all take the
                          // pick. The create-mode submit, which copies those fields into model 0,
                          // therefore sees the same values.
                          if(editingMainEmoji == true){
                              EmojiModel mainModel = emojiModels.get(0);
                              Glide.with(context).load(Base64.decode(emojiUrl, Base64.DEFAULT)).into(emojiImageView);
                              mainModel.setE_link(emojiUrl);
                              mainModel.setE_id(emojiId);
                              CustomSmileyFragment.this.emojiUrl = emojiUrl;
                              CustomSmileyFragment.this.emojiId = emojiId;
                          }else{
                              try{
                                  // Row pick: each row in the container is flattened and scanned
                                  // in view order. The EditText gives the row id and its current
                                  // text, and the first ImageView met gives the image id. A match
                                  // on the image id shows the picked image there. A match on the
                                  // EditText id rebuilds the model with that ref id, using the
                                  // picked link and emoji id, the field's name, and the old point
                                  // id and flag.
                                  for (int t = 0; t < container.getChildCount(); t++) {
                                      View emojiLayout = container.getChildAt(t);
                                      List<View> allViews = getAllChildren(emojiLayout);
                                      int targetId = 0;
                                      int editTextId = 0;
                                      ImageView emojiView = null;
                                      EditText editText = null;
                                      String name = null;
                                      int h = 0;

                                      for (View child : allViews) {
                                          if (child instanceof EditText) {
                                              editText = (EditText) child;
                                              editTextId = editText.getId();
                                              name = editText.getText().toString();
                                          }
                                          if (child instanceof ImageView) {
                                              if (h == 0) {
                                                  emojiView = (ImageView) child;
                                                  targetId = emojiView.getId();
                                                  h++;
                                              }
                                          }
                                          // These checks sit inside the child loop, so after a
                                          // match they run again for each later child. Each repeat
                                          // reloads the same image or rebuilds the model with
                                          // equal values.
                                          if(targetId == selectedViewId){
                                              Glide.with(context).load(Base64.decode(emojiUrl, Base64.DEFAULT)).into(emojiView);

                                          }
                                          if(editTextId == selectedViewId){
                                              for(int j = 0; j < emojiModels.size(); j++){

                                                  EmojiModel emojiModel1 = emojiModels.get(j);
                                                  String pointId = emojiModel1.getPoint_id();
                                                  int imageViewId = emojiModel1.getE_ref_id();
                                                  int oldNewFlag = emojiModel1.getOldNewFlag();
                                                  // As in the text watchers, the rebuilt model is
                                                  // appended, so this row's model ends up last in the
                                                  // list.
                                                  if(imageViewId == editTextId){

                                                      emojiModels.remove(emojiModel1);
                                                      EmojiModel em = new EmojiModel();
                                                      em.setE_link(emojiUrl);
                                                      em.setE_edit_name(name);
                                                      em.setE_ref_id(imageViewId);
                                                      em.setE_id(emojiId);
                                                      em.setPoint_id(pointId);
                                                      em.setOldNewFlag(oldNewFlag);
                                                      emojiModels.add(em);
                                                  }
                                              }
                                          }

                                      }
                                  }

                                  LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                  View rowView = inflater.inflate(R.layout.row1, null);
                                  EditText editText = (EditText) rowView.findViewById(R.id.textout28);
                                  ImageView emojiView = rowView.findViewById(R.id.emoji_id28);
                                  emojiView.setId(selectedViewId);
                                  editText.setId(selectedViewId);
                              }catch(Exception e){
                                  e.printStackTrace();
                              }
                          }
                      }
                });
            }
        }
    }

    /**
     * Flattens a view tree. A leaf returns itself, and a ViewGroup returns, for each child, the
     * group followed by that child's flattened list. For example, a row holding an EditText and
     * two ImageViews gives [row, EditText, row, ImageView, row, ImageView], and an empty ViewGroup
     * gives an empty list. Callers only look for EditText and ImageView entries in the result.
     */
    private ArrayList<View> getAllChildren(View v) {
        if(!(v instanceof ViewGroup)){
            ArrayList<View> viewArrayList = new ArrayList<View>();
            viewArrayList.add(v);
            return viewArrayList;
        }
        ArrayList<View> result = new ArrayList<View>();
        ViewGroup vg = (ViewGroup) v;
        for (int i = 0; i < vg.getChildCount(); i++) {
            View child = vg.getChildAt(i);

            ArrayList<View> viewArrayList = new ArrayList<View>();
            viewArrayList.add(v);
            viewArrayList.addAll(getAllChildren(child));

            result.addAll(viewArrayList);
        }
        return result;
    }

    /**
     * Returns null when the string is not valid Base64 or is null, since the catch handles the
     * exception. It also returns null when the bytes are not an image BitmapFactory can decode.
     */
    private Bitmap StringToBitMap(String encodedString) {
        try {
            byte[] encodeByte = Base64.decode(encodedString, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(encodeByte, 0, encodeByte.length);
        } catch (Exception e) {
            e.getMessage();
            return null;
        }
    }
}
