/*
 * Reports whether the device has an active network that is connected, by asking the system
 * ConnectivityManager through the Context kept from construction.
 */
package com.fenvinor.techmainstay.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectionDetector {

    Context context;

    public ConnectionDetector(Context context) {
        this.context = context;
    }

    public boolean isConnectingToInternet() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // No active network gives a null NetworkInfo, which counts as not connected, the same as a
        // network that exists but is still connecting.
        return networkInfo != null && networkInfo.isConnected();
    }
}
