/*
 * Shows the activity_be screen and, if online and the FastSave flag REMOVE_ADS is not set, adds
 * AdMob ads. AdMobConsent, called from onCreate, branches on stored flags. EEA_USER users lacking
 * ADS_CONSENT_SET are handed to Eu_Consent_Dailog. Others receive a banner in linearAds, plus a
 * full-screen ad behind a loading dialog whenever RangHelper.loadFullADByCounter() allows it. The
 * SHOW_NON_PERSONALIZE_ADS flag controls whether both kinds of request carry the non-personalized
 * extras.
 */
package com.welrifen.helpingverbs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.appizona.yehiahd.fastsave.FastSave;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.welrifen.helpingverbs.rang_class.Eu_Consent_Dailog;

public class BeActivity extends AppCompatActivity {
    AdRequest interstitial_adRequest;
    /**
     * Set anew on each full-screen request; the listener below uses this field to show the ad.
     */
    InterstitialAd interstitialAd;
    AdView mAdView;
    /**
     * Container at R.id.linearAds; a banner is added only while it has no children.
     */
    LinearLayout linearAdsBanner;
    /**
     * New Bundle per call. The value 1 under npa tells the AdMob adapter to serve non-personalized
     * ads.
     */
    public Bundle getNonPersonalizedAdsBundle()
    {
        Bundle extras = new Bundle();
        extras.putString("npa", "1");

        return extras;
    }
    void addBannnerAds()
    {
        // An unset key reads as false, so the request is personalized by default.
        boolean non_per = FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS",false);

        linearAdsBanner = findViewById(R.id.linearAds);
        if (RangHelper.isOnline(this))
        {
            // A second call finds one child and skips, so the screen never gets two AdViews.
            if(linearAdsBanner.getChildCount()<=0)
            {
                mAdView = new AdView(this);
                // Both size and unit id must be set before loading.
                mAdView.setAdSize(AdSize.SMART_BANNER);
                mAdView.setAdUnitId(RangHelper.ADS_ADMOB_BANNER_ID);

                if (non_per)
                {
                    AdRequest adRequest1 = new AdRequest.Builder()
                            .addNetworkExtrasBundle(AdMobAdapter.class, getNonPersonalizedAdsBundle())
                            .build();
                    // Added to the container before loadAd, so the ad fills a view already on
                    // screen.
                    linearAdsBanner.addView(mAdView);
                    mAdView.loadAd(adRequest1);
                }
                else
                {
                    AdRequest adRequest = new AdRequest.Builder().build();
                    linearAdsBanner.addView(mAdView);
                    mAdView.loadAd(adRequest);
                }
            }
        }
    }

    public void showNonPersonalizedFullAds(final Context context)
    {
        // Loader covering the interstitial download; the load, failure and close callbacks cancel
        // it.
        final Dialog dialogloader = new Dialog(context);
        // Any setup exception is printed and ignored, and the request proceeds.
        try {
            dialogloader.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogloader.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialogloader.setContentView(R.layout.fb_int);
            dialogloader.setCancelable(false);
            dialogloader.setCanceledOnTouchOutside(true);
            dialogloader.show();
            dialogloader.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }catch (Exception ex){ex.printStackTrace();}

        // Same stored choice as the banner, with the same false default.
        if (FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS",false))
        {
            interstitial_adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, getNonPersonalizedAdsBundle())
                    .build();
        }
        else
        {
            interstitial_adRequest = new AdRequest.Builder()
                    .build();
        }

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(RangHelper.ADS_ADMOB_FULLSCREEN_ID);
        // The call returns immediately; the listener set next receives the result.
        interstitialAd.loadAd(interstitial_adRequest);
        interstitialAd.setAdListener(new AdListener()
        {

            @Override
            public void onAdLoaded()
            {
                // The loader is dismissed first so the ad is not shown beneath it.
                dialogloader.cancel();

                interstitialAd.show();
                if (interstitialAd.isLoaded())
                {
                    interstitialAd.show();
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode)
            {
                // When loading fails, the loader is removed and nothing else happens; a cancel
                // error is only printed.
                try {
                    dialogloader.cancel();
                }catch (Exception ex){ex.printStackTrace();}
            }

            @Override
            public void onAdClosed()
            {
                try {
                    dialogloader.cancel();
                }catch (Exception ex){ex.printStackTrace();}
            }

            @Override
            public void onAdOpened()
            {
                super.onAdOpened();
            }

            @Override
            public void onAdLeftApplication()
            {
                super.onAdLeftApplication();
            }
        });
    }


    /**
     * Unset flags default to false. The method stops first for REMOVE_ADS, then for no connection.
     * Example: a non-EEA user gets the banner at once, and the interstitial only when the counter
     * check passes. An EEA user without stored consent gets only the consent process.
     */
    private void AdMobConsent() {
        if (FastSave.getInstance().getBoolean("REMOVE_ADS",false)){return;}
        if (!RangHelper.isOnline(this)){return;}

        if (FastSave.getInstance().getBoolean("EEA_USER",false) ) {
            if (FastSave.getInstance().getBoolean("ADS_CONSENT_SET",false)) {
                addBannnerAds();

                // The counter decides only the interstitial; the banner was already requested.
                if (RangHelper.loadFullADByCounter()){
                    showNonPersonalizedFullAds(this);
                }
            } else {
                // The activity is supplied for both parameters.
                Eu_Consent_Dailog.DoConsentProcess(this, this);
            }
        } else {
            addBannnerAds();

            if (RangHelper.loadFullADByCounter()){
                showNonPersonalizedFullAds(this);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede AdMobConsent so that R.id.linearAds exists for addBannnerAds.
        setContentView(R.layout.activity_be);

        if (RangHelper.isOnline(BeActivity.this)) {
            try {

                // Errors during ad setup are printed, and the screen opens without ads.
                AdMobConsent();

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

    }
}
