/*
 * Shows the favorites screen. Each time the view is created, it empties the shared favorite lists
 * in Variables, asks Variables.helper to refill them, sets an asset font on the empty-state text
 * and binds a FavoriteAdapter over the two lists. The list, the empty text and the adapter are
 * static fields, so setVisiblity can be called without an instance, but only after onCreateView
 * has assigned both views.
 */
package apps.fortuneappsdev.funnysoundsandringtones.ringtone.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import apps.fortuneappsdev.funnysoundsandringtones.R;
import apps.fortuneappsdev.funnysoundsandringtones.ringtone.activity.variables.Variables;
import apps.fortuneappsdev.funnysoundsandringtones.ringtone.adapter.FavoriteAdapter;

import com.actionbarsherlock.app.SherlockFragment;

public class FavoriteFragment extends SherlockFragment {

	public static FavoriteAdapter favoriteAdapter;
	
	public static ListView list_fav;
	public static TextView txt_no_fav;

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.listview, container, false);

		// Both lists are emptied first so the helper calls below reload from empty.
		Variables.FavName.clear(); 
		Variables.FavRing.clear();
		
		Variables.helper.getNameData();
		Variables.helper.getRingData();
		
		Typeface tf = Typeface.createFromAsset(getActivity().getAssets(),
				getActivity().getResources().getString(R.string.font));
		txt_no_fav = (TextView) view.findViewById(R.id.txt_no_fav);
		txt_no_fav.setTypeface(tf);
		txt_no_fav.setText(getActivity().getResources().getString(R.string.no_fav)); 
		
		list_fav = (ListView) view.findViewById(R.id.list_ring);
		// Called only after both views are found, because setVisiblity dereferences both.
		setVisiblity();
		favoriteAdapter = new FavoriteAdapter(getActivity(), Variables.FavName,
				Variables.FavRing);
		list_fav.setAdapter(favoriteAdapter);

		return view;

	}
	
	public static void setVisiblity()
	{
		// Only FavRing's size decides which view shows; FavName is not checked.
		if (Variables.FavRing.size() == 0)
		{
			txt_no_fav.setVisibility(View.VISIBLE);
			list_fav.setVisibility(View.GONE);
		}
		else
		{
			txt_no_fav.setVisibility(View.GONE);
			list_fav.setVisibility(View.VISIBLE);
		}	
	}
	
	@Override 
	public void onSaveInstanceState(Bundle outState) { 
	   super.onSaveInstanceState(outState); 
	   setUserVisibleHint(true);
	}
	
}
