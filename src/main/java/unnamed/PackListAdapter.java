/*
 * Supplies one row per miles offer for the pack list. Each row shows the offer's amounts and
 * validity, and gets a click listener holding its position. The fragment is kept so those
 * listeners can reach its popups and activity.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.be.djezzy.R;

import java.util.List;

public final class PackListAdapter extends BaseAdapter
{
	private Context			context;
	private List<MilesOffer>	packs;
	/**
	 * Package visible for PackClickListener, which opens popups and database lookups through this
	 * fragment.
	 */
	final BuyPackFragment fragment;
	
	public PackListAdapter(BuyPackFragment fragment, Context context, List<MilesOffer> packs)
	{
		this.fragment = fragment;
		this.context = context;
		this.packs = packs;
	}
	
	public final int getCount()
	{
		return packs.size();
	}
	
	public final MilesOffer getPack(int position)
	{
		return packs.get(position);
	}
	
	public final long getItemId(int position)
	{
		// Uses the offer's own id, so row ids follow offers rather than positions.
		return getPack(position).id;
	}
	
	public final Object getItem(int position)
	{
		return getPack(position);
	}
	
	public final View getView(int position, View reusableCell, ViewGroup container)
	{
		// Create content view
		View packView = LayoutInflater.from(context).inflate(R.layout.item_djezzy_pack_initial, container, false);
		
		// Setup content
		((TextView) packView.findViewById(R.id.pack_name)).setText(String.format(context.getString(R.string.djezzy_buy_pack_name), getPack(position).minAmount, getPack(position).maxAmount));
        TextView packValidity = ((TextView) packView.findViewById(R.id.pack_validity));
		int 	packValidityInDays = getPack(position).validityDays;
		// A validity of exactly one day is shown in hours, as 24 * 1 = 24. Any other count,
		// including 0, uses the days string.
		packValidity.setText(
                packValidityInDays == 1 ? String.format(context.getString(R.string.djezzy_buy_pack_validity_hours), 24 * packValidityInDays)
				: String.format(context.getString(R.string.djezzy_buy_pack_validity_days), packValidityInDays));
		
		// Bind event
		packView.findViewById(R.id.pack_container).setOnClickListener(new PackClickListener(this, position));

        // Loading typeface
        ((TextView) packView.findViewById(R.id.pack_name)).setTypeface(AppUtils.getTypeface(12, fragment.getActivity()));
        ((TextView) packView.findViewById(R.id.pack_validity_label)).setTypeface(AppUtils.getTypeface(12, fragment.getActivity()));
        packValidity.setTypeface(AppUtils.getTypeface(16, fragment.getActivity()));

		return packView;
	}
}
