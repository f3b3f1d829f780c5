/*
 * Decides first whether an owner mobile is already stored, and if so moves on without showing a
 * layout. Otherwise it checks that a ten-digit number was typed and posts it, with the name and
 * e-mail fields as they are, to the login endpoint. The reply's status string then picks one of
 * three paths. On "200" the profile is written to preferences, the active form's questions are
 * requested, a first-run marker is set and device details are sent. On "201" the extra fields are
 * shown, and any other status only shows a toast.
 */
package com.fenvinor.techmainstay.activities.common;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.fenvinor.techmainstay.R;
import com.fenvinor.techmainstay.common.AppConstant;
import com.fenvinor.techmainstay.common.GetQueAnswer;
import com.fenvinor.techmainstay.common.StoreData;
import com.fenvinor.techmainstay.extra.UrlLink;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Logs the owner in by mobile number; an unknown number ("201") asks for name and e-mail and
 * registers on the next tap. An owner already in the prefs goes straight to ChooseActivity.
 */
public class LoginActivity extends AppCompatActivity {

    /**
     * Looked up in onCreate only when the login screen is actually shown.
     */
    EditText mobileEdit, nameEdit, emailEdit;
    SharedPreferences preferences;
    /**
     * A new dialog is created on each login call, and both response callbacks dismiss it.
     */
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferences = getSharedPreferences(AppConstant.MYPREFERENCES, Context.MODE_PRIVATE);
        // Any non-empty stored mobile counts as logged in; it is not checked against the server
        // again here.
        if (!preferences.getString(AppConstant.USER_MOBILE, "").isEmpty()) {
            startActivity(new Intent(LoginActivity.this, ChooseActivity.class));
            // finish drops this screen from the back stack, so back from ChooseActivity does not
            // return to it. The return skips setContentView and the view lookups.
            finish();
            return;
        }
        setContentView(R.layout.activity_login);
        mobileEdit = (EditText) findViewById(R.id.login_mobile_id);
        nameEdit = (EditText) findViewById(R.id.login_name_id);
        emailEdit = (EditText) findViewById(R.id.login_email_id);

        findViewById(R.id.login_button_id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mobile = mobileEdit.getText().toString().trim();
                // The whole trimmed text must be exactly ten digits. For example, "9876543210"
                // passes, while "98765 43210" (inner space) and "+919876543210" (thirteen
                // characters) fail.
                if (!mobile.matches("^[0-9]{10}$")) {
                    Toast.makeText(LoginActivity.this, "Please enter valid mobile number", Toast.LENGTH_SHORT).show();
                } else {
                    login(mobile);
                }
            }
        });
    }

    private void login(final String mobile) {
        progressDialog = new ProgressDialog(LoginActivity.this);
        progressDialog.setMessage("Please wait");
        progressDialog.show();
        progressDialog.setCanceledOnTouchOutside(false);

        JSONObjectRequestListener listener = new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {

                progressDialog.dismiss();

                try {
                    // Every getString below throws JSONException if its key is missing. If a "200"
                    // reply lacks any profile key, commit is never reached and nothing is stored.
                    String status = response.getString("status");
                    if (status.equals("200")) {

                        String name = response.getString("OwnerName");
                        String activeFeedbackId = response.getString("ActiveFeedbackId");

                        SharedPreferences.Editor editor = preferences.edit();
                        // The mobile stored is the one the server returns, not the typed text. A
                        // non-empty value here is what makes onCreate skip this screen next time.
                        editor.putString(AppConstant.USER_MOBILE, response.getString("OwnerMobile"));
                        editor.putString(AppConstant.USER_NAME, name);
                        editor.putString(AppConstant.USER_EMAIL, response.getString("OwnerEmail"));
                        editor.putString(AppConstant.USER_DOB, response.getString("OwnerDob"));
                        editor.putString(AppConstant.ADDRESS, response.getString("OwnerAddress"));
                        editor.putString(AppConstant.INDUSTRY_NAME, response.getString("IndustryName"));
                        editor.putString(AppConstant.FEEDBACK_CREATION_LIMIT, response.getString("FeedbackCreationLimit"));
                        editor.putString(AppConstant.FEEDBACK_CREATED_COUNT, response.getString("FeedbackCreatedCount"));
                        editor.putString(AppConstant.CURRENT_ACTIVE_FEEDBACKID, activeFeedbackId);
                        editor.putString(AppConstant.ACTIVE_FEEDBACK_TITLE, response.getString("ActiveFeedbackTitle"));
                        editor.commit();

                        // An ActiveFeedbackId of "0" means there is no active form, so questions
                        // are fetched only when one exists. The typed mobile is passed along.
                        if (!activeFeedbackId.equals("0")) {
                            new GetQueAnswer().GetQueAndAnswer1(LoginActivity.this, activeFeedbackId, mobile);
                        }

                        // first login on this device: HomeReviewFragment shows its tour
                        SharedPreferences firstTimePreferences = getSharedPreferences(AppConstant.MYPREFERENCES3, Context.MODE_PRIVATE);
                        // Only an empty marker is set, so a marker left by an earlier login is
                        // kept and the tour state is not reset.
                        if (firstTimePreferences.getString(AppConstant.FIRST_TIME, "").isEmpty()) {
                            firstTimePreferences.edit().putString(AppConstant.FIRST_TIME, "0").commit();
                        }

                        // Device details are sent only after the profile has been committed.
                        new StoreData().storeData(LoginActivity.this, Build.MANUFACTURER, Build.MODEL, "Android",
                                String.valueOf(Build.VERSION.SDK_INT), mobile, name, "", "", "1");

                    } else if (status.equals("201")) {

                        // The fields stay visible. The next tap calls login again with the same
                        // number and the now-filled name and e-mail.
                        nameEdit.setVisibility(View.VISIBLE);
                        emailEdit.setVisibility(View.VISIBLE);
                        Toast.makeText(LoginActivity.this, "New number: enter your name and e-mail", Toast.LENGTH_SHORT).show();

                    } else {
                        // Any status other than "200" or "201" only shows this toast.
                        Toast.makeText(LoginActivity.this, "Login failed", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // A malformed reply is only logged. The dialog was already dismissed above, so
                    // the screen stays usable for another try.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(ANError anError) {
                // On a network error the dialog is dismissed and the error logged, but the user
                // sees no message.
                progressDialog.dismiss();
                anError.printStackTrace();
            }
        };

        // name and e-mail stay empty until the backend asks for them ("201")
        AndroidNetworking.post(UrlLink.login + "/Login.php")
                .addBodyParameter("OMobileNo", mobile)
                .addBodyParameter("OName", nameEdit.getText().toString())
                .addBodyParameter("OEmail", emailEdit.getText().toString())
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(listener);
    }
}
