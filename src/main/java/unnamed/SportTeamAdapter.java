/*
 * Lists SportTeam entries. Each row shows the team name that RankingGroupFragment gives for the
 * team id, and an icon chosen by the subscription flag. Odd rows get an alternate background.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvetec.android.library.bebound.database.SportTeam;
import com.be.djezzy.R;

import java.util.ArrayList;

public final class SportTeamAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Public and read on every getView, so changes made by callers appear after
	 * notifyDataSetChanged.
	 */
	public ArrayList teams;

	public SportTeamAdapter(Context context, ArrayList teams) {
		this.context = context;
		this.teams = teams;
	}

	public int getCount() {
		return teams == null ? 0 : this.teams.size();
	}

	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Each call inflates a new row and holder; convertView is not reused.
		SportTeamViewHolder holder = new SportTeamViewHolder();

		LayoutInflater inflater = LayoutInflater.from(context);
		View wrapper = inflater.inflate(R.layout.item_settings_sport_team,
				parent, false);

		holder.name = (TextView) wrapper.findViewById(R.id.lbl_team_name);
		holder.check = (ImageView) wrapper.findViewById(R.id.ic_check_team);
		// getCount is 0 when teams is null, so no rows are requested in that case.
		if (teams != null)
			holder.name.setText(RankingGroupFragment.getTeamName(context,
					((SportTeam) teams.get(position)).getTeamId()));

		holder.section = (RelativeLayout) wrapper
				.findViewById(R.id.rlt_team_section);
		// Positions 1, 3, 5 and so on get the selector background, while even rows keep the layout
		// default, which produces striped rows.
		if (position % 2 != 0) {

			holder.section.setBackgroundResource(R.drawable.bg_sport_color_selector);
		}

		// A flag of 1 shows the add-favorite icon and 0 shows the remove-favorite icon; any other
		// value keeps the layout's default image.
		if (((SportTeam) teams.get(position)).getIsSubscribes() == 1)
			holder.check.setImageResource(R.drawable.ic_sport_add_favorite);
		else if (((SportTeam) teams.get(position)).getIsSubscribes() == 0)
			holder.check.setImageResource(R.drawable.ic_sport_remove_favorite);

		return wrapper;
	}

}
