/*
 * Checks the play button on both lists: play, pause, resume and switching rows, the reset when a
 * sound ends, and that each page refuses to play while the other's sound plays. It also checks
 * that paused and finished players are released. Host.prepare makes every sound last SOUND_MS, so
 * idling the main looper past that ends it. Each test starts with Awh Man as the only favourite,
 * added before the activity is built.
 */
package apps.fortuneappsdev.funnysoundsandringtones;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.ListView;

import apps.fortuneappsdev.funnysoundsandringtones.ringtone.activity.FavoriteFragment;
import apps.fortuneappsdev.funnysoundsandringtones.ringtone.activity.MainActivity;
import apps.fortuneappsdev.funnysoundsandringtones.ringtone.activity.database.DatabaseHelper;
import apps.fortuneappsdev.funnysoundsandringtones.ringtone.activity.variables.Variables;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PlayTest {

    private ActivityController<MainActivity> controller;
    private ListView sounds;

    @Before
    public void setUp() {
        Host.prepare();
        // Gives the favourites page exactly one row before the screen is made.
        new DatabaseHelper(RuntimeEnvironment.getApplication()).addFavorite("Awh Man",
                R.raw.awh_man, true);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        sounds = (ListView) controller.get().findViewById(R.id.list_ring);
    }

    private void tapPlay(ListView list, int position) {
        Host.row(list, position).findViewById(R.id.btnplay).performClick();
    }

    private int playIcon(ListView list, int position) {
        return Host.image(Host.row(list, position), R.id.btnplay);
    }

    @Test
    public void tapPlaysThenPausesResumesAndAnotherRowSwitches() {
        tapPlay(sounds, 0);
        assertTrue(Variables.mpRaw.isPlaying());
        // The row's button image is pause while its sound plays and play otherwise.
        assertEquals(R.drawable.pause, playIcon(sounds, 0));

        tapPlay(sounds, 0);
        assertFalse(Variables.mpRaw.isPlaying());
        assertEquals(R.drawable.play, playIcon(sounds, 0));

        tapPlay(sounds, 0);
        assertTrue(Variables.mpRaw.isPlaying());
        assertEquals(R.drawable.pause, playIcon(sounds, 0));

        // Tapping another row while one plays switches: row 3 plays and row 0 goes back to the
        // play image.
        tapPlay(sounds, 3);
        assertTrue(Variables.mpRaw.isPlaying());
        assertEquals(R.drawable.play, playIcon(sounds, 0));
        assertEquals(R.drawable.pause, playIcon(sounds, 3));
    }

    @Test
    public void endOfTheSoundResetsTheRow() {
        tapPlay(sounds, 2);
        // Waiting 50 ms past the sound's 200 ms length lets the completion callback run on the
        // main looper.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Host.SOUND_MS + 50));

        // The end of a sound clears mpRaw rather than leaving a stopped player.
        assertNull(Variables.mpRaw);
        assertEquals(R.drawable.play, playIcon(sounds, 2));
    }

    @Test
    public void favouritesPagePlaysAndPausesAndEachPageRefusesWhileTheOtherPlays() {
        ListView favourites = FavoriteFragment.list_fav;
        tapPlay(favourites, 0);
        assertTrue(Variables.mpFav.isPlaying());
        assertEquals(R.drawable.pause, playIcon(favourites, 0));

        // The sound list refuses while a favourite plays: a toast, and mpRaw is either absent or
        // silent.
        tapPlay(sounds, 0);
        assertEquals("Please stop the current sound file first!",
                ShadowToast.getTextOfLatestToast());
        assertFalse(Variables.mpRaw != null && Variables.mpRaw.isPlaying());

        tapPlay(favourites, 0);
        assertFalse(Variables.mpFav.isPlaying());
        assertEquals(R.drawable.play, playIcon(favourites, 0));

        // Reverse direction: the sound list now plays, and ShadowToast.reset clears the earlier
        // toast so the next assertion sees a new one.
        tapPlay(sounds, 0);
        ShadowToast.reset();
        tapPlay(favourites, 0);
        assertEquals("Please stop the current sound file first!",
                ShadowToast.getTextOfLatestToast());
        assertFalse(Variables.mpFav.isPlaying());
    }

    @Test
    public void pausedAndFinishedPlayersAreReleased() {
        ListView favourites = FavoriteFragment.list_fav;
        // Makes 10 Seconds a second favourite, so the favourites page has Awh Man at row 0 and 10
        // Seconds at row 1.
        Host.row(sounds, 0).findViewById(R.id.img_fav).performClick();
        tapPlay(sounds, 0);
        tapPlay(sounds, 0);
        MediaPlayer paused = Variables.mpRaw;
        tapPlay(sounds, 1);
        // A paused player left behind when another row starts must reach END, the released state.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(paused).getState());

        // Pausing row 1 first, because the favourites page refuses while the sound list plays.
        tapPlay(sounds, 1);
        tapPlay(favourites, 0);
        tapPlay(favourites, 0);
        paused = Variables.mpFav;
        tapPlay(favourites, 1);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(paused).getState());

        MediaPlayer finished = Variables.mpFav;
        // The favourite started from row 1 runs to its end, and its player is released too.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Host.SOUND_MS + 50));
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(finished).getState());
    }

    @Test
    public void playingFavouriteStillPausesOnceThePageIsRebuilt() {
        tapPlay(FavoriteFragment.list_fav, 0);
        MediaPlayer player = Variables.mpFav;
        // recreate rebuilds the activity and its fragments without a back press, so the favourite
        // keeps playing.
        controller.recreate();

        ListView favourites = FavoriteFragment.list_fav;
        assertEquals(R.drawable.pause, playIcon(favourites, 0));
        tapPlay(favourites, 0);
        // The tap pauses the same player rather than making a new one.
        assertSame(player, Variables.mpFav);
        assertFalse(player.isPlaying());
    }
}
