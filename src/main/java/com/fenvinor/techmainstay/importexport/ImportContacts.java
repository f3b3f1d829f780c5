/*
 * Imports contacts from a vCard document. Each card whose first formatted name is non-empty and
 * whose first phone number reduces to 10 or 12 digits becomes a CustModel, and Gson serialises the
 * kept list to a JSON array. The array is then posted with the owner's mobile on the main thread
 * behind a progress dialog, and the reply is shown as a toast.
 */
package com.fenvinor.techmainstay.importexport;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.fenvinor.techmainstay.model.CustModel;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;

import ezvcard.Ezvcard;
import ezvcard.VCard;
import ezvcard.property.FormattedName;
import ezvcard.property.Telephone;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ImportContacts {

    Context context;

    /**
     * Returns true even when reading or parsing fails, since every Exception is caught and
     * printed.
     */
    public boolean ImportMyContacts(Uri uri, Context context, final String mobile) {
        this.context = context;
        int flagName = 0, flagPhone = 0;
        ArrayList<CustModel> custModelList = new ArrayList<>();

        List<VCard> vCardList = null;

        try {
            // The picked document is read through the ContentResolver.
            vCardList = Ezvcard.parse(context.getContentResolver().openInputStream(uri)).all();
            for (VCard vCard : vCardList) {

                CustModel contactModel = new CustModel();

                List<Telephone> telephoneNumberList = vCard.getTelephoneNumbers();
                List<FormattedName> formattedNames = vCard.getFormattedNames();

                if (formattedNames.isEmpty()){
                    flagName = 1;
                } else{
                    System.out.println("Name No: " + formattedNames.get(0).getValue());
                    // Only the first name and first phone number are checked; matches("") holds
                    // only for the empty string, so an empty name drops the card.
                    if (!formattedNames.get(0).getValue().matches("")) {
                        contactModel.setCustName(formattedNames.get(0).getValue());
                        flagName = 0;
                    } else {
                        flagName = 1;
                    }
                }

                if (telephoneNumberList.isEmpty())
                    flagPhone = 1;
                else {
                    System.out.println("Phone No: " + telephoneNumberList.get(0).getText());
                    // Every non-digit is stripped, so "(012) 345-6789" becomes "0123456789" (10
                    // digits, kept) and "+00 12345 67890" becomes a 12-digit string, also kept;
                    // "555-1234" gives 7 digits and the card is dropped.
                    String mobNo = telephoneNumberList.get(0).getText().replaceAll("[\\D]", "");
                    if (!telephoneNumberList.get(0).getText().matches("")
                            && mobNo.matches("^[0-9]{10}$") || mobNo.matches("^[0-9]{12}$")) {

                        contactModel.setCustMobile(mobNo);
                        flagPhone = 0;
                    } else
                        flagPhone = 1;
                }

                // Every branch above assigns both flags, so a card is judged only on its own name
                // and number, never on the previous card's.
                if (flagPhone == 0 && flagName == 0)
                    custModelList.add(contactModel);

            }
            System.out.println("Value is ****" + String.valueOf(custModelList.size()));

            //send contacts to server to import..............................
            Gson gson = new GsonBuilder().create();
            JSONObject jsonObject = new JSONObject();
            // Gson keys each element by the CustModel field names and skips nulls by default, so
            // an element reads like {"CustMobile":"0123456789","CustName":...} with the int fields
            // at 0, checked false and quelist empty.
            JsonArray myCustomArray = gson.toJsonTree(custModelList).getAsJsonArray();

            try {
                jsonObject.put("contact", myCustomArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The upload and its dialog run on the main thread.
            final String contacts = myCustomArray.toString();
            // post only queues the upload, so the dialog and toasts are created on the main Looper
            // whichever thread called this method.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    SaveContactsOnline(mobile, ImportContacts.this.context, contacts);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

        return true;
    }

    /**
     * Formats the current time of day on a 12-hour clock with an AM/PM marker in the default
     * locale; 14:05 gives "02:05 PM".
     */
    public static String todaysDate() {
        String pattern = "hh:mm a";
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        String time = sdf.format(new Date()).toString();
        System.out.println(time);
        return time;
    }

    /**
     * Shows a blocking progress dialog while posting; it is dismissed on the response and on a
     * network error.
     */
    private void SaveContactsOnline(String mobile, final Context context, String contactsJson) {
        final ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please wait");
        progressDialog.show();
        progressDialog.setCanceledOnTouchOutside(false);

        // The owner mobile and the JSON array text go as form body parameters, and the reply is
        // parsed as a JSON object.
        AndroidNetworking.post("https://www.app-server.example/api/appV1.2.2/Customer/ImportContacts.php")
                .addBodyParameter("OwnerMobile", mobile)
                .addBodyParameter("CustList", contactsJson)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        progressDialog.dismiss();
                        try {
                            // status is compared as a string: "200" toasts success, "201" toasts
                            // failure, any other value shows nothing; a missing key throws a
                            // printed JSONException.
                            String status = response.getString("status");
                            if (status.equals("200")) {
                                Toast.makeText(context, "Imported Successfully", Toast.LENGTH_SHORT).show();
                            } else if (status.equals("201"))
                                Toast.makeText(context, "Import Failed", Toast.LENGTH_SHORT).show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        progressDialog.dismiss();
                        Toast.makeText(context, "Import Failed", Toast.LENGTH_SHORT).show();
                        anError.printStackTrace();
                    }
                });
    }
}
