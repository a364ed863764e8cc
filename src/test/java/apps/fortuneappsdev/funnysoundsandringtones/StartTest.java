/*
 * Runs the real launch path through the splash screen and checks what it leaves: a full progress
 * bar, a finishing splash, the splash flag set and the ad flag clear, and a main screen with both
 * tabs.
 */
package apps.fortuneappsdev.funnysoundsandringtones;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ProgressBar;

import apps.fortuneappsdev.funnysoundsandringtones.ringtone.activity.MainActivity;
import apps.fortuneappsdev.funnysoundsandringtones.ringtone.activity.variables.Variables;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherShowsSplashThenMainScreenWithoutAd() throws Exception {
        Host.prepare();
        MainActivity main = Host.launch().get();

        ProgressBar progress = (ProgressBar) Host.splash.findViewById(R.id.seek_loading);
        assertEquals(100, progress.getProgress());
        assertTrue(Host.splash.isFinishing());
        // Host.prepare cleared both flags, so these values come from this launch.
        assertTrue(Variables.isSplash);
        assertFalse(Variables.isAdmob);
        assertEquals(2, main.getSupportActionBar().getTabCount());
    }
}
