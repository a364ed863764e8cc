/*
 * Checks the heart button on the sound list and the favourites list. It covers adding and removing
 * a favourite, the toast, the database, the row icon and the favourites page, and that favourites
 * outlive a rebuilt activity. Each test starts from Host.prepare and a fresh MainActivity, and
 * reaches rows through Host.row so the lists are laid out first.
 */
package apps.fortuneappsdev.funnysoundsandringtones;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import apps.fortuneappsdev.funnysoundsandringtones.ringtone.activity.FavoriteFragment;
import apps.fortuneappsdev.funnysoundsandringtones.ringtone.activity.MainActivity;
import apps.fortuneappsdev.funnysoundsandringtones.ringtone.activity.variables.Variables;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {

    private ActivityController<MainActivity> controller;
    private ListView sounds;

    @Before
    public void setUp() {
        Host.prepare();
        // setup runs the lifecycle through resume, so FavoriteFragment's static list and message
        // views exist before any test reads them.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        sounds = (ListView) controller.get().findViewById(R.id.list_ring);
    }

    private void tapHeart(ListView list, int position) {
        Host.row(list, position).findViewById(R.id.img_fav).performClick();
    }

    @Test
    public void heartAddsThenRemovesAndFavouritesPageFollows() {
        // With no favourites, the empty message shows and the list is hidden.
        assertEquals(View.VISIBLE, FavoriteFragment.txt_no_fav.getVisibility());
        assertEquals(View.GONE, FavoriteFragment.list_fav.getVisibility());

        // Row 1 is Angry Baby; this tap adds it, and the same tap further down removes it.
        tapHeart(sounds, 1);
        assertEquals("Angry Baby is added to Favorites.", ShadowToast.getTextOfLatestToast());
        assertTrue(Variables.helper.isFavorite("Angry Baby"));
        assertEquals(R.drawable.fav_hover, Host.image(Host.row(sounds, 1), R.id.img_fav));
        // The favourites page changes without being reopened.
        assertEquals(1, FavoriteFragment.list_fav.getAdapter().getCount());
        assertEquals(View.VISIBLE, FavoriteFragment.list_fav.getVisibility());
        assertEquals(View.GONE, FavoriteFragment.txt_no_fav.getVisibility());

        tapHeart(sounds, 1);
        assertEquals("Angry Baby is removed from Favorites.", ShadowToast.getTextOfLatestToast());
        assertFalse(Variables.helper.isFavorite("Angry Baby"));
        assertEquals(R.drawable.fav, Host.image(Host.row(sounds, 1), R.id.img_fav));
        assertEquals(0, FavoriteFragment.list_fav.getAdapter().getCount());
        assertEquals(View.VISIBLE, FavoriteFragment.txt_no_fav.getVisibility());
    }

    @Test
    public void favouritesSurviveARestart() {
        tapHeart(sounds, 2);
        tapHeart(sounds, 0);
        // Tearing the first activity down leaves only the database, so the rebuilt activity must
        // reload favourites from it.
        controller.pause().stop().destroy();

        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(2, FavoriteFragment.list_fav.getAdapter().getCount());
        // Order follows the taps, not the list: row 2 (Awh Man) was tapped before row 0 (10
        // Seconds).
        assertEquals("[Awh Man, 10 Seconds]", Variables.FavName.toString());
        assertEquals("[" + R.raw.awh_man + ", " + R.raw.ten_seconds + "]",
                Variables.FavRing.toString());
    }

    @Test
    public void favouritesPageHeartRemovesOne() {
        tapHeart(sounds, 0);
        // Row 3 is Bang Bell And Fall, so favourites now hold 10 Seconds first and it second.
        tapHeart(sounds, 3);

        // Favourites row 0 is 10 Seconds; removing it there must also reset the heart on the sound
        // list's row 0.
        tapHeart(FavoriteFragment.list_fav, 0);
        assertEquals("10 Seconds is removed from Favorites.", ShadowToast.getTextOfLatestToast());
        assertEquals("[Bang Bell And Fall]", Variables.FavName.toString());
        assertFalse(Variables.helper.isFavorite("10 Seconds"));
        assertEquals(R.drawable.fav, Host.image(Host.row(sounds, 0), R.id.img_fav));
    }
}
