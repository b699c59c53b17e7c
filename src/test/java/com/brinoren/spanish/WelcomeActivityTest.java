/*
 * Checks that in the full app a tap on the welcome screen's RelativeLayout starts
 * SettingsActivity. LiteVersionTest expects the same tap to start the gallery in the lite package.
 */
package com.brinoren.spanish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    @Test
    public void tapOnWelcomeLayoutOpensSettings() {
        WelcomeActivity activity = Robolectric.setupActivity(WelcomeActivity.class);
        View layout = activity.findViewById(R.id.welcomelayout);
        assertTrue(layout instanceof RelativeLayout);

        // performClick runs the layout's click listener directly, without any touch events.
        layout.performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), started.getComponent().getClassName());
    }
}
