package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.syvetec.android.bebound.MainActivity;
import com.syvetec.android.bebound.model.receivers.notification.NotifyReceiver;
import com.be.djezzy.R;

/**
 * Be-Muslim city choice: the prayer times are those of the chosen city. The choice is saved under
 * "key_selected_city" (the index in muslim_city_array), the athans are scheduled for it and
 * Be-Muslim opens again.
 */
public final class OffersFragment extends MainFragmentBase implements AdapterView.OnItemClickListener {

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_bemuslim_choose_city, container, false);
	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		ListView list = (ListView) findViewById2(R.id.list_muslim_cities);
		list.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1,
				getResources().getStringArray(R.array.muslim_city_array)));
		list.setOnItemClickListener(this);
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Context context = getActivity();
		context.getSharedPreferences("key_selected_city", Context.MODE_PRIVATE).edit()
				.putInt("key_selected_city", position).commit();
		PrayerAlarms.scheduleAllAthans(context, NotifyReceiver.class, R.array.muslim_city_array);
		getFragmentManager().popBackStack();
		// goes through the Be-Muslim access check
		((MainActivity) context).setupMenu();
	}
}
