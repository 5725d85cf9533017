/*
 * Chat list screen base. Its instance methods set the header style, the settings menu entry and
 * the handler class. Its static helpers format message dates and crop avatars to circles for other
 * chat classes. ConversationFragment2 extends it and hands its data callback up to it, and
 * CircleTransformation passes its bitmap work to toCircle.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syvetec.android.bebound.MainActivity;
import com.syvetec.android.library.bebound.database.ReceivedData;
import com.be.djezzy.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ChatListFragment extends NullSafeRunnableFragment {
	@Override
	public final ActionBarConfig createHeaderStyle() {
		return ActionBarConfig.beChat();
	}

	@Override
	public final Class getFragmentClass() {
		return ChatHandler.class;
	}

	@Override
	public final void fillMenuItems(ArrayList menuItems) {
		super.fillMenuItems(menuItems);
		// Entry id 1 is the id that onMenuItemClicked matches to open the settings screen.
		menuItems.add(new MenuEntry(1, getString(R.string.settings), 0));
	}

	@Override
	public final void onMenuItemClicked(MenuEntry menuitem) {
		super.onMenuItemClicked(menuitem);

		// Only id 1 opens the settings screen, but every click, matched or not, still reaches the
		// bottom-menu close below the switch.
		switch (menuitem.id) {
		case 1:
			AppLog.trackEvent(getActivity(), "Be-Chat  - click on \"Parametres\""); //$NON-NLS-1$
			MainActivity mainActivity = (MainActivity) getActivity();
			mainActivity.showChatSettingsFragment();
		}

		((MainActivity) getActivity()).closeBottomMenu();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return null;
	}

	/**
	 * Picks a pattern by the age of date. Under 86400000 ms (one day) shows hour and minute, under
	 * 259200000 ms (three days) a day word, and under 182 days a day and month word. Anything
	 * older gets the full day, month word and year pattern. A date five hours old takes the first
	 * branch, and one forty days old takes the third.
	 */
	public static String formatRelativeDate(Context c, Date date) {
		Date now = new Date();
		String format = c.getString(R.string.day_month_word_year_format);

		if (now.getTime() - date.getTime() < 86400000) {
			format = c.getString(R.string.hour_minute_format);
		} else if (now.getTime() - date.getTime() < 259200000) {
			format = c.getString(R.string.day_word_format);
		} else if (now.getTime() - date.getTime() < 86400000L * 182) {
			format = c.getString(R.string.day_month_word_format);
		}

		SimpleDateFormat sdf = new SimpleDateFormat(format);

		return sdf.format(date.getTime());
	}

	/**
	 * A date that falls today gives only the time of day. A date that becomes today when shifted
	 * forward one day gives the localized yesterday string. Any other date gets the date pattern.
	 */
	public static String formatChatDate(Context c, Date date) {
		
		String result = ""; //$NON-NLS-1$
		if ( DateUtils.isToday(date.getTime())) {
			SimpleDateFormat sdf = new SimpleDateFormat(
					c.getString(R.string.time_format));
			result = sdf.format(date);
		} else if ( DateUtils.isToday(date.getTime() + 86400000 )) {
			result = c.getString(R.string.date_yesterday);
		} else {
			SimpleDateFormat sdf = new SimpleDateFormat(
					c.getString(R.string.date_format));
			result = sdf.format(date);
		}
		return result;
	}

	@Override
	public boolean onDataReceived(ReceivedData data) {
		boolean handled = super.onDataReceived(data);
		return handled;
	}

	/**
	 * Draws a filled circle into a transparent ARGB_8888 bitmap of the same size, centred with
	 * radius half the width, then draws the input over it. For a 100x60 input the circle has
	 * centre (50,30) and radius 50, so the top and bottom edges clip it.
	 */
	public static Bitmap toCircle(Bitmap input) {
		Bitmap output = Bitmap.createBitmap(input.getWidth(), input.getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);

		final int color = 0xff424242;
		final Paint paint = new Paint();
		final Rect rect = new Rect(0, 0, input.getWidth(), input.getHeight());

		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(color);
		canvas.drawCircle(input.getWidth() / 2, input.getHeight() / 2,
				input.getWidth() / 2, paint);
		// SRC_IN keeps source pixels only where the circle was already drawn, so the grey paint
		// colour never shows in the result.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(input, rect, rect, paint);
		// The input is recycled here, so callers must not use it after this returns.
		input.recycle();

		return output;
	}
}
