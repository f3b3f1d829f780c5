/*
 * Shows a demo feedback form for one industry, one question at a time, and lets the user copy it
 * as a new feedback of their own. On create it posts the industry id from the intent, parses the
 * reply into a FeedbackHistoryModel of questions and answer points, and renders the first question
 * into questionContainer. The next and previous buttons move the shared questionIndex and rebuild
 * the container through generateDynamicUi, whose format id (0, 2, 3, 4, 7 or 8) picks the widgets.
 * Taps on the image widgets come back to onClick, which recolours them according to the same
 * format id. Once the user has moved past the first question, the add button opens a title dialog
 * that checks the stored creation count against the stored limit and posts the copy. A success
 * updates the stored count, may mark the new feedback active, and returns to the home screen.
 */
package com.fenvinor.techmainstay.activities.Admin;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.SeekBar;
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
import com.hsalf.smilerating.SmileRating;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnClickListener so that the star, scale and emoji image views built by
 * generateImageView and generateImageViewScale all send their taps to the single onClick below.
 */
public class DummySecondFeedbackActivity extends AppCompatActivity implements OnClickListener {

    /**
     * The five star fields are reassigned on every render of a star question (format 4), so
     * onClick recolours the stars that are currently on screen.
     */
    ImageView nextButton, prevButton, starImage1, starImage2, starImage3, starImage4, starImage5;
    LinearLayout questionContainer;
    FeedbackHistoryModel feedbackModel;
    /**
     * Scratch field that every generate method reassigns. Each view gets its own new LayoutParams
     * object, so reassigning the field does not change views that were already built.
     */
    private LinearLayout.LayoutParams layoutparams;
    /**
     * Format id of the question on screen. generateDynamicUi sets it before building any views,
     * and onClick reads it to decide how a tapped image is recoloured.
     */
    int questionFormatId;
    ColorStateList tintColorList;
    /**
     * Last image tapped on an emoji or scale question. onClick resets it to white before marking
     * the newly tapped one.
     */
    View selectedView;
    TextView ratingLabel;
    ProgressDialog loadProgressDialog, addProgressDialog;
    ConnectionDetector connectionDetector;
    Typeface boldTypeface, regularTypeface;
    SharedPreferences preferences;
    /**
     * Preference values are read as strings, with an empty string when a key is missing.
     * industryIdExtra is what the load request sends, while industryId and feedbackId are taken
     * from the reply and are what AddFeedback posts.
     */
    String feedbackCreationLimit, feedbackCreatedCount, userMobile, industryId, feedbackId, industryIdExtra;
    Button addFeedbackButton;
    Dialog titleDialog;
    static int spareCounter;
    /**
     * Set from GetScreenSize in onCreate. The value 1 selects the larger text sizes, margins and
     * backgrounds in the generate methods; any other value selects the smaller ones.
     */
    int screenSize = 0;

    /**
     * Builds an activity for starting a feedback of given industry Id
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dummy_second_feedback);
        // Same preference store that AddFeedback later updates with the created count and the
        // active feedback id and title.
        preferences = getSharedPreferences("homepreferences", MODE_PRIVATE);
        //STATUS BAR HIDE
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        boldTypeface = Typeface.createFromAsset(getAssets(), "fonts/Panton-Bold.otf");
        regularTypeface = Typeface.createFromAsset(getAssets(), "fonts/Panton-Regular.otf");
        feedbackCreationLimit = preferences.getString("feedback_creation_limit", "");
        feedbackCreatedCount = preferences.getString("feedback_created_count", "");
        userMobile = preferences.getString("user_mobile", "");
        industryIdExtra = getIntent().getStringExtra("industry_id_key");
        addFeedbackButton = (Button) findViewById(R.id.add_feedback_button_id22);
        addFeedbackButton.setTypeface(regularTypeface);
        addFeedbackButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // questionIndex only leaves 0 after the next button has been used, so the user
                // must page past the first question before the title dialog opens. Going back to
                // the first question blocks the dialog again.
                if (questionIndex == 0) {
                    Toast.makeText(DummySecondFeedbackActivity.this, "Select the Question and Answer.", Toast.LENGTH_SHORT).show();
                } else {
                    DisplayTitleDialog();
                }
            }
        });
        LinearLayout parentlinearLayout = (LinearLayout) findViewById(R.id.parentlinearLayout);

        questionContainer = (LinearLayout) findViewById(R.id.LinearLayoutContainer1);
        nextButton = (ImageView) findViewById(R.id.nxtBtnId1);
        prevButton = (ImageView) findViewById(R.id.prevBtnId1);

        nextButton.setOnClickListener(this);
        prevButton.setOnClickListener(this);

        connectionDetector = new ConnectionDetector(DummySecondFeedbackActivity.this);

        // When offline nothing is loaded and feedbackModel stays null, so the next and previous
        // handlers below return at once. The alert passes status2 "1", so its OK button only
        // closes it and the user stays on this screen.
        if (connectionDetector.isConnectingToInternet()) {
            TakeDemoPreviewData(industryIdExtra);
        } else {
            showAlertMessage("No Internet Connection", "We can not detect any internet connectivity. Please check your internet connection and try again.", true, "1");
        }
        // The response listener runs later on the main thread, after onCreate returns, so
        // screenSize and tintColorList are ready before generateDynamicUi first builds any views.
        screenSize = new GetScreenSize().getMyScreenSize(DummySecondFeedbackActivity.this);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Built only on Lollipop and later, matching setButtonTintList, which exists from that
            // level. Both entries use the same enabled state and a ColorStateList returns the
            // first matching entry, so an enabled radio button is tinted white.
            tintColorList = new ColorStateList(
                    new int[][]{
                            new int[]{android.R.attr.state_enabled},
                            new int[]{android.R.attr.state_enabled}
                    },
                    new int[]{

                            Color.WHITE
                            , Color.parseColor("#FF4081")

                    }
            );
        }
        // Replaces the activity listener set on nextButton earlier, since a View holds only one
        // click listener. The same holds for prevButton below, so the navigation buttons never
        // reach the activity's onClick.
        nextButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (feedbackModel == null) {
                    return;
                }

                prevButton.setVisibility(View.VISIBLE);

                int size = (feedbackModel.getQuelist()).size();

                // The index is advanced first and range-checked second. With 3 questions at index
                // 2 it becomes 3, fails the check, is clamped back to 2, and the next button is
                // hidden while the last question stays on screen.
                questionIndex++;
                if ((questionIndex < size) && (questionIndex >= 0)) {
                    generateDynamicUi(feedbackModel.getQuelist().get(questionIndex), questionIndex);
                } else {
                    questionIndex = size - 1;
                    nextButton.setVisibility(View.INVISIBLE);
                    Toast.makeText(DummySecondFeedbackActivity.this, "End Of Question", Toast.LENGTH_SHORT).show();
                }

            }
        });

        prevButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (feedbackModel == null) {
                    return;
                }

                nextButton.setVisibility(View.VISIBLE);

                int size = (feedbackModel.getQuelist()).size();

                // The index is stepped back first and range-checked second. At index 0 it becomes
                // -1, so the previous button is hidden and disabled and the index is reset to 0
                // without re-rendering.
                questionIndex = questionIndex - 1;

                if ((questionIndex < size) && (questionIndex >= 0)) {
                    generateDynamicUi(feedbackModel.getQuelist().get(questionIndex), questionIndex);
                } else {
                    prevButton.setVisibility(View.INVISIBLE);
                    Toast.makeText(DummySecondFeedbackActivity.this, "Bad Click", Toast.LENGTH_SHORT).show();
                    questionIndex = 0;
                    prevButton.setEnabled(false);
                }
            }
        });
    }


    /**
     * Loads the demo feedback for the given industry id and renders it. Both callbacks dismiss the
     * progress dialog first, so it closes even when the reply cannot be parsed.
     */
    public void TakeDemoPreviewData(final String IndustryId) {
        loadProgressDialog = new ProgressDialog(this);
        loadProgressDialog.setMessage("Please wait");
        loadProgressDialog.show();
        loadProgressDialog.setCanceledOnTouchOutside(false);
        // Posts IndustryId as a form body field and expects a JSON object with a status string.
        // "200" carries the feedback array and "201" is shown as "No data found".
        AndroidNetworking.post("https://www.feedback-service.example/Survey/appV1.2.2/Demo/GetDemoIndFeedback.php")
                .addBodyParameter("IndustryId", IndustryId)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                    @Override
                    public void onResponse(JSONObject response) {
                        loadProgressDialog.dismiss();
                        try {
                            String status = response.getString("status");
                            if (status.equals("200")) {
                                JSONArray jsonsubarr = response.getJSONArray("feedback");

                                // Each entry builds a fresh model and overwrites feedbackModel,
                                // feedbackId and industryId before rendering it. With several
                                // entries, the last one is what stays on screen and what
                                // AddFeedback later posts.
                                for (int k = 0; k < jsonsubarr.length(); k++) {
                                    feedbackModel = new FeedbackHistoryModel();
                                    JSONObject jsfeedback = jsonsubarr.getJSONObject(k);


                                    JSONObject jsFtitle = jsfeedback.getJSONObject("FTitles");
                                    feedbackId = jsFtitle.getString("FeedbackId");
                                    feedbackModel.setFeedback_id(feedbackId);
                                    feedbackModel.setFeedback_name(jsFtitle.getString("FeedbackTitleName"));
                                    industryId = jsFtitle.getString("IndustryId");
                                    feedbackModel.setIndustryId(industryId);
                                    // Each Fdata item pairs a Que object (name and OptionFormatId)
                                    // with an Ans array of answer points. Format ids are kept as
                                    // strings here and parsed only when the question is rendered.
                                    JSONArray questionArray = jsfeedback.getJSONArray("Fdata");
                                    ArrayList<FeedbackHistoryQue> subquelist = new ArrayList<>();
                                    for (int t = 0; t < questionArray.length(); t++) {
                                        JSONObject jsData = questionArray.getJSONObject(t);
                                        JSONObject jsQue = jsData.getJSONObject("Que");
                                        FeedbackHistoryQue feedbackHistoryQue = new FeedbackHistoryQue();

                                        feedbackHistoryQue.setFeedback_que_name(jsQue.getString("QuestionName"));
                                        feedbackHistoryQue.setQue_format_id(jsQue.getString("OptionFormatId"));

                                        JSONArray jsAns = jsData.getJSONArray("Ans");
                                        ArrayList<FeedbackHistoryPoint> subpointlist = new ArrayList<>();
                                        for (int u = 0; u < jsAns.length(); u++) {
                                            FeedbackHistoryPoint feedbackHistoryPoint = new FeedbackHistoryPoint();
                                            JSONObject jsoAns = jsAns.getJSONObject(u);
                                            feedbackHistoryPoint.setPointId(jsoAns.getString("id"));
                                            feedbackHistoryPoint.setPoint_name(jsoAns.getString("PointName"));
                                            feedbackHistoryPoint.setQueId(jsoAns.getString("QuestionId"));
                                            // EmojiUrl holds base64 image data that the emoji
                                            // layout (format 8) decodes. For the other formats it
                                            // is stored but not read.
                                            feedbackHistoryPoint.setEmojiUrl(jsoAns.getString("EmojiUrl"));
                                            subpointlist.add(feedbackHistoryPoint);
                                        }
                                        feedbackHistoryQue.setPointlist2(subpointlist);//point list


                                        subquelist.add(feedbackHistoryQue);
                                        // The same list is set on every pass, so after the loop
                                        // the model holds every question in Fdata order.
                                        // displayQuestion reads element 0, so a "200" reply needs
                                        // at least one question in each feedback's Fdata.
                                        feedbackModel.setQuelist(subquelist);//question list
                                    }
                                    displayQuestion(); //Function call
                                }
                            }
                            // Status "201" calls the alert with status true and status2 "0", so
                            // pressing OK opens MainHomeActivity.
                            if (status.equals("201")) {
                                showAlertMessage("Attention", "No data found", true, "0");

                            }

                        } catch (JSONException e) {
                            // A missing key or a value of the wrong JSON type stops parsing here.
                            // Whatever was rendered before the failure stays on screen, and later
                            // entries are skipped.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        loadProgressDialog.dismiss();
                        // Nothing is rendered on error, and feedbackModel keeps whatever value it
                        // held before, which on first load is null.
                        error.printStackTrace();
                        Toast.makeText(DummySecondFeedbackActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                    }
                });

    }

    /**
     * Shows an alert message and, on OK, opens the home screen if status is set and status2 is not "1"
     */
    private void showAlertMessage(String title, String message, boolean status, final String status2) {
        // The "" + prefix turns the message into a String, so a null message shows as the text
        // "null".
        AlertDialog.Builder builder = new AlertDialog.Builder(DummySecondFeedbackActivity.this);
        builder.setMessage("" + message)
                .setCancelable(false)
                .setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // status2 "1" is the no-connection case, where OK only closes the
                                // dialog. Any other status2 with status true leaves for
                                // MainHomeActivity; this activity is not finished, so it stays on
                                // the back stack.
                                if (status && !status2.equals("1")) {
                                    Intent intent = new Intent(DummySecondFeedbackActivity.this, MainHomeActivity.class);
                                    startActivity(intent);
                                }
                            }
                        });
        AlertDialog alert = builder.create();
        alert.setTitle("" + title);
        if (status) {
            alert.setIcon(R.drawable.close);
        } else {
            alert.setIcon(R.drawable.close);
        }
        alert.show();
    }

    /**
     * Position in feedbackModel's question list of the question on screen. It is shared by the add
     * button check, the next and previous handlers and displayQuestion, and the navigation
     * handlers keep it between 0 and size - 1.
     */
    int questionIndex = 0;

    private void displayQuestion() {
        // Passes questionIndex rather than 0 so the previous button's visibility follows the
        // index. On the first load the index is 0, so the button is hidden.
        generateDynamicUi(feedbackModel.getQuelist().get(0), questionIndex); // display Feedback title and first question child
    }

    /**
     * Displays the question feedback history with image data if any
     */
    private void generateDynamicUi(FeedbackHistoryQue feedbackHistoryQue, int queindex) {

        // Clears the previous question's views first, so each render shows exactly one question.
        // setTop only shifts the container until its parent next lays it out.
        questionContainer.removeAllViews();
        questionContainer.setTop(-30);
        // Throws NumberFormatException if OptionFormatId is not a decimal number. Any id other
        // than 0, 2, 3, 4, 7 or 8 matches no branch below and leaves the container empty.
        questionFormatId = Integer.parseInt(feedbackHistoryQue.getQue_format_id().toString());

        /*
            as per the question format  id we will display ui
         */
        if (queindex == 0) {
            prevButton.setVisibility(View.INVISIBLE);
        } else {
            prevButton.setVisibility(View.VISIBLE);
        }
        if (questionFormatId == 0) { //radio_button

            LinearLayout view_child1 = generateLinearLayoutVertical();
            view_child1.addView(generateTextViewTitle(feedbackHistoryQue.getFeedback_que_name().toString()));
            LinearLayout view_child2 = generateLinearLayoutVertical1();
            RadioGroup radioGroup1 = generateRadioGroup();
            radioGroup1.setGravity(Gravity.CENTER_HORIZONTAL);
            for (int j = 0; j < feedbackHistoryQue.getPointlist2().size(); j++) {
                RadioButton radioButton = generateRadioButton();
                // Ids run from 0 to count - 1 within the group. No listener is attached, but the
                // RadioGroup still keeps at most one button checked at a time.
                radioButton.setId(j);
                radioButton.setButtonTintList(tintColorList);
                radioButton.setHintTextColor(Color.WHITE);
                radioButton.setTextColor(Color.WHITE);
                radioButton.setText(feedbackHistoryQue.getPointlist2().get(j).getPoint_name());
                radioGroup1.addView(radioButton);
                // setTextSize takes scaled pixels, so screenSize 1 gives 30sp option text and any
                // other value 17sp.
                if (screenSize == 1) {
                    radioButton.setTextSize(30);
                } else {
                    radioButton.setTextSize(17);
                }
            }
            view_child2.addView(radioGroup1);
            view_child1.addView(view_child2);
            questionContainer.addView(view_child1);

        } else if (questionFormatId == 8) {
            //emoji

            LinearLayout view_child1 = generateLinearLayoutVerticalForEmoji();
            view_child1.addView(generateTextViewTitleEmoji(feedbackHistoryQue.getFeedback_que_name().toString()));
            LinearLayout view_child2 = generateLinearLayoutHorizontal();


            for (int l = 0; l < feedbackHistoryQue.getPointlist2().size(); l++) {

                FeedbackHistoryPoint points = feedbackHistoryQue.getPointlist2().get(l);

                LinearLayout view_child3 = generateLinearLayoutVertical1();
                String base64 = points.getEmojiUrl(); //base64 encoded emoji image
                // Base64.decode throws IllegalArgumentException on malformed input, and
                // decodeByteArray returns null when the bytes are not an image format it can read.
                byte[] decodedString = Base64.decode(base64, Base64.DEFAULT);
                Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                Drawable drawable = new BitmapDrawable(this.getResources(), decodedByte);
                ImageView imageView = generateImageView();
                // Emoji ids start at 0 and are not read by onClick. For format 8, onClick only
                // tracks which view was tapped.
                imageView.setId(l);
                imageView.setImageBitmap(decodedByte);
                Drawable drawable1 = imageView.getDrawable();

                // setPrevColor reads the drawable back from the view, so it must run after
                // setImageBitmap has given the view an image.
                setPrevColor(imageView);
                view_child3.addView(imageView);
                view_child3.addView(generateTextView(points.getPoint_name()));
                view_child2.addView(view_child3);
            }
            view_child1.addView(view_child2);
            questionContainer.addView(view_child1);
        } else if (questionFormatId == 3) {//fixed

            LinearLayout view_child1 = generateLinearLayoutVertical();
            view_child1.addView(generateTextViewTitle(feedbackHistoryQue.getFeedback_que_name().toString()));
            LinearLayout view_child2 = generateLinearLayoutHorizontal();
            // The smile rating starts on GOOD. No listener is attached here, so a choice made on
            // it is not read back by this activity.
            view_child2.addView(generateSmileRating());
            view_child1.addView(view_child2);
            questionContainer.addView(view_child1);
        } else if (questionFormatId == 4) {//star

            LinearLayout view_child1 = generateLinearLayoutVertical();
            view_child1.addView(generateTextViewTitle(feedbackHistoryQue.getFeedback_que_name().toString()));

            LinearLayout view_child2 = generateLinearLayoutHorizontal();
            view_child2.setGravity(Gravity.CENTER_HORIZONTAL);
            // Each star gets its own drawable and the ids 1 to 5 in order. onClick uses exactly
            // those ids to decide how many stars to fill.
            starImage1 = generateImageView();
            starImage1.setImageResource(R.drawable.star);
            setPrevColor(starImage1);
            starImage1.setId(1);
            view_child2.addView(starImage1);
            starImage2 = generateImageView();
            starImage2.setImageResource(R.drawable.star1);
            setPrevColor(starImage2);
            starImage2.setId(2);
            view_child2.addView(starImage2);
            starImage3 = generateImageView();
            starImage3.setImageResource(R.drawable.star2);
            setPrevColor(starImage3);
            starImage3.setId(3);
            view_child2.addView(starImage3);
            starImage4 = generateImageView();
            starImage4.setImageResource(R.drawable.star3);
            setPrevColor(starImage4);
            starImage4.setId(4);
            view_child2.addView(starImage4);
            starImage5 = generateImageView();
            starImage5.setImageResource(R.drawable.star4);
            setPrevColor(starImage5);
            starImage5.setId(5);
            view_child2.addView(starImage5);

            view_child1.addView(view_child2);
            // Empty until a star is tapped; onClick then writes the rating word into it.
            ratingLabel = generateTextView("");
            ratingLabel.setTextColor(Color.parseColor("#FF4081"));
            ratingLabel.setGravity(Gravity.CENTER_HORIZONTAL);
            view_child1.addView(ratingLabel);
            questionContainer.addView(view_child1);
        } else if (questionFormatId == 7) {//scale with image

            LinearLayout view_child1 = generateLinearLayoutVertical();
            view_child1.addView(generateTextViewTitle(feedbackHistoryQue.getFeedback_que_name()
                    .toString()));

            LinearLayout view_child2 = generateLinearLayoutHorizontalForScale();
            view_child2.setTop(120);
            // generateImageViewScale gives ids 1 to 10 that match the numbers drawn. For format 7,
            // onClick only tracks the tapped view and does not read the id.
            ImageView scale_1 = generateImageViewScale(R.drawable.one, 1);
            setPrevColor(scale_1);
            view_child2.addView(scale_1);

            ImageView scale_2 = generateImageViewScale(R.drawable.two, 2);
            setPrevColor(scale_2);
            view_child2.addView(scale_2);
            ImageView scale_3 = generateImageViewScale(R.drawable.three, 3);
            setPrevColor(scale_3);
            view_child2.addView(scale_3);
            ImageView scale_4 = generateImageViewScale(R.drawable.four, 4);
            setPrevColor(scale_4);
            view_child2.addView(scale_4);
            ImageView scale_5 = generateImageViewScale(R.drawable.five, 5);
            setPrevColor(scale_5);
            view_child2.addView(scale_5);
            ImageView scale_6 = generateImageViewScale(R.drawable.six, 6);
            setPrevColor(scale_6);
            view_child2.addView(scale_6);
            ImageView scale_7 = generateImageViewScale(R.drawable.seven, 7);
            setPrevColor(scale_7);
            view_child2.addView(scale_7);
            ImageView scale_8 = generateImageViewScale(R.drawable.eight, 8);
            setPrevColor(scale_8);
            view_child2.addView(scale_8);
            ImageView scale_9 = generateImageViewScale(R.drawable.nine, 9);
            setPrevColor(scale_9);
            view_child2.addView(scale_9);
            ImageView scale_10 = generateImageViewScale(R.drawable.tennn, 10);
            setPrevColor(scale_10);
            view_child2.addView(scale_10);

            view_child1.addView(view_child2);
            questionContainer.addView(view_child1);

        } else if (questionFormatId == 2) {//text

            LinearLayout view_child1 = generateLinearLayoutVertical();
            view_child1.addView(generateTextViewTitle(feedbackHistoryQue.getFeedback_que_name().toString()));
            LinearLayout view_child2 = generateLinearLayoutHorizontal();
            view_child2.setGravity(Gravity.CENTER_HORIZONTAL);
            // The text answer box gets no listener here, so what is typed is not read back by this
            // activity.
            view_child2.addView(generateEditText());
            view_child1.addView(view_child2);
            questionContainer.addView(view_child1);

        }
    }

    /**
     * Creating a vertical LinearLayout for the emoji question
     */
    private LinearLayout generateLinearLayoutVerticalForEmoji() {
        LinearLayout childLayout = new LinearLayout(DummySecondFeedbackActivity.this);
        // FILL_PARENT is the older name for MATCH_PARENT. The negative top margin of 60 px draws
        // the emoji block 60 px higher than its slot in the parent.
        layoutparams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT);
        childLayout.setOrientation(LinearLayout.VERTICAL);
        childLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        layoutparams.setMargins(0, -60, 0, 0);
        childLayout.setLayoutParams(layoutparams);
        return childLayout;
    }

    /**
     * Creates a ScrollView
     */
    private ScrollView getScrollView() {
        // Returns a ScrollView that fills its parent. The caller must add the content and attach
        // the view itself.
        ScrollView scrollView = new ScrollView(DummySecondFeedbackActivity.this);
        ViewGroup.LayoutParams scrollLayoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        scrollView.setLayoutParams(scrollLayoutParams);
        return scrollView;
    }


    /**
     * Decodes base64 image data to a Bitmap. Malformed base64 is caught and gives null, and bytes
     * that decode but are not an image also give null, from decodeByteArray itself.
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

    /**
     * Returns drawable of the given url
     */
    public Drawable getDrawable(String url) {
        // Opens the URL and decodes the stream synchronously, so the caller waits for the whole
        // download. Any exception, such as a malformed URL or an I/O failure, gives null.
        try {
/* Open a new URL and get the InputStream to load data from it. */
            URL aURL = new URL(url);
            URLConnection conn = aURL.openConnection();
            InputStream is = conn.getInputStream();
/* Decode url-data to a bitmap. */
            Bitmap bm = BitmapFactory.decodeStream(is);
            // The one-argument BitmapDrawable constructor does not take the screen density from
            // resources, so the image is not scaled for the display.
            return new BitmapDrawable(bm);
        } catch (Exception e) {
            return null;
        }
    }


    /**
     * Creating a label Text view
     */
    private TextView generateTextView(String label) {
        // Fixed 200 px width, so long labels wrap onto more lines instead of widening the row.
        // screenSize 1 gives 18sp, otherwise 17sp.
        TextView textView = new TextView(DummySecondFeedbackActivity.this);
        layoutparams = new LinearLayout.LayoutParams(
                200, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutparams.setMargins(4, 4, 4, 4);
        textView.setLayoutParams(layoutparams);
        textView.setTypeface(regularTypeface);
        textView.setTextColor(Color.WHITE);
        textView.setText(label);
        textView.setGravity(Gravity.CENTER);
        if (screenSize == 1) {
            textView.setTextSize(18);
        } else {
            textView.setTextSize(17);
        }
        return textView;
    }

    /**
     * Creating a question Text view
     */
    private TextView generateTextViewTitle(String questionname) {
        // Bold title that spans the row. The text is 33sp when screenSize is 1 and 23sp otherwise.
        TextView textView = new TextView(DummySecondFeedbackActivity.this);
        layoutparams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutparams.setMargins(4, 4, 4, 4);
        textView.setLayoutParams(layoutparams);
        textView.setTextColor(Color.WHITE);
        textView.setText(questionname);
        textView.setTypeface(boldTypeface);
        textView.setGravity(Gravity.CENTER);

        if (screenSize == 1) {
            textView.setTextSize(33);
        } else {
            textView.setTextSize(23);
        }
        return textView;
    }

    /**
     * Creating a question Text view
     */
    private TextView generateTextViewTitleEmoji(String questionname) {
        TextView textView = new TextView(DummySecondFeedbackActivity.this);
        layoutparams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Same as generateTextViewTitle except for a 50 px top margin instead of 4.
        layoutparams.setMargins(4, 50, 4, 4);
        textView.setLayoutParams(layoutparams);
        textView.setTextColor(Color.WHITE);
        textView.setText(questionname);
        textView.setTypeface(boldTypeface);
        textView.setGravity(Gravity.CENTER);

        if (screenSize == 1) {
            textView.setTextSize(33);
        } else {
            textView.setTextSize(23);
        }
        return textView;
    }


    /**
     * Builds five stars in half-star steps, styled through the RatingBar theme wrapper; both
     * screen-size branches build the same bar.
     */
    private RatingBar generateRatingBar() {
        if (screenSize == 1) {
            Context contextThemeWrapper = new ContextThemeWrapper(DummySecondFeedbackActivity.this, R.style.RatingBar);
            RatingBar ratingBar = new RatingBar(contextThemeWrapper);
            ratingBar.setNumStars(5);
            LinearLayout.LayoutParams layoutPars = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutPars.setMargins(10, 10, 10, 10);
            ratingBar.setLayoutParams(layoutPars);
            ratingBar.setStepSize((float) 0.5);
            return ratingBar;
        } else {
            Context contextThemeWrapper = new ContextThemeWrapper(DummySecondFeedbackActivity.this, R.style.RatingBar);
            RatingBar ratingBar = new RatingBar(contextThemeWrapper);
            ratingBar.setNumStars(5);
            LinearLayout.LayoutParams layoutPars = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutPars.setMargins(10, 10, 10, 10);
            ratingBar.setLayoutParams(layoutPars);
            ratingBar.setStepSize((float) 0.5);
            return ratingBar;
        }
    }

    /**
     * Create a LinearLayout in which all the feedback question will be added
     */
    private LinearLayout generateLinearLayoutVertical() {
        LinearLayout childLayout = new LinearLayout(DummySecondFeedbackActivity.this);
        layoutparams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT);
        childLayout.setOrientation(LinearLayout.VERTICAL);
        childLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        childLayout.setLayoutParams(layoutparams);
        return childLayout;
    }

    /**
     * Create a vertical LinearLayout with a top margin for the answer options
     */
    private LinearLayout generateLinearLayoutVertical1() {
        LinearLayout childLayout1 = new LinearLayout(DummySecondFeedbackActivity.this);
        layoutparams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        // The 80 px top margin puts space between the answer options and the question title above
        // them.
        layoutparams.setMargins(0, 80, 0, 10);
        childLayout1.setOrientation(LinearLayout.VERTICAL);
        childLayout1.setGravity(Gravity.CENTER_HORIZONTAL);
        childLayout1.setLayoutParams(layoutparams);
        return childLayout1;
    }

    private LinearLayout generateLinearLayoutHorizontal() {
        LinearLayout parentLayout = new LinearLayout(DummySecondFeedbackActivity.this);
        layoutparams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        // CENTER gravity centres children both ways in the row; the scale row below uses only
        // CENTER_HORIZONTAL, so its images sit at the top and rely on their own top margins.
        layoutparams.setMargins(0, 100, 0, 10);
        parentLayout.setOrientation(LinearLayout.HORIZONTAL);
        parentLayout.setLayoutParams(layoutparams);
        parentLayout.setGravity(Gravity.CENTER);
        return parentLayout;
    }

    private LinearLayout generateLinearLayoutHorizontalForScale() {
        LinearLayout parentLayout = new LinearLayout(DummySecondFeedbackActivity.this);
        layoutparams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        layoutparams.setMargins(0, 100, 0, 10);
        parentLayout.setOrientation(LinearLayout.HORIZONTAL);
        parentLayout.setLayoutParams(layoutparams);
        // The scale images carry their own top margin from generateImageViewScale, so only
        // horizontal centring is needed here.
        parentLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        return parentLayout;
    }

    /**
     * Create a EditText view for entering comment to the feedback question and add it to the LinearLayout
     */
    private EditText generateEditText() {
        EditText textBox = new EditText(DummySecondFeedbackActivity.this);
        layoutparams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutparams.setMargins(100, 20, 100, 10);
        textBox.setLayoutParams(layoutparams);
        textBox.setSingleLine(false);
        // IME_FLAG_NO_ENTER_ACTION makes the enter key insert a newline rather than run an editor
        // action. Together with setSingleLine(false) and two lines, this gives a small multi-line
        // comment box.
        textBox.setImeOptions(EditorInfo.IME_FLAG_NO_ENTER_ACTION);
        textBox.setHint("  Write Here...");
        textBox.setHintTextColor(Color.WHITE);
        textBox.setTextColor(Color.WHITE);
        textBox.setGravity(Gravity.START);
        textBox.setLines(2);
        if (screenSize == 1) {
            textBox.setBackgroundResource(R.drawable.purchaseeight);
            textBox.setTextSize(25);
        } else {
            textBox.setBackgroundResource(R.drawable.purchasenine);
            textBox.setTextSize(15);
        }
        return textBox;
    }

    /**
     * Create a SeekBar if the Question format is a scale type and add it to the LinearLayout
     *
     * @param layout layout the SeekBar is added to
     */
    private SeekBar generateSeekbar(LinearLayout layout) {
        // Range 0 to 10 starting at 1 and disabled, so it only displays a value. Unlike the other
        // generators, it adds itself to the given layout before returning.
        SeekBar seekbar = new SeekBar(DummySecondFeedbackActivity.this);
        layoutparams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutparams.setMargins(30, 30, 30, 30);
        seekbar.setLayoutParams(layoutparams);
        seekbar.setMax(10);
        seekbar.setProgress(1);
        seekbar.setEnabled(false);
        layout.addView(seekbar);
        return seekbar;
    }

    /**
     * Generates an ImageView
     */
    private ImageView generateImageView() {
        // 150 by 150 px and wired to the activity's onClick, which is how emoji and star taps
        // reach it.
        ImageView imageView = new ImageView(DummySecondFeedbackActivity.this);
        layoutparams = new LinearLayout.LayoutParams(150, 150);
        layoutparams.setMargins(0, 0, 0, 0);
        imageView.setLayoutParams(layoutparams);
        imageView.setOnClickListener(this);

        return imageView;
    }

    private ImageView generateImageViewScale(int img, int id) {
        ImageView imageView = new ImageView(DummySecondFeedbackActivity.this);
        // 82 by 82 px. The top margin is set after setLayoutParams but on the same object, and
        // since the view has not been laid out yet it still applies: 100 px when screenSize is 1,
        // otherwise 50.
        layoutparams = new LinearLayout.LayoutParams(
                82, 82);

        imageView.setImageResource(img);
        imageView.setLayoutParams(layoutparams);
        imageView.setId(id);
        imageView.setOnClickListener(this);
        if (screenSize == 1) {
            layoutparams.setMargins(0, 100, 0, 0);
        } else {
            layoutparams.setMargins(0, 50, 0, 0);
        }
        return imageView;
    }


    private SmileRating generateSmileRating() {
        // Unselected labels are white and the selected one is pink, matching the rating label
        // colour used for stars.
        SmileRating smileRating = new SmileRating(DummySecondFeedbackActivity.this);
        layoutparams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutparams.setMargins(5, -60, 5, 5);
        smileRating.setLayoutParams(layoutparams);
        smileRating.setTextNonSelectedColor(Color.WHITE);
        smileRating.setTextSelectedColor(Color.parseColor("#FF4081"));
        smileRating.setSelectedSmile(SmileRating.GOOD);
        return smileRating;
    }

    private RadioGroup generateRadioGroup() {
        RadioGroup radioGroup = new RadioGroup(DummySecondFeedbackActivity.this);
        radioGroup.setOrientation(LinearLayout.VERTICAL);
        layoutparams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT);
        radioGroup.setLayoutParams(layoutparams);
        return radioGroup;
    }

    private RadioButton generateRadioButton() {
        RadioButton radioButton = new RadioButton(DummySecondFeedbackActivity.this);
        layoutparams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        radioButton.setLayoutParams(layoutparams);
        radioButton.setScaleX(1f);
        radioButton.setScaleY(1f);
        return radioButton;
    }

    /**
     * LightingColorFilter multiplies each channel by the first colour and adds the second, clamped
     * to 255. With white for both, a pixel of (10, 20, 30) becomes (255, 255, 255), so the image
     * shows as a white shape with its alpha kept. The return value is not used by any caller.
     */
    private boolean setPrevColor(View view) {
        ImageView star = (ImageView) view;
        Drawable drawableStar = star.getDrawable();
        drawableStar.setColorFilter(new LightingColorFilter(Color.WHITE, Color.WHITE));
        star.setImageDrawable(drawableStar);
        return true;
    }

    /**
     * With yellow (255, 255, 0) for both arguments, red and green become 255 while blue becomes b
     * times 0 plus 0, which is 0. A pixel of (10, 20, 30) turns into (255, 255, 0), so the shape
     * is drawn in solid yellow.
     */
    private boolean setSelectedColor(View view) {
        ImageView star = (ImageView) view;
        Drawable drawableStar = star.getDrawable();
        drawableStar.setColorFilter(new LightingColorFilter(Color.YELLOW, Color.YELLOW));
        star.setImageDrawable(drawableStar);
        return true;
    }

    @Override
    public void onClick(View v) {
        // Handles taps on the question images. What happens depends on questionFormatId rather
        // than on the kind of view tapped, and the id is read only for the star format.
        int currentViewId = v.getId();

        if (questionFormatId == 8) {
            nextButton.setEnabled(true);
            // Single selection: the previously tapped image goes back to white before the new one
            // turns yellow, so only one emoji or scale image is highlighted at a time.
            if (selectedView != null) {
                setPrevColor(selectedView);
                setSelectedColor(v);
                selectedView = v;
            } else {
                setSelectedColor(v);
                selectedView = v;
            }
        }
        if (questionFormatId == 7) {
            nextButton.setEnabled(true);
            if (selectedView != null) {
                setPrevColor(selectedView);
                setSelectedColor(v);
                selectedView = v;
            } else {
                selectedView = v;
                setSelectedColor(v);
            }
        }

        if (questionFormatId == 4) {
            nextButton.setEnabled(true);
            // Tapping star 3 fills stars 1 to 3 yellow, resets 4 and 5 to white and shows
            // "Moderate". Because all five are repainted each time, tapping a lower star after a
            // higher one also clears the upper stars. An id outside 1 to 5 changes nothing.
            if (currentViewId == 1) {
                ratingLabel.setText("Worst");
                setSelectedColor(starImage1);
                setPrevColor(starImage2);
                setPrevColor(starImage3);
                setPrevColor(starImage4);
                setPrevColor(starImage5);
            } else if (currentViewId == 2) {
                ratingLabel.setText("Not Ok");
                setSelectedColor(starImage1);
                setSelectedColor(starImage2);
                setPrevColor(starImage3);
                setPrevColor(starImage4);
                setPrevColor(starImage5);
            } else if (currentViewId == 3) {
                ratingLabel.setText("Moderate");
                setSelectedColor(starImage1);
                setSelectedColor(starImage2);
                setSelectedColor(starImage3);
                setPrevColor(starImage4);
                setPrevColor(starImage5);
            } else if (currentViewId == 4) {
                ratingLabel.setText("Liked it");
                setSelectedColor(starImage1);
                setSelectedColor(starImage2);
                setSelectedColor(starImage3);
                setSelectedColor(starImage4);
                setPrevColor(starImage5);
            } else if (currentViewId == 5) {
                ratingLabel.setText("Loved It");
                setSelectedColor(starImage1);
                setSelectedColor(starImage2);
                setSelectedColor(starImage3);
                setSelectedColor(starImage4);
                setSelectedColor(starImage5);
            }


        }
    }



    /**
     * Shows a non-cancelable custom dialog for the new feedback's title, so only the cancel icon
     * or a valid submit closes it.
     */
    private void DisplayTitleDialog() {
        titleDialog = new Dialog(DummySecondFeedbackActivity.this);
        titleDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        titleDialog.setContentView(R.layout.enter_feedback_title);
        titleDialog.setCancelable(false);
        titleDialog.show();
        final EditText titleInput = (EditText) titleDialog.findViewById(R.id.enter_title_id);
        final Button submit = (Button) titleDialog.findViewById(R.id.submit_title_button_id);
        ImageView cancel = (ImageView) titleDialog.findViewById(R.id.cancel_id76);

        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                titleDialog.dismiss();
            }
        });
        submit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both values come from preferences and are compared as numbers: count "2" with
                // limit "3" proceeds, while count "3" shows the limit toast. An empty or
                // non-numeric value throws NumberFormatException here.
                if ((Integer.parseInt(feedbackCreatedCount)) < (Integer.parseInt(feedbackCreationLimit))) {
                    if (titleInput.getText().toString().isEmpty()) {
                        titleInput.setError("Enter Title");
                    } else {
                        titleDialog.dismiss();
                        // Connectivity is checked again at submit time instead of relying on the
                        // check made when the screen loaded.
                        connectionDetector = new ConnectionDetector(DummySecondFeedbackActivity.this);
                        if (connectionDetector.isConnectingToInternet()) {
                            // Sends the created count as it was read from preferences in onCreate.
                            AddFeedback(titleInput.getText().toString(), feedbackCreatedCount);
                        } else {
                            showAlertMessage("No Internet Connection", "We can not detect any internet connectivity. Please check your internet connection and try again.", true, "1");
                        }
                    }

                } else {
                    Toast.makeText(DummySecondFeedbackActivity.this, "Feedback creation limit over", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    /**
     * Posts the displayed demo feedback's ids together with the owner's mobile and the chosen
     * title. It uses industryId and feedbackId from the load reply, so it relies on
     * TakeDemoPreviewData having succeeded first.
     */
    private void AddFeedback(final String feedbackTitle, String fcCount) {
        addProgressDialog = new ProgressDialog(this);
        addProgressDialog.setMessage("Please wait");
        addProgressDialog.show();
        addProgressDialog.setCanceledOnTouchOutside(false);
        AndroidNetworking.post("https://www.feedback-service.example/Survey/appV1.2.2/Demo/SelectDefaultFeedback.php")
                .addBodyParameter("IndustryId", industryId)
                .addBodyParameter("FeedbackId", feedbackId)
                .addBodyParameter("OwnerMobile", userMobile)
                .addBodyParameter("FeedbackTitle", feedbackTitle)
                .addBodyParameter("FeedbackCreatedCount", fcCount)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        addProgressDialog.dismiss();
                        try {
                            String status = response.getString("status");
                            if (status.equals("200")) {
                                SharedPreferences.Editor editor = preferences.edit();
                                // Stores the server's new count and commits it before the check
                                // below, so the count is saved even if reading FeedbackId
                                // afterwards throws.
                                editor.putString("feedback_created_count", response.getString("FcCount"));
                                editor.commit();
                                // When the returned count is "1", the new feedback's id and title
                                // are also stored as the active feedback.
                                if (response.getString("FcCount").equals("1")) {
                                    editor.putString("current_active_feedbackid", response.getString("FeedbackId"));
                                    editor.putString("active_feedback_title", feedbackTitle);
                                    editor.commit();
                                }
                                // status true makes the OK button continue to the home screen,
                                // passing along the new feedback id from the reply.
                                showFeedbackAddedMessage("Success", "Feedback Added Successfully...", true, response.getString("FeedbackId"));

                            } else if (status.equals("201")) {
                                Toast.makeText(DummySecondFeedbackActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        addProgressDialog.dismiss();
                        error.printStackTrace();
                        Toast.makeText(DummySecondFeedbackActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                    }
                });

    }

    /**
     * On OK with status true, if feedId equals the stored active id (for example when the reply's
     * count was "1"), GetQueAnswer's GetQueAndAnswer1 runs with this activity, the id and the
     * mobile number, and then MainHomeActivity opens. With status false, OK only closes the
     * dialog.
     */
    private void showFeedbackAddedMessage(String title, String message, boolean status, final String feedId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(DummySecondFeedbackActivity.this);
        builder.setMessage(message + "")
                .setCancelable(false)
                .setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                if (status) {
                                    if (feedId.equals(preferences.getString("current_active_feedbackid", ""))) {
                                        new GetQueAnswer().GetQueAndAnswer1(DummySecondFeedbackActivity.this, feedId, userMobile);
                                    }
                                    Intent intent = new Intent(DummySecondFeedbackActivity.this, MainHomeActivity.class);
                                    startActivity(intent);
                                }
                            }
                        });
        AlertDialog alert = builder.create();
        alert.setTitle(title + "");
        if (status) {
            alert.setIcon(R.drawable.ic_checked);
        } else {
            alert.setIcon(R.drawable.close);
        }
        alert.show();
    }
}
