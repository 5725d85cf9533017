/*
 * Runs a search query: an ACTION_SEARCH intent adds a SearchFragment built from the
 * SearchManager.QUERY extra. Any other intent finishes the activity straight away.
 */
package com.belveren.besms;

import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;

import unnamed.FragmentIds;
import unnamed.ResourceIds;
import unnamed.SearchFragment;

/**
 * Shows the results of a search query.
 */
public class SearchResultActivity extends ActionBarActivity {
	
	@Override
	public void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(ResourceIds.layoutBesmsActivitySimpleFragmentContainer);
		
		// On recreation the restored fragment keeps its query, so nothing is added again.
		if (savedInstanceState == null) {
			if (Intent.ACTION_SEARCH.equals(getIntent().getAction())) {
				String query = getIntent().getStringExtra(SearchManager.QUERY);
				
				getSupportFragmentManager().beginTransaction()
					.add(FragmentIds.containerId, SearchFragment.newInstance(query))
					.commit();
			} else {
				finish();
			}
		}
	}
}
