/*
 * Keeps a LiveData<Boolean> of whether the device has a network connection. A broadcast receiver
 * for CONNECTIVITY_ACTION calls updateConnectivity on each change, and that method turns
 * NetworkUtil's status into true or false. startListening registers the receiver and checks once,
 * and stopListening unregisters it; the two calls must be paired.
 */
package app.network2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import de.selvavel.bbk.mobile.app.base.net.NetworkUtil;

public class ConnectivityMonitor {

    private final Context context;
    /**
     * Starts as false, so observers see offline until startListening or updateConnectivity runs.
     */
    private final MutableLiveData<Boolean> connectivityLiveData;

    private final BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateConnectivity();
        }
    };

    public ConnectivityMonitor(Context context) {
        this.context = context;
        this.connectivityLiveData = new MutableLiveData<>();
        // setValue must run on the main thread, so the monitor has to be constructed there.
        connectivityLiveData.setValue(false);
    }

    /**
     * Uses setValue, so it must be called on the main thread; the broadcast path satisfies this
     * because registered receivers run on the main thread.
     */
    public void updateConnectivity() {
        // 0 means no connection
        if(NetworkUtil.getConnectivityStatus(context) == 0)
            connectivityLiveData.setValue(false);
        else
            connectivityLiveData.setValue(true);
    }

    public LiveData<Boolean> getConnectivityStatus() {
        return connectivityLiveData;
    }

    public void startListening() {

        // From API 33 the receiver is registered with RECEIVER_EXPORTED given explicitly; older
        // versions use the two-argument overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION), Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }

        updateConnectivity(); // Initial check
    }

    /**
     * Unregistering a receiver that is not registered throws IllegalArgumentException, so call
     * this only after startListening.
     */
    public void stopListening() {
        context.unregisterReceiver(connectivityReceiver);
    }
}
