/*
 * Asks the server to email a piece of feedback. It sends the owner's address from preferences, the
 * customer's address from the caller and two stored send settings. The settings are read from the
 * homepreferences file at call time, so later changes there apply only to the next call. The
 * request runs asynchronously behind a progress dialog; on a response the dialog closes and
 * nothing further is shown, whatever the status.
 */
package com.fenvinor.techmainstay.common;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import org.json.JSONException;
import org.json.JSONObject;

public class SendEmailCustomerOwner {

    ProgressDialog progressDialog;

    Context context;
    SharedPreferences sharedPreferences;

    String user_email;
    String customer_email_str;
    String owner_email_str;

    public void sendEmail(final Context context, final String feedback, final String customer_email) {

        this.context = context;


        sharedPreferences = this.context.getSharedPreferences(AppConstant.MYPREFERENCES, Context.MODE_PRIVATE);

        // Missing preferences become empty strings and are still sent as empty form fields.
        owner_email_str = sharedPreferences.getString(AppConstant.OWNER_SEND_EMAIL, "");


        customer_email_str = sharedPreferences.getString(AppConstant.CUSTOMER_SEND_EMAIL, "");

        user_email = sharedPreferences.getString(AppConstant.USER_EMAIL, "");

        progressDialog = new ProgressDialog(this.context);
        progressDialog.setMessage("Please wait");
        progressDialog.show();
        progressDialog.setCanceledOnTouchOutside(false);

        AndroidNetworking.post("https://www.app-server.example/FenviNor/appV1.2.2/EmailResponse/EmailResponse.php")
                .addBodyParameter("OwnerEmail",user_email)
                .addBodyParameter("CustEmail",customer_email)
                .addBodyParameter("OwnerSendEmail",owner_email_str)
                .addBodyParameter("CustSendEmail",customer_email_str)
                .addBodyParameter("Feedback",feedback)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {

                        progressDialog.dismiss();

                        try {

                            String status = response.getString("status");

                            if (status.equals("200")) {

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
                        // Only a failed request is reported to the user.
                        Toast.makeText(SendEmailCustomerOwner.this.context, "Something went wrong", Toast.LENGTH_SHORT).show();
                        anError.printStackTrace();
                    }
                });

    }
}
