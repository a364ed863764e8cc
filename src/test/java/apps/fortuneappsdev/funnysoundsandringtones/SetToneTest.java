/*
 * Checks the "Set as" dialog opened from a row's more button. Each default choice copies the sound
 * under a folder on external storage named after the package and sets the matching system setting.
 * Cancel and unmounted storage leave no trace. The contact choice lists contacts whose first phone
 * is mobile and sets the picked contact's custom ringtone. Contacts go through the content
 * resolver to the provider Host.prepare registers.
 */
package apps.fortuneappsdev.funnysoundsandringtones;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.provider.Settings;
import android.widget.ListView;
import android.widget.TextView;

import apps.fortuneappsdev.funnysoundsandringtones.ringtone.activity.MainActivity;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SetToneTest {

    private MainActivity main;
    private ContentResolver resolver;
    private File appFolder;

    @Before
    public void setUp() {
        Host.prepare();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        resolver = main.getContentResolver();
        // Root folder for copied tones, with one subfolder per kind: Ringtone, Notification, Alarm
        // and Contacts/<name>.
        appFolder = new File(Environment.getExternalStorageDirectory(), MainActivity.PACKAGE_NAME);
    }

    /** Taps "more" on a row of the sound list and returns the "Set as" dialog. */
    private Dialog openSetAs(int position) {
        ListView sounds = (ListView) main.findViewById(R.id.list_ring);
        Host.row(sounds, position).findViewById(R.id.btnmore).performClick();
        // The dialog comes from Robolectric's record of the most recently shown dialog.
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void eachDefaultChoiceCopiesTheSoundAndSetsItsOwnDefault() {
        // Each entry holds the dialog button id, subfolder, system setting, preference key and
        // expected toast.
        Object[][] kinds = {
            {R.id.ll_ring, "Ringtone", Settings.System.RINGTONE, "ringtonesPrefs",
                "Boing 1 is set as your default Ringtone."},
            {R.id.ll_notify, "Notification", Settings.System.NOTIFICATION_SOUND,
                "notificationsPrefs", "Boing 1 is set as your default Notification/SMS Tone."},
            {R.id.ll_alarm, "Alarm", Settings.System.ALARM_ALERT, "alarmsPrefs",
                "Boing 1 is set as your default Alarm Tone."},
        };
        for (Object[] kind : kinds) {
            String setting = (String) kind[2];
            // Each setting starts unset, so any value afterwards comes from this tap alone.
            assertNull(Settings.System.getString(resolver, setting));
            // Row 5 is Boing 1; the dialog is opened fresh for every kind.
            Dialog dialog = openSetAs(5);
            assertEquals("Set \"Boing 1\" as...",
                    ((TextView) dialog.findViewById(R.id.txt_ring_name)).getText().toString());
            dialog.findViewById((Integer) kind[0]).performClick();

            // The copy is named after the display name plus .mp3, under the kind's subfolder.
            File tone = new File(appFolder, kind[1] + "/Boing 1.mp3");
            assertTrue(tone.length() > 0);
            assertFalse(dialog.isShowing());
            // The copy's absolute path is stored under that kind's own preference key.
            assertEquals(tone.getAbsolutePath(), MainActivity.prefs.getString((String) kind[3], null));
            // The setting holds a media-store URI, not the file path.
            assertTrue(Settings.System.getString(resolver, setting).startsWith("content://media/"));
            assertEquals(kind[4], ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void cancelOnlyClosesTheDialog() {
        Dialog dialog = openSetAs(0);
        dialog.findViewById(R.id.img_popup_cancel).performClick();

        assertFalse(dialog.isShowing());
        // No app folder means nothing was copied.
        assertFalse(appFolder.exists());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void nothingIsSetWhenStorageIsNotMounted() {
        // Overrides the mounted state Host.prepare sets.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        openSetAs(0).findViewById(R.id.ll_ring).performClick();

        assertFalse(appFolder.exists());
        assertNull(Settings.System.getString(resolver, Settings.System.RINGTONE));
        // The refused tap shows no toast either.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    /**
     * Inserts one contact, then one phone per type in order; each number embeds id and type, e.g.
     * id 4 with TYPE_MOBILE (2) gives 555-0142.
     */
    private long addContact(String name, int... phoneTypes) {
        ContentValues contact = new ContentValues();
        contact.put(Contacts.DISPLAY_NAME, name);
        long id = ContentUris.parseId(resolver.insert(Contacts.CONTENT_URI, contact));
        for (int type : phoneTypes) {
            ContentValues phone = new ContentValues();
            phone.put(Phone.CONTACT_ID, id);
            phone.put(Phone.NUMBER, "555-01" + id + type);
            phone.put(Phone.TYPE, type);
            resolver.insert(Phone.CONTENT_URI, phone);
        }
        return id;
    }

    @Test
    public void contactChoiceListsMobileContactsAndSetsThePickedOnesRingtone() {
        // Two of these four should be listed: No Phone has no phone, and Home First's mobile comes
        // after a home phone, while amy's mobile comes before a work phone.
        addContact("Zoe", Phone.TYPE_MOBILE);
        addContact("Home First", Phone.TYPE_HOME, Phone.TYPE_MOBILE);
        addContact("No Phone");
        long amy = addContact("amy", Phone.TYPE_MOBILE, Phone.TYPE_WORK);

        openSetAs(5).findViewById(R.id.ll_contact).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ListView contacts = (ListView) picker.findViewById(R.id.list_contacts);
        assertEquals(2, contacts.getAdapter().getCount());
        // amy sorts before Zoe even though 'Z' precedes 'a' in character order, so the list is
        // sorted ignoring case.
        assertEquals("amy", text(contacts, 0, R.id.txt_name));
        // Shows amy's mobile number, her first phone.
        assertEquals("555-01" + amy + Phone.TYPE_MOBILE, text(contacts, 0, R.id.txt_number));
        assertEquals("Zoe", text(contacts, 1, R.id.txt_name));

        // Tapping the row's name-and-number area picks that contact.
        Host.row(contacts, 0).findViewById(R.id.ll_name_number).performClick();
        assertTrue(new File(appFolder, "Contacts/amy/Boing 1.mp3").length() > 0);
        assertFalse(picker.isShowing());
        assertEquals("Boing 1 is set as Contact Ringtone for amy.",
                ShadowToast.getTextOfLatestToast());
        // Reads amy's custom ringtone back through the single-contact URI.
        try (Cursor cursor = resolver.query(ContentUris.withAppendedId(Contacts.CONTENT_URI, amy),
                new String[] {Contacts.CUSTOM_RINGTONE}, null, null, null)) {
            cursor.moveToFirst();
            assertTrue(cursor.getString(0).startsWith("content://media/"));
        }
    }

    @Test
    public void contactPickerCancelCloses() {
        openSetAs(0).findViewById(R.id.ll_contact).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        picker.findViewById(R.id.img_contact_cancel).performClick();
        assertFalse(picker.isShowing());
    }

    private String text(ListView list, int position, int id) {
        return ((TextView) Host.row(list, position).findViewById(id)).getText().toString();
    }
}
