/*
 * Robolectric tests of an owner's feedback forms. They cover creating a new form from the home
 * screen, previewing and adopting an industry demo form, showing a form's questions with the
 * widget for each format, listing forms with their graph and customer buttons, and giving a form a
 * web link. Each test logs in with its own owner number and drives the views with click and type.
 * Where a screen depends on an asynchronous response, the test waits with waitUntil. Outcomes are
 * checked on screen, in the "homepreferences" shared preferences, and by reading data back through
 * post-based helpers such as titles and questions.
 */
package com.fenvinor.techmainstay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RatingBar;

import com.fenvinor.techmainstay.activities.Admin.DummyFeedbackActivity;
import com.fenvinor.techmainstay.activities.Admin.DummySecondFeedbackActivity;
import com.fenvinor.techmainstay.activities.Admin.GraphAnalysisActivity;
import com.fenvinor.techmainstay.activities.Admin.IndustryActivity;
import com.fenvinor.techmainstay.activities.Admin.MainHomeActivity;
import com.fenvinor.techmainstay.activities.Admin.MyCustomerActivity;
import com.fenvinor.techmainstay.activities.Admin.SelectFormatActivity;
import com.fenvinor.techmainstay.activities.Admin.ViewAllFeedbackActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.hsalf.smilerating.SmileRating;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class FormsTest extends TestSupport {

    @Test
    public void newFormIsCreatedAndOpened() {
        // The same owner number is used below to read the form back through titles, where the
        // first entry is expected to be the form this test just created.
        loggedIn("9200000001");
        MainHomeActivity home = start(MainHomeActivity.class);
        // The create button opens a chooser dialog, and the new-form button replaces it with a
        // naming dialog. dialog() is read again at each step because the latest dialog changes.
        click(home.findViewById(R.id.create_feedback_id));
        click(dialog().findViewById(R.id.new_feedback_button_id));
        type((EditText) dialog().findViewById(R.id.feedback_name_id), "Cafe survey");
        click(dialog().findViewById(R.id.create_feedback_text_id));
        // The form screen opens only after the create request answers, so the test waits for a
        // started activity before next() takes it.
        waitUntil("form opened", () -> shadowOf(home).peekNextStartedActivity() != null);
        SelectFormatActivity form = next(home, SelectFormatActivity.class);
        assertTrue(texts(form.getWindow().getDecorView()).contains("Cafe survey"));
        JsonObject created = titles("9200000001").get(0).getAsJsonObject();
        assertEquals("Cafe survey", created.get("FeedbackTitleName").getAsString());
        // The created count is kept as a string. After the first form it reads "1", and the new
        // form's id becomes the active form id.
        assertEquals("1", prefs("homepreferences").getString("feedback_created_count", ""));
        assertEquals(created.get("FeedbackId").getAsString(), prefs("homepreferences").getString("current_active_feedbackid", ""));
    }

    @Test
    public void formNotCreatedAtLimitOrWithoutTitle() {
        loggedIn("9200000002");
        // With the stored count at "5", the new-form button is expected to refuse with a toast.
        // The naming dialog never opens, so looking up its name field in the latest dialog gives
        // null.
        prefs("homepreferences").edit().putString("feedback_created_count", "5").commit();
        MainHomeActivity home = start(MainHomeActivity.class);
        click(home.findViewById(R.id.create_feedback_id));
        click(dialog().findViewById(R.id.new_feedback_button_id));
        assertEquals("Feedback creation limit over", ShadowToast.getTextOfLatestToast());
        assertNull(dialog().findViewById(R.id.feedback_name_id));

        // Resetting the count to "0" lets the naming dialog open. Submitting with an empty title
        // only sets an error on the field, and no form is stored for the owner.
        prefs("homepreferences").edit().putString("feedback_created_count", "0").commit();
        click(home.findViewById(R.id.create_feedback_id));
        click(dialog().findViewById(R.id.new_feedback_button_id));
        EditText name = dialog().findViewById(R.id.feedback_name_id);
        click(dialog().findViewById(R.id.create_feedback_text_id));
        assertEquals("Enter feedback name", String.valueOf(name.getError()));
        assertEquals(0, titles("9200000002").size());
    }

    @Test
    public void demoFormIsPreviewedAndAdopted() {
        loggedIn("9200000003");
        MainHomeActivity home = start(MainHomeActivity.class);
        click(home.findViewById(R.id.open_industry_id));
        IndustryActivity industries = next(home, IndustryActivity.class);
        RecyclerView list = industries.findViewById(R.id.industry_select_recycler_id);
        // The industry list fills from a response, so the test waits for the first row before
        // reading or clicking it.
        waitUntil("industries", () -> list.getChildCount() > 0);
        assertTrue(texts(list).contains("Restaurant"));
        click(list.getChildAt(0).findViewById(R.id.preview_industry_button_id));
        DummySecondFeedbackActivity demo = next(industries, DummySecondFeedbackActivity.class);
        View questions = demo.findViewById(R.id.LinearLayoutContainer1);
        // Questions load asynchronously into the container. Their option texts, such as the one
        // checked next, appear in the same view tree.
        waitUntil("first question", () -> texts(questions).contains("How did you hear about us?"));
        assertTrue(texts(questions).contains("Social media"));
        // Four Next clicks walk from the first question to the fifth. That is the demo's last
        // question, matching the five questions copied on adoption below.
        for (int i = 0; i < 4; i++) click(demo.findViewById(R.id.nxtBtnId1));
        assertTrue(texts(questions).contains("Anything we should improve?"));
        // A Next click on the last question stays put and only shows the end toast.
        click(demo.findViewById(R.id.nxtBtnId1));
        assertEquals("End Of Question", ShadowToast.getTextOfLatestToast());
        click(demo.findViewById(R.id.prevBtnId1));
        // Prev steps back to the fourth question. In the texts() output, its title and an option
        // appear on consecutive lines.
        assertTrue(texts(questions).contains("How did the ambience feel?\nLoved it"));

        // Adopting copies the demo's questions into a new form under the typed title, and then
        // shows a success alert.
        click(demo.findViewById(R.id.add_feedback_button_id22));
        type((EditText) dialog().findViewById(R.id.enter_title_id), "Our restaurant");
        click(dialog().findViewById(R.id.submit_title_button_id));
        waitUntil("adopted", () -> texts(dialog().getWindow().getDecorView()).contains("Feedback Added Successfully..."));
        JsonObject adopted = titles("9200000003").get(0).getAsJsonObject();
        assertEquals("Our restaurant", adopted.get("FeedbackTitleName").getAsString());
        // All five demo questions are expected in the adopted form, read back with the sort flag.
        assertEquals(5, questions(adopted.get("FeedbackId").getAsString(), "9200000003").size());
        assertEquals(adopted.get("FeedbackId").getAsString(), prefs("homepreferences").getString("current_active_feedbackid", ""));
        // Confirming the success alert returns to the home screen. The home is expected to load
        // the active form's survey into "que_ans_list", so the test looks for the form's id as the
        // JSON fragment "FeedbackId":"<id>".
        click(((AlertDialog) dialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        next(demo, MainHomeActivity.class);
        String survey = "\"FeedbackId\":\"" + adopted.get("FeedbackId").getAsString() + "\"";
        waitUntil("survey on the adopted form", () -> prefs("homepreferences").getString("que_ans_list", "").contains(survey));

        // A second adopted form is not active, so the survey stays on the first.
        click(demo.findViewById(R.id.add_feedback_button_id22));
        // The demo screen is still usable after the home opened, so the same button adopts a
        // second copy.
        type((EditText) dialog().findViewById(R.id.enter_title_id), "Second restaurant");
        click(dialog().findViewById(R.id.submit_title_button_id));
        // Both conditions are needed. The second title must be stored, and the latest dialog must
        // be the success AlertDialog rather than the title dialog that is still in use.
        waitUntil("second adopted", () -> titles("9200000003").size() == 2 && dialog() instanceof AlertDialog);
        click(((AlertDialog) dialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        // The test waits until the alert is gone, so the preference checks below run after the
        // flow has settled.
        waitUntil("no request left", () -> !dialog().isShowing());
        assertTrue(prefs("homepreferences").getString("que_ans_list", "").contains(survey));
        assertEquals(adopted.get("FeedbackId").getAsString(), prefs("homepreferences").getString("current_active_feedbackid", ""));
    }

    @Test
    public void demoFormNotAdoptedOnFirstQuestionOrAtLimit() {
        loggedIn("9200000004");
        // The count starts at the limit value "5", so the title submit below is expected to refuse
        // adoption.
        prefs("homepreferences").edit().putString("feedback_created_count", "5").commit();
        // The industry id extra selects the demo whose first question is awaited below.
        DummySecondFeedbackActivity demo = start(DummySecondFeedbackActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                DummySecondFeedbackActivity.class).putExtra("industry_id_key", "3"));
        waitUntil("first question", () -> texts(demo.findViewById(R.id.LinearLayoutContainer1)).contains("How was your room?"));
        // While the first question is showing, adopting is refused with a toast. One Next click
        // moves past the first question, so the title dialog then opens.
        click(demo.findViewById(R.id.add_feedback_button_id22));
        assertEquals("Select the Question and Answer.", ShadowToast.getTextOfLatestToast());
        click(demo.findViewById(R.id.nxtBtnId1));
        click(demo.findViewById(R.id.add_feedback_button_id22));
        type((EditText) dialog().findViewById(R.id.enter_title_id), "Our hotel");
        click(dialog().findViewById(R.id.submit_title_button_id));
        assertEquals("Feedback creation limit over", ShadowToast.getTextOfLatestToast());
        // Neither refusal stores a form for this owner.
        assertEquals(0, titles("9200000004").size());
    }

    @Test
    public void formQuestionsShowWithTheirFormatsWidgets() {
        loggedIn("9200000005");
        String id = form("9200000005", "Shop survey");
        // The question arguments are the form id, owner, text, format id, options, mandatory flag
        // and multi-select flag. Format "0" takes a JSON list of choices, and the others pass "1"
        // as options except the custom-emoji question.
        question(id, "9200000005", "Which visit?", "0", "[\"First\",\"Again\"]", "1", "0");
        question(id, "9200000005", "Any comment?", "2", "1", "1", "0");
        question(id, "9200000005", "Your mood?", "3", "1", "1", "0");
        question(id, "9200000005", "Stars?", "4", "1", "1", "0");
        question(id, "9200000005", "Recommend us?", "7", "1", "1", "0");
        question(id, "9200000005", "Staff?", "8", emojiPoint("Kind"), "1", "1");
        // With the seeded form marked active and the count at "1", the home's edit button opens
        // this form.
        prefs("homepreferences").edit().putString("feedback_created_count", "1").putString("current_active_feedbackid", id)
                .putString("active_feedback_title", "Shop survey").commit();
        MainHomeActivity home = start(MainHomeActivity.class);
        click(home.findViewById(R.id.edit_active_fb_id));
        // Save-and-proceed in the edit dialog opens the format screen for the active form.
        click(dialog().findViewById(R.id.buttonSaveProceed42));
        SelectFormatActivity screen = next(home, SelectFormatActivity.class);
        RecyclerView list = screen.findViewById(R.id.que_ans_recycler_id);
        // The adapter is attached after the questions response, so the test waits for it and for
        // all six items.
        waitUntil("questions", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 6);
        assertTrue(texts(screen.findViewById(R.id.my_feedback_title_id)).contains("Shop survey"));
        // Titles are numbered from 1 in seeding order. Each expected widget class lines up with
        // the format id seeded at that position.
        String[] titles = {"1. Which visit?", "2. Any comment?", "3. Your mood?", "4. Stars?", "5. Recommend us?", "6. Staff?"};
        Class<?>[] widgets = {RadioButton.class, ImageView.class, SmileRating.class, RatingBar.class, ImageView.class, RadioButton.class};
        for (int i = 0; i < 6; i++) {
            View card = card(list, i);
            // The card text is passed as the failure message, so a mismatch shows what the card
            // actually held.
            assertTrue(texts(card), texts(card).startsWith(titles[i]));
            assertTrue(titles[i], find(card, widgets[i]) != null);
        }
        // Choice options appear on consecutive lines, and the emoji point shows its edited name.
        assertTrue(texts(card(list, 0)).contains("First\nAgain"));
        assertTrue(texts(card(list, 5)).contains("Kind"));
    }

    @Test
    public void myFormsListedWithGraphAndCustomers() {
        loggedIn("9200000006");
        String lunch = form("9200000006", "Lunch");
        form("9200000006", "Dinner");
        MainHomeActivity home = start(MainHomeActivity.class);
        NavigationView drawer = home.findViewById(R.id.nav_view);
        // The drawer selection is called directly on the activity, without opening the drawer.
        home.onNavigationItemSelected(drawer.getMenu().findItem(R.id.nav_my_feedbacks));
        // The list is part of content shown after the selection, so the test waits for the view to
        // exist before looking up the recycler.
        waitUntil("my forms", () -> home.findViewById(R.id.my_all_feedback_recycler_id) != null);
        RecyclerView list = home.findViewById(R.id.my_all_feedback_recycler_id);
        waitUntil("forms", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        View card = card(list, 0);
        // A card's text starts with the title, then the created-on label, then the created date as
        // stored by the backend, one per line.
        assertTrue(texts(card).startsWith("Lunch\nCreated on: \n" + titles("9200000006").get(0).getAsJsonObject().get("CreatedDate").getAsString()));
        assertTrue(texts(card(list, 1)).startsWith("Dinner"));
        // The graph and view buttons each start an activity carrying the card's form id, under
        // different extra keys. nextIntent reads the intent most recently started.
        click(card.findViewById(R.id.graph_id));
        Intent graph = nextIntent(home);
        assertEquals(GraphAnalysisActivity.class.getName(), graph.getComponent().getClassName());
        assertEquals(lunch, graph.getStringExtra("graph_feedback_id_key"));
        click(card.findViewById(R.id.view_id));
        Intent customers = nextIntent(home);
        assertEquals(MyCustomerActivity.class.getName(), customers.getComponent().getClassName());
        assertEquals(lunch, customers.getStringExtra("mycust_feedback_id_key"));
    }

    @Test
    public void viewAllGivesFormsAWebLinkOncePerName() {
        loggedIn("9200000007");
        form("9200000007", "Lunch");
        form("9200000007", "Dinner");
        // A stored count of "2" matches the two seeded forms.
        prefs("homepreferences").edit().putString("feedback_created_count", "2").commit();
        MainHomeActivity home = start(MainHomeActivity.class);
        click(home.findViewById(R.id.view_all_button_id));
        ViewAllFeedbackActivity all = next(home, ViewAllFeedbackActivity.class);
        RecyclerView list = all.findViewById(R.id.my_all_feedback_recycler_id);
        waitUntil("forms", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        View card = card(list, 0);
        // Each card has its own link field and create/update button, and the typed name is saved
        // as the form's FeedbackShortUrl.
        type((EditText) card.findViewById(R.id.link_edit_id), "lunch-at-asha");
        click(card.findViewById(R.id.create_update_link_id));
        waitUntil("link created", () -> texts(dialog().getWindow().getDecorView()).contains("Link created"));
        assertEquals("lunch-at-asha", titles("9200000007").get(0).getAsJsonObject().get("FeedbackShortUrl").getAsString());

        View other = card(list, 1);
        // The second card tries the name the first form already holds. A refusal alert is
        // expected, and the second form's link stays empty.
        type((EditText) other.findViewById(R.id.link_edit_id), "lunch-at-asha");
        click(other.findViewById(R.id.create_update_link_id));
        waitUntil("link refused", () -> texts(dialog().getWindow().getDecorView()).contains("Already taken"));
        assertEquals("", titles("9200000007").get(1).getAsJsonObject().get("FeedbackShortUrl").getAsString());
    }

    @Test
    public void ownerWithoutFormsIsToldNoDataFound() {
        loggedIn("9200000008");
        MainHomeActivity home = start(MainHomeActivity.class);
        NavigationView drawer = home.findViewById(R.id.nav_view);
        // An owner with no forms gets an alert instead of a list.
        home.onNavigationItemSelected(drawer.getMenu().findItem(R.id.nav_my_feedbacks));
        waitUntil("alert", () -> texts(dialog().getWindow().getDecorView()).contains("No data found"));
    }

    /**
     * Seeds a form with count "0" and returns the id field of the save response.
     */
    static String form(String mobile, String title) {
        return post("CreateFeedback/SaveFeedbackTitle.php", "OwnerMobile", mobile, "FeedbackTitle", title,
                "FeedbackCreatedCount", "0").get("id").getAsString();
    }

    /**
     * Posts one question and asserts status "200", so a failed seed stops the test here rather
     * than at a later, unrelated check.
     */
    static void question(String formId, String mobile, String name, String format, String options, String mandatory, String multi) {
        assertEquals("200", post("CreateFeedback/SaveQueAns.php", "FeedbackId", formId, "OwnerMobile", mobile, "QuesName", name,
                "OptionFormatId", format, "Options", options, "IsMandatory", mandatory, "MultiSelectFlag", multi).get("status").getAsString());
    }

    /** Options for a custom-emoji question: one point with the catalogue's first emoji. */
    static String emojiPoint(String name) {
        // Reads the emoji catalogue and takes its first entry. The result is a one-element JSON
        // array holding an object with the edited name, the emoji id and the emoji URL under the
        // e_ keys.
        JsonObject emoji = post("CreateFeedback/getEmoji.php", "emojii", "1").getAsJsonArray("emoji").get(0).getAsJsonObject();
        JsonObject point = new JsonObject();
        point.addProperty("e_edit_name", name);
        point.addProperty("e_id", emoji.get("EmojiId").getAsString());
        point.addProperty("e_link", emoji.get("EmojiUrl").getAsString());
        return "[" + point + "]";
    }

    /** The card at a position of a list, scrolled into view. */
    static View card(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // The RecyclerView lays out after the scroll, and findViewHolderForAdapterPosition returns
        // null until the holder is bound, so the test waits for it.
        waitUntil("card " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Depth-first search that returns the view itself when it matches. Otherwise it returns the
     * first match among the children in order, or null if there is none.
     */
    static View find(View view, Class<?> type) {
        if (type.isInstance(view)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    static JsonArray titles(String mobile) {
        return post("HomeScreen/FeedbackTitles.php", "OwnerMobile", mobile).getAsJsonArray("feedback");
    }

    static JsonArray questions(String formId, String mobile) {
        // Reads a form's questions with sort flag "1", returning the "feedback" array.
        return post("GetQueAns/GetQueAnsData.php", "FeedbackId", formId, "OwnerMobile", mobile, "sortflag", "1").getAsJsonArray("feedback");
    }

    @Test
    public void demoFormLoadOrAdoptFailureIsReported() throws Exception {
        loggedIn("9200020001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DummySecondFeedbackActivity.class).putExtra("industry_id_key", "3");
        // The backend is stopped before the demo starts, so its question load fails. The test
        // expects a toast and no progress dialog left showing.
        backendDown();
        DummySecondFeedbackActivity failed = start(DummySecondFeedbackActivity.class, intent);
        waitUntil("load failure shown", () -> "Something went wrong".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(dialog().isShowing());
        // Next and Prev on a demo with no loaded questions must run without throwing.
        click(failed.findViewById(R.id.nxtBtnId1));
        click(failed.findViewById(R.id.prevBtnId1));

        // After the backend starts again, a fresh demo loads normally. One Next click is needed
        // before adoption is allowed.
        startBackend();
        DummySecondFeedbackActivity demo = start(DummySecondFeedbackActivity.class, intent);
        waitUntil("first question", () -> texts(demo.findViewById(R.id.LinearLayoutContainer1)).contains("How was your room?"));
        click(demo.findViewById(R.id.nxtBtnId1));
        backendDown();
        // Clearing toasts means the earlier load-failure toast cannot satisfy the wait for the
        // adoption failure.
        ShadowToast.reset();
        click(demo.findViewById(R.id.add_feedback_button_id22));
        type((EditText) dialog().findViewById(R.id.enter_title_id), "Our hotel");
        click(dialog().findViewById(R.id.submit_title_button_id));
        waitUntil("adopt failure shown", () -> "Something went wrong".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(dialog().isShowing());
    }

    @Test
    public void demoPreviewRunsAgainFromItsEnd() {
        loggedIn("9200020002");
        // This preview screen uses its own Next and adopt buttons and shows a dialog at the end of
        // the questions.
        DummyFeedbackActivity demo = start(DummyFeedbackActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                DummyFeedbackActivity.class).putExtra("industry_id_key", "3"));
        View screen = demo.getWindow().getDecorView();
        waitUntil("first question", () -> texts(screen).contains("How was your room?"));
        // Four Next clicks pass the last question and open the end dialog. Its button closes the
        // dialog and restarts from the first question.
        for (int i = 0; i < 4; i++) click(demo.findViewById(R.id.my_next_button_id1));
        Dialog over = dialog();
        click(over.findViewById(R.id.use_fb_button_id));
        assertFalse(over.isShowing());
        waitUntil("first question again", () -> texts(screen).contains("How was your room?"));
        click(demo.findViewById(R.id.my_next_button_id1));
        // One Next click after the restart moves to the second question, which shows the walk
        // really began again.
        assertTrue(texts(screen).contains("Was the room clean?"));

        // With the backend down, adopting fails with a toast and the dialogs are closed.
        backendDown();
        click(demo.findViewById(R.id.add_feedback_button_id2));
        type((EditText) dialog().findViewById(R.id.enter_title_id), "Our hotel");
        click(dialog().findViewById(R.id.submit_title_button_id));
        waitUntil("adopt failure shown", () -> "Something went wrong".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(dialog().isShowing());
        // Toasts are cleared before the same intent is started again. The second load failure is
        // then observed on its own and not confused with the adoption failure.
        ShadowToast.reset();
        start(DummyFeedbackActivity.class, demo.getIntent());
        waitUntil("load failure shown", () -> "Something went wrong".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(dialog().isShowing());
    }
}
