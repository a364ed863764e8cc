/*
 * Holds app-wide static state and small helpers shared across screens. This includes two
 * MediaPlayer instances for the sound list and favourites, screen size, name and resource lists,
 * the contact lists that SetTone fills, and the table of bundled raw sound ids. The stop helpers
 * release the players. stopPlay also sets both to null and clears the playing state kept in
 * RingToneAdapter and FavoriteAdapter, so callers must create new players before playing again.
 */
package apps.fortuneappsdev.funnysoundsandringtones.ringtone.activity.variables;

import android.content.Context;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.widget.Toast;

import apps.fortuneappsdev.funnysoundsandringtones.R;
import apps.fortuneappsdev.funnysoundsandringtones.ringtone.activity.database.DatabaseHelper;
import apps.fortuneappsdev.funnysoundsandringtones.ringtone.adapter.FavoriteAdapter;
import apps.fortuneappsdev.funnysoundsandringtones.ringtone.adapter.RingToneAdapter;

import java.util.ArrayList;

public class Variables {

	/**
	 * Created when the class loads; after stopPlay both fields are null.
	 */
	public static MediaPlayer mpRaw = new MediaPlayer();
	public static MediaPlayer mpFav = new MediaPlayer();
	public static int tabOpen = 0;
	public static int displayheight;
	public static int displaywidth;
	public static String fileType = ".mp3";
	public static String[] name;

	public static boolean isAdmob, isSplash;

	public static ArrayList<String> FavName = new ArrayList<String>();
	public static ArrayList<Integer> FavRing = new ArrayList<Integer>();
	public static ArrayList<String> RingName = new ArrayList<String>();
	public static ArrayList<Integer> RingRing = new ArrayList<Integer>();
	/**
	 * Parallel lists filled by SetTone.showDialog; a single index gives one contact's name, number
	 * and id.
	 */
	public static ArrayList<String> PersonName = new ArrayList<String>();
	public static ArrayList<String> PersonNumber = new ArrayList<String>();
	public static ArrayList<String> PersonId = new ArrayList<String>();

	public static DatabaseHelper helper;

	/**
	 * Raw resource ids of the bundled sounds, in a fixed order.
	 */
	public static int[] mySounds = {

	R.raw.ten_seconds, R.raw.angry_baby, R.raw.awh_man,
			R.raw.bang_bell_and_fall, R.raw.bangs_and_pops, R.raw.boing_1,
			R.raw.boing_2, R.raw.boobies, R.raw.bubbles,
			R.raw.chicken_farm_remix, R.raw.clang, R.raw.comic_surprise,
			R.raw.comical_bone_rhythm, R.raw.cranking,
			R.raw.crazy_bango_rhythm, R.raw.crazy_funny_laugh,
			R.raw.crazy_monkey, R.raw.crazy_sms_tone, R.raw.dark_caller,
			R.raw.daughter_alert, R.raw.dino_bark, R.raw.dirty_sounds,
			R.raw.dogs_singing, R.raw.dont_wanna_answer, R.raw.dont_you_know,
			R.raw.double_take, R.raw.dumb_ringtone, R.raw.dying_phone,
			R.raw.electronic_pulse, R.raw.extreme_ringtone, R.raw.fart,
			R.raw.fart_aahh, R.raw.funny_wake_up_ingtone, R.raw.gallops,
			R.raw.game_show, R.raw.gangster_calling, R.raw.head_shakes,
			R.raw.hello_i_am_ringing, R.raw.hopping, R.raw.horn,
			R.raw.i_cant_take_it_anymore, R.raw.i_said_quiet,
			R.raw.idiot_is_calling, R.raw.its_a_mail, R.raw.its_a_message,
			R.raw.its_your_phone, R.raw.low_battery, R.raw.meep_meep,
			R.raw.mental_helpline, R.raw.mix, R.raw.oh_no_its_your_mom,
			R.raw.outta_here, R.raw.plop_bong, R.raw.plop_squeak, R.raw.plops,
			R.raw.pochwong, R.raw.pops_bells_whistles_bong,
			R.raw.punch_in_the_face, R.raw.shut_the_hell_up, R.raw.slide,
			R.raw.squeak_and_pop, R.raw.stop_messing_about,
			R.raw.stupid_ringtone, R.raw.swat_call,
			R.raw.throw_it_or_pick_it_up, R.raw.toy_remix, R.raw.twang,
			R.raw.wake_up, R.raw.warning_ringtone, R.raw.water_drip,
			R.raw.weeeeeeeeeeee, R.raw.whaaaaaat, R.raw.whirls,
			R.raw.yoda_sms, R.raw.you_cant_ignore_me, R.raw.you_have_the_power,
			R.raw.zip_in_out, R.raw.zipscramble,

	};

	/**
	 * Null or empty input is returned unchanged. Otherwise a string of maxLength characters or
	 * more is cut to its first maxLength characters, so ("horning", 4) gives "horn", and shorter
	 * strings are returned as they are.
	 */
	public static String getSafeSubstring(String s, int maxLength) {
		if (!TextUtils.isEmpty(s)) {
			if (s.length() >= maxLength) {
				return s.substring(0, maxLength);
			}
		}
		return s;
	}

	/**
	 * Stops a player that is playing and releases any player, a paused, finished or idle one too.
	 */
	public static void mpRawStop() {
		if (mpRaw != null) {
			if (mpRaw.isPlaying())
				mpRaw.stop();
			mpRaw.release();
		}
	}

	/**
	 * Same steps as mpRawStop, applied to the favourites player. It leaves mpFav referring to the
	 * released player; stopPlay sets it to null afterwards.
	 */
	public static void mpFavStop() {
		if (mpFav != null) {
			if (mpFav.isPlaying())
				mpFav.stop();
			mpFav.release();
		}
	}

	/**
	 * Both fields end up null, so playing again needs a new MediaPlayer. The stop methods check
	 * for null first, so calling this twice does not throw. No row stays marked as playing or
	 * paused, since there is no player left to resume.
	 */
	public static void stopPlay() {
		Variables.mpRawStop();
		Variables.mpRaw = null;
		RingToneAdapter.ringName = "";
		RingToneAdapter.ispause = false;

		Variables.mpFavStop();
		Variables.mpFav = null;
		FavoriteAdapter.ringName = "";
		FavoriteAdapter.ispause = false;
	}

	public static void releaseMemory() {
		// Both calls only ask the VM to collect garbage; neither guarantees that memory is freed.
		Runtime.getRuntime().gc();
		System.gc();
	}

	public static void setToast(Context context, String msg, int time) {
		Toast.makeText(context, msg, time).show();
	}
}
