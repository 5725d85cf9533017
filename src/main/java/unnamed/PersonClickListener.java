/*
 * Click handler for a friend row's chat button. A tap passes that row's person to the select
 * listener; when the listener is null, nothing happens.
 */
package unnamed;

import android.view.View;

import com.syvetec.android.library.bebound.database.FacebookPeople;

final class PersonClickListener implements View.OnClickListener {
  private PersonSelectListener listener;
  private FacebookPeople person;

  PersonClickListener(FriendHolder holder, PersonSelectListener listener,
      FacebookPeople person) {
    this.listener = listener;
    this.person = person;
  }

  @Override
  public final void onClick(View view) {
    if (listener != null) {
      listener.onPersonSelected(person);
    }
  }
}
