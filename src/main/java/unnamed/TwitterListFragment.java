/*
 * Lists stored tweets under a header row and routes taps: tweets go to a detail screen, the top
 * bar to a compose screen, and a bottom-menu entry to a disconnect popup. Feed and disconnect
 * actions each build a request through TwitterManager, then ask for confirmation, send it, or show
 * a coverage message. A shared-preference flag decides whether opening the screen triggers an
 * automatic feed refresh. Any received data reloads the list and scrolls back to the first tweet.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.syvetec.android.bebound.MainActivity;
import com.syvetec.android.library.bebound.database.ReceivedData;
import com.syvetec.android.library.bebound.database.Request;
import com.syvetec.android.library.bebound.database.Twitter;
import com.be.djezzy.R;
import com.brilazo.androidorm.ResultList;

import java.util.ArrayList;

public class TwitterListFragment extends TwitterMenuFragment {
    // Logging
    static final String TAG = TwitterListFragment.class.getName();

    // Static variables
    public static boolean firstLoad = true;

    // List and the data
    ListView listView;
    /**
     * Stays null until onActivityCreated builds it. onDataReceived hands it each reloaded result
     * list.
     */
    private TwitterListAdapter adapter;

    // Tweets list
    ResultList tweets;

    // Popup
    private RelativeLayout popup;

    /**
     * Appends the disconnect entry with id 4 after the inherited items. onMenuItemClicked matches
     * on that same id.
     */
    @Override
    public final void fillMenuItems(ArrayList menuItems) {
        super.fillMenuItems(menuItems);

        // Add disconnect button
        menuItems.add(new MenuEntry(4, getString(R.string.twitter_disconnect), 0));
    }

    /**
     * The inherited handling runs first for every entry. Only id 4 opens the disconnect popup and
     * closes the bottom menu.
     */
    @Override
    public final void onMenuItemClicked(MenuEntry entry) {
        super.onMenuItemClicked(entry);

        // Disconnect ?
        if (entry.id == 4) {
            // Get SharedPreferences
            SharedPreferences preferences = getActivity().getSharedPreferences("BeboundPreferences", Context.MODE_PRIVATE);

            // First time opening account?
            if (preferences.getBoolean("twitterFirstOpeningAccount", true)) {
                // Read here with default true, so an absent key is also written as false. The next
                // onActivityCreated reads the flag with default false and therefore refreshes the
                // feed automatically again.
                preferences.edit().putBoolean("twitterFirstOpeningAccount", false).apply();
            }

            // Popup exists?
            if (popup == null) {
                // The disconnect popup is inflated once and reused. Its no and yes listeners are
                // attached only on this first inflate.
                popup = (RelativeLayout) View.inflate(getActivity(), R.layout.popup_twitter_disconnect, null);

                // No button
                popup.findViewById(R.id.bt_twitter_disconnect_popup_no).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dismiss popup
                        ((MainActivity)getActivity()).dismissPopup();
                    }
                });

                // Yes button
                popup.findViewById(R.id.bt_twitter_disconnect_popup_yes).setOnClickListener(new View.OnClickListener() {
                    // Yes builds a disconnect request. With coverage it either asks for
                    // confirmation or goes straight back. On confirmation, the first runnable
                    // dispatches and goes back and the second only redraws. Without coverage it
                    // shows the coverage message and redraws.
                    @Override
                    public void onClick(View v) {
                        // Create twitter disconnect request
                        final Request request = TwitterManager.requestTwitterDisconnect(getActivity());

                        // Check request coverage
                        if (request.couldBeSentNow()) {
                            if (request.isWaitingUserConfirmation()) {
                                confirmRequest(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Dispatch request
                                        RequestDispatcher.dispatchRequest(getActivity(), request, true);

                                        // Go back
                                        goBack();
                                    }
                                }, new Runnable() {
                                    @Override
                                    public void run() {
                                        // Refresh
                                        refreshView();
                                    }
                                });
                            } else {
                                // Go back
                                goBack();
                            }
                        } else {
                            // Show message
                            showCoverageMessage(getActivity(), request);

                            // Refresh
                            refreshView();
                        }
                    }
                });
            }

            // Show popup
            ((MainActivity)getActivity()).showPopup(popup);

            // Close menu
            ((MainActivity)getActivity()).closeBottomMenu();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_twitter_list, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Track
        AppUtils.trackScreen(getActivity(), "Twitter Screen");

        // Views
        listView = (ListView) findViewById(R.id.list_tweets);

        // Loader text
        setLoaderText(getString(R.string.twitter_list_loader));

        // Refresh view
        refreshView();

        // Load tweets
        tweets = TwitterManager.getTweets(getActivity());

        // Set subtitle
        ((MainActivity)getActivity()).setSubtitle(getString(R.string.twitter_list_subtitle));

        // Add header view
        listView.addHeaderView(View.inflate(getActivity(), R.layout.header_mail_list, null));

        // Set adapter
        this.adapter = new TwitterListAdapter(tweets, listView);
        // firstLoad is static, so the list animation runs only for the first list fragment created
        // in the process. The flag is cleared at once, and every later instance starts without
        // animation.
        adapter.animationAdapter.shouldAnimate = firstLoad;
        firstLoad = false;

        // Set listeners
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Position 0 is the header added above, so list position p maps to tweets index p - 1.
            // With 3 tweets, positions 1 to 3 open a tweet, and position 0 or anything past 3 is
            // only logged.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Valid position?
                if (position > 0 && position <= tweets.size()) {
                    // Get tweet
                    Twitter twitter = (Twitter) tweets.get(position - 1);

                    // Go to tweet fragment
                    TweetDetailFragment fragment = new TweetDetailFragment();
                    Bundle arguments = new Bundle();
                    // TweetDetailFragment's loadTweet looks the tweet up by this same "tweetID"
                    // key.
                    arguments.putLong("tweetID", twitter.getTwitterId());
                    fragment.setArguments(arguments);
                    ((MainActivity) getActivity()).showFragment2(fragment);
                } else {
                    // Log error
                    AppUtils.logError(TAG, "Any tweet found @ position #" + position);
                }
            }
        });

        // Topbar
        findViewById(R.id.topbar_twitter_list).setOnClickListener(new View.OnClickListener() {
            // The top bar opens compose with no arguments, unlike the reply and quote paths, which
            // pass a tweet id.
            @Override
            public void onClick(View v) {
                // Go to compose screen
                ((MainActivity)getActivity()).showFragment2(new TwitterComposeFragment());
            }
        });

        // Refresh button
        findViewById(R.id.bt_refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While the loader is visible, a request is treated as pending, so a second
                // refresh is refused with a toast.
                if (isLoaderShown()) {
                    // Show toast
                    showToastRes(R.string.please_wait_pending_request, Toast.LENGTH_SHORT);
                } else {
                    // Refresh
                    refreshTweets();
                }
            }
        });

        // Get SharedPreferences
        SharedPreferences preferences = getActivity().getSharedPreferences("BeboundPreferences", Context.MODE_PRIVATE);

        // First time opening account?
        if (!preferences.getBoolean("twitterFirstOpeningAccount", false)) {
            // Refresh list
            refreshTweets();
        }

        // The flag is set after the check, so only an opening with the flag false or absent
        // refreshes automatically. Later openings skip the refresh until the disconnect menu
        // clears the flag.
        preferences.edit().putBoolean("twitterFirstOpeningAccount", true).apply();
    }

    /**
     * Every received data, whatever request it answers, reloads the whole list from TwitterManager
     * and replaces the adapter's results.
     */
    @Override
    public final boolean onDataReceived(ReceivedData data) {
        // Reload tweets
        tweets = TwitterManager.getTweets(getActivity());

        // Set new results
        adapter.setResults(tweets);

        // Selection delay
        new Handler().postDelayed(new Runnable() {
            // Posted to a Handler on the calling thread's looper and run 150 ms later. Position 1
            // is the first tweet below the header, placed 0 px from the top of the list.
            @Override
            public void run() {
                listView.setSelectionFromTop(1, 0);
            }
        }, 150);

        // Refresh
        refreshView();

        // Super
        return super.onDataReceived(data);
    }

    /**
     * Shared by the refresh button and the automatic refresh on first opening. It builds a feed
     * request and takes one of three paths: confirmation, direct sendAndRefresh, or the coverage
     * message followed by a redraw.
     */
    final void refreshTweets() {
        // Create twitter feed request
        final Request request =  TwitterManager.requestTwitterFeed(getActivity());

        // Check coverage
        if (request.couldBeSentNow()) {
            // Request needs confirmation?
            if (request.isWaitingUserConfirmation()) {
                // Only this first runnable passes the request to RequestDispatcher. The second
                // runnable, and the path without confirmation, do not dispatch here.
                confirmRequest(new Runnable() {
                    @Override
                    public void run() {
                        // Dispatch request
                        RequestDispatcher.dispatchRequest(getActivity(), request, true);

                        // Send and refresh
                        sendAndRefresh();
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        // Refresh
                        refreshView();
                    }
                });
            } else {
                // Send and refresh
                sendAndRefresh();
            }
        } else {
            // Show popup
            showCoverageMessage(getActivity(), request);

            // Refresh
            refreshView();
        }
    }
}
