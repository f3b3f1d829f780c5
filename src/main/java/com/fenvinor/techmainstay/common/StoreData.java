/*
 * Records a login or logout event on the server, with device details and location, and then moves
 * the user to the next screen. The flag argument selects the outcome: "1" opens the choice screen,
 * and any other value wipes the homepreferences file and restarts at the login screen. Navigation
 * happens only after a "200" response, so on any other status, a parse error or a network failure
 * the user stays where they are.
 */
package com.fenvinor.techmainstay.common;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.fenvinor.techmainstay.activities.common.ChooseActivity;
import com.fenvinor.techmainstay.activities.common.LoginActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class StoreData {

    SharedPreferences sharedPreferences;

    /**
     * Every argument is passed through unchanged as a form field; flag is also compared with "1"
     * in the callback, so it must not be null.
     */
    public void storeData(final Context context, final String manufacturer, final String Model, final String os_name, final String api_level, final String usermobile,final String ownername, final String Imei,final String location,final String flag){

        sharedPreferences = context.getSharedPreferences(AppConstant.MYPREFERENCES, Context.MODE_PRIVATE);

        // A local final dialog, captured by the callbacks, so each call dismisses its own dialog.
        final ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please wait");
        progressDialog.show();
        progressDialog.setCanceledOnTouchOutside(false);

        //hitting url
        AndroidNetworking.post("https://www.app-server.example/FenviNor/appV1.2.2/tracking/LogInOutHistory.php")
                .addBodyParameter("OwnerName",ownername)
                .addBodyParameter("OwnerMobile",usermobile)
                .addBodyParameter("Flag",flag)
                .addBodyParameter("OsName",os_name)
                .addBodyParameter("ApiLevel",api_level)
                .addBodyParameter("Location",location)
                .addBodyParameter("Manufacturer",manufacturer)
                .addBodyParameter("Model", Model)
                .addBodyParameter("IMEI",Imei)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {

                        progressDialog.dismiss();

                        try {
                            String status = response.getString("status");
                            if (status.equals("200")) {

                                // Example: flag "1" with status "200" opens ChooseActivity and
                                // leaves preferences intact.
                                if(flag.equals("1")) {

                                    Intent intent = new Intent(context, ChooseActivity.class);
                                    context.startActivity(intent);

                                }else{

                                    SharedPreferences.Editor editor1 = sharedPreferences.edit();
                                    // clear removes every key in homepreferences only; other
                                    // files, such as homepreferences2 holding PLAN_STATUS and the
                                    // PrefManager file, survive a logout.
                                    editor1.clear();
                                    editor1.commit();
                                    Intent intent = new Intent(context, LoginActivity.class);
                                    // NEW_TASK with CLEAR_TASK finishes the existing activities of
                                    // the task, so Back cannot return to screens of the logged-out
                                    // session.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    context.startActivity(intent);
                                }

                            }
                            if(status.equals("201")){

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        progressDialog.dismiss();
                        // Failures leave preferences and the screen unchanged and show a generic
                        // toast.
                        Toast.makeText(context, "Something went wrong", Toast.LENGTH_SHORT).show();
                        anError.printStackTrace();
                    }
                });

    }
}
