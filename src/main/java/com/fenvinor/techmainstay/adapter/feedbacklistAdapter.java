/*
 * Backs a paged feedback list. A scroll listener calls ILoadMore.LoadMore when the last visible
 * position comes within loadMoreThreshold of the end. isLoadingAdded then blocks further calls
 * until setLoadingAdded, removeLoadingFooter or clear resets it. Null entries in the list render
 * as a progress row, and every other entry renders as a card showing the customer's name, comment,
 * date, and a 0..100 overall rating shown as five stars. Tapping share first checks the
 * storage-write permission. It then runs shareTask, which turns the card into a bitmap, inserts it
 * into MediaStore and opens a share chooser. The context must be an Activity, and the RecyclerView
 * must already have a LinearLayoutManager when the adapter is built.
 */
package com.fenvinor.techmainstay.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import com.fenvinor.techmainstay.R;
import com.fenvinor.techmainstay.interfaces.ILoadMore;
import com.fenvinor.techmainstay.model.Feedback_pojo;
import com.fenvinor.techmainstay.viewtobitmap.viewtobitmapMethod;

import java.util.List;

public class feedbacklistAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Passed to requestPermissions, so the Activity's permission-result callback receives 1 for
     * this request.
     */
    int permissionRequestCode =  1 ;
    private static final int ITEM = 0 ;
    private static final int LOADING = 1 ;
    private final List<Feedback_pojo> feedbacks ;

    private boolean isLoadingAdded = false ;
    ILoadMore loadMoreListener ;
    /**
     * Example: with 20 items, a last visible position of 15 triggers a load (20 <= 15 + 5), while
     * 14 does not (20 > 19).
     */
    int loadMoreThreshold = 5 ;
    RecyclerView recyclerView ;
    Typeface regularFont,boldFont ;
    int totalItemCount,lastVisiblePosition,visibleItemCount;

    Context context ;
    public feedbacklistAdapter(RecyclerView recyclerView,List<Feedback_pojo> feedbackList,Context context)
    {
        feedbacks = feedbackList ;
        this.recyclerView = recyclerView ;
        this.context = context ;
        boldFont = Typeface.createFromAsset(context.getAssets(), "fonts/Panton-Bold.otf");
        regularFont = Typeface.createFromAsset(context.getAssets(), "fonts/Panton-Regular.otf");
        // The cast needs a LinearLayoutManager already set on the RecyclerView. The manager is
        // captured once, so replacing it later leaves the listener reading the old one.
        final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();


        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {

                super.onScrolled(recyclerView, dx, dy);
                visibleItemCount = layoutManager.getChildCount();
                totalItemCount = layoutManager.getItemCount();
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();

                // request the next page once the last visible item is within the threshold of the end
                if( (!isLoadingAdded) && (totalItemCount <= ( (lastVisiblePosition + loadMoreThreshold)) ))
                {
                    if(loadMoreListener!=null)
                    {
                        loadMoreListener.LoadMore();
                    }
                    // The flag is set even when no listener is registered, so a listener added
                    // later is not called until the flag is cleared.
                    isLoadingAdded = true ;
                }

            }
        });


    }
    /**
     * Registers the page loader; there is only one, and a new one replaces the old.
     */
    public  void setiLoadMore(ILoadMore loadMore1)
    {
        loadMoreListener = loadMore1 ;
    }



    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder viewholder = null ;

        switch (viewType)
        {
            case ITEM :
                View view = inflater.inflate(R.layout.new_feedback_cell_layout,parent,false);
                viewholder = new FeedbackViewHolder(view);
                break;


            case LOADING:
                View view1 = inflater.inflate(R.layout.item_progress,parent,false);
                viewholder = new LoadingVH(view1);
                break;
            default:
                break;
        }
        return viewholder;

    }






    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // For a loading row this is null; only the ITEM branch reads it.
        Feedback_pojo feedback_pojo =  feedbacks.get(position);

        switch (getItemViewType(position))
        {
            case ITEM:
                final  FeedbackViewHolder feedbackViewHolder = (FeedbackViewHolder) holder ;


                String name = feedback_pojo.getCustomerName();

                // A null name shows as "Anonymous"; an empty string is shown as it is.
                if(name==null)
                    name  = "Anonymous";
                feedbackViewHolder.customerName.setText(name);

                feedbackViewHolder.customerName.setTypeface(regularFont);
                feedbackViewHolder.customerComment.setText(feedback_pojo.getCustomerComment());
                feedbackViewHolder.customerComment.setTypeface(regularFont);
                feedbackViewHolder.feedbackDate.setText(feedback_pojo.getFeedbackDate().toString());
                feedbackViewHolder.feedbackDate.setTypeface(regularFont);

                // overall experience is on a 0..100 scale, the bar shows 5 stars
                Float myrate = Float.parseFloat(feedback_pojo.getOverallExp());
                // The value must parse as a float, or this throws. Example: "70" gives 70 / 20 =
                // 3.5 stars, and "0" gives 0.
                if(myrate == 0)
                    myrate = (float)0.0 ;
                else
                    myrate = myrate/20 ;

                feedbackViewHolder.ratingBar.setRating(myrate);




                // The listener keeps this holder's item view, so the shared image is the card as
                // it is currently bound.
                feedbackViewHolder.shareButton.setOnClickListener(new shareListener(feedbackViewHolder.itemView));
                break;

            case LOADING:
                LoadingVH loadingVH = (LoadingVH) holder ;
                loadingVH.progressBar.setIndeterminate(true);
                break;


        }

    }


    /**
     * Clears isLoadingAdded so the next scroll near the end requests another page; call it once a
     * page has arrived.
     */
    public  void setLoadingAdded()
    {
        isLoadingAdded = false  ;
    }


    @Override
    public int getItemCount() {
        return feedbacks.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry marks the loading row, so a footer is shown by putting null in the list.
        return (feedbacks.get(position) == null) ? LOADING : ITEM ;
    }


    class LoadingVH extends RecyclerView.ViewHolder {
        public ProgressBar progressBar ;
        public LoadingVH(View view)
        {
            super(view);
            progressBar = view.findViewById(R.id.loadmore_progress);
        }
    }


    /**
     * Caches the card's views, fixes the bar at five stars, and turns on the item view's drawing
     * cache, building it once when the holder is created.
     */
    class  FeedbackViewHolder extends  RecyclerView.ViewHolder{

        // these are the instance variables
        CardView cardView;
        ImageButton shareButton;


        TextView customerName , customerComment, feedbackDate ;
        RatingBar ratingBar ;
        View itemView ;


        FeedbackViewHolder(View view)
        {
            super(view);
            cardView = view.findViewById(R.id.feedbackCard);
            customerName = view.findViewById(R.id.customer_name);
            customerComment = view.findViewById(R.id.customer_comment);
            feedbackDate = view.findViewById(R.id.feedbackdate);
            shareButton = view.findViewById(R.id.shareButton);
            ratingBar = view.findViewById(R.id.ratingBar);
            ratingBar.setNumStars(5);

            itemView = view;

            itemView.setDrawingCacheEnabled(true);

            itemView.buildDrawingCache();









        }

    }


    /**
     * doInBackground runs on a worker thread. insertImage returns the new image's content URI as a
     * string, which is parsed and attached to an ACTION_SEND intent with the png type.
     */
    class shareTask extends AsyncTask<Void, Void , Void>
    {
        View view;
        public  shareTask(View value)
        {
            this.view = value;
        }







        @Override
        protected Void doInBackground(Void... voids) {


            Bitmap bitmap = viewtobitmapMethod.getBitmapFromView(context.getResources(),view,context) ;


            String iconPath = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, "title", null);
            Uri uri = Uri.parse(iconPath);

            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/png");
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            context.startActivity(Intent.createChooser(intent, "Share"));
            return null ;

        }
    }

    /**
     * Holds the card view to share. The onClick parameter, the tapped button, shadows this field,
     * so the code uses this.view to share the card.
     */
    class shareListener implements  View.OnClickListener {

        View view ;


        public  shareListener(View view1)
        {
             this.view = view1;
        }

        @Override
        public void onClick(View view) {


                    // With permission granted, the share runs at once. Without it, permission is
                    // requested only when no rationale is due; otherwise this tap does nothing.
                    if(ContextCompat.checkSelfPermission(context,Manifest.permission.WRITE_EXTERNAL_STORAGE)!=PackageManager.PERMISSION_GRANTED)
                    {
                      if(!ActivityCompat.shouldShowRequestPermissionRationale( (Activity) context, Manifest.permission.WRITE_EXTERNAL_STORAGE))
                      {
                              ActivityCompat.requestPermissions( (Activity) context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE} , permissionRequestCode);
                      }
                   }
                else
                   {
                    new shareTask(this.view).execute();
                   }
                }


    }

    /**
     * Appends at the end and notifies only that last index, so bound rows above it are not
     * rebound.
     */
    public void  add(Feedback_pojo feedback)
    {
        feedbacks.add(feedback);
        notifyItemInserted(feedbacks.size()-1);
    }

    /**
     * Sends one insert notification per item, in order, through add.
     */
    public void  addAll(List<Feedback_pojo> newFeedbacks )
    {
        for(Feedback_pojo feedback : newFeedbacks)
        {
            add(feedback) ;
        }
    }
    /**
     * indexOf uses equals and finds the first match; an item not in the list is ignored.
     */
    public void remove(Feedback_pojo  feedback)
    {
        int position = feedbacks.indexOf(feedback);
        if(position>-1)
        {
            feedbacks.remove(position);
            notifyItemRemoved(position);
        }
    }
    /**
     * Resets the load flag, then removes the first entry until none remain, sending one
     * notifyItemRemoved per entry.
     */
    public void clear()
    {
        isLoadingAdded = false ;
        while(getItemCount()>0)
        {
            remove(getItem(0));

        }
    }
    public boolean isEmpty()
    {
        return getItemCount()==0;
    }

    /**
     * Only sets the flag; it puts no null entry in the list, so no progress row appears from this
     * call alone.
     */
    public void addLoadingFooter()
    {
        isLoadingAdded = true ;

    }
    /**
     * Clears the flag and drops the last entry only when it is null. On an empty list the position
     * is -1 and getItem throws IndexOutOfBoundsException.
     */
    public void  removeLoadingFooter()
    {
        isLoadingAdded = false ;
        int position = feedbacks.size()-1 ;
        Feedback_pojo item = getItem(position);
        if(item==null)
        {
            feedbacks.remove(position);
            notifyItemRemoved(position);

        }
    }

    /**
     * Plain index access; an out-of-range position throws.
     */
    public Feedback_pojo getItem(int position)
    {
        return feedbacks.get(position);



    }

    public void sortByfeedback()
    {
    }


    }
