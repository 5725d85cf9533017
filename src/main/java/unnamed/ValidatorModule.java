package unnamed;

import android.content.Context;

import com.syvetec.android.library.bebound.database.ReceivedData;

/**
 * Interface fournissant les méthodes à implémenter pour une classe prenant en charge la validation des données reçues
 */
public interface ValidatorModule {

	String[] getFieldNames();

	/**
	 * Traite une donnée reçue.
	 */
	void onDataReceived(ReceivedData data, Context context);

}
