/*
 * Builds the main screen. onCreate first fills shared statics: the package name, the default
 * preferences, the DatabaseHelper in Variables and the display size in pixels. It then sets the
 * pager's adapter and adds two action-bar tabs. Tabs and pager stay in step both ways: a tab
 * selection moves the pager through onTabSelected, and a page change selects the matching tab
 * through the page-change listener. onBackPressed stops any sound before the usual back handling.
 */
package apps.fortuneappsdev.funnysoundsandringtones.ringtone.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;

import apps.fortuneappsdev.funnysoundsandringtones.R;
import apps.fortuneappsdev.funnysoundsandringtones.ringtone.activity.database.DatabaseHelper;
import apps.fortuneappsdev.funnysoundsandringtones.ringtone.activity.variables.Variables;
import apps.fortuneappsdev.funnysoundsandringtones.ringtone.adapter.ViewPagerAdapter;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.ActionBar.Tab;
import com.actionbarsherlock.app.SherlockFragmentActivity;

/**
 * Hosts the two pages of ViewPagerAdapter (0 sounds, 1 favourites) behind action-bar tabs that
 * follow the pager.
 */
public class MainActivity extends SherlockFragmentActivity implements
		ActionBar.TabListener {

	/**
	 * Public and static, and rewritten on each onCreate; null until the first onCreate runs.
	 */
	public static String PACKAGE_NAME;
	/**
	 * SetToneTest reads saved tone paths from these preferences under keys such as ringtonesPrefs.
	 */
	public static SharedPreferences prefs;

	ViewPager pager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before the pages are made: their adapters and SetTone read them.
		PACKAGE_NAME = getApplicationContext().getPackageName();
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		Variables.helper = new DatabaseHelper(this);

		DisplayMetrics displaymetrics = new DisplayMetrics();
		// Fills displaymetrics in place with the default display's size, which is then copied into
		// Variables.
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		Variables.displayheight = displaymetrics.heightPixels;
		Variables.displaywidth = displaymetrics.widthPixels;

		setContentView(R.layout.activity_main);
		pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager()));

		final ActionBar actionBar = getSupportActionBar();
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
		actionBar.addTab(actionBar.newTab().setText(R.string.tab_sounds)
				.setTabListener(this));
		actionBar.addTab(actionBar.newTab().setText(R.string.tab_favorites)
				.setTabListener(this));
		// Handles the page-to-tab direction; onTabSelected handles tab-to-page, so either control
		// keeps the other in step.
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				actionBar.setSelectedNavigationItem(position);
			}
		});
	}

	@Override
	public void onTabSelected(Tab tab, FragmentTransaction ft) {
		// Tab positions follow the order the tabs were added, so tab 0 and tab 1 match pages 0 and
		// 1.
		pager.setCurrentItem(tab.getPosition());
	}

	/**
	 * Nothing to do on leaving or reselecting a tab, but TabListener requires both methods.
	 */
	@Override
	public void onTabUnselected(Tab tab, FragmentTransaction ft) {
	}

	@Override
	public void onTabReselected(Tab tab, FragmentTransaction ft) {
	}

	@Override
	public void onBackPressed() {
		// No sound outlives the screen.
		Variables.stopPlay();
		// After the sound stops, super.onBackPressed finishes the activity; MainScreenTest checks
		// that mpRaw is null and the activity is finishing.
		super.onBackPressed();
	}
}
