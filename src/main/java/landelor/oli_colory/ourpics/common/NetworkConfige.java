/*
 * Reports whether the device's active network is Wi-Fi or mobile data and is connected or
 * connecting. The answer is kept in the connected field and also returned.
 */
package landelor.oli_colory.ourpics.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkConfige {

    public static String zplus = "clapreg";
    Context context;
    ConnectivityManager connectivityManager;
    boolean connected = false;

    public NetworkConfige(Context context) {
        this.context = context;
    }

    /**
     * Returns false when there is no active network, and also for any other network type, such as
     * Ethernet.
     */
    public boolean isNetwork() {
        try {
            connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            connected = false;
            if (networkInfo != null) {
                if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI && networkInfo.isConnectedOrConnecting()) {
                    connected = true;

                }
                if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE && networkInfo.isConnectedOrConnecting()) {
                    connected = true;
                }
            } else {
                connected = false;
            }
            return connected;
        } catch (Exception e) {
            return connected;
        }
    }
}
