/*
 * Inflates the post-refill-failed layout and wires its skip button to
 * PostRefillFailedSkipListener, which opens the main activity; the fragment keeps no state of its
 * own.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.be.djezzy.R;

public final class PostRefillFailedFragment extends BaseBeboundFragment
{

    public PostRefillFailedFragment()
    {
    }

    @Override
    public final View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
    {
        View view = layoutinflater.inflate(R.layout.fragment_post_refill_failed, viewgroup, false);
        view.findViewById(R.id.bt_skip).setOnClickListener(new PostRefillFailedSkipListener(this));
        return view;
    }
}
