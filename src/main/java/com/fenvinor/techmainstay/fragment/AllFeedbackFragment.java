/*
 * Shows the signed-in owner's feedback titles in a vertical list and lets the owner request a
 * custom short link for each one. onCreateView loads fonts, reads the owner's mobile number from
 * the "homepreferences" store, checks connectivity and calls MyAllFeed. MyAllFeed posts that
 * number, builds FeedbackTitleModel objects from the "feedback" array and gives them to the inner
 * adapter. Each row's buttons open the graph or customer screens with the feedback id as an extra,
 * or send the row's typed name to create_your_link. The typefaces and userMobile are set in
 * onCreateView before any adapter exists or any link request can run.
 */
package com.fenvinor.techmainstay.fragment;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.fenvinor.techmainstay.R;
import com.fenvinor.techmainstay.activities.Admin.GraphAnalysisActivity;
import com.fenvinor.techmainstay.activities.Admin.MainHomeActivity;
import com.fenvinor.techmainstay.activities.Admin.MyCustomerActivity;
import com.fenvinor.techmainstay.common.ConnectionDetector;
import com.fenvinor.techmainstay.extra.UrlLink;
import com.fenvinor.techmainstay.model.FeedbackTitleModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AllFeedbackFragment extends Fragment {


    /**
     * Fragments need a public no-argument constructor so the framework can recreate them, so all
     * setup happens in onCreateView.
     */
    public AllFeedbackFragment() {
        // Required empty public constructor
    }
    /**
     * Binds FeedbackTitleModel entries to rows. It is an inner, non-static class so it can read
     * the fragment's regularTypeface, call create_your_link and start activities through the
     * fragment.
     */
    public class FeedbackTitleAdapter extends RecyclerView.Adapter<FeedbackTitleAdapter.MyHolder>{

        Context context;
        /**
         * The constructor replaces this empty list with the caller's list by reference, so the
         * adapter shares the list it is given rather than copying it.
         */
        ArrayList<FeedbackTitleModel> feedbacks=new ArrayList<>();
        FeedbackTitleAdapter(Context context,ArrayList<FeedbackTitleModel> feedbacks){
            this.context=context;
            this.feedbacks=feedbacks;
        }


        @Override
        public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // Passing the parent with attachToRoot false gives the row the RecyclerView's layout
            // params without adding it to the parent; the RecyclerView attaches it itself.
            View view= LayoutInflater.from(context).inflate(R.layout.all_feedback_cell_layout,parent,false);

            return new MyHolder(view);
        }

        @Override
        public void onBindViewHolder(final MyHolder holder, int position) {


            // Declared final so the link button's listener created below can capture it.
            final FeedbackTitleModel model=feedbacks.get(position);
            model.getUrl_flag();

            holder.titleView.setText(model.getFeedbackTitleName());
            // regularTypeface is loaded in onCreateView, which runs before MyAllFeed creates this
            // adapter, so it is set by the time rows bind.
            holder.titleView.setTypeface(regularTypeface);

            holder.dateView.setText(model.getCreatedDate());
            holder.dateView.setTypeface(regularTypeface);

            // Only the font of createdDateView changes; its text comes from the row layout.
            holder.createdDateView.setTypeface(regularTypeface);
            holder.graphButton.setTypeface(regularTypeface);
            holder.viewButton.setTypeface(regularTypeface);
            // A new listener is set on every bind, replacing the one left on a recycled holder. It
            // reads linkEdit when tapped, not when bound, so the name typed into the row is what
            // gets sent.
            holder.updateLinkButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    create_your_link(model.getFeedbackId(), holder.linkEdit.getText().toString(), model.getFeedbackTitleName());
                }
            });

        }

        @Override
        public int getItemCount() {

            // Counts the list passed at construction; later changes to that list appear only after
            // the adapter is notified.
            return feedbacks.size();
        }

        /**
         * Holds one row's views. The graph and view listeners are set once here and find the
         * current item by adapter position at tap time, while the link button is wired per bind in
         * onBindViewHolder.
         */
        public class MyHolder extends RecyclerView.ViewHolder{
            TextView titleView;
            TextView dateView;
            TextView createdDateView;
            CardView cardView;
            TextView graphButton;
            TextView viewButton;

            EditText linkEdit;
            TextView updateLinkButton;
            TextView shareLinkButton;

            public MyHolder(View itemView) {
                super(itemView);

                  titleView=itemView.findViewById(R.id.feed_created_name_id1);
                  dateView=itemView.findViewById(R.id.feed_created_date_id1);
                  createdDateView=itemView.findViewById(R.id.created_date1_id);
                  cardView=itemView.findViewById(R.id.all_cardviewid);
                  graphButton=itemView.findViewById(R.id.graph_id);
                  viewButton=itemView.findViewById(R.id.view_id);

                // linkEdit holds the custom link name the owner types for this row.
                linkEdit=itemView.findViewById(R.id.link_edit_id);
                updateLinkButton=itemView.findViewById(R.id.create_update_link_id);
                shareLinkButton=itemView.findViewById(R.id.share_link_id);

                // getAdapterPosition returns -1 while the row is detached or the list is changing;
                // feedbacks.get(-1) then throws and the empty catch makes the tap do nothing.
                graphButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {

                            int position = getAdapterPosition();
                            FeedbackTitleModel model=feedbacks.get(position);

                            Intent intent=new Intent(getActivity(),GraphAnalysisActivity.class);
                            // The feedback id is sent under "graph_feedback_id_key" together with
                            // "come_id_key" set to "1"; GraphAnalysisActivity reads both keys.
                            intent.putExtra("graph_feedback_id_key",model.getFeedbackId());
                            intent.putExtra("come_id_key","1");
                            startActivity(intent);
                        }catch (Exception e){}
                    }
                });

                // Opens the customer list for this row's feedback, passing its id under
                // "mycust_feedback_id_key", with the same position lookup and silent catch as the
                // graph button.
                viewButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            int position = getAdapterPosition();
                            FeedbackTitleModel model=feedbacks.get(position);

                            Intent intent=new Intent(getActivity(), MyCustomerActivity.class);
                            intent.putExtra("mycust_feedback_id_key",model.getFeedbackId());
                            startActivity(intent);
                        }catch (Exception e){}

                    }
                });

            }


        }
    }



    RecyclerView recyclerView;
    FeedbackTitleAdapter adapter;
    /**
     * There is one progress dialog per request type. Each is created fresh when its request starts
     * and dismissed in both the success and error callbacks.
     */
    ProgressDialog feedLoadingDialog,linkLoadingDialog,createLinkDialog;
    Typeface boldTypeface,regularTypeface;

    ConnectionDetector connectionDetector;

    /**
     * Scratch reference used while parsing; a new model is created for each array element, so the
     * list entries are distinct objects.
     */
    FeedbackTitleModel feedbackTitle;
    ArrayList<FeedbackTitleModel> feedbackTitles;
    SharedPreferences preferences;
    /**
     * The owner's mobile number, or an empty string if none was stored. Both the title-list
     * request and the short-link request send it as "OwnerMobile".
     */
    String userMobile;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_all_feedback, container, false);

        ((MainHomeActivity)getActivity()).setTitle("My Feedback");
        recyclerView= (RecyclerView) view.findViewById(R.id.my_all_feedback_recycler_id);

        // Fonts are loaded from assets on each view creation and must exist before the adapter
        // binds any rows.
        boldTypeface=Typeface.createFromAsset(getActivity().getAssets(),"fonts/Panton-Bold.otf");
        regularTypeface=Typeface.createFromAsset(getActivity().getAssets(),"fonts/Panton-Regular.otf");

        preferences=getActivity().getSharedPreferences("homepreferences",Context.MODE_PRIVATE);
        userMobile=preferences.getString("user_mobile","");

        // The layout manager is set now, but the adapter is only attached when the response
        // arrives, so the list stays empty until then.
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);


        connectionDetector=new ConnectionDetector(getActivity());
        // Only one attempt is made. Without a connection the alert uses skip code "1", so OK just
        // closes it and the list stays empty.
        if (connectionDetector.isConnectingToInternet()){
            MyAllFeed(userMobile);
        } else {
            showAlertMessage("No Internet Connection","We can not detect any internet connectivity. Please check your internet connection and try again.",true,"1");
        }
        return view;
    }



    /**
     * Posts the owner's number to FeedbackTitles.php under homeScreen. The response needs a
     * "status" string and, when it is "200", a "feedback" array of objects with the five string
     * keys read below.
     */
    private void MyAllFeed(String userMobile) {
        feedLoadingDialog=new ProgressDialog(getActivity());
        feedLoadingDialog.setMessage("Please wait");
        feedLoadingDialog.show();
        feedLoadingDialog.setCanceledOnTouchOutside(false);

        AndroidNetworking.post(UrlLink.homeScreen+"/FeedbackTitles.php")
                .addBodyParameter("OwnerMobile",userMobile)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener(){

                    @Override
                    public void onResponse(JSONObject response) {
                        // Dismissed before parsing so the spinner closes even when parsing throws.
                        feedLoadingDialog.dismiss();
                        try {
                            String StatusCode=response.getString("status");

                            // Any status other than "200" leaves the list without an adapter and
                            // shows no message.
                            if (StatusCode.equals("200")){
                                // A fresh list per response, so a repeated call never appends to
                                // old entries.
                                feedbackTitles=new ArrayList<>();
                                JSONArray jsonArray=response.getJSONArray("feedback");
                                for (int i=0;i<jsonArray.length();i++){


                                    feedbackTitle=new FeedbackTitleModel();

                                    JSONObject jsonObject=jsonArray.getJSONObject(i);

                                    // getString throws JSONException if any key is missing or
                                    // null. The catch then drops the whole response, including
                                    // entries already parsed, because the adapter is never set.
                                    feedbackTitle.setFeedbackId(jsonObject.getString("FeedbackId"));
                                    feedbackTitle.setFeedbackTitleName(jsonObject.getString("FeedbackTitleName"));
                                    feedbackTitle.setCreatedDate(jsonObject.getString("CreatedDate"));

                                    feedbackTitle.setFb_link(jsonObject.getString("FeedbackShortUrl"));
                                    feedbackTitle.setUrl_flag(jsonObject.getString("UrlFlag"));

                                    feedbackTitles.add(feedbackTitle);
                                }
                                // For example, status "200" with an empty array gives size 0, so
                                // the "No data found" alert appears with skip code "0", and its OK
                                // starts MainHomeActivity again.
                                if (feedbackTitles.size()==0){
                                    showAlertMessage("Attention","No data found",true,"0");
                                }else {
                                    // A new adapter is built for each successful response and
                                    // wraps feedbackTitles directly.
                                    adapter=new FeedbackTitleAdapter(getActivity(),feedbackTitles);
                                    recyclerView.setAdapter(adapter);
                                    adapter.notifyDataSetChanged();
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    // On network or HTTP failure only the spinner closes and the trace is printed;
                    // the user sees no message.
                    @Override
                    public void onError(ANError anError) {
                        feedLoadingDialog.dismiss();
                        anError.printStackTrace();
                    }
                });



    }

    /**
     * Shows a dialog that cannot be cancelled. OK starts MainHomeActivity only when success is
     * true and skip_code is not "1"; the icon follows success. Traced: the no-connection call
     * (true, "1") shows the success icon and OK just closes; the empty-data call (true, "0")
     * restarts home; success false always just closes. Java 8 lets the listener capture success
     * because it is effectively final.
     */
    private void showAlertMessage(String title, String massage, boolean success, final String skip_code) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        // Concatenating with "" turns a null message into the text "null" rather than throwing.
        alertDialog.setMessage("" + massage)
                .setCancelable(false)
                .setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                if (success){
                                    if (!skip_code.equals("1")){
                                        Intent intent=new Intent(getActivity(),MainHomeActivity.class);
                                        startActivity(intent);
                                    }

                                }
                            }
                        });
        android.app.AlertDialog alert = alertDialog.create();
        alert.setTitle(""+title);
        if (success){
            alert.setIcon(R.drawable.success);
        }else {
            alert.setIcon(R.drawable.close);
        }
        alert.show();
    }

    /**
     * Asks the shorten script to register myurl_name as the short link for feedback_id under the
     * owner's number, then reports the result through showLinkMessage.
     */
    private void create_your_link(String feedback_id,String myurl_name,String feedback_name){
        linkLoadingDialog=new ProgressDialog(getActivity());
        linkLoadingDialog.setMessage("Please wait");
        linkLoadingDialog.show();
        linkLoadingDialog.setCanceledOnTouchOutside(false);

        AndroidNetworking.post("https://www.app-backend.example/FenviNor/FlWeb/weblink/shorten.php")
                .addBodyParameter("FeedbackId",feedback_id)
                .addBodyParameter("OwnerMobile",userMobile)
                .addBodyParameter("MyUrlName",myurl_name)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener(){

                    @Override
                    public void onResponse(JSONObject response) {
                        linkLoadingDialog.dismiss();
                        try {
                            String StatusCode=response.getString("status");
                            // shortUrl is read before the status is checked. If that key is
                            // missing, getString throws and no dialog appears, even for status
                            // "201" or "202".
                            String shorturl=response.getString("shortUrl");

                            // Status "200" means created, "201" means failed and "202" means the
                            // name is taken. All three pass success true, so each shows the
                            // success icon and OK goes home; any other status shows nothing.
                            if (StatusCode.equals("200")){

                                showLinkMessage("Available","Link created",true,shorturl);

                            }else if (StatusCode.equals("201")){
                                showLinkMessage("Failed","Error occured",true,shorturl);
                            }else if (StatusCode.equals("202")){
                                showLinkMessage("Not available","Already taken",true,shorturl);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        linkLoadingDialog.dismiss();
                        anError.printStackTrace();
                    }
                });
    }

    /**
     * Posts the feedback id as "fid" and the link name as "linkname" to create_link.php under
     * homeScreen, showing its own spinner until the reply arrives.
     */
    private void createLink(String feedbackId, String linkname) {
        createLinkDialog=new ProgressDialog(getActivity());
        createLinkDialog.setMessage("Please wait");
        createLinkDialog.show();
        createLinkDialog.setCanceledOnTouchOutside(false);

        AndroidNetworking.post(UrlLink.homeScreen+"/create_link.php")
                .addBodyParameter("fid",feedbackId)
                .addBodyParameter("linkname",linkname)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener(){

                    @Override
                    public void onResponse(JSONObject response) {
                        createLinkDialog.dismiss();
                        try {
                            // The status is read but not acted upon
                            response.getString("status").equals("200");

                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        // On failure only the spinner closes and the trace is printed.
                        createLinkDialog.dismiss();
                        anError.printStackTrace();
                    }
                });
    }

    /**
     * Builds the same kind of dialog as showAlertMessage. When success is true, OK always starts
     * MainHomeActivity with "openflag" set to "open_allfeedback_fragment"; when it is false, OK
     * only closes. The shorturl parameter is captured but not read in this method.
     */
    private void showLinkMessage(String title, String massage, boolean success,final String shorturl) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        alertDialog.setMessage("" + massage)
                .setCancelable(false)
                .setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                if (success){
                                    Intent intent=new Intent(getActivity(),MainHomeActivity.class);
                                    intent.putExtra("openflag","open_allfeedback_fragment");
                                    startActivity(intent);

                                }
                            }
                        });
        android.app.AlertDialog alert = alertDialog.create();
        alert.setTitle(""+title);
        if (success){
            alert.setIcon(R.drawable.success);
        }else {
            alert.setIcon(R.drawable.close);
        }
        alert.show();
    }


}
