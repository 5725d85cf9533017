/*
 * A two-tab panel that switches a ViewFlipper between a favourites list (child 0) and a history
 * list (child 1). Construction inflates the layout, looks up the tabs, their on/off background
 * views and both lists, and attaches click listeners built with this view to the tabs.
 * showFavorites and showHistory swap which background of each tab is visible, dim the unselected
 * title and flip the page. When preferences have been supplied, they also store the selected tab
 * under "favoritesSelected". The lists and preferences are public, so callers fill and read them
 * directly.
 */
package com.syvetec.android.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.be.djezzy.R;

import unnamed.FavoritesTabClickListener;
import unnamed.HistoryTabClickListener;

public class DoubleListView extends RelativeLayout {

    private View favoritesTab;
    private View historyTab;
    private View favoritesOnBackground;
    private View favoritesOffBackground;
    private View historyOnBackground;
    private View historyOffBackground;
    private TextView favoritesTitle;
    private TextView historyTitle;
    /**
     * Both lists come from the inflated layout through findViewById. Owners attach adapters to
     * these public fields directly.
     */
    public ListView favoritesList;
    public ListView historyList;
    private ViewFlipper flipper;
    /**
     * Optional; while it is null, tab switches are not saved.
     */
    public SharedPreferences preferences;

    //Background color applied to the tab backgrounds
    private int colorResourceId = android.R.color.white;

    public DoubleListView(Context context) {
        super(context);
        initViews();
    }

    public DoubleListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public DoubleListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        // The inflated layout must be added before the findViewById calls below, because they
        // search only this view's own subtree.
        View doubleListView = View.inflate(getContext(), R.layout.fragment_history_favorites, null);
        addView(doubleListView);

        //Assign to field
        favoritesTab = findViewById(R.id.layout_favorites_tab);
        historyTab = findViewById(R.id.layout_history_tab);
        favoritesOnBackground = findViewById(R.id.view_favorites_on_background);
        favoritesOffBackground = findViewById(R.id.view_favorites_off_background);
        historyOnBackground = findViewById(R.id.view_history_on_background);
        historyOffBackground = findViewById(R.id.view_history_off_background);
        favoritesTitle = (TextView) findViewById(R.id.txt_favorite_title);
        historyTitle = (TextView) findViewById(R.id.txt_history_title);

        //Recolor the background of each tab view

        findViewById(R.id.view_favorites_on_background).setBackgroundResource(colorResourceId);
        findViewById(R.id.view_favorites_off_background).setBackgroundResource(colorResourceId);
        findViewById(R.id.view_history_on_background).setBackgroundResource(colorResourceId);
        findViewById(R.id.view_history_off_background).setBackgroundResource(colorResourceId);

        flipper = (ViewFlipper) findViewById(R.id.flipper_favorites_history);
        favoritesList = (ListView) findViewById(R.id.listView_favorites);
        historyList = (ListView) findViewById(R.id.listView_history);

        //Assign initial state
        favoritesOnBackground.setVisibility(VISIBLE);
        // Favourites start as the selected tab: its "on" background and the history "off"
        // background are made visible. The other two keep whatever visibility the layout gives
        // them.
        historyOffBackground.setVisibility(VISIBLE);

        //Create listeners
        favoritesTab.setOnClickListener(new FavoritesTabClickListener(this));
        historyTab.setOnClickListener(new HistoryTabClickListener(this));

        //Create a default animation
        flipper.setInAnimation(getContext(), R.anim.translate_right_to_left_in);
        // This is the same pair that showFavorites stores, so the first switch to history slides
        // right to left.
        flipper.setOutAnimation(getContext(), R.anim.translate_right_to_left_out);
    }

    public final void showFavorites() {
        favoritesOnBackground.setVisibility(VISIBLE);
        favoritesOffBackground.setVisibility(GONE);
        historyOnBackground.setVisibility(GONE);
        historyOffBackground.setVisibility(VISIBLE);
        // setDisplayedChild plays the in/out animations that are set at this moment, so the pair
        // set just after it is used by the next switch. Example: showHistory stored left-to-right,
        // so this switch back to favourites slides left to right. The right-to-left pair is then
        // stored for the next switch to history.
        flipper.setDisplayedChild(0);
        flipper.setInAnimation(getContext(), R.anim.translate_right_to_left_in);
        flipper.setOutAnimation(getContext(), R.anim.translate_right_to_left_out);
        // The unselected title uses white with alpha A0 (160 of 255), which is partly transparent.
        // The selected title is opaque white.
        historyTitle.setTextColor(Color.parseColor("#A0FFFFFF"));
        favoritesTitle.setTextColor(Color.WHITE);

        if (preferences != null) {
            SharedPreferences.Editor edit = preferences.edit();
            edit.putBoolean("favoritesSelected", true);
            // apply writes asynchronously and reports no failure to the caller.
            edit.apply();
        }
    }

    public final void showHistory() {
        favoritesOnBackground.setVisibility(GONE);
        favoritesOffBackground.setVisibility(VISIBLE);
        historyOnBackground.setVisibility(VISIBLE);
        historyOffBackground.setVisibility(GONE);
        // Mirror of showFavorites; see the note there on when each animation pair takes effect.
        flipper.setDisplayedChild(1);
        flipper.setInAnimation(getContext(), R.anim.translate_left_to_right_in);
        flipper.setOutAnimation(getContext(), R.anim.translate_left_to_right_out);
        historyTitle.setTextColor(Color.WHITE);
        favoritesTitle.setTextColor(Color.parseColor("#A0FFFFFF"));

        if (preferences != null) {
            SharedPreferences.Editor edit = preferences.edit();
            edit.putBoolean("favoritesSelected", false);
            edit.apply();
        }
    }

    /**
     * Stores the id and immediately recolours all four tab backgrounds with the given resource.
     */
    public void setColorResourceId(int colorResourceId) {
        this.colorResourceId = colorResourceId;
        favoritesOnBackground.setBackgroundResource(colorResourceId);
        favoritesOffBackground.setBackgroundResource(colorResourceId);
        historyOnBackground.setBackgroundResource(colorResourceId);
        historyOffBackground.setBackgroundResource(colorResourceId);
    }

    /**
     * Passing null turns off saving of the selected tab.
     */
    public void setPreferences(SharedPreferences preferences) {
        this.preferences = preferences;
    }
}
