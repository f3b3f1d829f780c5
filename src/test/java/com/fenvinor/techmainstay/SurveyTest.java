/*
 * Exercises the customer side: answering a survey with one question of each format, the Next
 * button's checks, the customer and coupon screen, the owner's settings as later screens show
 * them, and failures while the backend is down. Static helpers seed data by posting straight to
 * backend scripts: question, formWithEachFormat, respond, offer and coupon. kept, sent and emails
 * read back what the backend keeps but answers no query for, and ResponsesTest reuses several
 * helpers. login and survey walk the same screens a user does, from LoginActivity to
 * ChooseActivity to MainHomeActivity to TakeSecondFeedbackActivity, awaiting each step before the
 * next.
 */
package com.fenvinor.techmainstay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.fenvinor.techmainstay.activities.Admin.FeedbacktimelineActivity;
import com.fenvinor.techmainstay.activities.Admin.MainHomeActivity;
import com.fenvinor.techmainstay.activities.Admin.SettingActivity;
import com.fenvinor.techmainstay.activities.Customer.TakeCustomerActivity;
import com.fenvinor.techmainstay.activities.Customer.TakeSecondFeedbackActivity;
import com.fenvinor.techmainstay.activities.common.ChooseActivity;
import com.fenvinor.techmainstay.activities.common.LoginActivity;
import com.fenvinor.techmainstay.model.FeedbackTitleModel;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.hsalf.smilerating.SmileRating;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.stream.Collectors;

import backend.BackendServer;

public class SurveyTest extends TestSupport {

    /** Registers the owner with a form holding one question of each format; returns the form's id. */
    static String formWithEachFormat(String owner) {
        post("Login/Login.php", "OMobileNo", owner, "OName", "Owner " + owner, "OEmail", owner + "@shop.example");
        String form = post("CreateFeedback/SaveFeedbackTitle.php", "FeedbackTitle", "Visit", "OwnerMobile", owner,
                "FeedbackCreatedCount", "0").get("id").getAsString();
        // The first emoji's URL from the backend goes into the options of the mood question below.
        String emoji = post("CreateFeedback/getEmoji.php", "emojii", "1").getAsJsonArray("emoji").get(0).getAsJsonObject()
                .get("EmojiUrl").getAsString();
        // There are seven questions, so the survey counts 1/7 to 7/7, and the tests answer them in
        // this order.
        question(form, owner, "What did you like?", "0", "1", "[\"Taste\",\"Price\",\"Staff\"]");
        question(form, owner, "Any suggestion?", "2", "0", "1");
        question(form, owner, "How was the food?", "3", "0", "1");
        question(form, owner, "Rate the service", "4", "0", "1");
        question(form, owner, "Recommend us?", "7", "0", "1");
        question(form, owner, "Your mood", "8", "1", "[{\"e_edit_name\":\"Happy\",\"e_id\":\"1\",\"e_link\":\"" + emoji
                + "\",\"e_ref_id\":1,\"OldNewFlag\":1}]");
        question(form, owner, "First visit?", "0", "0", "[\"Yes\",\"No\"]");
        return form;
    }

    /** Logs the owner in on LoginActivity (which stores the active form's questions); returns ChooseActivity. */
    static ChooseActivity login(String owner) {
        LoginActivity login = start(LoginActivity.class);
        type((EditText) login.findViewById(R.id.login_mobile_id), owner);
        click(login.findViewById(R.id.login_button_id));
        // The questions are stored asynchronously, so the wait needs both the stored list and the
        // next started activity before ChooseActivity is taken.
        waitUntil("questions stored", () -> !prefs("homepreferences").getString("que_ans_list", "").isEmpty()
                && shadowOf(login).peekNextStartedActivity() != null);
        return next(login, ChooseActivity.class);
    }

    /** Opens the survey as the owner's "Take feedback" does. */
    private static TakeSecondFeedbackActivity survey(String owner) {
        formWithEachFormat(owner);
        ChooseActivity choose = login(owner);
        click(choose.findViewById(R.id.take_feedback_button_id));
        // Take feedback goes through MainHomeActivity, which in turn starts the survey.
        return next(next(choose, MainHomeActivity.class), TakeSecondFeedbackActivity.class);
    }

    /** The text messages the backend stand-in has taken from the owner, as "mobile: message". */
    static List<String> sent(String owner) {
        // Only this owner's messages are kept, each joined as recipient mobile and text, e.g.
        // "9822222222: Thanks for coming, Kiran".
        return kept("messages").stream().filter(m -> m.get("OwnerMobile").getAsString().equals(owner))
                .map(m -> m.get("mob").getAsString() + ": " + m.get("msg").getAsString()).collect(Collectors.toList());
    }

    /** The e-mails the backend stand-in would have sent about the owner's responses. */
    static List<JsonObject> emails(String owner) {
        return kept("emails").stream().filter(e -> e.get("OwnerEmail").getAsString().equals(owner + "@shop.example"))
                .collect(Collectors.toList());
    }

    /** A copy of a list the backend stand-in keeps but answers no query for (messages, e-mails). */
    @SuppressWarnings("unchecked")
    static List<JsonObject> kept(String field) {
        try {
            // The named private field of BackendServer is read by reflection. It is locked on the
            // server instance so no request changes the list mid-copy. A copy is returned, so
            // later additions never reach the caller, and a missing or inaccessible field becomes
            // a RuntimeException.
            Field list = BackendServer.class.getDeclaredField(field);
            list.setAccessible(true);
            synchronized (server) {
                return new ArrayList<>((List<JsonObject>) list.get(server));
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /** Posts a response as the survey does, one answer per question in order; returns the posted record. */
    static JsonObject respond(String owner, String form, String date, String overall, String comment, String... answers) {
        // The form's questions are fetched in the backend's order, and answers[i] is paired with
        // question i. Fewer answers leave the later questions unanswered, while more answers than
        // questions make questions.get fail.
        JsonArray questions = post("GetQueAns/GetQueAnsData.php", "FeedbackId", form, "OwnerMobile", owner, "sortflag", "0")
                .getAsJsonArray("feedback");
        JsonArray quelist = new JsonArray();
        for (int i = 0; i < answers.length; i++) {
            JsonObject que = questions.get(i).getAsJsonObject().getAsJsonObject("Que"), q = new JsonObject();
            q.addProperty("question", que.get("QuestionName").getAsString());
            q.addProperty("question_id", que.get("QuestionId").getAsString());
            q.addProperty("feedback_id", form);
            q.addProperty("answer_format", que.get("OptionFormatId").getAsString());
            JsonArray answer = new JsonArray();
            // The single answer fills both SelectedAnswers and SelectedPointID.
            answer.add(answers[i]);
            q.add("SelectedAnswers", answer);
            q.add("SelectedPointID", answer);
            quelist.add(q);
        }
        JsonObject r = new JsonObject();
        r.addProperty("FeedbackId", form);
        r.addProperty("check_flag", "0");
        r.addProperty("overall_experience", overall);
        r.addProperty("comment", comment);
        r.addProperty("GivenToWhom", "");
        // A random seven-digit order id from 1000000 to 9999999, returned so callers can attach a
        // customer or coupon to this response.
        r.addProperty("order_id", String.valueOf(1000000 + new Random().nextInt(9000000)));
        // The response is posted as an anonymous customer; a named customer is attached later
        // through SaveFbCustInfo with the order id.
        r.addProperty("customer_mobile", "0");
        r.addProperty("cust_name", "Anonymous");
        r.addProperty("feedback_date", date);
        r.addProperty("feedback_time", date + " 10:30 AM");
        r.add("quelist", quelist);
        JsonArray posted = new JsonArray();
        posted.add(r);
        // The record is sent inside a one-element array, serialised into FeedbackArray.
        post("Customer/AddFeedbackHistory.php", "OwnerMobile", owner, "FeedbackArray", posted.toString());
        return r;
    }

    /** Adds an active offer for every rating, as the owner's offer screen does. */
    static void offer(String owner, String type, String flag, String number, String name) {
        // The five-argument form covers ratings from 1 to 100. An overall experience outside
        // FromRange..ToRange gets no offer, as the test with FromRange "50" and a 20.0 rating
        // shows.
        offer(owner, type, flag, number, name, "1");
    }

    static void offer(String owner, String type, String flag, String number, String name, String from) {
        post("Offers/AddOffer.php", "OwnerMobile", owner, "DiscountType", type, "DiscountTypeFlag", flag, "FromRange", from,
                "ToRange", "100", "DiscountNumber", number, "FreeItem", "0", "HeaderTitle", "Cafe Blue", "FooterTitle", "See you",
                "DiscountForWhat", "your next bill", "Validity", "30", "AmountLimit", "500", "OfferCode", "0", "OfferName", name);
    }

    /** Issues a coupon of an offer to a customer for a response, as the customer screen does. */
    static void coupon(String owner, String customer, String order, String type, String flag, String number, String name) {
        // Every coupon carries CoupanCode "12345" and AmountLimit "500"; ResponsesTest looks for
        // that limit in the offer dialog.
        post("Offers/SaveCustOfferHistory.php", "OwnerMobile", owner, "DiscountType", type, "DiscountTypeFlag", flag, "FromRange", "1",
                "ToRange", "100", "DiscountNumber", number, "FreeItem", "0", "HeaderTitle", "Cafe Blue", "FooterTitle", "See you",
                "DiscountForWhat", "your next bill", "Validity", "30", "AmountLimit", "500", "CustMobile", customer, "OfferCode", "1",
                "OfferName", name, "CoupanCode", "12345", "orderid", order);
    }

    static void question(String form, String owner, String name, String format, String multi, String options) {
        // Every question is posted as mandatory.
        post("CreateFeedback/SaveQueAns.php", "FeedbackId", form, "OwnerMobile", owner, "QuesName", name, "IsMandatory", "1",
                "OptionFormatId", format, "MultiSelectFlag", multi, "Options", options);
    }

    private static ViewGroup questionView(TakeSecondFeedbackActivity survey) {
        return survey.findViewById(R.id.LinearLayoutContainer);
    }

    private static <T extends View> T find(View root, Class<T> type) {
        // Searches depth-first in child order, checking the root itself first, and returns the
        // first match or null.
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void customerAnswersEachFormatAndTheResponseIsStored() {
        TakeSecondFeedbackActivity survey = survey("9300000001");
        TextView progress = survey.findViewById(R.id.textView);
        View next = survey.findViewById(R.id.nxtBtnId);
        assertEquals("1/7", progress.getText().toString());
        assertTrue(texts(questionView(survey)).contains("What did you like?"));

        // In the multi-select first question, option 0 (Taste) is chosen and option 2 is chosen
        // then unchosen, so only Taste is stored.
        click(questionView(survey).findViewById(0));
        click(questionView(survey).findViewById(2));
        click(questionView(survey).findViewById(2));
        click(next);
        assertEquals("2/7", progress.getText().toString());
        type(find(questionView(survey), EditText.class), "More chairs");
        click(next);
        ViewGroup smiles = find(questionView(survey), SmileRating.class);
        // The fifth smiley is stored as "Great".
        click(smiles.getChildAt(4));
        click(next);
        // Scale value 4 also shows the caption "Liked it".
        click(questionView(survey).findViewById(4));
        assertTrue(texts(questionView(survey)).contains("Liked it"));
        click(next);
        click(questionView(survey).findViewById(9));
        click(next);
        click(questionView(survey).findViewById(0));
        click(next);
        click(questionView(survey).findViewById(1));
        click(next);
        assertEquals("7/7", progress.getText().toString());

        // After the last question an overall dialog opens; four stars become an overall experience
        // of "80.0", which is passed on to the customer screen.
        Dialog overall = dialog();
        ((RatingBar) overall.findViewById(R.id.my_star_id)).setRating(4);
        type((EditText) overall.findViewById(R.id.customer_suggest_id), "Lovely evening");
        type((EditText) overall.findViewById(R.id.FeedbackGivenTOWhom_id), "Ravi");
        click(overall.findViewById(R.id.all_submit_button_id));
        waitUntil("customer screen", () -> shadowOf(survey).peekNextStartedActivity() != null);
        assertEquals("80.0", nextIntent(survey).getStringExtra("this_overall_exp_key"));

        // Start "0" and End "14" fetch the first page, whose first entry is this form's only
        // response.
        JsonObject history = post("Customer/getFeedbackHistory.php", "Ownermobile", "9300000001",
                "FeedbackId", prefs("homepreferences").getString("current_active_feedbackid", ""), "DateFlag", "1",
                "FromDate", "0", "ToDate", "0", "Start", "0", "End", "14").getAsJsonArray("History").get(0).getAsJsonObject();
        assertEquals("Lovely evening", history.get("Comment").getAsString());
        assertEquals("Ravi", history.get("GivenTo").getAsString());
        JsonArray questions = history.getAsJsonArray("Questions");
        // One point per question in form order: the multi-select kept only Taste, and the mood
        // question stored the emoji's name, Happy.
        String[] answers = {"Taste", "More chairs", "Great", "4", "9", "Happy", "No"};
        for (int i = 0; i < answers.length; i++) {
            JsonArray points = questions.get(i).getAsJsonObject().getAsJsonArray("Points");
            assertEquals(1, points.size());
            assertEquals(answers[i], points.get(0).getAsJsonObject().get("PointName").getAsString());
        }
        // The mood answer also carries a non-empty AnsUi.
        assertFalse(questions.get(5).getAsJsonObject().getAsJsonArray("Points").get(0).getAsJsonObject().get("AnsUi").getAsString().isEmpty());
    }

    @Test
    public void nextWaitsForAnAnswerAndPointsAndExitAreOffered() {
        String owner = "9300000002";
        TakeSecondFeedbackActivity survey = survey(owner);
        View next = survey.findViewById(R.id.nxtBtnId);
        // Next stays disabled until the current question has an answer, and choosing then
        // unchoosing the same option turns it off again.
        assertFalse(next.isEnabled());
        click(questionView(survey).findViewById(1));
        assertTrue(next.isEnabled());
        click(questionView(survey).findViewById(1));
        assertFalse(next.isEnabled());
        click(questionView(survey).findViewById(0));
        click(next);
        EditText comment = find(questionView(survey), EditText.class);
        assertFalse(next.isEnabled());
        type(comment, "Too loud");
        // Deleting "loud" leaves "Too", which still counts as an answer. Clearing the text
        // disables Next and shows "Fill Details".
        comment.getText().delete(3, 8);
        assertTrue(next.isEnabled());
        comment.getText().clear();
        assertFalse(next.isEnabled());
        assertEquals("Fill Details", ShadowToast.getTextOfLatestToast());
        // Going back to the first question does not keep its earlier answer, so Next is disabled
        // there.
        click(survey.findViewById(R.id.prevBtnId));
        assertEquals("1/7", ((TextView) survey.findViewById(R.id.textView)).getText().toString());
        assertTrue(texts(questionView(survey)).contains("What did you like?"));
        assertFalse(next.isEnabled());

        // A points coupon of 25 for one customer makes the points dialog show a balance of 25 for
        // that mobile.
        coupon(owner, "9844444444", "1234567", "Add Points", "4", "25", "Points");
        click(survey.findViewById(R.id.show_points_id));
        Dialog points = dialog();
        EditText mobile = points.findViewById(R.id.cust_mob_id);
        // The mobile is checked before any request: empty gives "Enter Number" and five digits
        // give "Invalid Number".
        click(points.findViewById(R.id.getpoint_button_id));
        assertEquals("Enter Number", String.valueOf(mobile.getError()));
        type(mobile, "98444");
        click(points.findViewById(R.id.getpoint_button_id));
        assertEquals("Invalid Number", String.valueOf(mobile.getError()));
        type(mobile, "9844444444");
        click(points.findViewById(R.id.getpoint_button_id));
        TextView balance = points.findViewById(R.id.cust_pt_id);
        waitUntil("points", () -> "25".equals(balance.getText().toString()));
        click(points.findViewById(R.id.done_button_id4));

        // Exit asks for confirmation, and proceeding returns to ChooseActivity.
        click(survey.findViewById(R.id.exits_id));
        click(dialog().findViewById(R.id.buttonSaveProceed7));
        assertEquals(ChooseActivity.class.getName(), nextIntent(survey).getComponent().getClassName());
    }

    /** Opens the customer screen as the survey does once it has stored a response rated overall. */
    private static TakeCustomerActivity customerScreen(String owner, String overall) {
        loggedIn(owner);
        // The response, dated today, answers only the first question. It is handed to the screen
        // as the survey would hand it: its order id, its overall rating, and the record converted
        // by Gson into a FeedbackTitleModel.
        JsonObject response = respond(owner, formWithEachFormat(owner), LocalDate.now().toString(), overall, "Nice", "Taste");
        return start(TakeCustomerActivity.class, new Intent(RuntimeEnvironment.getApplication(), TakeCustomerActivity.class)
                .putExtra("this_order_id_key", response.get("order_id").getAsString()).putExtra("this_overall_exp_key", overall)
                .putExtra("whole_fbdata_key", new Gson().fromJson(response, FeedbackTitleModel.class)));
    }

    /** The owner's customers as the backend keeps them. */
    private static JsonObject customer(String owner) {
        // Only the first customer is returned; each test here creates at most one per owner.
        return post("Offers/getCustomers.php", "OwnerMobile", owner, "compare_flag", "1").getAsJsonArray("cust").get(0).getAsJsonObject();
    }

    /** The customer screen after an 80 % experience, with a 15 % offer for it shown and its coupon scratched. */
    private static TakeCustomerActivity couponScreen(String owner) {
        post("Login/Login.php", "OMobileNo", owner, "OName", "Owner " + owner, "OEmail", owner + "@shop.example");
        offer(owner, "Percentage off", "1", "15", "Loyal");
        TakeCustomerActivity screen = customerScreen(owner, "80.0");
        TextView discount = screen.findViewById(R.id.textview_discount_displayid1);
        // An 80.0 rating lies in the offer's 1 to 100 range, so "15 %" is shown before the coupon
        // is taken.
        waitUntil("offer", () -> "15 %".equals(discount.getText().toString()));
        click(screen.findViewById(R.id.get_cuoponcode_buttonid));
        return screen;
    }

    @Test
    public void customerIsSavedAndGetsACouponBySmsAndEmail() {
        String owner = "9300000021";
        TakeCustomerActivity screen = couponScreen(owner);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.custinfo_submit_linearid).getVisibility());
        type((EditText) screen.findViewById(R.id.edit_cust_nameid), "Meera");
        type((EditText) screen.findViewById(R.id.edit_cust_mobileid), "9811111111");
        type((EditText) screen.findViewById(R.id.edit_cust_emailid), "meera@mail.example");
        // With the anniversary radio chosen, the picked date is stored as CustAnniversary and
        // CustDob stays empty.
        click(screen.findViewById(R.id.radio_anniid));
        ResponsesTest.pick(screen.findViewById(R.id.cust_eventdateid), 2015, 6, 20);
        click(screen.findViewById(R.id.submit_button_feedid));
        // The owner never opened Settings, so both e-mails are on by default.
        assertTrue(!prefs("homepreferences").contains("owner_send_email") && !prefs("homepreferences").contains("customer_send_email"));
        // Sending goes on after the thank-you dialog opens: one SMS with the coupon and two
        // e-mails, the owner's first and then the customer's, each naming the response's order id.
        waitUntil("thank-you", () -> dialog().findViewById(R.id.fb_done_button_id) != null && sent(owner).size() == 1
                && emails(owner).size() == 2);

        JsonObject customer = customer(owner);
        assertEquals("Meera", customer.get("CustName").getAsString());
        assertEquals("", customer.get("CustDob").getAsString());
        assertEquals("2015-06-20", customer.get("CustAnniversary").getAsString());
        JsonObject coupon = post("Offers/GetCoupanCodes.php", "OwnerMobile", owner).getAsJsonArray("coupans").get(0).getAsJsonObject();
        assertEquals("9811111111", coupon.get("CustMobile").getAsString());
        assertEquals("Loyal", coupon.get("OfferName").getAsString());
        String sms = sent(owner).get(0);
        // The SMS is addressed by name and carries the 15% discount and the coupon code the
        // backend stored.
        assertTrue(sms, sms.startsWith("9811111111: Dear Meera") && sms.contains("15% Off") && sms.contains("Code " + coupon.get("CoupanCode").getAsString()));
        assertEquals(owner + "@shop.example", emails(owner).get(0).get("To").getAsString());
        assertEquals("meera@mail.example", emails(owner).get(1).get("To").getAsString());
        for (JsonObject email : emails(owner)) {
            assertTrue(email.get("Feedback").getAsString().contains(screen.getIntent().getStringExtra("this_order_id_key")));
        }

        // Done returns to the survey for the next customer.
        click(dialog().findViewById(R.id.fb_done_button_id));
        assertEquals(TakeSecondFeedbackActivity.class.getName(), nextIntent(screen).getComponent().getClassName());
    }

    @Test
    public void customerDetailsAreCheckedAndOutsideTheOfferRangeOnlyThanks() {
        String owner = "9300000022";
        post("Login/Login.php", "OMobileNo", owner, "OName", "Owner " + owner, "OEmail", owner + "@shop.example");
        // FromRange "50" puts a 20.0 rating outside the offer, so the screen shows only "For
        // Future Offer" but still takes the customer's details.
        offer(owner, "Percentage off", "1", "15", "Loyal", "50");
        TakeCustomerActivity screen = customerScreen(owner, "20.0");
        TextView discount = screen.findViewById(R.id.textview_discount_displayid1);
        waitUntil("no offer", () -> "For Future Offer".equals(discount.getText().toString()));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.custinfo_submit_linearid).getVisibility());
        EditText name = screen.findViewById(R.id.edit_cust_nameid), mobile = screen.findViewById(R.id.edit_cust_mobileid),
                email = screen.findViewById(R.id.edit_cust_emailid);
        View submit = screen.findViewById(R.id.submit_button_feedid);
        // Checks stop at the first bad field, in the order name, mobile, e-mail, then the event
        // date.
        click(submit);
        assertEquals("Enter Name", String.valueOf(name.getError()));
        type(name, "Arun");
        type(mobile, "98333");
        click(submit);
        assertEquals("Invalid Mobile", String.valueOf(mobile.getError()));
        // A mobile with the +91 prefix and a space is accepted; an empty e-mail is allowed but
        // "arun@" is not.
        type(mobile, "+91 9833333333");
        type(email, "arun@");
        click(submit);
        assertEquals("Invalid Email", String.valueOf(email.getError()));
        type(email, "");
        click(screen.findViewById(R.id.radio_birthid));
        click(submit);
        assertEquals("Please select birthday ", ShadowToast.getTextOfLatestToast());
        ResponsesTest.pick(screen.findViewById(R.id.cust_eventdateid), 1990, 1, 15);
        click(submit);
        // The thank-you dialog shows at once while the customer is saved, so the save is awaited
        // separately.
        assertTrue(dialog().findViewById(R.id.fb_done_button_id) != null);
        waitUntil("customer saved", () -> post("Offers/getCustomers.php", "OwnerMobile", owner, "compare_flag", "1")
                .getAsJsonArray("cust").size() == 1);
        assertEquals("1990-01-15", customer(owner).get("CustDob").getAsString());
        assertEquals("", customer(owner).get("CustAnniversary").getAsString());
        // Outside the offer range no coupon is issued and no SMS is sent.
        assertEquals(0, post("Offers/GetCoupanCodes.php", "OwnerMobile", owner).getAsJsonArray("coupans").size());
        assertTrue(sent(owner).isEmpty());
    }

    /** A one-colour picture the user can pick, as a content URI. */
    private static Uri picture(String name, int color) {
        // An 8 by 8 PNG of one colour, served by the shadow content resolver under a content URI
        // that the screen opens like a picked file.
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://pictures/" + name);
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        return uri;
    }

    private static void choose(SettingActivity settings, int button, Uri picture) {
        click(settings.findViewById(button));
        // The button must start an ACTION_GET_CONTENT request for a result; the picture URI is
        // then returned to it with RESULT_OK.
        ShadowActivity.IntentForResult asked = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, asked.intent.getAction());
        shadowOf(settings).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().setData(picture));
    }

    private static int colorOf(Drawable drawable) {
        // Reading pixel (0, 0) is enough because each picture is one colour. The drawable must be
        // a BitmapDrawable.
        return ((BitmapDrawable) drawable).getBitmap().getPixel(0, 0);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void settingsAreSeenByTheSurveyTheCustomerScreenAndTheSharedCard() {
        String owner = "9300000031";
        formWithEachFormat(owner);
        ChooseActivity choose = login(owner);
        click(choose.findViewById(R.id.owner_home_button_id));
        MainHomeActivity home = next(choose, MainHomeActivity.class);
        NavigationView drawer = home.findViewById(R.id.nav_view);
        home.onNavigationItemSelected(drawer.getMenu().findItem(R.id.nav_settings));
        SettingActivity settings = next(home, SettingActivity.class);
        CheckBox ownerEmail = settings.findViewById(R.id.owner_email_check_id), customerEmail = settings.findViewById(R.id.customer_email_check_id),
                brand = settings.findViewById(R.id.brand_image_check_id);
        // By default both e-mail boxes are checked and the brand image box is not; each click
        // below flips one of them.
        assertTrue(ownerEmail.isChecked() && customerEmail.isChecked() && !brand.isChecked());
        click(ownerEmail);
        click(customerEmail);
        click(brand);
        // Red, blue and green pictures make each chosen image recognisable on later screens.
        choose(settings, R.id.background_image_button_id, picture("brand", Color.RED));
        choose(settings, R.id.whole_background_button_id, picture("background", Color.BLUE));
        choose(settings, R.id.business_logo_button_id, picture("logo", Color.GREEN));

        home.onNavigationItemSelected(drawer.getMenu().findItem(R.id.nav_take_feedback));
        TakeSecondFeedbackActivity survey = next(home, TakeSecondFeedbackActivity.class);
        // With the brand box on, the survey opens with a dialog showing the red brand picture over
        // the blue background, and that dialog closes by itself.
        Dialog brandPicture = dialog();
        assertEquals(Color.RED, colorOf(((ImageView) brandPicture.findViewById(R.id.owner_back_id)).getDrawable()));
        assertEquals(Color.BLUE, colorOf(survey.findViewById(R.id.parentlinearLayout).getBackground()));
        waitUntil("brand picture closes", () -> !brandPicture.isShowing());

        // The flat 50 offer's coupon goes out by SMS, and with both e-mail boxes off no e-mail is
        // sent.
        offer(owner, "Flat off", "2", "50", "Flat");
        TakeCustomerActivity screen = customerScreen(owner, "60.0");
        assertEquals(Color.BLUE, colorOf(screen.findViewById(R.id.cust_info_linear_id).getBackground()));
        waitUntil("offer", () -> ((TextView) screen.findViewById(R.id.textview_discount_displayid1)).getText().toString().contains("50"));
        click(screen.findViewById(R.id.get_cuoponcode_buttonid));
        type((EditText) screen.findViewById(R.id.edit_cust_nameid), "Lata");
        type((EditText) screen.findViewById(R.id.edit_cust_emailid), "lata@mail.example");
        type((EditText) screen.findViewById(R.id.edit_cust_mobileid), "9855555555");
        click(screen.findViewById(R.id.submit_button_feedid));
        waitUntil("coupon by SMS", () -> sent(owner).size() == 1);
        assertTrue(emails(owner).isEmpty());

        home.onNavigationItemSelected(drawer.getMenu().findItem(R.id.nav_timeline));
        FeedbacktimelineActivity timeline = next(home, FeedbacktimelineActivity.class);
        waitUntil("timeline", () -> ((RecyclerView) timeline.findViewById(R.id.feedbackView)).findViewHolderForAdapterPosition(0) != null);
        // The green logo appears on the shared timeline card.
        assertTrue(ResponsesTest.pixels(ResponsesTest.sharedCard(timeline), Color.GREEN) > 100);
    }

    @Test
    public void submitOrPointsThatFailAreReportedAndTheRatingCanBeSentAgain() {
        String owner = "9300000041";
        post("Login/Login.php", "OMobileNo", owner, "OName", "Owner " + owner, "OEmail", owner + "@shop.example");
        String form = post("CreateFeedback/SaveFeedbackTitle.php", "FeedbackTitle", "Visit", "OwnerMobile", owner,
                "FeedbackCreatedCount", "0").get("id").getAsString();
        question(form, owner, "First visit?", "0", "0", "[\"Yes\",\"No\"]");
        ChooseActivity choose = login(owner);
        click(choose.findViewById(R.id.take_feedback_button_id));
        TakeSecondFeedbackActivity survey = next(next(choose, MainHomeActivity.class), TakeSecondFeedbackActivity.class);
        click(questionView(survey).findViewById(0));
        click(survey.findViewById(R.id.nxtBtnId));
        Dialog overall = dialog();
        // The backend goes down only after the survey is open, so the submit request itself fails.
        backendDown();
        click(overall.findViewById(R.id.all_submit_button_id));
        // The overall dialog stays open after the failure, so the same rating can be sent again.
        waitUntil("submit failure", () -> ShadowToast.showedToast("Something went wrong") && overall.isShowing());
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));

        // Taking the toast count before the points request lets the wait spot exactly one new
        // toast.
        int shown = ShadowToast.shownToastCount();
        click(survey.findViewById(R.id.show_points_id));
        Dialog points = dialog();
        type((EditText) points.findViewById(R.id.cust_mob_id), "9844444444");
        click(points.findViewById(R.id.getpoint_button_id));
        waitUntil("points failure", () -> ShadowToast.shownToastCount() == shown + 1);
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));
    }

    @Test
    public void customerWithAnEmailOnASubdomainIsTakenAndFailedSavesAreReported() {
        String owner = "9300000042";
        TakeCustomerActivity screen = couponScreen(owner);
        type((EditText) screen.findViewById(R.id.edit_cust_nameid), "Meera");
        type((EditText) screen.findViewById(R.id.edit_cust_mobileid), "9811111111");
        EditText email = screen.findViewById(R.id.edit_cust_emailid);
        // Capitals, a dot before the @ and a subdomain with a digit must all pass the e-mail
        // check, so no error is set.
        type(email, "Meera.K@Mail2.co.in");
        int shown = ShadowToast.shownToastCount();
        backendDown();
        click(screen.findViewById(R.id.submit_button_feedid));
        assertEquals(null, email.getError());
        // With the backend down both saves fail, each with its own toast, two in all, and the
        // thank-you dialog never appears.
        waitUntil("save failures", () -> ShadowToast.shownToastCount() == shown + 2);
        assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));
        assertEquals(null, dialog().findViewById(R.id.fb_done_button_id));
    }
}
