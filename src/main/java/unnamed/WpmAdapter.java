/*
 * AnimatedTouchAdapter that lists MenuEntry items by name in item_wpm rows and attaches itself to
 * the list in its constructor.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.be.djezzy.R;

import java.util.ArrayList;

public final class WpmAdapter extends AnimatedTouchAdapter
{
    @Override
    public final ViewHolder createHolder(final View convertView)
    {
        WpmHolder holder = new WpmHolder();
        // The name view is looked up once per inflated row and reused through the holder on every
        // bind.
        holder.nameView = (TextView) convertView.findViewById(R.id.lbl_wpm_item_name);
        return holder;
    }

    @Override
    public final void bindView(final int position, final Object item, final ViewHolder holder)
    {
        // The cast assumes every item is a MenuEntry.
        final MenuEntry menu = (MenuEntry) item;
        ((WpmHolder) holder).nameView.setText(menu.name);
    }

    public WpmAdapter(final ArrayList items, final ListView list)
    {
        super(items, list);
    }

    @Override
    public final View newView(final LayoutInflater inflater)
    {
        return inflater.inflate(R.layout.item_wpm, null);
    }
}
