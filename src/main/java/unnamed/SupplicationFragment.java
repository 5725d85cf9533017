/*
 * Shows a list of supplication titles from a string array; tapping one opens a popup with the
 * matching text from a second array. onViewCreated builds the adapter from the titles, applies the
 * asset font to the title view and passes both arrays to SupplicationItemClickListener. The public
 * context field is read here and by the listener, so it must be set before the view is created.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.be.djezzy.R;

import java.util.Arrays;
import java.util.List;

public final class SupplicationFragment extends Fragment {
	
	private ListView supplicationList;
	private TextView titleText;
	public Context context;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(
				R.layout.fragment_bemuslim_supplication, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
        
		List<String> prayerNames = Arrays.asList(getResources().getStringArray(R.array.muslim_supplication_title_array));
        SupplicationListAdapter supplicationListAdapter = new SupplicationListAdapter(context, prayerNames);
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/AraAqeeq-Bold.otf");
        titleText = (TextView) getView().findViewById(R.id.lbl_title_supplication);
        titleText.setTypeface(typeface);
        
        supplicationList = (ListView) getView().findViewById(R.id.list_supplication_muslim);
        supplicationList.setAdapter(supplicationListAdapter);
        
        // Titles and contents are matched by position, so the content array must follow the title
        // order and hold at least as many entries.
        List<String> supplications = Arrays.asList(getResources().getStringArray(R.array.muslim_supplication_content_array));
        supplicationList.setOnItemClickListener(new SupplicationItemClickListener(this, prayerNames, supplications));
        
	}
	

	
}
