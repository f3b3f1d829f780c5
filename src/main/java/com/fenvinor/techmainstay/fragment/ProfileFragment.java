/*
 * Shows the signed-in user's profile from the "homepreferences" store, lets the user edit name,
 * email, address and date of birth, and posts the edits to the server. onCreateView fills the
 * views from preferences and wires two listeners. Tapping the date-of-birth text opens a date
 * picker, and updateLabel writes the chosen date back as yyyy-MM-dd. The update button validates
 * the fields, checks connectivity and calls updateMyProfile. On a "200" status the reply handler
 * writes the new values into the same preferences and opens MainHomeActivity. The mobile number is
 * shown but not editable, and it is sent unchanged from preferences with each update.
 */
package com.fenvinor.techmainstay.fragment;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.fenvinor.techmainstay.R;
import com.fenvinor.techmainstay.activities.Admin.MainHomeActivity;
import com.fenvinor.techmainstay.common.ConnectionDetector;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfileFragment extends Fragment {

    EditText nameInput, emailInput,addressInput;

    TextView mobileText, dobText, industryText;

    Button updateButton;

    /**
     * Loaded from preferences in onCreateView. updateMyProfile reads mobile from here rather than
     * from a parameter, so it must be loaded before any update is sent.
     */
    String mobile, email, name, dob, address, industryName;

    String emailPattern = "[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)+";

    SharedPreferences preferences;

    ProgressDialog progressDialog;

    ConnectionDetector connectionDetector;

    Typeface boldTypeface,regularTypeface;

    /**
     * Shared by the picker and its listener. The picker opens on this calendar's fields and
     * onDateSet writes the choice back, so reopening it starts on the last picked date rather than
     * today.
     */
    Calendar calendar = Calendar.getInstance();

    /**
     * Set by updateLabel on each date pick, in yyyy-MM-dd and dd-MM-yyyy form.
     */
    String isoDate,displayDate;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_profile, container, false);


        // Both fonts load from the app's assets folder under fonts/, so those files must ship with
        // the app.
        boldTypeface = Typeface.createFromAsset(getActivity().getAssets(),"fonts/Panton-Bold.otf");
        regularTypeface = Typeface.createFromAsset(getActivity().getAssets(),"fonts/Panton-Regular.otf");


        nameInput = (EditText) view.findViewById(R.id.user_profile_name8);

        TextView mobText = (TextView) view.findViewById(R.id.mob_text_id);
        mobText.setTypeface(regularTypeface);

        TextView birthText = (TextView) view.findViewById(R.id.birth_text_id);
        birthText.setTypeface(regularTypeface);

        TextView addressText = (TextView) view.findViewById(R.id.address_text_id);
        addressText.setTypeface(regularTypeface);

        TextView industry_text = (TextView) view.findViewById(R.id.industry_text_id);
        industry_text.setTypeface(regularTypeface);



        nameInput.setTypeface(boldTypeface);


        emailInput = (EditText) view.findViewById(R.id.user_email_id);
        emailInput.setTypeface(regularTypeface);

        mobileText = (TextView) view.findViewById(R.id.user_mob_id9);
        mobileText.setTypeface(regularTypeface);

        dobText = (TextView) view.findViewById(R.id.user_dob_id);
        dobText.setTypeface(regularTypeface);

        addressInput = (EditText) view.findViewById(R.id.user_address_id);
        addressInput.setTypeface(regularTypeface);

        industryText = (TextView) view.findViewById(R.id.industry_text_id9);
        industryText.setTypeface(regularTypeface);

        updateButton = (Button) view.findViewById(R.id.update_profile_btn_id);
        updateButton.setTypeface(regularTypeface);

        // shared preference calling
        preferences = getActivity().getSharedPreferences("homepreferences", Context.MODE_PRIVATE);

        // Each key defaults to an empty string, so a store without these keys shows blank fields.
        // An empty name, email, date or address is then caught by the update button's checks.
        mobile = preferences.getString("user_mobile", "");

        email = preferences.getString("user_email", "");

        name = preferences.getString("user_name", "");

        dob = preferences.getString("user_dob", "");

        address = preferences.getString("address", "");

        industryName = preferences.getString("industry_name", "");



        // The stored strings go straight into the views with no reformatting, so the date appears
        // exactly as it was saved.
        try {

            mobileText.setText(mobile);

            dobText.setText(dob);

            addressInput.setText(address);

            emailInput.setText(email);

            nameInput.setText(name);

            industryText.setText(industryName);


        } catch (Exception e) {

            e.printStackTrace();
        }


        // Calendar and DatePickerDialog both count months from zero, so the month is passed with
        // no offset.
        dobText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                new DatePickerDialog(getActivity(), dateSetListener,

                        calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH)).show();

            }
        });

        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String profileName = nameInput.getText().toString();

                String profileEmail = emailInput.getText().toString();

                // The date comes from the label, not from a field. It holds either the stored
                // value or the last picked isoDate.
                String profileDOB = dobText.getText().toString();

                String profileAddress = addressInput.getText().toString();




                // The checks run in order and stop at the first failure, so each tap reports only
                // one problem. The email format is tested only after all four fields are
                // non-empty. For example, an empty name together with a bad email shows only
                // "Enter Name".
                if (profileName.isEmpty()) {

                    nameInput.setError("Enter Name");

                } else if (profileEmail.isEmpty()) {

                    emailInput.setError("Enter Email");

                } else if (profileDOB.isEmpty()){

                    // missing date of birth: nothing is sent
                    dobText.setError("Select Date of Birth");

                } else if (profileAddress.isEmpty()){

                    // missing address: nothing is sent
                    addressInput.setError("Enter Address");

                }

                else if (!profileEmail.matches(emailPattern)) {

                    Toast.makeText(getActivity(), "Invalid Email", Toast.LENGTH_SHORT).show();
                }

                else {

                    // A detector is made on each tap, so connectivity is checked at the moment of
                    // sending.
                    connectionDetector = new ConnectionDetector(getActivity());

                    if (connectionDetector.isConnectingToInternet()) {

                        // The mobile number is not passed here; updateMyProfile reads the field
                        // loaded from preferences.
                        updateMyProfile(profileEmail, profileName, profileDOB,profileAddress);



                    } else {

                        String title = "No Internet Connection";

                        String msg = "We can not detect any internet connectivity. Please check your internet connection and try again.";

                        showAlertMessage(title, msg, true);
                    }

                }


            }
        });


        return view;
    }

    /**
     * Posts the edited fields plus the stored mobile number as form body parameters and handles
     * the JSON reply asynchronously. The four arguments are the values already validated by the
     * update button.
     */
    private void updateMyProfile(String email, String name, String dob , String address) {

        // Kept in a field so the callbacks can dismiss it. Each call replaces the field with a new
        // dialog.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Please wait ...");
        progressDialog.show();
        progressDialog.setCanceledOnTouchOutside(false);

        AndroidNetworking.post("https://www.app-server.example/api/appV1.2.2/Login/UpdateProfile.php")
                .addBodyParameter("OMobileNo", mobile)
                .addBodyParameter("OEmail", email)
                .addBodyParameter("OName", name)
                .addBodyParameter("ODob", dob)
                .addBodyParameter("OAddress", address)



                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {

                        // Dismissed before parsing, so the spinner closes whether the status is
                        // 200, some other value, or parsing throws.
                        progressDialog.dismiss();
                        try {
                            // Android's org.json getString turns a numeric 200 into "200" as well,
                            // so either form of the status matches.
                            String status = response.getString("status");
                            if (status.equals("200")) {

                                // Preferences are overwritten only on success. Any other status
                                // leaves the stored values as they were and shows no message.
                                SharedPreferences.Editor editor = preferences.edit();
                                editor.putString("user_email", email);
                                editor.putString("user_name", name);
                                editor.putString("user_dob", dob);
                                editor.putString("address", address);
                                // commit() writes synchronously, so the new values are stored
                                // before MainHomeActivity is started.
                                editor.commit();
                                Toast.makeText(getActivity(),"Updated successfully",Toast.LENGTH_SHORT).show();
                                Intent i = new Intent(getActivity(),MainHomeActivity.class);
                                startActivity(i);

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        // On a network or HTTP failure nothing is written to preferences, and the
                        // edited text stays in the fields for another try.
                        progressDialog.dismiss();
                        Toast.makeText(getActivity(), "Something went wrong", Toast.LENGTH_SHORT).show();
                        anError.printStackTrace();
                    }
                });
    }

    /**
     * Fired when the user confirms a date in the picker opened from dobText.
     */
    DatePickerDialog.OnDateSetListener dateSetListener  = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {

            // month arrives zero-based from the picker and is stored as is, matching Calendar's
            // own numbering.
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, month);
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            updateLabel();


        }
    };

    /**
     * Formats the shared calendar two ways. Picking 5 March 2001 gives isoDate "2001-03-05" and
     * displayDate "05-03-2001". The ISO form is toasted and put into dobText, which is the value
     * the update button sends. Locale.US keeps the digits ASCII whatever the device locale.
     */
    private void updateLabel() {

        String myFormat1 = "yyyy-MM-dd";
        String myFormat2 = "dd-MM-yyyy";

        SimpleDateFormat iso_sdf = new SimpleDateFormat(myFormat1, Locale.US);
        SimpleDateFormat display_sdf = new SimpleDateFormat(myFormat2, Locale.US);

        calendar.get(Calendar.DAY_OF_MONTH);
        calendar.get(Calendar.MONTH);
        calendar.get(Calendar.YEAR);

        isoDate = iso_sdf.format(calendar.getTime());
        displayDate = display_sdf.format(calendar.getTime());

        Toast.makeText(getActivity(),isoDate,Toast.LENGTH_SHORT).show();

        dobText.setText(isoDate);
    }

    // Alert Message
    private void showAlertMessage(String title, String message, boolean isSuccess) {

        // Builds a dialog that cannot be cancelled, with an OK button whose listener adds nothing
        // beyond the default close. isSuccess only chooses the icon.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // The "" + concatenation turns a null argument into the text "null" instead of throwing.
        builder.setMessage("" + message)
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
        AlertDialog alert = builder.create();
        alert.setTitle("" + title);
        if (isSuccess) {

            alert.setIcon(R.drawable.close);

        } else {

            alert.setIcon(R.drawable.close);
        }


        alert.show();

    }

    // send offer message
    private void sendOfferMessage() {

        // A final local dialog rather than the shared field, so these callbacks close this exact
        // instance even if another request has replaced progressDialog.
        final ProgressDialog progress = new ProgressDialog(getActivity());
        progress.setMessage("Please wait");
        progress.show();
        progress.setCanceledOnTouchOutside(false);

        AndroidNetworking.post("https://www.app-server.example/api/appV1.2.2/Offers/SendMsg.php")
                .addBodyParameter("mob", "")
                .addBodyParameter("msg", "")
                .addBodyParameter("OwnerMobile", "")

                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {

                        // Closed before the status is read, so it goes away even when parsing
                        // throws.
                        progress.dismiss();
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
                        progress.dismiss();
                        Toast.makeText(getActivity(), "Something went wrong", Toast.LENGTH_SHORT).show();
                        anError.printStackTrace();
                    }
                });
    }

    // send offer message again
    private void sendOfferMessageAgain() {

        // Sends the same request and handles the reply the same way as sendOfferMessage, with its
        // own local progress dialog.
        final ProgressDialog progress = new ProgressDialog(getActivity());
        progress.setMessage("Please wait");
        progress.show();
        progress.setCanceledOnTouchOutside(false);

        AndroidNetworking.post("https://www.app-server.example/api/appV1.2.2/Offers/SendMsg.php")
                .addBodyParameter("mob", "")
                .addBodyParameter("msg", "")
                .addBodyParameter("OwnerMobile", "")

                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {

                        progress.dismiss();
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
                        progress.dismiss();
                        Toast.makeText(getActivity(), "Something went wrong", Toast.LENGTH_SHORT).show();
                        anError.printStackTrace();
                    }
                });
    }


}
