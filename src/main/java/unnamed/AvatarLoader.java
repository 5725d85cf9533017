package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvetec.android.library.bebound.database.FacebookPeople;
import com.be.djezzy.R;

import java.io.File;

/**
 * Facebook profile pictures: the stored picture of a person, or a default picture in the
 * Facebook colour (with the person's initial when drawn as a bitmap) while none is stored.
 */
public final class AvatarLoader {

	private static final int SIZE_DP = 50;

	private AvatarLoader() {
	}

	/**
	 * The person's stored profile picture, else a default picture showing the initial of the name.
	 */
	public static Bitmap getAvatarBitmap(Context context, FacebookPeople person) {
		Bitmap profile = person.getFacebookPeopleProfileBitmap(context);
		if (profile != null) {
			return profile;
		}
		Bitmap bitmap = getDefaultAvatar(context);
		String initial = getInitial(person);
		if (initial.length() > 0) {
			Canvas canvas = new Canvas(bitmap);
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint.setColor(0xFFFFFFFF);
			paint.setTextSize(bitmap.getHeight() / 2f);
			paint.setTextAlign(Paint.Align.CENTER);
			Rect bounds = new Rect();
			paint.getTextBounds(initial, 0, initial.length(), bounds);
			canvas.drawText(initial, bitmap.getWidth() / 2f, (bitmap.getHeight() + bounds.height()) / 2f, paint);
		}
		return bitmap;
	}

	/**
	 * Shows the stored profile picture with the text hidden, or the default picture with the
	 * initial in the text view laid over it.
	 */
	public static void showAvatar(Context context, ImageView thumbnail, TextView thumbnailText, FacebookPeople person) {
		Bitmap profile = person.getFacebookPeopleProfileBitmap(context);
		if (profile != null) {
			thumbnail.setImageBitmap(profile);
			thumbnailText.setVisibility(View.GONE);
		} else {
			thumbnail.setImageBitmap(getDefaultAvatar(context));
			thumbnailText.setText(getInitial(person));
			thumbnailText.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * A new plain picture in the Facebook colour.
	 */
	public static Bitmap getDefaultAvatar(Context context) {
		int size = Math.round(SIZE_DP * context.getResources().getDisplayMetrics().density);
		Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(context.getResources().getColor(R.color.facebook_secondary));
		return bitmap;
	}

	/**
	 * A file of that name in the app's external pictures folder, where other apps can open it.
	 */
	public static File getFile(Context context, String name) {
		return new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), name);
	}

	private static String getInitial(FacebookPeople person) {
		String name = person.getFacebookPeopleName();
		if (name == null || name.trim().length() == 0) {
			return "";
		}
		return name.trim().substring(0, 1).toUpperCase();
	}
}
