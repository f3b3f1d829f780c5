/*
 * Renders a list of answered feedback questions, each as a card whose inner LinearLayout is
 * emptied and rebuilt on every bind. onBindViewHolder adds the question text in a TableRow, then
 * picks the answer widget by the question's format id string: checked radio buttons for "0", plain
 * text for "2", a SmileRating for "3", a small RatingBar for "4", a row of ten tinted number
 * images for "7", and Base64-decoded emoji images with labels for "8"; any other id leaves only an
 * empty layout. The generate* helpers build the views and their layout params, and screenSize,
 * read once in the constructor, switches text sizes and margins. The Context passed in must
 * implement View.OnClickListener, and SmileRating.OnSmileySelectionListener when format "3"
 * appears, because the helpers cast it to those types.
 */
package com.fenvinor.techmainstay.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.TableRow;
import android.widget.TextView;

import com.fenvinor.techmainstay.R;
import com.fenvinor.techmainstay.common.GetScreenSize;
import com.fenvinor.techmainstay.model.FeedbackHistoryPoint;
import com.fenvinor.techmainstay.model.FeedbackHistoryQue;
import com.hsalf.smilerating.SmileRating;

import java.util.ArrayList;

public class QueAnswerAdapter extends RecyclerView.Adapter<QueAnswerAdapter.MyHolder> {
    /**
     * Holds only the most recent SmileRating; each call to generateSmileRating overwrites it, so
     * with several format "3" items it refers to the last one bound.
     */
    SmileRating smileRating;
/**
 * Set once from GetScreenSize in the constructor. When it equals 1, generateTextView uses 13sp and
 * the emoji container has no top margin. Any other value gives 10sp and a -40 top margin.
 */
int screenSize =0;

    /**
     * The list reference is stored as given, so later changes to it appear only after the caller
     * sends a notify call.
     */
    public QueAnswerAdapter (Context context , ArrayList<FeedbackHistoryQue> feedbacks)
    {
        screenSize =  new GetScreenSize().getMyScreenSize(context);
        myContext = context ;
        myList = feedbacks ;
    }
    /**
     * Field initializers run before the constructor body, so this empty list is replaced right
     * away by the one passed in.
     */
    ArrayList<FeedbackHistoryQue> myList = new ArrayList<>() ;
    Context myContext;
    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the returned item view itself.
        View view = LayoutInflater.from(myContext).inflate(R.layout.que_answer_cell_layout_one,parent,false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        // Holders are recycled, so the views from the previous bind must go first; without this,
        // widgets from another question would pile up in the same card.
        holder.linearLayout.removeAllViews();



        // The format id is compared by calling equals on it, so a null id throws
        // NullPointerException.
        FeedbackHistoryQue feedbackHistoryQue = myList.get(position);
        if(feedbackHistoryQue.getQue_format_id().equals("0"))
        {
            TableRow tableRow = new TableRow(myContext);
            tableRow.setId(position);
            tableRow.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            final TextView myTextView = generateQuestionTextView(feedbackHistoryQue);
            myTextView.setPadding(10, 5, 0, 0);
            tableRow.addView(myTextView);
            holder.linearLayout.addView(tableRow);
            int count = 0;
            // One extra row per point; an empty point list leaves just the question row.
            for( ; count < feedbackHistoryQue.getPointlist2().size() ; count ++ )
            {
                TableRow tableRow1 = new TableRow(myContext);
                tableRow1.setId(position);
                tableRow1.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));




                RadioButton myButton =  new RadioButton(myContext);
                FeedbackHistoryPoint p = feedbackHistoryQue.getPointlist2().get(count);

                // Every row and button in this item gets the same id, the adapter position.
                myButton.setId(position);

                myButton.setText(p.getPoint_name());

                myButton.setTextSize(13);
                myButton.setTextColor(myContext.getResources().getColor(R.color.gray20));
                myButton.setChecked(true);

                tableRow1.addView(myButton);

                holder.linearLayout.addView(tableRow1);



            }

        }
        else if(feedbackHistoryQue.getQue_format_id().equals("2"))
        {
            TableRow tableRow = new TableRow(myContext);
            tableRow.setId(position);

            tableRow.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));


            TextView myTextView = generateQuestionTextView(feedbackHistoryQue);

            myTextView.setPadding(10 , 5 , 0, 0);


            tableRow.addView(myTextView);
            holder.linearLayout.addView(tableRow);

            // Only the first point carries the answer; an empty point list throws
            // IndexOutOfBoundsException here, as in the "3", "4" and "7" branches.
            FeedbackHistoryPoint feedbackHistoryPoint = feedbackHistoryQue.getPointlist2().get(0);
            String answer = feedbackHistoryPoint.getPoint_name();
            TextView myTextView1 = new TextView(myContext);
            myTextView1.setText(answer);
            // LinearLayout params are used because the holder's container is a LinearLayout.
            // Padding is 20px left, right and bottom, so the answer sits indented below the
            // question.
            myTextView1.setLayoutParams(new LinearLayout.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            myTextView1.setPadding(20,0,20,20);

            myTextView1.setTextSize(13);
            holder.linearLayout.addView(myTextView1);



        }
        else if (feedbackHistoryQue.getQue_format_id().equals("3"))
        {
            TableRow tableRow = new TableRow(myContext);
            tableRow.setId(position);

            tableRow.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));


            TextView myTextView = generateQuestionTextView(feedbackHistoryQue);

            myTextView.setPadding(10 , 5 , 0, 0);


            tableRow.addView(myTextView);
            holder.linearLayout.addView(tableRow);


            FeedbackHistoryPoint feedbackHistoryPoint = feedbackHistoryQue.getPointlist2().get(0);
            String answer = feedbackHistoryPoint.getPoint_name();

            LinearLayout taskLayout = generateLinearLayoutVertical();
            LinearLayout firstLayout = generateLinearLayoutHorizontal();

            // The answer is a label such as "Good", which generateSmileRating maps to a smiley
            // index, in this case 3.
            SmileRating smiley = generateSmileRating(answer);
            firstLayout.addView(smiley);
            taskLayout.addView(firstLayout);


            holder.linearLayout.addView(taskLayout);

        }

        else if(feedbackHistoryQue.getQue_format_id().equals("4"))
        {
            TableRow tableRow = new TableRow(myContext);
            tableRow.setId(position);

            tableRow.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));


            TextView myTextView = generateQuestionTextView(feedbackHistoryQue);

            myTextView.setPadding(10 , 5 , 0, 0);


            tableRow.addView(myTextView);
            holder.linearLayout.addView(tableRow);

            FeedbackHistoryPoint feedbackHistoryPoint = feedbackHistoryQue.getPointlist2().get(0);
            String answer = feedbackHistoryPoint.getPoint_name();

            // Built with the small rating bar style from the platform, so it is display-sized
            // rather than touch-sized.
            RatingBar ratingBar = new RatingBar(myContext, null, android.R.attr.ratingBarStyleSmall);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(

                    RecyclerView.LayoutParams.WRAP_CONTENT,

                    RecyclerView.LayoutParams.WRAP_CONTENT

            );

            params.setMargins(30, 0, 30, 30);



            ratingBar.setLayoutParams(params);


            // The answer must be numeric. For example, "3.5" shows three and a half stars, and a
            // non-numeric string throws NumberFormatException.
            ratingBar.setRating(Float.parseFloat(answer));


            // Half-star steps match answers like "3.5". A value such as "3.2" is drawn at the
            // nearest step the bar allows.
            ratingBar.setStepSize((float) 0.5);



            // removeAllViews at the top of the bind does not reset gravity, so this centering
            // stays on the holder when it is later bound to a question of another format.
            holder.linearLayout.setGravity(Gravity.CENTER);
            holder.linearLayout.addView(ratingBar);

        }
        else if (feedbackHistoryQue.getQue_format_id().equals("7"))
        {

            TableRow tableRow = new TableRow(myContext);
            tableRow.setId(position);

            tableRow.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));


            TextView myTextView = generateQuestionTextView(feedbackHistoryQue);

            myTextView.setPadding(10 , 5 , 0, 0);


            tableRow.addView(myTextView);
            holder.linearLayout.addView(tableRow);

            LinearLayout taskLayout = generateLinearLayoutVerticalScale();
            LinearLayout firstLayout = generateLinearLayoutHorizontalForScale();
            FeedbackHistoryPoint feedbackHistoryPoint = feedbackHistoryQue.getPointlist2().get(0);
            String answer = feedbackHistoryPoint.getPoint_name();

firstLayout.setTop(0);
            // scale 1..10: the answered value is drawn in black, the rest keep the light tint
            ImageView imageView = generateImageViewScale(R.drawable.one , 1);
            // The match is an exact string compare, so an answer such as "07" or " 7" highlights
            // none of the ten images.
            if(answer.equals("1"))
                setPrevColor(imageView);
            firstLayout.addView(imageView);
            imageView = generateImageViewScale(R.drawable.two , 2);
            if(answer.equals("2"))
                setPrevColor(imageView);
            firstLayout.addView(imageView);
            imageView = generateImageViewScale(R.drawable.three , 3);
            if(answer.equals("3"))
                setPrevColor(imageView);
            firstLayout.addView(imageView);
            imageView = generateImageViewScale(R.drawable.four , 4);
            if(answer.equals("4"))
                setPrevColor(imageView);
            firstLayout.addView(imageView);
            imageView = generateImageViewScale(R.drawable.five , 5);
            if(answer.equals("5"))
                setPrevColor(imageView);
            firstLayout.addView(imageView);

            imageView = generateImageViewScale(R.drawable.six , 6);
            if(answer.equals("6"))
                setPrevColor(imageView);
            firstLayout.addView(imageView);
            imageView = generateImageViewScale(R.drawable.seven , 7);
            if(answer.equals("7"))
                setPrevColor(imageView);
            firstLayout.addView(imageView);
            imageView = generateImageViewScale(R.drawable.eight , 8);
            if(answer.equals("8"))
                setPrevColor(imageView);
            firstLayout.addView(imageView);
            imageView = generateImageViewScale(R.drawable.nine , 9);
            if(answer.equals("9"))
                setPrevColor(imageView);
            firstLayout.addView(imageView);
            // The tenth image uses R.drawable.tenss and gets id 10, keeping each image's id equal
            // to its scale value.
            imageView = generateImageViewScale(R.drawable.tenss , 10);
            if(answer.equals("10"))
                setPrevColor(imageView);
            firstLayout.addView(imageView);








            // The horizontal scale row sits inside a vertical full-width wrapper, and
            // generateLinearLayoutHorizontalForScale gives it CENTER_HORIZONTAL gravity, so the
            // ten images are centred under the question.
            taskLayout.addView(firstLayout);

            holder.linearLayout.addView(taskLayout);


        }

        else if (feedbackHistoryQue.getQue_format_id().equals("8"))
        {
            TableRow tableRow = new TableRow(myContext);
            tableRow.setId(position);

            tableRow.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));


            TextView myTextView = generateQuestionTextView(feedbackHistoryQue);

            myTextView.setPadding(10 , 5 , 0, 0);


            tableRow.addView(myTextView);
            holder.linearLayout.addView(tableRow);

            LinearLayout taskLayout = generateLinearLayoutVerticalForEmoji();
            LinearLayout taskLayoutFirst = generateLinearLayoutHorizontal();
            // One column per point, each an image above its label, all added side by side into a
            // single horizontal row.
            for(int pp = 0 ; pp < feedbackHistoryQue.getPointlist2().size() ; pp ++ )
            {
                FeedbackHistoryPoint feedbackHistoryPoint = feedbackHistoryQue.getPointlist2().get(pp);

                LinearLayout linearLayout = generateLinearLayoutVertical1();
                // emoji images arrive Base64-encoded
                String encodedImage = feedbackHistoryPoint.getEmojiUrl();
                // Base64.decode throws IllegalArgumentException on malformed input.
                // decodeByteArray returns null when the bytes are not an image, which leaves that
                // ImageView blank.
                byte[] image = Base64.decode(encodedImage, Base64.DEFAULT);
                Bitmap decodedByte = BitmapFactory.decodeByteArray(image, 0, image.length);
                Resources res = myContext.getResources();
                Drawable drawable = new BitmapDrawable(res, decodedByte);

                ImageView img = generateImageView();
                // The id is the point's index in getPointlist2, so a click handler on the context
                // can tell from the view which emoji was tapped.
                img.setId(pp);
                img.setOnClickListener( (View.OnClickListener) myContext);
                img.setImageBitmap(decodedByte);
                drawable = img.getDrawable();


                linearLayout.addView(img);
                linearLayout.addView(generateTextView(feedbackHistoryPoint.getPoint_name()));
                taskLayoutFirst.addView(linearLayout);



            }
            taskLayout.addView(taskLayoutFirst);
            holder.linearLayout.addView(taskLayout);


        }

    }

    /**
     * Caches the card and the inner LinearLayout from que_answer_cell_layout_one. linearLayout is
     * the container each bind clears and refills.
     */
    public class MyHolder extends RecyclerView.ViewHolder
    {

        CardView cardView;
        LinearLayout linearLayout ;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            this.cardView = itemView.findViewById(R.id.que_ans_cardviewid1);
            this.linearLayout = itemView.findViewById(R.id.my_layout21);
        }
    }

    @Override
    public int getItemCount() {
        // One card per question, whatever its format.
        return myList.size() ;
    }

    /**
     * Builds the label under each emoji: black, centred, and wrap width with match height, so its
     * height follows the column it sits in.
     */
    private TextView generateTextView(String text)
    {
        TextView view = new TextView(myContext);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                RecyclerView.LayoutParams.WRAP_CONTENT,

                RecyclerView.LayoutParams.MATCH_PARENT

        );
        params.setMargins(4,4,4,4);
        view.setLayoutParams(params);

        view.setTextColor(Color.parseColor("#000000"));
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        if(screenSize == 1)
        {
            view.setTextSize(13);
        }
        else
        {
            view.setTextSize(10);
        }
        return view;
    }

    /**
     * Builds one emoji column, an image above its label, with a 30px top and 10px bottom margin
     * between rows of content.
     */
    public LinearLayout generateLinearLayoutVertical1()
    {
        LinearLayout linearLayout = new LinearLayout(myContext);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                RecyclerView.LayoutParams.WRAP_CONTENT,

                RecyclerView.LayoutParams.MATCH_PARENT

        );
        params.setMargins(0,30,0,10);

        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        linearLayout.setLayoutParams(params);
        return linearLayout;

    }

    /**
     * Full-size vertical wrapper with centred children, used around the smiley row.
     */
    public LinearLayout generateLinearLayoutVertical()
    {
        LinearLayout linearLayout = new LinearLayout(myContext);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,

                RecyclerView.LayoutParams.MATCH_PARENT

        );

        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        linearLayout.setLayoutParams(params);
        return linearLayout;

    }

    /**
     * Full-width horizontal row with centred children and a 10px bottom margin, shared by the
     * smiley and emoji branches.
     */
    private LinearLayout generateLinearLayoutHorizontal()
    {
        LinearLayout linearLayout = new LinearLayout(myContext);
        LinearLayout.LayoutParams params =  new LinearLayout.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.MATCH_PARENT
        );
        params.setMargins(0,0,0,10);

        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setLayoutParams(params);
        linearLayout.setGravity(Gravity.CENTER);
        return linearLayout;
    }

    /**
     * LayoutParams sizes are in pixels, so each emoji is 50×50px whatever the screen density. The
     * click listener set here is set again in the format "8" loop.
     */
    private ImageView generateImageView()
    {
        ImageView img = new ImageView(myContext);


        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                50,50
        );
        params.setMargins(0,0,0,0);
        img.setLayoutParams(params);
        img.setOnClickListener( (View.OnClickListener) myContext);
        return img;
    }

    /**
     * For screenSize other than 1, the -40px top margin pulls the emoji block up, overlapping the
     * space under the question row.
     */
    private  LinearLayout generateLinearLayoutVerticalForEmoji()
    {
        LinearLayout linearLayout = new LinearLayout(myContext);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT
        );
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        if(screenSize == 1)
        {
            params.setMargins(0,0,0,0);
        }
        else
        {
            params.setMargins(0,-40,0,0);
        }
        linearLayout.setLayoutParams(params);
        return linearLayout;

    }


    /**
     * Builds one scale image: id equal to its scale value, 1 to 10, and the light tint from
     * setPrevColor1 applied up front. The margins are set on the params object after it is
     * attached; the view keeps that same object, so they still apply at layout, and both branches
     * set zero.
     */
    private ImageView generateImageViewScale(int emoji , int id)
    {
        ImageView img = new ImageView(myContext);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                50,50
        );
        img.setLayoutParams(params);
        img.setId(id);
        img.setImageResource(emoji);
        setPrevColor1(img);
        img.setOnClickListener((View.OnClickListener) myContext);

        if(screenSize == 1)
        {
            params.setMargins(0,0,0,0);
        }
        else
        {
            params.setMargins(0,0,0,0);
        }
        return img;

    }


    /**
     * mutate() gives this ImageView its own drawable state, so the filter does not spread to other
     * views showing the same resource. With multiply and add both #9999ff, a black pixel becomes
     * (0x99, 0x99, 0xff) and a white one clamps to white, giving a light bluish tint. The boolean
     * result is always true.
     */
    private boolean setPrevColor1(View view)
    {

        ImageView img = (ImageView) view;
        Drawable drawable = img.getDrawable().mutate();
        drawable.setColorFilter(new LightingColorFilter(Color.parseColor("#9999ff"), Color.parseColor("#9999ff")));
        img.setImageDrawable(drawable);
        return true ;

    }

    private boolean setPrevColor2(View view)
    {

        ImageView img = (ImageView) view;
        Drawable drawable = img.getDrawable();
        drawable.setColorFilter(new LightingColorFilter( Color.parseColor("#FF4081") , Color.parseColor("#FF4081") ) );
        img.setImageDrawable(drawable);
        return true ;

    }

    /**
     * Builds the question title in black with 20px left and bottom padding. Every caller then
     * overrides that padding with (10, 5, 0, 0).
     */
    private TextView generateQuestionTextView(FeedbackHistoryQue feedbackHistoryQue)
    {
        TextView myTxtView = new TextView(myContext);


        myTxtView.setText(feedbackHistoryQue.getFeedback_que_name());
        myTxtView.setPadding(20,0,0,20);
        myTxtView.setTextColor(Color.BLACK);

        return myTxtView;
    }

    /**
     * Maps the five labels "Terrible" to "Great" to smiley indices 0 to 4. For any other answer
     * setSelectedSmile is not called. The context must implement OnSmileySelectionListener or the
     * cast throws ClassCastException.
     */
    private SmileRating generateSmileRating(String answer)
    {

        smileRating = new SmileRating(myContext);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(

                RecyclerView.LayoutParams.WRAP_CONTENT,

                RecyclerView.LayoutParams.WRAP_CONTENT

        );

        params.setMargins(5, 0, 5, 5);

        smileRating.setLayoutParams(params);

        smileRating.setTextNonSelectedColor(Color.WHITE);

        smileRating.setTextSelectedColor(Color.parseColor("#FF4081"));

        if(answer.equals("Terrible"))
            smileRating.setSelectedSmile(0);
        else if(answer.equals("Bad"))
            smileRating.setSelectedSmile(1);
        else if(answer.equals("Okay"))
            smileRating.setSelectedSmile(2);
        else if(answer.equals("Good"))
            smileRating.setSelectedSmile(3);
        else if (answer.equals("Great"))
            smileRating.setSelectedSmile(4);

        smileRating.setOnSmileySelectionListener((SmileRating.OnSmileySelectionListener) myContext);


        return smileRating ;

    }
    /**
     * LightingColorFilter computes each RGB channel as channel × mul / 255 + add and leaves alpha
     * unchanged. With both colours #000000 every channel becomes 0, so the image turns into a
     * black silhouette that stands out from the tinted ones. mutate() keeps the change on this
     * view only.
     */
    private boolean setPrevColor(View view)
    {

        ImageView img = (ImageView) view;
        Drawable drawable = img.getDrawable().mutate();
        drawable.setColorFilter(new LightingColorFilter(Color.parseColor("#000000"), Color.parseColor("#000000")));
        img.setImageDrawable(drawable);
        return true ;

    }

    /**
     * The row wraps its content, so its width is just the ten 50px images, 500px in all; the
     * vertical parent centres it.
     */
    private LinearLayout generateLinearLayoutHorizontalForScale()
    {
        LinearLayout linearLayout = new LinearLayout(myContext);
        LinearLayout.LayoutParams params =  new LinearLayout.LayoutParams(
                RecyclerView.LayoutParams.WRAP_CONTENT,
                RecyclerView.LayoutParams.WRAP_CONTENT
        );
        params.setMargins(0,0,0,10);

        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setLayoutParams(params);
        linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        return linearLayout;
    }

    /**
     * Full-width and wrap-height, so the scale block is only as tall as one row of images plus its
     * margin.
     */
    private LinearLayout generateLinearLayoutVerticalScale()
    {
        LinearLayout linearLayout = new LinearLayout(myContext);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,

                RecyclerView.LayoutParams.WRAP_CONTENT

        );

        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        linearLayout.setLayoutParams(params);
        return linearLayout;

    }
}
