/*
 * Supplies the two pager pages: position 0 is a new RingtoneFragment and position 1 is a new
 * FavoriteFragment, each created when the pager first asks for it. PAGE_COUNT limits the positions
 * to those two.
 */
package apps.fortuneappsdev.funnysoundsandringtones.ringtone.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import apps.fortuneappsdev.funnysoundsandringtones.ringtone.activity.FavoriteFragment;
import apps.fortuneappsdev.funnysoundsandringtones.ringtone.activity.RingtoneFragment;

public class ViewPagerAdapter extends FragmentPagerAdapter {
	
	final int PAGE_COUNT = 2;
	
	public ViewPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		// Stays null for any other position, but the pager only asks for positions below getCount.
		Fragment fragment = null;
		switch (position) {
		case 0:
			fragment = new RingtoneFragment();
			break;
			
		case 1:
			fragment = new FavoriteFragment();
			break;
		}
		return fragment;
	}
	
	@Override
	public int getCount() {
		return PAGE_COUNT;
	}
}
