/*
 * Shows the ringtone list from RingtoneModel items, reusing rows through a ViewHolder, and drives
 * the ringtone player Variables.mpRaw. The static ringName, ispause and bool_play_status track the
 * playing or paused sound, and getView turns them into play or pause icons. A play tap is refused
 * while Variables.mpFav is playing, and every accepted play tap clears FavoriteAdapter's ringName
 * and ispause. The heart toggles a favorite: it appends to Variables.FavName and FavRing and the
 * helper's database, or removes the matching entries and stops the favorites player if it holds
 * that sound. Afterwards both adapters are redrawn and the favorites visibility is updated.
 */
package apps.fortuneappsdev.funnysoundsandringtones.ringtone.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import apps.fortuneappsdev.funnysoundsandringtones.R;
import apps.fortuneappsdev.funnysoundsandringtones.ringtone.activity.FavoriteFragment;
import apps.fortuneappsdev.funnysoundsandringtones.ringtone.activity.RingtoneFragment;
import apps.fortuneappsdev.funnysoundsandringtones.ringtone.activity.bean.RingtoneModel;
import apps.fortuneappsdev.funnysoundsandringtones.ringtone.activity.variables.SetTone;
import apps.fortuneappsdev.funnysoundsandringtones.ringtone.activity.variables.Variables;

import java.util.ArrayList;

@SuppressLint({ "ViewHolder", "InflateParams" })
public class RingToneAdapter extends ArrayAdapter<RingtoneModel> {

	FragmentActivity context;
	LayoutInflater inflater;
	// Shared with the rest of the app through static access. ispause is true while ringName's
	// sound is paused in mpRaw, and bool_play_status is true only while it plays.
	public static boolean ispause = false;
	public static String ringName = "";

	public static boolean bool_play_status = false;

	public RingToneAdapter(FragmentActivity context, int textViewResourceId,
			ArrayList<RingtoneModel> objects) {
		super(context, textViewResourceId, objects);
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final RingtoneModel item_raw = getItem(position);
		final ViewHolder viewHolder;

		// A recycled row brings back its holder through getTag, so only new rows are inflated and
		// searched.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.list_raw, null);
			viewHolder.txt_name = (TextView) convertView
					.findViewById(R.id.txt_name);
			viewHolder.btnplay = (ImageView) convertView
					.findViewById(R.id.btnplay);
			viewHolder.btnmore = (ImageView) convertView
					.findViewById(R.id.btnmore);
			viewHolder.img_fav = (ImageView) convertView
					.findViewById(R.id.img_fav);
			convertView.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		final String names = item_raw.getRingName();
		Typeface font = Typeface.createFromAsset(context.getAssets(),
				this.context.getResources().getString(R.string.font));
		viewHolder.txt_name.setText(names);
		viewHolder.txt_name.setTypeface(font);
		// The icons are reset on every bind because recycled rows keep the previous sound's icons.
		// The pause icon and the filled heart are then applied only where the state calls for
		// them.
		viewHolder.btnplay.setImageResource(R.drawable.play);
		viewHolder.img_fav.setImageResource(R.drawable.fav);

		if (bool_play_status == true && TextUtils.equals(ringName.trim(), names))
			viewHolder.btnplay.setImageResource(R.drawable.pause);

		// The database is queried on every bind, so the heart always shows the stored favorite
		// status.
		if (Variables.helper.isFavorite(names) == true) {
			viewHolder.img_fav.setImageResource(R.drawable.fav_hover);
		}

		// The listeners are reassigned on every bind and capture the final viewHolder and
		// item_raw, so a recycled row acts on its current sound.
		viewHolder.btnplay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (Variables.mpFav != null && Variables.mpFav.isPlaying())
					Variables.setToast(context,
							"Please stop the current sound file first!", Toast.LENGTH_LONG);

				else {
					// Same decision path as the favorites tab, using mpRaw. Tapping the playing,
					// unpaused row pauses it; tapping another row stops the current sound and
					// plays the new one.
					if (Variables.mpRaw != null && Variables.mpRaw.isPlaying()) {
						if (ispause == false && TextUtils.equals(names, ringName.trim())) {
							ispause = true;
							Variables.mpRaw.pause();
							viewHolder.btnplay.setImageResource(R.drawable.play);
							bool_play_status = false;
						} else {
							ispause = false;
							Variables.mpRawStop();
							ringName = "";
							bool_play_status = false;
							Variables.mpRaw = null;
							// The empty player is replaced by playSong's MediaPlayer.create
							// whenever the resource id is nonzero.
							Variables.mpRaw = new MediaPlayer();
							playSong(item_raw.getMySounds(), names);
						}
					} else {
						if (ispause == true && TextUtils.equals(names, ringName.trim())) {
							// Resuming needs mpRaw to still hold the paused player. The completion
							// listener sets it to null when playback ends.
							Variables.mpRaw.start();
							viewHolder.btnplay
									.setImageResource(R.drawable.pause);
							ringName = names;
							ispause = false;
							bool_play_status = true;
							Variables.tabOpen = 1;
						} else {
							playSong(item_raw.getMySounds(), names);
						}
					}
					// Clears the favorites tab's paused state, so it cannot resume after this tab
					// starts playing.
					FavoriteAdapter.ringName = "";
					FavoriteAdapter.ispause = false;
				}
			}

			// Unlike the favorites tab, this does not set the icon directly. The pause icon
			// appears when notifyDataSetChanged rebinds the row whose name now matches ringName. A
			// ring of 0 shows a toast instead.
			public void playSong(int ring, final String names) {
				if (ring != 0) {
					Variables.mpRawStop();
					Variables.mpRaw = MediaPlayer.create(context, ring);
					Variables.mpRaw.start();
					ringName = names;
					ispause = false;
					bool_play_status = true;
					Variables.tabOpen = 1;
					RingtoneFragment.ringToneRawListAdapter
							.notifyDataSetChanged();
					// When playback ends, the player is cleared and the state is reset, while
					// tabOpen stays at 1. The redraw turns the pause icon back to play.
					Variables.mpRaw
							.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

								public void onCompletion(MediaPlayer mp) {
									Variables.mpRawStop();
									Variables.mpRaw = null;
									ringName = "";
									ispause = false;
									Variables.tabOpen = 1;
									bool_play_status = false;
									RingtoneFragment.ringToneRawListAdapter
											.notifyDataSetChanged();
								}
							});
				} else {
					Variables.setToast(context,
							"Mediaplayer files are missing!", Toast.LENGTH_LONG);
				}
			}
		});

		viewHolder.img_fav.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				String name = item_raw.getRingName();
				int ring = item_raw.getMySounds();

				if (Variables.helper.isFavorite(name) == true) {

					// Every entry whose name matches is removed from both lists at the same index,
					// which keeps them aligned. For each match the heart, the toast and the
					// database are updated.
					for (int i = 0; i <= Variables.FavName.size() - 1; i++) {
						String favName = Variables.FavName.get(i);
						if (TextUtils.equals(name, favName)) {
							Variables.FavName.remove(i);
							Variables.FavRing.remove(i);
							Variables.setToast(context, favName
									+ " is removed from Favorites.", Toast.LENGTH_LONG);
							viewHolder.img_fav.setImageResource(R.drawable.fav);
							Variables.helper.deleteFavorite(favName);
							// If the favorites tab is playing this sound, its player is stopped and no
							// row is left to resume it.
							if (TextUtils.equals(FavoriteAdapter.ringName, name)) {
								Variables.mpFav.stop();
								FavoriteAdapter.ringName = "";
								FavoriteAdapter.ispause = false;
							}
						}
					}
				} else {
					// A new favorite is appended to the end of both lists, so it appears last in
					// the favorites tab.
					Variables.FavName.add(name);
					Variables.FavRing.add(ring);
					Variables.helper.addFavorite(name, ring, true);
					viewHolder.img_fav
							.setImageResource(R.drawable.fav_hover);
					Variables.setToast(context,
							name + " is added to Favorites.", Toast.LENGTH_LONG);
				}
				// Both lists are redrawn because the same sound's heart and the favorites rows
				// change together.
				FavoriteFragment.favoriteAdapter.notifyDataSetChanged();
				RingtoneFragment.ringToneRawListAdapter.notifyDataSetChanged();
				FavoriteFragment.setVisiblity();
			}
		});

		viewHolder.btnmore.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A new RingtoneModel built from this row's name and resource id is passed to
				// SetTone's dialog.
				RingtoneModel ringtoneModel = new RingtoneModel(
						item_raw.getRingName(), item_raw.getMySounds());
				SetTone setTone = new SetTone();
				setTone.setRingToneDialog(context, ringtoneModel);
			}
		});

		return convertView;
	}

	// Caches one row's views between binds.
	public class ViewHolder {
		TextView txt_name;
		ImageView btnplay, btnmore, img_fav;
	}
}
