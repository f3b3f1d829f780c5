/*
 * Walks a customer through a stored list of feedback questions one screen at a time, then collects
 * an overall star rating and comment and posts everything as JSON. onCreate loads the question
 * list from shared preferences, and generateDynamicUi rebuilds the question container for the
 * current index according to that question's answer format. Each listener callback the activity
 * implements writes the pending answer into selectedAnswers and selectedPointIds and enables Next.
 * The Next handler copies those buffers into the current question model before advancing. After
 * the last question, OverallExperience fills the summary fields and storeDataOnline sends the
 * array, moving to TakeCustomerActivity on success or re-showing the summary dialog on failure.
 */
package com.fenvinor.techmainstay.activities.Customer;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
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
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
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
import com.fenvinor.techmainstay.activities.common.ChooseActivity;
import com.fenvinor.techmainstay.common.GetScreenSize;
import com.fenvinor.techmainstay.model.AnsModel;
import com.fenvinor.techmainstay.model.FeedbackTitleModel;
import com.fenvinor.techmainstay.model.QueAnsModel;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.hsalf.smilerating.SmileRating;

import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is the shared listener for the generated controls: text fields through TextWatcher,
 * multi-select radio buttons and image taps through onClick, single-select groups through
 * onCheckedChanged, rating bars and the smiley widget. Every handler works against the question at
 * currentIndex, so the index must already point at the rendered question when a control fires.
 */
public class TakeSecondFeedbackActivity extends AppCompatActivity implements TextWatcher, View.OnClickListener,RadioGroup.OnCheckedChangeListener,RatingBar.OnRatingBarChangeListener,SmileRating.OnSmileySelectionListener{

    /**
     * Answer buffers for the question on screen. Handlers edit or replace them, and Next hands the
     * current lists to the question model and then assigns new, empty lists rather than clearing
     * the old ones, so later edits cannot reach lists already handed over. selectedImages is
     * filled only by emoji answers.
     */
    ArrayList<String> selectedPointIds,selectedImages;
    LinearLayout questionContainer;
    /**
     * Numeric answer format of the question on screen, parsed in generateDynamicUi. onClick
     * branches on it to tell taps apart: 0 is options, 2 free text, 3 smileys, 4 five stars, 7 a
     * one-to-ten scale and 8 emoji images.
     */
    int answerFormat;
    ColorStateList tintList;
    /**
     * Toggle flags for multi-select options, "1" when ticked and "0" otherwise, indexed by the
     * radio button id, which equals the option's position in the list. Each render rebuilds it
     * with one "0" per option.
     */
    ArrayList<String> checkStates;
    FeedbackTitleModel feedbackData;
    ImageView nextButton,prevButton,starImage1,starImage2,starImage3,starImage4,starImage5;
    Typeface boldFont,regularFont;
    ArrayList<String> selectedAnswers;
    TextView ratingLabel;
    /**
     * Index of the question on screen. It runs from 0 up to the list size; reaching the size means
     * every question has been answered and the summary dialog is open.
     */
    int currentIndex =0;
    /**
     * ownerMobile comes from the user_mobile preference and goes out with both server requests.
     * mobileRegex accepts a bare ten-digit number, or one led by + or 00, then one to three
     * country digits and an optional space or hyphen; a nine-digit number fails.
     */
    String ownerMobile,mobileRegex="^((\\+|00)(\\d{1,3})[\\s-]?)?(\\d{10})$",brandImageFlag,backgroundImageData;
    /**
     * Last tapped image for emoji and scale questions, kept so the next tap can turn it back to
     * white before tinting the new one. Next and Previous both clear it.
     */
    View selectedView;
    float overallRating = 0;
    /**
     * overallDialog is kept as a field because submitting hides it instead of dismissing it, and
     * storeDataOnline shows it again after a failed post.
     */
    Dialog proceedDialog,overallDialog;
    EditText suggestionText;
    RatingBar overallRatingBar;
    SharedPreferences prefs;
    SmileRating smileRating;
    /**
     * Result of GetScreenSize. A value of 1 selects the larger text sizes, margins and the
     * alternate edit-field background in the view builders; any other value selects the smaller
     * ones.
     */
    int screenSize =0;
    ProgressBar progressBar;
    TextView progressText;
    /**
     * One-based position shown by the progress bar and its "n/max" label. It starts at 1 for the
     * first question and moves in step with currentIndex.
     */
    private int progressStatus = 1;
    private Handler handler = new Handler();
    /**
     * Accepts an insertion only when every new character is an ASCII letter or digit; a single
     * other character rejects the whole insertion. For example, pasting "ab-1" returns "", so
     * nothing is inserted, while "ab1" returns null and is kept as typed.
     */
    InputFilter alphanumericFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {
            for (int i = start; i < end; i++) {
                // Each character from start to end is tested on its own, so the check covers
                // exactly the newly inserted range and never text already in the field.
                if (!Pattern.compile("[ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz1234567890]*").matcher(String.valueOf(source.charAt(i)))
                        .matches()) {
                    // An empty string tells the framework to replace the insertion with nothing.
                    return "";
                }
            }
            // Null keeps the insertion unchanged.
            return null;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstancestate) {
        // Window features must be requested before any content is added, so this call comes ahead
        // of setContentView.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);  // to hide title bar
        super.onCreate(savedInstancestate);
        setContentView(R.layout.activity_take_second_feedback);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN); // to hide action bar
        // All persistent inputs come from the homepreferences file: the owner mobile, the branding
        // flag and image, the background image and the serialized question list.
        prefs = getSharedPreferences("homepreferences", MODE_PRIVATE);
        LinearLayout custInfo = findViewById(R.id.cust_info_linear_id);

        ownerMobile = prefs.getString("user_mobile","");
        prefs = getSharedPreferences("homepreferences", MODE_PRIVATE);
        backgroundImageData=prefs.getString("background_image","");
        brandImageFlag=prefs.getString("brand_image_onoff","");
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        progressText = (TextView) findViewById(R.id.textView);
        try{
            // The branding popup appears only when brand_image_onoff is exactly "1"; any failure
            // while building it is logged and the survey still loads.
            if (brandImageFlag.equals("1"))
            {
                displayBrandingImage();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // The question list must already be stored under que_ans_list, because the lines below
        // read its size and its first entry directly.
        feedbackData = getFeedbackData();

        LinearLayout parentlinearLayout = findViewById(R.id.parentlinearLayout);

        questionContainer=(LinearLayout) findViewById(R.id.LinearLayoutContainer);
        // The bar's maximum is the question count, so with 5 questions the label starts at "1/5".
        progressBar.setMax(feedbackData.getQuelist().size());
        progressBar.setProgress(progressStatus);
        progressText.setText(progressStatus+"/"+progressBar.getMax());
        setbackgroundImage(parentlinearLayout);
        nextButton =(ImageView)findViewById(R.id.nxtBtnId);
        prevButton =(ImageView)findViewById(R.id.prevBtnId);
        // Both fonts are loaded from assets once and reused by every generated view and dialog.
        boldFont = Typeface.createFromAsset(getAssets(),  "fonts/Panton-Bold.otf");
        regularFont = Typeface.createFromAsset(getAssets(),  "fonts/Panton-Regular.otf");
        TextView showPt =(TextView)findViewById(R.id.show_points_id);
        ImageView exits =(ImageView)findViewById(R.id.exits_id);
        showPt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowPts();
            }
        });
        exits.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitsApp();
            }
        });
        selectedAnswers =new ArrayList<String>();
        selectedPointIds = new ArrayList<String>();
        // The screen size class is read once here, before any view is generated, since every
        // builder below checks it.
        GetScreenSize myScreenSize = new GetScreenSize();
        screenSize=myScreenSize.getMyScreenSize(this);
        // Next saves the pending answers into the question on screen, then either renders the
        // following question or, after the last one, opens the overall summary dialog. Because the
        // buffers are reset at the end, each question starts with no answer and Next disabled
        // until a control reports one.
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The counter is bumped before bounds are checked; past the last question the label
                // stays at max, for example "5/5".
                progressStatus =progressStatus +1;
                progressBar.setProgress(progressStatus);
                progressText.setText(Math.min(progressStatus, progressBar.getMax())+"/"+progressBar.getMax());
                selectedView=null;
                checkStates = new ArrayList<>();
                int total = feedbackData.getQuelist().size();
                // currentIndex still points at the question just answered here; it is advanced
                // only after its answers are stored.
                QueAnsModel model = feedbackData.getQuelist().get(currentIndex);
                model.setSelectedAnswers(selectedAnswers);
                model.setSelectedPointID(selectedPointIds);
                model.setSelectedUi(selectedImages);
                currentIndex = currentIndex+1;
                // With 3 questions, leaving index 1 gives 2 and renders the last question; leaving
                // index 2 gives 3, which equals the total and opens the summary instead.
                if (currentIndex<total && currentIndex>=0)
                {
                    // Each newly rendered question gets a fresh seven-digit history id from
                    // genrandom.
                    feedbackData.getQuelist().get(currentIndex).setHistoryQueId(String.valueOf(genrandom()));
                    generateDynamicUi(feedbackData.getQuelist().get(currentIndex),currentIndex);
                    nextButton.setEnabled(false);
                }
                else
                {
                    OverallExperience(feedbackData);
                }
                // Next is disabled on both paths; on the summary path the dialog cannot be
                // cancelled, so the survey screen stays behind it.
                nextButton.setEnabled(false);
                selectedAnswers = new ArrayList<>();
                selectedPointIds = new ArrayList<>();
            }
        });
        // Previous steps back one question and rebuilds it empty: answers stored earlier are not
        // redisplayed, and the buffers are reset, so the customer must answer again before Next
        // comes back on. Previous is hidden on the first question, which keeps the index from
        // going below zero through the UI.
        prevButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                progressStatus =progressStatus - 1;
                progressBar.setProgress(progressStatus);
                progressText.setText(progressStatus+"/"+progressBar.getMax());
                selectedView=null;
                int total =feedbackData.getQuelist().size();
                currentIndex=currentIndex-1;
                if (currentIndex<total && currentIndex>=0)
                {
                    generateDynamicUi(feedbackData.getQuelist().get(currentIndex),currentIndex);
                }
                selectedAnswers = new ArrayList<>();
                selectedPointIds = new ArrayList<>();
            }
        });
        // The radio tint list is built only from API 21 on; below that tintList stays null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Both state rows match state_enabled, so the first color (white) is the
            // one that applies.
            int[] colors = {
                    Color.WHITE,
                    Color.parseColor("#FF4081"),
            };
            int[][] states = {
                    new int[]{android.R.attr.state_enabled},
                    new int[]{android.R.attr.state_enabled},

            };
            tintList = new ColorStateList(states, colors);
        }
        // Renders the first question; its history id is assigned right after, while currentIndex
        // is still 0.
        generateDynamicUi(feedbackData.getQuelist().get(0),0);
        feedbackData.getQuelist().get(currentIndex).setHistoryQueId(String.valueOf(genrandom()));
    }

    /**
     * Decodes the whole_background_image preference from Base64 into a bitmap and sets it as the
     * layout background. With an empty preference the layout keeps the background from its XML.
     */
    private void setbackgroundImage(LinearLayout linearLayout) {
        SharedPreferences preferences = getSharedPreferences("homepreferences", Context.MODE_PRIVATE);
        String wholebackgroundImageStg = preferences.getString("whole_background_image", "");
        if (!wholebackgroundImageStg.isEmpty())
        {
            byte[] bgImageBytes = Base64.decode(wholebackgroundImageStg, Base64.DEFAULT);
            Bitmap decodedBackImage = BitmapFactory.decodeByteArray(bgImageBytes, 0, bgImageBytes.length);
            final Drawable d = new BitmapDrawable(decodedBackImage);
            linearLayout.setBackground(d);
        }
    }

    /**
     * Deserializes the question list with Gson. The new instance is replaced by the fromJson
     * result, so a missing preference yields null rather than an empty model.
     */
    private FeedbackTitleModel getFeedbackData() {
        SharedPreferences preferences = getSharedPreferences("homepreferences", MODE_PRIVATE);
        Gson gson = new Gson();
        FeedbackTitleModel getData = new FeedbackTitleModel();
        getData = gson.fromJson(preferences.getString("que_ans_list", null), FeedbackTitleModel.class);
        return getData;
    }

    /**
     * Clears the container and builds the controls for one question from its answer format. Next
     * is disabled until a listener records an answer, and Previous is hidden only on question 0.
     * The option branches read the field currentIndex while the emoji branch reads the parameter;
     * every caller passes the field's value, so both name the same question. Any exception, such
     * as a non-numeric answer format, is caught and shown as a "No data available" toast.
     */
    private void generateDynamicUi(QueAnsModel quansModel, int currentIndex)
    {
        questionContainer.removeAllViews();
        questionContainer.setTop(-30);
        nextButton.setEnabled(false);
        try {
            // answer_format is converted with toString and parsed, so "7" gives 7; a format with
            // no branch below leaves the container empty.
            answerFormat = Integer.parseInt(quansModel.answer_format.toString());
            if (currentIndex == 0)
            {
                prevButton.setVisibility(View.INVISIBLE);
            }
            else
                {
                prevButton.setVisibility(View.VISIBLE);
            }
            // Reset on every render; only the multi-select branch fills it.
            checkStates = new ArrayList<>();
            if (answerFormat == 0)
            {
                // A multi_select_flag of "1" builds loose radio buttons handled by onClick, so
                // several can stay ticked. Any other value puts the buttons in one RadioGroup,
                // which allows only one check and reports through onCheckedChanged.
                if (feedbackData.getQuelist().get(this.currentIndex).getMulti_select_flag().equals("1"))
                {
                    LinearLayout layout = generateLinearLayoutVertical();
                    layout.addView(generateTextViewTitle(quansModel.getQuestion().toString()));
                    LinearLayout layout2 = generateLinearLayoutVertical1();
                    for (int i1 = 0; i1 < feedbackData.getQuelist().get(this.currentIndex).getOptionlist().size(); i1++)
                    {
                        checkStates.add("0");
                        RadioButton radioButton2 = generateRadioButton();
                        // The id is the option's index, which onClick uses to find both its flag
                        // in checkStates and its entry in the option list.
                        radioButton2.setId(i1);
                        radioButton2.setOnClickListener(this);
                        radioButton2.setButtonTintList(tintList);
                        radioButton2.setTextColor(Color.WHITE);
                        radioButton2.setText(feedbackData.getQuelist().get(this.currentIndex).getOptionlist().get(i1).getPointName());
                        layout2.addView(radioButton2);
                        // Option text is 30 sp on screen size 1 and 17 sp otherwise.
                        if (screenSize==1){
                            radioButton2.setTextSize(30);
                        }
                        else {
                            radioButton2.setTextSize(17);
                        }
                    }
                    layout.addView(layout2);
                    questionContainer.addView(layout);
                }
                else
                {
                    LinearLayout layout = generateLinearLayoutVertical();
                    layout.addView(generateTextViewTitle(quansModel.getQuestion().toString()));
                    LinearLayout layout2 = generateLinearLayoutVertical1();
                    RadioGroup radioGroup = generateRadioGroup();
                    radioGroup.setGravity(Gravity.CENTER_HORIZONTAL);
                    radioGroup.setOnCheckedChangeListener(this);
                    for (int i1 = 0; i1 < feedbackData.getQuelist().get(this.currentIndex).getOptionlist().size(); i1++)
                    {
                        RadioButton radioButton2 = generateRadioButton();
                        // Ids match option indexes, so onCheckedChanged can look up the option
                        // directly from the checked id.
                        radioButton2.setId(i1);
                        radioButton2.setButtonTintList(tintList);
                        radioButton2.setHintTextColor(Color.WHITE);
                        radioButton2.setTextColor(Color.WHITE);
                        radioButton2.setText(feedbackData.getQuelist().get(this.currentIndex).getOptionlist().get(i1).getPointName());
                        radioGroup.addView(radioButton2);
                        if (screenSize==1){
                            radioButton2.setTextSize(30);
                        }
                        else {
                            radioButton2.setTextSize(17);
                        }
                    }
                    layout2.addView(radioGroup);
                    layout.addView(layout2);
                    questionContainer.addView(layout);
                }
            }
            else if (answerFormat == 8)
            {
                // Format 8 shows one tappable image per option with its point name below. The
                // option's emoji_url field is decoded from Base64 into the bitmap, and the image
                // id is the option's index.
                LinearLayout layout2 = generateLinearLayoutVerticalForEmoji();
                layout2.addView(generateTextViewTitleEmoji(quansModel.getQuestion().toString()));
                LinearLayout emojilayout = generateLinearLayoutHorizontal();
                for (int j = 0; j < feedbackData.getQuelist().get(currentIndex).getOptionlist().size(); j++)
                {
                    AnsModel ansModel = feedbackData.getQuelist().get(currentIndex).getOptionlist().get(j);
                    LinearLayout layout1 = generateLinearLayoutVertical1();
                    byte[] imageAsBytes = Base64.decode(ansModel.getEmoji_url(), Base64.DEFAULT);
                    Bitmap myBitmap = BitmapFactory.decodeByteArray(imageAsBytes, 0, imageAsBytes.length);
                    final Drawable d = new BitmapDrawable(getResources(), myBitmap);
                    ImageView imageView = generateImageView();
                    imageView.setId(j);
                    imageView.setOnClickListener(this);
                    imageView.setImageBitmap(myBitmap);
                    Drawable drawables = imageView.getDrawable();
                    // Every image starts tinted white; a tap later turns the chosen one yellow.
                    setPrevColor(imageView);
                    layout1.addView(imageView);
                    layout1.addView(generateTextView(ansModel.getPointName()));
                    emojilayout.addView(layout1);
                }
                layout2.addView(emojilayout);
                questionContainer.addView(layout2);
            }
            else if (answerFormat == 3)
            {
                // Format 3 shows the SmileRating widget; its selection arrives in
                // onSmileySelected.
                LinearLayout layout = generateLinearLayoutVertical();
                layout.addView(generateTextViewTitle(quansModel.getQuestion().toString()));
                LinearLayout layout2 = generateLinearLayoutHorizontal();
                layout2.addView(generateSmileRating());
                layout.addView(layout2);
               questionContainer.addView(layout);
            }
            else if (answerFormat == 4)
            {
                // Format 4 builds five star images with ids 1 to 5, which onClick maps to the
                // rating word and to how many stars turn yellow.
                LinearLayout layout = generateLinearLayoutVertical();
                layout.addView(generateTextViewTitle(quansModel.getQuestion().toString()));
                LinearLayout layout1 = generateLinearLayoutHorizontal();
                layout1.setGravity(Gravity.CENTER_HORIZONTAL);

                starImage1=generateImageView();
                starImage1.setImageResource(R.drawable.star);
                setPrevColor(starImage1);
                starImage1.setId(1);
                layout1.addView(starImage1);

                starImage2=generateImageView();
                starImage2.setImageResource(R.drawable.star1);
                setPrevColor(starImage2);
                starImage2.setId(2);
                layout1.addView(starImage2);

                starImage3=generateImageView();
                starImage3.setImageResource(R.drawable.star2);
                setPrevColor(starImage3);
                starImage3.setId(3);
                layout1.addView(starImage3);

                starImage4=generateImageView();
                starImage4.setImageResource(R.drawable.star3);
                setPrevColor(starImage4);
                starImage4.setId(4);
                layout1.addView(starImage4);

                starImage5=generateImageView();
                starImage5.setImageResource(R.drawable.star4);
                setPrevColor(starImage5);
                starImage5.setId(5);
                layout1.addView(starImage5);

                layout.addView(layout1);

                // Starts empty; onClick fills it with a word for the tapped star.
                ratingLabel = generateTextView("");
                ratingLabel.setTextColor(Color.parseColor("#FF4081"));
                ratingLabel.setGravity(Gravity.CENTER_HORIZONTAL);
                layout.addView(ratingLabel);

               questionContainer.addView(layout);
            }
           else if (answerFormat == 7)
            {
                // Format 7 builds a one-to-ten scale from numbered images whose ids, 1 to 10,
                // become the stored answer.
                LinearLayout layout = generateLinearLayoutVertical();
                layout.addView(generateTextViewTitle(quansModel.getQuestion().toString()));
                LinearLayout layout1 = generateLinearLayoutHorizontalForScale();
                layout1.setTop(120);
                ImageView imageView1= generateImageViewScale(R.drawable.one,1);
                setPrevColor(imageView1);
                layout1.addView(imageView1);

                ImageView imageView2= generateImageViewScale(R.drawable.two,2);
                setPrevColor(imageView2);
                layout1.addView(imageView2);

                ImageView imageView3= generateImageViewScale(R.drawable.three,3);
                setPrevColor(imageView3);
                layout1.addView(imageView3);

                ImageView imageView4= generateImageViewScale(R.drawable.four,4);
                setPrevColor(imageView4);
                layout1.addView(imageView4);

                ImageView imageView5= generateImageViewScale(R.drawable.five,5);
                setPrevColor(imageView5);
                layout1.addView(imageView5);

                ImageView imageView6= generateImageViewScale(R.drawable.six,6);
                setPrevColor(imageView6);
                layout1.addView(imageView6);

                ImageView imageView7= generateImageViewScale(R.drawable.seven,7);
                setPrevColor(imageView7);
                layout1.addView(imageView7);

                ImageView imageView8= generateImageViewScale(R.drawable.eight,8);
                setPrevColor(imageView8);
                layout1.addView(imageView8);

                ImageView imageView9= generateImageViewScale(R.drawable.nine,9);
                setPrevColor(imageView9);
                layout1.addView(imageView9);

                ImageView imageView10= generateImageViewScale(R.drawable.tennn,10);
                setPrevColor(imageView10);
                layout1.addView(imageView10);
                layout.addView(layout1);
                questionContainer.addView(layout);
            }
            else if (answerFormat == 2)
            {
                // Format 2 is a free-text answer; the activity itself watches the field as its
                // TextWatcher.
                LinearLayout layout = generateLinearLayoutVertical();
                layout.addView(generateTextViewTitle(quansModel.getQuestion().toString()));
                LinearLayout layout1 = generateLinearLayoutHorizontal();
                layout1.setGravity(Gravity.CENTER_HORIZONTAL);
                EditText editText = generateEditText();
                // Caps input at 100 characters; longer pastes are cut to fit.
                editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
                layout1.addView(editText);
                layout.addView(layout1);
                questionContainer.addView(layout);
            }
        } catch (Exception e)
        {
            e.printStackTrace();
            Toast.makeText(this, "No data available", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Handles taps on generated controls, branching on the current answer format. The view id is
     * the option index for options and emoji, or the face value for stars and scale. Only
     * multi-select options toggle; every other format replaces the single stored answer with the
     * tapped one.
     */
    @Override
    public void onClick(View view)
    {
        int id = view.getId();
        // Only loose multi-select buttons reach this branch, since buttons inside a RadioGroup get
        // no click listener.
        if (answerFormat == 0)
        {
            RadioButton radioButton = (RadioButton) view;
            // A ticked option is unticked and its name and id removed; List.remove(Object) drops
            // the first equal entry. Next stays enabled while any option remains ticked. Example:
            // tick options 0 and 2, untick 0, and the buffers hold only option 2, so Next stays
            // on.
            if (checkStates.get(id).equals("1"))
                {
                radioButton.setChecked(false);
                checkStates.set(id, "0");
                selectedAnswers.remove(feedbackData.getQuelist().get(this.currentIndex).getOptionlist().get(id).getPointName());
                selectedPointIds.remove(feedbackData.getQuelist().get(this.currentIndex).getOptionlist().get(id).getId());
                if (selectedAnswers.isEmpty())
                {
                    nextButton.setEnabled(false);
                }
                else
                    {
                    nextButton.setEnabled(true);
                }
            }
            else
                {
                // The button is checked explicitly so its look matches the flag just set.
                radioButton.setChecked(true);
                checkStates.set(id, "1");
                selectedAnswers.add(feedbackData.getQuelist().get(this.currentIndex).getOptionlist().get(id).getPointName());
                selectedPointIds.add(feedbackData.getQuelist().get(this.currentIndex).getOptionlist().get(id).getId());
                nextButton.setEnabled(true);
            }
        }
        // Emoji answers keep exactly one choice: the buffers are replaced with the tapped option's
        // name, id and image data. The previously tapped image, if any, goes back to white before
        // the new one turns yellow.
        if (answerFormat == 8)
        {
            nextButton.setEnabled(true);
            selectedAnswers = new ArrayList<>();
            selectedImages=new ArrayList<>();
            selectedPointIds = new ArrayList<>();
            selectedAnswers.add(feedbackData.getQuelist().get(this.currentIndex).getOptionlist().get(id).getPointName());
            selectedPointIds.add(feedbackData.getQuelist().get(this.currentIndex).getOptionlist().get(id).getId());
            selectedImages.add(feedbackData.getQuelist().get(this.currentIndex).getOptionlist().get(id).getEmoji_url());
            if (selectedView !=null)
            {
                setPrevColor(selectedView);
                setSelectedColor(view);
                selectedView = view;
            }
            else
                {
                setSelectedColor(view);
                selectedView=view;
            }
        }
        // The scale stores the tapped number as both answer and point id; tapping 7 stores "7" in
        // each.
        if (answerFormat == 7)
        {
            nextButton.setEnabled(true);
            selectedAnswers = new ArrayList<>();
            selectedPointIds= new ArrayList<>();
            selectedAnswers.add(String.valueOf(id));
            selectedPointIds.add(String.valueOf(id));
            if (selectedView !=null)
            {
                setPrevColor(selectedView);
                setSelectedColor(view);
                selectedView=view;
            }
            else
            {
                selectedView=view;
                setSelectedColor(view);
            }
        }
        // Stars also store the tapped number as answer and point id. The branch then turns every
        // star up to the tapped one yellow and the rest white; tapping star 3 shows "Moderate" and
        // lights stars 1 to 3.
        if (answerFormat == 4)
        {
            nextButton.setEnabled(true);
            selectedAnswers = new ArrayList<>();
            selectedPointIds= new ArrayList<>();
            selectedAnswers.add(String.valueOf(id));
            selectedPointIds.add(String.valueOf(id));
            if (id ==1)
            {
                ratingLabel.setText("Worst");
                setSelectedColor(starImage1);
                setPrevColor(starImage2);
                setPrevColor(starImage3);
                setPrevColor(starImage4);
                setPrevColor(starImage5);
            }
            else if (id ==2)
            {
                ratingLabel.setText("Not Ok");
                setSelectedColor(starImage1);
                setSelectedColor(starImage2);
                setPrevColor(starImage3);
                setPrevColor(starImage4);
                setPrevColor(starImage5);
            }
            else if (id ==3)
            {
                ratingLabel.setText("Moderate");
                setSelectedColor(starImage1);
                setSelectedColor(starImage2);
                setSelectedColor(starImage3);
                setPrevColor(starImage4);
                setPrevColor(starImage5);
            }
            else if (id ==4)
            {
                ratingLabel.setText("Liked it");
                setSelectedColor(starImage1);
                setSelectedColor(starImage2);
                setSelectedColor(starImage3);
                setSelectedColor(starImage4);
                setPrevColor(starImage5);
            }
            else if (id ==5)
            {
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
     * Fixed 200-pixel-wide centred label, used under emoji images and for the star rating word; 18
     * sp on screen size 1, 17 sp otherwise.
     */
    private TextView generateTextView(String label)
    {
        TextView textView = new TextView(this);
        LinearLayout.LayoutParams layoutparms = new LinearLayout.LayoutParams(200,LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutparms.setMargins(4,4,4,4);
        textView.setLayoutParams(layoutparms);
        textView.setTypeface(regularFont);
        textView.setTextColor(Color.WHITE);
        textView.setText(label);
        textView.setGravity(Gravity.CENTER);
        if (screenSize==1)
        {
            textView.setTextSize(18);
        }
        else {
            textView.setTextSize(17);
        }
        return textView;
    }

    /**
     * Full-width bold question title; 33 sp on screen size 1, 23 sp otherwise.
     */
    private TextView generateTextViewTitle(String label) {
        TextView textView = new TextView(this);
        LinearLayout.LayoutParams layoutparms = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutparms.setMargins(4,4,4,4);
        textView.setLayoutParams(layoutparms);
        textView.setTextColor(Color.WHITE);
        textView.setText(label);
        textView.setTypeface(boldFont);
        textView.setGravity(Gravity.CENTER);
        if (screenSize==1)
        {
            textView.setTextSize(33);
        }
        else {
            textView.setTextSize(23);
        }
        return textView;
    }
    /**
     * Same as the title but only as wide as its text and with a 50-pixel top margin, used above
     * the emoji row.
     */
    private TextView generateTextViewTitleEmoji(String label)
    {
        TextView textView = new TextView(this);
        LinearLayout.LayoutParams layoutparms = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutparms.setMargins(4,50,4,4);
        textView.setLayoutParams(layoutparms);
        textView.setTextColor(Color.WHITE);
        textView.setText(label);
        textView.setTypeface(boldFont);
        textView.setGravity(Gravity.CENTER);
        if (screenSize==1)
        {
            textView.setTextSize(33);
        }
        else {
            textView.setTextSize(23);
        }
        return textView;
    }
    /**
     * Builds a five-star RatingBar with half-star steps, styled through a theme wrapper, whose
     * changes go to onRatingChanged.
     */
    private RatingBar generateRatingBar(){
        if(screenSize==1)
        {
            ContextThemeWrapper wrapper = new ContextThemeWrapper(this, R.style.RatingBar);
            RatingBar ratingBar= new RatingBar(wrapper);
            ratingBar.setNumStars(5);
            LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            parms.setMargins(10,10,10,10);
            ratingBar.setLayoutParams(parms);
            ratingBar.setOnRatingBarChangeListener(this);
            ratingBar.setStepSize(0.5f);
            return ratingBar;
        }
        else
        {
            ContextThemeWrapper wrapper = new ContextThemeWrapper(this, R.style.RatingBar);
            RatingBar ratingBar= new RatingBar(wrapper);
            ratingBar.setNumStars(5);
            LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            parms.setMargins(10,10,10,10);
            ratingBar.setLayoutParams(parms);
            ratingBar.setOnRatingBarChangeListener(this);
            ratingBar.setStepSize(0.5f);
            return ratingBar;
        }
    }

    /**
     * Full-size vertical container centring its children; the outer wrapper for most question
     * formats.
     */
    private LinearLayout generateLinearLayoutVertical() {

        LinearLayout layout = new LinearLayout(this);
        LinearLayout.LayoutParams parmLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        layout.setLayoutParams(parmLayout);
        return layout;
    }
    /**
     * Vertical column with an 80-pixel top gap, holding the options or one emoji with its caption.
     */
    private LinearLayout generateLinearLayoutVertical1() {

        LinearLayout parentLayout = new LinearLayout(this);
        LinearLayout.LayoutParams pparmLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        pparmLayout.setMargins(0, 80, 0, 10);
        parentLayout.setOrientation(LinearLayout.VERTICAL);
        parentLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        parentLayout.setLayoutParams(pparmLayout);
        return parentLayout;
    }
    /**
     * Vertical container as wide as its parent but only as tall as its content.
     */
    private LinearLayout generateLinearLayoutVerticalForStar() {

        LinearLayout layout = new LinearLayout(this);
        LinearLayout.LayoutParams parmLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        layout.setLayoutParams(parmLayout);
        return layout;
    }
    /**
     * Horizontal row 100 pixels below the title that centres its children both ways.
     */
    private LinearLayout generateLinearLayoutHorizontal() {

        LinearLayout layout = new LinearLayout(this);
        LinearLayout.LayoutParams parmLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
        parmLayout.setMargins(0,100,0,10);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setLayoutParams(parmLayout);
        layout.setGravity(Gravity.CENTER);
        return layout;
    }
    /**
     * Like the horizontal row but centred only horizontally, for the ten scale images.
     */
    private LinearLayout generateLinearLayoutHorizontalForScale() {

        LinearLayout layout = new LinearLayout(this);
        LinearLayout.LayoutParams parmLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
        parmLayout.setMargins(0,100,0,10);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setLayoutParams(parmLayout);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        return layout;
    }
    /**
     * Two-line white-text answer field that reports every change to this activity's TextWatcher
     * methods. The background drawable and text size follow the screen size class.
     */
    private EditText generateEditText() {
        EditText editText = new EditText(this);
        LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        parms.setMargins(100,20,100,10);
        editText.setLayoutParams(parms);
        editText.setSingleLine(false);
        editText.setImeOptions(EditorInfo.IME_FLAG_NO_ENTER_ACTION);
        editText.setHint("  Write Here...");
        editText.setHintTextColor(Color.WHITE);
        editText.setTextColor(Color.WHITE);
        editText.addTextChangedListener(this);
        editText.setGravity(Gravity.START);
        editText.setLines(2);
        if (screenSize==1)
        {
            editText.setBackgroundResource(R.drawable.purchaseeight);
            editText.setTextSize(25);
        }
        else {
            editText.setBackgroundResource(R.drawable.purchasenine);
            editText.setTextSize(15);
        }
        return editText;
    }
    /**
     * Adds a disabled SeekBar ranging 0 to 10, starting at 1, to the given layout and returns it.
     */
    private SeekBar generateSeekbar(LinearLayout layout){
        SeekBar seekbar = new SeekBar(this);
        LinearLayout.LayoutParams parmLayout1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        parmLayout1.setMargins(30,30,30,30);
        seekbar.setLayoutParams(parmLayout1);
        seekbar.setMax(10);
        seekbar.setProgress(1);
        seekbar.setEnabled(false);
        layout.addView(seekbar);
        return seekbar;
    }
    /**
     * 150-pixel square image that sends taps to onClick; used for emoji and stars.
     */
    private ImageView generateImageView() {
        ImageView imageView = new ImageView(this);
        LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(150,150);
        parms.setMargins(0,0,0,0);
        imageView.setLayoutParams(parms);
        imageView.setOnClickListener(this);
        return imageView;
    }
    /**
     * 82-pixel scale image whose id is its face value, so a tap on it carries that number to
     * onClick. Its top margin is 100 pixels on screen size 1 and 50 otherwise.
     */
    private ImageView generateImageViewScale(int img, int id) {
        ImageView imageView = new ImageView(this);
        LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(82,82);
        imageView.setLayoutParams(parms);
        imageView.setId(id);
        imageView.setImageResource(img);
        imageView.setOnClickListener(this);
        if (screenSize==1)
        {
            parms.setMargins(0,100,0,0);
        }
        else{
            parms.setMargins(0,50,0,0);
        }
        return imageView;
    }
    /**
     * Keeps the widget in smileRating so onSmileySelected can turn the chosen smiley into its
     * name. The negative top margin pulls it 60 pixels up, and smiley 3 is preselected.
     */
    private SmileRating generateSmileRating() {
        smileRating = new SmileRating(this);
        LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        parms.setMargins(5,-60,5,5);
        smileRating.setLayoutParams(parms);
        smileRating.setTextNonSelectedColor(Color.WHITE);
        smileRating.setTextSelectedColor(Color.parseColor("#FF4081"));
        smileRating.setSelectedSmile(3);
        smileRating.setOnSmileySelectionListener(this);
        return smileRating;
    }
    /**
     * Vertical, full-size RadioGroup that holds the single-select options.
     */
    private RadioGroup generateRadioGroup()
    {
        RadioGroup radioGroup = new RadioGroup(this);
        radioGroup.setOrientation(RadioGroup.VERTICAL);
        LinearLayout.LayoutParams parm = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
        radioGroup.setLayoutParams(parm);
        return radioGroup;
    }
    /**
     * Full-width radio button at normal scale; callers set its id, text, tint and size.
     */
    private RadioButton generateRadioButton() {
        RadioButton radioButton = new RadioButton(this);
        LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        radioButton.setLayoutParams(parms);
        radioButton.setScaleX(1);
        radioButton.setScaleY(1);
        return radioButton;
    }

    /**
     * Nothing is needed before a change; answers are taken in onTextChanged and afterTextChanged.
     */
    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    /**
     * Stores the library's name for the chosen smiley as the answer, with point id "0" since
     * smiley answers have no option id. A reselection replaces the answer the same way.
     */
    @Override
    public void onSmileySelected(int smiley, boolean reselected)
    {
        nextButton.setEnabled(true);
        selectedAnswers= new ArrayList<>();
        selectedPointIds= new ArrayList<>();
        String answer1 = smileRating.getSmileName(smiley);
        selectedAnswers.add(answer1);
        selectedPointIds.add("0");
    }

    /**
     * Stores the rating as text, for example 3.5 stars as "3.5", with point id "0".
     */
    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        selectedAnswers= new ArrayList<>();
        selectedPointIds= new ArrayList<>();
        String answer1 = String.valueOf(rating);
        selectedAnswers.add(answer1);
        selectedPointIds.add("0");
        nextButton.setEnabled(true);
    }
    /**
     * Next is enabled while the field holds text; an emptied field disables it and shows "Fill Details".
     */
    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        if (text.length()>0)
        {
            nextButton.setEnabled(true);
        }
        else{
            nextButton.setEnabled(false);
            Toast.makeText(this, "Fill Details", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Runs after onTextChanged and replaces the single stored answer with the field's whole text
     * on every edit, so the last keystroke wins. An emptied field stores an empty string while
     * Next is already disabled.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        selectedAnswers= new ArrayList<>();
        selectedPointIds= new ArrayList<>();
        String answer = String.valueOf(editable);
        selectedAnswers.add(answer);
        selectedPointIds.add("0");
    }

    /**
     * optionNumber is the checked button's id, which generateDynamicUi set to the option index, so
     * the second button, id 1, stores option 1's name and id.
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int optionNumber) {

        nextButton.setEnabled(true);
        selectedAnswers= new ArrayList<>();
        selectedPointIds= new ArrayList<>();
        String answer = feedbackData.getQuelist().get(currentIndex).getOptionlist().get(optionNumber).getPointName();
        selectedAnswers.add(answer);
        String pointIdStr=feedbackData.getQuelist().get(currentIndex).getOptionlist().get(optionNumber).getId();
        selectedPointIds.add(pointIdStr);

    }

    /**
     * A LightingColorFilter multiplies each colour channel by the first colour and adds the
     * second, clamped to 255. Adding white saturates every channel, so visible pixels turn white:
     * (10, 20, 200) becomes (255, 255, 255). Alpha is untouched, so the shape stays. The result is
     * always true.
     */
    private boolean setPrevColor(View view)
    {
        ImageView image = (ImageView) view;
        Drawable drawable = image.getDrawable();
        drawable.setColorFilter(new LightingColorFilter(Color.WHITE,Color.WHITE));
        image.setImageDrawable(drawable);
        return true;
    }
    /**
     * With yellow, red and green saturate while blue is multiplied by 0 and gets 0 added: (10, 20,
     * 200) becomes (255, 255, 0), so the image shows solid yellow.
     */
    private boolean setSelectedColor(View view)
    {
        ImageView selectedImage = (ImageView) view;
        Drawable drawable = selectedImage.getDrawable();
        drawable.setColorFilter(new LightingColorFilter(Color.YELLOW,Color.YELLOW));
        selectedImage.setImageDrawable(drawable);
        return true;
    }
    /**
     * Opens a non-cancellable dialog where a customer types a mobile number to look up points. An
     * empty or non-matching number puts an error on the field; a valid one swaps the input section
     * for the result section and starts getCustPointOnline, which fills custPt when the server
     * answers.
     */
    private void ShowPts()
    {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.show_my_points);
        dialog.setCancelable(false);
        dialog.show();
        final LinearLayout showDatalinearLayout = dialog.findViewById(R.id.show_data_linear_id123);
        final LinearLayout getDatalinearLayout = dialog.findViewById(R.id.get_data_linear_id123);
        TextView enterMyMobText = dialog.findViewById(R.id.enter_mymob_text_id);
        enterMyMobText.setTypeface(regularFont);
        ImageView cancel = dialog.findViewById(R.id.cancel_sign_up_id79);
        final EditText mobNum = dialog.findViewById(R.id.cust_mob_id);
        Button getPoint = dialog.findViewById(R.id.getpoint_button_id);
        getPoint.setTypeface(regularFont);
        final TextView  custPt = dialog.findViewById(R.id.cust_pt_id);
        custPt.setTypeface(regularFont);
        Button done = (Button)dialog.findViewById(R.id.done_button_id4);
        done.setTypeface(regularFont);
        done.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        getPoint.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (mobNum.getText().toString().isEmpty())
                {
                    mobNum.setError("Enter Number");
                }
                else if (!mobNum.getText().toString().matches(mobileRegex)){
                    mobNum.setError("Invalid Number");
                }
                else {
                    getDatalinearLayout.setVisibility(View.GONE);
                    showDatalinearLayout.setVisibility(View.VISIBLE);
                    getCustPointOnline(mobNum.getText().toString(),custPt);
                }
            }
        });
    }
    /**
     * Confirms leaving the survey; Proceed starts ChooseActivity and Cancel only closes the
     * dialog.
     */
    private void exitsApp()
    {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_exit);
        dialog.setTitle("Attention");
        dialog.setCancelable(false);
        dialog.show();
        TextView r_u_su = dialog.findViewById(R.id.r_u_sure_text_id);
        Button save_pro = (Button) dialog.findViewById(R.id.buttonSaveProceed7);
        Button exit_can= (Button)dialog.findViewById(R.id.buttonExitCancel7);
        r_u_su.setTypeface(regularFont);
        save_pro.setTypeface(regularFont);
        exit_can.setTypeface(regularFont);
        exit_can.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        save_pro.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent i = new Intent(TakeSecondFeedbackActivity.this, ChooseActivity.class);
                startActivity(i);
            }
        });
    }
    /**
     * Shows the final summary dialog and, on Submit, fills the model with the overall rating,
     * comment, recipient, a random order id, fixed customer fields and the current date and time,
     * then posts it. The model passed in is feedbackData, so storeDataOnline reads these values
     * back from that field.
     */
    private void OverallExperience(final FeedbackTitleModel feedbackModel)
    {
        overallDialog = new Dialog(this);
        overallDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        overallDialog.setContentView(R.layout.overall_experience_cell_layout);
        overallDialog.setCancelable(false);
        overallDialog.show();
        overallRatingBar= overallDialog.findViewById(R.id.my_star_id);
        suggestionText = (EditText) overallDialog.findViewById(R.id.customer_suggest_id);
        suggestionText.setTypeface(regularFont);
        Button submit = (Button) overallDialog.findViewById(R.id.all_submit_button_id);
        submit.setTypeface(regularFont);
        final EditText FeedbackgivenToWhom = (EditText) overallDialog.findViewById(R.id.FeedbackGivenTOWhom_id);
        FeedbackgivenToWhom.setTypeface(regularFont);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    overallRating =  overallRatingBar.getRating();
                    // The five-star value is scaled to 0–100: 3.5 stars gives 70.0, sent as the
                    // text "70.0".
                    String ratingValue =Float.toString(overallRating*20);
                    feedbackModel.setOverall_experience(ratingValue);
                    String suggeestion =  suggestionText.getText().toString();
                    feedbackModel.setComment(suggeestion);
                    feedbackModel.setGivenToWhom(FeedbackgivenToWhom.getText().toString());
                    feedbackModel.setOrder_id(String.valueOf(genrandom()));
                    // Customer identity is fixed to mobile "0" and name "Anonymous" for every
                    // submission from this screen.
                    feedbackModel.setCustomer_mobile("0");
                    feedbackModel.setCust_name("Anonymous");
                    feedbackModel.setFeedback_date(todaysDate());
                    feedbackModel.setFeedback_time(String.valueOf(todaysTime()));
                    ArrayList<FeedbackTitleModel>  view_feedback_data = new  ArrayList<>();
                    view_feedback_data.add(feedbackModel);

                    Gson gson = new GsonBuilder().create();
                    JSONObject myObj = new JSONObject();
                    JsonArray myArray = gson.toJsonTree(view_feedback_data).getAsJsonArray();
                    try {
                        myObj.put("feedback", myArray);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // The posted text is the Gson array holding this one model, in the form
                    // [{...}].
                    String postData = myArray.toString();
                    // Hidden rather than dismissed, so a failed post can show the same dialog,
                    // with its typed values, again.
                    overallDialog.hide();
                    storeDataOnline(postData);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

    }
    /**
     * nextInt(9000000) yields 0 to 8999999; adding 1000000 gives 1000000 to 9999999, always seven
     * digits. Values can repeat across calls.
     */
    private int genrandom() {
        int n = 9000000;
        return new Random().nextInt(n) + 1000000;
    }
    /**
     * Date as yyyy-MM-dd, in the device's default time zone and locale.
     */
    private String todaysDate() {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd");
        return s.format(calendar.getTime());
    }
    /**
     * Includes the date as well as the time; hh is the 12-hour clock with an AM/PM marker, so
     * 14:05 shows as 02:05 PM after the date.
     */
    private String todaysTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm a");
        Date resultdate = new Date();
        return sdf.format(resultdate);
    }
    /**
     * Full-size vertical wrapper for the emoji format, pulled 30 pixels up by a negative top
     * margin.
     */
    private LinearLayout generateLinearLayoutVerticalForEmoji()
    {
        LinearLayout layout = new LinearLayout(this);
        LinearLayout.LayoutParams parmLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        parmLayout.setMargins(0,-30,0,0);
        layout.setLayoutParams(parmLayout);

        return layout;
    }

    /**
     * Full-size ScrollView with plain ViewGroup layout params.
     */
    private ScrollView getScrollView() {

        ScrollView scrollView = new ScrollView(this);
        scrollView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return scrollView;
    }
    /**
     * Returns null when the Base64 text cannot be decoded; BitmapFactory also returns null for
     * bytes that are not an image.
     */
    private Bitmap StringToBitMap(String image) {
        try {
            byte[] encodeByte = Base64.decode(image, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(encodeByte, 0, encodeByte.length);
        } catch (Exception e) {
            e.getMessage();
            return null;
        }
    }
    /**
     * Opens the URL, decodes the stream into a bitmap and wraps it; any failure returns null.
     */
    public Drawable getDrawable(String link){
        try {
            URL url= new URL(link);
            Bitmap bitmap= BitmapFactory.decodeStream(url.openConnection().getInputStream());
            return new BitmapDrawable(bitmap);}
        catch (Exception e)
        {
            return null;
        }
    }
    /**
     * Shows the owner's branding image for four seconds, or until its cancel icon is tapped. The
     * image comes from the background_image preference; decode failures are ignored, so the popup
     * still appears without it.
     */
    private void displayBrandingImage()
    {
        final Dialog d =new Dialog(this);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setContentView(R.layout.dialog_owner_background);
        d.setCancelable(false);
        d.show();
        ImageView cancel = d.findViewById(R.id.cancel_id49);
        ImageView back = d.findViewById(R.id.owner_back_id);

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                d.dismiss();
            }
        }, 4000);
       try {
            if(!backgroundImageData.isEmpty())
            {
                byte[] bgImageBytes = Base64.decode(backgroundImageData, Base64.DEFAULT);
                Bitmap decodedBackImage = BitmapFactory.decodeByteArray(bgImageBytes, 0, bgImageBytes.length);
                back.setImageBitmap(decodedBackImage);
            }

        }catch (Exception e){}
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                d.dismiss();
            }
        });
    }
    /**
     * Back does not leave directly: it asks for confirmation, and Proceed starts a fresh instance
     * of this activity, which reloads the stored question list from the first question.
     */
    @Override
    public void onBackPressed()
    {
        proceedDialog = new Dialog(this);
        proceedDialog.setContentView(R.layout.dialog_proceed_or_cancel);
        proceedDialog.setTitle("Attention");
        proceedDialog.setCancelable(false);
        proceedDialog.show();
        Button save_pro = (Button) proceedDialog.findViewById(R.id.buttonSaveProceed3);
        Button exit_can= (Button)proceedDialog.findViewById(R.id.buttonExitCancel3);
        exit_can.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                proceedDialog.dismiss();
            }
        });
        save_pro.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent i = new Intent(TakeSecondFeedbackActivity.this, TakeSecondFeedbackActivity.class);
                startActivity(i);
            }
        });
    }

    /**
     * Posts the feedback array under the owner's mobile number. Only status "200" moves on to
     * TakeCustomerActivity. Any other status, or a network error, shows the overall dialog again
     * with a failure message, so the customer can submit once more.
     */
    private void storeDataOnline(String postdata)
    {
        // The progress dialog stays until either callback dismisses it; touches outside it do not
        // close it.
        final ProgressDialog pd = new ProgressDialog(this);
        pd.setMessage("Please wait");
        pd.show();
        pd.setCanceledOnTouchOutside(false);
        String url = "https://feedback-server.example/FenviNor/appV1.2.2/Customer/AddFeedbackHistory.php";
        // Sends the owner's mobile and the JSON text as body parameters of a POST request.
        AndroidNetworking.post(url)
                .addBodyParameter("OwnerMobile",ownerMobile)
                .addBodyParameter("FeedbackArray",postdata)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response)
                    {
                        pd.dismiss();
                        try {
                            // The status is compared as text; getString converts a numeric 200 to
                            // "200", so either form matches.
                            String status = response.getString("status");
                            if (status.equals("200")) {
                                Intent i = new Intent(TakeSecondFeedbackActivity.this,TakeCustomerActivity.class);
                                // The extras come from feedbackData, which OverallExperience
                                // filled just before posting.
                                i.putExtra("this_order_id_key",feedbackData.getOrder_id());
                                i.putExtra("this_overall_exp_key",feedbackData.getOverall_experience());
                                i.putExtra("whole_fbdata_key",feedbackData);
                                startActivity(i);
                            } else {
                                // Re-showing the hidden summary lets the customer submit again;
                                // the next submit overwrites the model fields, including a new
                                // order id.
                                overallDialog.show();
                                Toast.makeText(TakeSecondFeedbackActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onError(ANError anError) {
                        pd.dismiss();
                        // Network failures take the same retry path as a non-200 status.
                        overallDialog.show();
                        Toast.makeText(TakeSecondFeedbackActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                        anError.printStackTrace();
                    }
                });
    }
    /**
     * Looks up the customer's points for this owner. On status 200 the first Cpoints entry's
     * CustFeedbackPoints replaces the dialog text; other statuses leave it unchanged, and an empty
     * array throws JSONException, which is logged.
     */
    private void getCustPointOnline(String CustMob, final TextView textView)
    {
        final ProgressDialog pd = new ProgressDialog(this);
        pd.setMessage("Please wait");
        pd.show();
        pd.setCanceledOnTouchOutside(false);

        String url = "https://feedback-server.example/FenviNor/appV1.2.2/Customer/ShowCustPoints.php";
        AndroidNetworking.post(url)
                .addBodyParameter("OwnerMobile",ownerMobile)
                .addBodyParameter("CustMobile",CustMob)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response)
                    {
                        pd.dismiss();
                        try {
                            String status = response.getString("status");
                            if (status.equals("200")) {

                                JSONArray cpoints_array = response.getJSONArray("Cpoints");
                                JSONObject Cpoint = cpoints_array.getJSONObject(0);
                                // Only the first array element is read, even if the server returns
                                // more.
                                String custPointStg = Cpoint.getString("CustFeedbackPoints");
                                textView.setText(custPointStg);

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onError(ANError anError) {
                        // On a network error the result text keeps whatever the dialog layout
                        // showed before the request.
                        pd.dismiss();
                        Toast.makeText(TakeSecondFeedbackActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                        anError.printStackTrace();
                    }
                });
    }
}
