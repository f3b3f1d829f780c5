/*
 * Shows the owner's customer feedback history as a paged, scrollable list, optionally narrowed to
 * a date range chosen with two date pickers. onCreate reads the owner's mobile from preferences
 * and the feedback id from the launching intent, then viewYourFeedback posts them to the history
 * endpoint and parses each returned entry, with its optional offer and nested questions and
 * points, into model objects. The first non-empty page builds a fresh list and adapter through
 * MyAllCustomer, and later pages are appended to that same list. Scrolling near the end calls
 * loadData, which shows a loading row and, after a second, requests the next page starting at the
 * current row count. Picking a "to" date resets paging and reloads the range, and each row can
 * open an offer dialog or a customer info dialog.
 */
package com.fenvinor.techmainstay.activities.Admin;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.fenvinor.techmainstay.R;
import com.fenvinor.techmainstay.common.ConnectionDetector;
import com.fenvinor.techmainstay.common.GetScreenSize;
import com.fenvinor.techmainstay.dialog.CustomerInfoDialog;
import com.fenvinor.techmainstay.interfaces.ILoadMore;
import com.fenvinor.techmainstay.model.FeedbackHistoryModel;
import com.fenvinor.techmainstay.model.FeedbackHistoryPoint;
import com.fenvinor.techmainstay.model.FeedbackHistoryQue;
import com.fenvinor.techmainstay.model.OfferModel;
import com.google.gson.Gson;
import com.hsalf.smilerating.SmileRating;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Paging depends on the fields below being shared by the request callbacks, the scroll listener
 * and the date pickers, all of which run on the main thread.
 */
public class MyCustomerActivity extends Activity implements TextWatcher,View.OnClickListener, RadioGroup.OnCheckedChangeListener, RatingBar.OnRatingBarChangeListener, CustomerInfoDialog.Communicator, SmileRating.OnSmileySelectionListener {
    SharedPreferences preferences;
    String ownerMobile;
    RecyclerView recyclerView;
    /**
     * Replaced by a new instance each time a first page is installed, so nothing should hold on to
     * an older adapter.
     */
    FeedbackHistoryAdapter adapter;
    Dialog sendMessageDialog;
    Typeface boldFont,regularFont;
    String feedbackId;
    TextView toDateText,fromDateText;
    ConnectionDetector connectionDetector;
    String apiDate,displayDate;
    SmileRating smileRating;
    /**
     * Reassigned for every parsed entry and every parsed question, so each model keeps its own
     * lists while these fields only point at the last ones built.
     */
    ArrayList<FeedbackHistoryQue> questionList;
    ArrayList<FeedbackHistoryPoint> pointList;
    /**
     * Holds only the rows parsed from the most recent successful response, before they are added
     * to the shown list.
     */
    ArrayList<FeedbackHistoryModel> fetchedList = new ArrayList<>();
    /**
     * The rows on screen. The adapter is built with this same list object, so adding to it here
     * and then notifying the adapter is how new pages appear; a null entry stands for the loading
     * row.
     */
    ArrayList<FeedbackHistoryModel> feedbackList =new ArrayList<>();
    /**
     * Tells updateLabel which of the two dates the shared picker listener is filling in.
     */
    Boolean selectingToDate=false;
    /**
     * Both dates stay empty until picked and are then held in the request format yyyy-MM-dd;
     * loadData sends DateFlag "1" while fromDate is empty and "2" once it is set.
     */
    String fromDate="";
    String toDate="";
    int pageOffset=0;
    int screenSize = 0;
    /**
     * 0 means the next non-empty page replaces the list and adapter; 1 means pages are appended.
     * updateLabel sets it back to 0 before a date-range reload.
     */
    int firstPageLoaded=0;
    /**
     * One calendar serves both pickers, so each picker opens on whichever date was picked last,
     * whether it was the from or the to date.
     */
    Calendar calendar = Calendar.getInstance();
    /**
     * Shared by both date pickers: it writes the chosen day into the calendar and lets updateLabel
     * decide, from selectingToDate, which date it was.
     */
    DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            // monthOfYear from DatePicker is zero-based, which matches Calendar.MONTH, so no
            // adjustment is needed.
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, monthOfYear);
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            updateLabel();
        }

    };

    InputFilter alphanumericFilter = new InputFilter()
    {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            for (int i = start; i < end; i++) {
                if (!Pattern.compile("[ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz1234567890]*").
                        matcher(String.valueOf(source.charAt(i))).matches()) {
                    return "";
                }
            }
            return null;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_customer);
        preferences=getSharedPreferences("homepreferences",MODE_PRIVATE);
        // Falls back to an empty string when no mobile has been stored, and that empty value is
        // then sent as the owner in every request.
        ownerMobile=preferences.getString("user_mobile","");
        recyclerView=findViewById(R.id.customer_recycler_id);

       getActionBar().setTitle("My Customers");
       getActionBar().setDisplayHomeAsUpEnabled(true);
       fromDateText=findViewById(R.id.from_date_picker_text_id);
       toDateText=findViewById(R.id.to_date_picker_text_id);

       boldFont = Typeface.createFromAsset(this.getAssets(), "fonts/Panton-Bold.otf");
       regularFont = Typeface.createFromAsset(this.getAssets(),"fonts/Panton-Regular.otf");

       // The id arrives from the launching intent and is sent unchanged as FeedbackId with every
       // history request.
       feedbackId =getIntent().getStringExtra("mycust_feedback_id_key");
       final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
       layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
       // The layout manager must be set before any FeedbackHistoryAdapter is built, because the
       // adapter's constructor reads it from the RecyclerView to drive its scroll listener.
       recyclerView.setLayoutManager(layoutManager);
       screenSize= new GetScreenSize().getMyScreenSize(MyCustomerActivity.this);//To check the screen type
       adapter =new FeedbackHistoryAdapter(MyCustomerActivity.this,feedbackList);
       // The list starts empty; the request that follows asks for the first page with both dates
       // sent as "0", DateFlag "1", Start "0" and End "14".
       recyclerView.setAdapter(adapter);

        //APi Calling for dispalying feedback list
       viewYourFeedback(feedbackId, ownerMobile,"0","0","1","0","14");

        //For From Date picker

        fromDateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Marking this as the from date means updateLabel only stores the value and shows
                // it, without starting a reload.
                selectingToDate = false;
                new DatePickerDialog(MyCustomerActivity.this,dateSetListener,
                        // open the DatePickerDialog on the currently selected date
                        calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        //For To Date Picker
        toDateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Marking this as the to date makes updateLabel reload the list for the range,
                // provided a from date was picked first.
                selectingToDate = true;
                 new DatePickerDialog( MyCustomerActivity.this,dateSetListener,
                        // open the DatePickerDialog on the currently selected date
                        calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The action bar's up arrow closes this screen rather than moving to a parent activity.
        if(id == android.R.id.home)
        {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    // To display all customer list
    private void MyAllCustomer(final ArrayList<FeedbackHistoryModel> feedbackList) {
            // Builds a new adapter over the given list; its constructor swaps in a fresh scroll
            // listener, and setLoading clears the loading guard so scrolling can request the next
            // page.
            adapter =new FeedbackHistoryAdapter(MyCustomerActivity.this,feedbackList);
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            adapter.setLoading();
    }

    // Display dialog box of send message

    private void ShowSendMessageDialog(final String customerMobile){
        sendMessageDialog=new Dialog(MyCustomerActivity.this);
        sendMessageDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        sendMessageDialog.setContentView(R.layout.send_message_to_customer);
        sendMessageDialog.setCancelable(false);
        sendMessageDialog.show();
        final EditText messageEdit=sendMessageDialog.findViewById(R.id.message_edit_id9);
        Button sendButton=sendMessageDialog.findViewById(R.id.send_message_button_id56);
        ImageView cancelImage=sendMessageDialog.findViewById(R.id.cancel_id193);

        //Cancelling the send message dialogbox
        cancelImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               sendMessageDialog.dismiss();
            }
        });

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (messageEdit.getText().toString().isEmpty()) {
                    messageEdit.setError("Enter Message");
                } else {
                    sendMessageDialog.dismiss();
                    connectionDetector=new ConnectionDetector(MyCustomerActivity.this);
                    boolean isConnected = connectionDetector.isConnectingToInternet();

                    if (isConnected) {                          //check if internet is present or not
                        //APi calling for sending message to Customer
                         sendMsgToCustomer(customerMobile,messageEdit.getText().toString());

                    } else {
                        showAlertMessage("No Internet Connection", "We can not detect any internet connectivity. Please check your internet connection and try again.",
                                true,"1");
                    }

                }
            }
        });
    }

    //API Calling for sending message to customer.
    private void sendMsgToCustomer(final String mobile,String message) {

       final ProgressDialog progressDialog = new ProgressDialog(MyCustomerActivity.this);
        progressDialog.setMessage("Please wait...");
        progressDialog.show();
        progressDialog.setCanceledOnTouchOutside(false);

        //API URL

        String URL="https://www.api-host.example/FenviNor/appV1.2.2/Offers/SendMsg.php";

        AndroidNetworking.post(URL)
                .addBodyParameter("mob",mobile)
                .addBodyParameter("msg",message)
                .addBodyParameter("OwnerMobile",ownerMobile)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        progressDialog.dismiss();
                        try {
                            // Only status "200" produces feedback. Any other status finishes
                            // silently apart from the log.
                            if(response.getString("status").equals("200")){
                                Toast.makeText(MyCustomerActivity.this,"Message Sent Successfully",Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(ANError error) {
                        progressDialog.dismiss();
                        Toast.makeText(MyCustomerActivity.this,"Something went wrong",Toast.LENGTH_SHORT).show();
                        error.printStackTrace();
                    }
                });
    }

    //API for updating remark
    private void updateRemark(final FeedbackHistoryModel feedbackHistoryModel,final  String message) {

        final ProgressDialog progressDialog = new ProgressDialog(MyCustomerActivity.this);
        progressDialog.setMessage("Please wait...");
        progressDialog.show();
        progressDialog.setCanceledOnTouchOutside(false);
        //API URL

        String URL="https://www.api-host.example/FenviNor/appV1.2.2/Customer/UpdateRemark.php";

        AndroidNetworking.post(URL)
                .addBodyParameter("OwnerMobile",ownerMobile)
                .addBodyParameter("Remark",message)
                .addBodyParameter("OrderId",feedbackHistoryModel.getOrder_id())
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        progressDialog.dismiss();
                        try {
                            String status =response.getString("status");
                            if(status.equals("200")){
                                feedbackHistoryModel.setRemark(message);
                                Toast.makeText(MyCustomerActivity.this,"Remark Recorded Successfully",Toast.LENGTH_SHORT).show();
                            }
                            else if(status.equals("201")){
                                Toast.makeText(MyCustomerActivity.this,"Remark Not Added",Toast.LENGTH_SHORT).show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(ANError error) {
                        progressDialog.dismiss();
                        Toast.makeText(MyCustomerActivity.this,"Something went wrong",Toast.LENGTH_SHORT).show();
                        error.printStackTrace();
                    }
                });
    }

    //Dispalying offer layout
    private void DisplayCustOffer(OfferModel offerModel) {
        // The dialog cannot be cancelled by back press or outside touch, so only the close button
        // at the end of this method dismisses it.
        final Dialog dialog = new Dialog(MyCustomerActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.cust_offer_cell_layout);
        dialog.setCancelable(false);
        dialog.show();

        TextView offerText=dialog.findViewById(R.id.offer_name_id78);
        TextView offerName=dialog.findViewById(R.id.offer_name_text_id);
        TextView disType=dialog.findViewById(R.id.discount_type_text_id);
        TextView disTypeText=dialog.findViewById(R.id.discount_type_id);
        TextView validity=dialog.findViewById(R.id.offer_validity_text_id);
        TextView validityText=dialog.findViewById(R.id.offer_validity_id);
        TextView expiry=dialog.findViewById(R.id.exp_date_text_id);
        TextView expiryText=dialog.findViewById(R.id.offer_exp_date_id);
        TextView discount=dialog.findViewById(R.id.discount_text_id);
        discount.setTypeface(regularFont);
        TextView discountText=dialog.findViewById(R.id.discount_id);
        discountText.setTypeface(regularFont);
        TextView offerCode=dialog.findViewById(R.id.offer_code_text_id);
        offerCode.setTypeface(regularFont);
        TextView offerCodeText=dialog.findViewById(R.id.offer_code_id);
        offerCodeText.setTypeface(regularFont);
        TextView amount=dialog.findViewById(R.id.amount_limit_text_id);
        amount.setTypeface(regularFont);
        TextView amountText=dialog.findViewById(R.id.amount_limit_id);
        amountText.setTypeface(regularFont);
        Button button=dialog.findViewById(R.id.close_custinfo_id);
        button.setTypeface(regularFont);
        offerText.setText(offerModel.getOfferName());
        disTypeText.setText(offerModel.getDiscountType());
        validityText.setText(offerModel.getValidity());
        expiryText.setText(offerModel.getExpirationDate());
        discountText.setText(offerModel.getDiscountNumber());
        offerCodeText.setText(offerModel.getOfferCode());
        amountText.setText(offerModel.getAmountLimit());


        LinearLayout layoutOfferName=dialog.findViewById(R.id.offer_name_linear_id);
        LinearLayout layoutDisType=dialog.findViewById(R.id.dis_type_linear_id);
        LinearLayout layoutDisNumber=dialog.findViewById(R.id.dis_linear_id);
        LinearLayout layoutValidity=dialog.findViewById(R.id.validity_linear_id7);
        LinearLayout layoutExpiry=dialog.findViewById(R.id.exp_linear_id);
        LinearLayout layoutOfferCode=dialog.findViewById(R.id.offercode_linear_id);
        LinearLayout layoutAmount=dialog.findViewById(R.id.amount_linear_id);
        // These default labels are set before the flag check so that the flag "4" and "5" branches
        // can override them.
        amount.setText("Amount Limit :");
        discount.setText("Discount :");

        View view1=dialog.findViewById(R.id.line1);
        View view2=dialog.findViewById(R.id.line2);
        View view3=dialog.findViewById(R.id.line3);
        View view4=dialog.findViewById(R.id.line4);
        View view5=dialog.findViewById(R.id.line5);
        View view6=dialog.findViewById(R.id.line6);
        // The discount type flag must not be null or equals throws here. Flags "1", "2" and "3"
        // show every row and divider; "4" and "5" hide some of them; any other value leaves
        // visibility as the layout defines it.
        if(offerModel.getDiscountTypeFlag().equals("1")){
            layoutOfferName.setVisibility(View.VISIBLE);
            layoutDisType.setVisibility(View.VISIBLE);
            layoutDisNumber.setVisibility(View.VISIBLE);
            layoutValidity.setVisibility(View.VISIBLE);
            layoutExpiry.setVisibility(View.VISIBLE);
            layoutOfferCode.setVisibility(View.VISIBLE);
            layoutAmount.setVisibility(View.VISIBLE);
            view1.setVisibility(View.VISIBLE);
            view2.setVisibility(View.VISIBLE);
            view3.setVisibility(View.VISIBLE);
            view4.setVisibility(View.VISIBLE);
            view5.setVisibility(View.VISIBLE);
            view6.setVisibility(View.VISIBLE);
        }
        else if(offerModel.getDiscountTypeFlag().equals("2")){
            layoutOfferName.setVisibility(View.VISIBLE);
            layoutDisType.setVisibility(View.VISIBLE);
            layoutDisNumber.setVisibility(View.VISIBLE);
            layoutValidity.setVisibility(View.VISIBLE);
            layoutExpiry.setVisibility(View.VISIBLE);
            layoutOfferCode.setVisibility(View.VISIBLE);
            layoutAmount.setVisibility(View.VISIBLE);
            view1.setVisibility(View.VISIBLE);
            view2.setVisibility(View.VISIBLE);
            view3.setVisibility(View.VISIBLE);
            view4.setVisibility(View.VISIBLE);
            view5.setVisibility(View.VISIBLE);
            view6.setVisibility(View.VISIBLE);
        }
        else if(offerModel.getDiscountTypeFlag().equals("3")){
            layoutOfferName.setVisibility(View.VISIBLE);
            layoutDisType.setVisibility(View.VISIBLE);
            layoutDisNumber.setVisibility(View.VISIBLE);
            layoutValidity.setVisibility(View.VISIBLE);
            layoutExpiry.setVisibility(View.VISIBLE);
            layoutOfferCode.setVisibility(View.VISIBLE);
            layoutAmount.setVisibility(View.VISIBLE);
            // For flag "3" the discount row shows the free item instead of the discount number.
            discountText.setText(offerModel.getFreeItem());
            view1.setVisibility(View.VISIBLE);
            view2.setVisibility(View.VISIBLE);
            view3.setVisibility(View.VISIBLE);
            view4.setVisibility(View.VISIBLE);
            view5.setVisibility(View.VISIBLE);
            view6.setVisibility(View.VISIBLE);
        }
        else if(offerModel.getDiscountTypeFlag().equals("4")){
            layoutOfferName.setVisibility(View.VISIBLE);
            layoutDisType.setVisibility(View.VISIBLE);
            layoutDisNumber.setVisibility(View.VISIBLE);
            layoutValidity.setVisibility(View.GONE);
            layoutExpiry.setVisibility(View.GONE);
            layoutOfferCode.setVisibility(View.GONE);
            layoutAmount.setVisibility(View.GONE);
            // Flag "4" keeps only the name, type and discount rows, with the discount label
            // reading "Reward Point" and only the first three dividers shown.
            discount.setText("Reward Point");
            view1.setVisibility(View.VISIBLE);
            view2.setVisibility(View.VISIBLE);
            view3.setVisibility(View.VISIBLE);
            view4.setVisibility(View.GONE);
            view5.setVisibility(View.GONE);
            view6.setVisibility(View.GONE);
        }
        else if(offerModel.getDiscountTypeFlag().equals("5")){
            layoutOfferName.setVisibility(View.GONE);
            layoutDisType.setVisibility(View.VISIBLE);
            layoutDisNumber.setVisibility(View.GONE);
            layoutValidity.setVisibility(View.GONE);
            layoutExpiry.setVisibility(View.GONE);
            layoutOfferCode.setVisibility(View.GONE);
            layoutAmount.setVisibility(View.VISIBLE);
            // Flag "5" keeps only the discount type row and the amount row, which is relabelled
            // "Description", with only the second divider shown.
            amount.setText("Description");
            view1.setVisibility(View.GONE);
            view2.setVisibility(View.VISIBLE);
            view3.setVisibility(View.GONE);
            view4.setVisibility(View.GONE);
            view5.setVisibility(View.GONE);
            view6.setVisibility(View.GONE);
        }
        // Closing only dismisses the dialog; no state in the activity changes.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Renders feedback rows and a loading row, and owns the scroll listener that asks the activity
     * for the next page while no request is in flight.
     */
    public class FeedbackHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        ArrayList<FeedbackHistoryModel> feedbackList=new ArrayList<>();
        /**
         * A position holds a loading row when its list entry is null and a feedback row otherwise;
         * loadData inserts and removes that null entry.
         */
        private final int VIEW_TYPE_ITEM = 0;
        private final int VIEW_TYPE_LOADING = 1;
        Context context;
        ILoadMore loadMoreListener;
        /**
         * Guards against more than one page request at a time; the scroll listener sets it and
         * setLoading clears it.
         */
        boolean isLoading = false;

        public void setiLoadMore(ILoadMore iLoadMore) {
            this.loadMoreListener = iLoadMore;
        }

        FeedbackHistoryAdapter(Context context, ArrayList<FeedbackHistoryModel> list) {
            this.context = context;
            this.feedbackList = list;

            // Reads the RecyclerView's layout manager, so one must already be set or the listener
            // below fails on its first scroll event.
            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

            // Each new adapter removes earlier scroll listeners first, so replacing the adapter
            // never leaves two listeners requesting pages at once.
            recyclerView.clearOnScrollListeners();
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    totalItemCount = linearLayoutManager.getItemCount();

                    lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();

                    // Loads when the last visible position is within visibleThreshold of the end.
                    // For example, with 14 rows and position 9 as the last visible, 14 <= 9 + 5
                    // holds and the next page is requested.
                    if (!isLoading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                        // End has been reached, load the next page

                        loadData();
                        // isLoading blocks further requests until setLoading() clears it. That
                        // happens after new rows are appended, a new adapter is installed or a
                        // request fails.
                        isLoading = true;

                    }
                }
            });
        }

        @Override
        public int getItemViewType(int position) {
            // A null list entry is the placeholder added by loadData and gets the loading layout.
            return feedbackList.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == VIEW_TYPE_ITEM) {
                View view = LayoutInflater.from(context).inflate(R.layout.customer_info_cell_layout, parent, false);

                return new MyHolder(view);
            } else if (viewType == VIEW_TYPE_LOADING) {
                View view = LayoutInflater.from(context).inflate(R.layout.item_loading, parent, false);

                return new LoadingViewHolder(view);
            }
            // Only the two view types above are ever returned by getItemViewType, so this branch
            // is not reached by the shown code.
            return null;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof MyHolder) {

                MyHolder mHolder = (MyHolder) holder;

                // Row data is read from the adapter's list, which is the same list object the
                // activity appends to.
                final FeedbackHistoryModel feedbackHistoryModel = feedbackList.get(position);

                final String custName=feedbackHistoryModel.getCustName();
                final OfferModel offerModel=feedbackHistoryModel.getOfferModel();

                // A null offer model throws here and is caught. The offer text then keeps its
                // previous value, but the visibility check below hides it in that case.
                try {
                    if (offerModel.getDiscountTypeFlag().equals("5")) {
                        mHolder.offerInfoText.setText("Message sent");
                    } else {
                        mHolder.offerInfoText.setText("Offer info");
                    }
                }
                catch (Exception e){
                    e.printStackTrace();
                }

                mHolder.customerMobileText.setText(feedbackHistoryModel.getCustomer_mobile());
                mHolder.dateText.setText(feedbackHistoryModel.getFeedback_date());
                // The time string is split on single spaces and its second and third parts are
                // shown with two spaces between them; for a value such as "X Y Z" the row shows "Y
                // Z". With fewer than three parts the catch below leaves the previous text in
                // place.
                String time = feedbackHistoryModel.getFeedback_time().toString();
                String[] arr = time.split(" ");
                try {
                    String dayName = arr[1];
                    String timeOfDay = arr[2];
                    mHolder.timeText.setText(dayName + "  " + timeOfDay);
                } catch (ArrayIndexOutOfBoundsException e) {

                }
                // A null customer name, or the "Anonymous" that the survey saves for a customer who
                // gives no details, is shown as "Anonymous", and the mobile number is hidden for that row.
                if(custName==null || custName.equals("Anonymous")){
                    mHolder.customerNameText.setText("Anonymous");
                    mHolder.customerMobileText.setVisibility(View.GONE);
                }
                else {
                    mHolder.customerNameText.setText(custName);
                    mHolder.customerMobileText.setVisibility(View.VISIBLE);
                }

                // The overall experience must parse as a float; dividing by 20 maps it onto stars,
                // so "80" gives a rating of 4.0 and "50" gives 2.5.
                float mRating = ((Float.parseFloat(feedbackHistoryModel.getOverall_experience())) / 20);
                Drawable progress = mHolder.ratingBar.getProgressDrawable();
                LayerDrawable stars = (LayerDrawable) mHolder.ratingBar.getProgressDrawable();
                // Tints the third layer of the bar's layered progress drawable with the accent
                // colour.
                stars.getDrawable(2).setColorFilter(getResources().getColor(R.color.colorAccent), PorterDuff.Mode.SRC_ATOP);
                mHolder.ratingBar.setRating(mRating);
                // Not focusable, so the bar only displays the stored rating.
                mHolder.ratingBar.setFocusable(false);
                mHolder.customerNameText.setTypeface(regularFont);
                mHolder.customerMobileText.setTypeface(regularFont);
                // The offer link is only shown for named customers who have an offer; INVISIBLE
                // keeps its space in the row so the layout does not shift.
                if(!mHolder.customerNameText.getText().equals("Anonymous") && offerModel!=null){
                    mHolder.offerInfoText.setVisibility(View.VISIBLE);
                }
                else {
                    mHolder.offerInfoText.setVisibility(View.INVISIBLE);
                }
                mHolder.dateText.setTypeface(regularFont);
                mHolder.timeText.setTypeface(regularFont);

            } else if (holder instanceof LoadingViewHolder) {
                LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
                // The loading row only needs its spinner set to indeterminate; it carries no data.
                loadingViewHolder.progressBar.setIndeterminate(true);

            }
        }

        @Override
        public int getItemCount() {
            // The count includes the null loading placeholder while one is present.
            return feedbackList.size();
        }

        /**
         * Looks up every row view once per holder; the click listeners read the position at click
         * time, so they follow the row even after rows are inserted or removed.
         */
        public class MyHolder extends RecyclerView.ViewHolder {

            TextView customerNameText;
            TextView offerInfoText,viewInfoText;
            TextView customerMobileText;
            TextView dateText;
            TextView timeText;
            RatingBar ratingBar;


            CardView cardView;

            public MyHolder(View itemView) {
                super(itemView);

                ratingBar=itemView.findViewById(R.id.customer_ratingstar_id);
                customerNameText = (TextView) itemView.findViewById(R.id.cust_name_id);
                customerNameText.setTypeface(regularFont);
                customerMobileText = (TextView) itemView.findViewById(R.id.cust_mobile_id1);
                customerMobileText.setTypeface(regularFont);
                dateText = (TextView) itemView.findViewById(R.id.cust_date_id1);
                dateText.setTypeface(regularFont);
                timeText = (TextView) itemView.findViewById(R.id.cust_time_id1);
                timeText.setTypeface(regularFont);
                viewInfoText=(TextView)itemView.findViewById(R.id.view_custinfo_id);
                viewInfoText.setTypeface(regularFont);
                offerInfoText=(TextView)itemView.findViewById(R.id.cust_offerinfo_id);
                offerInfoText.setTypeface(regularFont);


                cardView = (CardView) itemView.findViewById(R.id.customer_cardviewid1);

                offerInfoText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            // getAdapterPosition gives the row's current position rather than the
                            // one it had when bound.
                            int position = getAdapterPosition();
                            FeedbackHistoryModel feedbackHistoryModel = feedbackList.get(position);
                            OfferModel offerModel=feedbackHistoryModel.getOfferModel();
                            // A row whose response carried no "Offer" object has a null offer
                            // model, and clicking it only shows a toast.
                            if(offerModel==null){
                                Toast.makeText(MyCustomerActivity.this,"No offer for this feedback",Toast.LENGTH_SHORT).show();
                            }
                            else {
                                DisplayCustOffer(offerModel);
                            }
                        }
                        catch (ArrayIndexOutOfBoundsException e){

                        }
                    }
                });

                viewInfoText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            int position = getAdapterPosition();
                            // Reads the activity's list, which is the same object the adapter
                            // holds, so it gives the same row as the adapter's list.
                            FeedbackHistoryModel feedbackHistoryModel = MyCustomerActivity.this.feedbackList.get(position);
                            FragmentManager fragmentManager= getFragmentManager();
                            // The info dialog gets the whole row model and the owner's mobile and
                            // is shown on the activity's fragment manager under the tag
                            // "mydialog"; any exception is logged and nothing is shown.
                            CustomerInfoDialog myDialogInfo= new CustomerInfoDialog(MyCustomerActivity.this,feedbackHistoryModel,ownerMobile);
                            myDialogInfo.show(fragmentManager,"mydialog");
                        }
                        catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });


            }
        }

        /**
         * The number of rows from the end at which the next page is requested; the scroll listener
         * compares it against the last visible position.
         */
        int visibleThreshold = 5;
        /**
         * Refreshed by the scroll listener on every scroll event.
         */
        int lastVisibleItem, totalItemCount;

        /**
         * Called after each batch of rows is applied, or a request fails, so the scroll listener may
         * request the next page.
         */
        public void setLoading() {
            isLoading = false;
        }
    }

    /**
     * Holds the spinner shown for the null placeholder row while a page is loading.
     */
    class LoadingViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public LoadingViewHolder(View itemView) {
            super(itemView);

            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
        }
    }

    @Override
    public void onBackPressed() {
        // Back simply closes this screen.
        finish();
    }
    private void showAlertMessage(String title, String msg, final boolean go_home, final String flag) {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(MyCustomerActivity.this);
        builder1.setMessage("" + msg)
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Pressing OK opens the home screen only when go_home is true and flag is
                        // not "1"; otherwise the dialog just closes.
                        if (go_home && !flag.equals("1")) {
                            Intent intent = new Intent(MyCustomerActivity.this,MainHomeActivity.class);
                            startActivity(intent);
                        }
                    }
                });

        AlertDialog alert11 = builder1.create();
        alert11.setTitle("" + title);
        if (go_home) {
            alert11.setIcon(R.drawable.close);
        } else {
            alert11.setIcon(R.drawable.close);
        }
        alert11.show();
    }


    // To set the particular date
    private void updateLabel() {
        // The calendar is formatted twice: yyyy-MM-dd for the request and dd-MM-yyyy for the
        // screen. Day 7 of month index 2 in year Y becomes "Y-03-07" for the request and "07-03-Y"
        // on screen.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd",Locale.US);
        SimpleDateFormat displayFormat = new SimpleDateFormat("dd-MM-yyyy",Locale.US);

        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int month = calendar.get(Calendar.MONTH);
        int year = calendar.get(Calendar.YEAR);



        apiDate=sdf.format(calendar.getTime());
        displayDate=displayFormat.format(calendar.getTime());

        //For from date
        if(!selectingToDate){
            // Picking the from date only records it; the list is not reloaded until a to date is
            // picked.
            fromDateText.setText(displayDate);
            fromDate=apiDate;
        }

        //For To Date
        if(selectingToDate){

            // The to date is stored even when no from date exists yet, so picking a from date
            // later still needs another to date pick to start a reload.
            toDateText.setText(displayDate);
            toDate=apiDate;

            if(selectingToDate && fromDate.isEmpty()){
                Toast.makeText(MyCustomerActivity.this,"Select From Date",Toast.LENGTH_SHORT).show();
            }
            else {
                // Setting this back to 0 makes the next non-empty response replace the list and
                // install a new adapter instead of appending to the old range.
                firstPageLoaded=0;
                // Clearing and notifying right away removes the old rows from the screen while the
                // new range loads; if the range returns no rows the list stays empty.
                feedbackList.clear();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
               // The range request sends DateFlag "2" with Start "0" and End "14", the same window
               // as the first load.
               viewYourFeedback(feedbackId,ownerMobile,fromDate,toDate,"2","0","14");
            }
        }
    }

    private LinearLayout generateLinearLayoutVertical() {
        LinearLayout linearLayoutVertical=new LinearLayout(this);
        LinearLayout.LayoutParams linearLayoutParamsVertical= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
        linearLayoutVertical.setOrientation(LinearLayout.VERTICAL);
        linearLayoutVertical.setGravity(Gravity.CENTER_HORIZONTAL);
        linearLayoutVertical.setLayoutParams(linearLayoutParamsVertical);
        return  linearLayoutVertical;
    }

    private LinearLayout generateLinearLayoutVerticalScale() {
        LinearLayout linearLayoutVertical=new LinearLayout(this);
        LinearLayout.LayoutParams linearLayoutParamsVertical= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        linearLayoutVertical.setOrientation(LinearLayout.VERTICAL);
        linearLayoutVertical.setGravity(Gravity.CENTER_HORIZONTAL);
        linearLayoutVertical.setLayoutParams(linearLayoutParamsVertical);
        return  linearLayoutVertical;
    }

    private TextView generateTextViewTitle(String msg) {
        TextView textView=new TextView(this);
        LinearLayout.LayoutParams textViewParam=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        textViewParam.setMargins(4,4,4,4);
        textView.setLayoutParams(textViewParam);
        textView.setTextColor(Color.WHITE);
        textView.setText(msg);
        textView.setTypeface(boldFont);
        textView.setGravity(Gravity.CENTER);
        if(screenSize==1){
            textView.setTextSize(33);
        }
        else {
            textView.setTextSize(23);
        }
        return textView;

    }
    private LinearLayout generateLinearLayoutHorizontal() {
        LinearLayout relativeLayoutHorizontal =new LinearLayout(this);
        LinearLayout.LayoutParams relativeLayoutParamHorizontal= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
        relativeLayoutParamHorizontal.setMargins(0,0,0,10);
        relativeLayoutHorizontal.setOrientation(LinearLayout.HORIZONTAL);
        relativeLayoutHorizontal.setLayoutParams(relativeLayoutParamHorizontal);
        relativeLayoutHorizontal.setGravity(Gravity.CENTER);

        return relativeLayoutHorizontal;
    }
    private EditText generateEditText(){
        EditText editText=new EditText(this);
        LinearLayout.LayoutParams editTextParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        editTextParams.setMargins(100,20,100,10);
        editText.setLayoutParams(editTextParams);
        editText.setSingleLine(false);
        editText.setImeOptions(EditorInfo.IME_FLAG_NO_ENTER_ACTION);
        editText.setHint("  Write Here...");
        editText.setHintTextColor(Color.WHITE);
        editText.setTextColor(Color.WHITE);
        editText.addTextChangedListener(this);
        editText.setGravity(Gravity.START);
        editText.setLines(2);
        if(screenSize==1)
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

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
    private SmileRating generateSmileRating(String question){
        smileRating=new SmileRating(MyCustomerActivity.this);
        LinearLayout.LayoutParams fixedImageViewParam=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        fixedImageViewParam.setMargins(5,0,5,5);
        smileRating.setLayoutParams(fixedImageViewParam);
        smileRating.setTextNonSelectedColor(Color.WHITE);
        smileRating.setTextSelectedColor(Color.parseColor("#FF4081"));

        switch (question){
            case "Terrible":{
                smileRating.setSelectedSmile(0);
                break;
            }
            case "Bad":{
                smileRating.setSelectedSmile(1);
                break;
            }
            case "Okay":{
                smileRating.setSelectedSmile(2);
                break;
            }
            case "Good":{
                smileRating.setSelectedSmile(3);
                break;
            }
            case "Great":{
                smileRating.setSelectedSmile(4);
                break;
            }
        }
        smileRating.setOnSmileySelectionListener(this);

        return smileRating;
    }

    private ImageView generateImageView(){
        ImageView logoImageView=new ImageView(this);
        LinearLayout.LayoutParams logoimageviewParam=new LinearLayout.LayoutParams(50,50);
        logoimageviewParam.setMargins(0,0,0,0);
        logoImageView.setLayoutParams(logoimageviewParam);
        logoImageView.setOnClickListener(this);

        return logoImageView;
    }

    @Override
    public void onClick(View v) {
    }
    private boolean setPrevColor(View view) {
        ImageView v = (ImageView) view;
        Drawable drawable = v.getDrawable();
        drawable.setColorFilter(new LightingColorFilter(Color.BLACK, Color.BLACK));
        v.setImageDrawable(drawable);
        return true;
    }

    private boolean setPrevColor1(View view) {
        ImageView v = (ImageView) view;
        Drawable drawable = v.getDrawable();
        drawable.setColorFilter(new LightingColorFilter(Color.parseColor("#9999ff"), Color.parseColor("#9999ff")));
        v.setImageDrawable(drawable);
        return true;
    }

    private boolean setPrevColor2(View view) {
        ImageView v = (ImageView) view;
        Drawable drawable = v.getDrawable();
        drawable.setColorFilter(new LightingColorFilter(Color.parseColor("#FF4081"), Color.parseColor("#FF4081")));
        v.setImageDrawable(drawable);
        return true;
    }

    private TextView generateTextView(String text) {
        TextView textView=new TextView(this);
        LinearLayout.LayoutParams textViewParam=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        textViewParam.setMargins(4,4,4,4);
        textView.setLayoutParams(textViewParam);
        textView.setTypeface(regularFont);
        textView.setTextColor(Color.BLACK);
        textView.setText(text);
        textView.setGravity(Gravity.CENTER);
        if(screenSize==1){
            textView.setTextSize(13);
        }
        else {
            textView.setTextSize(10);
        }
        return textView;
    }

    private LinearLayout generateLinearLayoutHorizontalForScale() {
        LinearLayout relativeLayoutHorizontal1=new LinearLayout(this);
        LinearLayout.LayoutParams relativeLayoutParamHorizontal1= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        relativeLayoutParamHorizontal1.setMargins(0,0,0,10);
        relativeLayoutHorizontal1.setOrientation(LinearLayout.HORIZONTAL);
        relativeLayoutHorizontal1.setLayoutParams(relativeLayoutParamHorizontal1);
        relativeLayoutHorizontal1.setGravity(Gravity.CENTER_HORIZONTAL);

        return relativeLayoutHorizontal1;
    }

    private ImageView generateImageViewScale(int emoji,int id){
        ImageView emojiImageView=new ImageView(this);
        LinearLayout.LayoutParams imageviewParam=new LinearLayout.LayoutParams(50,50);
        emojiImageView.setLayoutParams(imageviewParam);
        emojiImageView.setId(id);
        emojiImageView.setImageResource(emoji);
        setPrevColor1(emojiImageView);
        emojiImageView.setOnClickListener(this);
        if(screenSize==1){
            imageviewParam.setMargins(0,0,0,0);
        }
        else {
            imageviewParam.setMargins(0,0,0,0);
        }
        return emojiImageView;
    }


    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {

    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {

    }

    private LinearLayout generateLinearLayoutVerticalForEmoji() {
        LinearLayout linearLayoutVertical=new LinearLayout(this);
        LinearLayout.LayoutParams linearLayoutParamsVertical= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
        linearLayoutVertical.setOrientation(LinearLayout.VERTICAL);
        linearLayoutVertical.setGravity(Gravity.CENTER_HORIZONTAL);
        linearLayoutParamsVertical.setMargins(0,-60,0,0);
        linearLayoutVertical.setLayoutParams(linearLayoutParamsVertical);
        return  linearLayoutVertical;
    }

    private TextView generateTextViewTitleEmoji(String text) {
        TextView textView=new TextView(this);
        LinearLayout.LayoutParams textViewParam=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textViewParam.setMargins(0,0,0,0);
        textView.setLayoutParams(textViewParam);
        textView.setTextColor(Color.WHITE);
        textView.setText(text);
        textView.setTypeface(boldFont);
        textView.setGravity(Gravity.CENTER);
        if(screenSize==1){
            textView.setTextSize(23);
        }
        else {
            textView.setTextSize(15);
        }
        return textView;
    }

    private TextView generateQuestionTextView(FeedbackHistoryQue queData){
        TextView textView = new TextView(MyCustomerActivity.this);
        textView.setText(queData.getFeedback_que_name());
        textView.setPadding(20,0,0,20);
        textView.setTextColor(Color.BLACK);
        textView.setTypeface(boldFont);
        return textView;
    }
    private ImageView queIdentiferImageview(int symbol){
        ImageView questionIdentifierImage=new ImageView(this);
        LinearLayout.LayoutParams questionIdentifierImageParam=new LinearLayout.LayoutParams(70,70);
        questionIdentifierImage.setLayoutParams(questionIdentifierImageParam);
        questionIdentifierImage.setImageResource(symbol);
        questionIdentifierImageParam.setMarginEnd(20);
        questionIdentifierImageParam.gravity= Gravity.END;
        questionIdentifierImage.setOnClickListener(this);
        if(screenSize==1)
        {
            questionIdentifierImageParam.setMargins(0,0,0,0);
        }
        else {
            questionIdentifierImageParam.setMargins(0,0,0,0);
        }
        return questionIdentifierImage;
    }

    @Override
    public void onSmileySelected(int smiley, boolean reselected) {

    }


    //API Calling for displaying feedback history

    public void viewYourFeedback(String feedbackId, final String ownermobile,String fromDate,String toDate,String dateFlag ,String start,String end) {
        preferences=getSharedPreferences("homepreferences",MODE_PRIVATE);
        // Progress dialog while the history loads
        final  ProgressDialog progressDialog = new ProgressDialog(MyCustomerActivity.this);
        progressDialog.setMessage("Please wait");
        progressDialog.show();
        progressDialog.setCanceledOnTouchOutside(false);

        //API URL

        String URL="https://www.api-host.example/FenviNor/appV1.2.2/Customer/getFeedbackHistory.php";

        // All parameters go as form body fields; Start and End carry the paging values from the
        // caller and DateFlag tells the server whether the date fields apply.
        AndroidNetworking.post(URL)
                .addBodyParameter("Ownermobile",ownermobile)
                .addBodyParameter("FromDate",fromDate)
                .addBodyParameter("ToDate",toDate)
                .addBodyParameter("DateFlag",dateFlag)
                .addBodyParameter("Start",start)
                .addBodyParameter("End",end)
                .addBodyParameter("FeedbackId",feedbackId)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        progressDialog.dismiss();
                        try {
                            String status=response.getString("status");
                            // Only "200" carries rows; "400" is handled below with a toast, and
                            // any other status changes nothing.
                            if(status.equals("200")) {
                                JSONArray jsonArray = response.getJSONArray("History");
                                // A new list per response, so rows from an earlier page are never
                                // counted twice.
                                fetchedList = new ArrayList<>();
                                for(int i=0;i<jsonArray.length();i++){
                                    FeedbackHistoryModel feedbackHistoryModel=new FeedbackHistoryModel();
                                    JSONObject json = jsonArray.getJSONObject(i);
                                    // getString throws JSONException when a key is missing, and
                                    // the catch below then drops the whole page, including entries
                                    // already parsed.
                                    feedbackHistoryModel.setOrder_id(json.getString("OrderId"));
                                    // The value is discarded, but because it is read with
                                    // getString a missing OwnerMobile key still fails the page.
                                    json.getString("OwnerMobile");
                                    feedbackHistoryModel.setCustName(json.getString("CustName"));
                                    feedbackHistoryModel.setCustomer_mobile(json.getString("CustMobile"));
                                    feedbackHistoryModel.setVisited_count(json.getString("VisitedCount"));
                                    feedbackHistoryModel.setFeedback_date(json.getString("Date"));
                                    feedbackHistoryModel.setFeedback_time(json.getString("Time"));
                                    feedbackHistoryModel.setDob(json.getString("DOB"));
                                    feedbackHistoryModel.setGivenToWhom(json.getString("GivenTo"));
                                    feedbackHistoryModel.setRemark(json.getString("Remark"));
                                    feedbackHistoryModel.setComment(json.getString("Comment"));
                                    feedbackHistoryModel.setOverall_experience(json.getString("OverallExp"));
                                    // Offer is optional; without it the model's offer stays unset,
                                    // which hides the offer link and makes a click on it show "No
                                    // offer".
                                    if (json.has("Offer")) {
                                        // Gson maps the offer object onto OfferModel by field
                                        // names; keys it cannot match are left at their defaults.
                                        feedbackHistoryModel.setOfferModel(new Gson().fromJson(json.getJSONObject("Offer").toString(), OfferModel.class));
                                    }
                                    JSONArray jsonArray1=json.getJSONArray("Questions");
                                    // A new question list for each entry, so no two entries share
                                    // their questions.
                                    questionList=new ArrayList<>();
                                    for(int j=0;j<jsonArray1.length();j++){
                                        FeedbackHistoryQue feedbackHistoryQue=new FeedbackHistoryQue();
                                        JSONObject json1=jsonArray1.getJSONObject(j);
                                        feedbackHistoryQue.setFeedback_que_name(json1.getString("Question"));
                                        feedbackHistoryQue.setQue_format_id(json1.getString("QueFormat"));
                                        JSONArray jsonArray2=json1.getJSONArray("Points");
                                        // A new point list for each question, holding each
                                        // answer's point name and emoji address.
                                        pointList=new ArrayList<>();
                                        for(int k=0;k<jsonArray2.length();k++){
                                            FeedbackHistoryPoint feedbackHistoryPoint=new FeedbackHistoryPoint();
                                            JSONObject json2=jsonArray2.getJSONObject(k);
                                            feedbackHistoryPoint.setPoint_name(json2.getString("PointName"));
                                            feedbackHistoryPoint.setEmojiUrl(json2.getString("AnsUi"));
                                            pointList.add(feedbackHistoryPoint);

                                        }
                                        feedbackHistoryQue.setPointlist2(pointList);
                                        questionList.add(feedbackHistoryQue);
                                    }
                                    feedbackHistoryModel.setQuelist(questionList);
                                    fetchedList.add(feedbackHistoryModel);
                                }

                                //When api response is empty
                                if(fetchedList.size()==0){
                                    Toast.makeText(MyCustomerActivity.this,"No more data found",Toast.LENGTH_SHORT).show();
                                }
                                else {
                                    // The first non-empty page, or the first one after a date
                                    // change, replaces the list object and goes through
                                    // MyAllCustomer, which builds a new adapter over it.
                                    if(firstPageLoaded==0) {
                                        // The field now refers to a new list, and MyAllCustomer
                                        // gives that same object to the new adapter, keeping the
                                        // activity and adapter on one list.
                                        feedbackList = new ArrayList<>();
                                        feedbackList.addAll(fetchedList);
                                        MyAllCustomer(feedbackList);
                                        firstPageLoaded = 1;
                                    }
                                    else{
                                        ArrayList<FeedbackHistoryModel> myList =new ArrayList<>();
                                        myList=fetchedList;
                                        if(myList.size()!=0) {
                                           // Later pages are appended to the list the adapter
                                           // already holds, then the adapter is notified and its
                                           // loading guard cleared.
                                           feedbackList.addAll(myList);
                                            adapter.notifyDataSetChanged();
                                            adapter.setLoading();
                                            }
                                    }
                                }
                            }

                            // Status "400" only shows a toast; the list and the loading guard are
                            // left as they are.
                            if(status.equals("400")){
                               Toast.makeText(MyCustomerActivity.this,"No more data found",Toast.LENGTH_SHORT).show();

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        progressDialog.dismiss();
                        // Clearing the guard after a failed request lets the next scroll try the
                        // page again.
                        adapter.setLoading();
                        Toast.makeText(MyCustomerActivity.this,"Something went wrong",Toast.LENGTH_SHORT).show();
                        error.printStackTrace();
                    }
                });
    }

    private LinearLayout generateLinearLayoutVertical1() {
        LinearLayout linearLayoutVertical=new LinearLayout(this);
        LinearLayout.LayoutParams linearLayoutParamsVertical= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.MATCH_PARENT);
        linearLayoutParamsVertical.setMargins(0,30,0,10);
        linearLayoutVertical.setOrientation(LinearLayout.VERTICAL);
        linearLayoutVertical.setGravity(Gravity.CENTER_HORIZONTAL);
        linearLayoutVertical.setLayoutParams(linearLayoutParamsVertical);
        return  linearLayoutVertical;
    }

    // Shows a loading row, then fetches the next page of feedback history

    public void loadData(){
        // Any exception in adding the placeholder or posting the delayed request is logged, and no
        // page is requested.
        try {
            // The null entry becomes the loading row through getItemViewType; notifyItemInserted
            // at the new last index makes it appear without rebinding the other rows.
            feedbackList.add(null);
            adapter.notifyItemInserted(feedbackList.size() - 1);
            // The Handler is created on the calling thread, the main thread here since the scroll
            // listener calls this method, so the delayed request runs there as well.
            Handler handler = new Handler();
            final Runnable r = new Runnable() {
                public void run() {
                    {
                        // Assumes the last entry is still the placeholder added above. With 14
                        // rows, the placeholder sits at index 14; after removal the size is 14, so
                        // notifyItemRemoved(14) names the removed row.
                        feedbackList.remove(feedbackList.size() - 1);
                        adapter.notifyItemRemoved(feedbackList.size());
                        // Start is the number of rows already shown, 14 after a first page, and
                        // End is always "10", unlike the "14" sent for a first page.
                        String start = String.valueOf(feedbackList.size());
                        String end = String.valueOf(10);
                        ArrayList<FeedbackHistoryModel> list =new ArrayList<>();
                        // While no from date is picked the request uses DateFlag "1"; once one is
                        // set it uses "2" with both stored dates.
                        if(fromDate.equals("")){
                            viewYourFeedback(feedbackId, ownerMobile,fromDate,toDate,"1", start, end);
                        }
                        else {
                            viewYourFeedback(feedbackId, ownerMobile,fromDate,toDate,"2", start, end);
                        }
                    }
                }
            };

            // The request is sent one second after the loading row appears.
            handler.postDelayed(r, 1000);
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void message(String msg) {

    }

}
