/*
 * Checks ConnectionDetector.isConnectingToInternet: it is true with Robolectric's default active
 * network and false once the active network info is set to null.
 */
package com.ixlerel.bengalirecipes.Utility;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConnectionDetectorTest {

    @Test
    public void reportsWhetherAnActiveNetworkExists() {
        Context context = RuntimeEnvironment.getApplication();
        assertTrue(ConnectionDetector.isConnectingToInternet(context));

        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network stands for having no connection at all.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertFalse(ConnectionDetector.isConnectingToInternet(context));
    }
}
