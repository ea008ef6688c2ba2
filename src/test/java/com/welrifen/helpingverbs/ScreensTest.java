/*
 * Keeps the list of the fifteen verb screens and the open helper that AdsTest and ConsentTest use
 * to start any screen. It also checks that every screen opens with its verb as title and a
 * linearAds container for banners.
 */
package com.welrifen.helpingverbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    static final List<Class<? extends Activity>> VERB_SCREENS = Arrays.asList(
            AmActivity.class, AreActivity.class, BeActivity.class, BeenActivity.class,
            CanActivity.class, CouldActivity.class, DidActivity.class, DoActivity.class,
            DoesActivity.class, HadActivity.class, HasActivity.class, HaveActivity.class,
            IsActivity.class, MayActivity.class, MightActivity.class);

    /** Starts a screen as the system does, by an Intent that names it. */
    static <T extends Activity> T open(Class<T> screen) {
        Context context = RuntimeEnvironment.getApplication();
        // setup takes the activity through create, start, resume and becoming visible, so any
        // banner or dialog a screen adds while starting is already there when a test reads it.
        return Robolectric.buildActivity(screen, new Intent(context, screen)).setup().get();
    }

    @Test
    public void everyScreenOpensWithItsVerbTitleAndAdContainer() {
        LinearLayout launcherAds = open(HelpingVerbsActivity.class).findViewById(R.id.linearAds);
        assertNotNull(launcherAds);
        for (Class<? extends Activity> screen : VERB_SCREENS) {
            Activity activity = open(screen);
            // The expected title is the class name without "Activity", so AmActivity gives "Am";
            // the launcher is checked only for its container.
            assertEquals(screen.getSimpleName().replace("Activity", ""), activity.getTitle().toString());
            assertNotNull(screen.getSimpleName(), activity.findViewById(R.id.linearAds));
        }
    }
}
