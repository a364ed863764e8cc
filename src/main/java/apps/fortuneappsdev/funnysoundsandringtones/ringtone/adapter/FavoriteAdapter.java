/*
 * Shows the favorite sounds from two parallel lists, names and raw resource ids, and drives the
 * single favorites player Variables.mpFav. The static ringName, ispause and bool_play_status
 * record which favorite is playing or paused. getView reads them to choose each row's play or
 * pause icon, and the click handlers update them and then call notifyDataSetChanged to redraw. A
 * play tap is refused while Variables.mpRaw is playing, and every accepted play tap clears
 * RingToneAdapter's ringName and ispause. Removing a favorite updates the Variables lists and the
 * helper's database, stops the player, and redraws both tabs.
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
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import apps.fortuneappsdev.funnysoundsandringtones.R;
import apps.fortuneappsdev.funnysoundsandringtones.ringtone.activity.FavoriteFragment;
import apps.fortuneappsdev.funnysoundsandringtones.ringtone.activity.RingtoneFragment;
import apps.fortuneappsdev.funnysoundsandringtones.ringtone.activity.variables.SetTone;
import apps.fortuneappsdev.funnysoundsandringtones.ringtone.activity.variables.Variables;

import java.util.ArrayList;

@SuppressLint("ViewHolder")
public class FavoriteAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	Context context;
	/**
	 * Name of the favorite now playing or paused, or empty when none. It is static, so every row
	 * and every adapter instance reads the same value.
	 */
	public static String ringName = "";
	public static boolean ispause = false;

	/**
	 * True only while a favorite is actually playing. A paused sound sets it back to false, so its
	 * row shows the play icon.
	 */
	public static boolean bool_play_status = false;
	/**
	 * Parallel with FavRing: the name at index i pairs with the raw resource id at index i.
	 * getCount uses only this list, so both lists must stay the same length.
	 */
	private ArrayList<String> FavName;
	private ArrayList<Integer> FavRing;

	public FavoriteAdapter(FragmentActivity context, ArrayList<String> favName,
			ArrayList<Integer> favRing) {
		this.context = context;
		FavName = favName;
		FavRing = favRing;
	}

	@Override
	public int getCount() {
		return FavName.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertview, ViewGroup parent) {
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A new row is inflated on every call and convertview is ignored, which is why the
		// ViewHolder lint warning is suppressed.
		View vi = inflater.inflate(R.layout.list_raw, parent, false);
		TextView txt_name = (TextView) vi.findViewById(R.id.txt_name);
		final ImageView img_fav = (ImageView) vi.findViewById(R.id.img_fav);
		final ImageView btnplay = (ImageView) vi.findViewById(R.id.btnplay);
		ImageView btnmore = (ImageView) vi.findViewById(R.id.btnmore);

		final String names = FavName.get(position);
		final int ring = FavRing.get(position);

		Typeface font = Typeface.createFromAsset(context.getAssets(),
				context.getResources().getString(R.string.font));
		txt_name.setText(names);
		txt_name.setTypeface(font);
		btnplay.setImageResource(R.drawable.play);
		img_fav.setImageResource(R.drawable.fav_hover);

		// Only the row whose name equals the trimmed ringName, and only while bool_play_status is
		// true, shows the pause icon.
		if (bool_play_status == true && TextUtils.equals(ringName.trim(), names))
			btnplay.setImageResource(R.drawable.pause);

		FavoriteFragment.setVisiblity();

		btnplay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Decision path: if the ringtone player is playing, only a toast is shown. If the
				// favorites player is playing, tapping the same unpaused row pauses it, and
				// tapping any other row stops it and plays this one. Otherwise, a paused same row
				// resumes and any other row starts fresh.
				if (Variables.mpRaw != null && Variables.mpRaw.isPlaying())
					Variables.setToast(context,
							"Please stop the current sound file first!", Toast.LENGTH_LONG);
				else {
					if (Variables.mpFav != null && Variables.mpFav.isPlaying()) {
						// Example: with "A" playing, tapping A pauses it; tapping B stops A and
						// starts B.
						if (ispause == false && TextUtils.equals(names, ringName.trim())) {
							Variables.mpFav.pause();
							btnplay.setImageResource(R.drawable.play);
							ispause = true;
							bool_play_status = false;
						} else {
							Variables.mpFavStop();
							ringName = "";
							ispause = false;
							bool_play_status = false;
							Variables.mpFav = null;
							// When ring is nonzero, playSong replaces this empty player with the
							// one from MediaPlayer.create.
							Variables.mpFav = new MediaPlayer();
							playSong(FavRing.get(position), names);
						}
					} else {
						if (ispause == true && TextUtils.equals(names, ringName.trim())) {
							// Resuming relies on mpFav still holding the paused player. The
							// completion listener and the remove handler set it to null.
							Variables.mpFav.start();
							btnplay.setImageResource(R.drawable.pause);
							ringName = names;
							ispause = false;
							bool_play_status = true;
							Variables.tabOpen = 2;
						} else
							playSong(FavRing.get(position), names);
					}
					// Clears the ringtone tab's paused state, so none of its rows can resume a
					// paused raw sound once favorites have taken over.
					RingToneAdapter.ispause = false;
					RingToneAdapter.ringName = "";
				}
			}

			// A ring of 0 means there is no resource, and only a toast is shown. Otherwise the old
			// player is stopped, a new one is created and started, the state is recorded, tabOpen
			// is set to 2, and the list is redrawn so any earlier pause icon reverts to play.
			public void playSong(int ring, String names) {
				if (ring != 0) {
					Variables.mpFavStop();
					Variables.mpFav = MediaPlayer.create(context, ring);
					Variables.mpFav.start();
					btnplay.setImageResource(R.drawable.pause);
					ringName = names;
					ispause = false;
					bool_play_status = true;
					Variables.tabOpen = 2;
					FavoriteFragment.favoriteAdapter.notifyDataSetChanged();
					// When playback ends, the state is reset, tabOpen becomes 0, and the list is
					// redrawn so the pause icon goes back to play.
					Variables.mpFav
							.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

								public void onCompletion(MediaPlayer mp) {
									Variables.mpFavStop();
									Variables.mpFav = null;
									ringName = "";
									ispause = false;
									bool_play_status = false;
									Variables.tabOpen = 0;
									FavoriteFragment.favoriteAdapter
											.notifyDataSetChanged();
								}
							});
				} else {
					Variables.setToast(context,
							"Mediaplayer files are missing!", Toast.LENGTH_LONG);
				}
			}
		});

		img_fav.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The entry is removed by position from the Variables lists. The name is read
				// first because the database delete and the toast still need it.
				String name = Variables.FavName.get(position);
				Variables.FavName.remove(position);
				Variables.FavRing.remove(position);
				Variables.helper.deleteFavorite(name);
				Variables.setToast(context, name
						+ " is removed from Favorites.", Toast.LENGTH_LONG);
				FavoriteFragment.setVisiblity();

				// The favorites player is stopped after any removal, whichever favorite it was
				// playing.
				Variables.mpFavStop();
				Variables.mpFav = null;
				ringName = "";
				ispause = false;
				Variables.tabOpen = 0;

				FavoriteFragment.favoriteAdapter.notifyDataSetChanged();
				// The ringtone list is redrawn so the heart for this sound shows as empty there.
				RingtoneFragment.ringToneRawListAdapter.notifyDataSetChanged();
			}
		});

		btnmore.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SetTone setTone = new SetTone();
				// Opens SetTone's dialog with this favorite's name and raw resource id.
				setTone.setRingToneDialog(context, names, ring);
			}
		});

		return vi;
	}
}
