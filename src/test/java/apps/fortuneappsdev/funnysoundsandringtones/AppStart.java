/*
 * Prints the launched app's screen rather than asserting on it. prepare resets shared state,
 * launch goes through the splash screen to MainActivity, and then each tab title and the sound
 * list's shown rows are printed.
 */
package apps.fortuneappsdev.funnysoundsandringtones;

import android.widget.ListView;
import android.widget.TextView;

import apps.fortuneappsdev.funnysoundsandringtones.ringtone.activity.MainActivity;

import com.actionbarsherlock.app.ActionBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start: mvn -q test -Dtest=AppStart. Launches the app and prints what its screen shows. */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Host.prepare();
        MainActivity main = Host.launch().get();
        ActionBar bar = main.getSupportActionBar();
        for (int i = 0; i < bar.getTabCount(); i++) {
            System.out.println("Tab " + i + ": " + bar.getTabAt(i).getText());
        }
        ListView sounds = (ListView) main.findViewById(R.id.list_ring);
        System.out.println("Sounds listed: " + sounds.getAdapter().getCount());
        // Counts child views, not adapter items, so only rows laid out are printed, while the line
        // above prints the adapter's full count.
        for (int i = 0; i < sounds.getChildCount(); i++) {
            TextView name = (TextView) sounds.getChildAt(i).findViewById(R.id.txt_name);
            System.out.println("  " + name.getText());
        }
    }
}
