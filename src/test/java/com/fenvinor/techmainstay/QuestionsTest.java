/*
 * Robolectric tests for adding and editing feedback questions. Each test logs an owner in, opens
 * SelectFormatActivity on a form created through the backend, and reaches an editor either from
 * the boom menu for a new question or from a card's edit dialog for an existing one. It then fills
 * the editor, saves, and reads the stored questions back from the backend. newForm and formWith
 * prepare the form, boom and edit open NewSelectOptionActivity, save submits and follows on to the
 * next SelectFormatActivity, and stored and only fetch the backend's questions for the logged-in
 * owner's first form. Failure cases stop the backend with backendDown and restart it with
 * startBackend, then check toasts and that dialogs are closed.
 */
package com.fenvinor.techmainstay;

import static com.fenvinor.techmainstay.FormsTest.card;
import static com.fenvinor.techmainstay.FormsTest.emojiPoint;
import static com.fenvinor.techmainstay.FormsTest.find;
import static com.fenvinor.techmainstay.FormsTest.form;
import static com.fenvinor.techmainstay.FormsTest.question;
import static com.fenvinor.techmainstay.FormsTest.questions;
import static com.fenvinor.techmainstay.FormsTest.titles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;

import com.fenvinor.techmainstay.activities.Admin.NewSelectOptionActivity;
import com.fenvinor.techmainstay.activities.Admin.SelectFormatActivity;
import com.fenvinor.techmainstay.activities.Admin.SelectOptionActivity;
import com.fenvinor.techmainstay.model.QueAnsModel;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

public class QuestionsTest extends TestSupport {

    @Test
    public void choicesQuestionIsAddedFromTheBoomMenu() {
        SelectFormatActivity screen = newForm("9200000101");
        // Boom index 0 opens the choices editor. Across these tests, indexes 1 to 4 save formats
        // 2, 3, 4 and 7, and index 5 saves custom emoji format 8.
        NewSelectOptionActivity editor = boom(screen, 0);
        type((EditText) editor.findViewById(R.id.edit_question_id1), "Which dish?");
        type((EditText) editor.findViewById(R.id.textin1), "Soup");
        // add123 appends an empty option row to container1. That row becomes its first child and
        // receives "Salad".
        click(editor.findViewById(R.id.add123));
        ViewGroup rows = editor.findViewById(R.id.container1);
        type((EditText) rows.getChildAt(0).findViewById(R.id.textout), "Salad");
        // Toggling this switch turns on multi-select, which is stored as MultiSelectFlag 1 below.
        click(editor.findViewById(R.id.switch_id1237));
        SelectFormatActivity saved = save(editor, R.id.submit_btn_id17);
        RecyclerView list = saved.findViewById(R.id.que_ans_recycler_id);
        waitUntil("question", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        // A card's text starts with the numbered question, followed by each option on its own line
        // in entry order.
        assertTrue(texts(card(list, 0)).startsWith("1. Which dish?\nSoup\nSalad\n"));
        JsonObject que = only().getAsJsonObject("Que");
        assertEquals("0", que.get("OptionFormatId").getAsString());
        assertEquals("1", que.get("MultiSelectFlag").getAsString());
    }

    @Test
    public void customEmojiQuestionIsAddedWithPickedEmojis() {
        SelectFormatActivity screen = newForm("9200000102");
        NewSelectOptionActivity editor = boom(screen, 5);
        type((EditText) editor.findViewById(R.id.edit_question_id18), "How was the staff?");
        type((EditText) editor.findViewById(R.id.textin18), "Kind");
        ImageView picked = editor.findViewById(R.id.emoji_id18);
        // The old drawable is kept so the wait can tell when the picked emoji has replaced it.
        Drawable before = picked.getDrawable();
        pickEmoji(picked, 0);
        waitUntil("emoji shown", () -> picked.getDrawable() != null && picked.getDrawable() != before);
        click(editor.findViewById(R.id.add18));
        View row = ((ViewGroup) editor.findViewById(R.id.container18)).getChildAt(0);
        // The added row is searched by view type for its name field and its emoji image.
        type((EditText) find(row, EditText.class), "Rude");
        pickEmoji(find(row, ImageView.class), 2);
        save(editor, R.id.submit_btn_id18);
        JsonObject item = only();
        assertEquals("8", item.getAsJsonObject("Que").get("OptionFormatId").getAsString());
        assertEquals("0", item.getAsJsonObject("Que").get("MultiSelectFlag").getAsString());
        // The emoji catalogue is fetched so the stored points can be compared with entries 0 and
        // 2, the grid positions picked.
        JsonArray emoji = post("CreateFeedback/getEmoji.php", "emojii", "1").getAsJsonArray("emoji");
        JsonArray points = item.getAsJsonArray("Ans");
        assertEquals("Kind", points.get(0).getAsJsonObject().get("PointName").getAsString());
        assertEquals(emoji.get(0).getAsJsonObject().get("EmojiUrl"), points.get(0).getAsJsonObject().get("EmojiUrl"));
        assertEquals("Rude", points.get(1).getAsJsonObject().get("PointName").getAsString());
        assertEquals(emoji.get(2).getAsJsonObject().get("EmojiId"), points.get(1).getAsJsonObject().get("EmojiId"));
    }

    @Test
    public void eachOtherBoomButtonSavesItsFormat() {
        SelectFormatActivity screen = newForm("9200000103");
        // Each pair is the question field and the submit button of the editor opened by boom index
        // i+1. The format that editor must save is formats[i].
        int[][] editors = {{R.id.edit_question_id6, R.id.smiley_submit_btn_id16}, {R.id.edit_question_id2, R.id.smiley_submit_btn_id12},
                {R.id.edit_question_id4, R.id.star_submit_btn_id14}, {R.id.edit_question_id5, R.id.scale_submit_btn_id15}};
        String[] formats = {"2", "3", "4", "7"};
        for (int i = 0; i < 4; i++) {
            NewSelectOptionActivity editor = boom(screen, i + 1);
            type((EditText) editor.findViewById(editors[i][0]), "Question " + formats[i]);
            save(editor, editors[i][1]);
            // stored().get(i) must be the question just saved, so this relies on the backend
            // listing questions in the order they were saved.
            JsonObject que = stored().get(i).getAsJsonObject().getAsJsonObject("Que");
            assertEquals("Question " + formats[i], que.get("QuestionName").getAsString());
            assertEquals(formats[i], que.get("OptionFormatId").getAsString());
        }
    }

    @Test
    public void questionWithoutTextChoiceOrEmojiIsRefused() {
        SelectFormatActivity screen = newForm("9200000104");
        NewSelectOptionActivity choices = boom(screen, 0);
        type((EditText) choices.findViewById(R.id.textin1), "Soup");
        click(choices.findViewById(R.id.submit_btn_id17));
        // The choices editor checks the question text before the options.
        assertEquals("Please Enter Question", ShadowToast.getTextOfLatestToast());
        type((EditText) choices.findViewById(R.id.edit_question_id1), "Which dish?");
        click(choices.findViewById(R.id.add123));
        click(choices.findViewById(R.id.submit_btn_id17));
        // After add123 leaves an empty extra row, the options check fails.
        assertEquals("Enter Options", ShadowToast.getTextOfLatestToast());

        NewSelectOptionActivity emoji = boom(screen, 5);
        type((EditText) emoji.findViewById(R.id.edit_question_id18), "How was the staff?");
        type((EditText) emoji.findViewById(R.id.textin18), "Kind");
        click(emoji.findViewById(R.id.submit_btn_id18));
        // A point that has a name but no picked emoji is refused.
        assertEquals("Please check Name/Emoji", ShadowToast.getTextOfLatestToast());

        NewSelectOptionActivity comment = boom(screen, 1);
        click(comment.findViewById(R.id.smiley_submit_btn_id16));
        // The index 1 editor refuses an empty question with its own message.
        assertEquals("Please select question", ShadowToast.getTextOfLatestToast());
        // None of the refused submits stored anything.
        assertEquals(0, stored().size());
    }

    @Test
    public void choicesQuestionIsEditedKeepingPointsAndFlags() {
        SelectFormatActivity screen = formWith("9200000105", "Which dish?", "0", "[\"Soup\",\"Salad\"]");
        // The first point's id is kept so the test can check that the edit updates that row
        // instead of replacing it.
        String soupId = only().getAsJsonArray("Ans").get(0).getAsJsonObject().get("id").getAsString();
        NewSelectOptionActivity editor = edit(screen, 0);
        assertEquals("Which dish?", ((EditText) editor.findViewById(R.id.edit_question_id1)).getText().toString());
        assertFalse(((Switch) editor.findViewById(R.id.switch_id2)).isChecked());
        // The switches open matching the seeded flags: not mandatory and multi-select.
        assertTrue(((Switch) editor.findViewById(R.id.switch_id1237)).isChecked());
        type((EditText) editor.findViewById(R.id.textin1), "Hot soup");
        click(editor.findViewById(R.id.add123));
        ViewGroup rows = editor.findViewById(R.id.container1);
        // After add123 the container holds two rows, so the new one is child 1.
        type((EditText) rows.getChildAt(1).findViewById(R.id.textout), "Bread");
        SelectFormatActivity saved = save(editor, R.id.submit_btn_id17);
        assertEquals("Updated successfully", ShadowToast.getTextOfLatestToast());
        RecyclerView list = saved.findViewById(R.id.que_ans_recycler_id);
        waitUntil("question", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        // Worked case: "Hot soup" replaces Soup in place, Salad stays, and Bread is appended,
        // giving three options in that order.
        assertTrue(texts(card(list, 0)).startsWith("1. Which dish?\nHot soup\nSalad\nBread\n"));
        JsonObject item = only();
        assertEquals(soupId, item.getAsJsonArray("Ans").get(0).getAsJsonObject().get("id").getAsString());
        assertEquals("0", item.getAsJsonObject("Que").get("IsMandatory").getAsString());
        assertEquals("1", item.getAsJsonObject("Que").get("MultiSelectFlag").getAsString());
    }

    @Test
    public void customEmojiQuestionIsEditedKeepingPointsAndFlags() {
        SelectFormatActivity screen = formWith("9200000106", "How was the staff?", "8", emojiPoint("Kind"));
        String kindId = only().getAsJsonArray("Ans").get(0).getAsJsonObject().get("id").getAsString();
        NewSelectOptionActivity editor = edit(screen, 0);
        // The mandatory switch starts off, matching the seeded "0".
        assertFalse(((Switch) editor.findViewById(R.id.switch_id1888)).isChecked());
        type((EditText) editor.findViewById(R.id.textin18), "Very kind");
        click(editor.findViewById(R.id.add18));
        View row = ((ViewGroup) editor.findViewById(R.id.container18)).getChildAt(0);
        type((EditText) find(row, EditText.class), "Rude");
        pickEmoji(find(row, ImageView.class), 2);
        save(editor, R.id.submit_btn_id18);
        JsonObject item = only();
        JsonArray points = item.getAsJsonArray("Ans");
        assertEquals(2, points.size());
        assertEquals(kindId, points.get(0).getAsJsonObject().get("id").getAsString());
        assertEquals("Very kind", points.get(0).getAsJsonObject().get("PointName").getAsString());
        assertEquals("Rude", points.get(1).getAsJsonObject().get("PointName").getAsString());
        // Grid position 2 yields EmojiId "3" in the seeded catalogue, matching the previous test's
        // check against catalogue entry 2.
        assertEquals("3", points.get(1).getAsJsonObject().get("EmojiId").getAsString());
        assertEquals("0", item.getAsJsonObject("Que").get("IsMandatory").getAsString());
        assertEquals("1", item.getAsJsonObject("Que").get("MultiSelectFlag").getAsString());
    }

    @Test
    public void fixedFormatQuestionsAreRenamedKeepingTheirFormat() {
        loggedIn("9200000107");
        String id = form("9200000107", "Survey");
        String[] formats = {"2", "3", "4", "7"};
        int[][] editors = {{R.id.edit_question_id6, R.id.smiley_submit_btn_id16}, {R.id.edit_question_id2, R.id.smiley_submit_btn_id12},
                {R.id.edit_question_id4, R.id.star_submit_btn_id14}, {R.id.edit_question_id5, R.id.scale_submit_btn_id15}};
        // Seeds four questions, one for each fixed format, so card i holds format formats[i].
        for (String format : formats) question(id, "9200000107", "Question " + format, format, "1", "1", "0");
        SelectFormatActivity screen = open(id);
        for (int i = 0; i < 4; i++) {
            // edit opens the i-th card, so the screen must list the cards in seeding order.
            NewSelectOptionActivity editor = edit(screen, i);
            type((EditText) editor.findViewById(editors[i][0]), "Renamed " + formats[i]);
            save(editor, editors[i][1]);
            JsonObject que = stored().get(i).getAsJsonObject().getAsJsonObject("Que");
            assertEquals("Renamed " + formats[i], que.get("QuestionName").getAsString());
            assertEquals(formats[i], que.get("OptionFormatId").getAsString());
        }
    }

    /** An owner's form with one question, not mandatory and multi-select, open as the home's "edit" opens it. */
    private static SelectFormatActivity formWith(String mobile, String name, String format, String options) {
        loggedIn(mobile);
        String id = form(mobile, "Survey");
        question(id, mobile, name, format, options, "0", "1");
        return open(id);
    }

    private static SelectFormatActivity open(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectFormatActivity.class)
                .putExtra("transvere_key", "homedone").putExtra("feedbackname_key", "Survey").putExtra("feedback_id_key", id);
        return start(SelectFormatActivity.class, intent);
    }

    private static NewSelectOptionActivity edit(SelectFormatActivity screen, int position) {
        RecyclerView list = screen.findViewById(R.id.que_ans_recycler_id);
        // Waits until the adapter holds more than position items, so card(list, position) exists.
        waitUntil("questions", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        click(card(list, position).findViewById(R.id.edit_que_ans_id));
        // The card's edit control shows a dialog, and buttonSaveProceed42 continues on to the
        // editor.
        click(dialog().findViewById(R.id.buttonSaveProceed42));
        return next(screen, NewSelectOptionActivity.class);
    }

    /** An owner's new empty form, open as SaveFeedbackTitle's caller opens it. */
    private static SelectFormatActivity newForm(String mobile) {
        loggedIn(mobile);
        String id = form(mobile, "Survey");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectFormatActivity.class)
                .putExtra("feedbackname_key", "Survey").putExtra("feedbackid_title_key", id);
        return start(SelectFormatActivity.class, intent);
    }

    private static NewSelectOptionActivity boom(SelectFormatActivity screen, int index) {
        click(screen.findViewById(R.id.bmb3));
        // The boom menu is shown as a dialog. The first child of its content view holds the
        // buttons in menu order, so index selects one by position.
        ViewGroup menu = (ViewGroup) ((ViewGroup) dialog().findViewById(android.R.id.content)).getChildAt(0);
        click(menu.getChildAt(index));
        return next(screen, NewSelectOptionActivity.class);
    }

    private static SelectFormatActivity save(NewSelectOptionActivity editor, int button) {
        click(editor.findViewById(button));
        // The save is asynchronous, so the helper waits until the editor has started its next
        // activity before next follows it.
        waitUntil("saved", () -> shadowOf(editor).peekNextStartedActivity() != null);
        return next(editor, SelectFormatActivity.class);
    }

    private static void pickEmoji(View target, int index) {
        click(target);
        // Precondition: a dialog holding emoji_recycler_id must be showing after the click. If
        // several are showing, the last one wins.
        RecyclerView grid = null;
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown.findViewById(R.id.emoji_recycler_id) != null) grid = shown.findViewById(R.id.emoji_recycler_id);
        }
        // grid is reassigned in the loop, so it cannot be captured by the lambda, and a final copy
        // is taken.
        RecyclerView picker = grid;
        // The grid's cells appear only once the catalogue has loaded, so the wait needs at least
        // index+1 children.
        waitUntil("emoji", () -> picker.getChildCount() > index);
        click(picker.getChildAt(index).findViewById(R.id.galleryimage));
    }

    /** The questions stored for the logged-in owner's one form. */
    private static JsonArray stored() {
        // The mobile is the logged-in one as stored in homepreferences. Each test creates one form
        // per owner, so the first title is that form.
        String mobile = prefs("homepreferences").getString("user_mobile", "");
        return questions(titles(mobile).get(0).getAsJsonObject().get("FeedbackId").getAsString(), mobile);
    }

    private static JsonObject only() {
        // stored() is called twice, once for the size check and once for the item returned, and
        // each call fetches again.
        assertEquals(1, stored().size());
        return stored().get(0).getAsJsonObject();
    }

    @Test
    public void questionSaveOrLoadThatFailsIsReported() throws Exception {
        SelectFormatActivity screen = newForm("9200000108");
        NewSelectOptionActivity editor = boom(screen, 1);
        type((EditText) editor.findViewById(R.id.edit_question_id6), "Any suggestion?");
        backendDown();
        click(editor.findViewById(R.id.smiley_submit_btn_id16));
        // The first toast must be the failure, and the progress dialog must be closed.
        waitUntil("add failure", () -> ShadowToast.shownToastCount() == 1 && !dialog().isShowing());
        assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast());

        startBackend();
        SelectFormatActivity form = formWith("9200000109", "Which dish?", "0", "[\"Soup\",\"Salad\"]");
        NewSelectOptionActivity edited = edit(form, 0);
        backendDown();
        click(edited.findViewById(R.id.submit_btn_id17));
        // Editing an existing question with the backend down must add a second toast and close the
        // dialog.
        waitUntil("edit failure", () -> ShadowToast.shownToastCount() == 2 && !dialog().isShowing());

        String id = titles("9200000109").get(0).getAsJsonObject().get("FeedbackId").getAsString();
        prefs("homepreferences").edit().putString("current_active_feedbackid", id).commit();
        open(id);
        // With the backend still down, opening the form must add two more failure toasts, taking
        // the count from 2 to 4, and leave no progress dialog showing.
        waitUntil("both load failures", () -> ShadowToast.shownToastCount() == 4);
        assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));
    }

    @Test
    public void legacyChoicesEditorKeepsMultiSelectAndSendsANewRowOnceOnRetry() throws Exception {
        SelectFormatActivity screen = formWith("9200020101", "Which dish?", "0", "[\"Soup\",\"Salad\"]");
        SelectOptionActivity editor = legacy(screen);
        // The legacy editor opens with multi-select still on, as seeded.
        assertTrue(((Switch) editor.findViewById(R.id.switch_id123)).isChecked());
        click(editor.findViewById(R.id.add));
        // After add the container holds the two seeded rows plus the new one, which is child 1.
        type((EditText) ((ViewGroup) editor.findViewById(R.id.container)).getChildAt(1).findViewById(R.id.textout), "Bread");
        backendDown();
        click(editor.findViewById(R.id.submit_btn_id));
        waitUntil("failure shown", () -> "Something went wrong".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(dialog().isShowing());
        startBackend();
        click(editor.findViewById(R.id.submit_btn_id));
        waitUntil("saved", () -> shadowOf(editor).peekNextStartedActivity() != null);
        // The failed submit is followed by a retry, and the new row must be sent only once: Soup,
        // Salad and Bread, 3 points, not 4.
        assertEquals(3, only().getAsJsonArray("Ans").size());
        assertEquals("1", only().getAsJsonObject("Que").get("MultiSelectFlag").getAsString());
    }

    @Test
    public void legacySmileyEditorSavesEditsAndReportsFailedSaves() throws Exception {
        SelectFormatActivity screen = formWith("9200020102", "Your mood?", "3", "[\"Angry\",\"Bad\",\"Okay\",\"Good\",\"Great\"]");
        SelectOptionActivity editor = legacy(screen);
        type((EditText) editor.findViewById(R.id.edit_question_id), "Your mood today?");
        backendDown();
        click(editor.findViewById(R.id.smiley_submit_btn_id1));
        waitUntil("edit failure shown", () -> "Something went wrong".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(dialog().isShowing());
        // A second editor for a new question of format 3 is started directly, with feedback id
        // "1", to check the add path's failure.
        SelectOptionActivity adder = start(SelectOptionActivity.class, new Intent(RuntimeEnvironment.getApplication(), SelectOptionActivity.class)
                .putExtra("answer_format_key", "3").putExtra("my_current_feedback_id_key", "1"));
        type((EditText) adder.findViewById(R.id.edit_question_id), "Your mood?");
        // The latest toast already reads "Something went wrong", so the toasts are reset and the
        // wait needs a fresh failure.
        ShadowToast.reset();
        click(adder.findViewById(R.id.smiley_submit_btn_id1));
        waitUntil("add failure shown", () -> "Something went wrong".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(dialog().isShowing());
        startBackend();
        // After the restart, the first editor's retry saves the rename.
        click(editor.findViewById(R.id.smiley_submit_btn_id1));
        waitUntil("saved", () -> shadowOf(editor).peekNextStartedActivity() != null);
        assertEquals("Your mood today?", only().getAsJsonObject("Que").get("QuestionName").getAsString());
    }

    @Test
    public void customEmojiQuestionWithoutStoredOptionsIsChecked() {
        loggedIn("9200020104");
        QueAnsModel que = new QueAnsModel();
        que.setQuestion("How was the staff?");
        que.setQuestion_id("1");
        que.setOptionlist(new ArrayList<>());
        NewSelectOptionActivity editor = start(NewSelectOptionActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                NewSelectOptionActivity.class).putExtra("answer_format_key", "8").putExtra("edit_object_key", que).putExtra("edit_key", "yes"));
        click(editor.findViewById(R.id.submit_btn_id18));
        // A question with no points is refused with the same message as a point missing its emoji.
        assertEquals("Please check Name/Emoji", ShadowToast.getTextOfLatestToast());
        backendDown();
        // With the backend down, opening the emoji picker must report failure and close its
        // dialog.
        click(editor.findViewById(R.id.emoji_id18));
        waitUntil("picker failure shown", () -> "Something went wrong".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(dialog().isShowing());
    }

    /** The home's edit of the first question, opened in SelectOptionActivity. */
    private static SelectOptionActivity legacy(SelectFormatActivity screen) {
        RecyclerView list = screen.findViewById(R.id.que_ans_recycler_id);
        waitUntil("questions", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        click(card(list, 0).findViewById(R.id.edit_que_ans_id));
        click(dialog().findViewById(R.id.buttonSaveProceed42));
        // The intent the home built for the editor is reused but retargeted at
        // SelectOptionActivity, so the legacy editor receives the same extras.
        return start(SelectOptionActivity.class, nextIntent(screen).setClass(RuntimeEnvironment.getApplication(), SelectOptionActivity.class));
    }
}
