/*
 * Shows the activity_did screen and, if online and ads are not removed, adds a banner and may show
 * a full-screen ad. After onCreate sets the layout, AdMobConsent uses stored FastSave flags to
 * choose between Eu_Consent_Dailog for EEA users without consent and the ad calls. For other users
 * it calls addBannnerAds and then showNonPersonalizedFullAds. Each request adds non-personalized
 * extras only when SHOW_NON_PERSONALIZE_ADS is set.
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

public class DidActivity extends AppCompatActivity {
    AdRequest interstitial_adRequest;
    InterstitialAd interstitialAd;
    LinearLayout linearAdsBanner;
    AdView mAdView;

    public Bundle getNonPersonalizedAdsBundle() {
        Bundle extras = new Bundle();
        // Setting npa to "1" tells the AdMob adapter to serve non-personalized ads.
        extras.putString("npa", "1");
        return extras;
    }

    void addBannnerAds() {
        boolean show_npa = FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false);
        this.linearAdsBanner = findViewById(R.id.linearAds);
        // A banner is added only if online and linearAds has no children yet, which keeps repeat
        // calls from stacking banners. This relies on setContentView having run.
        if (RangHelper.isOnline(this) && this.linearAdsBanner.getChildCount() <= 0) {
            this.mAdView = new AdView(this);
            this.mAdView.setAdSize(AdSize.SMART_BANNER);
            this.mAdView.setAdUnitId(RangHelper.ADS_ADMOB_BANNER_ID);
            // The flagged branch loads with npa extras and returns, so only one load happens per
            // call.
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
        // A failure in dialog setup is only printed; the interstitial still loads without a
        // visible loader.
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
        // Extras are attached only when SHOW_NON_PERSONALIZE_ADS is true; otherwise the request is
        // plain.
        if (FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false)) {
            this.interstitial_adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, getNonPersonalizedAdsBundle()).build();
        } else {
            this.interstitial_adRequest = new AdRequest.Builder().build();
        }
        this.interstitialAd = new InterstitialAd(this);
        this.interstitialAd.setAdUnitId(RangHelper.ADS_ADMOB_FULLSCREEN_ID);
        this.interstitialAd.loadAd(this.interstitial_adRequest);
        this.interstitialAd.setAdListener(new AdListener() {
            // These callbacks read the interstitialAd field, so they follow the ad created by the
            // most recent call.
            public void onAdLoaded() {
                dialogloader.cancel();
                DidActivity.this.interstitialAd.show();
                if (DidActivity.this.interstitialAd.isLoaded()) {
                    DidActivity.this.interstitialAd.show();
                }
            }

            // Both a failed load and a closed ad only dismiss the loading dialog, with exceptions
            // printed.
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
        // No ads when REMOVE_ADS is set or offline. An EEA user without ADS_CONSENT_SET is routed
        // to the consent flow instead. All others get the banner, and the full-screen ad when
        // RangHelper.loadFullADByCounter returns true.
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
        setContentView(R.layout.activity_did);
        // The layout is set before the ad work since addBannnerAds finds linearAds in it. A thrown
        // exception is printed, so the screen is still shown.
        if (RangHelper.isOnline(this)) {
            try {
                AdMobConsent();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
