/*
 * Checks that the launch intent resolved from the manifest opens HelpingVerbsActivity.
 */
package com.welrifen.helpingverbs;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Does the launcher's part: starts the MAIN/LAUNCHER activity that the manifest names and prints
 * which screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartAppTest {

    @Test
    public void launcherStartsHelpingVerbsScreen() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // This returns null when no activity is declared MAIN/LAUNCHER, and the next line then
        // throws NullPointerException.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // asSubclass throws ClassCastException if the named class is not an Activity.
        Class<? extends Activity> screen = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // The screen gets the launch intent itself, so it sees the same action and category that
        // the launcher would send.
        Activity shown = Robolectric.buildActivity(screen, launch).setup().get();
        System.out.println("Showing " + shown.getClass().getSimpleName() + ": " + shown.getTitle());
        assertEquals(HelpingVerbsActivity.class, shown.getClass());
    }
}
