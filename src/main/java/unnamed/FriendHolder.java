package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvetec.android.library.bebound.database.FacebookPeople;
import com.be.djezzy.R;
import com.brilazo.androidorm.Entity;

/**
 * This is an implementation of ViewHolder2.
 * 
 *      This is the ViewHolder2 subclass to go in tandem with our FriendsAdapter.
 *      It's not only a place to put our view information, but also what takes
 *      care of the presentation.
 * 
 *      It simply "holds" view for our facebook friend list
 */
public final class FriendHolder extends ViewHolder2 {

  /** The is the thumbnail preview image, often seen on the left */
  private ImageView thumbnail = (ImageView) findView(R.id.img_facebook_thumbnail);
  /**
   * This text view is where we go to put the person's name
   */
  private TextView authorLabel = (TextView) findView(R.id.lbl_facebook_author);
  /**
   * The chat button gets a new click listener on each bind, so a recycled row targets its current
   * person.
   */
  private View chatButton = findView(R.id.bt_facebook_chat);

  public FriendHolder(View row) {
    super(row);
  }

  /**
   * This method shows the given person's infos in our view objects
   */

  @Override
  public final void bind(Context context, Entity entity, Object data) {

    FacebookPeople person = (FacebookPeople) entity;
    // data is the adapter's data object, and it may be null. PersonClickListener then ignores
    // clicks.
    PersonSelectListener listener = ((PersonSelectListener) data);
    // Shows the thumbnail in our thumbnail ImageView
    thumbnail.setImageBitmap(AvatarLoader.getAvatarBitmap(context, person));
    // Set the author's name into the name label
    authorLabel.setText(person.getFacebookPeopleName());

    // Notify the listener when the chat button of this person is pressed
    chatButton.setOnClickListener(new PersonClickListener(this, listener, person));
  }
}
