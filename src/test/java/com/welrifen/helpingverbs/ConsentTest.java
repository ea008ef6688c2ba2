/*
 * Takes an EEA user through the consent dialog twice and checks that the answer reaches the next
 * screen's banner. The non-personalized button leads to an "npa" extra of "1", and the
 * personalized button leads to no AdMob extras.
 */
package com.welrifen.helpingverbs;

import static com.welrifen.helpingverbs.AdsTest.banner;
import static com.welrifen.helpingverbs.ScreensTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.appizona.yehiahd.fastsave.FastSave;
import com.google.ads.mediation.admob.AdMobAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ConsentTest {

    /** Opens a screen, checks it asks for consent instead of showing a banner, and answers. */
    private static void answerConsent(Class<? extends android.app.Activity> screen, int button) {
        assertNull(banner(open(screen)));
        // The dialog is read back as an androidx AlertDialog, the type Eu_Consent_Dailog builds,
        // which getButton needs.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(button).performClick();
        // An AlertDialog button closes its dialog through a message on the main looper, so the
        // looper is idled before checking that it closed.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void eeaUserAnswersConsentThenNextScreenShowsMatchingBanner() {
        FastSave.getInstance().saveBoolean("EEA_USER", true);
        answerConsent(AmActivity.class, DialogInterface.BUTTON_NEGATIVE);
        assertEquals("1", banner(open(CanActivity.class)).getAdRequest().getNetworkExtrasBundle(AdMobAdapter.class).getString("npa"));

        // Clearing ADS_CONSENT_SET makes the next screen ask again; SHOW_NON_PERSONALIZE_ADS stays
        // true until the positive answer writes false.
        FastSave.getInstance().saveBoolean("ADS_CONSENT_SET", false);
        answerConsent(HelpingVerbsActivity.class, DialogInterface.BUTTON_POSITIVE);
        assertNull(banner(open(DoesActivity.class)).getAdRequest().getNetworkExtrasBundle(AdMobAdapter.class));
    }
}
