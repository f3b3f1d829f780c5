/*
 * Covers the login and logout session: a new owner's two-step login that stores the session
 * preferences and reaches the home screen, a refused empty mobile number, and a failed logout that
 * must leave the stored mobile in place. Screens are driven through TestSupport's start, type and
 * click, and asynchronous replies are awaited with waitUntil.
 */
package com.fenvinor.techmainstay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.ProgressDialog;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fenvinor.techmainstay.activities.Admin.MainHomeActivity;
import com.fenvinor.techmainstay.activities.common.ChooseActivity;
import com.fenvinor.techmainstay.activities.common.LoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SessionTest extends TestSupport {

    @Test
    public void newOwnerLogsInAndReachesHomeWithNameInDrawer() {
        LoginActivity login = start(LoginActivity.class);
        type((EditText) login.findViewById(R.id.login_mobile_id), "9000000001");
        click(login.findViewById(R.id.login_button_id));
        EditText name = login.findViewById(R.id.login_name_id);
        // The first tap with only a mobile shows the name field once the backend replies; a second
        // tap with name and e-mail completes the login.
        waitUntil("name field", () -> name.getVisibility() == View.VISIBLE);
        type(name, "Asha Traders");
        type((EditText) login.findViewById(R.id.login_email_id), "asha@shop.example");
        click(login.findViewById(R.id.login_button_id));
        waitUntil("login recorded", () -> org.robolectric.Shadows.shadowOf(login).peekNextStartedActivity() != null);
        assertEquals("9000000001", prefs("homepreferences").getString("user_mobile", ""));
        // A new owner has no form yet, and the stored active form id is "0".
        assertEquals("0", prefs("homepreferences").getString("current_active_feedbackid", ""));

        ChooseActivity choose = next(login, ChooseActivity.class);
        click(choose.findViewById(R.id.owner_home_button_id));
        MainHomeActivity home = next(choose, MainHomeActivity.class);
        // The drawer header is looked up from the window's root view, and it must show the name
        // given at login.
        TextView header = home.findViewById(R.id.nav_view).getRootView().findViewById(R.id.nav_nametittle_id1);
        assertEquals("Asha Traders", header.getText().toString());
    }

    @Test
    public void emptyMobileIsRefused() {
        LoginActivity login = start(LoginActivity.class);
        click(login.findViewById(R.id.login_button_id));
        assertEquals("Please enter valid mobile number", ShadowToast.getTextOfLatestToast());
        assertTrue(prefs("homepreferences").getString("user_mobile", "").isEmpty());
    }

    @Test
    public void logoutThatFailsTellsTheOwnerAndKeepsTheSession() {
        loggedIn("9000000003");
        MainHomeActivity home = start(MainHomeActivity.class);
        backendDown();
        home.onNavigationItemSelected(((NavigationView) home.findViewById(R.id.nav_view)).getMenu().findItem(R.id.nav_logoout));
        waitUntil("failure", () -> "Something went wrong".equals(ShadowToast.getTextOfLatestToast()));
        // The logout request's progress dialog must be dismissed after the failure.
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));
        assertEquals("9000000003", prefs("homepreferences").getString("user_mobile", ""));
    }
}
