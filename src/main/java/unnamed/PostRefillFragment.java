/*
 * Shows a bought offer's details. newInstance puts the offer id in the arguments, onCreate
 * resolves it to the matching MilesOffer, onCreateView sets a typeface on the labels and wires the
 * skip button, and onActivityCreated writes the offer amounts and the user's validity date into
 * the second label. That last step reads pack, so onCreate must run first, which the fragment
 * lifecycle ensures. The skip button leads to the main activity through PostRefillSkipListener.
 */
package unnamed;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvetec.android.library.bebound.database.User;
import com.be.djezzy.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;

public final class PostRefillFragment extends BaseBeboundFragment
{

    public PostRefillFragment()
    {
    }

    /**
     * Creates the fragment with the offer id in its arguments Bundle, which Android restores when
     * the fragment is recreated.
     */
    public static PostRefillFragment newInstance(long l)
    {
        PostRefillFragment postrefillfragment = new PostRefillFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("boughtPackId", l);
        postrefillfragment.setArguments(bundle);
        return postrefillfragment;
    }

    @Override
    public final void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        // The lookup is skipped when pack is already set, so an instance keeps the offer it found
        // before.
        if(pack == null)
        {
            long l = getArguments().getLong("boughtPackId");
            Iterator iterator = MilesOffer.getOffers().iterator();
            MilesOffer milesoffer;
            // Look up the bought offer by id; stays null when none matches
            do
            {
                if(!iterator.hasNext())
                {
                    milesoffer = null;
                    break;
                }
                milesoffer = (MilesOffer)iterator.next();
            } while(milesoffer.id != l);
            pack = milesoffer;
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
    {
        View view = layoutinflater.inflate(R.layout.fragment_post_refill, viewgroup, false);
        TextView textview = (TextView)view.findViewById(R.id.bt_skip);
        messageView = (TextView)view.findViewById(R.id.lbl_post_refill_2);
        TextView textview1 = messageView;
        // The same typeface 12 goes on the message label, the skip button and labels 1 and 3 to
        // 10.
        Typeface typeface = AppUtils.getTypeface(12, getActivity());
        textview1.setTypeface(typeface);
        textview.setTypeface(AppUtils.getTypeface(12, getActivity()));
        ((TextView)view.findViewById(R.id.lbl_post_refill_1)).setTypeface(AppUtils.getTypeface(12, getActivity()));
        ((TextView)view.findViewById(R.id.lbl_post_refill_3)).setTypeface(AppUtils.getTypeface(12, getActivity()));
        ((TextView)view.findViewById(R.id.lbl_post_refill_4)).setTypeface(AppUtils.getTypeface(12, getActivity()));
        ((TextView)view.findViewById(R.id.lbl_post_refill_5)).setTypeface(AppUtils.getTypeface(12, getActivity()));
        ((TextView)view.findViewById(R.id.lbl_post_refill_6)).setTypeface(AppUtils.getTypeface(12, getActivity()));
        ((TextView)view.findViewById(R.id.lbl_post_refill_7)).setTypeface(AppUtils.getTypeface(12, getActivity()));
        ((TextView)view.findViewById(R.id.lbl_post_refill_8)).setTypeface(AppUtils.getTypeface(12, getActivity()));
        ((TextView)view.findViewById(R.id.lbl_post_refill_9)).setTypeface(AppUtils.getTypeface(12, getActivity()));
        ((TextView)view.findViewById(R.id.lbl_post_refill_10)).setTypeface(AppUtils.getTypeface(12, getActivity()));
        textview.setOnClickListener(new PostRefillSkipListener(this));
        return view;
    }

    @Override
    public final void onActivityCreated(Bundle bundle)
    {
        super.onActivityCreated(bundle);
        String s = getActivity().getString(R.string.simple_date_format_short_day2);
        Date date = User.getConnectedUser(getActivity()).getUserBeMilesValidityDate();
        // When the user has no validity date, s1 stays null and String.format renders it as the
        // text null.
        String s1 = date != null ? (new SimpleDateFormat(s)).format(date) : null;
        // Arguments go in the order maxAmount, date, minAmount, so the format string must place
        // its specifiers in that order.
        String s2 = String.format(getActivity().getString(R.string.presentation_post_refill_2),
                new Object[] {
                        Integer.valueOf(pack.maxAmount), s1, Integer.valueOf(pack.minAmount)
                });
        ((TextView)getView().findViewById(R.id.lbl_post_refill_2)).setText(s2);
    }

    private TextView messageView;
    /**
     * Offer found in onCreate from the boughtPackId argument; null when no offer matches.
     */
    private MilesOffer pack;
}
