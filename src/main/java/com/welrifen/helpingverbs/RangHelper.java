package com.welrifen.helpingverbs;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.appizona.yehiahd.fastsave.FastSave;

/**
 * Network check, AdMob ad unit ids and the counter that decides when a full-screen ad is shown.
 */
public class RangHelper {
    // Google's published AdMob test ad units.
    public static final String ADS_ADMOB_BANNER_ID = "ca-app-pub-3940256099942544/6300978111";
    public static final String ADS_ADMOB_FULLSCREEN_ID = "ca-app-pub-3940256099942544/1033173712";
    private static final String FULL_AD_COUNTER = "FULL_AD_COUNTER";

    public static boolean isOnline(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    /**
     * Counts its calls in FastSave, so the count carries across screens and restarts, and answers
     * true on every third call.
     */
    public static boolean loadFullADByCounter() {
        int counter = FastSave.getInstance().getInt(FULL_AD_COUNTER, 0) + 1;
        FastSave.getInstance().saveInt(FULL_AD_COUNTER, counter);
        return counter % 3 == 0;
    }
}
