package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Emoji keyboard shown over the soft keyboard of the message field: a grid of emojis and a
 * backspace key. Picks, backspaces and keyboard openings go to the three listeners.
 */
public final class EmojiPopup extends PopupWindow implements AdapterView.OnItemClickListener, View.OnClickListener {

	private static final int[] CODE_POINTS = {
		0x1F600, 0x1F601, 0x1F602, 0x1F603, 0x1F604, 0x1F605, 0x1F606, 0x1F607, 0x1F609, 0x1F60A,
		0x1F60B, 0x1F60C, 0x1F60D, 0x1F60E, 0x1F60F, 0x1F610, 0x1F612, 0x1F613, 0x1F614, 0x1F616,
		0x1F618, 0x1F61A, 0x1F61C, 0x1F61D, 0x1F61E, 0x1F620, 0x1F621, 0x1F622, 0x1F623, 0x1F624,
		0x1F625, 0x1F628, 0x1F629, 0x1F62A, 0x1F62B, 0x1F62D, 0x1F630, 0x1F631, 0x1F632, 0x1F633,
		0x1F635, 0x1F636, 0x1F637, 0x1F44D, 0x1F44E, 0x1F44C, 0x1F44A, 0x270C, 0x1F44B, 0x1F44F,
		0x1F64F, 0x1F4AA, 0x2764, 0x1F494, 0x1F495, 0x1F496, 0x1F339, 0x1F33A, 0x1F31E, 0x2B50,
		0x1F381, 0x1F382, 0x1F389, 0x26BD, 0x1F3C6, 0x2615, 0x1F37D, 0x1F4F1, 0x1F4E7, 0x2708
	};

	public View rootView;
	public EmojiListener emojiListener;
	public BackspaceHandler backspaceListener;
	public KeyboardListener keyboardListener;

	public EmojiPopup(View rootView, Context context) {
		super(context);
		this.rootView = rootView;

		GridView grid = new GridView(context);
		grid.setNumColumns(7);
		grid.setAdapter(new EmojiAdapter(context));
		grid.setOnItemClickListener(this);

		ImageButton backspace = new ImageButton(context);
		backspace.setImageResource(android.R.drawable.ic_input_delete);
		backspace.setOnClickListener(this);

		LinearLayout content = new LinearLayout(context);
		content.setOrientation(LinearLayout.VERTICAL);
		content.setBackgroundColor(Color.WHITE);
		content.addView(backspace, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, 0f));
		((LinearLayout.LayoutParams) backspace.getLayoutParams()).gravity = Gravity.RIGHT;
		content.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

		setContentView(content);
		setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		// Until the keyboard has been measured, the popup takes 250 dp.
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 250, context.getResources().getDisplayMetrics()));
	}

	/**
	 * Shows the popup at the bottom of the window, where the soft keyboard is.
	 */
	public final void showPopup() {
		showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		emojiListener.onEmojiSelected(new Emoji((String) parent.getItemAtPosition(position)));
	}

	@Override
	public void onClick(View v) {
		backspaceListener.onBackspace();
	}

	private static final class EmojiAdapter extends BaseAdapter {
		private Context context;

		EmojiAdapter(Context context) {
			this.context = context;
		}

		@Override
		public int getCount() {
			return CODE_POINTS.length;
		}

		@Override
		public Object getItem(int position) {
			return new String(Character.toChars(CODE_POINTS[position]));
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView view = (TextView) convertView;
			if (view == null) {
				view = new TextView(context);
				view.setGravity(Gravity.CENTER);
				view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
			}
			view.setText((String) getItem(position));
			return view;
		}
	}
}
