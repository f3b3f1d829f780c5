/*
 * Shows a paged list of customer feedback fetched from a remote timeline service, optionally
 * narrowed to a from/to date range. onCreate requests the first page with DateFlag "1" and zero
 * dates, and choosing a to-date after a from-date clears the list and requests the range with
 * DateFlag "2". getMyTimeline posts the request: the first non-empty reply builds TimelineAdapter
 * through MyAllCustomer, and later replies append to the shared feedbackList. When scrolling nears
 * the end, the adapter calls loadData, which shows a placeholder row, waits one second and
 * requests the next page at an offset equal to the list size. Each card's share button renders the
 * card onto a black square and opens a share chooser.
 */
package com.fenvinor.techmainstay.activities.Admin;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.fenvinor.techmainstay.R;
import com.fenvinor.techmainstay.interfaces.ILoadMore;
import com.fenvinor.techmainstay.model.Feedback_pojo;
import com.fenvinor.techmainstay.viewtobitmap.viewtobitmapMethod;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeedbacktimelineActivity extends AppCompatActivity {

    RecyclerView feedbackView;
    /**
     * The adapter is given this same list object, so rows appended here show up once the adapter
     * is notified; a null entry stands for the loading row.
     */
    ArrayList<Feedback_pojo> feedbackList;
    /**
     * Sent as OwnerMobile with every request; it is an empty string when the preference has never
     * been stored.
     */
    String ownerMobile;
    SharedPreferences preferences;
    TextView fromDateText, toDateText;
    /**
     * fromDate starts as "" so that updateLabel and loadData can test it with isEmpty or equals
     * without a null check; apiDate is the request format and displayDate the label format of the
     * last picked date.
     */
    String apiDate, fromDate = "", toDate, displayDate;
    TimelineAdapter adapter;
    private boolean isLoading = false;
    private boolean isLastPage = false;
    private static final int PAGE_START = 0;
    private int TOTAL_PAGES = 3;
    /**
     * updateLabel sets this back to 0 when a new range is chosen, so the next non-empty reply
     * builds a fresh adapter instead of appending.
     */
    private int defaultFlag = 0;// 0 until the adapter has been created
    private int currentPage = PAGE_START;
    /**
     * Set by whichever date text was tapped; updateLabel reads it to decide which end of the range
     * the shared calendar value fills.
     */
    Boolean selectingToDate = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedbacktimeline);
        // The up arrow enabled here is handled in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        feedbackView = findViewById(R.id.feedbackView);
        feedbackView.setLayoutManager(new LinearLayoutManager(this));

        preferences = getSharedPreferences("homepreferences", Context.MODE_PRIVATE);
        ownerMobile = preferences.getString("user_mobile", "");

        fromDateText = findViewById(R.id.from_date_picker_text_id2);
        toDateText = findViewById(R.id.to_date_picker_text_id2);

        feedbackList = new ArrayList<>();
        fromDateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectingToDate = false;
                // Both pickers open at the shared calendar's current value, so the second dialog
                // starts on the date picked in the first.
                DatePickerDialog datePickerDialog = new DatePickerDialog(FeedbacktimelineActivity.this, dateSetListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.show();

            }
        });
        toDateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectingToDate = true;
                DatePickerDialog datePickerDialog = new DatePickerDialog(FeedbacktimelineActivity.this, dateSetListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.show();

            }
        });

        // The first load asks for rows 0 to 14 with no date filter; pages requested later by
        // loadData ask for 10 rows.
        getMyTimeline("0", "0", "1", "0","14");
    }

    /**
     * One Calendar serves both pickers; dateSetListener overwrites it on each pick.
     */
    Calendar calendar = Calendar.getInstance();

    /**
     * Writes the picked date into the shared calendar, then updateLabel formats it. The month
     * argument is zero-based, as Calendar.MONTH expects, so it is stored unchanged.
     */
    DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, month);
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            updateLabel();
        }
    };

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home (up) item is handled, and it closes the activity; every item returns true.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
        }
        return true;

    }


    @Override
    protected void onStart() {
        super.onStart();
    }



    /**
     * Posts the owner, the date range, the flag and the start/end row bounds. A modal progress
     * dialog stays up until the reply or the error arrives, and the callbacks run afterwards, so
     * the callers' list changes happen before any rows are added.
     */
    private void getMyTimeline(String fromDate, String toDate, String dateFlag, String count,String limit) {
        final ProgressDialog progressDialog = new ProgressDialog(FeedbacktimelineActivity.this);
        progressDialog.setMessage("Please wait");
        progressDialog.show();
        // Touching outside the dialog does not dismiss it, which keeps the user waiting on the
        // request.
        progressDialog.setCanceledOnTouchOutside(false);

        AndroidNetworking.post("https://www.timeline-service.example/appV1.2.2/Timeline/GetTimeline.php")
                .addBodyParameter("OwnerMobile", ownerMobile)
                .addBodyParameter("FromDate", fromDate)
                .addBodyParameter("ToDate", toDate)
                .addBodyParameter("DateFlag", dateFlag)
                .addBodyParameter("start",count)
                .addBodyParameter("end",limit)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(
                        new JSONObjectRequestListener() {
                            @Override
                            public void onResponse(JSONObject response) {
                                //process the data retrieved from the server
                                progressDialog.dismiss();
                                ArrayList<Feedback_pojo> feedbacks = new ArrayList<>();
                                try {
                                    // Only status "200" is parsed, and any other status just
                                    // closes the dialog. Each "cust" entry needs all four keys;
                                    // one missing key throws a JSONException, which is caught
                                    // below, so that page is dropped.
                                    if (response.getString("status").equals("200")) {
                                        JSONArray jsonArray = response.getJSONArray("cust");
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            Feedback_pojo feedback_pojo = new Feedback_pojo();
                                            JSONObject jsonObject = jsonArray.getJSONObject(i);

                                            feedback_pojo.setCustomerComment(jsonObject.getString("Comment"));
                                            feedback_pojo.setCustomerName(jsonObject.getString("CustName"));
                                            feedback_pojo.setFeedbackDate(jsonObject.getString("FeedbackDate"));
                                            feedback_pojo.setOverallExp(jsonObject.getString("OverallExp"));
                                            feedbacks.add(feedback_pojo);

                                        }
                                        // After an empty page setLoading is not called, so when
                                        // the page came from scrolling the adapter's isLoading
                                        // stays true and no more pages are requested until a new
                                        // range rebuilds the adapter.
                                        if (feedbacks.isEmpty()) {
                                            Toast.makeText(FeedbacktimelineActivity.this, "No data found", Toast.LENGTH_SHORT).show();
                                        } else if(!feedbacks.isEmpty()) {
                                            // The first batch creates the adapter over
                                            // feedbackList. Later batches append to the list,
                                            // notify, and then call setLoading so that the scroll
                                            // listener can trigger again.
                                            if (defaultFlag==0) {
                                                feedbackList.addAll(feedbacks);
                                                MyAllCustomer(feedbackList);
                                                defaultFlag = 1;
                                            } else {
                                                feedbackList.addAll(feedbacks);
                                                adapter.notifyDataSetChanged();
                                                adapter.setLoading();
                                            }
                                        }


                                    }


                                } catch (JSONException e) {
                                    e.printStackTrace();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onError(ANError anError) {
                                progressDialog.dismiss();
                                // The adapter is null if the very first request fails; otherwise
                                // its loading flag is reset so that the next scroll retries.
                                if (adapter != null) {
                                    adapter.setLoading();
                                }
                                Toast.makeText(FeedbacktimelineActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                                anError.printStackTrace();
                            }
                        }
                );

    }


    /**
     * Formats the shared calendar two ways: yyyy-MM-dd for the request and dd-MM-yyyy for the
     * label. Locale.US keeps the digits the same whatever the device language.
     */
    private void updateLabel() {
        String myFormat = "yyyy-MM-dd";
        String displayDateFormat = "dd-MM-yyyy";
        SimpleDateFormat sdfadd = new SimpleDateFormat(myFormat, Locale.US);
        SimpleDateFormat sdf = new SimpleDateFormat(displayDateFormat, Locale.US);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int month = calendar.get(Calendar.MONTH);
        int year = calendar.get(Calendar.YEAR);
        apiDate = sdfadd.format(calendar.getTime());
        displayDate = sdf.format(calendar.getTime());


        // A from-date pick only stores the date and updates the label; no request is sent until a
        // to-date is picked.
        if (!selectingToDate) {
            fromDateText.setText(displayDate);
            fromDate = apiDate;
        }
        if (selectingToDate) {
            toDateText.setText(displayDate);
            toDate = apiDate;

            // A to-date picked before any from-date only shows a toast, although the to-date is
            // kept. Picking the from-date afterwards does not fetch, so the to-date must be picked
            // again.
            if (selectingToDate && fromDate.isEmpty()) {
                Toast.makeText(this, "select from date", Toast.LENGTH_SHORT).show();
            } else {
                // The flag is reset so the reply creates a new adapter. The list is cleared and
                // notified so that the old rows disappear while the request runs, and the range is
                // then asked for from row 0 with DateFlag "2".
                defaultFlag = 0;
                feedbackList.clear();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                getMyTimeline(fromDate, toDate, "2", "0","14");
            }

        }

    }



    /**
     * Renders a card and shares it off the UI thread; onPostExecute, on the UI thread, shows the
     * card's share button again.
     */
    class shareTask extends AsyncTask {
        View shareView;

        public shareTask(View shareview) {
            shareView = shareview;
        }

        @Override
        protected Object doInBackground(Object[] objects) {
            // The caller runs execute with an empty Void array, so this cast holds.
            return shareView((Void[]) objects);
        }

        protected Void shareView(Void... updates) {
            new viewtobitmapMethod();
            // The card bitmap is centred on a 1000x1000 black square, so the shared image always
            // has that size. A card wider or taller than 1000 px gets negative offsets in overlay
            // and is cropped.
            Bitmap bitmap = viewtobitmapMethod.getBitmapFromView(getResources(), shareView, FeedbacktimelineActivity.this);

            int height = 1000;
            int width = 1000;
            Bitmap transparent = createImage(width, height, Color.BLACK);
            Bitmap shareImage = overlay(transparent, bitmap);

            if (bitmap == null) {
                return null;
            }

            // insertImage saves the picture in the media store and returns a content URI string,
            // which is sent as EXTRA_STREAM in an image/png ACTION_SEND chooser.
            String path = MediaStore.Images.Media.insertImage(getContentResolver(), shareImage, "title", null);
            Uri screenshotUri = Uri.parse(path);
            final Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
            shareIntent.setType("image/png");
            shareIntent.putExtra(android.content.Intent.EXTRA_STREAM, screenshotUri);
            startActivity(Intent.createChooser(shareIntent, "Share"));
            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            // Shows again the share button that shareListener hid before rendering.
            shareView.findViewById(R.id.shareButton).setVisibility(View.VISIBLE);
        }

    }

    /**
     * Gives the adapter the shared feedbackList itself, not a copy, and its constructor replaces
     * any earlier scroll listener. setLoading leaves the adapter ready to load the next page.
     */
    private void MyAllCustomer(ArrayList<Feedback_pojo> feedbacks) {
        adapter = new TimelineAdapter(FeedbacktimelineActivity.this, feedbacks);
        feedbackView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        adapter.setLoading();
    }

    /**
     * Returns an ARGB_8888 bitmap filled entirely with one colour; shareTask uses it as the black
     * backdrop.
     */
    public static Bitmap createImage(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setColor(color);
        canvas.drawRect(0F, 0F, (float) width, (float) height, paint);
        return bitmap;
    }

    // Draws bmp2 centred on top of bmp1
    private Bitmap overlay(Bitmap bmp1, Bitmap bmp2) {
        int w1 = bmp1.getWidth();
        int h1 = bmp1.getHeight();

        int w2 = bmp2.getWidth();
        int h2 = bmp2.getHeight();

        Bitmap bmpOverlay = Bitmap.createBitmap(w1, h1, bmp1.getConfig());

        Canvas canvas = new Canvas(bmpOverlay);
        canvas.drawBitmap(bmp1, new Matrix(), null);
        // The offsets are half the size difference. For example, an 800x400 card on the 1000x1000
        // base is drawn at (100, 300), and anything outside the base's bounds is clipped.
        canvas.drawBitmap(bmp2, (float) (w1 * 0.5 - w2 * 0.5), (float) (h1 * 0.5 - h2 * 0.5), null);
        return bmpOverlay;

    }

    /**
     * Shows feedback cards and, for null entries, a loading row. Its constructor also attaches the
     * scroll listener that drives paging.
     */
    public class TimelineAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        Context context;
        /**
         * The constructor replaces this initial list with the activity's list.
         */
        ArrayList<Feedback_pojo> feedbackItems = new ArrayList<>();
        Typeface boldFont, regularFont;
        private final int VIEW_TYPE_ITEM = 0;
        private final int VIEW_TYPE_LOADING = 1;
        int startPage = 1;
        /**
         * This flag is separate from the activity's isLoading field; it alone gates the scroll
         * listener and is cleared through setLoading.
         */
        boolean isLoading = false;
        /**
         * Loading starts when the last visible position is within 5 of the item count. For
         * example, with 14 items and index 9 visible, 14 <= 9 + 5, so the next page is requested.
         */
        int visibleThreshold = 5;
        int lastVisibleItem, totalItemCount;
        ILoadMore loadMoreListener;

        TimelineAdapter(Context context, ArrayList<Feedback_pojo> feedbackItems) {
            boldFont = Typeface.createFromAsset(context.getAssets(), "fonts/Panton-Bold.otf");
            regularFont = Typeface.createFromAsset(context.getAssets(), "fonts/Panton-Regular.otf");
            this.context = context;
            this.feedbackItems = feedbackItems;

            final LinearLayoutManager layoutManager = (LinearLayoutManager) feedbackView.getLayoutManager();
            // Clearing first means an adapter rebuilt after a range change does not leave the old
            // listener calling loadData as well.
            feedbackView.clearOnScrollListeners();
            feedbackView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    totalItemCount = layoutManager.getItemCount();
                    lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                    // load the next page once the end of the list comes near
                    if (!isLoading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                        // loadData adds the placeholder at once, and the flag then blocks the
                        // following scroll events until getMyTimeline calls setLoading.
                        loadData();
                        isLoading = true;
                    }
                }
            });
        }


        @Override
        public int getItemViewType(int position) {
            // A null entry is the placeholder that loadData inserts.
            return feedbackItems.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
        }

        public void setiLoadMore(ILoadMore iLoadMore) {
            this.loadMoreListener = iLoadMore;
        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder viewHolder;
            View layoutView;
            if (viewType == VIEW_TYPE_ITEM) {
                layoutView = LayoutInflater.from(context).inflate(R.layout.new_feedback_cell_layout, parent, false);
                viewHolder = new MyHolder(layoutView);
            } else if (viewType == VIEW_TYPE_LOADING) {
                layoutView = LayoutInflater.from(context).inflate(R.layout.item_loading, parent, false);

                viewHolder = new LoadingViewHolder(layoutView);
            } else return null;
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            if (holder instanceof MyHolder) {
                MyHolder myHolder = (MyHolder) holder;

                Feedback_pojo feedback_pojo = feedbackItems.get(position);

                String customerName = feedback_pojo.getCustomerName();

                // A missing name is shown as "Anonymous".
                if (customerName == null) {
                    customerName = "Anonymous";
                }
                myHolder.customerName.setText(customerName);
                myHolder.customerName.setTypeface(regularFont);

                myHolder.customerComment.setText(feedback_pojo.getCustomerComment());
                myHolder.customerComment.setTypeface(regularFont);

                myHolder.feedbackDate.setText(feedback_pojo.getFeedbackDate().toString());
                myHolder.feedbackDate.setTypeface(regularFont);

                // the overall score is divided by 20 for the rating bar
                Float overallExp = Float.parseFloat(feedback_pojo.getOverallExp());
                Float d, rating = 0.0f;
                if (overallExp.floatValue() == 0.0f) {
                    rating = 0.0f;
                } else {
                    d = overallExp;
                    // The score is mapped onto the five-star bar by dividing by 20. For example,
                    // "80" gives 4.0 stars and "100" gives 5. A non-numeric score makes parseFloat
                    // throw, and that is not caught here.
                    rating = d / 20;
                }
                myHolder.ratingBar.setRating(rating);
                // Each bind makes a new listener that keeps this row's whole card view.
                myHolder.shareButton.setOnClickListener(new shareListener(myHolder.itemView));

            } else if (holder instanceof LoadingViewHolder) {
                LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
                loadingViewHolder.progressBar.setIndeterminate(true);
            }

        }

        @Override
        public int getItemCount() {
            return feedbackItems.size();
        }

        /**
         * Lets the scroll listener load again; the activity calls it after each page arrives or
         * fails.
         */
        public void setLoading() {
            isLoading = false;
        }

        /**
         * Checks the storage permission before sharing. If it is missing and no rationale is due,
         * the permission is requested with code 1; when a rationale is due the click does nothing,
         * and after a grant the user must tap again.
         */
        class shareListener implements View.OnClickListener {
            int permissionRequestCode = 1;
            View view;

            shareListener(View itemView) {
                view = itemView;
            }

            @Override
            public void onClick(View view) {
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                    if (!ActivityCompat.shouldShowRequestPermissionRationale((Activity) context,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                        ActivityCompat.requestPermissions((Activity) context,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                permissionRequestCode);
                    }
                } else {
                    // hidden so that the shared image leaves the button out; shown again once shared
                    view.setVisibility(View.GONE);
                    // In this method, view is the clicked button parameter, which hides the field,
                    // so the button is hidden while this.view, the whole card, is rendered.
                    new shareTask(this.view).execute(new Void[0]);
                }


            }
        }

        /**
         * Looks up the card's views once. The bar is fixed at five stars to match the divide-by-20
         * scale used in onBindViewHolder.
         */
        public class MyHolder extends RecyclerView.ViewHolder {
            CardView cardView;
            TextView customerName, customerComment, feedbackDate;
            ImageButton shareButton;
            RatingBar ratingBar;

            /**
             * This field hides ViewHolder.itemView, but both hold the same view.
             */
            View itemView;

            public MyHolder(View itemView) {
                super(itemView);

                cardView = itemView.findViewById(R.id.feedbackCard);
                customerName = itemView.findViewById(R.id.customer_name);
                customerComment = itemView.findViewById(R.id.customer_comment);
                feedbackDate = itemView.findViewById(R.id.feedbackdate);
                shareButton = itemView.findViewById(R.id.shareButton);
                ratingBar = itemView.findViewById(R.id.ratingBar);
                ratingBar.setNumStars(5);
                itemView.setDrawingCacheEnabled(true);
                itemView.buildDrawingCache();

                this.itemView = itemView;
            }


        }
    }


    /**
     * Shows a loading row, then after one second removes it and requests the next page. For
     * example, with 14 rows loaded the placeholder sits at index 14; once it is removed the offset
     * is "14" and the limit is "10".
     */
    public void loadData() {

        try {
            // a null entry shows the loading row
            feedbackList.add(null);
            // The placeholder was just appended, so its index is size - 1.
            adapter.notifyItemInserted(feedbackList.size() - 1);

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    feedbackList.remove(feedbackList.size() - 1);
                    // After the removal, the size equals the index the placeholder had, so that
                    // slot is notified.
                    adapter.notifyItemRemoved(feedbackList.size());

                    String offset = String.valueOf(feedbackList.size());
                    String limit=String.valueOf(10);
                    ArrayList<Feedback_pojo> feedbacks = new ArrayList<>();

                    // With no from-date, the next page comes from the unfiltered timeline (flag
                    // "1"); otherwise the current range is paged with flag "2".
                    if (fromDate == null) {
                        getMyTimeline("0", "0", "1", offset,limit);
                    } else if (fromDate.equals("")) {
                        getMyTimeline("0", "0", "1", offset,limit);
                    } else {
                        getMyTimeline(fromDate, toDate, "2", offset,limit);
                    }


                }
            }, 1000);
        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    /**
     * Holds the spinner of the loading row; onBindViewHolder sets it to indeterminate.
     */
    class LoadingViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public LoadingViewHolder(View itemView) {
            super(itemView);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
        }
    }



    /**
     * Returns true without inflating any menu, so the action bar shows only the up arrow.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }
}
