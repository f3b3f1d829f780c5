/*
 * Shows a screen with three tabs in which each tab selection swaps a newly built fragment into one
 * frame. onCreate adds the tabs, registers the activity as their listener and then fills the frame
 * for the first tab itself.
 */
package com.fenvinor.techmainstay.activities.Admin;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.fenvinor.techmainstay.R;
import com.fenvinor.techmainstay.fragment.CouponsFragment;
import com.fenvinor.techmainstay.fragment.OtherOfferFragment;
import com.fenvinor.techmainstay.fragment.RewardPointFragment;

/**
 * Coupons, reward points and other offers as tabs; each tab replaces the fragment in the frame.
 */
public class CodeRewardPointActivity extends AppCompatActivity implements TabLayout.OnTabSelectedListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_code_reward_point);
        getSupportActionBar().setTitle("Use Code");
        TabLayout tabLayout = (TabLayout) findViewById(R.id.code_tabs_id);
        // Tabs are added in the order openTab expects: position 0 is coupons, 1 is reward points
        // and 2 is other offers. Reordering these calls without changing openTab shows the wrong
        // fragment under a tab.
        tabLayout.addTab(tabLayout.newTab().setText("Coupons"));
        tabLayout.addTab(tabLayout.newTab().setText("Reward Points"));
        tabLayout.addTab(tabLayout.newTab().setText("Other Offers"));
        tabLayout.addOnTabSelectedListener(this);
        // The first tab added to a TabLayout is selected at once, and that happens before this
        // activity is registered as listener, so no callback fills the frame; this call does.
        openTab(0);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // A new fragment is built on each selection, so switching away and back starts that tab's
        // fragment from scratch. Reselecting the current tab does nothing.
        openTab(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    private void openTab(int position) {
        Fragment fragment;
        if (position == 0) {
            fragment = new CouponsFragment();
        } else if (position == 1) {
            fragment = new RewardPointFragment();
        } else {
            // Any position other than 0 or 1 ends here.
            fragment = new OtherOfferFragment();
        }
        // replace removes whatever fragment the frame held before adding the new one.
        getSupportFragmentManager().beginTransaction().replace(R.id.code_frame_id, fragment).commit();
    }
}
