package com.ixlerel.bengalirecipes.Utility;

import android.content.Context;
import android.net.ConnectivityManager;

public class ConnectionDetector {
// check network connection
    public static boolean isConnectingToInternet(Context context){
        ConnectivityManager connectivity =
                (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only checks that an active network exists; its connected state is not checked.
        return connectivity.getActiveNetworkInfo() != null;
    }
}
