/*
 * Shows a list of favorite teams in which each entry is an Integer team identifier. For every row,
 * RankingGroupFragment turns that identifier into a team name and a flag image.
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

public final class FavoriteTeamAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Entries must be Integers, because getView casts them; a null list gives zero rows.
	 */
	private ArrayList teams;

	public FavoriteTeamAdapter(Context context, ArrayList teams) {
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
		// Returns the position itself rather than the team identifier stored there.
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored, so each call inflates a new row and holder. Passing parent with
		// false applies the parent's layout parameters without attaching the row, and the list
		// attaches it itself.
		FavoriteTeamViewHolder holder = new FavoriteTeamViewHolder();

		LayoutInflater inflater = LayoutInflater.from(context);
		View wrapper = inflater.inflate(
				R.layout.item_sport_settings_favorite_teams, parent, false);

		holder.name = (TextView) wrapper.findViewById(R.id.lbl_name_team_fav);
		holder.flag = (ImageView) wrapper.findViewById(R.id.iv_flag_team);

		holder.name.setText(RankingGroupFragment.getTeamName(context,
				(Integer) teams.get(position)));
		holder.flag.setImageResource(RankingGroupFragment
				.getTeamFlag((Integer) teams.get(position)));

		return wrapper;
	}

}
