/*
 * Builds the sound-list page. It loads the display names and pairs each with the sound at the same
 * index in Variables.mySounds as a RingtoneModel. The list goes to a RingToneAdapter set on the
 * list view, and that adapter is also kept in a static field that each new view replaces.
 */
package apps.fortuneappsdev.funnysoundsandringtones.ringtone.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import apps.fortuneappsdev.funnysoundsandringtones.R;
import apps.fortuneappsdev.funnysoundsandringtones.ringtone.activity.bean.RingtoneModel;
import apps.fortuneappsdev.funnysoundsandringtones.ringtone.activity.variables.Variables;
import apps.fortuneappsdev.funnysoundsandringtones.ringtone.adapter.RingToneAdapter;

import com.actionbarsherlock.app.SherlockFragment;

import java.util.ArrayList;

public class RingtoneFragment extends SherlockFragment {

	/**
	 * Holds the adapter of the most recently created view; MainScreenTest checks that it is the
	 * one the list shows.
	 */
	public static RingToneAdapter ringToneRawListAdapter;

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.listview, container, false);

		// ring_names holds one display name per entry of Variables.mySounds, in the same order.
		Variables.name = getActivity().getResources().getStringArray(
				R.array.ring_names);
		ArrayList<RingtoneModel> ringtones = new ArrayList<RingtoneModel>();
		// The loop runs over mySounds, so names must be at least as long: extra names are ignored,
		// and a shorter array throws ArrayIndexOutOfBoundsException.
		for (int i = 0; i < Variables.mySounds.length; i++) {
			ringtones.add(new RingtoneModel(Variables.name[i],
					Variables.mySounds[i]));
		}

		ListView list_ring = (ListView) view.findViewById(R.id.list_ring);
		ringToneRawListAdapter = new RingToneAdapter(getActivity(),
				R.layout.list_raw, ringtones);
		list_ring.setAdapter(ringToneRawListAdapter);

		return view;
	}
}
