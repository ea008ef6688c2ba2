/*
 * Displays the activity_has layout and, when online with REMOVE_ADS unset, adds a banner and may
 * open a full-screen ad. onCreate calls AdMobConsent. EEA users without stored consent go to the
 * consent dialog. Everyone else gets addBannnerAds and, when RangHelper.loadFullADByCounter()
 * returns true, showNonPersonalizedFullAds. Both ad paths consult the SHOW_NON_PERSONALIZE_ADS
 * flag to decide whether to attach the npa extra. setContentView has to run first, because the
 * banner is placed in the R.id.linearAds view of this layout.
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

public class HasActivity extends AppCompatActivity {
    /**
     * Latest interstitial, overwritten by each showNonPersonalizedFullAds call; the listener reads
     * this field.
     */
    InterstitialAd interstitialAd;
    AdRequest interstitial_adRequest;
    LinearLayout linearAdsBanner;
    /**
     * The last banner created by addBannnerAds.
     */
    AdView mAdView;

    // Network extras asking AdMob for non-personalized ads
    public Bundle getNonPersonalizedAdsBundle() {
        Bundle extras = new Bundle();
        extras.putString("npa", "1");
        return extras;
    }

    /**
     * Adds at most one banner: a container that already holds a view is skipped, so repeated calls
     * do not add more. Nothing is added offline.
     */
    void addBannnerAds() {
        // A missing key reads as false, leading to a personalized request.
        boolean nonPersonalize = FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false);
        linearAdsBanner = findViewById(R.id.linearAds);
        if (RangHelper.isOnline(this) && linearAdsBanner.getChildCount() <= 0) {

            mAdView = new AdView(this);
            mAdView.setAdSize(AdSize.SMART_BANNER);
            mAdView.setAdUnitId(RangHelper.ADS_ADMOB_BANNER_ID);
            if (nonPersonalize) {
                // The npa extras are attached to the AdMob adapter. Both branches add the view to
                // the container before loading.
                AdRequest adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, getNonPersonalizedAdsBundle()).build();
                linearAdsBanner.addView(mAdView);
                mAdView.loadAd(adRequest);
            }
            else
            {
                AdRequest adRequest = new AdRequest.Builder().build();
                linearAdsBanner.addView(mAdView);
                mAdView.loadAd(adRequest);

            }


        }

    }

    /**
     * Shows a loader dialog, then requests an interstitial. Personalization follows the stored
     * flag, not the method name. The context serves only the dialog; the ad is built on this
     * activity.
     */
    public void showNonPersonalizedFullAds(final Context context) {

        // Bound to the given context, which is this activity at every call site here.
        final Dialog dialogloader = new Dialog(context);
        // Loader setup failures are logged only, and the ad request below still goes out.
        try {
            dialogloader.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogloader.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialogloader.setContentView(R.layout.fb_int);
            dialogloader.setCancelable(false);
            // Back presses cannot close the loader, but an outside touch can.
            dialogloader.setCanceledOnTouchOutside(true);
            dialogloader.show();
            dialogloader.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Flag true gives the npa request; otherwise a default request is used.
        if (FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false)) {
            interstitial_adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, getNonPersonalizedAdsBundle()).build();
        } else {
            interstitial_adRequest = new AdRequest.Builder().build();
        }


        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(RangHelper.ADS_ADMOB_FULLSCREEN_ID);
        // The load finishes asynchronously and reports to the listener set next.
        interstitialAd.loadAd(interstitial_adRequest);

        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // The loader is removed before the ad shows.
                dialogloader.cancel();

                interstitialAd.show();
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
            }

            @Override
            public void onAdFailedToLoad(int i) {
                // Failure and close handling only cancel the loader; the error code is ignored and
                // exceptions are logged.
                try {
                    dialogloader.cancel();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onAdClosed() {
                try {
                    dialogloader.cancel();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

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
     * The checks run in order: REMOVE_ADS, then connectivity, then EEA status. For example, with
     * EEA_USER and ADS_CONSENT_SET both true, the banner is added and the counter may allow a full
     * ad.
     */
    private void AdMobConsent() {

        if (FastSave.getInstance().getBoolean("REMOVE_ADS", false)) {
            return;
        }

        if (!RangHelper.isOnline(this)) {

            return;

        }

        if (FastSave.getInstance().getBoolean("EEA_USER", false)) {
            if (FastSave.getInstance().getBoolean("ADS_CONSENT_SET", false)) {
                addBannnerAds();
                // The counter helper gates the full-screen ad; the banner is requested either way.
                if (RangHelper.loadFullADByCounter()) {
                    showNonPersonalizedFullAds(this);
                }
            } else {
                // This activity is given as both parameters.
                Eu_Consent_Dailog.DoConsentProcess(this, this);
            }

        } else {
            addBannnerAds();
            if (RangHelper.loadFullADByCounter()) {
                showNonPersonalizedFullAds(this);
            }
        }
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to precede AdMobConsent, since the banner container R.id.linearAds comes from this
        // layout.
        setContentView(R.layout.activity_has);

        // Connectivity is rechecked in AdMobConsent and addBannnerAds. Errors in the ad flow are
        // logged and do not stop the screen from opening.
        if (RangHelper.isOnline(this)) {
            try {
                AdMobConsent();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}
