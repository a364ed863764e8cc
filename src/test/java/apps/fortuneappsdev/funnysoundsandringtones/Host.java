package apps.fortuneappsdev.funnysoundsandringtones;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import apps.fortuneappsdev.funnysoundsandringtones.ringtone.activity.MainActivity;
import apps.fortuneappsdev.funnysoundsandringtones.ringtone.activity.SplashScreen;
import apps.fortuneappsdev.funnysoundsandringtones.ringtone.activity.variables.Variables;
import apps.fortuneappsdev.funnysoundsandringtones.ringtone.adapter.FavoriteAdapter;
import apps.fortuneappsdev.funnysoundsandringtones.ringtone.adapter.RingToneAdapter;

import com.android.providers.contacts.ContactsProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/** What a device has and Robolectric lacks, set up by the start and the tests, not the app. */
public class Host {

    /** Robolectric plays nothing: each sound is said to last this long. */
    public static final int SOUND_MS = 200;

    /** The splash screen of the last launch. */
    public static SplashScreen splash;

    /** A new process: the app's shared state as it starts, and the device's parts in place. */
    public static void prepare() {
        Variables.stopPlay();
        Variables.isSplash = Variables.isAdmob = false;
        RingToneAdapter.bool_play_status = FavoriteAdapter.bool_play_status = false;
        ShadowMediaPlayer.setMediaInfoProvider(
                dataSource -> new ShadowMediaPlayer.MediaInfo(SOUND_MS, 0));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
    }

    /** Starts the manifest's launcher, waits out the splash and opens the activity it starts. */
    public static ActivityController<MainActivity> launch() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        splash = Robolectric.buildActivity(SplashScreen.class, launcher).setup().get();
        Intent next;
        while ((next = shadowOf(splash).getNextStartedActivity()) == null) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return Robolectric.buildActivity(MainActivity.class, next).setup();
    }

    /** The row shown at a list position, once the list has been laid out anew. */
    public static View row(ListView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(0, 0);
        list.layout(0, 0, 1080, 100000);
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** The drawable resource an image view shows. */
    public static int image(View row, int id) {
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }
}
