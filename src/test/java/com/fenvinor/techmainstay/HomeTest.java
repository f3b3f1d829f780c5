/*
 * Robolectric tests of the owner's home screen and how it is entered. They cover ChooseActivity
 * routing, the active form's name, response count and average stars, the one-time tour, the
 * take-feedback gate for expired, pending and free plans, the share and contact drawer items, and
 * logout. ownerWithForm seeds an owner with one active form in the preferences. home(planStatus)
 * clears "homepreferences2", starts ChooseActivity and waits until its plan check has stored the
 * expected plan_status. Only then does it open the home, so each gate test runs against a known
 * plan state.
 */
package com.fenvinor.techmainstay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.fenvinor.techmainstay.activities.Admin.MainHomeActivity;
import com.fenvinor.techmainstay.activities.Customer.TakeSecondFeedbackActivity;
import com.fenvinor.techmainstay.activities.common.ChooseActivity;
import com.fenvinor.techmainstay.activities.common.LoginActivity;
import com.fenvinor.techmainstay.fragment.OurPlanFragment;
import com.getkeepsafe.taptargetview.TapTargetView;

import android.support.design.widget.NavigationView;

import org.junit.Test;

public class HomeTest extends TestSupport {

    /** An owner with one form (id returned) that has questions, as the prefs stand after login. */
    private static String ownerWithForm(String mobile) {
        loggedIn(mobile);
        // The form is created through the backend, then the preferences are set to mark it active
        // with count "1". "{}" stands in an already-loaded survey list.
        String id = post("CreateFeedback/SaveFeedbackTitle.php", "OwnerMobile", mobile, "FeedbackTitle", "Visit").get("id").getAsString();
        prefs("homepreferences").edit().putString("feedback_created_count", "1").putString("current_active_feedbackid", id)
                .putString("active_feedback_title", "Visit").putString("que_ans_list", "{}").commit();
        return id;
    }

    private static void select(MainHomeActivity home, int item) {
        home.onNavigationItemSelected(((NavigationView) home.findViewById(R.id.nav_view)).getMenu().findItem(item));
    }

    /** Opens the home from ChooseActivity once its subscription check has stored the plan state. */
    private static MainHomeActivity home(String planStatus) {
        prefs("homepreferences2").edit().clear().commit();
        ChooseActivity choose = start(ChooseActivity.class);
        // The plan check answers asynchronously, so the home is opened only after plan_status
        // reaches the expected value.
        waitUntil("plan " + planStatus, () -> planStatus.equals(prefs("homepreferences2").getString("plan_status", "")));
        click(choose.findViewById(R.id.owner_home_button_id));
        return next(choose, MainHomeActivity.class);
    }

    @Test
    public void chooseOpensOwnersHomeOrTakesFeedback() {
        ownerWithForm("9100000001");
        ChooseActivity choose = start(ChooseActivity.class);
        waitUntil("plan checked", () -> prefs("homepreferences2").getString("plan_status", "").equals("free"));
        click(choose.findViewById(R.id.owner_home_button_id));
        MainHomeActivity home = next(choose, MainHomeActivity.class);
        assertEquals("Visit", ((TextView) home.findViewById(R.id.active_feedback_name_id)).getText().toString());

        // The take-feedback button also goes through MainHomeActivity. With a free plan, the home
        // then starts TakeSecondFeedbackActivity.
        click(choose.findViewById(R.id.take_feedback_button_id));
        MainHomeActivity gate = next(choose, MainHomeActivity.class);
        assertEquals(TakeSecondFeedbackActivity.class.getName(), nextIntent(gate).getComponent().getClassName());
    }

    @Test
    public void homeShowsActiveFormWithResponseCountAndAverageStars() {
        String id = ownerWithForm("9100000002");
        // Two responses with overall scores of 80.0 and 60.0 average 70 out of 100. Scaled to five
        // stars that gives the 3.5 rating asserted below.
        for (String[] r : new String[][] {{"1000001", "80.0"}, {"1000002", "60.0"}}) {
            post("Customer/AddFeedbackHistory.php", "OwnerMobile", "9100000002", "FeedbackArray",
                    "[{\"FeedbackId\":\"" + id + "\",\"order_id\":\"" + r[0] + "\",\"overall_experience\":\"" + r[1] + "\"}]");
        }
        MainHomeActivity home = start(MainHomeActivity.class);
        TextView count = home.findViewById(R.id.response_count_id);
        waitUntil("response count", () -> count.getText().toString().equals("2"));
        assertEquals("Visit", ((TextView) home.findViewById(R.id.active_feedback_name_id)).getText().toString());
        assertEquals(3.5f, ((RatingBar) home.findViewById(R.id.overall_star_id)).getRating(), 0.01f);
    }

    @Test
    public void firstRunTourIsShownOnce() {
        // The owner is registered and given a form through the backend, then logged in through the
        // real login flow. This leaves the tour flag unset, unlike loggedIn.
        post("Login/Login.php", "OMobileNo", "9100000003", "OName", "Owner", "OEmail", "owner@shop.example");
        post("CreateFeedback/SaveFeedbackTitle.php", "OwnerMobile", "9100000003", "FeedbackTitle", "Visit");
        ChooseActivity choose = SurveyTest.login("9100000003");
        click(choose.findViewById(R.id.owner_home_button_id));
        assertTrue(tourShown(next(choose, MainHomeActivity.class)));
        // After the first home shows the tour, "first_time" is "1" in "homepreferences3", and a
        // second home skips the tour.
        assertEquals("1", prefs("homepreferences3").getString("first_time", ""));
        click(choose.findViewById(R.id.owner_home_button_id));
        assertFalse(tourShown(next(choose, MainHomeActivity.class)));
    }

    /**
     * The tour is detected as a TapTargetView added directly to the decor view.
     */
    private static boolean tourShown(MainHomeActivity home) {
        ViewGroup decor = (ViewGroup) home.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) if (decor.getChildAt(i) instanceof TapTargetView) return true;
        return false;
    }

    @Test
    public void takeFeedbackGateForExpiredPendingAndTrialOwner() {
        ownerWithForm("9100000004");
        // The property is set only around the plan check and cleared in finally, so it cannot
        // affect later tests even if home() throws.
        System.setProperty("backend.trialDays", "0");
        MainHomeActivity expired;
        try {
            expired = home("expired");
        } finally {
            System.clearProperty("backend.trialDays");
        }
        select(expired, R.id.nav_take_feedback);
        assertTrue(texts(dialog().getWindow().getDecorView()).contains("Your plan has expired"));
        // Subscribe-now swaps the plan fragment into the main container and starts no activity.
        click(dialog().findViewById(R.id.sub_now_button_id));
        assertTrue(expired.getFragmentManager().findFragmentById(R.id.mainfrag) instanceof OurPlanFragment);
        assertEquals(null, nextIntent(expired));

        ownerWithForm("9100000005");
        // The saved subscription record is expected to lead the plan check to report "pending".
        // The home's gate then shows the pending alert and starts nothing.
        post("Subscription/SaveSubscriptionDetails.php", "OwnerMobile", "9100000005", "OrderId", "510001", "PlanId", "1",
                "PlanName", "Monthly", "Validity", "1", "Amount", "299", "PaymentFlag", "2");
        MainHomeActivity pending = home("pending");
        select(pending, R.id.nav_take_feedback);
        assertTrue(texts(dialog().getWindow().getDecorView()).contains("Your plan payment is pending"));
        assertEquals(null, nextIntent(pending));

        ownerWithForm("9100000006");
        MainHomeActivity trial = home("free");
        // A free-plan owner passes the gate and goes straight to taking feedback.
        select(trial, R.id.nav_take_feedback);
        assertEquals(TakeSecondFeedbackActivity.class.getName(), nextIntent(trial).getComponent().getClassName());
    }

    @Test
    public void drawerSharesTheAppAndDialsUs() {
        loggedIn("9100000007");
        MainHomeActivity home = start(MainHomeActivity.class);
        select(home, R.id.nav_share);
        // Share starts a chooser whose EXTRA_INTENT is the ACTION_SEND intent carrying the message
        // text.
        Intent share = nextIntent(home).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Download link: http://bit.ly/2H08ZLn"));
        select(home, R.id.nav_contactus);
        Intent dial = nextIntent(home);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+10000000000", dial.getDataString());
    }

    @Test
    public void logoutClearsPrefsAndReturnsToLogin() {
        loggedIn("9100000008");
        MainHomeActivity home = start(MainHomeActivity.class);
        select(home, R.id.nav_logoout);
        // Logout starts the login screen and clears the stored mobile, so reading it back gives
        // the default.
        waitUntil("login screen", () -> org.robolectric.Shadows.shadowOf(home).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), nextIntent(home).getComponent().getClassName());
        assertEquals("", prefs("homepreferences").getString("user_mobile", ""));
    }
}
