/*
 * Lets the owner compose a text offer and send it to one or more customer mobile numbers in a
 * single form POST. On creation the view is styled and the owner's mobile is read from the
 * "homepreferences" store. The phone field is pre-filled either from the "selected_contact_list"
 * argument or, when a "startkey" argument names one of the three target groups, from the shared
 * Global.selected_contacts_list joined by commas. Choosing a target radio button opens
 * SendMessageActivity instead of sending. Pressing Send validates both fields, checks connectivity
 * and calls SendMsgToCustomer, which swaps in HomeReviewFragment once the server answers status
 * "200".
 */
package com.fenvinor.techmainstay.fragment;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.fenvinor.techmainstay.R;
import com.fenvinor.techmainstay.activities.Admin.MainHomeActivity;
import com.fenvinor.techmainstay.activities.Admin.SendMessageActivity;
import com.fenvinor.techmainstay.common.ConnectionDetector;
import com.fenvinor.techmainstay.extra.Global;
import com.fenvinor.techmainstay.model.CustModel;

import org.json.JSONException;
import org.json.JSONObject;

public class SendOfferFragment extends Fragment {

    RadioButton birthdayRadio, anniversaryRadio, toAllRadio;
    EditText phoneNumberEdit, messageEdit;
    Button sendButton;
    ConnectionDetector connectionDetector;
    SharedPreferences preferences;
    /**
     * Owner's mobile from the "homepreferences" store, or "" when none is saved; SendMsgToCustomer
     * reads the same key again and does not use this field.
     */
    String ownerMobile;
    FragmentTransaction fragmentTransaction;
    FragmentManager fragmentManager;
    ProgressDialog progressDialog;
    Typeface boldFont, regularFont;
    /**
     * Recipient text passed in as the "selected_contact_list" argument; stays null when the
     * fragment has no arguments.
     */
    String selectedContacts;
    /**
     * Number of customers joined by setMobileNumber; assigned only when the global list is
     * non-empty.
     */
    int selectedCount;
    /**
     * Comma-joined mobile numbers built by setMobileNumber; rebuilt from the first element on each
     * call, so earlier results are never appended to.
     */
    String mobileNumbers = "";
    TextView msgCountView, headerView;
    /**
     * Label of the target group to restore, read from the "startkey" argument and compared against
     * the three radio labels at the end of onCreateView.
     */
    String startKey;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without this the host never calls onCreateOptionsMenu, so the import/export menu would
        // not appear.
        setHasOptionsMenu(true);
        View rootView = inflater.inflate(R.layout.fragment_send_offer, container, false);

        ((MainHomeActivity)getActivity()).setTitle("Send Offer");

        boldFont = Typeface.createFromAsset(getActivity().getAssets(),"fonts/Panton-Bold.otf");
        regularFont = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Panton-Regular.otf");

        preferences = getActivity().getSharedPreferences("homepreferences", Context.MODE_PRIVATE);
        ownerMobile = preferences.getString("user_mobile", "");

        RadioGroup radioGroup = (RadioGroup) rootView.findViewById(R.id.radioGroup1);
        // Starts with no group selected; the startKey check at the end may then check exactly one.
        radioGroup.clearCheck();

        birthdayRadio = (RadioButton) rootView.findViewById(R.id.todays_birtday_radiobutton_id1);
        birthdayRadio.setTypeface(regularFont);
        anniversaryRadio = (RadioButton) rootView.findViewById(R.id.todays_anniversary_radiobutton_id1);
        anniversaryRadio.setTypeface(regularFont);
        toAllRadio = (RadioButton) rootView.findViewById(R.id.toall_radiobutton_id1);
        toAllRadio.setTypeface(regularFont);

        msgCountView = (TextView) rootView.findViewById(R.id.msg_count_id);
        msgCountView.setTypeface(regularFont);

        headerView = (TextView) rootView.findViewById(R.id.feedback_msg_header);
        headerView.setTypeface(regularFont);

        sendButton = (Button) rootView.findViewById(R.id.send_button_id1);
        sendButton.setTypeface(regularFont);

        phoneNumberEdit = (EditText) rootView.findViewById(R.id.edit_phone1);
        phoneNumberEdit.setTypeface(regularFont);
        messageEdit = (EditText) rootView.findViewById(R.id.message);
        messageEdit.setTypeface(regularFont);

        // Both inputs start empty on every view creation; the argument and global-list steps below
        // may then refill the phone field.
        phoneNumberEdit.getText().clear();
        messageEdit.getText().clear();

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The message is checked before the phone, so when both are blank only the message
                // field shows an error.
                if(messageEdit.getText().toString().isEmpty())
                {
                    messageEdit.setError("No Message");
                }
                else if(phoneNumberEdit.getText().toString().isEmpty())
                {
                    phoneNumberEdit.setError("No Mobile");
                }
                else
                {
                    // Connectivity is checked at click time, so the result reflects the network
                    // state when Send is pressed.
                    connectionDetector = new ConnectionDetector(getActivity());
                    if(connectionDetector.isConnectingToInternet()) {
                        // Field text is sent as-is; a comma-joined list from setMobileNumber goes
                        // out as one "mob" value.
                        SendMsgToCustomer(messageEdit.getText().toString(), phoneNumberEdit.getText().toString());
                    }
                    else{
                        showAlertMessage("No Internet Connection", "We can not detect any internet connectivity. Please check your internet connection and try again.", true);
                    }
                }
                }
        });

        // Both values stay null when no arguments are given, and the null check on startKey and
        // the try block below rely on that.
        if(getArguments() != null) {

            selectedContacts = getArguments().getString("selected_contact_list");
            startKey = getArguments().getString("startkey");

        }

        // A null selectedContacts throws here and the exception is caught and printed, so the
        // phone field simply stays empty; an empty string also leaves it untouched.
        try{
            if(!selectedContacts.isEmpty())
            {
                phoneNumberEdit.setText(selectedContacts);
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

        // Picking a group sends nothing. It relabels the button and opens SendMessageActivity,
        // tagging the intent with a group key and the same label strings that the startKey check
        // below compares against.
        birthdayRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendButton.setText("Send");
                Intent i = new Intent(getActivity(), SendMessageActivity.class);
                i.putExtra("type_birthday_key", "Birthday");
                i.putExtra("type_radio_key", "Today's Birthday Customer");
                startActivity(i);
            }
        });
        anniversaryRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendButton.setText("Send");
                Intent i = new Intent(getActivity(), SendMessageActivity.class);
                i.putExtra("type_anniversary_key", "Anniversary");
                i.putExtra("type_radio_key", "Today's Anniversary");
                startActivity(i);
            }
        });
        toAllRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the "To All" choice changes the button label to "Send to All"; the other
                // two choices set it back to "Send".
                sendButton.setText("Send to All");
                Intent i = new Intent(getActivity(), SendMessageActivity.class);
                i.putExtra("type_all_key", "All");
                i.putExtra("type_radio_key", "To All");
                startActivity(i);
            }
        });

        // Shows characters used in the current 160-char SMS part and the number of parts
        messageEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Shows the length with a part count of ceil(length/160). For 170 chars, 170 % 160
                // = 10, so the view shows "170/2"; exactly 320 chars hits the first branch and
                // shows "160/2".
                if(s.length() % 160 == 0)
                {
                    msgCountView.setText("160/" + String.valueOf(s.length()/160));
                }
                else
                {
                    msgCountView.setText(s.length() + "/" + String.valueOf(s.length()/160 + 1));
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // setChecked does not fire the click listeners above, so restoring the group does not
        // reopen SendMessageActivity. Any other startKey value leaves every radio unchecked.
        // Because this runs after the argument step, a non-empty global list overwrites the phone
        // text taken from "selected_contact_list".
        if(startKey!=null) {
            if (startKey.equals("Today's Birthday Customer")) {
                birthdayRadio.setChecked(true);
                setMobileNumber();
            } else if (startKey.equals("Today's Anniversary")) {
                anniversaryRadio.setChecked(true);
                setMobileNumber();
            } else if (startKey.equals("To All")) {
                toAllRadio.setChecked(true);
                setMobileNumber();
            }
        }

        return rootView;
    }

    /**
     * Reads the shared Global.selected_contacts_list and, when it has entries, writes their
     * mobiles into the phone field; an empty list leaves the field and selectedCount as they were.
     */
    public void setMobileNumber()
    {

        if(!Global.selected_contacts_list.isEmpty())
        {
            selectedCount = Global.selected_contacts_list.size();
            // Seeding with element 0 and prefixing each later one with a comma avoids a leading or
            // trailing separator: mobiles A, B, C become "A,B,C", and a single customer yields
            // just "A".
            mobileNumbers = Global.selected_contacts_list.get(0).getCustMobile().toString();
            for (int i = 1; i < Global.selected_contacts_list.size(); i++) {
                CustModel cust = Global.selected_contacts_list.get(i);
                mobileNumbers = mobileNumbers + "," + cust.getCustMobile().toString();
            }
            phoneNumberEdit.setText(mobileNumbers);

        }


    }

    /**
     * Posts the message and recipient text together with the owner's mobile, showing a progress
     * dialog until the response arrives; the callback runs later, after this method has returned.
     */
    private void SendMsgToCustomer(String message, String mobile){
        SharedPreferences preferences = getActivity().getSharedPreferences("homepreferences", Context.MODE_PRIVATE);
        final String user_mobile = preferences.getString("user_mobile", "");

        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Please wait ...");
        progressDialog.show();
        // Taps outside the dialog do not close it, so the form stays covered while the request is
        // in flight.
        progressDialog.setCanceledOnTouchOutside(false);
        // Sends form-encoded body fields "mob", "msg" and "OwnerMobile" and expects a JSON object
        // back; the listener below receives either the parsed object or an ANError.
        AndroidNetworking.post("https://www.offers-server.example/appV1.2.2/Offers/SendMsg.php")

                .addBodyParameter("mob", mobile)
                .addBodyParameter("msg", message)
                .addBodyParameter("OwnerMobile", user_mobile)

                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        progressDialog.dismiss();
                        try {
                            // getString coerces a numeric status to text, so both 200 and "200"
                            // match. Any other status leaves the user on this screen with no
                            // message. A missing key throws JSONException, which is only printed.
                            if(response.getString("status").equals("200"))
                            {
                                Toast.makeText(getActivity(), "Message Sent", Toast.LENGTH_SHORT).show();

                                // On success the screen in the R.id.mainfrag container is replaced
                                // by HomeReviewFragment, leaving this form.
                                fragmentManager = getFragmentManager();
                                fragmentTransaction = fragmentManager.beginTransaction();
                                fragmentTransaction.replace(R.id.mainfrag, new HomeReviewFragment()).commit();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                    // Network and parse failures close the progress dialog, tell the user and are
                    // printed to the log.
                    @Override
                    public void onError(ANError error) {
                        progressDialog.dismiss();
                        Toast.makeText(getActivity(), "Something went wrong", Toast.LENGTH_SHORT).show();
                        error.printStackTrace();
                    }
                });

    }

    /**
     * Shows a non-cancelable dialog with the given title and message and a single OK button that
     * just closes it.
     */
    private void showAlertMessage(String mainTitle, String msg, final boolean isError) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("" + msg)
                .setCancelable(false)
                .setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int id) {

                                if (isError) {
                                }
                            }
                        });

        final AlertDialog alert = builder.create();
        alert.setTitle("" + mainTitle);
        if (isError)
            alert.setIcon(R.drawable.close);
        else
            alert.setIcon(R.drawable.close);
        alert.show();
    }



    /**
     * Adds the items from R.menu.import_export_menu, which onOptionsItemSelected then handles.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        inflater.inflate(R.menu.import_export_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        android.support.v7.app.AlertDialog.Builder builder;

        int id = item.getItemId();

        // Export and import run the drawer's "Manage contacts" export to .xls and import of .vcf.
        if (id == R.id.ExportContacts) {

            builder = new android.support.v7.app.AlertDialog.Builder(getActivity());
            builder.setTitle("NOTE");
            builder.setMessage("All contacts are imported in .xls format excel sheet file. would you like to continue.?");
            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    ((MainHomeActivity) getActivity()).exportContacts("1");
                }
            });

            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.show();
        } else if (id == R.id.ImportContacts) {

            builder = new android.support.v7.app.AlertDialog.Builder(getActivity());
            builder.setTitle("NOTE");
            builder.setMessage("Select only .vcf file to import contacts. Make sure that contacts is in proper format, only the contacts in proper format are imported.");
            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();

                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("text/x-vcard");
                    intent.setType("*/*");
                    getActivity().startActivityForResult(intent, 1);
                }
            });
            builder.show();
            // The import item is reported as handled here; every other item goes to the
            // superclass.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
