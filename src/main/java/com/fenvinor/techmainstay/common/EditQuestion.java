/*
 * Sends the edited text, options, flags and active state of an existing question to the server. On
 * success it confirms with a toast and opens the format-selection screen for the feedback form the
 * server names. A progress dialog covers the asynchronous request and is dismissed in both
 * callbacks.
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

public class EditQuestion {

    ProgressDialog progressDialog;


    /**
     * All values are passed through untouched as form fields; none is checked or parsed here.
     */
    public void NewEditQuestionAnswer(final Context context, final String owner_mobile, final String question, final String question_id, final String point_array, final String is_mendatory, final String is_active, final String multi_select_flag, final String option_format_id) {

        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please wait");
        progressDialog.show();
        progressDialog.setCanceledOnTouchOutside(false);

        AndroidNetworking.post("https://www.app-server.example/FenviNor/appV1.2.2/GetQueAns/EditQueAns.php")
                .addBodyParameter("OwnerMobile",owner_mobile)
                .addBodyParameter("QueName",question)
                .addBodyParameter("QueId",question_id)
                .addBodyParameter("PointsArray",point_array)
                .addBodyParameter("IsMandatory",is_mendatory)
                .addBodyParameter("IsActivate",is_active)
                .addBodyParameter("MultiSelectFlag",multi_select_flag)
                .addBodyParameter("OptionFormatID",option_format_id)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {

                        progressDialog.dismiss();

                        try {
                            String status = response.getString("status");
                            // Any status other than "200" is ignored apart from closing the
                            // dialog.
                            if (status.equals("200")) {

                                Toast.makeText(context, "Updated successfully", Toast.LENGTH_SHORT).show();
                                Intent i = new Intent(context, SelectFormatActivity.class);
                                i.putExtra("transvere_key","editdone");
                                // The feedback id comes from the response, not from the arguments;
                                // if "feedbackId" is missing, the success toast has already shown
                                // but the JSONException stops the screen from opening.
                                i.putExtra("edit_feedback_id_key", response.getString("feedbackId"));
                                context.startActivity(i);

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        progressDialog.dismiss();
                        // A failed request shows only a generic toast; nothing is retried.
                        Toast.makeText(context, "Something went wrong", Toast.LENGTH_SHORT).show();
                        anError.printStackTrace();
                    }
                });

    }

}
