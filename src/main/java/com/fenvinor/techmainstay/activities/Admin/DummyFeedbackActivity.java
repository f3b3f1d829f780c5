/*
 * Shows a demo feedback form for the chosen industry one question at a time and lets the user copy
 * it as their own feedback. onCreate reads the industry id from the intent and the user's counts
 * and mobile from preferences. TakeDemoPreviewData then fetches the demo forms, parses the first
 * into a FeedbackHistoryModel and keeps its ids in feedbackId and industryId. setAllData draws the
 * first question's options as radio buttons and wires the next button, which redraws for each
 * later question and opens an end dialog after the last. The add button opens a title dialog that
 * checks the creation limit before AddFeedback posts the ids from the last successful demo load
 * with the title, then updates preferences from the reply.
 */
package com.fenvinor.techmainstay.activities.Admin;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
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
import com.fenvinor.techmainstay.common.GetScreenSize;
import com.fenvinor.techmainstay.model.FeedbackHistoryModel;
import com.fenvinor.techmainstay.model.FeedbackHistoryPoint;
import com.fenvinor.techmainstay.model.FeedbackHistoryQue;

import java.util.ArrayList;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DummyFeedbackActivity extends AppCompatActivity {

    TextView questionTextView;
    LinearLayout optionsLayout;
    Button nextButton;
    /**
     * Static, so the question position is shared by every instance of this activity and outlives
     * one; onCreate and the end dialog's use-this button reset it to 0.
     */
    static int currentQuestionIndex;
    /**
     * Each progress dialog is created anew for its request and dismissed in that request's
     * callbacks.
     */
    ProgressDialog demoDataDialog,addFeedbackDialog;
    ArrayList<FeedbackHistoryModel> feedbackList;
    FeedbackHistoryModel currentFeedback;
    /**
     * feedbackId and industryId come from the last parsed demo form and are what AddFeedback
     * posts; industryIdExtra is the industry passed in by the caller, reused when the demo is
     * fetched again.
     */
    String feedbackId,industryId,industryIdExtra;
    ConnectionDetector connectionDetector;
    Button addFeedbackButton;
    Dialog titleDialog,feedbackOverDialog;
    SharedPreferences preferences;
    /**
     * Both counts stay as the strings read from preferences and are parsed as integers only when a
     * title is submitted.
     */
    String feedbackCreationLimit,feedbackCreatedCount;
    String ownerMobile;
    Typeface boldTypeface,regularTypeface;
    LinearLayout rootLayout;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title feature has to be requested before content is set; Android throws if a
        // window feature is requested after setContentView.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dummy_feedback);
        preferences = getSharedPreferences("homepreferences", MODE_PRIVATE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The root layout must be looked up before SetBackgroundColor, which paints it.
        rootLayout = findViewById(R.id.dummy_linear_id);
        SetBackgroundColor();
        boldTypeface = Typeface.createFromAsset(getAssets(),"fonts/Panton-Bold.otf");
        regularTypeface = Typeface.createFromAsset(getAssets(),"fonts/Panton-Regular.otf");
        feedbackCreationLimit = preferences.getString("feedback_creation_limit","");
        // AddFeedback rewrites feedback_created_count in preferences but does not update this
        // field.
        feedbackCreatedCount = preferences.getString("feedback_created_count","");
        ownerMobile = preferences.getString("user_mobile","");
        questionTextView = findViewById(R.id.my_que_name_id1);
        questionTextView.setTypeface(boldTypeface);
        questionTextView.setVisibility(View.VISIBLE);
        optionsLayout = findViewById(R.id.my_linear_id1);
        nextButton = findViewById(R.id.my_next_button_id1);
        nextButton.setTypeface(regularTypeface);
        // Kept in a field so the end-of-demo dialog can fetch the same industry's demo again.
        industryIdExtra = getIntent().getStringExtra("industry_id_key");
        addFeedbackButton = findViewById(R.id.add_feedback_button_id2);
        addFeedbackButton.setTypeface(regularTypeface);
        addFeedbackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DisplayTitleDialog();
            }
        });

        // Reset because the static index keeps its value from any earlier instance, and setAllData
        // draws options only while it is 0.
        currentQuestionIndex = 0;

        connectionDetector = new ConnectionDetector(DummyFeedbackActivity.this);
        // Without a connection no request is made; the alert passes param "1", so its OK just
        // closes it and the question area stays empty.
        if (connectionDetector.isConnectingToInternet()) {
            TakeDemoPreviewData(industryIdExtra);
        } else {
            showAlertMessage("No Internet Connection", "We can not detect any internet connectivity. Please check your internet connection and try again.",true,"1");
        }
    }

    /**
     * Shows a progress dialog that outside touches cannot close, posts the industry id and waits
     * for a JSON reply. On status "200" the first entry of the feedback array becomes a model:
     * FTitles gives the ids and title, and each Fdata item gives a Que name plus its Ans options
     * with their id, PointName and QuestionId. Status "201" shows a no-data alert that leads home.
     * A JSONException is only printed, leaving the screen unfilled.
     */
    public void TakeDemoPreviewData(String indutryId){
        demoDataDialog = new ProgressDialog(DummyFeedbackActivity.this);
        demoDataDialog.setMessage("Please wait");
        demoDataDialog.show();
        demoDataDialog.setCanceledOnTouchOutside(false);
        AndroidNetworking.post("https://www.feedback-server.example/app/appV1.2.2/Demo/GetDemoIndFeedback.php")
                .addBodyParameter("IndustryId", indutryId)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                    @Override
                    public void onResponse(JSONObject response) {
                        demoDataDialog.dismiss();
                        try {
                            String status = response.getString("status");
                            if(status.equals("200")){
                                // A fresh list on every load, so fetching again from the end
                                // dialog does not stack forms and setAllData still reads the new
                                // one at index 0.
                                feedbackList = new ArrayList<>();
                                JSONArray feebackArray = response.getJSONArray("feedback");
                                for(int i=0;i<feebackArray.length();i++){
                                    currentFeedback = new FeedbackHistoryModel();
                                    JSONObject feedbackObject = feebackArray.getJSONObject(i);
                                    JSONObject ftitilesObj = feedbackObject.getJSONObject("FTitles");
                                    // Stored in fields rather than locals because AddFeedback
                                    // sends these ids in a later request.
                                    feedbackId = ftitilesObj.getString("FeedbackId");
                                    currentFeedback.setFeedback_id(feedbackId);
                                    currentFeedback.setFeedback_name(ftitilesObj.getString("FeedbackTitleName"));
                                    industryId = ftitilesObj.getString("IndustryId");
                                    currentFeedback.setIndustryId(industryId);
                                    JSONArray quelist = feedbackObject.getJSONArray("Fdata");
                                    ArrayList<FeedbackHistoryQue> questions = new ArrayList<>();
                                    for(int j=0;j<quelist.length();j++){
                                        JSONObject queObj = quelist.getJSONObject(j);
                                        JSONObject que1 = queObj.getJSONObject("Que");
                                        FeedbackHistoryQue que = new FeedbackHistoryQue();
                                        que.setFeedback_que_name(que1.getString("QuestionName"));
                                        JSONArray ansList = queObj.getJSONArray("Ans");
                                        ArrayList<FeedbackHistoryPoint> pointList2 = new ArrayList<>();
                                        for(int k=0;k<ansList.length();k++){
                                            FeedbackHistoryPoint ans = new FeedbackHistoryPoint();
                                            JSONObject ansObject = ansList.getJSONObject(k);
                                            ans.setPointId(ansObject.getString("id"));
                                            ans.setPoint_name(ansObject.getString("PointName"));
                                            ans.setQueId(ansObject.getString("QuestionId"));
                                            pointList2.add(ans);
                                        }
                                        que.setPointlist2(pointList2);
                                        questions.add(que);
                                        // The same list is set on each pass, so once the loop ends
                                        // the model holds every parsed question in server order.
                                        currentFeedback.setQuelist(questions);
                                    }
                                    feedbackList.add(currentFeedback);
                                    // Draws the first question and installs the next-button
                                    // listener; it draws only while currentQuestionIndex is 0.
                                    setAllData(feedbackList);
                                    // Only the first demo form is shown, so its ids are the ones added.
                                    break;
                                }

                            }
                            // Any status other than "200" or "201" does nothing beyond the earlier
                            // dismissal of the progress dialog.
                            if(status.equals("201")){
                                // home is true and param is not "1", so OK on this alert opens
                                // MainHomeActivity.
                                showAlertMessage("Attention", "No data found",true,"0");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        // On a failed request only a toast is shown and the question area stays
                        // empty.
                        demoDataDialog.dismiss();
                        error.printStackTrace();
                        Toast.makeText(DummyFeedbackActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Draws the options of the current question only when currentQuestionIndex is 0, one TableRow
     * holding one RadioButton per option, then installs the next-button listener that advances the
     * shared index. Text size is 25 when GetScreenSize returns 1 and 18 otherwise. Example with
     * three questions: question 0 is drawn here, clicks move to 1 and 2, and the third click makes
     * the index 3, equal to the size, which ends the demo.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void setAllData(final ArrayList<FeedbackHistoryModel> feedbackModels) {
        // Only the first model is used, matching the single form TakeDemoPreviewData parses.
        final FeedbackHistoryModel demoFeedback = feedbackModels.get(0);
        if(currentQuestionIndex == 0) {
            questionTextView.setText(demoFeedback.getQuelist().get(currentQuestionIndex).getFeedback_que_name());
            int ScreenSize = new GetScreenSize().getMyScreenSize(DummyFeedbackActivity.this);
            for(int i = 0; i<demoFeedback.getQuelist().get(currentQuestionIndex).getPointlist2().size(); i++) {
                TableRow newTableRow = new TableRow(this);
                // Each row takes its option position as id, while each radio button takes the
                // question index as id.
                newTableRow.setId(i);
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                newTableRow.setLayoutParams(params);
                if(ScreenSize == 1 ){
                    RadioButton newRadioButton = new RadioButton(this);
                    newRadioButton.setId(currentQuestionIndex);
                    newRadioButton.setTypeface(regularTypeface);
                    // setButtonTintList needs API 21, which is why this method carries the
                    // LOLLIPOP annotation.
                    newRadioButton.setButtonTintList(ColorStateList.valueOf(Color.WHITE));
                    newRadioButton.setHighlightColor(Color.WHITE);
                    newRadioButton.setTextSize(25);
                    newRadioButton.setTextColor(Color.WHITE);
                    newRadioButton.setText(demoFeedback.getQuelist().get(currentQuestionIndex).getPointlist2().get(i).getPoint_name());
                    newTableRow.addView(newRadioButton);
                    optionsLayout.addView(newTableRow);
                }
                else{
                    RadioButton newRadioButton = new RadioButton(this);
                    newRadioButton.setId(currentQuestionIndex);
                    newRadioButton.setTypeface(regularTypeface);
                    newRadioButton.setButtonTintList(ColorStateList.valueOf(Color.WHITE));
                    newRadioButton.setHighlightColor(Color.WHITE);
                    newRadioButton.setTextSize(18);
                    newRadioButton.setTextColor(Color.WHITE);
                    newRadioButton.setText(demoFeedback.getQuelist().get(currentQuestionIndex).getPointlist2().get(i).getPoint_name());
                    newTableRow.addView(newRadioButton);
                    optionsLayout.addView(newTableRow);

                }

            }
        }
        // The listener captures demoFeedback; a later load installs a new listener that replaces
        // this one and reads the newly loaded form.
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The index is advanced before the bounds check, so it equals the question count
                // once the last question is passed; the old option rows are cleared in both cases.
                currentQuestionIndex++;
                optionsLayout.removeAllViews();
                // Disabling next keeps the index from passing the question count, and the end
                // dialog offers going home or running the demo again.
                if(currentQuestionIndex == demoFeedback.getQuelist().size()){
                    Toast.makeText(DummyFeedbackActivity.this, "Demo Feedback is over", Toast.LENGTH_SHORT).show();
                    nextButton.setEnabled(false);
                    questionTextView.setVisibility(View.INVISIBLE);
                    dispalyFeedbackOver();
                }
                else {
                    questionTextView.setText(demoFeedback.getQuelist().get(currentQuestionIndex).getFeedback_que_name());
                        // Same row layout as the first question, with the screen size read again
                        // for each question to pick text size 25 or 18.
                        int ScreenSize = new GetScreenSize().getMyScreenSize(DummyFeedbackActivity.this);
                        for (int i = 0; i < demoFeedback.getQuelist().get(currentQuestionIndex).getPointlist2().size(); i++) {
                            if(ScreenSize == 1) {
                                TableRow newTableRow = new TableRow(DummyFeedbackActivity.this);
                                newTableRow.setId(i);
                                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                newTableRow.setLayoutParams(params);
                                RadioButton newRadioButton = new RadioButton(DummyFeedbackActivity.this);
                                newRadioButton.setId(currentQuestionIndex);
                                newRadioButton.setButtonTintList(ColorStateList.valueOf(Color.WHITE));
                                newRadioButton.setHighlightColor(Color.WHITE);
                                newRadioButton.setTextSize(25);
                                newRadioButton.setTextColor(Color.WHITE);
                                newRadioButton.setText(demoFeedback.getQuelist().get(currentQuestionIndex).getPointlist2().get(i).getPoint_name());
                                newTableRow.addView(newRadioButton);
                                optionsLayout.addView(newTableRow);
                            }
                            else{
                                TableRow newTableRow = new TableRow(DummyFeedbackActivity.this);
                                newTableRow.setId(i);
                                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                newTableRow.setLayoutParams(params);
                                RadioButton newRadioButton = new RadioButton(DummyFeedbackActivity.this);
                                newRadioButton.setId(currentQuestionIndex);
                                newRadioButton.setButtonTintList(ColorStateList.valueOf(Color.WHITE));
                                newRadioButton.setHighlightColor(Color.WHITE);
                                newRadioButton.setTextSize(18);
                                newRadioButton.setTextColor(Color.WHITE);
                                newRadioButton.setText(demoFeedback.getQuelist().get(currentQuestionIndex).getPointlist2().get(i).getPoint_name());
                                newTableRow.addView(newRadioButton);
                                optionsLayout.addView(newTableRow);

                            }

                    }
                    }
                }
        });
    }

    /**
     * Posts the industry and feedback ids saved by the last demo load, the owner's mobile, the
     * entered title and the created count. On "200" the returned FcCount replaces
     * feedback_created_count in preferences and the success dialog receives the returned
     * FeedbackId. "201" and request failures only show a toast. The count parameter has the same
     * name as the field, and its only caller passes that field.
     */
    private void AddFeedback(final String title, String feedbackCreatedCount) {
        addFeedbackDialog = new ProgressDialog(DummyFeedbackActivity.this);
        addFeedbackDialog.setMessage("Please wait");
        addFeedbackDialog.show();
        addFeedbackDialog.setCanceledOnTouchOutside(false);
        AndroidNetworking.post("https://www.feedback-server.example/app/appV1.2.2/Demo/SelectDefaultFeedback.php")
                .addBodyParameter("IndustryId", industryId)
                .addBodyParameter("FeedbackId", feedbackId)
                .addBodyParameter("OwnerMobile", ownerMobile)
                .addBodyParameter("FeedbackTitle", title)
                .addBodyParameter("FeedbackCreatedCount",feedbackCreatedCount)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        addFeedbackDialog.dismiss();
                        try {
                            String status = response.getString("status");
                            if(status.equals("200")){
                                SharedPreferences.Editor editor = preferences.edit();
                                editor.putString("feedback_created_count",response.getString("FcCount"));
                                // commit writes synchronously; the keys put after this point need
                                // the second commit below.
                                editor.commit();
                                // Example: with FcCount "1" the new FeedbackId and this title are
                                // saved as current_active_feedbackid and active_feedback_title;
                                // with "2" those keys keep their earlier values.
                                if(response.getString("FcCount").equals("1")){
                                    editor.putString("current_active_feedbackid",response.getString("FeedbackId"));
                                    editor.putString("active_feedback_title",title);
                                    editor.commit();
                                }
                                showFeedbackAddedMessage("Success", "Feedback Added Successfully...",true,response.getString("FeedbackId"));
                            }
                            else if(status.equals("201")){
                                Toast.makeText(DummyFeedbackActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        addFeedbackDialog.dismiss();
                        error.printStackTrace();
                        Toast.makeText(DummyFeedbackActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Shows a non-cancelable dialog for the new feedback's title, so only the close icon or a
     * passing submit dismisses it. Submit checks the creation limit first, then that the title is
     * non-empty, then connectivity, and only then calls AddFeedback.
     */
    private void DisplayTitleDialog() {
        titleDialog = new Dialog(DummyFeedbackActivity.this);
        titleDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        titleDialog.setContentView(R.layout.enter_feedback_title);
        titleDialog.setCancelable(false);
        titleDialog.show();
        final EditText titleEditText = (EditText)titleDialog.findViewById(R.id.enter_title_id);
        Button submitTitle=(Button)titleDialog.findViewById(R.id.submit_title_button_id);
        ImageView close=(ImageView)titleDialog.findViewById(R.id.cancel_id76);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                titleDialog.dismiss();
            }
        });
        submitTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both preference strings are parsed on each click. Example: created 3 with limit
                // 3 fails 3 < 3 and shows the limit toast with the dialog left open; created 2
                // with limit 3 goes on to the title check.
                if(!(Integer.parseInt(feedbackCreatedCount)  < Integer.parseInt(feedbackCreationLimit))){
                    Toast.makeText(DummyFeedbackActivity.this, "Feedback creation limit over", Toast.LENGTH_SHORT).show();
                }
                else if(titleEditText.getText().toString().isEmpty()){
                    // The dialog stays open so a title can still be typed.
                    titleEditText.setError("Enter Title");
                }
                else{
                    // The dialog closes before the connection check, whatever its result.
                    titleDialog.dismiss();
                    connectionDetector = new ConnectionDetector(DummyFeedbackActivity.this);
                    if(connectionDetector.isConnectingToInternet()){
                        AddFeedback(titleEditText.getText().toString(),feedbackCreatedCount);
                    }
                    else{
                        showAlertMessage("No Internet Connection", "We can not detect any internet connectivity. Please check your internet connection and try again.",true,"1");
                    }
                }

            }
        });
    }

    /**
     * Paints the root layout with one of thirteen fixed colors picked at random, so the color can
     * change each time the activity is created.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void SetBackgroundColor() {
        String newColor = "";
        String[] colors = {"#F44336", "#E91E63", "#9C27B0", "#3F51B5", "#2196F3", "#00BCD4", "#009688", "#8BC34A", "#CDDC39", "#FFC107", "#FF9800", "#FF5722", "#03A9F4"};

        Random rnd = new Random();
        // nextInt(colors.length) returns 0 to 12, so every result is a valid index.
        newColor = colors[rnd.nextInt(colors.length)];
        rootLayout.setBackgroundColor(Color.parseColor(newColor));

    }

    /**
     * super.onBackPressed finishes this activity, then IndustryActivity is started as a new screen
     * instead of only returning to the previous one.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent enter = new Intent(DummyFeedbackActivity.this, IndustryActivity.class);
       startActivity(enter);
    }


    /**
     * The alert cannot be cancelled, so OK is the only way out. When success is true, OK first
     * calls GetQueAnswer.GetQueAndAnswer1 with the new feedback id and the owner's mobile, then
     * opens MainHomeActivity; success also picks the icon.
     */
    private void showFeedbackAddedMessage(String title,String message,boolean success,String feedbackId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(DummyFeedbackActivity.this);
        builder.setMessage("" + message)
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        if(success){
                            new GetQueAnswer().GetQueAndAnswer1(DummyFeedbackActivity.this, feedbackId, ownerMobile);
                            Intent home = new Intent(DummyFeedbackActivity.this, MainHomeActivity.class);
                            startActivity(home);
                        }

                    }
                });
        AlertDialog alert = builder.create();
        alert.setTitle("" + title);
        if (success) {
            alert.setIcon(R.drawable.ic_checked);
        } else {
            alert.setIcon(R.drawable.close);
        }
        alert.show();
    }

    /**
     * home and param together decide where OK leads: it opens MainHomeActivity only when home is
     * true and param is not "1". Example: the no-internet alerts pass true and "1" and just close,
     * while the no-data alert passes true and "0" and goes home.
     */
    private void showAlertMessage(String title,String message,boolean home,String param) {
        AlertDialog.Builder builder = new AlertDialog.Builder(DummyFeedbackActivity.this);
        builder.setMessage("" + message)
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        if(home && !(param.equals("1"))){
                            Intent home = new Intent(DummyFeedbackActivity.this, MainHomeActivity.class);
                            startActivity(home);
                        }

                    }
                });
        AlertDialog alert = builder.create();
        alert.setTitle("" + title);
        if (home) {
            alert.setIcon(R.drawable.close);
        } else {
            alert.setIcon(R.drawable.close);
        }
        alert.show();
    }

    /**
     * Non-cancelable end-of-demo dialog with two exits: cancel goes to MainHomeActivity, and
     * use-this resets the index, re-enables next, shows the question view again and fetches the
     * same industry's demo so setAllData redraws from question 0.
     */
    private void dispalyFeedbackOver(){
        feedbackOverDialog = new Dialog(DummyFeedbackActivity.this);
        feedbackOverDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        feedbackOverDialog.setContentView(R.layout.feedback_over);
        feedbackOverDialog.setCancelable(false);
        feedbackOverDialog.show();
        Button cancel=(Button) feedbackOverDialog.findViewById(R.id.cancel_fb_button_id);
        Button useThis=(Button)feedbackOverDialog.findViewById(R.id.use_fb_button_id);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                feedbackOverDialog.dismiss();
                Intent back=new Intent(DummyFeedbackActivity.this,MainHomeActivity.class);
                startActivity(back);
            }
        });
        useThis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                feedbackOverDialog.dismiss();
                // The index must be back at 0 before the fetch, because setAllData draws options
                // only at 0.
                currentQuestionIndex = 0;
                nextButton.setEnabled(true);
                questionTextView.setVisibility(View.VISIBLE);
                TakeDemoPreviewData(industryIdExtra);
            }
        });
    }
}
