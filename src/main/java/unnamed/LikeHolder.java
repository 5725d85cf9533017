package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvetec.android.library.bebound.database.FacebookLike;
import com.syvetec.android.library.bebound.database.FacebookPeople;
import com.be.djezzy.R;
import com.brilazo.androidorm.Entity;

/**
 * This is an implementation of ViewHolder2.
 * 
 *      It's not only a place to put our view information, but also what takes
 *      care of the presentation.
 * 
 *      It simply "holds" view for the author of a facebook like
 */
public final class LikeHolder extends ViewHolder2
{

	/** The is the thumbnail preview image, often seen on the left */
	private ImageView thumbnail = (ImageView) findView(R.id.img_facebook_thumbnail);
	/**
	 * This text view is where we go to put the author's name
	 */
	private TextView authorLabel = (TextView) findView(R.id.lbl_facebook_author);
	/**
	 * This text view is handed to AvatarLoader.showAvatar together with the thumbnail.
	 */
	private TextView thumbnailText = (TextView) findView(R.id.img_facebook_thumbnail_text);

	public LikeHolder(View row)
	{
		super(row);
	}

	/**
	 * This method shows the like author's infos in our view objects
	 */

	@Override
	public final void bind(Context context, Entity entity, Object data)
	{
		FacebookLike like = (FacebookLike) entity;
		// The like's author must be non-null; its name and avatar are both read.
		FacebookPeople person = like.getAuthor();
		
		AvatarLoader.showAvatar(context, thumbnail, thumbnailText, person);
		
		// Set the author's name into the name label
		authorLabel.setText(person.getFacebookPeopleName());
	}
}
