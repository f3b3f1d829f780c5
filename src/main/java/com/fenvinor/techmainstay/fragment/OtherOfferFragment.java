/*
 * Loads coupon offers for the mobile number kept in shared preferences with one POST request,
 * lists them by customer mobile in a RecyclerView, and opens a detail dialog when a row's
 * more-info view is tapped. onCreateView sets up the list and search box and then starts
 * GetAllOtherOffer, whose success callback parses the JSON into OfferModel objects and installs a
 * new OtherOfferAdapter. Typing in the search box filters rows by customer mobile. The fragment's
 * offers field keeps the full parsed list, while the adapter holds its own list reference, which
 * the filter replaces with a filtered copy.
 */
package com.fenvinor.techmainstay.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.fenvinor.techmainstay.R;
import com.fenvinor.techmainstay.interfaces.ILoadMore;
import com.fenvinor.techmainstay.model.OfferModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment is its own query listener, registered on the search view in onCreateView.
 */
public class OtherOfferFragment extends Fragment implements SearchView.OnQueryTextListener{

    RecyclerView offerRecycler;
    /**
     * Full, unfiltered result of the last successful response; null until one arrives. The search
     * filter never shrinks this list, so an empty query can rebuild the adapter from it.
     */
    ArrayList<OfferModel> offers;
    /**
     * Null until a successful response builds it; onQueryTextChange checks this before filtering.
     */
    public OtherOfferAdapter otherOfferAdapter;
    Typeface regularTypeface,boldTypeface;
    SharedPreferences preferences;
    String userMobile;
    SearchView searchView;
    /**
     * A new dialog is made for each request and dismissed in both the success and the error
     * callback.
     */
    ProgressDialog progressDialog;
    public OtherOfferFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v= inflater.inflate(R.layout.fragment_other_offer, container, false);
        // If "user_mobile" is absent, the empty-string default is sent unchanged as OwnerMobile.
        preferences = getActivity().getSharedPreferences("homepreferences", Context.MODE_PRIVATE);
        offerRecycler = (RecyclerView)v.findViewById(R.id.other_offer_recycler_id);
        userMobile = preferences.getString("user_mobile","");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        boldTypeface= Typeface.createFromAsset(getActivity().getAssets(),"fonts/Panton-Bold.otf");
        regularTypeface= Typeface.createFromAsset(getActivity().getAssets(),"fonts/Panton-Regular.otf");
        // The layout manager must be set before any adapter is built, because the adapter
        // constructor casts getLayoutManager() to LinearLayoutManager.
        offerRecycler.setLayoutManager(linearLayoutManager);
        searchView= (SearchView)v.findViewById(R.id.searchView_otherid);
        searchView.setOnQueryTextListener(this);
        // The request runs on every onCreateView, so recreating the view fetches and rebuilds the
        // list again.
        GetAllOtherOffer(userMobile);
        return  v;
    }
    /**
     * Shows a blocking progress dialog, then posts the owner mobile with fixed start "0" and end
     * "9"; the response is handled asynchronously in the listener below.
     */
    private void GetAllOtherOffer(String userMobile){
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Please wait");
        progressDialog.show();
        AndroidNetworking.post("https://www.offers-api.example/appV1.2.2/Offers/GetCoupanCodes.php")
                .addBodyParameter("OwnerMobile",userMobile)
                .addBodyParameter("start","0")
                .addBodyParameter("end","9")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Dismissed before parsing, so the dialog closes even if parsing throws.
                        progressDialog.dismiss();
                        try {
                            // The status is compared as the string "200". Any other value leaves
                            // offers and the adapter as they were, so on the first load the list
                            // stays empty and search does nothing.
                            if (response.getString("status").equals("200")){
                                // Each successful response starts a fresh list, replacing the
                                // earlier one.
                                offers = new ArrayList<OfferModel>();
                                JSONArray jsonArray = response.getJSONArray("coupans");
                                // getString throws JSONException on any missing key, which aborts
                                // the whole loop. The adapter is then not replaced, even though
                                // offers already holds the partly filled list.
                                for (int i=0; i<jsonArray.length(); i++){
                                    OfferModel offerModel = new OfferModel();
                                    JSONObject object = jsonArray.getJSONObject(i);
                                    String id = object.getString("id");
                                    String offerCode = object.getString("OfferCode");
                                    String custMobile = object.getString("CustMobile");
                                    String discountType = object.getString("DiscountType");
                                    String discountTypeFlag = object.getString("DiscountTypeFlag");
                                    String discountNumber = object.getString("DiscountNumber");
                                    String freeItem = object.getString("FreeItem");
                                    String headerTitle = object.getString("HeaderTitle");
                                    String footerTitle = object.getString("FooterTitle");
                                    String discountForWhat = object.getString("DiscountForWhat");
                                    String validity = object.getString("Validity");
                                    String amountLimit = object.getString("AmountLimit");
                                    String offerName = object.getString("OfferName");
                                    String expirationDate = object.getString("ExpirationDate");
                                    String coupanCode = object.getString("CoupanCode");
                                    String coupanCodeStatus = object.getString("CoupanCodeStatus");

                                    offerModel.setId(id);
                                    offerModel.setOfferCode(offerCode);
                                    offerModel.setCustMobile(custMobile);
                                    offerModel.setDiscountType(discountType);
                                    offerModel.setDiscountTypeFlag(discountTypeFlag);
                                    offerModel.setDiscountNumber(discountNumber);
                                    offerModel.setFreeItem(freeItem);
                                    offerModel.setHeaderTitle(headerTitle);
                                    offerModel.setFooterTitle(footerTitle);
                                    offerModel.setDiscountForWhat(discountForWhat);
                                    offerModel.setValidity(validity);
                                    offerModel.setAmountLimit(amountLimit);
                                    offerModel.setOfferName(offerName);
                                    offerModel.setExpirationDate(expirationDate);
                                    offerModel.setCoupanCode(coupanCode);
                                    offerModel.setCoupanCodeStatus(coupanCodeStatus);
                                    offers.add(offerModel);
                                }
                                // The adapter gets the same list object as the offers field, so
                                // until a filter runs, both refer to one list.
                                otherOfferAdapter = new OtherOfferAdapter(getActivity(), offers);
                                offerRecycler.setAdapter(otherOfferAdapter);
                                otherOfferAdapter.notifyDataSetChanged();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        // On a network or server error, only a toast is shown; any list loaded
                        // earlier stays on screen.
                        progressDialog.dismiss();
                        Toast.makeText(getActivity(), "Something went wrong", Toast.LENGTH_SHORT).show();
                        anError.printStackTrace();
                    }
                });
    }
    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returns false so the SearchView keeps its default submit handling; filtering is done per
        // keystroke in onQueryTextChange.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Becomes true only when a non-empty query has been filtered.
        boolean status=false;
        // No list is shown yet (the request is pending or failed), so there is nothing to filter.
        if (otherOfferAdapter == null){
            return status;
        }
        // An empty query restores the full list by building a new adapter from offers, rather than
        // by filtering.
        if (newText.isEmpty()){
            offerRecycler.setVisibility(View.VISIBLE);
            otherOfferAdapter = new OtherOfferAdapter(getActivity(), offers);
            offerRecycler.setAdapter(otherOfferAdapter);
            otherOfferAdapter.notifyDataSetChanged();
        }else {
            // Lowercasing both sides makes the substring match case-insensitive. For example, "98"
            // matches both "9876543210" and "1298000000".
            String userinput = newText.toLowerCase();
            ArrayList<OfferModel> newlist = new ArrayList<OfferModel>();
            for (OfferModel offer : offers){
                String mobile = offer.getCustMobile().toLowerCase();
                System.out.println("***********"+mobile);
                if (mobile.contains(userinput)){
                    newlist.add(offer);
                }
            }
            status = true;
            // Only the adapter's list is replaced; the fragment's offers keeps every entry for the
            // next query.
            otherOfferAdapter.setfilter(newlist);
        }
            return status;
        }

    /**
     * Builds a dialog showing the chosen offer's customer mobile and its free item.
     */
    private void otherMoreInfo(OfferModel model) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.othermoreinfo_cell_layout);
        // Back presses and outside touches do not close the dialog; only the close text's listener
        // below dismisses it.
        dialog.setCancelable(false);
        dialog.show();
        TextView custMobileText = (TextView) dialog.findViewById(R.id.cust_mob_id4);
        TextView crossText = (TextView) dialog.findViewById(R.id.close_id4);
        TextView descriptionText = (TextView) dialog.findViewById(R.id.desc_text_id4);
        TextView description = (TextView) dialog.findViewById(R.id.desc_id4);
        custMobileText.setText(model.getCustMobile());
        description.setText(model.getFreeItem());

        crossText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * A null entry in the list is shown as a loading row and any other entry as an offer row. The
     * adapter also watches scrolling to ask a registered ILoadMore for more data.
     */
    public class OtherOfferAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
        Context context;
        ArrayList<OfferModel> offers;
        private final int VIEW_TYPE_ITEM = 0;
        private final int VIEW_TYPE_LOADING = 1;
        ILoadMore loadMoreListener;
        /**
         * Set to true once the scroll threshold is reached and reset only by setLoading, so
         * LoadMore fires at most once per reset.
         */
        boolean loading = false;
        /**
         * The number of rows from the end at which a load-more request is triggered.
         */
        int visibleThreshold = 5;
        int lastVisiblePosition, itemCount;
        OtherOfferAdapter(Context context, ArrayList<OfferModel> offers){
            this.context = context;
            this.offers = offers;
            // This cast relies on the LinearLayoutManager installed in onCreateView.
            final LinearLayoutManager layoutManager = (LinearLayoutManager)offerRecycler.getLayoutManager();
            offerRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    itemCount = layoutManager.getItemCount();
                    lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                    // With 10 items and last visible position 5, 10 <= 10 holds and the listener
                    // fires; at position 4, 10 <= 9 fails. A list shorter than the threshold
                    // triggers on its first scroll, and loading is set even when no listener is
                    // registered.
                    if (!loading && itemCount<=(lastVisiblePosition+visibleThreshold)){
                        if (loadMoreListener!=null){
                            loadMoreListener.LoadMore();
                        }
                        loading = true;
                    }
                }
            });
        }
        @Override
        public int getItemViewType(int position) {
            // A null placeholder in the list marks a loading row.
            return offers.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
        }
        public void setiLoadMore(ILoadMore iLoadMore){
            this.loadMoreListener = iLoadMore;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == VIEW_TYPE_ITEM) {
                View v= LayoutInflater.from(context).inflate(R.layout.otheroffer_cell_layout,parent,false);
                return new MyHolder(v);
            }else if (viewType == VIEW_TYPE_LOADING){
                View v= LayoutInflater.from(context).inflate(R.layout.item_loading,parent,false);
                return new LoadingViewHolder(v);
            }
            // getItemViewType produces only the two types handled above, so this return is reached
            // only for an unknown type.
            return null;
        }
        /**
         * Replaces this adapter's list reference with a copy of the filtered results and redraws,
         * leaving the fragment's full list untouched.
         */
        private void setfilter(ArrayList<OfferModel> newlist){
            offers = new ArrayList<>();
            offers.addAll(newlist);
            // This goes through the fragment's field, which refers to this same adapter because
            // setfilter is only called on otherOfferAdapter.
            otherOfferAdapter.notifyDataSetChanged();
            System.out.println("test filtered list");
        }
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof MyHolder){
                MyHolder myHolder = (MyHolder) holder;
                OfferModel model = offers.get(position);
                // Typefaces are set on every bind because holders are recycled between rows.
                myHolder.moreInfoView.setTypeface(regularTypeface);
                myHolder.mobileText.setTypeface(regularTypeface);
                myHolder.mobileLabel.setTypeface(regularTypeface);
                myHolder.mobileText.setText(model.getCustMobile());
            }else if (holder instanceof LoadingViewHolder){
                LoadingViewHolder loadingViewHolder = (LoadingViewHolder)holder;
                loadingViewHolder.progressBar.setIndeterminate(true);
            }
        }

        @Override
        public int getItemCount() {
            // Counts the adapter's current list, which is the filtered list after a search.
            return offers.size();
        }

        /**
         * Clears the loading flag so the next time the threshold is crossed, LoadMore is called
         * again.
         */
        public void setLoading(){
            loading=false;
        }

        public class MyHolder extends RecyclerView.ViewHolder{
            TextView moreInfoView;
            TextView mobileLabel;
            TextView mobileText;
            public MyHolder(@NonNull View itemView) {
                super(itemView);
                moreInfoView = (TextView)itemView.findViewById(R.id.otheroffer_moreinfo_id);
                mobileLabel =(TextView)itemView.findViewById(R.id.mob_text_id9);
                mobileText = (TextView)itemView.findViewById(R.id.mob_id9);
                moreInfoView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The row is looked up by its current adapter position in the adapter's
                        // current list, so a tap on a filtered row opens that row's offer.
                        int p = getAdapterPosition();
                        OfferModel model = offers.get(p);
                        otherMoreInfo(model);
                    }
                });
            }
        }
    }
    /**
     * Holder for the loading rows created for null list entries; it only exposes the row's
     * progress bar.
     */
    class LoadingViewHolder extends RecyclerView.ViewHolder{
        public ProgressBar progressBar;
        public LoadingViewHolder(View view) {
            super(view);
            progressBar = (ProgressBar)view.findViewById(R.id.progressBar);
        }
    }
}
