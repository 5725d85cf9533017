/*
 * Lists language names and puts a check icon on the row whose name matches the language code held
 * in the current_language string resource. Each entry is a CharSequence shown as given.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.be.djezzy.R;

import java.util.ArrayList;

public final class LanguageAdapter extends BaseAdapter {

	private Context context;
	/**
	 * A null list gives zero rows. Entries are cast to CharSequence in getView.
	 */
	private ArrayList languages;

	public LanguageAdapter(Context context, ArrayList languages) {
		super();
		this.context = context;
		this.languages = languages;
	}

	@Override
	public int getCount() {
		return languages == null ? 0 : languages.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position rather than the language name at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row and holder are built on every call; convertView is not reused.
		LanguageViewHolder holder = new LanguageViewHolder();

		LayoutInflater inflater = LayoutInflater.from(context);
		View wrapper = inflater.inflate(R.layout.item_settings_language, parent, false);

		holder.name = (TextView) wrapper.findViewById(R.id.lbl_laguage_name);
		holder.check = (ImageView) wrapper.findViewById(R.id.ic_checkLanguage);

		holder.name.setText((CharSequence) languages.get(position));

		// Read from this context's resources on each row, so it follows the resource configuration
		// in effect at draw time.
		String lang = context.getString(R.string.current_language);
		// Only the row whose name matches the current code shows its check icon. Only fr, en and
		// es are recognized; any other code leaves every row without it.
		holder.check.setVisibility(View.GONE);
		// With current_language set to "en", for example, only the row whose text exactly equals
		// the language_en string shows the check; every other row stays hidden.
		if (holder.name.getText().equals(context.getString(R.string.language_fr)) && lang.equals("fr"))
			holder.check.setVisibility(View.VISIBLE);
		else if (holder.name.getText().equals(context.getString(R.string.language_en)) && lang.equals("en"))
			holder.check.setVisibility(View.VISIBLE);
		else if (holder.name.getText().equals(context.getString(R.string.language_es)) && lang.equals("es"))
			holder.check.setVisibility(View.VISIBLE);

		return wrapper;
	}
}
