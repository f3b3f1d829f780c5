/*
 * Offers two buttons that both open MainHomeActivity; only the second adds the boolean extra
 * take_feedback. Before either can be tapped, creation starts a subscription check for the owner
 * mobile stored in shared preferences. If no mobile is stored, an empty string is passed.
 */
package com.fenvinor.techmainstay.activities.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.fenvinor.techmainstay.R;
import com.fenvinor.techmainstay.activities.Admin.MainHomeActivity;
import com.fenvinor.techmainstay.common.AppConstant;
import com.fenvinor.techmainstay.common.CheckMySubscription;

/**
 * Opens the owner's home, or takes feedback through the home's own "Take feedback" checks.
 */
public class ChooseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose);
        // Refreshes plan_status now, so the take-feedback checks read the server's answer.
        new CheckMySubscription().checkUserSubscription(this, getSharedPreferences(AppConstant.MYPREFERENCES, Context.MODE_PRIVATE).getString(AppConstant.USER_MOBILE, ""));

        // Neither button finishes this activity, so pressing back from the home screen returns
        // here.
        findViewById(R.id.owner_home_button_id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No extras are added, so the home screen opens in its ordinary owner mode.
                startActivity(new Intent(ChooseActivity.this, MainHomeActivity.class));
            }
        });
        findViewById(R.id.take_feedback_button_id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ChooseActivity.this, MainHomeActivity.class);
                // This extra is the only difference from the owner-home button.
                intent.putExtra("take_feedback", true);
                startActivity(intent);
            }
        });
    }
}
