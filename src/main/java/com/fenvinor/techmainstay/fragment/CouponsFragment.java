/*
 * Loads the coupon codes that belong to the owner whose mobile number is stored in shared
 * preferences and shows them in a searchable list. Each row can open a details dialog or redeem
 * the coupon. onCreateView reads the owner's mobile number and calls GetAllCoupons. That call
 * posts the number to the backend, parses the reply into OfferModel objects kept in offers, and
 * attaches a CouponAdapter through assignAdapter. Typing in the search view filters offers into
 * the adapter's own item list. Tapping a redeemable row's status asks for confirmation, then
 * useThisCoupon posts the redemption and opens CodeRewardPointActivity when it succeeds.
 */
package com.fenvinor.techmainstay.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.fenvinor.techmainstay.R;
import com.fenvinor.techmainstay.activities.Admin.CodeRewardPointActivity;
import com.fenvinor.techmainstay.model.OfferModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementing OnQueryTextListener lets the layout's search view send every text change straight
 * to this fragment once it is registered in onCreateView.
 */
public class CouponsFragment extends Fragment implements SearchView.OnQueryTextListener {

    ArrayList<OfferModel> offerList = new ArrayList<>();
    RecyclerView couponRecycler;
    ProgressDialog loadingDialog;
    SharedPreferences pref;
    String userMobile;
    /**
     * Holds the full, unfiltered list from the last successful load. The search filter always
     * reads from here, so narrowing the adapter's rows never shrinks this source list.
     */
    ArrayList<OfferModel> offers;
    SearchView searchView;
    /**
     * Kept apart from loadingDialog so a redeem request and a list load each dismiss their own
     * dialog.
     */
    ProgressDialog useCouponDialog;
    /**
     * Stays null until a load returns at least one coupon or the search text is cleared;
     * onQueryTextChange checks for null before filtering.
     */
    CouponAdapter couponAdapter;
    Typeface boldFont;
    Typeface regularFont;
    int pageIndex = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_coupons, container, false);
        couponRecycler = (RecyclerView) view.findViewById(R.id.coupon_recycler_id);

        // If no mobile number is stored under this key, the empty string is used and sent as
        // OwnerMobile.
        pref = getActivity().getSharedPreferences("homepreferences", Context.MODE_PRIVATE);
        userMobile = pref.getString("user_mobile", "");


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Both fonts are loaded once per view creation and reused by every row in onBindViewHolder
        // instead of reading the asset on each bind.
        boldFont = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Panton-Bold.otf");
        regularFont = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Panton-Regular.otf");

        couponRecycler.setLayoutManager(linearLayoutManager);
        searchView = (SearchView) view.findViewById(R.id.searchView_couponid);
        searchView.setOnQueryTextListener(this);
        // Starting with an empty list means a search typed before the response arrives loops over
        // nothing instead of failing on null.
        offers = new ArrayList<>();
        // The request is asynchronous, so the view is returned at once and the rows appear only
        // when the response listener attaches the adapter.
        GetAllCoupons(userMobile);

        return view;
    }

    private void GetAllCoupons(String ownerMobile) {

        // A fresh dialog is created for each load. Both onResponse and onError dismiss it, so it
        // closes on success and on network failure.
        loadingDialog = new ProgressDialog(getActivity());
        loadingDialog.setMessage("Please wait");
        loadingDialog.show();

        AndroidNetworking.post("https://www.coupons-backend.example/app/appV1.2.2/Offers/GetCoupanCodes.php")
                .addBodyParameter("OwnerMobile", ownerMobile)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {

                        // The dialog is dismissed before parsing so it closes even when parsing
                        // throws below.
                        loadingDialog.dismiss();

                        try {
                            String status = response.getString("status");

                            // Only status "200" builds the list. Any other status leaves the
                            // current rows and offers as they were and shows no message.
                            if (status.equals("200")) {

                                // The new list replaces the old one rather than adding to it, so
                                // the filter afterwards sees only the latest results.
                                offers = new ArrayList<OfferModel>();
                                JSONArray jsonArray = response.getJSONArray("coupans");

                                for (int i = 0; i < jsonArray.length(); i++) {
                                    OfferModel model = new OfferModel();
                                    JSONObject object = jsonArray.getJSONObject(i);
                                    // getString throws JSONException when a key is missing. That
                                    // stops the loop and skips assignAdapter, so rows parsed
                                    // before the bad entry stay in offers but are not shown until
                                    // the search text is cleared.
                                    String id = object.getString("id");
                                    String OfferCode = object.getString("OfferCode");
                                    String CustMobile = object.getString("CustMobile");
                                    String DiscountType = object.getString("DiscountType");
                                    String DiscountTypeFlag = object.getString("DiscountTypeFlag");
                                    String DiscountNumber = object.getString("DiscountNumber");
                                    String FreeItem = object.getString("FreeItem");
                                    String HeaderTitle = object.getString("HeaderTitle");
                                    String FooterTitle = object.getString("FooterTitle");
                                    String DiscountForWhat = object.getString("DiscountForWhat");
                                    String Validity = object.getString("Validity");
                                    String AmountLimit = object.getString("AmountLimit");
                                    String OfferName = object.getString("OfferName");
                                    String ExpirationDate = object.getString("ExpirationDate");
                                    String CoupanCode = object.getString("CoupanCode");
                                    String CoupanCodeStatus = object.getString("CoupanCodeStatus");

                                    model.setId(id);
                                    model.setOfferCode(OfferCode);
                                    model.setCustMobile(CustMobile);
                                    model.setDiscountType(DiscountType);
                                    model.setDiscountTypeFlag(DiscountTypeFlag);
                                    model.setDiscountNumber(DiscountNumber);
                                    model.setFreeItem(FreeItem);
                                    model.setHeaderTitle(HeaderTitle);
                                    model.setFooterTitle(FooterTitle);
                                    model.setDiscountForWhat(DiscountForWhat);
                                    model.setValidity(Validity);
                                    model.setAmountLimit(AmountLimit);
                                    model.setOfferName(OfferName);
                                    model.setExpirationDate(ExpirationDate);
                                    model.setCoupanCode(CoupanCode);
                                    model.setCoupanCodeStatus(CoupanCodeStatus);

                                    //adding offers in arraylist.
                                    offers.add(model);


                                }

                                // An empty array leaves any earlier adapter in place. On a first
                                // load it also leaves couponAdapter null.
                                if (!offers.isEmpty()) {

                                    assignAdapter(offers);
                                } else {

                                    Toast.makeText(getActivity(), "No data found", Toast.LENGTH_SHORT).show();
                                }


                            }

                        } catch (JSONException e) {
                            // The exception is only printed, so a malformed reply shows the user
                            // nothing beyond the dismissed dialog.
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        // On a network error, closing the dialog is the only visible effect; no
                        // retry and no message follow.
                        loadingDialog.dismiss();
                        anError.printStackTrace();
                    }
                });
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false lets the SearchView apply its default submit handling. All filtering
        // happens as the text changes.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String query) {

        // Clearing the text builds a new adapter over the full offers list instead of calling
        // setfilter. This also creates the adapter if none existed yet.
        if (query.isEmpty()) {
            couponRecycler.setVisibility(View.VISIBLE);
            couponAdapter = new CouponAdapter(getActivity(), offers);
            couponRecycler.setAdapter(couponAdapter);
            couponAdapter.notifyDataSetChanged();


        } else {
            // Matching is a case-insensitive substring test. For example, the query "AB" becomes
            // "ab" and matches a coupon code "XAB12". The else-if adds a model only once, even
            // when both its code and its customer mobile match.
            query = query.toLowerCase();
            ArrayList<OfferModel> filteritems = new ArrayList<>();
            for (OfferModel model : offers) {
                // Both fields come from getString in GetAllCoupons, which always gives a non-null
                // string, so toLowerCase is safe to call here.
                String couponCode = model.getCoupanCode().toLowerCase();
                String custMobile = model.getCustMobile().toLowerCase();

                System.out.println("***********" + couponCode);
                if (couponCode.contains(query)) {
                    filteritems.add(model);
                } else if (custMobile.contains(query)) {
                    filteritems.add(model);
                }
            }

            // no adapter exists until coupons have been loaded
            if (couponAdapter != null) {
                couponAdapter.setfilter(filteritems);
            }

            // True tells the SearchView the change was handled; the empty-text branch falls
            // through and returns false.
            return true;
        }

        return false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Adapter over items, a list it holds by reference. It is created with offers itself, and
     * setfilter later swaps in a separate list. A null entry would render as a loading row.
     */
    public class CouponAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        Context context;
        ArrayList<OfferModel> items;

        private final int VIEW_TYPE_ITEM = 0;
        private final int VIEW_TYPE_LOADING = 1;

        boolean loading = false;
        int loadThreshold = 5;

        CouponAdapter(Context context, ArrayList<OfferModel> mainList) {
            this.context = context;
            this.items = mainList;

            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) couponRecycler.getLayoutManager();


        }

        @Override
        public int getItemViewType(int position) {
            // The lists built in this fragment never contain null, so every row they produce uses
            // the item layout.
            return items.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == VIEW_TYPE_ITEM) {
                LayoutInflater layoutInflater = LayoutInflater.from(context);
                View view1 = layoutInflater.inflate(R.layout.coupon_cell_layout, parent, false);
                return new MyHolder(view1);
            } else if (viewType == VIEW_TYPE_LOADING) {
                View view = LayoutInflater.from(context)
                        .inflate(R.layout.item_loading, parent, false);
                return new LoadingViewHolder(view);
            }
            // getItemViewType only returns the two handled types, so this branch is reached only
            // if that mapping changes.
            return null;
        }

        // replaces the shown items with the filtered ones
        private void setfilter(ArrayList<OfferModel> filteritems) {
            // Copying into a new list means the filter never modifies offers, which the
            // empty-query branch still needs in full.
            items = new ArrayList<OfferModel>();
            items.addAll(filteritems);
            // Called on couponAdapter from onQueryTextChange, so this field and this adapter are
            // the same object here.
            couponAdapter.notifyDataSetChanged();
            System.out.println("test filtered list");
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int i) {
            if (holder instanceof MyHolder) {
                // Any exception while binding is swallowed, which can leave the row holding values
                // from an earlier binding of the recycled holder.
                try {
                    MyHolder myHolder = (MyHolder) holder;
                    final OfferModel model = items.get(i);

                    myHolder.couponName.setText(model.getCoupanCode());

                    // The typefaces are reapplied on every bind because holders are recycled
                    // between positions.
                    myHolder.couponName.setTypeface(regularFont);
                    myHolder.moreInfoButton.setTypeface(regularFont);
                    myHolder.statusText.setTypeface(regularFont);
                    myHolder.couponCode.setTypeface(regularFont);
                    myHolder.custMobileLabel.setTypeface(regularFont);
                    myHolder.custMobile.setTypeface(regularFont);
                    myHolder.custMobile.setText(model.getCustMobile());


                    // Status "1" shows Used, "2" shows Use (the only redeemable state), and "3"
                    // shows Expired. Any other value leaves statusText with whatever text it
                    // already had.
                    if (model.getCoupanCodeStatus().equals("1"))
                        myHolder.statusText.setText("Used");
                    else if (model.getCoupanCodeStatus().equals("2"))
                        myHolder.statusText.setText("Use");
                    else if (model.getCoupanCodeStatus().equals("3"))
                        myHolder.statusText.setText("Expired");


                } catch (Exception e) {
                }
            } else if (holder instanceof LoadingViewHolder) {
                LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
                // The footer row only spins; it carries no data.
                loadingViewHolder.progressBar.setIndeterminate(true);
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * The click listeners are attached once, when the holder is created. They read the row's
         * position at click time through getAdapterPosition, so they follow whatever item the
         * holder is currently bound to in the current, possibly filtered, items list.
         */
        public class MyHolder extends RecyclerView.ViewHolder {
            TextView couponName;
            TextView couponCode;
            TextView custMobileLabel;
            TextView custMobile;
            TextView statusText;
            TextView moreInfoButton;
            CardView cardView;

            public MyHolder(View itemView) {
                super(itemView);
                couponName = (TextView) itemView.findViewById(R.id.coupon_name_id);
                couponCode = (TextView) itemView.findViewById(R.id.coupon_code_text_id);
                custMobileLabel = (TextView) itemView.findViewById(R.id.cust_mob_text_id);
                custMobile = (TextView) itemView.findViewById(R.id.cust_mob_id2);
                statusText = (TextView) itemView.findViewById(R.id.coupon_status_id);
                moreInfoButton = (TextView) itemView.findViewById(R.id.coupon_moreinfo_id);
                cardView = (CardView) itemView.findViewById(R.id.coupon_cardviewid1);

                moreInfoButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int pos = getAdapterPosition();
                        // items is read at click time, so after filtering the position refers to
                        // the filtered list, not to offers.
                        OfferModel model = items.get(pos);
                        MoreInfo(model);

                    }
                });

                statusText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        int pos = getAdapterPosition();
                        final OfferModel model = items.get(pos);

                        // Only status "2" opens the confirmation. The final model captured here
                        // means Yes redeems the row that was tapped, even if the list changes
                        // while the dialog is open.
                        if (model.getCoupanCodeStatus().equals("2")) {

                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            builder.setMessage("Do you really want to use this Coupon?");
                            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    useThisCoupon(model);
                                }
                            });

                            // The handler is empty because AlertDialog buttons close the dialog by
                            // themselves.
                            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {

                                }
                            });
                            builder.show();
                        } else if (model.getCoupanCodeStatus().equals("1")) {
                            Toast.makeText(getActivity(), "This coupon code already used", Toast.LENGTH_SHORT).show();
                        } else if (model.getCoupanCodeStatus().equals("3")) {
                            Toast.makeText(getActivity(), "Sorry coupon code expired", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        }

        /**
         * Resets the loading flag to false; assignAdapter calls this after attaching a new
         * adapter.
         */
        public void setLoading() {
            this.loading = false;
        }

    }

    /**
     * Row holder for null entries, showing only a progress bar.
     */
    class LoadingViewHolder extends RecyclerView.ViewHolder {

        public ProgressBar progressBar;

        public LoadingViewHolder(View itemView) {
            super(itemView);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
        }
    }

    /**
     * Redeems one coupon by posting the owner's stored mobile number together with the model's
     * customer mobile, code and expiration date. The row's status is not changed locally, so it
     * keeps showing Use until the list is loaded again.
     */
    private void useThisCoupon(final OfferModel model) {

        useCouponDialog = new ProgressDialog(getActivity());
        useCouponDialog.setMessage("Please wait");
        useCouponDialog.show();

        AndroidNetworking.post("https://www.coupons-backend.example/app/appV1.2.2/Offers/UseCoupanCode.php")
                .addBodyParameter("OwnerMobile", userMobile)
                .addBodyParameter("CustMobile", model.getCustMobile())
                .addBodyParameter("CoupanCode", model.getCoupanCode())
                .addBodyParameter("ExpirationDate", model.getExpirationDate())
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {

                        useCouponDialog.dismiss();

                        try {
                            String status = response.getString("status");

                            // Status 200 confirms and opens CodeRewardPointActivity. 201, 202 and
                            // 203 each show their own message. Any other status shows nothing.
                            if (status.equals("200")) {

                                Toast.makeText(getActivity(), "used successfully", Toast.LENGTH_SHORT).show();

                                // The new activity is started on top of this one; the coupon list
                                // is not reloaded first.
                                Intent intent = new Intent(getActivity(), CodeRewardPointActivity.class);
                                startActivity(intent);

                            } else if (status.equals("201")) {

                                Toast.makeText(getActivity(), "Server Error Try Again", Toast.LENGTH_SHORT).show();
                            } else if (status.equals("202")) {

                                Toast.makeText(getActivity(), "Fields Missing", Toast.LENGTH_SHORT).show();
                            } else if (status.equals("203")) {

                                Toast.makeText(getActivity(), "Coupon code expired", Toast.LENGTH_SHORT).show();
                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        // As with loading, a network failure only closes the dialog.
                        useCouponDialog.dismiss();
                        anError.printStackTrace();
                    }
                });

    }

    /**
     * Shows a model's details in a dialog. Because it is not cancelable, the back key and outside
     * taps do not close it; only the cancel image does.
     */
    private void MoreInfo(OfferModel model) {

        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.codeinfo);
        dialog.setCancelable(false);
        dialog.show();

        ImageView cancel = (ImageView) dialog.findViewById(R.id.cancel_sign_up_id29);

        TextView custMobile = (TextView) dialog.findViewById(R.id.CustMobile_id);
        TextView validity = (TextView) dialog.findViewById(R.id.Validity_id);
        TextView amountLimit = (TextView) dialog.findViewById(R.id.AmountLimit_id);
        TextView offerName = (TextView) dialog.findViewById(R.id.OfferName_id);
        TextView expiration = (TextView) dialog.findViewById(R.id.ExpirationDate_id);
        TextView couponCode = (TextView) dialog.findViewById(R.id.CoupanCode_id);
        TextView offer = (TextView) dialog.findViewById(R.id.Offer_id);

        custMobile.setText(model.getCustMobile());
        validity.setText(model.getValidity());
        amountLimit.setText(model.getAmountLimit());
        offerName.setText(model.getOfferName());
        expiration.setText(model.getExpirationDate());
        couponCode.setText(model.getCoupanCode());
        // The Offer field shows the model's DiscountForWhat value.
        offer.setText(model.getDiscountForWhat());

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();
            }
        });

    }

    /**
     * Creates a new adapter for every successful load. The adapter wraps the list passed in, which
     * is offers, directly.
     */
    private void assignAdapter(ArrayList<OfferModel> offers) {
        couponAdapter = new CouponAdapter(getActivity(), offers);
        couponRecycler.setAdapter(couponAdapter);
        couponAdapter.notifyDataSetChanged();
        couponAdapter.setLoading();
    }
}
