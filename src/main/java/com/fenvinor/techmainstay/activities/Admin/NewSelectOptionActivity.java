/*
 * Shows one answer-format fragment chosen by the "answer_format_key" extra. onCreate reads the
 * format, feedback id, edit flag and a serialized QueAnsModel from the starting intent, sets the
 * flag to a known value and passes all four to openFragment. openFragment replaces the contents of
 * the mainfrag1 container with the fragment that matches the format code. The Up button finishes
 * the activity and returns to the caller.
 */
package com.fenvinor.techmainstay.activities.Admin;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import com.fenvinor.techmainstay.R;
import com.fenvinor.techmainstay.function_fragments.CommentBoxFragment;
import com.fenvinor.techmainstay.function_fragments.CustomSmileyFragment;
import com.fenvinor.techmainstay.function_fragments.RadioButtonsFragment;
import com.fenvinor.techmainstay.function_fragments.ScaleFragment;
import com.fenvinor.techmainstay.function_fragments.SmileyBarFragment;
import com.fenvinor.techmainstay.function_fragments.StarRatingFragment;
import com.fenvinor.techmainstay.model.QueAnsModel;

public class NewSelectOptionActivity extends AppCompatActivity {
    /**
     * Taken from a serializable extra; getSerializableExtra returns null when the caller supplies
     * no "edit_object_key".
     */
    QueAnsModel editObject;
    String editFlag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_select_option);
        Intent intent = getIntent();
        getSupportActionBar().setTitle("Select Option");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        String answerFormat = intent.getStringExtra("answer_format_key");
        String currentFeedbackId = intent.getStringExtra("my_current_feedback_id_key");
        editObject = (QueAnsModel)intent.getSerializableExtra("edit_object_key");
        editFlag = intent.getStringExtra("edit_key");
        // Any value other than "yes" becomes "no", and the match is case-sensitive, so "YES"
        // becomes "no". When the extra is absent, calling equals on null throws
        // NullPointerException, which is caught here, so editFlag stays null.
        try {
            if (!editFlag.equals("yes")) {
                editFlag = "no";
            }
        }catch (Exception e)
        {

        }
        openFragment(answerFormat, currentFeedbackId, editFlag, editObject);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if(id==android.R.id.home)
        {
            // Up finishes this screen and returns to whatever started it, rather than launching a
            // new activity.
            finish();
        }
        return super.onOptionsItemSelected(item);

    }

    /**
     * Format codes map to fragments: "0" radio buttons, "2" comment box, "3" smiley bar, "4" star
     * rating, "7" scale, "8" custom smiley. For "1" or any unlisted code, no fragment is added and
     * the container stays empty.
     */
    private void openFragment(String answerFormat, String currentFeedbackId, String editFlag, QueAnsModel editObject)  {
        // answerFormat is dereferenced directly, so the starting intent must supply
        // "answer_format_key".
        if(answerFormat.equals("0")) {
            Intent intent = new Intent();
            intent.putExtra("answer_format_key", answerFormat);
            intent.putExtra("my_current_feedback_id_key", currentFeedbackId);
            intent.putExtra("edit_key", editFlag);
            intent.putExtra("edit_object_key", editObject);
            // replace removes whatever fragment is already in mainfrag1. The new fragment is
            // created with its no-argument constructor and given no arguments bundle, and commit
            // schedules the change rather than applying it at once.
            getSupportFragmentManager().beginTransaction().replace(R.id.mainfrag1, new RadioButtonsFragment()).commit();
        }
        else if(answerFormat.equals("1"))
        {
        }
        else if(answerFormat.equals("2"))
        {
            Intent intent = new Intent();
            intent.putExtra("answer_format_key", answerFormat);
            intent.putExtra("my_current_feedback_id_key", currentFeedbackId);
            intent.putExtra("edit_key", editFlag);
            intent.putExtra("edit_object_key", editObject);
            getSupportFragmentManager().beginTransaction().replace(R.id.mainfrag1, new CommentBoxFragment()).commit();
        }
        else if(answerFormat.equals("3"))
        {
            Intent intent = new Intent();
            intent.putExtra("answer_format_key", answerFormat);
            intent.putExtra("my_current_feedback_id_key", currentFeedbackId);
            intent.putExtra("edit_key", editFlag);
            intent.putExtra("edit_object_key", editObject);
            getSupportFragmentManager().beginTransaction().replace(R.id.mainfrag1, new SmileyBarFragment()).commit();
        }
        else if(answerFormat.equals("4"))
        {
            Intent intent = new Intent();
            intent.putExtra("answer_format_key", answerFormat);
            intent.putExtra("my_current_feedback_id_key", currentFeedbackId);
            intent.putExtra("edit_key", editFlag);
            intent.putExtra("edit_object_key", editObject);
            getSupportFragmentManager().beginTransaction().replace(R.id.mainfrag1, new StarRatingFragment()).commit();
        }
        else if(answerFormat.equals("7"))
        {
            Intent intent = new Intent();
            intent.putExtra("answer_format_key", answerFormat);
            intent.putExtra("my_current_feedback_id_key", currentFeedbackId);
            intent.putExtra("edit_key", editFlag);
            intent.putExtra("edit_object_key", editObject);
            getSupportFragmentManager().beginTransaction().replace(R.id.mainfrag1, new ScaleFragment()).commit();
        }
        else if(answerFormat.equals("8"))
        {
            Intent intent = new Intent();
            intent.putExtra("answer_format_key", answerFormat);
            intent.putExtra("my_current_feedback_id_key", currentFeedbackId);
            intent.putExtra("edit_key", editFlag);
            intent.putExtra("edit_object_key", editObject);
            getSupportFragmentManager().beginTransaction().replace(R.id.mainfrag1, new CustomSmileyFragment()).commit();
        }
    }
}
