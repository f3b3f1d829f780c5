/*
 * A dialog fragment that shows one customer's feedback record: name, who it was given to, comment,
 * remark, and the question and answer list drawn by QueAnswerAdapter. From it the user can save a
 * remark to the server or write a message to the customer, which is sent after a connectivity
 * check. The three-argument constructor fills the fields directly and also stores the record and
 * mobile in the arguments. When the framework recreates the fragment through the empty
 * constructor, onAttach rebuilds the fields from those arguments. All network calls show a
 * progress dialog and close it in both listener callbacks.
 */
package com.fenvinor.techmainstay.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.fenvinor.techmainstay.R;
import com.fenvinor.techmainstay.activities.Admin.MainHomeActivity;
import com.fenvinor.techmainstay.adapter.QueAnswerAdapter;
import com.fenvinor.techmainstay.common.ConnectionDetector;
import com.fenvinor.techmainstay.model.FeedbackHistoryModel;
import com.fenvinor.techmainstay.model.FeedbackHistoryQue;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class CustomerInfoDialog extends DialogFragment {

    Context context;
    RecyclerView recyclerView;
    QueAnswerAdapter adapter;
    /**
     * Starts empty and is replaced by the feedback's question list in the constructor or in
     * onAttach. The adapter is built on this list.
     */
    ArrayList<FeedbackHistoryQue> questions = new ArrayList<>();
    FeedbackHistoryModel feedback;
    Typeface boldTypeface,regularTypeface;
    /**
     * Set only when the host activity implements Communicator; otherwise it stays null.
     */
    Communicator communicator;
    ConnectionDetector connectionDetector;
    /**
     * The owner's mobile number, sent as OwnerMobile with both the remark update and the message
     * request.
     */
    String ownerMobile;

    /**
     * Used by the framework when it recreates the dialog (after a rotation or a process restore);
     * onAttach then takes the feedback and mobile back from the arguments.
     */
    public CustomerInfoDialog() {
    }

    /**
     * The record is put in the arguments with putSerializable, so FeedbackHistoryModel must
     * implement Serializable. The arguments are what let onAttach restore the dialog after
     * recreation.
     */
    @SuppressLint("ValidFragment")
    public CustomerInfoDialog(Context context, FeedbackHistoryModel feedback, String mobile) {
        this.feedback = feedback;
        this.context = context;
        this.questions = feedback.getQuelist();

        // Both fonts are loaded from assets on every construction and applied to the text views in
        // onCreateView.
        boldTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/Panton-Bold.otf");
        regularTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/Panton-Regular.otf");

        ownerMobile = mobile;

        Bundle arguments = new Bundle();
        arguments.putSerializable("feedback", feedback);
        arguments.putString("mobile", mobile);
        setArguments(arguments);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // feedback is null only when the empty constructor was used. In that case every field set
        // by the other constructor is rebuilt from the arguments and the attaching activity.
        if (feedback == null) {
            feedback = (FeedbackHistoryModel) getArguments().getSerializable("feedback");
            context = activity;
            questions = feedback.getQuelist();
            boldTypeface = Typeface.createFromAsset(activity.getAssets(), "fonts/Panton-Bold.otf");
            regularTypeface = Typeface.createFromAsset(activity.getAssets(), "fonts/Panton-Regular.otf");
            ownerMobile = getArguments().getString("mobile");
        }
        if (activity instanceof Communicator){
            communicator = (Communicator) getActivity();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // No parent is passed, so layout parameters on the root of my_customer_info are not
        // resolved against a container.
        View view = inflater.inflate(R.layout.my_customer_info, null, false);

        // Requesting the feature here works because DialogFragment installs this view into the
        // dialog only after onCreateView returns, and a window feature must be requested before
        // content is set.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        Button cross_button = (Button) view.findViewById(R.id.cancel_id123);

        TextView customer_name = (TextView) view.findViewById(R.id.customer_name_id9);
        customer_name.setTypeface(regularTypeface);

        TextView send_message_button = (TextView) view.findViewById(R.id.send_message_button_id89);
        send_message_button.setTypeface(regularTypeface);

        TextView cust_name_text = (TextView) view.findViewById(R.id.cust_name_id1);
        cust_name_text.setTypeface(regularTypeface);

        TextView to_whom_text = (TextView) view.findViewById(R.id.given_to_id1);
        to_whom_text.setTypeface(regularTypeface);
        
        TextView customer_comment = (TextView) view.findViewById(R.id.cust_comment_id);
        customer_comment.setTypeface(regularTypeface);

        TextView customer_remark = (TextView) view.findViewById(R.id.cust_remark_id);
        customer_remark.setTypeface(regularTypeface);

        View line1 = view.findViewById(R.id.line_id4);

        final TextView customer_comment_value = (TextView) view.findViewById(R.id.cust_comment_text_id);
        customer_comment_value.setTypeface(regularTypeface);


        final EditText customer_remark_value = (EditText) view.findViewById(R.id.cust_remark_text_id);
        customer_remark_value.setTypeface(regularTypeface);

        Button remarkButton = (Button) view.findViewById(R.id.remark_button_id);
        
        TextView given_to_whom = (TextView) view.findViewById(R.id.GivenToWhomeId1);
        given_to_whom.setTypeface(regularTypeface);

        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.TowhomeLinearLayoutId);

        final View line2 = view.findViewById(R.id.line_id2);

        //get the recyclerview by using the id
        recyclerView = (RecyclerView) view.findViewById(R.id.my_custinfo_recycler_id);
        //create a new linearlayoutmanager
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(context);
        //set orientation to vertical
        layoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
        //set layout manager to the recyclerview
        recyclerView.setLayoutManager(layoutManager2);
        //create the adapter using the questions
        adapter = new QueAnswerAdapter(context,  questions);
        //set the adapter to the recyclerview
        recyclerView.setAdapter(adapter);
        // Called right after setAdapter, so the list draws from questions as it stands now.
        adapter.notifyDataSetChanged();

        // Each getter below is followed by equals, so a null name, given-to or comment throws
        // NullPointerException. The catch swallows it, and any views not yet filled keep their
        // layout defaults. For example, a null name skips the remark, given-to and comment setup
        // entirely.
        try {
            String cust_name = feedback.getCustName();
            final String comment = feedback.getComment();

            // Only the exact text "Anonymous" hides the send button. In that case the name view is
            // left with its layout text.
            if(cust_name.equals("Anonymous")){
                send_message_button.setVisibility(View.GONE);
            }else {
                customer_name.setText(feedback.getCustName());
            }

            // A null remark shows a hint. Any saved remark, even an empty string, is placed in the
            // field instead.
            if(feedback.getRemark() == null){
                customer_remark_value.setHint("Enter Remark");
            }else {
                customer_remark_value.setText(feedback.getRemark());
                customer_remark_value.setActivated(false);
            }

            String ToWhom = feedback.getGivenToWhom();
            // An empty given-to value hides the whole row together with line2.
            if(ToWhom.equals("")){
                linearLayout.setVisibility(View.GONE);
                line2.setVisibility(View.GONE);
            }else {
                given_to_whom.setText(ToWhom);
            }


            // An empty comment hides both the label and the value, along with line1.
            if (comment.equals("")){
                customer_comment_value.setVisibility(View.GONE);
                customer_comment.setVisibility(View.GONE);
                line1.setVisibility(View.GONE);
            }else {
                customer_comment_value.setText(comment);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        // The fragment's dialog is dismissed first; the message dialog is then built on the stored
        // context, not on the fragment.
        send_message_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().dismiss();
                ShowSendMessageDialog(feedback.getCustomer_mobile());
            }
        });

        cross_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                getDialog().dismiss();
            }
        });

        // The current text is sent even if it matches the saved remark. Only an empty field is
        // refused, with a toast.
        remarkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(customer_remark_value.getText().toString().isEmpty()){
                    Toast.makeText(context, "Enter Remark", Toast.LENGTH_SHORT).show();
                }else {
                    updateRemark(feedback, customer_remark_value.getText().toString());
                }
            }
        });


        return view;
    }

    /**
     * Posts OwnerMobile, Remark and OrderId. On "200" the remark is also written into the
     * in-memory model, so reopening the dialog with the same record shows it. "201" shows a
     * failure toast, and any other status is silent.
     */
    private void updateRemark(final FeedbackHistoryModel feedback, final String remark) {
        final ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please wait...");
        progressDialog.show();
        progressDialog.setCanceledOnTouchOutside(false);

        AndroidNetworking.post("https://www.service.example/FenviNor/appV1.2.2/Customer/UpdateRemark.php")
                .addBodyParameter("OwnerMobile", ownerMobile)
                .addBodyParameter("Remark", remark)
                .addBodyParameter("OrderId", feedback.getOrder_id())
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        progressDialog.dismiss();

                        try {
                            String status = response.getString("status");
                            if(status.equals("200")){
                                feedback.setRemark(remark);
                                Toast.makeText(context, "Remark Recorded Successfully", Toast.LENGTH_SHORT).show();
                            }else if(status.equals("201")){
                                Toast.makeText(context, "Remark Not Added", Toast.LENGTH_SHORT).show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        progressDialog.dismiss();
                        error.printStackTrace();
                    }
                });

    }

    /**
     * The dialog cannot be cancelled with back or an outside touch; only the cancel image or a
     * successful send closes it. An empty message sets an error on the field and keeps the dialog
     * open.
     */
    private void ShowSendMessageDialog(final String mobile)
    {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.send_message_to_customer);
        dialog.setCancelable(false);
        dialog.show();
        final EditText message = (EditText) dialog.findViewById(R.id.message_edit_id9);
        Button send_msg = (Button) dialog.findViewById(R.id.send_message_button_id56);
        ImageView cancel = (ImageView) dialog.findViewById(R.id.cancel_id193);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        send_msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (message.getText().toString().isEmpty()){
                    message.setError("Enter Message");
                }else {
                    dialog.dismiss();
                    // Connectivity is checked only after the message dialog has closed, so on
                    // failure the typed text is lost.
                    connectionDetector = new ConnectionDetector(context);
                    if(connectionDetector.isConnectingToInternet()){


                        sendMsgToCustomer(mobile, message.getText().toString());
                    }else {
                        // Passing flag "1" makes the alert's OK button only close the alert,
                        // because the condition in showAlertMessage is false for that flag.
                        showAlertMessage ("No Internet Connection", "We can not detect any internet connectivity. Please check your internet connection and try again.", true, "1");
                    }
                }
            }
        });

    }

    /**
     * Posts the customer's mobile as mob, the text as msg, and ownerMobile. Only status "200"
     * gives feedback to the user; other statuses and errors are silent.
     */
    private void sendMsgToCustomer(String mobile, String msg) {

        final ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please wait...");
        progressDialog.show();
        progressDialog.setCanceledOnTouchOutside(false);

        AndroidNetworking.post("https://www.service.example/FenviNor/appV1.2.2/Offers/SendMsg.php")
                .addBodyParameter("mob", mobile)
                .addBodyParameter("msg", msg)
                .addBodyParameter("OwnerMobile", ownerMobile)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        progressDialog.dismiss();
                        try {
                            String status = response.getString("status");
                            if(status.equals("200")){
                                Toast.makeText(context, "Message Sent Successfully", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        progressDialog.dismiss();
                        error.printStackTrace();
                    }
                });

    }

    /**
     * Implemented by a host activity that wants to receive text from this dialog. It is captured
     * in onAttach.
     */
    public interface Communicator{

        void message(String data);
    }

    /**
     * The "" concatenation turns a null title or message into the text "null". OK starts
     * MainHomeActivity only when finishOnOk is true and flag is not "1".
     */
    private void showAlertMessage(String title, String message, final boolean finishOnOk,final String flag) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("" + message)
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int id) {
                        if (finishOnOk && !flag.equals("1")) {
                            Intent intent=new Intent(context, MainHomeActivity.class);
                            startActivity(intent);

                        }
                    }
                });
        AlertDialog alert = builder.create();
        alert.setTitle("" + title);
        if(finishOnOk) {
            alert.setIcon(R.drawable.close);
        }
        else
        {
            alert.setIcon(R.drawable.close);
        }
        alert.show();
    }

}
