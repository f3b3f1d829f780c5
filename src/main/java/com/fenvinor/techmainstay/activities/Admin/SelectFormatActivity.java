/*
 * Shows the questions of one feedback form as read-only previews, and lets an admin add a question
 * in a chosen answer format or edit an existing one. onCreate picks the feedback id from whichever
 * of five intent extras is present, builds a boom menu whose buttons each open
 * NewSelectOptionActivity with a format code, and uses the "transvere_key" extra to decide which
 * id is fetched from the server. GetQueAndAnswer posts the id and owner mobile, parses the
 * "feedback" array into QueAnsModel objects that each carry a list of AnsModel options, and hands
 * them to MyAdapter. The adapter draws a preview widget for each format code. Its edit button goes
 * through editWarning before it reopens NewSelectOptionActivity with the chosen question attached.
 */
package com.fenvinor.techmainstay.activities.Admin;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.fenvinor.techmainstay.R;
import com.fenvinor.techmainstay.common.ConnectionDetector;
import com.fenvinor.techmainstay.common.GetQueAnswer;
import com.fenvinor.techmainstay.model.AnsModel;
import com.fenvinor.techmainstay.model.FeedbackTitleModel;
import com.fenvinor.techmainstay.model.QueAnsModel;
import com.hsalf.smilerating.SmileRating;
import com.nightonke.boommenu.BoomButtons.BoomButton;
import com.nightonke.boommenu.BoomButtons.ButtonPlaceEnum;
import com.nightonke.boommenu.BoomButtons.TextOutsideCircleButton;
import com.nightonke.boommenu.BoomMenuButton;
import com.nightonke.boommenu.OnBoomListener;
import com.nightonke.boommenu.Piece.PiecePlaceEnum;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectFormatActivity extends Activity {

    /**
     * The five id fields other than savedFeedbackId and activeFeedbackId come from intent extras,
     * and any of them may be null. savedFeedbackId, userMobile and activeFeedbackId are read from
     * preferences and default to an empty string.
     */
    String feedbackId, savedFeedbackId, userMobile, activeFeedbackId,feedbackName,transitionKey,currentFeedbackId,feedbackIdAlt,feedbackIdTitle,editFeedbackId;
    SharedPreferences prefs;
    RecyclerView recyclerView;
    MyAdapter adapter;
    ProgressDialog progressDialog;
    /**
     * Both lists are replaced with fresh instances on each status "200" response. They receive the
     * same QueAnsModel objects, so a change made to a question through one list is visible through
     * the other.
     */
    ArrayList<QueAnsModel> questions=new ArrayList<QueAnsModel>();
    ArrayList<QueAnsModel> titleQuestions=new ArrayList<QueAnsModel>();
    /**
     * queAns, answer and answers are scratch fields reused while parsing. After a response they
     * hold the last question, the last option and the last option list that were parsed.
     */
    QueAnsModel queAns;
    FeedbackTitleModel feedbackTitle;
    AnsModel answer;
    ArrayList<AnsModel> answers;
    ConnectionDetector connectionDetector;
    Typeface boldFont,regularFont;
    /**
     * The dialog is kept in a field so that the button listeners created in editWarning can
     * dismiss it. Each edit click replaces it with a new dialog.
     */
    Dialog warningDialog;
    /**
     * Set in onCreate from the first non-null id extra. Every boom menu intent sends it as
     * "my_current_feedback_id_key", so new questions are attached to this feedback.
     */
    String selectedFeedbackId;
    TextView titleView;
    @SuppressLint("ResourceType")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_format);
        Intent intent=getIntent();
        feedbackName=intent.getStringExtra("feedbackname_key");
        transitionKey=intent.getStringExtra("transvere_key");
        // Both typefaces are loaded once here and reused by the adapter for every row, instead of
        // reading the font assets on each bind.
        boldFont=Typeface.createFromAsset(getAssets(), "fonts/Panton-Bold.otf");
        regularFont=Typeface.createFromAsset(getAssets(), "fonts/Panton-Regular.otf");
        // Uses the framework action bar, because this class extends Activity. Enabling home-as-up
        // makes the bar send android.R.id.home, which onOptionsItemSelected handles.
        getActionBar().setTitle("View Details");
        getActionBar().setDisplayHomeAsUpEnabled(true);
        // Every value read from "homepreferences" defaults to an empty string when the key is
        // absent, so these three fields are never null.
        prefs = getSharedPreferences("homepreferences", MODE_PRIVATE);
        savedFeedbackId = prefs.getString("feedback_id", "");
        userMobile = prefs.getString("user_mobile", "");
        activeFeedbackId = prefs.getString("current_active_feedbackid", "");
        recyclerView=(RecyclerView)findViewById(R.id.que_ans_recycler_id);
        titleView=(TextView)findViewById(R.id.my_feedback_title_id);
        titleView.setTypeface(regularFont);
        try {
            titleView.setText(feedbackName);
        } catch (Exception e){
            e.printStackTrace();
        }
        // Each launching screen fills a different one of these five extras, so usually only one of
        // them is non-null.
        feedbackId=intent.getStringExtra("feedback_id_key");
        feedbackIdAlt=intent.getStringExtra("feedback_id_key1");
        currentFeedbackId=intent.getStringExtra("current_feed_id_key");
        feedbackIdTitle=intent.getStringExtra("feedbackid_title_key");
        editFeedbackId=intent.getStringExtra("edit_feedback_id_key");
        try {
            // The extras are checked in a fixed priority order. For example, if both
            // "feedback_id_key1" and "edit_feedback_id_key" are present, the "feedback_id_key1"
            // value wins because it is tested first. If none is present, selectedFeedbackId stays
            // null.
            if (feedbackId !=null){
            selectedFeedbackId=feedbackId;
            } else if (feedbackIdAlt !=null){
                selectedFeedbackId=feedbackIdAlt;
            } else if (currentFeedbackId !=null){
                selectedFeedbackId=currentFeedbackId;
            } else if (feedbackIdTitle !=null){
                selectedFeedbackId=feedbackIdTitle;
            } else if (editFeedbackId !=null){
                selectedFeedbackId=editFeedbackId;
            }
        } catch (Exception e){
            e.printStackTrace();
        }

        // The comparison is against the active feedback id saved in preferences. Only for that
        // feedback is the GetQueAnswer helper started, with the active id and the owner mobile.
        if (selectedFeedbackId.equals(activeFeedbackId)){
            new GetQueAnswer().GetQueAndAnswer1(SelectFormatActivity.this,activeFeedbackId,userMobile);
        }
        // The vertical LinearLayoutManager is attached now, before any adapter exists. The adapter
        // is set later from the network callback, and the list can then lay out rows at once.
        LinearLayoutManager manager=new LinearLayoutManager(SelectFormatActivity.this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        BoomMenuButton bmb= (BoomMenuButton) findViewById(R.id.bmb3);
        // The piece placement and button placement are set as a matching pair. The loop below then
        // adds exactly one builder for each piece index, so every piece has a button.
        bmb.setPiecePlaceEnum(PiecePlaceEnum.DOT_6_2);
        bmb.setButtonPlaceEnum(ButtonPlaceEnum.SC_6_2);
        // The loop runs once per piece, and each index from 0 to 5 gets its own icon and label.
        // The order of the builders is the order of the index values that onClicked receives.
        for (int i = 0; i < bmb.getPiecePlaceEnum().pieceNumber(); i++){
            if (i==0){
                TextOutsideCircleButton.Builder builder = new TextOutsideCircleButton.Builder()
                        .normalImageRes(R.drawable.ic_radio_button_group)
                        .normalText("Radio Button");
                bmb.addBuilder(builder);
            }
            if (i==1){
                TextOutsideCircleButton.Builder builder = new TextOutsideCircleButton.Builder()
                        .normalImageRes(R.drawable.ic_comment)
                        .normalText("Comment");
                bmb.addBuilder(builder);
            }
            if (i==2){
                TextOutsideCircleButton.Builder builder = new TextOutsideCircleButton.Builder()
                        .normalImageRes(R.drawable.ic_smiley)
                        .normalText("Smiley");
                bmb.addBuilder(builder);
            }
            if (i==3){
                TextOutsideCircleButton.Builder builder = new TextOutsideCircleButton.Builder()
                        .normalImageRes(R.drawable.ic_star)
                        .normalText("Star");
                bmb.addBuilder(builder);
            }
            if (i==4){
                TextOutsideCircleButton.Builder builder = new TextOutsideCircleButton.Builder()
                        .normalImageRes(R.drawable.scaleee)
                        .normalText("Scale");
                bmb.addBuilder(builder);
            }
            if (i==5){
                TextOutsideCircleButton.Builder builder = new TextOutsideCircleButton.Builder()
                        .normalImageRes(R.drawable.custom_smiley)
                        .normalText("Custom Smiley");
                bmb.addBuilder(builder);
            }
            // Each clicked index maps to the format code sent as "answer_format_key": 0 gives "0",
            // 1 gives "2", 2 gives "3", 3 gives "4", 4 gives "7" and 5 gives "8". The gaps are
            // intended, because onBindViewHolder switches on these same codes, and changing one
            // here without changing it there breaks the preview.
            bmb.setOnBoomListener(new OnBoomListener() {
                    @Override
                    public void onClicked(int index, BoomButton boomButton) {
                        // Radio Button sends format "0". That is the same code the adapter draws
                        // as a list of radio options.
                        if (index==0){
                            Intent intent=new Intent(SelectFormatActivity.this,NewSelectOptionActivity.class);
                            intent.putExtra("answer_format_key","0");
                            intent.putExtra("my_current_feedback_id_key",selectedFeedbackId);
                            startActivity(intent);
                        }
                        // Comment sends format "2", which the adapter previews as a fixed chat
                        // image.
                        if (index==1) {
                            Intent intent=new Intent(SelectFormatActivity.this,NewSelectOptionActivity.class);
                            intent.putExtra("answer_format_key","2");
                                intent.putExtra("my_current_feedback_id_key",selectedFeedbackId);
                            startActivity(intent);
                        }
                        // Smiley sends format "3", which the adapter previews with a SmileRating
                        // widget.
                        if (index==2) {
                            Intent intent=new Intent(SelectFormatActivity.this,NewSelectOptionActivity.class);
                            intent.putExtra("answer_format_key","3");
                            intent.putExtra("my_current_feedback_id_key",selectedFeedbackId);
                            startActivity(intent);

                        }
                        // Star sends format "4", which the adapter previews as a half-step
                        // RatingBar.
                        if (index==3) {
                            Intent intent=new Intent(SelectFormatActivity.this,NewSelectOptionActivity.class);
                            intent.putExtra("answer_format_key","4");
                            intent.putExtra("my_current_feedback_id_key",selectedFeedbackId);
                            startActivity(intent);

                        }

                        // Scale sends format "7", which the adapter previews as a fixed scale
                        // image.
                        if (index==4) {
                            Intent intent=new Intent(SelectFormatActivity.this,NewSelectOptionActivity.class);
                            intent.putExtra("answer_format_key","7");
                            intent.putExtra("my_current_feedback_id_key",selectedFeedbackId);
                            startActivity(intent);
                        }

                    // Custom Smiley sends format "8". The adapter draws it like format "0", as one
                    // radio button per option name.
                    if (index==5) {
                        Intent intent=new Intent(SelectFormatActivity.this,NewSelectOptionActivity.class);
                        intent.putExtra("answer_format_key","8");
                        intent.putExtra("my_current_feedback_id_key",selectedFeedbackId);
                        startActivity(intent);

                    }
                    }

                        // Only clicks trigger an action. The background and show or hide callbacks
                        // are left empty.
                        @Override
                        public void onBackgroundClick() {

                        }

                        @Override
                        public void onBoomWillHide() {

                        }

                        @Override
                        public void onBoomDidHide() {

                        }

                        @Override
                        public void onBoomWillShow() {

                        }

                        @Override
                        public void onBoomDidShow() {

                        }
                    });

        }
        // transitionKey decides which id is fetched. "done" uses savedFeedbackId from preferences,
        // "homedone" uses feedbackId, "viewalldone" uses feedbackIdAlt, "current_done" uses
        // currentFeedbackId and "editdone" uses editFeedbackId. Any other value fetches nothing. A
        // null key throws at equals and lands in the catch below, so no list is loaded.
        try {
            if (transitionKey.equals("done")){
                // Connectivity is checked before each fetch. When there is no connection, the
                // alert is shown with code "1", so pressing OK leaves the user on this screen
                // instead of going home.
                connectionDetector =new ConnectionDetector(SelectFormatActivity.this);
                if (connectionDetector.isConnectingToInternet()) {
                    // This branch fetches the id saved in preferences, not selectedFeedbackId, so
                    // the list shown can differ from the id the boom menu sends.
                    GetQueAndAnswer(savedFeedbackId,userMobile);
                } else {
                    showAlertMessage("No Internet Connection",
                            "We can not detect any internet connectivity. Please check your internet connection and try again.",
                            true,"1");
                }
            } else if (transitionKey.equals("homedone")){
                connectionDetector =new ConnectionDetector(SelectFormatActivity.this);
                if (connectionDetector.isConnectingToInternet()) {
                    GetQueAndAnswer(feedbackId,userMobile);
                } else {
                    showAlertMessage("No Internet Connection",
                            "We can not detect any internet connectivity. Please check your internet connection and try again.",
                            true,"1");
                }
            } else if (transitionKey.equals("viewalldone")){
                connectionDetector =new ConnectionDetector(SelectFormatActivity.this);
                if (connectionDetector.isConnectingToInternet()) {
                    GetQueAndAnswer(feedbackIdAlt,userMobile);
                } else {
                    showAlertMessage("No Internet Connection",
                            "We can not detect any internet connectivity. Please check your internet connection and try again.",
                            true,"1");
                }
            } else if (transitionKey.equals("current_done")){
                connectionDetector =new ConnectionDetector(SelectFormatActivity.this);
                if (connectionDetector.isConnectingToInternet()) {
                    GetQueAndAnswer(currentFeedbackId,userMobile);
                } else {
                    showAlertMessage("No Internet Connection",
                            "We can not detect any internet connectivity. Please check your internet connection and try again.",
                            true,"1");
                }
            } else if (transitionKey.equals("editdone")){
                connectionDetector =new ConnectionDetector(SelectFormatActivity.this);
                if (connectionDetector.isConnectingToInternet()) {
                    GetQueAndAnswer(editFeedbackId,userMobile);
                } else {
                    showAlertMessage("No Internet Connection",
                            "We can not detect any internet connectivity. Please check your internet connection and try again.",
                            true,"1");
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The up arrow starts MainHomeActivity but does not finish this activity, and the
        // superclass result is still returned for every item.
        if(item.getItemId()== android.R.id.home) {
            Intent intent = new Intent(SelectFormatActivity.this, MainHomeActivity.class);
            startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Shows a progress dialog and posts FeedbackId, OwnerMobile and sortflag "1" as form body
     * parameters. The reply arrives asynchronously in the listener, which must dismiss the dialog
     * on both the success path and the error path.
     */
    private void GetQueAndAnswer(String feedbackID, String adminNumber){
        progressDialog = new ProgressDialog(SelectFormatActivity.this);
        progressDialog.setMessage("Please wait");
        progressDialog.show();
        // This keeps taps outside the dialog from dismissing it while the request is still
        // running.
        progressDialog.setCanceledOnTouchOutside(false);
        AndroidNetworking.post("https://www.feedback-service.example/FenviNor/appV1.2.2/GetQueAns/GetQueAnsData.php")
                .addBodyParameter("FeedbackId", feedbackID)
                .addBodyParameter("OwnerMobile", adminNumber)
                .addBodyParameter("sortflag","1")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {

                    @Override
                    public void onResponse(JSONObject response) {
                        // The dialog is dismissed before parsing, so a JSON error still clears it.
                        progressDialog.dismiss();
                        try {
                            // The status is compared as text. "200" fills the list and "400" shows
                            // a no-data alert. Any other status only dismisses the progress dialog
                            // and leaves the screen as it was.
                            String status =response.getString("status");
                            if (status.equals("200")) {
                                // Fresh lists are made here so that a repeated fetch does not
                                // append to the questions of an earlier response.
                                questions=new ArrayList<QueAnsModel>();
                                titleQuestions=new ArrayList<>();
                                JSONArray feedbackArray=response.getJSONArray("feedback");
                                feedbackTitle=new FeedbackTitleModel();
                                // Each element must have a "Que" object and an "Ans" array. A
                                // missing key makes getString or getJSONArray throw JSONException,
                                // which stops parsing at that element. Any questions already added
                                // stay visible, because the adapter is set inside this loop.
                                for(int i=0;i<feedbackArray.length();i++){
                                    JSONObject feedback=feedbackArray.getJSONObject(i);
                                    queAns=new QueAnsModel();
                                    JSONObject que=feedback.getJSONObject("Que");
                                    String queStnId=que.getString("QuestionId");
                                    String qFeedbackId=que.getString("FeedbackId");
                                    String queName=que.getString("QuestionName");
                                    String queIsMandatory=que.getString("IsMandatory");
                                    String queOptFormatId=que.getString("OptionFormatId");
                                    String queMultiSelFlag=que.getString("MultiSelectFlag");
                                    String queIsActivate=que.getString("IsActivate");
                                    queAns.setQuestion_id(queStnId);
                                    queAns.setFeedback_id(qFeedbackId);
                                    queAns.setQuestion(queName);
                                    queAns.setIs_mandatory(queIsMandatory);
                                    queAns.setAnswer_format(queOptFormatId);
                                    queAns.setMulti_select_flag(queMultiSelFlag);
                                    queAns.setIs_activate(queIsActivate);
                                    JSONArray answersArray=feedback.getJSONArray("Ans");
                                    String id=null;
                                    String pointName =null;
                                    String emoji_url=null;
                                    String emoji_id=null;
                                    // A new option list is made for each question, so questions
                                    // never share one option list.
                                    answers=new ArrayList<AnsModel>();
                                    for(int k=0;k<answersArray.length();k++){
                                        answer=new AnsModel();
                                        JSONObject ans=answersArray.getJSONObject(k);
                                        pointName = ans.getString("PointName");
                                        id = ans.getString("id");
                                        emoji_url = ans.getString("EmojiUrl");
                                        emoji_id = ans.getString("EmojiId");
                                        answer.setPointName(pointName);
                                        answer.setId(id);
                                        // Every option loaded from the server is marked with
                                        // OldNewFlag 0.
                                        answer.setOldNewFlag(0);
                                        answer.setEmoji_url(emoji_url);
                                        answer.setEmoji_id(emoji_id);
                                        answers.add(answer);
                                        // This call repeats with the same list on every pass. When
                                        // the "Ans" array is empty it is never made, and the
                                        // question keeps whatever option list QueAnsModel starts
                                        // with.
                                        queAns.setOptionlist(answers);
                                    }
                                    questions.add(queAns);
                                    // The same question object goes into both lists. feedbackTitle
                                    // then gathers them under the FeedbackId of each question, and
                                    // ends with the id of the last question parsed.
                                    titleQuestions.add(queAns);
                                    feedbackTitle.setFeedbackId(qFeedbackId);
                                    feedbackTitle.setQuelist(titleQuestions);
                                    System.out.println("************************"+questions.size());
                                    // A new adapter is built and set on every pass over the same
                                    // growing list. For example, a reply with 3 questions creates
                                    // three adapters, and the last one shows all 3 rows.
                                    adapter = new MyAdapter(SelectFormatActivity.this, questions);
                                    recyclerView.setAdapter(adapter);
                                    adapter.notifyDataSetChanged();
                                }
                            }
                            // "400" shows "No data found" with code "0". Because flag is true and
                            // the code is not "1", pressing OK moves to MainHomeActivity.
                            if (status.equals("400")) {
                                showAlertMessage("Attention", "No data found",true,"0");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onError(ANError error) {
                        // On a network or parse failure from the library, the progress dialog is
                        // closed and a short toast is shown. Nothing is retried.
                        progressDialog.dismiss();
                        Toast.makeText(SelectFormatActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                        try {
                            error.printStackTrace();
                        } catch (Exception e){
                            e.printStackTrace();
                        }

                    }
                });

    }

    @Override
    public void onBackPressed() {
        // The superclass call finishes this activity first, and MainHomeActivity is then started
        // as a new screen.
        super.onBackPressed();
        startActivity(new Intent(SelectFormatActivity.this,MainHomeActivity.class));
    }

    /**************alert dialog message *************/
    // code "1" keeps the user on this screen after OK
    private void showAlertMessage(String title, String message, boolean flag,final String code) {
        // OK navigates only when flag is true and code is not "1". A false flag never leaves the
        // screen, whatever the code. Every call in this class passes true.
        AlertDialog.Builder builder = new AlertDialog.Builder(SelectFormatActivity.this);
        // The dialog cannot be cancelled, so OK is the only way to close it. Prefixing with ""
        // turns a null message into the text "null" instead of throwing.
        builder.setMessage("" + message)
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (flag) {
                            if (!code.equals("1")){
                                Intent intent = new Intent(SelectFormatActivity.this, MainHomeActivity.class);
                                startActivity(intent);
                            }
                        }
                    }
                });
        AlertDialog alert = builder.create();
        alert.setTitle("" + title);
        if (flag)
            alert.setIcon(R.drawable.close);
        else
            alert.setIcon(R.drawable.close);
        alert.show();
    }
    /**
     * The adapter keeps a reference to the list it is given, not a copy. Questions added to that
     * list later appear after notifyDataSetChanged.
     */
    public class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyHolder> {
        Context context;
        ArrayList<QueAnsModel> items=new ArrayList<>();
        MyAdapter(Context context, ArrayList<QueAnsModel> items){
            this.context=context;
            this.items=items;
        }
        @Override
        public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater=LayoutInflater.from(context);
            View v=inflater.inflate(R.layout.que_answer_cell_layout,parent,false);
            return new MyHolder(v);
        }
        @SuppressLint("ResourceAsColor")
        @Override
        public void onBindViewHolder(final MyHolder holder, int position) {
            // Holders are recycled, so the answer layout is cleared first. Without this, a reused
            // row would keep the widgets of its previous question and append the new ones below
            // them.
            holder.answerLayout.removeAllViews();
            final QueAnsModel model=items.get(position);
            try {
                // Only the codes "0", "2", "3", "4", "7" and "8" draw anything. Any other code
                // leaves the cleared row empty. An exception anywhere in the branch is caught at
                // the end, which leaves the row partly built.
                if (model.getAnswer_format().equals("0")) {
                    // Only the "0" and "8" branches set the edit button's typeface. Other formats
                    // keep the font from the layout.
                    holder.editButton.setTypeface(regularFont);
                    TableRow mainRow = new TableRow(SelectFormatActivity.this);
                    // The row, the title and each radio button all receive the row position as
                    // their id, so several views in one item share the same id.
                    mainRow.setId(position);
                    ViewGroup.LayoutParams mainParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    mainRow.setLayoutParams(mainParams);
                    TextView titleName = new TextView(SelectFormatActivity.this);
                    titleName.setId(position);
                    titleName.setPadding(20, 0, 0, 20);
                    titleName.setTypeface(boldFont);
                    titleName.setTextColor(Color.BLACK);
                    // Questions are numbered from the adapter position plus one. For example,
                    // position 0 shows "1. " followed by the question text.
                    titleName.setText((position + 1) + ". " + model.getQuestion());
                    titleName.setTextSize(17);
                    mainRow.addView(titleName);
                    holder.answerLayout.addView(mainRow);
                    // Each option becomes its own RadioButton in its own TableRow, labelled with
                    // its PointName. The buttons only preview the options and record no answer.
                    for (int m = 0; m < model.getOptionlist().size(); m++) {
                        TableRow mainRow1 = new TableRow(SelectFormatActivity.this);
                        mainRow1.setId(position);
                        ViewGroup.LayoutParams p1 = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        mainRow1.setLayoutParams(p1);
                        RadioButton rdbtn = new RadioButton(SelectFormatActivity.this);
                        AnsModel model1 = model.getOptionlist().get(m);
                        rdbtn.setId(position);
                        rdbtn.setText(model1.getPointName());
                        rdbtn.setTextColor(getResources().getColor(R.color.gray20));
                        rdbtn.setTypeface(regularFont);
                        mainRow1.addView(rdbtn);
                        holder.answerLayout.addView(mainRow1);
                    }
                } else if (model.getAnswer_format().equals("2")){
                    TableRow mainRow = new TableRow(SelectFormatActivity.this);
                    TextView titleName = new TextView(SelectFormatActivity.this);
                    titleName.setId(position);
                    titleName.setPadding(20, 0, 0, 20);
                    titleName.setTypeface(boldFont);
                    titleName.setTextColor(Color.BLACK);
                    titleName.setText((position + 1) + ". " + model.getQuestion());
                    titleName.setTextSize(17);
                    mainRow.addView(titleName);
                    holder.answerLayout.addView(mainRow);
                    // The comment format shows a fixed chat image, 200 by 200 pixels, with a
                    // 30-pixel left margin and a 20-pixel bottom margin. No option data is used.
                    ImageView commentImage = new ImageView(SelectFormatActivity.this);
                    Drawable drawable1 =getResources().getDrawable(R.drawable.chat);
                    commentImage.setImageDrawable(drawable1);
                    LinearLayout.LayoutParams layoutParams2=new LinearLayout.LayoutParams(200,200);
                    layoutParams2.setMargins(30,1,1,20);
                    commentImage.setLayoutParams(layoutParams2);
                    holder.answerLayout.addView(commentImage);
                } else if (model.getAnswer_format().equals("3")){
                    TableRow mainRow = new TableRow(SelectFormatActivity.this);
                    TextView titleName = new TextView(SelectFormatActivity.this);
                    titleName.setId(position);
                    titleName.setPadding(20, 0, 0, 20);
                    titleName.setTypeface(boldFont);
                    titleName.setTextColor(Color.BLACK);
                    titleName.setText((position + 1) + ". " + model.getQuestion());
                    titleName.setTextSize(17);
                    mainRow.addView(titleName);
                    holder.answerLayout.addView(mainRow);
                    TableRow mainRow1 = new TableRow(SelectFormatActivity.this);
                    mainRow1.setId(position);
                    ViewGroup.LayoutParams p1 = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    mainRow1.setLayoutParams(p1);
                    // The smiley format shows a SmileRating with its default settings. The
                    // question's options are not read here.
                    SmileRating smileRating=new SmileRating(SelectFormatActivity.this);
                    mainRow1.addView(smileRating);
                    holder.answerLayout.addView(mainRow1);
                } else if (model.getAnswer_format().equals("4")){
                    TableRow mainRow = new TableRow(SelectFormatActivity.this);
                    TextView titleName = new TextView(SelectFormatActivity.this);
                    titleName.setId(position);
                    titleName.setPadding(20, 0, 0, 20);
                    titleName.setTypeface(boldFont);
                    titleName.setTextColor(Color.BLACK);
                    titleName.setText((position + 1) + ". " + model.getQuestion());
                    titleName.setTextSize(17);
                    mainRow.addView(titleName);
                    holder.answerLayout.addView(mainRow);
                    TableRow mainRow1 = new TableRow(SelectFormatActivity.this);
                    mainRow1.setId(position);
                    ViewGroup.LayoutParams p1 = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    mainRow1.setLayoutParams(p1);
                    RatingBar starRating=new RatingBar(SelectFormatActivity.this);
                    // A step size of 0.5 lets the preview select half stars, such as 3.5.
                    starRating.setStepSize(0.5f);
                    mainRow1.addView(starRating);
                    holder.answerLayout.addView(mainRow1);
                } else if (model.getAnswer_format().equals("7")){
                    TableRow mainRow = new TableRow(SelectFormatActivity.this);
                    TextView titleName = new TextView(SelectFormatActivity.this);
                    titleName.setId(position);
                    titleName.setPadding(20, 0, 0, 20);
                    titleName.setTypeface(boldFont);
                    titleName.setTextColor(Color.BLACK);
                    titleName.setText((position + 1) + ". " + model.getQuestion());
                    titleName.setTextSize(17);
                    mainRow.addView(titleName);
                    holder.answerLayout.addView(mainRow);
                    TableRow mainRow1 = new TableRow(SelectFormatActivity.this);
                    mainRow1.setId(position);
                    ViewGroup.LayoutParams p1 = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    mainRow1.setLayoutParams(p1);
                    // The scale format shows the fixed myscale drawable, whatever the question's
                    // options are.
                    ImageView scale=new ImageView(SelectFormatActivity.this);
                    Drawable drawable1 =getResources().getDrawable(R.drawable.myscale);
                    scale.setImageDrawable(drawable1);
                    mainRow1.addView(scale);
                    holder.answerLayout.addView(mainRow1);
                } else if (model.getAnswer_format().equals("8")){
                    // Custom smiley "8" is drawn the same way as "0", as radio buttons with option
                    // names. The parsed EmojiUrl and EmojiId values are not used in this preview.
                    holder.editButton.setTypeface(regularFont);
                    TableRow mainRow = new TableRow(SelectFormatActivity.this);
                    mainRow.setId(position);
                    ViewGroup.LayoutParams mainParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    mainRow.setLayoutParams(mainParams);
                    TextView titleName = new TextView(SelectFormatActivity.this);
                     titleName.setId(position);
                    titleName.setPadding(20, 0, 0, 20);
                    titleName.setTypeface(boldFont);
                    titleName.setTextColor(Color.BLACK);
                    titleName.setText((position + 1) + ". " + model.getQuestion());
                    titleName.setTextSize(17);
                    mainRow.addView(titleName);
                    holder.answerLayout.addView(mainRow);
                    for (int m = 0; m < model.getOptionlist().size(); m++) {
                        TableRow mainRow1 = new TableRow(SelectFormatActivity.this);
                        mainRow1.setId(position);
                        ViewGroup.LayoutParams p1 = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        mainRow1.setLayoutParams(p1);
                        RadioButton rdbtn = new RadioButton(SelectFormatActivity.this);
                        AnsModel model1 = model.getOptionlist().get(m);
                        rdbtn.setId(position);
                        rdbtn.setText(model1.getPointName());
                        rdbtn.setTextColor(getResources().getColor(R.color.gray20));
                        rdbtn.setTypeface(regularFont);
                        mainRow1.addView(rdbtn);
                        holder.answerLayout.addView(mainRow1);
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        @Override
        public int getItemCount() {
            // The count is the size of the list passed in, which is the same list the response
            // parser appends to.
            return items.size();
        }
        /**
         * The three views are looked up once per holder. The edit listener is also attached once,
         * and it resolves the question at click time.
         */
        public class MyHolder extends RecyclerView.ViewHolder {
            TextView editButton;
            CardView cardView;
            LinearLayout answerLayout;
            public MyHolder(View itemView) {
                super(itemView);
                editButton=(TextView)itemView.findViewById(R.id.edit_que_ans_id);
                cardView=(CardView)itemView.findViewById(R.id.que_ans_cardviewid);
                answerLayout=(LinearLayout)itemView.findViewById(R.id.my_layout2);
                editButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The holder's current adapter position is read at click time, so the
                        // click opens the question the row shows now, even if the holder was bound
                        // to other rows before.
                        int k=getAdapterPosition();
                        QueAnsModel model=items.get(k);
                        editWarning(model);
                    }
                });
            }
        }
    }

    /******************* edit warning dialog ********************/
    private void editWarning(final QueAnsModel queAnsModel){
        // Shows a warning before editing. Cancel only closes the dialog, and OK closes it and
        // opens NewSelectOptionActivity in edit mode for this question.
        warningDialog=new Dialog(SelectFormatActivity.this);
        warningDialog.setContentView(R.layout.dialog_alert_edit_feedback);
        warningDialog.setTitle("Warning");
        // Because the dialog is not cancelable, the back key does not close it. Only the two
        // buttons do.
        warningDialog.setCancelable(false);
        warningDialog.show();

        Button btnOk=(Button)warningDialog.findViewById(R.id.buttonSaveProceed42);
        Button btnCancel=(Button)warningDialog.findViewById(R.id.buttonExitCancel42);

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                warningDialog.dismiss();
            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              warningDialog.dismiss();
                Intent intent=new Intent(SelectFormatActivity.this,NewSelectOptionActivity.class);
                intent.putExtra("answer_format_key",queAnsModel.getAnswer_format());
                // The question's own FeedbackId is sent here rather than selectedFeedbackId. The
                // whole model travels as an extra, so QueAnsModel must be a type that putExtra
                // accepts.
                intent.putExtra("my_current_feedback_id_key",queAnsModel.getFeedback_id());
                intent.putExtra("edit_object_key",queAnsModel);
                // "edit_key" set to "yes", together with "edit_object_key", lets
                // NewSelectOptionActivity open the question for editing rather than creating a new
                // one.
                intent.putExtra("edit_key","yes");
                startActivity(intent);
            }
        });

    }
}
