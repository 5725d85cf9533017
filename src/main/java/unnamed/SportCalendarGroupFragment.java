/*
 * Shows the matches of one calendar group as a list. onCreateView opens a database cursor for the
 * group. onActivityCreated wraps that cursor in a MatchCalendarAdapter, scrolls to listPosition
 * and installs MatchClickListener. onDestroyView closes the cursor. calendarGroup and listPosition
 * are public fields, and both are saved and restored when the fragment is recreated.
 */
package unnamed;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.syvetec.android.bebound.MainActivity;
import com.syvetec.android.library.bebound.database.SportMatch;
import com.be.djezzy.R;

public final class SportCalendarGroupFragment extends Fragment{

	public int listPosition;
	public int calendarGroup;
	private Cursor cursor;
	/**
	 * Package-private; MatchClickListener reads items from it, and SportCalendarFragment reads its
	 * first visible position.
	 */
	ListView matchList;
	private MatchCalendarAdapter adapter;
	
	/**Initializes the cursor according to the group and inflates the layout
	 * 
	 * **/
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		
		// Every case from 0 to 7 makes the same call; a group outside that range leaves cursor
		// unchanged.
		switch(calendarGroup){
		
			case 0: cursor = SportMatch.getCalendarGroupCursor(getActivity(), calendarGroup);
					break;
			case 1: cursor = SportMatch.getCalendarGroupCursor(getActivity(), calendarGroup);
					break;
			case 2: cursor = SportMatch.getCalendarGroupCursor(getActivity(), calendarGroup);
					break;
			case 3: cursor = SportMatch.getCalendarGroupCursor(getActivity(), calendarGroup);
					break;	
			case 4: cursor = SportMatch.getCalendarGroupCursor(getActivity(), calendarGroup);
					break;
			case 5: cursor = SportMatch.getCalendarGroupCursor(getActivity(), calendarGroup);
					break;
			case 6: cursor = SportMatch.getCalendarGroupCursor(getActivity(), calendarGroup);
					break;
			case 7: cursor = SportMatch.getCalendarGroupCursor(getActivity(), calendarGroup);
					break;
					
		}
		
		// return the inflated view
		View v = inflater.inflate(R.layout.fragment_besport_calendar_all_groups, container, false); 
		return v;
	}
	
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState){
		
		// The action bar is hidden whenever a group list is attached.
		super.onActivityCreated(savedInstanceState);
		((MainActivity) getActivity()).setActionBarVisible(false);
		/**Initializes the list **/
		matchList = (ListView) getView().findViewById(R.id.list_besport_match);
		
		adapter = new MatchCalendarAdapter(getActivity(), cursor);
		matchList.setAdapter(adapter);
		// Restores the scroll offset, e.g. listPosition 12 puts row 12 at the top when the list
		// has enough rows.
		matchList.setSelection(listPosition);
		
		matchList.setOnItemClickListener(new MatchClickListener(this));
				
		
	}
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// After recreation the saved values win; the current field values serve only as defaults
		// for missing keys.
		if (savedInstanceState != null) {
			calendarGroup = savedInstanceState.getInt("calendarGroup", calendarGroup);
			listPosition = savedInstanceState.getInt("listPosition", listPosition);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("calendarGroup", calendarGroup);
		outState.putInt("listPosition", listPosition);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The cursor is closed together with the view, so a new view depends on onCreateView
		// opening a fresh cursor before onActivityCreated hands it to the adapter.
		cursor.close();
	}   
	
}
