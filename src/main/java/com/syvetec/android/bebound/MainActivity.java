/*
 * Hosts the app's main screens. It routes action-bar entries, notification types and settings
 * requests to fragments through inherited helpers, and keeps the mode label in step with the
 * connection state. On a fresh start for a non-client without a completed registration, it shows a
 * registration popup whose input fields are kept in instance fields and exposed by static
 * accessors. The connection callbacks set balanceShown, which decides whether incoming data
 * refreshes the label with the user's miles count.
 */
package com.syvetec.android.bebound;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.syvetec.android.library.bebound.database.ReceivedData;
import com.syvetec.android.library.bebound.database.User;
import com.be.djezzy.R;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import unnamed.AppLog;
import unnamed.BeMuslimFragment;
import unnamed.BeChatRegistrationFragment;
import unnamed.ChatHandler;
import unnamed.ChatIntroFragment;
import unnamed.ChatRoomFragment;
import unnamed.ChatSettingsFragment;
import unnamed.ChatTabsFragment;
import unnamed.ConversationFragment2;
import unnamed.CurrencyFragment;
import unnamed.DjezzyMainFragment;
import unnamed.DjezzyStoreFragment;
import unnamed.FacebookRequestHandler;
import unnamed.MainCloseClickListener4;
import unnamed.MainFlagClickListener;
import unnamed.MainOpenClickListener;
import unnamed.MainResetClickListener;
import unnamed.MatchDetailFragment;
import unnamed.ActionBarConfig;
import unnamed.MuslimSettingsFragment;
import unnamed.OffersFragment;
import unnamed.RegistrationClickListener;
import unnamed.RegistrationRequestBuilder;
import unnamed.GeneralSettingsFragment;
import unnamed.SosFragment;
import unnamed.SportCalendarFragment;
import unnamed.SportTeamsFragment;
import unnamed.TranslateFragment;

public class MainActivity extends AbstractMainActivity {

    /**
     * Shows the connection mode, or the miles balance in GSM mode; the callbacks check it for null
     * before writing.
     */
    private TextView modeLabel;
    /**
     * True only after onGsmConnected until another connection callback runs; onDataReceived
     * refreshes the label only while it is set.
     */
    private boolean balanceShown = false;

    /**
     * These three fields are set only when onCreate builds the registration popup; otherwise they
     * stay null and the accessors return null.
     */
    private EditText emailField;
    private EditText lastNameField;
    private EditText firstNameField;

    /**
     * Static accessor that lets other classes holding the activity read the popup's email field;
     * it returns null when no popup was built.
     */
    public static EditText getEmailField(MainActivity act){
        return act.emailField;
    }

    public static EditText getLastNameField(MainActivity act){
        return act.lastNameField;
    }

    public static EditText getFirstNameField(MainActivity act){
        return act.firstNameField;
    }

    /**
     * Acts only if the built request reports couldBeSentNow and email registration is enabled. It
     * then tracks the event, shows a long toast, persists the done flag and closes the popup. If
     * either check fails nothing is stored, so onCreate can offer the popup again on a later
     * start.
     */
    public static void submitNoDjezzyRegistration(MainActivity act, Context context, String emailStr, String lastNameStr, String firstNameStr, String msisdStr, String tacStr){
        if(RegistrationRequestBuilder.buildRegistrationRequest(context, emailStr, lastNameStr, firstNameStr, msisdStr, tacStr).couldBeSentNow()){
            if(AppLog.isEmailRegistrationEnabled(act.getApplicationContext())) {

                AppLog.trackEvent(act, "email registration", "sent");
                Toast.makeText(act.getApplicationContext(), R.string.no_djezzy_registration_after_toast, Toast.LENGTH_LONG).show();

                // We set the state variable in the shared preferences to true
                SharedPreferences sharedPref = act.getApplicationContext().getSharedPreferences("BeboundPreferences", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPref.edit();
                editor.putBoolean("nodjezzyregistrationdone", true);
                // apply writes to disk in the background, but the preferences already hold the
                // flag in memory, and onCreate reads that flag to skip the popup.
                editor.apply();

                //We dismiss our popup
                act.dismissPopup();

            }
        }
    }

    /**
     * The mode popup appears at most once: the persisted flag is set once it has been shown.
     */
    @Override
    public final void onSpecialAction() {
        if (!AppLog.isModePopupShown(this)) {
            showModePopup();
            AppLog.setModePopupShown(this, true);
        }
    }

    @Override
    public final void showNotificationsScreen() {
        // Page 0 is also what openPage uses when it is given a null page.
        openPage(0);
    }

    @Override
    public final void onRefreshAction() {
        // Refreshing just reopens the first store page.
        showNotificationsScreen();
    }

    @Override
    public final void showBeAppDetail(ActionBarConfig tag) {

        // Entries are tested in turn with isSameAs and the first match wins; an entry with no
        // branch ends in the coming-soon toast.
        if (tag.isSameAs(ActionBarConfig.mail())) {
            showSettingsFragment();
        } else if (tag.isSameAs(ActionBarConfig.twitter())) {
            showTwitterFragment();
        } else if (tag.isSameAs(ActionBarConfig.facebook())) {
            showFacebookFragment();
        } else if (tag.isSameAs(ActionBarConfig.rating())) {
            showRatingFragment();
        } else if (tag.isSameAs(ActionBarConfig.translate())) {
            showFragment2(new TranslateFragment());
        } else if (tag.isSameAs(ActionBarConfig.currency())) {
            showFragment2(new CurrencyFragment());
        } else if (tag.isSameAs(ActionBarConfig.sos())) {
            // The SOS screen opens only when no mail authentication is required; otherwise the
            // mail authentication screen is shown instead.
            if (!AppLog.requiresMailAuth(this)) {
                showFragment2(new SosFragment());
            } else {
                showMailAuthFragment();
            }
        } else if (tag.isSameAs(ActionBarConfig.alternative())) {
            showAltFragment();
        } else if (tag.isSameAs(ActionBarConfig.djezzyStore())) {
            showFragment2(new DjezzyStoreFragment());
        } else if (tag.isSameAs(ActionBarConfig.djezzyMain())) {
            showFragment2(new DjezzyMainFragment());
        } else if (tag.isSameAs(ActionBarConfig.beMuslim())) {
            // This entry goes through setupMenu, which applies the access cut-off.
            setupMenu();
        } else if (tag.isSameAs(ActionBarConfig.beFoot())) {
            onBeFootClicked(false);
        } else if (tag.isSameAs(ActionBarConfig.vb())) {
            showVbFragment();
        } else if (tag.isSameAs(ActionBarConfig.beChat())) { // Bechat fragment
            AppLog.trackAction(this,"Be-Chat  - click on Be-Chat icon");
            // Blocked and restricted states get the same refusal popup, built on the religious-app
            // block layout with the confirm button hidden and only a cancel button left.
            if (AppLog.isBeChatBlocked(getApplicationContext()) || AppLog.isBeChatRestricted(getApplicationContext()) ) {
                // chat access is blocked: show a message instead
                View v = View.inflate(this.getBaseContext(), R.layout.popup_bemuslim_block_access, null);
                showPopup(v);

                TextView popupSuccessBtn = (TextView) v.findViewById(R.id.bt_muslim_popup_success);
                TextView popupFailureBtn = (TextView) v.findViewById(R.id.bt_muslim_popup_failure);
                TextView popupContent = (TextView) v.findViewById(R.id.lbl_muslim_popup_content);
                String content = this.getResources().getString(R.string.purchase_be_chat_blockage_message);
                popupContent.setText(content);

                popupSuccessBtn.setVisibility(View.GONE);

                popupFailureBtn.setText(getResources().getString(R.string.cancel));
                popupFailureBtn.setOnClickListener(new MainFlagClickListener(this));
            }
            else {
                FragmentManager fm = getSupportFragmentManager();
                // The whole back stack is cleared before the chat intro is shown, so back does not
                // return to earlier screens.
                fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                showFragment(new ChatIntroFragment());
            }
        }
        else {
            Toast.makeText(this, R.string.comming_soon, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        modeLabel = (TextView)findViewById(R.id.lbl_mode);

        // A pending Facebook setup is disconnected only on a fresh start, not when the activity is
        // recreated from saved state.
        if(savedInstanceState == null) {
            // check if Facebook setup is pending
            if (FacebookRequestHandler.isFacebookSetupPending(this)) {
                FacebookRequestHandler.disconnectFacebook(this);
            }
        }
        SharedPreferences sharedPref = getApplicationContext().getSharedPreferences("BeboundPreferences", Context.MODE_PRIVATE);
        getIntent().getExtras();
        // The popup needs all three: not a client, the done flag absent or false, and email
        // registration enabled.
        if(!AppLog.isDjezzyClient(getApplicationContext())){
            if(!sharedPref.getBoolean("nodjezzyregistrationdone", false)){
                if(AppLog.isEmailRegistrationEnabled(getApplicationContext())){
                    // Layout Inflater
                    View v = View.inflate(this.getApplicationContext(), R.layout.popup_no_djezzy_client_registration, null);

                    // Declare TextViews and EditTextx
                    TextView cBtn = (TextView)v.findViewById(R.id.lbl_registration_popup_content);
                    TextView yBtn = (TextView)v.findViewById(R.id.bt_registration_popup_success);
                    TextView nBtn = (TextView)v.findViewById(R.id.bt_registration_popup_failure);
                    // Kept in fields so the static accessors can expose the entered values after
                    // onCreate has returned.
                    emailField = (EditText)v.findViewById(R.id.et_email_registration);
                    lastNameField = (EditText)v.findViewById(R.id.et_last_name_registration);
                    firstNameField = (EditText)v.findViewById(R.id.et_first_name_registration);

                    // Set TextView and EditText textsSettings
                    cBtn.setText(R.string.no_djezzy_registration_content);
                    yBtn.setText(R.string.no_djezzy_registration_success);
                    emailField.setHint(R.string.no_djezzy_registration_email);
                    lastNameField.setHint(R.string.no_djezzy_registration_last_name);
                    firstNameField.setHint(R.string.no_djezzy_registration_first_name);

                    // Bind listener to buttons
                    yBtn.setOnClickListener(new RegistrationClickListener(this));
                    nBtn.setOnClickListener(new MainCloseClickListener4(this));

                    //Show the popup
                    showPopup(v);
                }
            }
        }
    }


    /**
     * A null page falls back to 0, and the page reaches the store fragment as its "page" argument.
     */
    public final void openPage(Integer page) {
        if(page == null)
            page = 0;
        DjezzyStoreFragment fragment = new DjezzyStoreFragment();
        Bundle args = new Bundle();
        args.putInt("page",page);
        fragment.setArguments(args);

        showFragment2(fragment);
    }

    /**
     * Before a fixed cut-off instant the religious-app fragment opens; after it, a block popup is
     * shown instead.
     */
    public final void setupMenu() {
        Calendar date = new GregorianCalendar(2015, 9, 31);
        Date currentDate = new Date(System.currentTimeMillis());
        if (currentDate.getTime() <= date.getTimeInMillis()) {
            showFragment2(new BeMuslimFragment());
        } else {
            View v = View.inflate(this.getBaseContext(), R.layout.popup_bemuslim_block_access, null);
            showPopup(v);

            TextView popupSuccessBtn = (TextView) v.findViewById(R.id.bt_muslim_popup_success);
            TextView popupFailureBtn = (TextView) v.findViewById(R.id.bt_muslim_popup_failure);
            TextView popupContent = (TextView) v.findViewById(R.id.lbl_muslim_popup_content);

            Calendar deadLine = new GregorianCalendar(2015, 9, 31);
            Date now = new Date(System.currentTimeMillis());
            if (now.getTime() <= deadLine.getTimeInMillis()) {
                String content = this.getResources().getString(R.string.muslim_popup_block_access_belfexy_content);
                popupContent.setText(content);
                popupSuccessBtn.setVisibility(View.VISIBLE);
            } else {
                String content = this.getResources().getString(R.string.muslim_popup_block_access_deadline_content);
                popupContent.setText(content);
                popupSuccessBtn.setVisibility(View.GONE);
                popupFailureBtn.setText(getResources().getString(R.string.cancel));
            }
            // Both buttons get listeners even when the confirm button is hidden.
            popupFailureBtn.setOnClickListener(new MainOpenClickListener(this));
            popupSuccessBtn.setOnClickListener(new MainResetClickListener(this));
        }
    }


    /**
     * Only opens the offers fragment, using showFragment rather than showFragment2.
     */
    public final void sortItems() {

        showFragment(new OffersFragment());
    }


    public final void showMuslimSettingsFragment() {

        showFragment2(new MuslimSettingsFragment());
    }


    @Override
    public final void onBeFootClicked(boolean fromTwitter) {

        SportCalendarFragment fragment = new SportCalendarFragment();

        // A call from the Twitter screen uses the reverse transition; every other caller gets the
        // normal one.
        if (fromTwitter) {
            showFragmentReverse(fragment);
        } else {
            showFragment2(fragment);
        }
    }


    /**
     * The flag reaches the fragment as its "default" argument; the hidden settings entry passes
     * false.
     */
    public final void showSportTeamsFragment(final boolean defaultTeams) {

        SportTeamsFragment fragment = new SportTeamsFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("default", defaultTeams);
        fragment.setArguments(bundle);

        showFragment2(fragment);
    }


    /** Settings home, from the settings entry of the Djezzy screens and the settings app. */
    public final void showAltFragment() {
        showSettingsHomeFragment();
    }

    /** The place finder. */
    public final void showVbFragment() {
        showBeFindCategoriesFragment();
    }

    // Settings of each app, in the order of the settings home list.

    public final void showFirstAppSettings() {
        showMailboxListSettingsFragment();
    }

    public final void showSecondAppSettings() {
        showSettingsOptionsFragment();
    }

    public final void showThirdAppSettings() {
        showMeteringSettingsFragment();
    }

    public final void showFourthAppSettings() {
        showTwitterSettingsFragment();
    }

    public final void showFifthAppSettings() {
        showCurrencySettingsFragment();
    }

    public final void showSixthAppSettings() {
        showSettingsSectionFragment();
    }

    public final void showSeventhAppSettings() {
        showSosSettingsFragment();
    }

    public final void showEighthAppSettings() {
        showFriendsSettingsFragment();
    }

    public final void showNinthAppSettings() {
        showMuslimSettingsFragment();
    }

    public final void showTenthAppSettings() {
        showChatSettingsFragment();
    }

    /**
     * Outside the numbered list, this opens the team selection without default teams.
     */
    public final void showHiddenAppSettings() {
        showSportTeamsFragment(false);
    }

    /** Weather settings. */
    public final void showAocFragment() {
        showSettingsOptionsFragment();
    }

    /** Mail settings. */
    public final void showAmmFragment() {
        showMailboxListSettingsFragment();
    }

    public final void showTwitterSettings() {
        showTwitterSettingsFragment();
    }

    /** Detail of a Facebook post. */
    public final void showAixFragment(long entityId, short entityType) {
        // showFacebookPost below does the same for a boxed id, and unboxing a null id there throws
        // NullPointerException.
        showEntityDetailFragment(entityId, entityType);
    }

    public final void showFacebookPost(Long entityId, short entityType) {
        showEntityDetailFragment(entityId.longValue(), entityType);
    }

    public final void showTaskQueueFragment() {
        showTasksFragment();
    }

    public final void showMailboxSetup(int state) {
        showAddMailboxFragment(state);
    }

    public final void hideLoadingIndicator() {
        hideLoading();
    }

    /** @return false when the clock is too far from the server time */
    public final boolean isTimeCoherent() {
        return syncServerTime();
    }

    public final void showSettingsListFragment() {

        showFragment2(new GeneralSettingsFragment());
    }



    @Override
    protected final void showNotificationType(final short typeId) {
        // Type 9 opens the team list without default teams, type 8 a match detail and type 13 a
        // chat; every other type does nothing. Types 9 and 8 store their fragment in
        // currentFragment before showing it.
        switch(typeId) {
            case 9:
                currentFragment = new SportTeamsFragment();
                Bundle args = new Bundle();
                args.putBoolean("default", false);
                currentFragment.setArguments(args);
                showFragment(currentFragment);
                break;
            case 8:
                // -1 marks a missing match id, and in that case no screen opens.
                long matchId = getIntent().getLongExtra("matchId", -1);
                if(matchId != -1) {
                    currentFragment = new MatchDetailFragment();
                    Bundle bundle = new Bundle();
                    bundle.putLong("match", matchId);
                    currentFragment.setArguments(bundle);
                    showFragment(currentFragment);
                }
                break;
            case 13:
                // A sender id of -1 means none was passed, so the default chat screen opens;
                // otherwise isToRoom chooses between the room and a direct conversation, both
                // keyed by that id.
                boolean isRoom = getIntent().getBooleanExtra("isToRoom",false);
                long senderId = getIntent().getLongExtra("senderUserId",-1);
                if(senderId != -1) {
                    if(isRoom)
                        openRoomChat(senderId);
                    else
                        openChatWithUser(senderId);
                }else
                    openDefaultScreen();
                break;
            default: break;

        }
}

    public final void openDefaultScreen () {
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        // A user with a chat identity goes to the chat tabs; without one, the chat registration
        // screen opens.
        if(ChatHandler.getMyUser(this) != null)
            showHomeScreen();
        else
            showFragment2(new BeChatRegistrationFragment());

    }

    public final void openChatWithUser (long userId) {
        ConversationFragment2 fragment = ConversationFragment2.newInstance(Long.valueOf(userId));
        showFragmentWithAnimation(fragment, true);
    }
    public final void showChatSettingsFragment() {

        showFragment2(new ChatSettingsFragment());
    }
    public final void returnToHome() {
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        showHomeScreen();
    }


    public final void showHomeScreen() {
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        showFragment2(new ChatTabsFragment());
    }

    public final void openRoomChat (long roomId) {
        ChatRoomFragment fragment = ChatRoomFragment.newInstance(roomId);
        showFragmentWithAnimation(fragment, true);
    }

    @Override
    public final void onWifiConnected() {
        super.onWifiConnected();
        // Wi-Fi, data and offline all clear balanceShown and write a fixed mode text; only GSM
        // shows the balance.
        balanceShown = false;

        if (milesIcon != null) {
            milesIcon.setImageResource(R.drawable.ic_mode_1);
        }
        if (modeLabel != null) {
            modeLabel.setText("WIFI");
        }

    }

    @Override
    public final void onDataConnected() {
        super.onDataConnected();
        balanceShown = false;

        if (milesIcon != null) {
            milesIcon.setImageResource(R.drawable.ic_mode_1);
        }
        if (modeLabel != null) {
            modeLabel.setText("2G/3G");
        }
    }

    @Override
    public final void onGsmConnected() {
        super.onGsmConnected();
        // In GSM mode the label shows the balance instead of a mode text, and later data arrivals
        // keep refreshing it through onDataReceived.
        balanceShown = true;

        if (milesIcon != null) {
            milesIcon.setImageResource(R.drawable.ic_mode_1);
        }
        updateBeMilesLabel();
    }

    @Override
    public final void onOffline() {
        super.onOffline();
        balanceShown = false;

        // Offline is the only state that uses the second mode icon.
        if (milesIcon != null) {
            milesIcon.setImageResource(R.drawable.ic_mode_2);
        }
        if (modeLabel != null) {
            modeLabel.setText("NO SIGNAL");
        }
    }

    @Override
    public final void onDataReceived(final ReceivedData receivedData) {
        super.onDataReceived(receivedData);
        // The base class handles the data first; the label is refreshed only in GSM mode.
        if (balanceShown) {
            updateBeMilesLabel();
        }
    }

    /**
     * A blocked or restricted chat state shows a zero balance instead of the user's count.
     */
    private void updateBeMilesLabel() {
        if(AppLog.isBeChatBlocked(getApplicationContext()) || AppLog.isBeChatRestricted(getApplicationContext())) {
            modeLabel.setText("0" + " BE-FLEXY");
        }
        else {
        
        if (modeLabel != null) {
            User user = User.getConnectedUser(this);
            if (user != null) {
                // Example: a connected user with 25 miles shows "25" followed by the fixed suffix;
                // with no connected user the label keeps its previous text.
                modeLabel.setText(String.valueOf(user.getUserBeMiles()).concat(" BE-FLEXY"));
            }
        }
        }
    }
}
