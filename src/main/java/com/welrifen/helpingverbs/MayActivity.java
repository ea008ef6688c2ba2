/*
 * Shows the activity_may layout and, when online, runs a consent-aware ad setup driven by FastSave
 * flags. AdMobConsent either hands off to Eu_Consent_Dailog.DoConsentProcess or adds a single
 * banner. It also requests an interstitial when RangHelper.loadFullADByCounter() returns true. The
 * interstitial waits behind a transparent, untitled loader dialog that each of its load, failure
 * and close callbacks cancels.
 */
package com.welrifen.helpingverbs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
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

@SuppressWarnings("ALL")
public class MayActivity extends AppCompatActivity {
    LinearLayout linearAdsBanner;
    AdRequest interstitial_adRequest;
    /**
     * Replaced on every showNonPersonalizedFullAds call, and the anonymous listener below reads
     * this field when it shows the ad.
     */
    InterstitialAd interstitialAd;
    AdView mAdView;

    /**
     * The AdMob adapter reads "npa" = "1" from these extras as a request for non-personalized ads.
     */
    public Bundle getNonPersonalizedAdsBundle() {
        Bundle extras = new Bundle();
        extras.putString("npa", "1");
        return extras;

    }

    void addBannnerAds() {
        boolean non_personalize_ads = FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false);
        linearAdsBanner = findViewById(R.id.linearAds);
        // Both conditions must hold. If the container already has a child from an earlier call, no
        // second AdView is created.
        if (RangHelper.isOnline(MayActivity.this) && linearAdsBanner.getChildCount() <= 0) {
            mAdView = new AdView(MayActivity.this);
            mAdView.setAdSize(AdSize.SMART_BANNER);
            mAdView.setAdUnitId(RangHelper.ADS_ADMOB_BANNER_ID);
            if (non_personalize_ads) {
                AdRequest adRequest = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, getNonPersonalizedAdsBundle())
                        .build();
                linearAdsBanner.addView(mAdView);
                mAdView.loadAd(adRequest);
            } else {
                AdRequest adRequest = new AdRequest.Builder().build();
                linearAdsBanner.addView(mAdView);
                mAdView.loadAd(adRequest);
            }
        }
    }

    public void showNonPersonalizedFullAds(Context activity) {
        // The loader is built from the given Context, and being final lets the callbacks cancel
        // it.
        final Dialog dialogloader = new Dialog(activity);
        try {
            dialogloader.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogloader.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialogloader.setContentView(R.layout.fb_int);
            dialogloader.setCancelable(false);
            dialogloader.setCanceledOnTouchOutside(true);
            dialogloader.show();
            dialogloader.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // With SHOW_NON_PERSONALIZE_ADS true the request carries the npa extras; otherwise it is a
        // plain request.
        if (FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false)) {
            interstitial_adRequest = new
                    AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, getNonPersonalizedAdsBundle())
                    .build();
        } else {
            interstitial_adRequest = new
                    AdRequest.Builder().build();
        }

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(RangHelper.ADS_ADMOB_FULLSCREEN_ID);

        interstitialAd.loadAd(interstitial_adRequest);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // The loader is cancelled before the ad is shown so it does not cover the
                // interstitial.
                dialogloader.cancel();
                interstitialAd.show();
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                try {
                    dialogloader.cancel();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAdClosed() {
                try {
                    dialogloader.cancel();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // These two events take no action beyond AdListener's default.
            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }
        });
    }

    /**
     * Example: REMOVE_ADS false, online, EEA_USER true and ADS_CONSENT_SET true adds the banner
     * and maybe the interstitial; the same case with ADS_CONSENT_SET false only starts the consent
     * process.
     */
    private void AdMobConsent() {
        if (!FastSave.getInstance().getBoolean("REMOVE_ADS", false) && RangHelper.isOnline(MayActivity.this)) {
            if (FastSave.getInstance().getBoolean("EEA_USER", false)) {
                if (FastSave.getInstance().getBoolean("ADS_CONSENT_SET", false)) {
                    addBannnerAds();
                    if (RangHelper.loadFullADByCounter()) {
                        showNonPersonalizedFullAds(this);
                    }
                } else {
                    // This activity is passed for both arguments of the consent process.
                    Eu_Consent_Dailog.DoConsentProcess(this, MayActivity.this);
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
        // Must run before AdMobConsent, because addBannnerAds finds R.id.linearAds in this layout.
        setContentView(R.layout.activity_may);
        if (RangHelper.isOnline(this)) {
            try {
                AdMobConsent();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

}
