/*
 * Lets an admin pick customers from a list fetched from the backend and pass their mobile numbers
 * on to the home screen. onCreate reads the launching intent, and each birthday, anniversary or
 * all key it finds (when a connection is detected) goes through getalldata to getCustomers.
 * getCustomers posts the owner's mobile with a compare flag, parses the "cust" array into
 * allCustomers and builds a myadapter over it. Search text filters allCustomers into the adapter,
 * while row and select-all checkboxes update each model's check flag and the shared
 * selectedCustomers set. The select menu item joins the selected mobiles with commas and starts
 * MainHomeActivity.
 */
package com.fenvinor.techmainstay.activities.Admin;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.fenvinor.techmainstay.R;
import com.fenvinor.techmainstay.common.ConnectionDetector;
import com.fenvinor.techmainstay.extra.Global;
import com.fenvinor.techmainstay.model.CustModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SendMessageActivity extends AppCompatActivity implements SearchView.OnQueryTextListener {

    RecyclerView recyclerView;
    myadapter adapter;
    public ArrayList<CustModel> customer_list;
    /**
     * Full result of the current fetch. Search always filters this list rather than the adapter's
     * current rows, so shortening the query brings earlier matches back. getalldata replaces it
     * before each fetch.
     */
    ArrayList<CustModel> allCustomers = new ArrayList<>();
    String selectedMobiles;
    SearchView searchView;
    CheckBox selectAllCheckBox;
    /**
     * Checked customers, shared by the row listeners, the select-all listener and the select menu
     * item. Because it is a HashSet, adding the same model instance again does not store it twice.
     */
    HashSet selectedCustomers;
    String ownerMobile;
    /**
     * Month and day as "MM/dd" in the device time zone, built in onCreate and passed to
     * getalldata.
     */
    String currentDate;
    LinearLayout totalCustomersLayout;
    TextView totalCustomersText;
    ProgressDialog progressDialog;
    int pageNumber = 1;

    Typeface typeface;
    SharedPreferences prefs;
    /**
     * Taken from the "type_radio_key" extra and forwarded unchanged as "startkey" when the
     * selection is sent on.
     */
    String startKey;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_message);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Owner's mobile, or an empty string if none is stored. It is sent as OwnerMobile with
        // every fetch.
        prefs = getSharedPreferences("homepreferences", MODE_PRIVATE);
        ownerMobile = prefs.getString("user_mobile", "");

        recyclerView= findViewById(R.id.Recycler_Contact_Details);
        // A grid with a span count of one lays the rows out as a single vertical list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        recyclerView.setLayoutManager(gridLayoutManager);
        selectAllCheckBox = findViewById(R.id.contact_details_checkbox_id);
        searchView = findViewById(R.id.searchView_addcustomer);
        searchView.setOnQueryTextListener(this);

        selectedCustomers = new HashSet<>();

        Calendar calendar1 = Calendar.getInstance(TimeZone.getDefault());
        int currentYear = calendar1.get(Calendar.YEAR);
        int currentMonthNumber = calendar1.get(Calendar.MONTH)+1;
        int currentDayNumber = calendar1.get(Calendar.DAY_OF_MONTH);

         // Pads single-digit values so the date keeps a fixed width, e.g. March 7 gives "03" and
         // "07", so currentDate becomes "03/07".
         String currentMonth = currentMonthNumber<10?"0"+currentMonthNumber:String.valueOf(currentMonthNumber);
         String currentDayNum = currentDayNumber<10?"0"+currentDayNumber:String.valueOf(currentDayNumber);

        currentDate = currentMonth+"/"+currentDayNum;

        totalCustomersLayout = findViewById(R.id.linear_layout_total_cust);
        totalCustomersText = findViewById(R.id.total_cust);

        ConnectionDetector detector = new ConnectionDetector(SendMessageActivity.this);

        Intent intent = getIntent();
        // The launching intent must carry extras. Each of the three type keys is optional and is
        // null when absent.
        String typebirthdaykey = intent.getExtras().getString("type_birthday_key");
        String typeanniversarykey = intent.getExtras().getString("type_anniversary_key");
        String typeallkey = intent.getExtras().getString("type_all_key");

        startKey = intent.getExtras().getString("type_radio_key");

        // Each type key that is present clears the global selected-contact and customer lists and
        // then starts its own fetch, so the three blocks are independent of one another.
        if(typebirthdaykey != null){

            Global.selected_contacts_list.clear();
            Global.customer_list.clear();

            String startkey = intent.getExtras().getString("type_birthday_key");
            if(detector.isConnectingToInternet()){
                getalldata(startkey, currentDate);
            }else{
                // Passing exit as true makes the OK button finish the activity, because there is
                // nothing to show without data.
                showAlertMessage("No Internet Connection", "We can not detect any internet connectivity. Please check your internet connection and try again.", true);
            }
        }
        if(typeanniversarykey != null){

            Global.selected_contacts_list.clear();
            Global.customer_list.clear();

            String startkey = intent.getExtras().getString("type_anniversary_key");
            if(detector.isConnectingToInternet()){
                getalldata(startkey, currentDate);
            }else{
                showAlertMessage("No Internet Connection", "We can not detect any internet connectivity. Please check your internet connection and try again.", true);
            }
        }
        if(typeallkey != null){

            Global.selected_contacts_list.clear();
            Global.customer_list.clear();

            String startkey = intent.getExtras().getString("type_all_key");
            if(detector.isConnectingToInternet()){
                getalldata(startkey, currentDate);
            }else{
                showAlertMessage("No Internet Connection", "We can not detect any internet connectivity. Please check your internet connection and try again.", true);
            }
        }
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit handling to the SearchView; all filtering happens as the
        // text changes.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        boolean onchange = false;
        try {

            // With no text, the adapter is rebuilt over customer_list instead of being filtered.
            if(newText == null){
                recyclerView.setVisibility(View.VISIBLE);
                adapter = new myadapter(SendMessageActivity.this, customer_list);
                recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();

            }else {
                // Only the query and the name are lowercased, so the mobile is matched as a plain
                // substring. For example, "98" matches mobile "9876543210", and "Ann" becomes
                // "ann" and matches the name "Anna".
                newText = newText.toLowerCase();
                ArrayList<CustModel> newList = new ArrayList<>();

                for (CustModel customer : allCustomers) {

                    String customername = customer.getCustName();
                    String customermobile = customer.getCustMobile();
                    customername = customername.toLowerCase();
                    System.out.println("***********" + customermobile);

                    if (customermobile.contains(newText) || customername.contains(newText)) {
                        newList.add(customer);
                    }
                }
                // setfilter copies the matches into the adapter's own list, so allCustomers stays
                // complete for the next keystroke.
                adapter.setfilter(newList);
                onchange = true;
            }
        }catch (Exception e){}
        return onchange;
    }

    /**
     * The dialog cannot be cancelled, so it closes only through OK. When exit is true, OK also
     * closes this screen.
     */
    private void showAlertMessage(String title, String content, final boolean exit) {

        AlertDialog.Builder al = new AlertDialog.Builder(SendMessageActivity.this);
        al.setMessage("" + content).setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (exit) {
                    finish();
                }
            }
        });
        AlertDialog dialog = al.create();
        dialog.setTitle("" + title);
        if (exit) {
            dialog.setIcon(R.drawable.close);
        } else {
            dialog.setIcon(R.drawable.close);
        }
        dialog.show();
    }

    /**
     * Maps the key to the backend compare flag: "Birthday" gives "2", "Anniversary" gives "3" and
     * "All" gives "1". Any other key starts no request.
     */
    private void getalldata(String startkey, String currentDate1) {

        // A fresh list makes sure a repeated fetch does not add to the previous results.
        allCustomers = new ArrayList<>();


        if(startkey.equals("Birthday")){
            getCustomers("0", "14", "2");
        }
        else if(startkey.equals("Anniversary")){
            getCustomers("0", "14", "3");
        }
        else if(startkey.equals("All")){
            getCustomers("0", "14", "1");
        }
    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.select_contact_menu, menu);

        MenuItem item = menu.findItem(R.id.select);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();



        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            // Up navigation simply closes this screen. The call still falls through to super
            // below.
            finish();
        }
        if(id ==R.id.select){

            // With nothing ticked, a toast is shown and no navigation happens.
            if(selectedCustomers.isEmpty()){
                Toast.makeText(SendMessageActivity.this,"Please Select Contact", Toast.LENGTH_SHORT).show();
            }
            else {

                ArrayList<CustModel> selectedlist = new ArrayList<>();

                // Copying the set into a list gives indexed access. The joined order follows the
                // HashSet's iteration order, not the order shown on screen.
                selectedlist.addAll(selectedCustomers);
                selectedMobiles = selectedlist.get(0).getCustMobile();

                // Joins the mobiles with commas and no spaces, e.g. three selections give
                // "m1,m2,m3".
                for (int i = 1; i < selectedlist.size() ; i++){
                    selectedMobiles = selectedMobiles +","+ selectedlist.get(i).getCustMobile();
                }


                // MainHomeActivity gets "open_send_offer" as openflag, along with the start key
                // and the joined mobile list.
                Intent intent = new Intent(SendMessageActivity.this, MainHomeActivity.class);
                intent.putExtra("openflag", "open_send_offer");
                intent.putExtra("startkey", startKey);
                intent.putExtra("selected_contact_list", selectedMobiles);
                startActivity(intent);

            }
        }


        return super.onOptionsItemSelected(item);
    }


    /**
     * Shows name, mobile and a checkbox for each customer in filteredList. The checkbox state
     * lives on the CustModel, and selections are mirrored into the activity's selectedCustomers.
     */
    public class myadapter extends RecyclerView.Adapter<myadapter.MyHolder>{

        Context context;
        ArrayList<CustModel> filteredList;


        public myadapter(Context context, ArrayList<CustModel> getdatalist) {

            this.context = context;
            // Keeps a reference to the caller's list rather than a copy, so the first adapter
            // reads allCustomers directly.
            this.filteredList = getdatalist;

        }
        @Override
        public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.all_contact_details, parent, false);
            return new MyHolder(view);
        }

        /**
         * Replaces the shown rows with a copy of the given matches and redraws the list.
         */
        private void setfilter(ArrayList<CustModel> getdatalist) {
            filteredList = new ArrayList<>();
            filteredList.addAll(getdatalist);
            adapter.notifyDataSetChanged();
            System.out.println("test filtered list");
        }

        @Override
        public void onBindViewHolder(final MyHolder holder, int position) {
            final CustModel model = filteredList.get(position);
            holder.c_name.setText(model.getCustName().toString());
            holder.c_mob.setText(model.getCustMobile().toString());

            // Holders are recycled, so the checkbox is set from the model on every bind. Otherwise
            // a recycled row would keep another customer's tick.
            if(model.isCheck()){
                holder.checkBox.setChecked(true);
            }else{
                holder.checkBox.setChecked(false);
            }

            // The select-all listener is set again on every bind and always acts on the current
            // filteredList. Selecting all during a search therefore selects only the matching
            // customers and replaces any earlier selection.
            selectAllCheckBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if(selectAllCheckBox.isChecked()){

                        // The set is cleared first so that afterwards it holds exactly the
                        // customers currently shown.
                        selectedCustomers.clear();
                         for(CustModel model: filteredList){
                             model.setCheck(true);
                             selectedCustomers.add(model);
                         }
                        adapter.notifyDataSetChanged();
                    }else{

                        selectedCustomers.clear();
                        selectAllCheckBox.setChecked(false);
                        for(CustModel model: filteredList){
                            model.setCheck(false);
                        }
                        adapter.notifyDataSetChanged();
                    }

                }
            });

            holder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if(holder.checkBox.isChecked()){

                        // The model flag and the set are updated together so a rebind and the
                        // select menu item agree.
                        selectedCustomers.add(model);
                        model.setCheck(true);
                        holder.checkBox.setChecked(true);

                        // Ticks select-all once the number selected equals the number shown. For
                        // example, with five rows shown, ticking the fifth brings the set size to
                        // five.
                        if(filteredList.size() == selectedCustomers.size()){
                            selectAllCheckBox.setChecked(true);
                        }

                    }else{

                        selectedCustomers.remove(model);
                        model.setCheck(false);
                        holder.checkBox.setChecked(false);

                        // Any mismatch in count after unticking clears the select-all box.
                        if(filteredList.size() != selectedCustomers.size()){
                            selectAllCheckBox.setChecked(false);
                        }
                    }
                }
            });

        }

        @Override
        public int getItemCount() {
            return filteredList.size();
        }

        public class MyHolder extends RecyclerView.ViewHolder {

            TextView c_name, c_mob;
            CheckBox checkBox;
            CardView cardView;


            public MyHolder(View itemView) {
                super(itemView);

                c_name = itemView.findViewById(R.id.customernameid);
                // The activity's shared typeface is applied to both labels and the checkbox of
                // every row.
                c_name.setTypeface(typeface);

                c_mob = itemView.findViewById(R.id.customermobileid);
                c_mob.setTypeface(typeface);

                checkBox = itemView.findViewById(R.id.contactdetailscheckbox);
                checkBox.setTypeface(typeface);

                cardView = itemView.findViewById(R.id.cardviewid1);

            }
        }
    }


    /**
     * Shows a progress dialog that cannot be dismissed by touching outside it, then posts the
     * owner mobile and compare flag. Rows are built only when the response status is "200"; any
     * other status just closes the dialog.
     */
    private void getCustomers(String offset, String limit, String compareFlag){
        progressDialog = new ProgressDialog(SendMessageActivity.this);
        progressDialog.setMessage("Please wait");
        progressDialog.show();
        progressDialog.setCanceledOnTouchOutside(false);
        AndroidNetworking.post("https://backend.example/service/appV1.2.2/Offers/getCustomers.php")
                .addBodyParameter("OwnerMobile", ownerMobile)
                .addBodyParameter("compare_flag", compareFlag)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // The dialog is dismissed before parsing so it closes even if the JSON
                        // turns out to be malformed.
                        progressDialog.dismiss();
                        try {
                            String status = response.getString("status");

                            if(status.equals("200")){
                                JSONArray jsonArray;
                                jsonArray = response.getJSONArray("cust");

                                for (int i = 0; i < jsonArray.length(); i++) {
                                    CustModel model = new CustModel();
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                                    // Each field is read with getString, so a missing key throws a
                                    // JSONException and stops the loop. A non-numeric VisitedCount
                                    // throws a NumberFormatException. In either case, rows parsed
                                    // earlier stay in allCustomers, but no adapter is built.
                                    model.setCustMobile(jsonObject.getString("CustMobile"));
                                    jsonObject.getString("OwnerMobile");
                                    model.setCustName(jsonObject.getString("CustName"));
                                    model.setCustDOB(jsonObject.getString("CustDob"));
                                    model.setCustAnniversary(jsonObject.getString("CustAnniversary"));
                                    model.setVisitedCount(Integer.parseInt(jsonObject.getString("VisitedCount")));

                                    allCustomers.add(model);
                                }
                                try{
                                    // The total shown is the size of the full fetched list, not
                                    // the size of any later search result.
                                    int count = allCustomers.size();
                                    totalCustomersText.setText(String.valueOf(count));

                                    adapter = new myadapter(SendMessageActivity.this, allCustomers);
                                    recyclerView.setAdapter(adapter);
                                    adapter.notifyDataSetChanged();
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }
                        }catch (JSONException e){
                            e.printStackTrace();
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        // On failure the dialog is closed and a toast is shown. allCustomers and
                        // the adapter are left as they were.
                        progressDialog.dismiss();
                        Toast.makeText(SendMessageActivity.this,"Something went wrong", Toast.LENGTH_SHORT).show();
                        anError.printStackTrace();
                    }
                });
    }
}
