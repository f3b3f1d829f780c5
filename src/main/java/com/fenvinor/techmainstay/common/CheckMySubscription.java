/*
 * Asks the server for the subscription state of an owner's mobile number and records it as a word
 * in the homepreferences2 file under PLAN_STATUS. The check is asynchronous: the method starts the
 * request and returns at once. The preference is written later, when the response arrives, so
 * callers must read PLAN_STATUS after that and not rely on the return value.
 */
package com.fenvinor.techmainstay.common;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckMySubscription {

    ProgressDialog progressDialog;
    SharedPreferences sharedPreferences;
    Context context;

    public Boolean checkUserSubscription(final Context context, final String owner_mobile) {

        this.context = context;
        // Preferences are opened before the request so the callback can write to them.
        sharedPreferences = this.context.getSharedPreferences(AppConstantTwo.MYPREFERENCES2, Context.MODE_PRIVATE);

        progressDialog = new ProgressDialog(this.context);
        progressDialog.setMessage("Just a second...");
        progressDialog.show();

        AndroidNetworking.post("http://www.app-server.example/FenviNor/appV1.2.2/Subscription/CheckSubscription.php")
                .addBodyParameter("OwnerMobile", owner_mobile)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {

                        progressDialog.dismiss();

                        try {
                            String status = response.getString("status");
                            // Status mapping: "200" active, "201" expired, "202" free, "203"
                            // pending; any other code leaves the previous PLAN_STATUS untouched.
                            if (status.equals("201")) {

                                SharedPreferences.Editor sharedPreferencesEditor = sharedPreferences.edit();

                                sharedPreferencesEditor.putString(AppConstantTwo.PLAN_STATUS,"expired");
                                // commit writes synchronously, so the value is on disk before the
                                // callback ends.
                                sharedPreferencesEditor.commit();

                            } else if (status.equals("200")) {

                                SharedPreferences.Editor sharedPreferencesEditor = sharedPreferences.edit();

                                sharedPreferencesEditor.putString(AppConstantTwo.PLAN_STATUS,"active");
                                sharedPreferencesEditor.commit();

                            }else if (status.equals("202")) {

                                SharedPreferences.Editor sharedPreferencesEditor = sharedPreferences.edit();

                                sharedPreferencesEditor.putString(AppConstantTwo.PLAN_STATUS,"free");
                                sharedPreferencesEditor.commit();

                            }else if (status.equals("203")) {

                                SharedPreferences.Editor sharedPreferencesEditor = sharedPreferences.edit();

                                sharedPreferencesEditor.putString(AppConstantTwo.PLAN_STATUS,"pending");
                                sharedPreferencesEditor.commit();

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        // On failure the stored status is not changed, so a value from an earlier
                        // check remains.
                        anError.printStackTrace();
                    }
                });


        // Always true, and returned before the response arrives; it says only that the request was
        // started.
        return true;
    }
}
