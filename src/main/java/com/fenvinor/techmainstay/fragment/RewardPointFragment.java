/*
 * Lists the owner's customers with their feedback points, filters them from a search box, and lets
 * the owner spend a customer's points. getCustPoints posts the owner mobile from preferences,
 * builds customers from the reply and installs a PointsAdapter. onQueryTextChange swaps the
 * adapter's items for customers matching by name or mobile, and setUserVisibleHint reloads the
 * list when the page becomes visible again. Tapping a row's use label opens usePointsDialog. Its
 * button checks the entry and passes a RewardPointsHistory to useMyPoints, which on a "200" status
 * shows a success alert whose OK opens CodeRewardPointActivity.
 */
package com.fenvinor.techmainstay.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.fenvinor.techmainstay.R;
import com.fenvinor.techmainstay.activities.Admin.CodeRewardPointActivity;
import com.fenvinor.techmainstay.common.ConnectionDetector;
import com.fenvinor.techmainstay.model.CustModel;
import com.fenvinor.techmainstay.model.RewardPointsHistory;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RewardPointFragment extends Fragment implements SearchView.OnQueryTextListener{

    RecyclerView pointsRecycler;
    /**
     * The full list from the latest fetch. Search filters from it and restores it, and each server
     * reply rebuilds it.
     */
    ArrayList<CustModel> customers;
    ProgressDialog progressDialog;
    ConnectionDetector connectionDetector;
    SharedPreferences preferences;
    String ownerMobile;
    /**
     * Stays null until a fetch returns at least one customer; onQueryTextChange checks for that.
     */
    PointsAdapter adapter;
    SearchView searchView;
    /**
     * Kept in a field so useMyPoints' callback can reach the dialog opened from a row.
     */
    Dialog usePointsDialog;
    Typeface  boldTypeface,regularTypeface;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_reward_point, container, false);

        pointsRecycler = (RecyclerView) view.findViewById(R.id.point_recycler_id);

        // Uses the same preferences file and "user_mobile" key as the profile screen. The owner's
        // mobile is sent with every request from this page.
        preferences = getActivity().getSharedPreferences("homepreferences", Context.MODE_PRIVATE);

        ownerMobile = preferences.getString("user_mobile", "");

        boldTypeface = Typeface.createFromAsset(getActivity().getAssets(),"fonts/Panton-Bold.otf");

        regularTypeface = Typeface.createFromAsset(getActivity().getAssets(),"fonts/Panton-Regular.otf");

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());

        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        pointsRecycler.setLayoutManager(layoutManager);

        searchView = (SearchView)view.findViewById(R.id.searchView_pointid);
        searchView.setOnQueryTextListener(this);
        connectionDetector = new ConnectionDetector(getActivity());

        // The fetch starts as the view is built, but the reply arrives later, so adapter stays
        // null until then.
        getCustPoints();

        return view;

    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submission to SearchView's default handling. All filtering
        // happens in onQueryTextChange as the text changes.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        Boolean found = false;
        // No list is shown yet (the request is pending or failed, or no customers came), so there
        // is nothing to filter.
        if (adapter == null){
            return found;
        }
        // An empty query restores the full list through a new adapter, which also drops the
        // narrowed items left by setfilter.
        if (newText.isEmpty()){
            pointsRecycler.setVisibility(View.VISIBLE);
            adapter = new PointsAdapter(getActivity(), customers);
            pointsRecycler.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }else {
            // The match is a case-insensitive substring test on name, then mobile. The else-if
            // adds a customer matching both only once. For example, the query "RA" becomes "ra"
            // and matches the name "Tara".
            newText =newText.toLowerCase();
            ArrayList<CustModel>filteredCustomers = new ArrayList<>();

            for(CustModel customer : customers){
                String customerName = customer.getCustName().toLowerCase();
                String customerMobile = customer.getCustMobile().toLowerCase();
                System.out.println("***********"+customerName);

                if(customerName.contains(newText)){
                    filteredCustomers.add(customer);
                }
                else if(customerMobile.contains(newText)){
                    filteredCustomers.add(customer);
                }

            }
            // Only the adapter's items are replaced; customers itself is untouched, so later
            // queries still search the full list.
            adapter.setfilter(filteredCustomers);
            found = true;
        }
        return found;
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Reloads each time the page becomes visible, so points changed since the last fetch are
        // shown.
        if (isVisibleToUser){

            System.out.println("visible");
            // Before the view exists onCreateView fetches the list itself.
            if (getView() != null) {
                getCustPoints();
            }
        }else{
            System.out.println("not visible");
        }
    }

    // use my points
    private void useMyPoints(RewardPointsHistory addPoints){

        // Replaces the shared field with a new dialog on each call; the callbacks dismiss
        // whichever one the field holds.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Please wait");
        progressDialog.show();
        progressDialog.setCanceledOnTouchOutside(false);

        AndroidNetworking.post("https://www.app-server.example/api/appV1.2.2/Offers/SavePointsHistory.php")
                .addBodyParameter("OwnerMobile", ownerMobile)
                .addBodyParameter("CustMobile", addPoints.getCustMobile())
                .addBodyParameter("UsedFor", addPoints.getUsedFor())
                .addBodyParameter("PointsAtTime", addPoints.getPointsAtTime())
                .addBodyParameter("UsedPoints", addPoints.getUsedPoints())

                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {

                        progressDialog.dismiss();
                        try {
                            String status = response.getString("status");
                            // Any other status, or a reply without "status", only closes the
                            // spinner and shows nothing.
                            if (status.equals("200")) {

                                usePointsDialog.dismiss();
                                showAlertMessage("Success","Point Used Sucessfully...",true);

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        progressDialog.dismiss();
                        Toast.makeText(getActivity(), "Something went wrong", Toast.LENGTH_SHORT).show();
                        anError.printStackTrace();
                    }
                });
    }



    // Alert Message
    private void showAlertMessage(String title, String message, boolean isSuccess) {

        // isSuccess is read inside the OK listener, so it must stay effectively final. Only a
        // success alert navigates on OK; a failure alert just closes.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setMessage("" + message)
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        if (isSuccess) {

                            Intent i = new Intent(getActivity(),CodeRewardPointActivity.class);
                            startActivity(i);

                        }

                    }
                });
        AlertDialog alert = builder.create();
        alert.setTitle("" + title);
        if (isSuccess) {

            alert.setIcon(R.drawable.ic_checked);

        } else {

            alert.setIcon(R.drawable.close);
        }


        alert.show();

    }

    // get cust points
    private void getCustPoints(){

        // A final local dialog, so the reply closes this instance even when several fetches
        // overlap through setUserVisibleHint.
        final ProgressDialog progress = new ProgressDialog(getActivity());
        progress.setMessage("Please wait");
        progress.show();
        progress.setCanceledOnTouchOutside(false);

        AndroidNetworking.post("https://www.app-server.example/api/appV1.2.2/Offers/getCustomers.php")
                .addBodyParameter("OwnerMobile", ownerMobile)
                .addBodyParameter("compare_flag", "1")

                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {

                        progress.dismiss();
                        try {
                            // The list is rebuilt before the status is checked, so a non-200 reply
                            // leaves customers empty.
                            customers = new ArrayList<>();
                            String status = response.getString("status");
                            if(status.equals("200"))
                            {
                                // getString and getJSONArray throw JSONException when a key is
                                // missing. That ends the loop early, and the catch below then
                                // skips installing the adapter.
                                JSONArray jsonArray = response.getJSONArray("cust");
                                for(int i=0; i<jsonArray.length(); i++)
                                {
                                    CustModel custModel = new CustModel();
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    custModel.setCustMobile(jsonObject.getString("CustMobile"));
                                    // The value is discarded, but getString still throws when
                                    // OwnerMobile is absent, so each entry must carry it.
                                    jsonObject.getString("OwnerMobile");
                                    custModel.setCustName(jsonObject.getString("CustName"));
                                    custModel.setCustDOB(jsonObject.getString("CustDob"));
                                    custModel.setCustAnniversary(jsonObject.getString("CustAnniversary"));

                                    // getString returns both "3" and a numeric 3 as "3", so either
                                    // form parses. Non-integer text throws NumberFormatException,
                                    // which the generic catch absorbs, again leaving the adapter
                                    // as it was.
                                    int visitedCount = Integer.parseInt(jsonObject.getString("VisitedCount"));
                                    custModel.setVisitedCount(visitedCount);

                                    int custFeedbackPoints = Integer.parseInt(jsonObject.getString("CustFeedbackPoints"));
                                    custModel.setCustFeedbackPoints(custFeedbackPoints);

                                    customers.add(custModel);
                                }

                                // An empty list keeps whatever adapter was installed before. On
                                // the first load that leaves adapter null, so searching does
                                // nothing.
                                if(!customers.isEmpty()) {
                                    adapter = new PointsAdapter(getActivity(),customers);
                                    pointsRecycler.setAdapter(adapter);
                                    adapter.notifyDataSetChanged();
                                }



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

     /**
      * A non-static inner class, so it uses the fragment's fonts, getActivity(), usePointsDialog
      * and useMyPoints directly.
      */
     public class PointsAdapter extends RecyclerView.Adapter<PointsAdapter.MyHolder> {

        Context context;
        ArrayList<CustModel> items = new ArrayList<>();

         PointsAdapter(Context context , ArrayList<CustModel> items){

            this.context = context;
            this.items = items;
        }

        /**
         * Copies the matches into a fresh list, then notifies through the fragment's adapter
         * field. That field is this instance when the call comes from onQueryTextChange.
         */
        private void setfilter(ArrayList<CustModel> filteredCustomers){
            items = new ArrayList<>();
            items.addAll(filteredCustomers);
            adapter.notifyDataSetChanged();
            System.out.println("test filtered list");
        }


        @Override
        public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View v = LayoutInflater.from(context).inflate(R.layout.points_cell_layout,parent,false);
            return new MyHolder(v);
        }

        @Override
        public void onBindViewHolder(MyHolder holder, int position) {

            try {


                // Binding runs inside a try, so a failure on one row is printed instead of ending
                // the bind.
                CustModel customer = items.get(position);
                holder.nameText.setText(customer.getCustName());
                holder.nameText.setTypeface(regularTypeface);

                holder.mobileLabel.setTypeface(regularTypeface);
                holder.mobileValue.setText(customer.getCustMobile());
                holder.mobileValue.setTypeface(regularTypeface);



                int points = customer.getCustFeedbackPoints();
                // Zero points hide both the count and the use label. INVISIBLE keeps their space,
                // so rows stay aligned. The VISIBLE branch is needed because holders are recycled:
                // a holder hidden for one row would otherwise stay hidden when reused for a row
                // with points.
                if (points == 0){

                    holder.pointsText.setVisibility(View.INVISIBLE);
                    holder.useForText.setVisibility(View.INVISIBLE);
                }else{

                    holder.pointsText.setVisibility(View.VISIBLE);
                    holder.useForText.setVisibility(View.VISIBLE);
                    holder.pointsText.setText(String.valueOf(points));
                }




            }catch (Exception e){

                e.printStackTrace();
            }



        }

        @Override
        public int getItemCount() {

            return items.size();
        }

        /**
         * Looks up the row views once per holder. The click listener reads items at tap time, so
         * it follows whichever list the adapter currently holds.
         */
        public class MyHolder extends RecyclerView.ViewHolder{

            TextView nameText;
            TextView mobileLabel;
            TextView mobileValue;
            TextView pointsText;
            TextView useForText;
            CardView cardView;

            public MyHolder(View view) {
                super(view);

                nameText = (TextView)view.findViewById(R.id.custo_name_id1);
                nameText = (TextView)view.findViewById(R.id.custo_name_id1);

                mobileLabel = (TextView)view.findViewById(R.id.cust_mobile_text_id9);
                mobileValue = (TextView)view.findViewById(R.id.cust_mobile_id9);

                useForText = (TextView)view.findViewById(R.id.point_usefor_id);
                cardView = (CardView)view.findViewById(R.id.point_cardviewid1);

                pointsText = (TextView)view.findViewById(R.id.all_points_id);




                useForText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The position is read at click time rather than at bind time, so after a
                        // filter the tap maps to the current items list.
                        int position = getAdapterPosition();
                        final CustModel customer = items.get(position);
                        int points = customer.getCustFeedbackPoints();
                        if (points == 0){

                            Toast.makeText(getActivity(),"No points in your wallet",Toast.LENGTH_SHORT).show();
                        }else{

                            // A new dialog is made on each tap and stored in the fragment field.
                            // setCancelable(false) means only the close icon or a successful use
                            // closes it.
                            usePointsDialog = new Dialog(getActivity());
                            usePointsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            usePointsDialog.setContentView(R.layout.dialog_usepoint_layout);
                            usePointsDialog.setCancelable(false);
                            usePointsDialog.show();

                            // These views are looked up after setContentView, since they live in
                            // the dialog's layout.
                            ImageView closeImg = (ImageView)usePointsDialog.findViewById(R.id.cancel_pointuse_id);
                            final EditText usedPointsEdit = (EditText)usePointsDialog.findViewById(R.id.used_points_id);
                            final EditText purposePointsEdit = (EditText)usePointsDialog.findViewById(R.id.purpose_points_id);
                            Button usePointsBtn = (Button)usePointsDialog.findViewById(R.id.use_button_id);
                            TextView y_pointsText = (TextView)usePointsDialog.findViewById(R.id.your_point_id);

                            int yoursPoints = customer.getCustFeedbackPoints();

                            y_pointsText.setText(String.valueOf(yoursPoints));

                            closeImg.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    usePointsDialog.dismiss();
                                }
                            });

                            usePointsBtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    // The checks run in order: amount entered, purpose entered,
                                    // then amount not above the balance. With a balance of 40, an
                                    // entry of 50 shows "Less points available", while 40 is
                                    // accepted.
                                    int yPoints = 0;
                                    String usedPoints = usedPointsEdit.getText().toString();
                                    String purposePoints = purposePointsEdit.getText().toString();

                                    int convertedPoints =0;
                                    try {
                                         convertedPoints = Integer.parseInt(usedPoints);
                                         yPoints = customer.getCustFeedbackPoints();
                                    }catch (Exception e){

                                        e.printStackTrace();
                                    }


                                    if (usedPoints.isEmpty()){

                                        usedPointsEdit.setError("Enter Used Points");
                                    }else if (purposePoints.isEmpty()){

                                        purposePointsEdit.setError("Enter Used For");
                                    }else if (yPoints < convertedPoints){

                                        Toast.makeText(getActivity(),"Less points available",Toast.LENGTH_SHORT).show();

                                    }else{


                                        // The dialog closes before the request is sent.
                                        // PointsAtTime is the customer's count from the last
                                        // fetch, and the used amount goes to the server as the
                                        // typed text.
                                        usePointsDialog.dismiss();

                                        RewardPointsHistory addPoints = new RewardPointsHistory();

                                        addPoints.setCustMobile(customer.getCustMobile());

                                        addPoints.setUsedFor(purposePoints);

                                        int yPoints2 = customer.getCustFeedbackPoints();

                                        addPoints.setPointsAtTime(String.valueOf(yPoints2));

                                        addPoints.setUsedPoints(usedPoints);

                                        // The list is not changed here; updated counts appear only
                                        // after a later fetch.
                                        useMyPoints(addPoints);

                                    }

                                }
                            });
                        }
                    }
                });
            }
        }
    }
}
