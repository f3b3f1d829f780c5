/*
 * Shows the signed-in owner's subscription plan, or a list of plans to buy, and runs the purchase
 * flow. On view creation it reads the owner's mobile, email and name from "homepreferences" and
 * posts the mobile number to CheckSubscription. The status code in the reply decides the next
 * step: it shows the current plan, loads all plans, or opens a free-plan dialog. Tapping a plan
 * cell opens ProceedToPayment, which passes to saveSubscription for an offline request or for an
 * online Instamojo payment, and the payment result is reported through UpdateRecord. The fields
 * random_num and days carry the order id and validity from the dialog to UpdateRecord, and
 * plan_status in planPreferences is set to "expired", "pending" or "active" along the way.
 */
package com.fenvinor.techmainstay.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.fenvinor.techmainstay.R;
import com.fenvinor.techmainstay.activities.Admin.MainHomeActivity;
import com.fenvinor.techmainstay.common.ConnectionDetector;
import com.fenvinor.techmainstay.model.PlanModel;

import instamojo.library.InstamojoPay;
import instamojo.library.InstapayListener;

import java.util.ArrayList;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OurPlanFragment  extends Fragment {
    /**
     * Loaded in onCreateView and applied by onBindViewHolder to every text view in a cell, so they
     * must be set before any adapter binds.
     */
    Typeface bold,regular;

    RecyclerView recyclerView;
    SharedPreferences sharedPreferences;
    SharedPreferences planPreferences;
    String mobile_number,email_id,name;
    /**
     * Rebuilt on every successful server reply and handed to a fresh MyAdapter71; myAdapter always
     * refers to the adapter most recently attached to recyclerView.
     */
    PlanModel pm1;
    ArrayList<PlanModel> arrayList2;
    MyAdapter71 myAdapter;
    /**
     * Set in ProceedToPayment each time the plan dialog opens and read later by the payment
     * listener and UpdateRecord, so they hold the order id and validity of the last plan the user
     * opened.
     */
    String random_num,days;
    FragmentManager fragmentManager;
    FragmentTransaction fragmentTransaction;
    /**
     * Created by initListener just before each payment start, so it always belongs to the most
     * recent callInstamojoPay call.
     */
    InstapayListener ls;
    /**
     * Recreated inside each payment callback to check connectivity before reporting the result.
     */
    ConnectionDetector cd;
    /**
     * Inflates the plan list and loads the owner's identity and the fonts. The adapter is attached
     * only in a network callback, so the list stays empty until CheckSubscription or getAllPlans
     * gets a reply.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.fragment_our_plan,container,false);
        recyclerView = (RecyclerView) rootview.findViewById(R.id.ourplan_recycler_id);
        //get values from sharedpreferences
        sharedPreferences = getActivity().getSharedPreferences("homepreferences", Context.MODE_PRIVATE);
        // plan_status lives in homepreferences2, where the take-feedback checks read it
        planPreferences = getActivity().getSharedPreferences("homepreferences2", Context.MODE_PRIVATE);
        // Missing keys fall back to empty strings, so the requests below still run and send empty
        // values rather than failing.
        mobile_number = sharedPreferences.getString("user_mobile","");
        email_id = sharedPreferences.getString("user_email","");
        name = sharedPreferences.getString("user_name","");
        //set title to the acitvity
        ((MainHomeActivity) getActivity()).setTitle("Plans");
        //calling method
         CheckSubscription(mobile_number);
        //initialize recyclerview
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Both fonts come from the app's assets; a missing asset file makes createFromAsset throw
        // here, before the view is returned.
        bold = Typeface.createFromAsset(getActivity().getAssets(),  "fonts/Panton-Bold.otf");
        regular = Typeface.createFromAsset(getActivity().getAssets(),  "fonts/Panton-Regular.otf");
        recyclerView.setLayoutManager(linearLayoutManager);
        return rootview;
    }

    //wrting my own adapter classe
    public class MyAdapter71 extends RecyclerView.Adapter<MyAdapter71.MyHolder>{
        /**
         * Binds each PlanModel in plans to one cell. The list reference is stored as given, so
         * replacing the data means building a new adapter, which is what every reply handler in
         * this fragment does.
         */
        Context c;
        ArrayList<PlanModel> plans;

        MyAdapter71(Context c,  ArrayList<PlanModel> plans){
            this.c = c;
            this.plans = plans;
        }
        /**
         * Each cell is inflated from plan_cell_layout with the adapter's context and not attached
         * to the parent yet, as RecyclerView requires.
         */
        @Override
        public MyAdapter71.MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(c).inflate(R.layout.plan_cell_layout,parent,false);
            return new MyAdapter71.MyHolder(view);
        }

        /**
         * Fills a cell from its PlanModel and then chooses the subscribe button's state from the
         * activation flag and payment status. Plans from getAllPlans carry neither field, so their
         * button keeps the layout's default text and stays clickable.
         */
        @Override
        public void onBindViewHolder(final MyAdapter71.MyHolder holder, int position) {
            final PlanModel pm = plans.get(position);
            holder.plan_name.setText(pm.getPlan_name());
            holder.plan_name.setTypeface(regular);
            // Amount gets a rupee prefix and validity a month suffix, so amount "499" and validity
            // "6" show as " ₹  499" and "6 Months".
            holder.plan_amount.setText(" ₹  "+pm.getPlan_amount());
            holder.plan_amount.setTypeface(regular);
            holder.plan_validity.setText(pm.getPlan_validity()+" Months");
            holder.plan_validity.setTypeface(regular);
            holder.plan_desc.setText(pm.getPlan_description());
            holder.plan_desc.setTypeface(regular);
            holder.plan_name_text.setTypeface(regular);
            holder.plan_amount_text.setTypeface(regular);
            holder.plan_validity_text.setTypeface(regular);
            holder.plan_desc_text.setTypeface(regular);
            holder.subscribetext.setTypeface(bold);
            holder.order_id_text.setTypeface(regular);
            holder.order_id.setTypeface(regular);
            holder.order_id.setText(pm.getOrder_id());
            // The order and transaction row starts hidden and is shown only for an active or
            // pending plan below.
            holder.order_linear.setVisibility(View.GONE);
            holder.transaction_text.setTypeface(regular);
            holder.transaction_id.setTypeface(regular);
            holder.transaction_id.setText(pm.getPayment_trans_id());
            // If either getter returns null, the toString call throws, the catch logs it, and the
            // cell keeps its default hidden order row and clickable button.
            try {
                // Flag "1" with status "1" marks a paid, active plan and shows its expiry date in
                // green. Flag "1" with status "3" marks a plan waiting for activation and shows it
                // in red. In both cases the button is made unclickable, so the click listener set
                // in MyHolder no longer fires.
                if (pm.getActivation_flag().toString().equals("1") && pm.getPayment_status().toString().equals("1")) {
                    holder.order_linear.setVisibility(View.VISIBLE);
                    holder.subscribetext.setText("Expires on : " + pm.getPlan_exp_date());
                    holder.subscribetext.setBackgroundColor(getResources().getColor(R.color.darkgreen));
                    holder.subscribetext.setClickable(false);
                    holder.plan_desc_text.setVisibility(View.GONE);
                }else if (pm.getActivation_flag().toString().equals("1") && pm.getPayment_status().toString().equals("3")) {
                    holder.order_linear.setVisibility(View.VISIBLE);
                    holder.subscribetext.setText("Activation Pending");
                    holder.subscribetext.setBackgroundColor(getResources().getColor(R.color.darkred));
                    holder.subscribetext.setClickable(false);
                    holder.plan_desc_text.setVisibility(View.GONE);
                }

            }catch (Exception e){
                // Failures are only logged, so a bad model never stops the list from drawing.
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            // The item count is the size of the list given at construction; a single-plan reply
            // gives one cell.
            return plans.size();
        }

        /**
         * Holds the cell views. Its constructor attaches the one click handler that starts a
         * purchase.
         */
        public class MyHolder  extends RecyclerView.ViewHolder{
            TextView plan_name_text,plan_name,plan_amount_text,plan_amount,plan_validity_text,plan_validity,plan_desc_text,plan_desc,order_id_text,order_id,transaction_text,transaction_id;
            LinearLayout order_linear;
            TextView subscribetext;

            public MyHolder(View itemview){
                super(itemview);
                plan_name_text = (TextView) itemview.findViewById(R.id.plan_name_text_id);
                plan_name = (TextView) itemview.findViewById(R.id.plan_name_id);
                plan_amount_text = (TextView) itemview.findViewById(R.id.plan_amount_text_id);
                plan_amount = (TextView) itemview.findViewById(R.id.plan_amount_id);
                plan_validity_text = (TextView) itemview.findViewById(R.id.plan_validity_text_id);
                plan_validity = (TextView) itemview.findViewById(R.id.plan_validity_id);
                plan_desc_text = (TextView) itemview.findViewById(R.id.plan_desc_text_id);
                plan_desc =  (TextView) itemview.findViewById(R.id.plan_desc_id);
                order_id_text = (TextView) itemview.findViewById(R.id.order_text_id);
                order_id = (TextView) itemview.findViewById(R.id.order_id);
                transaction_text = (TextView) itemview.findViewById(R.id.trans_text_id);
                transaction_id = (TextView) itemview.findViewById(R.id.trans_id);
                order_linear = (LinearLayout) itemview.findViewById(R.id.order_linear_id);
                subscribetext = (TextView) itemview.findViewById(R.id.subscribe_id);
                // The listener is created once per holder, not once per bind, so it must look up
                // the plan at click time rather than capture it.
                subscribetext.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The position is read when the click happens, so a recycled holder opens
                        // the plan it currently shows.
                        int pos = getAdapterPosition();
                        PlanModel pm = plans.get(pos);
                        ProceedToPayment(pm);
                    }
                });
            }
        }
    }
   //check subs
    private void CheckSubscription(String nphone){
        // Posts the owner's mobile number and branches on the reply's "status" string: "200" shows
        // the active plan, "201" marks the plan expired and loads all plans, "202" opens the
        // free-plan dialog with the day count, and "203" marks the plan pending and shows it. Any
        // other status, a JSON error or a network error leaves the list empty and is only logged.
        AndroidNetworking.post("http://www.plans-api.example/service/appV1.2.2/Subscription/CheckSubscription.php")
                .addBodyParameter("OwnerMobile",nphone)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // The status is compared as a string, so a numeric 200 in the JSON
                            // still matches, because getString converts it to "200".
                            String status = response.getString("status");
                            if (status.equals("200")){
                                // A "200" reply carries one OwnerPlan object, which becomes a
                                // one-item list; getString throws if any key is absent, and the
                                // catch then drops the whole reply.
                                pm1 = new PlanModel();
                                arrayList2 = new ArrayList<PlanModel>();
                                JSONObject obj = response.getJSONObject("OwnerPlan");
                                pm1 = new PlanModel();
                                pm1.setPlan_id(obj.getString("id"));
                                pm1.setPlan_amount(obj.getString("Amount"));
                                pm1.setPlan_name(obj.getString("PlanName"));
                                pm1.setPlan_validity(obj.getString("Validity"));
                                pm1.setPlan_exp_date(obj.getString("ExpirationDate"));
                                // These two fields drive the button state in onBindViewHolder; an
                                // active plan is expected to come back as flag "1" with status
                                // "1".
                                pm1.setActivation_flag(obj.getString("ActivationFlag"));
                                pm1.setPayment_status(obj.getString("PaymentStatus"));
                                pm1.setOrder_id(obj.getString("OrderId"));
                                pm1.setPayment_trans_id(obj.getString("PaymentTransactionId"));
                                arrayList2.add(pm1);
                                myAdapter = new MyAdapter71(getActivity(),arrayList2);
                                recyclerView.setAdapter(myAdapter);
                                myAdapter.notifyDataSetChanged();
                            }else if (status.equals("201")){// none of the plans is active get
                                // commit writes synchronously, so the "expired" status is stored
                                // before getAllPlans starts.
                                SharedPreferences.Editor editor = planPreferences.edit();
                                editor.putString("plan_status","expired");
                                editor.commit();
                                getAllPlans();
                            }else if (status.equals("202")){
                               // The local days shadows the field, so the free-plan day count
                               // never reaches UpdateRecord.
                               String days =  response.getString("days");
                               showFreePlanDialog(days);
                            }else if (status.equals("203")){
                                // A pending reply stores "pending" for the feedback checks and
                                // then shows the owner's plan much as "200" does.
                                SharedPreferences.Editor editor = planPreferences.edit();
                                editor.putString("plan_status","pending");
                                editor.commit();

                                    // Unlike the "200" branch, this one does not read OrderId or
                                    // PaymentTransactionId, so those model fields stay unset for a
                                    // pending plan.
                                    arrayList2 = new ArrayList<PlanModel>();
                                    JSONObject obj = response.getJSONObject("OwnerPlan");
                                    pm1 = new PlanModel();
                                    pm1.setPlan_id(obj.getString("id"));
                                    pm1.setPlan_amount(obj.getString("Amount"));
                                    pm1.setPlan_name(obj.getString("PlanName"));
                                    pm1.setPlan_validity(obj.getString("Validity"));
                                    pm1.setPlan_exp_date(obj.getString("ExpirationDate"));
                                    pm1.setActivation_flag(obj.getString("ActivationFlag"));
                                    pm1.setPayment_status(obj.getString("PaymentStatus"));
                                    arrayList2.add(pm1);
                                    myAdapter = new MyAdapter71(getActivity(), arrayList2);
                                    recyclerView.setAdapter(myAdapter);
                                    myAdapter.notifyDataSetChanged();


                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                    }
                    @Override
                    public void onError(ANError anError) {
                        // Network failures are only logged; the user sees an empty list with no
                        // message.
                        anError.printStackTrace();
                    }
                });

    }
    //get all plans from server

    private void getAllPlans(){
        // Shows a progress dialog that the user cannot dismiss by tapping outside, then posts for
        // the full plan list. Every path through the callbacks dismisses it: the reply, each catch
        // block and onError.
        final ProgressDialog pd = new ProgressDialog(getActivity());
        pd.setMessage("Loading Plans..");
        pd.show();
        pd.setCanceledOnTouchOutside(false);
         AndroidNetworking.post("https://www.plans-api.example/service/appV1.2.2/Subscription/getAllPlans.php")
                 .addBodyParameter("secret","YOUR_API_SECRET")
                 .setPriority(Priority.MEDIUM)
                 .build()
                 .getAsJSONObject(new JSONObjectRequestListener() {
                     @Override
                     public void onResponse(JSONObject response) {
                         // The dialog is dismissed before parsing, so it closes even when the
                         // status is not "200".
                         pd.dismiss();
                         try {
                             String status = response.getString("status");
                             if (status.equals("200")){
                                 arrayList2 = new ArrayList<PlanModel>();

                                 // Each array element becomes one PlanModel with id, amount, name,
                                 // description and validity. A plan missing any of these keys
                                 // throws and discards the whole list, not just that plan.
                                 JSONArray array = response.getJSONArray("plans");
                                 for (int i =0;i<array.length();i++){
                                   pm1 = new PlanModel();
                                   JSONObject obj = array.getJSONObject(i);
                                     pm1.setPlan_id(obj.getString("id"));
                                     pm1.setPlan_amount(obj.getString("Amount"));
                                     pm1.setPlan_name(obj.getString("PlanName"));
                                     pm1.setPlan_description(obj.getString("Description"));
                                     // The plan list uses the key "PlanValidity", while
                                     // CheckSubscription reads "Validity" for the owner's plan.
                                     pm1.setPlan_validity(obj.getString("PlanValidity"));
                                     arrayList2.add(pm1);
                                 }
                                myAdapter = new MyAdapter71(getActivity(),arrayList2);
                                 recyclerView.setAdapter(myAdapter);
                                myAdapter.notifyDataSetChanged();
                             }else if(status.equals("201")){

                             }else if (status.equals("202")){

                             }

                         } catch (JSONException e) {
                             // The dismissals here repeat the one at the start of onResponse; a
                             // second dismiss on a closed dialog has no effect.
                             pd.dismiss();
                             e.printStackTrace();
                         }catch (Exception e){
                             pd.dismiss();
                             e.printStackTrace();
                         }
                     }

                     @Override
                     public void onError(ANError anError) {
                        pd.dismiss();
                         anError.printStackTrace();
                     }
                 });

    }
    /**
     * Opens the plan details dialog for the tapped plan and offers online or offline subscription.
     * Both buttons close the dialog and call saveSubscription with the same order id, "1" for
     * online and "2" for offline.
     */
    private void ProceedToPayment(final PlanModel pp){
        final Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.plansubscribefinaldialog);
        dialog.setTitle("Plan Details");
        dialog.show();

        TextView plan_name_text = (TextView) dialog.findViewById(R.id.plan_name_text_id1);
        TextView plan_name =(TextView)dialog.findViewById(R.id.plan_name_id1);
        TextView plan_amount_text=(TextView)dialog.findViewById(R.id.plan_amount_text_id1);
        TextView plan_amount=(TextView)dialog.findViewById(R.id.plan_amount_id1);
        TextView plan_validity_text=(TextView)dialog.findViewById(R.id.plan_validity_text_id1);
        TextView plan_validity=(TextView)dialog.findViewById(R.id.plan_validity_id1);
        TextView plan_desc_text=(TextView)dialog.findViewById(R.id.plan_desc_text_id1);
        TextView plan_desc=(TextView)dialog.findViewById(R.id.plan_desc_id1);
        final TextView subsonline =(TextView)dialog.findViewById(R.id.subscribe_id_Online);
        final TextView subscribeoffline =(TextView)dialog.findViewById(R.id.subscribe_id_offline);
        plan_name.setText(pp.getPlan_name());
        plan_amount.setText(pp.getPlan_amount());
        plan_validity.setText(pp.getPlan_validity());
        // Stored in the field because UpdateRecord sends it as "validity" after the payment
        // returns, long after this dialog is gone.
        days = pp.getPlan_validity();
        plan_desc.setText(pp.getPlan_description());
        // A new six-digit order id is drawn each time the dialog opens, and the same id is later
        // sent to UpdateRecord, so opening another plan's dialog before the payment finishes
        // replaces it.
        random_num = String.valueOf(genrateRandonOrderId());
        //handleclick
        subsonline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Flag "1" leads to the Instamojo payment once the server saves the subscription.
                saveSubscription(pp.getPlan_id(),pp.getPlan_name(),pp.getPlan_amount(),pp.getPlan_validity(),random_num,"1");

            }
        });
        subscribeoffline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Flag "2" only records a payment request; the plan then waits as pending with no
                // in-app payment.
                saveSubscription(pp.getPlan_id(),pp.getPlan_name(),pp.getPlan_amount(),pp.getPlan_validity(),random_num,"2");

            }
        });



    }

    /**
     * Saves the chosen plan with its order id and payment flag for the owner. On a "200" reply an
     * offline flag marks the plan pending and reloads the fragment, and any other flag starts the
     * online payment for planamount. Non-"200" replies and errors change nothing in the UI.
     */
    private void saveSubscription(String planid,String planname,final String planamount,String planvalidity,String orderid,final String status){
        AndroidNetworking.post("http://www.plans-api.example/service/appV1.2.2/Subscription/SaveSubscriptionDetails.php").addBodyParameter("OrderId",orderid).addBodyParameter("OwnerMobile",mobile_number).addBodyParameter("PlanId",planid).
                addBodyParameter("PlanName",planname).addBodyParameter("Validity",planvalidity).
                addBodyParameter("Amount",planamount)
                .addBodyParameter("PaymentFlag",status)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            String status1 = response.getString("status");
                            if (status1.equals("200")){
                               // Here status is this method's payment flag, not the server status,
                               // which is held in status1.
                               if (status.equals("2")){
                                   Toast.makeText(getActivity(), "Payment request submitted successfully", Toast.LENGTH_SHORT).show();
                                   SharedPreferences.Editor editor = planPreferences.edit();
                                   editor.putString("plan_status", "pending");
                                   editor.commit();
                                   fragmentManager = getFragmentManager();
                                   fragmentTransaction = fragmentManager.beginTransaction();
                                   // Replacing the container with a new OurPlanFragment re-runs
                                   // CheckSubscription, which now reports the pending plan.
                                   fragmentTransaction.replace(R.id.mainfrag, new OurPlanFragment()).commit();
                               }else {
                                 //do instamojo payment,get payment id and update in table
                                   String instaemail = email_id;
                                   // The contact fields come from the preferences read in
                                   // onCreateView; the amount is the plan's amount string as the
                                   // server sent it.
                                   String instaphone = mobile_number;
                                   String purpose = "Feedback Legend payment";
                                   String amount = planamount;
                                   // The owner's name is passed as the payer name.
                                   String biphone = name;
                                   callInstamojoPay(instaemail,instaphone,purpose,amount,biphone);
                               }

                            }
                        }catch (JSONException e) {
                            e.printStackTrace();
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        anError.printStackTrace();
                    }
                });

    }
    /**
     * Returns a six-digit order id: nextInt(900000) yields 0 to 899999, and adding 100000 shifts
     * the range to 100000 to 999999. A new Random is made per call, and ids are not checked for
     * uniqueness.
     */
    private  int genrateRandonOrderId(){
        Random random = new Random();
        // For example, a draw of 0 gives 100000 and a draw of 899999 gives 999999.
        int values = random.nextInt(900000);
        values = values+100000;
        return values;
    }

    /**
     * Starts an Instamojo payment from the host activity. The InstamojoPay object is first
     * registered as a broadcast receiver for the "ai.devsupport.instamojo" action, so the library
     * can report back to it. The listener is then rebuilt and passed in with the payment details.
     */
    private void callInstamojoPay(String email,String phone,String purpose,String amount,String name){
        final Activity activity = getActivity();
        final InstamojoPay instamojoPay = new InstamojoPay();
        IntentFilter filter = new IntentFilter("ai.devsupport.instamojo");
        // Registering on the activity ties the receiver to the activity's context rather than to
        // this fragment.
        getActivity().registerReceiver(instamojoPay, filter);
        JSONObject pay = new JSONObject();
        try {
            pay.put("email", email);
            pay.put("phone", phone);
            pay.put("purpose", purpose);
            pay.put("amount", amount);
            pay.put("name", name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // initListener must run before start so that the listener passed in is the fresh one for
        // this payment.
        initListener();
        instamojoPay.start(activity, pay, ls);
    }
    /**
     * Builds the payment listener that reports the result to the server. Both callbacks use the
     * order id held in random_num, and nothing is reported when there is no connection.
     */
    private void initListener(){
        ls = new InstapayListener() {
            @Override
            public void onSuccess(String response) {


                // On success the library's response string is sent as the transaction id with
                // payment status "1"; without a connection the user gets an alert and the result
                // is not saved.
                cd = new ConnectionDetector(getActivity());
                if (cd.isConnectingToInternet()) {
                   UpdateRecord(random_num,"1",response);
                } else {
                    showAlertMessage82("No Internet Connection", "We can not detect any internet connectivity. Please check your internet connection and try again.", true);
                }

            }

            @Override
            public void onFailure(int code, String reason) {


                // On failure the reason text takes the transaction id's place and the status is
                // "0"; the code is not used.
                cd = new ConnectionDetector(getActivity());
                if (cd.isConnectingToInternet()) {
                    UpdateRecord(random_num,"0",reason);
                } else {
                    Toast.makeText(getActivity(), "No internet", Toast.LENGTH_SHORT).show();
                }
            }
        };
    }

    /**
     * Sends the payment outcome for the order with the owner's mobile, email and the plan validity
     * in days. On a "200" reply, status "0" shows a failure toast and "1" stores "active" in
     * plan_status, and either way the fragment reloads to show the new state. Other replies are
     * only logged.
     */
    private void UpdateRecord(String orderid,final String status,String payment_id){
        AndroidNetworking.post("http://www.plans-api.example/service/appV1.2.2/Subscription/UpdatePaymentStatus.php").addBodyParameter("OrderId",orderid).
                addBodyParameter("OwnerMobile",mobile_number).
                addBodyParameter("PaymentStatus",status).
                addBodyParameter("PaymentTransactionId",payment_id).addBodyParameter("validity",days).
                addBodyParameter("email",email_id)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            String status1 = response.getString("status");
                            if (status1.equals("200")){
                                // Here status is the payment result passed in, not the server
                                // status, which is held in status1.
                                if (status.equals("0")){//payment failed
                                   Toast.makeText(getActivity(), "transaction failed", Toast.LENGTH_SHORT).show();
                                    fragmentManager = getFragmentManager();
                                    fragmentTransaction = fragmentManager.beginTransaction();
                                    fragmentTransaction.replace(R.id.mainfrag, new OurPlanFragment()).commit();
                                }else if (status.equals("1")) {//payment successfull
                                    // "active" is written only after the server confirms the
                                    // update, so the stored status never runs ahead of the server.
                                    SharedPreferences.Editor editor = planPreferences.edit();
                                    editor.putString("plan_status", "active");
                                    editor.commit();
                                    Toast.makeText(getActivity(), "Plan activation successful", Toast.LENGTH_SHORT).show();
                                    fragmentManager = getFragmentManager();
                                    fragmentTransaction = fragmentManager.beginTransaction();
                                    fragmentTransaction.replace(R.id.mainfrag, new OurPlanFragment()).commit();
                                }

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        anError.printStackTrace();
                    }
                });
    }

   //free subsription dialog
    private void showFreePlanDialog(String days){
        // Shows a modal free-plan notice that cannot be cancelled, so the user must tap one of its
        // two buttons.
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.free_subscribtion);
        dialog.setCancelable(false);
        dialog.show();
        Button ok_button = (Button) dialog.findViewById(R.id.okbutton_id8);
        Button sub_now = (Button)dialog.findViewById(R.id.sub_now_button_id8);
        TextView days_text = (TextView)dialog.findViewById(R.id.days_text_id);
        // The count is shown as given: "0" becomes "Expires Today" and "5" becomes "5 Days
        // Remaining ".
        if (days.equals("0")){
            days_text.setText("Expires Today");
        }else {
            days_text.setText(days+" Days Remaining ");
        }
        ok_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // OK closes the dialog and starts MainHomeActivity again.
                Intent i = new Intent(getActivity(),MainHomeActivity.class);
                startActivity(i);
            }
        });
        sub_now.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Subscribe now loads the paid plan list into this fragment's recycler view.
                getAllPlans();
            }
        });
    }


    /**
     * Shows a non-cancelable alert whose only button, OK, closes it; the flag is passed in by the
     * caller.
     */
    private void showAlertMessage82(String title, String message, final boolean flag) {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        // set dialog message
        alertDialogBuilder
                .setMessage(message + "")
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        if (flag) {

                        } else {

                        }
                        // if this button is clicked, just close
                        // the dialog box and do nothing

                    }
                });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.setTitle(title + "");
        // show it
        if (flag) {
            alertDialog.setIcon(R.drawable.close);
        } else {
            alertDialog.setIcon(R.drawable.close);
        }
        alertDialog.show();

    }
}
