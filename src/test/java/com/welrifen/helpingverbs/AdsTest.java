/*
 * Checks the ads every screen sets up from FastSave flags: one banner per screen with the banner
 * unit id, a request whose AdMob extras hold "npa" = "1" once SHOW_NON_PERSONALIZE_ADS is true, a
 * progress-bar loader followed by a full-screen ad on every third screen opened, and no ads at all
 * when REMOVE_ADS is set or the device is offline. The order of opens within a test matters,
 * because the tests expect the full-screen ad to follow RangHelper.loadFullADByCounter, whose
 * count lives in FastSave across screens. ConsentTest reuses banner.
 */
package com.welrifen.helpingverbs;

import static com.welrifen.helpingverbs.ScreensTest.VERB_SCREENS;
import static com.welrifen.helpingverbs.ScreensTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.appizona.yehiahd.fastsave.FastSave;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /** The one AdView that a screen put into linearAds, or null when it added none. */
    static AdView banner(Activity activity) {
        LinearLayout linearAds = activity.findViewById(R.id.linearAds);
        // More than one child would mean a screen added two banners, which this check stops from
        // passing unseen.
        assertTrue(linearAds.getChildCount() <= 1);
        // The cast assumes the only child is an AdView; any other view fails here with
        // ClassCastException.
        return linearAds.getChildCount() == 0 ? null : (AdView) linearAds.getChildAt(0);
    }

    /** The fifteen verb screens, then the launcher. */
    static List<Class<? extends Activity>> allScreens() {
        // Copied, because VERB_SCREENS comes from Arrays.asList, whose list has a fixed size and
        // would throw on add.
        List<Class<? extends Activity>> screens = new ArrayList<>(VERB_SCREENS);
        screens.add(HelpingVerbsActivity.class);
        return screens;
    }

    @Test
    public void everyScreenLoadsOneBannerPlainOrNonPersonalized() {
        List<Class<? extends Activity>> screens = allScreens();
        for (Class<? extends Activity> screen : screens) {
            AdView plain = banner(open(screen));
            assertEquals(screen.getSimpleName(), RangHelper.ADS_ADMOB_BANNER_ID, plain.getAdUnitId());
            // With SHOW_NON_PERSONALIZE_ADS never written, the request is expected to carry no
            // AdMobAdapter extras at all, not a bundle without "npa".
            assertNull(screen.getSimpleName(), plain.getAdRequest().getNetworkExtrasBundle(AdMobAdapter.class));
        }
        FastSave.getInstance().saveBoolean("SHOW_NON_PERSONALIZE_ADS", true);
        for (Class<? extends Activity> screen : screens) {
            AdView nonPersonalized = banner(open(screen));
            assertEquals(screen.getSimpleName(), "1", nonPersonalized.getAdRequest().getNetworkExtrasBundle(AdMobAdapter.class).getString("npa"));
        }
    }

    @Test
    public void everyThirdScreenShowsLoaderThenFullScreenAd() {
        FastSave.getInstance().saveBoolean("SHOW_NON_PERSONALIZE_ADS", true);
        // These are the first and second opens, so the counter reaches 1 and 2 and no dialog is
        // expected yet.
        open(IsActivity.class);
        open(CanActivity.class);
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());

        AmActivity third = open(AmActivity.class);
        // Runs the callback that InterstitialAd.loadAd posted to the main looper; only after it is
        // the ad loaded, so show() can mark it shown and the loader is expected to be gone.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog loader = ShadowDialog.getLatestDialog();
        ViewGroup content = loader.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof ProgressBar);
        assertFalse(loader.isShowing());
        assertEquals(RangHelper.ADS_ADMOB_FULLSCREEN_ID, third.interstitialAd.getAdUnitId());
        assertEquals("1", third.interstitialAd.getAdRequest().getNetworkExtrasBundle(AdMobAdapter.class).getString("npa"));
        assertTrue(third.interstitialAd.isShown());

        open(DoesActivity.class);
        open(MayActivity.class);
        // Opens four and five are not multiples of three, so the loader from open three is still
        // the only dialog shown.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        HaveActivity sixth = open(HaveActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        // Open six is a multiple of three, so a second loader is expected.
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        assertTrue(sixth.interstitialAd.isShown());
    }

    @Test
    public void everyScreenShowsItsLoaderInItsOwnWindowForEeaAndOtherUsers() {
        // A dialog without the screen's window token can't be shown on a device.
        List<Class<? extends Activity>> screens = allScreens();
        for (boolean eeaUserWithConsent : new boolean[] {false, true}) {
            FastSave.getInstance().saveBoolean("EEA_USER", eeaUserWithConsent);
            // Setting consent together with the EEA flag keeps the consent dialog from appearing,
            // so the latest dialog on a third visit is the loader.
            FastSave.getInstance().saveBoolean("ADS_CONSENT_SET", eeaUserWithConsent);
            // 3 and 16 share no factor, so three rounds give every screen one third visit.
            for (int visit = 1; visit <= 3 * screens.size(); visit++) {
                Activity activity = open(screens.get((visit - 1) % screens.size()));
                // The first pass leaves the counter at 48, a multiple of three, so in the second
                // pass visit % 3 still picks exactly the opens where the counter hits a multiple
                // of three.
                if (visit % 3 == 0) {
                    Dialog loader = ShadowDialog.getLatestDialog();
                    assertEquals(activity.getClass().getSimpleName(), activity.getWindow().getAttributes().token, loader.getWindow().getAttributes().token);
                }
            }
        }
    }

    @Test
    public void removedAdsOrNoNetworkShowNoAdsAtAll() {
        FastSave.getInstance().saveBoolean("REMOVE_ADS", true);
        for (Class<? extends Activity> screen : VERB_SCREENS.subList(0, 3)) {
            assertNull(banner(open(screen)));
        }
        FastSave.getInstance().saveBoolean("REMOVE_ADS", false);
        ConnectivityManager connectivityManager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, RangHelper.isOnline returns false because activeNetwork is null.
        shadowOf(connectivityManager).setActiveNetworkInfo(null);
        for (Class<? extends Activity> screen : VERB_SCREENS.subList(3, 6)) {
            assertNull(banner(open(screen)));
        }
        // Six screens were opened, so the counter passed 3 and 6, yet no loader is expected while
        // ads are removed or the device is offline.
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
    }
}
