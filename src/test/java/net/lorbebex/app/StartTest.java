/*
 * Checks that MainActivity, launched with no saved model, opens ConfigActivity.
 */
package net.lorbebex.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void unconfiguredLaunchOpensSetupWizard() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ConfigActivity.class.getName(), next.getComponent().getClassName());
    }
}
