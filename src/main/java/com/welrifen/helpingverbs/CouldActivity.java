/*
 * Shows the activity_could screen and, when online with ads allowed, places a banner and may show
 * an interstitial. onCreate sets the layout and calls AdMobConsent, which checks FastSave flags.
 * EEA users without stored consent go to Eu_Consent_Dailog. Others get addBannnerAds, then
 * showNonPersonalizedFullAds. The SHOW_NON_PERSONALIZE_ADS flag decides, for both ad kinds,
 * whether the request includes non-personalized extras.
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

public class CouldActivity extends AppCompatActivity {
    AdRequest interstitial_adRequest;
    InterstitialAd interstitialAd;
    LinearLayout linearAdsBanner;
    AdView mAdView;

    public Bundle getNonPersonalizedAdsBundle() {
        Bundle extras = new Bundle();
        // The npa value "1" is the AdMob adapter extra asking for non-personalized ads.
        extras.putString("npa", "1");
        return extras;
    }

    void addBannnerAds() {
        boolean show_npa = FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false);
        this.linearAdsBanner = findViewById(R.id.linearAds);
        // The banner is created only when online and the linearAds container is still empty, so
        // calling this twice leaves one banner. The container must already exist from
        // setContentView.
        if (RangHelper.isOnline(this) && this.linearAdsBanner.getChildCount() <= 0) {
            this.mAdView = new AdView(this);
            this.mAdView.setAdSize(AdSize.SMART_BANNER);
            this.mAdView.setAdUnitId(RangHelper.ADS_ADMOB_BANNER_ID);
            // The flag selects the request with npa extras and returns, so the plain-request
            // branch below is skipped.
            if (show_npa) {
                AdRequest adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, getNonPersonalizedAdsBundle()).build();
                this.linearAdsBanner.addView(this.mAdView);
                this.mAdView.loadAd(adRequest);
                return;
            }
            AdRequest adRequest2 = new AdRequest.Builder().build();
            this.linearAdsBanner.addView(this.mAdView);
            this.mAdView.loadAd(adRequest2);
        }
    }

    public void showNonPersonalizedFullAds(Context context) {
        final Dialog dialogloader = new Dialog(context);
        // Errors while setting up the loading dialog are printed and ignored; the interstitial
        // load proceeds regardless.
        try {
            dialogloader.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogloader.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialogloader.setContentView(R.layout.fb_int);
            dialogloader.setCancelable(false);
            dialogloader.setCanceledOnTouchOutside(true);
            dialogloader.show();
            dialogloader.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Non-personalized extras go on the request only if the stored flag is true.
        if (FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false)) {
            this.interstitial_adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, getNonPersonalizedAdsBundle()).build();
        } else {
            this.interstitial_adRequest = new AdRequest.Builder().build();
        }
        this.interstitialAd = new InterstitialAd(this);
        this.interstitialAd.setAdUnitId(RangHelper.ADS_ADMOB_FULLSCREEN_ID);
        this.interstitialAd.loadAd(this.interstitial_adRequest);
        this.interstitialAd.setAdListener(new AdListener() {
            // The callbacks use the interstitialAd field, so a later call to this method points
            // them at the newer ad.
            public void onAdLoaded() {
                dialogloader.cancel();
                CouldActivity.this.interstitialAd.show();
                if (CouldActivity.this.interstitialAd.isLoaded()) {
                    CouldActivity.this.interstitialAd.show();
                }
            }

            // Failure and close both just dismiss the loading dialog, printing any exception from
            // cancel.
            public void onAdFailedToLoad(int errorCode) {
                try {
                    dialogloader.cancel();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            public void onAdOpened() {
                super.onAdOpened();
            }

            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            public void onAdClosed() {
                try {
                    dialogloader.cancel();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void AdMobConsent() {
        // Skips all ads when REMOVE_ADS is stored or the device is offline. EEA users lacking
        // ADS_CONSENT_SET are sent to the consent flow and see no ads on this pass. Other users
        // get the banner, and the interstitial only when RangHelper.loadFullADByCounter returns
        // true.
        if (!FastSave.getInstance().getBoolean("REMOVE_ADS", false) && RangHelper.isOnline(this)) {
            if (FastSave.getInstance().getBoolean("EEA_USER", false)) {
                if (FastSave.getInstance().getBoolean("ADS_CONSENT_SET", false)) {
                    addBannnerAds();
                    if (RangHelper.loadFullADByCounter()) {
                        showNonPersonalizedFullAds(this);
                    }
                } else {
                    Eu_Consent_Dailog.DoConsentProcess(this, this);
                }
            } else {
                addBannnerAds();
                if (RangHelper.loadFullADByCounter()) {
                    showNonPersonalizedFullAds(this);
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_could);
        // setContentView precedes the ad work because the banner container lives in this layout.
        // Exceptions from AdMobConsent are printed so the activity still opens.
        if (RangHelper.isOnline(this)) {
            try {
                AdMobConsent();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
