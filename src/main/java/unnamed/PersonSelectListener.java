/*
 * Receives the person whose chat button was tapped in a friend row.
 */
package unnamed;

import com.syvetec.android.library.bebound.database.FacebookPeople;

public interface PersonSelectListener {
  void onPersonSelected(FacebookPeople selectedPerson);
}
