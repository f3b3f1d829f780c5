/*
 * Drives the home screen of a feedback-owner account: it shows either the active feedback's
 * response count and average rating or a prompt to build a first feedback, plus entry points to
 * create, edit, view, analyze and browse feedbacks. onCreateView reads the owner's state from the
 * "homepreferences" store, binds the views, picks which panel to show and, if an active feedback
 * id is set, fetches its stats with getActiveFeedbackData. Creating a feedback runs through
 * create_my_feedback, a title dialog and CreateFeedbackTitle, which writes the new id and count
 * back into the same preferences and opens the format screen. A one-time guided tour is shown on
 * first launch, gated by a flag in a second preferences file. A connectivity receiver is
 * registered when the view is created and unregistered on pause, stop and destroy.
 */
package com.fenvinor.techmainstay.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.fenvinor.techmainstay.R;
import com.fenvinor.techmainstay.activities.Admin.GraphAnalysisActivity;
import com.fenvinor.techmainstay.activities.Admin.IndustryActivity;
import com.fenvinor.techmainstay.activities.Admin.MyCustomerActivity;
import com.fenvinor.techmainstay.activities.Admin.SelectFormatActivity;
import com.fenvinor.techmainstay.activities.Admin.ViewAllFeedbackActivity;
import com.fenvinor.techmainstay.common.ConnectionDetector;
import com.fenvinor.techmainstay.common.PrefManager;
import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetSequence;
import com.getkeepsafe.taptargetview.TapTargetView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment whose state is mostly copied from SharedPreferences once in onCreateView; later
 * preference writes reach these fields only when the view is created again.
 */
public class HomeReviewFragment extends Fragment{

    View rootView;
    Dialog createFeedbackDialog;
    Dialog editWarningDialog;
    TextView activeFeedbackNameView,responseCountView,viewActiveFeedbackView,editActiveFeedbackView,analyzeActiveFeedbackView;
    Button createFeedbackButton,viewAllButton,industryButton;
    Typeface regularTypeface,boldTypeface;
    /**
     * Static so the static dialog method can use it as the Snackbar anchor; it holds the layout of
     * the most recently created view of any instance.
     */
    static LinearLayout homeLayout;
    LinearLayout feedbackDisplayLayout,buildDisplayLayout;
    /**
     * homePreferences holds account and feedback state shared with CreateFeedbackTitle;
     * firstTimePreferences only holds the tour flag.
     */
    SharedPreferences homePreferences,firstTimePreferences;
    /**
     * All of these are preference strings, not numbers; a key that is missing reads as the empty
     * default, and the counts are parsed to int only inside create_my_feedback.
     */
    String ownerMobile,feedbackCreationLimit,feedbackCreatedCount,activeFeedbackId,activeFeedbackTitle,firstTimeFlag;
    String feedbackCountText;
    ProgressDialog progressDialog;
    ConnectionDetector connectionDetector;
    private BroadcastReceiver mNetworkReceiver;
    private PrefManager prefManager;
    TapTargetSequence tapTargetSequence;
    RatingBar overallRating;

    public HomeReviewFragment() {
        // Required empty public constructor
    }

    /**
     * Builds the view, then chooses panels and the startup network call from preference values
     * read here; click listeners close over these fields, so they see the values from this call
     * and not later preference changes.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView= inflater.inflate(R.layout.fragment_home_review, container, false);

        // Initialize typefaces
        boldTypeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/"+ "Panton-Bold.otf");
        regularTypeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/" + "Panton-Regular.otf");

        homePreferences = getActivity().getSharedPreferences("homepreferences",Context.MODE_PRIVATE);
        firstTimePreferences = getActivity().getSharedPreferences("homepreferences3",Context.MODE_PRIVATE);
        // Only the exact value "0" starts the guided tour below; a missing key gives the empty
        // default and the tour is skipped.
        firstTimeFlag = firstTimePreferences.getString("first_time","");


        // Intializing network manager
        mNetworkReceiver = new HomeReviewFragment.ConnectivityReceiver();
        prefManager = new PrefManager(getActivity());
        // Registered before any view is bound; the matching unregister calls sit in onPause,
        // onStop and onDestroy.
        registerNetworkBroadcastForNougat();

        // Stored in the static field so dialog(false) can later attach a Snackbar to this layout.
        homeLayout = (LinearLayout)rootView.findViewById(R.id.home_linear_id);
        ownerMobile = homePreferences.getString("user_mobile","");
        feedbackDisplayLayout = (LinearLayout)rootView.findViewById(R.id.fb_dsiplay_linear_id);
        feedbackCreatedCount = homePreferences.getString("feedback_created_count","");
        activeFeedbackId = homePreferences.getString("current_active_feedbackid","");
        activeFeedbackTitle = homePreferences.getString("active_feedback_title","");
        createFeedbackButton = (Button)rootView.findViewById(R.id.create_feedback_id);
        overallRating = (RatingBar)rootView.findViewById(R.id.overall_star_id);
        createFeedbackButton.setTypeface(regularTypeface);
        viewAllButton = (Button)rootView.findViewById(R.id.view_all_button_id);
        viewAllButton.setTypeface(regularTypeface);

        industryButton = (Button)rootView.findViewById(R.id.open_industry_id);
        industryButton.setTypeface(regularTypeface);

        editActiveFeedbackView = (TextView)rootView.findViewById(R.id.edit_active_fb_id);
        editActiveFeedbackView.setTypeface(regularTypeface);

        activeFeedbackNameView = (TextView)rootView.findViewById(R.id.active_feedback_name_id);
        activeFeedbackNameView.setTypeface(regularTypeface);

        responseCountView = (TextView)rootView.findViewById(R.id.response_count_id);
        responseCountView.setTypeface(regularTypeface);

        viewActiveFeedbackView = (TextView)rootView.findViewById(R.id.view_active_feed_id);
        viewActiveFeedbackView.setTypeface(regularTypeface);

        analyzeActiveFeedbackView = (TextView)rootView.findViewById(R.id.analyze_active_feed_id);
        analyzeActiveFeedbackView.setTypeface(regularTypeface);

        TextView totalTextView = (TextView)rootView.findViewById(R.id.total_id);
        totalTextView.setTypeface(regularTypeface);

        TextView totalResponseTextView = (TextView)rootView.findViewById(R.id.total_response_id);
        totalResponseTextView.setTypeface(regularTypeface);

        TextView activeFeedTextView = (TextView)rootView.findViewById(R.id.active_feed_id);
        activeFeedTextView.setTypeface(boldTypeface);

        buildDisplayLayout = (LinearLayout)rootView.findViewById(R.id.build_dsiplay_linear_id1);

        TextView buildFeedTextView = (TextView)rootView.findViewById(R.id.build_feed_id1);
        buildFeedTextView.setTypeface(boldTypeface);

        TextView buildFeedbackTextView = (TextView)rootView.findViewById(R.id.build_feedback_text_id1);
        buildFeedbackTextView.setTypeface(regularTypeface);

        TextView useTextView1 = (TextView)rootView.findViewById(R.id.use_fl_text_id1);
        useTextView1.setTypeface(regularTypeface);

        // Show the build panel when no feedback has been created yet
        if (feedbackCreatedCount.equals("0")){
            Toast.makeText(getActivity(), "Please create feedback", Toast.LENGTH_SHORT).show();
            feedbackDisplayLayout.setVisibility(View.GONE);
            buildDisplayLayout.setVisibility(View.VISIBLE);
            viewAllButton.setVisibility(View.INVISIBLE);
        }else {
            buildDisplayLayout.setVisibility(View.GONE);
            feedbackDisplayLayout.setVisibility(View.VISIBLE);
            viewAllButton.setVisibility(View.VISIBLE);
        }

        // Re-checks the created count captured in onCreateView at click time; only a non-zero
        // count opens the edit warning dialog.
        editActiveFeedbackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (feedbackCreatedCount.equals("0")){
                    Toast.makeText(getActivity(), "Please create feedback", Toast.LENGTH_SHORT).show();
                    // INVISIBLE, unlike the GONE used at startup, keeps the panel's space in the
                    // layout.
                    feedbackDisplayLayout.setVisibility(View.INVISIBLE);
                    viewAllButton.setVisibility(View.INVISIBLE);
                }else {
                    feedbackDisplayLayout.setVisibility(View.VISIBLE);
                    viewAllButton.setVisibility(View.VISIBLE);
                    editWarning();
                }

            }
        });

        industryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent industryIntent =new Intent(getActivity(),IndustryActivity.class);
                HomeReviewFragment.this.startActivity(industryIntent);
            }
        });

        // Load the active feedback only when one is set
        if (activeFeedbackId.equals("0")){
            Toast.makeText(getActivity(), "Please create feedback", Toast.LENGTH_SHORT).show();
        }else{
            ActiveFeedback(activeFeedbackId,activeFeedbackTitle);
        }


        viewAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent viewAllIntent =new Intent(getActivity(),ViewAllFeedbackActivity.class);
                HomeReviewFragment.this.startActivity(viewAllIntent);
            }
        });

        createFeedbackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                create_my_feedback();
            }
        });

        viewActiveFeedbackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The id captured in onCreateView is sent, so a feedback made active later is not
                // seen until the view is rebuilt.
                Intent isp =new Intent(getActivity(),MyCustomerActivity.class);
                isp.putExtra("mycust_feedback_id_key",activeFeedbackId);
                HomeReviewFragment.this.startActivity(isp);

            }
        });

        analyzeActiveFeedbackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent isp =new Intent(getActivity(),GraphAnalysisActivity.class);
                isp.putExtra("graph_feedback_id_key",activeFeedbackId);
                // Extra "2" tells the graph screen which caller opened it; the graph screen is the
                // one that reads this value.
                isp.putExtra("come_id_key","2");
                HomeReviewFragment.this.startActivity(isp);

            }
        });
        // Any exception thrown while building or showing the tour is caught and printed so the
        // rest of the screen still loads.
        try {
            // Show the guided tour only on first launch
            if (firstTimeFlag.equals("0")){

                // Creating TapTarget sequence
                tapTargetSequence = new TapTargetSequence(getActivity())
                        .targets(
                            //Default feedback tap
                            TapTarget.forView(rootView.findViewById(R.id.open_industry_id), "Use Defualt feedback", "Select Defualt feedback from here")
                                    .outerCircleColor(R.color.red)
                                  .tintTarget(false)
                            .id(1),

                            //View All Button
                            TapTarget.forView(rootView.findViewById(R.id.view_all_button_id), "View All", "Quick access to your created feedbacks")
                                    .outerCircleColor(R.color.red)
                                   .tintTarget(false)
                            .id(2),

                            // active dashboard
                            TapTarget.forView(rootView.findViewById(R.id.build_feedback_text_id1), "Here comes your active feedback ", "Here you can get quick access to your active feedback from here you will be analyze or view your customer and also get total responses")
                                    .outerCircleColor(R.color.red)
                                    .tintTarget(false)
                                    .id(3))
                        .listener(new TapTargetSequence.Listener() {
                            // This listener will tell us when interesting(tm) events happen in regards
                            // to the sequence
                            @Override
                            public void onSequenceFinish() {

                            }

                            @Override
                            public void onSequenceStep(TapTarget lastTarget, boolean targetClicked) {
                                // Logs the numeric id (1 to 3) given to each sequence target, so
                                // the log shows which step was passed.
                                Log.d("TapTargetView", "Clicked on " + lastTarget.id());
                            }

                            @Override
                            public void onSequenceCanceled(TapTarget lastTarget) {
                            }
                        });

                // First target; tapping it starts the sequence above
                SpannableString tapTargetTextStart = new SpannableString("You can create new customize feedback");
                // The underline covers the last "TapTargetView".length() characters of the prompt
                // text.
                tapTargetTextStart.setSpan(new UnderlineSpan(), tapTargetTextStart.length() - "TapTargetView".length(), tapTargetTextStart.length(), 0);
                // First tour step on the create button; it cannot be cancelled, and tapping the
                // target is what starts the three-step sequence built above.
                TapTargetView.showFor(getActivity(),

                        TapTarget.forView(rootView.findViewById(R.id.create_feedback_id),
                                "Create New Feedback", tapTargetTextStart)
                                // All options below are optional
                                .cancelable(false)
                                .outerCircleColor(R.color.red)
                                .drawShadow(true)
                                .titleTextDimen(R.dimen.fragment_title)
                                .tintTarget(false),
                                 new TapTargetView.Listener() {
                             @Override
                             public void onTargetClick(TapTargetView view) {
                                 super.onTargetClick(view);
                                 // The sequence starts only from a target tap; outer-circle taps
                                 // and dismissal do not start it.
                                 tapTargetSequence.start();
                             }

                             @Override
                             public void onOuterCircleClick(TapTargetView view) {
                                 super.onOuterCircleClick(view);
                             }

                             @Override
                             public void onTargetDismissed(TapTargetView view, boolean userInitiated) {
                                 Log.d("TapTargetViewSample", "You dismissed me :(");

                             }
                         }
                );

                // The flag is written right after showing the first target, not when the tour
                // ends, so the tour shows at most once even if the user leaves mid-way; commit
                // writes it at once.
                SharedPreferences.Editor editor;
                editor = firstTimePreferences.edit();
                editor.putString("first_time", "1");
                editor.commit();
            }

        }catch (Exception e){
            e.printStackTrace();
        }
        return rootView;
    }

    //Api call to create feedback title
    private void CreateFeedbackTitle(final String feedbackTitle, String ownerMobile, String feedbackCount) {

        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Please wait");
        progressDialog.show();
        // Touches outside the progress dialog do not close it; it closes only in onResponse or
        // onError.
        progressDialog.setCanceledOnTouchOutside(false);

        AndroidNetworking.post("https://www.appserver.example/FenviNor/appV1.2.2/CreateFeedback/SaveFeedbackTitle.php")
                .addBodyParameter("FeedbackTitle", feedbackTitle)
                .addBodyParameter("OwnerMobile", ownerMobile)
                .addBodyParameter("FeedbackCreatedCount", feedbackCount)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {

                        // Collecting data from server
                        progressDialog.dismiss();

                        try {
                            String status = response.getString("status");

                            // Any other status, a missing key or a JSON error leaves the
                            // preferences untouched and no screen opens; exceptions are only
                            // printed.
                            if (status.equals("200")) {

                                SharedPreferences.Editor editor;
                                // Saves the server's id, name and new total in homePreferences;
                                // onCreateView and create_my_feedback read the total from the same
                                // "feedback_created_count" key.
                                editor = homePreferences.edit();
                                editor.putString("feedback_id", response.getString("id"));
                                editor.putString("feedback_name", response.getString("name"));
                                editor.putString("feedback_created_count", response.getString("FcCount"));
                                editor.commit();

                                // When the server's count is "1" (the owner's first feedback) the
                                // new feedback also becomes the active one; later feedbacks leave
                                // the active id and title as they were.
                                if (response.getString("FcCount").equals("1")){
                                    editor.putString("current_active_feedbackid", response.getString("id"));
                                    // Stores the title the user typed, not the server's "name"
                                    // value.
                                    editor.putString("active_feedback_title", feedbackTitle);
                                    editor.commit();
                                }

                                // Opens format selection for the new feedback with the server's
                                // name and id, so the user picks its format next.
                                Intent i = new Intent(getActivity(),SelectFormatActivity.class);
                                i.putExtra("feedbackname_key",response.getString("name"));
                                i.putExtra("feedbackid_title_key",response.getString("id"));
                                startActivity(i);

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onError(ANError anError) {
                        // On a network error the dialog is closed and nothing is stored or opened.
                        progressDialog.dismiss();
                        anError.printStackTrace();
                    }

                });

    }

    /**
     * Shows the stored title at once, then fills in the response count and rating when the stats
     * request returns.
     */
    private void ActiveFeedback(String activeFeedbackId, String activeFeedbackTitle) {

        activeFeedbackNameView.setText(activeFeedbackTitle);
        getActiveFeedbackData(activeFeedbackId);

    }

    /**
     * Opens the create dialog with two routes: default feedbacks via the industry screen, or a new
     * custom feedback that is checked against the creation limit.
     */
    private void create_my_feedback() {

        createFeedbackDialog = new Dialog(getActivity());
        createFeedbackDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        createFeedbackDialog.setContentView(R.layout.create_feedback);
        createFeedbackDialog.setCancelable(false);
        createFeedbackDialog.show();
        homePreferences = getActivity().getSharedPreferences("homepreferences",0);
        homePreferences = getActivity().getSharedPreferences("homepreferences",0);
        feedbackCountText = homePreferences.getString("feedback_created_count","");
        // Both counts must be integer text; a missing or non-numeric preference makes parseInt
        // throw before any button gets a listener.
        final int createdCount = Integer.parseInt(feedbackCountText);
        feedbackCreationLimit = homePreferences.getString("feedback_creation_limit","");
        // Both values are read once, when the dialog opens, and the new-feedback listener closes
        // over them.
        final int creationLimit = Integer.parseInt(feedbackCreationLimit);
        ImageView closeButton = (ImageView)createFeedbackDialog.findViewById(R.id.cancel_sign_up_id17);
        Button newFeedbackButton=(Button)createFeedbackDialog.findViewById(R.id.new_feedback_button_id);
        Button defualtFeedbackButton=(Button)createFeedbackDialog.findViewById(R.id.defualt_feedback_button_id);

        // The create dialog stays open when this route is taken; only the close button or the
        // new-feedback button dismisses it.
        defualtFeedbackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent industryIntent =new Intent(getActivity(),IndustryActivity.class);
                HomeReviewFragment.this.startActivity(industryIntent);

            }
        });

          newFeedbackButton.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View v) {

                     createFeedbackDialog.dismiss();
                     // Strictly less than: with 3 created and a limit of 5 the title dialog opens,
                     // while at 5 of 5 only the limit toast shows.
                     if (createdCount < creationLimit){

                         final Dialog dialog=new Dialog(getActivity());
                         dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                         dialog.setContentView(R.layout.feedback_tittle);
                         dialog.setCancelable(false);
                         dialog.show();

                         final EditText nameTextEdit=(EditText)dialog.findViewById(R.id.feedback_name_id);
                         TextView saveButton=(TextView)dialog.findViewById(R.id.create_feedback_text_id);
                         TextView cancelButton=(TextView) dialog.findViewById(R.id.cancel_feedback_text_id);

                         saveButton.setOnClickListener(new View.OnClickListener() {
                                                           @Override
                                                           public void onClick(View view) {

                                                               // Read when Save is tapped, so the text is whatever
                                                               // is in the field at that moment.
                                                               String feedbackTitle = nameTextEdit.getText().toString();

                                                               connectionDetector = new ConnectionDetector(getActivity());
                                                               // Connectivity is checked before validation, so with
                                                               // no network an empty title gets the alert rather
                                                               // than the field error.
                                                               if (connectionDetector.isConnectingToInternet()) {

                                                                   // An empty title keeps the dialog open with an error
                                                                   // on the field; only a non-empty title closes it and
                                                                   // sends the request.
                                                                   if (feedbackTitle.isEmpty()){
                                                                       nameTextEdit.setError("Enter feedback name");
                                                                   } else {
                                                                       dialog.dismiss();
                                                                       // feedbackCountText is the count read when the
                                                                       // create dialog opened, not a fresh preference read.
                                                                       CreateFeedbackTitle(feedbackTitle,ownerMobile,feedbackCountText);
                                                                   }

                                                               } else {
                                                                   showAlertMessage("No Internet Connection", "We can not detect any internet connectivity. Please check your internet connection and try again.", true);
                                                               }


                                                           }
                                                       }
                         );
                         cancelButton.setOnClickListener(new View.OnClickListener() {
                             @Override
                             public void onClick(View v) {
                                 dialog.dismiss();

                             }
                         });

                     }else {
                         Toast.makeText(getActivity(), "Feedback creation limit over", Toast.LENGTH_SHORT).show();
                     }
                 }
             }
          );

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                createFeedbackDialog.dismiss();
            }
        });

    }

    /**
     * Asks for confirmation before editing the active feedback; it cannot be cancelled by back or
     * an outside touch, only by its own buttons.
     */
    private void editWarning() {

        editWarningDialog = new Dialog(getActivity());
        editWarningDialog.setContentView(R.layout.dialog_alert_edit_feedback);
        editWarningDialog.setTitle("Warning");
        editWarningDialog.setCancelable(false);
        editWarningDialog.show();

        TextView textView = (TextView) editWarningDialog.findViewById(R.id.edit_warn_text_id);
        textView.setTypeface(regularTypeface);
        Button saveProceedButton = (Button) editWarningDialog.findViewById(R.id.buttonSaveProceed42);
        saveProceedButton.setTypeface(regularTypeface);
        Button exitCancelButton = (Button) editWarningDialog.findViewById(R.id.buttonExitCancel42);
        exitCancelButton.setTypeface(regularTypeface);

        exitCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editWarningDialog.dismiss();

            }
        });
        // Passes the title shown on screen and the id captured in onCreateView, and marks the
        // caller with "homedone" so the format screen can tell this edit path from creation.
        saveProceedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only a null id shows the toast; any string, even an empty one, opens the format
                // screen.
                if (activeFeedbackId == null){
                    Toast.makeText(getActivity(), "No Active feedback", Toast.LENGTH_SHORT).show();
                }else{
                    Intent i = new Intent(getActivity(), SelectFormatActivity.class);
                    i.putExtra("transvere_key","homedone");
                    i.putExtra("feedbackname_key", activeFeedbackNameView.getText().toString());
                    i.putExtra("feedback_id_key",activeFeedbackId);
                    startActivity(i);
                }
            }
        });

    }

    // Dailogue box to alert user
    private void showAlertMessage(String title, String message, final boolean isError) {

        AlertDialog.Builder alertbox = new AlertDialog.Builder(getActivity());
        // Appending "" turns a null message into the text "null" instead of passing null on.
        alertbox.setMessage(message + "").setCancelable(false).setPositiveButton("OK",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(final DialogInterface arg0, final int arg1) {
                        if (isError) {

                        }
                    }
                });
        AlertDialog alert = alertbox.create();
        alert.setTitle(title + "");
        if (isError) {
            alert.setIcon(R.drawable.close);
        } else {
            alert.setIcon(R.drawable.close);
        }
        alert.show();
    }


    /**
     * Shows a Snackbar on the static home layout when value is false; true does nothing, and any
     * exception from showing it is swallowed.
     */
    public static void dialog(boolean value) {
        if (value) {

        } else {
            try {
                Snackbar snackbar = Snackbar
                        .make(homeLayout, "Could not Connect to internet", Snackbar.LENGTH_LONG);
                snackbar.show();
            } catch (Exception e) {

            }
        }
    }

    /**
     * Registers the connectivity receiver for CONNECTIVITY_ACTION once for each version check here
     * that the running SDK passes.
     */
    private void registerNetworkBroadcastForNougat() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {


            getActivity().registerReceiver(mNetworkReceiver,
                    new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {


            getActivity().registerReceiver(mNetworkReceiver,
                    new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {


            getActivity().registerReceiver(mNetworkReceiver,
                    new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            getActivity().registerReceiver(mNetworkReceiver,
                    new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        }

    }

    /**
     * Unregisters the receiver; a call with no receiver registered throws
     * IllegalArgumentException, which is caught here because onPause, onStop and onDestroy all
     * call this in turn.
     */
    protected void unregisterNetworkChanges() {
        try {

            getActivity().unregisterReceiver(mNetworkReceiver);
        } catch (IllegalArgumentException e) {

            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterNetworkChanges();
    }

    @Override
    public void onStop() {
        super.onStop();
        unregisterNetworkChanges();
    }

    @Override
    public void onPause() {
        super.onPause();
        unregisterNetworkChanges();
    }

    /**
     * Inner receiver for connectivity changes that only logs whether the device is online.
     */
    public class ConnectivityReceiver extends BroadcastReceiver {


        @Override
        public void onReceive(Context context, Intent intent) {

            try {
                // The context handed in by the system is used, not the fragment's activity, so
                // this works even if the fragment is detached.
                if (isOnline(context)) {
                    Log.e("netlog", "Online Connect Intenet ");
                } else {
                    Log.e("netlog", "Conectivity Failure !!! ");
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }


        }

        /**
         * Returns true only when an active network exists and reports itself connected; no active
         * network gives false.
         */
        public boolean isOnline(Context context) {
            try {
                ConnectivityManager cm = (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                //should check null because in air plan mode it will be null
                NetworkInfo netInfo = cm.getActiveNetworkInfo();
                return (netInfo != null && netInfo.isConnected());

            } catch (NullPointerException e) {
                e.printStackTrace();
                return false;
            }
        }

    }

    // Marks the first launch as done
    private void launchHomeScreen() {

        prefManager.setFirstTimeLaunch(false);

    }

    // Api call to get active feedback data
    private void getActiveFeedbackData(String activeFeedbackId) {

        // Local dialog, unlike the field used by CreateFeedbackTitle, so the two requests do not
        // close each other's dialog.
        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Please wait");
        progressDialog.show();
        progressDialog.setCanceledOnTouchOutside(false);

        AndroidNetworking.post("https://www.appserver.example/FenviNor/appV1.2.2/HomeScreen/ResponceCountNdAvg.php")
                .addBodyParameter("OwnerMobile", ownerMobile)
                .addBodyParameter("ActiveFbId", activeFeedbackId)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {

                        // Collecting data from server
                        progressDialog.dismiss();

                        try {
                            String status = response.getString("status");

                            // Only status "200" changes the views; any other status leaves the
                            // count text and rating as they are.
                            if (status.equals("200")) {

                                JSONArray result_array = response.getJSONArray("home");
                                // Only the first element of the "home" array is read; an empty
                                // array throws a JSONException, which is caught and leaves the
                                // views unchanged.
                                JSONObject homeData = result_array.getJSONObject(0);


                                String responseCount = homeData.getString("ResponseCount");
                                String overallRatingVal = homeData.getString("avg");

                                responseCountView.setText(responseCount);

                                // The average arrives as text and is parsed to a float, e.g. "3.5"
                                // shows three and a half stars; non-numeric text throws and is
                                // caught by the general catch below.
                                overallRating.setRating(Float.parseFloat(overallRatingVal));


                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onError(ANError anError) {
                        // On a network error the dialog is closed and the views keep their layout
                        // defaults.
                        progressDialog.dismiss();
                        anError.printStackTrace();
                    }

                });
    }

}
