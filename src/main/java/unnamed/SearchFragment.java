package unnamed;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CursorAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.be.djezzy.R;
import com.belveren.besms.ComposeMessageActivity;
import com.belveren.besms.ConversationsListActivity;

/**
 * Messages whose body contains the searched text, newest first. A tap opens the message's thread.
 */
public final class SearchFragment extends Fragment implements ResultListener, AdapterView.OnItemClickListener {

	private ListView resultList;
	private TextView emptyText;
	private ResultAdapter adapter;

	public static SearchFragment newInstance(String query) {
		SearchFragment fragment = new SearchFragment();
		Bundle args = new Bundle();
		args.putString("query", query);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(ResourceIds.layoutBesmsFragmentSearchResult, container, false);
		resultList = (ListView) view.findViewById(R.id.besms_search_list);
		emptyText = (TextView) view.findViewById(R.id.besms_search_empty);
		resultList.setEmptyView(emptyText);
		resultList.setOnItemClickListener(this);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		String query = getArguments().getString("query");
		getActivity().setTitle(query);
		new SearchSmsTask(new SmsRepository(getActivity()), this).execute(new String[]{query});
	}

	@Override
	public void onResult(Cursor cursor) {
		if (getActivity() == null) {
			cursor.close();
			return;
		}
		adapter = new ResultAdapter(getActivity(), cursor);
		resultList.setAdapter(adapter);
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		Cursor cursor = (Cursor) adapter.getItem(position);
		Intent intent = new Intent(getActivity(), ComposeMessageActivity.class);
		intent.putExtra("conversationId", cursor.getString(cursor.getColumnIndex("thread_id")));
		startActivity(intent);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (adapter != null) {
			adapter.getCursor().close();
		}
	}

	/**
	 * One row per found message: sender or recipient name, body and date.
	 */
	static final class ResultAdapter extends CursorAdapter {
		private SmsRepository repository;

		ResultAdapter(Context context, Cursor cursor) {
			super(context, cursor, 0);
			repository = new SmsRepository(context);
		}

		@Override
		public View newView(Context context, Cursor cursor, ViewGroup parent) {
			return LayoutInflater.from(context).inflate(ResourceIds.layoutBesmsItemSearchResult, parent, false);
		}

		@Override
		public void bindView(View view, Context context, Cursor cursor) {
			Message message = Message.fromCursor(cursor);
			String address = cursor.getString(cursor.getColumnIndex("address"));
			((TextView) view.findViewById(R.id.besms_search_name)).setText(repository.getContactByNumber(address).getDisplayName());
			((TextView) view.findViewById(R.id.besms_search_body)).setText(message.body);
			((TextView) view.findViewById(R.id.besms_search_date)).setText(ConversationsListActivity.formatConversationDate(context, message.date));
		}
	}
}
