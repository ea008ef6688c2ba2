package com.welrifen.helpingverbs.rang_class;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.appizona.yehiahd.fastsave.FastSave;
import com.welrifen.helpingverbs.R;

/**
 * Asks an EEA user whether ads may be personalized and stores the answer. It requests no ad; the
 * next screen opened finds ADS_CONSENT_SET and shows ads by SHOW_NON_PERSONALIZE_ADS.
 * Either button also closes the dialog, as every AlertDialog button does.
 */
public class Eu_Consent_Dailog {

    public static void DoConsentProcess(Context context, Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.consent_title)
                .setMessage(R.string.consent_message)
                .setPositiveButton(R.string.consent_personalized, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        saveConsent(false);
                    }
                })
                .setNegativeButton(R.string.consent_non_personalized, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        saveConsent(true);
                    }
                })
                .show();
    }

    private static void saveConsent(boolean nonPersonalizeAds) {
        FastSave.getInstance().saveBoolean("SHOW_NON_PERSONALIZE_ADS", nonPersonalizeAds);
        FastSave.getInstance().saveBoolean("ADS_CONSENT_SET", true);
    }
}
