package com.fenvinor.techmainstay.activities.Admin;

import android.os.Bundle;

/**
 * The owner's home opened on AllFeedbackFragment, which needs a MainHomeActivity as its host.
 */
public class ViewAllFeedbackActivity extends MainHomeActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("openflag", "open_allfeedback_fragment");
        super.onCreate(savedInstanceState);
    }
}
