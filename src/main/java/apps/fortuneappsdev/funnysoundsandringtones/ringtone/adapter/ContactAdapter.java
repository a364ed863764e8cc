/*
 * Binds each ContactsModel to a row showing its name and number in a font loaded from the app's
 * assets. Rows are reused: a ViewHolder stored in the row's tag keeps the child views found when
 * the row was first inflated. Tapping the name and number area hands that row's contact, with the
 * adapter's context, to SetTone.getContact.
 */
package apps.fortuneappsdev.funnysoundsandringtones.ringtone.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import apps.fortuneappsdev.funnysoundsandringtones.R;
import apps.fortuneappsdev.funnysoundsandringtones.ringtone.activity.bean.ContactsModel;
import apps.fortuneappsdev.funnysoundsandringtones.ringtone.activity.variables.SetTone;

import java.util.ArrayList;

@SuppressLint({ "ViewHolder", "InflateParams" })
public class ContactAdapter extends ArrayAdapter<ContactsModel> {

	// Kept for the inflater service, the assets and string resources used for the font, and the
	// SetTone call made when a row is tapped.
	private Context context;

	public ContactAdapter(Context context, int textViewResourceId,
			ArrayList<ContactsModel> objects) {
		super(context, textViewResourceId, objects);
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final ContactsModel item_raw = getItem(position);
		ViewHolder holder = null;

		// Only a new row is inflated and searched for its child views; a recycled row gets its
		// holder back through getTag. This depends on setTag having been called when the row was
		// first built.
		if (convertView == null) {

			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.contacts_raw, null);
			holder.txt_name = (TextView) convertView
					.findViewById(R.id.txt_name);
			holder.txt_number = (TextView) convertView
					.findViewById(R.id.txt_number);
			holder.ll_name_number = (LinearLayout) convertView
					.findViewById(R.id.ll_name_number);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The font file name comes from a string resource, and the typeface is created again on
		// every bind.
		Typeface font = Typeface.createFromAsset(context.getAssets(),
				this.context.getResources().getString(R.string.font));
		holder.txt_name.setText(item_raw.getName());
		holder.txt_number.setText(item_raw.getNumber());
		holder.txt_name.setTypeface(font);
		holder.txt_number.setTypeface(font);

		// The listener is replaced on every bind, so a recycled row always acts on the contact
		// captured in item_raw for its current position.
		holder.ll_name_number.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SetTone setTone = new SetTone();
				setTone.getContact(context, item_raw);
			}
		});
		return convertView;
	}

	// Holds the views found once per inflated row, so binding a recycled row needs no further
	// findViewById calls.
	public class ViewHolder {
		TextView txt_name, txt_number;
		LinearLayout ll_name_number;
	}
}
