/*
 * Copies a bundled raw sound to external storage and registers it with the media store as the
 * device's default ringtone, notification or alarm sound, or as one contact's custom ringtone. A
 * setRingToneDialog overload stores the sound's name and resource id in static fields and opens a
 * chooser dialog. A default choice runs createFolder, which copies the file through
 * CopyRAWtoSDCard and then calls SetDefaultRing. The contact choice instead lists contacts and
 * waits for getContact, which runs the same copy with bool_contact set so that SetContactRing is
 * used. The tone-type strings held in the instance fields decide both the target folder and which
 * flag and default are set.
 */
package apps.fortuneappsdev.funnysoundsandringtones.ringtone.activity.variables;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Typeface;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import apps.fortuneappsdev.funnysoundsandringtones.R;
import apps.fortuneappsdev.funnysoundsandringtones.ringtone.activity.MainActivity;
import apps.fortuneappsdev.funnysoundsandringtones.ringtone.activity.bean.ContactsModel;
import apps.fortuneappsdev.funnysoundsandringtones.ringtone.activity.bean.RingtoneModel;
import apps.fortuneappsdev.funnysoundsandringtones.ringtone.adapter.ContactAdapter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class SetTone {
	/**
	 * Static, so a sound chosen through one instance is still visible when getContact runs, even
	 * on another instance; the default choices clear it after use.
	 */
	static String ringName;
	static int ringMedia;
	String con_name;
	/**
	 * Static so that getContact can dismiss the contact list whichever instance created it.
	 */
	static Dialog contact_dialog;
	String fileType = ".mp3";
	String ringPath;
	/**
	 * Folder name for the current copy: a string resource, or set_contacts plus the contact's
	 * name. SetDefaultRing compares it with toneRing, toneNotify and toneAlarm to pick the tone
	 * kind.
	 */
	String toneType = "";
	String toneRing = "";
	String toneAlarm = "";
	String toneNotify = "";
	String toneContact = "";
	ContactsModel partContact;
	/**
	 * True only while getContact's call to createFolder runs; it keeps older files in the
	 * contact's folder and sends the copy to SetContactRing.
	 */
	boolean bool_contact = false;

	public void setRingToneDialog(final FragmentActivity context,
			RingtoneModel ringtoneModel) {
		ringName = ringtoneModel.getRingName();
		ringMedia = ringtoneModel.getMySounds();
		setDefaultDialog(context);
	}

	public void setRingToneDialog(final Context context, String names, int ring) {
		ringName = names;
		ringMedia = ring;
		setDefaultDialog(context);
	}

	/**
	 * Each of the three default choices runs the whole copy and registration synchronously inside
	 * its click handler; the contact choice only opens the contact list.
	 */
	private void setDefaultDialog(final Context context) {
		final Dialog default_dialog = new Dialog(context,
				android.R.style.Theme_Translucent_NoTitleBar);
		default_dialog.setCanceledOnTouchOutside(false);
		default_dialog.setContentView(R.layout.set_default_popup);
		Typeface tf = Typeface.createFromAsset(context.getAssets(), context
				.getResources().getString(R.string.font));
		TextView txt_ring_name = (TextView) default_dialog
				.findViewById(R.id.txt_ring_name);
		TextView txt_df_ring = (TextView) default_dialog
				.findViewById(R.id.txt_df_ring);
		TextView txt_df_notify = (TextView) default_dialog
				.findViewById(R.id.txt_df_notify);
		TextView txt_df_alarm = (TextView) default_dialog
				.findViewById(R.id.txt_df_alarm);
		TextView txt_df_person = (TextView) default_dialog
				.findViewById(R.id.txt_df_person);
		ImageView img_popup_cancel = (ImageView) default_dialog
				.findViewById(R.id.img_popup_cancel);
		LinearLayout ll_ring = (LinearLayout) default_dialog
				.findViewById(R.id.ll_ring);
		LinearLayout ll_notify = (LinearLayout) default_dialog
				.findViewById(R.id.ll_notify);
		LinearLayout ll_alarm = (LinearLayout) default_dialog
				.findViewById(R.id.ll_alarm);
		LinearLayout ll_contact = (LinearLayout) default_dialog
				.findViewById(R.id.ll_contact);

		// Turning off single-line mode and ellipsizing lets a long sound name wrap instead of
		// being cut off.
		txt_ring_name.setText("Set \"" + ringName + "\" as...");
		txt_ring_name.setSingleLine(false);
		txt_ring_name.setEllipsize(null);
		txt_ring_name.setTypeface(tf);
		txt_df_ring.setTypeface(tf);
		txt_df_notify.setTypeface(tf);
		txt_df_alarm.setTypeface(tf);
		txt_df_person.setTypeface(tf);

		img_popup_cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				default_dialog.dismiss();
			}
		});
		ll_ring.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog is dismissed first. toneType and toneRing are then set so that
				// createFolder names the folder after the ring string and SetDefaultRing takes the
				// ring branch. Afterwards the static name and resource id are cleared so the next
				// dialog starts empty.
				default_dialog.dismiss();
				toneType = context.getResources().getString(R.string.set_ring);
				toneRing = toneType;
				createFolder(context);
				toneType = "";
				toneRing = "";
				ringMedia = 0;
				ringName = "";
			}
		});

		ll_notify.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				default_dialog.dismiss();
				toneType = context.getResources()
						.getString(R.string.set_notify);
				toneNotify = toneType;
				createFolder(context);
				toneType = "";
				toneRing = "";
				ringMedia = 0;
				ringName = "";
			}
		});

		ll_alarm.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				default_dialog.dismiss();
				toneType = context.getResources().getString(R.string.set_alarm);
				toneAlarm = toneType;
				createFolder(context);
				toneType = "";
				toneRing = "";
				ringMedia = 0;
				ringName = "";
			}
		});

		ll_contact.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The static name and resource id are not cleared here, because getContact needs
				// them once a contact is picked.
				toneType = context.getResources().getString(
						R.string.set_contacts);
				toneContact = toneType;
				showDialog(context);
				default_dialog.dismiss();
			}
		});
		default_dialog.show();
	}

	private void createFolder(Context context) {
		// Without mounted external storage nothing is copied or registered, and no message is
		// shown.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			// Example: with toneType equal to the set_ring string, the folder is
			// <external>/<PACKAGE_NAME>/<set_ring text>, and a sound named "horn" is written there
			// as horn.mp3.
			File folder = new File(Environment.getExternalStorageDirectory()
					.toString()
					+ File.separator
					+ MainActivity.PACKAGE_NAME
					+ File.separator + toneType);
			folder.mkdirs();

			// SetDefaultRing and SetContactRing rebuild the file path from ringPath, so it must be
			// set before the copy.
			ringPath = folder.toString();
			// For the default tone kinds the folder is emptied first, so it holds only the latest
			// file of that kind; contact folders keep their files.
			if (!bool_contact && folder.isDirectory()) {
				String[] children = folder.list();
				for (int i = 0; i < children.length; i++) {
					new File(folder, children[i]).delete();
				}
			}
			try {
				CopyRAWtoSDCard(context, folder.toString() + File.separator
						+ ringName + fileType);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Reads the whole raw resource into memory, sized by available(), and writes it out in one
	 * call. I/O errors are printed and not rethrown; when the file can't be written, nothing is
	 * registered.
	 */
	private void CopyRAWtoSDCard(Context context, String storePath)
			throws IOException {
		// The existence check looks for ringName inside the folder. When that file exists, the
		// copy is skipped and only the registration step below runs.
		File file = new File(Environment.getExternalStorageDirectory()
				.toString() + File.separator + MainActivity.PACKAGE_NAME
				+ File.separator + toneType, ringName);

		if (!file.exists()) {
			System.out.println("Save file call.");
			byte[] buffer = null;

			try {
				System.out.println("Buffer start.");
				InputStream fIn = context.getResources()
						.openRawResource(ringMedia);

				int size = fIn.available();
				buffer = new byte[size];
				fIn.read(buffer);
				fIn.close();
				System.out.println("Buffer end.");
			} catch (FileNotFoundException e1) {
				e1.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			System.out.println("File save start.");
			try {
				FileOutputStream save = new FileOutputStream(storePath);
				save.write(buffer);
				save.flush();
				save.close();
				System.out.println("File save end.");
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				return;
			} catch (IOException e) {
				e.printStackTrace();
				return;
			}
		}
		// Registration runs after a successful write or when the copy was skipped; a failed write
		// returns before reaching it.
		if (!bool_contact) {
			SetDefaultRing(context);
		} else {
			SetContactRing(context);
		}
	}

	private void SetDefaultRing(Context context) {
		// Names the same file createFolder wrote, since Variables.fileType is also ".mp3".
		File ringFile = new File(ringPath, ringName + Variables.fileType);
		ContentValues values = new ContentValues();
		values.put(MediaStore.MediaColumns.DATA, ringFile.getAbsolutePath());
		values.put(MediaStore.MediaColumns.TITLE, ringName);
		values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");
		values.put(MediaStore.Audio.Media.ARTIST, ringName);
		// All four flags start false and at most one is switched on below, so the row is listed
		// only as the chosen kind.
		values.put(MediaStore.Audio.Media.IS_RINGTONE, false);
		values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
		values.put(MediaStore.Audio.Media.IS_ALARM, false);
		values.put(MediaStore.Audio.Media.IS_MUSIC, false);

		// toneType holds the string the click handler just copied into one of these fields, so the
		// first matching branch picks the kind.
		if (TextUtils.equals(toneType, toneRing)) {
			values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
		} else if (TextUtils.equals(toneType, toneNotify)) {
			values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
		} else if (TextUtils.equals(toneType, toneAlarm)) {
			values.put(MediaStore.Audio.Media.IS_ALARM, true);
		}

		// Picks the media store audio table, internal or external, that matches the file's path.
		Uri uri = MediaStore.Audio.Media.getContentUriForPath(ringFile
				.getAbsolutePath());

		// Deletes the row of the file last set for this kind, whose path is kept in prefs, then
		// saves the new path for next time. On first use the key is missing, so the current path
		// is the default and any old row for this same file is removed; the insert below therefore
		// does not duplicate it.
		if (TextUtils.equals(toneType, toneRing)) {
			context.getContentResolver().delete(
					uri,
					MediaStore.MediaColumns.DATA + "=?",
					new String[] { MainActivity.prefs.getString("ringtonesPrefs",
							ringFile.getAbsolutePath()) });

			MainActivity.prefs.edit()
					.putString("ringtonesPrefs", ringFile.getAbsolutePath())
					.commit();
		} else if (TextUtils.equals(toneType, toneNotify)) {
			context.getContentResolver().delete(
					uri,
					MediaStore.MediaColumns.DATA + "=?",
					new String[] { MainActivity.prefs.getString(
							"notificationsPrefs",
							ringFile.getAbsolutePath()) });

			MainActivity.prefs
					.edit()
					.putString("notificationsPrefs",
							ringFile.getAbsolutePath()).commit();
		} else if (TextUtils.equals(toneType, toneAlarm)) {
			context.getContentResolver().delete(
					uri,
					MediaStore.MediaColumns.DATA + "=?",
					new String[] { MainActivity.prefs.getString("alarmsPrefs",
							ringFile.getAbsolutePath()) });

			MainActivity.prefs
					.edit()
					.putString("alarmsPrefs", ringFile.getAbsolutePath())
					.commit();
		}

		// The returned row URI becomes the system default for the chosen kind, and the toast names
		// the sound and the kind.
		Uri newUri = context.getContentResolver().insert(uri, values);
		if (TextUtils.equals(toneType, toneRing)) {
			RingtoneManager.setActualDefaultRingtoneUri(context,
					RingtoneManager.TYPE_RINGTONE, newUri);
			Variables.setToast(context, ringName
					+ " is set as your default Ringtone.", Toast.LENGTH_LONG);
		} else if (TextUtils.equals(toneType, toneNotify)) {
			RingtoneManager.setActualDefaultRingtoneUri(context,
					RingtoneManager.TYPE_NOTIFICATION, newUri);
			Variables.setToast(context, ringName
					+ " is set as your default Notification/SMS Tone.",
					Toast.LENGTH_LONG);
		} else if (TextUtils.equals(toneType, toneAlarm)) {
			RingtoneManager.setActualDefaultRingtoneUri(context,
					RingtoneManager.TYPE_ALARM, newUri);
			Variables.setToast(context, ringName
					+ " is set as your default Alarm Tone.", Toast.LENGTH_LONG);
		}
	}

	private void showDialog(final Context context) {
		// The three shared lists are cleared and refilled in step, so index i refers to the same
		// contact in each.
		Variables.PersonId.clear();
		Variables.PersonName.clear();
		Variables.PersonNumber.clear();

		contact_dialog = new Dialog(context,
				android.R.style.Theme_Translucent_NoTitleBar);
		contact_dialog.setContentView(R.layout.contcs_listview);
		ListView list_contacts = (ListView) contact_dialog
				.findViewById(R.id.list_contacts);
		Typeface tf = Typeface.createFromAsset(context.getAssets(), context
				.getResources().getString(R.string.font));

		RelativeLayout rl_contcts = (RelativeLayout) contact_dialog
				.findViewById(R.id.rl_contcts);
		TextView txt_contact = (TextView) contact_dialog
				.findViewById(R.id.txt_contact);
		ImageView img_contact_cancel = (ImageView) contact_dialog
				.findViewById(R.id.img_contact_cancel);

		RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams) rl_contcts
				.getLayoutParams();
		// Each margin is a tenth of the screen width, for example 108 px on a screen 1080 px wide.
		relativeParams.leftMargin = Variables.displaywidth / 10;
		relativeParams.rightMargin = Variables.displaywidth / 10;
		relativeParams.topMargin = Variables.displaywidth / 10;
		relativeParams.bottomMargin = Variables.displaywidth / 10;

		txt_contact.setTypeface(tf);

		img_contact_cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				contact_dialog.dismiss();
			}
		});

		ArrayList<ContactsModel> contactData = new ArrayList<ContactsModel>();
		ContentResolver cr = context.getContentResolver();
		// Sorting on UPPER of the display name orders contacts regardless of case.
		Cursor cur = cr
				.query(ContactsContract.Contacts.CONTENT_URI,
						null,
						null,
						null,
						"UPPER(" + ContactsContract.Contacts.DISPLAY_NAME
								+ ") ASC");
		int i = 0;
		if (cur.getCount() > 0) {
			while (cur.moveToNext()) {
				String id = cur.getString(cur
						.getColumnIndex(ContactsContract.Contacts._ID));
				String name = cur
						.getString(cur
								.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));

				// Contacts without a phone number are skipped before the second query.
				if (Integer
						.parseInt(cur.getString(cur
								.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER))) > 0) {
					Cursor pCur = cr
							.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
									null,
									ContactsContract.CommonDataKinds.Phone.CONTACT_ID
											+ " = ?", new String[] { id }, null);
					// Only the first phone row is read, and the contact is listed only when that
					// number's type is mobile. A contact whose first number is home or work is
					// left out even if it also has a mobile number.
					if (pCur.moveToNext()) {
						int phoneType = pCur
								.getInt(pCur
										.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE));
						String phoneNumber = pCur
								.getString(pCur
										.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));

						switch (phoneType) {
						case ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE:
							Variables.PersonId.add(id);
							Variables.PersonName.add(name);
							Variables.PersonNumber.add(phoneNumber);

							// i counts only the contacts added so far, so get(i) reads the entry
							// just appended. For example, if the first contact is skipped and the
							// second is added, i is 0 for the second.
							ContactsModel data = new ContactsModel(
									Variables.PersonId.get(i),
									Variables.PersonName.get(i),
									Variables.PersonNumber.get(i));

							contactData.add(data);
							i++;
							break;
						}
					}
					pCur.close();
				}
			}
		}
		cur.close();

		ContactAdapter contactAdapter = new ContactAdapter(context,
				R.layout.contacts_raw, contactData);
		list_contacts.setAdapter(contactAdapter);

		contact_dialog.show();
	}

	/**
	 * Sets bool_contact only for the duration of createFolder, so the default flows are unaffected
	 * afterwards. ringName and ringMedia come from the static fields that the earlier dialog set.
	 */
	public void getContact(Context context, ContactsModel item_raw) {
		bool_contact = true;
		partContact = item_raw;

		// Gives each contact its own folder under the set_contacts folder; a name containing a
		// separator adds further folder levels.
		toneContact = context.getResources().getString(R.string.set_contacts)
				+ File.separator + item_raw.getName();

		toneType = toneContact;
		createFolder(context);
		bool_contact = false;

		contact_dialog.dismiss();
	}

	private void SetContactRing(Context context) {
		Uri contactUri = Uri.withAppendedPath(
				ContactsContract.Contacts.CONTENT_URI, partContact.getId());
		try {
			File ringFile = new File(ringPath, ringName + Variables.fileType);
			ContentValues values = new ContentValues();
			values.put(MediaStore.MediaColumns.DATA, ringFile.getAbsolutePath());
			values.put(MediaStore.MediaColumns.TITLE, ringName);
			values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");
			values.put(MediaStore.Audio.Media.ARTIST, ringName);
			values.put(MediaStore.Audio.Media.IS_RINGTONE, true);

			Uri uri = MediaStore.Audio.Media.getContentUriForPath(ringFile
					.getAbsolutePath());
			// Removes any row already recorded for this path before inserting, so repeated choices
			// leave no duplicate rows.
			context.getContentResolver()
					.delete(uri,
							MediaStore.MediaColumns.DATA + "=?",
							new String[] { ringFile.getAbsolutePath() });
			Uri newUri = context.getContentResolver().insert(uri, values);

			ContentValues contactValues = new ContentValues();
			// The contact row gets the new media URI as its custom ringtone.
			contactValues
					.put(ContactsContract.CommonDataKinds.StructuredName.CUSTOM_RINGTONE,
							newUri.toString());
			contactValues
					.put(ContactsContract.CommonDataKinds.StructuredName.RAW_CONTACT_ID,
							partContact.getId());
			context.getContentResolver().update(contactUri, contactValues,
					null, null);

			Toast.makeText(context,
					ringName + " is set as Contact Ringtone for "
							+ partContact.getName() + ".", Toast.LENGTH_LONG)
					.show();
		} catch (Exception e) {
			// Any exception in the steps above ends here and shows the "already set" message,
			// whatever the cause.
			Toast.makeText(context,
					ringName + " is already set as Contact Ringtone for "
							+ partContact.getName() + ".", Toast.LENGTH_LONG)
					.show();
		}
	}
}
