/*
 * Robolectric tests of an owner's offers and offer messages. They cover adding, editing and
 * deleting offers with input checks, and picking customers by today's birthday, today's
 * anniversary or all customers in SendMessageActivity. They also cover sending a message and
 * reporting failed requests. The helpers seed customers through the same endpoints a survey uses.
 * drawer opens the home, selects an item and idles the main looper. row waits until a list shows a
 * text and returns that row, and shows tests the latest dialog.
 */
package com.fenvinor.techmainstay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.fenvinor.techmainstay.activities.Admin.MainHomeActivity;
import com.fenvinor.techmainstay.activities.Admin.SendMessageActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.Arrays;

public class OffersTest extends TestSupport {

    /** The owner's home, then the drawer item. */
    static MainHomeActivity drawer(int item) {
        MainHomeActivity home = start(MainHomeActivity.class);
        home.onNavigationItemSelected(((NavigationView) home.findViewById(R.id.nav_view)).getMenu().findItem(item));
        // Idling the main looper runs the work posted by the selection, so the chosen screen is in
        // place when drawer returns.
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    private static JsonArray offers(String mobile) {
        return post("Offers/getOffers.php", "OwnerMobile", mobile).getAsJsonArray("offers");
    }

    /** A customer as the survey leaves one: a response, then the customer's details on it. */
    static void customer(String owner, String mobile, String name, String dob, String anniversary) {
        // Each call creates its own form and a response whose order_id is the customer's mobile.
        // The customer's details are then saved under that order id, so the same number links both
        // records.
        String form = post("CreateFeedback/SaveFeedbackTitle.php", "FeedbackTitle", "Visit", "OwnerMobile", owner,
                "FeedbackCreatedCount", "0").get("id").getAsString();
        post("Customer/AddFeedbackHistory.php", "OwnerMobile", owner, "FeedbackArray",
                "[{\"FeedbackId\":\"" + form + "\",\"order_id\":\"" + mobile + "\",\"overall_experience\":\"80.0\"}]");
        post("Customer/SaveFbCustInfo.php", "OwnerMobile", owner, "OrderId", mobile, "CustName", name, "CustMobile", mobile,
                "CustEmail", "", "CustDob", dob, "CustAnniversary", anniversary);
    }

    /** "Send offers" of an owner whose customers are Ravi, born today, and Meena, married today. */
    private static MainHomeActivity sendOffers(String owner) {
        // LocalDate.toString() gives year-month-day, and substring(4) keeps the "-MM-dd" part.
        // Prefixing a year therefore yields a date on today's month and day in that year.
        String today = LocalDate.now().toString().substring(4);
        loggedIn(owner);
        customer(owner, "9811000001", "Ravi", "1990" + today, "2015-01-01");
        customer(owner, "9811000002", "Meena", "1992-01-01", "2016" + today);
        return drawer(R.id.nav_sendoffers);
    }

    /** Fills the offer dialog; a null value leaves that field as it is. */
    private static void fill(Dialog d, String... values) {
        // The ids follow the order of values: from, to, offer name, header, offer amount,
        // for-what, validity, bill amount, footer. A shorter argument list fills only the leading
        // fields.
        int[] ids = {R.id.from_offer_text_id, R.id.to_offer_text_id, R.id.edit_offername_id, R.id.edit_header_id,
                R.id.set_actual_offer_text_id, R.id.forwhat_edit_id, R.id.select_validity_text_id, R.id.edit_amount_id,
                R.id.edit_footer_id};
        for (int i = 0; i < values.length; i++) if (values[i] != null) type((EditText) d.findViewById(ids[i]), values[i]);
    }

    /** The row of the list that shows the text, once the list (which may be rebuilt meanwhile) shows it. */
    static View row(Activity screen, int recycler, String text) {
        waitUntil(text + " listed", () -> texts(screen.findViewById(recycler)).contains(text));
        // The recycler is looked up again after the wait because the list may have been rebuilt.
        // The unbounded loop relies on the wait having seen the text in one of its children.
        RecyclerView list = screen.findViewById(recycler);
        for (int i = 0; ; i++) if (texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
    }

    /** Whether the latest dialog is showing with the text. */
    static boolean shows(String text) {
        return dialog().isShowing() && texts(dialog().getWindow().getDecorView()).contains(text);
    }

    @Test
    public void ownerAddsEditsAndDeletesAnOffer() {
        loggedIn("9400000001");
        MainHomeActivity home = drawer(R.id.nav_offers);
        click(home.findViewById(R.id.add_offer_id));
        Dialog add = dialog();
        // With the type spinner left at its first entry, the saved offer is expected as "Flat off"
        // with flag "2". The fifth value, "50", is expected as its discount number.
        fill(add, "60", "100", "Festive", "Thank you", "50", "next visit", "30", "500", "Come again");
        click(add.findViewById(R.id.submit_offer_button_id));
        View cell = row(home, R.id.my_offer_recyler_id, "Festive");
        JsonObject saved = offers("9400000001").get(0).getAsJsonObject();
        assertEquals("Flat off", saved.get("DiscountType").getAsString());
        assertEquals("2", saved.get("DiscountTypeFlag").getAsString());
        assertEquals("50", saved.get("DiscountNumber").getAsString());

        click(cell.findViewById(R.id.update_offer_button_id));
        Dialog edit = dialog();
        assertEquals("Thank you", ((TextView) edit.findViewById(R.id.edit_header_id)).getText().toString());
        // Only the to-range and name are changed. The header keeps the value loaded from the saved
        // offer.
        fill(edit, null, "90", "Festive Plus");
        click(edit.findViewById(R.id.submit_offer_button_id));
        cell = row(home, R.id.my_offer_recyler_id, "Festive Plus");
        assertEquals("90", offers("9400000001").get(0).getAsJsonObject().get("ToRange").getAsString());

        click(cell.findViewById(R.id.delete_offer_button_id));
        // Deletion asks for confirmation, and the positive button sends the request.
        click(((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        waitUntil("deleted", () -> "Offer Deleted".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, offers("9400000001").size());
    }

    @Test
    public void offerRangeAndFieldsAreChecked() {
        loggedIn("9400000002");
        MainHomeActivity home = drawer(R.id.nav_offers);
        click(home.findViewById(R.id.add_offer_id));
        Dialog add = dialog();
        View submit = add.findViewById(R.id.submit_offer_button_id);
        // The checks come in order. Empty ranges are refused first, then a from value outside 1 to
        // 100, then a from value above the to value. After that an empty offer name only sets an
        // error on its field.
        click(submit);
        assertEquals("Please select offer range", ShadowToast.getTextOfLatestToast());
        fill(add, "0", "50", "Festive", "Thank you", "50", "next visit", "30", "500", "Come again");
        click(submit);
        assertEquals("offer range is 1 to 100", ShadowToast.getTextOfLatestToast());
        fill(add, "80", "20");
        click(submit);
        assertEquals("From offer is less than To offer", ShadowToast.getTextOfLatestToast());
        fill(add, "20", "80", "");
        click(submit);
        assertEquals("Enter Offer Name", ((EditText) add.findViewById(R.id.edit_offername_id)).getError().toString());

        ((Spinner) add.findViewById(R.id.offer_type_spinner_id)).setSelection(1);
        fill(add, null, null, "Festive", null, "150");
        click(submit);
        assertEquals("Percentage off is less than 100", ShadowToast.getTextOfLatestToast());
        assertTrue(add.isShowing());
        assertEquals(0, offers("9400000002").size());
    }

    @Test
    public void birthdayCustomerIsPickedAndOfferSent() {
        MainHomeActivity home = sendOffers("9400000010");
        // The birthday option opens the picker filtered to customers born today. Ticking one and
        // choosing select returns to the home with that number in the phone field and the option
        // still checked.
        click(home.findViewById(R.id.todays_birtday_radiobutton_id1));
        SendMessageActivity pick = next(home, SendMessageActivity.class);
        click(row(pick, R.id.Recycler_Contact_Details, "Ravi").findViewById(R.id.contactdetailscheckbox));
        assertFalse(texts(pick.findViewById(R.id.Recycler_Contact_Details)).contains("Meena"));
        shadowOf(pick).clickMenuItem(R.id.select);

        MainHomeActivity back = next(pick, MainHomeActivity.class);
        assertEquals("9811000001", ((EditText) back.findViewById(R.id.edit_phone1)).getText().toString());
        assertTrue(((RadioButton) back.findViewById(R.id.todays_birtday_radiobutton_id1)).isChecked());
        type((EditText) back.findViewById(R.id.message), "Happy birthday! 20% off today");
        click(back.findViewById(R.id.send_button_id1));
        // showedToast checks every toast shown so far, not only the latest one.
        waitUntil("message sent", () -> ShadowToast.showedToast("Message Sent"));
    }

    @Test
    public void groupsSearchAndSelectAll() {
        MainHomeActivity home = sendOffers("9400000011");
        // The third customer has neither date today, so they appear only in the all-customers
        // group.
        customer("9400000011", "9811000003", "Arun", "1993-01-01", "2017-01-01");
        click(home.findViewById(R.id.todays_anniversary_radiobutton_id1));
        SendMessageActivity pick = next(home, SendMessageActivity.class);
        row(pick, R.id.Recycler_Contact_Details, "Meena");
        // Only one customer married today, so the total shows "1".
        assertEquals("1", ((TextView) pick.findViewById(R.id.total_cust)).getText().toString());

        click(home.findViewById(R.id.toall_radiobutton_id1));
        pick = next(home, SendMessageActivity.class);
        row(pick, R.id.Recycler_Contact_Details, "Arun");
        shadowOf(pick).clickMenuItem(R.id.select);
        // Choosing select with nothing ticked is refused with a toast.
        assertEquals("Please Select Contact", ShadowToast.getTextOfLatestToast());
        ((SearchView) pick.findViewById(R.id.searchView_addcustomer)).setQuery("mee", false);
        shadowOf(Looper.getMainLooper()).idle();
        // The search filters by name. A matching card's text is the name, then the number, then
        // two empty lines.
        assertEquals("Meena\n9811000002\n\n", texts(pick.findViewById(R.id.Recycler_Contact_Details)));
        ((SearchView) pick.findViewById(R.id.searchView_addcustomer)).setQuery("", false);
        // After the query is cleared, the select-all checkbox ticks every customer in the list.
        click(pick.findViewById(R.id.contact_details_checkbox_id));
        shadowOf(pick).clickMenuItem(R.id.select);

        MainHomeActivity back = next(pick, MainHomeActivity.class);
        // The picked numbers are joined with commas in no fixed order, so they are sorted before
        // comparing.
        String[] picked = ((EditText) back.findViewById(R.id.edit_phone1)).getText().toString().split(",");
        Arrays.sort(picked);
        assertEquals("[9811000001, 9811000002, 9811000003]", Arrays.toString(picked));
        click(back.findViewById(R.id.send_button_id1));
        // Sending with an empty message sets an error on the message field instead of sending.
        assertEquals("No Message", ((EditText) back.findViewById(R.id.message)).getError().toString());
    }

    @Test
    public void failedCustomerRequestIsShown() {
        MainHomeActivity home = sendOffers("9400000013");
        // The backend goes down before the picker loads its customers, so the load fails with a
        // toast and the progress dialog is closed.
        backendDown();
        click(home.findViewById(R.id.todays_birtday_radiobutton_id1));
        next(home, SendMessageActivity.class);
        waitUntil("the failure", () -> "Something went wrong".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(dialog().isShowing());
    }

    @Test
    public void offerNameReturnsAfterOtherIsPicked() {
        loggedIn("9400000003");
        MainHomeActivity home = drawer(R.id.nav_offers);
        click(home.findViewById(R.id.add_offer_id));
        Dialog add = dialog();
        Spinner type = add.findViewById(R.id.offer_type_spinner_id);
        // Switching the type to position 4 and back to 0 must leave the name field visible, so the
        // offer can still be saved under its name.
        type.setSelection(4);
        shadowOf(Looper.getMainLooper()).idle();
        type.setSelection(0);
        fill(add, "60", "100", "Festive", "Thank you", "50", "next visit", "30", "500", "Come again");
        assertEquals(View.VISIBLE, add.findViewById(R.id.edit_offername_text_layout).getVisibility());
        click(add.findViewById(R.id.submit_offer_button_id));
        row(home, R.id.my_offer_recyler_id, "Festive");
    }

    @Test
    public void offerRequestFailuresAreReported() {
        loggedIn("9400000004");
        // The offer is seeded directly, so the list shows it when the offers screen opens.
        post("Offers/AddOffer.php", "OwnerMobile", "9400000004", "DiscountType", "Flat off", "DiscountTypeFlag", "2",
                "FromRange", "60", "ToRange", "100", "OfferName", "Festive");
        MainHomeActivity home = drawer(R.id.nav_offers);
        View cell = row(home, R.id.my_offer_recyler_id, "Festive");
        backendDown();
        click(cell.findViewById(R.id.delete_offer_button_id));
        click(((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        waitUntil("delete failed", () -> ShadowToast.showedToast("Offer Not Deleted") && !dialog().isShowing());
        click(cell.findViewById(R.id.update_offer_button_id));
        // Only the header and the fields after it are filled. The range and name stay as loaded
        // from the existing offer.
        fill(dialog(), null, null, null, "Thank you", "50", "next visit", "30", "500", "Come again");
        click(dialog().findViewById(R.id.submit_offer_button_id));
        waitUntil("update failed", () -> ShadowToast.showedToast("Something went wrong") && !dialog().isShowing());

        // Reopening the offers screen with the backend down makes the list load fail. The progress
        // dialog must close, and an add attempt then fails the same way.
        MainHomeActivity offline = drawer(R.id.nav_offers);
        waitUntil("list failed", () -> !dialog().isShowing());
        click(offline.findViewById(R.id.add_offer_id));
        Dialog add = dialog();
        fill(add, "60", "100", "Diwali", "Thank you", "50", "next visit", "30", "500", "Come again");
        click(add.findViewById(R.id.submit_offer_button_id));
        waitUntil("add failed", () -> !dialog().isShowing());
    }

    @Test
    public void failedSendIsReported() {
        MainHomeActivity home = sendOffers("9400000012");
        type((EditText) home.findViewById(R.id.edit_phone1), "9811000001");
        type((EditText) home.findViewById(R.id.message), "20% off today");
        backendDown();
        click(home.findViewById(R.id.send_button_id1));
        // With the backend down, sending shows the failure toast and closes the progress dialog.
        waitUntil("send failed", () -> ShadowToast.showedToast("Something went wrong") && !dialog().isShowing());
    }
}
