/*
 * Sends one new question, with its options and flags, to the server for a given feedback form and,
 * on success, reopens the format-selection screen for that same form. A progress dialog is shown
 * before the request and dismissed in both callbacks. The request runs asynchronously, so the
 * method returns before any response arrives.
 */
package com.fenvinor.techmainstay.common;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.fenvinor.techmainstay.activities.Admin.SelectFormatActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class AddQuestion {

    /**
     * Holds the dialog of the latest call so the callbacks can dismiss it; a second call replaces
     * the reference.
     */
    ProgressDialog progressDialog;

    public void NewSendQuestionAnswer(final Context context, final String feedback_id, final String option_format_id, final String question, final String options, final String owner_mobile, final String is_mandatory, final String multi_select_flag) {


        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please wait");
        progressDialog.show();
        // Tapping outside cannot close the dialog, so it stays until a callback dismisses it.
        progressDialog.setCanceledOnTouchOutside(false);

        //hitting url
        AndroidNetworking.post("https://www.app-server.example/FenviNor/appV1.2.2/CreateFeedback/SaveQueAns.php")
                .addBodyParameter("FeedbackId",feedback_id)
                .addBodyParameter("OwnerMobile",owner_mobile)
                .addBodyParameter("QuesName",question)
                .addBodyParameter("IsMandatory", is_mandatory)
                .addBodyParameter("OptionFormatId",option_format_id)
                .addBodyParameter("Options",options)
                .addBodyParameter("MultiSelectFlag",multi_select_flag)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {

                        progressDialog.dismiss();

                        try {
                            String status = response.getString("status");
                            // Only status "200" leads anywhere; any other status, or a missing
                            // "status" key (via a printed JSONException), leaves the user on the
                            // current screen.
                            if (status.equals("200")) {

                                Intent i = new Intent(context, SelectFormatActivity.class);
                                // The target activity receives the marker "current_done" under
                                // transvere_key and the caller's feedback id, unchanged, under
                                // current_feed_id_key.
                                i.putExtra("transvere_key","current_done");
                                i.putExtra("current_feed_id_key",feedback_id);
                                context.startActivity(i);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        progressDialog.dismiss();
                        // Network or HTTP failures show a generic toast; the details go only to
                        // the stack trace.
                        Toast.makeText(context, "Something went wrong", Toast.LENGTH_SHORT).show();
                        anError.printStackTrace();
                    }
                });

    }
}
