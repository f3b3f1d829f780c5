/*
 * Lets an owner list, create, edit and delete offers held on a remote server, all from one
 * fragment. On creation it reads the owner's mobile number from shared preferences and posts it to
 * fetch the offers, which OfferAdapter shows in a RecyclerView with an activate switch, an update
 * button and a delete button per row. Adding and editing both inflate the same dialog layout into
 * the shared dialog field and rebind the shared view fields to it; a spinner listener sets
 * discountType and discountTypeFlag, which the submit handler uses to pick a validator before
 * SubmitMyOffer builds an OfferModel and posts it to the add or update endpoint. After a
 * successful add, update or delete, the fragment replaces itself with a new instance so the list
 * is fetched again. DeleteOffer reuses the progress dialog that getMyOffer creates, so getMyOffer
 * must have run first.
 */
package com.fenvinor.techmainstay.fragment;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.fenvinor.techmainstay.R;
import com.fenvinor.techmainstay.activities.Admin.MainHomeActivity;
import com.fenvinor.techmainstay.common.ConnectionDetector;
import com.fenvinor.techmainstay.model.OfferModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SetOfferFragment extends Fragment {

    Button addOfferButton;
    TextInputLayout offerNameLayout;
    /**
     * Holds whichever offer dialog was opened last; the add and edit flows both assign it, and
     * their cancel and submit handlers dismiss whatever it holds at that moment.
     */
    Dialog dialog;
    /**
     * Widgets of the current offer dialog; addMyOffer and the row update handler each look these
     * up again in the newly inflated dialog, so validators and listeners act on the widgets of the
     * most recently opened dialog.
     */
    Spinner offerTypeSpinner;
    LinearLayout rangeLayout,offerLayout,validityLayout;
    TextView offerTextView;
    EditText fromOffer, toOffer, actualOfferText,headerText,
    footerText,forWhatText,validityText,offerNameText;
    EditText amountText;
    Button submitButton;
    /**
     * Set only by the offer-type spinner listeners: discountType is the chosen label and
     * discountTypeFlag its code (Percentage off 1, Flat off 2, Text 3, Add Points 4, Other 5). The
     * submit handlers and SubmitMyOffer read both, and they are null until a spinner selection has
     * been reported.
     */
    String discountType,discountTypeFlag;
    /**
     * Preferences file "homepreferences", read once in onCreateView for the owner's mobile number.
     */
    SharedPreferences prefs;
    RecyclerView offerRecycler;
    ProgressDialog progressDialog;
    /**
     * Rows from the latest successful fetch; getMyOffer replaces the whole list rather than
     * appending to it, and hands this same list object to OfferAdapter.
     */
    ArrayList<OfferModel> offers;
    OfferAdapter adapter;
    /**
     * Sent as OwnerMobile with every request; read from the user_mobile preference, and empty when
     * nothing is stored there.
     */
    String ownerMobile;
    Boolean adapterBound = false;
    /**
     * Results of the last add-dialog and edit-dialog validation; each submit sets its flag to
     * false before choosing a validator, so a discountType that matches no branch does not submit.
     */
    Boolean validOffer,validOfferEdit;
    /**
     * Written by updateLabel: isoDate holds the picked day as yyyy-MM-dd, which goes into the
     * validity field, and displayDate holds the same day as dd-MM-yyyy.
     */
    String isoDate, displayDate;
    /**
     * Shared date for the picker; it starts at the time the fragment is created and keeps the last
     * picked day across dialogs, because the picker opens on it and dateSetListener writes back
     * into it.
     */
    Calendar calendar = Calendar.getInstance();
    ConnectionDetector connectionDetector;
    /**
     * Reassigned inside each success callback that swaps in a new SetOfferFragment.
     */
    FragmentManager fragmentManager;
    FragmentTransaction fragmentTransaction;
    TextInputLayout amountLayout,headerLayout,footerLayout;
    /**
     * Loaded in onCreateView and applied to dialog widgets and list rows, so they must be set
     * before any dialog or row is built.
     */
    Typeface regularTypeface,boldTypeface;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflates without attaching to container, because the fragment manager adds the returned
        // view itself.
        View view = inflater.inflate(R.layout.fragment_set_offer, container, false);
        ((MainHomeActivity) getActivity()).setTitle("Set Offer");
        addOfferButton = view.findViewById(R.id.add_offer_id);

        prefs = getActivity().getSharedPreferences("homepreferences", Context.MODE_PRIVATE);

        // Fonts come from the app's assets folder; a missing file makes createFromAsset throw and
        // the view is not created.
        boldTypeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Panton-Bold.otf");
        regularTypeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Panton-Regular.otf");

        // An empty default means an unset preference still sends a request, with an empty
        // OwnerMobile.
        ownerMobile = prefs.getString("user_mobile", "");
        offerRecycler = view.findViewById(R.id.my_offer_recyler_id);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        // Vertical list, one offer row under another.
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        offerRecycler.setLayoutManager(layoutManager);

        // Fetches the offers as soon as the view exists; this also creates progressDialog, which
        // DeleteOffer later reuses.
        getMyOffer();

       addOfferButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addMyOffer();
            }
        });


        return view;
    }


    private void getMyOffer() {

        // Kept in a field, not a local, so DeleteOffer can show the same dialog again later.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setTitle("Please wait...");
        progressDialog.show();
        // Posts the owner's number as a form parameter; the library passes the parsed JSON reply
        // to onResponse and any network or parse failure to onError.
        AndroidNetworking.post("https://www.offers-api.example/OffersApp/appV1.2.2/Offers/getOffers.php")
                .addBodyParameter("OwnerMobile", ownerMobile)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Dismissed before parsing, so the spinner closes even if the reply cannot
                        // be read.
                        progressDialog.dismiss();
                        String json = response.toString();
                        try {

                            String status = response.getString("status");

                            // Only status "200" builds the list; any other status shows no message
                            // and leaves the previous adapter, if there is one, in place.
                            if (status.equals("200")) {
                                // A missing offers array, or any missing key in one entry, throws
                                // JSONException, which only prints a trace, so one bad entry drops
                                // the whole batch.
                                JSONArray data = response.getJSONArray("offers");
                                offers = new ArrayList<OfferModel>();

                                for (int i = 0; i < data.length(); i++) {
                                    OfferModel offer = new OfferModel();
                                    JSONObject object = data.getJSONObject(i);
                                    // getString also returns numeric JSON values as text, so
                                    // fields such as IsActivate can be compared with "1" later
                                    // whichever form the server uses.
                                    String id = object.getString("id");
                                    String offerCode = object.getString("OfferCode");
                                    String discountType = object.getString("DiscountType");
                                    String discountTypeFlag = object.getString("DiscountTypeFlag");
                                    String fromRange = object.getString("FromRange");
                                    String toRange = object.getString("ToRange");
                                    String discountNumber = object.getString("DiscountNumber");
                                    String freeItem = object.getString("FreeItem");
                                    String isActivate = object.getString("IsActivate");
                                    String headerTitle = object.getString("HeaderTitle");
                                    String footerTitle = object.getString("FooterTitle");
                                    String discountForWhat = object.getString("DiscountForWhat");
                                    String validity = object.getString("Validity");
                                    String amountLimit = object.getString("AmountLimit");
                                    String offerName = object.getString("OfferName");

                                    // Copies all fifteen fields into the model; the adapter and
                                    // the edit dialog read them back from here.
                                    offer.setId(id);
                                    offer.setOfferCode(offerCode);
                                    offer.setDiscountType(discountType);
                                    offer.setDiscountTypeFlag(discountTypeFlag);
                                    offer.setFromRange(fromRange);
                                    offer.setToRange(toRange);
                                    offer.setDiscountNumber(discountNumber);
                                    offer.setFreeItem(freeItem);
                                    offer.setIsActivate(isActivate);
                                    offer.setHeaderTitle(headerTitle);
                                    offer.setFooterTitle(footerTitle);
                                    offer.setDiscountForWhat(discountForWhat);
                                    offer.setValidity(validity);
                                    offer.setAmountLimit(amountLimit);
                                    offer.setOfferName(offerName);

                                    offers.add(offer);
                                }

                               // A new adapter is created on every successful fetch instead of
                               // refreshing the old one; setting it on the RecyclerView replaces
                               // the previous adapter.
                               adapter = new OfferAdapter(getActivity(), offers);
                                offerRecycler.setAdapter(adapter);
                                adapter.notifyDataSetChanged();


                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            // Any exception other than JSONException while building rows shows
                            // this toast before its trace is printed.
                            Toast.makeText(getActivity(), "No data available", Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        // A network or server failure closes the spinner and shows a general error
                        // toast; the list keeps whatever it showed before.
                        progressDialog.dismiss();
                        Toast.makeText(getActivity(), "Something went wrong", Toast.LENGTH_SHORT).show();
                        error.printStackTrace();
                    }
                });

    }



    /**
     * Called from dateSetListener once calendar holds the picked day. Both formatters use
     * Locale.US, so the digits are ASCII whatever the device language; Calendar months are
     * zero-based but the MM pattern prints them one-based, so month index 0 comes out as 01.
     */
    private void updateLabel() {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        SimpleDateFormat displaySdf = new SimpleDateFormat("dd-MM-yyyy",Locale.US);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int month = calendar.get(Calendar.MONTH);
        int year = calendar.get(Calendar.YEAR);
        isoDate = sdf.format(calendar.getTime());
        displayDate = displaySdf.format(calendar.getTime());
        // Only the yyyy-MM-dd form is shown, and that text is what the submit handlers read as the
        // validity.
        validityText.setText(isoDate);
    }

    /**
     * Turns validated field text into an OfferModel and routes it to the add or update request.
     * addMyOffer passes newOfferFlag "1" with oldOfferCode "0"; the edit dialog passes "0" with
     * the row's offer code. The discount number and free item depend on discountType, which the
     * spinner must already have set.
     */
    private void SubmitMyOffer(String fromOfferS,
                               String toOfferS,
                               String actualOfferTextS,
                               String headerTextS,
                               String footerTextS,
                               String forWhatTextS,
                               String validityTextS,
                               String amountTextS,
                               String offerNameTextS, String newOfferFlag, String oldOfferCode){

        // Default for numeric types: a Flat off offer with offer text 50 sends DiscountNumber 50
        // and FreeItem 0.
        String discountNumber = actualOfferTextS;
        String freeItem;

        // a "Text" offer carries its text as the free item instead of a discount number
        if(discountType.equals("Text")){
            // Example: offer text "Free coffee" sends FreeItem "Free coffee" and DiscountNumber 0;
            // the edit dialog reads this type's text back from FreeItem.
            freeItem = actualOfferTextS;
            discountNumber = "0";
        }
        else{
            freeItem="0";

        }

        // Other replaces the free item with the description typed into the amount field, so that
        // text goes out both as FreeItem and as AmountLimit; the edit dialog refills the amount
        // field from FreeItem for this type.
        if(discountType.equals("Other")){
            freeItem = amountTextS;
        }

        OfferModel offerModel = new OfferModel();
        // For a new offer this is "0"; for an edit it is the row's existing code, which the update
        // request sends as OfferCode.
        offerModel.setOfferCode(oldOfferCode);
        offerModel.setDiscountType(discountType);
        offerModel.setDiscountTypeFlag(discountTypeFlag);
        offerModel.setFromRange(fromOfferS);
        offerModel.setToRange(toOfferS);
        offerModel.setDiscountNumber(discountNumber);
        offerModel.setFreeItem(freeItem);
        offerModel.setHeaderTitle(headerTextS);
        offerModel.setFooterTitle(footerTextS);
        offerModel.setDiscountForWhat(forWhatTextS);
        // The created date is always today, in yyyy-MM-dd form from todaysDate, and does not come
        // from the dialog.
        offerModel.setCreatedDate(todaysDate());
        offerModel.setValidity(validityTextS);
        offerModel.setAmountLimit(amountTextS);
        offerModel.setOfferName(offerNameTextS);

        // The add dialog passes the literal "1" and goes to the add endpoint; the edit dialog
        // passes "0" and goes to the update endpoint.
        if(newOfferFlag == "1"){
            storeOfferOnline(offerModel);
        }
        else{
            UpdateOfferOnline(offerModel);
        }


    }

    /**
     * Opens a blank offer dialog. It rebinds every shared view field to this dialog, applies the
     * regular font, installs the spinner listener, fills the spinner with the five offer types,
     * and wires submit to validate and send a new offer.
     */
    private void addMyOffer() {
        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_set_offer);
        // Back presses and outside touches are ignored, so only the cancel icon or a successful
        // submit closes the dialog.
        dialog.setCancelable(false);
        dialog.show();

        TextView offerTypeTextView = dialog.findViewById(R.id.offer_type_id1);
        offerTypeTextView.setTypeface(regularTypeface);

        TextView fromTextView = dialog.findViewById(R.id.from_text_id);
        fromTextView.setTypeface(regularTypeface);

        TextView toTextView = dialog.findViewById(R.id.to_id);
        toTextView.setTypeface(regularTypeface);

        TextView offerLabelView = dialog.findViewById(R.id.offer_id1);
        offerLabelView.setTypeface(regularTypeface);

        TextView validityTextView = dialog.findViewById(R.id.validity_text_id1);
        validityTextView.setTypeface(regularTypeface);

        TextView forWhatTextView = dialog.findViewById(R.id.future_text_id);
        forWhatTextView.setTypeface(regularTypeface);

        // Its selection drives which inputs are visible and which validator the submit button
        // uses.
        offerTypeSpinner = dialog.findViewById(R.id.offer_type_spinner_id);

        offerTextView = dialog.findViewById(R.id.offer_text_id);
        offerTextView.setTypeface(regularTypeface);

        fromOffer = dialog.findViewById(R.id.from_offer_text_id);
        fromOffer.setTypeface(regularTypeface);

        toOffer = dialog.findViewById(R.id.to_offer_text_id);
        toOffer.setTypeface(regularTypeface);

        rangeLayout = dialog.findViewById(R.id.range_liner_id);
        offerLayout = dialog.findViewById(R.id.set_offer_linear_id);
        validityLayout = dialog.findViewById(R.id.validity_linear_id);

        // The amount field is a plain amount for most types but becomes the description field for
        // Other.
        amountLayout = dialog.findViewById(R.id.edit_amount_id1);
        amountLayout.setTypeface(regularTypeface);

        amountText = dialog.findViewById(R.id.edit_amount_id);
        amountText.setTypeface(regularTypeface);

        headerLayout = dialog.findViewById(R.id.edit_header1);
        headerLayout.setTypeface(regularTypeface);

        headerText = dialog.findViewById(R.id.edit_header_id);
        headerText.setTypeface(regularTypeface);

        footerLayout = dialog.findViewById(R.id.edit_footer_id1);
        footerLayout.setTypeface(regularTypeface);

        footerText = dialog.findViewById(R.id.edit_footer_id);
        footerText.setTypeface(regularTypeface);

        actualOfferText = dialog.findViewById(R.id.set_actual_offer_text_id);
        actualOfferText.setTypeface(regularTypeface);

        forWhatText = dialog.findViewById(R.id.forwhat_edit_id);
        forWhatText.setTypeface(regularTypeface);

        validityText = dialog.findViewById(R.id.select_validity_text_id);
        validityText.setTypeface(regularTypeface);

        submitButton = dialog.findViewById(R.id.submit_offer_button_id);
        submitButton.setTypeface(regularTypeface);

        offerNameText = dialog.findViewById(R.id.edit_offername_id);
        offerNameText.setTypeface(regularTypeface);

        // Wrapper of the name field; hiding it for Other hides the name input together with its
        // label.
        offerNameLayout = dialog.findViewById(R.id.edit_offername_text_layout);


        ImageView cancelButton = dialog.findViewById(R.id.cancel_button_id);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        //set labels to the spinner

        offerTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Runs whenever the reported selection changes, including the spinner's initial
                // selection, and stores the label and its code in the shared fields that submit
                // reads.
                discountType = parent.getItemAtPosition(position).toString();

                // Each branch only sets the views it names, so state left by an earlier choice
                // carries over; for example, after Other the amount field keeps the "Enter
                // description here" hint and text input when Flat off is picked next.
                if(discountType.equals("Flat off")){
                    offerTextView.setText("Flat off");
                    offerTextView.setTypeface(regularTypeface);
                    discountTypeFlag = "2";
                    amountText.setVisibility(View.VISIBLE);
                    validityLayout.setVisibility(View.VISIBLE);
                    offerLayout.setVisibility(View.VISIBLE);
                    headerText.setVisibility(View.VISIBLE);
                    footerText.setVisibility(View.VISIBLE);
                    offerNameLayout.setVisibility(View.VISIBLE);

                }
                else if(discountType.equals("Percentage off")){
                    offerTextView.setText("Percentage off");
                    offerTextView.setTypeface(regularTypeface);
                    discountTypeFlag = "1";
                    amountText.setVisibility(View.VISIBLE);
                    validityLayout.setVisibility(View.VISIBLE);
                    offerLayout.setVisibility(View.VISIBLE);
                    headerText.setVisibility(View.VISIBLE);
                    footerText.setVisibility(View.VISIBLE);
                    offerNameLayout.setVisibility(View.VISIBLE);
                }
                else if(discountType.equals("Text")){
                    offerTextView.setText("Text");
                    offerTextView.setTypeface(regularTypeface);
                    discountTypeFlag = "3";
                    amountText.setVisibility(View.VISIBLE);
                    validityLayout.setVisibility(View.VISIBLE);
                    offerLayout.setVisibility(View.VISIBLE);
                    // Switches the offer field to plain text so a written offer, rather than a
                    // number, can be typed.
                    actualOfferText.setInputType(InputType.TYPE_CLASS_TEXT);
                    headerText.setVisibility(View.VISIBLE);
                    footerText.setVisibility(View.VISIBLE);
                    offerNameLayout.setVisibility(View.VISIBLE);
                }
                else if(discountType.equals("Add Points")){
                    offerTextView.setText("Add Points");
                    offerTextView.setTypeface(regularTypeface);
                    discountTypeFlag = "4";
                    // Add Points hides the amount and validity inputs, and addPointValidation
                    // checks neither of them.
                    amountText.setVisibility(View.GONE);
                    validityLayout.setVisibility(View.GONE);
                    offerLayout.setVisibility(View.VISIBLE);
                    headerText.setVisibility(View.VISIBLE);
                    footerText.setVisibility(View.VISIBLE);
                    offerNameLayout.setVisibility(View.VISIBLE);
                }
                else if(discountType.equals("Other")){
                    // Other hides the name, header, footer and offer inputs; the amount field
                    // becomes the description, which is the only text otherValidation requires.
                    discountTypeFlag = "5";
                    offerNameLayout.setVisibility(View.GONE);
                    amountText.setVisibility(View.VISIBLE);
                    amountLayout.setVisibility(View.VISIBLE);
                    headerText.setVisibility(View.GONE);
                    footerText.setVisibility(View.GONE);
                    amountText.setInputType(InputType.TYPE_CLASS_TEXT);
                    amountLayout.setHint("Enter description here");
                    offerLayout.setVisibility(View.GONE);
                    actualOfferText.setInputType(InputType.TYPE_CLASS_TEXT);

                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        //Creating the ArrayAdapter instance
        List<String> categories = new ArrayList<String>();
        // These labels must match, character for character, the strings that the listeners,
        // validators and SubmitMyOffer compare against; position 0, Flat off, is the initial
        // selection.
        categories.add(0, "Flat off");
        categories.add(1, "Percentage off");
        categories.add(2, "Text");
        categories.add(3, "Add Points");
        categories.add(4, "Other");

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, categories);

        // Drop down layout style - list view with radio button
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // attaching data adapter to spinner
        offerTypeSpinner.setAdapter(dataAdapter);



        // Reads every field, validates it against the chosen type, and on success closes the
        // dialog and sends the offer as new.
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                try{
                    // Both range fields are parsed first; an empty or non-numeric range throws
                    // NumberFormatException, which the catch below turns into the "Please select
                    // offer range" toast with the dialog left open.
                    String fromOfferS = fromOffer.getText().toString();
                    int from = Integer.parseInt(fromOfferS);
                    String toOfferS = toOffer.getText().toString();
                    int to = Integer.parseInt(toOfferS);
                    String actualOfferTextS = actualOfferText.getText().toString();
                    String headerTextS = headerText.getText().toString();
                    String footerTextS = footerText.getText().toString();
                    String forWhatTextS = forWhatText.getText().toString();
                    String validityTextS = validityText.getText().toString();
                    String amountTextS = amountText.getText().toString();
                    String offerNameTextS = offerNameText.getText().toString();

                    // Set to false before branching, so a true left over from an earlier submit
                    // cannot send this offer.
                    validOffer = false;
                    if(discountType.equals("Flat off")){
                        validOffer = flatOffValidation(from, to, offerNameTextS, headerTextS,
                                actualOfferTextS, forWhatTextS, validityTextS, amountTextS, footerTextS);
                    }
                    else if(discountType.equals("Percentage off")){
                        validOffer = percentageOffValidation(from, to, offerNameTextS, headerTextS,
                                actualOfferTextS, forWhatTextS, validityTextS, amountTextS, footerTextS);
                    }
                    else if(discountType.equals("Text")){
                        validOffer = textValidation(from, to, offerNameTextS, headerTextS,
                                actualOfferTextS, forWhatTextS, validityTextS, amountTextS, footerTextS);
                    }
                    else if(discountType.equals("Add Points")){
                        // The Add Points validator takes no validity value, because that input is
                        // hidden for this type.
                        validOffer = addPointValidation(from, to, offerNameTextS, headerTextS,
                                actualOfferTextS, forWhatTextS, amountTextS, footerTextS);

                    }
                    else if(discountType.equals("Other")){
                        // Other checks only the range and the description.
                        validOffer = otherValidation(from, to, amountTextS);

                    }

                    if(validOffer){
                        // The dialog closes before the request starts; if the request fails
                        // afterwards, the typed values are gone.
                        dialog.dismiss();
                        SubmitMyOffer(fromOfferS, toOfferS, actualOfferTextS, headerTextS, footerTextS, forWhatTextS, validityTextS, amountTextS, offerNameTextS,
                                "1", "0");
                    }


                }
                catch(Exception e){
                    // Catches every failure in this handler, including a non-numeric percentage
                    // thrown by percentageOffValidation, and shows the same range message for all
                    // of them.
                    Toast.makeText(getActivity(), "Please select offer range", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }


            }
        });

    }

    /**
     * Non-static inner adapter, so rows can use the fragment's fonts, shared dialog fields and
     * request methods. It holds the same list object that getMyOffer built, and each row's
     * controls look up their offer by the holder's current adapter position when they are used.
     */
    public class OfferAdapter extends RecyclerView.Adapter<OfferAdapter.MyHolder> {

        /**
         * This empty list is replaced by the constructor's argument.
         */
        ArrayList<OfferModel> offers = new ArrayList<>();
        Context context;

        OfferAdapter (Context context, ArrayList<OfferModel> offers) {
            this.context = context;
            this.offers = offers;
        }

        @Override
        public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.my_offer_cell, parent, false);
            return new MyHolder(view);
        }

        @Override
        public void onBindViewHolder(final MyHolder holder, int position) {
            adapterBound = true;

            final OfferModel offer = offers.get(position);

            holder.offerNameView.setTypeface(regularTypeface);
            holder.updateButton.setTypeface(regularTypeface);
            holder.deleteButton.setTypeface(regularTypeface);

            // IsActivate "1" turns the switch on; any other value, including "0", turns it off.
            if(offer.getIsActivate().equals("1")){
                // Calling setChecked here also fires the switch listener, which ignores the call
                // because the switch is not pressed during binding.
                holder.activateSwitch.setChecked(true);
            }
            else{
                holder.activateSwitch.setChecked(false);
            }

            // An empty name, as for Other offers whose dialog hides the name field, is shown as a
            // fixed label.
            if(offer.getOfferName().isEmpty()){
                holder.offerNameView.setText("Other Offer");
            }
            else {
                holder.offerNameView.setText(offer.getOfferName());
            }

        }

        @Override
        public int getItemCount() {
            // The row count follows the shared list, which getMyOffer replaces together with the
            // adapter on each fetch.
            return offers.size();
        }

        /**
         * Listeners are attached once per holder in its constructor rather than on each bind, so
         * they read the row's position when an event happens instead of capturing one offer.
         */
        public class MyHolder extends RecyclerView.ViewHolder {

            TextView offerNameView;
            Button updateButton,deleteButton;
            Switch activateSwitch;
            ImageView cancelButton;

            public MyHolder(View view) {
                super(view);
                offerNameView = view.findViewById(R.id.offer_name_idn);
                updateButton = view.findViewById(R.id.update_offer_button_id);
                deleteButton = view.findViewById(R.id.delete_offer_button_id);
                activateSwitch = view.findViewById(R.id.activate_offer_switch_id);

                activateSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // isPressed tells a user's tap apart from the setChecked call in
                        // onBindViewHolder, so rebinding a recycled row does not open a dialog.
                        if(buttonView.isPressed()){

                            // getAdapterPosition gives the row's current place in offers, which
                            // stays correct after the holder is recycled for another position.
                            int pos = getAdapterPosition();
                            OfferModel offer = offers.get(pos);
                            if(isChecked){
                                // Passes action code "1" for on and "0" for off; the message
                                // dialog has only an OK button, and the switch keeps its new state
                                // whichever way the dialog is closed.
                                showActivationMessage("Activation", "Do you want to activate this offer", true, "1", offer);
                            }
                            else{
                                showActivationMessage("Deactivation", "Do you want to deactivate this offer", true, "0", offer);
                            }

                        }

                    }
                });


                //code for update button click

                updateButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        int pos = getAdapterPosition();
                        OfferModel offer = offers.get(pos);

                        // Reuses the shared dialog field and rebinds every shared view field to
                        // this new dialog, so the validators, which set errors on those fields,
                        // report on the edit dialog.
                        dialog = new Dialog(getActivity());
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.dialog_set_offer);
                        dialog.setCancelable(false);
                        dialog.show();


                        offerTypeSpinner = dialog.findViewById(R.id.offer_type_spinner_id);
                        offerTextView = dialog.findViewById(R.id.offer_text_id);
                        fromOffer = dialog.findViewById(R.id.from_offer_text_id);
                        toOffer = dialog.findViewById(R.id.to_offer_text_id);

                        rangeLayout = dialog.findViewById(R.id.range_liner_id);
                        validityLayout = dialog.findViewById(R.id.validity_linear_id);
                        offerLayout = dialog.findViewById(R.id.set_offer_linear_id);

                        amountLayout = dialog.findViewById(R.id.edit_amount_id1);
                        amountText = dialog.findViewById(R.id.edit_amount_id);

                        headerLayout = dialog.findViewById(R.id.edit_header1);
                        headerText = dialog.findViewById(R.id.edit_header_id);

                        footerLayout = dialog.findViewById(R.id.edit_footer_id1);
                        footerText = dialog.findViewById(R.id.edit_footer_id);

                        actualOfferText = dialog.findViewById(R.id.set_actual_offer_text_id);
                        forWhatText = dialog.findViewById(R.id.forwhat_edit_id);
                        validityText = dialog.findViewById(R.id.select_validity_text_id);

                        submitButton = dialog.findViewById(R.id.submit_offer_button_id);

                        offerNameText = dialog.findViewById(R.id.edit_offername_id);

                        offerNameLayout = dialog.findViewById(R.id.edit_offername_text_layout);



                        // Prefilled from the stored offer; the submit handler parses these as
                        // integers, so a stored range that is not an integer stops submission at
                        // the range toast.
                        fromOffer.setText(offer.getFromRange());
                        toOffer.setText(offer.getToRange());


                        offerNameText.setText(offer.getOfferName());
                        headerText.setText(offer.getHeaderTitle());
                        // The offer field starts with DiscountNumber; the Text branch below
                        // overwrites it with FreeItem, matching how SubmitMyOffer stored text
                        // offers.
                        actualOfferText.setText(offer.getDiscountNumber());
                        forWhatText.setText(offer.getDiscountForWhat());
                        validityText.setText(offer.getValidity());
                        // Other offers kept their description in FreeItem, so it goes back into
                        // the amount field where it was typed; all other types show AmountLimit
                        // there.
                        if(offer.getDiscountType().equals("Other")){
                            amountText.setText(offer.getFreeItem());
                        }
                        else {
                            amountText.setText(offer.getAmountLimit());

                        }
                        footerText.setText(offer.getFooterTitle());


                        // Stored in the holder's own field, not a local, before its click listener
                        // is set.
                        cancelButton = dialog.findViewById(R.id.cancel_button_id);

                        //Creating the ArrayAdapter instance
                        List<String> categories = new ArrayList<String>();

                        // The spinner lists only the offer's current type, so an edit can change
                        // the details but not the type; an unrecognised type leaves the list
                        // empty.
                        if(offer.getDiscountType().equals("Flat off")){
                            categories.add(0, "Flat off");
                        }
                        else if(offer.getDiscountType().equals("Percentage off")){
                            categories.add(0, "Percentage off");
                        }
                        else if(offer.getDiscountType().equals("Text")){
                            // Text offers keep their words in FreeItem, so the field is switched
                            // to text input and refilled from there.
                            actualOfferText.setInputType(InputType.TYPE_CLASS_TEXT);
                            actualOfferText.setText(offer.getFreeItem());
                            categories.add(0, "Text");
                        }
                        else if(offer.getDiscountType().equals("Add Points")){
                            categories.add(0, "Add Points");
                        }
                        else if(offer.getDiscountType().equals("Other")){
                            categories.add(0, "Other");
                        }

                        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, categories);

                        // Drop down layout style - list view with radio button
                        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                        // attaching data adapter to spinner
                        offerTypeSpinner.setAdapter(dataAdapter);

                        //cancel button functionality

                        cancelButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                dialog.dismiss();
                            }
                        });

                        //set labels to the spinner

                        offerTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                // Same mapping and flags as the add dialog, but this version also
                                // sets the amount hint to "Enter Amount Limit" for the first three
                                // types and hides the header, footer and name wrappers for Other.
                                discountType = parent.getItemAtPosition(position).toString();

                                if(discountType.equals("Flat off")){
                                    offerTextView.setText("Flat off");
                                    discountTypeFlag = "2";
                                    amountLayout.setHint("Enter Amount Limit");
                                    validityLayout.setVisibility(View.VISIBLE);
                                    offerLayout.setVisibility(View.VISIBLE);
                                    headerText.setVisibility(View.VISIBLE);
                                    footerText.setVisibility(View.VISIBLE);
                                    offerNameText.setVisibility(View.VISIBLE);
                                    offerNameLayout.setVisibility(View.VISIBLE);

                                }
                                else if(discountType.equals("Percentage off")){
                                    offerTextView.setText("Percentage off");
                                    discountTypeFlag = "1";
                                    amountLayout.setHint("Enter Amount Limit");
                                    amountText.setVisibility(View.VISIBLE);
                                    validityLayout.setVisibility(View.VISIBLE);
                                    offerLayout.setVisibility(View.VISIBLE);
                                    headerText.setVisibility(View.VISIBLE);
                                    footerText.setVisibility(View.VISIBLE);
                                    offerNameText.setVisibility(View.VISIBLE);
                                    offerNameLayout.setVisibility(View.VISIBLE);

                                }
                                else if(discountType.equals("Text")){
                                    offerTextView.setText("Text");
                                    discountTypeFlag = "3";
                                    amountLayout.setHint("Enter Amount Limit");
                                    validityLayout.setVisibility(View.VISIBLE);
                                    offerLayout.setVisibility(View.VISIBLE);
                                    headerText.setVisibility(View.VISIBLE);
                                    footerText.setVisibility(View.VISIBLE);
                                    offerNameText.setVisibility(View.VISIBLE);
                                    offerNameLayout.setVisibility(View.VISIBLE);

                                }
                                else if(discountType.equals("Add Points")){
                                    offerTextView.setText("Add Points");
                                    discountTypeFlag = "4";
                                    // Add Points hides both the amount wrapper and the field,
                                    // along with validity.
                                    amountLayout.setVisibility(View.GONE);
                                    amountText.setVisibility(View.GONE);
                                    validityLayout.setVisibility(View.GONE);
                                    offerLayout.setVisibility(View.VISIBLE);
                                    headerText.setVisibility(View.VISIBLE);
                                    footerText.setVisibility(View.VISIBLE);
                                    offerNameText.setVisibility(View.VISIBLE);
                                    offerNameLayout.setVisibility(View.VISIBLE);

                                }
                                else if(discountType.equals("Other")){
                                    // Other hides validity as well as the name, header and footer
                                    // inputs, leaving only the range and the description.
                                    discountTypeFlag = "5";
                                    amountText.setVisibility(View.VISIBLE);
                                    amountLayout.setVisibility(View.VISIBLE);
                                    amountLayout.setHint("Enter Description");
                                    amountText.setInputType(InputType.TYPE_CLASS_TEXT);
                                    validityLayout.setVisibility(View.GONE);
                                    offerLayout.setVisibility(View.GONE);
                                    headerText.setVisibility(View.GONE);
                                    footerText.setVisibility(View.GONE);
                                    offerNameText.setVisibility(View.GONE);
                                    footerLayout.setVisibility(View.GONE);
                                    headerLayout.setVisibility(View.GONE);
                                    offerNameLayout.setVisibility(View.GONE);

                                }

                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });

                       // Opens a date picker on the shared calendar; picking a day runs
                       // dateSetListener, which writes the yyyy-MM-dd text into validityText, now
                       // bound to this dialog.
                       validityText.setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                    new DatePickerDialog(getActivity(), dateSetListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                                            calendar.get(Calendar.DAY_OF_MONTH)).show();

                            }
                        });



                        // Drop down layout style - list view with radio button
                        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                        // attaching data adapter to spinner
                        offerTypeSpinner.setAdapter(dataAdapter);


                        // Same parse-and-validate flow as the add dialog, but a valid edit is sent
                        // as an update of this row's offer.
                        submitButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                try{
                                    String fromOfferS = fromOffer.getText().toString();
                                    int from = Integer.parseInt(fromOfferS);
                                    String toOfferS = toOffer.getText().toString();
                                    int to = Integer.parseInt(toOfferS);
                                    String actualOfferTextS = actualOfferText.getText().toString();
                                    String headerTextS = headerText.getText().toString();
                                    String footerTextS = footerText.getText().toString();
                                    String forWhatTextS = forWhatText.getText().toString();
                                    String validityTextS = validityText.getText().toString();
                                    String amountTextS = amountText.getText().toString();
                                    String offerNameTextS = offerNameText.getText().toString();

                                    // Set to false before branching, so only a validator that
                                    // passes in this submit lets the update go out.
                                    validOfferEdit = false;

                                if(discountType.equals("Flat off")){
                                        validOfferEdit = flatOffValidation(from, to, offerNameTextS, headerTextS,
                                                actualOfferTextS, forWhatTextS, validityTextS, amountTextS, footerTextS);
                                    }
                                    else if(discountType.equals("Percentage off")){
                                        validOfferEdit = percentageOffValidation(from, to, offerNameTextS, headerTextS,
                                                actualOfferTextS, forWhatTextS, validityTextS, amountTextS, footerTextS);
                                    }
                                    else if(discountType.equals("Text")){
                                        validOfferEdit = textValidation(from, to, offerNameTextS, headerTextS,
                                                actualOfferTextS, forWhatTextS, validityTextS, amountTextS, footerTextS);
                                    }
                                    else if(discountType.equals("Add Points")){
                                    validOfferEdit = addPointValidation(from, to, offerNameTextS, headerTextS,
                                                actualOfferTextS, forWhatTextS, amountTextS, footerTextS);

                                    }
                                    else if(discountType.equals("Other")){
                                        validOfferEdit = otherValidation(from, to, amountTextS);

                                    }

                                    if(validOfferEdit){
                                        dialog.dismiss();
                                        // Sends "0" so SubmitMyOffer uses the update endpoint,
                                        // with this row's offer code as OfferCode.
                                        SubmitMyOffer(fromOfferS, toOfferS, actualOfferTextS, headerTextS, footerTextS,
                                                forWhatTextS, validityTextS, amountTextS, offerNameTextS, "0", offer.getOfferCode());
                                    }


                                }
                                catch(Exception e){
                                    Toast.makeText(getActivity(), "Please select offer range", Toast.LENGTH_SHORT).show();
                                    e.printStackTrace();
                                }


                            }
                        });

                    }
                });


                //code for delete button

                deleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Asks for confirmation first; only YES starts the delete.
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setTitle("Offer Delete");
                        builder.setMessage("Are you sure you want to delete offer?");
                        builder.setIcon(R.drawable.close);

                        builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // The position is read when YES is pressed, not when the delete
                                // button was tapped.
                                int pos = getAdapterPosition();
                                OfferModel offer = offers.get(pos);

                                // Checks connectivity first; without a connection only an alert is
                                // shown and nothing is sent.
                                connectionDetector = new ConnectionDetector(getActivity());
                                if (connectionDetector.isConnectingToInternet()) {

                                   DeleteOffer(offer);

                                } else {

                                    showAlertMessage("No Internet Connection", "We can not detect any internet connectivity. Please check your internet connection and try again.", true);

                                }

                            }
                        });
                        builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // NO only closes the confirmation.
                                dialog.cancel();
                            }
                        });

                        builder.show();




                    }
                });



            }


        }

    }

    /**
     * Posts the owner's number and the offer's id, sent under the OfferCode key, and on status
     * "200" replaces this fragment with a new one so the list reloads. It shows progressDialog,
     * which getMyOffer creates, so that fetch must have started before any delete.
     */
    public void DeleteOffer(OfferModel offer ) {

        progressDialog.setMessage("Please wait");
        progressDialog.show();
        // Touches outside the spinner do not close it while the request runs.
        progressDialog.setCanceledOnTouchOutside(false);

        AndroidNetworking.post("https://www.offers-api.example/OffersApp/appV1.2.2/Offers/DeleteOffer.php")
                .addBodyParameter("OwnerMobile", ownerMobile)
                .addBodyParameter("OfferCode", offer.getId())
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        progressDialog.dismiss();
                        String json = response.toString();

                        try {

                            String status = response.getString("status");

                            // Any status other than "200" counts as a failed delete and leaves the
                            // list unchanged.
                            if (status.equals("200")) {

                                Toast.makeText(getActivity(), "Offer Deleted", Toast.LENGTH_SHORT).show();

                                fragmentManager = getFragmentManager();
                                fragmentTransaction = fragmentManager.beginTransaction();
                                // A new instance reruns onCreateView and so getMyOffer, which
                                // shows the list without the deleted offer.
                                fragmentTransaction.replace(R.id.mainfrag, new SetOfferFragment()).commit();

                            }
                            else {
                                Toast.makeText(getActivity(), "Offer Not Deleted", Toast.LENGTH_SHORT).show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            Toast.makeText(getActivity(), "No data available", Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        progressDialog.dismiss();
                        // Network failures get the same message as a non-200 status.
                        Toast.makeText(getActivity(), "Offer Not Deleted", Toast.LENGTH_SHORT).show();
                        error.printStackTrace();
                    }
                });


    }
    /**
     * Formats the current date as yyyy-MM-dd with the device's default locale; SubmitMyOffer uses
     * it for the created date.
     */
    private String todaysDate(){

        Calendar today = Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return dateFormat.format(today.getTime());

    }

    /**
     * Checks in a fixed order and stops at the first problem, showing a toast or an inline error
     * and returning false: both range ends non-negative, each from 1 to 100, from not above to,
     * then the required fields from name to footer. Example: from 0 and to 50 passes the first
     * test but fails with "offer range is 1 to 100"; from 30 and to 20 fails the order test.
     */
    private Boolean flatOffValidation(int from, int to, String offerNameTextS, String headerTextS, String actualOfferTextS,
                                      String forWhatTextS, String validityTextS, String amountTextS, String footerTextS){

        Boolean validOffer = false;
        // Negative ends get their own message here; zero passes this test and is rejected by the
        // next one.
        if(from >=0 && to >=0) {

            if (from > 0 && 100 >= from) {
                if (to > 0 && 100 >= to) {
                    // Equal ends, such as 10 and 10, pass.
                    if (from <= to) {


                        // Only the first empty field is reported per submit: name, header, amount
                        // and footer get an inline error on the field, while the offer, target and
                        // validity get a toast.
                        if(offerNameTextS.isEmpty()){
                            offerNameText.setError("Enter Offer Name");
                        }
                        else if(headerTextS.isEmpty()){
                            headerText.setError("Enter Header Name");
                        }
                        else if(actualOfferTextS.isEmpty()) {
                            Toast.makeText(getActivity(), "Set Offer", Toast.LENGTH_SHORT).show();
                        }
                        else if(forWhatTextS.isEmpty()){
                            Toast.makeText(getActivity(), "Offer For What ?", Toast.LENGTH_SHORT).show();

                        }
                        else if(validityTextS.isEmpty()){
                            Toast.makeText(getActivity(), "Enter Validity", Toast.LENGTH_SHORT).show();

                        }
                        else if(amountTextS.isEmpty()){
                            amountText.setError("Enter Amount");
                        }
                        else if(footerTextS.isEmpty()){
                            footerText.setError("Enter Footer");
                        }
                        else{

                            validOffer = true;
                        }


                    } else {
                        Toast.makeText(getActivity(), "From offer is less than To offer", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getActivity(), "offer range is 1 to 100", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(getActivity(), "offer range is 1 to 100", Toast.LENGTH_SHORT).show();
            }

        }
        else{
            Toast.makeText(getActivity(), "Negative offer not allow", Toast.LENGTH_SHORT).show();
        }

        return validOffer;

    }

    /**
     * Same range and field checks as flat off, except that the range ends may be in either order
     * and the offer value must be a number from 0 to 100 inclusive; for example, 120 fails with
     * the "less than 100" message and -5 with the negative one.
     */
    private Boolean percentageOffValidation(int from, int to, String offerNameTextS, String headerTextS, String actualOfferTextS,
                                            String forWhatTextS, String validityTextS, String amountTextS, String footerTextS){

        Boolean validOffer = false;
        // Parsed before any other check, so an empty or non-numeric offer value throws here, and
        // the submit handler's catch shows the range toast instead of "Set Offer".
        float percentage = Float.parseFloat(actualOfferTextS);

        if(from >=0 && to >=0) {

            if (from > 0 && 100 >= from) {
                if (to > 0 && 100 >= to) {

                    if (percentage <= 100){

                        if(percentage >=0){

                            if(offerNameTextS.isEmpty()){
                                offerNameText.setError("Enter Offer Name");
                            }
                            else if(headerTextS.isEmpty()){
                                headerText.setError("Enter Header Name");
                            }
                            else if(actualOfferTextS.isEmpty()) {
                                Toast.makeText(getActivity(), "Set Offer", Toast.LENGTH_SHORT).show();
                            }
                            else if(forWhatTextS.isEmpty()){
                                Toast.makeText(getActivity(), "Offer For What ?", Toast.LENGTH_SHORT).show();

                            }
                            else if(validityTextS.isEmpty()){
                                Toast.makeText(getActivity(), "Enter Validity", Toast.LENGTH_SHORT).show();

                            }
                            else if(amountTextS.isEmpty()){
                                amountText.setError("Enter Amount");
                            }
                            else if(footerTextS.isEmpty()){
                                footerText.setError("Enter Footer");
                            }
                            else{

                                validOffer = true;
                            }

                        }

                        else{

                            Toast.makeText(getActivity(), "Percentage off is never negative", Toast.LENGTH_SHORT).show();
                        }


                    } else {
                        Toast.makeText(getActivity(), "Percentage off is less than 100", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getActivity(), "offer range is 1 to 100", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(getActivity(), "offer range is 1 to 100", Toast.LENGTH_SHORT).show();
            }

        }
        else{
            Toast.makeText(getActivity(), "Negative offer not allow", Toast.LENGTH_SHORT).show();
        }

        return validOffer;

    }

    /**
     * Requires each range end to be from 1 to 100, in either order, and all seven text fields to
     * be filled; the offer text is free text, so it is not parsed.
     */
    private Boolean textValidation(int from, int to, String offerNameTextS, String headerTextS, String actualOfferTextS,
                                   String forWhatTextS, String validityTextS, String amountTextS, String footerTextS) {

        Boolean validOffer = false;
        if(from >=0 && to >=0) {

            if (from > 0 && 100 >= from) {
                if (to > 0 && 100 >= to) {



                    if(offerNameTextS.isEmpty()){
                        offerNameText.setError("Enter Offer Name");
                    }
                    else if(headerTextS.isEmpty()){
                        headerText.setError("Enter Header Name");
                    }
                    else if(actualOfferTextS.isEmpty()) {
                        Toast.makeText(getActivity(), "Set Offer", Toast.LENGTH_SHORT).show();
                    }
                    else if(forWhatTextS.isEmpty()){
                        Toast.makeText(getActivity(), "Offer For What ?", Toast.LENGTH_SHORT).show();

                    }
                    else if(validityTextS.isEmpty()){
                        Toast.makeText(getActivity(), "Enter Validity", Toast.LENGTH_SHORT).show();

                    }
                    else if(amountTextS.isEmpty()){
                        amountText.setError("Enter Amount");
                    }
                    else if(footerTextS.isEmpty()){
                        footerText.setError("Enter Footer");
                    }
                    else{

                        validOffer = true;
                    }



                } else {
                    Toast.makeText(getActivity(), "offer range is 1 to 100", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(getActivity(), "offer range is 1 to 100", Toast.LENGTH_SHORT).show();
            }

        }
        else{
            Toast.makeText(getActivity(), "Negative offer not allow", Toast.LENGTH_SHORT).show();
        }

        return validOffer;

    }

    /**
     * Requires the range ends to be from 1 to 100 and the name, header, offer text, target and
     * footer to be filled; the amount and validity are not checked, matching the Add Points form,
     * which hides them.
     */
    private Boolean addPointValidation(int from, int to, String offerNameTextS, String headerTextS, String actualOfferTextS,
                                       String forWhatTextS, String amountTextS, String footerTextS) {

        Boolean validOffer = false;
        if(from >=0 && to >=0) {

            if (from > 0 && 100 >= from) {
                if (to > 0 && 100 >= to) {


                    if(offerNameTextS.isEmpty()){
                        offerNameText.setError("Enter Offer Name");
                    }
                    else if(headerTextS.isEmpty()){
                        headerText.setError("Enter Header Name");
                    }
                    else if(actualOfferTextS.isEmpty()) {
                        Toast.makeText(getActivity(), "Set Offer", Toast.LENGTH_SHORT).show();
                    }
                    else if(forWhatTextS.isEmpty()){
                        Toast.makeText(getActivity(), "Offer For What ?", Toast.LENGTH_SHORT).show();

                    }
                    else if(footerTextS.isEmpty()){
                        footerText.setError("Enter Footer");
                    }
                    else{

                        validOffer = true;
                    }


                } else {
                    Toast.makeText(getActivity(), "offer range is 1 to 100", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(getActivity(), "offer range is 1 to 100", Toast.LENGTH_SHORT).show();
            }

        }
        else{
            Toast.makeText(getActivity(), "Negative offer not allow", Toast.LENGTH_SHORT).show();
        }

        return validOffer;

    }

    /**
     * Requires only the range ends, each from 1 to 100, and a non-empty description in the amount
     * field; the error goes inline on that field.
     */
    private Boolean otherValidation(int from, int to, String amountTextS) {

        Boolean validOffer = false;
        if(from >=0 && to >=0) {

            if (from > 0 && 100 >= from) {
                if (to > 0 && 100 >= to) {


                    if(amountTextS.isEmpty()) {
                        amountText.setError("Enter Description");
                    }
                    else{

                        validOffer = true;
                    }



                } else {
                    Toast.makeText(getActivity(), "offer range is 1 to 100", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(getActivity(), "offer range is 1 to 100", Toast.LENGTH_SHORT).show();
            }

        }
        else{
            Toast.makeText(getActivity(), "Negative offer not allow", Toast.LENGTH_SHORT).show();
        }

        return validOffer;

    }

    /**
     * Builds a non-cancelable alert with the given title and message and a single OK button; the
     * icon is the check mark when result is true and the close icon otherwise, and both switch
     * callers pass true.
     */
    private void showActivationMessage(String title, String msg, final boolean result, final String actionCode, final OfferModel offer){
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        // Setting Dialog Message
        alertDialog.setMessage("" + msg).setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if(result){
                    actionCode.equals("1");
                }
            }
        });
        // Showing Alert Message
        AlertDialog dialog = alertDialog.create();
        dialog.setTitle(""+title);
        if(result){
            dialog.setIcon(R.drawable.ic_checked);
        }else{
            dialog.setIcon(R.drawable.close);
        }

        dialog.show();
    }

    /**
     * Shows a non-cancelable alert whose OK button only closes it; the close icon is used whatever
     * result is passed.
     */
    private void showAlertMessage(String title, String msg, final boolean result){

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        // Setting Dialog Message
        alertDialog.setMessage("" + msg).setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        // Showing Alert Message
        AlertDialog dialog = alertDialog.create();
        dialog.setTitle(""+title);
        if(result){
            dialog.setIcon(R.drawable.close);
        }else{
            dialog.setIcon(R.drawable.close);
        }

        dialog.show();

    }


    /**
     * Shared by every edit dialog's validity field; stores the picked day in calendar, then
     * updateLabel writes it into whichever validityText is current. monthOfYear is zero-based, the
     * same scheme Calendar.MONTH uses, so it is stored unchanged.
     */
    DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, monthOfYear);
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            updateLabel();
        }

    };

    /**
     * Posts the owner's number and every offer field to the add endpoint while a local progress
     * dialog is shown. On status "200" it swaps in a new SetOfferFragment, which fetches the list
     * again, and then shows a toast; any other status closes the spinner with no message.
     */
    private void storeOfferOnline(OfferModel offer){

        // A final local, so the callbacks can close this request's own dialog independently of the
        // progressDialog field.
        final ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setMessage("Please wait");
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);

        AndroidNetworking.post("https://www.offers-api.example/OffersApp/appV1.2.2/Offers/AddOffer.php")
                .addBodyParameter("OwnerMobile", ownerMobile)
                .addBodyParameter("DiscountType", offer.getDiscountType())
                .addBodyParameter("DiscountTypeFlag", offer.getDiscountTypeFlag())
                .addBodyParameter("FromRange", offer.getFromRange())
                .addBodyParameter("ToRange", offer.getToRange())
                .addBodyParameter("DiscountNumber", offer.getDiscountNumber())
                .addBodyParameter("FreeItem", offer.getFreeItem())
                .addBodyParameter("HeaderTitle", offer.getHeaderTitle())
                .addBodyParameter("FooterTitle", offer.getFooterTitle())
                .addBodyParameter("DiscountForWhat", offer.getDiscountForWhat())
                .addBodyParameter("Validity", offer.getValidity())
                .addBodyParameter("AmountLimit", offer.getAmountLimit())
                .addBodyParameter("OfferCode", offer.getOfferCode())
                .addBodyParameter("OfferName", offer.getOfferName())
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        dialog.dismiss();
                        try {

                            String status = response.getString("status");

                            // Success is recognised only by status "200"; other statuses and
                            // unreadable replies only close the spinner.
                            if(status.equals("200")){

                                fragmentManager = getFragmentManager();
                                fragmentTransaction = fragmentManager.beginTransaction();
                                fragmentTransaction.replace(R.id.mainfrag,new SetOfferFragment()).commit();
                                Toast.makeText(getActivity(), "Offer added successfully", Toast.LENGTH_SHORT).show();

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        dialog.dismiss();
                        Toast.makeText(getActivity(), "Something went wrong", Toast.LENGTH_SHORT).show();
                        error.printStackTrace();

                    }
                });
    }

    private void storeOfferOffline(OfferModel offer){


    }

    /**
     * Sends the same fields as storeOfferOnline to the update endpoint, with OfferCode carrying
     * the existing offer's code, and handles the reply the same way: a new fragment and a toast on
     * status "200", a general error toast on failure.
     */
    private void UpdateOfferOnline(OfferModel offer){

        // A local dialog for this request only, closed by whichever callback runs.
        final ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setMessage("Please wait");
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);

        AndroidNetworking.post("https://www.offers-api.example/OffersApp/appV1.2.2/Offers/UpdateOffer.php")
                .addBodyParameter("OwnerMobile", ownerMobile)
                .addBodyParameter("DiscountType", offer.getDiscountType())
                .addBodyParameter("DiscountTypeFlag", offer.getDiscountTypeFlag())
                .addBodyParameter("FromRange", offer.getFromRange())
                .addBodyParameter("ToRange", offer.getToRange())
                .addBodyParameter("DiscountNumber", offer.getDiscountNumber())
                .addBodyParameter("FreeItem", offer.getFreeItem())
                .addBodyParameter("HeaderTitle", offer.getHeaderTitle())
                .addBodyParameter("FooterTitle", offer.getFooterTitle())
                .addBodyParameter("DiscountForWhat", offer.getDiscountForWhat())
                .addBodyParameter("Validity", offer.getValidity())
                .addBodyParameter("AmountLimit", offer.getAmountLimit())
                .addBodyParameter("OfferCode", offer.getOfferCode())
                .addBodyParameter("OfferName", offer.getOfferName())
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        dialog.dismiss();
                        try {

                            String status = response.getString("status");

                            if(status.equals("200")){

                                fragmentManager = getFragmentManager();
                                fragmentTransaction = fragmentManager.beginTransaction();
                                // Replacing the fragment reloads the list, so the edited values
                                // come from the server rather than from the dialog.
                                fragmentTransaction.replace(R.id.mainfrag,new SetOfferFragment()).commit();
                                Toast.makeText(getActivity(), "Offer updated successfully", Toast.LENGTH_SHORT).show();

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        dialog.dismiss();
                        Toast.makeText(getActivity(), "Something went wrong", Toast.LENGTH_SHORT).show();
                        error.printStackTrace();

                    }
                });


    }

    private void UpdateOfferOffline(OfferModel offer){



    }

}
