/*
 * Lets the user pick an industry template from a list fetched from the server. onCreate loads the
 * fonts, sets up a single-column RecyclerView and, when a connection is detected, calls
 * LoadIndustry; otherwise it shows a no-connection alert. LoadIndustry parses the JSON reply into
 * IndustryModel objects in the industries list, which the inner IndustryAdapter binds as rows.
 * Tapping a row's button opens DummySecondFeedbackActivity with that industry's id, while the Up
 * button and Back both start MainHomeActivity. The typeface fields are shared with the adapter, so
 * onCreate must set them before any row is bound.
 */
package com.fenvinor.techmainstay.activities.Admin;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.bumptech.glide.Glide;
import com.fenvinor.techmainstay.R;
import com.fenvinor.techmainstay.common.ConnectionDetector;
import com.fenvinor.techmainstay.model.IndustryModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IndustryActivity extends Activity {

    RecyclerView industryRecycler;
    ConnectionDetector connectionDetector;
    AlertDialog alertDialog;
    IndustryAdapter adapter;
    /**
     * Rebuilt from scratch on each successful load, and the adapter is handed this same list
     * reference.
     */
    ArrayList<IndustryModel>industries;
    /**
     * Holds the model currently being parsed; a new object is made for each array element, so list
     * entries are distinct.
     */
    IndustryModel industry;
    /**
     * Read by IndustryAdapter.onBindViewHolder as well as by this activity.
     */
    Typeface regularTypeface;
    Typeface boldTypeface;
    LinearLayout industryLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_industry);
        boldTypeface = Typeface.createFromAsset(getAssets(), "fonts/Panton-Bold.otf");
        regularTypeface = Typeface.createFromAsset(getAssets(), "fonts/Panton-Regular.otf");
        TextView selectText = (TextView)findViewById(R.id.select_ind_id);
        selectText.setTypeface(regularTypeface);
        getActionBar().setTitle("Select Template");
        getActionBar().setDisplayHomeAsUpEnabled(true);
        industryRecycler = (RecyclerView)findViewById(R.id.industry_select_recycler_id);
        // A span count of 1 lays the items out as a single vertical column.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(IndustryActivity.this, 1);
        industryRecycler.setLayoutManager(gridLayoutManager);
        industryLayout = (LinearLayout)findViewById(R.id.industry_linear_id);
        connectionDetector = new ConnectionDetector(IndustryActivity.this);
        // Without a connection no request is made, so the list stays empty and only the alert
        // appears.
        if (connectionDetector.isConnectingToInternet()){
            LoadIndustry();
        }else{
            showAlertMessage("No Internet Connection", "We can not detect any internet connectivity. Please check your internet connection and try again.", true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Up starts MainHomeActivity as a new launch rather than finishing this screen, and the
        // item is still passed on to super.
        if(id==android.R.id.home)
        {
            Intent intent = new Intent(IndustryActivity.this, MainHomeActivity.class);
            startActivity(intent);
        }
        return super.onOptionsItemSelected(item);

    }

    private void LoadIndustry()
    {
        // The dialog is dismissed first thing in both onResponse and onError, so it closes whether
        // the request succeeds, the JSON fails to parse or the network call fails.
        final ProgressDialog progressDialog = new ProgressDialog(IndustryActivity.this);
        progressDialog.setMessage("Please wait");
        progressDialog.show();
        // Touches outside the dialog do not close it while the request is running.
        progressDialog.setCanceledOnTouchOutside(false);
        AndroidNetworking.post("https://www.feedback-server.example/feedback/appV1.2.2/HomeScreen/GetIndustries.php")
                .addBodyParameter("secret","SECRET_PLACEHOLDER")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        progressDialog.dismiss();
                        try {
                            // The status is compared as a string: "200" means an "industry" array
                            // follows, "201" leads to no action, and any other value is ignored.
                            String status = response.getString("status");
                            if(status.equals("200"))
                            {
                                JSONArray industryArray = response.getJSONArray("industry");
                                industries =  new ArrayList<IndustryModel>();
                                // Each element must carry all four keys, because getString throws
                                // JSONException on a missing key; that exception ends the loop
                                // before the adapter is set, so no rows appear. For example, a
                                // three-element array with valid keys gives three models and three
                                // rows.
                                for(int i = 0; i<industryArray.length(); i++)
                                {
                                    JSONObject obj = industryArray.getJSONObject(i);
                                    industry = new IndustryModel();
                                    String ind_id = obj.getString("IndustryId");
                                    String ind_name = obj.getString("IndustryName");
                                    String ind_discription = obj.getString("Discription");
                                    String indus_img = obj.getString("IndustryImg");

                                    industry.setIndustry_id(ind_id);
                                    industry.setIndustry_name(ind_name);
                                    industry.setDiscription(ind_discription);
                                    industry.setIndustryImg(indus_img);

                                    industries.add(industry);
                                }
                                // A new adapter is created on each load and attached to the
                                // RecyclerView, replacing any earlier one.
                                adapter = new IndustryAdapter(IndustryActivity.this, industries);
                                industryRecycler.setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                            }
                            else if(status.equals("201"))
                            {
                            }
                        } catch (JSONException e) {
                            // Parse errors are only printed, so the user sees the dialog close
                            // with no list.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        // Request failures are likewise only logged, and nothing is shown to the
                        // user.
                        progressDialog.dismiss();
                        anError.printStackTrace();

                    }
                });
    }

    /**
     * Declared as a non-static inner class so it can read the activity's typefaces and call
     * startActivity.
     */
    public class IndustryAdapter extends RecyclerView.Adapter<IndustryAdapter.MyHolder>{
        Context context;
        /**
         * This empty initial list is always replaced by the constructor argument.
         */
        ArrayList<IndustryModel> industries = new ArrayList<>();
        IndustryAdapter(Context context, ArrayList<IndustryModel> industries)
        {
            this.context = context;
            this.industries = industries;
        }

        @Override
        public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            View view = layoutInflater.inflate(R.layout.industry_cell_layout, parent, false);
            return new MyHolder(view);
        }

        @Override
        public void onBindViewHolder(MyHolder holder, int position) {
            IndustryModel industryModel = industries.get(position);
            holder.nameView.setText(industryModel.getIndustry_name());
            holder.nameView.setTypeface(regularTypeface);
            holder.selectButton.setTypeface(regularTypeface);
            // An empty image string selects the bundled placeholder drawable; any other value is
            // given to Glide as the image source.
            String currentImg = industryModel.getIndustryImg().toString();
            if(currentImg.equals("")) {
                Glide.with(context).load(R.drawable.placeholder).into(holder.imageView);
            }
            else
            {
                Glide.with(context).load(industryModel.getIndustryImg().toString()).into(holder.imageView);
            }
        }

        @Override
        public int getItemCount() {
            return industries.size();
        }

        public class MyHolder extends RecyclerView.ViewHolder {
            TextView nameView;
            Button selectButton;
            ImageView imageView;

            public MyHolder(View itemView) {
                super(itemView);
                // Each listener is attached once, when the holder is created, not on every bind;
                // because it reads the adapter position at tap time, a recycled holder opens the
                // item it currently shows.
                selectButton = (Button)itemView.findViewById(R.id.preview_industry_button_id);
                nameView = (TextView)itemView.findViewById(R.id.industry_name_id);
                imageView = (ImageView)itemView.findViewById(R.id.industry_img_id);
                selectButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int adapterPosition = getAdapterPosition();
                        IndustryModel industryModel = industries.get(adapterPosition);
                        Intent intent = new Intent(IndustryActivity.this, DummySecondFeedbackActivity.class);
                        // Only the industry id is passed, under "industry_id_key", which the
                        // receiving activity has to read.
                        intent.putExtra("industry_id_key", industryModel.getIndustry_id());
                        startActivity(intent);
                    }
                });
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Without a call to super, Back does not finish this activity; it starts MainHomeActivity
        // on top instead.
        Intent intent = new Intent(IndustryActivity.this, MainHomeActivity.class);
        startActivity(intent);
    }

    /**
     * Builds a dialog that cannot be cancelled and has a single OK button with an empty handler,
     * so pressing OK just closes it. The last dialog built is kept in the alertDialog field.
     */
    private void showAlertMessage(String title,String message, final boolean justFinish)
    {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);

// Set up the buttons
        dialogBuilder.setMessage("" + message)
                .setCancelable(false)
                .setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                            }
                        });
        alertDialog=dialogBuilder.create();
        alertDialog.setTitle(""+ title);
        if(justFinish)
            alertDialog.setIcon(R.drawable.close);
        else
            alertDialog.setIcon(R.drawable.close);

        alertDialog.show();
    }
}
