package com.welrifen.helpingverbs;

import android.app.Application;

import com.appizona.yehiahd.fastsave.FastSave;

/**
 * Starts FastSave before any screen reads FastSave.getInstance().
 */
public class HelpingVerbsApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        FastSave.init(getApplicationContext());
    }
}
