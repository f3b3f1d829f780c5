/*
 * Checks the owner's screens over stored responses: the per-form customer list
 * (MyCustomerActivity), the per-question pie chart (GraphAnalysisActivity) and the timeline across
 * all forms (FeedbacktimelineActivity). Each test first seeds data through backend posts and
 * SurveyTest's helpers. It then starts the screen with the form id as an intent extra and polls
 * with waitUntil, because rows, charts and toasts arrive only after asynchronous requests. The
 * reading helpers bind adapter rows, record the chart's drawn text and read the shared card image
 * back, and SurveyTest reuses pick, sharedCard and pixels. Failure tests call backendDown before
 * the request that must fail and startBackend before the one that must succeed.
 */
package com.fenvinor.techmainstay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvinor.techmainstay.activities.Admin.FeedbacktimelineActivity;
import com.fenvinor.techmainstay.activities.Admin.GraphAnalysisActivity;
import com.fenvinor.techmainstay.activities.Admin.MainHomeActivity;
import com.fenvinor.techmainstay.activities.Admin.MyCustomerActivity;
import com.github.mikephil.charting.charts.PieChart;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class ResponsesTest extends TestSupport {

    /** The owner, logged in, with a form of a choice question and a star question; returns the form's id. */
    private static String form(String owner) {
        // Called before any post, so the session belongs to this owner when the caller starts
        // screens afterwards.
        loggedIn(owner);
        // post returns the backend's JSON reply; its "id" is the new form's id, and every question
        // and response below is attached to the form through that value.
        String form = post("CreateFeedback/SaveFeedbackTitle.php", "FeedbackTitle", "Visit", "OwnerMobile", owner,
                "FeedbackCreatedCount", "0").get("id").getAsString();
        // SurveyTest.respond pairs answers with questions by position, so callers of this form
        // give the Yes/No answer first and the rating second, as in respond(..., "Yes", "3").
        SurveyTest.question(form, owner, "Would you come again?", "0", "0", "[\"Yes\",\"No\"]");
        SurveyTest.question(form, owner, "Rate the service", "4", "0", "1");
        return form;
    }

    /** The text a view shows in each row of the list, as the list's adapter binds the rows ("" for a loading row). */
    @SuppressWarnings("unchecked")
    private static List<String> column(RecyclerView list, int id) {
        // Each row is bound into a fresh view holder instead of being read from on-screen
        // children, so rows scrolled out of view are read as well.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        List<String> out = new ArrayList<>();
        for (int p = 0; p < adapter.getItemCount(); p++) {
            // The holder is created for the row's own view type, so a trailing loading row gets
            // its own layout, which lacks the text view and yields "".
            RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(p));
            adapter.bindViewHolder(row, p);
            TextView text = row.itemView.findViewById(id);
            out.add(text == null ? "" : text.getText().toString());
        }
        return out;
    }

    /** The list holds n rows, none of them the loading row. */
    private static boolean loaded(RecyclerView list, int n) {
        // Only the last position's type is checked, and type 0 marks a data row. For example, a
        // count of 14 made of 13 rows plus a loading row fails here. n must be at least 1, or
        // position -1 is asked for.
        return list.getAdapter().getItemCount() == n && list.getAdapter().getItemViewType(n - 1) == 0;
    }

    /** Picks a date in the picker the view opens. */
    static void pick(View dateView, int year, int month, int day) {
        // The month is 1-based here and shifted because DatePickerDialog counts months from 0, so
        // pick(view, 2021, 3, 5) calls updateDate(2021, 2, 5). Pressing the positive button is
        // what hands the date to the screen.
        click(dateView);
        DatePickerDialog picker = (DatePickerDialog) dialog();
        picker.updateDate(year, month - 1, day);
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    @Test
    public void responsesArePagedAndNarrowedToADateRange() {
        String form = form("9300000101");
        List<String> days = new ArrayList<>();
        for (int day = 1; day <= 25; day++) {
            SurveyTest.respond("9300000101", form, String.format("2021-03-%02d", day), "60.0", "", "Yes", "3");
            // Expected dates are built newest first because the list shows the latest response on
            // top, so after the loop the list runs from 2021-03-25 down to 2021-03-01.
            days.add(0, String.format("2021-03-%02d", day));
        }
        MyCustomerActivity screen = start(MyCustomerActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                MyCustomerActivity.class).putExtra("mycust_feedback_id_key", form));
        RecyclerView list = screen.findViewById(R.id.customer_recycler_id);
        // The adapter is only set once the first reply is handled, so it is checked for null
        // before loaded is called; the first page holds 14 rows.
        waitUntil("first page", () -> list.getAdapter() != null && loaded(list, 14));
        assertEquals(days.subList(0, 14), column(list, R.id.cust_date_id1));

        // Scrolling far past the end reaches the bottom and asks for the next page: the 25
        // responses arrive as 14, then 10 more (24), then the last 1 (25).
        list.scrollBy(0, 100000);
        waitUntil("second page", () -> loaded(list, 24));
        list.scrollBy(0, 100000);
        waitUntil("third page", () -> loaded(list, 25));
        list.scrollBy(0, 100000);
        // A fourth request with nothing left is reported only by this toast, and all 25 dates stay
        // in order.
        waitUntil("end of the list", () -> "No more data found".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(days, column(list, R.id.cust_date_id1));

        // Setting both ends reloads the list for 5 and 6 March inclusive, newest first; the wait
        // also needs a second toast, the first being the end-of-list one.
        pick(screen.findViewById(R.id.from_date_picker_text_id), 2021, 3, 5);
        pick(screen.findViewById(R.id.to_date_picker_text_id), 2021, 3, 6);
        waitUntil("the range", () -> list.getAdapter().getItemCount() == 2 && ShadowToast.shownToastCount() == 2);
        assertEquals(List.of("2021-03-06", "2021-03-05"), column(list, R.id.cust_date_id1));
        // April holds no responses, so a third toast is awaited and the adapter ends up empty.
        pick(screen.findViewById(R.id.from_date_picker_text_id), 2021, 4, 1);
        pick(screen.findViewById(R.id.to_date_picker_text_id), 2021, 4, 2);
        waitUntil("an empty range", () -> ShadowToast.shownToastCount() == 3);
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void responseDetailKeepsARemarkSendsAMessageAndShowsTheOffer() {
        String owner = "9300000102", form = form(owner);
        // The response's order id links the customer record and the coupon below to this response.
        String order = SurveyTest.respond(owner, form, "2021-04-01", "100.0", "Loved the music", "No", "5").get("order_id").getAsString();
        post("Customer/SaveFbCustInfo.php", "OwnerMobile", owner, "OrderId", order, "CustName", "Kiran", "CustMobile", "9822222222",
                "CustEmail", "", "CustDob", "", "CustAnniversary", "");
        SurveyTest.coupon(owner, "9822222222", order, "Percentage off", "1", "15", "Loyal");
        SurveyTest.respond(owner, form, "2021-04-02", "40.0", "", "Yes", "2");

        MyCustomerActivity screen = start(MyCustomerActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                MyCustomerActivity.class).putExtra("mycust_feedback_id_key", form));
        RecyclerView list = screen.findViewById(R.id.customer_recycler_id);
        waitUntil("responses", () -> list.getAdapter() != null && loaded(list, 2));
        // The later, anonymous response sorts first, so position 0 is anonymous and position 1 is
        // Kiran's.
        View anonymous = list.findViewHolderForAdapterPosition(0).itemView, kiran = list.findViewHolderForAdapterPosition(1).itemView;
        // Only the response with a coupon shows its offer-info view; the anonymous one keeps it
        // INVISIBLE, so its space stays in the layout.
        assertEquals(View.INVISIBLE, anonymous.findViewById(R.id.cust_offerinfo_id).getVisibility());
        assertEquals(View.VISIBLE, kiran.findViewById(R.id.cust_offerinfo_id).getVisibility());
        click(kiran.findViewById(R.id.cust_offerinfo_id));
        String shownOffer = texts(dialog().getWindow().getDecorView());
        // "500" is the AmountLimit that SurveyTest.coupon sends with every coupon.
        assertTrue(shownOffer, shownOffer.contains("Loyal") && shownOffer.contains("Percentage off") && shownOffer.contains("500"));
        click(dialog().findViewById(R.id.close_custinfo_id));

        click(kiran.findViewById(R.id.view_custinfo_id));
        Dialog detail = dialog();
        String shown = texts(detail.getWindow().getDecorView());
        assertTrue(shown, shown.contains("Kiran") && shown.contains("Would you come again?") && shown.contains("No")
                && shown.contains("Loved the music"));
        type((EditText) detail.findViewById(R.id.cust_remark_text_id), "Call on Friday");
        click(detail.findViewById(R.id.remark_button_id));
        waitUntil("remark saved", () -> "Remark Recorded Successfully".equals(ShadowToast.getTextOfLatestToast()));
        // The remark is checked in the backend itself: Start "1" skips the newer anonymous
        // response and End "1" keeps one row, so History[0] is Kiran's.
        assertEquals("Call on Friday", post("Customer/getFeedbackHistory.php", "Ownermobile", owner, "FeedbackId", form, "DateFlag", "1",
                "FromDate", "0", "ToDate", "0", "Start", "1", "End", "1").getAsJsonArray("History").get(0).getAsJsonObject()
                .get("Remark").getAsString());
        // The message goes to the customer's mobile; sent() reads it back as "mobile: text".
        click(detail.findViewById(R.id.send_message_button_id89));
        Dialog message = dialog();
        type((EditText) message.findViewById(R.id.message_edit_id9), "Thanks for coming, Kiran");
        click(message.findViewById(R.id.send_message_button_id56));
        waitUntil("message sent", () -> "Message Sent Successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(SurveyTest.sent(owner).contains("9822222222: Thanks for coming, Kiran"));

        // The anonymous response has no mobile, so its detail hides the send-message button
        // entirely (GONE).
        click(anonymous.findViewById(R.id.view_custinfo_id));
        assertEquals(View.GONE, dialog().findViewById(R.id.send_message_button_id89).getVisibility());
    }

    /** The texts the chart draws: each slice's percent, then each legend label. */
    private static List<String> drawn(PieChart chart) {
        // The canvas is a fresh bitmap the size of the chart, so the chart must already be laid
        // out, since Bitmap.createBitmap rejects a zero width or height. Robolectric's shadow
        // canvas records every drawText call, and those calls are read back in draw order.
        Canvas canvas = new Canvas(Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888));
        chart.draw(canvas);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < shadowOf(canvas).getTextHistoryCount(); i++) out.add(shadowOf(canvas).getDrawnTextEvent(i).text);
        return out;
    }

    @Test
    public void pieChartShowsEachAnswersShareAndCountWithinADateRange() {
        String owner = "9300000111", form = form(owner);
        // Two Yes and one No give shares of 2/3 = 66.7 % and 1/3 = 33.3 %, and the legend shows
        // each count over the total of 3.
        SurveyTest.respond(owner, form, "2021-05-01", "80.0", "", "Yes", "4");
        SurveyTest.respond(owner, form, "2021-05-02", "100.0", "", "Yes", "5");
        SurveyTest.respond(owner, form, "2021-05-03", "100.0", "", "No", "5");
        GraphAnalysisActivity graph = start(GraphAnalysisActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                GraphAnalysisActivity.class).putExtra("graph_feedback_id_key", form).putExtra("come_id_key", "1"));
        RecyclerView questions = graph.findViewById(R.id.questions_recycler_id);
        // Waiting for position 1 to be bound makes sure both questions are listed; texts yields
        // their titles in order.
        waitUntil("questions", () -> questions.findViewHolderForAdapterPosition(1) != null);
        assertTrue(texts(questions).contains("Would you come again?\nRate the service"));
        // Tapping the first question, the Yes/No one, loads its chart, and the total view shows
        // how many responses were counted.
        click(questions.findViewHolderForAdapterPosition(0).itemView);
        TextView total = graph.findViewById(R.id.total_review_id);
        PieChart chart = graph.findViewById(R.id.chart1);
        waitUntil("chart", () -> "3".equals(total.getText().toString()));
        assertEquals(List.of("66.7 %", "33.3 %", "Yes - ( 2/3 )", "No - ( 1/3 )"), drawn(chart));

        // 2 and 3 May keep one Yes and one No, hence 50.0 % each and counts over 2.
        pick(graph.findViewById(R.id.from_date_picker_text_id1), 2021, 5, 2);
        pick(graph.findViewById(R.id.to_date_picker_text_id1), 2021, 5, 3);
        waitUntil("chart of the range", () -> "2".equals(total.getText().toString()));
        assertEquals(List.of("50.0 %", "50.0 %", "Yes - ( 1/2 )", "No - ( 1/2 )"), drawn(chart));
        // April has no responses: the total is 0, a "No Data Found" toast appears and the chart
        // draws no text at all.
        pick(graph.findViewById(R.id.from_date_picker_text_id1), 2021, 4, 1);
        pick(graph.findViewById(R.id.to_date_picker_text_id1), 2021, 4, 30);
        waitUntil("an empty range", () -> "0".equals(total.getText().toString()));
        assertEquals("No Data Found", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of(), drawn(chart));
    }

    /** Shares the timeline's first card as the user does (storage permission granted); returns the image shared. */
    static Bitmap sharedCard(FeedbacktimelineActivity timeline) {
        // Granting the storage permission up front lets the share proceed without a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ByteArrayOutputStream image = new ByteArrayOutputStream();
        // The next insert is given id 1, so the stored image gets exactly this URI, and the stream
        // registered for it captures the PNG bytes written there. Both must be set before the
        // click.
        Uri stored = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1);
        shadowOf(timeline.getContentResolver()).setNextDatabaseIdForInserts(1);
        shadowOf(timeline.getContentResolver()).registerOutputStream(stored, image);
        RecyclerView list = timeline.findViewById(R.id.feedbackView);
        while (nextIntent(timeline) != null) continue;
        click(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.shareButton));
        waitUntil("share", () -> shadowOf(timeline).peekNextStartedActivity() != null);
        // The started intent is a chooser, and the actual share intent is wrapped in its
        // EXTRA_INTENT.
        Intent share = nextIntent(timeline).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/png", share.getType());
        assertEquals(stored, share.getParcelableExtra(Intent.EXTRA_STREAM));
        // The captured bytes are turned back into a Bitmap of the shared card for pixel checks.
        return BitmapFactory.decodeByteArray(image.toByteArray(), 0, image.size());
    }

    /** How many pixels of the image are close to the colour. */
    static int pixels(Bitmap image, int color) {
        int count = 0;
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                int pixel = image.getPixel(x, y);
                // A pixel counts when the summed red, green and blue differences are under 60, and
                // alpha is ignored. Against white, (250, 250, 250) differs by 15 and counts, while
                // (230, 230, 230) differs by 75 and does not.
                if (Math.abs(Color.red(pixel) - Color.red(color)) + Math.abs(Color.green(pixel) - Color.green(color))
                        + Math.abs(Color.blue(pixel) - Color.blue(color)) < 60) count++;
            }
        }
        return count;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void timelineShowsAllResponsesPageByPageAndSharesACard() {
        // A second form for the same owner shows that the timeline mixes the responses of all
        // forms.
        String owner = "9300000121", first = form(owner), second = post("CreateFeedback/SaveFeedbackTitle.php", "FeedbackTitle", "Stay",
                "OwnerMobile", owner, "FeedbackCreatedCount", "1").get("id").getAsString();
        SurveyTest.question(second, owner, "Clean room?", "0", "0", "[\"Yes\",\"No\"]");
        List<String> days = new ArrayList<>();
        for (int day = 1; day <= 24; day++) {
            // Even days go to the first form and odd days to the second, each with one answer to
            // its Yes/No question and the comment "Day n".
            SurveyTest.respond(owner, day % 2 == 0 ? first : second, String.format("2021-06-%02d", day), "60.0", "Day " + day, "Yes");
            days.add(0, String.format("2021-06-%02d", day));
        }
        MainHomeActivity home = start(MainHomeActivity.class);
        NavigationView drawer = home.findViewById(R.id.nav_view);
        home.onNavigationItemSelected(drawer.getMenu().findItem(R.id.nav_timeline));
        FeedbacktimelineActivity timeline = next(home, FeedbacktimelineActivity.class);
        RecyclerView list = timeline.findViewById(R.id.feedbackView);
        // The 24 responses page in as 14 then 10; the next request ends with this screen's own
        // message, "No data found".
        waitUntil("first page", () -> list.getAdapter() != null && loaded(list, 14));
        list.scrollBy(0, 100000);
        waitUntil("second page", () -> loaded(list, 24));
        list.scrollBy(0, 100000);
        waitUntil("end of the list", () -> "No data found".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(days, column(list, R.id.feedbackdate));

        // 3 and 4 June take day 3 from the second form and day 4 from the first, newest first,
        // with their comments.
        pick(timeline.findViewById(R.id.from_date_picker_text_id2), 2021, 6, 3);
        pick(timeline.findViewById(R.id.to_date_picker_text_id2), 2021, 6, 4);
        waitUntil("the range", () -> loaded(list, 2));
        assertEquals(List.of("2021-06-04", "2021-06-03"), column(list, R.id.feedbackdate));
        assertEquals(List.of("Day 4", "Day 3"), column(list, R.id.customer_comment));

        // NATIVE graphics mode, set on this test, renders real pixels, so the card's width and
        // white area can be measured.
        Bitmap card = sharedCard(timeline);
        assertEquals(1000, card.getWidth());
        assertTrue(pixels(card, Color.WHITE) > 1000);
    }

    /** After the first page of 14 a page request fails: the failure is shown and the next scroll loads the page. */
    private static void failedPageThenNext(RecyclerView list) throws Exception {
        waitUntil("first page", () -> list.getAdapter() != null && loaded(list, 14));
        // Switching the backend off after the first page makes only the next page request fail.
        backendDown();
        list.scrollBy(0, 100000);
        waitUntil("the failure", () -> "Something went wrong".equals(ShadowToast.getTextOfLatestToast()));
        // dialog() gives the latest dialog, which must be closed after the failure so the screen
        // stays usable.
        assertFalse(dialog().isShowing());
        startBackend();
        // Once the backend is back, a small upward scroll is enough to ask for the page again; the
        // 16 responses then fill 14 + 2 rows.
        list.scrollBy(0, -100);
        waitUntil("second page", () -> loaded(list, 16));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void failedPagesAreShownAndPagingGoesOnAndTheShareButtonComesBack() throws Exception {
        String owner = "9300000131", form = form(owner);
        // Each response answers only the first question.
        for (int day = 1; day <= 16; day++) SurveyTest.respond(owner, form, String.format("2021-07-%02d", day), "60.0", "", "Yes");
        MyCustomerActivity screen = start(MyCustomerActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                MyCustomerActivity.class).putExtra("mycust_feedback_id_key", form));
        RecyclerView customers = screen.findViewById(R.id.customer_recycler_id);
        failedPageThenNext(customers);
        // After paging, the first row is scrolled back into view and the looper idled so that its
        // holder exists.
        customers.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        View anonymous = customers.findViewHolderForAdapterPosition(0).itemView;
        // Anonymous responses show the name "Anonymous" and hide the mobile view.
        assertEquals("Anonymous", ((TextView) anonymous.findViewById(R.id.cust_name_id)).getText().toString());
        assertEquals(View.GONE, anonymous.findViewById(R.id.cust_mobile_id1).getVisibility());

        // Without the reset, the latest toast would still be the earlier failure. The next wait
        // for "Something went wrong" would then pass before the timeline's request failed.
        ShadowToast.reset();
        FeedbacktimelineActivity timeline = start(FeedbacktimelineActivity.class);
        RecyclerView list = timeline.findViewById(R.id.feedbackView);
        failedPageThenNext(list);
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        View share = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.shareButton);
        shadowOf(timeline.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_CONTACTS, true);
        // With the storage permission not granted, tapping share requests WRITE_EXTERNAL_STORAGE
        // instead of sharing, and the button stays visible.
        click(share);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(timeline).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(View.VISIBLE, share.getVisibility());
        // sharedCard grants the permission and shares, and the button must be visible again
        // afterwards.
        sharedCard(timeline);
        waitUntil("share button back", () -> share.getVisibility() == View.VISIBLE);
    }

    @Test
    public void failedGraphRequestsAreShown() {
        String owner = "9300000132", form = form(owner);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GraphAnalysisActivity.class)
                .putExtra("graph_feedback_id_key", form).putExtra("come_id_key", "1");
        GraphAnalysisActivity graph = start(GraphAnalysisActivity.class, intent);
        RecyclerView questions = graph.findViewById(R.id.questions_recycler_id);
        waitUntil("questions", () -> questions.findViewHolderForAdapterPosition(0) != null);
        // The backend goes down after the question list has loaded, so only the chart request
        // fails.
        backendDown();
        click(questions.findViewHolderForAdapterPosition(0).itemView);
        waitUntil("graph failure", () -> "Something went wrong".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(dialog().isShowing());

        // The reset lets the wait below see the new activity's failure rather than the earlier
        // toast. The backend is still down, so the question list request itself fails.
        ShadowToast.reset();
        start(GraphAnalysisActivity.class, intent);
        waitUntil("questions failure", () -> "Something went wrong".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(dialog().isShowing());
    }

    /** The multiply colour of the scale image of the value in a row of the response detail. */
    private static int tint(RecyclerView rows, int row, int value) {
        // The view id passed is the scale value itself, so the image for value 3 in a row has id
        // 3. The cast expects a LightingColorFilter on its drawable.
        ImageView image = rows.findViewHolderForAdapterPosition(row).itemView.findViewById(value);
        return ((LightingColorFilter) image.getDrawable().getColorFilter()).getColorMultiply();
    }

    @Test
    public void responseDetailMarksEachScaleAnswerAndOutlivesARotation() {
        String owner = "9300000141";
        loggedIn(owner);
        String form = post("CreateFeedback/SaveFeedbackTitle.php", "FeedbackTitle", "Visit", "OwnerMobile", owner,
                "FeedbackCreatedCount", "0").get("id").getAsString();
        // Two questions of the same scale format, which respond answers with 3 and 8 in this
        // order.
        SurveyTest.question(form, owner, "Recommend us?", "7", "0", "1");
        SurveyTest.question(form, owner, "Come back?", "7", "0", "1");
        String order = SurveyTest.respond(owner, form, "2021-07-01", "80.0", "", "3", "8").get("order_id").getAsString();
        post("Customer/SaveFbCustInfo.php", "OwnerMobile", owner, "OrderId", order, "CustName", "Kiran", "CustMobile", "9822222222",
                "CustEmail", "", "CustDob", "", "CustAnniversary", "");
        SurveyTest.coupon(owner, "9822222222", order, "Percentage off", "1", "15", "Loyal");
        // The activity is built through an ActivityController rather than start, so it can be
        // recreated below.
        ActivityController<MyCustomerActivity> controller = Robolectric.buildActivity(MyCustomerActivity.class, new Intent(
                RuntimeEnvironment.getApplication(), MyCustomerActivity.class).putExtra("mycust_feedback_id_key", form)).setup();
        RecyclerView list = controller.get().findViewById(R.id.customer_recycler_id);
        waitUntil("response", () -> list.getAdapter() != null && loaded(list, 1));
        click(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.view_custinfo_id));
        RecyclerView rows = dialog().findViewById(R.id.my_custinfo_recycler_id);
        // In each row, the answered value's image has a black multiply and the other value's image
        // has 0xff9999ff: row 0 was answered 3 and row 1 was answered 8.
        assertEquals(List.of(Color.BLACK, 0xff9999ff, 0xff9999ff, Color.BLACK),
                List.of(tint(rows, 0, 3), tint(rows, 0, 8), tint(rows, 1, 3), tint(rows, 1, 8)));

        // After recreation and an idled looper, the customer's detail dialog is showing again with
        // Kiran's name.
        controller.recreate();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(texts(dialog().getWindow().getDecorView()).contains("Kiran"));
    }
}
