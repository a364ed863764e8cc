/*
 * Checks the main screen on its own. It covers the statics onCreate fills, the two pages with tabs
 * and pager in step, the sound list's names and hearts, and that back stops the sound. Each test
 * runs Host.prepare first. Some put a favourite into the database with a separate helper before
 * the activity is built, so the screen has to read it at creation.
 */
package apps.fortuneappsdev.funnysoundsandringtones;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import apps.fortuneappsdev.funnysoundsandringtones.ringtone.activity.FavoriteFragment;
import apps.fortuneappsdev.funnysoundsandringtones.ringtone.activity.MainActivity;
import apps.fortuneappsdev.funnysoundsandringtones.ringtone.activity.RingtoneFragment;
import apps.fortuneappsdev.funnysoundsandringtones.ringtone.activity.database.DatabaseHelper;
import apps.fortuneappsdev.funnysoundsandringtones.ringtone.activity.variables.Variables;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Before
    public void setUp() {
        Host.prepare();
    }

    @Test
    public void mainScreenSetsUpSharedStateAndBothPages() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals("apps.fortuneappsdev.funnysoundsandringtones", MainActivity.PACKAGE_NAME);
        assertNotNull(MainActivity.prefs);
        assertNotNull(Variables.helper);
        assertTrue(Variables.displaywidth > 0 && Variables.displayheight > 0);
        ViewPager pager = (ViewPager) main.findViewById(R.id.pager);
        assertEquals(2, pager.getAdapter().getCount());

        // Tab to page here, then page to tab below.
        main.getSupportActionBar().setSelectedNavigationItem(1);
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(0);
        assertEquals(0, main.getSupportActionBar().getSelectedNavigationIndex());
    }

    @Test
    public void soundListShowsOneNamedRowPerSoundWithFavouritesFilled() {
        // Added before the activity exists, so row 1's heart can only come from what the list
        // reads on creation.
        new DatabaseHelper(RuntimeEnvironment.getApplication()).addFavorite("Angry Baby",
                R.raw.angry_baby, true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        ListView list = (ListView) main.findViewById(R.id.list_ring);
        assertSame(RingtoneFragment.ringToneRawListAdapter, list.getAdapter());
        assertEquals(Variables.mySounds.length, list.getAdapter().getCount());
        // Names and sounds have equal length, so each row gets its own name.
        assertEquals(Variables.mySounds.length, Variables.name.length);
        assertEquals("10 Seconds",
                ((TextView) Host.row(list, 0).findViewById(R.id.txt_name)).getText().toString());
        // Row 0 (10 Seconds) is not a favourite and shows fav, while row 1 (Angry Baby) shows
        // fav_hover.
        assertEquals(R.drawable.fav, Host.image(Host.row(list, 0), R.id.img_fav));
        assertEquals(R.drawable.fav_hover, Host.image(Host.row(list, 1), R.id.img_fav));
    }

    @Test
    public void leavingTheMainScreenStopsTheSound() {
        ActivityController<MainActivity> controller =
                Robolectric.buildActivity(MainActivity.class).setup();
        ListView list = (ListView) controller.get().findViewById(R.id.list_ring);
        Host.row(list, 0).findViewById(R.id.btnplay).performClick();
        assertTrue(Variables.mpRaw.isPlaying());

        // Calls onBackPressed directly without advancing the controller's lifecycle, so the stop
        // and finish come from that method alone.
        controller.get().onBackPressed();
        assertNull(Variables.mpRaw);
        assertTrue(controller.get().isFinishing());
    }

    /**
     * A row left paused, then a favourite left playing, before teardown must not stop the reopened
     * screen from playing or toggling a favourite.
     */
    @Test
    public void soundLeftPausedOrPlayingDoesNotBreakTheReopenedScreen() {
        new DatabaseHelper(RuntimeEnvironment.getApplication()).addFavorite("Awh Man",
                R.raw.awh_man, true);
        ActivityController<MainActivity> controller =
                Robolectric.buildActivity(MainActivity.class).setup();
        ListView list = (ListView) controller.get().findViewById(R.id.list_ring);
        // Play then pause row 0, so a paused player remains when the screen closes.
        Host.row(list, 0).findViewById(R.id.btnplay).performClick();
        Host.row(list, 0).findViewById(R.id.btnplay).performClick();
        controller = reopen(controller);
        list = (ListView) controller.get().findViewById(R.id.list_ring);
        Host.row(list, 0).findViewById(R.id.btnplay).performClick();
        assertTrue(Variables.mpRaw.isPlaying());

        Host.row(list, 0).findViewById(R.id.btnplay).performClick();
        // After pausing row 0 again, starts favourites row 0 (Awh Man) just before the second
        // reopen.
        Host.row(FavoriteFragment.list_fav, 0).findViewById(R.id.btnplay).performClick();
        controller = reopen(controller);
        list = (ListView) controller.get().findViewById(R.id.list_ring);
        // Row 2 is Awh Man, so the tap removes the favourite added at the start.
        Host.row(list, 2).findViewById(R.id.img_fav).performClick();
        assertFalse(Variables.helper.isFavorite("Awh Man"));
    }

    /**
     * Leaves as the user would: back (which stops sound), then the lifecycle down to destroy, then
     * a new activity.
     */
    private ActivityController<MainActivity> reopen(ActivityController<MainActivity> controller) {
        controller.get().onBackPressed();
        controller.pause().stop().destroy();
        return Robolectric.buildActivity(MainActivity.class).setup();
    }
}
