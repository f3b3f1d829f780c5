/*
 * Hosts the owner's main screen, a navigation drawer whose items either swap fragments into the
 * main container or start other activities, dialogs and intents, together with contact sync,
 * import and export. onCreate reads the owner's details once from SharedPreferences, styles the
 * drawer, and picks the first fragment from the "openflag" extra. Contact sync runs from a
 * permission check to SyncContacts, which reads the phone's contacts into the shared phoneContacts
 * field, and then to importContacts, which posts them to the server. Export runs from
 * exportContacts, which fetches the server's customer list, to createExcelTask or GenerateVcfFile,
 * which write a file to external storage. The two file tasks and the .vcf import task share the
 * activity's progressDialog field: each shows it in onPreExecute and dismisses it in
 * onPostExecute.
 */
package com.fenvinor.techmainstay.activities.Admin;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.ContactsContract;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatCallback;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.view.ActionMode;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.fenvinor.techmainstay.R;
import com.fenvinor.techmainstay.activities.Customer.TakeSecondFeedbackActivity;
import com.fenvinor.techmainstay.activities.common.ChooseActivity;
import com.fenvinor.techmainstay.common.ConnectionDetector;
import com.fenvinor.techmainstay.common.CustomTypefaceSpan;
import com.fenvinor.techmainstay.common.GetScreenSize;
import com.fenvinor.techmainstay.common.StoreData;
import com.fenvinor.techmainstay.dialog.FancyGifDialog;
import com.fenvinor.techmainstay.dialog.FancyGifDialogListener;
import com.fenvinor.techmainstay.fragment.AllFeedbackFragment;
import com.fenvinor.techmainstay.fragment.HomeReviewFragment;
import com.fenvinor.techmainstay.fragment.OurPlanFragment;
import com.fenvinor.techmainstay.fragment.ProfileFragment;
import com.fenvinor.techmainstay.fragment.SendOfferFragment;
import com.fenvinor.techmainstay.fragment.SetOfferFragment;
import com.fenvinor.techmainstay.importexport.ImportContacts;
import com.fenvinor.techmainstay.model.CustModel;
import com.fenvinor.techmainstay.model.FeedbackHistoryModel;
import com.fenvinor.techmainstay.model.FeedbackHistoryPoint;
import com.fenvinor.techmainstay.model.FeedbackHistoryQue;
import com.fenvinor.techmainstay.model.OfferModel;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import jxl.Workbook;
import jxl.WorkbookSettings;
import jxl.format.Border;
import jxl.format.BorderLineStyle;
import jxl.format.Colour;
import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends the plain platform Activity rather than an AppCompat one, so the support toolbar, title
 * and options menu are routed through an AppCompatDelegate. Implementing AppCompatCallback is what
 * lets this class be passed to AppCompatDelegate.create as the delegate's callback.
 */
public class MainHomeActivity extends Activity
        implements NavigationView.OnNavigationItemSelectedListener, AppCompatCallback {

    public static final String AUTHORITY = "com.fenvinor.techmainstay.provider";
    // An account type, in the form of a domain name
    public static final String ACCOUNT_TYPE = "com.fenvinor.techmainstay";
    // The account name
    public static final String ACCOUNT = "Feedback Legend";

    private static MainHomeActivity mInstance;

    /**
     * Owner name and email shown in the drawer header. They are read once in onCreate, so later
     * changes to the preferences do not show until the activity is recreated.
     */
    String userName,userEmail;
    TextView navNameTitle,navEmailTitle;

    /**
     * homePreferences holds the owner's profile and feedback state. homePreferences2 holds
     * plan_status, which is read at click time in onNavigationItemSelected instead of being cached
     * here.
     */
    SharedPreferences homePreferences, homePreferences2;
    /**
     * Snapshot values from homePreferences. Each defaults to an empty string when its key is
     * missing, never null, so the equals checks made on them later cannot throw.
     */
    String queAnsList,userMobile,feedbackId,feedbackCreatedCount;
    /**
     * Extras from the starting intent, handed on to SendOfferFragment by sendMsgFragment. Either
     * can be null when the extra is absent.
     */
    String selectedContactList,startKey;

    /**
     * Reassigned before every fragment swap. Each transaction is committed at once and never added
     * to the back stack.
     */
    FragmentManager fragmentManager;
    FragmentTransaction fragmentTransaction;

    Typeface boldTypeface, regularTypeface;

    ConnectionDetector connectionDetector;

    DrawerLayout drawerLayout;

    /**
     * progressDialog is shared by the .vcf import, Excel export and .vcf export tasks.
     * importProgressDialog and exportProgressDialog each belong to a single server call.
     */
    ProgressDialog progressDialog,importProgressDialog,exportProgressDialog;
    /**
     * Filled by getContactDetailsFromPhone on the SyncContacts background thread and read back in
     * its onPostExecute. Each sync replaces the list with a new one instead of clearing the old
     * one.
     */
    ArrayList<CustModel> phoneContacts;
    /**
     * Created first thing in onCreate. onTitleChanged and invalidateOptionsMenu check it for null
     * so that calls arriving before it exists do nothing through it.
     */
    private AppCompatDelegate delegate;

    SharedPreferences homePreferences3;

    /**
     * Order matters here. The delegate must get onCreate before setContentView, and the layout
     * must be set before any findViewById. The initial fragment is chosen near the end from the
     * "openflag" extra, and a "take_feedback" extra then replays the Take Feedback drawer item.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Ties the support features to this plain Activity, with this class acting as the
        // callback.
        delegate = AppCompatDelegate.create(this, this);
        delegate.onCreate(savedInstanceState);
        delegate.setContentView(R.layout.activity_main_home);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        toolbar.setTitleTextColor(Color.BLACK);

        // Only after this call does the toolbar act as the action bar, so titles set through the
        // delegate appear on it.
        delegate.setSupportActionBar(toolbar);

        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);

        homePreferences3 = getSharedPreferences("homepreferences3", MODE_PRIVATE);

        homePreferences = getSharedPreferences("homepreferences", MODE_PRIVATE);

        // Mode 0 is the same value as MODE_PRIVATE.
        homePreferences2 = getSharedPreferences("homepreferences2", 0);
        // Values are copied once here. The take-feedback checks later compare against these
        // copies, not against the live preferences.
        userName = homePreferences.getString("user_name", "");
        userMobile = homePreferences.getString("user_mobile", "");
        userEmail = homePreferences.getString("user_email", "");
        feedbackId = homePreferences.getString("feedback_id", "");
        feedbackCreatedCount = homePreferences.getString("feedback_created_count", "");
        queAnsList = homePreferences.getString("que_ans_list", "");

        // Loaded once and used for the drawer header labels. applyFontTOMenu loads its own copy of
        // the bold font for each menu item.
        boldTypeface = Typeface.createFromAsset(this.getAssets(), "fonts/Panton-Bold.otf");
        regularTypeface = Typeface.createFromAsset(this.getAssets(), "fonts/Panton-Regular.otf");

        Intent intent = getIntent();
        // A missing extra gives null here. That null makes openFlag.equals throw further down, and
        // the matching catch is what loads the default home fragment.
        String openFlag = intent.getStringExtra("openflag");
        selectedContactList = intent.getStringExtra("selected_contact_list");
        startKey = intent.getStringExtra("startkey");

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

        // The toggle links the toolbar's drawer icon to the drawer. syncState sets the icon to
        // match whether the drawer is currently open.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        MenuItem nav_item = navigationView.getMenu().findItem(R.id.version);
        PackageInfo pInfo = null;
        try {
            pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String version = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        int versionCode = pInfo.versionCode;
        nav_item.setTitle("Version " + " " + "1.2.3" );

        // A return value of 1 from getMyScreenSize selects the TextAppearance style for the
        // version and power items; any other value selects TextAppearance1. These spans are set
        // before applyFontTOMenu runs, and that method copies existing spans, so each title ends
        // up with both its size style and the bold font.
        int density = new GetScreenSize().getMyScreenSize(MainHomeActivity.this);
        if (density == 1) {
            IncreaseTextSize(navigationView.getMenu().findItem(R.id.version));
            IncreaseTextSize(navigationView.getMenu().findItem(R.id.power_id));

        } else {
            decreaseTextSize(navigationView.getMenu().findItem(R.id.version));
            decreaseTextSize(navigationView.getMenu().findItem(R.id.power_id));

        }
        View headerView = navigationView.getHeaderView(0);
        // setNavigationBarColor exists only from API 21 onward, which is why the version check is
        // needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.colorAccent));
        }
        try {

            // Each top-level item gets the bold font. getItem reaches only this menu's own items,
            // not the items inside any submenu. An exception thrown here is swallowed and onCreate
            // carries on.
            Menu m = navigationView.getMenu();
            for (int i = 0; i < m.size(); i++) {
                MenuItem mi = m.getItem(i);
                applyFontTOMenu(mi);

            }
        } catch (Exception e) {
        }

        // The header view holds these two labels. They show the name and email read above, which
        // are empty strings if nothing was ever stored.
        navNameTitle = (TextView) headerView.findViewById(R.id.nav_nametittle_id1);
        navNameTitle.setTypeface(regularTypeface);

        navEmailTitle = (TextView) headerView.findViewById(R.id.nav_emailtittle_id1);
        navEmailTitle.setTypeface(regularTypeface);

        try {
            navNameTitle.setText(userName);
            navEmailTitle.setText(userEmail);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Three flag values each pick a fragment. A non-null flag that matches none of them
            // loads no fragment here.
            if (openFlag.equals("open_send_offer")) {

                // Passes the selected contacts and the start key through to SendOfferFragment as
                // arguments.
                sendMsgFragment();

            } else if (openFlag.equals("open_allfeedback_fragment")) {

                fragmentManager = getFragmentManager();
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.mainfrag, new AllFeedbackFragment()).commit();

            } else if (openFlag.equals("o_paln")) {

                fragmentManager = getFragmentManager();
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.mainfrag, new OurPlanFragment()).commit();
            }

        } catch (Exception e){
            // Reached when openFlag is null, because the equals call throws, so the home fragment
            // becomes the default. An exception thrown inside any branch above also ends up here.
            LoaddefaultFragment();
            e.printStackTrace();
        }
        // Runs after the fragment choice, so the take-feedback checks and dialogs appear over
        // whichever fragment was loaded.
        if (intent.getBooleanExtra("take_feedback", false)) {
            onNavigationItemSelected(navigationView.getMenu().findItem(R.id.nav_take_feedback));
        }
    }

    /**
     * Replaces the container's content with HomeReviewFragment, the same result as choosing the
     * Home drawer item.
     */
    private void LoaddefaultFragment() {
        fragmentManager = getFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.mainfrag, new HomeReviewFragment()).commit();
    }

    /**
     * super is not called, so Back never finishes this activity. Instead it starts ChooseActivity
     * on top, leaving this activity in the task below it.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(MainHomeActivity.this , ChooseActivity.class));
    }

    /**
     * Dispatches on the item id. Fragment items replace the main container, and the other items
     * start activities, dialogs or intents. Every path except import/export ends by closing the
     * drawer and returning true, which marks the item as selected.
     */
    @SuppressWarnings("StatementWithEmptyBody")
    @SuppressLint("MissingPermission")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        if (id == R.id.nav_home) {

            fragmentManager = getFragmentManager();
            fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.mainfrag, new HomeReviewFragment()).commit();


        } else if (id == R.id.nav_profile) {

            fragmentManager = getFragmentManager();
            fragmentTransaction = fragmentManager.beginTransaction();
            ProfileFragment profileFragment = new ProfileFragment();
            fragmentTransaction.replace(R.id.mainfrag, new ProfileFragment()).commit();


        } else if (id == R.id.nav_take_feedback) {

            if ("current_active_feedbackid".isEmpty()) {

                Toast.makeText(MainHomeActivity.this, "No active feedback", Toast.LENGTH_SHORT).show();

            } else if (feedbackCreatedCount.equals("0")) {

                // Reached when the stored feedback_created_count is exactly "0". An empty or
                // missing count does not stop here.
                Toast.makeText(MainHomeActivity.this, "Please create feedback", Toast.LENGTH_SHORT).show();

            } else if (queAnsList.equals("null")) {

                // queAnsList is compared with the four-letter text "null" as stored in the
                // preferences, not with a Java null. An empty value passes on to the plan check.
                new AlertDialog.Builder(MainHomeActivity.this)
                        .setIcon(R.drawable.alertimg)
                        .setTitle("Attention")
                        .setMessage("Please add points to your active feedback")
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                dialog.dismiss();

                            }
                        })
                        .show();

            } else {

                // Read fresh on each click. "expired" shows a blocking subscribe dialog, "pending"
                // shows a blocking notice, and any other value, including empty, starts
                // TakeSecondFeedbackActivity.
                String plan_status = homePreferences2.getString("plan_status", "");

                if (plan_status.equals("expired")) {


                    final Dialog dialog = new Dialog(MainHomeActivity.this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.please_subscribe);
                    // Not cancelable, so Back or a touch outside cannot close it; its button is
                    // the only way out.
                    dialog.setCancelable(false);
                    dialog.show();

                    Button subnow_btn = (Button) dialog.findViewById(R.id.sub_now_button_id);
                    subnow_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            dialog.dismiss();

                            // Opens the plan screen in the main container, the same fragment the
                            // Plan drawer item loads.
                            fragmentManager = getFragmentManager();
                            fragmentTransaction = fragmentManager.beginTransaction();
                            fragmentTransaction.replace(R.id.mainfrag, new OurPlanFragment()).commit();

                        }
                    });


                } else if (plan_status.equals("pending")) {

                    final Dialog dialog = new Dialog(MainHomeActivity.this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.offline_pending_subscribe);
                    dialog.setCancelable(false);
                    dialog.show();

                    Button subnow_btn = (Button) dialog.findViewById(R.id.ok_button_id1);
                    subnow_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                } else {

                    // Reached only when every earlier check has passed.
                    Intent intent = new Intent(MainHomeActivity.this, TakeSecondFeedbackActivity.class);
                    startActivity(intent);

                }

            }


        } else if (id == R.id.nav_offers) {

            fragmentManager = getFragmentManager();
            fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.mainfrag, new SetOfferFragment()).commit();


        } else if (id == R.id.nav_usecode) {
            startActivity(new Intent(MainHomeActivity.this, CodeRewardPointActivity.class));
        } else if (id == R.id.nav_settings) {

            startActivity(new Intent(MainHomeActivity.this, SettingActivity.class));

        } else if (id == R.id.nav_my_feedbacks) {

            fragmentManager = getFragmentManager();
            fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.mainfrag, new AllFeedbackFragment()).commit();
        } else if (id ==R.id.nav_timeline){
            startActivity(new Intent(MainHomeActivity.this , FeedbacktimelineActivity.class));
        } else if (id == R.id.nav_sendoffers) {

            fragmentManager = getFragmentManager();
            fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.mainfrag, new SendOfferFragment()).commit();

        } else if (id == R.id.nav_importexport){

            // The drawer is closed here because this branch returns early and skips the
            // closeDrawer call at the end of the method.
            drawerLayout.closeDrawers();

            // The dialog maps its four buttons to four flows. Positive syncs phone contacts to the
            // server, negative imports a picked .vcf, middle exports to .xls through
            // exportContacts("1"), and the second positive exports to .vcf through
            // exportContacts("2"). Each flow first asks for confirmation in an AlertDialog.
            new FancyGifDialog.Builder(this)
                    .setTitle("Manage Contacts")
                    .setMessage("Import / Export / Sync your mobile contacts with an ease.")
                    .setNegativeBtnText("Import Contacts")
                    .setPositiveBtnText("Sync With Phone")
                    .setMiddleBtnText("Export Contacts")
                    .setPositiveBtnText2("Export to vcf")
                    .setPositiveBtnBackground("#FF4081")
                    .setMiddleBtnBackground("#FF4081")
                    .setPositiveBtnBackground2("#FF4081")
                    .setNegativeBtnBackground("#FF4081")
                    .setGifResource(R.drawable.gif1)
                    .isCancellable(true)
                    .OnPositiveClicked(new FancyGifDialogListener() {
                        @Override
                        public void OnClick() {
                            AlertDialog.Builder builder = new AlertDialog.Builder(MainHomeActivity.this);
                            builder.setTitle("Alert");
                            builder.setMessage("Sync phone contacts?");
                            // Not cancelable, so the user has to answer Yes or No.
                            builder.setCancelable(false);
                            builder.setPositiveButton("Yes" , new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    dialog.dismiss();
                                    // When the permission is not yet granted, this returns false
                                    // after asking for it, and onRequestPermissionsResult starts
                                    // the sync if the user allows it.
                                    if (EnableRuntimePermission()) {
                                        new SyncContacts().execute();
                                    }
                                }
                            });
                            builder.setNegativeButton("No" , new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            builder.show();
                        }
                    })
                    .OnNegativeClicked(new FancyGifDialogListener() {
                        @Override
                        public void OnClick() {
                            AlertDialog.Builder builder = new AlertDialog.Builder(MainHomeActivity.this);
                            builder.setTitle("NOTE");
                            builder.setMessage("Select only .vcf file to import contacts. Make sure that contacts is in proper format, only the contacts in proper format are imported.");
                            builder.setPositiveButton("Ok" , new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    Intent pickIntent = new Intent(Intent.ACTION_GET_CONTENT);
                                    // The second setType replaces the first, so the picker offers
                                    // every file type. A file that is not a usable .vcf is
                                    // reported by a toast from importVcs_Contacts_task.
                                    pickIntent.setType("text/x-vcard");  // file type MIME
                                    pickIntent.setType("*/*");
                                    try {
                                        // Request code 1 is the code onActivityResult matches
                                        // before it starts the import.
                                        startActivityForResult(pickIntent, 1);
                                    } catch (ActivityNotFoundException e) {
                                        // ActivityNotFoundException means no installed app handles
                                        // ACTION_GET_CONTENT.
                                        Toast.makeText(MainHomeActivity.this, "No app found for importing the file.", Toast.LENGTH_LONG).show();
                                    }
                                }
                            });
                            builder.setNegativeButton("No" , new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            builder.show();
                        }
                    })
                    .OnMiddleClicked(new FancyGifDialogListener() {
                        @Override
                        public void OnClick() {
                            AlertDialog.Builder builder = new AlertDialog.Builder(MainHomeActivity.this);
                            builder.setTitle("NOTE");
                            builder.setMessage("All contacts are imported in .xls format excel sheet file. would you like to continue.?");
                            builder.setPositiveButton("Yes" , new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // The literal "1" selects the Excel path in exportContacts;
                                    // any other value selects .vcf.
                                    exportContacts("1");
                                }
                            });
                            builder.setNegativeButton("No" , new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            builder.show();
                        }
                    })
                    .OnPositiveClicked2(new FancyGifDialogListener() {
                        @Override
                        public void OnClick() {
                            AlertDialog.Builder builder = new AlertDialog.Builder(MainHomeActivity.this);
                            builder.setTitle("NOTE");
                            builder.setMessage("Contacts will be exported to .VCF file would you like to continue.?");
                            builder.setPositiveButton("Yes" , new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    exportContacts("2");
                                }
                            });
                            builder.setNegativeButton("No" , new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            builder.show();
                        }
                    }).build();
            // Returns before the shared closeDrawer call at the end of the method.
            return true;

        } else if (id == R.id.nav_share) {

            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(Intent.EXTRA_TITLE, "Feedback Legend App");
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Feedback Legend App");
            sharingIntent.putExtra(Intent.EXTRA_TEXT, "Feedback Legend is INDIA\u2019S first customer Retention App, \nDownload link: http://bit.ly/2H08ZLn");
            // createChooser shows the app picker every time, even when the user has set a default
            // app for sharing text.
            startActivity(Intent.createChooser(sharingIntent, "Share via"));

        } else if (id == R.id.nav_contactus) {
            // ACTION_DIAL only fills in the dialer and leaves the call to the user, so no call
            // permission is needed.
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:+10000000000"));
            startActivity(intent);


        } else if (id == R.id.nav_plan) {

            fragmentManager = getFragmentManager();
            fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.mainfrag, new OurPlanFragment()).commit();
        } else if (id == R.id.version) {
        } else if (id == R.id.nav_logoout) {
            // Logout needs a connection. When offline, an error dialog appears and StoreData is
            // never called.
            connectionDetector = new ConnectionDetector(MainHomeActivity.this);
            if (connectionDetector.isConnectingToInternet()) {
                StoreData storeData = new StoreData();
                // Passes the owner's mobile, empty strings for the other values and the literal
                // "2"; what follows from that is decided inside StoreData.
                storeData.storeData(MainHomeActivity.this, "", "", "", "", userMobile, "",
                        "", "", "2");

            } else {
                showAlertMessage("No Internet Connection",
                        "We can not detect any internet connectivity. Please check your internet connection and try again.", true);
            }


        }

        // Looked up again instead of using the drawerLayout field. Both refer to the same view.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }


    /**
     * Unlike the Send Offers drawer item, this hands SendOfferFragment the intent's contact list
     * and start key as arguments. Null extras are stored as null in the Bundle.
     */
    private void sendMsgFragment() {
        Bundle args = new Bundle();
        args.putString("selected_contact_list", selectedContactList);
        args.putString("startkey", startKey);
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        SendOfferFragment fragment = new SendOfferFragment();
        fragment.setArguments(args);
        transaction.replace(R.id.mainfrag, fragment);
        transaction.commit();

    }

    /**
     * Rebuilds the title as a SpannableString, which keeps any spans already on it, such as the
     * size style, and adds a typeface span over the whole text. The font is loaded from assets on
     * every call, once for each item.
     */
    private void applyFontTOMenu(MenuItem mi) {
        Typeface font = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Panton-Bold.otf");
        SpannableString spannableString = new SpannableString(mi.getTitle());
        mi.getTitle();
        // SPAN_INCLUSIVE_INCLUSIVE makes text inserted at either end of the title take on the span
        // as well.
        spannableString.setSpan(new CustomTypefaceSpan("", font), 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        mi.setTitle(spannableString);
    }

    /**
     * Applies the TextAppearance style across the whole title. decreaseTextSize does the same with
     * TextAppearance1.
     */
    private void IncreaseTextSize(MenuItem menuItem) {
        SpannableString spanString = new SpannableString(menuItem.getTitle());
        spanString.setSpan(new TextAppearanceSpan(this, R.style.TextAppearance), 0, spanString.length(), 0); //set size
        menuItem.setTitle(spanString);
    }

    private void decreaseTextSize(MenuItem menuItem) {
        SpannableString spanString = new SpannableString(menuItem.getTitle());
        spanString.setSpan(new TextAppearanceSpan(this, R.style.TextAppearance1), 0, spanString.length(), 0); //set size
        menuItem.setTitle(spanString);
    }


    // The fragments' titles and menus reach the Toolbar through the AppCompatDelegate.
    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        // Null until onCreate creates the delegate, so a title change before then reaches only the
        // platform.
        if (delegate != null) {
            delegate.setTitle(title);
        }
    }

    /**
     * super is not called, so the menu is rebuilt only through the delegate, and a call made
     * before onCreate sets the delegate does nothing.
     */
    @Override
    public void invalidateOptionsMenu() {
        if (delegate != null) {
            delegate.invalidateOptionsMenu();
        }
    }

    /**
     * Required by AppCompatCallback. Nothing here reacts to action modes starting or finishing.
     */
    @Override
    public void onSupportActionModeStarted(ActionMode mode) {

    }

    @Override
    public void onSupportActionModeFinished(ActionMode mode) {

    }

    /**
     * Returning null lets the delegate start its own action mode for the callback.
     */
    @Nullable
    @Override
    public ActionMode onWindowStartingSupportActionMode(ActionMode.Callback callback) {
        return null;
    }

    /**
     * Request code 1 is the file pick started from the import dialog. resultCode is not checked: a
     * cancelled pick delivers null data, getData then throws, and because the catch is empty
     * nothing runs.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1) {
            try {
                Uri selectedfile = data.getData();
                // The picked file's Uri goes to importVcs_Contacts_task, which reads it off the
                // main thread.
                new importVcs_Contacts_task().execute(selectedfile);
            } catch (Exception e) {
            }

        }


    }

    // Get Contact Name and Phone Number :
    private boolean getContactDetailsFromPhone() {
        // Returns true once the permission is held and the phone's contact rows have been read
        // into a new phoneContacts list. False means the permission was missing and a request has
        // been made. It runs on the SyncContacts background thread.
        boolean exists = false;
        if (EnableRuntimePermission()) {

            phoneContacts = new ArrayList<>();
            // Each row of Phone.CONTENT_URI is one phone number, so a contact with two numbers
            // gives two entries with the same name. No duplicates are removed.
            Cursor cursor = getContentResolver().query(
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null,
                    null, null);

            while (cursor.moveToNext()) {
                CustModel model = new CustModel();
                boolean skip = false;
                String name = cursor.getString(cursor
                        .getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));

                model.setCustName(name);

                String phoneNumber = cursor.getString(cursor
                        .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));

                // Keeps digits only, so "+91 98765-43210" becomes "919876543210".
                phoneNumber = phoneNumber.replaceAll("[\\D]", "");

                // && binds tighter than ||, so a number is skipped when it is empty or when it is
                // neither 10 nor 12 digits long. "9876543210" (10 digits) and "919876543210" (12
                // digits) are kept; "09876543210" (11 digits) is skipped.
                if (phoneNumber.trim().matches("") || !phoneNumber.matches("^[0-9]{10}$") && !phoneNumber.matches("^[0-9]{12}$")) {
                    skip = true;
                } else {
                    model.setCustMobile(phoneNumber);
                }

                if (!skip) {

                    phoneContacts.add(model);
                }

            }

            cursor.close();

            // Set to true even when no row passed the filter, so an empty list still goes on to
            // importContacts.
            exists = true;
        }

        return exists;
    }

    // True once READ_CONTACTS is granted; otherwise asks for it, and the sync runs from the answer.
    private boolean EnableRuntimePermission() {
        if (ContextCompat.checkSelfPermission(MainHomeActivity.this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        // The rationale toast appears only after the user has refused once. The request below runs
        // in either case.
        if (ActivityCompat.shouldShowRequestPermissionRationale(MainHomeActivity.this,
                Manifest.permission.READ_CONTACTS)) {
            Toast.makeText(MainHomeActivity.this, "CONTACTS permission allows us to Access app CONTACTS", Toast.LENGTH_LONG).show();
        }
        // Code 5 is the one onRequestPermissionsResult checks. The answer arrives later, so
        // reaching this point always returns false.
        ActivityCompat.requestPermissions(MainHomeActivity.this, new String[]{Manifest.permission.READ_CONTACTS}, 5);
        return false;
    }

    /**
     * Only code 5 is handled; results for other codes, such as the storage requests made with 1,
     * are ignored. A grant starts the contact sync straight away, without showing the confirmation
     * dialog again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 5:
                // An empty grantResults, which the platform delivers when the request is
                // interrupted, counts as a refusal.
                if (!(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    Toast.makeText(MainHomeActivity.this, "Permission Canceled", Toast.LENGTH_LONG).show();
                } else {
                    new SyncContacts().execute();
                }
                break;
        }
    }

    /**
     * Posts the owner's mobile to the server's sync endpoint. On status "200" it hands the
     * response to parseServerJsonData. The dialog is dismissed on both success and error, and a
     * non-200 status ends without any message.
     */
    private  void SyncServerData(){
        final ProgressDialog progressDialog  = new ProgressDialog(MainHomeActivity.this);
        progressDialog.setMessage("Please wait");
        progressDialog.show();
        progressDialog.setCanceledOnTouchOutside(false);

        AndroidNetworking.post("https://www.server.example/FenviNor/appV1.2.2/SyncData/SyncServerData.php")
                .addBodyParameter("OwnerMobile", userMobile)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        progressDialog.dismiss();
                        try {
                            // getString turns a number into text, so a numeric 200 in the JSON
                            // also matches "200".
                            if (response.getString("status").equals("200")) {

                            parseServerJsonData(response);

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (Exception e){
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(ANError anError) {
                        progressDialog.dismiss();
                        Toast.makeText(MainHomeActivity.this, "Something went wrong.",Toast.LENGTH_SHORT).show();
                        anError.printStackTrace();
                    }
                });

    }

    /**
     * Walks the "serverData" array. Each element must hold the arrays cust, history, questions,
     * points and custOfferHistory, which are read into a fresh set of model lists. A missing key
     * or a non-numeric count throws, which ends the whole walk with the exception logged.
     */
    private void parseServerJsonData(JSONObject response) {
        try{
            JSONArray jsonArray = response.getJSONArray("serverData");
            for (int i = 0 ; i < jsonArray.length(); i++){
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                JSONArray customerArray =  jsonObject.getJSONArray("cust");
                ArrayList<CustModel> custModelArrayList = new ArrayList<>();
                ArrayList<FeedbackHistoryModel> feedbackHistoryModelArrayList = new ArrayList<>();
                ArrayList<FeedbackHistoryQue> feedbackHistoryQueArrayList = new ArrayList<>();
                ArrayList<FeedbackHistoryPoint> feedbackHistoryPointArrayList = new ArrayList<>();
                ArrayList<OfferModel> offerModelArrayList = new ArrayList<>();
                for (int j = 0 ; j < customerArray.length(); j++){
                    CustModel custModel = new CustModel();
                    JSONObject obj = customerArray.getJSONObject(j);
                    custModel.setCustMobile(obj.getString("CustMobile"));
                    custModel.setCustName(obj.getString("CustName"));
                    custModel.setCustDOB(obj.getString("CustDob"));
                    custModel.setCustAnniversary(obj.getString("CustAnniversary"));
                    custModel.setCustRegDate(obj.getString("RegDate"));
                    // These three counts arrive as strings and are parsed. A value such as "" or
                    // "3.0" throws NumberFormatException, which the outer Exception handler
                    // catches.
                    custModel.setSendEmailFlag(Integer.parseInt(obj.getString("SendEmailFlag")));
                    custModel.setCustFeedbackPoints(Integer.parseInt(obj.getString("CustFeedbackPoints")));
                    custModel.setVisitedCount(Integer.parseInt(obj.getString("VisitedCount")));
                    custModel.setCustEmail(obj.getString("CustEmail"));
                    custModelArrayList.add(custModel);
                }

                JSONArray historyArray = jsonObject.getJSONArray("history");
                for (int j = 0 ; j <historyArray.length() ; j++){
                    FeedbackHistoryModel feedbackHistoryModel = new FeedbackHistoryModel();
                    JSONObject obj = historyArray.getJSONObject(j);
                    feedbackHistoryModel.setOrder_id(obj.getString("OrderId"));
                    feedbackHistoryModel.setOwnerMobile(obj.getString("OwnerMobile"));
                    feedbackHistoryModel.setCustomer_mobile(obj.getString("CustMobile"));
                    feedbackHistoryModel.setOverall_experience(obj.getString("OverallExp"));
                    feedbackHistoryModel.setFeedback_date(obj.getString("FeedbackDate"));
                    feedbackHistoryModel.setFeedback_time(obj.getString("FeedbackTime"));
                    feedbackHistoryModel.setComment(obj.getString("Comment"));
                    feedbackHistoryModel.setFeedback_id(obj.getString("FeedbackId"));
                    feedbackHistoryModel.setRemark(obj.getString("Remark"));
                    feedbackHistoryModel.setGivenToWhom(obj.getString("GivenToWhom"));
                    feedbackHistoryModelArrayList.add(feedbackHistoryModel);
                }

                JSONArray queArray = jsonObject.getJSONArray("questions");
                for (int j = 0 ; j < queArray.length() ; j++){
                    FeedbackHistoryQue feedbackHistoryQue = new FeedbackHistoryQue();
                    JSONObject obj = queArray.getJSONObject(j);
                    feedbackHistoryQue.setFeedback_history_que_id(obj.getString("HistoryQueID"));
                    feedbackHistoryQue.setMy_order_id(obj.getString("OrderId"));
                    feedbackHistoryQue.setFeedback_que_id(obj.getString("FeedbackQueId"));
                    feedbackHistoryQue.setFeedback_que_name(obj.getString("QuestionName"));
                    feedbackHistoryQue.setQue_format_id(obj.getString("QuestionFormatId"));
                    feedbackHistoryQue.setFeedbackId(obj.getString("FeedbackId"));
                    feedbackHistoryQueArrayList.add(feedbackHistoryQue);
                }

                JSONArray pointArray = jsonObject.getJSONArray("points");
                for (int j = 0 ; j < pointArray.length(); j++){
                    FeedbackHistoryPoint feedbackHistoryPoint = new FeedbackHistoryPoint();
                    JSONObject obj = pointArray.getJSONObject(j);
                    feedbackHistoryPoint.setPoint_name(obj.getString("PointName"));
                    feedbackHistoryPoint.setMy_feedback_que_id(obj.getString("HistoryQueId"));
                    feedbackHistoryPoint.setQueId(obj.getString("QueId"));
                    feedbackHistoryPoint.setPointId(obj.getString("PointId"));
                    feedbackHistoryPointArrayList.add(feedbackHistoryPoint);
                }
                JSONArray customerOfferHistoryArray = jsonObject.getJSONArray("custOfferHistory");
                for (int j = 0 ; j < customerOfferHistoryArray.length() ; j++){
                    OfferModel offerModel = new OfferModel();
                    JSONObject obj = customerOfferHistoryArray.getJSONObject(j);
                    offerModel.setOrderId(obj.getString("OrderId"));
                    offerModel.setCustMobile(obj.getString("CustMobile"));
                    offerModel.setDiscountType(obj.getString("DiscountType"));
                    offerModel.setDiscountTypeFlag(obj.getString("DiscountTypeFlag"));
                    offerModel.setValidity(obj.getString("Validity"));
                    offerModel.setExpirationDate(obj.getString("ExpirationDate"));
                    offerModel.setDiscountNumber(obj.getString("DiscountNumber"));
                    offerModel.setFreeItem(obj.getString("FreeItem"));
                    offerModel.setHeaderTitle(obj.getString("HeaderTitle"));
                    offerModel.setFooterTitle(obj.getString("FooterTitle"));
                    offerModel.setDiscountForWhat(obj.getString("DiscountForWhat"));
                    offerModel.setOfferDate(obj.getString("OfferDate"));
                    offerModel.setCoupanCode(obj.getString("CoupanCode"));
                    offerModel.setTime(obj.getString("Time"));
                    offerModel.setAmountLimit(obj.getString("AmountLimit"));
                    offerModel.setCoupanCodeStatus(obj.getString("CoupanCodeStatus"));
                    offerModel.setOfferCode(obj.getString("OfferCode"));
                    offerModel.setOfferName(obj.getString("OfferName"));
                    offerModelArrayList.add(offerModel);
                }

            }
        } catch (JSONException e){
            e.printStackTrace();
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Fetches the owner's customer list from the server. On status "200" it builds CustModels and
     * starts the file task: type "1" writes .xls, and any other value writes .vcf. Its progress
     * dialog covers only the request; the file task shows its own.
     */
    public void exportContacts(final String type) {
        exportProgressDialog = new ProgressDialog(MainHomeActivity.this);
        exportProgressDialog.setMessage("Please wait");
        exportProgressDialog.show();
        exportProgressDialog.setCanceledOnTouchOutside(false);
        AndroidNetworking.post("https://www.server.example/FenviNor/appV1.2.2/Customer/ExportContacts.php")
                .addBodyParameter("OwnerMobile", userMobile)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Dismissed before parsing, whatever the status turns out to be.
                        exportProgressDialog.dismiss();
                        try {
                            // A status other than "200" ends here without any message to the user.
                            if (response.getString("status").equals("200")) {
                                JSONArray jsonArray = response.getJSONArray("cust");
                                ArrayList<CustModel> contact_list = new ArrayList<>();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject obj = jsonArray.getJSONObject(i);
                                    CustModel custModel = new CustModel();
                                    custModel.setCustMobile(obj.getString("CustMobile"));
                                    custModel.setCustName(obj.getString("CustName"));
                                    custModel.setCustDOB(obj.getString("CustDob"));
                                    custModel.setCustAnniversary(obj.getString("CustAnniversary"));
                                    // A non-numeric VisitedCount throws here. The catch below logs
                                    // it, and no file is written.
                                    custModel.setVisitedCount(Integer.parseInt(obj.getString("VisitedCount")));
                                    custModel.setCustEmail(obj.getString("CustEmail"));
                                    contact_list.add(custModel);
                                }
                                if(type.equals("1")) {
                                    new createExcelTask().execute(contact_list);
                                }else{
                                    new GenerateVcfFile().execute(contact_list);
                                }

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        exportProgressDialog.dismiss();
                        Toast.makeText(MainHomeActivity.this, "Something went wrong.",Toast.LENGTH_SHORT).show();
                        anError.printStackTrace();
                    }
                });
    }

    /**
     * Reads the phone's contacts off the main thread and then posts them from onPostExecute.
     * contactsFound records whether the permission was held while reading.
     */
    public class SyncContacts extends AsyncTask<String, String, ArrayList<CustModel>> {
        ProgressDialog progressDialog;
        boolean contactsFound = false;
        @Override
        protected ArrayList<CustModel> doInBackground(String... strings) {
            // getContactDetailsFromPhone assigns phoneContacts itself, so the value returned is
            // that same list.
            contactsFound = getContactDetailsFromPhone();
            if(contactsFound){
                return phoneContacts;
            }else {
                // Without the permission, the field is reset to an empty list.
                phoneContacts = new ArrayList<>();
            }
            return phoneContacts;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(MainHomeActivity.this);
            progressDialog.setMessage("Wait..  synchronizing phone contacts");
            // Not cancelable, so the user waits for the read to finish.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(ArrayList<CustModel> custModels) {
            super.onPostExecute(custModels);
            progressDialog.dismiss();
           // Only a read that held the permission reaches the server upload. A list left empty by
           // the number filter is still sent.
           if (contactsFound) {
               importContacts(phoneContacts);
           }
        }
    }

    /**
     * Serialises the contacts with Gson, which writes each CustModel's fields under their field
     * names and leaves out null fields by default. It then posts the array text as CustList
     * together with the owner's mobile.
     */
    private void importContacts(ArrayList<CustModel> phoneContacts) {
        final Gson gson = new GsonBuilder().create();
        JSONObject jsonObject = new JSONObject();

        JsonArray jsonArr = gson.toJsonTree(phoneContacts).getAsJsonArray();
        //Adding array in Object
        try {
            jsonObject.put("custArray", jsonArr);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        importProgressDialog = new ProgressDialog(MainHomeActivity.this);
        importProgressDialog.setMessage("Please wait");
        importProgressDialog.show();
        importProgressDialog.setCanceledOnTouchOutside(false);
        AndroidNetworking.post("https://www.server.example/FenviNor/appV1.2.2/Customer/ImportContacts.php")
                .addBodyParameter("OwnerMobile", userMobile)
                .addBodyParameter("CustList" , jsonArr.toString())
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        importProgressDialog.dismiss();
                        try {
                            // Any status other than "200" gets the same failure toast as a network
                            // error.
                            if (response.getString("status").equals("200")) {
                              Toast.makeText(MainHomeActivity.this, "Contact Sync Successfully.",Toast.LENGTH_SHORT).show();

                            }else{
                                Toast.makeText(MainHomeActivity.this, "Something went wrong.",Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        importProgressDialog.dismiss();
                        Toast.makeText(MainHomeActivity.this, "Something went wrong.",Toast.LENGTH_SHORT).show();
                        anError.printStackTrace();
                    }
                });

    }

    /**
     * Imports the picked file through ImportContacts on a background thread. imported stays false
     * unless that call returns true, and false ends in the format toast.
     */
    public class importVcs_Contacts_task extends AsyncTask<Uri, String, ArrayList<CustModel>> {

        boolean imported;

        @Override
        protected ArrayList<CustModel> doInBackground(Uri... uris) {
            try {
                // An exception leaves imported false, so the user sees the unsupported-file toast
                // and then, from onPostExecute, the format toast as well.
                imported = new ImportContacts().ImportMyContacts(uris[0], MainHomeActivity.this ,userMobile);
            } catch (Exception e) {
                // Toasts have to be shown on the UI thread
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(MainHomeActivity.this, "Unsupported file, file should be .vcf only, ", Toast.LENGTH_SHORT).show();
                    }
                });
            }
            return phoneContacts;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Uses the activity's shared progressDialog field, not a field of its own.
            progressDialog = new ProgressDialog(MainHomeActivity.this);
            progressDialog.setMessage("Wait.. Importing Contacts");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(ArrayList<CustModel> custModelArrayList) {
            super.onPostExecute(custModelArrayList);
            progressDialog.dismiss();
            // Also reached after an exception in doInBackground, because imported is still false.
            if (!imported) {
                Toast.makeText(MainHomeActivity.this, "Contacts are not in proper format", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Builds a non-cancelable alert with one OK button. Prefixing "" turns a null title or message
     * into the text "null" instead of throwing.
     */
    private void showAlertMessage(String messageTitle, String message,
                                   final boolean isError) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setMessage("" + message).setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    // The listener takes no action; the button dismisses the dialog on its own.
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        if (isError) {

                        }
                    }
                });
        AlertDialog alert = builder.create();
        alert.setTitle("" + messageTitle);
        if (isError)
            alert.setIcon(R.drawable.close);
        else
            alert.setIcon(R.drawable.close);
        alert.show();
    }
    /**
     * Writes the contacts to MyFlContacts.xls in the FlContacts folder on external storage, with
     * one header row and one row per contact. It returns "Success", or null when an IOException
     * occurs.
     */
    public class createExcelTask extends AsyncTask<ArrayList<CustModel>,String, String>{

        @Override
        protected String doInBackground(ArrayList<CustModel>... arrayLists) {

            if (Build.VERSION.SDK_INT >= 23) {
                if (ContextCompat.checkSelfPermission(MainHomeActivity.this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(MainHomeActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                }
            }

            File sd = Environment.getExternalStorageDirectory();
            String xlsFileName = "MyFlContacts.xls";
            File directory = new File(sd.getAbsolutePath() + "/FlContacts");

            // recreate the storage directory, or create it if it does not exist
            if (directory.isDirectory()) {
                directory.delete();
                directory.mkdirs();
            }
            if (!directory.isDirectory()) {
                directory.mkdirs();
            }

            // The fixed file name means each export replaces the previous file.
            File file = new File(directory , xlsFileName);
            WorkbookSettings workbookSettings = new WorkbookSettings();
            workbookSettings.setLocale(new Locale("en", "EN"));
            // Used only for the two header cells, 13-point Times in blue on orange with a thin
            // border on every side. Data cells get the default format.
            WritableFont font = new WritableFont(WritableFont.TIMES, 13);
            WritableCellFormat cellFormat = null;
            try {
                font.setColour(Colour.BLUE);
                cellFormat = new WritableCellFormat(font);
                cellFormat.setBackground(Colour.ORANGE);
                cellFormat.setBorder(Border.ALL, BorderLineStyle.THIN);
            } catch (WriteException e) {
                e.printStackTrace();
            }

            WritableWorkbook writableWorkbook;
            try {

                writableWorkbook = Workbook.createWorkbook(file , workbookSettings);
                WritableSheet writableSheet = writableWorkbook.createSheet("CustomerContacts" , 0);
                try {
                    // Widths are measured in characters: 20 for names and 18 for mobiles.
                    writableSheet.setColumnView(0, 20);
                    writableSheet.setColumnView(1, 18);
                    Label nameLabel = new Label(0 , 0 , "Customer Name", cellFormat);
                    writableSheet.addCell(nameLabel);

                    Label mobileLabel = new Label(1 , 0 , "Customer Mobile", cellFormat);
                    writableSheet.addCell(mobileLabel);

                    // Contact i goes to row i + 1, below the headers, so three contacts fill rows
                    // 1 to 3. An .xls sheet holds 65,536 rows; past that addCell throws
                    // RowsExceededException and the loop stops.
                    for (int i = 0 ;i < arrayLists[0].size(); i++){
                        CustModel custModel = arrayLists[0].get(i);
                        String custName = custModel.getCustName().toString();
                        String custMobile = custModel.getCustMobile().toString();
                        Label nameLabelValues = new Label(0 , i + 1 , custName);
                        writableSheet.addCell(nameLabelValues);
                        Label mobileLabelValues = new Label(1 , i + 1 , custMobile);
                        writableSheet.addCell(mobileLabelValues);
                    }
                } catch (RowsExceededException e) {
                    e.printStackTrace();
                } catch (WriteException e) {
                    e.printStackTrace();
                }
                // write produces the file and close releases the workbook. An IOException from
                // write skips close and returns null.
                writableWorkbook.write();
                try {
                    writableWorkbook.close();
                } catch (WriteException e) {
                    e.printStackTrace();
                }
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }

            return "Success";
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Dismisses the shared progressDialog shown in onPreExecute. A null result from
            // doInBackground means an IOException occurred.
            progressDialog.dismiss();
            if (s == null) {
                Toast.makeText(MainHomeActivity.this, "Something went wrong.",Toast.LENGTH_SHORT).show();
                return;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(MainHomeActivity.this);
            builder.setTitle("File Created");
            builder.setMessage("File Successfully created with the name MyFlContacts.xls in FlContacts directory.");
            builder.setCancelable(false);
            builder.setPositiveButton("Ok" , new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.show();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(MainHomeActivity.this);
            progressDialog.setMessage("Wait.. Exporting Contacts");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

    /**
     * Writes all contacts to one vCard 3.0 file in the FlVcfFiles folder on external storage. The
     * name carries the current time in milliseconds, for example android_123456.vcf, so each
     * export creates a new file. It returns "nil" on success and null on IOException.
     */
    public class GenerateVcfFile extends AsyncTask<ArrayList<CustModel>,String,String>{

        @Override
        protected String doInBackground(ArrayList<CustModel>... arrayLists) {
            if (Build.VERSION.SDK_INT >= 23) {
                if (ContextCompat.checkSelfPermission(MainHomeActivity.this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(MainHomeActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                }
            }
            String vcfFolderPath;  //location path to where vcf file will be stored.
            String vcfFileName = "android_" +
                    Calendar.getInstance().getTimeInMillis() + ".vcf";  //filename.
            File vcfFile;  //java file pointer to file described by path above.
            FileWriter fwFile;    //Will use this to write to the file.
            vcfFolderPath = Environment.getExternalStorageDirectory() + "/FlVcfFiles"; //location where new vcf file will be written.
            File folder = new File(vcfFolderPath);
            // mkdirs also creates any missing parent folders.
            if(!folder.exists()){
                folder.mkdirs();
            }
            vcfFile = new File(folder , vcfFileName);  //ready to create our vcf now.

            try {
                fwFile = new FileWriter(vcfFile);  //creates the file stream
                for(int i = 0 ; i < arrayLists[0].size() ; i++) {
                    CustModel cust = arrayLists[0].get(i);
                    //vcf file must have this:
                    fwFile.write("BEGIN:VCARD");
                    fwFile.write("\r\n");        //newline. .vcard needs this at stated lines.
                    fwFile.write("VERSION:3.0");
                    fwFile.write("\r\n");
                    // The N value after the empty family part is the given name, so "Sam" is
                    // written as N:;FL Sam while FN keeps the plain "Sam".
                    String custName = "FL " +cust.getCustName();
                    fwFile.write("N:;" + custName);
                    fwFile.write("\r\n");
                    String fullname = cust.getCustName();
                    fwFile.write("FN:" + fullname);
                    fwFile.write("\r\n");
                    fwFile.write("ORG:");  //organization.
                    fwFile.write("\r\n");
                    fwFile.write("TITLE:");  //person's title
                    fwFile.write("\r\n");
                    // The mobile is written as a work voice number. The home number, address and
                    // email lines are written empty.
                    fwFile.write("TEL;TYPE=WORK,VOICE:" + cust.getCustMobile());
                    fwFile.write("\r\n");
                    fwFile.write("TEL;TYPE=HOME,VOICE:"); // home phone is left empty.
                    fwFile.write("\r\n");
                    fwFile.write("ADR;TYPE=WORK:;;;;;;"); //  address.
                    fwFile.write("\r\n");
                    fwFile.write("EMAIL;TYPE=PREF,INTERNET:"); // email.
                    fwFile.write("\r\n");
                    fwFile.write("END:VCARD");
                    fwFile.write("\r\n"); }
                // An IOException from any write skips this close and returns null.
                fwFile.close();    //required for the file to be written.
            }
            catch (IOException x){
                x.printStackTrace();
                return null;
            }
            // Any non-null value counts as success in onPostExecute.
            return "nil";
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(MainHomeActivity.this);
            progressDialog.setMessage("Wait.. Exporting Contacts");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            progressDialog.dismiss();
            // Null gives the failure toast; any other result shows a dialog that confirms success
            // without naming the file.
            if (s == null) {
                Toast.makeText(MainHomeActivity.this, "Something went wrong.",Toast.LENGTH_SHORT).show();
                return;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(MainHomeActivity.this);
            builder.setTitle("File Created");
            builder.setMessage("VCF File created successfully");
            builder.setCancelable(false);
            builder.setPositiveButton("Ok" , new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.show();
        }
    }
}
