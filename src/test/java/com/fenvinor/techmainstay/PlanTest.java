/*
 * Robolectric tests that drive MainHomeActivity through its navigation drawer to the plan and
 * profile screens, act on the views and dialogs shown there, and then check toasts, shared
 * preferences and what the backend returns for the same owner mobile. Each test logs in with its
 * own mobile number, so the backend rows one test creates are not read by another. drawer opens a
 * screen by passing a menu item to onNavigationItemSelected and then running the main looper.
 * plans waits for a given text in the plan list, and planState asks the backend for an owner's
 * subscription status.
 */
package com.fenvinor.techmainstay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.fenvinor.techmainstay.activities.Admin.MainHomeActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class PlanTest extends TestSupport {

    private static MainHomeActivity drawer(int item) {
        MainHomeActivity home = start(MainHomeActivity.class);
        home.onNavigationItemSelected(((NavigationView) home.findViewById(R.id.nav_view)).getMenu().findItem(item));
        // Idling the main looper lets the work posted by the menu selection run before the caller
        // looks up the new screen's views.
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    private static RecyclerView plans(MainHomeActivity home, String shown) {
        // The list is looked up again on every check and once more on return, so the view returned
        // is the one whose joined texts contained the wanted string.
        waitUntil(shown, () -> texts(home.findViewById(R.id.ourplan_recycler_id)).contains(shown));
        return home.findViewById(R.id.ourplan_recycler_id);
    }

    /** Trial owner on the plan screen: the trial dialog, then "Subscribe now" lists the plans. */
    private static RecyclerView trialPlans(MainHomeActivity home) {
        waitUntil("trial dialog", () -> dialog() != null && dialog().findViewById(R.id.days_text_id) != null);
        // The text is compared exactly, trailing space included, so a freshly logged-in owner must
        // see a count of 29.
        assertEquals("29 Days Remaining ", ((TextView) dialog().findViewById(R.id.days_text_id)).getText().toString());
        // Subscribe now closes the trial dialog's path into the plan list, and plans then waits
        // until the Monthly row is shown.
        click(dialog().findViewById(R.id.sub_now_button_id8));
        return plans(home, "Monthly");
    }

    private static String planState(String mobile) {
        // Returns only the reply's status field as a string, for example "203" after the offline
        // request in the first test.
        return post("Subscription/CheckSubscription.php", "OwnerMobile", mobile).get("status").getAsString();
    }

    @Test
    public void trialOwnerRequestsAnOfflinePlanAndSeesItPending() {
        loggedIn("9100000101");
        MainHomeActivity home = drawer(R.id.nav_plan);
        RecyclerView list = trialPlans(home);
        assertEquals(3, list.getAdapter().getItemCount());
        // The (?s) flag lets the dots match across the newlines that join the row's texts:
        // Monthly, the 299 price, a validity of 1 Months, then the Subscribe label last.
        assertTrue(texts(list.getChildAt(0)).matches("(?s).*Monthly.* ₹  299.*1 Months.*Subscribe\n"));
        // Row 1 is the second plan, and the detail dialog confirms it is Quarterly.
        click(list.getChildAt(1).findViewById(R.id.subscribe_id));
        assertEquals("Quarterly", ((TextView) dialog().findViewById(R.id.plan_name_id1)).getText().toString());
        click(dialog().findViewById(R.id.subscribe_id_offline));
        waitUntil("request sent", () -> "Payment request submitted successfully".equals(ShadowToast.getTextOfLatestToast()));
        // The offline request is recorded both locally, as "pending" in homepreferences2, and on
        // the backend, and the list then shows Activation Pending.
        assertEquals("pending", prefs("homepreferences2").getString("plan_status", ""));
        assertEquals("203", planState("9100000101"));
        plans(home, "Activation Pending");
    }

    @Test
    public void onlinePaymentLeftUnpaidFailsAndKeepsTheTrial() {
        loggedIn("9100000102");
        MainHomeActivity home = drawer(R.id.nav_plan);
        // Row 0 is Monthly. Online payment is chosen and never completed, so the failure toast
        // must appear and the backend must report "202", unlike the "203" of the offline request.
        click(trialPlans(home).getChildAt(0).findViewById(R.id.subscribe_id));
        click(dialog().findViewById(R.id.subscribe_id_Online));
        waitUntil("payment failed", () -> "transaction failed".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("202", planState("9100000102"));
    }

    @Test
    public void expiredOwnerSeesPlansAndActiveOwnerSeesExpiry() {
        loggedIn("9100000103");
        // With backend.trialDays at 0 the plan list opens straight away and the stored status
        // becomes expired. The finally block clears the property so it does not carry into later
        // tests in the same JVM.
        System.setProperty("backend.trialDays", "0");
        try {
            assertEquals(3, plans(drawer(R.id.nav_plan), "Monthly").getAdapter().getItemCount());
        } finally {
            System.clearProperty("backend.trialDays");
        }
        assertEquals("expired", prefs("homepreferences2").getString("plan_status", ""));

        loggedIn("9100000104");
        // Saving and then paying order 510104 with validity 12 gives this owner a Yearly plan. The
        // list must then show an expiry of today plus 12 months in LocalDate's yyyy-MM-dd form,
        // together with the order id and the transaction id T104.
        post("Subscription/SaveSubscriptionDetails.php", "OwnerMobile", "9100000104", "OrderId", "510104", "PlanId", "3",
                "PlanName", "Yearly", "Validity", "12", "Amount", "2499", "PaymentFlag", "1");
        post("Subscription/UpdatePaymentStatus.php", "OwnerMobile", "9100000104", "OrderId", "510104", "PaymentStatus", "1",
                "PaymentTransactionId", "T104", "validity", "12");
        String shown = texts(plans(drawer(R.id.nav_plan), "Expires on : " + java.time.LocalDate.now().plusMonths(12)));
        assertTrue(shown.contains("510104") && shown.contains("T104"));
    }

    @Test
    public void ownerUpdatesProfile() {
        loggedIn("9100000105");
        MainHomeActivity home = drawer(R.id.nav_profile);
        assertEquals("9100000105", ((TextView) home.findViewById(R.id.user_mob_id9)).getText().toString());
        assertEquals("Owner 9100000105", ((EditText) home.findViewById(R.id.user_profile_name8)).getText().toString());
        type((EditText) home.findViewById(R.id.user_profile_name8), "Ravi Stores");
        click(home.findViewById(R.id.user_dob_id));
        DatePickerDialog picker = (DatePickerDialog) dialog();
        // DatePicker months count from zero, so updateDate(1980, 4, 17) picks 17 May, and the
        // backend later returns it as "1980-05-17".
        picker.updateDate(1980, 4, 17);
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        type((EditText) home.findViewById(R.id.user_address_id), "12 Market Road");
        click(home.findViewById(R.id.update_profile_btn_id));
        waitUntil("updated", () -> "Updated successfully".equals(ShadowToast.getTextOfLatestToast()));
        // A successful update starts MainHomeActivity again and stores the new name under
        // user_name in homepreferences.
        assertEquals(MainHomeActivity.class.getName(), nextIntent(home).getComponent().getClassName());
        assertEquals("Ravi Stores", prefs("homepreferences").getString("user_name", ""));
        // Login.php is used here to read back the owner's stored row.
        com.google.gson.JsonObject owner = post("Login/Login.php", "OMobileNo", "9100000105");
        assertEquals("Ravi Stores", owner.get("OwnerName").getAsString());
        assertEquals("12 Market Road", owner.get("OwnerAddress").getAsString());
        assertEquals("1980-05-17", owner.get("OwnerDob").getAsString());
    }

    @Test
    public void profileRefusesEmptyNameAndBadEmail() {
        loggedIn("9100000106");
        MainHomeActivity home = drawer(R.id.nav_profile);
        EditText name = home.findViewById(R.id.user_profile_name8), email = home.findViewById(R.id.user_email_id);
        // Date and address are filled first, so the only checks left to fail are the name and then
        // the email.
        type((TextView) home.findViewById(R.id.user_dob_id), "1980-05-17");
        type((EditText) home.findViewById(R.id.user_address_id), "12 Market Road");
        type(name, "");
        click(home.findViewById(R.id.update_profile_btn_id));
        // An empty name is reported as an error on the field, not as a toast.
        assertEquals("Enter Name", name.getError().toString());
        type(name, "Ravi Stores");
        type(email, "ravi@shop");
        click(home.findViewById(R.id.update_profile_btn_id));
        assertEquals("Invalid Email", ShadowToast.getTextOfLatestToast());
        // A refused email shows a toast, no dialog opens, and the backend keeps the seeded name
        // "Owner <mobile>".
        assertNull(dialog());
        assertEquals("Owner 9100000106", post("Login/Login.php", "OMobileNo", "9100000106").get("OwnerName").getAsString());
    }

    @Test
    public void profileNeedsDateAndAddressTakesAnyValidEmailAndReportsFailure() {
        loggedIn("9100000107");
        MainHomeActivity home = drawer(R.id.nav_profile);
        TextView dob = home.findViewById(R.id.user_dob_id);
        EditText address = home.findViewById(R.id.user_address_id);
        // With every field empty, the date error appears first and the address error only after a
        // date is typed, which pins the order of the checks.
        click(home.findViewById(R.id.update_profile_btn_id));
        assertEquals("Select Date of Birth", dob.getError().toString());
        type(dob, "1980-05-17");
        click(home.findViewById(R.id.update_profile_btn_id));
        assertEquals("Enter Address", address.getError().toString());
        type(address, "12 Market Road");
        // An email with mixed case, digits, hyphens and several dots is accepted and stored
        // exactly as typed.
        type((EditText) home.findViewById(R.id.user_email_id), "Ravi-2@Mail.Shop-1.example.in");
        click(home.findViewById(R.id.update_profile_btn_id));
        waitUntil("updated", () -> "Updated successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Ravi-2@Mail.Shop-1.example.in", post("Login/Login.php", "OMobileNo", "9100000107").get("OwnerEmail").getAsString());

        // With the backend down, the same submit must show the failure toast and close its dialog.
        backendDown();
        click(home.findViewById(R.id.update_profile_btn_id));
        waitUntil("update failed", () -> "Something went wrong".equals(ShadowToast.getTextOfLatestToast()) && !dialog().isShowing());
    }
}
