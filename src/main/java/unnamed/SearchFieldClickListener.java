/*
 * Click handler reached through a SearchTextWatcher2. It submits the owner fragment's search when
 * the field holds text other than whitespace.
 */
package unnamed;

import android.view.View;

final class SearchFieldClickListener 
implements View.OnClickListener 
{

	// Variables
	private SearchTextWatcher2 holder;		// Objet parent

	// Constructeur
	SearchFieldClickListener(SearchTextWatcher2 pBassin) 
	{
		holder = pBassin;
	}

	// ******************************************************************************************************************************
	@Override
	public final void onClick (View pVue)
	{
		if (!holder.owner.searchField.getText ().toString ().trim ().equals ("") )
			holder.owner.submitSearch (pVue) ;		
	}
}
