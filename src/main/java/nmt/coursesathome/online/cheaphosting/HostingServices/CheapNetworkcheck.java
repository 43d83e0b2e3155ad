package nmt.coursesathome.online.cheaphosting.HostingServices;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class CheapNetworkcheck {

    /** True when the active network is connected. */
    public static boolean checkInternetConnection(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = manager == null ? null : manager.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }
}
