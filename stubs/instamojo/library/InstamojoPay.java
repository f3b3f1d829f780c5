// Stand-in for the payment SDK. It ALWAYS answers unpaid: start() posts listener.onFailure on the main looper;
// nothing in it answers paid.
package instamojo.library;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

public class InstamojoPay extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }

    public void start(Activity activity, JSONObject pay, final InstapayListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onFailure(0, "Payment not completed"));
    }
}
