/*
 * Collects a customer's contact details after a feedback order and, depending on the offer the
 * server returns for the overall experience rating, reveals a scratch-card reward. onCreate reads
 * owner settings from the "homepreferences" store and the order id, rating and feedback object
 * from the launching intent, wires the views, then calls getOfferOnOverallexp, whose response
 * fills the shared offer field and decides which layouts are visible. On submit the form is
 * validated, saveFeedbackDataOnline posts the customer record and, when an offer was loaded,
 * SaveCustHistoryOnline assigns a coupon code, stores the redemption, may send an email, and texts
 * the offer through CreateOfferMessage and SendMsg before the thank-you dialog. Both the back key
 * and the dialog's Done button start TakeSecondFeedbackActivity.
 */
package com.fenvinor.techmainstay.activities.Customer;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.cooltechworks.views.ScratchTextView;
import com.fenvinor.techmainstay.R;
import com.fenvinor.techmainstay.common.ConnectionDetector;
import com.fenvinor.techmainstay.common.GetRandomNumberDateMore;
import com.fenvinor.techmainstay.common.SendEmailCustomerOwner;
import com.fenvinor.techmainstay.model.CustModel;
import com.fenvinor.techmainstay.model.FeedbackTitleModel;
import com.fenvinor.techmainstay.model.OfferModel;
import com.google.gson.Gson;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TakeCustomerActivity extends AppCompatActivity {
    ScratchTextView scratchView;
    LinearLayout submitLayout;
    LinearLayout offerLayout;
    /**
     * Feedback object passed in by the previous screen; it is serialized once into feedbackJson,
     * which the email sender receives.
     */
    FeedbackTitleModel feedbackData;
    String feedbackJson;
    /**
     * Owner and customer email switches from preferences: only the exact value "0" counts as off,
     * so a missing key (default "") still counts as on in SaveCustHistoryOnline.
     */
    String ownerSendEmail;
    String  customerSendEmail;
    ConnectionDetector connectionDetector;
    /**
     * Shared by SendMsg and SaveCustHistoryOnline, each of which replaces it with a new dialog;
     * the other request methods use a local dialog instead.
     */
    ProgressDialog progressDialog;
    EditText nameEdit;
    EditText mobileEdit;
    EditText emailEdit;
    TextView eventDateView;
    RadioButton birthdayRadio;
    RadioButton  anniversaryRadio;
    RadioButton noneRadio;
    String orderId;
    String overallExp;
    /**
     * isoDate ("yyyy-MM-dd") is what the event date view shows and what submit sends; displayDate
     * ("dd-MM-yyyy") is only kept in this field.
     */
    String isoDate;
    String displayDate;
    String ownerMobile;
    String backgroundImage;
    Button    submitButton;
    /**
     * Stays null until the offer response holds at least one row; the submit handler uses null to
     * decide between a plain thank-you and the coupon flow.
     */
    OfferModel  offer;
    TextView discountView;
    TextView forWhatView;
    SharedPreferences prefs;
    CustModel customer;
    /**
     * Only assigned for flags "1" to "5"; for any other flag it keeps its previous value, which is
     * null on the first call, and SendMsg sends that value.
     */
    String offerMessage = null;
    /**
     * Whole-string match: an optional prefix of "+" or "00" with one to three digits and an
     * optional space or dash, then exactly ten digits; "9876543210" and "+91 9876543210" pass,
     * "98765" fails.
     */
    String mobilePattern = "^((\\+|00)(\\d{1,3})[\\s-]?)?(\\d{10})$";
    String emailPattern = "[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)+";
    Typeface  boldFont;
    Typeface regularFont;
    TextView weHaveView;
    TextView scratchHereView;
    TextView fillDetailsView;
    Button getCouponButton;
    /**
     * Starts at the current time and keeps the last picked date, so reopening the picker starts
     * from that date.
     */
    Calendar calendar = Calendar.getInstance();
    /**
     * DatePicker passes a zero-based month, the same convention as Calendar.MONTH, so the values
     * are stored as given before updateLabel formats them.
     */
    DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, month);
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            updateLabel();
        }

    };

    /**
     * Order matters: the window feature request comes before setContentView, views are looked up
     * after it, and the offer request is started last, once every view its response touches has
     * been assigned.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android rejects requestFeature once content has been added, so this call has to precede
        // setContentView.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_take_customer);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        prefs = getSharedPreferences("homepreferences", Context.MODE_PRIVATE);
        ownerSendEmail   =   prefs.getString("owner_send_email","");
        customerSendEmail  =  prefs.getString("customer_send_email","");
        // Layout that receives the optional background image decoded further down.
        LinearLayout offerLinear = (LinearLayout)  this.findViewById(R.id.cust_info_linear_id);
        ownerMobile = prefs.getString("user_mobile", "");
        Intent intent = getIntent();
        orderId = intent.getStringExtra("this_order_id_key");
        overallExp = intent.getStringExtra("this_overall_exp_key");
        // The deserialized model is turned back into JSON with Gson so it can be handed to
        // SendEmailCustomerOwner as a string.
        feedbackData = (FeedbackTitleModel) intent.getSerializableExtra("whole_fbdata_key");
        Gson gson = new Gson();
        feedbackJson = gson.toJson(feedbackData);
        scratchView = (ScratchTextView) findViewById(R.id.scratch_view_id);
        boldFont = Typeface.createFromAsset(getAssets(), "fonts/Panton-Bold.otf");
        regularFont = Typeface.createFromAsset(getAssets(), "fonts/Panton-Regular.otf");
        weHaveView = (TextView) findViewById(R.id.we_hv_id);
        weHaveView.setTypeface(boldFont);
        TextView plzGiveView = (TextView) findViewById(R.id.plz_give_feedbacktextid);
        plzGiveView.setTypeface(regularFont);
        scratchHereView = (TextView) findViewById(R.id.scratch_here_textid1);
        scratchHereView.setTypeface(boldFont);
        getCouponButton = (Button) findViewById(R.id.get_cuoponcode_buttonid);
        submitLayout = (LinearLayout) findViewById(R.id.custinfo_submit_linearid);
        offerLayout = (LinearLayout) findViewById(R.id.offer_linear_id);
        getCouponButton.setTypeface(boldFont);
        fillDetailsView = (TextView) findViewById(R.id.fill_yourde_id);
        fillDetailsView.setTypeface(boldFont);
        nameEdit = (EditText) findViewById(R.id.edit_cust_nameid);
        nameEdit.setTypeface(regularFont);
        mobileEdit = (EditText) findViewById(R.id.edit_cust_mobileid);
        mobileEdit.setTypeface(regularFont);
        emailEdit = (EditText) findViewById(R.id.edit_cust_emailid);
        emailEdit.setTypeface(regularFont);
        birthdayRadio = (RadioButton) findViewById(R.id.radio_birthid);
        birthdayRadio.setTypeface(regularFont);
        anniversaryRadio = (RadioButton) findViewById(R.id.radio_anniid);
        anniversaryRadio.setTypeface(regularFont);
        noneRadio = (RadioButton) findViewById(R.id.radio_noneid);
        noneRadio.setTypeface(regularFont);
        eventDateView = (TextView) findViewById(R.id.cust_eventdateid);
        eventDateView.setTypeface(regularFont);
        submitButton = (Button) findViewById(R.id.submit_button_feedid);
        submitButton.setTypeface(boldFont);
        discountView = (TextView) findViewById(R.id.textview_discount_displayid1);
        discountView.setTypeface(regularFont);
        forWhatView = (TextView) findViewById(R.id.for_what_text_id);
        forWhatView.setTypeface(regularFont);
        // Tapping the date view opens a picker seeded from the shared calendar; the chosen date
        // comes back through dateSetListener.
        eventDateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerDialog(TakeCustomerActivity.this, dateSetListener, calendar
                        .get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        // Reveals the hidden details form; getOfferOnOverallexp hides it when a displayable offer
        // exists, and this button brings it back.
        getCouponButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitLayout.setVisibility(View.VISIBLE);
            }
        });
        // The image is stored in preferences as Base64 text; an empty string means no custom
        // background and the layout keeps its default.
        backgroundImage = prefs.getString("whole_background_image", "");
        if (!backgroundImage.isEmpty()) {
            byte[] decodedString = Base64.decode(backgroundImage, Base64.DEFAULT);
            Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
            offerLinear.setBackground(new BitmapDrawable(decodedByte));
        }
        // Validation stops at the first failing rule, so only one error appears per tap; email is
        // optional (empty passes), while a date is required only when Birthday or Anniversary is
        // selected.
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = nameEdit.getText().toString();
                String mobile = mobileEdit.getText().toString();
                String email = emailEdit.getText().toString();
                // Stays "" when no radio is checked, which the checks below treat the same as no
                // special day.
                String specialDay = "";
                String eventDate = eventDateView.getText().toString();
                if (birthdayRadio.isChecked()) {
                    specialDay = "Birthday";
                } else if (anniversaryRadio.isChecked()) {
                    specialDay = "Anniversary";
                } else if (anniversaryRadio.isChecked()) {
                    specialDay = "none";
                }
                if (name.isEmpty()) {
                    nameEdit.setError("Enter Name");
                } else if (mobile.isEmpty()) {
                    mobileEdit.setError("Enter Mobile");
                } else if (!mobile.matches(mobilePattern)) {
                    mobileEdit.setError("Invalid Mobile");
                } else if (!email.matches(emailPattern) && !email.isEmpty()) {
                    emailEdit.setError("Invalid Email");
                } else if (specialDay.equals("Birthday") && eventDate.equals("")) {
                    Toast.makeText(TakeCustomerActivity.this, "Please select birthday ", Toast.LENGTH_SHORT).show();
                } else if (specialDay.equals("Anniversary") && eventDate.equals("")) {
                    Toast.makeText(TakeCustomerActivity.this, "Please select anniversary ", Toast.LENGTH_SHORT).show();
                } else {
                    customer = new CustModel();
                    customer.setCustName(name);
                    customer.setCustMobile(mobile);
                    customer.setCustEmail(email);
                    // The picked date goes into exactly one of the two date fields according to
                    // the selected radio; the other gets "".
                    customer.setCustDOB(specialDay.equals("Birthday") ? eventDate : "");
                    customer.setCustAnniversary(specialDay.equals("Anniversary") ? eventDate : "");
                    // Registration date comes from the shared helper, not from the picker's
                    // calendar.
                    customer.setCustRegDate(GetRandomNumberDateMore.todaysDate());
                    // Asynchronous: the offer branch below starts immediately, without waiting for
                    // this request's response, so the two requests run side by side.
                    saveFeedbackDataOnline(customer, orderId);
                    // Guards against failures while reading the offer, such as a null discount
                    // flag; these are logged and the user sees no dialog.
                    try {
                        // No offer means nothing to redeem, so the thank-you dialog is shown right
                        // away; any loaded offer, including flag "5", goes to
                        // SaveCustHistoryOnline.
                        if (offer== null) {
                            ShowThankYou();
                        } else if (offer.getDiscountTypeFlag().equals("4")) {
                            SaveCustHistoryOnline(offer, mobile, email, name);
                        } else {
                            SaveCustHistoryOnline(offer, mobile, email, name);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        getOfferOnOverallexp(overallExp);

    }
    /**
     * Builds the SMS text from the offer using the flag: "1" percent off, "2" rupees off, "3" free
     * item, "4" points plus the total reported by the server, "5" only the free item text. For
     * flag "1" with DiscountNumber "10", the text includes "You have got 10% Off for" followed by
     * the coupon code that SaveCustHistoryOnline just assigned.
     */
    private void CreateOfferMessage (OfferModel  offer,String flag, String custName, String cusMobileNo,String totalpoint) {
        if (flag.equals("1")) {
            offerMessage  =  "Dear " + custName  + "\n Thank you for your valuable feedback at " +offer.getHeaderTitle() + " You have got " + offer.getDiscountNumber() + "% Off for " +
                    offer.getDiscountForWhat()+  " Code "+ offer.getCoupanCode() +  " Validity:"  + offer.getValidity() + " days"   + " Amt limit:" + offer.getAmountLimit()   +"\n" + offer.getFooterTitle() ;
        } else if (flag.equals("2")) {
            offerMessage =  "Dear " + custName + "\nThank you for your valuable feedback at " + offer.getHeaderTitle()   + " You have got " +offer.getDiscountNumber() + " Rs Off for " +
                    offer.getDiscountForWhat()   +   " Code " + offer.getCoupanCode() +  " Validity:"  +offer.getValidity() + " days" +  " Amt limit: " + offer.getAmountLimit() + "\n" + offer.getFooterTitle() ;
        } else if (flag.equals("3")) {
            offerMessage =    "Dear " + custName + "\nThank you for your valuable feedback at " + offer.getHeaderTitle() + " You have got "  +
                    offer.getFreeItem()   +  ". " +offer.getDiscountForWhat()+ " Code " + offer.getCoupanCode() + " Validity: " +offer.getValidity() + " days"+   " Amt limit:" + offer.getAmountLimit()    +"\n" + offer.getFooterTitle() ;
        } else if (flag.equals("4")){
            offerMessage =   "Dear " + custName + "\n Thank you for your valuable feedback at " +  offer.getHeaderTitle() + " You have got " + offer.getDiscountNumber() + " Points in your account for " +
                    offer.getDiscountForWhat() + " Total Points are "+ totalpoint  +   "\n" + offer.getFooterTitle() ;
        } else if (flag.equals("5")) {
            offerMessage =   "Dear " + custName + "\n"+offer.getFreeItem();
        }
        // Sends the message to the customer mobile; a failure shows only a toast.
        SendMsg(offerMessage,cusMobileNo);
    }
    /**
     * Formats the shared calendar two ways; the fifth of March appears as "<year>-03-05" in the
     * view and as "05-03-<year>" in displayDate. Because submit reads the view's text, the server
     * receives the ISO form.
     */
    private void updateLabel() {
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy",Locale.US);
         int day = calendar.get(Calendar.DAY_OF_MONTH);
         int month = calendar.get(Calendar.MONTH);
         int year = calendar.get(Calendar.YEAR);
        isoDate = sdf2.format(calendar.getTime());
        displayDate = sdf.format(calendar.getTime());
        // The date view only changes here, so it stays empty until a date is picked, which is what
        // the birthday and anniversary checks test.
        eventDateView.setText(isoDate);
    }

    @Override
    public void onBackPressed() {
        // super finishes this screen first, then a new feedback screen is started so the device
        // returns to the start of the flow.
        super.onBackPressed();
        Intent intent = new Intent(TakeCustomerActivity.this, TakeSecondFeedbackActivity.class);
        startActivity(intent);
    }
    /**
     * Not cancelable, so Done is the only way out; Done starts TakeSecondFeedbackActivity.
     */
    private void ShowThankYou()
    {
        Dialog dialog = new Dialog(TakeCustomerActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.thnakyou);
        dialog.setCancelable(false);
        dialog.show();
        Button Donebutton = dialog.findViewById(R.id.fb_done_button_id);
        Donebutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TakeCustomerActivity.this, TakeSecondFeedbackActivity.class);
                startActivity(intent);
            }
        });
    }
    /**
     * Replaces the shared progressDialog with a new one; SaveCustHistoryOnline has already hidden
     * its own dialog before this runs, so the replacement leaves nothing visible.
     */
    private void SendMsg(String msg,String cusMobileNo)
    {
        progressDialog = new ProgressDialog(TakeCustomerActivity.this);
        progressDialog.setMessage("Please wait");
        progressDialog.show();
        progressDialog.setCanceledOnTouchOutside(false);
        // Body carries the customer number, the text, and the owner mobile from preferences.
        AndroidNetworking.post("https://www.feedback-server.example/FenviNor/appV1.2.2/Offers/SendMsg.php")
                .addBodyParameter("mob",cusMobileNo)
                .addBodyParameter("msg",msg)
                .addBodyParameter("OwnerMobile",ownerMobile)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                       progressDialog.dismiss();
                        try {
                            // A "200" status needs no further action; a missing "status" key
                            // throws JSONException, which is only logged.
                            if (response.getString("status").equals("200")) {
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        progressDialog.dismiss();
                        Toast.makeText(TakeCustomerActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                        error.printStackTrace();
                    }
                });
    }
    /**
     * Title and message are concatenated with "", so a null argument is shown as the text "null";
     * OK just closes the dialog.
     */
    private void showAlertMessage(String title, String message, final boolean errorFlag) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(TakeCustomerActivity.this);
        alertDialogBuilder
                .setMessage("" + message)
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });
        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();
        // The icon is set after create() because it is applied to the dialog, not the builder.
        alertDialog.setTitle("" + title);
        if (errorFlag) {
            alertDialog.setIcon(R.drawable.close);
        } else {
            alertDialog.setIcon(R.drawable.close);
        }
        // show it
        alertDialog.show();
    }
    /**
     * Posts the customer record together with the order id and owner mobile; it uses a local
     * progress dialog so it does not clash with the offer requests that start at the same moment.
     */
    private void saveFeedbackDataOnline(CustModel customer, String orderId) {
        final ProgressDialog progressDialog = new ProgressDialog(TakeCustomerActivity.this);
        progressDialog.setTitle("Please wait");
        progressDialog.show();
        AndroidNetworking.post("https://www.feedback-server.example/FenviNor/appV1.2.2/Customer/SaveFbCustInfo.php")
                .addBodyParameter("OwnerMobile",ownerMobile)
                .addBodyParameter("OrderId",orderId)
                .addBodyParameter("CustName",customer.getCustName())
                .addBodyParameter("CustMobile",customer.getCustMobile())
                .addBodyParameter("CustEmail",customer.getCustEmail())
                .addBodyParameter("CustDob",customer.getCustDOB())
                .addBodyParameter("CustAnniversary",customer.getCustAnniversary())
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                       progressDialog.dismiss();
                        try {
                            // Success is silent; any other status shows a toast, while a response
                            // without "status" is only logged.
                            if (response.getString("status").equals("200")) {
                            } else {
                                Toast.makeText(TakeCustomerActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        // Network or parse failures come here: the dialog is closed and a generic
                        // toast appears, and the offer flow that has already started is not
                        // affected.
                        progressDialog.dismiss();
                        Toast.makeText(TakeCustomerActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                        error.printStackTrace();
                    }
                });
    }
    /**
     * Sends one empty body parameter; neither callback reads the response, and the method's
     * parameters are not sent.
     */
    private void storePointOnline(String customerMobileNo, String orderNumber) {
        final ProgressDialog progressDialog = new ProgressDialog(TakeCustomerActivity.this);
        progressDialog.setTitle("Please wait");
        progressDialog.show();
        AndroidNetworking.post("https://www.feedback-server.example/FenviNor/appV1.2.2/Customer/")
                .addBodyParameter("", "")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                    }

                    @Override
                    public void onError(ANError error) {
                    }
                });
    }
    /**
     * Asks the server which offer fits the owner and the overall experience value, then sets up
     * the screen from the "Cpoints" array: an empty array goes straight to the form, a non-empty
     * one fills the shared offer from its first element.
     */
    private void getOfferOnOverallexp(String  overallExp) {
        final ProgressDialog progressDialog = new ProgressDialog(TakeCustomerActivity.this);
        progressDialog.setTitle("Please wait...");
        progressDialog.show();
        AndroidNetworking.post("https://www.feedback-server.example/FenviNor/appV1.2.2/Offers/GetOfferDiscount.php")
                .setPriority(Priority.MEDIUM)
                .addBodyParameter("OwnerMobile", ownerMobile)
                .addBodyParameter("OverallExp", overallExp)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // hide keeps the dialog object, unlike the dismiss used in onError.
                        progressDialog.hide();
                        try {
                            // A response without "Cpoints" throws JSONException, which the outer
                            // catch logs; the screen then stays as laid out and offer stays null.
                            JSONArray jsonArray = response.getJSONArray("Cpoints");
                            // No offer for this rating: the scratch card is hidden and the form is
                            // shown directly, with "For Future Offer" in place of a reward.
                            if (jsonArray.length() == 0) {
                                scratchView.setVisibility(View.INVISIBLE);
                                submitLayout.setVisibility(View.VISIBLE);
                                getCouponButton.setText("Fill Information");
                                discountView.setVisibility(View.VISIBLE);
                                discountView.setText("For Future Offer");
                                try {
                                    scratchHereView.setVisibility(View.INVISIBLE);
                                } catch (Exception e) {
                                    scratchHereView.setVisibility(View.INVISIBLE);
                                    e.printStackTrace();
                                }
                            } else {
                                // Only the first element is read; any further entries are ignored.
                                JSONObject jsonData = jsonArray.getJSONObject(0);
                                // offer is assigned before the fields are read, so if a key below
                                // is missing the JSONException leaves a partly filled, non-null
                                // offer and submit still takes the coupon path.
                                offer = new OfferModel();
                                String id = jsonData.getString("id");
                                offer.setId(id);
                                String discountType = jsonData.getString("DiscountType");
                                offer.setDiscountType(discountType);
                                String discountTypeFlag = jsonData.getString("DiscountTypeFlag");
                                offer.setDiscountTypeFlag(discountTypeFlag);
                                String validity = jsonData.getString("Validity");
                                offer.setValidity(validity);
                                String discountNumber = jsonData.getString("DiscountNumber");
                                offer.setDiscountNumber(discountNumber);
                                String freeItem = jsonData.getString("FreeItem");
                                offer.setFreeItem(freeItem);
                                String headerTitle = jsonData.getString("HeaderTitle");
                                offer.setHeaderTitle(headerTitle);
                                String footerTitle = jsonData.getString("FooterTitle");
                                offer.setFooterTitle(footerTitle);
                                String discountForWhat = jsonData.getString("DiscountForWhat");
                                offer.setDiscountForWhat(discountForWhat);
                                String createdDate = jsonData.getString("CreatedDate");
                                offer.setCreatedDate(createdDate);
                                String amountLimit = jsonData.getString("AmountLimit");
                                offer.setAmountLimit(amountLimit);
                                String offerCode = jsonData.getString("OfferCode");
                                offer.setOfferCode(offerCode);
                                String offerName = jsonData.getString("OfferName");
                                offer.setOfferName(offerName);
                                String fromRange = jsonData.getString("FromRange");
                                offer.setFromRange(fromRange);
                                String toRange = jsonData.getString("ToRange");
                                offer.setToRange(toRange);
                                try {
                                        // Flag "5" is displayed like having no offer (form shown,
                                        // scratch card hidden), yet offer remains set, so submit
                                        // still saves history and sends the flag "5" message.
                                        if (offer!=null  &&!offer.getDiscountTypeFlag().equals("5")) {
                                        submitLayout.setVisibility(View.INVISIBLE);
                                        offerLayout.setVisibility(View.VISIBLE);
                                        // Text revealed under the scratch card, by flag; with
                                        // DiscountNumber "10", flag "1" shows "10 %", "2" shows
                                        // "10 ₹ off", "4" shows "10 points", and "3" shows the
                                        // free item.
                                        if (offer.getDiscountTypeFlag().equals("1")) {
                                            String  displayOffer = offer.getDiscountNumber()+ " %";
                                            discountView.setText(displayOffer);
                                        } else if (offer.getDiscountTypeFlag().equals("2")) {
                                            String  displayOffer = offer.getDiscountNumber()+ " \u20b9 off";
                                            discountView.setText(displayOffer);
                                        } else if (offer.getDiscountTypeFlag().equals("3")) {
                                            String  displayOffer =  offer.getFreeItem() ;
                                            discountView.setText(displayOffer);
                                        } else if (offer.getDiscountTypeFlag().equals("4")) {
                                            String  displayOffer = offer.getDiscountNumber()+ " points";
                                            discountView.setText(displayOffer);
                                        } else if (offer.getDiscountTypeFlag().equals("5")) {
                                        }
                                    } else {
                                        scratchView.setVisibility(View.INVISIBLE);
                                        submitLayout.setVisibility(View.VISIBLE);
                                        getCouponButton.setText("Fill Information");
                                        scratchHereView.setVisibility(View.INVISIBLE);
                                        discountView.setText("For Future Offer");
                                    }
                                } catch (Exception e) {
                                    submitLayout.setVisibility(View.VISIBLE);
                                    offerLayout.setVisibility(View.INVISIBLE);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        // On failure the screen keeps its initial layout and offer stays null, so
                        // submit will show only the thank-you dialog.
                        progressDialog.dismiss();
                        Toast.makeText(TakeCustomerActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                        error.printStackTrace();
                    }
                });
    }

    /**
     * Generates the coupon code and writes it into the offer before anything else, because
     * CreateOfferMessage later reads it back through getCoupanCode. The request sends the offer
     * fields, the customer mobile typed into the form, the code and the order id; on a "200"
     * status it may send an email, then texts the customer and shows the thank-you dialog.
     */
    private void SaveCustHistoryOnline(OfferModel  offer, String cusMobNo, String custEmail, String custName) {
        progressDialog = new ProgressDialog(TakeCustomerActivity.this);
        progressDialog.setTitle("Please wait...");
        progressDialog.show();
        // Five-digit number from genrandom; the same value goes into the offer model and into the
        // "CoupanCode" parameter.
        int number = genrandom();
        offer.setCoupanCode(String.valueOf(number));
        String offerTypeName =  offer.getDiscountType();
        String flag      = offer.getDiscountTypeFlag();
        String rangeFrom = offer.getFromRange();
        String rangeTo  = offer.getToRange();
        String discountNo  = offer.getDiscountNumber();
        String freeItem      = offer.getFreeItem();
        String header  = offer.getHeaderTitle();
        String footer  = offer.getFooterTitle();
        String forWhat  = offer.getDiscountForWhat();
        String validity     = offer.getValidity();
        String amtLimit  = offer.getAmountLimit();
        String custMobileNo = offer.getCustMobile();
        String offerCode= offer.getOfferCode();
        String offerName = offer.getOfferName();
        AndroidNetworking.post("https://www.feedback-server.example/FenviNor/appV1.2.2/Offers/SaveCustOfferHistory.php")
                .setPriority(Priority.MEDIUM)
                .addBodyParameter("OwnerMobile", ownerMobile)
                .addBodyParameter("DiscountType", offerTypeName)
                .addBodyParameter("DiscountTypeFlag", flag)
                .addBodyParameter("FromRange", rangeFrom)
                .addBodyParameter("ToRange", rangeTo)
                .addBodyParameter("DiscountNumber", discountNo)
                .addBodyParameter("FreeItem", freeItem)
                .addBodyParameter("HeaderTitle", header)
                .addBodyParameter("FooterTitle", footer)
                .addBodyParameter("DiscountForWhat", forWhat)
                .addBodyParameter("Validity", validity)
                .addBodyParameter("AmountLimit", amtLimit)
                .addBodyParameter("CustMobile", cusMobNo)
                .addBodyParameter("OfferCode", offerCode)
                .addBodyParameter("OfferName", offerName)
                .addBodyParameter("CoupanCode", String.valueOf(number))
                .addBodyParameter("orderid", orderId)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Hidden before CreateOfferMessage runs, because SendMsg replaces the same
                        // shared field with its own dialog.
                        progressDialog.hide();
                        try {
                            // Any other status ends silently, with no message sent and no
                            // thank-you dialog; a missing "point" key throws and does the same.
                            if (response.getString("status").equals("200")) {
                                String  point = response.getString("point");
                                // Email goes out if either switch is not "0": owner "0" with
                                // customer "1" sends it, while both "0" skips it.
                                if (!ownerSendEmail.equals("0")  || !customerSendEmail .equals("0")) {
                                    connectionDetector = new ConnectionDetector(TakeCustomerActivity.this);
                                    if(connectionDetector.isConnectingToInternet()){
                                        SendEmailCustomerOwner sendEmailCustomerOwner = new SendEmailCustomerOwner();
                                        sendEmailCustomerOwner.sendEmail(TakeCustomerActivity.this, feedbackJson,custEmail);
                                    }else{
                                        // With no connection only the email is skipped; the SMS
                                        // and the thank-you dialog below still run.
                                        showAlertMessage("No Internet Connection", "We can not detect any internet connectivity. Please check your internet connection and try again.", true);
                                    }
                                }
                                // The flag is read from the offer again rather than taken from the
                                // local variable; "point" is used only by the flag "4" message.
                                CreateOfferMessage(offer,offer.getDiscountTypeFlag(), custName, cusMobNo,point);
                                ShowThankYou();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onError(ANError error) {
                        // On failure only a toast appears; the customer gets neither the SMS nor
                        // the thank-you dialog.
                        progressDialog.dismiss();
                        Toast.makeText(TakeCustomerActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                        error.printStackTrace();
                    }
                });
    }
    /**
     * Reads the shared offer field, so it needs getOfferOnOverallexp to have filled it first; its
     * own parameters are not sent, and the body is built from offer fields under point-related
     * keys.
     */
    private void SavePointHistoryOnline(String cusMobNo,String orderNumber) {
        final ProgressDialog progressDialog = new ProgressDialog(TakeCustomerActivity.this);
        progressDialog.setTitle("Please wait...");
        progressDialog.show();
        AndroidNetworking.post("https://www.feedback-server.example/FenviNor/appV1.2.2/Offers/SaveCustOfferHistory.php")
                .setPriority(Priority.MEDIUM)
                .addBodyParameter("OwnerMobile", ownerMobile)
                .addBodyParameter("CustMobile",offer.getDiscountType())
                .addBodyParameter("UsedFor",offer.getDiscountTypeFlag())
                .addBodyParameter("PointsAtTime",offer.getFromRange())
                .addBodyParameter("UsedPoints",offer.getToRange())
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                            // A "200" status triggers nothing further; a missing key is only
                            // logged.
                            progressDialog.hide();
                        try {

                            if (response.getString("status").equals("200")) {
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onError(ANError error) {
                        error.printStackTrace();
                    }
                });
    }
    // five-digit coupon code between 10000 and 18999
    private int genrandom() {
        // nextInt(9000) returns 0 to 8999, so adding 10000 gives the stated range; a draw of 4321
        // becomes 14321.
        return new SecureRandom().nextInt(9000) + 10000;
    }

}
