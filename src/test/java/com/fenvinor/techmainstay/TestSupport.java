/*
 * Shared base for Robolectric tests. It starts one BackendServer per JVM and publishes its address
 * in the techmainstay.backend system property, which the app code under test reads. Each test's
 * @Before resets that property, so a redirect made by backendDown lasts for one test only. The
 * helpers seed data by posting straight to the server and write the prefs of a logged-in owner.
 * They start activities, follow the intents those activities fire, and click or type, draining the
 * main looper each time so that posted work has run before a test asserts.
 */
package com.fenvinor.techmainstay;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/** Starts the backend stand-in, points the networking stand-in at it, and drives screens. */
@RunWith(RobolectricTestRunner.class)
public abstract class TestSupport {

    static BackendServer server;

    @BeforeClass
    public static void startBackend() throws Exception {
        // The null check creates the server only once; later test classes reuse the same instance
        // and port.
        if (server == null) server = BackendServer.start(0);
        System.setProperty("techmainstay.backend", "http://127.0.0.1:" + server.port());
    }

    @Before
    public void backendUp() throws Exception {
        // Running this before every test undoes any backendDown from the previous test.
        startBackend();
    }

    /** Points the networking stand-in at a closed port, so that each request fails, until the next test. */
    static void backendDown() {
        System.setProperty("techmainstay.backend", "http://127.0.0.1:1");
    }

    /** Runs the main looper (and its delayed tasks) until the condition holds, or fails after 10 s. */
    static void waitUntil(String what, BooleanSupplier condition) {
        // The deadline is wall-clock, while idleFor advances the looper's fake clock 100 ms per
        // pass so delayed tasks come due; the short sleep gives background threads real time.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) return;
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
        // One final check reports the last state, failing with the given description.
        assertTrue("timed out waiting for " + what, condition.getAsBoolean());
    }

    /** Posts to the backend stand-in as the app does, for setting up data a test needs. */
    static JsonObject post(String path, String... pairs) {
        try {
            StringBuilder body = new StringBuilder();
            // Pairs alternate name, value; an odd count overruns the array and surfaces as a
            // RuntimeException. For example ("a","1","b","x y") becomes a=1&b=x+y.
            for (int i = 0; i < pairs.length; i += 2) {
                if (body.length() > 0) body.append('&');
                body.append(URLEncoder.encode(pairs[i], "UTF-8")).append('=').append(URLEncoder.encode(pairs[i + 1], "UTF-8"));
            }
            // Uses the server's port directly rather than the system property, so setup still
            // reaches the server after backendDown.
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + "/app/" + path).openConnection();
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) { out.write(body.toString().getBytes(StandardCharsets.UTF_8)); }
            // The \A delimiter reads the whole body as one token; an empty body becomes "{}", and
            // a reply that is not a JSON object throws.
            try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
                return new JsonParser().parse(s.hasNext() ? s.next() : "{}").getAsJsonObject();
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** Registers an owner on the backend and leaves the prefs as LoginActivity does. */
    static void loggedIn(String mobile) {
        post("Login/Login.php", "OMobileNo", mobile, "OName", "Owner " + mobile, "OEmail", mobile + "@shop.example");
        // commit() writes synchronously, so an activity started right after sees these values.
        prefs("homepreferences").edit().putString("user_mobile", mobile).putString("user_name", "Owner " + mobile)
                .putString("user_email", mobile + "@shop.example").putString("current_active_feedbackid", "0")
                .putString("feedback_created_count", "0").putString("feedback_creation_limit", "5").commit();
        prefs("homepreferences3").edit().putString("first_time", "1").commit();
    }

    static <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() runs the create-through-resume lifecycle; the idle then runs tasks posted by
        // those callbacks.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Starts, as its own activity, the next activity that `from` asked for, which must be of the given type. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Activity from, Class<T> type) {
        // Intents are consumed in order and non-matching ones are discarded, so a later next or
        // nextIntent cannot see them.
        Intent intent = shadowOf(from).getNextStartedActivity();
        while (intent != null && !intent.getComponent().getClassName().equals(type.getName())) {
            intent = shadowOf(from).getNextStartedActivity();
        }
        assertTrue("expected " + type.getSimpleName() + " to be started", intent != null);
        // The captured intent is reused, so its extras reach the new activity.
        return start(type, intent);
    }

    static Intent nextIntent(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    static void click(View view) {
        assertTrue("view is not clickable", view != null);
        view.performClick();
        // Idling after the click lets work posted by the listener finish before the test inspects
        // the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void type(TextView view, String text) {
        view.setText(text);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** All visible texts under a view, one per line. */
    static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // A view that is not VISIBLE prunes its whole subtree; buttons and edit fields are
        // TextViews, so their text is included.
        if (view == null || view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) out.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
