package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.be.djezzy.R;

/**
 * Debug grid of a received response: one cell per byte with its hex form, its value and its
 * character.
 */
public final class ReceivedDataAdapter extends BaseAdapter {

	private byte[] content;
	private Context context;

	public ReceivedDataAdapter(byte[] content, Context context) {
		this.content = content;
		this.context = context;
	}

	@Override
	public int getCount() {
		return content == null ? 0 : content.length;
	}

	@Override
	public Object getItem(int position) {
		return Byte.valueOf(content[position]);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.item_debug_byte, parent, false);
		}
		byte b = content[position];
		((TextView) view.findViewById(ResourceIds.byteHex)).setText(String.format("%02X", b & 0xFF));
		((TextView) view.findViewById(ResourceIds.byteValue)).setText(String.valueOf((int) b));
		((TextView) view.findViewById(ResourceIds.byteCharacter)).setText(ByteUtils2.toFriendlyChar(b));
		return view;
	}
}
